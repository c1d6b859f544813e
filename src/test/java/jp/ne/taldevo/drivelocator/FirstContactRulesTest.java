/*
 * Drives FirstContactModel directly, with no screen, against an HTTP server on the loopback
 * address that can answer only version.json. Each test first stores a last-download time, then
 * check() registers a listener, starts the model and polls until it settles, returning the last
 * state, success flag and hint reported. serve() must run before check() because it points
 * ApiOrigin's system property at the server's port. Every test must call serve(), since
 * stopServer() stops the server without a null check.
 */
package jp.ne.taldevo.drivelocator;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.framework.connect.ApiOrigin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * First contact's error paths, as the map screen's delegate is told them (state, success,
 * hint), against a map data server that answers only what each test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstContactRulesTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A copy-on-write list lets the test thread read it while the listener appends from whatever
     * thread the model reports on.
     */
    private final List<String> notified = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startLikeTheApp() throws Exception {
        AppModel.sharedManager().InitWithContext(RuntimeEnvironment.getApplication());
        // Class.forName initialises MainActivity, running its static initialisers before the model
        // is used.
        Class.forName(MainActivity.class.getName()); // loads the engine
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void refusedVersionCheckIsToleratedOnlyWithMapDataOfTheLast30Days() throws Exception {
        serve(null);
        // One day past the 30-day window, so the 404 on version.json fails the check with hint 0.
        lastDownloaded(System.currentTimeMillis() - 31 * DAY);
        assertEquals("FC_MAP_CHECK_VERSION false 0", check());
        // With a fresh download, the same 404 is tolerated and the model reaches FC_VALID.
        lastDownloaded(System.currentTimeMillis());
        assertEquals("FC_VALID true 0", check());
    }

    @Test
    public void missingVpParamsAreReportedWithTheirOwnHint() throws Exception {
        // The vp_param URL points at host x rather than this server, so the VP parameters cannot
        // be fetched from here.
        serve("{\"service_description\":\"M1\",\"vicslink_version\":\"V1\",\"vpparam_url_android\":\"http://x/vp.json\"}");
        // Zero dates the last download to the epoch, far outside the 30-day window.
        lastDownloaded(0);
        assertEquals("FC_MAP_CHECK_VERSION false " + FirstContactModel.FirstContactHintExceptionVpParam, check());
    }

    /** Answers version.json with the given text (404 when null) and everything else with 404. */
    private void serve(String versionJson) throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // A body is sent only when one was given and the path ends in /version.json; every
            // other request gets 404.
            byte[] body = versionJson == null || !ex.getRequestURI().getPath().endsWith("/version.json")
                    ? null : versionJson.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The real port is read back after start, because port 0 was chosen by the system.
        System.setProperty(ApiOrigin.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void lastDownloaded(long millis) {
        PreferenceModel.sharedManager().writeLongData(millis, PreferenceModel.INITIAL_DATA_LAST_DOWNLOADED_KEY);
    }

    /** Starts the check the map screen starts and returns what its delegate is told last. */
    private String check() throws Exception {
        notified.clear();
        FirstContactModel model = FirstContactModel.getInstance();
        model.setListner((state, ok, hint, data) -> notified.add(state + " " + ok + " " + hint));
        model.initStart();
        // Gives up after 100 rounds of about 100 ms of sleep plus 100 ms of looper time. It stops
        // early once two notices have come and the model has left its waiting state. If nothing
        // was ever notified, the get below throws IndexOutOfBoundsException.
        for (int i = 0; i < 100 && (notified.size() < 2 || model.isWaitingState()); i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
        return notified.get(notified.size() - 1);
    }
}
