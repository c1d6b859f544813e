package jp.ne.taldevo.drivelocator.navi.data;

/**
 * One accelerometer sample handed to the engine (NaviIF.VPIF_SetAcceleroSensorData).
 */
public class AccSensorData {
	public long		status;		// SensorDataManager.SENSOR_STATUS_* bits
	public short	accuracy;
	public long		timestamp;	// [ms]
	public float	acceleroX;	// [m/s^2]
	public float	acceleroY;
	public float	acceleroZ;
}
