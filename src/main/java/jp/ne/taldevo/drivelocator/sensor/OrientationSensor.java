/*
 * Turns raw sensor readings into an orientation triple, using the source type fixed at
 * construction. The accelerometer-only branch estimates azimuth, pitch and roll from the gravity
 * components and stores them in degrees. The orientation branch copies the sensor's values as
 * delivered. The accelerometer-plus-magnetic branch pairs each magnetic reading with the
 * accelerometer reading just before it and asks SensorManager for the rotation and orientation.
 * Callers read the results from the public fields.
 */
package jp.ne.taldevo.drivelocator.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class OrientationSensor {
    /**
     * States for stateOrient, which records whether an accelerometer reading came just before the
     * current magnetic one.
     */
    public static final int WAIT_SENSOR = 0;
    public static final int SET_ACCELEROMETER = 1;
    public static final int SET_MAGNETIC_FIELD = 2;

    /**
     * Values for _fromType; each selects one branch of onSensorChanged.
     */
    public static final int FROM_ACCELEROMETER = 0;
    public static final int FROM_ORIENTATION = 1;
    public static final int FROM_ACCELEROMETER_AND_MAGNETIC_FIELD = 2;

    // 加速度、方位センサーの値を取り出すためのメンバ
    public float orientation[]  = new float[3];
    public int stateOrient = WAIT_SENSOR;
    public float acceleration[] = new float[3];
    public float magnetic[]     = new float[3];
    public long timestamp = 0;
    /**
     * Sixteen entries hold a 4x4 matrix, a size getRotationMatrix accepts.
     */
    private static final int MATRIX_SIZE = 16;
    private float[] inR  = new float[MATRIX_SIZE];
    private float[] outR = new float[MATRIX_SIZE];
    private float[] I    = new float[MATRIX_SIZE];
    protected int _fromType = FROM_ACCELEROMETER;
    public Sensor sensor = null;

    public OrientationSensor(int fromType) {
        _fromType = fromType;
    }
    public OrientationSensor(int fromType, Sensor sensor) {
        _fromType = fromType;
        this.sensor = sensor;
    }

    // センサーの値が変化した時に呼び出されるイベントハンドラ
    public void onSensorChanged(RawSensorEvent event) {

        // センサーの種類で振り分け
        switch (_fromType) {
        case FROM_ACCELEROMETER:
            // Standard gravity in m/s^2, taken as the full magnitude against which a_z is
            // compared.
            float cos = 9.80665f;
            float zaccel[] = (float[])event.values.clone();
            // ロール角
            // arcsin(a_z / sqrt( a_x*a_x + a_y*a_y + a_z*a_z ) ) = arcsin( a_z / 9.8 )
            // 傾きが大きいときは補正する
            float roll = 0.0f;
            // Math.asin needs an argument in [-1, 1], so roll is clamped to ±π/2 once |a_z|
            // reaches g. For example, a_z = 4.903 gives asin(0.5) = π/6, stored as 30°.
            if ( Math.abs(zaccel[2]) >= cos  ){
                if ( zaccel[2] >= 0.0f ){
                    roll = (float)(Math.PI / 2.0);
                }else{
                    roll = (float)(-Math.PI / 2.0);
                }
            }else{
                roll = (float)Math.asin( zaccel[2]/cos );
            }
            
            // ピッチ角
            float pitch = 0.0f;
            // tan ( a_y / a_x )
            if ( Math.abs( zaccel[0] ) < 0.00001 ){
                // When a_x is near zero, a_y/a_x would blow up, so pitch is set from thresholds
                // 0.2 below g instead. For example, a_y = 9.7 and a_z = 0 give π/2, stored as
                // -90°.
                pitch = 0.0f;
                // 重力加速度に近い値（9.80665 - 0.2）で判定する
                if ( zaccel[1] > 9.60665f || zaccel[1] < -9.60665f ){
                    pitch = (float)(Math.PI / 2.0);
                }
                // The a_z test runs after the a_y test, so a strong a_z overrides the π/2 result.
                if ( zaccel[2] < -9.60665f ){
                    pitch = (float)Math.PI;
                }else if ( zaccel[2] > 9.60665f ){
                    pitch = 0.0f;
                }
            }else{
                // Math.atan returns values in (-π/2, π/2), so a_x = 1 and a_y = 1 give π/4, stored
                // as -45°.
                pitch = (float)( Math.atan( zaccel[1] / zaccel[0] ) );
            }
            
            // 鉛直方向の向き
            float azimuth = 0.0f;
            // tan ( a_y / a_z )
            if ( zaccel[2] != 0.0f ){
                // Taking |a_z| makes the sign of azimuth follow a_y alone. When a_z is exactly 0,
                // azimuth stays 0.
                azimuth =(float)( Math.atan( zaccel[1] / Math.abs(zaccel[2]) ) );
            }

            // ピッチは符号を反転し、ラジアンから度に変換する
            orientation[0]  = azimuth *  57.29578f;
            // 57.29578 is 180/π, which converts each angle from radians to degrees.
            orientation[1]  = -pitch;
            orientation[1] *= 57.29578f;
            orientation[2]  = roll;
            orientation[2] *= 57.29578f;
            break;
                
        case FROM_ORIENTATION:
            // The field now refers to a copy of the event's values, so its length is whatever the
            // event delivered.
            orientation = (float[])event.values.clone();
            timestamp = System.currentTimeMillis();
            break;

        case FROM_ACCELEROMETER_AND_MAGNETIC_FIELD:
            // This branch reads event.sensor, so it needs a non-null sensor on the event.
            if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) {
                stateOrient = SET_ACCELEROMETER;
                acceleration = (float[])event.values.clone();
            }else if ( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ) {
                // If two magnetic readings arrive in a row, the second finds SET_MAGNETIC_FIELD
                // and is discarded, and the state resets to WAIT_SENSOR.
                if ( stateOrient == SET_ACCELEROMETER ) {// 1つ前のセンサーは加速度センサーか
                    stateOrient = SET_MAGNETIC_FIELD;
                    magnetic = (float[])event.values.clone();
                    timestamp = System.currentTimeMillis();
                    SensorManager.getRotationMatrix(inR, I, acceleration, magnetic);
                    SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_Y, SensorManager.AXIS_Z, outR);
                    // getOrientation writes radians into orientation, and this branch does not
                    // convert them to degrees.
                    SensorManager.getOrientation(outR, orientation);
                } else {
                    stateOrient = WAIT_SENSOR;
                }
            }
            break;
        }
    }

    /**
     * Empty, so clearBuffer leaves the stored arrays and state as they are.
     */
    public void clearBuffer() {
    }

}
