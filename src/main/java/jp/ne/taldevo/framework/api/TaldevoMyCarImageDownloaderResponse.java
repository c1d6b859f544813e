/*
 * Carries the result of one image download: the HTTP status and connection through the
 * ApiResponseIF methods, plus the decoded Bitmap.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoMyCarImageDownloaderResponse implements ApiResponseIF {
    private int responseStatus;
    private HttpURLConnection response;
    /**
     * Stays null unless the task decodes an image; the downloader treats null as a parameter
     * error.
     */
    private Bitmap myCarImage = null;
    private String status;
    private String errorCode;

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

    public Bitmap getMyCarImage() {
        return myCarImage;
    }

    public void setMyCarImage(Bitmap myCarImage) {
        this.myCarImage = myCarImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
