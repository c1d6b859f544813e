/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily created singleton
 * that is also an Observable. sharedManager creates the instance, and init opens the file, creates
 * the one shared Editor and fills listed keys that are missing from app resources. Reads and
 * writes go through typed helpers. For a set of navigation keys the live value sits in the NaviIF
 * engine or in POISettingIF, so reads query it and writes push the new value there as well as to
 * the file. Integer and boolean writes that change a value notify observers with the key, new
 * value and old value, and initPreference clears the file while carrying a few keys across the
 * reset.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.search.POISettingIF;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 設定値(プリファレンス)を管理するモデルクラス
 *
 */
public class PreferenceModel extends Observable{
	
	//定数
	final static public String TAG = "V3MAP";
	/**
	 * Sentinel that readStringData returns for an absent key, and readObjectData returns the same
	 * text; initPreference compares against it to tell a missing string from a stored one.
	 */
	static public final String NO_DATA = "No Data";

	//プリファレンス保存先のプリファレンス識別子
	static public String PREF_FILE_NAME = "itsumoNaviPreference";
	
	static public final String PRE_LOGOUT_KEY = "PRE_LOGOUT_KEY";

	//プリファレンス項目のキー文字列
	static public String PRE_DAYNIGHT_SETTING_KEY = "MDS_DAYNIGHT_SETTING";
	/**
	 * Font, icon and map cache sizes are integers that setDefaultValue seeds from resources when
	 * they are absent.
	 */
	static public String PRE_FONT_SIZE_KEY = "MDS_FONT_SIZE";
	static public String PRE_ICON_SIZE_KEY = "MDS_ICON_SIZE";
	static public String PRE_MAPCACHE_SIZE_KEY = "MDS_MAPCACHE_SIZE";
	/**
	 * Brightness level from 0 to 5; when absent it is seeded from the system screen brightness
	 * through getSystemBrightnessLevel, not from a resource.
	 */
	static public String PRE_BRIGHTNESS_ADJST_KEY = "MDS_BRIGHTNESS_ADJUST";
	static public String PRE_ONEWAY_TRAFFIC_KEY = "MDS_ONEWAY_TRAFFIC";
	static public String PRE_3D_DISP_KEY = "MDS_3D_DISP";
	static public String PRE_BALLOON_DISP_KEY = "MDS_BALOON_DISP";
	static public String PRE_DISP_VEHICLE_TRACK_KEY = "MDS_DISP_VEHICLE_TRACK";
	
	/**
	 * Guide mode is a boolean seeded from resources; the purchase methods and
	 * updateGuideModeSetting overwrite it through writeBoolData.
	 */
	static public String PRE_GUIDE_MODE_KEY = "GS_GUIDE_MODE";
    static public String PRE_MAP_MODE_KEY = "MDS_LAST_MAP_MODE";
    /**
     * Map scale is stored as a string, not a float, so it must be read with readDoubleData; the
     * default is written as the decimal form of an integer resource, so 10 becomes "10.0".
     */
    static public String PRE_MAP_SCALE = "MDS_MAP_SCALE";
    /**
     * Traffic jam display mode is an int seeded from a resource when absent.
     */
    static public String PRE_TRAFFIC_JAM_DISP_KEY = "MDS_TRAFFIC_JAM_DISP_MODE";
    
    /**前回位置の緯度・経度のキー*/
    static public String PRE_POSITION_LATPOINT_KEY = "MDS_LAST_POSITION_LATPOINT";
    static public String PRE_POSITION_LONPOINT_KEY = "MDS_LAST_POSITION_LONPOINT";
    
    /**
     * Boolean 24-hour filter for stations; writeBoolData also passes each change to POISettingIF.
     */
    static public String PRE_DC_GS_SS_OPEN24_KEY = "DC_GS_SS_OPEN24"; //24時間ガソリンスタンド
    
    static public String PRE_MAP_DIMEN_KEY = "MDS_LAST_MAP_DIMENSION";
    static public String PRE_NAVI_MODE_KEY = "GS_NAVI_MODE";
    /**
     * Reads of this key always return false and writes always store false, whatever value is
     * passed.
     */
    static public String PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY = "MDS_MAP_CHANGE_ENT_NARROW_ROAD"; //係線
    static public String PRE_SPECIFY_TIME = "GS_SPECIFY_TIME";
    /**
     * Both developer server flags are seeded from boolean resources when absent.
     */
    static public String PRE_DEVELOPER_SERVER = "DEVELOPER_SERVER";
    static public String PRE_DEVELOPER_DOMAIN_SERVER = "DEVELOPER_DOMAIN_SERVER";
    
    /**
     * Licence mode int; in debug menu mode initPreference saves it before clearing the file and
     * writes it back afterwards.
     */
    static public String PRE_LICENSE_MODE_KEY = "APP_LICENSE_MODE";

    static public String PRE_PARCHASE_REQ_SHOWN_KEY = "APP_PARCHAS_VIEW_SHOWN";

    static public final String PRE_LICENSE_DEBUG_KEY = "APP_LICENSE_DEBUG";
    static public final String PRE_PURCHASE_DEBUG_KEY = "APP_PURCHASE_DEBUG";
    static public final String PRE_USER_DIVISION_DEBUG_KEY = "APP_PRE_USER_DIVISION_DEBUG";
    static public final String PRE_USER_DIVISION_DEBUG_USE_KEY = "APP_USER_DIVISION_DEBUG_USE";
    static public final String PRE_MEMBER_ATTRIBUTE_DEBUG_KEY = "APP_PRE_MEMBER_ATTRIBUTE_DEBUG";
    static public final String PRE_MEMBER_ATTRIBUTE_DEBUG_USE_KEY = "APP_MEMBER_ATTRIBUTE_DEBUG_USE";
    /**
     * Licence mode values taken by the three purchase methods below; any other value makes them do
     * nothing.
     */
    static public final int DEBUG_LICENCE_UNBILLED = 0;
    static public final int DEBUG_LICENCE_NAVI_OPTION = 1;
    static public final int DEBUG_LICENCE_VICS_OPTION = 2;
    static public final int DEBUG_LICENCE_NAVI_VICS_OPTION = 3;
    
	static public String URLSCHEME_LOGIN = "login";
	static public String URLSCHEME_LOGOUT = "logout";
	/**
	 * This text is also used as a preference key: initPreference reads the session string stored
	 * under it and restores it after the reset.
	 */
	static public String URLSCHEME_KEY = "session_key=";
	
    static public String PRE_LICENSE_TEMP = "APP_LICENCE_TEMP";
    
    //版権表示フラグ
    static public String PRE_LICENCE_AGREE_KEY = "APP_LICENCE_AGREE_V2";
    static public String PRE_ARROW_DIALOG_KEY = "GS_ARROW_DIALOG";
    static public String PRE_DISCLAIMER_DIALOG_KEY = "GS_DISCLAIMER_DIALOG";
    
    //プログラム強制アップデート案内表示フラグ
    static public String APP_FORCE_VERSION_UP_KEY = "APP_VERSION_UP";
    
    //会員ステータス
    static public String PRE_APP_MEMBER_STATUS_KEY = "APP_MEMBER_STATUS";
    //Google アカウント
    static public String PRE_APP_GOOGLE_ACCOUNT_KEY = "GOOGLE_ACCOUNT";
    
    static public String PRE_APP_ITEM_ID_KEY = "APP_ITEM_ID";
    static public String PRE_APP_PURCHASE_TIME_KEY = "APP_PURCHASE_TIME";
    /**
     * First contact flag seeded from resources; setDefaultValueforDebug turns debug log output off
     * while it is true.
     */
    static public String PRE_APP_FIRST_CONTACT_KEY = "APP_FIRST_CONTACT";
    static public String PRE_APP_CAMPAIGN_KIND_KEY = "PRE_APP_CAMPAIGN_KIND";
    static public String PRE_APP_CAMPAIGN_END_DATE_KEY = "APP_CAMPAIGN_END_DATE";
    //プリファレンス項目値
    static public String PRE_VEHICLE_TYPE_KEY = "GS_VEHICLE_TYPE_KEY"; //車種設定
    /**
     * VICS display reads as true when absent, and the purchase methods turn it off for unpaid or
     * partly paid modes.
     */
    static public String PRE_VICS_DISP_KEY = "MDS_VICS_DISP"; //VICS表示
    /**VICS配信情報表示*/
    static public String PRE_VICS_REGULATION_KEY = "MDS_VICS_REGULATION"; 
    /**
     * The three alarm flags read as true when absent and are also seeded from resources.
     */
    static public String PRE_KAPPA_ALM_USABLE = "GS_KAPPA_ALM_USABLE";//速度制限警告有効
    static public String PRE_KAPPA_ALM_SOUND = "GS_KAPPA_ALM_SOUND";//アラームマーク音アラーム
    static public String PRE_KAPPA_ALM_VIBRATION = "GS_KAPPA_ALM_VIBRATION";//バイブ

    static public String PRE_SMART_IC_CONSIDER_KEY = "GS_SMART_IC_CONSIDER"; //スマートIC考慮有無
    static public String PRE_TIMEZONE_REG_CONSIDER_KEY = "GS_TIMEZONE_REG_CONSIDER"; //時間帯別規制考慮有無
    static public String PRE_TRAFFIC_JAM_CONSIDER_KEY = "GS_TRAFFIC_JAM_CONSIDER"; //VICS渋滞考慮有無

    static public String PRE_ETC_CONSIDER_KEY = "GS_ETC_CONSIDER_KEY"; //ETCの考慮有無
    static public String PRE_ROUTE_LEARN_CONSIDER_KEY = "GS_ROUTE_LEARN_CONSIDER"; //ルート学習の考慮有無
    static public String PRE_SMART_LANE_KEY = "GS_SMART_LANE"; //スマートレーンの有効可否
    static public String PRE_SENSOR_ASSIST_KEY = "GS_SENSOR_ASSIST"; //ジャイロセンサの利用可否
    static public String PRE_GUDING_FLAG_KEY = "GS_GUIDING"; //ガイド中を保存する
    static public String PRE_VOICE_GUIDANCE_OF_ORBIS_KEY = "GS_VOICE_GUIDANCE_OF_ORBIS"; //オービス音声案内
    static public String PRE_SEASON_REG_CONSIDER_KEY = "GS_SEASON_REG_CONSIDER"; //季節規制考慮有無

    /**
     * Car model is not read from the file: readIntegerData returns the engine's current vehicle
     * type ordinal, and writeIntegerData stores the ordinal and sets the engine's type.
     */
    static public String PRE_CAR_MODEL_KEY = "GS_CAR_MODEL"; //車種
    static public String PRE_ROUTE_SEARCH_COND_KEY = "GS_ROUTE_SEARCH_COND"; //検索条件
	/**
	 * Continuation search condition; its default comes from the same integer resource as the
	 * search condition key.
	 */
	static public String PRE_ROUTE_SEARCH_CONTIUNE_KEY = "GS_ROUTE_SEARCH_CONTINUE";
    /**
     * Volume level; writeIntegerData passes level times 20 to the engine, so level 3 becomes
     * volume 60.
     */
    static public String PRE_VOLUME_ADJUST_KEY = "GS_VOLUME_ADJUST"; //音量
    /**
     * Mute flag; turning it on sets engine volume to 0, and turning it off restores the stored
     * volume level times 20.
     */
    static public String PRE_VOLUME_MUTE_KEY = "GS_VOLUME_MUTE"; //ミュート有効可否
    static public String PRE_INP_SESSION_KEY = "APP_INP_SESSION_KEY"; //セッションキー
    public static String PRE_INP_LOGIN_ID = "APP_INP_LOGIN_ID";
    public static String PRE_INP_PW = "APP_INP_PW";
    public static String PRE_INP_USER_DIVISION = "APP_INP_USER_DIVISION";
    public static String PRE_INP_SERVICE_END_DATE = "APP_INP_SERVICE_END_DATE";
    public static String PRE_INP_MEMBER_ATTRIBUTE = "APP_INP_MEMBER_ATTRIBUTE";
    public static String PRE_INP_WEB_APP_AUTH_KEY = "APP_INP_WEB_APP_AUTH_KEY";
    public static String PRE_INP_WEB_APP_URL = "APP_INP_WEB_APP_URL";
    public static String PRE_INP_APPINFO_API_KEY = "APP_INP_APPINFO_API_KEY";
    public static String PRE_INP_PRODUCT_OWN_ID = "APP_INP_PRODUCT_OWN_ID";
    public static String PRE_INP_LINK_URL = "APP_INP_LINK_URL";
    
    static public String PRE_FST_MAP_VERUP_URLS_KEY = "FST_MAP_VERUP_URL"; //地図データ初期配信URL群
    static public String PRE_FST_MAP_VERUP_CASH_GROUP_KEY = "FST_MAP_VERUP_CASH"; //地図データ初期Cash
    static public String PRE_FST_MAP_VERUP_BASE_GROUP_KEY = "FST_MAP_VERUP_BASE"; //地図データ初期Base
    
    static public String PRE_APP_VICSLINK_VERSION = "PRE_APP_VICSLINK_VERSION";
    
	//お気に入り同期の有無
    static public String SYNCHRONIZES_FAVORITES = "SYNCHRONIZES_FAVORITES";   

	//矢印地点の緯度・経度のキー
	static public final String PRE_ARROWPOINT_LAT_KEY = "APP_PRE_ARROWPOINT_LAT";
	static public final String PRE_ARROWPOINT_LON_KEY = "APP_PRE_ARROWPOINT_LON";
    static public String PRE_ROTATE_MAP_KEY  = "MDS_ROTATE_MAP";
	
    static public String PRE_MAP_TOGGLE_NAME_KEY = "MDS_TOGGLE_ROAD_ADDRESS";
    
    static public String PRE_CONF_001_KEY_001 = "GS_CONF001_KEY_001";
    static public String PRE_CONF_001_KEY_002 = "GS_CONF001_KEY_002";
    static public String PRE_CONF_001_KEY_003 = "GS_CONF001_KEY_003";
    static public String PRE_CONF_001_KEY_004 = "GS_CONF001_KEY_004";
    
    /**お知らせ情報一覧画面での有効期限表示フラグ*/
    static public String PRE_NOTICE_INFO_VALIDITY = "APP_NOTICE_INFO_VALIDITY";
    /**お知らせ情報一覧画面での着信音通知設定フラグ*/
    static public String PRE_NOTICE_INFO_RINGTONE = "APP_NOTICE_INFO_RINGTONE";
    /**お知らせ情報一覧画面へのバイブレーション通知設定フラグ*/
    static public String PRE_NOTICE_INFO_VIBRATION = "APP_NOTICE_INFO_VIBRATION";
    /**お知らせ情報一覧画面でのランプ点灯通知設定フラグ*/
    static public String PRE_NOTICE_INFO_LAMP = "APP_NOTICE_INFO_LAMP";
    
    /**危険運情報へのデータ受信/提供設定フラグ*/
    static public String PRE_HAZARD_INFO_GET_INFO = "APP_HAZARD_INFO_GET_INFO";
    /**危険運情報の警告音通知設定フラグ*/
    static public String PRE_HAZARD_INFO_WARNING_SOUND = "APP_HAZARD_INFO_WARNING_SOUND";
    /**危険運情報のバイブレーション通知設定フラグ*/
    static public String PRE_HAZARD_INFO_VIBRATION = "APP_HAZARD_INFO_VIBRATION";
    
	//検索設定 駐車場情報考慮有無key	
	static public String PRE_DC_P_SS_GNRCD_KEY = "DC_P_SS_GNRCD";
	//検索設定 精算機有無
	static public String PRE_DC_P_SS_EMPONLY_KEY = "DC_P_SS_EMPONLY";
	//検索設定 セルフ給油ステーションのみ key
	static public String PRE_DC_GS_SS_SELF_KEY = "DC_GS_SS_SELF";
	//検索設定 ガソリンスタンド情報key
	static public String PRE_DC_GS_SS_GNRCD_KEY = "DC_GS_SS_GNRCD";
	
	/**
	 * Genre code strings, seeded from string resources when absent.
	 */
	static public String PRE_DC_FR_K_GNRCD_KEY = "DC_FR_K_GNRCD";
	static public String PRE_DC_FF_K_GNRCD_KEY = "DC_FF_K_GNRCD";
	static public String PRE_DC_CS_K_GNRCD_KEY = "DC_CS_K_GNRCD";

	//	検索設定 ガソリンスタンドタイプkey
	static public String PRE_DC_GS_DS_TYPE_KEY = "DC_GS_DS_TYPE";

	//駐車場検索条件key
	static public String PARKING_SEARCH_CHARGE = "DC_PARKING_SEARCH_CHARGE";
	/**
	 * Parking search conditions; both the integer ones and the two boolean ones are seeded from
	 * resources.
	 */
	static public String PARKING_SEARCH_DISTANCE = "DC_PARKING_SEARCH_DISTANCE";
	static public String PARKING_SEARCH_NOT_MACHINE = "DC_PARKING_SEARCH_NOT_MACHINE";
	static public String PARKING_SEARCH_ONLY_OPEN24H = "DC_PARKING_SEARCH_ONLY_OPEN24H";
	static public String PARKING_SEARCH_PRIORITY_CHARGE = "DC_PARKING_SEARCH_PRIORITY_CHARGE";
	static public String PARKING_SEARCH_PRIORITY_DISTANCE = "DC_PARKING_SEARCH_PRIORITY_DISTANCE";
	static public String PARKING_SEARCH_PRIORITY_FULL_INFO = "DC_PARKING_SEARCH_PRIORITY_FULL_INFO";
	static public String PARKING_SEARCH_PRIORITY_SCALE = "DC_PARKING_SEARCH_PRIORITY_SCALE";
	static public String PARKING_SEARCH_ROOF_PRESENCE = "DC_PARKING_SEARCH_ROOF_PRESENCE";
	static public String PARKING_SEARCH_SCALE = "DC_PARKING_SEARCH_SCALE";

	//バイク駐車場検索条件key
	static public String MOTO_PARKING_CLOSE_TIME = "DC_MOTO_PARKING_CLOSE_TIME";
	static public String MOTO_PARKING_INFO_CAR_LIMIT = "DC_MOTO_PARKING_INFO_CAR_LIMIT";
	static public String MOTO_PARKING_INFO_FEE = "DC_MOTO_PARKING_INFO_FEE";
	static public String MOTO_PARKING_INFO_MAX_NUM = "DC_MOTO_PARKING_INFO_MAX_NUM";
	static public String MOTO_PARKING_INFO_OPEN_TIME = "DC_MOTO_PARKING_INFO_OPEN_TIME";
	static public String MOTO_PARKING_INFO_TELL = "DC_MOTO_PARKING_INFO_TELL";
	static public String MOTO_PARKING_SEARCH_DISTANCE = "DC_MOTO_PARKING_SEARCH_DISTANCE";
	static public String MOTO_PARKING_SEARCH_TYPE = "DC_MOTO_PARKING_SEARCH_TYPE";

	static String KEYCHAIN_TERMINALID = "terminal_id";
	static String KEYCHAIN_UUID = "uuid";
	static String PRM_INTERSEC_ZOOM_METER = "intersection_zoom_meter";

	/**
	 * Holds the single instance created on the first sharedManager call; this class never resets
	 * it.
	 */
	static private PreferenceModel sharedInstance = null;
	static public int SEESIONKEYLEN = 32;

	//Preference 
	private SharedPreferences pref = null;
	/**
	 * The one Editor made in init is reused by every write. Each write commits at once, while
	 * setDefaultValue batches its puts into a single commit at its end.
	 */
	private SharedPreferences.Editor editor = null;

	
	// flag
	private Boolean isRouteRestartOnCold;   // Route再開起動判定フラグ
	/**
	 * Restart flags are kept in memory only: init resets them to false and they are never
	 * persisted. updateGuideModeSetting reads both of them.
	 */
	private Boolean isGuidingOnResume;      // Active再開起動判定フラグ

	/** ログ出力設定(デバッグ用) */
	static public String DEBUG_OUTPUT_LOG = "output_setting";

	/** 駐車場有無表示 */
	static public String NEEDS_TO_SHOW_PARKING = "NEEDS_TO_SHOW_PARKING";
	/** コンビニの有無表示 */
	static public String NEEDS_TO_SHOW_CONVENIENSE = "NEEDS_TO_SHOW_CONVENIENSE";
	/** ガソリンスタンドの有無表示 */
	static public String NEEDS_TO_SHOW_GAS_STATION = "NEEDS_TO_SHOW_GAS_STATION";
	/** レストラン */
	static public String NEEDS_TO_SHOW_RESTAURANT = "NEEDS_TO_SHOW_RESTAURANT";
	/** ファーストフード */
	static public String NEEDS_TO_SHOW_FASTFOOD = "NEEDS_TO_SHOW_FASTFOOD";
	/** アイコン詳細表示設定 */
	static public String IS_SHOW_ICONDETAIL_DESCRIPTION = "IS_SHOW_ICONDETAIL_DESCRIPTION";

	static public String SETTING_SCROLL_OFFSET = "SETTING_SCROLL_OFFSET";

    /** コンテンツ更新問い合わせ一回目に確認ダイアログ表示有り無し */
    static public String FIRST_CONTACT_LAST_CHECKED_KEY = "FIRST_CONTACT_LAST_CHECKED";
    
    static public String INITIAL_DATA_LAST_DOWNLOADED_KEY = "INITIAL_DATA_LAST_DOWNLOADED";
    
    // 検索履歴拡張フラグ
    static public String SEARCH_HISTORY_VIEW_EXTENDED = "SEARCH_HISTORY_VIEW_EXTENDED";
    
    // ----- Constants for MapTypeSetting ----- ↓
    /** 地図表示タイプ */
    static public final int MAP_TYPE_SETTING_DAY = 0;
    /**
     * Values of the day/night map setting; readIntegerData uses MAP_TYPE_SETTING_AUTO as the
     * default when that key is absent.
     */
    static public final int MAP_TYPE_SETTING_NIGHT = 1;
    static public final int MAP_TYPE_SETTING_AUTO = 2;
    // ----- Constants for MapTypeSetting ----- ↑

    /**
     * 共有インスタンスを取得します(未生成なら生成して初期化)
     * @return
     */
	public static PreferenceModel sharedManager() {
		// The instance is created on the first call only and runs init before it is returned, so
		// callers receive an instance that has gone through init.
		if (sharedInstance == null) {
			sharedInstance = new PreferenceModel();
			sharedInstance.init();
		}
		return sharedInstance;
	}
	
    /**
     * init
     */
	public void init() {
		// The context comes from AppModel, so AppModel must be ready before the first
		// sharedManager call.
		Context context = AppModel.sharedManager().getApplicationContext();

		// Preferenceの取得
		if (pref == null) {
			// MODE_PRIVATE keeps the file to this app; the instance is fetched once and reused if
			// init runs again.
			pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		}
		if (pref != null) {
			// The editor and the defaults must follow pref; setDefaultValue only fills keys
			// missing from the file, so existing user choices survive.
			editor = pref.edit();
			setDefaultValue();

			// Restart flag
			isRouteRestartOnCold = false;
			isGuidingOnResume = false;
		} else {
			// Leaves pref and editor null, so the read and write helpers then log an exception and
			// return their fallback values.
			zLog.e(TAG, "SharedPreferences instance not found");
		}
	}
	
	
	public Boolean getIsRouteRestartOnCold() {
		return isRouteRestartOnCold;
	}

	
	public void setIsRouteRestartOnCold(Boolean isRouteRestartOnCold) {
		this.isRouteRestartOnCold = isRouteRestartOnCold;
	}

	
	public Boolean getIsGuidingOnResume() {
		return isGuidingOnResume;
	}

	
	public void setIsGuidingOnResume(Boolean isGuidingOnResume) {
		this.isGuidingOnResume = isGuidingOnResume;
	}


	/**
	 * PreferenceよりSAVEINFO(内部保存)のデータ(Integer)を読み込みます<br/>
	 * Read internal data.
	 * @param key
	 * @return int inner value
	 */
	public int readIntegerData(String key) {
		int readinfo = 0;	
		try {
			// Car model comes from the engine's live vehicle type, so any value stored under this
			// key is ignored on read.
			if(key.equals(PreferenceModel.PRE_CAR_MODEL_KEY)){
					readinfo = NaviIF.GetNaviIFObj().getVehicleType().ordinal();
			}else if (key.equals(PreferenceModel.PRE_DAYNIGHT_SETTING_KEY)) {
				// 初期値: 自動切替のため"MAP_TYPE_SETTING_AUTO"を初期値とする
				readinfo = pref.getInt(key, MAP_TYPE_SETTING_AUTO);
			} 
			else {
				// Any other key defaults to 0 when absent; a key stored with another type throws
				// ClassCastException, which is logged and also yields 0.
				readinfo = pref.getInt(key, 0);
			}
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		//読み込み結果リターン
		return readinfo;
	}
	
	/**
	 * Preferenceよりデフォルト値を指定してデータ(Integer)を読み込みます<br/>
	 */
	public int readIntegerDataForPlist(String key,int defaultVal) {
			
		int readinfo = 0;	
		try {
			// The caller's default applies only to an absent key; if the read throws, 0 is
			// returned instead of defaultVal.
			readinfo = pref.getInt(key, defaultVal);
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		return readinfo;
	}
	
	


	/**
	 * PreferenceよりSAVEINFO(内部保存)のデータ(Long)を読み込みます<br/>
	 * Read internal data.
	 * @param key
	 * @return long inner value
	 */
	public long readLongData(String key) {
		long readinfo = 0;	
		try {
			// Absent keys read as 0L, and an error is logged and also gives 0.
			readinfo = pref.getLong(key, 0);
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		return readinfo;
	}

	/**
	 * PreferenceよりSAVEINFO(内部保存)のデータ(Float)を読み込みます<br/>
	 * Read internal data.
	 * @param key
	 * @return float inner value
	 */
	public float readFloatData(String key) {
		float readinfo = 0;	
		try {
			// Absent keys read as 0.0f, and an error is logged and also gives 0.
			readinfo = pref.getFloat(key, 0);
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		return readinfo;
	}

	/**
	 * PreferenceよりSAVEINFO(内部保存)のデータ(Double)を読み込みます<br/>
	 * Read internal data.
	 * @param key
	 * @return double inner value
	 */
	public double readDoubleData(String key){
		Double readinfo = 0d;
		try {
			// Doubles are stored as strings, so the value is parsed. An absent key parses "0" to
			// 0.0, and text that is not a number throws NumberFormatException, which is logged and
			// gives 0.0.
			readinfo = Double.valueOf(pref.getString(key,"0")).doubleValue();
		} catch(Exception e){
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		return readinfo;
	}
	
    /**
     * PreferenceよりSAVEINFO(内部保存)のデータ(String)を読み込みます<br/>
     * Read internal data.
     * @param key
     * @return String inner value
     */
    public String readStringData(String key) {
        String readinfo = null; 
        try {
            // Absent keys give NO_DATA; if the read throws, null is returned, so callers must
            // handle both results.
            readinfo = pref.getString(key, NO_DATA);
        } catch (Exception e) {
            zLog.e(TAG, "Exception is occurred");
        }
        
        return readinfo;
    }

	/**
	 * PreferenceよりSAVEINFO(内部保存)のデータ(boolean)を読み込みます<br/>
	 * Read internal data.
	 * @param key
	 * @return boolean inner value
	 */
	public boolean readBoolData(String key) {
		Boolean readinfo = false;	
		try {
			// Some boolean keys are not read from the file: they mirror live engine state or use
			// key-specific defaults. The order of these checks decides where each value comes
			// from.
			if(key.equals(PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY)){
				// Season, time-of-day, route learning, speed camera guidance, sensor assist and
				// smart lane all return the engine's current setting.
				readinfo = NaviIF.GetNaviIFObj().getThinkWinterClose(); 
			}else if(key.equals(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY)){
				readinfo = NaviIF.GetNaviIFObj().getThinkTimeRuleComplex();
			}else if(key.equals(PreferenceModel.PRE_ROUTE_LEARN_CONSIDER_KEY)){
				readinfo = NaviIF.GetNaviIFObj().getRouteStudy();
			}else if(key.equals(PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY)){
				readinfo = NaviIF.GetNaviIFObj().getOrbisGuide();
			}else if(key.equals(PreferenceModel.PRE_SENSOR_ASSIST_KEY)){
				readinfo = NaviIF.GetNaviIFObj().getSensorAssist();
			}else if(key.equals(PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY)){
				readinfo = false;//地図分割レベル切替の係線はOff固定
			}else if(key.equals(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY)){
				readinfo = pref.getBoolean(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY, false);
			}else if(key.equals(PreferenceModel.PRE_VICS_DISP_KEY)){
				readinfo = pref.getBoolean(PreferenceModel.PRE_VICS_DISP_KEY, true);
			}else if(key.equals(PreferenceModel.PRE_SMART_LANE_KEY)){
				readinfo = NaviIF.GetNaviIFObj().getActiveLane();
			}else if(key.equals(PreferenceModel.NEEDS_TO_SHOW_GAS_STATION)){
				// Gas station and convenience store visibility default to true, and the other
				// place types default to false.
				readinfo = pref.getBoolean(PreferenceModel.NEEDS_TO_SHOW_GAS_STATION, true);
			}else if(key.equals(PreferenceModel.NEEDS_TO_SHOW_PARKING)){
				readinfo = pref.getBoolean(PreferenceModel.NEEDS_TO_SHOW_PARKING, false);
			}else if(key.equals(PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE)){
				readinfo = pref.getBoolean(PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE, true);
			}else if(key.equals(PreferenceModel.NEEDS_TO_SHOW_RESTAURANT)){
				readinfo = pref.getBoolean(PreferenceModel.NEEDS_TO_SHOW_RESTAURANT, false);
			}else if(key.equals(PreferenceModel.NEEDS_TO_SHOW_FASTFOOD)){
				readinfo = pref.getBoolean(PreferenceModel.NEEDS_TO_SHOW_FASTFOOD, false);
			}else if(key.equals(PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION)){
				readinfo = pref.getBoolean(PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION, false);
			}else if(key.equals(PreferenceModel.PRE_KAPPA_ALM_USABLE)){
				readinfo = pref.getBoolean(PreferenceModel.PRE_KAPPA_ALM_USABLE, true);
			}else if(key.equals(PreferenceModel.PRE_KAPPA_ALM_SOUND)){
				readinfo = pref.getBoolean(PreferenceModel.PRE_KAPPA_ALM_SOUND, true);
			}else if(key.equals(PreferenceModel.PRE_KAPPA_ALM_VIBRATION)){
				readinfo = pref.getBoolean(PreferenceModel.PRE_KAPPA_ALM_VIBRATION, true);
			}else{
				// Every other key defaults to false.
				readinfo = pref.getBoolean(key, false);
			}
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		return readinfo;
	}

	/**
	 * Preferenceよりデータ(Boolean)をそのまま読み込みます<br/>
	 */
	public boolean readBoolDataForPlist(String key) {
		
		Boolean readinfo = false;	
		try {
			// Reads the stored value directly with false as the default, skipping the engine
			// lookups and key-specific defaults of readBoolData.
			readinfo = pref.getBoolean(key, false);
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		return readinfo;
	}
	
	/**
	 * Preferenceよりデータ(String)をObjectとして読み込みます<br/>
	 */
	public Object readObjectData(String key) {

		String readinfo = null;	
		try {
			// The result is the stored String or the NO_DATA text, or null if the read throws.
			readinfo= pref.getString(key, "No Data");
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
		
		return readinfo;
	}

	/**
	 * SAVEINFO(内部保存)のデータ(Integer)をPreferenceへ書き込みます<br/>
	 * Write internal data.
	 * @param number
	 * @param key
	 */
	public void writeIntegerData(int number, String key) {
		try {
			// editNumber holds the old value. It decides both whether to write and whether to
			// notify, so each branch must set it before comparing.
			int editNumber = 0;
			if(key.equals(PreferenceModel.PRE_CAR_MODEL_KEY)){
				// The old value is the engine's vehicle type ordinal. On a change the file is
				// updated, and the ordinal is turned back into an enum to set the engine's type.
				editNumber = NaviIF.GetNaviIFObj().getVehicleType().ordinal();
				if(number != editNumber){
					editor.putInt(key, number);
					editor.commit();
					//車種設定の変更
					NaviIF.ENE_VehicleType newCarModel = Converter.convertOrdinalToEnum(NaviIF.ENE_VehicleType.class, number);
					NaviIF.GetNaviIFObj().setVehicleType(newCarModel);	
				}
			}else if(key.equals(PreferenceModel.PRE_DC_GS_SS_SELF_KEY)){
				//検索設定 セルフ給油ステーションのみkey
				editNumber = pref.getInt(key, 0); 
				// Station and parking filters are written only on a change, and the new value is
				// then pushed to POISettingIF.
				if(number != editNumber){
					editor.putInt(key, number);
					editor.commit();
					//セルフ及びフルサービス
					POISettingIF.sharedManager().SetGasStationSelf(number);
				}
			}else if(key.equals(PreferenceModel.PRE_DC_GS_DS_TYPE_KEY)){
				//検索設定 ガソリンスタンドタイプkey
				editNumber = pref.getInt(key, 0); 
				if(number != editNumber){
					editor.putInt(key, number);
					editor.commit();
					//ガソリン種別
					POISettingIF.sharedManager().SetGasStationType(number);
				}
			}
			else if(key.equals(PreferenceModel.PRE_DC_P_SS_EMPONLY_KEY)){
				//検索設定 精算機有無
				editNumber = pref.getInt(key, 0); 
				if(number != editNumber){
					editor.putInt(key, number);
					editor.commit();
					//精算機有無
					POISettingIF.sharedManager().SetParkingEmponly(number);
				}
			}else if(key.equals(PreferenceModel.PRE_VOLUME_ADJUST_KEY)){
				//音量調整
				editNumber = pref.getInt(key, 0);
				// A volume change is stored and then sent to the engine scaled by 20, so level 4
				// gives 80.
				if(number != editNumber){
					editor.putInt(key, number);
					editor.commit();
					//音量調整
					NaviIF.GetNaviIFObj().setVolume(number * 20);
				}
			}else{
				// An absent key is written even when number is 0, but editNumber stays 0. Writing
				// 0 to a new key therefore sends no notification, while writing 5 notifies with
				// old value 0.
				if(!pref.contains(key)){
					editor.putInt(key, number);
					editor.commit();
				}else{
					editNumber = pref.getInt(key, 0);
					if(number != editNumber) {
						editor.putInt(key, number);
						editor.commit();
					}
				}
			}
			// Observers get a map with KEY, INFO_INTEGER and INFO_INTEGER_OLD only when the value
			// changed; an exception before this point skips the notification.
			if(number != editNumber) {
				String mapName = key;
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("KEY", mapName);
				map.put("INFO_INTEGER", number);
				map.put("INFO_INTEGER_OLD", editNumber);
				sendNotify(map);
			}
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
	}
	
	
	/**
	 * SAVEINFO(内部保存)のデータ(Long)をPreferenceへ書き込みます<br/>
	 * Write internal data.
	 * @param number
	 * @param key
	 */
	public void writeLongData(long number, String key) {
		try {
			// Long, float, double and string writes commit only when the key is absent or the
			// value differs. Unlike integer and boolean writes, they send no notification.
			if(!pref.contains(key)){
				editor.putLong(key, number);
				editor.commit();
			}else if(number != pref.getLong(key, 0)) {
				editor.putLong(key, number);
				editor.commit();
			}
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
	}

	
	/**
	 * SAVEINFO(内部保存)のデータ(Float)をPreferenceへ書き込みます<br/>
	 * Write internal data.
	 * @param number
	 * @param key
	 */
	public void writeFloatData(float number, String key) {
		try {
			if(!pref.contains(key)){
				editor.putFloat(key, number);
				editor.commit();
			}else if(number != pref.getFloat(key, 0)) {
				editor.putFloat(key, number);
				editor.commit();
			}
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
	}
	
	/**
	 * SAVEINFO(内部保存)のデータ(Double)を文字列としてPreferenceへ書き込みます<br/>
	 * Write internal data.
	 * @param number
	 * @param key
	 */
	public void writeDoubleData(double number, String key){
		try {
			if(!pref.contains(key)){
				// Doubles are written in string form, so 35.5 becomes "35.5", to be read back with
				// readDoubleData.
				String stringVal = String.valueOf(number);
				editor.putString(key, stringVal);
				editor.commit();
			} else if(number != Double.valueOf(pref.getString(key,"0")).doubleValue()){
				String stringVal = String.valueOf(number);
				editor.putString(key, stringVal);
				editor.commit();
			}
		} catch(Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
	}
	
	/**
	 * SAVEINFO(内部保存)のデータ(String)をPreferenceへ書き込みます<br/>
	 * Write internal data.<br/>
	 * @param string
	 * @param key
	 */
	public void writeStringData(String string, String key){
		try {
			if(!pref.contains(key)){
				editor.putString(key, string);
				editor.commit();
			} else if(!string.equals(pref.getString(key,"No Data"))){
				editor.putString(key, string);
				editor.commit();
			}
		} catch(Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
		}
	}
	
	/**
	 * SAVEINFO(内部保存)のデータ(Boolean)をPreferenceへ書き込みます<br/>
	 * Write internal data.
	 * @param info
	 * @param key
	 */
	public void writeBoolData(boolean info, String key) {
		try {
			// editInfo is the old value; as in writeIntegerData, it decides both the write and the
			// notification.
			boolean editInfo = false;
			if(key.equals(PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY)){
				// For engine-backed keys the old value is the engine's current setting, and the
				// engine is set before the file is written.
				editInfo = NaviIF.GetNaviIFObj().getThinkWinterClose();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setThinkWinterClose(info);
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY)){
				editInfo = NaviIF.GetNaviIFObj().getThinkTimeRuleComplex();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setThinkTimeRuleComplex(info);
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY)){
				editInfo = NaviIF.GetNaviIFObj().getOrbisGuide();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setOrbisGuide(info);
					// Speed camera guidance also makes MapContentsModel renew its camera contents
					// before the setting is saved.
					MapContentsModel.getInstance().orbisContentsRenew();
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_SENSOR_ASSIST_KEY)){
				editInfo = NaviIF.GetNaviIFObj().getSensorAssist();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setSensorAssist(info);
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY)){
				// For the narrow road key, info is forced to false after the write and editInfo
				// stays false, so no notification is ever sent for it.
				NaviIF.GetNaviIFObj().setMinorRoadGuide(false);//地図分割レベル切替の係線はOff固定
				editor.putBoolean(key, false);//地図分割レベル切替の係線はOff固定
				editor.commit();
				info = false;
			}else if(key.equals(PreferenceModel.PRE_ROUTE_LEARN_CONSIDER_KEY)){
				editInfo = NaviIF.GetNaviIFObj().getRouteStudy();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setRouteStudy(info);
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_SMART_LANE_KEY)){
				editInfo = NaviIF.GetNaviIFObj().getActiveLane();
				if(info != editInfo){
					NaviIF.GetNaviIFObj().setActiveLane(info);
					editor.putBoolean(key, info);
					editor.commit();
				}
			}else if(key.equals(PreferenceModel.PRE_DC_GS_SS_OPEN24_KEY)){
				//検索設定 24時間営業key
				
				//!pref.contains(key）はxmlファイルに項目がない場合
				if (!pref.contains(key))
				{

					// An absent key is written and pushed to POISettingIF even when info is false.
					// Because editInfo stays false, a notification follows only when info is true.
					editor.putBoolean(key, info);
					editor.commit();
					POISettingIF.sharedManager().SetGasStationOpen24(info);
				}
				else
				{
					editInfo = pref.getBoolean(key, false); 
					if(info != editInfo){
						editor.putBoolean(key, info);
						editor.commit();
						POISettingIF.sharedManager().SetGasStationOpen24(info);
					}
				}
			
			}else if(key.equals(PreferenceModel.PRE_VOLUME_MUTE_KEY)){
				//ミュートの設定ON/OFF
				
					editInfo = pref.getBoolean(key, false);
				// A changed mute flag sets engine volume: 0 when muting, or the stored volume
				// level times 20 when unmuting, so level 3 gives 60.
				if(info != editInfo){
					editor.putBoolean(key, info);
					editor.commit();
					//ミュートがOFFに変更されたなら、音量を前の値に戻す
					int oldvolume = 0;
					if(!info){
						oldvolume = readIntegerData(PreferenceModel.PRE_VOLUME_ADJUST_KEY);
					}
					//音量調整
					NaviIF.GetNaviIFObj().setVolume(oldvolume * 20);
				}
			}else{
				// The old value comes from readBoolData, so key-specific defaults apply: writing
				// true to an absent VICS display key stores nothing and notifies nothing.
				editInfo = readBoolData(key);
				if(info != editInfo) {
					editor.putBoolean(key, info);
					editor.commit();
				}
			}
			// Boolean changes are notified under the same map keys as integers, but with Boolean
			// values.
			if(info != editInfo) {
				String mapName = key;
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("KEY", mapName);
				map.put("INFO_INTEGER", info);
				map.put("INFO_INTEGER_OLD", editInfo);
				sendNotify(map);
			}
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");			
		}
	}
	
	/**
	 * SAVEINFO(内部保存)のデータ(Object)をPreferenceへ書き込みます<br/>
	 * nullの場合はキーを削除します。<br/>
	 * Write internal data.
	 * @param info
	 * @param key
	 */
	public void writeObjectData(Object info, String key) {
		try {
			// null removes the key. Any other object is stored as its toString text, so it reads
			// back as a String through readObjectData or readStringData.
			if(info == null){
				editor.remove(key);
				editor.commit();
				} else {
					String stringVal = info.toString();
					editor.putString(key, stringVal);
					editor.commit();
					}
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");			
		}
	}
	
	/***
	 * プリファレンス内に保存されているかチェックします
	 * @param key
	 * @return
	 */
	public boolean containPref(String key) {
		// Checks the file directly, so engine-backed keys can report false even though
		// readBoolData gives a value for them.
		return pref.contains(key);		
	}
	
	//＜メソッド＞-------------------------------------------------------------------------
	/**
	 * デフォルト値をセットします.
	 */
	private void setDefaultValue() {
		Context context = AppModel.sharedManager().getApplicationContext();
		try{
			// Each default is put only when its key is absent, so resource values take effect only
			// on a fresh file or after initPreference clears it.
			Resources r = context.getResources();
			if(!pref.contains(PRE_GUIDE_MODE_KEY)){
				boolean guideMode = r.getBoolean(R.bool.GS_GUIDE_MODE);
				editor.putBoolean(PRE_GUIDE_MODE_KEY, guideMode);
			}
			if(!pref.contains(PRE_3D_DISP_KEY)){
				boolean disp3d = r.getBoolean(R.bool.MDS_3D_DISP);
				editor.putBoolean(PRE_3D_DISP_KEY, disp3d);
			}
			if(!pref.contains(PRE_BALLOON_DISP_KEY)) {
				boolean balloonDisp = r.getBoolean(R.bool.MDS_BALOON_DISP);
				editor.putBoolean(PRE_BALLOON_DISP_KEY, balloonDisp);
			}
			if(!pref.contains(PRE_DISP_VEHICLE_TRACK_KEY)) {
				boolean vehicleDisp = r.getBoolean(R.bool.MDS_DISP_VEHICLE_TRACK);
				editor.putBoolean(PRE_DISP_VEHICLE_TRACK_KEY, vehicleDisp);
			}
			if(!pref.contains(PRE_ONEWAY_TRAFFIC_KEY)) {
				boolean onewayDisp = r.getBoolean(R.bool.MDS_ONEWAY_TRAFFIC);
				editor.putBoolean(PRE_ONEWAY_TRAFFIC_KEY, onewayDisp);
			}
			if(!pref.contains(PRE_ROTATE_MAP_KEY)) {
				boolean flag = r.getBoolean(R.bool.MDS_ROTATE_MAP);
				editor.putBoolean(PRE_ROTATE_MAP_KEY, flag);
			}
			if(!pref.contains(PRE_VICS_REGULATION_KEY)) {
				boolean flag = r.getBoolean(R.bool.MDS_VICS_REGULATION);
				editor.putBoolean(PRE_VICS_REGULATION_KEY, flag);
			}
			if(!pref.contains(PRE_NOTICE_INFO_VALIDITY)) {
				boolean flag = r.getBoolean(R.bool.APP_NOTICE_INFO_VALIDITY);
				editor.putBoolean(PRE_NOTICE_INFO_VALIDITY, flag);
			}
			if(!pref.contains(PRE_NOTICE_INFO_RINGTONE)) {
				boolean flag = r.getBoolean(R.bool.APP_NOTICE_INFO_RINGTONE);
				editor.putBoolean(PRE_NOTICE_INFO_RINGTONE, flag);
			}
			if(!pref.contains(PRE_NOTICE_INFO_VIBRATION)) {
				boolean flag = r.getBoolean(R.bool.APP_NOTICE_INFO_VIBRATION);
				editor.putBoolean(PRE_NOTICE_INFO_VIBRATION, flag);
			}
			if(!pref.contains(PRE_NOTICE_INFO_LAMP)) {
				boolean flag = r.getBoolean(R.bool.APP_NOTICE_INFO_LAMP);
				editor.putBoolean(PRE_NOTICE_INFO_LAMP, flag);
			}
			if(!pref.contains(PRE_HAZARD_INFO_GET_INFO)) {
                boolean flag = r.getBoolean(R.bool.APP_HAZARD_INFO_GET_INFO);
                editor.putBoolean(PRE_HAZARD_INFO_GET_INFO, flag);
            }
            if(!pref.contains(PRE_HAZARD_INFO_WARNING_SOUND)) {
                boolean flag = r.getBoolean(R.bool.APP_HAZARD_INFO_WARNING_SOUND);
                editor.putBoolean(PRE_HAZARD_INFO_WARNING_SOUND, flag);
            }
            if(!pref.contains(PRE_HAZARD_INFO_VIBRATION)) {
                boolean flag = r.getBoolean(R.bool.APP_HAZARD_INFO_VIBRATION);
                editor.putBoolean(PRE_HAZARD_INFO_VIBRATION, flag);
            }
            if(!pref.contains(PRE_VOLUME_MUTE_KEY)) {
                boolean flag = r.getBoolean(R.bool.GS_VOLUME_MUTE);
                editor.putBoolean(PRE_VOLUME_MUTE_KEY, flag);
            }
            if(!pref.contains(PRE_ARROW_DIALOG_KEY)) {
                boolean flag = r.getBoolean(R.bool.GS_ARROW_DIALOG);
                editor.putBoolean(PRE_ARROW_DIALOG_KEY, flag);
            }
            if(!pref.contains(PRE_DISCLAIMER_DIALOG_KEY)) {
                boolean flag = r.getBoolean(R.bool.GS_DISCLAIMER_DIALOG);
                editor.putBoolean(PRE_DISCLAIMER_DIALOG_KEY, flag);
            }
			if(!pref.contains(PRE_SMART_IC_CONSIDER_KEY)) {
				boolean iccon = r.getBoolean(R.bool.GS_SMART_IC_CONSIDER);
				editor.putBoolean(PRE_SMART_IC_CONSIDER_KEY, iccon);				
			}
			if(!pref.contains(PRE_TRAFFIC_JAM_CONSIDER_KEY)) {
				boolean trafcon = r.getBoolean(R.bool.GS_TRAFFIC_JAM_CONSIDER);
				editor.putBoolean(PRE_TRAFFIC_JAM_CONSIDER_KEY, trafcon);
			}
			
			if(!pref.contains(PRE_DC_GS_SS_OPEN24_KEY)) {
				boolean constNo24 = r.getBoolean(R.bool.DC_GS_SS_OPEN24);
				editor.putBoolean(PRE_DC_GS_SS_OPEN24_KEY, constNo24);
			}			
	
			if(!pref.contains(PRE_APP_FIRST_CONTACT_KEY)) {
				boolean firstContact = r.getBoolean(R.bool.APP_FIRST_CONTACT);
				editor.putBoolean(PRE_APP_FIRST_CONTACT_KEY, firstContact);
			}

			if(!pref.contains(PARKING_SEARCH_NOT_MACHINE)) {
				boolean flg = r.getBoolean(R.bool.DC_PARKING_SEARCH_NOT_MACHINE);
				editor.putBoolean(PARKING_SEARCH_NOT_MACHINE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_ONLY_OPEN24H)) {
				boolean flg = r.getBoolean(R.bool.DC_PARKING_SEARCH_ONLY_OPEN24H);
				editor.putBoolean(PARKING_SEARCH_ONLY_OPEN24H, flg);
			}

			if(!pref.contains(MOTO_PARKING_INFO_MAX_NUM)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_INFO_MAX_NUM);
				editor.putBoolean(MOTO_PARKING_INFO_MAX_NUM, flg);
			}
			if(!pref.contains(MOTO_PARKING_INFO_CAR_LIMIT)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_INFO_CAR_LIMIT);
				editor.putBoolean(MOTO_PARKING_INFO_CAR_LIMIT, flg);
			}
			if(!pref.contains(MOTO_PARKING_INFO_FEE)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_INFO_FEE);
				editor.putBoolean(MOTO_PARKING_INFO_FEE, flg);
			}
			if(!pref.contains(MOTO_PARKING_INFO_OPEN_TIME)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_INFO_OPEN_TIME);
				editor.putBoolean(MOTO_PARKING_INFO_OPEN_TIME, flg);
			}
			if(!pref.contains(MOTO_PARKING_CLOSE_TIME)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_CLOSE_TIME);
				editor.putBoolean(MOTO_PARKING_CLOSE_TIME, flg);
			}
			if(!pref.contains(MOTO_PARKING_INFO_TELL)) {
				boolean flg = r.getBoolean(R.bool.DC_MOTO_PARKING_INFO_TELL);
				editor.putBoolean(MOTO_PARKING_INFO_TELL, flg);
			}
			
			if(!pref.contains(PRE_KAPPA_ALM_USABLE)){
				boolean flg = r.getBoolean(R.bool.GS_KAPPA_ALM_USABLE);
				editor.putBoolean(PRE_KAPPA_ALM_USABLE, flg);
			}
			if(!pref.contains(PRE_KAPPA_ALM_SOUND)){
				boolean flg = r.getBoolean(R.bool.GS_KAPPA_ALM_SOUND);
				editor.putBoolean(PRE_KAPPA_ALM_SOUND, flg);
			}
			if(!pref.contains(PRE_KAPPA_ALM_VIBRATION)){
				boolean flg = r.getBoolean(R.bool.GS_KAPPA_ALM_VIBRATION);
				editor.putBoolean(PRE_KAPPA_ALM_VIBRATION, flg);
			}
			
			if(!pref.contains(PRE_ETC_CONSIDER_KEY)){
				boolean flg = r.getBoolean(R.bool.GS_ETC_CONSIDER_KEY);
				editor.putBoolean(PRE_ETC_CONSIDER_KEY, flg);
			}
	
			
            if(!pref.contains(PRE_DC_GS_SS_GNRCD_KEY)) {
				String str = r.getString(R.string.DC_GS_SS_GNRCD);
				editor.putString(PRE_DC_GS_SS_GNRCD_KEY, str);
			}
		

			if(!pref.contains(PRE_DC_FR_K_GNRCD_KEY)) {
				String str  = r.getString(R.string.DC_FR_K_GNRCD);
				editor.putString(PRE_DC_FR_K_GNRCD_KEY, str);
			}
			if(!pref.contains(PRE_DC_FF_K_GNRCD_KEY)) {
				String str = r.getString(R.string.DC_FF_K_GNRCD);
				editor.putString(PRE_DC_FF_K_GNRCD_KEY, str);
			}
			if(!pref.contains(PRE_DC_CS_K_GNRCD_KEY)) {
				String str = r.getString(R.string.DC_CS_K_GNRCD);
				editor.putString(PRE_DC_CS_K_GNRCD_KEY, str);
			}
			if(!pref.contains(PRE_DC_P_SS_GNRCD_KEY)) {
				String str = r.getString(R.string.DC_P_SS_GNRCD);
				editor.putString(PRE_DC_P_SS_GNRCD_KEY, str);
			}

			
            if(!pref.contains(PRE_ICON_SIZE_KEY)) {
				int iconSize = r.getInteger(R.integer.MDS_ICON_SIZE);
				editor.putInt(PRE_ICON_SIZE_KEY, iconSize);
			}
			if(!pref.contains(PRE_FONT_SIZE_KEY)) {
				int fontSize = r.getInteger(R.integer.MDS_FONT_SIZE);
				editor.putInt(PRE_FONT_SIZE_KEY, fontSize);
			}
			if(!pref.contains(PRE_MAPCACHE_SIZE_KEY)) {
				int mapcacheSize = r.getInteger(R.integer.MDS_MAPCACHE_SIZE);
				editor.putInt(PRE_MAPCACHE_SIZE_KEY, mapcacheSize);
			}
	

			// Station and parking filter defaults are written only to the file here; unlike
			// writeIntegerData, this does not tell POISettingIF.
			if(!pref.contains(PRE_DC_GS_SS_SELF_KEY)) {
				int default_self_int  = r.getInteger(R.integer.DC_GS_SS_SELF);
				editor.putInt(PRE_DC_GS_SS_SELF_KEY, default_self_int);
			}
			if(!pref.contains(PRE_DC_GS_DS_TYPE_KEY)) {
				int default_gstype_int = r.getInteger(R.integer.DC_GS_DS_TYPE);
				editor.putInt(PRE_DC_GS_DS_TYPE_KEY, default_gstype_int);
			}
			if(!pref.contains(PRE_DC_P_SS_EMPONLY_KEY)) {
				int default_psiemponly_int = r.getInteger(R.integer.DC_P_SS_EMPONLY);
				editor.putInt(PRE_DC_P_SS_EMPONLY_KEY, default_psiemponly_int);
			}
			if(!pref.contains(PRE_VOLUME_ADJUST_KEY)) {
				int volumn = r.getInteger(R.integer.GS_VOLUME_ADJUST);
				editor.putInt(PRE_VOLUME_ADJUST_KEY, volumn);
			}
			if(!pref.contains(PRE_ROUTE_SEARCH_COND_KEY)) {
				int searchCon = r.getInteger(R.integer.GS_ROUTE_SEARCH_COND);
				editor.putInt(PRE_ROUTE_SEARCH_COND_KEY, searchCon);
			}
			if(!pref.contains(PRE_MAP_MODE_KEY)){
				int mapMode = r.getInteger(R.integer.MDS_LAST_MAP_MODE);
				editor.putInt(PRE_MAP_MODE_KEY, mapMode);
			}

            if(!pref.contains(PRE_TRAFFIC_JAM_DISP_KEY)) {
                int flg = r.getInteger(R.integer.MDS_TRAFFIC_JAM_DISP);
                editor.putInt(PRE_TRAFFIC_JAM_DISP_KEY, flg);
            }

			if(!pref.contains(PRE_BRIGHTNESS_ADJST_KEY)) {
				// The brightness default is derived from the system setting the first time the key
				// is missing.
				int brightnessLevel = getSystemBrightnessLevel();
				editor.putInt(PRE_BRIGHTNESS_ADJST_KEY, brightnessLevel);
			}

			// 駐車場情報条件設定 ↓
			if(!pref.contains(PARKING_SEARCH_CHARGE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_CHARGE);
				editor.putInt(PARKING_SEARCH_CHARGE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_DISTANCE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_DISTANCE);
				editor.putInt(PARKING_SEARCH_DISTANCE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_SCALE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_SCALE);
				editor.putInt(PARKING_SEARCH_SCALE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_ROOF_PRESENCE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_ROOF_PRESENCE);
				editor.putInt(PARKING_SEARCH_ROOF_PRESENCE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_PRIORITY_DISTANCE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_PRIORITY_DISTANCE);
				editor.putInt(PARKING_SEARCH_PRIORITY_DISTANCE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_PRIORITY_CHARGE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_PRIORITY_CHARGE);
				editor.putInt(PARKING_SEARCH_PRIORITY_CHARGE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_PRIORITY_SCALE)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_PRIORITY_SCALE);
				editor.putInt(PARKING_SEARCH_PRIORITY_SCALE, flg);
			}
			if(!pref.contains(PARKING_SEARCH_PRIORITY_FULL_INFO)) {
				int flg = r.getInteger(R.integer.DC_PARKING_SEARCH_PRIORITY_FULL_INFO);
				editor.putInt(PARKING_SEARCH_PRIORITY_FULL_INFO, flg);
			}
			if(!pref.contains(MOTO_PARKING_SEARCH_DISTANCE)) {
				int flg = r.getInteger(R.integer.DC_MOTO_PARKING_SEARCH_DISTANCE);
				editor.putInt(MOTO_PARKING_SEARCH_DISTANCE, flg);
			}
			if(!pref.contains(MOTO_PARKING_SEARCH_TYPE)) {
				int flg = r.getInteger(R.integer.DC_MOTO_PARKING_SEARCH_TYPE);
				editor.putInt(MOTO_PARKING_SEARCH_TYPE, flg);
			}
			// 駐車場情報条件設定 ↑
			
			//地図スケールの初期値を設定する
			if(!pref.contains(PRE_MAP_SCALE)){
				// The integer resource is widened to Double first so the stored text has a decimal
				// point, so 12 becomes "12.0" for readDoubleData.
				String value = String.valueOf(Double.valueOf(r.getInteger(R.integer.MDS_MAP_SCALE)));
				editor.putString(PRE_MAP_SCALE, value);
			}
			
			//開発用サーバを参照するかどうか
			if(!pref.contains(PRE_DEVELOPER_SERVER)){
				boolean value = r.getBoolean(R.bool.DEVELOPER_SERVER);
				editor.putBoolean(PRE_DEVELOPER_SERVER, value);
			}
			//開発用ドメインサーバを参照するかどうか
			if(!pref.contains(PRE_DEVELOPER_DOMAIN_SERVER)){
				boolean value = r.getBoolean(R.bool.DEVELOPER_DOMAIN_SERVER);
				editor.putBoolean(PRE_DEVELOPER_DOMAIN_SERVER, value);
			}
			
			if(!pref.contains(PRE_ROUTE_SEARCH_CONTIUNE_KEY)) {
				int addSearch = r.getInteger(R.integer.GS_ROUTE_SEARCH_COND);
				editor.putInt(PRE_ROUTE_SEARCH_CONTIUNE_KEY, addSearch);
			}

			// All puts above are committed together here; an exception in any earlier step skips
			// this commit.
			editor.commit();
			
		} catch (Exception e) {
			zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");			
		}
	}

    /**
     * デバッグ用デフォルト設定
     * ⇒ 初回アクセス時はログ出力OFF
     *
     */
    public void setDefaultValueforDebug() {
    	try {
    		// Debug log output is forced off only in debug menu mode, and only while the first
    		// contact flag is true.
    		boolean debug = NaviIF.GetNaviIFObj().getDebugMenu();
    		if (debug) {
    			boolean firstContact = readBoolData(PreferenceModel.PRE_APP_FIRST_CONTACT_KEY);
    			if (firstContact) {
    				//ログ出力OFF
    				writeBoolData(false,PreferenceModel.DEBUG_OUTPUT_LOG);
    			}
    		}
    	} catch (Exception e) {
    		zLog.e(TAG, "Exception is occurred["+ e.toString() + "]");
    	}
    }

	/**
	 * 初期化<br/>
	 * 設定値を初期化します.
	 */
    public void initPreference() {
        // Debug purchase and licence values are saved before the clear so they survive it; outside
        // debug mode they keep these defaults and are not written back.
        boolean buyFlag = false;	//Default unbilled
        int licenceMode = 0;	//Default unbilled
        boolean debug = NaviIF.GetNaviIFObj().getDebugMenu();
        if(debug) {
        	//デバッグモードなら購入情報を取得
        	buyFlag = readBoolData(PreferenceModel.PRE_PURCHASE_DEBUG_KEY);
			licenceMode = readIntegerData(PreferenceModel.PRE_LICENSE_MODE_KEY);
        }

		// Start and review counters are read raw with default 0 so they can be restored after the
		// clear.
		int startCount = pref.getInt("StartCount", 0);
		int reviewClose = pref.getInt("ReviewClose", 0);
		
		
		// Purchase time, session string and member status are read before clearing; any that are
		// absent come back as NO_DATA.
		String pur_time = sharedManager().readStringData(PRE_APP_PURCHASE_TIME_KEY);
        String key = sharedManager().readStringData(URLSCHEME_KEY);
 		
 		String loginMode =sharedManager().readStringData(PRE_APP_MEMBER_STATUS_KEY);
 		
		// Clear and commit remove every key; setDefaultValue then refills the resource defaults
		// before the saved values are written back.
		editor.clear();
        editor.commit();
        setDefaultValue();
        
        if(NaviIF.GetNaviIFObj().getDebugMenu()) {
        	//デバッグモードなら購入情報を設定
        	writeBoolData(buyFlag, PreferenceModel.PRE_PURCHASE_DEBUG_KEY);
        	// These writes notify observers, and may set the engine, when the restored values
        	// differ from the defaults just set.
        	writeIntegerData(licenceMode, PreferenceModel.PRE_LICENSE_MODE_KEY);
        }
		
		// Writes back the saved session string; if none was stored, this writes the NO_DATA text
		// itself under the key.
		sharedManager().writeStringData(key, URLSCHEME_KEY);
		
		//debug 設定値
        setDefaultValueforDebug();
		
        // 設定初期化後 NaviControllerを初期化する
        NaviIF.GetNaviIFObj().initialize();
        NaviIF.GetNaviIFObj().settingInitialize();
        
        //画面モードを初期化する
        MapModel.getInstance().initFromSettingFile();

        
        // Member status is written back only when one was stored before the clear.
        if(!loginMode.equals(NO_DATA))
        {
        	// 数値以外の場合は例外となる
        	Integer.valueOf(loginMode).intValue();
        	writeStringData(loginMode, PreferenceModel.PRE_APP_MEMBER_STATUS_KEY);
        }

    	pref.edit();
		// Both counters are put on the shared editor and committed together.
		editor.putInt("StartCount", startCount);
		editor.putInt("ReviewClose", reviewClose);
		editor.commit();
        // Purchase time is restored last; a missing one is written as the NO_DATA text.
        sharedManager().writeStringData(pur_time, PRE_APP_PURCHASE_TIME_KEY);
    }
	
	
	/**
	 * デバッグメニューの表示有無を取得するメソッド<br/>
	 * 
	 * @return true：ＯＮ false：ＯＦＦ
	 */
	public boolean getDebugMenuState() {
		return NaviIF.GetNaviIFObj().getDebugMenu();
	}
	
	/**
	 * ログ再現機能の再現状態を設定するメソッド<br/>
	 * 
	 * @param bEnable true：ＯＮ　false：ＯＦＦ
	 */
	public void setLogRunPlayState(Boolean bEnable) {
		// The debug log and localisation setters and getters pass straight to the engine and store
		// nothing in the file.
		NaviIF.GetNaviIFObj().setLogRunPlay(bEnable);
	}

	/**
	 * ログ書き出し機能の出力状態を設定するメソッド<br/>
	 * 
	 * @param bEnable true：ＯＮ　false：ＯＦＦ
	 */
	public void setLogRunWriteState(Boolean bEnable) {
		NaviIF.GetNaviIFObj().setLogRunWrite(bEnable);
	}

	/**
	 * 車両位置補正機能のON/OFF設定を変更するメソッド<br/>
	 * 
	 * @param bEnable true：ＯＮ　false：ＯＦＦ
	 */
	public void setVehicleLocalizaionState(Boolean bEnable) {
		NaviIF.GetNaviIFObj().setVehicleLocalization(bEnable);
	}

	/**
	 * MMログ書き出し機能の出力状態を設定するメソッド<br/>
	 * 
	 * @param bEnable true：ＯＮ　false：ＯＦＦ
	 */
	public void setMMLogState(Boolean bEnable) {
		NaviIF.GetNaviIFObj().setMMLogWrite(bEnable);
	}

	/**
	 * ログ再現機能 再現ファイル名を設定するメソッド<br/>
	 * 
	 * @param name 再現ファイル名。
	 */
	public void setLogRunPlayFileName(String name) {
		NaviIF.GetNaviIFObj().setLogRunPlayFile(name);
	}
	
	/**
	 * ログ書き出し機能 保存ファイル名を設定するメソッド<br/>
	 * 
	 * @param name 書き出しファイル名。
	 */
	public void setLogWriteFileName(String name) {
		NaviIF.GetNaviIFObj().setLogRunWriteFile(name);
	}

	/**
	 * ログ再現機能の再現状態を取得するメソッド<br/>
	 * 
	 * @return true：ＯＮ false：ＯＦＦ
	 */
	public boolean getLogRunPlayState() {
		return NaviIF.GetNaviIFObj().getLogRunPlay();
	}

	/**
	 * ログ書き出し機能の出力状態を取得するメソッド<br/>
	 * 
	 * @return true：ＯＮ false：ＯＦＦ
	 */
	public boolean getLogRunWriteState() {
		return NaviIF.GetNaviIFObj().getLogRunWrite();
	}

	/**
	 * 車両位置補正機能のON/OFF設定を取得するメソッド<br/>
	 * 
	 * @return true：ＯＮ false：ＯＦＦ
	 */
	public boolean getVehicleLocalizaionState() {
		return NaviIF.GetNaviIFObj().getVehicleLocalization();
	}

	/**
	 * MMログ書き出し機能の出力状態を取得するメソッド<br/>
	 * 
	 * @return true：ＯＮ false：ＯＦＦ
	 */
	public boolean getMMLogState() {
		return NaviIF.GetNaviIFObj().getMMLogWrite();
	}



	/**
	 * 地図表示モード設定<br/>
	 * @param mode int mode
	 */
	private void setMapColorSetting(int mode) {
		// Starts from Auto, but an unknown mode returns before the engine is touched, so the
		// engine keeps its current mode.
		NaviIF.ENE_MapDParaMode newMode = NaviIF.ENE_MapDParaMode.NE_MapDParaMode_Auto;

		switch(mode) {
		case MAP_TYPE_SETTING_DAY:
			newMode = NaviIF.ENE_MapDParaMode.NE_MapDParaMode_Day;
			break;
		case MAP_TYPE_SETTING_NIGHT:
			newMode = NaviIF.ENE_MapDParaMode.NE_MapDParaMode_Night;
			break;
		case MAP_TYPE_SETTING_AUTO:
			newMode = NaviIF.ENE_MapDParaMode.NE_MapDParaMode_Auto;
			break;
		default:
			zLog.e(TAG, "PreferenceModel:setMapColorSetting() input illegal level");
			return;
		}
		NaviIF.GetNaviIFObj().setMapDParaMode(newMode);
	}

	/**
	 * 地図表示モード取得<br/>
	 * @return int mode
	 */
	private int getMapColorSetting() {
		NaviIF.ENE_MapDParaMode mode = NaviIF.GetNaviIFObj().getMapDParaMode();
		// Maps the engine mode back to 0, 1 or 2; any mode other than day or night gives AUTO.
		int settingMode = MAP_TYPE_SETTING_NIGHT;
		switch(mode) {
		case NE_MapDParaMode_Day:
			settingMode = MAP_TYPE_SETTING_DAY;
			break;
		case NE_MapDParaMode_Night:
			settingMode = MAP_TYPE_SETTING_NIGHT;
			break;
		case NE_MapDParaMode_Auto:
		default:
			settingMode = MAP_TYPE_SETTING_AUTO;
			break;
		}
		return settingMode;
	}

	/**
	 * 渋滞情報表示モード設定<br/>
	 * TrafficInfoDispModeの値をそのまま引数に取る。詳細は引数の値を参照。<br/>
	 * @param level int level
	 */
	private void setTrafficInfoDisp(int level) {
		NaviIF.ENE_TrafficInfoDispMode newMode = NaviIF.ENE_TrafficInfoDispMode.TrafficJamSmoothInfo;
		
		// Takes the level as an ordinal of TrafficInfoDispMode and converts it to that enum.
		NaviIF.TrafficInfoDispMode mode = Converter.convertOrdinalToEnum(NaviIF.TrafficInfoDispMode.class, level);

		switch(mode) {
        case TrafficJamInfo:
            //渋滞／スムーズ非表示 有効
            newMode = NaviIF.ENE_TrafficInfoDispMode.TrafficJamInfo;
            break;
        case TrafficJamSmoothInfo:
            //渋滞／スムーズ非表示 無効
             newMode = NaviIF.ENE_TrafficInfoDispMode.TrafficJamSmoothInfo;
            break;
		default:
			return;
		}
	}

	/**
	 * 渋滞／スムーズ情報表示/非表示の設定を取得するメソッド<br/>
	 * 表示モードの取得元がないため、nullに対するswitchで例外となる<br/>
	 * @return int 渋滞／スムーズ情報表示/非表示設定
	 */
	private int getTrafficJamInfo() {
		NaviIF.TrafficInfoDispMode settingMode = NaviIF.TrafficInfoDispMode.TrafficJamSmoothInfo;
		NaviIF.ENE_TrafficInfoDispMode mode = null;
		switch(mode) {
		case TrafficJamSmoothInfo:
			settingMode = NaviIF.TrafficInfoDispMode.TrafficJamSmoothInfo;
			break;
		case TrafficJamInfo:
			settingMode = NaviIF.TrafficInfoDispMode.TrafficJamInfo;
			break;
		}
		return settingMode.ordinal();
	}	

	/**
	 * 課金ユーザー更新時のEneNaviの設定<br/>
	 * ライセンスモードに応じて有料機能の設定をOFFにする。<br/>
	 * @param licenceMode int 情報更新するライセンスモード<br/>
	 * 0:未課金ユーザー<br/>
	 * 1:有料ナビあり、有料VICSなし<br/>
	 * 2:有料ナビなし、有料VICSあり<br/>
	 * 3:有料ナビあり、有料VICSあり<br/>
	 * 
	 */
	public void updatePayFuncSettingByPurchase(int licenceMode) {
		// Switches paid features off for the given mode: 0 turns off all nine, 1 turns off VICS
		// display, and 3 turns off jam-aware routing and VICS display. Mode 2 or any other value
		// changes nothing.
		switch(licenceMode) {
		case DEBUG_LICENCE_UNBILLED:
			// Each writeBoolData call may also set the engine and notify observers, depending on
			// the key and on whether the value changes.
			writeBoolData(false, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
			writeBoolData(false, PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY);
			writeBoolData(false, PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY);
			writeBoolData(false, PreferenceModel.PRE_SMART_IC_CONSIDER_KEY);
			writeBoolData(false, PreferenceModel.PRE_GUIDE_MODE_KEY);
			writeBoolData(false, PreferenceModel.PRE_SMART_LANE_KEY);
			writeBoolData(false, PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY);
			writeBoolData(false, PreferenceModel.PRE_3D_DISP_KEY);
			writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
			return;
		case DEBUG_LICENCE_NAVI_OPTION:
			writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
			return;
		case DEBUG_LICENCE_NAVI_VICS_OPTION:
			writeBoolData(false, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
			writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
			return;
		default:
			return;
		}

	}
     
	/**
	 * ライセンスモードに応じて有料機能の設定をOFFにする
	 * @param licenceMode
	 */
	  public void updatePayFuncSettingByPurchaseAtRes(int licenceMode) {
		  // Same as updatePayFuncSettingByPurchase except that mode 1 changes nothing here; only
		  // modes 0 and 3 switch features off.
		  switch(licenceMode) {
			case DEBUG_LICENCE_UNBILLED:
				writeBoolData(false, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
				writeBoolData(false, PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY);
				writeBoolData(false, PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY);
				writeBoolData(false, PreferenceModel.PRE_SMART_IC_CONSIDER_KEY);
				writeBoolData(false, PreferenceModel.PRE_GUIDE_MODE_KEY);
				writeBoolData(false, PreferenceModel.PRE_SMART_LANE_KEY);
				writeBoolData(false, PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY);
				writeBoolData(false, PreferenceModel.PRE_3D_DISP_KEY);
				writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
				return;
			case DEBUG_LICENCE_NAVI_VICS_OPTION:
				writeBoolData(false, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
				writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
				return;
			default:
				return;
			}
		}
    /**
     * ライセンスモードに応じて有料機能の設定を初期化する
     * @param licenceMode
     */
   public void initPayFuncSettingByPurchase(int licenceMode) {
        // Mode 0 switches the nine paid features off; modes 1, 2 and 3 switch them on and also
        // enable vehicle track display.
        switch(licenceMode) {
        case DEBUG_LICENCE_UNBILLED:
            writeBoolData(false, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
            writeBoolData(false, PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY);
            writeBoolData(false, PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY);
            writeBoolData(false, PreferenceModel.PRE_SMART_IC_CONSIDER_KEY);
            writeBoolData(false, PreferenceModel.PRE_GUIDE_MODE_KEY);
            writeBoolData(false, PreferenceModel.PRE_SMART_LANE_KEY);
            writeBoolData(false, PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY);
            writeBoolData(false, PreferenceModel.PRE_3D_DISP_KEY);
            writeBoolData(false, PreferenceModel.PRE_VICS_DISP_KEY);
            return;
        case DEBUG_LICENCE_VICS_OPTION:
        case DEBUG_LICENCE_NAVI_OPTION:
        case DEBUG_LICENCE_NAVI_VICS_OPTION:
            writeBoolData(true, PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
            writeBoolData(true, PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY);
            writeBoolData(true, PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY);
            writeBoolData(true, PreferenceModel.PRE_SMART_IC_CONSIDER_KEY);
            writeBoolData(true, PreferenceModel.PRE_GUIDE_MODE_KEY);
            writeBoolData(true, PreferenceModel.PRE_SMART_LANE_KEY);
            writeBoolData(true, PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY);
            writeBoolData(true, PreferenceModel.PRE_3D_DISP_KEY);
            writeBoolData(true, PreferenceModel.PRE_VICS_DISP_KEY);
            writeBoolData(true, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
            return;
        default:
            return;
        }
    }

	/**
	 * ユーザーのガイド状態を設定<br/>
	 * @param info Boolean info
	 */
	public void updateGuideModeSetting(Boolean info) {
	    sharedManager().readStringData(PRE_APP_MEMBER_STATUS_KEY);
		// Guide mode is written only after a cold route restart or a resume while guiding, and
		// only when getAccountingServiceAvailable("1") returns false. Both flags must be non-null
		// to unbox, which init ensures.
		if((isRouteRestartOnCold || isGuidingOnResume)
				&& !InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")) {
			writeBoolData(info, PreferenceModel.PRE_GUIDE_MODE_KEY);
		}
	}

	/**
	 * システム明るさ設定の取得<br/>
	 * @return int int
	 */
	private int getSystemBrightnessLevel() {
		Context context = AppModel.sharedManager().getApplicationContext();
		android.content.ContentResolver resolver = context.getContentResolver();
		// Reads the system brightness from 0 to 255 as text, scales it to 0..1 and buckets it into
		// levels 0 to 5. For example, 5 gives 0.0196 and level 0, 128 gives 0.502 and level 3, and
		// 255 gives 1.0 and level 5.
		int numSystemBritness = Integer.parseInt(Settings.System.getString(resolver, Settings.System.SCREEN_BRIGHTNESS));

		//ここで0-255の値を0-1に変換
		float brightness = ((float)numSystemBritness / 255);
		int level = 0;
		if(brightness <= 0.02f){
			level = 0;
		}else if(brightness <= 0.2f){
			level = 1;
		}else if(brightness <= 0.4f){
			level = 2;
		}else if(brightness <= 0.6f){
			level = 3;
		}else if(brightness <= 0.8f){
			level = 4;
		}else if(brightness <= 1.0f){
			level = 5;
		}
		// 1.0を超える場合は0のまま
		return level;
	}
	
	
	/**
	 * ログ再現ファイル名の取得(常にnullを返す)<br/>
	 */
	public R.string getLogRunPlayFileName() {
		return null;
	}
	
    /**
     * Model -> ViewController
     * @param reason
     */
    private void sendNotify(Object reason) {
        // setChanged must come before notifyObservers, or Observable skips the notification;
        // observers run synchronously on the calling thread.
        setChanged();
        super.notifyObservers(reason);
    }
      
    /**
     * プリファレンスの全項目をログ出力する
     * debug用
     */
    public void dumpKeychainItem() {
    	if (pref == null)return;
    	// Logs each stored key and value at debug level; engine-backed values appear only as they
    	// were last written to the file.
    	Map<String,?> item_t = pref.getAll(); 
    	for (Map.Entry entry : item_t.entrySet()) {
    		String st1 = (String)entry.getKey();
        	zLog.d("","dumpKeychainItem[" + st1 + "]:[" + entry.getValue()+"]");
       	}
    }
    
    /**
     * Register OnSharedPreferenceChangeListener
     * 
     * @param listener the callback that will run.
     */
    public void registerOnSharedPreferenceChangeListener(
             					android.content.SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners weakly, so the caller must keep a reference to the
        // listener for it to keep firing.
        pref.registerOnSharedPreferenceChangeListener(listener);
    }

}
