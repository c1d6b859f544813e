/*
 * Carries the outcome of a probe upload: the HTTP connection and status code set through the
 * ApiResponseIF methods, plus the result status and error code strings that
 * TaldevoProbeUploaderTask copies in from its SAX handler.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoProbeUploaderResponse implements ApiResponseIF {

	private HttpURLConnection response;

	private int responseStatus;

	/**
	 * Both strings stay null until a body has been parsed, e.g. when the stream was missing or
	 * blank.
	 */
	private String resultStatusOkNg;

	private String resultStatusErrorCode;

	public TaldevoProbeUploaderResponse() {
	}

	@Override
	public void setStatusLine(int statusNo) {
		this.responseStatus = statusNo;
	}

	@Override
	public int getStatusLine() {
		return responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection conn) {
		response = conn;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
	}

	public String getResultStatusOkNg() {
		return resultStatusOkNg;
	}

	public void setResultStatusOkNg(String resultStatusOkNg) {
		this.resultStatusOkNg = resultStatusOkNg;
	}

	public String getResultStatusErrorCode() {
		return resultStatusErrorCode;
	}

	public void setResultStatusErrorCode(String resultStatusErrorCode) {
		this.resultStatusErrorCode = resultStatusErrorCode;
	}
}
