/*
 * Wraps two drive-spot history calls in one connector: fetching stored history points and
 * registering new spots. The request type given at construction or through setDemandOperation
 * picks which one runs. A caller sets the inherited session and app fields and calls execute.
 * start either fails at once through endEvent or starts a worker whose completion comes back to
 * receiveEvent. receiveEvent maps the worker's transport code and server status into status,
 * errorCode and errorMsg, keeps fetched points on success, then fires this connector's own event,
 * after which the getters hold the outcome.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoDriveSpotHistoryObtainer;
import jp.ne.taldevo.framework.api.TaldevoRegistDriveSpotHistory;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoRegistHistorySpot;

public class TaldevoDriveSpotHistoryConnector extends BaseApiManager implements FrameworkError {

	/**
	 * Read only inside start, so changing it after execute does not affect the call already under
	 * way.
	 */
	private TaldevoDriveSpotHistoryRequestType requestType;
	/**
	 * Starts as an empty list, which start treats as invalid input for a registration.
	 */
	private List<TaldevoRegistHistorySpot> registSpots;
	/**
	 * Null until a fetch whose server status is exactly "1"; never set by a registration.
	 */
	private List<TaldevoDSpotHistoryPoint> spotHistories;
	
	/**
	 * Outcome fields read by the caller after the event; all null until the first call finishes.
	 */
	private TaldevoDriveSpotHistoryConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;
	
	private TaldevoDriveSpotHistoryObtainer DriveSpotObteiner = null;
	private TaldevoRegistDriveSpotHistory DriveSpotRegister = null;

	public enum TaldevoDriveSpotHistoryConnectorStatus {

		TaldevoDriveSpotHistoryConnectorStatusError, 
		TaldevoDriveSpotHistoryConnectorStatusSuccess;

		/**
		 * These strings are compared against the workers' server status; they are not values of
		 * the enum constants above.
		 */
		public static final String ERROR = "0";
		public static final String SUCCESS = "1";
	}

	public enum TaldevoDriveSpotHistoryRequestType {
		
		TaldevoDriveSpotHistoryRequestGet, 
		TaldevoDriveSpotHistoryRequestReg
	}
	
	public TaldevoDriveSpotHistoryConnector(TaldevoDriveSpotHistoryRequestType type){
		requestType = type;
		registSpots = new ArrayList<TaldevoRegistHistorySpot>();
	}
	
	public void execute() {

		start();
	}

	@Override
	protected void start() {

		//Check required parameters
		if (sessionKey != null && appId != null && appVer != null && applicationContext != null
				&& requestType != null) {

			// Runs only once the required fields have passed, and before either worker is created.
			TaldevoApiURLManager.loadApiUrls();
			
			if(requestType.equals(TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestGet)){
				DriveSpotObteiner = new TaldevoDriveSpotHistoryObtainer();
				// A fetch always asks for WGS84 coordinates in degrees with UTF-8 text; none of
				// these can be set from outside.
				DriveSpotObteiner.setDatum(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerDatum.TaldevoDriveSpotHistoryObtainerDatumTypeWGS84);
				DriveSpotObteiner.setUnit(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerUnit.TaldevoDriveSpotHistoryObtainerUnitDegree);
				DriveSpotObteiner.setCharset(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerCharset.TaldevoDriveSpotHistoryObtainerCharsetUtf8);
				// The listener is added before start so the worker's result is routed to
				// receiveEvent.
				DriveSpotObteiner.addManagerListener(this);
				DriveSpotObteiner.start();
				
			} else if(requestType.equals(TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestReg)){
				// Every spot must have a name, latitude and longitude
				boolean isValid = false;
				// An empty list keeps isValid false, so registering nothing is an input error. One
				// spot with a null name, latitude or longitude breaks the loop and fails the whole
				// batch; for example, three spots where the second lacks a longitude give isValid
				// false.
				if(registSpots.size() > 0){
					for(TaldevoRegistHistorySpot spot : registSpots){
						if(spot.getRegInpPointName() != null && spot.getRegInpLat() != null && spot.getRegInpLon() != null){
							isValid = true;
						} else {
							isValid = false;
							break;
						}
					}
				}
				// errorMsg is not set on this path, so it keeps its previous value, which is null
				// on a new connector.
				if(!isValid){
					status = TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusError;
					errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
					endEvent();
					return;
				}
				
				DriveSpotRegister = new TaldevoRegistDriveSpotHistory();
				DriveSpotRegister.setRegistSpots(registSpots);
				DriveSpotRegister.addManagerListener(this);
				DriveSpotRegister.start();
			}

		} else {
			// Missing session, app or context fields, or a null request type, fail here without
			// loading URLs or creating a worker.
			status = TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}
	
	}

	@Override
	public void receiveEvent(ManagerIF mif) {
		
		if (mif instanceof TaldevoDriveSpotHistoryObtainer) {

			TaldevoDriveSpotHistoryObtainer drivespotObtainer = (TaldevoDriveSpotHistoryObtainer) mif;
			checkDriveSpotResponse(drivespotObtainer.getApiResultCode(), drivespotObtainer.getServerStatus(), drivespotObtainer.getServerErrorCode());
			if(drivespotObtainer.getServerStatus() != null){
				// Points are copied only when the status is exactly "1", matching the success
				// branch of checkDriveSpotResponse.
				if(drivespotObtainer.getServerStatus().equals(TaldevoDriveSpotHistoryConnectorStatus.SUCCESS)){
					spotHistories = drivespotObtainer.getPoint();
				}
			}
			endEvent();
		}
		
		// A registration has no payload to keep; only the outcome fields change.
		if (mif instanceof TaldevoRegistDriveSpotHistory) {
			TaldevoRegistDriveSpotHistory registSpot = (TaldevoRegistDriveSpotHistory) mif;
			checkDriveSpotResponse(registSpot.getApiResultCode(), registSpot.getServerStatus(), registSpot.getServerErrorCode());
			endEvent();
		}
	}

	/**
	 * The transport result code is mapped first, and the server status is read only when that code
	 * is a success. Status "0" becomes a server error whatever its error code.
	 */
	private void checkDriveSpotResponse(int apiResultCode, String serverStatus, String serverErrorCode) {
		
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(apiResultCode);
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		// A status other than "0" or "1" falls through both branches: errorCode keeps the success
		// value from errorCheck, and status and errorMsg keep whatever they held.
		if(serverStatus.equals(TaldevoDriveSpotHistoryConnectorStatus.ERROR)){
			status = TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		} else if (serverStatus.equals(TaldevoDriveSpotHistoryConnectorStatus.SUCCESS)) {
			status = TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			return;
		} 
	}

	/**
	 * Every finished path calls this to fire this connector's receive event, so its listeners can
	 * read the getters.
	 */
	private void endEvent() {

		fireReceiveEvent();
	}

	public TaldevoDriveSpotHistoryConnectorStatus getStatus() {
		return status;
	}

	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public void setDemandOperation(TaldevoDriveSpotHistoryRequestType type) {
		this.requestType = type;
	}

	public List<TaldevoDSpotHistoryPoint> getSpotHistories() {
		return spotHistories;
	}

	/**
	 * Replaces the list created by the constructor; start passes this same reference to the
	 * registration worker.
	 */
	public void setRegistSpots(List<TaldevoRegistHistorySpot> registSpots) {
		this.registSpots = registSpots;
	}

}
