package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.push.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules for a message while the app is in the background, with notices off, or for another app. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    @Test
    public void messagesWhileTheAppIsInTheBackground() throws Exception {
        Activity main = TestHost.launch(false);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        // in the background: a notification and a pop-up with the message
        PushTest.deliver("渋滞情報が更新されました", "DriveLocator", "2");
        assertEquals(1, shadowOf(nm).size());
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), popup.getComponent().getClassName());
        Activity push = Robolectric.buildActivity(PushActivity.class, popup).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("渋滞情報が更新されました", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle(100);
        assertTrue(push.isFinishing());

        // notices turned off in the settings: the pop-up still comes, no notification
        PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
        PushTest.deliver("2件目", "DriveLocator", "1");
        assertEquals(0, shadowOf(nm).size());
        assertEquals(PushActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a message for another of the maker's apps is not shown
        PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
        PushTest.deliver("別アプリ", "motoLINC", "1");
        assertEquals(0, shadowOf(nm).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
