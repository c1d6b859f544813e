/*
 * Runs one shared listener for the device's accelerometer and gyroscope and forwards each reading
 * to the navigation layer. init creates the singleton, the sensor wrappers and the SensorManager;
 * start then registers the listener, and stop unregisters it and resets the buffers and status.
 * Each event is wrapped in a RawSensorEvent and routed by sensor identity to a handler. The
 * handler builds an AccSensorData or GyroSensorData with status bits and the three raw axis
 * values, and replaces the timestamp with the milliseconds since the previous event of that kind.
 * The data goes to NaviIF only while the service is running. All state is static and shared across
 * calls.
 */
package jp.ne.taldevo.drivelocator.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.AccSensorData;
import jp.ne.taldevo.drivelocator.navi.data.GyroSensorData;
import jp.ne.taldevo.drivelocator.navi.gps.MyLocationListener;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class SensorDataManager implements SensorEventListener {
	
	/* 静止判断するセンサーの大雑把な変動幅 */
	static final float STANDSTILL_GYRO_ABS_FLUCTUATION = 0.1f;// [rad/s]
	static final float STANDSTILL_GYRO_DIFF_FLUCTUATION = 2.0f;// [rad/s]
	static final float STANDSTILL_ACCEL_DIFF_FLUCTUATION = 0.3f;// [m/s^2]
	/* 走行判断するセンサーの大雑把な変動幅 */
	static final float CARSTOP_GYRO_ABS_FLUCTUATION = 0.4f;// [rad/s]
	static final float CARSTOP_GYRO_DIFF_FLUCTUATION = 2.0f;// [rad/s]
	static final float CARSTOP_ACCEL_DIFF_FLUCTUATION = 0.4f;// [m/s^2]
	static final float NEAR_GRAVITY_DIFF = 0.2941995f;
	/* 静止判断回数 */
	static final long SENSOR_DATA_SAMPLING_MIN_NUM = 4;		// [n]
	static final long SENSOR_DATA_SAMPLING_TIME_SEC = 3;	// 3秒
	/* 車ステータス */
	static final long CAR_STATUS_UNKNOWN = -1;
	static final long CAR_STATUS_GOING = 1;	// 走行中
	static final long CAR_STATUS_STOPPING = 2;
	
	// Sensor managerのオブジェクト
	private static SensorManager mSensorManager;
	// 加速度センサーに関するオブジェクト
	private static AccelerometerSensor mAccelerometer;
	// ジャイロスコープセンサーに関するオブジェクト
	private static GyroscopeSensor mGyroscope;
	
	// 加速度センサー、方位センサーの値を処理するオブジェクト
	private static OrientationSensor mOrientation;
	private static OrientationSensor mOrientationHard;
	private static OrientationSensor mOrientationMagnetic;

	// Sensor Manager インスタンス
	private static SensorDataManager mSingleton = null;

	private static boolean mExConfigDisableAG = true;	// [true]センサー無効, [false]センサー有効（加速度・ジャイロ）
	/* GPSのステータス */
	private static int GPSStopNflag;
	private static int AccGPSFlag;
	private static int GyroGPSFlag;
	private static boolean AccSendFlag;
	private static boolean GyroSendFlag;
	private static int DRN_runFlag = 0;

	// 加速度データ(センサーデータ/logcatデータ)を格納するもの
	private static String[] Acc_sdmp = new String[201];
	private static String[] Gyro_sdmp = new String[201];
	private static int Acc_dmpcnt = 0;
	private static int Gyro_dmpcnt = 0;

	/**
	 * Records itself as the singleton; init assigns the same object to mSingleton again after
	 * construction.
	 */
	public SensorDataManager(){
		mSingleton = this;
	}
	
	/**
	 * The null check means only the first call builds the objects, while clear() runs on every
	 * call. This must come before start, because registration uses mSensorManager and mSingleton.
	 */
	public static void init(){
		if (mSingleton == null){
			zLog.d("SensorDataManager init");
			Context az_context = AppModel.sharedManager().getApplicationContext();
			mSingleton = new SensorDataManager();
			mSensorManager = (SensorManager) az_context.getSystemService(Context.SENSOR_SERVICE);
			Sensor acc_sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mAccelerometer = new AccelerometerSensor(acc_sensor);
			Sensor gyro_sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			mGyroscope = new GyroscopeSensor(gyro_sensor);
			// Orientationセンサ
			mOrientation = new OrientationSensor(OrientationSensor.FROM_ACCELEROMETER);
			
			// Acceログの保存用：１Sec
			if ( mAccelerometer != null ){
				// Starting the 1-second counter at zero sends the first event into the reset
				// branch of the interval calculation.
				mAccelerometer.Acc_1SectimeCnt = 0;
			}

			// Gyroログの保存用：１Sec
			if ( mGyroscope != null ){
				mGyroscope.Gyro_1SectimeCnt = 0;
			}
		}
		clear();
	}
	
	/**
	 * Unregisters only; unlike stop, it does not clear buffers or status.
	 */
	public static void destroy(){
		stopSensorReceive();
	}
	
	public static void start(){
		zLog.d("SensorDataManager start");
		mExConfigDisableAG = false;
		startSensorReceive();
	}

	private static void startSensorReceive(){
		zLog.d("startSensorReceive");
		if (mAccelerometer != null){
			// センサーの状態変化を受け取るために登録
			zLog.d("mAccelerometer regist");
			// Both sensors share one listener, so onSensorChanged tells their events apart by
			// comparing sensor references.
			mSensorManager.registerListener(mSingleton,
					mAccelerometer.sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		if (mGyroscope != null){
			// センサーの状態変化を受け取るために登録
			zLog.d("mGyroscope regist");
			mSensorManager.registerListener(mSingleton,
					mGyroscope.sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public static void stop(){
		zLog.d("SensorDataManager stop");
		stopSensorReceive();
		clear();
	}

	private static void stopSensorReceive(){
		// Removes this listener from every sensor it was registered for.
		mSensorManager.unregisterListener(mSingleton);
	}

	private synchronized static void clear(){
		// Resets each existing wrapper's buffer and sets the status back to
		// SENSOR_STATUS_ORIENTATION_NOT_SET.
		if(mAccelerometer != null){
			mAccelerometer.clearBuffer();
		}
		if(mGyroscope != null){
			mGyroscope.clearBuffer();
		}
		if(mOrientation != null){
			mOrientation.clearBuffer();
		}
		if(mOrientationHard != null){
			mOrientationHard.clearBuffer();
		}
		if(mOrientationMagnetic != null){
			mOrientationMagnetic.clearBuffer();
		}
		mSensorStatus = SENSOR_STATUS_ORIENTATION_NOT_SET;

	}
	/*
	 *  センサーが取得できるか
	 *  
	 *  @return true:できている false:できていない
	 */
	public static boolean isExistSensor(){
		// True only when the system supplied both a gyroscope and an accelerometer.
		if ((mGyroscope.sensor != null) && (mAccelerometer.sensor != null)){
			return true;
		}
		return false;
	}

	private static int gps_cntflag = 0;
	
	public void onAccelSensorChanged(RawSensorEvent event) {
		// When GPSStopNflag is 1 and a GPS location event is pending, the accelerometer path
		// resets that location flag to 0.
		if ( GPSStopNflag == 1 ){
			if ( MyLocationListener.get_GPSLocationEvent() == 1 ){
				MyLocationListener.set_GPSLocation(0);
			}
		}
		gps_cntflag = MyLocationListener.get_GPSchg_flag();
		
		// 「Accelerometer」を処理
		AccSensorData dmpValue = new AccSensorData();
		// Accelerometer data is marked as carrying pitch and roll, 0x2 | 0x4 = 6.
		dmpValue.status = SENSOR_STATUS_PITCH_SET | SENSOR_STATUS_ROLL_SET;
		mSensorStatus = dmpValue.status;
		dmpValue.accuracy = (short)event.accuracy;
		dmpValue.timestamp = System.currentTimeMillis();
		dmpValue.acceleroX = event.values[0];
		dmpValue.acceleroY = event.values[1];
		dmpValue.acceleroZ = event.values[2];

		//timestampカウント処理
		mAccelerometer.Acctimestamp_Start = System.currentTimeMillis();
		long countval = 0;
		// With the counter at zero and no earlier end stamp, the interval is 0; otherwise it is
		// the time since the last event. For example, a previous event at 1000 ms and a current
		// one at 1020 ms give 20.
		if ( mAccelerometer.Acc_1SectimeCnt == 0 ){
			//処理_配列カウンタリセット
			Acc_dmpcnt = 0;
			if ( mAccelerometer.Acctimestamp_End == 0 ){
				countval = 0;
			}else{
				countval = mAccelerometer.Acctimestamp_Start - mAccelerometer.Acctimestamp_End;
			}
		}else {
			countval = mAccelerometer.Acctimestamp_Start - mAccelerometer.Acctimestamp_End;
		}
		// Saves this start time so the next event can measure its interval from it.
		mAccelerometer.Acctimestamp_End = mAccelerometer.Acctimestamp_Start;
		
		// Overwrites the wall-clock time set above, so consumers receive an interval in
		// milliseconds.
		dmpValue.timestamp = countval;
		
		//通知（NaviIFへ通知）
		if (AppModel.sharedManager().isServiceRunning()){				// ナビ開始してなければ通知しない
			// Readings taken while the service is stopped are dropped after being timed, but the
			// end stamp has already moved forward.
			NaviIF.GetNaviIFObj().VPIF_SetAcceleroSensorData(dmpValue);
		}else{
			zLog.d("onAccelSensorChanged NaviIF is stop");
		}
	}
	
	public void onGyroSensorChanged(RawSensorEvent event) {
		gps_cntflag = MyLocationListener.get_GPSchg_flag();
		
		// 「Gyroscope」を処理
		GyroSensorData dmpValue = new GyroSensorData();
		// Gyroscope data carries yaw, pitch and roll, 0x1 | 0x2 | 0x4 = 7.
		dmpValue.status = SENSOR_STATUS_PITCH_SET | SENSOR_STATUS_ROLL_SET | SENSOR_STATUS_YAW_SET;
		mSensorStatus = dmpValue.status;
		dmpValue.accuracy = (short) event.accuracy;
		dmpValue.timestamp = System.currentTimeMillis();
		dmpValue.gyroAccelX = event.values[0];
		dmpValue.gyroAccelY = event.values[1];
		dmpValue.gyroAccelZ = event.values[2];
		float Gx = event.values[0];
		float Gy = event.values[1];
		float Gz = event.values[2];

		mGyroscope.Gyrotimestamp_Start = System.currentTimeMillis();
		long countval = 0;
		if ( mGyroscope.Gyro_1SectimeCnt == 0 ){
			//処理_配列カウンタリセット
			Gyro_dmpcnt = 0;
			if ( mGyroscope.Gyrotimestamp_End == 0 ){
				countval = 0;
			}else{
				countval = mGyroscope.Gyrotimestamp_Start - mGyroscope.Gyrotimestamp_End;
			}
		}else {
			// Same interval rule as the accelerometer, kept with the gyroscope's own start and end
			// stamps.
			countval = mGyroscope.Gyrotimestamp_Start - mGyroscope.Gyrotimestamp_End;
		}

		mGyroscope.Gyrotimestamp_End = mGyroscope.Gyrotimestamp_Start;
		dmpValue.timestamp = countval;
		
		//通知（NaviIFへ通知）
		if (AppModel.sharedManager().isServiceRunning()){				// ナビ開始してなければ通知しない
			NaviIF.GetNaviIFObj().VPIF_SetGyroSensorData(dmpValue);
		}else{
			zLog.d("onGyroSensorChanged NaviIF is stop");
		}
	}
    
	// センサーによるイベント通知
	private static long mSensorStatus;
	/**
	 * Bit flags that are OR-ed together; 0 means no reading has arrived since the last clear.
	 */
	static final long SENSOR_STATUS_ORIENTATION_NOT_SET = 0; /* 未受信		*/
	static final long SENSOR_STATUS_YAW_SET				= 0x1; /* 方位		*/
	static final long SENSOR_STATUS_PITCH_SET			= 0x2; /* 俯仰角		*/
	static final long SENSOR_STATUS_ROLL_SET			= 0x4; /* 横転角		*/

	/**
	 *	マルチスレッドからの同時処理ができないようにsynchronizedが必要。
	 */
	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		// RawSensorEvent()コンストラクタにて
		// 取得したセンサーイベントから変換
		RawSensorEvent dmpEvent = new RawSensorEvent(event); // Event情報を取得
		// 「Accelerometer」を処理
		if (event.sensor == mAccelerometer.sensor) {
			// The match is by reference against the sensors fetched in init, so events from any
			// other sensor are ignored.
			onAccelSensorChanged(dmpEvent);
		}
		// 「Gyroscope」を処理
		else if (event.sensor == mGyroscope.sensor) {
			onGyroSensorChanged(dmpEvent);
		}
	}
    /**
     * Accuracy changes are ignored here; each event's own accuracy is still copied into the data
     * sent on.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
