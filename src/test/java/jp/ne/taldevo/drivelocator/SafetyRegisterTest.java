/*
 * Opens the menu, then safety confirmation, then registration, and checks the web view's URL. That
 * URL is built from the web app URL and key in `InpLocalData` and the selected car's id. It then
 * closes the page, removes the active network and taps registration again. It expects the
 * communication-error alert instead of the page, and after OK the safety screen shows its
 * registration button once.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safety confirmation rules: the registration page is the selected car's my-garage page; offline, a warning instead. */
@RunWith(RobolectricTestRunner.class)
public class SafetyRegisterTest {

    @Test
    public void registrationOpensTheCarsPageOrWarnsOffline() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "BTN_MENU007_SAFETY").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "CUSTOM_BUTTON_ENTRY_AND_SETTING").performClick();
        TestHost.idle(1000);

        String url = shadowOf((WebView) TestHost.find(main, "webView1")).getLastLoadedUrl();
        InpLocalData data = InpLocalData.getInstance();
        // The URL must start with the web app's my-garage redirect path.
        assertTrue(url, url.startsWith(data.getWebAppUrl() + "/mygarage/redirect.php?"));
        // `go` is URL-encoded: it decodes to `/mygarage/config/?view=flwanpismp&smartp=1`. The
        // product id and the `sso` key follow in this exact order.
        assertTrue(url, url.contains("&go=%2Fmygarage%2Fconfig%2F%3Fview%3Dflwanpismp%26smartp%3D1&product_own_id=P1000011&sso=" + data.getWebAppKey()));

        TestHost.find(main, "closeButton").performClick();
        TestHost.idle(1000);
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check find no connection.
        shadowOf(net).setActiveNetworkInfo(null);
        TestHost.find(main, "CUSTOM_BUTTON_ENTRY_AND_SETTING").performClick();
        TestHost.idle(1000);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestHost.texts(warning.getWindow().getDecorView()).toString().contains("サーバーとの通信でエラーが発生しました。"));
        // The positive button closes the warning.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle(1000);
        // Exactly one 登録・設定 text is counted on the activity's window.
        assertEquals(1, TestHost.texts(main.getWindow().getDecorView()).stream().filter("登録・設定"::equals).count());
    }
}
