/*
 * Runs an address geocode search over HTTP POST and keeps the parsed result for callers. The
 * search text comes from the constructor, and the datum, unit, charset, genre code and coordinates
 * come from setters. start builds a TaldevoGeocodeSearchRequest from these values and hands it to
 * a TaldevoGeocodeSearchTask that has this object as its delegate. When the task finishes,
 * didReceiveResponse copies the status, hit count and point list from the parsed TaldevoGeocode
 * into fields. It then calls fireReceiveEvent so that listeners can read those fields through the
 * getters. The result fields are written only on a successful geocode response and are never
 * reset, so on failure they keep their earlier values.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.bean.TaldevoGeocode;
import jp.ne.taldevo.framework.bean.TaldevoGeocodePoint;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.sax.TsvParser;

/**
 *  ジオコード検索マネージャ
 *
 */
public class TaldevoGeocodeSearch extends BaseApiManager implements ApiDelegateIF {


    /** ジャンルコード*/
    private String genreCode = null;

    /** ジオコード検索結果エラーフラグ */
    private boolean netErrFlg = false;

    /** サーバーレスポンスステータス */
    private TsvParser.TaldevoTsvParserStatus serverStatus = null;

    /** 結果*/
    private TaldevoGeocodeSearchStatus result;

    /** エラーコード*/
    private TaldevoGeocodeSearchErrorCode errorCode;

    /** ヒット件数*/
    private int hit;

    /** ジオコードポイント*/
    private List<TaldevoGeocodePoint> point;

    /** 測地系*/
    private TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType datum;

    /** 単位*/
    private TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType unit;

    /** 文字コード*/
    private TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType charset;

    /** 緯度*/
    private String lat;

    /** 経度*/
    private String lon;

    /** 住所文字列*/
    private String keyword;

    /** ジオコード結果取得状態 */
    public enum TaldevoGeocodeSearchStatus {
        /** ジオコード結果取得エラー */
        TaldevoGeocodeSearchStatusError,
        /** ジオコード結果取得成功 */
        TaldevoGeocodeSearchStatusSuccess;

        /** ジオコード結果取得状態 エラー */
        public static final int ERROR = 0;
        /** ジオコード結果取得状態 成功 */
        public static final int SUCCESS = 1;
    }

    /** ジオコード結果エラーコード */
    public enum TaldevoGeocodeSearchErrorCode {
        /** 01	パラメータエラー時 */
        ErrorCodeParam,
        /** 02	内部エラー */
        ErrorCodeInternal;

        /**パラメータエラー時*/
        public static final String PARAM = "01";
        /**内部エラー*/
        public static final String INTERNAL = "02";
    }

    /**
     * Stores only the search text. Datum, unit and charset have no defaults here and must be set
     * with their setters before start, because start calls getStringValue on each of them. Lat,
     * lon and genre code may stay null, in which case the request leaves out their tags.
     */
    public TaldevoGeocodeSearch(String keyword) {
        super();
        this.keyword = keyword;
    }

    /**
     * Builds and sends one request. The same charset code is passed to the request, as its charset
     * tag, and to the task, which uses it to choose how the reply is decoded, so the server is
     * asked for the encoding the body is read with.
     */
    @Override
    public void start(){

        //サーバ接続
        //URLを取得
        String url = TaldevoApiURLManager.getUrlGeocording();

        // Turns on the inherited auto-authentication flag for this call. The response handler
        // below returns early while authenticateConnecting is true.
        super.setAutoAuthenticate(true);

        //リクエストパラメータ生成
        TaldevoGeocodeSearchRequest request = new TaldevoGeocodeSearchRequest(
                this.keyword,
                this.datum.getStringValue(),
                this.unit.getStringValue(),
                this.charset.getStringValue(),
                this.genreCode,
                this.lat, this.lon);

        //URLを設定
        request.setUriString(url);

        //ヘッダ及びボディ
        //リクエストメソット
        request.setMethodType(CertificationHttpRequest.MethodType.POST);
        //タスク
        task = new TaldevoGeocodeSearchTask(this.charset.getStringValue());
        task.setDelegate(this);
        // The delegate must be set before the task runs, because completion is reported only
        // through didReceiveResponse on this object. setupManager receives the finished request
        // and returns whether the task may run.
        boolean isTask = setupManager(request);

        // When setupManager refuses, nothing is sent. The failure reaches listeners as
        // ApiErrorNotAttachNetwork through the same fireReceiveEvent call used for real responses,
        // so they need only one callback.
        if (!isTask) {
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
            return;
        }
        //接続開始
        task.execute(request);

    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF#didReceiveResponse(jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF)
     */
    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {

        // The base handler is called before the checks below, which read the inherited
        // apiResultCode and authenticateConnecting fields.
        super.didReceiveResponse(apiTask);

        // While authenticateConnecting is true, the method returns without calling
        // fireReceiveEvent, so no listener notification is sent for this callback.
        if (authenticateConnecting)
            return;

        // The result fields change only when the code is success and the task is a geocode task.
        // On any other code they are left as they were, and listeners must check apiResultCode to
        // tell the cases apart.
        if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
            if (apiTask instanceof TaldevoGeocodeSearchTask) {

                // getResponse returns the TaldevoGeocodeSearchResponse created in the task's
                // doInBackground. Its data holds what TaldevoGeocodeSearchSax parsed from the
                // body.
                TaldevoGeocodeSearchResponse searchResponse = (TaldevoGeocodeSearchResponse) ((TaldevoGeocodeSearchTask) apiTask).getResponse();

                TaldevoGeocode geocode = searchResponse.getData();

                String status = geocode.getStatus();
                // The status text must be a decimal integer, or parseInt throws
                // NumberFormatException. "0" maps to the error value and "1" to the success value.
                // Any other number, such as "2", leaves result unchanged, while hit and point are
                // still overwritten.
                int number = Integer.parseInt(status);
                //ステータス
                if(number == TaldevoGeocodeSearchStatus.ERROR) {
                    this.setResult(TaldevoGeocodeSearchStatus.TaldevoGeocodeSearchStatusError);
                } else if(number == TaldevoGeocodeSearchStatus.SUCCESS) {
                    this.setResult(TaldevoGeocodeSearchStatus.TaldevoGeocodeSearchStatusSuccess);
                }
                //ヒット件数
                this.setHit(geocode.getHit());
                //ポイント
                this.setPoint(geocode.getPoint());
            }
        }

        // Reached on success and failure alike, outside authentication. Listeners read
        // apiResultCode and the getters after this call.
        fireReceiveEvent();

    }

    /**
     * The timeout accessors read and write the inherited timeOutMillis field without any range
     * check.
     */
    @Override
    public int getTimeOutMillis() {
        return this.timeOutMillis;
    }

    @Override
    public void setTimeOutMillis(int millis) {
        this.timeOutMillis = millis;
    }

    /**
     * 結果を取得する。
     * @return	結果(TaldevoGeocodeSearchStatus.ERROR/SUCCESS)
     */
    public TaldevoGeocodeSearchStatus getResult() {
        // Stays null until a successful response with status 0 or 1 has been handled.
        return result;
    }

    /**
     * 結果をセットする。
     * @param result	ステータス
     */
    public void setResult(TaldevoGeocodeSearchStatus result) {
        this.result = result;
    }
    /**
     * エラーコードを取得する。
     * @return	エラーコード(TaldevoGeocodeSearchErrorCode.ErrorCodeParam/ErrorCodeInternal)
     */
    public TaldevoGeocodeSearchErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * ヒット件数をセットする。
     * @param   int HIT値
     */
    public void setHit(int hit) {
        this.hit = hit;
    }
    /**
     * ヒット件数を取得する。
     * @return  int HIT値
     */
    public int getHit() {
        return hit;
    }
    /**
     * ジオコード検索結果をセットする。
     * @param   List<TaldevoGeocodePoint> ジオコード情報
     */
    public void setPoint(List<TaldevoGeocodePoint> point) {
        // Stores the list reference itself, so later changes to that list are visible through
        // getPoint.
        this.point = point;
    }
    /**
     * ジオコード検索結果を取得する。
     * @return  List<TaldevoGeocodePoint> ジオコード情報
     */
    public List<TaldevoGeocodePoint> getPoint() {
        return point;
    }

    /**
     * 測地系の種類をセットする。
     * @param   datum 測地系
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType
     */
    public void setDatum(TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType datum) {
        this.datum = datum;
    }
    /**
     * 測地系の種類を取得する。
     * @return  datum 測地系
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType
     */
    public TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType getDatum() {
        return this.datum;
    }
    /**
     * 単位の種類をセットする。
     * @param   unit 単位
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType
     */
    public void setUnit(TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType unit) {
        this.unit = unit;
    }
    /**
     * 単位の種類を取得する。
     * @return  unit 単位
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType
     */
    public TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType getUnit() {
        return this.unit;
    }
    /**
     * 文字コードの種類をセットする。
     * @param   charset 文字コード
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType
     */
    public void setCharset(TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType charset) {
        this.charset = charset;
    }
    /**
     * 文字コードの種類を取得する。
     * @return  charset 文字コード
     * @see TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType
     */
    public TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType getCharset() {
        return this.charset;
    }
    /**
     * 検索する緯度をセットする。
     * @param   String 緯度
     */
    public void setLat(String lat) {
        // Together with setLon, this value is written as text into its own tag. No format check is
        // made here, and a null value leaves the tag out.
        this.lat = lat;
    }
    /**
     * 検索する経度をセットする。
     * @param   String 経度
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * ジャンルコード設定
     * @param genreCode ジャンルコード
     */
    public void setGenreCode(String genreCode) {
        // A null genre code means no genre_code tag is sent.
        this.genreCode = genreCode;
    }

    /**
     * ジャンルコード取得
     * @return ジャンルコード
     */
    public String getGenreCode() {
        return this.genreCode;
    }

    /**
     * サーバーレスポンスで取得したステータスを取得するメソッドです。
     * 外部から使用する場合は必ずNULLチェックをしてください。
     *
     * @return サーバーレスポンスステータスコード。
     */
    public TsvParser.TaldevoTsvParserStatus getServerStatus() {
        return serverStatus;
    }

    /**
     * エラーフラグを取得するメソッド。
     *
     * @return エラーフラグ。
     */
    public boolean getNetErrFlg() {
        return this.netErrFlg;
    }
}
