/*
 * Holds the authenticate call's outcome as the server returned it in response headers, together
 * with the HTTP status code and the connection object. TaldevoAuthenticateTask fills it through
 * the setters, and TaldevoAuthenticate reads it through the getters. Apart from the service end
 * date, which setServiceEndDate converts to a Date using a year-month-day pattern, every value
 * stays a raw string, and null means the header was missing or empty.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.Date;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.Utility;

/**
 * 認証のレスポンス
 */
public class TaldevoAuthenticateResponse implements ApiResponseIF {
    /**
     * Header names read by TaldevoAuthenticateTask. Each must match the server's header name,
     * since a missing header simply yields null.
     */
    public static final String X_SMARTP_AUTH_STATUS = "X-Smartp-Auth-Status";
    public static final String X_SMARTP_AUTH_SESSIONKEY = "X-Smartp-Auth-SessionKey";
    public static final String X_SMARTP_AUTH_ERRORCODE = "X-Smartp-Auth-ErrorCode";
    public static final String X_SMARTP_AUTH_USERDIVISION = "X-Smartp-Auth-UserDivision";
    public static final String X_SMARTP_AUTH_SERVICEENDDATE = "X-Smartp-Auth-ServiceEndDate";
    public static final String X_SMARTP_AUTH_WEBAPPAUTHKEY = "X-Smartp-Auth-WebAppAuthKey";
    public static final String X_SMARTP_AUTH_WEBAPPURL = "X-Smartp-Auth-WebAppURL";
    public static final String X_SMARTP_AUTH_IDCLASS = "X-Smartp-Auth-IdClass";
    public static final String X_SMARTP_AUTH_HTCFLAG = "X-Smartp-Auth-HtcFlag";
    
    //responseステータス
    private int responseStatus;
    
    /**
     * Every field except the end date stays a raw string, so parsing and range checks happen in
     * TaldevoAuthenticate. Any of them may be null when its header was absent or empty.
     */
    private String status;
    private String sessionKey;
    private String errorCode;
    private String userDivision;
    private Date serviceEndDate;
    private String webAppAuthKey;
    private String webAppUrl;
    private String idClass;
    private String htcFlag;
    /**
     * The connection handed over through ApiResponseIF, kept so callers can reach the underlying
     * HTTP reply.
     */
    private HttpURLConnection response;
    private String message;

    //----------------------------------------------------------------------
    //                     ApiResponseIF用メソッド
    //----------------------------------------------------------------------
    @Override
    public void setStatusLine(int responseStatus) {
        // The numeric HTTP status of the reply, stored for the ApiResponseIF contract.
        this.responseStatus = responseStatus;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUserDivision() {
        return userDivision;
    }

    public void setUserDivision(String userDivision) {
        this.userDivision = userDivision;
    }

    public Date getServieEndDate() {
        return serviceEndDate;
    }

    /**
     * A null input sets the date to null without calling the parser. Other text is parsed with the
     * "yyyy-MM-dd" pattern, so the header must hold year, month and day in that order.
     */
    public void setServiceEndDate(String serviceEndDate) {
        if (serviceEndDate != null) {
            this.serviceEndDate = Utility.parseDateStringWithFormat(serviceEndDate, "yyyy-MM-dd");
        } else {
            this.serviceEndDate = null;
        }
    }

    public String getWebAppAuthKey() {
        return webAppAuthKey;
    }

    public void setWebAppAuthKey(String webAppAuthKey) {
        this.webAppAuthKey = webAppAuthKey;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }

    public String getIdClass() {
        return idClass;
    }

    public void setIdClass(String idClass) {
        this.idClass = idClass;
    }

    public String getHtcFlag() {
        return htcFlag;
    }

    public void setHtcFlag(String htcFlag) {
        this.htcFlag = htcFlag;
    }

    /**
     * TaldevoAuthenticateTask fills no message, so this stays null unless another caller sets it.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
