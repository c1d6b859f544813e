/*
 * Holds what a remote list registration call returned: the connection, the HTTP status, the
 * X-Api-Status result, an optional error code and the parsed data list. RemoteListRegisterTask
 * fills it while parsing, and RemoteListRegister reads it afterwards.
 */
package jp.ne.taldevo.framework.api.remotelist;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.RemoteListRegisterData;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class RemoteListRegisterResponse implements ApiResponseIF {

    /**
     * Result values compared against the X-Api-Status header. The task also sets RESULT_NG when
     * the stream, status header or body is missing.
     */
    public static final String RESULT_OK = "1";

    public static final String RESULT_NG = "0";
    
    /**
     * Error code value that callers can compare with getErrorCode().
     */
    public static final String REGIST_REPETITION_ERROR = "1004";

    /**
     * The task reads the X-Api-Status and X-Api-Error-Code headers from this connection, so it
     * must be set before parsing.
     */
    private HttpURLConnection response;

    private int responseStatus;

    private String result;

    /**
     * Null unless the result is RESULT_NG and the error code header was non-empty.
     */
    private String errorCode;

    private List<RemoteListRegisterData> remoteListRegisterDataList;

    public void setStatusLine(int status) {
        this.responseStatus = status;
    }

    public int getStatusLine() {
        return this.responseStatus;
    }

    public void setHttpResponse(HttpURLConnection response) {
        this.response = response;
    }

    public HttpURLConnection getHttpResponse() {
        return this.response;
    }
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<RemoteListRegisterData> getRemoteListRegisterDataList() {
        return remoteListRegisterDataList;
    }

    public void setRemoteListRegisterDataList(List<RemoteListRegisterData> remoteListRegisterDataList) {
        this.remoteListRegisterDataList = remoteListRegisterDataList;
    }

}
