/*
 * Downloads guide image or voice data. start picks the endpoint from the requested type and builds
 * a TaldevoGuideDataDownloaderRequest from the guide data info. It sends the request with a
 * TaldevoGuideDataDownloaderTask that has this object as its delegate. When the task completes,
 * didReceiveResponse copies the status string and the checksum-checked map from the task's
 * response into fields, which callers read through getStatus and getUnzipDatas. The same request
 * type is passed to the request and to the task, so the POST fields sent and the status header
 * read afterwards both match that type.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 *
 * 画像データ・音声データ ダウンロード　Manager
 *
 */
public class TaldevoGuideDataDownloader extends BaseApiManager {

    /** レスポンスステータス　ステータス */
    private String status;

    /** ダウンロードしたファイルデータのチェックサムチェック済みデータ*/
    private HashMap<String, Object> unzipDatas;

    /** ガイドデータ情報 */
    private TaldevoGuideDataInfo guideDataInfo;

    /** 種別 */
    private TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation;

    /**
     * コンストラクタ
     * @param guideDataInfo [in] ガイドデータ情報
     * @param demandOperation [in] 処理が必要な情報
     */
    public TaldevoGuideDataDownloader(
            TaldevoGuideDataInfo guideDataInfo,
            TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation) {
        // demandOperation selects image or voice handling in this class, in the request and in the
        // task.
        super();
        this.guideDataInfo = guideDataInfo;
        this.demandOperation = demandOperation;
    }

    @Override
    public void start(){

        //画像または音声データダウンロードするURLを取得
        String url = "";
        // For a type other than image or voice, url stays the empty string and is still set on the
        // request.
        if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetImage) {
            //画像データダウンロードするURLを取得
            url = TaldevoApiURLManager.getUrlGuideDataIllust();
        } else if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetVoice) {
            //音声データダウンロードするURLを取得
            url = TaldevoApiURLManager.getUrlGuideDataVoice();
        }

        //必要パラメータ生成
        TaldevoGuideDataDownloaderRequest request = new TaldevoGuideDataDownloaderRequest(this.guideDataInfo, this.demandOperation);

        //ダウンロードURLを設定
        request.setUriString(url);

        request.setMethodType(CertificationHttpRequest.MethodType.POST);

        //認証自動実行ＯＮ
        super.setAutoAuthenticate(true);

        // Taskセット
        task = new TaldevoGuideDataDownloaderTask(this.demandOperation);
        // The delegate is set before setupManager and execute, so that completion reaches
        // didReceiveResponse on this object.
        task.setDelegate(this);
        // Taskのパラメータチェック
        boolean isTask = setupManager(request);
        // When setupManager returns false, nothing is sent. Listeners get ApiErrorNotAttachNetwork
        // through the same fireReceiveEvent call used for real responses.
        if (!isTask) {
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
            return;
        }
        // Task実行
        task.execute(request);
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF#didReceiveResponse(jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF)
     */
    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {

        // Unlike the geocode manager, this handler reads success from the task's own result code
        // and does not check authenticateConnecting, so fireReceiveEvent runs on every callback.
        super.didReceiveResponse(apiTask);

        //リクエスト成功
        if (apiTask.getApiResultCode() == ApiError.ApiErrorCodeSuccess) {
            if (apiTask instanceof TaldevoGuideDataDownloaderTask) {
                // status and unzipDatas keep their previous values unless the task reports
                // success.
                TaldevoGuideDataDownloaderResponse downloaderResponse = (TaldevoGuideDataDownloaderResponse)((TaldevoGuideDataDownloaderTask) apiTask).getResponse();

                //レスポンスステータスデータ格納
                this.status = downloaderResponse.getStatus();

                //チェックサムチェック済みデータを格納する。
                this.unzipDatas = downloaderResponse.getUnzipDatas();
            }
        }

        fireReceiveEvent();

    }

    /**
     * レスポンスステータスデータを取得する。
     * @return ステータスデータ
     */
    public String getStatus() {
        return status;
    }

    /**
     * チェックサムチェック済みデータを取得する。
     * @return チェックサムチェック済みデータ
     */
    public HashMap<String, Object> getUnzipDatas() {
        // Returns the map reference taken from the response as it is, not a copy.
        return unzipDatas;
    }
}
