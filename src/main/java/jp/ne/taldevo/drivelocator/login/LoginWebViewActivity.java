/*
 * Shows a web page in the inherited WebView, loading the URL passed in its launch intent. If the
 * network is down, it shows an alert whose OK button closes the activity. When the request code is
 * 158, page starts are checked: the My Garage top page closes the activity, and the sign-in page
 * returns a LOGIN_CLEAR result. Deep-link intents arriving in onNewIntent store or clear a session
 * key in preferences and can start a user-info fetch. Key, touch, list and custom-dialog events go
 * to one registered EventKeyListener first, and key and touch events fall back to default handling
 * when it does not consume them.
 */
package jp.ne.taldevo.drivelocator.login;

import android.app.Activity;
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
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.EventKeyListener;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.login.external.BaseWebviewActivity;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.util.Utility;

public class LoginWebViewActivity extends BaseWebviewActivity {
	private static final String TAG = "LoginWebViewActivity";
	
	/**
	 * The single receiver of relayed events; while null, key and touch events go straight to the
	 * default handling and the other relays are dropped.
	 */
	private EventKeyListener actionListener = null;

	/**
	 * Plain holder stored by SetFragmentResult and returned by GetFragmentResult; this class never
	 * reads its fields itself.
	 */
	public class FragmentResult {
		public int FragmentRequestCode = 0;
		public int FragmentResultCode = 0;
		public Bundle FragmentBundleData = null;
	}

	protected FragmentResult mFragmentResult = null;
	protected ZdcCallback mCallback = null;
	/**
	 * Set from the controller's KEY_STACK_NO argument in setCallback, or 0 when no controller is
	 * given.
	 */
	protected int fragmentNo = 0;
	
	/**
	 * Read from the launch intent, defaulting to 0; only the value 158 turns on the My Garage URL
	 * checks in startLoadWebView.
	 */
	private int LoginWebRequestCode;
	
	/**
	 * Put under LOGIN_WEB_RESULT_DATA in the result intent when the sign-in page is reached, so
	 * the caller can tell a logout from a plain close.
	 */
	static final int LOGIN_CLEAR = 1;
	static final String LOGIN_WEB_RESULT_DATA = "LOGIN_WEB_RESULT_DATA";

	protected static String title = null;
	
	/**
	 * Static, so the value is shared by every instance and outlives each activity; each onCreate
	 * path that reads the intent overwrites it, but the offline path leaves the previous value.
	 */
	protected static String url = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A null application context in AppModel is treated as a restarted process; super.onCreate
		// is still called before finish because Android requires it.
		if (AppModel.sharedManager().getApplicationContext() == null) {
			zLog.d(TAG, "onCreate Application ReStart");
			super.onCreate(savedInstanceState);
			finish();
			return;
		} else {
			AppModel.sharedManager().InitWithContext(this.getApplicationContext());
			DebugTools.Initialize(getApplicationContext());
		}

		new LoginActivity();
		zLog.d(TAG,getClass().getName() + "☆onCreate　savedInstanceState　is " + savedInstanceState);

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		LoginWebRequestCode = intent.getIntExtra("LoginWebView_REQUEST_CODE", 0);

		// With this flag set, the URL loads without the network check and title is not updated; a
		// missing URL leaves the page empty.
		boolean isCancelPurchase = intent.getBooleanExtra("LoginWebView_ID_Description", false);
		if (isCancelPurchase == true) {
			url = intent.getStringExtra("LoginWebView_URL");
			if (url != null) {
				inpLoadURL(url);
			}
			return;
		}

		// ネットワークに接続されているかチェック
		if (Utility.isConnected(getApplicationContext())) {
			url = intent.getStringExtra("LoginWebView_URL");
			title = intent.getStringExtra("IdPwTitle");
		} else {
			AlertDialog.Builder builder =new AlertDialog.Builder(this);
			builder.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which){
							// 通信できない
							finish();
						}
					});
			// The message goes into a centred white TextView built by setDialogMessage instead of
			// the builder's own message area.
			setDialogMessage(builder, getString(R.string.inp_msgd_032_msg));
			AlertDialog dialog =builder.show();
			dialog.show();
			// Resizes the dialog buttons via CommonUtils after the dialog is on screen.
			CommonUtils.handleButtonSizeOnAndroidPie(dialog);	
			return;
		}
		
		inpLoadURL(url);

	}
	
	/**
	 * メッセージの描画.
	 * @param builder AlertDialogビルダー
	 * @param dialogMessage 表示するメッセージ
	 */
	private void setDialogMessage(AlertDialog.Builder builder, String dialogMessage) {
		// 中央に表示されるように変更
		TextView textView = new TextView(getApplicationContext());
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// Leading and trailing newlines add a blank line above and below the text for vertical
		// padding.
		textView.setText("\n" + dialogMessage + "\n");
		builder.setView(textView);
	}
	

	// mygarageのサインイン時のWebView調整
	@Override
	protected void startLoadWebView(WebView view, String url, Bitmap favicon) {
		// Other request codes leave page loads untouched here.
		if (LoginWebRequestCode == 158) {
			// マイガレージのTOP画面のURL
			String myGarageUrl = InpLocalData.getInstance().getWebAppUrl() + "/mygarage/";
			// サインイン画面のURL
			String loginUrl = InpLocalData.getInstance().getWebAppUrl() + "/mygarage/login.php";

			// URLがない場合は何もしない
			if (url == null) {
				return;
			}

			// Exact string match: with web app URL "X", only "X/mygarage/" matches; "X/mygarage"
			// or a URL with a query string does not.
			if (myGarageUrl.equals(url)) {
				// マイガレージのTOP画面の場合は、WebViewを閉じる
				finish();
			} else if (loginUrl.equals(url)) {
				// サインイン画面のURLの場合は、「ログアウト」する
				Intent intent = new Intent();
				// RESULT_OK plus LOGIN_CLEAR tells the calling activity to clear its login state
				// once this one finishes.
				intent.putExtra(LOGIN_WEB_RESULT_DATA, LOGIN_CLEAR);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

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
		// Any exception thrown during teardown is discarded, so onDestroy never propagates it.
		try {
			super.onDestroy();
			zLog.d("onDestroy");
		} catch (Exception e) {
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		zLog.d("onLowMemory");
	}

	@Override
	public void onNewIntent(Intent intent) {
		zLog.d("external: " + intent);
		zLog.d("onNewIntent(" + intent + ")");

		if (intent == null) {
			return;
		}
		
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		
		// Parameters are recorded for every URI with data, before the host is examined, including
		// unknown hosts and "back".
		ExternalStartModel.getInstance().setExternalStartParams(uri, true);
		
		String host = uri.getHost();
		if ("login".equals(host)) {
			String s = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);
			// "No Data" is the marker written on logout; null or that marker means no session key
			// is stored yet.
			if (s == null || "No Data".equals(s)) {
				//セッションキーを取得する
				String sessionKey = uri.getQueryParameter("session_key");
				// A missing or empty session_key is ignored, and nothing is saved or fetched.
				if (sessionKey != null && sessionKey.length() > 0) {
					//セッションキーを保存する
					PreferenceModel.sharedManager().writeStringData(sessionKey,	PreferenceModel.URLSCHEME_KEY);
					// Registers a listener that does nothing with the result and flags the check
					// as coming from onNewIntent before starting the user-info fetch.
					HirozeModel.getInstance().setPurchaseItemDataListener(new PurchaseItemDataListener() {
						@Override
						public void onPurchaseItemDataGet(int result, PurchaseItemData data) {
						}
					});
					HirozeModel.getInstance().setCheckItemFromOnNewIntent(true);
					HirozeModel.getInstance().startGetUserInfo();
				}
			} else {
				// A key is already stored, so the new link is refused with a failure dialog and
				// the existing key is kept.
				showAcountDialog();
			}

		} else if ("logout".equals(host)) {
			// Writing the marker lets the next login link be accepted; the member ID is cleared
			// alongside.
			PreferenceModel.sharedManager().writeStringData("No Data",
					PreferenceModel.URLSCHEME_KEY);
			HirozeModel.getInstance().setMemberID("");
		} else if ("back".equals(host)) {
			// 何もしない
		}
	}

	/**
	 * Fixed login-failure dialog; because it is neither cancelable nor closed by outside touches,
	 * only its OK button dismisses it.
	 */
	private void showAcountDialog() {
		final Dialog dialog = new Dialog(this);
		// requestFeature must be called before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_ok);
		// A colour of 0 is fully transparent, so only the layout's own background is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tv1 = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		tv1.setText(R.string.dialog_tag_login_failure_title);
		TextView tv2 = (TextView) dialog
				.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
		tv2.setText(R.string.dialog_tag_login_failure_msg2);

		Button okButton = (Button) dialog
				.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Same dialog layout with caller-supplied texts; the listener, if not null, runs after the
	 * dialog is dismissed.
	 */
	private void showOkDialog(String title, String msg,
			final OkDialogListener listener) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_ok);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tv1 = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		tv1.setText(title);
		TextView tv2 = (TextView) dialog
				.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
		tv2.setText(msg);

		Button okButton = (Button) dialog
				.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onOkButtonClick();
					}
				}
			});
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Callback for showOkDialog's OK button.
	 */
	interface OkDialogListener {
		public void onOkButtonClick();
	}

	//----------------------------------------------------------------------------------------------------------------
	/*
	 *		メッセージ処理
	 */
	//----------------------------------------------------------------------------------------------------------------
	public void setEventKeyListener(EventKeyListener listener) {
		zLog.d("Start " + this);
		this.actionListener = listener; 
	}
	
	public void removeEventKeyListener() {
		zLog.d("Start");
		this.actionListener = null;
	}

	/**
	 * The listener gets the key first; when it returns true the event is consumed, otherwise the
	 * default dispatch runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent key) {
		boolean result;
		zLog.d("Start " + this);
		
		// イベントを渡す
		key.getAction(); 
		result = false;

		if ( null != actionListener ) {
			if ( true == actionListener.onKeyEvent( key ) ) {
				result = true;
			}
		}

		if ( false == result ) {
			result = super.dispatchKeyEvent( key );
		}
		
		return(result);
	}
	@Override
	public boolean onTouchEvent( MotionEvent motionEvent ) {
		boolean result;
		
		result = false;

		if ( null != actionListener ) {
			if ( true == actionListener.onTouchEvent( motionEvent ) ) {
				result = true;
			}
		}

		if ( false == result ) {
			result = super.onTouchEvent( motionEvent );
		}
		
		return(result);
	}

	/* リストビュー操作イベント */
	public void onListViewEvent(int groupID, int childID, boolean checked) {
		if ( null != actionListener ) {
			actionListener.onListViewEvent(groupID, childID, checked);
		}
	}
	
	
	
	/**
	 * Proceeds past certificate errors only while the developer-server preference is true;
	 * otherwise the default WebViewClient behaviour cancels the load.
	 */
	class CustomWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER)) {
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}
	}
	
	//----------------------------------------------------------------------------------------------------------------
	/*
	 *		画面回転処理
	 */
	//----------------------------------------------------------------------------------------------------------------
	/**
	 * 画面回転時の対応
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		zLog.d("Start");
		
		// 少し遅れてWebViewを再描画する
		if(webview != null) {
			// A Handler created here posts to the UI thread; the 300 ms delay lets the rotated
			// layout settle before the WebView redraws.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webview.invalidate();
				}
			}, 300);
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	public void openBrowser(String urlString ) {
		Uri uri = Uri.parse(urlString );
		Intent i = new Intent(Intent.ACTION_VIEW, uri );
		this.startActivity(i);
	}

	public void SetFragmentResult(FragmentResult result) {
		mFragmentResult = result;
	}

	public ZdcCallback getCallback() {
		return mCallback;
	}

	public int getFragmentNo() {
		return fragmentNo;
	}
	
	public void setFragmentNo(int no) {
		fragmentNo = no;
	}
	/**
	 * A null controller resets the stack number to 0; otherwise Bundle.getInt yields 0 when
	 * KEY_STACK_NO is absent.
	 */
	public void setCallback(ZdcCallback callback, AbstractFragmentController self) {
		mCallback = callback;
		if (self == null) {
			fragmentNo = 0;
		} else {
			fragmentNo = self.getArguments().getInt("KEY_STACK_NO");
		}
	}

	public FragmentResult GetFragmentResult() {
		return mFragmentResult;
	}

	/**
	 * Dialog callbacks are forwarded to the current listener and dropped when none is set.
	 */
	public void onCustomDialogOkClick(Bundle data) {
		// 各フラグメント用へのメッセージ中継
		if ( null != actionListener ) {
			actionListener.onCustomDialogOkClick(data);
		}
	}
	
	public void onCustomDialogCloseClick(Bundle data) {
		// 各フラグメント用へのメッセージ中継
		if ( null != actionListener ) {
			actionListener.onCustomDialogCloseClick(data);
		}
	}
	
	public void onCustomDialogButtonClick(Bundle data) {
		// 各フラグメント用へのメッセージ中継
		if ( null != actionListener ) {
			actionListener.onCustomDialogButtonClick(data);
		}
	}
	
	public void onCustomDialogDebugClick(Bundle data) {
		// 各フラグメント用へのメッセージ中継
		if ( null != actionListener ) {
			actionListener.onCustomDialogDebugClick(data);
		}
	}

	public void onCustomDialogWebViewReceivedError(Bundle data) {
		// 各フラグメント用へのメッセージ中継
		if ( null != actionListener ) {
			actionListener.onCustomDialogWebViewReceivedError(data);
		}
	}
	
	/**
	 * Size of the default display in pixels, as filled in by Display.getSize.
	 */
	public Point getDisplaySize() {
		Point result = new Point();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(result);

		return (result);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// リクエストコードで分岐
		switch (requestCode) {
		case 0:
			try {
				// 自身のオブジェクト破棄ルーチン
				this.finalize();
			} catch (Throwable t) {
				// Any Throwable is logged under TAG rather than propagated.
				zLog.e(TAG,"onActivityResult: Exception["+ t.toString() + "]" );
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// バックキー押下時、WebViewで戻れる場合は戻る
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
			webview.goBack();
			return true;
		}
		// それ以外はいつもどおり
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Ending the web session closes this activity.
	 */
	@Override
	protected void onWebviewFinished() {
		finish();
	}
	
	/**
	 * 起動したWebViewを閉じる
	 */
	@Override
	public void onClick(View v) {
		// The close button marks a trial ID in InpLocalData before finishing; other views go to
		// the base class handler.
		if (v != null && v.equals(findViewById(R.id.closeButton))) {
			InpLocalData.getInstance().isTrialID = true;
			finish();
		} else {
			super.onClick(v);
		}
	}
}
