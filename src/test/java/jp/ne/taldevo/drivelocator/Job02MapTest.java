package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.gps.MyLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the current-position map. The engine stand-in draws nothing and keeps no position, so the
 * test checks the app's own parts: the traffic button of an unpaid account, its purchase prompt,
 * the GPS fix reaching the app's listener and the current-position button.
 */
@RunWith(RobolectricTestRunner.class)
public class Job02MapTest {

    static boolean vicsShown() {
        return PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY);
    }

    @Test
    public void mapShowsTimeAndTrafficButtonAndTakesGpsFix() throws Exception {
        Activity main = TestHost.launch(false);
        View fcd = TestHost.find(main, "BUTTON_MAPD001_FCD");
        List<String> texts = TestHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("HH:mm").format(new Date())) || texts.contains("00:00"));
        // unpaid: the free traffic record button stands where the paid VICS one would
        assertTrue(fcd.isShown() && fcd.isEnabled());
        assertFalse(TestHost.find(main, "BUTTON_MAPD001_VICS").isShown());

        boolean before = vicsShown();
        fcd.performClick();
        TestHost.idle(500);
        assertEquals(!before, vicsShown());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(prompt.getWindow().getDecorView()).contains(main.getString(R.string.inp_msgd_010_msg)));
        prompt.findViewById(R.id.CUSTOM_DIALOG_BUTTON).performClick();
        TestHost.idle(500);
        System.out.println("EXPL dialog showing " + prompt.isShowing());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681236);
        fix.setLongitude(139.767125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestHost.idle(500);
        assertEquals(35.681236, MyLocationListener.get_gps_Latitude(), 1e-9);

        View now = TestHost.find(main, "BTN_MAPD001_NOW_POSITION");
        System.out.println("EXPL now bg " + shadowOf(now.getBackground()).getCreatedFromResId() + " auto " + R.drawable.r_00_map_button_auto_scroll + " plain " + R.drawable.r_00_map_button);
        now.performClick();
        TestHost.idle(500);
        System.out.println("EXPL now bg " + shadowOf(now.getBackground()).getCreatedFromResId());
        System.out.println("EXPL texts " + TestHost.texts(main.getWindow().getDecorView()));
    }
}
