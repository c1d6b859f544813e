/*
 * Shows the weather for a location taken from the screen's arguments, in one of two layouts chosen
 * by checkIsDA. Without DA, a ViewPager holds two WebViews: page 0 loads the URL built with view
 * "1" and page 1 the URL built with view "2". A warnings button opens the next screen once a
 * background download has been received and parsed with SAX. With DA, one DAWebView loads the view
 * "1" URL, and its scroll callbacks drive beeps. Per-page success flags (indexed by nowPos), a
 * dialog queue with its isShowDialog gate, and a shared progress blocker tie the web client, pager
 * listener and download callback together. init must run before getLayout, and getLayout must
 * build the views before the lifecycle methods touch them.
 */
package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomDialogFragment;
import jp.ne.taldevo.drivelocator.UIFramework.DAWebView;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoWeatherWarningInfoDownloaderSax;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.daConnect.Global;
import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfoData;
import jp.ne.taldevo.drivelocator.menu.RequestDataBean;
import jp.ne.taldevo.drivelocator.utility.WeatherUtil;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoLinkDataConnector;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Download results arrive in receiveFramework. onClick is empty, so button handling lives in
 * onViewClick.
 */
public class InpMapd011Action extends AbstractAction implements View.OnClickListener, FwConnectListener {
    private static final String TAG = "InpMapd011Action";

    /**
     * The pager page last passed to onPageSelected, starting at 0. setResultLoadWeather and
     * getResultLoadWeather use it to choose a flag: 0 means the daily flag, and any other value
     * means the weekly flag.
     */
    public int nowPos = 0;

    /**
     * These flags become true only when a page finishes after an image request was seen. They are
     * reset by failure dialogs, the offline dialog and forwarding to the warnings screen, and a
     * false flag makes onPageSelected reload that page.
     */
    private boolean isLoadSuccessTodayWeather = false;
    private boolean isLoadSuccessWeekWeather = false;

    private LocationCoordinate2D location;

    private String titleText = null;

    /**
     * Set only on the non-DA path of onPause, so the refresh and retry in onResume run after a
     * real pause and not on the first resume.
     */
    private boolean isPaused = false;

    private ProgressBlockerLayout blocker;
    Button todayWeatherButton;
    Button weeklyWeatherButton;
    Button weatherWarningAdvisoryButton;
    ViewPager viewPager;
    /**
     * Becomes true as soon as any result reaches receiveFramework, failures included. After that,
     * the warnings button forwards instead of starting a new download.
     */
    private boolean isDownloadedWeatherWarningAdvisory = false;
    /**
     * Bound to the thread that builds this action. It runs the 60-second timeout and the posted
     * error messages, and onDestroy drops everything still pending on it.
     */
    private final Handler handler = new Handler();

    private HashMap<String, String> header;                   // ヘッダー
    /**
     * Pager page saved in onPause and restored without animation in onResume.
     */
    private int currentPosition = 0;

    /**
     * The ordinals (Daily 0, Weekly 1) are used as WebView tags and appended to message keys, for
     * example "WebViewError1".
     */
    private enum WeatherType{
        Daily,
        Weekly
    }

    WebView todayWeatherWebView = null;
    WebView weeklyWeatherWebView = null;
    DAWebView daWeatherWebView = null;

    private String readUrl = "";
    /**
     * Snapshot taken once in getLayout. onReceivedError reads this value rather than checking the
     * network again, to choose between the load-failed and offline messages.
     */
    boolean isNetworkConnected;
    TaldevoWeatherWarningInfoData weatherWarningAdvisoryData = null;

    private static final String BLANK_HTML = "about:blank";

    /**
     * showMessage drops any message whose key is present here, and clearMessage empties it on
     * pause.
     */
    private HashMap<String, Long> messageMap = new HashMap<>();
    private static final String MESSAGE_NETWORK_ERROR = "NetworkConnectionError";
    private static final String MESSAGE_WEATHER_DOWNLOAD_FAILED = "WebViewError";
    private static final String MESSAGE_DISASTER_INFO_DOWNLOAD_FAILED = "FrameWorkError";
    private static final String MESSAGE_API_SUPPORT_VERSION_ERROR = "ApiSupportVersionError";
    /**
     * Messages waiting while a dialog is up, keyed 0..n-1 in arrival order. Key 0 is replayed
     * after an OK click, and a message already waiting is not added again.
     */
    HashMap<Integer, String> queue = new HashMap<>();
    /**
     * True while one of this screen's own OK dialogs is shown. It is cleared in the dialog click
     * handlers, which then replay the queue.
     */
    boolean isShowDialog = false;
    /**
     * Dialog body and button texts read from resources in getLayout, then used by
     * showLoadFailedDialog.
     */
    String msg;
    String close;

    public InpMapd011Action() {
        zLog.d("DAConnect", TAG + "コンストラクタ");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the location and the title from the controller's arguments. Both must be set before
     * getLayout, because the weather URLs and the header title are built from them.
     */
    @Override
    public void init(AbstractFragmentController controller) {
        super.init(controller);
        // 遷移元の情報を取得
        Bundle bundle = controller.getArguments();
        location = (LocationCoordinate2D)bundle.getSerializable("WEATHER_INFOMATION");
        titleText = bundle.getString("WEATHER_INFOMATION_TITLE");
    }

    /**
     * In DA mode only the single WebView is resumed. Otherwise both pages are resumed and the
     * saved page is reselected. The button of the visible page is shown disabled (white
     * background, gray text) and the other enabled. This path needs the pager built by the non-DA
     * getLayout.
     */
    @Override
    public void onResume() {
        super.onResume();

        if ( daWeatherWebView != null ) {
        	daWeatherWebView.onResume();
        } else {
        	if ( todayWeatherWebView != null )
        		todayWeatherWebView.onResume();

        	if ( weeklyWeatherWebView != null )
        		weeklyWeatherWebView.onResume();

            if( currentPosition == 0 ){
            	// 今日の天気にする
            	viewPager.setCurrentItem(0,false);
            	updatePageChangeButton(todayWeatherButton, false);
            	updatePageChangeButton(weeklyWeatherButton, true);
            } else {
            	// 週間天気にする
            	viewPager.setCurrentItem(1,false);
            	updatePageChangeButton(todayWeatherButton, true);
            	updatePageChangeButton(weeklyWeatherButton, false);
            }

            // Runs only after a pause: it refreshes the warnings button, then shows the offline
            // dialog or retries the warnings download.
            if( isPaused ) {
                isPaused = false;
                updateWeatherWarningAdvisoryButton();
                // ネットワークに接続しているかをチェック
                if (!isConnectingNetwork()) {
                    showMessage(MESSAGE_NETWORK_ERROR);
                    return;
                }
                // Retries only while no result has arrived and no data is held, so a download that
                // already reported back, even as a failure, is not repeated here.
                if (!isDownloadedWeatherWarningAdvisory && weatherWarningAdvisoryData == null) {
                    downloadDisasterInformation();
                }
            }
        }
    }

    /**
     * Stores the result for the page in nowPos at the moment of the call, not for the WebView that
     * reported. For example, with nowPos 1 and ret false, only the weekly flag is cleared.
     */
    public void setResultLoadWeather(boolean ret){
        zLog.d(TAG, "setResultLoadWeather nowPos = "+nowPos+" ret = " + ret);
        if( nowPos == 0 ){
            isLoadSuccessTodayWeather = ret;
        } else {
            isLoadSuccessWeekWeather = ret;
        }
    }

    /**
     * Returns the flag chosen by nowPos in the same way, so onPageSelected sets nowPos before
     * calling this.
     */
    public boolean getResultLoadWeather(){
        boolean ret;
        zLog.d(TAG, "this.nowPos = " + nowPos);
        if( nowPos == 0 ){
            ret = isLoadSuccessTodayWeather;
        } else {
            ret = isLoadSuccessWeekWeather;
        }
        return ret;
    }

    /**
     * Empties suppressed and queued messages so nothing stale is replayed after resume. On the
     * non-DA path it also saves the page, releases any blocker lock that is still held, and marks
     * the pause for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        clearMessage();

        if (daWeatherWebView != null){
            daWeatherWebView.onPause();
        }else {
            currentPosition = viewPager.getCurrentItem();

            // UIブロックが残っていたら早めに執行しておく。
            enableUiBlocker(false);

            isPaused = true;

            if (todayWeatherWebView != null)
                todayWeatherWebView.onPause();

            if (weeklyWeatherWebView != null)
                weeklyWeatherWebView.onPause();
        }
    }

    /**
     * Pending callbacks are removed first, so no timeout or posted error runs against a destroyed
     * WebView. Nulling all three fields makes receiveFramework ignore a download that finishes
     * late.
     */
    @Override
    public void onDestroy() {
    	
        handler.removeCallbacksAndMessages(null);

        destroyWebView(todayWeatherWebView);
        destroyWebView(weeklyWeatherWebView);
        destroyWebView(daWeatherWebView);
        
        todayWeatherWebView = null;
        weeklyWeatherWebView = null;
        daWeatherWebView = null;

        super.onDestroy();
    }


	@Override
    public void initHeader() {
	}

	/**
	 * Left empty. Clicks on the page and warnings buttons are handled in onViewClick.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Assumes the hosting activity is a MainActivity; the cast fails otherwise.
	 */
	private MainActivity getMainActivity(){
        return (MainActivity)getController().getActivity();
    }

	/**
	 * Loads the dialog texts, takes the network snapshot and builds the request header before
	 * inflating, then fills the view for non-DA or DA mode. Any exception is only logged, and the
	 * view as built so far (possibly null) is returned.
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {

		MainActivity activity = getMainActivity();

        zLog.d("Start");

		zLog.d("DAConnect", "[weather-getLayout]" + "state = " + DAActionManager.getInstance().getState());
        msg = getMainActivity().getString(R.string.inp_msgd_058_msg);
        close = getMainActivity().getString(R.string.inp_msgd_btn_ok);
        View view = null;

        try {
            isNetworkConnected = isConnectingNetwork();
            Context context = activity.getApplicationContext();
            header = WeatherUtil.createHeader(context);
            view = super.getLayout(inflater, container);

            // Drops any DA WebView and builds the pager. The warnings download starts here only if
            // no result has arrived yet.
            if (!activity.checkIsDA()) {
                // DA接続以外
                destroyWebView(daWeatherWebView);
                daWeatherWebView = null;
                getLayout(activity, view);
                if (!isDownloadedWeatherWarningAdvisory) {
                    downloadDisasterInformation();
                }
            } else {
                destroyWebView(todayWeatherWebView);
                destroyWebView(weeklyWeatherWebView);
                todayWeatherWebView = null;
                weeklyWeatherWebView = null;
                // DA接続
                getLayoutDA(activity, inflater, view);
                // Width is the shorter screen side, so the requested page width is the same in
                // either orientation.
                int width = getDisplayWidth();
                final String url = WeatherUtil.createUrlWithRequest(activity, getRequestForWeather(location, "1", width));
                if (isNetworkConnected) {
                    daWeatherWebView.loadUrl(url, header);
                } else {
                    showMessage(MESSAGE_NETWORK_ERROR);
                }
            }
        } catch (Exception e) {
		    zLog.e(e);
        }
        zLog.d("End");
		return view;
	}

	/**
	 * Fills the non-DA layout. The daily button starts disabled because the pager opens on page 0.
	 * The warnings button stays disabled until downloaded data enables it.
	 */
	private void getLayout(Context context, View view) {
		// header
        final View headerView = view.findViewById(R.id.header);
        final TextView textView = (TextView) headerView.findViewById(R.id.TEXT_HEADER);
        textView.setText(WeatherUtil.createTitleString(context, titleText));

        blocker = (ProgressBlockerLayout) view.findViewById(R.id.blocker);

        todayWeatherButton = (Button)view.findViewById(R.id.dayButton);
        updatePageChangeButton(todayWeatherButton,false);
        todayWeatherButton.setOnClickListener(this);

        weeklyWeatherButton = (Button)view.findViewById(R.id.weekButton);
        updatePageChangeButton(weeklyWeatherButton,true);
        weeklyWeatherButton.setOnClickListener(this);

        // Stays disabled until updateWeatherWarningAdvisoryButton finds at least one item.
        weatherWarningAdvisoryButton = (Button)view.findViewById(R.id.toAlertCautionAct);
        weatherWarningAdvisoryButton.setEnabled(false);
        weatherWarningAdvisoryButton.setOnClickListener(this);

        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        initViewPager();
	}

    /**
     * Hides the non-DA layout and makes the DA blocker the one that enableUiBlocker acts on. It
     * then registers the view and this action with the activity and adds the connecting display
     * and the DA weather layout. Finally it wires the DAWebView with the beep callbacks and the
     * shared WebView settings.
     */
    private void getLayoutDA(MainActivity activity, LayoutInflater inflater, View view) {

        LinearLayout normalLayout = (LinearLayout) view.findViewById(R.id.weather_layout);
        normalLayout.setVisibility(View.GONE);

        blocker = (ProgressBlockerLayout) view.findViewById(R.id.dablocker);
		blocker.setVisibility(View.VISIBLE);
		activity.setView((FrameLayout) view.findViewById(R.id.daMessageBase3));
        FrameLayout daConnecting = (FrameLayout) view.findViewById(R.id.daConnecting);
		LayoutInflater daView = activity.getLayoutInflater();
		daConnecting.addView(daView.inflate(R.layout.activity_daconnecting_display, null));

		activity.setActtion(this);
		zLog.d("DAConnect", "[weather]" + "state = " + DAActionManager.getInstance().getState());

        Global global = Global.getInstance();
        global.setUserAgentHeader();

		LinearLayout baseLayout = (LinearLayout) inflater.inflate(R.layout.da_weather, null);
        FrameLayout daLayout = (FrameLayout) view.findViewById(R.id.add_da_weather);
		daLayout.setVisibility(View.VISIBLE);
		daLayout.addView(baseLayout);

        String title = WeatherUtil.createTitleString(activity.getApplicationContext(), titleText);
        TextView titleTextView = (TextView) baseLayout.findViewById(R.id.menu_title);
        titleTextView.setText(title);
		
        daWeatherWebView = (DAWebView) baseLayout.findViewById(R.id.taldevo_webview);
        daWeatherWebView.setOnScrollCallback(getOnScrollCallback());
        initWebView(daWeatherWebView);
    }

    /**
     * Each WebView gets its own CustomWebViewClient, so the image, HTML and timeout flags are
     * tracked per page. Caching is off and any existing cache is cleared, so every load goes to
     * the network.
     */
    private void initWebView(WebView webview) {
        webview.setWebViewClient(new CustomWebViewClient());    // ページ読み込みの時に呼ばれる
        WebSettings setting = webview.getSettings();
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);        // キャッシュをするかどうか
        setting.setLoadWithOverviewMode(true);					// デフォルトは圧縮表示
        setting.setUseWideViewPort(true);						// 画面サイズにズーム
        clearWebViewCache(webview);

        // JavaScript を有効にして使えるようにする
        setting.setJavaScriptEnabled(true);
    }

    // webViewのキャッシュを削除
    private void clearWebViewCache(WebView webview) {
        webview.clearCache(true);
        webview.clearHistory();
        webview.clearFormData();
    }

    // WebViewの破棄
    private void destroyWebView(WebView webview) { 
   	 if(webview == null) return;
   	 
   	 // WebViewのキャッシュの削除
   	 clearWebViewCache(webview);
   	 
   	 webview.setWebViewClient(null);
     webview.setWebChromeClient(null);
     webview.destroy();
    } 

    /**
     * The day and week buttons swipe with animation and swap the button states. The warnings
     * button forwards once a result has arrived; otherwise it retries the download.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.BTN_HEADER_LEFT:
                previous();
                break;
            case R.id.dayButton: {
                viewPager.setCurrentItem(0, true);
                updatePageChangeButton(todayWeatherButton,false);
                updatePageChangeButton(weeklyWeatherButton, true);
                break;
            }
            case R.id.weekButton: {
                viewPager.setCurrentItem(1, true);
                updatePageChangeButton(todayWeatherButton,true);
                updatePageChangeButton(weeklyWeatherButton, false);
                break;
            }
            case R.id.toAlertCautionAct: {
                if( isDownloadedWeatherWarningAdvisory ){
                    forwardWeatherWarningAdvisory();
                }else {
                    downloadDisasterInformation();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * isEnable true gives a black background, white text and a clickable button. False gives a
     * white background, gray text and a disabled button, which is how the visible page's button is
     * marked.
     */
    private void updatePageChangeButton(Button button, boolean isEnable) {
        Activity activity = getMainActivity();

        int bgColor = isEnable ? R.color.black : R.color.white;
        button.setBackgroundColor(ContextCompat.getColor(activity, bgColor));

        int fontColor = isEnable ? R.color.white : R.color.gray;
        button.setTextColor(ContextCompat.getColor(activity, fontColor));

        button.setEnabled(isEnable);
    }

    /**
     * Enabled only when data exists and its count is above zero; a count of 0 counts as no data.
     * For example, a count of 3 is formatted into the btn_to_alert_caution_num string. The
     * disabled state also sets a dark gray background, while the enabled state leaves the
     * background as it is.
     */
    private void updateWeatherWarningAdvisoryButton() {
        Activity activity = getMainActivity();
        boolean isEnable =  (weatherWarningAdvisoryData == null ||
                weatherWarningAdvisoryData.getCount() == 0) ? false : true;

        if(isEnable){
            weatherWarningAdvisoryButton.setText(String.format(activity.getString(
                    R.string.btn_to_alert_caution_num), weatherWarningAdvisoryData.getCount()));

            weatherWarningAdvisoryButton.setTypeface(Typeface.DEFAULT_BOLD);

            weatherWarningAdvisoryButton.setTextColor(activity.getResources().
                    getColorStateList(R.color.selector_blue_color));
        }
        else {
            weatherWarningAdvisoryButton.setText(R.string.btn_to_alert_caution_activity);
            weatherWarningAdvisoryButton.setTypeface(Typeface.DEFAULT);
            weatherWarningAdvisoryButton.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            weatherWarningAdvisoryButton.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        }

        weatherWarningAdvisoryButton.setEnabled(isEnable);
    }

    /**
     * When offline, it refreshes the button and shows the offline dialog without starting
     * anything. Otherwise it locks the UI and starts an ADVISORIES_WARNINGS request for the
     * location, with this action as the listener whose receiveFramework gets the result.
     */
    private void downloadDisasterInformation() {
        if (!isConnectingNetwork()) {
            updateWeatherWarningAdvisoryButton();
            showMessage(MESSAGE_NETWORK_ERROR);
            return;
        }

        // DownloadのUIBlocker ON
        enableUiBlocker(true);

        // ダウンロード
        LinkDataManager fcm = new LinkDataManager(LinkDataManager.LinkDataType.ADVISORIES_WARNINGS);
        fcm.setLocationCoordinate2D(location);
        FwConnectManager.startManager(fcm, this);
    }

    /**
     * Returns the shorter side in pixels; for example, 1080x1920 gives 1080 in portrait and in
     * landscape.
     */
    private int getDisplayWidth() {
        Activity activity = getMainActivity();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point=new Point();
        disp.getSize(point);
        return Math.min(point.x, point.y);
    }

    /**
     * The view argument selects the page: callers pass "1" for daily and "2" for weekly. The width
     * is sent as text.
     */
    private RequestDataBean getRequestForWeather( LocationCoordinate2D location,String view,int width) {
        RequestDataBean requestData = new RequestDataBean();
        requestData.setLocation(location);
        requestData.setView(view);
        requestData.setWidth(String.valueOf(width));
        return requestData;
    }

	/**
	 * Builds the two URLs in page order (index 0 daily, index 1 weekly), because the adapter and
	 * loadUrl pick the WebView by that index. The listener is attached before setAdapter, so it is
	 * in place when the pages are first created.
	 */
	private void initViewPager(){
		int width = getDisplayWidth();
        ArrayList<String> urlList = new ArrayList<>();
        MainActivity activity = getMainActivity();
        Context context = activity.getApplicationContext();
        urlList.add(WeatherUtil.createUrlWithRequest(context, getRequestForWeather(location, "1", width)));
        urlList.add(WeatherUtil.createUrlWithRequest(context, getRequestForWeather(location, "2", width)));

		CustomPagerAdapter adapter = new CustomPagerAdapter(activity, this, urlList);
		viewPager.setPageMargin(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// position is the last selected page. isEnable is the warnings button's state saved
			// when a drag starts, so it can be restored when the pager settles.
			int position;
            boolean isEnable;
			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is ViewPager idle and 1 is dragging; state 2 (settling) changes nothing.
				switch (state) {
				case 0:
                    if( position == 0){
                        updatePageChangeButton(todayWeatherButton,false);
                        updatePageChangeButton(weeklyWeatherButton, true);
                    } else {
                        updatePageChangeButton(todayWeatherButton,true);
                        updatePageChangeButton(weeklyWeatherButton, false);
                    }

                    // Re-enabled if it was enabled before the drag, or if data with at least one
                    // item has arrived in the meantime.
                    weatherWarningAdvisoryButton.setEnabled(isEnable ||
                            !(weatherWarningAdvisoryData == null || weatherWarningAdvisoryData.getCount() <= 0) );
					break;
                // All three buttons are disabled while dragging so none can be pressed mid-swipe.
                case 1:
                    isEnable = weatherWarningAdvisoryButton.isEnabled();
                    weatherWarningAdvisoryButton.setEnabled(false);
                    todayWeatherButton.setEnabled(false);
                    weeklyWeatherButton.setEnabled(false);
                    break;
				}

			}

			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
			}

			// Updates position and nowPos first, so getResultLoadWeather reads the new page. A
			// page that has not loaded successfully is loaded, or reloaded after a failure. When
			// offline, the offline dialog is shown instead. For example, on the first swipe to
			// weekly, bit 1 is unset and the weekly flag is false, so the page is marked and
			// loaded.
			@Override
			public void onPageSelected(int selectedPosition) {
                zLog.d(TAG, "onPageSelected"+position);

                position = selectedPosition;
                nowPos = selectedPosition;

				CustomPagerAdapter adapter = (CustomPagerAdapter) viewPager.getAdapter();

				// ネットワーク到達確認
                if( !getResultLoadWeather() &&
                        !isConnectingNetwork())
                {
                    showMessage(MESSAGE_NETWORK_ERROR);
                    return;
                }

				// A page whose bit is set but whose flag is false falls through to the reload
				// below.
				if (adapter.isLoaded(selectedPosition)) {
                    zLog.d(TAG,"adapter.isLoaded");
                }
                else if( !getResultLoadWeather() )
                {
					adapter.setLoaded(selectedPosition);
					adapter.loadUrl(selectedPosition);
                    return;
                }

                zLog.d(TAG,"adapter.isLoaded getResultLoadWeather() = "+getResultLoadWeather());

            	// 前回天気読み込み失敗時は再読み込み
				if( !getResultLoadWeather() ){
                    adapter.setLoaded(selectedPosition);
                    adapter.loadUrl(selectedPosition);
				}
			}
		});

		// Setting the adapter creates page 0, and with ViewPager's default offscreen limit also
		// page 1, so both WebView fields exist before any selection.
		viewPager.setAdapter(adapter);
	}

    /*  注意報・警報画面へ遷移  　*/
	private void forwardWeatherWarningAdvisory() {
        // Clearing both flags makes onPageSelected treat each page as failed and reload it after
        // returning from the warnings screen.
        isLoadSuccessTodayWeather = false;
        isLoadSuccessWeekWeather = false;

        
        // Forwards only when at least one warning item exists; otherwise nothing happens.
        if( weatherWarningAdvisoryData != null && weatherWarningAdvisoryData.getWarningItem() != null && !weatherWarningAdvisoryData.getWarningItem().isEmpty() ){
            Bundle bundle = InpMapd012Action.getBundleFromData(weatherWarningAdvisoryData);
            forward(InpMapd012Action.class.getName(),
                    R.layout.inp_mapd_012,
                    "注意報・警報",
                    null,
                    bundle, 0, false);
        }
	}

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isConnectingNetwork() {
        Activity activity = getMainActivity();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Ignores other managers, and also ignores results that arrive while no WebView exists (before
     * layout or after onDestroy). The downloaded flag is set before the status check, so a failed
     * download also counts as received.
     */
    @Override
    public void receiveFramework(FwConnectIF fcif){
        // 天気情報のMANAGERじゃなければ無視する
        if (!(fcif instanceof LinkDataManager)) {
            return;
        }

        if (todayWeatherWebView == null && weeklyWeatherWebView == null && daWeatherWebView == null) {
            return;
        }

        isDownloadedWeatherWarningAdvisory = true;

        LinkDataManager linkDataManager = (LinkDataManager) fcif;
        TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus status = linkDataManager.getStatus();
        FrameworkError.TaldevoFrameworkErrorCode errorCode = linkDataManager.getErrorCode();
        TaldevoLinkDataConnector.TaldevoLinkDataConnectorErrorMsg errorMessage = linkDataManager.getErrorMsg();

        zLog.d(TAG, "receiveFramework -- status  : " + status);
        zLog.d(TAG, "receiveFramework -- errCode : " + errorCode);
        zLog.d(TAG, "receiveFramework -- errMsg  : " + errorMessage);

        // On failure, any open dialog is closed first. A not-supported-version error gets its own
        // dialog; all other errors get the generic download-failed dialog.
        if (status != TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus
                .TaldevoLinkDataConnectorStatusSuccess) {
            if (CustomDialogFragment.isDialogShowing()) {
                getController().closeDialog();
            }
            if (errorCode == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode){
                showMessage(MESSAGE_API_SUPPORT_VERSION_ERROR);
            } else {
                showMessage(MESSAGE_DISASTER_INFO_DOWNLOAD_FAILED);
            }
            return;
        }

        // If no unzipped data is returned, earlier data is kept. Parsing that fails leaves null,
        // which disables the button.
        HashMap<String, Object> datas = linkDataManager.getUnzipDatas();
        if( datas != null )
            weatherWarningAdvisoryData = getWarningInfo(datas);

        updateWeatherWarningAdvisoryButton();

        // A successful status with a non-success error code still shows the download-failed dialog
        // after the button has been refreshed.
        if (linkDataManager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            return;
        }

        if (CustomDialogFragment.isDialogShowing()) {
            getController().closeDialog();
        }
        showMessage(MESSAGE_DISASTER_INFO_DOWNLOAD_FAILED);
    }

    /**
     * Uses the first key ending with the suffix in HashMap iteration order, which is unspecified.
     * The value must be a String. Returns null when no key matches.
     */
    protected TaldevoWeatherWarningInfoData getWarningInfo(HashMap<String,Object> datas){
        Set<String> keys = datas.keySet();
        for( String key : keys ){
            if(key.endsWith("-SP-WA01.xml")){
                return analyzeWarningInfo((String)datas.get(key));
            }
        }
        return null;
    }

    /**
     * External general and parameter entities are turned off where the parser allows it. Text is
     * turned into bytes with the platform default charset. Any parse failure is logged and yields
     * null.
     */
    private static TaldevoWeatherWarningInfoData analyzeWarningInfo(String info) {
        TaldevoWeatherWarningInfoData data = null;

        SAXParserFactory factory = SAXParserFactory.newInstance();
        try{
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // 未対応のパーサではそのまま解析を続ける
            }
            TaldevoWeatherWarningInfoDownloaderSax handler = new TaldevoWeatherWarningInfoDownloaderSax();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(new ByteArrayInputStream(info.getBytes())));
            data = handler.getWeatherWarningInfoData();
        }catch( Exception e ){
            zLog.e(TAG, "analyzeWarningInfo: Exception[" + e.toString() + "]");
            zLog.d("String -> TaldevoWeatherWarningInfoData 変換処理失敗");
        }

        return data;
    }

    /**
     * Empties both the suppressed set and the pending queue.
     */
    private void clearMessage(){
        messageMap.clear();
        queue.clear();
    }

    /**
     * Checks run in order: suppressed keys are dropped, and the network error always opens the
     * offline dialog at once without queueing or setting isShowDialog. Any other message is queued
     * while a dialog is up, and otherwise shown and removed from the queue. For example,
     * "WebViewError0" misses the exact cases, contains "WebViewError" and "0", and opens the
     * load-failed dialog. An unknown message shows nothing but is still removed.
     */
    private synchronized void showMessage( String message ) {
        zLog.d(TAG, "showMessage message = " + message);

        // 既に表示されているメッセージだった場合はなにもせずに処理を終える
        if( messageMap.containsKey(message) ) {
            zLog.d(TAG, " messageMap.containsKey("+message+")");
            return;
        }

        // ネットワークへの接続に失敗した場合
        if( message.equals( MESSAGE_NETWORK_ERROR ) ){
            // ロードしようとした際にオフラインになった場合ダイアログを表示
            showOfflineDialog();
            zLog.d(TAG, " showOfflineDialog();");
            return;
        }

        if( isShowDialog ){
            zLog.d(TAG, "  isShowDialog = " + isShowDialog);
            if( !queue.containsValue(message) ) {
                zLog.d(TAG, "  queue.put(queue.size(), message);");
                // queue.size() is the next free key, as long as the keys stay 0..n-1, which
                // removeFromQueue keeps true.
                queue.put(queue.size(), message);
            }
        }else {
            switch ( message ){
                case MESSAGE_DISASTER_INFO_DOWNLOAD_FAILED:
                    zLog.d(TAG, " MESSAGE_DISASTER_INFO_DOWNLOAD_FAILED:");
                    showDownloadFailedWeatherWarningAdvisoryDialog();
                    break;
                case MESSAGE_WEATHER_DOWNLOAD_FAILED:
                    zLog.d(TAG, " MESSAGE_WEATHER_DOWNLOAD_FAILED:");
                    showLoadFailedDialog();
                    break;
                case MESSAGE_API_SUPPORT_VERSION_ERROR:
                    zLog.d(TAG, " MESSAGE_API_SUPPORT_VERSION_ERROR:");
                    showApiSupportVersionErrorDialog();
                    break;
                default:
                    zLog.d(TAG, " default");
                    if( message.contains(MESSAGE_WEATHER_DOWNLOAD_FAILED) ){
                        // 読み込み失敗時のダイアログ表示
                        if( message.contains(Integer.toString(WeatherType.Daily.ordinal())) ){
                            showLoadFailedDialog();
                        } else if( message.contains(Integer.toString(WeatherType.Weekly.ordinal()))){
                            showLoadFailedDialog();
                        }
                    }
                    break;
            }
            // Removes every copy of the shown message, so a replayed head is not shown again.
            removeFromQueue(message);
        }
    }

    /**
     * Walks keys from 0 up to the first missing one, keeps the other messages in order and
     * renumbers them from 0. For example, {0:A, 1:B, 2:A} with A removed becomes {0:B}.
     */
    private void removeFromQueue(String message) {
        ArrayList<String> rest = new ArrayList<>();
        for (int i = 0; queue.containsKey(i); i++) {
            if (!message.equals(queue.get(i))) rest.add(queue.get(i));
        }
        queue.clear();
        for (int i = 0; i < rest.size(); i++) queue.put(i, rest.get(i));
    }

    /**
     * Builds a per-page key, for example Weekly gives "WebViewError1", which showMessage handles
     * through its default case.
     */
    private void showMessage( WeatherType weatherType ) {
        showMessage(MESSAGE_WEATHER_DOWNLOAD_FAILED+weatherType.ordinal());
    }

    /**
     * Replays the oldest waiting message, key 0. If no dialog is up, it is shown and removed from
     * the queue.
     */
    private void showMessage(){
        if( queue.size() < 1 ) return;
        zLog.d(TAG, "showMessage queue.get(0) = " + queue.get(0));
        showMessage(queue.get(0));
    }

    private void showDownloadFailedWeatherWarningAdvisoryDialog() {
        isShowDialog = true;
        zLog.d(TAG, "  isShowDialog = " + isShowDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // This window code makes the OK click reach the INP_MAPD-011 case, which clears
        // isShowDialog and replays the queue.
        bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","INP_MAPD-011");
        bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
                getController().getString(R.string.inp_msgd_059_msg));
        getController().showDialog(bundle);
    }

	/**
	 * Marks a dialog as shown so later messages queue, then hands the version error to the base
	 * class handler.
	 */
	private void showApiSupportVersionErrorDialog(){
        isShowDialog = true;
        zLog.d(TAG, "  isShowDialog = " + isShowDialog);
        super.receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode);
	}
    
    /* ネットワークへのアクセスがオフラインの場合 */
    public void showOfflineDialog() {
        // Marks the page in nowPos as failed so selecting it reloads it, and releases the blocker.
        // It does not set isShowDialog; the OK click for INP_MSGD-032 still replays the queue.
        setResultLoadWeather(false);
        enableUiBlocker(false);
        getController().showDialog("INP_MSGD-032");
    }

    /**
     * Marks the page in nowPos as failed and shows an OK dialog with the texts loaded in
     * getLayout, under the same window code as the warnings failure.
     */
    private void showLoadFailedDialog() {
        isShowDialog = true;
        zLog.d(TAG, "  isShowDialog = " + isShowDialog);
        // 読み込み失敗を通知する
        setResultLoadWeather(false);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","INP_MAPD-011");
        bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", msg);
        bundle.putString("CUSTOM_DIALOG_OK_BTN", close);
        getController().showDialog(bundle);
    }

    /**
     * Acts on whichever blocker getLayout or getLayoutDA bound, so it must not be called before
     * the layout is built. Locking uses a fully transparent colour and the loading text.
     */
    private void enableUiBlocker(boolean isEnable) {
        if(isEnable) {
            blocker.setBlockColor(0x00000000);  //  透過
            blocker.setLock(getMainActivity().getString(R.string.msg_api_network_loading));
        } else {
            blocker.clearLock();
        }
    }

    /**
     * Both codes clear isShowDialog, mark the current page failed and replay the next queued
     * message. INP_MSGD-040 clears the flag and then defers to the base class. A bundle without a
     * code is ignored, and the base class is not called.
     */
    @Override
    public void onCustomDialogOkClick(Bundle bundleData) {
        String dialogCode = bundleData.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if (dialogCode == null) return;

        switch (dialogCode) {
            case "INP_MSGD-032":
            case "INP_MAPD-011":
                isShowDialog = false;
                setResultLoadWeather(false);
                zLog.d(TAG, "  isShowDialog = " + isShowDialog);
                showMessage();
                break;
            case "INP_MSGD-040":
                isShowDialog = false;
                zLog.d(TAG, "  isShowDialog = " + isShowDialog);
                super.onCustomDialogOkClick(bundleData);
                break;
            default:
                super.onCustomDialogOkClick(bundleData);
                break;
        }
    }

    /**
     * Closing INP_MSGD-040 only clears isShowDialog. Other codes go to the base class, and a
     * missing code is ignored.
     */
    @Override
    public void onCustomDialogCloseClick(Bundle bundleData) {
        String dialogCode = bundleData.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if (dialogCode == null) return;

        switch (dialogCode) {
            case "INP_MSGD-040":
                isShowDialog = false;
                zLog.d(TAG, "  isShowDialog = " + isShowDialog);
                break;
            default:
                super.onCustomDialogCloseClick(bundleData);
                break;
        }
    }


    // スクロール通知用のリスナー.
    protected DAWebView.OnScrollCallback getOnScrollCallback() {
        // Beeps with beep5 at the top and bottom edges, and with downBeep on every scroll step in
        // between.
        return new DAWebView.OnScrollCallback() {
            @Override
            public void onScrolledTop() {
                getMainActivity().beep5();
            }

            @Override
            public void onScroll(int xIndex, int yIndex) {
                getMainActivity().downBeep();
            }

            @Override
            public void onScrolledBottom() {
                getMainActivity().beep5();
            }
        };
    }

 // DA 上スクロール
    public void scrollUp() {
        // Moves 200 pixels up. Any exception, such as a missing DAWebView outside DA mode, is
        // logged and ignored.
        try {
        	daWeatherWebView.scrollVerticalBy(-200);
        } catch (Exception e) {
            zLog.d(e);
        }
    }

    // DA 下スクロール
    public void scrollDown() {
        // The same as scrollUp, 200 pixels down.
        try {
        	daWeatherWebView.scrollVerticalBy(200);
        } catch (Exception e) {
            zLog.d(e);
        }
    }
    /**
     * Delegates to a new DADialogManager with the main activity.
     */
    public void createDARegulationDialog() {
        zLog.d("DAConnect", " createDARegulationDialog()");
        DADialogManager manager = new DADialogManager();
        manager.createRegurationDialog(getMainActivity());
    }
    // WebViewにキャッシュのページを読み込ませない
    private class CustomWebViewClient extends WebViewClient {
        /**
         * Success is judged by whether any image request was seen, not by the HTML alone.
         * isLoadedHTML, once set by an HTML request or an error, stops every later page start on
         * this WebView. isTimeout is armed at each start and disarmed by finish or error.
         */
        boolean isLoadedImage = false;
        boolean isLoadedHTML = false;
        boolean isTimeout = true;

        /**
         * about:blank passes through untouched. A real load hides the view, locks the UI and arms
         * a 60,000 ms timeout. If the timeout is still armed when it fires, loading is stopped and
         * reported as error 408.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if( url.equalsIgnoreCase(BLANK_HTML) ) return;

            if( isLoadedHTML ){
                view.stopLoading();
                return;
            }

            view.setVisibility(View.GONE);

            enableUiBlocker(true);
            isTimeout = true;
            final int TIMEOUT = 60000;
            // The Thread object is only used as a Runnable and is never started, so run executes
            // on the handler's thread.
            handler.postDelayed(new Thread(new Runnable() {
                @Override
                public void run() {
                    if( isTimeout ) {
                        view.stopLoading();
                        onReceivedError(view, 408, "request timeout", url);
                    }
                }
            }), TIMEOUT);
        }

        /**
         * Both intercept variants only record what kind of resource was requested, using the
         * lowercased URL. Returning the default lets the WebView load the resource normally.
         */
        @Deprecated
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            setIsLoaded(url.toLowerCase());
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            setIsLoaded(request.getUrl().toString().toLowerCase());
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The image test runs first, so a URL containing both ".png" and ".html" counts only as an
         * image. For example, a request for map.PNG becomes map.png and sets isLoadedImage. Once
         * HTML has been seen, every later request updates readUrl.
         */
        private void setIsLoaded(String url){
            if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg")) {
                isLoadedImage = true;
            } else if (url.contains(".html") || url.contains(".htm")){
                isLoadedHTML = true;
            }
            if(isLoadedHTML) readUrl = url;
        }

        /**
         * Also called by the timeout. It disarms the timeout and marks HTML so later starts are
         * stopped. Errors on about:blank end here. Otherwise the message and the blocker release
         * are posted to the handler's thread.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            zLog.d(TAG, "onReceivedError");
            isTimeout = false;
            isLoadedHTML = true;
            readUrl = failingUrl;
            if( failingUrl.equalsIgnoreCase(BLANK_HTML) ) return;
            clearWebViewCache(view);
            // メッセージ処理はメインスレッドで実行
            handler.post( new Runnable() {
                @Override
                public void run() {

                    // Uses the network snapshot from getLayout, not a fresh check.
                    if(isNetworkConnected){
                        showMessage(MESSAGE_WEATHER_DOWNLOAD_FAILED);
                    }else {
                        showMessage(MESSAGE_NETWORK_ERROR);
                    }

                    enableUiBlocker(false);
                }
            });
        }

        /**
         * about:blank finishes after a failed non-DA load, so that branch releases the lock and
         * reports failure if the network is up. A page that finished with no image request counts
         * as failed. Outside DA it is replaced by about:blank, which comes back to the branch
         * above. In DA it is shown as it is.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            zLog.d(TAG, "onPageFinished isLoadedImage = " + isLoadedImage );
            isTimeout = false;
            if( url.equalsIgnoreCase(BLANK_HTML) ){
                isLoadedHTML = true;
                readUrl = url;

                enableUiBlocker(false);

                if(isConnectingNetwork()){
                    showMessage(MESSAGE_WEATHER_DOWNLOAD_FAILED);
                }
                return;
            }
            // データの読み込みに失敗した場合の処理
            if( !isLoadedImage ) {
                zLog.d(TAG, "天気情報取得失敗");
                view.stopLoading();
                // Re-read on every finish, so the DA state at that moment decides between the
                // blank page and showing the view.
                boolean isDaConnect = ((MainActivity)mController.getActivity()).checkIsDA();
                if( !isDaConnect ){
                    view.loadUrl(BLANK_HTML);
                }else{
                    clearWebViewCache(view);
                    view.setVisibility(View.VISIBLE);
                    enableUiBlocker(false);
                }
                return;
            }

            // 天気情報取得に成功した場合にオンラインダイアログを表示させないためにフラグをtrueに変更
            if( isLoadedImage ) {
                // Recorded for the page in nowPos, then the cache is cleared and the page shown.
                zLog.d(TAG, "onPageFinished 成功");
                setResultLoadWeather(true);
            }
            clearWebViewCache(view);
            view.setVisibility(View.VISIBLE);
            enableUiBlocker(false);
        }
    }
    /**
     * Static, so it reaches the action only through the action field. It writes the action's
     * WebView fields and header, and calls its private helpers. bitSet keeps one bit per page, set
     * once that page has been asked to load.
     */
    private static class CustomPagerAdapter extends PagerAdapter {

		Context activityContext;
		ArrayList<String> urlList;
        BitSet bitSet;
		InpMapd011Action action;
		/**
		 * Updated by setPrimaryItem. It is separate from the action's currentPosition.
		 */
		int currentPosition = 0;

        /**
         * Null arguments throw NullPointerException, and a context that is not an Activity throws
         * IllegalArgumentException.
         */
        public CustomPagerAdapter(Context activityContext, InpMapd011Action action, ArrayList<String> urlList) {
            if( activityContext == null || action == null || urlList == null ){
                throw new NullPointerException();
            }
            if( !(activityContext instanceof Activity) ){
                throw new IllegalArgumentException();
            }
            this.activityContext = activityContext;
            this.action = action;
            this.urlList = urlList;
            this.bitSet = new BitSet(urlList.size());
        }

		@Override
		public int getCount() {
			return urlList.size();
		}

		/**
		 * Creates a new WebView each time and stores it in the action's field for that page, so
		 * the field always points at the latest one. Page 0 loads at once. Page 1 loads at
		 * creation only if its bit is already set; otherwise it waits for onPageSelected.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            zLog.d(TAG, "instantiateItem");
			String url = urlList.get(position);	// URLの設定
			// WebViewの生成
			WebView webView = new WebView(activityContext);
            webView.setBackgroundColor(Color.parseColor("#ff303030"));
			action.initWebView(webView);
			if (position == 0) {
				// 今日の天気
				webView.setTag(WeatherType.Daily.ordinal());
				action.todayWeatherWebView = webView;
                action.enableUiBlocker(true);
                webView.loadUrl(url, action.header);
			} else {
				// 週間天気
                webView.setTag(WeatherType.Weekly.ordinal());
                action.weeklyWeatherWebView = webView;
                // The bit is set only when onPageSelected asked for this page before, for example
                // when the pager recreates page 1 after it was dropped.
                if( isLoaded(position) ){
                    action.enableUiBlocker(true);
                    setLoaded(position);
                    webView.loadUrl(url, action.header);
                }
			}
			container.addView(webView);
			return webView;
		}

        /**
         * Tracks the page currently shown by the pager.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            this.currentPosition = position;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        /**
         * Only detaches the view. The WebView is not destroyed here, and the action's field still
         * refers to it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        /**
         * False for any page never requested; the bit set in the constructor starts empty.
         */
        public boolean isLoaded(int position){
            return bitSet.get(position);
        }
        public void setLoaded(int position){
            bitSet.set(position);
        }

        /**
         * Uses the WebView fields set in instantiateItem. Any exception is logged and the
         * load-failed message is shown.
         */
        public void loadUrl(int position){
        	zLog.d(TAG,"loadUrl = " + urlList.get(position));
            try{
            	// Position 0 uses the daily WebView and every other position the weekly one. The
            	// failure key is the plain "WebViewError", which matches the exact case in
            	// showMessage.
            	if( position == 0){
            		action.todayWeatherWebView.loadUrl(urlList.get(position),action.header);
            	}else{
            		action.weeklyWeatherWebView.loadUrl(urlList.get(position),action.header);
            	}
            }catch(Exception e){
                zLog.e(e);
                action.showMessage(MESSAGE_WEATHER_DOWNLOAD_FAILED);
            }
        }

        @Override
		public void startUpdate(ViewGroup container) {
		}

	}
}
