/*
 * `deliver` goes through the message service path. It builds `FirebaseMessagingServiceExt` with a
 * messaging intent carrying the message, the app name and the category, checks that the service
 * forwards it to `GcmIntentService`, runs that service, then idles about 2 s. The test delivers a
 * message while the map is in front and expects a notification without a pop-up. Opening
 * `PushActivity` with the notification's content intent clears the notification, kills the process
 * and restarts `StartActivity` with the account. `PushRulesTest` reuses `deliver`.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;

import jp.ne.taldevo.drivelocator.login.StartActivity;
import jp.ne.taldevo.drivelocator.push.FirebaseMessagingServiceExt;
import jp.ne.taldevo.drivelocator.push.GcmIntentService;
import jp.ne.taldevo.drivelocator.push.PushActivity;
import jp.ne.taldevo.framework.util.SerializeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push message → notification → PushActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageOnTheMapIsNotifiedAndItsTapRestartsTheApp() throws Exception {
        TestHost.launch(false);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        deliver("新しいお知らせがあります", "DriveLocator", "1");
        // `get(0)` throws if no notification was posted, which fails the test.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新しいお知らせがあります", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the map is in front: no pop-up over it
        assertNull(shadowOf(app).getNextStartedActivity());

        // the user taps the notification: it goes and the app starts again with the account
        Robolectric.buildActivity(PushActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        // A count of zero shows the tap cancelled the notification.
        assertEquals(0, shadowOf(nm).size());
        // The process is killed, and the next assertion checks for a new start request.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The account id travels encrypted in `PARAM-ID`; it must decrypt to the signed-in
        // account.
        assertEquals("demo01", SerializeHelper.deserializeWithCrypt(restart.getStringExtra("PARAM-ID")));
    }

    /** Firebase hands the message to the app's service, which passes it on to GcmIntentService; waits for its work. */
    static void deliver(String message, String appName, String category) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing earlier started services makes `getNextStartedService` return the forward from
        // this delivery, not an older one.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(FirebaseMessagingServiceExt.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", message).putExtra("app_name", appName).putExtra("category", category)).create().startCommand(0, 1);
        Intent forward = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), forward.getComponent().getClassName());
        Robolectric.buildService(GcmIntentService.class, forward).create().startCommand(0, 1);
        // Each of the 20 rounds sleeps 100 ms of real time for background threads and then runs
        // 100 ms of main-looper work. That is about 2 s of wall time in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
    }
}
