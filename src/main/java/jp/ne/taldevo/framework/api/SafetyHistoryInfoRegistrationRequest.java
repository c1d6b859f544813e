/*
 * Builds the safety history registration request from a SafetyHistoryInfoRegistrationData. The
 * constructor sets GET, so by default the fields go into the URL query. If methodType is POST, the
 * same fields are sent as EUC-JP form parameters instead. The inherited URI is reset and rebuilt
 * from urlString on every getRequest call, so repeated builds never stack queries.
 */
package jp.ne.taldevo.framework.api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.bean.SafetyHistoryInfoRegistrationData;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class SafetyHistoryInfoRegistrationRequest extends CertificationHttpRequest {

	private static final String KEY_GEN_TIME 		= "gen_time";
	private static final String KEY_ANNOUNCE_TIME 	= "announce_time";
	/**
	 * Latitude is sent under sp_loc_y and longitude under sp_loc_x.
	 */
	private static final String KEY_SP_LAT 			= "sp_loc_y";
	private static final String KEY_SP_LON 			= "sp_loc_x";
	private static final String KEY_ACCURACY 		= "accuracy";
	private static final String KEY_TERM_KIND 		= "term_kind";
	private static final String KEY_STATE 			= "state";
	private String urlString;

	private SafetyHistoryInfoRegistrationData safetyRegData;
	
	public SafetyHistoryInfoRegistrationRequest(String urlString) {
		this.methodType = MethodType.GET;
		this.urlString = urlString;
	}

	@Override
	public HttpRequestClient getRequest() {
		
		HttpRequestClient result = null;
		removeAllHeader();
		
		super.setUriString("");		// クリア
		
		if (methodType == MethodType.GET) {

			Map<String, String> param = new HashMap<String, String>();

			// gen_time and announce_time are left out when null. The other five keys are always
			// put, and termKind and state are sent as their enum ordinals, so reordering those
			// enums changes what the server receives. termKind and state must be non-null.
			if(safetyRegData.getGenTime() != null) {
				param.put(KEY_GEN_TIME, safetyRegData.getGenTime());
			}
			
			if(safetyRegData.getAnnounceTime() != null) {
				param.put(KEY_ANNOUNCE_TIME, safetyRegData.getAnnounceTime());
			}

			param.put(KEY_SP_LAT, safetyRegData.getWorldGeodeticLat());
			param.put(KEY_SP_LON, safetyRegData.getWorldGeodeticLon());
			param.put(KEY_ACCURACY, safetyRegData.getAccuracy());
			
			param.put(KEY_TERM_KIND, Integer.toString(safetyRegData.getTermKind().ordinal()));
			param.put(KEY_STATE, Integer.toString(safetyRegData.getState().ordinal()));
			
			StringBuilder sb = new StringBuilder(); 
			try {
				for(Map.Entry<String, String> line : param.entrySet()) {
					
					// Keys and values are URL-encoded as EUC-JP, and a null value becomes empty,
					// as in "accuracy=". Because the map is a HashMap, the order of the pairs is
					// not fixed.
					String key		= URLEncoder.encode(line.getKey(), "EUC-JP");
					String value	= "";
					
					if(line.getValue() != null) {
						value = URLEncoder.encode(line.getValue(), "EUC-JP");
					}
	
					// Pairs are joined with "&", so gen_time G and a state with ordinal 1 become
					// "gen_time=G&state=1" among the other pairs.
					if(sb.length() > 0) {
						sb.append("&");
					}
					
					sb.append(key);
					sb.append("=");
					sb.append(value);
				}	// for()
				
			} catch (UnsupportedEncodingException e) {
				// If EUC-JP is unsupported, the query is dropped and the bare urlString is used.
				sb = null;
			}	// try
			
			
			String params = null;
			
			if(sb != null) {
				params = sb.toString();
			}	// if()

			// With five keys always present, the query is empty only after an encoding failure.
			if(TextUtils.isEmpty(params)) {
				super.setUriString(urlString);
			} else {
				super.setUriString(urlString + "?" + params);
			}	// if()
			
			result = super.getRequest();
			
		} else if (methodType == MethodType.POST) {

			// For POST the URI is the bare urlString and the fields go in the body, with null
			// values put into the map unchanged.
			super.setUriString(urlString);
			
			result = super.getRequest();

			Map<String, String> param = new HashMap<String, String>();

			if(safetyRegData.getGenTime() != null) {
				param.put(KEY_GEN_TIME, safetyRegData.getGenTime());
			}
			
			if(safetyRegData.getAnnounceTime() != null) {
				param.put(KEY_ANNOUNCE_TIME, safetyRegData.getAnnounceTime());
			}

			param.put(KEY_SP_LAT, safetyRegData.getWorldGeodeticLat());
			param.put(KEY_SP_LON, safetyRegData.getWorldGeodeticLon());
			param.put(KEY_ACCURACY, safetyRegData.getAccuracy());
			
			param.put(KEY_TERM_KIND, Integer.toString(safetyRegData.getTermKind().ordinal()));
			param.put(KEY_STATE, Integer.toString(safetyRegData.getState().ordinal()));

			result.setPostEncode("EUC-JP");
			result.setPostParams(param);
		}

		return result;
	}

	public SafetyHistoryInfoRegistrationData getSafetyRegData() {
		return safetyRegData;
	}

	public void setSafetyRegData(SafetyHistoryInfoRegistrationData safetyRegData) {
		this.safetyRegData = safetyRegData;
	}
	
	/**
	 * Replaces the base URL used by the next getRequest call.
	 */
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

}
