/*
 * Drives the main menu screen. On activation it sets buttons and icons from the vehicle type, the
 * guidance state and the debug settings, then starts a one-second timer that refreshes the bottom
 * info bar; on deactivation it cancels that timer. The info bar shows either the map-center
 * address or the remaining distance and arrival time, chosen by the shared address-bar flag in
 * LocalData, and a tap on the address button flips that flag. Timer ticks run on the Timer's own
 * thread and are posted through the Handler, so view changes run on the thread that created this
 * action. Other clicks forward to other screens, and the side buttons swap in the neighbouring
 * menu actions.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.FragmentForwardArguments;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.Apps;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * メニュー画面のActionクラス<br>
 */
public class InpMenu002Action extends AbstractAction {

	/**
	 * Used only as the prefix of log messages.
	 */
	private static final String TAG = "InpMenu002Action";
	
    /**
     * 情報バー更新タイマーの名前
     */
    private static final String infoBarTimer = "infoBarTimer";
    
    /**
     * タイマーの 間隔　単位(ms)
     */
    private static final int mInfoBarTimerDuring = 1000;

	/**
	 * タイマー
	 */
    private Timer mInfoBarTimer = null;
    
    /** ハンドラ */
    private Handler handler = new Handler();
	
    /**
     * コンストラクタ
     */
    public InpMenu002Action() {
    }

    /**
     * Adds nothing beyond the base initialisation.
     */
    @Override
    public void init(AbstractFragmentController controller) {
        super.init(controller);
    }
    
    /**
     * Actionがアクティブになった時に呼び出される。
     */
    @Override
    public void Active(boolean bActive) {
        zLog.d(TAG + "#Active() Start bActive[" + bActive + "]");
    	super.Active(bActive);
    	// If the controller's view is null, nothing is set up and no timer starts for this
    	// activation.
    	if (bActive) {
    		View v = getController().getView();
    		if (v!=null) {
    			setTaldevoLincBtn(v);
    			setCarInfo(v); //車情報設定
    			setCarImage(v); //車アイコン設定
    			setDebugModeButton(v); // デバッグモードボタン設定
    			setGuideMenuButton(v); // 左メニューボタンの有効化・無効化切り替え
    			setInfoBar(v);
    		}

    	} else {
	        //ステータス更新 終了
            if (mInfoBarTimer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared to let the
                // next activation create a fresh one.
                mInfoBarTimer.cancel();
                mInfoBarTimer = null;
            }
    	}
    }

    /**
     * インターナビリンクボタン
     * @param v
     */
    private void setTaldevoLincBtn( View v ) {
    	
    	// インターナビリンクのアイコン・テキストを車用→バイク用へ
		ImageButton btn_taldevo_linc = (ImageButton) v.findViewById(R.id.BTN_MENU007_TALDEVO_LINC);
		TextView text_taldevo_linc = (TextView) v.findViewById(R.id.TEXT_MENU007_TALDEVO_LINC);
		
		// Moto is checked first, so it wins when both flags are true; when neither is true the
		// icon and text from the layout stay as they are.
		if( InpLocalDataControl.getInstance().isMoto() ){
			btn_taldevo_linc.setImageResource(R.drawable.btn_men_motolinc);
			text_taldevo_linc.setText(R.string.menu002_moto_linc);
			
		}
		else if( InpLocalDataControl.getInstance().isHTC() ){
			btn_taldevo_linc.setImageResource(R.drawable.btn_men_htc);
			text_taldevo_linc.setText(R.string.menu002_htc);
		}
    }  


    /**
     * 車情報設定
     * @param v view
     */
    private void setCarInfo( View v ) {

        // 車情報選択ボタン
        Button btn_carinfo = (Button) v.findViewById(R.id.btn_car_info_change);

        if( InpLocalDataControl.getInstance().isMoto() ){
        	btn_carinfo.setText(R.string.menu_car_info_select_moto);
        }
        else {
        	btn_carinfo.setText(R.string.menu_car_info_select);
        }
        
    }

    /**
     * 車アイコン設定
     * @param v view
     */
    private void setCarImage( View v ) {

        // 車アイコン
        ImageButton img_carinfo = (ImageButton) v.findViewById(R.id.app_icon_car_img);
        Bitmap bm = InpLocalData.getInstance().getMyCarImage();
        if(bm != null){
            img_carinfo.setImageBitmap(bm);
        }

        // Car button and icon are disabled during guidance or arrow mode; this method never
        // enables them again.
        if (RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow()) {
            v.findViewById(R.id.btn_car_info_change).setEnabled(false);
            v.findViewById(R.id.app_icon_car_img).setEnabled(false);
        }
    }

    /**
     * デバッグモード設定
     * @param v view
     */
    private void setDebugModeButton( View v ) {
        ImageButton btn_debug_mode = (ImageButton)v.findViewById(R.id.button_setting_debug_mode);
        TextView text_debug_mode = (TextView)v.findViewById(R.id.text_setting_debug_mode);
        // The debug controls may be missing from the layout, and in that case nothing is changed.
        if (btn_debug_mode == null || text_debug_mode == null) {
            return;
        }

        // Both the stored debug-menu preference and a debug build are needed. INVISIBLE keeps the
        // controls' space in the layout.
        if (PreferenceModel.sharedManager().getDebugMenuState() && DebugTools.isDebugApplication()) {
            btn_debug_mode.setVisibility(View.VISIBLE);
            text_debug_mode.setVisibility(View.VISIBLE);
        } else {
            btn_debug_mode.setVisibility(View.INVISIBLE);
            text_debug_mode.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 左メニューボタンの有効化・無効化切り替え
     * ・ガイド中か
     * ・目的地設定済みか
     * @param v view
     */
    private void setGuideMenuButton(View v) {
        // The left menu button is enabled only while guidance or arrow mode is on, the opposite of
        // the car controls.
        boolean isGuideMenu = RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow();
        ImageButton btn = (ImageButton)v.findViewById(R.id.btn_menu_left);
        btn.setEnabled(isGuideMenu);
    }
    
    /**
     * アクションセットアップ
     */
    private void setInfoBar(View v) {
        /*
         * 住所情報テキストエリア
         */
        Button btnAddress = (Button)v.findViewById(R.id.BTN_DEMO_ADDRESS);
        
		//背景色を固定
        View groupNaviInfo = v.findViewById(R.id.group_navi_info);
		groupNaviInfo.setBackgroundColor(ContextCompat.getColor(getController().getActivity(), R.color.address_bar_dark));

		// オリジナルのガイド中でなければ住所バー表示に固定する
		if (!RouteGuideModel.sharedManager().isGuideOriginal()) {
			// Outside original guidance the address bar is forced on and its button disabled, so a
			// tap cannot switch back to the info panel.
			btnAddress.setEnabled(false);
			LocalData.getInstance().setIsShowAddressbar(true);
		}
		
        // Also starts the refresh timer, so activation ends with the timer running.
        viewNavigationInfoArea(v);
    }
    
    
    /**
     *
     * クリック処理<br>
     * @param v クリックされたView
     */
	@Override
	public void onViewClick(View v) {
		boolean isGuide;
		
		switch (v.getId()) {
		
		case R.id.BTN_DEMO_ADDRESS:
			// 住所情報テキストクリック処理
			changeNavigationInfoArea(getController().getView());
			break;
		
			// インターナビリンクへ遷移
		case R.id.BTN_MENU007_TALDEVO_LINC: 
			Apps.startTaldevoLink( getController().getActivity() );
			break;
				
		case R.id.btn_car_info_change: //車両設定ボタン
		case R.id.app_icon_car_img:  //車アイコン
			// Guidance is read again at tap time, and only guidance blocks the car settings screen
			// here; arrow mode alone does not.
			isGuide = RouteGuideModel.sharedManager().isGuide();
			if (!isGuide) {
				forward(R.layout.inp_conf_011, null, null, 0);
			}
			break;
			
		case R.id.btn_menu_left: //左メニューボタン
			// The left button swaps in InpMenu004Action with the MENU_LEFT animation under the
			// same "TopMenu" name as the right button.
			forward(InpMenu004Action.class.getName(),
					R.layout.inp_menu_004,
					"TopMenu",
					null, 
					null, 
					0, 
					true, 
					true,
					FragmentForwardArguments.AnimeType.MENU_LEFT, true);
			break;
			
		case R.id.btn_menu_right: //右メニューボタン
			// The right button swaps in InpMenu003Action, whose own left button leads back to this
			// action.
			forward(InpMenu003Action.class.getName(),
					R.layout.inp_menu_003,
					"TopMenu",
					null, 
					null, 
					0, 
					true, 
					true,
					FragmentForwardArguments.AnimeType.MENU_RIGHT, true);
			break;
			
		case R.id.BTN_MENU007_RAINFALL: //地震・雨雲情報
			forward(R.layout.inp_mapd_009, null, null, 0);
			break;

		case R.id.BTN_MENU007_SAFETY: //渋滞統計
			forward(R.layout.inp_conf_008, null, null, 0);
			break;
			
		case R.id.button_setting_debug_mode: //デバッグモード設定
			forward(R.layout.debug_mode, null, null, 0);
			break;
			
		default:
			super.onViewClick(v);
			break;
		}
	}
	
    /**
     * 案内情報と住所バーの表示を切り替える
     * @param view 画面のView
     */
    private void viewNavigationInfoArea(View view){
    	
    	View infoArea = view.findViewById(R.id.group_navi_info);
        final Button btnAddress = (Button)view.findViewById(R.id.BTN_DEMO_ADDRESS);
        
    	// With the address bar on, the info panel is hidden and the button gets a dark background
    	// with white text. Otherwise the panel shows and the button's background and text become
    	// transparent, so the button stays tappable for toggling back.
    	if(LocalData.getInstance().isShowAddressbar()){
    		//住所バー表示	
    		infoArea.setVisibility(View.INVISIBLE);
    	
    		btnAddress.setBackgroundColor(ContextCompat.getColor(getController().getActivity(), R.color.address_bar_dark));
    		btnAddress.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.white));
    	}else{
    		//情報パネル表示
    		infoArea.setVisibility(View.VISIBLE);
    		btnAddress.setBackgroundColor(Color.TRANSPARENT);
    		btnAddress.setTextColor(Color.TRANSPARENT);
    	}
    	
    	// Refreshes the texts once at once and makes sure the periodic timer exists.
    	updateInfoBarStart(view);
    }
    
    private void changeNavigationInfoArea(View view) {
    	// Flips the flag, e.g. false becomes true, then redraws the area to match.
    	if(!LocalData.getInstance().isShowAddressbar()){
    		LocalData.getInstance().setIsShowAddressbar(true);
    	}else{
    		LocalData.getInstance().setIsShowAddressbar(false);
    	}
    	
    	viewNavigationInfoArea(view);
    }
    
    
    /*
     * 画面下のメッセージ表示領域の書き換え
     */
    private void updateInfoBar(View v) {
    	View infoArea = v.findViewById(R.id.group_navi_info);

    	// Distance and arrival texts are refreshed only while the panel is visible, so they go
    	// stale while the address bar is shown.
    	if (infoArea != null && infoArea.getVisibility() == View.VISIBLE) {
    		TextView TEXT_NAVI_KM = infoArea .findViewById(R.id.TEXT_NAVI_KM);
    		if (TEXT_NAVI_KM != null) {
                String strLabel = RouteGuideModel.sharedManager().RemnantdistanceString;
                TEXT_NAVI_KM.setText(strLabel);
    		}
    		TextView TEXT_NAVI_ARRIVAL_TIME = infoArea.findViewById(R.id.TEXT_NAVI_ARRIVAL_TIME);
    		if (TEXT_NAVI_ARRIVAL_TIME != null) {
    			String strLabel = RouteGuideModel.sharedManager().ArraivalTimeString;
    			TEXT_NAVI_ARRIVAL_TIME.setText(strLabel);
    		}
    	}
    	
    	// The address is refreshed only while the address bar is shown.
    	if(LocalData.getInstance().isShowAddressbar()){
    		Button btnAddress = (Button)v.findViewById(R.id.BTN_DEMO_ADDRESS);
    		if (btnAddress != null) {
                String centerAddress = MapModel.getInstance().getCenterAddress();
                btnAddress.setText(centerAddress);
    		}
    	}
    }
    

    private void updateInfoBarStart(View v) {
    	if (v != null) {
        	updateInfoBar(v);
        	// The null check keeps repeated toggles from stacking timers. After the immediate
        	// update above, the first tick comes at 1000 ms and then one follows every 1000 ms.
        	if (mInfoBarTimer == null) {
                mInfoBarTimer = new Timer(infoBarTimer);
                mInfoBarTimer.schedule(new TimerTask() {
                	@Override
                	public void run() {
                        // Views may only be changed on the Handler's thread, not on the Timer
                        // thread, so the update is posted there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view is read again on each tick because it may be gone by
                                // then; in that case the tick does nothing.
                                View v = getController().getView();
                                if (v != null) {
                                	updateInfoBar(v);
                                }
                            }
                        });
                    };
                }, mInfoBarTimerDuring, mInfoBarTimerDuring);
        	}
    	}
    }
}
