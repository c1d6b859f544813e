/*
 * Starts a keyword search near a lat/lon through the native interface. The keyword and option text
 * are URL-encoded as UTF-8 before they are handed over, and results are then read or the search is
 * cancelled. GetList compares the native status with POIConstants.POI_SUCCESS, and SearchCancel
 * returns true.
 */
package jp.ne.taldevo.drivelocator.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class POIFreewordIF implements POIAbstractIF {
	private static final String TAG = "POIFreewordIF";
	
    public void FreewordSearchStart(
    		String key, 
    		long lat, 
    		long lon, 
    		String genreCode, 
    		String sort, 
    		String option){
    	// Both stay null if encoding throws; genreCode and sort are passed on without any
    	// encoding.
    	String kwd = null;
    	String opt = null;
    	// A null key makes URLEncoder.encode throw NullPointerException, which this catch does not
    	// handle. A null option becomes an empty string. Spaces encode as '+', so "gas station"
    	// becomes "gas+station".
    	try{
			// キーワードのエンコード
			kwd = URLEncoder.encode(key, "UTF-8");
			
			// optのエンコード
			opt = URLEncoder.encode((option == null) ? "" : option, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
            zLog.e(TAG, "FreewordSearchStart: Exception[" + e.toString() + "]");
            zLog.d("v3 search","URLEncoder.encode error");
		}
		POINativeIF.GetInstance().POIFreewordIF_FreewordSearchStart(kwd, lat, lon, genreCode, sort, opt);
	}
	
	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		return POINativeIF.GetInstance().POIFreewordIF_GetList(aryList) == POIConstants.POI_SUCCESS;
	}

	@Override
	public boolean SearchCancel() {
		POINativeIF.GetInstance().POIFreewordIF_SearchCancel();
		return true;
	}
}
