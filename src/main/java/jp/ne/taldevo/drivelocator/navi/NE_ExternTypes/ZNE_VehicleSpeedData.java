/*
 * Holds one vehicle speed sample with two timestamps; speed starts at -1, timestamps at 0, and
 * getters read timestamp and speed.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 車速データ形式
 *
 */
public class ZNE_VehicleSpeedData {

	public long timestamp;
	public long sensor_timestamp;

	//! 車速
	public float total_speed;

	public ZNE_VehicleSpeedData() {
		timestamp = 0;
		sensor_timestamp = 0;
		total_speed = -1;
	}

	public long getTimestamp(){
		return timestamp;
	}

	public float getTotalSpeed(){
		return total_speed;
	}
}
