/*
 * Builds the form parameters for the traffic-data POST from values fixed at construction.
 * getRequest clears the headers and fills a map with the fixed REQ_MODE and DATUM values, the
 * TYPE, LAT, LON and NUM keys, and each optional key whose value is non-null. It then attaches
 * that map with UTF-8 encoding to the client obtained from the superclass. The parameters are
 * attached only when methodType is POST, so any other method gets a request without them.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * 交通情報ダウンロードAPI　リクエストクラス.<br>
 *
 */
public class TaldevoTrfDataDownloaderRequest extends CertificationHttpRequest {

	// パラメータキー
	private static final String KEY_LAT = "LAT";
	private static final String KEY_LON = "LON";
	private static final String KEY_WTHR_TYPE = "WTHR_TYPE";
	private static final String KEY_TYPE = "TYPE";
	private static final String KEY_TRF_INFO_JAM = "TRF_INFO_JAM";
	private static final String KEY_REQ_MODE = "REQ_MODE";
	private static final String KEY_DATUM = "DATUM";
	private static final String KEY_NUM = "NUM";
	private static final String KEY_OFFSET = "OFFSET";
	private static final String KEY_ROAD_MAP_OFFSET = "OFFSET_ROAD_MAP";
	private static final String KEY_DATE = "DATE";
	private static final String KEY_V_YEAR = "V_YEAR";
	private static final String KEY_OUT_MODE = "OUT_MODE";
	private static final String KEY_JSON = "JSON";
	private static final String KEY_RAIN_ALARM = "RAIN_ALARM";

	// パラメータ設定内容
	private final String REQ_MODE = "1";
	/**
	 * REQ_MODE above and DATUM are fixed. They are sent on every request, and the caller cannot
	 * change them.
	 */
	private final String DATUM = "1";
	private String lat;
	private String lon;
	private String wthrType;
	private String type;
	private String trfInfoJam;
	private String num;
	private String offset;
	private String roadMapOffset;
	private String date;
	private String vYear;
	private String outMode ;
	private String json;
	private String rainAlarm;

	/**
	 * Takes the thirteen values in the order the downloader passes them and only stores them;
	 * nothing is sent until getRequest.
	 */
	public TaldevoTrfDataDownloaderRequest(String lat,
			String lon, String wthrType, String type, String trfInfoJam,
			String num, String offset, String roadMapOffset, String date,
			String vYear, String outMode, String json, String rainAlarm) {
		super();
		this.lat = lat;
		this.lon = lon;
		this.wthrType = wthrType;
		this.type = type;
		this.trfInfoJam = trfInfoJam;
		this.num = num;
		this.offset = offset;
		this.roadMapOffset = roadMapOffset;
		this.date = date;
		this.vYear = vYear;
		this.outMode = outMode;
		this.json = json;
		this.rainAlarm = rainAlarm;
	}

	/**
	 * The map is rebuilt from the fields on each call, so calling this again gives the same
	 * parameters.
	 */
	@Override
	public HttpRequestClient getRequest() {
		//ヘッダーは初期化
		removeAllHeader();

		//パラメータ付与
		Map<String, String> statuses = new HashMap<>();

		//使用可変パラメータのみ連結
		if(wthrType != null)
			statuses.put(KEY_WTHR_TYPE, wthrType);

		// TYPE, LAT, LON and NUM are put even when null, so a null value reaches the client as a
		// null map entry instead of being left out.
		statuses.put(KEY_TYPE, type);

		if(trfInfoJam != null)
			statuses.put(KEY_TRF_INFO_JAM, trfInfoJam);

		statuses.put(KEY_REQ_MODE, REQ_MODE);
		statuses.put(KEY_DATUM, DATUM);
		statuses.put(KEY_LAT, lat);
		statuses.put(KEY_LON, lon);
		statuses.put(KEY_NUM, num);

		if(offset != null)
			statuses.put(KEY_OFFSET, offset);

		if(roadMapOffset != null)
			statuses.put(KEY_ROAD_MAP_OFFSET, roadMapOffset);

		if(date != null)
			statuses.put(KEY_DATE,date);

		if(vYear != null)
			statuses.put(KEY_V_YEAR,vYear);

		if(outMode != null)
			statuses.put(KEY_OUT_MODE,outMode);

		if(json != null)
			statuses.put(KEY_JSON, json);

		if(rainAlarm != null)
			statuses.put(KEY_RAIN_ALARM, rainAlarm);

		// The superclass client is fetched only after the map is complete and before the
		// parameters are attached to it.
		HttpRequestClient request = super.getRequest();

		// For any method type other than POST, the map built above is dropped.
		if (methodType == CertificationHttpRequest.MethodType.POST) {
			request.setPostEncode("UTF-8");
			request.setPostParams(statuses);
		}
		return request;
	}


}
