/*
 * Builds the POST parameters for an image or voice download from a TaldevoGuideDataInfo.
 * getRequest clears all headers and fills a map with the file count, the file name and, if set,
 * the map source. It then adds FMT for image requests or CODEC for voice requests when the
 * matching format is set. The map is attached with UTF-8 encoding only when the method type is
 * POST.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * [概要]<br>
 * 画像・音声配信API のリクエスト情報を作成するクラスです。<br>
 *
 *
 */
public class TaldevoGuideDataDownloaderRequest extends CertificationHttpRequest {

    /** ファイル数（KEY）**/
    private static final String KEY_FNUM = "FNUM";

    /** ファイル名（KEY）**/
    private static final String KEY_FNAME = "FNAME";

    /** 配信の基となる地図（KEY）**/
    private static final String KEY_MAP_SOURCE = "MAP_SOURCE";

    /** ファイルフォーマット（KEY）**/
    private static final String KEY_FMT = "FMT";

    /** コーデック（KEY）**/
    private static final String KEY_CODEC = "CODEC";

    /** ガイドデータ情報 */
    private TaldevoGuideDataInfo guideDataInfo;

    /** 種別 */
    private TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation;

    /**
     * コンストラクタ
     * @param guideDataInfo ガイドデータ情報
     * @param demandOperation 処理が必要な情報
     */
    public TaldevoGuideDataDownloaderRequest(TaldevoGuideDataInfo guideDataInfo, TaldevoGuideDataConnector.TaldevoGuideDataRequestType demandOperation) {
        super();
        this.guideDataInfo = guideDataInfo;
        this.demandOperation = demandOperation;
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.framework.connect.CertificationHttpRequest#getRequest()
     */
    @Override
    public HttpRequestClient getRequest() {

        super.removeAllHeader();

        Map<String, String> map = new HashMap<String, String>();

        //ファイル数
        map.put(KEY_FNUM, String.valueOf(guideDataInfo.getRequestFileNum()));

        //ファイル名
        map.put(KEY_FNAME, guideDataInfo.getRequestFileName());


        //配信の基となる地図
        if (guideDataInfo.getRequestMapSourceType() != null) {
            // The map source key is left out entirely when no source type is set, rather than
            // being sent with an empty value.
            map.put(KEY_MAP_SOURCE, guideDataInfo.getRequestMapSourceType().getStrValue());
        }

        //ファイルフォーマット（画像系)
        if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetImage) {

            if(guideDataInfo.getFileFormatIllust() != null) {
                map.put(KEY_FMT, guideDataInfo.getFileFormatIllust().getStrIllustValue());
            }

        } else if (demandOperation == TaldevoGuideDataConnector.TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetVoice) {
            //ファイルフォーマット（音声系)

            if(guideDataInfo.getFileFormatVoice() != null) {
                map.put(KEY_CODEC, guideDataInfo.getFileFormatVoice().getStrVoiceValue());
            }
        }

        HttpRequestClient request = super.getRequest();

        //リクエストメソット判断
        if (super.methodType == MethodType.POST) {
            // For methods other than POST, the map is built but never attached to the request.
            request.setPostEncode("UTF-8");
            request.setPostParams(map);
        }

        return request;
    }

}
