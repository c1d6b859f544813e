/*
 * Wraps the accounting-management connector: a caller builds an AccountingManager for one request
 * type, sets the inputs that type needs, then starts it, and execute copies the terminal ID plus
 * the type-specific inputs into the connector and runs it. The connector reports back through
 * receiveEvent, which copies status, error code, error message and accounting info into fields;
 * the getters return null for these until that happens. startPurchaseReg builds and starts a
 * purchase-registration request from a Google Play Purchase, handing the caller's listener to
 * FwConnectManager.startManager. Static helpers compare an expiry date with the current calendar,
 * build canned accounting data chosen by a stored preference, and log an AccountingInfo.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.sendlog.IapSendLogFile;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorErrorMsg;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;
import jp.ne.taldevo.framework.bean.TaldevoService.TaldevoServiceAvailableType;
import jp.ne.taldevo.framework.bean.TaldevoTicket;
import jp.ne.taldevo.framework.bean.TaldevoTicketTotal;

/**
 *
 * 概要
 *   TaldeVo Framework起動モジュール(アカウンティングApi)関連クラス<br>
 *　 間接的にAPIをキックするManagerクラスです<br>
 *    API：アカウンティング(アカウンティング管理)<br>
 *
 */
public class AccountingManager extends FwConnectManager {

	/** TAG */
	private static final String TAG = "AccountingManager";

	/** アカウンティング要求動作 */
	public enum AccManDemaOpe {
		/** 状態チェック */
		statusCheck,		// 状態チェック
		/** チケット利用 */
		ticketUse,			// チケット利用
		/** 権利利用開始/停止 */
		right,				// 権利利用開始/停止
		/**
		 * Maps to the Change request type in getDemaOpe; for that type execute sends only the
		 * terminal ID.
		 */
		terminalChange,		// 機種変更
		/** 権利課金 */
		purchaseReg;		// 権利課金

		/**
		 * 要求動作をFrameworkの要求種別に変換する
		 *
		 * @param ope 要求動作
		 * @return Frameworkの要求種別
		 */
		public static TaldevoAccountingManagementRequestType getDemaOpe(AccManDemaOpe ope) {
			// Each of the five constants has its own case, so the default branch is reached by
			// none of them.
			switch (ope) {
			case statusCheck:
				return TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeCheck;
			case ticketUse:
				return TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseTicket;
			case right:
				return TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd;
			case terminalChange:
				return TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeChange;
			case purchaseReg:
				return TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeReg;
			default:
				return null;
			}
		}
	}

	/** リクエスト種別 */
	public enum reqType {
		/** オプション：ナビ */
		NAVI_OPTION,
		/** オプション：VICS */
		VICS_OPTION
	}

	/** 権利課金レスポンス */
	public enum ResultDeveloperPayload {
		/** 有効な権利 */
		VALID,
		/** 不正な権利 */
		INVALID,
		/**
		 * No code here produces or checks this constant; startPurchaseReg only returns VALID.
		 */
		INVALID_V2,

	}

	/** PreferenceModelキー(Key:権利課金デバッグ) */
	private static final String PREFERENCE_MODEL_KEY_APP_LICENSER_DEBUG = "APP_LICENSE_DEBUG";

	/** 番号0 */
	private static final int LENGTH_0 = 0;

//	<リクエスト定義>-----------------------------------------------------------
	/**	端末ID */
	private String terminalId;

	/** 操作 */
	private TaldevoAccountingManagementRequestType demandOperation;

	/** チケットID */
	private String ticketId;

	/** オプション : 利用開始/停止 */
	private TaldevoAccountingManagementRightStatus useStatus;

	/** 署名 */
	private String signature;

	/** 課金データ */
	private String signedData;

	/** 課金日時 */
	private Date purchaseDate;

	/** オプション商品ID */
	private String itemId;

	/**	リクエスト種別 */
	private reqType reqType = null;


//	<レスポンス定義>-----------------------------------------------------------
	/** 状態 */
	private TaldevoAccountingManagementConnectorStatus status = null;

	/** エラーコード */
	private TaldevoFrameworkErrorCode errorCode = null;

	/** エラーメッセージ */
	private TaldevoAccountingManagementConnectorErrorMsg errorMsg = null;

	/** アカウンティング情報 */
	private AccountingInfo accountingInfo = null;

	/** アカウンティング管理 */
	TaldevoAccountingManagementConnector connector;

	/**
	 *
	 * コンストラクタ
	 *
	 * @param _demandOperation
	 *   要求動作
	 *
	 */
	public AccountingManager(
			TaldevoAccountingManagementRequestType _demandOperation) {
		super();
		zLog.d(TAG, "AccountingManager");

		// Kept so execute can choose which inputs to copy into the connector for this request
		// type.
		demandOperation = _demandOperation;

		// baseApiManager and connector are two separate instances built with the same request
		// type; execute configures and runs only connector.
		baseApiManager = new TaldevoAccountingManagementConnector(
				_demandOperation);
		connector = new TaldevoAccountingManagementConnector(
				_demandOperation);
	}

	/**
	 *
	 * Api呼び出し
	 *
	 */
	@Override
	public void execute() {
	    // Runs the base-class step before any request data is set on the connector.
	    super.execute();

	    // 端末ID
	    terminalId = InpLocalData.getInstance().getTerminalId();
	    // The terminal ID is read from local data on every call, so it reflects the current stored
	    // value rather than one captured at construction.
	    connector.setTerminalId(terminalId);						// 端末ID

	    // リクエスト毎にセットする値を変える
		switch (demandOperation) {
		// Only the Use-Ticket, Use-Start/End and Reg types get extra inputs; a ticket ID set on a
		// manager of another type is logged below but never sent.
		case TaldevoAccountingManagementRequestTypeUseTicket:
			connector.setTicketId(ticketId);						// ChangeTicket：チケットID
			break;

		case TaldevoAccountingManagementRequestTypeUseStartEnd:
			connector.setRightStatus(useStatus);					// 利用/停止
			break;

		// Purchase registration needs all four inputs; startPurchaseReg sets them before starting
		// the manager.
		case TaldevoAccountingManagementRequestTypeReg:
			connector.setSignedData(signedData);					// 課金データ
			connector.setSignature(signature);						// 署名
			connector.setPurchaseDate(purchaseDate);				// 購入日時
			connector.setItemId(itemId);							// オプション商品ID
			break;

		// Check and Change requests send nothing beyond the terminal ID.
		default:
			break;
		}

		// ***** ********* *****
		// アカウンティング　ログ出力
		// ***** ********* *****
		zLog.d(TAG, " Input Value");
		zLog.d(TAG, "   demandOperation = " + demandOperation);
		zLog.d(TAG, "   terminalId      = " + terminalId);
		zLog.d(TAG, "   ticketId        = " + ticketId);

		zLog.d(TAG, "   useStatus       = " + useStatus);

		zLog.d(TAG, "   signedData      = " + signedData);
		zLog.d(TAG, "   signature       = " + signature);
		zLog.d(TAG, "   purchaseDate    = " + purchaseDate);

		zLog.d(TAG, "   itemId          = " + itemId);

		zLog.d(TAG, " Listener set");
	    // The listener must be registered before execute on the connector, or its response would
	    // not reach receiveEvent.
	    connector.addManagerListener(this);

	    zLog.d(TAG, " execute");
		connector.execute();
	}

	/**
	 *
	 * Api応答受信(override)
	 *
	 * @param manager
	 *   Managerインスタンス
	 *
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "receiveEvent");
		// Runs the base-class handling first, then stores results only when the sender is the
		// accounting connector.
		super.receiveEvent(manager);

		if (manager instanceof TaldevoAccountingManagementConnector) {
			setRes((TaldevoAccountingManagementConnector) manager);
		}
		// Called whether or not the results were stored, so the fields may still hold null or the
		// values from an earlier response.
		sendReceiveFramework();
	}

	/**
	 *
	 * Api応答受信
	 *
	 * @param msg
	 *   メッセージ
	 *
	 */
    @Override
	public void logReceiveEvent(String msg) {
    	// Connector log messages go to the IAP send-log file rather than to zLog.
    	IapSendLogFile.getInstance().write(msg);
    }


	/**
	 *
	 * レスポンス格納
	 *
	 * @param manager
	 *   Managerインスタンス
	 *
	 */
	private void setRes(TaldevoAccountingManagementConnector manager) {
		zLog.d(TAG, "connector.getStatus()    = " + manager.getStatus());
		zLog.d(TAG, "connector.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg()  = " + manager.getErrorMsg());

		// Overwrites all four result fields from the same response, so the getters stay consistent
		// with each other.
		status = manager.getStatus();					// 状態
		errorCode = manager.getErrorCode();				// エラーコード
		errorMsg = manager.getErrorMsg();				// エラーメッセージ
		accountingInfo = manager.getAccountingInfo();	// アカウンディング情報

	}

	/**
	 *
	 * 有効期限チェック
	 *
	 * @param availableDate
	 *   有効期限
	 *
	 * @return availableFlag
	 *   有効期限内フラグ<br>
	 *     true：有効期限内
	 *     false：有効期限内外
	 *
	 */
	public static boolean chkOverAvailableDate(Date availableDate) {

		// 有効期限(Date→Calendar)
		Calendar calAvailable = Calendar.getInstance();
		// availableDate must be non-null; setTime dereferences it.
		calAvailable.setTime(availableDate);

		// 有効期限の時分秒を０クリア(時分秒の設定が異なる場合、アウトになったりと面倒なので)
		calAvailable.clear(Calendar.HOUR);
		// The hour, minute and second fields of the expiry are cleared before the comparison, and
		// milliseconds are left as they are.
		calAvailable.clear(Calendar.MINUTE);
		calAvailable.clear(Calendar.SECOND);
		zLog.d(TAG, "calAvailable = " + calAvailable);

		// 現在日時(の日を０設定)
		Calendar calNow = Calendar.getInstance();
		// With a lenient calendar, day 0 resolves to the last day of the previous month at the
		// current time, so an expiry only needs to be after that moment; a mid-month "now" moves
		// back to the final day of the month before.
		calNow.set(Calendar.DATE, LENGTH_0);
		zLog.d(TAG, "calNow = " + calNow);

		// 有効か(有効期限が0時/時点より未来日になっているか)
		boolean availableFlag = calAvailable.after(calNow);

		// True only when the adjusted expiry is strictly after the adjusted current time; equal
		// instants give false.
		return availableFlag;
	}

    /**
     * setter
     */
    /** setTicketId チケットID */
    public void setTicketId(String _ticketId) {
    	// Sent only when the request type is Use-Ticket.
    	ticketId = _ticketId;
    }

    /** 利用開始/停止 */
    public void setUseStatus(
    		TaldevoAccountingManagementRightStatus _useStatus) {
    	// Sent only when the request type is Use-Start/End.
    	useStatus = _useStatus;
    }

    public void setSignedData(String _signedData) {
    	// Signed data, signature, purchase date and item ID are sent only for the Reg request
    	// type.
    	signedData = _signedData;
    }

    public void setSignature(String _signature) {
    	signature = _signature;
    }

    public void setPurchaseDate(Date _purchaseDate) {
    	purchaseDate = _purchaseDate;
    }

    public void setItemId(String _itemId) {
    	itemId = _itemId;
    }

    /**
     * Stored and returned by getReqType, but execute does not send it to the connector.
     */
    public void setReqType(reqType _reqType) {
    	reqType = _reqType;
    }

    /**
     * getter
     */
    /** 状態コード(API処理結果)  */
    public TaldevoAccountingManagementConnectorStatus getStatus() {
    	// Null until receiveEvent has stored a connector response.
    	return status;
    }

    /** エラーコード */
    @Override
    public TaldevoFrameworkErrorCode getErrorCode() {
    	// Returns this class's own errorCode field, which is set only in setRes.
    	return errorCode;
    }

    /** エラーメッセージ */
    public TaldevoAccountingManagementConnectorErrorMsg getErrorMsg() {
    	return errorMsg;
    }

    /** アカウンティング情報 */
    public AccountingInfo getAccountingInfo() {
    	// Null until a response arrives, and also whenever the connector itself returns null.
    	return accountingInfo;
    }

    /** 要求動作 */
    public TaldevoAccountingManagementRequestType getDemandOperation() {
    	return demandOperation;
    }

    /** リクエスト種別（オプション） */
    public reqType getReqType() {
    	return reqType;
    }

    /* 権利課金用start ************************************************************************** */
    /**
     * オプション課金登録処理<br>
     *
     * @param purchase
     *            Google Play 決済処理の結果。(Google Play InApp Billing API により取得したオブジェクト)<br>
     * @param listener アカウンティングレスポンスリスナ
     * @param activity
     *            認証処理を実行している Activity インスタンス。
     *
     * @return 課金登録処理結果
     * @throws ParseException 日時パースエラー
     */
    public static ResultDeveloperPayload startPurchaseReg(Purchase purchase,
    		FwConnectListener listener, Activity activity)
			throws ParseException {
    	// The result of the registration comes back through the listener; this method returns
    	// before it arrives.
    	zLog.w(TAG, "doAddInAppBillingInfo START");

    	// パラメータのログ出力
    	if (purchase != null) {
    		// The null check covers only this log line; the steps below call methods on purchase
    		// directly.
    		IapSendLogFile.getInstance().write("Purchase register request Info:"
    				+ purchase.toString());
    	}
    	else {
    		IapSendLogFile.getInstance()
    		.write("Purchase register request Info: Purchase null");
		}

		// 購入時刻をDate型に変換する。フォーマット：yyyyMMddHHmmssの形式(Date ⇒ String ⇒ Date(ミリ秒切り捨て))
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Formatting to whole seconds and parsing back drops the milliseconds, so a purchase time
		// ending in 789 ms becomes the same second with 0 ms; both formatters use the default time
		// zone, so the second is preserved.
		String purchaseTimeDate = sdf.format(purchase.getPurchaseTime());

		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date purchaseTime = null;
		try {
			// On a ParseException the error is only logged and purchaseTime stays null, which is
			// then passed on as the purchase date.
			purchaseTime = sdf2.parse(purchaseTimeDate);
		} catch (ParseException e) {
			zLog.e(TAG, "ParseException error");
			zLog.e(TAG, "e.getStackTrace() = " + e.getStackTrace());
		}

		// Google 商品ID(リスト（だけど最初の一つを取得）)
		String itemId = purchase.getSkus().get(0);

		// 署名付き課金データ及び署名
		String signedData = purchase.getOriginalJson();
		// The original JSON and its signature are forwarded unchanged for registration; only the
		// first SKU of the purchase is used as the item ID.
		String signature = purchase.getSignature();

		// パラメータログ
		zLog.w(TAG, "PurchaseOptionRegister Param オプション購入日時   :" + purchaseTimeDate);
		zLog.w(TAG, "PurchaseOptionRegister Param オプション製品ID     :" + itemId);
		zLog.w(TAG, "PurchaseOptionRegister Param オプション購入データ :" + signedData);
		zLog.w(TAG, "PurchaseOptionRegister Param オプション署名       :" + signature);

		// Manager定義生成
		AccountingManager manager = new AccountingManager(
				AccManDemaOpe.getDemaOpe(AccManDemaOpe.purchaseReg));

		// INパラメータセット
		manager.setSignedData(signedData); 			// 課金データ
		// These setters fill exactly the fields that execute copies into the connector for the Reg
		// request type.
		manager.setSignature(signature);			// 署名
		manager.setPurchaseDate(purchaseTime);		// 購入日時
		manager.setItemId(itemId);					// オプション商品ID

		// Records the parsed purchase date and item ID in the IAP log before the request starts.
		IapSendLogFile.getInstance().write("Purchase register request purchaseDate:" + purchaseTime
				+ " ItemId: " + itemId);

		// TaldeVo Framework　Api呼び出し
		FwConnectManager.startManager(manager, listener);
		// The registration has only been started here, so VALID is returned whatever the later
		// outcome.
		zLog.w(TAG, "doAddInAppBillingInfo END");

		// 登録結果に関わらずVALIDを返す
		return ResultDeveloperPayload.VALID;
	}

	/**
	 * 【権利課金】Framework到達用デバッグデータ取得
	 *
	 * @return デバッグデータ(accountingInfo)
	 *
	 * 設定可能なパターンは以下のとおり<br>
	 * 設定値  利用可能とするサービスID<br>
	 *    1 ：   "1"のみ利用可<br>
	 *    2 ：   "2"のみ利用可<br>
	 *    3 ：   "1"、"2"両方利用可<br>
	 * それ以外 ：   両方利用不可
	 */
	public static AccountingInfo getResDebugData() {

		// テスト
        String inputFormula = "yyyyMMdd HH:mm:ss";
		// Used only to parse the fixed start and expiry strings below.
		SimpleDateFormat sdf = new SimpleDateFormat(inputFormula);
		Date tmpStartDate = null;
		Date tmpAvailableDate = null;

		// The preference value selects which services are available: 1 enables service "1", 2
		// enables service "2", 3 enables both, and any other value enables neither.
		try {
			// 設定値
			int debugFlag = PreferenceModel.sharedManager().readIntegerData(PREFERENCE_MODEL_KEY_APP_LICENSER_DEBUG);

			// TaldevoService *****************************************************
			List<TaldevoService> serviceList = new ArrayList<TaldevoService>();
			TaldevoService service = new TaldevoService();
			service.setServiceId("1");
	        // For example, a flag of 2 fails this test, so service "1" is marked not available.
	        if ((debugFlag == 1) || (debugFlag == 3) ) {
	        	service.setServiceAvailableType(TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes);
			} else {
				service.setServiceAvailableType(TaldevoServiceAvailableType.AccountingServiceInfoAvailableNo);
			}
	        // The start and expiry dates are fixed, so they do not follow the current date.
	        tmpStartDate = sdf.parse("20151111 11:11:11");
	        tmpAvailableDate = sdf.parse("20161111 11:11:11");
	        service.setStartDate(tmpStartDate);
	        service.setAvailableDate(tmpAvailableDate);
	        service.setReason(null);
	        serviceList.add(service);

	        service = new TaldevoService();
	        service.setServiceId("2");
	        // A flag of 2 or 3 marks service "2" available.
	        if ((debugFlag == 2) || (debugFlag == 3) ) {
	        	service.setServiceAvailableType(TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes);
			} else {
				service.setServiceAvailableType(TaldevoServiceAvailableType.AccountingServiceInfoAvailableNo);
			}
	        tmpStartDate = sdf.parse("20151223 12:12:12");
	        tmpAvailableDate = sdf.parse("20161223 12:12:12");
	        service.setStartDate(tmpStartDate);
	        service.setAvailableDate(tmpAvailableDate);
	        service.setReason(null);
	        serviceList.add(service);

	        // TaldevoTicket ***************************************************
	        List<TaldevoTicket> ticketList = new ArrayList<TaldevoTicket>();
			// Two fixed tickets and two ticket totals are built regardless of the flag; only
			// service availability depends on it.
			TaldevoTicket ticket = new TaldevoTicket();
			ticket.setTicketId("1");
			ticket.setServiceId("1");
			ticket.setItemId("an_1");
			ticket.setMonth("1");
			ticketList.add(ticket);

			ticket = new TaldevoTicket();
			ticket.setTicketId("2");
			ticket.setServiceId("2");
			ticket.setItemId("an_2");
			ticket.setMonth("0");
			ticketList.add(ticket);

			// TaldevoTicketTotal *****************************************************
			List<TaldevoTicketTotal> ticketTotalList = new ArrayList<TaldevoTicketTotal>();
			// Ticket totals use the same service IDs and month values as the tickets above.
			TaldevoTicketTotal ticketTotal = new TaldevoTicketTotal();

			ticketTotal.setServiceId("1");
			ticketTotal.setMonth("1");
			ticketTotalList.add(ticketTotal);

			ticketTotal = new TaldevoTicketTotal();
			ticketTotal.setServiceId("2");
			ticketTotal.setMonth("0");
			ticketTotalList.add(ticketTotal);

			// 結果 *****************************************************************
			AccountingInfo ai = new AccountingInfo();
			// The three lists are attached to a new AccountingInfo that is returned in place of a
			// server response.
			ai.setServices(serviceList);
			ai.setTickets(ticketList);
			ai.setTicketTotals(ticketTotalList);

			return ai;
		} catch (ParseException e) {
			// Only the fixed date strings can throw here; on failure the error is logged and null
			// is returned.
			zLog.e("ParseException e.getMessage() = " + e.getMessage());
		}
		// Callers must handle null, which is returned only after a parse failure.
		return null;
	}

	/* 権利課金用end ************************************************************************** */


	/**
	 * 【権利課金】ステータスログ用メソット
	 *
	 * @param accountingInfo アカウンティング情報
	 */
	public static void outLogAccountingInfo(AccountingInfo accountingInfo) {

		// サービス情報取得
		List<TaldevoService> serviceList = accountingInfo.getServices();
		// チケット情報取得
		List<TaldevoTicket> ticketList = accountingInfo.getTickets();
		// チケット残数取得
		List<TaldevoTicketTotal> ticketTotalList = accountingInfo.getTicketTotals();

		// サービス情報
        if ((serviceList != null) && (serviceList.size() != LENGTH_0)) {
        	// accountingInfo itself must be non-null; a null or empty list only skips that section
        	// of the log.
        	zLog.d(TAG, "---serviceList---");
        	zLog.d(TAG, "serviceList.size() = " + serviceList.size());

            // サービス数分処理
	        for(TaldevoService service:serviceList) {
	            zLog.d(TAG, "service.getServiceId() = " + service.getServiceId());
	            zLog.d(TAG, "service.getAvailable() = " + service.getServiceAvailableType());
	            zLog.d(TAG, "service.getStartDate() = " + service.getStartDate());
	            zLog.d(TAG, "service.getAvailableDate() = " + service.getAvailableDate());
	            zLog.d(TAG, "service.getReason() = " + service.getReason());
	        }
        }

        // チケット情報
        if ((ticketList != null) && (ticketList.size() != LENGTH_0)) {
        	// Each ticket logs ticket ID, service ID, item ID and month in that order, under the
        	// labels written in these lines.
        	zLog.d(TAG, "---ticketList---");
        	zLog.d(TAG, "ticketList.size() = " + ticketList.size());

	        // チケット数分処理
	        for(TaldevoTicket ticket:ticketList) {
	            zLog.d(TAG, "service.getServiceId() = " + ticket.getTicketId());
	            zLog.d(TAG, "service.getAvailable() = " + ticket.getServiceId());
	            zLog.d(TAG, "service.getStartDate() = " + ticket.getItemId());
	            zLog.d(TAG, "service.getAvailableDate() = " + ticket.getMonth());
	        }
        }

        // チケット残数
        if ((ticketTotalList != null) && (ticketTotalList.size() != LENGTH_0)) {
        	// Each ticket total logs its service ID and month.
        	zLog.d(TAG, "---ticketTotalList---");
        	zLog.d(TAG, "ticketTotalList.size() = " + ticketTotalList.size());

	        // チケット残数分処理
	        for(TaldevoTicketTotal ticketTotal:ticketTotalList) {
	            zLog.d(TAG, "service.getServiceId() = " + ticketTotal.getServiceId());
	            zLog.d(TAG, "service.getAvailable() = " + ticketTotal.getMonth());
	        }
        }

	}

}
