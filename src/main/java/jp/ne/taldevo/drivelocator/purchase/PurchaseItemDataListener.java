package jp.ne.taldevo.drivelocator.purchase;

import java.util.EventListener;

/**
 * 購入情報取得完了リスナ
 */
public interface PurchaseItemDataListener extends EventListener {

	/**
	 * 購入情報の取得が完了した
	 * @param result 取得結果
	 * @param data 購入情報
	 */
	public void onPurchaseItemDataGet(int result, PurchaseItemData data);
}
