/*
 * Holds one speed pulse count sample with two timestamps; the count starts at -1, timestamps at 0,
 * and getters read timestamp and count.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 車速パルスデータ形式
 *
 */
public class ZNE_CarPulseData {

	public long timestamp;
	public long sensor_timestamp;

	//! 車速パルス数
	public float total_pulse;

	public ZNE_CarPulseData(){
		timestamp = 0;
		sensor_timestamp = 0;
		total_pulse = -1;
	}

	public long getTimestamp(){
		return timestamp;
	}

	public float getTotalPulse(){
		return total_pulse;
	}
}
