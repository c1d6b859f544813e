package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

/**
 * Forwards GetList to the native favorite-group call and returns true whatever that call returns.
 * SearchCancel makes no call and returns true.
 */
public class POIFavoriteGroupIF implements POIAbstractIF {

	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		POINativeIF.GetInstance().POIFavoriteGroupIF_GetList(aryList);
		return true;
	}

	@Override
	public boolean SearchCancel() {
		return true;
	}

}
