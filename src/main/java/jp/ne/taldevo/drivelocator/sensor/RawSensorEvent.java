package jp.ne.taldevo.drivelocator.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * A copy of a SensorEvent. The system reuses its SensorEvent objects, so the values are copied.
 */
public class RawSensorEvent {
	public final Sensor sensor;
	public final int accuracy;
	public final long timestamp;	// [ns]
	public final float[] values;

	public RawSensorEvent(SensorEvent event) {
		sensor = event.sensor;
		accuracy = event.accuracy;
		timestamp = event.timestamp;
		values = event.values.clone();
	}
}
