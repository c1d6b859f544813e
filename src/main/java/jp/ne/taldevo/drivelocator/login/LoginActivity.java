/*
 * Runs the login screen: it takes an ID and password from the form, or from launch extras for a
 * silent login, and then drives a chain of server requests, most of them started through
 * FwConnectManager with this activity as listener and continued from receiveFramework when each
 * result arrives. The chain runs authentication, version check, owned-car list (master IDs only),
 * car-navi master, member info, owned-car info, push registration and accounting, then registers
 * billing purchases through Purchasev3 before startCheck opens the main screen or the terms
 * screen. Progress is kept in instance flags, a few static fields and the InpLocalData store,
 * which is flushed after each step. A failing step goes through receiveEventErrorHandling, whose
 * dialog type decides whether the user retries, restarts or is sent to the app's store page.
 */
package jp.ne.taldevo.drivelocator.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomEditText;
import jp.ne.taldevo.drivelocator.UIFramework.EventKeyListener;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager.ResultDeveloperPayload;
import jp.ne.taldevo.drivelocator.fwConnect.AppInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.AppVersionCheckManager;
import jp.ne.taldevo.drivelocator.fwConnect.AuthManager;
import jp.ne.taldevo.drivelocator.fwConnect.CarNaviMasterManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarListManager;
import jp.ne.taldevo.drivelocator.fwConnect.UserInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.login.external.BaseWebviewActivity;
import jp.ne.taldevo.drivelocator.menu.InpMsgc004Dialog;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3ServiceListener;
import jp.ne.taldevo.drivelocator.push.PushBroadcastReceiver;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.sendlog.SendLogFile;
import jp.ne.taldevo.drivelocator.utility.CheckString;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoAppInfoConnector.TaldevoAppInfoConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoAppVersionCheckConnector.TaldevoAppVersionCheckConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorDemandOperation;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorErrorMsg;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector.TaldevoUserInfoAttribute;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.bean.TaldevoTicket;
import jp.ne.taldevo.framework.bean.TaldevoTicketTotal;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.util.Utility;

/**
 * ログイン画面を表す。<br>
 *
 */
public class LoginActivity extends BaseLoginActivity implements FwConnectListener, Purchasev3ServiceListener {

	// TAG
	private static final String TAG = "LoginActivity";

	// 機能フラグ内のリモートスポット登録可否の位置
	private static final int BROWSER_FNC_POSITION = 26;
	private static final String IS_AVAILABLE = "1";
	// リモートリスト対象外のナビID
	private static final int TARGET_NAVI_ID = 78;

	// デバッグフラグ
	private boolean isDebug = true;

	// ログイン画面を再表示した場合のフラグ
	public boolean login_view_disp_flag = false;
	/**
	 * Set to true by the car-change launch extra, by chkResMyCarList when an external-link product
	 * owner differs from the one in the intent, and by the version check for an external-link
	 * login with a changed user. startCheck passes it to the next screen, and isDispAttention uses
	 * it to force the terms screen again.
	 */
	private boolean isAppChainWithCarChange = false;

	// **************************************
	// [inp_conf_005] ログイン
	// **************************************

	private static boolean dialog_disp_flag = false;

	/**
	 * ダイアログの表示の可否を返す
	 *
	 * @return ダイアログ表示可否(true:表示, false:非表示)
	 */
	public static boolean isDialog_disp_flag() {
		// The flag is static, so it outlives any one instance. chkResAppInfo sets it once the
		// notice dialog activity is launched, and while it is true startCheck returns without
		// leaving this screen.
		return dialog_disp_flag;
	}

	/**
	 * ダイアログ表示の可否をセットする
	 *
	 * @param dialog_disp_flag
	 *            : ダイアログ表示の可否(true:表示, false:非表示)
	 */
	public static void setDialog_disp_flag(boolean dialog_disp_flag) {
		// Lets other screens clear the block that the notice dialog puts on startCheck.
		LoginActivity.dialog_disp_flag = dialog_disp_flag;
	}

	/**
	 * Cleared by a network error and by the member-info webview branch of chkResAuth, and set
	 * again for master, trial and moto IDs; chkResAuth reads it after its switch to decide whether
	 * to start the version check.
	 */
	private boolean login_continue = true; // ログインを続ける

	// REQUEST CODE
	private final int REQUEST_CODE = 1;

	// 画面状態
	/** ログイン完了可否 */
	private boolean isLoginFinished = true;
	/** サイレントログイン可否 */
	private boolean isSilentLogin = false;
	/** ログイン処理中状態 */
	private boolean isLoginRunning = false;
	/** ログイン失敗回数 */
	private int faultLogInNum = -1;
	/** ログイン失敗回数の上限 */
	private final int faultLoginNumMax = 10;

	// ブロッカ
	protected ProgressBlockerLayout blocker;

	// ID・パスワード忘れ
	private String mRemindIdTitle;
	/**
	 * The reminder URLs and titles are filled only on the normal layout; a null or empty URL makes
	 * the matching link do nothing when tapped.
	 */
	private String mRemindIdUrl;
	private String mRemindPwTitle;
	private String mRemindPwUrl;

	// プッシュ通知
	PushBroadcastReceiver receiver;

	/**
	 * Set when a notice list was found unread, so the next "nothing new" answer in chkResAppInfo
	 * is swallowed once instead of shown.
	 */
	private boolean isDispAppInfo = false; // お知らせ表示済みを表す
	/**
	 * While true, the OK or cancel of a non-update dialog restarts the accounting request instead
	 * of closing or restarting, and isDispAttention counts the terms as read once and resets the
	 * flag.
	 */
	private boolean isAppInfoError = false; // お知らせ取得Error不可を表す

	// 外部連携
	private final AppChainUtil appChain = new AppChainUtil();

	// PlayStoreから戻った場合の判定用
	private boolean isPlayStore = false;

	// 外部連携で別のアカウントでログインする場合
	boolean isUserChangeForAppChain = false;

	/**
	 * イベント発生時にイベントを通知するリスナーを表す。<br>
	 * <br>
	 */
	private EventKeyListener actionListener = null;

	// Fragment用
	protected FragmentResult mFragmentResult = null;
	protected ZdcCallback mCallback = null;
	/**
	 * Stack number of the fragment that registered the callback, read from its arguments by
	 * setCallback; zero when no controller was given.
	 */
	protected int fragmentNo = 0;

	// ***********************************************************************************
	// [ライフサイクル]
	// ***********************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// With no application context in AppModel the screen cannot run its requests, so it calls
		// super.onCreate, which Android requires before finish, and closes without building any
		// view.
		if (AppModel.sharedManager().getApplicationContext() == null) {
			zLog.d(TAG, "onCreate Application ReStart");
			super.onCreate(savedInstanceState);
			finish();
			return;
		}

		BaseWebviewActivity Webviewactivity = new BaseWebviewActivity();

		// Stored before super.onCreate so getInstance already returns this screen while setup
		// runs.
		loginInstance = this;

		// Both models are bound to the application context, not to this activity, so they keep
		// working after the screen is finished.
		AppModel.sharedManager().InitWithContext(getApplicationContext());
		DebugTools.Initialize(getApplicationContext());

		zLog.d(TAG, getClass().getName() + "☆onCreate savedInstanceState is " + savedInstanceState);
		super.onCreate(savedInstanceState);

		// A silent login is chosen only when both the "loginId" and "pass" extras are present; one
		// of them alone falls back to the normal form.
		Intent intent = getIntent();
		String id = intent.getStringExtra("loginId");
		String pass = intent.getStringExtra("pass");

		// The keyboard stays hidden on entry; onWindowFocusChanged hides it again on every focus
		// change.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// サイレントログインの場合
		if (id != null && pass != null) {
			// The silent layout has no form, so authentication starts at once with the given
			// credentials and no input checks.
			isSilentLogin = true;
			setContentView(R.layout.inp_conf_005_silent);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			blocker = (ProgressBlockerLayout) findViewById(R.id.blocker);
			// The blocker starts unlocked here; startSilentLogin locks it again with the progress
			// message.
			blocker.clearLock();

			startSilentLogin(id, pass);
		}
		// 通常ログインの場合
		else {
			// The normal layout shows the form, the notice button and the reminder links, and
			// waits for the user.
			setContentView(R.layout.inp_conf_005);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			blocker = (ProgressBlockerLayout) findViewById(R.id.blocker);
			blocker.clearLock();

			// InpLocalDataの確認
			dispInpLocalData();

			// AppChainの確認
			dispAppChain();

			// 編集ボタン設定
			createEditText();

			// ログインボタン押下
			final Button button1 = (Button) findViewById(R.id.button1);
			// Taps are ignored while LocalData is locked, which happens while a version dialog is
			// shown, so a second login cannot start underneath it.
			button1.setOnClickListener(new OnClickListener() {
				public void onClick(final View src) {
					if (!LocalData.getInstance().isLock()) {
						startLogin();
					}
				}
			});

			// お知らせボタン押下
			final Button button2 = (Button) findViewById(R.id.btn_app_info);
			// The blocker is locked with an empty message before the notice request; chkResAppInfo
			// unlocks it when the answer is handled.
			button2.setOnClickListener(new OnClickListener() {
				public void onClick(final View src) {
					if (!LocalData.getInstance().isLock()) {
						blocker.setLock("");
						startGetAppInfo();
					}
				}
			});

			// ID忘れの方はこちら
			AuthManager authManager = new AuthManager();
			// The reminder URLs come from AuthManager for the "ID unknown" and "password unknown"
			// operations and are only wired to their text views by reminderId and reminderPw.
			mRemindIdUrl = authManager.getUrl(TaldevoAuthenticateConnectorDemandOperation.TaldevoAuthenticateConnectordemandOperationIdUnknown);
			mRemindIdTitle = getString(R.string.lbl_il_reminder_id);
			zLog.d(TAG, "******** [ログイン] 「IDをお忘れの方はこちら」:" + mRemindPwUrl);
			reminderId();

			// パスワードをお忘れの方はこちら
			mRemindPwUrl = authManager.getUrl(TaldevoAuthenticateConnectorDemandOperation.TaldevoAuthenticateConnectordemandOperationPassUnknown);
			mRemindPwTitle = getString(R.string.lbl_il_reminder_pw);
			zLog.d(TAG, "******** [ログイン] 「パスワードをお忘れの方はこちら」:" + mRemindPwUrl);
			reminderPw();

			Intent intent_ = getIntent();
			// When the launch asked for a car change with the master value, authentication is
			// skipped and startCheck finishes the login with the data already stored, flagging the
			// car change for the next screen.
			String key_carchange = intent_.getStringExtra(LocalData.getInstance().INTENTCHAIN_KEY_CARCHANGE);
			if (key_carchange != null && key_carchange.equals(LocalData.getInstance().INTENTCHAIN_VALUE_CARCHANGE_MASTER)) {
				isAppChainWithCarChange = true;
				startCheck();
			}
		}
	}

	private static LoginActivity loginInstance = null;

	/**
	 * Returns the most recently created login screen; onDestroy clears it unless this instance had
	 * already started a replacement LoginActivity.
	 */
	public static LoginActivity getInstance() {
		return loginInstance;
	}

	/**
	 * 「IDをお忘れの方はこちら」の設定をする。
	 *
	 */
	protected void reminderId() {
		// The view may be missing from the layout, so the link is only wired when it is found; a
		// tap opens LoginWebViewActivity with the URL and title, but not while LocalData is
		// locked.
		TextView textView = (TextView) findViewById(R.id.text_reminder_id);
		if (textView != null) {
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!LocalData.getInstance().isLock()) {
						// URL情報が存在している場合、Webページを起動する
						if (mRemindIdUrl != null && mRemindIdUrl.length() > 0) {
							Intent intent = new Intent(getApplication(), LoginWebViewActivity.class);
							intent.putExtra("LoginWebView_URL", mRemindIdUrl);
							intent.putExtra("LoginWebView_TITLE", mRemindIdTitle);
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	/**
	 * 「パスワードをお忘れの方はこちら」の設定をする。
	 *
	 */
	protected void reminderPw() {
		// Same wiring as reminderId, for the password reminder URL and title.
		TextView textView = (TextView) findViewById(R.id.text_reminder_pw);
		if (textView != null) {
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!LocalData.getInstance().isLock()) {
						// URL情報が存在している場合、Webページを起動する
						if (mRemindPwUrl != null && mRemindPwUrl.length() > 0) {
							Intent intent = new Intent(getApplication(), LoginWebViewActivity.class);
							intent.putExtra("LoginWebView_URL", mRemindPwUrl);
							intent.putExtra("LoginWebView_TITLE", mRemindPwTitle);
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	/**
	 * フォーカス変更時にソフトキーボードを非表示にする。<br>
	 *
	 * @param wfc
	 */
	@Override
	public void onWindowFocusChanged(boolean wfc) {
		super.onWindowFocusChanged(wfc);

		// The hide is posted 100 ms later so it runs after the window has settled its focus;
		// hiding at once can be undone by the IME coming back.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The silent layout is skipped, since LinearLayout01 is only looked up for the
				// normal form.
				if (!isSilentLogin) {
					View outLayout = findViewById(R.id.LinearLayout01);
					InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imManager.hideSoftInputFromWindow(outLayout.getWindowToken(), 0);
				}
			}
		}, 100); // 100ms delay

	}

	/**
	 * ログイン処理の入り口。<br>
	 */
	protected void startLogin() {
		// ログイン中状態へ
		this.isLoginRunning = true;

		// ログイン中表示
		blocker.setLock(getString(R.string.inp_conf_005_blocker_msg));

		// ユーザIDを取得する
		CustomEditText editLoginId = (CustomEditText) findViewById(R.id.login_id);
		// The blocker was locked before reading the form, so every exit from checkEnableLoginProc
		// that returns false must clear it again, which that method does.
		String idStr = editLoginId.getText().toString();

		// パスワードを取得する
		CustomEditText editLoginPw = (CustomEditText) findViewById(R.id.login_password);
		String pwStr = editLoginPw.getText().toString();

		// Validation failure has already shown its dialog and reset the running state, so nothing
		// else is needed here.
		if (!checkEnableLoginProc(idStr, pwStr)) {
			return;
		}

		// The keyboard is closed only once the input passed all checks, so a failing check leaves
		// the form as the user left it.
		InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imManager.hideSoftInputFromWindow(findViewById(R.id.LinearLayout01).getWindowToken(), 0);

		// The same entry is used by the silent path, so both logins share the storage and request
		// steps from here on.
		startAuthentication(idStr, pwStr);
	}

	/**
	 * サイレントログイン処理の入り口。<br>
	 *
	 * @param id
	 * @param pass
	 */
	protected void startSilentLogin(String id, String pass) {
		// No input or network checks are made here; loginRetry also comes this way with the stored
		// ID and password, so any failure shows up through the server error handling.
		this.isLoginRunning = true;

		// ログイン中表示
		blocker.setLock(getString(R.string.inp_conf_005_blocker_msg));

		startAuthentication(id, pass);
	}

	/**
	 * ログインボタン押下時の前処理。<br>
	 * ログイン可能な条件か否か判定する。<br>
	 *
	 * @param id
	 * @param pass
	 */
	protected boolean checkEnableLoginProc(String id, String pass) {
		// Runs three checks in order and stops at the first failure, each time showing a type 00
		// dialog, unlocking the blocker and returning false. For example, an empty ID with
		// password "x" gives message 106; both empty give message 006.
		StringBuilder errMesg = new StringBuilder();

		// ユーザID、パスワード共に未入力の場合
		if ((id == null || id.length() <= 0) && (pass == null || pass.length() <= 0)) {
			errMesg.append(getString(R.string.inp_msgd_006_msg));
		} else if (id == null || id.length() <= 0) {
			// ユーザーIDが未入力
			errMesg.append(getString(R.string.inp_msgd_106_msg));
		} else if (pass == null || pass.length() <= 0) {
			// パスワードが未入力
			errMesg.append(getString(R.string.inp_msgd_107_msg));
		}

		// エラー表示判定
		if (errMesg.length() > 0) {
			// 必須入力チェックエラー時はここで処理を終了
			showDialog(ERROR_DIALOG_TYPE_00, "", errMesg.toString());
			// Unlocking and clearing isLoginRunning together lets the back key and buttons work
			// again while the error dialog is up.
			blocker.clearLock();
			isLoginRunning = false;
			return false;
		}

		// 入力チェック
		errMesg.append(CheckString.checkIdPW(getApplicationContext(), id, pass));

		// エラー表示判定
		if (errMesg.length() > 0) {
			// Whatever text CheckString returned is dropped and replaced by the single generic
			// message 101, so the user never sees which rule failed.
			errMesg.setLength(0);
			errMesg.append(getString(R.string.inp_msgd_101_msg));
			showDialog(ERROR_DIALOG_TYPE_00, "", errMesg.toString());
			blocker.clearLock();
			isLoginRunning = false;
			return false;
		}

		// ネットワーク接続状態確認
		if (!Utility.isConnected(getApplicationContext())) {
			// The network check comes last, so input errors are reported even when offline.
			errMesg.append(getString(R.string.inp_msgd_032_msg));
			showDialog(ERROR_DIALOG_TYPE_00, null, errMesg.toString());
			blocker.clearLock();
			isLoginRunning = false;
			return false;
		}
		// True only when all three checks passed; the caller then starts authentication.
		return true;
	}

	// 分岐処理用に、ダイアログ種別保存
	public static final int ERROR_DIALOG_TYPE_00 = 0; // 種別00
	/**
	 * Type 00 clears the stored credentials, type 01 offers a retry, type 02 is used for notice
	 * errors and type 03 asks for an app update; getErrorHandlingType picks one from the manager
	 * and error code.
	 */
	public static final int ERROR_DIALOG_TYPE_01 = 1; // 種別01
	public static final int ERROR_DIALOG_TYPE_02 = 2; // 種別02
	public static final int ERROR_DIALOG_TYPE_03 = 3; // 種別03

	/**
	 * Builds and shows the error dialog for the given type; the buttons decide what happens next,
	 * so choosing the type here selects the whole recovery path.
	 */
	private void showDialog(int errorDialogType, String title, String msg) {
		zLog.d(TAG, "showDialog() start");
		// Title null shows no title; the message goes through setDialogMessage so it uses the
		// centered white text view.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		if (title != null) {
			ad.setTitle(title);
		}
		if (msg != null) {
			setDialogMessage(ad, msg);
		}
		// Retry dialog: an external-link login closes the screen, a silent login restarts the app
		// from the splash screen, and a normal login re-authenticates with the stored ID and
		// password.
		if (errorDialogType == ERROR_DIALOG_TYPE_01) {
			// リトライ
			ad.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (appChain.isAppChain()) {
						finish();
					} else if (isSilentLogin) {
						loginRetryForSilentLogin();
					} else {
						// 通常ログインのリトライ
						loginRetry();
					}
				}
			});
			// Cancel takes the same path as OK, so dismissing with the back key still retries or
			// closes.
			ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (appChain.isAppChain()) {
						finish();
					} else if (isSilentLogin) {
						loginRetryForSilentLogin();
					} else {
						loginRetry();
					}
				}
			});
		} else {
			// Type 00 always, and type 03 for a normal login, wipe the stored ID, password,
			// session key and product owner ID before the dialog is shown; a silent type 03 keeps
			// them.
			if (errorDialogType == ERROR_DIALOG_TYPE_00 || (errorDialogType == ERROR_DIALOG_TYPE_03 && !isSilentLogin)) {
				InpLocalData.getInstance().setLoginId(null);
				InpLocalData.getInstance().setPassword(null);
				InpLocalDataControl.getInstance().setSessionKey(null);
				// メディアプロダクト使用権の所有者ID
				InpLocalData.getInstance().setProductOwnId(null);
				InpLocalData.getInstance().flush(getApplicationContext());

				// An external-link login also drops its product owner ID and act type, so the next
				// attempt starts without the linked data.
				if (appChain.isAppChain()) {
					zLog.d("外部連携 : データクリア");
					appChainInitData();
				}
			}

			// Every type other than 03, including 02, gets a plain OK button and matching cancel
			// handling.
			if (errorDialogType != ERROR_DIALOG_TYPE_03) {
				ad.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A normal login just closes the dialog and stays on the form; an
						// external-link login closes the screen, and a silent login reopens a
						// fresh normal login screen.
						if (!isAppInfoError) {
							if (appChain.isAppChain()) {
								finish();
							} else if (isSilentLogin) {
								// login_view_disp_flag tells onDestroy that a replacement screen
								// exists, so the static instance is not cleared after the new one
								// set it.
								Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
								startActivity(restartIntent);
								login_view_disp_flag = true;
								finish();
							}
						} else {
							// 「お知らせ」取得後のダイアログからのリトライ処理
							blocker.setLock("");
							// With isAppInfoError set, the dialog resumes the chain at the
							// accounting request instead of ending the attempt.
							startGetAccountingInfo();
						}
					}
				});
				ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (!isAppInfoError) {
							if (appChain.isAppChain()) {
								finish();
							} else if (isSilentLogin) {
								Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
								startActivity(restartIntent);
								login_view_disp_flag = true;
								finish();
							}
						} else {
							// 「お知らせ」取得後のダイアログからのリトライ処理
							blocker.setLock("");
							startGetAccountingInfo();
						}
					}
				});
			} else {
				// The update dialog cannot be cancelled, so the user must pick update or close.
				ad.setCancelable(false);
				// 更新ボタン
				ad.setNegativeButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String appPackageName = getPackageName();
						// Opens the app's store page; isPlayStore makes onResume restart the app
						// from the splash screen when the user comes back.
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
						startActivity(in);
						isPlayStore = true;
					}
				});

				// 閉じるボタン
				ad.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A normal login reopens a fresh login screen before this one closes; a
						// silent login only closes.
						if (!isSilentLogin) {
							LocalData.getInstance().setIsLock(false);
							Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(restartIntent);
							login_view_disp_flag = true;
						}
						finish();
					}
				});
			}
		}

		// Outside touches are ignored so only the buttons or back key can end the dialog.
		AlertDialog alertDialog = ad.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		// Button sizes are adjusted by CommonUtils after show, when the buttons exist.
		CommonUtils.handleButtonSizeOnAndroidPie(alertDialog);

		// 再ログインの場合はログイン画面を再表示する
		BaseWebviewActivity Webviewactivity = new BaseWebviewActivity();
		// When BaseWebviewActivity reports reLogin_intent as 1, the screen is replaced by a fresh
		// login screen right after the dialog is shown, so the dialog does not stay.
		if (Webviewactivity.reLogin_intent == 1) {

			Intent rogin_intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(rogin_intent);

			login_view_disp_flag = true;

			finish();
		}

		zLog.d(TAG, "showDialog() end");
		return;
	}

	/**
	 * ログインIDとパスワードを保存してAuthManagerを起動する。<br>
	 *
	 * @param loginId
	 * @param password
	 */
	protected void startAuthentication(String loginId, String password) {

		// The car list from any earlier login is dropped first, so chkResMyCarList fills it anew.
		InpLocalData.getInstance().setPersonCarInfos(null);
		// A user change from the external link deletes the old login info before the new ID and
		// password are saved.
		if (appChain.isUserChanged()) {
			zLog.d(TAG, "delete UserInfo");
			LoginLogoutUtils.delete_loginInfo(true);
		}
		// 外部連携でログイン要求が来た場合
		isUserChangeForAppChain = appChain.isLogin();

		// ログインID、パスワードを保存
		InpLocalData.getInstance().setLoginId(loginId);
		// The credentials are stored before the request, which is what loginRetry reads when a
		// retry is chosen.
		InpLocalData.getInstance().setPassword(password);

		// Keeps a map from login ID to password across logins; logging in again with the same ID
		// overwrites its password.
		HashMap<String, String> pair_personCarInfo = InpLocalData.getInstance().getPersonCarInfosIdPass();

		if (pair_personCarInfo == null) {
			pair_personCarInfo = new HashMap<String, String>();
		}

		pair_personCarInfo.put(loginId, password);
		InpLocalData.getInstance().setPersonCarInfosIdPass(pair_personCarInfo);

		// Flushed before the request so the saved credentials survive if the process ends during
		// authentication.
		InpLocalData.getInstance().flush(getApplicationContext());
		// InpLocalDataの確認
		dispInpLocalData();

		// AppChainの確認
		dispAppChain();

		zLog.d(TAG, "******** [01 - ログイン] 開始");
		AuthManager authManager = new AuthManager();
		authManager.setLoginId(loginId);
		authManager.setPassword(password);

		// FwConnectManager runs the AuthManager with this activity as listener; its result comes
		// back through receiveFramework into chkResAuth.
		FwConnectManager.startManager(new AuthManager(), this);
		// Stays false until chkResAuth accepts the result.
		isLoginFinished = false;
	}

	/**
	 * エラーハンドリング。<br>
	 *
	 * @param errCode
	 * @param manager
	 */
	private void receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode errCode, Object manager) {
		// 状態を戻す
		blocker.clearLock();
		// The screen is returned to idle before any dialog, so the back key and the form work
		// while the user reads the error.
		isLoginRunning = false;

		// --------------------------------------
		// 分岐
		// --------------------------------------
		int errorDialogType = getErrorHandlingType(manager, errCode);
		// Error codes not listed in this switch show no dialog at all; the screen is simply left
		// unlocked.
		switch (errCode) {
		case TaldevoFrameworkNotAttachNetworkErrorCode:
			// ネットワーク接続不可
			login_continue = false;
			// login_continue is cleared so a later pass through chkResAuth does not start the
			// version check on its own.
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_032_msg));
			break;
		case TaldevoFrameworkAuthErrorCode:
			// 認証エラー
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_033_msg));
			// The session key is dropped even for a silent login, where a type 01 dialog would
			// otherwise keep it.
			InpLocalDataControl.getInstance().setSessionKey(null);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			break;
		case TaldevoFrameworkNotSupportVersionErrorCode:
			// バージョンエラー時
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_040_msg));
			break;
		case TaldevoFrameworkConnectionTimeoutErrorCode:
			// タイムアウトエラー
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_032_msg));
			break;
		case TaldevoFrameworkInputParameterErrorCode:
			// リクエストデータエラー
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_103_msg));
			break;
		case TaldevoFrameworkServerErrorCode:
			// サーバーエラー
			// --------------------------------------
			// エラーコード解析
			// --------------------------------------
			if (manager instanceof AuthManager) {
				// Server errors are only broken down for authentication; every other manager shows
				// the generic message 033.
				AuthManager authManager = (AuthManager) manager;
				TaldevoAuthenticateConnectorErrorMsg errorMsg = authManager.getErrorMsg();

				switch (errorMsg) {
				case TaldevoAuthenticateConnectorErrorMsgLockOutError:
					// エラー035
					showDialog(errorDialogType, "", getString(R.string.inp_msgd_035_msg));
					break;

				case TaldevoAuthenticateConnectorErrorMsgSessionError:
					// エラー034
					showDialog(errorDialogType, "", getString(R.string.inp_msgd_034_msg));
					break;
				case TaldevoAuthenticateConnectorErrorMsgServiceEndError:
				case TaldevoAuthenticateConnectorErrorMsgConversionEndError: {
					// The end date fills the year, month and day into message 036 or 037; when the
					// server gave none, a fixed fallback date is parsed instead.
					Date endData = authManager.getServiceEndDate();
					// サービス終了日が無い場合はデフォルト値をセットする
					if (endData == null) {
						// If the fallback parse fails, endData stays null.
						try {
							String dateString = "2015-12-08"; // yyyy-MM-dd.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							endData = sdf.parse(dateString);
						} catch (Exception e) {
							zLog.e(TAG, "receiveEventErrorHandling: Exception[" + e.toString() + "]");
						}
					}
					// Calendar months run from 0, so one is added: an end date in March reads 2
					// here and is shown as 3.
					Calendar cal = Calendar.getInstance();
					cal.setTime(endData);
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH) + 1;
					int date = cal.get(Calendar.DATE);

					// The same date is shown for both errors; only the message text differs
					// between a service end and a member conversion end.
					if (errorMsg == TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgServiceEndError) {
						// サービス終了エラー
						showDialog(errorDialogType, null, getString(R.string.inp_msgd_036_msg, year, month, date));
					} else {
						// 会員転換エラー
						showDialog(errorDialogType, null, getString(R.string.inp_msgd_037_msg, year, month, date));
					}
				}
					break;
				case TaldevoAuthenticateConnectorErrorMsgOldIdError:
					// エラー038
					showDialog(errorDialogType, "", getString(R.string.inp_msgd_038_msg));
					break;
				// Any other authentication message, including an unknown one, falls back to
				// message 033.
				default:
					// エラー033
					showDialog(errorDialogType, "", getString(R.string.inp_msgd_033_msg));
					break;
				}
			}
			// 該当外のマネージャのエラー
			else {
				// エラー033
				showDialog(errorDialogType, "", getString(R.string.inp_msgd_033_msg));
			}
			break;

		// Internal errors reuse message 033, the same text as an authentication failure.
		case TaldevoFrameworkInternalErrorCode:
			// 内部エラー033
			showDialog(errorDialogType, "", getString(R.string.inp_msgd_033_msg));
			break;
		}
	}

	// ***********************************************************************************
	// [バージョン判定]
	// ***********************************************************************************

	/**
	 * バージョン判定開始。<br>
	 *
	 */
	protected void startVersionCheck() {
		// Second step of the chain; the result goes to chkResAppVersionCheck.
		zLog.d(TAG, "******** [02 - バージョン判定] 開始");
		FwConnectManager.startManager(new AppVersionCheckManager(), this);
	}

	// ***********************************************************************************
	// [所有車リスト取得]
	// ***********************************************************************************

	/**
	 * 所有車リスト取得開始。<br>
	 *
	 */
	protected void startGetMyCarList() {
		// Only master IDs reach this step; the result goes to chkResMyCarList.
		zLog.d(TAG, "******** [03 - 所有車リスト取得] 開始");

		FwConnectManager.startManager(new MyCarListManager(), this);
	}

	// ***********************************************************************************
	// [所有カーナビマスタ取得]
	// ***********************************************************************************

	/**
	 * 所有カーナビマスタ取得開始。<br>
	 *
	 */
	protected void startGetCarNaviMaster() {
		// Reached directly after the version check for non-master IDs, or after the car list for
		// master IDs.
		zLog.d(TAG, "******** [04 - 所有カーナビマスタ取得] 開始");

		FwConnectManager.startManager(new CarNaviMasterManager(), this);

	}

	// ***********************************************************************************
	// [会員情報取得]
	// ***********************************************************************************

	/**
	 * 会員情報取得開始。<br>
	 *
	 */
	protected void startGetUserInfo() {
		// Result goes to chkResUserInfo, which converts the home position before storing it.
		zLog.d(TAG, "******** [05 - 会員情報取得] 開始");

		FwConnectManager.startManager(new UserInfoManager(), this);
	}

	// ***********************************************************************************
	// [所有車情報取得]
	// ***********************************************************************************

	/**
	 * 所有車情報取得開始。<br>
	 *
	 */
	protected void startGetMyCarInfo() {
		// The manager is told the cached image ID only when an image is already stored, so the
		// request can refer to the image the device already holds.
		MyCarInfoManager carInfoManager = new MyCarInfoManager();

		// 画像の取得要否設定
		if (InpLocalData.getInstance().getMyCarImage() != null) {
			// Both the cached image and its ID come from InpLocalData, written by chkResMyCarInfo
			// on an earlier login.
			carInfoManager.setCachedImageId(String.valueOf(InpLocalData.getInstance().getMyCarImageId()));
		}

		zLog.d(TAG, "******** [06 - 所有車情報取得] 開始");

		FwConnectManager.startManager(carInfoManager, this);
	}

	// ***********************************************************************************
	// [PUSH通知登録]
	// ***********************************************************************************

	/**
	 * プッシュ通知登録を開始する。<br>
	 *
	 */
	private void startPushBroadcaset() {
		// 実行前にリスナをセット
		receiver = new PushBroadcastReceiver();
		// The receiver is created per call and handed this activity before any registration is
		// started.
		receiver.setLoginActivity(this);

		// The stored result of the last device registration picks the path: 1 retries token
		// registration, 2 skips registration, and any other value starts the setup from the
		// beginning.
		int deviceCode = TaldevoDriveApplication.resPushRegDev;

		// 前回のデバイス登録結果により登録処理を分ける
		if (deviceCode == 1) {
			// 前回デバイス登録に失敗している場合は再登録する
			zLog.d(TAG, "前回デバイス登録に失敗");
			// The receiver registers the device token again; the accounting request is not started
			// on this path by the code here.
			receiver.registDeviceTokn();
		} else if (deviceCode == 2) {
			zLog.d(TAG, "前回デバイス登録に成功");
			// 登録済みのため課金情報取得へ進む
			zLog.d(TAG, "******** [06 - アプリ情報] 開始");
			// Already registered, so the chain moves straight on to the accounting request.
			startGetAccountingInfo();
		} else {
			// 登録を最初からやり直す
			zLog.d(TAG, "再起動");
			// Any value other than 1 or 2, including the unset state, starts registration from the
			// beginning.
			receiver.initGcm(this);
		}

	}

	// ***********************************************************************************
	// [お知らせ取得]
	// ***********************************************************************************

	private static boolean isGetResAppInfo1 = false; // お知らせリクエスト結果受信1
	/**
	 * The notice flow waits for two successful AppInfoManager answers; these static fields carry
	 * the first answer until the second arrives and are reset after both or after an error.
	 */
	private static boolean isGetResAppInfo2 = false; // お知らせリクエスト結果受信2
	/**
	 * Status, message API key and notice list from the first answer; the second answer only
	 * completes the pair.
	 */
	private static TaldevoAppInfoConnectorStatus appInfoResStatus; // お知らせリクエスト結果：ステータス
	private static String appInfoResOutXAppMsgApiKey; // お知らせリクエスト結果：メッセージAPIキー
	private static List<TaldevoMessage> appInfoResAppInfos; // お知らせリクエスト結果：アプリお知らせ情報群

	private void startGetAppInfo() {
		// Started from the notice button, outside the login chain; results go to chkResAppInfo.
		zLog.d(TAG, "******** [アプリ情報] 開始");
		FwConnectManager.startManager(new AppInfoManager(), this);
	}

	// ***********************************************************************************
	// [課金情報取得]
	// ***********************************************************************************

	/**
	 * 課金情報取得開始
	 */
	public void startGetAccountingInfo() {
		// Public entry to the accounting step, reached from the push step or from the retry button
		// of a dialog while isAppInfoError is set.
		zLog.d(TAG, "startGetAccountingInfo() start");

		zLog.d(TAG, "******** [06 - 課金] 開始");

		// ログイン時の会員属性
		TaldevoUserInfoAttribute loginMemberAttribute = InpLocalDataControl.getInstance().getMemberAttribute();

		// The APP_PURCHASE_DEBUG preference replaces the server call with AccountingManager's
		// debug data and finishes the login at once.
		if (PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG")) {
			InpLocalData.getInstance().setAccountingInfo(AccountingManager.getResDebugData());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			startCheck();

		} else {
			// トライアルIDではなければ課金情報取得リクエスト作成
			if (loginMemberAttribute != TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId) {
				// The check request answers in chkResAccounting, which may go on to the billing
				// setup.
				FwConnectManager.startManager(new AccountingManager(TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeCheck), this);
			} else {
				// Trial IDs have no accounting data to fetch, so the login ends here.
				startCheck();
			}
		}
		zLog.d(TAG, "startGetAccountingInfo() end");
	}

	// ***********************************************************************************
	// [レスポンス受信処理]
	// ***********************************************************************************

	/**
	 * フレームワーク結果を受け取った場合に実行してほしい処理を実装する。<br>
	 *
	 * @param manager
	 *            マネージャー.
	 */
	@Override
	public void receiveFramework(FwConnectIF manager) {
		// Routes each result to its handler by the manager's class; managers of any other class
		// are ignored.
		zLog.d(TAG, "receiveFramework() start");
		// Any exception from a handler is caught below, which unlocks the screen and ends the
		// attempt without a dialog.
		try {
			if (manager instanceof AuthManager) {
				chkResAuth((AuthManager) manager);
			} else if (manager instanceof AppVersionCheckManager) {
				chkResAppVersionCheck((AppVersionCheckManager) manager);
			} else if (manager instanceof MyCarListManager) {
				chkResMyCarList((MyCarListManager) manager);
			} else if (manager instanceof CarNaviMasterManager) {
				chkResCarNaviMaster((CarNaviMasterManager) manager);
			} else if (manager instanceof UserInfoManager) {
				chkResUserInfo((UserInfoManager) manager);
			} else if (manager instanceof MyCarInfoManager) {
				chkResMyCarInfo((MyCarInfoManager) manager);
				// アプリ情報レスポンス
			} else if (manager instanceof AppInfoManager) {
				chkResAppInfo((AppInfoManager) manager);
			} else if (manager instanceof AccountingManager) {
				chkResAccounting((AccountingManager) manager);
			}
		} catch (Exception e) {
			// The login is left in idle state with no message, so the user can only try again from
			// the form.
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
			blocker.clearLock();
			isLoginRunning = false;
		}
		zLog.d(TAG, "receiveFramework() end");
	}

	/**
	 * ログイン用レスポンス結果を処理する。<br>
	 *
	 * @param manager
	 *            ログイン用マネージャー.
	 */
	private void chkResAuth(AuthManager manager) {
		// Same value as ERROR_DIALOG_TYPE_00, so these dialogs also wipe the stored ID and
		// password.
		final int EXCEPTION_DIALOG = 0;

		zLog.d(TAG, "******** [ログイン] ReceiveEvent");
		// --------------------------------------
		// [01 - ログイン] レスポンス処理
		// --------------------------------------
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();
		// Only success goes on; all other codes take the shared error path.
		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {

			// サービス終了日の取得
			Date endData = manager.getServiceEndDate();

			// サービス終了日が取得できた場合は日付を判定する
			if (endData != null) {
				// A parse failure here is only logged, and the login continues as if the end date
				// had not passed.
				try {
					Date current = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// Formatting and parsing today's date with the day-only pattern drops the time
					// of day, so the check compares whole days: on the end date itself after
					// returns false, and only from the next day is the login refused.
					String formatDate = sdf.format(current);
					// 時刻を切り捨てた現在日付
					Date shortCurrent = sdf.parse(formatDate);

					// 現在日付 > サービス終了日の時はエラーダイアログ表示
					if (shortCurrent.after(manager.getServiceEndDate())) {

						// サービス終了日を取得する
						Calendar cal = Calendar.getInstance();
						cal.setTime(manager.getServiceEndDate());
						int year = cal.get(Calendar.YEAR);
						int month = cal.get(Calendar.MONTH) + 1;
						int date = cal.get(Calendar.DATE);

						// Message 074 shows the end date; type 00 also clears the stored
						// credentials.
						showDialog(ERROR_DIALOG_TYPE_00, null, getString(R.string.inp_msgd_074_msg, year, month, date));
						// ログイン処理ここで完了
						blocker.clearLock();
						isLoginRunning = false;
						// isLoginFinished stays false, so nothing treats this refused login as
						// finished.
						isLoginFinished = false;
						return;
					}
				} catch (ParseException pe) {
					zLog.e(TAG, pe.getStackTrace().toString());
				}
			}

			// Logged before the values are stored, with secrets masked.
			logAuthenticationRes(manager);

			// From here the authentication counts as accepted.
			isLoginFinished = true;
			String sessionKey = manager.getSessionKey();
			String webAppKey = manager.getWebAppAuthKey();
			String webAppUrl = manager.getWebAppUrl();
			TaldevoUserInfoAttribute memberAttribute = manager.getMemberAttribute();
			String userDivision = manager.getUserDivision();
			String linkUrl = manager.getLinkUrl();
			Date serviceEndDate = manager.getServiceEndDate();
			TaldevoAuthenticatorHtcFlag htcFlag = manager.getHtcFlag();

			// InpLocalDataに値をセット
			InpLocalDataControl.getInstance().setSessionKey(sessionKey);
			InpLocalData.getInstance().setWebAppKey(webAppKey);
			InpLocalData.getInstance().setWebAppUrl(webAppUrl);
			InpLocalData.getInstance().setMemberAttribute(memberAttribute);
			InpLocalData.getInstance().setUserDivision(userDivision);
			InpLocalData.getInstance().setLinkUrl(linkUrl);
			InpLocalData.getInstance().setServiceEndDate(serviceEndDate);
			InpLocalData.getInstance().setHtcFlag(htcFlag);
			// All values from the answer are written in one flush before the member type decides
			// where to go next.
			InpLocalData.getInstance().flush(getApplicationContext());

			// --------------------------------------
			// 分岐
			// --------------------------------------
			if (memberAttribute != null) {
				// The member type picks the next step: master, trial and moto IDs continue to the
				// version check; temporary and old-address IDs are sent to the member info
				// webview; anything else ends with message 112.
				switch (memberAttribute) {
				// These three types only set login_continue; the version check itself starts after
				// the switch.
				case TaldevoUserInfoAttributeMasterId:
				case TaldevoUserInfoAttributeTrialId:
				case TaldevoUserInfoAttributeMotoId:
					// ログインを続ける
					login_continue = true;
					break;

				// These types must fix their member info in a webview first, so the login stops
				// and the screen is unlocked before it opens.
				case TaldevoUserInfoAttributeTemporaryId:
				case TaldevoUserInfoAttributeMailAddressOldId:
				case TaldevoUserInfoAttributeNotMailAddressOldId:

					// 会員情報修正のためのwebviewを立ち上げる
					blocker.clearLock();
					isLoginRunning = false;
					login_continue = false;

					// ログインからのwebView呼び出し判別するためのフラグ
					boolean webView_login_flag = false;
					// Only the old mail-address type keeps its login info and asks the webview for
					// request code 158, which resumes the login afterwards.
					if (memberAttribute == TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMailAddressOldId) {
						webView_login_flag = true;
					}

					Intent callIntent = getIntent();
					String key_carchange = callIntent.getStringExtra(LocalData.getInstance().INTENTCHAIN_KEY_CARCHANGE);
					// A car-change launch with any non-empty value, or a silent login with an old
					// mail-address ID, skips the webview and carries on with the version check,
					// locking the screen again.
					if ((key_carchange != null && !key_carchange.equals("")) || (isSilentLogin && memberAttribute == TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMailAddressOldId)) {
						// バージョン判定
						startVersionCheck();
						isLoginRunning = true;
						blocker.setLock(getString(R.string.inp_conf_005_blocker_msg));
						return;
					}
					// Temporary and no-mail-address IDs lose their stored login info and use
					// request code 12345, whose result clears the form.
					if (memberAttribute != TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMailAddressOldId) {
						LoginLogoutUtils.delete_loginInfo(true);
						webView_login_flag = false;
					}

					// With an empty link URL no webview opens, and the screen is simply left
					// unlocked.
					disp_webView(linkUrl, webView_login_flag);

					// Webviewのurlを出力
					zLog.d("URL-check", memberAttribute + " url = " + linkUrl);
					break;

				// An unknown member type ends the login with message 112 and a type 00 dialog.
				default:
					// 想定外の会員属性の場合
					showDialog(EXCEPTION_DIALOG, "", getResources().getString(R.string.inp_msgd_112_msg));
					blocker.clearLock();
					isLoginRunning = false;
					login_continue = false;
					return;
				}

				// Only master, trial and moto IDs reach here with the flag set, since the webview
				// branch clears it.
				if (login_continue) {
					// バージョン判定開始
					startVersionCheck();
				}

			} else {
				// memberAttributeがnullの場合
				// ダイアログ表示
				showDialog(EXCEPTION_DIALOG, "", getResources().getString(R.string.inp_msgd_112_msg));

				// ログイン処理完了
				blocker.clearLock();
				// A missing member type ends the login the same way as an unknown one.
				isLoginRunning = false;

				login_continue = false;
			}
		} else {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
	}

	/**
	 * バージョン判定用レスポンス結果を処理する。<br>
	 *
	 * @param manager
	 *            バージョン判定用マネージャー.
	 */
	private void chkResAppVersionCheck(AppVersionCheckManager manager) {
		// Third step; decides whether the user must be told about a newer version before the chain
		// goes on.
		zLog.d(TAG, "******** [バージョン判定] ReceiveEvent");
		// --------------------------------------
		// [02 - バージョン判定] レスポンス処理
		// --------------------------------------
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();
		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			logVersionCheckRes(manager);
			String message = null;
			boolean isVersionError = false; // ダイアログ表示フラグ

			// isLoginFinished doubles as "stop here": it is true only for the version that may no
			// longer use the API, and false for every case that goes on.
			TaldevoAppVersionCheckConnectorStatus status = manager.getStatus();
			switch (status) {
			// Latest version: no dialog, the chain continues below.
			case TaldevoAppVersionCheckConnectorStatusSuccessApiYesLatest:
				// 最新の場合(API可能・最新)
				message = null; // ダイアログメッセージ
				isVersionError = false; // ダイアログ表示フラグ
				isLoginFinished = false; // 画面状態フラグ(次処理へ)
				break;
			case TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOff:
				// 最新でない場合(API可能・最新でない)
				message = getResources().getString(R.string.inp_msgd_041_msg);
				isVersionError = true;
				isLoginFinished = false;
				break;
			// This version may no longer use the API, so the dialog's close button does not
			// continue, and LocalData is locked so the form buttons stay inactive.
			case TaldevoAppVersionCheckConnectorStatusSuccessApiNo:
				// 最新でない＆アプリ終了の場合(API不可)
				message = getResources().getString(R.string.inp_msgd_040_msg);
				isVersionError = true;
				isLoginFinished = true;
				LocalData.getInstance().setIsLock(true); // ダイアログ表示中フラグ
				break;

			case TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOn:
				// 最新でない場合(API可能・最新でない・期限あり)
				message = getResources().getString(R.string.inp_msgd_042_msg);
				isVersionError = true;
				isLoginFinished = false;
				break;

			// Any other status shows no dialog and continues like the latest-version case.
			default:
				break;
			}

			// A version dialog pauses the chain; its close button either resumes it or ends the
			// attempt.
			if (isVersionError) {
				isLoginRunning = false;
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				// The message is shown in the custom text view, centered and padded with blank
				// lines.
				setDialogMessage(ad, message);

				// The dialog cannot be dismissed by the back key, so one of the two buttons
				// decides the outcome.
				ad.setCancelable(false);
				// 更新ボタン
				ad.setNegativeButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Update unlocks the form, opens the app's store page and marks
						// isPlayStore so onResume restarts the app on return.
						LocalData.getInstance().setIsLock(false);
						String appPackageName = getPackageName();
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
						startActivity(in);
						isPlayStore = true;
					}
				});

				// 閉じるボタン
				ad.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Close locks the blocker with no message first, so the screen stays
						// blocked while the chain resumes.
						blocker.setLock("");
						// When the chain may go on, master IDs continue with the car list and all
						// others with the car-navi master, as in the no-dialog path.
						if (!isLoginFinished) {
							if (InpLocalData.getInstance().getMemberAttribute() == TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId) {
								startGetMyCarList();
							} else {
								startGetCarNaviMaster();
							}
						} else {
							// For the blocked version, a normal login only unlocks the form, while
							// a silent login closes the screen.
							if (!isSilentLogin) {
								LocalData.getInstance().setIsLock(false);
								blocker.clearLock();
							} else {
								if (!isSilentLogin) {
									LocalData.getInstance().setIsLock(false);
									Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
									startActivity(restartIntent);

									login_view_disp_flag = true;
								}
								finish();
							}
						}
					}
				});

				// If the dialog cannot be shown, LocalData stays locked and the chain does not go
				// on.
				AlertDialog alert = null;
				try {
					// LocalData is locked while the dialog is up, so the login and notice buttons
					// ignore taps.
					LocalData.getInstance().setIsLock(true);
					alert = ad.create();
					alert.show();
					CommonUtils.handleButtonSizeOnAndroidPie(alert);
					// The blocker is cleared because the dialog takes over the screen.
					blocker.clearLock();
				} catch (Exception e) {
					// ダイアログ表示失敗時は処理なし
				}

			} else {
				// The member type was stored by chkResAuth; only master IDs fetch the owned-car
				// list.
				TaldevoUserInfoAttribute loginMemberAttribute = InpLocalData.getInstance().getMemberAttribute();
				if (loginMemberAttribute == TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId) {
					startGetMyCarList();
				} else {
					// 外部連携でユーザが新規ログインされる場合のみ
					if ((appChain.isAppChain()) && (appChain.isUserChanged())) {
						// An external-link login with a new user is treated as a car change, which
						// later forces the terms screen.
						isAppChainWithCarChange = true;
					}
					startGetCarNaviMaster();
				}
			}
		} else {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
	}

	/**
	 * 所有車リスト取得結果を処理する。<br>
	 *
	 * @param manager
	 *            所有車リスト取得結果.
	 */
	private void chkResMyCarList(MyCarListManager manager) {
		// Stores the owned-car list and decides which product owner ID this login uses before the
		// car-navi master is fetched.
		zLog.d(TAG, "******** [所有車リスト取得] ReceiveEvent");
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();

		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			logMyCarListRes(manager);

			// Set before the product owner ID is chosen, so the loop below reads the fresh list.
			InpLocalData.getInstance().setPersonCarInfos(manager.getPersonCarList());

			zLog.d(TAG, "appChain.getProductOwnId() : " + appChain.getProductOwnId());
			// A product owner ID from the external link takes priority over any stored or server
			// value.
			if (appChain.getProductOwnId() != null) {
				zLog.d(TAG, "appChain.isUserChanged() : " + appChain.isUserChanged());
				// With a "memberAttribute" extra of 1, a car change is flagged only when the
				// intent's "productOwnId" differs from the linked one; a missing extra or a match
				// means no change. Any other value always flags a change.
				int memberAttribute = getIntent().getIntExtra("memberAttribute", 0);
				zLog.d(TAG, "memberAttribute : " + memberAttribute);
				if (memberAttribute == 1) {
					String productOwnId = getIntent().getStringExtra("productOwnId");
					zLog.d(TAG, "getIntent().getStringExtra(\"productOwnId\") : " + getIntent().getStringExtra("productOwnId"));
					if (productOwnId != null && !productOwnId.equals(appChain.getProductOwnId())) {
						isAppChainWithCarChange = true;
					} else {
						isAppChainWithCarChange = false;
					}
				} else {
					// For example, an extra of 0, the default when absent, always counts as a car
					// change.
					isAppChainWithCarChange = true;
				}
				zLog.d(TAG, "isAppChainWithCarChange : " + isAppChainWithCarChange);

				// The linked ID is moved into InpLocalData and cleared from appChain, so a later
				// car list does not apply it again.
				InpLocalData.getInstance().setProductOwnId(appChain.getProductOwnId());
				appChain.setProductOwnId(null);
			} else {
				zLog.d(TAG, "InpLocalData.getInstance().getProductOwnId() : " + InpLocalData.getInstance().getProductOwnId());
				// Without a linked ID, a stored ID is kept as is; only an empty store takes the
				// server's default.
				if (InpLocalData.getInstance().getProductOwnId() == null) {
					InpLocalData.getInstance().setProductOwnId(manager.getProductOwnId());
					int size = manager.getPersonCarList().size();
					for (int i = 0; i < size; i++) {
						// The first car whose display flag is "1" overrides the server default;
						// with no such car the default stays.
						if (manager.getPersonCarList().get(i).getDisplayFlg().equals("1")) {
							InpLocalData.getInstance().setProductOwnId(manager.getPersonCarList().get(i).getProductOwnId());
							break;
						}
					}
				}
			}

			// InpLocalDataに値をセット
			InpLocalData.getInstance().flush(getApplicationContext());

			// 所有カーナビマスタ取得
			startGetCarNaviMaster();
		} else {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
	}

	/**
	 * 所有カーナビマスタ結果を処理する。<br>
	 *
	 * @param manager
	 *            所有カーナビマスタ取得結果.
	 */
	private void chkResCarNaviMaster(CarNaviMasterManager manager) {
		// Stores the car-navi list and derives which remote feature the first navi supports.
		zLog.d(TAG, "******** [所有カーナビマスタ取得] ReceiveEvent");
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();

		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			logCarNaviMasterRes(manager);

			// Only the first entry is used by canNaviCooperation; an empty list throws there, and
			// receiveFramework's catch ends the attempt.
			List<TaldevoCarNaviMaster> carnaviList = manager.getCarnaviList();

			InpLocalData.getInstance().setCarnaviList(carnaviList);
			// リモート種別の保存
			naviCooperationType navicoopType = canNaviCooperation(carnaviList);

			// Exactly one of the two flags is set, or neither; remote list wins when both would
			// apply.
			if (navicoopType == naviCooperationType.RemoteList) {
				InpLocalData.getInstance().setRemoteList(true);
				InpLocalData.getInstance().setRemoteSpot(false);
			} else if (navicoopType == naviCooperationType.RemoteSpot) {
				InpLocalData.getInstance().setRemoteList(false);
				InpLocalData.getInstance().setRemoteSpot(true);
			} else {
				InpLocalData.getInstance().setRemoteList(false);
				InpLocalData.getInstance().setRemoteSpot(false);
			}

			// Stored before the member info request, so the flags are in place when later screens
			// read them.
			InpLocalData.getInstance().flush(getApplicationContext());

			// 会員情報取得
			startGetUserInfo();
		} else {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
	}

	/**
	 * 会員情報取得結果を処理する。<br>
	 *
	 * @param manager
	 *            会員情報取得マネージャー.
	 */
	private void chkResUserInfo(UserInfoManager manager) {
		// Converts the home position from the server to the Japanese datum before storing it, then
		// moves on to the owned-car info.
		zLog.d(TAG, "******** [会員情報取得] ReceiveEvent");
		// --------------------------------------
		// [05 - 会員情報取得] レスポンス処理
		// --------------------------------------
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();

		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			logUserInfoRes(manager);

			String homeLatitude = manager.getUserHomeInfo().getHomeLatitude();
			String homeLongitude = manager.getUserHomeInfo().getHomeLongitude();
			// The coordinates arrive as strings; a value that cannot be parsed throws, and
			// receiveFramework's catch ends the attempt.
			double homeLatitudeD = Double.parseDouble(homeLatitude);
			double homeLongitudeD = Double.parseDouble(homeLongitude);
			// 世界測地系→日本測地系変換
			BigDecimal[] japan = FwConnectUtility.world2Tokyo(new BigDecimal(homeLatitudeD), new BigDecimal(homeLongitudeD));

			zLog.d("convertTest", "worldLat = " + manager.getUserHomeInfo().getHomeLatitude());
			zLog.d("convertTest", "worldLat = " + manager.getUserHomeInfo().getHomeLongitude());

			// world2Tokyo returns latitude at index 0 and longitude at index 1.
			double japanLatD = japan[0].doubleValue();
			double japanLonD = japan[1].doubleValue();

			// The converted values replace the originals in the manager's home info object, which
			// is what gets stored.
			manager.getUserHomeInfo().setHomeLatitude(String.valueOf(japanLatD));
			manager.getUserHomeInfo().setHomeLongitude(String.valueOf(japanLonD));

			zLog.d("convertTest", "japanLat = " + String.valueOf(japanLatD));
			zLog.d("convertTest", "japanLon = " + String.valueOf(japanLonD));

			// Only the converted position is saved; the original values are kept in the log lines
			// above.
			InpLocalData.getInstance().setUserHome(manager.getUserHomeInfo());
			InpLocalData.getInstance().flush(getApplicationContext());
			startGetMyCarInfo();
		} else {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
	}

	/**
	 * 所有車情報取得結果を処理する。
	 *
	 * @param manager
	 *            所有車情報取得結果.
	 */
	private void chkResMyCarInfo(MyCarInfoManager manager) {
		// Unlike the other steps, an error code other than network or timeout is accepted as long
		// as a car list came back.
		zLog.d(TAG, "******** [所有車情報取得] ReceiveEvent");
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();

		// --------------------------------------
		// [06 - 所有車情報] レスポンス処理 分岐
		// ---------------------------------------
		// ネットワーク接続不可
		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode) {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);

		}
		// タイムアウト
		else if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkConnectionTimeoutErrorCode) {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
		// 所有車情報取得に失敗
		else if (errCode != TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess && manager.getCarInfoList() == null) {
			// 共通処理
			receiveEventErrorHandling(errCode, manager);
		}
		// 成功時
		else {
			// Reached on success, or on an error that still returned a car list.
			logGetMyCarInfoRes(manager);

			// The image ID below comes from the first car; an empty list throws there and
			// receiveFramework's catch ends the attempt.
			InpLocalData.getInstance().setCarInfoList(manager.getCarInfoList());

			Bitmap recentMyCarImage = InpLocalData.getInstance().getMyCarImage();
			Bitmap myCarImageFromRes = manager.getMyCarImage();

			// An image already cached is kept; a different image from the server goes into the
			// "Sub" slots beside it.
			if (recentMyCarImage != null) {
				// sameAs compares size, format and pixels, so an identical picture leaves the
				// stored values untouched.
				if (!recentMyCarImage.sameAs(myCarImageFromRes)) {
					InpLocalData.getInstance().setMyCarImageSub(myCarImageFromRes);
					InpLocalData.getInstance().setMyCarImageIdSub(manager.getCarInfoList().get(0).getImageId());
				}
			} else {
				// With nothing cached, the server image and its ID become the main ones.
				InpLocalData.getInstance().setMyCarImage(myCarImageFromRes);
				InpLocalData.getInstance().setMyCarImageId(manager.getCarInfoList().get(0).getImageId());
			}

			TaldevoUserInfoAttribute loginMemberAttribute = InpLocalData.getInstance().getMemberAttribute();
			// マスターIDでない場合は自分の車情報を設定
			if (loginMemberAttribute != TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId) {
				// Non-master IDs use the first car as their own car; master IDs choose from the
				// owned-car list instead.
				setMyCarInfo(manager.getCarInfoList().get(0));
			}
			InpLocalData.getInstance().flush(getApplicationContext());

			// プッシュ通知登録
			zLog.d(TAG, "******** [06 - Push通知登録] 開始");
			// The chain goes on to push registration, which may lead to the accounting step.
			startPushBroadcaset();
		}
	}

	/**
	 * アプリ情報取得結果を処理する。<br>
	 *
	 * @param manager
	 *            アプリ情報取得マネージャー.
	 */
	private void chkResAppInfo(AppInfoManager manager) {
		// Handles the notice requests started from the notice button, pairing two successful
		// answers through the static fields.
		zLog.d(TAG, "******** [アプリ情報] ReceiveEvent");
		boolean isErrorExist = false;

		// --------------------------------------
		// [06 - アプリ情報] レスポンス処理
		// --------------------------------------
		TaldevoFrameworkErrorCode errCode = manager.getErrorCode();
		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			if (!isGetResAppInfo1) {
				isGetResAppInfo1 = true;
				// The first success keeps status, API key and notices; if nothing is unread, the
				// "nothing new" dialog is shown and both flags reset, so no second answer is
				// awaited.
				appInfoResStatus = manager.getStatus(); // ステータス
				appInfoResOutXAppMsgApiKey = manager.getOutXAppMsgApiKey(); // メッセージAPIキー
				appInfoResAppInfos = manager.getAppInfos(); // アプリお知らせ情報群
				// 未読のお知らせがない場合
				if (appInfoResStatus != TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadYes) {

					// ブロッカを解除
					blocker.clearLock();

					// お知らせなしのダイアログを表示
					showDialog(ERROR_DIALOG_TYPE_00, "", getString(R.string.msg_gdl002_nothing_new_app_info));

					// フラグ初期化
					isGetResAppInfo1 = false;
					isGetResAppInfo2 = false;
				}
			} else {
				// The second success only marks the pair as complete; the first answer's data is
				// used below.
				isGetResAppInfo2 = true;
			}
		} else {
			// ダイアログ表示
			isErrorExist = true;
		}

		// Runs only once both answers have arrived.
		if ((isGetResAppInfo2)) {
			// ブロッカを解除
			blocker.clearLock();
			zLog.d(TAG, "******** [アプリ情報] アプリ情報取得    ：" + appInfoResStatus);
			zLog.d(TAG, "******** [アプリ情報] アプリ情報既読    ：" + manager.getStatus());
			zLog.d(TAG, "******** [アプリ情報] メッセージAPIキー ：" + maskSecret(appInfoResOutXAppMsgApiKey));

			// 未読のお知らせがある場合
			if (appInfoResStatus == TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadYes) {

				// Marks that unread notices were found, so the next "nothing new" answer is not
				// shown once.
				isDispAppInfo = true;

				// アプリ情報を保存する
				InpLocalData.getInstance().setOutXAppMsgApiKey(appInfoResOutXAppMsgApiKey);
				InpLocalData.getInstance().flush(getApplicationContext());

				// お知らせダイアログを表示
				if (!dialog_disp_flag) {
					// With notices, the dialog activity is launched only if no notice dialog is
					// already open; a null list gives the "nothing new" dialog instead.
					if (appInfoResAppInfos != null) {
						int infoCount = appInfoResAppInfos.size();

						zLog.d(TAG, "***** size = " + infoCount);
						// アプリお知らせ情報群を出力
						for (int index = 0; index < infoCount; index++) {
							zLog.d(TAG, "******** [アプリ情報 - " + (index + 1) + "] 題名              ：" + appInfoResAppInfos.get(index).getTitle());
							zLog.d(TAG, "******** [アプリ情報 - " + (index + 1) + "] 本文              ：");
							zLog.d(TAG, "******** [アプリ情報 - " + (index + 1) + "]" + appInfoResAppInfos.get(index).getContent());
							zLog.d(TAG, "******** [アプリ情報 - " + (index + 1) + "] 公開開始日        ：" + Utility.formatDateStringToYYYYMMDD(appInfoResAppInfos.get(index).getStartDate()));
						}
						// Each notice is flattened into three strings, title, content and start
						// date, so two notices give a list of six and a size of 6.
						Intent i = new Intent(this, InpMsgc004Dialog.class);

						// 1件につき題名・本文・公開開始日の3要素
						int size = infoCount * 3;

						i.putExtra("size", size);

						ArrayList<String> list = new ArrayList<String>();
						for (int j = 0; j < infoCount; j++) {
							// 題名
							list.add(appInfoResAppInfos.get(j).getTitle());
							// 本文
							list.add(appInfoResAppInfos.get(j).getContent());
							// 公開開始日
							list.add(Utility.formatDateStringToYYYYMMDD(appInfoResAppInfos.get(j).getStartDate()));
						}
						i.putStringArrayListExtra("list", list);

						i.putExtra("didPushedAppInfoButton", true);
						// REQUEST_CODE 1 has no case in onActivityResult, so the result of this
						// dialog is not handled here.
						startActivityForResult(i, REQUEST_CODE);
						// While set, startCheck will not leave this screen.
						dialog_disp_flag = true;
					} else {
						// お知らせなしのダイアログを表示
						showDialog(ERROR_DIALOG_TYPE_00, "", getString(R.string.msg_gdl002_nothing_new_app_info));

					}
				}
			} else {
				// The "nothing new" dialog is skipped once right after unread notices were shown.
				if (!isDispAppInfo) {
					// ダイアログ表示
					showDialog(ERROR_DIALOG_TYPE_00, "", getString(R.string.msg_gdl002_nothing_new_app_info));
				} else {
					isDispAppInfo = false;
				}
			}

			// 「お知らせ」リクエスト結果フラグを初期化
			isGetResAppInfo1 = false;
			// Reset after every completed pair, so the next tap of the notice button starts a
			// fresh pair.
			isGetResAppInfo2 = false;
		} else {
			// An error while waiting for the pair is reported with a type 02 dialog, and the pair
			// is reset.
			if (isErrorExist) {
				zLog.d(TAG, "response error");
				// ブロッカを解除
				blocker.clearLock();

				// 共通処理
				receiveEventErrorHandling(manager.getErrorCode(), manager);

				// 「お知らせ」リクエスト結果フラグを初期化
				isGetResAppInfo1 = false;
				isGetResAppInfo2 = false;
			}
		}

	}

	/**
	 * 課金情報取得結果を処理する。<br>
	 */
	private void chkResAccounting(AccountingManager accountingManager) {
		// Handles all three accounting request types: the initial check, the registration of a
		// purchase and the start-of-use notice.
		zLog.d(TAG, "chkRes manager.getStatus()    = " + accountingManager.getStatus());
		zLog.d(TAG, "chkRes manager.getErrorCode() = " + accountingManager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg()  = " + accountingManager.getErrorMsg());

		TaldevoFrameworkErrorCode errCode = accountingManager.getErrorCode();

		if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 課金情報を保存する

			AccountingInfo accountingInfo = accountingManager.getAccountingInfo();
			// The accounting info is saved and marked as fetched before the request type is
			// examined, so every successful answer updates it.
			InpLocalData.getInstance().setAccountingInfo(accountingInfo);

			InpLocalData.getInstance().setaccountingInfoGetResult(true);

			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

			// リクエスト種別毎の処理
			TaldevoAccountingManagementRequestType type = accountingManager.getDemandOperation();
			// The check and registration cases return early because the billing flow will call
			// startCheck later; the start-of-use case and the error branch fall through to
			// startCheck below.
			switch (type) {
			case TaldevoAccountingManagementRequestTypeCheck:
				zLog.d(TAG, "1 is " + InpLocalDataControl.getInstance().getAccountingServiceAvailable("1"));
				zLog.d(TAG, "2 is " + InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"));

				// When services "1" and "2" are both available, no purchase needs registering and
				// only the start-of-use notice is sent.
				if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("1") && InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")) {
					startRightStatus();

					return;
				} else {
					// 課金設定、オブジェクト作成
					Purchasev3.getInstance().setListener(this);
					// Otherwise billing is set up; its results come back through
					// onReceivePurchase, and the listener given here only logs updates.
					Purchasev3.getInstance().startPurchaseSetup(this, new PurchasesUpdatedListener() {

						@Override
						public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
							zLog.d(TAG, "onPurchasesUpdated");

						}
					});
					return;
				}
			// A registered purchase is then consumed; reqPurchaseItemConsumeFinished picks the
			// next purchase or finishes.
			case TaldevoAccountingManagementRequestTypeReg:
				IapSendLogFile.getInstance().write("Purchase register response status:" + accountingManager.getStatus());
				// reqPurchase is the item startPurchaseReg chose for this registration.
				Purchasev3.getInstance().reqPurchaseItemConsume(reqPurchase);
				return;
			// The start-of-use answer ends the billing flow and continues to startCheck.
			case TaldevoAccountingManagementRequestTypeUseStartEnd:
				break;
			// Other request types are logged and the accounting result is marked as not fetched
			// before startCheck.
			default:
				IapSendLogFile.getInstance().write("Purchase response status:" + accountingManager.getStatus());
				IapSendLogFile.getInstance().write("Purchase register response error code:" + accountingManager.getErrorCode());
				IapSendLogFile.getInstance().write("Purchase register response msg:" + accountingManager.getErrorMsg());
				InpLocalData.getInstance().setaccountingInfoGetResult(false);
			}
		} else {
			// Failed accounting answers do not stop the login: the result is marked as not fetched
			// and startCheck still runs.
			IapSendLogFile.getInstance().write("Purchase response status:" + accountingManager.getStatus());
			IapSendLogFile.getInstance().write("Purchase register response error code:" + accountingManager.getErrorCode());
			IapSendLogFile.getInstance().write("Purchase register response msg:" + accountingManager.getErrorMsg());
			InpLocalData.getInstance().setaccountingInfoGetResult(false);
			zLog.d(TAG, "response error");
		}
		// startCheck still returns without leaving the screen while a notice dialog is open.
		startCheck();

	}

	/**
	 * 自分の車情報を設定する。<br>
	 *
	 * @param src
	 */
	private void setMyCarInfo(TaldevoMyCarInfo src) {
		// Copies the fields of the first owned car into a PersonCarInfo and stores it as this
		// user's own car; a null car leaves the stored one unchanged.
		if (src != null) {
			PersonCarInfo dst = new PersonCarInfo();

			// The current login ID is used as the car's old ID.
			dst.setOldId(InpLocalData.getInstance().getLoginId());
			dst.setCarId(String.valueOf(src.getCarId()));
			dst.setCarName(src.getCarName());
			dst.setPicUrl1(src.getPicUrl1());
			dst.setCarNickname(src.getCarNickname());
			dst.setManufName(src.getManufName());
			dst.setCarKatasiki(src.getCarKatasiki());
			dst.setGrade(src.getGrade());
			dst.setKudoukei(String.valueOf(src.getKudoukei()));
			dst.setHaikiryou(String.valueOf(src.getHaikiryou()));
			dst.setTransmission(String.valueOf(src.getTransmission()));
			dst.setNavi3(src.getNavi3());
			dst.setTorokuYd(String.valueOf(src.getTorokuYd()));
			dst.setRegistrationNumber(src.getRegistrationNumber());
			dst.setLastOdometer(String.valueOf(src.getLastOdometer()));

			InpLocalData.getInstance().setMyCarInfo(dst);
		}
	}

	// 会員情報修正のwebviewを表示する
	private void disp_webView(String userInfoUrl, boolean mailFlag) {
		// The request code tells onActivityResult what to do afterwards: 158 for the old
		// mail-address member resumes the login, 12345 clears the form.
		int REQUEST_WEBVIEW_LOGIN;
		if (!mailFlag) {
			REQUEST_WEBVIEW_LOGIN = 12345;
		} else {
			REQUEST_WEBVIEW_LOGIN = 158;
		}


		// A null or empty URL opens nothing, and the login stays stopped with the screen unlocked.
		if (userInfoUrl != null && userInfoUrl.length() > 0) {

			// webView表示
			Intent intent = new Intent(getApplication(), LoginWebViewActivity.class);
			intent.putExtra("LoginWebView_URL", userInfoUrl);
			intent.putExtra("LoginWebView_ID_Description", true);
			intent.putExtra("LoginWebView_TITLE", "taldevo LINC");

			intent.putExtra("LoginWebView_REQUEST_CODE", REQUEST_WEBVIEW_LOGIN);
			// The request code is also passed as an extra so the webview can report it back.
			startActivityForResult(intent, REQUEST_WEBVIEW_LOGIN);
		}
	}

	// ***********************************************************************************
	// [その他処理]
	// ***********************************************************************************

	/**
	 * ログに出力する秘密情報を伏せる。<br>
	 *
	 * @param value
	 *            秘密情報.
	 * @return 伏せ字（nullの場合はnull）
	 */
	private static String maskSecret(Object value) {
		// Non-null values always become four asterisks, so the log shows whether a secret is
		// present without its content; null stays null.
		return value == null ? null : "****";
	}

	/**
	 * InpLocalDataの中身をDebugLogに出力する。
	 *
	 */
	private void dispInpLocalData() {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			// With isDebug false this returns before the re-login snapshot below, so the snapshot
			// is taken only in debug mode.
			return;
		}
		// Secret values are masked; IDs, URLs and other fields are logged as they are.
		zLog.d(TAG, "******** [InpLocalData] LoginId         ：" + InpLocalData.getInstance().getLoginId());
		zLog.d(TAG, "******** [InpLocalData] Password        ：" + maskSecret(InpLocalData.getInstance().getPassword()));
		zLog.d(TAG, "******** [InpLocalData] TerminalId      ：" + InpLocalData.getInstance().getTerminalId());
		zLog.d(TAG, "******** [InpLocalData] SessionKey      ：" + maskSecret(InpLocalData.getInstance().getSessionKey()));
		zLog.d(TAG, "******** [InpLocalData] WebAppKey       ：" + maskSecret(InpLocalData.getInstance().getWebAppKey()));
		zLog.d(TAG, "******** [InpLocalData] WebAppUrl       ：" + InpLocalData.getInstance().getWebAppUrl());
		zLog.d(TAG, "******** [InpLocalData] MemberAttribute ：" + InpLocalData.getInstance().getMemberAttribute());
		zLog.d(TAG, "******** [InpLocalData] UserDivision    ：" + InpLocalData.getInstance().getUserDivision());
		zLog.d(TAG, "******** [InpLocalData] LinkUrl         ：" + InpLocalData.getInstance().getLinkUrl());
		zLog.d(TAG, "******** [InpLocalData] ServiceEndDate  ：" + InpLocalData.getInstance().getServiceEndDate());
		zLog.d(TAG, "******** [InpLocalData] HtcFlag         ：" + InpLocalData.getInstance().getHtcFlag());
		zLog.d(TAG, "******** [InpLocalData] personCarInfos  ：" + InpLocalData.getInstance().getPersonCarInfos());
		zLog.d(TAG, "******** [InpLocalData] productOwnId    ：" + InpLocalData.getInstance().getProductOwnId());
		zLog.d(TAG, "******** [InpLocalData] carnaviList     ：" + InpLocalData.getInstance().getCarnaviList());
		zLog.d(TAG, "******** [InpLocalData] userHome        ：" + InpLocalData.getInstance().getUserHome());
		zLog.d(TAG, "******** [InpLocalData] carInfoList     ：" + InpLocalData.getInstance().getCarInfoList());
		zLog.d(TAG, "******** [InpLocalData] outXAppMsgApiKey：" + maskSecret(InpLocalData.getInstance().getOutXAppMsgApiKey()));

		zLog.d(TAG, "******** [InpLocalData] getAppLunchCnt  ：" + InpLocalData.getInstance().getAppLunchCnt());
		// Accounting details are logged by a separate method with the same debug guard.
		dispInpLocalData_AccountingInfo();

		// 再ログイン用にログイン情報を保持する
		BaseWebviewActivity Webviewactivity = new BaseWebviewActivity();
		// While no re-login is pending, the current ID and password are copied into
		// BaseWebviewActivity for a later re-login; during a re-login the saved values are only
		// logged.
		if (Webviewactivity.reLogin_intent == 0) {
			Webviewactivity.save_userid = InpLocalData.getInstance().getLoginId();
			Webviewactivity.save_password = InpLocalData.getInstance().getPassword();
		} else {
			zLog.d("relogin1", "reLogin root save_userid:" + Webviewactivity.save_userid + "  save_password:" + maskSecret(Webviewactivity.save_password));
		}
	}

	/**
	 * InpLocalDataの中のAccountingInfoをDebugLogに出力する。
	 *
	 */
	private void dispInpLocalData_AccountingInfo() {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			// Logs services, tickets and ticket totals, printing "no data" for each missing list.
			return;
		}
		// 課金情報を取り出す
		AccountingInfo accountingInfo = InpLocalData.getInstance().getAccountingInfo();

		// A missing AccountingInfo is logged once and nothing else is printed.
		if (accountingInfo != null) {
			// サービス利用可否情報
			List<TaldevoService> services = accountingInfo.getServices();

			if (services != null) {
				for (int i = 0; i < services.size(); i++) {
					TaldevoService shohin = services.get(i);

					zLog.d(TAG, "******** [InpLocalData][AccountingInfo] service          : " + i);
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   service_id     : " + shohin.getServiceId());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   available      : " + shohin.getServiceAvailableType());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   start_date     : " + shohin.getStartDate());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   available_date : " + shohin.getAvailableDate());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   reason         : " + shohin.getReason());
				}
			} else {
				zLog.d(TAG, "******** [InpLocalData][AccountingInfo] service          : no data");
			}

			// チケット購入情報
			List<TaldevoTicket> tickets = accountingInfo.getTickets();

			if (tickets != null) {
				for (int i = 0; i < tickets.size(); i++) {
					TaldevoTicket ticket = tickets.get(i);

					zLog.d(TAG, "******** [InpLocalData][AccountingInfo] ticket           : " + i);
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   ticket_id      : " + ticket.getTicketId());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   service_id     : " + ticket.getServiceId());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   item_id        : " + ticket.getItemId());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   month          : " + ticket.getMonth());
				}
			} else {
				zLog.d(TAG, "******** [InpLocalData][AccountingInfo] ticket           : no data");
			}

			// チケット購入数
			List<TaldevoTicketTotal> ticketTotals = accountingInfo.getTicketTotals();

			if (ticketTotals != null) {
				for (int i = 0; i < ticketTotals.size(); i++) {
					TaldevoTicketTotal ticketTotal = ticketTotals.get(i);

					zLog.d(TAG, "******** [InpLocalData][AccountingInfo] ticket_total     : " + i);
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   service_id     : " + ticketTotal.getServiceId());
					zLog.d(TAG, "******** [InpLocalData][AccountingInfo]   month          : " + ticketTotal.getMonth());
				}
			} else {
				zLog.d(TAG, "******** [InpLocalData][AccountingInfo] ticket_total     : no data");
			}
		} else {
			zLog.d(TAG, "******** [InpLocalData][AccountingInfo] no data");
		}
	}

	/**
	 * ログイン処理を完了し、次画面へ遷移する。
	 */
	public void startCheck() {
		// Collected logs are sent before the decision to leave, even when the notice dialog blocks
		// the exit.
		SendLogFile.getInstance().sendLogAll();
		zLog.d(TAG, "startCheck() start");
		// An open notice dialog blocks the exit entirely; the screen stays until something calls
		// this again.
		if (!dialog_disp_flag) {
			// ログイン処理完了

			zLog.d(TAG, "******** [LoginActivity] end");
			// InpLocalDataの確認
			dispInpLocalData();
			// The screen is unlocked and marked as logged in before the next activity starts.
			blocker.clearLock();
			isLoginRunning = false;
			// ログイン状態をセット
			InpLocalData.getInstance().setIsLogin(true);

			InpLocalData.getInstance().flush(getApplicationContext());

			// 利用規約を既読済みかどうか
			boolean isTermsAgreed = isDispAttention();

			// ガイドモードを設定する
			PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_GUIDE_MODE_KEY);

			zLog.d(TAG, "isAppChainWithCarChange : " + isAppChainWithCarChange);

			// The main screen opens when the terms count as read or when DAActionManager reports a
			// DA login connection; otherwise the terms screen opens.
			if (isTermsAgreed || DAActionManager.getInstance().isdaLoginConnect()) {
				// メイン画面を表示する
				DAActionManager.getInstance().setKeepOnDACon(true);
				Intent serviceLoginIntent = new Intent(this, MainActivity.class);
				// Both targets receive the car-change flag under the same extra name.
				serviceLoginIntent.putExtra("isAppChainWithCarChange", isAppChainWithCarChange);
				startActivity(serviceLoginIntent);
			} else {
				// 利用規約画面を表示する
				Intent serviceLoginIntent = new Intent(this, LoginAttentionActivity.class);
				serviceLoginIntent.putExtra("isAppChainWithCarChange", isAppChainWithCarChange);
				startActivity(serviceLoginIntent);
			}

			// The login screen always closes once the next screen is started.
			finish();
		}
	}

	// ###########################################
	// ライフサイクル
	// ###########################################
	@Override
	protected void onRestart() {
		super.onRestart();
		zLog.d("☆onRestart");

	}

	@Override
	protected void onStart() {
		super.onStart();
		zLog.d("Start");
		zLog.d("★☆onStart");

	}

	@Override
	protected void onResume() {

		super.onResume();

		zLog.d("Start");
		zLog.d("☆onResume");

		// アプリがPlayStoreから戻ってきた場合
		if (isPlayStore) {

			// Coming back from the store page restarts the app from the splash screen, so the
			// version is checked again.
			isPlayStore = false;

			loginRetryForSilentLogin();
		} else {

			// IDとパスワードの入力欄存在チェック
			CustomEditText editId = (CustomEditText) findViewById(R.id.login_id);
			CustomEditText editPwd = (CustomEditText) findViewById(R.id.login_password);
			Button loginclearId = (Button) findViewById(R.id.btn_clear_login_id);
			Button loginclearPwd = (Button) findViewById(R.id.btn_clear_login_pass);
			// The null checks let this run on the silent layout, where these views are not found.
			if (loginclearId != null && loginclearPwd != null && editId != null && editPwd != null) {
				// IDとパスワードのフォーカスを外しておく
				editId.clearFocus();
				editPwd.clearFocus();

				loginclearId.setVisibility(Button.INVISIBLE);
				loginclearPwd.setVisibility(Button.INVISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		zLog.d("onPause");

	}

	@Override
	protected void onStop() {
		super.onStop();
		zLog.d("onStop");
	}

	@Override
	protected void onDestroy() {
		try {
			// Exceptions during teardown are swallowed so a failure in the billing disposal cannot
			// break the destroy.
			super.onDestroy();
			// The static instance is kept when this screen started a replacement LoginActivity,
			// because that replacement's onCreate has already stored itself there.
			if (!login_view_disp_flag) {
				loginInstance = null;

			}

			// Billing is disposed on every destroy, including a replaced login screen.
			Purchasev3.getInstance().disposePurchase();
			zLog.d("onDestroy");
		} catch (Exception e) {
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		zLog.d("onLowMemory");
	}

	/**
	 * 外部からの起動要求を処理する。<br>
	 * <br>
	 *
	 * @param intent
	 *            intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		zLog.d("external: " + intent);
		zLog.d("onNewIntent(" + intent + ")");
		// Only intents with a data URI are handled; the URI host selects login, logout or back.
		if (intent == null) {
			return;
		}

		Uri data = intent.getData();
		if (data == null) {
			return;
		}

		String sessionKey = null;

		// The URI is recorded in ExternalStartModel before its host is examined, even for hosts
		// handled as no-ops.
		ExternalStartModel.getInstance().setExternalStartParams(data, true);

		String host = data.getHost();
		// For "login", a stored session other than the "No Data" marker means an account is
		// already signed in, so the account dialog is shown and nothing is changed.
		if ("login".equals(host)) {
			String strSession = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);
			if (strSession != null && !"No Data".equals(strSession)) {
				showAcountDialog();
				return;
			} else {
				// ログイン
				sessionKey = data.getQueryParameter("session_key");
				// Without a non-empty session_key query parameter the request is dropped.
				if (sessionKey == null || sessionKey.length() <= 0) {
					return;
				}
				PreferenceModel.sharedManager().writeStringData(sessionKey, PreferenceModel.URLSCHEME_KEY);
				// The session key is stored first, then HirozeModel fetches the user info; the
				// listener given here ignores the item data.
				HirozeModel.getInstance().setPurchaseItemDataListener(new PurchaseItemDataListener() {

					@Override
					public void onPurchaseItemDataGet(int result, PurchaseItemData type) {

					}
				});
				// 認証アカウント情報を取得する
				HirozeModel.getInstance().setCheckItemFromOnNewIntent(true);
				HirozeModel.getInstance().startGetUserInfo();
			}

		} else if ("logout".equals(host)) {
			// ログアウト
			PreferenceModel.sharedManager().writeStringData("No Data", PreferenceModel.URLSCHEME_KEY);
			// Logout writes the "No Data" marker that the login branch treats as no session, and
			// clears the member ID.
			HirozeModel.getInstance().setMemberID("");
		} else if ("back".equals(host)) {
			// 閉じる ログアウトは行わない
		}
	}

	private void showAcountDialog() {

		// Shows a non-cancelable OK dialog with a fixed failure title and message; only the OK
		// button closes it.
		final Dialog _dialog = new Dialog(this);
		// requestFeature must come before setContentView, which Android requires for window
		// features.
		_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_dialog.setContentView(R.layout.dialog_ok);
		_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView title = (TextView) _dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		title.setText(R.string.dialog_tag_login_failure_title);

		// ダイアログ表示
		TextView mainText = (TextView) _dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
		mainText.setText(R.string.dialog_tag_login_failure_msg2);

		// OKボタン
		final Button okButton = (Button) _dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_dialog.dismiss();
				}
			});
		}

		_dialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside touch closes the dialog.
		_dialog.setCancelable(false);
		_dialog.show();
	}

	private void showOkDialog(final String title, final String mainText, final OkDialogListener ok) {

		// Same dialog layout as showAcountDialog with caller-given texts; the OK button dismisses
		// first and then calls the listener, which may be null.
		final Dialog _dialog = new Dialog(this);
		_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_dialog.setContentView(R.layout.dialog_ok);
		_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView titleText = (TextView) _dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		titleText.setText(title);

		// ダイアログ表示
		TextView mainTextView = (TextView) _dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
		mainTextView.setText(mainText);

		// OKボタン
		final Button okButton = (Button) _dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_dialog.dismiss();
					// The listener runs after dismiss, so it can show another dialog without the
					// old one on top.
					if (ok != null) {
						ok.onOkButtonClick();
					}
				}
			});
		}

		_dialog.setCanceledOnTouchOutside(false);
		_dialog.setCancelable(false);
		_dialog.show();
	}

	/**
	 * Callback for the OK button of showOkDialog.
	 */
	interface OkDialogListener {
		void onOkButtonClick();
	}

	// ---------------------------------------
	// Activityのイベント通知
	// ---------------------------------------
	/**
	 * イベント通知をするコントローラーから、イベントリスナを設定する。<br>
	 * <br>
	 *
	 * @param listener
	 *            リスナ。nullの場合は登録解除として利用する。
	 */
	public void setEventKeyListener(EventKeyListener listener) {
		zLog.d("Start " + this);
		// Passing null removes the listener, the same as removeEventKeyListener.
		actionListener = listener;
	}

	/**
	 * イベント通知をするコントローラーから、イベントリスナを解除する。<br>
	 * <br>
	 */
	public void removeEventKeyListener() {
		zLog.d("Start");
		actionListener = null;
	}

	/**
	 * キー押下イベント発生時のイベントを追加。<br>
	 * <br>
	 *
	 * @param event
	 *            イベント
	 * @return もしイベントの処理が完了したら true を返す。もしさらに次のイベントリスナで処理を実行したい場合は、 false
	 *         を返し、基本のイベント処理を実行させる。
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Action 0 is a key-down; while a login request is running the back key is swallowed so
		// the screen cannot be left mid-chain.
		zLog.d("Start " + this);
		// ログイン処理中は戻るキーを無効にする
		if (event.getAction() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK && isLoginRunning) {
			return true;
		}

		// A listener that returns true consumes the key; otherwise normal dispatch runs.
		if (actionListener != null) {
			if (true == actionListener.onKeyEvent(event)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event); // 基本処理実行
	}

	/**
	 * 画面タッチ処理をリスナへ通知する。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the listener first and fall back to the default handling when it does not
		// consume them.
		if (actionListener != null) {
			if (true == actionListener.onTouchEvent(event)) {
				return true;
			}
		}
		return super.onTouchEvent(event); // 基本処理実行
	}

	/**
	 * ListViewの選択項目が変更されたことを通知する。<br>
	 * <br>
	 *
	 * @param listViewID
	 *            ListViewのID.
	 * @param position
	 *            ListViewのポジション.
	 * @param isCheck
	 *            チェック状況.
	 */
	public void onListViewEvent(int listViewID, int position, boolean isCheck) {

		// Forwarded only while a listener is registered; the event is dropped otherwise.
		if (actionListener != null) {
			actionListener.onListViewEvent(listViewID, position, isCheck);
		}
	}

	/**
	 * 端末の設定が変更されたときに呼び出される。<br>
	 *
	 * @param newConfig
	 *            The new device configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		zLog.d("Start");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * ブラウザで開く。<br>
	 * <br>
	 *
	 * @param str
	 *            URL.
	 */
	public void openBrowser(String str) {
		// The string is parsed as a URI and handed to any app that can view it.
		Uri uri = Uri.parse(str);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * FragmentResultをセットする<br>
	 * <br>
	 *
	 * @param result
	 *            FragmentResult.
	 */

	public void SetFragmentResult(FragmentResult result) {
		// Stores the result object that GetFragmentResult returns.
		mFragmentResult = result;

	}

	/**
	 * コールバックインターフェース取得<br>
	 * <br>
	 *
	 */

	public ZdcCallback getCallback() {
		return mCallback;
	}

	/**
	 * Fragmentのスタック番号を返す<br>
	 * <br>
	 *
	 */

	public int getFragmentNo() {
		return fragmentNo;
	}

	public void setFragmentNo(int no) {
		fragmentNo = no;
	}

	/**
	 * コールバックインターフェースを設定し、コントローラーからスタック番号を取得する<br>
	 * <br>
	 *
	 */

	public void setCallback(ZdcCallback callback, AbstractFragmentController ctl) {
		// The controller's arguments must hold "KEY_STACK_NO"; a null controller resets the stack
		// number to 0.
		mCallback = callback;
		if (ctl == null) {
			fragmentNo = 0;
		} else {
			Bundle bundle = ctl.getArguments();
			// getInt returns 0 when the key is absent.
			fragmentNo = bundle.getInt("KEY_STACK_NO");
		}
	}

	public FragmentResult GetFragmentResult() {
		return mFragmentResult;
	}

	/**
	 * OKボタンが押下された場合の処理。
	 */
	public void onCustomDialogOkClick(Bundle data) {
		if (actionListener != null) {
			actionListener.onCustomDialogOkClick(data);
		}
	}

	/**
	 * 閉じるボタンが押下された場合の処理。
	 */
	public void onCustomDialogCloseClick(Bundle data) {
		if (actionListener != null) {
			actionListener.onCustomDialogCloseClick(data);
		}
	}

	/**
	 * ボタンが押下された場合の処理。(MsgDialog)
	 */
	public void onCustomDialogButtonClick(Bundle data) {
		if (actionListener != null) {
			actionListener.onCustomDialogButtonClick(data);
		}
	}

	/**
	 * デバッグボタンが押下された場合の処理。
	 */
	public void onCustomDialogDebugClick(Bundle data) {
		if (actionListener != null) {
			actionListener.onCustomDialogDebugClick(data);
		}
	}

	/**
	 * WebViewでエラーを受信した場合の処理。
	 */
	public void onCustomDialogWebViewReceivedError(Bundle data) {
		if (actionListener != null) {
			actionListener.onCustomDialogWebViewReceivedError(data);
		}
	}

	/**
	 * Display Sizeを取得する。<br>
	 * <br>
	 *
	 * @return サイズ
	 */
	public Point getDisplaySize() {
		Point point = new Point();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		windowManager.getDefaultDisplay().getSize(point);

		return point;
	}

	// 起動した画面からの結果を処理する
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only codes 0, 12345 and 158 are handled; any other result is ignored.
		if (requestCode == 0) {
			try {
				finalize();
			} catch (Throwable e) {
				zLog.e(TAG, "onActivityResult: Exception[" + e.toString() + "]");
			}

		} else if (requestCode == 12345) {
			// Returning from the webview opened for temporary or no-mail-address IDs always clears
			// the stored login and the form.
			clearAllLoginData();
		} else if (requestCode == 158) {
			// 会員情報修正のwebviewから戻った場合
			Bundle bundle = null;
			// The result may come without data, which counts like a result other than 1.
			if (data != null) {
				bundle = data.getExtras();
			}
			// A LOGIN_WEB_RESULT_DATA of 1 clears the login; anything else resumes the chain at
			// the version check with the screen locked.
			if (bundle != null && 1 == bundle.getInt("LOGIN_WEB_RESULT_DATA", 0)) {
				clearAllLoginData();
			} else {
				// バージョン判定からログイン処理を再開する
				startVersionCheck();
				isLoginRunning = true;
				blocker.setLock(getString(R.string.inp_conf_005_blocker_msg));
			}
		}
	}

	// すべてのデータをクリアする
	private void clearAllLoginData() {
		// ユーザID等を空(null)にする。
		zLog.d(TAG, "******** [InpLocalData] CLEAR!!");
		// Clears the stored login fields written by chkResAuth and startAuthentication, then
		// empties the form if it exists.
		InpLocalData.getInstance().setLoginId(null);
		InpLocalData.getInstance().setPassword(null);
		InpLocalDataControl.getInstance().setSessionKey(null);
		InpLocalData.getInstance().setWebAppKey(null);
		InpLocalData.getInstance().setWebAppUrl(null);
		InpLocalData.getInstance().setMemberAttribute(null);
		InpLocalData.getInstance().setUserDivision(null);
		InpLocalData.getInstance().setLinkUrl(null);
		InpLocalData.getInstance().setServiceEndDate(null);
		InpLocalData.getInstance().setHtcFlag(null);
		InpLocalData.getInstance().flush(getApplicationContext());

		// The input area exists only on the normal layout, so a silent login skips clearing the
		// fields.
		LinearLayout input_area = (LinearLayout) findViewById(R.id.input_area);
		if (input_area != null) {
			CustomEditText login_id = (CustomEditText) input_area.findViewById(R.id.login_id);
			CustomEditText login_pass = (CustomEditText) input_area.findViewById(R.id.login_password);

			login_id.setText("");
			login_pass.setText("");

			login_id.requestFocus();
		}
		// A silent login has no form, so it is replaced by a fresh normal login screen.
		if (isSilentLogin) {
			Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(restartIntent);

			login_view_disp_flag = true;
			finish();
		}
	}

	/**
	 * Which remote feature the first car-navi supports; canNaviCooperation returns one value per
	 * login.
	 */
	private enum naviCooperationType { // カーナビ連携種別
		None, RemoteList, RemoteSpot
	}

	/**
	 * True when the first navi has no remote control, or is navi 78, and supports the extended
	 * browser.
	 */
	private boolean canRegistRemoteSpot(List<TaldevoCarNaviMaster> carnaviList) {
		// リモート操作非対応または対象外ナビで、拡張ブラウザ対応の場合に登録可
		return (carnaviList.get(0).getRemoteControlSupport().equals("0") || carnaviList.get(0).getNaviId() == TARGET_NAVI_ID)
				&& carnaviList.get(0).getExtendedBrowserSupport() == 1;
	}

	// ***********************************************************************************
	// [リモートリスト登録]
	// ***********************************************************************************

	private boolean canRegistRemoteList(List<TaldevoCarNaviMaster> carnaviList) {
		// リモート操作対応かつ対象外ナビでない場合に登録可
		if (carnaviList.get(0).getRemoteControlSupport().equals("1") && (carnaviList.get(0).getNaviId() != TARGET_NAVI_ID)) {
			// True only for a navi with remote control support "1" that is not navi 78.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Decides from the first navi only: remote control support with any navi ID other than 78
	 * gives RemoteList; otherwise the browser flag at index 26 of funcFlg gives RemoteSpot; else
	 * None.
	 */
	private naviCooperationType canNaviCooperation(List<TaldevoCarNaviMaster> carnaviList) {
		// カーナビ連携種別の判断結果
		naviCooperationType naviLinkage = naviCooperationType.None;

		// 対象外ナビかどうか
		boolean naviId = (carnaviList.get(0).getNaviId() == TARGET_NAVI_ID);

		// Remote control support is a string, and only "1" counts as supported.
		boolean remoteOp = carnaviList.get(0).getRemoteControlSupport().equals("1");

		// 機能フラグでリモートスポット登録可否を判定
		boolean isRemoteSpot = false;
		// funcFlg is read as a string of flag characters, one per position.
		String funcFlg = carnaviList.get(0).getFuncFlg();
		// The string must reach index 26, so at least 27 characters are needed; a null or shorter
		// flag means no remote spot. For example, a flag of 30 characters with "1" at index 26
		// gives true.
		if ((funcFlg != null) && (funcFlg.length() >= BROWSER_FNC_POSITION + 1)) {
			isRemoteSpot = funcFlg.substring(BROWSER_FNC_POSITION, BROWSER_FNC_POSITION + 1).equals("1");
		}

		// リモート操作可、かつ対象外ナビ以外
		if ((naviId == false) && remoteOp) {
			// Navi 78 never gets the remote list, even with remote control support.
			naviLinkage = naviCooperationType.RemoteList;
		}
		// 機能フラグでリモートスポット登録可
		else if (isRemoteSpot == true) {
			// Reached only when the remote list does not apply, so a navi never gets both.
			naviLinkage = naviCooperationType.RemoteSpot;
		}

		return naviLinkage;
	}

	/**
	 * 2つの日時の差が閾値を超えているか判定する<br>
	 *
	 * @param now
	 * @param stamp
	 * @return 超えている場合true
	 */
	private boolean overDuration(Calendar now, Calendar stamp) {
		return (now.getTimeInMillis() - stamp.getTimeInMillis()) > -1616567296L;
	}

	// ***********************************************************************************
	// [その他]
	// ***********************************************************************************

	/**
	 * 認証の結果をログ出力する。<br>
	 *
	 * @param authManager
	 *            ログイン用マネージャー.
	 */
	private void logAuthenticationRes(AuthManager authManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			// Debug-only logging of the authentication answer, with secrets masked.
			return;
		}

		String sessionKey = authManager.getSessionKey();
		String webAppKey = authManager.getWebAppAuthKey();
		String webAppUrl = authManager.getWebAppUrl();

		TaldevoUserInfoAttribute memberAttribute = authManager.getMemberAttribute();
		// A null member type or HTC flag is logged as 0.
		int memberAttributeInt = (memberAttribute != null ? memberAttribute.getIntValue() : 0);

		String userDivision = authManager.getUserDivision();
		String linkUrl = authManager.getLinkUrl();
		Date serviceEndDate = authManager.getServiceEndDate();

		TaldevoAuthenticatorHtcFlag htcFlag = authManager.getHtcFlag();
		int htcFlagInt = (htcFlag != null ? htcFlag.ordinal() : 0);

		zLog.d(TAG, "******** [ログイン] Sessionkey      ：" + maskSecret(sessionKey));
		zLog.d(TAG, "******** [ログイン] WebApp認証キー  ：" + maskSecret(webAppKey));
		zLog.d(TAG, "******** [ログイン] WebAppURL       ：" + webAppUrl);
		zLog.d(TAG, "******** [ログイン] 会員属性        ：" + memberAttributeInt);
		zLog.d(TAG, "******** [ログイン] 会員区分        ：" + userDivision);
		zLog.d(TAG, "******** [ログイン] リンク先URL     ：" + linkUrl);
		zLog.d(TAG, "******** [ログイン] サービス終了日  ：" + serviceEndDate);
		zLog.d(TAG, "******** [ログイン] HTCフラグ       ：" + htcFlagInt);

	}

	/**
	 * バージョン判定の結果をログ出力する。<br>
	 *
	 * @param versChkManager
	 *            バージョン判定用マネージャー.
	 */
	private void logVersionCheckRes(AppVersionCheckManager versChkManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			// Logs only the version status.
			return;
		}

		zLog.d(TAG, "******** [バージョン判定] ステータス  ：" + versChkManager.getStatus());
		return;
	}

	/**
	 * 所有車リスト取得結果をログ出力する。<br>
	 *
	 * @param myCarManager
	 *            所有車リスト取得用マネージャー.
	 */
	private void logMyCarListRes(MyCarListManager myCarManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			return;
		}

		// 所有車リスト分ループ処理
		if (myCarManager.getPersonCarList() != null) {
			// 所有車リスト数を取得し、表示
			int carNum = myCarManager.getPersonCarList().size();
			// The list size is logged before each car's fields; a null list logs nothing.
			zLog.d(TAG, "******** [所有車リスト取得] リスト数    ：" + carNum);

			for (int i = 0; i < carNum; i++) {
				zLog.d(TAG, "******** [所有車リスト取得] 車両ID      ：" + myCarManager.getPersonCarList().get(i).getRecId());
				zLog.d(TAG, "******** [所有車リスト取得] 製品所有ID  ：" + myCarManager.getPersonCarList().get(i).getProductOwnId());
				zLog.d(TAG, "******** [所有車リスト取得] 利用区分    ：" + myCarManager.getPersonCarList().get(i).getUsageType());
				zLog.d(TAG, "******** [所有車リスト取得] 表示順      ：" + myCarManager.getPersonCarList().get(i).getDisplayOrder());
				zLog.d(TAG, "******** [所有車リスト取得] 表示フラグ  ：" + myCarManager.getPersonCarList().get(i).getDisplayFlg());
				zLog.d(TAG, "******** [所有車リスト取得] ログインID  ：" + myCarManager.getPersonCarList().get(i).getOldId());
				zLog.d(TAG, "******** [所有車リスト取得] 車台番号    ：" + myCarManager.getPersonCarList().get(i).getFrameNumber());
				zLog.d(TAG, "******** [所有車リスト取得] 車種ID      ：" + myCarManager.getPersonCarList().get(i).getCarId());
				zLog.d(TAG, "******** [所有車リスト取得] 車種名      ：" + myCarManager.getPersonCarList().get(i).getCarName());
				zLog.d(TAG, "******** [所有車リスト取得] 車種画像    ：" + myCarManager.getPersonCarList().get(i).getPicUrl1());
			}
		}
		return;
	}

	/**
	 * 所有カーナビマスタ取得結果をログ出力する。<br>
	 *
	 * @param carNaviManager
	 *            カーナビマスタ取得用マネージャ.
	 */
	private void logCarNaviMasterRes(CarNaviMasterManager carNaviManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			// Logs every field of every navi entry; a null list logs nothing.
			return;
		}

		// 所有カーナビリスト分ループ処理
		List<TaldevoCarNaviMaster> carnaviList = carNaviManager.getCarnaviList();
		if (carnaviList != null) {
			// カーナビリスト数を取得し、表示
			int carNum = carnaviList.size();
			zLog.d(TAG, "******** [所有カーナビマスタ取得] リスト数                   ：" + carNum);

			for (int i = 0; i < carNum; i++) {
				zLog.d(TAG, "******** [所有カーナビマスタ取得] [リスト " + (i + 1) + " ]");
				zLog.d(TAG, "******** [所有カーナビマスタ取得] ナビID                     ：" + carnaviList.get(i).getNaviId());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] オプション区分             ：" + carnaviList.get(i).getOptionType());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 名称                       ：" + carnaviList.get(i).getNaviName());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 公開日                     ：" + carnaviList.get(i).getPubStartDate());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 地図ディスクシリーズ       ：" + carnaviList.get(i).getDiscSeries());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] ナビタイプ                 ：" + carnaviList.get(i).getNaviType());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] メディアタイプ             ：" + carnaviList.get(i).getMediaType());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 地図更新手段               ：" + carnaviList.get(i).getUpdateMeans());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] ナビメーカー               ：" + carnaviList.get(i).getMaker());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 機能フラグ                 ：" + carnaviList.get(i).getFuncFlg());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 通信設定番号               ：" + carnaviList.get(i).getComId());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] カードスロット             ：" + carnaviList.get(i).getCardSlot());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 操作系                     ：" + carnaviList.get(i).getOpType());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] メーカー名                 ：" + carnaviList.get(i).getMakerName());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 地図更新案内方法区分       ：" + carnaviList.get(i).getRemindCreateMethod());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] アイコンセットID           ：" + carnaviList.get(i).getIconSetId());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 新規道路データ更新方式     ：" + carnaviList.get(i).getNewroadUpdateMethod());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] マークリスト登録件数       ：" + carnaviList.get(i).getMarklistMaxNum());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] Myスポット登録件数         ：" + carnaviList.get(i).getMyspotMaxNum());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] ナビ画面サイズ             ：" + carnaviList.get(i).getNaviScreenSize());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 渋滞度FCD補完対応          ：" + carnaviList.get(i).getFcdComplementSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 拡張ブラウザ対応           ：" + carnaviList.get(i).getExtendedBrowserSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] カーカルテWEB対応          ：" + carnaviList.get(i).getCarKarteWebSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 駐車場セレクトWEB対応      ：" + carnaviList.get(i).getParkingInfoWebSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 遠隔診断対応               ：" + carnaviList.get(i).getRemoteDiagSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] プロビジョニング対応       ：" + carnaviList.get(i).getProvisioningSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 遠隔操作対応               ：" + carnaviList.get(i).getRemoteControlSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 省燃費周期アップロード対応 ：" + carnaviList.get(i).getEcoCycleUploadSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 警告灯メッセージ対応       ：" + carnaviList.get(i).getWarninglogSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] スマートメンテナンス対応   ：" + carnaviList.get(i).getSmartMaintenanceSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 拡張1to1対応               ：" + carnaviList.get(i).getExtended1to1Support());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 汎用道路情報対応           ：" + carnaviList.get(i).getGeneralRoadInfoSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] 高度簡易図形対応           ：" + carnaviList.get(i).getAdvancedDiagramSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] スマートフォン連携対応     ：" + carnaviList.get(i).getSmartphoneLinkageSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] LUF対応                    ：" + carnaviList.get(i).getLufSupport());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] GTC連携                    ：" + carnaviList.get(i).getGlobalServerLinkage());
				zLog.d(TAG, "******** [所有カーナビマスタ取得] NaviCon対応                ：" + carnaviList.get(i).getNaviconSupport());
			}
		}
		return;
	}

	/**
	 * 会員情報取得結果をログ出力する。<br>
	 *
	 * @param userManager
	 *            会員情報取得マネージャー.
	 */
	private void logUserInfoRes(UserInfoManager userManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			return;
		}

		// Logs the home position as received, before chkResUserInfo converts it.
		zLog.d(TAG, "******** [会員情報取得] 自宅緯度                           ：" + userManager.getUserHomeInfo().getHomeLatitude());
		zLog.d(TAG, "******** [会員情報取得] 自宅経度                           ：" + userManager.getUserHomeInfo().getHomeLongitude());
		zLog.d(TAG, "******** [会員情報取得] お知らせ用メールアドレス           ：" + userManager.getUserHomeInfo().getMailAddress());
		zLog.d(TAG, "******** [会員情報取得] お知らせ用メールアドレス配信フラグ ：" + userManager.getUserHomeInfo().getPcMailFlag());
		zLog.d(TAG, "******** [会員情報取得] マイカースケジュール配信フラグ     ：" + userManager.getUserHomeInfo().getRemindMailFlag());
		zLog.d(TAG, "******** [会員情報取得] メンテナンス配信フラグ             ：" + userManager.getUserHomeInfo().getRecMailFlag());
		zLog.d(TAG, "******** [会員情報取得] ホットニュース配信フラグ           ：" + userManager.getUserHomeInfo().getHotnewsMailFlag());
		zLog.d(TAG, "******** [会員情報取得] QQコール継続配信フラグ             ：" + userManager.getUserHomeInfo().getQqCallMailFlag());
	}

	/**
	 * 所有車情報取得結果をログ出力する。<br>
	 *
	 * @param getMyCarManager
	 *            所有車情報取得マネージャー.
	 */
	private void logGetMyCarInfoRes(MyCarInfoManager getMyCarManager) {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			return;
		}

		List<TaldevoMyCarInfo> carList = getMyCarManager.getCarInfoList();

		// 所有車リスト分ループ処理
		if (carList != null) {
			// 所有車リスト数を取得し、表示
			int carNum = carList.size();
			// Each car's fields are logged, including each severe-condition entry when that array
			// is present.
			zLog.d(TAG, "******** [所有車情報取得] リスト数                        ：" + carNum);

			for (int i = 0; i < carNum; i++) {
				zLog.d(TAG, "******** [所有車情報取得] [リスト " + (i + 1) + " ]");

				zLog.d(TAG, "******** [所有車情報取得] archiveData                          ：" + carList.get(i).getArchiveDate());
				zLog.d(TAG, "******** [所有車情報取得] 車通番                               ：" + carList.get(i).getCarSeq());
				zLog.d(TAG, "******** [所有車情報取得] 車種ID                               ：" + carList.get(i).getCarId());
				zLog.d(TAG, "******** [所有車情報取得] メーカー車フラグ                     ：" + carList.get(i).getHondaCarFlg());
				zLog.d(TAG, "******** [所有車情報取得] 純正ナビフラグ                       ：" + carList.get(i).getJunseiNaviFlg());
				zLog.d(TAG, "******** [所有車情報取得] ナビ所有フラグ                       ：" + carList.get(i).getNavi1());
				zLog.d(TAG, "******** [所有車情報取得] ナビメーカー名                       ：" + carList.get(i).getNavi3());
				zLog.d(TAG, "******** [所有車情報取得] メーカー名                           ：" + carList.get(i).getManufName());
				zLog.d(TAG, "******** [所有車情報取得] ナンバー                             ：" + carList.get(i).getRegistrationNumber());
				zLog.d(TAG, "******** [所有車情報取得] 初度登録年月(日)                     ：" + carList.get(i).getTorokuYd());
				zLog.d(TAG, "******** [所有車情報取得] 年間走行距離(km)                     ：" + carList.get(i).getYearSoukouKyori());
				zLog.d(TAG, "******** [所有車情報取得] 最終走行距離                         ：" + carList.get(i).getLastOdometer());
				zLog.d(TAG, "******** [所有車情報取得] 最終走行距離設定年月日               ：" + carList.get(i).getLastOdometerSetDate());
				zLog.d(TAG, "******** [所有車情報取得] シビアコンディション                 ：" + carList.get(i).getSevere());
				zLog.d(TAG, "******** [所有車情報取得] severeArray                          ：" + carList.get(i).getSevereArray());
				if (carList.get(i).getSevereArray() != null) {
					for (int j = 0; j < carList.get(i).getSevereArray().size(); j++) {
						zLog.d(TAG, "severeArray[ " + j + " ]                       ：" + carList.get(i).getSevereArray().get(j));
					}
				}
				zLog.d(TAG, "******** [所有車情報取得] 登録年月日                           ：" + carList.get(i).getRegDate());
				zLog.d(TAG, "******** [所有車情報取得] アプリケーションバージョン           ：" + carList.get(i).getApplVersion());
				zLog.d(TAG, "******** [所有車情報取得] アプリケーションバージョン設定フラグ ：" + carList.get(i).getApplVersioetFlg());
				zLog.d(TAG, "******** [所有車情報取得] 最終走行距離設定年月日からの経過日数 ：" + carList.get(i).getKeikaDay());
				zLog.d(TAG, "******** [所有車情報取得] 車の色                               ：" + carList.get(i).getColor());
				zLog.d(TAG, "******** [所有車情報取得] データ更新年月日                     ：" + carList.get(i).getUpd());
				zLog.d(TAG, "******** [所有車情報取得] 車種名                               ：" + carList.get(i).getCarName());
				zLog.d(TAG, "******** [所有車情報取得] 型式                                 ：" + carList.get(i).getCarKatasiki());
				zLog.d(TAG, "******** [所有車情報取得] タイプ(グレード)                     ：" + carList.get(i).getGrade());
				zLog.d(TAG, "******** [所有車情報取得] 駆動系                               ：" + carList.get(i).getKudoukei());
				zLog.d(TAG, "******** [所有車情報取得] 排気量                               ：" + carList.get(i).getHaikiryou());
				zLog.d(TAG, "******** [所有車情報取得] 過吸気                               ：" + carList.get(i).getTurbo());
				zLog.d(TAG, "******** [所有車情報取得] ミッション                           ：" + carList.get(i).getTransmission());
				zLog.d(TAG, "******** [所有車情報取得] 画像URL1                             ：" + carList.get(i).getPicUrl1());
				zLog.d(TAG, "******** [所有車情報取得] 画像URL2                             ：" + carList.get(i).getPicUrl2());
				zLog.d(TAG, "******** [所有車情報取得] バッテリー駆動フラグ                 ：" + carList.get(i).getBatteryType());
				zLog.d(TAG, "******** [所有車情報取得] 交換パーツサイクル区分               ：" + carList.get(i).getPartCycleKbn());
				zLog.d(TAG, "******** [所有車情報取得] 販社パーツ確認待ちフラグ             ：" + carList.get(i).getDealerPartPrepFlg());
				zLog.d(TAG, "******** [所有車情報取得] 自車ニックネーム                     ：" + carList.get(i).getCarNickname());
				zLog.d(TAG, "******** [所有車情報取得] 自車画像ID                           ：" + carList.get(i).getImageId());
				zLog.d(TAG, "******** [所有車情報取得] 車格                                 ：" + carList.get(i).getBodySize());
				zLog.d(TAG, "******** [所有車情報取得] エコバージョン                       ：" + carList.get(i).getEcoVersion());
				zLog.d(TAG, "******** [所有車情報取得] 動力装置                             ：" + carList.get(i).getPowerplantKbn());
				zLog.d(TAG, "******** [所有車情報取得] CAN接続状態                          ：" + carList.get(i).getCanConnectingStatus());

				zLog.d(TAG, "******** [所有車情報取得] funcFlg                              ：" + carList.get(i).getFuncFlg());
				zLog.d(TAG, "******** [所有車情報取得] funcFlgJdgEcoAssist                  ：" + carList.get(i).getFuncFlgJdgEcoAssist());

			}
		}
		return;
	}

	/**
	 * ダイアログのメッセージを設定する。<br>
	 *
	 * @param ad
	 *            AlertDialog.Builder.
	 * @param message
	 *            メッセージ.
	 */
	private void setDialogMessage(AlertDialog.Builder ad, String message) {
		// A new text view replaces the default message view, so the text is white and padded with
		// a blank line above and below.
		TextView textView = new TextView(getApplicationContext());
		textView.setTextColor(Color.WHITE);
		// Only message 034 is left-aligned; every other message is centered.
		if (getString(R.string.inp_msgd_034_msg).equals(message)) {
			textView.setGravity(Gravity.LEFT);
		} else {
			textView.setGravity(Gravity.CENTER);
		}
		textView.setText("\n" + message + "\n");
		ad.setView(textView);
	}

	/**
	 * 保存済みのID・パスワードでログインをやり直す<br>
	 */
	private void loginRetry() {
		// 認証の送信処理から処理を行う。
		startSilentLogin(InpLocalData.getInstance().getLoginId(), InpLocalData.getInstance().getPassword());
	}

	/**
	 * スプラッシュ画面からアプリを再起動する
	 */
	private void loginRetryForSilentLogin() {
		// アプリを再起動させる
		Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
		// RETURN_ACTIVITY tells the splash screen it was opened by this retry; the login screen
		// closes right after.
		intent.putExtra("RETURN_ACTIVITY", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Maps the failing manager and error code to a dialog type, starting from type 00.
	 */
	private int getErrorHandlingType(Object manager, TaldevoFrameworkErrorCode errCode) {
		int resDialogType = ERROR_DIALOG_TYPE_00;

		// 分岐
		if (manager instanceof AuthManager) {
			// The five named authentication messages keep type 00; any other authentication error
			// retries when the login is silent.
			AuthManager authManager = (AuthManager) manager;
			// 個別処理
			if (authManager.getErrorMsg().equals(TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgSessionError)) {
				// エラー034
			} else if (authManager.getErrorMsg().equals(TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgLockOutError)) {
				// エラー035
			} else if (authManager.getErrorMsg().equals(TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgServiceEndError)) {
				// エラー036
			} else if (authManager.getErrorMsg().equals(TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgConversionEndError)) {
				// エラー037
			} else if (authManager.getErrorMsg().equals(TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgOldIdError)) {
				// エラー038
			} else {
				// サイレントログインの場合はリトライするダイアログタイプ1
				if (isSilentLogin) {
					resDialogType = ERROR_DIALOG_TYPE_01;
				}
			}
		} else if (manager instanceof AppVersionCheckManager) {
			// サイレントログインの場合はリトライするダイアログタイプ1
			if (isSilentLogin) {
				// A version-check failure during a silent login gets the retry dialog; a normal
				// login keeps type 00.
				resDialogType = ERROR_DIALOG_TYPE_01;
			}
		} else if (manager instanceof MyCarListManager) {
			// バージョンエラーの場合は更新を促すダイアログタイプ3
			if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode) {
				// For the car list, navi master, member info and car info steps, an unsupported
				// version asks for an update, and other errors retry only in silent mode.
				resDialogType = ERROR_DIALOG_TYPE_03;
			} else {
				// サイレントログインの場合はリトライするダイアログタイプ1
				if (isSilentLogin) {
					resDialogType = ERROR_DIALOG_TYPE_01;
				}
			}
		} else if (manager instanceof CarNaviMasterManager) {
			// バージョンエラーの場合は更新を促すダイアログタイプ3
			if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode) {
				resDialogType = ERROR_DIALOG_TYPE_03;
			} else {
				// サイレントログインの場合はリトライするダイアログタイプ1
				if (isSilentLogin) {
					resDialogType = ERROR_DIALOG_TYPE_01;
				}
			}
		} else if (manager instanceof UserInfoManager) {
			// バージョンエラーの場合は更新を促すダイアログタイプ3
			if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode) {
				resDialogType = ERROR_DIALOG_TYPE_03;
			} else {
				// サイレントログインの場合はリトライするダイアログタイプ1
				if (isSilentLogin) {
					resDialogType = ERROR_DIALOG_TYPE_01;
				}
			}
		} else if (manager instanceof MyCarInfoManager) {
			// バージョンエラーの場合は更新を促すダイアログタイプ3
			if (errCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode) {
				resDialogType = ERROR_DIALOG_TYPE_03;
			} else {
				// サイレントログインの場合はリトライするダイアログタイプ1
				if (isSilentLogin) {
					resDialogType = ERROR_DIALOG_TYPE_01;
				}
			}
		} else if (manager instanceof AppInfoManager) {
			// Notice errors always use type 02, which keeps the stored credentials.
			resDialogType = ERROR_DIALOG_TYPE_02;
		} else {
			// Any manager not listed, such as AccountingManager, gets the retry dialog.
			resDialogType = ERROR_DIALOG_TYPE_01;
		}

		return resDialogType;
	}

	/**
	 * AppChainの内容をログ出力する。<br>
	 */
	private void dispAppChain() {
		// デバッグモードでない場合は抜け
		if (!isDebug) {
			return;
		}

		// Debug-only logging of the external-link state, with the password masked.
		zLog.d(TAG, "[appChain] AppChain    ：" + appChain.isAppChain());
		zLog.d(TAG, "[appChain] UserId      ：" + appChain.getUserId());
		zLog.d(TAG, "[appChain] Password    ：" + maskSecret(appChain.getPassword()));
		zLog.d(TAG, "[appChain] ProductOwnId：" + appChain.getProductOwnId());
		zLog.d(TAG, "[appChain] ActType     ：" + appChain.getActType());
		zLog.d(TAG, "[appChain] UserChanged ：" + appChain.isUserChanged());
		zLog.d(TAG, "[appChain] Login       ：" + appChain.isLogin());
	}

	/**
	 * 外部連携のデータをクリアする。<br>
	 */
	private void appChainInitData() {
		// Clears the linked product owner ID and the stored act type, then flushes.
		zLog.d(TAG, "finish!!");
		appChain.setProductOwnId(null);
		InpLocalData.getInstance().setActType(null);
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}

	/**
	 * 利用規約画面表示可否判定。<br>
	 * trueは表示なし。falseは表示あり。<br>
	 */
	private boolean isDispAttention() {
		// Returns true when the terms screen can be skipped.
		boolean ret = false;

		// お知らせ取得時は別処理
		if (isAppInfoError) {
			// After a notice error the terms count as read once, and the flag is reset for the
			// next login.
			ret = true;
			isAppInfoError = false;
		} else {
			// 外部連携でログイン時は既読扱い
			ret = true;
			// An external-link login counts as read; other logins read the stored agreement.
			if (!appChain.isAppChain()) {
				// 利用規約の既読状態を取得
				ret = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_LICENCE_AGREE_KEY);
			}
			// 車変更の場合、または外部連携でのログインでない場合は再度表示する
			if (isAppChainWithCarChange || !isUserChangeForAppChain) {
				// A car change, or any login that did not come from an external-link login
				// request, resets the stored agreement, so the terms screen opens again.
				PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_LICENCE_AGREE_KEY);
				ret = false;
			}
		}
		zLog.d(TAG, "[isDispAttention] return ：" + ret);
		return ret;
	}

	public class FragmentResult {
		/**
		 * Request code, result code and data bundle passed back from a fragment through
		 * SetFragmentResult.
		 */
		public int FragmentRequestCode = 0;
		public int FragmentResultCode = 0;
		public Bundle FragmentBundleData = null;
	}

	@Override
	public void onReceivePurchase(final PurchaseIF receive) {
		// Billing results may arrive on another thread, so they are moved to the UI thread before
		// handling.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onReceivePurchaseImpl(receive);
			}
		});
	}

	public void onReceivePurchaseImpl(final PurchaseIF receive) {
		// Dispatches the three billing steps in order: setup finished, purchased items read, item
		// consumed.
		switch (receive.type) {
		case startSetup: { // 0
			purchaseSetupFinished(receive.billingResult);
			break;
		}
		case purchasedItemInfo: { // 1
			getPurchasedItemInfoFinished(receive.billingResult, receive.purchaseMap);
			break;
		}
		case purchaseItemConsume: { // 2
			reqPurchaseItemConsumeFinished(receive.purchase, receive.billingResult);
			break;
		}
		default:
			break;
		}
	}

	// 課金初期化完了後の処理。購入済みアイテム情報を取得する。
	private void purchaseSetupFinished(BillingResult billingResult) {
		// If billing setup fails, the purchase registration is skipped and the flow goes to the
		// start-of-use notice.
		if (billingResult.getResponseCode() != BillingResponseCode.OK) {
			zLog.e(TAG, "Problem setting up in-app billing: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
			startRightStatus();
			return;
		}

		IapSendLogFile.getInstance().write("Purchase Login Start");

		// Reading the purchased items answers through onReceivePurchase with the purchasedItemInfo
		// type.
		Purchasev3.getInstance().getPurchasedItemInfo();

	}

	/**
	 * 購入済みアイテム情報取得後の処理。<br>
	 *
	 * @param billingResult
	 *            結果
	 * @param purchaseMap
	 *            購入済みアイテム
	 */
	private void getPurchasedItemInfoFinished(BillingResult billingResult, Map<String, Purchase> purchaseMap) {
		// A failed read also skips registration and goes to the start-of-use notice.
		if (billingResult.getResponseCode() != BillingResponseCode.OK) {

			startRightStatus();
			return;
		}
		// The navi purchase is read under "an_1" and the second purchase under "an_2"; in purchase
		// debug mode only the test item is read, into the navi slot.
		if (!Purchasev3.isPurchaseDebug()) {
			purchaseNavi = purchaseMap.get("an_1");
			purchaseVics = purchaseMap.get("an_2");
		} else {
			// In debug mode purchaseVics keeps its earlier value, null on a fresh screen.
			purchaseNavi = purchaseMap.get("android.test.purchased");
		}

		if (purchaseNavi != null) {
			IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_NAVI:an_1, Purchase:" + purchaseNavi);
		} else {
			IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_NAVI:an_1, Purchase: null");
		}
		if (purchaseVics != null) {
			IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_VICS:an_2, Purchase:" + purchaseVics);
		} else {
			IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_VICS:an_2, Purchase: null");
		}

		// When neither item needs registering, the flow goes straight to the start-of-use notice.
		if (!startPurchaseReg()) {
			startRightStatus();
		}
	}

	// アイテム消費完了後の処理。次の購入登録を行う。
	private void reqPurchaseItemConsumeFinished(Purchase purchase, BillingResult billingResult) {
		// A failed consume ends the registration loop; otherwise the next pending item is
		// registered.
		if (billingResult.getResponseCode() != BillingResponseCode.OK) {
			startRightStatus();
			return;

		} else {
			// startPurchaseReg returns false once both items are done, which finishes the loop.
			if (!startPurchaseReg()) {
				startRightStatus();
			}
		}
	}

	/**
	 * Each flag marks its purchase as already sent, so the loop registers each item at most once
	 * per screen.
	 */
	private boolean purchaseNaviFlg = false;
	private boolean purchaseVicsFlg = false;

	// 未登録の購入済みアイテムをサーバへ登録する
	private boolean startPurchaseReg() {
		// Picks the navi purchase first and the second purchase next, skipping any that is null or
		// already sent. With both present, the first call sends the navi item, the second sends
		// the other, and the third returns false.
		boolean ret = false;
		// reqPurchase must be set before the request, because the registration answer in
		// chkResAccounting consumes that item.
		if (purchaseNavi != null && !purchaseNaviFlg) {
			reqPurchase = purchaseNavi;
			purchaseNaviFlg = true;
		} else if (purchaseVics != null && !purchaseVicsFlg) {
			reqPurchase = purchaseVics;
			purchaseVicsFlg = true;
		} else {
			// 登録対象が見つからなかった場合
			return ret;
		}

		try {

			// This activity is passed as both arguments; only a VALID or INVALID_V2 result keeps
			// the loop going.
			ResultDeveloperPayload resDPL = AccountingManager.startPurchaseReg(reqPurchase, this, this);
			if (resDPL == ResultDeveloperPayload.VALID) {
				ret = true;
			} else if (resDPL == ResultDeveloperPayload.INVALID_V2) {
				// 旧形式のアイテムは消費処理する
				IapSendLogFile.getInstance().write("Purchase V2 item consume");
				// An INVALID_V2 item is consumed without registration, and the consume result goes
				// on to the next item.
				Purchasev3.getInstance().reqPurchaseItemConsume(reqPurchase);
				ret = true;
			} else {
				// Do nothing
			}
		} catch (ParseException e) {
			zLog.e(TAG, "startPurchaseReg(purchase) ParseException");
			zLog.e(TAG, "" + e.getStackTrace());
		}
		return ret;
	}

	/**
	 * 利用可能な課金サービスがある場合は利用開始を通知し、無い場合はログイン完了処理へ進む<br>
	 */
	private void startRightStatus() {

		// If either service "1" or "2" is available, a start-of-use request is sent and startCheck
		// runs when its answer arrives; otherwise the login finishes at once.
		if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("1") || InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")) {
			// 利用開始リクエスト
			AccountingManager addManager = new AccountingManager(TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
			addManager.setUseStatus(TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusStart);
			FwConnectManager.startManager(addManager, this);
		} else {
			startCheck();
		}
	}

	// 購入済みアイテム
	private Purchase purchaseNavi;
	/**
	 * Purchases read from billing; each stays set until the screen is recreated.
	 */
	private Purchase purchaseVics;
	// 登録リクエスト中のアイテム
	private Purchase reqPurchase;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While LocalData is locked the back key skips the superclass handling entirely.
		if (keyCode == KeyEvent.KEYCODE_BACK && LocalData.getInstance().isLock()) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void createEditText() {
		// Wires the clear buttons, focus and key handling of the two form fields; all of it is
		// skipped when any of the four views is missing.
		final CustomEditText loginId = (CustomEditText) findViewById(R.id.login_id);
		final CustomEditText pass = (CustomEditText) findViewById(R.id.login_password);
		final Button clearIdButton = (Button) findViewById(R.id.btn_clear_login_id);
		final Button clearPassButton = (Button) findViewById(R.id.btn_clear_login_pass);
		final EditText dummy = (EditText) findViewById(R.id.focus_dummy);

		if (loginId != null && pass != null && clearIdButton != null && clearPassButton != null) {
			// Both clear buttons start hidden and appear only while their field has focus and
			// text.
			clearIdButton.setVisibility(Button.INVISIBLE);
			clearPassButton.setVisibility(Button.INVISIBLE);

			clearIdButton.clearFocus();
			clearPassButton.clearFocus();

			clearIdButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loginId != null) {
						loginId.setText("");
					}
				}
			});
			clearPassButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pass != null) {
						pass.setText("");
					}
				}
			});
			// Typing shows the clear button as soon as the field has text and hides it when it
			// becomes empty.
			loginId.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (clearIdButton != null && loginId != null) {
						if (loginId.getText().toString().length() > 0) {
							clearIdButton.setVisibility(Button.VISIBLE);
						} else {
							clearIdButton.setVisibility(Button.INVISIBLE);
						}
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			pass.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (clearPassButton != null && pass != null) {
						if (pass.getText().toString().length() > 0) {
							clearPassButton.setVisibility(Button.VISIBLE);
						} else {
							clearPassButton.setVisibility(Button.INVISIBLE);
						}
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// Losing focus always hides the button; gaining focus shows it only for a non-empty
			// field.
			loginId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (clearIdButton != null && loginId != null) {
						if (hasFocus == false) {
							clearIdButton.setVisibility(Button.INVISIBLE);
						} else {
							if (loginId.getText().toString().length() > 0) {
								clearIdButton.setVisibility(Button.VISIBLE);
							}
						}
					}
				}
			});
			pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (clearPassButton != null && pass != null) {
						if (hasFocus == false) {
							clearPassButton.setVisibility(Button.INVISIBLE);
						} else {
							if (pass.getText().toString().length() > 0) {
								clearPassButton.setVisibility(Button.VISIBLE);
							}
						}
					}
				}
			});

			// テキスト入力後Enterキー処理追加
			loginId.setOnKeyListener(new OnKeyListener() {
				// Enter in the ID field only drops focus and hides the clear button; returning
				// false lets the default key handling run too.
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					zLog.d("keyCode : " + keyCode);
					zLog.d("event : " + event.getAction());
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						if (clearIdButton != null && loginId != null) {
							clearIdButton.setVisibility(Button.INVISIBLE);
							loginId.clearFocus();
						}
					}
					return false;
				}
			});

			pass.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					zLog.d("keyCode : " + keyCode);
					zLog.d("event : " + event.getAction());
					// Enter in the password field starts the login, closes the keyboard and moves
					// focus to the dummy view, and returns true so the key goes no further.
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						if (pass != null && clearPassButton != null && imManager != null && dummy != null) {
							// startLogin validates the form first, so an empty field only shows
							// its error dialog.
							startLogin();
							// IMEを閉じる
							imManager.hideSoftInputFromWindow(pass.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							clearPassButton.setVisibility(Button.INVISIBLE);
							// The dummy view takes focus so neither field keeps it and neither
							// clear button reappears.
							dummy.requestFocus();
							return true;
						}
					}
					return false;
				}
			});

			// The back key inside a field closes the keyboard, moves focus to the dummy view and
			// hides the clear button.
			loginId.setBackKeyListener(new CustomEditText.BackKeyListener() {
				@Override
				public void backKeyUp() {
					zLog.d("backKeyUp");
					InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imManager != null && loginId != null && clearIdButton != null && dummy != null) {
						// IMEを閉じる
						imManager.hideSoftInputFromWindow(loginId.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// The password field uses the same handling below.
						dummy.requestFocus();
						clearIdButton.setVisibility(Button.INVISIBLE);
					}
				}
			});
			pass.setBackKeyListener(new CustomEditText.BackKeyListener() {
				@Override
				public void backKeyUp() {
					zLog.d("backKeyUp");
					InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imManager != null && pass != null && clearPassButton != null && dummy != null) {
						// IMEを閉じる
						imManager.hideSoftInputFromWindow(pass.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						dummy.requestFocus();
						clearPassButton.setVisibility(Button.INVISIBLE);
					}
				}
			});
		}
	}
}
