/*
 * Holds the outcome of one multiple-point reverse-geocoding call: the HTTP status and connection
 * set through the ApiResponseIF methods, and the parsed data set by the task. data stays null
 * unless parsing finishes, so readers check the result code before using it.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.bean.TaldevoReverseGeocoder;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoMultipleReverseGeocoderResponse implements ApiResponseIF {
    private int responseStatus;
    private HttpURLConnection response;
    private TaldevoReverseGeocoder data;

    @Override
    public void setStatusLine(int status) {
        this.responseStatus = status;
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

    public TaldevoReverseGeocoder getData() {
        return data;
    }

    public void setData(TaldevoReverseGeocoder data) {
        this.data = data;
    }
}
