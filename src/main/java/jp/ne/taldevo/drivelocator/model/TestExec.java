/*
 * Calls a series of navigation interface queries one after another and logs after each call. A log
 * that stops before "jniTest end" therefore shows which call did not return. Route, road name,
 * lane and highway data are read into holder objects. Only some results are written to the log.
 */
package jp.ne.taldevo.drivelocator.model;

import java.util.Vector;

import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class TestExec {
	
	static final String TAG = "V3 TestExec";
	
	public static void jniTest()
	{
		zLog.d(TAG, "jniTest start");
		NaviIF nif = NaviIF.GetNaviIFObj();
		
		zLog.d(TAG, "getRerouteState is " + nif.getRerouteState());
		
		// getNaviOpeMode is called seven times with a new holder each time, and the log line does
		// not include the mode.
		for(int i=0; i<7; i++)
		{
			NaviIF.NaviOpeMode mode = nif.new NaviOpeMode();
			nif.getNaviOpeMode(mode);
			zLog.d(TAG, "getNaviOpeMode mode");
		}
		
		NaviIF.ZNE_VehicleInfo_t info = nif.new ZNE_VehicleInfo_t();
		nif.DGIF_getVehiclePosInfo(info);
		zLog.d(TAG, "DGIF_getVehiclePosInfo is " + info);
		
		NaviIF.IMILong routeID = nif.new IMILong();
		NaviIF.IMILong routeNo = nif.new IMILong();
		NaviIF.IMIString uID = nif.new IMIString();
		nif.DGIF_GetRouteIDForState(routeID, routeNo, uID);
		zLog.d(TAG, "DGIF_GetRouteIDForState");
		
		String roadName = nif.getRoadNameString();
		zLog.d(TAG, "getRoadNameString is " + roadName);
		
		Vector vector = new Vector();
		boolean b = nif.getActiveLaneGuideData(vector);
		zLog.d(TAG, "getActiveLaneGuideData is " + vector + "ret is " + b);
		
		NaviIF.ZNE_HighwayGuideInfo info2 = nif.new ZNE_HighwayGuideInfo();
		// All four calls below pass the same key 0 and the same holder, and each is followed by a
		// fixed log line.
		long ln = 0;
		nif.getHighwayGuideInfo(ln, info2);
		zLog.d(TAG, "clearHighwayGuideInfo");
		
		nif.getHighwayGuideInfo(ln, info2);
		zLog.d(TAG, "clearHighwayGuideInfo");
		
		nif.getHighwayGuideInfo(ln, info2);
		zLog.d(TAG, "clearHighwayGuideInfo");

		nif.getHighwayGuideInfo(ln, info2);
		zLog.d(TAG, "clearHighwayGuideInfo");
		
		zLog.d(TAG, "jniTest end");
	}
	
}
