/*
 * Holds the result of the spot-history call: the parsed history the task sets, the HTTP status
 * code, and the connection object passed in through setHttpResponse.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoDSpotHistory;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoDriveSpotHistoryObtainerResponse implements ApiResponseIF {

    /**
     * Null until the task parses a non-empty body.
     */
    private TaldevoDSpotHistory data;	// タグ名　Dataのデータ

    /**
     * Zero until setStatusLine is called.
     */
    private int responseStatus;	// ステータス
    private HttpURLConnection response;

    @Override
    public void setStatusLine(int statusLine) {
        responseStatus = statusLine;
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

    public TaldevoDSpotHistory getData() {
        return data;
    }

    public void setData(TaldevoDSpotHistory data) {
        this.data = data;
    }



}
