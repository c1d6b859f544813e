/*
 * Registers remote lists through the API and notifies listeners once the call ends. A caller sets
 * the request list and geo type, then calls start(). start() builds a RemoteListRegisterRequest
 * and hands it to a RemoteListRegisterTask that has this object as its delegate. When the task
 * finishes, didReceiveResponse copies the server status, error code and registered data list out
 * of the task's response, but only on success. It fires the receive event in every case.
 */
package jp.ne.taldevo.framework.api.remotelist;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.RemoteList;
import jp.ne.taldevo.framework.bean.RemoteListInfo;
import jp.ne.taldevo.framework.bean.RemoteListRegisterData;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 *
 * <p>クラス名: RemoteListRegister</p>
 * RemoteListRegisterクラスでは、リモートリストを登録するクラスです。<br>
 * APIがレスポンスを受信後、リスナーにイベントを発火します。<br>
 *
 * <pre>
 * 使用している Task:
 * - RemoteListRegisterTask
 * </pre>
 *
 */
public class RemoteListRegister extends BaseApiManager implements
        ApiDelegateIF {
    /** サーバステータス */
    private String serverStatus;
    /** サーバエラーコード */
    private String serverErrorCode;
    /**
     * Handed to the request as-is in start(). It must be set to a non-null list before start() is
     * called.
     */
    private List<RemoteListInfo> reqdata;
    private List<RemoteListRegisterData> remoteListRegisterDataList;
    /**
     * Stays null unless setGeoType is called, and is passed on to the request unchanged.
     */
    private RemoteList.GeoType geoType = null;
    /**
     * Only written by setErrorCode. Nothing in this class fills it from the response.
     */
    private String apiErrorCode;
    /** レスポンス */
    private RemoteListRegisterResponse response;

    public RemoteListRegister() {
        super();
    }

    public List<RemoteListInfo> getReqdata() {
        return reqdata;
    }

    public void setReqdata(List<RemoteListInfo> reqdata) {
        this.reqdata = reqdata;
    }

    public List<RemoteListRegisterData> getRemoteListRegisterDataList() {
        return remoteListRegisterDataList;
    }

    public void setRemoteListRegisterDataList(
            List<RemoteListRegisterData> remoteListRegisterDataList) {
        this.remoteListRegisterDataList = remoteListRegisterDataList;
    }

    public void setGeoType(RemoteList.GeoType geoType) {
        this.geoType = geoType;
    }

    @Override
    public void start() {
        // APIを設定
        String url = TaldevoApiURLManager.getUrlRemoteListRegister();

        // 認証
        setAutoAuthenticate(true);

        // APIリクエストの作成
        RemoteListRegisterRequest request = new RemoteListRegisterRequest();

        // 共通パラメータの設定
        if (!setupManager(request)) {
            // Without network setup no task is created. Listeners get the event right away with
            // this code, and the server fields keep their earlier values.
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            this.fireReceiveEvent();
            return;
        }

        // 値の設定
        request.setReqdata(this.reqdata);
        request.setGeoType(this.geoType);
        request.setUriString(url);
        request.setMethodType(CertificationHttpRequest.MethodType.POST);

        // The delegate must be set before execute so that the task can call didReceiveResponse on
        // this object.
        task = new RemoteListRegisterTask();
        task.setDelegate(this);
        // 必要なパラメータを設定
        setupManager(request);
        // タスクを実行する
        task.execute(new ApiRequestIF[]{request});
    }

    /**
     * The success check runs after super.didReceiveResponse, so it sees the result code that call
     * leaves. On failure, or with a different task type, the earlier status, error code and list
     * are kept, yet the event still fires.
     */
    @Override
    public void didReceiveResponse(ApiTaskIF task) {
        // 認証実行済みの場合は、APIの情報を保存します。
        super.didReceiveResponse(task);

        // レスポンス情報設定
        if (apiResultCode == ApiError.ApiErrorCodeSuccess
                && task instanceof RemoteListRegisterTask) {
            // レスポンスの取得
            response = (RemoteListRegisterResponse) ((RemoteListRegisterTask) task)
                    .getResponse();
            // Holds the X-Api-Status header value. It is RESULT_NG when the task found no stream,
            // status header or body.
            serverStatus = response.getResult();
            serverErrorCode = response.getErrorCode();
            // Replaces any list passed in through setRemoteListRegisterDataList. When the body was
            // parsed, it holds one entry.
            remoteListRegisterDataList = response.getRemoteListRegisterDataList();
        }

        // イベント発火
        fireReceiveEvent();
    }

    /**
     * APIエラーコードを取得する。
     *
     * @return APIエラーコード
     */
    public String getErrorCode() {
        return apiErrorCode;
    }

    /**
     * APIエラーコードを設定する。
     *
     * @param apiErrorCode
     *            APIエラーコード
     */
    public void setErrorCode(String apiErrorCode) {
        this.apiErrorCode = apiErrorCode;
    }

    /**
     * サーバステータスを取得する。
     *
     * @return サーバステータス
     */
    public String getServerStatus() {
        return serverStatus;
    }

    /**
     * サーバエラーコードを取得する。
     *
     * @return サーバエラーコード
     */
    public String getServerErrorCode() {
        // Non-null only when the status was RESULT_NG and the X-Api-Error-Code header was present.
        return serverErrorCode;
    }

}
