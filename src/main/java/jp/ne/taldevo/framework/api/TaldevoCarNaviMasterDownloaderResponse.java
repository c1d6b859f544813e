/*
 * Holds the outcome of one car navigation master call: the HTTP status code and connection from
 * the ApiResponseIF contract, plus the TSV parser status and the parsed rows. The task fills it
 * while parsing, and the manager reads it in its callback.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TsvParser;

public class TaldevoCarNaviMasterDownloaderResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	// ステータス
	private TsvParser.TaldevoTsvParserStatus tsvStatus;

	// CarNaviList
	private List<TaldevoCarNaviMaster> carnaviList = null;

	/**
	 * Both result fields start as null, so a reader must check for null before use.
	 */
	public TaldevoCarNaviMasterDownloaderResponse() {
		carnaviList = null;
	}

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

	public List<TaldevoCarNaviMaster> getCarnaviList() {
		return carnaviList;
	}
	public void setCarnaviList(List<TaldevoCarNaviMaster> carnaviList) {
		this.carnaviList = carnaviList;
	}

	public TsvParser.TaldevoTsvParserStatus getTsvStatus() {
		return tsvStatus;
	}
	public void setTsvStatus(TsvParser.TaldevoTsvParserStatus tsvStatus) {
		this.tsvStatus = tsvStatus;
	}
}
