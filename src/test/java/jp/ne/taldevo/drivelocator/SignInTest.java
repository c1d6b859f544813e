/*
 * Runs the whole launch through TestHost, which signs in as demo01 and taps through the notices,
 * and checks that it ends on MainActivity showing the map's search, menu and current-location
 * texts. It also checks that exactly one auth request and at least one version request were sent,
 * and that the login id and a session key are kept.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start, permissions, version check, sign in, reach the map. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void launcherSignsInAndReachesTheMap() throws Exception {
        Activity shown = TestHost.launch(false);

        assertEquals(MainActivity.class, shown.getClass());
        List<String> texts = TestHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("検索") && texts.contains("メニュー") && texts.contains("現在地"));
        // Exactly one auth request: the launch signed in once, with no retry.
        assertEquals(1, TestHost.start().received("/app/service/auth/").size());
        assertFalse(TestHost.start().received("/app/prem/version/").isEmpty());
        assertEquals("demo01", InpLocalData.getInstance().getLoginId());
        assertNotNull(InpLocalData.getInstance().getSessionKey());
    }
}
