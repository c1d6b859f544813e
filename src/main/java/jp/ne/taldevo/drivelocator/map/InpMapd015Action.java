/*
 * Drives a map screen that shows traffic-record lines and when their data file was last updated,
 * built on the shared MapAction behaviour. Active(true) hooks a global-layout listener that sends
 * the visible map rectangle to MapModel as the peep area. It also sets the header, shows the file
 * timestamp, starts road-info polling and registers this object for RouteGuideModel traffic
 * updates. Active(false) flags the general line for refresh and flushes local data. Map and
 * location notifications arrive through update() and are routed to the road-name button or the
 * vehicle-position debug text. Pinch and scroll state decide how map events move the map center.
 */
package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Parcel;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd015Action extends MapAction implements RouteGuideUpdata{
	private MainActivity activity;

	private ProgressBlockerLayout blocker;
	private Activity mActivity;
	public static int mSp;
	public static final String PREF_FILE_NAME = "itsumoNaviPreference";
	public static final String DEFAULT = "default";
	public static final String SPNAME = "StartCount";
	public static final String RVSNAME = "ReviewClose";
	public static String title;
	public static String sentence;
	private final String Tag = "InpMapd015Action";
	
	/**
	 * Reads state in exactly the order writeToParcel writes it: pinch flag, cold-restart flag,
	 * entry count, then one key and int pair per entry. An int of 1 means true and any other value
	 * false; check_list is replaced, not merged.
	 */
	protected InpMapd015Action(Parcel in) {
		super(in);
		final int length;
		isPinched = in.readInt() == 1;
		isColdRouteRestart = in.readInt() == 1;
		length = in.readInt();
		check_list = new HashMap<String, Boolean> ();
		for (int i = 0; i < length; i++) {
			check_list.put(in.readString(), in.readInt() == 1);
		}
	}
	/**
	 * isMainMap() returns true in this class, so check_list is rebuilt with twelve entries, all
	 * true except UserAgreementChecking. Field initializers run after super() and before this
	 * body, so the map built here replaces the initializer's empty one.
	 */
	public InpMapd015Action() {
		super();
		_isNeedScaleBtn			= true;
		_isMapLongPressSearch	= true;
		_isNeedPeep				= true;
		_isNeedCenterCursor		= true;
		_isNeedToolBar			= true;
		isPinched				= false;

		if(isMainMap()){
			check_list = new HashMap<String, Boolean> ();
			check_list.put("ForceUpdateCheck", true);
			check_list.put("FreeSpaceCheck", true);
			check_list.put("PurchaseCheck", true);
			check_list.put("OsiraseCheck", true);
			check_list.put("RestartRouteCheck", true);
			check_list.put("PurchaseExpiration", true);
			check_list.put("GpsEnableCheck", true);
			check_list.put("UserAgreementCheck", true);
			check_list.put("UserAgreementChecking", false);
			check_list.put("ReviewAlertCheck", true);
			check_list.put("ReviewAlertData", true);
			check_list.put("FavoritesSyncCheck", true);
		}
	}

	private boolean isPinched = false;
	private boolean isColdRouteRestart = false;
	protected int getGuideWidgetId() {
		return R.id.LAYOUT_MAP_DEMO;
	}

	private final int RoadNameID = R.id.ROAD_NAME_BTN_TAG_ID;
	private HashMap<String, Boolean> check_list = new HashMap<String, Boolean>();
	private TextView VehicleLocalizationView = null;
	private View HighwayListView = null;
	private View IntersectionView = null;
	private View AttentionImageView = null;

	/**
	 * Set true in onResume and false in onPause; mPerformsConfirmCheck is only ever cleared in the
	 * shown code.
	 */
	private boolean mIsActive = false;
	private boolean mPerformsConfirmCheck = false;

	@Override
	public void onLoad( final String action, final View va ){
		super.onLoad( action, va );
	}
	@Override
	public void onStart() {
		
		super.onStart();
		// activity is cached here; onResume, updateLastModified and Active(true) dereference it,
		// so they rely on onStart having run first.
		activity = (MainActivity) getController().getActivity();
		
	}

	@Override
	public void onResume() {
		
		super.onResume();
		TextView textView = (TextView)activity.findViewById(R.id.updatingText);
		
		textView.setVisibility(View.VISIBLE);
		
		// The updating label is shown only around this refresh and hidden again before onResume
		// returns.
		updateGeneralLine(true);
		
		this.mIsActive = true;
		// Clearing the cached rectangle makes the next layout pass resend the peep area even when
		// its size is unchanged.
		setPeepRectMap015 = null;
		textView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsActive = false;
		if (mPerformsConfirmCheck) mPerformsConfirmCheck = false;
		// The listener is static, so it is detached here from the INP_MAPD_015 view and nulled, so
		// a later Active(true) starts from a clean observer.
		if (globalLayoutListener != null) {
			topView.findViewById(R.id.INP_MAPD_015).getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			globalLayoutListener = null;
		}
	}

	@Override
	protected void current_position() {
		// When already auto-scrolling, only the road-name button is refreshed, and only outside
		// guidance or paused guidance. The empty map means nothing beyond the button text is taken
		// from a notification.
		if (MapModel.getInstance().isAutoScroll()) {
			if (!isdipsEnableRoadName()) {
				updateRoadName(new HashMap<String, Object>());
			}
			return;
		}

		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources started");
		MapViewManager.getInstance().changeCompassResources();
		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources ended");
		// Auto-scroll must be switched on before moveMapCenterPoint, which returns early when
		// auto-scroll is off.
		MapModel.getInstance().setAutoScroll(true);
		hideCenterCursor();
		removeAddressWindow();
		moveMapCenterPoint();
		MapContentsModel.getInstance().updateCenterLocation();
	}

	@Override
	public void onViewClick(final View va) {
		try {
			int id = va.getId();
			// The address buttons flip PRE_MAP_TOGGLE_NAME_KEY between road name and address, then
			// redraw; every other id goes to the base class. Exceptions from either path are
			// logged, and the highway list is still invalidated.
			if (id == R.id.BTN_DEMO_ADDRESS
					|| id == R.id.BTN_MAPD001_ADDRESS) {

				if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY)){
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
				}
				else {
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
				}
				updateAddressWindow();
			} else {
				super.onViewClick(va);
			}
		}
		catch( Exception e ) {
			zLog.e( e );
		}

		if (HighwayListView != null) {
			HighwayListView.invalidate();
		}
	}

	/**
	 * Picks the portrait or landscape offset calculation from the current configuration.
	 */
	private Point calcMapArea() {
		return AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT ? calcMapAreaPort() : calcMapAreaLand();
	}

	/**
	 * The returned offset uses abs(), written as sqrt(pow(d,2)). Example: topView 1000x2000,
	 * visible intersection view 400 high, lane width 200. The center (500,1000) and the shifted
	 * point (400,1200) give Point(-100,200).
	 */
	private Point calcMapAreaPort() {
		float visibleAccidentBox = 0;

		// 交差点拡大図サイズ
		if (null != IntersectionView && IntersectionView.getVisibility() == View.VISIBLE){
			visibleAccidentBox = visibleAccidentBox + IntersectionView.getHeight();
		}
		// 注意喚起アイコン
		if (null != AttentionImageView
				&& AttentionImageView.getVisibility() == View.VISIBLE){
			visibleAccidentBox = visibleAccidentBox + AttentionImageView.getHeight();
		}

		// 拡大図サイズ
		float activeLaneSize = 0;
		if (MapViewManager.getInstance().isActivceLaneShown())
			activeLaneSize = activeLaneSize
					+ MapViewManager.getInstance().getActiveLaneSize()[0];

		PointF mainMapCenterPoint = new PointF(topView.getWidth() / 2.0f,
		topView.getHeight() / 2.0f);
		PointF guidLinkShapeCenterPoint = new PointF(0, 0);

		guidLinkShapeCenterPoint.set(
			(topView.getWidth() - activeLaneSize) / 2,
				(topView.getHeight() + visibleAccidentBox) / 2
		);
		float movePoint_x = (float) Math.sqrt(Math.pow(mainMapCenterPoint.x - guidLinkShapeCenterPoint.x, 2));
		float movePoint_y = (float) Math.sqrt(Math.pow(mainMapCenterPoint.y - guidLinkShapeCenterPoint.y, 2));

		if (activeLaneSize == 0)
			movePoint_x = 0;
		if (visibleAccidentBox == 0)
			movePoint_y = 0;

		return new Point((int) -movePoint_x, (int) movePoint_y);
	}
	/**
	 * Landscape shifts only on x: the intersection view's width plus the active-lane width.
	 * Example: width 2000, intersection 600, no lane. Shifted x is (2000-600)/2=700 against center
	 * 1000, so Point(-300,0).
	 */
	private Point calcMapAreaLand() {
		float visibleAccidentBox = 0;

		// 交差点拡大図サイズ
		if (null != IntersectionView && IntersectionView.getVisibility() == View.VISIBLE){
			visibleAccidentBox = visibleAccidentBox + IntersectionView.getWidth();
		}

		// 拡大図サイズ
		if (MapViewManager.getInstance().isActivceLaneShown())
			visibleAccidentBox = visibleAccidentBox
					+ MapViewManager.getInstance().getActiveLaneSize()[0];

		PointF mainMapCenterPoint = new PointF(topView.getWidth() / 2.0f,
		topView.getHeight() / 2.0f);
		PointF guidLinkShapeCenterPoint = new PointF(0, 0);

		guidLinkShapeCenterPoint.set(
			(topView.getWidth() - visibleAccidentBox) / 2,
			(topView.getHeight() + 0.0f) / 2
		);
		float movePoint_x = (float) Math.sqrt(Math.pow(mainMapCenterPoint.x - guidLinkShapeCenterPoint.x, 2));
		float movePoint_y = (float) Math.sqrt(Math.pow(mainMapCenterPoint.y - guidLinkShapeCenterPoint.y, 2));

		if (visibleAccidentBox == 0)
			movePoint_x = 0;

		return new Point((int) -movePoint_x, 0);
	}

	@Override
	protected void moveMapCenterPoint() {
		// Does nothing unless auto-scrolling. The vertical push comes from getFrontWideLenght;
		// landscape may also add a horizontal shift.
		if(!MapModel.getInstance().isAutoScroll()) return;

		final int or = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;
		boolean isOrientationPortrait = false;
		if (or == Configuration.ORIENTATION_PORTRAIT)isOrientationPortrait = true;

		float frontWideLenght = getFrontWideLenght(isOrientationPortrait);


		if (or == Configuration.ORIENTATION_PORTRAIT)
			moveMapCenterPointPort(frontWideLenght);
		else
			moveMapCenterPointLand(frontWideLenght);
	}

	/**
	 * 地図の手前側にずらす長さの算出
	 * MainMap の高さの 1/4 を返す
	 * @return ずらす長さ
	 */
	private float getFrontWideLenght(boolean isOrientationPortrait){

		// In map mode 0 the quarter height applies only in portrait with the attention icon
		// visible, otherwise 0. Any other mode always uses it. Example: MainMap 800 high gives
		// 200.
		float frontWideLenght = 0.0f;

		if (MapModel.getInstance().getMapMode() == 0) {
			if (isOrientationPortrait &&
					AttentionImageView != null
					&& AttentionImageView.getVisibility() == View.VISIBLE) {
					float result;

					result =((float)(topView.findViewById(R.id.MainMap).getHeight()) / 4.0f);
					frontWideLenght = result;
			}
		} else {
				float result = ((float)(topView.findViewById(R.id.MainMap).getHeight()) / 4.0f);
				frontWideLenght = result;
		}
		return frontWideLenght;
	}
	private void moveMapCenterPointPort(final float frontWideValue) {
		MapModel.getInstance().moveMapCenterPoint(0.0f, frontWideValue);
	}

	/**
	 * Shifts left only while the active lane, intersection view or highway list is visible.
	 * Example: main map 1200 wide, open frame 800, lane shown. The reference is 400, giving
	 * |600-400|=200 and a move of -200. With the lane hidden and a lane size of 150, the reference
	 * is (800+150)/2=475 and the move is -125.
	 */
	private void moveMapCenterPointLand(final float frontWideValue) {
		float movePoint_x = 0.0f;

		boolean isActiveLaneShown =  MapViewManager.getInstance().isActivceLaneShown();
		boolean isLaneInfoShown =
				((IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) ? true : false)
						||
				((HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) ? true : false);

		// 地図の表示画面の幅
		CGRect openMapFrame = new CGRect(MapViewManager.getInstance().getOpenMapFrameLand());

		if(isActiveLaneShown == true || isLaneInfoShown == true){
			// 基準となる中央点の算出
			float resisterFrameWidhLenght
					= (isActiveLaneShown == true
					?
					openMapFrame.width
					:
					openMapFrame.width + MapViewManager.getInstance().getActiveLaneSize()[0])
					/
					2.0f
			;

			CGRect mainmapFrame = MapViewManager.getInstance().getMainMapFrame();

			float  resisterPoint_x
					= (mainmapFrame.width / 2.0f)
					;

			movePoint_x = (float) Math.sqrt(Math.pow(resisterPoint_x - resisterFrameWidhLenght, 2));
		}
		MapModel.getInstance().moveMapCenterPoint((0.0f - movePoint_x), frontWideValue);
	}

	/**
	 * The debug overlay is refreshed only while the vehicle-localization preference is on;
	 * updateVPStatusView looks the view up lazily on first use.
	 */
	private void VPStatusEntrance() {
		if (PreferenceModel.sharedManager().getVehicleLocalizaionState())
			updateVPStatusView();
	}

	private void addVPStatusView() {
		MainActivity a = (MainActivity)getController().getActivity();
		VehicleLocalizationView = (TextView)a.findViewById(R.id.vehicle_localization_view);
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setVisibility(View.VISIBLE);
		}
	}

	private void removeVPStatusView() {
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setVisibility(View.INVISIBLE);
			VehicleLocalizationView = null;
		}
	}

	private void updateVPStatusView() {
		if (VehicleLocalizationView == null) {
			addVPStatusView();
		}
		if (VehicleLocalizationView != null) VehicleLocalizationView.setText(makeVPStatusString());
	}

	/**
	 * Builds newline-separated debug text from the current LocationModel statuses and the MapModel
	 * accuracy value.
	 */
	private String makeVPStatusString() {
		String ret=null;

		ret = "GPSState=" + LocationModel.getInstance().getGPSStatus();
		ret += "\nDRState=" + LocationModel.getInstance().getAutonomyStatus();
		ret += "\nCurveState=" + LocationModel.getInstance().getAutonomyCurveStatus();
		ret += "\nAngleState=" + LocationModel.getInstance().getAutonomyAngleStatus();
		ret += "\nMoveState=" + LocationModel.getInstance().getAutonomyMoveStatus();
		ret += "\nGPSAccuracy=" + MapModel.getInstance().getVPACC();
		ret += "\nMainMap Cnt=";
		ret += "\nComppus Cnt=";
		ret += "\nActivLane Cnt=";

		return ret;
	}

	@Override
	public void didUpdateAtMapModel(MapModelListner.MapModelUpdateType type) {
		super.didUpdateAtMapModel(type);
	}

	/**
	 * Overridden as a no-op, so the ScrollModeEvent consumed in update() has no effect on this
	 * screen.
	 */
	@Override
	protected void updateScrollMode() {
		return;
	}
	/**
	 * 地図・現在地の更新通知を受け取る。
	 */
	@Override
	public void update(Observable arg0, Object arg1) {
		// Both notifiers must pass a HashMap holding their notify key, otherwise toString() on a
		// null value throws. Only scroll-mode, current-position and VP notifications are handled
		// here; all others fall through to the base class.
		if (arg0 instanceof MapModel) {
			String type = ((HashMap<String, Object>)arg1).get("NotiifyKey").toString();
			if (type.equals("ScrollModeEvent")) {
				updateScrollMode();
				return;
			}
		} else if (arg0 instanceof LocationModel){
			HashMap<String, Object> res = (HashMap<String, Object>)arg1;
			String data = res.get(LocationModel.NOTIFY_KEY).toString();
			if( data.equals(LocationModel.NOTIFY_CURRNET) ){//現在地更新
				updateRoadName(res);
				return;
			}else if( data.equals(LocationModel.NOTIFY_VPUPDATE) ){//VP更新
				VPStatusEntrance();
				return;
			}
		}
		super.update(arg0,arg1);
	}

	protected void moveCompass(){
		MapViewManager.getInstance().moveCompassSelectMap();
	}

	/**
	 * カレントポジションの交通情報の更新
	 * @param isNeedUpdate
	 */
	public void updateGeneralLine( boolean isNeedUpdate ){
		RouteGuideModel.sharedManager().dispGeneralLine( isNeedUpdate );
	}


	/**
	 * 交通情報ファイルの最終更新時刻を表示する
	 */
	public void updateLastModified() {
		String lastModifiedStr = null;
		// The file path is the unzipped link-data directory plus TRAFFIC_INFO_FILENAME.
		String mTrafficInfoFilePath = FwConnectUtility.getUnzipDatasLinkDataPath() + "/" +
				InpMapd015Action.TRAFFIC_INFO_FILENAME;

		File trafficInfoFile = new File(mTrafficInfoFilePath);
		zLog.d("*****", "trafficInfoFile : " + trafficInfoFile);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// File.lastModified() returns 0 when the file is missing, which formats as the epoch in
		// the device's time zone.
		lastModifiedStr = sdf.format(trafficInfoFile.lastModified());
		zLog.d("*****", "lastModifiedStr : " + lastModifiedStr);

		TextView textView = ((TextView)activity.findViewById(R.id.updateTimeText));

		// The formatted time is inserted into the traffic_info_last_modified resource string with
		// String.format.
		String text = String.format(
				getController().getResources().getString(
						R.string.traffic_info_last_modified
				),
				lastModifiedStr
		);
		textView.setText(text);
	}

	/**
	 * RouteGuideModel からの情報取得時コールバック
	 * @param type
	 * @see RouteGuideModel
	 */
	@Override
	public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget type) {

		// Only traffic updates are handled: the general line is refreshed first, then the
		// timestamp label.
		if( type == RouteGuideUpdateTarget.RGUT_TRAFFIC_UPDATE ){

			updateGeneralLine( true );
			updateLastModified();

		}
	}

	@Override
	public void writeToParcel(final Parcel dest, int flags) {
		super.writeToParcel( dest, flags );
		// The write order must stay in step with the Parcel constructor. Every stored value is a
		// non-null Boolean, so unboxing in the loop does not fail.
		dest.writeInt(isPinched ? 1 : 0);
		dest.writeInt(isColdRouteRestart ? 1 : 0);

		final int length = check_list.size();
		dest.writeInt(length);
		for (final String key : check_list.keySet()) {
			dest.writeString(key);
			dest.writeInt(check_list.get(key) ? 1 : 0);
		}
	}

	private static final String TRAFFIC_INFO_FILENAME = "roadmap_line_vlnk.bin";
	
	/**
	 *  MAINモード（マップ画面本体）フラグ取得
	 */
	public boolean isMainMap(){
	    		
		// Fixed at true here, which makes the constructor always fill check_list.
		return true;
	}
	
	@Override
	protected void linkDataTraffic(boolean isEnableLinkDataTraffic){
		// Overridden as a no-op so the base class does nothing with link-data traffic on this
		// screen.
		return;
	}
	
    @Override
    public void onMainMapEvent(final MapView.Event event) {
    	// Taps are ignored during demo. Pinch begin and end toggle isPinched so startMapMoveEvent
    	// skips pinches. Long presses never reach the base class; all other events, including taps
    	// outside demo, do.
    	if (event.type == MapView.EVENT_TAPPED) {
    		// デモ中は処理しない
    		if (RouteGuideModel.sharedManager().isDemo()) {
    			return;
    		}
    	}else if (event.type == MapView.EVENT_INERTIA_ENDED) {
    		HirozeModel.getInstance().startHitTest();
    		updateAddressWindow();
    	}else if (event.type == MapView.EVENT_PINCH_BEGAN) {
    		isPinched = true;
    	}else if (event.type == MapView.EVENT_PINCH_ENDED) {
    		isPinched = false;
    	}else if (event.type == MapView.EVENT_PAN_BEGAN) {
    		startMapMoveEvent();
    	}else if (event.type == MapView.EVENT_LONG_PRESSED) {
    		// super.onMainMapEvent を呼ばない
    		return;
    	}
    	super.onMainMapEvent(event);
	}
    @Override
    public void onCompassMapEvent(final MapView.Event event) {
    	// A compass tap cycles the map view mode, swaps compass images and reapplies the center
    	// offset for the new mode.
    	switch(event.type) {
    	case MapView.EVENT_TAPPED :
			MapModel.getInstance().changeMapViewMode();
			MapViewManager.getInstance().changeCompassResources();
			moveMapCenterPoint();
    		break;
    	default:
    		super.onCompassMapEvent(event);
    		break;
    	}
    }

    @Override
    protected void startMapMoveEvent() {
		// Pans that start during a pinch are ignored. Leaving auto-scroll first anchors the center
		// on the current location and resets the map mode. The address timer is then stopped and
		// the active-lane view hidden before the base handling.
		if (isPinched) return;
    	if (MapModel.getInstance().isAutoScroll()) {
    		MapModel.getInstance().setMapCenterforLocation();
    		MapModel.getInstance().resetMapMode();
    	}
    	removeAddressWindow();
    	MapViewManager.getInstance().changeActiveLaneVisible(false);
    	if (RouteGuideModel.sharedManager().isDemo() || RouteGuideModel.sharedManager().isGuide()) {
    		removeAddressWindow();
    	}
    	super.startMapMoveEvent();
    }

    /**
     * 住所／道路名表示の更新
     */
    protected void updateAddressWindow() {
        // Returns early unless MC.isMapInit(), and changes nothing while a user mark is hit. The
        // road name is shown only when the toggle preference is false and guidance or demo is
        // running; otherwise the map-center address is shown.
        if (!MC.isMapInit()) return;

        if (HirozeModel.getInstance().getHitUMType() == HirozeModel.USERMARK_TYPE.USERMARK_TYPE_NONE) {
            View v = getController().getView();
            if (v == null) {
                zLog.d("MapAction", "updateAddressWindow view is null");
                return;
            }
            TextView address = (TextView)v.findViewById(R.id.BTN_MAPD001_ADDRESS);
            if (address != null) {
                boolean isAddressFlag = (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY));
                boolean isGuiding = (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo());
                if (isAddressFlag && isGuiding) {
                    address.setText(LocationModel.getInstance().roadName());
                } else {
                    address.setText(MapModel.getInstance().getCenterAddress());
                }
            }
        }
    }

    /**
     * 住所表示更新タイマーの停止
     */
    protected void removeAddressWindow() {
    	// The timer and its task are cancelled and nulled together; the task is expected to be
    	// non-null whenever the timer is.
    	if (this.AddressUpdateTImer != null) {
    		this.AddressUpdateTImer.cancel();
    		this.AddressUpdateTImer = null;
    		this.mAddressTimerTask.cancel();
    		this.mAddressTimerTask = null;
    	}
    }

    private Timer AddressUpdateTImer = null;
    private TimerTask mAddressTimerTask = null;

    private void updateRoadName(final HashMap<String, Object> res) {
    	// 切り替え設定に応じて道路名／住所を選ぶ
    	boolean isAddressFlag = (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY));
    	String name = "";
    	if (isAddressFlag) name = LocationModel.getInstance().roadName();
    	if (name.length() <= 0) {
    		name = LocationModel.getInstance().addressName();
    		if (name.length() <= 0 && !isAddressFlag) {
    			name = LocationModel.getInstance().roadName();
    		}
    	}

    	View v = getController().getView();
    	if (v == null) return;
    	// Any missing view or button ends the update before text is set.
    	Button b = (Button)v.findViewById(R.id.ROAD_NAME_BTN_TAG_ID);
    	if (b == null) return;
    	b.setText(name);
    	if (!MapModel.getInstance().isAutoScroll()) return;
    	if (res == null) return;
    	if (b != null && b.isShown()) return;
    	if (name.length() <= 0) return;
    	Object roadNameValue = res.get(LocationModel.ROADNAME_KEY);
    	String resName = roadNameValue == null ? null : roadNameValue.toString();
    	if (resName != null) {
    		name = resName;
    	} else {
    		Object addressNameValue = res.get(LocationModel.ADDRESSNAME_KEY);
    		if (addressNameValue != null) {
    			name = addressNameValue.toString();
    		}
    	}
    	if (name.length() <= 0) return;
    }

    private boolean isdipsEnableRoadName() {
    	// True during active or paused route guidance; current_position skips the road-name
    	// refresh in those states.
    	return RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isGuidePause();
    }

	/**
	 * Last rectangle MapModel accepted; compared on each layout so unchanged layouts are not
	 * resent.
	 */
	private CGRect setPeepRectMap015 = null;
    public void setPeepAreaInMainMap() {
    	try {
    		LinearLayout layoutbikeroot = (LinearLayout)topView.findViewById(R.id.LAYOUT_DRAWING_AREA);
    		View mainmapview = (View)topView.findViewById(R.id.TRANSPARENCY_MAPAREA);
    		View inpTimeSetting = (View)topView.findViewById(R.id.layout_time_setting);

    		int x = mainmapview.getLeft();
    		// y adds the drawing area's top because the map view's top is relative to that layout.
    		// Example: map top 50 and layout top 100 give 150. A map 1500 high with a 200-high
    		// time-setting bar gives h=1300.
    		int y = mainmapview.getTop() + layoutbikeroot.getTop();
    		int w = mainmapview.getWidth();
    		int h = mainmapview.getHeight() - inpTimeSetting.getHeight();

    		CGRect rect = new CGRect(x, y, w, h);

    		if( false == rect.equals(setPeepRectMap015)){
    			// The rectangle is cached only when MapModel accepts it, so a rejected area is
    			// retried on the next layout pass. Any exception, including a view not found, is
    			// logged and the cache left unchanged.
    			if(true ==MapModel.getInstance().setPeepViewArea(rect) ){
					setPeepRectMap015 = rect;
				}
    		}

    	}catch( Exception e ) {
    		zLog.e( e );
    	}
    }
    /**
     * Static, so one listener is shared by every instance; Active removes any previous one before
     * adding a new one.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
	@Override
	public void Active( boolean isActive ) {
		if( isActive ){
			View findView = (View)topView.findViewById(R.id.INP_MAPD_015);
			if (findView != null) {
				// Removing the old listener first stops repeated activation from stacking layout
				// callbacks.
				if (globalLayoutListener != null) {
					findView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
				}
				globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						setPeepAreaInMainMap();
					}
				};
				findView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
			}

			// ヘッダーテキストのセット
			((TextView)(activity.findViewById(R.id.inp_header1_text))).setText("通行実績情報マップ");

			updateLastModified();

			MapViewManager.getInstance().changeCompassVisible( true );
			moveCompass();
			startRoadInfoGetPollingTimer();

			zLog.d("***道路情報取得*** タイマー起動" + InpLocalData.getInstance().isRoadInfoInitialFlag());

			// The initial flag is logged, then cleared after the polling timer starts.
			InpLocalData.getInstance().setRoadInfoInitialFlag(false);

			// 通行実績情報の更新通知に連携する場合はこのメソッドが必要
			RouteGuideModel.sharedManager().setUpdateListener(this);

			LocalData.getInstance().setIsAllowDispAccident(false);
		}else{
			// On deactivation the general line is flagged for refresh and local data is flushed to
			// storage; the base Active runs last in both branches.
			InpLocalData.getInstance().setIsNeedUpdateGeneralLine( true );

			InpLocalData.getInstance().flush( AppModel.sharedManager().getApplicationContext() );

			LocalData.getInstance().setIsAllowDispAccident(true);
		}
		super.Active( isActive );
	}
}
