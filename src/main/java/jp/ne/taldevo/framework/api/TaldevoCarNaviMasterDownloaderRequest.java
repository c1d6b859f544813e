/*
 * Turns the car navigation master query into POST form parameters. Each field is a string set by
 * the manager. getRequest builds a map in which cmd and appl_code are always present and the other
 * filters appear only when non-empty, then attaches it, encoded as EUC-JP, to the client built by
 * the parent class.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoCarNaviMasterDownloaderRequest extends CertificationHttpRequest {
	/**
	 * Form field names the server receives; a renamed key changes the request the server sees.
	 */
	private final static String KEY_CMD													= "cmd";
	private final static String KEY_APPL_CODE											= "appl_code";
	private final static String KEY_NAVI_ID												= "navi_id";
	private final static String KEY_DISC_SERIES											= "disc_series";
	private final static String KEY_NAVI_TYPE 											= "navi_type";
	private final static String KEY_MEDIA_TYPE 											= "media_type";
	private final static String KEY_UPDATE_MEANS 										= "update_means";
	private final static String KEY_MAKER 												= "maker";
	private final static String KEY_OPTION_TYPE 										= "option_type";
	private final static String KEY_PUB_FLG	 											= "pub_flg";

	private String 				cmd; 
	private String 				appl_code; 
	private String 				naviId; 
	private String				discSeries; 
	private String 				naviType;
	private String 				mediaType;
	private String 				updateMeans;
	private String 				maker;
	private String 				optionType;
	private String 				pubFlg;

	@Override
	public HttpRequestClient getRequest() {
		// Runs before super.getRequest() so that the parent builds the client after this reset.
		removeAllHeader();
		
		Map<String, String> params = new HashMap<String, String>();
		
		// cmd and appl_code are put without a check, so a null value is stored under its key as
		// null.
		params.put(KEY_CMD, cmd);
		params.put(KEY_APPL_CODE, appl_code);

		// Each optional filter is added only when non-null and non-empty; for example naviId "" is
		// omitted, while maker "X" is sent as maker=X.
		if (naviId != null && naviId.length() > 0) {
			params.put(KEY_NAVI_ID, naviId);
		}

		if (discSeries != null && discSeries.length() > 0) {
			params.put(KEY_DISC_SERIES, discSeries);
		}
		
		if (naviType != null && naviType.length() > 0) {
			params.put(KEY_NAVI_TYPE, naviType);
		}
		if (mediaType != null && mediaType.length() > 0) {
			params.put(KEY_MEDIA_TYPE, mediaType);
		}
		if (updateMeans != null && updateMeans.length() > 0) {
			params.put(KEY_UPDATE_MEANS, updateMeans);
		}
		if (maker != null && maker.length() > 0) {
			params.put(KEY_MAKER, maker);
		}
		if (optionType != null && optionType.length() > 0) {
			params.put(KEY_OPTION_TYPE, optionType);
		}
		
		// The manager passes "1" or null here, so the key is either "1" or absent.
		if (pubFlg != null && pubFlg.length() > 0) {
			params.put(KEY_PUB_FLG, pubFlg);
		}
		
		HttpRequestClient request = super.getRequest();
		// The parameters are attached only for POST; with any other method type the map is built
		// and then dropped.
		if (methodType == CertificationHttpRequest.MethodType.POST) {
			request.setPostEncode("EUC-JP");
			request.setPostParams(params);
		}
		return request;
	}

	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getAppl_code() {
		return appl_code;
	}
	public void setAppl_code(String appl_code) {
		this.appl_code = appl_code;
	}
	public String getNaviId() {
		return naviId;
	}
	public void setNaviId(String naviId) {
		this.naviId = naviId;
	}
	public String getDiscSeries() {
		return discSeries;
	}
	public void setDiscSeries(String discSeries) {
		this.discSeries = discSeries;
	}
	public String getNaviType() {
		return naviType;
	}
	public void setNaviType(String naviType) {
		this.naviType = naviType;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getUpdateMeans() {
		return updateMeans;
	}
	public void setUpdateMeans(String updateMeans) {
		this.updateMeans = updateMeans;
	}
	public String getMaker() {
		return maker;
	}
	public void setMaker(String maker) {
		this.maker = maker;
	}
	public String getOptionType() {
		return optionType;
	}
	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}
	public String getPubFlg() {
		return pubFlg;
	}
	public void setPubFlg(String pubFlg) {
		this.pubFlg = pubFlg;
	}
}
