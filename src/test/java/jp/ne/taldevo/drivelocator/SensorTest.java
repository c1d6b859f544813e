/*
 * Launches the app to the map and waits up to 5 s for a sensor listener to register, then checks
 * that the app reports a sensor, that one listener is a SensorDataManager and that the first
 * listener is registered for the accelerometer TestHost added. It then delivers one accelerometer
 * reading and passes if nothing throws.
 */
package jp.ne.taldevo.drivelocator;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import jp.ne.taldevo.drivelocator.sensor.SensorDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's motion sensors feed the engine once the map runs. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Test
    public void motionSensorEventsReachTheSensorManagerOfTheApp() throws Exception {
        TestHost.launch(false);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Listeners may register from background work after launch returns, hence polling in 100
        // ms steps.
        for (int i = 0; i < 50 && shadowOf(sensors).getListeners().isEmpty(); i++) Thread.sleep(100);

        assertTrue(SensorDataManager.isExistSensor());
        assertTrue(shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof SensorDataManager));
        // Assumes the first registered listener is the accelerometer's.
        assertTrue(shadowOf(sensors).hasListener(shadowOf(sensors).getListeners().get(0), accelerometer));
        // a reading is taken and handed on without fault
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1L).setValues(new float[] {0f, 0f, 9.8f}).build());
    }
}
