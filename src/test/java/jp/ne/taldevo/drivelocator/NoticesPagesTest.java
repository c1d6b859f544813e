/*
 * Starts the app from its launcher intent and follows each activity the previous one starts, up to
 * six, until one with a login_id view appears. When the notices activity turns up in that chain,
 * its two pages are turned and checked. Afterwards the sign-in screen's info button has to report
 * no new notices. Two requests to the message path prove that notices were fetched at start and
 * again from the button.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import jp.ne.taldevo.drivelocator.menu.InpMsgc004Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notices rules: unread notices are paged at the start; once read, the sign-in screen's notices button has none. */
@RunWith(RobolectricTestRunner.class)
public class NoticesPagesTest {

    @Test
    public void noticesShowOnceThenNoneAreNew() throws Exception {
        TestHost.start();
        // The launcher intent for the app's package; each later intent comes from
        // waitForStartedActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jp.ne.taldevo.drivelocator");
        Activity shown = null;
        boolean paged = false;
        // At most six activities are built. The loop stops as soon as shown has a login_id view,
        // which leaves shown as the sign-in screen used below.
        for (int step = 0; step < 6 && (shown == null || TestHost.find(shown, "login_id") == null); step++) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            TestHost.idle(200);
            // The notices activity opens on page 1 of 2; PAGE_UP moves to page 2, and OK closes
            // it.
            if (shown instanceof InpMsgc004Dialog) {
                List<String> page = TestHost.texts(shown.getWindow().getDecorView());
                assertTrue(page.toString(), page.contains("2024年04月01日") && page.contains("1 / 2"));
                TestHost.find(shown, "PAGE_UP").performClick();
                page = TestHost.texts(shown.getWindow().getDecorView());
                assertTrue(page.toString(), page.contains("2024年05月01日") && page.contains("2 / 2"));
                TestHost.find(shown, "CUSTOM_PAGE_OK_BUTTON").performClick();
                paged = true;
            }
            // This intent is only used if the loop goes on, so the sign-in screen may start
            // nothing.
            intent = TestHost.waitForStartedActivity();
        }
        assertTrue(paged);

        TestHost.find(shown, "btn_app_info").performClick();
        // Ten rounds of a 100 ms sleep plus idle give the notices request time to finish before
        // the dialog is read.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(200);
        }
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(none.getWindow().getDecorView()).toString().contains("新しいお知らせはありません。"));
        // Exactly two fetches: one at start and one from the button.
        assertEquals(2, TestHost.start().received("/app/message/get/").size());
    }
}
