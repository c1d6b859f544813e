package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

/**
 * Lists favorite items through the native interface. StartFavoriteListSearch passes a group id,
 * and GetList forwards the caller's list and returns true regardless of the native outcome.
 * UpdateFavoriteItem forwards a kCond string, and SearchCancel makes no native call.
 */
public class POIFavoriteItemIF implements POIAbstractIF {

	public void StartFavoriteListSearch(String groupID)
	{
		POINativeIF.GetInstance().POIFavoriteItemIF_StartFavoriteListSearch(groupID);
		return;	
	}
	
	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		POINativeIF.GetInstance().POIFavoriteItemIF_GetList(aryList);
		return true;
	}

	@Override
	public boolean SearchCancel() {
		return true;
	}
	
	public void UpdateFavoriteItem(String kCond ){
		POINativeIF.GetInstance().POIFavoriteItemIF_UpdateFavoriteItem(kCond);
	}
	
}
