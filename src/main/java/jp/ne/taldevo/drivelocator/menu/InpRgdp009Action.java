package jp.ne.taldevo.drivelocator.menu;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.CustomTimePickerDialog;
import jp.ne.taldevo.drivelocator.UIFramework.TimeData;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryData;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.model.SpotRegistration;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.File;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

import org.json.JSONException;
import org.json.JSONObject;

public class InpRgdp009Action extends AbstractAction implements FwConnectListener, SpotRegistration.revGeocodingResult {
	/**
	 * Name of a private file holding a `RoutePlan` whose `p_m*` fields carry the chosen date and
	 * time. `saveDepartureArrivalTime` writes it just before each calculation, and `activate`
	 * reads it and then deletes it on the replanning path.
	 */
	private final String TemporaryTimeFileName = "tmpDepartureArrivalTime.dat";
	/**
	 * Window codes for the close dialogs. The fourth one is the restore prompt shown when a stored
	 * `routePlan.dat` exists: OK reloads the file and Close deletes it.
	 */
	private final String  EDIT_ROUTE_SETTING_CLOSE_DIALOG   = "edit_route_setting_close_dialog";
	private final String  EDIT_ROUTE_SETTING_CLOSE_DIALOG2  = "edit_route_setting_close_dialog2";
	private final String  EDIT_ROUTE_SETTING_CLOSE_DIALOG4  = "edit_route_setting_close_dialog4";
	/**
	 * Compared with the system `time_12_24` setting in `setSdf`. Any other non-null value selects
	 * the 12-hour format.
	 */
	private final String STR_24 = "24";
	
	/**
	 * Restores through the `Parcel` constructor, which only calls `super`. Because `writeToParcel`
	 * writes none of this class's own fields, a restored instance starts again with the defaults
	 * declared below, for example `initFlag` set to true.
	 */
	public static final Parcelable.Creator<InpRgdp009Action> CREATOR = new Parcelable.Creator<InpRgdp009Action>() {
		@Override
		public InpRgdp009Action createFromParcel(final Parcel in) {
			return new InpRgdp009Action(in);
		}
		@Override
		public InpRgdp009Action[] newArray(final int size) {
			return new InpRgdp009Action[size];
		}
	};

	private static final String TAG = "InpRgdp009Action";
	/**
	 * Snapshot of the plan taken on the first activation. `isSave` compares the working plan with
	 * it to decide whether anything has been edited.
	 */
	private RoutePlan initRoutePlan = null;
	/**
	 * Working copy edited by every control on the screen. It is copied into the shared
	 * `RouteGuideModel.RouteArray` only when saving a route or starting a calculation.
	 */
	private RoutePlan routePlan = null;
	/**
	 * True until the first `activate`. Later activations, for example after returning from the
	 * point search screen, keep `routePlan` and only repaint it.
	 */
	private boolean initFlag = true;
	/**
	 * Makes `previous()` work in two passes. The first call decides what to persist, sets this
	 * flag and calls itself again, so the second call reaches `super.previous()`.
	 */
	private boolean finishFlag = false;
	/**
	 * True when the arguments carry a saved-route index `no`. In that case `isSave` compares
	 * against that stored route, and saving a route may reuse the index even when the limit of
	 * saved routes is reached.
	 */
	private boolean saveRouteFlag = false;
	private int indexNo = -1;
	/**
	 * Row index taken from the tag of the last clicked add, swap, delete or row view. The
	 * point-selection callbacks read this field when their result arrives, not a copy taken at
	 * click time.
	 */
	private int insertIndex = 0;
	/**
	 * True when the `REPLANNING_FLAG` argument is set or guidance is running. It makes `init`
	 * snapshot the current result and makes `activate` restore the time from the temporary file.
	 */
	private boolean isRePlanning = false;
	private boolean isGuiding = false;
	/**
	 * Set when the progress dialog is closed, so that a calculation result arriving afterwards is
	 * ignored by `onUpdateRoute`.
	 */
	private boolean bCancelFlag = false;
	/**
	 * Stops `startRouteSearch` from starting twice while its progress dialog is up. Dialog button
	 * callbacks and `onUpdateRoute` clear it.
	 */
	private boolean bShowDialog = false;
	private boolean initStatus = false;
	/**
	 * Only when this is true does `saveRoutePlan` write `routePlan.dat`. It is set together with
	 * `bRecoveryDialog` when the screen is opened with the boolean `KEY_PARAM`.
	 */
	private boolean bFromRouteSetting = false;
	/**
	 * One-shot request to offer restoring a stored `routePlan.dat`. `activate` clears it after the
	 * first check, whether or not a file existed.
	 */
	private boolean bRecoveryDialog = false;
	public boolean bMotorcycleMember = false;

	/**
	 * Debounce for the date and time buttons. It is false while a picker is open and set back to
	 * true by the picker's cancel and accept paths or by
	 * `setDepartureArrivalDateAndTimeToButtonText`.
	 */
	private boolean onClickFlg			= true;

	private CheckBox checkBoxDeparture;
	private CheckBox checkBoxArrival;
	
	private Button btn_date;
	private Button btn_time;

	/**
	 * Mirror of `mDate` refreshed by `setDepartureArrivalDateAndTimeToButtonText`. The month is
	 * zero-based as in `Calendar.MONTH`, and these fields, not `mDate`, are what
	 * `startRouteCalculating` and `saveDepartureArrivalTime` use.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	private boolean hour24;
	
	private SimpleDateFormat sdf_date    = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Points to `sdf_time1` (24-hour) or `sdf_time2` (12-hour with AM/PM) depending on the system
	 * setting. It stays null until `setSdf` runs, so `setSdf` must precede any formatting of the
	 * time button.
	 */
	private SimpleDateFormat sdf_time;
	private final SimpleDateFormat sdf_time1  = new SimpleDateFormat("HH:mm");
	private final SimpleDateFormat sdf_time2  = new SimpleDateFormat("hh:mm a");

	private DatePickerDialog dialog_date;
	public CustomTimePickerDialog dialog_time;

	/**
	 * The chosen departure or arrival moment. It is replaced by a new `Calendar` in several
	 * places, so other code must not keep a reference to it.
	 */
	private Calendar  mDate;

	/**
	 * Lower bound used by the pickers. The end button sets it to null after a past time is
	 * rejected, which tells the OK handler of that alert to reset to now and start the search by
	 * itself.
	 */
	private Calendar  mToday;
	/**
	 * Upper bound of selectable times: thirty days ahead at the current hour and minute, with
	 * seconds and milliseconds set to 59.999. `settingLimitDay` and `setLimitDay` build it.
	 */
	private Calendar mLimitDay;
	/**
	 * Shared `TimeData` singleton that is handed to the time picker. The picker's OK handler reads
	 * the hour and minute from this object rather than from the picker view.
	 */
	private TimeData mTimeData;
	
	/**
	 * Snapshot of the shared route model taken by `reserver_result` and written back by
	 * `store_result`. The vectors hold references to the same point and result objects, not
	 * copies.
	 */
	public Vector<CustomPoint> rsvRouteArray;
	public Vector<RouteResultData> rsvRouteResultArray;
	public  RouteResultData rsvRouteResult;
	public RouteSummaryData rsvSummary;
	
	/**
	 * Address of the current position resolved by `LocationSearchNowPositionObserver`. Once it is
	 * non-null, `getNowPointName` skips the lookup and registers the history directly.
	 */
	private String nowPosName = null;

	public InpRgdp009Action() {
	}

	protected InpRgdp009Action(final Parcel in) {
		super(in);
		zLog.v("InpRgdp009Action", "InpRgdp009 parcel");
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		zLog.v("InpRgdp009Action", "InpRgdp009 parcel");
		super.writeToParcel(dest, flags);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void Active(final boolean active) {
		super.Active(active);

		if (active) {
			activate();
		}
		else {
			startRouteLock = true;
			if(dialog_date != null){
				zLog.d("InpRgdp009Action", "InpRgdp009Action dialog_date Cancel");
				dialog_date.cancel();
			}
			if(dialog_time != null){
				zLog.d("InpRgdp009Action", "InpRgdp009Action dialog_time Cancel");
				dialog_time.cancel();
			}
		}
	}

	@Override
	public View getLayout(final LayoutInflater inflater, final ViewGroup container) {
		View view = null;
		try{
			view = super.getLayout(inflater, container);
		}catch (final Exception e) {
			zLog.e(e);
		}
		return view;
	}

	@Override
	public void init(final AbstractFragmentController cont) {
		super.init(cont);
		zLog.v("InpRgdp009Action", "InpRgdp009 init");
		rsvRouteArray = new Vector<CustomPoint>();
		rsvRouteResultArray = new Vector<RouteResultData>();
		rsvRouteResult = null;
		rsvSummary = null;
		mTimeData = TimeData.getInstance();

		final Bundle args = cont.getArguments();
		indexNo = args.getInt("no", -1);
		// A running guidance counts as replanning even when the flag is absent.
		isRePlanning = args.getBoolean("REPLANNING_FLAG", false) || RouteGuideModel.sharedManager().isGuide();
		isGuiding =RouteGuideModel.sharedManager().isGuide();
		// Snapshots the current result before anything on this screen changes the shared model, so
		// a failed or cancelled search can put it back.
		if(isRePlanning){
	    	reserver_result();
		}
		initStatus = args.getBoolean("KEY_PARAM", false);
		// Opening with `KEY_PARAM` true enables persisting the edits to `routePlan.dat` and
		// offering to restore an earlier file.
		if(initStatus){
			bRecoveryDialog = true;
			bFromRouteSetting = true;
		}
		this.saveRouteFlag = indexNo != -1 ? true : false;
	}

	/**
	 * Builds the working plan on the first activation and then paints all controls from it. Any
	 * exception is logged, and the screen is left as far as it got.
	 */
	private void activate() {
		try {
			final MainActivity mainActivity = getActivity();

			final String routeTitle = mainActivity.getResources().getString(R.string.edit_route_setting_title);
			final View title = mainActivity.findViewById(R.id.inp_rgdp_009_group1);
			final TextView title_text = (TextView)title.findViewById(R.id.TEXT_HEADER);
			title_text.setText(routeTitle);
			
			settingCheckBox();

			
			final Button btn_now_position = (Button) mainActivity.findViewById((R.id.BTN_MENU_NOW_POSITION));
			final int target = getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID", 0);

			// The current-position button is hidden when the route result layout is on the back
			// stack or is the root target passed in the arguments.
			if (checkBackStackTargetLayoutID(R.layout.inp_rgdp_002) || (R.layout.inp_rgdp_002 == target)) {
				btn_now_position.setVisibility(View.INVISIBLE);
			}
			// Releases the lock raised on deactivation, so searches can run again.
			startRouteLock = false;

			if( initFlag ){
				// A saved route is loaded into the shared `RouteArray` by index. Its time starts
				// at the current moment, like a new route.
				if( saveRouteFlag ){
					zLog.v("InpRgdp009Action", "InpRgdp009:保存ルート呼び出し");
					RouteGuideModel.sharedManager().RouteArray.removeAllObjects();
					JNIString routeName = new JNIString();
					RouteGuideModel.sharedManager().getSaveRoute( indexNo, routeName, RouteGuideModel.sharedManager().RouteArray );
					// 保存ルートは日時を持たない: 新規と同じく現在の日時から
					mDate = Calendar.getInstance();
					mToday = getCurrentTimeWithSetZeroOfSeconds();
					settingLimitDay();
				}
				else if( isRePlanning ){
					// The replanning path restores the date and time saved before the last
					// calculation and deletes the file, so the next entry starts from the current
					// time. `mToday` and `mLimitDay` are not set on this path, and the pickers
					// build the limit lazily.
					zLog.v("InpRgdp009Action", "InpRgdp009:ルート行程からの遷移");
					loadDepartureArrivalTime();
					deleteDepartureArrivalTime();
					Calendar departure_arrival_time = Calendar.getInstance();
					// `set` changes only the year, month, day, hour and minute. The seconds and
					// milliseconds of `getInstance()` remain, and `clearAndSetDate` copies only
					// those five fields into a fresh `mDate`.
					departure_arrival_time.set( mYear, mMonth, mDay, mHour, mMinute );
					clearAndSetDate( departure_arrival_time );
				} else if (RouteGuideModel.sharedManager().isGuide()) {
					// While guiding, the points of the running route are reloaded into the shared
					// array.
					RouteGuideModel.sharedManager().RouteArray.removeAllObjects();
					RouteGuideModel.sharedManager().LoadCurrentRouteInfo(false);
					zLog.v("InpRgdp009Action" , "InpRgdp009:案内中");
				} else if (isFromResultRoute() || (ExternalStartModel.getInstance().isNaviExternalStart() && !ExternalStartModel.getInstance().isEndExtNavi())){
					// When returning from a route result or during an unfinished external launch,
					// the shared `RouteArray` is used as it stands, and only the time is reset to
					// now.
					zLog.v("InpRgdp009Action" , "InpRgdp009:素通り");
					mDate = Calendar.getInstance();
					mToday = getCurrentTimeWithSetZeroOfSeconds();
					settingLimitDay();
				} else {
					// A new plan takes its options from the stored navigation settings and
					// preferences, starts at the current position and optionally adds a
					// destination passed in the arguments.
					RouteGuideModel.sharedManager().RouteArray.removeAllObjects();
					RouteGuideModel.sharedManager().RouteArray.DepatureArrivalFlg = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_SPECIFY_TIME);

					// `settingDepartureArrivalCheckBox` later sets both check boxes again from
					// `DepatureArrivalFlg`, which was read from the preference just above.
					checkBoxDeparture.setChecked(true);

					final InpLocalData local = InpLocalData.getInstance();

					RouteGuideModel.sharedManager().RouteArray.SearchType = RoutePlanningModel.convE2U(local.getNaviSettingRoute());
					mDate = Calendar.getInstance();
					mToday = getCurrentTimeWithSetZeroOfSeconds();
					settingLimitDay();

					RouteGuideModel.sharedManager().RouteArray.EtcEnable = local.isNaviSettingEtc();
					// Smart IC is only enabled when ETC is enabled as well.
					RouteGuideModel.sharedManager().RouteArray.SmartICEnable = (RouteGuideModel.sharedManager().RouteArray.EtcEnable)
							&& (local.isNaviSettingSmartIC());
					// Motorcycle members keep the stored vehicle type here, and the block after
					// the branches forces MINI for them.
					if (isMotorcycleMember()){
						bMotorcycleMember = true;
					} else {
						RouteGuideModel.sharedManager().RouteArray.VehicleType = NaviIF.ENE_VehicleType.valueOf((local.getNaviSettingCarModel()));
					}
	
					RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Usable = local.isNaviSettingKappa();
					RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Sound = local.isNaviSettingKappaAlarm();
					RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Vibration = local.isNaviSettingKappaVibration();

					final CustomPoint current_point = new CustomPoint();
					current_point.initCurrent();
					RouteGuideModel.sharedManager().RouteArray.addObject( current_point );
					final Bundle arg = getController().getArguments();
					final String name = arg.getString("ROUTE_SEARCH_DISTINATION_NAME");
					final long lon = arg.getLong("ROUTE_SEARCH_DISTINATION_LON");
					final long lat = arg.getLong("ROUTE_SEARCH_DISTINATION_LAT");
					// The destination is added only when a name is present and both coordinates
					// are non-zero. The name is also used as its address.
					if( name != null && lon != 0 && lat != 0 ){
						addTransitPoint( name, lon, lat,name );
					}

					// The restore prompt is shown at most once, and only if `routePlan.dat` can be
					// read back.
					if( bRecoveryDialog ){
						if( isRoutePlan() ){
							showDialog(R.layout.dialog_cancel_ok, EDIT_ROUTE_SETTING_CLOSE_DIALOG4 , R.string.edit_route_restore_dialog_message, R.string.edit_route_restore_dialog_title );
						}
						bRecoveryDialog = false;
					}
					zLog.v("InpRgdp009Action", "InpRgdp009:初期化");
				}

				// The baseline and the working plan are separate clones, so editing `routePlan`
				// leaves both `initRoutePlan` and the shared `RouteArray` unchanged until a search
				// or save.
				initRoutePlan = RouteGuideModel.sharedManager().RouteArray.clone();
				routePlan = RouteGuideModel.sharedManager().RouteArray.clone();
				// Skipped points are dropped only when there are more than two points. Index 0,
				// the departure, is never examined, and `i--` rechecks the element that slid into
				// the removed slot. Example: A, B(skip), C(skip), D becomes A, D.
				if (routePlan.RoutePointArray.size() > 2) {
					// drop skipped points after the departure point
					for (int i = 1; i < routePlan.RoutePointArray.size(); i++) {
						if (routePlan.RoutePointArray.get(i).isbSkip()) {
							routePlan.RoutePointArray.removeElementAt(i);
							i--;
						}
					}
				}
				// The plan always keeps at least one point, so the list can draw a departure row.
				if (routePlan.RoutePointArray.size() == 0) {
					final CustomPoint p_point = new CustomPoint();
					p_point.initCurrent();
					routePlan.addObject(p_point);
				}
				// A single-point plan while an edit flag is still set (`isResultIndex` 2 or more)
				// resets that flag and the time.
				if (routePlan.RoutePointArray.size() == 1 && RouteGuideModel.sharedManager().isResultIndex >= 2) {
					RouteGuideModel.sharedManager().isResultIndex = 0;
					mDate = Calendar.getInstance();
				}
				// Replanning starts from the search condition of the route currently in use.
				if (isRePlanning) {
					final RouteResultData routeResult = RouteGuideModel.sharedManager().routeResult;
					if (routeResult != null) {
						routePlan.SearchType = routeResult.eRouteConditon;
					}
				}
			}
			else{
				zLog.v("InpRgdp009Action", "InpRgdp009:初期化なし");
			}
			initFlag = false;

			// Runs on every activation. For motorcycle members it forces MINI and greys out both
			// vehicle buttons, and `onViewClick` also ignores clicks on them while
			// `bMotorcycleMember` is set.
			if (isMotorcycleMember()){
				routePlan.VehicleType = NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI;
				bMotorcycleMember = true;

				final ToggleButton mini_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_1));
				mini_car.setEnabled(false);
				mini_car.setAlpha(0.5f);
				final ToggleButton normal_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_2));
				normal_car.setEnabled(false);
				normal_car.setAlpha(0.5f);
			}

			setRouteConditionLayout(routePlan);

		} catch (final Exception e) {
			zLog.e("InpRgdp009Action", "activate: Exception["+e.toString()+"]");
		}
	}

	/**
	 * Wires the departure and arrival check boxes as an exclusive pair. Flag 0 means a departure
	 * time is given and 1 means an arrival time, and each click persists the plan.
	 */
	private void settingCheckBox() {
		final MainActivity mainActivity = getActivity();
		checkBoxDeparture = (CheckBox) mainActivity.findViewById(R.id.CHECKBOX_TIME_SET_DEPARTURE);
		checkBoxArrival = (CheckBox) mainActivity.findViewById(R.id.CHECKBOX_TIME_SET_ARRIVAL);
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				String message = null;
				String debug = null;

				switch (view.getId()) {
					case R.id.CHECKBOX_TIME_SET_DEPARTURE:
						checkBoxDeparture.setChecked(true);
						checkBoxArrival.setChecked(false);

						routePlan.DepatureArrivalFlg = 0;
						message = "出発時刻指定";
						debug = "[DBG]Specify Start time";
						break;
					case R.id.CHECKBOX_TIME_SET_ARRIVAL:
						checkBoxDeparture.setChecked(false);
						checkBoxArrival.setChecked(true);
	
						routePlan.DepatureArrivalFlg = 1;
						message = "到着時刻指定";
						debug = "[DBG]Specify Goal time";
						break;
					default:
						return;
				}

				mainActivity.dubugtoastMakeText(message);
				zLog.v("InpRgdp009Action", debug);
				saveRoutePlan();
			}
		};

		checkBoxDeparture.setOnClickListener(listener);
		checkBoxArrival.setOnClickListener(listener);
	}

	/**
	 * Unchecks all six search-type buttons. A missing button is skipped.
	 */
	private void routeSearchConditionButtonDeCheck(){
		final MainActivity mainActivity = getActivity();
		final int[] ids = {
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_1,
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_2,
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_3,
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_4,
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_5,
				R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_6,
		};
		for (int i = 0; i < ids.length; ++i) {
			final ToggleButton b = (ToggleButton) mainActivity.findViewById((ids[i]));
			if (b != null) {
				b.setChecked(false);
			}
		}
	}

	/**
	 * Repaints every control from the plan and is called after each change that adds, removes or
	 * moves points. It publishes the point count as `routeArrayCount`, which `onViewClick` uses to
	 * label a row as destination.
	 */
	private void setRouteConditionLayout(final RoutePlan routePlan) {
		final MainActivity mainActivity = getActivity();

		RouteGuideModel.sharedManager().routeArrayCount = routePlan.RoutePointArray.size();

		settingRouteSearchConditionViewGroup(routePlan);
		settingDepartureArrivalCheckBox();

		final ToggleButton etc_use = (ToggleButton) mainActivity.findViewById(R.id.ETC_TOGGLE_BUTTON_1);
		if (etc_use != null) {
			etc_use.setChecked(routePlan.EtcEnable);
		}

		final ToggleButton mini_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_1));
		final ToggleButton normal_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_2));
		if ((mini_car != null) && (normal_car != null)) {
			// The vehicle buttons are driven by the field `this.routePlan`, not by the parameter.
			if (NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI == this.routePlan.VehicleType) {
				mini_car.setChecked(true);
				normal_car.setChecked(false);
			} else {
				mini_car.setChecked(false);
				normal_car.setChecked(true);
			}
		}

		settingRainAlarmToggleButton();

		final ToggleButton traffic = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1);
		if (traffic != null) {
			traffic.setChecked(routePlan.TrafficEnable);
		}

		final ToggleButton smart_ic = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_2);
		if (smart_ic != null) {
			smart_ic.setChecked(routePlan.SmartICEnable);
		}

		reloadTransitPointListView(routePlan);
		// Walks the whole window again on each repaint. `setOnClickListener` replaces the previous
		// listener, so repeated calls do not stack handlers.
		setEventListener((ViewGroup) mainActivity.getWindow().getDecorView().getRootView());
		reloadButtonBackground();
	}

	/**
	 * The sound and vibration toggles are enabled only while the alarm itself is usable. When the
	 * use button is missing, both are disabled.
	 */
	private void settingRainAlarmToggleButton() {
		final MainActivity mainActivity = getActivity();

		boolean bAlarmEnabled = false;
		final ToggleButton buttonUse = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_1);
		if (null != buttonUse) {
			buttonUse.setChecked(routePlan.KappaAlarm_Usable);
			bAlarmEnabled = routePlan.KappaAlarm_Usable;
		}

		final ToggleButton buttonSound = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_2);
		if (null != buttonSound) {
			buttonSound.setChecked(routePlan.KappaAlarm_Sound);
			buttonSound.setEnabled(bAlarmEnabled);
		}

		final ToggleButton buttonVibration = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_3);
		if (null != buttonVibration) {
			buttonVibration.setChecked(routePlan.KappaAlarm_Vibration);
			buttonVibration.setEnabled(bAlarmEnabled);
		}
	}

	/**
	 * Besides the check boxes, this refreshes the formats and the date and time button texts, so
	 * `mDate` must already be set.
	 */
	private void settingDepartureArrivalCheckBox() {
		final MainActivity mainActivity = getActivity();
		final CheckBox departure = (CheckBox) mainActivity.findViewById(R.id.CHECKBOX_TIME_SET_DEPARTURE);
		final CheckBox arrival = (CheckBox) mainActivity.findViewById(R.id.CHECKBOX_TIME_SET_ARRIVAL);
		if ((departure != null) && (arrival != null)) {
			if (routePlan.DepatureArrivalFlg == 0) {
				departure.setChecked(true);
				arrival.setChecked(false);
			} else {
				departure.setChecked(false);
				arrival.setChecked(true);
			}
		}
		setSdf();
		setDepartureArrivalDateAndTimeToButtonText();
	}

	/**
	 * Checks exactly one of the six search-type buttons and shows its description. A type not
	 * listed leaves all six unchecked.
	 */
	private void settingRouteSearchConditionViewGroup(final RoutePlan routePlan) {
		final MainActivity mainActivity = getActivity();
		final TextView view = (TextView) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT);

		routeSearchConditionButtonDeCheck();

		switch (routePlan.SearchType) {
		case PLAN_ROUTE_SEARCH_TYPE_SMART:
			final ToggleButton smart = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_1);
			if (smart != null) {
				smart.setChecked(true);
				view.setText(R.string.route1_info_text);
			}
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST:
			final ToggleButton fast = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_2);
			if (fast != null) {
				fast.setChecked(true);
				view.setText(R.string.route2_info_text);
			}
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
			final ToggleButton fast_free = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_3);
			if (fast_free != null) {
				fast_free.setChecked(true);
				view.setText(R.string.route3_info_text);
			}
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ETC:
			final ToggleButton etc = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_4);
			if (etc != null) {
				etc.setChecked(true);
				view.setText(R.string.route4_info_text);
			}
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
			final ToggleButton p_general = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_5);
			if (p_general != null) {
				p_general.setChecked(true);
				view.setText(R.string.route6_info_text);
			}
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ECO:
			final ToggleButton eco = (ToggleButton) mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_6);
			if (eco != null) {
				eco.setChecked(true);
				view.setText(R.string.route5_info_text);
			}
			break;
		default:
		}
	}

	/**
	 * Clears both columns before a rebuild, so rows from the previous plan do not stay.
	 */
	private void removeAllViewsFromTransitPointListView() {
		final ViewGroup p_point_layout = (ViewGroup) getActivity().findViewById(R.id.POINT_LIST_LAYOUT);
		if (p_point_layout != null) {
			p_point_layout.removeAllViews();
		}
		final ViewGroup btn_layout = (ViewGroup) getActivity().findViewById(R.id.BTN_LISTLAYOUT);
		if (btn_layout != null) {
			btn_layout.removeAllViews();
		}
	}

	/**
	 * Rebuilds two parallel columns with one entry per point: point rows in `POINT_LIST_LAYOUT`
	 * and add or swap buttons in `BTN_LISTLAYOUT`. The first row has cyan text and the start icon,
	 * the last row has the goal icon, and middle rows get a numbered via icon. A plan with one
	 * point also gets an empty destination row tagged -1.
	 */
	private void reloadTransitPointListView(final RoutePlan routePlan) {
		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			zLog.e("inflater is null");
			return;
		}

		final Resources res = getActivity().getResources();

		removeAllViewsFromTransitPointListView();

		final Vector<CustomPoint> point_array = routePlan.RoutePointArray;
		final int size = point_array.size();

		for (int i = 0; i < size; ++i) {
			final CustomPoint p_point = point_array.get(i);
			// A point counts as the current position when its name equals its start-point label.
			// `onViewClick` renames a current-position departure to that label so that this test
			// succeeds.
			p_point.setCurrentPos(p_point.getStartPoint().equals(p_point.getName()));

			final View vgroupPoint = inflater.inflate(R.layout.rgdp_032_listview_position, null);
			if (vgroupPoint == null) {
				// A failed inflation stops the rebuild, leaving the rows built so far.
				return;
			}
			setRoutePointToView(vgroupPoint, i, p_point);

			final TextView text = (TextView) vgroupPoint.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_1);
			if (i == 0) {
				text.setTextColor(ContextCompat.getColor(getActivity(), R.color.cyan));
				final ImageView img = (ImageView) vgroupPoint.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_2);
				if (img != null) {
					img.setVisibility(View.VISIBLE);
				}
			}
			else if (i == (size - 1)) {
				text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				final ImageView img = (ImageView) vgroupPoint.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_5);
				if (img != null) {
					img.setVisibility(View.VISIBLE);
				}
			}
			else {
				text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				final int iconId = getViaIconResId(point_array, i);
				final ImageView img = (ImageView) vgroupPoint.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_3);
				img.setImageResource(iconId);
				img.setVisibility(View.VISIBLE);
			}

			final View layout = vgroupPoint.findViewById(R.id.CUSTOM_LISTVIEW_LAYOUT_1);
			if (layout != null) {
				// The row index is stored as the tag and read back in `onViewClick` into
				// `insertIndex`.
				layout.setTag(i);
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						onViewClick(v);
					}
				});
				if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					layout.setBackgroundResource(R.drawable.rgdp_032_listview_position_background_yk);
				}
				final View vgroupBtn = inflater.inflate(R.layout.rgdp_032_listview_add_btn, null);
				if (vgroupBtn == null) {
					return;
				}
				setButton(vgroupBtn, i, size);
				// With only a departure, its delete button is disabled. The departure row is
				// followed by a placeholder destination row whose tag -1 makes a tap append a
				// destination.
				if (size == 1) {
					addPointAndButton(vgroupPoint, vgroupBtn);
					final Button deleteButton = (Button) vgroupBtn.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_1);
					if (deleteButton != null) {
						deleteButton.setBackgroundResource(R.drawable.btn_route_add_dis);
						deleteButton.setEnabled(false);
					}

					// empty destination row shown while only the departure point exists
					final View vgroupPoint2 = inflater.inflate(R.layout.rgdp_032_listview_position, null);
					if (vgroupPoint2 == null) {
						return;
					}
					// Index -1 makes `setRoutePointToView` show the not-set text and hide the
					// delete button. The point passed here is not displayed.
					setRoutePointToView(vgroupPoint2, -1, p_point);
					final ImageView destination_img = (ImageView) vgroupPoint2.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_5);
					if (destination_img != null) {
						destination_img.setVisibility(View.VISIBLE);
					}
					final Button destination_delete = (Button) vgroupPoint2.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_3);
					if (destination_delete != null) {
						destination_delete.setVisibility(View.VISIBLE);
						destination_delete.setEnabled(false);
					}
					final View layout2 = vgroupPoint2.findViewById(R.id.CUSTOM_LISTVIEW_LAYOUT_1);
					if (layout2 != null) {
						layout2.setTag(-1);
						layout2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								onViewClick(v);
							}
						});
					}
					final View vgroupBtn2 = inflater.inflate(R.layout.rgdp_032_listview_add_btn, null);
					if (vgroupBtn2 == null) {
						return;
					}
					setButton(vgroupBtn2, -1, size);
					addPointAndButton(vgroupPoint2, vgroupBtn2);
				} else {
					addPointAndButton(vgroupPoint, vgroupBtn);
				}
			}
		}
	}

	/**
	 * Tags the add and swap buttons of a row with its index. For the last row and the placeholder
	 * (-1), both are hidden. Example: with three points, rows 0 and 1 keep tagged buttons and row
	 * 2 shows none.
	 */
	void setButton(final View view, final int index, final int size) {
		final Button change = (Button) view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2);
		if (change == null) {
			zLog.e("changeButton is null");
			return;
		}
		final Button add = (Button) view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_1);
		if (add == null) {
			zLog.e("addButton is null");
			return;
		}

		if (index >= 0) {
			if (index == (size - 1)) {
				change.setVisibility(View.GONE);
				add.setVisibility(View.GONE);
			} else {
				change.setTag(index);
				add.setTag(index);
			}
		} else {
			change.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
		}
	}

	void setMarginTop(final View view, final int dimen) {
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		params.setMargins(params.leftMargin, dimen, params.rightMargin, params.bottomMargin);
		view.setLayoutParams(params);
	}

	/**
	 * The first child of each column keeps its layout margin, and each later one gets the list top
	 * margin from resources, so the two columns stay aligned row by row.
	 */
	void addPointAndButton(final View view_point, final View view_btn) {
		boolean bOffset = false;
		final ViewGroup p_point_layout = (ViewGroup) getActivity().findViewById(R.id.POINT_LIST_LAYOUT);
		if (p_point_layout != null) {
			p_point_layout.addView(view_point);
			bOffset = (p_point_layout.getChildCount() >= 2);
			if (bOffset) {
				setMarginTop(view_point, getActivity().getResources().getDimensionPixelSize(R.dimen.rgdp032_point_list_margin_top));
			}
		}
		final ViewGroup btn_layout = (ViewGroup) getActivity().findViewById(R.id.BTN_LISTLAYOUT);
		if (btn_layout != null) {
			btn_layout.addView(view_btn);
			if (btn_layout.getChildCount() >= 2) {
				setMarginTop(view_btn, getActivity().getResources().getDimensionPixelSize(R.dimen.rgdp032_button_list_margin_top));
			}
		}
	}

	/**
	 * Chooses the row label in this order: the point's name, then its stored address, then the
	 * map's address for its coordinates, then a text with latitude and longitude to six decimals.
	 * All four icons are hidden, and the caller shows the one it needs.
	 */
	void setRoutePointToView(final View view, final int index, final CustomPoint p_point) {
		final TextView p_point_name = (TextView) view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_1);
		if (p_point_name == null) {
			zLog.e("pointNameTextView is null");
			return;
		}

		final Button delete = (Button) view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_3);
		if (delete == null) {
			zLog.e("deleteButton is null");
			return;
		}

		String address = null;

		if (index >= 0) {
			final CustomMapView map = MapModel.getInstance().getMap();

			// Coordinates are stored in arc milliseconds and converted to degrees before the map
			// lookup.
			final double lon = MapModel.getInstance().MSToDegree(p_point.getLon());
			final double lat = MapModel.getInstance().MSToDegree(p_point.getLat());
			address = map.getAddress(lon, lat);

			delete.setTag(index);

			if (!p_point.getName().equals("")) {
				address = p_point.getName();
			} else if (!p_point.getAddr().equals("")) {
				address = p_point.getAddr();
			} else if (address == null || address.isEmpty()) {
				address = "緯度:" + String.format("%.6f", lat) + "、経度:" + String.format("%.6f", lon);
			}

			p_point_name.setText(address);
		} else {
			delete.setVisibility(View.GONE);
			p_point_name.setText("未設定");
		}

		ImageView image = (ImageView) view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_2);
		if (image != null) {
			image.setVisibility(View.INVISIBLE);
		}
		image = (ImageView) view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_3);
		if (image != null) {
			image.setVisibility(View.INVISIBLE);
		}
		image = (ImageView) view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_4);
		if (image != null) {
			image.setVisibility(View.INVISIBLE);
		}
		image = (ImageView) view.findViewById(R.id.CUSTOM_LISTVIEW_IMAGE_5);
		if (image != null) {
			image.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps a middle row index to a numbered via icon. Indices 1 to 5 have icons and any other
	 * index returns 0. With the limit of seven points, middle rows are exactly 1 to 5.
	 */
	private int getViaIconResId(final Vector<CustomPoint> p_point, final int index) {
		int res = 0;
		zLog.d("InpRgdp009Action", "RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() = "+ RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size());
		switch (index) {
		case 1:
			res = R.drawable.route_icon_via1;
			break;
		case 2:
			res = R.drawable.route_icon_via2;
			break;
		case 3:
			res = R.drawable.route_icon_via3;
			break;
		case 4:
			res = R.drawable.route_icon_via4;
			break;
		case 5:
			res = R.drawable.route_icon_via5;
			break;
		default:
		}
		return res;
	}

	/**
	 * Adjusts button states after a rebuild. With one point, swapping is disabled, and deleting is
	 * too if that point is the current position. With seven points, all add buttons are disabled
	 * and the last button row is hidden. The last swap is always disabled, and the end button is
	 * greyed out when `isStartRoute` is false.
	 */
	private void reloadButtonBackground() {
		final ViewGroup p_point_layout = (ViewGroup) getActivity().findViewById(R.id.POINT_LIST_LAYOUT);
		final ViewGroup btn_layout = (ViewGroup) getActivity().findViewById(R.id.BTN_LISTLAYOUT);
		if ((p_point_layout != null) && (btn_layout != null)) {
			final int count = p_point_layout.getChildCount();
			Button btn;
			for (int i = 0; i < count; ++i) {
				if(routePlan.RoutePointArray.size() ==1){
					final CustomPoint p_point1 = routePlan.RoutePointArray.get(0);
					if(p_point1 != null) {
						if(p_point1.isCurrentPos()){
							getDeleteButton(0).setEnabled(false);
						}
					}
					((Button) btn_layout.getChildAt(i).findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2)).setEnabled(false);
				}
				if(routePlan.RoutePointArray.size() == 7){
					((Button) btn_layout.getChildAt(i).findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_1)).setEnabled(false);
				}
			}
			final int btnCount = btn_layout.getChildCount();
			((Button) btn_layout.getChildAt((btnCount - 1)).findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2)).setEnabled(false);

			if(routePlan.RoutePointArray.size() == 7){
				btn_layout.getChildAt((btnCount - 1)).setVisibility(View.GONE);
			}

			if (!isStartRoute()) {
				btn = (Button) getActivity().findViewById(R.id.BTN_RGDP032_END);
				btn.setEnabled(false);
				btn.setAlpha(0.2f);
			}
		}
	}

	/**
	 * Returns the delete button of a given point row, or null when the list layout is missing.
	 */
	private Button getDeleteButton(final int index) {
		Button btn = null;
		View view = null;
		final ViewGroup p_point_layout = (ViewGroup) getActivity().findViewById(R.id.POINT_LIST_LAYOUT);
		if (p_point_layout != null) {
			view = p_point_layout.getChildAt(index);
			btn = (Button) view.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_3);
		}
		return btn;
	}

	/**
	 * Walks a view tree recursively and routes clicks to `onViewClick`. Toggle buttons are always
	 * wired; other buttons only when their id is found among the `R.id` constants. Any view whose
	 * class has a `getChildCount` method is treated as a group and searched further, and an
	 * exception on one child only skips that child.
	 */
	public void setEventListener(final ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			try {
				final View cView = viewGroup.getChildAt(i);
				if (cView.getClass().getName().endsWith(".ToggleButton")
						|| ((cView.getClass().getName().endsWith(".ImageButton")
								|| cView.getClass().getName().endsWith(".Button")
								|| cView.getClass().getName().endsWith(".RadioButton"))
								&& findViewId(cView.getId()))) {
					cView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							onViewClick(v);
						}
					});
				} else {
					final Method[] methods = cView.getClass().getMethods();
					if (findMethod(methods, "getChildCount")) {
						final ViewGroup childGroup = (ViewGroup) cView;
						if (childGroup.getChildCount() > 0) {
							setEventListener(childGroup);
						}
					}
				}
			} catch (final Exception e) {
				zLog.d(e);
			}
		}
	}

	public boolean findMethod(final Method[] methods, final String methodName) {
		for (final Method method : methods) {
			if (method.getName().equals(methodName))
				return true;
		}
		return false;
	}

	/**
	 * Scans every public field of `R.id` by reflection, so the cost grows with the number of ids
	 * in the app. A read failure logs the error and returns whatever was found so far.
	 */
	public boolean findViewId(final int viewId) {
		boolean ret = false;

		final Field[] f = R.id.class.getFields();
		try {
			for (final Field value : f) {
				if (viewId == Integer.parseInt(value.get(R.id.class).toString())) {
					ret = true;
					break;
				}
			}
		} catch (final Exception e) {
			zLog.e(e);
		}
		return ret;
	}

	@Override
	public void onViewClick(final View view) {
        if( getController().isDialogShowing() ) {
            return;
        }

		if(isPrevious() || isForwarding()){
			return;
		}

		final MainActivity mainActivity = getActivity();
		boolean bFlg = true;
		switch (view.getId()) {
		case R.id.BTN_MENU_NOW_POSITION:
			// Outside route-setting mode, or during guidance, it goes straight to the current
			// position. Otherwise it first persists the plan if it differs from every saved
			// version.
			if(RouteGuideModel.sharedManager().isGuide() || !initStatus){
				current_position();
				break;
			}

			if (!isSave()) {
				saveRoutePlan();
			}
			current_position();
			break;
		// The end button closes any open picker before validating the time and starting a search.
		case R.id.BTN_RGDP032_END:
			if (null != dialog_date) {
				zLog.d("InpRgdp009Action", "InpRgdp009Action dialog_date Cancel");
				dialog_date.cancel();
			}
			if (null != dialog_time) {
				zLog.d("InpRgdp009Action", "InpRgdp009Action dialog_time Cancel");
				dialog_time.cancel();
			}

			final ToggleButton bEtcView = (ToggleButton) mainActivity.findViewById(R.id.ETC_TOGGLE_BUTTON_1);
			// Smart IC is recomputed from the ETC toggle and the stored setting, since the ETC
			// toggle may have changed since the smart IC button was set.
			routePlan.SmartICEnable = (bEtcView.isChecked()) && (InpLocalData.getInstance().isNaviSettingSmartIC());

			String debugstr =
					String.format("設定時刻 = %4d/%d %2d:%2d", mDate.get(Calendar.YEAR), mDate.get(Calendar.DATE), mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
			zLog.d("カレンダーチェック", debugstr);
			// Both times are compared at minute precision: `mDate` loses its seconds too, so a
			// time in the current minute is accepted.
			final Calendar currentTime = getCurrentTimeWithSetZeroOfSeconds();
			mDate.set(Calendar.SECOND, 0);
			mDate.set(Calendar.MILLISECOND, 0);

			// The edit marker is cleared unless this is a replan outside guidance.
			if(!isRePlanning || isGuiding) {
				RouteGuideModel.sharedManager().isResultIndex = 0;
			}
			// The chosen options become the stored defaults before the time check, so they are
			// kept even if the time is rejected.
			saveSetting();
			// For a past time, the search is handed to the alert's OK handler. Because `mToday` is
			// null, that handler resets the time to now and starts the search.
			if (mDate.before(currentTime)) {
				bFlg = false;
				mToday = null;
				getController().showDialog("RGDP009_DIALOG_MESSAGE1");
			}

            if (bFlg) {
                saveRoutePlan();
                startRouteSearch();
            }
			break;
		case R.id.BTN_RGDP032_MY_ROUTE_SAVE:
			// A route is saved only with more than one point. New saves are refused at 1000 stored
			// routes, while editing an existing index passes its number on to the save screen.
			if (routePlan.RoutePointArray.size() != 1) {
				if ((RouteGuideModel.sharedManager().getSaveRouteInfo().size() >= 1000) && !saveRouteFlag) {
					showDialog(R.layout.dialog_ok, "RGDP-032-2", R.string.edit_route_setting_alert_over_save);
				}
				else {
					RouteGuideModel.sharedManager().RouteArray = routePlan.clone();
					final Bundle bundle = new Bundle();
					if (indexNo != -1) {
						bundle.putInt("no", indexNo);
					}
					forward(R.layout.rgdp_033, null, bundle, 0);
				}
			}
			break;
		case R.id.BTN_RGDP032_MY_ROUTE: // 保存ルートの一覧
			forward(R.layout.rgdp_035, null, null, 0);
			break;
		case R.id.CAR_TYPE_BUTTON_1:
		case R.id.CAR_TYPE_BUTTON_2:
			if (!bMotorcycleMember) {
				final boolean bMini = (R.id.CAR_TYPE_BUTTON_1 == view.getId());
				mainActivity.dubugtoastMakeText("ルート探索条件：" + (bMini ? "MINI" : "NORMAL"));
				zLog.v("InpRgdp009Action", "[DBG]Car Type: " + (bMini ? "MINI" : "NORMAL"));
	
				final ToggleButton mini_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_1));
				final ToggleButton normal_car = (ToggleButton) mainActivity.findViewById((R.id.CAR_TYPE_BUTTON_2));
				mini_car.setChecked(bMini);
				normal_car.setChecked(!bMini);
				routePlan.VehicleType = (bMini) ? NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI : NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_ORDINARY;
				saveRoutePlan();
			}
			break;
		case R.id.CUSTOM_LISTVIEW_BUTTON_1:
			if (view.getTag() != null) {
				// Add button: the tag gives the row below which to insert. The shared
				// `insertIndex` is 0 for the first row and the row plus one otherwise. Example:
				// add under row 1 of three points gives a shared index of 2, and the callback
				// inserts at `insertIndex + 1`, which is 2.
				insertIndex = (Integer) view.getTag();
			}
			RouteGuideModel.sharedManager().isInsertFlg = true;
			if (insertIndex <= -1) {
				insertIndex = 0;
				RouteGuideModel.sharedManager().insertIndex = insertIndex;
			}else{
				if(insertIndex == 0){
					RouteGuideModel.sharedManager().insertIndex = insertIndex;
				} else{
					RouteGuideModel.sharedManager().insertIndex = insertIndex + 1;
				}
				RouteGuideModel.sharedManager().isResultIndex = 2;

				appendDepartureArrivalPointOrInsert();
			}
			break;
		case R.id.CUSTOM_LISTVIEW_BUTTON_2:
			mainActivity.dubugtoastMakeText("入れ替え");
			if (view.getTag() != null) {
				insertIndex = (Integer) view.getTag();
			}
			// Swaps the row with the one below it. The last row has no swap button, so
			// `insertIndex + 1` stays in range for tagged buttons.
			routePlan.exchangeObjectAtIndex(insertIndex, (insertIndex + 1));

			saveRoutePlan();
			setRouteConditionLayout(routePlan);
			break;
		case R.id.CUSTOM_LISTVIEW_BUTTON_3:
			mainActivity.dubugtoastMakeText("削除");
			if (view.getTag() != null) {
				insertIndex = (Integer) view.getTag();
			}
			// After a delete, an empty plan gets a current-position point again, keeping at least
			// one row.
			routePlan.removeObjectAtIndex(insertIndex);

			if (routePlan.RoutePointArray.size() == 0) {
				final CustomPoint p_point = new CustomPoint();
				p_point.initCurrent();
				routePlan.insertObject(p_point, 0);
			}
			saveRoutePlan();
			setRouteConditionLayout(routePlan);
			break;
		case R.id.CUSTOM_LISTVIEW_LAYOUT_1:
			if (view.getTag() != null) {
				insertIndex = (Integer) view.getTag();
			}
			// Row tap: the placeholder (-1) appends a destination at index 1. Any other row opens
			// the point search to replace that point, labelled as departure, destination or via
			// point. Example: with three points, tapping row 2 gives a shared index of 3, which
			// equals `routeArrayCount`, so the row is labelled destination.
			RouteGuideModel.sharedManager().isInsertFlg = false;
			if (insertIndex <= -1) {
				insertIndex = 1;
				appendDepartureArrivalPointOrInsert();
				RouteGuideModel.sharedManager().insertIndex = insertIndex;
			}else{
				String label = "";
				if(insertIndex == 0){
					RouteGuideModel.sharedManager().insertIndex = insertIndex;
					label = "ルート編集_出発地";
				} else{
					RouteGuideModel.sharedManager().insertIndex = insertIndex + 1;
					if(insertIndex + 1 == RouteGuideModel.sharedManager().routeArrayCount){
						label = "ルート編集_目的地";
					} else{
						label = "ルート編集_経由地";
					}
				}
				RouteGuideModel.sharedManager().isResultIndex = 2;
				RouteGuideModel.sharedManager().isEditing = true;

				mainActivity.setCallback(new ZdcCallback() {
					@Override
					public void onResult(final JSONObject result) {
						if (result != null) {
							try {
								final CustomPoint point = (CustomPoint)result.get("data");
								// A current-position point chosen as departure is renamed to its
								// start-point label, so the rebuild recognises it as the current
								// position again.
								if(insertIndex == 0 && point.isCurrentPos()){
									point.setName(point.getStartPoint());
								}
								routePlan.replaceObjectAtIndex(insertIndex, point);
								RouteGuideModel.sharedManager().isEditing = false;

								saveRoutePlan();
								setRouteConditionLayout(routePlan);
							} catch( final JSONException e ) {
								zLog.e("InpRgdp009Action", "onResult: Exception["+e.toString()+"]");
							}
						}
					}
				}, getController());
				// This is the controller's own arguments bundle, so `KEY_PARAM` now holds the
				// label string for the next screen.
				final Bundle bundle = getController().getArguments();
				bundle.putString("KEY_PARAM", label);
				forward(R.layout.inp_menu_001, null, bundle, 1);
			}
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1:
			final ToggleButton bTrafficButton = (ToggleButton) view;
			// Turning traffic on needs a member status other than "0" or "No Data" and a campaign
			// kind other than "A" or "No Data". Otherwise the button is unchecked, a purchase
			// dialog opens, and `break` skips saving.
			if (!bTrafficButton.isChecked()) {
				mainActivity.dubugtoastMakeText("渋滞を考慮した検索 OFF");
			}
			else {
				String bAppMemberStatus = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_MEMBER_STATUS_KEY);
				String campaignKindStatus = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_CAMPAIGN_KIND_KEY);
				if (bAppMemberStatus.equals("0") || bAppMemberStatus.equals("No Data")) {
					bTrafficButton.setChecked(false);
					final Resources res = mainActivity.getResources();
					String txt_message = res.getString(R.string.setting_dialog_traffic_jam_cons_on_text);
					final Bundle bundle = new Bundle();

					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","RGDP-032-1");
					bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", txt_message);
					bundle.putString("CUSTOM_DIALOG_OK_BTN","購入画面へ");
					getController().showDialog(bundle);

					break;
				} else if (campaignKindStatus.equals("A") || campaignKindStatus.equals("No Data")) {
					bTrafficButton.setChecked(false);
					final Resources res = mainActivity.getResources();
					String txt_message = res.getString(R.string.setting_dialog_traffic_jam_cons_on_text);
					final Bundle bundle = new Bundle();

					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","RGDP-032-1");
					bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", txt_message);
					bundle.putString("CUSTOM_DIALOG_OK_BTN","購入画面へ");
					getController().showDialog(bundle);
					break;
				}else{
					mainActivity.dubugtoastMakeText("渋滞を考慮した検索 ON");
				}
			}
			routePlan.TrafficEnable = bTrafficButton.isChecked();
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_2:
			final ToggleButton bSmartICButton = (ToggleButton) view;
			// Enabling smart IC shows an informational alert before the plan is saved.
			if (bSmartICButton.isChecked()) {
				showDialog(R.layout.dialog_ok,"SMARTIC_ALERT",R.string.edit_route_setting_smartic_dialog_message);

				mainActivity.dubugtoastMakeText("スマートICを考慮した探索 ON");
			}
			else {
				mainActivity.dubugtoastMakeText("スマートICを考慮した探索 OFF");
			}
			routePlan.SmartICEnable = bSmartICButton.isChecked();
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_1:
			// Each search-type button unchecks the whole group, checks itself, updates the
			// description text and stores the matching type.
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：スマート");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: Smart");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_1)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route1_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_2:
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：最速");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: Fast");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_2)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route2_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_3:
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：無料優先");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: Fast Free");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_3)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route3_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_4:
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：ETC");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: ETC");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_4)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route4_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_5:
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：一般最速");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: Fast General");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_5)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route6_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			saveRoutePlan();
			break;
		case R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_6:
			routeSearchConditionButtonDeCheck();
			mainActivity.dubugtoastMakeText("ルート探索条件：省燃費");
			zLog.v("InpRgdp009Action", "[DBG]RouteSearch: ECO");
			((ToggleButton)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_BUTTON_6)).setChecked(true);
			((TextView)mainActivity.findViewById(R.id.CUSTOM_LISTVIEW_TOGGLE_GROUP_INFO_TEXT)).setText(R.string.route5_info_text);

			routePlan.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
			saveRoutePlan();
			break;
		case R.id.ETC_TOGGLE_BUTTON_1:
			final ToggleButton bETCButton = (ToggleButton) mainActivity.findViewById(R.id.ETC_TOGGLE_BUTTON_1);
			// Turning ETC on takes smart IC from the stored setting, and turning it off forces
			// smart IC off, since smart IC depends on ETC.
			if (bETCButton.isChecked()) {
				mainActivity.dubugtoastMakeText("ETC利用 ON");
				zLog.v("InpRgdp009Action", "[DBG]ETC: On");
				routePlan.SmartICEnable = InpLocalData.getInstance().isNaviSettingSmartIC();
			}
			else {
				mainActivity.dubugtoastMakeText("ETC利用 OFF");
				zLog.v("InpRgdp009Action", "[DBG]ETC: Off");
				routePlan.SmartICEnable = false;
			}
			routePlan.EtcEnable = bETCButton.isChecked();
			saveRoutePlan();
			break;
		case R.id.KAPPA_TOGGLE_BUTTON_1:
			final ToggleButton bUseButton = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_1);
			final ToggleButton bAlarmButton = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_2);
			final ToggleButton VibrationButton = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_3);
			// The alarm's sound and vibration follow the use toggle. Turning it off also unchecks
			// them and clears both flags in the plan.
			if (bUseButton.isChecked()) {
				mainActivity.dubugtoastMakeText("カッパアラーム利用 ON");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Usable: On");
				final int buttonAlarmColor = ContextCompat.getColor(mainActivity, R.color.white);
				bAlarmButton.setEnabled(true);
				bAlarmButton.setTextColor(buttonAlarmColor);
				VibrationButton.setEnabled(true);
				VibrationButton.setTextColor(buttonAlarmColor);

				routePlan.KappaAlarm_Usable = true;
			}
			else {
				mainActivity.dubugtoastMakeText("カッパアラーム利用 OFF");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Usable: Off");
				final int buttonAlarmColor = ContextCompat.getColor(mainActivity, R.color.ToggleText_Disable);
				bAlarmButton.setChecked(false);
				bAlarmButton.setEnabled(false);
				bAlarmButton.setTextColor(buttonAlarmColor);
				VibrationButton.setChecked(false);
				VibrationButton.setEnabled(false);
				VibrationButton.setTextColor(buttonAlarmColor);

				routePlan.KappaAlarm_Usable = false;
				routePlan.KappaAlarm_Sound = false;
				routePlan.KappaAlarm_Vibration = false;
			}

			saveRoutePlan();
			break;
		case R.id.KAPPA_TOGGLE_BUTTON_2:
			final ToggleButton alarm = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_2);
			if (alarm.isChecked()) {
				mainActivity.dubugtoastMakeText("アラーム音 ON");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Sound: On");
			}
			else {
				mainActivity.dubugtoastMakeText("アラーム音 OFF");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Sound: Off");
			}

			routePlan.KappaAlarm_Sound = alarm.isChecked();
			saveRoutePlan();
			break;
		case R.id.KAPPA_TOGGLE_BUTTON_3:
			final ToggleButton vibration = (ToggleButton) mainActivity.findViewById(R.id.KAPPA_TOGGLE_BUTTON_3);
			if (vibration.isChecked()) {
				mainActivity.dubugtoastMakeText("バイブレーション ON");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Vibration: On");
			}
			else {
				mainActivity.dubugtoastMakeText("バイブレーション OFF");
				zLog.v("InpRgdp009Action", "[DBG]KAPPA_Vibration: Off");
			}

			routePlan.KappaAlarm_Vibration = vibration.isChecked();
			saveRoutePlan();
			break;


		case R.id.SET_DATE_BUTTON:
			// The picker opens only if no picker is already pending, and the flag is restored by
			// the picker's own handlers.
			if(onClickFlg){
				onClickFlg = false;
				showDateDialog();
			}
			break;
		case R.id.SET_TIME_BUTTON:
			if(onClickFlg){
				onClickFlg = false;
				showTimeDialog();
			}
			break;
		default:
			super.onViewClick(view);
			break;
		}
	}

	@Override
	public void previous(){
		clear_result();
		if(!finishFlag){
			if(!RouteGuideModel.sharedManager().isGuide() && initStatus){
				if (!isSave()) {
					saveRoutePlan();
				}
				finishFlag = true;
				RouteGuideModel.sharedManager().isResultIndex = 0;
				previous();
				return;
			}

			if (!isSave()) {
				if (ExternalStartModel.getInstance().isNaviExternalStart()
						&& !ExternalStartModel.getInstance().isEndExtNavi()
						&& ExternalStartModel.getInstance().isForwardFromBackKey()) {
					MapModel.getInstance().clearRouteGroup();
					RouteGuideModel.sharedManager().clear();
					current_position();
				}
				else {
					finishFlag = true;
					previous();
				}
			}
			else if (ExternalStartModel.getInstance().isNaviExternalStart()
					&& !ExternalStartModel.getInstance().isEndExtNavi()
					&& ExternalStartModel.getInstance().isForwardFromBackKey()) {
				MapModel.getInstance().removeRoute();
				// The result marker is reset when it equals the current back-stack position, and
				// again unconditionally after the route is cleared.
				if (getBackStackPostion() == RouteGuideModel.sharedManager().isResultIndex) {
					RouteGuideModel.sharedManager().isResultIndex = 0;
				}
				MapModel.getInstance().clearRouteGroup();
				RouteGuideModel.sharedManager().clear();
				MapModel.getInstance().clearRouteGroup();
				RouteGuideModel.sharedManager().isResultIndex = 0;
				current_position();
			}
			else {
				finishFlag = true;
				previous();
			}
		}
		else{
			RouteGuideModel.sharedManager().isEditing = false;
			RouteGuideModel.sharedManager().isResultIndex = 0;
			super.previous();
		}
	}

	/**
	 * Opens the point search screen and, when a point comes back, inserts it. With a single-point
	 * plan it goes at `insertIndex`, otherwise at `insertIndex + 1`. Example: tapping the
	 * placeholder sets `insertIndex` to 1, so the point is inserted at 1 and becomes the
	 * destination.
	 */
	private void appendDepartureArrivalPointOrInsert() {
		final MainActivity mainActivity = getActivity();
		RouteGuideModel.sharedManager().isEditing = true;

		mainActivity.setCallback(new ZdcCallback() {
			@Override
			public void onResult(final JSONObject result) {
				zLog.d("Rgpd032Action#CUSTOM_LISTVIEW_BUTTON_1#onResult() Start");
				if (result != null) {
					try {
						final CustomPoint point = (CustomPoint)result.get("data");
						routePlan.insertObject(point,( (routePlan.RoutePointArray.size() == 1 )? insertIndex : (insertIndex+1) ));
						RouteGuideModel.sharedManager().isEditing = false;

						saveRoutePlan();
						setRouteConditionLayout(routePlan);
					} catch( final JSONException e ) {
						zLog.e("InpRgdp009Action", "onResult: Exception["+e.toString()+"]");
					}
				}
				zLog.d("Rgpd032Action#CUSTOM_LISTVIEW_BUTTON_1#onResult() End");
			}
		}, getController());
		final Bundle bundle = getController().getArguments();
		// The label tells the search screen whether a via point or a destination is being chosen,
		// based on whether the add button or the placeholder row was used.
		bundle.putString("KEY_PARAM", RouteGuideModel.sharedManager().isInsertFlg ? "ルート編集_経由地" : "ルート編集_目的地");
		forward(R.layout.inp_menu_001, null, bundle, 1);
	}

	/**
	 * Current time with seconds and milliseconds set to zero, for minute-precision comparisons.
	 */
	private Calendar getCurrentTimeWithSetZeroOfSeconds() {
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Needs `mToday` to be set. Example: if `mToday` is 14:05, the limit becomes 14:05:59.999
	 * thirty days from now.
	 */
	private void settingLimitDay() {
		mLimitDay = Calendar.getInstance();
		mLimitDay.add(Calendar.DAY_OF_MONTH, 30);
		mLimitDay.set(Calendar.HOUR_OF_DAY, (mToday.get(Calendar.HOUR_OF_DAY)));
		mLimitDay.set(Calendar.MINUTE, (mToday.get(Calendar.MINUTE)));
		mLimitDay.set(Calendar.SECOND, 59);
		mLimitDay.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * Appends a point to the shared `RouteArray` directly, not to `routePlan`. `activate` clones
	 * that array afterwards.
	 */
	private void addTransitPoint(final String name, final long lon, final long lat, final String strAddress) {
		final CustomPoint rgpt_point = new CustomPoint();
		rgpt_point.initPoint(name, lon, lat);
		rgpt_point.setAddr(strAddress);
		RouteGuideModel.sharedManager().RouteArray.addObject(rgpt_point);
	}

	@Override
	public void onCustomDialogOkClick(final Bundle args) {
		bShowDialog = false;
		if (args == null) {
			return;
		}
		final String window_code = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if ((window_code == null) || (window_code.equals(""))) {
			return;
		}

		switch (window_code) {
			case "RGDP-009-2": {
				break;
			}
			case "RGDP-009-3": {
				break;
			}
			case"RGDP-032-1":{

				break;
			}
			case ("NETWORK_ERROR"): {
				// After a network error, the search chain is resumed from the current-position
				// name lookup.
				getNowPointName();
				break;
			}

			case ("RGDP009_DIALOG_MESSAGE1"):
			case ("ROUTE_SET_ALERT_DAY_AFTER"):
			case ("ROUTE_SET_ALERT_DAY_BEFORE"): {
				// After a rejected time, the date is set to the limit (too late) or to now (too
				// early). A null `mToday` arrives only from the end button, in which case the time
				// is reset to now and the search starts.
				final Calendar tmp = (window_code.equals("ROUTE_SET_ALERT_DAY_AFTER")) ? mLimitDay : mToday;
				if (tmp == null) {

					setDate(Calendar.getInstance());
					setSdf();
					setDepartureArrivalDateAndTimeToButtonText();

					saveRoutePlan();
					startRouteSearch();
				}
				else {
					setDate(tmp);
					setSdf();
					setDepartureArrivalDateAndTimeToButtonText();
				}
				break;

			}
			case (EDIT_ROUTE_SETTING_CLOSE_DIALOG):
			case (EDIT_ROUTE_SETTING_CLOSE_DIALOG2): {
				break;
			}
			case (EDIT_ROUTE_SETTING_CLOSE_DIALOG4): {
				// Restores the plan from `routePlan.dat` and repaints it, replacing the plan built
				// for a new route.
				routePlan = getRoutePlan();

				routeSearchConditionButtonDeCheck();

				setRouteConditionLayout(routePlan);
				break;
			}
			default: {
				super.onCustomDialogOkClick(args);
				break;
			}
		}
	}

	@Override
	public void onCustomDialogDebugClick(final Bundle args) {
		bShowDialog = false;
		if (args == null) {
			return;
		}
		final String window_code = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (window_code == null) {
			return;
		}

		if (window_code.equals("INP_MSGD-021")) {
			RouteGuideModel.sharedManager().cancelRouteCalculation();
			if(RouteGuideModel.sharedManager().isResultIndex != 0){
				clearRouteInfo();
				current_position();
      		}else {
      			reserver_result();
    		}
		} else {
			super.onCustomDialogDebugClick(args);
		}
	}

	@Override
	public void onCustomDialogCloseClick(Bundle args) {
		bShowDialog = false;
		if (args == null) {
			return;
		}
		String window_code = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (window_code == null) {
			return;
		}

		switch (window_code) {
			case "INP_MSGD-021":
				zLog.d("InpRgdp009Action", "5ルート探索キャンセル");
				// Closing the progress dialog marks the search as cancelled. When coming from a
				// result, the snapshot is written back.
				bCancelFlag = true;
				if(isFromResultRoute()){
					store_result();
				}
				getController().closeDialog();
				break;
			case EDIT_ROUTE_SETTING_CLOSE_DIALOG4:
				// Declining the restore prompt deletes the stored plan, so it is not offered
				// again.
				removeRoutePlan();
				break;
			default:
				super.onCustomDialogCloseClick(args);
				break;
		}
	}

	public void showDialog(final int layout_id, final String window_code, final int resid_main_text) {
		// A title id of -1 means the dialog has no title.
		showDialog(layout_id, window_code, resid_main_text, -1);
	}

	public void showDialog(final int layout_id, final String window_code, final int resid_main_text, final int res_title) {
		try {
			final Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", layout_id);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", window_code);
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getString(resid_main_text));
			if (res_title != -1) {
				bundle.putString("CUSTOM_DIALOG_TITLE", getController().getString(res_title));
			}
			getController().showDialog(bundle);
		} catch (final Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Runs the calculation for `routePlan`. It aborts if the screen was deactivated, resets the
	 * error flags, registers this object as delegate, stops guidance, removes the drawn route,
	 * publishes a clone of the plan, saves the time and calls `calclate`. On success the progress
	 * dialog stays until `onUpdateRoute`; on failure the snapshot is restored and an error dialog
	 * matching the result code is shown.
	 */
	private boolean startRouteCalculating() {
		zLog.d("InpRgdp009Action#startRouteCalculating Start");
		if(startRouteLock){
			zLog.d("InpRgdp009Action", "InpRgdp009Action startRouteCalculating Cancel");
			getController().closeDialog("INP_MSGD-021");
			return false;
		}
		RoutePlanningModel.isSemiAbnormalResult = false;
		bCancelFlag = false;
		RoutePlanningModel.isShowErrorDialog = false;
		final RouteGuideModel routeGuideModel = RouteGuideModel.sharedManager();
		if (null != routeGuideModel) {
			boolean bRet = false;

			routeGuideModel.setPlanRoutedelegate(this);
			routeGuideModel.clear();
			// The shared array is copied into the model before it is replaced by the new plan
			// below.
			routeGuideModel.copyRouteArray( RouteGuideModel.sharedManager().RouteArray );

    		if( routeGuideModel.isGuide() ){
    			routeGuideModel.kickStopGuidance();

    		}

    		MapModel.getInstance().removeRoute();


			RouteGuideModel.sharedManager().RouteArray = routePlan.clone();
			saveDepartureArrivalTime();
			// The time is rebuilt from the mirror fields, which were last synced from `mDate` when
			// the button texts were refreshed.
			Calendar departure_arrival_time = Calendar.getInstance();
			departure_arrival_time.set( mYear, mMonth, mDay, mHour, mMinute );
			setDate( departure_arrival_time );

			PlanRouteModelDeletgate.PR_RESULT reslut =  routeGuideModel.calclate( RouteGuideModel.sharedManager().RouteArray );

			zLog.d("INPRgdp009", "result = "+reslut);
			if (reslut == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
				zLog.i("Route リクエスト　成功");
				bRet = true;

				getController().showDialog( "INP_MSGD-021" );
			}
			else{
				zLog.e("リクエスト　失敗[" + reslut + "]");
				getController().closeDialog( "INP_MSGD-021" );
				store_result();
				if (reslut == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
					getController().showDialog( "ROUTE_CALC_FAILED_NEAR_POINT" );
				} else if (reslut == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG) {
					getController().showDialog( "ROUTE_CALC_FAILED_NEAR_WAYPOINT" );
				} else {
					getController().showDialog( "ROUTE_CALC_FAILD" );
				}
			}
			zLog.d("InpRgdp009Action#startRouteCalculating End("+bRet+")");
			return bRet;
		}
		zLog.d("InpRgdp009Action#startRouteCalculating End(false)");
		return false;
	}

	private void clearRouteInfo() {
		MapModel.getInstance().removeRoute();
		RouteGuideModel.sharedManager().isResultIndex = 0;
		RouteGuideModel.sharedManager().clear();
	}
	
	

	/**
	 * A search can start only with at least two points and at least one that is not skipped.
	 * Example: two points that are both skipped give false.
	 */
	private boolean isStartRoute() {
		if (routePlan.RoutePointArray.size() == 1) {
			return false;
		}
		for (int i = 0; i < routePlan.RoutePointArray.size(); i++) {
			if (!routePlan.RoutePointArray.get(i).isbSkip()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any non-zero `isResultIndex` means the screen was reached from a route result or an edit in
	 * progress.
	 */
	private boolean isFromResultRoute(){
		final boolean ret = (RouteGuideModel.sharedManager().isResultIndex != 0)?true:false;
		zLog.d("★☆ InpRgdp009Action#isFromResultRoute ret["+ret+"]☆★");
		return ret;
	}

    @Override
    protected boolean managesRouteResultButton() {
    	return true;
    }

	/**
	 * Set on deactivation and cleared on activation. `startRouteCalculating` refuses to run while
	 * it is set.
	 */
	private boolean startRouteLock;
	@Override
	public void onResume() {
	}
	
	@Override
	public void onUpdateRoute(final PlanRouteModelDeletgate.PR_RESULT result, final int code) {
		zLog.d("InpRgdp009Action#onUpdateRoute() Start");
		zLog.d("InpRgdp009Action", "PR_RESULT result = " + result);
		bShowDialog = false;

		if(bCancelFlag) {
			return;
		}

		final MainActivity mainActivity = getActivity();
		final Resources res = mainActivity.getResources();

		if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {


			if(isFromResultRoute()){
				if(RoutePlanningModel.isSemiAbnormalResult){
					store_result();
					RoutePlanningModel.isSemiAbnormalResult = false;
				}else{
					clear_result();
					previousRouteResult();
				}
			}
			else{
				removeRoutePlan();
				final Bundle bundle = new Bundle();
				final  Bundle arg = getController().getArguments();
				final boolean replanningFlag = arg.getBoolean("REPLANNING_FLAG", false);
				if (replanningFlag) {
					bundle.putInt("KEY_REPLACE_BACK_STACK_SIZE", 2);
				}
				forward(InpRgdp002Action.class.getName(), R.layout.inp_rgdp_002,"ルート探索", null, bundle, 0, true);
			}
			getController().closeDialog();
		}
		else {
			if(isGuiding){
				clear_result();
				RouteGuideModel.sharedManager().RouteArray.removeAllObjects();
				removeRouteGuide();
			}

			getController().closeDialog();
			// An error dialog is shown only if the planning model has not already shown one. The
			// model's flag is reset either way.
			if(!RoutePlanningModel.isShowErrorDialog) {
				zLog.e("Route探索失敗");

				store_result();

				final Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				final String title_text = res.getString(R.string.route_calc_faild_title);
				bundle.putString("CUSTOM_DIALOG_TITLE", title_text);
				String text;
				text = res.getString(R.string.route_calc_faild_text);
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", text);
				getController().showDialog(bundle);
			} else {
				RoutePlanningModel.isShowErrorDialog = false;
			}
			store_result();
		}
		zLog.d("InpRgdp009Action#onUpdateRoute() End");

	}

	@Override
	public void onError() {
		getController().showDialog("INP_MSGD-040");
	}

	/**
	 * Stops a running guidance and clears the route marker. Outside guidance it only logs.
	 */
	private void removeRouteGuide(){
		if(RouteGuideModel.sharedManager().isGuide()) {
			zLog.d("InpRgdp009Action", "案内中 ");
			RouteGuideModel.sharedManager().kickStopGuidance();
			RouteGuideModel.sharedManager().isRoute = false;
		}
		else{
			zLog.d("InpRgdp009Action", "非案内中 ");
		}
	}

	/**
	 * Reads `routePlan.dat` and returns null on any failure, including a missing file.
	 * `isRoutePlan` relies on this.
	 */
	private RoutePlan getRoutePlan() {
		RoutePlan r = null;
		try {

			r = (RoutePlan) File.readObject(getContext(), "routePlan.dat");
		}
		catch (final Exception e) {
			zLog.d("InpRgdp009Action", "Error");
			zLog.e("InpRgdp009Action", "getRoutePlan: Exception["+e.toString()+"]");
		}
		return r;
	}

	private boolean isRoutePlan() {
		return (getRoutePlan() != null);
	}

	/**
	 * Registers the plan's points as spot history. This object receives both the framework reply,
	 * which starts the calculation, and the reverse-geocoding result. If the shared array's point
	 * count differs from the plan, its points are replaced by a shallow copy of the plan's vector.
	 */
	protected void registrationDriveSpotHistory(){
		zLog.d("convertTest", "出発地・目的地履歴登録");

		SpotRegistration task = new SpotRegistration();
		task.setFwConnectManager(this);
		task.setRevGeocodingListener(this);
		task.registration(routePlan.RoutePointArray);
		if(RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() != routePlan.RoutePointArray.size()) {
			RouteGuideModel.sharedManager().RouteArray.RoutePointArray = (Vector<CustomPoint>)routePlan.RoutePointArray.clone();
		}


	}

	@Override
	public void receiveFramework(final FwConnectIF mfFwConnectInfo) {
		if(mfFwConnectInfo instanceof DriveSpotHistoryManager){
			if(RouteGuideModel.sharedManager().isGuide()){
				zLog.d("InpRgdp009Action", "ルート計算開始　ルート情報削除");
				RoutePlanningModel.isSemiAbnormalResult = false;
				removeRouteGuide();
			}
			startRouteCalculating();
		}


	}

	@Override
	public void getrevGeocodingResult(final Object result) {
		showErrorDialogRevGeocodingt(result);
	}

	/**
	 * One-shot observer. It removes all observers of the location search, takes the address of the
	 * first result as `nowPosName`, clears the results and continues with the history registration
	 * even when the lookup failed.
	 */
	private class LocationSearchNowPositionObserver implements Observer {

		@Override
		public void update(final Observable observable, final Object data) {
			LocationSearchModel.getInstance().deleteObservers();
			final ArrayList mSearchArrayList = LocationSearchModel.getInstance().GetPoint();
			if(mSearchArrayList!=null){
				zLog.d("convertTest", "現在地の名称取得 =  " + ((CustomPoint) mSearchArrayList.get(0)).getName());
				nowPosName = ((CustomPoint) mSearchArrayList.get(0)).getAddr();
				LocationSearchModel.getInstance().RemoveAllResult();
			}else{
				zLog.d("getNowPosName", "取得失敗");
			}
			registrationDriveSpotHistory();
		}

	}

	/**
	 * If any point is named as the current position and its address is not yet known, it starts a
	 * location search at the vehicle position and returns, and the observer continues the chain.
	 * Otherwise it registers the history directly.
	 */
	public void getNowPointName(){

		for(int count = 0; count < routePlan.RoutePointArray.size(); count++){
			if("現在地".equals(routePlan.RoutePointArray.get(count).getName()) && nowPosName == null){
				// resolve the current position's name first; the observer registers the history afterwards
				LocationSearchModel.getInstance().addObserver(new LocationSearchNowPositionObserver());
				NaviIF.ZNE_VehiclePosition m_VehiclePosition = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
				NaviIF.GetNaviIFObj().getVehiclePosition(m_VehiclePosition);
				final ZNE_GuidancePoint tmpGp = new ZNE_GuidancePoint();
				tmpGp.lnLatMillSec = m_VehiclePosition.posLatMillSec;
				tmpGp.lnLonMillSec = m_VehiclePosition.posLonMillSec;
				// Arc milliseconds are converted to degrees by dividing by 3,600,000 (1 degree =
				// 3,600,000 ms) and then multiplied back. `intValue` drops any fraction.
				double lat = (double)tmpGp.lnLatMillSec / (double)(60 * 60 * 1000);
				double lon = (double)tmpGp.lnLonMillSec / (double)(60 * 60 * 1000);
				zLog.d("convertTest", "検索モデルにスタート要求");
				BigDecimal lat1 = new BigDecimal(lat);
				BigDecimal lon1 = new BigDecimal(lon);
				BigDecimal b3 = new BigDecimal(60 * 60 * 1000);
				long latMillSec = (lat1.multiply(b3)).intValue();
				long lonMillSec = (lon1.multiply(b3)).intValue();
				LocationSearchModel.getInstance().LocationSearchStart(lonMillSec, latMillSec);
				return;
			}
		}
		registrationDriveSpotHistory();
	}

	/**
	 * Starts the search chain when no progress dialog is pending and the plan has a usable point.
	 * Without a network connection it only shows an offline dialog. `bShowDialog` stays set until
	 * a dialog callback or `onUpdateRoute` clears it.
	 */
	private void startRouteSearch(){
		if(bShowDialog){
			return;
		}

		if(!isStartRoute()){
			return;
		}

		if(NetManager.isNetworkAvailable(getActivity())){
			getController().showDialog( "INP_MSGD-021" );

			if( RouteGuideModel.sharedManager().isGuide() ) {
				RouteGuideModel.sharedManager().kickStopGuidance();
			}

			bShowDialog = true;
			if(ExternalStartModel.getInstance().isForwardFromBackKey()){
				ExternalStartModel.getInstance().setIsForwardFromBackKey(false);
			}

			getNowPointName();
			RoutePlanningModel.setmController(getController());
		}else{
			final Bundle bundle = new Bundle();
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", this.mController.getString(R.string.inp_msgd_032_msg));
			getController().showDialog(bundle);
		}


	}
	
    /**
     * True when there is nothing new to persist. For a saved route, the plan must equal the stored
     * one. Otherwise it must equal the initial snapshot (outside an unfinished external launch) or
     * any stored route. A null plan is first replaced by a clone of the shared array.
     */
    private boolean isSave(){
		if (routePlan == null) {
			routePlan = RouteGuideModel.sharedManager().RouteArray.clone();
		}
    	if(saveRouteFlag) {
        	JNIString routeName = new JNIString();
        	RoutePlan routeArray = new RoutePlan();

        	RouteGuideModel.sharedManager().getSaveRoute( indexNo, routeName, routeArray );

        	return routePlan.compare(routeArray);
        }
		if(routePlan.compare(initRoutePlan)
				&& (ExternalStartModel.getInstance().isEndExtNavi()
						|| ! ExternalStartModel.getInstance().isNaviExternalStart())){
			return true;
		}
		ArrayList<String> savedRouteNames = RouteGuideModel.sharedManager().getSaveRouteInfo();

		for(int i = 0,len = savedRouteNames.size() ; i < len ; i++){
			JNIString routeName = new JNIString();
			RoutePlan routeArray = new RoutePlan();
			RouteGuideModel.sharedManager().getSaveRoute( i, routeName, routeArray );
		 	if(routePlan.compare(routeArray)){
		 		return true;
			}
		}
		return false;
	}
    
	/**
	 * Clears and then refills the snapshot with the current result, summary, points and result
	 * list of the shared model.
	 */
	private void reserver_result(){
		zLog.d("★☆ InpRgdp009Action#reserver_result() Start ☆★");
		try{
			clear_result();
			rsvRouteResult = RouteGuideModel.sharedManager().routeResult;
			rsvSummary = RouteGuideModel.sharedManager().summary;
			for (final CustomPoint point : RouteGuideModel.sharedManager().RouteArray.RoutePointArray) {
				rsvRouteArray.add(point);
			}
			for (final RouteResultData data : RouteGuideModel.sharedManager().RouteResultArray) {
				rsvRouteResultArray.add(data);
			}
		}catch(final Exception e){
			zLog.e(e);
		}
	}

	/**
	 * Writes the snapshot back into the shared model, replacing its points and result list. The
	 * snapshot is not cleared, so it can be restored again.
	 */
	private void store_result(){
		zLog.d("★☆ InpRgdp009Action#store_result() Start ☆★");
		try{
			RouteGuideModel.sharedManager().routeResult = rsvRouteResult;
			RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(rsvRouteResult);
			RouteGuideModel.sharedManager().summary = rsvSummary;
			RouteGuideModel.sharedManager().RouteArray.removeAllObjects();
			RouteGuideModel.sharedManager().RouteResultArray.clear();

			for (final CustomPoint point : rsvRouteArray) {
				RouteGuideModel.sharedManager().RouteArray.addObject(point);
			}
			for (final RouteResultData data : rsvRouteResultArray) {
				RouteGuideModel.sharedManager().RouteResultArray.add(data);
			}
		}catch(final Exception e){
			zLog.e(e);
		}
	}

	private void clear_result() {
		zLog.d("★☆ InpRgdp009Action#clear_result() Start ☆★");
		try {
			rsvRouteArray.clear();
			rsvRouteResultArray.clear();
			rsvRouteResult = null;
			rsvSummary = null;
		}catch(final Exception e){
			zLog.e(e);
		}
	}

	/**
	 * Writes `routePlan.dat` only outside guidance and only in route-setting mode. The file is
	 * read by the restore prompt and deleted on a successful new search or when the prompt is
	 * declined.
	 */
	private void saveRoutePlan() {
		zLog.d("DAConnect", "saveRoutePlan");
		if (!RouteGuideModel.sharedManager().isGuide()) {
			zLog.d("DAConnect", "RouteGuideModel.sharedManager().isGuide()");
			if (bFromRouteSetting) {
				zLog.d("DAConnect", "bFromRouteSetting");
				try {
					File.writeObject(getContext(), "routePlan.dat", routePlan);
					zLog.d("DAConnect",
							"(Inp009)filepash = " + getActivity().getFilesDir().getAbsolutePath() + "/");
				} catch (final Exception e) {
					zLog.d("InpRgdp009Action", "Error");
					zLog.e("InpRgdp009Action", "saveRoutePlan: Exception[" + e.toString() + "]");
					zLog.d("DAConnect", "saveRoutePlan -catch");
				}
			}
		}
		zLog.d("DAConnect", "saveRoutePlan-end");
	}

	private void removeRoutePlan() {
		try {
			File.delete(getContext(), "routePlan.dat");
			zLog.d("InpRgdp009Action", "削除");
		}
		catch (final Exception e) {
			zLog.d("InpRgdp009Action", "Error");
			zLog.e("InpRgdp009Action", "removeRoutePlan: Exception["+e.toString()+"]");
		}
	}
	/**
	 * Like `settingLimitDay`, but first resets `mToday` to now without zeroing its seconds. It is
	 * used when the pickers need a limit or after a too-late choice.
	 */
	private void setLimitDay() {
		mLimitDay = Calendar.getInstance();
		mToday = Calendar.getInstance();
		mLimitDay.add(Calendar.DAY_OF_MONTH, 30);
		mLimitDay.set(Calendar.HOUR_OF_DAY, (mToday.get(Calendar.HOUR_OF_DAY)));
		mLimitDay.set(Calendar.MINUTE, (mToday.get(Calendar.MINUTE)));
		mLimitDay.set(Calendar.SECOND, 59);
		mLimitDay.set(Calendar.MILLISECOND, 999);

	}
	
	/**
	 * Takes the date pattern from the system's localized date format and chooses the time format
	 * from the system 12/24-hour setting. A missing setting means 24-hour.
	 */
	public void setSdf() {
		final MainActivity mainActivity = getActivity();
		final java.text.DateFormat format = DateFormat.getDateFormat(mainActivity);
		String str = ((SimpleDateFormat) format).toLocalizedPattern();
		if ((str != null) && (!"".equals(str))) {
			sdf_date = new SimpleDateFormat(str);
		}
		str = Settings.System.getString(mainActivity.getContentResolver(), "time_12_24");
		sdf_time = sdf_time1;
		if (str == null) {
			hour24 = true;
		} else if(STR_24.equals(str)){
			hour24 = true;
		} else {
			hour24 = false;
			sdf_time = sdf_time2;
		}

	}
	/**
	 * Copies only the year, month, day, hour and minute, so `mDate` keeps its own seconds and
	 * milliseconds. `mDate` must not be null.
	 */
	private void setDate( Calendar date ){
		mDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
	}

	private void clearAndSetDate( Calendar date ){
		mDate = Calendar.getInstance();
		setDate(date);
	}

    /**
     * Syncs the mirror fields from `mDate`, writes both button texts and re-enables the picker
     * buttons.
     */
    private void setDepartureArrivalDateAndTimeToButtonText() {
    	final MainActivity mainActivity = getActivity();

		btn_date = (Button) mainActivity.findViewById(R.id.SET_DATE_BUTTON);
		btn_time = (Button) mainActivity.findViewById(R.id.SET_TIME_BUTTON);
		
		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);

		if ((btn_date != null) && (btn_time != null)) {
			btn_date.setText(sdf_date.format(mDate.getTime()));
			btn_time.setText(sdf_time.format(mDate.getTime()));
		}

		onClickFlg = true;
    }
	/**
	 * Date picker. The date-set listener does nothing useful; the accept button reads the picker
	 * directly. A date before now resets to now with an alert. A date after the limit refreshes
	 * the limit and alerts, and that alert's OK handler sets `mDate` to the limit. Otherwise the
	 * new date is applied and the time is kept.
	 */
	private void showDateDialog() {
		final MainActivity mainActivity = getActivity();
		
		if (mLimitDay == null) {
			setLimitDay();
		}
		
        dialog_date = new DatePickerDialog(
        		mainActivity, R.style.DateTimePickerStyle,
				new DatePickerDialog.OnDateSetListener() {
					boolean onClickFlg2			= true;
					@Override
					public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
						if( onClickFlg2 ){
							onClickFlg2 = false;
						}
					}
				},
				mYear, mMonth, mDay );

		dialog_date.setButton(DialogInterface.BUTTON_POSITIVE, "完了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// Clearing focus makes a date typed into the picker's text fields count before its
				// values are read.
				if( dialog_date.getCurrentFocus() != null ){
					dialog_date.getCurrentFocus().clearFocus();
				}
				mToday = Calendar.getInstance();
				final int year = dialog_date.getDatePicker().getYear();
				final int month = dialog_date.getDatePicker().getMonth();
				final int day = dialog_date.getDatePicker().getDayOfMonth();
				final Calendar setCalendar = Calendar.getInstance();
				// The candidate keeps the current hour and minute. Example: choosing today when
				// the chosen time is already past counts as before now.
				setCalendar.set(year, month, day, mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
				if (setCalendar.before(mToday)) {
					getController().showDialog("ROUTE_SET_ALERT_DAY_BEFORE");
					mDate = Calendar.getInstance();
					setDepartureArrivalDateAndTimeToButtonText();
				} else if (setCalendar.after(mLimitDay)) {
					setLimitDay();
					getController().showDialog("ROUTE_SET_ALERT_DAY_AFTER");
				} else {
					mYear = year;
					mMonth = month;
					mDay = day;
					// This three-argument `set` changes only the date, keeping the hour and
					// minute.
					mDate.set(mYear, mMonth, mDay);
					btn_date.setText(sdf_date.format(mDate.getTime()));
					onClickFlg = true;
				}
			}
		});

		dialog_date.setButton(DialogInterface.BUTTON_NEGATIVE, mainActivity.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
					onClickFlg = true;
			}
		});

		dialog_date.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(final DialogInterface dialog) {
					onClickFlg = true;
			}
		});

		final Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.set( mYear, mMonth, mDay);
		currentCalendar.get( Calendar.DAY_OF_WEEK);
		dialog_date.setCanceledOnTouchOutside(false);
		dialog_date.onCreatePanelView(mYear);
		dialog_date.onCreatePanelView(mMonth);
		dialog_date.onCreatePanelView(mDay);

		dialog_date.show();

		// In landscape, a scroll animation is added when the picker contains a day view.
		if(CommonUtils.checkHasDayPickerView(dialog_date.getDatePicker())){
			if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				CommonUtils.addScrollAnimator(dialog_date.getDatePicker());
			}
		}
	}

	/**
	 * Maps a `Calendar` weekday constant to a short label in parentheses, and returns null for any
	 * other value.
	 */
	private String getDayOfWeek( int nDayOfWeek ){
		String szDayOfWeek;

		switch(nDayOfWeek) {
			case Calendar.SUNDAY:
				szDayOfWeek = "(日)";
				break;
			case Calendar.MONDAY:
				szDayOfWeek = "(月)";
				break;
			case Calendar.TUESDAY:
				szDayOfWeek = "(火)";
				break;
			case Calendar.WEDNESDAY:
				szDayOfWeek = "(水)";
				break;
			case Calendar.THURSDAY:
				szDayOfWeek = "(木)";
				break;
			case Calendar.FRIDAY:
				szDayOfWeek = "(金)";
				break;
			case Calendar.SATURDAY:
				szDayOfWeek = "(土)";
				break;
			default:
				szDayOfWeek = null;
				break;
		}

		return szDayOfWeek;
	}

	@SuppressWarnings("deprecation")
	private void showTimeDialog() {
		final MainActivity mainActivity = getActivity();
		
		if (mLimitDay == null) {
			setLimitDay();
		}

		mToday = Calendar.getInstance();
		if (mDate.before(mToday)) {
			mHour = mToday.get(Calendar.HOUR_OF_DAY);
			mMinute = mToday.get(Calendar.MINUTE);
		} else {
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);
		}

		dialog_time = new CustomTimePickerDialog(
				mainActivity, R.style.DateTimePickerStyle,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(final TimePicker view, final int world, final int values) {
						zLog.d("TimeDialog", "onTimeSet");
					}
				}, mHour, mMinute, hour24);

		
			mToday = Calendar.getInstance();

			// If the dialog already has time data, the values left there from earlier use are
			// kept.
			if (dialog_time.getTimeData() == null) {
				if (mDate.after(mToday)) {
					mTimeData.setHour(mDate.get(Calendar.HOUR_OF_DAY));
					mTimeData.setMinute(mDate.get(Calendar.MINUTE));
				} else {
					mTimeData.setHour(mToday.get(Calendar.HOUR_OF_DAY));
					mTimeData.setMinute(mToday.get(Calendar.MINUTE));
				}
				
				dialog_time.setTimeData(mTimeData);
			}
		
		dialog_time.setButton(DialogInterface.BUTTON_NEGATIVE, mainActivity.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
				@Override
			public void onClick(final DialogInterface dialog, final int which) {
					onClickFlg = true;
			}
		});
		

		dialog_time.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(final DialogInterface dialog) {
					onClickFlg = true;
			}
		});

		dialog_time.setTime(dialog_time);
		dialog_time.setCanceledOnTouchOutside(false);
		dialog_time.onCreatePanelView(mHour);
		dialog_time.onCreatePanelView(mMinute);

		
		dialog_time.show();

		final Button button = dialog_time.getButton(DialogInterface.BUTTON_POSITIVE);
		// If the positive button is missing, the dialog keeps its default button behaviour.
		if (null == button)	return;
		button.setText("設定");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if( dialog_time.getCurrentFocus() != null ){
					dialog_time.getCurrentFocus().clearFocus();
				}
				mToday = Calendar.getInstance();
				zLog.d("#1922", "現在日時"  + mToday.get(Calendar.YEAR) + "年" + (mToday.get(Calendar.MONTH)+1) + "月" +  mToday.get(Calendar.DATE) +"日" + mToday.get(Calendar.HOUR_OF_DAY) + "時" + mToday.get(Calendar.MINUTE)+ "分");
				final TimeData timeDatas = mTimeData;

				if (timeDatas != null) {
					int hour  = (timeDatas.getHour());
					int minute = (timeDatas.getMinute());

					final Calendar settingCalendar = Calendar.getInstance();
					// The candidate combines the date of `mDate` with the chosen time and is
					// checked against now and the thirty-day limit.
					settingCalendar
					.set(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DATE), hour, minute);
					if (settingCalendar.before(mToday)) {
						getController().showDialog("ROUTE_SET_ALERT_DAY_BEFORE");
						mDate = Calendar.getInstance();
						setDepartureArrivalDateAndTimeToButtonText();
					} else if (settingCalendar.after(mLimitDay)) {
						setLimitDay();
						getController().showDialog("ROUTE_SET_ALERT_DAY_AFTER");
					} else {
						mHour   =  hour;
						mMinute =  minute;
						// The accepted time is applied using the mirrored year, month and day.
						mDate.set(mYear, mMonth, mDay, mHour, mMinute);
						setSdf();
						setDepartureArrivalDateAndTimeToButtonText();
						onClickFlg = true;
					}
				}
				
				// The picker is dismissed in every case. After a too-early choice the buttons are
				// re-enabled immediately; after a too-late choice this happens when the alert's OK
				// handler refreshes the texts.
				dialog_time.dismiss();
			}
		});
	}

	/**
	 * Stores the mirrored time in both the working plan and the shared array and writes the plan
	 * to the temporary file that the replanning path reads. Failures are only logged.
	 */
	private void saveDepartureArrivalTime() {
		try {
			routePlan.p_mYear = mYear;
			routePlan.p_mMonth = mMonth;
			routePlan.p_mDay = mDay;
			routePlan.p_mHour = mHour;
			routePlan.p_mMinute = mMinute;
			routePlan.p_hour24 = hour24;

			RouteGuideModel.sharedManager().RouteArray.p_mYear   = mYear;
			RouteGuideModel.sharedManager().RouteArray.p_mMonth  = mMonth;
			RouteGuideModel.sharedManager().RouteArray.p_mDay    = mDay;
			RouteGuideModel.sharedManager().RouteArray.p_mHour   = mHour;
			RouteGuideModel.sharedManager().RouteArray.p_mMinute = mMinute;
			zLog.e("InpRgdp009Action",
					"[TIME in]p_mYear="+RouteGuideModel.sharedManager().RouteArray.p_mYear +
							" p_mMonth="+RouteGuideModel.sharedManager().RouteArray.p_mMonth +
							" p_mDay="+RouteGuideModel.sharedManager().RouteArray.p_mDay +
							" p_mHour="+RouteGuideModel.sharedManager().RouteArray.p_mHour +
							" p_mMinute="+RouteGuideModel.sharedManager().RouteArray.p_mMinute
			);

			File.writeObject(getContext(), TemporaryTimeFileName, routePlan);
		}catch (final Exception e){
			zLog.d("InpRgdp009Action", "Error");
			zLog.e("InpRgdp009Action", "saveDepartureArrivalTime: Exception["+e.toString()+"]");
		}
	}

	/**
	 * On any read failure, the time falls back to now and `hour24` keeps its previous value.
	 */
	private void loadDepartureArrivalTime() {
		try {

			final RoutePlan routeArray = (RoutePlan) File.readObject(getContext(), TemporaryTimeFileName);
			mYear = routeArray.p_mYear;
			mMonth = routeArray.p_mMonth;
			mDay = routeArray.p_mDay;
			mHour = routeArray.p_mHour;
			mMinute = routeArray.p_mMinute;
			hour24 = routeArray.p_hour24;
		}catch (final Exception e){
			zLog.d("InpRgdp009Action", "Error");
			zLog.e("InpRgdp009Action", "loadDepartureArrivalTime: Exception["+e.toString()+"]");
			mToday = Calendar.getInstance();
			mYear = mToday.get(Calendar.YEAR);
			mMonth = mToday.get(Calendar.MONTH);
			mDay = mToday.get(Calendar.DAY_OF_MONTH);
			mHour = mToday.get(Calendar.HOUR_OF_DAY);
			mMinute = mToday.get(Calendar.MINUTE);
		}
	}
	
	/**
	 * Deleted right after loading, so a later entry without a new calculation starts from the
	 * current time.
	 */
	private void deleteDepartureArrivalTime(){
		try {

			File.delete(getContext(), TemporaryTimeFileName);
			zLog.d("InpRgdp009Action", "削除");
		}catch (final Exception e){
			zLog.d("InpRgdp009Action", "Error");
			zLog.e("InpRgdp009Action", "deleteDepartureArrivalTime: Exception["+e.toString()+"]");
		}
	}

	/**
	 * Stores the plan's options as the navigation defaults. `|=` runs every save step, and storage
	 * is flushed only if one of them changed. The alarm use is saved last, so turning it off also
	 * forces sound and vibration off.
	 */
	private void saveSetting() {
		boolean isChanged = false;
		isChanged |= saveSettingRouteCondition(convertRouteCondition(routePlan.SearchType));
		isChanged |= saveSettingEtc(routePlan.EtcEnable);
		isChanged |= saveSettingCarModel(convertCarModel(routePlan.VehicleType));
		isChanged |= saveSettingKappaAlarmAlarm(routePlan.KappaAlarm_Sound);
		isChanged |= saveSettingKappaAlarmVibration(routePlan.KappaAlarm_Vibration);
		isChanged |= saveSettingKappaAlarm(routePlan.KappaAlarm_Usable);
		if (isChanged) {
			InpLocalData.getInstance().flush(getContext());
		}
	}

	/**
	 * The preference is written even when nothing changed, as the ordinal of the search type.
	 */
	private boolean saveSettingRouteCondition(final ENE_RouteSearchType type) {
		final boolean isChanged = (type != InpLocalData.getInstance().getNaviSettingRoute());
		InpLocalData.getInstance().setNaviSettingRoute(type);
		PreferenceModel.sharedManager().writeIntegerData(type.ordinal(), PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);
		return isChanged;
	}

	/**
	 * Turning ETC off also turns the stored smart IC setting off.
	 */
	private boolean saveSettingEtc(final boolean enable) {
		final boolean isChanged = (!(enable == InpLocalData.getInstance().isNaviSettingEtc()));
		InpLocalData.getInstance().setNaviSettingEtc(enable);
		if (!enable) {
			InpLocalData.getInstance().setNaviSettingSmartIC(false);
		}
		return isChanged;
	}

	private boolean saveSettingCarModel(final int model) {
		final boolean isChanged = (model != InpLocalData.getInstance().getNaviSettingCarModel());
		InpLocalData.getInstance().setNaviSettingCarModel(model);
		return isChanged;
	}

	private boolean saveSettingKappaAlarm(boolean use) {
		final boolean isChanged = (use != InpLocalData.getInstance().isNaviSettingKappa());
		InpLocalData.getInstance().setNaviSettingKappa(use);
		if (!use) {
			saveSettingKappaAlarmAlarm(false);
			saveSettingKappaAlarmVibration(false);
		}
		return isChanged;
	}

	private boolean saveSettingKappaAlarmAlarm(boolean use) {
		final boolean isChanged = (use != InpLocalData.getInstance().isNaviSettingKappaAlarm());
		InpLocalData.getInstance().setNaviSettingKappaAlarm(use);
		return isChanged;
	}

	private boolean saveSettingKappaAlarmVibration(boolean use) {
		final boolean isChanged = (use != InpLocalData.getInstance().isNaviSettingKappaVibration());
		InpLocalData.getInstance().setNaviSettingKappaVibration(use);
		return isChanged;
	}

	/**
	 * Maps the plan's search type to the navigation type. ECO and any type not listed both map to
	 * ECO.
	 */
	private ENE_RouteSearchType convertRouteCondition(final RouteResultData.PLAN_ROUTE_SEARCH_TYPE type) {
		ENE_RouteSearchType result;

		switch (type) {
		case PLAN_ROUTE_SEARCH_TYPE_SMART:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ETC:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ECO:
		default:
			result = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
			break;
		}

		return result;
	}

	/**
	 * 1 for MINI and 2 for any other vehicle. `activate` reads the stored number back through
	 * `ENE_VehicleType.valueOf`.
	 */
	private int convertCarModel(final NaviIF.ENE_VehicleType type) {
		return (NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI == type) ? 1 : 2;
	}

	/**
	 * Application context used for the private files, so file access does not depend on the
	 * activity's lifetime.
	 */
	private Context getContext(){
		return getActivity().getApplicationContext();
	}

	private MainActivity getActivity() {
		return (MainActivity)getController().getActivity();
	}

	/**
	 * Runs the callback with null on the background thread and then closes the controller's dialog
	 * on the main thread.
	 */
	private void asyncItemContent(final ZdcCallback zdcCallback) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					final MainActivity acti = (MainActivity) getController().getActivity();
				} catch (final Exception e) {
					zLog.d(e);
				}

				if (zdcCallback != null) {
					zdcCallback.onResult(null);
				}

				return null;
			}

			@Override
			protected void onPostExecute(final Void result) {

					getController().closeDialog();

			}
		}.execute();
	}

	/**
	 * Compares the stored member attribute with the motorcycle attribute of the authentication
	 * connector.
	 */
	private boolean isMotorcycleMember() {
		return(InpLocalDataControl.getInstance().getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMotoId);
	}


}
