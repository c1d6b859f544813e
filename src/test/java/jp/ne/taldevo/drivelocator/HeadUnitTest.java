package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DAMessageActivity;
import jp.ne.taldevo.drivelocator.model.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.da.DaStandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Head unit (DA): connect, show screens and messages on the unit. */
@RunWith(RobolectricTestRunner.class)
public class HeadUnitTest {

    @Test
    public void attachedUnitConnectsAndShowsTheApp() throws Exception {
        Activity main = TestHost.launch(false);
        // the head unit is plugged in while the map shows
        DaStandInService unit = TestHost.attachHeadUnit();
        Intent next = TestHost.waitForStartedActivity();
        assertEquals(DAMessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        close(main);
        // the screen turns to landscape as the app asked
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        Activity msg = Robolectric.buildActivity(DAMessageActivity.class, next).setup().get();
        assertEquals("[車載機と接続しました。]", TestHost.texts(msg.getWindow().getDecorView()).toString());
        // handshake done, the unit asks for the screen: the app returns to the map in drive mode
        next = TestHost.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_KEY_INP_DACONNECT_CONNECTING", false));
        close(msg);
        Activity drive = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestHost.idle(1000);
        assertTrue(((TaldevoDriveApplication) drive.getApplication()).isDADriveMode());

        // driving at night: the unit reports regulation and lights on; the map turns to night colours
        Bundle car = new Bundle();
        car.putInt("jp.co.belnonex.ten.intent.extra.REGULATION", 1);
        car.putInt("jp.co.belnonex.ten.intent.extra.ILL", 1);
        unit.sendEvent("jp.co.belnonex.ten.intent.action.RECEIVE_CAR_INFO", car);
        TestHost.idle(100);
        assertTrue(DAActionManager.getInstance().isRegulation());
        assertEquals(1, MapModel.getInstance().getMapTypeSettingOverWrite());

        // unplugged: the message says so and the app goes back to the phone's map
        unit.setAttached(false);
        next = TestHost.waitForStartedActivity();
        assertEquals(DAMessageActivity.class.getName(), next.getComponent().getClassName());
        close(drive);
        msg = Robolectric.buildActivity(DAMessageActivity.class, next).setup().get();
        assertEquals("[車載機との接続が切断されました。]", TestHost.texts(msg.getWindow().getDecorView()).toString());
        next = TestHost.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(((TaldevoDriveApplication) drive.getApplication()).isDADriveMode());
        assertFalse(MapModel.getInstance().getMapTypeSettingOverWriteFlg());
    }

    /** The system's part when an activity has finished. */
    private static void close(Activity a) {
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(a);
        inst.callActivityOnStop(a);
        inst.callActivityOnDestroy(a);
    }
}
