/*
 * Holds the result of one car list call: the HTTP status and connection set through ApiResponseIF,
 * and the parsed car list and parser status that PersonCarDownloaderTask stores from the body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TsvParser;

public class PersonCarDownloaderResponse implements ApiResponseIF {
	
	// レスポンスステータス
	private int responseStatus;
	
	// レスポンスデータ
	private List<PersonCarInfo> personCarList = null;
	
	// レスポンスオブジェクト
	private HttpURLConnection response;

	// パーサステータス
	private TsvParser.TaldevoTsvParserStatus serverStatus;



	public PersonCarDownloaderResponse() {}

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
	 * Stays null until the task stores the parser's data, and PersonCarDownloader treats a null or
	 * empty list as ApiErrorCodeIndividual.
	 */
	public List<PersonCarInfo> getPersonCarList() {
		return personCarList;
	}

	public void setPersonCarList(List<PersonCarInfo> personCarList) {
		this.personCarList = personCarList;
	}

	/**
	 * Status reported by the TSV parser, passed on unchanged to
	 * PersonCarDownloader.getServerStatus.
	 */
	public TsvParser.TaldevoTsvParserStatus getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(TsvParser.TaldevoTsvParserStatus serverStatus) {
		this.serverStatus = serverStatus;
	}

}
