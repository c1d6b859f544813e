/*
 * Resolves administrative area names for lists of latitudes and longitudes through
 * TaldevoMultipleReverseGeocoder and reports the outcome as framework status, error code and
 * message. Callers set lat, lon and the datum, unit and charset types, call execute, and read
 * getResponseRecords and the status getters once the receive event fires. start rejects any
 * missing session field or input, then passes the coordinate lists and the three request types to
 * a new geocoder and subscribes to it. receiveEvent maps the geocoder's outcome in checkResponse
 * and re-fires the event. Each of the three request enums converts between its members and their
 * string codes.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoMultipleReverseGeocoder;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * Reverse-geocodes parallel lists of latitudes and longitudes through
 * TaldevoMultipleReverseGeocoder. The resulting area names are exposed as responseRecords.
 */
public class TaldevoReverseGeocodeSearchConnector extends
		BaseApiManager implements FrameworkError {

	/**
	 * Outcome reported by getStatus, set either by a failed input check in start or by
	 * checkResponse.
	 */
	public enum TaldevoReverseGeocodeSearchConnectorStatus {
		TaldevoReverseGeocodeSearchConnectorStatusError, TaldevoReverseGeocodeSearchConnectorStatusSuccess,

		;

		public static final int SUCCESS = 1;
		public static final int ERROR = 0;
	}

	/**
	 * 座標系
	 * 
	 */
	public enum TaldevoReverseGeocodeRequestDatumType {
		TaldevoReverseGeocodeRequestDatumTypeTokyo, TaldevoReverseGeocodeRequestDatumTypeWGS84,

		;
		public static final String DatumTypeTokyo = "1";
		public static final String DatumTypeWGS84 = "2";

		/**
		 * Null maps to null, which start then rejects as a missing input if it is passed to
		 * setDatumType. An unrecognised non-null code falls back to WGS84, so fromStringValue("9")
		 * returns the WGS84 member just as "2" does.
		 */
		public static TaldevoReverseGeocodeRequestDatumType fromStringValue(
				String value) {
			if (value == null) {
				return null;
			}

			if (DatumTypeTokyo.equals(value)) {
				return TaldevoReverseGeocodeRequestDatumTypeTokyo;
			} else if (DatumTypeWGS84.equals(value)) {
				return TaldevoReverseGeocodeRequestDatumTypeWGS84;
			}
			return TaldevoReverseGeocodeRequestDatumTypeWGS84;
		}

		public String getStringValue() {
			String value = null;
			// Every member other than Tokyo reaches the default branch and yields the WGS84 code.
			// The conversion therefore round-trips: Tokyo gives "1", which fromStringValue turns
			// back into Tokyo.
			switch (this) {
			case TaldevoReverseGeocodeRequestDatumTypeTokyo:
				value = DatumTypeTokyo;
				break;
			default:
				value = DatumTypeWGS84;
				break;
			}
			return value;
		}
	}

	/**
	 * 座標の表現方法
	 * 
	 */
	public enum TaldevoReverseGeocodeRequestUnitType {
		TaldevoReverseGeocodeRequestUnitTypeDms, TaldevoReverseGeocodeRequestUnitTypeDegree,

		;
		public static final String UnitDms = "1";
		public static final String UnitDegree = "2";

		/**
		 * Follows the same scheme as the datum conversion. "1" gives DMS, "2" or any other
		 * non-null code gives degree, and null gives null.
		 */
		public static TaldevoReverseGeocodeRequestUnitType fromStringValue(
				String value) {
			if (value == null) {
				return null;
			}

			if (UnitDms.equals(value)) {
				return TaldevoReverseGeocodeRequestUnitTypeDms;
			} else if (UnitDegree.equals(value)) {
				return TaldevoReverseGeocodeRequestUnitTypeDegree;
			}
			return TaldevoReverseGeocodeRequestUnitTypeDegree;
		}

		public String getStringValue() {
			String value = null;
			switch (this) {
			// Only DMS yields its own code; degree falls through to the default branch.
			case TaldevoReverseGeocodeRequestUnitTypeDms:
				value = UnitDms;
				break;
			default:
				value = UnitDegree;
				break;
			}
			return value;
		}
	}

	/**
	 * 文字コード
	 * 
	 */

	public enum TaldevoReverseGeocodeRequestCharsetType {
		TaldevoReverseGeocodeRequestCharsetTypeEucJp, TaldevoReverseGeocodeRequestCharsetTypeUtf8

		;
		public static final String CharsetEucJp = "1";
		public static final String CharsetUtf8 = "2";

		/**
		 * Null gives null. "1" gives EUC-JP, while "2" or any unrecognised code gives UTF-8.
		 */
		public static TaldevoReverseGeocodeRequestCharsetType fromStringValue(
				String value) {
			if (value == null) {
				return null;
			}

			if (CharsetEucJp.equals(value)) {
				return TaldevoReverseGeocodeRequestCharsetTypeEucJp;
			} else if (CharsetUtf8.equals(value)) {
				return TaldevoReverseGeocodeRequestCharsetTypeUtf8;
			}
			return TaldevoReverseGeocodeRequestCharsetTypeUtf8;
		}

		public String getStringValue() {
			String value = null;
			switch (this) {
			// UTF-8 is covered by the default branch, so each member converts back to the code
			// that fromStringValue reads.
			case TaldevoReverseGeocodeRequestCharsetTypeEucJp:
				value = CharsetEucJp;
				break;
			default:
				value = CharsetUtf8;
				break;
			}
			return value;
		}

	}

	/**
	 * 逆ジオコーディング処理状態
	 * 
	 */

	private TaldevoReverseGeocodeSearchConnectorStatus status = null;
	
	/**
	 * エラーコード
	 * 
	 */
	
	private TaldevoFrameworkErrorCode errorCode = null;
	
	/**
	 * エラーメッセージ
	 * 
	 */
	
	private TaldevoFrameworkErrorMsg errorMsg = null;
	
	/**
	 * マネージャー
	 * 
	 */
	
	private TaldevoMultipleReverseGeocoder manager = null;

	/**
	 * レスポンス行政区域名リスト
	 * 
	 */
	private List<String> responseRecords;

	/**
	 * 緯度
	 * 
	 */
	private List<String> lat;
	
	/**
	 * 経度
	 * 
	 */
	private List<String> lon;
	
	/**
	 * 逆ジオコーディング検索用
	 * 
	 */
	
	private TaldevoReverseGeocodeRequestDatumType datumType;
	
	/**
	 * 緯度経度表記方法
	 * 
	 */
	
	private TaldevoReverseGeocodeRequestUnitType unitType;
	
	/**
	 * 文字コード
	 * 
	 */
	
	private TaldevoReverseGeocodeRequestCharsetType charsetType;
	
	public void execute() {
		this.start();
	}
	
	/**
	 * 逆ジオコーディングを開始する
	 * 
	 */
	@Override
	protected void start() {
		// A missing session field, coordinate list or request type fails as an input parameter
		// error before the geocoder is built. Empty lists are not rejected here, and errorMsg is
		// not set on this path.
		if (this.sessionKey == null || this.appId == null
				|| this.appVer == null
				|| this.applicationContext == null || lon == null
				|| lat == null || datumType == null || unitType == null
				|| charsetType == null) {
			this.status = TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			this.endEvent();
			return;
		}

		// TaldevoApiURLManagerをロードする
		TaldevoApiURLManager.loadApiUrls();

		// TaldevoMultipleReverseGeocoder作成
		this.manager = new TaldevoMultipleReverseGeocoder(lat, lon);
		// The geocoder receives the coordinate lists through its constructor and the three request
		// types through setters. All of them are set before its start call.
		this.manager.setDatum(datumType);
		this.manager.setUnit(unitType);
		this.manager.setCharset(charsetType);
		// リスナーを登録
		this.manager.addManagerListener(this);
		// TaldevoMultipleReverseGeocoderを開始
		this.manager.start();
	}

	/**
	 * 逆ジオコーディング処理終了後に結果通知のためイベントを発生させる。
	 */
	private void endEvent() {
		this.fireReceiveEvent();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF#receiveEvent
	 * (jp.ne.taldevo.framework.api.abstracts.ManagerIF)
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Events from other managers are ignored and do not re-fire.
		if (mif instanceof jp.ne.taldevo.framework.api.TaldevoMultipleReverseGeocoder) {
			// 返却データをチェック
			this.checkResponse((TaldevoMultipleReverseGeocoder) mif);
			// イベントを発生させる
			this.endEvent();
		}
	}

	/**
	 * TaldevoMultipleReverseGeocoderの取得データの内容をチェックする。
	 * 
	 * @param mif
	 *            TaldevoMultipleReverseGeocoderモジュール(jp.ne.taldevo.framework
	 *            .api.TaldevoMultipleReverseGeocoder.class)
	 */
	private void checkResponse(TaldevoMultipleReverseGeocoder mif) {
		// フレームワークのエラー情報を設定する
		this.errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(mif
				.getApiResultCode());
		//処理が失敗した場合
		if (!this.errorCode.equals(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// An API failure stops here with the server message, leaving responseRecords as it
			// was.
			this.status = TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusError;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		//処理が成功した場合
		if (mif.getResult() == TaldevoMultipleReverseGeocoder.TaldevoMultipleReverseGeocoderStatus.TaldevoMultipleReverseGeocoderStatusSuccess) {
			// On success the geocoder's name list is stored in responseRecords, which
			// getResponseRecords returns.
			this.status = TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusSuccess;
			this.errorCode = FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			this.responseRecords = mif.getName();
		} else if (mif.getResult() == TaldevoMultipleReverseGeocoder.TaldevoMultipleReverseGeocoderStatus.TaldevoMultipleReverseGeocoderStatusError) {
			// An explicit error result from the geocoder is reported as a server error, even
			// though errorCheck found the API call itself successful.
			this.status = TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}


	
	/**
	 * InternviReverseGeocodeSearchConnectorの処理ステータス
	 * @return the status
	 */
	public TaldevoReverseGeocodeSearchConnectorStatus getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(
			TaldevoReverseGeocodeSearchConnectorStatus status) {
		// Lets callers overwrite the status stored by start or checkResponse; a later run may
		// replace it again.
		this.status = status;
	}

	/**
	 * エラーコード
	 * @return the errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * エラーメッセージ
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(
			TaldevoFrameworkErrorMsg errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * エラーメッセージ
	 * @return the errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 座標系
	 * @param datumType
	 *            the datumType to set
	 */
	public void setDatumType(
			TaldevoReverseGeocodeRequestDatumType datumType) {
		this.datumType = datumType;
	}

	/**
	 * 座標系
	 * @return the datumType
	 */
	public TaldevoReverseGeocodeRequestDatumType getDatumType() {
		return datumType;
	}

	/**
	 * 緯度経度の表現方法
	 * @param unitType
	 *            the unitType to set
	 */
	public void setUnitType(
			TaldevoReverseGeocodeRequestUnitType unitType) {
		this.unitType = unitType;
	}

	/**
	 * 緯度経度の表現方法
	 * @return the unitType
	 */
	public TaldevoReverseGeocodeRequestUnitType getUnitType() {
		return unitType;
	}

	/**
	 * 文字コード
	 * @param charsetType
	 *            the charsetType to set
	 */
	public void setCharsetType(
			TaldevoReverseGeocodeRequestCharsetType charsetType) {
		this.charsetType = charsetType;
	}

	/**
	 * 文字コード
	 * @return the charsetType
	 */
	public TaldevoReverseGeocodeRequestCharsetType getCharsetType() {
		return charsetType;
	}

	public List<String> getLat() {
		return lat;
	}

	public void setLat(List<String> lat) {
		this.lat = lat;
	}

	public List<String> getLon() {
		return lon;
	}

	public void setLon(List<String> lon) {
		this.lon = lon;
	}

	/**
	 * 行政区域リスト
	 * @param responseRecords
	 *            the responseRecords to set
	 */
	public void setResponseRecords(List<String> responseRecords) {
		this.responseRecords = responseRecords;
	}

	/**
	 * 行政区域リスト
	 * @return the responseRecords
	 */
	public List<String> getResponseRecords() {
		return responseRecords;
	}

	public enum TaldevoReverseGeocodeSearchConnectorErrorCode {
		ErrorCodeParam, ErrorCodeInternal,

		;
		public static final String PARAM = "01";
		public static final String INTERNAL = "02";
	}

}
