/*
 * Drives the map screen. It turns button clicks, map gestures and model notices into point
 * searches, route searches, spot registration, dialogs and screen forwards, and it is the base
 * that more specific map screens extend through protected hooks. Active(true) registers it as an
 * observer of the location, map and connection models, and Active(false) removes those
 * registrations. Searches run asynchronously: a per-search Observer is added to
 * LocationSearchModel, CheckResult removes all observers and reports failures, and the last
 * returned point decides the next screen. Road information is fetched on a static polling timer
 * guarded by a static three-state request machine, and hazard data from those fetches is either
 * alerted at once or parked in a static field until an InpMapd001Action in the foreground can show
 * it.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.FragmentForwardArguments;
import jp.ne.taldevo.drivelocator.UIFramework.LinkDataAsyncTask;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.MessageProcessFragment;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.daConnect.LocatorShareInfo;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectObserve;
import jp.ne.taldevo.drivelocator.menu.InpMenu001Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu002Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu004Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch010Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch011Action;
import jp.ne.taldevo.drivelocator.menu.Srch030Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.HighwayInfo;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.SpotRegistration;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.JNILong;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoLinkDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;

import org.json.JSONObject;

/**
 * Each implemented interface has one entry point here: MapModelListner through
 * didUpdateAtMapModel, Observer through update(), the layout-change listener through a no-op
 * onChange, FwConnectListener through receiveFramework, and revGeocodingResult through
 * getrevGeocodingResult.
 */
public class MapAction extends AbstractAction implements MapModelListner, Observer, CustomMapView.MapLayoutChangeListner, FwConnectListener, SpotRegistration.revGeocodingResult
{
	public static final String TAG = "MapAction";
	
	/**
	 * Holds the same controller that init receives, narrowed to MapFragmentController so that
	 * addMapView can call setupBaseMapView; it stays null until init runs.
	 */
	protected MapFragmentController MC = null;
	
	/**
	 * Feature switches that subclasses set for their own screen. They are written to and read from
	 * a Parcel in declaration order, so adding one means adding it to both writeToParcel and the
	 * Parcel constructor in the same position.
	 */
	protected boolean _isNeedScaleBtn   = true;
	protected boolean _isNeedLocationBtn   = true;
	protected boolean _isNeedToolBar   = false;
	protected boolean _isMapLongPressSearch = true;
	protected boolean _isNeedPeep = false;
	protected boolean _isNeedVicsAndGuideBar = true;
	protected boolean _isNeedCenterCursor = false;

	protected View topView = null;
	
	/**
	 * Label passed to setDemoSpeed in initWidget; it is kept across parceling.
	 */
	protected String demoSpeed = "x1.0";
	
	public static boolean GpsEnableCheck = true;
	/**
	 * Static, so the value is shared by every MapAction; in this class it is set to true only when
	 * the highway confirmation dialog opens.
	 */
	public static boolean isCancel = false;		// 高速道路上で目的地設定のダイアログを表示したかどうか
	
	/**
	 * Created on the thread that constructs the action. Searches, POI notices and polling ticks
	 * are posted to it so their UI work runs on that thread and not on the caller's.
	 */
	protected Handler handler = new Handler();
	
	/**
	 * Counts gestures begun since the scale group was last shown; autoCloseRunnable hides the
	 * group only when this count falls to zero.
	 */
	protected int mTouchCountForAutoClose;
	
	/**
	 * Passed to InpMapd005Action with the point-detail forward in LocationSearchComplete, then
	 * reset to 0 at the end of that observer.
	 */
	protected int pointStatus = 0;
	
	/**
	 * Holds the 30-second timeout that receiveAsyncResult arms while any update flag is still set;
	 * linkDataUpdateFinish cancels and clears it once all flags are down.
	 */
	private static Handler linkDataTimOutHandler = null;
	private static final int LINK_DATA_TIMEOUT = 30000;
	/**
	 * Delay in milliseconds before the connecting icon is refreshed after CONNECT_END; any other
	 * notice arriving within that time removes the delayed refresh in update() and posts its own.
	 */
	private static final int CONNECTING_ICON_DELAY_TIME = 200;
	
	/**
	 * Updated together with every show or hide of GROUP_MAPD_SCALING in this class, so it mirrors
	 * the last visibility set here.
	 */
	protected int scaleBtnVis = View.INVISIBLE;
	
	/**
	 * Set to the action whose Active(true) ran most recently; deactivation does not clear it.
	 */
	private static MapAction mapInstance;
	private ArrayList<String> saveDADisasterTextList;
	private Handler daDialogHandler = new Handler();
	
    public MapAction() {}
    
    // Fragmentの制御
    @Override
    public void init(AbstractFragmentController pController)
    {
        super.init(pController);
        // The cast requires that every controller given to a MapAction is a MapFragmentController;
        // any other type throws ClassCastException here.
        MC = (MapFragmentController)pController;
    }
    
    
    public void initWidget(){
    	try{
    		if(getController().getView() == null){
    			zLog.e("getView is null");
    		}
    		
    		// Demo controls are set from the current state: the demoSpeed label, the pause state
    		// from RouteGuideModel, and the debug button only in debug mode. A null view is only
    		// logged, and any exception from these calls is caught and logged below.
    		setDemoSpeed(R.id.LAYOUT_MAP_DEMO, demoSpeed);
    		setDemoPause(R.id.LAYOUT_MAP_DEMO, RouteGuideModel.sharedManager().isGuidePause());
    		if(DebugTools.isDebugMode()){
    			setVisibilityDEMODebugBtn(R.id.LAYOUT_MAP_DEMO, View.VISIBLE);
    		}

			// 外部連携起動中はフォルダ検索しない
			if (!ExternalStartModel.getInstance().isExtStartRunning()) {
				// The folder search runs asynchronously. A non-null JSON result makes HirozeModel
				// place the user marks, and a null result leaves them as they were.
				Srch030Action.asyncFolderSearch(new ZdcCallback(){
					@Override
					public void onResult(JSONObject result) {
						if(result!=null){
							// ユーザーマークの位置を設定する
							HirozeModel.getInstance().setUserMarkLocation();
							
						}
					}

				}, getController(), false);
			}
			
    	}
    	catch (Exception e) {
    		zLog.e(TAG, "MapAction::onStart() Exception[" + e.toString() + "]");
		}
    }
    
    public void WidgetVisibleControll(){
    	try
    	{
    		// Refreshes the scale label and, while a forward to another fragment is in progress,
    		// resets the demo display through allClose; exceptions are logged, not thrown.
    		TextView scale = (TextView) getController().getView().findViewById(R.id.SCALE_AREA);
    		if (scale != null)
    		{
    			scale.setText(MapModel.getInstance().getScaleString());
    		}
    		
    		// Fragmentの切替時に、地図のガイド表示等全て非表示にします。
    		if(isForwarding()){
    			allClose();
    		}
    	}
    	catch (Exception e) {
    		zLog.e(TAG, "MapAction::onResume() Exception[" + e.toString() + "]");
		}

    }
    
    @Override
	public boolean onKeyEvent(KeyEvent event)
    {
    	// Menu key releases are consumed here so they never reach super.onKeyEvent; every other
    	// key event is passed on.
    	if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU)
    	{
    		return true;
    	}
    	
    	return super.onKeyEvent(event);
    }
    
    @Override
    public void onViewClick(View view)
    {
        try {
            MainActivity mainActivity = (MainActivity)getController().getActivity();
            Resources resources = mainActivity.getResources();
            
            // Without a view the click is ignored. Every branch below runs inside the catch, which
            // only logs, so a failing step leaves the click half done without an error to the
            // caller.
            if (getController().getView() == null) return;
            
            Bundle bundle = new Bundle();
            CustomPoint pPoint;
            
            
            switch (view.getId())
            {
                // Only opens the RGDP-007 confirmation; the demo is actually stopped in
                // onCustomDialogOkClick when the user confirms.
                case R.id.BTN_INP_RGDP003_STOP:		// マップデモ停止ボタン押下
                	bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                    bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","RGDP-007");
                    bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.navi_demo_exit_title));
                    bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.navi_demo_exit));
                    getController().showDialog(bundle);
                    break;
       
                // The speed and pause buttons are accepted here but cause no action.
                case R.id.BTN_INP_RGDP003_SPEED:	// デモ速度変更ボタン押下
                case R.id.BTN_INP_RGDP003_POSE:		// マップデモ一時停止ボタン押下
                	break;
                	
                case R.id.BTN_INP_RGDP003_NOW_POSITION:	// マップデモ自車位置ボタン押下
                	mainActivity.dubugtoastMakeText("デモ走行している疑似自己位置の追従に遷移する。");
                	break;
                	
                case R.id.IMAGE_MAPD001_SINPLEBUTTON:
                	break;

				case R.id.BTN_MAPD001_MENU_SETTING:
					openConfigView();
					break;
				
				// All four route buttons share one flow. The LocalData lock turns a repeated tap
				// into a no-op until a later step releases it. Near a highway the user is asked
				// first and the choice is completed in the dialog callbacks; otherwise the highway
				// flag is cleared and the flow continues at once. While a route is being edited it
				// goes through mapActionStartRouteSearch, else the map center is registered as a
				// spot.
				case R.id.BTN_MAPD001_ROUTE_EDIT_SET_GOAL:
				case R.id.BTN_MAPD001_ROUTE_EDIT_SET_START:
				case R.id.BTN_MAPD001_ROUTE_EDIT_SET_VIA:
				case R.id.BTN_MAPD001_SET_GOAL:
					zLog.d("課金テスト", "目的地設定ボタン押下");
					// 連打防止
					if (LocalData.getInstance().isLock()) break;
					LocalData.getInstance().setIsLock(true);
					boolean isHighWay = isCheckHighWay();
					// Marks the coming search as button-started, which makes
					// LocationSearchComplete start a route search instead of opening the point
					// detail.
					isSelectPoiByButton = true; //ボタン押して検索している
					if(isHighWay){
						bundle.putInt("KEY_LAYOUT_ID" , R.layout.dialog_custom_cancel_ok);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "inp_msgd_073_msg");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_073_title));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_073_msg));
						bundle.putString("CUSTOM_DIALOG_OK_BTN", resources.getString(R.string.inp_msgd_btn_yes));
						bundle.putString("CUSTOM_DIALOG_BTN", resources.getString(R.string.inp_msgd_btn_no));
						isCancel = true;
						getController().showDialog(bundle);
					}
					else{
						LocalData.getInstance().setIsSelectHighWay(false);
						if(RouteGuideModel.sharedManager().isEditing){
							mapActionStartRouteSearch();
						}
						else{
							registrationSpot(MapModel.getInstance().getCenterPoint());
						}
						
					}
					break;
					
				case R.id.BTN_MAPD001_PARKING_SELECT_SET_POINT:
					pPoint = MapModel.getInstance().getCenterPoint();
					// With parking select flag 1 or 2, the center point is handed to
					// InpSrch010Action or InpSrch011Action respectively, and two previous() calls
					// step back two screens. Any other flag value runs a point search at the map
					// center, because 0,0 tells StartPointSearch to use the center.
					if (LocalData.getInstance().getParkingSelectFlag() == 1) {
						InpSrch010Action.centerPoint = pPoint.clone();
						// 駐車場・充電スポットの選択対象画面に戻る
						super.previous();
						super.previous();
						
						break;
					}
					else if (LocalData.getInstance().getParkingSelectFlag() == 2) {
						InpSrch011Action.centerPoint = pPoint.clone();
						// 駐車場・充電スポットの選択対象画面に戻る
						super.previous();
						super.previous();
						
						break;
					}
					// 地点検索
					StartPointSearch(0f, 0f);
					break;

                case R.id.BTN_MAPD003_ZOOM_IN:
                	// The flag is set before the scale changes so that eventScacleChanged, when
                	// the scale change event arrives, treats it as a user change: the scale is
                	// saved and the route overview released.
                	isUserChangeScale = true;
					MapModel.getInstance().AdvanceScale();
					updateScaleInfo();
                    break;

                case R.id.BTN_MAPD003_ZOOM_OUT:
                	isUserChangeScale = true;
					MapModel.getInstance().BackScale();
					updateScaleInfo();
                    break;

                case R.id.BTN_MAPD003_MENU_SEARCH:
    				// The history view is stored as not extended, and forwarding is marked before
    				// the forward so that WidgetVisibleControll resets the demo display while the
    				// menu is open.
    				PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.SEARCH_HISTORY_VIEW_EXTENDED);
    				setForwarding(true);
    				forward(InpMenu001Action.class.getName(), R.layout.inp_menu_001, null, null, null, 0, false, true, FragmentForwardArguments.AnimeType.TOP_MENU, true);
                	break;
                	
                default:
                    super.onViewClick(view);
                break;
            }
        }
        catch (Exception e)
        {
            zLog.e(TAG, "MapAction:onViewClick() Exception:" + e.toString());
        }
    }
    
	@Override
	public void onLoad(final String title, View view) {
		// The shared map view is inserted before super.onLoad sees the layout. topView must be
		// assigned before showVicsTime, which reads it.
		view = addMapView(view);
		topView = view;
		showVicsTime();
		super.onLoad(title, view);
	}

	public View addMapView(View view) {
		// The map view comes from the MapViewManager singleton, not from the layout. Adding it at
		// index 0 puts it first in drawing order, beneath the screen's own widgets. The view
		// passed in must be a ViewGroup or the cast throws, and a null map view leaves the layout
		// unchanged.
		View mapView = MapViewManager.getInstance().getMapView();
		if (mapView != null) {
			MC.setupBaseMapView(mapView);
			((ViewGroup) (view)).addView(mapView, 0);
		}
		return view;
	}

	public void addMapView() {
		// Re-attaches the map view to the last loaded layout; does nothing before onLoad has run.
		if (topView != null) {
			addMapView(topView);
		}
	}

    /*******************************************************************
	 * orbisContentsタップ時処理
	 * 
	 * @param tappedIndex
	 *            -1以上Contentsindex
	 ******************************************************************/
	private void searchDrConDetail(int tappedIndex) {
		// An index for which MapContentsModel has no URL is only logged; otherwise the
		// drive-contents detail search starts for that URL.
		zLog.d(TAG, "MapAction#searchDrConDetail() Start");

		String objURL = MapContentsModel.getInstance().getURL(tappedIndex);
		if (objURL != null) {
			StartDrCtsSearch(objURL);
		} else {
			// 存在しない事はありえないが
			zLog.d(TAG,
					"MapAction#searchDrConDetail() 選択したDriveContentsが見つからなかった！！");
		}

		zLog.d(TAG, "MapAction#searchDrConDetail() End");
	}
	
	private void StartDrCtsSearch(final String url){
		// Posted to the handler, so it runs after the current event; if by then the fragment is
		// gone or not resumed, nothing starts. The DrCtsSearchComplete observer is added before
		// the search begins so its result is not missed, and the progress dialog opened here is
		// closed in CheckResult.
		handler.post(new Runnable() {		
			@Override
			public void run() {
				AbstractFragmentController controller = getController();
				if ((controller == null) || controller.isResumed() == false) {
					zLog.d(TAG, "this fragment is stoped");
					return ;
				}		
				LocationSearchModel.getInstance().addObserver(new DrCtsSearchComplete());
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartDrCtsSearch");
				getController().showDialog(args);
				LocationSearchModel.getInstance().DriveContentsDetailSearchStart(url);
			}
		});
	}
	
	/**
	 * 地点詳細検索リクエスト<br>
	 * 完了して値が帰ってきたらLocationSearchCompleteがコールされる<br>
	 */
	private void StartPointSearch(final float longitude,final float laglitude)
	{
		// 経路ガイド中はPOI検索しない
		if(RouteGuideModel.sharedManager().isGuide() && RouteGuideModel.sharedManager().isDriveModeGuide()){
			return;
		}
		// The work is posted to the handler and only runs while the fragment is still resumed. The
		// LocationSearchComplete observer is registered before the search starts, and the progress
		// dialog shown here is closed by CheckResult.
		handler.post(new Runnable() {		
			@Override
			public void run() {
				AbstractFragmentController controller = getController();
				if ((controller == null) || controller.isResumed() == false) {
					zLog.d(TAG, "this fragment is stoped");
					return ;
				}		
				LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartPointSearch");
				getController().showDialog(args);
				long nLongitude,nLatitude;
				// 0,0 means use the map center, so a point at exactly longitude 0 and latitude 0
				// can't be requested. Other values are float degrees scaled by 3,600,000 and
				// truncated to long; for example 139.5 becomes 502,200,000. The center point's
				// getLon and getLat values go to the same LocationSearchStart parameters unscaled.
				if((longitude==0)&&(laglitude==0)){
					nLongitude = MapModel.getInstance().getCenterPoint().getLon();
					nLatitude  = MapModel.getInstance().getCenterPoint().getLat();
				}
				else{
					nLongitude = (long)(longitude * 3600000);
					nLatitude  = (long)(laglitude * 3600000);
				}
				LocationSearchModel.getInstance().LocationSearchStart(nLongitude, nLatitude);
			}
		});
	}
	
	/**
	 * Sets isExtStart so that LocationSearchComplete hands the result to the external-start flow;
	 * the flag is cleared again when that result is processed.
	 */
	public void startExtStartLocationSearch(float longitude,float laglitude){
		isExtStart = true;
		StartPointSearch(longitude, laglitude);
	}
	
	/**
	 * 地点検索結果のチェック<br>
	 * @return 検索に成功した時だけtrue<br>
	 */
	public boolean CheckResult(Object data){
		// Runs first in every search observer. It closes the progress dialog and removes all
		// LocationSearchModel observers, so each observer handles exactly one result. data must be
		// the notice HashMap with a RESULT entry. A null activity or a null map returns false
		// without an error dialog.
		zLog.d(TAG,"CheckResult Start");	
		getController().closeDialog();
		LocationSearchModel.getInstance().deleteObservers();
		
		MainActivity mainActivity = (MainActivity)getController().getActivity();
        if ( mainActivity == null ) return false;
		Resources resources = mainActivity.getResources();
		
		HashMap<String, Object> arg = (HashMap<String, Object>)data;
		if(arg == null){
			zLog.e(TAG, "不明なデータ");
			return false;
		}
		LocationSearchModel.LocationSearchResult result = (LocationSearchModel.LocationSearchResult)arg.get("RESULT");
		// Each failure result has its own dialog: no hit, no network, server error, parameter
		// error (INP_MSGD-103) and API unusable (INP_MSGD-040). Any other value, including a null
		// result, gets the generic communication error.
		if (result != LocationSearchModel.LocationSearchResult.LSM_SUCCESS)
		{
			Bundle args = new Bundle();
			if (result == LocationSearchModel.LocationSearchResult.LSM_NONHIT)
			{
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-012");
				args.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_012_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_012_msg));
				getController().showDialog(args);
			}
			else if (result == LocationSearchModel.LocationSearchResult.LSM_NOT_ATTACH_NETWORK)
			{
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_032_msg));
				getController().showDialog(args);
			}
			else if (result == LocationSearchModel.LocationSearchResult.LSM_SERVER_ERROR)
			{
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "GeoCodeManager_server");
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_033_msg));
				getController().showDialog(args);
			}
			else if (result == LocationSearchModel.LocationSearchResult.LSM_PARAMERTER_ERROR){
				getController().showDialog("INP_MSGD-103");
			}
			else if (result == LocationSearchModel.LocationSearchResult.LSM_API_NOTUSE){
				getController().showDialog("INP_MSGD-040");	// API利用不可ですダイアログを表示
			}
			else
			{
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "MapAction-communication_err");
				args.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.dialog_title_communication_err_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(args);
			}
			return false;
		}
		// Success still needs at least one point. A null list shows the no-hit dialog. An empty
		// list also clears the stored result and sets setLastFW to an empty string before showing
		// it.
		ArrayList<CustomPoint> PointArray = LocationSearchModel.getInstance().GetPoint();
		if(PointArray  == null){
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-012");
			args.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_012_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(args);
			return false;
		}
		if(PointArray.size() <= 0){
			LocationSearchModel.getInstance().RemoveResult();
			LocationSearchModel.getInstance().setLastFW("");
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-012");
			args.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_012_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(args);
			return false;
		}
		zLog.d(TAG,"End");	
		return true;
	}
	
	/**
	 * Observer for searches started by StartPointSearch. It takes the last point of the result.
	 * For an external start, TYPE_NAVI starts a route search and any other type goes to
	 * forwardExtStart. For a button-started search it starts a route search. Otherwise it opens
	 * InpMapd005Action with the point and pointStatus.
	 */
	private class LocationSearchComplete implements Observer
	{
		@Override
		public void update(Observable observable, Object data)
		{
			zLog.d("#1491", "LocationSearchComplete ");
			zLog.d(TAG, "Start");
			
			if(CheckResult(data))
			{
				ArrayList<CustomPoint> PointArray = LocationSearchModel.getInstance().GetPoint();
				if(PointArray  == null){
					zLog.e(TAG, "検索結果取得失敗");
					zLog.d("#1491", "検索結果取得失敗 ");
					return;
				}
				// CheckResult has already ensured the list is not empty, so size() - 1 is at least
				// 0.
				CustomPoint point = PointArray.get(PointArray.size() - 1); 
				
				if (isExtStart)
				{
					switch (ExternalStartModel.getInstance().getExtStartType()) {
					case TYPE_NAVI:
						startRouteSearch(point);
						break;
					default:
						forwardExtStart(point);
						break;
					}

				}else{
					zLog.d("#1491", "LocationSearchComplete 外部起動ではない ");
					// The condition holds exactly when isSelectPoiByButton is true, whether or not
					// a route is being edited. This branch returns, so the lock, isExtStart and
					// pointStatus resets at the end of update are not reached on this path.
					if((RouteGuideModel.sharedManager().isEditing && isSelectPoiByButton) ||
							isSelectPoiByButton)	// ボタンで選択されたPOIの場合はルート検索を行う
					{
						startRouteSearch(point);
						return;
					}
					else{
						int status = pointStatus;
						Bundle bundle = new Bundle();
						ArrayList<CustomPoint> pointList = new ArrayList<CustomPoint>();
						pointList.add(point);
						ContactFragmentData data1 = new ContactFragmentData(pointList);
						bundle.putParcelable("KEY_PARAM", data1);
						bundle.putInt("KEY_POINT_STATUS ", status);
						forward(InpMapd005Action.class.getName(), R.layout.inp_mapd_005, point.getAddr(), null, bundle, 0, false,false,false,true);
					}
				}
			}
			// Reached after a failed check and after the external-start and point-detail paths.
			// The double-tap lock is released and the per-search flags return to their defaults.
			LocalData.getInstance().setIsLock(false);
			isExtStart = false;	
			pointStatus = 0;
			zLog.d(TAG, "End");
		}
	}

	/**
	 * Observer for drive-contents searches. After CheckResult succeeds, it opens InpMapd005Action
	 * with the last point, titled with the point name and with DriveContents set to true in the
	 * bundle.
	 */
	private class DrCtsSearchComplete implements Observer
	{
		@Override
		public void update(Observable observable, Object data)
		{
			zLog.d(TAG, "Start");
			if(CheckResult(data))
			{
				ArrayList<CustomPoint> PointArray = LocationSearchModel.getInstance().GetPoint();
				if(PointArray  == null)
				{
					zLog.e(TAG, "検索結果取得失敗");
					return;
				}
				CustomPoint point = PointArray.get(PointArray.size() - 1); 
				
				Bundle bundle = new Bundle();
				ArrayList<CustomPoint> pointList = new ArrayList<CustomPoint>();
				pointList.add(point);
				ContactFragmentData data1 = new ContactFragmentData(pointList);
				bundle.putParcelable("KEY_PARAM", data1);
				bundle.putBoolean("DriveContents", true);
				forward(InpMapd005Action.class.getName(), R.layout.inp_mapd_005, point.getName(), null, bundle, 0, false,false,false,true);				
			}
			zLog.d(TAG, "End");
		}
	}
	/**
	 * Reverse-geocoding results from the SpotRegistration set up in registrationSpot go to
	 * showErrorDialogRevGeocodingt, which decides what to show.
	 */
	@Override
	public void getrevGeocodingResult(Object data) 
	{
		showErrorDialogRevGeocodingt(data);
	}
	/**
	 * The name fallback is applied to pPoint.clone() before it is handed to
	 * super.StartRouteSearch. A null or empty name is replaced by the address; for example, a
	 * point named "" with address A is searched under the name A.
	 */
	private void startRouteSearch(CustomPoint pPoint){
        CustomPoint startPoi	= pPoint.clone();
        if(startPoi.getName() == null || !(startPoi.getName().length() > 0)){
        	startPoi.setName(startPoi.getAddr());
        }
        
        super.StartRouteSearch(startPoi);
	}
	
	/**
	 * Opens the point detail for an external map or navigation start. The title comes from the
	 * start parameters for TYPE_MAP or TYPE_NAVI. A non-empty label also renames the point; an
	 * empty one leaves the name and uses the address as the title. After the forward, route groups
	 * and the result index are reset, the external start is marked as no longer running, and map
	 * contents are renewed.
	 */
	public void forwardExtStart(CustomPoint point)
	{
		moveTop();
		MapModel.getInstance().removeAllUserMarkObject();
		ExternalStartModel inst = ExternalStartModel.getInstance();
		String addr = point.getAddr();
		String label;
		// ラベル存在チェック
        switch (inst.getExtStartType()) {
		case TYPE_MAP:
			label = inst.getMapExtStartParams().getLabel();
			break;
		case TYPE_NAVI:
			label = inst.getNaviExtStartParam().getGPoi().getPoiName();
			break;
		default:
			label = "type is defalt.";
			break;
		}
        
        if(!TextUtils.isEmpty(label)){
        	point.setName(label);
        } else{
        	label = addr;
        }
		
		Bundle bundle = new Bundle();
		ArrayList<CustomPoint> pointList = new ArrayList<CustomPoint>();
		pointList.add(point);
		ContactFragmentData data = new ContactFragmentData(pointList);
		bundle.putParcelable("KEY_PARAM", data);
		forward(InpMapd005Action.class.getName(), R.layout.inp_mapd_005, label, null, bundle, 0, false,false,false,true);
		// ルートグループクリア
		MapModel.getInstance().clearRouteGroup();
		RouteGuideModel.sharedManager().isResultIndex = 0;
		inst.setExtStartRunning(false);
		MapContentsModel.getInstance().orbisContentsRenew();
	}
	
	@Override
	public void onCustomDialogOkClick(Bundle bundle)
	{
        // Dispatches on CUSTOM_DIALOG_WINDOW_CODE. RGDP-007 confirms stopping the demo. The route
        // search error forwards to inp_rgdp_009 only during an unfinished external navigation
        // start. The highway dialog's OK sets the highway flag to true and resumes the set-goal
        // flow. INP_MSGD-032 is absorbed without calling super, and every other code goes to
        // super.
        MainActivity mainActivity = (MainActivity)getController().getActivity();

		if ("RGDP-007".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			changeDisplayDEMO(R.id.LAYOUT_MAP_DEMO, 0);
		}
		else if ("カッパアラーム".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			getController().closeDialog();
		}
		else if ("DIALOG_ROUTE_SEARCH_ERR".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			if (ExternalStartModel.getInstance().isNaviExternalStart() && !ExternalStartModel.getInstance().isEndExtNavi()) {
				forward(R.layout.inp_rgdp_009, null, null, 0);
			}
		}
		else if (bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_MSGD-012"))
		{
			getController().closeDialog();
		}
		else if("inp_msgd_073_msg".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			zLog.d(TAG, "onCustomDialogOkClick");
			LocalData.getInstance().setIsSelectHighWay(true);
			if(RouteGuideModel.sharedManager().isEditing){
				mapActionStartRouteSearch();
			}
			else{
				registrationSpot(MapModel.getInstance().getCenterPoint());
			}
		}
		else if (!"INP_MSGD-032".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			super.onCustomDialogOkClick(bundle);
		}
		return ;
	}    
    
	@Override
    public void onCustomDialogCloseClick(Bundle bundle)
	{
		// The cancel button of the カッパアラーム dialog built in chkHazardInfo forwards to inp_mapd_009;
		// other codes go to super.
		if ("カッパアラーム".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			forward(R.layout.inp_mapd_009, null, null, 0);
		}
		else
		{
			super.onCustomDialogCloseClick(bundle);
		}
	}
	@Override
	public void onCustomDialogButtonClick(Bundle bundle){
		// For the highway dialog, this button declines: the highway flag is cleared and the
		// set-goal flow continues as if no highway were near. super is then called for every code,
		// including this one.
		if("inp_msgd_073_msg".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			zLog.d(TAG, "onCustomDialogButtonClick");
			LocalData.getInstance().setIsSelectHighWay(false);
			if(RouteGuideModel.sharedManager().isEditing){
				mapActionStartRouteSearch();
			}
			else{
				registrationSpot(MapModel.getInstance().getCenterPoint());
			}
		}
		super.onCustomDialogButtonClick(bundle);
	}
	
	@Override
	public void onCustomDialogDebugClick(Bundle bundle)
	{
		// CONF_COLD_RESTART_GUIDE forwards to inp_rgdp_002 and marks forwarding. The highway
		// dialog is handled as a decline, as in onCustomDialogButtonClick, but here super is not
		// called.
		if ("CONF_COLD_RESTART_GUIDE".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")))
		{
			forward(R.layout.inp_rgdp_002, null, null, 0);
			setForwarding(true);
		}
		else if("inp_msgd_073_msg".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			LocalData.getInstance().setIsSelectHighWay(false);
			if(RouteGuideModel.sharedManager().isEditing){
				mapActionStartRouteSearch();
			}
			else{
				registrationSpot(MapModel.getInstance().getCenterPoint());
			}
		}
		else
		{
			super.onCustomDialogDebugClick(bundle);
		}
	}
	
	/**
	 * Each run consumes one pending gesture. The count is raised to 1 first if it is below 1, so
	 * it never goes negative. The group hides only when the count reaches 0. For example, a pan
	 * gives 1, its end posts this runnable, and 10 s later the count drops to 0 and the group
	 * hides. If a second pan began in between, the count is 2, this run leaves 1, and the run
	 * posted by the second pan's end hides it.
	 */
	private Runnable autoCloseRunnable = new Runnable() {
		@Override
		public void run() {
			zLog.d("#1491", "autoCloseRunnable");
			if (mTouchCountForAutoClose < 1) {
				mTouchCountForAutoClose = 1;	
			}
			mTouchCountForAutoClose--;
			AbstractFragmentController fragment = getController();
			if (fragment == null) return ;
			View parent = fragment.getView();
			if (parent == null) return ;
			View view = parent.findViewById(R.id.GROUP_MAPD_SCALING);
			if ((view != null) && (view.getVisibility() == View.VISIBLE)) {
				// タイムアウトで隠す
				if (mTouchCountForAutoClose == 0) {
					view.setVisibility(View.INVISIBLE);
					scaleBtnVis = View.INVISIBLE;
					// Re-arms the LocalData flag so the next plain tap can show the group again
					// through delayshowScaleBtn.
					LocalData.getInstance().setIsShowScaleBtn(true);
				}
			}
		}
	};
	
	/**
	 * When closesScaleViewAutomatically allows it, gesture begin events raise the auto-close count
	 * and end events schedule autoCloseRunnable 10 s later. The event type is then dispatched, and
	 * every event ends with both models refreshing their center location.
	 */
	public void onMainMapEvent(MapView.Event event) {
		int eventType = event.type;

		if (closesScaleViewAutomatically()) {
			if ((eventType == MapView.EVENT_ROTATE_BEGAN) ||
				(eventType == MapView.EVENT_PAN_BEGAN) ||
				(eventType == MapView.EVENT_PINCH_BEGAN)) {
			    mTouchCountForAutoClose++;
			} else if ((eventType == MapView.EVENT_PAN_ENDED) ||
					   (eventType == MapView.EVENT_ROTATE_ENDED) ||
					   (eventType == MapView.EVENT_PINCH_ENDED)) {
			    handler.postDelayed(autoCloseRunnable, 10000);
			}
		}
		
		switch (event.type) {
		// After a scale change, eventScacleChanged decides whether the user made it, the scale
		// widgets are refreshed, the center address is requested and the highway arrow offset is
		// recomputed.
		case MapView.EVENT_SCACLE_CHANGED:		// 縮尺変更
			eventScacleChanged();
			updateScaleInfo();
			MapModel.getInstance().getCenterAddress();
			// 画面移動でハイウェイナビ矢印の更新
			RouteGuideModel.sharedManager().changeOffset();
			break;
		case MapView.EVENT_MOVED:		// 地図移動
			eventMoved();
			break;
		case MapView.EVENT_LONG_PRESSED:		// ロングタップで地点(POI)検索
			// A long press searches the pressed location as a plain POI search, so its result
			// opens the point detail rather than a route search.
			if (_isMapLongPressSearch) {
				zLog.d(TAG, "EVENT_LONG_PRESSED");
				isSelectPoiByButton = false;//POI検索
				StartPointSearch((float) event.location.lon, (float) event.location.lat);
			}
			break;
		case MapView.EVENT_TAPPED:		// タップ
			zLog.d("#1491", "event.type == MapView.EVENT_TAPPED = " + closesScaleViewAutomatically());
			// A tap toggles the scale group. A visible group hides at once. A hidden one is shown
			// after 700 ms by delayshowScaleBtn, unless a MapModel notice handled in update()
			// clears isShowScaleBtn first.
			if (closesScaleViewAutomatically()) {
				View parent = getController().getView();
				View view = parent.findViewById(R.id.GROUP_MAPD_SCALING);
				if (view != null) {
					zLog.d("#1491", "scaleView != null");
					if (view.getVisibility() == View.VISIBLE) {
						zLog.d("#1491", "scaleView.setVisibility(View.INVISIBLE);");
						view.setVisibility(View.INVISIBLE);
						scaleBtnVis = View.INVISIBLE;
						LocalData.getInstance().setIsShowScaleBtn(true);
					}
					else {
						new Handler().postDelayed(delayshowScaleBtn, 700);
					}
				}
			}
			// 渋滞情報ヒットテスト
			MapModel.getInstance().hitTestTrafficWithLocatin(event.location.lon, event.location.lat);
			break;
		// A double tap zooms in one step, and a pinch end marks the next scale change as a user
		// change.
		case MapView.EVENT_DOUBLE_TAPPED:
			MapModel.getInstance().AdvanceScale();
			isUserChangeScale = true;
			break;
		case MapView.EVENT_PINCH_ENDED:
			isUserChangeScale = true;
			break;
		}
		
		MapModel.getInstance().updateCenterLocation();
		MapContentsModel.getInstance().updateCenterLocation();
		
	}
	
	/**
	 * Shows the scale group, counts it as one pending gesture and schedules autoCloseRunnable, so
	 * an untouched group hides after 10 s. Any exception, for example from a missing view, is
	 * silently ignored. If isShowScaleBtn was false, nothing is shown and the flag is set back to
	 * true for the next tap.
	 */
	private Runnable delayshowScaleBtn = new Runnable() {
		@Override
		public void run() {
			if (LocalData.getInstance().isShowScaleBtn()) {
				try {
					zLog.d("#1491", "scaleView.setVisibility(View.VISIBLE);");
					View parent = getController().getView();
					View scaleView = parent.findViewById(R.id.GROUP_MAPD_SCALING);
					scaleView.setVisibility(View.VISIBLE);
					mTouchCountForAutoClose++;
					scaleBtnVis = View.VISIBLE;
					handler.postDelayed(autoCloseRunnable, 10000);
				} catch (Exception e) {
				}
			} else {
				LocalData.getInstance().setIsShowScaleBtn(true);
			}
		}
	};
	
	/**
	 * Moving the map turns auto-scroll off. The new center is then compared with the last fetch
	 * centers: weather only on InpMapd009Action screens, road information always.
	 */
	protected void startMapMoveEvent(){
		MapModel mapModel = MapModel.getInstance();
		mapModel.setAutoScroll(false);
		
		CustomPoint pcPoint = mapModel.getCenterPoint();
		long lNewLon  = pcPoint.getLon();
		long lNewLat  = pcPoint.getLat();
		
		if(this instanceof InpMapd009Action){
			chkMeterDistance(true, lWatherLastLonOfRoadInfo, lWatherLastLatOfRoadInfo, lNewLon, lNewLat);
		}
		chkMeterDistance(false, lLastLonOfRoadInfo, lLastLatOfRoadInfo, lNewLon, lNewLat);
		
	}
	
	private void chkMeterDistance(boolean isRain, long lLastLon, long lLastLat, long lNewLon, long lNewLat){
		// Refetches only when getMeterDistance between the last fetch center and the new center,
		// truncated to long, exceeds 10000; exactly 10000 does not, while 12000 does. For weather,
		// the stored center moves and the request is sent only when the network is available;
		// otherwise INP_MSGD-032 is shown and the old center is kept. For road information, the
		// center is stored and the polling timer restarted. Because stop zeroes the last fetch
		// time, the restart fetches at once if the fragment is resumed.
		long lDif  = (long) MapModel.getInstance().getMeterDistance(lLastLon, lLastLat, lNewLon, lNewLat);
		if(10000L<lDif){
			if(isRain){
				// 天気情報再受信
				// ネットワークチェック
				if (NetManager.isNetworkAvailable(getController().getActivity())) {
					lWatherLastLonOfRoadInfo = lNewLon;
					lWatherLastLatOfRoadInfo = lNewLat;
					requestWatherInfoToFW();
				}else{
					getController().showDialog("INP_MSGD-032");
				}
			}else{
				lLastLonOfRoadInfo = lNewLon;
				lLastLatOfRoadInfo = lNewLat;
				// ポーリングタイマー停止処理
				MapAction.stopRoadInfoGetPollingTimer();
				// ポーリング処理開始
				startRoadInfoGetPollingTimer();
			}
		}
	}
	
	/**
	 * Protected hook called first in Active(true); this version always switches auto-scroll off.
	 */
	protected void updateScrollMode()
	{
    	MapModel.getInstance().setAutoScroll(false);
	}
	
    /**
     * True while a set-goal or route button started the current search, false for long-press
     * searches; LocationSearchComplete reads it to choose a route search over the point detail.
     */
    private boolean isSelectPoiByButton= false;
    /**
     * True from startExtStartLocationSearch until the resulting LocationSearchComplete reaches its
     * final resets.
     */
    private boolean isExtStart = false;
    
	@Override
    public void Active(boolean bActive)
    {
		// On activation, auto-scroll mode and the observer registrations come first, then POI,
		// scale, traffic time and connecting icon widgets are refreshed from the models. Hazard
		// data parked in staticAccidentInfoData while the screen was inactive is replayed here.
		// Deactivation removes the three observer registrations before super.Active runs.
		zLog.d(TAG, "Start bActive[" + bActive + "]");
        if(bActive)
        {
        	MainActivity mainActivity = (MainActivity)getController().getActivity();
        	updateScrollMode();
			FwConnectObserve.getInstance().addObserver(this);
			updateConnectingIcon();
    		LocationModel.getInstance().addObserver(this);
    		MapModel.getInstance().setShowPeepStatus(_isNeedPeep);
            MapModel.getInstance().addObserver(this);
            MapModel.getInstance().setMapModelListner(this);
            UpdatePOI();
            updateScaleInfo();
            
            getController().getChildFragmentManager();
  
            View view = getController().getView();
            if (view != null)
            {
            	View scaleView = view.findViewById(R.id.GROUP_MAPD_SCALING);
            	if ( scaleView != null){
            		// Screens whose scale group closes automatically start with it hidden.
            		if(closesScaleViewAutomatically()){
            			scaleView.setVisibility(View.INVISIBLE);
            		}
            	}
            	updateTrafficVicsTime();
            }
            
			if(staticAccidentInfoData!=null) chkHazardInfo(staticAccidentInfoData);
			
			mapInstance = this;
        }
        else
        {
			FwConnectObserve.getInstance().deleteObserver(this);
            LocationModel.getInstance().deleteObserver(this);
            MapModel.getInstance().deleteObserver(this);
            MapModel.getInstance().setMapModelListner(this);
        }
        
        super.Active(bActive);
		zLog.d(TAG, "End");
    }
	
	private void UpdatePOI(){
		// Only SearchWithMapAction screens place POI markers here. Errors from setPOILocation are
		// logged and ignored so activation continues.
		if(this instanceof SearchWithMapAction){
			try {
				setPOILocation();
			} catch (Exception e) {
				zLog.e(e);
			}
		}
	}
	
	@Override
	public void didUpdateAtMapModel(MapModelListner.MapModelUpdateType type)
	{
		// Notices are ignored while the screen is inactive, so only an active map screen reacts to
		// scroll, traffic time and map events.
		if (!isActive) return ;
		
		switch (type) {
		case MMUT_VICS_UPDATE:
			updateVicsTime();
			break;
			
		case MMUT_SCROLL_UPDATE:
			changeMapButton();
			break;
		case MMUT_MAINMAP_EVENT:
			catchMainMapEvent();
			break;
			
		case MMUT_COMPASSMAP_EVENT:
			catchCompassMapEvent();
			break;

		default:
			break;
		}
	}
	
    public void changeMapButton()
    {
		// The now-position button shows the auto-scroll background while auto-scroll is on and the
		// normal one otherwise. A layout without that button is only logged.
		final Button btnNowPos = (Button)getController().getView().findViewById(R.id.BTN_MAPD001_NOW_POSITION);
		
		if (btnNowPos == null) {
			zLog.e(TAG, "changeMapButton:btnNowPos is NULL");
			return ;
		}
		
    	if (MapModel.getInstance().isAutoScroll())
    	{
    		btnNowPos.setBackgroundResource(R.drawable.r_00_map_button_auto_scroll);
    	}
        else
        {
        	btnNowPos.setBackgroundResource(R.drawable.map_button_normal);
    	}
        
    }
	
	protected void showCenterCursor(){
		// The cursor is shown only on screens that set _isNeedCenterCursor; hideCenterCursor has
		// no such check.
		if (_isNeedCenterCursor == false) return ;
		MapViewManager.getInstance().changeMapCenterCursorVisible(true);
	}

	protected void hideCenterCursor(){
		MapViewManager.getInstance().changeMapCenterCursorVisible(false);
	}
	
	protected void updateScaleInfo(){
		 // Refreshes the scale label and enables zoom in and out as MapModel allows. On
		 // InpMapd009Action screens, zoom-out is disabled from scale level 10, and a level above
		 // 10 is set back to 10 before the refresh is repeated. The scale-value check then runs
		 // last and decides the zoom-out button's final state. The orbis scale is updated even
		 // when the view or the scaling group is missing.
		 View mainView = getController().getView();
        if ( mainView == null ) return ;
        
        ViewGroup root = (ViewGroup)mainView.findViewById(R.id.GROUP_MAPD_SCALING);
        if (root != null) {
            TextView scale = (TextView) root.findViewById(R.id.SCALE_AREA);
            scale.setText(MapModel.getInstance().getScaleString());
            Button advance = (Button)root.findViewById(R.id.BTN_MAPD003_ZOOM_IN);
            Button back    = (Button)root.findViewById(R.id.BTN_MAPD003_ZOOM_OUT);
            advance.setEnabled(MapModel.getInstance().isAdvanceScale());
            back.setEnabled(MapModel.getInstance().isBackScale());
            if(getController().getAction() instanceof InpMapd009Action){
            	if(10<=MapModel.getInstance().getScaleLevel()){
            		back.setEnabled(false);
            		if(10<MapModel.getInstance().getScaleLevel()){
            			MapModel.getInstance().setScale(10);
            			updateScaleInfo();
            		}
            	}
            	if(MapModel.getInstance().getScaleValue()<10000){	// 縮尺値10000未満の時のみズームアウト可能
            		chengeZoomOutButtonStatus(true);
            	}else{
                	chengeZoomOutButtonStatus(false);
            	}
            }
        }
        
		MapContentsModel.getInstance().setOrbisScale(MapModel.getInstance().getScaleValue());
    }
	
	/**
	 * Sets only the zoom-out button's enabled state; it does nothing without the view or the
	 * scaling group.
	 */
	protected void chengeZoomOutButtonStatus(boolean bChge){
		View mainView = getController().getView();
        if ( mainView == null ) return ;
        
        ViewGroup root = (ViewGroup)mainView.findViewById(R.id.GROUP_MAPD_SCALING);
        if (root != null) {
            Button back    = (Button)root.findViewById(R.id.BTN_MAPD003_ZOOM_OUT);
            back.setEnabled(bChge);
        }
	}
	
	protected void updateScaleInfoSuperSet(){
		// Performs only the final step of updateScaleInfo and leaves the scale widgets untouched.
		MapContentsModel.getInstance().setOrbisScale(MapModel.getInstance().getScaleValue());
	}
	
	//表示
	protected void startGuideInfoBar(){
		// Switches the top bar into guidance layout, so topView must already be set by onLoad.
		// Unless the address bar is showing, the guide group and its distance and arrival items
		// become visible with empty text. The address button is hidden, the set-goal button takes
		// the via background, and the traffic button is removed from layout before RouteGuideModel
		// fills in the guide info.
		View guideInfo = topView.findViewById(R.id.group_navi_info);
		if(guideInfo != null){
			if(!LocalData.getInstance().isShowAddressbar()){
				guideInfo.setVisibility(View.VISIBLE);
				topView.findViewById(R.id.IMAGE_NAVI_INFO3).setVisibility(View.VISIBLE);
				topView.findViewById(R.id.TEXT_NAVI_KM).setVisibility(View.VISIBLE);
				((TextView)topView.findViewById(R.id.TEXT_NAVI_KM)).setText("");
				topView.findViewById(R.id.IMAGE_NAVI_INFO4).setVisibility(View.VISIBLE);
				topView.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME).setVisibility(View.VISIBLE);
				((TextView)topView.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME)).setText("");
			}
			
		}
		Button addressButton = (Button) topView.findViewById(R.id.BTN_MAPD001_ADDRESS);
		if(addressButton != null){
			addressButton.setVisibility(View.INVISIBLE);
		}
		Button viaButton = (Button) topView.findViewById(R.id.BTN_MAPD001_SET_GOAL);
		if(viaButton != null){
			viaButton.setBackgroundResource(R.drawable.btn_set_via);
		}
		RelativeLayout trafficButton = (RelativeLayout) topView.findViewById(R.id.BTN_TRAFFIC);
		if(trafficButton != null){
			trafficButton.setVisibility(View.GONE);
		}
		RouteGuideModel.sharedManager().updateGuideInfoEntrance();
		updateVicsTime(topView);
	}
	
	//非表示
	protected void stopGuideInfoBar(){
		// Hides the guide group and shows the address button again. The address button is looked
		// up from the activity rather than from topView.
		View guideInfo = topView.findViewById(R.id.group_navi_info);
		if(guideInfo != null){
			guideInfo.setVisibility(View.INVISIBLE);
		}
		View addressButton = getController().getActivity().findViewById(R.id.BTN_MAPD001_ADDRESS);
		if(addressButton != null){
			addressButton.setVisibility(View.VISIBLE);
		}
	}
	
	// 更新
	protected void updateGuideInfoBar(){
		updateGuideInfoBar(topView);
	}
	
	protected void updateGuideInfoBar(View view){
		// Copies the remaining distance and arrival time strings from RouteGuideModel; missing
		// text views are skipped.
		if (view == null) return ;
		TextView km = (TextView) view.findViewById(R.id.TEXT_NAVI_KM);
		if(km != null){
			km.setText(RouteGuideModel.sharedManager().RemnantdistanceString);
		}
		TextView ArrivalTime = (TextView) view.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME);
		if(ArrivalTime != null){
			ArrivalTime.setText(RouteGuideModel.sharedManager().ArraivalTimeString);
		}
	}
	
	/**
	 * Sets the guide group's state at load. It is hidden entirely when the screen does not need
	 * it. Otherwise it stays visible with only the distance and arrival items hidden, and the time
	 * text is filled in.
	 */
	protected void showVicsTime(){
		View topView = this.topView;
		if (topView == null) return ;
		View guideInfo = topView.findViewById(R.id.group_navi_info);
		if (guideInfo == null) return ;	
		if(!_isNeedVicsAndGuideBar){
			//VICSTIMEもガイド情報も外す
			guideInfo.setVisibility(View.INVISIBLE);
		}
		else{
			View view = null;
			view = guideInfo.findViewById(R.id.IMAGE_NAVI_INFO3);
			if(view != null){
				view.setVisibility(View.INVISIBLE);
			}
			view = guideInfo.findViewById(R.id.TEXT_NAVI_KM);
			if(view != null){
				view.setVisibility(View.INVISIBLE);
			}
			view = guideInfo.findViewById(R.id.IMAGE_NAVI_INFO4);
			if(view != null){
				view.setVisibility(View.INVISIBLE);
			}
			view = guideInfo.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME);
			if(view != null){
				view.setVisibility(View.INVISIBLE);
			}
			updateVicsTime(this.topView);			
		}
		
	}

	protected void updateVicsTime(){
		// The no-argument form updates the traffic button texts through updateTrafficVicsTime. The
		// View form writes TEXT_NAVI_TIME inside the given layout.
		updateTrafficVicsTime();
	}
	
	protected void updateVicsTime(View topView){
		
		if (topView == null) return ;
		
		TextView vicsTime = (TextView) topView.findViewById(R.id.TEXT_NAVI_TIME);
		if(vicsTime != null){
			vicsTime.setText(MapModel.getInstance().getVicsUpdateTime());
		}
	}
	
	@Override
	public void update(Observable observable, Object data)
	{
		// Observer callback for three models. LocationModel position and heading-up notices return
		// at once. MapModel notices are dropped during the demo and otherwise posted to the
		// handler, where the NotiifyKey entry picks the exec method and EventData carries the map
		// event. FwConnectObserve notices schedule a connecting-icon refresh.
		zLog.d(TAG, "Start");
		if(observable instanceof LocationModel)
		{
			String key = ((HashMap<String, Object>)data).get(LocationModel.NOTIFY_KEY).toString();
			if (key.equals(LocationModel.NOTIFY_POS))
			{
				return ;
			}
			
			if (key.equals(LocationModel.NOTIFY_HEADINGUP)) return ;
		}
		
		if(observable instanceof MapModel)
		{
			zLog.d(TAG, "MapModel Event");
			if (RouteGuideModel.sharedManager().isDemo()) {
				zLog.d(TAG, "デモ中はPOIイベント無視");
				return ;
			}
			handler.post(new Runnable(){
				
				@Override
				public void run()
				{
					zLog.d(TAG, "MapAction#update#handler#run() Start");
					// Cleared for every MapModel notice that gets this far, so a delayshowScaleBtn
					// still pending from the same tap skips showing the scale group.
					LocalData.getInstance().setIsShowScaleBtn(false);
					AbstractFragmentController controller = getController();
					if ((controller == null) || controller.isResumed() == false) {
						zLog.d(TAG, "this fragment is stoped");
						return ;
					}	
					HashMap<String, Object> arg = (HashMap<String, Object>)data;
					String key = arg.get("NotiifyKey").toString();
					MapView.Event event = (MapView.Event)arg.get("EventData");
					
					if (key.equals("POIEvent")) {
						execPoiEvent(event);
					}
					else if(key.equals("POIGoRouteEvent")){
						execGoRouteEvent(event);
					}
					else if (key.equals("POILocationEvent")) {
						execPoiLocationEvent(event);
					}
					// Drconのタップ
					else if(key.equals("DrconEvent")){
						execDrConEvent(event);
					}
					else if (key.equals("UserMarkEvent")) {
						execUserMarkEvent(arg);
					}
					else if (key.equals("TrafficHitTestEvent")) {
						execTrafficHitTest(arg);
					}
					else {
						zLog.d(TAG, "End");
					}
					return ;
				}
			});
		}
		
		if(observable instanceof FwConnectObserve){
			FwConnectObserve.FwConnect connect = (FwConnectObserve.FwConnect)data;
			// At most one refresh is pending, because an earlier one is removed before the next is
			// posted. CONNECT_END waits 200 ms and other states refresh at once, so an end
			// followed within 200 ms by another notice is replaced by that notice's refresh.
			if(updateConnectingIconFlg){
				connectViewHandler.removeCallbacksAndMessages(null);
			}
			updateConnectingIconFlg = true;
			switch(connect){
			case CONNECT_END:
				connectViewHandler.postDelayed(new updateConnectingIcon(), CONNECTING_ICON_DELAY_TIME);
				break;
			default:
				connectViewHandler.post(new updateConnectingIcon());
				break;
			}
		}
		zLog.d(TAG, "End");
	}
	
	private final Handler connectViewHandler = new Handler();
	private boolean updateConnectingIconFlg = false;
	/**
	 * Clears the pending flag before refreshing, so the next notice does not remove callbacks
	 * needlessly.
	 */
	private class updateConnectingIcon implements Runnable{

		@Override
		public void run() {
			updateConnectingIconFlg = false;
			updateConnectingIcon();
		}

	}
	
	/**
	 * Empty hooks that subclasses override to handle the POIGoRouteEvent, POIEvent and
	 * POILocationEvent notices dispatched from update().
	 */
	protected void execGoRouteEvent(MapView.Event event)
	{
	}
	
	protected void execPoiEvent(MapView.Event event)
	{
	}
	
	protected void execPoiLocationEvent(MapView.Event event)
	{
	}

	protected void execDrConEvent(MapView.Event event)
	{
		// Starts a contents detail search only for a plain tap while no detail action is running
		// and the search model is IDLE, so taps during a running search are dropped. The first hit
		// object index is used, or -1 when the event carries none.
		zLog.d(TAG, "MapAction#execDrConEvent() Start");
		
		if (event.type == MapView.EVENT_TAPPED &&
			!LocationSearchModel.getInstance().getIsDrConDetailAction() &&
			LocationSearchModel.getInstance().getStatus() == LocationSearchModel.LocationSearchModelStatus.IDLE) {
			int objIndex = (event.objects.length > 0) ? event.objects[0] : -1;
			searchDrConDetail(objIndex);
		}

		zLog.d(TAG, "MapAction#execDrConEvent() End");
	}

	//タッチされたオブジェクトのobjNoからユーザーマークアクションに渡すデータを生成
	protected void execUserMarkEvent(HashMap<String, Object> data){
		// Resolves the first hit object to a user mark point. A hit test only relabels the address
		// button, with the home text for the home mark or the mark's name for a favourite. A tap
		// or long press opens the mark's detail screen. An index with no mark, or any exception,
		// ends the method after logging.
		zLog.d(TAG, "MapAction#execUserMarkEvent() Start");
		
		try {
			MapView.Event event = (MapView.Event) data.get("EventData");
			int objIdx = (event.objects.length > 0) ? event.objects[0] : -1;
			CustomPoint pPoint = HirozeModel.getInstance().getUserMarkPoint(objIdx);
			if (pPoint == null) {
				zLog.e(TAG, "pPoint is null");
				return;
			}
			zLog.d(TAG, "MapAction#execUserMarkEvent() event.type[" + event.type + "]");
			if (event.type == MapView.EVENT_HIT_TESTED) {
				zLog.d(TAG, "何かのオブジェクトにヒットした");
				View parent = getController().getView();
				if (parent == null) {
					zLog.e(TAG, "execUserMarkEvent view is null");
					return;
				}
				TextView address = (TextView)parent.findViewById(R.id.BTN_MAPD001_ADDRESS);
				if (address != null) {
					if (HirozeModel.getInstance().getHitUMType() == HirozeModel.USERMARK_TYPE.USERMARK_TYPE_HOME) {
						address.setText("自宅");
					} else if (HirozeModel.getInstance().getHitUMType() == HirozeModel.USERMARK_TYPE.USERMARK_TYPE_FAVO) {
						address.setText(pPoint.getName());
					}
				} else {
					zLog.e(TAG, "addressLabel is null");
				}
			} else if (event.type == MapView.EVENT_TAPPED || event.type == MapView.EVENT_LONG_PRESSED) {
				zLog.d(TAG, "何かのオブジェクトをタップ(orロングタップ)した");
				sendPointDetail(pPoint);
			}
		} catch (Exception e) {
			zLog.e(TAG, "execUserMarkEvent: Exception[" + e.toString() + "]");
			zLog.e(e);
		}
		 
		zLog.d(TAG, "MapAction#execUserMarkEvent() End");
	}
	
	//ユーザーマークの地点詳細に遷移する
	private void sendPointDetail(CustomPoint pPoint){
		// Sends the single point to InpMapd006Action, tagged LDT_USERMARK and titled with the
		// point name.
		ArrayList<CustomPoint> pointList = new ArrayList<CustomPoint>();
		// 地点リスト
		pointList.add(pPoint);
					
		ContactFragmentData cd = new ContactFragmentData(pointList);
		cd.setStrPram("LDT_USERMARK");

		Bundle bundle = new Bundle();
		bundle.putParcelable("KEY_PARAM", cd);

		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, pPoint.getName(), null,bundle, 0, false);
	}

	//渋滞情報ヒットテスト
	protected void execTrafficHitTest(HashMap<String, Object> data) {
		// The detail map is copied entry by entry into a nested Bundle under detail, and its name
		// entry becomes the title of InpMapd008Action. A null data map does nothing.
		// isShowScaleBtn is cleared so a pending tap does not reopen the scale group.
		zLog.d(TAG, "MapAction#execTrafficHitTest() Start");
		if (data == null) return ;
		Map<String,String> detail = (Map<String,String>)data.get("detail");
		Bundle bundle = new Bundle();
		Bundle detailB = new Bundle();
		
		for (Map.Entry<String, String> entry : detail.entrySet()) {
			detailB.putString(entry.getKey(), entry.getValue());
		}
		bundle.putBundle("detail", detailB);
		String title = detail.get("name");
		LocalData.getInstance().setIsShowScaleBtn(false);
		forward(InpMapd008Action.class.getName(),R.layout.inp_mapd_008, title,null,bundle,0,false,false,false,true);
		zLog.d(TAG, "MapAction#execTrafficHitTest() End");
	}

	/**
	 * Reads the seven flags as 1/0 ints and then demoSpeed, after the superclass data, in exactly
	 * the order writeToParcel writes them; a change must be made in both places.
	 */
	protected MapAction(Parcel in)
	{
		super(in);
		
		_isNeedScaleBtn = in.readInt() == 1;
		_isNeedLocationBtn = in.readInt() == 1;
		_isNeedToolBar = in.readInt() == 1;
		_isMapLongPressSearch = in.readInt() == 1;
		_isNeedPeep = in.readInt() == 1;
		_isNeedVicsAndGuideBar = in.readInt() == 1;
		_isNeedCenterCursor = in.readInt() == 1;
		
		demoSpeed = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest,int flags)
	{
		super.writeToParcel(dest, flags);
		
		// Writes 1 for true and 0 for false; the constructor treats only 1 as true.
		dest.writeInt(_isNeedScaleBtn ? 1 : 0);
		dest.writeInt(_isNeedLocationBtn ? 1 : 0);
		dest.writeInt(_isNeedToolBar ? 1 : 0);
		dest.writeInt(_isMapLongPressSearch ? 1 : 0);
		dest.writeInt(_isNeedPeep ? 1 : 0);
		dest.writeInt(_isNeedVicsAndGuideBar ? 1 : 0);
		dest.writeInt(_isNeedCenterCursor ? 1 : 0);
		dest.writeString(demoSpeed);
	}
	
	//デモ表示関連を初期化
	public void allClose(){
		// Sets the demo display to state 0 and removes the debug button from layout.
		changeDisplayDEMO(R.id.LAYOUT_MAP_DEMO, 0);
		setVisibilityDEMODebugBtn(R.id.LAYOUT_MAP_DEMO,View.GONE);
	}
	
	protected boolean isShowreanGuide = false;
	
	protected void catchMainMapEvent()
	{
		// Pulls the latest event from MapModel; a null event is ignored.
		MapView.Event event = MapModel.getInstance().getMainMapEvent();
		if(event != null){
			onMainMapEvent(event);
		}
	}
	
	protected void catchCompassMapEvent()
	{
		MapView.Event event = MapModel.getInstance().getCompassMapEvent();
		if(event != null){
			onCompassMapEvent(event);
		}
	}

	public void onCompassMapEvent(MapView.Event event){};
	
	public void onActiveLaneEvent(MapView.Event event){}
	
	@Override
	public boolean onViewTouch(View view, MotionEvent event)
	{
		return false;
	}	
	
	@Override
	public void onChange(CustomMapView view, boolean changed, int top,	int left, int bottom, int right) { }
	
	/**
	 * During guidance or arrow mode the settings menu inp_menu_004 opens, otherwise inp_menu_002.
	 * The stored settings scroll position is reset to 0 before the forward, and the method always
	 * returns true.
	 */
	public boolean openConfigView() {
		String layoutName = null;
		int layoutId = -1;
		
		if (RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow()) {
			layoutName = InpMenu004Action.class.getName();
			layoutId = R.layout.inp_menu_004;
		} else {
			layoutName = InpMenu002Action.class.getName();
			layoutId = R.layout.inp_menu_002;
		}
		PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.SETTING_SCROLL_OFFSET);// スクロール位置リセット
		this.forward(layoutName, layoutId, null, null, null, 0, false, true,
				FragmentForwardArguments.AnimeType.TOP_MENU, true);
		return true;
    }
	
	/**
	 * Subclasses return false here to keep their scale group visible. The value gates the
	 * auto-close counting and the tap toggle in onMainMapEvent, and the initial hiding in Active.
	 */
	protected boolean closesScaleViewAutomatically() {
		return true;
	}
	
	// 道路情報要求
	public void requestRoadInfoToFW(){
		// Coalesces road information requests under lockLinkDataState. From NONE the state moves
		// to RUNNING, linkDataTraffic is called, the map center is recorded as the last fetch
		// center, and a LOAD_MAP LinkDataAsyncTask starts. While RUNNING, a request only moves the
		// state to WAITING; while WAITING, further requests are dropped. So at most one follow-up
		// fetch is queued, and linkDataUpdateFinish runs it.
		zLog.d(TAG, "***道路情報取得*** 取得実行");
		
		synchronized (lockLinkDataState) {
			
			switch (linkDataState) {
			case WAITING:
				break;

			case NONE:
				linkDataState = LinkDataState.RUNNING;

				linkDataTraffic(true);
				
				CustomPoint centerMap = MapModel.getInstance().getCenterPoint();
				lLastLonOfRoadInfo = centerMap.getLon();
				lLastLatOfRoadInfo = centerMap.getLat();
				// 非同期で道路情報を受け取る

				new LinkDataAsyncTask(this, LinkDataManager.LinkDataType.LOAD_MAP).execute("LinkData");

				break;

			case RUNNING:
				linkDataState = LinkDataState.WAITING;
				break;
			}
		}
	}

	
	
	// 天気情報要求
	public void requestWatherInfoToFW(){
		// Valid only on InpMapd009Action screens, since the controller's action is cast to that
		// type. The blocker layout is looked up once and cached on that action, then locked with
		// isLockLayout set before the RAIN_SNOW_MAP task starts.
		zLog.d(TAG, "***天気情報取得*** 取得実行");
		
		InpMapd009Action controller = (InpMapd009Action)getController().getAction();
		if(controller.blocker == null){
			controller.blocker = (ProgressBlockerLayout) getController().getActivity().findViewById(R.id.blocker);
		}
		
		controller.blocker.setLock("");
		controller.isLockLayout = true;

        new LinkDataAsyncTask(this, LinkDataManager.LinkDataType.RAIN_SNOW_MAP).execute("LinkData");
	}
	
	// 継承側でオーバーライドする
	protected void linkDataTraffic(boolean isUpdata){
	}
	
	protected void moveMapCenterPoint(){
	}
	
	
	// タイマーハンドラー ---------------------------------------------------------------
	static final int ROAD_INFO_GET_POLLING_TIMER = (5 * 1000 * 60);	// 道路情報取得ポーリング時間 　5分
	
    /**
     * Time of the last polling fetch in milliseconds since the epoch. 0 means none, which makes
     * startRoadInfoGetPollingTimer fetch at once.
     */
    private static long timeMillisPreGetRoadInfo = 0;	// 最終取得時間（単位：mSec）
	/**
	 * init and stop both zero the last fetch time and cancel. pause only cancels, so a later start
	 * waits out the rest of the 5 minutes.
	 */
	public static void initRoadInfoGetPollingTimer(){
		zLog.d(TAG, "道路情報取得タイマー停止");
		timeMillisPreGetRoadInfo = 0;
		canselRoadInfoGetPollingTimer();
	}
	public static void pauseRoadInfoGetPollingTimer(){
		zLog.d(TAG, "道路情報取得タイマー一時停止");
		canselRoadInfoGetPollingTimer();
	}
	public static void stopRoadInfoGetPollingTimer(){
		zLog.d(TAG, "道路情報取得タイマー停止");
		timeMillisPreGetRoadInfo = 0;
		canselRoadInfoGetPollingTimer();
	}
	
	private static Timer RoadInfoGetPollingTimer = null;
	private static TimerTask mRoadInfoGetPollingTimerTask = null;
	/**
	 * Cancels the repeating Timer and its task, and drops any delayed start posted to
	 * RoadInfoGetPollingHandler, leaving all three fields null so the next start creates new ones.
	 * The timer and task fields are set together in setRoadInfoGetPollingTimer and cleared
	 * together here, so the task is non-null whenever the timer is.
	 */
	private static void canselRoadInfoGetPollingTimer()
	{
		if( RoadInfoGetPollingTimer != null ){
			RoadInfoGetPollingTimer.cancel();
			RoadInfoGetPollingTimer = null;
			mRoadInfoGetPollingTimerTask.cancel();
			mRoadInfoGetPollingTimerTask = null;
		}
		
		if(RoadInfoGetPollingHandler!=null){
			RoadInfoGetPollingHandler.removeCallbacksAndMessages(null);
			RoadInfoGetPollingHandler = null;
		}
	}
    private static Handler RoadInfoGetPollingHandler = null;
	public void startRoadInfoGetPollingTimer()
	{
		// Requires a resumed fragment. If less than 5 minutes have passed since the last fetch,
		// the remainder is waited on a new Handler before the timer starts; a fetch 120,000 ms ago
		// gives a 180,000 ms wait. A zero last fetch time, or a negative elapsed time when the
		// stored time is later than now, starts the timer at once.
		if ((getController() == null) || (getController().isResumed() == false)) return ;
		
		long wait = System.currentTimeMillis() - timeMillisPreGetRoadInfo;
		if (wait < ROAD_INFO_GET_POLLING_TIMER && wait >= 0) {
			// 前回取得からポーリング時間が経過していない時
			canselRoadInfoGetPollingTimer();	// タイマーが動いている可能性があるため
			// 5分 - 経過時間 = 待たなきゃいけない時間
			long waitTime = ROAD_INFO_GET_POLLING_TIMER - wait;
			
			zLog.d(TAG,"RoadInfoGet WaitTimer ReStart : " + waitTime);
			RoadInfoGetPollingHandler = new Handler();
			RoadInfoGetPollingHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setRoadInfoGetPollingTimer();

				}
			}, waitTime);

		} else {
			canselRoadInfoGetPollingTimer();
			setRoadInfoGetPollingTimer();
		}
	}
	
	private void setRoadInfoGetPollingTimer()
	{
		// Creates the timer only if none exists, so repeated calls do not stack timers.
		// Timer(true) uses a daemon thread. Each tick posts to handler, so the fetch time is
		// recorded and requestRoadInfoToFW runs on the handler's thread: first at once, then every
		// 300,000 ms.
		if (RoadInfoGetPollingTimer == null) {
			RoadInfoGetPollingTimer = new Timer(true);				// タイマー生成
			mRoadInfoGetPollingTimerTask = new TimerTask() {		// タイマータスク設定
				// タイマー実行処理
				@Override
				public void run()
				{
					handler.post(new Runnable() {
						
						@Override
						public void run()
						{
							timeMillisPreGetRoadInfo = System.currentTimeMillis();
							zLog.d(TAG, "FWへ道路情報要求を行う : " + timeMillisPreGetRoadInfo);
							requestRoadInfoToFW();// 道路情報取得処理

						}
					});
				}
			};
			// 即時実行後、ポーリング時間ごとに取得
			RoadInfoGetPollingTimer.schedule(mRoadInfoGetPollingTimerTask,	0,
					ROAD_INFO_GET_POLLING_TIMER);
		}
	}
	
	// -----------------------------------------------------------------------
	// 最終取得地点の緯度経度(Lon Lat)
	private static long lLastLonOfRoadInfo = 0L;	// 道路情報の最終取得中心座標
	/**
	 * Static, so the last road fetch center is shared by all map screens, while the weather
	 * centers below are per instance.
	 */
	private static long lLastLatOfRoadInfo = 0L;
	public long lWatherLastLonOfRoadInfo = 0L;	// 天気情報の最終取得中心座標
	public long lWatherLastLatOfRoadInfo = 0L;
	// -----------------------------------------------------------------------

	@Override
	public void receiveFramework(FwConnectIF connectFw) {

		// Three managers are handled. A successful link-data result goes to chkHazardInfo. A
		// drive-spot history update continues with mapActionStartRouteSearch unless checkIsDA is
		// true. Accounting results go to the AbstractAction handler, and other managers are
		// ignored.
		if (connectFw instanceof LinkDataManager) {
			LinkDataManager instance = (LinkDataManager) connectFw;
			if (instance.getStatus() == TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusSuccess) {
				zLog.d("災害情報非同期テスト", "receiveFramework");
				TaldevoAccidentInfoData accidentInfoData = instance.getAccidentInfoList();
				chkHazardInfo(accidentInfoData);
			}
			else{
				zLog.d(TAG, "LinkDataManager status : " + instance.getStatus());
			}
		}
		else if(connectFw instanceof DriveSpotHistoryManager){
			//入力訪問地点の情報更新Manager
			MainActivity mainActivity = (MainActivity)getController().getActivity();
			if(!mainActivity.checkIsDA()){	// DA時は何もしない
				mapActionStartRouteSearch();
			}
		}
		else if(connectFw instanceof AccountingManager){
			super.receiveFrameworkAbstractAction(connectFw);
		}
	}
	
	
	/**
	 * Set by receiveAsyncResult from the fetch result. Each is cleared by its own *Finish method
	 * or by the 30 s timeout, and linkDataUpdateFinish proceeds only when all three are false.
	 */
	private static boolean updateVICSData = false;
	private static boolean updateFCDData = false;
	private static boolean updateRoadMap = false;
	public static void updateVICSDataFinish(AbstractAction action) {
		updateVICSData = false;
		linkDataUpdateFinish(action);
	}
	public static void updateFCDDataFinish(AbstractAction action) {
		updateFCDData = false;
		linkDataUpdateFinish(action);
	}
	public static void updateRoadMapFinish(AbstractAction action) {
		updateRoadMap = false;
		linkDataUpdateFinish(action);
	}
	public static void linkDataUpdateFinish(AbstractAction action) {
		// Returns while any update is still pending. Otherwise the timeout is cancelled and the
		// request state settles: RUNNING goes back to NONE, and WAITING goes to NONE, after which
		// a MapAction action runs the queued request at once and so returns to RUNNING.
		// requestRoadInfoToFW enters the same lock object again, which Java monitors allow on the
		// same thread.
		if(updateVICSData || updateFCDData || updateRoadMap) return;
		
		if(linkDataTimOutHandler!=null){
			linkDataTimOutHandler.removeCallbacksAndMessages(null);
			linkDataTimOutHandler = null;
		}
		
		synchronized (lockLinkDataState) {
			
			switch (linkDataState) {
			case WAITING:
				linkDataState = LinkDataState.NONE;
				// 待機中の要求を実行する
				if(action instanceof MapAction){
					((MapAction)action).requestRoadInfoToFW();
				}
				break;

			case NONE:
				break;

			case RUNNING:
				linkDataState = LinkDataState.NONE;
				break;
			}
		}
		
	}
	
	private enum LinkDataState{
		NONE,	// 要求なし
		RUNNING,	// 通信中
		WAITING	// 再要求待ち
	}
	
	// 道路情報の更新状態
	private static final Object lockLinkDataState = new Object();
	/**
	 * Guarded by lockLinkDataState in requestRoadInfoToFW and linkDataUpdateFinish. It is static,
	 * so one request cycle is shared by every map screen.
	 */
	private static LinkDataState linkDataState = LinkDataState.NONE;
	
	/**
	 * Handles a finished LinkDataAsyncTask, checking hazard data from a successful result first.
	 * The three update flags come from the result. If none is pending, the request cycle finishes
	 * now; otherwise a 30,000 ms timeout forces all flags false and finishes with whatever action
	 * the controller shows at that moment. finishedGettingRouteInfo runs in both cases.
	 */
	public void receiveAsyncResult(LinkDataManager result) {
		if (result.getStatus() == TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusSuccess) {
			zLog.d("災害情報非同期テスト", "receiveAsyncResult");
			TaldevoAccidentInfoData accidentInfoData = result.getAccidentInfoList();
			chkHazardInfo(accidentInfoData);
		}
		// 各情報更新中フラグ確認
		updateVICSData = result.getUpdateVICSDataRet();
		updateFCDData = result.getUpdateFCDDataRet();
		updateRoadMap = result.getUpdateRoadMapDatRet();
		if(!updateVICSData && !updateFCDData && !updateRoadMap){
			linkDataUpdateFinish(this);
		}else{
			linkDataTimOutHandler = new Handler();
			linkDataTimOutHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateVICSData = false;
					updateFCDData = false;
					updateRoadMap = false;
					linkDataUpdateFinish(getController().getAction());
					linkDataTimOutHandler = null;
				}
			}, LINK_DATA_TIMEOUT);
		}
		
		finishedGettingRouteInfo();
	}
	
	private static int VIBRATION_TIME = 3000;		// 3000 = 3秒
	
	/**
	 * Shows --:-- when the traffic display preference or the FCD navi setting is off; otherwise
	 * the MapModel time is shown, and a null time leaves the texts unchanged. Whether accounting
	 * service "2" is available decides which text view receives the time, and both the normal and
	 * demo traffic buttons are updated. topView must be set.
	 */
	protected void updateTrafficVicsTime(){
		
		String vicsTime;
		if(!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY) ||
				!InpLocalData.getInstance().isNaviSettingFcd()){
			vicsTime = "--:--";
		}else{
			vicsTime = MapModel.getInstance().getVicsUpdateTime();
			if(vicsTime == null){
				return;
			}	
		}
		
		if(InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")){
			// VICS表示
			View vicsTimeLyt = topView.findViewById(R.id.BTN_TRAFFIC);
			if(vicsTimeLyt != null){
				((TextView) vicsTimeLyt.findViewById(R.id.TEXT_MAPD001_VICS_TIME)).setText(vicsTime);
			}
			View vicsTimeDemoLyt = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
			if(vicsTimeDemoLyt != null){
				((TextView) vicsTimeDemoLyt.findViewById(R.id.TEXT_MAPD001_VICS_TIME)).setText(vicsTime);
			}
		}else{
			// FCD表示
			View vicsTimeLyt = topView.findViewById(R.id.BTN_TRAFFIC);
			if(vicsTimeLyt != null){
				((TextView) vicsTimeLyt.findViewById(R.id.TEXT_MAPD001_FCD_TIME)).setText(vicsTime);
			}
			View vicsTimeDemoLyt = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
			if(vicsTimeDemoLyt != null){
				((TextView) vicsTimeDemoLyt.findViewById(R.id.TEXT_MAPD001_FCD_TIME)).setText(vicsTime);
			}
		}
	}
	
	// 災害情報受信処理
	public static TaldevoAccidentInfoData staticAccidentInfoData = null;
	public static TaldevoAccidentInfoData staticAccidentInfoData_Route = null;
	/**
	 * Shows incoming hazard data now or parks it in staticAccidentInfoData for Active(true) to
	 * replay. Null or empty data, and a repeat of what was shown less than 5 minutes ago, are
	 * ignored. Without an activity the data is parked.
	 */
	public void chkHazardInfo(TaldevoAccidentInfoData infoData) {
		zLog.d(TAG, "chkHazardInfo() start");

		if(infoData == null || infoData.getAccidentInfoList().isEmpty()) return;
		
		if(isSameHazardInfo(infoData)){
			return;
		}
		
		MainActivity mainActivity = (MainActivity)getController().getActivity();
		if (mainActivity == null) {
			// MapActionでも持つ
			zLog.d(TAG, "activity == null");
			staticAccidentInfoData = infoData;
			return ;
		}
		// Newer data replaces any parked copy: if it differs from what is parked, the parked copy
		// is dropped, and the new data is parked again below if it must wait.
		if(infoData!=staticAccidentInfoData) {
			zLog.d(TAG, "accidentInfoData!=staticAccidentInfoData");
			staticAccidentInfoData=null;
		}
		
		// The data waits while the foreground action is not InpMapd001Action, the app is in the
		// background, checkBackStackTargetLayoutID finds inp_mapd_001, or DAActionManager is in
		// MESSAGE_CONNECT or MESSAGE_CLOSE. With checkIsDA true, it also waits while the
		// disclaimer or the accident detail is showing.
		if (! (getController().getAction() instanceof InpMapd001Action) || CommonLib.isBIsBackground()
				|| checkBackStackTargetLayoutID(R.layout.inp_mapd_001)) {
			// Map001以外、またはバックグラウンドの時は後回しにする
			zLog.d(TAG,"Not InpMapd001Action : HazardInfo Wait");
			staticAccidentInfoData = infoData;
			return;
		}
		if(DAActionManager.getInstance().getState()==DAActionManager.daStateType.MESSAGE_CONNECT
				||DAActionManager.getInstance().getState()==DAActionManager.daStateType.MESSAGE_CLOSE){
			staticAccidentInfoData = infoData;
			return;
		}
		// ディスクレーマー表示中は後回しにする
		if(mainActivity.checkIsDA() && DAActionManager.getInstance().getDisclaimerAlert()){
			staticAccidentInfoData = infoData;
			return;
		}
		// 災害詳細の表示中は後回しにする
		if(mainActivity.checkIsDA() && DAActionManager.getInstance().getState() == DAActionManager.daStateType.ACCIDENT_DETAIL){
			staticAccidentInfoData = infoData;
			return;
		}

		// 最後に表示された災害情報として保存する
		Date showTime = new Date();
		// Past the waits, the data is recorded as last shown, together with the current time;
		// isSameHazardInfo compares later calls against both.
		zLog.d(TAG,"旧データ更新");
		zLog.d(TAG,"newDate = " + showTime);
		zLog.d(TAG,"accidentInfoData.getAccidentInfoList().toString() = " + infoData.getAccidentInfoList().toString());
		LinkDataManager.setOldAccidentShowTime(showTime);
		LinkDataManager.setOldAccidentInfoList(infoData);

		List<TaldevoAccidentInfo> infoList = infoData.getAccidentInfoList();
		// Only the first entry's name picks the path. 雨 gives the カッパアラーム dialog, shown only when
		// isNaviSettingKappa is on, with sound and vibration according to settings when checkIsDA
		// is false. Any other name lists all entries in a warning when PRE_HAZARD_INFO_GET_INFO is
		// set.
		if (infoList.get(0).getAccidentName().equals("雨")) {
			if (InpLocalData.getInstance().isNaviSettingKappa()) {
				// カッパアラーム
				zLog.d(TAG, "カッパアラーム");
				if (!mainActivity.checkIsDA()) {
					if (InpLocalData.getInstance().isNaviSettingKappaAlarm()) {
						LocatorShareInfo.getInstance().alertSoundforKappa(mainActivity);		
					}
					
					if (InpLocalData.getInstance().isNaviSettingKappaVibration()) {
						LocatorShareInfo.getInstance().alertVibrate(mainActivity);
					}
				}
				TaldevoAccidentInfo info = infoList.get(0);
				Resources resources = mainActivity.getResources();
				String text = "\n" + "カッパアラーム" + "\n" + info.getTtsInfo();
		    	Bundle bundle = new Bundle();
		    	bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok_updown);
		    	bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "カッパアラーム");
		    	bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", text);
		    	bundle.putString("CUSTOM_DIALOG_CANCEL_BTN", "降雨・降雪マップ");
		    	bundle.putString("CUSTOM_DIALOG_OK_BTN", resources.getString(R.string.inp_msgd_btn_close));
		    	getController().showDialog(bundle);
			}
	    	
		} else {
			// 警報を表示する。
			if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO)) {
				zLog.d(TAG, "普通の災害情報");
				if (!mainActivity.checkIsDA()) {
					zLog.d(TAG, "DAじゃない時_アラームの設定");
					if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND)) {
						LocatorShareInfo.getInstance().alertSound(mainActivity);
					}
					if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_VIBRATION)) {
						LocatorShareInfo.getInstance().alertVibrate(mainActivity);
					}
				}	
				ArrayList <String> titleList = new ArrayList <String>();
				ArrayList <String> mainTextList = new ArrayList <String>();
				ArrayList <String> subTextList = new ArrayList <String>();
				for (TaldevoAccidentInfo accidentInfo : infoList) {
					zLog.d(TAG, " for(TaldevoAccidentInfo accidentInfo : accidentInfoList");
					titleList.add(accidentInfo.getAccidentName());
					mainTextList.add(accidentInfo.getMapInfo());
					subTextList.add(accidentInfo.getTtsInfo());
				}
				// Without checkIsDA, the titles, main texts and sub texts go as parallel lists in
				// a Bundle to the parent MessageProcessFragment's handler, except during the demo.
				// With it, each entry gets an icon code, the list goes to the activity, and
				// createAlertTelop gets the first entry's map info.
				if (!mainActivity.checkIsDA() ) {
					zLog.d(TAG, "//DA連携じゃない設定");
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("CUSTOM_DIALOG_TITLE", titleList);
					bundle.putStringArrayList("CUSTOM_DIALOG_MAIN_TEXT", mainTextList);
					bundle.putStringArrayList("KEY_PARAM", subTextList);
					
					RouteGuideModel.sharedManager().clearAccidentInfo();
					if(!RouteGuideModel.sharedManager().isDemo()){
						// メッセージハンドラ経由でダイアログを表示する
						zLog.d(TAG, "!RouteGuideModel.sharedManager().isDemo()");
						HashMap<String, Object> objectMap = new HashMap<String, Object>();
						objectMap.put("Bundle", bundle);
						objectMap.put("Controller", getController());
						MessageProcessFragment.MessageHandler handler = ((MessageProcessFragment)(getController().getParentFragment())).sharedInstance();
						Message msg = Message.obtain(handler, 201, 211, 0, objectMap);
						handler.sendMessage(msg);
					}
					zLog.d("DA災害情報", "mainTextList.get(mainTextList.size() - 1) = " + mainTextList.get(mainTextList.size() - 1));
					zLog.d("DA災害情報", "subTextList.get(subTextList.size() - 1) = " + subTextList.get(subTextList.size() - 1));
				} else {
					if (infoList == null || infoList.isEmpty()) return;
					if (mainActivity == null) return;
					for (TaldevoAccidentInfo accidentInfo : infoList) {
						setIconImage(accidentInfo.getAccidentName(), accidentInfo);
					}
					mainActivity.setAccidentInfos(infoList);
					new DADialogManager().createAlertTelop(mainActivity, infoList.get(0).getMapInfo());
					
					zLog.d(TAG, "DA chkHazardInfo");
					RouteGuideModel.sharedManager().clearAccidentInfo();
				}
			}
		}
		// Clears the parked copy only when this call was the replay of it, so a replay is not
		// shown twice.
		if(infoData==staticAccidentInfoData) staticAccidentInfoData=null;
		zLog.d(TAG, "chkHazardInfo() end");
	}
	
	/**
	 * True only when a previously shown list exists with the same size, every entry matches its
	 * counterpart by position in name, map info and TTS info, and it was shown less than 5 minutes
	 * ago. Example: the same two entries shown 3 minutes ago give true and chkHazardInfo stays
	 * silent; shown 6 minutes ago, reordered, or with one changed text, they give false.
	 */
	private boolean isSameHazardInfo(TaldevoAccidentInfoData infoData){
		zLog.d(TAG, "isSameHazardInfo start");
		zLog.d(TAG, "LinkDataManager.getOldAccidentInfoList() = " + LinkDataManager.getOldAccidentInfoList());
		if(LinkDataManager.getOldAccidentInfoList() != null){
			List<TaldevoAccidentInfo> oldAccidentInfoList = LinkDataManager.getOldAccidentInfoList().getAccidentInfoList();
			List<TaldevoAccidentInfo> newAccidentInfoList = infoData.getAccidentInfoList();
			zLog.d(TAG, "oldAccidentInfoList.size() = " + oldAccidentInfoList.size());
			zLog.d(TAG, "newAccidentInfoList.size() = " + newAccidentInfoList.size());
			if(oldAccidentInfoList.size() == newAccidentInfoList.size()){
				zLog.d(TAG, "list内容比較");
				for(int i = 0; i <= oldAccidentInfoList.size() - 1; i++ ){
					zLog.d(TAG, "i = " + i);
					zLog.d(TAG, "oldAccidentInfoList.get(i).getAccidentName() = " + oldAccidentInfoList.get(i).getAccidentName());
					zLog.d(TAG, "newAccidentInfoList.get(i).getAccidentName() = " + newAccidentInfoList.get(i).getAccidentName());
					if(oldAccidentInfoList.get(i).getAccidentName().equals(newAccidentInfoList.get(i).getAccidentName())){
						zLog.d(TAG, "oldAccidentInfoList.get(i).getMapInfo() = " + oldAccidentInfoList.get(i).getMapInfo());
						zLog.d(TAG, "newAccidentInfoList.get(i).getMapInfo() = " + newAccidentInfoList.get(i).getMapInfo());
						if(oldAccidentInfoList.get(i).getMapInfo().equals(newAccidentInfoList.get(i).getMapInfo())){
							zLog.d(TAG, "oldAccidentInfoList.get(i).getTtsInfo() = " + oldAccidentInfoList.get(i).getTtsInfo());
							zLog.d(TAG, "newAccidentInfoList.get(i).getTtsInfo() = " + newAccidentInfoList.get(i).getTtsInfo());
							if(!oldAccidentInfoList.get(i).getTtsInfo().equals(newAccidentInfoList.get(i).getTtsInfo())){
								zLog.d(TAG, "isSameHazardInfo return 5");
								return false;
							}
						}else{
							zLog.d(TAG, "isSameHazardInfo return 4");
							return false;
						}
					}else{
						zLog.d(TAG, "isSameHazardInfo return 3");
						return false;
					}
				}
				zLog.d(TAG, "旧表示情報取得");
				Date oldHazardTime = LinkDataManager.getOldAccidentShowTime();
				zLog.d(TAG, "oldHazardTime = "  + oldHazardTime);
				if(oldHazardTime != null){
					zLog.d(TAG, "前回表示時5分経過確認");
					if(differenceMinits(new Date(), oldHazardTime) < (5 * 60 *1000)){
						zLog.d(TAG, "isSameHazardInfo end");
						return true;
					}else{
						zLog.d(TAG, "isSameHazardInfo return 7");
						return false;
					}
				}else{
					zLog.d(TAG, "isSameHazardInfo return 6");
					return false;
				}
			}else{
				zLog.d(TAG, "isSameHazardInfo return 2");
				return false;
			}
		}else{
			zLog.d(TAG, "isSameHazardInfo return 1");
			return false;
		}
	}
	
	/**
	 * Returns date1 minus date2 in milliseconds; the caller compares it with 5 * 60 * 1000 =
	 * 300,000.
	 */
	private static long differenceMinits(Date date1, Date date2) {
        long time1 = date1.getTime();
        long time2 = date2.getTime();

        return time1 - time2;
    }
	
	/**
	 * These accessors work on the static last road fetch center, so setting it through any
	 * instance changes it for all.
	 */
	public void setLastLonOfRoadInfo(long lonOfRoadInfo){
		lLastLonOfRoadInfo = lonOfRoadInfo;
	}
	
	public void setLastLatOfRoadInfo(long latOfRoadInfo){
		lLastLatOfRoadInfo = latOfRoadInfo;
	}
	
	public long getLastLonOfRoadInfo(){
		return lLastLonOfRoadInfo;
	}
	
	public long getLastLatOfRoadInfo(){
		return lLastLatOfRoadInfo;
	}
	
	/**
	 * Picks the first entry in strArray order that equals the name or occurs in it, then sets that
	 * entry's icon code; a name matching nothing keeps its current code. A name containing both 津波
	 * and 地震 gets the 津波 code, because 津波 is checked first. The same object is returned, and
	 * exceptions, such as from a null name, are logged.
	 */
	private TaldevoAccidentInfo setIconImage(String accidentName, TaldevoAccidentInfo accidentInfo){
		String[] strArray = {"津波","地震","気象特別警報","ホワイトアウト","雨","凍結","気象特別警報"};
		try {
			String strPttern = "";
			for(String str : strArray){
				if(accidentName.equals(str)){
					strPttern = str;
					break;
				}else if(accidentName.indexOf(str) != -1){
					strPttern = str;
					break;
				}
			}
			
			switch(strPttern){
			case "津波":
				accidentInfo.setIconCode("0xf8");
				break;
			case "地震":
				accidentInfo.setIconCode("0xf4");
				break;
			case "雨":
				accidentInfo.setIconCode("0xf5");
				break;
			case "豪雨":
				accidentInfo.setIconCode("0xf5");
				break;
			case "凍結":
				accidentInfo.setIconCode("0xf0");
				break;
			case "気象警報":
				accidentInfo.setIconCode(null);
				break;
			case "ホワイトアウト":
				accidentInfo.setIconCode(null);
				break;
			case "気象特別警報":
				accidentInfo.setIconCode(null);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		
		return accidentInfo;
	}
	
	/**
	 * With network access, route editing runs a point search at the center, which ends in a route
	 * search because isSelectPoiByButton is set; otherwise a route search to the center starts
	 * directly. Without access, the button flag is cleared, the INP_MSGD-021 dialog opened by
	 * registrationSpot is closed, INP_MSGD-032 is shown and the double-tap lock is released.
	 */
	private void mapActionStartRouteSearch(){
		zLog.d(TAG,"startRouteSearch");
		if (NetManager.isNetworkAvailable(getController().getActivity())) {
			// サーバーアクセス可能
			if(RouteGuideModel.sharedManager().isEditing){
				this.StartPointSearch(0, 0);
			}
			else{
				this.startRouteSearch(MapModel.getInstance().getCenterPoint());
			}
		} else {
			// サーバーアクセス不可
			isSelectPoiByButton = false;
			getController().closeDialog("INP_MSGD-021");
			getController().showDialog("INP_MSGD-032");
			LocalData.getInstance().setIsLock(false);
		}
	}
	
	/**
	 * Queries NaviIF_getNearRoadAttr at the map center with the arguments true and 400. The call
	 * fills jniHighWay, and only the values 2 and 3 count as a highway.
	 */
	private boolean isCheckHighWay(){
		CustomPoint point = MapModel.getInstance().getCenterPoint();
		JNILong jniHighWay = new JNILong();
		NaviIF.GetNaviIFObj().NaviIF_getNearRoadAttr(point.getLon(),point.getLat(), true,(long)400, jniHighWay);
		boolean isRet = false;
		zLog.d(TAG,"highWay = " + jniHighWay.getLcount());
		switch((int)jniHighWay.getLcount()){
			case 2:
			case 3:
				isRet = true;
			break;
			default:
				break;
		}
		return isRet;
	}
	
	/**
	 * Returns the first facility with SAPAServiceNum 0 and a GuideDirection of 0 or more. If none
	 * matches it returns the last facility, for example index 2 of three, and null when there are
	 * no facilities or the lookup throws.
	 */
	protected HighwayInfo getSimpleModeHighwayJCTInfo(){
		try {
			int iHighwayCount = RouteGuideModel.sharedManager().HighwayFacilliesCount;
			for (int i = 0; i < iHighwayCount; i++) {
				HighwayInfo tvHwyInfo = RouteGuideModel.sharedManager().getSimpleOnePointHighwayData(i);
				if (tvHwyInfo.SAPAServiceNum == 0) {	
					if (0 <= tvHwyInfo.GuideDirection) {
						return tvHwyInfo;
					}
				}
			}
			// 該当がなければ最後の施設を返す
			if(0 < iHighwayCount){
				return RouteGuideModel.sharedManager().getSimpleOnePointHighwayData(iHighwayCount - 1);
			}
		} catch (Exception e) {
			zLog.d(TAG,"getSimpleModeHighwayJCTInfo Exception:" + e.toString());
		}
		return null;
	}
	
	private void updateConnectingIcon(){
		// The signal icon is visible while LocalData.connectingManager has any entry and invisible
		// when it is empty.
		if(topView == null) return;
		View signalView = topView.findViewById(R.id.signal_icon);
		if(signalView != null){
			if(LocalData.getInstance().connectingManager.size() > 0 ){
				signalView.setVisibility(View.VISIBLE);
			}
			else{
				signalView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	// 駐車場関係
	private void setParkingSelectCenterPoint(CustomPoint centerPoint) {
		InpSrch010Action.centerPoint = centerPoint;
		// 駐車場・充電スポットの選択対象画面に戻る
		previous();
		previous();
	}
	/**
	 * Builds the point list for SpotRegistration. During guidance it takes the route's point
	 * vector and inserts pPoint before its last element, so start, via, goal becomes start, via,
	 * pPoint, goal. Otherwise the list is the current position followed by pPoint. This object is
	 * set as FwConnect manager and reverse-geocoding listener for the registration. Without an
	 * activity nothing happens.
	 */
	public void registrationSpot(CustomPoint pPoint){
		if(getController().getActivity()!=null){
			getController().showDialog("INP_MSGD-021");
			Vector<CustomPoint> vc;
			if(RouteGuideModel.sharedManager().isGuide()){
				vc = RouteGuideModel.sharedManager().RouteArray.clone().RoutePointArray;
				vc.add(vc.size()-1,pPoint);
			}
			else{
				final CustomPoint current = new CustomPoint();
				current.initCurrent();
				vc= new Vector<CustomPoint>(){
					{
						add(current);
						add(pPoint);
					}
					
				};
			}
			SpotRegistration spotRegistration = new SpotRegistration();
			spotRegistration.setFwConnectManager(this);
			spotRegistration.setRevGeocodingListener(this);
			spotRegistration.registration(vc);
		}
	}
	
	protected int getisShowScalebtn(){
		// Returns the scale group's current View visibility constant; the layout must contain
		// GROUP_MAPD_SCALING.
		View scaleView = getController().getView().findViewById(R.id.GROUP_MAPD_SCALING);
		return scaleView.getVisibility();
	}

    /**
     * Returns whether the route overview was on. If it was, it is switched off and, on
     * InpMapd001Action without auto-scroll, the center cursor returns. The overview lock and move
     * flags are cleared in every case.
     */
    protected boolean resetRouteOverall(){
        boolean isRet = LocalData.getInstance().isRouteOverall();
        if(isRet){
            LocalData.getInstance().setRouteOverall(false);
            
            if (!MapModel.getInstance().isAutoScroll())
            {
            	if (getController().getAction() instanceof InpMapd001Action) {
                	showCenterCursor();
            	}
            }
        }
        LocalData.getInstance().clearRouteOverallLock();
        LocalData.getInstance().setRouteOverallMove(false);
        return isRet;
    }

    protected boolean checkAutoChangeScale(){
        return LocalData.getInstance().isAutoChangeScale();
    }

    protected void resetAutoChangeScaleFlag(){
        LocalData.getInstance().setIsAutoChangeScale(false);
    }
    
    // 縮尺変更時の処理
    // ユーザーによる変更の場合はPreferenceModelに縮尺を保存し、ルート全体表示の状態を解除する
    private boolean isUserChangeScale = false;
    /**
     * A user change, flagged by the zoom buttons, double tap or pinch end, is consumed once: the
     * new scale is saved to PRE_MAP_SCALE, the backup scale is cleared and the route overview is
     * released. Otherwise the change is treated as programmatic. Off InpMapd001Action the scale is
     * marked as auto-changed. A held overview lock is released and the map recentered when the
     * location's x or y is non-zero, and without the lock resetRouteOverall runs.
     */
    public void eventScacleChanged(){
        if(isUserChangeScale){
        	isUserChangeScale = false;

        	MapView.Location location = MapModel.getInstance().getMainMapLocation();
            PreferenceModel.sharedManager().writeDoubleData(location.scale, PreferenceModel.PRE_MAP_SCALE);
            MapModel.getInstance().clearBackUpRoadEventScale();
            resetRouteOverall();
    	}else{
    		// プログラム制御で変更された場合は解除してはいけない
    		if(!(getController().getAction() instanceof InpMapd001Action)){
    			LocalData.getInstance().setIsAutoChangeScale(true);
    		}
    		if(LocalData.getInstance().getRouteOverallLock()){
    			LocalData.getInstance().setRouteOverallLock(false);
    			
    			MapView.Location location = MapModel.getInstance().getMainMapLocation();
    			if(0.0f != location.x || 0.0f != location.y){
    				MapModel.getInstance().setMapCenterforLocation();
    			}
    		}else {
    			resetRouteOverall();
			}
    	}
    }
    
  	// 地図移動時の処理
  	public void eventMoved(){
  		// After a route overview move, the first move event clears the flag and recenters the map
  		// unless the location's x and y are both 0.
  		if(LocalData.getInstance().getRouteOverallMove()){
  			LocalData.getInstance().setRouteOverallMove(false);
  			MapView.Location location = MapModel.getInstance().getMainMapLocation();
  			if(0.0f != location.x || 0.0f != location.y){
  				MapModel.getInstance().setMapCenterforLocation();
  			}
  		}
  	}
  	
  	/**
  	 * Empty hook called at the end of every receiveAsyncResult.
  	 */
  	public void finishedGettingRouteInfo(){
  		
  	}
}
