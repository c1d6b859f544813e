/*
 * Collects traffic-request parameters through setters, checks the required ones in start, and
 * hands them to a TaldevoTrfDataDownloader that this connector registers on as listener. When the
 * downloader reports back through receiveEvent, checkResponse turns the API result code and the
 * server status into status, errorCode and errorMsg, and keeps the unzipped data only on a normal
 * status. endEvent then fires the inherited receive event. Callers set parameters, call execute,
 * and read the getters once that event arrives. A failed input check fires the event at once
 * without any download.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.TaldevoTrfDataDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;

/**
 * 交通情報API接続クラス
 */
public class TaldevoTrfDataConnector extends BaseApiManager implements FrameworkError {
	/** 取得情報の種類(* 必須) */
	private String type;
	/** 日付 */
	private String date;
	/** 緯度(* 必須) */
	private String lat;
	/** 経度(* 必須) */
	private String lon;
	/** 緯度経度で指定番目点の評価情報*/
	private TaldevoTrfDataConnectorNum num;
	/** データの開始位置 */
	private Long offset;
	/** マップデータ内開始位置 */
	private Long roadMapOffset;
	/** JSON取得フラグ */
	private boolean jsonFlg;
	/** vYear */
	private String vYear;
	/** 出力形式 */
	private String outMode;
	/** 雨雲アラーム情報の指定 */
	private boolean rainAlarmFlg;
	/** 雨雲アラームを指定 */
	private String RAIN_ALARM_ON = "1";
	/** 雨雲アラームを未指定 */
	private String RAIN_ALARM_OFF = "0";
	/** 交通情報種別(渋滞または渋滞＋規制) */
	private TaldevoTrfDataConnectorTrfInfoJam trfInfoJam;
	/** JSONを取得する場合に指定 */
	private String JSON_ON = "1";
	/** JSONを取得しない場合に指定 */
	private String JSON_OFF = "0";
	/** 気象情報種別 */
	private String wthrType;
	/** 取得データ格納用 */
	private HashMap<String, Object> unzipDatas;

	/** ステータス */
	private TaldevoTrfDataConnectorStatus status = null;
	/** エラーメッセージ */
	private TaldevoTrfDataConnectorErrorMsg errorMsg = null;
	/** エラーコード */
	private TaldevoFrameworkErrorCode errorCode = null;
	/** 交通情報Downloader */
	private TaldevoTrfDataDownloader TrfDataDownloader = null;

	/**
	 * コンストラクタ.
	 */
	public TaldevoTrfDataConnector() {
	}

	/**
	 * 交通情報取得メイン処理
	 */
	public void execute() {
		// Only delegates to start, so every run goes through the same input check and download
		// set-up.
		start();
	}

	@Override
	protected void start() {
		// type, lat and lon are this request's required fields; sessionKey, appId, appVer and
		// applicationContext are inherited from BaseApiManager and set outside this class. date,
		// offset and the other optional fields are not checked here.
		if((sessionKey == null)
		|| (appId == null)
		|| (appVer == null)
		|| (applicationContext == null)
		|| (type == null)
		|| (lat == null)
		|| (lon == null)){
			// Input error path: no downloader is created, errorMsg keeps whatever value it had,
			// and the event fires before execute returns.
			status = TaldevoTrfDataConnectorStatus.TaldevoTrfDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		} else {
			TaldevoApiURLManager.loadApiUrls();
			// A new downloader is built on each run, and the field holds only the latest one.
			TrfDataDownloader = new TaldevoTrfDataDownloader();

			TrfDataDownloader.setWthrType(wthrType);
			TrfDataDownloader.setType(type);
			// Enum parameters are turned into the strings the downloader takes, and only when set;
			// for example TrfInfoJam0c is passed as "0c" and NumFour as "4".
			if(trfInfoJam != null)
				TrfDataDownloader.setTrfInfoJam(trfInfoJam.getStrValue());
			TrfDataDownloader.setLat(lat);
			TrfDataDownloader.setLon(lon);
			if(num != null)
				TrfDataDownloader.setNum(num.getStrValue());
			// offset and roadMapOffset are Long so that null means never set; after setOffset(120)
			// the downloader receives "120".
			if(offset != null)
				TrfDataDownloader.setOffset(offset.toString());
			if(roadMapOffset != null)
				TrfDataDownloader.setRoadMapOffset(roadMapOffset.toString());
			// date, vYear, outMode and wthrType are passed on even when null.
			TrfDataDownloader.setDate(date);
			TrfDataDownloader.setVYear(vYear);
			TrfDataDownloader.setOutMode(outMode);
			// Booleans become flag strings: setJson(true) gives "1", and the default false gives
			// "0"; the rain alarm flag maps the same way.
			TrfDataDownloader.setJson((jsonFlg) ? JSON_ON : JSON_OFF);
			TrfDataDownloader.setRainAlarm((rainAlarmFlg) ? RAIN_ALARM_ON : RAIN_ALARM_OFF);
			// The listener is added before start so that the downloader's reply comes back through
			// receiveEvent.
			TrfDataDownloader.addManagerListener(this);
			TrfDataDownloader.start();
		}

	}
	/**
	 * イベント終了通知
	 */
	private void endEvent() {
		fireReceiveEvent();
	}

	/**
	 * リスナー受信
	 * @param mif ManagerIFマネージャ
	 */
	public void receiveEvent(ManagerIF mif) {

		// Events from any other manager type are ignored and fire nothing.
		if(mif instanceof TaldevoTrfDataDownloader){
			// Results are stored before the event fires, so listeners that read the getters see
			// this reply.
			checkResponse((TaldevoTrfDataDownloader) mif);
			endEvent();
		}
	}

	/**
	 * レスポンスチェック処理
	 * @param mif マネージャ
	 */
	private void checkResponse(TaldevoTrfDataDownloader mif) {
		// The API-level result code is checked first; a non-success code ends with ServerObstacle
		// and leaves unzipDatas from any earlier run in place.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(mif.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoTrfDataConnectorStatus.TaldevoTrfDataConnectorStatusError;
			errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgServerObstacle;
			return;
		}

		// Only a normal server status stores the downloader's unzipped map for getUnzipDatas.
		if(mif.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())){
			status = TaldevoTrfDataConnectorStatus.TaldevoTrfDataConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgSuccess;
			unzipDatas = mif.getUnzipDatas();
		}else{
			// Every non-normal status is a server error, and the message depends on which status
			// it is: NODATA or PARAM gives ServerObstacle, SERVER gives CommunicateMiss, BUSY
			// gives ServerBusy, and anything else gives ServerOther.
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			status = TaldevoTrfDataConnectorStatus.TaldevoTrfDataConnectorStatusError;
			if(mif.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_NODATA.getValue()) || mif.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_PARAM.getValue())){
				errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgServerObstacle;
			}else if(mif.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_SERVER.getValue())){
				errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgCommunicateMiss;
			}else if(mif.getServerStatus().equals(TrafficDataDelivery.ResultStatus.STS_BUSY.getValue())){
				errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgServerBusy;
			}else{
				status = TaldevoTrfDataConnectorStatus.TaldevoTrfDataConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoTrfDataConnectorErrorMsg.TaldevoTrfDataConnectorErrorMsgServerOther;
			}
		}
	}

	/**
	 * 気象情報の種別のセット
	 * @param wthrType 気象情報の種類を指定。
	 */
	public void setWthrType(String wthrType) {
		this.wthrType = wthrType;
	}

	/**
	 * 処理パラメータ種別（必須）のセット
	 * @param type 指定された種別で取得開始
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 交通情報の種別フラグ
	 * @param trfInfoJam
	 */
	public void setTrfInfoJam(TaldevoTrfDataConnectorTrfInfoJam trfInfoJam) {
		this.trfInfoJam = trfInfoJam;
	}

	/**
	 * 緯度（必須）のセット
	 * @param lat 緯度を指定
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * 経度（必須）のセット
	 * @param lon 経度を指定
	 */
	public void setLon(String lon) {
		this.lon = lon;
	}

	/**
	 * 緯度経度で指定した位置から何番目点の評価情報を取得するかのセット
	 * @param num 指定位置から何番目点の評価時刻を指定
	 */
	public void setNum(TaldevoTrfDataConnectorNum num) {
		this.num = num;
	}

	/**
	 * データの開始位置のセット
	 * @param offset データの開始位置を指定
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * マップデータ内開始位置のセット
	 * @param roadMapOffset マップデータ内開始位置を指定
	 */
	public void setRoadMapOffset(long roadMapOffset) {
		this.roadMapOffset = roadMapOffset;
	}

	/**
	 * 日付のセット
	 * @param date 日付を指定
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * vYearのセット
	 * @param vYear vYearを指定
	 */
	public void setVYear(String vYear) {
		this.vYear = vYear;
	}

	/**
	 * 出力モードのセット
	 * @param outMode 出力モードを指定
	 */
	public void setOutMode(String outMode) {
		this.outMode = outMode;
	}

	/**
	 * JSON取得フラグ
	 * <div lang="ja">
	 * true: 1 FALSE: 0
	 * </div>
	 * @param jsonFlg JSONを取得する場合にtrue
	 */
	public void setJson(boolean jsonFlg) {
		this.jsonFlg = jsonFlg;
	}

	/**
	 * 雨雲アラームフラグ
	 * @param rainAlarmFlg
	 */
	public void setRainAlarmFlg(boolean rainAlarmFlg) {
		this.rainAlarmFlg = rainAlarmFlg;
	}

	/**
	 * ステータスの取得
	 * <div lang="ja">
	 *   <ul>
	 *     <li>TaldevoTrfDataConnectorStatusSuccess:成功</li>
	 *     <li>TaldevoTrfDataConnectorStatusError:失敗</li>
	 *   </ul>
	 * </div>
	 * @return ステータスを返す
	 */
	public TaldevoTrfDataConnectorStatus getStatus() {
		return status;
	}

	/**
	 * 共通エラーコード取得
	 * @return エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * ユーザー通知エラーメッセージ取得
	 * @return エラーメッセージ
	 */
	public TaldevoTrfDataConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 取得データ格納用
	 * @return 交通情報解凍パケットを格納
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	/**
	 * 交通情報のステータス列挙子
	 */
	public static enum TaldevoTrfDataConnectorStatus{
		TaldevoTrfDataConnectorStatusSuccess,
		TaldevoTrfDataConnectorStatusError,
	};

	/**
	 * エラーメッセージ列挙子
	 */
	public static enum TaldevoTrfDataConnectorErrorMsg{
		TaldevoTrfDataConnectorErrorMsgSuccess,
		TaldevoTrfDataConnectorErrorMsgInternet,
		TaldevoTrfDataConnectorErrorMsgServerObstacle,
		TaldevoTrfDataConnectorErrorMsgCommunicateMiss,
		TaldevoTrfDataConnectorErrorMsgServerBusy,
		TaldevoTrfDataConnectorErrorMsgServerOther;
	}

	public static enum TaldevoTrfDataConnectorTrfInfoJam{
		TaldevoTrfDataConnectorTrfInfoJam0f,
		TaldevoTrfDataConnectorTrfInfoJam0c;

		private final String ZERO_F = "0f";							//渋滞情報のみ取得
		private final String ZERO_C = "0c";							//渋滞＋規制情報のみ取得
		/**
		 * Returns the code string that start passes to setTrfInfoJam; each of the two constants
		 * has its own case.
		 */
		public String getStrValue(){
			String value;
			switch (this) {
				case TaldevoTrfDataConnectorTrfInfoJam0f:
					value = ZERO_F;
					break;
				case TaldevoTrfDataConnectorTrfInfoJam0c:
					value = ZERO_C;
					break;
				default:
					value = ZERO_F;
					break;
			}
			return value;
		}
	}

	/**
	 * 緯度経度で指定した位置からマップデータ内の指定位置から何番目点の評価情報を取得するかの列挙子
	 */
	public static enum TaldevoTrfDataConnectorNum{
		TaldevoTrfDataConnectorNumOne,
		TaldevoTrfDataConnectorNumFour,
		TaldevoTrfDataConnectorNumNine;

		private final String ONE = "1";
		private final String FOUR = "4";
		private final String NINE = "9";

		/**
		 * Returns "1", "4" or "9" for One, Four and Nine; start passes this string to the
		 * downloader's setNum.
		 */
		public String getStrValue(){
			String value;
			switch (this) {
				case TaldevoTrfDataConnectorNumOne:
					value = ONE;
					break;
				case TaldevoTrfDataConnectorNumFour:
					value = FOUR;
					break;
				case TaldevoTrfDataConnectorNumNine:
					value = NINE;
					break;
				default:
					value = null;
					break;
			}
			return value;
		}
	}
}
