/*
 * Holds the traffic-data result that the task fills in: the HTTP connection and status code, the
 * status string set while parsing, an error message and the unpacked data map. resultAnalyze
 * starts at "0000" and keeps that value if parsing never sets it, for example when the body stream
 * is null.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 交通情報ダウンロードAPI　レスポンスクラス.<br>
 *
 */
public class TaldevoTrfDataDownloaderResponse implements ApiResponseIF {
	/**
	 * Stays null unless the task found a normal GetTrfData-Status header and ran the analyzer.
	 */
	private HashMap<String,Object> unzipDatas;
	private int responseStatus;
	private HttpURLConnection response;
	/**
	 * The initial value is what the downloader sees as serverStatus when the body was null.
	 */
	private String resultAnalyze = "0000";
	private String analyzeErrorMessage = null;

	@Override
	public void setStatusLine(int statusLine) {
		this.responseStatus = statusLine;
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

	public void setResultAnalyze(String resultAnalyze) {
		this.resultAnalyze = resultAnalyze;
	}

	public String getResultAnalyze() {
		return resultAnalyze;
	}

	public void setAnalyzeErrorMessage(String analyzeErrorMessage) {
		this.analyzeErrorMessage = analyzeErrorMessage;
	}

	public String getAnalyzeErrorMessage() {
		return analyzeErrorMessage;
	}

	public HashMap<String,Object> getUnzipDatas() {
		return unzipDatas;
	}

	public void setUnzipDatas(HashMap<String,Object> unzipDatas) {
		this.unzipDatas = unzipDatas;
	}

}
