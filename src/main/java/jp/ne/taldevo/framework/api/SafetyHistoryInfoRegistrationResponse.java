/*
 * Holds one safety history registration result: the HTTP status and connection set through
 * ApiResponseIF, and the STATUS string parsed from the body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class SafetyHistoryInfoRegistrationResponse implements ApiResponseIF {
	
	// レスポンスステータス
	private int responseStatus;
	
	// 状態値
	private String result;
	
	// レスポンスオブジェクト
	private HttpURLConnection response;
	
	public SafetyHistoryInfoRegistrationResponse() {
	 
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

	/**
	 * Holds the STATUS value, or RESULT_NG when the body is missing or has no usable STATUS line.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
