/*
 * Feeds Android location fixes into a ProbeLibCBridge. Callers construct it with a context, call
 * initialize(bridge) to get the LocationManager, set the interval, then call start().
 * checkGpsSetting registers for updates from the enabled GPS and network providers and for NMEA
 * sentences, and stop() or destroy() unregister them. NMEA GGA sentences keep mGpsReceived
 * current, and while GPS has a fix and both providers are on, network fixes are discarded. Each
 * accepted fix is copied field by field into the bridge, committed with setGpsUpdateLocationInfo,
 * and kept in recentLocation.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;

public class GpsAdapter implements LocationListener, OnNmeaMessageListener {
	private LocationManager mLocationManager = null;
	private Context mContext = null;
	private ProbeLibCBridge mProbeLibCBridge = null;
	private int mBaseAccuracy;
	/**
	 * Update interval in seconds; checkGpsSetting multiplies it by 1000 to get the provider's
	 * minimum time in milliseconds.
	 */
	private int mInterval;
	private boolean mNetEnabled = false;
	private boolean mGpsEnabled = false;
	/**
	 * True while the latest $GPGGA sentence reports a nonzero fix quality; it is used to suppress
	 * network fixes.
	 */
	private boolean mGpsReceived = false;
	/**
	 * Shared by all instances; while it is above 0, onLocationChanged discards every fix.
	 */
	static int activeManualUpdateInstanceCount;
	/**
	 * Last accepted fix, also filled lazily by recentLocation().
	 */
	public Location recentLocation = null;

	public GpsAdapter(Context applicationContext) {
		mContext = applicationContext;
	}

	/**
	 * Must run before start(). Returns true only when a context was given and it supplied a
	 * LocationManager; any Throwable is logged and yields false.
	 */
	public boolean initialize(ProbeLibCBridge probeLibCBridge) {
		boolean result = false;
		try {
			mProbeLibCBridge = probeLibCBridge;
			if (null != mContext)
				mLocationManager = (LocationManager) mContext
						.getSystemService(Context.LOCATION_SERVICE);
			else
				mLocationManager = null;
			if (null != mLocationManager)
				result = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setInterval(int interval) {
		mInterval = interval;
	}

	public void setBaseAccuracy(int accuracy) {
		mBaseAccuracy = accuracy;
	}

	/**
	 * Returns false when initialize() found no LocationManager or destroy() has run; otherwise it
	 * registers listeners for whichever providers are enabled.
	 */
	public boolean start() {
		boolean result = false;
		if (null != mLocationManager) {
			result = true;

			checkGpsSetting();
		}
		return result;
	}

	public boolean stop() {
		boolean result = false;
		if (null != mLocationManager) {
			result = true;
			removeLocationListener();
		}
		return result;
	}

	public void destroy() {
		stop();
		// With the manager gone, later calls to start(), stop() and checkGpsSetting() do nothing.
		mLocationManager = null;
	}

	private void removeLocationListener() {
		if (null == mLocationManager) {
			return;
		}

		mLocationManager.removeUpdates(this);
		mLocationManager.removeNmeaListener(this);
		// Resetting the enabled flags makes the next checkGpsSetting() see a change whenever any
		// provider is on, so it registers again.
		mGpsEnabled = false;
		mNetEnabled = false;
		mGpsReceived = false;
	}

	/**
	 * Can be called repeatedly; it re-registers only when the enabled state of the GPS or network
	 * provider differs from the last recorded one.
	 */
	public void checkGpsSetting() {
		if (null == mLocationManager) {
			return;
		}

		boolean getGpsEnabled = mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean getNetEnabled = mLocationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (getGpsEnabled == mGpsEnabled && getNetEnabled == mNetEnabled) {
			return;
		}

		// All listeners are dropped first, so that only the currently enabled providers stay
		// registered.
		removeLocationListener();

		mGpsEnabled = getGpsEnabled;
		mNetEnabled = getNetEnabled;

		if (false == mGpsEnabled) {
			mGpsReceived = false;
		}

		if (true == mGpsEnabled) {
			// minTime is in milliseconds and minDistance is 0, so an interval of 3 asks for
			// updates about every 3000 ms regardless of movement.
			mLocationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, mInterval * 1000, 0.0f, this);
		}

		if (true == mNetEnabled) {
			mLocationManager
					.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							mInterval * 1000, 0.0f, this);
		}

		if (true == mGpsEnabled || true == mNetEnabled) {
			// NMEA sentences are needed only to judge GPS fix state, and they are listened to
			// whenever either provider is on.
			mLocationManager.addNmeaListener(this);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			if (0 < activeManualUpdateInstanceCount)
				return;

			if (null == location) {
				return;
			}

			if (null == mLocationManager) {
				return;
			}

			boolean getGpsEnabled = mLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean getNetEnabled = mLocationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// A network fix is dropped only when both providers are enabled and GPS currently has
			// a fix. Otherwise it is accepted, so network positions fill in when GPS is lost or
			// off.
			if (true == location.getProvider().equals(
					LocationManager.NETWORK_PROVIDER) && true == getGpsEnabled
					&& true == getNetEnabled && true == mGpsReceived) {
				return;
			}

			recentLocation = location;

			mProbeLibCBridge.setGpsLocationInfoCoordinate(
					location.getLatitude(), location.getLongitude());
			mProbeLibCBridge
					.setGpsLocationInfoAccuracy(location.getAccuracy());
			mProbeLibCBridge
					.setGpsLocationInfoAltitude(location.getAltitude());
			mProbeLibCBridge.setGpsLocationInfoSpeed(location.getSpeed());
			mProbeLibCBridge
					.setGpsLocationInfoBearing(location.getBearing());
			// Converts milliseconds to whole seconds, rounding half up: 1500 ms becomes 2 and 1499
			// ms becomes 1.
			int originalTime = (int) (location.getTime() / 1000.0 + 0.5);
			mProbeLibCBridge.setGpsLocationInfoOriginalTime(originalTime,
					ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO);
			// Type, matching info and road type are always sent as 0 from this adapter.
			mProbeLibCBridge.setGpsLocationInfoType(0);
			mProbeLibCBridge.setGpsLocationInfoMatchingInfo(0);
			mProbeLibCBridge.setGpsLocationInfoRoadType(0);

			mProbeLibCBridge.setGpsLocationInfoGpsOriginCoordinate(1, 1,
					location.getLatitude(), location.getLongitude());
			mProbeLibCBridge.setGpsLocationInfoGpsOriginSpeed(1,
					location.getSpeed());
			mProbeLibCBridge.setGpsLocationInfoGpsOriginBearing(1,
					location.getBearing());

			// Called last so that every value above is set before the bridge is told of the
			// update.
			mProbeLibCBridge.setGpsUpdateLocationInfo();
		} catch (Exception e) {
			// Any exception from the bridge is logged, and that fix is not delivered.
			e.printStackTrace();
		}
	}

	@Override
	public void onNmeaMessage(String message, long timestamp) {
		String[] tokens = message.split(",");

		if (null == tokens) {
			return;
		}

		// Index 6 is read below, so at least 7 fields are required.
		if (7 > tokens.length) {
			return;
		}

		// Only GGA sentences with the $GP prefix change mGpsReceived. Field 6 is the fix quality,
		// and an empty field counts as 0, so a seventh field of 0 or empty clears the flag while 1
		// sets it.
		if (true == tokens[0].equals("$GPGGA")) {
			int val = tokens[6].isEmpty() ? 0 : Integer.parseInt(tokens[6]);
			if (0 == val) {
				mGpsReceived = false;
			} else {
				mGpsReceived = true;
			}
		}
	}

	/**
	 * Prefers the last fix. If none has arrived, it builds a CachedData location from the bridge's
	 * stored latitude, longitude and timestamp, adding accuracy only when the has-accuracy flag is
	 * 1. That location is cached, so later calls return the same object until a new fix replaces
	 * it.
	 */
	public Location recentLocation() {
		if (null == recentLocation) {
			recentLocation = new Location("CachedData");
			recentLocation.setLatitude(mProbeLibCBridge.getLocationInfoLatitude());
			recentLocation.setLongitude(mProbeLibCBridge.getLocationInfoLongitude());
			if (1 == mProbeLibCBridge.getLocationInfoHasAccuracy()) {
				recentLocation.setAccuracy((float) mProbeLibCBridge.getLocationInfoAccuracy());
			}
			recentLocation.setTime(mProbeLibCBridge.getLocationInfoOriginalTimestamp(ProbeLibCBridge.LOCATION_INFO_TYPE_GPS_NO));
		}
		return recentLocation;
	}

}
