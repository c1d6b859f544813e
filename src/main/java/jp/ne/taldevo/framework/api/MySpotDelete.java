/*
 * Runs the My Spot delete API call. start() builds a POST request from delPoint_num and insUpdCd,
 * hands it to a MySpotDeleteTask with this object as delegate, and executes it. When the task
 * reports back, didReceiveResponse() copies the server status, error code and deleted point
 * numbers from the parsed MySpotDeleteData into fields that the getters read, then fires the
 * receive event. Callers must set delPoint_num before start(), because the request serializes that
 * list; insUpdCd starts at a constant default and can be overridden.
 */
package jp.ne.taldevo.framework.api;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.MySpotDeleteData;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

public class MySpotDelete extends BaseApiManager implements ApiDelegateIF {

    /**
     * Input list; each entry becomes one point element in the request body.
     */
    private ArrayList<String> delPoint_num; // 削除対象マイスポポイント番号
    private MySpotDeleteStatus result; // マイスポ削除結果
    private MySpotDeleteErrorCode errorCode; // マイスポ削除エラーコード
    /**
     * Filled from the server response, but left unchanged when the response carries no list, so a
     * reused instance keeps the previous call's numbers.
     */
    private ArrayList<String> point_num; //削除されたマイスポポイント番号

    private String insUpdCd = Constants.INS_UPD_CD_ZDC_SMP_DL; // 登録・更新・削除区コード

    private String serverStatus;  // サーバーからのステータス
    private String serverErrorCode;// サーバーからのエラーコード

    public enum MySpotDeleteStatus{
        TaldevoMySpotDeleteStatusError,//失敗
        TaldevoMySpotDeleteStatusSuccess;//成功

        public static final int ERROR = 0;
        public static final int SUCCESS = 1;
    }
    public enum MySpotDeleteErrorCode{
        ErrorCodeParam,     // サーバー側でのパラメータエラー
        ErrorCodeInternal;  // サーバーシステムエラー

        public static final String PARAM = "01";
        public static final String INTERNAL = "02";
    }

    /**
     * マイスポ削除
     */
    @Override
    public void start() {
        // URL作成
        String urlMyspotDel = TaldevoApiURLManager.getUrlMyspotDel();

        // 自動認証設定
        setAutoAuthenticate(true);

        // リクエスト情報設定
        MySpotDeleteRequest request = new MySpotDeleteRequest(delPoint_num, insUpdCd);
        request.setUriString(urlMyspotDel);
        request.setMethodType(CertificationHttpRequest.MethodType.POST);

        // タスク設定
        task = new MySpotDeleteTask();
        // The task reports back through didReceiveResponse() on this object.
        task.setDelegate(this);

        // masterID設定有無を判断
        if(!setupManager(request)){
        	// 例外処理
        	apiResultCode = ApiError.ApiErrorNotAttachNetwork;

        	// Listeners are notified at once with the network error and the task is never
        	// executed, so the output fields keep their previous values.
        	fireReceiveEvent();

        	return;
        }

        // 実行
        task.execute(request);
    }

    /**
     * サーバーからのレスポンスを受け取った後の処理
     * @param apiTask
     */
    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {
        super.didReceiveResponse(apiTask);

        // While the base class reports an authentication exchange in progress, the call returns
        // without firing the event, so listeners are told only once the flag is clear.
        if(this.authenticateConnecting) return;

        // タスクの実行に成功
        // かつ、タスク実行のレスポンスが今回実行しているタスクのレスポンスである場合のみデータを取得する。
        if (this.apiResultCode == ApiError.ApiErrorCodeSuccess){

            // Guards the cast below: only a MySpotDeleteTask response is read, and any other task
            // leaves the output fields as they were.
            if(apiTask instanceof MySpotDeleteTask){

                MySpotDeleteData data = ((MySpotDeleteResponse)((MySpotDeleteTask)apiTask).getResponse()).getData();
                // Status and error code are kept as the raw strings from the response.
                this.serverStatus = data.getStatus();
                this.serverErrorCode = data.getError_code();
                if (data.getPoint_num() != null){
                    this.point_num = data.getPoint_num();
                }
            }
        }

        // Fired on every path past the authentication check, whether or not data was copied, so
        // listeners must check the result code before reading the getters.
        fireReceiveEvent();
    }

    /**
     * 入力パラメータ「削除対象マイスポポイント番号」のSetter
     * @param delPoint_num 削除対象マイスポポイント番号
     */
    public void setDelPoint_num(ArrayList<String> delPoint_num) {
        this.delPoint_num = delPoint_num;
    }
    /**
     * 出力パラメータ	「マイスポ削除結果」のGetter
     * @return マイスポ削除結果
     */
    public MySpotDeleteStatus getResult() {
        return result;
    }
    /**
     * 出力パラメータ	「マイスポ削除エラーコード」のGetter
     * @return「マイスポ削除エラーコード」
     */
    public MySpotDeleteErrorCode getErrorCode() {
        return errorCode;
    }
    /**
     * 出力パラメータ	「削除されたマイスポポイント番号」のGetter
     * @return「削除されたマイスポポイント番号」
     */
    public ArrayList<String> getPoint_num(){
        return point_num;
    }
    /**
     * 入力パラメータ「登録・更新・削除区コード」のSetter
     * @param insUpdCd 登録・更新・削除区コード
     */
    public void setInsUpdCd(String insUpdCd) {
        this.insUpdCd = insUpdCd;
    }
    /**
     * 出力パラメータ「サーバーステータス」のGetter
     * @return「サーバーステータス」
     */
    public String getServerStatus() {
        return this.serverStatus;
    }
    /**
     * 出力パラメータ「サーバーエラーコード」のGetter
     * @return「サーバーエラーコード」
     */
    public String getServerErrorCode() {
        return this.serverErrorCode;
    }
}
