/*
 * Runs the app-version check request and collects its outcome in a TaldevoAppVersionCheckResponse.
 * doInBackground creates a fresh response, lets the base task perform the call, and then copies
 * three version headers into the response. parseData decodes any response body as UTF-8 text and
 * stores it as the error message. getResponse hands back that same object to whoever observes the
 * task.
 */
package jp.ne.taldevo.framework.api;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

/**
 * TaldevoAppVersionCheckTask
 */

public class TaldevoAppVersionCheckTask extends CertificationHttpTask<Void, TaldevoAppVersionCheckResponse>{
  
    //レスポンス
    private TaldevoAppVersionCheckResponse response;

    //----------------------------------------------------------------------
    //                     Publicメソッド
    //----------------------------------------------------------------------

    /**
    *　API実行処理
    */
    @Override
    protected TaldevoAppVersionCheckResponse doInBackground(ApiRequestIF... params) {
        // A new object is made on each run, so values from an earlier run never leak into this
        // one. parseData writes into this field, so it must exist before the base processing runs.
        response = new TaldevoAppVersionCheckResponse();
        //処理実行
        super.doInBackground(params);

        //レスポンスヘッダ取得
        response.setResult(getHeaderItem("X-Smartp-Version-Status"));
        // The headers are read only after the base call, because getHeaderItem depends on
        // originalResponse and returns null while it is unset.
        response.setVersionDetail(getHeaderItem("X-Smartp-Version-Detail"));
        response.setErrorCode(getHeaderItem("X-Smartp-Version-ErrorCode"));
        
        // Any of the three header values may be null here when its header was absent or empty.
        return response;
    }

    /**
    *　APIのデータ部分の処理
    */
    @Override
    protected void parseData(InputStream inputStream) throws Exception {
        //データの全バイト読み込み
        if(inputStream != null){
            final byte[] bData;
            try {
                // The whole body is read into memory before it is decoded.
                bData = Utility.inputStreamToByteArray(inputStream);
                String json;
                // A null or zero-length body leaves the error message unset instead of storing an
                // empty string.
                if(bData != null && bData.length > 0){
                    //バイト配列を文字列にデコード
                    json = new String(bData, "UTF-8");
                    // The decoded body is stored as-is, with no JSON parsing, even though the
                    // local is named json.
                    response.setErrorMsg(json);
                }
            } catch (IllegalStateException e) {
                // Read failures are not rethrown; they only switch apiResultCode to the
                // internal-error code.
                apiResultCode = ApiError.ApiErrorCodeInternalError;
            } catch (IOException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
            }
        }
    }
    
    //----------------------------------------------------------------------
    //                     Privateメソッド
    //----------------------------------------------------------------------
    private String getHeaderItem(String key){
        String value = null;
        // With no connection response, every header lookup yields null.
        if(originalResponse != null){
            value = originalResponse.getHeaderField(key);
            // An empty header value is treated the same as a missing one and becomes null.
            if(TextUtils.isEmpty(value)){
                LogO.d("KEY NOT FOUND IN RESPONSE HEADER:[" + key + "]");
                value = null;
            }
        }
        return value;
    }

    //----------------------------------------------------------------------
    //                     ApiTask用メソッド
    //----------------------------------------------------------------------

    @Override
    public ApiResponseIF getResponse() {
        // This is the object built in doInBackground, so it is null until the task has run.
        return response;
    }
}
