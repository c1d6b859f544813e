/*
 * Sends an ordered broadcast on an action name and reads its final result code to tell whether a
 * receiver answered. The default action name matches PushBroadcastReceiver's, and that receiver
 * sets RESULT_OK. The outcome reaches OnEndBroadcastListener as activityAlive.
 */
package jp.ne.taldevo.drivelocator.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class PushBroadcastSender {
	private static final String TAG = "PushBroadcastSender";
	public static final String DEFAULT_ACTION_NAME = "PUSH_BROADCAST_RECEIVER";
	/**
	 * Read both when sending and when the result arrives, so changing it between the two makes the
	 * result receiver ignore the reply.
	 */
	private String sendActionName = DEFAULT_ACTION_NAME;
	private OnEndBroadcastListener onEndBroadcastListener = null;
	
	// BroadcastReceiver生成
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			zLog.d(TAG, "PushBroadcastSender onReceive");

			String action = intent.getAction();
			// Intents are sent with sendActionName, so the listener fires when the action
			// matches it.
			if(sendActionName.equals(action)) {
				if(onEndBroadcastListener != null) {
					// The broadcast starts with result code 0. The value becomes RESULT_OK (-1)
					// only if some receiver sets it, so with no registered receiver activityAlive
					// is false.
					if (getResultCode() == Activity.RESULT_OK) {
						onEndBroadcastListener.onEndEvent(context, true);
					} else {
						onEndBroadcastListener.onEndEvent(context, false);
					}
				}
			}
		}
	};

	/**
	 * Activity生存確認
	 * ブロードキャスト送信
	 *
	 * ※ContextはActivity on Fragmentごとに、異なるのでインスタンス化の際は
	 * ブロードキャスト呼出し側Activityのインスタンスをセットして下さい。
	 *
	 */
	public void sendCheckBroadcast(Context context) {
		// Intentに処理するAction名を設定
		Intent intent = new Intent();
		intent.setAction(sendActionName);

		// ブロードキャスト送信
		context.sendOrderedBroadcast(intent, null, broadcastReceiver, null, 0, null, null);
	}

	// ----------------------------//
	/**
	 * Activity生存確認
	 * ブロードキャスト送信
	 *
	 * ※ContextはActivity on Fragmentごとに、異なるのでインスタンス化の際は
	 * ブロードキャスト呼出し側Activityのインスタンスをセットして下さい。
	 *
	 */
	public void startActivityAliveCheck(Context context) {
		// Intentに処理するAction名を設定
		Intent intent = new Intent();
		// Same broadcast as sendCheckBroadcast, with the same result handling.
		intent.setAction(sendActionName);

		// ブロードキャスト送信
		context.sendOrderedBroadcast(intent, null, broadcastReceiver, null, 0, null, null);
	}

	public String getSendActionName() {
		return sendActionName;
	}

	public void setSendActionName(String sendActionName) {
		this.sendActionName = sendActionName;
	}
	
	public interface OnEndBroadcastListener {
		public void onEndEvent(Context context, boolean activityAlive);
	}
	public OnEndBroadcastListener getOnEndBroadcastListener() {
		return onEndBroadcastListener;
	}

	public void setOnEndBroadcastListener(OnEndBroadcastListener onEndBroadcastListener) {
		this.onEndBroadcastListener = onEndBroadcastListener;
	}

	public BroadcastReceiver getBroadcastReceiver() {
		return broadcastReceiver;
	}
}
