package jp.ne.taldevo.drivelocator.purchase;

/**
 * 購入管理の型。実体はPurchasev3(Google Play課金)の唯一のインスタンスで、
 * 監視者(LicenseModel)はそのObservableに登録する。
 */
public interface Purchase {

	/**
	 * 購入管理のインスタンスを取得する
	 * @return Purchasev3のインスタンス
	 */
	static Purchasev3 getInstance() {
		return Purchasev3.getInstance();
	}

	/**
	 * 購入情報(端末ID・会員ID・購入状態の確認日時)を取得する
	 * @return 購入情報(nullにならない)
	 */
	PurchaseItemData getItemData();

	/**
	 * アプリ課金の状態を取得する
	 * @return 0(BillingClient.BillingResponseCode.OK)はセットアップ済み、それ以外は利用不可
	 */
	int getStatus();

	/**
	 * 実行中の課金処理を取り消す
	 */
	void cancel();
}
