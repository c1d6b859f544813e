/*
 * Contract for an API task exposing its response, status, result code, a version error message and
 * the delegate it reports to.
 */
package jp.ne.taldevo.framework.connect.interfaces;

public abstract interface ApiTaskIF
{
    public abstract int getResponseStatus();

    public abstract void setDelegate(ApiDelegateIF paramApiDelegateIF);

    public abstract ApiDelegateIF getDelegate();

    public abstract ApiResponseIF getResponse();

    public abstract int getApiResultCode();

    public abstract String getVersionErrorMessage();
}
