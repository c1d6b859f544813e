package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 22: logs go to the server: the purchase log after a failed purchase, the developers' log capture. */
@RunWith(RobolectricTestRunner.class)
public class Job22SendLogTest {

    @Test
    public void failedPurchaseSendsItsLog() throws Exception {
        Activity main = TestHost.launch(false);
        org.robolectric.shadows.ShadowLog.stream = System.out; jp.ne.taldevo.drivelocator.utility.zLog.SetouptSetting(true);
        int before = TestHost.start().received("/app/prem/gw/log_receive/").size();
        // the user tries to buy the VICS option (as in job 17); Play billing is unavailable here
        for (String id : new String[] {"BTN_MAPD001_MENU_SETTING", "btn_menu_right", "button_setting_map", "BTN_VICS_REGULATION_INFO"}) {
            TestHost.find(main, id).performClick();
            TestHost.idle(1500);
        }
        tapOk(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            TestHost.idle(500);
        }
        List<String> sent = TestHost.start().received("/app/prem/gw/log_receive/");
        assertEquals(before + 1, sent.size());
        String last = sent.get(before);
        assertEquals("ANDROID_POCKET_PURCHASE", param(last, "log_category"));
        assertEquals("error", param(last, "log_status"));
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
        System.out.println("DIALOG " + TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tapOk(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            TestHost.idle(500);
        }
        System.out.println("DIALOG2 " + TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        System.out.println("SCREEN " + TestHost.texts(main.getWindow().getDecorView()));
        System.out.println("KEPT " + java.util.Arrays.toString(file.getParentFile().list()));
        System.setProperty("drivelocator.api.origin", TestHost.start().getOrigin());
    }

    private static String param(String query, String name) {
        for (String p : query.split("[&\n]")) {
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    private static void tapOk(Dialog dialog) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id",
                dialog.getContext().getPackageName())).performClick();
        TestHost.idle(500);
    }
}
