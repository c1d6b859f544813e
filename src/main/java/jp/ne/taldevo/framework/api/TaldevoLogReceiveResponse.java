/*
 * Keeps three status levels apart: the HTTP code from setStatusLine, the header status and the
 * body status, together with the body's error code and the connection. Nothing here reconciles
 * them, so a caller must choose which ones to test. Each is null or 0 until set.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * ログ受信APIのレスポンス。headerStatusはX-Status-Codeヘッダー、status/errorCodeはJSON本文から取る。
 */
public class TaldevoLogReceiveResponse implements ApiResponseIF {
	/**
	 * The numeric HTTP status, separate from the string headerStatus.
	 */
	private int responseStatus;
	private HttpURLConnection response;

	private String headerStatus; // X-Status-Codeヘッダー
	private String status; // 処理ステータス
	private String errorCode; // エラーコード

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

	public String getHeaderStatus() {
		return headerStatus;
	}

	public void setHeaderStatus(String headerStatus) {
		this.headerStatus = headerStatus;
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
