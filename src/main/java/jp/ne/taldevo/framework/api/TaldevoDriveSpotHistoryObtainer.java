/*
 * Manages the spot-history call. Callers set datum, unit and charset, then call start, which turns
 * each into its string code, builds a POST TaldevoDriveSpotHistoryObtainerRequest for the
 * spot-history URL, and runs a TaldevoDriveSpotHistoryObtainerTask with this object as its
 * delegate. When the task finishes, didReceiveResponse copies the server's status, error code and
 * point list into fields and notifies listeners through fireReceiveEvent. The nested enums map
 * each option to and from the string codes sent to the server.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistory;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class TaldevoDriveSpotHistoryObtainer extends BaseApiManager implements ApiDelegateIF{
    /**
     * Both stay null until a successful response arrives, and keep their earlier values when a
     * later call fails.
     */
    private String serverStatus = null;
    private String serverErrorCode = null;

    /**
     * Status paired with the int constants ERROR 0 and SUCCESS 1; in this class, result changes
     * only through setResult.
     */
    public enum TaldevoDriveSpotHistoryObtainerStatus{

        TaldevoDriveSpotHistoryObtainerStatusError,          // ERROR
        TaldevoDriveSpotHistoryObtainerStatusSuccess;        // SUCCESS

        public static final int   ERROR = 0;
        public static final int SUCCESS = 1;

    }

    // エラーコード
    public enum TaldevoDriveSpotHistoryObtainerErrorCode{
        /**
         * Paired with the String codes PARAM "01" for an invalid parameter and INTERNAL "02" for a
         * server-side internal error.
         */
        ErrorCodeParam,                // パラメータが無効
        ErrorCodeInternal;             // サーバーでの内部エラー

        public static final String   PARAM = "01";
        public static final String INTERNAL = "02";
    }


    private TaldevoDriveSpotHistoryObtainerStatus result;

    private TaldevoDriveSpotHistoryObtainerErrorCode errorCode;

    /**
     * Point list from the last successful response, stored as the parsed data returns it.
     */
    private List<TaldevoDSpotHistoryPoint> point;

    /**
     * datum, unit and charset must all be set before start, because start calls getStringValue on
     * each.
     */
    private TaldevoDriveSpotHistoryObtainerDatum datum;


    private TaldevoDriveSpotHistoryObtainerUnit unit;

    private TaldevoDriveSpotHistoryObtainerCharset charset;

    /**
     * Datum of the coordinates: Tokyo is sent as "1" and WGS84 as "2".
     */
    public enum TaldevoDriveSpotHistoryObtainerDatum{
        TaldevoDriveSpotHistoryObtainerDatumTypeTokyo,            // 準拠してる地図情報測地系 = EPSG4301
        TaldevoDriveSpotHistoryObtainerDatumTypeWGS84;            // 準拠してる地図情報測地系 = EPSG4326


        public static final String DatumTypeTokyo = "1";
        public static final String DatumTypeWGS84 = "2";

        public String getStringValue(){
            String result = "";
            switch(this){
            case TaldevoDriveSpotHistoryObtainerDatumTypeTokyo:
                result = DatumTypeTokyo;
                break;
            case TaldevoDriveSpotHistoryObtainerDatumTypeWGS84:
            default:
                result = DatumTypeWGS84;
                break;
            }
            return result;
            }

        /**
         * Parses a code back: null gives null, "1" gives Tokyo, and "2" or any other value, such
         * as "9", gives WGS84.
         */
        public static TaldevoDriveSpotHistoryObtainerDatum fromStringValue(String value){
            TaldevoDriveSpotHistoryObtainerDatum result = null;
            if(value == null)
                return null;
            else if(DatumTypeTokyo.equals(value))
                result = TaldevoDriveSpotHistoryObtainerDatumTypeTokyo;
            else if(DatumTypeWGS84.equals(value))
                result = TaldevoDriveSpotHistoryObtainerDatumTypeWGS84;
            else
                result = TaldevoDriveSpotHistoryObtainerDatumTypeWGS84;
            return result;
            }

    }

    /**
     * Coordinate unit: sexagesimal (Dms) is sent as "1" and degrees as "2".
     */
    public enum TaldevoDriveSpotHistoryObtainerUnit{
        TaldevoDriveSpotHistoryObtainerUnitDms,              //		60進法
        TaldevoDriveSpotHistoryObtainerUnitDegree;           //		度単位系



        public static final String UnitDms    = "1";
        public static final String UnitDegree = "2";

        public String getStringValue(){
            String result = "";
            switch( this ){
                case TaldevoDriveSpotHistoryObtainerUnitDms:
                    result = UnitDms;
                    break;
                case TaldevoDriveSpotHistoryObtainerUnitDegree:
                default:
                    result = UnitDegree;
                    break;
            }
            return result;
        }

        /**
         * Same rule as the datum: null gives null, "1" gives Dms, and anything else falls back to
         * Degree.
         */
        public static TaldevoDriveSpotHistoryObtainerUnit fromStringValue( String value ){
            TaldevoDriveSpotHistoryObtainerUnit result = null;
            if(value == null)
                return null;
            else if(UnitDms.equals(value))
                result = TaldevoDriveSpotHistoryObtainerUnitDms;
            else if(UnitDegree.equals(value))
                result = TaldevoDriveSpotHistoryObtainerUnitDegree;
            else
                result = TaldevoDriveSpotHistoryObtainerUnitDegree;
            return result;
        }

    }


    /**
     * Charset option sent to the server: EUC-JP is "1", and UTF-8 is "2" and also the fallback.
     */
    public enum TaldevoDriveSpotHistoryObtainerCharset{
        TaldevoDriveSpotHistoryObtainerCharsetEucJp,         //		Euc-JP
        TaldevoDriveSpotHistoryObtainerCharsetUtf8;          //		utf-8

        public static final String CharsetEucJp = "1";
        public static final String CharsetUtf8   = "2";

        public String getStringValue(){
            String result = "";
            switch( this ){

            case TaldevoDriveSpotHistoryObtainerCharsetEucJp:
                result = CharsetEucJp;
                break;
            case TaldevoDriveSpotHistoryObtainerCharsetUtf8:
            default:
                result = CharsetUtf8;        // デフォルト
                break;
            }
            return result;
        }

        /**
         * null gives null, "1" gives EucJp, and every other value gives Utf8.
         */
        public static TaldevoDriveSpotHistoryObtainerCharset fromStringValue( String value ){
            TaldevoDriveSpotHistoryObtainerCharset result = null;
            if(value == null)
                return null;
            else if(CharsetEucJp.equals(value))
                result = TaldevoDriveSpotHistoryObtainerCharsetEucJp;
            else if(CharsetUtf8.equals(value))
                result = TaldevoDriveSpotHistoryObtainerCharsetUtf8;
            else
                result = TaldevoDriveSpotHistoryObtainerCharsetUtf8;        // デフォルト
            return result;
        }

    }





    @Override
    public void start(){
        // URL取得
        String url = TaldevoApiURLManager.getUrlSpotHistoryGet();
        setAutoAuthenticate(true);
        // For example, Tokyo, Degree and Utf8 become the codes "1", "2" and "2" passed to the
        // request.
        TaldevoDriveSpotHistoryObtainerRequest req = new TaldevoDriveSpotHistoryObtainerRequest(datum.getStringValue(),unit.getStringValue(),charset.getStringValue());
        req.setUriString(url);
        req.setMethodType(CertificationHttpRequest.MethodType.POST);

        task = new TaldevoDriveSpotHistoryObtainerTask();
        // The delegate is set before execute, so the finished task reports back to this manager's
        // didReceiveResponse.
        task.setDelegate(this);

        // If setupManager fails, the task is never run: the result code becomes
        // ApiErrorNotAttachNetwork and listeners are notified at once.
        if (!setupManager(req)) {
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
            return;
        }
        task.execute(req);
    }

    @Override
    public void didReceiveResponse(ApiTaskIF task) {
        // The base handling runs first; authenticateConnecting and apiResultCode are checked only
        // after it.
        super.didReceiveResponse(task);
        // While authenticateConnecting is true, this returns before fireReceiveEvent, so listeners
        // hear nothing from this call.
        if (authenticateConnecting) {
            return;
        }

        // Fields are copied only on success and only from a TaldevoDriveSpotHistoryObtainerTask;
        // on any other result listeners are still notified below, with the fields left as they
        // were.
        if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
            ApiTaskIF currentTask = task;
            if (currentTask instanceof TaldevoDriveSpotHistoryObtainerTask) {
                TaldevoDSpotHistory data = ((TaldevoDriveSpotHistoryObtainerResponse)((TaldevoDriveSpotHistoryObtainerTask) currentTask).getResponse()).getData();
                serverStatus = data.getStatus();
                serverErrorCode = data.getError_code();
                setPoint(data.getPoint());
            }
        }
        fireReceiveEvent();
    }

    @Override
    public int getTimeOutMillis() {
        return this.timeOutMillis ;
    }
    @Override
    public void setTimeOutMillis(int millis) {
        this.timeOutMillis=millis;
    }

    public TaldevoDriveSpotHistoryObtainerStatus getResult() {
        return result;
    }

    public void setResult(TaldevoDriveSpotHistoryObtainerStatus result) {
        this.result = result;
    }

    public TaldevoDriveSpotHistoryObtainerErrorCode getErrorCode() {
        return errorCode;
    }



    public void setPoint(List<TaldevoDSpotHistoryPoint> point) {
        this.point = point;
    }

    public List<TaldevoDSpotHistoryPoint> getPoint() {
        return point;
    }

    public void setDatum(TaldevoDriveSpotHistoryObtainerDatum datum) {
        this.datum = datum;

    }

    public TaldevoDriveSpotHistoryObtainerDatum getDatum() {
        return datum;
    }

    public void setUnit(TaldevoDriveSpotHistoryObtainerUnit unit) {
        this.unit = unit;
    }

    public TaldevoDriveSpotHistoryObtainerUnit getUnit() {
        return unit;
    }

    public void setCharset(TaldevoDriveSpotHistoryObtainerCharset charset) {
        this.charset = charset;
    }

    public TaldevoDriveSpotHistoryObtainerCharset getCharset() {
        return charset;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public String getServerErrorCode() {
        return serverErrorCode;
    }
}
