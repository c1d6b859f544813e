/*
 * Fetches the user's home information through a TaldevoUserHomeObtainer and exposes the outcome
 * through getters. start checks the four inherited connection fields, then creates the obtainer,
 * registers this connector as its listener and starts it; if a field is missing it fires the event
 * at once with an input error. receiveEvent passes the obtainer's reply to checkResponseUserHome.
 * That method sets status, errorCode, errorMsg and, on status "1", userHomeInfo, before endEvent
 * fires the inherited receive event.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoUserHomeObtainer;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;

/**
 * ユーザ自宅情報取得用APIコネクタ
 */
public class TaldevoUserInfoConnector extends BaseApiManager implements FrameworkError{

	/** マネージャ */
	private TaldevoUserHomeObtainer manager = null;
	/** アプリケーション実行ステータス */
	private TaldevoUserInfoConnectorStatus status;
	/** エラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** エラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;

	/** ユーザ自宅情報 */
	private TaldevoUserHome userHomeInfo;

	/**
	 * コンストラクタ
	 */
	public TaldevoUserInfoConnector() {

	}

	/**
	 * ユーザ自宅情報取得BL呼出
	 */
	public void execute(){
		start();
	}

	@Override
	protected void start() {
		// No request parameters are needed here, so only the inherited connection fields are
		// checked; errorMsg is not set on this path.
		if((sessionKey == null)
		|| (appId == null)
		|| (appVer == null)
		|| (applicationContext == null)){
			status = TaldevoUserInfoConnectorStatus.TaldevoUserInfoConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}else{

			TaldevoApiURLManager.loadApiUrls();
			manager = new TaldevoUserHomeObtainer();
			// The listener is registered before start so the reply reaches receiveEvent.
			manager.addManagerListener(this);
			manager.start();
		}
	}

	/**
	 * リスナー受信
	 * @param mif ManagerIFマネージャ
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Replies from other manager types are ignored and fire no event.
		if(mif instanceof TaldevoUserHomeObtainer){
			checkResponseUserHome((TaldevoUserHomeObtainer) mif);
			endEvent();
		}
	}

	/**
	 * ユーザ自宅情報取得応答受信処理
	 * @param mif マネージャ
	 */
	private void checkResponseUserHome(TaldevoUserHomeObtainer mif) {
		// A non-success API result code stops here with a server message, and userHomeInfo keeps
		// any earlier value.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(mif.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoUserInfoConnectorStatus.TaldevoUserInfoConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Status "0" becomes a server error whatever its error code. A null result or another
		// status leaves status and errorMsg unchanged, while errorCode keeps the success value
		// from errorCheck.
		if ( (mif.getUserHomeInfo() != null) && (mif.getUserHomeInfo().getStatus().equals("0"))) {
			status = TaldevoUserInfoConnectorStatus.TaldevoUserInfoConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		} else if ( (mif.getUserHomeInfo() != null) &&  (mif.getUserHomeInfo().getStatus().equals("1"))) {
			status = TaldevoUserInfoConnectorStatus.TaldevoUserInfoConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			// Only a status "1" reply is stored for getUserHomeInfo.
			userHomeInfo = mif.getUserHomeInfo();
		}
	}

	/**
	 * イベント終了通知
	 */
	private void endEvent() {
		fireReceiveEvent();
	}

	/**
	 * @return status
	 */
	public TaldevoUserInfoConnectorStatus getStatus() {
		return status;
	}

	/**
	 * @return errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @return userHomeInfo
	 */
	public TaldevoUserHome getUserHomeInfo() {
		return userHomeInfo;
	}

	/**
	 * @return errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * ユーザ自宅情報取得接続クラスのステータス
	 */
	public enum TaldevoUserInfoConnectorStatus{
		TaldevoUserInfoConnectorStatusError,
		TaldevoUserInfoConnectorStatusSuccess;

		//ステータス0:異常
		private static final String ERROR    = "0";
		//ステータス1:正常
		private static final String SUCCESS  = "1";
	}

}
