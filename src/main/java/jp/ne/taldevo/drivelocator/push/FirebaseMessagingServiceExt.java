/*
 * Receives Firebase Cloud Messaging messages and hands their payload to GcmIntentService for
 * processing. The message, app_name and category data values are copied into an explicit intent.
 * That intent is started through WakefulBroadcastReceiver, so a wake lock is held until the
 * service releases it with completeWakefulIntent.
 */
package jp.ne.taldevo.drivelocator.push;

import android.content.ComponentName;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Firebase Cloud Messagingリスナー
 * 
 */
public class FirebaseMessagingServiceExt extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        if (message != null && message.getData() != null) {

            // FCMからのメッセージを取得
            // Firebaseコンソールで設定したKey,Valueがセットされています
            zLog.d("FirebaseMessagingServiceExt", "FCM-Message : " + message.getData().get("message"));

            Map<String, String> data = message.getData();
            Intent intent = new Intent();
            intent.putExtra("message", data.get("message"));
            intent.putExtra("app_name", data.get("app_name"));
            intent.putExtra("category", data.get("category"));

            {
                Intent openIntent = intent.setComponent(new ComponentName(getPackageName(), GcmIntentService.class
                        .getName()));
                // startWakefulService takes the wake lock, so GcmIntentService.onHandleIntent must
                // complete the intent on each of its paths or the lock stays held.
                WakefulBroadcastReceiver.startWakefulService(this, openIntent);
            }
        }
    }
}
