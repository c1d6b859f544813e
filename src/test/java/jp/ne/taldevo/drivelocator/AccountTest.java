/*
 * Drives the car settings in the emulated app. It opens car switching, checks the current car and
 * the listed car, picks the other car and confirms the dialog. It then waits for the new activity
 * and for the shared InpLocalData singleton to reload. Last, it checks the new product-owner id,
 * car name, navi id, remote-list flag and home latitude. Timing rests on TestHost.idle and a
 * polling loop.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account and vehicles — switching to the account's other car in the car settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void switchingToTheOtherCarLoadsItsNaviCarAndHome() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD001_MENU_SETTING").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "btn_car_info_change").performClick();
        TestHost.idle(1000);

        assertEquals("サンプルセダン", ((TextView) TestHost.find(main, "textViewCarName")).getText().toString());
        ListView cars = TestHost.find(main, "hdr_list");
        // The list shows only the car that is not current, so row 0 is the minivan.
        assertEquals("サンプルミニバン", cars.getAdapter().getItem(0));
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        TestHost.idle(500);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(ask.getWindow().getDecorView()).contains("選択した車両に切り替えますか？"));
        ask.findViewById(main.getResources().getIdentifier("CUSTOM_DIALOG_OK_BUTTON", "id", main.getPackageName())).performClick();

        // The switch starts a new activity, and that activity's key_carchange extra must be
        // carchange_master.
        Intent restart = TestHost.waitForStartedActivity();
        assertEquals("carchange_master", restart.getStringExtra("key_carchange"));
        InpLocalData data = InpLocalData.getInstance();
        assertEquals("P1000012", data.getProductOwnId());
        // The reloads after the switch do not finish at once. The loop polls up to 50 rounds, each
        // a 100 ms sleep plus a 100 ms idle, until the first car is the minivan. If that never
        // happens, the asserts below fail.
        for (int i = 0; i < 50 && (data.getCarInfoList() == null || !"サンプルミニバン".equals(data.getCarInfoList().get(0).getCarName())); i++) {
            Thread.sleep(100);
            TestHost.idle(100);
        }
        // the chain of the switch: the new car's navi (no remote control), its car info, the account's home (Tokyo datum)
        assertEquals("サンプルミニバン", data.getCarInfoList().get(0).getCarName());
        assertEquals(7002, data.getCarnaviList().get(0).getNaviId().intValue());
        assertFalse(data.isRemoteList());
        // The tolerance of 0.0005 degrees is about 0.0005 × 111 km, or roughly 55 m, of latitude.
        assertEquals(35.6780, Double.parseDouble(data.getUserHome().getHomeLatitude()), 0.0005);
    }
}
