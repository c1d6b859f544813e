/*
 * Runs one reverse-geocoding call for several coordinate points and exposes the outcome through
 * getters. Callers set datum, unit and charset through the setters and then call start, which
 * builds a POST request from the parallel lat and lon lists and hands it to a task with this
 * object as delegate. The task reports back through didReceiveResponse, which maps the parsed
 * status and error code onto the two enums, stores the returned names, and then fires the receive
 * event. When setupManager rejects the request, start skips the task and fires the event with
 * ApiErrorNotAttachNetwork.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector;
import jp.ne.taldevo.framework.bean.TaldevoReverseGeocoder;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 名称: 逆ジオコーディング、複数ポイント対応
 * 概要: 複数のポイントに対して逆ジオコーディングを行う場合に使用します。
 */
public class TaldevoMultipleReverseGeocoder extends BaseApiManager implements ApiDelegateIF {
    /**
     * Stays null until a response with status 0 or 1 is handled; any other status value leaves it
     * as it was.
     */
    private TaldevoMultipleReverseGeocoderStatus result;
    /**
     * Names from the last handled response, stored in didReceiveResponse.
     */
    private List<String> name;
    private TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestDatumType datum;
    private TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestUnitType unit;
    private TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestCharsetType charset;
    /**
     * lat and lon are parallel lists: entry i of each forms point i in the request body, so lon
     * needs at least as many entries as lat.
     */
    private List<String> lat;
    private List<String> lon;
    private TaldevoMultipleReverseGeocoderErrorCode errorCode;

    public enum TaldevoMultipleReverseGeocoderStatus {
        TaldevoMultipleReverseGeocoderStatusError,
        TaldevoMultipleReverseGeocoderStatusSuccess;
        /**
         * These values match the literals 0 and 1 that didReceiveResponse compares the parsed
         * status against.
         */
        public static final int ERROR = 0;
        public static final int SUCCESS = 1;
    }

    public enum TaldevoMultipleReverseGeocoderErrorCode {
        ErrorCodeParam,
        ErrorCodeInternal;
        /**
         * Response error_code strings that didReceiveResponse compares against; any other code, or
         * a null one, leaves errorCode unchanged.
         */
        public static final String PARAM = "01";
        public static final String INTERNAL = "02";
    }

    public TaldevoMultipleReverseGeocoder(List<String> lat, List<String> lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void start() {
        String url = TaldevoApiURLManager.getUrlReverseGeocording();
        this.setAutoAuthenticate(true);
        // datum, unit and charset must all be set before start, because each is read through
        // getStringValue here.
        TaldevoMultipleReverseGeocoderRequest request = new TaldevoMultipleReverseGeocoderRequest(lat, lon, datum.getStringValue(), unit.getStringValue(), charset.getStringValue());

        request.setUriString(url);
        request.setMethodType(CertificationHttpRequest.MethodType.POST);
        // The task gets the same charset string as the request body so it decodes the reply with
        // the matching encoding.
        task = new TaldevoMultipleReverseGeocoderTask(charset.getStringValue());
        task.setDelegate(this);
        // The request is sent only when setupManager accepts it; otherwise the listener still gets
        // one receive event, carrying ApiErrorNotAttachNetwork.
        if (setupManager(request)) {
            task.execute(request);
        } else {
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
        }

    }

    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {
        super.didReceiveResponse(apiTask);
        // The base class handles the response first; while it is still authenticating, this call
        // returns without firing an event.
        if (authenticateConnecting)
            return;
        // Fields are updated only on a success result code; on any other code the event still
        // fires below and the fields keep their earlier values.
        if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
            if (apiTask instanceof TaldevoMultipleReverseGeocoderTask) {
                TaldevoMultipleReverseGeocoderTask task = (TaldevoMultipleReverseGeocoderTask) apiTask;
                TaldevoMultipleReverseGeocoderResponse response = (TaldevoMultipleReverseGeocoderResponse) task.getResponse();
                TaldevoReverseGeocoder data = response.getData();
                // The status text must be a decimal integer; for example "1" parses to 1 and
                // selects Success, while "2" matches neither branch and result is left unchanged.
                int status = Integer.parseInt(data.getStatus());
                if (status == 0) {
                    result = TaldevoMultipleReverseGeocoderStatus.TaldevoMultipleReverseGeocoderStatusError;
                } else if (status == 1) {
                    result = TaldevoMultipleReverseGeocoderStatus.TaldevoMultipleReverseGeocoderStatusSuccess;
                }
                String error_code = data.getError_code();
                if (error_code != null) {
                    if (error_code.equals(TaldevoMultipleReverseGeocoderErrorCode.PARAM)) {
                        errorCode = TaldevoMultipleReverseGeocoderErrorCode.ErrorCodeParam;
                    } else if (error_code.equals(TaldevoMultipleReverseGeocoderErrorCode.INTERNAL)) {
                        errorCode = TaldevoMultipleReverseGeocoderErrorCode.ErrorCodeInternal;
                    }
                }
                // Names are stored whatever the status, including when it is 0.
                setName(data.getName());
            }
        }
        fireReceiveEvent();
    }

    @Override
    public int getTimeOutMillis() {
        return timeOutMillis;
    }

    @Override
    public void setTimeOutMillis(int timeoutMillis) {
        this.timeOutMillis = timeoutMillis;

    }

    public TaldevoMultipleReverseGeocoderStatus getResult() {
        return result;
    }

    public void setResult(TaldevoMultipleReverseGeocoderStatus result) {
        this.result = result;
    }

    public TaldevoMultipleReverseGeocoderErrorCode getErrorCode() {
        return errorCode;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public List<String> getName() {
        return name;
    }

    public void setDatum(TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestDatumType datum) {
        this.datum = datum;
    }

    public TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestDatumType getDatum() {
        return datum;
    }

    public void setUnit(TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestUnitType unit) {
        this.unit = unit;
    }

    public TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestUnitType getUnit() {
        return unit;
    }

    public void setCharset(TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestCharsetType charset) {
        this.charset = charset;
    }

    public TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestCharsetType getCharset() {
        return charset;
    }

    public List<String> getLat() {
        return lat;
    }

    public void setLat(List<String> lat) {
        this.lat = lat;
    }

    public List<String> getLon() {
        return lon;
    }

    public void setLon(List<String> lon) {
        this.lon = lon;
    }

}
