/*
 * Defines the day and night map modes that index texture color tables.
 */
package jp.ne.taldevo.drivelocator.navi.data.maps;

public class TextureColor {
	
	public enum MAP_COLOR{
		DAY,
		NIGHT,
	}

}
