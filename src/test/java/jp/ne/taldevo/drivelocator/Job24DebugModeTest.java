package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: the debug mode screen (debug_mode, DebugModeAction). */
@RunWith(RobolectricTestRunner.class)
public class Job24DebugModeTest {
    private Activity main;

    private void tap(String id) {
        TestHost.find(main, id).performClick();
        TestHost.idle(1000);
    }

    private String screen() {
        return TestHost.texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void debugSettingIsStoredAndTheScreenTransitionOpensTheChosenScreen() throws Exception {
        main = TestHost.launch(false);
        tap("BTN_MAPD001_MENU_SETTING");
        // this is no debug build: the menu keeps the entry's place but hides it
        assertEquals(View.INVISIBLE, TestHost.find(main, "button_setting_debug_mode").getVisibility());
        tap("button_setting_debug_mode");
        tap("BTN_DEBUG_MODE_CONSOLE_LOG");
        assertTrue(PreferenceModel.sharedManager().readBoolData(PreferenceModel.DEBUG_OUTPUT_LOG));
        tap("BTN_HEADER_LEFT");
        tap("button_setting_debug_mode");
        assertTrue(((CompoundButton) TestHost.find(main, "BTN_DEBUG_MODE_CONSOLE_LOG")).isChecked());
        tap("BTN_DEBUG_MODE_CONSOLE_LOG");

        Spinner screens = TestHost.find(main, "SPINNER_DEBUG_MODE_TRANSITION_ID");
        for (int i = 0; i < screens.getCount(); i++) {
            if (screens.getItemAtPosition(i).toString().startsWith("CONF_021:")) screens.setSelection(i);
        }
        tap("BTN_DEBUG_MODE_TRANSITION");
        assertTrue(screen(), screen().contains("地図回転"));
        // there (Job 9's CONF_021) 3D elevation is for paying members: it stays off and offers the purchase
        tap("BTN_CONF001_3D_ELEVATION");
        assertFalse(((CompoundButton) TestHost.find(main, "BTN_CONF001_3D_ELEVATION")).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).contains("購入画面へ"));
    }
}
