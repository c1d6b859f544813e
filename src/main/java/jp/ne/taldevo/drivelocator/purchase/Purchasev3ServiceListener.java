/*
 * Defines the single callback through which Purchasev3 reports each billing result, and the
 * PurchaseIF carrier whose type decides which of its fields are filled.
 */
package jp.ne.taldevo.drivelocator.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Purchasev3ServiceListener extends EventListener {

	public void onReceivePurchase(PurchaseIF purchaseIF);

	/** 購入結果の受け渡し用クラス */
	public class PurchaseIF {
		public BillingResult billingResult;
		public PurchaseType type = null;
		public com.android.billingclient.api.Purchase purchase = null;
		/**
		 * Starts as an empty map, so readers can call get on it even for event types that do not
		 * fill it.
		 */
		public Map<String, com.android.billingclient.api.Purchase> purchaseMap = new HashMap<>();
		public Map<String, ProductDetails> productDetailsMap = new HashMap<>();

		/** 対象アイテムリストの設定 */
		public void addPurchaseList(List<com.android.billingclient.api.Purchase> purchaseList) {
			this.purchaseMap = new HashMap<>();
			for (com.android.billingclient.api.Purchase purchase : purchaseList) {
				// Keyed by the first product ID of each purchase. A later purchase with the same
				// ID replaces an earlier one, and an empty list leaves an empty map.
				this.purchaseMap.put(purchase.getSkus().get(0), purchase);
			}
		}
		public void addProductDetailsList(List<ProductDetails> details) {
			this.productDetailsMap = new HashMap<>();
			for (ProductDetails detail : details) {
				this.productDetailsMap.put(detail.getProductId(), detail);
			}
		}
	}

	public enum PurchaseType {
		startSetup,
		purchasedItemInfo,
		purchaseItemInfo,
		purchaseItemConsume,
	}
}
