/*
 * Drives the settings menu screen, set up like the main menu. On activation it sets the car
 * button, the car icon and the right menu button, then starts a one-second timer that refreshes
 * the bottom info bar through a Handler; on deactivation it cancels the timer. The shared
 * LocalData address-bar flag decides whether the bar shows the map-center address or the remaining
 * distance and arrival time, and a tap on the address button flips it. Clicks open the map,
 * navigation, user-support and application settings screens, and the side buttons swap between
 * InpMenu002Action on the left and InpMenu004Action on the right.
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
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 設定メニュー画面のActionクラス<br>
 */
public class InpMenu003Action extends AbstractAction {
	
	/**
	 * Used only as the prefix of log messages.
	 */
	private static final String TAG = "InpMenu003Action";
	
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
    public InpMenu003Action() {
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
    	if (bActive) {
    		View v = getController().getView();
    		// With no view, nothing is set and the timer is not started.
    		if (v!=null) {
    			setCarInfo(v); //車ボタン
    			setCarImage(v); //車アイコン
    			setGuideMenuButton(v); // 右メニューボタンの有効化設定
    			setInfoBar(v);
    		}
    	} else {
	        //ステータス更新 終了
            if (mInfoBarTimer != null) {
                // Cleared after cancelling because a cancelled Timer cannot be scheduled again;
                // the next activation makes a new one.
                mInfoBarTimer.cancel();
                mInfoBarTimer = null;
            }
    	}
    }

    /**
     * 車情報設定
     * @param v view
     */
    private void setCarInfo( View v ) {
    	
        /* 車情報選択ボタン */
        Button btn_carinfo = (Button) v.findViewById(R.id.btn_car_info_change);

        // Chooses the moto or car wording for the vehicle button.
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
        /* 車アイコン */
        ImageButton img_carinfo = (ImageButton) v.findViewById(R.id.app_icon_car_img);
        Bitmap bm = InpLocalData.getInstance().getMyCarImage();
        if(bm != null){
            img_carinfo.setImageBitmap(bm);
        }

        // Disabled during guidance or arrow mode and not enabled again in this class.
        if (RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow()) {
            v.findViewById(R.id.btn_car_info_change).setEnabled(false);
            v.findViewById(R.id.app_icon_car_img).setEnabled(false);
        }
    }

    /**
     * 右メニューボタンの有効化・無効化切り替え
     * ・ガイド中か
     * ・目的地設定済みか
     * @param v view
     */
    private void setGuideMenuButton(View v) {
        // The right menu button is enabled only while guidance or arrow mode is on.
        boolean isGuideMenu = RouteGuideModel.sharedManager().isGuide() || MapModel.getInstance().isArrow();
        ImageButton btn = (ImageButton) v.findViewById(R.id.btn_menu_right);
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
			// Outside original guidance the address bar is forced on and its button disabled, so
			// the info panel cannot be chosen.
			btnAddress.setEnabled(false);
			LocalData.getInstance().setIsShowAddressbar(true);
		}
		
        // Applies the flag to the views and starts the refresh timer.
        viewNavigationInfoArea(v);
    }
    
    
    /**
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
			
		case R.id.button_setting_map: //地図
			forward(R.layout.inp_conf_003, null, null, 0);
			break;
			
		case R.id.button_setting_navi: //ナビゲーション
			forward(R.layout.inp_conf_001, null, null, 0);
			break;
			
		case R.id.button_setting_usersupport: //ユーザーサポート
			forward(R.layout.inp_conf_002, null, null, 0);
			break;
			
		case R.id.button_setting_app: //アプリケーション
			forward(R.layout.inp_conf_015, null, null, 0);
			break;
		case R.id.btn_car_info_change: //車設定ボタン
		case R.id.app_icon_car_img: //車ボタン
			// Only running guidance blocks opening the vehicle settings screen; arrow mode does
			// not.
			isGuide = RouteGuideModel.sharedManager().isGuide();
			if (!isGuide) {
				forward(R.layout.inp_conf_011, null, null, 0);
			}
			break;
			
		case R.id.btn_menu_left: //左メニューボタン
			// The left button swaps in InpMenu002Action with the MENU_LEFT animation.
			forward(InpMenu002Action.class.getName(),
					R.layout.inp_menu_002,
					"TopMenu",
					null, 
					null, 
					0, 
					true, 
					true,
					FragmentForwardArguments.AnimeType.MENU_LEFT, true);
			break;
			
		case R.id.btn_menu_right: //右メニューボタン
			// The right button swaps in InpMenu004Action with the MENU_RIGHT animation.
			forward(InpMenu004Action.class.getName(),
					R.layout.inp_menu_004,
					"TopMenu",
					null, 
					null, 
					0, 
					true, 
					true,
					FragmentForwardArguments.AnimeType.MENU_RIGHT, true);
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
        
    	// Address bar on: panel hidden and button shown in dark with white text. Off: panel
    	// visible and the button made transparent but still tappable.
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
    	
    	updateInfoBarStart(view);
    }
    
    private void changeNavigationInfoArea(View view) {
    	// Flips the flag, e.g. true becomes false, then redraws the area.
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

    	// Guidance texts are written only while the panel is visible.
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
    	
    	// The address text is written only while the address bar is shown.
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
        	// One timer per activation: it starts 1000 ms after the immediate update and repeats
        	// every 1000 ms.
        	if (mInfoBarTimer == null) {
                mInfoBarTimer = new Timer(infoBarTimer);
                mInfoBarTimer.schedule(new TimerTask() {
                	@Override
                	public void run() {
                        // Timer threads must not touch views, so each tick is posted to the
                        // Handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Fetched fresh each tick, so a tick after the view is gone does
                                // nothing.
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
