/*
 * Holds the app's shared keys, identifiers, date patterns and display texts as static fields of
 * one class, and fills the localizable ones from Android string resources. The fields are of two
 * kinds: static final literals such as preference keys, inter-app parameter names and JSON member
 * names, which never change, and plain static fields that start as an empty string or a built-in
 * pattern and are overwritten when loadAppXml(Context) runs. Code that reads a text field before
 * loadAppXml has run sees that starting value, so the loader has to run before such reads if they
 * are to get resource text. The fields belong to the process, so one call serves every reader and
 * a later call replaces all loaded values at once.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import android.content.Context;

import jp.ne.taldevo.drivelocator.R;

/**
 * Every member is static, so the class is used through its name and never needs an instance.
 * RESULT_BACK is 2 and RESULT_LOGOUT is 0x7FFF, which is 32767; both differ from
 * Activity.RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so a receiving activity
 * can tell them apart from the platform's own codes. NAVI_START_INDEX 1, NAVI_VIA_INDEX 3 and
 * NAVI_DEST_INDEX 8 are three distinct mode values, and DEFAULT_ZOOM_LEVEL is 17.
 * FORMAT_STR_YEAR_MONTH_DAY_TIME and INS_UPD_CD keep their initial literals because loadAppXml
 * never assigns them.
 */
public class Constants {
    /**
     * アプリID関連
     */    
    public static String APPL_CODE = "app_appl_code";
    /** アプリコード(DL用) */
    public static String APPL_CODE_DL = "app_appl_code_dl";

    /** ルート計算・VICS・冠水情報の識別子 */
    public static final String TRAFFIC = "TaldevoRouteCalc";
    /**
     * VICS and its neighbours TRAFFIC and FLOODED are static final String fields set from
     * literals, so the compiler treats them as constant expressions and copies their text into
     * every class that reads them. After a literal here is edited, the classes that use it must be
     * recompiled as well, or they keep the old text. These values are fixed identifiers and do not
     * vary with the device locale.
     */
    public static final String VICS = "TaldevoVicsCalc";
    /**
     * Being final, these three identifiers cannot be reassigned anywhere, and loadAppXml does not
     * touch them, so they hold the same text before and after resources are loaded. The three
     * literals all differ from each other, so any code that compares against them can tell route
     * calculation, VICS and flooded-information work apart by string equality.
     */
    public static final String FLOODED = "TaldevoFloodedInfDownloader";
    
    /** INS_UPD コード */
    public static String INS_UPD_CD = "JAST_linc";
    
    /** Preferencesキー定数 */
    public static final String PREFERENCES_KEY_PURCHASE_DATA = "PURCHASE-SETTINGS";
    /**
     * The two preference keys are plain literals and differ from each other, so each one names its
     * own entry. What ends up stored is the literal text, not the Java field name: renaming
     * PREFERENCES_KEY_PUSH_DATA in code changes nothing for stored data, while editing its text
     * makes readers look at a different entry from the one already written.
     */
    public static final String PREFERENCES_KEY_PUSH_DATA = "PUSH-SETTINGS";
    
    /** 通知定数 */
    public static final String NOTIFICATION_CHANNEL = "Taldevo_POCKET_channel";
    /**
     * Both notification strings are final literals rather than resource text, so unlike the fields
     * loaded by loadAppXml they stay identical in every locale. The channel identifier and its
     * title are separate values: the identifier carries the _channel suffix and the title does
     * not, so changing the title leaves the identifier as it was.
     */
    public static final String NOTIFICATION_CHANNEL_TITLE = "Taldevo_POCKET";
    
    /** アプリ間連携パラメータ */
    public static final String INTER_APP_KEY_MODE = "PARAM-MODE";
    /**
     * The inter-app keys from here down are upper-case, hyphenated literals. Key lookup in Java
     * maps and Android Bundles is exact and case-sensitive, so the app on the other side has to
     * use the same spelling, including the PARAM- prefix that only the mode, ID and password keys
     * carry; a lower-case or unprefixed key finds nothing.
     */
    public static final String INTER_APP_KEY_ID = "PARAM-ID";
    /**
     * Only the name of the password parameter is held here, never a value. Like every key in this
     * block it is final, so nothing at run time can change which key a reader looks up or a sender
     * writes.
     */
    public static final String INTER_APP_KEY_PASSWORD = "PARAM-PASSWORD";
    /**
     * The point keys come in families that share a prefix. S-, D- and PS- each have a NAME, a LON
     * and a LAT key, so one point travels as three separate values. A reader rebuilding a point
     * must take longitude and latitude from the same family; pairing S-LON with D-LAT would
     * produce a point that no sender described.
     */
    public static final String INTER_APP_KEY_S_NAME = "S-NAME";
    public static final String INTER_APP_KEY_S_LON = "S-LON";
    public static final String INTER_APP_KEY_S_LAT = "S-LAT";
    /**
     * The D- family repeats the NAME, LON, LAT layout of the S- family above with only the prefix
     * changed, so code that builds or parses one family can handle the other by swapping its three
     * keys.
     */
    public static final String INTER_APP_KEY_D_NAME = "D-NAME";
    public static final String INTER_APP_KEY_D_LON = "D-LON";
    public static final String INTER_APP_KEY_D_LAT = "D-LAT";
    /**
     * V-NAME opens the V- family, which unlike S-, D- and PS- has four keys instead of three.
     */
    public static final String INTER_APP_KEY_V_NAME = "V-NAME";
    /**
     * V-LL is the one key in these families without a NAME, LON or LAT suffix. It is a separate
     * key from V-LON and V-LAT, so a value stored under V-LL is not found by a lookup on either of
     * those, and the reverse holds too.
     */
    public static final String INTER_APP_KEY_V_LL = "V-LL"; 
    public static final String INTER_APP_KEY_V_LON = "V-LON";
    public static final String INTER_APP_KEY_V_LAT = "V-LAT";
    /**
     * PS- is the fourth family, with the same NAME, LON and LAT layout as S- and D-. Its keys
     * differ from the S- keys only by the leading P, so a slip between PS-NAME and S-NAME quietly
     * reads or writes the other point instead of failing.
     */
    public static final String INTER_APP_KEY_PS_NAME = "PS-NAME";
    public static final String INTER_APP_KEY_PS_LON = "PS-LON";
    public static final String INTER_APP_KEY_PS_LAT = "PS-LAT";

    /** JSON POST */
    public final static String INTER_APP_JSON_PARAMS = "params";
    /**
     * The JSON member names are lower-case or camelCase, unlike the hyphenated upper-case
     * parameter keys above. JSON object keys are case-sensitive, so action and Action would be two
     * different members, and the two key sets are not interchangeable: JSON code must use these
     * names and parameter code must use the others.
     */
    public final static String INTER_APP_JSON_KEY_ACTION = "action";
    public final static String INTER_APP_JSON_KEY_KIND = "kind";
    public final static String INTER_APP_JSON_KEY_LAT = "lat";
    /**
     * lat and lon here are JSON member names and have no link to S-LAT, D-LON and the other
     * parameter keys. A coordinate copied from a parameter into JSON has to be put under these
     * names by the code that builds the JSON.
     */
    public final static String INTER_APP_JSON_KEY_LON = "lon";
    public final static String INTER_APP_JSON_KEY_NAME = "name";
    /**
     * productOwnId is the only camelCase name in this block, so its capital letters are part of
     * the key; a lookup for productownid would miss it.
     */
    public final static String INTER_APP_JSON_KEY_PRODUCT_OWN_ID = "productOwnId";
    /**
     * spots is the only plural name in the block, while name, lat, lon, address and phone are
     * singular. All of them are final literals, so the names stay the same whatever the device
     * locale.
     */
    public final static String INTER_APP_JSON_KEY_SPOTS = "spots";
    public final static String INTER_APP_JSON_KEY_ADDRESS = "address";
    public final static String INTER_APP_JSON_KEY_PHONE = "phone";
    /**
     * hat is used exactly as spelled. Like every key in this block it is a final literal, so
     * loadAppXml cannot change it and it does not vary by locale.
     */
    public final static String INTER_APP_JSON_KEY_HAT = "hat";
    
    /** 警告文言 */
    public static String WARNING_ALARM = "";

   
    /**
     * 時刻のフォーマット関連
     */
    /** yyyy/MM/dd */
    public static String FORMAT_STR_SIMPLE_DATE = "yyyy/MM/dd";
    /** yyyy/MM/dd HH:mm */
    public static String FORMAT_STR_SIMPLE_DATE_TIME = "yyyy/MM/dd HH:mm";
    /** MM/dd HH:mm */
    public static String FORMAT_STR_IN_YEAR_DATE_TIME = "MM/dd HH:mm";
    /** HH:mm */
    public static String FORMAT_STR_TODAY_TIME = "HH:mm";

    /** yyyy/MM/dd hh:mm a */
    public static String FORMAT_STR_SIMPLE_DATE_TIME12 = "yyyy/MM/dd hh:mm a";
    /** MM/dd hh:mm a */
    public static String FORMAT_STR_IN_YEAR_DATE_TIME12 = "MM/dd hh:mm a";
    /** hh:mm a */
    public static String FORMAT_STR_TODAY_TIME12 = "hh:mm a";


    /** yyyy年MM月dd日 HH時mm分 */
    public static String FORMAT_STR_YEAR_MONTH_DAY_TIME = "yyyy年MM月dd日 HH時mm分";

    /** 次のアクティビティにリザルト：BACK */
    public static final int RESULT_BACK = 2;
    /** 次のアクティビティにリザルト：ログアウト */
    public static final int RESULT_LOGOUT = 0x7FFF;

    /** ナビ連携：モード：開始:1 */
    public static final int NAVI_START_INDEX = 1;
    /** ナビ連携：モード：経由：3 */
    public static final int NAVI_VIA_INDEX = 3;
    /** ナビ連携：モード：目的：8 */
    public static final int NAVI_DEST_INDEX = 8;

    /** 地図:ズームレベル初期値 */
    public static final int DEFAULT_ZOOM_LEVEL = 17;

    /**
     * 地点詳細用定数
     */
    /** MAP:スポット種別設定用:出発地(S) */
    public static String STR_SPOT_NAME_START = "";
    /** MAP:スポット種別設定用:経由地(V) */
    public static String STR_SPOT_NAME_TRANSITION = "";
    /** MAP:スポット種別設定用:目的地(G) */
    public static String STR_SPOT_NAME_GOAL = "";
    /** MAP:現在地表示文言 */
    public static String STR_CURRENT_PLACE = "";
    
    
    /**
     * 100m枠座標データ
     */
    /** 交差点・踏切名称 */
    public static String STR_DEFAULT_INTERSECTION_NAME = "";
    /** 交差点・踏切ヨミ */
    public static String STR_DEFAULT_INTERSECTION_KANA = "";
    /** 道路情報 名称 */
    public static String STR_DEFAULT_ROAD_NAME = "";
    /** 道路情報 読み */
    public static String STR_DEFAULT_ROAD_KANA = "";
    /** 道路情報 他、読み略 */
    public static String STR_DEFAULT_ROAD_OMIT_MORE = "";
    
    
    /**
     * 運転情報のデータ
     */
    /** シフトレバー AT */
    public static String STR_API_MISSION_AT = "";
    /** シフトレバー MT */
    public static String STR_API_MISSION_MT = "";
    /** シフトレバー CVT */
    public static String STR_API_MISSION_CVT = "";
    /** シフトレバー セット無し */
    public static String STR_API_MISSION_NONE = "";

    /**
     * APIエラーメッセージ
     */
    /** ネットワーク無効 */
    public static String STR_MSG_API_NETWORK_DISABLE = "";
    /** ネットワークタイムアウト */
    public static String STR_MSG_API_NETWORK_TIMEOUT = "";
    /** サーバアクセスキャンセル */
    public static String STR_MSG_API_CANCEL = "";
    /** サーバーからのデータなし */
    public static String STR_MSG_API_DATA_EMPTY = "";
    /** サーバーエラーメッセージ */
    public static String STR_MSG_API_TSV_ERROR = "";
    /** サーバー不正データエラーメッセージ */
    public static String STR_MSG_API_TSV_ILLEGAL_DATA_ERROR = "";

    /** 規制情報 */
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0001 = "";
    /**
     * The server status messages 0001 to 0004 and xxxx start as empty strings and are filled by
     * loadAppXml from their matching msg_api_regulation_server_status_ resources. Until then each
     * of them reads as an empty string, so a message shown before loading would appear blank
     * rather than cause an error.
     */
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0002 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0003 = "";
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_0004 = "";
    /**
     * STR_MSG_API_REGULATION_SERVER_STATUS_xxxx is taken as named. It holds its own resource text
     * like the numbered ones, and because these are separate fields rather than a table, nothing
     * in this class maps a status value to one of them; that choice is made wherever the fields
     * are read.
     */
    public static String STR_MSG_API_REGULATION_SERVER_STATUS_xxxx = "";

    /**
     * 規制情報のタイトル
     */
    public static String STR_TTL_API_REGULATION_TEXT_0 = "";
    /**
     * Title fields exist for the numbers 0 to 10 and 14 only, twelve in all. There are no fields
     * for 11, 12 or 13, so code that picks a title by number has no entry here for those values.
     * The cause titles and the first number of both detail tables below use the same set, 0 to 10
     * and 14.
     */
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
    /**
     * TEXT_14 follows TEXT_10 directly. A title for 11, 12 or 13 would need a field here, a
     * matching ttl_api_regulation_text_ resource and an assignment in loadAppXml; a field added
     * without that assignment keeps its empty starting value.
     */
    public static String STR_TTL_API_REGULATION_TEXT_14 = "";

    /**
     * 規制情報の内容
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_0_0 = "";
    /**
     * Detail fields carry two numbers, the title number first and then a code within that title.
     * Group 0 has only codes 0 and 255. Each detail group declared here, from 0 to 10 and 14,
     * includes a code 255 entry, and across all twelve groups there are 88 detail fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_0_255 = "";
    /**
     * Group 1 holds codes 0, 1, 2 and 255, four fields; codes 3 to 254 have no field in this
     * group, so any code chosen for them must be handled by the reader.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_1_255 = "";
    /**
     * Group 2 holds codes 0 to 4 plus 255, six fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_2_255 = "";
    /**
     * Group 3 holds codes 0 to 15 plus 255, seventeen fields. Its codes 9 to 15 are loaded in
     * loadAppXml through unqualified names, which still set these same static fields.
     */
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
    /**
     * Group 4 is the largest regulation detail group, with codes 0 to 17 plus 255, nineteen
     * fields.
     */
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
    /**
     * Group 5 is short again, with codes 0 to 3 plus 255, five fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_5_255 = "";
    /**
     * Group 6 has eight fields: codes 0, 1, 2 and 255 first, then codes 3 to 6 after the 255
     * entry.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_255 = "";
    /**
     * 6_3 to 6_6 follow 6_255. Each of these fields is initialised from a literal and no
     * initializer reads another field, so the order of declaration has no effect on any value.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_3 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_4 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_5 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_6_6 = "";
    /**
     * Group 7 holds codes 0, 1, 2 and 255, four fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_7_255 = "";
    /**
     * Group 8 holds codes 0 to 3 plus 255, five fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_2 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_255 = "";
    /**
     * 8_3 is declared after 8_255, the same kind of reordering as in group 6, and for the same
     * reason it changes nothing.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_8_3 = "";
    /**
     * Group 9 holds codes 0 to 10 plus 255, twelve fields.
     */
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
    /**
     * Groups 10 and 14 each hold codes 0, 1 and 255. There are no detail groups 11 to 13, which
     * matches the gap in the title fields.
     */
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_10_255 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_0 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_1 = "";
    public static String STR_TTL_API_REGULATION_DETAIL_TEXT_14_255 = "";

    /**
     * 規制情報の状況名
     */
    public static String STR_TTL_API_REGULATION_CAUSE_TEXT_0 = "";
    /**
     * Cause titles use the same twelve numbers as the regulation titles, 0 to 10 and 14;
     * CAUSE_TEXT_0 opens the block just above and CAUSE_TEXT_14 closes it.
     */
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
     * 規制情報の状況内容
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_0 = "";
    /**
     * Cause detail fields pair a cause number with a code, and cause 0 has codes 0 to 4 plus 255.
     * Each cause group from 0 to 10 and 14 includes a 255 entry, but the code count per group
     * differs from the regulation detail table, so the two tables do not share one range of codes;
     * there are 150 cause detail fields in all.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_2 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_3 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_4 = "";
    /**
     * 0_255 closes cause group 0 at six fields.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_255 = "";
    /**
     * Cause group 1 holds codes 0 to 12 plus 255, fourteen fields.
     */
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
    /**
     * Cause group 2 holds codes 0 to 9 plus 255, eleven fields.
     */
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
    /**
     * Cause group 3 holds only codes 0, 1 and 255.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_1 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_255 = "";
    /**
     * Cause group 4 holds codes 0 to 8 plus 255, ten fields.
     */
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
    /**
     * Cause group 5 holds codes 0 to 27 plus 255, twenty-nine fields.
     */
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
    /**
     * Cause group 6 holds codes 0 to 14 plus 255, sixteen fields.
     */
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
    /**
     * Cause group 7 holds codes 0 to 10 plus 255, twelve fields.
     */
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
    /**
     * Cause group 8 holds codes 0 to 30 plus 255, thirty-two fields, the largest group in either
     * table.
     */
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
    /**
     * Cause group 9 holds codes 0 to 11 plus 255, thirteen fields.
     */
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
    /**
     * Cause groups 10 and 14 hold only codes 0 and 255, two fields each.
     */
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_255 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_0 = "";
    public static String STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_255 = "";

    /** 音声案内文字 到着予想 */
    public static String STR_GUIDE_ARRIVAL_TIME_ESTIMATE_CAPTION = "";

    /** 音声案内文字 到着予定 */
    public static String STR_GUIDE_ARRIVAL_TIME_PLAN_CAPTION = "";

    /** 音声案内文字 出発予定 */
    public static String STR_GUIDE_DEPARTURE_TIME_PLAN_CAPTION = "";

    /** 音声案内文字 出発推奨 */
    public static String STR_GUIDE_DEPARTURE_TIME_RECOMMEND_CAPTION = "";

    /** 音声案内日付フォーマット 月日 */
    public static String STR_GUIDE_DATE_FORMAT_FULL = "";

    /** 音声案内日付フォーマット 今日 */
    public static String STR_GUIDE_DATE_FORMAT_TODAY = "";

    /** 音声案内日付フォーマット 年 */
    public static String STR_GUIDE_DATE_FORAMT_YEAR = "";

    /** 音声案内日付フォーマット 分 */
    public static String STR_GUIDE_TIME_FORMAT_MINUTE = "";

    /** 音声案内日付フォーマット 時間 */
    public static String STR_GUIDE_TIME_FORMAT_HOUR = "";

    /** ユーティリティ時間フォーマット 日 */
    public static String STR_DEV_TIME_FORMAT_DAY = "";

    /** ユーティリティ時間フォーマット 分 */
    public static String STR_DEV_TIME_FORMAT_MINUTE = "";

    /** ユーティリティ時間フォーマット 時間 */
    public static String STR_DEV_TIME_FORMAT_HOUR = "";

    /** ユーティリティ時間フォーマット 秒 */
    public static String STR_DEV_TIME_FORMAT_SEC = "";
    
    
    /** 設定値のロード処理 */
    public static void loadAppXml(Context context) {
        /**
         * アプリ基本設定
         */
        Constants.APPL_CODE = context.getString(R.string.app_appl_code);
        // loadAppXml replaces the starting values with Android string resources, one
        // context.getString call per field. Each R.string identifier is a generated compile-time
        // field, so a resource that does not exist breaks the build instead of failing here, while
        // a resource whose text is empty just leaves the field empty. Before this runs the two
        // application codes hold the literal text of their own resource names.
        Constants.APPL_CODE_DL = context.getString(R.string.app_appl_code_dl);

        // The date and time patterns are the only text fields with usable starting values, so a
        // formatter built before loading still gets a yyyy/MM/dd style pattern. After these lines
        // the resource texts replace them. getString reads from the Context's current
        // configuration, so the locale of the Context passed in decides which translation every
        // reader in the process gets.
        Constants.FORMAT_STR_SIMPLE_DATE = context.getString(R.string.app_settings_format_date);
        Constants.FORMAT_STR_SIMPLE_DATE_TIME = context.getString(R.string.app_settings_format_date_time);
        Constants.FORMAT_STR_IN_YEAR_DATE_TIME = context.getString(R.string.app_settings_format_in_year_date_time);
        Constants.FORMAT_STR_TODAY_TIME = context.getString(R.string.app_settings_format_today_time);

        // The 12-hour patterns use hh and a instead of HH: in java.text.SimpleDateFormat hh counts
        // from 1 to 12 and a adds the AM/PM marker, so 21:05 becomes 09:05 PM under hh:mm a with
        // an English locale, and stays 21:05 under the HH:mm pattern.
        Constants.FORMAT_STR_SIMPLE_DATE_TIME12 = context.getString(R.string.app_settings_format_date_time12);
        Constants.FORMAT_STR_IN_YEAR_DATE_TIME12 = context.getString(R.string.app_settings_format_in_year_date_time12);
        Constants.FORMAT_STR_TODAY_TIME12 = context.getString(R.string.app_settings_format_today_time12);

        /*
         * APIエラーメッセージ
         */
        Constants.STR_MSG_API_NETWORK_DISABLE = context.getString(R.string.msg_api_network_disable);
        // The six API messages are loaded together. No line in this method reads a field that
        // another line sets, so the order of the assignments here and throughout carries no
        // dependency, and a line can be moved or added anywhere in the body.
        Constants.STR_MSG_API_NETWORK_TIMEOUT = context.getString(R.string.msg_api_network_timeout);
        Constants.STR_MSG_API_CANCEL = context.getString(R.string.msg_api_cancel);
        Constants.STR_MSG_API_DATA_EMPTY = context.getString(R.string.msg_api_data_empty);
        Constants.STR_MSG_API_TSV_ERROR = context.getString(R.string.msg_api_tsv_error);
        Constants.STR_MSG_API_TSV_ILLEGAL_DATA_ERROR = context.getString(R.string.msg_api_tsv_illegal_data_error);
        /** 規制情報 */
        Constants.STR_MSG_API_REGULATION_SERVER_STATUS_0001 = context.getString(R.string.msg_api_regulation_server_status_0001);
        // Status messages 0001 to 0004 and xxxx are read from resources whose names end in the
        // same suffix as the field, xxxx included.
        Constants.STR_MSG_API_REGULATION_SERVER_STATUS_0002 = context.getString(R.string.msg_api_regulation_server_status_0002);
        Constants.STR_MSG_API_REGULATION_SERVER_STATUS_0003 = context.getString(R.string.msg_api_regulation_server_status_0003);
        Constants.STR_MSG_API_REGULATION_SERVER_STATUS_0004 = context.getString(R.string.msg_api_regulation_server_status_0004);
        Constants.STR_MSG_API_REGULATION_SERVER_STATUS_xxxx = context.getString(R.string.msg_api_regulation_server_status_xxxx);

        /**
         * 規制情報のタイトル
         */
        Constants.STR_TTL_API_REGULATION_TEXT_0  = context.getString(R.string.ttl_api_regulation_text_0);
        // Title assignments 0 to 10 and 14 match the declarations one for one; the extra spaces
        // before the equals sign only line up the column.
        Constants.STR_TTL_API_REGULATION_TEXT_1  = context.getString(R.string.ttl_api_regulation_text_1);
        Constants.STR_TTL_API_REGULATION_TEXT_2  = context.getString(R.string.ttl_api_regulation_text_2);
        Constants.STR_TTL_API_REGULATION_TEXT_3  = context.getString(R.string.ttl_api_regulation_text_3);
        Constants.STR_TTL_API_REGULATION_TEXT_4  = context.getString(R.string.ttl_api_regulation_text_4);
        Constants.STR_TTL_API_REGULATION_TEXT_5  = context.getString(R.string.ttl_api_regulation_text_5);
        Constants.STR_TTL_API_REGULATION_TEXT_6  = context.getString(R.string.ttl_api_regulation_text_6);
        Constants.STR_TTL_API_REGULATION_TEXT_7  = context.getString(R.string.ttl_api_regulation_text_7);
        Constants.STR_TTL_API_REGULATION_TEXT_8  = context.getString(R.string.ttl_api_regulation_text_8);
        Constants.STR_TTL_API_REGULATION_TEXT_9  = context.getString(R.string.ttl_api_regulation_text_9);
        Constants.STR_TTL_API_REGULATION_TEXT_10 = context.getString(R.string.ttl_api_regulation_text_10);
        Constants.STR_TTL_API_REGULATION_TEXT_14 = context.getString(R.string.ttl_api_regulation_text_14);

        /**
         * 規制情報の内容
         */
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_0_0 = context.getString(R.string.ttl_api_regulation_detail_text_0_0);
        // Each detail assignment takes the field's suffix, such as 0_255, and reads the resource
        // with that suffix under a lower-case name, so the field name gives the resource name
        // exactly. Comparing this list with the declarations is how a field that never gets loaded
        // can be spotted, since such a field would keep its empty string.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_0_255 = context.getString(R.string.ttl_api_regulation_detail_text_0_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_1_0 = context.getString(R.string.ttl_api_regulation_detail_text_1_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_1_1 = context.getString(R.string.ttl_api_regulation_detail_text_1_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_1_2 = context.getString(R.string.ttl_api_regulation_detail_text_1_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_1_255 = context.getString(R.string.ttl_api_regulation_detail_text_1_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_0 = context.getString(R.string.ttl_api_regulation_detail_text_2_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_1 = context.getString(R.string.ttl_api_regulation_detail_text_2_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_2 = context.getString(R.string.ttl_api_regulation_detail_text_2_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_3 = context.getString(R.string.ttl_api_regulation_detail_text_2_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_4 = context.getString(R.string.ttl_api_regulation_detail_text_2_4);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_2_255 = context.getString(R.string.ttl_api_regulation_detail_text_2_255);

        // Group 3 codes 0 to 8 are written with the Constants. prefix and codes 9 to 15 below
        // without it.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_0 = context.getString(R.string.ttl_api_regulation_detail_text_3_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_1 = context.getString(R.string.ttl_api_regulation_detail_text_3_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_2 = context.getString(R.string.ttl_api_regulation_detail_text_3_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_3 = context.getString(R.string.ttl_api_regulation_detail_text_3_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_4 = context.getString(R.string.ttl_api_regulation_detail_text_3_4);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_5 = context.getString(R.string.ttl_api_regulation_detail_text_3_5);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_6 = context.getString(R.string.ttl_api_regulation_detail_text_3_6);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_7 = context.getString(R.string.ttl_api_regulation_detail_text_3_7);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_8 = context.getString(R.string.ttl_api_regulation_detail_text_3_8);
        // Inside the class an unqualified static name refers to the same field as Constants.NAME,
        // so these lines set exactly the fields the prefixed lines would; mixing the two styles
        // changes nothing at run time.
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_9  = context.getString(R.string.ttl_api_regulation_detail_text_3_9);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_10 = context.getString(R.string.ttl_api_regulation_detail_text_3_10);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_11 = context.getString(R.string.ttl_api_regulation_detail_text_3_11);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_12 = context.getString(R.string.ttl_api_regulation_detail_text_3_12);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_13 = context.getString(R.string.ttl_api_regulation_detail_text_3_13);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_14 = context.getString(R.string.ttl_api_regulation_detail_text_3_14);
        STR_TTL_API_REGULATION_DETAIL_TEXT_3_15 = context.getString(R.string.ttl_api_regulation_detail_text_3_15);

        // 3_255 is loaded after codes 0 to 15, completing the seventeen group 3 fields declared
        // above.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_3_255 = context.getString(R.string.ttl_api_regulation_detail_text_3_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_0 = context.getString(R.string.ttl_api_regulation_detail_text_4_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_1 = context.getString(R.string.ttl_api_regulation_detail_text_4_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_2 = context.getString(R.string.ttl_api_regulation_detail_text_4_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_3 = context.getString(R.string.ttl_api_regulation_detail_text_4_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_4 = context.getString(R.string.ttl_api_regulation_detail_text_4_4);
        // Group 4 switches to unqualified names for codes 5 to 17, with the same effect as the
        // prefixed lines before them.
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_5  = context.getString(R.string.ttl_api_regulation_detail_text_4_5);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_6  = context.getString(R.string.ttl_api_regulation_detail_text_4_6);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_7  = context.getString(R.string.ttl_api_regulation_detail_text_4_7);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_8  = context.getString(R.string.ttl_api_regulation_detail_text_4_8);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_9  = context.getString(R.string.ttl_api_regulation_detail_text_4_9);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_10 = context.getString(R.string.ttl_api_regulation_detail_text_4_10);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_11 = context.getString(R.string.ttl_api_regulation_detail_text_4_11);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_12 = context.getString(R.string.ttl_api_regulation_detail_text_4_12);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_13 = context.getString(R.string.ttl_api_regulation_detail_text_4_13);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_14 = context.getString(R.string.ttl_api_regulation_detail_text_4_14);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_15 = context.getString(R.string.ttl_api_regulation_detail_text_4_15);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_16 = context.getString(R.string.ttl_api_regulation_detail_text_4_16);
        STR_TTL_API_REGULATION_DETAIL_TEXT_4_17 = context.getString(R.string.ttl_api_regulation_detail_text_4_17);
        // 4_255 completes the nineteen group 4 fields.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_4_255 = context.getString(R.string.ttl_api_regulation_detail_text_4_255);

        // Group 5 loads codes 0 to 3 and then 255.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_5_0 = context.getString(R.string.ttl_api_regulation_detail_text_5_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_5_1 = context.getString(R.string.ttl_api_regulation_detail_text_5_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_5_2 = context.getString(R.string.ttl_api_regulation_detail_text_5_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_5_3 = context.getString(R.string.ttl_api_regulation_detail_text_5_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_5_255 = context.getString(R.string.ttl_api_regulation_detail_text_5_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_6_0 = context.getString(R.string.ttl_api_regulation_detail_text_6_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_6_1 = context.getString(R.string.ttl_api_regulation_detail_text_6_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_6_2 = context.getString(R.string.ttl_api_regulation_detail_text_6_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_6_255 = context.getString(R.string.ttl_api_regulation_detail_text_6_255);
        // Here 6_255 is loaded before 6_3 to 6_6, in the same order as the declarations. Each line
        // is independent, so the resulting values would be the same in any order.
        STR_TTL_API_REGULATION_DETAIL_TEXT_6_3 = context.getString(R.string.ttl_api_regulation_detail_text_6_3);
        STR_TTL_API_REGULATION_DETAIL_TEXT_6_4 = context.getString(R.string.ttl_api_regulation_detail_text_6_4);
        STR_TTL_API_REGULATION_DETAIL_TEXT_6_5 = context.getString(R.string.ttl_api_regulation_detail_text_6_5);
        STR_TTL_API_REGULATION_DETAIL_TEXT_6_6 = context.getString(R.string.ttl_api_regulation_detail_text_6_6);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_7_0 = context.getString(R.string.ttl_api_regulation_detail_text_7_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_7_1 = context.getString(R.string.ttl_api_regulation_detail_text_7_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_7_2 = context.getString(R.string.ttl_api_regulation_detail_text_7_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_7_255 = context.getString(R.string.ttl_api_regulation_detail_text_7_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_8_0 = context.getString(R.string.ttl_api_regulation_detail_text_8_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_8_1 = context.getString(R.string.ttl_api_regulation_detail_text_8_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_8_2 = context.getString(R.string.ttl_api_regulation_detail_text_8_2);
        // Group 8 loads 8_3 before 8_255, the reverse of the declaration order, again with no
        // effect on the result.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_8_3 = context.getString(R.string.ttl_api_regulation_detail_text_8_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_8_255 = context.getString(R.string.ttl_api_regulation_detail_text_8_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_0 = context.getString(R.string.ttl_api_regulation_detail_text_9_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_1 = context.getString(R.string.ttl_api_regulation_detail_text_9_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_2 = context.getString(R.string.ttl_api_regulation_detail_text_9_2);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_3 = context.getString(R.string.ttl_api_regulation_detail_text_9_3);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_4 = context.getString(R.string.ttl_api_regulation_detail_text_9_4);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_5 = context.getString(R.string.ttl_api_regulation_detail_text_9_5);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_6 = context.getString(R.string.ttl_api_regulation_detail_text_9_6);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_7 = context.getString(R.string.ttl_api_regulation_detail_text_9_7);
        // Codes 8 to 10 of group 9 use unqualified names like the other switched runs above.
        STR_TTL_API_REGULATION_DETAIL_TEXT_9_8  = context.getString(R.string.ttl_api_regulation_detail_text_9_8);
        STR_TTL_API_REGULATION_DETAIL_TEXT_9_9  = context.getString(R.string.ttl_api_regulation_detail_text_9_9);
        STR_TTL_API_REGULATION_DETAIL_TEXT_9_10 = context.getString(R.string.ttl_api_regulation_detail_text_9_10);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_9_255 = context.getString(R.string.ttl_api_regulation_detail_text_9_255);

        // Groups 10 and 14 load codes 0, 1 and 255 each, finishing the regulation detail table.
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_10_0 = context.getString(R.string.ttl_api_regulation_detail_text_10_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_10_1 = context.getString(R.string.ttl_api_regulation_detail_text_10_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_10_255 = context.getString(R.string.ttl_api_regulation_detail_text_10_255);

        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_14_0 = context.getString(R.string.ttl_api_regulation_detail_text_14_0);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_14_1 = context.getString(R.string.ttl_api_regulation_detail_text_14_1);
        Constants.STR_TTL_API_REGULATION_DETAIL_TEXT_14_255 = context.getString(R.string.ttl_api_regulation_detail_text_14_255);

        /**
         * 規制情報の状況名
         */
        STR_TTL_API_REGULATION_CAUSE_TEXT_0 = context.getString(R.string.ttl_api_regulation_cause_text_0);
        // Cause titles are loaded for the same twelve numbers, all through unqualified names;
        // CAUSE_TEXT_0 is set just above this line.
        STR_TTL_API_REGULATION_CAUSE_TEXT_1 = context.getString(R.string.ttl_api_regulation_cause_text_1);
        STR_TTL_API_REGULATION_CAUSE_TEXT_2 = context.getString(R.string.ttl_api_regulation_cause_text_2);
        STR_TTL_API_REGULATION_CAUSE_TEXT_3 = context.getString(R.string.ttl_api_regulation_cause_text_3);
        STR_TTL_API_REGULATION_CAUSE_TEXT_4 = context.getString(R.string.ttl_api_regulation_cause_text_4);
        STR_TTL_API_REGULATION_CAUSE_TEXT_5 = context.getString(R.string.ttl_api_regulation_cause_text_5);
        STR_TTL_API_REGULATION_CAUSE_TEXT_6 = context.getString(R.string.ttl_api_regulation_cause_text_6);
        STR_TTL_API_REGULATION_CAUSE_TEXT_7 = context.getString(R.string.ttl_api_regulation_cause_text_7);
        STR_TTL_API_REGULATION_CAUSE_TEXT_8 = context.getString(R.string.ttl_api_regulation_cause_text_8);
        STR_TTL_API_REGULATION_CAUSE_TEXT_9 = context.getString(R.string.ttl_api_regulation_cause_text_9);
        STR_TTL_API_REGULATION_CAUSE_TEXT_10 = context.getString(R.string.ttl_api_regulation_cause_text_10);
        STR_TTL_API_REGULATION_CAUSE_TEXT_14 = context.getString(R.string.ttl_api_regulation_cause_text_14);

        /**
         * 規制情報の状況内容
         */
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_0);
        // Cause detail assignments run in numeric order within each cause group, with 255 last.
        // Adding a code needs a declaration, a ttl_api_regulation_cause_detail_text_ resource and
        // a line here; without the line the field keeps its empty starting value.
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_0_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_0_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_10 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_11 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_11);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_12 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_12);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_1_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_1_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_2_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_2_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_3_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_3_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_3_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_3_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_4_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_4_255);
        // Cause group 5 takes twenty-nine lines, codes 0 to 27 and then 255.
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_10 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_11 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_11);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_12 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_12);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_13 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_13);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_14 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_14);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_15 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_15);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_16 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_16);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_17 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_17);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_18 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_18);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_19 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_19);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_20 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_20);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_21 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_21);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_22 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_22);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_23 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_23);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_24 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_24);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_25 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_25);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_26 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_26);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_27 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_27);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_5_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_5_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_10 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_11 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_11);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_12 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_12);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_13 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_13);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_14 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_14);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_6_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_6_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_10 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_7_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_7_255);
        // Cause group 8 takes thirty-two lines, codes 0 to 30 and then 255, the longest run in the
        // method.
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_0 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_1 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_2 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_3 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_4 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_5 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_6 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_7 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_8 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_9 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_10 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_11 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_11);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_12 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_12);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_13 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_13);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_14 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_14);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_15 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_15);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_16 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_16);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_17 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_17);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_18 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_18);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_19 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_19);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_20 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_20);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_21 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_21);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_22 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_22);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_23 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_23);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_24 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_24);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_25 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_25);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_26 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_26);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_27 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_27);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_28 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_28);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_29 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_29);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_30 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_30);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_8_255 = context.getString(R.string.ttl_api_regulation_cause_detail_text_8_255);
        // From 9_0 onward the extra spaces before the equals sign only line up the column; the
        // assignments work like all the others.
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_0  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_1  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_1);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_2  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_2);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_3  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_3);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_4  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_4);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_5  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_5);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_6  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_6);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_7  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_7);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_8  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_8);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_9  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_9);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_10  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_10);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_11  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_11);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_9_255  = context.getString(R.string.ttl_api_regulation_cause_detail_text_9_255);
        // Cause groups 10 and 14 load only codes 0 and 255, finishing the cause detail table.
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_0  = context.getString(R.string.ttl_api_regulation_cause_detail_text_10_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_10_255  = context.getString(R.string.ttl_api_regulation_cause_detail_text_10_255);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_0  = context.getString(R.string.ttl_api_regulation_cause_detail_text_14_0);
        STR_TTL_API_REGULATION_CAUSE_DETAIL_TEXT_14_255  = context.getString(R.string.ttl_api_regulation_cause_detail_text_14_255);

        /** 音声案内文字 **/
        Constants.STR_GUIDE_ARRIVAL_TIME_ESTIMATE_CAPTION = context.getString(R.string.guide_arrival_time_estimate_caption);
        // The four guide captions are loaded from guide_ resources. They start empty, so a caption
        // read before loading shows nothing.
        Constants.STR_GUIDE_ARRIVAL_TIME_PLAN_CAPTION = context.getString(R.string.guide_arrival_time_plan_caption);
        Constants.STR_GUIDE_DEPARTURE_TIME_PLAN_CAPTION = context.getString(R.string.guide_departure_time_plan_caption);
        Constants.STR_GUIDE_DEPARTURE_TIME_RECOMMEND_CAPTION = context.getString(R.string.guide_departure_time_recommend_caption);
        /** 音声案内日付フォーマット **/
        Constants.STR_GUIDE_DATE_FORMAT_FULL = context.getString(R.string.guide_date_format_full);
        // The guide date and time format strings are loaded as plain text. Unlike the FORMAT_STR_
        // fields they have no built-in pattern to fall back on, so a formatter built from one of
        // them before loading receives an empty pattern.
        Constants.STR_GUIDE_DATE_FORMAT_TODAY = context.getString(R.string.guide_date_format_today);
        // The field STR_GUIDE_DATE_FORAMT_YEAR and the resource guide_date_foramt_year share the
        // same spelling, so the pair matches; renaming the resource alone would break the build at
        // this line.
        Constants.STR_GUIDE_DATE_FORAMT_YEAR = context.getString(R.string.guide_date_foramt_year);
        Constants.STR_GUIDE_TIME_FORMAT_MINUTE = context.getString(R.string.guide_time_format_minute);
        Constants.STR_GUIDE_TIME_FORMAT_HOUR = context.getString(R.string.guide_time_format_hour);

        /** ユーティリティ時間フォーマット */
        Constants.STR_DEV_TIME_FORMAT_DAY = context.getString(R.string.dev_time_format_day);
        // The dev time format strings for day, minute, hour and second are loaded here and, like
        // the guide formats, start empty.
        Constants.STR_DEV_TIME_FORMAT_MINUTE = context.getString(R.string.dev_time_format_minute);
        Constants.STR_DEV_TIME_FORMAT_HOUR = context.getString(R.string.dev_time_format_hour);
        // After this line the method fills the spot, road, shift-lever, warning and current-place
        // texts. None of those lines reads a field the method has set, so their place at the end
        // of the body carries no dependency.
        Constants.STR_DEV_TIME_FORMAT_SEC = context.getString(R.string.dev_time_format_sec);

        /** MAP:スポット種別設定用:出発地(S) */
        Constants.STR_SPOT_NAME_START = context.getString(R.string.spot_name_start);
        /** MAP:スポット種別設定用:経由地(V) */
        Constants.STR_SPOT_NAME_TRANSITION = context.getString(R.string.spot_name_transition);
        /** MAP:スポット種別設定用:目的地(G) */
        Constants.STR_SPOT_NAME_GOAL = context.getString(R.string.spot_name_goal);

        /** 交差点・踏切名称 **/
        Constants.STR_DEFAULT_INTERSECTION_NAME = context.getString(R.string.default_intersection_name);
        /** 交差点・踏切ヨミ **/
        Constants.STR_DEFAULT_INTERSECTION_KANA = context.getString(R.string.default_intersection_kana);
        /** 道路情報　名称　 **/
        Constants.STR_DEFAULT_ROAD_NAME = context.getString(R.string.default_road_name);
        /** 道路情報　読み　 **/
        Constants.STR_DEFAULT_ROAD_KANA = context.getString(R.string.default_road_kana);
        /** 道路情報　他、読み略 **/
        Constants.STR_DEFAULT_ROAD_OMIT_MORE = context.getString(R.string.default_road_omit_more);

        /** シフトレバー AT */
        Constants.STR_API_MISSION_AT = context.getString(R.string.api_mission_at);
        /** シフトレバー MT */
        Constants.STR_API_MISSION_MT = context.getString(R.string.api_mission_mt);
        /** シフトレバー CVT */
        Constants.STR_API_MISSION_CVT = context.getString(R.string.api_mission_cvt);
        /** シフトレバー セット無し */
        Constants.STR_API_MISSION_NONE = context.getString(R.string.api_mission_none);

        /** 警告文言 */
        WARNING_ALARM = context.getString(R.string.const_alert);
        /** MAP:現在地表示文言 */
        Constants.STR_CURRENT_PLACE = context.getString(R.string.lbl_current_place);
    }
}
