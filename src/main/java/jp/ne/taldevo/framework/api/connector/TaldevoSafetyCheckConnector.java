/*
 * Checks that the session and app fields are set, then runs a SafetyContactObtain and turns its
 * result into status, errorCode, errorMsg and, for OK-type statuses, the returned safety data.
 * Control runs from execute to start, which either fires the receive event at once with an input
 * error or starts the obtain. The obtain then calls back receiveEvent, which runs checkResponse
 * and fires this connector's own event. The getters hold meaningful values only after that event.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.SafetyContactObtain;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;

public class TaldevoSafetyCheckConnector extends BaseApiManager implements FrameworkError {

	private TaldevoSafetyCheckConnectorStatus status;
	private TaldevoFrameworkErrorCode errorCode;
	private TaldevoFrameworkErrorMsg errorMsg;

	/**
	 * Safety data kept only for OK, OK_EQ and OK_TW; NG, EMPTY and OTHER leave it as it was.
	 */
	private TaldevoSafetyConfig safetyCheckStatus;

	/**
	 * Outcome reported to callers. The private literal constants are the status strings from the
	 * safety data and serve as case labels in checkResponse.
	 */
	public enum TaldevoSafetyCheckConnectorStatus{
		TaldevoSafetyCheckConnectorStatusError,
		TaldevoSafetyCheckConnectorStatusOk,
		TaldevoSafetyCheckConnectorStatusOkEq,
		TaldevoSafetyCheckConnectorStatusOkTw,
		TaldevoSafetyCheckConnectorStatusEmpty,
		TaldevoSafetyCheckConnectorStatusOther;

		private static final String STATUS_NG = "NG";
		private static final String STATUS_OK = "OK";
		private static final String STATUS_EMPTY = "EMPTY";
		private static final String STATUS_OK_EQ = "OK_EQ";
		private static final String STATUS_OK_TW = "OK_TW";
		private static final String STATUS_OTHER = "OTHER";
	}

	private SafetyContactObtain safetyContactObtain = null;

	public TaldevoSafetyCheckConnector(){
		super();
	}

	public void execute() {
		start();
	}

	@Override
	protected void start() {

		// Only the base-class session and app fields are required; there is no condition object to
		// validate here.
		if(sessionKey == null || appId == null || appVer == null || applicationContext == null){
			status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		} else  {
			// API URLs are loaded before SafetyContactObtain is created and started.
			TaldevoApiURLManager.loadApiUrls();

			safetyContactObtain = new SafetyContactObtain();
			safetyContactObtain.addManagerListener(this);
			safetyContactObtain.start();
		}
	}

	/**
	 * Only SafetyContactObtain events are handled; any other ManagerIF source is ignored.
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {

		if(mif instanceof SafetyContactObtain){
			checkResponse((SafetyContactObtain) mif);
			endEvent();
		}
	}

	private void checkResponse(SafetyContactObtain safetyContactObtain){
		// A failing API result code gives status Error, the mapped error code and the server
		// message, and the safety data is not read.
		TaldevoFrameworkErrorCode apiErrorCode = TaldevoConnectorErrorCodeCheck.errorCheck(safetyContactObtain.getApiResultCode());
		this.errorCode = apiErrorCode;
		if(!apiErrorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusError;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}

		// Missing safety data, or safety data with a null status, counts as a server error and
		// carries the internet message rather than the server one.
		if(safetyContactObtain.getSafetyData() == null || safetyContactObtain.getSafetyData().getStatus() == null){
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgInternet;
			return;
		}
		// A status string that matches no case leaves status and errorMsg unchanged, while
		// errorCode keeps the success value set above.
		switch(safetyContactObtain.getSafetyData().getStatus()){

		// "NG" is the only status string that maps to an error.
		case TaldevoSafetyCheckConnectorStatus.STATUS_NG:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			break;

		case TaldevoSafetyCheckConnectorStatus.STATUS_OK:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOk;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			safetyCheckStatus = safetyContactObtain.getSafetyData();
			break;

		// EMPTY and OTHER count as success but do not store the safety data.
		case TaldevoSafetyCheckConnectorStatus.STATUS_EMPTY:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusEmpty;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;

		case TaldevoSafetyCheckConnectorStatus.STATUS_OK_EQ:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOkEq;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			safetyCheckStatus = safetyContactObtain.getSafetyData();
			break;

		case TaldevoSafetyCheckConnectorStatus.STATUS_OK_TW:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOkTw;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			safetyCheckStatus = safetyContactObtain.getSafetyData();
			break;

		case TaldevoSafetyCheckConnectorStatus.STATUS_OTHER:
			this.status = TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOther;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;
		}
	}

	/**
	 * Notifies this connector's own listeners. Both the input-error path in start and receiveEvent
	 * end here.
	 */
	private void endEvent(){
		this.fireReceiveEvent();
	}

	public TaldevoSafetyCheckConnectorStatus getStatus(){
		return this.status;
	}

	public TaldevoFrameworkErrorCode getErrorCode(){
		return this.errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return this.errorMsg;
	}

	/**
	 * Null until an OK, OK_EQ or OK_TW response has arrived.
	 */
	public TaldevoSafetyConfig getSafetyCheckStatus(){
		return this.safetyCheckStatus;
	}

}
