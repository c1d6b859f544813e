/*
 * Runs a route-guidance demo screen on top of InpMapd001Action. Pause, resume, speed and stop
 * requests go to RouteGuideModel's simulation, and the result is mirrored on both the demo menu
 * layout and the simple-mode layout. Active(true) redraws the route and registers a global-layout
 * listener, so the map's peep area is recomputed once layout settles; onPause removes that
 * listener. Ending goes through dialogs. The stop button or back key shows "RGDP-007", and its OK
 * stops the simulation and sets isQuitDemo. The RGUT_FINISH_GUIDANCE update then either calls
 * finishDemo directly or first shows "INP_MSGD-028", whose OK finishes.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DemoAction extends InpMapd001Action{
	/**
	 * Required by Parcelable: the framework rebuilds the action through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<DemoAction> CREATOR = new Parcelable.Creator<DemoAction>() {
		// DemoAction オブジェクトのインスタンスを作成
		@Override
		public DemoAction createFromParcel(Parcel source) {
			// Parcel を使ってインスタンスを作成
			return new DemoAction(source);
		}
		// DemoAction オブジェクトの配列を作成
		@Override
		public DemoAction[] newArray(int size) {
			return new DemoAction[size];
		}
	};

	//レイアウトがグルーバル変数になるのは、問題があるかもしれない
	private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
	/**
	 * Set when the user confirms the RGDP-007 exit dialog. It is read and cleared on
	 * RGUT_FINISH_GUIDANCE, so a user-requested stop skips the INP_MSGD-028 dialog and finishes at
	 * once.
	 */
	private boolean							isQuitDemo = false;

	/**
	 * Last rectangle that MapModel accepted. It starts null and changes only when setPeepViewArea
	 * returns true, so a rejected rectangle is offered again on the next layout pass.
	 */
	private CGRect setPeepRectDemo	= null;

	/**
	 * Turns off the inherited scale, location and long-press-search features, and enables
	 * auto-scroll so the map follows the simulated position from the start.
	 */
	public DemoAction() {
		_isNeedScaleBtn			= false;
		_isNeedLocationBtn		= false;
		_isMapLongPressSearch	= false;

		// 自動スクロールON、追従状態へ
		MapModel.getInstance().setAutoScroll(true);
	}

	/**
	 * Only the superclass restores state from the Parcel; isQuitDemo and setPeepRectDemo return to
	 * their defaults.
	 */
	protected DemoAction(Parcel in) {
		super(in);
	}

	/**
	 * Forwards unchanged to super.init.
	 */
	public void inti(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void onLoad(String name, View view) {
		super.onLoad(name, view);
	}

	/**
	 * Derives the visible map area from LAYOUT_MENU_DEMO's bounds minus guidance overlays.
	 * Example: menu at (0,0) sized 1080x1800 in portrait, lane hidden, arrow visible and 300 high,
	 * tab 150 high. top_tmp becomes 300 and height_tmp becomes -450, giving CGRect(0, 300, 1080,
	 * 1350).
	 */
	public void setPeepAreaInMainMap()
	{
		try
		{
			View menuDemo = topView.findViewById(R.id.LAYOUT_MENU_DEMO);

			int left		= menuDemo.getLeft();
			int top			= menuDemo.getTop();
			int width		= menuDemo.getWidth();
			int height		= menuDemo.getHeight();
			
			Resources r = ((MainActivity) getController().getActivity()).getResources();
			int origin = r.getConfiguration().orientation;
			
			View lane		= topView.findViewById(R.id.LAYOUT_INP_RGDP004);
			View active		= topView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
			View arrow		= topView.findViewById(R.id.LAYOUT_INP_RGDP006);
			// All adjustments start at zero; at most one overlay branch applies per orientation.
			int height_tmp = 0;
			int width_tmp  = 0;
			int top_tmp	   = 0;
			// In portrait, the active lane view takes priority over the arrow; only one of them
			// pushes the top down and shortens the height.
			if(Configuration.ORIENTATION_PORTRAIT == origin) {
				if(lane.getVisibility() == View.VISIBLE && active.getVisibility() == View.VISIBLE) {
					top_tmp    =  active.getHeight();
					height_tmp -= active.getHeight();
				} else if(arrow.getVisibility() == View.VISIBLE) {
					top_tmp    =  arrow.getHeight();
					height_tmp -= arrow.getHeight();
				}

			} else {
				// In landscape, the arrow panel narrows the width instead, and the top is left
				// unchanged.
				if(arrow.getVisibility() == View.VISIBLE) {
					width_tmp =  width_tmp-arrow.getWidth();
				}
			}
			View tab = topView.findViewById(R.id.group_navi_info);
			// The tab height is subtracted in both orientations.
			height_tmp -= tab.getHeight();

			CGRect peepArea = new CGRect(left, top + top_tmp, width + width_tmp, height + height_tmp );
			// Pushes the area only when it differs from the last accepted one, because this runs
			// on every global layout pass.
			if( true != peepArea.equals(setPeepRectDemo) ) {
				if( true == MapModel.getInstance().setPeepViewArea(peepArea) ) {
					setPeepRectDemo = peepArea;
				}
			}

		} catch ( Exception e ) {
			// Any failure, such as a null view from findViewById, is only logged, and the previous
			// peep area stays in effect.
			zLog.e(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Across this class, resuming the simulation pairs with setDemoPause(..., true) and
		// pausing pairs with false, on both layouts.
		RouteGuideModel.sharedManager().kickResumeSimulation();
		setDemoPause(R.id.LAYOUT_MENU_DEMO, true);
		setDemoPause(R.id.SIMPLE_MODE_LAYOUT, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The listener is static, so it is removed here; otherwise it would keep calling
		// setPeepAreaInMainMap after the screen is paused.
		RouteGuideModel.sharedManager().kickPauseSimulation();
		
		if (globalLayoutListener != null){
			View view = topView.findViewById(R.id.frameLayout1);
			view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			globalLayoutListener = null;
		}
	}

	@Override
	public void onViewClick(View v) 
	{
		// Demo-only buttons are handled here; every other id falls through to the superclass.
		int view_id = v.getId();
		switch (view_id)
		{
		// 現在地ボタン
		case R.id.BTN_INP_RGDP003_NOW_POSITION:
			current_position();
			break;

		// 一時停止ボタン
		case R.id.BTN_INP_RGDP003_POSE:
			onDemoPauseResume();
			break;
		// 速度切り替えボタン
		case R.id.BTN_INP_RGDP003_SPEED:
			onChangeDemoSpeed();
			break;
		// 終了ボタン
		case R.id.BTN_INP_RGDP003_STOP:
			onDemeFinish();
			break;
		default : 
			super.onViewClick(v);
			break;
		}
	}

	private void onChangeDemoSpeed() {
		// changeSimulationSpeed returns the new speed. It is kept in the inherited demoSpeed so
		// Active can reapply it to both layouts.
		demoSpeed = RouteGuideModel.sharedManager().changeSimulationSpeed();

		setDemoSpeed(R.id.LAYOUT_MENU_DEMO, demoSpeed);
		setDemoSpeed(R.id.SIMPLE_MODE_LAYOUT, demoSpeed);
	}

	private void onDemoPauseResume() {
		// Toggles on the model's pause state, not on any local flag.
		if( !RouteGuideModel.sharedManager().isGuidePause() ) {
			RouteGuideModel.sharedManager().kickPauseSimulation();
			setDemoPause(R.id.LAYOUT_MENU_DEMO, false);
			setDemoPause(R.id.SIMPLE_MODE_LAYOUT, false);
		}
		else {
			RouteGuideModel.sharedManager().kickResumeSimulation();
			setDemoPause(R.id.LAYOUT_MENU_DEMO, true);
			setDemoPause(R.id.SIMPLE_MODE_LAYOUT, true);
		}
	}

	/**
	 * Only asks for confirmation. The simulation is actually stopped in onCustomDialogOkClick when
	 * the RGDP-007 code comes back.
	 */
	private void onDemeFinish() {
		// ダイアログ生成
		Resources r = this.getController().getActivity().getResources();
		// ダイアログ生成
		Bundle data = new Bundle();

		data.putInt		( "KEY_LAYOUT_ID"				, R.layout.dialog_cancel_ok);
		data.putString	( "CUSTOM_DIALOG_WINDOW_CODE"	, "RGDP-007");
		data.putString	( "CUSTOM_DIALOG_TITLE"			, r.getString(R.string.navi_demo_exit_title));
		data.putString	( "CUSTOM_DIALOG_MAIN_TEXT"		, r.getString(R.string.navi_demo_exit));
		
		getController().showDialog(data);
	}

	private void finishDemo() {

		// Closes any open dialog first so it does not remain over the screen that previous()
		// returns to.
		if ( getController().isDialogShowing() )
		{
			getController().closeDialog();
		}

		hideGuidanceWidgetAll();
		previous();
		// Calls the superclass directly, skipping this class's override, so the finish is not
		// routed back into finishDemo.
		super.didRouteGuideUpdateWithType(RouteGuideUpdata.RouteGuideUpdateTarget.RGUT_FINISH_GUIDANCE);
	}

	/**
	 * Left empty, so the demo never shows or removes an address window through this hook.
	 */
	@Override
	protected void removeAddressWindow( ) {
	}

	/**
	 * In the demo, only the active lane and the real-3D info are removed.
	 */
	@Override
	protected void hideGuidanceWidget( ) {
		// アクティブレーンの削除
		hideActiveLane();

		// 3Dフォーカス削除
		removeReal3Dinfo();
	}

	@Override
	public void onCustomDialogOkClick(Bundle bundle)
	{
		String code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");

		// RGDP-007 only stops the simulation. Finishing follows when the model reports
		// RGUT_FINISH_GUIDANCE, where isQuitDemo is checked.
		if( "RGDP-007".equals(code) ) {
			// ガイダンス停止
			RouteGuideModel.sharedManager().kickStopSimulation();
			isQuitDemo = true;
		}
		else if(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_MSGD-028")){
			// Restores the simple-mode close button that was hidden when INP_MSGD-028 was shown,
			// and clears the inherited dialog flag before leaving.
			View view = getController().getView().findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
			if(view != null){
				view.setVisibility(View.VISIBLE);
			}
			isDispFinishDialog = false;
			finishDemo();
		}
		else {
			super.onCustomDialogOkClick(bundle);
		}
	}

	@Override
	public void didRouteGuideUpdateWithType(RouteGuideUpdata.RouteGuideUpdateTarget target) {
		switch (target) {
			case RGUT_FINISH_GUIDANCE:
				// finishDemo runs at once if the user asked to quit or isSimpleModeLayoutExsist()
				// returns false. The flag is cleared so a later finish is not mistaken for a user
				// request.
				if(isQuitDemo || !isSimpleModeLayoutExsist()){
					isQuitDemo = false;
					finishDemo();
				}
				else{
					// Otherwise the close button is hidden and an OK-only INP_MSGD-028 dialog is
					// shown. isDispFinishDialog stays true until its OK runs finishDemo.
					releaseImageView();
					View view = getController().getView().findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
					if(view != null){
						view.setVisibility(View.INVISIBLE);
					}
					Bundle data = new Bundle();
					Resources r = AppModel.sharedManager().getApplicationContext().getResources();

					data.putInt		( "KEY_LAYOUT_ID"				, R.layout.dialog_ok );
					data.putString	( "CUSTOM_DIALOG_WINDOW_CODE"	, "INP_MSGD-028"	 );
					data.putString	( "CUSTOM_DIALOG_MAIN_TEXT"		, r.getString(R.string.inp_msgd_028_msg  ));
					data.putString	( "CUSTOM_DIALOG_OK_BTN"		, r.getString(R.string.inp_msgd_btn_ok   ));
					getController().showDialog(data);
					isDispFinishDialog = true;
				}
				break;

			default:
				super.didRouteGuideUpdateWithType(target);
				break;
		}
	}

	@Override
	public void previous() {
		
		// Marks the model before navigating. If the controller is on top, it switches to the map
		// view type; otherwise it pops the child back stack when that has entries, else the
		// parent's.
		RouteGuideModel.sharedManager().isDemoPrevious = true;
		FragmentManager childManager = getController().getFragmentManager();
		FragmentManager parentManager = getController().getParentFragment().getFragmentManager();
		MainActivity activity = (MainActivity) getController().getActivity();
		
		if ( getController().IsTop() ) {
			activity.ChangedController(MainActivity.ViewType.TYPE_MAP, true, true, false);
			zLog.d("TransactionCheck", "ChangedController(ViewType.TYPE_MAP) EntryCount=" + childManager.getBackStackEntryCount());
		} else if ( 0 < childManager.getBackStackEntryCount() ) {
			childManager.popBackStack();
			zLog.d("TransactionCheck", "childManager.popBackStack() EntryCount=" + childManager.getBackStackEntryCount());
		} else {
			parentManager.popBackStack();
			zLog.d("TransactionCheck", "parentManager.popBackStack()");
		}
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {				// onKey は hardwareバックキーのみ処理
		if(event.getAction() == KeyEvent.ACTION_UP) {
			switch(event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					View view = getActivity().findViewById(R.id.SIMPLE_MODE_LAYOUT);
					if(view != null){
						if(view.getVisibility() == View.VISIBLE){
							zLog.d("*** シンプルモード *** ボタン押下");
							return true;
						}
					}
					onDemeFinish();
					return true;
			}
		}

		return super.onKeyEvent(event);
	}

	@Override
	public void Active(boolean active) {
		if(active){
			// On activation, the route line and route flags are redrawn before the layout listener
			// is attached.
			RouteGuideModel.sharedManager().updateRouteLine();
			RouteGuideModel.sharedManager().updateRouteFlag();
			// ガイダンス画面の初期表示が完了後に実行するようにするため、GlobalLayoutをチェックする
			View view = topView.findViewById(R.id.frameLayout1);
			if ( view != null )
			{
				// The listener field is static and shared, so any earlier one is removed before it
				// is replaced. Otherwise two listeners would both recompute the peep area.
				if (globalLayoutListener != null){
					view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
				}
				globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 画面内全レイアウトが完了してから実行
						setPeepAreaInMainMap();
					}
				};
				view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
			}

			// Reapplies the stored speed to both layouts after reactivation.
			setDemoSpeed(R.id.LAYOUT_MENU_DEMO, demoSpeed);
			setDemoSpeed(R.id.SIMPLE_MODE_LAYOUT, demoSpeed);

			// 外部入力ボタン(VICSの表示、非表示)画像入れ替え
			((MainActivity)getController().getActivity()).getAction().changeVicsButton();

			// If the model is already paused, the pause is issued again and both layouts are set
			// to the paused state, so the buttons match the model.
			if(RouteGuideModel.sharedManager().isGuidePause()){
				RouteGuideModel.sharedManager().kickPauseSimulation();
				setDemoPause(R.id.LAYOUT_MENU_DEMO, false);
				setDemoPause(R.id.SIMPLE_MODE_LAYOUT, false);
			}
		}
		else{
			// Deactivation records in LocalData that the demo has finished.
			LocalData.getInstance().setIsFinishDemo(true);
		}
		// The superclass is called last in both branches.
		super.Active(active);
	}

	@Override
	public void changeMapButton() {
		Button myPos = 
				(Button)getController().getView().findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
		if ( myPos == null )
		{
			zLog.e("changeMapButton:btnNowPos is NULL"  );
			return;
		}
		// The now-position button's background shows whether MapModel is auto-scrolling.
		if( MapModel.getInstance().isAutoScroll() ) {
			myPos.setBackgroundResource(R.drawable.r_00_map_button_auto_scroll );
		}
		else {
			myPos.setBackgroundResource(R.drawable.map_button_normal);
		}
	}

	/**
	 * スケール定規を描画する
	 */
	@Override
	protected void updateScaleInfo( ) {

		// Skips drawing while the controller has no view, then uses the superclass's
		// updateScaleInfoSuperSet path.
		if(getController().getView() == null) {
			return;
		}
		super.updateScaleInfoSuperSet();
	}
	@Override
	protected void setPeepAreaInMainMap(int left, int top, int width, int height) {

		// Four-argument form with fixed insets in density-independent units. Portrait moves the
		// top down and shortens the height by 125dp; landscape narrows the width by 190dp.
		// Example: at density 3.0 in portrait, top grows by 375 and height shrinks by 375.
		float scale = AppModel.sharedManager().getApplicationContext().getResources().getDisplayMetrics().density;
		Configuration r = getController().getResources().getConfiguration();
		if(r.orientation == Configuration.ORIENTATION_PORTRAIT){
			top		= (int) (top + scale * 125.0f);
			height	= (int) (height - scale * 125.0f);
		}
		else if(r.orientation == Configuration.ORIENTATION_LANDSCAPE){
			width	= (int) (width - scale * 190.0f);
		}
		super.setPeepAreaInMainMap(left, top, width, height);
	}

	@Override
	protected int getGuideWidgetId() {
		// The demo menu layout serves as this screen's guidance widget.
		return R.id.LAYOUT_MENU_DEMO;
	}

	@Override
	public boolean isMainMap() {
		// Tells the shared map code that this screen is not the main map.
		return false;
	}

}
