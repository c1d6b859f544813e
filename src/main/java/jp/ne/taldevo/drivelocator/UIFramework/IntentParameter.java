/*
 * Collects the string keys that activities use to put and read extras in Intents and result data,
 * so both ends of a screen transition refer to one shared constant instead of repeating literals.
 * Only the string values matter at run time: an extra is found by an exact, case-sensitive match
 * on the value, and the constant name never leaves the source. Every value in the class is
 * distinct, so any two keys can share one Intent without one entry overwriting the other.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * アクティビティ間のパラメータを共通化するためのクラス
 */
public class IntentParameter {

	/* プレイスー覧へ遷移する際のリクエストのキー */
	public static final String ACT_PARAM_PLACE = "activity_param_place";

	/**
	 * The value repeats the constant name exactly, while most keys nearby use a lowercase
	 * activity_param_ form; both styles work because lookup compares the whole string, but a new
	 * key must not reuse a value already listed here.
	 */
	public static final String ACT_PARAM_KEY_ACCOUNT_EDIT_MODE = "ACT_PARAM_KEY_ACCOUNT_EDIT_MODE";
	public static final String ACT_PARAM_KEY_CAR_ID = "activity_param_car_id";

	/* ルートプラン・遷移に必要なキー */
	public static final String ACT_PARAM_KEY_ROUTE = "activity_param_route";
	/**
	 * The stored key reads cur_mode rather than mode, so code that reads extras by a literal
	 * instead of through this constant must use the value as written.
	 */
	public static final String ACT_PARAM_KEY_MODE = "activity_param_cur_mode";
	public static final String ACT_PARAM_KEY_CONDITION = "activity_param_condition_all";
	public static final String ACT_PARAM_KEY_START_COND = "activity_param_start_condition";
	/**
	 * Despite the numbered name, the value marks a parking condition and differs from the value of
	 * ACT_PARAM_KEY_CONDITION, so both can travel in the same Intent.
	 */
	public static final String ACT_PARAM_KEY_CONDITION2 = "activity_param_parking_condition";
	public static final String ACT_PARAM_KEY_SPOT = "activity_param_taldevoDriveConditionSpot";
	/**
	 * Sender and receiver match on this exact value, so it cannot be changed on one side alone.
	 */
	public static final String ACT_PARAM_KEY_DO_ROUTE_CALC_CONDITION = "activity_param_do_route_calc_ocondition";
	public static final String ACT_PARAM_KEY_ROUTE_TYPE = "activity_param_route_type";
	public static final String ACT_PARAM_KEY_DRIVE_ROUTE = "activity_param_drive_route";

	public static final String ACT_PARAM_KEY_CRUISE_RANGE = "activity_param_cruise_range";

	public static final String ACT_PARAM_KEY_ROUTE_TYPE_SNOW_CAUTION = "activity_param_route_type_snow_caution";

	public static final String ACT_PARAM_KEY_DAY_OF_THE_WEEK = "activity_param_day_of_the_week";
	/**
	 * DETAIL_NO and DETAIL below map to parking_record_no and parking_record: the names leave out
	 * parking but the values carry it.
	 */
	public static final String ACT_PARAM_KEY_DETAIL_NO = "activity_param_parking_record_no";
	public static final String ACT_PARAM_KEY_STAND = "activity_param_stand_record";
	public static final String ACT_PARAM_KEY_STAND_NO = "activity_param_stand_record_no";
	public static final String ACT_PARAM_KEY_STAND_COND = "activity_param_stand_condition";
	public static final String ACT_PARAM_KEY_DO_MOTOSEARCH_CONDITION = "activity_param_do_motosearch_parking_condition";

	public static final String ACT_PARAM_KEY_DO_SEARCH_CONDITION = "activity_param_do_search_parking_condition";

	public static final String ACT_PARAM_KEY_DETAIL = "activity_param_parking_record";
	public static final String ACT_PARAM_FROM_TOP = "ACT_PARAM_FROM_TOP";
	public static final String ACT_PARAM_FINISH = "activity_finish";
	public static final String ACT_PARAM_PLACENO = "activity_param_placeno";
	public static final String ACT_PARAM_PARKING_START = "activity_parking_start";
	public static final String ACT_PARAM_MID = "activity_param_mid";
	public static final String ACT_PARAM_MYHOME = "activity_param_myhome";

	public static final String ACT_PARAM_TARGET_PLACE = "activity_param_target_place";

	public static final String ACT_PARAM_KEY_URL = "activity_param_url";
	public static final String ACT_PARAM_KEY_POST_DATA = "activity_param_post";

	/* TOP画面遷移：ユーザー */
	public static final String ACT_PARAM_KEY_USER = "ACT_PARAM_KEY_USER";

	/* TOP画面遷移：メッセージ */
	public static final String ACT_PARAM_KEY_MESSAGES = "activity_param_messages";

	public static final String ACT_PARAM_KEY_REMOTE_LIST = "activity_param_remote_list";

	/* MY車情報画面遷移：コンディション */
	public static final String ACT_PARAM_KEY_MYCAR_COND = "activity_param_mycar_condition";

	/* ログアウト */
	public static final String ACT_PARAM_KEY_LOGOUT = "activity_param_do_logout";

	/* 天気情報案内画面：予報期間の時間(Param) */
	public static final String ACT_ANNOUNCE_TIME = "ANNOUNCE_TIME";

	/* 天気情報案内画面：タイトル */
	public static final String TTL_WEATHER_INFO_ACT = "TTL_WEATHER_INFO_ACT";

	/* プライオリティ */
	public static final String ACT_PARAM_KEY_SEARCH_PRIORITY = "activity_param_priority_data";

	public static final String ACT_PARAM_KEY_SEARCH_LOCATION = "activity_param_search_location";

	/* 発着時刻登録画面 */
	public static final String ACT_PARAM_TIME_SET = "activity_param_departureArrival_data";
	public static final String ARRIVAL_DATA = "ARRIVAL_DATA";

	/* ナビゲーション設定 */
	public static final String ACT_PARAM_NAVIGATION_SETTING_DAYANDNIGHT_TYPE = "ACT_PARAM_NAVIGATION_SETTING_DAYANDNIGHT_TYPE";

	/* POIメニュー画面 */
	public static final String IS_SET_SPOT_GOAL = "IS_SET_SPOT_GOAL";

	/**
	 * Unlike most keys here, the value has no prefix; MAP_ID and LOCATION below are short generic
	 * strings, so any other extra stored under the same string in one Intent would replace them.
	 */
	public static final String ACT_ESCAPE_MAP_ID = "MAP_ID";
	public static final String ACT_CUR_LAT = "ACT_PARAM_CUR_LAT";
	public static final String ACT_CUR_LON = "ACT_PARAM_CUR_LON";

	public static final String LOCATION = "LOCATION";

	public static final String ACT_PARAM_CONGESTION_INFO_TYPE = "ACT_PARAM_CONGESTION_INFO_TYPE";

	public static final String ACT_TSUNAMI_INFO = "activity_param_tsunami_info";
	public static final String ACT_WEATHER_WARNING_INFO = "activity_param_warning_info";
	public static final String ACT_ACCIDENT_INFO = "activity_param_accident_info";

	// マイレポート区分
	public static final String ACT_MY_REPORT_FLAG = "ACT_PARAM_MY_REPORT_FLAG";

	public static final String ACT_PARAM_KEY_SELECTED_TRAFFIC_ROADNAME = "activity_param_selected_traffic_roadname";

	public static final String ACT_PARAM_KEY_TRAFFIC_RESULTS = "activity_param_traffic_results";
	/**
	 * A separate key from ACT_PARAM_KEY_TRAFFIC_RESULTS, so the results and their date travel as
	 * two extras of one Intent.
	 */
	public static final String ACT_PARAM_KEY_TRAFFIC_RESULTS_DATE = "activity_param_traffic_results_date";

	public static final String RESULT_KEY_ACCOUNT_ADD = "RESULT_KEY_ACCOUNT_ADD";
	public static final String RESULT_KEY_ACCOUNT_ADD_ID = "RESULT_KEY_ACCOUNT_ADD_ID";

	public static final String RESULT_KEY_ACCOUNT_ADD_CARNAME = "RESULT_KEY_ACCOUNT_ADD_CARNAME";

	public static final String RESULT_PARAM_KEY_SELECTED_COORDINATE = "result_param_selected_coordinate";
	public static final String LOCATION_COORDINATE2D = "LOCATION_COORDINATE2D";
	public static final String POINT_DETAIL = "POINT_DETAIL";
	/**
	 * The stored value is TARGET_FLAG, not the constant name, so a dump of the extras shows this
	 * entry under that string.
	 */
	public static final String KIND_OF_SPOT = "TARGET_FLAG";
	public static final String PURCHASE_OPTION = "PURCHASE_OPTION";

	/* プッシュ関連 */
	public static final String ACT_PUSH_TYPE = "ACT_PARAM_PUSH_TYPE";
	public static final String ACT_PUSH_CATEGORY = "ACT_PARAM_PUSH_CATEGORY";
	public static final String ACT_REPORT_ID = "ACT_PARAM_REPORT_ID";

	public static final String ACT_PARAM_POINT_DETAIL_MYSPOT = "ACT_PARAM_POINT_DETAIL_MYSPOT";
	/**
	 * The value drops the ACT_ prefix of the constant name.
	 */
	public static final String ACT_VERSION_CHECK_MESSAGE = "VERSION_CHECK_MESSAGE";

	public static final String ACT_PARAM_DA_MAPMODE = "ACT_PARAM_DA_MAPMODE";
}
