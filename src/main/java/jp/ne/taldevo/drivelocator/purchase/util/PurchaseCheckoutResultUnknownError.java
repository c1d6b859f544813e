/*
 * Immutable serializable pair of a product ID and a user ID. Both are final and set only in the
 * constructor, with no null checks.
 */
package jp.ne.taldevo.drivelocator.purchase.util;

import java.io.Serializable;

/**
 * 購入結果が不明のまま終わった購入(商品IDとユーザID)
 * PurchaseErrorCtrlDataのリストに入れて保存する
 */
public class PurchaseCheckoutResultUnknownError implements Serializable {

	/** シリアライズID */
	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private final String productId;

	/** ユーザID */
	private final String userId;

	/**
	 * Either argument may be null, and the getters then return null.
	 */
	public PurchaseCheckoutResultUnknownError(String productId, String userId) {
		this.productId = productId;
		this.userId = userId;
	}

	public String getProductId() {
		return productId;
	}

	public String getUserId() {
		return userId;
	}
}
