/*
 * Fetches the detail of one drive-content item by id through the native interface: start with an
 * id, then read the results through GetList, or cancel. GetList returns true only for the success
 * status. SearchCancel returns true whatever the native cancel did.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIDriveContentsDetailSearchIF implements POIAbstractIF {

	public void DriveContentsDetailSearchStart(String id) {
		POINativeIF.GetInstance()
				.POIDriveContentsDetailSearchIF_DriveContentsDetailSearchStart(
						id);
		return;
	}

	@Override
	public boolean GetList(ArrayList<POIBaseInfo> aryList) {
		final long POI_SUCCESS = 0x10091001;

		boolean ret = false;
		long retList;
		retList = POINativeIF.GetInstance()
				.POIDriveContentsDetailSearchIF_GetList(aryList);
		if (retList == POI_SUCCESS) {
			ret = true;
		}
		return ret;

	}

	@Override
	public boolean SearchCancel() {
		boolean ret = false;
		POINativeIF.GetInstance()
				.POIDriveContentsDetailSearchIF_SearchCancel();
		ret = true;
		return ret;
	}

}
