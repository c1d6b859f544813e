/*
 * Holds what the home-info task produces: the HTTP connection, the status code the task copies
 * after parsing, and the TaldevoUserHome built by the SAX handler. The task writes these fields in
 * the background, and the manager reads them once the task has called it back.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoUserHome;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 自宅登録情報取得APIレスポンスクラス.<br>
 *
 */
public class TaldevoUserHomeObtainerResponse implements ApiResponseIF {
	private int responseStatus;
	private HttpURLConnection response;

	// ここから解析後のデータ
	private TaldevoUserHome data;

	public TaldevoUserHomeObtainerResponse(){
	}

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

	public TaldevoUserHome getData() {
		return data;
	}

	public void setData(TaldevoUserHome data) {
		this.data = data;
	}

}
