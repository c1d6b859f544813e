/*
 * Drives the main map screen: a MapAction subclass that reacts to lifecycle calls, first-contact
 * state, guidance events, model observers, dialog buttons and download callbacks. Active(true)
 * calls startAction, which runs startMapAction once FirstContactModel is in FC_VALID;
 * confirm_check then shows pending check_list dialogs one at a time, and each button handler
 * re-enters the flow. The visibility of the four panel fields (highway, intersection, attention,
 * simple mode) decides where the compass, active lane and map center go, so show and hide paths
 * re-run those moves. Highway rows are merged from an AsyncTask under lockHighwayInfo. The Parcel
 * constructor mirrors writeToParcel's field order.
 */
package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.Configuration;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RelativeLayout;
import android.net.Uri;
import java.util.HashMap;
import java.util.Observer;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.PageChangeAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.api.AsyncFileLoader;
import jp.ne.taldevo.drivelocator.api.AsyncFileUnzip;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DAConnectController;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.menu.InpSrch010Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch011Action;
import jp.ne.taldevo.drivelocator.menu.TaldevoProbeProxy;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CGSize;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.MapExtStartParams;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.HighwayInfo;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LicenseModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.NaviExtStartParam;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.ProgressBarData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;

import org.json.JSONObject;

/**
 * Map screen action that drives the route guide widgets: the highway list, the intersection panel
 * with its lane guide and turn arrow, and the simple mode panel. After each change to these panels
 * it repositions the compass, the active lane guide and the map center point.
 * <p>
 * Map screen action that places the guidance widgets, the active lane, the 3D intersection image
 * and the address label, and shifts the map center so the car stays clear of the panels that are
 * showing.
 * <p>
 * Map screen action that follows route guidance, map model and async callbacks, and routes every
 * custom-dialog button press to the next step of the start-up flow.
 */
public class InpMapd001Action extends MapAction
		implements MapModelListner, RouteGuideUpdata, Observer, RouteGuideModel.checkDisasterDialog, AsyncTaskCallbackListener {
	/**
	 * Log tag used by the lifecycle logging; other calls log under literal tags such as
	 * "MapAction" or "#2004".
	 */
	private final String Tag = "InpMapd001Action";
	
	/** 道路名ボタンのタグID */
	private final int RoadNameID = R.id.ROAD_NAME_BTN_TAG_ID;
	
	/**
	 * Set in startMapAction. confirm_check reads shared preferences through it and the
	 * INP_MSGD-005 OK handler starts an activity with it, so both rely on startMapAction having
	 * run first.
	 */
	private Activity mActivity = null;
	/**
	 * One-shot start-up checks keyed by name, where true means the check is still pending.
	 * confirm_check and ConfirmLicence set an entry to false before acting on it, so each check
	 * runs once, and the first-contact delegate re-arms some entries. Every key read with get()
	 * must already be present, because unboxing a missing entry throws NullPointerException.
	 */
	private HashMap<String, Boolean> check_list = new HashMap<String, Boolean>();
	/**
	 * True between EVENT_PINCH_BEGAN and EVENT_PINCH_ENDED. While it is set, startMapMoveEvent
	 * returns early, so a pan that starts during a pinch does not turn auto-scroll off. It is
	 * saved to and restored from the Parcel.
	 */
	private boolean isPinched = false;
	
	/**
	 * Set when resumeRouteSearch's calculation request is accepted. onUpdateRoute consumes it and
	 * starts guidance itself instead of delegating to MapAction. The RGDP-000 cancel path clears
	 * it.
	 */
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
	
	/**
	 * Refreshed in onResume and getLayout. Many methods call activity.checkIsDA() through it, so
	 * they assume one of those two has already run.
	 */
	private MainActivity activity = null;

	/** DAメッセージ表示用レイアウト */
	public FrameLayout daDialogLayout;
	/**
	 * Created only by daLayout when a navigation dialog is pending. removeDADialog dereferences
	 * it, so it is only valid after that path.
	 */
	private DADialogManager daDialogs = null;

	private final String MapVersionDataFileName = "mapversion.json";
	/**
	 * Directory under CommonLib.getBaseDataDirPath() where mapversion.json is read and the link
	 * file is downloaded, unzipped and handed to NaviIF_DALIF_CreateMap. The trailing slash lets
	 * file names be appended directly.
	 */
	private final String Path = CommonLib.getBaseDataDirPath() + "/map/DLCache/";
	/** ソ・リッターションのレスポンスを待っていることを判断 */
	private boolean mbSolicitationing = false;

	/** 購入要求のレスポンスを受信したかを示す */
	private boolean mIsPurchaseRequestSend = false;

	/**
	 * Set once updateDriveContentsState has applied the icon settings and cleared the map cache.
	 */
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

    /**
     * True when the screen stopped while FirstContactModel was still in its waiting state.
     * Active(true) reads it to re-attach the delegate or replay the finished result, and onStart
     * keeps the map blocker up in the meantime. Saved in the Parcel.
     */
    private boolean mbFirstContacting = false;

	/** ファーストコンタクトの状態変化通知 */
	private FirstContactModel.firstContactDataDelegate mfirstContactDataDelegate = new FirstContactModel.firstContactDataDelegate() {
		// Receives every first-contact state change. It closes FIRST_CONTACET_DLG first, so each
		// state starts with no first-contact dialog open, then chooses a dialog or the start-up
		// continuation from the state's ordinal position.
		@Override
		public void update_firstContuct(FirstContactModel.FIRST_CONTACT_STATE state, boolean isSuccess, int errorCode,
				ProgressBarData data) {
			getController().closeDialog("FIRST_CONTACET_DLG");
			MainActivity mainActivity = (MainActivity) getController().getActivity();
			Resources resources = mainActivity.getResources();
			// The switch depends on the enum's declaration order, so reordering
			// FIRST_CONTACT_STATE changes which branch each state takes.
			int stateIndex = state.ordinal();
			Boolean checkValue = true;
			// FIRST_CONTACT_STATEの序数で分岐
			switch (stateIndex) {
			// Ordinals 0 and 1 share one path and act only when checkIsDA() is false. On success a
			// progress dialog is raised and the map is blocked, unless MC.isMapInit() is true and
			// initial data already exists; in that case the check continues silently with no
			// dialog.
			case 1:
			case 0:
				if (!mainActivity.checkIsDA()) {
					if (isSuccess) {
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
						mapCheckBlocker(true);
						break;
					}
					// errorCode chooses the failure message. Code 1 gets the save-failed dialog,
					// whose OK ends the app through finishApp. Code 2 gets the
					// position-information text and any other code the map-information text; OK on
					// FIRST_CONTACET_ERROR_DLG restarts first contact with initStart.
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
			// On success, ordinal 2 schedules a full cache clear for when first contact completes
			// and calls MC.setIsMapInit(false), so the next startMapAction takes its first-time
			// branch. It then shows the download dialog. On failure it shows
			// FIRST_CONTACET_MAP_DL_DLG, whose OK retries startDownloadInitialMapData.
			case 2:
				if (!mainActivity.checkIsDA()) {
					if (isSuccess) {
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
			// Ordinal 4 completes first contact. The progress dialog is closed and its counters
			// zeroed when it is showing, and also when it is not showing but progress is above
			// zero.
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
				// Re-arming these entries lets the next confirm_check run the force-update check
				// again.
				check_list.put("ForceUpdateCheck", checkValue);
				check_list.put("PurchaseExpiration", checkValue);
				check_list.put("OsiraseCheck", checkValue);
				zLog.d("fct:update_firstContuct FC_VALID:" + resources.getConfiguration().orientation);
				// Lifts the blocker, then repeats startAction's tail: pending external-launch
				// routing, startMapAction and the user-change logout. The traffic buttons are set
				// up afterwards.
				mapCheckBlocker(false);
				forwardActType();
				startMapAction();
				AppChainUtil util = new AppChainUtil();
				if (util.isUserChanged()) {
					zLog.d("MapAction", "delete UserInfo");
					LoginLogoutUtils.logout(false, false, true);
					util.setUserChanged(false);
				}
				setTrafficButton();
				// The cache clear scheduled by ordinal 2 runs only here, after the new map data is
				// in place. The flag is reset so the clear happens once.
				if (bClearCacheAll) {
					MapModel.getInstance().clearCacheAll();
					bClearCacheAll = false;
				}
				break;
			// Asks for download confirmation. The dialog reuses code FIRST_CONTACET_DLG, whose OK
			// calls startDownloadInitialMapData.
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
			// Only pushes the current and maximum progress values into the progress dialog that is
			// already open; a null data leaves the dialog untouched.
			case 7:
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
	 * Always returns true, so every isMainMap() guard in this class passes.
	 */
	public boolean isMainMap() { zLog.d("#2004","isMainMap()"); return true; }
	
	/** モード選択フラグ */
	private boolean selectModeFlag = false;

	/**
	 * Top-bar telop shown when no traffic-record data exists. It is looked up in getLayout and
	 * toggled, together with the inherited isLinkDataTelop flag, by linkDataTraffic and its
	 * 15-second timer.
	 */
	private LinearLayout mLinkDataTrf = null;

	/**
	 * Looked up in getLayout. updateVicsButtonPosition changes its top margin; while it is still
	 * null, that method sets isCofigChanged instead, so getLayout calls moveCompass once the view
	 * exists.
	 */
	public LinearLayout viccsPosition = null;

	/** コンフィグ変更通知フラグ */
	private Boolean isCofigChanged = false;
	
	/**
	 * Holds whichever arrow ImageView was looked up last, from either the intersection panel or
	 * the simple-mode panel, so releaseImageView clears only that one.
	 */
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
	/**
	 * The ListView inside HighwayListView. showHighwayInfo reads its scroll position before
	 * replacing it.
	 */
	private ListView listview = null;
	/**
	 * Written under lockHighwayInfo. Any value other than FINISH means the highway panel should
	 * exist, and the task's onPostExecute builds a new list only in that case.
	 */
	private HighwayState highwayState = HighwayState.FINISH;
	/**
	 * Non-null while an update task runs. showHighwayInfo starts a new task only when this is
	 * null, so at most one runs at a time; onPostExecute clears it on every path.
	 */
	private HighwayListUpdateTask highwayListUpdateTask = null;
	/**
	 * Bitmaps of replaced or trimmed highway rows. They are kept until the next task's
	 * onPreExecute or removeHighwayInfo recycles them.
	 */
	private Vector<Bitmap> deleteSAPAService = new Vector<Bitmap>();
	/**
	 * Set when removeHighwayInfo runs while a task is in flight. The task's onPostExecute then
	 * recycles the fetched bitmaps instead of building a list, and resets the flag.
	 */
	private boolean removeHighWayRun = false;

	/** 住所更新タイマー */
	private Timer AddressUpdateTImer = null;
	private TimerTask mAddressTimerTask = null;
	/**
	 * One-second timer that refreshes the vehicle-position text. startMapAction creates it only
	 * when that display is enabled, and Active(false) cancels it together with its task.
	 */
	private Timer ObjeCountTimer = null;
	private TimerTask mObjeCountTimerTask = null;
	/**
	 * The most recent 15-second hide task scheduled by linkDataTraffic.
	 */
	private TimerTask DisableLinkDataTrafficBar = null;
	/**
	 * Sum of the widths of the panels that affect the route overview, as last seen by
	 * setPeepAreaInMainMap. Widths are never negative, so the starting -1 makes the first
	 * comparison differ.
	 */
	private int routeOverallLayoutChk = -1;
	/**
	 * Last peep rectangle accepted by MapModel.setPeepViewArea. onResume nulls it so the next
	 * layout pass sends the rectangle again.
	 */
	private CGRect setPeepRectMap001 = null;

	/** ルート全体図表示中のレイアウト変更通知 */
	private TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {
		// Called on layout changes of the route rectangle view. Once route overview mode has ended
		// it unregisters itself; otherwise every changed layout redraws the overview at the new
		// size.
		@Override
		public void onChange(TransparencyView view, boolean changed, int left, int top, int right, int bottom) {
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
		/**
		 * CREATE re-resolves the panel views, UPDATE only reruns the async list merge, and FINISH
		 * means the panel has been removed.
		 */
		CREATE,
		UPDATE,
		FINISH
	}

	/** 地図モード（MapMode.MAP:非案内中 / MapMode.NAVI:ルート案内中） */
	public static int mapMode = MapMode.MAP;

	/** 起動時の各種確認を一度ずつ行うよう確認リストを用意する */
	public InpMapd001Action() {
		// Seven pending checks start as true. UserAgreementChecking starts as false because it
		// marks a licence dialog in progress, not a pending check.
		super();
		for (String key : new String[] { "ForceUpdateCheck", "FreeSpaceCheck", "OsiraseCheck", "PurchaseExpiration",
				"ReviewAlertCheck", "RestartRouteCheck", "UserAgreementCheck" }) {
			check_list.put(key, true);
		}
		check_list.put("UserAgreementChecking", false);
	}

	/** Parcelから復元するコンストラクタ */
	protected InpMapd001Action(Parcel in) {
		// Reads the fields after super in exactly the order writeToParcel writes them: isPinched,
		// isColdRouteRestart, mbFirstContacting, the entry count, then key and 0/1 pairs. Changing
		// one side without the other shifts every later read.
		super(in);
		
		zLog.d("#2004","InpMapd001Action(in)");
		
		isPinched = (in.readInt() == 1);
		
		isColdRouteRestart			= (in.readInt() == 1 ? true : false);
		
		mbFirstContacting			= (in.readInt() == 1 ? true : false);
		
		int cnt = in.readInt();
		// The restored map holds only the keys that were written; writeToParcel writes every
		// entry, so all keys from the no-argument constructor come back.
		check_list = new HashMap<String, Boolean>();
		
		for( int i = 0 ; i < cnt ; ++i )
		{
			check_list.put( in.readString(), (in.readInt() == 1 ? true : false) );
		}
	}

	/**
	 * Container id under which all guidance panels are looked up; prepareShowGuideWidget and
	 * prepareHideGuideWidget show and hide the whole group through the same id.
	 */
	protected int getGuideWidgetId() {
		zLog.d("#2004","getGuideWidgetId()");
		return R.id.LAYOUT_MAP_DEMO;
	}

    @Override
    public void onLoad(String protocol, View sender) {
    	super.onLoad(protocol, sender);
    }

	/**
	 * Clears the parking-search centers unless this start came from a parking search on the map.
	 * If first contact was still running when the screen stopped, the map stays blocked.
	 */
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

		// Binds this action to the activity before daInitSetting, which needs the activity field
		// for checkIsDA().
		activity =(MainActivity)getController().getActivity();
		activity.setActtion(this);
		
		daInitSetting();
		TaldevoDriveApplication application = (TaldevoDriveApplication) activity.getApplication();
		// Forces the next layout pass to resend the peep rectangle.
		setPeepRectMap001 = null;

		// Retries the link-file download if an earlier attempt left the need-download flag set.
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
            // The listener is static, so removing and nulling it here stops setPeepAreaInMainMap
            // from running on layouts after the pause; Active(true) registers a fresh one.
            topView.findViewById( R.id.INP_MAPD_001 ).getViewTreeObserver().removeOnGlobalLayoutListener( globalLayoutListener );
            globalLayoutListener = null;
        }
		
		//画面遷移時は災害ダイアログを削除
		if( (isPrevious() || isForwarding()) && LocalData.getInstance().isShowDisasterDialog() ) {
			PageChangeAction.removeDialog( getActivity() );
		}
		
		// Cancels an in-flight download task only; an unzip task that has already started is not
		// touched here.
		cancelLoad();
	}
	
	/**
	 * Runs only while InpLocalData reports the link file as needed. DLVicsLinkFile returns true as
	 * soon as the download task starts, so the loop makes at most three attempts and retries only
	 * when starting fails, for example when mapversion.json cannot be read.
	 */
	private void startDownloadVICSLNK()
	{
		zLog.d( "vics_link", "startDownloadVICSLNK()" );
		
		zLog.d( "vics_link", "isNeedDownloadVicslinkFile()"+InpLocalData.getInstance().isNeedDownloadVicslinkFile() );
		if( !InpLocalData.getInstance().isNeedDownloadVicslinkFile() ) {
			return;
		}
		
		// VICSLINKファイルのダウンロード 
		zLog.e("isNeedDownloadVicslinkFile() : "+InpLocalData.getInstance().isNeedDownloadVicslinkFile());
		for( int i = 0 ; i < 3 ; ++i ) {
			zLog.e("DL : "+i);
			if( DLVicsLinkFile() ) {
				zLog.e("DL OK");
				break;
			}
		}
	}
	
	/**
	 * Returns the map to following the vehicle. If auto-scroll is already on, only the road name
	 * is refreshed, and only outside isGuideOriginal() or paused guidance. Otherwise auto-scroll
	 * is switched on before the widgets are rebuilt, because AddReal3DInfo, showActiveLane and
	 * moveMapCenterPoint do nothing while it is off.
	 */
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
		mapModel.setAutoScroll(true);
		hideCenterCursor();
		//行き先設定ボタンの表示/非表示
		setEnableGoalButton();
		// The address timer is stopped here and restarted by showAddressWindow at the end, after
		// the map settings are reapplied.
		removeAddressWindow();
		makeGuidanceInfo();
		chackGuidanceState();
		moveMapCenterPoint();
		MapContentsModel.getInstance().updateCenterLocation();
		resetRouteOverall();
		MapModel.getInstance().setMapSetting();
		showAddressWindow();
	}

	/**
	 * Inflates the layout through super and wires the views this action keeps: the message base
	 * handed to the activity, the VICS button group and the telop bar. Any exception is only
	 * logged, and the content, possibly null, is returned.
	 */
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
			// The search button is disabled during drive-mode guidance and enabled otherwise.
			if (searchButton != null) {
				if(RouteGuideModel.sharedManager().isDriveModeGuide()){
					searchButton.setEnabled(false);
				}else{
					searchButton.setEnabled(true);
				}
			}
			
			// A VICS button move requested before viccsPosition existed is completed here with a
			// single moveCompass call.
			if (isCofigChanged) {
				moveCompass();
				isCofigChanged = false;
			}
			
			mLinkDataTrf = (LinearLayout)content.findViewById(R.id.LINEARLAYOUT_NAVI_INFO_TOP_BAR_LINK_DATATRAFFIC);
			// The inherited isLinkDataTelop flag survives view re-creation, so a telop that was
			// showing is made visible again in the new layout.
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

	/**
	 * Every handler runs inside the try, so an exception is only logged; the highway panel is
	 * invalidated after any click.
	 */
	@Override
	public void onViewClick(View v) {

		try {
			switch (v.getId()) {
			//住所ウィンドウ
			case R.id.BTN_DEMO_ADDRESS:
                // Passing true toggles between the address bar and the navigation info footer; see
                // manageAddressWindow.
                manageAddressWindow(true);
                break;
			case R.id.BTN_MAPD001_NOW_POSITION:
				current_position();

				RouteGuideModel routeGuideModel = RouteGuideModel.sharedManager();
				// The button background follows MapModel's auto-scroll state as it stands after
				// current_position.
				Button autoScrollButton = (Button) getController().getView().findViewById(R.id.BTN_MAPD001_NOW_POSITION);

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
				// Simple mode replaces the highway panel. While simpleModeFlag is set,
				// showHighwayInfo also stops starting list updates.
				simpleModeFlag = true;
				showSimpleModeInfo();
				if (HighwayListView != null) {
					HighwayListView.setVisibility(View.GONE);
				}
				break;

			// Closing simple mode brings back the highway panel with an UPDATE pass if guidance
			// still has one, that is, if highwayState is not FINISH.
			case R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE: //シンプルモード閉じる
				if (isSimpleModeLayoutExsist()) {
					SimpleModeView.setVisibility(View.GONE);
				}
				simpleModeFlag = false;
				if(highwayState != HighwayState.FINISH){
					showHighwayInfo(HighwayState.UPDATE);
				}
				break;

			case R.id.BUTTON_MAPD001_VICS:
			case R.id.BUTTON_MAPD001_FCD:
				// mVicsOptionChk blocks repeated presses until receiveAccountedVicsOption clears
				// it, so only one accounting check runs at a time.
				if( !mVicsOptionChk ) {
					mVicsOptionChk = true;
					startAccountingManagerVicsOption();
				}
				break;
			case R.id.BUTTON_LINK_DATA:
				// Opening the traffic-record screen also marks the telop as dismissed.
				isLinkDataTelop = false;
				forward(R.layout.inp_mapd_015, null, null, 0);
				break;
			default:
				super.onViewClick(v);
				break;
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		
		if (HighwayListView != null) {
			HighwayListView.invalidate();
		}
	}






    /**
     * Static, so every instance of this class shares it. Active(true) replaces it and onPause
     * removes it from the tree observer of INP_MAPD_001.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;



    /**
     * Converts dp to px using the density with +0.5 rounding; for example, 40 dp at density 2.75
     * gives (int)110.5 = 110 px. That value becomes the right padding of both the normal and the
     * demo address button, and their other paddings are kept.
     */
    private void setRightPaddingForAddressButton( int dpWidth ){
        try{
            int pxWidth = (int)( dpWidth * getController().getResources().getDisplayMetrics().density + 0.5f );
            View view = getController().getView();
            Button button = (Button)view.findViewById( R.id.BTN_MAPD001_ADDRESS );
            if( null != button ){
                button.setPadding(
                        button.getPaddingLeft(),
                        button.getPaddingTop(),
                        pxWidth,
                        button.getPaddingBottom() );
            }
            button = (Button)view.findViewById( R.id.BTN_DEMO_ADDRESS );
            if( null != button ){
                button.setPadding(
                        button.getPaddingLeft(),
                        button.getPaddingTop(),
                        pxWidth,
                        button.getPaddingBottom() );
            }
        } catch( Exception e ){
            zLog.e( "MapAction", "setRightPaddingForAddressButton: Exception[" + e.toString() + "]" );
        }
    }

    /**
     * true brings the blocker frame to the front of INP_MAPD_001 and shows it; false hides it if
     * it is not already GONE. Missing views are ignored on both paths.
     */
    private void mapCheckBlocker( boolean isBlock ){
        MainActivity activity = (MainActivity)getController().getActivity();
        RelativeLayout rl =(RelativeLayout)activity.findViewById( R.id.INP_MAPD_001 );
        FrameLayout blocker = (FrameLayout)activity.findViewById( R.id.map_check_blocker );
        if(isBlock){
            if(rl!=null && blocker!=null){
                rl.bringChildToFront( blocker );
                blocker.setVisibility( View.VISIBLE );
            }
        } else {
            if(blocker!=null && View.GONE!=blocker.getVisibility() ){
                blocker.setVisibility( View.GONE );
            }
        }
    }

    /**
     * ***  シンプルモード ***
     * キー操作
     *
     */
    @Override
    public boolean onKeyEvent( KeyEvent event ){
        zLog.d("mapd_001 キーイベント");
        int nKeyCode = event.getKeyCode();
        int nAction = event.getAction();
        // A BACK release is consumed while simple mode is visible, so it neither closes the screen
        // nor reaches super; the panel then closes only through its close button or the
        // INP_MSGD-028 dialog.
        if( nAction == KeyEvent.ACTION_UP && nKeyCode == KeyEvent.KEYCODE_BACK ){
            if( ( SimpleModeView != null ) && ( SimpleModeView.getVisibility() == View.VISIBLE) ){
                zLog.d("*** シンプルモード *** ボタン押下");
                return true;
            }
        }

        return super.onKeyEvent(event);
    }

    /**
     * Start/stop switch for the screen. true registers the layout listener, resumes or starts
     * first contact, runs startAction and rebuilds the map widgets. false removes observers, hides
     * every guidance widget, stops both timers and records whether first contact is still waiting.
     * Both paths end by updating the goal button and calling super.
     */
    @Override
    public void Active( boolean is_active ){
        zLog.d("InpMapd001Action", "Active() Start[" + is_active + "]");
        zLog.d( "#2004", "Active()");

        // Compass visibility, the scale auto-show flag, the clock and the compass position are
        // reset on both activation and deactivation.
        MapViewManager.getInstance().changeCompassVisible(true);
        isAutoShowScale = false;
        setLandTime();

        moveCompass();

        startDownloadVICSLNK();

        if( is_active ){
            // MapAction Start

            View root_view = topView.findViewById(R.id.INP_MAPD_001);
            if( null!=root_view ){
                if( null!=globalLayoutListener ){
                    root_view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
                // Each global layout of the map root re-derives the peep area from the current
                // panel sizes.
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        setPeepAreaInMainMap();
                    }
                };
                root_view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }

            // While mbSolicitationing is true, confirm_check stops after the free-space check, so
            // activation clears it.
            mbSolicitationing = false;

            // 全ルートの表示
            drawRouteOverall();

            if( activity.checkIsDA() ){
                daLayout();
            }

            if( isMainMap() ){
                setTrafficButton();
                // Only the base activation runs here; the agree button in
                // onCustomDialogButtonClick later clears the flag and calls startAction.
                if( check_list.get("UserAgreementChecking") ){
                    zLog.d( "規約同意中時の回転・サスレス対応　その後の処理はまだ実行させない" );
                    super.Active(is_active);
                    return;
                }

                // 復帰
                // フラグ類が変更されている可能性あり
                FirstContactModel fcTask = FirstContactModel.getInstance();
                if( mbFirstContacting ){
                    zLog.d( "fct:Fragmentのstop➡resumeの間　ファーストコンタクトのチェック継続" );
                    mbFirstContacting = false;  // ここで戻す　戻さなければこのフラグは引き続き有効

                    // ファーストコンタクト処理中か
                    if( fcTask.isWaitingState() ){
                        // 処理終了待ちに戻す
                        fcTask.setListner( mfirstContactDataDelegate );
                    } else {
                        // pause前遷移時にstop後処理に移譲されたのでここで処理する
                        boolean is_first = fcTask.getLastValid();
                        // First contact finished while the screen was stopped, so its last result,
                        // hint, state and progress are replayed through the delegate as if the
                        // notification had just arrived.
                        int hint = fcTask.getlastHint();
                        FirstContactModel.FIRST_CONTACT_STATE state = fcTask.getState();
                        ProgressBarData pgdata = fcTask.getProgressBarData();
                        zLog.d( "fct:Fragmentのstop前ファーストコンタクトのチェック中でresume前にチェックが終わったケース["
                          + state + "]["+is_first + "]["+hint + "]"  );
                        mfirstContactDataDelegate.update_firstContuct(
                                state, is_first, hint, pgdata );
                    }
                } else {
                    // ファーストコンタクトが必要なら行う
                    if( fcTask.isNeedReCheck() ){
                        // A re-check requested by FirstContactModel is turned into this action's
                        // own flag, which check_firstContact_exec consumes.
                        fcTask.setReCheckFlag( false );
                        setIsNeedcheckFirstcontact( true );
                    }
                }
            }

            // MapAction Start

            // アプリ切り換え時のライセンス非表示
            if( isMainMap()
                && !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_LICENCE_AGREE_KEY)
                && check_list.get("UserAgreementCheck") ){
                // Both branches call startAction. The else branch also marks the licence check
                // done when the licence is already agreed or the check was already consumed.
                startAction();
            } else {
                if( isMainMap() ){
                    check_list.put("UserAgreementCheck", false);
                }
                startAction();
            }

            if( PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)){
                MapModel.getInstance().setTrafficVisivility(true);
            }

            zLog.d( "***シンプルモード***  フラグ : " + String.valueOf( simpleModeFlag ) );
            // シンプルモード時
            if( simpleModeFlag ){
                showSimpleModeInfo();
            }

            // KEY_PARAM from 1 to 5 arriving from inp_menu_001 means the map was opened to pick a
            // point, and selectMapLayout switches to that layout.
            int nMode = getController().getArguments().getInt("KEY_PARAM");
            int nLayoutId = getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID");

            if( nLayoutId == R.layout.inp_menu_001 && ( nMode >= 1 && nMode <= 5 ) ){

                selectModeFlag = true;
                selectMapLayout();
            }

            // false reapplies the current address/footer state without toggling it.
            manageAddressWindow( false );

            // Sound effects on the address buttons are enabled only during guidance or demo.
            // During guidance, when checkIsDA() is false, this action also re-registers as the
            // guidance listener.
            if( RouteGuideModel.sharedManager().isGuide() ){
                getController().getActivity().findViewById(R.id.BTN_MAPD001_ADDRESS).setSoundEffectsEnabled(true);
                if( !activity.checkIsDA() ){
                    RouteGuideModel.sharedManager().removeListener();
                    RouteGuideModel.sharedManager().setListener(this);
                }
            } else if( RouteGuideModel.sharedManager().isDemo() ){
                getController().getActivity().findViewById(R.id.BTN_DEMO_ADDRESS).setSoundEffectsEnabled(true);
            } else {
                getController().getActivity().findViewById(R.id.BTN_MAPD001_ADDRESS).setSoundEffectsEnabled(false);
            }

            // When an automatic scale change is pending, the saved PRE_MAP_SCALE and its view
            // angle are applied to the current location before the flag is reset.
            if( checkAutoChangeScale() ){
                MapView.Location browseLocation = MapModel.getInstance().getMap().getLocation();
                double scaleIndex = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_MAP_SCALE);
                browseLocation.scale = scaleIndex;
                browseLocation.viewAngle = MapModel.getInstance().getMap().getViewAngle(browseLocation.scale);
                MapModel.getInstance().getMap().setLocation( browseLocation, 0, 100);
                resetAutoChangeScaleFlag();
            }

        } else {
            // MapAction Stop
            LocationModel.getInstance().deleteObserver(this);
            RouteGuideModel.sharedManager().removeUpdateListener( this );

            // Deactivation tears the screen down in this order: guidance widgets, cursor, address
            // timer and arrow image, then the compass position once the panels are gone.
            hideGuidanceWidgetAll();
            hideCenterCursor();

            removeAddressWindow();
            hideTBTImage();

            moveCompass();

            // 2D画像　かこいを消す
            MapContentsModel.getInstance().setVisible( false );

            // マーカーを消す
            MapModel.getInstance().removeAllUserMarkObject();

            // ファーストコンタクトリスナを削除
            FirstContactModel.getInstance().setListner(null);

            // Remembered so that Active(true) can pick first contact up again instead of starting
            // a new run.
            mbFirstContacting = FirstContactModel.getInstance().isWaitingState();
            if( mbFirstContacting ){
                zLog.d( "fct:stop前も処理中" );
            }

            // Each timer is cancelled together with its task. The posted runnables also check
            // isResumed() in case a tick was already queued.
            if (AddressUpdateTImer != null) {
                AddressUpdateTImer.cancel();
                AddressUpdateTImer = null;
                mAddressTimerTask.cancel();
                mAddressTimerTask = null;
            }
            if (ObjeCountTimer != null) {
                ObjeCountTimer.cancel();
                ObjeCountTimer = null;
                mObjeCountTimerTask.cancel();
                mObjeCountTimerTask = null ;
            }
            if (MC.isMapInit()) {
                if (PreferenceModel.sharedManager().getVehicleLocalizaionState()) {
                    removeVPStatusView();
                }
            }

            // ルート全体表示でない場合、地図縮尺自動モードを一時保存する
            if( (!LocalData.getInstance().isRouteOverall() )&&
                ( MapModel.getInstance().getRoadScaleType() == false) ){
                // Map settings are written only when route overview is off and getRoadScaleType()
                // is false.
                MapModel.getInstance().writeMapSetting();
            }

            // An outstanding expiration request from sendExpirationCheckRequest is cancelled and
            // its progress dialog closed.
            if( mIsPurchaseRequestSend ){
                Purchase.getInstance().cancel();
                getController().closeDialog("sendExpirationCheckRequest");
                mIsPurchaseRequestSend = false;
            }
        }

        // 出発地・目的地ボタン
        setEnableGoalButton();

        super.Active(is_active);
    }

    /**
     * Shows licence dialog CONF-032 at most once. UserAgreementCheck is consumed and
     * UserAgreementChecking is set, which holds back first contact until the agree button clears
     * it; a page-load error leads to CONF-032-ERROR, which closes the app.
     */
    public void ConfirmLicence(){
        zLog.d("☆ MainMapAction#ConfirmLicence() Start ☆");
        if( true==check_list.get("UserAgreementCheck") ){
            Resources res = ((MainActivity)getController().getActivity()).getResources();
            Bundle bundle = new Bundle();

            bundle.putInt("KEY_LAYOUT_ID", R.layout.conf_032_dialog);
            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-032");
            bundle.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.conf030_use_policy_title));
            bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", "");
            bundle.putString("CUSTOM_DIALOG_WEBVIEW_URL", "http://" + res.getString(R.string.user_policy_url));

            getController().showDialog( bundle );
            check_list.put("UserAgreementChecking", true);
            check_list.put("UserAgreementCheck", false);
        }
    }

    /**
     * Thin wrapper. true means a new first-contact run was started and the caller must wait for
     * the delegate.
     */
    private boolean check_firstContact() {
        zLog.d("#2004", "check_firstContact()");
        return check_firstContact_exec();
    }

    /**
     * Guard chain; each guard returns false without starting anything: not the main map, licence
     * dialog in progress, map initialised with a dialog showing, map initialised with no re-check
     * requested, guidance, demo, pause or editing (which also drops the request), or a run already
     * in one of the five busy states. Otherwise the delegate is attached and initStart is called.
     */
    private boolean check_firstContact_exec() {
        zLog.d("#2004", "check_firstContact_exec()");
        // このアクションが起動している画面はメイン地図かそれ以外か
        if(!isMainMap()){
            return false;
        }

        // 規約同意中はまだ実行させない
        if( check_list.get("UserAgreementChecking") ){
            zLog.d("規約同意中はファーストコンタクトは待つ");
            return false;
        }

        // Before MC.isMapInit() is true, the two guards below are skipped, so first contact can
        // start even with a dialog showing or with no request set.
        boolean bMapInit = MC.isMapInit();
        if( bMapInit && getController().isDialogShowing() ){
            zLog.d("地図起動中でダイアログ表示中はチェックを待つ");
            return false;
        }

        // ファーストコンタクト実施の必要はあるのか
        if( bMapInit && (false == IsNeedcheckFirstcontact()) ){
            return false;
        }

        // 案内・デモ中ならファーストコンタクトチェックを再度行わない
        RouteGuideModel model = RouteGuideModel.sharedManager();
        if( model.isDemo() || model.isGuide() || model.isGuidePause() || model.isEditing ){
            zLog.d( "InpMapd001Action", "案内中はファーストコンタクトチェックを再度行わない" );
            setIsNeedcheckFirstcontact( false );
            return false;
        }

        FirstContactModel fcModel = FirstContactModel.getInstance();
        setIsNeedcheckFirstcontact( false );  // ここで戻す
        fcModel.setListner( mfirstContactDataDelegate );
        FirstContactModel.FIRST_CONTACT_STATE state = fcModel.getState();
        if( (state == FirstContactModel.FIRST_CONTACT_STATE.FC_FIRSTCONTACT_DATA_DOWNLOADING)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_MAP_CHECK_VERSION)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_MAP_DOWNLOADING)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_CONFIRM_DOWNLOAD)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_PROGRESS_MAP_DATA) ){
            zLog.d( "InpMapd001Action", "既にファースコンタクト実行中" );
            return false;
        }

        fcModel.initStart();
        return true;
    }

    /**
     * Continues start-up only once first contact is in FC_VALID. When a run is still in progress,
     * the delegate's completion branch (ordinal 4) later repeats the steps below itself.
     */
    public void startAction(){
        zLog.d("#2004", "startAction()");
        if(check_firstContact()){
            return;
        }

        FirstContactModel.FIRST_CONTACT_STATE state = FirstContactModel.getInstance().getState();
        if(state != FirstContactModel.FIRST_CONTACT_STATE.FC_VALID){
            zLog.d("InpMapd001Action", "FirstContact is progressing : " + state);
            return;
        }
        // 車両自己位置を表示する設定なら
        if( PreferenceModel.sharedManager().getVehicleLocalizaionState() ){
            updateVPStatusView();
        }
        forwardActType();
        startMapAction();
        
        AppChainUtil util = new AppChainUtil();
        if( true==util.isUserChanged() ){
            zLog.d("MapAction", "delete UserInfo");
            LoginLogoutUtils.logout(false, false, true);
            util.setUserChanged(false);
        }
    }

    /**
     * Builds the running map screen on the assumption that first contact is valid. Many of its
     * later steps check MapModel's auto-scroll state, so their order matters.
     */
    private void startMapAction() {
        zLog.d( "#2004", "startMapAction()" );
        zLog.d( "startMapAction Start" );
        startDownloadVICSLNK();

        mActivity = (MainActivity)getController().getActivity();

        // The first call after MC.isMapInit() was false records the map center as the start point
        // for road-information polling. Later calls instead honour a pending PRE_LOGOUT_KEY by
        // clearing it and recentring on the vehicle.
        if( !MC.isMapInit() ){
            MC.setIsMapInit(true);
            CustomPoint centerPoint = MapModel.getInstance().getCenterPoint();
            setLastLonOfRoadInfo( centerPoint.getLon() );
            setLastLatOfRoadInfo( centerPoint.getLat() );
        }
        else {
            if( PreferenceModel.sharedManager().readBoolData("PRE_LOGOUT_KEY") ) {
                // ログアウト後の地図再表示中で別アプリ起動後
                PreferenceModel.sharedManager().writeBoolData( false, "PRE_LOGOUT_KEY" );
                current_position();
            }
        }

        startRoadInfoGetPollingTimer();

        // 道路情報初回取得処理開始
        zLog.d( "***道路情報取得*** タイマー起動" + InpLocalData.getInstance().isRoadInfoInitialFlag() );
        InpLocalData.getInstance().setRoadInfoInitialFlag( false );

        // confirm_check runs its one-shot start-up dialogs here, after the map exists, and the
        // drive-contents icons are synced with the preferences.
        if(isMainMap()){
            confirm_check();
            updateDriveContentsState();
        }
        // ウィジットの表示
        initWidget();
        WidgetVisibleControll();
        // 現在地取得通知
        LocationModel.getInstance().addObserver(this);
        updateRoadName(null);
        MapModel.getInstance().resetMapMode();

        zLog.d( "startMapAction() changeCompassResources started" );
        MapViewManager.getInstance().changeCompassResources();
        zLog.d( "startMapAction() changeCompassResources ended" );

        // From here on this action receives guidance updates; Active(false) removes the update
        // listener again.
        RouteGuideModel.sharedManager().setUpdateListener( this );
        RouteGuideModel.sharedManager().setUpdateListenerForMap( this );

        // 案内中なら
        if( RouteGuideModel.sharedManager().isGuide() ){
            // During guidance the progress dialog INP_MSGD-026 is closed. isGuideOriginal()
            // guidance that has not been force-rerouted yet is rerouted once, and
            // isForceRerouted() keeps this from repeating.
            getController().closeDialog("INP_MSGD-026");
            //再探索でなければ再探索を仕掛ける
            if(
                false==RouteGuideModel.sharedManager().isForceRerouted() &&
                true ==RouteGuideModel.sharedManager().isGuideOriginal() ){ // オリジナル経路案内時
                RouteGuideModel.sharedManager().forceReroute();
            }
        }

        MapModel.getInstance().removeAllPOI();
        if( MC.isMapInit() ){
            setPOILocation();
        }

        HirozeModel.getInstance().startHitTest();

        // 道なり
        makeGuidanceInfo();
        // When active-lane links exist, the same handler the guidance model calls is invoked
        // directly, with UPDATE or START chosen by isActiveLaneLinksUpdate.
        if( 0 < RouteGuideModel.sharedManager().ActiveLaneLinkCount ){
            if( RouteGuideModel.sharedManager().isActiveLaneLinksUpdate ){
                didRouteGuideUpdateWithType( RouteGuideUpdateTarget.RGUT_ACTIVELANE_UPDATE );
            }else{
                didRouteGuideUpdateWithType( RouteGuideUpdateTarget.RGUT_ACTIVELANE_START );
            }
        }

        // 案内なら
        chackGuidanceState();
        // With auto-scroll on, the address timer is stopped. In free scroll the cursor is shown
        // and the address timer runs only outside demo and isGuideOriginal() guidance.
        if( MapModel.getInstance().isAutoScroll() ){
            hideCenterCursor();
            removeAddressWindow();
            resetRouteOverall();
            MapModel.getInstance().setMapSetting();
        }
        else{
            showCenterCursor();
            MapModel.getInstance().setCenterPointCenter();
            if( (RouteGuideModel.sharedManager().isDemo()) ||
                (RouteGuideModel.sharedManager().isGuideOriginal()) ){
                removeAddressWindow();
            }
            else{
                AddressWindowEntrance();
            }
        }
        setEnableGoalButton();

        moveMapCenterPoint();
        // 車両自己位置を表示する設定なら
        if(PreferenceModel.sharedManager().getVehicleLocalizaionState()){
            // 車両自己位置のファンクションを有効にする
            LocationModel.getInstance().addObserver(this);
            addVPStatusView();
        }

        MapContentsModel.getInstance().setVisible( true );
        // 2D画像アップデートタイマー開始
        MapContentsModel.getInstance().setUpdateMode( true );

        MapContentsModel.getInstance().setMapScale( MapModel.getInstance().getScaleValue() );

        // 車両位置表示
        // 地図オブジェクト情報の監視を開始
        if( PreferenceModel.sharedManager().getVehicleLocalizaionState() ){
            // The count timer is created only once. Its ticks are posted through handler and
            // skipped when the fragment is not resumed.
            if (ObjeCountTimer == null) {
                ObjeCountTimer = new Timer("地図オブジェクト数監視");
                mObjeCountTimerTask = new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                if(getController()!=null && getController().isResumed()){
                                    VPStatusEntrance();
                                }else{
                                    zLog.d("this fragment is stoped");
                                }
                            }

                        });

                    }

                };
                // First tick after 1000 ms, then every 1000 ms.
                ObjeCountTimer.schedule( mObjeCountTimerTask , 1000 , 1000);
            }
        }

        // 縮尺自動切り替えを実行
        updateAutoZoomScale();
        MapViewManager.getInstance().changeCompassResources();
        changeMapButton();

        showAddressWindow();

        // 最終位置更新開始
        // 初回時のみ実行
        if ( SafetyLastManager.getInstance().isInitialFlag() ){
            zLog.d("MapAction", "最終位置更新　初回処理");
            SafetyLastManager.getInstance().setInitialFlag( false );
            FwConnectManager.startManager( SafetyLastManager.getInstance(), null );
            SafetyLastManager.getInstance().startSafetyLastTimer();
        }

        daInitSetting();
    }

	/**
	 * Static lock that serialises access to highwayState, the list adapter, the bitmap queue and
	 * the task reference in showHighwayInfo, removeHighwayInfo and the task's onPreExecute and
	 * onPostExecute.
	 */
	private static final Object lockHighwayInfo = new Object();
	/* widget view ****************************/
	private View simpleModeFooter;
	
	/*********************************************/

	/*
	 * CAUTION:設定ドライブコンテンツ設定と現在のドライブコンテンツ設定が一致している時には何もせず、相違がある時のみ
	 * 設定を切り替えるようにしています
	 */
	public void updateDriveContentsState(){
		// Loads the five genre preferences and brings MapContentsModel into line with each one.
		// Icon visibility and maximum level are applied for every genre regardless, then the icon
		// size is set and the map cache cleared so icons redraw with the new settings.
		MapModel.getInstance().initDriveContentsIconTable(getController().getActivity());
		boolean gas = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_GAS_STATION);
		boolean park = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_PARKING);
		boolean conven = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE);
		boolean resto = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_RESTAURANT);
		boolean fastfood = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_FASTFOOD);
		
		/* 給油所アイコンの非表示を設定 */
		/* 設定済ドライブコンテンツ設定と比較 */
		if(gas != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGasoline)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGasoline);
			PreferenceModel.sharedManager().writeBoolData(gas,PreferenceModel.NEEDS_TO_SHOW_GAS_STATION);
		}
		MapModel.getInstance().setDriveContentsIconVisible("gas_station", gas);
		MapModel.getInstance().setDriveContentsIconMaxLevel("gas_station");
		
		/* 駐車場アイコンの非表示を設定 */
		if(park != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeParking)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeParking);
			PreferenceModel.sharedManager().writeBoolData(park,PreferenceModel.NEEDS_TO_SHOW_PARKING);
		}
		MapModel.getInstance().setDriveContentsIconVisible("parking", park);
		MapModel.getInstance().setDriveContentsIconMaxLevel("parking");
		
		/* コンビニアイコンの非表示を設定 */
		if(conven != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeConveni)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeConveni);
			PreferenceModel.sharedManager().writeBoolData(conven,PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE);
		}
		MapModel.getInstance().setDriveContentsIconVisible("convenience_store", conven);
		MapModel.getInstance().setDriveContentsIconMaxLevel("convenience_store");
		
		/* レストランアイコンの非表示を設定 */
		if(resto != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGourme)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGourme);
			PreferenceModel.sharedManager().writeBoolData(resto,PreferenceModel.NEEDS_TO_SHOW_RESTAURANT);
		}
		MapModel.getInstance().setDriveContentsIconVisible("family_restaurant", resto);
		MapModel.getInstance().setDriveContentsIconMaxLevel("family_restaurant");
		
		/* ファストフードアイコンの非表示を設定 */
		if(fastfood != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeFastFood)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeFastFood);
			PreferenceModel.sharedManager().writeBoolData(fastfood,PreferenceModel.NEEDS_TO_SHOW_FASTFOOD);
		}
		MapModel.getInstance().setDriveContentsIconVisible("fastfood", fastfood);
		MapModel.getInstance().setDriveContentsIconMaxLevel("fastfood");
		MapModel.getInstance().setIconSizeStatus();
		/* キャッシュを削除 */
		MapModel.getInstance().clearCache();
		updateDCflag = true;
	}
	/* highway list ****************************/
	private void showHighwayInfo(HighwayState state) {
		// Nothing is shown once guidance has passed the last highway point. Otherwise, under the
		// lock, CREATE or a missing view re-resolves the panel, carries the list's scroll position
		// over and re-attaches any existing adapter; then one async update starts unless simple
		// mode is on.
		if(RouteGuideModel.sharedManager().highwayLastPointPast == true){
			zLog.d("MapAction", "HighwayLastPointPast : showHighwayInfo");
			return;
		}
		
		synchronized (lockHighwayInfo) {
			highwayState = state;
			zLog.d("MapAction", "showHighwayInfo HighwayState :" + highwayState);			
			try {
				if ((highwayState == HighwayState.CREATE)||(HighwayListView == null)) {
					ViewGroup vg = (ViewGroup) topView.findViewById(getGuideWidgetId());
					
					Resources resource = topView.getResources();
					if(resource.getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT ){
						HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
					} else if(resource.getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
						HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
						// In landscape with checkIsDA() true, the simple-mode button inside the
						// highway panel is hidden.
						if(activity.checkIsDA()){
							((Button)HighwayListView.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON)).setVisibility(View.INVISIBLE);
						}
					} else {
						zLog.e("MapAction", "showHighwayInfo coinfig is error");
					}
					if (HighwayListView == null) {
						zLog.e("MapAction", "showHighwayInfo HighwayListView is null ");
						return;
					}
					//スクロール位置とポインタ
					int position = -1;
					int y = 0;
					
					// The first visible row and its top pixel offset are taken from the old
					// ListView so the re-attached adapter reopens at the same place. -1 means
					// there were no rows and later selects the end of the list.
					if(listview != null){
						if(listview.getChildCount()>0){
							position = listview.getFirstVisiblePosition();
							y = listview.getChildAt(0).getTop();
							listview = null;
						}
					}
					listview = (ListView) HighwayListView.findViewById(R.id.CUSTOM_LISTVIEW_MAP);
					if(HighwayList != null){
						
						highwayListViewStart(position,y);
						
					}
				}
				zLog.d("MapAction", "highwayListUpdateTask = " + highwayListUpdateTask);
				if ((highwayListUpdateTask == null) && (!simpleModeFlag)) {
					highwayListUpdateTask = new HighwayListUpdateTask();
					//非同期処理
					highwayListUpdateTask.execute();
				}
			} catch (Exception e) {
				// On failure the panel reference is dropped, so the next call takes the
				// view-resolving path again.
				zLog.d("MapAction", "showHighwayInfo Exception:" + e.toString());
				HighwayListView = null;
			}
		}
	}
	/**
	 * A position below 0 selects index getCount(), which scrolls to the last row; otherwise the
	 * saved row and pixel offset are restored. Outside simple mode the panel is shown, and the 3D
	 * image, compass, active lane and map center are laid out again around it.
	 */
	private void highwayListViewStart(int position,int y) {
		listview.setAdapter(HighwayList);
		if(position<0){
			listview.setSelection(HighwayList.getCount());	
		} else {
			zLog.d("MapAction", "showHighwayInfo highwayListViewStart position :"+position +" y :" + y);
			listview.setSelectionFromTop(position, y);
		}
		if(simpleModeFlag == false){
			HighwayListView.setVisibility(View.VISIBLE);
			//一度非表示にしてから再表示し、再描画させる
			topView.findViewById(getGuideWidgetId()).setVisibility(View.GONE);
			topView.findViewById(getGuideWidgetId()).setVisibility(View.VISIBLE);
			if(AttentionImageView != null){
				removeReal3Dinfo();
				AddReal3DInfo();
			}
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
		zLog.d("MapAction", "showHighwayInfo highwayListViewStart VIEW");
	}
	/**
	 * Marks FINISH under the lock and, if a task is in flight, tells it not to build a list. A
	 * null field is re-resolved so the panel can still be hidden; every row's bitmaps and the
	 * pending queue are recycled, and the dependent widgets are moved back.
	 */
	private void removeHighwayInfo() {
		synchronized (lockHighwayInfo) {
			zLog.d("MapAction", "removeHighwayInfo()");
			highwayState = HighwayState.FINISH;
			if(highwayListUpdateTask != null){
				removeHighWayRun = true;
			}
			zLog.d("MapAction", "removeHighwayInfo HighwayState :" + highwayState);
			
			if (HighwayListView == null) {
				ViewGroup vg = (ViewGroup) topView.findViewById(getGuideWidgetId());
				HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
			}
			/* リストを削除　*/
			HighwayListView.setVisibility(View.GONE);
			HighwayListView = null;
			listview = null;
			if (HighwayList != null) {
				// Rows are removed from the front until the list is empty, and each row's bitmaps
				// are recycled as it goes.
				while (!HighwayList.isEmpty()) {
					HighwayInfo info = HighwayList.getItem(0);
					HighwayList.remove(info);
					if(info.SAPAService != null){
						for(int i = 0; i < info.SAPAService.size(); i++){
							info.SAPAService.get(i).recycle();
						}
						info.SAPAService = null;
					}
				}
				HighwayList = null;
			}
			// Bitmaps still queued from earlier merges are recycled as well.
			if(deleteSAPAService.size() > 0){
				for(Bitmap bitmap : deleteSAPAService){
					bitmap.recycle();
				}
				deleteSAPAService.clear();
			}
			
			if(AttentionImageView != null){
				removeReal3Dinfo();
				AddReal3DInfo();
			}
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}
	private void clearHighwayInfo() {
		listview = null;
	}
	/**
	 * Highway guidance replaces intersection guidance: the list is rebuilt, the intersection panel
	 * and the active lane are removed, and the model's turn information is cleared.
	 */
	private void updateHighwayEntrance() {
		zLog.d("#2004", "updateHighwayEntrance()");
		showHighwayInfo(HighwayState.CREATE);
		removeIntersectionInfo();
		hideActiveLane();
		RouteGuideModel.sharedManager().clearTBTInfos();
	}
	/* intersection ****************************/
	private void showIntersectionInfoEntrance() {
		zLog.d("#2004", "showIntersectionInfoEntrance()");
		// A missing panel is created first, then updateIntersectionInfo refreshes it.
		if (IntersectionView == null) {
			showIntersectionInfo();
			updateIntersectionInfo();
		} else {
			updateIntersectionInfo();
		}
	}
	private void showIntersectionInfo() {
		zLog.d("#2004", "showIntersectionInfo()");
		// The highway panel takes precedence; while it exists, no intersection panel is shown.
		if (HighwayListView != null) {
			return;
		}
		View view = this.getController().getView();
		if(view == null){
			zLog.d("InpMapd001Action","getView is null");
		}
		ViewGroup vg = (ViewGroup) view.findViewById(getGuideWidgetId());
		
		if(vg == null){
			zLog.d("InpMapd001Action","GuidewigetID is null");
		}
		
		// The panel is shown only when the lookup finds it, and showing it repositions the
		// compass, the active lane and the map center.
		IntersectionView = vg.findViewById(R.id.LAYOUT_INP_RGDP004);
		if(IntersectionView == null){
			zLog.d("InpMapd001Action","IntersectionView is null");
		} else {
			zLog.d("InpMapd001Action","IntersectionView Show");
			IntersectionView.setVisibility(View.VISIBLE);
			updateIntersectionInfo();
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}
	/**
	 * Copies the guidance model's lane image, cross-street name, arrow resource, distance with
	 * unit and intersection name into the intersection panel. Does nothing when the panel is
	 * absent or not VISIBLE.
	 */
	private void updateIntersectionInfo() {
		zLog.d("#2004", "updateIntersectionInfo()");
		if ((IntersectionView == null) || (IntersectionView.getVisibility() != View.VISIBLE)) {
			return;
		}
		RouteGuideModel.sharedManager();
		
		//set lane guide
		ImageView laneView  = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_LANEGUIDE);
		if (laneView != null) {
			laneView.setImageBitmap(RouteGuideModel.sharedManager().LaneGuideImage);
		}
		//set cross street name
		TextView crossNameText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_CROSSNAME);
		if (crossNameText != null) {
			crossNameText.setText(RouteGuideModel.sharedManager().laneGuideName);
		}
		
		RelativeLayout laneRelaView = (RelativeLayout) IntersectionView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
		// The lane area is hidden when there are no lanes, no lane bitmap, or the vehicle is off
		// route outside demo. isShowreanGuide records the result for other code.
		if ((RouteGuideModel.sharedManager().LaneGuideCount == 0)
				|| (RouteGuideModel.sharedManager().LaneGuideImage == null)
				|| ((!RouteGuideModel.sharedManager().onRouteState())&&(!RouteGuideModel.sharedManager().isDemo()) )) {
			laneRelaView.setVisibility(View.INVISIBLE);
			isShowreanGuide = false;
		} else {
			laneRelaView.setVisibility(View.VISIBLE);
			isShowreanGuide = true;
		}
		
		TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
		if (TBTImage != null) {
			TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
		}
		//set distense to intersection text
		TextView distanseText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_DISTANCE);
		if (distanseText != null) {
			// Distance and unit are joined with one space, so "300" and "m" give "300 m".
			distanseText.setText(RouteGuideModel.sharedManager().Distance + " " + RouteGuideModel.sharedManager().DistanceUnit);
		}
		//set intersection name
		TextView placeNameText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_PLACENAME);
		if (placeNameText != null) {
			placeNameText.setText(RouteGuideModel.sharedManager().crossName);
		}
		FrameLayout simpleTBTImage = (FrameLayout) IntersectionView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
		// The arrow frame is shown only for a non-zero arrow resource while on route or in demo; 0
		// means there is no arrow.
		if ((RouteGuideModel.sharedManager().TBTImage != 0x0000) && ((RouteGuideModel.sharedManager().onRouteState()) || (RouteGuideModel.sharedManager().isDemo()))) {
			simpleTBTImage.setVisibility(View.VISIBLE);
		} else {	
			//図形表示解除
			simpleTBTImage.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Used when intersection zoom ends. The panel stays VISIBLE, but its lane area and arrow frame
	 * are hidden, the arrow image and the model's turn information are cleared, and simple mode is
	 * refreshed; the simple-mode arrow is cleared as well.
	 */
	private void hideIntersectionInfo() {
		zLog.d("#2004", "hideIntersectionInfo()");
		if ((IntersectionView == null) || (IntersectionView.getVisibility() != View.VISIBLE)) {
			return;
		}
		RelativeLayout laneView = (RelativeLayout) IntersectionView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
		laneView.setVisibility(View.INVISIBLE);
		
		FrameLayout simpleTBTImage = (FrameLayout) IntersectionView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
		simpleTBTImage.setVisibility(View.INVISIBLE);
		
		if (IntersectionView != null) {
			TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
			if (TBTImage != null) {
				TBTImage.setImageResource(0x0000);
			}
			RouteGuideModel.sharedManager().clearTBTInfos();
			updateSimplemodeInfo();
		}
		
		if(SimpleModeView != null){
			TBTImage = (ImageView) SimpleModeView.findViewById(R.id.IMAGE_INPRGDP011_SIMPLE_MODE_ARROW);
			if (TBTImage != null) {
				TBTImage.setImageResource(0x0000);
			}
		}
	}
	private static boolean isEmpty(String str) {
		zLog.d("#2004", "isEmpty()");		
		return str == null || str.length() == 0;
	}
	/**
	 * Chooses the layout. In normal guidance it is NAVI_SIMPLE_MODE_LAYOUT from the whole view,
	 * without the demo button area; in demo, or while the finish dialog is shown, it is
	 * SIMPLE_MODE_LAYOUT inside the guide widget, with the demo buttons. The panel is then shown,
	 * its footer kept for arrival updates, and its fields filled.
	 */
	private void showSimpleModeInfo() {
		zLog.d("#2004", "showSimpleModeInfo()");
		View view = this.getController().getView();
		if(view == null){
			zLog.d("InpMapd001Action","getView is null");
		}
		ViewGroup vg = (ViewGroup) view.findViewById(getGuideWidgetId());
		if(vg == null){
			zLog.d("InpMapd001Action","GuidewigetID is null");
		}
		//シンプルモードのデモボタン処理-デモ中または終了ダイアログ表示中のみ表示するための条件判定
		if(!RouteGuideModel.sharedManager().isDemo() && !isDispFinishDialog){
			SimpleModeView = view.findViewById(R.id.NAVI_SIMPLE_MODE_LAYOUT);
			((LinearLayout)SimpleModeView.findViewById(R.id.SIMPLE_MODE_DEMO_BUTTON_AREA)).setVisibility(View.GONE);
		} else {
			SimpleModeView = vg.findViewById(R.id.SIMPLE_MODE_LAYOUT);
			((LinearLayout)SimpleModeView.findViewById(R.id.SIMPLE_MODE_DEMO_BUTTON_AREA)).setVisibility(View.VISIBLE);
		}
		SimpleModeView.setOnClickListener(null);
		if(SimpleModeView == null){
			zLog.d("InpMapd001Action","***シンプルモード*** is null");
		}else{
			zLog.d("***シンプルモード*** 表示");
			SimpleModeView.setVisibility(View.VISIBLE);
			simpleModeFooter = SimpleModeView.findViewById(R.id.group_navi_info);
			updateSimplemodeInfo();
			updateAddressWindow();
		}
	}

	/**
	 * Fills the visible simple-mode panel. On a highway before the last point, the entry from
	 * getSimpleModeHighwayJCTInfo supplies distance, name and icon; otherwise the guidance model's
	 * values are used.
	 */
	private void updateSimplemodeInfo() {
		zLog.d("#2004", "updateSimplemodeInfo()");
		if ((SimpleModeView == null) || (SimpleModeView.getVisibility() != View.VISIBLE)) {
			return;
		}
		
		HighwayInfo info = null;
		
		if ((RouteGuideModel.sharedManager().Highway) && (RouteGuideModel.sharedManager().highwayLastPointPast == false)) {
			info = getSimpleModeHighwayJCTInfo();
		}
		TextView unitText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INP_RGDP011_UNIT);
		String unit = "";
		if ((unitText != null) && (RouteGuideModel.sharedManager().DistanceUnit != null)) {
			unit = RouteGuideModel.sharedManager().DistanceUnit;
			unitText.setText(unit);
		}
		
		TextView distanseText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INPRGDP011_DIST_FOR_NEXT);
		String distStr = "";
		if (info != null) {
			if (info.Distance != null) {
				distStr = info.Distance;
			}
		} else {
			if (RouteGuideModel.sharedManager().Distance != null) {
				distStr = RouteGuideModel.sharedManager().Distance;
			}
		}
		// A unit embedded in the distance string is split off. "km" is tested first because it
		// also contains "m": "1.2km" becomes "1.2" with km, "300m" becomes "300" with m, and a
		// plain "300" keeps the model's unit.
		if (distStr.contains("km")) {
			distStr = distStr.replaceAll("km", "");
			unit = "km";
		} else if (distStr.contains("m")) {
			distStr = distStr.replaceAll("m", "");
			unit = "m";
		}
		
		if (distanseText != null) {
			distanseText.setText(distStr);
		}
		if ((unitText != null) && (!unit.equals(""))) {
			unitText.setText(unit);
		}
		
		TextView placeNameText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INPRGDP011_INTERSECTION_NAME);
		if (placeNameText != null) {
			String placeName;
			if (info != null) {
				placeName = info.Name;
				if ((placeName == null) || (placeName.equals(""))) {
					placeNameText.setText("");
				} else {
					placeNameText.setText(placeName);
				}
			} else {
				placeName = RouteGuideModel.sharedManager().crossName;
				if ((placeName == null) || (placeName.equals(""))) {
					placeNameText.setText("");
				} else {
					placeNameText.setText(placeName);
				}
			}
		}
		
		TBTImage = (ImageView) SimpleModeView.findViewById(R.id.IMAGE_INPRGDP011_SIMPLE_MODE_ARROW);
		if (TBTImage != null) {
			if (info != null) {
				TBTImage.setImageResource(info.TBTIcon);
			} else {
				TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
			}
		}
		// Off route and outside demo, with the unit, distance and arrow views present, every field
		// is blanked and the arrow cleared.
		if((((!RouteGuideModel.sharedManager().onRouteState()) && (unitText != null) && (distanseText != null) && (TBTImage != null)) 
			|| (placeNameText == null))
			&& (!RouteGuideModel.sharedManager().isDemo())){
			placeNameText.setText("");
			unitText.setText("");
			distanseText.setText("");
			TBTImage.setImageResource(0x0000);
		}
		
		// Ends by reapplying the address/footer state without toggling it.
		manageAddressWindow(false);
	}
	/**
	 * Looks the panel up from topView rather than the field, so it is hidden even when
	 * IntersectionView was never set. The field is nulled so the next intersection event creates
	 * the panel again.
	 */
	private void removeIntersectionInfo() {
		zLog.d("#2004", "removeIntersectionInfo()");
		View intersectionView = topView.findViewById(R.id.LAYOUT_INP_RGDP004);
		if (intersectionView == null) {
			return;
		}
		intersectionView.setVisibility(View.GONE);
		IntersectionView = null;
		moveCompass();
		moveActiveLaneGuide();
		moveMapCenterPoint();
	}
	/**
	 * Creates the intersection panel if needed and sets the arrow only when the model holds a
	 * non-zero resource; a zero leaves the previous arrow in place.
	 */
	private void showTBTImage() {
		zLog.d("#2004", "showTBTImage()");
		zLog.d("#1566", "IntersectionView = " + IntersectionView);
		if (IntersectionView == null) {
			showIntersectionInfo();
		}
		if (IntersectionView == null) {
			return;
		}
		TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
		if (TBTImage != null) {
			if(RouteGuideModel.sharedManager().TBTImage != 0x0000){
				TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
			}
		}
		moveCompass();
		moveActiveLaneGuide();
		moveMapCenterPoint();
	}





	/**
	 * Acts only on a visible intersection panel. The arrow is cleared when the model still holds
	 * one, and the model's turn information is reset either way.
	 */
	private void hideTBTImage() {
		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
			if (TBTImage != null) {
				if (RouteGuideModel.sharedManager().TBTImage != 0) {
					TBTImage.setImageResource(0);
				}
			}
			RouteGuideModel.sharedManager().clearTBTInfos();
		}
	}

	// アクティブレーン
	private void ActiveLaneEntrance() {
		// The active lane is shown only when the smart-lane preference is on and
		// HighwayFacilliesCount is below 1.
		if (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_SMART_LANE_KEY)) {
			hideActiveLane();
			return;
		}
		if (RouteGuideModel.sharedManager().HighwayFacilliesCount >= 1) {
			hideActiveLane();
			return;
		}
		showActiveLane();
	}

	// アクティブレーン
	private void showActiveLane() {
		// Takes effect only during auto-scroll or route overview; otherwise the call is ignored.
		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {

			MapViewManager.getInstance().changeActiveLaneVisible(true);
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}

	// アクティブレーン
	protected void hideActiveLane() {
		MapViewManager.getInstance().changeActiveLaneVisible(false);
		moveMapCenterPoint();
	}

	// アクティブレーン
	private void initActiveLane() {
		MapViewManager.getInstance().clearActiveLane();
	}

	// アクティブレーン
	private void updateActiveLane() {
		MapViewManager.getInstance().addActiveLane();
	}

	// 交差点3D
	private void AddReal3DInfo() {

		// Runs only during auto-scroll or route overview. Without the highway panel the
		// intersection image layout is used; with it the highway variant is used, and its
		// simple-mode button is hidden when checkIsDA() is true.
		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {
			View view = getController().getView();
			if (view == null) {
				zLog.d("InpMapd001Action", "getView is null");
				return;
			}

			ViewGroup GuidewigetID = (ViewGroup) view.findViewById(getGuideWidgetId());
			if (GuidewigetID == null) {
				zLog.d("InpMapd001Action", "GuidewigetID is null");
				return;
			}

			int type;
			if (HighwayListView == null) {
				type = R.id.TEXT_INP_RGDP005_INTERSECTION;
				AttentionImageView = GuidewigetID.findViewById(R.id.LAYOUT_INP_RGDP005);
			} else {
				type = R.id.TEXT_INP_RGDP006_HIGHWAY;
				AttentionImageView = GuidewigetID.findViewById(R.id.LAYOUT_INP_RGDP006_HIGHWAY);
				if (activity.checkIsDA()) {
					Button AttentionButton = (Button) AttentionImageView.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON);
					if (AttentionButton != null) {
						AttentionButton.setVisibility(View.INVISIBLE);
					}

				}
			}
			if (AttentionImageView != null) {
				ImageView imageView = (ImageView) AttentionImageView.findViewById(type);
				if (imageView != null) {

					Bitmap AttentionBitmap = RouteGuideModel.sharedManager().AttentionImage;
					if (AttentionBitmap != null) {
						// 画像の拡大縮小
						Matrix matrix = new Matrix();
						// The attention bitmap is scaled by getScaleTimes() on both axes into a
						// filtered bitmap; for example, 300x200 at 1.5 becomes 450x300.
						float scaleWidht = MapModel.getInstance().getScaleTimes();
						float scaleHeight = MapModel.getInstance().getScaleTimes();
						matrix.postScale(scaleWidht, scaleHeight);
						Bitmap resizeBmp = Bitmap.createBitmap(AttentionBitmap, 0, 0, AttentionBitmap.getWidth(),
								AttentionBitmap.getHeight(), matrix, true);
						AttentionImageView.setVisibility(View.VISIBLE);
						moveCompass();
						imageView.setImageBitmap(resizeBmp);
					} else {
						zLog.d("InpMapd001Action", "AttentionImage is null");
					}
				} else {
					zLog.d("InpMapd001Action", "TEXT_INP_RGDP005_INTERSECTION is null");
				}
			}
		}
	}

	// 交差点3D
	protected void removeReal3Dinfo() {

		// Hides and forgets the attention panel. The compass is moved only outside guidance and
		// demo, while the active lane and the map center are laid out again whenever the view
		// exists.
		if (getController().getView() == null) {
			zLog.d("view is null");
			return;
		}

		if (AttentionImageView == null) {
			zLog.d("InpMapd001Action", "AttentionImageView is null");
		} else {
			AttentionImageView.setVisibility(View.INVISIBLE);
			if (!RouteGuideModel.sharedManager().isGuide() && !RouteGuideModel.sharedManager().isDemo()) {
				moveCompass();
			}
			AttentionImageView = null;
		}

		moveActiveLaneGuide();
		moveMapCenterPoint();
	}

	/**
	 * During guidance or demo the guide container is shown, the lane image rebuilt, and highway
	 * guidance preferred over intersection guidance before the 3D image is added. Otherwise the
	 * container is set to GONE.
	 */
	private void makeGuidanceInfo() {
		if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
			prepareShowGuideWidget();

			// アクティブレーン
			RouteGuideModel.sharedManager().remakeLaneGuideImage();

			if (RouteGuideModel.sharedManager().HighwayFacilliesCount > 0) {
				updateHighwayEntrance();
			} else if (RouteGuideModel.sharedManager().isIntersectionInfo()) {
				showIntersectionInfoEntrance();
			}
			AddReal3DInfo();

		} else {
			prepareHideGuideWidget();
		}
	}

	/**
	 * Outside isGuideOriginal() guidance and demo all guidance panels go and the VICS time
	 * replaces them; otherwise the info bar and active lane start. The demo toolbar follows
	 * isDemo() on its own.
	 */
	private void chackGuidanceState() {
		if (!RouteGuideModel.sharedManager().isGuideOriginal() && !RouteGuideModel.sharedManager().isDemo()) {
			hideGuidanceWidgetAll();
			showVicsTime();
		} else {
			showGuidanceWidget();
		}

		if (RouteGuideModel.sharedManager().isDemo()) {
			showDemoToolber();
		} else {
			removeDemoToolber();
		}
		MapModel.getInstance().isAutoScroll();

	}

	protected void showGuidanceWidget() {
		startGuideInfoBar();
		ActiveLaneEntrance();
		updateActiveLane();
	}

	protected void hideGuidanceWidget() {
		removeDemoToolber();
		hideActiveLane();
		removeReal3Dinfo();
	}

	/**
	 * Adds removal of the intersection and highway panels to what hideGuidanceWidget does (demo
	 * toolbar, active lane, 3D image).
	 */
	protected void hideGuidanceWidgetAll() {
		hideGuidanceWidget();
		removeIntersectionInfo();
		removeHighwayInfo();
	}

	/**
	 * A live highway panel gets an UPDATE pass and nothing else. Otherwise a visible intersection
	 * panel is refreshed, or one is created when the model has intersection information.
	 */
	private void updateGuideWidget() {
		zLog.d("MapAction", "showHighwayInfo updateGuideWidget()");
		if (highwayState != HighwayState.FINISH) {
			showHighwayInfo(HighwayState.UPDATE);
			return;
		}

		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			updateIntersectionInfo();
		} else if (RouteGuideModel.sharedManager().isIntersectionInfo()) {
			showIntersectionInfoEntrance();
		}
	}

	/**
	 * Starts the address timer only outside isGuideOriginal() guidance and demo.
	 */
	private void AddressWindowEntrance() {
		if (!RouteGuideModel.sharedManager().isGuideOriginal() && !RouteGuideModel.sharedManager().isDemo()) {
			showAddressWindow();
		}
	}

	/**
	 * Creates the address timer once, with a 1000 ms delay and 1000 ms period; each tick posts
	 * updateAddressWindow through handler and skips it unless the fragment is resumed. The address
	 * is also refreshed immediately when the view exists.
	 */
	private void showAddressWindow() {

		if (AddressUpdateTImer == null) {

			AddressUpdateTImer = new Timer("住所監視タイマー");

			mAddressTimerTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (getController() != null && getController().isResumed()) {
								updateAddressWindow();
							} else {
								zLog.d("this fragment is stoped");
							}
						}
					}
					);
				}
			};
			AddressUpdateTImer.schedule(mAddressTimerTask, 1000, 1000);
		}

		if (getController().getView() == null) {
			zLog.d("MapAction", "showAddressWindow view is null");
			return;
		}
		updateAddressWindow();

	}

	/**
	 * Skipped before MC.isMapInit() is true and while HirozeModel reports a user-mark hit.
	 * Otherwise the center address is written to both address buttons in the main view and, if it
	 * exists, in the simple-mode view.
	 */
	protected void updateAddressWindow() {

		if(!MC.isMapInit()) {
			return;
		}

		if (HirozeModel.getInstance().getHitUMType() != HirozeModel.USERMARK_TYPE.USERMARK_TYPE_NONE) {
			return;
		}

		View view = getController().getView();
		if (view == null) {
			zLog.d("MapAction", "updateAddressWindow view is null");
			return;
		}

		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(view);

		if (SimpleModeView != null) {
			viewList.add(SimpleModeView);
		}

		for (View v : viewList) {
			Button addList = (Button) v.findViewById(R.id.BTN_MAPD001_ADDRESS);
			String AddressString = MapModel.getInstance().getCenterAddress();

			if (addList != null) {
				addList.setText(AddressString);
			}

			Button demoAddList = (Button) v.findViewById(R.id.BTN_DEMO_ADDRESS);
			if (demoAddList != null) {
				demoAddList.setText(AddressString);
			}
		}
	}

	// 中央住所監視のタイマータスクを止める
	protected void removeAddressWindow() {
		if (AddressUpdateTImer != null) {
			AddressUpdateTImer.cancel();
			AddressUpdateTImer = null;
			mAddressTimerTask.cancel();
			mAddressTimerTask = null;
		}
	}

	private boolean isdipsEnableRoadName() {
		boolean state = RouteGuideModel.sharedManager().isGuideOriginal()
				|| RouteGuideModel.sharedManager().isGuidePause();
		return state;
	}

	/**
	 * roadMode is the inverse of PRE_MAP_TOGGLE_NAME_KEY. In road mode the road name is used,
	 * falling back to the address; otherwise the address is used, falling back to the road name.
	 * For example, road mode with an empty road name shows the address. Both model strings must be
	 * non-null, since length() is called on them.
	 */
	private void updateRoadName(HashMap<String, Object> map) {

		String addressName = "";
		boolean roadMode = !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
		if (roadMode) {
			addressName = LocationModel.getInstance().roadName();
		}
		if (addressName.length() <= 0) {
			addressName = LocationModel.getInstance().addressName();
			if (addressName.length() <= 0 && !roadMode) {
				addressName = LocationModel.getInstance().roadName();
			}
		}
		View view = getController().getView();

		if (view == null) {
			return;
		}

		Button roadNameButton = (Button) view.findViewById(R.id.ROAD_NAME_BTN_TAG_ID);
		if (roadNameButton == null) {
			return;
		}

		roadNameButton.setText(addressName);

		if (!MapModel.getInstance().isAutoScroll()) {
			return;
		}

		if (map == null) {
			return;
		}

		if (roadNameButton != null && roadNameButton.isShown()) {
			return;
		}

		if (addressName.length() <= 0) {
			return;
		}

		String roadname = null;

		Object roadNameValue = map.get(LocationModel.ROADNAME_KEY);
		if (roadNameValue != null) {
			roadname = roadNameValue.toString();
		}

		if (roadname != null) {
			addressName = roadname;
		} else {
			Object addressNameValue = map.get(LocationModel.ADDRESSNAME_KEY);
			if (addressNameValue != null) {
				addressName = addressNameValue.toString();
			}
		}

		if (addressName.length() <= 0) {
			return;
		}

	}

	// ///////mapevent
	@Override
	public void onMainMapEvent(MapView.Event event) {
		// A tap during demo returns before super, so demo ignores map taps. Inertia end restarts
		// the address timer where allowed, reruns the Hiroze hit test and refreshes the address.
		// Pinch begin and end set and clear isPinched, and pan begin leaves auto-scroll through
		// startMapMoveEvent.
		zLog.d("MapAction", "event.type : " + event.type);
		if (event.type == MapView.EVENT_TAPPED) {

			if (RouteGuideModel.sharedManager().isDemo()) {
				return;
			}
		} else if (event.type == MapView.EVENT_INERTIA_ENDED) {
			AddressWindowEntrance();
			HirozeModel.getInstance().startHitTest();
			updateAddressWindow();

		} else if (event.type == MapView.EVENT_PINCH_BEGAN) {
			isPinched = true;
		} else if (event.type == MapView.EVENT_PINCH_ENDED) {
			isPinched = false;
		} else if (event.type == MapView.EVENT_PAN_BEGAN) {
			startMapMoveEvent();
		}

		super.onMainMapEvent(event);
	}

	// コンパスの表示切替
	@Override
	public void onCompassMapEvent(MapView.Event event) {
		// A compass tap switches MapModel's view mode, swaps the compass image and recentres the
		// map for the new mode; other events go to super.
		if (event.type == MapView.EVENT_TAPPED) {
			MapModel.getInstance().changeMapViewMode();
			MapViewManager.getInstance().changeCompassResources();
			moveMapCenterPoint();
		} else {
			super.onCompassMapEvent(event);
		}
	}

	@Override
	protected void startMapMoveEvent() {

		// Ignored while pinching. Leaving auto-scroll or overview first resets the overview,
		// recentres on the location and resets the map mode; then auto-scroll is turned off, the
		// guidance widgets and active lane are hidden, and the cursor is shown.
		if (isPinched) {
			return;
		}
		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {
			resetRouteOverall();
			MapModel.getInstance().setMapCenterforLocation();
			MapModel.getInstance().resetMapMode();
		}

		MapModel.getInstance().setAutoScroll(false);
		hideGuidanceWidget();
		showCenterCursor();
		setEnableGoalButton();
		// The timer is stopped unconditionally, then restarted through AddressWindowEntrance only
		// outside demo and isGuideOriginal() guidance.
		removeAddressWindow();

		MapViewManager.getInstance().changeActiveLaneVisible(false);
		if (RouteGuideModel.sharedManager().isDemo() || RouteGuideModel.sharedManager().isGuideOriginal()) {
			removeAddressWindow();
		} else {
			AddressWindowEntrance();
		}

		super.startMapMoveEvent();

	}

	/**
	 * マップの範囲を算出する
	 *
	 * @return マップの移動量
	 */
	private Point calcMapArea() {
		// Produces the offset passed to PenetrateIntersection: portrait counts panels stacked
		// above the map, landscape counts panels beside it.
		int orientation = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return calcMapAreaPort();
		} else {
			return calcMapAreaLand();
		}
	}

	/**
	 * マップ範囲(縦向き)
	 */
	private Point calcMapAreaPort() {
		// Sums the heights of the visible intersection, attention and highway panels as a vertical
		// offset, and the active lane width as a horizontal one; each offset is applied at half
		// its size. For example, 1080x1920 with a 400 px intersection panel gives a move point y
		// of (1920+400)/2 = 1160 against center 960, so the result is (0, 200); a 300 px lane
		// would add an x of -150.
		float offsetLengthMapSizeY = 0;
		float offsetLengthMapSizeX = 0;


		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += IntersectionView.getHeight();
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += AttentionImageView.getHeight();
		}

		if (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += HighwayListView.getHeight();
		}

		if (MapViewManager.getInstance().isActivceLaneShown()) {
			offsetLengthMapSizeX += MapViewManager.getInstance().getActiveLaneSize()[0];
		}

		// 全体の横幅
		float bodyWidth = topView.getWidth();
		// 全体の縦幅
		float bodyHeight = topView.getHeight();

		// マップの中心座標
		PointF centorPoint = new PointF(bodyWidth / 2.0f, bodyHeight / 2.0f);
		// マップを移動する座標
		PointF movePoint = new PointF((bodyWidth - offsetLengthMapSizeX) / 2.0f,
				(bodyHeight + offsetLengthMapSizeY) / 2.0f);

		// The square root of a square is the absolute value; a zero offset skips it and yields 0.
		float moveValueX = (offsetLengthMapSizeX == 0) ? 0 : (float) Math.sqrt(Math.pow(centorPoint.x - movePoint.x, 2));
		float moveValueY = (offsetLengthMapSizeY != 0) ? (float) Math.sqrt(Math.pow(centorPoint.y - movePoint.y, 2)) : 0;

		Point movePoint2 = new Point((int) -moveValueX, (int) moveValueY);

		return movePoint2;
	}

	/**
	 * マップ範囲(横向き)
	 */
	private Point calcMapAreaLand() {
		// Only widths count here: the highway panel and the active lane. For example, 1920 px wide
		// with a 600 px highway list gives (1920-600)/2 = 660 against center 960, so x is -300; y
		// is always 0.
		float offsetLengthMapSizeX = 0;

		// 高速道路
		if (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeX += HighwayListView.getWidth();
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
		}

		if (MapViewManager.getInstance().isActivceLaneShown()) {
			offsetLengthMapSizeX += MapViewManager.getInstance().getActiveLaneSize()[0];
		}

		// 全体の横幅
		float bodyWidth = topView.getWidth();
		// 全体の縦幅
		float bodyHeight = topView.getHeight();

		// マップの中心座標
		PointF centorPoint = new PointF(bodyWidth / 2.0f, bodyHeight / 2.0f);
		// マップを移動する座標
		PointF movePoint = new PointF((bodyWidth - offsetLengthMapSizeX) / 2.0f, (bodyHeight + 0) / 2.0f);

		float moveValueX = (float) Math.sqrt(Math.pow(centorPoint.x - movePoint.x, 2));
		float moveValueY = (float) Math.sqrt(Math.pow(centorPoint.y - movePoint.y, 2));

		moveValueX = (offsetLengthMapSizeX == 0) ? 0 : moveValueX;
		moveValueY = 0;

		Point movePoint2 = new Point((int) -moveValueX, (int) moveValueY);

		return movePoint2;
	}

	@Override
	protected void moveMapCenterPoint() {
		// Only in auto-scroll: the forward offset from getFrontWideLenght is applied vertically,
		// and in landscape a horizontal shift for side panels is added.
		boolean isAutoScroll = MapModel.getInstance().isAutoScroll();
		if (!isAutoScroll) {
			return;
		}

		int orientation = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;

		boolean isPort = false;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPort = true;
		}

		float moveValue = getFrontWideLenght(isPort);

		if (isPort) {
			moveMapCenterPointPort(moveValue);
		} else {
			moveMapCenterPointLand(moveValue);
		}
	}

	/**
	 * Any map mode other than 0 shifts the map by a quarter of MainMap's height. In mode 0,
	 * portrait with a visible attention or highway panel shifts it by a sixth, and anything else
	 * by 0. A 1200 px map therefore gives 300 or 200.
	 */
	private float getFrontWideLenght(boolean isPort) {
		float moveValue = 0;
		if (MapModel.getInstance().getMapMode() != 0) {
			moveValue = topView.findViewById(R.id.MainMap).getHeight() / 4f;
		} else {
			if (isPort && AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
				moveValue = topView.findViewById(R.id.MainMap).getHeight() / 6f;
			} else if (isPort && HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
				moveValue = topView.findViewById(R.id.MainMap).getHeight() / 6f;
			} else {
				moveValue = 0;
			}
		}
		return moveValue;
	}

	/**
	 * Vertical shift only; afterwards the VICS buttons are moved below a visible highway panel.
	 */
	private void moveMapCenterPointPort(float moveValue) {

		MapModel.getInstance().moveMapCenterPoint(0, moveValue);
		boolean isHighway = HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE;
		updateVicsButtonPosition(isHighway);
	}

	/**
	 * With the highway list or the route panel showing, x shifts by half the main map width less
	 * half the open frame width, also less half the lane width when the lane is hidden. For
	 * example, main 1920, frame 1200 and a hidden 300 px lane give 960 - 750 = 210, applied as
	 * -210.
	 */
	private void moveMapCenterPointLand(float moveValue) {

		MapViewManager map = MapViewManager.getInstance();

		boolean isRoutePanel = map.isRoutePanelShown();
		boolean isHighway = HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE;

		float adjustX = 0;

		CGRect frame = new CGRect(map.getOpenMapFrameLand());

		if (isHighway || isRoutePanel) {
			float adjust = (map.getMainMapFrame().width / 2.0f);
			if (map.isActivceLaneShown()) {
				adjust -= frame.width / 2.0f;
			} else {
				adjust -= (frame.width + map.getActiveLaneSize()[0]) / 2f;
			}
			adjustX = (float) Math.sqrt(Math.pow(adjust, 2));
		}

		MapModel.getInstance().moveMapCenterPoint(-adjustX, moveValue);
	}

	
	

	/////////////////////////////////////////////////////////////
	// Main
	/////////////////////////////////////////////////////////////
	
	/**
	 * 各種確認
	 *
	 */
	private boolean confirm_check(){
		// Runs the one-shot start-up checks in a fixed order: force update, free space,
		// solicitation wait, notice, GPS, external launch, launch count, route restart. Each check
		// consumes its check_list entry first. A check that shows a dialog or starts work returns
		// true to stop the chain, and that dialog's handler calls confirm_check again so the next
		// pending entry runs.
		boolean result = false;
		
		if(isMainMap() == false){
			return result;
		}
		
		MainActivity mainActivity = (MainActivity) getController().getActivity();
		Resources res = getController().getResources();
		
		// When the activity's recorded orientation differs from the current configuration, the new
		// value is stored and no checks run on this call.
		if(mainActivity.orientation != res.getConfiguration().orientation){
			mainActivity.orientation = res.getConfiguration().orientation;
			return result;
		}
		
		zLog.d("confirm_check Start");
		
		
		// 強制アップデート確認
		if((check_list.get("ForceUpdateCheck")) == true){
			check_list.put("ForceUpdateCheck",  false);
			if(FirstContactModel.getInstance().IsNeedForceUpdate()){
				
				res = getController().getResources();
				
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
	            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FORCE_UPDATE");
				bundle.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.new_version_update_title));
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.new_version_update_text));
				
				getController().showDialog(bundle);
				
				return true;
				
			}
		}
		
		// 空き容量確認
		if((check_list.get("FreeSpaceCheck")) == true){
			check_list.put("FreeSpaceCheck",  false);
			boolean ret = freeSpaceCheck();
			if(ret == false) {
				
				res = getController().getResources();
				
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
	            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "SYSTEM_FREEMEM_CHECK_DLG");
				bundle.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.not_enough_memory_title));
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.not_enough_memory));
				
				getController().showDialog(bundle);
				
				return true;
			}
		}
		
		// While a solicitation response is pending, nothing after the free-space check runs.
		if(mbSolicitationing){
			return true;
		}
		
		// 外部起動
		ExternalStartModel externalStartModel = ExternalStartModel.getInstance();
		
		// お知らせ
		if(externalStartModel.isAppBooting() == true) {
			// An app boot marks the notice check done without showing anything.
			check_list.put("OsiraseCheck",  false);			
		}
		
		//GPS設定
		if(MapAction.GpsEnableCheck == true) {
			// GpsEnableCheck is static on MapAction and consumed here, so the GPS dialog appears
			// only when it was true on entry and GPS is off.
			MapAction.GpsEnableCheck = false;
			if(LocationModel.getInstance().isEnableGpsService() == false) {
				// GPS確認
				getController().showDialog("GPS_CONFIRM_DLG");

				return true;
			}
		}
		
		// 外部起動の場合
		if(externalStartModel.isExternalStart() == true) {
			// External launch consumes both launch flags and the route-restart entry before
			// dispatching on the launch type, and always returns true.
			externalStartModel.setExternalStart(false);
			externalStartModel.setAppBooting(false);
			check_list.put("RestartRouteCheck",  false);
			
			ExternalStartModel.ExternalStartType extStartType = externalStartModel.getExtStartType();
			switch (extStartType) {
			case TYPE_MAP:
				// TYPE_MAP parses the launch URI, stores the parameters on the model and starts a
				// location search at their longitude and latitude.
				final MapExtStartParams mapParams = MapExtStartParams.createParams(externalStartModel.getUri());
				externalStartModel.setMapExtStartParams(mapParams);
				startExtStartLocationSearch(mapParams.getLng(), mapParams.getLat());
				break;
			case TYPE_NAVI:
				NaviExtStartParam naviParams = NaviExtStartParam.create(externalStartModel.getUri());
				externalStartModel.setNaviExtStartParam(naviParams);
				
				if (externalStartModel.checkRequiredGPoi() == false) {
					// 必要情報を満たしていないため案内せず終了
					return true;
				}
				
				// The route search is posted through handler to run 500 ms later, not inside
				// confirm_check.
				externalStartModel.setIsNaviExternalStart(true);
				
				// 一定時間後にルート計算を開始する
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// ルート計算
						startExtRouteSearch();
					}
				}, 500);
				break;
			default:
				break;
			}
			
			// 外部起動中のルート再開を抑制
			return true;
		}
		
		// レビュー案内
		zLog.d("review", "check_list.get(" + check_list.get("ReviewAlertCheck") + ")");
		if((check_list.get("ReviewAlertCheck")) == true){
			check_list.put("ReviewAlertCheck",  false);
			
			SharedPreferences pref = mActivity.getSharedPreferences("itsumoNaviPreference", 0);
			String startApiVer = pref.getString("startApiVer", null);
			// Only the first three characters of the app version are compared, so "4.2.1" is
			// stored as "4.2", and a change in that prefix resets the launch count. The version
			// string must have at least three characters, or substring throws.
			String aplVerString = AppModel.sharedManager().getApplicationVersion().substring(0,3);
			
			zLog.d("review", "startApiVer : "+startApiVer);
			zLog.d("review", "aplVerString : "+aplVerString);

			// 起動回数を取得
			int cnt = InpLocalData.getInstance().getAppLunchCnt();
			
			// レビュー済みフラグ
			boolean reviewFlag = InpLocalData.getInstance().isAppStoreReview();
			
			// A null stored version means a first launch: the prefix is stored and the current
			// count kept.
			if (startApiVer == null) {
				zLog.d("review", "初回起動時");
				// 初回起動時
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("startApiVer", aplVerString);
				editor.commit();
			} else if(!startApiVer.equals(aplVerString)) {
				// バージョンアップ後初回起動時
				zLog.d("review", "バージョンアップ後初回起動時");
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("startApiVer", aplVerString);
				editor.putInt("ReviewClose", 0);
				editor.commit();

				// 起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
				cnt = 0;
				
			}

			zLog.d("review", "アプリ起動["+cnt+"]回");
			zLog.d("review", "reviewFlag : " + reviewFlag);

			// Exactly 30 launches shows INP_MSGD-005 and restarts the count; above 30 the count is
			// reset without a dialog, so a count that skipped 30 starts over.
			if( cnt == 30 ) {
				
				// アプリを30回起動していたらレビュー案内を表示
				getController().showDialog("INP_MSGD-005");
				
				// 起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
				
			} else if (cnt > 30) {
				// 30回を超えていたら起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
			}
			InpLocalData.getInstance().flush(getController().getActivity().getApplicationContext());
		}
						
		// 前回走行経路再開
		if((check_list.get("RestartRouteCheck")) == true){
			
			check_list.put("RestartRouteCheck",  false);
			
			if(routeRestoreCheck() == true){
				return true;
			}
			
		}

		zLog.d("confirm_check End");
		return result;
	}
	
	/**
	 * 空き容量確認
	 *
	 */
	private boolean freeSpaceCheck(){
		// Returns true when at least 500 MB are free. At 499 MB it returns false, and
		// confirm_check shows SYSTEM_FREEMEM_CHECK_DLG, whose OK continues the chain.
		boolean result = false;
		int freeSpace = CommonUtils.getSystemFreeSpaceMbyte();
		
		zLog.d("MapAction", "freeSpaceCheck[" + freeSpace + "]Mbyte");
		final int FREE_SPACE = 500;
		if( freeSpace >= FREE_SPACE ) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 前回走行経路再開
	 *
	 */
	private boolean routeRestoreCheck(){
		
		// Offers RGDP-000 only when not guiding, a saved route exists, restart dialogs are allowed
		// and none is pending. isShowRestartDialogNow is set afterwards in every case, so later
		// calls stay silent until resumeRouteSearch or the RGDP-000 cancel clears it.
		boolean result = false;
		
		zLog.d("案内再開ダイアログ", "ダイアログ表示判定 ");
		
		if(	( ! RouteGuideModel.sharedManager().isGuide() ) 
				&& InpLocalData.getInstance().getRoutePointArray() != null
				&& LocalData.isShowRestartDialog == true
				&& LocalData.isShowRestartDialogNow == false ){

			zLog.d("案内再開ダイアログ", "RouteGuideModel.sharedManager().RouteArray.RoutePointArray = "
									+ RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			
			Resources res = ((MainActivity)(getController().getActivity())).getResources();
			
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-000");
			bundle.putString("CUSTOM_DIALOG_TITLE",
					res.getString(R.string.title_navi_start_again));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.navi_start_again));
			
			getController().showDialog(bundle);
			
			result = true;
		}
		
		LocalData.isShowRestartDialogNow = true;
		
		return result;
	}
	
	/**
	 * Rebuilds the route request from the saved points and navigation settings in InpLocalData,
	 * departing now; SmartIC is enabled only together with ETC. An accepted request sets
	 * isColdRouteRestart, so onUpdateRoute starts guidance, and shows INP_MSGD-021; a refused one
	 * shows ROUTE_CALC_FAILD.
	 */
	private void resumeRouteSearch() {
		LocalData.isShowRestartDialogNow = false;
		
		// 前回走行経路再開チェックはしない
		check_list.put("RestartRouteCheck",  false);
		
		// ルート計算
		RouteGuideModel.sharedManager().setPlanRoutedelegate(this); 
		RouteGuideModel.sharedManager().RouteArray.RoutePointArray = InpLocalData.getInstance().getRoutePointArray(); 
		RouteGuideModel.sharedManager().isRoute = true;
		
		//get from localdata
		RouteGuideModel.sharedManager().RouteArray.SearchType = RouteGuideModel.convE2U(InpLocalData.getInstance().getNaviSettingRoute());
		RouteGuideModel.sharedManager().RouteArray.EtcEnable = InpLocalData.getInstance().isNaviSettingEtc();
		RouteGuideModel.sharedManager().RouteArray.VehicleType = NaviIF.ENE_VehicleType.valueOf(InpLocalData.getInstance().getNaviSettingCarModel());
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Usable = InpLocalData.getInstance().isNaviSettingKappa();
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Sound = InpLocalData.getInstance().isNaviSettingKappaAlarm();
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Vibration = InpLocalData.getInstance().isNaviSettingKappaVibration();
		if (InpLocalData.getInstance().isNaviSettingEtc()) {
			RouteGuideModel.sharedManager().RouteArray.SmartICEnable = InpLocalData.getInstance().isNaviSettingSmartIC();// スマートIC
		} else {
			RouteGuideModel.sharedManager().RouteArray.SmartICEnable = false;// スマートIC
		}
		
		// 現在時刻を設定
		Calendar calendar = Calendar.getInstance();
		RouteGuideModel.sharedManager().RouteArray.DepatureArrivalFlg   = 0;//出発時刻
		RouteGuideModel.sharedManager().RouteArray.p_hour24 = false;
		RouteGuideModel.sharedManager().RouteArray.p_mYear   = calendar.get(Calendar.YEAR); // 出発日時 年
		// Calendar.MONTH is zero-based, so January is stored as 0.
		RouteGuideModel.sharedManager().RouteArray.p_mMonth  = calendar.get(Calendar.MONTH);// 出発日時 月
		RouteGuideModel.sharedManager().RouteArray.p_mDay    = calendar.get(Calendar.DAY_OF_MONTH);// 出発日時 日
		RouteGuideModel.sharedManager().RouteArray.p_mHour   = calendar.get(Calendar.HOUR_OF_DAY);// 出発日時 時
		RouteGuideModel.sharedManager().RouteArray.p_mMinute = calendar.get(Calendar.MINUTE);// 出発日時 分
		
		if(RouteGuideModel.sharedManager().calclate(RouteGuideModel.sharedManager().RouteArray) == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
			zLog.d("MapAction", "リクエスト　成功");
			isColdRouteRestart = true;
			zLog.d("案内再開ダイアログ", "RoutePointArray = " + RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			PreferenceModel.sharedManager().setIsRouteRestartOnCold(true);
			PreferenceModel.sharedManager().updateGuideModeSetting(true);
			
			zLog.d("案内再開ダイアログ", "RoutePlanningModel.PointTypeArray.length = " + RoutePlanningModel.PointTypeArray.length );
			getController().showDialog("INP_MSGD-021");
			zLog.d("案内再開ダイアログ", "RoutePointArray = " + RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			
		} else {
			zLog.d("MapAction", "リクエスト　失敗");
			getController().showDialog("ROUTE_CALC_FAILD");
		}
		
		// The saved points are cleared and flushed whether or not the request was accepted, so the
		// same restart is not offered again.
		InpLocalData.getInstance().setRoutePointArray(null);
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}
	
	/**
	 * 矢印案内再開ダイアログ
	 *
	 */
	private boolean arrowGuideRestoreCheck(){
		
		// A saved arrow point with either coordinate 0 counts as none. When checkIsDA() is false
		// the user is asked through CONF_COLD_RESTART_ARROWGUIDE; otherwise arrow mode starts
		// directly from the re-read point. Any saved point makes it return true.
		boolean result = false;
		
		PreferenceModel preferenceModel = PreferenceModel.sharedManager();
		
		final String LON_KEY = "APP_PRE_ARROWPOINT_LON";
		final String LAT_KEY = "APP_PRE_ARROWPOINT_LAT";
		
		// 保存された矢印案内地点
		long lon = preferenceModel.readLongData(LON_KEY);
		long lat = preferenceModel.readLongData(LAT_KEY);
		if( lon == 0 || lat ==0 ) {
			return result;
		}

		
		MainActivity mainActivity = ((MainActivity) getController().getActivity());
		Resources res = mainActivity.getResources();
		
		if ( ! mainActivity.checkIsDA() ) {
			// 車載器と接続していない場合
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF_COLD_RESTART_ARROWGUIDE");
			bundle.putString("CUSTOM_DIALOG_TITLE",
					res.getString(R.string.title_navi_start_again));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.navi_start_again));
			
			getController().showDialog(bundle);
			
		} else {
			// 矢印モードで再開する
			long lon2 = preferenceModel.readLongData(LON_KEY);
			long lat2 = preferenceModel.readLongData(LAT_KEY);
			if( lon2 != 0 && lat2 != 0 ) {
				CustomPoint point = new CustomPoint();
				point.setLon(lon2);
				point.setLat(lat2);
				showArrowMode(point, false);
			}
		}
		result = true;
		return result;
	}
	
	
	
	/**
	 * With Purchase status 0, a progress dialog opens and mIsPurchaseRequestSend is set, so
	 * Active(false) can cancel the purchase and close the dialog. Any other status marks
	 * PurchaseExpiration done and reruns confirm_check.
	 */
	private void sendExpirationCheckRequest() {
		LicenseModel.sharedManager();
		PurchaseItemData item = Purchase.getInstance().getItemData();
		
		if (item != null) {
			item.getCheckDate();
		}
		
		if(Purchase.getInstance().getStatus() == 0) {
			mIsPurchaseRequestSend = true;
			
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "sendExpirationCheckRequest");
			
			getController().showDialog(bundle);
			MainActivity activity = (MainActivity) getController().getActivity();
		} else {
			check_list.put("PurchaseExpiration",  false);
			confirm_check();
		}
	}
	
	/**
	 * 描画エリアのformatを作成して渡す
	 * @param x 
	 * @param y
	 * @param w
	 * @param h
	 */
	protected void setPeepAreaInMainMap(int x, int y, int w, int h) {
		
		// Shrinks the map frame by the overlays. upper is the height hidden at the top and also
		// moves y down, lower is the total height removed, and xo is the width removed. One top
		// overlay is chosen in this priority: header, portrait lane guide, highway panel, PDD bar;
		// then the bottom address button or demo footer is subtracted.
		if( topView == null) {
			return;
		}
		
		Resources res = ((MainActivity) getController().getActivity()).getResources();
		
		try {
	    
			// 上側で隠れる高さ(upper)、下側で差し引く高さ(lower)、横方向で差し引く幅(xo)
			int upper = 0;
			int lower = 0;
			int xo = 0;
			
	    	// ヘッダー
	    	View v1 = topView.findViewById(R.id.header);
	    	
	    	// PDD案内
	    	View vPDD = topView.findViewById(R.id.LINEARLAYOUT_NAVI_INFO_TOP_BAR_LINK_DATATRAFFIC);
	    	View v = topView.findViewById(R.id.GROUP_MAPD_SCALING);
	    	View v4 = topView.findViewById(R.id.LAYOUT_MAP_DEMO); // デモ文字

	    	View rgdp002view = topView.findViewById(R.id.LAYOUT_INP_RGDP004);
	    	// レーン表示
	    	View rgdp004laneview = topView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
	    	
	    	View rgdp005view = topView.findViewById(R.id.LAYOUT_INP_RGDP006);
	    	// A top overlay shifts y down by its height and shrinks h by the same amount.
	    	if( v1.getVisibility()==View.VISIBLE ) {
	    		upper = v1.getHeight();
				lower -= v1.getHeight();//下で使うためここで入れる
	    	} else if( (rgdp002view.getVisibility()==View.VISIBLE) && ( rgdp004laneview.getVisibility() == View.VISIBLE )
	    			&& ( v4.getVisibility() == View.VISIBLE )
	    			&& ( res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) ) {
	    		// 縦画面でレーン表示中はピープ表示領域が縮まる
	    		upper = rgdp004laneview.getHeight();
	    		lower -= rgdp004laneview.getHeight();//下で使うためここで入れる
	    	} else if( (rgdp005view.getVisibility() == View.VISIBLE ) 
	    			&& ( v4.getVisibility() == View.VISIBLE )  ) {
	    		
	    		// 横画面は右側に詳細リストが表示される
	    		if( res.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ) {
	    			// In landscape only the width shrinks, by the highway panel's width.
	    			xo -= rgdp005view.getWidth();	//xoは現在のwidth差分
	    			
	    		} else {
		    		upper = rgdp005view.getHeight();
	    			lower -= rgdp005view.getHeight();//下で使うためここで入れる
	    		}
	    	} else if ( vPDD.getVisibility() == View.VISIBLE && (v.getVisibility() == View.VISIBLE) ) {
	    		
	    		upper = vPDD.getHeight();
	    		lower -= vPDD.getHeight();//下で使うためここで入れる
	    		
	    	}

	    	// 住所表示
	    	View v2 = topView.findViewById(R.id.BTN_MAPD001_ADDRESS); //base
	    	if( v2.getVisibility() == View.VISIBLE ) {
	    		lower -= v2.getHeight();

	    	} else if(	v4.getVisibility() == View.VISIBLE ) {
	    		// デモ文字表示中
	    		View vdemoBtn = null;
	    		View vSkyWorld = null;
	    		if( (vSkyWorld=topView.findViewById(R.id.group_navi_info)).getVisibility() == View.VISIBLE ) {
	    			lower -= vSkyWorld.getHeight();
	    			
	    		} else if( (vdemoBtn=topView.findViewById(R.id.BTN_DEMO_ADDRESS)).getVisibility() == View.VISIBLE ){
	    			lower -= vdemoBtn.getHeight();
	    		}
	    	}
	    	
	    	// 矩形の設定
	    	CGRect formatRect = new CGRect(x, y + upper, w + xo, h + lower);
	    	// 前回と比べ異なる場合のみ
	    	if( false == formatRect.equals(setPeepRectMap001) ) {
	    		// For example, a frame of (0,0,1080,1800) with a 120 px header and a 90 px address
	    		// button gives (0, 120, 1080, 1590). The rectangle is stored only when
	    		// setPeepViewArea accepts it, so a refused one is sent again on the next layout.
	    		if( true == MapModel.getInstance().setPeepViewArea(formatRect) ) {
	    			setPeepRectMap001 = formatRect;
	    		}
	    	}
	    	
			// In overview mode the widths of the visible panels are summed as a layout signature,
			// and a change in that sum redraws the overview.
			if( LocalData.getInstance().isRouteOverall() ) {
				// ルート全体図表示中の場合
				View frameView = topView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
				View inp005 = topView.findViewById(R.id.LAYOUT_INP_RGDP005);
				View hightWauList = this.HighwayListView;
				int presentLayoutChk = 0;
				
				if( frameView != null && frameView.getVisibility() == View.VISIBLE ){
					presentLayoutChk += frameView.getWidth();
				}
				if( rgdp004laneview != null && rgdp004laneview.getVisibility() == View.VISIBLE ) {
					presentLayoutChk += rgdp004laneview.getWidth();
				}
				if( inp005 != null && inp005.getVisibility() == View.VISIBLE ){
					presentLayoutChk += inp005.getWidth();
				}
				if( hightWauList != null && hightWauList.getVisibility() == View.VISIBLE ){
					presentLayoutChk += hightWauList.getWidth();
				}
				
				if( presentLayoutChk != this.routeOverallLayoutChk ) {
					// レイアウトが変わったので全体図を描き直す
					this.routeOverallLayoutChk = presentLayoutChk;
					if( this.drawRouteOverall() ) {
						this.routeOverallLayoutChk = presentLayoutChk;
					}
					
				}
			}
		
		} catch(Exception e) {
			zLog.e(e);
		}
		
	}
	/**
	 * Returns true when the overview will be drawn now, or as soon as the rectangle view is
	 * measured. It needs overview mode, a view, no inp_mapd_001 layout on the back stack and the
	 * highway rectangle view. The cursor is hidden and the layout listener attached, so later size
	 * changes redraw the overview.
	 */
	public boolean drawRouteOverall() {
		zLog.d("InpMapd001Action", "ルート全体図表示");
		if( LocalData.getInstance().isRouteOverall() == false ) {
			return false;
		}
		
		View topVieww = getController().getView();
		if( topVieww == null ) {
			return false;
		}
		
		// バックスタックに対象レイアウトがある場合は表示しない
		if( checkBackStackTargetLayoutID(R.layout.inp_mapd_001) ) {
			return false;
		}
		
		TransparencyView vRectHighway = (TransparencyView)topVieww.findViewById(R.id.routeRectViewHighway);
		if( vRectHighway == null ) {
			return false;
		}
		
		hideCenterCursor();
		vRectHighway.setLayoutListner(this.mRouteRectLayoutChangeListner);
		zLog.d("InpMapd001Action", "vRectHighway.bMeasureed = " + vRectHighway.bMeasureed);
		if( vRectHighway.bMeasureed ) {
			// 既に計測済みの場合は
			displayRouteOverall();
		}
		
		return true;
	}

	
	
	
	
	
	
	
	
	

	/**
	 * Fits the remaining route into the visible rectangle. Auto-scroll is stopped, the remaining
	 * links are copied under the route lock, margins for overlay panels are chosen, and the map
	 * location is moved by the offset between the rectangle's center and the map's center; the
	 * overview structure is cleared afterwards.
	 */
	public void displayRouteOverall() {

		// MapView
		View contentView = getController().getView();
		CustomMapView mainMap = null;
		if (null == contentView) {
			return;
		} else {
			// メインマップ取得
			mainMap = (CustomMapView) contentView.findViewById(R.id.MainMap);
			if (mainMap == null) {
				return;
			}
		}
		
		
		if(null == topView){
			return;
		}
		
		// アウトサイドビュー取得
		TransparencyView routeRect = (TransparencyView) topView
				.findViewById(R.id.routeRectView);
		TransparencyView routeRectHighway = (TransparencyView) topView.findViewById(R.id.routeRectViewHighway);
		if (routeRect == null || routeRectHighway == null) {
			return;
		}

		MapModel mapModel = MapModel.getInstance();

		// 自動スクロール中の場合停止させる。
		if (mapModel.isAutoScroll()) {
			mapModel.setAutoScroll(false);
		}
		
		try {
			// ルート全体表示内部構造体が作成されていない場合このタイミングで作成
			synchronized (RouteGuideModel.routeOverAllResultLock) {		// ルート検索スレッド同期

				RouteGuideModel model = RouteGuideModel.sharedManager();
				if (null == model.getRouteResultForRouteOverAll()) {
					return;
				}
				RouteResultData routeResultData = model.
						getRouteResultForRouteOverAll();

				// 現在のリンク位置を参照
				int currentLinkIndex 	= (int)model.currentRoadIndex;
				
				// 範囲
				int linkRange = (int)(routeResultData.lnRouteLinkNum - currentLinkIndex);
				// For example, 120 route links with the vehicle at link 100 copy links 100 to 119,
				// 20 in all; at or past the last link nothing is drawn.
				if(linkRange <= 0)		// 先がない場合
				{
					return;
				}
				MapView.Link strLinkRange[] 	= new MapView.Link[linkRange];
				
				// 範囲だけ取り出し
				System.arraycopy(routeResultData.pMaplinkarray, currentLinkIndex, strLinkRange, 0, linkRange);
				boolean isHighway = false;
				// isHighway is set when the current link index is 5 or less.
				if (5 >= currentLinkIndex) {
					isHighway = true;
				}

				mapModel.createRouteOverAllMember(strLinkRange, isHighway);	// 内部構造体の作成
			}
			
			float disX = 0;
			float disY = 0;
			CGSize marginSize_s = new CGSize(disX, disY);
			CGSize marginSize_l = new CGSize(disX, disY);

			MapView.Location mapLocation_s = null;
			MapView.Location mapLocation_l = null;
			
			int[] posErug = new int[2];
			
			// offset
			int drawLocationX = 0;
			int drawLocationY = 0;
			
			// 高速リスト表示中の場合
			if (null != HighwayListView
					&& View.VISIBLE == HighwayListView.getVisibility()) {
				
				// With the highway list visible, its rectangle view is used as it is, with no
				// margins.
				CGSize routeViewSize = new CGSize(routeRectHighway.getWidth(), routeRectHighway.getHeight());
				mapLocation_s = mapModel.getAdjustRouteOverAllObjScale(routeViewSize);
				routeRect = routeRectHighway;
				
			}else{
				int vType = ((MainActivity)getController().getActivity()).getResources()
						.getConfiguration().orientation;
				if (Configuration.ORIENTATION_PORTRAIT == vType) {  // 縦モード
					displayRouteOverallMarginVertical(marginSize_s, marginSize_l);
				} else { // 横モード
					displayRouteOverallMarginHorizontal(marginSize_s, marginSize_l);
				}
				
				// A negative margin width marks a candidate as unused. When no panel case applies,
				// both margins stay 0 and both candidates are computed.
				if((float)0 <= marginSize_s.width) {
					// アウトサイド領域用サイズ
					CGSize routeViewSize = new CGSize(
							routeRect.getWidth() - marginSize_s.width,
							routeRect.getHeight() - marginSize_s.heght);
					mapLocation_s = mapModel
							.getAdjustRouteOverAllObjScale(routeViewSize);
				}
				
				if((float)0 <= marginSize_l.width){
					// インサイド領域用サイズ

					CGSize routeViewSize = new CGSize(
							routeRect.getWidth() - marginSize_l.width,
							routeRect.getHeight() - marginSize_l.heght);
					mapLocation_l = mapModel
							.getAdjustRouteOverAllObjScale(routeViewSize);
				}

				
				// 上記領域が取得できない場合無視
				// 両方とも取得できない場合ルート全体表示でないとする
				if ((null == mapLocation_s) && (null == mapLocation_l)) {
					return;
				} else if(null == mapLocation_l) {
					drawLocationX = (int) marginSize_s.width;
					drawLocationY = (int) marginSize_s.heght;
				}else if(null == mapLocation_s) {
					drawLocationX = (int) marginSize_l.width;
					drawLocationY = (int) marginSize_l.heght;
					mapLocation_s = mapLocation_l;
				}else {
					// With two candidates, the one with the smaller scale value wins and its
					// margin becomes the drawing offset.
					if (mapLocation_s.scale < mapLocation_l.scale) {
						drawLocationX = (int) marginSize_s.width;
						drawLocationY = (int) marginSize_s.heght;
					} else {
						drawLocationX = (int) marginSize_l.width;
						drawLocationY = (int) marginSize_l.heght;
						mapLocation_s = mapLocation_l;
					}
				}
			}

			// メインマップの位置
			mainMap.getLocationOnScreen(posErug);

			// Offset example: a map at (0,0) sized 1080x1800 has center (540,900). A rectangle at
			// (0,200) sized 1080x1600 with a 300 px top margin spans y 500 to 1800 with center
			// (540,1150), so the location gets offset (0,250).
			int mainActX = mainMap.getWidth();
			int mainActY = mainMap.getHeight();
			int mainX = posErug[0];
			int mainY = posErug[1];

			// ルート表示領域の位置
			routeRect.getLocationOnScreen(posErug);

			// 表示領域の範囲を取得 ビューサイズ - 余白
			int routeX = routeRect.getWidth() - drawLocationX;
			int routeY = routeRect.getHeight() - drawLocationY;

			// 表示領域の位置を取得
			int viewX = posErug[0];
			int viewY = posErug[1] + drawLocationY;

			// マップ中心
			int mainCenterX = mainX + (mainActX / 2);
			int mainCenterY = mainY + (mainActY / 2);

			// 表示領域の中心
			int routeCenterX = viewX + (routeX / 2);
			int routeCenterY = viewY + (routeY / 2);

			// オフセット
			int offsetX = routeCenterX - mainCenterX;
			int offsetY = routeCenterY - mainCenterY;

			// オフセットを基に現在のロケーションを補正
			mapLocation_s.x = offsetX;
			mapLocation_s.y = offsetY;

			// ロケーションセット
			MapView.Location mapModelLocation = mapModel.getMainMapLocation();
			
			
			// A scale change sets the overview lock and a pure offset sets the move flag. An
			// identical position returns without calling setMainMapLocation.
			if(mapModelLocation.scale != mapLocation_s.scale){
				LocalData.getInstance().setRouteOverallLock(true);
			}else if((float)0 != mapLocation_s.x || (float)0 != mapLocation_s.y){
				LocalData.getInstance().setRouteOverallMove(true);
			} else {
				if ((mapModelLocation.lon == mapLocation_s.lon) 
					&& (mapModelLocation.lat == mapLocation_s.lat)) {
					return;
				}
			}
			
			mapModel.setMainMapLocation( mapLocation_s );
			
			zLog.d("MapAction","Draw DisplayRouteOverall");
			
			// 内部構造体の初期化
			mapModel.clearRouteOverAll();
		}
		catch(Exception e) {
			zLog.e(e);
		}
	}
	
	// オーバレイビュー縦用
	private void displayRouteOverallMarginVertical(CGSize marginSize_s,
			CGSize marginSize_l) {
		// Portrait margins. With the next-intersection image visible there is one candidate whose
		// top margin is the image height plus its top plus the lane view's height and top. With
		// the arrow frame visible there is a side-margin candidate and a below-the-frame
		// candidate. Otherwise the visible title bar's height and top are used.
		View ruteGuide = (View) topView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW); // 車線ビュー

		// 次の交差点がある場合
		View nextCrossLayout = (View) topView
				.findViewById(R.id.LAYOUT_INP_RGDP005);
		if (null != ruteGuide && null != nextCrossLayout
				&& View.VISIBLE == nextCrossLayout.getVisibility()) {
			// The image height is taken as 0.72 of its width; a 500 px wide layout gives 360.
			float nextCrossHeight = (float) (nextCrossLayout.getWidth() * 0.72); // 次の交差点出力領域の高さ
			marginSize_s.heght = nextCrossHeight + nextCrossLayout.getTop()
					+ ruteGuide.getHeight() + ruteGuide.getTop();
			marginSize_s.width = 0;
			marginSize_l.heght = -1;
			marginSize_l.width = -1;
		} else {
			// シンプルビューがある場合
			View cusView = (View) topView
					.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
			if (null != ruteGuide && null != cusView
					&& View.VISIBLE == cusView.getVisibility()) {
				marginSize_s.heght = ruteGuide.getHeight()
						+ ruteGuide.getTop();
				marginSize_s.width = cusView.getWidth();
				marginSize_l.heght = cusView.getHeight() + cusView.getTop()
						+ ruteGuide.getHeight() + ruteGuide.getTop();
				marginSize_l.width = 0;
			} else {
				// タイトル
				View titleView = (View) topView
						.findViewById(R.id.Demo_Vics_Position);
				if (null != titleView
						&& View.VISIBLE == titleView.getVisibility()) {
					marginSize_s.heght = titleView.getHeight()
							+ titleView.getTop();
					marginSize_s.width = 0;
					marginSize_l.heght = -1;
					marginSize_l.width = -1;
				}
			}
		}
	}

	// オーバレイビュー横用
	private void displayRouteOverallMarginHorizontal(
			CGSize marginSize_s, CGSize marginSize_l) {

		// 次の交差点がある場合
		View nextCrossLayout = (View) topView
				.findViewById(R.id.LAYOUT_INP_RGDP005);
		// Landscape margins: the next-intersection image's width alone. Otherwise the lane view
		// gives a side candidate and a below-it candidate, and failing that the arrow frame does
		// the same.
		if (null != nextCrossLayout
				&& View.VISIBLE == nextCrossLayout.getVisibility()) {
			marginSize_s.heght = 0;
			marginSize_s.width = nextCrossLayout.getWidth();
			marginSize_l.heght = -1;
			marginSize_l.width = -1;
		} else {
			// 車線ビューがある場合
			View ruteGuide = (View) topView
					.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW); // 車線ビュー
			if (null != ruteGuide && View.VISIBLE == ruteGuide.getVisibility()) {
				marginSize_s.heght = 0;
				marginSize_s.width = ruteGuide.getWidth();
				marginSize_l.heght = ruteGuide.getHeight() + ruteGuide.getTop();
				marginSize_l.width = 0;
			} else {
				// シンプルビューがある場合
				View cusView = (View) topView
						.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
				if (null != cusView
						&& View.VISIBLE == cusView.getVisibility()) {
					marginSize_s.heght = 0;
					marginSize_s.width = cusView.getWidth();
					marginSize_l.heght = cusView.getHeight() + cusView.getTop();
					marginSize_l.width = 0;
				}
			}
		}
	}
	
	/**
	 * The cursor is suppressed during route overview unless inp_mapd_001 is on the back stack.
	 */
	@Override
	protected void showCenterCursor() {

		if (!LocalData.getInstance().isRouteOverall() ||
				checkBackStackTargetLayoutID(R.layout.inp_mapd_001)) {
			super.showCenterCursor();
		}

	}

	/**
	 * Called from the global layout listener; nothing happens until MC.getMapFrame() returns a
	 * frame.
	 */
	private void setPeepAreaInMainMap() {
		CGRect mapFrame = MC.getMapFrame();
		zLog.d("InpMapd001Action", "setPeepAreaInMainMap mapFrame = " + mapFrame);
		if (null == mapFrame) {
			return;
		}
		setPeepAreaInMainMap((int) mapFrame.x, (int) mapFrame.y,
				(int) mapFrame.width, (int) mapFrame.height);
	}

	private void showZoomIntersection() {
		// 自動スクロール中の場合のみ交差点拡大表示を行う。
		if (MapModel.getInstance().isAutoScroll()) {
			Point calcMapAreaRunnable = calcMapArea();
			// InterSecInfo must hold a PenetrateIntersectionType under "type" and Float values
			// under "lon", "lat" and "angle", or the casts throw.
			MapModel.PenetrateIntersectionType type = (MapModel.PenetrateIntersectionType)RouteGuideModel.InterSecInfo.get("type");
			float lon = (Float) RouteGuideModel.InterSecInfo.get("lon");
			float lat = (Float) RouteGuideModel.InterSecInfo.get("lat");
			float heading = (Float) RouteGuideModel.InterSecInfo.get("angle");
			MapModel.getInstance().PenetrateIntersection(type, lon, lat, heading, calcMapAreaRunnable);
		}
	}

	private void removeZoomIntersection() {
		// 自動スクロール中の場合のみ地図中心を戻す。
		if (MapModel.getInstance().isAutoScroll()) {
			moveMapCenterPoint();
		}
	}

	/**
	 * Keeps MapContentsModel's scale in step with every scale update.
	 */
	@Override
	protected void updateScaleInfo() {
		super.updateScaleInfo();
		MapContentsModel.getInstance().setDrcScale(MapModel.getInstance().getScaleValue());
	}

	// 地点検索を開始し、完了後にルート検索を行う
	private void StartRoutePointSearch(long lon, long lat) {
		// Each call registers a new completion observer before the search starts, and the
		// StartRoutePointSearch progress dialog is shown meanwhile.
		LocationSearchModel.getInstance().addObserver(new RoutePointSearchComplete());
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "StartRoutePointSearch");
		getController().showDialog(bundle);
		LocationSearchModel.getInstance().LocationSearchStart(lon, lat);
	}

	private void updateLaneGuideImage() {
		zLog.d("InpMapd001Action", "レーンガイド更新通知受信");
		if (null != IntersectionView && View.VISIBLE == IntersectionView.getVisibility()) {
			updateIntersectionInfo();
		} else {
			showIntersectionInfo();		
		}
	}
	
	// Demo画面描画
	private void showDemoToolber()
	{
		// removeDemoToolber uses INVISIBLE, which keeps the toolbar's layout space, unlike GONE.
		ViewGroup contentView = (ViewGroup) ((MainActivity) getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView)
		{
			ViewGroup guideLayout = (ViewGroup) contentView.findViewById(R.id.LAYOUT_INP_RGDP003);
			if (guideLayout != null) {
				guideLayout.setVisibility(View.VISIBLE);
			}

			Button nowPositionButton = (Button) contentView.findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
			if (nowPositionButton != null) {
				nowPositionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// Demo画面消す
	private void removeDemoToolber()
	{
		ViewGroup contentView = (ViewGroup) ((MainActivity) getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView)
		{
			ViewGroup guideLayout = (ViewGroup) contentView.findViewById(R.id.LAYOUT_INP_RGDP003);
			if (guideLayout != null) {
				guideLayout.setVisibility(View.INVISIBLE);
			}

			Button nowPositionButton = (Button) contentView.findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
			if (nowPositionButton != null) {
				nowPositionButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	// GuideWidgetを表示する
	private void prepareShowGuideWidget(){
		ViewGroup contentView = (ViewGroup) ((MainActivity)getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	// GuideWidgetを非表示(GONE)にする
	private void prepareHideGuideWidget(){
		ViewGroup contentView = (ViewGroup) ((MainActivity)getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView) {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the intersection panel and redraws, then reruns Active(true), which rebuilds the
	 * panels that still apply.
	 */
	public void refresh() {
		MapViewManager.getInstance().changeCompassVisible(true);
		View contentView = getController().getView();
		if (contentView != null) {
			View GuideView = contentView
					.findViewById(R.id.LAYOUT_INP_RGDP004);
			if (null != GuideView) {
				GuideView.setVisibility(View.INVISIBLE);
				GuideView.invalidate();
			}
			contentView.invalidate();
		}

		Active(true);
	}

	/**
	 * ダイアログのOKボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogOkClick(Bundle extraData) {
		// Dispatches on CUSTOM_DIALOG_WINDOW_CODE and ignores a missing code. Cases that retry
		// first contact, end the app or close the activity return early; all other cases reach
		// check_firstContact at the end.
		Resources r = ((MainActivity) getController().getActivity()).getResources();
		String dialogCode = extraData.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if(null == dialogCode) {
			return;
		}

		switch (dialogCode) {
		case "FIRST_CONTACET_DLG":
		case "FIRST_CONTACET_PROGRESS_DLG":
			// Both the confirmation dialog and the progress dialog start the initial map download.
			FirstContactModel.getInstance().startDownloadInitialMapData();
			break;

		case "FIRST_CONTACET_ERROR_DLG":
			zLog.d("ファーストコンタクト　リトライ");
			FirstContactModel.getInstance().setListner(mfirstContactDataDelegate);
			FirstContactModel.getInstance().initStart();
			return;

		case "FIRST_CONTACET_MAP_DL_DLG":
			zLog.d("地図取得　リトライ");
			FirstContactModel.getInstance().setListner(mfirstContactDataDelegate);
			FirstContactModel.getInstance().startDownloadInitialMapData();
			return;

		case "FIRST_CONTACET_ERROR_DATA_SAVE_FAILED":
			finishApp();
			return;
			
		// A licence page load failure saves the map settings, calls MC.setIsMapInit(false) and
		// closes the activity.
		case "CONF-032-ERROR":
			MapModel.getInstance().writeMapSetting();
			// アプリ終了 地図再描画のため、isMapInitを解除しておく
			if(MC != null){
				MC.setIsMapInit(false);
			}
			finish();
			return;

		case "FavoriteSyncError":
			confirm_check();
			break;
		
		// Ending guidance lets super handle the dialog, then recentres on the vehicle, restores
		// the goal button and unlocks.
		case "END_DRIVE_MODE":
		case "INP_MSGD-022":		// ガイド終了
			super.onCustomDialogOkClick(extraData);
			current_position();
			visibleEndRouteGuide();
			LocalData.getInstance().setIsLock(false);
			break;
		
		case "ROUTE_FAILURE":
			zLog.d("キューイング001", "ROUTE_FAILURE");
			break;
			
		case "FRAMEWORK_ERROR":
			zLog.d("キューイング001", "FRAMEWORK_ERROR");
			break;
			
		// The saved arrow point is restored only when both coordinates are non-zero.
		case "CONF_COLD_RESTART_ARROWGUIDE":
			// 保存した経由地情報を取得
			long savedLon = PreferenceModel.sharedManager().readLongData("APP_PRE_ARROWPOINT_LON");
			long savedLat = PreferenceModel.sharedManager().readLongData("APP_PRE_ARROWPOINT_LAT");
			// 経由地情報が存在した場合、矢印地図を表示
			if ((savedLon != 0)&&(savedLat != 0)) {
				final CustomPoint customPoint = new CustomPoint();
				customPoint.setLon(savedLon);
				customPoint.setLat(savedLat);
				showArrowMode(customPoint, false);
			}
			break;
			
		case "FORCE_UPDATE":
			zLog.d("強制アップデート同意");
			finish();
			return;

		// The free-space, purchase and notice dialogs simply resume confirm_check.
		case "SYSTEM_FREEMEM_CHECK_DLG":
			// 容量チェック確認
			zLog.d("容量チェック確認");
			confirm_check();
			break;
			
		case "SYSTEM_PURCHAS_ERROR_DLG":
			zLog.d("購入失敗");
			confirm_check();
			break;
			
		case "SYSTEM_OSIRASE_CHECK_DLG": // お知らせ
			zLog.d("お知らせ");
			confirm_check();
			break;
			
		// PurchaseExpiration is marked done before forwarding to conf_010.
		case "hiroze_login":
			check_list.put("PurchaseExpiration", false);
			forward(R.layout.conf_010, null, null, 0);
			break;
			
		case "INP_MSGD-024":
			resumeRouteSearch();
			break;
			
		case "RGDP-000":
			startAccountingNaviManagerRouteSearch();
			break;
		case "STED-004":
			finishApp();
			return;
		// Opens an ACTION_VIEW intent built from this app's package name.
		case "INP_MSGD-005": 
			final String appPackageName = mActivity.getPackageName();
		    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		    break;
		// Restores the close button that was hidden at guidance end, then leaves simple mode.
		case "INP_MSGD-028":
			if(SimpleModeView != null){
				View btn = (View) SimpleModeView.findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
				if(btn != null){
					btn.setVisibility(View.VISIBLE);
				}
				SimpleModeView.setVisibility(View.GONE);
			}
			simpleModeFlag = false;
			break;
		default:
			super.onCustomDialogOkClick(extraData);
			break;
		}
		// フローを次へ進める。
		check_firstContact();
	}

	/**
	 * ダイアログのキャンセルボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle extraData) {
		// Cancelling RGDP-000 discards the saved route everywhere (startup route file, journal
		// points, isRoute flag) and continues confirm_check.
		String scopeName = extraData.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if ("RGDP-000".equals(scopeName)) {	// ルート検索中止処理
			LocalData.isShowRestartDialogNow = false;
			check_list.put("RestartRouteCheck", false);
			//起動時ルートファイルを削除。
			RouteGuideModel.sharedManager().delStartupRouteFile();
			isColdRouteRestart = false;
			//一時保存ジャーナルのルートを削除
			InpLocalData.getInstance().setRoutePointArray(null);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			//フラグをもとに戻す
			RouteGuideModel.sharedManager().isRoute = false;

			confirm_check();
		} else if ("GPS-CONFIRM-DLG".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			confirm_check();
		} else if ("CONF_COLD_RESTART_ARROWGUIDE".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			// Zeroing both coordinates is what arrowGuideRestoreCheck and the OK handler treat as
			// no saved point.
			check_list.put("RestartRouteCheck", false);
			// 矢印地図保存情報を削除
			PreferenceModel.sharedManager().writeLongData(0l, "APP_PRE_ARROWPOINT_LON");
			PreferenceModel.sharedManager().writeLongData(0l, "APP_PRE_ARROWPOINT_LAT");
		} else if("hiroze_login".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// スルー
		} else if( "INP_MSGD-011".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE")) )	{
			// Cancelling INP_MSGD-011 during a navigation-option accounting request still resumes
			// the route search.
			switch( startAccountingType )
			{
			case NAVI_OPTION:
				resumeRouteSearch();
				break;
				
			default:
				break;
			}
		}
		else if( "INP_MSGD-024".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE")) )	{
			// Cancelling INP_MSGD-024 forwards to inp_conf_016 with ACCOUNTING_SERVICE_ID "1".
			Bundle _args = new Bundle();
			_args.putString("ACCOUNTING_SERVICE_ID", "1");
			forward(R.layout.inp_conf_016, null, _args, 0);
		}
		else {
			super.onCustomDialogCloseClick(extraData);
		}
		
		// フローを次へ進める。
		check_firstContact();
	}

	/**
	 * ダイアログの通常ボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogButtonClick(Bundle extraData) {
		// Agreeing to CONF-032 stores the agreement, clears the in-progress state and calls
		// startAction again, which can now begin first contact.
		if ("CONF-032".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_LICENCE_AGREE_KEY);
			//利用規約確認中フラグをOFFにする
			check_list.put("UserAgreementChecking", false);
			startAction();
		} else {
			super.onCustomDialogButtonClick(extraData);
		}
	}
	
	/**
	 * Web表示時にエラーが発生したとき
	 * 
	 * @param extraData
	 */
	@Override
	public void onCustomDialogWebViewReceivedError(Bundle extraData) {

		try {
			Resources r = ((MainActivity) getController().getActivity())
					.getResources();
			// Only CONF-032 gets its own error dialog, CONF-032-ERROR, whose OK closes the app.
			if ("CONF-032".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
				// 通信エラーダイアログ
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-032-ERROR");
				args.putString("CUSTOM_DIALOG_TITLE",
						r.getString(R.string.dialog_title_communication_err_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT",
						r.getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(args);
			} else {
				super.onCustomDialogWebViewReceivedError(extraData);
			}
		} catch (Exception e) {
			zLog.d("onCustomDialogWebViewReceivedError() Exception:"
					+ e.toString());
		}

	}


    /**
     * Back handling: a shown disaster dialog is removed first, and point-selection mode goes back
     * normally. Guidance asks whether to end drive mode or guidance. Otherwise the exit dialog
     * STED-004 is shown, unless AppChainUtil reports an app chain, in which case the app finishes
     * directly.
     */
    @Override
    public void previous() {
        if( ! LocalData.getInstance().isShowDisasterDialog() ) {
            if (selectModeFlag) {
                super.previous();
            } else {
                if(RouteGuideModel.sharedManager().isGuide() && RouteGuideModel.sharedManager().isDriveModeGuide()) {
                    //運転モードダイアログ表示
                    getController().showDialog("END_DRIVE_MODE");

                } else if(RouteGuideModel.sharedManager().isGuide() && ! RouteGuideModel.sharedManager().isDriveModeGuide()){
                    //INP_MSGD-022 案内中の確認ダイアログ表示
                    getController().showDialog("INP_MSGD-022");

                } else if (!new AppChainUtil().isAppChain()) {
                    // アプリ終了確認ダイアログ表示
                    Bundle args2 = new Bundle();
                    Resources res = AppModel.sharedManager().getApplicationContext().getResources();
                    args2.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                    args2.putString("CUSTOM_DIALOG_WINDOW_CODE", "STED-004");
                    args2.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_031_title));
                    args2.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_031_msg));
                    args2.putString("CUSTOM_DIALOG_CANCEL_BTN", res.getString(R.string.btn_no));
                    args2.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.btn_yes));
                    getController().showDialog(args2);
                } else {
                    finishApp();
                }
            }
        }else {
            PageChangeAction.removeDialog(getActivity());
        }
    }

	






	

    
    
	
	
    /**
     * Closes INP_MSGD-021 first. For a cold restart, or when checkIsDA() is true, the result is
     * handled here: a failure shows ROUTE_CALC_FAILD unless RoutePlanningModel.isShowErrorDialog
     * is set, in which case that flag is consumed instead, and success starts guidance. Other
     * results go to MapAction.
     */
    @Override
    public void onUpdateRoute(PlanRouteModelDeletgate.PR_RESULT routePlanErrorCode, int searchMode) {
        zLog.d("☆InpMapd001Action　onUpdateRoute");
        getController().closeDialog("INP_MSGD-021");
        if( isColdRouteRestart||activity.checkIsDA() ){
            isColdRouteRestart = false;
            if( routePlanErrorCode != PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK ) {
            	if(RoutePlanningModel.isShowErrorDialog == false) {
            		getController().showDialog("ROUTE_CALC_FAILD");
            	} else {
            		RoutePlanningModel.isShowErrorDialog = false;
            	}
            } else {
            	startRouteGuidance();
            }
        } else {
            super.onUpdateRoute(routePlanErrorCode, searchMode);
        }
    }

    @Override
    public void receiveAccountedNaviOptionRouteSearch(boolean status) {
        // A false status resumes the route search.
        if (status == false) {
            resumeRouteSearch();
        }
    }

    /**
     * Starting guidance cancels the safety-last timer and restarts its manager, and starts the
     * probe when the FCD setting is on. The first stored route result becomes both the current and
     * the overview route, this action registers as listener, and kickStartGuidance decides between
     * INP_MSGD-026 and ROUTE_CALC_FAILD.
     */
    private void startRouteGuidance() {

        activity.getResources();

        //経路案内開始時、タイマーを確実に停止する
        SafetyLastManager.getInstance().cancelSafetyLastTimer();
        FwConnectManager.startManager(SafetyLastManager.getInstance(), null);

		/**
		 * TaldevoProbeProxyのstartメソッドを呼び出す
		 */
		if (InpLocalData.getInstance().isNaviSettingFcd()) {
			TaldevoProbeProxy.getInstance().start(getActivity().getApplicationContext());
		}

        RouteGuideModel.sharedManager().LoadCurrentRouteInfo(false);

        if ((RouteGuideModel.sharedManager().RouteResultArray != null) &&
                (RouteGuideModel.sharedManager().RouteResultArray.size() > 0)) {
            //routeResultを設定
            RouteResultData data = RouteGuideModel.sharedManager().RouteResultArray.get(0);
            RouteGuideModel.sharedManager().routeResult = data;
            RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(data);
        }

        //「this」をルート案内モデルのリスナーに設定する。
        RouteGuideModel.sharedManager().setUpdateListener(this);
        //「this」をマップモデルのリスナーに設定する。
        RouteGuideModel.sharedManager().setUpdateListenerForMap(this);

        //ルート案内モデルの「kickStartGuidance」メソッドで案内を開始する。
        //開始できなかった場合はエラーダイアログを表示する。
        if (RouteGuideModel.sharedManager().kickStartGuidance()) {
            getController().showDialog("INP_MSGD-026");
        } else {
            getController().showDialog("ROUTE_CALC_FAILD");
        }
    }


    /***
     * VehicleLocalizationの表示を処理する
     */
	private void VPStatusEntrance() {
		if (PreferenceModel.sharedManager().getVehicleLocalizaionState())
			updateVPStatusView();
	}
	
	/**
	 * Looks the text view up through the activity on every call; updateVPStatusView calls this
	 * when the field is null.
	 */
	private void addVPStatusView() {
        TextView lv = (TextView) ((MainActivity)getController().getActivity()).findViewById(R.id.vehicle_localization_view);
        VehicleLocalizationView = lv;
		if (VehicleLocalizationView != null)
			VehicleLocalizationView.setVisibility(View.VISIBLE);
	}
	
	private void removeVPStatusView() {
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setVisibility(View.INVISIBLE);
			VehicleLocalizationView = null;
		}
	}
	
	private void updateVPStatusView() {
		if (VehicleLocalizationView == null)
			addVPStatusView();
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setText(makeVPStatusString());
		}
	}
	
	/**
	 * One "name=value" line per status, joined with newlines. The last three lines are the main
	 * map, compass and active lane object counts, or 0 when getObjectCount fails.
	 */
	private String makeVPStatusString() {
        String res = "GPSState=" + LocationModel.getInstance().getGPSStatus();
        res = res + "\nDRState=" + LocationModel.getInstance().getAutonomyStatus();
        res = res + "\nCurveState=" + LocationModel.getInstance().getAutonomyCurveStatus();
        res = res + "\nAngleState=" + LocationModel.getInstance().getAutonomyAngleStatus();
        res = res + "\nMoveState=" + LocationModel.getInstance().getAutonomyMoveStatus();
        res = res + "\nGPSAccuracy=" + MapModel.getInstance().getVPACC();
        int[] objectCount = new int[3];
        boolean sccess = MapViewManager.getInstance().getObjectCount(objectCount);
        res = res + "\nMainMap Cnt=" + (sccess ? objectCount[0] : 0);
        res = res + "\nComppus Cnt=" + (sccess ? objectCount[1] : 0);
        res = res + "\nActivLane Cnt=" + (sccess ? objectCount[2] : 0);
        
        return res;
	}

	
	
	/***
	 **INP MAPD-001専用処理 ここから *******************************************/

    /***
     * 高速オートスクロール
     */
    @Override
    protected void updateScrollMode() {
        updateAutoZoomScale();
    }

    /***
     // 高速オートスクロール
     // マップスケール変更
     // RouteGuideModel状態から HIGHWAY, INTRRSECTION, MINOR_ROAD イベントの発生状態を設定してスケール更新要求
     ***/
    protected void updateAutoZoomScale() {
        // Outside auto-scroll the stored road-event scale is cleared. Otherwise Highway,
        // Intersection and MinorRoad each send an enter event when set and an exit event when not,
        // so every call reflects all three.
        if ( !MapModel.getInstance().isAutoScroll() ) {
            MapModel.getInstance().clearBackUpRoadEventScale();
            return;
        }

        if ( RouteGuideModel.sharedManager().Highway ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.HIGHWAY);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.HIGHWAY);
        }

        if ( RouteGuideModel.sharedManager().Intersection ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
        }

        if ( RouteGuideModel.sharedManager().MinorRoad ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.MINOR_ROAD);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.MINOR_ROAD);
        }
    }

    @Override
    public void didUpdateAtMapModel(MapModelListner.MapModelUpdateType updateType) {
        super.didUpdateAtMapModel(updateType);
    }

	//変化通知
    @Override
    public void update(Observable observable, Object data) {
        // data must be a HashMap. MapModel notifications are keyed by "NotiifyKey" and
        // LocationModel ones by LocationModel.NOTIFY_KEY. Scroll-mode, current-position and
        // vehicle-position updates are handled here; everything else goes to super.
        zLog.d("update");
        //画面ごとに拡張可能
        if( observable instanceof MapModel) {
            String notifyType = ((HashMap<String, Object>)data).get("NotiifyKey").toString();
            if (notifyType.equals("ScrollModeEvent")) {
                updateScrollMode();
                return;
            }
        } else if( observable instanceof LocationModel ) {
            // 現在地更新・・・道路リンク名表示
            String notifyType = ((HashMap<String, Object>)data).get(LocationModel.NOTIFY_KEY).toString();
            if (notifyType.equals(LocationModel.NOTIFY_CURRNET)) {
                updateRoadName((HashMap<String, Object>) data);
                return;
            } else if (notifyType.equals(LocationModel.NOTIFY_VPUPDATE)) {
                VPStatusEntrance();
                return;
            }
        }
        super.update(observable, data);
    }
    
	//ルート案内モデルからのルート情報　受け取り
    @Override
    public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget targetEvent) {
        // Show and hide events create or remove panels, enter and exit events adjust the automatic
        // scale, and start and finish events rebuild or tear down the whole guidance view.
        zLog.d("InpMapd001Action", "ルート情報取得 : " + targetEvent );
        switch ( targetEvent ) {
	        case RGUT_ATTENTION_SHOW:
	            AddReal3DInfo();
	            break;
	
	        case RGUT_ATTENTION_HIDE:
	            removeReal3Dinfo();
	            break;
	
	        case RGUT_HIGHWAY_SHOW:
	            updateHighwayEntrance();
	            break;
	
	        // When the highway ends, the list is removed and the active lane comes back if it is
	        // allowed.
	        case RGUT_HIGHWAY_HIDE:
	            removeHighwayInfo();
	            clearHighwayInfo();
	            ActiveLaneEntrance();
	            break;
	
	        case RGUT_HIGHWAY_ENTER:
	            MapModel.getInstance().setRoadInEventScaleChg( MapModel.RoadScaleType.HIGHWAY );
	            break;
	
	        case RGUT_HIGHWAY_EXIT:
	            MapModel.getInstance().setRoadOutEventScaleChg( MapModel.RoadScaleType.HIGHWAY );
	            break;
	
	        case RGUT_INTERSECTION_SHOW:
	            showIntersectionInfoEntrance();
	            break;
	
	        case RGUT_INTERSECTION_HIDE:
	            removeIntersectionInfo();
	            break;
	
	        // Arrival information is written into the simple-mode footer when that panel is
	        // visible, or into the normal bar otherwise; panel and simple-mode refreshes follow.
	        case RGUT_UPDATE_ARRIVAL_INFO:
	            if (isSimpleModeLayoutExsist()) {
	                updateGuideInfoBar(simpleModeFooter);
	            } else {
	            	updateGuideInfoBar();
	            }
	            updateGuideWidget();
	            updateSimplemodeInfo();
	            break;
            case RGUT_ZOOM_INTERSECTION_SHOW:
                MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
                break;

            // When zoom ends, the lane and arrow inside the intersection panel are hidden before
            // the scale leaves intersection mode.
            case RGUT_ZOOM_INTERSECTION_HIDE:
                hideIntersectionInfo();
                MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
                break;
	
	        case RGUT_LANEGUIDE_UPDATE:
	            updateLaneGuideImage();
	            updateSimplemodeInfo();
	            break;
	
	        // Guidance end removes the listener first. While simple mode is visible and no demo
	        // dialog has been shown, INP_MSGD-028 appears with the close button hidden, so OK is
	        // the way out. Then all panels are hidden and the flags reset, and if DAActionManager
	        // shows INP_MSGD-021 its route search starts.
	        case RGUT_FINISH_GUIDANCE:
                zLog.d("simpleModeDialog", "isSimpleModeLayoutExsist() = " + isSimpleModeLayoutExsist());
                RouteGuideModel.sharedManager().removeListener();
	            visibleEndRouteGuide();
	            
	            if (isSimpleModeLayoutExsist()) {
                    zLog.d("simpleModeDialog", "表示処理");
                    releaseImageView();
	                
	                if (!LocalData.isDemoDialog) {
	                    if(SimpleModeView != null){
                            View view = SimpleModeView.findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                        Bundle args2 = new Bundle();
                        Resources res = activity.getResources();
                        zLog.d("simpleModeDialog", "リソース取得");
                        args2.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                        args2.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-028");
                        args2.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_028_msg));
                        args2.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_ok));
                        getController().showDialog(args2);
                    }
                }
                // 案内中情報表示を非表示にする（シンプルモードの場合 ＆ デフォルトの場合の共通処理）
	            hideGuidanceWidgetAll();
	            showVicsTime();
	            stopGuideInfoBar();
	            
	            setEnableGoalButton();

	            LocalData.isDemoDialog = false;

                zLog.d("#1866", "ルート案内終了");
                LocalData.isShowRestartDialog = false;

                if (DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DAActionManager.getInstance().startRouteSearch();
                }
	            break;
	        case RGUT_ACTIVELANE_START:
	            initActiveLane();
	            updateActiveLane();
	            break;
	
	        case RGUT_ACTIVELANE_UPDATE:
	            updateActiveLane();
	            break;
	
	        case RGUT_ACTIVELANE_CLEAR:
	            initActiveLane();
	            break;
	
	        // Guidance start closes the waiting dialogs, resets the active lane and redraws the
	        // route line. It then updates the route flags, unless a restart dialog is pending, in
	        // which case that flag is consumed instead, and rebuilds the panels. isGuideOriginal()
	        // guidance that has not been force-rerouted is rerouted once.
	        case RGUT_START_GUIDANCE:
                getController().closeDialog("INP_MSGD-026");
                if (DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DADialogManager.removeDialog(activity);
                }

                initActiveLane();
	            
                RouteGuideModel.sharedManager().updateRouteLine();
                //案内再開ダイアログ表示中の場合は updateRouteFlag() をスキップする
                if( LocalData.isShowRestartDialog ) {
                    zLog.d("案内再開ダイアログ", "バグ対策 updateRouteFlag()をスキップ");
                    LocalData.isShowRestartDialog = false;
                } else {
                    RouteGuideModel.sharedManager().updateRouteFlag();
                }
                
                //「this」をルート案内モデルのリスナーに設定する。
                RouteGuideModel.sharedManager().setUpdateListener(this);
                //「this」をマップモデルのリスナーに設定する。
                RouteGuideModel.sharedManager().setUpdateListenerForMap(this);
                
                makeGuidanceInfo();
                chackGuidanceState();

                setEnableGoalButton();
     	       	moveMapCenterPoint();
     	       	
                if(!RouteGuideModel.sharedManager().isForceRerouted() &&
                		RouteGuideModel.sharedManager().isGuideOriginal() ) {
                	DALog.d("MapAction","強制リルート");
                	RouteGuideModel.sharedManager().forceReroute();
                }
                
                break;
	        case RGUT_TBT_SHOW:
                showTBTImage();
                break;
	        case RGUT_TBT_HIDE:
            hideTBTImage();
            break;
            // Entering or leaving a minor road also reapplies the address bar, whose colour
            // depends on beInMinorRoad in debug builds.
            case RGUT_MINORROAD_ENTER:
                MapModel.getInstance().setRoadInEventScaleChg( MapModel.RoadScaleType.MINOR_ROAD );
                beInMinorRoad = true;
                manageAddressWindow(false);
                break;

            case RGUT_MINORROAD_EXIT:
                MapModel.getInstance().setRoadOutEventScaleChg( MapModel.RoadScaleType.MINOR_ROAD );
                beInMinorRoad = false;
                manageAddressWindow(false);
                break;

            // VICSデータ更新受け取り時の道路線色更新
            case RGUT_TRAFFIC_UPDATE:
                linkDataTraffic(false);
                break;

            case RGUT_REROUT_START:
                zLog.d("**********", "RGUT_REROUT_START");
                getController().showDialog("INP_MSGD-021");
                break;

            // Both reroute ends close INP_MSGD-021; only the manual end also removes it through
            // DADialogManager. The overview is then redrawn and the goal button updated.
            case RGUT_MANUAL_REROUT_FINISH:
            case RGUT_REROUT_FINISH:
                zLog.d("**********", "RGUT_REROUT_FINISH");
                getController().closeDialog("INP_MSGD-021");
                if (targetEvent == RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH && DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DADialogManager.removeDialog(activity);
                }

                drawRouteOverall();
                setEnableGoalButton();
                break;
        }
    }

    //案内中バー表示（案内距離・案内時間）更新
    @Override
    protected void startGuideInfoBar() {
        // The runtime class decides. A DemoAction runs only super; any other class starts the bar
        // only when topView exists and fills it at once.
        zLog.d("startGuideInfoBar()");
        zLog.d("this.getClass()" + getClass());
        if(getClass() != DemoAction.class) {
            if( topView != null ) {
                super.startGuideInfoBar();
                updateGuideInfoBar( topView );
            }
        } else {
            super.startGuideInfoBar();
        }
    }

    //案内中バー表示更新処理分岐
    @Override
    protected void updateGuideInfoBar( View root )  {

        if( root == null ) return;

        if(getClass() != DemoAction.class) {
            //案内中時用の処理
            updateGuideInfoBarNavi(root);

        } else {
            //デモ案内用の処理
            super.updateGuideInfoBar( root );

        }
    }

    /**
     * ナビ案内中用の案内情報更新処理を行う
     * 案内時間部分にVICS取得時間を表示する
     */
    protected void updateGuideInfoBarNavi(View root) {
        // After super fills the bar, the time slot is overwritten with the VICS update time.
        if( root == null ) return;

        super.updateGuideInfoBar(root);

        //ナビ用案内中情報バーの中の案内時間部分
        TextView navitime = (TextView)root.findViewById(R.id.TEXT_NAVI_TIME);
        if( navitime != null ) {
            navitime.setText( MapModel.getInstance().getVicsUpdateTime() );
        }
    }


    /***
     * VICS取得時間から時刻を作成し表示する
     ***/
    @Override
    protected void showVicsTime() {
        // ナビゲーション案内中時、デモ案内時には処理しない
        if( RouteGuideModel.sharedManager().isGuideOriginal()		//ナビゲーション系共通
                || RouteGuideModel.sharedManager().isDemo() //デモ案内
                ) {
            return;
        }

        if(topView == null) return;

        // Only a SubstanceMapAction instance updates the time itself, and only while resumed; any
        // other class uses super.
        if(getClass() != SubstanceMapAction.class) {
            super.showVicsTime();
        } else {
            if( getController() != null && getController().isResumed()) {
                updateVicsTime( topView );
            } else {
                zLog.d("this fragment is stoped");
            }
        }
    }

    /**
     * VICS取得時間の表示を更新する
     */
    @Override
    protected void updateVicsTime(View root) {
        zLog.d("#2004", "updateVicsTime()");
        if( root == null ) return;

        if(getClass() != SubstanceMapAction.class) {
            super.updateVicsTime(root);
        } else {
            if( getController() != null && getController().isResumed()) {
                TextView timeView = (TextView)root.findViewById(R.id.TEXT_MAPD001_NAVI_TIME);
                if( timeView != null ) {
                    timeView.setText(MapModel.getInstance().getVicsUpdateTime());
                }
            } else {
                zLog.d("this fragment is stoped");
            }
        }
    }

    protected void moveActiveLaneGuide()
    {
        // Layer choice in priority order: visible highway panel, then visible intersection panel,
        // otherwise normal.
        if(HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
            //地図描画ロジック：ハイウェイ用レイヤーへ移動
            MapViewManager.getInstance().moveActiveLaneHighway();
        } else {
            if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
                // 地図描画ロジック：交差点用レイヤーへ移動
                MapViewManager.getInstance().moveActiveLaneIntersection();
            } else {
                // 地図描画ロジック：通常用レイヤーへ移動
                MapViewManager.getInstance().moveActiveLaneNormal();
            }
        }
    }

    /**
     * Portrait only. While the highway panel is visible, the VICS group gets the top margin from
     * vicsbutton_port_topmargin_highway; otherwise its top margin is 0.
     */
    private void updateVicsButtonPosition(boolean isHighwayLayout) {
        zLog.d("#2004", "updateVicsButtonPosition()");
        final Configuration configuration =
                activity.getResources()
                        .getConfiguration();

        int highwayGuidePortHeight = (int)activity.getResources()
                .getDimension(R.dimen.vicsbutton_port_topmargin_highway);


        if (!(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return;
        }

        if (viccsPosition == null) {
            isCofigChanged = true;
            return;
        }
        
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viccsPosition.getLayoutParams();
        
        if (isHighwayLayout) {
            params.topMargin = highwayGuidePortHeight;
        } else {
            params.topMargin = 0;
        }
        
        viccsPosition.setLayoutParams(params);
    }
    
    protected void moveCompass()
    {
        zLog.d("#2004", "moveCompass()");
        // Same priority as moveActiveLaneGuide; only the highway case also moves the VICS buttons.
        boolean isHighwayLayout = (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE);

        if(isHighwayLayout) {
            //地図描画ロジック：ハイウェイ用レイヤーへ移動
            MapViewManager.getInstance().moveCompassHighway();
            updateVicsButtonPosition(isHighwayLayout);
        } else {
            if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
                // 地図描画ロジック：交差点用レイヤーへ移動
                MapViewManager.getInstance().moveCompassIntersection();
            } else {
                // 地図描画ロジック：通常用レイヤーへ移動
                MapViewManager.getInstance().moveCompassNormal();
            }
        }
    }

    /**
     * Written after super in the order the Parcel constructor reads: booleans as 1/0, and
     * check_list as a count followed by key/value pairs.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(isPinched == true ? 1 : 0);
        out.writeInt(isColdRouteRestart == true ? 1 : 0);

        out.writeInt(mbFirstContacting == true ? 1 : 0);

        out.writeInt(check_list.size());
        for (String key : check_list.keySet()) {
            out.writeString(key);
            boolean value = check_list.get(key);
            out.writeInt(value == false ? 0 : 1);
        }
    }

    /**
     * シンプルモードのレイアウトが表示中の場合trueを返します。
     * @return シンプルモード中の場合true
     */
    protected boolean isSimpleModeLayoutExsist() {
        if (SimpleModeView != null) {
            if (SimpleModeView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

	/**
	 * A layout change of the ActiveLane view recentres the map, because moveMapCenterPointLand
	 * uses the lane size.
	 */
	@Override
	public void onChange(CustomMapView mapView, boolean changed, int top, int left, int bottom, int right) {
		if(mapView.getId() == R.id.ActiveLane){
			moveMapCenterPoint();
		}
	}

	/** 現在時刻表示 */
	private TextView textMapd001NowTime;
	/**
	 * Resolved in setLandTime, and lazily in setEnableGoalButton; changeMapEnabledSetGoal does
	 * nothing while it is null.
	 */
	private Button buttonSetGoal;


	private void finish() {
		getController().getActivity().finish();
	}

	/**
	 * True only after selectMapLayout has set isAutoShowScale; each Active call resets it to false
	 * first.
	 */
	@Override
	protected boolean closesScaleViewAutomatically() {
		if(isAutoShowScale){
			return true;
		}
		return false;
	}

	/**
	 * 現在時刻の設定
	 */
	private void setLandTime() {
		// The clock uses 24-hour "HH:mm" in the default time zone, for example 14:05. The goal
		// button reference is refreshed here as well.
		MainActivity activity = (MainActivity) getController().getActivity();
		textMapd001NowTime = (TextView) activity
				.findViewById(R.id.TEXT_MAPD001_NOW_TIME);
		if (textMapd001NowTime != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			String sDate = formatter.format(new Date());
			textMapd001NowTime.setText(sDate);
		}
		// ドライブモードの追加分
		buttonSetGoal = (Button) activity
				.findViewById(R.id.BTN_MAPD001_SET_GOAL);
	}

	/**
	 * 目的地ボタン設定設定
	 */
	private void setEnableGoalButton() {

		// Disabled whenever auto-scroll is on. Without auto-scroll but during guidance, it is
		// disabled in drive mode, with no RouteArray, or with RouteArray.count() above 6; with
		// neither auto-scroll nor guidance it is enabled. For example, free scroll, guiding, 4
		// points and no drive mode leaves it enabled.
		boolean isBtnEnable = true;
		if ((MapModel.getInstance().isAutoScroll() || RouteGuideModel
				.sharedManager().isGuide())
				&& (MapModel.getInstance().isAutoScroll()
						|| !RouteGuideModel.sharedManager().isGuide()
						|| RouteGuideModel.sharedManager().isDriveModeGuide()
						|| RouteGuideModel.sharedManager().RouteArray == null || RouteGuideModel
						.sharedManager().RouteArray.count() > 6)) {
			isBtnEnable = false;
		}

		// ドライブ目的地ボタン制御
		if (buttonSetGoal == null) {
			buttonSetGoal = (Button) activity
					.findViewById(R.id.BTN_MAPD001_SET_GOAL);
		}
		changeMapEnabledSetGoal(isBtnEnable);
	}

	/**
	 * @param isBtnEnable
	 *            ボタンの有効無効
	 */
	private void changeMapEnabledSetGoal(boolean isBtnEnable) {
		// During guidance, drive mode or more than 6 route points force the button off, whatever
		// isBtnEnable says.
		if (buttonSetGoal == null) {
			return;
		}
		if (RouteGuideModel.sharedManager().isGuide()) {
			if (RouteGuideModel.sharedManager().RouteArray != null &&
					RouteGuideModel.sharedManager().RouteArray.count() > 6 ||
					RouteGuideModel.sharedManager().isDriveModeGuide()) {

				buttonSetGoal.setEnabled(false);
			} else {
				buttonSetGoal.setEnabled(isBtnEnable);
			}
		} else {
			buttonSetGoal.setEnabled(isBtnEnable);
		}
	}

	/**
	 * Accounting service "2" decides which pair is visible in both the normal and the demo traffic
	 * group: the VICS button and time when available, the FCD button and time otherwise. Three
	 * pending redraw flags are then each applied once, cleared and flushed.
	 */
	public void setTrafficButton() {
		zLog.d("#2004", "setTrafficButton()");
		zLog.d("MapAction", "VICSオプション : "
				+ InpLocalDataControl.getInstance()
						.getAccountingServiceAvailable("2"));
		View vicsObj = topView.findViewById(R.id.BTN_TRAFFIC);
		if (vicsObj != null) {
			Button vicsBtn = (Button) vicsObj
					.findViewById(R.id.BUTTON_MAPD001_VICS);
			TextView vicsTime = (TextView) vicsObj
					.findViewById(R.id.TEXT_MAPD001_VICS_TIME);
			Button fcdBtn = (Button) vicsObj
					.findViewById(R.id.BUTTON_MAPD001_FCD);
			TextView fcdTime = (TextView) vicsObj
					.findViewById(R.id.TEXT_MAPD001_FCD_TIME);

			if (InpLocalDataControl.getInstance()
					.getAccountingServiceAvailable("2")) {
				vicsBtn.setVisibility(View.VISIBLE);
				vicsTime.setVisibility(View.VISIBLE);
				fcdBtn.setVisibility(View.GONE);
				fcdTime.setVisibility(View.GONE);

			} else {
				vicsBtn.setVisibility(View.GONE);
				vicsTime.setVisibility(View.GONE);
				fcdBtn.setVisibility(View.VISIBLE);
				fcdTime.setVisibility(View.VISIBLE);
			}
		}

		View vicsObj2 = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
		if (vicsObj2 != null) {

			Button vicsBtn2 = (Button) vicsObj2
					.findViewById(R.id.BUTTON_MAPD001_VICS);
			TextView vicsTime2 = (TextView) vicsObj2
					.findViewById(R.id.TEXT_MAPD001_VICS_TIME);
			Button fcdBtn2 = (Button) vicsObj2
					.findViewById(R.id.BUTTON_MAPD001_FCD);
			TextView fcdTime2 = (TextView) vicsObj2
					.findViewById(R.id.TEXT_MAPD001_FCD_TIME);
			if (InpLocalDataControl.getInstance()
					.getAccountingServiceAvailable("2")) {
				vicsBtn2.setVisibility(View.VISIBLE);
				vicsTime2.setVisibility(View.VISIBLE);
				fcdBtn2.setVisibility(View.GONE);
				fcdTime2.setVisibility(View.GONE);

			} else {
				vicsBtn2.setVisibility(View.GONE);
				vicsTime2.setVisibility(View.GONE);
				fcdBtn2.setVisibility(View.VISIBLE);
				fcdTime2.setVisibility(View.VISIBLE);
			}

		}
		changeVicsButton();

		// 更新フラグ「交通情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateCongestionLine() : "
				+ InpLocalData.getInstance().isNeedUpdateCongestionLine());
		if (InpLocalData.getInstance().isNeedUpdateCongestionLine()) {
			RouteGuideModel.sharedManager().dispCongestionLine();
			InpLocalData.getInstance().setIsNeedUpdateCongestionLine(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}

		// 更新フラグ「規制情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateRegulationIcon() : "
				+ InpLocalData.getInstance().isNeedUpdateRegulationIcon());
		if (InpLocalData.getInstance().isNeedUpdateRegulationIcon()) {
			RouteGuideModel.sharedManager().dispRegulationIcon();
			InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}

		// 更新フラグ「広域情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateGeneralLine() : "
				+ InpLocalData.getInstance().isNeedUpdateGeneralLine());
		if (InpLocalData.getInstance().isNeedUpdateGeneralLine()) {
			RouteGuideModel.sharedManager().dispGeneralLine(false);
			InpLocalData.getInstance().setIsNeedUpdateGeneralLine(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}
	}

	/**
	 * 選択地表示用のマップレイアウトにする。
	 */
	private void selectMapLayout() {
		// Point-selection layout. Map buttons, traffic groups, clocks, address and scale controls
		// are hidden and the header is shown. KEY_PARAM picks one set-point button: 3 goal, 4 via,
		// 5 start, 1 or 2 parking; any other value leaves all four hidden.
		isAutoShowScale = true;
		((Button) getController().getActivity().findViewById(R.id.BTN_MAPD001_SET_GOAL))
				.setVisibility(View.INVISIBLE);
		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD003_MENU_SEARCH))
				.setVisibility(View.INVISIBLE);
		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_MENU_SETTING))
				.setVisibility(View.INVISIBLE);
		View vicsObj = topView.findViewById(R.id.BTN_TRAFFIC);
		View vicsObj2 = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
		if (vicsObj != null) {
			vicsObj.setVisibility(View.INVISIBLE);
		}

		if (vicsObj2 != null) {
			vicsObj2.setVisibility(View.INVISIBLE);
		}
		TextView textView = (TextView) activity
				.findViewById(R.id.TEXT_MAPD001_NOW_TIME);
		TextView textView2 = (TextView) activity
				.findViewById(R.id.TEXT_DEMO_NOW_TIME);
		if (textView != null) {

			textView.setVisibility(View.INVISIBLE);
		}
		if (textView2 != null) {

			textView2.setVisibility(View.INVISIBLE);

		}

		int param = getController().getArguments().getInt("KEY_PARAM");

		Button settingStartBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_START);
		Button settingViaBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_VIA);
		Button settingGoalBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_GOAL);
		Button parkingBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_PARKING_SELECT_SET_POINT);

		settingStartBtn.setVisibility(View.INVISIBLE);
		settingViaBtn.setVisibility(View.INVISIBLE);
		settingGoalBtn.setVisibility(View.INVISIBLE);
		parkingBtn.setVisibility(View.INVISIBLE);

		pointStatus = param;

		switch (param) {
		case 3:
			settingGoalBtn.setVisibility(View.VISIBLE);
			break;
		case 4:
			settingViaBtn.setVisibility(View.VISIBLE);
			break;
		case 5:
			settingStartBtn.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
			parkingBtn.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_NOW_POSITION))
				.setVisibility(View.INVISIBLE);
		((ViewGroup) getController().getActivity().findViewById(R.id.GROUP_MAPD_SCALING))
				.setVisibility(View.INVISIBLE);
		View tv = activity.findViewById(R.id.TEXT_MAPD001_NAVI_ARRIVAL_TIME);
		if (tv != null) {
			tv.setVisibility(View.INVISIBLE);
		}
		Button tvHeight = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ADDRESS);
		tvHeight.setVisibility(View.INVISIBLE);

		ViewGroup header = (ViewGroup) getController().getActivity()
				.findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);

		TextView tvheader = (TextView) header.findViewById(R.id.inp_header1_text);
		tvheader.setText(getActivity().getString(R.string.search_from_map_text));
		MapViewManager.getInstance().moveCompassSelectMap();

		// The header's left button goes back through previous(), which calls super.previous() in
		// this mode.
		Button leftBtn = (Button) activity.findViewById(R.id.BTN_HEADER_LEFT2);
		//前の画面へ
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previous();
			}
		});

	}

	@Override
	protected void receiveAccountedVicsOption(boolean result) {
		// After the accounting result, the buttons are rebuilt, changeTrafficInfo flips the VICS
		// display preference, and the button is unlocked for the next press.
		zLog.d("チェンジ前："
				+ String.valueOf(PreferenceModel.sharedManager()
						.readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)));
		setTrafficButton();
		changeTrafficInfo();
		mVicsOptionChk = false;
		zLog.d("チェンジ後："
				+ String.valueOf(PreferenceModel.sharedManager()
						.readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)));
	}

	@Override
	protected void chkResTerminalChangeAbstractAction(
			AccountingManager accountingManager) {
		// A navigation-option result resumes the route search; every result refreshes the traffic
		// buttons and flips the display.
		switch (accountingManager.getReqType()) {
		case NAVI_OPTION:
			// 再探索が必要な場合
			resumeRouteSearch();
			break;
		default:
			break;
		}
		setTrafficButton();
		changeTrafficInfo();
	}

	/**
	 * VICS情報表示・非表示ボタン制御
	 */
	public void changeTrafficInfo() {

		// Flips PRE_VICS_DISP_KEY (true becomes false and back), restyles the buttons and redraws
		// the congestion lines.
		zLog.d("#2004", "changeTrafficInfo()");
		boolean isDisp = !PreferenceModel.sharedManager().readBoolData(
				PreferenceModel.PRE_VICS_DISP_KEY);

		PreferenceModel.sharedManager().writeBoolData(isDisp,
				PreferenceModel.PRE_VICS_DISP_KEY);
		changeVicsButton();

		RouteGuideModel.sharedManager().dispCongestionLine();
	}

	/**
	 * ルート案内終了時ドライブ目的地ボタンを切りかえる(共通化してもいいかも)
	 */
	private void visibleEndRouteGuide() {
		zLog.d("#2004", "visibleEndRouteGuide()");
		Button buttonSetGoal = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_SET_GOAL);
		if (buttonSetGoal != null) {

			buttonSetGoal.setBackgroundResource(R.drawable.btn_set_goal);
		}
	}

	public MainActivity getActivity() {
		return (MainActivity) getController().getActivity();
	}


	/**
	 * DA連携して返ってきたときにレイアウトを整える
	 */
	public void daLayout() {
		// Lays the screen out after checkIsDA() returned true. The scale is shown and five buttons
		// are hidden. A cached destination opens the navigation dialog, otherwise a pending
		// disclaimer alert is shown; the blocker is made visible with the connecting layout added
		// to it.
		try {
			DAConnectController.setActivity(activity);

			FrameLayout daMessageBase = (FrameLayout) activity.findViewById(R.id.daMessageBase);
			// 通知メッセージベースViewを管理する
			activity.setView(daMessageBase);

			// スケールを表示する
			activity.findViewById(R.id.GROUP_MAPD_SCALING).setVisibility(View.VISIBLE);

			// ボタン消す
			Button nowPositionButton = (Button) activity.findViewById(R.id.BTN_MAPD001_NOW_POSITION);
			Button searchButton      = (Button) activity.findViewById(R.id.BTN_MAPD003_MENU_SEARCH);
			Button settingButton     = (Button) activity.findViewById(R.id.BTN_MAPD001_MENU_SETTING);
			Button driveButton       = (Button) activity.findViewById(R.id.BTN_MAPD001_SET_GOAL);
			Button simpleButton      = (Button) activity.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON);

			nowPositionButton.setVisibility(View.INVISIBLE);
			searchButton     .setVisibility(View.INVISIBLE);
			settingButton    .setVisibility(View.INVISIBLE);
			driveButton      .setVisibility(View.INVISIBLE);
			simpleButton     .setVisibility(View.INVISIBLE);

			zLog.d("DAConnect", "RouteGuideModel.sharedManager().isRoute[InpMapd001] = " + RouteGuideModel.sharedManager().isRoute);
			if (DAActionManager.getInstance().getShowNavigateDialog()) {
				zLog.d("DAConnect", "目的地のキャッシュあり");
				daDialogs = new DADialogManager();
				daDialogs.createNaviDialog(activity);
			} else if (DAActionManager.getInstance().getDisclaimerAlert()) {
				getController().showDialog("DA_DISCLAIMER_ALERT");
			}

			//  画面が見えるようにする
			FrameLayout daBlocker = (FrameLayout) activity.findViewById(R.id.da_blocker);
			daBlocker.setVisibility(View.VISIBLE);

			// ブロッカーに接続中表示のレイアウトを追加する
			daBlocker.addView(
					activity.getLayoutInflater().
							inflate(R.layout.activity_daconnecting_display, null)
			);
		} catch(Exception e) {
			zLog.e(e);
		}
	}


	public void removeDADialog() {
		// Requires daLayout to have created daDialogs.
		daDialogs.removeMessageDialog(activity);
	}

	/**
	 * 現在地の取得処理
	 *
	 * @return CustomPoint 現在地の情報
	 */
	public CustomPoint getcurrentLocation() {
		// x of the vehicle PointF is the longitude and y the latitude; both are truncated to long
		// without rescaling.
		CustomPoint retPoint = new CustomPoint();
		retPoint.initCurrent();
		// 現在の車両の位置をリアルタイムにポインティング
		PointF vehiclePoint = MapModel.getInstance().getVehicleLonLat();
		long lat =(long)vehiclePoint.y;
		long lon = (long)vehiclePoint.x;
		retPoint.setLat(lat);
		retPoint.setLon(lon);
		retPoint.setName("現在地");
		return retPoint;
	}

	/**
	 * 地図中心地点の取得処理
	 *
	 * @return CustomPoint 地図中心地点の情報
	 */
	public CustomPoint getCenterLocation() {
		// The location's degrees are multiplied by 3.6e6, giving thousandths of an arc-second, and
		// truncated; 35.0 becomes 126,000,000.
		CustomPoint retPoint = new CustomPoint();
		retPoint.initCurrent();
		// 地図のセンターをリアルタイムにトラッキング
		MapView.Location location = MapModel.getInstance().getMainMapLocation();
		long lat = (long) (location.lat * 3.6e6);
		long lon = (long) (location.lon * 3.6e6);
		retPoint.setLat(lat);
		retPoint.setLon(lon);
		retPoint.setName("現在地");
		return retPoint;
	}

	/**
	 * Recentres, then skips the next via point. Only an accepted reroute shows INP_MSGD-021; a
	 * near-point result is ignored and other errors are only logged.
	 */
	public void skipPoint() {
		MainActivity activity = (MainActivity)getController().getActivity();
        activity.getResources();


		current_position();

		if (!RouteGuideModel.sharedManager().skipVia()) {
			zLog.e("MapAction", "pre_skipRoute Error is Occurred");
		} else {
			PlanRouteModelDeletgate.PR_RESULT r = kickManualReroute(false);
			if(r == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
				zLog.d("MapAction", "KickManualReroute Request is O.K.");
				getController().showDialog("INP_MSGD-021");
			} else if(r == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
				// 近接地点エラー時は何もしない
			} else {
				zLog.d("MapAction", "KickManualReroute Request other error");
			}
		}

        activity.dubugtoastMakeText("経由地をスキップ");

	}


	private void manageAddressWindow(boolean isResetInfo) {

		// Debug builds on a minor road use a coloured background with alpha 204; every other case
		// uses black with alpha 187.
		int bgColor;
		if (DebugTools.isDebugApplication()) {
			if (beInMinorRoad) {
				// デバッグアプリかつ細街路走行中
				bgColor = Color.argb(204, 255, 36, 125);
			} else {
				bgColor = Color.argb(187, 0, 0, 0);
			}
		} else {
			bgColor = Color.argb(187, 0, 0, 0);
		}

		View baseView = getController().getView();
		if (baseView == null) {
			return;
		}

		View groupNaviInfo = baseView.findViewById(R.id.group_navi_info);
		TextView navi_info = (TextView) baseView.findViewById(R.id.BTN_DEMO_ADDRESS);

		// false keeps the current state and true toggles it. With the flag true, a true call hides
		// the footer, shows the address bar and clears the flag, while a false call shows the
		// footer again and keeps the flag.
		boolean isShowNaviInfoView = isResetInfo ? isVisibleNaviInfoView
				: !isVisibleNaviInfoView;
		groupNaviInfo.setBackgroundColor(bgColor);
		if (isShowNaviInfoView) {
			groupNaviInfo.setVisibility(View.INVISIBLE);
			navi_info.setBackgroundColor(bgColor);
			navi_info.setTextColor(Color.WHITE);
			LocalData.getInstance().setIsShowAddressbar(true);
			isVisibleNaviInfoView = false;
		} else {
			groupNaviInfo.setVisibility(View.VISIBLE);
			navi_info.setBackgroundColor(0);
			navi_info.setTextColor(0);
			LocalData.getInstance().setIsShowAddressbar(false);
			isVisibleNaviInfoView = true;
		}
		// The simple-mode copy follows the updated flag, not isShowNaviInfoView.
		if(SimpleModeView != null){
			groupNaviInfo = SimpleModeView.findViewById(R.id.group_navi_info);
			navi_info =  (TextView)SimpleModeView.findViewById(R.id.BTN_DEMO_ADDRESS);
	        groupNaviInfo.setBackgroundColor(bgColor);
			if (isVisibleNaviInfoView) {
				groupNaviInfo.setVisibility(View.VISIBLE);
				navi_info.setBackgroundColor(0);
				navi_info.setTextColor(0);
			} else {
				groupNaviInfo.setVisibility(View.INVISIBLE);
				navi_info.setBackgroundColor(bgColor);
				navi_info.setTextColor(Color.WHITE);
			}
		}

	}
    /**
     * 外部連携起動判定
     */
    private void forwardActType() {
        // The pending act type is cleared and flushed before dispatch, so each one is handled
        // once.
        zLog.d("MapAction", "外部連携起動判定");
        zLog.d("MapAction", "InpLocalData.getInstance().getActType() = " + InpLocalData.getInstance().getActType());
        AppChainUtil.NextActivityType actType = InpLocalData.getInstance().getActType();
        if (actType != null) {
            InpLocalData.getInstance().setActType(null);
            InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

            switch (actType) {
                case ACT_TYPE_SAFETY:
                    Bundle bdl = new Bundle();
                    bdl.putBoolean("KEY_PARAM", true);

                    forward(R.layout.inp_conf_008, null, bdl, 0);
                    break;
                // A goal spot takes precedence over a start spot. The chosen spot becomes a
                // one-element point list for inp_mapd_006, and the my-spot enable flag is
                // consumed.
                case ACT_TYPE_DL004:
                    CustomPoint point = null;

                    TaldevoDriveCondition condition = (TaldevoDriveCondition)AppChainUtil.getGamenParam();
                    if (condition != null) {
						zLog.d("MapAction", "***** condition.getSpotStart() : " + condition.getStartSpot());
						zLog.d("MapAction", "***** condition.getSpotGoal()  : " + condition.getGoalSpot());
						zLog.d("MapAction", "***** condition.getSpotVias()  : " + condition.getPassSpots());

                        //　ゴール優先
                        if (condition.getGoalSpot() != null) {
                            point = getMyspotInfo(condition.getGoalSpot());

                        } else if (condition.getStartSpot() != null) {
                            point = getMyspotInfo(condition.getStartSpot());
                        }
                    }

                    if (point != null) {
                        Bundle myspotData = new Bundle();
                        ArrayList<CustomPoint> customPoinList = new ArrayList<>();
                        customPoinList.add(point);
                        ContactFragmentData contactData = new ContactFragmentData();
                        contactData.setCustomPoinList(customPoinList);
                        myspotData.putParcelable("KEY_PARAM", contactData);

                        if (InpLocalData.getInstance().enableMySpot()) {
                            myspotData.putBoolean("MYSPOT_DISABLE", false);
                            InpLocalData.getInstance().setEnableMySpot(false);
                        } else {
                            myspotData.putBoolean("MYSPOT_DISABLE", true);
                        }

                        forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, point.getName(), null, myspotData, 0, true);
                    }
                    break;
                case ACT_TYPE_DL008:
                    forward(R.layout.inp_srch_010, null, null, 0);
                    break;
                case ACT_TYPE_MOTO_PARKING:
                    forward(R.layout.inp_srch_011, null, null, 0);
                    break;
                case ACT_TYPE_RAIN_MAP:
                    forward(R.layout.inp_mapd_009, null, null, 0);
                    break;
                case ACT_TYPE_ACCIDENT:
                    // the disaster push's detail: PushActivity saved it before starting the app again
                    PushData.getInstance().load(getController().getActivity());
                    if (PushData.getInstance().getAccidentInfo() != null) {
                        ((MainActivity) getController().getActivity()).receiveAccidentInfo(PushData.getInstance().getAccidentInfo(), true);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Constants for mapMode: 0 map display, 1 navigation running, 2 route map.
     */
    public static class MapMode {
        /*! 地図表示 */
        public final static int MAP = 0;
        /*! ナビ実行中 */
        public final static int NAVI = 1;
        /*! 経路地図表示 */
        public final static int ROUTEMAP = 2;
    }


    private AsyncFileLoader fileLoader;
    private AsyncFileUnzip fileUnzip;

    /**
     * Clears the need-download flag first and sets it back only on failure, so a download that
     * started is not repeated by a later call. The directory URL comes from vicslink_kiwi_url in
     * Path plus mapversion.json, the file name is appended, and AsyncFileLoader starts with this
     * action as listener; onPostExecute continues the chain.
     */
    private boolean DLVicsLinkFile(){
        zLog.d("vics_link","DLVicsLinkFile() start");
        boolean ret = false;
        InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(false);
        InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
        File dir = new File(Path);
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, "VICSLINK.KWI.gz");  // ダウンロード先ファイル
        String url;  // ダウンロード先URL
        try {
            String fileName = Path + "mapversion.json";
            FileInputStream fis = new FileInputStream(fileName);
            // ファイルの終端まで読み込む
            byte[] buf;
            try {
                buf = new byte[fis.available()];
                fis.read(buf);
            } finally {
                fis.close();
            }
            String jsonData = new String(buf);
            JSONObject json = new JSONObject(jsonData);
            // vicslink_kiwi_urlの値を取得
            String vicslinkKiwiUrl = json.getString("vicslink_kiwi_url");
            zLog.d("URL確認用","vicslinkKiwiUrl : " + vicslinkKiwiUrl);
            url = vicslinkKiwiUrl + "VICSLINK.KWI.gz";
            // タスクの生成
            fileLoader = new AsyncFileLoader(url, file);
            // コールバック用リスナーのセット
            fileLoader.setListener(InpMapd001Action.this);
            // タスクの実行
            fileLoader.execute();
            ret = true;
        } catch (Exception e) {
            zLog.e("InpMapd001Action", "DLVicsLinkFile() Exception:" + e.toString());
            InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(true);
            InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
        }
        zLog.d("InpMapd001Action", "DLVicsLinkFile() end : " + ret);
        return ret;
    }

    private void cancelLoad() {
        if(fileLoader != null) {
            // タスクのキャンセル
            fileLoader.cancel(true);
        }
    }

    /**
     * ダウンロード・解凍タスク完了時の処理。
     */
    @Override
    public void onPostExecute(String result) {
        // Two-stage callback shared by the loader and the unzipper. "LoadOK" starts unzipping the
        // .gz beside it; "UnzipOK" deletes the .gz and hands Path to NaviIF_DALIF_CreateMap; any
        // other result is only logged.
        zLog.d("InpMapd001Action", "onPostExecute() result : " + result);
        // タスク完了
        File dir = new File(Path);
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, "VICSLINK.KWI.gz");  // 解凍したいファイルのパス
        File unzipedFile = new File(dir, "VICSLINK.KWI");  // 解凍後のファイル名をフルパスで
        if(result.equals("LoadOK")) {
            zLog.d("InpMapd001Action", "onPostExecute() unzip start");
            fileUnzip = new AsyncFileUnzip(file, unzipedFile);
            fileUnzip.setListener(InpMapd001Action.this);
            fileUnzip.execute();
        }else if(result.equals("UnzipOK")) {
            zLog.d("InpMapd001Action", "onPostExecute() unzip OK");
            file.delete();
            zLog.d("InpMapd001Action", "Call NaviIF_DALIF_CreateMap() : " + Path);
            NaviIF.GetNaviIFObj().NaviIF_DALIF_CreateMap(Path);
        }else{
            zLog.e("InpMapd001Action", "onPostExecute() error");
        }
        zLog.d("InpMapd001Action", "onPostExecute() end");
    }

    /**
     * 地図の通行実績情報テロップを有効化する。
     * @param isExist リンクデータを含むファイルがあるかどうかのフラグ
     */
    @Override
    protected void linkDataTraffic(boolean isExist) {

        // Skipped when checkIsDA() is true and during guidance. With data the telop is hidden;
        // without data it is shown, and a new Timer hides it after 15000 ms if it is still
        // flagged.
        if(true == activity.checkIsDA()) return;
        if(RouteGuideModel.sharedManager().isGuide()) return;

        boolean isDispShowTrafficBar = false;
        if (isExist) {
            // 通行実績データあり
            if(isLinkDataTelop) {
                mLinkDataTrf.setVisibility(View.GONE);
                isLinkDataTelop = false;
                zLog.d("InpMapd001Action", "linkDataTraffic() - mLinkDataTrf.setVisibility(View.GONE)");
            }
            isDispShowTrafficBar = false;
        } else {
            // 通行実績データなし
            if( mLinkDataTrf != null){
                mLinkDataTrf.setVisibility(View.VISIBLE);
                isLinkDataTelop = true;
                zLog.d("InpMapd001Action", "linkDataTraffic() - mLinkDataTrf.setVisibility(View.VISIBLE)");
            }
            isDispShowTrafficBar = true;
        }
        if(isDispShowTrafficBar) {
            // 15秒後にテロップを非表示にする
            Timer mTimer = new Timer("通行実績テロップ非表示");
            DisableLinkDataTrafficBar = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isLinkDataTelop){
                                mLinkDataTrf.setVisibility(View.GONE);
                                isLinkDataTelop = false;
                                zLog.d("InpMapd001Action", "DisableAfter15sec expired - mLinkDataTrf.setVisibility(View.GONE)");
                            }
                        }
                    });
                }
            };
            mTimer.schedule(DisableLinkDataTrafficBar, 15000L);
        }
    }

    /**
     * The pressed (_pre) background needs both PRE_VICS_DISP_KEY and the FCD setting, and service
     * "2" chooses between the VICS and FCD drawables. All four buttons are enabled only when the
     * FCD setting is on.
     */
    public void changeVicsButton() {
        View BTN_TRAFFIC = topView.findViewById(R.id.BTN_TRAFFIC);
        View BTN_DEMO_TRAFFIC = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);

        Button BUTTON_MAPD001_VICS = null;
        Button BUTTON_MAPD001_FCD = null;
        Button BUTTON_MAPD001_VICS_PIV = null;
        Button BUTTON_MAPD001_FCD_PIV = null;

        if (BTN_TRAFFIC != null) {
            BUTTON_MAPD001_VICS = (Button) BTN_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_VICS);
            BUTTON_MAPD001_FCD = (Button) BTN_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_FCD);
        }

        if (BTN_DEMO_TRAFFIC != null) {
            BUTTON_MAPD001_VICS_PIV = (Button) BTN_DEMO_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_VICS);
            BUTTON_MAPD001_FCD_PIV = (Button) BTN_DEMO_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_FCD);
        }
        boolean isvics = false;

        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY) && InpLocalData.getInstance().isNaviSettingFcd()){
            isvics = true;
        }
        else {
            isvics = false;
        }

        //課金サービスが利用可能ならVICS、そうでなければFCD
        if (true == InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")) {
            if (isvics) {
                if (BUTTON_MAPD001_VICS != null) {
                    BUTTON_MAPD001_VICS.setBackgroundResource(R.drawable.btn_vics_pre);
                }

                if (BUTTON_MAPD001_VICS_PIV != null) {
                    BUTTON_MAPD001_VICS_PIV.setBackgroundResource(R.drawable.btn_vics_pre);
                }
            }
            else {
                if (BUTTON_MAPD001_VICS != null) {
                    BUTTON_MAPD001_VICS.setBackgroundResource(R.drawable.btn_vics_def);
                }

                if (BUTTON_MAPD001_VICS_PIV != null) {
                    BUTTON_MAPD001_VICS_PIV.setBackgroundResource(R.drawable.btn_vics_def);
                }
            }
        }
        else {
            if (isvics) {
                if (BUTTON_MAPD001_FCD != null) {
                    BUTTON_MAPD001_FCD.setBackgroundResource(R.drawable.btn_fcd_pre);
                }

                if (BUTTON_MAPD001_FCD_PIV != null) {
                    BUTTON_MAPD001_FCD_PIV.setBackgroundResource(R.drawable.btn_fcd_pre);
                }
            }
            else {
                if (BUTTON_MAPD001_FCD != null) {
                    BUTTON_MAPD001_FCD.setBackgroundResource(R.drawable.btn_fcd_def);
                }

                if (BUTTON_MAPD001_FCD_PIV != null) {
                    BUTTON_MAPD001_FCD_PIV.setBackgroundResource(R.drawable.btn_fcd_def);
                }
            }
        }

        //通行実績を使うかどうかボタンの有効、無効の設定
        boolean isUse = InpLocalData.getInstance().isNaviSettingFcd();

        if(BUTTON_MAPD001_VICS != null) {
            BUTTON_MAPD001_VICS.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_VICS_PIV != null) {
            BUTTON_MAPD001_VICS_PIV.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_FCD != null) {
            BUTTON_MAPD001_FCD.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_FCD_PIV != null) {
            BUTTON_MAPD001_FCD_PIV.setEnabled(isUse);
        }

        updateTrafficVicsTime();
    }

    /**
     * Converts a world coordinate with world2Tokyo, reading element 0 as latitude and element 1 as
     * longitude, then scales degrees by 3,600,000. intValue truncates, so 35.5 becomes
     * 127,800,000, well inside int range for any latitude or longitude.
     */
    private CustomPoint getMyspotInfo(LocationCoordinate2D InCoordinate) {
        CustomPoint data = new CustomPoint();

        BigDecimal bdwlon = new BigDecimal(InCoordinate.getLocationLongitude());
        BigDecimal bdwlat = new BigDecimal(InCoordinate.getLocationLatitude());
        BigDecimal[] ret = FwConnectUtility.world2Tokyo(bdwlat, bdwlon);

        long lat;
        long lon;

        BigDecimal scale = new BigDecimal(3600000); //0.001秒単位

        BigDecimal tlat = ret[0].multiply(scale);
        lat = tlat.intValue();

        BigDecimal tlon = ret[1].multiply(scale);
        lon = tlon.intValue();

        data.setName(InCoordinate.getLocationName());
        data.setLat(lat);
        data.setLon(lon);
        data.setAddr(InCoordinate.getAddress());
        data.setTel(null);

        return data;
    }

    /**
     * Saves map settings only when resetRouteOverall() returns false and getRoadScaleType() is
     * false, then calls MC.setIsMapInit(false), clears NaviIF data and finishes the activity.
     */
    private void finishApp() {
        boolean bRoute = resetRouteOverall();

        //道路種別表示切り替え
        if( false == bRoute ) {
            if( false == MapModel.getInstance().getRoadScaleType() ) {
                MapModel.getInstance().writeMapSetting();
            }
        }

        if( MC != null ){
            MC.setIsMapInit(false);
        }

        //キャッシュクリア
        zLog.d("LinkData", "cache Clear : " + NaviIF.GetNaviIFObj().NaviIF_DI_ClearData());

        finish();
    }

    //DAモード時の初期設定
    private void daInitSetting() {
        // Recentres only when checkIsDA() is true and MC.isMapInit() is true.
        if (false == activity.checkIsDA()) return;

        if( true == MC.isMapInit() ) {
            current_position();
        }
    }

    protected void releaseImageView() {
        // Clears only the arrow view held in TBTImage, that is, whichever panel set it last.
        if (TBTImage != null) {
            TBTImage.setImageResource(0);
        }
    }

    //DAモードで現在地から指定地点までの経路探索を開始する
    public boolean startDARouteCalc(CustomPoint endPoint) {
        // Replaces all route points with the current position and endPoint, then asks the
        // activity's action to reroute. The progress dialog appears only with a network
        // connection; true means the request was accepted.
        MainActivity activity = (MainActivity)getController().getActivity();
        current_position();
        RouteGuideModel.sharedManager().setPlanRoutedelegate(this);

        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.removeAllElements();

        //	現在地
        CustomPoint startPoint = MapModel.getInstance().setCurrentPoint();
        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.add(startPoint);

        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.add(endPoint);

        RouteGuideModel.sharedManager().isRoute = true;
        if(activity.getAction().kickManualReroute(false)==PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
            if (NetManager.isNetworkAvailable(getController().getActivity())) {
                zLog.d("MapAction", "KickManualReroute Request is O.K.");
                getController().showDialog("INP_MSGD-021");
            }
            return true;
        }
        PlanRouteModelDeletgate.PR_RESULT result = PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG;
        return false;
    }

    /**
     * 交通情報共通ダイアログ表示処理 災害情報(経路探索情報)対応<BR>
     * @param staticAccidentInfoData_Route
     */
    @Override
    public void disasterDialogGuiding(TaldevoAccidentInfoData staticAccidentInfoData_Route) {
        // During guidance, or when checkIsDA() is true, the hazard is checked now; otherwise it is
        // kept in MapAction's static field for later.
        if (RouteGuideModel.sharedManager().isGuide() || activity.checkIsDA()) {
            zLog.d("InpMapd001Action", "isGuide_chkHazardInfo(accidentInfoList)");
            chkHazardInfo(staticAccidentInfoData_Route);
        } else if (!RouteGuideModel.sharedManager().isGuide()) {
            // 案内中でなければ保持しておく
            zLog.d("MapAction", "Not Guidance : HazardInfo Wait");
            MapAction.staticAccidentInfoData_Route = staticAccidentInfoData_Route;
        }
    }

    /**
     * The callbacks from here through remakeAddressWindow have empty bodies, so those
     * notifications change nothing on this screen.
     */
    public void didResultOk(int code) {
    }

    public void didResultCansel(int code) {
    }

    public void didResultYes(int code) {
    }

    public void didResultNo(int code) {
    }

    public void didWebDialogNetworkWebDialogError(int code) {
    }

    public void didHighlinghtButton(Button button) {
    }

    public void didUnhighlightButton(Button button) {
    }

    @Override
    public void setPOILocation() {

    }

    public void onSuspend() {
    }

    public void remakeAddressWindow() {
    }

    /**
     * 位置検索結果から経路探索を開始する
     */
    private class RoutePointSearchComplete implements Observer {

        /**
         * Called for each search notification. On a valid result, the last returned point starts a
         * route search and the model's results are cleared.
         */
        @Override
        public void update(Observable observable, Object data) {
            zLog.d("Start");
            if (CheckResult(data)) {
                ArrayList<CustomPoint> arr = LocationSearchModel.getInstance().GetPoint();
                if (arr != null) {
                    CustomPoint point = arr.get(arr.size() - 1);    //位置検索は何ヶ所でも取得してしまったので最後のデータ使用
                    StartRouteSearch(point);
                    LocationSearchModel.getInstance().RemoveResult();
                } else {
                    zLog.e("取得失敗");
                    return;
                }
            }
            zLog.d("End");
        }
    }






    /**
     * AsyncTask whose doInBackground runs on a worker thread while onPreExecute and onPostExecute
     * run on the UI thread; both UI-side steps hold lockHighwayInfo.
     */
    private class HighwayListUpdateTask extends AsyncTask<Object, String, List<HighwayInfo>> {

        @Override
        protected void onPreExecute() {
            // Bitmaps queued by the previous merge are recycled before this update starts.
            synchronized (lockHighwayInfo) {
                // SAPA情報画像の開放
                if ( deleteSAPAService.size() > 0 ) {
                    for (Bitmap destroy : deleteSAPAService) {
                        destroy.recycle();
                    }
                    deleteSAPAService.clear();
                }
            }
        }

        @Override
        protected List<HighwayInfo> doInBackground(Object... params) {
            zLog.d("MapAction", "HighwayListUpdateTask START");
            // Lowers the worker's priority below the normal background level.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
            List<HighwayInfo> highwayInfo = null;

            // The current adapter is passed so the model can work from it; any exception yields
            // null.
            try {
                //Elementのリストを取得
                highwayInfo = RouteGuideModel.sharedManager().getOnePointHighwayData(HighwayList);
            } catch ( Exception ex ) {
                zLog.d("MapAction", "showHighwayInfo doInBackground Exception:" + ex.toString());
            }
            return highwayInfo;
        }

        @Override
        protected void onPostExecute(List<HighwayInfo> highwayInfo) {
            // A null result leaves the panel as it is. With an adapter, rows are merged in place;
            // without one, a new adapter is built only if highway guidance is still on and no
            // removal happened in the meantime.
            synchronized (lockHighwayInfo) {
                try {
                    if (highwayInfo == null) {
                        highwayListUpdateTask = null;
                        return;
                    }

                    if (HighwayList != null) {
                        boolean addElement = false;
                        for (int i = 0; i < highwayInfo.size(); i++) {
                            HighwayInfo list = highwayInfo.get(i);
                            // Index by index, an unequal row is swapped for the new one. If the
                            // old row was flagged equalsHighwayInfo only the flag is reset;
                            // otherwise its bitmaps are queued for recycling. Extra new rows are
                            // appended.
                            if (i < HighwayList.getCount()) {
                                HighwayInfo item = HighwayList.getItem(i);
                                //ListViewのitemと一致するか確認
                                if (false == item.equals(list)) {
                                    //Listのitemを削除し、最新の内容と置き換えを行う
                                    HighwayList.remove(item);
                                    HighwayList.insert(list, i);

                                    //更新リスト作成時にequalがtrueの場合、比較し元々あるListのitemのequalをfalseに戻す
                                    if (item.equalsHighwayInfo) {
                                        item.equalsHighwayInfo = false;
                                    } else {
                                        // 交差点情報は削除せずSA/PAサービスアイコン情報削除
                                        if (item.SAPAService != null && item.SAPAServiceNum > 0) {
                                            for (int x = 0; x < item.SAPAService.size(); x++) {
                                                deleteSAPAService.add(item.SAPAService.get(x));
                                            }
                                            item.SAPAService = null;
                                        }
                                    }
                                }
                            } else {
                                HighwayList.add(list);
                                addElement = true;
                            }
                        }

                        //新しいリスト数が元リストより少ない場合、差分を削除
                        for (int i = HighwayList.getCount() - 1; i >= highwayInfo.size(); i--) {
                            HighwayInfo item = HighwayList.getItem(i);

                            HighwayList.remove(item);

                            if (item.SAPAService != null && item.SAPAServiceNum > 0) {
                                for (int x = 0; x < item.SAPAService.size(); x++) {
                                    deleteSAPAService.add(item.SAPAService.get(x));
                                }
                                item.SAPAService = null;
                            }
                        }

                        //要素追加時はリスト末尾を選択
                        if (addElement) {
                            listview.setSelection(HighwayList.getCount());
                        }

                        //常時ガイド画面以外なら
                        if (simpleModeFlag == false){
                            // A hidden panel is made visible, and its dependants repositioned,
                            // only by the first merge that finds it hidden.
                            if (HighwayListView.getVisibility() != View.VISIBLE) {
                                HighwayListView.setVisibility(View.VISIBLE);

                                //ガイド表示位置の更新
                                topView.findViewById(getGuideWidgetId()).setVisibility(View.GONE);
                                topView.findViewById(getGuideWidgetId()).setVisibility(View.VISIBLE);

                                //実写案内図の更新
                                if (AttentionImageView != null) {
                                    removeReal3Dinfo();
                                    AddReal3DInfo();
                                }

                                //コンパスの表示位置更新
                                moveCompass();
                                moveActiveLaneGuide();
                                moveMapCenterPoint();
                            }
                        }

                    } else {

                        if( highwayState != HighwayState.FINISH && removeHighWayRun == false) {
                            //Highwayリスト作成
                            HighwayList = new ListViewCastamCell(activity.getApplicationContext(), R.layout.inp_rgdp_006, highwayInfo);
                            HighwayList.setOrientation(topView.getResources().getConfiguration().orientation);

                            //Highwayリスト表示追加
                            highwayListViewStart(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        }else{
                            // When no list is built, the flag is reset and every fetched bitmap
                            // recycled.
                            removeHighWayRun = false;
                            //リストを作成しない場合は取得した画像を開放
                            for (HighwayInfo info : highwayInfo) {
                                if (info != null && info.SAPAService != null && info.SAPAServiceNum > 0) {
                                    for (Bitmap Destroy : info.SAPAService) {
                                        Destroy.recycle();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    zLog.d("MapAction", "showHighwayInfo onPostExecute Exception:" + ex.toString());
                    HighwayListView = null;
                }
                // Clearing the reference lets showHighwayInfo start the next update.
                highwayListUpdateTask = null;
            }
            super.onPostExecute(highwayInfo);
        }
    }


}
