/*
 * Shows the details of one map point (a CustomPoint) over the map. It takes the point and its
 * nearby POI list from the "KEY_PARAM" ContactFragmentData argument, pins them through MapModel
 * and centres the map on the point. getLayout fills mPoiData from the arguments when it is empty.
 * A forward to this same class replaces the point in place, re-centres the map and refreshes the
 * detail list and the arrival-point (D2D) pins. setPOILocation picks one of four layouts: user
 * mark, single pin, arrival group plus list, or a lone target pin. Each layout applies its scale
 * change later through the handler. Taps on pins and list rows lead back into forward, to route
 * search or to favourites, and the screen state is kept through Parcelable.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.menu.Mapd030Action;
import jp.ne.taldevo.drivelocator.menu.PointDetailAction;
import jp.ne.taldevo.drivelocator.menu.Rgdp001Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * Overrides the PointDetailAction button hooks (route search, favourite, detail, remote list,
 * weather) so each one acts on mPoiData.
 */
public class InpMapd006Action extends PointDetailAction {
	private static final String TAG = "InpMapd006Action";

	/**
	 * Bundle key prefixed with the fully qualified class name.
	 */
	public static final String NeedsToManagePinsKey = InpMapd006Action.class.getName() + "_NeedsToManagePins";

	/**
	 * Built in degrees by setPOILocation and read later by Weather, so Weather relies on
	 * setPOILocation having run first.
	 */
	private LocationCoordinate2D location;
	/**
	 * The point on show. forward sets it from the last entry of the argument list, getLayout from
	 * the first entry, and LocalData's pending point replaces either.
	 */
	public CustomPoint mPoiData;
	/**
	 * Nearby pins. Their ObjectGroupID maps a tap back to a point, and their index lines up with
	 * LocationSearchModel.GetPoint() when both lists have the same size.
	 */
	private ArrayList<POIPointInfo> mPOIList;
    /**
     * Arrival points pinned by the last updateDoD call, kept so the next call can remove exactly
     * those map objects; null until then.
     */
    private ArrayList<POIPointInfo> mD2DPOIList;
    /**
     * While true, setPOILocation returns early and sendPrevView clears every pin on the map.
     */
    private boolean isShowPoi;
    /**
     * True once mPOIList has been pinned, so setPOILocation only re-centres and rescales instead
     * of adding the pins again.
     */
    private boolean isShowPreviousPoi;
    /**
     * Starts at -1 and is carried through the Parcel.
     */
    private int mSelectindex;
    /**
     * Set on a long press of the main map; it is not written to the Parcel.
     */
    private boolean isLongPressedEvent;

	/**
	 * LDT_USERMARK makes setPOILocation show the user mark instead of pins, and LDT_EXTSTART makes
	 * execPoiEvent ignore taps; defaults to LDT_POIDETAIL.
	 */
	private LocationSearchModel.LocationDetailType mStatus;

	/**
	 * Packs the point and the cache directory path into the single argument the AsyncTask in
	 * sendPointDetail takes.
	 */
	class Param {
		CustomPoint param1;
		String param2;
	}

	public InpMapd006Action() {
		mPoiData = null;
		mPOIList = new ArrayList<POIPointInfo>();
		mD2DPOIList = null;
		isShowPoi = false;
		isShowPreviousPoi = false;
		mSelectindex = -1;
		_isNeedPeep = true;
		isLongPressedEvent = false;
		mStatus = LocationSearchModel.LocationDetailType.LDT_POIDETAIL;
		zLog.d("課金テスト", "INPMapd006");
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void onViewClick(View v) {
		// The header-left button goes back. Every other view first clears isShowPreviousPoi, so
		// the next setPOILocation adds the nearby pins again.
		try {
			switch (v.getId()) {
			case R.id.BTN_HEADER_LEFT: {
				sendPrevView();
				break;
			}
			default: {
				isShowPreviousPoi = false;
				super.onViewClick(v);
			}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		zLog.d("Start");
		try {
			// Back on ACTION_UP is always consumed by returning true, but it navigates only while
			// LocalData reports no lock; key-down and other keys go to the base class.
			switch (event.getAction()) {
			case android.view.KeyEvent.ACTION_UP:
				switch (event.getKeyCode()) {
				case android.view.KeyEvent.KEYCODE_BACK:
					if (!LocalData.getInstance().isLock()) {
						sendPrevView();
					}
					return true;
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
		return super.onKeyEvent(event);
	}

	@Override
	public void onCustomDialogOkClick(Bundle results) {
		super.onCustomDialogOkClick(results);
	}

	@Override
	public void reloadHeaderTitle() {
		super.reloadHeaderTitle();
		// The title from the "KEY_TITLE" argument replaces whatever the base class set.
		String name = getController().getArguments().getString("KEY_TITLE");
		setHeaderTitle(name);
	}

	@Override
	public void Active(boolean bActive) {
		zLog.d("InpMapd006Action#Active() Start bActive[" + bActive
				+ "]");
		super.Active(bActive);
		// On activation the title is restored and MapModel's traffic display is hidden.
		if (bActive) {
			setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
			MapModel.getInstance().setTrafficInvisible();
		}
		zLog.d("InpMapd006Action#Active() End");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void forward(String actionPkg, int layoutId, String title,
			String subTitle, Bundle arguments, int requestCode,
			boolean actionstate, boolean P,boolean isAusPoi,
			boolean isAd) {

		zLog.d("Start");

		String act = this.getClass().getName();
		zLog.d("action[" + act + "]");

		// Leaving for Rgdp001 or InpMapd005 removes every pin and clears both flags, so
		// setPOILocation places pins afresh on return.
		if (actionPkg.equals(Rgdp001Action.class.getName())) {
			MapModel.getInstance().removeAllPOI();
			isShowPoi = false;
			isShowPreviousPoi = false;

			super.forward(actionPkg, layoutId, title, subTitle, arguments,
					requestCode, actionstate, P,isAusPoi,
					isAd);
		}

		else if (actionPkg
				.equals(InpMapd005Action.class.getName())) {
			MapModel.getInstance().removeAllPOI();
			isShowPoi = false;
			isShowPreviousPoi = false;
			super.forward(actionPkg, layoutId, title, subTitle, arguments,
					requestCode, actionstate, P,isAusPoi,
					isAd);
		} else if (actionPkg != null && actionPkg.equals(act)) {
			// Forwarding to this action's own class does not call the base forward: the current
			// screen is updated with the new point instead.
			ContactFragmentData search = null;
			if (arguments != null) {
				search = arguments.getParcelable("KEY_PARAM");
			}

			if (search != null) {
				if (search.getCustomPoinList() != null) {
					ArrayList<CustomPoint> pl = search.getCustomPoinList();
					// Takes the last point of the list, while getLayout takes the first; for
					// example a list of three points gives index 2.
					mPoiData = pl.get(pl.size() - 1).clone();
				}

				if (search.getPOIPointInfoList() != null) {
					ArrayList<POIPointInfo> info = search
							.getPOIPointInfoList();
					mPOIList = new ArrayList<POIPointInfo>(info);
				}

			}

			// Stops before any map or list work when neither these arguments nor an earlier call
			// has supplied a point.
			if (mPoiData == null) {
				zLog.e("Error");
				return;
			}

			// 地点のリロード
			if (LocalData.getInstance().getCustomPoi() != null) {
				zLog.d("1491", "InpMapd006地点のリロード");
				// A pending point in LocalData wins over the arguments and is cleared at once, so
				// it is applied only once.
				mPoiData = LocalData.getInstance().getCustomPoi().clone();
				LocalData.getInstance().setCustomPoi(null);
			}

			// Stored coordinates are integers divided by 3600000 for MapModel; for example
			// 504000000 becomes 140.0.
			float lon = (float) mPoiData.getLon() / 3600000.f;
			float lat = (float) mPoiData.getLat() / 3600000.f;
			MapModel.getInstance().moveMapWithLonPoint(lon, lat);

			setHeaderTitle(title);

			// Refreshes the list before the arrival pins; updateDoD reads its views from the
			// controller's view.
			ListUpdate(getController().getView());
			updateD2D();

		} else {
			super.forward(actionPkg, layoutId, title, subTitle, arguments,
					requestCode, actionstate, P,isAusPoi,
					isAd);
		}
		zLog.d("End");
	}

	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("InpMapd006Action#getLayout() Start");
		View view = null;
		try {

			// The base class builds the view first, and the steps below only adjust it.
			view = super.getLayout(inflater, container);

			// argumentsからCustomPointの再チェックをする
			if (mPoiData == null) {
				// Mirrors the forward branch but takes the first point. A non-empty POI list sets
				// isShowPreviousPoi, so setPOILocation treats those pins as already shown.
				ContactFragmentData search = (ContactFragmentData) getController()
						.getArguments().getParcelable("KEY_PARAM");
				if (search != null) {
					if (search.getCustomPoinList() != null) {
						ArrayList<CustomPoint> pl = search
								.getCustomPoinList();
						mPoiData = pl.get(0).clone();
					}

					if (search.getPOIPointInfoList() != null) {
						ArrayList<POIPointInfo> info = search
								.getPOIPointInfoList();
						mPOIList = new ArrayList<POIPointInfo>(info);
						if (mPOIList.size() > 0) {
							isShowPreviousPoi = true;
						}
					}
					// Only the exact strings "LDT_USERMARK" and "LDT_EXTSTART" change mStatus; any
					// other value keeps the current one.
					if (search.getStrPram() != null) {
						if (search.getStrPram().equals("LDT_USERMARK")) {
							mStatus = LocationSearchModel.LocationDetailType.LDT_USERMARK;
						}
					}
					if (search.getStrPram() != null) {
						if (search.getStrPram().equals("LDT_EXTSTART")) {
							mStatus = LocationSearchModel.LocationDetailType.LDT_EXTSTART;
						}
					}
				}

			}

			// getFragmentManager : フラグメント管理用クラス
			List<?> fragments = getController().getFragmentManager()
					.getFragments();
			zLog.d("★☆ InpMapd006Action#getLayout 画面のフラグメント数["
					+ (fragments.size()) + "] ☆★");

			// Slots in getFragments() can be null, so only the non-null entries are counted.
			int cnt = 0;
			for (int ii = 0; ii < fragments.size(); ii++) {
				if (fragments.get(ii) != null) {
					cnt++;
				}
			}
			zLog.d("★☆ InpMapd006Action#getLayout 本当の画面のフラグメント数[" + cnt + "] ☆★");

			// With two or fewer live fragments the header-left button shows the clear icon; with
			// three it keeps the base class's icon.
			if (cnt <= 2) {
				setHeaderLeftButton(R.drawable.clear);
			}

			// A true "MYSPOT_DISABLE" argument disables the favourite button; it defaults to
			// false.
			boolean flg = getController().getArguments().getBoolean(
					"MYSPOT_DISABLE", false);
			if (flg) {
				((Button) view.findViewById(R.id.BTN_POINT_DETAIL_FAVORITE))
						.setEnabled(false);
				zLog.d(TAG, "MySpot is disable");
			} else {
				zLog.d(TAG, "MySpot is enable");
			}

			// Fills the list through the freshly built view passed in here rather than through the
			// controller's view.
			ListUpdate(view);

		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
		return view;
	}

	/*
	 * 地点の位置をピン表示し、画面中央に移動する
	 */
	@Override
	public void setPOILocation() {
		zLog.d(TAG, "InpMapd006Action#setPOILocation Start");
		if (mPoiData == null) {
			zLog.e(TAG, "mPoiData == null");
			return;
		}
		
		// latとlonの設定
		float lon = (float) mPoiData.getLon() / 3600000.f;
		float lat = (float) mPoiData.getLat() / 3600000.f;
		location = new LocationCoordinate2D("",lat,lon);
		
		// User-mark mode centres the map, places the user mark and, after 100 ms, calls
		// MapScaleChange with -1 instead of a pin group ID.
		if(mStatus == LocationSearchModel.LocationDetailType.LDT_USERMARK){
			zLog.d(TAG, "InpMapd006Action#setPOILocation() ユーザーマーク表示");
			// 画面を中心へ移動
			MapModel.getInstance().moveMapWithLonPoint(lon, lat);

			// ユーザーマークを追加
			HirozeModel.getInstance().setUserMarkLocation();

			handler.postDelayed(new Runnable() {
				public void run() {
					MapScaleChange(-1);
				}
			}, 100);
			
			return;
		}

		if (isShowPoi) {
			return;
		}
		if (mPoiData == null) {
			zLog.e(TAG, "mPoiData == null");
			return;
		}

		// With exactly one nearby POI, all pins are cleared, the map is centred, that POI is
		// pinned and the map scales to its group after 100 ms.
		if (mPOIList.size() == 1) {
			MapModel.getInstance().removeAllPOI();
			MapModel.getInstance().moveMapWithLonPoint(lon, lat);
			// 画面内に表示
			final int GroupID = MapModel.getInstance().addPOIPin(mPOIList, false,false);
			handler.postDelayed(new Runnable() {
				public void run() {
					MapScaleChange(GroupID);
				}
			}, 100);
		} else {
			// Arrival pins are placed first. Only a returned group ID above 0 puts the POI pins in
			// that group: 5 adds them under group 5, while -1 or 0 starts a new group.
			final int GroupID =updateD2D();
			if (mPOIList != null && mPOIList.size() > 0) {
				// On the first pass the pins are added and then, after 500 ms, the map re-centres
				// and scales to their group. On later passes it only re-centres and scales to the
				// arrival group.
				if (!isShowPreviousPoi) {
					final int d2dGroupId;
					// 画面内に表示
					if(GroupID > 0)
						d2dGroupId = MapModel.getInstance().addPOIPin(mPOIList, false,false,GroupID);
					else
						d2dGroupId = MapModel.getInstance().addPOIPin(mPOIList, false,false);

					handler.postDelayed(new Runnable() {
						public void run() {
							MapModel.getInstance()
							.moveMapWithLonPoint(lon, lat);


							MapScaleChange(d2dGroupId);
						}
					}, 500);

					isShowPreviousPoi = true;

				} else {
					handler.postDelayed(new Runnable() {
						public void run() {
							MapModel.getInstance().moveMapWithLonPoint(
									lon, lat);

							MapScaleChange(GroupID);
						}
					}, 500);
				}
			} else {
				// 周辺のpinがないときは、対象POIだけpinを設置	
				POIPointInfo info = new POIPointInfo(
						lon, lat, 0);

				mPOIList.add(info);

				final int groupId = MapModel.getInstance().
					addPOIPin(mPOIList, false,false);

				handler.postDelayed(new Runnable() {
					public void run() {
						MapScaleChange(groupId);
					}
				}, 100);
				zLog.d(TAG, "InpMapd006Action#setPOILocation End");
			}

		}

	}

	@Override
	public void onMainMapEvent(MapView.Event event) {
		// Records a long press before the base class handles the event.
		if(event.type == MapView.EVENT_LONG_PRESSED) {
			isLongPressedEvent = true;
		}
		super.onMainMapEvent(event);
	}

	@Override
	protected void StartRouteSearch() {
		// RoutePlanningModel gets this controller before the search starts. Afterwards both flags
		// are reset so the pins are drawn again on return.
		RoutePlanningModel.setmController(getController());
		super.StartRouteSearch(mPoiData.clone());
		isShowPreviousPoi = false;
		isShowPoi = false;
	}

	@Override
	protected void RemoteList() {
		zLog.d(TAG, "start");
		CustomPoint param = new CustomPoint();

		// Uses the name, or the address when the name is empty or null; only the name and
		// coordinates are copied into param.
		if (!"".equals(mPoiData.getName()) && mPoiData.getName() != null) {
			param.setName(mPoiData.getName());
		} else {
			param.setName(mPoiData.getAddr());
		}
		param.setLat(mPoiData.getLat());
		param.setLon(mPoiData.getLon());
		// A fitted remote list takes precedence over a remote spot, and when neither is fitted
		// nothing happens.
		if(InpLocalData.getInstance().isRemoteList()) {
			// リモートリスト装着
			moveInpMapd010(param);

		} else if (InpLocalData.getInstance().isRemoteSpot()) {
			// リモートスポット装着
			startRemoteSpot(param);
		}
		zLog.d(TAG, "end");

	}

	private void moveInpMapd010(CustomPoint pl) {
		 Bundle param = new Bundle();
		 param.putParcelable("KEY_PARAM", pl);
		 param.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_mapd_006);
		 // The highway flag is true when the activity's highway check-mark image is visible.
		 ImageView image = (ImageView)getController().getActivity().findViewById(R.id.POINT_DETAIL_HIGHTWAY_CHECK_MARK);
		 boolean highwayChk = (image.getVisibility() == View.VISIBLE);
		 param.putBoolean("KEY_HIGTHWAY_FLG", highwayChk);
		 forward(InpMapd010Action.class.getName(), R.layout.inp_mapd_010, "目的地クリップ登録", null, param, 0, false);
	}

	@Override
	protected void FavoriteRegist() {
		// Passes mPoiData itself rather than a clone, unlike DetailPointer and StartRouteSearch.
		FavoriteRegist(mPoiData);
	}

	@Override
	protected void DetailPointer() {
		super.DetailPointer(mPoiData.clone());
	}

	/**
	 * Mapd030アクション起動
	 */
	private void FavoriteRegist(CustomPoint search) {
		// A null point is logged and ignored; otherwise it is wrapped in a one-element list for
		// Mapd030.
		if (search == null) {
			zLog.e("Error");
			return;
		}
		Bundle params = new Bundle();
		ArrayList<CustomPoint> data = new ArrayList<CustomPoint>();
		data.add(search);
		ContactFragmentData sendParam = new ContactFragmentData(data);
		params.putParcelable("KEY_PARAM", sendParam);
		String title = "お気に入り";
		forward(Mapd030Action.class.getName(), R.layout.mapd_030, title, null,
				params, 0, false);
	}

	@Override
	protected void execPoiEvent(MapView.Event event) {
		zLog.d("Start");
		// In LDT_EXTSTART mode pin events are ignored completely.
		if(mStatus == LocationSearchModel.LocationDetailType.LDT_EXTSTART){
			return;
		}

		try {
			switch (event.type) {
			case MapView.EVENT_TAPPED:
				int objectGroupID = -1;
				// Only the first object hit is used, and a tap that hits no object gives -1.
				if (event.objects.length > 0) {
					objectGroupID = event.objects[0];
				}
				execPoiEvent(objectGroupID);
				break;
			}
		} catch (Exception ex) {
			zLog.e(ex);
		}
		zLog.d("End");
	}

	private void execPoiEvent(int objectGroupID) {
		zLog.d("Start");

		// 複数ピンが押下された場合、customPOIを特定する
		int tmpData = 0;
		// Linear search for the tapped group. With IDs [3, 7, 9] and a tap on 7 it stops at index
		// 1, and with no match it ends at mPOIList.size().
		for (tmpData = 0; tmpData < mPOIList.size(); tmpData++) {
			if (mPOIList.get(tmpData).ObjectGroupID == objectGroupID) {
				break;
			}
		}
		CustomPoint cp = null;
		ArrayList<CustomPoint> plist = LocationSearchModel.getInstance()
				.GetPoint();

		// When the sizes match, the point comes from LocationSearchModel by the same index; a
		// one-entry list maps to mPoiData, and otherwise cp stays null.
		if (plist.size() == mPOIList.size()) {
			cp = plist.get(tmpData);
		} else if (mPOIList.size() == 1) {
			cp = mPoiData;
		}

		sendPointDetail(cp);
	}

	/**
	 * 前のViewに戻る
	 */
	private void sendPrevView() {

		// Pins are cleared only when isShowPoi is set, before navigating back.
		if (isShowPoi) {
			MapModel.getInstance().removeAllPOI();
		}
		previous();
	}

	/**
	 * InpMapd006アクションに地点情報を渡す。
	 */
	private void sendPointDetail(CustomPoint search) {

		// When the first detail image has a non-empty URL, a progress dialog is shown and the
		// images are downloaded off the UI thread into the cache directory before forwarding.
		// Otherwise the point is forwarded at once.
		if (search.getDtlInfoImg() != null
				&& search.getDtlInfoImg().size() > 0) {

			POIFreewordListInfo.DtlInfoImg image = search.getDtlInfoImg().get(0);

			if (image.getImage_url() != null && image.getImage_url().length() > 0) {

				MainActivity activity = (MainActivity) getController()
						.getActivity();
				// プログレスバーDialog表示
				Bundle arguments = new Bundle();
				arguments.putInt("KEY_LAYOUT_ID",
						R.layout.dialog_progress);
				arguments.putString("CUSTOM_DIALOG_WINDOW_CODE",
						"dialog_progress_Mapd052Action_sendPointDetail");
				getController().showDialog(arguments);

				final Param mParam = new Param();
				mParam.param1 = search;
				mParam.param2 = activity.getCacheDir().getAbsolutePath();


				// doInBackground returns the same point, so onPostExecute, on the UI thread,
				// forwards that point.
				new AsyncTask<Param, Void, CustomPoint>() {
					@Override
					protected CustomPoint doInBackground(Param... params) {
						Param param = params[0];
						LocationSearchModel
								.getInstance()
								.DetailDownloadImage(
										param.param1.getDtlInfoImg(),
										param.param2);

						return param.param1;
					}

					@Override
					protected void onPostExecute(CustomPoint result) {
						asyncSendPointDetail(result);

					}
				}.execute(mParam);
				return;
			}
		}

		// Forwards to this class with the single point and the current mPOIList. forward's self
		// branch then takes that point as the last entry and keeps the list, titled with the
		// point's name.
		Bundle params = new Bundle();
		ArrayList<CustomPoint> data = new ArrayList<CustomPoint>();
		data.add(search);
		ContactFragmentData sendParam = new ContactFragmentData();
		sendParam.setCustomPoinList(data);
		sendParam.setPOIPointInfoList(mPOIList);
		params.putParcelable("KEY_PARAM", sendParam);

		forward(InpMapd006Action.class.getName(),
				R.layout.inp_mapd_006, search.getName(), null, params, 0,
				true);

	}

	private void asyncSendPointDetail(CustomPoint result) {
		// Closes the progress dialog opened in sendPointDetail before forwarding.
		getController().closeDialog();

		Bundle params = new Bundle();
		ArrayList<CustomPoint> data = new ArrayList<CustomPoint>();
		data.add(result);
		ContactFragmentData sendParam = new ContactFragmentData();
		sendParam.setCustomPoinList(data);
		sendParam.setPOIPointInfoList(mPOIList);
		params.putParcelable("KEY_PARAM", sendParam);

		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006,
				result.getName(), null, params, 0, true);

	}

	private void ListUpdate(View view) {
		zLog.d("InpMapd006Action#ListUpdate() Start");

		// Hands the current point to the base class's two-argument ListUpdate.
		ListUpdate(view, mPoiData);

		zLog.d("InpMapd006Action#ListUpdate() End");
	}

	/**
	 * Returns -1 and changes nothing when there is no point or no arrival list. Otherwise it
	 * numbers the arrival points from 0, replaces the earlier arrival pins, and shows or hides the
	 * list and its description.
	 */
	private int updateD2D(){
		int d2dGroupId = -1;
		if (mPoiData != null && mPoiData.getArrveList() != null){
			ArrayList<POIPointInfo> d2dList = new ArrayList<POIPointInfo>();
			int index = 0;
			for(POIFreewordListInfo.ArriveList arrivePoint : mPoiData.getArrveList()){
				float lon = (float)arrivePoint.getLon() / 3600000.f;
				float lat = (float)arrivePoint.getLat() / 3600000.f;
				POIPointInfo info = new POIPointInfo(lon, lat, index ++);
				d2dList.add(info);
			}

			// Removes the previous arrival objects by ObjectID, so repeated forwards replace those
			// pins instead of stacking new ones.
			if(mD2DPOIList != null) {
				for (POIPointInfo info: mD2DPOIList) {
					MapModel.getInstance().removeTargetPOIObject(info.ObjectID);
				}
			}
			mD2DPOIList = d2dList;

			View view = getController().getView();
			ListView listView = (ListView)view.findViewById(R.id.LIST_POI_INFO);
			TextView textView = (TextView)view.findViewById(R.id.TEXT_POI_DESCRIPTION);

			if(mD2DPOIList != null && mD2DPOIList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				textView.setText(getController().getString(R.string.mapd051_poi_description, mD2DPOIList.size()));

				D2DInfoAdapter adapter = new D2DInfoAdapter(getController().getActivity(), mPoiData.getArrveList());
				listView.setAdapter(adapter);


				// Joins the last parent POI group when there is one and returns that ID; otherwise
				// addPOIPin creates a group and its ID is returned.
				Vector<Integer> groupList = MapModel.getInstance().getPOIParentGroup();
				int parentGroupId = -1;
				if(groupList != null && groupList.size() > 0) {
					parentGroupId = groupList.get(groupList.size() - 1);
				}
				if(parentGroupId >= 0) {
					MapModel.getInstance().addPOIPin(mD2DPOIList, true, true, parentGroupId);
					d2dGroupId = parentGroupId;
				}else {
					d2dGroupId = MapModel.getInstance().addPOIPin(mD2DPOIList, true, true);
				}

				// listViewの高さ調整
				int childItemHeight = getController().getResources().getDimensionPixelOffset(R.dimen.poi_info_item_height);
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// The height is the item height times the row count; for example 48 px × 3 rows =
				// 144 px.
				params.height = childItemHeight * mD2DPOIList.size();

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The adapter and this handler read the same arrival list, so a row
						// position selects the matching point to centre on.
						List<POIFreewordListInfo.ArriveList> arriveList = mPoiData.getArrveList();
						if(arriveList != null && arriveList.size() > 0) {
							POIFreewordListInfo.ArriveList arrivePoint = arriveList.get(position);
							float lon = (float)arrivePoint.getLon() / 3600000.f;
							float lat = (float)arrivePoint.getLat() / 3600000.f;
							MapModel.getInstance().moveMapWithLonPoint(lon, lat);
						}
					}

				});
			}else {
				listView.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
			}
		}
		return d2dGroupId;
	}

	/**
	 * One row per arrival point of mPoiData, showing a 1-based index, the name, a route button and
	 * a favourite button.
	 */
	private class D2DInfoAdapter extends ArrayAdapter<POIFreewordListInfo.ArriveList>{

		private class ViewHolder{
			public TextView indexView;
			public TextView nameView;
			public Button addRouteButton;
			public Button favoriteButton;
		}

		private LayoutInflater mInflater;

		public D2DInfoAdapter(Context context, List<POIFreewordListInfo.ArriveList> objects){
			super(context, 0, objects);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Standard view recycling: the holder is stored in the row's tag, so findViewById runs
			// once per inflated row.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.poi_info_item, parent, false);

				holder = new ViewHolder();
				holder.indexView = (TextView)convertView.findViewById(R.id.text_poi_index);
				holder.nameView = (TextView)convertView.findViewById(R.id.text_poi_name);
				holder.addRouteButton = (Button)convertView.findViewById(R.id.button_add_route);
				holder.favoriteButton = (Button)convertView.findViewById(R.id.button_favorite);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}

			final POIFreewordListInfo.ArriveList poiInfo = getItem(position);
			// The row's point is named "parent name (or address)：arrival name" and takes the
			// parent's address.
			String name = mPoiData.getName();
			if(name == null || "".equals(name)) {
				name = mPoiData.getAddr();
			}
			final CustomPoint point = new CustomPoint();
			point.initPoint(name + "："+ poiInfo.getName(), poiInfo.getLon(), poiInfo.getLat());
			point.setAddr(mPoiData.getAddr());

			// The route button's background follows the route edit state: START, VIA, or the
			// favourite style for any other state.
			switch(RouteGuideModel.sharedManager().getRouteEditState()) {
			case START:
				holder.addRouteButton.setBackgroundResource(R.drawable.list_btn_sta);
				break;
			case VIA:
				holder.addRouteButton.setBackgroundResource(R.drawable.list_btn_via);
				break;
			default:
				holder.addRouteButton.setBackgroundResource(R.drawable.list_btn_fav);
				break;

			}

			holder.indexView.setText(Integer.toString(position + 1));
			holder.nameView.setText(poiInfo.getName());
			holder.addRouteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// On a click, the combined name moves to dtName and the name becomes just the
					// arrival name before the route search.
					point.setdtName(point.getName());
					point.setName(poiInfo.getName());

					StartRouteSearch(point);

				}
			});

			holder.favoriteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Registers the favourite with the combined name built above.
					FavoriteRegist(point);
				}
			});

			return convertView;
		}

	}

	@Override
	public int describeContents() {
		// Returns 0 because the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Base-class fields go first. The order below must match the Parcel constructor exactly,
		// with the booleans written as strings and the status as a Serializable.
		super.writeToParcel(out, flags);
		zLog.d("☆ InpMapd006Action#writeToParcel() Start ☆");

        try {
            // データを書き込み

        	out.writeParcelable(mPoiData, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        	out.writeTypedList(mPOIList);
        	out.writeTypedList(mD2DPOIList);
            out.writeString(String.valueOf(isShowPoi));
            out.writeString(String.valueOf(isShowPreviousPoi));
            out.writeInt(mSelectindex);
            out.writeSerializable(mStatus);

        }catch(Exception ex) {
            zLog.e(ex);
        }
		zLog.d("☆ InpMapd006Action#writeToParcel() End ☆");
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild the action from a Parcel.
	 */
	public static final Parcelable.Creator<InpMapd006Action> CREATOR = new Parcelable.Creator<InpMapd006Action>() {
        public InpMapd006Action createFromParcel(Parcel in) {
            zLog.d("☆ InpMapd006Action#Creator#createFromParcel() Start ☆");
            return new InpMapd006Action(in);
        }

        public InpMapd006Action[] newArray(int size) {
            zLog.d("☆ InpMapd006Action#Creator#newArray() Start ☆");
            return new InpMapd006Action[size];
        }
    };

    /**
     * The fields are read in exactly the order writeToParcel writes them, after super(in) has
     * consumed the base class's data. location and isLongPressedEvent are not restored here.
     */
    private InpMapd006Action(Parcel in) {
    	super(in);
		zLog.d("☆ InpMapd006Action#InpMapd006Action(Parcel in) Start ☆");

        try {
            // データを読み込み
        	mPoiData = in.readParcelable(getClass().getClassLoader());
        	mPOIList = in.createTypedArrayList(POIPointInfo.CREATOR);
        	mD2DPOIList = in.createTypedArrayList(POIPointInfo.CREATOR);
        	// Boolean.valueOf gives true only for "true", ignoring case; anything else, including
        	// null, gives false.
        	isShowPoi = Boolean.valueOf(in.readString());
        	isShowPreviousPoi = Boolean.valueOf(in.readString());
        	mSelectindex = in.readInt();
        	mStatus = (LocationSearchModel.LocationDetailType) in.readSerializable();

        }catch(Exception ex) {
            zLog.e(ex);
            // After a failed read mPoiData is null, and getLayout then reloads the point from the
            // arguments.
            mPoiData = null;
        }
		zLog.d("☆ InpMapd006Action#InpMapd006Action(Parcel in) End ☆");
    }

	@Override
	protected void Weather() {
		// Names the location after the point, falling back to the address, adjusts the title
		// through weatherSetTitle with index -1, and forwards to the nearby-weather screen.
		Bundle params = new Bundle();

		if (!"".equals(mPoiData.getName()) && mPoiData.getName() != null) {
			location.setLocationName(mPoiData.getName());
		} else {
			location.setLocationName(mPoiData.getAddr());
		}

		int index = -1;
		String name = location.getLocationName();
		name = weatherSetTitle(index, name);

		params.putSerializable("WEATHER_INFOMATION", location);
		params.putString("WEATHER_INFOMATION_TITLE", name);
		// 周辺天気へ遷移
		forward(InpMapd011Action.class.getName(), R.layout.inp_mapd_011, "周辺天気",
				null, params, 0, false);
		
	}

}
