/*
 * Contract for an API request: a URI string, mutable request headers, and access to its
 * HttpRequestClient; ENCODE_TYPE holds the charset name UTF-8.
 */
package jp.ne.taldevo.framework.connect.interfaces;

import java.util.Map;

import jp.ne.taldevo.framework.connect.HttpRequestClient;

public abstract interface ApiRequestIF
{
    public static final String ENCODE_TYPE = "UTF-8";

    public abstract String getUriString();

    public abstract void setUriString(String paramString);

    public abstract void addHeader(String headerKey, String headerValue);

    public abstract Map<String, String> getHeaders();

    public abstract void setHeaders(Map<String, String> headers);

    public abstract HttpRequestClient getRequest();
}
