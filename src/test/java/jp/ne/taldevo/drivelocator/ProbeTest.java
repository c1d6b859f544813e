package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Instrumentation;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static jp.ne.taldevo.drivelocator.RouteTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car's last position is uploaded when the user leaves the app and when he comes back;
 * leaving it during guidance also uploads the probe data, the fixes of the drive.
 */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    private static final String UPDATE = "/app/prem/gw/car_last_location/update/";

    @Test
    public void lastPositionAndDuringGuidanceTheProbeDataAreUploaded() throws Exception {
        Activity main = TestHost.launch(false);
        settle();
        // no position fix yet: nothing to report
        assertEquals(0, TestHost.start().received(UPDATE).size());

        fix(main, 35.681236, 139.767125);
        // the user leaves the app (home button): the last position goes to the server, no probe data with no guidance
        background(main);
        assertEquals(1, TestHost.start().received(UPDATE).size());
        assertEquals(0, TestHost.start().probeArchives().size());

        // and comes back to it
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnRestart(main);
        inst.callActivityOnStart(main);
        inst.callActivityOnResume(main);
        // as the system's performResume: then the activity's fragments resume
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
        settle();
        assertEquals(2, TestHost.start().received(UPDATE).size());

        // a route to the map centre, guidance started (unpaid, from the offer's 案内開始), three fixes on the way, 3 s apart
        tap(main, "目的地");
        tap(main, "ナビ開始");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "案内開始");
        String[] drive = {"35.682000,139.768000", "35.683000,139.769000", "35.684000,139.770000"};
        for (String p : drive) {
            TestHost.idle(2000);
            fix(main, Double.parseDouble(p.split(",")[0]), Double.parseDouble(p.split(",")[1]));
        }
        background(main);
        List<byte[]> archives = TestHost.start().probeArchives();
        assertEquals(1, archives.size());
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archives.get(0)));
        ZipEntry entry = zip.getNextEntry();
        String data = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(entry.getName(), entry.getName().endsWith("-00.flt"));
        for (String p : drive) {
            assertTrue(data, data.contains(p + "\n"));
        }
    }

    private static void fix(Activity main, double lat, double lon) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(12.5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();
    }

    /** The user leaves the app (home button). */
    private static void background(Activity main) throws InterruptedException {
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(main);
        inst.callActivityOnStop(main);
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
    }
}
