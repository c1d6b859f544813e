/*
 * Checks two weather rules: weather around 名古屋駅, where no warnings apply, leaves the warnings
 * button disabled with its plain label, and a weather tap with no active network shows the offline
 * dialog without sending a request. The getlnkdata request count taken while online is compared
 * again after the offline tap.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather's rules: a point with no warnings around, and weather asked for while offline. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    @Test
    public void noWarningsLeaveTheButtonOffAndOfflineAsksNothing() throws Exception {
        Activity main = TestHost.launch(false);
        WeatherTest.weatherAround(main, "名古屋駅");
        // The real sleep plus idling lets late responses land, so the count taken next is stable
        // before it is used as the baseline.
        Thread.sleep(500);
        TestHost.idle(1000);
        // The number of requests recorded on the getlnkdata path so far; the last assertion needs
        // it to be unchanged.
        int asked = TestHost.start().received("/app/prem/gw/getlnkdata/").size();
        Button warnings = TestHost.find(main, "toAlertCautionAct");
        assertFalse(warnings.isEnabled());
        // The label is exactly the plain resource string, with no count added as with 東京駅's
        // warnings.
        assertEquals(main.getString(R.string.btn_to_alert_caution_activity), warnings.getText().toString());

        TestHost.find(main, "BTN_HEADER_LEFT").performClick();
        TestHost.idle(1000);
        // A null active network makes the app see no connection for the next tap.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TestHost.find(main, "BTN_WEATHERIHFO").performClick();
        TestHost.idle(1000);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertTrue(TestHost.texts(offline.getWindow().getDecorView()).contains(main.getString(R.string.inp_msgd_032_msg)));
        // An equal count shows that the offline tap sent no getlnkdata request.
        assertEquals(asked, TestHost.start().received("/app/prem/gw/getlnkdata/").size());
    }
}
