/*
 * Drives the route-candidate screen shown after a route search and before guidance starts: it
 * draws one route line per search condition on the map, shows distance, time and toll for the
 * selected result, and lets the user pick a condition, request a five-condition search, open the
 * journey summary, start guidance or a demo, or go back. Results arrive asynchronously through
 * mPlanRouteModelDeletgate, which calls drawRoute, while guidance start arrives through
 * mRouteGuideUpdata. Active wires and unwires these listeners, and a SuspendingRouteGuideUpdata
 * holds a start notification that arrives while the screen is inactive. The selected result, the
 * back-stack index and the route plan live in the shared RouteGuideModel singleton; routeLineObj,
 * b5Mode, scrolling and mRouteType are this screen's own state. Dialogs are told apart by their
 * CUSTOM_DIALOG_WINDOW_CODE string, and each dialog callback dispatches on it.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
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
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.CustomPagerAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomViewPager;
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
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

//ナビ案内画面
public class Rgdp001Action extends MapAction {
	private static final String TAG = "V3MAP";
	/**
	 * Rebuilds the action through the Parcel constructor, which must read values in the same order
	 * that writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Rgdp001Action> CREATOR = new Parcelable.Creator<Rgdp001Action>() {
		public Rgdp001Action createFromParcel(Parcel src) {
			return new Rgdp001Action(src);
		}
		public Rgdp001Action[] newArray(int size) {
			return new Rgdp001Action[size];
		}
	};
	
	/** 選択中経路の優先度 */
	final static int routePriorityHi = -23995;
	/** 非選択時経路優先度（条件インデックスを加算して使用） */
	final static int routePriorityLo = -24000;
	/** 非選択時経路のアルファ値 */
	final static float routeAlpha = 0.5F;
	/** ETA表示。アクティブの場合のみ、30秒おきに更新 */
	final static int ETAUpdateTimerDuring = 30 * 1000;
	
	/**
	 * Created in getLayout and filled by UpdatePager; it stays null until getLayout has run, so
	 * UpdatePager returns early before then.
	 */
	private CustomViewPager mViewPager = null;
	private LinearLayout mPagerLL = null;
	private View mPagerBtn = null;
	private boolean initFlag = true;
	/** 表示中マップ座標   **/
	private PointF SaveLonLat = null;
	/** 保持ルート種別　文言    **/
	private String mTitleString = null;
	/** 保持ルート種別　種別    **/
	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE mRouteType = null;
	/** ルートサーチする際の検索条件設定値  */
	public int mSettingIntVal = PreferenceModel.sharedManager().
			readIntegerData(PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);
	/** trueのとき、5リストボタンが選択されている **/
	boolean b5Mode = false;
	/** スクロールモードフラグ */
	boolean scrolling = false;
	boolean createOrRotated = false;
	/** 条件別ルートラインのオブジェクトID */
	int[] routeLineObj = {-1,-1,-1,-1,-1};
	/** ユーザーがルートを選択したか否か */
	boolean bUserSelected = false;
	/**
	 * A non-null value means the ETA refresh timer is running; start_eta_timer uses it as a guard
	 * and stop_eta_timer sets it back to null.
	 */
	private Timer ETAUpdateTImer = null;
	/** UI 解像度考慮 サイズ決定用 */
	private int mfw = 40;
	/** UI 解像度考慮 サイズ決定用 */
	private int mfh = 40;

	/**
	 * drawRoute reads this value and always resets it to 0; a value of 1 makes drawRoute re-select
	 * the saved mRouteType after a five-condition search.
	 */
	int mFarstProcType = 0;				/** プロセスタイプ 0=無し 1=5ボタン 2=ルート引き継ぎ */
	/**
	 * Captured only once in onStart, while it is still null, so later onStart calls keep the plan
	 * from the first request.
	 */
	RoutePlan mBackupRoute = null;	/** リクエスト時のルート情報保持 */

	/**
	 * Ordered like the indexes from getConditionIndex: recommended, general roads, road width,
	 * distance, other.
	 */
	final String[] fRouteResArray = {
			"rec",		//"おすすめ"
			"pop",		//"一般道優先"
			"mai",		//"道幅優先"
			"dis",		//"距離優先"
			"oth"};	//"その他ルート"
	/**
	 * Indexed by getConditionIndex, e.g. PLAN_ROUTE_SEARCH_TYPE_DISTANCE gives 3, which selects
	 * BTN_RGDP002_5ROUTE_4.
	 */
	final int[] fRouteResArrayBtnID = {
			R.id.BTN_RGDP002_5ROUTE_1,
			R.id.BTN_RGDP002_5ROUTE_2,
			R.id.BTN_RGDP002_5ROUTE_3,
			R.id.BTN_RGDP002_5ROUTE_4,
			R.id.BTN_RGDP002_5ROUTE_5,
	};

	/** ETA表示。アクティブの場合のみ、30秒おきに更新 */
	Handler mHandler = new Handler();
	/** ETA表示、タイマータスク */
	private TimerTask mETATimerTask = null;
	
	/** 背景描画完了時処理 */
	private TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {
		@Override
		public void onChange(TransparencyView view, boolean changed, int l, int t,
				int r, int b) {
			// AdjustMap registers this listener only while the frame view is not yet measured, so
			// the map fit runs once the frame has real bounds; unchanged layouts are ignored.
			if (changed)
				AdjustMapExec(view);
		}
	};
	
	private static class SuspendingRouteGuideUpdata implements RouteGuideUpdata {
		public RouteGuideUpdata.RouteGuideUpdateTarget eRouteGuideUpdateTarget;
		public boolean bGuideUpdate = false;
		
		public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget eRouteGuideUpdateTarget) {
			zLog.d("☆Rgdp001Action didRouteGuideUpdateWithType");
			// Only the start-guidance target is recorded; any other notification received while
			// suspended is logged and dropped.
			if (RouteGuideUpdateTarget.RGUT_START_GUIDANCE == eRouteGuideUpdateTarget) {

				zLog.d("SuspendingRouteGuideUpdata didRouteGuideUpdateWithType RouteGuideUpdateTarget.RGUT_START_GUIDANCE");
				bGuideUpdate = true;
				this.eRouteGuideUpdateTarget = eRouteGuideUpdateTarget;
			}
		}
		
		/**
		 * Returns true only when a start notification was recorded and forwarded to update; a null
		 * update or nothing recorded returns false with no call made.
		 */
		public boolean Resume(RouteGuideUpdata update){
			zLog.d("☆Rgdp001Action Resume: update is " + update +
					" bGuideUpdate is " + bGuideUpdate);
			if (null == update)
				return false;
			if (bGuideUpdate) {
				update.didRouteGuideUpdateWithType(eRouteGuideUpdateTarget);
				return true;				
			}
			
			return false;
		}
	}
	
	/**
	 * Set by Active(false) when guidance start is pending and the screen is not forwarding;
	 * Active(true) replays it and then clears it to null.
	 */
	private SuspendingRouteGuideUpdata mSuspendingRouteGuideUpdata = null;
	
	/**
	 * Receives route-search and journey-summary results; Active, fiveRouteCalc, oneRouteCalc and
	 * the journey button register it with RouteGuideModel.
	 */
	private PlanRouteModelDeletgate mPlanRouteModelDeletgate = new PlanRouteModelDeletgate(){
		@Override
		public void onUpdateRoute( PR_RESULT pr_result,
									int result_code) {
			zLog.d("☆Rgdp001Action onUpdateRoute");

			// Cleared so that AdjustMapExec fits the newly drawn result set as a whole instead of
			// highlighting an earlier user choice.
			bUserSelected = false;
			// Closes the progress dialog opened by fiveRouteCalc, oneRouteCalc or the journey
			// request before showing results or an error.
			getController().closeDialog();

			if (PR_RESULT.PR_RESULT_OK == pr_result) {
				//ルート結果表示
				drawRoute();

			}else{
				
				// The failure dialog uses the RGDP-048-ERROR code; no handler in this class
				// matches it, so its buttons fall through to the superclass handlers.
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID",
						R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-048-ERROR");
				args.putString("CUSTOM_DIALOG_TITLE", 
						getController().getResources().getString(R.string.dialog_title_communication_err_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT",
						getController().getResources().getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(args);
			}
		}

		@Override
		public void onUpdateRouteSummary( PR_RESULT pr_result,
											int result_code) {
			zLog.d("☆Rgdp001Action onUpdateRouteSummary");
			getController().closeDialog();
			if (PR_RESULT.PR_RESULT_OK == pr_result) {
				// Once the summary is fetched, the journey screen opens; the journey button opens
				// it directly on later taps while the summary stays cached.
				forward(R.layout.inp_rgdp_008, null, null, 0);

			}else{
				
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID",
						R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-048-ERROR");
				args.putString("CUSTOM_DIALOG_TITLE", 
						getController().getResources().getString(R.string.dialog_title_communication_err_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT",
						getController().getResources().getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(args);
			}
		}

		@Override
		public void onRerouteFinish(PR_RESULT pr_result, int result_code,boolean bSelect) {
			// A reroute result is only logged here; the map and labels are left unchanged.
			zLog.d(TAG,"☆Rgdp001Action:" + pr_result);
			
		}

		@Override
		public void onError() {
			// Shows the shared INP_MSGD-040 dialog by its code alone, with no custom layout
			// bundle.
			getController().showDialog("INP_MSGD-040");

		}	
	};
	
	/**
	 *  ガイド更新通知リスナ
	 **/
	private RouteGuideUpdata mRouteGuideUpdata =  new RouteGuideUpdata() {	
		@Override
		public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget eRouteGuideUpdateTarget) {
			// On guidance start, the candidate lines are cleared and isResultIndex is reset to 0,
			// and the model redraws the guided route line and its flags before the progress dialog
			// closes.
			if(RouteGuideUpdateTarget.RGUT_START_GUIDANCE == eRouteGuideUpdateTarget){
				MapModel.getInstance().clearRouteGroup();
			 	RouteGuideModel.sharedManager().isResultIndex = 0;
				RouteGuideModel.sharedManager().updateRouteLine();
				RouteGuideModel.sharedManager().updateRouteFlag();
				getController().closeDialog();
					
				// In demo mode the demo screen opens; otherwise current_position from the
				// superclass switches to the current-location view.
				if(RouteGuideModel.sharedManager().isDemo()){
					forward(R.layout.inp_rgdp_003, null, null, 0);
				}else{
					current_position();
				}
				// Cleared here so that a later Active(false) does not install a
				// SuspendingRouteGuideUpdata for a start that has already been handled.
				bWaitingRouteGuideUpdata = false;
			} else {
				zLog.d(TAG,"Guide update " + eRouteGuideUpdateTarget);
			}
			
		} 

	};
	
	/**
	 * Set true by startRouteGuide and startDemo when their kick succeeds, and false on failure or
	 * once the start notification is handled.
	 */
	private boolean bWaitingRouteGuideUpdata = false;

	public Rgdp001Action() {
	}


	/**
	 * The superclass state is read first, then the two floats that writeToParcel appended; a NaN x
	 * marks a saved position that was null, e.g. (NaN, NaN) restores SaveLonLat as null.
	 */
	protected Rgdp001Action(Parcel src) {
		super(src);
		SaveLonLat = new PointF();
		SaveLonLat.x = src.readFloat();
		SaveLonLat.y = src.readFloat();
		if (Float.isNaN(SaveLonLat.x))
			SaveLonLat = null;
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void onStart() {

		// The goal icon is decoded only to learn its size, which AdjustMapExec uses as an inset so
		// end markers stay inside the frame; the bitmap is recycled at once because no pixels are
		// needed.
		Bitmap bitmap = BitmapFactory.decodeResource(
				AppModel.sharedManager().getApplicationContext().getResources(),
				R.drawable.route_icon_goal);
		mfw = bitmap.getWidth();
		mfh = bitmap.getHeight();
		bitmap.recycle();

		RoutePlan routePlan = RouteGuideModel.sharedManager().RouteArray;
		//リクエスト時のルート情報を保持
		if ((null == mBackupRoute) && (null != routePlan))
			mBackupRoute = routePlan.clone();
		// With a single result the title follows the plan's search type, and five-route mode is
		// left with mRouteType cleared, so the next block records the type as if on first entry.
		if (1 == RouteGuideModel.sharedManager().RouteResultArray.size()) {
			mTitleString = typeToString(routePlan.SearchType);
			if (b5Mode) {
				b5Mode = false;
				mRouteType = null;
			}
		}

		// On first entry only the plan's search type is recorded; no search is started.
		if (null == mRouteType)
		{
			// 初回時
			mRouteType = routePlan.SearchType;

		} else {

			// When returning in five-route mode the five-condition search is sent again;
			// mFarstProcType 1 makes drawRoute re-select mRouteType once the results arrive.
			if (b5Mode) {

				//5ルート検索
			    mTitleString = "5ルート";
				mFarstProcType= 1;
			    fiveRouteCalc();
			} else {

				// When the plan's type differs from the one recorded, the route group is hidden
				// and shown again to refresh the map, and the new type is stored.
				if (mRouteType != routePlan.SearchType) {
					//種別が切り替わった場合、タイトルとルート表示を更新
					mTitleString = typeToString(routePlan.SearchType);
					MapModel.getInstance().showRouteGroup(false);
					MapModel.getInstance().showRouteGroup(true);
					mRouteType = routePlan.SearchType;
				} else {

					// After a demo with an unchanged type, the flag is consumed and the plan is
					// searched again with mFarstProcType 2.
					if (RouteGuideModel.sharedManager().isDemoPrevious){
						RouteGuideModel.sharedManager().isDemoPrevious = false;
						//デモからの戻り　ルート再検索
						mFarstProcType= 2;
						startRouteCalculating(routePlan);
						mTitleString = typeToString(mRouteType);
					}
				}
			}
		}

	}

	/**
	 * ルート検索実行
	 */
	private boolean startRouteCalculating(RoutePlan routePlan){
		// Registers this action as the model's delegate, clears the model, stops any running
		// guidance, stores routePlan.clone() as the model's RouteArray and starts the calculation;
		// it returns false on every path.
		zLog.d("Rgdp001Action#startRouteCalculating Start");

		RouteGuideModel planningModel = RouteGuideModel.sharedManager();
		
		if (null != planningModel) {
			planningModel.setPlanRoutedelegate(this);
			planningModel.clear();
			
			planningModel.copyRouteArray(RouteGuideModel.sharedManager().RouteArray);
			 if(planningModel.isGuide()){
				 planningModel.kickStopGuidance();
			 }

			RouteGuideModel.sharedManager().RouteArray = routePlan.clone();
			planningModel.calclate(RouteGuideModel.sharedManager().RouteArray);
			MapViewManager.getInstance().changeCompassVisible(false);
			// The map is fitted while the calculation runs, with the compass hidden first.
			AdjustMap(getController().getView());

		}

		zLog.d("Rgdp001Action#startRouteCalculating End(false)");
		return false;
	}
	
	@Override
	public void onViewClick(View v) {
		// Any exception raised by a handler is logged and swallowed, so a failing button leaves
		// the screen as it was.
		try{
			int id = v.getId();
			//ナビ開始ボタン(デモなし)
			if(id == R.id.BTN_RGDP001_NAVI){

				// 免責事項確認ダイアログの表示
				startNavi();
			//行程案内
			}else if(id == R.id.BTN_RGDP001_ROUTE){
				
				// A summary cached in the model is shown at once; otherwise a journey request is
				// sent and the result comes back through onUpdateRouteSummary.
				if(null != RouteGuideModel.sharedManager().summary ){
					//表示
					forward(R.layout.inp_rgdp_008, null, null, 0);
				}else{
					//要求
					RouteGuideModel.sharedManager().setPlanRoutedelegate(
							mPlanRouteModelDeletgate);
					// While the request runs, a cancellable RGDP-048 progress dialog is shown, and
					// closing it calls cancelRouteJourney in onCustomDialogCloseClick.
					if (RouteGuideModel.sharedManager().startRouteJourney() == true) {
						Bundle args = new Bundle();
						args.putInt("KEY_LAYOUT_ID",
								R.layout.dialog_progress_cancel);
						args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-048");
						args.putString("CUSTOM_DIALOG_TITLE",
								getController().getResources().getString(R.string.dialog_route_journey_info_title));
						args.putString("CUSTOM_DIALOG_MAIN_TEXT",
								getController().getResources().getString(R.string.dialog_route_journey_info_text));
						getController().showDialog(args);
					} else {
						Bundle args = new Bundle();
						args.putInt("KEY_LAYOUT_ID",
								R.layout.dialog_ok);
						args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-048-ERROR");
						args.putString("CUSTOM_DIALOG_TITLE", 
								getController().getResources().getString(R.string.dialog_title_communication_err_title));
						args.putString("CUSTOM_DIALOG_MAIN_TEXT",
								getController().getResources().getString(R.string.dialog_title_communication_error_text));
						getController().showDialog(args);
					}
				}
			//スクロールモード解除
			}else if (id == R.id.BTN_RGDP004_MAPROUTE){
				// Leaving scroll mode also refits the map to the route, since AdjustMapExec skips
				// fitting while scrolling is true.
				setscrollmode(false,getController().getView());
				AdjustMap(getController().getView() );
			//5ルート変更時
			}else if (id == R.id.BTN_RGDP002_5ROUTE_1 ||
					id == R.id.BTN_RGDP002_5ROUTE_2 ||
					id == R.id.BTN_RGDP002_5ROUTE_3 ||
					id == R.id.BTN_RGDP002_5ROUTE_4 ||
					id == R.id.BTN_RGDP002_5ROUTE_5 ){
				/** ユーザー操作の５ルートリストを変更する */
				RouteResultData.PLAN_ROUTE_SEARCH_TYPE openType = set5Root( v.getId() );
				// set5Root checks only the tapped toggle and returns its type, and
				// onSelectCondition then makes the result with that type current.
				onSelectCondition(openType);
				b5Mode = true;
				mRouteType = openType;
			//デモ開始ボタン
			} else if (id == R.id.BTN_RGDP001_DEMO){
				startDemo();

			//5ルート検索
			} else if (id == R.id.BTN_RGDP001_FROUTE) {
				// The header text is updated at once, before the search result arrives.
				mTitleString = "5ルート";
				View vs = getController().getView();
				if (null != vs) {
					TextView tv = (TextView) vs.findViewById(R.id.TEXT_HEADER);
					tv.setText(mTitleString);
				}
				b5Mode = true;
				fiveRouteCalc();
			//ヘッダー戻るボタン
			} else if (id == R.id.BTN_HEADER_LEFT){
				confirmBack();
			//ヘッダー右ボタン
			} else if ((id == R.id.BTN_HEADER_RIGHT) || (id == R.id.TEXTBTN_HEADER_RIGHT)){
				Bundle args = new Bundle();
				// Opens the route edit screen with an empty bundle.
				forward( R.layout.inp_rgdp_009 , null , args, 0);
			}else{
				super.onViewClick(v);
			}
		}catch(Exception e){
			zLog.e(TAG, getClass().getName() + ":onViewClick() Exception[" + e.toString() +"]");
		}
	}

	/**
	 * RouteSearchTypeをViewIDに変更
	 */
	private int routeSearchTypeToViewId(RouteResultData.PLAN_ROUTE_SEARCH_TYPE routeSearchType){

		// BTN_RGDP002_5ROUTE_1 is also the result for any type not listed, e.g.
		// PLAN_ROUTE_SEARCH_TYPE_UNKNOWN.
		int ret = R.id.BTN_RGDP002_5ROUTE_1;

		switch(routeSearchType){
			case PLAN_ROUTE_SEARCH_TYPE_COMMEND:
				ret = R.id.BTN_RGDP002_5ROUTE_1;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_GENERAL:
				ret = R.id.BTN_RGDP002_5ROUTE_2;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_WIDTH:
				ret = R.id.BTN_RGDP002_5ROUTE_3;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_DISTANCE:
				ret = R.id.BTN_RGDP002_5ROUTE_4;
				break;
			case PLAN_ROUTE_SEARCH_TYPE_ANOTHER:
				ret = R.id.BTN_RGDP002_5ROUTE_5;
				break;
		}

		return ret;
	}

	/**
	 * ナビ開始処理
	 */
	private void startNavi(){

		// 免責事項確認ダイアログの表示
		if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY) == true) {
			// The RGDP-046 disclaimer dialog routes its OK button to onCustomDialogOkClick and its
			// extra button to onCustomDialogButtonClick.
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.rgdp_046_custom_dialog);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-046");
			args.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.dialog_disclaimer_confirmation_title));
			getController().showDialog(args);
		} else {
			// When the disclaimer has been turned off, guidance starts directly.
			startRouteGuide();
		}
	}

	@Override
	public void onCustomDialogOkClick(Bundle args) {
		// A checked box stores false so the disclaimer is skipped next time; an unchecked box
		// stores true. Guidance starts in both cases.
		if ("RGDP-046".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// 免責事項OKの処理
			zLog.d(TAG,"免責事項確認OK");
			if(args.getBoolean("CUSTOM_DIALOG_CHECK_BOX") == true){
				// 非表示設定の保存を行う
				PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY);
			}else{
				// 表示設定の保存を行う
				PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY);
			}
			// ルート案内の開始
			startRouteGuide();
		
		} else if ("RGDP-008".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// RGDP-008 is the back confirmation raised by confirmBack.
			zLog.d(TAG,"戻る確定");


			// For an external navigation launch that is not finished, back goes to the route edit
			// screen instead of the previous screen, and the time-zone and season preferences are
			// sent again to NaviIF.
			if ( ExternalStartModel.getInstance().isNaviExternalStart() &&
					!ExternalStartModel.getInstance().isEndExtNavi()) {
				// 外部からナビ起動した際はルート編集画面へ
				ExternalStartModel.getInstance().setIsForwardFromBackKey(true);
				Bundle argsSpBack = new Bundle();

				forward(	InpRgdp009Action.class.getName() ,
						R.layout.inp_rgdp_009 ,
						"ルート編集",
						null ,
						argsSpBack,
						0,
						true);
				// 時間帯・シーズン設定の反映
				NaviIF.GetNaviIFObj().setThinkTimeRuleComplex(
						PreferenceModel.sharedManager().
								readBoolDataForPlist(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY));
				// Both rule flags are read with readBoolDataForPlist, unlike the disclaimer flag,
				// which is read with readBoolData.
				NaviIF.GetNaviIFObj().setThinkWinterClose(
						PreferenceModel.sharedManager().
								readBoolDataForPlist(PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY));
			} else {
				// The normal back path removes the route, clears the candidate lines and the
				// model, moves the map back to the position saved on first activation and pops
				// this screen.
				MapModel.getInstance().removeRoute();
				zLog.d("RouteGuideModel.sharedManager().isResultIndex = [" + RouteGuideModel.sharedManager().isResultIndex + "]");
				// isResultIndex is reset only when it belongs to this back-stack level, so an
				// index owned by another level is kept.
				if ( getBackStackPostion() == RouteGuideModel.sharedManager().isResultIndex)
				{
					//戻るバックスタックレベルが、現在ResultIndexに設定されている
					RouteGuideModel.sharedManager().isResultIndex = 0;
					zLog.d("isResultIndexに設定されている階層から抜ける");
				}
				MapModel.getInstance().clearRouteGroup();
				RouteGuideModel.sharedManager().clear();
				if(null != SaveLonLat)
					MapModel.getInstance().moveMapWithLonPoint(SaveLonLat.x,SaveLonLat.y);

				// previous also calls destruction, which stops the ETA timer.
				previous();
			}
		
		} else {
			super.onCustomDialogOkClick(args);			
		}
	}
	
	/**
	 * 免責事項確認ダイアログのボタン処理
	 */
	@Override
	public void onCustomDialogButtonClick(Bundle args) {
		
		if ("RGDP-046".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// The disclaimer's extra button opens the rgdp_047_navi screen instead of starting
			// guidance.
			forward(R.layout.rgdp_047_navi, null, null, 0);
			
		} else {
			super.onCustomDialogButtonClick(args);			
		}
	}
	
	@Override
	public void onCustomDialogDebugClick(Bundle args) {
		// The debug button of each progress dialog jumps ahead: RGDP-048 opens the journey screen,
		// RGDP-009 shows the five-route panel, and RGDP-049 opens the demo screen.
		View view = getController().getView();
		if ("RGDP-048".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

			forward(R.layout.inp_rgdp_008, null, null, 0);
			
		} else if ("RGDP-009".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

			((ViewGroup)view.findViewById(R.id.LAYOUT_RGDP002_5ROUTE_INFO)).setVisibility(View.VISIBLE);
			((Button)view.findViewById(R.id.BTN_RGDP001_FROUTE)).setVisibility(View.GONE);
		} else if ("RGDP-049".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

			forward(R.layout.inp_rgdp_003, null, null, 0);
		} else {
			super.onCustomDialogDebugClick(args);			
		}
	}

	@Override
	public boolean onKeyEvent( KeyEvent event) {
		boolean consume = false;
		try{
			// Only key-up events are handled here; key-down and other actions go straight to the
			// superclass.
			if( event.getAction() != KeyEvent.ACTION_UP ) return super.onKeyEvent(event);
			switch( event.getKeyCode() ){
			case KeyEvent.KEYCODE_BACK:
				// Back asks for confirmation and is always consumed, so the superclass back
				// handling does not run for it.
				confirmBack();
				consume = true;
				break;
			}
		}catch(Exception e){
			zLog.e(TAG, "AbstractAction:onKeyEvent() Exception[" + e.toString() + "]");
		}
		return consume ? true : super.onKeyEvent(event);		
	}

    /**
     * Shows the RGDP-008 cancel/OK dialog, and onCustomDialogOkClick does the actual leaving.
     */
    public void confirmBack(){
		Bundle args = new Bundle();
		args.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
		args.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-008");
		args.putString("CUSTOM_DIALOG_TITLE", getController().getResources().getString(R.string.inp_msgd_020_title));
		args.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getResources().getString(R.string.inp_msgd_020_msg));
		getController().showDialog(args);
    }

    @Override
    public void previous(){
    	// The superclass pops the screen first, then destruction clears the route group and stops
    	// the timer.
    	super.previous();
		destruction();
    }
    
    /** 経路種別を表す文字列 */
	private String typeToString(RouteResultData.PLAN_ROUTE_SEARCH_TYPE type){
		// Any type not listed, such as PLAN_ROUTE_SEARCH_TYPE_UNKNOWN, shows as "----".
		String ret = "----";
		switch( type ){
		case PLAN_ROUTE_SEARCH_TYPE_COMMEND:	ret = "推奨"; break;					
		case PLAN_ROUTE_SEARCH_TYPE_GENERAL:	ret = "一般道"; break;
		case PLAN_ROUTE_SEARCH_TYPE_WIDTH:		ret = "道幅優先"; break;
		case PLAN_ROUTE_SEARCH_TYPE_DISTANCE:	ret = "距離優先"; break;
		case PLAN_ROUTE_SEARCH_TYPE_ANOTHER:	ret = "別ルート"; break;
		}
		return ret;
	}
	
	/** 5つのルートのうち、タイプが一致したものをセレクトする */
	private void onSelectCondition( RouteResultData.PLAN_ROUTE_SEARCH_TYPE openType ){
		// The summary is dropped so the journey button fetches it again for the new route; if no
		// result has openType, routeResult stays null and the labels and map are left as they
		// were.
		RouteGuideModel.sharedManager().routeResult = null;
		RouteGuideModel.sharedManager().routeResultForRouteOverAll = null;
		RouteGuideModel.sharedManager().summary = null;
		for(RouteResultData r : RouteGuideModel.sharedManager().RouteResultArray ){
			if( r.eRouteConditon == openType ){
				RouteGuideModel.sharedManager().routeResult= r;
				RouteGuideModel.sharedManager().routeResultForRouteOverAll = r;
				break;
			}
		}
		// mRouteType takes openType even when no result matched.
		mRouteType = openType;
		if( RouteGuideModel.sharedManager().routeResult != null ){
			update_condition();
			updateRouteLabel( getController().getView() );
			// Marks the choice as the user's, so AdjustMapExec raises and fits this condition's
			// line instead of the whole route.
			bUserSelected = true;
			if( AdjustMap(getController().getView())  == false ){
				zLog.d(TAG,"");
			}
		}
		
	}
	
	/** リストの５ルート、指定のボタンをオンにし、対応するルート種別を返す */
	private RouteResultData.PLAN_ROUTE_SEARCH_TYPE set5Root( int openID ){
		
		// Each of the five toggles ends up checked only if its id equals openID, and
		// mSettingIntVal becomes 0 to 4 for the matched one; if none matches, e.g. openID 0, every
		// toggle is unchecked and UNKNOWN is returned.
		View view = getController().getView();
		
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE ret =
				RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;
		
		ToggleButton btn = (ToggleButton) view.findViewById(R.id.BTN_RGDP002_5ROUTE_1);
		if( openID == btn.getId() ){
			ret = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_COMMEND;
			mSettingIntVal = 0;
			if(btn.isChecked() == false)
				btn.setChecked(true);
		}else{
			if(btn.isChecked() == true)
				btn.setChecked(false);
		}
		
		btn = (ToggleButton) view.findViewById(R.id.BTN_RGDP002_5ROUTE_2);
		if( openID == btn.getId() ){
			ret = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_GENERAL;
			mSettingIntVal = 1;
			if(btn.isChecked() == false)
				btn.setChecked(true);
		}else{
			if(btn.isChecked() == true)
				btn.setChecked(false);
		}
		
		btn = (ToggleButton) view.findViewById(R.id.BTN_RGDP002_5ROUTE_3);
		if( openID == btn.getId() ){
			ret = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_WIDTH;
			mSettingIntVal = 2;
			if(btn.isChecked() == false)
				btn.setChecked(true);
		}else{
			if(btn.isChecked() == true)
				btn.setChecked(false);
		}
		
		btn = (ToggleButton) view.findViewById(R.id.BTN_RGDP002_5ROUTE_4);
		if( openID == btn.getId() ){
			ret = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_DISTANCE;
			mSettingIntVal = 3;
			if(btn.isChecked() == false)
				btn.setChecked(true);
		}else{
			if(btn.isChecked() == true)
				btn.setChecked(false);
		}
		
		btn = (ToggleButton) view.findViewById(R.id.BTN_RGDP002_5ROUTE_5);
		if( openID == btn.getId() ){
			ret = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ANOTHER;
			mSettingIntVal = 4;
			if(btn.isChecked() == false)
				btn.setChecked(true);
		}else{
			if(btn.isChecked() == true)
				btn.setChecked(false);
		}

		return ret;
	}
	
	private void start_eta_timer(){
		// A running timer is kept, so repeated activations never start a second one.
		if( ETAUpdateTImer != null )
			return;
		
		ETAUpdateTImer = new Timer("ETA監視タイマー");
		mETATimerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the label update is posted to
				// mHandler and done on the thread that created the handler, and only while the
				// controller is resumed.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if( getController() != null ){
							if(getController().isResumed()){
								updateRouteLabel( getController().getView() );
							}
						}
					}
				});
			}
		};
		// Both the first delay and the period are 30,000 ms, so the first refresh comes 30 seconds
		// after activation.
		ETAUpdateTImer.schedule(mETATimerTask, ETAUpdateTimerDuring, ETAUpdateTimerDuring);
	}
	
	private void stop_eta_timer(){
		// Cancels the Timer and its task and clears both fields, so start_eta_timer can create a
		// new pair later.
		if( ETAUpdateTImer != null ){
			ETAUpdateTImer.cancel();
			ETAUpdateTImer = null;
			mETATimerTask.cancel();			
			mETATimerTask = null;
		}
	}
	
	private void destruction() {
		zLog.d(TAG,"Rgdp001#destruction start");
        try{
    		// Any exception during teardown is logged so that the caller's back navigation still
    		// finishes.
    		MapModel.getInstance().clearRouteGroup();
    		RouteGuideModel.sharedManager().isResultIndex = 0;
    		stop_eta_timer();
        }catch (Exception e){
        	zLog.e(e);
        }
		zLog.d(TAG,"Rgdp001#destruction end");
	}
	
	@Override
	public View getLayout(LayoutInflater inflater ,ViewGroup container){
		
		zLog.d("Rgdp001Action#getLayout()#Start");
		// createOrRotated is set on every layout build.
		createOrRotated = true;
		View view = null;
		
		try{
			//スーパークラスでView生成
			view = super.getLayout(inflater, container);
			
			// Casts the controller's activity to MainActivity; the visible display frame supplies
			// the screen width used for the pager.
			MainActivity activity = (MainActivity)getController().getActivity();
			float density = activity.getResources().getDisplayMetrics().density;
			Rect statusFrame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusFrame);
			
			mViewPager = new CustomViewPager(activity);
			mPagerLL = (LinearLayout)view.findViewById(R.id.LAYOUT_PAGER);
			// The pager is as wide as the visible frame's right edge and 55 dp tall, e.g. 110 px
			// at density 2.
			mViewPager.setLayoutParams(
					new RelativeLayout.LayoutParams(statusFrame.right ,(int)(55 * density))
					);
			mViewPager.setOffscreenPageLimit(6);
			mViewPager.setClipToPadding(false);
			//ViewPagerに、Paddingをセットしてビューを横並びさせる
			int cx = (int)(286.0F * density / 2.0F) + (int)(density * 20.0F);
			mViewPager.setPadding((int)(10 * density), 0, statusFrame.right - cx, 0);
			mViewPager.setId(R.id.viewpager);
			mPagerLL.addView(mViewPager);
			
			// The pager and its button stay hidden until update_condition finds highway entries on
			// the selected result.
			mPagerLL.setVisibility(View.GONE);
			
			mPagerBtn = (View)view.findViewById(R.id.linearLayout1);
			if(mPagerBtn !=null){
				mPagerBtn.setVisibility(View.GONE);
			}else{
				zLog.e("Rgdp001Action#getLayout()#☆ mPagerBtn is NULL ☆");
			}
			
		}catch(Exception e){
			zLog.e(e);
		}
		zLog.d("Rgdp001Action#getLayout()#End");	
		
		return view;
	}
	
	private void changeNaviMode( boolean mode , boolean res ){
		// Uses the controller's current view.
		changeNaviMode(getController().getView() , mode,res);
	}
	
	private void changeNaviMode(View view , boolean mode , boolean res ){
		// mode true shows the five-route info panel and hides the five-route request button; mode
		// false does the reverse.
		changeNaviModeExec( view , mode,res);
		View t = view.findViewById(R.id.BTN_RGDP001_FROUTE);
		if( t != null )
			t.setVisibility(mode ? View.GONE : View.VISIBLE);
	}
	
	private void changeNaviModeExec(View view , boolean mode , boolean res ){
		
		View t = view.findViewById(R.id.LAYOUT_RGDP002_5ROUTE_INFO);
		if( t == null )
			return;
		
		t.setVisibility(mode ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void Active(boolean active) {
		// Handles both leaving (active false) and returning (active true); the header title saved
		// in mTitleString is restored either way.
		super.Active(active);

		MapModel mapModel = MapModel.getInstance();
		RouteGuideModel planningModel = RouteGuideModel.sharedManager();
		View view = getController().getView();
		if (null != view) {
			TextView tv = (TextView) view.findViewById(R.id.TEXT_HEADER);
			if (null != mTitleString)
				tv.setText(mTitleString);
		}

		if (active == false) {
			//リスナ除外
			planningModel.removeUpdateListener(mRouteGuideUpdata);
			

			// While a guidance start is pending and the screen is not forwarding, a
			// SuspendingRouteGuideUpdata catches the start notification; when forwarding, the wait
			// is abandoned.
			if ( true == bWaitingRouteGuideUpdata ) {

				if (false == _fowarding) {
					//ガイド更新通知を一時保留
					planningModel.setUpdateListener((RouteGuideUpdata)
							(mSuspendingRouteGuideUpdata = new SuspendingRouteGuideUpdata()));
				} else {
					bWaitingRouteGuideUpdata = false;
				}
			}

			//各地図オブジェクトの表示切替
			mapModel.showRouteGroup(false);
			// While inactive, the candidate lines are hidden and the single route is shown; the
			// active branch does the reverse.
			mapModel.showRoute(true);
			stop_eta_timer();

		} else {

			// The map position is saved only on the first activation, so back returns to where the
			// map was before this screen opened.
			if(SaveLonLat == null){
				zLog.d("★☆ Rgdp001Action#Active() SaveLonLat in null(スクロール位置を保持)☆★");
				SaveLonLat = MapModel.getInstance().getMapLonLat();
			}else{
				zLog.d("★☆ Rgdp001Action#Active() SaveLonLat in not null(スクロール位置は保持しない)☆★");
			}
			
			//データ受信時ダイアログ消失用にリスナを付加
			RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelDeletgate);

			//保留中のガイド更新通知を反映
			if (null != mSuspendingRouteGuideUpdata) {
				// A held start notification is replayed before the real listener is registered, so
				// it is handled exactly once.
				mSuspendingRouteGuideUpdata.Resume(mRouteGuideUpdata);
				mSuspendingRouteGuideUpdata = null;
			}

			RouteGuideModel.sharedManager()
					.setUpdateListener(mRouteGuideUpdata);
			
			/* 画面のUIの正規化 */
			View contentView = getController().getView();
			if (b5Mode) {
				changeNaviMode(b5Mode, false);
			}
			
			if (null != RouteGuideModel.sharedManager().routeResult) {
				updateRouteLabel(contentView);
			}
			
			// The return-to-route button is visible only while scrolling.
			ChengeWidgtState(contentView, R.id.BTN_RGDP004_MAPROUTE , !scrolling);
			//各地図オブジェクトの表示切替
			mapModel.showRouteGroup(true);
			mapModel.showRoute(false);
			
			start_eta_timer();
			
			MapModel.getInstance().setTrafficInvisible();

			// First entry, or no selected result: isResultIndex becomes this screen's back-stack
			// position, the first result is selected and only its line is drawn.
			if ((0 == RouteGuideModel.sharedManager().isResultIndex) ||
					(null == planningModel.routeResult)
					)
			{
				//初回時処理
				mapModel.clearRouteGroup();

				/* routeLineObj の無効化 */
				for (int i = 0; i < routeLineObj.length ; i++) {
					routeLineObj[i] = -1;
				}

				if (b5Mode)
					changeNaviMode(getController().getView(),  b5Mode , false);
				
				RoutePlanningModel planningModel0 = RouteGuideModel.sharedManager();
				planningModel0.isResultIndex = getBackStackPostion();
				zLog.d("planningModel.isResultIndex[" + planningModel0.isResultIndex + "]");
				Vector<RouteResultData> vector = planningModel0.RouteResultArray;
				// With no results the method returns early, skipping update_condition, the
				// scroll-mode restore and the external-start handling.
				if( vector.size() <= 0 ){
					zLog.d(TAG, "");
					return;
				}
				planningModel0.routeResult = vector.get(0);
				planningModel0.routeResultForRouteOverAll = vector.get(0);
				if( planningModel0.routeResult == null ){
					zLog.d(TAG, "");
					return;
				}
				updateRouteLabel(getController().getView()); 
				// Only the first result's line is created here, so routeLineObj stays all -1 and
				// AdjustMapExec uses adjustRouteScale until drawRoute runs.
				mapModel.createRouteGroupMember(
						planningModel0.routeResult.pMaplinkarray,
						(int) planningModel0.routeResult.lnRouteLinkNum);
				mapModel.addRouteGroupFlag(planningModel0.RouteArray.RoutePointArray );
				mapModel.showRouteGroup(true);
				
				MapViewManager.getInstance().changeCompassVisible(false);
				
				if( AdjustMap(getController().getView())  == false ){
					zLog.d(TAG,"");
					return;
				}
			}

			// Syncs the five toggles and the highway pager with the selected result.
			update_condition();

			// Always true here, since this is the active branch.
			if (active) {
				View v = getController().getView();
				// マップのタッチモードの復旧
				if ((false == _fowarding) && (scrolling)) {
					setscrollmode(scrolling, v);
				} else {
					setscrollmode(false , v);
					AdjustMap(v);
				}

				// Points of interest, user marks and map contents are hidden so that only the
				// routes show.
				MapModel.getInstance().removeAllPOI();
				MapModel.getInstance().removeAllUserMarkObject();
				MapContentsModel.getInstance().setVisible(false);

				// 外部連携起動
				if ( ExternalStartModel.getInstance().isNaviExternalStart() &&
						!ExternalStartModel.getInstance().isEndExtNavi() ) {

					// 5ルートからの起動
					if ( ExternalStartModel.getInstance().isFiveRoute() ) {
						// A launch from the five-route view draws all lines and selects the button
						// matching the plan's search type, e.g. WIDTH maps to
						// BTN_RGDP002_5ROUTE_3, which set5Root maps back to WIDTH.
						b5Mode = true;
						drawRoute();
						onSelectCondition(set5Root(routeSearchTypeToViewId(planningModel.RouteArray.SearchType)));
						mTitleString = "5ルート";
						TextView tv = (TextView) view.findViewById(R.id.TEXT_HEADER);
						tv.setText(mTitleString);
						ExternalStartModel.getInstance().setIsFiveRoute(false);
					}
					// Navigation is started only once per external launch; the finished flag stops
					// later activations from starting it again.
					if (!ExternalStartModel.getInstance().isSrvFinished() ) {
						startNavi();
						ExternalStartModel.getInstance().setSrvFinished(true);
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when the view or the route frame is missing; an unmeasured frame defers the
	 * fit to mRouteRectLayoutChangeListner, and true is returned in both deferred and immediate
	 * cases.
	 */
	private boolean AdjustMap(View back){
		
		if(null == back){
			return false;
		}
		
		TransparencyView t = (TransparencyView)back.findViewById(R.id.routeRectView1);
		if( t == null )
			return false;
		
		if( t.bMeasureed == false )
			t.setLayoutListner(mRouteRectLayoutChangeListner);
		else
			AdjustMapExec( t );
		return true;
	}
	
	/**
	 * Fits the route into the frame left after insetting it by the goal-icon size, with offsets
	 * that move the map centre onto the frame centre; it returns false without changes in scroll
	 * mode or when a view is missing.
	 */
	private boolean AdjustMapExec( View bg ){
		
		if( scrolling ){
			zLog.e(TAG, "AdjustMapExec scrolling");
			return false;
		}
		
		View bgParent = getController().getView();
		if(bgParent == null || bg == null ){
			zLog.e(TAG, "AdjustMapExec bgView is null");
			return false;
		}
		
		CustomMapView mapView = (CustomMapView)bgParent.findViewById(R.id.MainMap);
		if( mapView == null){
			zLog.e(TAG, "AdjustMapExec CustomMapView is null");
			return false;
		}
		
		View header = bgParent.findViewById(R.id.group1);
		if( header == null ){
			zLog.e(TAG, "AdjustMapExec header is null");
			return false;
		}
		
		// One array holds first the map's screen position, then the frame's.
		int loc[] = new int[2];
		mapView.getLocationOnScreen(loc);
		int mWidth = mapView.getWidth();
		int mHeight = mapView.getHeight();
		int mx = loc[0];
		int my = loc[1];
		
		bg.getLocationOnScreen(loc);
		int mapX , mapY;
		int width = bg.getWidth();
		int height = bg.getHeight();
		int x = loc[0];
		int y = loc[1];
		
		//透明枠からアイコン分の余白を除いた矩形
		width -= this.mfw * 2;
		height -= this.mfh * 2;
		
		x += this.mfw;
		y += this.mfh;
		mapX = mx + (mWidth / 2);
		mapY = my + (mHeight / 2);
		
		int r_x = x + (width / 2);
		int r_y = y + (height / 2);
		
		// E.g. map at (0,100) sized 1080×1600 gives centre (540,900); inset frame at (40,240)
		// sized 1000×920 gives centre (540,700); offsets are (0,-200).
		int offX = r_x - mapX;
		int offY = r_y - mapY;
		
		CGRect maprect = new CGRect(x, y, width, height);
		
		// After a user pick, the chosen line gets top priority and full opacity, and the other
		// drawn lines get low priorities and half opacity.
		if( bUserSelected && RouteGuideModel.sharedManager().routeResult != null ){
			
			int index = getConditionIndex(
					RouteGuideModel.sharedManager().routeResult.eRouteConditon);
			for(int i = 0 ; i < routeLineObj.length ; i++){
				
				if( routeLineObj[i] == -1 ){
					zLog.d(TAG, "");
					continue;
				}
				
				// The selected priority −23995 is above every unselected one, which runs from
				// −24000 to −23996 as index 0 to 4 is added.
				MapModel.getInstance().setObjectPriority(
						routeLineObj[i],
						(i == index) ? routePriorityHi : routePriorityLo + i );
				
				MapModel.getInstance().setObjectAlpha(
						routeLineObj[i],
						(i == index) ? 1.f : 0.5f );
				
			}
			
			// The fit uses the selected condition's line when it was drawn; otherwise it uses the
			// whole route.
			if( routeLineObj[index] == -1 )
				MapModel.getInstance().adjustRouteScale(maprect.size(), offX, offY);
			else
				MapModel.getInstance().adjustScale(routeLineObj[index], maprect.size(), offX, offY );
			
		}else{
			
			// Without a user pick, the whole route is fitted.
			MapModel.getInstance().adjustRouteScale(maprect.size(), offX, offY);
			
		}
		
		return true;
		
	}
	
	/** 表示中のUIコンポーネントへルートの値をセットする */
	boolean updateRouteLabel(RouteResultData routeResult, View details,
			int index0, int index1, int index2, int index3) {
		
		// Fills four text views by id; a missing view is skipped, and a null result shows "----"
		// in each.
		zLog.d("Ggdp001Action#updateRouteLabel(2)# Start");
		if (null == details) {
			zLog.e("pLabelBase is null");
			return false;
		}

		TextView tv;
		
		tv = (TextView) details.findViewById(index0);
		if (tv != null) {
			if (routeResult == null) {
				zLog.e("routeResult in null");
				tv.setText("----");

			} else {
				tv.setText(typeToString(routeResult.eRouteConditon));
			}

		} else {
			zLog.d(TAG, "");
		}

		tv = (TextView) details.findViewById(index1);
		if (tv != null) {
			// A distance of zero or less also shows "----".
			if (routeResult == null || routeResult.ulnDistMeter <= 0) {
				tv.setText("----");
			} else {
				tv.setText(Converter.converDistance2StringAUnit(routeResult.ulnDistMeter));
			}

		} else {
			zLog.e(TAG, "");
		}

		tv = (TextView) details.findViewById(index2);
		if (tv != null) {
			if (routeResult == null) {
				tv.setText("----");
			} else {
				tv.setText(Converter.convertTime2String(routeResult.ulnTimeMinutes));
			}

		} else {
			zLog.e(TAG, "");
		}
		
		// A toll equal to 0xFFFFFFFF shows "----"; any other amount is formatted with thousands
		// separators plus the yen suffix.
		tv = (TextView) details.findViewById(index3);
		if (tv != null) {
			if (routeResult == null) {
				tv.setText("----");
			} else {
				// 0xFFFFFFFF は料金なし
				if( routeResult.ulnChargeYen == 0xFFFFFFFFL )
					tv.setText("----");
				else
					tv.setText(Converter.get1000SeparatorString(routeResult.ulnChargeYen) + "円");
			}

		} else {
			zLog.e(TAG, "");
		}

		return true;
	}


	/**
	 * Fills the four labels of the route-info layout from the model's current routeResult; it
	 * returns false when the view or the layout is missing.
	 */
	private boolean updateRouteLabel(	View view) {

		zLog.d("Ggdp001Action#updateRouteLabel(1)# Start");
		if (null == view) {
			return false;
		}
		
		View targetView = view.findViewById(R.id.LAYOUT_RGDP001_ROUTE_INFO);
		if (null == targetView) {
			zLog.d(TAG, "updateRouteLabel LabelBase is null");

			return false;
		}

		return updateRouteLabel(RouteGuideModel.sharedManager().routeResult,
				targetView, R.id.TEXT_RGDP001_NAVI_1, R.id.TEXT_RGDP001_NAVI_2,
				R.id.TEXT_RGDP001_NAVI_3, R.id.TEXT_RGDP001_NAVI_4);
	}
	
	@Override
	protected PlanRouteModelDeletgate GetPlanRouteModelDeletgate() {
		// Hands the superclass the same delegate that this class registers with RouteGuideModel.
		return mPlanRouteModelDeletgate;
	}
	
	@Override
	public void onListViewEvent(int index , int tag , boolean bsubview ){
		
	}
	
	/** ルートラインの描画時に、routeLineObj にobjidを格納 */
	private void drawRoute(){

		// Rebuilds every candidate line from RouteResultArray, storing each map object id in
		// routeLineObj at its condition index, then syncs labels, toggles and panel.
		RoutePlanningModel planningModel = RouteGuideModel.sharedManager();

		MapModel mapModel = MapModel.getInstance();
		
		// The single route is hidden and all candidate lines are cleared before redrawing.
		mapModel.showRoute(false);
		mapModel.clearRouteGroup();

		for (int i = 0; i < routeLineObj.length ; i++) {
			routeLineObj[i] = -1;
		}

		Vector<RouteResultData> x = planningModel.RouteResultArray;
		for (RouteResultData routeData : x ){

			// Results whose condition has no index, such as UNKNOWN, are skipped; a later result
			// with the same condition overwrites the earlier id.
			int index = getConditionIndex(routeData.eRouteConditon);
			if( index < 0 || index >= routeLineObj.length )
				continue;

			routeLineObj[index] = mapModel.createRouteGroupMember(
					routeData.pMaplinkarray,
					(int) routeData.lnRouteLinkNum);

			// With no selection yet, every line gets the low priority plus its index; otherwise
			// the line matching the selected condition gets the high priority.
			if (null == planningModel.routeResult) {
				//選択ルート未設定
				mapModel.setObjectPriority(routeLineObj[index],
						routePriorityLo + index );
			} else if (routeData.eRouteConditon == planningModel.routeResult.eRouteConditon) {
				//選択中のルート
				mapModel.setObjectPriority(routeLineObj[index],
						routePriorityHi);
			} else {
				//非選択のルート
				mapModel.setObjectPriority(routeLineObj[index],
						routePriorityLo + index );
			}
		}
		
		mapModel.addRouteGroupFlag(planningModel.RouteArray.RoutePointArray);
		mapModel.showRouteGroup(true);
		
		// When nothing is selected yet, the first result becomes current.
		if (null == planningModel.routeResult) {
			//初回処理　先頭のルートを選択
			planningModel.routeResult = x.get(0);
			planningModel.routeResultForRouteOverAll = x.get(0);

		}
		
		update_condition();
		updateRouteLabel( getController().getView() );
		changeNaviMode(getController().getView(), b5Mode, false);
		
		//5ボタン処理
		if (mFarstProcType == 1) {
			mFarstProcType = 0;
			int intVal = getConditionIndex(mRouteType);
			if( intVal >= 0 && intVal < fRouteResArrayBtnID.length ){
				set5Root(fRouteResArrayBtnID[intVal]);
			}
			onSelectCondition(mRouteType);
		}

		// Always reset, so types other than 1 are consumed by the first drawRoute as well.
		mFarstProcType = 0;
		
	}
	
	/**
	 * Registers the delegate and asks for the five-condition search; on success a cancellable
	 * RGDP-009 dialog waits for onUpdateRoute, and on failure an RGDP-009-ERROR dialog is shown.
	 */
	protected void fiveRouteCalc(){
		// ルート計算要求
		RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelDeletgate);
		if (RouteGuideModel.sharedManager().start5RouteCalculation() ){
			zLog.d(TAG,"☆Rgdp001Action 5 Route リクエスト　成功");
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_progress_cancel);
			// Closing this dialog calls cancelRouteCalculation in onCustomDialogCloseClick.
			args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-009");
			args.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.msg_route_search_waiting_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.msg_route_search_waiting));
			getController().showDialog(args);
		}else{
			zLog.d(TAG,"☆Rgdp001Action 5 Route リクエスト　失敗");
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_ok);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-009-ERROR");
			args.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.route_calc_faild_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.route_calc_faild_text));
			getController().showDialog(args);
		}
	}

	/**
	 * Sends the same start5RouteCalculation request and shows the same dialogs as fiveRouteCalc.
	 */
	protected void oneRouteCalc(){
		RouteGuideModel.sharedManager().setPlanRoutedelegate(mPlanRouteModelDeletgate);
		if (RouteGuideModel.sharedManager().start5RouteCalculation() ){
			zLog.d(TAG,"☆Rgdp001Action 5 Route リクエスト　成功");
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_progress_cancel);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-009");
			args.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.msg_route_search_waiting_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.msg_route_search_waiting));
			getController().showDialog(args);
		}else{
			zLog.d(TAG,"☆Rgdp001Action 5 Route リクエスト　失敗");
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_ok);
			args.putString("CUSTOM_DIALOG_WINDOW_CODE",  "RGDP-009-ERROR");
			args.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.route_calc_faild_title));
			args.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.route_calc_faild_text));
			getController().showDialog(args);
		}
	}
	
	/** 状態に応じて更新する  */
	private void update_condition(){

		// Returns without changes when the view or the five-route panel is missing.
		if ( getController().getView() == null)
			return;
		if (getController().getView().findViewById(R.id.LAYOUT_RGDP002_5ROUTE_INFO) == null)
			return;

		if( RouteGuideModel.sharedManager().routeResult == null ){
			set5Root(0);
		}

		RouteResultData routeResult = RouteGuideModel.sharedManager().routeResult;
		// The toggle matching the selected condition is checked, e.g. GENERAL gives index 1 and
		// BTN_RGDP002_5ROUTE_2.
		int intVal = getConditionIndex(routeResult.eRouteConditon);
		if( intVal >= 0 && intVal < fRouteResArrayBtnID.length ){
			set5Root( fRouteResArrayBtnID[intVal] );
		}

		if(mPagerLL == null)
			return;
		
		// The highway pager is filled and shown only when the selected result has highway entries;
		// otherwise it and its button are hidden.
		ArrayList<RouteHighwayData> highwayArray = RouteGuideModel.sharedManager().routeResult.HighwayArray;
		if(highwayArray.size() > 0){
			UpdatePager();
			mPagerLL.setVisibility(View.VISIBLE);
			if(mPagerBtn !=null){
				mPagerBtn.setVisibility(View.VISIBLE);
			}
		}else{
			mPagerLL.setVisibility(View.GONE);
			if(mPagerBtn !=null){
				mPagerBtn.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Maps the five conditions to 0 to 4, matching the order of fRouteResArrayBtnID and
	 * routeLineObj; any other value gives -1.
	 */
	protected int getConditionIndex(
			RouteResultData.PLAN_ROUTE_SEARCH_TYPE routeCondition ){
		int ret;
		switch ( routeCondition ){
		case PLAN_ROUTE_SEARCH_TYPE_COMMEND:	ret = 0;break;
		case PLAN_ROUTE_SEARCH_TYPE_GENERAL:	ret = 1;break;
		case PLAN_ROUTE_SEARCH_TYPE_WIDTH:		ret = 2;break;
		case PLAN_ROUTE_SEARCH_TYPE_DISTANCE:	ret = 3;break;
		case PLAN_ROUTE_SEARCH_TYPE_ANOTHER:	ret = 4;break;
		default:								ret = -1;break;
		}
		return ret;
	}

	@Override
	public void setPOILocation() {

	}


	@Override
	public boolean onViewTouch(View v, MotionEvent ev) {
		// Touch events are not consumed here; scroll mode starts through touchBegan instead.
		return false;
	}

	/**
	 * The first touch enters scroll mode; later touches leave it as it is.
	 */
	protected void touchBegan() {
        if( scrolling == false )
			setscrollmode( true,getController().getView() );
	} 
	
	/**
	 * Sets scrolling, shows the centre cursor while scrolling, and hides the route panels and
	 * shows the return button; turning it off reverses this.
	 */
	private void setscrollmode(boolean mode , View baseView ){
		
		scrolling = mode;
		
		
		if( scrolling )
			showCenterCursor();
		else
			hideCenterCursor();

		 
		// The five-route panel shows only outside scroll mode and in five-route mode, and the
		// request button only outside scroll mode and outside five-route mode.
		ChengeWidgtState( baseView , R.id.LAYOUT_RGDP002_5ROUTE_INFO , (scrolling || !b5Mode) );

		ChengeWidgtState( baseView , R.id.BTN_RGDP001_FROUTE , (scrolling || b5Mode) );
		ChengeWidgtState( baseView , R.id.LAYOUT_RGDP001_ROUTE_INFO , scrolling );
		ChengeWidgtState( baseView , R.id.BTN_RGDP004_MAPROUTE , !scrolling );

		// The pager is hidden in scroll mode or when the selected result has no highway entries.
		boolean gone = scrolling;

		if( gone == false ) {
			ArrayList<RouteHighwayData> highwayArray = RouteGuideModel.sharedManager().routeResult.HighwayArray;
			if (highwayArray.size() <= 0)
				gone = true;
		}
		
		if(mPagerLL !=null)
			mPagerLL.setVisibility( gone ? View.GONE : View.VISIBLE );
	}
	
	/**
	 * gone true hides the view by id with GONE, false makes it VISIBLE; a missing id is only
	 * logged.
	 */
	void ChengeWidgtState(View view , int wid , boolean gone){
		if( view == null)
			return;
		
		View t = view.findViewById(wid);
		if( t != null )
			t.setVisibility(gone ? View.GONE : View.VISIBLE);
		else
			zLog.d(TAG, "ChengeWidgtState[" + wid + "] is null");
		
	}

	@Override
	public void onMainMapEvent( MapView.Event event ){
		
		// type 7 のイベントは処理しない
		if( event.type == 7 ){
			return;
		}
		
		super.onMainMapEvent( event );
	}
	
	@Override
	public void onResume(){
		
		super.onResume();

		// The labels are refreshed on every resume, not just on activation.
		updateRouteLabel(getController().getView() );
		
	}

	/** ページャーの内容を更新 */
	protected void UpdatePager() {
		// Builds one pager page per highway entry of the selected result; it returns early when
		// the pager is not built or there are no entries.
		if(mViewPager == null)
			return;
		
		ArrayList<RouteHighwayData> highwayArray = RouteGuideModel.sharedManager().routeResult.HighwayArray;
		if(highwayArray == null || highwayArray.size() <= 0)
			return;

		CustomListViewItem[] listItem = new CustomListViewItem[highwayArray.size()];
		final int size = highwayArray.size();
		for(int i = 0; i < size; i++){
			listItem[i] = new CustomListViewItem();
			final RouteHighwayData data = highwayArray.get(i); 
			if(data != null){
				// Entrances get the entrance mark and exits the exit mark; other types leave the
				// image unset.
				if (RouteHighwayData.HighwayType.IN == data.type) {
					listItem[i].imageViewResId[1] = R.drawable.fiv_mark_ent;
				} else if (RouteHighwayData.HighwayType.OUT == data.type) {
					listItem[i].imageViewResId[1] = R.drawable.fiv_mark_exi;
				}				
			}
			if(data != null){
				listItem[i].textViewStr[0] = getEntranceNameTreatment(data.name);
			}
		}
		CustomPagerAdapter customPagerAdapter 
				= new CustomPagerAdapter(getController().getActivity(), 
										 listItem, 
							R.layout.rgdp_001_listview);
		mViewPager.setAdapter(customPagerAdapter);

		// With one or two entries paging is locked; three or more can be swiped.
		if( size <= 2){
			mViewPager.setScrollLock(true);
		}else{
			mViewPager.setScrollLock(false);
		}
	}
	
	/**
	 * Registers the guide listener before kicking guidance, fills in route point names and
	 * addresses, saves the search condition and shows a cancellable RGDP-049 dialog that
	 * mRouteGuideUpdata closes on start.
	 */
	private void startRouteGuide(){
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);

		if (RouteGuideModel.sharedManager().kickStartGuidance()){
			/* 地点情報を現在地・名称・住所で補完 */
			Vector<CustomPoint> vector = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
			// The car position is looked up once and its address is shared by every
			// current-position point.
			PointF point = MapModel.getInstance().getCarLonLat(); 
			
			String addr = MapModel.getInstance().getAddress(  point.x , point.y );

			for( CustomPoint routePoint : vector ) { 
				if(routePoint.isCurrentPos() || routePoint.getName() != routePoint.getAddr() ){
					if(routePoint.isCurrentPos()){
						//現在地
						routePoint.setLon((long)(point.x * 3.6E06));
						routePoint.setLat((long)(point.y * 3.6E06));
						routePoint.setAddr(addr);
						// A current-position point still named with its start-point label takes
						// the address as its name.
						if( routePoint.getStartPoint().equals( routePoint.getName() ) )
							routePoint.setName(addr);
					}else{
						// A missing name takes the address and a missing address takes the name;
						// when both exist, drive content keeps or uses the drive-content name, and
						// otherwise the address replaces the name.
						if( routePoint.getName().length() == 0 )
							routePoint.setName(routePoint.getAddr());
						else if( routePoint.getAddr().length() == 0 )
							routePoint.setAddr(routePoint.getName());
						else{
							if( LocationSearchModel.getInstance().isDriveContentType() ){
								if( routePoint.getdtName().length() == 0 )
									routePoint.setName(routePoint.getName());
								else
									routePoint.setName(routePoint.getdtName());
							}
							else{
								routePoint.setName(routePoint.getAddr());
							}
						}
					}
				}else{
					if( routePoint.getName().length() == 0 )
						routePoint.setName(routePoint.getAddr());
					else if( routePoint.getAddr().length() == 0 )
						routePoint.setAddr(routePoint.getName());
				}
			}

			// Marks the start as pending for Active(false) and saves mSettingIntVal, set by
			// set5Root, as the condition to continue with.
			bWaitingRouteGuideUpdata = true;
			PreferenceModel.sharedManager().writeIntegerData(mSettingIntVal,
					PreferenceModel.PRE_ROUTE_SEARCH_CONTIUNE_KEY);

			Bundle param = new Bundle();
			param.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_progress_cancel);
			param.putString(
					"CUSTOM_DIALOG_WINDOW_CODE",
					"RGDP-049");
			param.putString(
					"CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(
							R.string.dialog_get_active_guide_data_title));
			param.putString(
					"CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(
							R.string.route_info_text));

			getController().showDialog(param);
		}else{

			Bundle param = new Bundle();
			param.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			param.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-049-ERROR");
			param.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.dialog_title_communication_err_title));
			param.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.dialog_title_communication_error_text));
			getController().showDialog(param);
			bWaitingRouteGuideUpdata = false;
			
		}
	}
	
	/**
	 * Same listener-then-kick order as startRouteGuide, for the simulation; its cancellable dialog
	 * code RGDP030_DEMO maps to kickStopSimulation when closed.
	 */
	private void startDemo(){
		
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		if(RouteGuideModel.sharedManager().kickStartSimulation()){
			Bundle param = new Bundle();
			param.putInt("KEY_LAYOUT_ID" , R.layout.dialog_progress_cancel);
			param.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP030_DEMO");
			param.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.dialog_get_active_guide_data_title));
			param.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.route_info_text));
			getController().showDialog(param);
			bWaitingRouteGuideUpdata = true;
		}else{

			Bundle param = new Bundle();
			param.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			param.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP030_DEMO-ERROR");
			param.putString("CUSTOM_DIALOG_TITLE",
					getController().getResources().getString(R.string.dialog_title_communication_err_title));
			param.putString("CUSTOM_DIALOG_MAIN_TEXT",
					getController().getResources().getString(R.string.dialog_title_communication_error_text));
			getController().showDialog(param);
			bWaitingRouteGuideUpdata = false;
		}
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloat(null != SaveLonLat ? SaveLonLat.x : Float.NaN);
		dest.writeFloat(null != SaveLonLat ? SaveLonLat.y : Float.NaN);
	}

	@Override
	public void onCustomDialogCloseClick(Bundle args) {
		
		// Each progress dialog's close cancels its own request: RGDP-009 the route search,
		// RGDP-049 guidance, where isRoute is also cleared, RGDP-048 the journey fetch, and
		// RGDP030_DEMO the simulation.
		if ("RGDP-009".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// 5ルート探索キャンセル
			zLog.d(TAG,"5ルート探索キャンセル");
			RouteGuideModel.sharedManager().cancelRouteCalculation();
		} else if ("RGDP-049".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// ナビ開始キャンセル
			zLog.d(TAG,"ナビ開始キャンセル");
			RouteGuideModel.sharedManager().kickStopGuidance();
			RouteGuideModel.sharedManager().isRoute = false;
		} else if ("RGDP-048".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// 行程案内情報取得キャンセル
			zLog.d(TAG,"行程案内情報取得キャンセル");
			RouteGuideModel.sharedManager().cancelRouteJourney();
		} else if ("RGDP030_DEMO".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// シミュレーション　キャンセル
			zLog.d(TAG,"シミュレーション　キャンセル");
			RouteGuideModel.sharedManager().kickStopSimulation();
		} else {
			super.onCustomDialogCloseClick(args);			
		}

	}
}
