/*
 * Holds the outcome of one traffic regulation download: the HTTP status and connection, the
 * server's result code, an error message and the map of unzipped data. The task fills it while
 * parsing, and the manager reads it in didReceiveResponse.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * A fresh instance is created for each task run, so values never carry over between requests.
 */
public class TaldevoAccidentInfoDownloaderResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	/**
	 * Stays null unless the task parsed a body whose status header was normal.
	 */
	private HashMap<String, Object> unzipDatas;
    /** サーバー側の処理結果 */
    private String resultAnalyze = "0000";

    /** サーバー側の処理エラーメッセージ */
    private String analyzeErrorMessage = null;

	@Override
	public void setStatusLine(int responseStatus) {
		this.responseStatus = responseStatus;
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

	/**
	 * Written by the task whenever the response has a body; without a body the initial "0000"
	 * stays in place.
	 */
	public void setResultAnalyze(String resultAnalyze) {
		this.resultAnalyze = resultAnalyze;
	}

	/**
	 * @return サーバー側の処理結果が取得される。
	 */
	public String getResultAnalyze() {
		return resultAnalyze;
	}

	public void setAnalyzeErrorMessage(String analyzeErrorMessage) {
		this.analyzeErrorMessage = analyzeErrorMessage;
	}

	public String getAnalyzeErrorMessage() {
		return analyzeErrorMessage;
	}

	/**
	 * Returns the stored map itself, so a change made by the caller is visible to every other
	 * holder.
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	public void setUnzipDatas(HashMap<String, Object> unzipDatas) {
		this.unzipDatas = unzipDatas;
	}
}
