/*
 * A single shared Observable that starts a drive-contents fetch and keeps the resulting list of
 * POIBaseInfo entries. When onCallback reports success for a drive-contents search, it rebuilds
 * the list and notifies observers. getIconList and getRealTimeFlag look up one entry in that list
 * by content ID. Before the first successful callback they return null and 0, so callers should
 * wait for the notification before asking.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.util.ArrayList;
import java.util.Observable;

import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsGetIF;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsGetListinfo;
import jp.ne.taldevo.drivelocator.search.SearchEventListener;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DrvContSettingListManager extends Observable implements
		SearchEventListener {

	private ArrayList<POIBaseInfo> menuDetailLists;

	/**
	 * Codes matched against onCallback's arguments: the first two are result codes, the last is
	 * the search type.
	 */
	private static final int POI_SEARCHEND = 269025281;
	private static final int POI_CANCELEND = 269025282;
	private static final int POI_SUCCESS_DRVCTS_GET = 269029385;

	/** インスタンス */
	private final static DrvContSettingListManager instance = new DrvContSettingListManager();

	private DrvContSettingListManager() {
		init();
	}

	public static DrvContSettingListManager getInstance() {
		return instance;
	}

	private void init() {

	}

	/**
	 * Only starts the fetch. The list is filled later, in onCallback.
	 */
	public void DriveContentsGetStart() {

		POIDriveContentsGetIF searchIf = new POIDriveContentsGetIF();
		searchIf.DriveContentsGetStart();
	}

	/**
	 * 検索結果
	 */
	@Override
	public void onCallback(int retCode, int searchType) {

		zLog.d("Start");
		zLog.d("msg1[" + retCode + "], msg2[" + searchType + "]");

		switch (searchType) {
		case POI_SUCCESS_DRVCTS_GET: {
			if (retCode == POI_SEARCHEND) {
				zLog.d("Success");
				// Each success replaces the list with a new one that GetList fills. setChanged is
				// needed, because without it notifyObservers does nothing.
				menuDetailLists = new ArrayList<POIBaseInfo>();
				POIDriveContentsGetIF getIf = new POIDriveContentsGetIF();
				getIf.GetList(menuDetailLists);
				setChanged();
				notifyObservers();

			} else if (retCode == POI_CANCELEND) {
				zLog.d("Cancel");

			} else {
				zLog.e("Error");
			}

			break;
		}
		default: {
			break;
		}
		}

	}

	/**
	 * Returns the icon list of the first entry whose content ID equals contentId. It returns null
	 * when nothing has loaded or nothing matches.
	 */
	public ArrayList<POIDriveContentsGetListinfo.IconList> getIconList(
			String contentId) {
		ArrayList<POIDriveContentsGetListinfo.IconList> iconList = null;

		if (null == menuDetailLists) {
			return null;
		}

		POIDriveContentsGetListinfo listinfo = null;
		for (int i = 0; i < menuDetailLists.size(); i++) {
			// Every entry is cast to POIDriveContentsGetListinfo. Any other subtype would throw
			// ClassCastException.
			listinfo = (POIDriveContentsGetListinfo) menuDetailLists.get(i);
			if (listinfo.getContentID().equals(contentId)) {
				iconList = listinfo.getIconData();
				break;
			}
		}

		return iconList;
	}

	/**
	 * Returns 0 both when nothing has loaded and when no entry matches, so callers cannot tell
	 * these cases apart from a real 0 flag.
	 */
	public int getRealTimeFlag(String contentId) {
		int realTimeFlag = 0;

		if (null == menuDetailLists) {
			return 0;
		}

		POIDriveContentsGetListinfo listinfo = null;
		for (int i = 0; i < menuDetailLists.size(); i++) {
			listinfo = (POIDriveContentsGetListinfo) menuDetailLists.get(i);
			if (listinfo.getContentID().equals(contentId)) {
				realTimeFlag = listinfo.getRealtime();
				break;
			}
		}

		return realTimeFlag;
	}
}
