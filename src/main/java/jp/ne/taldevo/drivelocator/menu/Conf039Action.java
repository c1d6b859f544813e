/*
 * Loads the page named by the app_policy_url string resource into CUSTOM_WEBVIEW over https, on
 * the base domain that Domain returns for the current resources. A failure to find the view or to
 * build the address is written to the log, and the screen stays as it was.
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

import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Conf039Action extends AbstractAction {
	private final static String TAG = "V3MAP";

	@Override
	public void onStart() {
		try {
			WebView wv = (WebView) ((MainActivity) getController()
					.getActivity()).findViewById(R.id.CUSTOM_WEBVIEW);

			wv.setWebViewClient(new CustomWebViewClient());

			Resources res = getController().getResources();
			wv.loadUrl("https://" + Domain.baseDomain(res)
					+ res.getString(R.string.app_policy_url));

		} catch (Exception e) {
			zLog.e(
					TAG,
					getClass().getName() + ":onStart()"
							+ " Exception[" + e.toString() + "]");
		}
	}

	/**
	 * Gives this screen its own client, so page loads and certificate errors are handled here.
	 */
	class CustomWebViewClient extends WebViewClient {

		public CustomWebViewClient() {
		}

		/**
		 * Certificate errors are not handled here: the default WebViewClient behaviour cancels the
		 * request.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			super.onReceivedSslError(view, handler, error);

		}

	}

}
