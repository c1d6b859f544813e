/*
 * The first test drives the parking search from a place's detail twice. First, as the launched
 * user, it sets a fee limit that no parking meets. Then, after signing out and back in as the
 * motorcycle member, it opens the motorcycle parking selection. The second test passes JSON
 * straight to MotoParkingSearchJsonParser and checks that an entry without coordinates is kept
 * alongside one that has them.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.sax.MotoParkingSearchJsonParser;
import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parking search's rules: a fee limit no parking meets; a motorcycle member (rider01) searches motorcycle parking (INP_SRCH_011) from the first record on; a motorcycle parking without coordinates leaves the others in the list. */
@RunWith(RobolectricTestRunner.class)
public class ParkingRulesTest {

    @Test
    public void feeLimitFindsNoneThenMotorcycleMemberGetsMotorcycleParkings() throws Exception {
        Activity main = TestHost.launch(false);
        ParkingTest.openDetail(main, "東京駅");
        TestHost.find(main, "BTN_ROUTE_RESEARCH").performClick();
        // SearchTest.await polls the condition; the search screen is ready once its result button
        // exists.
        SearchTest.await(() -> TestHost.find(main, "SELECT_RESULT_BUTTON") != null);
        ListView conditions = TestHost.find(main, "PARKING_SEARCH_LISTVIEW");
        // Row 2 opens the fee dialog, and item 1 of that dialog is the limit sent as pf=200.
        shadowOf(conditions).performItemClick(2); // 料金
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 200円/時間以下
        TestHost.find(main, "SELECT_RESULT_BUTTON").performClick();
        // A condition that is never true makes await use its full wait, which gives the search
        // time to finish.
        SearchTest.await(() -> false);
        assertTrue(TestHost.start().received("/app/prem/gw/parking/search/").toString().contains("pf=200"));
        // A dialog is showing and the result button is still there, so an empty result keeps the
        // user on the search screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestHost.find(main, "SELECT_RESULT_BUTTON")); // no list: the search screen stays
        ShadowDialog.getLatestDialog().dismiss();

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // back to the place
        SearchTest.await(() -> false);
        // SpotSteps works on its static main, so it is set to this activity before its tap and
        // sign-in steps.
        SpotSteps.main = main;
        SpotSteps.tap("BTN_MENU_NOW_POSITION");
        // The returned activity belongs to the new session; the rest of the test uses it instead
        // of main.
        Activity rider = SpotSteps.signOutAndSignInAs("rider01", "moto2468");
        ParkingTest.openDetail(rider, "東京駅");
        TestHost.find(rider, "BTN_ROUTE_RESEARCH").performClick();
        SearchTest.await(() -> TestHost.find(rider, "MOTO_PARKING_SELECT_BUTTON") != null);
        TestHost.find(rider, "MOTO_PARKING_SELECT_BUTTON").performClick();
        assertTrue(SearchTest.await(() -> TestHost.find(rider, "CUSTOM_LISTVIEW") != null));
        List<String> rows = TestHost.texts(TestHost.find(rider, "CUSTOM_LISTVIEW"));
        // Both names must appear, with the first above the second. If the second were missing, its
        // index of -1 would fail the comparison.
        assertTrue(rows.toString(), rows.indexOf("丸の内バイク駐車場") >= 0 && rows.indexOf("丸の内バイク駐車場") < rows.indexOf("八重洲二輪駐車場"));
    }

    @Test
    public void motorcycleParkingWithoutCoordinatesKeepsTheOthers() throws Exception {
        // The first entry has only a name and no parking_y or parking_x.
        List<MotoParkingRecord> records = new MotoParkingSearchJsonParser().parseJson(new JSONObject(
                "{\"parkings\":[{\"parking_name\":\"位置なし駐車場\"},"
                + "{\"parking_name\":\"丸の内バイク駐車場\",\"parking_y\":\"35.6812\",\"parking_x\":\"139.7671\"}]}"));
        // Both entries are kept in order; index 1 has coordinates, and its parking_y becomes the
        // latitude.
        assertEquals(2, records.size());
        assertEquals(35.6812, records.get(1).getLocation().getLocationLatitude(), 1e-9);
    }
}
