/*
 * Sends one kind of billing request, chosen when the object is built, and keeps the status, error
 * code and AccountingInfo from the reply. start() clears the previous results, picks the URL for
 * the request type, copies the caller's fields into a TaldevoAccountingManagementRequest and runs
 * a TaldevoAccountingManagementTask with this object as its delegate. Only the registration type
 * adds the OS name and version to the request. Replies that arrive while the inherited
 * authentication exchange is still running are ignored, and every other reply ends in
 * fireReceiveEvent.
 */
package jp.ne.taldevo.framework.api;

import android.os.Build;

import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 課金情報の管理
 */
public class TaldevoAccountingManagement extends BaseApiManager implements ApiDelegateIF {
	/** リクエスト種別 */
	private TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation;

	/** ステータス */
	private String status;
	/** エラーコード */
	private String errorCode;
	/** 課金情報 */
	private AccountingInfo accountingInfo = null;

	/** 端末ID */
	private String terminalId;
	/** チケットID */
	private String ticketId;
	/** 使用ステータス */
	private String useStatus;
	/** 認証キー */
	private String signedData;
	/** 署名文字列 */
	private String signature;
	/** 付与日時 */
	private String purchaseDate;
	/** アイテムID */
	private String itemId;

	/**
	 * The request type is fixed for this instance; it decides both the URL and whether OS details
	 * are added.
	 */
	public TaldevoAccountingManagement(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation) {
		this.demandOperation = demandOperation;
	}

	@Override
	public void start() {
		// Clearing first means a failed or skipped call never leaves the previous call's status or
		// AccountingInfo visible.
		init();

		// 認証接続を行う
		setAutoAuthenticate(true);

		// A request type with no case in getUrl produces an empty URL.
		String url = getUrl(demandOperation);

		//リクエストを生成する
		TaldevoAccountingManagementRequest request
			= new TaldevoAccountingManagementRequest(demandOperation);
		request.setUriString(url);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		// Null fields are passed through and later left out of the POST body by the request.
		request.setTerminalId(terminalId);
		request.setTicketId(ticketId);
		request.setUseStatus(useStatus);
		request.setSignedData(signedData);
		request.setSignature(signature);
		request.setPurchaseDate(purchaseDate);
		request.setItemId(itemId);

		this.task = new TaldevoAccountingManagementTask();
		this.task.setDelegate(this);
		// The return value is held until after the switch, so the OS details are set even on the
		// path that stops without sending.
		boolean isNeedAuthorization = setupManager(request);

		//リクエスト毎に違う部分
		switch (demandOperation) {
			// Only registration sends the OS name and the release string from
			// Build.VERSION.RELEASE; every other type sends neither.
			case TaldevoAccountingManagementRequestTypeReg: {
				request.setOsName("Android OS");
				request.setOsVer(Build.VERSION.RELEASE);
				break;
			}
			default:
				break;
		}
		if (!isNeedAuthorization) {
		    // On this path the task is never executed, and listeners see this result code together
		    // with null results.
		    this.apiResultCode = -7;
		    fireReceiveEvent();
		    return;
		}

		this.task.execute(request);
	}

	private void init() {
		status = null;
		errorCode = null;
		accountingInfo = null;
	}

	/**
	 * Maps each of the five handled request types to its own URL; any other value falls through
	 * and returns "".
	 */
	private String getUrl(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation) {
		String url = "";

		switch (demandOperation) {
			case TaldevoAccountingManagementRequestTypeReg: {
				url = TaldevoApiURLManager.getUrlAccountingPurchaseReg();
				break;
			}
			case TaldevoAccountingManagementRequestTypeCheck: {
				url = TaldevoApiURLManager.getUrlAccountingStatusCheck();
				break;
			}
			case TaldevoAccountingManagementRequestTypeUseTicket: {
				url = TaldevoApiURLManager.getUrlAccountingTicketUse();
				break;
			}
			case TaldevoAccountingManagementRequestTypeUseStartEnd: {
				url = TaldevoApiURLManager.getUrlAccountingRight();
				break;
			}
			case TaldevoAccountingManagementRequestTypeChange: {
				url = TaldevoApiURLManager.getUrlAccountingTerminalChange();
				break;
			}
			default:
				break;
		}
		return url;
	}

	/**
	 * 通信完了時のコールバック
	 * @param task 通信タスク
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		// While the inherited authenticateConnecting flag is set, the method returns without
		// copying results or firing the receive event.
		if (authenticateConnecting) {
			return;
		}

		// The values are copied whatever the result code is, so after a failed reply they may be
		// null.
		if (task instanceof TaldevoAccountingManagementTask) {
			TaldevoAccountingManagementResponse response = (TaldevoAccountingManagementResponse) (
				(TaldevoAccountingManagementTask)task).getResponse();

			status = response.getStatus();
			errorCode = response.getErrorCode();
			accountingInfo = response.getAccountingInfo();

		}
		// Fired for every reply that got past the authentication check, including replies from
		// other task types.
		fireReceiveEvent();
	}

	/**
	 * 通信ログを受け取った
	 * @param jsonStr ログ文字列
	 */
	@Override
	public void logReceiveResponse(String jsonStr) {
		// The log string is handed to the base class first and then passed on to listeners.
		super.logReceiveResponse(jsonStr);
		fireLogReceiveEvent(jsonStr);
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Null before the first reply and after a call that produced no parsed body.
	 */
	public String getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public AccountingInfo getAccountingInfo() {
		return accountingInfo;
	}
}
