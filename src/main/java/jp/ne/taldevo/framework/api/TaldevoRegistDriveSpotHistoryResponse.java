/*
 * Holds the HTTP status, the connection and the server return value for a spot-history
 * registration.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoRegistDriveSpotHistoryResponse implements ApiResponseIF
{
    private int responseStatus;
    private HttpURLConnection response;
    /**
     * Set by the task from the parsed reply and read by the manager. A null value means no body
     * was parsed.
     */
    private String returnValue;

    @Override
    public void setStatusLine(int statusLine)
    {
    	responseStatus = statusLine;
    }
    @Override
    public int getStatusLine()
    {
    	return responseStatus;
    }

    @Override
    public void setHttpResponse(HttpURLConnection httpResponse)
    {
    	response = httpResponse;
    }
    @Override
    public HttpURLConnection getHttpResponse()
    {
    	return response;
    }

    public String getReturnValue()
	{
		return returnValue;
	}
	/**
	 * Setter for returnValue, with the name spelled as it stands in the code.
	 */
	public void setRetrunValue(String returnValue)
	{
		this.returnValue = returnValue;
	}
}
