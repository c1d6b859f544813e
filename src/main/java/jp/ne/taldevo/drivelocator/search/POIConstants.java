/*
 * Shared debug switch, set off, and the success status code.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIConstants {
	
	public static final boolean POI_DEBUG = false;
	
	public static final int POI_SUCCESS = 0x10091001; // 成功
	
}
