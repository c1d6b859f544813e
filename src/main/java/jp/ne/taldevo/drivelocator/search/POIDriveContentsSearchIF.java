/*
 * Exposes drive-contents search results and cache upkeep through the native interface. GetList
 * compares the native status with the success code, while SearchCancel passes the native boolean
 * through unchanged. removeCacheFiles has two overloads: with no argument it calls the native
 * cache removal, and with a genre id it calls the per-genre removal. getGenreid returns the native
 * genre id as an int.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIDriveContentsSearchIF implements POIAbstractIF {
	
	public void DriveContentsSearchStart(POIDriveContentsParamBaseInfo param)
	{
		//プロトタイプ
		return;
	}

	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		final long POI_SUCCESS = 0x10091001;

    	boolean ret = false;
    	long retList;
    	retList = POINativeIF.GetInstance().POIDriveContentsSearchIF_GetList(aryList);
    	if( retList == POI_SUCCESS)
    	{
    		ret = true;
    	}
    	return ret;
	}

	@Override
	public boolean SearchCancel() {
		// Returns the native cancel result directly rather than a fixed true.
		return POINativeIF.GetInstance().POIDriveContentsSearchIF_SearchCancel();
	}
	
	public int getGenreid()
	{
		return POINativeIF.GetInstance().POIDriveContentsSearchIF_getGenreid();
	}
	
	public void removeCacheFiles()
	{
		POINativeIF.GetInstance().POIDriveContentsSearchIF_removeCacheFiles();
	}
	
	public void removeCacheFiles(int GenreId)
	{
		POINativeIF.GetInstance().POIDriveContentsSearchIF_removeGenreCacheFiles(GenreId);
	}
	
}
