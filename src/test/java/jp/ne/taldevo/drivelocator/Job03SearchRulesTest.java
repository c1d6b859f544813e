package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Job03SearchRulesTest {

    static String dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "none" : d.isShowing() + " " + TestHost.texts(d.getWindow().getDecorView());
    }

    @Test
    public void probe() throws Exception {
        Activity main = TestHost.launch(false);
        Job03SearchTest.search(main, "存在しない地点");
        Job03SearchTest.await(() -> false);
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup cats = TestHost.find(main, "LAYOUT_SPOT_CATEGORY");
        cats.getChildAt(0).performClick();
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE4 " + dialog() + TestHost.texts(main.getWindow().getDecorView()) + TestHost.start().received("/app/prem/gw/geocoding/"));
        ShadowDialog.getLatestDialog().dismiss();
        cats.getChildAt(3).performClick();
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE5 " + TestHost.texts(main.getWindow().getDecorView()));
        ListView genres = TestHost.find(main, "GENRE_LIST_VIEW");
        shadowOf(genres).performItemClick(0);
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE6 " + TestHost.texts(main.getWindow().getDecorView()));
        shadowOf(genres).performItemClick(1);
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE7 " + dialog() + TestHost.texts(main.getWindow().getDecorView()) + TestHost.start().received("/app/prem/gw/geocoding/"));
    }
}
