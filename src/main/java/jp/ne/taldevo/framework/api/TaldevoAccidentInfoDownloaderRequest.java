/*
 * Builds the POST body for the traffic regulation query from the twelve values given to its
 * constructor. TYPE, LAT, LON and NUM are always put into the map, DATUM always carries the fixed
 * "1", and the other keys are added only when their value is non-null. The parameters are encoded
 * as UTF-8 and attached only when the method type is POST.
 */
package jp.ne.taldevo.framework.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * Immutable after construction apart from the URI and method that the base class stores.
 */
public class TaldevoAccidentInfoDownloaderRequest extends CertificationHttpRequest {
	private static final String KEY_WTHR_TYPE = "WTHR_TYPE";
	private static final String KEY_TYPE = "TYPE";
	private static final String KEY_TRF_INFO_JAM = "TRF_INFO_JAM";
	private static final String KEY_DATUM = "DATUM";
	private static final String KEY_LAT = "LAT";
	private static final String KEY_LON = "LON";
	private static final String KEY_ATT = "ATT";
	private static final String KEY_NUM = "NUM";
	private static final String KEY_DATE = "DATE";
	private static final String KEY_V_YEAR = "V_YEAR";
	private static final String KEY_OUT_MODE = "OUT_MODE";
	private static final String KEY_JSON = "JSON";
	private static final String KEY_REQ_DEV = "REQ_DEV";

	/**
	 * Always sent as DATUM; no constructor argument or setter can change it.
	 */
	private final String dataum = "1";
	private String reqDev;
	private String json;
	private String outMode;
	private String vYear;
	private String date;
	private String num;
	private String att;
	private String trfInfoJam;
	private String type;
	private String wthrType;
	private String lat;
	private String lon;
	private Context context;

	/**
	 * Stores the values as given, with no validation; null is allowed and decides later whether an
	 * optional key is sent.
	 */
	public TaldevoAccidentInfoDownloaderRequest(String lat, String lon
		, String wthrType, String type, String trfInfoJam, String att
		, String num, String date, String vYear, String outMode, String json, String reqDev) {
		this.lat = lat;
		this.lon = lon;
		this.wthrType = wthrType;
		this.type = type;
		this.trfInfoJam = trfInfoJam;
		this.att = att;
		this.num = num;
		this.date = date;
		this.vYear = vYear;
		this.outMode = outMode;
		this.json = json;
		this.reqDev = reqDev;
	}

	@Override
	public HttpRequestClient getRequest() {
		// Headers are cleared before the base client is built, so no header set earlier on this
		// object is carried into the call.
		this.removeAllHeader();
		Map<String, String> parameter = new HashMap<String, String>();

		if (wthrType != null) {
			parameter.put(KEY_WTHR_TYPE, wthrType);
		}
		// TYPE is put unconditionally, so a null type enters the map with a null value instead of
		// being left out.
		parameter.put(KEY_TYPE, type);

		if (trfInfoJam != null) {
			parameter.put(KEY_TRF_INFO_JAM, trfInfoJam);
		}
		// DATUM, LAT and LON are always present; with lat left unset the LAT entry holds null.
		parameter.put(KEY_DATUM, dataum);
		parameter.put(KEY_LAT, lat);
		parameter.put(KEY_LON, lon);

		if (att != null) {
			parameter.put(KEY_ATT, att);
		}
		// NUM is always put, unlike the optional ATT before it.
		parameter.put(KEY_NUM, num);

		if (date != null) {
			parameter.put(KEY_DATE, date);
		}
		if (vYear != null) {
			parameter.put(KEY_V_YEAR, vYear);
		}
		if (outMode != null) {
			parameter.put(KEY_OUT_MODE, outMode);
		}
		if (json != null) {
			parameter.put(KEY_JSON, json);
		}
		if (reqDev != null) {
			parameter.put(KEY_REQ_DEV, reqDev);
		}

		// The base client is built only after the map is complete; the map is attached to it
		// afterwards.
		HttpRequestClient httpRequestClient = super.getRequest();

		// For any other method type the built parameter map is discarded and the client is
		// returned without a body.
		if (methodType == MethodType.POST) {
			httpRequestClient.setPostEncode("UTF-8");
			httpRequestClient.setPostParams(parameter);
		}
		return httpRequestClient;
	}

}
