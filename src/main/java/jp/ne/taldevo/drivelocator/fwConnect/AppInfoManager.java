/*
 * Runs the app-information framework API: execute passes the message API key held in local data to
 * the connector, registers this manager as listener and starts the request. When the connector
 * answers, receiveEvent copies status, error code, error message, the returned API key and the
 * list of app messages into fields that the getters expose, then calls sendReceiveFramework. Until
 * that happens every getter returns null.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.List;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoAppInfoConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAppInfoConnector.TaldevoAppInfoConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoMessage;

/**
 *
 * 概要
 *   TaldeVo Framework起動モジュール(アプリ関連情報Api)関連クラス<br>
 *　 間接的にAPIをキックするManagerクラスです<br>
 *    API：アプリ関連情報
 */
public class AppInfoManager extends FwConnectManager {

	/** TAG */
	private static final String TAG = "AppInfoManager";

	/** 状態 */
	private TaldevoAppInfoConnectorStatus status;

	/* エラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;

	/** アプリ情報発出Api(管理ID) */
	private String outXAppMsgApiKey;

	/** アプリメッセージ情報 */
	private List<TaldevoMessage> appInfos;

	/** アプリ関連情報 */
	TaldevoAppInfoConnector connector;

	/**
	 *
	 * コンストラクタ
	 *
	 */
	public AppInfoManager() {
		super();
		zLog.d(TAG, "<fwConnect>AppInfoManager");
		// Both results start as null, so the getters return null until a response has been stored.
		outXAppMsgApiKey = null;
		appInfos = null;
		connector = new TaldevoAppInfoConnector();
		// The same connector instance is the one configured in execute and the one held by the
		// base class.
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

		String inAppMsgApiKey = InpLocalData.getInstance().getOutXAppMsgApiKey();
		// With no stored key the connector gets none, and the request goes out without it.
		if (inAppMsgApiKey != null) {
			zLog.d(TAG,"******** [アプリ情報] set API Key : " + inAppMsgApiKey);
			connector.setInpXAppMsgApiKey(inAppMsgApiKey); // アプリ情報発出API(管理ID)
		}

		// The listener is added before execute so the response reaches receiveEvent.
		connector.addManagerListener(this);
		connector.execute();
		zLog.d(TAG, "<fwConnect>execute end");
	}

	/**
	 *
	 * API応答受信(override)
	 *
	 * @param manager
	 *   Managerインスタンス
	 *
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");
		super.receiveEvent(manager);

		// Results are copied only when the sender is the app-information connector;
		// sendReceiveFramework runs in either case.
		if (manager instanceof TaldevoAppInfoConnector) {
			chkRes((TaldevoAppInfoConnector) manager);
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
	private void chkRes(TaldevoAppInfoConnector connector) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + connector.getErrorMsg());

		status = connector.getStatus();
		// errorCode is the field inherited from FwConnectManager, which getErrorCode below
		// returns.
		errorCode = connector.getErrorCode();
		errorMsg = connector.getErrorMsg();
		// The key returned here is kept on this manager; this class does not write it back to
		// local data.
		outXAppMsgApiKey = connector.getOutXAppMsgApiKey();
		appInfos = connector.getAppInfos();
	}

	/** 状態コード(API処理結果)  */
	public TaldevoAppInfoConnectorStatus getStatus() {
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

    /** アプリ情報発出Api(管理ID) */
	public String getOutXAppMsgApiKey() {
		return outXAppMsgApiKey;
	}

	/** アプリメッセージ情報 */
	public List<TaldevoMessage> getAppInfos() {
		return appInfos;
	}
}
