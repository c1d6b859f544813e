package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.PageChangeAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.menu.InpSrch010Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch011Action;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.ProgressBarData;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd001Action extends MapAction
		implements MapModelListner, RouteGuideUpdata, Observer, RouteGuideModel.checkDisasterDialog, AsyncTaskCallbackListener {
	private final String Tag = "InpMapd001Action";
	
	/** 道路名ボタンのタグID */
	private final int RoadNameID = R.id.ROAD_NAME_BTN_TAG_ID;
	
	private Activity mActivity = null;
	private HashMap<String, Boolean> check_list = new HashMap<String, Boolean>();
	private boolean isPinched = false;
	
	private boolean isColdRouteRestart = false;
	
	/** 地図キャッシュ全削除フラグ */
	private boolean bClearCacheAll = false;
	
	/** 車両現在地座標 */
	private TextView VehicleLocalizationView = null;
	/** 高速レイヤー */
	private View HighwayListView = null;
	/** 交差点拡大レイヤー */
	private View IntersectionView = null;
	/** 注意喚起レイヤー */
	private View AttentionImageView = null;
	/** シンプルモードレイヤー */
	private View SimpleModeView = null;
	
	private MainActivity activity = null;

	/** DAメッセージ表示用レイアウト */
	public FrameLayout daDialogLayout;
	private DADialogManager daDialogs = null;

	private final String MapVersionDataFileName = "mapversion.json";
	private final String Path = CommonLib.getBaseDataDirPath() + "/map/DLCache/";
	/** ソ・リッターションのレスポンスを待っていることを判断 */
	private boolean mbSolicitationing = false;

	/** 購入要求のレスポンスを受信したかを示す */
	private boolean mIsPurchaseRequestSend = false;

	private boolean updateDCflag = false;

	/** 画面のアクティブフラグ */
	protected boolean mIsActive = false;

	/** FC終了ダイアロ制御フラグ  **/
	protected boolean isDispFinishDialog = false;

	/** 利用確認メッセージダイアログ表示 */
	private boolean mPerformsConfirmCheck = false;

	/** シンプルモード表示フラグ */
	private boolean simpleModeFlag = false;
	
	/** ルートの保存場所 */
	private RoutePlan routePlan = null;

    private boolean mbFirstContacting = false;

	/** ファーストコンタクトの状態変化通知 */
	private FirstContactModel.firstContactDataDelegate mfirstContactDataDelegate = new FirstContactModel.firstContactDataDelegate() {
		@Override
		public void update_firstContuct(FirstContactModel.FIRST_CONTACT_STATE state, boolean isSuccess, int errorCode,
				ProgressBarData data) {
			// Every notification first closes FIRST_CONTACET_DLG, so each state replaces whatever
			// that dialog was showing.
			getController().closeDialog("FIRST_CONTACET_DLG");
			MainActivity mainActivity = (MainActivity) getController().getActivity();
			Resources resources = mainActivity.getResources();
			// The switch works on the enum's ordinal, not its constants, so reordering or
			// inserting FIRST_CONTACT_STATE values changes which case runs.
			int stateIndex = state.ordinal();
			Boolean checkValue = true;
			// FIRST_CONTACT_STATEの序数で分岐
			switch (stateIndex) {
			// States 0 and 1 share handling. When checkIsDA() is true, nothing is shown for them.
			case 1:
			case 0:
				if (!mainActivity.checkIsDA()) {
					if (isSuccess) {
						// Once the map has been initialised and initial data exists, the check
						// runs silently with no progress dialog and no map blocking.
						if (MC.isMapInit() && FirstContactModel.getInstance().existsInitialData()) {
							zLog.d("一旦地図の初期化が終わったらダイアログを出さずにチェックを行う。");
							break;
						}
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_bg);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_DLG");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_003_title));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_003_msg));
						getController().showDialog(bundle);
						// Map checks stay blocked while this dialog is up. Only state 4 releases
						// them, with mapCheckBlocker(false).
						mapCheckBlocker(true);
						break;
					}
					// errorCode 1 gets its own dialog. Code 2 gets the VP info text, and any other
					// code gets the map info text.
					if (errorCode == 1) {
						getController().showDialog("FIRST_CONTACET_ERROR_DATA_SAVE_FAILED");
						break;
					}
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_ERROR_DLG");
					bundle.putString("CUSTOM_DIALOG_TITLE",
							resources.getString(R.string.dialog_title_communication_err_title));
					if (errorCode == 2) {
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
								resources.getString(R.string.dialog_title_communication_vp_info_error_text));
					} else {
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
								resources.getString(R.string.dialog_title_communication_map_info_error_text));
					}
					getController().showDialog(bundle);
				}
				break;
			case 2:
				if (!mainActivity.checkIsDA()) {
					if (isSuccess) {
						// The download succeeded, so the whole cache is marked for clearing. State
						// 4 performs the clear after startMapAction() and then resets the flag, so
						// it happens once per download.
						bClearCacheAll = true;
						MC.setIsMapInit(false);
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_display_download_map);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_PROGRESS_DLG");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.downloading_map_data_title));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.downloading_map_data_text));
						getController().showDialog(bundle);
						break;
					}
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_MAP_DL_DLG");
					bundle.putString("CUSTOM_DIALOG_TITLE",
							resources.getString(R.string.dialog_title_communication_err_title));
					bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
							resources.getString(R.string.dialog_title_communication_error_text));
					bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
							resources.getString(R.string.dialog_title_communication_map_data_error_text));
					getController().showDialog(bundle);
				}
				break;
			// State 4 reads data in both branches, so data must be non-null here. The progress
			// values are zeroed whenever the progress dialog is closed.
			case 4:
				if (!AbstractFragmentController.isDialogShowing("FIRST_CONTACET_PROGRESS_DLG")) {
					if (!AbstractFragmentController.isDialogShowing("FIRST_CONTACET_PROGRESS_DLG")
							&& data.valProgress > 0) {
						data.valMax = 0;
						data.valProgress = 0;
						getController().closeDialog("FIRST_CONTACET_PROGRESS_DLG");
					}
				} else {
					data.valMax = 0;
					data.valProgress = 0;
					getController().closeDialog("FIRST_CONTACET_PROGRESS_DLG");
				}
				zLog.d("fct:update_firstContuct FC_VALID");
				// All three checks are queued as true before mapCheckBlocker(false) lets them run.
				check_list.put("ForceUpdateCheck", checkValue);
				check_list.put("PurchaseExpiration", checkValue);
				check_list.put("OsiraseCheck", checkValue);
				zLog.d("fct:update_firstContuct FC_VALID:" + resources.getConfiguration().orientation);
				mapCheckBlocker(false);
				forwardActType();
				startMapAction();
				AppChainUtil util = new AppChainUtil();
				// The flag is cleared right after logout so the user data is deleted only once per
				// user change.
				if (util.isUserChanged()) {
					zLog.d("MapAction", "delete UserInfo");
					LoginLogoutUtils.logout(false, false, true);
					util.setUserChanged(false);
				}
				setTrafficButton();
				if (bClearCacheAll) {
					MapModel.getInstance().clearCacheAll();
					bClearCacheAll = false;
				}
				break;
			case 6:
				{
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_DLG");
					bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.check));
					bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.confirm_download_msg));
					getController().showDialog(bundle);
					break;
				}
			case 7:
				// Only this state tolerates a null data. Without data, no progress update is sent.
				if (data != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					bundle.putInt("KEY_VALUE_PROGRESS_BAR_DATA", data.valProgress);
					bundle.putInt("KEY_VALUE_MAX_PROGRESS_BAR_DATA", data.valMax);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FIRST_CONTACET_PROGRESS_DLG");
					getController().updateProgressBarDialog(bundle);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This screen always reports itself as the main map.
	 */
	public boolean isMainMap() { zLog.d("#2004","isMainMap()"); return true; }
	
	/** モード選択フラグ */
	private boolean selectModeFlag = false;

	private LinearLayout mLinkDataTrf = null;

	public LinearLayout viccsPosition = null;

	/** コンフィグ変更通知フラグ */
	private Boolean isCofigChanged = false;
	
	private ImageView TBTImage = null;

	/** 災害ダイアロ表示済フラグ */
	private boolean isdisasterDialogShow = false;

	/** 縮尺ボタン自動表示中フラグ */
	private boolean isAutoShowScale = false;
	
	private Handler _handler = new Handler();
	
	/** ナビ情報表示フラグ */
	private boolean isVisibleNaviInfoView = true;

	/** VICSオプション確認中フラグ */
	private boolean mVicsOptionChk = false;

	/** 狭隘道路状態フラグ */
	private boolean beInMinorRoad = false;

	/** 距離単位 */
	private final String KILO_METER_STR = "km";
	private final String METER_STR = "m";

	/** 高速リスト */
	private ListViewCastamCell HighwayList = null;
	private ListView listview = null;
	private HighwayState highwayState = HighwayState.FINISH;
	private HighwayListUpdateTask highwayListUpdateTask = null;
	private Vector<Bitmap> deleteSAPAService = new Vector<Bitmap>();
	private boolean removeHighWayRun = false;

	/** 住所更新タイマー */
	private Timer AddressUpdateTImer = null;
	private TimerTask mAddressTimerTask = null;
	private Timer ObjeCountTimer = null;
	private TimerTask mObjeCountTimerTask = null;
	private TimerTask DisableLinkDataTrafficBar = null;
	private int routeOverallLayoutChk = -1;
	private CGRect setPeepRectMap001 = null;

	/** ルート全体図表示中のレイアウト変更通知 */
	private TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {
		@Override
		public void onChange(TransparencyView view, boolean changed, int left, int top, int right, int bottom) {
			// The listener removes itself as soon as the route overview is no longer shown. Until
			// then, every changed layout redraws the overview.
			if (changed) {
				if (!LocalData.getInstance().isRouteOverall()) {
					view.setLayoutListner(null);
					return;
				}
				displayRouteOverall();
			}
		}
	};

	/** 高速情報の表示状態 */
	private enum HighwayState {
		CREATE,
		UPDATE,
		FINISH
	}

	/** Parcelから復元するコンストラクタ */
	protected InpMapd001Action(Parcel in) {
		super(in);
		
		zLog.d("#2004","InpMapd001Action(in)");
		
		isPinched = (in.readInt() == 1);
		
		isColdRouteRestart			= (in.readInt() == 1 ? true : false);
		
		mbFirstContacting			= (in.readInt() == 1 ? true : false);
		
		int cnt = in.readInt();
		// The map from the field initialiser is replaced. A count of 0 leaves it empty, and a
		// repeated key keeps its last value.
		check_list = new HashMap<String, Boolean>();
		
		for( int i = 0 ; i < cnt ; ++i )
		{
			check_list.put( in.readString(), (in.readInt() == 1 ? true : false) );
		}
	}

	protected int getGuideWidgetId() {
		zLog.d("#2004","getGuideWidgetId()");
		return R.id.LAYOUT_MAP_DEMO;
	}

    @Override
    public void onLoad(String protocol, View sender) {
    	super.onLoad(protocol, sender);
    }

	@Override
	public void onStart() {
		zLog.d(Tag,"onStart()");
		zLog.d("#2004","onStart()");
		
		// 地図からの駐車場検索でない場合は中心座標をクリア
		if( ! getController().getArguments().getBoolean( "KEY_PARKINGSERECT_SEARCH_FROM_MAP", false ) ) {
			InpSrch010Action.centerPoint = null;
			InpSrch011Action.centerPoint = null;
			LocalData.getInstance().setParkingSelectFlag( 0 );
		}

		// ファーストコンタクト中
		if( mbFirstContacting ) {
			mapCheckBlocker( true );
		}
	}
	@Override
	public void onResume() {
		zLog.d(Tag,"onResume()");
		zLog.d("#2004","onResume()");
		super.onResume();

		zLog.d("ルートの保存場所 ","現在地 onresum");

		mIsActive = true;

		// The activity is fetched again on every resume, and this action is registered with it.
		activity =(MainActivity)getController().getActivity();
		activity.setActtion(this);
		
		daInitSetting();
		TaldevoDriveApplication application = (TaldevoDriveApplication) activity.getApplication();
		setPeepRectMap001 = null;

		startDownloadVICSLNK();
	}

	@Override
	public void onPause() {
		zLog.d(Tag,"onPause");
		super.onPause();
		
		zLog.d("#2004","onPause()");
		
		mIsActive = false;

		if (mPerformsConfirmCheck) {
			mPerformsConfirmCheck = false;
		}
		
		// レイアウト監視リスナーの解除
        if( globalLayoutListener != null ) {
            topView.findViewById( R.id.INP_MAPD_001 ).getViewTreeObserver().removeOnGlobalLayoutListener( globalLayoutListener );
            globalLayoutListener = null;
        }
		
		//画面遷移時は災害ダイアログを削除
		if( (isPrevious() || isForwarding()) && LocalData.getInstance().isShowDisasterDialog() ) {
			PageChangeAction.removeDialog( getActivity() );
		}
		
		cancelLoad();
	}
	
	private void startDownloadVICSLNK()
	{
		zLog.d( "vics_link", "startDownloadVICSLNK()" );
		
		zLog.d( "vics_link", "isNeedDownloadVicslinkFile()"+InpLocalData.getInstance().isNeedDownloadVicslinkFile() );
		// Nothing is downloaded unless InpLocalData flags the file as needed.
		if( !InpLocalData.getInstance().isNeedDownloadVicslinkFile() ) {
			return;
		}
		
		// VICSLINKファイルのダウンロード 
		zLog.e("isNeedDownloadVicslinkFile() : "+InpLocalData.getInstance().isNeedDownloadVicslinkFile());
		// At most three attempts are made, stopping at the first success. If all three fail,
		// nothing further happens here.
		for( int i = 0 ; i < 3 ; ++i ) {
			zLog.e("DL : "+i);
			if( DLVicsLinkFile() ) {
				zLog.e("DL OK");
				break;
			}
		}
	}
	
	@Override
	public void current_position() {
		zLog.d("#2004","current_position()");
		
		MapModel mapModel = MapModel.getInstance();
		MapViewManager viewManager = MapViewManager.getInstance();
		
		// 自動スクロール中は道路名のみ更新
		if (mapModel.isAutoScroll()) {
			if (!isdipsEnableRoadName()) {
				updateRoadName(new HashMap<String, Object>());
			}
			return;
		}
		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources started");
		viewManager.changeCompassResources();
		zLog.d("!MapModel.getInstance().isAutoScroll() changeCompassResources ended");
		// Auto scroll is switched on before the guidance, centre and address steps that follow.
		mapModel.setAutoScroll(true);
		hideCenterCursor();
		//行き先設定ボタンの表示/非表示
		setEnableGoalButton();
		removeAddressWindow();
		makeGuidanceInfo();
		chackGuidanceState();
		moveMapCenterPoint();
		MapContentsModel.getInstance().updateCenterLocation();
		resetRouteOverall();
		MapModel.getInstance().setMapSetting();
		showAddressWindow();
	}

	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {

	    activity = (MainActivity)getController().getActivity();

		zLog.d("#2004", "getLayout()");
		zLog.d("Start");
		View content = null;
		try {
			content = super.getLayout(inflater, container);
			
			//ダイアログ関連制御处理
			daDialogLayout = (FrameLayout)content.findViewById(R.id.daMessageBase);
			activity.setView(daDialogLayout);

			viccsPosition = (LinearLayout)content.findViewById(R.id.Demo_Vics_Position);
			
			//走行中は検索ボタンを無効化
			Button searchButton = (Button)content.findViewById(R.id.BTN_MAPD003_MENU_SEARCH);
			// Searching is disabled during drive mode guidance and enabled again otherwise, each
			// time the layout is built.
			if (searchButton != null) {
				if(RouteGuideModel.sharedManager().isDriveModeGuide()){
					searchButton.setEnabled(false);
				}else{
					searchButton.setEnabled(true);
				}
			}
			
			// A configuration change moves the compass once, and the flag is then cleared.
			if (isCofigChanged) {
				moveCompass();
				isCofigChanged = false;
			}
			
			mLinkDataTrf = (LinearLayout)content.findViewById(R.id.LINEARLAYOUT_NAVI_INFO_TOP_BAR_LINK_DATATRAFFIC);
			// The link data bar is shown only while isLinkDataTelop is set.
			if (isLinkDataTelop) {
				mLinkDataTrf.setVisibility(View.VISIBLE);
				zLog.d(Tag, "getLayout() - mLinkDataTrf.setVisibility(View.VISIBLE)");
			}
		} catch (Exception e){
			zLog.e(e);
		}
		
		zLog.d("End");
		return content;
	}
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;

	@Override
	public void onViewClick(View v) {

		try {
			switch (v.getId()) {
			//住所ウィンドウ
			case R.id.BTN_DEMO_ADDRESS:
                manageAddressWindow(true);
                break;
			case R.id.BTN_MAPD001_NOW_POSITION:
				current_position();

				RouteGuideModel routeGuideModel = RouteGuideModel.sharedManager();
				Button autoScrollButton = (Button) getController().getView().findViewById(R.id.BTN_MAPD001_NOW_POSITION);

				// The button background follows the auto scroll state left by current_position().
				if(MapModel.getInstance().isAutoScroll()){
					autoScrollButton.setBackgroundResource(R.drawable.r_00_map_button_auto_scroll);
				}else{
					autoScrollButton.setBackgroundResource(R.drawable.r_00_map_button);
				}

				if(routeGuideModel.isDemo()){
					didUnhighlightButton((Button)v);
				}
				routeGuideModel.isDemo();
				break;

			case R.id.IMAGE_MAPD001_SINPLEBUTTON://シンプルモード
				zLog.d("***シンプルモード*** スタート");
				simpleModeFlag = true;
				showSimpleModeInfo();
				if (HighwayListView != null) {
					HighwayListView.setVisibility(View.GONE);
				}
				break;

			case R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE: //シンプルモード閉じる
				if (isSimpleModeLayoutExsist()) {
					SimpleModeView.setVisibility(View.GONE);
				}
				simpleModeFlag = false;
				// The highway panel is redrawn only if highway info has not finished.
				if(highwayState != HighwayState.FINISH){
					showHighwayInfo(HighwayState.UPDATE);
				}
				break;

			case R.id.BUTTON_MAPD001_VICS:
			case R.id.BUTTON_MAPD001_FCD:
				// The flag is set before the request, so repeated taps start only one option check
				// while it stays set.
				if( !mVicsOptionChk ) {
					mVicsOptionChk = true;
					startAccountingManagerVicsOption();
				}
				break;
			case R.id.BUTTON_LINK_DATA:
				// The flag is cleared before leaving, so a rebuilt layout will not show the link
				// data bar again.
				isLinkDataTelop = false;
				forward(R.layout.inp_mapd_015, null, null, 0);
				break;
			default:
				super.onViewClick(v);
				break;
			}
		} catch (Exception e) {
		}
		
		// This runs after every click, including one whose handler threw.
		if (HighwayListView != null) {
			HighwayListView.invalidate();
		}
	}

}
