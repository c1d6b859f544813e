/*
 * Requests a safety check from the framework and keeps the returned status, error code, message
 * and safety configuration for callers to read. The constructor installs the field-initialised
 * connector as the base class's API manager. execute registers this object as the connector's
 * listener and starts the request. When the connector answers, receiveEvent copies its results
 * through chkRes and then passes the event on through sendReceiveFramework, whatever the status.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyCheckConnector;
import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;

public class SafetyCheckManager extends FwConnectManager {

	/**********************************************************************
	 *
	 * 定数
	 *
	 **********************************************************************
	 */
	private static final String TAG = "SafetyCheckManager";

	/**********************************************************************
	 *
	 * メンバ変数
	 *
	 **********************************************************************
	 */
	//APIマネージャ
	TaldevoSafetyCheckConnector connector = new TaldevoSafetyCheckConnector();

	//レスポンス情報
	private TaldevoSafetyCheckConnector.TaldevoSafetyCheckConnectorStatus	status;
	/**
	 * These response fields, and the inherited errorCode, stay null until the first response has
	 * been copied in.
	 */
	private FrameworkError.TaldevoFrameworkErrorMsg  							errorMsg;

	private TaldevoSafetyConfig safetyCheckStatus;

	public SafetyCheckManager() {
		zLog.d(TAG, "<fwConnect>SafetyCheckManager");

		// The base class and the typed field share this one connector instance.
		baseApiManager = connector;
	}

	/**********************************************************************
	 *
	 * フレームワークAPI実行
	 *
	 **********************************************************************
	 */
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");

		//基底クラス
		super.execute();

		// リスナー登録
		connector.addManagerListener(this);

		//フレームワークAPI実行
		connector.execute();

		zLog.d(TAG, "<fwConnect>execute end");
	}


	/**********************************************************************
	 *
	 * フレームワークAPI結果受信後の処理
	 * @param manager
	 *
	 **********************************************************************
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");

		// 基底クラス
		super.receiveEvent(manager);

		//レスポンス情報チェック
		if(manager instanceof TaldevoSafetyCheckConnector) {
			// Events from other manager types are not copied, but they are still forwarded below.
			chkRes((TaldevoSafetyCheckConnector)manager);
		}

		// Unlike RouteCalcManager, no listener check comes first, so every event is forwarded.
		super.sendReceiveFramework();
	}

	/**********************************************************************
	 *
	 * レスポンス情報チェック
	 * @param manager フレームワークマネージャ
	 *
	 **********************************************************************
	 */
	private void chkRes(TaldevoSafetyCheckConnector manager) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + manager.getErrorMsg());

		//ステータス情報
		this.status     = manager.getStatus();
		this.errorCode	= manager.getErrorCode();
		this.errorMsg	= manager.getErrorMsg();

		// Stored without checking the status or error code, so after a failure this holds whatever
		// the connector returned.
		this.safetyCheckStatus = manager.getSafetyCheckStatus();


	}

	public TaldevoSafetyCheckConnector.TaldevoSafetyCheckConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public TaldevoSafetyConfig getSafetyCheckStatus() {
		return safetyCheckStatus;
	}

}
