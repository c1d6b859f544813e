/*
 * Launches the app onto the map, opens the settings menu, and checks that no debug mode entry
 * shows, either as its button or as its label anywhere in the window.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The debug mode screen (debug_mode, DebugModeAction): no debug build, so a user never meets its entry. */
@RunWith(RobolectricTestRunner.class)
public class DebugModeTest {

    @Test
    public void debugEntryStaysHiddenInTheMenu() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        // The safety entry showing proves the menu really opened, so the two checks below cannot
        // pass just because no menu is up.
        assertTrue(TestHost.find(main, "BTN_MENU007_SAFETY").isShown());
        assertFalse(TestHost.find(main, "button_setting_debug_mode").isShown());
        assertFalse(TestHost.texts(main.getWindow().getDecorView()).contains("デバッグモード"));
    }
}
