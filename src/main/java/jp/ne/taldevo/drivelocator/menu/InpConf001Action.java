/*
 * Runs the navigation settings screen. When the screen becomes active, it loads stored values from
 * the InpLocalData singleton into the toggle buttons, the route-search button group, the car-model
 * button group and the guide-volume seek bar. Click and dialog handlers write the user's changes
 * back to that singleton. Dependent toggles are linked: turning the rain alarm or ETC toggle off
 * disables and clears their sub-toggles and the sub-toggles' stored flags. Switching floating car
 * data off goes through a confirmation dialog, whose callbacks decide the stored value. Pending
 * settings are flushed to storage when the screen goes inactive or is destroyed, on back-key
 * release, and on the header-left, now-position and back buttons.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

import org.json.JSONObject;

/**
 * Settings action that is Parcelable through AbstractAction, so the platform can rebuild it with
 * CREATOR and the Parcel constructor.
 */
public class InpConf001Action extends AbstractAction {

    private static final String TAG = "InpConf001Action";

    /**
     * Restores state through AbstractAction's Parcel constructor; CREATOR calls this when
     * recreating the action.
     */
    protected InpConf001Action(Parcel in) {
        super(in);
    }

    public InpConf001Action() {
        super();
    }

    /**
     * Parcelable factory that rebuilds this action from a Parcel and allocates typed arrays for
     * it.
     */
    public static final Parcelable.Creator<InpConf001Action> CREATOR = new Parcelable.Creator<InpConf001Action>() {

        @Override
        public InpConf001Action createFromParcel(Parcel source) {
            return new InpConf001Action(source);
        }

        @Override
        public InpConf001Action[] newArray(int size) {
            return new InpConf001Action[size];
        }
    };

    /**
     * Returns 0, meaning no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onStart() {
        zLog.d(TAG, this.getClass().getName() + ":" + "onStart()");

        // Caches the hosting activity in the field that onDestroy and Active(false) pass to flush,
        // so those calls depend on onStart having run first.
        activity = (MainActivity) getController().getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The mIsShowDialog flag pairs these calls: the progress dialog is opened once, and
        // closeDialog is called only because showProgressDialog set the flag.
        showProgressDialog();
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {

        // Writes the pending settings held in the InpLocalData singleton to storage.
        InpLocalData.getInstance().flush(activity);
    }

    @Override
    public void Active(boolean bActive) {

        zLog.d("InpConf001Action#Active() Start bActive[" + bActive + "]");

        // 実行
        super.Active(bActive);

        // Activation copies stored settings into the views; deactivation flushes the stored
        // settings instead.
        if (bActive) {

            // ヘッダー
            ((TextView) ((MainActivity) getController().getActivity()).findViewById(R.id.inp_header1_text)).setText(R.string.navi_setting_title);

            // 初期値設定
            //トグルボタン
            setDefaultValueTb(R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH);
            setDefaultValueTb(R.id.BTN_CONF001_ETC_TRAFFIC_SEARCH);
            setDefaultValueTb(R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH);
            setDefaultValueTb(R.id.BTN_CONF001_RAIN_ALARM);
            setDefaultValueTb(R.id.BTN_CONF001_RAIN_ALARM_SOUND);
            setDefaultValueTb(R.id.BTN_CONF001_RAIN_ALARM_VIBRATION);
            // Selects the button for the stored route type; if that button is already checked, the
            // same type is saved again.
            setDefautValueRouteSearchCondTb();
            // Selects the stored car model, and disables the model buttons for motorcycle members.
            setDefautValueCarModelTb();

            // Loads the stored volume into the seek bar and attaches its listener.
            setDefaultValueGuideVol();
        } else {

            // 非アクティブ時に設定値を書き込み
            InpLocalData.getInstance().flush(activity);
        }

        zLog.d("InpConf001Action#Active() End");
    }

    // 画面用に使用するアクティビティ
    private MainActivity activity;

    /**
     * ビュー要素にクリックされたときの処理
     */
    @Override
    public void onViewClick(View view) {

        // This local shadows the cached field and is read fresh from the controller on every
        // click.
        final MainActivity activity = (MainActivity) getController().getActivity();
        final Resources res = activity.getResources();

        // A ToggleButton flips its own checked state before the click listener runs, so each
        // branch below reads the new state.
        switch (view.getId()) {

            // 車モデルボタン
            case R.id.BTN_CONF001_CAR_MODEL_1:
            case R.id.BTN_CONF001_CAR_MODEL_2:
            case R.id.BTN_CONF001_CAR_MODEL_3:
            case R.id.BTN_CONF001_CAR_MODEL_4:
            case R.id.BTN_CONF001_CAR_MODEL_5:
                // Makes the tapped car-model button the single checked one; only buttons 1 and 2
                // are inspected there, so ids 3 to 5 uncheck both and save nothing.
                setCarModelButton(view.getId());
                break;
            // 雨雲エリアアラーム
            case R.id.BTN_CONF001_RAIN_ALARM:
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM);
                if (tb != null) {
                    ToggleButton tbSound = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_SOUND);
                    ToggleButton tbVibration = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_VIBRATION);
                    // On, the sound and vibration toggles are re-enabled with their checked state
                    // unchanged; off, they are disabled and unchecked, and both of their stored
                    // flags are cleared.
                    if (tb.isChecked()) {
                        InpLocalData.getInstance().setNaviSettingKappa(true);
                        settingToggleButton(tbSound, true);
                        settingToggleButton(tbVibration, true);
                    }
                    else {
                        InpLocalData.getInstance().setNaviSettingKappa(false);
                        settingToggleButton(tbSound, false);
                        settingToggleButton(tbVibration, false);
                        InpLocalData.getInstance().setNaviSettingKappaAlarm(false);
                        InpLocalData.getInstance().setNaviSettingKappaVibration(false);
                    }
                }
                break;
            }
            case R.id.BTN_CONF001_RAIN_ALARM_SOUND:
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_SOUND);
                if (tb != null) {
                    // Stores the new state directly; a disabled view receives no clicks, so this
                    // runs only while the rain alarm toggle is enabled.
                    if (tb.isChecked()) {
                        InpLocalData.getInstance().setNaviSettingKappaAlarm(true);
                    }
                    else {
                        InpLocalData.getInstance().setNaviSettingKappaAlarm(false);
                    }
                }
                break;
            }
            case R.id.BTN_CONF001_RAIN_ALARM_VIBRATION:
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_VIBRATION);
                if (tb != null) {
                    if (tb.isChecked()) {
                        InpLocalData.getInstance().setNaviSettingKappaVibration(true);
                    }
                    else {
                        InpLocalData.getInstance().setNaviSettingKappaVibration(false);
                    }
                }
                break;
            }
            // ＥＴＣ
            case R.id.BTN_CONF001_ETC_TRAFFIC_SEARCH:
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ETC_TRAFFIC_SEARCH);
                if (tb != null) {
                    ToggleButton tbSmartIc = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH);
                    // Smart IC follows ETC: on re-enables it, while off disables and unchecks it
                    // and clears its stored flag.
                    if (tb.isChecked()) {
                        InpLocalData.getInstance().setNaviSettingEtc(true);
                        settingToggleButton(tbSmartIc, true);
                    }
                    else {
                        InpLocalData.getInstance().setNaviSettingEtc(false);
                        settingToggleButton(tbSmartIc, false);
                        InpLocalData.getInstance().setNaviSettingSmartIC(false); //※スマート
                    }
                }

                break;
            }
            case R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH: //※スマート
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH);
                if (tb != null) {
                    if (tb.isChecked()) {
                        InpLocalData.getInstance().setNaviSettingSmartIC(true);
                    }
                    else {
                        InpLocalData.getInstance().setNaviSettingSmartIC(false);
                    }
                }

                break;
            }
            case R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH:
            {
                ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH);
                // Switching on is stored at once; switching off only shows a confirmation dialog
                // and leaves the stored flag true until one of the dialog handlers for code
                // CONF-001-floating runs.
                if ( tb.isChecked() ) {
                    InpLocalData.getInstance().setNaviSettingFcd(true);
                    // The probe is started only while route guidance is running and the probe is
                    // not already started.
                    if (RouteGuideModel.sharedManager().isGuide() && !TaldevoProbeProxy.getInstance().isStarted() && activity != null) {
                        TaldevoProbeProxy.getInstance().start(activity.getApplicationContext());
                    }
                    // Marks congestion lines and regulation icons for refresh after the data
                    // source setting changes.
                    InpLocalData.getInstance().setIsNeedUpdateCongestionLine(true);
                    InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(true);
                } else {

                    final Bundle bundle = new Bundle();
                    bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_custom_cancel_ok);
                    // onCustomDialogOkClick and onCustomDialogButtonClick match this window code
                    // to finish or cancel the switch-off.
                    bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-001-floating");
                    bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", "オフにするとフローティングカーデータをアップロードしません。その場合、ルート計算時に渋滞情報を加味しません。");
                    getController().showDialog(bundle);
                }
                break;
            }
                // ルート探索条件
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_1:
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_2:
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_3:
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_4:
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_5:
            case R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_6:
                // Exclusive selection across the six route buttons; see
                // setRootSearchConditionsButton.
                setRootSearchConditionsButton(view.getId());
                break;

            case R.id.BTN_HEADER_LEFT:
            case R.id.BTN_MENU_NOW_POSITION:
                // Flushes before the base class handles the navigation, so edits are stored before
                // the screen is left.
                InpLocalData.getInstance().flush(activity.getApplicationContext());
                super.onViewClick(view);
                break;
            case R.id.BTN_MENU_BACK:
                InpLocalData.getInstance().flush(activity.getApplicationContext());
                // Flushes, then returns to the previous screen without calling the base handler.
                previous();
                break;

            default:
                super.onViewClick(view);
                break;
        }
    }

    /**
     * ルート検索条件ボタン設定
     * @param mode
     */
    private void setRootSearchConditionsButton(int mode) {

        // Treats the six buttons as a radio group: the tapped one ends up checked and all others
        // unchecked. Because the tap has already toggled it, an unchecked target was checked
        // before; it is re-checked and nothing is saved. A checked target is a new choice and is
        // saved. Example: with button 1 selected, tapping button 3 unchecks 1, sets FAST_FREE,
        // shows route3_info_text and saves.
        final MainActivity activity = (MainActivity) this.getController().getActivity();

        // 保存を実施するか判断
        boolean bSave = false;
        // Only a default; a save happens only when a branch below sets bSave together with its own
        // type.
        ENE_RouteSearchType routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
        TextView conf001_info = (TextView) activity.findViewById(R.id.conf001_textView2);

        ToggleButton smartButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_1);
        if (mode == smartButton.getId()) {
            if (!smartButton.isChecked()) {
                smartButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
                bSave = true;
            }
            // The info text follows the targeted button even when nothing is saved.
            conf001_info.setText(R.string.route1_info_text);
        } else {
            if (smartButton.isChecked()) {
                smartButton.setChecked(false);
            }
        }

        ToggleButton fastTimeButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_2);
        if (mode == fastTimeButton.getId()) {
            if (!fastTimeButton.isChecked()) {
                fastTimeButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
                bSave = true;
            }
            conf001_info.setText(R.string.route2_info_text);
        } else {
            if (fastTimeButton.isChecked()) {
                fastTimeButton.setChecked(false);
            }
        }

        ToggleButton fastButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_3);
        if (mode == fastButton.getId()) {
            if (!fastButton.isChecked()) {
                fastButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
                bSave = true;
            }
            conf001_info.setText(R.string.route3_info_text);
        } else {
            if (fastButton.isChecked()) {
                fastButton.setChecked(false);
            }
        }

        ToggleButton etcButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_4);
        if (mode == etcButton.getId()) {
            if (!etcButton.isChecked()) {
                etcButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
                bSave = true;
            }
            conf001_info.setText(R.string.route4_info_text);
        } else {
            if (etcButton.isChecked()) {
                etcButton.setChecked(false);
            }
        }

        ToggleButton ecoButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_5);
        if (mode == ecoButton.getId()) {
            if (!ecoButton.isChecked()) {
                ecoButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
                bSave = true;
            }
            conf001_info.setText(R.string.route5_info_text);
        } else {
            if (ecoButton.isChecked()) {
                ecoButton.setChecked(false);
            }
        }

        ToggleButton optimalButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_6);
        if (mode == optimalButton.getId()) {
            if (!optimalButton.isChecked()) {
                optimalButton.setChecked(true);
            } else {
                routeSearchType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
                bSave = true;
            }
            conf001_info.setText(R.string.route6_info_text);
        } else {
            if (optimalButton.isChecked()) {
                optimalButton.setChecked(false);
            }
        }

        // Stored in InpLocalData and also as the enum ordinal in preferences, so reordering
        // ENE_RouteSearchType changes what the stored numbers map to.
        if (bSave) {

            // ナビ設定保存
            InpLocalData.getInstance().setNaviSettingRoute( routeSearchType );

            // プリファレンスにも保存
            PreferenceModel.sharedManager().writeIntegerData(routeSearchType.ordinal(), PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);
        }
    }

    /**
     * 車モデルボタン設定
     */
    private void setCarModelButton(int mode) {

        // Same radio-group rule as the route buttons, applied to buttons 1 and 2: a checked target
        // is saved as model 1 or 2, and an unchecked one is re-checked without saving.
        final MainActivity activity = (MainActivity) this.getController().getActivity();

        boolean bSave = false;
        // Stays 1 when button 1 is the checked target; the button 2 branch replaces it with 2.
        int carModel = 1;

        // １
        ToggleButton carModelButton1 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_CAR_MODEL_1);
        if (mode == carModelButton1.getId()) {
            if (carModelButton1.isChecked()) {
                bSave = true;
            } else {
                carModelButton1.setChecked(true);
            }
        } else {
            if (carModelButton1.isChecked()) {
                carModelButton1.setChecked(false);
            }
        }

        // ２
        ToggleButton carModelButton2 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_CAR_MODEL_2);
        if (mode == carModelButton2.getId()) {
            if (carModelButton2.isChecked()) {
                carModel = 2;
                bSave = true;
            } else {
                carModelButton2.setChecked(true);
            }
        } else {
            if (carModelButton2.isChecked()) {
                carModelButton2.setChecked(false);
            }
        }
        if (bSave == true) {
            // ナビ設定保存
            InpLocalData.getInstance().setNaviSettingCarModel(carModel);
        }
    }

    /**
     * トグルボタンデフォルト値
     */
    private void setDefaultValueTb(int mode) {

        // Sets one toggle from its stored flag; mode must be one of the six ids in the switch, so
        // that a button is found.
        final MainActivity activity = (MainActivity) this.getController().getActivity();
        ToggleButton naviGuideButton = null;
        Boolean bOn = false;

        switch (mode) {
            case R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH:
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH);
                bOn = InpLocalData.getInstance().isNaviSettingFcd();
                break;
            case R.id.BTN_CONF001_ETC_TRAFFIC_SEARCH:
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ETC_TRAFFIC_SEARCH);
                bOn = InpLocalData.getInstance().isNaviSettingEtc();
                break;
            case R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH: //※スマート
            {
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_SMART_IC_TRAFFIC_SEARCH);

                // 「ETC」と連動
                Boolean bEnable = InpLocalData.getInstance().isNaviSettingEtc();
                if (!bEnable) {
                    InpLocalData.getInstance().setNaviSettingSmartIC( false );
                }
                settingToggleButton(naviGuideButton, bEnable);
                bOn = InpLocalData.getInstance().isNaviSettingSmartIC();
                break;
            }
            case R.id.BTN_CONF001_RAIN_ALARM:
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM);
                bOn = InpLocalData.getInstance().isNaviSettingKappa();
                break;
            case R.id.BTN_CONF001_RAIN_ALARM_SOUND:
            {
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_SOUND);

                // 「雨範囲アラーム」と連動
                Boolean bEnable = InpLocalData.getInstance().isNaviSettingKappa();
                if (!bEnable) {
                    InpLocalData.getInstance().setNaviSettingKappaAlarm( false );
                }
                settingToggleButton(naviGuideButton, bEnable);
                bOn = InpLocalData.getInstance().isNaviSettingKappaAlarm();
                break;
            }
            case R.id.BTN_CONF001_RAIN_ALARM_VIBRATION:
            {
                naviGuideButton = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_RAIN_ALARM_VIBRATION);

                // 「雨範囲アラーム」と連動
                Boolean bEnable = InpLocalData.getInstance().isNaviSettingKappa();
                if (!bEnable) {
                    InpLocalData.getInstance().setNaviSettingKappaVibration( false );
                }
                settingToggleButton(naviGuideButton, bEnable);
                bOn = InpLocalData.getInstance().isNaviSettingKappaVibration();
                break;
            }
        }
        // Applied after settingToggleButton, so an enabled sub-toggle shows its stored value while
        // a disabled one stays unchecked.
        if (bOn) {
            naviGuideButton.setChecked(true);
        } else {
            naviGuideButton.setChecked(false);
        }
    }

    private void settingToggleButton(final ToggleButton tb, final boolean isEnable) {
        final MainActivity activity = (MainActivity) this.getController().getActivity();
        // A disabled toggle gets the ToggleText_Disable colour and is unchecked; enabling restores
        // white text but leaves the checked state as it is.
        int textColor = isEnable ? ContextCompat.getColor(activity, R.color.white) : ContextCompat.getColor(activity, R.color.ToggleText_Disable);

        if (!isEnable) tb.setChecked(false);
        tb.setEnabled(isEnable);
        tb.setTextColor(textColor);
    }
    /**
     * ルート探索条件デフォルト値
     */
    private void setDefautValueRouteSearchCondTb() {

        ENE_RouteSearchType routeSearchType = InpLocalData.getInstance().getNaviSettingRoute();

        // Maps the stored type to its button; an unmatched type leaves every route button
        // unchanged.
        switch (routeSearchType)
        {
            case ENE_ROUTE_SEARCH_TYPE_SMART:		// スマートモード
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_1);
                break;
            case ENE_ROUTE_SEARCH_TYPE_FAST:		// 最短時間
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_2);
                break;
            case ENE_ROUTE_SEARCH_TYPE_FAST_FREE:	// 普通
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_3);
                break;
            case ENE_ROUTE_SEARCH_TYPE_ETC:			// ETC用
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_4);
                break;
            case ENE_ROUTE_SEARCH_TYPE_ECO:			// エコ
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_5);
                break;
            case ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL:
                setRootSearchConditionsButton(R.id.BTN_CONF001_ROOT_SEARCH_CONDITIONS_6);
                break;
            default: 					// 不明
                break;
        }
    }

    /**
     * 車モデルデフォルト値
     */
    private void setDefautValueCarModelTb() {

        // ナビ設定
        int carModel = InpLocalData.getInstance().getNaviSettingCarModel();

        // 二輪会員の場合設定を無効化
        if (isMotorcycleMember()) {
            // Motorcycle members cannot choose: both model buttons are disabled and dimmed to half
            // opacity, and model 1 is forced.
            final MainActivity activity = (MainActivity) this.getController().getActivity();
            ToggleButton btn1 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_CAR_MODEL_1);
            btn1.setEnabled(false);
            btn1.setAlpha(0.5f);
            ToggleButton btn2 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_CAR_MODEL_2);
            btn2.setEnabled(false);
            btn2.setAlpha(0.5f);
            carModel = 1;
        }

        // Values other than 1 or 2 leave the model buttons untouched.
        switch (carModel) {
            case 1:
                setCarModelButton(R.id.BTN_CONF001_CAR_MODEL_1);
                break;
            case 2:
                setCarModelButton(R.id.BTN_CONF001_CAR_MODEL_2);
                break;

            default:
                break;
        }
    }

    /**
     * ガイド音声デフォルト値
     */
    private void setDefaultValueGuideVol() {

        final MainActivity activity = (MainActivity) this.getController().getActivity();
        final SeekBar sb = (SeekBar) activity.findViewById(R.id.SEEKBAR_CONF001_GUIDE_VOL);
        final TextView textView = (TextView) activity.findViewById(R.id.textView24);

        // ナビ設定値から取得
        sb.setProgress(InpLocalData.getInstance().getNaviSettingGuideVol());

        // The label is filled here because setProgress runs before the listener is attached, so no
        // callback reports this initial value.
        textView.setText(String.valueOf(sb.getProgress()));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Only the end of a drag stores the volume and passes it to NaviIF, so the
            // intermediate positions are neither written nor applied.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // INPLocaldata保存
                InpLocalData.getInstance().setNaviSettingGuideVol(seekBar.getProgress());

                // ナビの音量を設定
                NaviIF.GetNaviIFObj().setVolume(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isFromUser) {
                // Keeps the label in step with every progress change, including programmatic ones.
                textView.setText(String.valueOf(seekBar.getProgress()));
            }
        });
    }

    /**
     * ナビモード
     */
    private enum NaviMode {
        NAVIMODE_NORMAL,    // 一般モード
        NAVIMODE_GUIDEMODE, // ガイドモード
        NAVIMODE_ARROWMODE, // 矢印モード
        /**
         * NAVIMODE_ALLNUM counts the modes listed before it and is not itself a mode.
         */
        NAVIMODE_ALLNUM,    // すべてのモード数
    }

    /**
     * 現在のナビモードを取得
     */
    private NaviMode getNaviMode() {

        // Guidance takes priority over arrow mode; if neither is active, the result is
        // NAVIMODE_NORMAL.
        if (RouteGuideModel.sharedManager().isGuide() == true) {
            return NaviMode.NAVIMODE_GUIDEMODE;
        } else if (MapModel.getInstance().isArrow()) {
            return NaviMode.NAVIMODE_ARROWMODE;
        } else {
            return NaviMode.NAVIMODE_NORMAL;
        }
    }

    // プロセス画面
    private boolean mIsShowDialog = false;
    private void showProgressDialog() {
        if (mIsShowDialog) return;
        mIsShowDialog = true;
        Bundle bundle;

        bundle = new Bundle();
        bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Conf001Action");
        getController().showDialog(bundle);

    }

    private void closeProgressDialog() {
        if (!mIsShowDialog) return;
        mIsShowDialog = false;
        getController().closeDialog();
    }

    /**
     * ダイアログのOKボタン押下時の処理
     * @param bundle ダイアログ用設定
     */
    @Override
    public void onCustomDialogOkClick(Bundle bundle) {

        // ダイアログで設定されたＩＤに応じて処理
        final MainActivity activity = (MainActivity) this.getController().getActivity();

        // The window code set when each dialog was shown selects the handler.
        if ("CONF-001-1".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

            // CONF-001-1 flips the guide-mode toggle.
            ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_GUIDE_MODE);
            if (tb.isChecked()) {
                tb.setChecked(false);
            } else {
                tb.setChecked(true);
            }
        } else if ("CONF-001-2".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

            // オンラインチェック
            if (!NetManager.isNetworkAvailable(activity)) {
                final Resources res = activity.getResources();
                Bundle dialogBundle = new Bundle();
                dialogBundle = new Bundle();
                dialogBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                dialogBundle.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_029_title));
                dialogBundle.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_029_msg));
                getController().showDialog(dialogBundle);

            }
            else {
                // When online, the callback, if invoked, opens the inp_conf_016 screen with
                // ACCOUNTING_SERVICE_ID set to 1.
                asyncItemContent(new ZdcCallback() {
                    @Override
                    public void onResult(final JSONObject json) {
                        Bundle b = new Bundle();
                        b.putString("ACCOUNTING_SERVICE_ID", "1");
                        InpConf001Action.this.forward(R.layout.inp_conf_016, null, b, 0);
                    }
                });
            }

        } else if ("CONF-001-floating".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            //ON->OFF時
            InpLocalData.getInstance().setNaviSettingFcd(false);
            // Confirmed switch-off: the flag was stored false above, the map layers are marked for
            // refresh, and the probe is stopped next.
            InpLocalData.getInstance().setIsNeedUpdateCongestionLine(true);
            InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(true);
            TaldevoProbeProxy.getInstance().stop();
        }
    }

    /**
     * ダイアログを閉じる非同期処理（コールバックは呼び出さない）
     * @param listener
     */
    private void asyncItemContent(ZdcCallback listener) {

        // doInBackground does no work, so onPostExecute closes the current dialog on the UI thread
        // once the task has passed through the background executor.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Void result) {

                // ダイアログを閉じる
                getController().closeDialog();

            }

            @Override
            protected Void doInBackground(Void... arg0) {

                return null;
            }

        }.execute();
    }

    /**
     * カスタムダイアログを表示する
     * @param customViewId
     * @param windowCode
     * @param mainText
     * @param titleId
     */
    public void showDialog(int customViewId, String windowCode, int mainText, int titleId) {

        // Builds the dialog bundle, and a titleId of -1 leaves the title out; any exception while
        // looking up strings or showing the dialog is caught, and no dialog appears.
        try {
            // OKダイアログ準備と表示
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_LAYOUT_ID", customViewId);
            // The dialog handlers match on this code.
            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", windowCode);
            bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getString(mainText));

            if (titleId != -1) {

                bundle.putString("CUSTOM_DIALOG_TITLE", getController().getString(titleId));
            }

            getController().showDialog(bundle);
        } catch (Exception exception) {
            // 処理なし
        }
    }

    /**
     * カスタムダイアログを表示する
     * @param customViewId
     * @param windowCode
     * @param mainText
     */
    public void showDialog(int customViewId, String windowCode, int mainText) {

        // Passes -1 so that no title is added.
        showDialog(customViewId, windowCode, mainText, -1);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {

        // Only the release of the back key flushes, so one press writes once; the event still goes
        // on to the base class.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // 画面で値を保持してるのでここで書き込み
            final MainActivity activity = (MainActivity) getController().getActivity();

            InpLocalData.getInstance().flush(activity.getApplicationContext());
        }

        return super.onKeyEvent(event);
    }
    @Override
    public void onCustomDialogButtonClick(final Bundle bundle) {

        // ダイアログで設定されたＩＤに応じて処理
        if ("CONF-001-floating".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            // The confirmation's other button cancels the switch-off: the toggle is re-checked and
            // the flag stored true again.
            final MainActivity activity = (MainActivity) this.getController().getActivity();
            ToggleButton tb = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FLOATING_CAR_DATA_TRAFFIC_SEARCH);
            tb.setChecked(true);
            InpLocalData.getInstance().setNaviSettingFcd(true);
        }
    }

    /**
     * 二輪会員か否かチェック
     * @return 二輪会員の場合true
     */
    private boolean isMotorcycleMember() {

        // True when the stored member attribute equals the motorcycle member attribute;
        // setDefautValueCarModelTb uses this to lock the car model.
        final InpLocalDataControl inpLocalDataControl = InpLocalDataControl.getInstance();

        // 二輪会員の場合、車種選択無効化
        return inpLocalDataControl.getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMotoId;
    }
}
