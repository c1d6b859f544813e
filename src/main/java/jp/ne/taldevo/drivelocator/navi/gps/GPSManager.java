/*
 * Static holder that registers two MyLocationListener instances with the system LocationManager,
 * one for the GPS provider and one for the network provider. gpsStart lazily creates any missing
 * listener or manager, then registers both with the interval from VPSettingManager and a minimum
 * distance of 0. gpsStop unregisters and nulls the listeners, so the next gpsStart builds fresh
 * ones. removeLocationNetListener is called by a listener once it gets a fix with nonzero
 * coordinates, leaving only GPS updates.
 */
package jp.ne.taldevo.drivelocator.navi.gps;

import android.content.Context;
import android.location.LocationManager;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.VPSettingManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class GPSManager {
	
	public static LocationManager locationManager = null;
	private static MyLocationListener locationListener = new MyLocationListener();
	private static MyLocationListener locationNetListener = new MyLocationListener();
	
	/**
	 * Listeners start non-null from their field initializers, so they are rebuilt here only after
	 * a stop has cleared them while the manager is also null.
	 */
	public static void init(){
		zLog.d("GPSManager init!!");
		if (GPSManager.locationManager == null) {
			locationManager = (LocationManager)AppModel.sharedManager().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			if (locationListener == null) {
				locationListener = new MyLocationListener();
				locationListener.init_MyLocation();
			}
			if (locationNetListener == null) {
				locationNetListener = new MyLocationListener();
				locationNetListener.init_MyLocation();
			}
		}
	}
	
	public static void gpsStart() {
		zLog.d( "gpsStart");
		zLog.d( "#1758", "gpsStart");

		int interval = 0;
		
		// Passed as minTime in milliseconds to requestLocationUpdates for both providers.
		interval = VPSettingManager.getGPSRequestMinTime();
			
		if (locationListener == null) {
			locationListener = new MyLocationListener();
			locationListener.init_MyLocation();
		}
		if (locationNetListener == null) {
			locationNetListener = new MyLocationListener();
			locationNetListener.init_MyLocation();
		}
		if (locationManager == null) {
			locationManager = (LocationManager)AppModel.sharedManager().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		}

		// Each provider is registered separately, so a failure of one does not skip the other.
		// Failures are logged.
		try {
			//GPS
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, locationListener);
		} catch (RuntimeException e) {
			zLog.d("#1758", "gpsStart GPS registration failed: " + e);
		}
		// Runs even if the GPS registration above failed, so network fixes can still arrive.
		try {
			//Network
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, locationNetListener);
		} catch (RuntimeException e) {
			zLog.d("#1758", "gpsStart network registration failed: " + e);
		}
	}

	public static void gpsStop() {
		zLog.d( "gpsStop");
		zLog.d( "#1758", "gpsStop");
		try {
			if (locationManager != null) {
				locationManager.removeUpdates(locationListener);
				if (locationNetListener != null) {
					locationManager.removeUpdates(locationNetListener);
					locationNetListener = null;
				}
			}
			if (locationListener != null) {
				locationListener = null;
			}
			
		} catch (IllegalArgumentException e) {
			// On this exception the manager and GPS listener are cleared, forcing gpsStart to
			// fetch and create them again.
			locationManager = null;
			locationListener = null;
		}
	}
	
	/**
	 * After this the network listener stays null until gpsStart creates a new one.
	 */
	public static void removeLocationNetListener() {
		if (locationNetListener != null) {
			locationManager.removeUpdates(locationNetListener);
			locationNetListener = null;
		}
	}

}
