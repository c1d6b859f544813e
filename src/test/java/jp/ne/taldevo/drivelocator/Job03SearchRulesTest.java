package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.ne.taldevo.drivelocator.model.MapModel;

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
        Activity main = Job03SearchTest.launch();
        MapModel.getInstance().moveMapWithLonPoint(139.767125f, 35.681236f);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Job03SearchTest.search(main, "東京駅");
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE1 " + dialog() + TestHost.start().received("/app/prem/gw/geocoding/"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(cm).setActiveNetworkInfo(ni);
        Job03SearchTest.search(main, "存在しない地点");
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE2 " + dialog() + TestHost.texts(main.getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup cats = TestHost.find(main, "LAYOUT_SPOT_CATEGORY");
        System.out.println("PROBE3 " + cats.getChildCount());
        cats.getChildAt(0).performClick();
        Job03SearchTest.await(() -> false);
        System.out.println("PROBE4 " + TestHost.texts(main.getWindow().getDecorView()) + TestHost.start().received("/app/prem/gw/geocoding/"));
    }
}
