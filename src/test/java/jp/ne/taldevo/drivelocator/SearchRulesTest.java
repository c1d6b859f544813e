/*
 * Covers four outcomes of the search in order, in one running app: with no active network an error
 * shows and no request is sent; an unknown word yields one request and a no-hit message; the first
 * category tile sends genre codes and no keyword; the genre list narrows to a sub-genre whose
 * request carries its code and whose results are listed. Each wait relies on requests() counting
 * every geocoding request the server received so far, so it grows by exactly one per step.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search's rules: no network, no hit, and the searches by category (around) and by genre (SRCH_010) with the stand-in's genre codes. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    /**
     * The checked exception from start is wrapped so this can be called inside await's
     * BooleanSupplier lambdas.
     */
    private static List<String> requests() {
        try {
            return TestHost.start().received("/app/prem/gw/geocoding/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the showing dialog's texts, then dismisses it so the next wait does not take the same
     * dialog as a new one.
     */
    private static List<String> dismissDialog() throws InterruptedException {
        // the stand-in has the request before the app has its answer: wait for the dialog
        SearchTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        return texts;
    }

    @Test
    public void offlineAndNoHitShowMessagesCategoryAndGenreSearchTheirCodes() throws Exception {
        Activity main = TestHost.launch(false);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The saved network is put back before the next search; with none active the app treats
        // the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchTest.search(main, "東京駅");
        // A condition that never holds makes await run its full 100 rounds, about 10 s of looping,
        // giving the app time to show its error.
        SearchTest.await(() -> false);
        assertTrue(dismissDialog().contains("サーバーとの通信でエラーが発生しました。しばらくしてから再度お試しください。"));
        assertTrue(requests().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        SearchTest.search(main, "存在しない地点");
        // One request means the no-hit dialog follows a real answer from the server.
        SearchTest.await(() -> requests().size() == 1);
        assertTrue(dismissDialog().contains("該当する地点が見つかりませんでした。"));
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).contains("存在しない地点")); // the menu stays, with the word

        ViewGroup categories = TestHost.find(main, "LAYOUT_SPOT_CATEGORY");
        categories.getChildAt(0).performClick(); // ガソリンスタンド: around the map's centre
        SearchTest.await(() -> requests().size() == 2);
        // The message argument prints the request if the check fails; a category search goes by
        // genre codes around the map centre, so no keyword element may appear.
        assertTrue(requests().get(1), requests().get(1).contains("<genre_code>459 460 464 ") && !requests().get(1).contains("<keyword>"));
        dismissDialog();

        categories.getChildAt(3).performClick(); // その他: the genres
        TestHost.idle(1000);
        ListView genres = TestHost.find(main, "GENRE_LIST_VIEW");
        // Row 1 opens a sub-list instead of searching; the same ListView then holds 全て and two
        // sub-genres.
        shadowOf(genres).performItemClick(1); // ショッピング
        TestHost.idle(500);
        assertEquals(List.of("全て", "コンビニ", "スーパー"), TestHost.texts(genres));
        // Row 1 of the new list searches, so the count reaches 3.
        shadowOf(genres).performItemClick(1); // コンビニ: the stand-in's convenience stores around
        SearchTest.await(() -> requests().size() == 3);
        assertTrue(requests().get(2), requests().get(2).contains("<genre_code>600100000</genre_code>"));
        assertTrue(SearchTest.await(() -> TestHost.find(main, "CUSTOM_LISTVIEW") != null));
        List<String> rows = TestHost.texts(TestHost.find(main, "CUSTOM_LISTVIEW"));
        assertTrue(rows.toString(), rows.containsAll(List.of("サンプルマート 丸の内店", "サンプルストア 八重洲店")));
    }
}
