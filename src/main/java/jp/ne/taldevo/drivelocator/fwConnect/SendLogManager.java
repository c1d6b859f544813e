/*
 * Wraps one framework connector, which is created with the object and also assigned to the
 * inherited baseApiManager, so the base class and this class act on the same instance. A caller
 * stores values with the setters and then calls execute, which forwards them and starts the
 * connector with this object as its listener. When the connector reports back, receiveEvent copies
 * the reply into fields before it passes control on through sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.content.Context;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoLogReceiveConnector;

/**
 * Sends one log record through TaldevoLogReceiveConnector. Set the six values first, then call
 * execute; status, error code and message are ready once receiveEvent has run.
 */
public class SendLogManager extends FwConnectManager{

	/** タグ */
	private static final String TAG = "SendLogManager";
	private static Context mContext;
	

	/** ログ送信API */
	TaldevoLogReceiveConnector connector = new TaldevoLogReceiveConnector();
	
	/** 戻り値：ログ送信状態取得API */
	private TaldevoLogReceiveConnector.TaldevoLogReceiveConnectorStatus status;
	private FrameworkError.TaldevoFrameworkErrorCode errorCode;
	private TaldevoLogReceiveConnector.TaldevoLogReceiveConnectorErrorMsg errorMsg;
	

	private String logDate;
	private String logCategory;
	private String logData;
	private String fileName;
	private String logStatus;
	private String terminalId;
	
	public SendLogManager() {
		zLog.d(TAG, "<fwConnect>AuthManager");
		// The inherited code that reads baseApiManager therefore works on the same connector that
		// execute configures and starts.
		baseApiManager = connector;
	}

	/**
	 * ログ送信APIを実行する
	 */
	@Override
	public void execute() {
		// 処理開始
		zLog.d(TAG, "<fwConnect>execute start");

		super.execute();

        // 詳細条件の設定
        connector.setLogDate(logDate);						// ログ日時
        // Values are forwarded exactly as stored, so a setter that was never called sends null.
        // Values also stay set for later execute calls on this object until they are overwritten.
        connector.setLogCategory(logCategory);				// ログ区別
        connector.setLogData(logData);						// ログ内容もしくはログファイル
        connector.setFileName(fileName);					// ログファイル名
        connector.setLogStatus(logStatus);					// ログ状態
        connector.setTerminalId(terminalId);				// 端末ＩＤ
        
        
		// Each value is logged as sent, including the full log content or file data in logData.
		zLog.d(TAG, "<fwConnect>this.logDate = " + logDate);
		zLog.d(TAG, "<fwConnect>this.logCategory = " + logCategory);
		zLog.d(TAG, "<fwConnect>this.logData = " + logData);
		zLog.d(TAG, "<fwConnect>this.fileName = " + fileName);
		zLog.d(TAG, "<fwConnect>this.logStatus = " + logStatus);
		zLog.d(TAG, "<fwConnect>this.terminalId = " + terminalId);

			// リスナ設定とAPI実行
		connector.addManagerListener(this);
		// The listener is added before execute so that the reply reaches receiveEvent.
		// addManagerListener is called again on every run of this method.
		connector.execute();

		zLog.d(TAG, "<fwConnect>execute end");
	    }
	
    /**
     * ログ送信APIから制御が戻ってきたときに呼ばれる
     *
     * @param mif TaldevoCommonXXXXManager
     */
    @Override
    public void receiveEvent(final ManagerIF mif) {
        zLog.d(TAG, "<fwConnect>receiveEvent");
        super.receiveEvent(mif);

        // Result fields are copied only for events from TaldevoLogReceiveConnector.
        // sendReceiveFramework runs for any event, and after the copy, so the getters already hold
        // this reply when it runs.
        if (mif instanceof TaldevoLogReceiveConnector) {
        	TaldevoLogReceiveConnector manager = (TaldevoLogReceiveConnector) mif;
            chkRes(manager);
        }
        // 処理終了
        super.sendReceiveFramework();
    }

	/**
	 * Only these three result values are kept from the connector that raised the event. Each reply
	 * replaces all three, including a failed one.
	 */
	private void chkRes(final TaldevoLogReceiveConnector connector) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + connector.getErrorMsg());

        status = connector.getStatus();
        errorCode = connector.getErrorCode();
        errorMsg = connector.getErrorMsg();
	}

	/*** セッター群 ***/
	public void setLogDate(String logDate) {
		// The setters only store a value; it reaches the connector when execute next runs.
		this.logDate = logDate;
	}

	public void setLogCategory(String logCategory) {
		this.logCategory = logCategory;
	}

	public void setLogData(String logData) {
		this.logData = logData;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setLogStatus(String logStatus) {
		this.logStatus = logStatus;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/*** ゲッター群 ***/
	public TaldevoLogReceiveConnector.TaldevoLogReceiveConnectorStatus getStatus() {
		// This is null until the first reply from TaldevoLogReceiveConnector has been handled.
		return status;
	}

	/**
	 * This overrides the base accessor, so a caller holding a FwConnectManager gets the error code
	 * copied in chkRes.
	 */
	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoLogReceiveConnector.TaldevoLogReceiveConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}

}
