/*
 * Acts on one received push message (PushData), depending on whether the app is in front. Messages
 * pass on only if they are flagged for notice and their app name equals "drivelocator" ignoring
 * case. In front, the navigation screen is told the category, or for other screens a status-bar
 * notification is posted. Accident pushes in front instead fetch disaster data through
 * LinkDataManager, and receiveFramework later stores the first accident in the PushData, flushes
 * it, and hands it to AccidentAlertChecker. In the background, known categories get both a
 * notification and PushActivity launched as a dialog.
 */
package jp.ne.taldevo.drivelocator.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.LocatorShareInfo;
import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.push.accident.AccidentAlertChecker;
import jp.ne.taldevo.drivelocator.push.local.GCMMessaging;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoLinkDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TsunamiInfo;

public class PushNotification implements FwConnectListener {
	private static final String TAG = "PushNotification";

	/**
	 * Sent as ACT_PARAM_PUSH_TYPE to PushActivity. DIALOG is used when it is launched directly and
	 * NOTICE when it is opened from the notification tap.
	 */
	public static final int PUSH_TYPE_DIALOG = 0;
	public static final int PUSH_TYPE_NOTICE = 1;
	public static final int PUSH_TYPE_DIRECT = 2;

	private PushData pdata;
	private Context context;
	/**
	 * True means an activity is in front. notice records this on the PushData as its
	 * activity-alive flag.
	 */
	private boolean isFront;
	
	public PushNotification(Context context, boolean isFront, PushData pdata) {
		this.context = context;
		this.isFront = isFront;
		this.pdata = pdata;
	}

	public void notice() {
		zLog.d(TAG, "notice() start");
		if(pdata == null) {
			return;
		}

		if(!pdata.isNoticeExpression()) {
			return;
		}

		// Case-insensitive comparison, so for example "DRIVELOCATOR" and "DriveLocator" both pass.
		String dlAppName = pdata.getAppName().toLowerCase();
		String appName = "DriveLocator".toLowerCase();

		if(!appName.equals(dlAppName)) {
			return;
		}

		if(isFront) {
			pdata.setActivityAlive(true);	// アクティビティの生存確認

			boolean isHMI = pdata.isNavigation();
			if(isHMI){
				zLog.d("Push notify Navigation.");
				noticeNavigation();

			} else {
				zLog.d("Push notify Activity.");
				noticeActivity();
			}

		} else {
			zLog.i("Push notify Application.");

			pdata.setActivityAlive(false);
			noticeApplication();
		}
	}

	/**
	 * アクティビティ表示時の通知
	 *
	 */
	private void noticeActivity() {
		// Accident pushes in front get no notification here. They wait for the disaster data
		// request started in startLinkDataManager.
		int category = pdata.getCategory();

		switch (category) {
		case PushData.PUSH_CATEGORY_ONE_TO_ONE:
		case PushData.PUSH_CATEGORY_EV:
			createNotification();
			break;
		case PushData.PUSH_CATEGORY_ACCIDENT:
			startLinkDataManager();
			break;
		case PushData.PUSH_CATEGORY_SAFETY:
			createNotification();
			break;
		default:
			break;
		}
	}

	/**
	 * ナビゲーション上の通知
	 * 
	 */
	private void noticeNavigation() {
		// 通知処理
		LocatorShareInfo.getInstance().notifyPushMessage(pdata.getCategory());
	}

	/**
	 * アプリケーションが表示されていない時の通知
	 *
	 */
	private void noticeApplication() {
		// Any category not listed is dropped without a notification or an activity.
		int category = pdata.getCategory();

		switch (category) {
		case PushData.PUSH_CATEGORY_ONE_TO_ONE:
		case PushData.PUSH_CATEGORY_EV:
			createNotification();
			startPushActivity();
			break;
		case PushData.PUSH_CATEGORY_ACCIDENT:
			createNotification();
			startPushActivity();
			break;
		case PushData.PUSH_CATEGORY_SAFETY:
			createNotification();
			startPushActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * ステータスバーに通知アイコンを表示
	 * 
	 */
	private void createNotification() {
		// 通知メッセージクリア
		clearNotify();

		// The old notification has already been cancelled, so turning the setting off also removes
		// a previous notice.
		if(!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY)){
			zLog.d(TAG, "createNotification() return (PRE_NOTICE_INFO_VALIDITY == false)");
			return;
		}

		// 動的にインテントをcreate
		Intent contentIntent = new Intent(context.getApplicationContext(), PushActivity.class);
		contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contentIntent.putExtra("ACT_PARAM_PUSH_CATEGORY", pdata.getCategory());
		contentIntent.putExtra("ACT_PARAM_PUSH_TYPE", PUSH_TYPE_NOTICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
		// extras. A tap therefore always opens PushActivity with the latest category.
		PendingIntent pintent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// NotificationManager
		NotificationManager nmanager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		// @formatter:off
		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setContentText(pdata.getMessage())
				.setSmallIcon(R.drawable.icon_d)
				.setContentText(pdata.getMessage())
				.setContentTitle("taldevo POCKET")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pintent).build();
		// @formatter:on

		boolean isRingtone = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_RINGTONE);
		zLog.d(TAG, "createNotification() isRingtone : " + isRingtone);

		// The ringtone setting gates the message's own sound flag. An empty sound URI string falls
		// back to the system default notification sound. When the message has no sound flag, the
		// notification keeps whatever the builder set.
		if (isRingtone) {
			Uri sound = Uri.parse(pdata.getNoticeSoundUri());

			if(pdata.isNoticeSoundExpression()) {
				if (sound.toString().length() == 0) {
					notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
				} else {
					notification.sound = sound;
				}
			}

		} else {
			notification.sound = null;
		}

		boolean isVibration = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VIBRATION);
		zLog.d(TAG, "createNotification() isVibration : " + isVibration);

		// The OR sets only the vibrate bit, and the AND with its complement clears only that bit,
		// leaving the other default flags as they are.
		if (isVibration) {
			if(pdata.isNoticeVibrateExpression()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

		} else {
			notification.defaults &= (~Notification.DEFAULT_VIBRATE);
		}

		boolean isLamp = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_LAMP);
		zLog.d(TAG, "createNotification() isLamp : " + isLamp);

		if (isLamp) {
			if(pdata.isNoticeLightExpression()) {
				// ARGB colour for the LED, blinking 800 ms on and 800 ms off. These take effect
				// only together with FLAG_SHOW_LIGHTS.
				notification.ledARGB = 0xff0000ff;
				notification.ledOnMS = 800;
				notification.ledOffMS = 800;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			}

		} else {
			notification.flags &= (~Notification.FLAG_SHOW_LIGHTS);
		}

		// The notification is removed when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationChannel chan = new NotificationChannel(
				"Taldevo_POCKET_channel",
				"Taldevo_POCKET",
				NotificationManager.IMPORTANCE_DEFAULT
		);
		nmanager.createNotificationChannel(chan);

		// A fixed id means each new push replaces the previous notification instead of adding
		// another.
		nmanager.notify(NOTIFY_DL, notification);

	}

	/**
	 * Shared with GCMMessaging, so the id cancelled in clearNotify is the same one other code
	 * posts.
	 */
	private final static int NOTIFY_DL = GCMMessaging.NOTIFY_DL;
	private final static String CHANNEL_ID = "Taldevo_POCKET_channel";
	private void clearNotify() {
		// NotificationManager
		NotificationManager nmanager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		nmanager.cancel(NOTIFY_DL);
	}

	/**
	 * アクティビティ起動
	 *
	 */
	private void startPushActivity() {
		// IntentでPushActivityを呼ぶ。
		Intent pushActivity = new Intent(context.getApplicationContext(), PushActivity.class);
		pushActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pushActivity.putExtra("ACT_PARAM_PUSH_CATEGORY", pdata.getCategory());
		pushActivity.putExtra("ACT_PARAM_PUSH_TYPE", PUSH_TYPE_DIALOG);
		// Tells PushActivity whether the app was in the background when it was launched, as
		// reported by CommonLib.
		pushActivity.putExtra("ACT_MOVE_BACK_TASK", CommonLib.isBIsBackground());
		context.startActivity(pushActivity);
	}

	/**
	 * 災害運制APIから情報を取得する
	 *
	 */
	private void startLinkDataManager() {
		LinkDataManager linkDatadManager = new LinkDataManager(LinkDataManager.LinkDataType.DISASTER);
		// Asynchronous. The result arrives in receiveFramework because this object is passed as
		// the listener.
		FwConnectManager.startManager(linkDatadManager, this);
	}


	/**
	 * 災害抑制API処理結果受け取り
	 * 
	 */
	@Override
	public void receiveFramework(FwConnectIF fcif) {
		// 災害緊急情報取得
		if (fcif instanceof LinkDataManager) {
			LinkDataManager linkDatadManager = (LinkDataManager) fcif;

			if (linkDatadManager.getStatus()
					== TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusError) {
				zLog.w(TAG, "PushNotification accident info download fail. manager.getStatus() = "
						+ linkDatadManager.getStatus());
				// On error the PushData is flushed with its earlier accident and tsunami values
				// left untouched.
				pdata.flush(context);
			} else {
				getHazardInfo(linkDatadManager);
			}
		} 
	}

	/**
	 * 災害緊急情報取得処理完了
	 * @param linkDatadManager 災害緊急情報を取得したマネージャ
	 *
	 */
	private void getHazardInfo(LinkDataManager linkDatadManager) {
		zLog.d(TAG, "getHazardInfo(HashMap<String, Object> fileMap) start");

		// Clearing the accident and resetting the tsunami info before the emptiness check means an
		// empty result flushes cleared data rather than stale data.
		pdata.setAccidentInfo(null);

		TsunamiInfo tsunamiInfo = new TsunamiInfo();
		pdata.setTsunamiInfo(tsunamiInfo);

		if (linkDatadManager.getAccidentInfoList() == null ||
				linkDatadManager.getAccidentInfoList().getAccidentInfoList() == null ||
				linkDatadManager.getAccidentInfoList().getAccidentInfoList().isEmpty()) {
			zLog.w(TAG, "PushNotification accident data is null.");
			pdata.flush(context);
			return;
		}

		//----------------------------------------//
		TaldevoAccidentInfoData accidentInfoList = linkDatadManager.getAccidentInfoList();
		TsunamiInfo nowTsunamiInfo = linkDatadManager.getTsunamiInfo();

		// Only the first accident in the list is used. Any others are ignored.
		TaldevoAccidentInfo info = accidentInfoList.getAccidentInfoList().get(0);
		String infoAreaName = info.getMapInfo();
		infoAreaName = infoAreaName.replace("　", "\n");
		info.setMapInfo(infoAreaName);
		info.setErrorStatus(false);

		pdata.setAccidentInfo(info);
		pdata.setTsunamiInfo(nowTsunamiInfo);
		pdata.flush(context);

		// Called only after the data has been flushed, so the checker receives the same accident
		// that was stored in the PushData.
		AccidentAlertChecker.getInstance().receivePushAccident(info);
	}
}
