/*
 * The flow has two halves. execute registers this manager on the connector and starts the request,
 * and the connector later calls receiveEvent, which copies the status, error code, message and
 * list into fields before passing the notification on. No request parameters are set here, so the
 * call carries only what the connector and the base classes supply.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoCarNaviMasterConnector;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;

/**
 * Fetches the owned car navigation master list through TaldevoCarNaviMasterConnector and
 * notifies the listener when the result arrives.
 */
public class CarNaviMasterManager extends FwConnectManager {
	private static final String TAG = "CarNaviMasterManager";
		
	// CarNaviMasterConnectorクラスのインスタンスを生成
	TaldevoCarNaviMasterConnector connector = new TaldevoCarNaviMasterConnector();

	// 結果
	private TaldevoCarNaviMasterConnector.TaldevoCarNaviMasterConnectorStatus status; 
	private FrameworkError.TaldevoFrameworkErrorMsg errorMsg;
	/**
	 * Stays null until a connector event arrives; CarSwitchManager reads it through getCarnaviList
	 * after a success code.
	 */
	private List<TaldevoCarNaviMaster> carNaviMaster = null;
	
	// コンストラクタ
	public CarNaviMasterManager() {
		zLog.d(TAG, "<fwConnect>CarNaviMasterManager");
		baseApiManager = connector;
	}

	// 処理を実行
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		
		super.execute();
				
		// イベントの受け取りを開始する
		connector.addManagerListener(this);
		
		// API処理開始
		connector.execute();
		
		zLog.d(TAG, "<fwConnect>execute end");
	}	

	// イベントの受信時に呼び出される
	@Override
	public void receiveEvent(ManagerIF mif) {
		zLog.d(TAG, "<fwConnect>receiveEvent");
		// sendReceiveFramework below runs even when the event came from another source, in which
		// case listeners are notified with the fields unchanged.
		super.receiveEvent(mif);

		// 受信したInternaviManagerのタイプに合わせて処理を分ける
		if (mif instanceof TaldevoCarNaviMasterConnector) {
			chkRes((TaldevoCarNaviMasterConnector) mif);
		}	
		// イベントを通知する
		sendReceiveFramework();
	}

	// 結果をメンバ変数にセット
	private void chkRes(TaldevoCarNaviMasterConnector conn) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + conn.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + conn.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + conn.getErrorMsg());
		
		this.status = conn.getStatus();
		this.errorCode = conn.getErrorCode();
		this.errorMsg =conn.getErrorMsg();
		
		// 結果詰め～
		this.carNaviMaster = conn.getCarnaviList();
	}
	
	public TaldevoCarNaviMasterConnector.TaldevoCarNaviMasterConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Returns the held list reference itself, so callers and this manager share the same object.
	 */
	public List<TaldevoCarNaviMaster> getCarnaviList() {
		return carNaviMaster;
	}

}
