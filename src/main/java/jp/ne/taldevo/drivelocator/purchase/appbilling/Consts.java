/*
 * Maps integer codes of the billing service to enums by ordinal, so reordering the constants
 * changes what each code means.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

/**
 * マーケット課金サービスとやり取りする定数
 */
public class Consts {

	/**
	 * マーケット課金サービスの応答コード。番号(ordinal)がサービスの返す値
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/**
		 * サービスの返す値から応答コードを得る。範囲外はRESULT_ERROR
		 */
		public static ResponseCode valueOf(int index) {
			// Example: 3 gives RESULT_BILLING_UNAVAILABLE, while -1 or 7 gives RESULT_ERROR
			// instead of throwing.
			ResponseCode[] values = values();
			if (index < 0 || index >= values.length) {
				return RESULT_ERROR;
			}
			return values[index];
		}
	}

	/**
	 * 署名付き購入データの購入状態。番号(ordinal)がデータ中の値
	 */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED;

		/**
		 * データ中の値から購入状態を得る。範囲外は購入済みにしない(CANCELED)
		 */
		public static PurchaseState valueOf(int index) {
			// Example: 0 gives PURCHASED and 5 gives CANCELED.
			PurchaseState[] values = values();
			if (index < 0 || index >= values.length) {
				return CANCELED;
			}
			return values[index];
		}
	}
}
