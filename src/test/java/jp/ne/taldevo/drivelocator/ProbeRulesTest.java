/*
 * Starts guidance from one GPS fix, feeds the location manager a GGA sentence with empty fields,
 * then sends a second fix and puts the app in the background. It expects exactly one probe archive
 * on the server, so the empty sentence must not stop the drive's data from being uploaded. `fix`
 * injects one location and idles 1 s so the app handles it before the next step.
 */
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

import static jp.ne.taldevo.drivelocator.RouteTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The probe's rules: a GGA sentence with an empty fix-quality field, as a receiver sends before its first fix. */
@RunWith(RobolectricTestRunner.class)
public class ProbeRulesTest {

    @Test
    public void anEmptyFixQualityDuringGuidanceIsNoFix() throws Exception {
        Activity main = TestHost.launch(false);
        fix(main, 35.681236, 139.767125);
        tap(main, "目的地");
        tap(main, "ナビ開始");
        // The 案内開始 button sits in the latest dialog, not in the activity's window, so the search
        // starts from the dialog's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "案内開始");
        shadowOf(main.getSystemService(LocationManager.class)).simulateNmeaMessage("$GPGGA,,,,,,,,,,,,,,*56", System.currentTimeMillis());
        // Two seconds pass before the next fix, so the fixes are apart in time.
        TestHost.idle(2000);
        fix(main, 35.682000, 139.768000);
        // the user leaves the app: the drive's probe data still goes up
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(main);
        inst.callActivityOnStop(main);
        TestHost.idle(1000);
        // Exactly one archive is expected for the one guided drive.
        assertEquals(1, TestHost.start().probeArchives().size());
    }

    private static void fix(Activity main, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to the current moment.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestHost.idle(1000);
    }
}
