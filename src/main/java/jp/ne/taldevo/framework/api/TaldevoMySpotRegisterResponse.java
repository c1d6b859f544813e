/*
 * Holds a spot-registration reply: the HTTP status and connection from ApiResponseIF, plus the
 * status, the error code and the one registered spot set after parsing. data is a single point
 * here, not a list as in the edit reply.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * マイスポット登録APIのレスポンス（TaldevoMySpotRegisterSaxで解析）。
 */
public class TaldevoMySpotRegisterResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	private String status; // 処理ステータス
	private String errorCode; // エラーコード
	/**
	 * Null until setData is called. The getter returns the same object, so changes to it are seen
	 * through this response.
	 */
	private TaldevoMySpotPoint data; // 登録されたマイスポット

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

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public TaldevoMySpotPoint getData() {
		return data;
	}

	public void setData(TaldevoMySpotPoint data) {
		this.data = data;
	}
}
