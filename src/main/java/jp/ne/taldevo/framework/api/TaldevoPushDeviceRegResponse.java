/*
 * Carries one answer of the push-device register call: the HTTP status code and connection passed
 * in through ApiResponseIF, and the processing status and error code read from the body. Each
 * setter stores its argument unchecked, and unset fields stay 0 or null.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * プッシュ端末登録APIのレスポンス（TaldevoPushDeviceRegSaxで解析）。
 */
public class TaldevoPushDeviceRegResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	private String status; // 処理ステータス
	private String errorCode; // エラーコード

	@Override
	public void setStatusLine(int status) {
		// The HTTP code lands in responseStatus; the String status field is the body's processing
		// status and is set only by setStatus.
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

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
