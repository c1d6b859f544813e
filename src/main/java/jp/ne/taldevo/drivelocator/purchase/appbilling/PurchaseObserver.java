package jp.ne.taldevo.drivelocator.purchase.appbilling;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * 課金の応答を受け取る監視者。ResponseHandler.registerで登録する
 */
public interface PurchaseObserver {

	/** 課金が使えるかどうかの応答 */
	void onBillingSupported(boolean supported);

	/** 購入画面を開く */
	void startBuyPageActivity(PendingIntent pendingIntent, Intent intent);

	/** 購入状態の変化(quantityはその商品の購入済み注文数) */
	void postPurchaseStateChange(Consts.PurchaseState purchaseState, String productId, int quantity,
			long purchaseTime, String developerPayload);

	/** 購入処理の確認結果 */
	void postCheckBillingProc(boolean result);

	/** 購入リクエストの応答コード */
	void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	/** 購入情報復元リクエストの応答コード */
	void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);
}
