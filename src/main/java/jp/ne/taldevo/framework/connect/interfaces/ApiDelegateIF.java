/*
 * Callback contract for receiving a finished API task and logging raw response text.
 */
package jp.ne.taldevo.framework.connect.interfaces;

public abstract interface ApiDelegateIF
{
    public abstract void didReceiveResponse(ApiTaskIF api);

    public abstract void logReceiveResponse(String response);
}
