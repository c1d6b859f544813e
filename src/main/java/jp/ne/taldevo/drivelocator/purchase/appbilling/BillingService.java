/*
 * Runs the in-app billing flow as an Android service. handleCommand routes intents from the market
 * app by action. Billing calls are wrapped as BillingRequest objects that either run at once or
 * wait in a queue until bindToMarketBillingService connects. Verified purchase data for the
 * requested product is sent to a server registration call through AccountingManager, and
 * receiveFramework handles the result, with retryJudgingOfApi choosing between re-sending, waiting
 * for a fresh notification, or ending the purchase. Static flags mark which notification is
 * awaited, one Handler fires delayed timeouts that re-issue restoreTransactions while a flag stays
 * set, and a one-permit semaphore keeps purchase updates from overlapping.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseData;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseErrorCtrlData;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseRegisterParameter;
import jp.ne.taldevo.drivelocator.purchase.local.PurchasedOrderIds;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the ServiceConnection for its own bind to the market billing service and as the
 * listener for framework registration results, so onServiceConnected and receiveFramework are
 * callbacks into this same instance.
 */
public class BillingService extends Service implements ServiceConnection, FwConnectListener {
	private static final String TAG = "BillingService";
	// サービス購入API側のエラーコード
	public static final String API_ERROR = "99";
	/**
	 * Handler what codes, each paired with one static wait flag below; the handler acts on a
	 * message only while its flag is still true, so clearing a flag disarms a queued timeout even
	 * when the message itself is not removed.
	 */
	private static final int MESSAGE_WHAT_WAIT_IN_APP_NOTIFY = 1;
	private static final int MESSAGE_WHAT_WAIT_PURCHASE_STATE_CHANGED = 2;
	private static final int MESSAGE_WHAT_WAIT_OPTION_REGISTER_API_NORMAL_END = 3;
	private static final int MESSAGE_WHAT_WAIT_IN_APP_NOTIFY_ONCE = 4;
	/**
	 * Timeouts in milliseconds: 60 seconds for each repeating wait and 5 seconds per once-only
	 * attempt; with 3 retries after the first request, the once-only cycle makes at most four
	 * restore requests, about 20 seconds, before reporting failure.
	 */
	private static final long WAIT_IN_APP_NOTIFY_TIMEOUT = 60000L;
	private static final long WAIT_PURCHASE_STATE_CHANGED_TIMEOUT = 60000L;
	private static final long WAIT_OPTION_REGISTER_API_NORMAL_END_TIMEOUT = 60000L;
	private static final long WAIT_IN_APP_NOTIFY_ONCE_TIMEOUT = 5000L;
	private static final int WAIT_IN_APP_NOTIFY_ONCE_RETRY = 3;

	// アプリ名
	private String AppName;

	// 購入ID
	private static PurchasedOrderIds purchasedOrderIds = PurchasedOrderIds.getInstance();
	// 購入管理処理中のオーダーID
	private static String orderIdInPorc = null;

	// PURCHASE_STATE_CHANGEDで取得した署名情報
	private ArrayList<Security.VerifiedPurchase> purchases;

	// バックグランド実行用のstartIdを保持
	private int startId;

	// マーケット課金リクエスト保留状態
	private static LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();
	/**
	 * Keyed by request id so checkResponseCode can match a RESPONSE_CODE intent to the request
	 * that caused it; both maps are static and shared by every instance.
	 */
	private static HashMap<Long, BillingRequest> mSentRequests = new HashMap<Long, BillingRequest>();

	// 購入リクエスト実行時のヘッダデータ受信待ち状態フラグ
	private static boolean waitInAppNotify = false;

	// 購入リクエスト実行時のIN_APP_NOTIFY、IN_APP_RESTOREでのデータ受信待ち状態フラグ
	private static boolean waitPurchaseStateChanged = false;

	// 購入通知後のオプション情報登録API未完了状態の次回受信待ち状態フラグ
	private static boolean waitOptionRegisterNormalEnd = false;
	/**
	 * Set by requestInAppNotifyOnce; while true, each MESSAGE_WHAT_WAIT_IN_APP_NOTIFY_ONCE timeout
	 * uses up one of the inAppNotifyOnce retries.
	 */
	private static boolean waitInAppNotifyOnce = false;

	// 購入情報
	private String purchase_date; // 購入年月日
	/**
	 * Filled by startPurchaseRegist and read again by kickPurchaseOptionRegister on every retry
	 * and by receiveFramework when saving failed parameters, so they must stay unchanged until the
	 * registration result has been handled.
	 */
	private String terminal_id; // 端末ID
	private String item_id; // 商品番号
	private String signature; // 署名
	private String signed_data; // 署名対象データ

	// 購入処理中のプロダクトID
	private static String mRequestedProductId;

	/**
	 * Counts registration sends for the current purchase; retryJudgingOfApi re-sends while it
	 * stays below countMax, so with countMax 5 the first send plus four retries gives five sends
	 * before falling back.
	 */
	private int processCount = 0;

	/**
	 * Reloaded from PurchaseData on every framework result, so the number of notification waits is
	 * kept in storage; with inAppCountMax 1 only one extra wait for a new notification is allowed.
	 */
	private int inAppCount = 0;
	private final int inAppCountMax = 1;

	/**
	 * Remaining retries for the once-only restore cycle, set to WAIT_IN_APP_NOTIFY_ONCE_RETRY at
	 * its start and decremented on each timeout.
	 */
	private int inAppNotifyOnce = 0;

	private final int countMax = 5;

	// ローカルデータ保持クラスをキャッシュ
	private InpLocalData sdata;
	/**
	 * One permit: purchaseStateChanged takes it, and the paths that end or pause a registration
	 * give it back; isInBililngProc treats zero available permits as billing in progress. MUTEX is
	 * a compile-time constant, so it is already 1 when this initializer runs.
	 */
	private final Semaphore semaphore = new Semaphore(MUTEX);

	private static final int MUTEX = 1;

	// セッターゲッター
	public void setContext(Context base) {
		// Attaching a base context lets calls such as bindService, getPackageName and
		// getApplicationContext work when this object is created with new instead of being started
		// by the system.
		this.attachBaseContext(base);
	}

	public void setAppName(String string) {
		AppName = string;
	}

	public String getAppName() {
		return AppName;
	}

	public String getPurchase_date() {
		return purchase_date;
	}

	public void setPurchase_date(String purchase_date) {
		this.purchase_date = purchase_date;
	}

	public String getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(String terminal_id) {
		this.terminal_id = terminal_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSigned_data() {
		return signed_data;
	}

	public void setSigned_data(String signed_data) {
		this.signed_data = signed_data;
	}

	// コンストラクタ
	public BillingService() {
		super();
		// Handler() binds to the Looper of the thread constructing the service, so timeouts run
		// there. Each branch re-sends restoreTransactions and re-arms its own message, so a wait
		// repeats every period until its flag is cleared or the purchasing flag in InpLocalData is
		// off.
		InAppNotifyTimeout = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				zLog.d(TAG, "timeout handler msg.what=" + msg.what);
				// Timeout of the wait begun after a RESULT_OK purchase reply; when a
				// purchase-state wait is already running, this message is dropped without
				// re-arming.
				if (msg.what == MESSAGE_WHAT_WAIT_IN_APP_NOTIFY && waitInAppNotify) {
					if (InpLocalData.getInstance().isFeeService()) {

						// タイムアウトしたら…
						// RestoreTransactionを投げ直す
						if (!waitPurchaseStateChanged) {
							restoreTransactions();
							zLog.d(TAG, "throw restoreTransaction");
							waitInAppNotify = true;

							Message newMsg = new Message();
							newMsg.what = MESSAGE_WHAT_WAIT_IN_APP_NOTIFY;
							InAppNotifyTimeout.sendMessageDelayed(newMsg, WAIT_IN_APP_NOTIFY_TIMEOUT);
							zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START AGAIN!!");

						}
					} else {
						// Purchasing flag is off, so the wait ends without another restore.
						waitInAppNotify = false;
					}
				}

				// Purchase-state timeout: the notify wait is cleared so that only this timer keeps
				// re-sending restores.
				if (msg.what == MESSAGE_WHAT_WAIT_PURCHASE_STATE_CHANGED && waitPurchaseStateChanged) {
					if (InpLocalData.getInstance().isFeeService()) {

						// PurchaseStateChangedが取れない場合は、waitInAppNotifyも偽にする。
						if (waitInAppNotify) {
							waitInAppNotify = false;
						}

						restoreTransactions();
						zLog.d(TAG, "PurchaseStateChanged timeout!!!");
						zLog.d(TAG, "throw restoreTransaction");

						waitPurchaseStateChanged = true;
						Message newMsg = new Message();
						newMsg.what = MESSAGE_WHAT_WAIT_PURCHASE_STATE_CHANGED;
						InAppNotifyTimeout.sendMessageDelayed(newMsg, WAIT_PURCHASE_STATE_CHANGED_TIMEOUT);
						zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START AGAIN!!");

					} else {
						waitPurchaseStateChanged = false;
					}

				}

				if (msg.what == MESSAGE_WHAT_WAIT_OPTION_REGISTER_API_NORMAL_END && waitOptionRegisterNormalEnd) {
					// Cleared before the check so the wait ends when the purchasing flag is off;
					// when it is on, the other two waits are cleared and only this one is
					// re-armed.
					waitOptionRegisterNormalEnd = false;

					if (InpLocalData.getInstance().isFeeService()) {

						// waitInAppNotifyもついでに掃除する
						if (waitInAppNotify) {
							waitInAppNotify = false;
						}
						if (waitPurchaseStateChanged) {
							waitPurchaseStateChanged = false;
						}

						restoreTransactions();
						zLog.d(TAG, "In-App-Notrify of OptionRegisterApiNormalEnd timeout!!!");
						zLog.d(TAG, "throw restoreTransaction");

						waitOptionRegisterNormalEnd = true;
						Message newMsg = new Message();
						newMsg.what = MESSAGE_WHAT_WAIT_OPTION_REGISTER_API_NORMAL_END;
						InAppNotifyTimeout.sendMessageDelayed(newMsg, WAIT_OPTION_REGISTER_API_NORMAL_END_TIMEOUT);
						zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START AGAIN!!");
					}
				}

				// Once-only cycle: each timeout spends one retry and re-requests while network is
				// up; when retries are spent or network is down, failure is reported through
				// ResponseHandler.checkBillingProcResponse(false).
				if (msg.what == MESSAGE_WHAT_WAIT_IN_APP_NOTIFY_ONCE && waitInAppNotifyOnce) {
					zLog.d(TAG, "requestInAppNotifyOnce timeout is fired.");
					zLog.d(TAG, "retry remain:" + inAppNotifyOnce);
					if (inAppNotifyOnce > 0) {
						inAppNotifyOnce--;
						if (Utility.isConnected(BillingService.this.getApplicationContext())) {
							zLog.d(TAG, "network is available. request again.");
							requestInAppNotifyOnce();
						} else {
							zLog.d(TAG, "network is unavilale.");
							ResponseHandler.checkBillingProcResponse(false);
						}
					} else {
						zLog.d(TAG, "retry over");
						ResponseHandler.checkBillingProcResponse(false);
					}
				}
			}
		};
	}

	/**
	 * Busy if any repeating wait flag is set or the permit is held by a purchase-state worker; the
	 * flags are static, so every instance reports the same state.
	 */
	public boolean isInBililngProc() {
		return waitInAppNotify || waitPurchaseStateChanged || waitOptionRegisterNormalEnd
				|| semaphore.availablePermits() == 0;
	}

	// サービスstartIdが引数とする関数。intentの中身を見て各メソッドに振り分けを行う。
	@Override
	public void onStart(Intent intent, final int startId) {
		// A null intent has no action to dispatch, so it is ignored.
		if (intent != null) {
			handleCommand(intent, startId);
		}
	}

	/**
	 * Dispatches on the intent action, and any other action is ignored. The startId travels into
	 * the created requests so runPendingRequests can stop the service up to the highest id
	 * handled.
	 */
	public void handleCommand(Intent intent, int startId) {
		String action = intent.getAction();
		zLog.d(TAG, "handleCommand() action: " + action);
		if ("jp.ne.taldevo.drivelocator.CONFIRM_NOTIFICATION".equals(action)) {
			String[] notifyIds = intent.getStringArrayExtra("notification_id");
			confirmNotifications(startId, notifyIds);
		} else if ("jp.ne.taldevo.drivelocator.GET_PURCHASE_INFORMATION".equals(action)) {
			// 購入リクエストに対するIN_APP_NOTIFYに
			// PurchaseStateChanged待ちタイマーを開始する。
			if (!waitPurchaseStateChanged) {
				// Arms the timer only when none is pending, so repeated notifications do not stack
				// timeout messages.
				waitPurchaseStateChanged = true;
				Message msg = new Message();
				msg.what = MESSAGE_WHAT_WAIT_PURCHASE_STATE_CHANGED;
				InAppNotifyTimeout.sendMessageDelayed(msg, WAIT_PURCHASE_STATE_CHANGED_TIMEOUT);
				zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START FOR PurchaseStateChanged when throw GetPurchaseInformation.");
			}

			// GetPurchaseInformationはIn-App-Notifyを受けとばかりなので
			// そこで購入リクエストのIN_APP_NOTIFY待ちタイマーは終了。
			waitInAppNotify = false;
			// A new notification supersedes a pending registration wait; its flag is cleared, and
			// any queued message for it is then ignored by the handler because the flag check
			// fails.
			waitOptionRegisterNormalEnd = false;
			if (!(InAppNotifyTimeout == null)) {
				InAppNotifyTimeout.removeMessages(MESSAGE_WHAT_WAIT_IN_APP_NOTIFY);
			}
			zLog.d(TAG, "Clear waitInAppNotify.");

			String notifyId = intent.getStringExtra("notification_id");
			// The single notification id is wrapped in an array because GetPurchaseInformation
			// takes a list of ids.
			String[] notifyIds = new String[] { notifyId };
			getPurchaseInformation(startId, notifyIds);
			zLog.d(TAG, "call getPurchaseInformation():" + notifyId);
			zLog.d(TAG, "Get IN-APP-NOTIFY");
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			final String signedData = intent.getStringExtra("inapp_signed_data");
			final String signature = intent.getStringExtra("inapp_signature");

			// Runs on a worker thread because purchaseStateChanged blocks on the semaphore while
			// an earlier purchase is still registering; an interrupt during that wait drops this
			// update.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						purchaseStateChanged(startId, signedData, signature);
					} catch (InterruptedException e) {
					}
				}
			});
			thread.start();

			// Cleared right after starting the thread rather than after processing, so the timer
			// stops as soon as the data arrives.
			waitPurchaseStateChanged = false;
			if (!(InAppNotifyTimeout == null)) {
				InAppNotifyTimeout.removeMessages(MESSAGE_WHAT_WAIT_PURCHASE_STATE_CHANGED);
			}
			zLog.d(TAG, "Clear waitPurchaseStateChanged.");
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			// Missing extras default to id -1 and the RESULT_ERROR index, so an incomplete intent
			// is treated as an error for an id that no sent request has.
			long requestId = intent.getLongExtra("request_id", -1);
			int responseCodeIndex = intent.getIntExtra("response_code",
					Consts.ResponseCode.RESULT_ERROR.ordinal());
			Consts.ResponseCode responseCode = Consts.ResponseCode.valueOf(responseCodeIndex);
			checkResponseCode(requestId, responseCode);
		}
	}

	/**
	 * Binds with an explicit package and BIND_AUTO_CREATE; a refused bind or a SecurityException
	 * returns false so the caller reports the request as not sent. The connection arrives at
	 * onServiceConnected on this object.
	 */
	private boolean bindToMarketBillingService() {
		try {
			Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
			intent.setPackage("com.android.vending");
			boolean result = bindService(intent, this, Context.BIND_AUTO_CREATE);
			if (result) {
				return true;
			} else {
				zLog.e(TAG, "Could not bind to service.");
			}
		} catch (SecurityException e) {
			zLog.e(TAG, "Security exception: " + e);
		}
		return false;
	}

	/**
	 * Each entry point builds a fresh request object; true means it ran or was queued behind a
	 * successful bind.
	 */
	public boolean checkBillingSupported() {
		CheckBillingSupported request = new CheckBillingSupported();
		return request.runRequest();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).runRequest();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().runRequest();
	}

	private boolean confirmNotifications(int startId, String[] notifyIds) {
		return new ConfirmNotifications(startId, notifyIds).runRequest();
	}

	private boolean getPurchaseInformation(int startId, String[] notifyIds) {
		return new GetPurchaseInformation(startId, notifyIds).runRequest();
	}

	private void purchaseStateChanged(int startId, String signedData, String signature) throws InterruptedException {
		// The permit is held from here until finishPurchaseOptionRegister or retryJudgingOfApi
		// gives it back, so a second update waits on this line.
		semaphore.acquire();
		purchases = Security.verifyPurchase(signedData, signature);
		// Verification failed, so no registration will follow and the permit is returned at once.
		if (purchases == null) {
			semaphore.release();
			return;
		}
		// Kept so confirmNotifications can be issued with this start id later, from
		// receiveFramework or the retry path.
		this.startId = startId;
		boolean purchase = false;
		for (Iterator<Security.VerifiedPurchase> iterator = purchases.iterator(); iterator.hasNext();) {
			Security.VerifiedPurchase vp = iterator.next();
			zLog.e(TAG, "vp.purchaseState:" + vp.purchaseState);
			zLog.e(TAG, "vp.productId:" + vp.productId);
			zLog.e(TAG, "vp.orderId:" + vp.orderId);
			// Only PURCHASED entries for the product last requested are considered; purchase and
			// orderIdInPorc end up reflecting the last matching entry.
			if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {

				zLog.e(TAG, "requested Product ID:" + this.mRequestedProductId);
				// 今回の購入の場合のみ処理
				if (vp.productId.equals(this.mRequestedProductId)) {
					zLog.e(TAG, "target product Purchase info found!!!");

					// 2重購入を防止する
					// 同一の購入IDで購入処理直列化フラグの立っていない
					// 購入時に情報があれば登録を行う
					purchase = purchasedOrderIds.addId(vp.orderId);
					orderIdInPorc = vp.orderId;
					zLog.e(TAG, "purchase:" + purchase);

					// 同一購入IDが処理中または完了済の場合は
					// リストから外して、後の処理にとばす。
					if (!purchase) {
						// An order already known to purchasedOrderIds is dropped from purchases,
						// so it is neither confirmed nor reported again later.
						iterator.remove();
					}
				}
			}
		}
		zLog.d(TAG, "purchase:" + purchase + "購入中フラグ:" + InpLocalData.getInstance().isFeeService());
		// With the purchasing flag off and no new order, notifications are only confirmed; with a
		// new order, registration starts and the permit stays held; otherwise notifications are
		// confirmed and, if entries remain, the purchasing flag is cleared and written out.
		if (!InpLocalData.getInstance().isFeeService() && !purchase) {
			finishPurchaseOptionRegister(false);
		} else {
			zLog.d(TAG, "1st pass clear");
			if (purchase) {
				// IN-APP-NOTIFY処理完了
				waitInAppNotify = false;
				zLog.d(TAG, "start API");
				// Passes the raw signature and signed data from the intent; the permit stays held
				// until receiveFramework handles the result.
				startPurchaseRegist(signature, signedData);
			} else {
				zLog.d(TAG, "finish proc.");
				finishPurchaseOptionRegister(false);

				// 購入情報が残っている場合はフラグを戻す
				if (purchases.size() > 0) {
					// フラグをクリアしてからCOMMIT。
					InpLocalData.getInstance().setFeeService(Boolean.valueOf(false));
					InpLocalData.getInstance().flush(getApplicationContext());
				}
			}
		}
	}

	/**
	 * Confirms every notification id in the verified list and returns the permit; on the second
	 * pass, after server registration, each entry is also reported through
	 * ResponseHandler.purchaseResponse. Each call returns one permit, so it must follow exactly
	 * one acquire, or two updates could run at once.
	 */
	private void finishPurchaseOptionRegister(boolean isSecondPass) {
		ArrayList<String> notifyList = new ArrayList<String>();
		for (Security.VerifiedPurchase vp : purchases) {
			if (vp.notificationId != null) {
				notifyList.add(vp.notificationId);
			}
			if (isSecondPass) {
				ResponseHandler.purchaseResponse(this, vp.purchaseState, vp.productId, vp.orderId, vp.purchaseTime,
						vp.developerPayload, this.AppName);
			}
		}

		if (!notifyList.isEmpty()) {
			String[] notifyIds = notifyList.toArray(new String[notifyList.size()]);
			zLog.e(TAG, "Call confirmNotifications");
			confirmNotifications(startId, notifyIds);
		}

		semaphore.release();
	}

	/**
	 * Hands the code to the matching request and removes the entry; an unknown id only leads to
	 * the removal.
	 */
	private void checkResponseCode(long requestId, Consts.ResponseCode responseCode) {
		BillingRequest request = mSentRequests.get(Long.valueOf(requestId));
		if (request != null) {
			request.responseCodeReceived(responseCode);
		}
		mSentRequests.remove(Long.valueOf(requestId));
	}

	/**
	 * Runs queued requests in order while runIfConnected succeeds, removing each after it runs; at
	 * the first that cannot run, it binds again and returns with that request and the rest still
	 * queued.
	 */
	private void runPendingRequests() {
		int maxStartId = -1;
		for (;;) {
			BillingRequest request = mPendingRequests.peek();
			if (request == null) {
				break;
			}
			if (request.runIfConnected()) {
				mPendingRequests.remove();
				if (maxStartId < request.getStartId()) {
					maxStartId = request.getStartId();
				}
			} else {
				bindToMarketBillingService();
				return;
			}
		}
		// Requests made with start id -1 do not count; stopSelf(int) stops the service only if no
		// later start has arrived, so a newer command keeps it running.
		if (maxStartId >= 0) {
			stopSelf(maxStartId);
		}
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		zLog.d(TAG, "Billing service connected");
		runPendingRequests();
	}

	public void onServiceDisconnected(ComponentName name) {
		zLog.w(TAG, "Billing service disconnected");
	}

	/**
	 * unbindService throws IllegalArgumentException when not bound; swallowing it lets unbind be
	 * called more than once.
	 */
	public void unbind() {
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Base for one billing call: runRequest tries runIfConnected and otherwise binds and queues
	 * itself in mPendingRequests for onServiceConnected to retry. Subclasses build their Bundle in
	 * run and may react to the market's reply in responseCodeReceived.
	 */
	abstract class BillingRequest {
		private final int mStartId;
		protected long mRequestId;

		public BillingRequest(int startId) {
			mStartId = startId;
		}

		public int getStartId() {
			return mStartId;
		}

		/**
		 * Returns false only when binding fails, and in that case the request is dropped, not
		 * queued.
		 */
		public boolean runRequest() {
			if (runIfConnected()) {
				return true;
			}

			if (bindToMarketBillingService()) {
				mPendingRequests.add(this);
				return true;
			}

			return false;
		}

		/**
		 * Logs the class name and reports false; no subclass here overrides it, so runRequest
		 * takes the bind-and-queue path.
		 */
		public boolean runIfConnected() {
			zLog.d(TAG, getClass().getSimpleName());
			return false;
		}

		protected void onRemoteException(RemoteException e) {
			zLog.w(TAG, "remote billing service crashed");
		}

		protected abstract long run() throws RemoteException;

		protected void responseCodeReceived(Consts.ResponseCode responseCode) {
		}

		/**
		 * Common keys for every request: the method name, API_VERSION 1 and this app's package
		 * name from the attached context.
		 */
		protected Bundle makeRequestBundle(String method) {
			Bundle request = new Bundle();
			request.putString("BILLING_REQUEST", method);
			request.putInt("API_VERSION", 1);
			request.putString("PACKAGE_NAME", getPackageName());
			return request;
		}

		protected void logResponseCode(String method, Bundle response) {
			Consts.ResponseCode responseCode = Consts.ResponseCode
					.valueOf(response.getInt("RESPONSE_CODE"));
		}
	}

	class CheckBillingSupported extends BillingRequest {
		public CheckBillingSupported() {
			super(-1);
		}

		@Override
		protected long run() throws RemoteException {
			Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
			return 0;
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String itemId) {
			this(itemId, null);
		}

		/**
		 * Constructing one stores its product id in the static mRequestedProductId, which
		 * purchaseStateChanged uses to pick the matching purchase; each newer RequestPurchase
		 * replaces it.
		 */
		public RequestPurchase(String itemId, String developerPayload) {
			super(-1);
			mProductId = itemId;
			mRequestedProductId = mProductId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		protected long run() throws RemoteException {
			Bundle request = makeRequestBundle("REQUEST_PURCHASE");
			request.putString("ITEM_ID", mProductId);
			if (mDeveloperPayload != null) {
				request.putString("DEVELOPER_PAYLOAD", mDeveloperPayload);
			}
			return 0;
		}

		@Override
		protected void responseCodeReceived(Consts.ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(BillingService.this, this, responseCode);
			// Only RESULT_OK starts the 60-second wait for the in-app notify; any other code only
			// goes to ResponseHandler.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				waitInAppNotify = true;
				Message msg = new Message();
				msg.what = MESSAGE_WHAT_WAIT_IN_APP_NOTIFY;
				InAppNotifyTimeout.sendMessageDelayed(msg, WAIT_IN_APP_NOTIFY_TIMEOUT);
				zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START!!");
			}
		}
	}

	public class RestoreTransactions extends BillingRequest {
		long mNonce;

		public RestoreTransactions() {
			super(-1);
		}

		@Override
		protected long run() throws RemoteException {
			// A new nonce is made for each run and passed to Security.removeNonce if the remote
			// call throws.
			mNonce = Security.generateNonce();
			Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
			request.putLong("NONCE", mNonce);
			return 0;
		}

		@Override
		protected void responseCodeReceived(Consts.ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(BillingService.this, this, responseCode);
		}

		@Override
		protected void onRemoteException(RemoteException e) {
			super.onRemoteException(e);
			Security.removeNonce(mNonce);
		}
	}

	class ConfirmNotifications extends BillingRequest {
		final String[] mNotifyIds;

		/**
		 * Keeps the caller's start id so runPendingRequests can stop the service once this
		 * confirmation has run.
		 */
		public ConfirmNotifications(int startId, String[] notifyIds) {
			super(startId);
			mNotifyIds = notifyIds;
		}

		@Override
		protected long run() throws RemoteException {
			Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
			request.putStringArray("NOTIFY_IDS", mNotifyIds);
			return 0;
		}
	}

	class GetPurchaseInformation extends BillingRequest {
		long mNonce;
		final String[] mNotifyIds;

		public GetPurchaseInformation(int startId, String[] notifyIds) {
			super(startId);
			mNotifyIds = notifyIds;
		}

		@Override
		protected long run() throws RemoteException {
			// Same nonce handling as RestoreTransactions, plus the notification ids whose details
			// are wanted.
			mNonce = Security.generateNonce();
			Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
			request.putLong("NONCE", mNonce);
			request.putStringArray("NOTIFY_IDS", mNotifyIds);
			return 0;
		}

		@Override
		protected void onRemoteException(RemoteException e) {
			super.onRemoteException(e);
			Security.removeNonce(mNonce);
		}
	}

	private void startPurchaseRegist(String signature, String signed_data) {
		zLog.d(TAG, "startPurchaseRegist");
		// オプション購入情報登録機能へ渡す情報を作成する

		try {
			// Reads productId and purchaseTime, in milliseconds, from each entry in orders, so the
			// last order's values win. A JSON error inside an order returns before any
			// registration; a missing orders array leaves the date and item null.
			JSONObject jSigned_data = new JSONObject(signed_data);
			JSONArray orders = jSigned_data.optJSONArray("orders");
			int orderLength = orders == null ? 0 : orders.length();
			String tmpDate = null;
			String tmpItemId = null;
			for (int i = 0; i < orderLength; i++) {
				try {
					JSONObject order = orders.getJSONObject(i);
					tmpItemId = order.getString("productId");
					long tmpPurchaseTime = order.getLong("purchaseTime");
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(tmpPurchaseTime);
					SimpleDateFormat jdf = new SimpleDateFormat("yyyyMMddhhmmss");
					tmpDate = jdf.format(cal.getTime());
					zLog.d(TAG, "購入日：" + tmpDate);
				} catch (JSONException e) {
					zLog.e(TAG, "JSON exception");
					return;
				}
			}

			sdata = InpLocalData.getInstance();
			String userId = sdata.getLoginId();
			this.purchase_date = tmpDate;
			// The terminal id comes encrypted from Utility and is kept for saved retry parameters.
			this.terminal_id = Utility.getTerminalIdEncrypted(this.getApplicationContext());
			this.item_id = tmpItemId;
			this.signature = signature;
			this.signed_data = signed_data;
			zLog.d(TAG, "API Call Parameter(Date):" + purchase_date);
			zLog.d(TAG, "API Call Parameter(terminalId):" + terminal_id);
			zLog.d(TAG, "API Call Parameter(productId):" + item_id);
			zLog.d(TAG, "API Call Parameter(signature):" + signature);
			zLog.d(TAG, "API Call Parameter(signed_data):" + signed_data);

			this.kickPurchaseOptionRegister();

		} catch (JSONException e) {
			return;
		}
	}

	// オプション購入情報登録実行を行う関数。
	private void kickPurchaseOptionRegister() {
		// Builds a new AccountingManager on each call from the stored fields, so every retry sends
		// the same data; a date parse failure leaves the date null and still sends. This service
		// is passed as the FwConnectListener for the result.
		zLog.d(TAG, "start:kickPurchaseOptionRegister");
		AccountingManager.AccManDemaOpe cmd = AccountingManager.AccManDemaOpe.purchaseReg;
		AccountingManager manager = new AccountingManager(AccountingManager.AccManDemaOpe.getDemaOpe(cmd));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhh");
		Date tmpDate = null;
		try {
			tmpDate = sdf.parse(this.purchase_date);
		} catch (ParseException e) {
			zLog.e(TAG, "kickPurchaseOptionRegister: Exception[" + e.toString() + "]");
		}
		manager.setPurchaseDate(tmpDate);
		manager.setItemId(this.item_id);
		manager.setSignature(this.signature);
		manager.setSignedData(this.signed_data);

		FwConnectManager.startManager(manager, this);
	}

	/**
	 * フレームワークとの連携クラス
	 */
	@Override
	public void receiveFramework(FwConnectIF fcif) {
		zLog.d(TAG, "receiveEvnt@BillingService");
		// Error status with a server error code, or any status other than success or error, goes
		// to retryJudgingOfApi; success stores the accounting info. Error status with any other
		// error code keeps retry true and ends the purchase.
		if (fcif instanceof AccountingManager) {
			AccountingManager manager = (AccountingManager) fcif;
			// Cleared first so an earlier result does not remain when this one succeeds.
			InpLocalData.getInstance().setFeeRegisterResult(null);
			inAppCount = PurchaseData.getInstance().getInAppCount();
			boolean retry = true;

			if (manager.getStatus() == TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError) {
				InpLocalData.getInstance().setFeeRegisterResult(manager.getErrorCode());
				if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode) {
					retry = retryJudgingOfApi();
				}
			} else if (manager.getStatus() == TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {
				// 正常終了

				zLog.d(TAG, "正常終了");
				InpLocalData.getInstance().setAccountingInfo(manager.getAccountingInfo());
				InpLocalData.getInstance().setaccountingInfoGetResult(true);
				manager.getAccountingInfo().getServices();
				waitInAppNotify = false;
			} else {
				// Parameters are saved to PurchaseErrorCtrlData only once retries are over, under
				// the flag for item id an_1 or an_2; other item ids save none, but the store is
				// still flushed.
				retry = retryJudgingOfApi();
				if (retry) {
					InpLocalData.getInstance().setFeeRegisterResult(manager.getErrorCode());
					PurchaseRegisterParameter param = new PurchaseRegisterParameter();
					param.setPurchaseDate(this.purchase_date);
					param.setPurchaseTerminalId(this.terminal_id);
					param.setPurchaseItemId(this.item_id);
					param.setPurchaseSign(this.signature);
					param.setPurchaseData(this.signed_data);
					if ("an_1".equals(this.item_id)) {
						PurchaseErrorCtrlData.getInstance().setNavigationError(true);
						PurchaseErrorCtrlData.getInstance().setNaviParam(param);
					} else if ("an_2".equals(this.item_id)) {
						PurchaseErrorCtrlData.getInstance().setVicsError(true);
						PurchaseErrorCtrlData.getInstance().setVicsParam(param);

					}
					PurchaseErrorCtrlData.getInstance().flush(this);
					zLog.d(TAG, "OptionRegister retry Over.");
				}
			}
			// True means the flow is over: the purchasing flag is cleared and written out before
			// the second-pass finish confirms notifications and returns the permit; false means a
			// re-send or a wait is under way.
			if (retry) {
				// フラグをクリアしてからCOMMIT。
				InpLocalData.getInstance().setFeeService(Boolean.valueOf(false));
				InpLocalData.getInstance().flush(getApplicationContext());
				zLog.d(TAG, "購入中フラグ:" + InpLocalData.getInstance().isFeeService());
				this.finishPurchaseOptionRegister(true);
			}
		}
	}

	/**
	 * Below countMax sends, it re-sends and returns false. When sends run out but inAppCount is
	 * below inAppCountMax, it resets the send count, stores the raised inAppCount, deletes the
	 * in-progress order id, starts the 60-second wait, returns the permit and returns false.
	 * Otherwise it resets both counts, stores zero and returns true. With limits 5 and 1: five
	 * failed sends, a wait, five more failures, then true.
	 */
	private boolean retryJudgingOfApi() {
		boolean retry;
		processCount++;
		if (processCount < countMax) {
			retry = false;
			this.kickPurchaseOptionRegister();
		} else if (inAppCount < inAppCountMax) {
			retry = false;
			// 処理中を継続したまま、IN-APP-NOTIFYの待ち受けを行う

			inAppCount++;
			processCount = 0;
			PurchaseData.getInstance().setInAppCount(inAppCount);
			PurchaseData.getInstance().flush(this);

			// Deleting the id lets the same order pass addId again when a restore delivers it.
			purchasedOrderIds.deleteId(orderIdInPorc);
			orderIdInPorc = null;
			waitOptionRegisterNormalEnd = true;
			Message msg = new Message();
			msg.what = MESSAGE_WHAT_WAIT_OPTION_REGISTER_API_NORMAL_END;
			InAppNotifyTimeout.sendMessageDelayed(msg, WAIT_OPTION_REGISTER_API_NORMAL_END_TIMEOUT);
			zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START FOR OptionRegister when OptionRegister API NORMAL END.");
			// The registration pauses here without finishPurchaseOptionRegister, so the permit is
			// returned directly; the next purchase state change takes it again.
			semaphore.release();
		} else {
			// リトライオーバー

			retry = true;
			processCount = 0;
			inAppCount = 0;
			PurchaseData.getInstance().setInAppCount(inAppCount);
			PurchaseData.getInstance().flush(this);
			orderIdInPorc = null;
		}
		return retry;
	}

	public boolean getIsRegProcessing() {
		// Reads the stored purchasing flag, and the setter below writes it and flushes at once
		// through this context.
		return InpLocalData.getInstance().isFeeService();
	}

	public void setIsRegProcessing(boolean isRegProcessing) {
		InpLocalData.getInstance().setFeeService(Boolean.valueOf(isRegProcessing));
		InpLocalData.getInstance().flush(this);
	}

	// IN-APP-RESTOREおよびIN-APP-NOTIFYの取得処理を待ち受け
	public void startRequestInAppNotifyOnce() {
		zLog.d(TAG, "startRequestInAppNotifyOnce.");

		// Without network, failure is reported through ResponseHandler at once and no restore is
		// sent.
		if (Utility.isConnected(this.getApplicationContext())) {
			zLog.d(TAG, "network is available.");
			inAppNotifyOnce = WAIT_IN_APP_NOTIFY_ONCE_RETRY;
			requestInAppNotifyOnce();
		} else {
			zLog.d(TAG, "network is unavailable.");
			ResponseHandler.checkBillingProcResponse(false);
		}

	}

	private void requestInAppNotifyOnce() {
		// One attempt of the once-only cycle: send a restore and arm a 5-second timer whose
		// handler decides whether to retry.
		restoreTransactions();
		zLog.d(TAG, "throw restoreTransaction for once");
		waitInAppNotifyOnce = true;

		Message newMsg = new Message();
		newMsg.what = MESSAGE_WHAT_WAIT_IN_APP_NOTIFY_ONCE;
		InAppNotifyTimeout.sendMessageDelayed(newMsg, WAIT_IN_APP_NOTIFY_ONCE_TIMEOUT);
		zLog.d(TAG, "IN-APP-NOTIFY TIMEOUT WAIT START");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service is driven only by start intents and
		// direct calls.
		return null;
	}

	// 各種待ち状態のタイムアウトを処理するハンドラ(コンストラクタで生成)
	private Handler InAppNotifyTimeout;

}
