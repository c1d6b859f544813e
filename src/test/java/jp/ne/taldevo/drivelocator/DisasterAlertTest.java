package jp.ne.taldevo.drivelocator;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Disaster notices on the map (INP_MSGC-001). The map polls the link data of its centre every
 * five minutes; the API stand-in answers with the rows of events.tsv near it. The test plays the
 * engine (moving the view) and the clock (the next poll).
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterAlertTest {

    /** Moves the map's view to the point, as a pan would, and runs the map's next poll. */
    static void pollAt(MapAction map, double lat, double lon) throws InterruptedException {
        MapView.Location location = MapModel.getInstance().getMap().getLocation();
        location.lat = lat;
        location.lon = lon;
        MapModel.getInstance().getMap().setLocation(location, 0, 0);
        TestHost.idle(60_000); // the last poll's update has finished by then
        map.requestRoadInfoToFW();
        idle();
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestHost.idle(200);
        }
    }

    static List<String> notice(MainActivity main) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("DISASTER_DIALOG");
        return dialog == null ? null : TestHost.texts(dialog.getView());
    }

    @Test
    public void mapShowsNearbyDisastersPagedOnceAndKeepsThemBehindTheMenu() throws Exception {
        MainActivity main = (MainActivity) TestHost.launch(false);
        MapAction map = (MapAction) main.getAction();
        idle();
        // the first poll asks about the map's start position in Tokyo, with disaster information (0x80)
        String asked = TestHost.start().received("/app/prem/gw/getlnkdata/").get(0);
        assertTrue(asked, asked.contains("WTHR_TYPE=00000080") && asked.contains("LAT=35%2C39%2C47.46"));
        assertEquals(List.of("港区 倒木", "港区 倒木。日比谷通り 片側通行", "前へ", "1 / 2", "次へ", "閉じる"), notice(main));
        View next = TestHost.find(main, "PAGE_UP");
        next.performClick();
        assertEquals("千代田区 道路冠水", notice(main).get(0));
        assertFalse(next.isEnabled());
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);
        assertNull(notice(main));

        // the same notices at the next poll within five minutes are not shown again
        pollAt(map, 35.6631860420422, 139.763255401977);
        assertEquals(2, TestHost.start().received("/app/prem/gw/getlnkdata/").size());
        assertNull(notice(main));

        // new notices that come while the menu is open wait for the map
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        pollAt(map, 34.702485, 135.495951);
        assertNull(notice(main));
        TestHost.find(main, "BTN_HEADER_LEFT").performClick();
        TestHost.idle(1000);
        assertEquals(List.of("北区 道路陥没", "北区 道路陥没。梅田新道 通行止め", "前へ", "1 / 1", "次へ", "閉じる"), notice(main));
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);

        // with disaster information turned off in the settings, the poll asks for none and none is shown
        PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
        pollAt(map, 35.681236, 139.767125);
        List<String> polls = TestHost.start().received("/app/prem/gw/getlnkdata/");
        assertFalse(polls.get(polls.size() - 1).contains("WTHR_TYPE"));
        assertNull(notice(main));
    }
}
