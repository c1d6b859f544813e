/*
 * Checks how an account that the accounting check reports as unpaid meets a paid map setting. The
 * toggle refuses to turn on, the offer dialog leads to the option purchase screen, and billing's
 * unavailable message sends the user back to map settings. The statuscheck and purchasereg request
 * logs, together with InpLocalDataControl's availability for service "2", confirm that the status
 * was asked once at launch and nothing was registered.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ToggleButton;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paid features. The stand-in's accounting answers unpaid, so a paid setting stays off and
 * offers the option; buying it meets Play billing's "unavailable" and nothing is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidFeaturesTest {

    @Test
    public void unpaidUserMeetsTheGateAndCannotBuy() throws Exception {
        Activity main = TestHost.launch(false);
        assertEquals(1, TestHost.start().received("/app/prem/gw/app_purchases/statuscheck/").size());
        // The account starts without service "2"; the same call at the end shows that the failed
        // purchase changed nothing.
        assertFalse(InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"));
        // Menu, its right-hand page, then map settings, with 1500 ms of idle after each click.
        for (String id : new String[] {"BTN_MAPD001_MENU_SETTING", "btn_menu_right", "button_setting_map"}) {
            TestHost.find(main, id).performClick();
            TestHost.idle(1500);
        }
        ToggleButton vics = TestHost.find(main, "BTN_VICS_REGULATION_INFO");
        assertFalse(vics.isChecked());

        vics.performClick();
        TestHost.idle(1500);
        // The click does not stick: the toggle stays unchecked and an offer dialog opens instead.
        assertFalse(vics.isChecked());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer).toString(), texts(offer).contains("購入する"));

        tapOk(offer);
        // Waits while the offer is still the latest dialog, for up to ten rounds of a 300 ms sleep
        // and 500 ms of idle, so the unavailable dialog can replace it.
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == offer; i++) {
            Thread.sleep(300);
            TestHost.idle(500);
        }
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).contains("VICSオプション"));
        // On this option screen the all-options label is INVISIBLE.
        assertEquals(View.INVISIBLE, TestHost.find(main, "lbl_option_all").getVisibility());
        Dialog unavailable = ShadowDialog.getLatestDialog();
        assertTrue(texts(unavailable).toString(), texts(unavailable).contains("この端末ではアプリ内課金をご利用いただけません。"));

        tapOk(unavailable);
        TestHost.idle(1500);
        assertFalse(unavailable.isShowing());
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).contains("地図設定"));
        // No purchase registration request was sent.
        assertTrue(TestHost.start().received("/app/prem/gw/app_purchases/purchasereg/").isEmpty());
        assertFalse(InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"));
    }

    private static java.util.List<String> texts(Dialog dialog) {
        return TestHost.texts(dialog.getWindow().getDecorView());
    }

    private static void tapOk(Dialog dialog) {
        // Looks the OK button id up by name through the dialog's own resources.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id",
                dialog.getContext().getPackageName())).performClick();
        TestHost.idle(500);
    }
}
