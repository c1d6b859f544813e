/*
 * Collects the string keys used to put and read extras in Intents and result bundles passed
 * between screens. The keys cover places, parking and stand searches, routes, accounts, push
 * alerts and map settings. Sender and receiver must use the same constant, so a value can change
 * only if every user changes with it. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it, and those classes must be rebuilt after a change.
 */
package jp.ne.taldevo.drivelocator.push.local;

public class IntentParameter {
    
    /**
     * ACT_PARAM_PLACENO
     */
    public static final String ACT_PARAM_PLACENO = "activity_param_placeno";
    
    /**
     * ACT_PARAM_PLACE
     */
    public static final String ACT_PARAM_PLACE = "activity_param_place";
    
    public static final String ACT_PARAM_TARGET_PLACE = "activity_param_target_place";
    
    /**
     * ACT_PARAM_FINISH
     */
    public static final String ACT_PARAM_FINISH = "activity_finish";
    
    /**
     * リストの位置
     */
    public static final String ACT_PARAM_KEY_REMOTE_LIST = "activity_param_remote_list";
	
    /**
     * Two keys used in one Intent must not share a value, because a later putExtra under the same
     * key replaces the earlier one. Here the two condition keys are kept apart by their suffixes,
     * condition_all and parking_condition.
     */
    public static final String ACT_PARAM_KEY_CONDITION = "activity_param_condition_all";
    public static final String ACT_PARAM_KEY_CRUISE_RANGE = "activity_param_cruise_range";
    public static final String ACT_PARAM_KEY_ROUTE_TYPE_SNOW_CAUTION = "activity_param_route_type_snow_caution";
    public static final String ACT_PARAM_KEY_TRAFFIC_RESULTS = "activity_param_traffic_results";
    public static final String ACT_PARAM_KEY_TRAFFIC_RESULTS_DATE = "activity_param_traffic_results_date";
    public static final String ACT_PARAM_KEY_DAY_OF_THE_WEEK = "activity_param_day_of_the_week";
    /**
     * The value names a parking record while the constant says only DETAIL, so search for the
     * constant, not the string, when tracing callers.
     */
    public static final String ACT_PARAM_KEY_DETAIL = "activity_param_parking_record";		//Intent:駐車場詳細情報
    public static final String ACT_PARAM_KEY_DETAIL_NO = "activity_param_parking_record_no";
    public static final String ACT_PARAM_KEY_CONDITION2 = "activity_param_parking_condition";
	/**
	 * The stand keys mirror the parking keys above, with stand in place of parking; for example,
	 * STAND_NO pairs with DETAIL_NO.
	 */
	public static final String ACT_PARAM_KEY_STAND = "activity_param_stand_record";		//Intent:スタンド詳細情報
	public static final String ACT_PARAM_KEY_STAND_COND = "activity_param_stand_condition";	//Intent:スタンド設定条件
	/**
	 * Despite its START prefix, the trailing comment ties this key to the stand rank selection.
	 */
	public static final String ACT_PARAM_KEY_START_COND = "activity_param_start_condition";	//Intent:スタンドランク選択状態
	public static final String ACT_PARAM_KEY_STAND_NO = "activity_param_stand_record_no";
    
	/**
	 * ユーザー(IDとPW)情報
	 */
	public static final String ACT_PARAM_KEY_USER = "ACT_PARAM_KEY_USER";
	
	/**
	 * 災害速報送信データ
	 *
	 */
	public static final String ACT_ACCIDENT_INFO = "activity_param_accident_info";
	/**
	 * 天気速報送信データ
	 *
	 */
	public static final String ACT_WEATHER_WARNING_INFO = "activity_param_warning_info";
	/**
	 *  津波速報送信データ
	 */
	public static final String ACT_TSUNAMI_INFO= "activity_param_tsunami_info";

	/**
	 * 各バックキーで遷移した先のActivityで、パーキング条件へ遷移するかどうかの
	 * 判断パラメータ
	 */
	public static final String ACT_PARAM_PARKING_START = "activity_parking_start";
	/**
	 * 各バックキーで遷移した先のActivityに置いて、
	 * LocationCoordinate2D Listのカレントモードの受け渡し用ﾊﾟﾗﾒｰﾀで利用
	 */
	public static final String ACT_PARAM_KEY_MODE = "activity_param_cur_mode";
	
	/**
	 *  初経路URL
	 */
	public static final String ACT_PARAM_KEY_URL = "activity_param_url";
    
	/**
	 *  渋滞実績ID
	 */
	public static final String ACT_PARAM_KEY_POST_DATA = "activity_param_post";

	/**
	 *  目的地画面での：目的地共通変数保持用
	 *  
	 */
	public static final String LOCATION = "LOCATION";
	
	/**
	 * 目的地画面での：選択中(自宅登録/目的地設定)を示す定数
	 */
	public static final String KIND_OF_SPOT = "TARGET_FLAG";
	
	/**
	 * 目的地画面の呼び出し先での：スポット情報を持っているか否か
	 */
	public static final String IS_SET_SPOT_GOAL = "IS_SET_SPOT_GOAL";
	
	/**
	 * 出発到着時間が保持されている定数(目的地画面→ルート設定、出発到着時間設定へ)
	 */
	public static final String ACT_PARAM_TIME_SET = "activity_param_departureArrival_data";
	
	/**
	 * Some keys use their own constant name as the value, as here, while most use lower-case
	 * activity_param_ strings; either style works as long as both sides use the same constant.
	 */
	public static final String TTL_WEATHER_INFO_ACT = "TTL_WEATHER_INFO_ACT";
	/**
	 * 現在地
	 */
	public static final String POINT_DETAIL = "POINT_DETAIL";

	/**
	 *  アカウント追加用パラメータ
	 */
	public static final String RESULT_KEY_ACCOUNT_ADD = "RESULT_KEY_ACCOUNT_ADD";
	public static final String RESULT_KEY_ACCOUNT_ADD_ID = "RESULT_KEY_ACCOUNT_ADD_ID";
	public static final String RESULT_KEY_ACCOUNT_ADD_CARNAME = "RESULT_KEY_ACCOUNT_ADD_CARNAME";
	
	/**
	 * アカウント画面の編集モードか否か
	 */
	public static final String ACT_PARAM_KEY_ACCOUNT_EDIT_MODE = "ACT_PARAM_KEY_ACCOUNT_EDIT_MODE";

	
	/**
	 * 到着時刻情報の受け渡し用パラメータ
	 */
	public static final String ARRIVAL_DATA	= "ARRIVAL_DATA";		//A-GEDD用情報

	/**
	 * フラグ情報の受け渡し用パラメータ
	 */
	public static final String ACT_PARAM_KEY_LOGOUT				= "activity_param_do_logout";			// ログアウト
	public static final String ACT_PARAM_KEY_DO_SEARCH_CONDITION	= "activity_param_do_search_parking_condition";			// 駐車場詳細画面右上のアカウント画面からの駐車場検索設定画面	
	public static final String ACT_PARAM_KEY_DO_MOTOSEARCH_CONDITION	= "activity_param_do_motosearch_parking_condition";		// 駐車場詳細画面右上のアカウント画面からのMOTO駐車場検索設定画面
	public static final String ACT_PARAM_KEY_ROUTE_TYPE			= "activity_param_route_type";			// 目的地決定～ルート計算、から必要な情報をセット
	public static final String ACT_PARAM_KEY_SEARCH_PRIORITY		= "activity_param_priority_data";		// 駐車場検索の優先度選択用
	public static final String ACT_PARAM_KEY_DO_ROUTE_CALC_CONDITION	= "activity_param_do_route_calc_ocondition";	// 各種設定を変更したため再検索を走らせる
	public static final String ACT_PARAM_KEY_DRIVE_ROUTE			= "activity_param_drive_route";								// 車載画面から駐車場条件の詳細画面へ遷移	
	public static final String ACT_PARAM_KEY_SEARCH_LOCATION		= "activity_param_search_location";
	public static final String ACT_PARAM_KEY_ROUTE                  = "activity_param_route";
	/**
	 * Keys are case-sensitive, so an upper-case value such as ACT_PARAM_DA_MAPMODE and a
	 * lower-case spelling of it would be two different extras.
	 */
	public static final String ACT_PARAM_CONGESTION_INFO_TYPE       = "ACT_PARAM_CONGESTION_INFO_TYPE";
	public static final String ACT_PARAM_DA_MAPMODE                 = "ACT_PARAM_DA_MAPMODE";

	/**
	 * The values insert PARAM into the constant names; for example, ACT_REPORT_ID stores under
	 * ACT_PARAM_REPORT_ID, so searching for the name as a string misses them.
	 */
	public static final String ACT_REPORT_ID                        = "ACT_PARAM_REPORT_ID";
	public static final String ACT_MY_REPORT_FLAG                   = "ACT_PARAM_MY_REPORT_FLAG";
	public static final String ACT_PUSH_CATEGORY                    = "ACT_PARAM_PUSH_CATEGORY";
	public static final String ACT_PUSH_TYPE                        = "ACT_PARAM_PUSH_TYPE";
	
	/**
	 * Latitude and longitude travel as two separate extras, so a receiver needs both keys to
	 * rebuild a position.
	 */
	public static final String ACT_CUR_LAT                          = "ACT_PARAM_CUR_LAT";
	public static final String ACT_CUR_LON                          = "ACT_PARAM_CUR_LON";
	
	public static final String ACT_PARAM_KEY_SELECTED_TRAFFIC_ROADNAME = "activity_param_selected_traffic_roadname";
	
	public static final String ACT_PARAM_MYHOME						= "activity_param_myhome";
	
	/**
	 * 共通マイカー履歴ポイント
	 */
    public static final String LOCATION_COORDINATE2D                = "LOCATION_COORDINATE2D";
	/**
	 * 共通地点
	 */
	public static final String ACT_PARAM_MID                        = "activity_param_mid";
    
	public static final String PURCHASE_OPTION                 = "PURCHASE_OPTION";

	/**
	 * 詳細画面アカウント追加ボタン押下でアカウント設定画面遷移時include
	 */
	public static final String ACT_PARAM_KEY_MYCAR_COND                 = "activity_param_mycar_condition";
	
	/**
	 * 選択した地点の座標受け渡し用
	 */
	public static final String RESULT_PARAM_KEY_SELECTED_COORDINATE = "result_param_selected_coordinate";
	
	/**
	 * 選択した地点の車IDの受け渡し用
	 */
	public static final String ACT_PARAM_KEY_CAR_ID = "activity_param_car_id";

	/**
	 * The value embeds the camel-case name of a drive-condition spot type, which keeps it apart
	 * from the other spot and location keys.
	 */
	public static final String ACT_PARAM_KEY_SPOT                         = "activity_param_taldevoDriveConditionSpot";
    
	public static final String ACT_PARAM_KEY_MESSAGES                      = "activity_param_messages";
    /**
     * Short generic values such as MAP_ID and LOCATION are easy to reuse by accident for another
     * extra in the same Intent, so check the existing keys before adding one.
     */
    public static final String ACT_ESCAPE_MAP_ID                           = "MAP_ID";
    public static final String ACT_MOVE_BACK_TASK                          = "ACT_MOVE_BACK_TASK";
    public static final String ACT_PARAM_POINT_DETAIL_MYSPOT               = "ACT_PARAM_POINT_DETAIL_MYSPOT";

    /**
     * [Intent]CarWidget→TopActivity アナウンス時間<br>
     * [Intent]CarWidget→MiniTopActivity アナウンス時間
     */
    public static final String ACT_ANNOUNCE_TIME                           = "ANNOUNCE_TIME";
    
	public static final String ACT_VERSION_CHECK_MESSAGE                   = "VERSION_CHECK_MESSAGE";
	
	public static final String ACT_PARAM_FROM_TOP                          = "ACT_PARAM_FROM_TOP";
	
	/**
	 * 昼夜地図モード
	 */
	public static final String ACT_PARAM_NAVIGATION_SETTING_DAYANDNIGHT_TYPE = "ACT_PARAM_NAVIGATION_SETTING_DAYANDNIGHT_TYPE";
	
}
