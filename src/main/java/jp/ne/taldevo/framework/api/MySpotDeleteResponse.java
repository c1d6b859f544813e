/*
 * Holds the result of one delete call: the HTTP status code and connection handed over by the
 * task, plus the MySpotDeleteData parsed from the body.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.MySpotDeleteData;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class MySpotDeleteResponse implements ApiResponseIF {

    /** レスポンスステータス */
    private int responseStatus;

    /** レスポンス本体 */
    private HttpURLConnection response;

    /** レスポンスデータ */
    private MySpotDeleteData data;

    /**
     * ステータスコードの設定
     */
    @Override
    public void setStatusLine(int statusCode) {
        // Set by the task after it reads a body; it stays 0 when parsing throws.
        responseStatus = statusCode;
    }

    /**
     * ステータスコードの取得
     */
    @Override
    public int getStatusLine() {
        return responseStatus;
    }

    /**
     * レスポンスオブジェクトの設定
     */
    @Override
    public void setHttpResponse(HttpURLConnection response) {
        this.response = response;
    }

    /**
     * レスポンスオブジェクトの取得
     */
    @Override
    public HttpURLConnection getHttpResponse() {
        return response;
    }
    /**
     * MySpotDeleteDataのGetter
     * @return MySpotDeleteData
     */
    public MySpotDeleteData getData() {
        // Null until the task parses a non-empty body, and stays null when the body is empty or
        // parsing fails.
        return data;
    }
    /**
     * MySpotDeleteDataのSetter
     * @param data MySpotDeleteData
     */
    public void setData(MySpotDeleteData data) {
        this.data = data;
    }

}
