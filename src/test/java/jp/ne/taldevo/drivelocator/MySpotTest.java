/*
 * Walks the My spot flow on one launched session using SpotSteps' shared helpers: the empty list,
 * registering a searched place, the name and phone checks, the server's duplicate refusal, and the
 * resulting list. Requests to the registration path are counted and inspected through TestHost,
 * which proves that invalid input sent nothing and valid input sent the place's coordinates.
 */
package jp.ne.taldevo.drivelocator;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static jp.ne.taldevo.drivelocator.SpotSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My spots: the list from the server, registering a searched place from its detail, the input and server checks. */
@RunWith(RobolectricTestRunner.class)
public class MySpotTest {
    /**
     * Registration path; its request log shows whether the input checks let a request through.
     */
    private static final String REG = "/app/prem/gw/myspot/reg/";

    @Test
    public void registeredSpotShowsInMySpotList() throws Exception {
        launch();
        tap("BTN_MAPD003_MENU_SEARCH");
        tap("BTN_MENU002_MYSPOT");
        // The test starts with no spots: the empty-list message appears first and is closed before
        // searching.
        assertTrue(dialog().toString(), dialog().contains("Myスポットが登録されていません。"));
        answer("CUSTOM_DIALOG_OK_BUTTON");
        ParkingTest.openDetail(main, "東京タワー");
        tap("BTN_POINT_DETAIL_FAVORITE");
        assertTrue(screen().toString(), screen().contains("Myスポット登録"));

        EditText name = TestHost.find(main, "EDIT_MAPD030_NAME");
        EditText phone = TestHost.find(main, "EDIT_MAPD030_PHONE");
        // An empty name is rejected with a dialog.
        name.setText("");
        tap("BTN_MAPD030_FAVORITE_ENTRY");
        assertTrue(dialog().toString(), dialog().contains("名称を全角40文字以内で入力してください。"));
        answer("CUSTOM_DIALOG_OK_BUTTON");
        name.setText("芝公園の塔");
        phone.setText("03-1234-ABCD");
        tap("BTN_MAPD030_FAVORITE_ENTRY");
        // Letters in the phone number are rejected too; only the start of that message is matched.
        assertTrue(dialog().toString(), dialog().toString().contains("電話番号は数字と"));
        answer("CUSTOM_DIALOG_OK_BUTTON");
        // Neither rejected attempt reached the server: there are no registration requests so far.
        assertEquals(0, TestHost.start().received(REG).size());

        phone.setText("03-1234-5678");
        tap("BTN_MAPD030_FAVORITE_ENTRY");
        // stored at the place's own coordinates (35.658581, 139.745433)
        assertTrue(last(REG), last(REG).contains("<point_name><![CDATA[芝公園の塔]]></point_name><lat>35.6585") && last(REG).contains("<lon>139.7454"));
        assertEquals("Myスポットに登録しました。", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().toString(), screen().contains("お気に入り")); // back on the point detail

        tap("BTN_POINT_DETAIL_FAVORITE"); // the same place again: the server refuses it
        tap("BTN_MAPD030_FAVORITE_ENTRY");
        assertTrue(dialog().toString(), dialog().contains("同じ地点がすでにMyスポットに登録されています。"));
        answer("CUSTOM_DIALOG_OK_BUTTON");

        // Three backs return to the screen holding the My spot button, which is opened again to
        // see the new entry.
        tap("BTN_HEADER_LEFT");
        tap("BTN_HEADER_LEFT");
        tap("BTN_HEADER_LEFT");
        tap("BTN_MENU002_MYSPOT");
        assertTrue(screen().toString(), screen().containsAll(java.util.List.of("Myスポットから選択", "編集", "芝公園の塔", "03-1234-5678")));
        tap("BTN_HEADER_RIGHT"); // 編集: the companion app, not installed here, so its store page
        // getNextStartedActivity takes the intent that the edit button started; its data must
        // point to the companion package's store page.
        assertEquals("market://details?id=jp.ne.taldevo.internavilinc", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
