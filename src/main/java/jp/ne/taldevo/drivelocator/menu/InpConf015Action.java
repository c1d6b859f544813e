/*
 * Runs the settings screen with notice and hazard-info toggles, two option buttons that open the
 * inp_conf_016 layout, and a logout button. Active restores every toggle from PreferenceModel, and
 * onStart wires the buttons and hides sections based on the login type. onViewClick saves each
 * toggle to preferences, and the two master toggles (notice validity and hazard info-get) enable
 * or disable their dependent toggles through settingToggleButton. Logout goes through a
 * confirmation dialog whose window code is matched in onCustomDialogOkClick. Accounting replies
 * arriving in receiveFramework also end in logout, either directly or after an INP_ACCOUNTING
 * dialog.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

/**
 * Implements FwConnectListener so that framework replies reach receiveFramework; only
 * AccountingManager replies are acted on.
 */
public class InpConf015Action extends AbstractAction implements FwConnectListener{
	
	private static final String TAG = "InpConf015Action";

	public InpConf015Action() {
		super();
	}

	/**
	 * Re-applies the screen state each time the action is shown or hidden.
	 */
	@Override
	public void Active(final boolean bActive) {
		zLog.d("Inp_Conf0151Action#Active() Start bActive["+bActive+"]");

		super.Active(bActive);
		
		final MainActivity ma = (MainActivity) this.getController().getActivity();
		RelativeLayout rl = (RelativeLayout) ma.findViewById(R.id.inp_conf_015_layout);
		// The header text is set on every call, whether bActive is true or false.
		TextView tv = (TextView) rl.findViewById(R.id.inp_header1_text);
		tv.setText(ma.getString(R.string.conf_app_header));
				
		// Toggles are reloaded only when activating with a controller view present. Each dependent
		// toggle reads its master's stored preference, not the master button, so the order of
		// these calls does not change the result.
		if (bActive && this.getController().getView() != null){
	    	//トグルボタンのデータを読み込み再設定する
			setDefaultValueTb(R.id.TOGGLE_BUTTON_VALIDITY_OPT);
			setDefaultValueTb(R.id.TOGGLE_BUTTON_RINGTONE_CONF);
			setDefaultValueTb(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1);
	    	setDefaultValueTb(R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF);
			setDefaultValueTb(R.id.TOGGLE_BUTTON_INFO_GET);
			setDefaultValueTb(R.id.TOGGLE_BUTTON_WARNING_SOUND);
			setDefaultValueTb(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2);
		}
		zLog.d("Conf021Action#Active() End");
	}
	
	@Override
	public void onStart(){

		zLog.d(TAG, this.getClass().getName() + ":onStart()");
		
		final MainActivity ma = (MainActivity) this.getController().getActivity();

		((Button)ma.findViewById(R.id.BUTTON_NAVI_OPT)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The two option buttons forward to the same inp_conf_016 layout and differ only
				// in ACCOUNTING_SERVICE_ID ("1" here, "2" for VICS).
				Bundle bundle = new Bundle();
				bundle.putString("ACCOUNTING_SERVICE_ID", "1");
				forward(R.layout.inp_conf_016, null, bundle, 0);
			}
			
		});
		
		((Button)ma.findViewById(R.id.BUTTON_VICS_OPT)).setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("ACCOUNTING_SERVICE_ID", "2");
				forward(R.layout.inp_conf_016, null, bundle, 0);
			}
			
		});
		
		((Button)ma.findViewById(R.id.BUTTON_LOGOUT)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				MainActivity ma = (MainActivity) InpConf015Action.this.getController().getActivity();
				
				// No logout happens here; the dialog's window code INP_MSGD-057 is what
				// onCustomDialogOkClick matches to perform it when OK is pressed.
				Bundle arg = new Bundle();
				arg.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
				arg.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-057");
				arg.putString("CUSTOM_DIALOG_MAIN_TEXT", ma.getResources().getString(R.string.inp_msgd_057_msg));
				
				InpConf015Action.this.getController().showDialog(arg);
			}
			
		});
		
		// Runs after the listeners are attached, so hidden sections still have listeners but
		// cannot be seen.
		chkLayoutVisibility( ma );
	}
	
	/**
	 * ログイン種別別に不要レイアウトを非表示にする
	 */
	private void chkLayoutVisibility( MainActivity ma ){
		// The two checks are independent, so a trial-ID user with division "2" loses the option
		// section, the menu line and the VICS option.
		TaldevoAuthenticateConnector.TaldevoUserInfoAttribute attribute = InpLocalDataControl.getInstance().getMemberAttribute();
		String userDivision     = InpLocalDataControl.getInstance().getUserDivision();
		
		// ユーザー属性判定
		if( attribute == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId ){
			// ID発行ユーザの場合は、オプション部分を非表示にする
			ma.findViewById(R.id.InpConf015LinearLayoutOption).setVisibility(View.GONE);
		}
		
		// ユーザー区分判定
		if( "2".equals(userDivision) ){
			// ユーザー区分が 2 の場合はメニュー線およびVICSオプションを非表示にします
			ma.findViewById(R.id.InpConf015MenuLine).setVisibility(View.GONE);
			ma.findViewById(R.id.InpConf015VicsOption).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onViewClick(View view) {
		MainActivity ma = (MainActivity) this.getController().getActivity();

		ma.getResources();

		switch (view.getId()) {
		case R.id.TOGGLE_BUTTON_VALIDITY_OPT:
			ToggleButton tbValididy = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VALIDITY_OPT);
			
			if (tbValididy != null) {				
			    ToggleButton tbRingTone = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_RINGTONE_CONF);
				ToggleButton tbVibration = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1);
				ToggleButton tbLamp = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF);

				// Turning validity on enables the ringtone, vibration and lamp toggles but does
				// not check them or change their stored values. Turning it off disables and
				// unchecks them and also stores false for each. For example, with ringtone on,
				// switching validity off then on leaves ringtone enabled but off.
				if (tbValididy.isChecked()) {
					// Toast text comes from a debug helper on MainActivity.
					ma.dubugtoastMakeText( "有効設定" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_VALIDITY );
					settingToggleButton(tbRingTone, true);
					settingToggleButton(tbVibration, true);
					settingToggleButton(tbLamp, true);
				}
				else{
					ma.dubugtoastMakeText( "無効設定" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VALIDITY );
					settingToggleButton(tbRingTone, false);
					settingToggleButton(tbVibration, false);
					settingToggleButton(tbLamp, false);
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_RINGTONE );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VIBRATION );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_LAMP );
				}
			}
			
			break;
		// Each dependent toggle writes only its own key; the master's key is left unchanged.
		case R.id.TOGGLE_BUTTON_RINGTONE_CONF:
			ToggleButton tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_RINGTONE_CONF);
			
			if (tb != null) {
				if (tb.isChecked()) {
					ma.dubugtoastMakeText( "着信音設定 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_RINGTONE );
				}
				else{
					ma.dubugtoastMakeText( "着信音設定 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_RINGTONE );
				}
			}
			break;
		case R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1);
			
			if (tb != null) {
				if (tb.isChecked()) {
					ma.dubugtoastMakeText( "お知らせ設定のバイブレーション設定 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_VIBRATION );
				}
				else{
					ma.dubugtoastMakeText( "お知らせ設定のバイブレーション設定 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VIBRATION );
				}
			}
			break;
		case R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF);
			
			if (tb != null) {
				if (tb.isChecked()) {
					ma.dubugtoastMakeText( "通知ランプ設定 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_LAMP );
				}
				else{
					ma.dubugtoastMakeText( "通知ランプ設定 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_LAMP );
				}
			}
			break;
			
		// Same cascade as the validity case, applied to the hazard warning-sound and vibration
		// toggles.
		case R.id.TOGGLE_BUTTON_INFO_GET:
			ToggleButton tbInfoGet = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_INFO_GET);
			
			if (tbInfoGet != null) {				
			    ToggleButton tbWarningSound = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_WARNING_SOUND);
				ToggleButton tbVibrationOpt2 = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2);

				if (tbInfoGet.isChecked()) {
					ma.dubugtoastMakeText( "情報取得 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_GET_INFO );
					settingToggleButton(tbWarningSound, true);
					settingToggleButton(tbVibrationOpt2, true);
				}
				else{
					ma.dubugtoastMakeText( "情報取得 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_GET_INFO );
					settingToggleButton(tbWarningSound, false);
					settingToggleButton(tbVibrationOpt2, false);
					// Clearing the stored values here keeps them consistent with what
					// setDefaultValueTb would force on the next activation.
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_VIBRATION );
				}
			}
			break;
		case R.id.TOGGLE_BUTTON_WARNING_SOUND:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_WARNING_SOUND);
			
			if (tb != null) {
				if (tb.isChecked()) {
					ma.dubugtoastMakeText( "警告音 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND );
				}
				else{
					ma.dubugtoastMakeText( "警告音 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND );
				}
			}
			break;
		case R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2);
			
			if (tb != null) {
				if (tb.isChecked()) {
					ma.dubugtoastMakeText( "災害情報設定のバイブレーション設定 ON" );
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_VIBRATION );
				}
				else{
					ma.dubugtoastMakeText( "災害情報設定のバイブレーション設定 OFF" );
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_VIBRATION );
				}
			}
			break;
		
		// The back button returns to the previous screen instead of falling through to the
		// superclass.
		case R.id.BTN_MENU_BACK:
			previous();
			break;
		default:
			super.onViewClick(view);
		}
	}
	
	/**
	 * <li>トグルボタンの初期値をセットする</li>
	 */
	private void setDefaultValueTb(int id) {
		// For a dependent toggle, reads the master preference first. If the master is off, it
		// forces the dependent's preference to false and disables the button. It then re-reads the
		// dependent's own key to decide the check state. Master toggles just take their own stored
		// value.
		MainActivity ma = (MainActivity) this.getController().getActivity();
		ToggleButton tb = null;
		// Starts as false, so any path that never reads a preference ends with the button
		// unchecked.
		Boolean switchStateMail = false;
		
		switch (id) {
		case R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF:
            tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_NOTICE_LAMP_CONF);
            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
            // Example: validity stored false and lamp stored true gives lamp rewritten to false,
            // the button disabled, and then unchecked at the end.
            if(!switchStateMail) {
            	PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_LAMP );
            }
            settingToggleButton(tb, switchStateMail);

            // Re-read after the possible write, so this is always false when the master preference
            // is off.
            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_LAMP);
			break;
		case R.id.TOGGLE_BUTTON_RINGTONE_CONF:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_RINGTONE_CONF);
			switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
            if(!switchStateMail) {
            	PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_RINGTONE );
            }
            settingToggleButton(tb, switchStateMail);

            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_RINGTONE);
			
			break;
		case R.id.TOGGLE_BUTTON_VALIDITY_OPT:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VALIDITY_OPT);
			// Master toggles are never disabled here; they only get their check state.
			switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
			
			break;

		case R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_1);
            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
            if(!switchStateMail) {
            	PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VIBRATION );
            }
            settingToggleButton(tb, switchStateMail);

            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VIBRATION);
			break;
			
		case R.id.TOGGLE_BUTTON_INFO_GET:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_INFO_GET);
			switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
			break;
		case R.id.TOGGLE_BUTTON_WARNING_SOUND:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_WARNING_SOUND);
            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
            if(!switchStateMail) {
            	PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND );
            }
            settingToggleButton(tb, switchStateMail);

            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND);
            
			break;
		case R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2:
			tb = (ToggleButton) ma.findViewById(R.id.TOGGLE_BUTTON_VIBRATION_OPTION_2);
            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
            if(!switchStateMail) {
            	PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_VIBRATION );
            }
            settingToggleButton(tb, switchStateMail);

            switchStateMail = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_VIBRATION);
            
			break;
			
		default:
			break;
		}
		
		// Applies the final stored value to whichever button the switch selected.
		if (switchStateMail) {			
			tb.setChecked(true);
		}
		else{
			tb.setChecked(false);
		}
		
	}
	
	@Override
	public void onCustomDialogOkClick(Bundle arg) {
		MainActivity ma = (MainActivity) this.getController().getActivity();
		
		// INP_MSGD-057 is the confirmation raised by the logout button.
		if("INP_MSGD-057".equals(arg.getString("CUSTOM_DIALOG_WINDOW_CODE")))	{
			
			// ログアウト処理
			LoginLogoutUtils.logout(true, true, true);
			
			// SplashActivity画面へ強制遷移
			Intent sintent = new Intent(ma.getApplication(), SplashActivity.class);
			// RETURN_ACTIVITY true is set on every SplashActivity restart in this class.
			sintent.putExtra("RETURN_ACTIVITY", true);
			ma.startActivity(sintent);
			
			// Finishing after startActivity removes MainActivity, so the back key cannot return to
			// it after logout.
			ma.finish();
		}
		else if("INP_ACCOUNTING".equals(arg.getString("CUSTOM_DIALOG_WINDOW_CODE")))	{
			// ログアウト処理
			LoginLogoutUtils.logout(true, true, true);
			
			// SplashActivity画面へ強制遷移
			Intent sintent = new Intent(ma.getApplication(), SplashActivity.class);
			sintent.putExtra("RETURN_ACTIVITY", true);
			ma.startActivity(sintent);
			
			ma.finish();
		}
		else
		{
			super.onCustomDialogOkClick(arg);
		}
	}

	/**
	 * Parcel constructor, so the action can be rebuilt from a Parcel through the superclass.
	 */
	protected InpConf015Action(Parcel in) {
		super(in);
	}
	
	@Override
	public void receiveFramework(FwConnectIF manager) {
		zLog.d(TAG, "receiveFramework() End");
		try
		{
			// Replies from other managers are ignored.
			if(manager instanceof AccountingManager)
			{
				this.chkRes((AccountingManager) manager);

			}
		} catch (Exception e) {
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
		}
		zLog.d(TAG, "receiveFramework() end");
	}
	/**
	 * Branches on the accounting reply's error code. Success logs out at once, and codes not
	 * listed below also log out. The seven listed network, timeout, parameter, auth, version,
	 * server and internal errors instead show an INP_ACCOUNTING dialog.
	 */
	private void chkRes(AccountingManager manager) {

		zLog.d(TAG, "chkRes manager.getStatus()    = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg()  = " + manager.getErrorMsg());
		Bundle arg = null;
		MainActivity ma = (MainActivity) this.getController().getActivity();

		switch (manager.getErrorCode())
		{
		case TaldevoFrameworkErrorCodeSuccess:
			// ログアウト処理
			LoginLogoutUtils.logout(true, true, true);

			// SplashActivity画面へ強制遷移
			Intent sintent = new Intent(ma.getApplication(), SplashActivity.class);
			sintent.putExtra("RETURN_ACTIVITY", true);
			ma.startActivity(sintent);

			ma.finish();
			break;

		case TaldevoFrameworkNotAttachNetworkErrorCode:	// ネットワーク接続不可
		case TaldevoFrameworkConnectionTimeoutErrorCode:	// タイムアウト
		case TaldevoFrameworkInputParameterErrorCode:		// 入力パラメータ
		case TaldevoFrameworkAuthErrorCode:				// 認証
		case TaldevoFrameworkNotSupportVersionErrorCode:	// 活動不可バージョン
		case TaldevoFrameworkServerErrorCode:				// サーバー
		case TaldevoFrameworkInternalErrorCode:			// 内部その他
			zLog.d(TAG, "response error");
			// Unlike the logout confirmation, this dialog sets its own cancel and OK button labels
			// from string resources.
			arg = new Bundle();
			arg.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			arg.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_ACCOUNTING");
			arg.putString("CUSTOM_DIALOG_MAIN_TEXT", 		ma.getResources().getString(R.string.msg_api_accounting_end));
			arg.putString("CUSTOM_DIALOG_CANCEL_BTN",		ma.getResources().getString(R.string.msg_api_accounting_dialog_cancel));
			arg.putString("CUSTOM_DIALOG_OK_BTN",			ma.getResources().getString(R.string.msg_api_accounting_dialog_ok));

			// Only the dialog's OK button leads to logout, through onCustomDialogOkClick; cancel
			// is handled by the superclass.
			this.getController().showDialog(arg);
			break;

		// Any code not listed above takes the same logout path as success, with no dialog shown.
		default:
		{
			zLog.d(TAG, "api 異常");
			// ログアウト処理
			LoginLogoutUtils.logout(true, true, true);

			// SplashActivity画面へ強制遷移
			Intent intent = new Intent(ma.getApplication(), SplashActivity.class);
			intent.putExtra("RETURN_ACTIVITY", true);
			ma.startActivity(intent);

			ma.finish();
			break;
		}
		}
	}
	
	/**
     * <li>トグルボタン設定</li>
     */
    private void settingToggleButton(ToggleButton tb, boolean isChecked) {
		// Enables the button when isChecked is true and disables it otherwise. It unchecks only in
		// the false case, so true leaves the current check state as it was. Text is white when
		// enabled and the ToggleText_Disable color when disabled.
		int textColor;
		MainActivity ma = (MainActivity) this.getController().getActivity();
		if (isChecked) {
			// 文字色白設定
			textColor = ContextCompat.getColor(ma, R.color.white);
		} else {
			// 無効時の文字色設定
			textColor = ContextCompat.getColor(ma, R.color.ToggleText_Disable);
			// Unchecking here keeps a disabled toggle from showing as on.
			tb.setChecked(false);
		}
		tb.setEnabled(isChecked);
		tb.setTextColor(textColor);
    }
}
