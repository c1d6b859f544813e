/*
 * Derives heading, pitch and roll in degrees from accelerometer and magnetic-field readings. init
 * creates the shared instance and stores the activity. enable then gets the sensor and window
 * services, finds both sensors and registers the instance for each, so it must follow init. Each
 * sensor callback keeps the latest reading of each kind, builds a rotation matrix from the pair,
 * adjusts it for screen rotation and writes degrees into values. Services, sensors and instance
 * are static, so all callers share one compass.
 */
package jp.ne.taldevo.drivelocator.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

public class ElectricCompass implements SensorEventListener {
	private static Activity            mActivity;
	private static WindowManager       mWindowManager;

	private static SensorManager       mSensorManager;
	private static Sensor              mAccelerometer;
	private static Sensor              mMagneticField;
	private float[]                    mAccelerometerValues = new float[3];
	private float[]                    mGeomagneticValues = new float[3];
	private float[]                    mOrientationValuesAG = new float[3];

	private static final int STATUS_SUCCESS = 1;
	private static final int STATUS_FAILURE = 0;

	private static ElectricCompass mSingleton;

	public boolean enabled;
	public float[] values;
	public long timestamp;

	/**
	 * Creating any instance replaces the shared one that enable registers and setCompassInfo
	 * updates.
	 */
	public ElectricCompass(){
		mSingleton = this;
		enabled = false;
		values = new float[3];
		timestamp = 0L;
	}

	public static void init(Activity activity){
		mSingleton = new ElectricCompass();
		mActivity = activity;
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
        // Readings are copied, so the stored values do not share the event's own array.
        if (event.sensor == mAccelerometer) {
        	mAccelerometerValues = event.values.clone();
        } else if (event.sensor == mMagneticField) {
        	mGeomagneticValues = event.values.clone();
        }

        if (mAccelerometerValues != null && mGeomagneticValues != null) {
        	float[] r = new float[16];
			// When no matrix can be built, the orientation from the last successful call is
			// converted below.
			if (SensorManager.getRotationMatrix(
					r, null, mAccelerometerValues, mGeomagneticValues)) {

				float[] mr = new float[16];

				// 画面の回転で変わる方向軸を補正する
				int rotation = mWindowManager.getDefaultDisplay().getRotation();
				// For ROTATION_0 and ROTATION_180 the axes are remapped, X or minus X with Z,
				// before reading orientation; 90 and 270 use the matrix as built.
				switch (rotation) {
					case Surface.ROTATION_0:
						SensorManager.remapCoordinateSystem(r,
								SensorManager.AXIS_X, SensorManager.AXIS_Z, mr);
						SensorManager.getOrientation(mr, mOrientationValuesAG);
						break;
					case Surface.ROTATION_90:
						SensorManager.getOrientation(r, mOrientationValuesAG);
						break;
					case Surface.ROTATION_180:
						SensorManager.remapCoordinateSystem(r,
								SensorManager.AXIS_MINUS_X,
								SensorManager.AXIS_Z, mr);
						SensorManager.getOrientation(mr, mOrientationValuesAG);
						break;
					case Surface.ROTATION_270:
						SensorManager.getOrientation(r, mOrientationValuesAG);
						break;
				}
			}
        }

		// 方向値が返る（０ー３６０）北を０、東を９０として、南は１８０、西は２７０度
		// SENSOR_ORIENTATIONを使用しない場合、手動で計算する必要がある
		values[0] = (float) Math.toDegrees(mOrientationValuesAG[0]);
		// Example: azimuth -π/2 rad gives -90°, wraps to 270°, then mirrors to 90°; exactly 0
		// stays 0.
		if (values[0] < 0) {
			values[0] += 360;
		}

		if(0 < values[0] && values[0] < 360){
			values[0] = 360 - values[0];
		}

		// Pitch and roll are converted without wrapping.
		values[1] = (float) Math.toDegrees(mOrientationValuesAG[1]);
		values[2] = (float) Math.toDegrees(mOrientationValuesAG[2]);

		// Every reading marks the compass enabled.
		setCompassInfo(true, values[0]);
        return;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	public static void setCompassInfo(boolean p_iEnabled, float p_iValue)
	{
		mSingleton.enabled = p_iEnabled;
	}

	/**
	 * Returns STATUS_FAILURE before registering anything when a service or either sensor is
	 * missing; reads mActivity, so init must run first.
	 */
	public static int enable(){
		// センサーサービス
        mSensorManager = (SensorManager)mActivity.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
        	return STATUS_FAILURE;
        }

        mWindowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
        	return STATUS_FAILURE;
        }

        // 加速度センサーの設定
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // 地磁気センサの設定
        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (mAccelerometer == null || mMagneticField == null) {
        	return STATUS_FAILURE;
        }

        mSensorManager.registerListener(mSingleton, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mSingleton, mMagneticField, SensorManager.SENSOR_DELAY_NORMAL);

        setCompassInfo(true, -1);
		return STATUS_SUCCESS;
	}

	public static int disable(){
        // Removes the listener from both sensors; relies on mSensorManager set by an earlier
        // enable.
        mSensorManager.unregisterListener(mSingleton);
        setCompassInfo(false, -1.0f);
		return STATUS_SUCCESS;
	}
}
