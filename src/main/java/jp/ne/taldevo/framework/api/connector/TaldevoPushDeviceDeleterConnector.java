/*
 * Asks the server to remove one push device token and reports the outcome as a status, an error
 * code and an error message. The caller sets the token and the inherited session and app values,
 * calls execute, and reads the getters once this connector fires its receive event. start either
 * ends at once with an input-parameter error or starts a TaldevoPushDeviceDel with this connector
 * as its listener. That request's callback goes through receiveEvent and checkResponse before the
 * event is passed on.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoPushDeviceDel;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * TaldevoPushDeviceDeleterConnectorクラス
 */
public class TaldevoPushDeviceDeleterConnector extends BaseApiManager implements FrameworkError{

	/**
	 * ConnectorのEnum
	 */
	public enum TaldevoPushDeviceDeleterConnectorStatus {
		/** 成功 **/
		TaldevoPushDeviceDeleterConnectorStatusSuccess,
		/** 失敗 **/
		TaldevoPushDeviceDeleterConnectorStatusError;
		
		/** エラー */
		private static final String ERROR = "0";
		/** 成功 */
		private static final String SUCCESS = "1";
	};
	/** ApiManagerの宣言 */
	private TaldevoPushDeviceDel pushDeviceDel;
	/** Connector status */
	private TaldevoPushDeviceDeleterConnectorStatus status;
	/** レスポンスのエラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** レスポンスのエラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;
	/** デバイストークン*/
	private String deviceToken;


	/**
	 * コンストラクタ
	 */
	public TaldevoPushDeviceDeleterConnector() {
		// The getters return null until a run has ended.
		status = null;
		errorCode = null;
		errorMsg = null;
		pushDeviceDel = null;
	}
	
	/**
	 * execute処理
	 */
	public void execute(){
		
		start();
	}
	
	@Override
	protected void start() {
		// Only presence is checked. On this path errorMsg is not set, so getErrorMsg returns null
		// on a first run, or whatever an earlier run left.
		if(sessionKey == null
				|| appId == null
				|| appVer == null
				|| applicationContext == null
				|| deviceToken == null){
			
			status = TaldevoPushDeviceDeleterConnectorStatus.TaldevoPushDeviceDeleterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		} else {
			TaldevoApiURLManager.loadApiUrls();
			
			pushDeviceDel = new TaldevoPushDeviceDel(deviceToken);
			pushDeviceDel.addManagerListener(this);
			// The listener is added before start, so a result raised inside start is not lost.
			pushDeviceDel.start();
		}
		
	}

	/**
	 * 終了イベント
	 */
	private void endEvent(){
		
		fireReceiveEvent();	
	}
	
	@Override
	public void receiveEvent(ManagerIF manager) {

		// Callbacks from other managers are ignored and fire no end event.
		if(manager instanceof TaldevoPushDeviceDel){
			checkResponse((TaldevoPushDeviceDel) manager);
			endEvent();
		}
		
	}
	/**
	 * レスポンスの処理部分
	 * @param ipdd TaldevoPushDeviceDelクラス
	 */
	private void checkResponse(TaldevoPushDeviceDel ipdd) {
		// A non-success mapped code ends the check with that code, an Error status and the generic
		// server message.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(ipdd.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoPushDeviceDeleterConnectorStatus.TaldevoPushDeviceDeleterConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Status "1" is success and "0" is a server error. Any other value sets nothing more:
		// errorCode stays at the success code from errorCheck, while status and errorMsg keep what
		// they held before, which is null on a first run.
		if(ipdd.getStatus().equals(TaldevoPushDeviceDeleterConnectorStatus.SUCCESS)){
			status = TaldevoPushDeviceDeleterConnectorStatus.TaldevoPushDeviceDeleterConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
		} else if(ipdd.getStatus().equals(TaldevoPushDeviceDeleterConnectorStatus.ERROR)){
			status = TaldevoPushDeviceDeleterConnectorStatus.TaldevoPushDeviceDeleterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
		
	}
	
	/**
	 * 抹消するデバイストークンをセットする
	 * @param deviceToken デバイストークン
	 */
	public void setDeviceToken(String deviceToken){
		// Read by start; a null token fails the input check.
		this.deviceToken = deviceToken;
	}


	/**
	 * @return status
	 */
	public TaldevoPushDeviceDeleterConnectorStatus getStatus() {
		return status;
	}


	/**
	 * @return errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}


	/**
	 * @return errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
}
