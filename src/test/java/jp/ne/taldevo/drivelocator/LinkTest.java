package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another app opens a geo: link; the system hands it to the app, and after sign-in the place's screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void geoLinkFromAnotherAppOpensThePlaceAfterSignIn() throws Exception {
        Activity shown = TestHost.launch(resolved("geo:35.452725,139.642813?q=横浜赤レンガ倉庫"), false);
        TestHost.idle(1500);
        assertEquals(MainActivity.class, shown.getClass());
        List<String> texts = TestHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("横浜赤レンガ倉庫") && texts.contains("ここへ行く"));
    }

    /** Another app's link as the system hands it over: to the activity whose filter takes it, or to none. */
    static Intent resolved(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        return to == null ? null : view.setClassName(to.activityInfo.packageName, to.activityInfo.name);
    }
}
