/*
 * Carries the result of one motorcycle parking search: the HTTP status and connection filled in by
 * the task framework, the X-Api-Status header value and the parsed parking records. data and
 * serverStatus stay null until the task's parseData sets them.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 二輪駐車場情報検索API通信レスポンスAPI
 *
 */

public class MotoParkingSearchResponse implements ApiResponseIF {

	/** HTTPステータス */
	private int responseStatus;

	/** レスポンスオブジェクト*/
	private HttpURLConnection response;

	/** 二輪駐車場情報 */
	private ArrayList<MotoParkingRecord> data;

    /** サーバステータス */
	private String serverStatus;

	@Override
	public void setStatusLine(int status) {
		responseStatus = status;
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
	 * data取得
	 * @return 二輪駐車場情報
	 */
	public List<MotoParkingRecord> getData() {
		return data;
	}

	/**
	 * 二輪駐車場情報設定
	 * @param data 二輪駐車場情報
	 */
	public void setData(List<MotoParkingRecord> data) {
		// setData accepts a List but needs an ArrayList: any other implementation fails this cast
		// with ClassCastException.
		this.data = (ArrayList<MotoParkingRecord>) data;
	}

	/**
	 * サーバステータス設定
	 * @param serverStatus
	 */
	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}

	/**
	 * サーバステータス取得
	 * @return serverStatus
	 */
	public String getServerStatus() {
		return serverStatus;
	}
}
