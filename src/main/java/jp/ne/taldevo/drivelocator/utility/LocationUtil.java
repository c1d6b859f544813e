/*
 * Decides whether an incoming location fix should be used, preferring GPS over network fixes. It
 * also checks which providers are enabled, picks the newest last-known fix, and copies a
 * coordinate bean. getStat keeps state across calls in three static fields: a start-up wait flag,
 * a flag marking that a GPS fix was seen, and a deadline three seconds after that fix. Callers
 * re-arm the start-up wait with setTimerEffective(true).
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Date;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.util.LogO;

public class LocationUtil {
	
    public static final double DEFAULT_LATITUDE = 35.672950744628906;
    
	public static final int STAT_USING_GPS = 1;
	public static final int STAT_USING_WIFI = 2;
	public static final int STAT_UNKNOUW = 3;
	public static final int STAT_GET_WIFI = 4;
	/** 
	 * GPS位置情報を待つ秒数
	 */
	private static final int GPS_TIMEOUT = 3;
	/**
	 * While true and GPS is enabled, network fixes are held back. Any GPS fix clears it, and so
	 * does a network fix that arrives while GPS is disabled.
	 */
	private static boolean timerEffective = true;
	private static boolean isGpsLastKnownLocation = false;
	/**
	 * Set to three seconds after the latest GPS fix; network fixes before it are held back.
	 */
	private static Date gpsGetTime = null;
    public static final double DEFAULT_LONGITUDE = 139.72381591796875;
	
	/**
	 * ロケーション情報がGPSから取得出来たのか、ネットワークから取得出来たのかを返す処理
	 * @param location ロケーション情報。
	 * @param lm LocationManager。
	 * @return 取得状態。
	 */
    public static int getStat(Location location, LocationManager lm) {
		// Requires a non-null location. A GPS fix at t=0 sets the deadline to t=3 s. A network fix
		// at t=2 s then returns STAT_GET_WIFI, and one at t=3 s returns STAT_USING_WIFI. Providers
		// other than gps or network return STAT_UNKNOUW.
		if (lm == null) {
			return STAT_UNKNOUW;
		}

		int stat = STAT_UNKNOUW;
		
		if (location.getProvider().equals("network")) {
			if (timerEffective && lm.isProviderEnabled("gps")) {
				LogO.t("位置情報：無線ネットワーク(GPSタイムアウト待ち)");
				stat = STAT_GET_WIFI;
			
			} else {
				timerEffective = false;
				if (isGpsLastKnownLocation && lm.isProviderEnabled("gps")) {
					
					Date now = new Date();
					// A missing or reached deadline lets the network fix through, and the GPS flag
					// is cleared so later network fixes pass at once until GPS reports again.
					if (gpsGetTime == null || !now.before(gpsGetTime)) {
						isGpsLastKnownLocation = false;
						stat = STAT_USING_WIFI;
					} else {
						LogO.t("位置情報：無線ネットワークキャンセル(GPS位置情報待ち)");
						stat = STAT_GET_WIFI;
					}
				} else {
					isGpsLastKnownLocation = false;
					stat = STAT_USING_WIFI;
				}
			}
		}
		if (location.getProvider().equals("gps")) {
			Calendar gpsTimeoutCal = Calendar.getInstance();
			gpsTimeoutCal.add(Calendar.SECOND, GPS_TIMEOUT);
			gpsGetTime = gpsTimeoutCal.getTime();
			timerEffective = false;
			isGpsLastKnownLocation = true;
			
			stat = STAT_USING_GPS;
		}
		
		return stat;
	}
    
	/**
	 * 位置情報プロバイダが検出できるかを返す処理
	 * @param context コンテキスト。
	 * @return 位置情報が取得できる場合はtrue, できない場合はfalse。
	 */
	public static boolean isProvider(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled("gps")) return true;
		if (lm.isProviderEnabled("network")) return true;
		return false;
	}
    
	/**
	 * プロバイダを取得する
	 * @param context コンテキスト。
	 * @return プロバイダ。
	 */
	public static String getProvider(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled("gps")) return "gps";
		if (lm.isProviderEnabled("network")) return "network";
		// Empty string when neither provider is enabled.
		return "";
		}
	
	public static Location getLastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location gpsLoc = lm.getLastKnownLocation("gps");
		Location nwkLoc = lm.getLastKnownLocation("network");
		// Uses whichever last-known fix exists. When both exist it takes the later one by getTime,
		// with GPS winning a tie, and returns null when neither exists.
		if ((gpsLoc == null && nwkLoc != null) ||
			(gpsLoc != null && nwkLoc == null)) {
			return (gpsLoc != null) ? gpsLoc : nwkLoc;
		} else if (gpsLoc != null && nwkLoc != null) {
			return (gpsLoc.getTime() >= nwkLoc.getTime()) ? gpsLoc : nwkLoc;
		}
		return null;
	}
	
	public static void setTimerEffective(boolean value) {
		timerEffective = value;
	}
	
	public static boolean getTimerEffective() {
		return timerEffective;
	}
	
	/**
	 * 経度緯度のコピーを取得
	 */
	public static LocationCoordinate2D getLocationClone(LocationCoordinate2D location) {
	    // Setting fields on the new bean leaves the source's own fields unchanged.
	    LocationCoordinate2D nc = new LocationCoordinate2D();
	    
	    nc.setAddress(location.getAddress());
	    nc.setLocationAtt(location.getLocationAtt());
	    nc.setLocationLatitude(location.getLocationLatitude());
	    nc.setLocationLongitude(location.getLocationLongitude());
	    nc.setLocationName(location.getLocationName());
	    nc.setUserHome(location.isUserHome());
	    
	    return nc;
	}
}
