package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The user's steps the My spot, history, parking and remote list tests share: tap by id name, read the screen and the dialog shown, sign in again. */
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

    /** Lets the app work and waits for the answers to its calls to the stand-ins (TestHost.idle). */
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

    /**
     * From the map: ログアウト in user support (menu, settings); follows the app back to its sign-in
     * screen (reading the notices on the way), signs in there as the given account and follows the app to the map.
     */
    static Activity signOutAndSignInAs(String id, String password) throws Exception {
        for (String button : new String[] {"BTN_MAPD001_MENU_SETTING", "btn_menu_right", "button_setting_usersupport", "BUTTON_LOGOUT"}) {
            tap(button);
        }
        if (!dialog().contains("ログアウトしますか？")) throw new AssertionError("no sign-out question: " + dialog());
        answer("CUSTOM_DIALOG_OK_BUTTON");
        Activity shown = null;
        for (Intent intent = TestHost.waitForStartedActivity(); shown == null || TestHost.find(shown, "login_id") == null; ) {
            if (intent == null) throw new AssertionError("no sign-in screen after " + (shown == null ? main : shown));
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            TestHost.idle(500);
            View ok = TestHost.find(shown, "CUSTOM_PAGE_OK_BUTTON"); // the notices, read again
            if (ok != null && ok.isShown()) ok.performClick();
            if (TestHost.find(shown, "login_id") == null) intent = TestHost.waitForStartedActivity();
        }
        ((TextView) TestHost.find(shown, "login_id")).setText(id);
        ((TextView) TestHost.find(shown, "login_password")).setText(password);
        TestHost.find(shown, "button1").performClick();
        main = TestHost.launch(TestHost.waitForStartedActivity(), false);
        return main;
    }

    static String last(String path) throws Exception {
        List<String> got = TestHost.start().received(path);
        return got.isEmpty() ? "" : got.get(got.size() - 1);
    }
}
