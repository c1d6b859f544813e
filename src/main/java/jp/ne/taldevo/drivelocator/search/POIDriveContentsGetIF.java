package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

/**
 * Requests the drive-content list from the native interface with no parameters, then offers the
 * POIAbstractIF GetList and SearchCancel calls. GetList is true only when the native status equals
 * the success code. SearchCancel forwards the cancel and then returns true.
 */
public class POIDriveContentsGetIF implements POIAbstractIF {
	
	public void DriveContentsGetStart()
    {
		POINativeIF.GetInstance().POIDriveContentsGetIF_DriveContentsGetStart();
    	return;
    }

	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		final long POI_SUCCESS = 0x10091001;

    	boolean ret = false;
    	long retList;
    	retList = POINativeIF.GetInstance().POIDriveContentsGetIF_GetList(aryList);
    	if( retList == POI_SUCCESS)
    	{
    		ret = true;
    	}
    	return ret;
	}

	@Override
	public boolean SearchCancel() {
		boolean ret = false;
    	POINativeIF.GetInstance().POIDriveContentsGetIF_SearchCancel();
    	ret = true;
    	return ret;
	}
	
}
