/*
 * The first test follows the launcher's activities by hand until one shows the sign-in fields,
 * enters a wrong password and checks that the refusal dialog shows, that one auth request was
 * made, that no session key is kept and that no further activity is started. The second feeds the
 * car info parser a tab-separated body whose severe column is empty and checks that the row is
 * still read.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.framework.sax.TaldevoMyCarInfoDownloaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in rules: a wrong password is refused with the app's message, and no session is kept; a car with no severe-condition flags is still read. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        TestHost.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jp.ne.taldevo.drivelocator");
        Activity shown = null;
        // Up to six activities: each is built from the intent the previous one started, its notice
        // OK is tapped if shown, and the loop stops once the sign-in fields appear.
        for (int step = 0; step < 6 && (shown == null || TestHost.find(shown, "login_id") == null); step++) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            TestHost.idle(200);
            View ok = TestHost.find(shown, "CUSTOM_PAGE_OK_BUTTON");
            if (ok != null && ok.isShown()) ok.performClick();
            intent = TestHost.waitForStartedActivity();
        }

        ((TextView) TestHost.find(shown, "login_id")).setText("demo01");
        ((TextView) TestHost.find(shown, "login_password")).setText("wrong-pass");
        TestHost.find(shown, "button1").performClick();
        // About 1 s of sleeping and 2 s of looper time for the sign-in round trip.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(200);
        }
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(refused.getWindow().getDecorView()).toString().contains("認証に失敗しました。IDとパスワードをご確認ください。"));
        // The refusal follows one auth request to the server.
        assertEquals(1, TestHost.start().received("/app/service/auth/").size());
        assertNull(InpLocalData.getInstance().getSessionKey());
        // No next activity, so the app stays on the sign-in screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void carWithEmptySevereFlagsIsStillRead() {
        TaldevoMyCarInfoDownloaderParser parser = new TaldevoMyCarInfoDownloaderParser();
        // Two header lines, the column names, then one car whose last tab-separated field is
        // empty.
        parser.parse("0\n1\ncar_id\tcar_name\tsevere\n501\tサンプルセダン\t\n");
        assertEquals(1, parser.getData().size());
        assertEquals("サンプルセダン", parser.getData().get(0).getCarName());
    }
}
