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
 * plugs in the head-unit stand-in at the sign-in screen, unplugs it, signs in and plugs it in again once
 * the map shows): plays the host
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
        Activity shown;
        // -Dstart.link=URI: another app opens the link instead of the launcher (geo: or a map site's)
        String link = System.getProperty("start.link");
        if ("1".equals(System.getProperty("start.headunit"))) {
            android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            // the head unit is plugged in while the sign-in screen shows: the app asks, on the phone
            // and on the unit, to sign in first
            Activity login = TestHost.launchToSignIn(true);
            System.out.println("START: head unit plugged in");
            standin.da.DaStandInService unit = TestHost.attachHeadUnit();
            android.content.Intent next = TestHost.waitForStartedActivity();
            inst.callActivityOnPause(login);
            Activity msg = org.robolectric.Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            inst.callActivityOnStop(login);
            for (int i = 0; i < 30 && unit.getLastImage() == null; i++) {
                TestHost.idle(200);
                Thread.sleep(50);
            }
            System.out.println("START: screen of " + msg.getClass().getName() + ":");
            for (String text : TestHost.texts(msg.getWindow().getDecorView())) System.out.println("  " + text);
            if (unit.getLastImage() != null) {
                System.out.println("START: the head unit shows the app's screen, " + unit.getLastImage().getWidth() + "x" + unit.getLastImage().getHeight());
            }
            // unplugged: back to the sign-in screen; the user signs in
            System.out.println("START: head unit unplugged");
            unit.setAttached(false);
            TestHost.idle(1500);
            inst.callActivityOnPause(msg);
            inst.callActivityOnStop(msg);
            if (msg.isFinishing()) inst.callActivityOnDestroy(msg);
            inst.callActivityOnRestart(login);
            inst.callActivityOnStart(login);
            inst.callActivityOnResume(login);
            shown = TestHost.signIn(login, true);
            // plugged in again while the map shows: the app connects and returns to the map in drive mode
            System.out.println("START: head unit plugged in");
            unit.setAttached(true);
            next = TestHost.waitForStartedActivity();
            if (next != null) {
                inst.callActivityOnPause(shown);
                inst.callActivityOnStop(shown);
                if (shown.isFinishing()) inst.callActivityOnDestroy(shown);
                if (shown.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    org.robolectric.RuntimeEnvironment.setQualifiers("+land");
                }
                shown = TestHost.launch(next, true);
            }
        } else {
            shown = link == null || !link.contains(":") ? TestHost.launch(true) : TestHost.launch(LinkTest.resolved(link), true);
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
