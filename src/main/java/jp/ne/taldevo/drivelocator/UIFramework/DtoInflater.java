/*
 * Holds a single left-side text, which stays null until setTextLeft is called.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

public class DtoInflater {

	private String  textLeft = null;

	public String getTextLeft() {
		return textLeft;
	}
	public void setTextLeft(String text) {
		this.textLeft = text;
	}
}
