/*
 * Holds the result of a parking search: the HTTP connection and status code passed in through the
 * ApiResponseIF setters, plus the status text and parking records that the search task fills in
 * after parsing the XML body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoParkingSearchResponse implements ApiResponseIF {
	
	private HttpURLConnection response;
	
	private int responseStatus;

	private String status;

	private ArrayList<TaldevoParkingRecord> data;
	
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

	public void setStatus(String status) {
		this.status = status;
	}

	public List<TaldevoParkingRecord> getData() {
		return data;
	}

	/**
	 * The list must be an ArrayList or a subclass, or the cast throws ClassCastException; null is
	 * stored as is.
	 */
	public void setData(List<TaldevoParkingRecord> data) {
		this.data = (ArrayList<TaldevoParkingRecord>) data;
	}

	public String getStatus() {
		return status;
	}
}
