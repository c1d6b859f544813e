/*
 * Carries one car-info result between the task and the downloader. The task fills the parsed list
 * and server status while parsing, and the downloader reads them back in didReceiveResponse. The
 * HTTP status line and connection are held next to them.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TsvParser;

/**
 * レスポンス
 */
public class TaldevoMyCarInfoDownloaderResponse implements ApiResponseIF {
	/** ステータスライン*/
	private int responseStatus;
	/** HTTPレスポンス*/
	private HttpURLConnection response;
	/** 自動車登録番号リスト: 0～*/
	private List<TaldevoMyCarInfo> carInfoList = null;
	/**レスポンス：サーバーステータス*/
	private TsvParser.TaldevoTsvParserStatus serverStatus = null;
	
	/** ステータスライン*/
	public void setStatusLine(int response) {
		this.responseStatus = response;
	}
	/** ステータスライン*/
	public int getStatusLine() {
		return responseStatus;
	}
	/** HTTPレスポンス*/
	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}
	/** HTTPレスポンス*/
	public HttpURLConnection getHttpResponse() {
		return this.response;
	}
	
	/** 自動車登録番号リスト*/
	public List<TaldevoMyCarInfo> getCarInfoList() {
		return carInfoList;
	}
	/** 自動車登録番号リスト*/
	public void setCarInfoList(List<TaldevoMyCarInfo> carInfoList) {
		this.carInfoList = carInfoList;
	}
	
	/** サーバーステータス*/
	public TsvParser.TaldevoTsvParserStatus getServerStatus() {
		return serverStatus;
	}
	/** サーバーステータス*/
	public void setServerStatus(TsvParser.TaldevoTsvParserStatus serverStatus) {
		this.serverStatus = serverStatus;
	}

}
