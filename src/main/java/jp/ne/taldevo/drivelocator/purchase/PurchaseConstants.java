package jp.ne.taldevo.drivelocator.purchase;

/**
 * 購入管理の定数
 */
public class PurchaseConstants {

	/**
	 * Purchaseから監視者への通知種別。通知のnotifyTypeにはordinalが入る
	 */
	public enum PurchaseNotifyType {
		// 購入データ取得失敗
		PurchaseNotifyTypeGetInfoError,
		// 購入期限データ取得
		PurchaseCollectPurchaseExpireData,
		// 端末ID取得
		PurchaseNotifyTypeGetUserTerminalId,
	}
}
