/*
 * Holds a clip-registration reply: the HTTP status code and connection from ApiResponseIF, plus a
 * result code, a detail text and the registered spot. Its result fields are named code and detail
 * rather than status and errorCode.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 行き先クリップ登録APIのレスポンス（TaldevoClipRegisterSaxで解析）。
 */
public class TaldevoClipRegisterResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	private String code; // 結果コード
	private String detail; // 詳細
	/**
	 * Null until setOutRemoteSpot runs, and the stored object is returned as is, not copied.
	 */
	private TaldevoRemoteSpot outRemoteSpot; // 登録されたスポット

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public TaldevoRemoteSpot getOutRemoteSpot() {
		return outRemoteSpot;
	}

	public void setOutRemoteSpot(TaldevoRemoteSpot outRemoteSpot) {
		this.outRemoteSpot = outRemoteSpot;
	}
}
