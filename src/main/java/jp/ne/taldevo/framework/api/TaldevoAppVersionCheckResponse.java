/*
 * Plain holder for a version check reply. The HTTP status and connection arrive through the
 * ApiResponseIF setters, and the four text fields are set by whatever reads the headers and body.
 * No method here reads the connection itself.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * バージョンチェックAPIのレスポンス。結果・更新情報・エラーコードはレスポンスヘッダー、エラーメッセージは本文から取る。
 */
public class TaldevoAppVersionCheckResponse implements ApiResponseIF {
	private int responseStatus;
	/**
	 * Keeping the connection lets a reader take the version headers from it after the status is
	 * stored. This class never disconnects it.
	 */
	private HttpURLConnection response;

	private String result; // 結果（X-Smartp-Version-Status）
	private String versionDetail; // 更新情報（X-Smartp-Version-Detail）
	private String errorCode; // エラーコード（X-Smartp-Version-ErrorCode）
	private String errorMsg; // エラーメッセージ（本文）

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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getVersionDetail() {
		return versionDetail;
	}

	public void setVersionDetail(String versionDetail) {
		this.versionDetail = versionDetail;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
