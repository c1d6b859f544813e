/*
 * Builds the request for fetching visited-spot POIs, sending the search condition as a JSON body.
 * getRequest always asks for world geodetic coordinates in degree units. It then copies sort
 * order, latitude, longitude, record limit and history limit from the condition, each only when it
 * is non-null. The JSON body and its content type are set only for POST and only when a condition
 * was supplied; otherwise the parent's client is returned as built.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立寄スポットPOI取得API通信要求
 */
public class TaldevoVisitedSpotRequest extends CertificationHttpRequest {
	/** get/post処理先，日本測地系or世界測地系 */
	private static final String KEY_DATUM = "datum";

	/** get/post処理先，座標系単位：度分秒or度 */
	private static final String KEY_UNIT = "unit";

	/** get/post処理先，表示順 */
	private static final String KEY_SORT_TYPE = "sort_type";

	/** get/post処理先，現在地緯度 */
	private static final String KEY_LAT = "lat";

	/** get/post処理先，現在地経度 */
	private static final String KEY_LON = "lon";

	/** get/post処理先，応答リスト数上限設定 */
	private static final String KEY_RECORD_LIMIT = "record_limit";

	/** get/post処理先，履歴制限 */
	private static final String KEY_HISTORY_LIMIT = "history_limit";

	/** 入力パラメータ 立寄スポット */
	private TaldevoVisitedSpotCondition inpVisitedSpot;

	/**
	 * 世界測地系/日本測地系
	 */
	private TaldevoVisitedSpotRequestDatum datum;

	/**
	 * 単位を示す
	 */
	private TaldevoVisitedSpotRequestUnit unit;

	/**
	 * 立寄スポットPOI取得API通信要求
	 * @param inpVisitedSpot  入力パラメータ 立寄スポット
	 */
	public TaldevoVisitedSpotRequest(TaldevoVisitedSpotCondition inpVisitedSpot) {
		super();
		this.inpVisitedSpot = inpVisitedSpot;
	}

	/** 世界測地系/日本測地系　定数 */
	public enum TaldevoVisitedSpotRequestDatum {
		/**
		 * 日本測地系
		 */
		TaldevoVisitedSpotRequestDatumTokyo,
		/**
		 * 世界測地系
		 */
		TaldevoVisitedSpotRequestDatumWgs84;

		/**
		 * 日本測地系
		 */
		private final String TOKYO = "1";

		/**
		 * 世界測地系　
		 */
		private final String WGS84 = "2";

		/**
		 * 測地系設定
		 *
		 * @return String
		 */
		public String getStrValue() {
			// Maps each constant to its server code; with only these two constants the default
			// branch is never reached, but the switch needs it to return on every path.
			switch (this) {
			case TaldevoVisitedSpotRequestDatumTokyo:
				return TOKYO;
			case TaldevoVisitedSpotRequestDatumWgs84:
				return WGS84;
			default:
				return "";
			}
		}
	}

	/** 度/分/秒　定数 */
	public enum TaldevoVisitedSpotRequestUnit {
		/**
		 * 度分秒表記数値モード
		 */
		TaldevoVisitedSpotRequestUnitDms,
		/**
		 * 度表記8桁数値モード
		 */
		TaldevoVisitedSpotRequestUnitDeg;

		/**
		 * 度分秒　
		 */
		private final String DMS = "1";

		/**
		 * 度8桁　
		 */
		private final String DEG = "2";

		public String getStrValue() {
			// Unit codes follow the same pattern as the datum codes, with the empty-string default
			// never reached by the two constants.
			switch (this) {
			case TaldevoVisitedSpotRequestUnitDms:
				return DMS;
			case TaldevoVisitedSpotRequestUnitDeg:
				return DEG;
			default:
				return "";
			}
		}
	}

	public HttpRequestClient getRequest() {
		this.removeAllHeader();
		// The parent's client is obtained before the body is built; if inpVisitedSpot is null it
		// is returned without any body.
		HttpRequestClient request = super.getRequest();

		try {
			if (inpVisitedSpot != null) {

				JSONObject params = new JSONObject();

				// 測地系
				params.put(KEY_DATUM, TaldevoVisitedSpotRequestDatum.TaldevoVisitedSpotRequestDatumWgs84.getStrValue());

				// 単位
				params.put(KEY_UNIT, TaldevoVisitedSpotRequestUnit.TaldevoVisitedSpotRequestUnitDeg.getStrValue());

				if( inpVisitedSpot.getRequestSortType() != null ){
					// 表示順
					params.put(KEY_SORT_TYPE, inpVisitedSpot.getRequestSortType().getStrValue());
				}

				// 緯度経度
				if (inpVisitedSpot.getRequestLatitude() != null) {
					// Coordinates are sent in their default string form, with no fixed number of
					// decimals, unlike the parking search request.
					params.put(KEY_LAT, "" + inpVisitedSpot.getRequestLatitude());
				}
				if (inpVisitedSpot.getRequestLongitude() != null) {
					params.put(KEY_LON, "" + inpVisitedSpot.getRequestLongitude());
				}

				if(inpVisitedSpot.getRequestRecordLimit()!=null){
					// 応答リスト数上限設定
					params.put(KEY_RECORD_LIMIT, "" + inpVisitedSpot.getRequestRecordLimit());
				}
				if(inpVisitedSpot.getHistoryLimit()!=null){
					// 履歴制限
					params.put(KEY_HISTORY_LIMIT, "" + inpVisitedSpot.getHistoryLimit());
				}
				if (methodType == MethodType.POST) {
					// The JSON content type is declared on the client itself because the body is a
					// raw string rather than form parameters.
					request.addHeader("Content-Type", "application/json; charset=UTF-8");

					request.setPostEncode("UTF-8");
					request.setPostBodyString(params.toString());

				}

			}
		} catch (JSONException e) {
			// A JSONException is only printed, so the client is still returned, possibly without a
			// body.
			e.printStackTrace();
		}
		return request;
	}
}
