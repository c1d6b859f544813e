/*
 * Sends one safety history registration to the framework and keeps the response's status, error
 * code and message. The constructor passes the registration data to the connector and installs
 * that connector as the base class's API manager. execute registers this object as the listener
 * and starts the request. receiveEvent copies the response only when it comes from the history
 * connector. It then forwards the event through sendReceiveFramework in every case.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyHistoryConnector;
import jp.ne.taldevo.framework.bean.SafetyHistoryInfoRegistrationData;

public class SafetyHistoryManager extends FwConnectManager {

	/**********************************************************************
	 *
	 * 定数
	 *
	 **********************************************************************
	 */
	private static final String TAG = "SafetyHistoryManager";

	/**********************************************************************
	 *
	 * メンバ変数
	 *
	 **********************************************************************
	 */
	//APIマネージャ
	TaldevoSafetyHistoryConnector connector = new TaldevoSafetyHistoryConnector();

	//レスポンス情報
	private TaldevoSafetyHistoryConnector.TaldevoSafetyHistoryConnectorStatus	status;
	/**
	 * Null until chkRes copies in a response, as are status and the inherited errorCode.
	 */
	private FrameworkError.TaldevoFrameworkErrorMsg  								errorMsg;


	/**********************************************************************
	 *
	 * コンストラクタ
	 *
	 **********************************************************************
	 */
	public SafetyHistoryManager(SafetyHistoryInfoRegistrationData reg) {
		zLog.d(TAG, "<fwConnect>SafetyHistoryManager");

		baseApiManager = connector;
		// The registration data is attached only here, and execute adds none of its own, so this
		// is the data the request carries.
		connector.setSafetyRegData(reg);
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
		if(manager instanceof TaldevoSafetyHistoryConnector) {
			// No listener check is made first, so results are copied whenever the history
			// connector reports.
			chkRes((TaldevoSafetyHistoryConnector)manager);
		}

		super.sendReceiveFramework();
	}

	/**********************************************************************
	 *
	 * レスポンス情報チェック
	 * @param manager フレームワークマネージャ
	 *
	 **********************************************************************
	 */
	private void chkRes(TaldevoSafetyHistoryConnector manager) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + manager.getErrorMsg());

		//ステータス情報
		this.status     = manager.getStatus();
		this.errorCode	= manager.getErrorCode();
		this.errorMsg	= manager.getErrorMsg();

	}

	public TaldevoSafetyHistoryConnector.TaldevoSafetyHistoryConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

}
