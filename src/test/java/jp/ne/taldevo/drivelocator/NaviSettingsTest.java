/*
 * Changes navigation and app settings through their toggles, with tap waiting 1000 ms after each
 * click. Each change is then checked in three places: the widget state, PreferenceModel's shared
 * manager and the InpLocalData singleton. Leaving and reopening the navi screen proves the choices
 * are read back and not only kept in the widgets. The order matters: Smart IC has to be on before
 * ETC is turned off to show the dependency.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Navi settings (INP_CONF-001), app settings (INP_CONF-015) and the navigation option (INP_CONF-016). */
@RunWith(RobolectricTestRunner.class)
public class NaviSettingsTest {
    private Activity main;

    private void tap(String id) {
        TestHost.find(main, id).performClick();
        TestHost.idle(1000);
    }

    private CompoundButton toggle(String id) {
        // Every id passed here names a toggle, so the result is used as a CompoundButton.
        return TestHost.find(main, id);
    }

    private String screen() {
        return TestHost.texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void naviSettingChangedOnTheScreenIsStoredAndReadBack() throws Exception {
        main = TestHost.launch(false);
        tap("BTN_MAPD001_MENU_SETTING");
        tap("btn_menu_right");
        tap("button_setting_navi");
        // Choosing condition 2 unchecks condition 1 and stores the ordinal of the FAST search type
        // as the integer preference.
        tap("BTN_CONF001_ROOT_SEARCH_CONDITIONS_2");
        assertTrue(screen(), screen().contains("有料道路を含め、所要時間が最も短いルートを探索します。"));
        assertFalse(toggle("BTN_CONF001_ROOT_SEARCH_CONDITIONS_1").isChecked());
        assertEquals(ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST.ordinal(),
                PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY));
        // Smart IC on, then ETC off: Smart IC follows, unchecked and disabled
        tap("BTN_CONF001_SMART_IC_TRAFFIC_SEARCH");
        assertTrue(InpLocalData.getInstance().isNaviSettingSmartIC());
        tap("BTN_CONF001_ETC_TRAFFIC_SEARCH");
        // The test fails if the Smart IC toggle is still either enabled or checked.
        assertFalse(toggle("BTN_CONF001_SMART_IC_TRAFFIC_SEARCH").isEnabled() || toggle("BTN_CONF001_SMART_IC_TRAFFIC_SEARCH").isChecked());

        tap("BTN_MENU_BACK");
        tap("button_setting_navi");
        assertTrue(toggle("BTN_CONF001_ROOT_SEARCH_CONDITIONS_2").isChecked());
        assertFalse(toggle("BTN_CONF001_ETC_TRAFFIC_SEARCH").isChecked());
        // load(main) must report success, and the getters below are checked after that reload.
        assertTrue(InpLocalData.getInstance().load(main));
        assertEquals(ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST, InpLocalData.getInstance().getNaviSettingRoute());
        assertFalse(InpLocalData.getInstance().isNaviSettingEtc() || InpLocalData.getInstance().isNaviSettingSmartIC());

        // app settings: notices off turns their sound, vibration and lamp off
        tap("BTN_MENU_BACK");
        tap("button_setting_app");
        // Turning notices off disables the ringtone and lamp toggles and stores both the validity
        // and ringtone flags as false.
        tap("TOGGLE_BUTTON_VALIDITY_OPT");
        assertFalse(toggle("TOGGLE_BUTTON_RINGTONE_CONF").isEnabled() || toggle("TOGGLE_BUTTON_NOTICE_LAMP_CONF").isEnabled());
        assertFalse(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY)
                || PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_RINGTONE));

        // the paid navigation option: billing is unavailable, nothing is bought
        tap("BUTTON_NAVI_OPT");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exact text list holds only the message and its OK button, with no purchase offer.
        assertEquals("[この端末ではアプリ内課金をご利用いただけません。, OK]", TestHost.texts(dialog.getWindow().getDecorView()).toString());
        dialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON).performClick();
        TestHost.idle(1000);
        // OK returns to the app settings screen.
        assertTrue(screen(), screen().contains("アプリ設定"));
    }
}
