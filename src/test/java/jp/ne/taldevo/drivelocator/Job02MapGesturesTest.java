package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.taldevo.drivelocator.model.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static jp.ne.taldevo.drivelocator.Job08RouteTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the map's zoom buttons and scale, the compass switching north-up and heading-up, a long press opening that point. */
@RunWith(RobolectricTestRunner.class)
public class Job02MapGesturesTest {

    @Test
    public void zoomCompassAndLongPress() throws Exception {
        Activity main = TestHost.launch(false);
        tap(main, "閉じる"); // the disaster notice over the map
        assertTrue(texts(main).toString(), texts(main).contains("200m"));
        tap(main, "＋");
        assertTrue(texts(main).toString(), texts(main).contains("100m"));
        tap(main, "－");
        tap(main, "－");
        assertTrue(texts(main).toString(), texts(main).contains("400m"));
        assertTrue(TestHost.find(main, "BTN_MAPD003_ZOOM_IN").isEnabled() && TestHost.find(main, "BTN_MAPD003_ZOOM_OUT").isEnabled());

        assertEquals(MapModel.MM_NorthUp, MapModel.getInstance().getMapMode());
        touch(TestHost.find(main, "Compass"), 0);
        assertEquals(MapModel.MM_HeadingUp, MapModel.getInstance().getMapMode());
        assertFalse(MapModel.getInstance().getMapInstance().northUp());
        touch(TestHost.find(main, "Compass"), 0);
        assertEquals(MapModel.MM_NorthUp, MapModel.getInstance().getMapMode());

        touch(TestHost.find(main, "MainMap"), 900);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("ここへ行く", "周辺駐車場")));
    }

    /** A finger on the view for the given time (a tap, or a long press from 750 ms). */
    private static void touch(View view, long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        Thread.sleep(millis);
        TestHost.idle(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 20, 20, 0));
        pass();
    }
}
