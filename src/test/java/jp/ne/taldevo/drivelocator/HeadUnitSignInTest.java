/*
 * Starts at sign-in, attaches a head unit, and follows the started intent into DAMessageActivity.
 * Robolectric does not start activities itself, so the test drives the lifecycle by hand: the
 * sign-in screen is paused before the message activity is built and stopped after it. The test
 * then waits for the unit to receive a rendered image of the message, and detaches the unit to
 * check that the message finishes.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import jp.ne.taldevo.drivelocator.daConnect.DAMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.da.DaStandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The head unit plugged in while the sign-in screen shows. */
@RunWith(RobolectricTestRunner.class)
public class HeadUnitSignInTest {

    @Test
    public void unitPluggedInAtSignInAsksToSignIn() throws Exception {
        Activity login = TestHost.launchToSignIn(false);
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        DaStandInService unit = TestHost.attachHeadUnit();
        Intent next = TestHost.waitForStartedActivity();
        assertEquals(DAMessageActivity.class.getName(), next.getComponent().getClassName());
        // Pause, create, then stop follows the order in which the system hands over between two
        // activities.
        inst.callActivityOnPause(login);
        Activity msg = Robolectric.buildActivity(DAMessageActivity.class, next).setup().get();
        inst.callActivityOnStop(login);
        // the message shows on the phone, and the unit receives it as its screen
        for (int i = 0; i < 30 && unit.getLastImage() == null; i++) {
            TestHost.idle(200);
            Thread.sleep(50);
        }
        // The loop above allows up to 30 rounds of 200 ms of looper time plus 50 ms of sleep for
        // the image to reach the unit.
        assertEquals("[ログインしていないため車載機と接続できません。]", TestHost.texts(msg.getWindow().getDecorView()).toString());
        assertNotNull(unit.getLastImage());
        // The unit's image is 800 pixels wide.
        assertEquals(800, unit.getLastImage().getWidth());

        // unplugged: the message closes over the sign-in screen
        unit.setAttached(false);
        TestHost.idle(1500);
        assertTrue(msg.isFinishing());
    }
}
