/*
 * Collects link-data request parameters through setters and sends them on execute(). It checks the
 * required ones, turns enum settings into the string codes the downloader expects, and starts a
 * new TaldevoAccidentInfoDownloader with this object registered as its listener. When the
 * downloader reports back, receiveEvent maps its API result code and server status onto status,
 * errorCode and errorMsg, stores the unzipped data on success, and fires this connector's own
 * event. Callers set parameters, call execute(), and read the getters once their listener is
 * notified.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.TaldevoAccidentInfoDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;

/**
 * Builds a link-data request, hands it to an TaldevoAccidentInfoDownloader and reports the
 * outcome through status, errorCode and errorMsg. The listener is notified once per start(),
 * whether the request is rejected early or the download completes.
 */
public class TaldevoLinkDataConnector extends BaseApiManager implements
		FrameworkError {

	/**
	 * 渋滞情報種別enum
	 * 
	 */
	public enum TaldevoLinkDataTrafficInfoJam {
		TaldevoLinkDataTrafficInfoJamDefault, // デフォルト
		TaldevoLinkDataTrafficInfoJamCongestion, // 渋滞・規制・工事情報
		;
		private final String ZERO_F = "0f";
		private final String ZERO_C = "0c";

		public String getStrValue() {

			// Only the congestion constant sends "0c"; TaldevoLinkDataTrafficInfoJamDefault takes
			// the default branch and sends "0f".
			switch (this) {
			case TaldevoLinkDataTrafficInfoJamCongestion:
				return ZERO_C;
			default:
				return ZERO_F;
			}
		}
	}

	/**
	 * 属性情報種別enum
	 * 
	 */
	public enum TaldevoLinkDataAttribute {
		TaldevoLinkDataAttributeHighWayOn, // 道路属性あり
		TaldevoLinkDataAttributeHighWayOff, // 道路属性なし
		TaldevoLinkDataAttributeUnknown, // 属性なし
		;
		private final String HWY_ON = "hwyon";
		private final String HWY_OFF = "hwyoff";
		private final String UNKNOWN = "unknown";

		public String getStrValue() {
			// Each of the three constants has a case here, so the null after the switch is reached
			// only by a constant that lacks one.
			switch (this) {
			case TaldevoLinkDataAttributeHighWayOn:
				return HWY_ON;
			case TaldevoLinkDataAttributeHighWayOff:
				return HWY_OFF;
			case TaldevoLinkDataAttributeUnknown:
				return UNKNOWN;
			}
			return null;
		}
	}

	/**
	 * 状態コードenum
	 * 
	 */
	public enum TaldevoLinkDataConnectorStatus {
		TaldevoLinkDataConnectorStatusSuccess, // 正常
		TaldevoLinkDataConnectorStatusError, // 異常
	}

	/**
	 * エラーメッセージenum
	 * 
	 */
	public enum TaldevoLinkDataConnectorErrorMsg {
		TaldevoLinkDataConnectorErrorMsgSuccess, // 成功
		TaldevoLinkDataConnectorErrorMsgInternet, // インターネット未接続
		TaldevoLinkDataConnectorErrorMsgServerObstacle, // サーバ障害
		TaldevoLinkDataConnectorErrorMsgCommunicateMiss, // 通信接続異常
		TaldevoLinkDataConnectorErrorMsgServerBusy, // サーバ混乱
		TaldevoLinkDataConnectorErrorMsgServerOther, // その他サーバエラー

	}

	/**
	 * メッシュ数enum
	 * 
	 */
	public enum TaldevoLinkDataMeshNum {
		TaldevoLinkDataMeshNum1, // 1メッシュ
		TaldevoLinkDataMeshNum4, // 4メッシュ
		TaldevoLinkDataMeshNum9, // 9メッシュ
		;
		/**
		 * The code is the digit in the constant name, so TaldevoLinkDataMeshNum9 sends "9".
		 */
		private final String ONE = "1";
		private final String FOUR = "4";
		private final String NINE = "9";

		public String getStrValue() {
			switch (this) {
			case TaldevoLinkDataMeshNum9:
				return NINE;
			case TaldevoLinkDataMeshNum4:
				return FOUR;
			case TaldevoLinkDataMeshNum1:
				return ONE;
			}
			return null;
		}
	}

	/**
	 * JSONフォーマット種別enum
	 * 
	 */
	public enum TaldevoLinkDataJsonFormat {
		TaldevoLinkDataJsonFormatOff, // JSONフォーマット無し
		TaldevoLinkDataJsonFormatOn, // JSONフォーマット有り
	}

	/**
	 * リクエスト種別enum
	 * 
	 */
	public enum TaldevoLinkDataRequestDevice {
		TaldevoLinkDataRequestDeviceSmartPhone, // スマートフォン
		TaldevoLinkDataRequestDevicePc, // PC
		TaldevoLinkDataRequestDeviceNavi, // 車載器
		;
		private final String SMART = "0";
		private final String PC = "1";
		private final String NAVI = "2";

		public String getStrValue() {
			// Codes follow declaration order: smartphone "0", PC "1", in-vehicle device "2"; the
			// trailing null is reached only by a constant without a case.
			switch (this) {
			case TaldevoLinkDataRequestDeviceSmartPhone:
				return SMART;
			case TaldevoLinkDataRequestDevicePc:
				return PC;
			case TaldevoLinkDataRequestDeviceNavi:
				return NAVI;
			}
			return null;
		}
	}

	/**
	 * インターナビあんしんリンク情報ダウンロード
	 * */
	private TaldevoAccidentInfoDownloader accidentInfoDownloader = null;

	/**
	 * start() rejects the request when type, latitude or longitude is null; the enum fields below
	 * are optional and are skipped when null.
	 */
	private String type; // 取得情報タイプ
	private TaldevoLinkDataTrafficInfoJam trafficInfoJam; // 渋滞情報のみ
	private String latitude; // 緯度
	private String longitude; // 経度
	private TaldevoLinkDataAttribute attribute; // 属性情報
	private TaldevoLinkDataMeshNum meshNum; // メッシュ番号
	/**
	 * date, vicsYear and outputMode, like weatherType, are passed to the downloader as they are,
	 * null included, with no check.
	 */
	private String date; // 日付時間
	private String vicsYear; // VICSフォーマット
	private String outputMode; // 出力モード
	private TaldevoLinkDataJsonFormat jsonFormat; // JSONフォーマット
	private TaldevoLinkDataRequestDevice requestDevice; // リクエスト種別

	/** ステータス */
	private TaldevoLinkDataConnectorStatus status = null;
	/** エラーコード */
	private TaldevoFrameworkErrorCode errorCode = null;
	/** エラーメッセージ */
	private TaldevoLinkDataConnectorErrorMsg errorMsg = null;

	/** 天気種別 */
	private String weatherType;
	/** 取得したデータ */
	private HashMap<String, Object> unzipDatas;

	/**
	 * 天気種別セット
	 * 
	 * @param weatherType
	 */
	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	/**
	 * 取得情報タイプセット
	 * 
	 * @param type
	 *            取得情報タイプ
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 渋滞情報のみセット
	 * 
	 * @param trafficInfoJam
	 */
	public void setTrfInfoJam(
			TaldevoLinkDataTrafficInfoJam trafficInfoJam) {
		this.trafficInfoJam = trafficInfoJam;
	}

	/**
	 * 緯度セット
	 * 
	 * @param latitude
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * 経度セット
	 * 
	 * @param longitude
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * 属性情報セット
	 * 
	 * @param attribute
	 */
	public void setAttribute(TaldevoLinkDataAttribute attribute) {
		this.attribute = attribute;
	}

	/**
	 * メッシュ番号セット
	 * 
	 * @param meshNum
	 */
	public void setMeshNum(TaldevoLinkDataMeshNum meshNum) {
		this.meshNum = meshNum;
	}

	/**
	 * 日付時間セット
	 * 
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * VICSフォーマットセット
	 * 
	 * @param vicsYear
	 */
	public void setVicsYear(String vicsYear) {
		this.vicsYear = vicsYear;
	}

	/**
	 * 出力モードセット
	 * 
	 * @param outputMode
	 */
	public void setOutputMode(String outputMode) {
		this.outputMode = outputMode;
	}

	/**
	 * JSONフォーマットセット
	 * 
	 * @param json
	 */
	public void setJson(TaldevoLinkDataJsonFormat json) {
		this.jsonFormat = json;
	}

	/**
	 * リクエスト種別セット
	 * 
	 * @param reqDev
	 */
	public void setRequestDevice(TaldevoLinkDataRequestDevice reqDev) {
		this.requestDevice = reqDev;
	}

	/**
	 * ステータスゲット
	 * @return ステータス
	 */
	public TaldevoLinkDataConnectorStatus getStatus() {
		return status;
	}

	/**
	 * エラーコードゲット
	 * 
	 * @return エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * エラーメッセージゲット
	 * 
	 * @return エラーメッセージ
	 */
	public TaldevoLinkDataConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	/**
	 * 取得データ
	 * @return 取得データ
	 */
	public HashMap<String, Object> getUnzipDatas() {
		// Set only in the success branch of checkResponse; other outcomes leave it unchanged, so
		// it is null until a request succeeds.
		return this.unzipDatas;
	}

	/**
	 * start() sends "1" only for TaldevoLinkDataJsonFormatOn, so Off and an unset (null) format
	 * both send "0".
	 */
	private String JSON_ON = "1";
	private String JSON_OFF = "0";

	/**
	 * Public entry point for start(), which is protected.
	 */
	public void execute() {
		start();
	}

	@Override
	protected void start() {
		// sessionKey, appId, appVer and applicationContext come from BaseApiManager; if any of
		// them or type, latitude or longitude is null, the request stops here with an
		// input-parameter error, the listener is notified at once, and errorMsg is left as it was.
		if (this.sessionKey == null || this.appId == null || this.appVer == null
				|| this.applicationContext == null || this.type == null
				|| this.latitude == null || this.longitude == null) {
			status = TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}

		TaldevoApiURLManager.loadApiUrls();

		// A new downloader is built and kept in the field on every start(), so each request
		// carries only the parameters set for it.
		TaldevoAccidentInfoDownloader downloader = new TaldevoAccidentInfoDownloader();
		this.accidentInfoDownloader = downloader;

		accidentInfoDownloader.setWthrType(weatherType);
		accidentInfoDownloader.setType(type);
		// Optional enums are converted with getStrValue() only when set; when one is null the
		// matching downloader setter is not called at all.
		if (this.trafficInfoJam != null) {
			accidentInfoDownloader.setTrfInfoJam(this.trafficInfoJam
					.getStrValue());
		}
		accidentInfoDownloader.setLat(this.latitude);
		accidentInfoDownloader.setLon(this.longitude);
		if (this.attribute != null) {
			accidentInfoDownloader.setAtt(this.attribute.getStrValue());
		}
		if (this.meshNum != null) {
			accidentInfoDownloader.setNum(this.meshNum.getStrValue());
		}
		accidentInfoDownloader.setDate(this.date);
		accidentInfoDownloader.setVYear(this.vicsYear);
		accidentInfoDownloader.setOutMode(this.outputMode);
		accidentInfoDownloader.setJson(this.jsonFormat == TaldevoLinkDataJsonFormat.TaldevoLinkDataJsonFormatOn ? JSON_ON
				: JSON_OFF);
		if (this.requestDevice != null) {
			accidentInfoDownloader.setReqDev(this.requestDevice.getStrValue());
		}

		// Registering this connector before start() routes the downloader's completion to
		// receiveEvent, the only path that can set a success status.
		accidentInfoDownloader.addManagerListener(this);
		accidentInfoDownloader.start();

	}

	/**
	 * イベント終了
	 */
	private void endEvent() {

		this.fireReceiveEvent();
	}

	@Override
	public void receiveEvent(ManagerIF manager) {
		// Notifications from any other ManagerIF are ignored and do not fire this connector's
		// event.
		if (manager instanceof TaldevoAccidentInfoDownloader) {
			TaldevoAccidentInfoDownloader connector = (TaldevoAccidentInfoDownloader) manager;
			checkResponse(connector);

			// Fired after checkResponse so listeners read the updated status, errorCode, errorMsg
			// and unzipDatas.
			endEvent();
		}
	}

	/**
	 * ダウンローダからの通知に対してのロジック処理
	 * 
	 * @param connector
	 */
	private void checkResponse(TaldevoAccidentInfoDownloader connector) {
		// errorCheck maps the downloader's API result code to a framework code; a non-success code
		// skips the server-status checks and reaches the last branch, which keeps that code as
		// errorCode.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(connector
				.getApiResultCode());
		if (errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {// 処理が正常に終了した場合
			if (connector.getServerStatus().equals(
					TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())) {// データ取得が成功した場合
				// ステータスをSuccess、ステータスコードをSuccess、エラーメッセージをSuccess
				status = TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusSuccess;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgSuccess;
				this.unzipDatas = connector.getUnzipDatas();
			} else {// データ取得が失敗した場合
				// Every server status other than STS_NORMAL gives status Error and the server
				// error code; only errorMsg varies with the status, with unknown values falling to
				// ServerOther.
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				status = TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusError;
				if (connector.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_NODATA.getValue())
						|| connector.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_PARAM.getValue())) {// データが取得できなかった場合、エラーメッセージをServerObstacle
					errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgServerObstacle;
				} else if (connector.getServerStatus().equals(
						TrafficDataDelivery.ResultStatus.STS_SERVER.getValue())) {// エラーメッセージにCommunicateMissを入れる
					errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgCommunicateMiss;
				} else if (connector.getServerStatus().equals(
						TrafficDataDelivery.ResultStatus.STS_BUSY.getValue())) {// エラーメッセージにServerBusyを入れる
					errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgServerBusy;
				} else {// エラーメッセージにServerOtherを入れる
					status = TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusError;
					errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;//その他サーバエラー
					errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgServerOther;
				}
			}
		} else {//処理が失敗した場合
			// ServerObstacle is also used for STS_NODATA and STS_PARAM, so callers must read
			// errorCode to tell a failed API call from an empty server result.
			status = TaldevoLinkDataConnectorStatus.TaldevoLinkDataConnectorStatusError;
			errorMsg = TaldevoLinkDataConnectorErrorMsg.TaldevoLinkDataConnectorErrorMsgServerObstacle;//サーバ障害
		}
		return;
	}
}
