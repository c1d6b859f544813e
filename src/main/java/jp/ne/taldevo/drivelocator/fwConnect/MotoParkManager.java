/*
 * Runs one motorcycle-parking search for a given condition and keeps the result for callers.
 * execute() hands the stored condition to the connector, registers this object as its listener and
 * starts the request. When the connector reports back through receiveEvent(), chkRes() copies
 * status, error code, message and records, and sendReceiveFramework() then notifies listeners, so
 * the getters are meaningful only after that notification.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingMotoSearchConnector;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;

/**
 * <pre>
 * 二輪駐車場接続情報.
 * </pre>
 */
public class MotoParkManager extends FwConnectManager {

	// ///////////////////////////////////////////////////////////////////
	// Constants
	// ///////////////////////////////////////////////////////////////////

	/** Log TAG. */
	private static final String TAG = "MotoParkManager";

	// ///////////////////////////////////////////////////////////////////
	// Fields
	// ///////////////////////////////////////////////////////////////////

	/**
	 * A connector of this manager.
	 */
	TaldevoParkingMotoSearchConnector connector = new TaldevoParkingMotoSearchConnector();

	/**
	 * Status.
	 */
	private TaldevoParkingMotoSearchConnector.TaldevoParkingMotoSearchConnectorStatus status;

	/**
	 * Data of search condition.
	 */
	private MotoParkingSearchCondition condition;

	/**
	 * The list of motorcycle parking record.
	 */
	private ArrayList<MotoParkingRecord> motoParkingRecord;

	/**
	 * Error message.
	 */
	private FrameworkError.TaldevoFrameworkErrorMsg errorMsg;

	// ///////////////////////////////////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 *
	 * @param condition
	 *            data of search condition
	 */
	public MotoParkManager(MotoParkingSearchCondition condition) {
		zLog.d(TAG, "MotoParkManager");

		// The condition is only stored here; execute() passes it to the connector, so it should be
		// fully set by the time execute() runs.
		this.condition = condition;
		baseApiManager = new TaldevoParkingMotoSearchConnector();
	}

	// ///////////////////////////////////////////////////////////////////
	// Override methods
	// ///////////////////////////////////////////////////////////////////

	@Override
	public void execute() {
		zLog.d(TAG, "execute start");

		// The base setup runs before the connector receives the condition and listener.
		super.execute();

		connector.setCondition(condition);
		// Registering before execute() ensures that the search result is delivered to this
		// instance's receiveEvent().
		connector.addManagerListener(this);
		connector.execute();

		zLog.d(TAG, "execute end");
	}

	/**
	 * Results are copied only when the source is the parking connector, but listeners are notified
	 * in every case, so an event from another source still triggers notification without updating
	 * any field.
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		zLog.d(TAG, "receiveEvent");

		super.receiveEvent(mif);

		if (mif instanceof TaldevoParkingMotoSearchConnector) {
			chkRes((TaldevoParkingMotoSearchConnector) mif);
		}

		// 共通イベント通知
		sendReceiveFramework();
	}

	// ///////////////////////////////////////////////////////////////////
	// Private methods
	// ///////////////////////////////////////////////////////////////////

	/**
	 * 結果のセット
	 *
	 * @param connector
	 */
	private void chkRes(TaldevoParkingMotoSearchConnector connector) {
		zLog.d(TAG, "connector.getStatus() = " + connector.getStatus());
		zLog.d(TAG,
				"connector.getErrorCode() = " + connector.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg() = " + connector.getErrorMsg());
		this.status = connector.getStatus();
		this.errorCode = connector.getErrorCode();
		this.errorMsg = connector.getErrorMsg();

		// A null record list leaves the previous list in place, so a failed search does not clear
		// earlier results; check the status and error code to tell them apart.
		if (connector.getParkingRecord() != null) {
			this.motoParkingRecord = connector.getParkingRecord();
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// Getters
	// ///////////////////////////////////////////////////////////////////

	/**
	 * Getter : Status.
	 *
	 * @return Status
	 */
	public TaldevoParkingMotoSearchConnector.TaldevoParkingMotoSearchConnectorStatus getStatus() {
		return status;
	}

	/**
	 * Getter : Error code.
	 *
	 * @return Error code
	 */
	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * Getter : Error message.
	 *
	 * @return Error message
	 */
	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Getter : The list of motorcycle parking record.
	 *
	 * @return The list of motorcycle parking record
	 */
	public ArrayList<MotoParkingRecord> getMotoParkingRecord() {
		// Returns null until a search has returned records.
		return motoParkingRecord;
	}
}
