/*
 * Shows a full-window message while a DA connection is set up or closed, drives the connection
 * handshake step by step, and then hands control to MainActivity. A connect runs through four
 * steps in order. onConnectAction checks the link and requests AVN info. onReceiveAVNInfo checks
 * the product and sends app info. toNextAction sends the extended app info and requests CAN and
 * car info. onRequestImage then shows a login, download-confirm or location message, or starts
 * navigation. The static isConnect and isCarInfo flags let each step proceed only after the one
 * before it succeeded. The connect, AVN info, app info and car info requests are each covered by a
 * 10-second watchdog that logs the pending daReqApi, and failures go through showMessage, which
 * retries onConnectAction up to three times.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import jp.co.belnonex.ten.DAConstants;
import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpDaLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager.daStateType;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.sendlog.DaSendLogFile;
import jp.ne.taldevo.drivelocator.sendlog.SendLogFile;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;

public class DAMessageActivity extends BaseNormalMsgActivity implements ManagerListenerIF {
    private static final String TAG = "DAMessageActivity";

    public enum MainActivityFinish {
        START, END
    };

    /**
     * Set by onConnectAction once requestAVNInfo succeeds and cleared by the next onReceiveAVNInfo
     * that gets past the HDMI check; it is static, so it is shared by every instance and reset in
     * onCreate.
     */
    private static boolean isConnect;
    /**
     * Set by toNextAction only after the car info request succeeds; onRequestImage clears it, so
     * it acts on only the first image request after each handshake.
     */
    private static boolean isCarInfo;
    /**
     * Phase that startMainActivityFinishWait is allowed to complete; it is read under
     * lockMainActivityFinish, and a pending wait whose phase no longer matches gives up instead of
     * polling again.
     */
    public static MainActivityFinish mainActivityFinish;
    public static final Object lockMainActivityFinish = new Object();

    public enum daMessageMode {
        CONFIRM_DOWNLOAD, CONNECT, AVN_UNSUPPORTED, ANDROID_UNSUPPORTED, USB_CLOSED, CONNECT_FAILED, LOGIN_FAILED, LOCATION_INVALID, PRESENT_LOCATION_ERROR
    };

    public static final int VIEW_CAPTURE = 0x0004;
    protected static final int BASE_MENU_REQUEST_CODE_LOGOFF = 65520;

    /**
     * Picks the text in showMessage and also gates onBackPressed and the download confirmation in
     * onRequestImage.
     */
    private daMessageMode daMsgMode = null;
    /**
     * Non-null only while a message is captured for the DA side; setDaDisplayLayout does nothing
     * without it, and onPause cancels and drops it.
     */
    private MessageCaptureHandler viewCaptureHandler = null;
    /**
     * Delay in milliseconds for both the landscape re-check in setDaDisplayLayout and the polling
     * in chgDAConnectInterval.
     */
    private static final int START_MAP_INTERVAL = 500;
    /**
     * True for a logged-in user whose member attribute is 6; such users get the login message
     * instead of navigation in onRequestImage.
     */
    private boolean isMoto = false;

    private static final int AVN_INFO_DEFAULT = 0;

    /**
     * Passed to MainActivity as the INTENT_KEY_INP_DACONNECT_CONNECTING extra; only onRequestImage
     * sets it, just before starting navigation.
     */
    private boolean gotonanigate = false;

    /**
     * Counts retries for the lifetime of this activity; nothing here resets it, so once three
     * retries are used up, every later failure shows the failure text at once.
     */
    private int connectRetryCnt = 0;
    private static final int CONNECT_RETRY = 3;
    private static final int CONNECT_RETRY_TIME = 1000;
    /**
     * Holds only the retry runnables posted by showMessage, so onClosedAction can cancel them all
     * with removeCallbacksAndMessages(null) without touching the watchdog handler.
     */
    private Handler connectRetryHandler = new Handler();

    public enum daLogRequest {
        IS_CONNECTED,REQUEST_AVN_INFO,SEND_APP_INFO,SEND_CHANGE_APP_INFO,REQUEST_CAR_INFO
    }
    private static final int DELAY_MILLIS = 1000;
    private Handler handler = new Handler();
    /**
     * Names the request currently under the watchdog; it is reassigned right after each
     * sendConnectFailedLog and is also used in the final failure log in showMessage.
     */
    private daLogRequest daReqApi = null;
    /**
     * Watchdog body, run 10 seconds after sendConnectFailedLog unless stopConnectFailedLog removes
     * it first; it writes and sends a DA log naming the request that never returned.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            DaSendLogFile.getInstance().write("DA connect Timeout : " + daReqApi.name());
            DaSendLogFile.getInstance().sendLog(SendLogFile.LogType.DA);
        }
    };

    @Override
    public int onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY) {
        return 0;
    }

    /**
     * After the base class handles the event, a false isChk clears local data and restarts
     * MainActivity with the logout extra, closing this message.
     */
    @Override
    public void receiveEvent(ManagerIF mif) {
        super.receiveEvent(mif);
        if (!isChk) {
            LocalData.getInstance().clear(this);

            Intent ii = new Intent(getApplication(), MainActivity.class);
            ii.putExtra("activity_param_do_logout", true);
            startActivity(ii);
            finish();
        }
    }

    /**
     * Builds the screen and then resumes whatever DA state the manager already holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DALog.d(TAG, "DAMessageActivity-onCreate");

        /***
         * Application再立ち上がり時処理
         */
        if (null == AppModel.sharedManager().getApplicationContext()) {
            // No layout has been set yet, so the activity finishes before showing anything.
            DALog.d(TAG, "onCreate Application ReStart");
            DAMessageActivity.this.finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_da_alert);

        try {
            if (isLogin() && InpLocalDataControl.getInstance().getMemberAttribute().getIntValue() == 6) { // 会員IDが6であるときモトのIDで表示させるための表記変更
                isMoto = true;
            } else {
                isMoto = false;
            }
        } catch (Exception e) {
            DALog.d(TAG, "初回起動時に接続されました");
        }


        // The static handshake flags are reset so a request left pending by an earlier instance
        // cannot be taken as this one's.
        isConnect = false;
        isCarInfo = false;
        DAActionManager.getInstance().setSendImage(false);
        // The branches are checked in order, so an open connection wins over a closed one; in any
        // other state no message mode is set and showMessage is not called.
        if (DAActionManager.getInstance().isDAConnect()) {
            DALog.d(TAG, "DAMessageAct-onResume isDAConnect");
            DAActionManager.getInstance().setActivity(this);
            onConnectAction();

        } else if (DAActionManager.getInstance().isDAClose()) {
            DALog.d(TAG, "DAMessageAct-onResume isDAConnect isDAClose");
            DAActionManager.getInstance().setActivity(this);
            onClosedAction();
        } else if (DAActionManager.daStateType.MESSAGE_LOCATION_ERROR == DAActionManager
                .getInstance().getState()) {
            DAActionManager.getInstance().setActivity(this);
            this.daMsgMode = daMessageMode.PRESENT_LOCATION_ERROR;
            showMessage();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancelling the capture handler stops capturing this screen while the activity is in the
     * background; incomingCallAction reuses this path.
     */
    @Override
    protected void onPause() {

        super.onPause();

        if (null != viewCaptureHandler) {
            viewCaptureHandler.cancel();
            viewCaptureHandler = null;
        }
    }

    /**
     * Request code 0 closes this message screen when the started activity returns; other codes
     * only reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            finish();
        }
    }

    /**
     * Back is ignored in every mode except CONNECT_FAILED, so the user cannot leave during the
     * handshake or from the other messages.
     */
    @Override
    public void onBackPressed() {
        if (this.daMsgMode == DAMessageActivity.daMessageMode.CONNECT_FAILED) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnected() {
        // A repeated connect notification while already in MESSAGE_CONNECT is dropped, so the
        // handshake starts only once per connection.
        if (DAActionManager.daStateType.MESSAGE_CONNECT == DAActionManager.getInstance().getState()) {
            return;
        }

        DAActionManager.getInstance().setState(daStateType.MESSAGE_CONNECT);

        // Only a logged-in user gets the map and capture set up here; a logged-out user still runs
        // the handshake and later sees the login message.
        if (isLogin()) {
            this.daStartCommonSetting();
            
            MapViewManager.getInstance().setisDA(true);
        	isStartCapture = true;
            DAActionManager.getInstance().onConnected();
        }
		
		// The layout is set again before onConnectAction so the message views that showMessage
		// looks up are present.
		setContentView(R.layout.dialog_da_alert);
        
        this.onConnectAction();
    }

    public void onConnectAction() {
        DALog.d(TAG, "onConnectAction");

        // The watchdog is armed before each request and disarmed as soon as its result is known,
        // whichever way it goes.
        sendConnectFailedLog();
        this.daReqApi = daLogRequest.IS_CONNECTED;
        if (DAActionManager.getInstance().getDacon().isConnected()) {
            stopConnectFailedLog();
            this.daMsgMode = daMessageMode.CONNECT;
            this.showMessage();

            DAActionManager.getInstance().setSendImage(false);
            sendConnectFailedLog();
            this.daReqApi = daLogRequest.REQUEST_AVN_INFO;
            // A true return only means the request went out; the answer arrives in
            // onReceiveAVNInfo, and isConnect lets that answer proceed.
            if (DAActionManager.getInstance().getDacon().requestAVNInfo()) {
                stopConnectFailedLog();
                DALog.d(TAG, "DAMessageActivity-requestAVNInfo");
                isConnect = true;
                return;
            }
        }

        // 接続に失敗した場合
        stopConnectFailedLog();
        // Reached when the link is not connected or the AVN info request fails; showMessage
        // schedules a retry of this method while retries remain.
        this.daMsgMode = daMessageMode.CONNECT_FAILED;
        this.showMessage();
    }

    @Override
    public void onClosed() {
        DALog.d(TAG, "onClosed()");
        // Same de-duplication as onConnected, keyed on MESSAGE_CLOSE.
        if (DAActionManager.daStateType.MESSAGE_CLOSE == DAActionManager.getInstance().getState()) {
            return;
        }
        DAActionManager.getInstance().setState(daStateType.MESSAGE_CLOSE);

        if (isLogin()) {
            DAActionManager.getInstance().dispose();

            super.daFinishCommonSetting();
        	isStartCapture = true;
            MapViewManager.getInstance().setisDA(false);
        } 
		
		setContentView(R.layout.dialog_da_alert);
        
        this.onClosedAction();
    }
    public void onClosedAction() {

        DALog.d(TAG, "DAMessage-onClosed");

        this.daMsgMode = daMessageMode.USB_CLOSED;
        this.showMessage();
        // Pending connect retries are dropped so that a retry posted earlier does not act on the
        // closed link.
        connectRetryHandler.removeCallbacksAndMessages(null);
        this.daFinishCommonSetting();

        Handler handler = new Handler();

        // After one second, a logged-in user goes through the END hand-off back to MainActivity;
        // otherwise the state returns to NONE and only this screen closes.
        if (isLogin()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    startMainActivityFinishWait(DAMessageActivity.MainActivityFinish.END);
                }
            }, 1000L);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    DAActionManager.getInstance().setState(daStateType.NONE);
                    DAMessageActivity.this.finish();
                }
            }, 1000L);
        }
    }

    /**
     * Knob turns act on any press state, while SELECT acts only on release, so one press and
     * release gives one selection.
     */
    @Override
    public void onHWCommand01(int[] btnName, int[] btnPress) {
        if (ParamConverter.getHWCommand01BtnName(btnName) == ParamConverter.dabutton.RIGHT_TURN) {
            DAActionManager.getInstance().rightKnobAction();
        } else if (ParamConverter.getHWCommand01BtnName(btnName) == ParamConverter.dabutton.LEFT_TURN) {
            DAActionManager.getInstance().leftKnobAction();
        } else if (ParamConverter.getHWCommand01BtnName(btnName) == ParamConverter.dabutton.SELECT) {
            if (ParamConverter.getHWCommand01BtnPress(btnPress) == ParamConverter.dabuttonstat.RELEASE) {
                DAActionManager.getInstance().selectButtonAction();
            }
        }
    }

    @Override
    public void onAVNModeChanged(int para) {
        // Value 1 requests AVN info outside the handshake; with isConnect false, a reply with
        // non-zero tranceMode only refreshes the HDMI flag.
        if (para == 1) {
            DAActionManager.getInstance().getDacon().requestAVNInfo();
        }
    }

    @Override
    public void onReceiveAVNInfo(String tenProductNumber, String serialNumber, int avnVersionMajor,
            int avnVersionMinor, int avnVersionRevision, int tranceMode, int displaySizeVertical, int displaySizeHorizontal,
            int hardwareFlag) {
        DALog.d(TAG, "onReceiveAVNInfo");

        // Bit 32 of tranceMode is the HDMI state and is stored on every report with non-zero tranceMode.
        // Such a report that arrives when no request from onConnectAction is pending (isConnect
        // false) only updates that state and stops here.
        if (0 != tranceMode) {
            if ((tranceMode & DAConstants.TRANCE_MODE_HDMI) == DAConstants.TRANCE_MODE_HDMI) {
                // HDMI
                DAActionManager.getInstance().setHdmiConnect(true);
            } else {
                DAActionManager.getInstance().setHdmiConnect(false);
            }
            if (false == isConnect) {
                return;
            }
        }

        // Cleared first so a second reply cannot run this flow again; every path below either
        // moves on or shows a message.
        isConnect = false;
        if (ParamConverter.dbAVNInfoCheck(tenProductNumber)) { // 本番モード
        	
        	if((tranceMode & DAConstants.TRANCE_MODE_HDMI) == DAConstants.TRANCE_MODE_HDMI){
        		// HDMI
        		DAActionManager.getInstance().setHdmiConnect(true);
        	}else{
        		DAActionManager.getInstance().setHdmiConnect(false);
        	}
        	
            // ディスプレイサイズ
            DAActionManager.getInstance().setDisplaySizeVervical(displaySizeVertical);
            DAActionManager.getInstance().setDisplaySizeHorizontal(displaySizeHorizontal);

            this.sendConnectFailedLog();
            this.daReqApi = daLogRequest.SEND_APP_INFO;

            // The package name goes out as the first argument, and the returned code picks the
            // next step.
            String DealerParam = getPackageName();
            int resApp = DAActionManager.getInstance().getDacon()
                    .sendAppInfo(DealerParam, 5,
                            AVN_INFO_DEFAULT, AVN_INFO_DEFAULT);
            DALog.d(TAG, "resApp = " + resApp);

            // 0 moves on to the extended app info send, 1 means this Android device is not
            // supported, and any other value counts as a connect failure that may retry.
            if (resApp == 0) {
                stopConnectFailedLog();
                this.toNextAction();

            } else if (resApp == 1) {
                stopConnectFailedLog();
                this.daMsgMode = daMessageMode.ANDROID_UNSUPPORTED;
                this.showMessage();
            } else {
                stopConnectFailedLog();
                this.daMsgMode = daMessageMode.CONNECT_FAILED;
                this.showMessage();
            }

        } else { // 機種非対応エラー
            this.daMsgMode = daMessageMode.AVN_UNSUPPORTED;
            this.showMessage();
        }
    }

    /**
     * Last handshake step, run when the DA side asks for an image; it decides between a message
     * shown on the DA side and starting navigation.
     */
    @Override
    public void onRequestImage() {

        DALog.d(TAG, "onRequestImage-start");

        // 車両データ受信不可状態の時return
        if (!isCarInfo) {
            DALog.d(TAG, "isCarInfov = " + isCarInfo);
            return;
        }
        // Cleared at once, so later image requests do nothing until toNextAction succeeds again.
        isCarInfo = false;

        // ログイン済みの場合ナビ起動、未ログインの場合画面切替
        if (!isLogin() || isMoto) {
            DALog.d(TAG, "未ログイン処理に入っている");
            // The login message is shown on the DA side: image sending is turned on, landscape is
            // requested and a capture handler is created, and then setDaDisplayLayout sizes the
            // view.
            DAActionManager.getInstance().setSendImage(true);
            DAActionManager.getInstance().setActivity(this);
            this.daMsgMode = daMessageMode.LOGIN_FAILED;
            this.showMessage();

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            viewCaptureHandler = new MessageCaptureHandler(DAMessageActivity.this);
            setDaDisplayLayout(); // 画面向きが替わってても大丈夫なように
        } else {
            DALog.d(TAG, "ログイン処理に入っている");
            // Without location services navigation does not start, and the LOCATION_INVALID
            // message is shown instead.
            if (!LocationModel.getInstance().isEnableGpsService()) {
                DALog.d(TAG, "!isEnableGpsService " + LocationModel.getInstance().isEnableGpsService());
                this.daMsgMode = daMessageMode.LOCATION_INVALID;
                this.showMessage();

            } else {
                final FirstContactModel fcm = FirstContactModel.getInstance();
                final FirstContactModel.FIRST_CONTACT_STATE state = fcm.getState();

                // Download confirmation is offered only when the current message is still CONNECT
                // and the first-contact state asks for it.
                if ((this.daMsgMode == daMessageMode.CONNECT)
                        && state == FirstContactModel.FIRST_CONTACT_STATE.FC_CONFIRM_DOWNLOAD) {
                    // メッセージ表示
                    DAActionManager.getInstance().setSendImage(true);
                    DAActionManager.getInstance().setActivity(this);
                    this.daMsgMode = daMessageMode.CONFIRM_DOWNLOAD;
                    this.showMessage();

                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    viewCaptureHandler = new MessageCaptureHandler(DAMessageActivity.this);
                    setDaDisplayLayout(); // 画面向きが替わってても大丈夫なように
                    fcm.setStateForDA();
                    return; // ナビ起動する場合と逆で、画面表示設定はですぐにreturn
                }
                // From here on navigation starts: the extra for MainActivity is set and the
                // accident alert check is turned off.
                this.gotonanigate = true;
                LocalData.getInstance().setAccidentAlertCheck(false);

                if (null != InpDaLocalData.getInstance().getLastDestPoint()) {
                    Date now = new Date();
                    // A stored destination is expected to come with its save date; the age is the
                    // difference in milliseconds from now.
                    Date saveDate = InpDaLocalData.getInstance().getLastDestPointSaveDate();
                    long diffMilis = now.getTime() - saveDate.getTime();

                    // 保存から7日を超えた目的地は破棄する
                    if (diffMilis > 604800000L) {
                        // 604800000 ms is 7 × 86400000 ms, that is seven days; an older
                        // destination is cleared and saved, and the navigate dialog is not
                        // offered.
                        DALog.d(TAG, "LastDestPoint 7weeks Delete");
                        DAActionManager.getInstance().setShowNavigateDialog(false);
                        InpDaLocalData.getInstance().setLastDestPoint(null);
                        InpDaLocalData.getInstance().flush(getApplicationContext());
                    } else {
                        DAActionManager.getInstance().setShowNavigateDialog(true);
                    }
                }

                // 免責事項のアラートを出さないようにする
                DAActionManager.getInstance().setDisclaimerAlert(true);

                // ナビ起動
                this.daStartCommonSetting();
                DALog.d(TAG, "DA StartMainActivity : START");
                // START hand-off; it may poll until MainActivity and the route calculation allow
                // the switch.
                startMainActivityFinishWait(DAMessageActivity.MainActivityFinish.START);
            }
        }
    }
    
    /**
     * Sizes the message view only in landscape; otherwise it requests landscape and calls itself
     * again after START_MAP_INTERVAL, until the rotation has happened or the capture handler is
     * dropped.
     */
    private void setDaDisplayLayout(){
    	
    	if(null == viewCaptureHandler){ // Null PointerErrorの回避
    		return;
    	}
    	
    	if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ){
    		// 横向き画面じゃない場合処理を行わず、一定時間後に再試行する
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		
    		Handler h = new Handler();
    		h.postDelayed(new Runnable() {
                public void run() {
                	DAMessageActivity.this.setDaDisplayLayout();
                }
            }, START_MAP_INTERVAL);
			
    		return;
    	}

        // The view's existing layout params are changed in place, so requestLayout is needed for
        // the new size to apply.
        View VD = findViewById(R.id.daMessage);
        if (null != VD) {
        	Point dispSize = getDisplaySize();
        	
            ViewGroup.LayoutParams p = VD.getLayoutParams();
            p.width = dispSize.x;
            p.height = dispSize.y;
            VD.requestLayout(); // 手動で変更をかけてやる
        }
    }
    
    /**
     * Takes the screen size with the longer side as width, then shrinks one side to the DA
     * display's aspect. Example: a 1080×1920 screen becomes 1920×1080; for a DA display 800 wide
     * and 400 high, hhpw is 0.5, which is less than 1080/1920 = 0.5625, so the height becomes 0.5
     * × 1920 = 960 and the result is 1920×960.
     */
    private Point getDisplaySize(){
        Point outSize = new Point();

        Point realSize = new Point();
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(realSize);
        if(realSize.x > realSize.y){
            outSize.set(realSize.x, realSize.y);
        } else {
            outSize.set(realSize.y, realSize.x);
        }
        
        float dispWidth = (float) DAActionManager.getInstance().getDisplaySizeHorizontal();
    	float dispHeight = (float) DAActionManager.getInstance().getDisplaySizeVervical();
    	
    	// hhpw and osxoSH are height over width for the DA display and the screen, and the other
    	// two are their inverses; only the side that is too long is cut, and equal aspects leave
    	// the size unchanged.
    	float hhpw = dispHeight / dispWidth;
    	float wwph = dispWidth / dispHeight;
    	float osxoSH = (float) outSize.y / outSize.x;
    	float osyoSW = (float) outSize.x / outSize.y;

    	// 車載側の縦横比に合わせて縮める
    	if(hhpw < osxoSH){
    		outSize.y = (int) (hhpw * outSize.x);
    	} else if(wwph < osyoSW){
    		outSize.x = (int) (wwph * outSize.y);
    	}
    	
    	return outSize;
    }

    /**
     * Either completes the hand-off for the given phase or schedules itself again through
     * chgDAConnectInterval; each call first checks that the shared phase still matches.
     */
    private void startMainActivityFinishWait(MainActivityFinish current) {
        // Only the comparison is under the lock; a phase change made after it is seen only at the
        // next poll.
        synchronized(DAMessageActivity.lockMainActivityFinish) {
            if (mainActivityFinish != current) {
                DALog.d(TAG, "mainActivityFinish Changed : " + current);
                return;
            }
        }
        // While getMainActivityFinishFlg or a cancelled DA route calculation is reported, the
        // switch waits another START_MAP_INTERVAL and checks again.
        if (getMainActivityFinishFlg()
                || RouteGuideModel.sharedManager().isDaCancelRouteCalculation()) {
            chgDAConnectInterval(current);
            return;
        }
        switch (current) {
        case START:
            // Navigation starts only in landscape; otherwise landscape is requested and the same
            // START wait is polled.
            if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ){
                // 横向き画面じゃない場合処理を行わない
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                
                chgDAConnectInterval(current);
                
                return;
            }
            
            DAActionManager.getInstance().setState(daStateType.NORMAL);
            DAActionManager.getInstance().setKeepOnDACon(true);
            DAActionManager.getInstance().setSendImage(true);
            // ナビ画面へ遷移
            Intent ii = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in this task is reused and the activities
            // above it are closed.
            ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ii.putExtra("INTENT_KEY_INP_DACONNECT_CONNECTING", gotonanigate);
            this.startActivity(ii);
            this.finish();

            break;
        case END:
            // END leaves DA mode: the state becomes NONE, MainActivity is started, and
            // DAActionManager.resetInstance runs before this screen finishes.
            DAActionManager.getInstance().setState(daStateType.NONE);
            // ログイン画面へ遷移
            ii = new Intent(this, MainActivity.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(ii);
            DAActionManager.getInstance().resetInstance();
            this.finish();
            break;
        default:
            this.finish();
            break;
        }
    }

    /**
     * Posts one delayed call of startMainActivityFinishWait for the same phase; the calls chain,
     * one per START_MAP_INTERVAL, until one completes or finds that the phase has changed.
     */
    private void chgDAConnectInterval(DAMessageActivity.MainActivityFinish pState) {
    	DALog.d(TAG, "MainDestory Wait: " + START_MAP_INTERVAL);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            private MainActivityFinish pState;

            // setParam copies the phase into the runnable's own field and returns the runnable, so
            // it can be built and passed to postDelayed in one expression.
            public Runnable setParam(MainActivityFinish state) {
                this.pState = state;
                return this;
            }

            public void run() {
                DAMessageActivity.this.startMainActivityFinishWait(pState);
            }
        }.setParam(pState), START_MAP_INTERVAL);

    }

    /**
     * Hides all three buttons, picks the string for daMsgMode and applies it; CONNECT_FAILED may
     * schedule a retry instead of changing the text.
     */
    private void showMessage() {

        TextView textMsg = (TextView) findViewById(R.id.daMessageText);
        Button leftBtn = (Button) findViewById(R.id.leftButton);
        leftBtn.setVisibility(View.GONE);
        Button centerBtn = (Button) findViewById(R.id.centerButton);
        centerBtn.setVisibility(View.GONE);
        Button rightBtn = (Button) findViewById(R.id.rightButton);
        rightBtn.setVisibility(View.GONE);
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.daMessageButton);
        DALog.d(TAG, "daMsgMode = " + this.daMsgMode);
        // The CONNECT text is also the default for any mode without its own case.
        int strId = R.string.msg_dl_da_connect;

        switch (this.daMsgMode) {
        case CONFIRM_DOWNLOAD:
            strId = R.string.msg_dl_da_connect_confirm;
            break;
        case CONNECT:
            strId = R.string.msg_dl_da_connect;
            break;
        case AVN_UNSUPPORTED:
            strId = R.string.msg_dl_da_avn_unsupported;
            break;
        case ANDROID_UNSUPPORTED:
            strId = R.string.msg_dl_da_android_unsupported;
            break;
        case USB_CLOSED:
            strId = R.string.msg_dl_da_usb_closed;
            break;
        case CONNECT_FAILED:
            // With CONNECT_RETRY = 3, the count goes 0→1, 1→2 and 2→3, each time scheduling
            // onConnectAction after CONNECT_RETRY_TIME (1000 ms); the fourth failure finds 3 and
            // falls through to the failure text.
            if (this.connectRetryCnt < CONNECT_RETRY) {
                connectRetryCnt++;
                connectRetryHandler.postDelayed(new Runnable() {
                    public void run() {

                        DALog.d(TAG, "daConnectFailed onConnectRetry : " + DAMessageActivity.this.connectRetryCnt);
                        DAMessageActivity.this.onConnectAction();
                    }
                }, CONNECT_RETRY_TIME);
                // Returning here leaves the text already shown in place while the retry is
                // pending.
                return;
            } else {
                // daReqApi names the request that failed last, so the sent log tells which step
                // gave up.
                DaSendLogFile.getInstance().write("DA connect failed : " + this.daReqApi.name());
                DaSendLogFile.getInstance().sendLog(SendLogFile.LogType.DA);
                strId = R.string.msg_dl_da_connect_failed;
                break;
            }
        case LOGIN_FAILED:
            if (isMoto) { // モトプラザ会員であるとき
                strId = R.string.msg_dl_da_login_moto;
            } else {
                strId = R.string.msg_dl_da_login_failed;
            }
            break;
        case LOCATION_INVALID:
            strId = R.string.msg_dl_da_location_Invalid;
            break;
        case PRESENT_LOCATION_ERROR:
            strId = R.string.msg_dl_da_present_location_error;
            break;
        default:
            break;
        }

        this.textPaddingSetting(leftBtn, centerBtn, rightBtn, buttonLayout, textMsg);

        textMsg.setText(strId);
    }

    /**
     * As called from showMessage, which hides all three buttons first, the else branch runs: the
     * button row is hidden and the text gets 15 padding left and right and 25 top and bottom.
     */
    private void textPaddingSetting(Button leftBtn, Button centerBtn,
            Button rightBtn, LinearLayout buttonLayout, TextView textMsg) {

        if (leftBtn.getVisibility() == View.VISIBLE
                || centerBtn.getVisibility() == View.VISIBLE
                || rightBtn.getVisibility() == View.VISIBLE) {
            buttonLayout.setVisibility(View.VISIBLE);
            textMsg.setPadding(0, 0, 0, 0);
        } else {
            buttonLayout.setVisibility(View.GONE);
            textMsg.setPadding(15, 25, 15, 25);
        }
    }

    /**
     * The login flag is read from InpLocalData on every call and not kept here.
     */
    private boolean isLogin() {
        DALog.d(TAG, "ログイン判定" + InpLocalData.getInstance().isLogin());
        return InpLocalData.getInstance().isLogin();

    }

    /**
     * Runs the onPause body directly, which cancels any running capture.
     */
    public void incomingCallAction() {
        this.onPause();
    }

    /**
     * Second stage after AVN info: the extended app info send must return 1; then CAN info is
     * requested, with its result only logged, and car info is requested. Success sets isCarInfo
     * and waits for onRequestImage.
     */
    private void toNextAction() {

        final String DealerParam = getPackageName();

        this.sendConnectFailedLog();
        this.daReqApi = daLogRequest.SEND_CHANGE_APP_INFO;
        if (DAActionManager
                .getInstance()
                .getDacon()
                .sendAppInfo(DealerParam, 0x00, 5,
                        AVN_INFO_DEFAULT, AVN_INFO_DEFAULT, 0x20) == 1) {
            stopConnectFailedLog();

            // requestCanInfo is not under the watchdog, and its result does not change the flow;
            // only the car info request decides success.
            DALog.d(TAG, "*** requestCanInfo ... " +
                getConn().requestCanInfo(2, 1000, 1));

            this.sendConnectFailedLog();
            this.daReqApi = daLogRequest.REQUEST_CAR_INFO;

            if (DAActionManager.getInstance().getDacon().requestCarInfo(2, 0, 1, 0)) {
                stopConnectFailedLog();
                isCarInfo = true; // 車両データ受信OKフラグ
                DALog.d(TAG, "DAMessageActivity-toNextAction isCarInfo = " + isCarInfo);

                return;
            }
        }

        // 接続に失敗した場合
        stopConnectFailedLog();
        // Any failure in this stage goes to CONNECT_FAILED, whose retry starts again from
        // onConnectAction.
        this.daMsgMode = daMessageMode.CONNECT_FAILED;
        this.showMessage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /***
     * 10秒タイマー開始 フリーズ監視用
     ***/
    public void sendConnectFailedLog() {
        // Posts the watchdog 10 × DELAY_MILLIS = 10000 ms ahead; a second post before
        // stopConnectFailedLog queues the runnable twice, and one removeCallbacks call clears
        // both.
        this.handler.postDelayed(this.runnable, 10 * DELAY_MILLIS);
    }

    /***
     * 10秒タイマー解除 フリーズ監視用
     ***/
    public void stopConnectFailedLog() {
        this.handler.removeCallbacks(this.runnable);
    }

    /**
     * Car info, car status, list selection and log events need no handling on this screen, so
     * these callbacks are left empty.
     */
    @Override
    public void onReceiveCarInfo(int mask, int regulation, int cautionSound,
            int reverse, int ill, int dimmer, int sendStatus) {

    }

    @Override
    public void onReceiveCarStatus(int shift, int binType) {

    }

    @Override
    public void onReceiveListSelectedNo(int pSelectNo) {

    }

    @Override
    public void logReceiveEvent(String name) {

    }
}
