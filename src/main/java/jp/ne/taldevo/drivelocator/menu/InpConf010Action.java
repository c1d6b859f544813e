/*
 * Shows a member-specific web page inside a WebView. On start it reads the stored member attribute
 * and credentials, hands them to a connector whose execute() returns a map of URL parts, and then
 * loads either a self-submitting POST form (attribute 6) or a GET URL built from those parts. The
 * footer's forward and back buttons follow the WebView history; the nested WebViewClient refreshes
 * them after each page finishes. The same client locks the progress blocker on page start and
 * clears it on finish or on a certificate error. The urlParameter map is shared state: onStart
 * fills it and both page builders read it, so they must run after execute(). A failure or a
 * missing network shows a dialog whose OK leaves through previous().
 */
package jp.ne.taldevo.drivelocator.menu;

import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyPass;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyProductOwnId;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeySso;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString;
import static jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyUserId;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.NoAuthBaseApiManager;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorMemberAttribute;
import jp.ne.taldevo.framework.util.Utility;

/**
 * The base class hooks used here are onStart to build the screen, createWebViewClient to supply
 * the client, and previous to tear down the WebView before leaving.
 */
public class InpConf010Action extends AbstractAction {

	/**
	 * Also used by the nested client's log calls.
	 */
	private static final String TAG = "InpConf010Action";

    /** エンコード種別 */
	private static final String ENCODE_TYPE = "UTF-8";

    /** javascriptインターフェースオブジェクト */
    private static final String JAVASCRIPT_INTERFACE = "activity";

	public static final String PARAM_KEY = "key";
	public static final String PARAM_VALUE = "value";

	/**
	 * Needed by showOfflineDialog and createWebViewClient, so both rely on onStart having assigned
	 * it first.
	 */
	private MainActivity activity = null;
	/**
	 * Nulled in previous() after destroy(); the null check there keeps a second call from
	 * destroying it again.
	 */
	private WebView wv = null;
	/**
	 * Filled only when a connection is present; makeURL and createHTMLforMoto both read from it.
	 */
	private HashMap<TaldevoSafetyRegisterConnector.TaldevoSafetyRegisterConnectorUrlParameterKey, String> urlParameter;
	
    /**
     * Looked up in createWebViewClient and handed to the client, which locks and unlocks it around
     * page loads.
     */
    private ProgressBlockerLayout brocker;
    
    /**
     * Read directly by the nested client so it can enable or disable navigation after each page.
     */
    private ImageButton nextButton;
    private ImageButton previousButton;

	@Override
	public void onStart() {
		
		// Assigned before the try so that showOfflineDialog in the catch has an activity even if a
		// header lookup throws.
		activity = (MainActivity) getController().getActivity();
		zLog.d(TAG, getClass().getName() + ":onStart()");

		try {
			//タイトル
			activity = (MainActivity) getController().getActivity();
	        View header = (View) activity.findViewById(R.id.header);
	        TextView title = (TextView)header.findViewById(R.id.inp_header1_text);
	        title.setText("");
			
			//webview
			wv = (WebView)activity.findViewById(R.id.webView1);
			// The WebView is configured before the connector runs, so a load can start as soon as
			// the URL parts are known.
			this.createWebview(wv);

	        //フッター
	        View body = activity.findViewById(R.id.body);
	        // The footer buttons start disabled at alpha 0.8 until the first onPageFinished
	        // updates them.
	        this.createFooter(body);
	        
	        //connector
	        TaldevoSafetyRegisterConnector connector =  new TaldevoSafetyRegisterConnector();
	        // Unmapped values come back as null. For example, 6 maps to MotoId and takes the login
	        // id and password branch, while 1 (MasterId) or 0 (null) both take the else branch
	        // with URL, product id and SSO key.
	        TaldevoSafetyRegisterConnectorMemberAttribute attribute = setSafeMemberAttribute(InpLocalDataControl.getInstance().getMemberAttribute().getIntValue());
	        connector.setUserDivision(attribute);
	        
	        if(attribute == TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMotoId){
				// ログインID
				connector.setLoginId(InpLocalData.getInstance().getLoginId());
				// パスワード
				connector.setPass(InpLocalData.getInstance().getPassword());
	        } else {
				// URL
				connector.setWebAppUrl(InpLocalData.getInstance().getWebAppUrl());
				// 商品管理ID
				connector.setProductOwnId(InpLocalData.getInstance().getProductOwnId());
				// SSO
				connector.setSso(InpLocalData.getInstance().getWebAppKey());	        	
	        }
			//ネット接続の有無を確認
			if( Utility.isConnected(NoAuthBaseApiManager.getApplicationContext()) == true ){
                // Any exception from execute() or from building the page falls into the catch and
                // shows the same dialog as the offline case.
                urlParameter = connector.execute();
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.UrlString:" + urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString) + "]" );
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.Indicator:" + urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator) + "]" );
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.ProductOwnId:" + urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyProductOwnId) + "]" );
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.GoParam:" + urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam) + "]" );
                // The SSO value is masked, so the log shows only whether it is present.
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.Sso:" + (urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeySso) != null ? "****" : "null") + "]" );
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.UserId:" + urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyUserId) + "]" );
                // The password is masked the same way as the SSO value.
                zLog.i(TAG, this.getClass().getName() + "[urlParameter.Pass:" + (urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyPass) != null ? "****" : "null") + "]" );
                
	            //モトガレージはPOSTで送る
	            if(attribute == TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMotoId){
	                String html = this.createHTMLforMoto();
	                // Both the base URL and the history URL are empty; the generated form submits
	                // itself as soon as it is parsed.
	                wv.loadDataWithBaseURL("", html, "text/html", ENCODE_TYPE, "");
	            } else {
	                // Every other attribute, including null, is loaded as a plain GET URL.
	                String url = makeURL();
	                wv.loadUrl(url);
	            }
	            
			} else {
			    
				// Without a connection urlParameter stays unset and nothing is loaded.
				showOfflineDialog();
			}
		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + ":onStart() Exception[" + e.toString() + "]");
			// The nested try keeps a failure while building the dialog inside onStart; it is only
			// logged.
			try {
				showOfflineDialog();
			} catch (Exception ex) {
				zLog.e(TAG, getClass().getName() + ":onStart() Exception[" + ex.toString() + "]");
			}
		}
		zLog.d(TAG, getClass().getName() + ":End");
	}

	// 警告ダイアログ（通信不可、接続情報の取得失敗）
	private void showOfflineDialog() {
			    // The dialog cannot be cancelled, so the OK button, which calls previous(), is the
			    // only way out.
			    Builder builder = new AlertDialog.Builder(activity);
		        builder.setCancelable(false).
		                setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        previous();
		                    }
		                });

		        // The message view replaces the builder's own message, so the text styling comes
		        // from setDialogMessage.
		        setDialogMessage(
		                builder,
		                NoAuthBaseApiManager.getApplicationContext().getString(R.string.inp_msgd_032_msg));

		        final AlertDialog dialog = builder.show();
		        dialog.show();
		        // Called after showing, since an AlertDialog's buttons exist only once it is
		        // shown.
		        CommonUtils.handleButtonSizeOnAndroidPie(dialog);
	}
	
    /**
     * ダイアログのメッセージを設定
     * @param builder ダイアログ
     * @param message メッセージ
     */
    private void setDialogMessage(Builder builder, String message) {
        // The message is padded with a blank line above and below, then centred in white text.
        TextView tv = new TextView(NoAuthBaseApiManager.getApplicationContext());
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setText("\n" + message + "\n");
        builder.setView(tv);
    }
	
    /**
     * 会員属性の値をコネクタの会員属性に変換（該当なしはnull）
     */
    private TaldevoSafetyRegisterConnectorMemberAttribute setSafeMemberAttribute(int attribute) {

        // Stays null for any value outside 1 through 6.
        TaldevoSafetyRegisterConnectorMemberAttribute message = null;
        
        switch (attribute) {

       		// Each number from 1 to 6 maps to exactly one connector attribute.
       		case 1:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMasterId;
       			break;

       		case 2:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMailAddressOldId;
       			break;

       		case 3:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeTemporaryId;
       			break;

       		case 4:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeNotMailAddressOldId;
       			break;

       		case 5:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeTrialId;
       			break;

       		case 6:
       			message = TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMotoId;
       			break;

       		default:
       			break;
        }
       
        return message;
    
    }
	
	/**
	 * フッターの作成
	 */
	private void createFooter(View view) {
		// The close button is enabled at once, unlike the two navigation buttons.
		Button button = (Button)view.findViewById(R.id.closeButton);
		nextButton = (ImageButton)view.findViewById(R.id.BTN_NEXT);
		previousButton = (ImageButton)view.findViewById(R.id.BTN_PREVIOUS);
		
		nextButton.setEnabled(false);
		nextButton.setAlpha(0.8f);		
		previousButton.setEnabled(false);
		previousButton.setAlpha(0.8f);
		
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dispatches on the view id, so one listener serves all three buttons.
				if(view != null){
					switch (view.getId()) {
						case R.id.BTN_NEXT:
							// Reads the wv field at click time, not at the time the listener is
							// created.
							wv.goForward();
							break;
						case R.id.BTN_PREVIOUS:
							wv.goBack();
							break;
						case R.id.closeButton:
							// Close goes through previous(), which destroys the WebView before
							// leaving.
							previous();
							break;
						default:
							break;
					}
				}
			}
			
		};

		button.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		previousButton.setOnClickListener(listener);
	}

	
	/**
	 * カスタムWebViewClientの生成
	 * 
	 * @return CustomWebViewClient
	 */
	@Override
	public WebViewClient createWebViewClient() {
        InpConf010Action.CustomWebViewClient client = null;

        // Clearing first releases any lock left on the blocker before the new client takes it
        // over.
        brocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
        brocker.clearLock();
        
        // The client keeps this action so it can update the footer buttons after each page.
        client = new InpConf010Action.CustomWebViewClient(this, brocker);

        return client;
	}

	@Override
	public void previous() {
		// Loading is stopped and both clients are detached before destroy(), so no callbacks reach
		// a destroyed view; the field is then nulled.
		if (wv != null) {
            wv.stopLoading();
            wv.setWebChromeClient(null);
            wv.setWebViewClient(null);
            wv.destroy();
            wv = null;
		}
		
		// The base navigation runs only after the WebView teardown.
		super.previous();
	}

	/**
	 * WebViewClient
	 */
	protected static class CustomWebViewClient extends WebViewClient {

		/**
		 * A javascript: URL that passes the page's full HTML to viewSrc on the page object named
		 * by JAVASCRIPT_INTERFACE; it only works if such an object is exposed to the page.
		 */
		private static final String JS_VIEW_SRC =
		"javascript:window." + JAVASCRIPT_INTERFACE + ".viewSrc" + "(document.documentElement.outerHTML);";

		private InpConf010Action action;
		private ProgressBlockerLayout blocker;

		/**
		 * コンストラクタ
		 */
		public CustomWebViewClient(InpConf010Action action,ProgressBlockerLayout blocker) {
			this.action = action;
			this.blocker = blocker;
		}

		/* (非 Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			zLog.d(TAG, "onPageStarted");
            // Locked with an empty message for each page start, including pages reached by
            // redirects.
            if(blocker != null){
                blocker.setLock("");
            }
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			zLog.d(TAG, "onPageFinished");
			// Cleared before the null check on action, so the screen is unlocked even without an
			// action.
			this.blocker.clearLock();
			
			if (this.action == null) return;
			
			//NEXTボタン制御
		    Boolean flag = view.canGoForward();
		    action.nextButton.setEnabled(flag);
		    if (flag) {
		        action.nextButton.setAlpha(1f);
				//背景色をセット
				action.nextButton.setColorFilter(ContextCompat.getColor(action.getController().getActivity(), R.color.blue));
		    } else {
		        action.nextButton.setAlpha(.5f);
				//背景色をセット
				action.nextButton.setColorFilter(ContextCompat.getColor(action.getController().getActivity(), R.color.gray));
		    }

			//PREVIOUSボタン制御
		    flag = view.canGoBack();
		    action.previousButton.setEnabled(flag);
		    if (flag) {
		        action.previousButton.setAlpha(1f);
				//背景色をセット
				action.previousButton.setColorFilter(ContextCompat.getColor(action.getController().getActivity(), R.color.blue));
		    } else {
		        action.previousButton.setAlpha(.5f);
				//背景色をセット
				action.previousButton.setColorFilter(ContextCompat.getColor(action.getController().getActivity(), R.color.gray));
		    }
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			zLog.d(TAG, "onReceivedSslError");

			// With the developer-server preference set, the load proceeds past the certificate
			// error; otherwise the default WebViewClient handling cancels it.
			if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER)) {
				// 開発サーバー接続時は証明書エラーを無視して続行
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}
			// Cleared in both branches because a cancelled load may never reach onPageFinished.
			this.blocker.clearLock();
		}


		/**
		 * Viewのソースを取得して表示させたい場合は
		 * 終了時
		 * このメソッドをコールして取得イベントをWebViewに通知して下さい。
		 *
		 * @param view  WebView
		 */
		public void getSrc(WebView view) {
			// Runs the JS_VIEW_SRC script in the current page.
			view.loadUrl(JS_VIEW_SRC);
		}

	}

	/**
	 * マイガレージへPOSTでログインするHTMLを作成
	 */
	private String createHTMLforMoto() {

		StringBuilder sb = new StringBuilder();

		// The five values come from the map that execute() returned, and any of them may be null.
		String urlString = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString);
		String indicator = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator);
		String goParameters = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam);
		String userId = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyUserId);
		String pass = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyPass);

		// 属性値に埋め込むためエスケープ
		String userIdValue = userId == null ? null : TextUtils.htmlEncode(userId);
		String passValue = pass == null ? null : TextUtils.htmlEncode(pass);

		sb.append("<!DOCTYPE html>");
		sb.append("<html><head><title>log in</title></head>");
		sb.append("<body>");

		sb.append("<form name=\"f\" method=\"POST\" action=");
		sb.append("\"");
		sb.append(urlString + "/mygarage/redirect.php?" + indicator + "&" + goParameters);
		sb.append("\"");
		sb.append(">");

		sb.append("<input type=\"hidden\" name=\"userid\" value=\"" + userIdValue + "\"" + " />");
		sb.append("<input type=\"hidden\" name=\"pass\" value=\"" + passValue + "\"" + " />");
		// A fixed third field sent with the credentials.
		sb.append("<input type=\"hidden\" name=\"save_cookie\" value=\"on\"" + " />");
		sb.append("</form>");
		sb.append("<script type=\"text/javascript\">");

		// submit() runs while the script is parsed; because the script follows the form,
		// document.f already exists at that point.
		sb.append("{ document.onload = document.f.submit(); }");
		sb.append("</script>");
		sb.append("</body>");
		sb.append("</html>");

		String html = sb.toString();

		zLog.d(TAG, "createHTML");

		return html;
	}

	
	/**
	 * 接続先URLを作成
	 */
	private String makeURL() {

		StringBuilder sb = new StringBuilder();

        String urlString = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString);
        String indicator = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator);
        String productOwnId =urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyProductOwnId);
        String goParameters =urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam);
        String sso = urlParameter.get(TaldevoSafetyRegisterConnectorUrlParameterKeySso);
        
        // Each part is appended only if present. For example, U, I, a null go parameter, product
        // id P and SSO S give "U?I&P&S", while a null indicator with go parameter G gives "U?&G".
        if (urlString!= null) sb.append(urlString);
        // The "?" is added when any query part exists, even if urlString itself is null.
        if (indicator != null || goParameters != null || productOwnId != null || sso != null) sb.append("?");
        if (indicator != null) sb.append(indicator);
        if (goParameters != null) sb.append("&" + goParameters);
        if (productOwnId != null) sb.append( "&" + productOwnId);
        if (sso != null) sb.append( "&" + sso);

		String url = sb.toString();

		// Only the base URL is logged, so the SSO part of the query stays out of the log.
		zLog.d(TAG, "makeURL : " + urlString);

		return url;
	}
	
}
