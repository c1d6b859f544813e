/*
 * Holds one file path string, null until setTivapFilePath is called.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class VicsObject {
	private String mTivapFilePath = null;
	public String getTivapFilePath() {
		return mTivapFilePath;
	}
	public void setTivapFilePath(String tivapFilePath) {
		this.mTivapFilePath = tivapFilePath;
	}
	
}
