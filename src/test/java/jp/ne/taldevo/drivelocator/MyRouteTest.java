/*
 * Uses RouteTest's shared steps to search a route, save it under a name from route edit, and open
 * the saved-route list. The list shows the name and not the destination coordinates, and clicking
 * its only row has to bring route edit back with the goal restored.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static jp.ne.taldevo.drivelocator.RouteTest.pass;
import static jp.ne.taldevo.drivelocator.RouteTest.searchRoute;
import static jp.ne.taldevo.drivelocator.RouteTest.tap;
import static jp.ne.taldevo.drivelocator.RouteTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My route (RGDP_035): a route saved in route edit is listed there and opens in route edit again. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteTest {
    /**
     * The list must not show this text, but the reopened route edit must.
     */
    private static final String GOAL = "緯度:35.663186、経度:139.763255"; // the map centre, the route's destination

    @Test
    public void savedRouteIsListedInMyRouteAndOpensInRouteEdit() throws Exception {
        Activity main = TestHost.launch(false);
        searchRoute(main);
        tap(main, "編集");
        tap(main, "Myルートに保存");
        ((TextView) TestHost.find(main, "EDIT_RGDP033_NAME")).setText("実家まで");
        tap(main, "決定");
        tap(main, "Myルート");
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Myルート", "実家まで")));
        assertFalse(texts(main).contains(GOAL));

        ListView list = TestHost.find(main, "CUSTOM_LISTVIEW");
        // Exactly one row, because only the route saved above exists in this run.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // RouteTest.pass runs before the screen texts are read again.
        pass();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("ルート編集", GOAL, "ルート探索")));
    }
}
