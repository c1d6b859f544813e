/*
 * Drives the map's search menu into the parking select conditions, opens the search priority list
 * from the conditions' last row, swaps its first two entries and confirms. The test then checks
 * both the ranks stored in PreferenceModel and the order text the conditions list shows again. The
 * main field, set by the launch, is the activity that tap and every lookup search in.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.widget.ListView;

import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search priority (INP_SRCH_013), reached from the parking select conditions. */
@RunWith(RobolectricTestRunner.class)
public class SearchPriorityTest {
    /**
     * Set once by the test's launch; tap looks views up in it, so tap must not run before it.
     */
    private Activity main;

    /**
     * Clicks the view of that id name, then runs the looper and waits for pending calls for 1 s so
     * the next screen exists before the next lookup; an unknown id makes find return null and the
     * click throw NullPointerException.
     */
    private void tap(String id) {
        TestHost.find(main, id).performClick();
        TestHost.idle(1000);
    }

    /**
     * The priority is the list's last item, and its second left line holds the order as text, e.g.
     * 距離>料金>規模 before the swap; any other item type throws ClassCastException.
     */
    private static String priorityRow(ListView conditions) {
        return ((DtoCommonInflater) conditions.getAdapter().getItem(conditions.getCount() - 1)).getLeft_second_line_text();
    }

    @Test
    public void swappedPriorityIsStoredAndShownOnTheParkingConditions() throws Exception {
        main = TestHost.launch(false);
        tap("BTN_MAPD003_MENU_SEARCH");
        tap("BTN_MENU002_PARKING_SELECT");
        ListView conditions = TestHost.find(main, "PARKING_SEARCH_LISTVIEW");
        assertEquals("距離>料金>規模", priorityRow(conditions));
        // Clicking that same last row opens the priority list.
        shadowOf(conditions).performItemClick(conditions.getCount() - 1);
        TestHost.idle(1000);
        ListView priorities = TestHost.find(main, "INP_SRCH_013_LISTVIEW");
        // the swap button between 距離 and 料金
        priorities.getChildAt(1).findViewById(R.id.icon).performClick();
        TestHost.idle(500);
        // Confirming stores the new order and returns to the conditions, which the last check
        // finds afresh rather than reusing the earlier reference.
        tap("PARKING_SELECT_PRIORITY_DECISION_BUTTON");

        // After the swap, charge holds rank 1 and distance rank 2; the size rank is not checked.
        assertEquals(1, PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_CHARGE));
        assertEquals(2, PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_DISTANCE));
        assertEquals("料金>距離>規模", priorityRow(TestHost.find(main, "PARKING_SEARCH_LISTVIEW")));
    }
}
