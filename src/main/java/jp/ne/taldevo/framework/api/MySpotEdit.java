/*
 * Runs the My Spot registration and edit API call. start() copies datum, unit and charset as
 * strings, along with the edit points and the ins/upd code, into a MySpotEditRequest, hands it to
 * a MySpotEditTask with this object as delegate, and executes it. didReceiveResponse() reads the
 * raw status and error code from the MySpotEditResponse. A numeric status equal to SUCCESS becomes
 * the success status together with the returned points, and then the receive event fires. datum,
 * unit, charset and editPoints must be set before start().
 */
package jp.ne.taldevo.framework.api;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.MySpotEditTypes.MySpotEditRegistrationCharsetType;
import jp.ne.taldevo.framework.bean.MySpotEditTypes.MySpotEditRegistrationDatumType;
import jp.ne.taldevo.framework.bean.MySpotEditTypes.MySpotEditRegistrationUnitType;
import jp.ne.taldevo.framework.bean.MySpotEditTypes.MySpotEditResultErrorType;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

public class MySpotEdit extends BaseApiManager {

    private MySpotEditRegistrationDatumType datum; //  基準の測地系
    private MySpotEditRegistrationUnitType unit; //  座標単位の種類
    private MySpotEditRegistrationCharsetType charset; //  POI情報の文字コード種類
    /**
     * Passed to the request as the same list object; each element becomes one point element in the
     * XML body.
     */
    private ArrayList<TaldevoMySpotPoint> editPoints; //  編集対象マイスポポイント配列
    private String insUpdCd = Constants.INS_UPD_CD_ZDC_SMP_DL; //  登録・更新・削除区分
    private MySpotEditStatus status; // マイスポ登録ステータス
    private MySpotEditResultErrorType errorType; // マイスポ登録エラータイプ
    /**
     * Points returned by the server; set only on a successful status.
     */
    private ArrayList<TaldevoMySpotPoint> points; //マイスポ登録-レスポンス

    private String serverStatus;  // サーバーからのステータス
    private String serverErrorCode;// サーバーからのエラーコード

    public enum MySpotEditStatus {
        MySpotEditStatusError,//失敗
        MySpotEditStatusSuccess;//成功

        /**
         * Only SUCCESS is compared, against the integer value of the server status string.
         */
        public static final int ERROR = 0;
        public static final int SUCCESS = 1;
    }

    /**
     * マイスポ登録
     */
    @Override
    public void start() {
        // URL作成
        String urlMyspotEdit = TaldevoApiURLManager.getUrlMyspotEdit();

        // 自動認証設定
        setAutoAuthenticate(true);

        // リクエスト情報設定
        MySpotEditRequest request = new MySpotEditRequest();
        request.setUriString(urlMyspotEdit);
        request.setMethodType(CertificationHttpRequest.MethodType.POST);
        // getStringValue() is called on each enum, so datum, unit and charset must be non-null
        // here, or start() throws NullPointerException before any task runs.
        request.setDatum(datum.getStringValue());
        request.setUnit(unit.getStringValue());
        request.setCharset(charset.getStringValue());
        request.setEditPoints(editPoints);
        // insUpdCd holds a constant default unless setInsUpdCd() was called.
        request.setInsUpdCd(insUpdCd);

        // タスク設定
        task = new MySpotEditTask();
        task.setDelegate(this);

        // masterID設定有無を判断
        if(!setupManager(request)){
            // 例外処理
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;

            // Listeners get the network error at once, and the task is not executed.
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

        // Returns without firing while the base class reports an authentication exchange in
        // progress, so the event fires only when the flag is clear.
        if(this.authenticateConnecting) return;
        // タスクの実行に成功
        // かつ、タスク実行のレスポンスが今回実行しているタスクのレスポンスである場合のみデータを取得する。
        if (this.apiResultCode == ApiError.ApiErrorCodeSuccess){

            // Only a MySpotEditTask result is read; any other task leaves the output fields
            // unchanged.
            if(apiTask instanceof MySpotEditTask){
                MySpotEditTask task = (MySpotEditTask)apiTask;
                MySpotEditResponse mySpotEditResponse = (MySpotEditResponse) task.getResponse();
                // The raw strings are copied on every successful task result, even when the server
                // status is an error.
                this.serverStatus = mySpotEditResponse.getStatus();
                this.serverErrorCode = mySpotEditResponse.getErrorCode();
                // ステータス設定
                if (Integer.parseInt(mySpotEditResponse.getStatus()) == MySpotEditStatus.SUCCESS){
                    // Set only when the status equals SUCCESS. Otherwise status is set to the error
                    // value, and errorType and points keep their previous values, which are null on a fresh instance.
                    status = MySpotEditStatus.MySpotEditStatusSuccess;
                    // エラータイプ設定
                    errorType = MySpotEditResultErrorType.MySpotEditResultErrorTypeNone;
                    // マイスポ登録レスポンスデータ設定
                    points = mySpotEditResponse.getData();
                } else {
                    status = MySpotEditStatus.MySpotEditStatusError;
                }
            }
        }

        // Also fired when the result code is not success; status and points then keep their
        // earlier values.
        fireReceiveEvent();
    }
    /**
     * 入力パラメータ	「基準の測地系」のGetter
     * @return 基準の測地系
     */
    public MySpotEditRegistrationDatumType getDatum() {
        return datum;
    }
    /**
     * 入力パラメータ	「基準の測地系」のSetter
     * @param datum 基準の測地系
     */
    public void setDatum(MySpotEditRegistrationDatumType datum) {
        this.datum = datum;
    }
    /**
     * 入力パラメータ	「座標単位の種類」のGetter
     * @return 座標単位の種類
     */
    public MySpotEditRegistrationUnitType getUnit() {
        return unit;
    }
    /**
     * 入力パラメータ	「座標単位の種類」のSetter
     * @param unit 座標単位の種類
     */
    public void setUnit(MySpotEditRegistrationUnitType unit) {
        this.unit = unit;
    }
    /**
     * 入力パラメータ	「POI情報の文字コード種類」のGetter
     * @return POI情報の文字コード種類
     */
    public MySpotEditRegistrationCharsetType getCharset() {
        return charset;
    }
    /**
     * 入力パラメータ	「POI情報の文字コード種類」のSetter
     * @param charset POI情報の文字コード種類
     */
    public void setCharset(MySpotEditRegistrationCharsetType charset) {
        this.charset = charset;
    }
    /**
     * 入力パラメータ	「編集対象マイスポポイント配列」のGetter
     * @return 編集対象マイスポポイント配列
     */
    public ArrayList<TaldevoMySpotPoint> getEditPoints() {
        // Returns the same list object that was set, not a copy.
        return editPoints;
    }
    /**
     * 入力パラメータ	「編集対象マイスポポイント配列」のSetter
     * @param editPoints 編集対象マイスポポイント配列
     */
    public void setEditPoints(ArrayList<TaldevoMySpotPoint> editPoints) {
        this.editPoints = editPoints;
    }
    /**
     * 入力パラメータ	「登録・更新・削除区分」のGetter
     * @return 登録・更新・削除区分
     */
    public String getInsUpdCd() {
        return insUpdCd;
    }
    /**
     * 入力パラメータ	「登録・更新・削除区分」のSetter
     * @param insUpdCd 登録・更新・削除区分
     */
    public void setInsUpdCd(String insUpdCd) {
        this.insUpdCd = insUpdCd;
    }
    /**
     * 出力パラメーター「マイスポ登録ステータス」のGetter
     * @return マイスポ登録ステータス
     */
    public MySpotEditStatus getStatus() {
        return status;
    }
    /**
     * 出力パラメーター「マイスポ登録エラータイプ」のGetter
     * @return マイスポ登録エラータイプ
     */
    public MySpotEditResultErrorType getErrorType() {
        return errorType;
    }
    /**
     * マイスポ登録-レスポンス：マイスポ登録ポイント配列
     * @return マイスポ登録ポイント配列
     */
    public ArrayList<TaldevoMySpotPoint> getPoints() {
        return points;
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
