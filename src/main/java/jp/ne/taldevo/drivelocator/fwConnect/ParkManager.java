/*
 * Runs one parking search through a TaldevoParkingSelectConnector, using a search condition given
 * to the constructor. execute hands that condition to the connector, registers this object as
 * listener and starts it. receiveEvent copies the status and error data and, when present, the
 * parking records, then calls sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingSelectConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingSelectConnector.TaldevoParkingSelectConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;

public class ParkManager extends FwConnectManager {

	private static final String TAG = "ParkManager";

	TaldevoParkingSelectConnector connector = new TaldevoParkingSelectConnector();

	private TaldevoParkingSelectConnectorStatus status;
	private TaldevoFrameworkErrorMsg errorMsg;

	/**
	 * Set once in the constructor; execute passes it to the connector on every run.
	 */
	private TaldevoParkingSearchCondition condition;
	

	private ArrayList<TaldevoParkingRecord> parkingRecord;


	public ParkManager( TaldevoParkingSearchCondition cond ) {
		zLog.d(TAG,"ParkManager");

		condition = cond;
		super.baseApiManager = new TaldevoParkingSelectConnector();
	}


	@Override
	public void execute() {
		zLog.d(TAG, "execute start");

		super.execute();

		// Placed on the connector before the listener is added and the connector started, so the
		// request carries it.
		connector.setCondition( condition );

		connector.addManagerListener(this);
		connector.execute();

		zLog.d(TAG, "execute end");
	}

	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "receiveEvent");

		super.receiveEvent(manager);

		// Only events from a TaldevoParkingSelectConnector update the fields; sendReceiveFramework
		// is called either way.
		if (manager instanceof TaldevoParkingSelectConnector) {
			chkRes((TaldevoParkingSelectConnector) manager);
		}

		sendReceiveFramework();
	}

	private void chkRes(TaldevoParkingSelectConnector manager) {
		zLog.d(TAG, "connector.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "connector.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg() = " + manager.getErrorMsg());

		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// A null record list keeps the records from any earlier result; before the first non-null
		// result, getParkingRecord returns null.
		if (manager.getParkingRecord() != null) {
			parkingRecord = manager.getParkingRecord();
		}

	}

	// 以下　取得メソッド
	public TaldevoParkingSelectConnectorStatus getStatus() {
		return status;
	}

	@Override
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}


	public ArrayList<TaldevoParkingRecord> getParkingRecord() {
		return parkingRecord;
	}
}
