/*
 * Serves as the shared base for screen actions, and subclasses override its empty hooks. It holds
 * the controller and layout ID given by init and manages the screen header, the IME-dependent
 * header layout, scroll restore and dialog button dispatch by window-code string. Navigation runs
 * in two steps: the forward overloads pack a FragmentForwardArguments, post it to the controller's
 * message handler, and forward(FragmentForwardArguments) later replaces the fragment and pushes a
 * back-stack entry named after the source layout ID. previous, moveTop and previousTargetLayoutID
 * pop those named entries. It also acts as route-planning delegate, starting searches, routing
 * results to the route screen or error dialogs, and buffering results in
 * SuspendingPlanRouteModelDeletgate while the screen is inactive. The Parcel state leaves out the
 * controller, so init must be called again after restoring.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.RouteCalcManager;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.external.BaseWebviewActivity;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.map.MapFragmentController;
import jp.ne.taldevo.drivelocator.menu.InpConf003Action;
import jp.ne.taldevo.drivelocator.menu.InpRgdp002Action;
import jp.ne.taldevo.drivelocator.menu.TaldevoProbeProxy;
import jp.ne.taldevo.drivelocator.menu.MenuFragmentController;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.NaviExtStartParam;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.util.LogO;

import org.json.JSONObject;

/**
 * Supplies working defaults for all the controller, key, route-delegate and Parcelable callbacks
 * so a screen subclass overrides only the ones its screen needs.
 */
public class AbstractAction implements FragmentControllerManager, EventKeyListener,
										PlanRouteModelDeletgate,
										Parcelable {
	private static final String TAG = "AbstractAction";

	/**
	 * Set only by createWebview; loadURL, postURL, setJacaScript and setZoom dereference it, so
	 * createWebview must run before any of them.
	 */
	private WebView web = null;
	/**
	 * Stored by setErrorInfo and read once by forwardRgdp001 on the path where another component
	 * has already flagged the error, then cleared back to null.
	 */
	private RouteCalcManager routeCalcManager = null;

	/**
	 * Name under which createWebview exposes this object to page JavaScript;
	 * CustomWebViewClient.JS_VIEW_SRC reaches it as window.activity.
	 */
	private static final String JAVASCRIPT_INTERFACE = "activity";

    /**
	 * コンテキスト復元
	 */
	public static final Creator<AbstractAction> CREATOR = new Creator<AbstractAction>() {
		@Override
		public AbstractAction createFromParcel(Parcel in) {
			return new AbstractAction(in);
		}

		@Override
		public AbstractAction[] newArray(int size) {
			return new AbstractAction[size];
         }
     };

	/**
	 * Static, so one value is shared by all actions; it is read and written through
	 * IsNeedcheckFirstcontact and setIsNeedcheckFirstcontact.
	 */
	private static boolean isNeedcheckFirstcontact = false;

	/**
	 * True while a header slide started by changeHeader2Layout is running; the animation end
	 * listeners clear it, and a new changeHeader2Layout call clears it after cancelling the slide.
	 */
	boolean mImeAnimFlag;

	 /**
	  * Set to true at the end of a successful forward(FragmentForwardArguments); onKeyEvent
	  * ignores the back key while it is true, and Active(false) skips installing the buffering
	  * delegate.
	  */
	 protected boolean _fowarding = false;                   // 遷移中か否か
	public boolean isForwarding() { return _fowarding; }
	public void setForwarding(boolean b) { _fowarding = b;}

	 /**
	  * Set to true just before each back-stack pop in this class; onKeyEvent treats a pending pop
	  * like forwarding and lets the back key through.
	  */
	 protected boolean _previous = false;                    // 戻り中か否か
	public boolean isPrevious() { return _previous; }
	public void setPrevious(boolean b) { _previous = b; }

	 /**
	  * Written by Active and carried through the Parcel.
	  */
	 protected boolean isActive = false;             // 表示中か否か
	 /**
	  * Holds the checkbox state of the last DIALOG_TAG_ROOT dialog confirmed with OK; also written
	  * to the Parcel.
	  */
	 protected boolean isCheck  = false;
	 protected boolean isCheckHighWay = false;

	 /**
	  * Last text typed into the header search box, captured by the TextWatcher in initHeader and
	  * put back into the box on the next initHeader call.
	  */
	 protected String saveEditText = null;                   // サーチ窓文字保持用

	 public ArrayAdapter<CustomListViewItem> customListViewAdapter = null;
	 public ArrayAdapter<CustomListViewItem> customListViewAdapter2 = null;
	 public ArrayAdapter<CustomListViewItem> customListViewAdapterMap = null;

   	 private static final String DIALOG_TAG_PURCHASE = "DIALOG_TAG_PURCHASE";
    private static final String DIALOG_TAG_DEST = "DIALOG_TAG_DEST";
    private static final String DTAG_EMB = "TAG_EMB";

	/**
	 * Window code of the dialog shown when adding a waypoint fails during guidance; no OK branch
	 * handles it, so OK only closes it.
	 */
	private static final String REROUTE_ERROR_DLG_TAG = "REROUTE_ERROR_DLG_TAG";
	/**
	 * Window code of the reroute-failure dialog; pressing OK on it retries recoveryReRoute in
	 * onCustomDialogOkClick.
	 */
	private static final String REROUTE_CALC_DLG_OK = "REROUTE_CALC_DLG_OK";

    /**
     * Map keys that postNewRedirectURL reads from each parameter entry to build key=value pairs.
     */
    public final static String PARAM_KEY   = "key";
    public final static String PARAM_VALUE = "value";

    /**
     * Scroll offset saved by onPause; -1 means nothing to restore, and the one-shot layout
     * listener from onResume resets it to -1 after restoring.
     */
    private int mScrollViewY = -1;

    protected boolean isLinkDataTelop = false;

	protected boolean isFinishpreveous = false;

	/**
	 * Index of the route point whose name the reverse-geocode chain in onUpdateRoute and
	 * LocationSearchComplete is currently filling.
	 */
	int mNameCheckIndex = 0;
	/**
	 * Result of the last onUpdateRoute, kept because forwardRgdp001 may run later, after the
	 * asynchronous address searches finish.
	 */
	PlanRouteModelDeletgate.PR_RESULT mRouteResult = null;

	private int MODE_WORLD_READABLE = 1;
	private int MODE_WORLD_WRITEABLE = 2;

	/**
	 * Header IME state last requested through changeHeader2Layout, 0 for hidden and 1 for shown;
	 * changeHeaderEditClearButton reads it and it is carried through the Parcel.
	 */
	private int mIme = 0;
	/**
	 * Non-null only between Active(false) and the next Active(true); while set, it is the
	 * RouteGuideModel delegate and collects route callbacks.
	 */
	private SuspendingPlanRouteModelDeletgate mPlanRouteModelSuspendingDeletgate = null;
	/**
	 * Request type recorded before showing the other-terminal dialog INP_MSGD-011; the OK branch
	 * for that dialog passes it to the terminal-change AccountingManager.
	 */
	protected AccountingManager.reqType startAccountingType = null;

	/**
	 * Layout resource from the KEY_LAYOUT_ID argument; zero or less means no layout, so getLayout
	 * returns null and onLoad skips listener setup.
	 */
	private int mLayout;
	/**
	 * Destination of the last route search, used by the no-argument showArrowMode when a dialog
	 * confirms arrow mode.
	 */
	private CustomPoint mPoiData;
	protected AbstractFragmentController mController;

    public void reloadHeaderTitle(){}

		public void setPOILocation(){}

	private static final String FRAGMENT_UPDATE_TAG = "FRAGMENT_UPDATE";

	/**
	 * Clears the shared LocalData lock as each action is created.
	 */
	public AbstractAction() {
		LocalData.getInstance().setIsLock(false);
	}

	/**
	 * Reads layout, point, three flags and IME state in the same order writeToParcel writes them;
	 * _previous and isCheckHighWay are not in the Parcel and start false, and the controller stays
	 * null until init.
	 */
	protected AbstractAction(Parcel in) {
		mLayout = in.readInt();
		mPoiData = (CustomPoint) in.readParcelable(getClass().getClassLoader());
		mController = null;
		_fowarding = in.readInt() == 1;
		isActive = in.readInt() == 1;
		isCheck = in.readInt() == 1;
		mIme = in.readInt();
	}

    /**
     * Must be called before anything that uses getController; it takes the layout ID from the
     * fragment arguments, hides the soft keyboard with pan mode, and puts the header into its
     * IME-hidden layout. Any exception is only logged, which can leave mController set while
     * mLayout is still 0.
     */
    protected void init(AbstractFragmentController controller) {
       	 zLog.d("Start controller[" + controller + "]");
       	 try{
    		mController = controller;
    		mLayout = getController().getArguments().getInt("KEY_LAYOUT_ID");

        	getController().getActivity().getWindow().setSoftInputMode(
        			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        			| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    		changeHeader2Layout(0, false);
       	 }catch(Exception e){
       		 zLog.e(e);
       	 }
    	}

	/**
	 * 縦横幅の判定
	 * @return t:縦 f:横
	 */
	public boolean isPortrait() {
		// Compares the activity's current configuration orientation, so the result follows
		// rotation at the moment of the call.
		return (getController().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * Looks up the action class name, layout name and remake flag for the layout ID in
	 * MainActivity's tables, then forwards as a normal animated push that is neither an update nor
	 * a top screen.
	 */
	public void forward(int layoutid, String title, Bundle bundle, int replaceTarget) {
		MainActivity activity = (MainActivity)getController().getActivity();
		forward(
				activity.getActionClassNameFromLayoutID(layoutid),
				layoutid,
				activity.getLayoutNameFromLayoutID(layoutid),
				title,
				bundle,
				replaceTarget, false,
				false,
				true,
				activity.getRemakeLayoutFromLayoutID(layoutid));
	}

	/**
	 * Same push as the table-driven overload, but the caller supplies the action class and layout
	 * name.
	 */
	public void forward(String action, int layoutid, String layoutname, String title, Bundle bundle, int replaceTarget,
			boolean needRemake)  {
		forward(action,layoutid,layoutname,title,bundle,replaceTarget,false,false,true,needRemake);
	}

	/**
	 * Turns the animate flag into an animation type; without animation, map screens get NONE and
	 * other screens get MENU_STOP, which still sets slide pop animations for the later return.
	 */
	public void forward(String action, int layoutid, String layoutname, String title, Bundle bundle, int replaceTarget, boolean isUpdate, boolean isTop, boolean isAnim,
			boolean needRemake) {
		MainActivity.ViewType viewType;
        FragmentForwardArguments.AnimeType animtype;
		MainActivity activity = (MainActivity)getController().getActivity();
		viewType = activity.getViewTypeFromLayoutID(layoutid);
		switch(viewType)
		{
		case TYPE_MAP:
			animtype = isAnim ? FragmentForwardArguments.AnimeType.NORMAL : FragmentForwardArguments.AnimeType.NONE;
			break;

		default:
			animtype = isAnim ? FragmentForwardArguments.AnimeType.NORMAL : FragmentForwardArguments.AnimeType.MENU_STOP;
			break;
		}
		forward(action,layoutid,layoutname,title,bundle,replaceTarget,isUpdate,isTop,animtype,needRemake);
	}

    /**
     * Only packs the request and posts it as message 901 with the arguments as its object; the
     * fragment transaction runs later in forward(FragmentForwardArguments), so the caller returns
     * before the screen changes and before _fowarding is set.
     */
    public void forward(String action, int layoutid, String layoutname, String title, Bundle bundle, int replaceTarget, boolean isUpdate, boolean isTop, FragmentForwardArguments.AnimeType animtype,
    		boolean needRemake)	{

        FragmentForwardArguments forward = new FragmentForwardArguments(getController(),
                action,
                layoutid,
                layoutname,
                title,
                bundle,
                replaceTarget,
                isUpdate,
                isTop,
                animtype,
                needRemake);

		// 遷移はメッセージハンドラ経由で forward(FragmentForwardArguments) にて行う
		MessageProcessFragment.MessageHandler handler = getController().sharedInstanceMessageHandler();
		handler.sendMessage(handler.obtainMessage(901, 0, 0, forward));
	}

	@Override
	public void forward(FragmentForwardArguments fragmentForwardArguments) {
      	 int layoutid = fragmentForwardArguments.getLayoutid();
      	 Bundle arg2 = fragmentForwardArguments.getArgs();

      	 MainActivity activity = (MainActivity)getController().getActivity();

      	zLog.d("Start "+activity.getLayoutStrIdFromLayoutID(layoutid));

      	// An unknown layout ID maps to TYPE_ERROR; the request is then dropped with only a log
      	// entry.
      	MainActivity.ViewType viewType = MainActivity.ViewType.TYPE_ERROR;
         viewType = activity.getViewTypeFromLayoutID(layoutid);
         if(viewType == MainActivity.ViewType.TYPE_ERROR){
       	zLog.e("ERROR layoutid="+layoutid);
       		return;
         }

		 try {
			 // Arguments of the current screen, the source of the inherited replace target and
			 // stack number.
			 Bundle bundle = getController().getArguments();

			 	/* ForwardArgumentsから遷移先のレイアウトIDをBundleにセット */
			 if (arg2 == null) {
				 arg2 = new Bundle();
			 }
			 arg2.putString("KEY_TITLE", fragmentForwardArguments.getTitle());
			 arg2.putString("KEY_URL", fragmentForwardArguments.getUrl());
			 arg2.putInt("KEY_LAYOUT_ID", layoutid);
			 arg2.putString("KEY_ACTION_CLASS_NAME", fragmentForwardArguments.getAction());
			 arg2.putString("KEY_CALLBACK_RESULT", null);
			 // The new screen sits one level deeper; for example, a source at stack number 3 gives
			 // 4. setResult relies on these numbers to count how many screens to pop.
			 arg2.putInt("KEY_STACK_NO", getController().getArguments().getInt("KEY_STACK_NO") + 1);
			 // The replace target comes from the current screen's arguments, so the new screen
			 // replaces the same container as the current one.
			 arg2.putInt("KEY_REPLACE_TARGET",
							bundle.getInt("KEY_REPLACE_TARGET"));
			arg2.putInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID",
							activity.getHeaderLeftButtonIdFromLayoutID(layoutid));
			arg2.putInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID",
							activity.getHeaderRightButtonIdFromLayoutID(layoutid));
			arg2.putInt("KEY_HEADER_RIGHT_TEXTBUTTON_STRING_ID",
							activity.getHeaderRightTextButtonIdFromLayoutID(layoutid));

			 arg2.putBoolean("KEY_NEED_REAMKE_LAYOUT", activity.getRemakeLayoutFromLayoutID(layoutid));

			 FragmentManager fm = getController().getFragmentManager();

			 if (DebugTools.isDebugMode()) {
				 zLog.d("TransactionCheck", "forward() KEY_TITLE=" + getController().getArguments().getString("KEY_TITLE")
									            + " KEY_STACK_NO=" + getController().getArguments().getInt("KEY_STACK_NO") + "--------------------");

				 if (fm != null) {
					 List<Fragment> fList = fm.getFragments();
					 int fListSize = fList.size();
					 zLog.d("TransactionCheck", "fListSize=" + fListSize);
					 for (int fIndex = 0; fIndex < fListSize; fIndex++) {
						 if (fList.get(fIndex) != null) {
							 String title = fList.get(fIndex).getArguments().getString("KEY_TITLE");
							 String layoutID = Integer.toHexString(fList.get(fIndex).getArguments().getInt("KEY_LAYOUT_ID"));
							 String stackNO = String.valueOf(fList.get(fIndex).getArguments().getInt("KEY_STACK_NO"));
							 zLog.d("TransactionCheck", "Fragment[" + fIndex + "] TITLE=" + title + " , LAYOUT=0x"+ layoutID + " , STACK_NO=" + stackNO);
						 }
					 }
				 }
			 }

			// バックスタック名には遷移元のレイアウトIDを使う
			String removeBackStackName = null;
	         // The back-stack entry takes the source layout ID as a decimal string, so
	         // searchBackStackTargetLayoutID can later find the entry that leads back to a given
	         // screen. Updates keep the name null because they add no entry.
	         if (!fragmentForwardArguments.isUpdate()) {
	        	 removeBackStackName = String.valueOf(bundle.getInt("KEY_LAYOUT_ID"));
	         }
			// With getChild() at 0 a bare map or menu controller goes into this manager; otherwise
			// the controller is wrapped in a UINavigationController with its own child stack.
			if(fragmentForwardArguments.getChild() == 0){
        		FragmentTransaction fragTransaction = fm.beginTransaction();
        		switch(viewType)
        		{
        		// No fragment is created for the navi type, so nothing is replaced.
        		case TYPE_NAVI:
					break;

 				case TYPE_MAP:
            		MapFragmentController mapfragmentController = new MapFragmentController();
            		mapfragmentController.setArguments(arg2);
                    //  setTop
                    mapfragmentController.SetTop(fragmentForwardArguments.isTop());
    				// Before the new map screen is added, the number of screens given by
    				// KEY_REPLACE_BACK_STACK_SIZE (0 if absent) is popped with previous(); for
    				// example, 2 means two previous() calls.
    				int replaceBackStackSize = arg2.getInt("KEY_REPLACE_BACK_STACK_SIZE", 0);

					setCustomAnimations(fragTransaction, fragmentForwardArguments.getAnim());
					for (int i = 0; i < replaceBackStackSize; ++i) {
						zLog.d("#1491", "replaceBackStackSize = " + replaceBackStackSize);
						previous();
					}

			        // A normal push is tagged with the title and recorded on the back stack under
			        // the source layout ID. An update replaces the screen in place under
			        // FRAGMENT_UPDATE_TAG without a back-stack entry, and moveTop later removes
			        // that fragment by this tag.
			        if (!fragmentForwardArguments.isUpdate()) {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), mapfragmentController, fragmentForwardArguments.getTitle() );
						fragTransaction.addToBackStack(removeBackStackName);
					} else {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), mapfragmentController, FRAGMENT_UPDATE_TAG);
					}

					fragTransaction.commit();
					break;
 				default:
					MenuFragmentController fragmentController = new MenuFragmentController();
		            fragmentController.setArguments(arg2);
					//  setTop
		            fragmentController.SetTop(fragmentForwardArguments.isTop());

		    		// When the forward was started by the back key and uses NORMAL animation, the
		    		// new screen enters with the stop animation while the old one slides out left,
		    		// and no pop animations are set; every other case uses the standard table.
		    		if (ExternalStartModel.getInstance().isForwardFromBackKey() &&
		    				fragmentForwardArguments.getAnim() == FragmentForwardArguments.AnimeType.NORMAL) {
		    			fragTransaction.setCustomAnimations(
		    					R.anim.fragment_slide_stop,
		    					R.anim.fragment_slide_out_left,
		    					0,
		    					0);
		    		}
		    		else
					setCustomAnimations(fragTransaction, fragmentForwardArguments.getAnim());

			        if (!fragmentForwardArguments.isUpdate()) {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), fragmentController, fragmentForwardArguments.getTitle() );
						fragTransaction.addToBackStack(removeBackStackName);
					} else {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), fragmentController, FRAGMENT_UPDATE_TAG);
					}

					fragTransaction.commit();

					break;
        		}
			}
			else{
        		FragmentTransaction fragTransaction = fm.beginTransaction();
        		switch(viewType)
        		{
        		case TYPE_NAVI:
					break;

 				case TYPE_MAP:
            		// The wrapper's name is the controller class name followed by the title; the
            		// arguments go to the wrapper, which is given the controller class to create.
            		UINavigationController mapfragmentController = new UINavigationController(
                      		"MapFragmentController"+fragmentForwardArguments.getTitle(), MapFragmentController.class, arg2);

					if (!fragmentForwardArguments.isUpdate()) {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), mapfragmentController, fragmentForwardArguments.getTitle() );
						fragTransaction.addToBackStack(removeBackStackName);
					} else {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), mapfragmentController, FRAGMENT_UPDATE_TAG);
					}
					fragTransaction.commit();
					break;

 				default:
	    	        UINavigationController fragmentController = new UINavigationController(
                      		"MenuFragmentController"+fragmentForwardArguments.getTitle(), MenuFragmentController.class, arg2);
					if (!fragmentForwardArguments.isUpdate()) {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), fragmentController, fragmentForwardArguments.getTitle() );
						fragTransaction.addToBackStack(removeBackStackName);
					} else {
						fragTransaction.replace(arg2.getInt("KEY_REPLACE_TARGET"), fragmentController, FRAGMENT_UPDATE_TAG);
					}
					fragTransaction.commit();
					break;
        		}
			}

			// Reached only when no exception occurred; nothing in this method clears it again.
			setForwarding(true);

		 } catch (Exception e) {
			zLog.e(e);
		 }
         zLog.d("End");
	}

	/** フラグメントアニメーション設定.
	 *
	 * @param fragTransaction	FragmentTransaction
	 * @param anim				アニメーション種別
	 */
	private void setCustomAnimations(FragmentTransaction fragTransaction, FragmentForwardArguments.AnimeType anim) {
		switch (anim) {
			case NONE:
				break;

			case MENU_STOP:
				fragTransaction.setCustomAnimations(
						R.anim.fragment_slide_stop,
						R.anim.fragment_slide_stop,
						R.anim.fragment_slide_in_left,
						R.anim.fragment_slide_out_left);
				break;
			case TOP_MENU:
				fragTransaction.setCustomAnimations(
						R.anim.fragment_slide_in_up,
						0,
						0, R.anim.fragment_slide_out_down);
				break;
	    case MENU_LEFT:
		        fragTransaction.setCustomAnimations(
                R.anim.fragment_slide_in_left,
                R.anim.fragment_slide_out_left,
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_right);
			    break;
		case MENU_RIGHT:
				fragTransaction.setCustomAnimations(
						R.anim.fragment_slide_in_right,
						R.anim.fragment_slide_out_right,
						R.anim.fragment_slide_in_left,
						R.anim.fragment_slide_out_left);
				break;
        case NORMAL_STOP_RET:
  			    fragTransaction.setCustomAnimations(
                  R.anim.fragment_slide_in_right,
                  R.anim.fragment_slide_out_right,
                  0,
                  R.anim.fragment_slide_out_left);
  			    break;

        case MAP_RETURN:
        	fragTransaction.setCustomAnimations(0,R.anim.fragment_slide_out_down , 0, 0);
		    		break;

			default:
				fragTransaction.setCustomAnimations(
						R.anim.fragment_slide_in_right,
						R.anim.fragment_slide_out_right,
						R.anim.fragment_slide_in_left,
						R.anim.fragment_slide_out_left);
				break;

		}
	}


	@Override
	public void update() {
		Bundle b = getController().getArguments();
		boolean isTop = getController().IsTop();

		if(!getController().IsTop()) {
			previous();
			forward(
					b.getString("KEY_ACTION_CLASS_NAME"),
					b.getInt("KEY_LAYOUT_ID"),
					b.getString("KEY_TITLE"),
					b.getString("KEY_URL"),
					null,
					0,
					false,isTop,false,
					b.getBoolean("KEY_NEED_REAMKE_LAYOUT"));
		} else {
		forward(
			b.getString("KEY_ACTION_CLASS_NAME"),
			b.getInt("KEY_LAYOUT_ID"),
			b.getString("KEY_TITLE"),
			b.getString("KEY_URL"),
				null,
				0,
				true, isTop, false,
				b.getBoolean("KEY_NEED_REAMKE_LAYOUT"));
		}
	}


	@Override
	public void onLoad(String response, View rootView) {
		zLog.d("Start");

		if(mLayout > 0 && rootView != null)
			getController().setEventListener((ViewGroup)rootView);

		checkResult(response);
	}

	@Override
	public void onStart() {
		LocalData.getInstance().setIsLock(false);
 	 }

	@Override
	public void onResume() {
		 try {
			TaldevoDriveApplication application = (TaldevoDriveApplication)getController().getActivity().getApplication();
			if(application.isDADriveMode()){
				View rootView = getController().getView();
				if(rootView != null){
					MainActivity activity = (MainActivity)getController().getActivity();
					if(activity instanceof MainActivity){
						Point maxPoint = activity.getDisplaySize();
						rootView.getLayoutParams().width = maxPoint.x;
						rootView.getLayoutParams().height = maxPoint.y;
						rootView.requestLayout();
					}
				}
			}

		 	ScrollView scrollView = (ScrollView)getController().getView().findViewById(R.id.scrollView1);

		 	if (scrollView != null) {
	            // A global layout listener is used because scrollTo has no effect before the
	            // content is laid out; it removes itself on its first call so the offset is
	            // applied once.
	            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	                @Override
	                public void onGlobalLayout(){
	                	try {
	                		// Views are looked up again because the listener runs later, when the
	                		// view may have been destroyed.
	                		View rootView = getController().getView();
		            		if (rootView != null) {
		            			ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView1);

		            			if (scrollView != null) {
		            				scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            			}
		            			if (scrollView != null && mScrollViewY >= 0) {
		            				// ScrollYを復元.
		            				scrollView.scrollTo(0, mScrollViewY);
		            				mScrollViewY = -1;
		            			}
		            		}
	                	} catch (Exception e) {
	                		zLog.e("scrollView1 : onGlobalLayout() Exception["+e.toString()+"]");
	                	}
	                }
	            });
	        }

			RouteGuideModel.sharedManager();
			RoutePlanningModel.setmController(getController());
		} catch (Exception e) {
			zLog.e("AbstractAction : onResume() Exception["+e.toString()+"]");
		}
	}

	@Override
	public void onPause() {
        // ScrollYを記録.
        try {
        	ScrollView scrollView = (ScrollView)getController().getView().findViewById(R.id.scrollView1);
        	if (scrollView != null) {
        		mScrollViewY = scrollView.getScrollY();
        	}
        } catch (Exception e) {
        	zLog.e("AbstractAction : onPause() Exception["+e.toString()+"]");
        }
	}

	@Override
	public void onCancelProgress() {
	}


	@Override
	public void onViewProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}


	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		if (mLayout <= 0) {
			zLog.e("View Layout Name Not Set");
			return null;
		}
		return inflater.inflate(mLayout, container, false);
	}

	public View getLayout_inflater(LayoutInflater inflater, ViewGroup container) {
		if (mLayout <= 0) {
			zLog.e("View Layout Name Not Set");
			return null;
		}
		return inflater.inflate(mLayout, container, false);
	}

	/**
	 * Pops one entry from the manager that holds the parent fragment, one level above the
	 * controller's own manager. popBackStack is asynchronous, so the screen changes after this
	 * returns.
	 */
	public void previous_main_flow() {
		FragmentManager fragmentManager = getController().getParentFragment().getFragmentManager();

		if (fragmentManager == null)
			return;

		setPrevious(true);
		fragmentManager.popBackStack();
	}

	@Override
	public void previous() {
		zLog.d("Start");

		try {
			MainActivity activity = (MainActivity) getController().getActivity();

 			if (getController() instanceof MapFragmentController && getController().getAction() instanceof InpMapd001Action) {
			}

			FragmentManager childManager = getController().getFragmentManager();
	        FragmentManager parentManager = getController().getParentFragment().getFragmentManager();

			// The following blocks only log the fragments held by both managers, with their title,
			// layout ID and stack number, to trace transactions.
			zLog.d("TransactionCheck", "previous() KEY_TITLE=" + getController().getArguments().getString("KEY_TITLE")
					                        + " KEY_STACK_NO=" + getController().getArguments().getInt("KEY_STACK_NO") + "--------------------");

			if (childManager != null) {
				List<Fragment> fList = childManager.getFragments();
				int fListSize = fList.size();
				zLog.d("TransactionCheck", "childManager fListSize=" + fListSize);
				for (int fIndex = 0; fIndex < fListSize; fIndex++) {
					if (fList.get(fIndex) != null) {
	            		String title = fList.get(fIndex).getArguments().getString("KEY_TITLE");
	                	String layoutID = Integer.toHexString(fList.get(fIndex).getArguments().getInt("KEY_LAYOUT_ID"));
	                	String stackNO = String.valueOf(fList.get(fIndex).getArguments().getInt("KEY_STACK_NO"));
	                    zLog.d("TransactionCheck", "Fragment["+fIndex+"] TITLE=" + title + " , LAYOUT=0x"+ layoutID + " , STACK_NO=" + stackNO);
					}
				}
			}

			if (parentManager != null) {
				List<Fragment> fList = parentManager.getFragments();
				int fListSize = fList.size();
				zLog.d("TransactionCheck", "parentManager fListSize=" + fListSize);
				for (int fIndex = 0; fIndex < fListSize; fIndex++) {
					if (fList.get(fIndex) != null) {
						if (fList.get(fIndex).getArguments() != null) {
							String title = fList.get(fIndex).getArguments().getString("KEY_TITLE");
				            String layoutID = Integer.toHexString(fList.get(fIndex).getArguments().getInt("KEY_LAYOUT_ID"));
						    String stackNO = String.valueOf(fList.get(fIndex).getArguments().getInt("KEY_STACK_NO"));
						    zLog.d("TransactionCheck", "Fragment["+fIndex+"] TITLE=" + title + " , LAYOUT=0x"+ layoutID + " , STACK_NO=" + stackNO);

						} else {
							zLog.d("TransactionCheck", "Fragment["+fIndex+"] getArguments()=null");
						}
					}
				}
			}

		    if (getController().IsTop()) {
		    	// A top screen first removes the fragment in its replace target with the
		    	// MAP_RETURN animation, then pops from the first entry inclusive, which empties
		    	// the stack; for example, 3 entries become 0.
		    	if (childManager != null && childManager.getBackStackEntryCount() > 0) {
                	FragmentTransaction transaction = null;
                	Fragment frag = childManager.findFragmentById(getController().getArguments().getInt("KEY_REPLACE_TARGET"));

					if (frag != null) {
						transaction = childManager.beginTransaction();
						setCustomAnimations(transaction, FragmentForwardArguments.AnimeType.MAP_RETURN);

						transaction.remove(frag);
						transaction.commit();
					}

					if (childManager.getBackStackEntryCount() > 0) {
						setPrevious(true);
						childManager.popBackStackImmediate(childManager.getBackStackEntryAt(0).getId(),
		    					FragmentManager.POP_BACK_STACK_INCLUSIVE);
					 }
		    		 zLog.d("TransactionCheck", "ChangedController(ViewType.TYPE_MAP) EntryCount=" + childManager.getBackStackEntryCount());
		    	}
		    } else if (childManager != null && childManager.getBackStackEntryCount() > 0) {
				setPrevious(true);
				childManager.popBackStackImmediate();
				zLog.d("TransactionCheck", "childManager.popBackStack() EntryCount=" + childManager.getBackStackEntryCount());
			} else if (parentManager != null && parentManager.getBackStackEntryCount() > 0) {
				setPrevious(true);
				parentManager.popBackStackImmediate();

      	zLog.d("TransactionCheck", "parentManager.popBackStack()");
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	 }

	/**
	 * Returns the entry count of the controller's manager, or 0 when the lookup throws.
	 */
	protected int getBackStackPostion() {
		int result = 0;
		try {
			result = getController().getFragmentManager().getBackStackEntryCount();
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("getBackStackEntryCount [" + result + "]");
		return result;
	}

 	/**
 	 * Shortens a name for a two-line label: names of up to 6 characters come back unchanged;
 	 * longer ones keep 6 characters, a line separator, then up to N more characters, where N is an
 	 * integer resource chosen by the font-size setting.
 	 */
 	protected String getEntranceNameTreatment(String str) {
 		// 3行目以降省略
 		String halfEntranceName=str;
 		if(str.length() > 6){
	 		MainActivity main = (MainActivity)getController().getActivity();

	 		int lines = 0;
 	 		// Font-size values other than -1, 0, 1 and 2 leave N at 0.
 	 		if (main.getSettingFontSize() == -1) {
 				lines = getController().getActivity().getResources().getInteger(R.integer.rgdp001_entrance_second_line_num_font_small);
 			} else if (main.getSettingFontSize() == 0) {
 				lines = getController().getActivity().getResources().getInteger(R.integer.rgdp001_entrance_second_line_num_font_normal);
 			} else if(main.getSettingFontSize() == 1){
 				lines = getController().getActivity().getResources().getInteger(R.integer.rgdp001_entrance_second_line_num_font_large);
 			} else if(main.getSettingFontSize() == 2){
 				lines = getController().getActivity().getResources().getInteger(R.integer.rgdp001_entrance_second_line_num_font_xlarge);
 			}

 			String first = str.substring(0,6);				//  1行目をカット

 			// For example, with "ABCDEFGHIJ" and N=3: the first line is "ABCDEF", the remaining
 			// "GHIJ" has 4 ≥ 3 characters, so the result is "ABCDEF", a line break, "GHI…". A
 			// remainder of exactly N characters is also cut to N and gets the ellipsis.
 			if (lines>0) {
 				first += System.getProperty("line.separator");
 				str = str.substring(6);					// ２、３行目
 				if(str.length() < lines) halfEntranceName = first + str;		//  ２行　でＯＫ
 				else {
 					str = str.substring(0,lines);
 					halfEntranceName = first + str;
 					halfEntranceName = halfEntranceName + "…";  // 省略
 				}
 			} else {
 				halfEntranceName = first + "…";  // 省略
 			}
 		}
		return halfEntranceName;
 	}

	/**
	 *	画面回転許可.<br>
	 *
	 * @param b true 許可
	 */
	protected void setAllowsScreenRotation(boolean b){
		Activity activity = getController().getActivity();

		if (b) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
	}

	@Override
	public AbstractFragmentController getController() {
		return mController;
	}

	/**
	 * Hook called by onLoad with the load response; the base version only logs it.
	 */
	public void checkResult(String response) {
		zLog.d("Start, response["+response+"]");
	}

	/**
	 * 詳細地点表示
	 * @param item 地点
	 */
  public void DetailPointer(CustomPoint item) {
        View rootView = getController().getView();

        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.LAYOUT_HEADER);
        Button btn = (Button) rootView.findViewById(R.id.BTN_ROUTE_RESEARCH);
        MainActivity activity = (MainActivity)getController().getActivity();

            if (btn != null) {
                //表示されている場合は表示を消す
                if (layout.getVisibility() == View.VISIBLE) {
                    btn.setBackgroundResource(R.drawable.btn_aro);
                    Animation slide = AnimationUtils.loadAnimation(activity, R.anim.fragment_slide_out_up);
                    layout.startAnimation(slide);
                    layout.setVisibility(View.GONE);
                }
                //表示されれない場合は表示を行う
                else {
               	    addSpotSearchItems(item);
                    btn.setBackgroundResource(R.drawable.btn_aro_on);
                    Animation slide = AnimationUtils.loadAnimation(activity, R.anim.fragment_slide_in_down);
                    layout.startAnimation(slide);
                    layout.setVisibility(View.VISIBLE);
                }
        }
	}

/**
 * Builds a DetailPointer helper from this controller's resources, activity and current action, and
 * lets it add the items for the point into LAYOUT_SPOT_CATEGORY.
 */
private void addSpotSearchItems(CustomPoint item){

    LinearLayout targetView = (LinearLayout) getController().getView()
    		                                 .findViewById(R.id.LAYOUT_SPOT_CATEGORY);
    AssetManager asset = getController().getResources().getAssets();
    Resources res = getController().getResources();
	MainActivity activity = (MainActivity) getController().getActivity();
    AbstractFragmentController controller = getController();
    AbstractAction action = controller.getAction();

    new DetailPointer(asset, res, activity, controller, action, item).addSpotSearchItems(targetView);
}

	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
        String window_code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        MainActivity activity = (MainActivity) getController().getActivity();

        if (window_code == null)
        	return;

		switch (window_code) {
		case REROUTE_CALC_DLG_OK:
		{
			// Closes the failure dialog and retries recovery: result 2 opens a progress dialog,
			// result 1 shows the same failure dialog again so OK can retry, and any other value
			// shows nothing.
			getController().closeDialog();
			long ret = RouteGuideModel.sharedManager().recoveryReRoute();
			if (ret == 2) {
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_RerouteRecover");
				getController().showDialog(args);
				break;
			}
			if (ret == 1) {
				// リルート計算失敗ダイアログ表示
				Resources res = activity.getResources();
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", REROUTE_CALC_DLG_OK);
				args.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.reroute_calc_faile_message));
				getController().showDialog(args);
			}
		}
		break;
			case DIALOG_TAG_PURCHASE:
				activity.dubugtoastMakeText("DIALOG_TAG_PURCHASE OKボタン押下 : 課金処理開始");
				break;
			case "ROUTE_FAILURE":
				zLog.d("キューイング", "ROUTE_FAILURE");
				break;
			// Both codes open the option screen inp_conf_016 for service ID "1"; the next group
			// opens the same screen for service ID "2".
			case "INP_MSGD-009":
			case "MSG_API_ACCOUNTING_DEADLINE_NAVI":
				// ナビオプション契約期限切れ
	        	Bundle bundleConf016 = new Bundle();
	        	bundleConf016.putString("ACCOUNTING_SERVICE_ID", "1");
	        	forward(R.layout.inp_conf_016, null, bundleConf016, 0);
				break;
			case "INP_MSGD-010":
			case "MSG_API_ACCOUNTING_OTHERUSER_USED_VICS":
			case "MSG_API_ACCOUNTING_DEADLINE_VICS":
	        	Bundle bundleConf0162 = new Bundle();
	        	bundleConf0162.putString("ACCOUNTING_SERVICE_ID", "2");
	        	forward(R.layout.inp_conf_016, null, bundleConf0162, 0);
				break;
			// Sends a terminal-change request while a blocking progress dialog is shown. The
			// request carries the type saved in startAccountingType, and the result goes to the
			// controller's current action, which must implement FwConnectListener for the cast to
			// succeed.
			case "INP_MSGD-011":
                // 他端末ご利用中の解除処理を開始
				getController().showDialog("DIALOG_PROGRESS_BLOCKER");
				/**
				 * 端末変更 通信処理開始
				 */
				AccountingManager.AccManDemaOpe manDemand = AccountingManager.AccManDemaOpe.terminalChange;
				 TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOper = AccountingManager.AccManDemaOpe.getDemaOpe(manDemand);

				AccountingManager accountManager = new AccountingManager(demandOper);

				accountManager.setReqType(startAccountingType);
				FwConnectManager.startManager(accountManager, (FwConnectListener) getController().getAction());
				break;
			case "INP_MSGD-021":
				 showArrowMode();
				break;
			// Ends driving: the external start state is reset, the probe is stopped, and the
			// safety timer is started. Then active guidance is stopped, or else the arrow is
			// removed, or else an error is logged.
			case "INP_MSGD-022":
			case "END_DRIVE_MODE":
				ExternalStartModel.getInstance().deInitExtNavi();

				ExternalStartModel comp = ExternalStartModel.getInstance();
				TaldevoProbeProxy probeProxy = TaldevoProbeProxy.getInstance();

				probeProxy.stopNaviExecute();

				SafetyLastManager.getInstance().startSafetyLastTimer();
				if(RouteGuideModel.sharedManager().isGuide()){
					RouteGuideModel.sharedManager().kickStopGuidance();

					// Unless an external navi start is running, the two route-time preferences are
					// copied back into the NaviIF object after guidance stops.
					if (comp.isNaviStartRunning() == false) {
						if (PreferenceModel.sharedManager().readBoolDataForPlist(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY)) {
							NaviIF.GetNaviIFObj().setThinkTimeRuleComplex(true);
						} else {
							NaviIF.GetNaviIFObj().setThinkTimeRuleComplex(false);
						}

						if (PreferenceModel.sharedManager().readBoolDataForPlist(PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY)) {
							NaviIF.GetNaviIFObj().setThinkWinterClose(true);
						} else {
							NaviIF.GetNaviIFObj().setThinkWinterClose(false);
						}
					}
					RouteGuideModel.sharedManager().isRoute = false;
				}else if(MapModel.getInstance().isArrow()){
					MapModel.getInstance().removeArrow();
				} else {
					zLog.e(TAG, "onCustomDialogOkClick() guide end error");
				}
				break;
			case "INP_MSGD-032":
			case "FRAMEWORK_ERROR":
				zLog.d("キューイング", "FRAMEWORK_ERROR");
				break;

				case "INP_MSGD-040":
				// Opens the store details page for this app's package with ACTION_VIEW;
				// receiveEventErrorHandling shows this dialog for an unsupported version.
				String pkgName = activity.getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
				activity.startActivity(intent);
				break;
		// OK on the change-destination question from StartRouteSearch switches to arrow mode
		// toward the stored mPoiData.
		case DIALOG_TAG_DEST:
			// 目的地変更時
			this.showArrowMode();
			break;
		// When the checkbox is ticked, PRE_ARROW_DIALOG_KEY is set to false, and
		// checkAccountingVicsManagerDialog then returns false instead of showing its purchase
		// dialogs.
		case "DIALOG_TAG_ROOT":
			isCheck = bundle.getBoolean("CUSTOM_DIALOG_CHECK_BOX");
			if(isCheck){
				PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_ARROW_DIALOG_KEY);
			}
			this.showArrowMode();
			break;
		case "GPS_CONFIRM_DLG":
			zLog.d("GPS設定へ");
			Intent gpsOptions = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			getController().startActivity(gpsOptions);
			break;
		default:
			break;
		}
	}


	@Override
	public void onCustomDialogCloseClick(Bundle bundle) {
        String window_code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if (window_code == null)
        	return;


		switch (window_code) {
			case "INP_MSGD-021":
				zLog.d("WINDOW_CODE_INP_MSGD_021 キャンセル処理開始");
				getController().closeDialog();
				// 処理中の経路計算をキャンセルさせる
				RouteGuideModel.sharedManager().cancelRouteCalculation();
				 break;

			case "INP_MSGD-030":
				zLog.d("WINDOW_CODE_INP_MSGD_030 キャンセル処理開始");
				getController().closeDialog();
				// 処理中の経路計算をキャンセルさせる
				RouteGuideModel.sharedManager().cancelRouteCalculation();
				break;
		// Closing the DIALOG_TAG_ROOT dialog opens the option screen for service ID "1", the same
		// as its extra button in onCustomDialogButtonClick.
		case "DIALOG_TAG_ROOT":
			Bundle bundleConf016 = new Bundle();
			bundleConf016.putString("ACCOUNTING_SERVICE_ID", "1");
			forward(R.layout.inp_conf_016, null, bundleConf016, 0);
			break;
		default:
			break;
		}
	}


	@Override
	public void onCustomDialogButtonClick(Bundle bundle) {
        String window_code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if (window_code == null)
        	return;

		if (window_code.equals("DIALOG_TAG_ROOT")) {
			Bundle bundleConf016 = new Bundle();
			bundleConf016.putString("ACCOUNTING_SERVICE_ID", "1");
			forward(R.layout.inp_conf_016, null, bundleConf016, 0);
		}
	}


	@Override
	public void onCustomDialogDebugClick(Bundle bundle) {
        String window_code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");

        if (window_code != null && window_code.equals("DIALOG_TAG_ROOT")) {
			getController().closeDialog();
			((MainActivity)getController().getActivity()).dubugtoastMakeText("DIALOG_TAG_ROOT キャンセルボタン押下 : 課金処理開始");
		}
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		try {
			if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (((TaldevoDriveApplication)getController().getActivity().getApplication()).isDADriveMode()) {
					return false;
				}
				if (getController().isDialogShowing()) {
					return false;
				}
				if (!isPrevious() && !isForwarding()) {
					previous();
					return true;
				}
				else {
					return false;
				}
			}
		} catch(Exception e) {
			zLog.e(e);
		}

		return false;
	}

	@Override
	public void onListViewEvent(int layout_id, int pos, boolean clickState){
		MainActivity activity = (MainActivity)getController().getActivity();

      	 activity.dubugtoastMakeText("AbstractAction::onListViewEvent("+" 0x"+Integer.toHexString(layout_id)+" , "+pos+" )");
	}

	@Override
	public void onViewClick(View v) {
    	try {
    		MainActivity activity = (MainActivity)getController().getActivity();

    		switch(v.getId())
    		{
        	case R.id.BTN_HEADER_LEFT:
        		// 復帰
           		previous();
        		break;
        	// The search box is looked up in the whole activity, not just this screen's view.
        	case R.id.BTN_HEADER_SEARCH_CLEAR:
    		{
    			// クリア
    			EditText editText = (EditText) activity.findViewById(R.id.EDIT_HEADER_SEARCH);
    			if(editText != null){
    				editText.setText("");
    			}
    		}
    		break;
        	case R.id.BTN_MENU_BACK:
        		previous();
        		break;
        	case R.id.BTN_MENU_NOW_POSITION:
        		current_position();
        		break;
        	case R.id.BTN_ROUTE_RESULT:
    		    previousRouteResult();
        		break;
        	default:
        		break;
    		 }
    	} catch(Exception e){
    			zLog.e(e);
    	}
	}

	/**
	 * Fills this screen's header from the arguments that forward stored: the title, the left and
	 * right image buttons, the right text button, and the search box with its saved text and
	 * watcher.
	 */
	public void initHeader() {
		zLog.d("AbstractAction#initHeader() Start");
		try {
			MainActivity activity = (MainActivity) getController().getActivity();
			// The screen's own header: the screen it replaces may still be on display.
			View screen = getController().getView();
			int layoutid = getController().getArguments().getInt("KEY_LAYOUT_ID");

			TextView textHeader = (TextView) screen.findViewById(R.id.TEXT_HEADER);
			if (textHeader != null) {
				// In debug mode the title is prefixed with the layout's string ID and a colon.
				if (!DebugTools.isDebugMode()) {
					textHeader.setText(activity.getLayoutNameFromLayoutID(layoutid));
				} else {
					textHeader.setText(activity.getLayoutStrIdFromLayoutID(layoutid) + ":" + activity.getLayoutNameFromLayoutID(layoutid));
				}
			}

			Button btnLeft = (Button) screen.findViewById(R.id.BTN_HEADER_LEFT);
			if (btnLeft != null) {
				int imageId = getController().getArguments().getInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID");
				// Here an ID of 0 or more shows the button, so a missing key (read as 0) shows it
				// without an icon; setHeaderLeftButton and setHeaderRightButton show it only for
				// IDs above 0.
				if (imageId >= 0) {
					btnLeft.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
					btnLeft.setVisibility(View.VISIBLE);
				} else {
					btnLeft.setVisibility(View.GONE);
				}
			}

			Button btnRight = (Button) screen.findViewById(R.id.BTN_HEADER_RIGHT);
			if (btnRight != null) {
				int imageId = getController().getArguments().getInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID");
				if (imageId >= 0) {
					btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
					btnRight.setVisibility(View.VISIBLE);
				} else {
					btnRight.setVisibility(View.GONE);
				}
			}

			Button textBtnRight = (Button) screen.findViewById(R.id.TEXTBTN_HEADER_RIGHT);
			if (textBtnRight != null) {
				int stringId = getController().getArguments().getInt("KEY_HEADER_RIGHT_TEXTBUTTON_STRING_ID");
				if (stringId >= 0) {
					textBtnRight.setText(stringId);
					textBtnRight.setVisibility(View.VISIBLE);
				} else {
					textBtnRight.setVisibility(View.GONE);
				}
			}

			EditText editText = (EditText) screen.findViewById(R.id.EDIT_HEADER_SEARCH);
			if (editText != null) {
				if (saveEditText != null && saveEditText.length() > 0) {
					editText.setText(saveEditText);
				}
				// The watcher records the text for the next initHeader and switches the clear and
				// re-search buttons on whether the box is empty.
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						saveEditText = s.toString();
						if (s.length() == 0) {
							changeHeaderEditClearButton(false);
						} else {
							changeHeaderEditClearButton(true);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
				});
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("AbstractAction#initHeader() End");
	}

	public void setHeaderTitle(String title) {
		try {
			View rootView = getController().getView();
			if (rootView != null) {
				TextView textHeader = (TextView) rootView.findViewById(R.id.TEXT_HEADER);
				if (textHeader != null) {
					textHeader.setText(title);
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * The ID is first written to the arguments so a later initHeader on a rebuilt view shows the
	 * same button; then the current button is shown for an ID above 0, or hidden and made
	 * unclickable otherwise.
	 */
	public void setHeaderLeftButton(int imageId) {
		try {
			getController().getArguments().putInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID", imageId);
			View rootView = getController().getView();
			if (rootView != null) {
				Button btn = (Button) rootView.findViewById(R.id.BTN_HEADER_LEFT);
				if (btn != null) {
					int id = getController().getArguments().getInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID");
					if (id > 0) {
						btn.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
						btn.setVisibility(View.VISIBLE);
						btn.setClickable(true);
					} else {
						btn.setVisibility(View.GONE);
						btn.setClickable(false);
					}
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Same as setHeaderLeftButton but for the right button, with the drawable placed on the right
	 * side.
	 */
	public void setHeaderRightButton(int imageId) {
		try {
			getController().getArguments().putInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID", imageId);
			View rootView = getController().getView();
			if (rootView != null) {
				Button btn = (Button) rootView.findViewById(R.id.BTN_HEADER_RIGHT);
				if (btn != null) {
					int id = getController().getArguments().getInt("KEY_HEADER_RIGHT_BUTTON_IMAGE_ID");
					if (id > 0) {
						btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
						btn.setVisibility(View.VISIBLE);
						btn.setClickable(true);
					} else {
						btn.setVisibility(View.GONE);
						btn.setClickable(false);
					}
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Hides the right image button and shows the right text button for a string ID above 0. Unlike
	 * the image setters it stores nothing in the arguments, so a later initHeader restores the
	 * values from the arguments.
	 */
	public void setHeaderRightTextButton(int stringId) {
		View rootView = getController().getView();
		if (rootView != null) {
			Button btn = (Button) rootView.findViewById(R.id.BTN_HEADER_RIGHT);
			if (btn != null) {
				btn.setVisibility(View.GONE);
				btn.setClickable(false);
			}
			Button textBtn = (Button) rootView.findViewById(R.id.TEXTBTN_HEADER_RIGHT);
			if (textBtn != null) {
				if (stringId <= 0) {
					textBtn.setVisibility(View.GONE);
					textBtn.setClickable(false);
				} else {
					textBtn.setText(stringId);
					textBtn.setVisibility(View.VISIBLE);
					textBtn.setClickable(true);
				}
			}
		}
	}

	public int getIMEStatus() {
		return mIme;
	}

	/**
	 * IME表示状態に合わせてヘッダーのボタン配置を切り替える.
	 *
	 * @param ime 0:IME非表示 1:IME表示
	 * @param anim アニメーションするか否か
	 */
	@Override
	public void changeHeader2Layout(int ime, boolean anim) {
		try {
			// A request for the state an unfinished slide is already heading to is ignored.
			if (mImeAnimFlag && mIme == ime) {
				return;
			}
			// mIme is updated before the view checks, so changeHeaderEditClearButton sees the new
			// state even when the header views are missing.
			mIme = ime;

			View rootView = getController().getView();
			if (rootView == null) {
				zLog.w("getView NULL Exception");
				return;
			}

			EditText editText = (EditText) rootView.findViewById(R.id.EDIT_HEADER_SEARCH);
			ViewGroup searchLayout = (ViewGroup) rootView.findViewById(R.id.LAYOUT_HEADER_SEARCH);
			if (editText == null) {
				return;
			}
			if (searchLayout == null) {
				return;
			}

			// A slide still running is cancelled and this change is applied without animation, so
			// the buttons end in a consistent state.
			if (mImeAnimFlag) {
				searchLayout.clearAnimation();
				mImeAnimFlag = false;
				anim = false;
			}

			Button btnLeft = (Button) rootView.findViewById(R.id.BTN_HEADER_LEFT);
			Button btnRight = (Button) rootView.findViewById(R.id.BTN_HEADER_RIGHT);
			if (btnLeft == null || btnRight == null) {
				return;
			}

			float headerHeight = rootView.getResources().getDimension(R.dimen.header_height);

			if (ime == 0) {
				// Already in the hidden-IME layout, so nothing more is needed.
				if (btnLeft.getVisibility() == View.VISIBLE && btnRight.getVisibility() == View.GONE) {
					return;
				}
				if (anim) {
					// The four-float constructor takes absolute pixel deltas: the search layout
					// slides right by the header height, for example 0 to 48 px with a 48 px
					// header, and the buttons change only in onAnimationEnd.
					TranslateAnimation animation = new TranslateAnimation(0.0F, headerHeight, 0.0F, 0.0F);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							// The listener finds the buttons in the whole activity, since it runs
							// after the slide and the captured views may no longer be current.
							MainActivity activity = (MainActivity) getController().getActivity();
							Button leftButton = (Button) activity.findViewById(R.id.BTN_HEADER_LEFT);
							Button rightButton = (Button) activity.findViewById(R.id.BTN_HEADER_RIGHT);
							Button clearButton = (Button) activity.findViewById(R.id.BTN_HEADER_SEARCH_CLEAR);
							if (leftButton != null) {
								leftButton.setVisibility(View.VISIBLE);
							}
							if (rightButton != null) {
								rightButton.setVisibility(View.GONE);
							}
							if (clearButton != null) {
								clearButton.setVisibility(View.GONE);
							}
							mImeAnimFlag = false;
							ViewGroup layout = (ViewGroup) activity.findViewById(R.id.LAYOUT_HEADER_SEARCH);
							if (layout != null) {
								layout.clearAnimation();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationStart(Animation animation) {}
					});
					animation.setDuration(300);
					searchLayout.startAnimation(animation);
					mImeAnimFlag = true;
				} else {
					if (btnLeft != null) {
						btnLeft.setVisibility(View.VISIBLE);
					}
					if (btnRight != null) {
						btnRight.setVisibility(View.GONE);
					}
				}
			} else if (ime == 1) {
				if (btnLeft.getVisibility() == View.GONE && btnRight.getVisibility() == View.VISIBLE) {
					return;
				}
				if (anim) {
					// Mirror of the hidden case: a slide left by the header height, after which
					// the left button is hidden and the right button becomes the clear button.
					TranslateAnimation animation = new TranslateAnimation(
							Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -headerHeight,
							Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							MainActivity activity = (MainActivity) getController().getActivity();
							Button leftButton = (Button) activity.findViewById(R.id.BTN_HEADER_LEFT);
							if (leftButton != null) {
								leftButton.setVisibility(View.GONE);
							}
							// Goes through setHeaderRightButton so the clear icon is also stored
							// in the arguments.
							setHeaderRightButton(R.xml.r_01_header_clear);
							mImeAnimFlag = false;
							ViewGroup layout = (ViewGroup) activity.findViewById(R.id.LAYOUT_HEADER_SEARCH);
							if (layout != null) {
								layout.clearAnimation();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationStart(Animation animation) {}
					});
					animation.setDuration(300);
					searchLayout.startAnimation(animation);
					mImeAnimFlag = true;
				} else {
					if (btnLeft != null) {
						btnLeft.setVisibility(View.GONE);
					}
					setHeaderRightButton(R.xml.r_01_header_clear);
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	@Override
	public void changeHeaderEditClearButton(boolean isShow) {
		View rootView = getController().getView();
		if (rootView == null) {
			return;
		}
		boolean isShowResearch = !isShow;
		if (mIme == 0) {
			isShow = false;
		} else {
			isShowResearch = false;
		}

		Button clearButton = (Button) rootView.findViewById(R.id.BTN_HEADER_SEARCH_CLEAR);
		if (clearButton != null) {
			if (!isShow) {
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
		Button researchButton = (Button) rootView.findViewById(R.id.BTN_HEADER_RESEARCH);
		if (researchButton != null) {
			if (!isShowResearch) {
				researchButton.setVisibility(View.GONE);
			} else {
				researchButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the soft keyboard with pan mode and resets the header to its IME-hidden layout, the
	 * same steps init takes.
	 */
	public void initIme() {
		getController().getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		changeHeader2Layout(0, false);
	}

	/**
	 * Removes focus from the EditText found in the whole activity and hides the soft keyboard from
	 * its window; a missing view does nothing.
	 */
	public void closeIme(int editTextId) {
		MainActivity activity = (MainActivity) getController().getActivity();
		EditText editText = (EditText) activity.findViewById(editTextId);
		if (editText != null) {
			editText.clearFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Focuses the EditText found in the activity and asks the input method manager to show the
	 * keyboard for it.
	 */
	public void openIme(int editTextId) {
		MainActivity activity = (MainActivity) getController().getActivity();
		EditText editText = (EditText) activity.findViewById(editTextId);
		if (editText != null) {
			editText.requestFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
		}
	}

	/**
	 * While the screen is hidden, route callbacks go to a buffering delegate; when it is shown
	 * again, the buffered result is replayed to this screen's delegate, which becomes
	 * RouteGuideModel's delegate again.
	 */
	public void Active(boolean isActive) {
		this.isActive = isActive;
		if (isActive) {
			// 非表示中に保留していた経路計算結果を通知する
			if (mPlanRouteModelSuspendingDeletgate != null) {
				PlanRouteModelDeletgate delegate = GetPlanRouteModelDeletgate();
				mPlanRouteModelSuspendingDeletgate.Resume(delegate);
				RouteGuideModel.sharedManager().setPlanRoutedelegate(delegate);
				mPlanRouteModelSuspendingDeletgate = null;
			}
			// The route-result button replaces the now-position button when the route screen
			// inp_rgdp_002 is on a back stack above this screen or is its root layout; subclasses
			// can turn this off with managesRouteResultButton.
			if (true == managesRouteResultButton()) {
				View rootView = getController().getView();
				if (rootView != null) {
					Button btnNowPosition = (Button) rootView.findViewById(R.id.BTN_MENU_NOW_POSITION);
					Button btnRouteResult = (Button) rootView.findViewById(R.id.BTN_ROUTE_RESULT);
					if (btnNowPosition != null && btnRouteResult != null) {
						int rootLayoutId = getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID", 0);
						if (true != checkBackStackTargetLayoutID(R.layout.inp_rgdp_002) && R.layout.inp_rgdp_002 != rootLayoutId) {
							btnNowPosition.setVisibility(View.VISIBLE);
							btnRouteResult.setVisibility(View.INVISIBLE);
						} else {
							btnNowPosition.setVisibility(View.INVISIBLE);
							btnRouteResult.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		} else if (!_fowarding) {
			mPlanRouteModelSuspendingDeletgate = new SuspendingPlanRouteModelDeletgate();
			RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelSuspendingDeletgate);
		}
	}

	/**
	 * Reads the static flag shared by all actions.
	 */
	public boolean IsNeedcheckFirstcontact() {
		return isNeedcheckFirstcontact;
	}

	public void setIsNeedcheckFirstcontact(boolean isNeedcheckFirstcontact) {
		AbstractAction.isNeedcheckFirstcontact = isNeedcheckFirstcontact;
	}

	  /**
  	 * 現在地に戻る
  	   */
   protected void current_position()
    {
		if(ExternalStartModel.getInstance().isNaviExternalStart()){
	  	 RouteGuideModel.sharedManager().isResultIndex = 0;
	  	 ExternalStartModel.getInstance().deInitExtNavi();
	  	 ExternalStartModel.getInstance().setIsForwardFromBackKey(false);
		}
	  	moveTop();
    }

	/**
	 * Clears the point-editing flag, goes back to the newest inp_rgdp_002 screen, and removes all
	 * POIs from the map.
	 */
	public void previousRouteResult(){
		zLog.d("AbstractAction#previousRouteResult() Start");

		try{
			RouteGuideModel.sharedManager().isEditing = false; // 地点編集中のフラグを破棄
			previousTargetLayoutID(R.layout.inp_rgdp_002, false);
		   	MapModel.getInstance().removeAllPOI();
			}
		catch (Exception e){
			zLog.e(e);
		}
		zLog.d("AbstractAction#previousRouteResult() End");
	}

	/**
	 * Returns to the top screen: the current fragment is removed with the MAP_RETURN animation,
	 * then the parent chain is climbed to the UINavigationController marked top and all entries of
	 * its child stack are popped.
	 */
	protected void moveTop() {
		zLog.d("Start");
		try {

		RouteGuideModel.sharedManager().isEditing = false; // 地点編集中のフラグを破棄
	    MapModel.getInstance().setAutoScroll(true);
   	        FragmentManager childManager = getController().getFragmentManager();
                	FragmentTransaction transaction = null;
   	              Fragment frag = childManager.findFragmentById(getController().getArguments().getInt("KEY_REPLACE_TARGET"));

					if (frag != null) {
						transaction = childManager.beginTransaction();
						setCustomAnimations(transaction, FragmentForwardArguments.AnimeType.MAP_RETURN);

						transaction.remove(frag);
						transaction.commit();
					}

  	         // トップのUINavigationControllerまで親を辿る
  	         Fragment fragMap = getController();
  	         UINavigationController fParent = null;
			// The climb stops at the first parent that is not a UINavigationController; fParent is
			// then null and nothing is popped.
			do {
				Fragment fg = fragMap.getParentFragment();

				if (fg == null || !(fg instanceof UINavigationController)) {
					zLog.d("UINavigationController is invalid");
					fParent = null;
					break;
				}
				fParent = (UINavigationController) fg;
				fragMap = fParent;
			} while (!fParent.isTop());

		if (fParent != null) {
         FragmentManager mapChildManager = fParent.getChildFragmentManager();
 	      	   if(mapChildManager != null && mapChildManager.getBackStackEntryCount() >0)
 	      	   {
					setPrevious(true);
					// popBackStack is asynchronous; the update-tagged fragment, which has no
					// back-stack entry, is removed in a separate transaction.
					mapChildManager.popBackStack(mapChildManager.getBackStackEntryAt(0).getId(),
	    					FragmentManager.POP_BACK_STACK_INCLUSIVE);
					Fragment f = mapChildManager.findFragmentByTag(FRAGMENT_UPDATE_TAG);
					if (f != null) {
						mapChildManager.beginTransaction().remove(f).commit();
					}
 	      	   }
		}

	} catch (Exception e) {
		zLog.e(e);
	}
		zLog.d("End");
	}

    /**
	 * 指定レイアウトIDの画面まで戻る
	 */
	public void previousTargetLayoutID(int layoutid, boolean top) {
		try {
			FragmentManager fm = null;
			int stackID = -1;

			Fragment ff = getController();

			while (fm == null && ff != null && ff.getFragmentManager() != null) {
				fm = ff.getFragmentManager();
				stackID = searchBackStackTargetLayoutID(fm, layoutid, top);
				if (stackID != -1) {
					break;
				} else {
					fm = null;
		        ff = ff.getParentFragment();
		   }
		}

			// When no manager has the entry, the controller's own stack is popped from index 0,
			// which clears it; an empty stack makes getBackStackEntryAt throw, and the exception
			// is only logged.
			if (stackID == -1) {
				fm = getController().getFragmentManager();
				stackID = 0;
			}

			FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(stackID);
			if (bse == null) {
				return;
			}

			setPrevious(true);
	    fm.popBackStack(bse.getId(),
	    		FragmentManager.POP_BACK_STACK_INCLUSIVE);
    	} catch (Exception e) {
			zLog.e(e);
    	}
	}

	/**
	 * 指定されたレイアウトIDがバックスタックに存在するか判定する.
	 *
	 * @param layoutid layout_id
	 * @return true 存在する
	 */
	public boolean checkBackStackTargetLayoutID(int layoutid) {
		try {
			FragmentManager fm = null;

			Fragment ff = getController();

			while (fm == null && ff != null && ff.getFragmentManager() != null) {
				fm = ff.getFragmentManager();
				int stackID = searchBackStackTargetLayoutID(fm, layoutid, false);
				if (stackID != -1) {
					return true;
				} else {
					fm = null;
					ff = ff.getParentFragment();
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		return false;
	}

	/**
	 * 指定されたレイアウトIDが存在するバックスタック位置を検索する.
	 *
	 * @param fm 管理フラグメントマネージャ
	 * @param layoutid layout_id
	 * @param top true:先頭から検索 false:末尾から検索
	 * @return 存在する位置
	 */
	private int searchBackStackTargetLayoutID(FragmentManager fm, int layoutid, boolean top) {
		int stackID = -1;

		if (fm == null) {
			return stackID;
		}

		try {
			int cnt = fm.getBackStackEntryCount();
			int pos;
			String findLayoutID = String
					.valueOf(layoutid);
			String getID;
			FragmentManager.BackStackEntry bse;
			for (int i = 0; i < cnt; i++) {
				if (true == top) {
					pos = i;
				} else {
					pos = cnt-1-i;
				}
				bse = fm.getBackStackEntryAt(pos);
				getID = bse.getName(); // 対象IDを取得
				if (getID != null && true == getID
						.equals(findLayoutID)) {
					stackID = pos;
					return stackID;
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		return stackID;
	}

		/**
		 * Stores the result, calls previous() once for each stack level above the activity's
		 * fragment number, then sends the arguments to the registered callback and clears it. For
		 * example, stack number 5 and fragment number 3 give two pops. A missing callback throws,
		 * and the exception is logged.
		 */
		public void setResult(MainActivity.FragmentResult result, JSONObject args) {
    		try {
    			MainActivity activity = (MainActivity) getController().getActivity();
    			activity.SetFragmentResult(result);

			   	// fragmentNoに同じになるまで、previous()を実行する。
            	for (int sn = getController().getArguments().getInt("KEY_STACK_NO"); sn > activity.getFragmentNo(); sn--) {
            		zLog.d("delete backstack: " + activity.getFragmentNo() + " <-- " + sn);
            		previous();
    			}

				activity.getCallback().onResult(args);
    			// Callbackを削除
    			activity.setCallback(null, null);
    		} catch (Exception e) {
    			zLog.e("AbstractAction", "setResult: Exception["+e.toString()+"]");
    		}
		}

	/**
	 * RGDP_003のデモ画面ボタン制御
	 *
	 * @param rootView
	 * @param adviceguidance_flg
	 */
		protected void changeDisplayDEMO(int rootView, int adviceguidance_flg){
		try {
			MainActivity activity = (MainActivity)getController().getActivity();
			ViewGroup rootlayout = (ViewGroup) activity.findViewById(rootView); 	// デモボタンの親レイアウト

			if(rootlayout != null){
      	  		View v1 = rootlayout.findViewById(R.id.LAYOUT_INP_RGDP003);
                if(v1 != null){
                	if(adviceguidance_flg !=0){
          	  			v1.setVisibility(View.VISIBLE);
          	  		}else{
          			v1.setVisibility(View.INVISIBLE);
          	  		}
          	  	}
      	  		Button b1 = (Button) rootlayout.findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
                if(b1 != null){
                	if(adviceguidance_flg !=0){
          	  			b1.setVisibility(View.VISIBLE);
          	  		}else{
          	  		    b1.setVisibility(View.INVISIBLE);
          	  		}
          	  	}

      	  		View v2 = rootlayout.findViewById(R.id.LAYOUT_INP_RGDP004);
                if(v2 != null){
                	if( R.id.LAYOUT_INP_RGDP004 == adviceguidance_flg || R.id.LAYOUT_INP_RGDP005 == adviceguidance_flg){
          	  			v2.setVisibility(View.VISIBLE);
          	  		}else{
          	  		    v2.setVisibility(View.INVISIBLE);
          	  		}
          	  	}
      	  		View v3 = rootlayout.findViewById(R.id.LAYOUT_INP_RGDP005);
                if(v3 != null){
                	if( R.id.LAYOUT_INP_RGDP005 == adviceguidance_flg){
          	  			v3.setVisibility(View.VISIBLE);
          	  		}else{
          	  		    v3.setVisibility(View.INVISIBLE);
          	  		}
                	}

                View v4 = rootlayout.findViewById(R.id.LAYOUT_INP_RGDP006);
                if(v4 != null){
                	if( R.id.LAYOUT_INP_RGDP006 == adviceguidance_flg || R.id.LAYOUT_INP_RGDP006_HIGHWAY == adviceguidance_flg){
          	   			v4.setVisibility(View.VISIBLE);
          	  		}else{
          	  			// Unlike the other overlays, an unselected 006 layout becomes GONE and
          	  			// takes no layout space.
          	  			v4.setVisibility(View.GONE);
          	  		}
         	  }
      	  		View v7 = rootlayout.findViewById(R.id.LAYOUT_INP_RGDP006_HIGHWAY);
                if(v7 != null){
                	if( R.id.LAYOUT_INP_RGDP006_HIGHWAY == adviceguidance_flg){
          	   			v7.setVisibility(View.VISIBLE);
          	  		}else{
          	  			v7.setVisibility(View.INVISIBLE);
          	  		}
          	  }
            }
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Picks the speed button background for the exact scale labels ×0.50 to ×3.00 in steps of
	 * 0.25; any other label leaves the background unchanged.
	 */
	protected void setDemoSpeed(int rootView, String scale){
		try {
			MainActivity activity = (MainActivity)getController().getActivity();
			ViewGroup rootlayout = (ViewGroup) activity.findViewById(rootView); 	// デモボタンの親レイアウト

			if(rootlayout != null){
                // デモ走行スピードボタンにスケールを表示
      	  		Button b = (Button) rootlayout.findViewById(R.id.BTN_INP_RGDP003_SPEED);
                if(b != null){
                	if(scale.equals("×0.50")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_0_50);
                	}else if(scale.equals("×0.75")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_0_75);
                	}else if(scale.equals("×1.00")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_1_0);
                	}else if(scale.equals("×1.25")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_1_25);
                	}else if(scale.equals("×1.50")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_1_50);
                	}else if(scale.equals("×1.75")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_1_75);
                	}else if(scale.equals("×2.00")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_2_0);
                	}else if(scale.equals("×2.25")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_2_25);
                	}else if(scale.equals("×2.50")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_2_50);
                	}else if(scale.equals("×2.75")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_2_75);
                	}else if(scale.equals("×3.00")){
                		b.setBackgroundResource(R.drawable.btn_dem_speed_3_0);
                	}
                }
            }
		} catch (Exception e) {
			zLog.e(e);
		}
	}

		/**
		 * False shows the restart drawable and true shows the btn_dem_pose drawable.
		 */
		protected void setDemoPause(int rootView, boolean pause){
		try {
			MainActivity activity = (MainActivity)getController().getActivity();
			ViewGroup rootlayout = (ViewGroup) activity.findViewById(rootView); 	// デモボタンの親レイアウト

			if(rootlayout != null){
                // デモボタンに一時停止又は再開ボタンを表示
      	  		Button b = (Button) rootlayout.findViewById(R.id.BTN_INP_RGDP003_POSE);
                if(b != null){
                	if(pause == false){
                		b.setBackgroundResource(R.drawable.btn_dem_restart);
                	}else if(pause == true){
                		b.setBackgroundResource(R.drawable.btn_dem_pose);
                	}
                }
            }
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	protected void setVisibilityDEMODebugBtn(int rootView, int visibleFlg){
		try {
			AbstractFragmentController fragment = getController();
			if(fragment == null){
				zLog.d("fragment**NULL**");
				return;
			}

			ViewGroup rootLayout = (ViewGroup) fragment.getView();

			if(rootLayout == null){
				zLog.d("View_ID**NULL**");
				return;
			}

			ViewGroup rootlayout = (ViewGroup) rootLayout.findViewById(rootView); 	// デモボタンの親レイアウト

			if(rootlayout == null){
				zLog.d("ViewDemo_ID**NULL**");
				return;
			  }

		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Starts a route to the point. During point editing the point goes back to the caller; with an
	 * arrow shown the user is asked first; during guidance it is added as a waypoint with a
	 * reroute; otherwise a new search starts. Each exit releases the LocalData lock.
	 */
	public void StartRouteSearch(CustomPoint point) {
		zLog.d("Start");
		try {
			MainActivity activity = (MainActivity) getController().getActivity();
			Resources res = activity.getResources();

			// The highway flag comes from the check mark on the detail view, and a pending highway
			// selection in LocalData forces it on; that selection is used once and then cleared.
			ImageView highwayMark = (ImageView) activity.findViewById(R.id.POINT_DETAIL_HIGHTWAY_CHECK_MARK);
			if (highwayMark != null) {
				point.setbHigthWay(highwayMark.getVisibility() == View.VISIBLE);
			}
			if (LocalData.getInstance().isSelectHighWay()) {
				point.setbHigthWay(true);
				LocalData.getInstance().setIsSelectHighWay(false);
			}
			// A clone is stored so later dialogs can still use the destination if the caller
			// changes its point.
			mPoiData = point.clone();

			RoutePlanningModel model = RouteGuideModel.sharedManager();
			RoutePlanningModel.setmController(getController());
			zLog.d("課金テスト", "isEditing = " + model.isEditing);

			// 地点編集中は呼び出し元へ地点を返す
			if (model.isEditing && activity.getCallback() != null) {
				MainActivity.FragmentResult fragmentResult = activity.new FragmentResult();
				fragmentResult.FragmentRequestCode = 1;
				activity.SetFragmentResult(fragmentResult);
				JSONObject args = new JSONObject();
				args.put("data", point);
				model.isEditing = false;
				previous_main_flow();
				activity.getCallback().onResult(args);
				activity.setCallback(null, null);
				MapModel.getInstance().removeAllPOI();
				LocalData.getInstance().setIsLock(false);
				return;
			}

			// An arrow is already shown, so only the confirmation dialog opens; its OK moves the
			// arrow to mPoiData through DIALOG_TAG_DEST.
			if (MapModel.getInstance().isArrow()) {
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", DIALOG_TAG_DEST);
				args.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.dialog_change_destination_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.dialog_change_destination_text));
				getController().showDialog(args);
				LocalData.getInstance().setIsLock(false);
				return;
			}

			if (RouteGuideModel.sharedManager().isGuide()) {
				// 案内中は経由地として追加してリルートする
				if (model.addWaypoint(point)) {
					RoutePlanningModel.isAddVia = true;
					// On failure, the entry second from the end of the route points is removed and
					// the route is recalculated with pre_calc; for example, 4 points leave 3. A
					// dialog is then picked by result: too near a point, too near a waypoint, or a
					// general failure.
					PlanRouteModelDeletgate.PR_RESULT result = kickManualReroute(true);
					if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
						getController().showDialog("INP_MSGD-021");
					} else {
						zLog.d("AbstractAction", "kickManualReroute 失敗\u3000result = " + result);
						RouteGuideModel.sharedManager().RouteArray.RoutePointArray
								.remove(RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() - 2);
						RouteGuideModel.sharedManager().pre_calc(RouteGuideModel.sharedManager().RouteArray);
						zLog.d("AbstractAction", "ルート計算失敗\u3000RouteArray.RoutePointArray.size() = "
								+ RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size());
						getController().closeDialog("INP_MSGD-021");
						if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
							getController().showDialog("ROUTE_CALC_FAILED_NEAR_POINT");
						} else if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG) {
							getController().showDialog("ROUTE_CALC_FAILED_NEAR_WAYPOINT");
						} else {
							getController().showDialog("ROUTE_CALC_FAILD");
						}
					}
				} else {
					getController().closeDialog("INP_MSGD-021");
					Bundle args = new Bundle();
					args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					args.putString("CUSTOM_DIALOG_WINDOW_CODE", REROUTE_ERROR_DLG_TAG);
					args.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.point_add_failed_text));
					getController().showDialog(args);
				}
				LocalData.getInstance().setIsLock(false);
			} else {
				// This action becomes the delegate so onUpdateRoute receives the result; an
				// external start that is not finished plans from its parameters, and otherwise the
				// route goes to the point.
				model.setPlanRoutedelegate(this);
				PlanRouteModelDeletgate.PR_RESULT result;
				if (ExternalStartModel.getInstance().isNaviExternalStart()
						&& !ExternalStartModel.getInstance().isEndExtNavi()) {
					result = model.GoHereExtNavi();
				} else {
					result = model.GoHere(point);
				}
				if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
					getController().showDialog("INP_MSGD-021");
				} else {
					zLog.d("AbstractAction", "GoHere 失敗\u3000result = " + result);
					// When another path has already flagged the error display, this method shows
					// no dialog and only clears the flag.
					if (!RoutePlanningModel.isShowErrorDialog) {
						getController().closeDialog("INP_MSGD-021");
						if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
							getController().showDialog("ROUTE_CALC_FAILED_NEAR_POINT");
						} else if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG) {
							getController().showDialog("ROUTE_CALC_FAILED_NEAR_WAYPOINT");
						} else {
							getController().showDialog("ROUTE_CALC_FAILD");
						}
					} else {
						RoutePlanningModel.isShowErrorDialog = false;
					}
				}
				LocalData.getInstance().setIsLock(false);
			}
		} catch (Exception e) {
			zLog.e(e);
			LocalData.getInstance().setIsLock(false);
		}
		zLog.d("End");
	}

	/**
	 * Converts the external start point into mPoiData and plans from the external parameters, with
	 * this action as delegate. Success shows the progress dialog INP_MSGD-021 that forwardRgdp001
	 * later closes; failure picks the same three error dialogs as StartRouteSearch.
	 */
	public void startExtRouteSearch() {
		((MainActivity) getController().getActivity()).getResources();
		NaviExtStartParam naviExtStartParam = ExternalStartModel.getInstance().getNaviExtStartParam();
		mPoiData = paramPoiToCustomPoint(naviExtStartParam.getGPoi(), naviExtStartParam.getAcc(),
				naviExtStartParam.getGeo());
		RoutePlanningModel model = RouteGuideModel.sharedManager();
		model.setPlanRoutedelegate(this);
		PlanRouteModelDeletgate.PR_RESULT result = model.GoHereExtNavi();
		if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
			getController().showDialog("INP_MSGD-021");
		} else {
			zLog.d("AbstractAction", "GoHereExtNavi 失敗\u3000result = " + result);
			if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
				getController().showDialog("ROUTE_CALC_FAILED_NEAR_POINT");
			} else if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG) {
				getController().showDialog("ROUTE_CALC_FAILED_NEAR_WAYPOINT");
			} else {
				getController().showDialog("ROUTE_CALC_FAILD");
			}
		}
	}

	/**
	 * 外部起動パラメータの地点をCustomPointに変換する.
	 *
	 * @param poi 地点
	 * @param acc 0:ミリ秒単位 それ以外:度単位
	 * @param geo 0以外:測地系変換を行う
	 */
	private CustomPoint paramPoiToCustomPoint(NaviExtStartParam.Poi poi, int acc, int geo) {
		CustomPoint point = new CustomPoint();
		point.setName(poi.getPoiName() == null ? "" : poi.getPoiName());
		double lat;
		double lon;
		if (geo != 0) {
			Location location = new Location("gps");
			if (acc == 0) {
				location.setLatitude(CommonLib.MStoDegree((long) poi.getY()));
				location.setLongitude(CommonLib.MStoDegree((long) poi.getX()));
			} else {
				location.setLatitude(poi.getY());
				location.setLongitude(poi.getX());
			}
			IMITwoLong converted = CommonLib.GetIntentLongitudeForRoute(location);
			lat = converted.getM_lLat();
			lon = converted.getM_lLong();
		} else if (acc == 0) {
			lat = poi.getY();
			lon = poi.getX();
		} else {
			lat = CommonLib.degreeToMS(poi.getY());
			lon = CommonLib.degreeToMS(poi.getX());
		}
		point.setLat((long) lat);
		point.setLon((long) lon);
		return point;
	}

	/**
	 * Ends any external navi state, then shows the arrow toward the destination kept from the last
	 * route search.
	 */
	private void showArrowMode() {
		ExternalStartModel.getInstance().deInitExtNavi();
		showArrowMode(mPoiData, true);
	}

	/**
	 * Shows the arrow to the point, clears map POIs and search results, and returns to the top
	 * screen; isShow is not read.
	 */
	public void showArrowMode(CustomPoint point, boolean isShow) {
		MapModel.getInstance().showArrow(point);
		MapModel.getInstance().removeAllPOI();
		LocationSearchModel.getInstance().RemoveAllResult();
		current_position();
	}

	/**
	 * Makes this action the delegate before rerouting so onRerouteFinish arrives here;
	 * isRemoveRoute is set only when the reroute starts with PR_RESULT_OK.
	 */
	public PlanRouteModelDeletgate.PR_RESULT kickManualReroute(boolean flag) {
		RouteGuideModel.sharedManager().setPlanRoutedelegate(this);
		PlanRouteModelDeletgate.PR_RESULT result = RouteGuideModel.sharedManager().kickManualReroute(flag);
		if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
			MapModel.getInstance().isRemoveRoute = true;
		}
		return result;
	}

	/**
	 * Returns to the top screen and drops waypoints already passed before rerouting; it does not
	 * change the delegate, so the result goes to whatever delegate is registered.
	 */
	public PlanRouteModelDeletgate.PR_RESULT kickManualRerouteAction(boolean flag) {
		current_position();
		RouteGuideModel.sharedManager().delPassedVia();
		PlanRouteModelDeletgate.PR_RESULT result = RouteGuideModel.sharedManager().kickManualReroute(flag);
		if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
			MapModel.getInstance().isRemoveRoute = true;
		}
		return result;
	}

	@Override
	public void onUpdateRoute(PlanRouteModelDeletgate.PR_RESULT result, int routeIndex) {
		zLog.d("☆AbstractAction\u3000onUpdateRoute");
		mRouteResult = result;
		mNameCheckIndex = 0;
		// 外部起動時は名称未設定の地点を逆ジオコーディングで埋める
		if (ExternalStartModel.getInstance().isNaviExternalStart() && !ExternalStartModel.getInstance().isEndExtNavi()) {
			Vector<CustomPoint> routePoints = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
			for (int i = 0; i < routePoints.size(); i++) {
				mNameCheckIndex = i;
				CustomPoint point = routePoints.get(i);
				if ("".equals(point.getName())) {
					LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());
					LocationSearchModel.getInstance().LocationSearchStart(point.getLon(), point.getLat());
					return;
				}
			}
		}
		forwardRgdp001();
	}

	/**
	 * Ends route planning: leftover unnamed external points get a map address, the progress dialog
	 * closes, and the route screen opens on success or an error path runs on failure.
	 */
	public void forwardRgdp001() {
		if (ExternalStartModel.getInstance().isNaviExternalStart() && !ExternalStartModel.getInstance().isEndExtNavi()) {
			LocationSearchModel.getInstance().deleteObservers();
			Vector<CustomPoint> routePoints = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
			if (routePoints != null) {
				for (int i = 0; i < routePoints.size(); i++) {
					CustomPoint point = routePoints.get(i);
					if (point != null && "".equals(point.getName())) {
						// Coordinates are stored in milliseconds, so dividing by 3.6E06, the
						// milliseconds in one degree, gives degrees for the address lookup.
						point.setName(MapModel.getInstance()
								.getAddress(point.getLon() / 3.6E06, point.getLat() / 3.6E06));
					}
				}
			}
		}
		getController().closeDialog("INP_MSGD-021");
		if (mRouteResult == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
			// The route screen is pushed with NORMAL_STOP_RET animation and a rebuilt layout.
			forward(InpRgdp002Action.class.getName(), R.layout.inp_rgdp_002, "ルート探索", null,
					null, 0, false, false, FragmentForwardArguments.AnimeType.NORMAL_STOP_RET, true);
		} else if (!RoutePlanningModel.isShowErrorDialog) {
			getController().showDialog("ROUTE_CALC_ERR");
		} else {
			RoutePlanningModel.isShowErrorDialog = false;
			RouteCalcManager manager = this.routeCalcManager;
			if (manager != null) {
				receiveErrorHandling(manager);
				this.routeCalcManager = null;
			}
		}
	}

	@Override
	public void onUpdateRouteSummary(PlanRouteModelDeletgate.PR_RESULT result, int routeIndex) {
		zLog.d("☆AbstractAction\u3000onUpdateRouteSummary");
	}

	@Override
	public void onRerouteFinish(PlanRouteModelDeletgate.PR_RESULT result, int routeIndex, boolean isCancel) {
		zLog.d("☆AbstractAction\u3000onRerouteFinish");
		Resources res = ((MainActivity) getController().getActivity()).getResources();
		getController().closeDialog("INP_MSGD-021");
		if (result != PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
			if (!isCancel) {
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", REROUTE_CALC_DLG_OK);
				args.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.reroute_calc_faile_message));
				getController().showDialog(args);
			} else {
				// Recovery result 2 opens a progress dialog and result 1 shows the retry dialog;
				// other values show nothing.
				long ret = RouteGuideModel.sharedManager().recoveryReRoute();
				if (ret == 2) {
					Bundle args = new Bundle();
					args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
					args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_RerouteRecover");
					getController().showDialog(args);
				} else if (ret == 1) {
					Bundle args = new Bundle();
					args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					args.putString("CUSTOM_DIALOG_WINDOW_CODE", REROUTE_CALC_DLG_OK);
					args.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
					args.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.reroute_calc_faile_message));
					getController().showDialog(args);
				}
			}
		} else {
			LocationSearchModel.getInstance().RemoveAllResult();
			if (getController().getArguments().getInt("KEY_LAYOUT_ID", 0) != R.layout.inp_mapd_001) {
				current_position();
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mLayout);
		dest.writeParcelable(mPoiData, 1);
		dest.writeInt(_fowarding ? 1 : 0);
		dest.writeInt(isActive ? 1 : 0);
		dest.writeInt(isCheck ? 1 : 0);
		dest.writeInt(mIme);
	}

	/**
	 * Looks up the header text inside the group1 view of the activity with no null checks, so both
	 * views must exist.
	 */
	protected void actionBarSetTitle(String title) {
		((TextView) ((MainActivity) getController().getActivity()).findViewById(R.id.group1)
				.findViewById(R.id.TEXT_HEADER)).setText(title);
	}

	public void searchDARoute() {
		RouteGuideModel.sharedManager();
	}

	/**
	 * Maps a framework error to a dialog: network and timeout give 032, an unsupported version
	 * gives 040 (whose OK opens the store page), a bad input parameter gives 103, and server,
	 * internal and auth errors give 033. A null code or any other code shows nothing.
	 */
	public void receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode code) {
		if (code == null) {
			return;
		}
		zLog.d("AbstractAction", "******** エラーコード    ：" + code.toString());
		switch (code) {
			case TaldevoFrameworkNotAttachNetworkErrorCode:
				getController().showDialog("INP_MSGD-032");
				break;
			case TaldevoFrameworkNotSupportVersionErrorCode:
				getController().showDialog("INP_MSGD-040");
				break;
			case TaldevoFrameworkConnectionTimeoutErrorCode:
				getController().showDialog("INP_MSGD-032");
				break;
			case TaldevoFrameworkInputParameterErrorCode:
				getController().showDialog("INP_MSGD-103");
				break;
			case TaldevoFrameworkServerErrorCode:
			case TaldevoFrameworkInternalErrorCode:
			case TaldevoFrameworkAuthErrorCode:
				getController().showDialog("INP_MSGD-033");
				break;
			default:
				break;
		}
	}

	/**
	 * Runs synchronously from the stored accounting data; the debug preference first replaces that
	 * data with debug data and saves it, and both paths hand the check result to the
	 * receiveAccountedVicsOption hook.
	 */
	protected void startAccountingManagerVicsOption() {
		if (PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG")) {
			InpLocalData.getInstance().setAccountingInfo(AccountingManager.getResDebugData());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			receiveAccountedVicsOption(checkAccountingVicsManagerDialog());
			return;
		}
		receiveAccountedVicsOption(checkAccountingVicsManagerDialog());
	}

	/**
	 * VICSオプションの利用可否を判定し、必要ならダイアログを表示する.
	 *
	 * @return true ダイアログを表示した
	 */
	public boolean checkAccountingVicsManagerDialog() {
		if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")) {
			return false;
		}
		TaldevoService.TaldevoServiceNotAvailableReasonType reason = InpLocalDataControl.getInstance()
				.getAccountingServiceInfoReasonn("2");
		boolean isShowDialog = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ARROW_DIALOG_KEY);
		if (reason == TaldevoService.TaldevoServiceNotAvailableReasonType.TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged) {
			startAccountingType = AccountingManager.reqType.VICS_OPTION;
			getController().showDialog("INP_MSGD-011");
			return true;
		}
		if (this instanceof InpMapd001Action) {
			if (InpLocalDataControl.getInstance().isNonPurchaseableUser() || !isShowDialog) {
				return false;
			}
			getController().showDialog("INP_MSGD-010");
			return true;
		}
		if (this instanceof InpConf003Action) {
			if (!InpLocalDataControl.getInstance().isNonPurchaseableUser()) {
				if (!isShowDialog) {
					return false;
				}
				getController().showDialog("INP_MSGD-010");
			} else {
				if (!isShowDialog) {
					return false;
				}
				getController().showDialog("INP_MSGD-083");
			}
			return true;
		}
		return false;
	}

	/**
	 * Without the debug preference this asks the server for the current accounting state while a
	 * blocking progress dialog is shown, and continues in the listener; the hook receives the
	 * dialog decision on success, and true after the error dialog on failure.
	 */
	protected void startAccountingNaviManagerRouteSearch() {
		if (PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG")) {
			InpLocalData.getInstance().setAccountingInfo(AccountingManager.getResDebugData());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			receiveAccountedNaviOptionRouteSearch(checkAccountingNaviManagerRouteSearchDialog());
			return;
		}
		getController().showDialog("DIALOG_PROGRESS_BLOCKER");
		FwConnectManager.startManager(new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeCheck),
				new FwConnectListener() {
			@Override
			public void receiveFramework(FwConnectIF fcif) {
				zLog.d("AbstractAction", "start");
				if (fcif instanceof AccountingManager) {
					AccountingManager manager = (AccountingManager) fcif;
					zLog.d("AbstractAction", "manager.getStatus() = " + manager.getStatus());
					zLog.d("AbstractAction", "manager.getErroCode() = " + manager.getErrorCode());
					zLog.d("AbstractAction", "manager.getErrorMsg() = " + manager.getErrorMsg());
					getController().closeDialog("DIALOG_PROGRESS_BLOCKER");
					if (manager.getStatus()
							== TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {
						InpLocalData.getInstance().setAccountingInfo(manager.getAccountingInfo());
						InpLocalData.getInstance().setaccountingInfoGetResult(true);
						InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
						boolean isShowDialog = checkAccountingNaviManagerRouteSearchDialog();
						receiveAccountedNaviOptionRouteSearch(isShowDialog);
					} else {
						receiveAccountingManagementErrMsg(manager);
						receiveAccountedNaviOptionRouteSearch(true);
					}
				}
				zLog.d("AbstractAction", "end");
			}
		});
	}

	/**
	 * ナビオプションの利用可否を判定し、必要ならダイアログを表示する.
	 *
	 * @return true ダイアログを表示した
	 */
	public boolean checkAccountingNaviManagerRouteSearchDialog() {
		if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")) {
			return false;
		}
		TaldevoService.TaldevoServiceNotAvailableReasonType reason = InpLocalDataControl.getInstance()
				.getAccountingServiceInfoReasonn("1");
		if (reason == TaldevoService.TaldevoServiceNotAvailableReasonType.TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged) {
			startAccountingType = AccountingManager.reqType.NAVI_OPTION;
			getController().showDialog("INP_MSGD-011");
			return true;
		}
		if (InpLocalDataControl.getInstance().isNonPurchaseableUser()) {
			return false;
		}
		getController().showDialog("INP_MSGD-024");
		return true;
	}

	/**
	 * Handles accounting responses for subclasses that listen to the framework; only change-type
	 * responses are processed, and a successful one stores and saves the new state before calling
	 * the chkResTerminalChangeAbstractAction hook.
	 */
	protected void receiveFrameworkAbstractAction(FwConnectIF fcif) {
		zLog.d("AbstractAction", "start");
		if (fcif instanceof AccountingManager) {
			AccountingManager manager = (AccountingManager) fcif;
			TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation = manager.getDemandOperation();
			zLog.d("AbstractAction", "demandOperation = " + demandOperation);
			switch (demandOperation) {
				case TaldevoAccountingManagementRequestTypeChange:
					getController().closeDialog("DIALOG_PROGRESS_BLOCKER");
					if (manager.getStatus()
							== TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {
						InpLocalData.getInstance().setAccountingInfo(manager.getAccountingInfo());
						InpLocalData.getInstance().setaccountingInfoGetResult(true);
						InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
						chkResTerminalChangeAbstractAction(manager);
						break;
					}
					receiveAccountingManagementErrMsg(manager);
					break;
				default:
					break;
			}
		}
		zLog.d("AbstractAction", "end");
	}

	/**
	 * 課金管理のエラーメッセージに応じたダイアログを表示する.
	 *
	 * @return true エラーあり
	 */
	public boolean receiveAccountingManagementErrMsg(AccountingManager manager) {
		TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorErrorMsg errorMsg = manager.getErrorMsg();
		boolean isError = true;
		if (errorMsg == null) {
			receiveEventErrorHandling(manager.getErrorCode());
		} else {
			switch (errorMsg) {
				case TaldevoAccountingManagementConnectorErrorMsgSuccess:
					isError = false;
					break;
				case TaldevoAccountingManagementConnectorErrorStatusCheckFailed:
					getController().showDialog("PURCHASE_OPTION_CONFIRM_ERR");
					break;
				case TaldevoAccountingManagementConnectorErrorMsgCertificate:
					getController().showDialog("PURCHASE_OPTION_BUY_ERR");
					break;
				case TaldevoAccountingManagementConnectorErrorMsgService:
					startAccountingType = null;
					getController().showDialog("INP_MSGD-011");
					break;
				default:
					getController().showDialog("INP_MSGD-033");
					break;
			}
		}
		return isError;
	}

	/**
	 * Resets the WebView's cache, history and form data, enables JavaScript, turns off built-in
	 * zoom controls, installs CustomWebViewClient and exposes this action to page scripts as
	 * "activity".
	 */
	protected void createWebview(WebView web) {
		this.web = web;
		web.clearCache(true);
		this.web.clearHistory();
		this.web.clearFormData();
		this.web.getSettings().setJavaScriptEnabled(true);
		this.web.getSettings().setBuiltInZoomControls(false);
		this.web.setWebViewClient(createWebViewClient());
		this.web.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
	}

	public WebViewClient createWebViewClient() {
		return new CustomWebViewClient();
	}

	private void initWebView() {
		setJacaScript(true);
		setZoom(true);
	}

	public void setJacaScript(boolean enabled) {
		web.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setZoom(boolean enabled) {
		web.getSettings().setBuiltInZoomControls(enabled);
		web.getSettings().setSupportZoom(enabled);
		try {
			Field field = web.getSettings().getClass().getDeclaredField("mBuiltInZoomControls");
			field.setAccessible(enabled);
			field.set(web.getSettings(), false);
		} catch (Exception e) {
			zLog.e("AbstractAction", "setZoom: Exception[" + e.toString() + "]");
			web.getSettings().setBuiltInZoomControls(false);
		}
	}

	/**
	 * Appends "&" and the new-user settings data to the URL, so the URL must already carry a query
	 * string; the log shows the URL without that suffix.
	 */
	private void loadURL(String url) {
		String fullUrl = url + "&" + BaseWebviewActivity.getNewUserSettingPostData(getController().getActivity());
		zLog.d("loadUrl url: ", url);
		web.loadUrl(fullUrl);
	}

	/**
	 * Posts the user settings data as the body; String.getBytes() with no argument uses the
	 * platform default charset.
	 */
	private void postURL(String url) {
		String postData = createPostData();
		web.postUrl(url, postData.getBytes());
	}

	protected String createPostData() {
		return BaseWebviewActivity.getUserSettingPostData(mController.getActivity());
	}

	/**
	 * Appends each parameter as "&key=value", URL-encodes the whole string as UTF-8, and adds it
	 * to the redirect base string, picked by isMoto. For example, "a?x=1" with k=v becomes
	 * "a%3Fx%3D1%26k%3Dv". The result is then posted or loaded by the same isMoto check.
	 */
	protected void postNewRedirectURL(String url, ArrayList<Map<String, String>> params) {
		int redirectUrlId;
		if (InpLocalDataControl.getInstance().isMoto()) {
			redirectUrlId = R.string.url_moto_mygarage_redirect_release;
		} else {
			redirectUrlId = R.string.url_mygarage_redirect_release;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				Map<String, String> param = params.get(i);
				builder.append("&");
				builder.append(param.get(PARAM_KEY));
				builder.append("=");
				builder.append(param.get(PARAM_VALUE));
			}
		}
		String redirectUrl;
		try {
			redirectUrl = getController().getActivity().getString(redirectUrlId) + URLEncoder.encode(builder.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			redirectUrl = getController().getActivity().getString(redirectUrlId);
			zLog.e("AbstractAction", "postNewRedirectURL: Exception[" + e.toString() + "]");
		}
		LogO.d("postNewRedirectURL url: ", redirectUrl);
		zLog.d("postNewRedirectURL url: ", redirectUrl);
		if (InpLocalDataControl.getInstance().isMoto()) {
			postURL(redirectUrl);
		} else {
			loadURL(redirectUrl);
		}
	}

	public void setErrorInfo(RouteCalcManager routeCalcManager) {
		this.routeCalcManager = routeCalcManager;
	}

	/**
	 * A pending isFinishShowError flag suppresses this call once and is cleared; otherwise the
	 * manager's error code is mapped to the same dialogs as in receiveEventErrorHandling.
	 */
	public void receiveErrorHandling(RouteCalcManager manager) {
		if (RoutePlanningModel.isFinishShowError) {
			RoutePlanningModel.isFinishShowError = false;
			return;
		}
		switch (manager.getErrorCode()) {
			case TaldevoFrameworkNotAttachNetworkErrorCode:
				getController().showDialog("INP_MSGD-032");
				break;
			case TaldevoFrameworkNotSupportVersionErrorCode:
				getController().showDialog("INP_MSGD-040");
				break;
			case TaldevoFrameworkConnectionTimeoutErrorCode:
				getController().showDialog("INP_MSGD-032");
				break;
			case TaldevoFrameworkInputParameterErrorCode:
				getController().showDialog("INP_MSGD-103");
				break;
			case TaldevoFrameworkServerErrorCode:
			case TaldevoFrameworkInternalErrorCode:
			case TaldevoFrameworkAuthErrorCode:
				getController().showDialog("INP_MSGD-033");
				break;
			default:
				break;
		}
	}

	/**
	 * Reacts to a failed reverse geocode: the lock is released and the progress dialog closed,
	 * then a dialog is chosen from the RESULT entry of the map. Missing data gives 033, no network
	 * 032, an unusable API 040, and other failures 033; success shows nothing.
	 */
	protected void showErrorDialogRevGeocodingt(Object data) {
		LocalData.getInstance().setIsLock(false);
		getController().closeDialog("INP_MSGD-021");
		HashMap map = (HashMap) data;
		if (map == null) {
			zLog.e("AbstractAction", "不明なデータ");
			getController().showDialog("INP_MSGD-033");
			return;
		}
		LocationSearchModel.LocationSearchResult result = (LocationSearchModel.LocationSearchResult) map.get("RESULT");
		if (result != LocationSearchModel.LocationSearchResult.LSM_SUCCESS) {
			if (result == LocationSearchModel.LocationSearchResult.LSM_NOT_ATTACH_NETWORK) {
				getController().showDialog("INP_MSGD-032");
			} else if (result == LocationSearchModel.LocationSearchResult.LSM_API_NOTUSE) {
				getController().showDialog("INP_MSGD-040");
			} else {
				getController().showDialog("INP_MSGD-033");
			}
		}
	}

	@Override
	public void onError() {
		getController().showDialog("INP_MSGD-040");
	}

	/**
	 * Subclasses can return a different delegate; Active(true) replays buffered results to it and
	 * registers it with RouteGuideModel.
	 */
	protected PlanRouteModelDeletgate GetPlanRouteModelDeletgate() {
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	    public boolean isXhdpi() {
	    	return false;
	    }

	    public boolean isctionDialog(int layoutid) {
  		  return false;
  	  }

	/**
	 * When this returns false, Active skips switching between the now-position and route-result
	 * buttons.
	 */
	protected boolean managesRouteResultButton() {	return true;  }

	protected void finishLoadWebView() {	}
	  protected void chkResTerminalChangeAbstractAction(AccountingManager accountingManager) { }
	  protected void receiveAccountedVicsOption(boolean isFlag) { }
	  protected void receiveAccountedNaviOptionRouteSearch(boolean isFlag) { }

    /**
     * By default every key index is reported as enabled.
     */
    @Override
    public boolean iskeyEnabled(int index){
    	return true;
    }

    public boolean  isNeedClearHistory () {
    	return  true ;
   }

	@Override
	public void onScreenChange() {}

	@Override
	public void onPrevious() {}

	@Override
	public void onUnload() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onHTTPError() {}

	@Override
	public void onHTTPErrorPtn(FragmentControllerManager.HTTPErrorPtn ptn) {}

	@Override
	public void onCustomDialogWebViewReceivedError(Bundle bundle) {}

	@Override
    public boolean onContextItemSelected( MenuItem item ){
    	return false;
    }

	@Override
	public void onCreateContextMenu( ContextMenu m, View v, ContextMenu.ContextMenuInfo i ){
	}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
					return false;
			}

	@Override
	public boolean onViewTouch(View view, MotionEvent event) {
		return false;
	}

	/**
	 * 非表示中に受けた経路計算結果を保持し、再表示時に通知する.
	 */
	private class SuspendingPlanRouteModelDeletgate implements PlanRouteModelDeletgate {
		public PlanRouteModelDeletgate.PR_RESULT onUpdateRouteResult;
		public boolean bUpdateRoute = false;
		public boolean bUpdateRouteSummary = false;
		public boolean bUpdateReroute = false;
		public int nUpdateRouteIdx = 0;
		public boolean bUpdateCansel = false;

		SuspendingPlanRouteModelDeletgate() {
			zLog.d("☆SuspendingPlanRouteModelDeletgate\u3000construct");
		}

		@Override
		public void onUpdateRoute(PlanRouteModelDeletgate.PR_RESULT onUpdateRouteResult, int nUpdateRouteIdx) {
			zLog.d("☆SuspendingPlanRouteModelDeletgate\u3000onUpdateRoute");
			bUpdateRoute = true;
			this.onUpdateRouteResult = onUpdateRouteResult;
			this.nUpdateRouteIdx = nUpdateRouteIdx;
		}

		@Override
		public void onUpdateRouteSummary(PlanRouteModelDeletgate.PR_RESULT onUpdateRouteResult, int nUpdateRouteIdx) {
			zLog.d("☆SuspendingPlanRouteModelDeletgate\u3000onUpdateRouteSummary");
			bUpdateRouteSummary = true;
			this.onUpdateRouteResult = onUpdateRouteResult;
			this.nUpdateRouteIdx = nUpdateRouteIdx;
		}

		@Override
		public void onRerouteFinish(PlanRouteModelDeletgate.PR_RESULT onUpdateRouteResult, int nUpdateRouteIdx,
				boolean bUpdateCansel) {
			zLog.d("☆SuspendingPlanRouteModelDeletgate\u3000onRerouteFinish");
			bUpdateReroute = true;
			this.onUpdateRouteResult = onUpdateRouteResult;
			this.nUpdateRouteIdx = nUpdateRouteIdx;
			this.bUpdateCansel = bUpdateCansel;
		}

		public boolean Resume(PlanRouteModelDeletgate delegate) {
			zLog.d("☆SuspendingPlanRouteModelDeletgate\u3000Resume");
			if (delegate == null) {
				zLog.d("☆delegate is null");
				return false;
			}
			if (bUpdateRoute) {
				zLog.d("☆bUpdateRoute");
				delegate.onUpdateRoute(onUpdateRouteResult, nUpdateRouteIdx);
				return true;
			}
			if (bUpdateRouteSummary) {
				zLog.d("☆bUpdateRouteSummary");
				delegate.onUpdateRouteSummary(onUpdateRouteResult, nUpdateRouteIdx);
				return true;
			}
			if (bUpdateReroute) {
				zLog.d("☆bUpdateReroute");
				delegate.onRerouteFinish(onUpdateRouteResult, nUpdateRouteIdx, bUpdateCansel);
			}
			return false;
		}

		@Override
		public void onError() {
			getController().showDialog("INP_MSGD-040");
		}
	}

	/**
	 * 逆ジオコーディング完了時に地点名を設定し、次の名称未設定地点を検索する.
	 */
	private class LocationSearchComplete implements Observer {
		@Override
		public void update(Observable observable, Object data) {
			Vector<CustomPoint> routePoints = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
			ArrayList<CustomPoint> results = LocationSearchModel.getInstance().GetPoint();
			if (results != null) {
				CustomPoint found = results.get(results.size() - 1);
				if (found != null) {
					routePoints.get(mNameCheckIndex).setName(found.getAddr());
				}
			}
			mNameCheckIndex++;
			for (int index = mNameCheckIndex; index < routePoints.size(); index++) {
				mNameCheckIndex = index;
				CustomPoint point = routePoints.get(index);
				if ("".equals(point.getName())) {
					LocationSearchModel.getInstance().LocationSearchStart(point.getLon(), point.getLat());
					return;
				}
			}
			forwardRgdp001();
		}
	}

	/**
	 * Calls the finishLoadWebView hook when a page finishes loading; getSrc runs a script that
	 * passes the page's outer HTML to viewSrc on the "activity" interface.
	 */
	public class CustomWebViewClient extends WebViewClient {
		private static final String JS_VIEW_SRC = "javascript:window.activity.viewSrc(document.documentElement.outerHTML);";

		@Override
		public void onPageFinished(WebView view, String url) {
			finishLoadWebView();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 開発サーバー接続設定時のみ証明書エラーを無視する
			if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER)) {
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}

		public void getSrc(WebView view) {
			view.loadUrl(JS_VIEW_SRC);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {}
	}

	public class AsyncParam {
		View param1;
	}

}
