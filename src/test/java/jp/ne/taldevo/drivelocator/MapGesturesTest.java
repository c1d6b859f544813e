package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static jp.ne.taldevo.drivelocator.RouteTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map's zoom buttons and scale, the compass switching north-up and heading-up, distances from
 * the car before any fix, the map following the car, a long press opening that point, and the map after
 * a demo drive.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGesturesTest {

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

        // no fix yet: the car is where the map first showed (Tokyo), about 266 km from Nagoya station
        SearchTest.search(main, "名古屋駅");
        pass();
        assertTrue(texts(main).toString(), texts(main).contains("266km"));
        tap(main, "戻る");
        tap(main, "戻る");

        // two fixes in Nagoya: the map's centre follows the car
        for (double step : new double[] {0, 0.001}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.170915 + step);
            fix.setLongitude(136.881537 + step);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix);
            pass();
        }
        assertCentreAtCar(35.171915, 136.882537);

        touch(TestHost.find(main, "MainMap"), 900);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("ここへ行く", "周辺駐車場", "愛知県名古屋市中村区名駅1丁目")));

        // a route to that point and its demo drive, ended: back on the map no demo panel shows, and 現在地 returns to the car
        tap(main, "ここへ行く");
        tap(main, "ルート行程");
        tap(main, "デモ走行");
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("速度", "一時停止", "終了")));
        tap(main, "終了");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        tap(main, "戻る");
        tap(main, "現在地");
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("目的地", "メニュー")));
        assertFalse(texts(main).toString(), texts(main).contains("速度") || texts(main).contains("一時停止") || texts(main).contains("終了"));
        assertCentreAtCar(35.171915, 136.882537);
    }

    /** The main map's centre is at the car icon, within a kilometre of the fix. */
    private static void assertCentreAtCar(double lat, double lon) {
        MapView.Location centre = MapModel.getInstance().getMainMapLocation();
        PointF car = MapModel.getInstance().getCarLonLat();
        assertEquals(car.x, centre.lon, 1e-4);
        assertEquals(car.y, centre.lat, 1e-4);
        assertEquals(lat, centre.lat, 0.01);
        assertEquals(lon, centre.lon, 0.01);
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
