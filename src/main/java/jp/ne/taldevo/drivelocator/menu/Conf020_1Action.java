/*
 * Loads the commercial-transactions notice page from the base domain into the screen's WebView,
 * through a WebViewClient whose SSL error handling depends on a stored preference. Any exception
 * during setup is logged and no page is loaded.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * コンフィグ画面(特定商取引法表示)用アクションクラス
 *
 */
public class Conf020_1Action extends AbstractAction {

	private static final String TAG = "V3MAP";

	/**
	 * CONFIG画面表示用
	 * 
	 * 
	 */
	@Override
	public void onStart() {
		try {
			MainActivity activity = (MainActivity) getController().getActivity();

			WebView customWebView = (WebView) activity.findViewById(R.id.CUSTOM_WEBVIEW);

			customWebView.setWebViewClient(new CustomWebViewClient());

			Resources res = getController().getResources();

			String url = "https://" + Domain.baseDomain(res) + res.getString(R.string.syoutorihiki_hou_url);

			customWebView.loadUrl(url);

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + ":onStart() " + "Exception[" + e.toString() + "]");
		}
	}

	class CustomWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Here the PRE_DEVELOPER_SERVER preference, not a resource, decides: when set the SSL
			// error is ignored and loading continues, otherwise the default handling cancels the
			// load.
			if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER))
			{
				// 開発機はエラーを無視する
				handler.proceed(); // SSLエラーを無視
			}
			else
			{
				super.onReceivedSslError(view, handler, error);
			}
		}
	}
}
