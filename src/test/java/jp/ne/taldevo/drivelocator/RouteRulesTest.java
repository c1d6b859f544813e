/*
 * Checks three rules in one launch. First, a route calculation against a port with no listener
 * must show the communication error and write no `ROUTE.INF`. Second, starting navigation without
 * the paid option must bring up the purchase offer. Third, saving a route with an empty name must
 * show an error and stay on the save screen. After each dialog it dismisses the dialog and lets
 * time pass with `pass` before the next step.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import static jp.ne.taldevo.drivelocator.RouteTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The route's rules: a route calc the server can't answer, the paid navigation gate, the saved route's name. */
@RunWith(RobolectricTestRunner.class)
public class RouteRulesTest {

    @Test
    public void failedRouteCalcUnpaidNavigationAndEmptyRouteName() throws Exception {
        Activity main = TestHost.launch(false);
        String origin = System.getProperty("drivelocator.api.origin");
        // Binding to port 0 gets a free port. The try-with-resources closes the socket before the
        // tap, so nothing listens there and the connection fails.
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty("drivelocator.api.origin", "http://127.0.0.1:" + gone.getLocalPort());
        }
        tap(main, "目的地");
        // The origin is restored right after the failing tap, so the later route search reaches
        // the server again.
        System.setProperty("drivelocator.api.origin", origin);
        assertEquals("[サーバーとの通信でエラーが発生しました。しばらくしてから再度お試しください。, OK]", dialog().toString());
        // The failed calculation must leave no route file in the temp directory.
        assertFalse(new File(CommonLib.getTempDirPath(), "ROUTE.INF").exists());
        ShadowDialog.getLatestDialog().dismiss();
        pass();

        searchRoute(main);
        tap(main, "ナビ開始");
        List<String> offer = dialog();
        assertTrue(offer.toString(), offer.get(0).contains("オプションの購入が必要") && offer.contains("購入する"));
        ShadowDialog.getLatestDialog().dismiss();
        pass();

        tap(main, "編集");
        tap(main, "Myルートに保存");
        ((TextView) TestHost.find(main, "EDIT_RGDP033_NAME")).setText("");
        tap(main, "決定");
        assertEquals("[ルート名が長すぎます。短くして入力してください。, OK]", dialog().toString());
        assertTrue(texts(main).contains("ルートの保存"));
    }

    /**
     * Asserts that a dialog exists and is showing, then returns its texts in view order: the
     * message first, then the button labels.
     */
    private static List<String> dialog() {
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        return TestHost.texts(shown.getWindow().getDecorView());
    }
}
