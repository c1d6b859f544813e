/*
 * Syncs in-app items the user already owns with the accounting server, one pass at a time: billing
 * setup, then a query for owned items, then for each owned item a server registration followed by
 * consumption. Control moves back and forth between Purchasev3 events, which arrive through
 * onReceivePurchase, and server answers, which arrive through receiveFramework. The two item
 * fields and their sent flags act as a shared cursor. startPurchaseReg copies the next unsent item
 * into reqPurchase, and the server and consume callbacks move the cursor on until nothing is left
 * and the billing connection is closed.
 */
package jp.ne.taldevo.drivelocator.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.sendlog.SendLogFile;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.bean.AccountingInfo;

/**
 * 購入状態の同期処理を行うクラス
 */
public class PurchasedItemReq implements FwConnectListener, Purchasev3ServiceListener {

	private final static String TAG = "PurchasedItemReq";

	/**
	 * Passed to the billing and server calls, and also used to hand billing events over to the UI
	 * thread.
	 */
	private MainActivity mActivity = null;

	// 購入済みアイテム
	private com.android.billingclient.api.Purchase purchaseNavi = null;
	private com.android.billingclient.api.Purchase purchaseVics = null;

	/**
	 * Holds the item whose registration is in flight. chkRes consumes exactly this item when the
	 * server answers, so it must not change between the request and the response.
	 */
	private com.android.billingclient.api.Purchase reqPurchase = null;
	// 購入済みアイテムの取り出し済みフラグ
	private boolean purchaseNaviFlg = false;
	/**
	 * Like purchaseNaviFlg, this is set when the item is picked for sending and is never cleared
	 * in this class. Each owned item is therefore sent at most once per instance, even if its
	 * registration or consumption fails.
	 */
	private boolean purchaseVicsFlg = false;

	/**
	 * コンストラクタ
	 */
	public PurchasedItemReq(final MainActivity activity) {
		mActivity = activity;
	}

	/**
	 * 初期化処理を行う
	 */
	public void start() {
		// アプリ課金クライアントセットアップ
		Purchasev3.getInstance().setListener(this);
		// Purchasev3 refuses setup while no listener is registered, so setListener must be called
		// first. The setup result comes back as a startSetup event.
		Purchasev3.getInstance().startPurchaseSetup(mActivity, new PurchasesUpdatedListener() {

			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
				// Purchase updates from new buy flows are only logged; this class works solely
				// from the owned-items query.
				zLog.w(TAG, "onPurchasesUpdated");
			}
		});
	}

	/**
	 * FW接続処理後に呼ばれる
	 */
	@Override
	public void receiveFramework(FwConnectIF fcif) {
		zLog.d(TAG, "receiveFramework() start");

		// Any exception from chkRes ends here with a log line, so the sync chain stays where it
		// was.
		try {
			// 取得したのがアカウント情報(申請結果)の場合
			if (fcif instanceof AccountingManager) {
				// 結果を確認する
				chkRes((AccountingManager)fcif);
			}
		} catch (Exception e) {
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
		}

		zLog.d(TAG, "receiveFramework() end");
	}

	/**
	 * FW結果の確認
	 * @param tmpMgr
	 */
	private void chkRes(AccountingManager tmpMgr) {
		// 結果コードが0(正常)の場合のみ利用可能
		if (tmpMgr.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 取得成功の場合、引数のMGRはAccountingManagerにダウンキャスト(残り申請可能回数などの情報取得)可

			AccountingInfo api = ((AccountingManager)tmpMgr).getAccountingInfo();

			InpLocalData.getInstance().setAccountingInfo(api);
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

			// Only a registration answer consumes the item; any other operation type ends here
			// without moving on to the next item.
			TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType tmpType = ((AccountingManager)tmpMgr).getDemandOperation();
			switch (tmpType) {
			case TaldevoAccountingManagementRequestTypeReg:
				IapSendLogFile.getInstance().write("Purchase register response status:" + tmpMgr.getStatus());
				Purchasev3.getInstance().reqPurchaseItemConsume(reqPurchase);
				break;

			default:
				break;
			}
		} else {
			// On a server error the item is neither consumed nor followed by another request, so
			// the chain stops once the error log has been sent.
			IapSendLogFile.getInstance().write("Purchase response status:" + tmpMgr.getStatus());
			IapSendLogFile.getInstance().write("Purchase register response error code:" + tmpMgr.getErrorCode());
			IapSendLogFile.getInstance().write("Purchase register response msg:" + tmpMgr.getErrorMsg());

			// 連携失敗ログIAP
			IapSendLogFile.getInstance().sendLog(SendLogFile.LogType.IAP_ERROR);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	///
	///   Purchasev3ServiceListener
	///
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void onReceivePurchase(final PurchaseIF purchaseIF) {
		// Every billing event is replayed on the UI thread, so this path reads and writes the
		// fields there.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onReceivePurchaseImpl(purchaseIF);
			}
		});
	}

	public void onReceivePurchaseImpl(final PurchaseIF purchaseIF) {
		// A purchaseItemInfo event, which comes from product-details queries, falls to default and
		// is ignored.
		switch (purchaseIF.type) {
			// アプリ課金セットアップ
			case startSetup:
				purchaseSetupFinished(purchaseIF.billingResult);
				break;
			// 購入済アイテムの取得
			case purchasedItemInfo:
				getPurchasedItemInfoFinished(purchaseIF.billingResult, purchaseIF.purchaseMap);
				break;
			// 消費情報送信
			case purchaseItemConsume:
				reqPurchaseItemConsumeFinished(purchaseIF.purchase, purchaseIF.billingResult);
				break;
			default:
				break;
		}
	}

	private void purchaseSetupFinished(BillingResult billingResult) {
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			zLog.e(TAG, "Problem setting up in-app billing: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
		} else {
			// アプリ課金セットアップ完了のため購入済アイテムを取得する
			Purchasev3.getInstance().getPurchasedItemInfo();
		}
	}

	private void getPurchasedItemInfoFinished(BillingResult billingResult, Map<String, com.android.billingclient.api.Purchase> purchaseList) {
		// On failure the connection is ended and the listener dropped, which ends the sync.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			// 処理終了
			Purchasev3.getInstance().disposePurchase();
		} else {
			// isPurchaseDebug always returns false, so the real item IDs are the keys used. The
			// map is keyed by the first product ID of each purchase.
			if (Purchasev3.isPurchaseDebug() == false) {
				purchaseNavi = purchaseList.get(Purchasev3.ID_NAVI);
				purchaseVics = purchaseList.get(Purchasev3.ID_VICS);
			} else {
				purchaseNavi = purchaseList.get(Purchasev3.SKU_TEST_SUCCESS);
			}
			if (purchaseNavi != null) {
				IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_NAVI:" + Purchasev3.ID_NAVI + ", Purchase:" + purchaseNavi);
			} else {
				IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_NAVI:" + Purchasev3.ID_NAVI + ", Purchase: null");
			}
			if (purchaseVics != null) {
				IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_VICS:" + Purchasev3.ID_VICS + ", Purchase:" + purchaseVics);
			} else {
				IapSendLogFile.getInstance().write("Purchased Item Info Response - ID_VICS:" + Purchasev3.ID_VICS + ", Purchase: null");
			}
			// 購入登録実行呼び出し
			startPurchaseReg();
		}
	}

	/**
	 * Runs after both normal consumption and the V2 consumption. Example with both items owned:
	 * register navi, consume navi, register vics, consume vics. After that, startPurchaseReg
	 * returns false and the connection is disposed.
	 */
	private void reqPurchaseItemConsumeFinished(com.android.billingclient.api.Purchase purchase, BillingResult billingResult) {
		boolean isConsumed = false;
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			// 処理終了
			Purchasev3.getInstance().disposePurchase();
		} else {
			// 消費成功のため次を申請
			isConsumed = startPurchaseReg();

			if (isConsumed == false) {
				// 処理終了
				Purchasev3.getInstance().disposePurchase();
			}
		}
	}

	/**
	 * 購入登録開始
	 */
	private boolean startPurchaseReg() {
		// Returns true while a request is under way whose answer will move the chain on. Returns
		// false when nothing was started, so the caller can close the connection.
		boolean result = true;

		// 未申請・消費の商品
		if ((purchaseNavi != null) && (purchaseNaviFlg == false)) {
			reqPurchase = purchaseNavi;
			purchaseNaviFlg = true;
		} else if ((purchaseVics != null) && (purchaseVicsFlg == false)) {
			reqPurchase = purchaseVics;
			purchaseVicsFlg = true;
		} else {
			result = false;
			return result;
		}

		try {
			// FWに購入情報を送信
			AccountingManager.ResultDeveloperPayload payloadResultPurchase = AccountingManager.startPurchaseReg(reqPurchase, this, mActivity);
			// For any result other than VALID, no server answer is awaited here. A V2 item is
			// consumed directly, and because its flag is already set, its consume callback moves
			// on to the next unsent item.
			if (payloadResultPurchase != AccountingManager.ResultDeveloperPayload.VALID) {
				// 無効なデベロッパーペイロードのため申請しない
				switch (payloadResultPurchase) {
					case INVALID_V2:
						// V2だったので消化してからV3を再申請
						IapSendLogFile.getInstance().write("Purchase V2 item consume");
						Purchasev3.getInstance().reqPurchaseItemConsume(reqPurchase);
						break;
					default:
						// Other invalid payloads start nothing, so false tells a caller that
						// checks it that nothing is pending.
						result = false;
						break;
				}
			}
		} catch (ParseException e) {
			zLog.e(TAG, "startPurchaseReg(purchase) ParseException");
			zLog.e(TAG, "" + e.getStackTrace());
			result = false;
		}
		return result;
	}
}
