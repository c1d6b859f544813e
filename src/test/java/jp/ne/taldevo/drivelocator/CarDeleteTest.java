/*
 * Walks the car settings into the edit list, deletes the other car, and checks the URL loaded into
 * the delete web page. Then, in the same run, it signs out, signs in as the rider account, and
 * adds another rider's car by id and password. The URL check shows the delete request is wrapped
 * in a redirect for the signed-in owner (P1000011), naming the target car (P1000012) and carrying
 * the web app key.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account rules: a master-ID member deletes a server-managed car on the my-garage page for that car;
 * a motorcycle member (rider01) adds another motorcycle member's car (車両を追加) with its id and password.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDeleteTest {

    @Test
    public void deletingTheOtherCarOpensItsDeletePageAndARiderAddsACar() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "btn_car_info_change").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "CAR_CONF_EDIT_BUTTON").performClick();
        TestHost.idle(1000);

        ListView cars = TestHost.find(main, "CAR_CONF_DELETE_LIST_VIEW");
        View row = cars.getChildAt(0);
        // Each row shows the car name, the car's nickname and a delete label.
        assertEquals("[サンプルミニバン, 家族号, 削除]", TestHost.texts(row).toString());
        TestHost.find(main, "OTHER_CAR_DELETE_BUTTON").performClick();
        TestHost.idle(1000);

        WebView page = TestHost.find(main, "CAR_DELETE_WEB_VIEW");
        String url = shadowOf(page).getLastLoadedUrl();
        InpLocalData data = InpLocalData.getInstance();
        assertTrue(url, url.startsWith(data.getWebAppUrl() + "/mygarage/redirect.php?INDICATOR=ENTRY_PAGE&product_own_id=P1000011&go="));
        // %3F, %26 and %3D are the encoded ?, & and =, so the delete request's own query stays
        // inside the go value, while sso belongs to the outer URL.
        assertTrue(url, url.contains("DelCarInfo.do%3Fproduct_own_id%3DP1000012%26smartp%3D1&sso=" + data.getWebAppKey()));

        // SpotSteps works on the activity in this static field, so the field must be set before
        // its tap helpers are used.
        SpotSteps.main = main;
        SpotSteps.tap("BTN_MENU_NOW_POSITION");
        Activity rider = SpotSteps.signOutAndSignInAs("rider01", "moto2468");
        SpotSteps.tap("BTN_MAPD001_MENU_SETTING");
        SpotSteps.tap("btn_car_info_change");
        ListView list = TestHost.find(rider, "hdr_list");
        // The add-car row sits just above a footer row, so it is at count − 2. With five rows, for
        // example, that is position 3.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 2); // 車両を追加, the last row above the footer
        SpotSteps.settle();
        ((TextView) TestHost.find(rider, "login_id")).setText("rider02");
        ((TextView) TestHost.find(rider, "login_password")).setText("moto1357");
        SpotSteps.tap("btn_result");
        assertEquals("追加車両登録完了", ShadowToast.getTextOfLatestToast());
        // The added rider's car must now appear on the screen.
        assertTrue(SpotSteps.screen().toString(), SpotSteps.screen().contains("サンプルツアラー"));
    }
}
