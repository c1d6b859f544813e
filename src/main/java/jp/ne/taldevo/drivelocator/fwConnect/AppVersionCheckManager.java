/*
 * Runs the app-version-check framework API with no session key: execute clears the key on the
 * connector, registers this manager as listener and starts the request. When the connector
 * answers, receiveEvent stores its status, error code and error message, and then calls
 * sendReceiveFramework. The getters return those stored values, which are null before any
 * response.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoAppVersionCheckConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAppVersionCheckConnector.TaldevoAppVersionCheckConnectorStatus;

/**
 *
 * 概要
 *   TaldeVo Framework起動モジュール(APPバージョン確認Api)関連クラス<br>
 *　 間接的にAPIをキックするManagerクラスです<br>
 *    API：APPバージョンチェック
 *
 */
public class AppVersionCheckManager extends FwConnectManager {

	/** TAG */
	private static final String TAG = "AppVersionCheckManager";

	/** 状態 */
	private TaldevoAppVersionCheckConnectorStatus status;

	/* エラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;


	/** バージョン確認 */
	TaldevoAppVersionCheckConnector connector;

	/**
	 *
	 * コンストラクタ
	 *
	 */
	public AppVersionCheckManager() {
		super();
		zLog.d(TAG, "<fwConnect>AppVersionCheckManager");
		connector = new TaldevoAppVersionCheckConnector();
		// The connector that execute configures is the same instance held by the base class.
		baseApiManager = connector;
	}

	/**
	 *
	 * API呼び出し
	 *
	 */
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		super.execute();

		// The session key is set to null on every call, so this request is always sent without
		// one.
		connector.setSessionKey(null);
		connector.addManagerListener(this);
		connector.execute();
		zLog.d(TAG, "<fwConnect>execute end");
	}

	/**
	 *
	 * API応答受信
	 *
	 * @param manager
	 *   Managerインスタンス
	 *
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");
		super.receiveEvent(manager);

		// Results are copied only when the sender is the version-check connector;
		// sendReceiveFramework runs in either case.
		if (manager instanceof TaldevoAppVersionCheckConnector) {
			chkRes((TaldevoAppVersionCheckConnector) manager);
		}
		sendReceiveFramework();
	}

	/**
	 *
	 * レスポンス格納
	 *
	 * @param connector
	 *   Connectorインスタンス
	 *
	 */
	private void chkRes(TaldevoAppVersionCheckConnector connector) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + connector.getErrorMsg());

		status = connector.getStatus();
		// errorCode is the field inherited from FwConnectManager, which getErrorCode returns.
		errorCode = connector.getErrorCode();
		errorMsg = connector.getErrorMsg();
	}

	/** 状態コード(API処理結果)  */
	public TaldevoAppVersionCheckConnectorStatus getStatus() {
		return status;
	}

	/** エラーコード */
	@Override
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/** エラーメッセージ */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
}
