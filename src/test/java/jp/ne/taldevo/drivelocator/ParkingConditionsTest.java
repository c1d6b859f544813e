package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parking conditions (INP_SRCH_010): a fee picked in its dialog stays when the user goes back without searching. Its own class: the app starts once a JVM. */
@RunWith(RobolectricTestRunner.class)
public class ParkingConditionsTest {

    @Test
    public void feePickedInItsDialogIsKeptAfterGoingBackWithoutSearching() throws Exception {
        Activity main = TestHost.launch(false);
        ParkingTest.openDetail(main, "東京駅");
        TestHost.find(main, "BTN_ROUTE_RESEARCH").performClick();
        SearchTest.await(() -> TestHost.find(main, "SELECT_RESULT_BUTTON") != null);
        shadowOf((ListView) TestHost.find(main, "PARKING_SEARCH_LISTVIEW")).performItemClick(2); // 料金
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 200円/時間以下
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // back to the place
        SearchTest.await(() -> TestHost.find(main, "SELECT_RESULT_BUTTON") == null);
        TestHost.find(main, "BTN_ROUTE_RESEARCH").performClick();
        SearchTest.await(() -> TestHost.find(main, "SELECT_RESULT_BUTTON") != null);
        List<String> rows = TestHost.texts(TestHost.find(main, "PARKING_SEARCH_LISTVIEW"));
        assertTrue(rows.toString(), rows.contains("200円/時間以下"));
    }
}
