/*
 * Holds a position as integer x and y values in units of 1/3,600,000 degree, together with a
 * timestamp, an accuracy and a provider name. Building from an Android Location or through
 * newWGS84Degree applies a linear formula with fixed coefficients before scaling. toLocation
 * applies a separate linear formula to return to degrees. The integer constructors store their
 * values as given.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.location.Location;

import java.util.Date;

public class TokyoLocation {
	/**
	 * Equals 1/3.6E06, the reverse of the scale factor used in the private constructor: 3,600,000
	 * units convert back to 1 degree.
	 */
	private static final double DEGREES_PER_MILLISECOND = 2.7777777777777776e-07;
	public static final String PROVIDER_IAREA = "network";
	public static final String PROVIDER_DUMMY = "dummy";
	public final MilliSecond pos;
	public final long time;
	public final int accuracy;
	public final String provider;
	public TokyoLocation(Location locw) {
		this(locw.getLongitude(), locw.getLatitude(), locw.getProvider(), (int)locw.getAccuracy());
	}
	private TokyoLocation(double longitude, double latitude, String provider, int accuracy) {
		// x is computed from longitude and y from latitude; the int casts truncate toward zero.
		pos = new MilliSecond((int)((4.6047e-05*latitude + longitude + 8.3049e-05*longitude - 0.010041)*3.6E06), (int)((latitude + 0.00010696*latitude - longitude*1.7467e-05 - 0.004602)*3.6E06));
		// The time is the moment of construction; the Location's own time is not read.
		time = System.currentTimeMillis();
		this.accuracy = accuracy;
		this.provider = provider;
	}
	public TokyoLocation(int longitude, int latitude) {
		pos = new MilliSecond(longitude, latitude);
		accuracy = 50;
		time = System.currentTimeMillis();
		provider = PROVIDER_DUMMY;
	}
	@Override
	public String toString() {
		return pos.toString() + " " + accuracy + " " + provider + " " + new Date(time);
	}
	public TokyoLocation(MilliSecond milliSecond, long time) {
		pos = milliSecond;
		this.time = time;
		// Integer.MAX_VALUE is the accuracy given to positions built from an existing MilliSecond
		// and time.
		accuracy = Integer.MAX_VALUE;
		provider = PROVIDER_DUMMY;
	}
	public String toJSON() {
		return String.format("{\"x\":%d,\"y\":%d,\"accuracy\":%d,\"time\":%d,\"provider\":\"%s\"}", pos.x, pos.y, accuracy, time, provider);
	}
	public Location toLocation() {
		double longitude = pos.x * DEGREES_PER_MILLISECOND;
		double latitude = pos.y * DEGREES_PER_MILLISECOND;
		Location locw = new Location(provider);
		locw.setLongitude(longitude - 4.6038e-05*latitude - 8.3043e-05*longitude + 0.01004);
		locw.setLatitude(latitude - 0.00010695*latitude + longitude*1.7464e-05 + 0.0046017);
		locw.setAccuracy(accuracy);
		locw.setTime(time);
		return locw;
	}
	/**
	 * @param longitude in degree unit
	 * @param latitude in degree unit
	 * @return
	 */
	public static TokyoLocation newWGS84Degree(double longitude, double latitude) {
		return new TokyoLocation(longitude, latitude, PROVIDER_IAREA, 50);
	}
}
