/*
 * Sends one log record. The caller sets six log fields, and execute() clears the previous outcome
 * and rejects the call if any base or log field is null. Otherwise it starts a TaldevoLogReceive
 * with those fields and this object as listener. When that API reports back, receiveEvent maps its
 * result code and status string onto status, errorCode and errorMsg and fires this connector's
 * event; an early rejection fires it straight from start().
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoLogReceive;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * ログ送信APIコネクタクラス
 *
 */
public class TaldevoLogReceiveConnector extends BaseApiManager implements FrameworkError{
	
	/**
	 * コネクタステータス
	 * 
	 */
	public enum TaldevoLogReceiveConnectorStatus {
		/**
		 * These two constants are the connector-level outcome. The string constants below are the
		 * raw values reported by TaldevoLogReceive.
		 */
		TaldevoLogReceiveConnectorStatusError,			//異常
		TaldevoLogReceiveConnectorStatusSuccess,			//正常
		;
		/**
		 * checkResponse compares getStatus() against these with equals, and any other value is
		 * also treated as an error; being nested, the outer class can read them although they are
		 * private.
		 */
		private static final String ERROR=	"0";	//異常
		private static final String SUCCESS=	"1";	//正常
	}
	/**
	 * ログ連携データ送信エラーmsg
	 * 
	 */
	public enum TaldevoLogReceiveConnectorErrorMsg {
		TaldevoLogReceiveConnectorErrorMsgSuccess,		//正常
		TaldevoLogReceiveConnectorErrorMsgServer,			//サーバ障害
		;
		private static final String ERROR_PARAMETER=	"01";	//パラメータエラー
		private static final String ERROR_INTERNAL=		"02";	//内部エラー
	}

	/** ログ送信API */
	private TaldevoLogReceive apicon = null;

	/** ステータス*/
	private TaldevoLogReceiveConnectorStatus status;

	/** エラーコード*/
	private TaldevoFrameworkErrorCode errorCode;

	/** エラーメッセージ*/
	private TaldevoLogReceiveConnectorErrorMsg errorMsg;

	/**
	 * All six log fields are required: checkInputDemandOperation rejects the call if any is null,
	 * and they are forwarded unchanged to TaldevoLogReceive.
	 */
	private String logDate;
	private String logCategory;   // ログカテゴリー
	private String logData;
	private String fileName;
	private String logStatus;   // ログステータス
	private String terminalId;

	/**
	 * ログ日時セット
	 * @param logDate	ログ日時
	 */
	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}

	/**
	 * ログカテゴリーセット
	 * @param logCategory	ログカテゴリー
	 */
	public void setLogCategory(String logCategory) {
		this.logCategory = logCategory;
	}
	
	/**
	 * ログデータセット
	 * @param logData	ログデータ
	 */
	public void setLogData(String logData) {
		this.logData = logData;
	}
	
	/**
	 * ログファイル名セット
	 * @param fileName	ログファイル名
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * ログステータスセット
	 * @param logStatus	ログステータス
	 */
	public void setLogStatus(String logStatus) {
		this.logStatus = logStatus;
	}

	/**
	 * ターミナルIDセット
	 * @param terminalId	ターミナルID
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * ステートゲット
	 * @return ステート
	 */
	public TaldevoLogReceiveConnectorStatus getStatus() {
		return status;
	}

	/**
	 * エラーコードゲット
	 * @return エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * エラーメッセージゲット
	 * @return エラーメッセージ
	 */
	public TaldevoLogReceiveConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public void execute() {
		start();
	}

	@Override
	protected void start() {

		//ステータス・エラーコード・エラーメッセージ初期化
		init();
		
		//入力パラメータ必須チェック
		if(	this.sessionKey == null ||
			this.appId == null ||
			this.appVer == null ||
			this.applicationContext == null)
		{
			status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}

		// Checked only after the base parameters pass; both failures report the same status and
		// input-parameter error code.
		if(	this.checkInputDemandOperation() )
		{
			status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}
		
		//APIURL情報を取得
		TaldevoApiURLManager.loadApiUrls();

		//接続先設定
		apicon = new TaldevoLogReceive();
		
		apicon.setLogDate(logDate);
		apicon.setLogCategory(logCategory);
		apicon.setLogData(logData);
		apicon.setFileName(fileName);
		apicon.setLogStatus(logStatus);
		apicon.setTerminalId(terminalId);
		
		//イベント登録
		apicon.addManagerListener(this);
		//接続開始
		this.apicon.start();
	}

	/**
	 * ステータス・エラーコード・エラーメッセージ初期化
	 */
	private void init() {
	    // Clearing first means that after an early rejection errorMsg reads null rather than a
	    // message left from an earlier run.
	    status = null;
	    errorCode = null;
	    errorMsg = null;
	}

	/**
	 * 必須操作の入力パラメータをチェック
	 * @return 必須操作の入力パラメータが欠けている場合true
	 */
	private boolean checkInputDemandOperation() {
		
		// Returns true at the first null in declaration order; an empty string passes.
		if( this.logDate == null) 
		{
			return true;
		} else if( this.logCategory == null) 
		{
			return true;
		} else if( this.logData == null) 
		{
			return true;
		} else if( this.fileName == null) 
		{
			return true;
		} else if( this.logStatus == null) 
		{
			return true;
		} else if( this.terminalId == null) 
		{
			return true;
		}
		
		return false;
	}


	/**
	 * イベント終了
	 */
	private void endEvent() {

		this.fireReceiveEvent();
	}

	/**
	 * Only completions from TaldevoLogReceive fire this connector's event.
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		// ログ送信APIクラスの場合
		if (manager instanceof TaldevoLogReceive) {
			TaldevoLogReceive apicon = (TaldevoLogReceive)manager;
			checkResponse(apicon);
			endEvent();
		} 
	}

	/**
	 * ApiManagerからの通知に対してのロジック処理
	 * 
	 * @param apicon
	 */
	private void checkResponse(TaldevoLogReceive apicon) {
		this.errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(apicon.getApiResultCode());
		// The API's own status string is consulted only when errorCheck returns success.
		if (errorCode .equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			//処理が成功
			if (apicon .getStatus().equals(TaldevoLogReceiveConnectorStatus.SUCCESS)) {
				status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusSuccess;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				errorMsg = TaldevoLogReceiveConnectorErrorMsg.TaldevoLogReceiveConnectorErrorMsgSuccess;
			//処理が失敗
			} else if(apicon .getStatus().equals(TaldevoLogReceiveConnectorStatus.ERROR)){
				status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			} else {
				status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = null;
			}
		} else {
			// A non-success API result keeps the errorCode from errorCheck and reports no message.
			status = TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusError;
			errorMsg = null;
		}
	}
}
