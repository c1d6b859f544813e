/*
 * Relays billing results to a single static PurchaseObserver that the UI registers and clears.
 * Billing support, buy-page, request-purchase and restore responses are forwarded on the caller's
 * thread, and only when an observer is set. Purchase results and billing-process checks run on a
 * new thread. A purchase result is first written to PurchaseDatabase and then passed to the
 * observer with the stored quantity. A status-bar notification is posted whether or not an
 * observer exists.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.framework.util.LogO;

/**
 * Contains logic that processes billing responses and forwards them to the
 * registered observer.
 */
public class ResponseHandler {
    private static final String TAG = "ResponseHandler";
    /**
     * The one observer shared by every call; it is written under the class lock but read without
     * it in the direct forwarding methods.
     */
    private static PurchaseObserver sPurchaseObserver;
    /**
     * Registers an observer that is called when billing responses are
     * received.
     */
    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }
    public static synchronized void unregister(PurchaseObserver observer) {
        // Clears the observer whatever argument is passed; the argument is not compared with the
        // registered one.
        sPurchaseObserver = null;
    }

    public static void checkBillingSupportedResponse(boolean supported) {
    	// Copying to a local keeps the null check and the call on the same reference even if
    	// unregister runs in between.
    	PurchaseObserver observer = sPurchaseObserver;
    	if(observer!=null)
    		observer.onBillingSupported(supported);
    }

    public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
    	PurchaseObserver observer = sPurchaseObserver;
    	if(observer==null)
    		return;
    	observer.startBuyPageActivity(pendingIntent,intent);
    }

	public static void purchaseResponse(final Context context,final Consts.PurchaseState purchaseState, final String productId,final String orderId, final long purchaseTime,final String developerPayload,final String appName) {

		// Runs off the caller's thread because it opens and writes the database, so the caller
		// returns before the update finishes.
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Update the database with the purchase state.
				PurchaseDatabase db = new PurchaseDatabase(context);
				int quantity = db.updatePurchase(orderId, productId, purchaseState, purchaseTime, developerPayload);
				// The database is closed before the observer is called or the notification is
				// built.
				db.close();

				// Uses the same class lock as register and unregister, so the observer cannot be
				// replaced or cleared during the callback.
				synchronized(ResponseHandler.class){
					if(sPurchaseObserver!=null){
						LogO.d("BillingService", "Get Purchase Response when UI is alive.");
						sPurchaseObserver.postPurchaseStateChange(purchaseState,productId,quantity,purchaseTime,developerPayload);
						notifyResult(context, appName);
					}else{
						LogO.d("BillingService", "Get Purchase Response when UI is dead.");
						notifyResult(context, appName);
					}
				}
			}
		}).start();
	}

	private static void notifyResult(Context context, String appName){

		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse and update one
		// PendingIntent instead of creating new ones.
		Intent intent = new Intent(context.getApplicationContext(), context.getApplicationContext().getClass());

		PendingIntent pend = PendingIntent.getService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String message = "";

		// 料金登録結果が存在しない場合（認証エラー）
		if (InpLocalData.getInstance().getFeeRegisterResult() == null){
			message = context.getString(R.string.msg_attestation_noti_error);
		} else {
			message = context.getString(R.string.msg_purchace_noti_error);
		}

		// Oreoから追加する通知チャンネル
		final String NOTIFY_CH_ID = "Taldevo_POCKET_channel";

		// Notification ビルダー
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFY_CH_ID);

		builder.setSmallIcon(R.drawable.icon_d)
				.setContentText(message)
				.setTicker(appName)
				.setContentTitle("taldevo POCKET")
				.setNumber(0)
				.setContentIntent(pend);

		Notification notification = builder.build();

		// タップ後にステータスバーの通知を消す
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// チャンネルの生成
		NotificationChannel notifyChannel = new NotificationChannel(NOTIFY_CH_ID, NOTIFY_CH_ID,
				NotificationManager.IMPORTANCE_DEFAULT);

		// チャンネルの生成
		nm.createNotificationChannel(notifyChannel);

		// 通知
		nm.notify(0, notification);
	}

    public static void checkBillingProcResponse(final boolean result) {
    	// Runs on a new thread; if no observer is registered when it runs, the result is dropped.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized(ResponseHandler.class){
					if(sPurchaseObserver!=null){
						sPurchaseObserver.postCheckBillingProc(result);
					}
				}
			}
		}).start();
    }


    /**
     * This is called when we receive a response code for a RequestPurchase
     * request that we made.
     */
    public static void responseCodeReceived(Context context, BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
        PurchaseObserver observer = sPurchaseObserver;
        if(observer!=null)
        	observer.onRequestPurchaseResponse(request,responseCode);
    }

    public static void responseCodeReceived(Context context,BillingService.RestoreTransactions request,Consts.ResponseCode responseCode) {
        PurchaseObserver observer = sPurchaseObserver;
        if(observer!=null)
        	observer.onRestoreTransactionsResponse(request,responseCode);
    }
}
