/*
 * Runs the push registration state machine and handles incoming push payloads on a worker thread.
 * onStart reads the PROCNM extra to choose the next step number in the shared PushData singleton,
 * persists it and dispatches it through kickProc. That step is FCM registration, device
 * registration or deletion, or FCM unregistration. A RETRY extra goes through retry, which doubles
 * a stored delay and re-runs kickProc on a background thread until a limit is passed, then may
 * post an error notice. onHandleIntent stores message payloads in PushData and starts an
 * activity-alive check whose end callback shows the notice.
 */
package jp.ne.taldevo.drivelocator.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.push.local.GCMMessaging;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.push.model.DelDeviceTask;
import jp.ne.taldevo.drivelocator.push.model.RegDeviceTask;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * PUSH Notification 受信後メイン処理サービス
 * 
 */

public class GcmIntentService extends IntentService {
    /* 受信データ */
    private PushData pdata = null;

    /* ログ用タグ */
    private static final String TAG = "GcmIntentService";

    private String mSenderId = GCMMessaging.getSenderId();
    public static final String ERR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    /**
     * Kept so a later PROCNM request can cancel a device task still running from an earlier
     * request.
     */
    private RegDeviceTask regDeviceTask;
    private DelDeviceTask delDeviceTask;

    private PushBroadcastSender sender = null;

    /**
     * コンストラクタ : 初期化
     * 
     */
    public GcmIntentService() {
        // The sender id also serves as the IntentService worker thread name. The listener runs
        // once the broadcast sender ends its activity check, and builds the notification from the
        // pdata set in onCreate.
        super(GCMMessaging.getSenderId());
        zLog.d("GcmIntentService", "start");
        sender = new PushBroadcastSender();
        sender.setOnEndBroadcastListener(new PushBroadcastSender.OnEndBroadcastListener() {
            @Override
            public void onEndEvent(Context context, boolean isRegisterStartupReceiver) {
                new PushNotification(context, isRegisterStartupReceiver, pdata).notice();
            }
        });
    }

    @Override
    public void onDestroy() {
        zLog.d("GcmIntentService", "start");
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        zLog.d("GcmIntentService", "start");
        super.onCreate();
        // PushData is a process-wide singleton that is read from storage only when its load check
        // is null, so a service started again in a live process reuses the state already in
        // memory.
        if (PushData.getInstance().getChkLoad() == null) {
            PushData.getInstance().load(this);
        }
        if ("".equals(GCMMessaging.STR_MSG_ACCUNT_ERR)) {
            GCMMessaging.loadAppXml(this);
        }
        pdata = PushData.getInstance();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        zLog.d("GcmIntentService", "start");
        // super.onStart queues the intent for onHandleIntent on the worker thread, so each intent
        // also reaches onHandleIntent after the steps below.
        super.onStart(intent, startId);

        // getExtras() must not be null here. A RETRY intent that also carries PROCNM schedules the
        // retry and then starts a new flow, which resets the stored delay to zero.
        if (intent.getExtras().getString("RETRY") != null) {// リトライ
            retry();
        }

        String procName = intent.getExtras().getString("PROCNM");
        if (procName != null) {

            // Cancelling the earlier flow's tasks keeps an old register or delete task from
            // running alongside the new flow.
            if (regDeviceTask != null) {
                regDeviceTask.cancel();
            }
            if (delDeviceTask != null) {
                delDeviceTask.cancel();
            }

            // Each new flow starts as in progress with a fresh timestamp, zero retry delay and
            // notification off; only the LOGIN branch turns notification back on, so only a login
            // flow can report a final retry failure to the user.
            pdata.setProcess(true);
            pdata.setProcessDate();
            pdata.setRetry(0L);
            pdata.setNotify(false);

            if (procName.equals("LOGIN")) {
                startLoginService();
            } else if (procName.equals("zLogUT")) {
                startLogoutService();
            } else if (procName.equals("ONRESUME")) {
                startActService();
            }

            // State is persisted before dispatch so a retry or a later service instance resumes
            // from the same step number.
            pdata.flush(this);
            kickProc(this, pdata.getProcNo(), pdata.getReg_Id(), pdata.getReg_Id_new());
        }
    }

    /**
     * ログイン処理
     * 
     */
    private void startLoginService() {

        zLog.d("GcmIntentService", "onStart(LOGIN)");

        // A user with no step pending starts with FCM registration, while a user already receiving
        // messages first deletes the device entry. NewReg is set only when the resulting step is a
        // device or FCM delete.
        if (pdata.getProcNo() == GCMMessaging.PNO_NOPROC) {
            pdata.setProcNo(GCMMessaging.PNO_GCMREG);
        } else if (pdata.getProcNo() == GCMMessaging.PNO_GETMSG) {
            pdata.setProcNo(GCMMessaging.PNO_APDEL);
        }
        if (pdata.getProcNo() == GCMMessaging.PNO_APDEL || pdata.getProcNo() == GCMMessaging.PNO_GCMDEL) {
            pdata.setNewReg(true);
        } else {
            pdata.setNewReg(false);
        }
        pdata.setNotify(true);
    }

    /**
     * ログアウト処理
     * 
     */
    private void startLogoutService() {
        zLog.d("GcmIntentService", "onStart(LOGOUT)");

        // Logout always moves to the device delete step, with NewReg off.
        pdata.setProcNo(GCMMessaging.PNO_APDEL);
        pdata.setNewReg(false);
    }

    /**
     * Activity再開
     * 
     */
    private void startActService() {
        zLog.d("GcmIntentService", "onStart(ONRESUME)");

        // Resuming re-enables retries and starts registration only when no step is pending;
        // otherwise the stored step is re-run unchanged.
        pdata.setRetryFlg(true);
        if (pdata.getProcNo() == GCMMessaging.PNO_NOPROC) {
            pdata.setProcNo(GCMMessaging.PNO_GCMREG);
        }
    }

    /**
     * 各処理起動
     * 
     * @param context
     * @param ProcNo
     * @param REC_ID
     * @param REC_ID_NEW
     */
    public void kickProc(Context context, int ProcNo, String REC_ID, String REC_ID_NEW) {

        zLog.d("GcmIntentService", "*-------------------< 各処理起動 >----------------------*");
        zLog.d("GcmIntentService", "*  ProcNo    :" + ProcNo);
        zLog.d("GcmIntentService", "*  RecID     :" + REC_ID);
        zLog.d("GcmIntentService", "*  Rec-ID-New:" + REC_ID_NEW);
        zLog.d("GcmIntentService", "*  SENDER_ID :" + mSenderId);
        zLog.d("GcmIntentService", "*-------------------------------------------------------*");

        // ProcNo selects a single action; step numbers without a case, such as PNO_NOPROC and
        // PNO_GETMSG, do nothing.
        switch (ProcNo) {
        case GCMMessaging.PNO_GCMREG: // ＧＣＭ登録処理

            GCMMessaging.register(context, mSenderId);
            break;
        case GCMMessaging.PNO_APREG: // デバイス登録処理

            zLog.d("GcmIntentService", "デバイス登録処理");

            String Reg_Id_new = pdata.getReg_Id_new();
            regDeviceTask = new RegDeviceTask(context, pdata.getReg_Id(), Reg_Id_new != null ? Reg_Id_new : null);
            regDeviceTask.start();
            break;
        case GCMMessaging.PNO_APDEL: // デバイス削除処理

            zLog.d("GcmIntentService", "デバイス削除処理");

            // With no device id there is nothing to delete on the server, so the step advances
            // straight to FCM unregistration and is saved before the call.
            if (REC_ID != null) {
                delDeviceTask = new DelDeviceTask(context, REC_ID);
                delDeviceTask.start();
            } else {
                pdata.setProcNo(GCMMessaging.PNO_GCMDEL);
                pdata.flush(context);
                GCMMessaging.unregister(context);
            }

            break;
        case GCMMessaging.PNO_GCMDEL: // ＧＣＭ登録解除処理

            zLog.d("GcmIntentService", "GCM登録解除処理");

            GCMMessaging.unregister(context);
            break;
        default:
            break;
        }
    }

    /**
     * 
     * リトライ処理
     * <p>
     */
    public void retry() {
        pdata = PushData.getInstance();

        zLog.d("GcmIntentService", "*---------------------< リトライ >----------------------*");
        zLog.d("GcmIntentService", "*  ProcNo    :" + pdata.getProcNo());
        zLog.d("GcmIntentService", "*  retryTime :" + pdata.getRetry());
        zLog.d("GcmIntentService", "*-------------------------------------------------------*");

        // The delay doubles on each call, starting from 5 when it is zero. From 0 the waits are 10
        // s, then 20 s, then 40 s; the fourth call computes 80, passes the 40 limit and stops. So
        // three retry calls schedule re-runs.
        long retry = pdata.getRetry();
        if (retry == 0L) {
            retry = 5L;
        }
        long sleepTime = retry * 2;
        if (sleepTime > 40L) {
            /* リトライ間隔が上限を超えた場合は処理を終了 */
            zLog.d("GcmIntentService", "   <リトライ停止）");

            // Stopping clears the delay and the in-progress state but leaves retries enabled; the
            // error notice is posted only when the flow asked for notification.
            pdata.setRetry(0L);
            pdata.setProcess(false);
            pdata.setRetryFlg(true);
            if (pdata.getNotify()) {
                setErrorNotification(editErrorMsg());
            }
        } else {
            pdata.setRetry(sleepTime);
            sleepThread(this, retry * 1000 * 2);
        }

        pdata.flush(this);
    }

    /**
     * スリープしてから再度実行する
     * 
     * @param context
     * @param waitTime
     */
    private void sleepThread(final Context context, final long waitTime) {

        // The wait runs on a plain thread so the caller returns at once; if RetryFlg is false when
        // the wait ends, the re-run is skipped and the delay is reset.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(waitTime);

                    if (pdata.isRetryFlg()) {
                        kickProc(context, pdata.getProcNo(), pdata.getReg_Id(), pdata.getReg_Id_new());
                    } else {
                        zLog.i("GCMService", "   <リトライ中断>");
                        pdata.setRetry(0L);
                        pdata.setRetryFlg(true);
                    }
                } catch (InterruptedException e) {
                    // NOP
                }
            }
        });
        thr.start();
    }

    /**
     * エラーメッセージを加工して返す
     * 
     * @return エラーメッセージ
     */
    private String editErrorMsg() {

        String retVal = "";
        // The message is chosen from the step that failed, and an update message replaces the
        // registration one when a new registration id is held. Steps without a case return an
        // empty string.
        switch (pdata.getProcNo()) {
        case GCMMessaging.PNO_GCMREG:
            retVal = GCMMessaging.STR_MSG_GCMREG_RETRY_ERR;
            break;
        case GCMMessaging.PNO_APREG:
        case GCMMessaging.PNO_GETMSG:
            if (pdata.getReg_Id_new() == null) {
                retVal = GCMMessaging.STR_MSG_DEVICEREG_RETRY_ERR;
            } else {
                retVal = GCMMessaging.STR_MSG_DEVICEUPD_RETRY_ERR;
            }
            break;
        case GCMMessaging.PNO_APDEL:
            retVal = GCMMessaging.STR_MSG_DEVICEDEL_RETRY_ERR;
            break;
        case GCMMessaging.PNO_GCMDEL:
            retVal = GCMMessaging.STR_MSG_GCMDEL_RETRY_ERR;
            break;
        default:
            break;
        }
        zLog.d(TAG, retVal);
        return retVal;
    }

    /**
     * エラー通知
     * 
     * @param err
     */
    private void setErrorNotification(final String err) {

        zLog.i("GCMService", "   <エラー通知）");

        // Tapping the notice opens the app's launch activity through an immutable pending intent.
        PendingIntent pi = PendingIntent.getActivity(GcmIntentService.this, 0,
                getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        /* ステータスバー表示 */
        Notification notification;
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, "Taldevo_POCKET_channel")
                .setSmallIcon(R.drawable.icon_d).setContentText(err).setTicker("taldevo POCKET")
                .setContentTitle("taldevo POCKET").setNumber(0).setContentIntent(pi);

        notification = builder.build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Creating a channel that already exists leaves its settings unchanged, so repeating this
        // on every error keeps one channel.
        NotificationChannel channe = new NotificationChannel("Taldevo_POCKET_channel", "Taldevo_POCKET",
                NotificationManager.IMPORTANCE_DEFAULT);
        if (nm != null) {
            nm.createNotificationChannel(channe);
        }

        /* 通知実行 */
        if (nm != null) {
            nm.notify(GCMMessaging.NOTIFY_ERR, notification);
        }

        // Notification is switched off so a later failure in the same flow does not post the
        // notice again.
        pdata.setNotify(false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        zLog.d("GcmIntentService", "GcmIntentService onHandleIntent(Intent intent)");
        zLog.d("GcmIntentService", "intent = " + intent);

        // FCMからのメッセージを取得
        // Firebaseコンソールで設定したKey,Valueがセットされています
        String message = intent.getStringExtra("message");
        if (message != null) {
            String app_name = intent.getStringExtra("app_name");
            String category = intent.getStringExtra("category");

            // category must be a decimal integer; a message with a null or other category is skipped.
            int categoryNo;
            try {
                categoryNo = Integer.parseInt(category);
            } catch (NumberFormatException e) {
                zLog.d("GCMService", "invalid category: " + category);
                PushBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }

            // The payload goes into the shared PushData before the alive check, since the
            // notification built in the constructor's listener reads it from there.
            pdata.setMessage(message);
            pdata.setAppName(app_name);
            pdata.setCategory(categoryNo);

            zLog.d("GCMService", "*------------------< メッセージ取得 >-------------------*");
            zLog.d("GCMService", "*  ProcNo     :" + pdata.getProcNo());
            zLog.d("GCMService", "*  message    :" + message);
            zLog.d("GCMService", "*  app name   :" + app_name);
            zLog.d("GCMService", "*  category   :" + category);
            zLog.d("GCMService", "*-------------------------------------------------------*");

            /*
             * ACTIVITY稼働チェック
             */
            sender.startActivityAliveCheck(this.getBaseContext());
        }
        // Releases the wake lock taken by FirebaseMessagingServiceExt; the invalid-category path
        // above does the same before returning.
        PushBroadcastReceiver.completeWakefulIntent(intent);
    }

}
