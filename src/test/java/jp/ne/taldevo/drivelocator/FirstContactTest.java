/*
 * Launches the app onto the map and waits for first contact to write the VICS link file into the
 * data directory. It then checks the FC_VALID state, exactly one request for each of the three
 * files, the saved VP parameters, the link table's header and its stored version. Finally it walks
 * the menu to the user support screen and looks for the map version text.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * First contact on the map screen fetches the map data version, the VP parameters and the
 * VICS link table from the stand-in; the user support screen shows the map version.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstContactTest {

    @Test
    public void firstContactFetchesDataAndSupportScreenShowsVersions() throws Exception {
        Activity main = TestHost.launch(false);
        String base = CommonLib.getBaseDataDirPath();
        File vicsLink = new File(base + "/map/DLCache/VICSLINK.KWI");
        // At most 20 rounds of 200 ms of sleep plus 300 ms of looper time; the link file appearing
        // marks the end of the download chain.
        for (int i = 0; i < 20 && !vicsLink.exists(); i++) {
            Thread.sleep(200);
            TestHost.idle(300);
        }
        assertEquals(FirstContactModel.FIRST_CONTACT_STATE.FC_VALID, FirstContactModel.getInstance().getState());
        for (String path : new String[] {"/inpocket/version.json", "/inpocket/vp_param.json", "/inpocket/VICSLINK.KWI.gz"}) {
            // Exactly one request per path, so a retry or a second first contact fails here.
            assertEquals(path, 1, TestHost.start().received(path).size());
        }
        assertTrue(new File(base + "/User/VP/vp_param.json").length() > 0);
        assertTrue(Files.readString(vicsLink.toPath()).startsWith("# VICSLINK2024\n"));
        // The stored version matches the VICSLINK2024 header checked above.
        assertEquals("2024", PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_VICSLINK_VERSION));

        for (String id : new String[] {"BTN_MAPD001_MENU_SETTING", "btn_menu_right", "button_setting_usersupport"}) {
            TestHost.find(main, id).performClick();
            // Each tap gets 1500 ms of looper time for its screen change before the next id is
            // looked up.
            TestHost.idle(1500);
        }
        List<String> texts = TestHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("ユーザーサポート") && texts.contains("2024.04_3_27"));
    }
}
