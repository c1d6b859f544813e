package jp.ne.taldevo.drivelocator.navi.data;

/**
 * One gyroscope sample handed to the engine (NaviIF.VPIF_SetGyroSensorData).
 */
public class GyroSensorData {
	public long		status;		// SensorDataManager.SENSOR_STATUS_* bits
	public short	accuracy;
	public long		timestamp;	// [ms]
	public float	gyroAccelX;	// [rad/s]
	public float	gyroAccelY;
	public float	gyroAccelZ;
}
