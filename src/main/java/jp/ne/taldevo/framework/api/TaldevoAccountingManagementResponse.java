/*
 * Holds one accounting-management reply. The transport status code and connection come in through
 * the ApiResponseIF setters, while status, error code and ticket data are set one field at a time
 * after the JSON is read. Each field is null or 0 until its setter runs.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.AccountingInfo;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 課金管理APIのレスポンス。JSONの結果をTaldevoAccountingManagementJsonParserで読んだ値を保持する。
 */
public class TaldevoAccountingManagementResponse implements ApiResponseIF {
	/**
	 * Stays 0 until setStatusLine is called, so a 0 here means no status was recorded.
	 */
	private int responseStatus;
	private HttpURLConnection response;

	private String status; // 処理ステータス
	private String errorCode; // エラーコード
	private AccountingInfo accountingInfo; // チケット情報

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

	public AccountingInfo getAccountingInfo() {
		return accountingInfo;
	}

	public void setAccountingInfo(AccountingInfo accountingInfo) {
		this.accountingInfo = accountingInfo;
	}
}
