/*
 * Builds the POST body for the billing requests from whichever fields the caller set. Each of the
 * seven keys is sent only when its value is non-null, so a request with nothing set posts an empty
 * map. The parameters are encoded as EUC-JP and attached only when the method type is POST.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * The manager fills this object field by field through the setters before the task runs it.
 */
public class TaldevoAccountingManagementRequest extends CertificationHttpRequest {
	//パラメータのキー
	private static final String KEY_TERMINAL_ID = "terminal_id";
	/**
	 * The key strings must match the names the billing server expects; they differ in style from
	 * the upper-case keys of the traffic regulation request.
	 */
	private static final String KEY_TICKET_ID = "ticket_id";
	private static final String KEY_USE_STATUS = "use_status";
	private static final String KEY_SIGNED_DATA = "signed_data";
	private static final String KEY_SIGNATURE = "signature";
	private static final String KEY_PURCHASE_DATE = "purchase_date";
	private static final String KEY_ITEM_ID = "item_id";

	/** リクエスト種別 */
	private TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation;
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
	 * The request type is stored together with the parameters.
	 */
	public TaldevoAccountingManagementRequest(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType demandOperation) {
		this.demandOperation = demandOperation;
	}

	@Override
	public HttpRequestClient getRequest() {
		this.removeAllHeader();
		Map<String, String> parameter = new HashMap<String, String>();

		// Every key is optional; which ones a given request type needs is left to the caller.
		if (terminalId != null) {
			parameter.put(KEY_TERMINAL_ID, terminalId);
		}
		if (ticketId != null) {
			parameter.put(KEY_TICKET_ID, ticketId);
		}
		if (useStatus != null) {
			parameter.put(KEY_USE_STATUS, useStatus);
		}
		if (signedData != null) {
			parameter.put(KEY_SIGNED_DATA, signedData);
		}
		if (signature != null) {
			parameter.put(KEY_SIGNATURE, signature);
		}
		if (purchaseDate != null) {
			parameter.put(KEY_PURCHASE_DATE, purchaseDate);
		}
		if (itemId != null) {
			parameter.put(KEY_ITEM_ID, itemId);
		}

		// Headers are cleared before the base client is built, and the map is attached only after
		// that.
		HttpRequestClient httpRequestClient = super.getRequest();

		if (methodType == MethodType.POST) {
			// This request is encoded as EUC-JP, while the traffic regulation request uses UTF-8.
			httpRequestClient.setPostEncode("EUC-JP");
			httpRequestClient.setPostParams(parameter);
		}
		return httpRequestClient;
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

}
