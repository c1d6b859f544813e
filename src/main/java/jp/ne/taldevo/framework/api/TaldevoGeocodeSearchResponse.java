/*
 * Holds one geocode search response: the HTTP status code and connection, plus the TaldevoGeocode
 * parsed from the body. The ApiResponseIF accessors only store and return values. The task sets
 * data only after a non-empty body is parsed.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoGeocode;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * ジオコード検索APIのレスポンスデータを格納するクラスです。
 *
 *
 */
public class TaldevoGeocodeSearchResponse implements ApiResponseIF {

	/** レスポンスステータスコード */
	private int responseStatus;

	/** HTTPレスポンス */
	private HttpURLConnection response;

	/** ジオコード検索結果データ*/
	private TaldevoGeocode data;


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

    /**
     * ジオコード検索レスポンスデータを取得する。
     * @return ジオコード検索結果データ
     */
    public TaldevoGeocode getData() {
        return data;
    }

    /**
     * ジオコード検索レスポンスデータを設定する。
     * @param data ジオコード検索結果データ
     */
    public void setData(TaldevoGeocode data) {
        this.data = data;
    }


}
