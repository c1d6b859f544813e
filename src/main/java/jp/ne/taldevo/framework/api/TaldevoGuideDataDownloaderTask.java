/*
 * Performs the guide data download in the background and turns the reply into a status and a data
 * map. doInBackground creates the shared response before handing control to the base task.
 * parseData reads the status from an HTTP response header whose name depends on the request type.
 * Only when that value equals the normal status does it pass the body to
 * TaldevoGuideDataInfoAnalyzer, whose return value then replaces the status.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;
import jp.ne.taldevo.framework.sax.TaldevoGuideDataInfoAnalyzer;

/**
 * 通常のHTTP通信とレスポンス取得を行うクラスです。
 *
 *
 */
public class TaldevoGuideDataDownloaderTask extends CertificationHttpTask<Void, TaldevoGuideDataDownloaderResponse> {

    /** レスポンス */
    private TaldevoGuideDataDownloaderResponse response;

    //ステイタスタグ画像　キー
    private final String STATUS_ILLUST = "GetGuideImage-Status";
    //ステイタスタグ音声　キー
    private final String STATUS_VOICE = "GetGuideVoice-Status";

    /** 種別 */
    private TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation;

    /**
     * コンストラクタ
     * @param demandOperation 処理が必要な情報
     */
    public TaldevoGuideDataDownloaderTask(TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation) {
        super();
        this.demandOperation = demandOperation;
    }

    @Override
    protected TaldevoGuideDataDownloaderResponse doInBackground(ApiRequestIF... arg0) {

        //レスポンス
        response = new TaldevoGuideDataDownloaderResponse();

        // The response is created first because parseData writes its status and data into it.
        super.doInBackground(arg0);

        return response;
    }

    @Override
    protected void parseData(InputStream inputStream) throws Exception {

        // With a null stream nothing is set, and both status and unzipDatas stay null.
        if (inputStream != null) {

            //レスポンスステータス
            String statusTagname = "";
            //ステータス
            String status = "";

            //画像
            if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetImage) {
                //ステータスタグセット
                statusTagname = STATUS_ILLUST;
            } else if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetVoice) {
                //ステータスタグセット
                statusTagname = STATUS_VOICE;
            }

            // The header read is GetGuideImage-Status for images and GetGuideVoice-Status for
            // voice. Its value decides whether the body is parsed at all.
            status = response.getHttpResponse().getHeaderField(statusTagname);

            //ステータスが正常の場合解析を行う
            if(status.equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())) {
                //ファイルデータの解析
                TaldevoGuideDataInfoAnalyzer analyze = new TaldevoGuideDataInfoAnalyzer(inputStream);
                // After a normal header, the stored status is the analyzer's result rather than
                // the header value, so the final status reflects the body analysis.
                status = analyze.analyze();
                //チェックサムチェック済みデータをセット
                response.setUnzipDatas(analyze.getUnzipDatas());
            }

            //レスポンスステータス格納
            response.setStatus(status);

        }
    }

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }

}
