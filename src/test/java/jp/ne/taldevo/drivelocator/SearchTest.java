package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search menu, free-word search, result list and the point's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Runs the main looper and the app's background work until the condition holds (up to 10 s). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestHost.idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Opens the search menu from the map and searches the word as typed into the header field. */
    static void search(Activity main, String word) {
        if (TestHost.find(main, "EDIT_HEADER_SEARCH") == null) {
            TestHost.find(main, "BTN_MAPD003_MENU_SEARCH").performClick();
            TestHost.idle(1000);
        }
        EditText edit = TestHost.find(main, "EDIT_HEADER_SEARCH");
        edit.setText(word);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void freewordSearchListsTheStandInsPointsAndOpensTheDetail() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD003_MENU_SEARCH").performClick();
        TestHost.idle(1000);
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).containsAll(List.of("自宅", "出発地・目的地履歴", "連絡先")));

        search(main, "東京駅");
        assertTrue(await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null));
        ListView list = TestHost.find(main, "CUSTOM_LISTVIEW");
        assertTrue(TestHost.texts(list).toString(), TestHost.texts(list).contains("東京駅"));
        assertTrue(TestHost.start().received("/app/prem/gw/geocoding/").toString().contains("<keyword>東京駅</keyword>"));

        shadowOf(list).performItemClick(0); // selects the row
        TestHost.idle(500);
        shadowOf(list).performItemClick(0); // opens its detail
        assertTrue(await(() -> TestHost.texts(main.getWindow().getDecorView()).contains("03-0000-0001")));
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).containsAll(List.of("東京都千代田区丸の内1丁目", "ここへ行く")));
    }
}
