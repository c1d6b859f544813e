package jp.ne.taldevo.drivelocator;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: disaster notices on the map (INP_MSGC-001). The engine stand-in keeps no map position, so
 * the map's poll asks the API stand-in about (0,0); the test has the link data of a point fetched
 * for the map the way its poll does, with the stand-in's events.tsv rows near that point.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16DisasterAlertTest {

    static void linkDataAt(MapAction map, float lat, float lon) throws InterruptedException {
        LocationCoordinate2D point = new LocationCoordinate2D();
        point.setLocationLatitude(lat);
        point.setLocationLongitude(lon);
        LinkDataManager manager = new LinkDataManager(LinkDataManager.LinkDataType.ADVISORIES_WARNINGS);
        manager.setLocationCoordinate2D(point);
        FwConnectManager.startManager(manager, map);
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
        assertTrue(TestHost.start().received("/app/prem/gw/getlnkdata/").get(0).contains("WTHR_TYPE=00000080"));
        MapAction map = (MapAction) main.getAction();

        linkDataAt(map, 35.681236f, 139.767125f);
        assertEquals(List.of("千代田区 道路冠水", "千代田区 道路冠水。内堀通り 一部通行止め", "前へ", "1 / 2", "次へ", "閉じる"), notice(main));
        View next = TestHost.find(main, "PAGE_UP");
        next.performClick();
        assertEquals("港区 倒木", notice(main).get(0));
        assertFalse(next.isEnabled());
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);
        assertNull(notice(main));

        // the same notices again within five minutes are not shown again
        linkDataAt(map, 35.681236f, 139.767125f);
        assertNull(notice(main));

        // new notices that come while the menu is open wait for the map
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        linkDataAt(map, 34.702485f, 135.495951f);
        assertNull(notice(main));
        TestHost.find(main, "BTN_HEADER_LEFT").performClick();
        TestHost.idle(1000);
        assertEquals(List.of("北区 道路陥没", "北区 道路陥没。梅田新道 通行止め", "前へ", "1 / 1", "次へ", "閉じる"), notice(main));
        TestHost.find(main, "CUSTOM_PAGE_OK_BUTTON").performClick();
        TestHost.idle(500);

        // with disaster information turned off in the settings, none is shown
        PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
        linkDataAt(map, 35.681236f, 139.767125f);
        assertNull(notice(main));
    }
}
