package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.gps.MyLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The current-position map. The engine stand-in draws nothing (zoom, compass and long press:
 * MapGesturesTest), so the test checks the app's own parts: the clock, the traffic button of an unpaid account and its
 * purchase prompt, and a GPS fix reaching the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapShowsTimeAndTrafficButtonAndTakesGpsFix() throws Exception {
        Activity main = TestHost.launch(false);
        View fcd = TestHost.find(main, "BUTTON_MAPD001_FCD");
        assertTrue(((TextView) TestHost.find(main, "TEXT_MAPD001_NOW_TIME")).getText().toString().matches("\\d\\d:\\d\\d"));
        // unpaid: the free traffic record button stands where the paid VICS one would
        assertTrue(fcd.isShown() && fcd.isEnabled());
        assertFalse(TestHost.find(main, "BUTTON_MAPD001_VICS").isShown());

        // tapping it switches the traffic lines off (on at start) and prompts for the paid option
        assertTrue(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY));
        fcd.performClick();
        TestHost.idle(500);
        assertFalse(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY));
        assertEquals(R.drawable.btn_fcd_def, shadowOf(fcd.getBackground()).getCreatedFromResId());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(prompt.getWindow().getDecorView()).contains(main.getString(R.string.inp_msgd_010_msg)));
        prompt.findViewById(R.id.CUSTOM_DIALOG_BUTTON).performClick();
        TestHost.idle(500);
        assertFalse(prompt.isShowing());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681236);
        fix.setLongitude(139.767125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestHost.idle(500);
        assertEquals(35.681236, MyLocationListener.get_gps_Latitude(), 1e-9);
    }
}
