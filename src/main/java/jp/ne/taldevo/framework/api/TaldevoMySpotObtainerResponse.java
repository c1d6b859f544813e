/*
 * Carries the parsed my-spot result from the task to the obtainer. It holds the HTTP status line
 * and connection beside the TaldevoMySpot data, which the obtainer reads in didReceiveResponse.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoMySpot;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * レスポンス
 */
public class TaldevoMySpotObtainerResponse implements ApiResponseIF {

	/** ステータスライン*/
	private int responseStatus;
	/** HTTPレスポンス*/
	private HttpURLConnection response;
	/** マイスポットデータ*/
	private TaldevoMySpot data;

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
	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
	}

	/** マイスポットデータ*/
	public TaldevoMySpot getData() {
		return data;
	}
	/** マイスポットデータ*/
	public void setData(TaldevoMySpot data) {
		this.data = data;
	}

}
