package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import standin.api.ApiStandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the API stand-in server on 127.0.0.1 with the
 * setting that points the app at it, the permissions a user grants, free storage, motion sensors, a screen
 * brightness, playable sounds, no head unit attached until one is plugged in, and
 * SAX parsing as Android's (element names reach handlers as local names).
 */
public final class TestHost {
    private static ApiStandInServer server;
    private static standin.da.DaStandInService headUnit;

    private TestHost() {
    }

    public static synchronized ApiStandInServer start() throws Exception {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
        if (server == null) {
            server = ApiStandInServer.start(0, new File("stubs/data"));
            System.setProperty("drivelocator.api.origin", server.getOrigin());
        }
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        installPlayServices(app);
        // 8 GB of storage, 4 GB of it free
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        // the phone's storage is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // an accelerometer and a gyroscope, as a phone has
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE));
        }
        // a screen brightness, as every device has
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 102);
        // the sounds the app plays (guidance, alarms) last a second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // no head unit until one is plugged in (attachHeadUnit); once plugged in it stays
        if (headUnit == null || headUnit.getApplication() != app) {
            shadowOf(app).declareActionUnbindable("jp.co.belnonex.ten.intent.action.START_SERVICE");
        }
        return server;
    }

    /**
     * Google Play services and the Play Store, as a phone has them: system packages of the version the
     * play-services-basement library asks for, signed with the certificate that library accepts (it
     * ships it, first in its list of Google certificates).
     */
    private static void installPlayServices(Application app) throws Exception {
        java.lang.reflect.Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        certificates.setAccessible(true);
        bytes.setAccessible(true);
        byte[] google = (byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]);
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(google)};
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Starts the app from its launcher activity as the system would and follows each activity it
     * starts, acting as the user (see actAsUser), until no other is started; returns the last one:
     * MainActivity with the map screen, when all goes well. Each test JVM can do this once (the app
     * keeps its running state in statics), so surefire gives each test class its own JVM.
     */
    public static Activity launch(boolean log) throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), log);
    }

    /** As launch(log), from the given intent (another app's, say). */
    public static Activity launch(Intent intent, boolean log) throws Exception {
        return launch(intent, log, true);
    }

    /** As launch(log), up to the sign-in screen, which it returns before the user signs in. */
    public static Activity launchToSignIn(boolean log) throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), log, false);
    }

    /** The user signs in on the sign-in screen in front; then as launch(log), from the screen it starts. */
    public static Activity signIn(Activity login, boolean log) throws Exception {
        actAsUser(login, log);
        Intent next = waitForStartedActivity();
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(login);
        inst.callActivityOnStop(login);
        if (login.isFinishing()) inst.callActivityOnDestroy(login);
        return launch(next, log);
    }

    private static Activity launch(Intent intent, boolean log, boolean signIn) throws Exception {
        start();
        ActivityController<? extends Activity> shown = null;
        for (int step = 0; intent != null && step < 10; step++) {
            if (log) System.out.println("START: launching " + intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = shown;
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // the system's part: the screen that started another goes to the background, and ends if it finished
            if (previous != null) {
                previous.pause();
                shown.setup();
                previous.stop();
                if (previous.get().isFinishing()) previous.destroy();
            } else {
                shown.setup();
            }
            if (!signIn && find(shown.get(), "login_id") != null) break;
            actAsUser(shown.get(), log);
            intent = waitForStartedActivity();
        }
        return shown == null ? null : shown.get();
    }

    /**
     * Plugs in the head unit: the stand-in answers for both packages DAConnect binds to, and tells
     * the app that its USB cable is plugged in, as the unit does.
     */
    public static standin.da.DaStandInService attachHeadUnit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()).getUnbindableActions().clear();
        standin.da.DaStandInService unit = Robolectric.setupService(standin.da.DaStandInService.class);
        String action = "jp.co.belnonex.ten.intent.action.START_SERVICE";
        android.os.IBinder binder = unit.onBind(new Intent(action).putExtra("jp.co.belnonex.ten.intent.extra.UID", app.getApplicationInfo().uid));
        for (String pkg : new String[]{"jp.co.denso.ten.connecting.middleware.forHonda", "jp.co.belnonex.ten.connecting.middleware.forHonda"}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg),
                    new android.content.ComponentName(pkg, standin.da.DaStandInService.class.getName()), binder);
        }
        headUnit = unit;
        unit.setAttached(true);
        return unit;
    }

    /** Runs the main looper (and waits for the app's background work) until an activity is started, up to 15 s. */
    public static Intent waitForStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int wait = 0; wait < 300; wait++) {
            idle(200);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent.getComponent() == null ? null : intent;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Lets the given time pass on the main looper, then waits for the answers to the app's calls
     * on their way (see awaitCalls).
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        awaitCalls();
    }

    /** Polls made since the app's calls were last all answered. */
    private static int polls;

    /**
     * Until no call of the app is on its way (looking every 100 ms): a call to a stand-in is answered
     * and the answer handed to the app, whose main looper then runs it. Gives up once calls have
     * been on their way for 30 s in all, counted across waits, so a call that never ends fails the test's check.
     */
    static void awaitCalls() {
        for (; polls < 300; polls++) {
            boolean busy = calling();
            shadowOf(Looper.getMainLooper()).idle(); // runs the answers handed over; they may make calls
            if (!busy && !calling()) {
                polls = 0;
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (!calling()) polls = 0;
    }

    /** Whether a thread other than this one runs an AsyncTask, or the app's or a stand-in server's code. */
    private static boolean calling() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            boolean running = t.getKey().getState() == Thread.State.RUNNABLE || t.getKey().getState() == Thread.State.BLOCKED;
            for (StackTraceElement frame : t.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("android.os.AsyncTask") || c.endsWith("NetManager")
                        || running && (c.startsWith("jp.ne.taldevo.") || c.startsWith("okhttp3.") || c.startsWith("sun.net.www.") || c.startsWith("standin.api."))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The user's part: signs in on the sign-in screen with an account of the API stand-in's data file
     * (stubs/data/accounts.tsv), reads the notices and the usage notes to their OK buttons.
     */
    private static void actAsUser(Activity activity, boolean log) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView id = find(activity, "login_id");
        TextView password = find(activity, "login_password");
        View login = find(activity, "button1");
        View ok = find(activity, "CUSTOM_PAGE_OK_BUTTON");
        View agree = find(activity, "Button01");
        if (id != null && password != null && login != null) {
            if (log) System.out.println("START: signing in as demo01");
            id.setText("demo01");
            password.setText("drive2024");
            login.performClick();
        } else if (agree != null && find(activity, "inp_stup_002_chkbox01") != null) {
            if (log) System.out.println("START: usage notes read, OK");
            agree.performClick();
        } else if (ok != null && ok.isShown() && !(activity instanceof MainActivity)) { // the map's disaster notice is the test's to read
            if (log) System.out.println("START: notices read, OK");
            ok.performClick();
        }
    }

    /** The view of the given id name in the activity, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : (T) activity.findViewById(id);
    }

    /** The texts a user sees under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Android's parser hands element names to handlers as local names; the JDK's does so only when namespace aware. */
    public static class AndroidSaxParserFactory extends SAXParserFactory {
        private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

        public AndroidSaxParserFactory() {
            factory.setNamespaceAware(true);
        }

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            return factory.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            factory.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            return factory.getFeature(name);
        }
    }
}
