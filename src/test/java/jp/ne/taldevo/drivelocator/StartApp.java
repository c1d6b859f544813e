package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: plays the host. It launches the launcher activity the way the system would,
 * follows each activity the app starts, prints the texts of the screen that shows and writes a PNG
 * of it (target/start-screen.png). Run with: mvn -B -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        for (int step = 0; intent != null && step < 10; step++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: stopped: " + name + " is not in the build yet");
                break;
            }
            System.out.println("START: launching " + name);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            actAsUser(shown);
            for (int wait = 0; wait < 300 && intent == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) Thread.sleep(50);
            }
            if (intent != null && intent.getComponent() == null) intent = null;
            if (intent == null && System.getProperty("start.log") != null) {
                System.out.println("START: permission asked " + (shadowOf(shown).getLastRequestedPermission() == null ? "none" : java.util.Arrays.toString(shadowOf(shown).getLastRequestedPermission().requestedPermissions)));
                java.lang.reflect.Field f = standin.api.ApiStandInServer.class.getDeclaredField("received"); f.setAccessible(true);
                System.out.println("START: API calls " + ((java.util.Map<?, ?>) f.get(TestHost.start())).keySet());
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) { System.out.println("START: dialog:"); printTexts(d.getWindow().getDecorView()); }
            }
        }
        if (shown == null) return;
        View root = shown.getWindow().getDecorView();
        System.out.println("START: screen of " + shown.getClass().getName() + ":");
        printTexts(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }

    /**
     * The user's part: signs in on the sign-in screen with an account of the API stand-in's data file
     * (stubs/data/accounts.tsv) and reads the notices to their OK button.
     */
    private static void actAsUser(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView id = find(activity, "login_id");
        TextView password = find(activity, "login_password");
        View login = find(activity, "button1");
        View ok = find(activity, "CUSTOM_PAGE_OK_BUTTON");
        if (id != null && password != null && login != null) {
            System.out.println("START: signing in as demo01");
            id.setText("demo01");
            password.setText("drive2024");
            login.performClick();
        } else if (ok != null && ok.isShown()) {
            System.out.println("START: notices read, OK");
            ok.performClick();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : (T) activity.findViewById(id);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
