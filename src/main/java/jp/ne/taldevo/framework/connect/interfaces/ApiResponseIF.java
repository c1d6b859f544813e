/*
 * Contract for an API response holding the HttpURLConnection it came from and an integer status;
 * the two constants are response header names.
 */
package jp.ne.taldevo.framework.connect.interfaces;

import java.net.HttpURLConnection;

public abstract interface ApiResponseIF
{
    public static final String X_SMATYP_APPGW_STATUS = "X-Smartp-Appgw-Status";
    public static final String X_SMATYP_APPGW_ERRORCODE = "X-Smartp-Appgw-ErrorCode";

    public abstract void setHttpResponse(HttpURLConnection connect);

    public abstract HttpURLConnection getHttpResponse();

    public abstract void setStatusLine(int statusLine);

    public abstract int getStatusLine();
}
