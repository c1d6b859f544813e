package jp.ne.taldevo.drivelocator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import jp.ne.taldevo.drivelocator.push.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A disaster push (category 3) while the app is in the background: its pop-up's 詳細 fetches
 * the disaster and starts the app again, which after sign-in shows the alert on the map. The map's own
 * notice at start held both disasters around Tokyo; the alert brings the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterPushRestartTest {

    @Test
    public void detailOfABackgroundDisasterPushOpensTheMapWithTheAlert() throws Exception {
        MainActivity main = (MainActivity) TestHost.launch(false);
        DisasterAlertTest.idle();
        assertEquals("1 / 2", DisasterAlertTest.notice(main).get(3));
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        PushTest.deliver("災害情報があります", "DriveLocator", "3");
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PushActivity.class, popup).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = TestHost.waitForStartedActivity();
        assertEquals("ACCIDENT", restart.getStringExtra("PARAM-MODE"));
        main = (MainActivity) TestHost.launch(restart, false);
        DisasterAlertTest.idle();
        assertEquals(List.of("港区 倒木", "港区 倒木。日比谷通り 片側通行", "前へ", "1 / 1", "次へ", "閉じる"), DisasterAlertTest.notice(main));
    }
}
