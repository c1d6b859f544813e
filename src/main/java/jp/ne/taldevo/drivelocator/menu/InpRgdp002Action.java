/*
 * Drives the route result screen, which shows up to six alternative routes on the map and lets the
 * user pick a search condition. From here the user can also start guidance or a simulation, open
 * the route journey, or send the route as a remote list or spot. Route data lives in the shared
 * RouteGuideModel. onStart and Active read it to pick the condition and rebuild the map lines. A
 * six-route button press asks NaviIF for a new calculation, and its result returns through
 * mPlanRouteModelDeletgate, which redraws the lines with drawRoute and refreshes buttons and
 * labels. Guidance and demo starts run in AsyncTasks that set bWaitingRouteGuideUpdata, and the
 * start notice received by mRouteGuideUpdata then leaves the screen; a notice that arrives while
 * the screen is inactive is held by SuspendingRouteGuideUpdata until Active(true) replays it.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomDialogFragment;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.CustomPagerAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomViewPager;
import jp.ne.taldevo.drivelocator.UIFramework.FragmentForwardArguments;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.RemoteSpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd009Action;
import jp.ne.taldevo.drivelocator.map.InpMapd010Action;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.map.TransparencyView;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteHighwayData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * Extends MapAction for the map and screen framework and implements FwConnectListener, so
 * remote-spot and accounting replies come back through receiveFramework; the Parcelable CREATOR
 * and the protected constructor let the action be rebuilt from a Parcel.
 */
public class InpRgdp002Action extends MapAction implements FwConnectListener {
	private static final String TAG = "InpRgdp002Action";

	static final float routeAlpha = 0.5F;
	/**
	 * Priority for the chosen line. Unselected lines get routePriorityLo plus their condition
	 * index, so with indices 0 to 5 they span -24000 to -23995, and this value sits one above the
	 * highest of them.
	 */
	static final int routePriorityHi = -23994;
	static final int routePriorityLo = -24000;

	private CustomViewPager mViewPager = null;

	private LinearLayout mPagerLL = null;
	private View mPagerBtn = null;

	private boolean initFlag = true;

	/**
	 * Map centre recorded on the first Active(true) and not overwritten later. Confirming the back
	 * dialog moves the map back to it, and it is the only state this class adds to its Parcel.
	 */
	private PointF SaveLonLat = null;

	private View layout = null;

	private View retView = null;

	/**
	 * Route line colour read in startDemo before the simulation starts; it is passed back to
	 * updateRouteLine once LocalData reports that the demo has finished.
	 */
	private int beforeDemoColor = 0;

	/**
	 * Engine-side search type of the last six-route button press; onUpdateRoute passes it to
	 * NaviIF as the default search property after a successful calculation.
	 */
	private ENE_RouteSearchType nowSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;

	/*
	 * 選択を戻す用
	 */
	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE beforeType = null;

	/**
	 * Header text, derived from the chosen condition. Active and setTitle apply it, and drawRoute
	 * recomputes it from RouteArray.SearchType before showing it.
	 */
	private String mTitleString = null;
	/**
	 * View id of the six-route button last pressed, kept so that onUpdateRoute can select the same
	 * button once the new result arrives.
	 */
	private int btnid = 0;

	/**
	 * Condition currently shown. It is null until onStart copies the plan's SearchType, and it is
	 * set back to null when only one route exists, so that onStart takes the plan's type.
	 */
	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE mRouteType = null;
	/**
	 * Pending follow-up for drawRoute. A value of 1 makes the next drawRoute select mRouteType
	 * again; drawRoute resets the field to 0 on every call, and the value 2 is only recorded by
	 * onStart.
	 */
	int mFarstProcType = 0;
	/**
	 * Clone of the route plan, made the first time onStart runs with a plan present; later onStart
	 * calls leave it as is.
	 */
	RoutePlan mBackupRoute = null;

	/**
	 * Icon margins in pixels, 40 by default; onStart replaces them with the goal icon bitmap's
	 * width and height. AdjustMapExec trims them from each side of the route rectangle.
	 */
	private int mfw = 40;
	private int mfh = 40;

	/*
	 * 設定した条件値を取得
	 */
	public  int mSettingIntVal = PreferenceModel.sharedManager().readIntegerData(
			PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);

	/**
	 * Touch lock, set for one second after each accepted click. While it is set, onViewClick
	 * ignores every view except the six route buttons.
	 */
	private boolean letNotTouch = false;

	/*
	 * 経路探索の再試行している回数
	 */
	private int retryCount = 0;

	/**
	 * Bit mask of conditions already calculated. Each successful six-route result ORs
	 * mRouteType.value into it, and the edit button resets it to 0.
	 */
	private int searched6Routes = 0;

	/**
	 * Departure time derived by updateRouteLabel, or null when the time label was not filled;
	 * moveInpMapd010 sends it in the remote list bundle.
	 */
	private Calendar dptCalender = null;

	/**
	 * Set by startFall so that, while the rain and snow map covers this screen, Active(false)
	 * keeps the route group shown; Active(false) then clears it.
	 */
	private boolean routeGroupView =false;
	/**
	 * True while the user scrolls the map. Only setscrollmode changes it, and while it is true
	 * AdjustMapExec refuses to refit the map.
	 */
	boolean scrolling = false;
	boolean createOrRotated = false;

	/*
	 * 6ルート条件ごとのLine Object。
	 * +0 スマート
	 * +1 最速
	 * +2 最速無料
	 * +3 ETC
	 * +4 最速一般
	 * +5 省燃費
	 */
	int routeLineObj[] = new int[] { -1, -1, -1, -1, -1, -1 };
	/**
	 * True once onSelectCondition has picked a condition. AdjustMapExec then raises and fits that
	 * condition's line rather than the whole route; onUpdateRoute clears the flag.
	 */
	boolean bUserSelected = false;


	/*
	 * true 6ルート選択状態, false 6ルートが無い
	 * */
	boolean b6Mode = true;

	/**
	 * The six route buttons in getConditionIndex order, so index 0 is the SMART button and index 5
	 * the ECO button; update_condition and drawRoute use this array to turn a condition into its
	 * button.
	 */
	final int[] fRouteResArrayBtnID = {
			R.id.BTN_INP_RGDP002_6ROUTE_1,
			R.id.BTN_INP_RGDP002_6ROUTE_2,
			R.id.BTN_INP_RGDP002_6ROUTE_3,
			R.id.BTN_INP_RGDP002_6ROUTE_4,
			R.id.BTN_INP_RGDP002_6ROUTE_5,
			R.id.BTN_INP_RGDP002_6ROUTE_6
	};

	Handler mHandler = new Handler();
	/**
	 * Time of the last accepted navigation-start click, in epoch milliseconds. It is static, so
	 * the three-second wait in isCheckClick is shared by every instance.
	 */
	private static long clickTime = 0;
	private static final long standTime = 3000;

	/**
	 * 到着予測時刻更新タイマー
	 */
	private TimerTask mETATimerTask = null;
	final static int ETAUpdateTimerDuring = 30000;
	/**
	 * Defers map fitting until the route rectangle view has been laid out. AdjustMap installs this
	 * listener when the view is not yet measured, and each layout pass that reports a change
	 * refits the map.
	 */
	private TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {
		@Override
		public void onChange(TransparencyView v, boolean changed, int left, int top, int right, int bottom) {
			if (changed) {
				AdjustMapExec(v);
			}
		}
	};

	/**
	 * Holds a start-guidance notice that arrives while this screen is not current; Active(false)
	 * creates the holder and Active(true) replays it and drops it.
	 */
	private SuspendingRouteGuideUpdata mSuspendingRouteGuideUpdata = null;

	/*
	 * 遷移中に届いた案内開始通知を保持し、Resume()で通知し直す
	 */
	private static class SuspendingRouteGuideUpdata implements RouteGuideUpdata {
		/**
		 * Target and flag are filled only by a start-guidance notice; any other target leaves both
		 * untouched.
		 */
		public RouteGuideUpdateTarget eRouteGuideUpdateTarget;
		public boolean bGuideUpdate = false;

		@Override
		public void didRouteGuideUpdateWithType(
				RouteGuideUpdateTarget eRouteGuideUpdateTarget) {
			zLog.d( "☆InpRgdp002Action didRouteGuideUpdateWithType");
			if (eRouteGuideUpdateTarget == RouteGuideUpdateTarget.RGUT_START_GUIDANCE) {
				zLog.d( "SuspendingRouteGuideUpdata didRouteGuideUpdateWithType RouteGuideUpdateTarget.RGUT_START_GUIDANCE");
				bGuideUpdate = true;
				this.eRouteGuideUpdateTarget = eRouteGuideUpdateTarget;
			}
		}
		/**
		 * Replays a held start-guidance notice into the given listener and returns true only when
		 * one was recorded. A null listener, or no recorded notice, returns false and replays
		 * nothing.
		 */
		public boolean Resume(RouteGuideUpdata update){
			zLog.d( "☆InpRgdp002Action Resume: update is " +update+" bGuideUpdate is "+bGuideUpdate);

			if (update == null) {
				return false;
			}
			if (bGuideUpdate){
				update.didRouteGuideUpdateWithType(eRouteGuideUpdateTarget);
				return true;
			}
			return false;
		}

	}

	/**
	 * Receives route planning results from the model. After a six-route calculation, onUpdateRoute
	 * redraws the lines or rolls back; after a journey request, onUpdateRouteSummary opens the
	 * journey screen or shows an error.
	 */
	private PlanRouteModelDeletgate mPlanRouteModelDeletgate = new PlanRouteModelDeletgate() {
		@Override
		public void onUpdateRoute(PR_RESULT result, int nRoudIndex) {
			zLog.d( "☆InpRgdp002Action onUpdateRoute");
			// 処理結果
			bUserSelected = false;
			// The buttons were disabled when the calculation was requested, so they are re-enabled
			// before the result is checked, on success and failure alike.
			setEnable6Route(true);
			if (result == PR_RESULT.PR_RESULT_OK) {
				// ラインを描く
				drawRoute();

				setTitle();
				// Selects the pressed button in the button row and updates mSettingIntVal to that
				// button condition's ordinal.
				set6Root(btnid);

				NaviIF.GetNaviIFObj().setDefaultSearchProperty(nowSearchType);

				// エラー回数を初期化
				retryCount = 0;

				// 調査済み経路条件を保有
				searched6Routes |= mRouteType.value;

				// The progress dialog is closed half a second after the redraw rather than at
				// once.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						getController().closeDialog();
					}
				}, 500);
			} else {
				// 失敗した場合は戻す
				RouteGuideModel sharedInstance = RouteGuideModel.sharedManager();
				// Failure path: the search type, the condition and the saved navi setting revert
				// to what was shown before the press, then the progress dialog is replaced by a
				// communication error dialog.
				sharedInstance.RouteArray.SearchType = beforeType;

				mTitleString = typeToString(RouteGuideModel.sharedManager().RouteArray.SearchType);
				mRouteType = beforeType;
				InpLocalData.getInstance().setNaviSettingRoute(planRouteSearchType2ENE_RouteSearchType(beforeType));
				getController().closeDialog();

				Bundle arguments = new Bundle();
				arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018-ERROR");
				arguments.putString("CUSTOM_DIALOG_TITLE",
						getController().getResources().getString(R.string.dialog_title_communication_err_title));
				arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",
						getController().getResources().getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(arguments);

			}
		}


		// Called after startRouteJourney from the route button. The progress dialog is closed
		// first on both outcomes.
		@Override
		public void onUpdateRouteSummary(PR_RESULT result, int nRoudIndex) {
			zLog.d( "☆InpRgdp002Action onUpdateRouteSummary");
			getController().closeDialog();
			if (result == PR_RESULT.PR_RESULT_OK) {

				// ルート行程へ
				forward(InpRgdp008Action.class.getName(), R.layout.inp_rgdp_008, "ルート行程", null, null, 0, false,
						false, FragmentForwardArguments.AnimeType.NORMAL_STOP_RET, true);

			} else {


				Bundle arguments = new Bundle();
				arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018-ERROR");
				arguments.putString("CUSTOM_DIALOG_TITLE",
						getController().getResources().getString(R.string.dialog_title_communication_err_title));
				arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",
						getController().getResources().getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(arguments);

			}
		}

		@Override
		public void onRerouteFinish(PR_RESULT result, int nRoute, boolean bOffroad) {
			zLog.d(TAG, "☆InpRgdp002Action:" + result);
		}

		@Override
		public void onError() {
			// ダイアログ：探索情報が削除されました
			getController().showDialog("INP_MSGD-040");
		}
	};

	/**
	 * Guidance update listener, registered by startRouteGuide, startDemo and Active(true). Only
	 * the start-guidance target acts: it clears the route group, resets isResultIndex to 0 and
	 * refreshes the route line before leaving this screen.
	 */
	private RouteGuideUpdata mRouteGuideUpdata = new RouteGuideUpdata() {

		@Override
		public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget eRouteGuideUpdateTarget) {

			if (eRouteGuideUpdateTarget == RouteGuideUpdateTarget.RGUT_START_GUIDANCE) {
				MapModel.getInstance().clearRouteGroup();
				RouteGuideModel.sharedManager().isResultIndex = 0;

				RouteGuideModel.sharedManager().updateRouteLine();

				// Route flags are refreshed only when the model reports real guidance.
				if (RouteGuideModel.sharedManager().isGuide()) {
					RouteGuideModel.sharedManager().updateRouteFlag();
				}

				getController().closeDialog();
				// A simulation goes to the inp_rgdp_003 screen; real guidance returns to the
				// current-position map through current_position.
				if (RouteGuideModel.sharedManager().isDemo()) {
					forward(R.layout.inp_rgdp_003, null, null, 0);
				} else {
					current_position();
				}

				// Clearing this ends the wait set by startRouteGuide or startDemo, so
				// Active(false) no longer sets up a holder.
				bWaitingRouteGuideUpdata = false;
			} else {
				zLog.d(TAG, "Guide update " + eRouteGuideUpdateTarget);
			}
		}
	};
	/**
	 * True while a started guidance or simulation is waiting for its start notice; Active(false)
	 * uses it to decide whether to hold that notice.
	 */
	private boolean bWaitingRouteGuideUpdata = false;

	@Override
	public void onListViewEvent(int pos, int event, boolean b) {

	}

	/**
	 * コンストラクタ
	 */
	public InpRgdp002Action() {
		super();
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void onStart() {
		// Measures the goal icon once so that the fitting margins match its real pixel size; the
		// bitmap is recycled right after its width and height are read.
		Bitmap b = BitmapFactory.decodeResource(AppModel.sharedManager().getApplicationContext().getResources(),
				R.drawable.route_icon_goal);
		mfw = b.getWidth();
		mfh = b.getHeight();
		b.recycle();

		RoutePlan plan = RouteGuideModel.sharedManager().RouteArray;

		// Skipped once a backup exists, so returning to the screen keeps the first plan.
		if (mBackupRoute == null && plan != null) {
			mBackupRoute = plan.clone();
		}

		// 経路一本のとき
		if (RouteGuideModel.sharedManager().RouteResultArray.size() == 1) {
			// With a single result, six-route mode is turned off and mRouteType is cleared, so the
			// branch below takes the plan's own SearchType.
			mTitleString = typeToString(plan.SearchType);
			if (b6Mode) {
				b6Mode = false;
				mRouteType = null;
			}
		}

		// Chooses how to restore the condition. With none yet, the plan's type is taken. In
		// six-route mode, mRouteType is selected and drawRoute is asked to do it again. A changed
		// plan type replaces the condition, and a return from the demo sets mFarstProcType to 2.
		if (mRouteType == null) {
			mRouteType = plan.SearchType;
		} else if (b6Mode) {
			mFarstProcType = 1;
			onSelectCondition(mRouteType);
		} else if (mRouteType != plan.SearchType) {
			mTitleString = typeToString(plan.SearchType);
			MapModel.getInstance().showRouteGroup(false);
			MapModel.getInstance().showRouteGroup(true);
			mRouteType = plan.SearchType;
		} else if (RouteGuideModel.sharedManager().isDemoPrevious) {
			RouteGuideModel.sharedManager().isDemoPrevious = false;
			mFarstProcType = 2;
			mTitleString = typeToString(mRouteType);
		}
	}

	/**
	 * Stops any running guidance and starts a new calculation for a clone of the given plan, then
	 * hides the compass and refits the map. It returns false whether or not the model was found.
	 */
	private boolean startRouteCalculating(RoutePlan route) {
		zLog.d("InpRgdp002Action#startRouteCalculating Start");

		RouteGuideModel model = RouteGuideModel.sharedManager();
		if (model == null) {
			zLog.d("InpRgdp002Action#startRouteCalculating End(false)");
			return false;
		}
		// Registers this action as the plan-route delegate before the model is cleared and
		// recalculated.
		model.setPlanRoutedelegate(this);
		model.clear();

		// The current route array is copied into the model before RouteArray is replaced by a
		// clone of the given plan; calclate then runs on that clone.
		model.copyRouteArray(RouteGuideModel.sharedManager().RouteArray);

		// 開始時は経路案内中か
		if (model.isGuide()) {
			// 経路案内中の場合は案内を停止
			model.kickStopGuidance();
		}

		RouteGuideModel.sharedManager().RouteArray = route.clone();

		// 経路計算開始
		model.calclate(RouteGuideModel.sharedManager().RouteArray);

		MapViewManager.getInstance().changeCompassVisible(false);

		AdjustMap(this.getController().getView());

		zLog.d("InpRgdp002Action#startRouteCalculating End(false)");
		return  false;
	}

	/**
	 * Handles every click on this screen: header buttons, navigation, journey, demo, weather map,
	 * transfer and the six route buttons. Anything else goes to MapAction, and any exception is
	 * logged and swallowed.
	 */
	@Override
	public void onViewClick(View v) {
		// Six-route buttons bypass the one-second lock so the condition can be changed at once;
		// every other view is dropped while the lock is set.
		if (!is6RouteButton(v.getId()) && letNotTouch) {
			return;
		}

		// The lock is set for any accepted click, six-route ones included, and a new Handler
		// clears it one second later.
		letNotTouch = true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				letNotTouch = false;
			}
		}, 1000);
		try {

			switch (v.getId()) {
			case R.id.BTN_HEADER_LEFT:
				confirmBack();
				break;

			case R.id.BTN_HEADER_RIGHT:
			case R.id.TEXTBTN_HEADER_RIGHT:
                // Editing drops the record of calculated conditions and sets isResultIndex to 1
                // before opening the route setting screen in replanning mode.
                searched6Routes = 0;
				RouteGuideModel.sharedManager().isResultIndex = 1;
				Bundle bundle = new Bundle();
				bundle.putBoolean("REPLANNING_FLAG",
						true);
				forward(InpRgdp009Action.class.getName(), R.layout.inp_rgdp_009, "ルート設定",
						null, bundle, 0, false, false,
						FragmentForwardArguments.AnimeType.NORMAL_STOP_RET,
						true);
				break;
			case R.id.BTN_RGDP001_NAVI:
				// Navigation start accepts at most one press per three seconds; see isCheckClick.
				if (isCheckClick()) {
					startNavi();
				}
				break;
			case R.id.BTN_RGDP001_ROUTE:
				// If the model already holds a journey summary, the journey screen opens directly.
				// Otherwise the journey is fetched in the background, and onUpdateRouteSummary
				// opens the screen when it arrives.
				if (RouteGuideModel.sharedManager().summary != null) {
					forward(R.layout.inp_rgdp_008, null, null, 1);
				} else {
					RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelDeletgate);
					new AsyncTask<String, Integer, Boolean>() {

						@Override
						protected void onPreExecute() {
							Bundle arguments = new Bundle();
							arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_bg);
							arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-25");
							arguments.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.inp_msgd_025_title));
							arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.inp_msgd_025_msg));
							getController().showDialog(arguments);
						}

						@Override
						protected Boolean doInBackground(String... params) {
							try{
								// The one-second sleep comes before the journey request; an
								// interruption is only logged, and the request still runs.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								zLog.e(TAG, "doInBackground: Exception[" + e.toString() + "]");
							}
							return RouteGuideModel.sharedManager().startRouteJourney();
						}

						@Override
						protected void onPostExecute(Boolean success) {
							// Only a false return from startRouteJourney shows an error here;
							// after a true return, onUpdateRouteSummary handles the progress
							// dialog.
							if (!success) {
								Bundle arguments = new Bundle();
								arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
								arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018-ERROR");
								arguments.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.dialog_title_communication_err_title));
								arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.dialog_title_communication_error_text));
								getController().showDialog(arguments);
							}
						}
					}.execute("");
				}
				break;
			case R.id.BTN_RGDP001_DEMO:
				startDemo();
				break;

            case R.id.BTN_RGDP001_FALL:
            	startFall();
                break;

			case R.id.BTN_RGDP001_TRANS:
				startTrans();
				break;
			case R.id.BTN_INP_RGDP002_6ROUTE_1:
			case R.id.BTN_INP_RGDP002_6ROUTE_2:
			case R.id.BTN_INP_RGDP002_6ROUTE_3:
			case R.id.BTN_INP_RGDP002_6ROUTE_4:
			case R.id.BTN_INP_RGDP002_6ROUTE_5:
			case R.id.BTN_INP_RGDP002_6ROUTE_6:
				// Shows the progress dialog and locks all six buttons. onUpdateRoute unlocks them
				// when the result arrives, and closing this dialog cancels the calculation in
				// onCustomDialogCloseClick.
				getController().showDialog("INP_MSGD-021");
				setEnable6Route(false);
				btnid = v.getId();
				// Resolves the condition now so the header title can change before the calculation
				// starts; get6Root also stores the condition's ordinal in mSettingIntVal.
				final RouteResultData.PLAN_ROUTE_SEARCH_TYPE type = get6Root(btnid);
				mTitleString = typeToString(type);
				// The work below is posted 100 ms later on the shared handler, after the dialog
				// has been shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Remembers the current SearchType for rollback, then selects the new
						// condition locally and writes it into the route plan.
						beforeType = RouteGuideModel.sharedManager().RouteArray.SearchType;
						onSelectCondition(type);
						b6Mode = true;
						mRouteType = type;
						RouteGuideModel.sharedManager().RouteArray.SearchType = mRouteType;
						// ルート Type
						ENE_RouteSearchType typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
						// Maps the pressed button to the engine's search type; the final else
						// covers button 6.
						if (v.getId() == R.id.BTN_INP_RGDP002_6ROUTE_1) {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
						} else if (v.getId() == R.id.BTN_INP_RGDP002_6ROUTE_2) {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
						} else if (v.getId() == R.id.BTN_INP_RGDP002_6ROUTE_3) {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
						} else if (v.getId() == R.id.BTN_INP_RGDP002_6ROUTE_4) {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
						} else if (v.getId() == R.id.BTN_INP_RGDP002_6ROUTE_5) {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
						} else {
							typeEx = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
						}

						nowSearchType = typeEx;
						// mRouteType was set just above, so saveSetting persists the condition of
						// this press.
						saveSetting();

						//計算開始
						RoutePlanningModel.mode = RoutePlanningModel.RouteInformationMode.RouteInformationMode6Route;
						// A return of 0 means the request was accepted and the result follows
						// through onUpdateRoute. Any other value removes the shown route and
						// replaces the progress dialog with a calculation-failed dialog.
						long nRet = NaviIF.GetNaviIFObj().NaviIF_start6RouteCalculation(typeEx);
						if (nRet == 0) {
							zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　成功");

						} else {
							deleteRoute();
							getController().closeDialog();
							zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　失敗");
							Bundle arguments = new Bundle();
							arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
							arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018");
							String title= getController().getResources().getString(R.string.route_calc_faild_title);
							arguments.putString("CUSTOM_DIALOG_TITLE",title);
							String message = getController().getResources().getString(R.string.route_calc_faild_text);
							arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",message);
							getController().showDialog(arguments);

						}
						zLog.d(TAG,"***** NaviIF_start6RouteCalculation() : "+nRet);
					}
				}, 100);

				break;
			case R.id.BTN_RGDP004_MAPROUTE:
				// Leaves scroll mode and refits the map to the route.
				setscrollmode(false, getController().getView());
				AdjustMap(getController().getView());
				break;
			default:
				super.onViewClick(v);
				break;
			}
		} catch (Exception e) {
			zLog.e(TAG,getClass().getName()+":onViewClick() Exception["+e.toString()+"]");
		}
	}

	/**
	 * Returns the six-route button for a condition; SMART and any unlisted condition map to button
	 * 1.
	 */
	private int routeSearchTypeToViewId(RouteResultData.PLAN_ROUTE_SEARCH_TYPE type) {
		int nViewId;
		nViewId = R.id.BTN_INP_RGDP002_6ROUTE_1;
		switch (type) {
			case PLAN_ROUTE_SEARCH_TYPE_FAST:
				nViewId = R.id.BTN_INP_RGDP002_6ROUTE_2;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
				nViewId = R.id.BTN_INP_RGDP002_6ROUTE_3;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_ETC:
				nViewId = R.id.BTN_INP_RGDP002_6ROUTE_4;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
				nViewId = R.id.BTN_INP_RGDP002_6ROUTE_5;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_ECO:
				nViewId = R.id.BTN_INP_RGDP002_6ROUTE_6;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_SMART:
			default:
				break;
		}
		return nViewId;
	}
	/**
	 * ナビ開始
	 */
	private void startNavi() {
		// Starts the accounting check. Its outcome comes back through
		// receiveAccountedNaviOptionRouteSearch or chkResTerminalChangeAbstractAction, and both
		// can start guidance.
		startAccountingNaviManagerRouteSearch();
	}

	/**
	 * ナビサーバリクエスト後の再探索の有無
	 * @param existsRoute true: 再探索された false: 再探索されなかった
	 */
	@Override
	public void receiveAccountedNaviOptionRouteSearch(boolean existsRoute) {
		// Guidance starts only when the server reply did not trigger a new route search.
		if(!existsRoute){
			startRouteGuide();
		}
	}

	/**
	 * Handles OK on this screen's dialogs by window code. Unknown codes go to MapAction, and a
	 * missing code is only logged.
	 */
	@Override
	public void onCustomDialogOkClick(Bundle arguments) {
		String windowCode = arguments.getString("CUSTOM_DIALOG_WINDOW_CODE");
	    if(windowCode == null) {
	    	zLog.d(TAG,"onCustomDialogOkClick : windowCode NULL");
	    	return;
	    }

		switch (windowCode) {
		 case "INP_RGDP-005":
			 zLog.d(TAG,"戻る確定");
			 // Back is confirmed from INP_RGDP-005. In normal use, or after an external navigation
			 // has ended, the route is torn down and the previous screen shown; during an external
			 // start, the route setting screen opens instead.
			 if ((!ExternalStartModel.getInstance().isNaviExternalStart()) || (ExternalStartModel.getInstance().isEndExtNavi())) {
				 MapModel.getInstance().removeRoute();
                 zLog.d("RouteGuideModel.sharedManager().isResultIndex = ["+RouteGuideModel.sharedManager().isResultIndex+"]");
                 // The shared isResultIndex is reset only when it points at this screen's
                 // back-stack position, so an index owned by another screen survives.
                 if (this.getBackStackPostion() == RouteGuideModel.sharedManager().isResultIndex){
                     RouteGuideModel.sharedManager().isResultIndex = 0;
                     zLog.d("isResultIndexに設定されている階層から抜ける");
                 }
				 MapModel.getInstance().clearRouteGroup();
				 RouteGuideModel.sharedManager().clear();
				 // Puts the map back where it was when this screen first became active.
				 if (SaveLonLat != null){
					 MapModel.getInstance().moveMapWithLonPoint(SaveLonLat.x, SaveLonLat.y);
				 }
	             // Clears the cached accident info for the route before leaving.
	             staticAccidentInfoData_Route = null;
				 previous();
			 } else {
				 // External start: marks that the forward came from the back key, opens route
				 // setting with resetStack true, then reapplies the time-zone and seasonal
				 // restriction settings from preferences to NaviIF.
				 ExternalStartModel.getInstance().setIsForwardFromBackKey(true);
				 Bundle tmpBundle = new Bundle();
				 forward(InpRgdp009Action.class.getName(), R.layout.inp_rgdp_009,
						 "ルート設定", null, tmpBundle, 0, true);
				 NaviIF.GetNaviIFObj().setThinkTimeRuleComplex(PreferenceModel.sharedManager().readBoolDataForPlist(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY));
				 NaviIF.GetNaviIFObj().setThinkWinterClose(PreferenceModel.sharedManager().readBoolDataForPlist(PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY));
			 }

			 break;
		 // OK on INP_MSGD-024 starts guidance; closing that dialog instead opens the accounting
		 // screen, as handled in onCustomDialogCloseClick.
		 case "INP_MSGD-024":
			 startRouteGuide();
			 break;
		default:
			super.onCustomDialogOkClick(arguments);
			break;
		}
	}


	/**
	 * Debug-button handler for dialogs. INP_RGDP-018 opens the journey screen, INP_MSGD-021 shows
	 * the six-route info and hides the six-route button, and INP_MSGD-026 opens inp_rgdp_003.
	 */
	@Override
    public void onCustomDialogDebugClick(Bundle arguments) {
        String windowCode = arguments.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if(windowCode == null) {
            zLog.d(TAG,"onCustomDialogDebugClick : windowCode NULL");
            return;
        }
        switch(windowCode) {


        case "INP_RGDP-018":

        	forward(InpRgdp008Action.class.getName(), R.layout.inp_rgdp_008, "ルート行程", null, null, 0, false,
        			false, FragmentForwardArguments.AnimeType.NORMAL_STOP_RET, true);
        	break;
        case "INP_MSGD-021":
        	View v = getController().getView();

        	{
        		ViewGroup layout = (ViewGroup)v.findViewById(R.id.LAYOUT_INP_RGDP002_6ROUTE_INFO);
        		layout.setVisibility(View.VISIBLE);
        		Button btn = (Button)v.findViewById(R.id.BTN_INP_RGDP001_SIXROUTE);
        		btn.setVisibility(View.GONE);
        	}
        	break;
        case "INP_MSGD-026":
            forward(R.layout.inp_rgdp_003, null, null, 0);
            break;
        default:
        	super.onCustomDialogDebugClick(arguments);
            break;
        }
    }


	/**
	 * The back key acts at key-up and always asks for confirmation rather than leaving; other
	 * keys, and any exception, fall through to MapAction.
	 */
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		try{
		if (event.getAction() == KeyEvent.ACTION_UP){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				confirmBack();
				return true;
			}
		}
		}catch(Exception e){
			zLog.e(TAG,"AbstractAction:onKeyEvent() Exception["+e.toString()+"]");
		}

		return super.onKeyEvent(event);
	}
	/**
	 * Shows the cancel/OK dialog whose OK is handled under INP_RGDP-005 in onCustomDialogOkClick.
	 */
	public void confirmBack(){
		Bundle arguments = new Bundle();
		arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
		arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-005");
		arguments.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.inp_msgd_020_title));
		arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.inp_msgd_020_msg));
		getController().showDialog(arguments);
	}

	/**
	 * Navigates back first, then clears the route group selection and isResultIndex through
	 * destruction.
	 */
	@Override
    public void previous() {
		super.previous();
        destruction();

    }

	private String typeToString(RouteResultData.PLAN_ROUTE_SEARCH_TYPE type){
		// Header label for a condition; any condition outside the six, such as UNKNOWN, shows
		// ----.
		String strRes = "----";
		switch (type) {
		case PLAN_ROUTE_SEARCH_TYPE_SMART:
			strRes = "スマート";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST:
			strRes = "最速";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
			strRes = "最速無料";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ETC:
			strRes = "ETC";
			break;
        case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
            strRes = "最速一般";
            break;
        case PLAN_ROUTE_SEARCH_TYPE_ECO:
                strRes = "省燃費";
            break;
		default:
			strRes = "----";
			break;
		}

		return strRes;
	}

	private void onSelectCondition(RouteResultData.PLAN_ROUTE_SEARCH_TYPE searchType){

		// Dropping the summary makes the next route-button press fetch the journey again for the
		// new condition.
		RouteGuideModel.sharedManager().summary = null;

		// Takes the first result whose condition matches, makes it the model's current result,
		// refreshes buttons and labels, and refits the map on that line. With no match, the
		// current result stays as it was, but mRouteType is still set.
		for (RouteResultData route : RouteGuideModel.sharedManager().RouteResultArray) {
			if (route.eRouteConditon == searchType) {
				RouteGuideModel.sharedManager().routeResult = route;
				RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(route);

				update_condition();
				// ルートラベル、ボタン1～3
				updateRouteLabel(getController().getView());

                // Set before AdjustMap so the fit targets this condition's line rather than the
                // whole route.
                bUserSelected = true;
                if (!AdjustMap(getController().getView())) {
                    zLog.d(TAG,"");
                }

				break;
			}
		}

		mRouteType = searchType;
	}

	private void setEnable6Route(boolean b) {
		// Enables or disables all six condition buttons together.
		View v = getController().getView();
		Button btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_1);
		btn.setEnabled(b);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_2);
		btn.setEnabled(b);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_3);
		btn.setEnabled(b);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_4);
		btn.setEnabled(b);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_5);
		btn.setEnabled(b);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_6);
		btn.setEnabled(b);
	}

	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE set6Root(int btnid) {
		View v = getController().getView();
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;
		// Dims and deselects all six buttons, then fully shows and selects the one with btnid. The
		// returned condition and mSettingIntVal follow btnid; an id outside the six leaves res as
		// UNKNOWN and mSettingIntVal unchanged.
		Button btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_1);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_2);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_3);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_4);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_5);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(R.id.BTN_INP_RGDP002_6ROUTE_6);
		btn.setSelected(false);
		btn.setAlpha(0.6f);

		btn = (Button) v.findViewById(btnid);
		if (btn != null) {
			btn.setSelected(true);
			btn.setAlpha(1.0f);
		}


		if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_1) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_2) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_3) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_4) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_5) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_6) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO.ordinal();
		}
		return res;
	}

	/**
	 * ボタンIDから経路条件を取得する（ボタンの選択状態は変えない）
	 */
	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE get6Root(int btnid) {
		// Same mapping as set6Root without touching the buttons, although it still overwrites
		// mSettingIntVal.
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;

		if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_1) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_2) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_3) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_4) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_5) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL.ordinal();
		} else if (btnid == R.id.BTN_INP_RGDP002_6ROUTE_6) {
			res = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
			mSettingIntVal = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO.ordinal();
		}
		return res;
	}

	/**
	 * 現在の画面終了
	 */
	private void destruction() {
		zLog.d(TAG, "InpRgdp002#destruction start");

		// Clears the route group selection and resets isResultIndex to 0; failures are only
		// logged.
		try{
		// 経路選択解除
		MapModel.getInstance().clearRouteGroup();
		RouteGuideModel.sharedManager().isResultIndex = 0;
		}catch(Exception e)
		{
			zLog.e( e);
		}
		zLog.d(TAG, "InpRgdp002#destruction end");
	}

	/**
	 * レイアウトを取得
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("InpRgdp002Action#getLayout()#Start");

		// Reset first, so a failure before the super call returns null rather than an earlier
		// view.
		retView = null;

		createOrRotated = true;

		try{

		// 画面レイアウトの作成
		layout = retView = super.getLayout(inflater, container);

		// Builds the highway entrance and exit pager in code and adds it to LAYOUT_PAGER, sized
		// from the visible window frame and the screen density.
		MainActivity ac = (MainActivity) getController().getActivity();
		float dspDensity = ac.getResources().getDisplayMetrics().density;
		Rect frameByDisplayCutoutRect = new Rect();
		ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(frameByDisplayCutoutRect);

		mViewPager = new CustomViewPager(ac);
		//layoutのひな型
		mPagerLL = (LinearLayout) retView.findViewById(R.id.LAYOUT_PAGER);

	        // Full visible width and a height of 55 dp; at density 3 that height is 165 px.
	        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
	                frameByDisplayCutoutRect.right,
	                (int) (55 * dspDensity)));
	        // Keeps up to six pages on each side alive; with clipping off, pages inside the
	        // padding stay visible.
	        mViewPager.setOffscreenPageLimit(6);
	        mViewPager.setClipToPadding(false);

			//☆これで端っこが表示されるようにする
			int widthAsPixels = (int) (286 * dspDensity / 2);
	        // The padding shows one page of half 286 dp plus part of the next. At density 3 and a
	        // frame right edge of 1080, the page is 429 px, the left padding 30 px and the right
	        // padding 1080 - 429 - 60 = 591 px.
	        int padleft = (int) (10 * dspDensity);
	        int padright = (frameByDisplayCutoutRect.right - widthAsPixels - (int) (dspDensity * 20));
	        mViewPager.setPadding(padleft, 0, padright, 0);

	        mViewPager.setId(R.id.viewpager);

	        mPagerLL.addView(mViewPager);
	        // The pager starts hidden; update_condition shows it only when the current result has
	        // highway data.
	        mPagerLL.setVisibility(View.INVISIBLE);


		// The pager button stays hidden until update_condition finds highway entries.
		mPagerBtn = retView.findViewById(R.id.linearLayout1);
		if(mPagerBtn != null ){
			mPagerBtn.setVisibility(View.GONE);
		}
		else
		{
			zLog.e("InpRgdp002Action#getLayout()#☆ mPagerBtn is NULL ☆");
		}
		}catch(Exception e){
			zLog.e(e);
		}
		zLog.d("InpRgdp002Action#getLayout()#End");
		return retView;
	}

	/*
	 * naviModeがtrueの時、6ルート情報を表示し6ルートボタンを隠す
	 */
	private void changeNaviMode(boolean naviMode, boolean bfireShow) {
		// Applies the mode to the controller's current view.
		changeNaviMode(getController().getView(), naviMode, bfireShow);
	}

	/**
	 * naviMode true shows the six-route info and hides the six-route button; false does the
	 * reverse.
	 */
	private void changeNaviMode(View v, boolean naviMode, boolean bfireShow) {
		changeNaviModeExec(v, naviMode, bfireShow);
		{
			View btn = v.findViewById(R.id.BTN_INP_RGDP001_SIXROUTE);
			if (btn != null)
			{
				final int visibility =naviMode ? View.GONE : View.VISIBLE;
				btn.setVisibility(visibility);
	    	}
		}

	}
	/**
	 * A missing info layout leaves everything unchanged.
	 */
	private void changeNaviModeExec(View v, boolean naviMode, boolean bfireShow) {
		View routeInfoLayout = v.findViewById(R.id.LAYOUT_INP_RGDP002_6ROUTE_INFO);
		if (routeInfoLayout == null) {
			return;
		}
		final int visibility =naviMode ? View.VISIBLE : View.GONE;
		routeInfoLayout.setVisibility(visibility);
	}

	/**
	 * Called when this screen becomes current or stops being current. The inactive branch parks
	 * the listeners and the route display; the active branch rebuilds buttons, listeners, map
	 * lines and scroll state from RouteGuideModel.
	 */
	@Override
	public void Active(boolean bCurrentView) {
		super.Active(bCurrentView);
		zLog.d("DAConnect", "InpRgdp002 Active " + bCurrentView);

		final MapModel mapModel = MapModel.getInstance();
		final RouteGuideModel routeGuideModel = RouteGuideModel.sharedManager();
		View v = getController().getView();
		// The header title is refreshed in both cases when a view exists and a title is set.
		if(v!=null) {
			TextView title = (TextView) v.findViewById(R.id.TEXT_HEADER);
			String titleStr = mTitleString;
			if (titleStr != null) {
				title.setText(titleStr);
			}
		}
		// On leaving, the live guidance listener is removed. If a start notice is still awaited, a
		// holder is registered instead, unless this screen is itself forwarding, in which case the
		// wait is dropped.
		if (!bCurrentView) {
			routeGuideModel.removeUpdateListener(mRouteGuideUpdata);
			// 遷移中に届いた通知を一時的に保持する
			if (bWaitingRouteGuideUpdata) {
				if (!_fowarding) {
					mSuspendingRouteGuideUpdata = new SuspendingRouteGuideUpdata();
					routeGuideModel.setUpdateListener(mSuspendingRouteGuideUpdata);
				} else
					bWaitingRouteGuideUpdata = false;
			}

			// The route group stays visible only when startFall asked for it; the flag is cleared
			// after one use, and the single route is shown again.
			mapModel.showRouteGroup(routeGroupView);
			if(routeGroupView)
				routeGroupView = false;
			mapModel.showRoute(true);

			return;
		}
		{
			// The demo dialog flag is reset on every activation, and the demo button is visible
			// only in debug builds.
			LocalData.isDemoDialog = false;

			if (DebugTools.isDebugApplication()) {
				View btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_DEMO);
				btn.setVisibility(View.VISIBLE);
			} else {
				View btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_DEMO);
				btn.setVisibility(View.INVISIBLE);
			}

			setHeaderRightTextButton(R.string.header_btntext_edit);


			// Only the first activation records the map centre, so later returns keep the original
			// position for the back dialog.
			if (SaveLonLat == null) {
				zLog.d("★☆ InpRgdp002Action#Active() SaveLonLat in null(スクロール位置を保持)☆★");
				SaveLonLat = mapModel.getMapLonLat();
			} else {
				zLog.d("★☆ InpRgdp002Action#Active() SaveLonLat in not null(スクロール位置は保持しない)☆★");
			}

			RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelDeletgate);

			// 保持していた通知があれば再開する
			if (mSuspendingRouteGuideUpdata != null) {
				// Replays a notice held while inactive into the live listener, which may leave
				// this screen, before that listener is registered again.
				mSuspendingRouteGuideUpdata.Resume(mRouteGuideUpdata);
				mSuspendingRouteGuideUpdata = null;
			}
			RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);

			View bgView = getController().getView();

			if(RouteGuideModel.sharedManager().routeResult != null){
			    updateRouteLabel(bgView);
			}

			// The map-route button is hidden unless the map is being scrolled.
			ChengeWidgtState(bgView , R.id.BTN_RGDP004_MAPROUTE, !scrolling);

			// Route group on and single route off while the user chooses; traffic and compass are
			// hidden as well.
			mapModel.showRouteGroup(true);
			mapModel.showRoute(false);

			MapModel.getInstance().setTrafficInvisible();
			MapViewManager.getInstance().changeCompassVisible(false);

			// Rebuilds the map when no screen owns the result yet or no result is current. Line
			// ids are reset, this screen's back-stack position becomes isResultIndex, and the
			// first result is made current, drawn and fitted; an empty result list deletes the
			// route.
			if (routeGuideModel.isResultIndex == 0 || routeGuideModel.routeResult == null) {
				mapModel.clearRouteGroup();
                //データを取得時にlineId配列は初期化する
                for(int i=0;i<routeLineObj.length;++i)
                {
                    routeLineObj[i] = -1;
                }
				routeGuideModel.isResultIndex = this.getBackStackPostion();
				zLog.d("planningModel.isResultIndex["+routeGuideModel.isResultIndex+"]");
				Vector<RouteResultData> vector = routeGuideModel.RouteResultArray;
				if (vector.size() > 0) {
					// 経路データ結果設定
					routeGuideModel.routeResult = vector.get(0);
					RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(vector.get(0));
					// setRouteResultForRouteOverAll has already run before this null check; a null
					// first entry deletes the route and stops activation.
					if (routeGuideModel.routeResult == null) {
						zLog.d(TAG,"");
						deleteRoute();
						return;
					}

					// ルートラベル、ボタン1～3
					updateRouteLabel(getController().getView());

					//経路群の生成
					mapModel.createRouteGroupMember(routeGuideModel.routeResult.pMaplinkarray, (int) routeGuideModel.routeResult.lnRouteLinkNum);

					mapModel.addRouteGroupFlag(routeGuideModel.RouteArray.RoutePointArray);

					mapModel.showRouteGroup(true);

					// AdjustMap fails only when the view or the route rectangle view is missing;
					// activation then stops here.
					if (!AdjustMap(getController().getView())) {
						zLog.d(TAG,"");
						return;
					}
				} else {
					// 異常
					zLog.d(TAG,"");
					deleteRoute();
					return;
				}
			}

			// The navigation, demo, journey and transfer buttons follow whether a current result
			// exists.
			checkEnabledNaviRouteResult();
			update_condition();

			if(bCurrentView) {
				v = getController().getView();

				// Returning while not forwarding keeps scroll mode if it was on; otherwise scroll
				// mode ends and the map is refitted.
				if (!_fowarding && scrolling) {
					setscrollmode(scrolling, v);
				} else {
					setscrollmode(false, v);
					AdjustMap(v);
				}

				//ポップアップ検索しているPOIを削除する
				mapModel.removeAllPOI();
				//ユーザが指定したマークを削除する
				mapModel.removeAllUserMarkObject();

				MapContentsModel.getInstance().setVisible(false);

				// While an external start is still running, a six-route request redraws all lines
				// and selects the plan's condition once, and the navigation server is contacted
				// once through startNavi.
				if ((ExternalStartModel.getInstance().isNaviExternalStart() == true) && (ExternalStartModel.getInstance().isEndExtNavi() == false)){
					if (ExternalStartModel.getInstance().isSixRoute()){
		                b6Mode = true;
						//外部起動 6ルート要求
						drawRoute();
						// Selects the button for the plan's SearchType and uses the condition that
						// set6Root returns, so the button, the current result and the title agree.
						RouteResultData.PLAN_ROUTE_SEARCH_TYPE retSetType = set6Root(routeSearchTypeToViewId(routeGuideModel.RouteArray.SearchType));
			            onSelectCondition(retSetType);
			            mTitleString = typeToString(retSetType);
						TextView title = (TextView) v.findViewById(R.id.TEXT_HEADER);
						title.setText(mTitleString);

						ExternalStartModel.getInstance().setIsSixRoute(false);
					}
					if (ExternalStartModel.getInstance().isSrvFinished() == false) {
						startNavi();
						// NaviSVR接続は一度だけ行う
						ExternalStartModel.getInstance().setSrvFinished(true);
					}
				}


				// After a finished demo, the route line colour saved by startDemo is restored
				// once.
				if (LocalData.getInstance().isFinishDemo()) {
					LocalData.getInstance().setIsFinishDemo(false);
					zLog.d(TAG, "democolor" +
					beforeDemoColor);
					routeGuideModel.updateRouteLine(beforeDemoColor);
				}
			}
		}
	}

	/**
	 * Same mapping as convertRouteCondition, but any value not matched, null included, becomes
	 * ECO.
	 */
	private ENE_RouteSearchType planRouteSearchType2ENE_RouteSearchType(
			RouteResultData.PLAN_ROUTE_SEARCH_TYPE type) {
		if (type == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART) {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
		} else if (type == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST) {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
		} else if (type == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE) {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
		} else if (type == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC) {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
		} else if (type == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL) {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
		} else {
			return  ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;

		}
	}

	/**
	 * Enables the result buttons only when the model has a current result.
	 */
	private void checkEnabledNaviRouteResult() {
		// ここでボタンの状態を調べて、ONにする

		if (RouteGuideModel.sharedManager().routeResult != null) {
			changeEnabledNaviRouteResult(true);
		} else {
			changeEnabledNaviRouteResult(false);
		}
	}

	/**
	 * The route, demo and navigation buttons follow bEnabled. When enabling,
	 * checkEnabledNaviTransfer decides the transfer button; when disabling, it is simply disabled.
	 */
	private void changeEnabledNaviRouteResult(Boolean bEnabled) {
		View btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_ROUTE);
		btn.setEnabled(bEnabled);

		btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_DEMO);
		btn.setEnabled(bEnabled);

		btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_NAVI);
		btn.setEnabled(bEnabled);

		if (true == bEnabled) {
			checkEnabledNaviTransfer();
		} else {
			btn = getController().getActivity().findViewById(R.id.BTN_RGDP001_TRANS);
			btn.setEnabled(bEnabled);
		}
	}

	// リモート転送の可否をチェック
	private void checkEnabledNaviTransfer() {
		// ユーザーデータ内に目的地データが存在するかチェック
		if (InpLocalData.getInstance().isRemoteList() || InpLocalData.getInstance().isRemoteSpot()) {
			// リモート転送有効
			changeEnabledNaviTransfer(true);
		} else {
			// リモート転送無効
			changeEnabledNaviTransfer(false);
		}

	}

	// リモート転送の可否をON／OFF
	private void changeEnabledNaviTransfer(boolean bEnabled) {
		// Transfer is enabled when the local data holds a remote list or a remote spot; if the
		// button is absent from the activity, nothing changes.
		Button btn = (Button) getController().getActivity().findViewById(R.id.BTN_RGDP001_TRANS);
		if (btn == null) {
			return;
		}

		// ボタンを有効化
		btn.setEnabled(bEnabled);
	}

    /**
     * 地図を調整する
     */
    private boolean AdjustMap(View someView) {
        // Returns false only when the view or the route rectangle view is missing. Otherwise it
        // returns true, even when fitting is deferred until layout or AdjustMapExec declines.
        if (someView == null) {
            return false;
        }

        // ルート描画矩形View。
        TransparencyView rectView = (TransparencyView) someView.findViewById(R.id.routeRectView1);
        if (rectView == null) {
            return false;
        }

        // まだ測定が済んでいない場合は後で測定をしてルートをあわせる
        if (!rectView.bMeasureed) {
            // For an unmeasured view, fitting waits for the layout listener, which calls
            // AdjustMapExec once the view reports a change.
            rectView.setLayoutListner(mRouteRectLayoutChangeListner);
        } else {
            AdjustMapExec(rectView);
        }

        return true;
    }

    /**
     * 地図を調整する
     */
    private boolean AdjustMapExec(View someView) {
        // Returns false without fitting while the map is in scroll mode.
        if (scrolling) {
        	zLog.e(TAG, "AdjustMapExec scrolling");
            return false;
        }

        View bgView = getController().getView();
        if (bgView == null || someView == null) {
            zLog.e(TAG, "AdjustMapExec bgView is null");
            return false;
        }

        CustomMapView mainMap = (CustomMapView) bgView.findViewById(R.id.MainMap);
        if (mainMap == null) {
            zLog.e(TAG, "AdjustMapExec CustomMapView is null");
            return false;
        }


        View bh = bgView.findViewById(R.id.group1);
        if (bh == null) {
        	zLog.e(TAG, "AdjustMapExec header is null");
        	return false;
        }

        // 地図のサイズ測定
        int[] mapLoc = new int[2];
        // Both rectangles are taken in screen coordinates so they can be compared even though
        // their parents differ.
        mainMap.getLocationOnScreen(mapLoc);
        int screenMapW = mainMap.getWidth();
        int screenMapH = mainMap.getHeight();

        // SampleViewのサイズ測定
        int[] sampLoc = new int[2];
        someView.getLocationOnScreen(sampLoc);
        int screenSampW = someView.getWidth();
        int screenSampH = someView.getHeight();

        int mapX = mapLoc[0];
        int mapY = mapLoc[1];
        int sampX = sampLoc[0];
        int sampY = sampLoc[1];
        int centerScreen_X = mapX + screenMapW / 2;
        int centerScreen_Y = mapY + screenMapH / 2;

        // アイコン分を除いた矩形
        int sampRectX = sampX + mfw;
        int sampRectY = sampY + mfh;
        // Shrinks the rectangle by the goal icon's width and height on each side.
        int sampRectW = screenSampW - 2 * mfw;
        int sampRectH = screenSampH - 2 * mfh;
        CGRect sampV_rectInScreen = new CGRect(sampRectX, sampRectY, sampRectW, sampRectH);

        // 地図を後ろに持つ矩形の中心座標と地図の中心が一致するようにしたい
        int adjustX = (sampRectX + sampRectW / 2) - centerScreen_X;
        // The offset moves the fit centre to the middle of the trimmed rectangle. A map at (0,100)
        // of 1080x1600 has its centre at (540,900); a rectangle at (0,200) of 1080x800, trimmed by
        // 40 px, becomes 1000x720 at (40,240) with centre (540,600), which gives adjustX 0 and
        // adjustY -300.
        int adjustY = (sampRectY + sampRectH / 2) - centerScreen_Y;


        // After a user choice, each drawn line gets its priority and opacity, the chosen one high
        // and opaque. The fit uses the chosen line when it was drawn and otherwise the whole
        // route, as it does without a choice.
        if (bUserSelected && RouteGuideModel.sharedManager().routeResult != null) {
        	final int resultID = getConditionIndex(RouteGuideModel.sharedManager().routeResult.eRouteConditon);
        	for (int i = 0; i < routeLineObj.length; i++) {
        		final int lineId = routeLineObj[i];
        		if (lineId == -1) {
           			zLog.d(TAG,"");
        			continue;
        		}
        		MapModel.getInstance().setObjectPriority(lineId, (i == resultID)
        				? routePriorityHi
        				: routePriorityLo + i);

				MapModel.getInstance().setObjectAlpha(lineId, (i == resultID) ? 1.0f : routeAlpha);

        	}

			if (routeLineObj[resultID] != -1)
			{
	            MapModel.getInstance().adjustScale(routeLineObj[resultID], sampV_rectInScreen.size(), adjustX, adjustY);
			}
			else
			{
				MapModel.getInstance().adjustRouteScale(sampV_rectInScreen.size(), adjustX, adjustY);
			}
		} else {
			MapModel.getInstance().adjustRouteScale(sampV_rectInScreen.size(), adjustX, adjustY);
        }

        return true;
    }

	/**
	 * Fills the five labels from the model's current result and route plan; returns false only
	 * when there is no view.
	 */
	private boolean updateRouteLabel(View someView) {
		zLog.d("InpRgdp002Action#updateRouteLabel(1)# Start");
		if (someView == null) {
			return false;
		}

		return updateRouteLabel(
				RouteGuideModel.sharedManager().routeResult, RouteGuideModel.sharedManager().RouteArray,
				R.id.TEXT_RGDP001_NAVI_2, R.id.TEXT_RGDP001_NAVI_3, R.id.TEXT_RGDP001_NAVI_4,
					R.id.TEXT_RGDP001_NAVI_5, R.id.TEXT_RGDP001_NAVI_6);
	}

	/**
	 * Writes distance, travel time, a departure or arrival caption and time, and the fee into
	 * labels found under ROUTE_BASE_LAYOUT and LAYOUT_FEE, showing ---- where data is missing. It
	 * also sets dptCalender and may write the current date into the plan.
	 */
	boolean updateRouteLabel(RouteResultData routeResult, RoutePlan routePlan,
			int distanceLabelId, int timeLabelId, int chargeLabelId,
			int departureArrivalLabelId, int departureArrivalTimeLabelId)
	{
		zLog.d("InpRgdp002Action#updateRouteLabel(2)# Start");

		// Records whether the plan's stored time is the departure (true) or the arrival (false);
		// with no plan, the departure reading is kept.
		boolean bDeparture = true;

		MainActivity ac = (MainActivity) getController().getActivity();
        View bh = ac.findViewById(R.id.ROUTE_BASE_LAYOUT);


        // Cleared first, so it stays null when the time label cannot be filled.
        dptCalender = null;
		TextView label;
		{
			label = (TextView) bh.findViewById(distanceLabelId);
			if (label != null) {
				// Distance shows ---- for a missing result or a zero distance.
				if(routeResult != null && routeResult.ulnDistMeter > 0)
				{
					final String textString = Converter.converDistance2StringAUnit(routeResult.ulnDistMeter);
					label.setText(textString);
				}
				else
				{
					label.setText("----");
				}

			} else {
				zLog.e(TAG, "nDistanceLabel is null");
			}

			label = (TextView) bh.findViewById(departureArrivalLabelId);
			if (label != null) {
				if (routePlan == null) {
					label.setText("----");
					bDeparture = true;
				} else {
					// A non-zero flag means the stored time is the arrival, so the caption
					// announces the departure time; zero means the stored time is the departure,
					// and the caption announces the arrival.
					if (routePlan.DepatureArrivalFlg != 0) {
						// 出発時刻
						label.setText(R.string.rgdp_001_navi_6_string);
						bDeparture = false;
					} else {
						// 到着時刻
						label.setText(R.string.rgdp_001_navi_7_string);
						bDeparture = true;
					}

				}
			} else {
				zLog.e(TAG, "nDepartureArrival is null");
			}

			label = (TextView) bh.findViewById(timeLabelId);
			if (label != null) {

				if (routeResult == null) {
					label.setText("----");
				} else {
					final String textnaiyow = Converter.convertTime2String(routeResult.ulnTimeMinutes);
					label.setText(textnaiyow);
				}
			} else {
				zLog.e(TAG, "nTimeLabel is null");
			}

			label = (TextView) bh.findViewById(departureArrivalTimeLabelId);

			if (label != null) {
				if (routeResult != null && routePlan != null) {

					Calendar resCal = Calendar.getInstance();
					// All five date fields at zero mean no time was set. The base becomes now for
					// a departure, or now plus the travel time for an arrival, and that date is
					// written back into the plan for later calls.
					if (routePlan.p_mYear == 0 && routePlan.p_mMonth ==0
							&& routePlan.p_mDay == 0 && routePlan.p_mHour == 0
							&& routePlan.p_mMinute == 0) {

						if (bDeparture) {
							resCal.setTimeInMillis(System.currentTimeMillis());
						} else {
							resCal.setTimeInMillis(System.currentTimeMillis() + routeResult.ulnTimeMinutes * 60 * 1000);
						}
						routePlan.p_mYear = resCal.get(Calendar.YEAR);
						routePlan.p_mMonth = resCal.get(Calendar.MONTH);
						routePlan.p_mDay = resCal.get(Calendar.DAY_OF_MONTH);
						routePlan.p_mHour = resCal.get(Calendar.HOUR_OF_DAY);
						routePlan.p_mMinute = resCal.get(Calendar.MINUTE);

					} else {
						// A set time is rebuilt with seconds at zero; the month uses Calendar's
						// zero-based numbering, the same as the value written above.
						resCal.set(routePlan.p_mYear, routePlan.p_mMonth, routePlan.p_mDay,
								routePlan.p_mHour, routePlan.p_mMinute, 0);
					}
					resCal.getTime().getTime();

					// Travel time in milliseconds; for example, 90 minutes gives 5,400,000.
					long saRes = routeResult.ulnTimeMinutes  * 60 * 1000;
					// Departure base plus travel time gives the arrival shown. Leaving at 10:00
					// with 90 minutes shows 11時30分, and dptCalender keeps the 10:00 base.
					if (bDeparture) {
						Calendar resDepati = Calendar.getInstance();
						resDepati.setTimeInMillis(resCal.getTimeInMillis() + saRes);

						// 出力処理 HH:MM
						String str2 =
								 String.format("%1$02d", resDepati.get(Calendar.HOUR_OF_DAY)) + "時"
								+ String.format("%1$02d", resDepati.get(Calendar.MINUTE)) + "分";
						label.setText(str2);
						dptCalender = resCal;
					} else {
						// Arrival base minus travel time gives the departure, which is shown and
						// kept in dptCalender: arriving at 12:00 after 90 minutes shows 10時30分.
						Calendar resDepati = Calendar.getInstance();
						resDepati.setTimeInMillis(resCal.getTimeInMillis() - saRes);

						// 出力処理 HH:MM
						String str2 =
								String.format("%1$02d", resDepati.get(Calendar.HOUR_OF_DAY)) +"時"
								+ String.format("%1$02d", resDepati.get(Calendar.MINUTE)) +"分";
						label.setText(str2);
						dptCalender = resDepati;
					}

				} else {
					label.setText("----");
				}
			} else {
				zLog.e(TAG, "nDepartureArrivalTime is null");
			}

			// The fee label is looked up under LAYOUT_FEE in the activity rather than under the
			// route base layout.
			label = (TextView) ac.findViewById(R.id.LAYOUT_FEE).findViewById(chargeLabelId);
			if (label != null) {
				if(routeResult != null && routePlan !=null) {
		            long eche = routeResult.ulnChargeYen;
		            // ETC-enabled plans show the ETC fee; others show the regular fee.
		            if (routePlan.EtcEnable) {
		            	eche = routeResult.ulnEtcChargeYen;
		            }

		            // A fee equal to 0xffffffFF shows ----; any other amount is passed through
		            // get1000SeparatorString and suffixed with 円.
		            if (eche == 0xffffffFFL) {
		            	label.setText("----");
		            } else {
		            	label.setText(Converter.get1000SeparatorString(eche) + "円");
		            }
				} else {
					label.setText("----");
				}
			} else {
				zLog.e(TAG, "nChargeLabel is null");
			}
		}

		return true;
	}
    /**
     * Gives MapAction this screen's delegate, so plan results arrive in onUpdateRoute and
     * onUpdateRouteSummary.
     */
    @Override
    protected PlanRouteModelDeletgate GetPlanRouteModelDeletgate() {
        return mPlanRouteModelDeletgate;

    }
	/**
	 * Redraws every result as its own line in the route group and stores each line id at its
	 * condition index in routeLineObj. It then makes the first result current and refreshes
	 * buttons, labels, title and fit. At least one result is needed, since vector.get(0) is read
	 * without a check.
	 */
	private void drawRoute() {
		RoutePlanningModel routePlanningModel = RouteGuideModel.sharedManager();

		MapModel mapModel = MapModel.getInstance();
		mapModel.showRoute(false);
		// The old group and line ids are cleared before drawing, so routeLineObj never keeps ids
		// of removed lines.
		mapModel.clearRouteGroup();

        for(int i=0;i<routeLineObj.length;++i)
        {
            routeLineObj[i] = -1;
        }
		Vector<RouteResultData> vector = routePlanningModel.RouteResultArray;
		for (RouteResultData resultData : vector) {
			final int nResult = getConditionIndex(resultData.eRouteConditon);

			if (nResult >= 0 && nResult < routeLineObj.length) {
				routeLineObj[nResult] = mapModel.createRouteGroupMember(
						resultData.pMaplinkarray,
						(int) resultData.lnRouteLinkNum);
				// Priority uses the result that was current before the redraw: its line gets
				// routePriorityHi and the others routePriorityLo plus their index; when none is
				// current, every line gets Lo plus its index.
				if (routePlanningModel.routeResult == null) {
					mapModel.setObjectPriority(routeLineObj[nResult], routePriorityLo + nResult);
				} else {
					if (resultData.eRouteConditon == routePlanningModel.routeResult.eRouteConditon) {
						mapModel.setObjectPriority(routeLineObj[nResult], routePriorityHi);
					} else {
						mapModel.setObjectPriority(routeLineObj[nResult], routePriorityLo + nResult);
					}
				}

			}

		}

		// 出発地Flagと経路案内Flagを表示させる
		mapModel.addRouteGroupFlag(routePlanningModel.RouteArray.RoutePointArray);

		mapModel.showRouteGroup(true);

		// The first result replaces whatever was current, including a result the user had chosen.
		routePlanningModel.routeResult = vector.get(0);
		RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(vector.get(0));

		update_condition();
		updateRouteLabel(getController().getView());

		AdjustMap(getController().getView());

		// When onStart asked for it, the condition kept in mRouteType is selected again on top of
		// the first result.
		if (mFarstProcType == 1) {
			mFarstProcType = 0;
			int res = getConditionIndex(mRouteType);
			if (res >= 0 && res < fRouteResArrayBtnID.length ) {
				set6Root(fRouteResArrayBtnID[res]);
			}
			onSelectCondition(mRouteType);
		}

		mFarstProcType = 0;

		checkEnabledNaviRouteResult();
		// The title follows the plan's SearchType, which the six-route press set to the chosen
		// condition.
		mTitleString = typeToString(RouteGuideModel.sharedManager().RouteArray.SearchType);
		TextView title = (TextView) getController().getActivity().findViewById(R.id.TEXT_HEADER);
		title.setText(mTitleString);

	}

	/**
	 * Clears the model and the route drawing, then refreshes buttons, labels and button states
	 * against the cleared model.
	 */
	private void deleteRoute() {
		RoutePlanningModel routePlanningModel = RouteGuideModel
				.sharedManager();
		routePlanningModel.clear();
		MapModel mapModel = MapModel.getInstance();
		mapModel.showRoute(false);

		mapModel.clearRouteGroup();
		// ルートラベル、ボタン1～3
		update_condition();
		updateRouteLabel(getController().getView());

		checkEnabledNaviRouteResult();
	}

	/**
	 * ６ルート検索を呼ぶ
	 */
	protected void sixRouteCalc() {
		// Registers this screen's delegate and asks the model for a multi-route calculation.
		// Success shows a progress dialog without a window code; failure shows the
		// calculation-failed dialog INP_RGDP-018.
		RouteGuideModel sharedInstance = RouteGuideModel.sharedManager();
		sharedInstance.setPlanRoutedelegate(mPlanRouteModelDeletgate);
		boolean result = sharedInstance.start5RouteCalculation();
		if (result){
			zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　成功");
			Bundle arguments = new Bundle();
			arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
			arguments.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.inp_msgd_025_title));
			arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.inp_msgd_025_msg));
			getController().showDialog(arguments);
		} else {
			zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　失敗");

			Bundle arguments = new Bundle();
			arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018");
			String title= getController().getResources().getString(R.string.route_calc_faild_title);
			arguments.putString("CUSTOM_DIALOG_TITLE",title);
			String message = getController().getResources().getString(R.string.route_calc_faild_text);
			arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",message);
			getController().showDialog(arguments);
		}
	}


	/**
	 * １ルート検索を呼ぶ
	 */
	protected void oneRouteCalc() {
		// Same request as sixRouteCalc, but success shows INP_MSGD-021, whose close button cancels
		// the calculation.
		RouteGuideModel sharedInstance = RouteGuideModel.sharedManager();
		sharedInstance.setPlanRoutedelegate(mPlanRouteModelDeletgate);
		boolean result = sharedInstance.start5RouteCalculation();
		if (result){
			zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　成功");
			getController().showDialog("INP_MSGD-021");
		} else {
			zLog.d(TAG, "☆InpRgdp002Action 6 Route リクエスト　失敗");

			Bundle arguments = new Bundle();
			arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-018");
			String title= getController().getResources().getString(R.string.route_calc_faild_title);
			arguments.putString("CUSTOM_DIALOG_TITLE",title);
			String message = getController().getResources().getString(R.string.route_calc_faild_text);
			arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",message);
			getController().showDialog(arguments);
		}
	}

	/**
	 * ルート地点一覧部分の更新
	 */
	private void update_condition() {
		// Syncs the condition buttons and the highway pager with the current result; with no view
		// there is nothing to update.
		if (getController().getView() == null) {
			return;
		}

		// No current result: set6Root(0) matches none of the six ids, so every button is dimmed
		// and deselected.
		if (RouteGuideModel.sharedManager().routeResult == null) {
			set6Root(0);
			return;
		}

		// The selected button follows mRouteType, not the current result's own condition.
		int nResult = getConditionIndex(mRouteType);

		if (nResult >= 0 && nResult < fRouteResArrayBtnID.length){
			set6Root(fRouteResArrayBtnID[nResult]);
		}

		if (mPagerLL == null) {
			return;
		}

		MainActivity ac = (MainActivity) getController().getActivity();

		// Highway entries fill and show the pager and its button; without any, both are hidden.
		if (RouteGuideModel.sharedManager().routeResult.HighwayArray.size() > 0) {
			UpdatePager();
	        mPagerLL.setVisibility(View.VISIBLE);
	        if(mPagerBtn != null )
	        {
	        	mPagerBtn.setVisibility(View.VISIBLE);
	        }
		} else {
	        mPagerLL.setVisibility(View.INVISIBLE);
	        if(mPagerBtn != null )
	        {
	        	mPagerBtn.setVisibility(View.GONE);
	        }

        }
	}

	/**
	 * Returns slots 0 to 5 for SMART, FAST, FAST_FREE, ETC, FAST_GENERAL and ECO, matching
	 * routeLineObj and fRouteResArrayBtnID.
	 */
	protected int getConditionIndex(RouteResultData.PLAN_ROUTE_SEARCH_TYPE type) {
		int nResult = 0;
		switch (type) {
        case PLAN_ROUTE_SEARCH_TYPE_SMART:
                nResult = 0 ;
            break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST:
			nResult = 1 ;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
			nResult = 2;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ETC:
			nResult = 3;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
            nResult = 4;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ECO:
            nResult = 5;
			break;
		// Unknown conditions fall to slot 0, the same slot as SMART.
		default:
			break;
		}

		return nResult;
	}

	/**
	 * The first touch on the map switches to scroll mode; further touches change nothing.
	 */
	protected void touchBegan() {

		if (!scrolling) {
			setscrollmode(true, getController().getView());
		}
	}

	/**
	 * スクロールするかしないかの状態変化を一任します
	 * @param bScroll
	 * @param retView
	 */
	private void setscrollmode(boolean  bScroll, final View retView) {
		// The only place that switches scroll mode. The centre cursor follows it, and
		// ChengeWidgtState hides a widget when its flag is true.
		scrolling = bScroll;
		if (bScroll) {
			showCenterCursor();
		} else {
			hideCenterCursor();
		}
		// Scrolling hides the six-route info, the six-route button and the route info, and shows
		// the map-route button. Outside scrolling, the info shows in six-route mode and the button
		// otherwise.
		ChengeWidgtState(retView, R.id.LAYOUT_INP_RGDP002_6ROUTE_INFO, scrolling || !b6Mode);
		ChengeWidgtState(retView, R.id.BTN_INP_RGDP001_SIXROUTE, scrolling || b6Mode);
		ChengeWidgtState(retView, R.id.LAYOUT_RGDP001_ROUTE_INFO, scrolling);
		ChengeWidgtState(retView, R.id.BTN_RGDP004_MAPROUTE, !scrolling);

        // The pager is hidden while scrolling or when the current result has no highway entries;
        // this reads routeResult, so a current result must exist.
        final boolean enfoceHide = scrolling ? true : RouteGuideModel.sharedManager().routeResult.HighwayArray.size() > 0 ? false : true;
        if (mPagerLL != null) {
        	mPagerLL.setVisibility(enfoceHide ? View.INVISIBLE : View.VISIBLE);
        }
	}

	/**
	 * 地図スクロール時チェンジ
	 * @param retView
	 * @param button_id
	 * @param visible trueで非表示(GONE)、falseで表示
	 */
	void ChengeWidgtState(View retView , int button_id, boolean visible){
		// The flag named visible hides the widget when true; a missing view or widget changes
		// nothing.
		if (retView == null) {
			return;
		}

		View btn = retView.findViewById(button_id);
		if (btn != null) {
			btn.setVisibility(visible ? View.GONE : View.VISIBLE);
			}
		else {
			zLog.d(TAG, "ChengeWidgtState[" + button_id + "] is null");
		}


	}

	/**
	 * Events of type 7 stop here and never reach MapAction; all others are passed on.
	 */
	@Override
	public void onMainMapEvent(MapView.Event event) {
		if (event.type == 7) {
			return;
		}
		super.onMainMapEvent(event);
	}

	/**
	 * Refreshes the labels and registers this action with MainActivity on every resume.
	 */
	@Override
	public void onResume() {

		super.onResume();
		updateRouteLabel(getController().getView());
		MainActivity ac = (MainActivity) getController().getActivity();
		ac.setAction(this);
	}


	/**
	 * Builds one pager page per highway entry of the current result, with an entrance or exit icon
	 * in image slot 1 and the treated name in text slot 0. Entries of other types get no icon, and
	 * null entries get an empty page.
	 */
	protected void UpdatePager() {
		if (mViewPager == null) {
			return;
		}

		final int towardOk = R.drawable.fiv_mark_ent;
		final int return_ok = R.drawable.fiv_mark_exi;

		RouteResultData data = RouteGuideModel.sharedManager().routeResult;
		ArrayList<RouteHighwayData> items = data.HighwayArray;
		if(items != null && items.size() > 0) {
			int item_size = items.size();
			CustomListViewItem[] itemarray = new CustomListViewItem[item_size];
			for (int i = 0; i < item_size; i++) {
				itemarray[i] = new CustomListViewItem();
				RouteHighwayData highwayData = items.get(i);
				if (highwayData != null) {
					if (highwayData.type == RouteHighwayData.HighwayType.IN) {
						itemarray[i].imageViewResId[1] = towardOk;
					} else if (highwayData.type == RouteHighwayData.HighwayType.OUT) {

						itemarray[i].imageViewResId[1] = return_ok;
					}
				}
				if(highwayData != null){
					itemarray[i].textViewStr[0] = getEntranceNameTreatment(highwayData.name);
				}
			}

			CustomPagerAdapter customadapter = new CustomPagerAdapter(getController().getActivity(), itemarray, R.layout.inp_rgdp_002_listview);
			mViewPager.setAdapter(customadapter);
			// Two or fewer pages lock scrolling; more pages unlock it.
			if (item_size <= 2) {

				mViewPager.setScrollLock(true);
			} else {

				mViewPager.setScrollLock(false);
			}
		}
	}



	/**
	 * Starts real guidance in the background after a one-second pause. Success tidies route point
	 * names and addresses and starts the wait for the start notice; failure shows
	 * INP_RGDP-019-ERROR.
	 */
	private void startRouteGuide(){
		// The guidance listener is registered before the task is started.
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		zLog.d("DAConnect", "startRouteGuide()");

		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected void onPreExecute() {
				getController().showDialog("INP_MSGD-026");
				// A running SafetyLast timer is cancelled and the manager restarted with no
				// listener; probe collection starts only when the FCD navi setting is on.
				if(SafetyLastManager.getInstance().isStarted()){
					SafetyLastManager.getInstance().cancelSafetyLastTimer();
					FwConnectManager.startManager(SafetyLastManager.getInstance(), null);
				}
				if(InpLocalData.getInstance().isNaviSettingFcd()){
					TaldevoProbeProxy.getInstance().start(AppModel.sharedManager().getApplicationContext());
				}
			}

			@Override
			protected Boolean doInBackground(String... params) {
				try{
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					zLog.e(TAG, "doInBackground: Exception[" + e.toString() + "]");
				}
				return RouteGuideModel.sharedManager().kickStartGuidance();
			}

			@Override
			protected void onPostExecute(Boolean success) {
				// On success, each route point is tidied, bWaitingRouteGuideUpdata is set, and
				// mSettingIntVal is written under PRE_ROUTE_SEARCH_CONTIUNE_KEY.
				if (success) {
					Vector<CustomPoint> road_point = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
					PointF tArray = MapModel.getInstance().getCarLonLat();
					String mapname = MapModel.getInstance().getAddress(tArray.x,tArray.y);

					for (CustomPoint point : road_point) {
						if (point.isCurrentPos() || point.getName() != point.getAddr()) {
							if (point.isCurrentPos()) {
								// The current-position point takes the car position scaled by
								// 3,600,000, so 139.5 becomes 502,200,000, and the address at that
								// position. Its name is replaced too when it equals the
								// start-point name.
								point.setLon((long)(tArray.x * 3600*1000));
								point.setLat((long)(tArray.y * 3600*1000));
								point.setAddr(mapname);

								if (point.getStartPoint().equals(point.getName())) {
									point.setName(mapname);
								}
								continue;
							}
							// An empty name or address is filled from the other, with one fix per
							// point.
							if (point.getName().length() == 0) {
								point.setName(point.getAddr());
								continue;
							}
							if (point.getAddr().length() == 0) {
								point.setAddr(point.getName());
								continue;
							}
							// For drive content, a non-empty dtName replaces the name; outside
							// drive content, the name becomes the address.
							if(LocationSearchModel.getInstance().isDriveContentType())
							{
								if (point.getdtName().length() == 0) {
									point.setName(point.getName());
								} else {
									point.setName(point.getdtName());
								}
                                continue;
							}
                            point.setName(point.getAddr());

						} else {
							// Other points only have an empty name or address filled from the
							// other.
							if (point.getName().length() == 0) {
								point.setName(point.getAddr());
								continue;
							}
							if (point.getAddr().length() == 0) {
								point.setAddr(point.getName());
								continue;
							}

						}
					}

					/*
					 *  完了した時に,ガイド画面の表示をさせることに変更
					 */
		            bWaitingRouteGuideUpdata = true;

					//ルート探索の条件設定アイコンの表示を変更する
					PreferenceModel.sharedManager().writeIntegerData(mSettingIntVal, PreferenceModel.PRE_ROUTE_SEARCH_CONTIUNE_KEY);


				} else {
					// Failure closes any custom dialog and shows the error through the controller,
					// using the activity's resources when the controller is not attached; the wait
					// flag is dropped either way.
					CustomDialogFragment.closeDialog();

			        AbstractFragmentController controller = getController();
			        if(controller!=null) {
				        if(controller.isAdded()) {
				        	Bundle arguments = new Bundle();
				        	arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				        	arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-019-ERROR");
				        	arguments.putString("CUSTOM_DIALOG_TITLE", controller.getResources().getString(R.string.dialog_title_communication_err_title));
				        	arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.dialog_title_communication_error_text));
				        	getController().showDialog(arguments);
				        } else {
				            FragmentActivity activity = controller.getActivity();
				            if(activity!=null) {
					        	Bundle arguments = new Bundle();
					        	arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					        	arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP-019-ERROR");
					        	arguments.putString("CUSTOM_DIALOG_TITLE", activity.getResources().getString(R.string.dialog_title_communication_err_title));
					        	arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", activity.getResources().getString(R.string.dialog_title_communication_error_text));
					        	getController().showDialog(arguments);
				            }
				        }
			        }

				    bWaitingRouteGuideUpdata = false;
				}

			}
		}.execute("");
	}

	/**
	 * シミュレーションスタート
	 */
	private void startDemo() {

		// Runs a simulation the same way as startRouteGuide, but starts the wait before the
		// request and keeps the route colour for after the demo.
		beforeDemoColor = RouteGuideModel.sharedManager().getRouteColor();
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		LocalData.isDemoDialog = true;
		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected void onPreExecute() {
				getController().showDialog("INP_MSGD-026");
				/*
				 * didRouteGuideUpdateWithType()通知で,現ガイド画面へ遷移する
				 */
				bWaitingRouteGuideUpdata = true;
			}

			@Override
			protected Boolean doInBackground(String... params) {
				try{
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					zLog.e(TAG, "doInBackground: Exception[" + e.toString() + "]");
				}
				// kickStartSimulation runs after the same one-second pause.
				return RouteGuideModel.sharedManager().kickStartSimulation();
			}

			@Override
			protected void onPostExecute(Boolean success) {
				// Failure shows INP_RGDP003_DEMO-ERROR and drops the wait; on success, the start
				// notice opens inp_rgdp_003.
				if (!success) {
					Bundle arguments = new Bundle();
					arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					arguments.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_RGDP003_DEMO-ERROR");
					arguments.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.dialog_title_communication_err_title));
					arguments.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.dialog_title_communication_error_text));
					getController().showDialog(arguments);
					bWaitingRouteGuideUpdata = false;

				}
			}
		}.execute("");
	}
	//降雨、降雪マップ
	private void startFall() {
		// Sets routeGroupView so that Active(false) keeps the route group on the map while the
		// rain and snow map is open.
		routeGroupView = true;
		forward(InpMapd009Action.class.getName(), R.layout.inp_mapd_009, "降雨降雪マップ", null, null, 0, true);

	}

	private void startTrans() {
		zLog.d(TAG, "start");
		// A remote list takes precedence over a remote spot; with neither, nothing happens.
		if (InpLocalData.getInstance().isRemoteList()) {
			moveInpMapd010();

		} else if (InpLocalData.getInstance().isRemoteSpot()) {
			startRemoteSpot();
		}
		zLog.d(TAG, "end");
	}

	/**
	 * Splits the route points into start, vias and goal for the remote list screen, then forwards
	 * there with the condition and dptCalender.
	 */
	private void moveInpMapd010() {

		TaldevoDriveCondition condition = new TaldevoDriveCondition();
		LocationCoordinate2D spotStart = new LocationCoordinate2D();
		LocationCoordinate2D spotGoal = new LocationCoordinate2D();
		ArrayList<LocationCoordinate2D> spotVias = new ArrayList<LocationCoordinate2D>();

		// The first point is the start, the point where count equals size is the goal, and all
		// points between are vias. Four points give one start, two vias and one goal; a single
		// point gives only a start and leaves the goal empty.
		boolean start = true;
		int count = 1;
		Vector<CustomPoint> vector = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
		for(CustomPoint point : vector) {
			String name = "";
			if (point.getName() != null) {
				name = point.getName();
			}
			// Stored coordinates divided by 3.6E06, the inverse of the scaling in startRouteGuide,
			// give degrees: 126,000,000 becomes 35.0.
			double latitude = point.getLat() == 0 ? 0 : point.getLat() / 3.6E06;
			double longitude = point.getLon() == 0 ? 0 : point.getLon() / 3.6E06;

			if (start) {
				zLog.d(TAG, "remoteList spotStart");
				spotStart.setLocationName(name);
				spotStart.setLocationLatitude(latitude);
				spotStart.setLocationLongitude(longitude);
				spotStart.setLocationAtt(point.isbHighWay() ? LocationCoordinate2D.LocationAtt.LocationAttHwyon : LocationCoordinate2D.LocationAtt.LocationAttHwyoff);
				start = false;
			} else if (count == vector.size()) {
				zLog.d(TAG, "remoteList startGoal");
				spotGoal.setLocationName(name);
				spotGoal.setLocationLatitude(latitude);
				spotGoal.setLocationLongitude(longitude);
				spotGoal.setLocationAtt(point.isbHighWay() ? LocationCoordinate2D.LocationAtt.LocationAttHwyon : LocationCoordinate2D.LocationAtt.LocationAttHwyoff);

			} else {
				zLog.d(TAG, "remoteList spotVias");
				// Vias use the member highway attributes; the start and goal use the plain ones.
				LocationCoordinate2D spotVia = new LocationCoordinate2D();
				spotVia.setLocationName(name);
				spotVia.setLocationLatitude(latitude);
				spotVia.setLocationLongitude(longitude);
				spotVia.setLocationAtt(point.isbHighWay() ? LocationCoordinate2D.LocationAtt.LocationAttMemHwyon : LocationCoordinate2D.LocationAtt.LocationAttMemHwyoff);

				spotVias.add(spotVia);
			}

			count++;
		}

		condition.setStartSpot(spotStart);
		condition.setGoalSpot(spotGoal);
		condition.setPassSpots(spotVias);
		Bundle bundle = new Bundle();
		// The condition travels inside a new application bean, serialised into the bundle.
		TaldevoDriveApplication app = new TaldevoDriveApplication();
		app.setCondition(condition);
		bundle.putSerializable("REMOTELISTBUNDLEKEY", app);
		bundle.putSerializable("REMOTELISTBUNDLEKEY_DPT", dptCalender);

		forward(InpMapd010Action.class.getName(), R.layout.inp_mapd_010,
				"目的地クリップ登録", null, bundle, 0, false);

	}

	/**
	 * Sends the last route point as a remote spot, so at least one point is needed; the manager
	 * reports back through receiveFramework.
	 */
	private void startRemoteSpot() {
		Vector<CustomPoint> vector = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
		CustomPoint point = vector.get(vector.size() - 1);

		RemoteSpotManager remoteSpot = new RemoteSpotManager();
		remoteSpot.setRemoteSpotInfo(point);

		FwConnectManager.startManager(remoteSpot, this);

	}

	/**
	 * Remote-spot replies show their message, and accounting replies go to MapAction's handling;
	 * other types are only logged.
	 */
	@Override
	public void receiveFramework(FwConnectIF fwif) {
		zLog.d(TAG, "start");

		if (fwif instanceof RemoteSpotManager) {
			RemoteSpotManager manager = (RemoteSpotManager) fwif;
			zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
			zLog.d(TAG, "manager.getErroCode() = " + manager.getErrorCode());
			zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());

			manager.showMessage(manager, getController());

		} else if (fwif instanceof AccountingManager) {
	        super.receiveFrameworkAbstractAction(fwif);

		}

		zLog.d(TAG, "end");
	}
	/**
	 * An accounting terminal-change result starts guidance directly.
	 */
	@Override
	protected void chkResTerminalChangeAbstractAction(AccountingManager fwif) {
		startRouteGuide();
	}

	/**
	 * Recreates the action from a Parcel through the protected constructor below.
	 */
	public static final Parcelable.Creator<InpRgdp002Action> CREATOR = new Parcelable.Creator<InpRgdp002Action>() {
		@Override
		public InpRgdp002Action createFromParcel(Parcel source) {
			return new InpRgdp002Action(source);
		}

		@Override
		public InpRgdp002Action[] newArray(int size) {
			return new InpRgdp002Action[size];
		}
	};

	/**
	 * SaveLonLat must be set. Its two floats follow MapAction's data, in the same order the
	 * constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloat(SaveLonLat.x);
		dest.writeFloat(SaveLonLat.y);
	}

	/**
	 * Reads MapAction's state first, then x and y of the saved map centre.
	 */
	protected InpRgdp002Action(Parcel source) {
		super(source);
		SaveLonLat = new PointF();
		SaveLonLat.x = source.readFloat();
		SaveLonLat.y = source.readFloat();
	}

	/**
	 * Handles the close button by window code: stop the simulation, cancel the calculation, open
	 * accounting settings or cancel the journey request. Other codes go to MapAction.
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle arguments) {
		String windowCode = arguments.getString("CUSTOM_DIALOG_WINDOW_CODE");
	    if(windowCode == null) {
	    	zLog.d(TAG,"onCustomDialogCloseClick : windowCode NULL");
	    	return;
	    }

		switch (windowCode) {
         case "INP_RGDP008_DEMO":
             // キャンセル時の処理
        	zLog.d(TAG,"シミュレーション　キャンセル");
             RouteGuideModel.sharedManager().kickStopSimulation();
             break;

         case "INP_MSGD-021":
        	zLog.d(TAG,"6ルート探索キャンセル");
		{
        	RouteGuideModel.sharedManager().cancelRouteCalculation();
			break;
		}
		case "INP_MSGD-024":
		{
			// Opens the accounting screen with service id 1.
			Bundle bundle = new Bundle();
			bundle.putString("ACCOUNTING_SERVICE_ID", "1");
			forward(R.layout.inp_conf_016, null, bundle, 0);
			break;
		}
		case "INP_RGDP-018":
        	zLog.d(TAG,"行程案内情報取得キャンセル");
			RouteGuideModel.sharedManager().cancelRouteJourney();
			break;

         default:
	    	super.onCustomDialogCloseClick(arguments);
             break;
         }
	 }


	/**
	 * 経路設定用の条件を一時保存する
	 */
	private void saveSetting() {

			// Flushes InpLocalData to storage only when the condition actually changed.
			if(saveSettingRouteCondition(convertRouteCondition(mRouteType))) {
				InpLocalData.getInstance().flush(getController().getActivity().getApplicationContext());
			}

	}

	/**
	 * 選択した経路条件を保存します。
	 */
	private boolean saveSettingRouteCondition(ENE_RouteSearchType type) {
		boolean bChanged = false;
		// Writes the engine type to InpLocalData, and its ordinal under PRE_ROUTE_SEARCH_COND_KEY,
		// only when it differs from the stored one; returns whether it did.
		if (type != InpLocalData.getInstance().getNaviSettingRoute()) {
			InpLocalData.getInstance().setNaviSettingRoute(type);
			PreferenceModel.sharedManager().writeIntegerData(
					type.ordinal(), PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);
			bChanged = true;
		}
		return bChanged;
	}

	/*
	 * planRouteSearchType（自前）からENE_RouteSearchType（NaviIF）に変換
	 */
	private ENE_RouteSearchType convertRouteCondition(RouteResultData.PLAN_ROUTE_SEARCH_TYPE planRouteSearchType) {
		// UNKNOWN and any other unmatched condition become ECO; a null argument throws from the
		// switch.
		ENE_RouteSearchType neRouteSearchType;
		switch (planRouteSearchType) {
		case PLAN_ROUTE_SEARCH_TYPE_SMART:		// スマート
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST:
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ETC:		// ETC
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
			break;
		case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			break;
		default:
			neRouteSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
			break;
		}

		return neRouteSearchType;
	}

	/**
	 * 連打防止ようメソッドです。
	 * 規定秒数（standTime）を超えて初めてtrueを返します
	 */
	private boolean isCheckClick() {
		boolean clickStand = false;

		long nowTime = System.currentTimeMillis();
		// Accepts a click only when three seconds have passed since the last accepted one. With an
		// accepted click at 10,000 ms, a click at 11,500 is refused and leaves clickTime at
		// 10,000; a click at 13,000 is accepted.
		if (nowTime - clickTime >= standTime ) {
			clickStand = true;
			clickTime = nowTime;
		}
		return clickStand;
	}

	/**
	 * Every forward from this screen tags its bundle with this layout as the root, and creates a
	 * bundle when none is given.
	 */
	@Override
	public void forward(String fwAction, int viewID, String title, String title_us, Bundle bundle, int requestID, boolean resetStack, boolean stopAnimation, FragmentForwardArguments.AnimeType type, boolean pushHistpry) {
		if (bundle == null)
		{
			bundle = new Bundle();
		}
		bundle.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_rgdp_002);
		super.forward(fwAction, viewID, title, title_us, bundle, requestID, resetStack, stopAnimation, type, pushHistpry);
	}

	/**
	 * Applies mTitleString to the activity header.
	 */
	public void setTitle() {
		TextView title = (TextView) getController().getActivity().findViewById(R.id.TEXT_HEADER);
		title.setText(mTitleString);
	}

	/**
	 * True for the six condition buttons, which bypass the click lock.
	 */
	private boolean is6RouteButton(int id) {
		switch (id) {
		case R.id.BTN_INP_RGDP002_6ROUTE_1:
		case R.id.BTN_INP_RGDP002_6ROUTE_2:
		case R.id.BTN_INP_RGDP002_6ROUTE_3:
		case R.id.BTN_INP_RGDP002_6ROUTE_4:
		case R.id.BTN_INP_RGDP002_6ROUTE_5:
		case R.id.BTN_INP_RGDP002_6ROUTE_6:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Touches are not consumed here.
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void setPOILocation() {
	}

}
