/*
 * Wraps a single TaldevoParkingSearch request. The caller supplies a search condition and the
 * inherited session, app and context values, calls execute, then reads status, error code, error
 * message and parking records once this connector fires its receive event. Missing or zero input
 * stops the run in start with an input-parameter error. Otherwise the coordinates are floored to
 * six decimals, API URLs are loaded, and the search is started with this connector as its
 * listener. The search's callback lands in receiveEvent, where checkResponse sets the fields
 * before the event is passed on.
 */
package jp.ne.taldevo.framework.api.connector;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.ne.taldevo.framework.api.TaldevoParkingSearch;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;

/**
 * TaldevoParkingSelectConnectorクラス
 */
public class TaldevoParkingSelectConnector extends BaseApiManager implements FrameworkError {
	/**
	 * ConnectorのEnum
	 */
	public enum TaldevoParkingSelectConnectorStatus {
		/** 成功 **/
		TaldevoParkingSelectConnectorStatusSuccess,
		/** 失敗 **/
		TaldevoParkingSelectConnectorStatusError;
		
		/** エラー */
		private static final String ERROR = "0";
		/** 成功 */
		private static final String SUCCESS = "1";
	};
	/** ApiManagerの宣言 */
	private TaldevoParkingSearch parkingSearch;
	/** TaldevoParkingSearchConditionのセット */
	private TaldevoParkingSearchCondition condition;
	/** ApiManagerの結果のenum */
	private TaldevoParkingSelectConnectorStatus status;
	/** レスポンスのエラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** レスポンスのエラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;
	/** 駐輪場データ */
	private ArrayList<TaldevoParkingRecord> parkingRecord;
	
	
	/**
	 * コンストラクタ
	 */
	public TaldevoParkingSelectConnector() {
		// Until a run finishes these stay null, and so do their getters; condition and
		// parkingRecord are not set here.
		status = null;
		errorCode = null;
		errorMsg = null;
		parkingSearch = null;
		
	}

	/**
	 * 検索を実行する。
	 */

	public void execute() {

		// Results come back through the receive event: inside this call for invalid input, and
		// later for a started search.
		start();

	}
	
	@Override
	protected void start() {
		// Missing session, app, context, condition or location values stop the search before any
		// request is made. A latitude or longitude of exactly 0 is rejected as well. errorMsg is
		// set to the generic error message here.
		if(sessionKey == null 
				|| appId == null
				|| appVer == null
				|| applicationContext == null
				|| condition == null
				|| condition.getLocation() == null
				|| condition.getLocation().getLocationLatitude() == 0
				|| condition.getLocation().getLocationLongitude() == 0){
			
			status = TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			endEvent();
		} else {
			// FLOOR on a BigDecimal built from the double's string form truncates toward negative
			// infinity. For example, 34.7024569 gives 34.702456 and -58.3816771 gives -58.381678.
			BigDecimal bdlowLatitude = BigDecimal.valueOf(condition.getLocation().getLocationLatitude());
			BigDecimal bdlowLongitude = BigDecimal.valueOf(condition.getLocation().getLocationLongitude());
			
			// The condition's location is changed in place, and the caller will see this after
			// execute.
			condition.getLocation().setLocationLatitude(bdlowLatitude.setScale(6, RoundingMode.FLOOR).doubleValue());
			condition.getLocation().setLocationLongitude(bdlowLongitude.setScale(6, RoundingMode.FLOOR).doubleValue());
				
			TaldevoApiURLManager.loadApiUrls();
			
			parkingSearch = new TaldevoParkingSearch(condition);
			// Registering before start lets a result raised during start still reach receiveEvent.
			parkingSearch.addManagerListener(this);
			parkingSearch.start();
		}
	}
	
	/**
	 * 終了イベント
	 */
	private void endEvent(){
		
		// Hands completion on to the listeners added to this connector.
		fireReceiveEvent();	
	}
	
	@Override
	public void receiveEvent(ManagerIF manager) {
		// Only callbacks from a TaldevoParkingSearch are handled; any other manager produces no
		// end event.
		if(manager instanceof TaldevoParkingSearch){
			checkResponse((TaldevoParkingSearch) manager);
			endEvent();
		}
	}
	
	/**
	 * レスポンスの処理部分
	 * @param ips TaldevoParkingSearchクラス
	 */
	private void checkResponse(TaldevoParkingSearch ips) {
		// When the mapped code is not success, that code is kept, the message is the generic
		// server one, and parkingRecord is left untouched.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(ips.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Success needs a server status of exactly "1"; every other value is reported as a server
		// error.
		if(ips.getServerStatus().equals(TaldevoParkingSelectConnectorStatus.SUCCESS)) {
			status = TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			// A null list is stored as is, so getParkingRecord may return null.
			parkingRecord = ips.getParkingSearch();
		} else {
			// parkingRecord is not cleared, so a list from an earlier run stays readable.
			status = TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}

	
	/**
	 * TaldevoParkingSearchConditionの値セット
	 * @param condition TaldevoParkingSearchConditionクラス
	 */
	public void setCondition(TaldevoParkingSearchCondition condition) {
		// Held by reference; start floors its coordinates in place.
		this.condition = condition;
	}


	/**
	 * @return status
	 */
	public TaldevoParkingSelectConnectorStatus getStatus() {
		return status;
	}


	/**
	 * @return errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}


	/**
	 * @return errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	/**
	 * @return parkingRecord
	 */
	public ArrayList<TaldevoParkingRecord> getParkingRecord() {
		return parkingRecord;
	}
	
}
