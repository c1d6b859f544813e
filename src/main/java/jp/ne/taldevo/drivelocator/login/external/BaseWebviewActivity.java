/*
 * Hosts a full-screen WebView with JavaScript and zoom enabled, a footer of close, back and
 * forward buttons, and the activity itself exposed to page script under the name "activity".
 * onCreate builds and configures the view first and wires the footer second; CustomWebViewClient
 * then reports each page start to startLoadWebView and, after each load, enables or greys the
 * history buttons. Subclasses load pages through inpLoadURL or the private POST and GET helpers,
 * which add login or web-app key parameters read from InpLocalData. The static dialog field is
 * shared by every instance of this class.
 */
package jp.ne.taldevo.drivelocator.login.external;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DialogBuilder;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.util.LogO;

/**
 * Activity に Web Viewを提供する機能を追加するための基底クラス。
 *
 */
public class BaseWebviewActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "BaseWebviewActivity";

	public static final String PARAM_KEY = "key";
	public static final String PARAM_VALUE = "value";

	// Javascript i/f名
	private static final String JAVASCRIPT_INTERFACE = "activity";
	/**
	 * Static, so one value is shared by all instances; each new CustomWebViewClient resets it to
	 * null.
	 */
	public static ProgressDialog dialog;


	public static int reLogin_intent;
	public static String save_password;
	public static String save_userid;

    /** WebView オブジェクト */
	protected WebView webview = null;
	protected ImageButton nextButton;
	protected ImageButton previousButton;


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.webview_activity );


		// Webviewを生成
		createWebview();
		//WebViewの初期設定.
		initWebView();

		// フッター領域作成
		createFooter();

	}

	/**
	 * webview を生成する
	 */
	private void createWebview( ){
		webview = (WebView)findViewById(R.id.webView1);
    	// Clearing cache, history and form data means the first page loads with no back or forward
    	// history.
    	webview.clearCache(true);
    	webview.clearHistory();
    	webview.clearFormData();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient( new CustomWebViewClient() );

	    // for "viewSrc" method on Javascript
	    // Java と JavaScript でインターフェイスを定義する
	    webview.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
	}

	/**
	 * webviewの初期設定.
	 */
	private void initWebView(){

		// initWebView runs after createWebview because both setters dereference the webview field.
		this.setJacaScript( true );

		//拡大縮小を有効にする.
		this.setZoom(true);
	}



	/**
	 * フッター領域生成.
	 */
	private void createFooter( ){

        // 閉じるボタン
        Button btn = (Button)findViewById(R.id.closeButton);
        btn.setOnClickListener( this );

        nextButton = (ImageButton) findViewById(R.id.BTN_NEXT);
        nextButton.setOnClickListener(this);

        previousButton = (ImageButton) findViewById(R.id.BTN_PREVIOUS);
        previousButton.setOnClickListener(this);

        // The buttons stay disabled until onPageFinished checks the history after the first load.
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);

	}

	/**
	 * webview のズーム機能設定.
	 * @param	flag	true - 有効, false - 無効
	 */
	public void setZoom( boolean flag ){
		webview.getSettings().setBuiltInZoomControls( flag );

		//ピンチ操作の有効/無効を切り替える.
        webview.getSettings().setSupportZoom(flag);

		// Also writes the settings object's declared field mBuiltInZoomControls by reflection; if
		// the field does not exist, or flag is false so a non-public field stays inaccessible, the
		// catch logs and calls the public setter again.
		try {
			Field buildInZoom;

			buildInZoom = webview.getSettings().getClass().getDeclaredField("mBuiltInZoomControls");
			buildInZoom.setAccessible(flag);
			buildInZoom.set(webview.getSettings(), flag);

		} catch (Exception e) {
			zLog.e(TAG, "setZoom: Exception[" + e.toString() + "]");
			webview.getSettings().setBuiltInZoomControls( flag );
		}
	}

	/**
	 * webviewのjacascript機能設定.
	 * @param	flag true - Javascriptを有効化, false - Javascriptを無効化
	 */
	public void setJacaScript( boolean flag ){
		webview.getSettings().setJavaScriptEnabled( flag );

	}

	@Override
	public void onClick(View v) {
        // Any click from a view other than the three footer buttons falls through the switch and
        // does nothing.
        if (v != null) {
            switch (v.getId()) {
			case R.id.BTN_NEXT:
				webview.goForward();
				break;

			case R.id.BTN_PREVIOUS:
				webview.goBack();
				break;

			case R.id.closeButton:

                // 終了ボタン押下
                this.finish();
                break;
            }
        }
     }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// バックキー押下
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling that would finish the
			// activity does not run.
			this.onBackKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onBackKeyDown(){
		// Steps back through page history and closes the activity only when no earlier page
		// remains.
		if( webview.canGoBack() ) webview.goBack();
		else this.finish();
	}

	protected class CustomWebViewClient extends WebViewClient
	{
        /**
         * A script URL that passes the page's full HTML to viewSrc through the interface
         * registered in createWebview.
         */
        private static final String JS_VIEW_SRC =
                "javascript:window." + JAVASCRIPT_INTERFACE + ".viewSrc"
                        + "(document.documentElement.outerHTML);";

		public CustomWebViewClient()
		{
			dialog = null;
		}

		@Override
		public void onPageStarted( WebView view, String url, Bitmap favicon ){
			BaseWebviewActivity.this.startLoadWebView( view, url, favicon );
		}

		@Override
		public void onPageFinished( WebView view, String url ){

			try {

				zLog.d("progressDialog","読み込み完了");

		    	// 画面表示完了時に、有効化処理を行う
		    	Boolean next_flg = view.canGoForward();
		    	// After each load the buttons follow WebView history: available ones are enabled
		    	// at full opacity with a white tint, and the others are disabled at 0.5 alpha with
		    	// a gray tint.
		    	nextButton.setEnabled(next_flg);

				if(next_flg){
					nextButton.setAlpha(1.0f);
					nextButton.setColorFilter(ContextCompat.getColor(BaseWebviewActivity.this, R.color.white));
				} else {
					nextButton.setAlpha(0.5f);
					nextButton.setColorFilter(ContextCompat.getColor(BaseWebviewActivity.this, R.color.gray));
				}

		         // 戻るボタンのenable処理
		    	Boolean back_flag = view.canGoBack();
		    	previousButton.setEnabled(back_flag);

				if(back_flag){
					previousButton.setAlpha(1.0f);
					previousButton.setColorFilter(ContextCompat.getColor(BaseWebviewActivity.this, R.color.white));
				} else {
					previousButton.setAlpha(0.5f);
					previousButton.setColorFilter(ContextCompat.getColor(BaseWebviewActivity.this, R.color.gray));
				}



			}catch(Exception e){
				zLog.e(TAG, "onPageFinished: Exception[" + e.toString() + "]");
				LogO.t("DialogDismissErr", String.valueOf(e));
			}

	}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error){

			// 開発サーバ接続時のみ証明書エラーを無視する
			if ( PreferenceModel.sharedManager().readBoolData( PreferenceModel.PRE_DEVELOPER_SERVER )) {
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}

		}

		public void getSrc(WebView view){
			// Runs the same script text as JS_VIEW_SRC.
			view.loadUrl("javascript:window.activity.viewSrc(document.documentElement.outerHTML);");
		}
	}

	/**
	 * startしたwebviewが読み込まれた際に呼ばれる
	 * @param	view	webviewインスタンス
	 * @param	fav		アイコン
	 * @param	url		読み込んだURL
	 */
	protected void startLoadWebView( WebView view, String url, Bitmap fav ){
		//Do nothing
	}

	/**
	 * サブクラスで上書きするための処理
	 */
	protected void onWebviewFinished(){
		//Do nothing
	}

    /**
     * WebView facility: show source from javascript
     *
     * @param html HTMLのソース
     */
    public void viewSrc(final String html) {

    }


	/**
	 * ProgressDialogを生成する
	 * @return	ProgressDialogオブジェクト
	 */
    protected ProgressDialog createProgressDialog(){
    	String title = "";
    	String message = getString( R.string.msg_api_network_loading );

    	ProgressDialog dialog = DialogBuilder.createDefaultProgressDialog( this, title, message );
    	dialog.setOnKeyListener( null );//読み込み中ダイアログは閉じれないように
    	dialog.setOnCancelListener(null);//キャンセルも出来ないように
    	dialog.setCancelable(false);//ダイアログ周辺をタップしても閉じない
    	return dialog;
    }


	/**
	 * 適したURLからwebviewを読み込む.
	 * @param	url		読み込むURL
	 */
	protected void inpLoadURL( String url ){
		this.webview.loadUrl( url );
	}

	/**
	 * webviewにPOSTする.
	 *
	 * @param	url		POSTするURL
	 */
	private void postURL( String url ){
		// The body comes from the overridable createPostData and is encoded with the platform
		// default charset because getBytes is called without one.
		String postData = this.createPostData();
		this.webview.postUrl( url, postData.getBytes() );
	}

	/**
	 * POSTデータを生成する
	 *
	 * @return POSTする文字列
	 */
	protected String createPostData() {
		return getUserSettingPostData(this);
	}

	/**
	 * webviewにLOADする. URLにユーザー情報のパラメータを付加して読み込む.
	 * @param	url		Uri
	 */
	private void loadURL( String url ){
		String para = getNewUserSettingPostData(this);
 		// Joins with "&", so url must already contain a query string for the result to be a
 		// well-formed query.
 		String t_url = url+"&"+para;
 		LogO.d("loadUrl url: ",url);
		webview.loadUrl(t_url);
	}

	/**
	 * ユーザー情報取得　ＰＯＳＴ内容編集
	 */
	public static String getNewUserSettingPostData(Context context) {

		// Each part is a resource prefix followed by the raw value, added only when the value is
		// non-null; the values are not URI-encoded, and if both are null the result is empty.
		String para = "";

		String key = InpLocalData.getInstance().getWebAppKey();

		if(key!=null){
		para = context.getString(R.string.user_service_url_webapp_authkey) + InpLocalData.getInstance().getWebAppKey();
		}

		key = InpLocalData.getInstance().getProductOwnId();

		if(key!=null){
		para = para + context.getString(R.string.user_service_url_product_own_id) + InpLocalData.getInstance().getProductOwnId();
		}

		return para;
	}

	/**
	 * ユーザー情報取得 ＰＯＳＴ内容編集
	 */
	public static String getUserSettingPostData(Context context) {
		String param = null;
		String userid = InpLocalData.getInstance().getLoginId();
		String pass = InpLocalData.getInstance().getPassword();
		// Unlike getNewUserSettingPostData, both values pass through Uri.encode, so reserved
		// characters in an ID or password are percent-escaped.
		param = context.getString(R.string.user_service_url_userid) + Uri.encode(userid);
		param += context.getString(R.string.user_service_url_pass) + Uri.encode(pass);
		return param;
	}
}
