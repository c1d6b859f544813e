/*
 * Drives the map screens under Robolectric to the rain/snow map and to weather around 東京駅. It
 * checks the hour buttons, the parameters of the getlnkdata requests, and the order of the
 * warnings list. await polls a condition, weatherAround goes from search to a result's detail to
 * its weather, and rows flattens a list's texts. WeatherRulesTest reuses weatherAround and the
 * getlnkdata count.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather around a point and its warnings, the rain/snow map. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Polls up to 100 times, each time sleeping 50 ms of real time and idling 100 ms. That gives
     * about 5 s before it gives up and returns the last check, which callers assert.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestHost.idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Searches the word from the map, opens the first result's detail and taps its weather button. */
    static void weatherAround(Activity main, String word) throws InterruptedException {
        TestHost.find(main, "BTN_MAPD003_MENU_SEARCH").performClick();
        TestHost.idle(1000);
        ((EditText) TestHost.find(main, "EDIT_HEADER_SEARCH")).setText(word);
        // An Enter key-up on the search box submits the word.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null));
        ListView list = TestHost.find(main, "CUSTOM_LISTVIEW");
        shadowOf(list).performItemClick(0);
        TestHost.idle(500);
        shadowOf(list).performItemClick(0);
        assertTrue(await(() -> TestHost.find(main, "BTN_WEATHERIHFO") != null));
        TestHost.find(main, "BTN_WEATHERIHFO").performClick();
        assertTrue(await(() -> TestHost.find(main, "toAlertCautionAct") != null));
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // getView with a null convert view builds every row afresh, so rows off screen are read
        // too, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.addAll(TestHost.texts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    @Test
    public void weatherAroundTokyoStationListsWarningsAndRainMapSwitchesHours() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "BTN_MENU007_RAINFALL").performClick();
        // Waits for the hour buttons to appear, with 0h selected first.
        assertTrue(await(() -> TestHost.find(main, "button_1h") != null && TestHost.find(main, "button_0h").isSelected()));
        // Opening the rain map must have sent a getlnkdata request with WTHR_TYPE=00000001.
        assertTrue(TestHost.start().received("/app/prem/gw/getlnkdata/").toString().contains("WTHR_TYPE=00000001"));
        TestHost.find(main, "button_1h").performClick();
        assertTrue(TestHost.find(main, "button_1h").isSelected() && !TestHost.find(main, "button_0h").isSelected());
        // Two back taps leave the rain map and the settings menu to reach the map again.
        for (int back = 0; back < 2; back++) {
            TestHost.find(main, "BTN_HEADER_LEFT").performClick();
            TestHost.idle(1000);
        }

        weatherAround(main, "東京駅");
        Button warnings = TestHost.find(main, "toAlertCautionAct");
        // The button is enabled only once warnings have arrived, so this waits for that.
        assertTrue(await(warnings::isEnabled));
        assertEquals("警報・注意報（3件）", warnings.getText().toString());
        // Only the newest request is checked, as earlier screens also called this path.
        List<String> asked = TestHost.start().received("/app/prem/gw/getlnkdata/");
        // 東京駅 (35.681236 WGS84) as the app keeps its points, in the Tokyo datum
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("WTHR_TYPE=0001B1E7")
                && asked.get(asked.size() - 1).contains("LAT=35%2C40%2C40.83"));

        warnings.performClick();
        // Waits for the warning list to appear before its rows are read.
        assertTrue(await(() -> TestHost.find(main, "warning") != null));
        // nearest area first; under each area its warnings (警報) before its advisories (注意報)
        assertEquals(List.of("東京都中央区", "大雨警報", "洪水注意報", "東京都千代田区", "大雨注意報", "雷注意報",
                "東京都港区", "暴風警報", "波浪注意報"), rows(TestHost.find(main, "warning")));
    }
}
