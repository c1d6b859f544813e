package jp.ne.taldevo.drivelocator.map;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomTimePickerDialog;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoHeaderInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.RemoteListCondition;
import jp.ne.taldevo.drivelocator.UIFramework.TimeData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.RemoteListManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.menu.ListViewAdapter;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.Apps;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoRemoteListConnector;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.RemoteCommandInfo;
import jp.ne.taldevo.framework.bean.RemoteListInfo;
import jp.ne.taldevo.framework.bean.RemotePointInfo;

public class InpMapd010Action extends MapAction implements AdapterView.OnItemClickListener , FwConnectListener {
	private final String Tag = "InpMapd010Action";

	/**
	 * Resource id that updateRoadName uses to find the road-name button in the fragment view.
	 */
	private final int RoadNameID = R.id.ROAD_NAME_BTN_TAG_ID;

    public static final String  PREF_FILE_NAME = "itsumoNaviPreference";
    public static final String  DEFAULT = "default";
    public static final String  SPNAME  = "StartCount";
    public static final String  COURSESET  = "8";
    /**
     * mSp, sentence and title are public static, so every instance of this class shares and
     * overwrites the same values.
     */
    public static int mSp;
    public static String sentence = null;
    public static String title = null;
	public static final String RVSNAME = "ReviewClose";

	/**
	 * Set while a pinch is in progress; startMapMoveEvent returns at once while it is true. Saved
	 * and restored through the Parcel methods.
	 */
	private boolean	isPinched = false;
	private boolean isColdRouteRestart = false;
	/**
	 * Named check flags seeded by the no-argument constructor and carried through writeToParcel
	 * and the Parcel constructor as string key plus 0/1 int pairs.
	 */
	private HashMap<String,Boolean> check_list = new HashMap<String,Boolean>();

	private TextView VehicleLocalizationView = null;
	@SuppressWarnings("unused")
	private View HighwayListView = null;

	@SuppressWarnings("unused")
	private View IntersectionView = null;

	@SuppressWarnings("unused")
	private View AttentionImageView = null;

	private Button btn_time;
	private ProgressBlockerLayout blocker;
	private View mMapArea;
	private boolean mIsActive = false;
	private boolean mPerformsConfirmCheck = false;

	private CustomTimePickerDialog dialog_time;
	private DatePickerDialog dialog_date;

	/**
	 * Current time cut to the minute, refreshed before each comparison; the past-time alerts copy
	 * it into mDate when their OK is pressed.
	 */
	private Calendar mToday;
	/**
	 * Departure date and time being edited; every picker writes into it and registRemoteList
	 * formats it. When a choice is clamped it may be replaced by the very object held in mToday or
	 * mLimitday.
	 */
	private Calendar mDate;
	/**
	 * Set when the user confirmed registration with a departure already in the past, so that the
	 * OK of RGDP009_DIALOG_MESSAGE1 clamps mDate to now and then registers; cleared by either
	 * button of that dialog.
	 */
	private boolean PushDecisionBeforeCurrentTime = false;

	/**
	 * List positions of the rows, assigned in UpdateListView from the order in which rows are
	 * added: car name 0, departure 2, inform start 4, inform end 5, route type 7, with headers at
	 * 1, 3 and 6. onItemClick and reloadData compare against these.
	 */
	private int ID_CAR_NAME;
	private int ID_DEPARTURE_DATE;
	@SuppressWarnings("unused")
	private int ID_INFORM_START;
	@SuppressWarnings("unused")
	private int ID_INFORM_END;
	@SuppressWarnings("unused")
	private int ID_ROUTE_TYPE;

	/**
	 * Zero-based index of the selected route-type button; it picks the explanation text from
	 * routeTypeExplainList and is sent as routeTypeNum + 1.
	 */
	private int routeTypeNum = 0;
	/**
	 * Row last tapped, read later by DialogListener to tell whether a choice belongs to the
	 * inform-start or the inform-end dialog.
	 */
	private int clicked_position = 0;
	private ListViewAdapter adapter;
	/**
	 * Latest allowed departure: 30 days ahead at the current hour and minute, pushed to second 59
	 * and millisecond 999 so any instant within that minute still passes the after() check.
	 */
	private Calendar mLimitday;
	private MainActivity activity;
	/**
	 * Route fields copied from the incoming TaldevoDriveCondition by initRemoteListCondition and
	 * then read back when the route request is built.
	 */
	private RemoteListCondition condition = new RemoteListCondition();
	/**
	 * Tap guard: onItemClick returns at once while this is false. A row that opens a dialog clears
	 * it, and that dialog's confirm, cancel or follow-up alert sets it again; rows that open
	 * nothing set it again straight away.
	 */
	private boolean onClickFlg = true;
	private ManagerIF managerEvent = null;
	/**
	 * Offsets for the inform choices, keyed by the chosen position. Only getTime() is used, as a
	 * duration in milliseconds: position 0 is 900000 ms (15 minutes) and position 5 is 7200000 ms
	 * (120 minutes).
	 */
	private Map<Integer, Date> informStartEndMap;

	private List<String> routeTypeExplainList;
	/**
	 * Cached parts of mDate, refreshed by convertCalenderToString and setBtnText and used as the
	 * pickers' starting values.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	/**
	 * Shared TimeData instance taken in init; the time dialog's positive button reads the chosen
	 * hour and minute from it.
	 */
	private TimeData mTimeData;
	/**
	 * Whether the time picker and the time text use the 24-hour clock, set by setSdf from the
	 * system 12/24 setting.
	 */
	private boolean hour24;

	@SuppressWarnings("unused")
	private boolean cView = false;
	/**
	 * Fragment arguments read in onStart; the pin placement, setMapLayout and the registration
	 * methods all read the root layout id and parameters from it.
	 */
	private Bundle bundle;

	private final String STR_TITLE = "title";
	private final String STR_COMMENT = "comment";
	private final String STR_24 = "24";

	/**
	 * Display formats. setSdf swaps sdf_date for the device's localized date pattern and points
	 * sdf_time at sdf_time1 (24-hour) or sdf_time2 (12-hour with AM/PM marker).
	 */
	private SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy/MM/dd");
	private SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdf_time1 = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdf_time2 = new SimpleDateFormat("hh:mm a");

	/**
	 * Formatted departure strings shown on the date and time buttons; they stay null until
	 * convertCalenderToString first runs.
	 */
	private String depatureDateStr;

	private String depatureTimeStr;

	private boolean landPortFlg = false;
	/**
	 * Pin position in float degrees, handed to POIPointInfo and later used by setMapLayout to move
	 * the map.
	 */
	private float showPinLat = 0;
	private float showPinLon = 0;
	/**
	 * Id of the POI group added for the pin. It is -1 until a pin is placed, and previous()
	 * removes the group only when the id is positive.
	 */
	private int POIGroupId = -1;
	private int mfw =40;
	private int mfh =40;

	/**
	 * removeAddressWindow cancels and clears the timer and the task together but checks only the
	 * timer for null.
	 */
	private Timer AddressUpdateTImer = null;
	private TimerTask mAddressTimerTask = null;

    /**
     * Restores state in the exact order writeToParcel wrote it: superclass state, isPinched and
     * isColdRouteRestart as 0/1 ints, the map size, then that many key/value pairs. Changing one
     * side without the other misaligns every later read.
     */
    protected InpMapd010Action(Parcel in) {
        super(in);
        isPinched = in.readInt() == 1 ? true : false;
        isColdRouteRestart = in.readInt() == 1 ? true : false;
        int size = in.readInt();
        this.check_list = new HashMap<String, Boolean>();
        for (int i = 0; i < size; i++) {
            this.check_list.put(in.readString(), in.readInt() == 1 ? true : false);
        }
    }

	/**
	 * Turns on the map features this screen needs. isMainMap() is an overridable call made from
	 * the constructor, so an override would run before a subclass's own fields are initialised. In
	 * this class it returns true, which seeds twelve flags: eleven set to true and
	 * UserAgreementChecking set to false.
	 */
	public InpMapd010Action() {
		super();
		_isNeedScaleBtn = true;
		_isMapLongPressSearch = true;
		_isNeedPeep = true;
		_isNeedCenterCursor = true;
		_isNeedToolBar = true;
		isPinched = false;
        if (isMainMap()) {
            this.check_list.put("ForceUpdateCheck", true);
            this.check_list.put("FreeSpaceCheck", true);
            this.check_list.put("PurchaseCheck", true);
            this.check_list.put("OsiraseCheck", true);
            this.check_list.put("RestartRouteCheck", true);
            this.check_list.put("PurchaseExpiration", true);
            this.check_list.put("GpsEnableCheck", true);
            this.check_list.put("UserAgreementCheck", true);
            this.check_list.put("UserAgreementChecking", false);
            this.check_list.put("ReviewAlertCheck", true);
            this.check_list.put("ReviewAlertData", true);
            this.check_list.put("FavoritesSyncCheck", true);
        }

	}

	public RemoteListCondition getCondition() {return this.condition;}

	/**
	 * Reads the screen arguments and prepares what the list needs before building it: mToday is
	 * cut to the whole minute, and mDate comes from REMOTELISTBUNDLEKEY_DPT or defaults to now.
	 * The route-type texts must be loaded before UpdateListView, because createSelectInflaterDate
	 * indexes routeTypeExplainList with routeTypeNum.
	 */
	@Override
	public void onStart() {
		super.onStart();
		bundle = getController().getArguments();

		activity = (MainActivity)getController().getActivity();

		mToday = Calendar.getInstance();
		mToday.set(Calendar.SECOND, 0);
		mToday.set(Calendar.MILLISECOND, 0);

		// At 10:15:30 now, mToday is 10:15:00.000 and mLimitday becomes 30 days later at
		// 10:15:59.999.
		mLimitday = Calendar.getInstance();
		mLimitday.add(Calendar.DAY_OF_MONTH, 30);
		mLimitday.set(Calendar.HOUR_OF_DAY, mToday.get(Calendar.HOUR_OF_DAY));
		mLimitday.set(Calendar.MINUTE, mToday.get(Calendar.MINUTE));
		mLimitday.set(Calendar.SECOND, 59);
		mLimitday.set(Calendar.MILLISECOND, 999);

		Calendar tempDate = (Calendar) bundle.getSerializable("REMOTELISTBUNDLEKEY_DPT");
		if(tempDate != null){
			mDate = tempDate;
		}else{
			mDate = Calendar.getInstance();
		}

		// Six offsets, from 15 to 120 minutes. An inform position outside 0–5 finds no entry here,
		// and registRemoteList then throws when it calls getTime() on the null result.
		informStartEndMap = new HashMap<Integer,Date>();
		informStartEndMap.put(0, new Date(900000));
		informStartEndMap.put(1, new Date(1800000));
		informStartEndMap.put(2, new Date(2700000));
		informStartEndMap.put(3, new Date(3600000));
		informStartEndMap.put(4, new Date(5400000));
		informStartEndMap.put(5, new Date(7200000));

		// Order must match the five route buttons created in createSelectInflaterDate, because the
		// selected button index is used directly as the index into this list.
		routeTypeExplainList = new ArrayList<String>();
		routeTypeExplainList.add(activity.getResources().getString(R.string.route1_info_text));
		routeTypeExplainList.add(activity.getResources().getString(R.string.route2_info_text));
		routeTypeExplainList.add(activity.getResources().getString(R.string.route3_info_text));
		routeTypeExplainList.add(activity.getResources().getString(R.string.route4_info_text));
		routeTypeExplainList.add(activity.getResources().getString(R.string.route5_info_text));

		UpdateListView();

		// The root layout that opened this screen decides where the pin comes from. Any other
		// layout leaves the map without a pin, and registRemoteList then sends nothing.
		switch (bundle.getInt("KEY_ROOT_LAYOUT_ID")) {
		case R.layout.inp_mapd_005:
		case R.layout.inp_mapd_006:	//地点選択
			setShowPinLocationPointDetail();
			break;
		case R.layout.inp_rgdp_002:	//ルートの選択
			setShowPinLocationRouteSerach();
			break;
		}

	}


	/**
	 * Places a single pin at the point passed as KEY_PARAM after clearing all existing POIs. The
	 * stored lat and lon are divided by 3.6E06, so a stored 126000000 becomes 35.0. A missing
	 * parameter raises NullPointerException before any map change; it is logged and POIGroupId
	 * stays as it was.
	 */
	private void setShowPinLocationPointDetail(){
		zLog.d(Tag, "setShowPinLocationPointDetail start");
		CustomPoint customPoint = bundle.getParcelable("KEY_PARAM");

		try{
			showPinLat = customPoint.getLat() / 3.6E06F;
			showPinLon = customPoint.getLon() / 3.6E06F;
			POIPointInfo poiInfo = new POIPointInfo(showPinLon,showPinLat,0);
			ArrayList<POIPointInfo> poiInfoList = new ArrayList<POIPointInfo>();
			poiInfoList.add(poiInfo);
			MapModel.getInstance().removeAllPOI();

			POIGroupId = MapModel.getInstance().addPOIPin(poiInfoList,false , false);

		}catch(NullPointerException e){
			zLog.d(Tag,"NullPointerException");
			e.getStackTrace();
		}
		zLog.d(Tag, "setShowPinLocationPointDetail end");
	}


	/**
	 * Pins the goal spot of the route condition passed as REMOTELISTBUNDLEKEY. Unlike the
	 * point-detail path it removes the route arrow but keeps existing POIs, and the goal's
	 * coordinates are cast to float without division. A missing application, condition or goal
	 * ends in the logged NullPointerException with no pin added.
	 */
	private void setShowPinLocationRouteSerach(){
		zLog.d(Tag, "setShowPinLocationRouteSerach start");

		try{

			MapModel.getInstance().removeArrow();

			//目的地をピンで表示
			TaldevoDriveApplication application = (TaldevoDriveApplication)bundle.getSerializable("REMOTELISTBUNDLEKEY");

			TaldevoDriveCondition condition = application.getCondition();
			LocationCoordinate2D locatin = condition.getGoalSpot();
			showPinLat = (float)locatin.getLocationLatitude();
			showPinLon = (float)locatin.getLocationLongitude();

			POIPointInfo poiInfo = new POIPointInfo(showPinLon,showPinLat,0);
			ArrayList<POIPointInfo> poiInfoList = new ArrayList<POIPointInfo>();
			poiInfoList.add(poiInfo);
			POIGroupId = MapModel.getInstance().addPOIPin(poiInfoList,false , false);

		}catch(NullPointerException e){
			zLog.d(Tag,"NullPointerException");
			e.getStackTrace();
		}
		zLog.d(Tag, "setShowPinLocationRouteSerach end");
	}



	/**
	 * Moves the map to the pin, then passes moveMapCenterPoint the offset between the centre of
	 * the visible map area and the centre of the map frame. Portrait example: frame 1080x1920 and
	 * visible rect 0,0 to 1080x800 give x = 0 + 540 - 540 = 0 and y = 0 + 400 - 960 = -560.
	 * Landscape keeps only the x offset, portrait only the y offset, and any other orientation
	 * neither.
	 */
	private void setMapLayout(){

		CGRect MainMapAreaRect = null;

		MainMapAreaRect = ((MapFragmentController)getController()).getMapFrame();
		Rect mapVisibleArea = new Rect();
		mMapArea.getDrawingRect(mapVisibleArea );
		// width() and height() are ints, so the halving is integer division before the float
		// conversion: a width of 1081 gives 540.
		float mapWidth = mapVisibleArea.width()/2;
		float mapHeight = mapVisibleArea.height()/2;
		float x = mapVisibleArea.left + mapWidth;
		float y = mapVisibleArea.top + mapHeight;

		//地図の半分の大きさを算出
		float MainMapAreaRectWidthSize = MainMapAreaRect.width /2.0f;
		float MainMapAreaRectHeightSize = MainMapAreaRect.height /2.0f;
		x = x - MainMapAreaRectWidthSize;
		y = y - MainMapAreaRectHeightSize;
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){	//ランドスケープ
			y=0;
		}else if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){	//ポートレート
			x=0;
		}else{
			x=0;
			y=0;
		}

		MapModel.getInstance().moveMapWithLonPoint(showPinLon,showPinLat);
		MapModel.getInstance().moveMapCenterPoint(x, y);

		// bundle is read again from the arguments if it is still null, because it is dereferenced
		// right after. The route-search layout also sets the scale to 0.
		if(null == bundle) {
			bundle = getController().getArguments();
		}
		if(bundle.getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_rgdp_002){
			MapModel.getInstance().setScale(0);
		}

	}

	/**
	 * Adds the current guide route's point array to the map as a route group and makes that group
	 * visible.
	 */
	private void showRoute(){

		MapModel mapModel = MapModel.getInstance();
		mapModel.addRouteGroupFlag(RouteGuideModel.sharedManager().RouteArray.RoutePointArray);
		mapModel.showRouteGroup(true);

	}

	/**
	 * mIsActive records whether the screen is between onResume and onPause.
	 */
	@Override
	public void onResume(){
		super.onResume();
		mIsActive = true;
		zLog.d("===*=== onStart ====");
	}

	/**
	 * Builds the inherited layout and adapts its header: the left button is hidden and the title
	 * text is replaced. Any exception is logged and swallowed, so the caller receives null if the
	 * superclass layout itself failed.
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("getLayout");
		View topView = null;
		try {
			topView = super.getLayout(inflater,container);

		    View header = topView.findViewById(R.id.header);
			Button button_header_left = (Button) header.findViewById(R.id.BTN_HEADER_LEFT);
			button_header_left.setVisibility(View.GONE);	//クリアボタンを非表示

			TextView textView = (TextView) header.findViewById(R.id.inp_header1_text);
			textView.setText("リモートリスト登録");

		} catch (Exception e) {
			zLog.e(e);
		}

		zLog.d("End");

		return topView;
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsActive = false;
		if(mPerformsConfirmCheck) {
			mPerformsConfirmCheck = false;
		}
	}

	@Override
	protected boolean closesScaleViewAutomatically()
	{
		return false;
	}

	/**
	 * Rebuilds every row and attaches a new adapter; it is called from onStart, from Active and
	 * after both pickers confirm. Row positions go into the ID_ fields as rows are added, and
	 * reloadData, called last, depends on them. The car name comes from the first saved car, so an
	 * empty car list makes get(0) throw.
	 */
	public void UpdateListView(){
		ArrayList<DtoMotherInflater> DelegateInflaterList = new ArrayList<DtoMotherInflater>();
		//　ユーザー情報から登録して車名を持ってくる
		final String CarName = InpLocalData.getInstance().getCarInfoList().get(0).getCarName();

		DtoCommonInflater inflaterRightAr_CarName = createInflaterRightAr(activity.getString(R.string.ttl_car_name));
		DelegateInflaterList.add(inflaterRightAr_CarName);
		ID_CAR_NAME = DelegateInflaterList.lastIndexOf(inflaterRightAr_CarName);
		inflaterRightAr_CarName.setLeft_second_line_text(CarName);

		//	-------------------------------------
		//				ヘッダーの作成
		//	-------------------------------------
		DtoHeaderInflater header_01 = createHeader();
		DelegateInflaterList.add(header_01);

		// depatureDateStr and depatureTimeStr may still be null on the first build; reloadData
		// fills the date and time buttons with fresh strings right after.
		DtoCommonInflater inflater_DepartureDate = createDateTimeInflaterDate(activity.getString(R.string.ttl_departure_time));	//出発日時
		DelegateInflaterList.add(inflater_DepartureDate);
		ID_DEPARTURE_DATE = DelegateInflaterList.lastIndexOf(inflater_DepartureDate);

		//	-------------------------------------
		//				ヘッダーの作成
		//	-------------------------------------
		DtoHeaderInflater header_02 = createHeader();
		DelegateInflaterList.add(header_02);

		DtoCommonInflater inflater_InformStart = createInflater(activity.getString(R.string.lbl_inform_start));
		DelegateInflaterList.add(inflater_InformStart);
		ID_INFORM_START = DelegateInflaterList.lastIndexOf(inflater_InformStart);

		DtoCommonInflater inflater_InformEnd = createInflater(activity.getString(R.string.lbl_inform_end));
		DelegateInflaterList.add(inflater_InformEnd);
		ID_INFORM_END = DelegateInflaterList.lastIndexOf(inflater_InformEnd);

		//	-------------------------------------
		//				ヘッダーの作成
		//	-------------------------------------
		DtoHeaderInflater header_03 = createHeader();
		DelegateInflaterList.add(header_03);

		DtoCommonInflater inflater_RouteType = createSelectInflaterDate(activity.getString(R.string.VAL_route_type));	//ルートタイプの設定
		// The previously selected route button is restored on each rebuild.
		inflater_RouteType.set_left_fifth_line_select_button_num(routeTypeNum);
		DelegateInflaterList.add(inflater_RouteType);
		ID_ROUTE_TYPE = DelegateInflaterList.lastIndexOf(inflater_RouteType);

		//		-------------------------------------
		//					リストビューの作成
		//		-------------------------------------
		adapter = new ListViewAdapter(activity.getApplicationContext(), DelegateInflaterList);

		// The list view is looked up on the activity. New row objects are created on every
		// rebuild, so click flags held by earlier row objects do not carry over.
		final ListView lv = (ListView)activity.findViewById(R.id.remote_list04_list_view);
		lv.setScrollingCacheEnabled(false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		reloadData();
	}


	/////////////////////////////////////////////////////////////////////////////////
	//					ここから現在地センターボタン押下処理
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void current_position() {

		// Handles the current-location button. If the map already follows the current position, it
		// only refreshes the road-name label, and only when guidance is neither running nor
		// paused. Otherwise it switches to follow mode: compass resources change, the centre
		// cursor and address window go away, and the map is re-centred before the centre location
		// is updated.
		if(MapModel.getInstance().isAutoScroll()){
			//地名を改めて表示
            if (!isdipsEnableRoadName()) {
                HashMap<String, Object> addressDict = new HashMap<String, Object>();
				// With an empty map, only the part of updateRoadName that sets the button text has
				// an effect.
				updateRoadName(addressDict);
            }
			return;
		}

		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources started");
		MapViewManager.getInstance().changeCompassResources();
		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources ended");

		MapModel.getInstance().setAutoScroll(true);
		hideCenterCursor();
		removeAddressWindow();
		moveMapCenterPoint();
		MapContentsModel.getInstance().updateCenterLocation();
	}

	/////////////////////////////////////////////////////////////////////////////////
	//					押下処理
	/////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onViewClick(View view) {
		// Either address button flips the stored name/address toggle and redraws the address
		// label. The decision button opens the INP_MSGD-007 confirmation, whose OK starts
		// registration in onCustomDialogOkClick. Exceptions from any branch, including the
		// superclass handler, are swallowed.
		try {
			zLog.d("===*=== onViewClick ===*===");
			int id = view.getId();
			switch (id) {

			case R.id.BTN_DEMO_ADDRESS:
			case R.id.BTN_MAPD001_ADDRESS:
				boolean mode  = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
                PreferenceModel.sharedManager().writeBoolData(!mode, PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
				updateAddressWindow();
				break;
			case R.id.btn_decision:
				getController().showDialog("INP_MSGD-007");
				break;
			default:
				super.onViewClick(view);
				break;
			}
		} catch (Exception e) {
		}

		if (HighwayListView != null) {
			HighwayListView.invalidate();
		}
	}

	/**
	 * When the screen becomes top, setMapLayout is posted to the map area so that it runs after
	 * Active returns, once the view can report its drawing rect. The list is rebuilt immediately.
	 */
	@Override
	public void Active(boolean isTop) {
		super.Active(isTop);
		zLog.d("Active");
		if (isTop) {
			mMapArea = activity.findViewById(R.id.TRANSPARENCY_MAPAREA);
			mMapArea.post(new Runnable() {
				@Override
				public void run() {
					setMapLayout();
				}
			});
			UpdateListView();
	        setHeaderLeftButton(R.xml.r_01_header_clear);
		}
	}

	/**
	 * Writes the current state into the existing row objects and refreshes the adapter. Formats
	 * are re-read from system settings, mDate is split again into the cached fields and strings,
	 * and the inform rows show the array entries at informStartPosition and informEndPosition. It
	 * assumes UpdateListView has already built the list, because it fetches rows by the ID_
	 * positions.
	 */
	private void reloadData() {
		ListView lv = (ListView)(activity = (MainActivity) getController().getActivity()).findViewById(R.id.remote_list04_list_view);
		//日付をString型に変更
		setSdf();
		convertCalenderToString();
		//出発日付をセット
		DtoCommonInflater inflaterDepartureDate = (DtoCommonInflater) lv.getAdapter().getItem(ID_DEPARTURE_DATE);
		inflaterDepartureDate.set_inflaterSetDateButton(depatureDateStr, true);
		//出発時刻をセット
		inflaterDepartureDate.set_inflaterSetTimeButton(depatureTimeStr, true);
		zLog.d("出発日付   : " + depatureDateStr);
		zLog.d("出発時刻   : " + depatureTimeStr);

		//出発時刻何分前をセット
		String informStartStr = activity.getResources().getStringArray(R.array.select_inform_start)[informStartPosition].toString();
		DtoCommonInflater inflaterInformStart = (DtoCommonInflater) lv.getAdapter().getItem(ID_INFORM_START);
		inflaterInformStart.setLeft_second_line_text(informStartStr);

		//出発時刻何分後をセット
		String informEndStr = activity.getResources().getStringArray(R.array.select_inform_end)[informEndPosition].toString();
		DtoCommonInflater inflaterInformEnd = (DtoCommonInflater) lv.getAdapter().getItem(ID_INFORM_END);
		inflaterInformEnd.setLeft_second_line_text(informEndStr);

		adapter.notifyDataSetChanged();
		zLog.d(this.getClass().getName(), "===*=== remotes-updata reloadData");

	}

	/*------------------------------------------------------------------------------
		LifeCycleメソッド
	------------------------------------------------------------------------------*/
	@Override
	public void init(AbstractFragmentController ctrl)
	{
		// Takes the shared TimeData instance that showTimeDialog hands to its picker and reads
		// back on confirm, so init has to run before that dialog opens.
		super.init(ctrl);
		mTimeData = TimeData.getInstance();
	}

	/**
	 * Removes the pin group added on this screen before leaving, so the pin does not stay on the
	 * shared map. A group id of 0 or less is treated as no pin.
	 */
	@Override
	public void previous() {
		if(POIGroupId > 0) {
			MapModel.getInstance().removeTargetGroupPOIObject(POIGroupId);
		}
		super.previous();
	}

	/**
	 * Copies base date, route type, start, goal and pass spots from the given condition into this
	 * screen's condition, which registRemoteListRouteSerach reads right after.
	 */
	private void initRemoteListCondition(TaldevoDriveCondition _condition) {
		this.condition.setBaseDate(_condition.getBaseDate());
		this.condition.setRouteType(_condition.getRouteType());
		this.condition.setStartSpot(_condition.getStartSpot());
		this.condition.setGoalSpot(_condition.getGoalSpot());
		this.condition.setPassSpots(_condition.getPassSpots());
	}


	//------------------------------------------------------------------------
	//						ここから要素の設定
	//------------------------------------------------------------------------
	private DtoHeaderInflater createHeader(int height) {
		// Same as the no-argument createHeader, but with an explicit cell height.
		DtoHeaderInflater inflater_Header = new DtoHeaderInflater();
		inflater_Header.setBackGroundColor(R.color.COLOR_title_2);
		inflater_Header.setCellHeight(height);
		return inflater_Header;
	}

	private DtoHeaderInflater createHeader() {
		DtoHeaderInflater inflater_Header = new DtoHeaderInflater();
		inflater_Header.setBackGroundColor(R.color.COLOR_title_2);
		return inflater_Header;
	}

	/**
	 * Row height given to the plain rows; the date/time and route-type rows set a wrap-content
	 * first line instead.
	 */
	private final int ITEM_HEIGHT = 100	;

	/**---------------------------------------------------------------
				ここから要素の作成
	 ---------------------------------------------------------------**/
	/**
	 * ノーマルボタンの作成
	 */
	private DtoCommonInflater createInflater(String Title){
		// Row with a title, a blue second line and a clickable right-arrow image; used for the
		// inform start and end rows, whose second line reloadData fills in.
		Drawable Navigate_off = ContextCompat.getDrawable(activity, R.drawable.icon_next_white);
		DtoCommonInflater inflater = new DtoCommonInflater();
		inflater.setLeft_first_line_text(Title);
		inflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inflater.setLeft_second_line_text_color(ContextCompat.getColor(activity, R.color.COLOR_ios_text_blue));	// 小文字色
		inflater.setBack_color(R.color.white);
		inflater.setHeight(ITEM_HEIGHT);
		inflater.setRight_outer_img(Navigate_off);
		inflater.setRight_outer_img_click(true);
		inflater.setText_omission(true);
		return inflater;
	}

	/**
	 * ノーマルボタンの作成（右矢印なし）
	 */
	private DtoCommonInflater createInflaterRightAr(String Title){
		// Same look without the arrow image; used for the car name, whose tap only re-arms
		// onClickFlg.
		DtoCommonInflater inflater = new DtoCommonInflater();
		inflater.setLeft_first_line_text(Title);
		inflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inflater.setLeft_second_line_text_color(ContextCompat.getColor(activity, R.color.COLOR_ios_text_blue));
		inflater.setBack_color(R.color.white);
		inflater.setHeight(ITEM_HEIGHT);
		inflater.setText_omission(true);
		return inflater;
	}

	/**
	 * 時間選択ボタンの作成
	 */
	private DtoCommonInflater createDateTimeInflaterDate(String Title){
		// Row holding separate date and time buttons; onItemClick tells which one was pressed from
		// the flags this row object keeps.
		DtoCommonInflater inflater = new DtoCommonInflater();
		inflater.setLeft_first_line_text(Title);
		inflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));

		inflater.set_inflaterSetDateButton(depatureDateStr, true);

		inflater.set_inflaterSetTimeButton(depatureTimeStr, true);

		inflater.setBack_color(R.color.white);
		inflater.setFirst_line_layout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return inflater;
	}

	/**
	 * 選択メニューの作成
	 */
	private DtoCommonInflater createSelectInflaterDate(String Title) {
		// Route-type row with a title, the explanation for routeTypeNum and five select buttons.
		// The button order must stay aligned with routeTypeExplainList, because the selected index
		// is used for both.
		DtoCommonInflater inflater = new DtoCommonInflater();
		inflater.setLeft_first_line_text(Title);
		inflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));

		inflater.setLeft_second_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inflater.setLeft_second_line_text(routeTypeExplainList.get(routeTypeNum));
		inflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));

		inflater.set_left_fifth_line_select_button_01(activity.getResources().getString(R.string.route1), true);
		inflater.set_left_fifth_line_select_button_02(activity.getResources().getString(R.string.route2), true);
		inflater.set_left_fifth_line_select_button_03(activity.getResources().getString(R.string.route3), true);
		inflater.set_left_fifth_line_select_button_04(activity.getResources().getString(R.string.route4), true);
		inflater.set_left_fifth_line_select_button_05(activity.getResources().getString(R.string.route5), true);

		inflater.setBack_color(R.color.white);
		inflater.setFirst_line_layout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return inflater;
	}

	/**------------------------------------------------------------------------------------------
			ここからリストクリック
	 ------------------------------------------------------------------------------------------**/
	@Override
	public void onItemClick(AdapterView<?> av, View view, final int position,long id) {

		//	ボタン連打防止
		if(!onClickFlg)
			return;

		// Every path has to set onClickFlg back to true at some point: rows that open nothing do
		// it here, and the pickers and choice dialogs do it on confirm or cancel. The adapter is
		// notified at the end so that route-type text changes show immediately.
		onClickFlg = false;

		clicked_position = position;	//ここでポジションを取得
		zLog.d("  ===*=== onItemClick ===*===");
		//AlertDialog
		DialogListener listener = this.new DialogListener();
		zLog.d("  ===*=== onItemClick ===*=== 1");

		try {
			if(position == ID_CAR_NAME){
				onClickFlg = true;

			}else if(position == ID_DEPARTURE_DATE){
				//ListViewからアイテム 「出発日時」を取得
				DtoCommonInflater inflaterDepartureDate = (DtoCommonInflater) av.getAdapter().getItem(ID_DEPARTURE_DATE);
				//「日付」部分をクリックした場合
				if(inflaterDepartureDate.getinflaterSetDateButtonClickedFlag()){
					zLog.d("日付ボタンクリック");
					// The clicked flag is reset before the dialog opens, so the next tap on this
					// row is judged afresh.
					inflaterDepartureDate.setInflaterSetDateButtonClickedFlag(false);
					showDateDialog();

				//「時刻」部分をクリックした場合
				}else if(inflaterDepartureDate.getinflaterSetTimeButtonClickedFlag()){
					zLog.d("時刻ボタンクリック");
					inflaterDepartureDate.setinflaterSetTimeButtonClickedFlag(false);
					showTimeDialog();

				}else{
					// A tap on the row outside both buttons opens nothing, so the guard is
					// released at once.
					onClickFlg = true;
				}
			} else if(position == ID_INFORM_START){
				// Each choice dialog opens with the current choice checked. DialogListener stores
				// the picked index and uses clicked_position to know which field it belongs to.
				// Cancelling only re-arms the guard.
				AlertDialog.Builder adBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.AlertDialogCustom));
				String[] informListStart = activity.getResources().getStringArray(R.array.select_inform_start);
				adBuilder.setTitle(R.string.lbl_inform_start);

				adBuilder.setSingleChoiceItems(new ArrayAdapter<String>(activity,R.layout.inp_mapd_010_listview,informListStart), //レイアウト
													informStartPosition, listener);

				adBuilder.setCancelable(true);
				adBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				     @Override
				     public void onCancel(DialogInterface dialog) {
				     onClickFlg = true;
				     }
				 });
		        adBuilder.show();
		    }
			else if(position == ID_INFORM_END){
				AlertDialog.Builder adBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.AlertDialogCustom));
				String[] informListEnd = activity.getResources().getStringArray(R.array.select_inform_end);
				adBuilder.setTitle(R.string.lbl_inform_end);

				adBuilder.setSingleChoiceItems(new ArrayAdapter<String>(activity,R.layout.inp_mapd_010_listview,informListEnd), //レイアウト
													informEndPosition, listener);

				adBuilder.setCancelable(true);
				adBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				     @Override
				     public void onCancel(DialogInterface dialog) {
				     onClickFlg = true;
				     }
				 });
		        adBuilder.show();

			} else if(position == ID_ROUTE_TYPE) {
				// The row object already holds the button the user picked. Its index is copied
				// into routeTypeNum, which registRemoteList later sends as routeTypeNum + 1, so
				// index 0 is sent as "1".
				zLog.d("ルートタイプ押下");
				DtoCommonInflater inflaterRouteType = (DtoCommonInflater) av.getAdapter().getItem(ID_ROUTE_TYPE);
				//選択中のタイプのインデックス(position)を取得
				routeTypeNum = inflaterRouteType.get_left_fifth_line_select_button_num();
				//routeTypeExplainListからselect_route_type関連のテキストを取得
				inflaterRouteType.setLeft_second_line_text(routeTypeExplainList.get(routeTypeNum));
				onClickFlg = true;
			}else{
				onClickFlg = true;
			}

			adapter.notifyDataSetChanged(); //リストビューをアップデート
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	//##################################################
	//					ここから情報更新
	//##################################################

	protected void updateAddressWindow(){

		// Refreshes the address toggle label. It does nothing until MC.isMapInit() is true, while
		// a user mark is hit, or when there is no view. When the toggle preference is false and
		// guidance or demo is running, it shows the road name; in every other case it shows the
		// map centre address.
		if(!MC.isMapInit()){
			return;
		}

		if(HirozeModel.getInstance().getHitUMType() != HirozeModel.USERMARK_TYPE.USERMARK_TYPE_NONE){
			return;
		}

		View view =  getController().getView();

		if(view == null){
			zLog.d("MapAction", "updateAddressWindow view is null");
			return;
		}

		TextView txtView_toggle = (TextView) view.findViewById(R.id.BTN_MAPD001_ADDRESS);

		if(txtView_toggle != null){

			boolean isAdress = !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);

			boolean isGuide = RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo();

			if(isAdress && isGuide){
				txtView_toggle.setText(LocationModel.getInstance().roadName());
			}else{
				txtView_toggle.setText(MapModel.getInstance().getCenterAddress());
			}
		}
	}
	/**
	 * Cancels the address update timer and its task. Only the timer is checked for null, so both
	 * must be set or cleared together.
	 */
	protected void removeAddressWindow(){
		if(AddressUpdateTImer != null){
			AddressUpdateTImer.cancel();
			AddressUpdateTImer = null;
			mAddressTimerTask.cancel();
			mAddressTimerTask = null;
		}
	}

    /**
     * Overridden with no body, so ScrollModeEvent notifications handled in update() change nothing
     * on this screen.
     */
    @Override
    protected void updateScrollMode(){

    }

    /**
     * Returns true in this class; the constructor relies on it to seed check_list.
     */
    public boolean isMainMap(){
        return true;
    }

	/**
	 * Chooses the label text with fallbacks. With the toggle preference false it tries the road
	 * name, then the address name; with it true it tries the address name, then the road name. For
	 * example, with the preference false, an empty road name and an address of "X", the button
	 * shows "X". The text is set only if the view and the RoadNameID button both exist.
	 */
	private void updateRoadName(final HashMap<String, Object> addressDict){

		boolean isAdress = !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
		String adressForDispBuf = isAdress?LocationModel.getInstance().roadName():"";

		if(adressForDispBuf.length() <= 0){
			adressForDispBuf = LocationModel.getInstance().addressName();
			if(adressForDispBuf.length() <= 0 && !isAdress){
				adressForDispBuf = LocationModel.getInstance().roadName();
			}
		}
		Button button = null;
		View view = getController().getView();

		if(view == null){
			return;
		}

        button = (Button)view.findViewById(RoadNameID);

		if(button == null){
			return;
		}

		button.setText(adressForDispBuf);

        final String addressForDisp = adressForDispBuf;

		//経度緯度から取得のケース

		if(!MapModel.getInstance().isAutoScroll()){
			return;
		}

		if(addressDict == null){
			return;
		}

		if(button != null && button.isShown()){
			return;
		}

		if(addressForDisp.length() <= 0){
			return;
		}

        String addressFromDict = null;
        Object object = addressDict.get((LocationModel.ROADNAME_KEY));

        if (object != null) {
            addressFromDict = object.toString();
        }

        if (addressFromDict != null) {
            adressForDispBuf = addressFromDict;
        } else {
            object = addressDict.get((LocationModel.ADDRESSNAME_KEY));
            if (object != null) {
                adressForDispBuf = object.toString();
            }
        }

        if(adressForDispBuf.length() <= 0){
            return;
        }

        return;
	}


	/**
	 * True while guidance is running or paused; current_position refreshes the road name only when
	 * this is false.
	 */
	private boolean isdipsEnableRoadName(){
		return RouteGuideModel.sharedManager().isGuide()||RouteGuideModel.sharedManager().isGuidePause();
	}

	/**
	 * A tap on the compass map cycles the map view mode, refreshes the compass images and
	 * re-centres; every other compass event goes to the superclass.
	 */
	@Override
	public void onCompassMapEvent(MapView.Event event) {
		if(event.type == MapView.EVENT_TAPPED) {
			MapModel.getInstance().changeMapViewMode();
			MapViewManager.getInstance().changeCompassResources();
			moveMapCenterPoint();
			return;
		}
		super.onCompassMapEvent(event);
	}

	/**
	 * Main-map events are ignored on this screen, and the superclass handler is not called.
	 */
	@Override
	public void onMainMapEvent(MapView.Event event) {
	}

	/**
	 * Runs when the user starts moving the map and is ignored during a pinch. If the map was
	 * following the current position, it records the map centre for the location and resets the
	 * map mode. Then the centre cursor appears and the address window and active lane are hidden.
	 */
	@Override
	protected void startMapMoveEvent() {
		if(isPinched){
			return;
		}
		if(MapModel.getInstance().isAutoScroll()){
			MapModel.getInstance().setMapCenterforLocation();
			MapModel.getInstance().resetMapMode();
		}
		showCenterCursor();
		removeAddressWindow();
		MapViewManager.getInstance().changeActiveLaneVisible(false);

		if(RouteGuideModel.sharedManager().isDemo() || RouteGuideModel.sharedManager().isGuide()){
			removeAddressWindow();
		}
		super.startMapMoveEvent();
	}

	/**
	 * Re-centres only in follow mode. The vertical shift from getFrontWideLenght is passed in both
	 * orientations, and landscape also gets a horizontal shift from moveMapCenterPointLand.
	 */
	@Override
	protected void moveMapCenterPoint(){
		boolean isMap = true;

		if(!MapModel.getInstance().isAutoScroll()){
			return; // 現在地にいないときは移動しない
		}

		if(AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isMap = true;
		}else{
			isMap = false;
		}

		float height = getFrontWideLenght(isMap);

		if(isMap){
			moveMapCenterPointPort(height);
		}else{
			moveMapCenterPointLand(height);
		}
	}
	/**
	 * Returns a quarter of the MainMap view height, or 0; the parameter is true in portrait. In
	 * map mode 0 the result is nonzero only in portrait with AttentionImageView visible, and in
	 * any other map mode it is always a quarter. For a map 1600 px high that is 400.0.
	 */
	private float getFrontWideLenght(boolean isMap){

		if (MapModel.getInstance().getMapMode() == 0) {
			if(isMap){
				if(AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE){
					View map = topView.findViewById(R.id.MainMap);
					return map.getHeight()/ 4.0f;
				}else{
					return 0;
				}
			}else{
				return 0;
			}
		}

		View map = topView.findViewById(R.id.MainMap);
		return map.getHeight()/ 4.0f;
	}
	private void moveMapCenterPointPort(float height){
		MapModel.getInstance().moveMapCenterPoint(0, height);
	}
	/**
	 * Passes -movePoint as x when a side panel (active lane, highway list or intersection view) is
	 * shown. The square root of the square is the absolute difference between half the main map
	 * width and half the open frame width, plus getActiveLaneSize()[0] when no double map is
	 * shown. Example: main width 1920 and open width 1200 give |960 - 600| = 360 with the double
	 * map; with a 300 px lane and no double map, |960 - 750| = 210.
	 */
	private void moveMapCenterPointLand(float height){
		boolean isDoubleMap = MapViewManager.getInstance().isActivceLaneShown();
        boolean isIntersection = false;
        boolean isListHighway = false;

		if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE){
			isIntersection = true;
		}

		if(HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE){
			isListHighway = true;
		}

		boolean isSide = isDoubleMap || isListHighway || isIntersection;

		float movePoint = 0;
		CGRect rect = new CGRect(MapViewManager.getInstance().getOpenMapFrameLand());
		if(isSide){
			if(isDoubleMap){
				movePoint = rect.width/2.0f;
			}else{
				movePoint = (rect.width + MapViewManager.getInstance().getActiveLaneSize()[0]) / 2.0f;
			}
			movePoint = (float)Math.sqrt(Math.pow((MapViewManager.getInstance().getMainMapFrame().width/2.0f)-movePoint, 2.0f));
		}
		MapModel.getInstance().moveMapCenterPoint(-movePoint, height);
	}

	/**
	 * Updates the status text only while the vehicle localization preference is on.
	 */
	private void VPStatusEntrance(){
		if (PreferenceModel.sharedManager().getVehicleLocalizaionState()) {
			updateVPStatusView();
		}
		return;
	}
	private void addVPStatusView(){
		MainActivity activity = (MainActivity)getController().getActivity();
		VehicleLocalizationView = (TextView) activity.findViewById(R.id.vehicle_localization_view);
		if(VehicleLocalizationView != null) {
			VehicleLocalizationView.setVisibility(View.VISIBLE);
		}
	}
	private void removeVPStatusView(){
		if(VehicleLocalizationView == null) {
			return;
		}
		VehicleLocalizationView.setVisibility(View.INVISIBLE);
		VehicleLocalizationView = null;
	}

	/**
	 * The status view is looked up lazily on the first update and made visible; if the activity
	 * has no such view, each update tries the lookup again.
	 */
	private void updateVPStatusView(){
		if(VehicleLocalizationView == null){
			addVPStatusView();
		}
		if(VehicleLocalizationView != null) {
			VehicleLocalizationView.setText(makeVPStatusString());
		}
	}
	/**
	 * Builds one key=value pair per line from the location model's GPS and autonomy states and the
	 * map's accuracy value. The last three count labels are written without values.
	 */
	private String makeVPStatusString(){
		String output = "GPSState=";
		output = output + LocationModel.getInstance().getGPSStatus();

		output = output + "\nDRState=";
		output = output + LocationModel.getInstance().getAutonomyStatus();
		output = output + "\nCurveState=";
		output = output + LocationModel.getInstance().getAutonomyCurveStatus();
		output = output + "\nAngleState=";
		output = output + LocationModel.getInstance().getAutonomyAngleStatus();
		output = output + "\nMoveState=";
		output = output + LocationModel.getInstance().getAutonomyMoveStatus();

		output = output + "\nGPSAccuracy=";
		output = output + MapModel.getInstance().getVPACC();

		output = output + "\nMainMap Cnt=";

		output = output + "\nComppus Cnt=";
		output = output + "\nActivLane Cnt=";

		return output;
	}

	/**
	 * Dispatches model notifications. From MapModel, data must be a map whose "NotiifyKey" entry
	 * is non-null, or toString() throws; ScrollModeEvent goes to the empty updateScrollMode. From
	 * LocationModel, a current-position notice passes its whole map to updateRoadName and a VP
	 * update refreshes the status text. Everything else, including other MapModel keys, reaches
	 * the superclass.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(final Observable observable, final Object data) {

		if(observable instanceof MapModel){
			if(((HashMap) data).get("NotiifyKey").toString().equals("ScrollModeEvent")){
				updateScrollMode();
				return;
			}
		}

		if(observable instanceof LocationModel){

			HashMap<String, Object> analysis_data =
					(HashMap<String, Object>) data;
			String NotifyKey = analysis_data.get(LocationModel.NOTIFY_KEY).toString();
			if(NotifyKey.equals(LocationModel.NOTIFY_CURRNET)){
				HashMap<String, Object> addressDict = analysis_data;
					updateRoadName(addressDict);
				return;
			}else if(NotifyKey.equals(LocationModel.NOTIFY_VPUPDATE) ){
				VPStatusEntrance();
				return;
			}
		}
		super.update(observable, data);
	}

	/**
	 * Places the compass for whichever panel is visible, checking the highway list before the
	 * intersection view and otherwise using the normal position.
	 */
	protected void moveCompass() {
		if(HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE){
			MapViewManager.getInstance().moveCompassHighway();
		}else if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE){
			MapViewManager.getInstance().moveCompassIntersection();
		}else{
			MapViewManager.getInstance().moveCompassNormal();
		}
	}

    /**
     * Writes fields in the order the Parcel constructor reads them, with booleans as 1 or 0. The
     * map goes out in its own key iteration order, which the reader accepts because it simply
     * re-inserts each pair. A null value in check_list would throw on unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isPinched ? 1 : 0);
        dest.writeInt(isColdRouteRestart ? 1 : 0);
        dest.writeInt(check_list.size());
        Set<String> key_set = check_list.keySet();
        for (String key : key_set) {
            dest.writeString(key);
            dest.writeInt(check_list.get(key) ? 1 : 0);
        }
    }

	/**
	 * Selected indexes in the select_inform_start and select_inform_end arrays, and also keys into
	 * informStartEndMap; both start at 0, which is 15 minutes.
	 */
	private int informStartPosition = 0;
	private int informEndPosition = 0;

	/**
	 * Working fields of the registration request. registRemoteList fills the dates and route type.
	 * The point builders overwrite poiOp, name, lat, lon and att for each point before calling
	 * setOneRemotePoint, so any value not reassigned carries over from the previous point.
	 */
	private String depatureDate = "";
	private String sendStartDate = "";
	private String sendEndDate = "";
	private String routeType = "";
	private String poiOp= "";
	private String name = "";
	private String lat = "";
	private String lon = "";
	private String att = "";

	/**
	 * Turns the screen state into request strings in the yyyyMMddHHmmss format, then dispatches on
	 * the root layout. Example: after the INP_MSGD-007 check mDate's seconds are 59. A departure
	 * of 08:00:59 with start position 1 (1800000 ms) and end position 0 (900000 ms) gives a send
	 * start of 07:30:59 and a send end of 08:15:59, and route index 2 is sent as "3". Layouts
	 * other than the two handled send nothing.
	 */
	protected void registRemoteList(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

		//出発日時
		depatureDate = format.format(mDate.getTime());
		//抽出開始日
		sendStartDate = format.format(mDate.getTime().getTime() - informStartEndMap.get(informStartPosition).getTime());
		//抽出終了日
		sendEndDate = format.format(mDate.getTime().getTime() + informStartEndMap.get(informEndPosition).getTime());
		//routeType
		routeType = String.valueOf(routeTypeNum + 1);

		if(bundle.getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_005 || bundle.getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_006){	//地点詳細の場合
			registRemoteListPointDetail();
		}else if(bundle.getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_rgdp_002){	//ルート選択の場合
			registRemoteListRouteSerach();
		}
	}

	/**
	 * Builds the single-point request from KEY_PARAM: poiOp "0", the point name, coordinates
	 * divided by 3.6E06 as in the pin code, and att "1" when KEY_HIGTHWAY_FLG is true, else "2". A
	 * missing KEY_PARAM throws a NullPointerException here, and it is not caught.
	 */
	private void registRemoteListPointDetail(){
		zLog.d(Tag, "start");
		//remotePointInfo
		poiOp = "0";

		CustomPoint customPoint = bundle.getParcelable("KEY_PARAM");

		name = customPoint.getName();
		lat = String.valueOf(customPoint.getLat() / 3.6E06F);
		lon = String.valueOf(customPoint.getLon() / 3.6E06F);
		att = bundle.getBoolean("KEY_HIGTHWAY_FLG") ? "1" : "2";

		List<RemotePointInfo> list = new ArrayList<RemotePointInfo>(Arrays.asList(setOneRemotePoint()));
		executeRemoteListConnector(list);

		zLog.d(Tag, "end");
	}

	/**
	 * Builds the route request with the pass spots first, numbered 1, 2, 3 in list order as poiOp,
	 * then the goal with poiOp "0". For pass spots, zero coordinates and null names become empty
	 * strings; for the goal they fall back to the values left by the previous point. Pass spots
	 * map the Mem highway on/off attributes to "1"/"2" and anything else to empty, while the goal
	 * maps the plain on/off attributes and otherwise keeps att. A null attribute leaves att
	 * unchanged in both cases.
	 */
	private void registRemoteListRouteSerach(){
		zLog.d(Tag, "start");
		TaldevoDriveApplication taldevoDriveApplication = (TaldevoDriveApplication)bundle.getSerializable("REMOTELISTBUNDLEKEY");

		TaldevoDriveCondition inCond = taldevoDriveApplication.getCondition();
		initRemoteListCondition(inCond);

		//remotePointInfo
		List<RemotePointInfo> rpList = new ArrayList<RemotePointInfo>();
		if(this.condition.getPassSpots() != null){
			zLog.d(Tag, "this.condition.getSpotVias() != null");
			int POI_OP = 0;
			for(LocationCoordinate2D spotVia : this.condition.getPassSpots()){
				poiOp = String.valueOf(++POI_OP );
				name = spotVia.getLocationName() != null ? spotVia.getLocationName() : "";
				lat = spotVia.getLocationLatitude() != 0 ? String.valueOf(spotVia.getLocationLatitude()) : "";
				lon = spotVia.getLocationLongitude() != 0 ?  String.valueOf(spotVia.getLocationLongitude()) : "";
				if(spotVia.getLocationAtt() != null){
					switch (spotVia.getLocationAtt()) {
					case LocationAttMemHwyon:
						att = "1";
						break;
					case LocationAttMemHwyoff:
						att = "2";
						break;
					default:
						att = "";
					}
				}

				rpList.add(setOneRemotePoint());
				zLog.d(Tag, "spotVias remotePoint set complete");
			}
		}

		if(this.condition.getGoalSpot() != null){
			zLog.d(Tag, "this.condition.getSpotGoal() != null");
			LocationCoordinate2D spotGoal = this.condition.getGoalSpot();
			poiOp = "0";
			name = (spotGoal.getLocationName() != null) ? spotGoal.getLocationName() : name;
			lat = (spotGoal.getLocationLatitude() != 0) ? String.valueOf(spotGoal.getLocationLatitude()) : lat;
			lon = (spotGoal.getLocationLongitude() != 0) ? String.valueOf(spotGoal.getLocationLongitude()) : lon;
			if(spotGoal.getLocationAtt() != null){
				switch (spotGoal.getLocationAtt()) {
					case LocationAttHwyon:
						att = "1";
						break;
					case LocationAttHwyoff:
						att = "2";
						break;
					default:
						break;
				}
			}

			rpList.add(setOneRemotePoint());
			zLog.d(Tag, "spotGoal remotePoint set complete");
		}

		executeRemoteListConnector(rpList);
		zLog.d(Tag, "end");
	}

	/**
	 * Packs the current working fields into one RemotePointInfo. When both coordinates are set,
	 * they go through FwConnectUtility.tokyo2World and are rounded to 9 significant digits with
	 * HALF_UP, so 35.6581234567 becomes 35.6581235. The rounded strings replace the lat and lon
	 * fields themselves. Empty strings skip the conversion and are sent as they are; latitude goes
	 * to LocationY and longitude to LocationX.
	 */
	private RemotePointInfo setOneRemotePoint(){
		zLog.d(Tag, "[remoteList]start");
		RemotePointInfo rpInfo = new RemotePointInfo();

		//remotePointInfo
		rpInfo.setPoiOp(poiOp);
		rpInfo.setPoiName(name);

		if(!"".equals(lat) && !"".equals(lon)){
		BigDecimal[] decimal = FwConnectUtility.tokyo2World(new BigDecimal(lat), new BigDecimal(lon));
		MathContext mathContext = new MathContext(9, RoundingMode.HALF_UP);
		lat = decimal[0].round(mathContext).toString();
		lon = decimal[1].round(mathContext).toString();
		}

		rpInfo.setLocationY(lat);
		rpInfo.setLocationX(lon);
		if(this.att != null){
			rpInfo.setAtt(this.att);
		}
		return rpInfo;
	}

	/**
	 * Wraps the points in exactly one command, which carries routeType, inside exactly one
	 * RemoteListInfo with the three dates. It logs the whole tree, then starts a RemoteListManager
	 * with this object as listener; the outcome comes back through receiveFramework.
	 */
	private void executeRemoteListConnector(List<RemotePointInfo> remotePointInfo){
		//remoteCommand
		RemoteCommandInfo remoteCommandInfo = new RemoteCommandInfo();
		remoteCommandInfo.setCommandRoute(routeType);
		remoteCommandInfo.setPointInf(remotePointInfo);

		//remoteList
		List<RemoteCommandInfo> rList = new ArrayList<RemoteCommandInfo>(Arrays.asList(remoteCommandInfo));
		RemoteListInfo rinfo = new RemoteListInfo();
		rinfo.setSendStartDate(sendStartDate);
		rinfo.setSendEndDate(sendEndDate);
		rinfo.setDepatureDate(depatureDate);
		rinfo.setCommandInf(rList);
		List<RemoteListInfo> remoteList = new ArrayList<RemoteListInfo>(Arrays.asList(rinfo));

		for(RemoteListInfo remoteListInfo : remoteList){
			zLog.d("******** [remoteList] remoteList");
			zLog.d("******** [remoteList] Input remoteList.getDepatureDate()   : " + remoteListInfo.getDepatureDate());
			zLog.d("******** [remoteList] Input remoteList.getSendStartDate()  : " + remoteListInfo.getSendStartDate());
			zLog.d("******** [remoteList] Input remoteList.getSendEndDate()    : " + remoteListInfo.getSendEndDate());
			for(RemoteCommandInfo remoteCommand : remoteListInfo.getCommandInf()){
				zLog.d("******** [remoteList] remoteCommand");
				zLog.d("******** [remoteList] Input this.routeType      : " + routeType);
				for(RemotePointInfo remotePointInfoBuf : remoteCommand.getPointInf()){
					zLog.d("******** [remoteList] remotePointInfo");
					zLog.d("******** [remoteList] Input remotePointInfo.getPoiOp()        : " + remotePointInfoBuf.getPoiOp());
					zLog.d("******** [remoteList] Input remotePointInfo.getPoiName()      : " + remotePointInfoBuf.getPoiName());
					zLog.d("******** [remoteList] Input remotePointInfo.getLocationX()    : " + remotePointInfoBuf.getLocationX());
					zLog.d("******** [remoteList] Input remotePointInfo.getLocationY()    : " + remotePointInfoBuf.getLocationY());
					zLog.d("******** [remoteList] Input remotePointInfo.getAtt()          : " + remotePointInfoBuf.getAtt());
				}
			}
		}
		FwConnectManager.startManager(new RemoteListManager(remoteList),this);
	}

	/**
	 * Only RemoteListManager results are handled; any other connection result is ignored.
	 */
	@Override
	public void receiveFramework(FwConnectIF aFwConnectIF) {
		if(aFwConnectIF instanceof RemoteListManager){
			chkRemoteList((RemoteListManager)aFwConnectIF);
		}
	}

	/**
	 * Success needs both a success status and a success error code, and then INP_MSGD-071 is shown
	 * with the name of the last point built. Any other combination goes to
	 * receiveEventErrorHandling, which shows nothing when the code itself is success or null.
	 */
	private void chkRemoteList(RemoteListManager remoteListManager){
		if(remoteListManager.getStatus() == TaldevoRemoteListConnector.TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusSuccess
				&& remoteListManager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess){
			zLog.d("******** [remoteList] sucess");
			getController().showDialog("INP_MSGD-071", name);
			return;
		}else{
			zLog.d("******** [remoteList] error");
		}

		receiveEventErrorHandling(remoteListManager.getErrorCode());
	}

	/**
	 * Reads the device's date format pattern and its 12/24-hour setting. A null or "24" setting
	 * keeps sdf_time1 and sets hour24 to true. Any other value selects sdf_time2, so 14:05 is
	 * shown as 02:05 with the locale's PM marker. An empty date pattern keeps the previous
	 * sdf_date.
	 */
	public void setSdf() {
		SimpleDateFormat fmtDate = (SimpleDateFormat)DateFormat.getDateFormat(activity);
		String fmtPatternDate = fmtDate.toLocalizedPattern();
		String strTime;
		if(fmtPatternDate != null && !"".equals(fmtPatternDate)) sdf_date = new SimpleDateFormat(fmtPatternDate);
		strTime = Settings.System.getString(activity.getContentResolver(), Settings.System.TIME_12_24);
		sdf_time = sdf_time1;
		if(strTime == null) {
			hour24 = true;
		}else if(STR_24.equals(strTime)) {
			hour24 = true;
		}else {
			hour24 = false;
			sdf_time = sdf_time2;
		}
	}

	/**
	 * Copies year, month, day, hour and minute from date into mDate without replacing the mDate
	 * object; the seconds and milliseconds of mDate stay as they were.
	 */
	private void setMDate(Calendar date) {
		mDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
	}

	/**
	 * Must run after setSdf so that the strings use the current formats. mMonth holds Calendar's
	 * zero-based month, which is what the date picker expects.
	 */
	private void convertCalenderToString() {
		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);

		//日時をセット
		depatureDateStr = sdf_date.format(mDate.getTime());
		depatureTimeStr = sdf_time.format(mDate.getTime());
	}

	/**
	 * Opens a date picker seeded with mYear, mMonth and mDay. Its OK button checks the chosen day
	 * combined with mDate's hour and minute: earlier than now shows ROUTE_SET_ALERT_DAY_BEFORE,
	 * and later than mLimitday shows ROUTE_SET_ALERT_DAY_AFTER. The OK of those alerts, in
	 * onCustomDialogOkClick, clamps mDate and re-arms onClickFlg. Example: at 10:15 with mDate at
	 * 09:00, picking today gives today at 09:00, which is before now.
	 */
	private void showDateDialog() {

		MainActivity activity = (MainActivity)getController().getActivity();
		dialog_date = new DatePickerDialog(activity,R.style.DateTimePickerStyle,new DatePickerDialog.OnDateSetListener() {
		boolean onClickFlg = true;
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
		int dayOfMonth) {
		if(onClickFlg)onClickFlg = false;

		}
		},mYear ,mMonth ,mDay);

		// The chosen date is applied by this OK button, not by onDateSet; it clears focus and then
		// reads year, month and day from the picker.
		dialog_date.setButton(DialogInterface.BUTTON_POSITIVE,"完了",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			if(dialog_date.getCurrentFocus() != null) dialog_date.getCurrentFocus().clearFocus();
			zLog.d("#1922"," dialog_date.getDatePicker().getYear() = "+ dialog_date.getDatePicker().getYear());
			zLog.d("#1922"," dialog_date.getDatePicker().getMonth() = "+ dialog_date.getDatePicker().getMonth());
			zLog.d("#1922"," dialog_date.getDatePicker().getDayOfMonth() = "+ dialog_date.getDatePicker().getDayOfMonth());
			setLimitDay();
			mToday = Calendar.getInstance();
			int y = dialog_date.getDatePicker().getYear();
			int M = dialog_date.getDatePicker().getMonth();
			int d = dialog_date.getDatePicker().getDayOfMonth();
			Calendar selectedCal = Calendar.getInstance();
			// Seconds are not set, so selectedCal keeps the seconds and milliseconds of the
			// current instant.
			selectedCal.set(y, M, d, mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
				if(selectedCal.before(mToday)){
				getController().showDialog("ROUTE_SET_ALERT_DAY_BEFORE");
				// mDate now refers to the same object as mToday, or as mLimitday in the next
				// branch; the alert's OK then applies that value with setMDate.
				mDate = mToday;
				}else if(selectedCal.after(mLimitday)){
				mDate = mLimitday;
				getController().showDialog("ROUTE_SET_ALERT_DAY_AFTER");
				}else{
				mYear = y;
				mMonth = M;
				mDay = d;
				mDate.set(mYear, mMonth, mDay);
				onClickFlg = true;
			}
			// The list is rebuilt in every branch so that the date button shows mDate as it now
			// stands.
			UpdateListView();
			}

		});

		dialog_date.setButton(DialogInterface.BUTTON_NEGATIVE,activity.getString(R.string.btn_cancel),new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		 onClickFlg = true;
		}
		});

		dialog_date.setOnCancelListener(new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
		onClickFlg = true;
		}
		});

		Calendar sc = Calendar.getInstance();
		sc.set(mYear, mMonth, mDay);
		int scDw = sc.get(Calendar.DAY_OF_WEEK);

		dialog_date.setCanceledOnTouchOutside(false);
		dialog_date.onCreatePanelView(mYear);
		dialog_date.onCreatePanelView(mMonth);
		dialog_date.onCreatePanelView(mDay);
		dialog_date.show();


		// In landscape, a scroll animator is added when the picker shows a day view.
		if(CommonUtils.checkHasDayPickerView(dialog_date.getDatePicker())) {
			if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				CommonUtils.addScrollAnimator(dialog_date.getDatePicker());
			}
		}

	}


	/**
	 * Opens the time picker. Because mDate's seconds are forced to 59, a departure in the current
	 * minute does not count as before now. An earlier departure starts the picker at the current
	 * hour and minute instead of mHour and mMinute. The shared mTimeData is preset only when the
	 * dialog has no TimeData yet: with mDate's time if it is still ahead, otherwise with now.
	 */
	private void showTimeDialog() {

		MainActivity activity = (MainActivity)getController().getActivity();

		mToday = Calendar.getInstance();
		mDate.set(Calendar.SECOND, 59);
		if(mDate.before(mToday)){
			zLog.d("MapAction","mDate.before(mToday) mToday = " + mToday.get(Calendar.SECOND));
			zLog.d("MapAction","mDate.before(mToday) mDate = " + mDate.get(Calendar.SECOND));
			mHour = mToday.get(Calendar.HOUR_OF_DAY);
			mMinute = mToday.get(Calendar.MINUTE);
		}

		dialog_time = new CustomTimePickerDialog(activity,R.style.DateTimePickerStyle,new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		}
		},mHour,mMinute,hour24);

		mToday = Calendar.getInstance();
		if((dialog_time.getTimeData())==null){
			if(mDate.after(mToday)){
				mTimeData.setHour(mDate.get(Calendar.HOUR_OF_DAY));
				mTimeData.setMinute(mDate.get(Calendar.MINUTE));
			}else{
				mTimeData.setHour(mToday.get(Calendar.HOUR_OF_DAY));
				mTimeData.setMinute(mToday.get(Calendar.MINUTE));
			}
			dialog_time.setTimeData(mTimeData);
		}

		dialog_time.setButton(DialogInterface.BUTTON_NEGATIVE,activity.getString(R.string.btn_cancel),new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		onClickFlg = true;
		}
		});

		dialog_time.setOnCancelListener(new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
		onClickFlg = true;
		}
		});

		dialog_time.setTime(dialog_time);
		dialog_time.setCanceledOnTouchOutside(false);

		dialog_time.onCreatePanelView(mHour);
		dialog_time.onCreatePanelView(mMinute);
		dialog_time.show();
		// getButton returns the positive button only after show() has created it, so the lookup
		// comes after show(). Replacing that button's click listener stops the dialog from closing
		// by itself, so dismiss() is called explicitly at the end.
		Button button1 = dialog_time.getButton(DialogInterface.BUTTON_POSITIVE);
		if(button1 == null) {return;}
		button1.setText("設定");
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if(dialog_time.getCurrentFocus() != null) dialog_time.getCurrentFocus().clearFocus();
			setLimitDay();
			mToday = Calendar.getInstance();
			zLog.d("#1922","現在日時" + mToday.get(Calendar.YEAR) + "年" + (mToday.get(Calendar.MONTH)+1) + "月" + mToday.get(Calendar.DAY_OF_MONTH) + "日" + mToday.get(Calendar.HOUR_OF_DAY) + "時" +
			          mToday.get(Calendar.MINUTE)  + "分" );
			// The chosen time is read from mTimeData, because onTimeSet does nothing. Example:
			// with today's date and the time now 10:15, choosing 09:30 gives a selectedCal before
			// now. mDate then becomes the current instant, and setBtnText shows it and re-arms the
			// tap guard.
			if(mTimeData != null){
			int h = mTimeData.getHour();
			int m = mTimeData.getMinute();
			Calendar selectedCal = Calendar.getInstance();
			selectedCal.set(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), h, m);
				if(selectedCal.before(mToday)){
					getController().showDialog("ROUTE_SET_ALERT_DAY_BEFORE");
					mDate = Calendar.getInstance();
					setBtnText();
				}else if(selectedCal.after(mLimitday)){
					setLimitDay();
					mDate = mLimitday;
					getController().showDialog("ROUTE_SET_ALERT_DAY_AFTER");
				}else{
					mHour = h;
					mMinute = m;
					// The date parts come from the cached mYear, mMonth and mDay rather than from
					// mDate itself.
					mDate.set(mYear, mMonth, mDay, mHour, mMinute);
					setSdf();
					onClickFlg = true;
				}
				UpdateListView();
			}
			dialog_time.dismiss();
			}
		});

	}

	private AdapterView.OnItemClickListener setListClickListener(){

		return new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {

			}
		};
	}

	// 通知開始・通知終了の選択ダイアログのリスナー
	private class DialogListener implements DialogInterface.OnClickListener{

		/**
		 * Handles a pick in either inform dialog. clicked_position decides whether which is stored
		 * as the start or the end index; then the rows are refreshed, the dialog is closed and the
		 * tap guard is released.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			zLog.d("  ===*=== DisligListener->onClick ===*===");
			if(clicked_position == ID_INFORM_START){
				informStartPosition = which;
			}else if(clicked_position == ID_INFORM_END){
				informEndPosition = which;
			}
			reloadData();
			dialog.dismiss();
			onClickFlg = true;

		}
	}


	/**
	 * Named codes 0 to 15 for the rows and outcomes of registration. They are separate from the
	 * ID_ row positions computed in UpdateListView, which follow the real row order including
	 * headers.
	 */
	public static class Action {
		public static final int CAR_NAME = 0;//登録された車名
		public static final int DEPARTURE_DATE = 1; //出発日時
		public static final int DEPARTURE_TIME = 2; //出発日時
		public static final int INFORM_START = 3; //出発何分前に通知するかの設定
		public static final int INFORM_END = 4; //出発何分後に通知するかの設定
		public static final int ROUTE_TYPE = 5; //ルートタイプの選択
		public static final int REPEAT_CHECK = 6; //リピートのON/OFF設定
		public static final int REPEAT_WEEK_DAY = 7; //リピートの曜日設定
		public static final int REPEAT_WEEKS = 8; //リピートの周期設定

		public static final int REGIST_LIST = 9; //リモートリストの登録
		public static final int REGIST_FINISH = 10; //リモートリストの登録完了
		public static final int REGIST_FAILED = 11; //リモートリストの登録失敗
		public static final int REGIST_SERVER_ERROR = 12; //リモートリストのサーバ処理エラー
		public static final int DATE_ERROR = 13; //リモートリストの出発日付、現在時刻エラー
		public static final int NW_ERROR = 14; //リモートリストのNW通信エラー
		public static final int REPETITION_ERROR = 15; //リモートリストのリピート日付エラー
	}

	/**
	 * ERR_NG and ERR_INTERNAL share the value -1.
	 */
	public static final int ERR_OK = 0;
	public static final int ERR_NG = -1;
	public static final int ERR_INFO_RES = -2;
	public static final int ERR_NOT_CONNECTED = -4;
	public static final int ERR_INTERNAL = -1;

	/**
	 * OK on INP_MSGD-007, the decision confirmation, checks the departure against now with mDate's
	 * seconds set to 59. At 10:15:30, a departure of 10:15:00 becomes 10:15:59 and registers at
	 * once. A departure of 10:14 sets PushDecisionBeforeCurrentTime and shows
	 * RGDP009_DIALOG_MESSAGE1 instead.
	 */
	@Override
	public void onCustomDialogOkClick(final Bundle args) {
		String messageCode = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (messageCode != null) {
			switch (messageCode) {
				case "INP_MSGD-007":
					mToday = Calendar.getInstance();
					mDate.set(Calendar.SECOND, 59);
					if(mDate.before(mToday)){
						PushDecisionBeforeCurrentTime = true;
						getController().showDialog("RGDP009_DIALOG_MESSAGE1");
					}else{
						registRemoteList();
					}
					break;
				// OK on any of the three time alerts clamps mDate: to mLimitday after DAY_AFTER,
				// otherwise to mToday. It then refreshes the strings and re-arms taps, and goes on
				// to register with the clamped time only when the alert came from the decision
				// path.
				case "ROUTE_SET_ALERT_DAY_BEFORE":
				case "ROUTE_SET_ALERT_DAY_AFTER":
				case "RGDP009_DIALOG_MESSAGE1":
					if(messageCode.equals("ROUTE_SET_ALERT_DAY_AFTER")){
						setMDate(mLimitday);
					}else{
						setMDate(mToday);
					}
					setSdf();
					convertCalenderToString();
					onClickFlg = true;
					if(PushDecisionBeforeCurrentTime){
						PushDecisionBeforeCurrentTime = false;
						registRemoteList();
					}
					break;
				// OK on the success dialog opens the remote list through Apps.startTaldevoLink and
				// then leaves the screen. On a MapFragmentController the transition runs with
				// animation disabled, and animation is re-enabled afterwards.
				case "INP_MSGD-071":
		    		Apps.startTaldevoLink(getController().getActivity(), "openRemoteList");
		    		if(getController() instanceof MapFragmentController)
		    		{
		    			MapFragmentController controller = (MapFragmentController)getController();
		    			controller.setDisableAnimation(true);
		    			previous();
		    			controller.setDisableAnimation(false);
		    		}
		    		else
		    		{
		    			previous();
		    		}
					break;
				default:
					super.onCustomDialogOkClick(args);
					break;
			}
		}
	}

	/**
	 * Closing the success dialog leaves the screen without opening the remote list. Closing the
	 * decision confirmation does nothing, and closing RGDP009_DIALOG_MESSAGE1 drops the pending
	 * registration.
	 */
	@Override
	public void onCustomDialogCloseClick(final Bundle args) {
		String messageCode = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (messageCode != null) {
			switch (messageCode) {
				case "INP_MSGD-071":
					previous();
					break;
				case "INP_MSGD-007":
					break;
				case "RGDP009_DIALOG_MESSAGE1":
					PushDecisionBeforeCurrentTime = false;
					super.onCustomDialogCloseClick(args);
					break;
				default:
					super.onCustomDialogCloseClick(args);
					break;
			}
		}
	}

	/**
	 * A null code is ignored, an input-parameter error shows INP_MSGD-072, a success code shows
	 * nothing, and every other code goes to the superclass.
	 */
	@Override
	public void receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode errorCode) {
		if (errorCode == null) {
			return;
		}
		switch (errorCode) {
			case TaldevoFrameworkInputParameterErrorCode: //引数不正
				getController().showDialog("INP_MSGD-072");
				break;
			case TaldevoFrameworkErrorCodeSuccess:
				break;
			default:
				super.receiveEventErrorHandling(errorCode);
				break;
		}
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to bracketed one-character
	 * Japanese day labels; any other value gives null.
	 */
	@SuppressWarnings("unused")
	private String getDayofWeek(int dow) {
		String result = null;
		switch(dow) {
		case 1 :
			result = "(日)";
			break;
		case 2 :
			result = "(月)";
			break;
		case 3 :
			result = "(火)";
			break;
		case 4 :
			result = "(水)";
			break;
		case 5 :
			result = "(木)";
			break;
		case 6 :
			result = "(金)";
			break;
		case 7 :
			result = "(土)";
			break;
		}
		return result;
	}

	//設定可能な最終日
	private void setLimitDay(){
		// Recomputes the limit as the current instant plus 30 days, takes the hour and minute from
		// mToday as it stands when called, and pushes the result to the end of that minute.
		mLimitday = Calendar.getInstance();
		mLimitday.add(Calendar.DAY_OF_MONTH, 30);
		mLimitday.set(Calendar.HOUR_OF_DAY, mToday.get(Calendar.HOUR_OF_DAY));
		mLimitday.set(Calendar.MINUTE, mToday.get(Calendar.MINUTE));
		mLimitday.set(Calendar.SECOND, 59);
		mLimitday.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * Refreshes the cached date parts from mDate and writes the formatted date and time straight
	 * into the SET_DATE_BUTTON and SET_TIME_BUTTON views on the activity. The text is skipped when
	 * either view is missing, but the tap guard is always re-armed.
	 */
	private void setBtnText(){
        MainActivity activity = (MainActivity)getController().getActivity();
        Button setDateButton = (Button) activity.findViewById(R.id.SET_DATE_BUTTON);
        Button setTimeButton = (Button) activity.findViewById(R.id.SET_TIME_BUTTON);

		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);

		if(setDateButton != null && setTimeButton != null){
			setDateButton.setText(sdf_date.format(mDate.getTime()));
			setTimeButton.setText(sdf_time.format(mDate.getTime()));
		}
		onClickFlg = true;
	}

	@Override
	public void didUpdateAtMapModel(MapModelListner.MapModelUpdateType type) {
	}

	protected int getGuideWidgetId() {
		return R.id.LAYOUT_MAP_DEMO;
	}

}
