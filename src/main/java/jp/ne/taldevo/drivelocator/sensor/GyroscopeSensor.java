/*
 * Turns gyroscope readings into smoothed, offset-corrected angular speeds in a second frame. Each
 * onSensorChanged call averages the newest five raw samples per axis and records that average in a
 * second per-axis buffer. It then subtracts offsets and passes the result through the Matrix3D
 * into angularSpeedT. zerofy sets offsets to the average of the recorded values over the last
 * three seconds, at most about once a second, so that average is subtracted from later readings.
 * clearBuffer empties both buffer sets but leaves offsets unchanged.
 */
package jp.ne.taldevo.drivelocator.sensor;

import android.hardware.Sensor;

public class GyroscopeSensor {
	public static final char GYRO_DIR_0_AZ			= 0;
	public static final char GYRO_DIR_1_PITCH		= 1;
	public static final char GYRO_DIR_2_ROLL		= 2;

	private final float NS2S = 1.0f / 1000000000.0f;
	
	private static final int NOISE_NUM_SAMPLES		= 5; 			// Number of samples to sample and average
	private static final int UPDATE_OFFSETS_INTERVAL = 1;			// Predefined offset update (seconds)
	/**
	 * Three seconds of history feed each offset update.
	 */
	private static final int OFFSET_SAMPLING_INTERVAL = (UPDATE_OFFSETS_INTERVAL * 3);

	public Sensor sensor = null;

	public float dt = 0.0f;

	public float rvalues[] = new float[3];					// Raw values
	public float nrvalues[] = new float[3];						// Raw values (noise reduced)
	public float angularSpeed[] = new float[3];					// Device orientation angular speed
	public float angularSpeedT[] = new float[3];				// Car orientation angular speed
	public float offsets[] = new float[3];						// Zero offsets
	public long Gyrotimestamp_Start = 0L;
	public long Gyrotimestamp_End = 0L;
	public long Gyro_1SectimeCnt = 0L;
	
    public long[] gyro_t =new long[201];
    public float[][] gyro_d=new float[3][201];

	protected long _timestamp = 0L;
	protected CircularBuffer[] _noiseBuffer = new CircularBuffer[3];
	protected CircularBuffer[] _zeroBuffer = new CircularBuffer[3];
	protected Matrix3D _matrix = new Matrix3D();
	/**
	 * Static, so one zerofy call on any instance delays the next offset update on every instance.
	 */
	protected static long _prevTime = 0L;
	
	public GyroscopeSensor(Sensor s)
	{
		this.sensor = s;
				
		 	// ノイズ軽減用バッファ
		_noiseBuffer[0] = new CircularBuffer();
		_noiseBuffer[1] = new CircularBuffer();
		_noiseBuffer[2] = new CircularBuffer();
			// 0調整用バッファ
		_zeroBuffer[0] = new CircularBuffer();
		_zeroBuffer[1] = new CircularBuffer();
		_zeroBuffer[2] = new CircularBuffer();
		_matrix.invert(0.0f, 0.0f, 0.0f); // Allocate memory and warm up.
		
	}

	public void clearBuffer()
	{
		_timestamp = 0L;
		if (_noiseBuffer[0] != null)
			_noiseBuffer[0].clear();
		if (_noiseBuffer[1] != null)
			_noiseBuffer[1].clear();
		if (_noiseBuffer[2] != null)
			_noiseBuffer[2].clear();
		if (_zeroBuffer[0] != null)
			_zeroBuffer[0].clear();
		if (_zeroBuffer[1] != null)
			_zeroBuffer[1].clear();
		if (_zeroBuffer[2] != null)
			_zeroBuffer[2].clear();
	}

	public void zerofy() 
	{
		long currentTime = System.currentTimeMillis();
		// Zero means no update has run yet; with _prevTime at 10,000 ms, a call at 10,800 is
		// skipped and one at 11,200 updates.
		if(_prevTime == 0 || (currentTime-_prevTime) > UPDATE_OFFSETS_INTERVAL*1000) {
			// 0との差を求め、offsetsに設定
			offsets[GYRO_DIR_0_AZ] = _zeroBuffer[GYRO_DIR_0_AZ].averageInSeconds(OFFSET_SAMPLING_INTERVAL);
			offsets[GYRO_DIR_1_PITCH] = _zeroBuffer[GYRO_DIR_1_PITCH].averageInSeconds(OFFSET_SAMPLING_INTERVAL);
			offsets[GYRO_DIR_2_ROLL] = _zeroBuffer[GYRO_DIR_2_ROLL].averageInSeconds(OFFSET_SAMPLING_INTERVAL);
			_prevTime = currentTime;			
		}
	}

	/**
	 * Set the matrix for sensor orientation.
	 */
	public void setMatrix(Matrix3D m)
	{
		_matrix = m;
	}

	public void onSensorChanged(RawSensorEvent sensor) {
		// Wall-clock milliseconds order both buffer sets, matching the window zerofy measures in.
		final long timestamp = System.currentTimeMillis();

		// Noise removal
		rvalues[GYRO_DIR_0_AZ] = sensor.values[0];
		rvalues[GYRO_DIR_1_PITCH] = sensor.values[1];
		rvalues[GYRO_DIR_2_ROLL] = sensor.values[2];

		_noiseBuffer[GYRO_DIR_0_AZ].put(timestamp, rvalues[GYRO_DIR_0_AZ]);
		_noiseBuffer[GYRO_DIR_1_PITCH].put(timestamp, rvalues[GYRO_DIR_1_PITCH]);
		_noiseBuffer[GYRO_DIR_2_ROLL].put(timestamp, rvalues[GYRO_DIR_2_ROLL]);
		
		nrvalues[GYRO_DIR_0_AZ] = _noiseBuffer[GYRO_DIR_0_AZ].average(NOISE_NUM_SAMPLES);
		nrvalues[GYRO_DIR_1_PITCH] = _noiseBuffer[GYRO_DIR_1_PITCH].average(NOISE_NUM_SAMPLES);
		nrvalues[GYRO_DIR_2_ROLL] = _noiseBuffer[GYRO_DIR_2_ROLL].average(NOISE_NUM_SAMPLES);

		// Stored before the offsets are subtracted, so the next zerofy averages uncorrected rates
		// rather than leftover error.
		_zeroBuffer[GYRO_DIR_0_AZ].put(timestamp, nrvalues[GYRO_DIR_0_AZ]);
		_zeroBuffer[GYRO_DIR_1_PITCH].put(timestamp, nrvalues[GYRO_DIR_1_PITCH]);
		_zeroBuffer[GYRO_DIR_2_ROLL].put(timestamp, nrvalues[GYRO_DIR_2_ROLL]);

		// Apply the calibration data
		angularSpeed[GYRO_DIR_0_AZ] = nrvalues[GYRO_DIR_0_AZ] - offsets[GYRO_DIR_0_AZ];
		angularSpeed[GYRO_DIR_1_PITCH] = nrvalues[GYRO_DIR_1_PITCH] - offsets[GYRO_DIR_1_PITCH];
		angularSpeed[GYRO_DIR_2_ROLL] = nrvalues[GYRO_DIR_2_ROLL] - offsets[GYRO_DIR_2_ROLL];

		float[] tmpT = _matrix.convert(angularSpeed[GYRO_DIR_0_AZ], angularSpeed[GYRO_DIR_1_PITCH], angularSpeed[GYRO_DIR_2_ROLL]);
		angularSpeedT[GYRO_DIR_0_AZ] = tmpT[0];
		angularSpeedT[GYRO_DIR_1_PITCH] = tmpT[1];
		angularSpeedT[GYRO_DIR_2_ROLL] = tmpT[2];
		
		// The first event after construction or clearBuffer leaves dt unchanged; events 10,000,000
		// ns apart give 0.01 s.
		if (_timestamp != 0) {
			dt = (sensor.timestamp - _timestamp) * NS2S;
		}
		_timestamp = sensor.timestamp;
	}
}
