/*
 * Routes address searches to the shared POINativeIF instance. Each method fetches that instance
 * and forwards to the matching address call, passing its argument through unchanged.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIAddressIF  implements POIAbstractIF {

	public void AddressSearchStart(String addr) {
		POINativeIF native_If = POINativeIF.GetInstance();
		native_If.POIAddressIF_AddressSearchStart(addr);
	}

	public void AddressSearchTopStart() {
		POINativeIF native_If = POINativeIF.GetInstance();
		native_If.POIAddressIF_AddressSearchTopStart();
	}

	@Override
	public boolean SearchCancel() {
		POINativeIF native_If = POINativeIF.GetInstance();
		native_If.POIAddressIF_SearchCancel();
		// Always returns true; nothing from the native cancel is checked.
		return true;

	}

	@Override
	public boolean GetList(ArrayList<POIBaseInfo> poilist) {
		POINativeIF native_If = POINativeIF.GetInstance();
		long ret = native_If.POIAddressIF_GetList(poilist);
		// poilist goes to the native call as given; the method returns true only when the returned
		// status equals the single value compared here.
		return ret == 269029377L;
	}

	public int GetMaxCount() {
		POINativeIF native_If = POINativeIF.GetInstance();
		native_If.POIAddressIF_GetMaxCount(0);
		return 0;
	}
}
