/*
 * Performs the authenticate HTTP call and reads its entire result from response headers.
 * doInBackground creates a new TaldevoAuthenticateResponse, lets the base task run the request,
 * and then copies each X-Smartp-Auth header into the response through getHeaderItem. The body is
 * ignored, since parseData does nothing. getResponse exposes the filled object, and
 * TaldevoAuthenticate, as the task's delegate, maps its strings into typed results.
 */
package jp.ne.taldevo.framework.api;

import android.text.TextUtils;

import java.io.InputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.LogO;

public class TaldevoAuthenticateTask extends CertificationHttpTask<Void, TaldevoAuthenticateResponse>{
  
    //レスポンス
    private TaldevoAuthenticateResponse response;

    //----------------------------------------------------------------------
    //                     Publicメソッド
    //----------------------------------------------------------------------

    /**
    *　API実行処理
    */
    @Override
    protected TaldevoAuthenticateResponse doInBackground(ApiRequestIF... params) {
        // A fresh object per run means no value from an earlier login survives into this one.
        response = new TaldevoAuthenticateResponse();
        //処理実行
        super.doInBackground(params);

        //レスポンスヘッダ取得
        response.setStatus(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_STATUS));
        // Every header is read only after the base call, because originalResponse is needed to
        // supply the values.
        response.setSessionKey(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_SESSIONKEY));
        response.setErrorCode(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_ERRORCODE));
        response.setUserDivision(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_USERDIVISION));
        // The setter turns this string into a Date, and a null header yields a null date.
        response.setServiceEndDate(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_SERVICEENDDATE));
        response.setIdClass(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_IDCLASS));
        response.setWebAppAuthKey(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_WEBAPPAUTHKEY));
        response.setWebAppUrl(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_WEBAPPURL));
        response.setHtcFlag(getHeaderItem(TaldevoAuthenticateResponse.X_SMARTP_AUTH_HTCFLAG));
        
        return response;
    }

    /**
    *　APIのデータ部分の処理
    */
    @Override
    protected void parseData(InputStream inputStream) {
        
    }

    //----------------------------------------------------------------------
    //                     ApiTask用メソッド
    //----------------------------------------------------------------------
    @Override
    public ApiResponseIF getResponse() {
        // Returns the object built in doInBackground; it is null before the task has run.
        return response;
    }

    /**
     * Missing and empty headers both come back as null. With no connection response every header
     * is null, which TaldevoAuthenticate reads as an Error status.
     */
    private String getHeaderItem(String key){
        String value = null;
        if(originalResponse != null){
            value = originalResponse.getHeaderField(key);
            // TextUtils.isEmpty is true for both null and "", so both cases are logged and
            // normalised to null.
            if(TextUtils.isEmpty(value)){
                LogO.d("KEY NOT FOUND IN RESPONSE HEADER:[" + key + "]");
                value = null;
            }
        }
        return value;
    }
}
