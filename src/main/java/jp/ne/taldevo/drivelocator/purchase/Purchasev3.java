/*
 * Wraps one shared Play Billing client behind an event interface: each asynchronous billing result
 * is packed into a PurchaseIF and passed to the single registered Purchasev3ServiceListener. The
 * setup, query and consume calls return false when no listener is set. disposePurchase ends the
 * connection and drops the listener, so setListener and setup are both needed again before reuse.
 * mStatus tracks the last setup result or disconnection, and mItemData records when owned items
 * were last read successfully.
 */
package jp.ne.taldevo.drivelocator.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.List;
import java.util.Observable;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3ServiceListener.PurchaseIF;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3ServiceListener.PurchaseType;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.sendlog.SendLogFile;
import jp.ne.taldevo.drivelocator.utility.zLog;

/** Purchase v3
 * このクラスを利用した処理順番</br>
 * 1.startPurchaseSetup(Activity activity, PurchasesUpdatedListener listener)呼び出しでアプリ課金のセットアップする</br>
 * (→Purchasev3ServiceListener.onReceivePurchase(startSetup)で結果を受け取る)</br>
 * 2.getPurchasedItemInfo()呼び出しで購入済商品を取得する</br>
 * (→Purchasev3ServiceListener.onReceivePurchase(purchasedItemInfo)で結果を受け取る)</br>
 * 3.reqPurchaseItemConsume(Purchase purchase)の呼び出しで商品が消費可能となる</br>
 * (→Purchasev3ServiceListener.onReceivePurchase(purchaseItemConsume)で結果を受け取る)</br>
 */
public class Purchasev3 extends Observable implements BillingClientStateListener, Purchase {

	private static final String TAG = "Purchasev3";

	/**
	 * PurchasedItemReq looks up these IDs as keys in the owned-items map when debug mode is off.
	 */
	public static final String ID_NAVI = "an_1";	// 商品ID
	public static final String ID_VICS = "an_2";	// 商品ID

	public static final String AN_1 = "NaviOption";
	public static final String AN_2 = "VicsOption";

	/**
	 * Only SKU_TEST_SUCCESS is read in this code, and only when isPurchaseDebug returns true.
	 */
	public static final String SKU_TEST_SUCCESS = "android.test.purchased";
	public static final String SKU_TEST_UNAVAILABLE = "android.test.item_unavailable";
	public static final String SKU_TEST_CANCELED  = "android.test.canceled";
	public static final String SKU_TEST_REFUNDED = "android.test.refunded";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one client, listener and status.
	 */
	private static Purchasev3 mPurchasev3 = new Purchasev3();

	private BillingClient mBillingClient;

	private Purchasev3ServiceListener listener = null;

	// 購入情報
	private final PurchaseItemData mItemData = new PurchaseItemData();

	// 最後のセットアップ結果(OKで課金利用可)
	private int mStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

	// コンストラクタ
	private Purchasev3() {
	}

	public static Purchasev3 getInstance() {
		return mPurchasev3;
	}

	public void setListener(Purchasev3ServiceListener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		listener = null;
	}

	/**
	 * アプリ課金セットアップ
	 * @param activity
	 * @return true セットアップ開始, false 開始失敗
	 */
	public boolean startPurchaseSetup(Activity activity, PurchasesUpdatedListener listener) {

		// Without a listener the setup result would have nowhere to go, so setup is refused.
		if ((this.listener == null) ||
				(activity == null)) {
			return false;
		}

		String base64EncodedPublicKey = null;
		// アプリのパッケージ名
		String applicationID = activity.getApplicationContext().getPackageName();
		if (applicationID.equals("jp.ne.taldevo.drivelocator.billing")) {
			base64EncodedPublicKey = activity.getString(R.string.test_string_option_setting_public_key);
		} else {							// 上記以外
			base64EncodedPublicKey = activity.getString(R.string.string_option_setting_public_key);
		}
		IapSendLogFile.getInstance().write("BillingClient startConnection");

		// A new client is built on every call and replaces any previous one. The passed listener
		// receives purchase updates, and pending one-time purchases are allowed.
		mBillingClient = BillingClient.newBuilder(activity)
				.setListener(listener)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.build();
		// The connection result arrives in onBillingSetupFinished, with this object acting as the
		// state listener.
		if (!mBillingClient.isReady()) {
			mBillingClient.startConnection(this);
		}
		return true;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		zLog.d(TAG, "onBillingSetupFinished()");
		zLog.d(TAG, "Setup finished.");
		int responseCode = billingResult.getResponseCode();
		String debugMessage = billingResult.getDebugMessage();
		IapSendLogFile.getInstance().write("BillingClient onBillingSetupFinished - Result:" + responseCode + " " + debugMessage);
		// Stored before forwarding, so getStatus already reflects the result when the listener
		// reacts; OK means billing can be used.
		mStatus = responseCode;
		PurchaseIF pi = new PurchaseIF();
		pi.type = PurchaseType.startSetup;
		pi.billingResult = billingResult;
		listener.onReceivePurchase(pi);
	}

	@Override
	public void onBillingServiceDisconnected() {
		zLog.d(TAG, "onBillingServiceDisconnected()");
		// Only the status changes here: no event reaches the listener and no reconnect is
		// attempted.
		mStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
	}

	/**
	 * 購入済アイテムの取得
	 */
	public boolean getPurchasedItemInfo() {
		if (listener == null) {
			return false;
		}

		try {
			IapSendLogFile.getInstance().write("Purchased Item Info Request");
			// Needs a built client. If setup never ran, the call throws on the null client, the
			// catch logs it and false is returned.
			mBillingClient.queryPurchasesAsync(
					QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
					new PurchasesResponseListener() {
						@Override
						public void onQueryPurchasesResponse(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
							int responseCode = billingResult.getResponseCode();
							String debugMessage = billingResult.getDebugMessage();
							IapSendLogFile.getInstance().write("Purchased Item Info Response - Result:" + responseCode + " " + debugMessage);
							// The check date moves only on success, so it records the last time
							// owned items were read without error.
							if (responseCode == BillingClient.BillingResponseCode.OK) {
								mItemData.setCheckDate(new Date());
							}
							PurchaseIF pi = new PurchaseIF();
							pi.type = PurchaseType.purchasedItemInfo;
							pi.billingResult = billingResult;
							// The result list becomes a map keyed by first product ID, so
							// PurchasedItemReq can look items up by ID.
							pi.addPurchaseList(purchases);
							listener.onReceivePurchase(pi);
						}
					}
			);
		} catch (Exception e) {
			zLog.e(TAG, e.getStackTrace().toString());
			return false;
		}
		return true;
	}

	/**
	 * 購入アイテムの取得
	 */
	public boolean getPurchaseItemInfo(String an) {
		zLog.d(TAG, "Calling getPurchaseItemInfo.");
		if ((listener == null)
				|| (an == null)) {
			zLog.d(TAG, "Calling getPurchaseItemInfo.2 list=" + listener + " productId=" + an);
			return false;
		}
		try {
			zLog.d(TAG, "Calling getPurchaseItemInfo3");
			// Queries details for exactly one in-app product. The answer is sent as a
			// purchaseItemInfo event with the details keyed by product ID.
			final ImmutableList productList = ImmutableList.of(
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(an)
							.setProductType(BillingClient.SkuType.INAPP)
							.build());
			zLog.d(TAG, "Calling getPurchaseItemInfo4");
			QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
			zLog.d(TAG, "Calling getPurchaseItemInfo5");
			zLog.d(TAG, "Calling queryProductDetailsAsync.");
			mBillingClient.queryProductDetailsAsync(
					params,
					new ProductDetailsResponseListener() {
						@Override
						public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
							PurchaseIF pi = new PurchaseIF();
							pi.type = PurchaseType.purchaseItemInfo;
							pi.billingResult = billingResult;
							pi.addProductDetailsList(productDetailsList);
							listener.onReceivePurchase(pi);
						}
					}
			);
		} catch (Exception e) {
			zLog.e(TAG, " getPurchaseItemInfo " + e.getStackTrace().toString());
			return false;
		}
		return true;
	}

	/**
	 * 購入アイテムの消費実行
	 *
	 * @param purchase 消費するアイテム
	 */
	public boolean reqPurchaseItemConsume(final com.android.billingclient.api.Purchase purchase) {
		// purchase is dereferenced here, before the listener check and outside the try, so it must
		// be non-null.
		IapSendLogFile.getInstance().write("Purchase consume request:" + purchase.toString());
		if (listener == null) {
			return false;
		}

		try {
			// Purchase Token指定で能動的にアイテムを消費
			ConsumeParams consumeParams =
					ConsumeParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();

			// This local name hides the listener field, which is why the callback below reaches
			// the service listener through Purchasev3.this.
			ConsumeResponseListener listener = new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
					int responseCode = billingResult.getResponseCode();
					String debugMessage = billingResult.getDebugMessage();
					zLog.w(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + responseCode + " " + debugMessage);
					IapSendLogFile.getInstance().write("Purchase consume response:" + purchase.toString() + ", result: " + responseCode + " " + debugMessage);
					// The success log is sent on every consume answer, whatever its response code.
					// The code is passed on in billingResult for the listener to judge.
					IapSendLogFile.getInstance().sendLog(SendLogFile.LogType.IAP_SUCCESS);

					PurchaseIF pi = new PurchaseIF();
					pi.type = PurchaseType.purchaseItemConsume;
					pi.billingResult = billingResult;
					pi.purchase = purchase;
					Purchasev3.this.listener.onReceivePurchase(pi);
				}
			};

			mBillingClient.consumeAsync(consumeParams, listener);
		} catch (Exception e) {
			zLog.e(TAG, e.getStackTrace().toString());
		}

		// true means only that a listener was set; a failure inside the try is logged but still
		// returns true.
		return true;
	}

	public BillingClient getBillingClient() {
		return mBillingClient;
	}

	/**
	 * 終了処理
	 */
	public void disposePurchase() {
		if(mBillingClient != null){
			mBillingClient.endConnection();
		}
		// After this, the setup, query and consume calls return false until setListener is called
		// again.
		mStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
		removeListener();
	}

	@Override
	public PurchaseItemData getItemData() {
		return mItemData;
	}

	@Override
	public int getStatus() {
		return mStatus;
	}

	@Override
	public void cancel() {
		// Has the same effect as disposePurchase.
		disposePurchase();
	}

	/**
	 * デバッグ用商品を使うかどうか
	 */
	public static boolean isPurchaseDebug() {
		// Always false, so the real IDs are used and PurchasedItemReq never reads the test SKU
		// constants.
		return false;
	}
}
