/*
 * Runs the app's splash screen. After a short delay it sets the encryption parameters, resets the
 * cached login and session data in InpLocalData, and starts the framework connection if the
 * service is not yet running. It then asks the framework for the app-information list through
 * AppInfoManager. receiveFramework sends each response into chkResAppInfo, which either opens the
 * message dialog or moves on to LoginActivity. Static flags hold that two-step response state, so
 * it is shared across instances. Lifecycle callbacks cancel and reschedule the delayed start, and
 * finish this screen once the next activity has taken over.
 */
package jp.ne.taldevo.drivelocator.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.EventKeyListener;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AppInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.menu.InpMsgc004Dialog;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.connector.TaldevoAppInfoConnector.TaldevoAppInfoConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.crypt.CryptAESImpl;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

public class SplashActivity extends FragmentActivity implements FwConnectListener {
    private static final String TAG = "SplashActivity";

    // Activity戻しで起動されたかを示すIntentのキー
    public static final String RETURN_ACTIVITY            = "RETURN_ACTIVITY";

    /**
     * Normal start delay in milliseconds, used when the screen is neither launched by an app chain
     * nor returned to as a previous activity.
     */
    private static final int DELAY_MILLIS = 3000;
    /**
     * Shorter delay, used for app-chain starts, activity returns, and for rescheduling in onResume
     * after onPause cancelled a pending start.
     */
    private static final int MINI_DELAY_MILLIS = 1500;

    /**
     * Full-screen progress overlay: setLock shows the spinner and clearLock hides it; it is locked
     * while a retry of the app-info request is in flight.
     */
    protected ProgressBlockerLayout blocker = null;

    private final AppChainUtil appChain = new AppChainUtil();
    /**
     * Static handle to the live splash screen. It is set in onCreate and cleared in onDestroy, so
     * getInstance returns null before creation and after destruction.
     */
    private static SplashActivity splashInstance = null;
    /**
     * Set once startLogin has launched LoginActivity; onStop turns it into activityFinishFlg so
     * the next onResume finishes this screen.
     */
    private boolean nextActivity = false;
    /**
     * Set by onStop after navigation; onResume consumes it by finishing instead of scheduling
     * another delayed start.
     */
    private boolean activityFinishFlg = false;
    /**
     * True when the launching intent carried RETURN_ACTIVITY; it shortens the delay, locks the
     * progress overlay, and makes startLogin finish this screen right away.
     */
    private boolean returnActivityFlg = false;
    /**
     * Non-null only while a delayed init is pending; onPause clears it and onResume checks it to
     * avoid posting twice.
     */
    private Handler handler = null;
    // 一定時間後の処理を実行済みか
    private boolean isInitStarted = false;

    //自動ログイン中フラグ
    private boolean isInitRunning = false;

    //アプリ情報取得
    private static boolean isGetResAppInfo1 = false;
    /**
     * Set when a second successful app-info response arrives while isGetResAppInfo1 is still set;
     * only then does the display-or-login decision run. Both flags are reset after every decision
     * or error.
     */
    private static boolean isGetResAppInfo2 = false;
    /**
     * Status, API key and message list captured from the first successful response, then read when
     * the second response arrives. They are static, so they outlive this activity instance.
     */
    private static TaldevoAppInfoConnectorStatus appInfoResStatus = null;
    private static String appInfoResOutXAppMsgApiKey = null;
    private static List<TaldevoMessage> appInfoResAppInfos = null;
    // アプリ情報取得フラグ
    private boolean isDispAppInfo = false;
    /**
     * Records that the app-info dialog has been opened, so repeated responses do not open it
     * again. init resets it to false, and the public setter lets other classes change it.
     */
    private static boolean dialog_disp_flag = false;
    public static void setDialog_disp_flag(boolean dialog_disp_flag) {
        SplashActivity.dialog_disp_flag = dialog_disp_flag;
    }

    /**ActivityResult情報 */
    private final int REQUEST_CODE = 1;

    /**
     * Initialisation runs later in init, after a delay, so the splash layout stays visible for at
     * least that long.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // With no application context the process is treated as restarted. super.onCreate is still
        // called before finish, because Android requires every Activity.onCreate to call through
        // to super.
        if(AppModel.sharedManager().getApplicationContext() == null){
            //Applicationがnull→消えているはず
            zLog.d(TAG, "onCreate Application ReStart");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // Publishes this instance for getInstance before any other setup.
        splashInstance = this;

        //Intentから情報を取得する
        final Intent intent = getIntent();
        returnActivityFlg = intent.getBooleanExtra(RETURN_ACTIVITY, false);

        //Initialize the DebugTool class
        DebugTools.Initialize(getApplicationContext());

        // Sets a shared flag in LocalData; it is set on every normal start.
        LocalData.isShowRestartDialog = true;

        zLog.d(TAG, getClass().getName() + "☆onCreate　savedInstanceState　is " + savedInstanceState);

        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // layout picks it up.
        setTheme(R.style.NormalTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inp_stup_001);

        // スリープしないように
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        blocker = findViewById(R.id.blocker);
        // Makes sure the overlay starts unlocked; only the app-chain or return branch below locks
        // it again.
        blocker.clearLock();

        //AppChained or Activity戻しの場合は、ディレイを少し短くする
        if (!appChain.isAppChain() && ! returnActivityFlg) {
            //既存のディレイ
            initDelay(DELAY_MILLIS);
        } else {
            //AppChainuまたはActivity戻しのときだけ、プログレスのロックをする

            //画面中央の回転プログレスダイアログが表示
            blocker.setLock("");

            //ディレイが短い
            initDelay(MINI_DELAY_MILLIS);
        }
    }

    /**
     * ディレイ処理
     */
    private void initDelay(int delay) {
        // A new Handler on the main thread, so init runs on the UI thread. onPause removes its
        // callbacks, which cancels a start that has not run yet.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the handler and setting isInitStarted together stops onResume from
                // scheduling init a second time.
                handler = null;
                isInitStarted = true;
                init();
            }
        }, delay);
    }

    /**
     * 一定時間後の処理
     */
    private void init(){
        zLog.d(TAG, getClass().getName() + "***** init start");

        //自動ログイン開始
        isInitRunning = true;

        //暗号化処理に必要なIVとパスフレーズを設定
        try {
            // Fixed IV and passphrase set globally on CryptAESImpl before any later step encrypts
            // or decrypts data.
            byte[] iv = new byte[] { 0x05, 0x08, 0x04, 0x07, 0x0c, 0x07, 0x07, 0x0d, 0x04, 0x05, 0x01, 0x0e, 0x03, 0x0d, 0x00, 0x06 };

            CryptAESImpl.setIv(iv);
            CryptAESImpl.setCommonKeyPassword("COMMON_KEY_PASSWORD_PLACEHOLDER");
        } catch(Exception e){
            LogO.e(CryptAESImpl.class.getName(), LogO.exceptionToString(e));
            // Failure here is rethrown as unchecked, so the activity stops rather than continuing
            // without encryption settings.
            throw new RuntimeException(e);
        }

        // 車載IDが複数あると通知されたとき
        final Intent passedIntent = getIntent();
        // A "carchange_master" extra sends control straight to LoginActivity with the same extra.
        // The rest of init, including the app-info request, is skipped.
        final String carChange = passedIntent.getStringExtra("key_carchange");
        if(carChange != null) {
            if (carChange.equals("carchange_master")) {
                //マスタ衝突起動
                final Intent in = new Intent(this, LoginActivity.class);
                in.putExtra("key_carchange", "carchange_master");
                startActivity(in);

                // 自分自身は終了
                finish();

                // 自動ログイン完了
                isInitRunning = false;

                return;
            }
        }

        //Fwの起動未確認の場合
        if (!AppModel.sharedManager().isServiceRunning()){
            // FwConnectUtility.initialize()で通信を可能にする
            FwConnectUtility.initialize();

            //ルート案内機能連携用のタイマーを初期化
            MapAction.initRoadInfoGetPollingTimer();
        }

        //InpLocalDataをInitializeする
        InpLocalDataInit();

        //AppVer
        // ここからバージョン名を取得
        final PackageManager packageManager = getPackageManager();
        // Reads versionName from the package manager and stores it with the fixed app id. On
        // NameNotFoundException only a log entry is written and neither value is saved.
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            String appVer = packageInfo.versionName;
            InpLocalData.getInstance().setAppVer(appVer);
            InpLocalData.getInstance().setAppId("taldevo.android.drivelocator");

            // flush writes the InpLocalData values through the application context; it is called
            // after each group of changes in this class.
            InpLocalData.getInstance().flush(getApplicationContext());

        } catch ( PackageManager.NameNotFoundException e) {
            zLog.e(TAG, "init: Exception[" + e.toString() + "]");
        }

        //渋滞情報の取得種別を「新規」にする
        InpLocalData.getInstance().setRoadInfoInitialFlag(true);


        //-----------アプリ情報表示-------------------
        dialog_disp_flag = false;   //ダイアログ表示フラグ

        //アプリ情報取得
        startGetAppInfo();
        //-------------------------------------------
    }

    /**
     * InpLocalDataの初期化
     */
    private void InpLocalDataInit(){
        //ユーザ情報を削除
        InpLocalData.getInstance().setPersonCarInfos(null);

        // Clears cached user, car-navigation, home and car data so nothing from a previous session
        // is carried into the new login.
        InpLocalData.getInstance().setCarnaviList(null);
        InpLocalData.getInstance().setUserHome(null);

        InpLocalData.getInstance().setCarInfoList(null);

        InpLocalData.getInstance().setMyCarImage(null);
        InpLocalData.getInstance().setMyCarImageSub(null);
        // -1 marks "no car image selected" for both the main and sub image ids.
        InpLocalData.getInstance().setMyCarImageId(-1);
        InpLocalData.getInstance().setMyCarImageIdSub(-1);


        //「ログイン中」セッション値のクリア
        InpLocalData.getInstance().setIsLogin(false);

        // 「渋滞表示」、「道路線切り替え」、「その他道路」ＯＦＦ判定用値を初期化しておく
        InpLocalData.getInstance().setObjectIdVics(0);
        // Resets the ids used to decide when the congestion, road-line and general-road layers are
        // switched off.
        InpLocalData.getInstance().setObjectIdTaldevo(0);
        InpLocalData.getInstance().setObjectIdGeneral(0);

        // forceUpdate系フラグの初期化
        InpLocalData.getInstance().setIsNeedUpdateCongestionLine(false);
        // Clears the force-update flags so the map does not redraw layers because of stale state.
        InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(false);
        InpLocalData.getInstance().setIsNeedUpdateGeneralLine(false);

        //端末IDが格納されていない場合は新規で作成する
        if(InpLocalData.getInstance().getTerminalId() == null) {
            // The terminal id is created only when none is stored; otherwise the stored value is
            // written back unchanged.
            InpLocalData.getInstance().setTerminalId(Utility.getTerminalIdEncrypted(this));
        }else{
            InpLocalData.getInstance().setTerminalId(InpLocalData.getInstance().getTerminalId());
        }

        // Clears the stored VICS time before the flush below persists every reset in this method.
        InpLocalData.getInstance().setVicsTime(null);

        InpLocalData.getInstance().flush(getApplicationContext());
    }

    /**
     * ログイン画面へ遷移する
     */
    public void startLogin() {
        zLog.d(TAG, getClass().getName() + "***** call startActivity(LoginActivity)");

        // Passes the saved login id and password, plus car-change, product and member extras from
        // the launching intent, on to LoginActivity.
        final Intent in = new Intent(SplashActivity.this, LoginActivity.class);

        String loginId = InpLocalData.getInstance().getLoginId();
        String pass = InpLocalData.getInstance().getPassword();

        in.putExtra("loginId", loginId);
        in.putExtra("pass", pass);

        final Intent passedIntent = getIntent();
        // When the extra is absent, key_carchange is forwarded as null and memberAttribute
        // defaults to 0.
        if (passedIntent != null) {
            final String carChange = passedIntent.getStringExtra("key_carchange");
            in.putExtra("key_carchange", carChange);

            String productOwnId = passedIntent.getStringExtra("productOwnId");
            if(null != productOwnId){
                zLog.d(TAG,"productOwnId : " + productOwnId);

                in.putExtra("productOwnId", productOwnId);
            }
            int memberAttribute = passedIntent.getIntExtra("memberAttribute", 0);

            zLog.d(TAG,"memberAttribute : " + memberAttribute);

            in.putExtra("memberAttribute", memberAttribute);
        }

        startActivity(in);

        // Marks that navigation happened; after onStop the next onResume finishes this screen.
        nextActivity = true;

        // On an activity return this screen finishes immediately instead of waiting for onStop and
        // onResume.
        if (returnActivityFlg) {
            finish();
        }

        // 自動ログイン完了
        isInitRunning = false;
    }

    public static SplashActivity getInstance(){
        return splashInstance;
    }

    ////////アプリ情報取得

    /**
     * アプリ情報一覧取得処理を実行。
     */
    public void startGetAppInfo() {
        //アプリ情報一覧取得用Managerの生成
        zLog.d(TAG, "******** [アプリ情報] 開始");
        // Starts an AppInfoManager request with this activity as listener; the result comes back
        // through receiveFramework.
        FwConnectManager.startManager(new AppInfoManager(),this);
    }

    /**
     * FWから受信したアプリ情報のチェック。
     */
    private void chkResAppInfo(AppInfoManager manager) {
        zLog.d(TAG, "******** [アプリ情報] ReceiveEvent");
        // Walks a two-response sequence. The first success stores status, key and list in static
        // fields and goes to login unless the status is ReadYes. The next success sets
        // isGetResAppInfo2 and runs the decision. A failure goes to error handling. Both flags are
        // cleared after any decision or error, so a new request starts from the first step.
        boolean isError = false;

        //エラーハンドリング
        TaldevoFrameworkErrorCode errorCode = manager.getErrorCode();
        if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            // First successful response: capture the results. If the status is ReadYes the method
            // ends here, because isGetResAppInfo2 is still false.
            if (!isGetResAppInfo1) {
                isGetResAppInfo1 = true;
                //アプリ情報取得
                appInfoResStatus = manager.getStatus();
                appInfoResOutXAppMsgApiKey = manager.getOutXAppMsgApiKey();
                appInfoResAppInfos = manager.getAppInfos();
                // Any status other than ReadYes means there is nothing to show. The app goes
                // straight to login and the flags are reset for the next request.
                if(appInfoResStatus != TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadYes){
                    //アプリ情報を表示しない
                    //ログイン画面へ遷移する
                    startLogin();

                    isGetResAppInfo1 = false;
                    isGetResAppInfo2 = false;
                }
            } else {
                //アプリ一覧取得
                isGetResAppInfo2 = true;
            }
        } else {
            isError = true;
        }


        // Reached on the second successful response. With ReadYes it saves the message API key and
        // either opens the dialog or goes to login when the list is null. Otherwise it goes to
        // login unless an earlier pass displayed info, in which case it only clears isDispAppInfo.
        if (isGetResAppInfo2) {
            zLog.d(TAG, "******** [アプリ情報] アプリ情報取得    ：" + appInfoResStatus);
            zLog.d(TAG, "******** [アプリ情報] アプリ情報既読    ：" + manager.getStatus());
            // APIキーの値はログに出さない
            zLog.d(TAG, "******** [アプリ情報] メッセージAPIキー ：" + (appInfoResOutXAppMsgApiKey != null ? "****" : null));
            if (appInfoResStatus == TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadYes){
                isDispAppInfo = true;
                InpLocalData.getInstance().setOutXAppMsgApiKey(appInfoResOutXAppMsgApiKey);
                InpLocalData.getInstance().flush(getApplicationContext());

                // Stops a repeated response from opening the message dialog twice.
                if (! dialog_disp_flag) {
                    //アプリ情報表示
                    if (appInfoResAppInfos != null) {
                        int i;
                        // The loop only writes each message's title, body and start date to the
                        // debug log.
                        int size = appInfoResAppInfos.size();
                        zLog.d(TAG, "***** size = " + size);
                        for (i = 0; i < size; i++) {
                            int no = i + 1;
                            zLog.d(TAG, "******** [アプリ情報 - " + no + "] 題名              ：" + appInfoResAppInfos.get(i).getTitle());
                            zLog.d(TAG, "******** [アプリ情報 - " + no + "] 本文              ：");
                            zLog.d(TAG, "******** [アプリ情報 - " + no + "]" + appInfoResAppInfos.get(i).getContent());
                            zLog.d(TAG, "******** [アプリ情報 - " + no + "] 公開開始日        ：" + Utility.formatDateStringToYYYYMMDD(appInfoResAppInfos.get(i).getStartDate()));
                        }
                        //メッセージダイアログへ遷移
                        Intent in = new Intent(SplashActivity.this, InpMsgc004Dialog.class);
                        // After the loop i equals size, so the count sent is three strings per
                        // message. For example, 2 messages give 6, matching the list built below.
                        in.putExtra("size", i * 3);

                        // The list is flattened as title, content, start date for each message in
                        // order. The dialog reads it in groups of three.
                        ArrayList<String> list = new ArrayList<String>();
                        for (int j = 0; j < size; j++) {
                            list.add(appInfoResAppInfos.get(j).getTitle());
                            list.add(appInfoResAppInfos.get(j).getContent());
                            list.add(Utility.formatDateStringToYYYYMMDD(appInfoResAppInfos.get(j).getStartDate()));
                        }
                        in.putStringArrayListExtra("list", list);

                        in.putExtra("didPushedAppInfoButton", false);

                        // The result comes back to onActivityResult with REQUEST_CODE (1), which
                        // finishes this screen.
                        startActivityForResult(in, REQUEST_CODE);

                        // フラグを追加
                        dialog_disp_flag=true;
                    } else {
                        //アプリ情報を表示しない
                        //ログイン画面へ遷移する
                        startLogin();
                    }
                }
            }else{
                // isDispAppInfo is true only if an earlier pass handled a ReadYes status; in that
                // case login is not started again and the flag is cleared.
                if(! isDispAppInfo){

                    //アプリ情報を表示しない
                    //ログイン画面へ遷移する
                    startLogin();
                }else{
                    //自動ログインをさせないようにしておく
                    isDispAppInfo = false;
                }
            }



            isGetResAppInfo1 = false;
            isGetResAppInfo2 = false;
        } else if (isError) {
            // 返却値：統合サーバエラー
            zLog.d(TAG, "response error");
            // Shows a message for the error code. Every dialog shown leads back to a new
            // startGetAppInfo on OK or cancel.
            receiveEventErrorHandling(errorCode, manager);

            isGetResAppInfo1 = false;
            isGetResAppInfo2 = false;
        }
    }

    //----------------------------
    /**
     * エラーハンドリング
     *
     * @param err
     * @param obj
     */
    private void receiveEventErrorHandling(TaldevoFrameworkErrorCode err, Object obj) {
        // ダイアログを消去する
        blocker.clearLock();

        // Error codes map to message resources. The auth-error case also clears the stored session
        // key and persists that change. Codes not listed fall to default, show nothing, and leave
        // the overlay unlocked with no retry.
        switch (err) {
            case TaldevoFrameworkNotAttachNetworkErrorCode:        // 圏外の場合
                showDialog("", getString(R.string.inp_msgd_032_msg));
                break;
            case TaldevoFrameworkAuthErrorCode:                    // 認証エラーの場合
                showDialog("", getString(R.string.inp_msgd_033_msg));

                //セッションキーの削除
                InpLocalDataControl.getInstance().setSessionKey(null);
                // Flushes through AppModel's application context rather than this activity's.
                InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
                break;
            case TaldevoFrameworkNotSupportVersionErrorCode:       // 該当バージョンがサポート外の場合
                String msg = getString(R.string.inp_msgd_040_msg);
                showDialog("", msg);
                break;
            case TaldevoFrameworkConnectionTimeoutErrorCode:       // タイムアウトエラーの場合
                showDialog("", getString(R.string.inp_msgd_032_msg));
                break;
            case TaldevoFrameworkInputParameterErrorCode:          // パラメータエラーの場合
                showDialog("", getString(R.string.inp_msgd_103_msg));
                break;
            case TaldevoFrameworkServerErrorCode:                   // サーバエラー
                showDialog("", getString(R.string.inp_msgd_033_msg));
                break;
            case TaldevoFrameworkInternalErrorCode:           // アプリ内部エラー
                showDialog("", getString(R.string.inp_msgd_033_msg));
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------
    // ダイアログを表示する
    //--------------------------------------------------------------
    private void showDialog(String title, String message) {

        // Builds a simple AlertDialog; title and message are each set only when non-null.
        zLog.d(TAG,"showDialog() start");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        AlertDialog dialog = null;

        // タイトルが設定されているなら設定する
        if (title != null)
            alert.setTitle(title);

        // メッセージが設定されているなら設定する
        if (message != null)
            setDialogMessage(alert, message);

        // OKボタン
        alert.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            // Closing by OK or by cancel both relock the overlay and ask for app info again, so an
            // error keeps retrying until a request succeeds.
            public void onClick(DialogInterface dialog, int which) {

                // okボタンをタップしたら、再接続
                // プログレスダイアログを出す
                blocker.setLock("");

                startGetAppInfo();
            }
        });

        // Touches outside are disabled below, so this runs only when the dialog is cancelled in
        // another way, such as the back key.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // キャンセルされたら、再接続
                // プログレスダイアログを出す
                blocker.setLock("");

                startGetAppInfo();
            }
        });

        // CommonUtils adjusts the OK button size after show, once the dialog's buttons exist.
        dialog = alert.create();
        // 画面外をタップしてもキャンセル不可
        dialog.setCanceledOnTouchOutside(false);
        // 表示する
        dialog.show();
        // Android 9.0以上のAndroid端末でのOKボタンが大きくなる現象の対処
        CommonUtils.handleButtonSizeOnAndroidPie(dialog);
    } // end showDialog()

    //--------------------------------------------------------------
    // ダイアログのメッセージを設定する
    //--------------------------------------------------------------
    private void setDialogMessage(AlertDialog.Builder alert, String message) {
        // ダイアログに表示するテキスト
        TextView tv = new TextView(getApplicationContext());

        // テキストの色設定
        tv.setTextColor(Color.WHITE);

        // テキストのレイアウトを中揃えに
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        // テキストのセット
        tv.setText("\n" + message + "\n");

        // ダイアログのセット
        alert.setView(tv);
    }
    //--------------------------------------------------------------




    @Override
    public void receiveFramework(FwConnectIF fwManager) {

        // Framework callback for every started manager; only AppInfoManager results are handled
        // here.
        zLog.d(TAG,"receiveFramework() start");

        try {
            // Any exception from the response handling is caught and logged by message only, so a
            // failing response does not crash the activity.
            if (fwManager instanceof AppInfoManager) {
                //アプリ情報
                chkResAppInfo((AppInfoManager) fwManager);
            }
        } catch(Exception e){
            zLog.d(TAG,"receiveFramework Exception = " + e.getMessage());
        }

        zLog.d(TAG,"receiveFramework() end");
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

        // After a navigation and onStop, the next resume finishes this screen. Otherwise a start
        // cancelled by onPause is rescheduled with the short delay, unless one is pending or init
        // has already run.
        if (activityFinishFlg) {
            activityFinishFlg = false;
            finish();
        } else {
            // ディレイ処理
            if (handler == null && !isInitStarted) {
                initDelay(MINI_DELAY_MILLIS);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        zLog.d("onPause");

        // ディレイ停止
        if (handler != null) {
            // Removing every pending callback cancels the delayed init; onResume posts it again if
            // init has not started.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        zLog.d("onStop");

        // Only after startLogin has run does stopping this screen mark it to finish on its next
        // resume.
        if(nextActivity){
            activityFinishFlg = true;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // The static instance is cleared here; the surrounding catch ignores any exception
            // raised during destruction.
            splashInstance = null;

            zLog.d("onDestroy");
        } catch( Exception e ){
            // Applicaitonが廃棄されていることも考慮する
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        zLog.d("onLowMemory");
    }

    @Override
    public void onNewIntent(final Intent intent) {

        zLog.d("external: " + intent);

        zLog.d("onNewIntent(" + intent + ")");

        // Handles a URI start. Both the intent and its data must be present, and the host chooses
        // the action: login, logout, or back, which does nothing.
        if( intent == null ) return;
        final Uri uri = intent.getData();
        if( uri == null ) return;

        // The URI is stored in ExternalStartModel before any host check, so all three hosts record
        // it.
        ExternalStartModel.getInstance().setExternalStartParams(uri, true);

        //host取得し、どの処理をするかの決定をする
        String host = uri.getHost();

        if("login".equals(host)) {
            //既にログインしている場合、情報がPrefに入っている
            String urlSchemeData = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);

            // A stored value other than the "No Data" marker means a session key is already saved.
            // The account dialog is shown and the new URI is ignored.
            if( urlSchemeData != null && !"No Data".equals(urlSchemeData) ){
                showAcountDialog( );
                 return;
            }

            String	sessionKey = uri.getQueryParameter("session_key");

            // An empty or missing session_key leaves everything unchanged; otherwise the key is
            // saved and the user-info fetch begins.
            if( sessionKey != null && sessionKey.length() > 0 ) {

                 PreferenceModel.sharedManager().writeStringData(sessionKey, PreferenceModel.URLSCHEME_KEY);

                 // The registered listener does nothing with the purchase result.
                 HirozeModel.getInstance().setPurchaseItemDataListener(
                         new PurchaseItemDataListener() {
                             @Override
                             public void onPurchaseItemDataGet(int status, PurchaseItemData data) {

                             }
                        });


                  //判定強制
                  HirozeModel.getInstance().setCheckItemFromOnNewIntent(true);

                  // The force flag set just before makes HirozeModel run its item check for this
                  // fetch.
                  HirozeModel.getInstance().startGetUserInfo();
            }
        } else if("logout".equals(host)) {
            //Prefから消す
             PreferenceModel.sharedManager().writeStringData("No Data", PreferenceModel.URLSCHEME_KEY);
            //メモリ上のメンバIDを消す
            HirozeModel.getInstance().setMemberID("");
        } else if("back".equals(host)) {
            // do nothing
        }

    }

    /**
     * Shows a fixed login-failure message in the custom OK layout. Back and outside touches are
     * disabled, so the OK button, when the layout has one, is the only way to close it.
     */
    private void showAcountDialog( ) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView titletv = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
        titletv.setText(R.string.dialog_tag_login_failure_title);

        TextView tv = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
        tv.setText(R.string.dialog_tag_login_failure_msg2);

        Button button = (Button) dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);

        if (button != null) {
            // OKボタンに対するリスナー
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setCanceledOnTouchOutside(false);  // ダイアログ外をクリックさせない
        dialog.setCancelable(false);  // back を無効にする
        dialog.show();
    }

    /**
     * Same custom OK layout with a caller-supplied title and message. The dialog is dismissed
     * before the optional listener runs.
     */
    private void showOkDialog( String title, String message ,final OkDialogListener listener) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView titletv = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
        titletv.setText(title);

        TextView tv = (TextView) dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
        tv.setText(message);

        Button button = (Button) dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);

        if (button != null) {
            // OKボタンに対するリスナー
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if( listener != null ) {
                        listener.onOkButtonClick();
                    }
                }
            });
        }
        dialog.setCanceledOnTouchOutside(false);  // ダイアログ外をクリックさせない
        dialog.setCancelable(false);  // back を無効にする
        dialog.show();
    }

    /**
     * Callback that showOkDialog runs after its dialog has been dismissed by OK.
     */
    interface OkDialogListener{
        public void onOkButtonClick();
    }



    /*********************************************************/
    //Fragmentからの渡し情報をイベントリスナーに設定する
    private EventKeyListener actionListener = null;	//リスナの保持
    /**
     * Holds a result set by a fragment, to be read back through GetFragmentResult; it stays null
     * until SetFragmentResult is called.
     */
    protected FragmentResult mFragmentResult = null;//遷移先のFragmentに渡す場合に値を保持する

    /**
     * 遷移先のFragmentに渡す場合に値を保持する
     */
    public class FragmentResult {
        /**
         * Request code, result code and Bundle passed from one fragment to another through this
         * activity.
         */
        public int FragmentRequestCode = 0;
        public int FragmentResultCode = 0;
        public Bundle FragmentBundleData = null;	// <-- Fragmentへの受け渡し用Bundle保持
    }
    /**
     * リスナーの追加
     * @param listener デフォルトフラグメントのリスナー
     */
    public void setEventKeyListener(EventKeyListener listener) {
        zLog.d("Start " + this);

        actionListener = listener;
    }

    /**
     * リスナーの削除
     */
    public void removeEventKeyListener() {
        zLog.d("Start");

        actionListener = null;
    }

    /**
     * キーイベント
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        zLog.d("Start " + this );

        // While automatic login runs, from init until startLogin or the car-change path clears the
        // flag, back-key presses are consumed. Other keys go to the registered listener first and
        // reach the default handling only if it does not consume them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 自動ログイン中はBACKキーを無効にする
                if (isInitRunning){
                    return true;
                }
            }
        }
        if(actionListener != null){
            if( true == actionListener.onKeyEvent(event) ){
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // The registered listener sees touches first; returning true stops the default handling.
        if(actionListener != null){
            if( true == actionListener.onTouchEvent(event) ){
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * リストタッチイベント
     */
    public void onListViewEvent(int listID, int selectID, boolean ivf) {
        // The list and custom-dialog methods below only forward to actionListener and do nothing
        // when no listener is registered.
        if(actionListener != null){
            actionListener.onListViewEvent(listID, selectID, ivf);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        zLog.d("Start");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * URL表示処理（外部ブラウザ起動）
     * @param url URL
     */
    public void openBrowser(String url)
    {
        // Opens the URL with ACTION_VIEW, so the system picks the handling app, usually a browser.
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    //呼び出し元フラグメントへの結果を返すメソッド
    public void SetFragmentResult(FragmentResult result){
        mFragmentResult = result;
    }
    //呼び出し元フラグメントのへ結果を渡すメソッド
    public FragmentResult GetFragmentResult() {
        return mFragmentResult ;
    }

    //コールバックのインターフェースを渡す
    protected ZdcCallback mCallback = null;
    public ZdcCallback getCallback(){
        return mCallback;
    }

    //コールバックの受け、スタックフラグメントのインデックス
    protected int fragmentNo = 0;
    public int getFragmentNo(){
        return fragmentNo;
    }

    public void setFragmentNo(int no) {
        this.fragmentNo = no;
    }

    /**
     * With no controller the fragment number is 0. Otherwise KEY_STACK_NO is read from the
     * controller's arguments, and Bundle.getInt gives 0 when that key is absent.
     */
    public void setCallback(ZdcCallback callback, AbstractFragmentController controller){
        mCallback = callback;
        if(controller == null){
            //コントローラがない場合
            fragmentNo = 0;
        }else{
            Bundle bundle =  controller.getArguments();
            int KEY_STACK_NO = bundle.getInt("KEY_STACK_NO");

            this.fragmentNo = KEY_STACK_NO;
        }
    }

    //Bundleをイベントリスナーに設定する
    public void onCustomDialogOkClick(Bundle args) {
        if(actionListener != null){
            actionListener.onCustomDialogOkClick(args);
        }
    }

    public void onCustomDialogCloseClick(Bundle args) {
        if(actionListener != null){
            actionListener.onCustomDialogCloseClick(args);
        }
    }

    /**
     * ボタン処理
     */
    public void onCustomDialogButtonClick(Bundle args) {

        if(actionListener != null){
            actionListener.onCustomDialogButtonClick(args);
        }
    }

    /**
     * Debugモード処理
     */
    public void onCustomDialogDebugClick(Bundle args) {

        if(actionListener != null){
            actionListener.onCustomDialogDebugClick(args);
        }
    }

    /**
     * WebViewError処理
     */
    public void onCustomDialogWebViewReceivedError(Bundle args) {

        if(actionListener != null){
            actionListener.onCustomDialogWebViewReceivedError(args);
        }
    }

    //////////////////////////////////////

    //画面サイズを取得する
    public Point getDisplaySize() {
        // Fills a Point with the default display's width and height as reported by
        // Display.getSize.
        Point outSize = new Point();
        WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getSize(outSize);

        return outSize;
    }

    /**
     * Activity間の引数処理
     *
     * @param requestCode リクエストコード
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                try {
                    finalize();
                } catch (Throwable e) {
                    zLog.e(TAG, "onActivityResult: Exception[" + e.toString() + "]");
                }
                break;
            // REQUEST_CODE 1 is the app-info message dialog; when it returns, this screen
            // finishes.
            case 1:
                finish();
                break;
        }
    }
}
