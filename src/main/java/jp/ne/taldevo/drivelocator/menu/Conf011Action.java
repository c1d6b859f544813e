/*
 * Loads the service's login page into the screen's WebView, signed in with the stored session key,
 * and turns a tap on the site's logout link into a confirmation dialog. onStart builds the URL,
 * shows a progress dialog that onPageFinished closes, and installs a WebViewClient. That client
 * lets URLs under the login base load, parks a logout URL in mLogoutUrl, and sends any other URL
 * to an external app. onCustomDialogOkClick then loads the parked URL, while
 * onCustomDialogCloseClick discards it. previous() pops the back stack down past the conf_010 and
 * conf_011 fragments at the top.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * コンフィグ画面(Logout)用アクションクラス
 *
 */
public class Conf011Action extends AbstractAction {

	private static final String TAG = "V3MAP";

	/**
	 * CONFIG画面表示用
	 */
	@Override
	public void onStart() {
		zLog.d(TAG, "Conf011Action#onStart()");

		PreferenceModel.sharedManager().dumpKeychainItem();

		// ログアウトボタンタップ時にログアウト処理を実行した場合、戻る
		if (mLogoutUrl != null) {
			previous();
			return;
		}

		// A null key or the literal "No Data" counts as no session, so the conf_010 screen is
		// shown instead and no WebView is set up.
		String sessionKey = PreferenceModel.sharedManager()
				.readStringData(PreferenceModel.URLSCHEME_KEY);
		if (sessionKey == null || "No Data".equals(sessionKey)) {
			forward(R.layout.conf_010, null, null, 0);
			return;
		}

		//////////////////////////////////////////////////////////////
		final MainActivity activity = (MainActivity) getController()
				.getActivity();
		final Resources resources = activity.getResources();
		String baseUrl = "https://" + Domain.baseDomain(resources) + resources.getString(R.string.hiroze_login_url);
		String appId = resources.getString(R.string.hiroze_appid);
		
		String terminalID = Purchase.getInstance().getItemData().getTerminalId();
		
		String browseUrl = baseUrl + "?appid=" + appId + "&terminal_id=" + terminalID+ "&session_key="
				+ sessionKey;
		
		zLog.d(TAG, "browserUrl:[" + browseUrl + "]");
		
		// 初期化中ダイアログを表示する。

		Bundle arguments = new Bundle();
		// The progress dialog stays until onPageFinished calls closeDialog, so every finished page
		// load tries to dismiss it.
		arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		arguments.putString("CUSTOM_DIALOG_WINDOW_CODE",
				"dialog_progress_conf011Action_webView");
		getController().showDialog(arguments);

		android.webkit.WebView webView = (android.webkit.WebView) activity
				.findViewById(R.id.CONF011_webView);

		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// ログアウト処理 URL
				String logoutUrl = "https://" + Domain.userDomain(resources) + "/"
						+ resources.getString(R.string.hiroze_logout_url);
				zLog.d("ItsmoNAVI", url + ", ");

				// Returning false lets the WebView load any URL under the login base itself, so
				// in-page login navigation stays on this screen; the other branches fall through
				// to return true, so the WebView loads nothing on its own.
				if (url.startsWith(baseUrl)) {
					// ログインボタンタップ時
					return false;
				} else if (url.startsWith(logoutUrl)) {
					// ログアウトボタンタップ時
					if (mLogoutUrl == null) {
						// Only the first logout URL is kept; while a dialog is pending, further
						// logout taps are swallowed without a second dialog until OK or Close
						// clears the field.
						mLogoutUrl = url;
						
						// ログアウトダイアログを表示
						String dialogMSG = null;

						// The message depends only on whether favorite synchronisation is on; the
						// dialog layout and buttons are the same either way.
						if (PreferenceModel.sharedManager().readBoolData(
								PreferenceModel.SYNCHRONIZES_FAVORITES)) {
							dialogMSG = resources
									.getString(R.string.conf011_logout_message_synchronizing);
						} else {
							dialogMSG = resources
									.getString(R.string.conf011_logout_message_not_syncronizing);
						}

						Bundle arguments = new Bundle();
						arguments.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);

						// 指定されたID文字列を取得する
						String title = resources
								.getString(R.string.conf010_dialog_title);
						arguments.putString("CUSTOM_DIALOG_TITLE", title);
						arguments.putString("CUSTOM_DIALOG_MAIN_TEXT",
								dialogMSG);

						// 指定されたID文字列を取得する
						String strbtn1 = resources
								.getString(R.string.conf011_logout_button);
						arguments.putString("CUSTOM_DIALOG_OK_BTN", strbtn1);
						getController().showDialog(arguments);
					}					
				} else {
					// ブラウザアプリを開く
					webView.stopLoading();

					// Any URL outside the login base and the logout path leaves the app: the load
					// is stopped, the system opens it through ACTION_VIEW, and the screen steps
					// back.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);

					//上一画面へ戻る
					previous();
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// The DEVELOPER_SERVER boolean resource decides: when true the SSL error is
				// ignored and loading goes on, otherwise the default WebViewClient handling
				// applies, which cancels the load.
				Resources res = getController().getResources();
				boolean isDeveloperServer = res.getBoolean(R.bool.DEVELOPER_SERVER);

				if (isDeveloperServer) {
					// 開発機はエラーを無視する
					handler.proceed(); // SSLエラーを無視
				} else {
					super.onReceivedSslError(view, handler, error);
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				getController().closeDialog();
			}
		});

		//有効化JavaScript
		webSettings.setJavaScriptEnabled(true);
		//有効化DOM Storage API
		webSettings.setDomStorageEnabled(true);

		webSettings.setGeolocationEnabled(true);

		// キャッシュモードの設定
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// With LOAD_NO_CACHE and the cache cleared including disk files, each visit fetches the
		// page from the network.
		webView.clearCache(true);

		webView.loadUrl(browseUrl);
	}

	/**
	 * <p>
	 * ボタンタップ時呼び出し<br>
	 * </p>
	 *
	 * @param v
	 *			タップしたビュー
	 */
	@Override
	public void onViewClick(View v) {
		try
		{
			// No IDs are handled here, so every click goes to the base class; any exception is
			// only logged.
			switch(v.getId()) {
			default:
				break;
			}

			super.onViewClick(v);
		}
		catch(Exception ex)
		{
			zLog.e(TAG, getClass().getName() + ":onViewClick() " + "Exception[" + ex.toString() + "]");
		}
	}

	/**
	 * <p>
	 * 戻るキー用処理<br>
	 * 以前に表示されていた画面へ戻る。<br>
	 * （一つ前がコンフィグ画面の場合は、一つ前に遡る。）
	 * </p>
	 */
	@Override
	public void previous() {
		try {
			FragmentManager manager = getController().getFragmentManager();

			List<Fragment> fragmentList = manager.getFragments();
			Fragment fragment = null;

			int i;
			// Walks from the newest fragment down, skipping null entries and fragments whose
			// KEY_LAYOUT_ID is conf_010 or conf_011, and stops at the first other layout; example:
			// fragments [map, conf_010, conf_011] stop at i = 0.
			for (i = fragmentList.size() - 1; i >= 0; i--) {
				fragment = fragmentList.get(i);

				// 表示されなくなっていたり、前画面が各画面だったら、それまで戻る
				if (fragment != null) {
					Bundle bundle = fragment.getArguments();
					int layoutId = bundle.getInt("KEY_LAYOUT_ID");

					// コンフィグ画面以外の場合、ループを抜ける
					if ((layoutId != R.layout.conf_010)
							&& (layoutId != R.layout.conf_011)) {
						break;
					}
				}
			}

			// The back-stack entry at that same index is popped inclusively, so that entry and
			// every entry above it are removed.
			FragmentManager.BackStackEntry entry = manager
					.getBackStackEntryAt(i);

			// 戻るメソッドの呼び出し
			manager.popBackStack(entry.getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);

		} catch (Exception e) {
			zLog.e(TAG, "previous: Exception[" + e.toString() + "]");
		}
	}

	/**
	 * コンストラクタ
	 */
	public Conf011Action() {
	}

	/**
	 * コンストラクタ<br>
	 * フラグメントなどの状態を復元する際に呼び出される。
	 *
	 * @param source
	 * 			　復元情報
	 */
	protected Conf011Action(Parcel source) {
		// Only base-class state is restored; mLogoutUrl is not read, so a restored instance starts
		// with no pending logout.
		super(source);
	}

	/**
	 * Parcelable.Creatorを実装するstaticフィールドの名称は、<br>
	 * 必ず「CREATOR」とすること。<br>
	 * アプリ内で対象クラスの状態を復元するために使用される。
	 */
	public static final Parcelable.Creator<Conf011Action> CREATOR = new Parcelable.Creator<Conf011Action>() {

		@Override
		public Conf011Action createFromParcel(Parcel source) {
			return new Conf011Action(source);
		}

		@Override
		public Conf011Action[] newArray(int size) {
			return new Conf011Action[size];
		}
	};

	/**
	 * ログアウト確認中のログアウトURL
	 */
	private String mLogoutUrl;

	//------------------------------------------------------------
	//  実装を行うメソッド群
	//------------------------------------------------------------
	/**
	 * <p>
	 * アクションクラスの初期化処理<br>
	 * フラグメントコントローラクラスのインスタンスをセット<br>
	 * リスナのセットなどはこちらで実装してください。
	 * </p>
	 *
	 * @param fragmentController
	 *			フラグメントコントローラクラスのインスタンス
	 */
	@Override
	public void init(AbstractFragmentController fragmentController) {
		super.init(fragmentController);
	}

	/**
	 * 
	 * カスタムダイアログOKボタンタップ時呼び出し
	 */
	@Override
	public void onCustomDialogOkClick(Bundle arg0) {
		// clearMyhome runs on the OK of any custom dialog here, whether or not a logout is
		// pending; the logout URL loads only when one is parked, and clearing the field keeps a
		// later OK from loading it again.
		super.onCustomDialogOkClick(arg0);
		// ログアウトダイアログでOKの場合のみWebViewでログアウト
		if (mLogoutUrl != null) {
			((WebView) getController().getActivity().findViewById(R.id.CONF011_webView)).loadUrl(mLogoutUrl);
			mLogoutUrl = null;
		}
		HirozeModel.getInstance().clearMyhome();
	}

	/**
	 * 
	 * カスタムダイアログクローズ処理
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle arg0) {
		// Clearing the field cancels the pending logout and lets the next tap on a logout link
		// show the dialog again.
		super.onCustomDialogCloseClick(arg0);
		// タップ時にログアウト処理を実行した場合、処理をキャンセル
		mLogoutUrl = null;
	}

	/**
	 * <p>
	 * タッチ時呼び出し<br>
	 * </p>
	 *
	 * @param v
	 * 			タッチしたビュー
	 * @param e
	 * 			モーションイベント
	 * @return
	 * 			常にfalse
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent e) {
		// Touch events are never consumed.
		return false;
	}
}
