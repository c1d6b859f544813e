/*
 * Runs the in-guidance menu screen. When it becomes active, it sets which action buttons can be
 * pressed from the guidance state (drive-mode guide, guidance running, arrow mode). It also sets
 * the labels of the quit and vehicle-type buttons and starts a one-second timer that refreshes the
 * info bar with remaining distance, arrival time or map-centre address. Taps arrive in
 * onViewClick, which uses the global LocalData lock flag to ignore repeated taps. Flows that open
 * a confirmation dialog leave the lock set, and the dialog OK/close callbacks release it by the
 * dialog's window code. Deactivation cancels the timer.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.FragmentForwardArguments;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMenu004Action extends AbstractAction {

	//ログ出力 for DEBUG
	private static final String TAG = "InpMenu004Action";

	//インフォバーのタイマー
	private Timer mInfoBarTimer = null;
	/**
	 * Name given to the timer's background thread.
	 */
	private static final String infoBarTimer = "infoBarTimer";
	/**
	 * One second, used both as the first delay and as the repeat period of the info-bar refresh.
	 */
	private static final int    mInfoBarTimerDuring = 1 * 1000;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this action, so timer
	 * ticks hop back onto that thread before touching views.
	 */
	private Handler handler =  new Handler();

	//ロックを解除した状態で開始する
	public InpMenu004Action() {
		// The lock is a shared flag in LocalData, so clearing it here lets the first tap on a new
		// instance through even if an earlier screen left it set.
		LocalData.getInstance().setIsLock(false);
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void Active(boolean bActive) {
		zLog.d(TAG+"#Active() Start bActive["+bActive+"]");
		super.Active(bActive);

		// Activation rebuilds the whole button state. Deactivation cancels the timer and nulls it
		// so that the next activation schedules a new one, because a cancelled java.util.Timer
		// rejects further scheduling.
		if(true == bActive){
			zLog.d(TAG, "isDriveModeGuide()" + RouteGuideModel.sharedManager().isDriveModeGuide());

			//ビューの設定
			viewSetting();
		}
		else{
			//タイマーの解除
			if(mInfoBarTimer != null){
				mInfoBarTimer.cancel();
				mInfoBarTimer = null;
			}
		}
	}

	/**
	 * 案内終了ボタン表示切替
	 * @param view
	 */
    private void setQuitGuide(View view){
    	// The same button reads as "quit drive mode" or "quit guide", and onViewClick branches on
    	// the same isDriveModeGuide test to pick the matching dialog.
    	TextView textview = (TextView)view.findViewById(R.id.text_quit_guide);
		//案内終了ボタン表示切替
		if(RouteGuideModel.sharedManager().isDriveModeGuide()) {
			textview.setText(R.string.menu004_quit_drive_mode);
		}else{
			textview.setText(R.string.menu004_quit_guide);
		}
    }

    /**
     * 経由地スキップボタンを無効化する
     * @param view
     */
    private void SkipTransitPoint(View view){
		//スキップが有効でないなら無効化する
		RouteGuideModel manager= RouteGuideModel.sharedManager();
		// This only ever disables. Enabling is done by the enable-all pass in viewSetting, which
		// must run first or the skip button would stay disabled from an earlier state.
		if(!manager.isSkipViaEnable()){
			View skip = view.findViewById(R.id.button_skip_transit_point);
			TextView skibTextView = (TextView)view.findViewById(R.id.text_skip_transit_point);
			setButtonEnabled(skip, skibTextView, false);
    	}
    }

    /**
     * 車種設定ボタンを設定する
     * @param view
     */
    private void setCarInfo(View view){
    	Button car_ty = (Button)view.findViewById(R.id.btn_car_info_change);
    	// Only the label changes here; the button's target screen is the same for both vehicle
    	// types.
    	if(InpLocalDataControl.getInstance().isMoto()){
			//バイクの場合
			car_ty.setText(R.string.menu_car_info_select_moto);
		}else{
			car_ty.setText(R.string.menu_car_info_select);
		}
    }

    /**
     * 車アイコンを設定する
     * @param view
     */
    private void setCarImage(View view){
		ImageButton carImageView = (ImageButton)view.findViewById(R.id.app_icon_car_img);
		Bitmap bmp = InpLocalData.getInstance().getMyCarImage();
		// With no stored bitmap, the image the layout supplies is kept.
		if(null != bmp){
			carImageView.setImageBitmap(bmp);
		}

		// These two controls are not part of viewSetting's enable-all pass, so once disabled here
		// nothing in this class re-enables them on later activations.
		if(RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow()){
			//案内中または矢印が真の場合、車アイコン変更を押させない
			view.findViewById(R.id.btn_car_info_change).setEnabled(false);
			view.findViewById(R.id.app_icon_car_img).setEnabled(false);
		}
    }

    /**
     * インフォバーを設定する
     * @param view
     */
    private void setInfoBar(View view){

		//案内アドレスバー ボタン背景色設定
		Button              naviAddressBar = (Button)view.findViewById(R.id.BTN_DEMO_ADDRESS);
		// The navi-info group gets the same dark colour that viewNavigationInfoArea gives the
		// address button, so switching between the two keeps one background.
		view.findViewById(R.id.group_navi_info).
			setBackgroundColor(ContextCompat.getColor(getController().getActivity(), R.color.address_bar_dark));

		//isGuideOriginalでない場合はアドレスバーをタップ不可にし、常に表示する
		if (RouteGuideModel.sharedManager().isGuideOriginal() == false) {
			// Outside isGuideOriginal the address bar cannot be tapped, and the global show flag
			// is forced on, so the bar is shown and the toggle in onViewClick cannot be reached.
			naviAddressBar.setEnabled(false);
			LocalData.getInstance().setIsShowAddressbar(true);
		}

		//ナビ情報バーの表示
		viewNavigationInfoArea(view);
    }

    /**
     * 無効化されたボタンを見た目を変更して表す
     * @param button
     * @param textview
     * @param flag false=無効化
     */
	private void setButtonEnabled(View button, TextView textview, boolean flag){
		// The enabled state and the label colour always change together, so a disabled button
		// reads grey and an enabled one white.
		if(flag){
			button.setEnabled(true);
			textview.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.white));
		}else{
			button.setEnabled(false);
			textview.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.ToggleText_Disable));
		}
	}

	/**
	 * ビューに対する設定を行う
	 */
	private void viewSetting(){

		// With no view yet, for example before the fragment has inflated it, activation changes
		// nothing and no timer is started.
		View view = getController().getView();

		if(view != null){

			//ボタンをすべて有効化する
			setButtonEnabled(view.findViewById(R.id.button_skip_transit_point), (TextView)view.findViewById(R.id.text_skip_transit_point), true);
			// Each button is first enabled and the later steps only disable, so the final state is
			// what survives every rule. For example, drive-mode guide with guidance running leaves
			// only quit and route-overall enabled.
			setButtonEnabled(view.findViewById(R.id.button_uses_highway),       (TextView)view.findViewById(R.id.text_uses_highway),       true);
			setButtonEnabled(view.findViewById(R.id.button_quit_guide),         (TextView)view.findViewById(R.id.text_quit_guide),         true);
			setButtonEnabled(view.findViewById(R.id.button_root_edit),          (TextView)view.findViewById(R.id.text_root_edit),          true);
			setButtonEnabled(view.findViewById(R.id.button_route_overall),      (TextView)view.findViewById(R.id.text_route_overall),      true);
			setButtonEnabled(view.findViewById(R.id.button_reroute),            (TextView)view.findViewById(R.id.text_reroute),            true);

			// These helpers run after the enable-all pass so their disabling is not undone.
			// setInfoBar comes last because it starts the refresh timer.
			setQuitGuide(view);			//案内終了ボタンを設定する
			SkipTransitPoint(view);		//経由地スキップボタンを無効化する
			setCarInfo(view);			//車種ボタンを設定する
			setCarImage(view);			//車アイコンを設定する
			setInfoBar(view);			//インフォバーを設定する

			//ドライブモードガイド
			if(RouteGuideModel.sharedManager().isDriveModeGuide()){
				//経由地スキップ   クリックできないようにする
				//高速道路利用     クリックできないようにする
				//ルート編集       クリックできないようにする
				//再探索           クリックできないようにする
				//案内終了         クリックできるようにする

				//経由地スキップ
				setButtonEnabled(view.findViewById(R.id.button_skip_transit_point), (TextView)view.findViewById(R.id.text_skip_transit_point), false);

				//高速道路利用
				setButtonEnabled(view.findViewById(R.id.button_uses_highway), (TextView)view.findViewById(R.id.text_uses_highway), false);

				//ルート編集
				setButtonEnabled(view.findViewById(R.id.button_root_edit), (TextView)view.findViewById(R.id.text_root_edit), false);

				//再探索
				setButtonEnabled(view.findViewById(R.id.button_reroute), (TextView)view.findViewById(R.id.text_reroute), false);
			}

			//案内中でも矢印でもない場合
			// →すべてのボタンを押させない
			if(!RouteGuideModel.sharedManager().isGuide() && !MapModel.getInstance().isArrow()){
				// With neither guidance nor arrow mode, every one of the six buttons is disabled,
				// the quit button included. This overrides the drive-mode step above.
				setButtonEnabled(view.findViewById(R.id.button_skip_transit_point), (TextView)view.findViewById(R.id.text_skip_transit_point), false);
				setButtonEnabled(view.findViewById(R.id.button_uses_highway),       (TextView)view.findViewById(R.id.text_uses_highway),       false);
				setButtonEnabled(view.findViewById(R.id.button_quit_guide),         (TextView)view.findViewById(R.id.text_quit_guide),         false);
				setButtonEnabled(view.findViewById(R.id.button_root_edit),          (TextView)view.findViewById(R.id.text_root_edit),          false);
				setButtonEnabled(view.findViewById(R.id.button_route_overall),      (TextView)view.findViewById(R.id.text_route_overall),      false);
				setButtonEnabled(view.findViewById(R.id.button_reroute),            (TextView)view.findViewById(R.id.text_reroute),            false);
			}
		}
	}

	@Override
	public void onViewClick(View v) {
		// Branches that take the lock either release it before returning or rely on a dialog
		// callback to do so. A path that neither releases nor opens a dialog would leave every
		// locked button dead.
		switch (v.getId()) {
		//----------------------------------------------------------------------
		//案内終了
		//----------------------------------------------------------------------

		case R.id.button_quit_guide:
			//---- ドライブモードの場合
			if(RouteGuideModel.sharedManager().isDriveModeGuide()){
				//確認ダイアログ「DriveMode終了」
				getController().showDialog("END_DRIVE_MODE");
			}
			//---- それ以外
			else{
				// The lock stays set while the "INP_MSGD-022" dialog is open;
				// onCustomDialogOkClick or onCustomDialogCloseClick clears it. The drive-mode
				// branch above does not take the lock, though both callbacks clear it.
				if( LocalData.getInstance().isLock() == false){
					LocalData.getInstance().setIsLock(true);
					//確認ダイアログ「案内終了しますか？」
					getController().showDialog("INP_MSGD-022");
				}else{
					//イベントが重複するので処理させない。
					break;
				}
			}
			// A tap while locked is dropped, so a double tap cannot stack two quit dialogs.
			break;
		//----------------------------------------------------------------------
		//経由地スキップ
		//----------------------------------------------------------------------
		case R.id.button_skip_transit_point:
			if(LocalData.getInstance().isLock() == false){
				LocalData.getInstance().setIsLock(true);
				// pre_skipRoute only decides which dialog to show. If it returns false, an OK-only
				// "RGDP-044-2" notice appears, whose OK releases the lock. If it returns true, a
				// cancel/OK "RGDP-044-1" confirmation appears, and the skip itself runs in
				// onCustomDialogOkClick.
				boolean flg = RouteGuideModel.sharedManager().pre_skipRoute();
				if( flg != true ){
					// 経由地をスキップできない場合
					// 経由地スキップのエラーメッセージ"RGDP-044-2"
					Bundle parameter = new Bundle();
					parameter.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
					parameter.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-044-2");
					parameter.putString("CUSTOM_DIALOG_TITLE", getController().getActivity().getResources().getString(R.string.dialog_point_skip_title));
					parameter.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getActivity().getResources().getString(R.string.dialog_point_skip_fault_text));
					getController().showDialog(parameter);
				}else{
					// 経由地スキップの確認ダイアログ"RGDP-044-1"
					Bundle parameter = new Bundle();
					parameter.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
					parameter.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-044-1");
					parameter.putString("CUSTOM_DIALOG_TITLE", getController().getActivity().getResources().getString(R.string.dialog_point_skip_title));
					parameter.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getActivity().getResources().getString(R.string.dialog_point_skip_text));
					getController().showDialog(parameter);
				}
			}
			break;
		//----------------------------------------------------------------------
		//ルート編集
		//----------------------------------------------------------------------
		case R.id.button_root_edit:
			if( LocalData.getInstance().isLock() == false){
				LocalData.getInstance().setIsLock(true);
				// Here the lock is held only across the forward call and released straight after,
				// not by a dialog.
				forward(R.layout.inp_rgdp_009, null, null, 0);
				LocalData.getInstance().setIsLock(false);
			}
			break;

		//----------------------------------------------------------------------
		//ルート全体表示
		//----------------------------------------------------------------------
		case R.id.button_route_overall:
			if( LocalData.getInstance().isLock() == false){
				LocalData.getInstance().setIsLock(true);
				// The route-overall flag is set and auto-scroll is turned off before returning to
				// the previous screen, so auto-scroll does not override the full-route view there.
				LocalData.getInstance().setRouteOverall(true);
				MapModel mapmodel = MapModel.getInstance();
				if(mapmodel.isAutoScroll()){
					mapmodel.setAutoScroll(false);
				}
				previous();		//前の画面に戻る
				LocalData.getInstance().setIsLock(false);
			}
			break;

		//----------------------------------------------------------------------
		//高速道路利用
		//----------------------------------------------------------------------
		case R.id.button_uses_highway:
			// ネットワークが使用可能か
			boolean netStatus = NetManager.isNetworkAvailable(getController().getActivity());
			// Network is checked before the lock is taken, so a failed check leaves taps enabled.
			if (!netStatus) {
				// ネットワークエラーメッセージを表示
				getController().showDialog("INP_MSGD-032");
				break;
			}

			if( LocalData.getInstance().isLock() == false){
				LocalData.getInstance().setIsLock(true);
				//道路種別を切り替える
				switchRoadResult = LocationModel.getInstance().switchRoad();

				//プログレスダイアログを表示し、1000ms後に後続処理を行う
				getController().showDialog("INP_MSGD-027");

				// The switch result is stored in the switchRoadResult field so this delayed
				// runnable can read it. The runnable closes the progress dialog after 1000 ms, and
				// the lock stays set until it finishes.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						getController().closeDialog("INP_MSGD-027");
						// A reroute happens only when switchRoad returned false: passed waypoints
						// are dropped, then a manual reroute is kicked. Either way the screen goes
						// back and the lock is released.
						if (!switchRoadResult){
							//通過済み経由地を消す。
							RouteGuideModel.sharedManager().delPassedVia();
							PlanRouteModelDeletgate.PR_RESULT ret = kickManualReroute(false);
							if(ret == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
								//ルート再探索ダイアログ
								getController().showDialog("INP_MSGD-021");
							}
						}
						//前ページに戻る
						previous();
						LocalData.getInstance().setIsLock(false);
					}
				}, 1000);
			}
			break;
			//---------------------------------------------------------------------
			//再探索
			//---------------------------------------------------------------------
			case R.id.button_reroute:
				// Same order as the highway button: a network failure shows the error dialog
				// without touching the lock.
				if (!NetManager.isNetworkAvailable(getController().getActivity())) {
					// ネットワークエラーメッセージを表示
					getController().showDialog("INP_MSGD-032");
					break;
				}
				if( LocalData.getInstance().isLock() == false){
					LocalData.getInstance().setIsLock(true);
					// Only when the reroute request succeeds is route entry 0 replaced by the
					// current position. moveTop and the lock release run in both cases.
					if(pushReRouteButton()){
						//ルートの先頭を現在地に置き換える
						MainActivity activity = (MainActivity) getController().getActivity();
						RouteGuideModel.sharedManager().RouteArray.replaceObjectAtIndex(0, activity.getAction().getcurrentLocation());
					}
					moveTop();
					LocalData.getInstance().setIsLock(false);
				}
				break;
			// Toggles between the address bar and the distance/time group, then redraws through
			// viewNavigationInfoArea.
			case R.id.BTN_DEMO_ADDRESS:
			{
				changeNavigationInfoArea(getController().getView());
				break;
			}
		// Both side menus open through the same forward call, with only the target action, layout
		// and slide direction changed.
		case R.id.btn_menu_right:
			//右メニューに遷移する
			forward(InpMenu002Action.class.getName(), R.layout.inp_menu_002, "TopMenu", null, null, 0, true, true, FragmentForwardArguments.AnimeType.MENU_RIGHT, true);
			break;

		case R.id.btn_menu_left:
			//左メニューに遷移
			forward(InpMenu003Action.class.getName(), R.layout.inp_menu_003, "TopMenu", null, null, 0, true, true, FragmentForwardArguments.AnimeType.MENU_LEFT, true);
			break;

		case R.id.btn_car_info_change:
		case R.id.app_icon_car_img:
			//案内中は車種選択を表示させない
			boolean isGuide = RouteGuideModel.sharedManager().isGuide();
			// The car controls may also be disabled by setCarImage, but this check still blocks
			// the vehicle screen while guidance is running.
			if(!isGuide){

				//車種選択へ
				forward(R.layout.inp_conf_011, null, null, 0);
			}
			break;
        	// Ids not handled here go to the base action.
        	default:
            super.onViewClick(v);
		break;
		}
		return;
	}

	/**
	 * 経路再探索を要求する
	 * @return 再探索要求が成功した場合true
	 */
	public boolean pushReRouteButton() {
		//再探索キック
		if(kickManualRerouteAction(false) == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
			// ネットワークが使用可能か
			if (NetManager.isNetworkAvailable(getController().getActivity())) {
				// Inside the success branch the request has already been accepted, so the progress
				// dialog is shown only when the network is up.
				zLog.d(TAG, "KickManualReroute Request is O.K.");
				//ルート再探索ダイアログ
				getController().showDialog("INP_MSGD-021");
			}
			// Returns true whenever the kick succeeded, even if no dialog was shown, so the caller
			// still replaces the route start.
			return true;
		}
		PlanRouteModelDeletgate.PR_RESULT ret = PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG;
		return false;
	}

	/**
	 * ナビ情報バーを表示させる
	 * @param view
	 */
	private void viewNavigationInfoArea(View view){
		View                         groupNaviInfo = view.findViewById(R.id.group_navi_info);
		Button                       naviAddressBar = (Button)view.findViewById(R.id.BTN_DEMO_ADDRESS);

		// INVISIBLE rather than GONE keeps the group's space, so the address button overlaid on
		// the same area does not shift.
		if(LocalData.getInstance().isShowAddressbar()){
			//案内時間と残距離を非表示にさせて、案内アドレスバーにする
			groupNaviInfo.setVisibility(View.INVISIBLE);
			//案内ｱﾄﾞﾚｽﾊﾞｰ ﾎﾞﾀﾝ背景色設定
			naviAddressBar.setBackgroundColor(ContextCompat.getColor(getController().getActivity(), R.color.address_bar_dark));
			naviAddressBar.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.white));
		}else{
			//案内アドレスバーを非表示として、案内時間と残距離を表示させる
			groupNaviInfo.setVisibility(View.VISIBLE);
			//案内ｱﾄﾞﾚｽﾊﾞｰ ﾎﾞﾀﾝを透明にする
			naviAddressBar.setBackgroundColor(Color.TRANSPARENT);
			// The address button is only made transparent, not hidden, so it stays in the layout
			// over the distance/time group.
			naviAddressBar.setTextColor(Color.TRANSPARENT);
		}

		// Called on every toggle, but the timer is created only while mInfoBarTimer is null, so
		// toggling refreshes at once without adding a second timer.
		updateInfoBarStart(view);	//Timer設定
	}

	/**
	 * Written in the highway click branch and read later by the delayed runnable.
	 */
	private boolean switchRoadResult = false;
	/**
	 * 案内の表示を切替える
	 * isShowAddressbar()==true →  アドレスバー
	 * isShowAddressbar()==false → 残距離と到着時刻
	 * @param view
	 */
	private void changeNavigationInfoArea(View view){
		//表示フラグを反転させる
		if(LocalData.getInstance().isShowAddressbar()){
			// The flag lives in LocalData, so the chosen mode carries over to later activations of
			// this screen.
			LocalData.getInstance().setIsShowAddressbar(false);
		}else{
			LocalData.getInstance().setIsShowAddressbar(true);
		}

		//ビューにモデルのインフォバーの情報を設定させる
		viewNavigationInfoArea(view);
	}

	/**
	 * インフォバーの残距離や時刻を更新する
	 * @param view
	 */
	private void updateInfoBar(View view){
		// The distance and arrival-time strings are copied only while the group is visible. While
		// it is hidden the stored text goes stale until it is shown again.
		View groupNaviInfo = view.findViewById(R.id.group_navi_info);
		//残距離と時刻を表示させる場合
		if((groupNaviInfo != null) && (groupNaviInfo.getVisibility() == View.VISIBLE)){
			//残距離
			TextView remainkmText = (TextView)groupNaviInfo.findViewById(R.id.TEXT_NAVI_KM);
			if(remainkmText != null){
				remainkmText.setText(RouteGuideModel.sharedManager().RemnantdistanceString);
			}
			//時刻
			TextView arraivTimeText = (TextView)groupNaviInfo.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME);
			if(arraivTimeText != null){
				arraivTimeText.setText(RouteGuideModel.sharedManager().ArraivalTimeString);
			}
		}

		//アドレスバー表示中は地図中心の住所を設定する
		if(LocalData.getInstance().isShowAddressbar()){
            Button naviAddressBar = (Button)view.findViewById(R.id.BTN_DEMO_ADDRESS);
            if(naviAddressBar != null){
                // The address is re-read from MapModel on each tick, so the bar follows the map
                // centre about once a second.
                naviAddressBar.setText(MapModel.getInstance().getCenterAddress());
            }
		}
	}

	/**
	 * InfoBarのタイマー処理
	 * @param view
	 */
	private void updateInfoBarStart(View view) {
		// Refreshes once at once, so the bar is filled before the first tick one second later.
		if(view != null){

			//Timer初動時
			updateInfoBar(view);

			//Timer時の処理
			if(mInfoBarTimer == null){
				//Timer start
				mInfoBarTimer = new Timer(infoBarTimer);
				// The TimerTask runs on the timer thread and only posts to handler. The view is
				// fetched again on every tick because the one passed in may no longer be shown,
				// and a null view skips the tick.
				mInfoBarTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.post(new Runnable(){
							@Override
							public void run() {
								View view = getController().getView();
								if(view != null){
										updateInfoBar(view);
								}
							}
						});
					}
				}, mInfoBarTimerDuring, mInfoBarTimerDuring);
			}
		}
	}

	/**
	 * カスタムダイアログOKクリック
	 * @param parameter パラメタ
	 */
	@Override
	public void onCustomDialogOkClick(Bundle parameter) {
		//ウィンドウコード（この画面を一意に判定する任意の文字列）
		String code = parameter.getString("CUSTOM_DIALOG_WINDOW_CODE");
		// The activity is cast up front because the skip branch needs its debug toast.
		MainActivity mainActivity = (MainActivity) getController().getActivity();

		if (code == null) {
			zLog.d(TAG, "windowCodeError null");
		}else{
			switch(code) {
			//経由地スキップ確認
			case "RGDP-044-1":
				// If skipVia fails, the failure dialog is shown and the screen stays. If it
				// succeeds, a reroute is kicked and one of three dialogs is picked by its result,
				// then moveTop runs whatever the outcome.
				boolean result = RouteGuideModel.sharedManager().skipVia();
				if(result == false){
					zLog.e(TAG,
							"pre_skipRoute Error is Occurred");
					getController().showDialog("ROUTE_CALC_FAILD");
				}else{
					PlanRouteModelDeletgate.PR_RESULT ret = kickManualReroute(false);
					if(ret == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
						zLog.d(TAG, "KickManualReroute Request is O.K.");
						//ルート再探索ダイアログ
						getController().showDialog("INP_MSGD-021");

						// 経由地スキップ済みフラグをセット
						RouteGuideModel.isSkipVia = true;
					}else if(ret == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG){
						zLog.d(TAG, "KickManualReroute Request NEAR POINT NG");
						getController().showDialog("ROUTE_CALC_FAILED_NEAR");
					}else{
						zLog.d(TAG, "KickManualReroute Request other error");
						getController().showDialog("ROUTE_CALC_FAILD");
					}
					this.moveTop();		//トップ画面へ戻る
				}
				// Released on both the failure and the success path, ending the lock taken when
				// the skip button was tapped.
				LocalData.getInstance().setIsLock(false);
				mainActivity.dubugtoastMakeText("経由地をスキップ");
				break;
	            case "END_DRIVE_MODE":
	            case "INP_MSGD-022":		// 案内終了ダイアログ
					// The base action handles ending guidance first, then the view returns to the
					// own-car position, and only then is the lock set by the quit tap released.
					super.onCustomDialogOkClick(parameter);
					this.current_position();	//自車位置へ戻る

					LocalData.getInstance().setIsLock(false);
					break;
			case "RGDP-044-2":
				// The OK-only skip-failure notice ends the skip flow, so its OK just releases the
				// lock.
				LocalData.getInstance().setIsLock(false);
				break;

			default:
				super.onCustomDialogOkClick(parameter);
				break;
			}
		}

	}
	/**
	 * カスタムダイアログキャンセル／閉じるクリック
	 * @param parameter パラメタ
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle parameter) {
		//ウィンドウコード（この画面を一意に判定する任意の文字列）
		String code = parameter.getString("CUSTOM_DIALOG_WINDOW_CODE");

		if (code == null) {
			zLog.d(TAG, "windowCodeError null");
		} else {
			switch(code) {
			// Cancelling the skip confirmation releases the lock with no skip.
			case "RGDP-044-1":
				LocalData.getInstance().setIsLock(false);
				break;
				// Cancelling either quit dialog releases the lock so the quit button works again.
				case "END_DRIVE_MODE":
	            case "INP_MSGD-022":
	                LocalData.getInstance().setIsLock(false);
	                break;
				// Other codes, including the skip-failure notice, fall through to the base action.
				default:
					super.onCustomDialogCloseClick(parameter);
					break;
			}
		}
	}
}
