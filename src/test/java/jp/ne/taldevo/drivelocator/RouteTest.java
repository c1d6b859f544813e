/*
 * One launch walks the whole route flow: it gives a GPS fix, searches a spot, opens its detail and
 * asks for the route there. It checks the route-calculation request and the `ROUTE.INF` file
 * written to the temp directory, and checks that the route screen and the itinerary show the
 * file's minutes and metres. It then visits the usage notice, runs and ends a demo drive, and
 * saves the route under a name. The static helpers are shared with `ProbeTest`, `ProbeRulesTest`
 * and `RouteRulesTest`. `tap` finds a visible text by exact match, clicks it, asserts it was
 * found, then lets 3 s pass.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route search, itinerary, usage notice, demo drive, edit and save. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void searchesARouteToASpotAndOpensItsItineraryNoticeDemoAndSave() throws Exception {
        Activity main = TestHost.launch(false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681236);
        fix.setLongitude(139.767125);
        fix.setTime(System.currentTimeMillis());
        // The fix is given before the search so the route starts from the current position, which
        // `START_LAT` in the request reflects.
        shadowOf((LocationManager) main.getSystemService(LocationManager.class)).simulateLocation(fix);
        SearchTest.search(main, "東京タワー");
        assertTrue(SearchTest.await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null));
        ListView list = TestHost.find(main, "CUSTOM_LISTVIEW");
        shadowOf(list).performItemClick(0); // selects the row
        TestHost.idle(500);
        shadowOf(list).performItemClick(0); // opens its detail
        assertTrue(SearchTest.await(() -> texts(main).contains("ここへ行く")));
        tap(main, "ここへ行く");

        List<String> calc = TestHost.start().received("/app/prem/gw/routecalc/");
        assertEquals(1, calc.size());
        // The request must carry both a start and a goal latitude.
        assertTrue(calc.get(0), calc.get(0).contains("START_LAT=") && calc.get(0).contains("GOAL_LAT="));
        String route = new String(Files.readAllBytes(Paths.get(CommonLib.getTempDirPath(), "ROUTE.INF")), StandardCharsets.UTF_8);
        assertTrue(route, route.startsWith("HOST_NAME=api-stand-in") && route.contains("ROUTE="));
        // the route screen shows the server's route from the GPS fix, its minutes and metres handed back by the engine
        String[] total = route.split("ROUTE=")[1].split("/");
        long minutes = Long.parseLong(total[0]), meters = Long.parseLong(total[1]);
        // The bounds check that the route is plausible and keep the km formatting below to one
        // leading digit.
        assertTrue(route, 1000 <= meters && meters < 10000 && minutes < 60);
        // The km label is truncated, not rounded: 3456 m gives 3456/1000 = 3 and 3456%1000/100 =
        // 4, so "3.4km", and the minutes show as "12分".
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("ナビ開始", minutes + "分", meters / 1000 + "." + meters % 1000 / 100 + "km")));

        tap(main, "ルート行程");
        // the itinerary, goal first: the goal with the section's distance along the route, then the start
        List<String> rows = List.of("東京タワー", String.format("%.1f", meters / 1000f) + "\nkm", "現在地");
        // `indexOfSubList` needs the three texts next to each other and in this order.
        assertTrue(texts(main).toString(), Collections.indexOfSubList(texts(main), rows) >= 0);
        assertTrue(texts(main).toString(), texts(main).contains("注意事項") && texts(main).contains("デモ走行"));
        tap(main, "注意事項");
        assertTrue(texts(main).toString(), texts(main).contains("ご利用上の注意（必読）"));
        WebView notice = TestHost.find(main, "RGDP047_WEBVIEW");
        // The notice's web view must have loaded the terms page.
        assertEquals("https://portal.example/app/terms/", shadowOf(notice).getLastLoadedUrl());

        tap(main, "戻る");
        tap(main, "デモ走行");
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("速度", "一時停止", "終了")));
        tap(main, "終了");
        // The OK in the confirmation dialog ends the demo drive.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // After the demo ends, its 終了 control is gone and the demo button is back.
        assertTrue(texts(main).toString(), texts(main).contains("デモ走行") && !texts(main).contains("終了"));
        tap(main, "戻る");
        tap(main, "編集");
        tap(main, "Myルートに保存");
        assertTrue(texts(main).toString(), texts(main).contains("ルートの保存"));
        ((TextView) TestHost.find(main, "EDIT_RGDP033_NAME")).setText("実家まで");
        // Saving with the name set must raise the saved toast and return to route editing.
        tap(main, "決定");
        assertEquals("ルートを保存しました。", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(main).toString(), texts(main).contains("ルート編集"));
    }

    /** The user sets the map centre as destination; the app asks the server for the route. */
    static void searchRoute(Activity main) throws InterruptedException {
        // Taps 目的地, then waits 3 s for the server's reply.
        tap(main, "目的地");
        pass();
    }

    static void tap(Activity activity, String label) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), label);
    }

    static void tap(View root, String label) throws InterruptedException {
        // The label is the failure message, so a missing button is named in the test output. Time
        // passes only after a successful click.
        assertTrue(label, click(root, label));
        pass();
    }

    /**
     * Searches depth-first and skips any subtree that is not shown. The first visible `TextView`
     * whose text equals the label exactly is clicked, and its `performClick` result is returned.
     * If the label appears twice, the first one in child order wins.
     */
    private static boolean click(View view, String label) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view.performClick();
        // The loop checks `instanceof` on each pass, so a view that is not a group loops zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    /** Lets 3 s pass on the main looper, with time for the app's background work talking to the stand-in server. */
    static void pass() throws InterruptedException {
        // Fifteen rounds give 3 s of looper time and 1.5 s of real sleep.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            TestHost.idle(200);
        }
    }

    /**
     * Returns the texts of the activity's whole window in view order.
     */
    static List<String> texts(Activity activity) {
        return TestHost.texts(activity.getWindow().getDecorView());
    }
}
