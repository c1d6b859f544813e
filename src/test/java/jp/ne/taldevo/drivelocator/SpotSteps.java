package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The user's steps the tests of jobs 4, 5 and 15 share: tap by id name, read the screen and the dialog shown. */
final class SpotSteps {
    static Activity main;

    private SpotSteps() {
    }

    static void launch() throws Exception {
        main = TestHost.launch(false);
    }

    static void tap(String id) throws Exception {
        View view = TestHost.find(main, id);
        if (view == null) throw new AssertionError("no " + id + " on " + screen());
        view.performClick();
        settle();
    }

    /** Lets the app and the stand-in server work. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(100);
            TestHost.idle(200);
        }
    }

    static List<String> screen() {
        return TestHost.texts(main.getWindow().getDecorView());
    }

    static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? TestHost.texts(d.getWindow().getDecorView()) : Collections.emptyList();
    }

    /** Taps a button (CUSTOM_DIALOG_OK_BUTTON, ..._CLOSE_BUTTON) of the dialog shown. */
    static void answer(String button) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(main.getResources().getIdentifier(button, "id", main.getPackageName())).performClick();
        settle();
    }

    /** From the search menu: destination history, the given row, its point detail. */
    static void openHistoryPoint(int row) throws Exception {
        tap("BTN_MENU002_HISTORY");
        shadowOf((ListView) TestHost.find(main, "HISTORY_LISTVIEW")).performItemClick(row);
        settle();
    }

    static String last(String path) throws Exception {
        List<String> got = TestHost.start().received(path);
        return got.isEmpty() ? "" : got.get(got.size() - 1);
    }
}
