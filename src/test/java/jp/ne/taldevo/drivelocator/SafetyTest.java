/*
 * Gives a GPS fix, opens the safety menu and its report screen, and waits for the server to name
 * the quake. It reports safe, checks the confirmation dialog and the fields sent, and checks that
 * the safe button is disabled afterwards. It then goes back and opens the report again, expecting
 * the no-disaster message and still only one report request. `waitForServer` is the shared pause
 * after each server call.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safety confirmation — report "safe" with the position for the quake the server names. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    @Test
    public void reportingSafeSendsStateAndPositionOnce() throws Exception {
        Activity main = TestHost.launch(false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.681236);
        here.setLongitude(139.767125);
        here.setTime(System.currentTimeMillis());
        // The fix is given before the report screen opens, so a position is available to send.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "BTN_MENU007_SAFETY").performClick();
        TestHost.idle(1000);
        openSafetyReport(main);

        List<String> texts = TestHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("地震") && texts.contains("無事です") && texts.contains("救援が必要です"));
        // Only the end of the sentence is matched, so its leading part is not pinned.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("に気象庁で震度5弱の地震が発生しました。")));
        View safe = TestHost.find(main, "CUSTOM_BUTTON_SAFE");
        safe.performClick();
        waitForServer();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(done.getWindow().getDecorView()).contains("安否情報を登録しました。"));
        String sent = TestHost.start().received("/app/prem/gw/anpi/reg_hist/").get(0);
        // The state must be `state=0`, the report must carry `gen_time`, and `sp_loc_y` must start
        // with the encoded `35%2C4`, where `%2C` is a comma.
        assertTrue(sent, sent.contains("state=0") && sent.contains("gen_time=") && sent.contains("sp_loc_y=35%2C4"));
        done.findViewById(main.getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id", main.getPackageName())).performClick();
        TestHost.idle(500);
        // After the report, the safe button stays disabled.
        assertFalse(safe.isEnabled());

        // the quake is answered: the next visit has nothing to report
        TestHost.find(main, "BTN_MENU_BACK").performClick();
        TestHost.idle(1000);
        openSafetyReport(main);
        texts = TestHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("現在、安否確認の対象となる災害はありません。") && !texts.contains("無事です"));
        // The second visit sends nothing, so the count stays at one.
        assertEquals(1, TestHost.start().received("/app/prem/gw/anpi/reg_hist/").size());
    }

    private static void openSafetyReport(Activity main) throws InterruptedException {
        TestHost.find(main, "CUSTOM_BUTTON_SAFETY_POSITION").performClick();
        waitForServer();
    }

    /**
     * Ten rounds give 2 s of looper time and 1 s of real sleep for the server calls.
     */
    private static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            TestHost.idle(200);
            Thread.sleep(100);
        }
    }
}
