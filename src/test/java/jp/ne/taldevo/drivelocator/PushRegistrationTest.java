/*
 * Launching signs in, which must send exactly one push registration request carrying the device's
 * token. The test then goes through the menu, its right-hand page and the application settings to
 * the log-out button, and confirms the dialog. It waits for the next activity and expects exactly
 * one delete request with the same token.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign-in registers the device's push token with the API (Play services present), log-out in the application settings deletes it. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void signInRegistersThePushTokenAndLogOutDeletesIt() throws Exception {
        Activity main = TestHost.launch(false);
        // The token is read after launch, so it is the value the app registered.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        List<String> registered = TestHost.start().received("/app/prem/gw/push/device/reg/");
        assertEquals(1, registered.size());
        // The request body is URL-encoded, so the token is compared in encoded form; for example
        // `a:b` appears as `a%3Ab`.
        assertTrue(registered.get(0), registered.get(0).contains(java.net.URLEncoder.encode(token, "UTF-8")));

        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "btn_menu_right").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "button_setting_app").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "BUTTON_LOGOUT").performClick();
        TestHost.idle(1000);
        // The dialog's OK button is looked up by resource name at run time through
        // `getIdentifier`.
        ShadowDialog.getLatestDialog().findViewById(main.getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id", main.getPackageName())).performClick();
        TestHost.waitForStartedActivity();
        // Log-out starts a new activity. The extra idling lets the delete request reach the server
        // before the received requests are read.
        DisasterAlertTest.idle();
        List<String> deleted = TestHost.start().received("/app/prem/gw/push/device/del/");
        assertEquals(1, deleted.size());
        assertTrue(deleted.get(0), deleted.get(0).contains(java.net.URLEncoder.encode(token, "UTF-8")));
    }
}
