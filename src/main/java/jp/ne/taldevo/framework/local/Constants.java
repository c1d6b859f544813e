/*
 * Gathers the values shared across the program. These are two result codes, an enum that pairs an
 * app number with a package name, and start-mode strings in two naming styles (uppercase words and
 * camelCase action names), with an array that collects eighteen of them. It also holds parameter
 * and JSON key names, preference storage names, date-format patterns, and a large block of public
 * non-final String fields. The only methods are the enum's two getters, so nothing here computes a
 * value. The non-final static fields are process-wide shared state: any class may assign them, and
 * every reader sees the latest assignment.
 */
package jp.ne.taldevo.framework.local;

/**
 * 共通定数クラス
 *
 */
public abstract class Constants {
    /* システムリターン */
    public static final int RESULT_BACK = 2;

    /**
     * Both result codes are compile-time constants, so the compiler copies their values into each
     * class that reads them, and changing one requires recompiling those classes. 32767 is the
     * largest value a signed 16-bit short can hold. The two codes must stay different from each
     * other for any receiver to tell a back result from a logout result.
     */
    public static final int RESULT_LOGOUT = 32767;

    /** アプリ種別 */
    public enum ApplicationType {
        /**
         * The number is given explicitly rather than taken from ordinal(). It happens to equal the
         * ordinal for both entries today, but reordering the entries would shift ordinal() while
         * getNumber() keeps the value written here. The package string repeats the literal in
         * APP_LINC_PACKAGE_NAME below, so the two must be edited together.
         */
        LINC(0, "jp.ne.taldevo.internavilinc"), // LINC
        /**
         * The semicolon ends the list of enum constants and is required before the fields and
         * constructor that follow. This entry's package string repeats
         * APP_DRIVE_LOCATOR_PACKAGE_NAME literally.
         */
        DRIVE(1, "jp.ne.taldevo.drivelocator"); // ドライブ

        /**
         * Both fields are final and set once in the constructor, so each entry's number and
         * package name stay fixed for the life of the program. To map a number back to an entry,
         * scan values() and compare getNumber().
         */
        private final int number;
        private final String packageName;

        /**
         * An enum constructor is implicitly private, so the two entries above are the only
         * instances that ever exist.
         */
        ApplicationType(int number, String packageName) {
            this.number = number;
            this.packageName = packageName;
        }

        /**
         * Returns the explicit number passed to the constructor, not ordinal().
         */
        public int getNumber() {
            return number;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /** インターアプリ起動モード */
    public static final String INTER_APP_START_MODE_TYPE_ACCOUNT = "ACCOUNT"; // Account利用
    /**
     * Each uppercase mode value is spelled exactly like the suffix of its constant name.
     * String.equals is case-sensitive, so a received value must match in case as well as in
     * spelling.
     */
    public static final String INTER_APP_START_MODE_TYPE_PLACE = "PLACE"; // 地点
    public static final String INTER_APP_START_MODE_TYPE_PARKING = "PARKING"; // 駐車場
    public static final String INTER_APP_START_MODE_TYPE_RAIN_SNOW = "RAIN_SNOW"; // 雨雪情報
    public static final String INTER_APP_START_MODE_TYPE_CRUISING_AREA = "CRUISING_AREA"; // エリア設定
    public static final String INTER_APP_START_MODE_TYPE_SAFETY = "SAFETY"; // 安全運転
    public static final String INTER_APP_START_MODE_TYPE_SAFETY_CONTACT = "SAFETY_CONTACT"; // 緊急連絡先
    public static final String INTER_APP_START_MODE_TYPE_ACCIDENT = "ACCIDENT"; // 事故状況
    public static final String INTER_APP_START_MODE_TYPE_MOTOPARKING = "MOTOPARKING"; // モトパーキング
    /**
     * MYSPOT is declared here but is not an element of INTER_APP_START_MODE_TYPE_LIST. A search of
     * that array therefore does not find it.
     */
    public static final String INTER_APP_START_MODE_TYPE_MYSPOT = "MYSPOT"; // マイスポット
    /**
     * Holds 18 distinct values: the nine uppercase modes from ACCOUNT to MOTOPARKING, then nine
     * camelCase action values. The camelCase entries are declared further down, so they are named
     * with the Constants. prefix. A simple name used before its declaration in a static
     * initializer is an illegal forward reference and does not compile. Because those fields are
     * static final Strings with literal initializers, they are constant variables whose values the
     * compiler inlines, so the array holds their text rather than null. A new mode constant joins
     * the array only if it is written into this list.
     */
    public static final String[] INTER_APP_START_MODE_TYPE_LIST = {
            INTER_APP_START_MODE_TYPE_ACCOUNT, INTER_APP_START_MODE_TYPE_PLACE,
            INTER_APP_START_MODE_TYPE_PARKING, INTER_APP_START_MODE_TYPE_RAIN_SNOW,
            INTER_APP_START_MODE_TYPE_CRUISING_AREA, INTER_APP_START_MODE_TYPE_SAFETY,
            INTER_APP_START_MODE_TYPE_SAFETY_CONTACT, INTER_APP_START_MODE_TYPE_ACCIDENT,
            INTER_APP_START_MODE_TYPE_MOTOPARKING,
            Constants.INTER_APP_START_MODE_TYPE_JSON_ACCOUNT, Constants.INTER_APP_START_MODE_TYPE_JSON_PLACE,
            Constants.INTER_APP_START_MODE_TYPE_HONDALINK_PLACE, Constants.INTER_APP_START_MODE_TYPE_JSON_PARKING,
            Constants.INTER_APP_START_MODE_TYPE_JSON_RAIN_SNOW, Constants.INTER_APP_START_MODE_TYPE_JSON_CRUISING_AREA,
            Constants.INTER_APP_START_MODE_TYPE_JSON_SAFETY, Constants.INTER_APP_START_MODE_TYPE_JSON_REMOTE_LIST,
            Constants.INTER_APP_START_MODE_TYPE_JSON_REMOTE_LIST_REGIST
    };

    /* 起動新モード値 */
    public static final String INTER_APP_START_MODE_TYPE_JSON_ACCOUNT = "openApp";
    /**
     * The camelCase action values never equal any uppercase mode value, so one array can hold both
     * styles without two entries colliding.
     */
    public static final String INTER_APP_START_MODE_TYPE_JSON_PLACE = "setRouteSpots";
    public static final String INTER_APP_START_MODE_TYPE_JSON_PARKING = "openParkingInfo";
    /**
     * openAssist here and openMotoParking below are not elements of
     * INTER_APP_START_MODE_TYPE_LIST, so a search of that array finds neither.
     */
    public static final String INTER_APP_START_MODE_TYPE_JSON_ASSIST = "openAssist";
    public static final String INTER_APP_START_MODE_TYPE_JSON_RAIN_SNOW = "openRainfallMap";
    public static final String INTER_APP_START_MODE_TYPE_JSON_CRUISING_AREA = "openCrusingArea";
    public static final String INTER_APP_START_MODE_TYPE_JSON_SAFETY = "openSafetyConfig";
    public static final String INTER_APP_START_MODE_TYPE_JSON_MOTO_PARKING = "openMotoParking";
    /**
     * Under the HTTP standard, header field names are compared case-insensitively. The string is
     * still sent exactly as written.
     */
    public static final String GW_REQUEST_HEADER_SESSIONKEY = "X-Session-Key"; // ゲートウェイヘッダキー
    /**
     * If this string names a stored preference set, changing it makes reads go to a different
     * name, and data saved under the old string is no longer found through this constant.
     */
    public static final String PREFERENCES_KEY_ACCOUNT_DATA = "ACCOUNT-DATA";
    /**
     * Not final, so this is not a compile-time constant. Each read fetches the field's current
     * value, and any assignment anywhere in the process changes what every later reader sees.
     */
    public static String WARNING_ALARM = "";
    /* インターアプリ連携パラメータキー */
    public static final String INTER_APP_KEY_MODE = "PARAM-MODE";
    /**
     * The keys are hyphenated uppercase strings. S, D, V and PS each get a NAME, LAT and LON key
     * built from the same pattern, and V also has V-LL. A reader must look up the exact string
     * written by the sender.
     */
    public static final String INTER_APP_KEY_ID = "PARAM-ID";
    public static final String INTER_APP_KEY_PASSWORD = "PARAM-PASSWORD";
    public static final String INTER_APP_KEY_S_NAME = "S-NAME";
    public static final String INTER_APP_KEY_S_LAT = "S-LAT";
    public static final String INTER_APP_KEY_S_LON = "S-LON";
    public static final String INTER_APP_KEY_D_NAME = "D-NAME";
    public static final String INTER_APP_KEY_D_LAT = "D-LAT";
    public static final String INTER_APP_KEY_D_LON = "D-LON";
    public static final String INTER_APP_KEY_V_NAME = "V-NAME";
    /**
     * V-LL sits beside separate V-LAT and V-LON keys. It is a distinct key, not a replacement for
     * either of them.
     */
    public static final String INTER_APP_KEY_V_LL = "V-LL";
    public static final String INTER_APP_KEY_V_LAT = "V-LAT";
    public static final String INTER_APP_KEY_V_LON = "V-LON";
    public static final String INTER_APP_KEY_PS_NAME = "PS-NAME";
    public static final String INTER_APP_KEY_PS_LAT = "PS-LAT";
    public static final String INTER_APP_KEY_PS_LON = "PS-LON";

    /**
     * These five storage names are all different strings. As with PREFERENCES_KEY_ACCOUNT_DATA,
     * renaming one leaves any data stored under the old name unreachable through the new constant.
     */
    public static final String PREFERENCES_KEY_APP_LOCAL_DATA = "APP-SETTINGS";
    public static final String PREFERENCES_KEY_APP_COMMON_DATA = "COMMON-SETTINGS";
    public static final String PREFERENCES_KEY_PUSH_DATA = "PUSH-SETTINGS";
    public static final String PREFERENCES_KEY_SHARED_DATA = "SHARED-SETTINGS";
    public static final String PREFERENCES_KEY_PURCHASE_DATA = "PURCHASE-SETTINGS";
    public static final String ANDROID_OS = "Android OS";
    /**
     * These four strings are non-final, so the compiler does not inline them into other classes.
     * Reassigning one at runtime therefore changes the value for every later reader.
     */
    public static String INS_UPD_CD = "JAST_linc";
    public static String APPL_CODE = "app_appl_code";
    public static String APPL_CODE_DL = "app_appl_code_dl";
    public static String INS_UPD_CD_ZDC_SMP_DL = "ZDC_smp_dl";
    /**
     * The first two package names repeat the ApplicationType literals, so each pair must stay
     * equal. The last two have no ApplicationType entry and cannot be reached through
     * getPackageName().
     */
    public static final String APP_LINC_PACKAGE_NAME = "jp.ne.taldevo.internavilinc";
    public static final String APP_DRIVE_LOCATOR_PACKAGE_NAME = "jp.ne.taldevo.drivelocator";
    public static final String APP_MOTOLINC_PACKAGE_NAME = "jp.ne.taldevo.motolinc";
    public static final String APP_REPORT_PACKAGE_NAME = "jp.ne.taldevo.internavireport";
    /**
     * These are SimpleDateFormat-style patterns. yyyy is the year, MM the month, dd the day, HH
     * the hour 0 to 23 and mm the minute. Confusing MM with mm swaps month and minute. The fields
     * are non-final and can be reassigned at runtime.
     */
    public static String FORMAT_STR_SIMPLE_DATE = "yyyy/MM/dd";
    public static String FORMAT_STR_SIMPLE_DATE_TIME = "yyyy/MM/dd HH:mm";
    public static String FORMAT_STR_IN_YEAR_DATE_TIME = "MM/dd HH:mm";
    public static String FORMAT_STR_TODAY_TIME = "HH:mm";
    /**
     * hh is the hour 1 to 12, and a adds the AM/PM marker, whose text depends on the formatter's
     * locale. For example, 21:05 comes out under the HH:mm pattern as 21:05 and under hh:mm a as
     * 09:05 plus the PM marker.
     */
    public static String FORMAT_STR_SIMPLE_DATE_TIME12 = "yyyy/MM/dd hh:mm a";
    public static String FORMAT_STR_IN_YEAR_DATE_TIME12 = "MM/dd hh:mm a";
    public static String FORMAT_STR_TODAY_TIME12 = "hh:mm a";
    /**
     * In SimpleDateFormat, only the ASCII letters A to Z and a to z are pattern letters. The
     * Japanese characters are not, so they are copied into the output unchanged and need no
     * quoting.
     */
    public static String FORMAT_STR_YEAR_MONTH_DAY_TIME = "yyyy年MM月dd日 HH時mm分";

    /**
     * These message fields are non-final static Strings. Code that uses them gets whatever value
     * was last assigned, not necessarily the initializer shown here, and every class shares that
     * one value.
     */
    public static String STR_MSG_API_NETWORK_DISABLE = "";
    public static String STR_MSG_API_NETWORK_TIMEOUT = "";
    public static String STR_MSG_API_CANCEL = "";
    public static String STR_MSG_API_DATA_EMPTY = "";
    public static String STR_MSG_API_TSV_ERROR = "";
    public static String STR_MSG_API_TSV_ILLEGAL_DATA_ERROR = "";

    /**
     * The status suffixes 0001 to 0004 and xxxx are part of the field names only. Nothing in this
     * class selects among them, so any mapping from a status to a field lives in the code that
     * reads them.
     */
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0001 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0002 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0003 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0004 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_xxxx = "";

    /**
     * The TEXT fields are numbered 0 to 10, then 14; there are no fields for 11 to 13. Every
     * number in this block is also used by the DETAIL_TEXT, CAUSE_TEXT and CAUSE_DETAIL_TEXT
     * groups below.
     */
    public static String STR_TTL_API_REGULATION_TEXT_0 = "";
    public static String STR_TTL_API_REGULATION_TEXT_1 = "";
    public static String STR_TTL_API_REGULATION_TEXT_2 = "";
    public static String STR_TTL_API_REGULATION_TEXT_3 = "";
    public static String STR_TTL_API_REGULATION_TEXT_4 = "";
    public static String STR_TTL_API_REGULATION_TEXT_5 = "";
    public static String STR_TTL_API_REGULATION_TEXT_6 = "";
    public static String STR_TTL_API_REGULATION_TEXT_7 = "";
    public static String STR_TTL_API_REGULATION_TEXT_8 = "";
    public static String STR_TTL_API_REGULATION_TEXT_9 = "";
    public static String STR_TTL_API_REGULATION_TEXT_10 = "";
    public static String STR_TTL_API_REGULATION_TEXT_14 = "";

    /**
     * Each field is named DETAIL_TEXT_n_m, where n is one of the TEXT numbers above. Every n group
     * has its own range of m and ends with an m of 255. For example, group 3 runs 0 to 15 then
     * 255, and group 10 has only 0, 1 and 255.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_0_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_0_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_5 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_6 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_7 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_8 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_9 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_10 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_11 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_12 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_13 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_14 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_15 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_3_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_5 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_6 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_7 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_8 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_9 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_10 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_11 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_12 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_13 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_14 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_15 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_16 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_17 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_4_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_5 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_6 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_5 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_6 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_7 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_8 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_9 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_10 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_9_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_255 = "";

    /**
     * The CAUSE_TEXT numbers match the TEXT numbers exactly: 0 to 10, then 14.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_14 = "";


    /**
     * CAUSE_DETAIL_TEXT follows the same n_m naming as DETAIL_TEXT, but the ranges differ per
     * group. For example, group 5 runs 0 to 27 and group 8 runs 0 to 30, while groups 10 and 14
     * have only 0. Every group ends with an m of 255.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_4 = "";

    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_11 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_12 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_11 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_12 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_13 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_14 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_15 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_16 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_17 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_18 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_19 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_20 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_21 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_22 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_23 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_24 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_25 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_26 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_27 = "";

    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_11 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_12 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_13 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_14 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_1 = "";

    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_11 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_12 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_13 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_14 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_15 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_16 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_17 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_18 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_19 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_20 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_21 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_22 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_23 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_24 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_25 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_26 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_27 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_28 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_29 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_30 = "";

    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_4 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_5 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_6 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_7 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_8 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_9 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_10 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_11 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_255 = "";
    /**
     * Unlike the FORMAT_STR_ patterns above, these guide captions and format strings are named for
     * display use. They are non-final like the other message fields, so whatever assignment runs
     * last decides what every reader gets. The field name with FORAMT is spelled that way, and any
     * reference to it must use that spelling.
     */
    public static String STR_GUIDE_ARRIVAL_TIME_ESTIMATE_CAPTION = "";
    public static String STR_GUIDE_ARRIVAL_TIME_PLAN_CAPTION = "";
    public static String STR_GUIDE_DEPARTURE_TIME_PLAN_CAPTION = "";
    public static String STR_GUIDE_DEPARTURE_TIME_RECOMMEND_CAPTION = "";
    public static String STR_GUIDE_DATE_FORMAT_FULL = "";
    public static String STR_GUIDE_DATE_FORMAT_TODAY = "";
    public static String STR_GUIDE_DATE_FORAMT_YEAR = "";
    public static String STR_GUIDE_TIME_FORMAT_MINUTE = "";
    public static String STR_GUIDE_TIME_FORMAT_HOUR = "";
    /**
     * These four DEV_TIME fields pair with the GUIDE_TIME fields above but are separate variables.
     * Assigning one group leaves the other unchanged.
     */
    public static String STR_DEV_TIME_FORMAT_DAY = "";
    public static String STR_DEV_TIME_FORMAT_MINUTE = "";
    public static String STR_DEV_TIME_FORMAT_HOUR = "";
    public static String STR_DEV_TIME_FORMAT_SEC = "";
    /**
     * The START, TRANSITION and GOAL names are three independent fields. Each is read at use time,
     * so a reassignment takes effect on the next read.
     */
    public static String STR_SPOT_NAME_START = "";
    public static String STR_SPOT_NAME_TRANSITION = "";
    public static String STR_SPOT_NAME_GOAL = "";
    /**
     * Each default name field has a matching KANA field. They are separate variables, so keeping a
     * pair consistent is up to the code that assigns them.
     */
    public static String STR_DEFAULT_INTERSECTION_NAME = "";
    public static String STR_DEFAULT_INTERSECTION_KANA = "";
    public static String STR_DEFAULT_ROAD_NAME = "";
    public static String STR_DEFAULT_ROAD_KANA = "";
    public static String STR_DEFAULT_ROAD_OMIT_MORE = "";
    /**
     * AT, MT, CVT and NONE are four separate holders. Nothing here links them to any numeric code,
     * so the choice among them is made by the code that reads them.
     */
    public static String STR_API_MISSION_AT = "";
    public static String STR_API_MISSION_MT = "";
    public static String STR_API_MISSION_CVT = "";
    public static String STR_API_MISSION_NONE = "";
    /**
     * Also a shared non-final String, reassignable anywhere in the process like the fields above.
     */
    public static String STR_CURRENT_PLACE = "";



    /* JSON連携キー */
    public static final String INTER_APP_JSON_KEY_ACTION = "action";
    /**
     * JSON key names are matched as exact, case-sensitive strings. A rename here must be matched
     * by every side that writes or reads this JSON. The action itself sits under "action"
     * (INTER_APP_JSON_KEY_ACTION), beside "params".
     */
    public static final String INTER_APP_JSON_PARAMS = "params";
    /**
     * The JSON keys use short lowercase or camelCase names, while the parameter keys above use
     * hyphenated uppercase. A value has to be read with the key set that matches how it was sent.
     */
    public static final String INTER_APP_JSON_KEY_NAME = "name";
    public static final String INTER_APP_JSON_KEY_KIND = "kind";
    public static final String INTER_APP_JSON_KEY_LAT = "lat";
    public static final String INTER_APP_JSON_KEY_LON = "lon";
    public static final String INTER_APP_JSON_KEY_HAT = "hat";
    /**
     * productOwnId is camelCase, so a reader that lowercases keys before lookup would not match
     * it.
     */
    public static final String INTER_APP_JSON_KEY_PRODUCT_OWN_ID = "productOwnId";

    public static final String INTER_APP_JSON_KEY_ADDRESS = "address";
    public static final String INTER_APP_JSON_KEY_PHONE = "phone";
    /**
     * The key named spots is distinct from the action values setSpots and setRouteSpots. Only
     * exact string equality links a key to its value.
     */
    public static final String INTER_APP_JSON_KEY_SPOTS = "spots";

    /**
     * openRemoteList and openRemoteListRegist below appear in INTER_APP_START_MODE_TYPE_LIST
     * through a qualified forward reference. openRegistrationPoint is not in that array.
     */
    public static final String INTER_APP_START_MODE_TYPE_JSON_REMOTE_LIST = "openRemoteList";
    public static final String INTER_APP_START_MODE_TYPE_JSON_MYSPOT = "openRegistrationPoint";
    /**
     * setSpots is an element of INTER_APP_START_MODE_TYPE_LIST and differs from setRouteSpots, so
     * the two never match each other in an equality check.
     */
    public static final String INTER_APP_START_MODE_TYPE_HONDALINK_PLACE = "setSpots";
    public static final String INTER_APP_START_MODE_TYPE_JSON_REMOTE_LIST_REGIST = "openRemoteListRegist";

    /**
     * These three are compile-time constant Strings and are inlined into every class that reads
     * them. Changing one requires recompiling those classes to take effect.
     */
    public static final String FLOODED = "TaldevoFloodedInfDownloader";
    public static final String TRAFFIC = "TaldevoRouteCalc";
    public static final String VICS = "TaldevoVicsCalc";

    // 地図 ズームレベル
    public static final int DEFAULT_ZOOM_LEVEL = 17;
}
