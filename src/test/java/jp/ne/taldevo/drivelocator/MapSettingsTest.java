/*
 * Drives the settings screens by clicking views by id in the one Activity held in main, then
 * checks both the widgets and the values held by PreferenceModel's shared manager. Each of tap,
 * row and dialogOk waits with TestHost.idle(1000) after its click, so queued UI work runs before
 * the next assertion. dialog() returns only a dialog that is still showing, so dialogText and
 * dialogOk need one to be open. The single test has to run in order: settings are changed, read
 * back after leaving and re-entering, and finally reset by the user-support initialisation.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map settings (INP_CONF-003), icon display settings, brands (CONF_003/004/008) and initialise (user support, INP_CONF-002). */
@RunWith(RobolectricTestRunner.class)
public class MapSettingsTest {
    /**
     * Set by the test before any helper runs; every helper looks its views up in it.
     */
    private Activity main;

    private void tap(String id) {
        TestHost.find(main, id).performClick();
        TestHost.idle(1000);
    }

    private void row(int position) {
        // Clicks the row at position in the CUSTOM_LISTVIEW list through Robolectric's ListView
        // shadow, which fires the list's item-click listener.
        shadowOf((ListView) TestHost.find(main, "CUSTOM_LISTVIEW")).performItemClick(position);
        TestHost.idle(1000);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was created or the latest one has been dismissed, which lets
        // assertNull(dialog()) prove that a tap opened nothing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private String dialogText() {
        // Throws a NullPointerException when no dialog is showing, so it is only called right
        // after an action that opens one.
        return TestHost.texts(dialog().getWindow().getDecorView()).toString();
    }

    private void dialogOk() {
        dialog().findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON).performClick();
        TestHost.idle(1000);
    }

    private boolean checked(String id) {
        return ((CompoundButton) TestHost.find(main, id)).isChecked();
    }

    private static PreferenceModel pref() {
        return PreferenceModel.sharedManager();
    }

    @Test
    public void mapSettingsAndBrandsAreStoredReadBackAndInitialised() throws Exception {
        main = TestHost.launch(false);
        // The path is menu, then its right-hand page, then map settings; rotation starts checked.
        tap("BTN_MAPD001_MENU_SETTING");
        tap("btn_menu_right");
        tap("button_setting_map");
        assertTrue(checked("BTN_MAP_ROTATION"));
        tap("BTN_MAP_ROTATION");
        tap("BTN_ICON_SIZE_3");
        // The stored icon size is one less than the button number here: size 3 reads back as 2,
        // and after the reset size 1 is stored as 1.
        assertFalse(pref().readBoolData(PreferenceModel.PRE_ROTATE_MAP_KEY));
        assertEquals(2, pref().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY));
        // The size buttons form one group, so choosing 3 unchecks 2.
        assertFalse(checked("BTN_ICON_SIZE_2"));
        // the VICS regulation display is a paid option: unpaid, it stays off
        tap("BTN_VICS_REGULATION_INFO");
        assertFalse(checked("BTN_VICS_REGULATION_INFO"));
        assertTrue(dialogText(), dialogText().contains("購入する"));
        // The second dialog button declines the offer; PaidFeaturesTest shows that OK leads on to
        // the purchase screen instead.
        dialog().findViewById(R.id.CUSTOM_DIALOG_BUTTON).performClick();
        TestHost.idle(1000);

        // icon details: the notice shows until "don't show again" is ticked
        tap("CUSTOM_LISTVIEW_BUTTON_2");
        assertTrue(dialogText(), dialogText().contains("アイコン詳細表示について"));
        // Only ticking the box before OK stores IS_SHOW_ICONDETAIL_DESCRIPTION as true, and that
        // flag later keeps the notice from opening.
        dialog().findViewById(R.id.CUSTOM_DIALOG_CHECK_BOX).performClick();
        dialogOk();
        assertTrue(pref().readBoolData(PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION));
        row(0);
        tap("BTN_CONF004_BRAND");
        // brands: leaving with none chosen is refused
        row(0);
        tap("BTN_HEADER_LEFT");
        assertEquals("[1つ以上選択してください。, OK]", dialogText());
        dialogOk();
        row(1);
        // Choosing row 1 stores the chosen brand codes as one colon-joined string, and the
        // assertion fixes the exact value.
        assertEquals("0400000000:0400300000:040035003k", pref().readStringData(PreferenceModel.PRE_DC_GS_SS_GNRCD_KEY));
        tap("BTN_HEADER_LEFT");
        // Three backs return to map settings, whose widgets are then compared with what was
        // stored.
        tap("BTN_HEADER_LEFT");
        tap("BTN_HEADER_LEFT");
        assertFalse(checked("BTN_MAP_ROTATION"));
        assertTrue(checked("BTN_ICON_SIZE_3"));
        tap("CUSTOM_LISTVIEW_BUTTON_2");
        // With the notice switched off, tapping icon details opens no dialog.
        assertNull(dialog());

        // initialise: システム初期化 in user support ends the use, resets and signs out
        tap("BTN_MENU_NOW_POSITION");
        tap("BTN_MAPD001_MENU_SETTING");
        tap("btn_menu_right");
        tap("button_setting_usersupport");
        tap("USER_SUPPORT_BUTTON_FACTORY_INIT");
        assertTrue(dialogText(), dialogText().contains("アプリの設定と保存データをすべて初期化しますか？"));
        dialogOk();
        // The boolean result of await is ignored, so the next assertion still fails if the toast
        // never appeared.
        SearchTest.await(() -> "初期化しました。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("初期化しました。", ShadowToast.getTextOfLatestToast());
        // The reset reports the end of use: the usestartend request carries use_status=0.
        assertTrue(TestHost.start().received("/app/prem/gw/app_purchases/usestartend/").toString().contains("use_status=0"));
        // Each value is back at its default: rotation on, icon size 1, brand codes from the
        // DC_GS_SS_GNRCD string resource, and the icon-detail notice shown again. The
        // route-search-continue key is still present afterwards.
        assertTrue(pref().readBoolData(PreferenceModel.PRE_ROTATE_MAP_KEY));
        assertEquals(1, pref().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY));
        assertEquals(main.getString(R.string.DC_GS_SS_GNRCD), pref().readStringData(PreferenceModel.PRE_DC_GS_SS_GNRCD_KEY));
        assertFalse(pref().readBoolData(PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION));
        assertTrue(pref().containPref(PreferenceModel.PRE_ROUTE_SEARCH_CONTIUNE_KEY));
        Intent next = TestHost.waitForStartedActivity(); // then back to the start, to sign in
        // waitForStartedActivity may return null; the comparison then fails with null as the
        // actual value instead of a NullPointerException.
        assertEquals(SplashActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
