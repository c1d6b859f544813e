/*
 * Holds the outcome of one last-location upload: the HTTP status and connection set by the task
 * framework, plus the STATUS text that the task extracts from the body. result stays null until
 * the task's parseData runs.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * アップロード情報APIレスポンスデータ
 */
public class LastLocationUploaderResponse implements ApiResponseIF {

	/** HTTPステータス */
	private int responseStatus;

	/** レスポンスオブジェクト */
	private HttpURLConnection response;

	/** 本文文字列 */
	private String result;

	@Override
	public void setStatusLine(int status) {
		responseStatus = status;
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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
