/*
 * Gathers the string keys that screens use to name the values they pass to one another, such as
 * titles, URLs, layout ids, custom-dialog texts, parking and route search data, and
 * car-configuration login fields. The class is final and holds only public static final String
 * constants. No two constants share the same text, so values stored under different constants
 * never overwrite each other in one map.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

public final class FragmentBundleKey {
	/**
	 * Each value is a compile-time constant, so Java copies the text into every class that uses
	 * it. After a value changes, all users must be rebuilt, and data saved earlier under the old
	 * text will no longer be found.
	 */
	public static final String sTITLE = "KEY_TITLE";
	public static final String sACTION_CLASS_NAME = "KEY_ACTION_CLASS_NAME";
	public static final String sURL = "KEY_URL";
	public static final String pPARAM = "KEY_PARAM";
	public static final String iROOT_LAYOUT_ID = "KEY_ROOT_LAYOUT_ID";
	public static final String sINFORMATION_TITLE = "KEY_INFORMATION_TITLE";
	public static final String sINFORMATION_URL = "KEY_INFORMATION_URL";
	public static final String sINFORMATION_DATE = "KEY_INFORMATION_DATE";
	public static final String sINFORMATION_MESSAGE = "KEY_INFORMATION_MESSAGE";
	public static final String iREPLACE_TARGET = "KEY_REPLACE_TARGET";
	public static final String iREPLACE_BACK_STACK_SIZE = "KEY_REPLACE_BACK_STACK_SIZE";
	public static final String iLAYOUT_ID = "KEY_LAYOUT_ID";
	public static final String iSTACK_NO = "KEY_STACK_NO";
	public static final String sCALLBACK_RESULT = "KEY_CALLBACK_RESULT";
	public static final String iHEADER_LEFT_BUTTON_IMAGE_ID = "KEY_HEADER_LEFT_BUTTON_IMAGE_ID";
	public static final String iHEADER_RIGHT_BUTTON_IMAGE_ID = "KEY_HEADER_RIGHT_BUTTON_IMAGE_ID";
	public static final String iHEADER_RIGHT_TEXTBUTTON_STRING_ID = "KEY_HEADER_RIGHT_TEXTBUTTON_STRING_ID";
	public static final String pPARAM_SEARCH_TYPE = "KEY_PARAM_SEARCH_TYPE";

	/**
	 * The stored text need not match the constant name. For example, bHIGHWAY stands for the text
	 * KEY_HIGTHWAY_FLG, so search by the value, not the name, when tracing a key in saved data or
	 * logs.
	 */
	public static final String bHIGHWAY = "KEY_HIGTHWAY_FLG";
	public static final String bMYSPOT_DISABLE = "MYSPOT_DISABLE";

	public static final String bNEEDREMAKELAYOUT = "KEY_NEED_REAMKE_LAYOUT";

	public static final String MYSPOT_CATEGORY_ID_DATA = "MYSPOT_CATEGORY_ID_DATA";
	public static final String MYSPOT_CATEGORY_NM_DATA = "MYSPOT_CATEGORY_NM_DATA";
	public static final String WEATHER_INFOMATION = "WEATHER_INFOMATION";
	public static final String WEATHER_INFOMATION_TITLE = "WEATHER_INFOMATION_TITLE";

	/**
	 * These keys share the CUSTOM_DIALOG_ prefix with no KEY_ in front, unlike the first group.
	 * Nothing here enforces the one-letter prefix on a constant name, so the type stored under a
	 * key is set only by the code that puts and reads it.
	 */
	public static final String sCUSTOM_DIALOG_PAGE = "CUSTOM_DIALOG_PAGE";
	public static final String iCUSTOM_DIALOG_WEBVIEW_ERROR_CODE = "CUSTOM_DIALOG_WEBVIEW_ERROR_CODE";
	public static final String sCUSTOM_DIALOG_WINDOW_CODE = "CUSTOM_DIALOG_WINDOW_CODE";
	public static final String sCUSTOM_DIALOG_TITLE = "CUSTOM_DIALOG_TITLE";
	public static final String sCUSTOM_DIALOG_MAIN_TEXT = "CUSTOM_DIALOG_MAIN_TEXT";
	public static final String sCUSTOM_DIALOG_OK_BTN = "CUSTOM_DIALOG_OK_BTN";
	public static final String sCUSTOM_DIALOG_CANCEL_BTN = "CUSTOM_DIALOG_CANCEL_BTN";
	public static final String sCUSTOM_DIALOG_BTN = "CUSTOM_DIALOG_BTN";
	public static final String sCUSTOM_DIALOG_CHECK_BOX_TEXT = "CUSTOM_DIALOG_CHECK_BOX_TEXT";
	public static final String sCUSTOM_DIALOG_CALLBACK_TARGET = "CUSTOM_DIALOG_CALLBACK_TARGET";
	public static final String sCUSTOM_DIALOG_WEBVIEW_URL = "CUSTOM_DIALOG_WEBVIEW_URL";
	public static final String bCUSTOM_DIALOG_CHECK_BOX = "CUSTOM_DIALOG_CHECK_BOX";

	/**
	 * These two keys are distinct from the iHEADER_..._BUTTON_IMAGE_ID keys above, so a value put
	 * under one pair is not seen through the other.
	 */
	public static final String iRIGHT_BUTTON_RES_ID = "RIGHT_BUTTON_RES_ID";
	public static final String iLEFT_BUTTON_RES_ID = "LEFT_BUTTON_RES_ID";
	public static final String DRIVE_SPOT_HISTORY_DATA = "DRIVE_SPOT_HISTORY_DATA";
	public static final String VISITED_SPOT_DATA = "VISITED_SPOT_DATA";
	public static final String ROUTE_SEARCH_DISTINATION_NAME = "ROUTE_SEARCH_DISTINATION_NAME";
	public static final String ROUTE_SEARCH_DISTINATION_LAT = "ROUTE_SEARCH_DISTINATION_LAT";
	public static final String ROUTE_SEARCH_DISTINATION_LON = "ROUTE_SEARCH_DISTINATION_LON\t";
	public static final String DISPLAYED_CHILD_INDEX = "DISPLAYED_CHILD_INDEX";

	/* 駐車場検索 / 駐車場条件指定画面の条件保持用 */
	public static final String PARKING_SEARCH_CONDITION = "PARKING_SEARCH_CONDITION";
	public static final String PARKING_SEARCH_RECORD = "PARKING_SEARCH_RECORD";
	public static final String KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL = "KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL";
	public static final String KEY_PARKINGSERECT_SEARCH_FROM_MAP = "KEY_PARKINGSERECT_SEARCH_FROM_MAP";
	public static final String KEY_PARKINGSERECT_SEARCH_CENTERPOINT_POIDETAIL = "KEY_PARKINGSERECT_SEARCH_CENTERPOINT_POIDETAIL";
	public static final String KEY_PARKINGSERECT_SEARCH_CENTERPOINT_HOME = "KEY_PARKINGSERECT_SEARCH_CENTERPOINT_HOME";

	/* バイク駐車場詳細用 */
	public static final String KEY_POINT_STATUS = "KEY_POINT_STATUS ";
	public static final String PRODUCT_OWN_ID = "PRODUCT_OWN_ID ";
	public static final String ACCOUNTING_SERVICE_ID = "ACCOUNTING_SERVICE_ID";
	public static final String MOTOPARKING_SEARCH_RECORD = "MOTOPARKING_SEARCH_RECORD";

	public static final String KEY_VALUE_PROGRESS_BAR_DATA = "KEY_VALUE_PROGRESS_BAR_DATA";
	public static final String KEY_VALUE_MAX_PROGRESS_BAR_DATA = "KEY_VALUE_MAX_PROGRESS_BAR_DATA";

	public static final String REMOTELISTBUNDLEKEY = "REMOTELISTBUNDLEKEY";
	public static final String REMOTELISTBUNDLEKEY_DPT = "REMOTELISTBUNDLEKEY_DPT";

	// 検索結果から渡す種別(「全件」「自宅、設定場所」)
	public static final String LIST_SEARCH_TYPE= "LIST_SEARCH_TYPE";

	public static final String MYSPOT_BASE_POINT_LIST_DATA = "MYSPOT_BASE_POINT_LIST_DATA";

	
	/**
	 * These constants only name entries. The session key, login id and password values themselves
	 * are held wherever these keys are used, not in this class.
	 */
	public static final String KEY_CAR_CONF_SESSION_KEY = "KEY_CAR_CONF_SESSION_KEY";
	public static final String KEY_CAR_CONF_WEB_APP_URL = "KEY_CAR_CONF_WEB_APP_URL";
	public static final String KEY_CAR_CONF_LOGIN_ID = "KEY_CAR_CONF_LOGIN_ID";
	public static final String KEY_CAR_CONF_PASSWORD = "KEY_CAR_CONF_PASSWORD";

}
