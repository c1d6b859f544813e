/*
 * Obtains the FCM registration token once Google Play services is available, stores it in
 * TaldevoDriveApplication.regID, and starts RegDeviceTask with that token and the locally stored
 * device token. The task reports back through finishDeviceReg, which every failure path here also
 * calls, so login always moves on to startGetAccountingInfo. setLoginActivity must therefore be
 * called before initGcm or registDeviceTokn. The same object, once registered at runtime, answers
 * ordered broadcasts on its action name with RESULT_OK and forwards each received intent to
 * GcmIntentService.
 */
package jp.ne.taldevo.drivelocator.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.login.LoginActivity;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.push.model.RegDeviceTask;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class PushBroadcastReceiver extends WakefulBroadcastReceiver implements RegDeviceTask.pushDevRegListenerInterface {
	private static final String TAG = "PushBroadcastReceiver";

	public static final String DEFAULT_ACTION_NAME = "PUSH_BROADCAST_RECEIVER";
	private String receiveActionName = DEFAULT_ACTION_NAME;
	private OnReceiveBroadcastListener receiveListener = null;

	/**
	 * PlayService解決Activityを起動するためのリクエスト値。
	 * 任意の値を設定するが、0未満の値はだめ。
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/** FCMのレジストレーションID。 */
	private String regId;

	private LoginActivity loginActivity = null;

	/**
	 * GCMクライアント初期化
	 *
	 */
	public void initGcm(Context context) {
		// With Play services unavailable no token is requested, and login continues straight away
		// through finishDeviceReg.
		if (checkPlayServices(context)) {
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
				@Override
				public void onComplete(Task<String> task) {
					// regID is reset before the result is checked, so a failed fetch leaves an
					// empty string rather than null. startRegDeviceTask then stops on that empty
					// value.
					TaldevoDriveApplication.regID = "";
					if (task.isSuccessful()) {
						TaldevoDriveApplication.regID = task.getResult();
						zLog.d(TAG, "FCM-Token : " + TaldevoDriveApplication.regID);
					}
					startRegDeviceTask();
				}
			});
		} else {
			zLog.e(TAG, "No valid Google Play Services APK found.");
			finishDeviceReg();
		}
	}

	/**
	 * PlayServiceが利用可能か確認する。
	 *
	 */
	private boolean checkPlayServices(Context context) {
		// A thrown exception is only logged and falls through to return true, so the check counts
		// as passed. Only a result code other than SUCCESS returns false.
		try {
			GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();
			int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
			if (resultCode != ConnectionResult.SUCCESS) {
				zLog.e(TAG, "This device is not supported.");
				return false;
			}
		} catch (Exception ex) {
			zLog.e(TAG, ex.toString());
		}

		return true;
	}

	/**
	 * 端末登録タスクを開始する。
	 * レジストレーションIDが未取得の場合は、登録処理を終了する。
	 *
	 */
	private void startRegDeviceTask() {
		// A null or empty token stops registration here.
		if (TaldevoDriveApplication.regID == null || TaldevoDriveApplication.regID.isEmpty()) {
			zLog.w(TAG, "this.regId = null");
			finishDeviceReg();
			return;
		}
		// The token is copied into the field at this point, after the null and empty guard.
		regId = TaldevoDriveApplication.regID;

		Context context = AppModel.sharedManager().getApplicationContext();
		// The FCM token and the device token read from InpLocalData go to the task together.
		// Passing this as its listener makes finishDeviceReg the completion callback.
		RegDeviceTask task = new RegDeviceTask(context, regId, InpLocalData.getInstance().getDeviceToken());
		task.setListener(PushBroadcastReceiver.this);
		task.start();
	}

	public void onReceive(Context context, Intent intent) {
		zLog.d(TAG, "push#PushBroadcastReceiver onReceive");

		// Redirecting the intent's component makes startWakefulService deliver this same broadcast
		// intent to GcmIntentService while a wake lock is held.
		ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		// 受信したIntentをGcmIntentServiceへ渡す
		startWakefulService(context, (intent.setComponent(comp)));
		// PushBroadcastSender's result receiver reads this code. RESULT_OK reports that a
		// registered receiver, and so a live activity, answered the ordered broadcast.
		setResultCode(Activity.RESULT_OK);
	}

	public void registerReceiver(Context context){
		zLog.d(TAG, "start");

		// The filter captures receiveActionName when registration happens, so setReceiveActionName
		// has to be called first to take effect. The highest priority puts this receiver first in
		// ordered delivery.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(receiveActionName);
		intentFilter.setPriority(Integer.MAX_VALUE);

		// From Android 13 (TIRAMISU) an export flag is required, and RECEIVER_NOT_EXPORTED
		// restricts delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, intentFilter);
		}
	}

	public void unregisterReceiver(Context context) {
		context.unregisterReceiver(this);
	}

	public String getReceiveActionName() {
		return receiveActionName;
	}

	public void setReceiveActionName(String receiveActionName) {
		this.receiveActionName = receiveActionName;
	}

	@Override
	public void finishDeviceReg() {
		// Throws NullPointerException unless setLoginActivity was called earlier.
		this.loginActivity.startGetAccountingInfo();
	}

    public interface OnReceiveBroadcastListener {
        void onReceiveEvent();
    }

    public OnReceiveBroadcastListener getReceiveListener() {
        return receiveListener;
    }

    public void setReceiveListener(OnReceiveBroadcastListener receiveListener) {
		this.receiveListener = receiveListener;
	}

    /**
     * Goes through the same null and empty guard on TaldevoDriveApplication.regID, so it only
     * registers once a token has been stored.
     */
    public void registDeviceTokn() {
		startRegDeviceTask();
	}

	public void setLoginActivity(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
}
