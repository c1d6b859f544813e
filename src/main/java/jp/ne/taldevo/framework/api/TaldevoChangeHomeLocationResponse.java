/*
 * Result of one home-location update: the HTTP status code and connection required by
 * ApiResponseIF, plus the status string that the task reads from the XML body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoChangeHomeLocationResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	/**
	 * Null until the task parses a non-empty body.
	 */
	private String status; // 更新ステータス

	public TaldevoChangeHomeLocationResponse(){

	}

	@Override
	public void setStatusLine(int status) {
		this.responseStatus = status;
	}

	@Override
	public int getStatusLine() {
		return this.responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return this.response;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
