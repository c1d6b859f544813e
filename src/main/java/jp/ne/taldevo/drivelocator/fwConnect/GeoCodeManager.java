/*
 * Runs a geocode keyword search around the current map centre and turns the hits into CustomPoint
 * records. execute reads the map position from MapModel and fills the connector with it, plus
 * fixed datum, unit and charset settings. It then registers this manager as listener and starts
 * the request. receiveEvent copies status, error and hit data from the connector and signals
 * completion through sendReceiveFramework. getCustomPoint reads the stored hits afterwards, so it
 * returns an empty list until a response with points has arrived.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.graphics.PointF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionCharsetType;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionDatumType;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector.TaldevoGeocodeConditionUnitType;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector.TaldevoGeocodeSearchConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoGeocodePoint;

public class GeoCodeManager extends FwConnectManager {
    private static final String TAG = "GeoCodeManager";
    /**
     * This is the instance actually configured and executed; baseApiManager gets a separate
     * connector in the constructor.
     */
    TaldevoGeocodeSearchConnector connector = new TaldevoGeocodeSearchConnector();
    private String lat;
    private String lon;
    private TaldevoGeocodeSearchConnectorStatus status = null;
    private int hit;
    private List<TaldevoGeocodePoint> point;
    private String genreCode;
    private String keyword;
    private TaldevoGeocodeConditionDatumType datum;
    private TaldevoGeocodeConditionUnitType unit;
    private TaldevoGeocodeConditionCharsetType charset;
    private FrameworkError.TaldevoFrameworkErrorMsg errorMsg = null;

    /**
     * A null genre code becomes "0". The keyword is stored as given, null included.
     */
    public GeoCodeManager(String genreCode, String keyword) {
        zLog.d(TAG, "<fwConnect>GeoCodeManager");
        if (genreCode == null) {
            genreCode = "0";
        }
        this.genreCode = genreCode;
        this.keyword = keyword;
        baseApiManager = new TaldevoGeocodeSearchConnector();
    }

    @Override
    public void execute() {
        super.execute();

        // The PointF keeps longitude in x and latitude in y, and both are sent as decimal strings:
        // x 139.7 becomes lon "139.7". Tokyo datum, degree units and UTF-8 are requested whatever
        // the caller.
        PointF lonlat = MapModel.getInstance().getMapLonLat();
        lat = String.valueOf(lonlat.y);
        lon = String.valueOf(lonlat.x);
        datum = TaldevoGeocodeConditionDatumType.TaldevoGeocodeConditionDatumTypeTokyo;
        unit = TaldevoGeocodeConditionUnitType.TaldevoGeocodeConditionUnitTypeDegree;
        charset = TaldevoGeocodeConditionCharsetType.TaldevoGeocodeConditionCharsetTypeUtf8;
        connector.setLatGeo(lat);
        connector.setLonGeo(lon);
        connector.setGenreCode(genreCode);
        connector.setStrKeyword(keyword);
        connector.setDatumType(datum);
        connector.setUnit(unit);
        connector.setCharsetType(charset);

        zLog.d(TAG, " GeoCodeManager Input Value");
        zLog.d(TAG, " GeoCodeManager this.lat = " + lat);
        zLog.d(TAG, " GeoCodeManager this.lon = " + lon);
        zLog.d(TAG, " GeoCodeManager this.genreCode = " + genreCode);
        zLog.d(TAG, " GeoCodeManager this.keyword = " + keyword);
        zLog.d(TAG, " GeoCodeManager this.datum = " + datum);
        zLog.d(TAG, " GeoCodeManager this.unit = " + unit);
        zLog.d(TAG, " GeoCodeManager this.charset = " + charset);

        zLog.d(TAG, " GeoCodeManager Listener set");
        // Registered before connector.execute so that the completion event reaches receiveEvent.
        connector.addManagerListener(this);
        zLog.d(TAG, " GeoCodeManager execute");
        connector.execute();
    }

    @Override
    public void receiveEvent(ManagerIF manager) {
        zLog.d(TAG, "receiveEvent");
        super.receiveEvent(manager);
        // Results are copied only when the event comes from a geocode connector, but
        // sendReceiveFramework runs for every event.
        if(manager instanceof TaldevoGeocodeSearchConnector)
        {
            setRes((TaldevoGeocodeSearchConnector) manager);
        }
        sendReceiveFramework();
    }

    /**
     * errorCode is the inherited field that getErrorCode returns. A negative hit count leaves
     * point unchanged, so it keeps any earlier list or stays null.
     */
    private void setRes(TaldevoGeocodeSearchConnector manager) {
        zLog.d(TAG, "connector.getStatus() = " + manager.getStatus());
        zLog.d(TAG, "connector.getErrorCode() = " + manager.getErrorCode());
        zLog.d(TAG, "connector.getErrorMsg() = " + manager.getErrorMsg());
        status = manager.getStatus();
        errorCode = manager.getErrorCode();
        errorMsg = manager.getErrorMsg();
        
        
        zLog.d(TAG, "connector.getIntPointHitCount() = " + manager.getIntPointHitCount());
        hit = manager.getIntPointHitCount();
        if (hit >= 0) {
            point = manager.getPoint();
        }
        if (point != null && !point.isEmpty()) {
            for (TaldevoGeocodePoint obj:point) {
                zLog.d(TAG, obj.toString());
            }
        }
    }

    public TaldevoGeocodeSearchConnectorStatus getStatus() {
        return status;
    }

    @Override
    public TaldevoFrameworkErrorCode getErrorCode() {
        return errorCode;
    }

    public TaldevoFrameworkErrorMsg getErrorMsg() {
        return errorMsg;
    }

    public int getHit() {
        return hit;
    }

    public List<TaldevoGeocodePoint> getPoint() {
        return point;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getGenreCode() {
        return genreCode;
    }

    /**
     * Builds a new list on each call. Each coordinate string is multiplied by 3,600,000 and
     * truncated toward zero by longValue: "35.6812" becomes 128452320, and "-0.0000001" becomes 0.
     * No datum conversion is applied here. A coordinate string that is not a decimal number makes
     * the BigDecimal constructor throw out of this method. Name, address and phone are copied only
     * when non-null, and every point gets this manager's genre code.
     */
    public ArrayList<CustomPoint> getCustomPoint() {
        ArrayList<CustomPoint> ret = new ArrayList<CustomPoint>();
        if (point != null && !point.isEmpty()) {
            for (TaldevoGeocodePoint obj:point) {
                BigDecimal wakeCharLon = new BigDecimal(obj.getStrPointLongitude());
                BigDecimal wakeCharLat = new BigDecimal(obj.getStrPointLatitude());
                BigDecimal l = new BigDecimal(3600000);
                long lat = wakeCharLat.multiply(l).longValue();
                long lon = wakeCharLon.multiply(l).longValue();
                CustomPoint point = new CustomPoint();
                if (obj.getName() != null) {
                    point.setName(obj.getName());
                }
                point.setLat(lat);
                point.setLon(lon);
                point.setGnrcd(genreCode);
                if (obj.getStrPointAddress() != null) {
                    point.setAddr(obj.getStrPointAddress());
                }
                if (obj.getStrPointTel() != null) {
                    point.setTel(obj.getStrPointTel());
                }
                ret.add(point);
            }
        }
        return ret;
    }
}
