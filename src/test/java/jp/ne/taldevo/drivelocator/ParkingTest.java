/*
 * Searches a word from the map, opens the first found place's detail, starts the parking search
 * around it, and checks both the parking list and the request the app sent to the server.
 * `openDetail` is also called by `RemoteListTest` and returns once the detail screen shows
 * `BTN_ROUTE_RESEARCH`. The request is read back from `TestHost.start().received`, and the
 * latitude and longitude are pulled out of it with regular expressions.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking search around a place (INP_SRCH_010) and its result list. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    /** Searches the word from the map's search menu and opens the first place's detail. */
    static void openDetail(Activity main, String word) throws InterruptedException {
        SearchTest.search(main, word);
        SearchTest.await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null);
        ListView list = TestHost.find(main, "CUSTOM_LISTVIEW");
        // The first click selects the row and the second one, after 500 ms of idling, opens its
        // detail. A single click leaves the list on screen.
        shadowOf(list).performItemClick(0);
        TestHost.idle(500);
        shadowOf(list).performItemClick(0);
        // The wait ends when the detail screen's parking button exists, so callers can tap it at
        // once.
        SearchTest.await(() -> TestHost.find(main, "BTN_ROUTE_RESEARCH") != null);
    }

    @Test
    public void parkingsAroundAPlaceAreListed() throws Exception {
        Activity main = TestHost.launch(false);
        openDetail(main, "八重洲SS"); // at 35.680800, 139.770500
        TestHost.find(main, "BTN_ROUTE_RESEARCH").performClick(); // 周辺駐車場
        SearchTest.await(() -> TestHost.find(main, "SELECT_RESULT_BUTTON") != null);
        // The selection screen must show its title, the centre-point label and the chosen place's
        // name before the search is run.
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).containsAll(List.of("駐車場セレクト", "中心地点", "サンプル石油 八重洲SS")));

        TestHost.find(main, "SELECT_RESULT_BUTTON").performClick(); // 検索
        assertTrue(SearchTest.await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null));
        List<String> rows = TestHost.texts(TestHost.find(main, "CUSTOM_LISTVIEW"));
        assertTrue(rows.toString(), rows.contains("八重洲地下駐車場")); // about 90 m away
        String request = TestHost.start().received("/app/prem/gw/parking/search/").toString();
        // `\b` needs a non-word character before the key, so `&lat=35.6808` matches but a key
        // ending in `lat`, such as `xlat=`, does not. Only digits and dots are captured.
        Matcher lat = Pattern.compile("\\blat=([0-9.]+)").matcher(request), lon = Pattern.compile("\\blon=([0-9.]+)").matcher(request);
        assertTrue(request, request.contains("sort=2_1_3") && lat.find() && lon.find());
        // searched around the place itself
        assertEquals(request, 35.6808, Double.parseDouble(lat.group(1)), 0.00002);
        assertEquals(request, 139.7705, Double.parseDouble(lon.group(1)), 0.00002);
    }
}
