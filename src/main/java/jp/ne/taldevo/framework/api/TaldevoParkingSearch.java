/*
 * Manages one parking search. start turns the stored TaldevoParkingSearchCondition into a request
 * and runs a TaldevoParkingSearchTask with this object as its delegate. didReceiveResponse then
 * copies the record list and the raw server status out of the finished task. Callers read the
 * outcome through getParkingSearch and getServerStatus after the receive event fires. If
 * setupManager rejects the request, the network-error code is set and the event fires at once
 * without running the task.
 */
package jp.ne.taldevo.framework.api;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 駐車場検索管理クラス. <br>
 * 条件パラメータは TaldevoParkingSearchCondition に準拠します。
 * @see jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition
 * @see jp.ne.taldevo.framework.api.abstracts.BaseApiManager
 */
public class TaldevoParkingSearch extends BaseApiManager implements
        ApiDelegateIF {
    /** 
     * 検索条件.
     */
    private TaldevoParkingSearchCondition condition;
    
    /** 
     * 検索結果ステータス.
     */
    private TaldevoParkingSearchStatus result;
    
    /**
     * 駐車場検索結果.
     */
    private ArrayList<TaldevoParkingRecord> parkingSearch;

    /**
     * Raw status string from the last successful response; null until one arrives.
     */
    private String serverStatus;
    
    /**
     * コンストラクタ.
     * @param condition 検索条件
     */
    public TaldevoParkingSearch(TaldevoParkingSearchCondition condition) {
        // start reads the condition at the moment it is called, so setCondition can replace it
        // beforehand.
        this.condition = condition;
    }

    /**
     * TaldevoParkingSearchConditionの条件を元にリクエストを生成し、通信タスクを実行する.
     * @see jp.ne.taldevo.framework.api.TaldevoParkingSearchRequest
     * @see jp.ne.taldevo.framework.api.TaldevoParkingSearchTask
     * @see jp.ne.taldevo.framework.api.common.TaldevoApiURLManager
     * @see jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition
     */
    @Override
    public void start() {
        // アクセスURIの取得
        String uriString = TaldevoApiURLManager.getUrlParkingSearch();

        // リクエスト情報を生成
        TaldevoParkingSearchRequest request = new TaldevoParkingSearchRequest(
                this.condition);
        request.setUriString(uriString);

        setAutoAuthenticate(true);

        // タスクオブジェクトを生成
        task = new TaldevoParkingSearchTask();
        // This object receives the finished task through didReceiveResponse.
        task.setDelegate(this);

        // 共通処理実行
        boolean ret = setupManager(request);
        if (!ret) {
            // リクエスト セットアップエラー
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            // Listeners are told of the failure synchronously, and the return keeps the task from
            // executing.
            fireReceiveEvent();
            return;
        }
        
        // Http通信タスク実行
        task.execute(request);
    }

    /** 
     * レスポンスメソッド.
     * @param task 受信したタスク
     */
    @Override
    public void didReceiveResponse(ApiTaskIF task) {
        super.didReceiveResponse(task);

        // While the superclass flags an authentication exchange, the callback ends here without
        // firing the receive event, so listeners see only the later response.
        if (authenticateConnecting) {
            return;
        }

        // 共通処理で、エラーの場合は以降の処理を行わない.
        if (apiResultCode != ApiError.ApiErrorCodeSuccess) {
        }

        // ParkingSearch成功.
        else if (task instanceof TaldevoParkingSearchTask) {
            // On an error code this branch is skipped, so parkingSearch and serverStatus keep
            // whatever an earlier run left, or null.
            TaldevoParkingSearchResponse response = (TaldevoParkingSearchResponse) ((TaldevoParkingSearchTask) task)
                    .getResponse();
            
            // ParkingSearch の結果
            parkingSearch = (ArrayList<TaldevoParkingRecord>) response.getData();
            
            // サーバーのステータス
            serverStatus = response.getStatus();
            
        }

        // Fires on both the error path and the success path, after the fields above are set.
        fireReceiveEvent();
    }

    /**
     * result getter.
     * @return result
     */
    public TaldevoParkingSearchStatus getResult() {
        // Returns only what setResult stored; nothing in this class derives it from the server
        // reply.
        return this.result;
    }

    /**
     * result setter.
     * @param result
     */
    public void setResult(TaldevoParkingSearchStatus result) {
        this.result = result;
    }

    /**
     * 検索条件のsetter.
     * @param condition 検索条件
     */
    public void setCondition(TaldevoParkingSearchCondition condition) {
        this.condition = condition;
    }

    
    /**
     * 駐車場検索結果の取得.
     * @return parkingSearch
     */
    public ArrayList<TaldevoParkingRecord> getParkingSearch() {
        // Null before the first successful response has been handled.
        return parkingSearch;
    }

    /***
    * サーバーステータスを取得する.
    * @return serverStatus
    */
    public  String  getServerStatus()
    {
        return  serverStatus;
    }
    

    /***
     * 駐車場検索の結果.
     */
      public enum  TaldevoParkingSearchStatus
      {
            // エラー
         TaldevoParkingSearchStatusError,
            // 成功
         TaldevoParkingSearchStatusSuccess,
            // 失敗
         TaldevoParkingSearchStatusFailed,
            // ロックアウト
         TaldevoAParkingSearchStatusLockout,
            // 該当なし
         TaldevoParkingSearchStatusEmpty;

     // 駐車場検索成功
     public static final int SUCCESS = 1;

     // 駐車場検索エラー
     public static final int ERROR = 0;

     // 駐車場検索失敗
     public static final int FAILED = 2;

     // 駐車場検索ロックアウト
     public static final int LOCKOUT = 3;

     // 該当なし
     public static final int EMPTY = 4;
      }

}
