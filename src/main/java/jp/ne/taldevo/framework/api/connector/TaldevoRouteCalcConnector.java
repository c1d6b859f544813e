/*
 * Checks the session, app and drive-condition fields set by the caller, then either fails at once
 * or hands the condition to a new TaldevoRouteCalc that reports back through receiveEvent.
 * checkResponse reads the API result code first and the server status string second, and writes
 * the status, errorCode and errorMsg fields from them. It copies the unzipped route data only for
 * the four success statuses. Callers call setCondition before execute and read the getters after
 * the receive event, because every result field is null on a new connector.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.TaldevoRouteCalc;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;

/**
 * Validates the drive condition, runs TaldevoRouteCalc asynchronously and turns its result into
 * a status, an error code and a message. Listeners are told through fireReceiveEvent once the
 * result is in.
 */
public class TaldevoRouteCalcConnector extends BaseApiManager implements FrameworkError{

	/**
	 * Fixed explanatory text returned by getRouteCalcErrorMessage; checkResponse stores it only
	 * when the server status is "0002".
	 */
	private static final String ROUTE_CALC_ERROR_MESSAGE = "ルートを計算できませんでした。下記の原因が考えられます。\n\n■フェリー等が必要なルートを選択している\n出発地と目的地の間に海があり、橋もないためにフェリー等が必要な場合はルート計算が行えません。目的地をフェリー乗り場など に変更して計算してください。\n\n■ルート上に通行止めの箇所が存在している\n冬季閉鎖の道路など、時期により通行できない場合があります。また、通行規制が発生している場合もありますので、しばらくたってからお試し下さい。\n\n■ルートの距離が長い\n経由地が多く、経由する地点の距離も長い場合、全体のルート距離が長くなり計算できない場合があります。経由する地点の減らしてお試し下さい。\n\n■日本国外の地域を指定している\n出発地または目的地に、日本国外の地域を選択しているとルート計算が行えません。日本国内の地域を選択して計算してください。";
	private TaldevoRouteCalcConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;
	/**
	 * Unzipped route data taken from TaldevoRouteCalc; assigned only on a success server status
	 * and otherwise left as it was, which is null on a new connector.
	 */
	private HashMap<String, Object> unzipDatas;
	private String routeCalcErrorMessage;

	private TaldevoRouteCalc routeCalc = null;

	private TaldevoDriveCondition condition = null;

	/**
	 * Outcome reported to callers. The private static final String fields hold the server status
	 * codes that checkResponse switches on; being literal constants lets them serve as case
	 * labels.
	 */
	public enum TaldevoRouteCalcConnectorStatus{
		TaldevoRouteCalcConnectorStatusSuccess,
		TaldevoRouteCalcConnectorStatusSuccessButFailWeather,
		TaldevoRouteCalcConnectorStatusSuccessButNoControl,
		TaldevoRouteCalcConnectorStatusSuccessButFailWeatherAndNoControl,
		TaldevoRouteCalcConnectorStatusError;

		/**
		 * "0000" is plain success; "0005", "1000" and "1005" map to SuccessButFailWeather,
		 * SuccessButNoControl and SuccessButFailWeatherAndNoControl, so "1005" combines the other
		 * two.
		 */
		private static final String SUCCESS = "0000";
		private static final String SUCCESS_FAIL_WEATHER = "0005";
		private static final String SUCCESS_NO_CONTROL_AND_FAIL_WEATHER = "1005";
		private static final String SUCCESS_NO_CONTROL = "1000";

		/**
		 * "0001" and "0003" map to a server error, "0002" to the communication message plus the
		 * route error text, "0004" to server busy, and "9999" to an internal error with a null
		 * message.
		 */
		private static final String ERROR_FILE_ERROR = "9999";
		private static final String ERROR_SERVER_FAIL1 = "0001";
		private static final String ERROR_SERVER_FAIL2 = "0003";
		private static final String ERROR_COMMUNICATION = "0002";
		private static final String ERROR_SERVER_BUSY = "0004";

	}

	public TaldevoRouteCalcConnector(){
		super();
	}

	/**
	 * Public entry point, because start is a protected override of the base class.
	 */
	public void execute() {
		start();
	}

	@Override
	protected void start() {

		/* パラメータの確認 */
		if(sessionKey == null || appId == null || appVer == null || applicationContext == null
				 || condition == null || condition.getTrfSrourceType() == null
				 || condition.getBaseDate() == null || condition.getDateType() == null
				 || condition.getStartSpot() == null || condition.getGoalSpot() == null
				 || condition.getStartSpot().getLatitudeDegree() == -1
				 || condition.getStartSpot().getLatitudeMinute() == -1
				 || condition.getStartSpot().getLatitudeSecond() == -1
				 || condition.getStartSpot().getLatitudeUnderSecond() == -1
				 || condition.getStartSpot().getLongitudeDegree() == -1
				 || condition.getStartSpot().getLongitudeMinute() == -1
				 || condition.getStartSpot().getLongitudeSecond() == -1
				 || condition.getStartSpot().getLongitudeUnderSecond() == -1
				 || condition.getGoalSpot().getLatitudeDegree() == -1
				 || condition.getGoalSpot().getLatitudeMinute() == -1
				 || condition.getGoalSpot().getLatitudeSecond() == -1
				 || condition.getGoalSpot().getLatitudeUnderSecond() == -1
				 || condition.getGoalSpot().getLongitudeDegree() == -1
				 || condition.getGoalSpot().getLongitudeMinute() == -1
				 || condition.getGoalSpot().getLongitudeSecond() == -1
				 || condition.getGoalSpot().getLongitudeUnderSecond() == -1
				 || (condition.getRMapType() != null && condition.getRMapType() != TaldevoDriveCondition.TaldevoRouteCalcRouteMapType.TaldevoRouteCalcRouteMapTypeNotOutput
				 && condition.getRMapSize() == null
				)){
			// No TaldevoRouteCalc is created on rejection. errorMsg is not touched, and listeners
			// are told within this same call.
			status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}else{

			// API URLs are loaded before TaldevoRouteCalc is built and started.
			TaldevoApiURLManager.loadApiUrls();

			/* ルート計算 */
			routeCalc = new TaldevoRouteCalc();
			routeCalc.setCondition(condition);
			// Registration comes before start, so this connector is already listening whatever
			// start does.
			routeCalc.addManagerListener(this);
			routeCalc.start();
		}
	}

	private void endEvent(){
		this.fireReceiveEvent();
	}

	/**
	 * Events from any other ManagerIF are ignored. Only a TaldevoRouteCalc result is translated
	 * and then passed on to this connector's own listeners.
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {

		if(mif instanceof  TaldevoRouteCalc){
			checkResponse((TaldevoRouteCalc) mif);
			endEvent();
		}
	}

	/**
	 * If the API result code maps to anything but success, status becomes Error, errorCode becomes
	 * that mapped code, errorMsg becomes null, and the server status is not read.
	 */
	private void checkResponse(TaldevoRouteCalc taldevoRouteCalc){
		/* 失敗時の対応 */
		TaldevoFrameworkErrorCode apiErrorCode = TaldevoConnectorErrorCodeCheck.errorCheck(taldevoRouteCalc.getApiResultCode());
		this.errorCode = apiErrorCode;
		if(!apiErrorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorMsg = null;
			return;
		}

		// A status string that matches no case leaves status and errorMsg unchanged, with
		// errorCode still holding the success value assigned above.
		switch(taldevoRouteCalc.getServerStatus()){

		case TaldevoRouteCalcConnectorStatus.SUCCESS:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccess;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;

		case TaldevoRouteCalcConnectorStatus.SUCCESS_FAIL_WEATHER:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeather;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;

		case TaldevoRouteCalcConnectorStatus.SUCCESS_NO_CONTROL:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButNoControl;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;

		case TaldevoRouteCalcConnectorStatus.SUCCESS_NO_CONTROL_AND_FAIL_WEATHER:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeatherAndNoControl;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			break;

		case TaldevoRouteCalcConnectorStatus.ERROR_SERVER_FAIL1:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			break;

		case TaldevoRouteCalcConnectorStatus.ERROR_SERVER_FAIL2:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			break;

		case TaldevoRouteCalcConnectorStatus.ERROR_FILE_ERROR:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInternalErrorCode;
			this.errorMsg = null;
			break;

		// Example: "0002" yields status Error, the server error code, the communication message,
		// and ROUTE_CALC_ERROR_MESSAGE for getRouteCalcErrorMessage.
		case TaldevoRouteCalcConnectorStatus.ERROR_COMMUNICATION:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgCommunication;
			this.setRouteCalcErrorMessage(ROUTE_CALC_ERROR_MESSAGE);
			break;
		case TaldevoRouteCalcConnectorStatus.ERROR_SERVER_BUSY:
			this.status = TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServerBusy;
			break;

		}

		// Repeats the four success codes, so unzipDatas is only replaced when the server reports a
		// computed route.
		if(taldevoRouteCalc.getServerStatus().equals(TaldevoRouteCalcConnectorStatus.SUCCESS) ||
			taldevoRouteCalc.getServerStatus().equals(TaldevoRouteCalcConnectorStatus.SUCCESS_FAIL_WEATHER) ||
			taldevoRouteCalc.getServerStatus().equals(TaldevoRouteCalcConnectorStatus.SUCCESS_NO_CONTROL) ||
			taldevoRouteCalc.getServerStatus().equals(TaldevoRouteCalcConnectorStatus.SUCCESS_NO_CONTROL_AND_FAIL_WEATHER))
			unzipDatas = taldevoRouteCalc.getUnzipDatas();
	}

	public TaldevoRouteCalcConnectorStatus getStatus(){
		return this.status;
	}

	public TaldevoFrameworkErrorCode getErrorCode(){
		return this.errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return this.errorMsg;
	}

	/* setter */
	public void setCondition(TaldevoDriveCondition condition){
		this.condition = condition;
	}
	/**
	 * Null until a response with a success server status arrives.
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}
	public String getRouteCalcErrorMessage() {
		return routeCalcErrorMessage;
	}
	private void setRouteCalcErrorMessage(String routeCalcErrorMessage) {
		this.routeCalcErrorMessage = routeCalcErrorMessage;
	}

}
