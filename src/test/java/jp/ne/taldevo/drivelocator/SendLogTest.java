/*
 * Checks two routes by which logs reach the server. One test walks the settings to a paid option,
 * confirms, lets the purchase fail, and checks that one log upload arrives with its category,
 * status and Base64 log text and that the device's copy is deleted; with the API origin pointed at
 * an unreachable port, a second failure is not sent and its file stays. The other starts the log
 * capture service through its receiver, binds the capture screen to it and checks a multipart
 * upload carrying the entered name.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.logger.GetLogDmapnavi900Activity;
import jp.ne.taldevo.drivelocator.utility.logger.GetLogDmapnavi900Receiver;
import jp.ne.taldevo.drivelocator.utility.logger.GetLogDmapnavi900Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs go to the server: the purchase log after a failed purchase, the developers' log capture. */
@RunWith(RobolectricTestRunner.class)
public class SendLogTest {

    @Test
    public void failedPurchaseSendsItsLog() throws Exception {
        Activity main = TestHost.launch(false);
        // Uploads counted first, since the server keeps what earlier steps in this JVM sent.
        int before = TestHost.start().received("/app/prem/gw/log_receive/").size();
        // the user tries to buy the VICS option (as in job 17); Play billing is unavailable here
        for (String id : new String[] {"BTN_MAPD001_MENU_SETTING", "btn_menu_right", "button_setting_map", "BTN_VICS_REGULATION_INFO"}) {
            TestHost.find(main, id).performClick();
            TestHost.idle(1500);
        }
        // Taps OK on the dialog the last button opened.
        tapOk(ShadowDialog.getLatestDialog());
        // About 3 s of sleeping and 5 s of looper time for the failure and its upload to finish.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            TestHost.idle(500);
        }
        List<String> sent = TestHost.start().received("/app/prem/gw/log_receive/");
        assertEquals(before + 1, sent.size());
        // Index before is the first upload this test made.
        String last = sent.get(before);
        assertEquals("ANDROID_POCKET_PURCHASE", param(last, "log_category"));
        assertEquals("error", param(last, "log_status"));
        // log_data is Base64 of UTF-8 text, URL-encoded in the request, so it is URL-decoded first
        // and then Base64-decoded.
        String log = new String(Base64.decode(URLDecoder.decode(param(last, "log_data"), "UTF-8"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("BillingClient onBillingSetupFinished - Result:3"));
        // the server has it: the file is gone from the device
        File file = new File(CommonLib.getBaseDataDirPath() + "/User/.a/IAP/error", param(last, "file_name"));
        assertFalse(file.exists());

        // a second try without network: the log cannot go and stays on the device
        System.setProperty("drivelocator.api.origin", "http://127.0.0.1:1");
        tapOk(ShadowDialog.getLatestDialog());
        TestHost.find(main, "BTN_VICS_REGULATION_INFO").performClick();
        TestHost.idle(1500);
        tapOk(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            TestHost.idle(500);
        }
        // The origin is restored before asserting, so a failed check does not leave later code
        // pointed at port 1.
        System.setProperty("drivelocator.api.origin", TestHost.start().getOrigin());
        assertEquals(before + 1, TestHost.start().received("/app/prem/gw/log_receive/").size());
        // Only the second log remains in the folder, the first having been deleted after its
        // upload.
        assertEquals(1, file.getParentFile().list().length);
    }

    @Test
    public void logCaptureScreenUploadsTheLog() throws Exception {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // the capture service starts when its receiver is called
        new GetLogDmapnavi900Receiver().onReceive(app, new Intent());
        assertEquals(GetLogDmapnavi900Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the system binds the screen to it
        GetLogDmapnavi900Service service = Robolectric.setupService(GetLogDmapnavi900Service.class);
        // Routes the screen's bind request to the binder of the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GetLogDmapnavi900Service.class), service.onBind(null));
        Activity screen = Robolectric.buildActivity(GetLogDmapnavi900Activity.class).setup().get();
        TestHost.idle(100);
        ((EditText) TestHost.find(screen, "hoge_fuga_getlog_name")).setText("tester");
        TestHost.find(screen, "hoge_fuga_getlog_logcat").performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
        // One upload only, to the developers' log path rather than the API's.
        List<String> up = TestHost.start().received("/devel_11_1st_android/other/log/up.php");
        assertEquals(1, up.size());
        // The body is multipart form data: the name field's headers end with a blank line, then
        // its value.
        assertTrue(up.get(0), up.get(0).contains("name=\"name\"\r\n\r\ntester") && up.get(0).contains("logcat"));
    }

    /**
     * Returns the first value among the parts split on & or newline, still URL-encoded, or null if
     * absent; matching name plus = keeps log_data from matching a longer name that starts with it.
     */
    private static String param(String query, String name) {
        for (String p : query.split("[&\n]")) {
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    /**
     * Looks the OK button up by id name in the dialog's package; a null dialog throws
     * NullPointerException.
     */
    private static void tapOk(Dialog dialog) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id",
                dialog.getContext().getPackageName())).performClick();
        TestHost.idle(500);
    }
}
