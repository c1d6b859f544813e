/*
 * Full-screen activity opened from a push notice that acts on the push type and category extras.
 * onResume either restarts the app, forwards accident or safety pushes to MainActivity, or shows a
 * confirm dialog with the stored push message. Choosing details in that dialog starts a
 * LinkDataManager for disaster data. Its result comes back through receiveFramework to chkRes,
 * which stores the first accident item and tsunami data in the shared PushData before restarting
 * the app. onNewIntent replaces the intent and the cached type and category, so a reused instance
 * acts on the latest push.
 */
package jp.ne.taldevo.drivelocator.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.DialogBuilder;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.push.local.GCMMessaging;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoLinkDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.util.SerializeHelper;
import jp.ne.taldevo.framework.util.Utility;

/**
 * Pushメッセージ通知Activity
 *
 */
public class PushActivity extends Activity implements FwConnectListener{
    /* ログ用タグ */
    private static final String TAG = "PushActivity";
    /**
     * Held so onResume and the dialog buttons can dismiss an earlier dialog before showing a new
     * one or leaving.
     */
    public Dialog pushDialog = null;
    /**
     * Set once onNewIntent has run; from then on onResume keeps the type and category that
     * onNewIntent read instead of reading them again.
     */
    private boolean isNewIntent = false;
    /* 受信データ */
    public PushData pdata = PushData.getInstance();
    /** プッシュ通知のタイプ 1:アップデート促のプッシュ通知 */
    private int pushType = 0;
    /** プッシュ通知のカテゴリ 3:災害情報のプッシュ通知 */
    private int pushCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        zLog.d(TAG, "start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);

        // ステータスバーが非表示になる設定
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        zLog.d(TAG, "start");
        super.onResume();

        // ポップアップの重複解消
        deleteDialog();


        // 災害情報の取得
        Intent intent = getIntent();
        // onNewIntent replaces getIntent, so these extras come from the latest intent.
        TaldevoAccidentInfo accidentInfo = (TaldevoAccidentInfo) intent.getSerializableExtra("activity_param_accident_info");
        TsunamiInfo tsunamiInfo = (TsunamiInfo) intent.getSerializableExtra("activity_param_tsunami_info");

        // 起動引数の取得
        if(!isNewIntent) {
            // Missing extras default to the notice type, so an intent without ACT_PARAM_PUSH_TYPE
            // leads to an app restart.
            pushType = intent.getIntExtra("ACT_PARAM_PUSH_TYPE", PushNotification.PUSH_TYPE_NOTICE);
            pushCategory = intent.getIntExtra("ACT_PARAM_PUSH_CATEGORY", PushData.PUSH_CATEGORY_ONE_TO_ONE);
        }

        // finish runs before the restart because restartDriveLocator ends the process after
        // launching the app.
        if (pushType == PushNotification.PUSH_TYPE_NOTICE) {
            // アップデート促のPush通知を処理する
            zLog.i("push type notice. restart taldevoPOCKET");

            // 通知の消去
            clearNotify();

            // アクティビティの終了
            finish();

            // アプリの再起動
            restartDriveLocator();
        } else if ((pushType == PushNotification.PUSH_TYPE_DIRECT) && ((PushData.PUSH_CATEGORY_ACCIDENT == pushCategory)) && (accidentInfo != null)) {
            // This branch needs accident data in the intent; an accident push without it falls
            // through to the unsupported-category branch and only finishes.
            zLog.i("push type direct. start AccidentDetailActivity");
            Intent accidentIntent = new Intent(getApplication(), MainActivity.class);
            accidentIntent.putExtra("activity_param_accident_info", accidentInfo);
            accidentIntent.putExtra("activity_param_tsunami_info", tsunamiInfo);
            startActivity(accidentIntent);

            // アクティビティの終了
            finish();
        } else if((pushType == PushNotification.PUSH_TYPE_DIRECT) && (PushData.PUSH_CATEGORY_SAFETY == pushCategory)) {
            zLog.i("push type direct. start SafetyContactActivity");
            startActivity(new Intent(getApplication(), MainActivity.class));

            // アクティビティの終了
            finish();

        } else if((pushType == PushNotification.PUSH_TYPE_DIRECT)) {
            zLog.i("push type direct. no supported category or no data: " + pushCategory);

            // アクティビティの終了
            finish();
        } else {
            zLog.i("push type dialog. create dialog");
            // ダイアログの生成
            AlertDialog.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The details button sets the category to accident, so the disaster data is
                    // fetched and restartDriveLocator later adds the ACCIDENT mode.
                    pushCategory = PushData.PUSH_CATEGORY_ACCIDENT;

                    if (pushCategory == PushData.PUSH_CATEGORY_ACCIDENT) {
                        startLinkDataManager();
                    } else {
                        clearActivity();
                    }
                }
            };

            AlertDialog.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog();
                    // ACT_MOVE_BACK_TASK is read from the current intent when the button is
                    // pressed, and the app is sent to the background only when it is true.
                    finish();

                    // プッシュ通知後の戻り先がTOP画面ではない場合
                    if (getIntent().getBooleanExtra("ACT_MOVE_BACK_TASK", false)) {
                        // アプリを裏に回す
                        moveTaskToBack(true);
                    }
                }
            };

            // A null dialog leaves nothing to show, so the activity just closes.
            AlertDialog dialog = DialogBuilder.createConfirmAlertDialog(this, getString(R.string.app_name), pdata.getMessage(), getString(R.string.btn_details), getString(R.string.btn_close), positiveListener, negativeListener);
            if (dialog == null) {
                finish();
                return;
            }
            // A stray touch outside the dialog does not dismiss it without running either
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            CommonUtils.handleButtonSizeOnAndroidPie(dialog);
            pushDialog = dialog;
        }
    }

    /**
     * 通知の消去
     *
     */
    private void clearNotify() {
        zLog.d(TAG, "start");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only the NOTIFY_DL notice is cancelled; the NOTIFY_ERR notice posted by GcmIntentService
        // stays.
        notificationManager.cancel(GCMMessaging.NOTIFY_DL);
    }

    /**
     * 引数を指定してアプリを再起動する
     *
     */
    private void restartDriveLocator(){
        zLog.d(TAG, "start");
        try {
            // A null launch intent ends the method without restarting or killing the process.
            final Intent intent = getPackageManager().getLaunchIntentForPackage("jp.ne.taldevo.drivelocator");
            if (intent == null) {
                return;
            }
            // The ACCIDENT mode is added for any non-notice push in the accident category, which
            // is the case after the dialog's details button.
            if ((pushType != PushNotification.PUSH_TYPE_NOTICE) && (pushCategory == PushData.PUSH_CATEGORY_ACCIDENT)) {
                // 緊急地震情報のPush通知の場合
                // 再起動後に緊急地震情報の詳細に遷移するフラグを設定
                intent.putExtra("PARAM-MODE", "ACCIDENT");
            }
            // Login id and password are passed as extras to the restarted app, in the form AppChainUtil reads.
            intent.putExtra("PARAM-ID", SerializeHelper.serializeWithCrypt(InpLocalData.getInstance().getLoginId()));
            intent.putExtra("PARAM-PASSWORD", SerializeHelper.serializeWithCrypt(InpLocalData.getInstance().getPassword()));

            Utility.defaultIntentOption(intent);

            // The app is started anew and this process is killed right after; any exception,
            // including one from serializing the id and password, is only logged and leaves the
            // process running.
            startActivity(intent);

            // 自プロセスを終了する
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            zLog.e(TAG, "restartDriveLocator: Exception[" + e.toString() + "]");
        }
    }

    /**
     * ダイアログを消す
     */
    private void deleteDialog() {
        zLog.d(TAG, "start");
        // Does nothing when no dialog is held; clearing the field keeps a second call from
        // dismissing the same dialog again.
        if (pushDialog != null) {
            pushDialog.dismiss();
            pushDialog = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        zLog.d(TAG, "start");
        super.onNewIntent(intent);

        zLog.d(TAG, "PushActivity onNewIntent...");
        // setIntent makes getIntent in onResume and in the dialog's close button return this
        // intent.
        setIntent(intent);
        isNewIntent = true;
        pushType = intent.getIntExtra("ACT_PARAM_PUSH_TYPE", PushNotification.PUSH_TYPE_NOTICE);
        pushCategory = intent.getIntExtra("ACT_PARAM_PUSH_CATEGORY", PushData.PUSH_CATEGORY_ONE_TO_ONE);
    }

    /**
     * LinkDataManagerを起動する。起動完了後、receiveFrameworkへ処理が戻ってくる。
     *
     */
    private void startLinkDataManager() {
        LinkDataManager manager = new LinkDataManager(LinkDataManager.LinkDataType.DISASTER);
        // The result comes back to this activity through receiveFramework.
        FwConnectManager.startManager(manager, this);
    }

    @Override
    public void receiveFramework(FwConnectIF fcif) {
        // Only LinkDataManager results are handled; other framework results are ignored.
        if (fcif instanceof LinkDataManager) {
            chkRes((LinkDataManager) fcif);	// 災害情報一覧
        }
    }

    /**
     * LinkDataManagerの実行結果をチェックする。
     * 結果が正常の場合はpdataに情報をセットし、Activityを終了する。
     *
     * @param manager 起動したFwConnectによる実行結果が格納されているクラス
     */
    private void chkRes(LinkDataManager manager) {
        // Before the status is checked, old accident data is cleared and an empty TsunamiInfo
        // stored, so a failed or empty fetch leaves no earlier disaster data in PushData.
        zLog.d(TAG, "manager.getStatus = " + manager.getStatus());
        zLog.d(TAG, "manager.getErroCode = " + manager.getErrorCode());
        zLog.d(TAG, "manager.getErrorMsg = " + manager.getErrorMsg());

        // 前回の災害情報をクリア
        pdata.setAccidentInfo(null);
        TsunamiInfo emptyTsunamiInfo = new TsunamiInfo();
        pdata.setTsunamiInfo(emptyTsunamiInfo);

        if (manager.getStatus() == TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusSuccess) {// 成功
            // On success with a non-empty list, only the first accident is kept; its map text has
            // full-width spaces turned into line breaks and its error status cleared.
            if ((manager.getAccidentInfoList() != null) && (manager.getAccidentInfoList().getAccidentInfoList() != null)
                    && !manager.getAccidentInfoList().getAccidentInfoList().isEmpty()) {// 成功

                //災害情報の取得
                TaldevoAccidentInfo info = manager.getAccidentInfoList().getAccidentInfoList().get(0);
                // mapInfo must be non-null; full-width spaces become line breaks.
                info.setMapInfo(info.getMapInfo().replace("　", "\n"));
                info.setErrorStatus(false);

                // 津波情報が取れない場合でも、動作は続行する
                TsunamiInfo tsunamiInfo = emptyTsunamiInfo;
                // Missing tsunami data falls back to the empty object already stored, so this path
                // never stores a null TsunamiInfo.
                if (manager.getTsunamiInfo() != null) {
                    tsunamiInfo = manager.getTsunamiInfo();
                }

                //pdataに情報をセット
                pdata.setAccidentInfo(info);
                pdata.setTsunamiInfo(tsunamiInfo);
                // Every outcome flushes PushData and then clears the activity, which restarts the
                // app; after a failure the restarted app finds only the cleared data.
                pdata.flush(this);

                clearActivity();
            }
            else{
                zLog.d(TAG, "PushNotification accident data is null.");
                pdata.flush(this);
                clearActivity();
            }
        } else {// 災害情報取らず、処理停止。
            pdata.flush(this);
            clearActivity();
        }
    }


    /**
     * Activityをクリアする
     *
     */
    private void clearActivity(){
        // The dialog and the download notice are removed before the restart, because
        // restartDriveLocator kills the process when it succeeds; finish runs only if the restart
        // did not happen.
        deleteDialog();
        clearNotify();
        restartDriveLocator();
        finish();
    }
}
