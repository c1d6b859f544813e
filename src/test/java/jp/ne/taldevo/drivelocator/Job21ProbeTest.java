package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Instrumentation;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the car's last position is uploaded when the map starts, when the user leaves the app and when he comes back. */
@RunWith(RobolectricTestRunner.class)
public class Job21ProbeTest {

    private static final String UPDATE = "/app/prem/gw/car_last_location/update/";

    @Test
    public void lastPositionIsUploadedOnceTheDeviceHasAFix() throws Exception {
        Activity main = TestHost.launch(false);
        settle();
        // no position fix yet: nothing to report
        assertEquals(0, TestHost.start().received(UPDATE).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681);
        fix.setLongitude(139.767);
        fix.setAccuracy(12.5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // the user leaves the app (home button): the last position goes to the server
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(main);
        inst.callActivityOnStop(main);
        settle();
        assertEquals(1, TestHost.start().received(UPDATE).size());

        // and comes back to it
        inst.callActivityOnRestart(main);
        inst.callActivityOnStart(main);
        inst.callActivityOnResume(main);
        settle();
        assertEquals(2, TestHost.start().received(UPDATE).size());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
    }
}
