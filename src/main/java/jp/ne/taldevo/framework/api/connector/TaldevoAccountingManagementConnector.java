/*
 * Runs one billing-management request against the server and turns its reply into a status, a
 * framework error code, a request-specific error message and, on success, the billing info. The
 * caller builds the connector with a request type, fills the fields that type needs through the
 * setters, and calls execute. start clears earlier results and checks the inherited session and
 * app fields plus the per-type fields. It then either reports an input-parameter error at once or
 * builds and starts a TaldevoAccountingManagement call with this object as its listener. The reply
 * comes back through receiveEvent, checkResponse sets the result fields, and endEvent notifies
 * listeners, who then read the getters.
 */
package jp.ne.taldevo.framework.api.connector;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.ne.taldevo.framework.api.TaldevoAccountingManagement;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.AccountingInfo;

/**
 * 業務：課金管理
 */
public class TaldevoAccountingManagementConnector extends BaseApiManager implements FrameworkError {
	/**
	 * Request inputs; which of them must be non-null depends on requestType, as
	 * checkInputDemandOperation lists.
	 */
	private String terminalId;
	private String ticketId;
	private TaldevoAccountingManagementRightStatus rightStatus;
	private String signedData;
	private String signature;
	private Date purchaseDate;
	private String itemId;
	
	/**
	 * The API call made by the latest start; it reports back to this connector through
	 * receiveEvent.
	 */
	private TaldevoAccountingManagement apicon = null;
	private TaldevoAccountingManagementRequestType requestType;

	/**
	 * Result fields, reset by init at each start and then filled either by start on bad input or
	 * by checkResponse; they are meant to be read once listeners are notified.
	 */
	private TaldevoAccountingManagementConnectorStatus status;
	private TaldevoFrameworkErrorCode errorCode;
	private TaldevoAccountingManagementConnectorErrorMsg errorMsg;
	
	private AccountingInfo accountingInfo;
	
	/**
	 * Pattern for purchaseDate in a registration request: four-digit year, two-digit month and
	 * two-digit day separated by slashes.
	 */
	public static final String DATE_PATTERN = "yyyy/MM/dd";
	/**
	 * リクエスト種別
	 */
	public enum TaldevoAccountingManagementRequestType {
		/**
		 * 保有ステータス照会
		 */
		TaldevoAccountingManagementRequestTypeCheck,
		/**
		 * 店内/道の駅チケット引換
		 */
		TaldevoAccountingManagementRequestTypeUseTicket,
		/**
		 * 店内/道の駅利用開始/終了通知
		 */
		TaldevoAccountingManagementRequestTypeUseStartEnd,
		/**
		 * 課金情報変更受信
		 */
		TaldevoAccountingManagementRequestTypeChange,
		/**
		 * サービス登録
		 */
		TaldevoAccountingManagementRequestTypeReg;
	}
	
	/**
	 * SUCCESS and ERROR are the server's status strings; though private, checkResponse can read
	 * them because Java allows access to private members anywhere inside the same top-level class.
	 */
	public enum TaldevoAccountingManagementConnectorStatus {
		/**
		 * エラー
		 */
		TaldevoAccountingManagementConnectorStatusError,
		/**
		 * 成功
		 */
		TaldevoAccountingManagementConnectorStatusSuccess;
		/**
		 * 成功
		 */
		private static final String SUCCESS = "1";
		/**
		 * エラー
		 */
		private static final String ERROR = "0";
	}
	
	/**
	 * The four private codes are server error codes. checkResponse maps 03 to the certificate
	 * message for registration and 04 to the service-stopped message for ticket exchange, and
	 * every other code to the server message.
	 */
	public enum TaldevoAccountingManagementConnectorErrorMsg {
		/**
		 * 正常
		 */
		TaldevoAccountingManagementConnectorErrorMsgSuccess,
		/**
		 * 保有ステータス照会異常
		 */
		TaldevoAccountingManagementConnectorErrorStatusCheckFailed,
		/**
		 * 画面をタッチし、対応確認
		 */
		TaldevoAccountingManagementConnectorErrorMsgServer,
		/**
		 * 課金情報が間違えている
		 */
		TaldevoAccountingManagementConnectorErrorMsgCertificate,
		/**
		 * 課金サービス利用停止中
		 */
		TaldevoAccountingManagementConnectorErrorMsgService;
		/**
		 * パラメータ異常
		 */
		private static final String ERROR_PARAMETER = "01";
		/**
		 * 内部エラー
		 */
		private static final String ERROR_INTERNAL = "02";
		/**
		 * 証明書が違えている
		 */
		private static final String ERROR_CERTIFICATE = "03";
		/**
		 * 課金サービス利用停止中
		 */
		private static final String ERROR_SERVICE = "04";
		
	}
	
	/**
	 * The request type is fixed for the connector's lifetime; both the input check and the API
	 * setup switch on it.
	 */
	public TaldevoAccountingManagementConnector(final TaldevoAccountingManagementRequestType requestType) {
		this.requestType = requestType;
	}
	
	/**
	 * processの実行
	 * 
	 * 例外処理なし
	 */
	public void execute() {
		start();
	}
	
	/**
	 * 処理開始メソッド
	 * 
	 * @see BaseApiManager
	 */
	@Override
	protected void start() {
		// Clearing results first means a rerun never shows the previous call's billing info or
		// message.
		init();
		// sessionKey, appId, appVer and applicationContext are inherited fields; if any is null,
		// no request is sent and listeners get an input-parameter error with errorMsg left null.
		if (sessionKey != null  && appId != null && appVer != null &&  applicationContext != null) {
			// The check returns true when something is missing, so the request goes out only on
			// false.
			if (!checkInputDemandOperation()) {
				// URLs are loaded before the API object is built, and the listener is added before
				// start so a reply reported during start still reaches this connector.
				TaldevoApiURLManager.loadApiUrls();
				apicon = getInputDemandOperation();
				apicon.addManagerListener(this);
				apicon.start();
			} else {
				status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
				endEvent();
			}
		} else {
			status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}
	}
	
	/**
	 * 初期化処理
	 */
	private void init() {
		accountingInfo = null;
		status = null;
		errorCode = null;
		errorMsg = null;
	}
	
	/**
	 * 入力パラメータチェック
	 * 
	 * @return
	 */
	private boolean checkInputDemandOperation() {
		// Returns true when a field the request type needs is null: Check and Change need
		// terminalId, UseTicket adds ticketId, UseStartEnd adds rightStatus, and Reg adds
		// signedData, signature, purchaseDate and itemId. A null requestType makes the switch
		// throw NullPointerException.
		boolean result = true;
		switch (requestType) {
		case TaldevoAccountingManagementRequestTypeCheck:
			result = (terminalId == null);
			break;
		case TaldevoAccountingManagementRequestTypeUseTicket:
			result = (terminalId == null || ticketId == null);
			break;
		case TaldevoAccountingManagementRequestTypeUseStartEnd:
			result = (terminalId == null || rightStatus == null);
			break;
		case TaldevoAccountingManagementRequestTypeChange:
			result = (terminalId == null);
			break;
		case TaldevoAccountingManagementRequestTypeReg:
			result = (terminalId == null || signedData == null || signature == null || purchaseDate == null || itemId == null);
			break;
		default:
			// Not reached with the five current types; a newly added type would pass this check
			// with no required fields.
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * API終了時の処理
	 */
	private void endEvent() {
		fireReceiveEvent();
	}
	
	/**
	 * リクエストすべきAPIを取得
	 * 
	 * @return TaldevoAccountingManagement
	 */
	private TaldevoAccountingManagement getInputDemandOperation() {
		// Copies only the fields the request type uses into a new API object; other fields set on
		// this connector are not sent.
		TaldevoAccountingManagement api = new TaldevoAccountingManagement(requestType);
		switch (requestType) {
		case TaldevoAccountingManagementRequestTypeCheck:
			api.setTerminalId(terminalId);
			break;
		case TaldevoAccountingManagementRequestTypeUseTicket:
			api.setTerminalId(terminalId);
			api.setTicketId(ticketId);
			break;
		case TaldevoAccountingManagementRequestTypeUseStartEnd:
			api.setTerminalId(terminalId);
			// rightStatus was checked non-null before this point and is sent as the string 1 for
			// start or 0 for end.
			api.setUseStatus(rightStatus.getStrValue());
			break;
		case TaldevoAccountingManagementRequestTypeChange:
			api.setTerminalId(terminalId);
			break;
		case TaldevoAccountingManagementRequestTypeReg:
			api.setTerminalId(terminalId);
			api.setSignedData(signedData);
			api.setSignature(signature);
			api.setItemId(itemId);
			// A new formatter is built per call and formats the date in the JVM's default time
			// zone.
			api.setPurchaseDate(new SimpleDateFormat(DATE_PATTERN).format(purchaseDate));
			break;
		default:
			break;
		}
		return api;
	}
	
	/**
	 * 課金管理APIのレスポンスを受信
	 * 
	 * @param mif
	 */
	@Override
	public void receiveEvent(final ManagerIF mif) {
		// 課金管理のレスポンスを受信
		if (mif instanceof TaldevoAccountingManagement) {
			// Other kinds of ManagerIF events are ignored and do not notify listeners; for a
			// billing reply the result fields are set before listeners are notified.
			checkResponse((TaldevoAccountingManagement) mif);
			endEvent();
		}
	}
	
	/**
	 * 内部内容チェック
	 * 
	 * @param response
	 */
	private void checkResponse(final TaldevoAccountingManagement response) {
		// errorCheck turns the API result code into a framework code; anything but success ends
		// with an error status, a null errorMsg and no billing info.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(response.getApiResultCode());
		
		if (!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
			errorMsg = null;
		} else if (response.getStatus().equals(TaldevoAccountingManagementConnectorStatus.SUCCESS)) {
			status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgSuccess;
			accountingInfo = response.getAccountingInfo();
		} else if (response.getStatus().equals(TaldevoAccountingManagementConnectorStatus.ERROR)) {
			status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			// error処理の内容
			switch (requestType) {
			case TaldevoAccountingManagementRequestTypeCheck:
				errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorStatusCheckFailed;
				break;
			case TaldevoAccountingManagementRequestTypeUseTicket:
				switch (response.getErrorCode()) {
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_PARAMETER:
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_INTERNAL:
				default:
					errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgServer;
					break;
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_SERVICE:
					errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgService;
					break;
				}
				break;
			case TaldevoAccountingManagementRequestTypeUseStartEnd:
				errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgServer;
				break;
			case TaldevoAccountingManagementRequestTypeChange:
				errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgServer;
				break;
			case TaldevoAccountingManagementRequestTypeReg:
				switch (response.getErrorCode()) {
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_CERTIFICATE:
					errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgCertificate;
					break;
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_PARAMETER:
				case TaldevoAccountingManagementConnectorErrorMsg.ERROR_INTERNAL:
				default:
					errorMsg = TaldevoAccountingManagementConnectorErrorMsg.TaldevoAccountingManagementConnectorErrorMsgServer;
					break;
				}
				break;
			// Not reached for the five current request types.
			default:
				status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = null;
				break;
			}
		} else {
			// Any status other than 1 or 0 counts as a server error with no message.
			status = TaldevoAccountingManagementConnectorStatus.TaldevoAccountingManagementConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = null;
		}
	}
	
	public void setTerminalId(final String terminalId) {
		this.terminalId = terminalId;
	}
	
	public void setTicketId(final String ticketId) {
		this.ticketId = ticketId;
	}
	
	public void setRightStatus(final TaldevoAccountingManagementRightStatus rightStatus) {
		this.rightStatus = rightStatus;
	}
	
	public void setSignedData(final String signedData) {
		this.signedData = signedData;
	}
	
	public void setSignature(final String signature) {
		this.signature = signature;
	}
	
	public void setPurchaseDate(final Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}
	
	public void setItemId(final String itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * Getters return what the latest run produced; before a run, or between start and the reply,
	 * they hold null.
	 */
	public TaldevoAccountingManagementConnectorStatus getStatus() {
		return status;
	}
	
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}
	
	public TaldevoAccountingManagementConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	public AccountingInfo getAccountingInfo() {
		return accountingInfo;
	}
	
	/**
	 * 利用ステータス
	 *
	 */
	public enum TaldevoAccountingManagementRightStatus {
		/**
		 * 店内利用終了
		 */
		TaldevoAccountingManagementRightStatusEnd,
		/**
		 * 店内利用開始
		 */
		TaldevoAccountingManagementRightStatusStart;
		
		private static final String START = "1";
		private static final String END = "0";
		
		/**
		 * Maps the constant to the server's use-status string; the trailing null is reached only
		 * if a new constant is added.
		 */
		private String getStrValue() {
			switch (this) {
			case TaldevoAccountingManagementRightStatusEnd:
				return END;
			case TaldevoAccountingManagementRightStatusStart:
				return START;
			}
			return null;
		}
	}
}
