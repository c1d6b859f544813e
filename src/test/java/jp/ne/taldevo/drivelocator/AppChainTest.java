/*
 * Checks how the start screen handles input from other apps: a JSON place in the params extra, map
 * links, and unsupported input. An accepted place goes through sign-in to the main screen, which
 * must show the place name and the go-here button. A map site's link leads to the splash screen
 * and stores action type DL004 in InpLocalData. An unknown action and a geo URI each raise a
 * dialog and start nothing.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.login.StartActivity;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;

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

/** Another app starts the app with a place; after sign-in the map opens the place's screen. */
@RunWith(RobolectricTestRunner.class)
public class AppChainTest {
    /**
     * A setSpots action with one spot: its name, and its position as decimal-degree strings.
     */
    private static final String TOKYO_TOWER = "{\"action\":\"setSpots\",\"spots\":{\"name\":\"東京タワー\",\"lat\":\"35.658581\",\"lon\":\"139.745433\"}}";

    @Test
    public void placeSentByAnotherAppOpensItsScreen() throws Exception {
        Activity shown = TestHost.launch(start().putExtra("params", TOKYO_TOWER), false);
        TestHost.idle(1500);
        assertEquals(MainActivity.class, shown.getClass());
        List<String> texts = TestHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("東京タワー") && texts.contains("ここへ行く"));
        // Once the place is shown, no pending action type is left in the shared InpLocalData.
        assertNull(InpLocalData.getInstance().getActType());
    }

    @Test
    public void placeSentWithNameOnlyOpensItsScreen() throws Exception {
        // The same action without lat and lon. The screen must still open, showing the name alone.
        Activity shown = TestHost.launch(start().putExtra("params", "{\"action\":\"setSpots\",\"spots\":{\"name\":\"東京タワー\"}}"), false);
        TestHost.idle(1500);
        assertEquals(MainActivity.class, shown.getClass());
        List<String> texts = TestHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("東京タワー") && texts.contains("ここへ行く"));
    }

    @Test
    public void mapLinksAreTakenButUnknownActionsAndLinksWithoutPlaceAreNot() throws Exception {
        // Sets up the test host before the activities below are built directly with Robolectric
        // rather than through TestHost.launch.
        TestHost.start();
        // a map site's link is the app's; another site's is not
        Robolectric.buildActivity(StartActivity.class, LinkTest.resolved("http://maps.google.co.jp/maps?q=山下公園@35.446,139.650")).setup();
        TestHost.idle(500);
        // An accepted link does not open the map itself. It starts the splash screen and leaves
        // the action type for later.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppChainUtil.NextActivityType.ACT_TYPE_DL004, InpLocalData.getInstance().getActType());
        // The same kind of path on a different host must resolve to nothing.
        assertNull(LinkTest.resolved("http://www.example.com/maps?q=35.446,139.650"));
        assertRefused(start().putExtra("params", "{\"action\":\"openSomethingElse\"}"), "連携されたデータが正しくないため、アプリを終了します。");
        assertRefused(start().setData(Uri.parse("geo:0,0")), "他のアプリとの連携を行います。よろしいですか？");
    }

    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
    }

    /**
     * Builds the start screen for the intent, then expects the latest alert to show the given
     * message and no activity to have been started.
     */
    private static void assertRefused(Intent intent, String message) {
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        TestHost.idle(500);
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
