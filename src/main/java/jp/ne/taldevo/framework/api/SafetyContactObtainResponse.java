/*
 * Holds one safety contact result: the HTTP status and connection set through ApiResponseIF, and
 * the TaldevoSafetyConfig that SafetyContactObtainTask parses from the body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class SafetyContactObtainResponse implements ApiResponseIF {

	// レスポンスステータス
	private int responseStatus;

	// 安否情報値(結果)
	private TaldevoSafetyConfig safetyData;

	// レスポンスオブジェクト
	private HttpURLConnection response;

	/**
	 * safetyData stays null until the task's parseData stores a config, which it does both when
	 * the stream is null and after parsing.
	 */
	public SafetyContactObtainResponse() {
		safetyData = null;
	}

	@Override
	public void setStatusLine(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int getStatusLine() {
		return responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
	}

	public TaldevoSafetyConfig getSafetyData() {
		return safetyData;
	}

	public void setSafetyData(TaldevoSafetyConfig safetyData) {
		this.safetyData = safetyData;
	}
}
