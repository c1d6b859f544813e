/*
 * Runs the screen for buying or activating one paid option. It sets up Google Play Billing through
 * the Purchasev3 singleton, fills the option layout with product details, checks for an earlier
 * purchase, and then asks the accounting server for the option's status. Billing results come back
 * through onReceivePurchase and the PurchasesUpdatedListener, and server replies come through
 * receiveFramework, which dispatches on the request type. A paid purchase runs in this order:
 * confirmation dialog, product query and billing flow, registration with the server, consumption
 * of the Play purchase, then a start-of-use request. The blocker overlay, the buy button's
 * clickability and errPrevious are shared state that these paths lock and release.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager.AccManDemaOpe;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager.ResultDeveloperPayload;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3;
import jp.ne.taldevo.drivelocator.purchase.Purchasev3ServiceListener;
import jp.ne.taldevo.drivelocator.purchase.layout.OptionLayout;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseData;
import jp.ne.taldevo.drivelocator.purchase.local.PurchaseErrorCtrlData;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.sendlog.SendLogFile;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.bean.TaldevoService.TaldevoServiceAvailableType;
import jp.ne.taldevo.framework.bean.TaldevoTicket;

/**
 * Listens to both the accounting-server connector and the Purchasev3 billing wrapper, so every
 * asynchronous step of the purchase chain re-enters through one of its callbacks.
 */
public class InpConf016Action extends AbstractAction
implements FwConnectListener, Purchasev3ServiceListener {

	private final static String TAG = "InpConf016Action";

	private final static int INIT_COUNT = 0;
	/**
	 * Step codes passed as the res argument of distributeIabError; PURCHASE and CONSUME are the
	 * ones passed, and only CONSUME is treated differently there, leaving the fee-service flag
	 * untouched.
	 */
	private final static int SETUP = 0;
	private final static int QUERY_INVENTORY = 1;
	private final static int PURCHASE = 2;
	private final static int CONSUME = 3;

	private static final int RC_REQUEST = 10001;

	private static boolean foreGround = false;

	/**
	 * A null layout is the marker that the screen has been left: previous() clears it, and each
	 * asynchronous callback returns early when it finds it null.
	 */
	private OptionLayout optionLay = null;
	/**
	 * The ACCOUNTING_SERVICE_ID argument of the fragment, handed to OptionLayout to pick the
	 * option it shows.
	 */
	private String type = null;
	private AbstractFragmentController controller = null;
	private MainActivity activity = null;
	private Context context = null;

	private boolean isOptionManager = false;
	/**
	 * mSku is the product id used to start the billing flow and to match earlier purchases, while
	 * mSkuView is the id looked up for the displayed title, price and description; the two differ
	 * only in purchase debug mode.
	 */
	private String mSku = null;
	private String mSkuView = null;
	private String mItemName = null;

	/**
	 * A Play purchase not yet consumed. It is set when found among earlier purchases or after a
	 * successful billing flow, and cleared only after consumption succeeds, so a leftover one is
	 * registered again on the next buy confirmation.
	 */
	private Purchase mPurchase = null;

	/**
	 * Besides issuing billing calls, its non-null value tells onStart that setup already ran for
	 * this action instance.
	 */
	private BillingClient mBillingClient;

	/**
	 * Non-null while a sequence of ticket-use requests is in flight; chkResTicketUse advances it
	 * on each reply.
	 */
	private requestFWTicketUse requestFWTicketUse = null;
	/**
	 * Progress overlay that blocks input while a billing or server request is pending.
	 */
	public ProgressBlockerLayout blocker;

	/**
	 * Once true, the OK or close of any custom dialog that carries a window code sends the user
	 * back to the previous screen.
	 */
	private boolean errPrevious = false;

	@Override
	public void onStart() {

		zLog.d(TAG, this.getClass().getName() + ":onStart()");

		controller = getController();
		activity = (MainActivity) controller.getActivity();
		context = activity.getApplicationContext();

		// Controller, activity and context are refreshed on every start, but layout building and
		// billing setup run only once, because the billing client is stored after the first setup
		// result.
		if (mBillingClient != null) return;

		// プログレス設定
		blocker = (ProgressBlockerLayout) activity.findViewById(R.id.blocker);
		blocker.setLock(activity.getString(R.string.inp3_in_proc));

		LinearLayout linearLay = (LinearLayout) activity.findViewById(R.id.lbl_option_all);
		// The option content stays hidden until the status check finishes; it is shown later only
		// if errPrevious is still false.
		linearLay.setVisibility(View.INVISIBLE);

		type = controller.getArguments().getString("ACCOUNTING_SERVICE_ID");

		optionLay = new OptionLayout(activity, type);
		optionLay.setButton(R.id.lbl_option_buy_button);

		// In purchase debug mode a fixed product id and item name are used for buying, while
		// mSkuView keeps the layout's id so the displayed details still come from the real
		// product.
		if (!Purchasev3.isPurchaseDebug()) {
			mSku = optionLay.getItemId();
			mSkuView = optionLay.getItemId();
			mItemName = optionLay.getItemName();
		} else {
			mSku = "android.test.purchased";
			mSkuView = optionLay.getItemId();
			mItemName = "testItem";
		}

		// The listener must be registered before setup starts so that the startSetup result
		// reaches this action; billing-flow results go to purchasesUpdatedListener instead.
		Purchasev3.getInstance().setListener(this);
		Purchasev3.getInstance().startPurchaseSetup(activity, purchasesUpdatedListener);

	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		// Releases the billing setup started in onStart.
		Purchasev3.getInstance().disposePurchase();
	}

	@Override
	public void previous() {

		// Clearing the layout before leaving makes any billing or server callback that arrives
		// later return without touching views.
		optionLay = null;
		super.previous();
	}

	@Override
	public void onReceivePurchase(final PurchaseIF purchaseIF) {
		// Billing callbacks may arrive off the main thread, and the handlers update views and show
		// dialogs, so the work is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onReceivePurchaseImpl(purchaseIF);
			}
		});
	}

	public void onReceivePurchaseImpl(PurchaseIF purchaseIF) {

		if (optionLay == null) return;

		// Setup runs as a chain: startSetup requests product info, purchaseItemInfo requests
		// earlier purchases, and purchasedItemInfo starts the server status check; consume results
		// arrive separately after a registration.
		switch (purchaseIF.type) {
			case startSetup :
				// 初期化後の処理
				purchaseSetupFinished(purchaseIF.billingResult);
				break;
			case purchasedItemInfo :
				// アイテム購入済み処理
				getPurchasedItemInfoFinished(purchaseIF.billingResult ,purchaseIF.purchaseMap);
				break;
			case purchaseItemInfo :
				// アイテム情報取得後の処理
				getPurchaseItemInfoFinished(purchaseIF.billingResult ,purchaseIF.productDetailsMap);
				break;
			case purchaseItemConsume :
				// アイテム消費処理
				reqPurchaseItemConsumeFinished(purchaseIF.purchase ,purchaseIF.billingResult);
				break;
			default:
				break;
		}

	}

	// 初期化終了後の処理
	private void purchaseSetupFinished(BillingResult billingResult) {

		// The client is stored before the result is checked, so the guard in onStart is set even
		// when setup fails.
		mBillingClient = Purchasev3.getInstance().getBillingClient();

		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

			zLog.e(TAG, "Problem setting up in-app billing: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

			// GoogleサーバーでDL更新できない場合
			startUpPurchaseError(billingResult);
			return;
		}

		zLog.w(TAG, "Setup successful. Querying inventory.");

		// アイテム情報取得
		Purchasev3.getInstance().getPurchaseItemInfo(mSkuView);

	}

	// アイテム情報取得完了
	public void getPurchaseItemInfoFinished(BillingResult billingResult ,Map<String, ProductDetails> productDetailsMap) {

		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

			zLog.e(TAG, "Problem getBuyItemInfo: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

			// GoogleサーバーでDL更新できない場合
			startUpPurchaseError(billingResult);
			return;
		}

        if( optionLay == null ){
            return;
        }

        // The details map is keyed by product id. A missing entry shows an error dialog and sets
        // errPrevious, yet the layout is still built and the chain still goes on to the
        // purchased-item query.
        ProductDetails productDetails = productDetailsMap.get(mSkuView);
        if(productDetails != null){

            String title = productDetails.getTitle();
            optionLay.setTitle(title);

			// 価格を取得
			String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            optionLay.setPrice(price);

            String des = productDetails.getDescription();
            optionLay.setDescription(des);

        }else{
            getController().showDialog("PURCHASE_OPTION_CONFIRM_ERR");
            errPrevious = true;
        }

        optionLay.setBuyItemLayout();

		IapSendLogFile.getInstance().write("Purchase Option Start");

		// 購入済みアイテム情報を取得
		Purchasev3.getInstance().getPurchasedItemInfo();

	}

	// 購入済みアイテム情報取得完了
	private void getPurchasedItemInfoFinished(BillingResult billingResult, Map<String, Purchase> purchaseMap) {

		zLog.d(TAG, "購入済みアイテムの取得完了");

		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

			zLog.d(TAG, "購入済みアイテムの取得失敗");

			// GoogleサーバでDL更新できない場合
			startUpPurchaseError(billingResult);
			return;
		}

		zLog.d(TAG, "購入済みアイテムの取得成功");

		// Matched by mSku rather than mSkuView, so in debug mode the fixed test product is the one
		// looked for.
		Purchase purchase = purchaseMap.get(mSku);
		if(purchase != null) {

			IapSendLogFile.getInstance().write("Purchased Item Info Response - mSku:" + mSku + ", Purchase:" + purchase.toString());

			// 商品を購入済み
			zLog.d(TAG, "商品を購入済み");
			// Keeping the found purchase makes the next buy confirmation register it with the
			// server before any new billing flow is started.
			mPurchase = purchase;

		} else {
			IapSendLogFile.getInstance().write("Purchased Item Info Response - mSku:" + mSku + ", Purchase: null");
		}

		// The server status check runs whether or not an earlier purchase was found.
		startAccountingStatuCheck();
	}

	// GoogleサーバからDL情報取得失敗
	private void startUpPurchaseError(BillingResult billingResult) {

		int responseCode = billingResult.getResponseCode();
		// Billing unavailable, developer error and general error share one dialog; every other
		// failure code, for example SERVICE_UNAVAILABLE, gets the INP_MSGD-033 dialog.
		if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
				|| responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR
				|| responseCode == BillingClient.BillingResponseCode.ERROR) {

			getController().showDialog("PURCHASE_BILLING_UNAVAILABLE");

		} else  {
			getController().showDialog("INP_MSGD-033");
		}

		IapSendLogFile.getInstance().sendLog(SendLogFile.LogType.IAP_ERROR);

		// Setting errPrevious means dismissing the dialog shown above returns to the previous
		// screen.
		errPrevious = true;

	}

	// サーバにオプションの状態確認
	private void startAccountingStatuCheck() {

		// 購入処理経過を初期化
		feeServiceLock(false);

        // The fee-service flag is cleared and saved first, so the check below starts with no
        // purchase marked as in progress.
        if( optionLay == null ) return;

		// With the debug preference set, the status comes from AccountingManager.getResDebugData
		// and no server request is sent, so the layout, the lock and the content visibility are
		// handled here instead of in receiveFramework.
		if( PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG") ) {
			// デバッグ用のオプション状態を設定

			InpLocalData inpLocal = InpLocalData.getInstance();
			AccountingInfo accountingInfo = AccountingManager.getResDebugData();
			InpLocalData.getInstance().setAccountingInfo(accountingInfo);
			inpLocal.setaccountingInfoGetResult(true);

			optionLay.setLayout();
			blocker.clearLock();

			LinearLayout linearLay = (LinearLayout) activity.findViewById(R.id.lbl_option_all);
			if(!errPrevious) {
				if( (linearLay != null) && (linearLay.getVisibility() != View.VISIBLE) ) {
					linearLay.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// オプション状態取得(フレームワークのインターナビ契約管理コネクタAPI)
		AccountingManager inapp = new AccountingManager(AccManDemaOpe.getDemaOpe(AccManDemaOpe.statusCheck));
		FwConnectManager.startManager(inapp, this);

	}

	@Override
	public void receiveFramework(FwConnectIF res) {

        if( optionLay == null ) return;

		if ( res instanceof AccountingManager == true) {

			AccountingManager accountingManager = (AccountingManager)res;

			TaldevoAccountingManagementRequestType demandOperation = accountingManager.getDemandOperation();
			zLog.d(TAG, "demandOperation = " + demandOperation);

			switch(demandOperation) {
			case TaldevoAccountingManagementRequestTypeCheck:			// ステータスチェック
				chkResStatusCheck(accountingManager);
				break;
			case TaldevoAccountingManagementRequestTypeReg:			// 購入
				chkResPurchaceReg(accountingManager);
				// A registration reply returns before the common unlock below, because
				// chkResPurchaceReg manages the lock and button itself and may send further
				// requests.
				return;
			case TaldevoAccountingManagementRequestTypeChange:		// 端末変更
				chkResTerminalChange(accountingManager);
				break;
			case TaldevoAccountingManagementRequestTypeUseTicket:		// チケット消込
				// When chkResTicketUse returns false, the next ticket request is already in
				// flight, so the lock stays on.
				if(true != chkResTicketUse(accountingManager)) return;
				break;

			case TaldevoAccountingManagementRequestTypeUseStartEnd:	// 使用状態反映
				chkResStartEnd(accountingManager);
				break;
			default:
			break;
			}
		}

		// All other replies, and any result that is not an AccountingManager, release the lock and
		// reveal the content unless an error set errPrevious.
		blocker.clearLock();

		LinearLayout linearLay = (LinearLayout) activity.findViewById(R.id.lbl_option_all);
		if( !errPrevious && (linearLay != null) && (linearLay.getVisibility() != View.VISIBLE) ) {
			linearLay.setVisibility(View.VISIBLE);
		}

	}

	private void chkResStatusCheck(AccountingManager accountingManager) {

		// チケット情報をまとめて取得
		if ( accountingManager.getStatus() == TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {

			AccountingInfo accountingInfo = null;
			accountingInfo = accountingManager.getAccountingInfo();

			// 取得した会計管理情報のログ出力
			AccountingManager.outLogAccountingInfo(accountingInfo);

			// The received info is stored and flushed before the server message check, so it is
			// saved even when the server sends a message.
			InpLocalData.getInstance().setAccountingInfo(accountingInfo);
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(context);

			// サーバーからログインメッセージが来た場合
			if(true == receiveAccountingManagementErrMsg(accountingManager)) {
				// A message from the server counts as an error: the layout is left as it was and
				// closing the dialog returns to the previous screen.
				errPrevious = true;
                return;
            }

			optionLay.setLayout();

		} else {

			receiveAccountingManagementErrMsg(accountingManager);
			errPrevious = true;

		}

	}

	/**
	 * Returns false only when requestNext has just sent another ticket request, telling
	 * receiveFramework to keep the lock; in every other case it refreshes the layout and returns
	 * true.
	 */
	private boolean chkResTicketUse(AccountingManager accountingManager) {

		// チケットを消費
		if ( accountingManager.getStatus() == TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {

			// サーバーからの情報受信/エラーの場合
			boolean isErr = false;
			isErr = receiveAccountingManagementErrMsg(accountingManager);
			if(false == isErr) {

				List<TaldevoService> serviceList = null;
				serviceList = accountingManager.getAccountingInfo().getServices();

				TaldevoService taldevoService = null;
				// Picks the service entry for this option from the returned list; if it is not
				// available because another terminal is using it, INP_MSGD-011 is shown, and its
				// OK starts a terminal change.
				taldevoService = optionLay.getTaegetOptionService(serviceList);
				if( !(taldevoService.getServiceAvailableType().equals(TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes)) ) {

					if(taldevoService.getReason() != null) {
						switch(taldevoService.getReason() ) {
							case TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged:
								// 他端末でバックグラウンドとして使用中
								getController().showDialog("INP_MSGD-011");
								isErr = true;
								break;
							default:
								break;
						}
					}

				}

			}

			// Without an error the info is saved before the next ticket is tried. For example,
			// with three matching ids, requestStart sends index 0, the first two replies send
			// indexes 1 and 2, and the third reply falls through to the success dialog.
			if(false == isErr) {
				AccountingInfo accountinginfo = accountingManager.getAccountingInfo();
				InpLocalData.getInstance().setAccountingInfo(accountinginfo);
				InpLocalData.getInstance().setaccountingInfoGetResult(true);
				InpLocalData.getInstance().flush(context);
				if( requestFWTicketUse.requestNext(this) ) {
					return false;
				}
				requestFWTicketUse = null;
				// The success dialog depends on whether the option was already purchased: a first
				// use or an extension.
				if(optionLay.getPurchasedFlg() != true) {
					getController().showDialog("PURCHASE_TICKET_USE_SUCCESS");
				} else {
					getController().showDialog("PURCHASE_TICKET_EXTEND_SUCCESS");
				}
			}

		}else {

			// サーバーからのエラー受信
			receiveAccountingManagementErrMsg(accountingManager);

		}

		optionLay.setLayout();
		return true;
	}

	@Override
	public void onViewClick(View v) {

		// The buy and free-use buttons only open confirmation dialogs; the actual work starts from
		// onCustomDialogOkClick when the user presses OK.
		switch (v.getId()) {
		case R.id.lbl_option_buy_button:
			// 購入ボタン押下時
			IapSendLogFile.getInstance().write("Purchase button tapped");
			zLog.d(TAG, "click buy_button");
			getController().showDialog("PURCHASE_OPTION_BUY_START_INFO");
			break;
		case R.id.free_use_button:
			// 無料使用チケットボタン押下時
			zLog.d(TAG, "click free_use_button");
            if(optionLay.getPurchasedFlg() != true) {
				getController().showDialog("PURCHASE_TICKET_USE");
			} else {
				getController().showDialog("PURCHASE_TICKET_EXTEND");
			}
			break;
		case R.id.lbl_option_attention_button:
            // 端末変更ボタン押下時
			zLog.d(TAG, "click get_button");
			getController().showDialog("PURCHASE_CHANGE_DEVICE_ALERT");
			break;
		default:
			super.onViewClick(v);
			break;
		}
	}

	private void checkBuyButton() {

		// Button clickability acts as a re-entry guard: while a purchase is being started the
		// button is made unclickable, so a second call returns here.
		if(!optionLay.getBuyButton().isClickable()) return;

		blocker.setLock(activity.getString(R.string.inp3_in_proc));
		optionLay.getBuyButton().setClickable(false);

		zLog.w(TAG, "buying: " + mItemName + " sku: " + mSku);

		// A kick number of 1 means a paid purchase through Play billing; any other value takes the
		// free-ticket path.
		int kickProcNo = optionLay.getKickProcNo();

		// サービス契約ボタン系からの購入
		if(kickProcNo == 1) {

			PurchaseData purchaseData = PurchaseData.getInstance();
			// The in-app counter is reset and saved before each paid purchase attempt.
			purchaseData.setInAppCount(INIT_COUNT);
			purchaseData.flush(context);

			// インターネット接続の有無チェック
			boolean contentFlag = isConnected(context);
			// With no connected network the attempt stops before any billing call, and the lock
			// and button are released so the user can retry.
			if (contentFlag == false) {
				// インターネットに接続されていない場合は、INP_MSGD-032と表示
				zLog.e(TAG, "購入ボタン押下時にネットワーク未接続 エラーにて処理中断");
				getController().showDialog("INP_MSGD-032");

				// 購入ボタン押下不可解除
				blocker.clearLock();
				optionLay.getBuyButton().setClickable(true);
				return;
			}

			startBuyProccess();

		} else {
			IapSendLogFile.getInstance().write("Purchase checkFree");
			IapSendLogFile.getInstance().sendLog( SendLogFile.LogType.IAP_SUCCESS);
			// 初回無料の処理
			checkFree();

			// The ticket path does not wait for server replies here; the lock is cleared and the
			// button re-enabled as soon as checkFree returns.
			blocker.clearLock();
			optionLay.getBuyButton().setClickable(true);
		}

	}

	/**
	 * Marks a paid purchase as in progress, queries the details of mSku as an in-app product, and
	 * launches the billing flow with the first result; the outcome arrives in
	 * purchasesUpdatedListener.
	 */
	private void startBuyProccess() {

		zLog.w(TAG, "startBuyProccess START");

		// 購入処理経過を初期化
		feeServiceLock(true);

		try {

			IapSendLogFile.getInstance().write("Purchase request sku:" + mSku);

			ImmutableList<QueryProductDetailsParams.Product> queryProduct = ImmutableList.of(
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(mSku)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());

			QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
					.setProductList(queryProduct)
					.build();

			mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
				@Override
				public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
					// The response list may be null or empty even when the code is OK; that case
					// is routed to the same PURCHASE error path as a failed query.
					if (productDetailsList != null && productDetailsList.size() > 0) {
						zLog.d(TAG, "startBuyProccess:onSkuDetailsResponse " + productDetailsList.get(0).toString());
					}
					if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

						if (productDetailsList != null && productDetailsList.size() > 0) {
							ImmutableList<BillingFlowParams.ProductDetailsParams> buyProduct = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
									.setProductDetails(productDetailsList.get(0))
									.build());

							BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
									.setProductDetailsParamsList(buyProduct)
									.build();

							// 購入フローを実行
							mBillingClient.launchBillingFlow(activity, billingFlowParams);

						} else {
							zLog.e(TAG, "onSkuDetailsResponse: Found null or empty SkuDetails. ");

							// その他エラー
							distributeIabError(billingResult, PURCHASE);
						}
					} else {
						zLog.e(TAG, "Error purchasing: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

						// その他エラー
						distributeIabError(billingResult, PURCHASE);
					}
				}
			});

		} catch(Exception e) {
			// Exceptions thrown while building or sending the query are only logged here.
			zLog.e(TAG, e.getStackTrace().toString());
		}
		zLog.w(TAG, "startBuyProccess END");
	}

	/**
	 * Delegates registration to AccountingManager with this action as listener, so the server
	 * reply comes back to receiveFramework; the result says whether the purchase payload was
	 * VALID, INVALID or INVALID_V2.
	 */
	public ResultDeveloperPayload startPurchaseReg(Purchase purchase) throws ParseException {
		return AccountingManager.startPurchaseReg(purchase, this, activity);
	}

	// 購入チケット登録結果チェック
	public void chkResPurchaceReg(AccountingManager accountingManager) {

		zLog.w("chkResPurchaceReg START");

		IapSendLogFile.getInstance().write("Purchase register response status:" + accountingManager.getStatus());

		// On success the returned info is stored and flushed and the layout refreshed before the
		// server message check, so the local state reflects the registration even when a message
		// follows.
		if (accountingManager.getStatus() ==
				TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {

			List<TaldevoService> serviceList = null;
			serviceList = accountingManager.getAccountingInfo().getServices();

			// 受信した情報を反映
			InpLocalData.getInstance().setAccountingInfo(accountingManager.getAccountingInfo());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(context);

			optionLay.setLayout();

			boolean isErr = false;
			// サーバーからの情報受信/エラーの場合
			isErr = receiveAccountingManagementErrMsg(accountingManager);
			// サーバーエラーの場合は以降処理をしない
			if( true == isErr ) {

				// A server message after registration unlocks the buy button and sends the error
				// log; mPurchase is kept, so the next buy confirmation registers it again.
				IapSendLogFile.getInstance().write("Purchase register response msg:" + accountingManager.getErrorMsg());
				IapSendLogFile.getInstance().sendLog( SendLogFile.LogType.IAP_ERROR);
				zLog.w("InpConf016Action", "chkResPurchaceReg ⑫");

				// 購入ボタン押下不可解除
				blocker.clearLock();
				optionLay.getBuyButton().setClickable(true);

				blocker.clearLock();
				optionLay.setLayout();

			}else {

				// The purchase error state kept for the current mode is cleared and saved.
				if (optionLay.isNaviMode()) {

					zLog.w("InpConf016Action", "chkResPurchaceReg ①");
					// 購入成功時には、購入時のエラー保持状態を初期状態へ
					PurchaseErrorCtrlData.getInstance().setNavigationError(false);
					PurchaseErrorCtrlData.getInstance().setNaviParam(null);

				} else {

					zLog.w("InpConf016Action", "chkResPurchaceReg ②");
					// 購入成功時には、購入時のエラー保持状態を初期状態へ
					PurchaseErrorCtrlData.getInstance().setVicsError(false);
					PurchaseErrorCtrlData.getInstance().setVicsParam(null);

				}

				zLog.w("InpConf016Action", "chkResPurchaceReg ③");
				// Services are matched by mode: id "1" in navi mode clears the navigation error,
				// id "2" in VICS mode clears the VICS error.
				for (TaldevoService taldevo : serviceList) {
					if (optionLay.isNaviMode() && taldevo.getServiceId().equals("1")) {

						// 購入成功時には、購入時のエラー保持状態を初期状態へ
						PurchaseErrorCtrlData.getInstance().setNavigationError(false);
						PurchaseErrorCtrlData.getInstance().setNaviParam(null);
						continue;

					} else if (optionLay.isVicsMode() && taldevo.getServiceId().equals("2")) {

						// 購入成功時には、購入時のエラー保持状態を初期状態へ
						PurchaseErrorCtrlData.getInstance().setVicsError(false);
						PurchaseErrorCtrlData.getInstance().setVicsParam(null);

					}
				}

				PurchaseErrorCtrlData.getInstance().flush(context);
				// The next step removes the unknown-result record kept for this product and the
				// current login id, if there is one.
				zLog.w("InpConf016Action", "chkResPurchaceReg ④");

				// 購入中のオプションとアカウントの状態を保持している場合のみ削除
				PurchaseErrorCtrlData.getInstance().getCheckoutResultUnknownError().remove(
						PurchaseErrorCtrlData.getInstance().getResultUnknownErrorData(mSku, InpLocalData.getInstance().getLoginId()));
				zLog.w("InpConf016Action", "chkResPurchaceReg ⑤");

				PurchaseErrorCtrlData.getInstance().flush(context);


				zLog.w("InpConf016Action", "chkResPurchaceReg ⑥");
				// Consumption is requested only after the server accepted the registration; its
				// result arrives as purchaseItemConsume and ends in
				// reqPurchaseItemConsumeFinished.
				Purchasev3.getInstance().reqPurchaseItemConsume(mPurchase);


				// When either service "1" or "2" is available, a start-of-use request follows; its
				// reply in chkResStartEnd shows the purchase success dialog. When neither is
				// available, this path shows no success dialog.
				if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")
						|| InpLocalDataControl.getInstance().getAccountingServiceAvailable("2") ) {

					zLog.w("InpConf016Action", "chkResPurchaceReg ⑪");
					// 使用中
					AccountingManager accMan = new AccountingManager(TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
					accMan.setUseStatus(TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusStart);
					FwConnectManager.startManager(accMan, this);

				}

			}
		} else {
			// A failed registration releases the lock and button, shows the server message,
			// refreshes the layout and sends the error log; mPurchase is kept for a later retry.
			zLog.w("InpConf016Action", "異常終了ルート");
			zLog.w("InpConf016Action", "chkResPurchaceReg ⑦");

			// 購入ボタン押下不可解除
			blocker.clearLock();
			optionLay.getBuyButton().setClickable(true);

			blocker.clearLock();

			// サーバーからの情報受信/エラーの場合
			receiveAccountingManagementErrMsg(accountingManager);
			optionLay.setLayout();

			IapSendLogFile.getInstance().write("Purchase register response error code:" + accountingManager.getErrorCode());
			IapSendLogFile.getInstance().write("Purchase register response msg:" + accountingManager.getErrorMsg());
			IapSendLogFile.getInstance().write("Purchase register status error");
			IapSendLogFile.getInstance().sendLog( SendLogFile.LogType.IAP_ERROR);
		}

		zLog.w("InpConf016Action", "chkResPurchaceReg ⑩");

		zLog.w("chkResPurchaceReg END");

	}

	// 購入アイテム消費結果チェック
	private void reqPurchaseItemConsumeFinished(Purchase purchase, BillingResult billingResult ) {

		int result = billingResult.getResponseCode();
		String debugMessage = billingResult.getDebugMessage();
		zLog.w(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result + " " + debugMessage);

		// A failed consumption keeps mPurchase, so a later buy confirmation will register it again
		// before anything else.
		if (result != BillingClient.BillingResponseCode.OK) {
			// 消費失敗時
			zLog.w(TAG, "Consumption finished failure.");

			// エラー処理
			distributeIabError(billingResult, CONSUME);

			// 購入ボタン押下不可解除
			blocker.clearLock();
			optionLay.getBuyButton().setClickable(true);

			blocker.clearLock();
			optionLay.setLayout();
			return;
		}

		// 購入ボタン押下不可解除
		blocker.clearLock();
		optionLay.getBuyButton().setClickable(true);

		blocker.clearLock();
		// 購入処理が終了
		InpLocalData.getInstance().setFeeService(false);
		mPurchase = null;

		optionLay.setLayout();
		zLog.w(TAG, "End consumption flow.");
	}

	// Googleエラー処理
	private void distributeIabError(BillingResult billingResult, int res) {
		// エラーコードを分配
		int result = billingResult.getResponseCode();
		String debugMessage = billingResult.getDebugMessage();

		zLog.w(TAG, "distributeIabError START result:" + result + " " + debugMessage + " , res:" + res);
		if (result != BillingClient.BillingResponseCode.OK) {

			// For CONSUME the fee-service flag is left as it was; failures at the other steps
			// clear it.
			if(res != CONSUME) {
				zLog.w(TAG, "購入処理中解除");
				InpLocalData.getInstance().setFeeService(false);
			}

			// 購入ﾎﾞﾀﾝの表示制御解除
			if (!optionLay.getBuyButton().isClickable()){
				// 購入ボタン押下不可解除
				blocker.clearLock();
				optionLay.getBuyButton().setClickable(true);
			}

			// A user cancel only clears the lock through showDialogService(1); any other code
			// shows the purchase error dialog.
			if (result == BillingClient.BillingResponseCode.USER_CANCELED){

				zLog.e(TAG, "Error purchasing User Canceled: " + debugMessage);
				// ユーザーによるキャンセル
				showDialogService(1);

			} else {

				zLog.e(TAG, "Error purchasing Bad Response: " + debugMessage);

				int errorType = 0;
				// errorType 0 minus 9 gives -9, the value showDialogService matches to show
				// PURCHASE_OPTION_BUY_ERR.
				showDialogService(errorType - 9);

			}

		}
		zLog.w(TAG, "distributeIabError END");
	}

	// 初回無料の処理
	private void checkFree() {

		blocker.setLock(activity.getString(R.string.inp3_in_proc));

		// Tickets are read from the accounting info stored by an earlier status check, not fetched
		// again.
		AccountingInfo inAccountingInfo = InpLocalData.getInstance().getAccountingInfo();
		List<TaldevoTicket> taldevoTicket = inAccountingInfo.getTickets();
		requestFWTicketUse = new requestFWTicketUse(taldevoTicket);

		// requestStart returns false when no ticket matches the current mode; then nothing is sent
		// and the lock is released at once.
		if( true == requestFWTicketUse.requestStart(this) ) {//チケットを消費
		}else {
			requestFWTicketUse = null;
			blocker.clearLock();
		}

	}

	// ダイアログ出力処理
	public void showDialogService(int errorType) {

		// Only 1 (user cancel, lock cleared without a dialog) and -9 (error dialog, then unlock)
		// do anything; any other value is ignored.
		if(errorType == 1) {

			zLog.w(TAG, "ユーザーによるキャンセル時のダイアログ表示 START");

			blocker.clearLock();

			zLog.w(TAG, "ユーザーによるキャンセル時のダイアログ表示 END");
		} else if(errorType == -9) {
			zLog.w(TAG, "その他エラーによるGoogleサーバ接続失敗時のダイアログ表示 START");
			getController().showDialog("PURCHASE_OPTION_BUY_ERR");
			blocker.clearLock();
			zLog.w(TAG, "その他エラーによるGoogleサーバ接続失敗時のダイアログ表示 END");
		}

	}

	// 端末変更申請
	private void startTerminalChange() {

		// The terminal-change request is sent; its reply is handled in chkResTerminalChange
		// through receiveFramework.
		blocker.setLock(activity.getString(R.string.inp3_in_proc));
		AccountingManager inapp = new AccountingManager(AccManDemaOpe.getDemaOpe(AccManDemaOpe.terminalChange));
		FwConnectManager.startManager(inapp, this);

	}

	// 端末変更結果チェック
	private void chkResTerminalChange(AccountingManager accountingManager) {

		// チケット情報をまとめて取得
		if ( accountingManager.getStatus() == TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {

			// The stored info and layout are updated before the message check; the success dialog
			// is shown only when the server sent no message.
			InpLocalData.getInstance().setAccountingInfo(accountingManager.getAccountingInfo());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(context);

			// 端末変更後の表示変更
			optionLay.setLayout();

			// サーバーエラーの場合
			// サーバーからログインメッセージが来た場合
			if(true == receiveAccountingManagementErrMsg(accountingManager)) return;

			getController().showDialog("PURCHASE_CHANGE_DEVICE_SUCCESS");

		}else {
			// サーバーエラーの場合
			receiveAccountingManagementErrMsg(accountingManager);
		}

	}

    /**
     * Collects the ids of tickets that belong to the current option mode and uses them one at a
     * time, sending the next request only after the previous reply.
     */
    private class requestFWTicketUse {
		private List<String> requestTicketIdList = new ArrayList<String>();
		/**
		 * Index of the ticket whose request is in flight; requestStart resets it to 0 and
		 * requestNext moves it forward.
		 */
		private int requestTicketListCnt = 0;

		/**
		 * A ticket is kept when its service id is "1" in navi mode or "2" in VICS mode; all others
		 * are skipped.
		 */
		requestFWTicketUse(List<TaldevoTicket> taldevoTicket) {

			for( TaldevoTicket ticketData: taldevoTicket ) {

				if( optionLay.isNaviMode() && ticketData.getServiceId().equals("1")) {
					requestTicketIdList.add(ticketData.getTicketId());
				}else if( optionLay.isVicsMode() && ticketData.getServiceId().equals("2")) {
					requestTicketIdList.add(ticketData.getTicketId());
				}

			}

		}

		public boolean requestStart(FwConnectListener callback) {

			if( requestTicketIdList.size() > 0 ) {
				requestTicketListCnt = 0;
		    	String ticketId = requestTicketIdList.get(requestTicketListCnt);
				requestFWTicketUse(callback,ticketId);
				return true;
			}
			return false;
		}

		public boolean requestNext(FwConnectListener callback) {
			int tickSize = requestTicketIdList.size();

			// The pre-increment moves past the ticket just answered: with two ids, the first reply
			// raises the index to 1 and sends it, and the second raises it to 2, which is not
			// below 2, so false is returned.
			if( ++requestTicketListCnt < tickSize ) {
		    	String ticketId = requestTicketIdList.get(requestTicketListCnt);
				requestFWTicketUse(callback,ticketId);
				return true;
			}
			return false;
		}

		/**
		 * Each request carries one ticket id and reports its reply to the given listener, which
		 * here is the action itself.
		 */
		private void requestFWTicketUse(FwConnectListener callback,String ticketId) {
			AccountingManager accMan = new AccountingManager(AccManDemaOpe.getDemaOpe(AccManDemaOpe.ticketUse));
			accMan.setTicketId(ticketId);
			FwConnectManager.startManager(accMan, callback);
		}

	}

	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network it returns false.
	 */
	public static boolean isConnected(Context context) {

		boolean flag = true;

		// 接続状態の取得
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm.getActiveNetworkInfo() != null){
			flag = cm.getActiveNetworkInfo().isConnected();
		} else {
			flag = false;
		}

		return flag;

	}

	/**
	 * The flag is flushed immediately, so the in-progress state is saved at once rather than on a
	 * later flush.
	 */
	private void feeServiceLock(boolean value) {
		InpLocalData.getInstance().setFeeService(value);
		InpLocalData.getInstance().flush(context);
	}

	@Override
	public void onCustomDialogOkClick(Bundle args)
	{
		String window_code = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (window_code == null) return;

		switch (window_code) {
			case "PURCHASE_OPTION_BUY_START_INFO":

				// 購入途中で違う購入ダイアログからapp内購入を実施している場合で
				// 前の購入アイテムが残っている場合
				if( mPurchase != null) {
					// With a leftover purchase, VALID means a registration was sent and the lock
					// set, with no new flow; INVALID_V2 consumes it and shows an error; INVALID or
					// a ParseException falls through to a new purchase via checkBuyButton.
					try {
						ResultDeveloperPayload resultDeveloperPayload = startPurchaseReg(mPurchase);
						if( resultDeveloperPayload == ResultDeveloperPayload.VALID ) {
							// ひとまずロック
							blocker.setLock(activity.getString(R.string.inp3_in_proc));
							break;
						} else if( resultDeveloperPayload == ResultDeveloperPayload.INVALID_V2) {
							// V2Tokenチェックエラーの場合
							IapSendLogFile.getInstance().write("Purchase V2 item consume");
							Purchasev3.getInstance().reqPurchaseItemConsume(mPurchase);
							getController().showDialog("PURCHASE_OPTION_BUY_ERR");
							break;
						}
					} catch (ParseException e) {
						zLog.e(TAG, "startPurchaseReg(purchase) ParseException");
						zLog.e(TAG, "" + e.getStackTrace());
					}
				}

				checkBuyButton();
				break;
			case "PURCHASE_TICKET_USE":
				checkFree();
				break;
			case "PURCHASE_TICKET_EXTEND":
				checkFree();
				break;
			// Both the other-terminal warning and the device-change alert lead to the same
			// terminal-change request.
			case "INP_MSGD-011" :
			case "PURCHASE_CHANGE_DEVICE_ALERT":
				startTerminalChange();
				break;
			// Success dialogs need no action on OK.
			case "PURCHASE_OPTION_BUY_SUCCESS" :
			case "PURCHASE_TICKET_EXTEND_SUCCESS" :
			case "PURCHASE_TICKET_USE_SUCCESS" :
			case "PURCHASE_CHANGE_DEVICE_SUCCESS" :
				break;
			default:
				super.onCustomDialogOkClick(args);
		}

		// After any window code has been handled, an earlier error sends the user back; a null
		// window code returns earlier, before this check.
		if(errPrevious) super.previous();
	}

	@Override
	public void onCustomDialogCloseClick(Bundle args){
		String window_code = args.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (window_code == null) return;
		// Closing the listed confirmation or success dialogs cancels without further action; other
		// codes go to the base class.
		switch (window_code) {
			case "PURCHASE_OPTION_BUY_START_INFO":
			case "PURCHASE_TICKET_USE":
			case "PURCHASE_TICKET_EXTEND":
			case "PURCHASE_CHANGE_DEVICE_ALERT":
			case "PURCHASE_OPTION_BUY_SUCCESS" :
			case "PURCHASE_TICKET_EXTEND_SUCCESS" :
			case "PURCHASE_TICKET_USE_SUCCESS" :
			case "PURCHASE_CHANGE_DEVICE_SUCCESS" :
				break;
			default:
				super.onCustomDialogCloseClick(args);
		}

		if(errPrevious) super.previous();
	}

	// 使用状態反映アクセス結果チェック
	private void chkResStartEnd(AccountingManager accountingManager) {
		// チケット情報をまとめて取得
		if ( accountingManager.getStatus() == TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess) {

			// On success the stored info is saved before the message check, and the purchase
			// success dialog appears only when the server sent no message.
			InpLocalData.getInstance().setAccountingInfo(accountingManager.getAccountingInfo());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			InpLocalData.getInstance().flush(context);

			// サーバーからの情報受信/エラーの場合
			// サーバーエラーの場合は以降処理をしない
			if( true == receiveAccountingManagementErrMsg(accountingManager) ) {
			}else {
				getController().showDialog("PURCHASE_OPTION_BUY_SUCCESS");
			}

		}else {
			// サーバーエラーの場合
			receiveAccountingManagementErrMsg(accountingManager);
		}
	}

	/**
	 * Receives the outcome of launchBillingFlow started in startBuyProccess.
	 */
	private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

			zLog.d(TAG, "onPurchasesUpdated START");

			int responseCode = billingResult.getResponseCode();
			String debugMessage = billingResult.getDebugMessage();

			Purchase purchase = null;

			if (purchases != null && purchases.size() > 0) {

				// Only the first purchase in the list is used.
				purchase = purchases.get(0);

				zLog.d(TAG, "Purchase finished: " + responseCode + " " + debugMessage + ", purchase: " + purchase);

				IapSendLogFile.getInstance().write("Purchase response response:" + responseCode + " result:" + billingResult.toString());

				String purchaseStr = null;

				if (purchase != null) {
					purchaseStr = purchase.toString();
					IapSendLogFile.getInstance().write("Purchase response Info:" + purchaseStr);
				} else {
					IapSendLogFile.getInstance().write("Purchase response Info: Purchase null");
				}

			}else {

				zLog.d(TAG, "Purchase finished: " + responseCode + ", debugMessage:" + debugMessage);
				IapSendLogFile.getInstance().write("Purchase response Info: purchases null");

			}

			// The log entries above are written even after the screen is left; everything below
			// needs the layout.
			if(optionLay == null) return;

			if (responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {

				zLog.w(TAG, "Purchase successful.");

				// The purchase is stored before registration so that consumption, or a retry on
				// the next confirmation, can use it.
				mPurchase = purchase;

				try {
					ResultDeveloperPayload resultDeveloperPayload = startPurchaseReg(purchase);

					// VALID waits for the registration reply in receiveFramework; INVALID shows an
					// error and unlocks; INVALID_V2 consumes the purchase without registering it.
					switch (resultDeveloperPayload) {
						case VALID :
							break;
						case INVALID :
							// エラーダイアログ表示
							getController().showDialog("PURCHASE_OPTION_BUY_ERR");

							// 購入ボタン押下不可解除
							blocker.clearLock();
							optionLay.getBuyButton().setClickable(true);
							blocker.clearLock();
							break;
						case INVALID_V2:
							IapSendLogFile.getInstance().write("Purchase V2 item consume");
							Purchasev3.getInstance().reqPurchaseItemConsume(mPurchase);
							break;
					}

				} catch (ParseException e) {
					zLog.e(TAG, "startPurchaseReg(purchase) ParseException");
					zLog.e(TAG, "" + e.getStackTrace());
				}

				zLog.w(TAG, "mPurchaseFinishedListener END");

			} else {

				// Any non-OK code, or OK with no purchase, lands here. For OK with no purchase,
				// distributeIabError does nothing, since the code is OK, but the lock and button
				// are still released below.
				zLog.e(TAG, "Error purchasing: " + billingResult.getDebugMessage());
				// エラー処理
				distributeIabError(billingResult, PURCHASE);

				// 購入ボタン押下不可解除
				blocker.clearLock();
				optionLay.getBuyButton().setClickable(true);
				blocker.clearLock();

				IapSendLogFile.getInstance().write("Purchase error");
				IapSendLogFile.getInstance().sendLog( SendLogFile.LogType.IAP_ERROR);

			}

		}
	};

}
