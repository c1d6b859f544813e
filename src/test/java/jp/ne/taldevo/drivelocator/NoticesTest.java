/*
 * Launches the app and checks that notices were both fetched and marked read during start, then
 * opens user support from the settings menu. That screen has to show the version AppModel reports.
 * Its two buttons have to start a view intent for the guide and a mail intent whose subject
 * contains that same version.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.Intent;

import jp.ne.taldevo.drivelocator.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices read at the start; user support with the app's version, guide and contact mail. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticesAreReadAndUserSupportLeadsToGuideAndMail() throws Exception {
        Activity main = TestHost.launch(false);
        // Both requests happen during launch, before any user action.
        assertFalse(TestHost.start().received("/app/message/get/").isEmpty());
        assertFalse(TestHost.start().received("/app/message/read/").isEmpty());

        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "btn_menu_right").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "button_setting_usersupport").performClick();
        TestHost.idle(1000);
        // Read from AppModel, so the assertions follow the running app's version instead of a
        // fixed string.
        String version = AppModel.sharedManager().getApplicationVersion();
        List<String> texts = TestHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("ユーザーサポート") && texts.contains(version));

        TestHost.find(main, "USER_SUPPORT_BUTTON_USER_POLICY").performClick();
        // getNextStartedActivity removes the next recorded started intent, so each click is
        // checked against its own intent.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://support.example/faq/", guide.getDataString());
        TestHost.find(main, "USER_SUPPORT_BUTTON_REFERENCE").performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:support@support.example", mail.getDataString());
        // The subject joins the app name, "Ver.", the version and a closing phrase.
        assertEquals("ドライブロケーター Ver." + version + "について", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
