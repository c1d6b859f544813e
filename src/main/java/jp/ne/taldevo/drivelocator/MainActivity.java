/*
 * Hosts the app's main screen and routes work between the map and menu screens. At class load it
 * pulls in the native libraries. onCreate fills a static layout-id lookup from
 * ScreenTransitionList, builds a map and a menu navigation controller from those records, and
 * shows the map; ChangedController later swaps between controllers by fragment tag. Key, touch,
 * list, dialog and soft-keyboard events go to every EventKeyListener that has registered. The
 * lifecycle methods turn GPS, background notices, accident-push listening, the map GL surface and
 * DA view capture on and off. Launches carrying a start type, and URI intents for login or logout,
 * are sent to StartActivity or handled in onNewIntent.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomDialogFragment;
import jp.ne.taldevo.drivelocator.UIFramework.DetectableSoftKeyLayout;
import jp.ne.taldevo.drivelocator.UIFramework.EventKeyListener;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoApplication;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.PageChangeAction;
import jp.ne.taldevo.drivelocator.UIFramework.UINavigationController;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpDaLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.daConnect.BaseNormalMsgActivity;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DANavigationSound;
import jp.ne.taldevo.drivelocator.daConnect.Global;
import jp.ne.taldevo.drivelocator.daConnect.ViewCaptureHandler;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.map.DemoAction;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.InpMapd008Action;
import jp.ne.taldevo.drivelocator.map.InpMapd009Action;
import jp.ne.taldevo.drivelocator.map.InpMapd010Action;
import jp.ne.taldevo.drivelocator.map.InpMapd011Action;
import jp.ne.taldevo.drivelocator.map.InpMapd015Action;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.map.MapFragmentController;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.map.SubstanceMapAction;
import jp.ne.taldevo.drivelocator.menu.Conf003Action;
import jp.ne.taldevo.drivelocator.menu.Conf004_1Action;
import jp.ne.taldevo.drivelocator.menu.Conf004_2Action;
import jp.ne.taldevo.drivelocator.menu.Conf004_3Action;
import jp.ne.taldevo.drivelocator.menu.Conf004_4Action;
import jp.ne.taldevo.drivelocator.menu.Conf004_5Action;
import jp.ne.taldevo.drivelocator.menu.Conf006Action;
import jp.ne.taldevo.drivelocator.menu.Conf008_1Action;
import jp.ne.taldevo.drivelocator.menu.Conf008_2Action;
import jp.ne.taldevo.drivelocator.menu.Conf008_3Action;
import jp.ne.taldevo.drivelocator.menu.Conf008_4Action;
import jp.ne.taldevo.drivelocator.menu.Conf008_5Action;
import jp.ne.taldevo.drivelocator.menu.Conf010Action;
import jp.ne.taldevo.drivelocator.menu.Conf011Action;
import jp.ne.taldevo.drivelocator.menu.Conf020Action;
import jp.ne.taldevo.drivelocator.menu.Conf020_1Action;
import jp.ne.taldevo.drivelocator.menu.Conf021Action;
import jp.ne.taldevo.drivelocator.menu.Conf036Action;
import jp.ne.taldevo.drivelocator.menu.Conf039Action;
import jp.ne.taldevo.drivelocator.menu.DebugModeAction;
import jp.ne.taldevo.drivelocator.menu.FirstContactSolicitationAction;
import jp.ne.taldevo.drivelocator.menu.Info001_1Action;
import jp.ne.taldevo.drivelocator.menu.Info001_2Action;
import jp.ne.taldevo.drivelocator.menu.InpConf001Action;
import jp.ne.taldevo.drivelocator.menu.InpConf002Action;
import jp.ne.taldevo.drivelocator.menu.InpConf003Action;
import jp.ne.taldevo.drivelocator.menu.InpConf008Action;
import jp.ne.taldevo.drivelocator.menu.InpConf009Action;
import jp.ne.taldevo.drivelocator.menu.InpConf010Action;
import jp.ne.taldevo.drivelocator.menu.InpConf011Action;
import jp.ne.taldevo.drivelocator.menu.InpConf012Action;
import jp.ne.taldevo.drivelocator.menu.InpConf015Action;
import jp.ne.taldevo.drivelocator.menu.InpConf016Action;
import jp.ne.taldevo.drivelocator.menu.InpConf018Action;
import jp.ne.taldevo.drivelocator.menu.InpConf019Action;
import jp.ne.taldevo.drivelocator.menu.InpConf020Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu001Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu002Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu003Action;
import jp.ne.taldevo.drivelocator.menu.InpMenu004Action;
import jp.ne.taldevo.drivelocator.menu.InpRgdp002Action;
import jp.ne.taldevo.drivelocator.menu.InpRgdp008Action;
import jp.ne.taldevo.drivelocator.menu.InpRgdp009Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch003Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch008Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch009Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch010Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch011Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch012Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch013Action;
import jp.ne.taldevo.drivelocator.menu.InpSrch017Action;
import jp.ne.taldevo.drivelocator.menu.TaldevoProbeProxy;
import jp.ne.taldevo.drivelocator.menu.Mapd030Action;
import jp.ne.taldevo.drivelocator.menu.Mapd055Action;
import jp.ne.taldevo.drivelocator.menu.MenuFragmentController;
import jp.ne.taldevo.drivelocator.menu.Rgdp001Action;
import jp.ne.taldevo.drivelocator.menu.Rgdp030Action;
import jp.ne.taldevo.drivelocator.menu.Rgdp033Action;
import jp.ne.taldevo.drivelocator.menu.Rgdp035Action;
import jp.ne.taldevo.drivelocator.menu.Rgdp047Action;
import jp.ne.taldevo.drivelocator.menu.SearchResultListAction;
import jp.ne.taldevo.drivelocator.menu.SolicitationAction;
import jp.ne.taldevo.drivelocator.menu.Srch020Action;
import jp.ne.taldevo.drivelocator.menu.Srch030Action;
import jp.ne.taldevo.drivelocator.menu.Srch040Action;
import jp.ne.taldevo.drivelocator.menu.Srch046Action;
import jp.ne.taldevo.drivelocator.menu.Srch052Action;
import jp.ne.taldevo.drivelocator.menu.UsePolicyAction;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.FavoriteModel;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.AudioGuidancePlayer;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.gps.MyLocationListener;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.purchase.PurchasedItemReq;
import jp.ne.taldevo.drivelocator.search.InpSrch006Action;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.drivelocator.push.accident.AccidentAlertChecker;

/**
 * Several members used below, such as isStartCapture, getConn, getMainActivityFinishFlg and the
 * beep methods, come from the base class rather than from this one.
 */
public class MainActivity extends BaseNormalMsgActivity{
	// Used to load the 'drivelocator' library on application startup.
	
	static {
        // Both libraries load once, when the class is first initialized, before any instance
        // exists. The shared C++ runtime is loaded ahead of the library that follows it. If either
        // library cannot be found, UnsatisfiedLinkError is thrown here and the class cannot be
        // used.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("drivelocator");
    }
	
	private static final String TAG = "MainActivity";
		
	/** ビューキャプチャ */
	public static final int VIEW_CAPTURE                  	= 3;

    /** ビューキャプチャハンドラ */
	private ViewCaptureHandler viewCaptureHandler 			= null;
	
	/**
	 * Map screen action stored by setActtion(InpMapd001Action) and read by getAction. It stays
	 * null until that setter runs, and receiveAccidentInfo depends on it being set.
	 */
	private InpMapd001Action action = null;
	
	/**
	 * Public, and also written by the setActtion(InpMapd011Action) overload.
	 */
	public InpMapd011Action weatherAction = null;
		
	/** InpRgdp002Action */
	private InpRgdp002Action routeAction 							= null;
	
	/** 事故情報 */
	private List<TaldevoAccidentInfo> accidentInfos 	= null;
	
	/**
	 * Static, so its value is shared by every instance and outlives any one activity.
	 */
	public static boolean gotorgdp002 = false;
	/**
	 * Set to true only by onActivityResult when both the request code and the result code are 145.
	 * It is read back through getIsDialogSafetyButton.
	 */
	private boolean isDialogSafetyButton = false;
	
	/**
	 * Looked up once in onCreate and given the soft-key listener at the bottom of the class. The
	 * null check there keeps the listener from being attached twice.
	 */
	private DetectableSoftKeyLayout dLayout;

	/**
	 * daMessageBase copies inpmapd001 once, at the moment a LayOut is built. setView therefore
	 * creates a new LayOut after it stores a new frame, so the copy is never stale.
	 */
	public class LayOut{
    	public final FrameLayout daMessageBase = MainActivity.this.inpmapd001;
    }

    /**
     * Stays null until setView is called.
     */
    public LayOut layout = null;
    
    
	/**
	 * Captured once in onCreate. onConfigurationChanged does not refresh it.
	 */
	public int orientation;						// 画面の向き
	
	/**
	 * Cleared in onActivityResult when the rotationDialog request returns RESULT_OK.
	 */
	private boolean isShowDialog = false;		// ダイアログ表示中か否か
	/**
	 * Request code matched by the rotationDialog case in onActivityResult.
	 */
	static final int rotationDialog = 123;          //回転ロックリクエストコード
	
	/**
	 * Four levels are picked from the system font scale in onCreate and onResume: up to 0.85 gives
	 * SMALL, up to 1.0 NORMAL, up to 1.15 LARGE, and anything above that XLARGE.
	 */
	public final int SETTING_FONT_SIZE_SMALL = -1;		// 文字サイズ:小
	public final int SETTING_FONT_SIZE_NORMAL = 0;	// 文字サイズ:標準
	public final int SETTING_FONT_SIZE_LARGE = 1;		// 文字サイズ:大
	public final int SETTING_FONT_SIZE_XLARGE = 2;	// 文字サイズ:特大
	/**
	 * Holds NORMAL until onCreate reads the system font scale. getSettingFontSize returns it.
	 */
	private int mSettingFontSize = SETTING_FONT_SIZE_NORMAL;									// 文字サイズ
	
	public boolean reviewDialogFlg = false;

	private boolean probeModuleBackgroundFlag = false;
	/**
	 * Last result handed in through SetFragmentResult. It is only replaced, never cleared, so
	 * readers get the most recent one.
	 */
	protected FragmentResult mFragmentResult  = null;
	/**
	 * Set together with fragmentNo in setCallback.
	 */
	protected ZdcCallback mCallback = null;
	/**
	 * Stack number read from the KEY_STACK_NO argument of the fragment passed to setCallback, or 0
	 * when no fragment is given.
	 */
	protected int fragmentNo = 0;
	
	/**
	 * ChangedController has its own cases for MAP, DASH and NAVI; MENU and ERROR both fall into
	 * its menu branch. getViewTypeFromLayoutID returns TYPE_ERROR for any layout id that is not in
	 * the table.
	 */
	public enum ViewType{
		TYPE_MENU,
		TYPE_MAP,
		TYPE_DASH,
		TYPE_NAVI,
		TYPE_ERROR
	}
	
    /**
     * One record per screen, tying a layout resource to its view type, action class, header button
     * resources, screen id string, display name and the remake-layout flag. Records are looked up
     * by layoutId.
     */
    public class ScreenTransition implements Comparable {
    	
    	/**
    	 * Key in the screenTransitions SparseArray and the only field compareTo looks at.
    	 */
    	private int layoutId = -1;
    	private ViewType viewType = ViewType.TYPE_MENU;
    	private Class<?> actionClass;
    	/**
    	 * The header ids are stored exactly as given. The table uses -1 and -2 in some entries,
    	 * and the lookup getters return -1 when a layout is unknown.
    	 */
    	private int headerLeftButtonId;
    	private int headerRightButtonId;
    	/**
    	 * Only the nine-argument constructor sets this from the table; the eight-argument one
    	 * always stores -1.
    	 */
    	private int headerRightTextButtonId;
    	private String layoutStrId;
    	private String layoutName;
    	/**
    	 * Copied into the KEY_NEED_REAMKE_LAYOUT bundle entry when onCreate builds the top
    	 * controllers.
    	 */
    	private boolean isNeedRemakeLayout;
    	
    	/**
    	 * Used by table entries that pass a string resource as the right-hand text button, for
    	 * example R.string.header_btntext_edit for RGDP_001.
    	 */
    	public ScreenTransition(int layoutId, ViewType viewType, 
				Class<?> actionClass,
				int headerLeftButtonId,
				int headerRightButtonId,
				int headerRightTextButtonId,
				String layoutStrId,
				String layoutName,
				boolean isNeedRemakeLayout) {
    		this.layoutId = layoutId;
    		this.viewType = viewType;
    		this.actionClass = actionClass;
    		this.headerLeftButtonId = headerLeftButtonId;
    		this.headerRightButtonId = headerRightButtonId;
    		this.headerRightTextButtonId = headerRightTextButtonId;
    		this.layoutStrId = layoutStrId;
    		this.layoutName = layoutName;
    		this.isNeedRemakeLayout = isNeedRemakeLayout;
    	}
    	
    	/**
    	 * Leaves headerRightTextButtonId at -1, the same value
    	 * getHeaderRightTextButtonIdFromLayoutID returns for a layout it does not know.
    	 */
    	public ScreenTransition(int layoutId, ViewType viewType, 
				Class<?> actionClass,
				int headerLeftButtonId,
				int headerRightButtonId,
				String layoutStrId,
				String layoutName,
				boolean isNeedRemakeLayout) {
    		this.layoutId = layoutId;
    		this.viewType = viewType;
    		this.actionClass = actionClass;
    		this.headerLeftButtonId = headerLeftButtonId;
    		this.headerRightButtonId = headerRightButtonId;
    		this.headerRightTextButtonId = -1;
    		this.layoutStrId = layoutStrId;
    		this.layoutName = layoutName;
    		this.isNeedRemakeLayout = isNeedRemakeLayout;
    	}
    	
		/**
		 * Orders records by ascending layoutId using subtraction. Passing anything other than a
		 * ScreenTransition throws ClassCastException at the cast.
		 */
		@Override
		public int compareTo( Object obj ) {
			ScreenTransition st = (ScreenTransition)obj;
			return this.layoutId - st.layoutId;
		}
    }
    
    /**
     * Position in this array matters to the index-based getters getLayoutId, getLayoutStrId and
     * getLayoutName; index 0 is the current-location map. Some action classes appear more than
     * once, for example InpMapd005Action, DemoAction, Rgdp047Action and InpMapd011Action, so
     * screens are told apart by layoutId and not by their action class. If two entries ever shared
     * a layoutId, the later one would replace the earlier one in the lookup map.
     */
    public final ScreenTransition[] ScreenTransitionList = new ScreenTransition[] {
    	// MAP
    	new ScreenTransition(R.layout.inp_mapd_001, ViewType.TYPE_MAP, SubstanceMapAction.class,								-1, -1, "MAPD_001", "現在地", true),
    		new ScreenTransition(R.layout.mapd_030, ViewType.TYPE_MENU, Mapd030Action.class, 							R.xml.r_01_header_header_arrow, -1, "MAPD_030", "お気に入り", true),
    		new ScreenTransition(R.layout.inp_mapd_004, ViewType.TYPE_MAP, InpMapd004Action.class, 					R.xml.r_01_header_header_arrow, R.xml.r_01_header_clear, "MAPD_050", "検索結果", true),
    		new ScreenTransition(R.layout.inp_mapd_005, ViewType.TYPE_MAP, InpMapd005Action.class, 					R.xml.r_01_header_clear, -1, "MAPD_051", "地点詳細", true),
    		new ScreenTransition(R.layout.inp_mapd_006, ViewType.TYPE_MAP, InpMapd005Action.class, 					R.xml.r_01_header_header_arrow, -1, "MAPD_052", "POI詳細", true),
    		new ScreenTransition(R.layout.mapd_055, ViewType.TYPE_MAP, Mapd055Action.class, 	R.xml.r_01_header_header_arrow, -1, "MAPD_055", "POI詳細（D2D）", true),
    	// MENU
    	new ScreenTransition(R.layout.conf_021, ViewType.TYPE_MENU, Conf021Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_021", "地図設定", true),
    	new ScreenTransition(R.layout.conf_020, ViewType.TYPE_MENU, Conf020Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_020", "アプリについて", false),
    	new ScreenTransition(R.layout.conf_020_1, ViewType.TYPE_MENU, Conf020_1Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_020_1", "特定商取引法に基づく表記", false),
    	new ScreenTransition(R.layout.conf_036, ViewType.TYPE_MENU, Conf036Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_036", "利用規約", false),
    	new ScreenTransition(R.layout.conf_039, ViewType.TYPE_MENU, Conf039Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_039", "プライバシーポリシー", false),
    	new ScreenTransition(R.layout.conf_003, ViewType.TYPE_MENU, Conf003Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_003", "アイコン詳細の表示設定", false),
    	new ScreenTransition(R.layout.conf_004_1, ViewType.TYPE_MENU, Conf004_1Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_004_1", "ガソリンスタンド", false),
    	new ScreenTransition(R.layout.conf_004_2, ViewType.TYPE_MENU, Conf004_2Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_004_2", "駐車場", false),
    	new ScreenTransition(R.layout.conf_004_3, ViewType.TYPE_MENU, Conf004_3Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_004_3", "コンビニ", false),
   		new ScreenTransition(R.layout.conf_004_4, ViewType.TYPE_MENU, Conf004_4Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_004_4", "ファミレス", false),
   		new ScreenTransition(R.layout.conf_004_5, ViewType.TYPE_MENU, Conf004_5Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_004_5", "ファーストフード", false),
   		new ScreenTransition(R.layout.conf_006, ViewType.TYPE_MENU, Conf006Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_006", "初期化", false),
   		new ScreenTransition(R.layout.conf_008_1, ViewType.TYPE_MENU, Conf008_1Action.class,    				R.xml.r_01_header_header_arrow, -1, "CONF_008_1", "ブランド選択", false),
   		new ScreenTransition(R.layout.conf_008_2, ViewType.TYPE_MENU, Conf008_2Action.class, 					R.xml.r_01_header_header_arrow, -1, "CONF_008_2", "ブランド選択", false),
   		new ScreenTransition(R.layout.conf_008_3, ViewType.TYPE_MENU, Conf008_3Action.class,   				R.xml.r_01_header_header_arrow, -1, "CONF_008_3", "ストア選択", false),
   		new ScreenTransition(R.layout.conf_008_4, ViewType.TYPE_MENU, Conf008_4Action.class,    				R.xml.r_01_header_header_arrow, -1, "CONF_008_4", "ブランド選択", false),
   		new ScreenTransition(R.layout.conf_008_5, ViewType.TYPE_MENU, Conf008_5Action.class,    				R.xml.r_01_header_header_arrow, -1, "CONF_008_5", "ブランド選択", false),
   		new ScreenTransition(R.layout.conf_010, ViewType.TYPE_MENU, Conf010Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_010", "アカウント", false),
   		new ScreenTransition(R.layout.conf_011, ViewType.TYPE_MENU, Conf011Action.class, 						R.xml.r_01_header_header_arrow, -1, "CONF_011", "アカウント", false),
   		new ScreenTransition(R.layout.solicitation, ViewType.TYPE_MENU, SolicitationAction.class,                R.xml.r_01_header_header_arrow, -1, "", "有料機能について", false),
   		new ScreenTransition(R.layout.firstcontact_solicitation, ViewType.TYPE_MENU, FirstContactSolicitationAction.class,           		R.xml.r_01_header_header_arrow, -1, "", "有料機能について", false),
   		new ScreenTransition(R.layout.use_policy, ViewType.TYPE_MENU, UsePolicyAction.class,                     R.xml.r_01_header_header_arrow, -1, "", "利用規約(必ずお読みください)", false),
   	// MENU NEW
    	new ScreenTransition(R.layout.inp_menu_001 , ViewType.TYPE_MENU, InpMenu001Action.class,		R.xml.r_01_header_header_arrow, -2, "MENU_001", "検索メニュー", true),
		new ScreenTransition(R.layout.inp_menu_002 , ViewType.TYPE_MENU, InpMenu002Action.class,		R.xml.r_01_header_header_arrow, -2, "MENU_002", "internaviメニュー", true),
		new ScreenTransition(R.layout.inp_menu_003 , ViewType.TYPE_MENU, InpMenu003Action.class,		R.xml.r_01_header_header_arrow, -2, "MENU_003", "設定メニュー", true),
		new ScreenTransition(R.layout.inp_menu_004 , ViewType.TYPE_MENU, InpMenu004Action.class,		R.xml.r_01_header_header_arrow, -2, "MENU_004", "案内メニュー", true),
		new ScreenTransition(R.layout.rgdp_001     , ViewType.TYPE_MAP,   Rgdp001Action.class, 			R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "RGDP_001", "ルート検索", true),
		new ScreenTransition(R.layout.rgdp_006     , ViewType.TYPE_MAP,   DemoAction.class,				-1, -1, "RGDP_006", "デモ走行", true),
		new ScreenTransition(R.layout.rgdp_030     , ViewType.TYPE_MENU,   Rgdp030Action.class, 		R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "RGDP_030", "ルート行程", true),
		new ScreenTransition(R.layout.rgdp_033     , ViewType.TYPE_MENU,   Rgdp033Action.class, 		R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_decision, "RGDP_033", "ルートの保存", false),
		new ScreenTransition(R.layout.rgdp_035     , ViewType.TYPE_MENU,   Rgdp035Action.class, 		R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_decision, "RGDP_035", "Myルート", false),
		new ScreenTransition(R.layout.rgdp_047     , ViewType.TYPE_MENU,   Rgdp047Action.class, 		R.xml.r_01_header_header_arrow, -1, "RGDP_047", "ご利用上の注意（必読）", false),
		new ScreenTransition(R.layout.rgdp_047_navi     , ViewType.TYPE_MENU,   Rgdp047Action.class,    R.xml.r_01_header_header_arrow, -1, "RGDP_047", "ご利用上の注意（必読）", false),
		new ScreenTransition(R.layout.info_001_1     , ViewType.TYPE_MENU,   Info001_1Action.class, 		R.xml.r_01_header_header_arrow, -1, "INFO_001_1", "お知らせ", false),
		new ScreenTransition(R.layout.info_001_2     , ViewType.TYPE_MENU,   Info001_2Action.class, 		R.xml.r_01_header_header_arrow, -1, "INFO_001_2", "お知らせ", false),
		new ScreenTransition(R.layout.inp_srch_003     , ViewType.TYPE_MENU,   InpSrch003Action.class, 	R.xml.r_01_header_header_arrow, -1, "SRCH_010", "その他", false),
		new ScreenTransition(R.layout.srch_020     , ViewType.TYPE_MAP,   Srch020Action.class, 			R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "SRCH_020", "目的地履歴", true),
		new ScreenTransition(R.layout.srch_030     , ViewType.TYPE_MENU,   Srch030Action.class, 		R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "SRCH_030", "お気に入り", false),
		new ScreenTransition(R.layout.srch_040     , ViewType.TYPE_MAP,   Srch040Action.class, 			R.xml.r_01_header_header_arrow, -1, "SRCH_040", "住所", true),
		new ScreenTransition(R.layout.srch_046     , ViewType.TYPE_MAP,   Srch046Action.class, 			R.xml.r_01_header_header_arrow, -1, "SRCH_046", "地図から", true),
		new ScreenTransition(R.layout.search_result_list     , ViewType.TYPE_MENU,   SearchResultListAction.class,             	R.xml.r_01_header_header_arrow, -2, "SRCH_051", "検索結果リスト", true),
		new ScreenTransition(R.layout.srch_052     , ViewType.TYPE_MENU,   Srch052Action.class, 	-1, -1, "SRCH_052", "エリア検索", true),
		new ScreenTransition(R.layout.debug_mode   , ViewType.TYPE_MENU,   DebugModeAction.class, 	R.xml.r_01_header_header_arrow, -1, "", "デバッグモード", false),
		new ScreenTransition(R.layout.inp_mapd_008, ViewType.TYPE_MAP, InpMapd008Action.class, 					R.xml.r_01_header_clear, -1, "", "規制詳細", true),
		new ScreenTransition(R.layout.inp_conf_008     , ViewType.TYPE_MENU,   InpConf008Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-008", "安否確認システム", false),
		new ScreenTransition(R.layout.inp_conf_009     , ViewType.TYPE_MENU,   InpConf009Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-009", "位置付き安否連絡", false),
		new ScreenTransition(R.layout.inp_conf_010     , ViewType.TYPE_MENU,   InpConf010Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-010", "安否確認システム登録", false),
		new ScreenTransition(R.layout.inp_conf_011     , ViewType.TYPE_MENU,   InpConf011Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-011", "車両設定", false),
		new ScreenTransition(R.layout.inp_conf_012     , ViewType.TYPE_MENU,   InpConf012Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-012", "車両を追加", false),
		new ScreenTransition(R.layout.inp_conf_018     , ViewType.TYPE_MENU,   InpConf018Action.class, R.xml.r_01_header_header_arrow, -1, "INP_CONF-018", "車両追加（登録済）", false),
		new ScreenTransition(R.layout.inp_mapd_011     , ViewType.TYPE_MENU,   InpMapd011Action.class, R.xml.r_01_header_header_arrow, -1, "INP_MAPD-011", "周辺天気", false),
		new ScreenTransition(R.layout.inp_mapd_012     , ViewType.TYPE_MENU,   InpMapd011Action.class, R.xml.r_01_header_header_arrow, -1, "INP_MAPD-012", "警報・注意報", false),
		new ScreenTransition(R.layout.inp_rgdp_002     , ViewType.TYPE_MAP,   InpRgdp002Action.class, 	R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "INP_RGDP-002", "ルート探索", true),
		new ScreenTransition(R.layout.inp_rgdp_009     , ViewType.TYPE_MENU,   InpRgdp009Action.class,  	R.xml.r_01_header_header_arrow, -1, "INP_RGDP-009", "ルート編集", true),
		new ScreenTransition(R.layout.inp_rgdp_008     , ViewType.TYPE_MENU,   InpRgdp008Action.class, 	R.xml.r_01_header_header_arrow, -1, R.string.header_btntext_edit, "INP_RGDP-008", "ルート行程", true),
		new ScreenTransition(R.layout.inp_rgdp_003     , ViewType.TYPE_MAP,   DemoAction.class,		-1, -1, "INP_RGDP-003", "デモ走行", true),
		new ScreenTransition(R.layout.inp_conf_002     , ViewType.TYPE_MENU,   InpConf002Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_CONF-002", "ユーザーサポート", false),
		new ScreenTransition(R.layout.inp_conf_003     , ViewType.TYPE_MENU,   InpConf003Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_CONF-003", "地図設定", true),
		new ScreenTransition(R.layout.inp_conf_015     , ViewType.TYPE_MENU,   InpConf015Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_CONF-015", "アプリ設定", false),
		new ScreenTransition(R.layout.inp_conf_020     , ViewType.TYPE_MENU,   InpConf020Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_CONF-020", "車両削除", false),
		new ScreenTransition(R.layout.inp_conf_019     , ViewType.TYPE_MENU,   InpConf019Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_CONF-019", "車両設定(削除)", false),
		new ScreenTransition(R.layout.inp_srch_010     , ViewType.TYPE_MENU,   InpSrch010Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_SRCH_010", "駐車場セレクト", false),
		new ScreenTransition(R.layout.inp_srch_011     , ViewType.TYPE_MENU,   InpSrch011Action.class, 	R.xml.r_01_header_header_arrow, -1, "INP_SRCH_011", "二輪駐車場セレクト", false),
		new ScreenTransition(R.layout.inp_srch_012     , ViewType.TYPE_MENU,   InpSrch012Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH_012", "地点履歴", false),
		new ScreenTransition(R.layout.inp_srch_013     , ViewType.TYPE_MENU,   InpSrch013Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH_013", "検索の優先順", false),
		new ScreenTransition(R.layout.inp_mapd_009     , ViewType.TYPE_MAP,   InpMapd009Action.class, R.xml.r_01_header_header_arrow, -1, "InpMapd009", "降雨・降雪マップ", true),
		new ScreenTransition(R.layout.inp_conf_001     , ViewType.TYPE_MENU,   InpConf001Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_CONF-001", "ナビ設定", true),
		new ScreenTransition(R.layout.inp_conf_016     , ViewType.TYPE_MENU,   InpConf016Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_CONF-016", "ナビゲーションオプション", false),
		new ScreenTransition(R.layout.inp_srch_008     , ViewType.TYPE_MENU,   InpSrch008Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH-008", "連絡先", false),
		new ScreenTransition(R.layout.inp_srch_009     , ViewType.TYPE_MENU,   InpSrch009Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH-009", "連絡先詳細", false),
		new ScreenTransition(R.layout.inp_srch_017     , ViewType.TYPE_MENU,   InpSrch017Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH-017", "立寄履歴100", false),
		new ScreenTransition(R.layout.inp_srch_006     , ViewType.TYPE_MENU,   InpSrch006Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_SRCH-006", "Myスポット検索結果リスト", false),
		new ScreenTransition(R.layout.inp_mapd_015     , ViewType.TYPE_MAP,   InpMapd015Action.class,     R.xml.r_01_header_header_arrow, -1, "INP_MAPD-015", "通行実績マップ", false),
		new ScreenTransition(R.layout.inp_mapd_010     , ViewType.TYPE_MAP,   InpMapd010Action.class,     R.xml.r_01_header_clear, -1, "INP_MAPD-010", "リモートリスト登録", true),
		new ScreenTransition(R.layout.inp_msgd_001     , ViewType.TYPE_MENU,   PageChangeAction.class,     R.xml.r_01_header_header_arrow, -1, "INP_MSGC-001", "災害情報ダイアログ",true),
	};
    
    /**
     * レイアウトIDと画面遷移情報の対応表
     */
   	private static SparseArray<ScreenTransition> screenTransitions = new SparseArray<ScreenTransition>();
   	/**
   	 * Copies the instance table into the static map, keyed by layoutId. It runs on every onCreate,
   	 * and SparseArray.put replaces any value already stored under the same key, so running it
   	 * again leaves one entry per layout.
   	 */
   	private void setScreenTransitions(){
    	for( ScreenTransition st : ScreenTransitionList ){
    		screenTransitions.put(st.layoutId, st);
    	}
    }
   	
   	/**
   	 * Every *FromLayoutID getter reads through this accessor. It returns the static map, which
   	 * setScreenTransitions has filled.
   	 */
   	private SparseArray<ScreenTransition> getScreenTransitions(){
    	return screenTransitions;
    }
    
	/**
	* キー・タッチ等のイベント通知先リスト
	**/
    private List<EventKeyListener> actionListener=new ArrayList<EventKeyListener>();

    /**
     * Frame handed in through setView and returned by getView.
     */
    private FrameLayout inpmapd001 = null;

	/**
	 * Clears the lock flag in LocalData each time an instance is constructed, before any lifecycle
	 * callback runs.
	 */
	public MainActivity() {
		LocalData.getInstance().setIsLock(false);
	}
	
	/**
	 * Startup order: fill the lookup table, optionally reset map settings, redirect to
	 * StartActivity when required, then set up the window, models and logging. After that it
	 * builds the map controller, puts the menu controller in its place on a named back stack, adds
	 * an empty DASH back-stack entry, and switches back to the map. Map surface, soft-key
	 * detection, external start parameters and DA capture are set up last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any *FromLayoutID call below. Otherwise the bundles would hold "error"
		// titles and empty action class names.
		setScreenTransitions();
		//起動時にコンパス、縮尺、VICSボタンの設定を初期値に戻す
		Intent mainData = getIntent();
		// The extra defaults to false, so a normal launch skips the whole reset block.
		boolean isAppChainWithCarChange = mainData.getBooleanExtra("isAppChainWithCarChange",false);
		if(isAppChainWithCarChange){
			//コンパス、縮尺、VICSボタンの設定を初期値に戻す
			zLog.d("DEBUG>>>", "コンパス、縮尺、VICSボタンの設定を初期値に戻す");
			MapModel mapModel = MapModel.getInstance();
			// 0 is written as the map mode value when settings are reset.
			int defMapMode = 0;
			mapModel.setMapMode(defMapMode);//コンパスを初期値に戻す
			// The default scale comes from an integer resource. It is saved to preferences as a
			// Double and also applied to the live MapModel, so the two agree.
			int defaultScale = AppModel.sharedManager().getApplicationContext().getResources().getInteger(R.integer.MDS_MAP_SCALE);
			Double dDefaultScale = Double.valueOf(defaultScale);
			PreferenceModel.sharedManager().writeDoubleData(dDefaultScale, PreferenceModel.PRE_MAP_SCALE);
			mapModel.setScale(defaultScale);//縮尺を初期値に戻す
			PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_VICS_DISP_KEY);
			mapModel.setVicsStatus();//VICSボタンを初期値に戻す
			//ナビ、地図、各種設定情報を初期化 
			LoginLogoutUtils.delete_naviSettingInfo();
			LoginLogoutUtils.delete_mapSettingInfo();
			LoginLogoutUtils.delete_appSettingInfo();
			LoginLogoutUtils.resetParkingSelect();
			// 保存済みのルート地点をクリアする
			if(InpLocalData.getInstance().getRoutePointArray()!=null){
				// The stored route is cleared and flushed only when one exists, which avoids
				// writing to storage when there is nothing to remove.
				InpLocalData.getInstance().setRoutePointArray(null);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			}
		}
		// super.onCreate runs after the settings reset, so the reset is done before the base class
		// starts.
		super.onCreate(savedInstanceState);
		CommonLib.setBIsBackground(false);

		// Without an application context the models cannot work. Control goes back through
		// StartActivity, and onCreate stops here before any layout is set.
		if(AppModel.sharedManager().getApplicationContext() == null){
			applicationStart();
			return;
		}
		// Intents that carry a start type are also handed to StartActivity; see checkIntentAction.
		if(checkIntentAction()){
			applicationStart();
			return;
		}
		InpLocalData.getInstance().setisLogin(true);
		zLog.d("☆onCreate　savedInstanceState　is "+savedInstanceState);
		setTheme(R.style.NormalTheme);
		Global.getInstance().setContext(this);

		zLog.d("MainActivity#onCreate.onConfigurationChanged");
		// Stores the orientation in effect at creation time only.
		orientation = getResources().getConfiguration().orientation;
		
		Configuration config = getResources().getConfiguration();
		
		// The fullscreen flag is added before setContentView in DA mode.
		if (MapViewManager.getInstance().getisDA()) {
			// DA ステータスバー非表示
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_main);
		
		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		AppModel.sharedManager().InitWithContext(getApplicationContext());
		DebugTools.Initialize(getApplicationContext());

		// While a driving-log playback is active, GPS is left as it is; otherwise it is switched
		// on.
		if (!PreferenceModel.sharedManager().getLogRunPlayState()) {
			zLog.d("MainActivity", "onCreate() -- setGPSState(true)");
			NaviIF.GetNaviIFObj().setGPSState(true);
		}

        // Add monitor
		TaldevoApplication taldevoApplication = (TaldevoApplication)getApplication();
        taldevoApplication.startMonitor();
        
		// The shared dialog Vector is created once per process, while dialogReady is reset to 0 on
		// every onCreate.
		if(CustomDialogFragment.mCdf == null){

			CustomDialogFragment.mCdf = new Vector<>();
		}
		CustomDialogFragment.dialogReady = 0;

		// 1.0 is the fallback when the setting is missing. Example: a scale of 1.1 fails the 0.85
		// and 1.0 tests, passes the 1.15 test, and gives LARGE; a scale of 0.85 gives SMALL.
		float fontScale = Settings.System.getFloat(getContentResolver(),
				Settings.System.FONT_SCALE, 1.0f);
		if (fontScale <= 0.85f) {
			mSettingFontSize = SETTING_FONT_SIZE_SMALL;
		} else if (fontScale <= 1.0f) {
			mSettingFontSize = SETTING_FONT_SIZE_NORMAL;
		} else if (fontScale <= 1.15f) {
			mSettingFontSize = SETTING_FONT_SIZE_LARGE;
		} else {
			mSettingFontSize = SETTING_FONT_SIZE_XLARGE;
		}
		
		// デバッグログ出力ON/OFF
		
        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.DEBUG_OUTPUT_LOG)) {
        	// Log output is turned on only when the stored debug flag is true; it is never turned
        	// off here.
        	zLog.SetouptSetting(true);
        }

		zLog.d("MODEL:"+Build.MODEL);
		// Used only for the log line below.
		Point displaySize = getDisplaySize();
		zLog.d("Display("+displaySize.x + "," + displaySize.y+")");
		
		// Arguments for the map's top screen, taken from the table entry for inp_mapd_001. The
		// stack number is 0 and the replace target is LAYOUT_ALL.
		Bundle bundleMap = new Bundle();
		bundleMap.putString("KEY_TITLE", getLayoutNameFromLayoutID(R.layout.inp_mapd_001));
		bundleMap.putString("KEY_URL", null);
		bundleMap.putString("KEY_PARAM", null);
		bundleMap.putInt("KEY_LAYOUT_ID", R.layout.inp_mapd_001);
		bundleMap.putString("KEY_ACTION_CLASS_NAME", getActionClassNameFromLayoutID(R.layout.inp_mapd_001));
		bundleMap.putString("KEY_CALLBACK_RESULT", null);
		bundleMap.putInt("KEY_STACK_NO", 0);
		bundleMap.putInt("KEY_REPLACE_TARGET", R.id.LAYOUT_ALL);
		bundleMap.putInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID", getHeaderLeftButtonIdFromLayoutID(R.layout.inp_mapd_001));
		bundleMap.putInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID", getHeaderRightButtonIdFromLayoutID(R.layout.inp_mapd_001));
		bundleMap.putBoolean("KEY_NEED_REAMKE_LAYOUT", getRemakeLayoutFromLayoutID(R.layout.inp_mapd_001));
		String mapTag = "MapFragmentControllerTop";
		UINavigationController mapController = new UINavigationController(mapTag, MapFragmentController.class, bundleMap, true);
		// commit only schedules the transaction. executePendingTransactions runs it at once, so
		// the next transaction and the tag lookups below can see the fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.UI_NAVIGATION_CONTENT, mapController, "MapNavigationController").commit();
		getSupportFragmentManager().executePendingTransactions();
		
		
		// Same argument set as the map bundle, but taken from the table entry for the search menu,
		// inp_menu_001.
		Bundle bundleMenu = new Bundle();
		bundleMenu.putString("KEY_TITLE", getLayoutNameFromLayoutID(R.layout.inp_menu_001));
		bundleMenu.putString("KEY_URL", null);
		bundleMenu.putString("KEY_PARAM", null);
		bundleMenu.putInt("KEY_LAYOUT_ID", R.layout.inp_menu_001);
		bundleMenu.putString("KEY_ACTION_CLASS_NAME", getActionClassNameFromLayoutID(R.layout.inp_menu_001));
		bundleMenu.putString("KEY_CALLBACK_RESULT", null);
		bundleMenu.putInt("KEY_STACK_NO", 0);
		bundleMenu.putInt("KEY_REPLACE_TARGET", R.id.LAYOUT_ALL);
		bundleMenu.putInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID", getHeaderLeftButtonIdFromLayoutID(R.layout.inp_menu_001));
		bundleMenu.putInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID", getHeaderRightButtonIdFromLayoutID(R.layout.inp_menu_001));
		bundleMenu.putBoolean("KEY_NEED_REAMKE_LAYOUT", getRemakeLayoutFromLayoutID(R.layout.inp_menu_001));
		String menuTag = "MenuFragmentControllerTop";
		UINavigationController menuController = new UINavigationController(menuTag, MenuFragmentController.class, bundleMenu, true);
		// The menu controller replaces the map controller, and the change is recorded on the back
		// stack under "MAP". Because of that back-stack record, the fragment manager can still
		// find the map controller by tag later.
		getSupportFragmentManager().beginTransaction().addToBackStack("MAP").replace(R.id.UI_NAVIGATION_CONTENT, menuController, "MenuNavigationController").commit();
		getSupportFragmentManager().executePendingTransactions();
		
		// An empty transaction whose only effect is to add a back-stack entry named "DASH".
		getSupportFragmentManager().beginTransaction().addToBackStack("DASH").commit();		
		getSupportFragmentManager().executePendingTransactions();
		
		// Finds "MapNavigationController" and puts it back in the content area, so startup ends
		// with the map showing.
		ChangedController(ViewType.TYPE_MAP);
		
		setDisplayBrightness();

		// 地図表示
		View view = findViewById(R.id.MapViewSurface);
				
		if(view != null){
			MapViewManager.getInstance().initSurface((GLSurfaceView)view);
		}
		if(dLayout == null){
			// The cast assumes detectable_layout is a DetectableSoftKeyLayout. The listener is the
			// listner field declared at the bottom of the class.
			dLayout = (DetectableSoftKeyLayout) findViewById(R.id.detectable_layout);
			dLayout.setListener(listner);
		}
	
		zLog.d("oncreate external: " + getIntent());
		
		// 外部起動パラメータ取得
		Intent intent = getIntent();
		// Reads the start parameters from the launch intent with false as the second argument;
		// onNewIntent calls the same model with the URI and true.
		ExternalStartModel.getInstance().setExternalStartParams(intent, false);
		
		zLog.d("外部起動", "ExternalStartModel.getInstance().getUri() : " + ExternalStartModel.getInstance().getUri());
	
		
		FavoriteModel.initInstance(this);
		
		// DA drive mode locks the screen to landscape. A capture handler is created only when the
		// inherited isStartCapture flag is set, and the flag is cleared right away so a later
		// onCreate does not start a second one.
		if (((TaldevoDriveApplication)getApplication()).isDADriveMode() == true)
		{
			// 常に横固定
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// DACon
	    	if (isStartCapture == true)
	    	{
	    		isStartCapture = false;
	    		zLog.d("DAConnect", "キャプチャ開始");
		    	viewCaptureHandler = new ViewCaptureHandler(MainActivity.this);
	    	}
		}
		SafetyLastManager.getInstance().setInitialFlag(true);
	}

	/**
	 * Sends this launch on to StartActivity. The intent keeps the original extras and uses
	 * CLEAR_TOP, and this activity finishes so it does not stay behind.
	 */
	private void applicationStart() {
		Intent intent = new Intent();
		intent.setClassName(MainActivity.this, "jp.ne.taldevo.drivelocator.login.StartActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(getIntent());

		startActivity(intent);
		finish();
	}
	
	/**
	 * Returns true only when the intent has an action, has extras, and AppChainUtil finds a start
	 * type in those extras. onCreate, onResume and onPause use it to hand the launch to
	 * StartActivity.
	 */
	private boolean checkIntentAction(){
		Intent intent = getIntent();
		String action = intent.getAction();
		Bundle data = intent.getExtras();

		if(action == null){
			return false;
		}
		
		if(data == null){
			return false;
		}
		
		// StartTypeが存在している場合は、
		// StartActivity側で処理をする
		if(AppChainUtil.getStartType(data) != null){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Runs when the activity comes back from being stopped, and is also called by hand from
	 * onResume. It reverses what onStop did: foreground flags, GPS outside log playback,
	 * foreground notices to the safety and probe modules, a recheck flag, and the usage monitor.
	 */
	@Override
	protected void onRestart(){
		super.onRestart();
		// Clearing this flag first stops onResume from calling onRestart a second time during the
		// same return.
		LocalData.getInstance().setIsCheckOnStop(false);
		zLog.d("MainActivity", "onRestart() -- setIsCheckOnStop(false)");
		CommonLib.setBIsBackground(false);
		// Asks the map to check GPS availability again.
		MapAction.GpsEnableCheck = true;
		if (!PreferenceModel.sharedManager().getLogRunPlayState()) {
			// 運転ログ再生中以外の場合のみ
			NaviIF.GetNaviIFObj().setGPSState(true);
		}
		SafetyLastManager.getInstance().foregroundExecute();
		// プローブモジュールにイベントをフォアグラウンドで実行する。
		TaldevoProbeProxy.getInstance().foregroundExecute();
		
		FirstContactModel.getInstance().setReCheckFlag(true);
		zLog.d("☆onRestart");
		// Purchase information is fetched again when either of the two accounting services is
		// reported unavailable; it is skipped only when both are available.
		if ((!InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")) ||
				(!InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"))) {
			// 購入情報取得フォアグラウンド開始ログ
			IapSendLogFile.getInstance().write("Purchase Foreground Start");
			// 購入情報取得
			PurchasedItemReq mPurchasedItemReq = new PurchasedItemReq(MainActivity.this);
			mPurchasedItemReq.start();
		}
        // Add monitor
		TaldevoApplication taldevoApplication = (TaldevoApplication)getApplication();
        taldevoApplication.startMonitor();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Hands this activity to the audio guidance player each time the activity becomes visible.
        AudioGuidancePlayer.getInstance().setActivity(this);
        zLog.d("Start");
        zLog.d("★☆onStart");
    }

    /**
     * Same redirect check as onCreate, then a fresh font-scale reading, since the user may have
     * changed it while away. After that the map surface resumes and the accident-push listener, DA
     * managers and map colors are set up. If onStop ran without onRestart clearing its flag,
     * onRestart is called here by hand.
     */
    @Override
    protected void onResume() {
		// When the intent carries a start type, the activity goes to StartActivity and returns
		// before super.onResume and the rest of the method.
		if(checkIntentAction()){
			applicationStart();
			return;
		}
    	
    	// Same mapping as in onCreate. For example, a scale of 1.3 is above 1.15 and gives XLARGE.
    	float fontScale = Settings.System.getFloat(getContentResolver(),
				Settings.System.FONT_SCALE, 1.0f);

		if (fontScale <= 0.85f) {
			mSettingFontSize = SETTING_FONT_SIZE_SMALL;
		} else if (fontScale <= 1.0f) {
			mSettingFontSize = SETTING_FONT_SIZE_NORMAL;
		} else if (fontScale <= 1.15f) {
			mSettingFontSize = SETTING_FONT_SIZE_LARGE;
		} else {
			mSettingFontSize = SETTING_FONT_SIZE_XLARGE;
		}
        // The map surface is resumed before super.onResume.
        GLSurfaceView glSurfaceView=(GLSurfaceView)findViewById(R.id.MapViewSurface);
        glSurfaceView.onResume();
   		// After super.onResume, this activity registers with AccidentAlertChecker. onPause removes
   		// all listeners, so pushes reach receiveAccidentInfo only while the activity is in front.
   		super.onResume();
   		// disaster pushes come to this screen while it is in front
   		AccidentAlertChecker.getInstance().addManagerListener(this);
   		
   		zLog.d("Start");
   		zLog.d("☆onResume");

    	// The extra defaults to false. When it is true, the only difference is the extra
    	// setActivity call and the success log line.
    	boolean danavigate = getIntent().getBooleanExtra ("INTENT_KEY_INP_DACONNECT_CONNECTING", false);

    	zLog.d("DAConnerct", "danavigate = " + danavigate);
		
    	//DA Connect
		//from DA Connect request
    	if (danavigate == true)
    	{
			zLog.d("DAConnect-conRestart", "intent-pass-success");

    		//DA Connect Manager - initialize
    		DAActionManager.getInstance().setActivity(MainActivity.this);
    		
    	} else {
			zLog.d("DAConnect-onRestart", "intent-pass-failer");
    	}

    	DANavigationSound.getInstance().setActivity(MainActivity.this);
		
		// Set on every resume whatever the extra says, so the DA managers always hold the current
		// activity.
		DAActionManager.getInstance().setActivity(MainActivity.this);
        
    	// Map colors are refreshed on every resume.
    	MapModel.getInstance().updateMapColor();
    	
		// onStop sets this flag and onRestart clears it. If it is still set here, onRestart was
		// skipped, so the restart work is run now and the flag is cleared afterwards.
		if (LocalData.getInstance().isCheckOnStop() == true) {
			zLog.d("MainActivity", "onResume() -- call onRestart()");
			onRestart();

			LocalData.getInstance().setIsCheckOnStop(false);
		}
        // Add monitor
		TaldevoApplication taldevoApplication = (TaldevoApplication)getApplication();
        taldevoApplication.startMonitor();
    }

    /**
     * Stops accident-push delivery, then, unless this launch is being redirected, releases map GL
     * resources, pauses the surface and ends any DA view capture.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed before the redirect check, so pushes stop even on the early-return
        // path.
        AccidentAlertChecker.getInstance().removeAllManagerListener();
        if(checkIntentAction()){
			return;
		}
        
        GLSurfaceView glSurfaceView=(GLSurfaceView)findViewById(R.id.MapViewSurface);
        
        // The release call is queued to run on the surface's rendering thread, because the map's
        // GL context belongs to that thread. It is queued before glSurfaceView.onPause.
        glSurfaceView.queueEvent(new Runnable(){
            // This method will be called on the rendering
            // thread:
            @Override
            public void run() {
            	MapViewManager.getInstance().contextDestroyeds();
            }});
        
        glSurfaceView.onPause();
        
        zLog.d("onPause");
        
        // DACon
    	if ( viewCaptureHandler != null ) 
    	{
    		zLog.d("DASConnect", "viewCaptureHandler.finish()");
    		// The capture handler is told to finish but the reference is kept; startViewCapture or
    		// the next onCreate creates a new one.
    		viewCaptureHandler.finish();
    	}
    }
    
    /**
     * Marks that onStop ran, so onResume can tell whether onRestart followed. Unless the activity
     * is finishing or logging out, it switches the app to background mode. It always pauses
     * road-info polling, clears the logout flag and stops the usage monitor.
     */
    @Override
    protected void onStop() {
        super.onStop();
        
        zLog.d("onStop");

        LocalData.getInstance().setIsCheckOnStop(true);
        zLog.d("MainActivity", "onStop() -- setIsCheckOnStop(true)");

        // Background notices are skipped when the base class reports the activity is finishing or
        // a logout is in progress. The logout flag is reset a few lines below, so each skip
        // applies to one stop only.
        if (!super.getMainActivityFinishFlg()&&!SafetyLastManager.getInstance().isLogoutFlag()) {
	        CommonLib.setBIsBackground(true);
	        
	        // 各種モジュールにバックグラウンド移行を通知する。
	        SafetyLastManager.getInstance().backgroundExecute();
	        // プローブモジュールにイベントをバックグラウンドで実行する。
			TaldevoProbeProxy.getInstance().backgroundExecute();
	        // Called on every move to the background that is not skipped above.
	        MyLocationListener.applicationDidBecomeActive();
	
			// 運転ログ再生中でないときのみGPS無効を送る
			if (!PreferenceModel.sharedManager().getLogRunPlayState()) {
				// GPS is switched off only when no driving-log playback is running.
				NaviIF.GetNaviIFObj().setGPSState(false);
			}
        }
        // The road-info polling timer is paused on every stop, whether or not the background block
        // ran.
        MapAction.pauseRoadInfoGetPollingTimer();
        SafetyLastManager.getInstance().setLogoutFlag(false);
        // Add monitor
		TaldevoApplication taldevoApplication = (TaldevoApplication)getApplication();
        taldevoApplication.stopMonitor();
    }
    
    @Override
    protected void onDestroy() {
        // Any exception, including one thrown by super.onDestroy, is caught, and the remaining
        // steps are skipped without logging.
        try {

    	super.onDestroy();
    	
    	LocalData.getInstance().setIsCheckOnStop(false);
        zLog.d("MainActivity", "onDestroy() -- setIsCheckOnStop(false)");
    	
    	zLog.d("onDestroy");
        } catch (Exception e) {
        		//例外キャッチ後これ以降の処理をスキップ
        }
    }
    
    @Override
    public void onLowMemory() {
        // Only logs the event after the default handling.
        super.onLowMemory();
        
        zLog.d("onLowMemory");
    }
    
    /**
     * 外部アプリ連携時のデータ取得 
     */
    @Override
    public void onNewIntent(Intent newIntent) {
    	// Handles a URI delivered to an activity that is already running. The host "login" stores
    	// a session key and starts fetching user info, unless a session is already saved, in which
    	// case a dialog is shown. The host "logout" stores the "No Data" marker and clears the
    	// member id. "back" and any other host change nothing beyond recording the start
    	// parameters.
    	zLog.d("external: " + newIntent);
    	zLog.d("onNewIntent(" + newIntent + ")");

        // A null intent or one without data returns before the start parameters are touched.
        if (newIntent == null) {
        	return;
        }
        Uri paramUri = newIntent.getData();
		if (paramUri == null) {
			return;
		}
		// Passes true, which marks the call as coming from onNewIntent, unlike the false passed in
		// onCreate.
		ExternalStartModel.getInstance().setExternalStartParams(paramUri, true);
        
		if (paramUri.getHost()!=null){
			if ((paramUri.getHost().equals("login"))) {
				//ログイン済みの場合はダイアログを表示する
				String isLogout = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);
				// Any stored key other than the "No Data" marker that logout writes counts as
				// already logged in. The login failure dialog is shown and the new key is ignored.
				if (isLogout != null && !"No Data".equals(isLogout)) {
					showAcountDialog();
					return;
				}
				String sessionKey = paramUri.getQueryParameter("session_key");
				// A missing or empty session_key leaves the stored state untouched.
				if ( sessionKey != null && sessionKey.length() > 0 ) {
					// ログインする
					PreferenceModel.sharedManager().writeStringData(sessionKey, PreferenceModel.URLSCHEME_KEY);
					// The listener is deliberately empty: it gets the purchase data callback and
					// ignores it.
					HirozeModel.getInstance().setPurchaseItemDataListener(new PurchaseItemDataListener() {
						// 購入情報取得完了リスナ
						@Override
						public void onPurchaseItemDataGet(int getFlg, PurchaseItemData data) {

						}
					});

                    // Tells the model that the item check started from onNewIntent, just before
                    // user info is requested.
                    HirozeModel.getInstance().setCheckItemFromOnNewIntent(true);
					HirozeModel.getInstance().startGetUserInfo();
				}
			} else if ((paramUri.getHost().equals("logout"))) {
				//ログアウトする
				PreferenceModel.sharedManager().writeStringData("No Data",PreferenceModel.URLSCHEME_KEY);
				HirozeModel.getInstance().setMemberID("");
			} else if ((paramUri.getHost().equals("back"))) {
				// 戻る要求では何もしない
			}
		}
        
    }
    
    /**
     * Shows the fixed login-failure message in the dialog_ok layout, with no title bar, a clear
     * background and the fullscreen flag. Back presses and outside taps cannot close it; only the
     * OK button does.
     */
    private void showAcountDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_ok);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	((TextView)dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE)).setText(R.string.dialog_tag_login_failure_title);
    	((TextView)dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT)).setText(R.string.dialog_tag_login_failure_msg2);

		Button okButton = (Button) dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
    }

	/**
	 * Same dialog shape as showAcountDialog, but with caller-supplied text. The OK button closes
	 * the dialog before it calls the listener, and a null listener simply closes it.
	 */
	private void showOkDialog(String title, String msg, final OkDialogListener l) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_ok);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	((TextView)dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE)).setText(title);
    	((TextView)dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT)).setText(msg);

		Button okButton = (Button) dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (l != null) {
						l.onOkButtonClick();
					}
				}
			});
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Callback used by showOkDialog once the dialog has been closed.
	 */
	interface OkDialogListener {
		void onOkButtonClick();
	}

	/**
	 * indexOf compares with equals, so a listener that is already registered is not added twice.
	 * Registration order is kept and decides the order in which listeners are called.
	 */
	public void setEventKeyListener(EventKeyListener l) {
		zLog.d("Start " + this);
		if(-1 == actionListener.indexOf(l)){
			actionListener.add(l);
		}
	}
	
	/**
	 * Removing a listener that is not in the list does nothing.
	 */
	public void removeEventKeyListener(EventKeyListener l) {
		zLog.d("Start");
		actionListener.remove(l);
	}
	
	
    /**
     * Every registered listener gets the key event, even after one has consumed it. If any of them
     * returns true, the event stops here. Otherwise BACK is always consumed, on both press and
     * release, so the default back handling never runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	zLog.d("DAConnect", "dispatchKeyEvent");
    	zLog.d("Start " + this);
    	
    	int action = event.getAction();
    	boolean result = false;
    	
    	if(actionListener.size() > 0){
	    	// Iterating over a copy lets a listener register or unregister during the callback
	    	// without breaking the loop.
	    	for(EventKeyListener l : new ArrayList<EventKeyListener>(actionListener)){
	    		if(l.onKeyEvent(event)){
	    			result = true;
	    		}
	    	}

	    	if(result == true){
	    		return true;
	    	}
    	}
    	
    	int keyevent = event.getKeyCode();
    	// Reached only when no listener consumed the event.
    	if (keyevent == KeyEvent.KEYCODE_BACK) {
    		zLog.d("MainActivity", "戻るボタンが押されたとき");
    		return true;
    	}
    	
    	return super.dispatchKeyEvent(event);
    }

    /**
     * Same any-listener-consumes rule as dispatchKeyEvent. Touches no listener takes go to the
     * default handler.
     */
    @Override
    public boolean onTouchEvent (MotionEvent event) {
    	
    	boolean result = false;
    	
    	if(actionListener.size() > 0){
	    	// This loop walks the live list, so a listener must not register or unregister from
	    	// inside onTouchEvent. The same applies to onListViewEvent, the button, debug and
	    	// web-view dialog callbacks, and the soft-key callback below.
	    	for(EventKeyListener l : actionListener){
	    		if(l.onTouchEvent(event)){
	    			result = true;
	    		}
	    	}
	    	
	    	if(result == true){
	    		return true;
	    	}
    	}
    	
    	return super.onTouchEvent(event);
    }
    
    /**
     * Passes a list view event on to every listener. No return value is collected.
     */
    public void onListViewEvent(int listId, int position, boolean isCyclicScroll) {
    	
    	if(actionListener.size() > 0){
	    	for(EventKeyListener l : actionListener){
	    		l.onListViewEvent(listId, position, isCyclicScroll);
	    	}
	    	
    	}
    	
    }
    
    /**
     * Looks the screen up by position in ScreenTransitionList, not by layout id. Example: pos 0
     * gives R.layout.inp_mapd_001, while a pos equal to or above the table length gives
     * R.layout.menu_001.
     */
    public int getLayoutId(int pos){
    	if(pos < ScreenTransitionList.length){
    		return ScreenTransitionList[pos].layoutId;
    	}
    	return R.layout.menu_001;
    }
    
    /**
     * Positional, like getLayoutId. A position past the end returns "error".
     */
    public String getLayoutStrId(int pos){
    	if(pos < ScreenTransitionList.length){
    		return ScreenTransitionList[pos].layoutStrId;
    	}
    	return "error";
    }
    
    /**
     * Positional. Position 0 gives the current-location screen name.
     */
    public String getLayoutName(int pos){
    	if(pos < ScreenTransitionList.length){
    		return ScreenTransitionList[pos].layoutName;
    	}
    	return "error";
    }
    
	/**
	 * Returns the action class's binary name, or an empty string when the layout is not in the
	 * table. onCreate passes this as KEY_ACTION_CLASS_NAME.
	 */
	public String getActionClassNameFromLayoutID(int layoutID) {
		String actionClassName = "";
		if (getScreenTransitions().get(layoutID) == null) {
			return actionClassName;
		}

		actionClassName = getScreenTransitions().get(layoutID).actionClass
				.getName();
		return actionClassName;
	}
	
	/**
	 * A layout id not in the table gives TYPE_ERROR.
	 */
	public ViewType getViewTypeFromLayoutID(int layoutID) {
		
		if (getScreenTransitions().get(layoutID) == null) {
			return ViewType.TYPE_ERROR;
		}
		
		return getScreenTransitions().get(layoutID).viewType;
	}
    
    /**
     * The *FromLayoutID getters all follow one pattern: a SparseArray lookup by id, with a fixed
     * fallback when the id is unknown. The fallback is "error" for strings, -1 for header ids and
     * false for the remake flag.
     */
    public String getLayoutNameFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return "error";
        } 
    	return getScreenTransitions().get(layoutID).layoutName;
    }
    
    public String getLayoutStrIdFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return "error";
        } 
    	return getScreenTransitions().get(layoutID).layoutStrId;
    }
    
    public int getHeaderLeftButtonIdFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return -1;
        } 
    	return getScreenTransitions().get(layoutID).headerLeftButtonId;
    }
    
    public int getHeaderRightButtonIdFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return -1;
        } 
    	return getScreenTransitions().get(layoutID).headerRightButtonId;
    }
    
    public int getHeaderRightTextButtonIdFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return -1;
        } 
    	return getScreenTransitions().get(layoutID).headerRightTextButtonId;
    }
    
    public boolean getRemakeLayoutFromLayoutID(int layoutID) {
    	if (getScreenTransitions().get(layoutID) == null) {
    		return false;
        } 
    	return getScreenTransitions().get(layoutID).isNeedRemakeLayout;
    }
    
    /**
     * Picks the map's top layout for TYPE_MAP and -1 for every other type, then switches with all
     * three flags set to true.
     */
    public void ChangedController(ViewType viewType){
    	int layoutId = R.layout.inp_mapd_001;
    	if(ViewType.TYPE_MAP == viewType){
    		layoutId = R.layout.inp_mapd_001;
    	}else{
    		layoutId = -1;
    	}
    	ChangedController(viewType,layoutId,true,true,true );
    }
    
    /**
     * Same layout choice as the single-argument overload, with the caller's three flags.
     */
    public void ChangedController(ViewType viewType,boolean isPopBackStack, boolean isClearBackStack, boolean isReAdd){
    	
    	int layoutId = R.layout.inp_mapd_001;
    	if(ViewType.TYPE_MAP == viewType){
    		layoutId = R.layout.inp_mapd_001;
    	}else{
    		layoutId = -1;
    	}
    	
    	ChangedController(viewType, layoutId, isPopBackStack, isClearBackStack, isReAdd);
    }
    
    /**
     * Maps the view type to a controller tag, finds that fragment, and puts it in the content area
     * under the same tag. If no fragment with the tag exists, it logs and returns without
     * committing. Any exception is logged and ignored.
     */
    public void ChangedController(ViewType viewType, int inId, boolean isPopBackStack, boolean isClearBackStack, boolean isReAdd ) {
    	zLog.d("MainActivity#ChangedController#Start");
    	try {
	        FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction ft = fragmentManager.beginTransaction();
	        
	    	String controllerTag = null;
	    	boolean isAnimation = true;    	
	        switch (viewType) {
	        // The map switch runs without the slide animation.
	        case TYPE_MAP:
	        	zLog.d("Go Map");
	        	controllerTag = "MapNavigationController";
	        	isAnimation = false;
	        	break;
	        // NAVI sets no tag, so the lookup below finds nothing and the method returns early.
	        case TYPE_NAVI:
	        	isAnimation = false;
	        	break;
	        // Only works if a fragment tagged "DashNavigationController" has already been added;
	        // otherwise it takes the not-found path.
	        case TYPE_DASH:
	        	// Dash
	        	zLog.d("Go Dash");
	        	controllerTag = "DashNavigationController";
	        	break;
	        // TYPE_MENU and TYPE_ERROR both end up here.
	        default:
	        	zLog.d("Go Menu");
	        	controllerTag = "MenuNavigationController";
	        	break;
	        }
	        
	        UINavigationController uinc = (UINavigationController)fragmentManager.findFragmentByTag( controllerTag );

	        if(uinc == null){
	        	zLog.e("初期値なし");
	        	return;
	        }
	        
	        // Only the menu and dash switches slide in; the slide applies when the fragment
	        // enters.
	        if(isAnimation == true){
	        	ft.setCustomAnimations(R.anim.fragment_slide_in_up,0,0,0);
	        }
	        
	        ft.replace(R.id.UI_NAVIGATION_CONTENT, uinc, controllerTag);
	        
	        // commit only schedules the replace, so it takes effect after this method returns,
	        // unlike the immediate runs in onCreate.
	        ft.commit();
    	}catch(Exception e){
    		zLog.e(e);
    	}
    	zLog.d("MainActivity#ChangedController#End");
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    	zLog.d("Start");
		// Only the base handling and a log line.
		super.onConfigurationChanged(newConfig);
		
		Configuration config = getResources().getConfiguration();
	}
	
    //ブラウザ連携
    public void openBrowser(final String url) {
    	// Hands the URL to whatever app handles ACTION_VIEW. If no app can handle it,
    	// startActivity throws ActivityNotFoundException.
    	Uri u = Uri.parse(url);
    	startActivity(new Intent(Intent.ACTION_VIEW, u));	// 遷移先は外部
    }
    
    /**
     * Shows a short toast whose text size, in pixels, comes from the toast_font_size dimension.
     */
    public void toastMakeText(String message) {
    	
    	float nToastFontHeight = getResources().getDimension(R.dimen.toast_font_size);
    	Toast toaster = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    	    	
    	// Toastのメッセージ部分のテキストサイズを指定する.
    	View va = toaster.getView();
    	// Only TextViews that are direct children of a ViewGroup are resized. When getView returns
    	// null or a plain view, the toast shows at its default size.
    	if (va instanceof ViewGroup) {
			ViewGroup g = (ViewGroup)va;
			for (int i = 0; i< g.getChildCount() ;i++) {
				View v = g.getChildAt(i);
				if (v instanceof TextView) {
					TextView tv = (TextView)v;
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nToastFontHeight);
				}
			}
    	}
		toaster.show();
    }
    
    /**
     * Shows the toast only in debug mode; otherwise it does nothing.
     */
    public void dubugtoastMakeText(String message) {
    	
    	if (DebugTools.isDebugMode()) {
    	    toastMakeText(message);
    	}
    }
    
    /**
     * フラグメントの戻り値をセットする
     * 
     * @param object
     */
    public void SetFragmentResult(FragmentResult object){
    	this.mFragmentResult = object;
    }
    
    /**
     * コールバックを取得
     */
    public ZdcCallback getCallback(){
    	return this.mCallback;
    }

    public int getFragmentNo() {
    	return fragmentNo;
    }

    public void setFragmentNo(int fragmentNo) {
    	this.fragmentNo = fragmentNo;
    }
    
    /**
     * コールバックをセットする
     * 
     * @param object
     */
    public void setCallback(ZdcCallback object, AbstractFragmentController fragment){
        // Stores the callback and the stack number together. With a null fragment the number is 0;
        // otherwise it is KEY_STACK_NO from the fragment's arguments, and Bundle.getInt gives 0
        // when the key is missing. The fragment must have arguments; the top controllers built in
        // onCreate store 0 under this key.
        this.mCallback = object;
        if(fragment == null){
        	fragmentNo = 0;
        }else{
        	Bundle argument = fragment.getArguments();
        	fragmentNo = argument.getInt("KEY_STACK_NO");
        }
    }
    
    /**
     * フラグメントの戻り値を取得する
     */
    public FragmentResult GetFragmentResult(){
    	return this.mFragmentResult;
    }

    // カスタムダイアログイベント通知
    public void onCustomDialogOkClick(Bundle argment) {
    	// Iterates over a copy of the list, so a listener may register or unregister during this
    	// callback.
    	if(actionListener.size() > 0){
	    	for(EventKeyListener l : new ArrayList<EventKeyListener>(actionListener)){
	    		l.onCustomDialogOkClick(argment);
	    	}
    	}
    }

    public void onCustomDialogCloseClick(Bundle argment) {
    	// Uses a copy as well, like the OK callback.
    	if(actionListener.size() > 0){
	    	for(EventKeyListener l : new ArrayList<EventKeyListener>(actionListener)){
	    		l.onCustomDialogCloseClick(argment);
	    	}
    	}
	}
    public void onCustomDialogButtonClick(Bundle argment) {
    	if(actionListener.size() > 0){
	    	for(EventKeyListener l : actionListener){
	    		l.onCustomDialogButtonClick(argment);
	    	}
    	}
	}
    public void onCustomDialogDebugClick(Bundle argment) {
    	if(actionListener.size() > 0){
	    	for(EventKeyListener l : actionListener){
	    		l.onCustomDialogDebugClick(argment);
	    	}
    	}
	}
    
    public void onCustomDialogWebViewReceivedError(Bundle argment) {
    	if(actionListener.size() > 0){
    		for(EventKeyListener l : actionListener){
    			l.onCustomDialogWebViewReceivedError(argment);
    		}
    	}
    }
	
    // 表示文字サイズを参照する
    public int getSettingFontSize() {
    	// Whatever onCreate or onResume last set, using the four SETTING_FONT_SIZE_* values.
    	return mSettingFontSize;
    }
   
	/**
	 * 表示サイズを取得 
	 * @return 表示サイズ
	 */
	public Point getDisplaySize() {
		
		// Outside DA drive mode the result is just the default display's size. In DA mode the size
		// is first turned to landscape, then one side is shrunk to match the aspect ratio reported
		// by DAActionManager.
		Point retDispSize = new Point(0,0);
		Point tmpSize = new Point(0,0);
		Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		disp.getSize(tmpSize);
		retDispSize.set(tmpSize.x, tmpSize.y);
		
		Application myApp = this.getApplication();
		if ( myApp instanceof TaldevoDriveApplication ) {
			if ( ((TaldevoDriveApplication)myApp).isDADriveMode() == true ) {
				
				// Puts the longer side on x, so a 1080x1920 portrait size becomes 1920x1080.
				if ( tmpSize.x > tmpSize.y ) {
					// 横長であれば
					retDispSize.set(tmpSize.x, tmpSize.y);
				}
				else {
					retDispSize.set(tmpSize.y, tmpSize.x);
				}
				// DA機器の画面解像度を取得する。
				float DiDispSizeHorizontal = DAActionManager.getInstance().getDisplaySizeHorizontal();
				float DiDispSizeVervical = DAActionManager.getInstance().getDisplaySizeVervical();

				// DA機器の縦横比に合わせて表示サイズを縮める
				float Dih = DiDispSizeVervical / DiDispSizeHorizontal;
				float Div = DiDispSizeHorizontal / DiDispSizeVervical;
				
				float a_Dih = (float)retDispSize.y / (float)retDispSize.x;
				float a_Div = (float)retDispSize.x / (float)retDispSize.y;
				
				// When the DA display is taller in proportion, the height is cut; when it is
				// wider, the width is cut. Equal ratios leave the size as it is.
				if ( Dih < a_Dih) {
					retDispSize.y = (int)(Dih * (float)retDispSize.x);
				}
				else if ( Div < a_Div) {
					retDispSize.x = (int)(Div * (float)retDispSize.y);
				}
			}
		}
		
		return retDispSize;
	}

	// システムの画面輝度を0～5の段階に変換する
	private int getSystemBrightnessLevel(){
		// Reads the system brightness as text, parses it, and divides by 255. A missing or
		// non-numeric setting makes parseInt throw.
		float tmpVal = (float)Integer.parseInt(Settings.System.getString(AppModel.sharedManager().getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)) / 255.0f;
        
        // Example: a stored 100 gives about 0.392. That fails the 0.02, 0.1212 and 0.2424 tests
        // and passes 0.4848, so the level is 3.
        if ( tmpVal <= 0.02f ) {
        	return 0;
        }
        else if ( tmpVal <= 0.1212f ) {
        	return 1;
        }
        else if ( tmpVal <= 0.2424f ) {
        	return 2;
        }
        else if ( tmpVal <= 0.4848f ) {
        	return 3;
        }
        else if ( tmpVal <= 0.7272f ) {
        	return 4;
        }
        else if ( tmpVal <= 1.0f ) {
        	return 5;
        }
		// Reached only when the ratio is above 1.0, that is a stored value above 255, which maps
		// to level 0.
		return 0;
	}
	
	
    /**
	 * onActivityResult 
	 * @param requestCode リクエストコード
	 * @param resultCode  結果コード
	 * @param data        結果データ
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
	    case 0:
	    	
	    	try
	    	{
	    		// finalize is called directly on this activity, and anything it throws is logged.
	    		this.finalize();
	    	}
	    	catch (Throwable ex)
	    	{
	    		zLog.e("MainActivity", "onActivityResult: Exception[" + ex.toString() + "]");
	    	}
	    	
	    	break;
	    case rotationDialog:
	        if (resultCode == Activity.RESULT_OK) {
	        	isShowDialog = false;
	        }
	        break;
	    // Both the request code and the result code must be 145 before the safety-button flag is
	    // set.
	    case 145:
	        if (resultCode == 145) {
	        	setIsDialogSafetyButton(true);
	        }
	    	// The 145 case has no break of its own and falls into default, which only breaks.
	    	default:break;
	    }
	}


	/**
	 * ビューキャプチャを開始する。
	 */
	public void startViewCapture()
	{		
		// Capture forces landscape before the handler is created.
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
    	//端末側のViewキャプチャを開始する
    	zLog.d("DAConnect", "startViewCapture-call ViewCaptureHandler");
    	// Replaces any earlier handler reference without finishing the old one.
    	viewCaptureHandler = new ViewCaptureHandler(this);
   	}
	
	/**
	 * ビューキャプチャを停止する。
	 */
	public void cancelViewCapture()
	{
		// Does nothing if capture was never started.
		if ( viewCaptureHandler != null )
		{
			zLog.d("DAConnect", "cancelViewCapture");
			viewCaptureHandler.cancel();
		}
	}
	
	/**
	 * DAドライブモードか否か
	 */
	public boolean checkIsDA()
	{
		// Casts the application, so it requires a TaldevoDriveApplication.
		return ((TaldevoDriveApplication)getApplication()).isDADriveMode();
	}
	
	/** 着信アクション */
	public void incomingCallAction()
	{
		// Calls this activity's own onPause directly, outside the normal lifecycle, which runs the
		// same release steps as a real pause.
		this.onPause();
	}
	
	public InpMapd001Action getAction() {
		return this.action;
	}

	/** A disaster push: the map shows it as it shows the disasters around it (INP_MSGC-001). */
	@Override
	public void receiveAccidentInfo(TaldevoAccidentInfo accidentInfo, boolean supportFlag) {
		// Wraps the single pushed item in a one-element list inside a TaldevoAccidentInfoData. The
		// map action checks it the same way as a batch of nearby hazards.
		ArrayList<TaldevoAccidentInfo> infoList = new ArrayList<TaldevoAccidentInfo>();
		infoList.add(accidentInfo);
		TaldevoAccidentInfoData infoData = new TaldevoAccidentInfoData();
		infoData.setAccidentInfoList(infoList);
		// Requires setActtion(InpMapd001Action) to have stored the map action before the first
		// push arrives after onResume.
		getAction().chkHazardInfo(infoData);
	}

	/**
	 * Two overloads share this name and are chosen by argument type: this one stores the map
	 * action, the one below stores the weather action.
	 */
	public void setActtion(InpMapd001Action action) {
		this.action = action;
	}
	
	public InpMapd011Action getwetherAction() {
		return this.weatherAction;
	}

	public void setActtion(InpMapd011Action weatherAction) {
		this.weatherAction = weatherAction;
	}

	public void setAction(InpRgdp002Action action) {
		this.routeAction = action;
	}

	public InpRgdp002Action getInpRgdp002Action() {
		return this.routeAction;
	}
	/**
	 * Stores the frame first and then builds LayOut, so daMessageBase picks up the new frame.
	 */
	public void setView(FrameLayout inpmapd001) {
		this.inpmapd001 = inpmapd001;
		layout = new LayOut();
	}
	public View getView() {
		return inpmapd001;
		
	}
	
	/**
	 * These overrides only delegate to the base implementation.
	 */
	@Override
	public void downBeep() {
		super.downBeep();
	}
	
	@Override
	public void beep4() {
		super.beep4();
	}
	
	@Override
	public void beep5() {
		super.beep5();
	}

	
	/**
	 * Plays a beep by number through the base connection.
	 */
	private void beep(int beep) {
		this.getConn().playBeep(beep);
	}
	
	private Handler _handler = null;
    
	public void createHandler() {
		try{
			// A Handler built with no arguments binds to the calling thread's Looper and throws if
			// that thread has none. The exception is swallowed, _handler stays null, and
			// getHandler then returns null. Messages sent to a Handler that was created are
			// received and ignored.
			_handler = new Handler() {
				@Override
				public void handleMessage(Message msg){
				}
			};
		} catch(Exception e) {
		}
	}
	
	/**
	 * Created lazily on first use, on whatever thread first calls this.
	 */
	public Handler getHandler() {
		if(_handler == null) {
			createHandler();
		}
		return _handler;
	}
	public CustomPoint getGoalPoint() {
		// Reads the last destination stored in InpDaLocalData, not anything held by this activity.
		return InpDaLocalData.getInstance().getLastDestPoint();
	}
	
	/**
	 * 事故情報を設定
	 * @param accidentInfos
	 */
	public void setAccidentInfos(List<TaldevoAccidentInfo> accidentInfos) {
		// Keeps the caller's list reference; getAccidentInfos returns that same reference.
		this.accidentInfos = accidentInfos;
	}

	/**
	 * 事故情報を取得
	 */
	public List<TaldevoAccidentInfo>  getAccidentInfos() {
		return accidentInfos;
	}

	/** 安否確認画面を表示しているか */
	public boolean getIsDialogSafetyButton() {
        // True after the 145 result in onActivityResult, until a caller sets it back.
        return isDialogSafetyButton;
    }

	/** 安否確認画面を表示しているか */
    public void setIsDialogSafetyButton(boolean isDialogSafetyButton) {
        this.isDialogSafetyButton = isDialogSafetyButton;
    }
    
    /**
     * Holder passed between fragments through SetFragmentResult and GetFragmentResult. All fields
     * start at 0 or null.
     */
    public class FragmentResult {
    	public int FragmentRequestCode = 0;
    	public int FragmentResultCode = 0;
    	public Bundle FragmentBundleData = null;
    };
    
    /**
     * Called by dLayout when the soft keyboard appears or hides. On show, each listener gets
     * header layout 1, and the clear button is on only if EDIT_HEADER_SEARCH exists and has text.
     * On hide, each listener gets layout 0 and the clear button off.
     */
    DetectableSoftKeyLayout.OnSoftKeyShownListener listner = new DetectableSoftKeyLayout.OnSoftKeyShownListener() {

		@Override
		public void onSoftKeyShown( boolean show ) {
			// ソフトキーの表示状態が変わった時に呼ばれる
			if(actionListener.size() > 0){
		    	for(EventKeyListener l : actionListener){
		    		EditText editText = null;
		    		if(show == true){
		    			l.changeHeader2Layout(1, true);
		    			editText = (EditText)findViewById(R.id.EDIT_HEADER_SEARCH);
		    			// If the search field is not on screen, only the header layout is changed
		    			// and the clear button keeps its current state.
		    			if(editText != null){
			    			if(editText.length() == 0){
			    				l.changeHeaderEditClearButton(false);
			    			}else{
			    				l.changeHeaderEditClearButton(true);
			    			}
		    			}
		    		}else{
		    			l.changeHeader2Layout(0, true);
		    			l.changeHeaderEditClearButton(false);
		    		}
		    	}
	    	}
		}
    };
	
	// DAモードに応じた画面の明るさ設定
	protected void setDisplayBrightness() {
		// 画面の明るさを取得する
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		
		// DA mode fixes the window brightness at 0.05. Otherwise -1 tells the window to follow the
		// system setting. The change takes effect only once setAttributes applies it.
		if (((TaldevoDriveApplication)getApplication()).isDADriveMode() == true) {
			// DAモード時は画面を暗くする
			lp.screenBrightness = 0.05f;
		} 
		else {
			// 画面の明るさをシステム設定に従わせる
			lp.screenBrightness = -1;
		}
	    getWindow().setAttributes(lp);
	}
    
}
