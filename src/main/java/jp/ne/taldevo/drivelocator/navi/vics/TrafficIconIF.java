/*
 * Passes a directory path to a native routine and returns its long result unchanged.
 */
package jp.ne.taldevo.drivelocator.navi.vics;

public class TrafficIconIF
{
	public static long setDirPath(String strDirPath)
	{
		return TrafficIconIF_setDirPath(strDirPath);
	}
	
	private native static long TrafficIconIF_setDirPath(String strDirPath);
}
