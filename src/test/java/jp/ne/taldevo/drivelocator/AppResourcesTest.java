package jp.ne.taldevo.drivelocator;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void appManifestAndResourcesReachRobolectric() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("jp.ne.taldevo.drivelocator", context.getPackageName());
        assertEquals(81, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
    }
}
