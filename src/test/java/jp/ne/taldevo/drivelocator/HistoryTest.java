/*
 * Uses SpotSteps' static helpers to walk the history screens under the search menu, checking both
 * what they show and what requests reach the server. The destination history is checked for its
 * order and for filtering through the option list. The visited-spot list is checked for the
 * sort_type each sort button sends. The network is then removed to check that nothing is
 * requested, and restored before home is set as the destination.
 */
package jp.ne.taldevo.drivelocator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static jp.ne.taldevo.drivelocator.SpotSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Destination history, visited spots, and a destination set joining the history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Requests to this path are counted and read back to see what the visited-spot screen asked
     * for.
     */
    private static final String VISITED = "/app/prem/gw/visited_spot/get_list/";

    @Test
    public void historiesListPastDestinationsAndVisitedSpots() throws Exception {
        launch();
        tap("BTN_MAPD003_MENU_SEARCH");
        tap("BTN_MENU002_HISTORY");
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.containsAll(List.of("東京駅", "日時 : 2024年04月03日 08時15分", "銀座", "日時 : 2024年04月02日 18時00分")));
        // indexOf compares positions in screen order, so the entry dated 04-03 must sit above the
        // one dated 04-02.
        assertTrue("newest first", shown.indexOf("東京駅") < shown.indexOf("銀座"));

        tap("Button_option"); // only what was registered from a PC
        // The index is zero-based, so 2 picks the list's third item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        settle();
        shown = screen();
        assertTrue(shown.toString(), shown.contains("日時 : 2024年04月03日 08時15分") && !shown.contains("銀座"));

        tap("BTN_HEADER_LEFT");
        tap("BTN_MENU002_DROP_HISTORY");
        // On opening, the list asks for sort_type 3 with a limit of 100 records.
        assertTrue(last(VISITED), last(VISITED).contains("\"sort_type\":\"3\"") && last(VISITED).contains("\"record_limit\":\"100\""));
        assertTrue(screen().toString(), screen().containsAll(List.of("東京駅", "銀座")) && screen().toString().contains(" km"));
        tap("INP_SRCH_017_BUTTON_COUNT");
        assertTrue(last(VISITED), last(VISITED).contains("\"sort_type\":\"2\""));
        shown = screen();
        // Sorted by count, the entry visited twice must appear above 銀座.
        assertTrue(shown.toString(), shown.indexOf("訪問回数:2") < shown.indexOf("銀座") && shown.contains("訪問回数:1"));
        tap("INP_SRCH_017_BUTTON_DATE");
        assertTrue(screen().toString(), screen().contains("最終訪問日時:2024/04/03"));
        tap("BTN_MENU_BACK");

        // without a network the app asks for none and says so
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored, letting the home step below reach the server.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The request count before the tap; an equal count after it proves that the tap sent
        // nothing.
        int asked = TestHost.start().received(VISITED).size();
        tap("BTN_MENU002_DROP_HISTORY");
        assertEquals(asked, TestHost.start().received(VISITED).size());
        assertTrue(dialog().toString(), dialog().toString().contains("通信"));
        answer("CUSTOM_DIALOG_OK_BUTTON");
        shadowOf(cm).setActiveNetworkInfo(online);

        // home as the destination: the history gets it
        tap("BTN_MENU002_HOME");
        answer("CUSTOM_DIALOG_OK_BUTTON");
        String reg = last("/app/prem/gw/spot_history/reg/");
        // The registration body is XML, with the name in CDATA followed directly by the latitude.
        assertTrue(reg, reg.contains("<point_name><![CDATA[自宅]]></point_name><lat>35.68123"));
    }
}
