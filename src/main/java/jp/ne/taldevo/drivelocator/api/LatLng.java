/*
 * Two public final doubles, read directly; the constructor stores them with no range check.
 */
package jp.ne.taldevo.drivelocator.api;

/**
 * 緯度・経度(度)の組. 生成後は変わらない.
 */
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
