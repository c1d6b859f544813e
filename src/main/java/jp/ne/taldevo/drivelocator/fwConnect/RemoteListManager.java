/*
 * Wraps the framework's remote-list connector for one request. The constructor hands the caller's
 * list to the connector as request data, and execute registers this object as listener and starts
 * the connector. receiveEvent then copies status, error code, error message and the returned list
 * into fields and notifies this manager's own listeners. Callers should read the getters only
 * after that notification, because status, message and list are still null before it.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoRemoteListConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoRemoteListConnector.TaldevoRemoteListConnectorStatus;
import jp.ne.taldevo.framework.bean.RemoteListInfo;
import jp.ne.taldevo.framework.bean.RemoteListRegisterData;

public class RemoteListManager extends FwConnectManager {
	// =========================================================================
	// フィールド
	// =========================================================================
	private final static String TAG = "RemoteListManager";

	/**
	 * The same connector instance is stored as baseApiManager in the constructor, so the parent
	 * class and this class work on one request object.
	 */
	TaldevoRemoteListConnector connector = new TaldevoRemoteListConnector();

	// フレームワーク出力値
	private TaldevoRemoteListConnectorStatus status;
	private List<RemoteListRegisterData> remoteList;
	private TaldevoFrameworkErrorMsg errorMsg;

	// =========================================================================
	// コンストラクタ
	// =========================================================================
	public RemoteListManager(List<RemoteListInfo> lst) {
		zLog.d(TAG, "<fwConnect>RemoteListManager");

		baseApiManager = connector;// 親クラスに値をセット
		connector.setReqdata(lst);// フレームワーク入力値セット
	}
	// =========================================================================
	// メソッド
	// =========================================================================

	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		// 親クラスのexecuteを呼ぶ
		super.execute();
		// リスナーをManagerに変更
		connector.addManagerListener(this);
		// フレームワーク処理開始
		connector.execute();
		zLog.d(TAG, "<fwConnect>execute end");
	}

	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");

		// The parent handles the event first. Results are copied only when the sender is the
		// remote-list connector, but sendReceiveFramework runs for every event, so listeners are
		// notified even when nothing was copied.
		super.receiveEvent(manager);

		if (manager instanceof TaldevoRemoteListConnector) {
			chkRes((TaldevoRemoteListConnector) manager);
		}
		sendReceiveFramework();
	}

	// レスポンスチェック
	private void chkRes(TaldevoRemoteListConnector manager) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + manager.getErrorMsg());

		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// The list is replaced only by a non-null response, so a list from an earlier response
		// stays when a later one carries none. Status and error fields are always overwritten.
		if (manager.getRemoteList() != null) {
			remoteList = manager.getRemoteList();
		}

	}

	// =========================================================================
	// getterメソッド
	// =========================================================================

	public TaldevoRemoteListConnectorStatus getStatus() {
		return status;
	}

	@Override
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public List<RemoteListRegisterData> getRemoteList() {
		return remoteList;
	}
}
