/*
 * Runs a remote list registration request in the background and turns the reply into a
 * RemoteListRegisterResponse. doInBackground creates a fresh response before the superclass work,
 * so parseData has an object to fill. parseData reads the status headers from the stored
 * connection, then the body, and parseJson puts the request id into a one-entry data list. A
 * missing stream, status header or body marks the call as an individual error with RESULT_NG.
 */
package jp.ne.taldevo.framework.api.remotelist;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.bean.RemoteListRegisterData;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>クラス名: RemoteListRegisterTask</p>
 * RemoteListRegisterTaskクラスでは、スーパークラスを継承しています。<br>
 * ルートデータ登録のタスククラス。<br>
 * (ルートデータ追加のリクエストを送信し、レスポンスを受信します。)<br>
 * <pre>
 * 使用しているLibrary:
 * - CertificationHttpRequest
 * - CertificationHttpTask
 * </pre>
 *
 */
public class RemoteListRegisterTask extends
        CertificationHttpTask<Void, RemoteListRegisterResponse> {

    /** レスポンス */
    RemoteListRegisterResponse response;

    /**
     * A new response per run means no result from an earlier run of this task carries over.
     */
    @Override
    protected RemoteListRegisterResponse doInBackground(ApiRequestIF... requests) {
        response = new RemoteListRegisterResponse();

        super.doInBackground(requests);

        return response;
    }

    // jsonのパース処理
    @Override
    protected void parseData(InputStream is) throws Exception {

        // レスポンスに値が入っていたらresponse作成処理
        if (is == null) {
            // A missing stream is treated as an individual error, not as a network error.
            apiResultCode = ApiError.ApiErrorCodeIndividual;
            response.setResult(RemoteListRegisterResponse.RESULT_NG);
            return;
        } else {
            // ヘッダからAPIステータスを取得
            String apiStatus = response.getHttpResponse().getHeaderField(
                    "X-Api-Status");
            if (TextUtils.isEmpty(apiStatus)) {
                apiResultCode = ApiError.ApiErrorCodeIndividual;
                response.setResult(RemoteListRegisterResponse.RESULT_NG);
                return;
            }

            // Stored as received, so any non-empty value is kept, not only "0" or "1".
            response.setResult(apiStatus);

            // The error code header is read only when the status is RESULT_NG.
            if (apiStatus.equals(RemoteListRegisterResponse.RESULT_NG)) {
                String apiErrorCode = response.getHttpResponse().getHeaderField(
                        "X-Api-Error-Code");
                if (!TextUtils.isEmpty(apiErrorCode)) {
                    response.setErrorCode(apiErrorCode);
                }
            }


            String json = Utility.inputStreamToString(is, charset).toString();
            // An empty body overrides the header status with RESULT_NG, even if the header said
            // RESULT_OK.
            if (json.length() < 1) {
                apiResultCode = ApiError.ApiErrorCodeIndividual;
                response.setResult(RemoteListRegisterResponse.RESULT_NG);
                return;
            } else {
                // Malformed JSON throws JSONException out of parseData. parseJson is then skipped
                // and the data list stays null.
                JSONObject jobj = new JSONObject(json);
                parseJson(jobj);
            }
        }
    }

    /**
     * The list always has exactly one entry. Its id stays unset when "request-id" is absent or
     * reading it fails.
     */
    public void parseJson(JSONObject jobj) {
        List<RemoteListRegisterData> remoteListRegisterDataList = new ArrayList<RemoteListRegisterData>();
        RemoteListRegisterData remoteListRegisterData = new RemoteListRegisterData();

        try {
            if (jobj.has("request-id")) {
                remoteListRegisterData.setRemotelistId(jobj.getString("request-id")
                        .toString());
            }
            remoteListRegisterDataList.add(remoteListRegisterData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        response.setRemoteListRegisterDataList(remoteListRegisterDataList);
    }

    /**
     * Null until doInBackground has run.
     */
    @Override
    public ApiResponseIF getResponse() {
        return response;
    }
}
