/*
 * Turns a dialog code string into a Bundle that describes the dialog to build: a layout resource
 * id under KEY_LAYOUT_ID, plus a window code and optional title, message and button texts under
 * CUSTOM_DIALOG_* keys. The public constants serve as both the codes callers pass and the case
 * labels of the single switch in getDialogBundleData. Each call fills a new Bundle from the
 * Activity's Resources, so calls share no state and need no particular order. A null code, or a
 * string that matches no constant, returns an empty Bundle. A few codes read caller text from the
 * varargs.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import jp.ne.taldevo.drivelocator.R;

/**
 * 画面コードを元に各ダイアログ生成時に必要なBundleを返すクラスです。
 */

public final class DialogBundleData {
    private static final String TAG = DialogBundleData.class.getSimpleName();

    /** エラー画面 **/
    public static final String WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR = "FRAMEWORK_ERROR";

    /** シーケンス定義ファイル画面コード(OK) **/
    public static final String WINDOW_CODE_INP_MSGD_005                 = "INP_MSGD-005";
    /**
     * Each value below is compared by exact string equality, so a caller passing the literal
     * string rather than the constant must match it character for character. Every constant in the
     * class except the framework error code has exactly one case of its own in the switch.
     */
    public static final String WINDOW_CODE_INP_MSGD_007                 = "INP_MSGD-007";
    public static final String WINDOW_CODE_INP_MSGD_009                 = "INP_MSGD-009";
    public static final String WINDOW_CODE_INP_MSGD_010                 = "INP_MSGD-010";
    public static final String WINDOW_CODE_INP_MSGD_011                 = "INP_MSGD-011";
    public static final String WINDOW_CODE_INP_MSGD_012                 = "INP_MSGD-012";

    /**
     * 024 is the one code in this group that reuses another code's message resource, 009's, and it
     * sets both button labels. See its case for how its buttons differ from 009's.
     */
    public static final String WINDOW_CODE_INP_MSGD_024                 = "INP_MSGD-024";
    public static final String WINDOW_CODE_INP_MSGD_026                 = "INP_MSGD-026";
    public static final String WINDOW_CODE_INP_MSGD_027                 = "INP_MSGD-027";
    public static final String WINDOW_CODE_INP_MSGD_029                 = "INP_MSGD-029";
    public static final String WINDOW_CODE_INP_MSGD_030                 = "INP_MSGD-030";
    public static final String WINDOW_CODE_INP_MSGD_032                 = "INP_MSGD-032";
    public static final String WINDOW_CODE_INP_MSGD_033                 = "INP_MSGD-033";
    public static final String WINDOW_CODE_INP_MSGD_040                 = "INP_MSGD-040";
    public static final String WINDOW_CODE_INP_MSGD_045                 = "INP_MSGD-045";
    public static final String WINDOW_CODE_INP_MSGD_046                 = "INP_MSGD-046";
    public static final String WINDOW_CODE_INP_MSGD_047                 = "INP_MSGD-047";
    public static final String WINDOW_CODE_INP_MSGD_062                 = "INP_MSGD-062";
    public static final String WINDOW_CODE_INP_MSGD_071                 = "INP_MSGD-071";
    public static final String WINDOW_CODE_INP_MSGD_072                 = "INP_MSGD-072";
    public static final String WINDOW_CODE_INP_MSGD_083                 = "INP_MSGD-083";

    /**
     * 102 to 105 report under the shared framework error code, like 029, 032 and 033. 109 keeps
     * its own code and also sets a title.
     */
    public static final String WINDOW_CODE_INP_MSGD_102                 = "INP_MSGD-102";
    public static final String WINDOW_CODE_INP_MSGD_103                 = "INP_MSGD-103";
    public static final String WINDOW_CODE_INP_MSGD_104                 = "INP_MSGD-104";
    public static final String WINDOW_CODE_INP_MSGD_105                 = "INP_MSGD-105";
    public static final String WINDOW_CODE_INP_MSGD_109                 = "INP_MSGD-109";

    /** シーケンス定義ファイル画面コード(キャンセル) **/
    public static final String WINDOW_CODE_INP_MSGD_021                 = "INP_MSGD-021";
    /**
     * 021 and 022 are grouped under the cancel heading, yet only 022 uses dialog_cancel_ok. 021 is
     * built on the route-search progress layout.
     */
    public static final String WINDOW_CODE_INP_MSGD_022                 = "INP_MSGD-022";

    /** ユーザ登録前に閲覧履歴を利用時に表示する画面コード **/
    public static final String WINDOW_CODE_HISTORY_WITHOUT_REGISTRATION = "HISTORY_WITHOUT_REGISTRATION";
    /**
     * Paired with a _NORETURN variant. The switch handles both with one fall-through case, so the
     * two codes produce identical content.
     */
    public static final String WINDOW_CODE_HISTORY_WITHOUT_REGISTRATION_NORETURN = "HISTORY_WITHOUT_REGISTRATION_NORETURN";

    /** ユーザ登録前にマイスポットを利用時に表示する画面コード **/
    public static final String WINDOW_CODE_MYSPOT_WITHOUT_REGISTRATION  = "MYSPOT_WITHOUT_REGISTRATION";
    /**
     * Handled by the same kind of fall-through as the history pair. The content is identical and
     * only the window code differs.
     */
    public static final String WINDOW_CODE_MYSPOT_WITHOUT_REGISTRATION_NORETURN  = "MYSPOT_WITHOUT_REGISTRATION_NORETURN";

    /** 狭域経路探索失敗時に出力する **/
    public static final String WINDOW_CODE_ROUTE_CALC_FAILED_NEAR        = "ROUTE_CALC_FAILED_NEAR";
    /**
     * The three near-route failure codes share the route_calc_faild_title title and differ only in
     * the main text resource.
     */
    public static final String WINDOW_CODE_ROUTE_CALC_FAILED_NEAR_POINT = "ROUTE_CALC_FAILED_NEAR_POINT";
    public static final String WINDOW_CODE_ROUTE_CALC_FAILED_NEAR_WAYPOINT = "ROUTE_CALC_FAILED_NEAR_WAYPOINT";
    /**
     * Its case writes this constant as the window code instead of di. Because the case matched by
     * equals, the stored string has the same value either way.
     */
    public static final String WINDOWS_CODE_RGDP009_DIALOG_MESSAGE1 = "RGDP009_DIALOG_MESSAGE1";
    //************************** Purchase **********************************
    //billing未対応時に出力
    public static final String WINDOW_CODE_PURCHASE_BILLING_UNAVAILABLE = "PURCHASE_BILLING_UNAVAILABLE";

    /**
     * A two-button prompt that sets only its message. No other code uses
     * msg_api_accounting_otheruser_used.
     */
    public static final String WINDOW_CODE_MSG_API_ACCOUNTING_OTHERUSER_USED_VICS = "MSG_API_ACCOUNTING_OTHERUSER_USED_VICS";

    // 権利回数期限切れ時
    public static final String WINDOW_CODE_PURCHASE_RIGHT_END_ERR               = "PURCHASE_RIGHT_END_ERR";

    // オプション権利購入フロー開始確認
    public static final String WINDOW_CODE_PURCHASE_OPTION_BUY_START_INFO = "PURCHASE_OPTION_BUY_START_INFO";
    // オプション権利購入成功その他エラーメッセージ
    public static final String WINDOW_CODE_PURCHASE_OPTION_BUY_SUCCESS = "PURCHASE_OPTION_BUY_SUCCESS";
    /**
     * The buy error and the confirm error are separate codes with separate message resources. Both
     * use the single-button dialog_ok layout.
     */
    public static final String WINDOW_CODE_PURCHASE_OPTION_BUY_ERR = "PURCHASE_OPTION_BUY_ERR";
    public static final String WINDOW_CODE_PURCHASE_OPTION_CONFIRM_ERR = "PURCHASE_OPTION_CONFIRM_ERR";

    /**
     * The ticket use and ticket extend prompts use dialog_cancel_ok. Their _SUCCESS results and
     * the other-use error use dialog_ok.
     */
    public static final String WINDOW_CODE_PURCHASE_TICKET_USE = "PURCHASE_TICKET_USE";
    public static final String WINDOW_CODE_PURCHASE_TICKET_USE_SUCCESS = "PURCHASE_TICKET_USE_SUCCESS";
    public static final String WINDOW_CODE_PURCHASE_TICKET_OTHER_USE_ERR = "PURCHASE_TICKET_OTHER_USE_ERR";
    public static final String WINDOW_CODE_PURCHASE_TICKET_EXTEND = "PURCHASE_TICKET_EXTEND";
    public static final String WINDOW_CODE_PURCHASE_TICKET_EXTEND_SUCCESS = "PURCHASE_TICKET_EXTEND_SUCCESS";

    /**
     * The device change alert is a two-button confirmation. Its success code is a single-button
     * notice.
     */
    public static final String WINDOW_CODE_PURCHASE_CHANGE_DEVICE_ALERT = "PURCHASE_CHANGE_DEVICE_ALERT";
    public static final String WINDOW_CODE_PURCHASE_CHANGE_DEVICE_SUCCESS = "PURCHASE_CHANGE_DEVICE_SUCCESS";

    //************************** Root **********************************
    public static final String WINDOW_CODE_DIALOG_TAG_ROOT = "DIALOG_TAG_ROOT";
    /**
     * Shows data_save_failed_text on the single-button layout and keeps its own code as the window
     * code.
     */
    public static final String WINDOW_CODE_FIRST_CONTACET_ERROR_DATA_SAVE_FAILED = "FIRST_CONTACET_ERROR_DATA_SAVE_FAILED";


    //************************** DA **********************************
    public static final String WINDOW_CODE_DA_DISCLAIMER_ALERT = "DA_DISCLAIMER_ALERT";
    /**
     * Shows the same message resource as DA_DISCLAIMER_ALERT, but on dialog_progress_bg instead of
     * dialog_ok.
     */
    public static final String WINDOW_CODE_DA_DISCLAIMER_ALERT_PROGRESS = "DA_DISCLAIMER_ALERT_PROGRESS";


    //処理中ダイアログです。
    public static final String WINDOW_CODE_DIALOG_PROGRESS_BLOCKER = "DIALOG_PROGRESS_BLOCKER";

    /** 狭域経路探索失敗時に出力する **/
    public static final String WINDOW_CODE_ROUTE_CALC_ERR        = "ROUTE_CALC_ERR";

    //ルート設定時に出発日時が通過していた場合の表示(当日の現在時刻よりも前)
    public static final String WINDOWS_CODE_ROUTE_SET_ALERT_DAY_BEFORE  = "ROUTE_SET_ALERT_DAY_BEFORE";
    //ルート設定時に出発日時が通過していた場合の表示(当日の現在時刻よりも後)
    public static final String WINDOWS_CODE_ROUTE_SET_ALERT_DAY_AFTER  = "ROUTE_SET_ALERT_DAY_AFTER";
    /** 経路探索失敗時に出力する **/
    public static final String WINDOW_CODE_ROUTE_CALC_FAILD        = "ROUTE_CALC_FAILD";

    //GPS確認ダイアログ
    public static final String WINDOW_CODE_GPS_CONFIRM_DLG        = "GPS_CONFIRM_DLG";

    //走行モード終了確認ダイアログ
    public static final String WINDOW_CODE_END_DRIVE_MODE = "END_DRIVE_MODE";

    /**
     * The NAVI and VICS deadline codes fall through to one case. They show the same message and
     * differ only in the window code stored in the Bundle.
     */
    public static final String WINDOW_CODE_MSG_API_ACCOUNTING_DEADLINE_NAVI = "MSG_API_ACCOUNTING_DEADLINE_NAVI";
    public static final String WINDOW_CODE_MSG_API_ACCOUNTING_DEADLINE_VICS = "MSG_API_ACCOUNTING_DEADLINE_VICS";

    /**
     * The private constructor keeps the class from being instantiated outside itself. All its
     * members are static.
     */
    private DialogBundleData() {}

    /**
     * 画面コードから表示に必要なBundleを取得
     *
     * @param context アプリケーションコンテキスト
     * @param screenCode 画面コード
     * @return Bundle
     * @see Bundle
     */
    public static Bundle getDialogBundleData(Activity context, String screenCode, String... param) {

        // A fresh Bundle is built on every call and handed to the caller. A null code, or a code
        // that matches no case, gets it back with no keys at all.
        final Bundle ret = new Bundle();
        // Resources is fetched before the null check on screenCode. context must therefore be
        // non-null even when the code is null.
        final Resources res = context.getResources();
        final String di = screenCode;

        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (di == null)
            return ret;

        // A String switch matches with equals, so a code must equal a constant exactly, including
        // case and hyphens. Two constants with the same value cannot both be case labels, because
        // the switch would not compile. WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR has no case of its
        // own; it is only ever written as an output value.
        switch (di) {
        //権利購入
        case WINDOW_CODE_PURCHASE_OPTION_BUY_START_INFO:
            // A two-button confirmation that sets neither CUSTOM_DIALOG_OK_BTN nor
            // CUSTOM_DIALOG_CANCEL_BTN. Both keys are absent from the result.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.msg_purchace_option_buy_start_info));
            break;
        case WINDOW_CODE_DIALOG_PROGRESS_BLOCKER:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // The message is optional. With no vararg, or an empty first vararg,
            // CUSTOM_DIALOG_MAIN_TEXT is left out entirely rather than set to an empty string. A
            // first vararg that is passed must not be null, since isEmpty is called on it.
            if ((param.length > 0) && (!param[0].isEmpty())) {
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", param[0]);
            }
            break;
        case WINDOW_CODE_PURCHASE_RIGHT_END_ERR:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // Only the OK label is overridden, with the retry text. The cancel key is not written.
            ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_retry));
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.msg_api_accounting_end));
            break;
        case WINDOW_CODE_DIALOG_TAG_ROOT:
            // The only case that writes CUSTOM_DIALOG_BTN and CUSTOM_DIALOG_CHECK_BOX_TEXT, so
            // those keys appear in a result only for this code. It is also the only case here on
            // dialog_check_arrow_guide.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_check_arrow_guide);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.dialog_tag_root_title));
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.dialog_tag_root_text));
            ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_guide_start));
            ret.putString("CUSTOM_DIALOG_BTN", res.getString(R.string.inp_msgd_btn_purchase));
            ret.putString("CUSTOM_DIALOG_CHECK_BOX_TEXT", res.getString(R.string.inp_stup_002_agree_disp_check));
            break;
        // The billing-unavailable notice writes just the layout, the code and the message.
        case WINDOW_CODE_PURCHASE_BILLING_UNAVAILABLE:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.msg_billing_not_supported));
            break;
        case WINDOW_CODE_PURCHASE_OPTION_BUY_SUCCESS:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.msg_purchace_success));
            break;
        // Like the other purchase notices on dialog_ok, it sets no title and no button text.
        case WINDOW_CODE_PURCHASE_TICKET_OTHER_USE_ERR:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.msg_purchace_ticket_other_use_err));
            break;
        case WINDOW_CODE_FIRST_CONTACET_ERROR_DATA_SAVE_FAILED:
            // Uses the single-button layout and stores di as the window code.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.data_save_failed_text));
            break;
        //DA
        case WINDOW_CODE_DA_DISCLAIMER_ALERT:
            // Shares its message resource with the progress variant that follows. Only the layout
            // id differs between the two.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.message_disclaimer_alert));
            break;
        case WINDOW_CODE_DA_DISCLAIMER_ALERT_PROGRESS:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_bg);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.message_disclaimer_alert));
            break;

        //************************  シーケンス定義ファイル（メッセージ小）  ************************
        case WINDOW_CODE_INP_MSGD_012:
            // 参照の許可
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            // 012 stores its own code as the window code, unlike the framework error group further
            // down.
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
            break;

        //************************  シーケンス定義ファイル（OKのみ）雛形  ************************
                case WINDOW_CODE_INP_MSGD_029:
                // 判別不能エラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // This case and 032, 033, 102, 103, 104 and 105 store
                // WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR as the window code instead of di. Whoever
                // reads CUSTOM_DIALOG_WINDOW_CODE therefore sees one shared code for all of them
                // and cannot tell them apart. A new case has to choose deliberately between di and
                // the shared code.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                // 029 is the only member of the shared-code group that also writes a title. 032,
                // 033 and 102 to 105 set only a message.
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_029_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_029_msg));
                break;
            case WINDOW_CODE_INP_MSGD_032:
                // 判別不能エラー(ＡＰＩ)
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // The switch's grouping comes from comments alone. Case order has no effect on
                // matching, because every label is distinct.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_032_msg));
            break;
            case WINDOW_CODE_INP_MSGD_033:
                // 通信状態エラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_033_msg));
            break;
            case WINDOW_CODE_INP_MSGD_045:
                // インターネットへの接続が行われていないため、推奨サービスを利用することが出来ません。インターネットを利用可能な状態にしてから再度お願いします。
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // From 045 through 072 each case keeps di as the window code, so the Bundle's
                // reader can tell these dialogs apart.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_045_msg));
            break;
            case WINDOW_CODE_INP_MSGD_046:

                // 狭域通信接続不可ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // A single-button notice with only a message. No title or button label is written.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_046_msg));
                break;
            case WINDOW_CODE_INP_MSGD_047:
                // ＧＰＳ信号検索中ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // Despite describing a search in progress, this code is built on the plain
                // single-button layout, not a progress layout.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_047_msg));
                break;
            case WINDOW_CODE_INP_MSGD_062:
                // ナビ情報送信処理完了通知ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // The completion notice and the timeout notice of 072 use separate message
                // resources on the same layout.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_062_msg));
            break;
            case WINDOW_CODE_INP_MSGD_072:
                // ナビ情報送信タイムアウト通知ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // Like 062, it writes only the layout, the code and the message.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_072_msg));
            break;
        //************************  シーケンス定義ファイル 独自項目  ************************
            case WINDOW_CODE_INP_MSGD_005:
                // SRP障害_ナビコアモジュールエラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_005_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_005_msg));
                // A titled two-button dialog. Only OK is relabelled, with the review text. The
                // cancel key stays absent.
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_review));

                break;
            case WINDOW_CODE_INP_MSGD_007:
                // リモートリスト登録の確認ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // 007 supplies only the message. Neither button key is written.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_007_msg));
            break;
            case WINDOW_CODE_INP_MSGD_009:
                // マップデータダウンロード購入フローダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_009_msg));
                // OK is relabelled with the purchase text. 010 does the same on the
                // dialog_custom_cancel_ok layout instead.
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_purchase));
            break;
            // Unlike 009, this code uses the custom two-button layout. Its OK label is still the
            // purchase text.
            case WINDOW_CODE_INP_MSGD_010:
                // マップデータ有効期限切れ確認ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_custom_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_010_msg));
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_purchase));
            break;
            // 011 uses the text-left variant of the two-button layout and labels OK with the
            // change text.
            case WINDOW_CODE_INP_MSGD_011:
                // マップデータ更新確認ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok_textleft);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_011_msg));
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_change));
            break;

            // Despite its cancel-group heading, 021 is a progress dialog with a title and a
            // message, and it writes no button text.
            case WINDOW_CODE_INP_MSGD_021:
                // 処理実行中
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_route_search);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_021_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_021_msg));
            break;
            // 022 builds a titled two-button dialog. Neither button label is written, so both keys
            // are absent.
            case WINDOW_CODE_INP_MSGD_022:
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_022_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_022_msg));
            break;
            case WINDOW_CODE_INP_MSGD_024:
                // マップデータ未ダウンロード時確認ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // 024 reuses 009's message but sets both buttons. OK gets the guide-start label
                // and cancel gets the purchase label, so purchase sits on the cancel button here
                // where 009 puts it on OK.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_009_msg));
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_guide_start));
                ret.putString("CUSTOM_DIALOG_CANCEL_BTN", res.getString(R.string.inp_msgd_btn_purchase));
            break;
            case WINDOW_CODE_INP_MSGD_026:
                // オムニバス起動／リルート中
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_bg);
                // 026 and 027 both use dialog_progress_bg with a title and a message and carry no
                // button keys. They differ only in their string resources.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_026_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_026_msg));
            break;
            case WINDOW_CODE_INP_MSGD_027:
                // 車両情報取得中
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_bg);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_027_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_027_msg));
            break;

            case WINDOW_CODE_INP_MSGD_030:
                // 名称を表示した以外のエラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok_scroll);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // The message comes from the caller unchanged. At least one vararg is required:
                // with none, param[0] throws ArrayIndexOutOfBoundsException. A null first vararg
                // is stored as a null string.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", param[0]);
            break;
            case WINDOW_CODE_INP_MSGD_040:
                // 新しいアプリケーションの確認
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // Both buttons are relabelled: cancel shows the close text and OK shows the update
                // text.
                ret.putString("CUSTOM_DIALOG_CANCEL_BTN", res.getString(R.string.inp_msgd_btn_close));
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_update));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_040_msg));
            break;
            case WINDOW_CODE_INP_MSGD_071:
            	// リモートリスト登録の完了ダイアログ
            	String listName = "名称不明";
            	// As in the progress blocker case, a first vararg that is passed must be non-null,
            	// because isEmpty is called on it.
            	if ((param.length > 0) && (!param[0].isEmpty())) {
            		listName = param[0];
            	}
            	// The layout is dialog_ok_cancel, not the dialog_cancel_ok used elsewhere. The two
            	// names are distinct layout resources, so they cannot be swapped freely.
            	ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok_cancel);
            	ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            	// The list name fills the format argument of inp_msgd_071_msg through
            	// Resources.getString(int, Object...). For example, param "Work" gives that
            	// template formatted with "Work". Calling with no param formats it with the
            	// fallback name.
            	ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_071_msg, listName));
            	// Both labels are set explicitly: OK shows the display-list text and cancel shows
            	// the close text.
            	ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_display_list));
            	ret.putString("CUSTOM_DIALOG_CANCEL_BTN", res.getString(R.string.inp_msgd_btn_close));
            break;
            case WINDOW_CODE_INP_MSGD_083:
                // スポット通信タイムアウト表示
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // A single-button layout whose OK label is overridden with the close text, the
                // only dialog_ok case here that does so.
                ret.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_close));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_083_msg));
            break;
            case WINDOW_CODE_INP_MSGD_102:
                // 通信状態エラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_102_msg));
            break;
            case WINDOW_CODE_INP_MSGD_103:
                // SRPファイアウォールエラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // Shares the framework error window code, so its reader sees the same code as for
                // 102, 104 and 105.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_103_msg));
            break;
            case WINDOW_CODE_INP_MSGD_104:
                // SRP障害_ナビコアモジュールエラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // 104 carries the same inline label as 005, but it is a single-button notice with
                // its own message resource and the shared error code.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_104_msg));
            break;

            case WINDOW_CODE_INP_MSGD_105:
                // 処理続行禁止エラー
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOW_CODE_TALDEVO_FRAMEWORK_ERROR);
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_105_msg));
            break;
            case WINDOW_CODE_INP_MSGD_109:
                // マップデータ更新失敗ダイアログ
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // 109 keeps di as the window code and, unlike 102 to 105, also writes a title.
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_109_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_109_msg));
                break;

        // Fall-through: the NORETURN code runs the base code's statements. di keeps whichever code
        // was passed, so CUSTOM_DIALOG_WINDOW_CODE is the only key that differs between the two.
        case WINDOW_CODE_HISTORY_WITHOUT_REGISTRATION_NORETURN:
        case WINDOW_CODE_HISTORY_WITHOUT_REGISTRATION:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.inp_msgd_history_without_registration_msg));
            break;
        //Map Change Flow
        case WINDOWS_CODE_RGDP009_DIALOG_MESSAGE1:
            // The map change flow message on the single-button layout, with no title.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOWS_CODE_RGDP009_DIALOG_MESSAGE1);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_rgdp009_dialog_message1));
            break;
        case WINDOW_CODE_MSG_API_ACCOUNTING_OTHERUSER_USED_VICS:
            // A two-button prompt with only the message set. The button keys are absent.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_api_accounting_otheruser_used));
            break;
        case WINDOW_CODE_PURCHASE_OPTION_CONFIRM_ERR:
            // The confirm error notice, kept separate from the buy error case further down.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_option_confirm_err));
            break;
    //狭域の経路探索に失敗しました。
        case WINDOW_CODE_ROUTE_CALC_FAILED_NEAR:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // Every route failure case reuses route_calc_faild_title. The main text resource alone
            // decides which failure is described.
            ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_failure_message_near));
            break;
            //狭域の経路探索に失敗しました。
        case WINDOW_CODE_ROUTE_CALC_FAILED_NEAR_POINT:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
            // The same title as the other near failures, with text specific to the point case.
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_calc_failed_near_point_text));
            break;
            //狭域の経路探索に失敗しました。
        case WINDOW_CODE_ROUTE_CALC_FAILED_NEAR_WAYPOINT:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
            // The same title again, with text specific to the waypoint case.
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_calc_failed_near_waypoint_text));
            break;
            // The extension success notice. Its two-button prompt, PURCHASE_TICKET_EXTEND, is
            // handled further down.
            case WINDOW_CODE_PURCHASE_TICKET_EXTEND_SUCCESS:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_ticket_extend_success));
            break;

        case WINDOWS_CODE_ROUTE_SET_ALERT_DAY_AFTER:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            // Writes the constant instead of di, which holds the same value here, as in the BEFORE
            // case below.
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOWS_CODE_ROUTE_SET_ALERT_DAY_AFTER);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_set_alert_day_after));
            break;

        // Fall-through like the history pair: the same layout and message, with di keeping the two
        // codes apart.
        case WINDOW_CODE_MYSPOT_WITHOUT_REGISTRATION_NORETURN:
        case WINDOW_CODE_MYSPOT_WITHOUT_REGISTRATION:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.inp_msgd_myspot_without_registration_msg));
            break;

        case WINDOWS_CODE_ROUTE_SET_ALERT_DAY_BEFORE:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            // The counterpart of the AFTER case. Only the message resource differs.
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", WINDOWS_CODE_ROUTE_SET_ALERT_DAY_BEFORE);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_set_alert_day_before));
            break;

        case WINDOW_CODE_END_DRIVE_MODE:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // A titled two-button confirmation with no button labels written.
            ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.menu004_reroute_end_drive_mode_title));
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.menu004_reroute_end_drive_mode_msg));
            break;
        case WINDOW_CODE_PURCHASE_OPTION_BUY_ERR:
        ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
        // The buy error notice writes only the layout, the code and the message.
        ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_option_buy_err));
        break;
        case WINDOW_CODE_PURCHASE_CHANGE_DEVICE_SUCCESS:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // The device change success notice on the single-button layout.
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_change_device_success));
        break;
        //経路探索に失敗しました。
            case WINDOW_CODE_ROUTE_CALC_FAILD:
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // The general route failure: the same title as the near failures, with
                // route_calc_faild_text as its body.
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_calc_faild_text));
            break;
        case WINDOW_CODE_GPS_CONFIRM_DLG:
            // The only case using dialog_cancel_ok_maintext_only, and it writes no title.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok_maintext_only);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.gps_no_use_text));
        break;
        case WINDOW_CODE_PURCHASE_TICKET_USE:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // The ticket use prompt: two buttons with only its message set.
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_ticket_use));
            break;
        //狭域の経路探索に失敗しました。
            case WINDOW_CODE_ROUTE_CALC_ERR:
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                ret.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.route_calc_faild_title));
                // Uses route_calc_err_text as the body, a resource distinct from the near-failure
                // texts above.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.route_calc_err_text));
            break;
        case WINDOW_CODE_MSG_API_ACCOUNTING_DEADLINE_NAVI:
        case WINDOW_CODE_MSG_API_ACCOUNTING_DEADLINE_VICS:
            // Reached by both deadline codes. The message resource is shared and the stored window
            // code differs.
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_api_accounting_deadline));
            break;
        case WINDOW_CODE_PURCHASE_TICKET_EXTEND:
            ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
            // The ticket extend prompt: two buttons with only a message. Its success notice is the
            // EXTEND_SUCCESS case.
            ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_ticket_extend));
            break;
            case WINDOW_CODE_PURCHASE_CHANGE_DEVICE_ALERT:
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // The device change alert: two buttons with only a message, unlike its
                // single-button success notice.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_change_device_alert));
                break;
            case WINDOW_CODE_PURCHASE_TICKET_USE_SUCCESS:
                ret.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                ret.putString("CUSTOM_DIALOG_WINDOW_CODE", di);
                // The ticket use success notice on the single-button layout.
                ret.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.msg_purchace_ticket_use_success));
                break;
        }

        // Reached for every code, including unmatched ones, because the switch has no default
        // branch. Every matching case writes KEY_LAYOUT_ID, so a Bundle without it means the code
        // was null or unknown.
        return ret;
    }
}
