/*
 * Runs the user support screen. It wires buttons that open manual and guide web pages, chosen by
 * isMoto, and one that opens a mail composer; it also shows app, map and build versions. Each
 * confirmation dialog is told apart in onCustomDialogOkClick by its CUSTOM_DIALOG_WINDOW_CODE
 * string. For factory reset and logout, members who are not trial IDs first get the blocker locked
 * and a usage-end accounting request sent; the result comes back through receiveFramework, chkRes
 * and logoutModeRun, which read the shared logoutMode field set before the request. Trial IDs skip
 * the request and run the action directly.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the FwConnectListener for the usage-end requests it starts, so network
 * results arrive in receiveFramework on this same instance.
 */
public class InpConf002Action extends AbstractAction implements FwConnectListener {
	private static final String TAG = "V3MAP";
	private final String MapVersionDataFileName = "mapversion.json";
	/**
	 * The map version file is read from Path + MapVersionDataFileName, so Path must keep its
	 * trailing slash.
	 */
	private final String Path = CommonLib.getBaseDataDirPath() + "/map/DLCache/";
	/**
	 * Records which action waits on the accounting response; LOGOUT_NON means a success result
	 * triggers nothing.
	 */
	private enum LogoutMode {
		LOGOUT_NON,
		LOGOUT_FACTORY_INIT,
		LOGOUT_LOGOUT
	}
	
	/**
	 * Set just before a usage-end request is sent and reset only in logoutModeRun, so after an
	 * error it keeps its value for the retry path.
	 */
	private LogoutMode logoutMode = LogoutMode.LOGOUT_NON;
	/**
	 * Assigned in Active; the dialog and network callbacks use it without a null check, so Active
	 * must run before any of them.
	 */
	private ProgressBlockerLayout blocker = null;
	
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}
	
	@Override
	public void Active(boolean flag) {
		super.Active(flag);
		
		MainActivity activity = (MainActivity) getController().getActivity();
		RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.inp_conf_002_layout);
		
		blocker = (ProgressBlockerLayout) activity.findViewById(R.id.blocker);
		// Releases any lock left from an earlier request each time the screen becomes active.
		blocker.clearLock();
		
		TextView mTextView = (TextView) activity.findViewById(R.id.inp_header1_text);
		mTextView.setText(activity.getString(R.string.user_support));
	}

	@Override
	public void onStart() {
		zLog.d(TAG, this.getClass().getName() + ":onStart()");
		
		MainActivity activity = (MainActivity) getController().getActivity();
		
    	// ユーザサポート
		// 取説
		Button	BTN = (Button) activity.findViewById(R.id.USER_SUPPORT_BUTTON_MANUAL);
		
		BTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				int id;
				
				// MOTO判定
				InpLocalDataControl inpLocalDataControl = InpLocalDataControl.getInstance();
				// The same isMoto check picks between two URL string resources here and in the
				// guide button below.
				if(inpLocalDataControl.isMoto() == true){
					// motolinc
					id = R.string.lbl_url_motolinc_manual;
				}else{
					// インターナビリンク
					id = R.string.lbl_url_internavilinc_manual;
				}
				
				// The string resource must hold a full URL for ACTION_VIEW to reach a browser.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(id)));
				activity.startActivity(intent);
			}
			
		});
		
		// ご利用ガイド
		BTN = (Button) activity.findViewById(R.id.USER_SUPPORT_BUTTON_USER_POLICY);
		BTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				int id;
				
				// MOTO判定
				InpLocalDataControl inpLocalDataControl = InpLocalDataControl.getInstance();
				if(inpLocalDataControl.isMoto() == true){
					// motolinc
					id = R.string.lbl_url_reference_moto;
				}else{
					// インターナビリンク
					id = R.string.lbl_url_reference;
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(id)));
				activity.startActivity(intent);
			}
			
		});
		
		// 問い合わせ
		BTN = (Button) activity.findViewById(R.id.USER_SUPPORT_BUTTON_REFERENCE);
		BTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {				
				// If startActivity fails, for example because no app handles the sendto URI, the
				// exception is only logged and nothing is shown to the user.
				try {
					MainActivity activity = (MainActivity) getController().getActivity();
					
					Uri uri = Uri.parse(activity.getString(R.string.user_support_reference_sendto));
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// Subject is the contact label, then the app version, then the fixed suffix,
					// e.g. label + "3.1" + "について".
					intent.putExtra(Intent.EXTRA_SUBJECT , activity.getString(R.string.menu001_usersupport_contact)
														   + AppModel.sharedManager().getApplicationVersion()
														   + "について");
					activity.startActivity(intent);
					
				} catch (Exception e) {
					zLog.e(TAG, getClass().getName() + "メーラー関係のエラー");
				}
			}
			
		});
		
		// ログアウト
		BTN = (Button) activity.findViewById(R.id.BUTTON_LOGOUT);
		BTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {	
				// ログアウト最終確認ダイアログを表示
				MainActivity activity = (MainActivity) getController().getActivity();
				Bundle bundle = new Bundle();
				bundle.putInt( "KEY_LAYOUT_ID", R.layout.dialog_cancel_ok );
				// This window code is what onCustomDialogOkClick matches to start the logout flow.
				bundle.putString( "CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-057" );
				bundle.putString( "CUSTOM_DIALOG_MAIN_TEXT", activity.getResources().getString(R.string.inp_msgd_057_msg) );
				getController().showDialog(bundle);
			}
			
		});
		

		TextView textView;
		
		// アプリバージョン
		textView = (TextView) activity.findViewById(R.id.USER_SUPPORT_TEXT_VIEW_APP_VER);
		// Each version view is null-checked, so a layout without one of them is skipped instead of
		// crashing.
		if( textView != null ) {
			textView.setText(AppModel.sharedManager().getApplicationVersion());
		}
		
		// 地図バージョン
		textView = (TextView) activity.findViewById(R.id.USER_SUPPORT_TEXT_VIEW_MAP_VER);
		if( textView != null ) {
			// getMapVersion may return null when the file is missing or malformed.
			textView.setText(getMapVersion());
		}
		
		// ビルドバージョン
		textView = (TextView) activity.findViewById(R.id.USER_SUPPORT_TEXT_VIEW_BUILD_VER);
		if( textView != null ) {
			textView.setText(String.valueOf(AppModel.sharedManager().getLastChangedRev()));
		}
	}
	
	/* 地図バージョン取得 */
	private String getMapVersion() {
		// Stays null if any step below throws, so callers get null rather than a partial string.
		String mapVersion = null;
		
		FileInputStream fis = null;
		try {
			
			String mapversionFileFullPath = Path + MapVersionDataFileName;
			fis = new FileInputStream(mapversionFileFullPath);
			
			// Sizes the buffer from available() and reads once, treating the file as one small
			// JSON document.
			byte[] mapVersionDataBuf = new byte[fis.available()];
			fis.read(mapVersionDataBuf);
			String st = new String(mapVersionDataBuf);

			JSONObject jsonObject = new JSONObject(st);
			// A missing "groups" array throws JSONException, which goes to the catch and leaves
			// the result null.
			JSONArray jsonArrays = jsonObject.getJSONArray("groups");

			String db_version = "";
			String serial_no = "";
			String internal_serial_no = "";
			
			// Only the third group (index 2) holds the map version; with fewer than three groups
			// the three parts stay empty and the result is "__".
			if( jsonArrays.length() >= 3 ) {
				// 地図バージョン
				JSONObject jsonObject_temp = jsonArrays.getJSONObject(2);
				db_version = jsonObject_temp.getString("db_version");
				serial_no  = jsonObject_temp.getString("serial_no");
				internal_serial_no = jsonObject_temp.getString("internal_serial_no");
				
			}
			// Example: db_version "A", serial_no "B", internal_serial_no "C" give "A_B_C".
			mapVersion = db_version + "_" + serial_no + "_" + internal_serial_no;
			
		} catch(Exception e) {
			zLog.e(TAG, "error is occurred.");
			
		} finally {
			try {
				if(fis != null) {
					fis.close();
				}
				
			} catch(IOException e) {
				// A close failure is only logged and does not change the returned value.
				zLog.e(e);
			}
		}
		
		return mapVersion;
	}

	@Override
	public void onViewClick(View view) {
		// Any exception while building a dialog is logged and swallowed, so a tap can silently do
		// nothing.
		try {
			
			MainActivity activity = (MainActivity) getController().getActivity();
			Resources res = activity.getResources();
			
			switch (view.getId()) {
				case R.id.BTN_MENU_BACK:
					previous();
					break;
				case R.id.USER_SUPPORT_BUTTON_MAP_CACHE_CLEAR:
					Bundle bundle1 = new Bundle();
					bundle1.putInt( "KEY_LAYOUT_ID", R.layout.dialog_cancel_ok );
					// Window codes set here ("CONF-007-1", "CONF-007-3", "CONF-007-5") must match
					// the strings tested in onCustomDialogOkClick.
					bundle1.putString( "CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-1" );
					bundle1.putString( "CUSTOM_DIALOG_TITLE", res.getString(R.string.title_map_cache_clear) );
					bundle1.putString( "CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_map_cache_clear) );
					getController().showDialog( bundle1 );
					break;
				case R.id.USER_SUPPORT_BUTTON_DRIVE_LOCUS_CLEAR:
					Bundle bundle2 = new Bundle();
					bundle2.putInt( "KEY_LAYOUT_ID", R.layout.dialog_cancel_ok );
					bundle2.putString( "CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-3" );
					bundle2.putString( "CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_014_title) );
					bundle2.putString( "CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_014_msg) );
					getController().showDialog( bundle2 );
					break;
				case R.id.USER_SUPPORT_BUTTON_FACTORY_INIT:
					// システム初期化　誘導中・矢印中は制限
					NaviMode naviMode = getNaviMode();
					// Reset is offered only in normal mode; during guidance or arrow mode an
					// OK-only notice is shown instead.
					if ( naviMode == NaviMode.NAVIMODE_NORMAL ) {
						Bundle bundle3 = new Bundle();
						bundle3.putInt( "KEY_LAYOUT_ID", R.layout.dialog_cancel_ok );
						bundle3.putString( "CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-5" );
						bundle3.putString( "CUSTOM_DIALOG_TITLE", res.getString(R.string.title_system_initialization) );
						bundle3.putString( "CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_sys_init) );
						getController().showDialog( bundle3 );
					} else {
						Bundle bundle3 = new Bundle();
						bundle3.putInt( "KEY_LAYOUT_ID", R.layout.dialog_ok );
						// "CONF-007-5-2" has no branch of its own in onCustomDialogOkClick, so its
						// OK goes to the superclass handler.
						bundle3.putString( "CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-5-2" );
						bundle3.putString( "CUSTOM_DIALOG_TITLE", res.getString(R.string.title_system_initialization) );
						bundle3.putString( "CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_sys_deterrence_init) );
						getController().showDialog( bundle3 );
					}
					break;
			
				default:
					// Any other view id goes to the base class handler.
					super.onViewClick(view);
					
			}
			
		} catch(Exception e) {
			zLog.e(TAG, getClass().getName() + ":onViewClick() Exception[" + e.toString() + "]");
		}
	}
	
	// ナビモード種別
	private enum NaviMode {
		NAVIMODE_NORMAL,		// 通常モード
		NAVIMODE_GUIDEMODE,		// 誘導モード
		NAVIMODE_ARROWMODE,		// 矢印モード
		/**
		 * Counts the modes and is never returned by getNaviMode.
		 */
		NAVIMODE_ALLNUM,		// モード数
	}
	
	/**
	 * ナビモード取得
	 * @return　ナビモード
	 */
	private NaviMode getNaviMode()
	{
		// Guidance is checked first, so if both guidance and arrow are active the result is
		// NAVIMODE_GUIDEMODE.
		NaviMode naviMode = NaviMode.NAVIMODE_NORMAL;
		// 誘導中かチェック
		if ( RouteGuideModel.sharedManager().isGuide() ){
			naviMode = NaviMode.NAVIMODE_GUIDEMODE;
		}
		// 矢印中かチェック
		else if ( MapModel.getInstance().isArrow() ){
			naviMode = NaviMode.NAVIMODE_ARROWMODE;
		}
		return naviMode;
	}
	
	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
		// Compares the window code of the dialog that was confirmed and runs the matching action;
		// unknown codes go to the superclass.
		final MainActivity activity = (MainActivity) getController().getActivity();
		
		if("CONF-007-1".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// Clears cached map files and then shows the common "cleared" toast, like the other
			// clear branches.
			MapModel.getInstance().clearCacheFiles(1);
			activity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
			
		} else if("CONF-007-2".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			RouteGuideModel.sharedManager().saveRouteAllDelete();
			activity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
			
		} else if("CONF-007-3".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			MapModel.getInstance().clearTracks();
			activity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
			
		} else if("CONF-007-4".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// This code only shows the completion toast and clears nothing.
			activity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
			
		} else if("CONF-007-5".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// Without a network the error dialog opens before the blocker is locked; its OK lands
			// in the "NetWorkDisConnect" branch, which clears the blocker.
			if( NetManager.isNetworkAvailable(getController().getActivity()) != true ){
				// 通信不可の場合はエラーダイアログを表示する。
				Bundle bundle1 = new Bundle();
				bundle1.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
				bundle1.putInt( "KEY_LAYOUT_ID", R.layout.dialog_ok );
				bundle1.putString("CUSTOM_DIALOG_MAIN_TEXT", mController.getString(R.string.inp_msgd_032_msg));
				getController().showDialog(bundle1);

			} else {
				//　ブロッカーを表示し利用開始終了通信
				blocker.setLock("");
				// トライアルID以外は利用終了通信後に初期化
				InpLocalDataControl data =  InpLocalDataControl.getInstance();
				// Trial IDs skip the usage-end request and are reset at once.
				if( data.getMemberAttribute() != TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId ){
					// Must be set before startManager, because the asynchronous result path reads
					// it in logoutModeRun.
					logoutMode = LogoutMode.LOGOUT_FACTORY_INIT;
					AccountingManager manager = new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
					manager.setUseStatus(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusEnd);
					// The result returns later through receiveFramework with this action as
					// listener.
					FwConnectManager.startManager(manager, this);
				}else{
					factoryInitProcess();
				}
			}
		} else if ("INP_MSGD-057".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			

			if( NetManager.isNetworkAvailable(getController().getActivity()) != true ){
				// 通信不可の場合はエラーダイアログを表示する。
				Bundle bundle1 = new Bundle();
				bundle1.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
				bundle1.putInt( "KEY_LAYOUT_ID", R.layout.dialog_ok );
				bundle1.putString("CUSTOM_DIALOG_MAIN_TEXT", mController.getString(R.string.inp_msgd_032_msg));
				getController().showDialog(bundle1);

			} else {
				//　ブロッカーを表示し利用開始終了通信
				blocker.setLock("");
				// トライアルID以外は利用終了通信後にログアウト
				InpLocalDataControl data =  InpLocalDataControl.getInstance();
				// Same gating as factory reset: non-trial members send the usage-end request
				// first, trial IDs log out immediately.
				if( data.getMemberAttribute() != TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId ){
					logoutMode = LogoutMode.LOGOUT_LOGOUT;
					AccountingManager manager = new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
					manager.setUseStatus(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusEnd);
					FwConnectManager.startManager(manager, this);
				}else{
					logoutCommonProcess();
				}
			}
		} else if (bundle.getString("CUSTOM_DIALOG_WINDOW_CODE") == "PURCHASE_RIGHT_END_ERR") {
			// Retry after a failed usage-end request: the lock is cleared, then for a non-trial
			// member with a network it is locked again and the request resent; logoutMode still
			// holds the earlier value, so success resumes the same reset or logout.
			blocker.clearLock();
			if( NetManager.isNetworkAvailable(getController().getActivity()) != true ){
				// 通信不可の場合はエラーダイアログを表示する。
				Bundle bundle1 = new Bundle();
				bundle1.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
				bundle1.putInt( "KEY_LAYOUT_ID", R.layout.dialog_ok );
				bundle1.putString("CUSTOM_DIALOG_MAIN_TEXT", mController.getString(R.string.inp_msgd_032_msg));
				getController().showDialog(bundle1);
			} else if( InpLocalDataControl.getInstance().getMemberAttribute() != TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId ){
				//　ブロッカーを表示し利用開始終了通信
				blocker.setLock("");
				AccountingManager manager = new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
				manager.setUseStatus(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusEnd);
				FwConnectManager.startManager(manager, this);
			}

		}else if("NetWorkDisConnect".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// 通信エラーダイアログを閉じたらブロッカーを解除する。
			blocker.clearLock();
		}else {
			// Any other window code goes to the base class handler.
			super.onCustomDialogOkClick(bundle);
		}
		
	}
	/**
	 * カスタムダイアログの閉じるボタンクリック
	 * @param bundle
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle bundle) {
		// Closing the error dialog only releases the blocker; logoutMode keeps its value until the
		// next request sets it again.
		if(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE") == "PURCHASE_RIGHT_END_ERR") {
			blocker.clearLock();
		} else {
			super.onCustomDialogCloseClick(bundle);
		}
	}
	/**
	 * フレームワーク接続完了
	 * @param iF フレームワークIF
	 */
	@Override
	public void receiveFramework(FwConnectIF iF) {
		zLog.d(TAG, "receiveFramework() End");
		//	RequestType取得
		try {
			AccountingManager manager = null;

			// 利用（開始・終了）
			if ( iF instanceof AccountingManager ){
				manager = (AccountingManager)iF;
				chkRes(manager);
			}
		
		}catch (Exception e){
			// An exception inside chkRes is only logged here, and the blocker is not released on
			// this path.
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
		}

		zLog.d(TAG, "receiveFramework() end");
	}
	
	/**
	 * チェック結果を確認
	 * @param manager
	 */
	private void chkRes(AccountingManager manager) {
		zLog.d(TAG, "chkRes manager.getStatus()    = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg()  = " + manager.getErrorMsg());
		//エラーコードがSUCCESSの時
		if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess ) {
			logoutModeRun();
		} else if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkConnectionTimeoutErrorCode ) {
			blocker.clearLock();
			// Opens the dialog by code only, with no bundle built here.
			getController().showDialog("INP_MSGD-032");
		} else {
			// Its OK and close buttons are handled in onCustomDialogOkClick and
			// onCustomDialogCloseClick.
			getController().showDialog( "PURCHASE_RIGHT_END_ERR" );
		}
	}
	
	/**
	 * ログアウトモード　実行
	 */
	private void logoutModeRun(){
		// Runs at most one action per successful response, picked by the mode set when the request
		// was sent.
		switch( logoutMode ){
		case LOGOUT_FACTORY_INIT:
			factoryInitProcess();
			break;
		case LOGOUT_LOGOUT:
			logoutCommonProcess();
			break;
			
		default:
			break;
		}
		
		// Reset after the switch so a later success with no pending action runs nothing.
		logoutMode = LogoutMode.LOGOUT_NON;
	}
	/**
	 * ログアウトの共通処理
	 */
	private void logoutCommonProcess() {
		// ログアウトボタンを押したことを保存
		PreferenceModel.sharedManager().writeBoolData(true, "PRE_LOGOUT_KEY");

		// The PRE_LOGOUT_KEY flag is saved before logout and the activity switch.
		MainActivity activity = (MainActivity) getController().getActivity();
		LoginLogoutUtils.logout(true, true, true);
		
		Intent intent = new Intent(activity.getApplication(),SplashActivity.class);
		// Starts SplashActivity with the RETURN_ACTIVITY flag set to true.
		intent.putExtra("RETURN_ACTIVITY", true);
		activity.startActivity(intent);
		// Finishing MainActivity removes it from the back stack, so Back from the splash screen
		// does not return here.
		activity.finish();
		// Unlocks the blocker after finish has been requested.
		blocker.clearLock();
	}
	
	/**
	 * 初期化　処理
	 */
	private void factoryInitProcess(){
		final MainActivity activity = (MainActivity) getController().getActivity();

		// Preferences are reset before routes and map caches are cleared, and all three happen
		// before the toast and the delayed logout.
		PreferenceModel.sharedManager().initPreference();
		
		RouteGuideModel.sharedManager().saveRouteAllDelete();
		MapModel.getInstance().clearCacheFiles(1);
		
		// 初期化完了のトースト表示
		activity.toastMakeText(getController().getString(R.string.toast_msg_system_reset));

		// 3秒後にログアウトと同じ処理を行い初期画面へ
		Handler hdl = new Handler();
		// The no-argument Handler uses the current thread's Looper, so logoutCommonProcess runs on
		// that thread after 3000 ms.
		hdl.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				logoutCommonProcess();
			}
		},3000);
	}
}
