/*
 * Opens a web page for adding a car inside a WebView, sending the login ID and password received
 * as screen arguments, and leaves the screen once the page navigates to the car list. onStart must
 * run first. It fills the credential and server-address fields that makeUrl and myWebClient read,
 * locks the screen with a progress blocker that finishLoadWebView later clears, and installs
 * myWebClient before the first load. For master-ID members, leaving goes through a car-list fetch:
 * receiveFramework replaces and saves the local car list when the server reports more cars than
 * are cached, then returns.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarListManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarListConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarRegisterConnector;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.util.LogO;

public class InpConf018Action extends AbstractAction implements FwConnectListener {
	
    private static final String TAG = "InpConf018Action";
    private MainActivity activity;
    private WebView wv;
    private String sessionKey;
    
    private String url;
    private static final String ENCODE_TYPE = "UTF-8";
    
    private final String INDICATOR = "INDICATOR=ENTRY_PAGE";
    /**
     * Declared here, but none of the methods shown read or write it.
     */
    private HashMap<TaldevoMyCarRegisterConnector.TaldevoMyCarRegisterConnectorUrlParameterKey, String> urlParameter;

    /**
     * IDキー.
     */
    public static final String KEY_ID = "input_id";
    
    /**
     * パスワードキー.
     */
    public static final String KEY_PASSWORD = "passwd";

    /**
     * ログインID
     */
    private String loginId;
    
    /**
     * ログインPWD
     */
    private String password;
    
    /**
     * Webアプリケーションのサーバーアドレス
     */
    private String webAppUrl;
    
	/**
	 * Assigned in onStart and cleared in finishLoadWebView; if onStart failed before assigning it,
	 * the clearLock call throws and that handler only logs the exception.
	 */
	protected ProgressBlockerLayout blocker;
	
    @Override
    public void onStart() {
    	zLog.d(TAG, "onStart() start");
      try {
        //Activity取得
        activity = (MainActivity)getController().getActivity();
        wv = (WebView) activity.findViewById(R.id.CUSTOM_WEBVIEW_CONF018);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the WebView's window token to close a soft keyboard left open by the previous
        // screen, so it does not cover the loaded page.
        imm.hideSoftInputFromWindow(wv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        // ローディングIcon:フラグON
        blocker = (ProgressBlockerLayout) activity.findViewById(R.id.blocker);
        blocker.setLock("");
        
        //ログイン情報取得
        getAuthInfo();
        
        // Runs after getAuthInfo because makeUrl reads loginId, password and webAppUrl.
        // myWebClient is installed before the post so the first navigation is already watched.
        createWebview(wv);

        //URL遷移を監視するWebViewClientを設定
        wv.setWebViewClient(new myWebClient());
        
        //post処理
        postNewRedirectURL(getController().getActivity().getString(R.string.url_addcar), makeUrl());

      } catch(Exception e) {
    	  // Any failure during setup is only logged; the close-button listeners below are still
    	  // attached afterwards.
    	  zLog.e(TAG, getClass().getName()+":onStart() Exception["+e.toString()+"]");
      }
      
      Button closeBtn = (Button) activity.findViewById(R.id.closeButton);
      
		// The touch and long-click listeners toggle the close button between full and 0.2 alpha.
		// The exact float comparison works because both values are only ever set through these
		// same casts.
		closeBtn.setOnTouchListener(new View.OnTouchListener() { //ボタンタッチイベント
			
	    	@Override
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(closeBtn.getAlpha() == (float)0.2){
	    			closeBtn.setAlpha((float)1.0);
	    		}
	    		// Returning false leaves the touch unconsumed, so normal click and long-click
	    		// handling still runs.
	    		return false;
	    	}
		});
		
		closeBtn.setOnLongClickListener(new View.OnLongClickListener() { //ロングクリックイベント
			
	    	@Override
	    	public boolean onLongClick(View v) {
	    		if(closeBtn.getAlpha() == (float)1.0){ 
	    			closeBtn.setAlpha((float)0.2);
	    	}
	    		// Not consuming the long click means a click can still be delivered when the
	    		// finger lifts.
	    		return false;
	    	}
		});
      
        zLog.d(TAG, "onStart() end");
    }
    
    /**
     * 引数からログイン情報を取得
     */
    private void getAuthInfo() {
        // Any key missing from the arguments yields null. Without an ID or password, makeUrl
        // returns null instead of a parameter list.
        loginId = getController().getArguments().getString("KEY_CAR_CONF_LOGIN_ID");
        password = getController().getArguments().getString("KEY_CAR_CONF_PASSWORD");
        sessionKey = getController().getArguments().getString("KEY_CAR_CONF_SESSION_KEY");
        webAppUrl = getController().getArguments().getString("KEY_CAR_CONF_WEB_APP_URL");
    }

    private void startMyCarListManager() {
        MyCarListManager manager = new MyCarListManager();
        // Passes this as the listener, so the result arrives later in receiveFramework.
        FwConnectManager.startManager(manager, this);
    }

    @Override
    public void receiveFramework(FwConnectIF fcif) {
        if (fcif instanceof MyCarListManager) {
            MyCarListManager manager = (MyCarListManager) fcif;
            zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
            zLog.d(TAG, "manager.getErrorCode() = " + manager.getErrorCode());
            zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());
            if (manager.getStatus()==TaldevoMyCarListConnector.TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusSuccess) {
            	// 車両情報設定
            	int currentSize = 0;
            	// A missing cached list counts as zero cars.
            	if (InpLocalData.getInstance().getPersonCarInfos() != null) {
            		currentSize = InpLocalData.getInstance().getPersonCarInfos().size();
            	}
            	// The local list is replaced only when the server list is larger. With 2 cached
            	// and 3 returned it is updated; with 3 cached and 3 returned it is left alone.
            	if(manager.getPersonCarList() != null && (currentSize < manager.getPersonCarList().size())) {
            		// 増えたときはリスト更新
                	InpLocalData.getInstance().getPersonCarInfosIdPass().put(loginId, password);
                	resetMyCarList(manager.getPersonCarList());
            	}
            	// Leaves the screen whether or not the list changed; only a failed status goes to
            	// the shared error handling instead.
            	previous();
            } else {
            	// エラー共通処理
            	receiveEventErrorHandling(manager.getErrorCode());
            }
        }
    }
    
	/**
	 * 車両登録リスト再設定
	 */
    private void resetMyCarList(List<PersonCarInfo> personCarInfoList) {
        InpLocalData.getInstance().setPersonCarInfos(personCarInfoList);
        // flush saves the replaced list through the application context, so it outlives this
        // screen.
        InpLocalData.getInstance().flush(activity.getApplicationContext());
		Toast.makeText(activity, "追加車両登録完了", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * POSTパラメータ作成
     * @return
     */
    private ArrayList<Map<String, String>> makeUrl() {
    	
    	String url = webAppUrl + "/mygarage/redirect.php?" + INDICATOR;
    	
    	ArrayList<Map<String, String>> urlHashMap = null;
    	try {
			// Both credentials must be present; otherwise null is returned and no parameters are
			// built.
			if(loginId != null && password != null){
		    	// Builds two entries in order, ID then password, each a map with "key" holding the
		    	// field name and "value" holding the data.
		    	urlHashMap = new ArrayList<Map<String, String>>();
		        HashMap<String, String> idUrlParam = new HashMap<String, String>();
		        idUrlParam.put("key", KEY_ID);
		        idUrlParam.put("value", loginId);
		        urlHashMap.add(idUrlParam);
		        HashMap<String, String> passUrlParam = new HashMap<String, String>();
		        passUrlParam.put("key", KEY_PASSWORD);
		        passUrlParam.put("value", password);
		        urlHashMap.add(passUrlParam);
			}
    	} catch(Exception e) {
    		zLog.d(TAG, "encode error = "+e.getMessage());
    		e.getStackTrace();
    		// A failure while building yields null, the same as missing credentials.
    		return null;
    	}
      return urlHashMap;
    }
 
    @Override
	public boolean onKeyEvent(KeyEvent keyEvent) {
		
		zLog.d(TAG, "start");
		try {
			keyEvent.getKeyCode();
		} catch (Exception e) {
			zLog.e(e);
		}
		
		return super.onKeyEvent(keyEvent);
	}

	@Override
	public boolean onViewTouch(View view, MotionEvent motionEvent) {
		
		zLog.d(TAG, "start");
		switch (view.getId()) {
		
		}
		// Hands the touch to the base class, so behaviour is unchanged from AbstractAction.
		return super.onViewTouch(view, motionEvent);
	}

	@Override
	public void onViewClick(View view) {
		
		zLog.d(TAG, "onViewClick");
		switch (view.getId()) {
		// Pressing the close button leaves the screen without waiting for the page.
		case R.id.closeButton:
			//閉じるボタン
		    previous();
			break;
		}
	}

    /**
     * Watches navigations and treats arrival at the car-list page as the end of the add flow.
     */
    public class myWebClient extends CustomWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            zLog.d(TAG, "view = " + view);
            zLog.d(TAG, "url = " + url);
            // The URL must match exactly, so any extra query string or fragment on the car-list
            // page means no match.
            if (url.equals(webAppUrl + "/mygarage/club_info/vehicle/ListMyCar.do")) {
                zLog.d(TAG, "previous()");
                // Master-ID members leave only after the car-list fetch finishes in
                // receiveFramework; every other attribute leaves at once.
                switch (InpLocalData.getInstance().getMemberAttribute()) {
				case TaldevoUserInfoAttributeMasterId:
					startMyCarListManager();
					break;
                default:
                    previous();
                    break;
                }
            }
            // False lets the WebView load every URL itself, including the matched one.
            return false;
        }

    }

    // WebViewにHTML、JavaScriptを描画するから終わったときに呼ばれるメソッド
	@Override
	public void finishLoadWebView() {
		
		// Releases the lock set in onStart once the page has finished rendering.
		try {
			
			//ローディング解除
			blocker.clearLock();
	  	
			zLog.d("progressDialog", "読み込み完了");
			
		} catch (Exception e) {
		
			zLog.e(TAG, "finishLoadWebView: Exception["+e.toString()+"]");
			LogO.t("DialogDismissErr", String.valueOf(e));
		}
	}
	
	
	/**
	 * Builds a car-registration URL entirely from InpLocalData rather than from the screen
	 * arguments. On any exception it returns null.
	 */
	private String makeURL() {
		
		StringBuilder urlStringBuilder = new StringBuilder();
		String url = null;
		
		try {
			
			//①WebURL
			urlStringBuilder.append(InpLocalData.getInstance().getWebAppUrl());
			
			//②carreg以降のURL
			urlStringBuilder.append("/mygarage/carreg");
			// Result shape: base +
			// "/mygarage/carreg?INDICATOR=ENTRY_PAGE&product_own_id=<id>&go=<encoded path>".
			urlStringBuilder.append("?INDICATOR=ENTRY_PAGE");

			//③DRIVELOCATOR ProductID
			String product_own_id = "product_own_id=" + InpLocalData.getInstance().getProductOwnId();
			urlStringBuilder.append("&"+product_own_id);
			
			//④go以降のURL
			String go = "/mygarage/club_info/vehicle/CarInfo.do?input_id="
			+ InpLocalData.getInstance().getLoginId() + "&passwd=" + InpLocalData.getInstance().getPassword() + "&smartp="+1;
			
			//goをエンコードする
			String goEncode = URLEncoder.encode(go, "UTF-8");
			// The go path is URL-encoded, so its own '?', '&', '=' and '/' become percent escapes
			// and it stays a single parameter of the outer URL.
			urlStringBuilder.append("&go="+goEncode);
			
			url = urlStringBuilder.toString();

			zLog.d(TAG, "makeURL : " + url);
			
		} catch (Exception e) {
			
			zLog.e(TAG, "exception : " + e.toString());
		}

		return url;
	}
    
}
