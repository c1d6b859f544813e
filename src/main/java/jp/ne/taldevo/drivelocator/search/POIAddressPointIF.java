/*
 * Runs an address lookup at a point through the POINativeIF.GetInstance() object, with three
 * steps: start a search at a lat/lon, read results into a list the caller supplies, or cancel.
 * GetList turns the native long status into a boolean.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class POIAddressPointIF implements POIAbstractIF {
    public void SearchAddressStart(long lat,long lon)
    {
    	// The start and end log lines bracket the native call, so a missing end line shows the
    	// call did not return.
    	zLog.d("v3 search","SearchAddressStart start!!");
    	POINativeIF.GetInstance().POIAddressPointIF_SearchAddressStart(lat,lon);
    	zLog.d("v3 search","SearchAddressStart end!!");
    	return;
    }
    
    public boolean GetList(ArrayList<POIBaseInfo> aryList) {

        // Any native return other than this success code makes GetList answer false.
        final long POI_SUCCESS = 0x10091001;


    	boolean ret = false;
    	long retList;
    	retList = POINativeIF.GetInstance().POIAddressPointIF_GetList(aryList);
    	if( retList == POI_SUCCESS)
    	{
    		ret = true;
    	}
    	return ret;
    	
    }
    
    /**
     * Returns true once the native cancel call returns; no native result is checked.
     */
    public boolean SearchCancel()
    {
    	boolean ret = false;
    	POINativeIF.GetInstance().POIAddressPointIF_SearchAddressCancel();
    	ret = true;
    	return ret;
    }
    
	
}
