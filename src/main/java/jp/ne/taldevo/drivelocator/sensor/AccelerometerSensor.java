/*
 * Smooths three-axis accelerometer readings and maps them into a second frame through a Matrix3D.
 * Each onSensorChanged call stores the raw axes and pushes them into one CircularBuffer per axis.
 * It then averages the newest five entries of each buffer and passes those averages through the
 * matrix into accelerationT. The matrix starts as identity from the constructor and can be
 * replaced with setMatrix. clearBuffer empties the history and resets interval tracking, so the
 * next dt is measured afresh.
 */
package jp.ne.taldevo.drivelocator.sensor;

import android.hardware.Sensor;

public class AccelerometerSensor
{
	/**
	 * Window passed to CircularBuffer.average; while fewer than five readings are stored, the
	 * average covers only those present.
	 */
	private static final int NOISE_NUM_SAMPLES		= 5;			// Number of samples to sample and average
	
	public static final char ACC_DIR_0_DOWN			= 0;
	public static final char ACC_DIR_1_RIGHT		= 1;
	public static final char ACC_DIR_2_AHEAD		= 2;

	/**
	 * Converts the event's nanosecond timestamps to seconds for dt.
	 */
	private final float NS2S = 1.0f / 1000000000.0f;

	public Sensor sensor = null;

	public float dt = 0.0f;

	public float rvalues[] = new float[3];						// Raw values
	public float nrvalues[] = new float[3];						// Raw values (noise reduced)
	public float acceleration[] = new float[3];					// Device orientation acceleration
	public float accelerationT[] = new float[3];					// Car orientation acceleration
	public float offsets[] = new float[3];						// Offsets
	public float delay_out[] = new float[3];
	public float Acc_lpf[] = new float[3];
	public float Acc_lpfadd[] = new float[3];
    public float Acc_Integ1[] = new float[3];
    public float Acc_Integ2[] = new float[3];
	public long Acctimestamp_Start = 0L;
	public long Acctimestamp_End = 0L;
	public long Acc_1SectimeCnt = 0L;
    public long[] acc_t =new long[201];
    public float[][] acc_d=new float[3][201];

	protected long _timestamp = 0L;
	protected CircularBuffer[] _noiseBuffer = new CircularBuffer[3];
	protected Matrix3D _matrix = new Matrix3D();
	protected static long _prevTime;

	public AccelerometerSensor(Sensor s)
	{
		this.sensor = s;

		// ノイズ軽減用バッファ
		_noiseBuffer[0] = new CircularBuffer();
		_noiseBuffer[1] = new CircularBuffer();
		_noiseBuffer[2] = new CircularBuffer();
		// All three angles at zero make every rotation matrix identity, so convert returns its
		// input unchanged until setMatrix is called.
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
	}

	/**
	 * Set the matrix for sensor orientation.
	 */
	public void setMatrix(Matrix3D m)
	{
		// Keeps a reference to the given instance, so a later invert on that same object changes
		// the conversion done here.
		_matrix = m;
	}

	public void zerofy()
	{
	}

	public void onSensorChanged(RawSensorEvent sensor)
	{
		// Wall-clock milliseconds order the noise buffers; dt below uses the event's own timestamp
		// instead.
		final long timestamp = System.currentTimeMillis();

		// Noise removal
		rvalues[ACC_DIR_0_DOWN] = sensor.values[ACC_DIR_0_DOWN];
		rvalues[ACC_DIR_1_RIGHT] = sensor.values[ACC_DIR_1_RIGHT];
		rvalues[ACC_DIR_2_AHEAD] = sensor.values[ACC_DIR_2_AHEAD];
		_noiseBuffer[ACC_DIR_0_DOWN].put(timestamp, rvalues[ACC_DIR_0_DOWN]);
		_noiseBuffer[ACC_DIR_1_RIGHT].put(timestamp, rvalues[ACC_DIR_1_RIGHT]);
		_noiseBuffer[ACC_DIR_2_AHEAD].put(timestamp, rvalues[ACC_DIR_2_AHEAD]);
		nrvalues[ACC_DIR_0_DOWN] = _noiseBuffer[ACC_DIR_0_DOWN].average(NOISE_NUM_SAMPLES);
		nrvalues[ACC_DIR_1_RIGHT] = _noiseBuffer[ACC_DIR_1_RIGHT].average(NOISE_NUM_SAMPLES);
		nrvalues[ACC_DIR_2_AHEAD] = _noiseBuffer[ACC_DIR_2_AHEAD].average(NOISE_NUM_SAMPLES);

		acceleration[ACC_DIR_0_DOWN] = nrvalues[ACC_DIR_0_DOWN];
		acceleration[ACC_DIR_1_RIGHT] = nrvalues[ACC_DIR_1_RIGHT];
		acceleration[ACC_DIR_2_AHEAD] = nrvalues[ACC_DIR_2_AHEAD];

		float[] tmpT = _matrix.convert(acceleration[ACC_DIR_0_DOWN], acceleration[ACC_DIR_1_RIGHT],
				acceleration[ACC_DIR_2_AHEAD]);
		accelerationT[ACC_DIR_0_DOWN] = tmpT[0];
		accelerationT[ACC_DIR_1_RIGHT] = tmpT[1];
		accelerationT[ACC_DIR_2_AHEAD] = tmpT[2];

		// The first event after construction or clearBuffer has no previous timestamp, so dt keeps
		// its old value; events 20,000,000 ns apart give dt = 0.02 s.
		if (_timestamp != 0) {
			dt = (sensor.timestamp - _timestamp) * NS2S;
		}
		_timestamp = sensor.timestamp;
	}
}
