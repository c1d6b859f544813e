package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: starting guidance asks the accounting again; an unpaid account is offered the navi option
 * (the purchase button opens its purchase screen). */
@RunWith(RobolectricTestRunner.class)
public class Job17NaviOptionGateTest {

    @Test
    public void unpaidGuidanceStartOffersTheNaviOption() throws Exception {
        Activity main = Job08RouteTest.launch();
        Job08RouteTest.searchRoute(main);
        assertEquals(1, TestHost.start().received("/app/prem/gw/app_purchases/statuscheck/").size());

        Job08RouteTest.tap(main, "ナビ開始");
        assertEquals(2, TestHost.start().received("/app/prem/gw/app_purchases/statuscheck/").size());
        Dialog offer = ShadowDialog.getLatestDialog();
        List<String> texts = TestHost.texts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("地図データがダウンロードされていません。ダウンロードにはオプションの購入が必要です。")
                && texts.contains("購入する") && texts.contains("案内開始"));

        offer.findViewById(main.getResources().getIdentifier("CUSTOM_DIALOG_CLOSE_BUTTON", "id", main.getPackageName())).performClick();
        Job08RouteTest.pass();
        assertTrue(Job08RouteTest.texts(main).toString(), Job08RouteTest.texts(main).contains("ナビゲーションオプション"));
    }
}
