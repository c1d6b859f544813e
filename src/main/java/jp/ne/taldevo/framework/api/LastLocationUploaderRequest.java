/*
 * Builds the POST request for the last-location upload, sending coordinates, accuracy and terminal
 * kind as custom headers rather than in a body. getRequest clears earlier headers, adds the four
 * header values from the upload data and then passes the stored URL to the parent to produce the
 * client.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.bean.LastLocationUploadData;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * アップロード情報API通信要求
 */
public class LastLocationUploaderRequest extends CertificationHttpRequest {


	/** X-Probe-Lat */
	private static final String HEADER_KEY_X_PROBE_LAT = "X-Probe-Lat";

	/** X-Probe-Lon */
	private static final String HEADER_KEY_X_PROBE_LON = "X-Probe-Lon";

	/** X-Probe-Accuracy */
	private static final String HEADER_KEY_X_PROBE_ACCURACY = "X-Probe-Accuracy";

	/** X-Term-Kind */
	private static final String HEADER_KEY_X_TERM_KIND = "X-Term-Kind";

	/** アップロード情報 */
	private LastLocationUploadData uploadData = null;

	/** URL文字列 */
	private String urlString;

	/**
	 * アップロード情報API通信要求
	 * @param urlString  接続先URL
	 */
	public LastLocationUploaderRequest(String urlString){
		super();

		// The constructor fixes the method to POST, so getRequest takes the POST branch unless
		// methodType is changed later.
		methodType = MethodType.POST;
		this.urlString = urlString;
	}

	@Override
	public HttpRequestClient getRequest() {
		// ヘッダークリア
		this.removeAllHeader();

		// request stays null if methodType is neither GET nor POST.
		HttpRequestClient request = null;
		super.setUriString("");
		// uploadData must have been set before this call, since every header value is read from it
		// here.
		addHeader(HEADER_KEY_X_PROBE_LAT, uploadData.getWorldGeodeticLat());
		addHeader(HEADER_KEY_X_PROBE_LON, uploadData.getWorldGeodeticLon());
		addHeader(HEADER_KEY_X_PROBE_ACCURACY, uploadData.getAccuracy());
		// The terminal kind is sent as the enum's ordinal, so reordering that enum's constants
		// changes the number the server receives.
		addHeader(HEADER_KEY_X_TERM_KIND, Integer.toString(uploadData.getTermKind().ordinal()));

		if (methodType == MethodType.GET) {
			// The GET branch appends only a bare question mark, since every value travels in
			// headers.
			super.setUriString(urlString + "?");
			request = super.getRequest();
		}
		else if(methodType== MethodType.POST){
			super.setUriString(urlString);
			request = super.getRequest();
		}

		return request;
	}

	/**
	 * @param uploadData セットする uploadData
	 */
	public void setUploadData(LastLocationUploadData uploadData) {
		this.uploadData = uploadData;
	}

	/**
	 * @param urlString セットする urlString
	 */
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
}
