package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start (mvn -B -q -Pstart test; -Dstart.log=1 adds the app's log, -Dstart.headunit=1
 * plugs in the head-unit stand-in once the map shows): plays the host
 * and the user through TestHost.launch, from the launcher activity to the map screen, prints the
 * texts of the screen that shows and writes a PNG of it (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if ("1".equals(System.getProperty("start.log"))) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            jp.ne.taldevo.drivelocator.utility.zLog.SetouptSetting(true);
        }
        // -Dstart.link=URI: another app opens the link instead of the launcher (geo: or a map site's)
        String link = System.getProperty("start.link");
        Activity shown = link == null || !link.contains(":") ? TestHost.launch(true) : TestHost.launch(Job23LinkTest.resolved(link), true);
        if ("1".equals(System.getProperty("start.headunit"))) {
            // the head unit is plugged in while the map shows; the app binds it when it comes back to the front
            System.out.println("START: head unit attached");
            TestHost.attachHeadUnit();
            android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            inst.callActivityOnPause(shown);
            inst.callActivityOnResume(shown);
            android.content.Intent next = TestHost.waitForStartedActivity();
            if (next != null) {
                inst.callActivityOnPause(shown);
                inst.callActivityOnStop(shown);
                if (shown.isFinishing()) inst.callActivityOnDestroy(shown);
                if (shown.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    org.robolectric.RuntimeEnvironment.setQualifiers("+land");
                }
                shown = TestHost.launch(next, true);
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("START: screen of " + shown.getClass().getName() + ":");
        for (String text : TestHost.texts(root)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }
}
