/*
 * Carries a spot-edit reply between the connection layer and its callers. The ApiResponseIF
 * setters store the HTTP status code and the connection, and the parser fills the status, the
 * error code and the list of edited spots. Nothing here checks that these values agree.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * マイスポット編集APIのレスポンス（MySpotEditSaxで解析）。
 */
public class MySpotEditResponse implements ApiResponseIF {
	private int responseStatus;
	/**
	 * The connection is kept exactly as given and is never closed here.
	 */
	private HttpURLConnection response;

	private String status; // 処理ステータス
	private String errorCode; // エラーコード
	private ArrayList<TaldevoMySpotPoint> data; // 編集結果のマイスポット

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

	/**
	 * Returns the stored list itself, or null if setData was never called.
	 */
	public ArrayList<TaldevoMySpotPoint> getData() {
		return data;
	}

	public void setData(ArrayList<TaldevoMySpotPoint> data) {
		this.data = data;
	}
}
