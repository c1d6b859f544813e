package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static jp.ne.taldevo.drivelocator.RouteTest.pass;
import static jp.ne.taldevo.drivelocator.RouteTest.tap;
import static jp.ne.taldevo.drivelocator.RouteTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search menu's search from the map (SRCH_046) and address search (SRCH_040). */
@RunWith(RobolectricTestRunner.class)
public class AddressMapSearchTest {
    private static final String REVGEO = "/app/prem/gw/revgeocoding/";

    @Test
    public void longPressOnTheMapOpensThePointsDetailAndAddressSearchOpensForTheCurrentArea() throws Exception {
        Activity main = TestHost.launch(false);
        tap(main, "検索");
        tap(main, "地図から");
        assertTrue(texts(main).toString(), texts(main).contains("地図から検索"));

        // the user holds a finger on the map for about a second, right of and below its middle
        View map = TestHost.find(main, "TRANSPARENCY_MAPAREA");
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = at[0] + map.getWidth() * 0.75f, y = at[1] + map.getHeight() * 0.6f;
        MapView mainMap = TestHost.find(main, "MainMap");
        mainMap.getLocationInWindow(at);
        double dx = x - at[0] - mainMap.getWidth() / 2f, dy = y - at[1] - mainMap.getHeight() / 2f;
        MapView.Location centre = MapModel.getInstance().getMainMapLocation();
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(900);
        TestHost.idle(800);
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pass();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("東京都中央区銀座4丁目", "ここへ行く")));
        assertEquals(1, TestHost.start().received(REVGEO).size());
        // the point opened is the one under the finger: its distance and side from the map's centre
        String request = TestHost.start().received(REVGEO).get(0);
        double lat = Double.parseDouble(request.replaceAll("(?s).*<lat>([^<]*)</lat>.*", "$1"));
        double lon = Double.parseDouble(request.replaceAll("(?s).*<lon>([^<]*)</lon>.*", "$1"));
        assertEquals(request, mainMap.pix2m(Math.hypot(dx, dy)), mainMap.getMeterDistance(centre.lon, centre.lat, lon, lat), 10);
        assertTrue(request, lat < centre.lat && lon > centre.lon);

        tap(main, "戻る");
        tap(main, "戻る");
        tap(main, "住所");
        assertEquals(2, TestHost.start().received(REVGEO).size());
        pass();
        // SRCH_040 for the current area (the engine stand-in holds no map data: no addresses below it)
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("住所", "現在地")));
        assertEquals(View.VISIBLE, TestHost.find(main, "CUSTOM_LISTVIEW").getVisibility());
    }
}
