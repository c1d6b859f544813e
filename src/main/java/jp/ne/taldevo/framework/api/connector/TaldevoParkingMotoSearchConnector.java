/*
 * Runs one parking search against the server and turns its outcome into a status, an error code,
 * an error message and a list of records. A caller sets the search condition and the inherited
 * session and app values, calls execute, and waits for this connector's own receive event; results
 * are read through the getters after that event. start either stops at once on bad input and fires
 * the event, or builds a MotoParkingSearch and listens to it. When the search reports back,
 * receiveEvent has checkResponse set the results and then passes the event on.
 */
package jp.ne.taldevo.framework.api.connector;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.ne.taldevo.framework.api.MotoParkingSearch;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;

/**
 * TaldevoParkingMotoSearchConnectorクラス
 */
public class TaldevoParkingMotoSearchConnector extends BaseApiManager implements FrameworkError {
	
	/**
	 * ConnectorのEnum
	 */
	public enum TaldevoParkingMotoSearchConnectorStatus {
		/** 成功 **/
		TaldevoParkingMotoSearchConnectorStatusSuccess,
		/** 失敗 **/
		TaldevoParkingMotoSearchConnectorStatusError;
		
		/** エラー */
		private static final String ERROR = "0";
		/** 成功 */
		private static final String SUCCESS = "1";
	};
	/** ApiManagerの宣言 */
	private MotoParkingSearch motoParkingSearch;
	/** MotoParkingSearchConditionのセット */
	private MotoParkingSearchCondition condition;
	/** ApiManagerの結果のenum */
	private TaldevoParkingMotoSearchConnectorStatus status;
	/** レスポンスのエラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** レスポンスのエラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;
	/** 駐輪場データ */
	private ArrayList<MotoParkingRecord> motoParkingRecord;
	
	
	/**
	 * コンストラクタ
	 */
	public TaldevoParkingMotoSearchConnector(){
		// Only status, the error fields and the search object are set here. condition and the
		// record list keep their default null, so every getter returns null until a run has ended.
		status = null;
		errorCode = null;
		errorMsg = null;
		motoParkingSearch = null;
		
	}
	
	/**
	 * 検索を実行する。
	 */
	public void execute(){
		
		// The outcome is not returned here. On invalid input the end event fires before this call
		// returns; otherwise it fires when the search reports back.
		start();
	}
	
	@Override
	protected void start(){
		// Missing session, app, context, condition or location values end the run before any
		// request is made; a latitude or longitude of exactly 0 is rejected too. errorMsg is set
		// to the generic error message on this path.
		if(sessionKey == null 
				|| appId == null 
				|| appVer == null 
				|| applicationContext == null 
				|| condition == null 
				|| condition.getLocation() == null 
				|| condition.getLocation().getLocationLatitude() == 0
				|| condition.getLocation().getLocationLongitude() == 0) {
			status = TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			endEvent();
		} else {
			// BigDecimal.valueOf goes through the double's string form, so the floor acts on the
			// printed digits. For example, 35.6812349 becomes 35.681234, and -139.7671231 becomes
			// -139.767124 because FLOOR rounds toward negative infinity.
			BigDecimal bdlowLatitude = BigDecimal.valueOf(condition.getLocation().getLocationLatitude());
			BigDecimal bdlowLongitude = BigDecimal.valueOf(condition.getLocation().getLocationLongitude());
			
			// The floored values are written back into the caller's condition object, so the
			// caller sees the changed coordinates after execute.
			condition.getLocation().setLocationLatitude(bdlowLatitude.setScale(6, RoundingMode.FLOOR).doubleValue());
			condition.getLocation().setLocationLongitude(bdlowLongitude.setScale(6, RoundingMode.FLOOR).doubleValue());
			
			// URLs are loaded on every run, before the search object is built.
			TaldevoApiURLManager.loadApiUrls();
			
			motoParkingSearch = new MotoParkingSearch(condition);
			// The listener is added before start, so a result reported from inside start still
			// reaches receiveEvent.
			motoParkingSearch.addManagerListener(this);
			motoParkingSearch.start();
		}
	}
	
	/**
	 * 終了イベント
	 */
	private void endEvent(){
		
		// Passes the end of this run on to the listeners added to this connector, in the same way
		// the search reports to this connector.
		fireReceiveEvent();	
	}
	
	@Override
	public void receiveEvent(ManagerIF manager) {

		// Events from any other manager are ignored and do not fire the end event.
		if(manager instanceof MotoParkingSearch){
			checkResponse((MotoParkingSearch) manager);
			endEvent();
		}
		
	}
	/**
	 * レスポンスの処理部分
	 * @param mps MotoParkingSearchクラス
	 */
	private void checkResponse(MotoParkingSearch mps) {
		// errorCheck maps the raw API result code. On anything but the success code, the run ends
		// as an error that keeps the mapped code and stores no records.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(mps.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Only a server status equal to "1" counts as success; "0" and every other value go to the
		// else branch.
		if(mps.getServerStatus().equals(TaldevoParkingMotoSearchConnectorStatus.SUCCESS)){
			status = TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			// A null list is stored as is, so getParkingRecord may return null.
			motoParkingRecord = mps.getParkingRecord();
		} else {
			// The record list is left as it was, so a list from an earlier successful run on this
			// instance is still returned by getParkingRecord.
			status = TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}

	/**
	 * MotoParkingSearchConditionの値セット
	 * @param condition MotoParkingSearchConditionクラス
	 */
	public void setCondition(MotoParkingSearchCondition condition) {
		// The object is kept by reference; start reads it and floors its coordinates in place.
		this.condition = condition;
	}


	/**
	 * @return status
	 */
	public TaldevoParkingMotoSearchConnectorStatus getStatus() {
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
	 * @return motoParkingRecord
	 */
	public ArrayList<MotoParkingRecord> getParkingRecord() {
		return motoParkingRecord;
	}
	
}
