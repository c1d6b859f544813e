/*
 * Helpers for Android location: checking which providers are enabled, picking the newer last-known
 * fix, classifying a fix as GPS or network, and copying a coordinate. getStat keeps static state
 * across calls. A GPS fix opens a 3-second window in which later network fixes are held back as
 * STAT_GET_WIFI. setTimerEffective and getTimerEffective expose the switch that makes network
 * fixes wait for GPS.
 */
package jp.ne.taldevo.drivelocator.push.local;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Date;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.util.LogO;

public class LocationUtil {
    public static final int STAT_USING_GPS = 1; // GPS使用中
    public static final int STAT_USING_WIFI = 2; // Wifi(無線ネットワークから)取得してきた値
    public static final int STAT_UNKNOUW = 3; // 不定
    public static final int STAT_GET_WIFI = 4; // 無線ネットワークより取得中(値が入っている場合あり)
    
    /**
     * Seconds added to the time of each GPS fix to set gpsGetTime.
     */
    private static final int GPS_TIMEOUT = 3; // GPSからの位置情報が入るまでの待機時間3秒
    /**
     * Deadline before which network fixes are still held back; null until the first GPS fix.
     */
    private static Date gpsGetTime = null;
    /**
     * Set by a GPS fix, and cleared when a network fix arrives after the window or while GPS is
     * disabled.
     */
    private static boolean isGpsLastKnownLocation = false;
    /** 無線ネットワークから位置情報取得時、GPSからの位置情報を有効にするタイマをセットしているか否か */
    private static boolean timerEffective = true;
    
    /**
     * デフォルトの緯度経度
     * 
     */
    public static final double DEFAULT_LATITUDE = 35.672950744628906d;
    public static final double DEFAULT_LONGITUDE = 139.72381591796875d;
    
	/**
	 * 無線ネットワークから位置情報が取得された場合に、GPSから位置情報を取得するタイマの有効化の可否 
	 * @param b 有効化の可否
	 */
	public static void setTimerEffective(final boolean b) {
		timerEffective = b;
	}

	/**
	 * 無線ネットワークから位置情報が取得された場合に、GPSから位置情報を取得するタイマの有効化の可否 
	 */
	public static boolean getTimerEffective() {
		return timerEffective;
	}
    /**
     * 位置情報が取得可能な状態か判定を行う。
     * 
     * １．該当する機能がONになってない場合 
     * ２．該当する機能がサポートされてない場合 
     * 
     * @return true:位置情報取得 false:位置情報取得不可
     */
    public static  boolean isProvider(final Context context) {
        // GPS is checked first, but either provider being enabled is enough to return true.
        LocationManager lmr = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (lmr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        if (lmr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        return false;
    }

    public static String getProvider(Context pContext) {
        LocationManager lmr = (LocationManager)pContext.getSystemService(Context.LOCATION_SERVICE);
        
        if (lmr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        
        if (lmr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        
        // When neither provider is enabled, the method returns an empty string rather than null.
        return "";
    }

    /**
     * GPS、無線ネットワークより取得した、最終の位置情報を取得する。<br>
     * 但し、時刻が新しい方優先となる。
     * 
     * @param pContext Context
     * @return 位置情報
     */
	public static Location getLastLocation(final Context pContext) {
		LocationManager mLocationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
		Location gpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location networkLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
		if (gpsLocation == null && networkLocation != null) {
		    return networkLocation;
		    
		} else if (gpsLocation != null && networkLocation == null) {
		    return gpsLocation;
		    
		} else if (gpsLocation != null && networkLocation != null) {
		    // When both fixes are present, the later timestamp wins and a tie goes to GPS; for
		    // example, GPS at 1000 ms and network at 2000 ms returns the network fix. When neither
		    // is present, the method returns null.
		    return (gpsLocation.getTime() < networkLocation.getTime())? networkLocation: gpsLocation;
		}
		
		return null;
	}
    
	/**
	 * 位置情報の取得状態を判定する <br>
	 * 
	 * @param location 位置情報
	 * @param locationManager ロケーションマネージャ
	 * @return 取得状態
	 */
	public static int getStat(final Location location, final LocationManager locationManager) {
	    if (locationManager == null) {
	        // A null manager returns before location is read, so location may be null only in that
	        // case.
	        return STAT_UNKNOUW;
	    }
	    int s = STAT_UNKNOUW;
	    
	    if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
	    	// While the switch is on and GPS is enabled, a network fix is reported only as
	    	// pending. The switch stays on until a GPS fix arrives, a network fix arrives while
	    	// GPS is disabled, or setTimerEffective(false) is called.
	    	if (LocationUtil.timerEffective && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	            // GPSから取得するのを待っている場合、GPSの情報を取得しないと有効にならない
	            LogO.t("位置情報：無線ネットワーク(GPSタイムアウト待ち)");
	            return STAT_GET_WIFI;
	        }
	        s = STAT_USING_WIFI;
	        
	    	LocationUtil.timerEffective = false;
	        if (isGpsLastKnownLocation && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	            // GPS未確定状態の場合
	            Date now = new Date();
	            // Example: a GPS fix at time t sets the deadline to t+3 s. A network fix at t+2 s
	            // returns STAT_GET_WIFI, while one at t+4 s clears the GPS flag and returns
	            // STAT_USING_WIFI.
	            if (gpsGetTime != null && now.before(gpsGetTime)) {
	                // 指定時間が超えてない場合は、GPSを待つ状態
	                LogO.t("位置情報：無線ネットワークキャンセル(GPS位置情報待ち)");
	                return STAT_GET_WIFI;
	            }
	            // GPSが使用可能であるが取得されない状態になった場合
	            isGpsLastKnownLocation = false;
	        
	        } else {
	            isGpsLastKnownLocation = false;
	        }
	    }
	    
	    // A provider other than GPS or network leaves s at STAT_UNKNOUW.
	    if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
	        Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.SECOND, GPS_TIMEOUT);
	        gpsGetTime = cal.getTime();
	        
	        timerEffective = false;
	        isGpsLastKnownLocation = true;
	        s = STAT_USING_GPS;
	    }
	    
	    return s;
	}
	
    public static LocationCoordinate2D getLocationClone(final LocationCoordinate2D item) {
        // Copies the address, attribute, latitude, longitude, name and home flag into a new
        // object; a null item throws NullPointerException.
        LocationCoordinate2D mLocAddress = new LocationCoordinate2D();
        
        mLocAddress.setAddress(item.getAddress());
        mLocAddress.setLocationAtt(item.getLocationAtt());
        mLocAddress.setLocationLatitude(item.getLocationLatitude());
        mLocAddress.setLocationLongitude(item.getLocationLongitude());
        mLocAddress.setLocationName(item.getLocationName());
        mLocAddress.setUserHome(item.isUserHome());
        
        return mLocAddress;
    }
}
