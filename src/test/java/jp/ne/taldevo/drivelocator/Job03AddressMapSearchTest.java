package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static jp.ne.taldevo.drivelocator.Job08RouteTest.pass;
import static jp.ne.taldevo.drivelocator.Job08RouteTest.tap;
import static jp.ne.taldevo.drivelocator.Job08RouteTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the search menu's search from the map (SRCH_046) and address search (SRCH_040). */
@RunWith(RobolectricTestRunner.class)
public class Job03AddressMapSearchTest {
    private static final String REVGEO = "/app/prem/gw/revgeocoding/";

    @Test
    public void longPressOnTheMapOpensThePointsDetailAndAddressSearchOpensForTheCurrentArea() throws Exception {
        Activity main = TestHost.launch(false);
        tap(main, "検索");
        tap(main, "地図から");
        assertTrue(texts(main).toString(), texts(main).contains("地図から検索"));

        // the user holds a finger on the middle of the map for about a second
        View map = TestHost.find(main, "TRANSPARENCY_MAPAREA");
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = at[0] + map.getWidth() / 2f, y = at[1] + map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(900);
        TestHost.idle(800);
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pass();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("東京都中央区銀座4丁目", "ここへ行く")));
        assertEquals(1, TestHost.start().received(REVGEO).size());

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
