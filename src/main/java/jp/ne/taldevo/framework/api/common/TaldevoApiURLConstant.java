/*
 * Holds URL constants for the web services, kept in pairs: a verification (test) value and a
 * production (release) value for each endpoint. Callers choose the constant with the matching
 * prefix for the environment they target. Most entries are full endpoint addresses ending in a
 * slash, with one per API. A small group is only path fragments, which work only after being
 * joined to a host. None of these constants changes at runtime, and all are protected, so they are
 * visible to subclasses and to classes in this package.
 */
package jp.ne.taldevo.framework.api.common;

/**
 * WEBサーバーのURL集
 */
public class TaldevoApiURLConstant {

	/* 本番用URL */
	protected static final String URL_RELEASE_TALDEVO = "https://club.example";

	/**
	 * Endpoint that receives uploaded logs. It is paired with the test value below, which uses the
	 * verification host.
	 */
	protected static final String URL_RELEASE_LOG_RECEIVE = "https://api.navi.example/app/prem/gw/log_receive/"; //ログ収集

	/* 検証用URL */
	protected static final String URL_TEST_TALDEVO = "https://ver.club.example";
	
	/**
	 * Verification counterpart of the log endpoint. It differs from the release value only in
	 * host.
	 */
	protected static final String URL_TEST_LOG_RECEIVE = "https://ver-api.navi.example/app/prem/gw/log_receive/"; //ログ収集
	
	
	/** 利用権課金API */
	protected static final String URL_TEST_ACCOUNTING_PURCHASE_REG = "https://ver-api.navi.example/app/prem/gw/app_purchases/purchasereg/";//課金API
	/**
	 * Purchase-related test endpoints. The matching release constants appear further down, and
	 * each pair differs only in host while keeping the same path.
	 */
	protected static final String URL_TEST_ACCOUNTING_RIGHT = "https://ver-api.navi.example/app/prem/gw/app_purchases/usestartend/"; //利用権開始・終了API
	protected static final String URL_TEST_ACCOUNTING_STATUS_CHECK = "https://ver-api.navi.example/app/prem/gw/app_purchases/statuscheck/";//課金状態確認API
	protected static final String URL_TEST_ACCOUNTING_TERMINAL_CHANGE = "https://ver-api.navi.example/app/prem/gw/app_purchases/changeterminal/";//端末変更更新API
	protected static final String URL_TEST_ACCOUNTING_TICKET_USE = "https://ver-api.navi.example/app/prem/gw/app_purchases/useticket/";//チケット利用API
	/**
	 * Unlike the other purchase endpoints, this path is not under the app_purchases segment, so it
	 * cannot be built from the same prefix.
	 */
	protected static final String URL_TEST_ACCOUNTING_TICKET_ADD = "https://ver-api.navi.example/app/prem/gw/ticket/add/";//チケット追加API

	/* 検証用URL */
	protected static final String URL_TEST_AUTHENTICATE = "https://ver-api.navi.example/app/taldevo/auth/"; //Gw認証API
	/**
	 * The version check path has no gw segment, unlike most neighbouring endpoints.
	 */
	protected static final String URL_TEST_APP_VERSION_CHECK = "https://ver-api.navi.example/app/prem/version/"; //アプリバージョンチェックAPI
	/**
	 * The DEVAICE spelling is part of the constant names, so any code that refers to these
	 * constants must use it as written.
	 */
	protected static final String URL_TEST_DEVAICE_REG = "https://ver-api.navi.example/app/prem/gw/push/device/reg/"; //端末情報登録API
	protected static final String URL_TEST_DEVAICE_DEL = "https://ver-api.navi.example/app/prem/gw/push/device/del/"; //端末情報削除API

	/**
	 * Test link-data and traffic endpoints all use the same verification host. Some of their
	 * release counterparts use a different host.
	 */
	protected static final String URL_TEST_GET_LNK_DATA = "https://ver-api.navi.example/app/prem/gw/getlnkdata/"; //LINKデータ取得API
	protected static final String URL_TEST_GET_TRF_DATA = "https://ver-api.navi.example/app/prem/gw/gettrfdata/"; //リンク毎渋滞情報取得API

	/**
	 * The GEOCORDING spelling is part of the names for both the forward and the reverse lookup
	 * constants.
	 */
	protected static final String URL_TEST_GEOCORDING = "https://ver-api.navi.example/app/prem/gw/geocoding/"; //住所ジオコーディングAPI
	protected static final String URL_TEST_REVERSE_GEOCORDING = "https://ver-api.navi.example/app/prem/gw/revgeocoding/"; //座標リバースジオコーディングAPI

	/**
	 * The guidance image, voice and route endpoints share one test host, but their release values
	 * use a separate host.
	 */
	protected static final String URL_TEST_GET_GUIDEIMAGE = "https://ver-api.navi.example/app/prem/gw/getguideimage/"; //GuideImage取得API
	protected static final String URL_TEST_GET_GUIDEVOICE = "https://ver-api.navi.example/app/prem/gw/getguidevoice/"; //GuideVoice取得API
	protected static final String URL_TEST_ROUTE_CALC = "https://ver-api.navi.example/app/prem/gw/routecalc/"; //経路算出処理API

	/**
	 * User information endpoints. The home registration value extends the get path with a further
	 * home segment.
	 */
	protected static final String URL_TEST_USERINFO_GET = "https://ver-api.navi.example/app/prem/gw/userinfo/get/"; //ユーザー情報取得API
	protected static final String URL_TEST_USERINFO_HOME_REG = "https://ver-api.navi.example/app/prem/gw/userinfo/home/reg/"; //ユーザー自宅情報登録API

	/**
	 * Car-related endpoints. Two share the carpf segment, while the related-vehicle registration
	 * uses a remote_list path.
	 */
	protected static final String URL_TEST_MYCARINFO = "https://ver-api.navi.example/app/prem/gw/carpf/mycarinfo/"; //自車情報取得API
	protected static final String URL_TEST_PERSON_CAR_INFO = "https://ver-api.navi.example/app/prem/gw/carpf/personcar/"; //車情報登録(自車登録)
	protected static final String URL_TEST_REMOTELIST_REGISTER = "https://ver-api.navi.example/app/prem/gw/remote_list/reg_remote_list/"; //関連車両登録

	/**
	 * The destination-clip registration posts to a spot_reg path under the iremote segment.
	 */
	protected static final String URL_TEST_DESTCLIP_REG = "https://ver-api.navi.example/app/prem/gw/iremote/spot_reg/"; //DestClip! 登録API

	/**
	 * Four my-spot operations (get, register, delete, edit) differ only in their final path
	 * segment.
	 */
	protected static final String URL_TEST_MYSPOT_GET = "https://ver-api.navi.example/app/prem/gw/myspot/get/"; //マイスポット取得API
	protected static final String URL_TEST_MYSPOT_REG = "https://ver-api.navi.example/app/prem/gw/myspot/reg/"; //マイスポット登録API
	protected static final String URL_TEST_MYSPOT_DEL = "https://ver-api.navi.example/app/prem/gw/myspot/del/"; //マイスポット削除API
	protected static final String URL_TEST_MYSPOT_EDIT = "https://ver-api.navi.example/app/prem/gw/myspot/edit/"; //マイスポット編集API

	/**
	 * Updates the car's last known location. The release value keeps the same path.
	 */
	protected static final String URL_TEST_CAR_LAST_LOCATION = "https://ver-api.navi.example/app/prem/gw/car_last_location/update/"; //車両最終位置更新API

	/**
	 * Car parking and motorcycle parking searches share the parking segment but use different
	 * final segments.
	 */
	protected static final String URL_TEST_PARKING_SEARCH = "https://ver-api.navi.example/app/prem/gw/parking/search/"; //駐車場検索API
	protected static final String URL_TEST_PARKING_MOTOSEARCH = "https://ver-api.navi.example/app/prem/gw/parking/motosearch/"; //駐輪場検索API
	/**
	 * The navi-master endpoint sits under carpf, like the car information endpoints.
	 */
	protected static final String URL_TEST_CARNAVIMASTER = "https://ver-api.navi.example/app/prem/gw/carpf/carnavimaster/"; //ナビマスター登録API

	/**
	 * The message read and get endpoints sit outside the prem/gw prefix used by most other
	 * constants here.
	 */
	protected static final String URL_TEST_MESSAGE_READ = "https://ver-api.navi.example/app/message/read/"; //共通お知らせメッセージ既読API
	protected static final String URL_TEST_MESSAGE_GET = "https://ver-api.navi.example/app/message/get/"; //共通お知らせメッセージ取得API

	/* 本番用URL */
	protected static final String URL_RELEASE_AUTHENTICATE = "https://api.navi.example/app/taldevo/auth/"; //Gw認証API
	protected static final String URL_RELEASE_APP_VERSION_CHECK = "https://api.navi.example/app/prem/version/"; //アプリバージョンチェックAPI
	protected static final String URL_RELEASE_DEVAICE_REG = "https://api.navi.example/app/prem/gw/push/device/reg/"; //端末情報登録API
	protected static final String URL_RELEASE_DEVAICE_DEL = "https://api.navi.example/app/prem/gw/push/device/del/"; //端末情報削除API

	/**
	 * This release host differs from the one used by the test constant with the same name, so
	 * release and test URLs cannot be mapped onto each other by changing the host in only one way.
	 */
	protected static final String URL_RELEASE_GET_LNK_DATA = "https://traffic.navi.example/app/prem/gw/getlnkdata/"; //LINKデータ取得API
	protected static final String URL_RELEASE_GET_TRF_DATA = "https://api.navi.example/app/prem/gw/gettrfdata/"; //リンク毎渋滞情報取得API

	protected static final String URL_RELEASE_GEOCORDING = "https://api.navi.example/app/prem/gw/geocoding/"; //住所ジオコーディングAPI
	protected static final String URL_RELEASE_REVERSE_GEOCORDING = "https://api.navi.example/app/prem/gw/revgeocoding/"; //座標リバースジオコーディングAPI

	/**
	 * These three release endpoints share the host used for link data, while the gettrfdata
	 * release above uses the main API host.
	 */
	protected static final String URL_RELEASE_GET_GUIDEIMAGE = "https://traffic.navi.example/app/prem/gw/getguideimage/"; //GuideImage取得API
	protected static final String URL_RELEASE_GET_GUIDEVOICE = "https://traffic.navi.example/app/prem/gw/getguidevoice/"; //GuideVoice取得API
	protected static final String URL_RELEASE_ROUTE_CALC = "https://traffic.navi.example/app/prem/gw/routecalc/"; //経路算出処理API

	/**
	 * These mirror the test user information paths exactly.
	 */
	protected static final String URL_RELEASE_USERINFO_GET = "https://api.navi.example/app/prem/gw/userinfo/get/"; //ユーザー情報取得API
	protected static final String URL_RELEASE_USERINFO_HOME_REG = "https://api.navi.example/app/prem/gw/userinfo/home/reg/"; //ユーザー自宅情報登録API

	/**
	 * The release car endpoints keep the same three paths as the test set.
	 */
	protected static final String URL_RELEASE_MYCARINFO = "https://api.navi.example/app/prem/gw/carpf/mycarinfo/"; //自車情報取得API
	protected static final String URL_RELEASE_PERSON_CAR_INFO = "https://api.navi.example/app/prem/gw/carpf/personcar/"; //車情報登録(自車登録)
	protected static final String URL_RELEASE_REMOTELIST_REGISTER = "https://api.navi.example/app/prem/gw/remote_list/reg_remote_list/"; //関連車両登録

	/**
	 * Release value for the destination-clip registration, with the same path as in test.
	 */
	protected static final String URL_RELEASE_DESTCLIP_REG = "https://api.navi.example/app/prem/gw/iremote/spot_reg/"; //DestClip! 登録API

	/**
	 * The release my-spot values match the four test operations one for one.
	 */
	protected static final String URL_RELEASE_MYSPOT_GET = "https://api.navi.example/app/prem/gw/myspot/get/"; //マイスポット取得API
	protected static final String URL_RELEASE_MYSPOT_REG = "https://api.navi.example/app/prem/gw/myspot/reg/"; //マイスポット登録API
	protected static final String URL_RELEASE_MYSPOT_DEL = "https://api.navi.example/app/prem/gw/myspot/del/"; //マイスポット削除API
	protected static final String URL_RELEASE_MYSPOT_EDIT = "https://api.navi.example/app/prem/gw/myspot/edit/"; //マイスポット編集API

	/**
	 * Release value for the last-location update.
	 */
	protected static final String URL_RELEASE_CAR_LAST_LOCATION = "https://api.navi.example/app/prem/gw/car_last_location/update/"; //車両最終位置更新API

	/**
	 * Release parking searches, with the same final segments as in test.
	 */
	protected static final String URL_RELEASE_PARKING_SEARCH = "https://api.navi.example/app/prem/gw/parking/search/"; //駐車場検索API
	protected static final String URL_RELEASE_PARKING_MOTOSEARCH = "https://api.navi.example/app/prem/gw/parking/motosearch/"; //駐輪場検索API
	/**
	 * Release navi-master registration.
	 */
	protected static final String URL_RELEASE_CARNAVIMASTER = "https://api.navi.example/app/prem/gw/carpf/carnavimaster/"; //ナビマスター登録API

	/**
	 * Release message endpoints, likewise outside the prem/gw prefix.
	 */
	protected static final String URL_RELEASE_MESSAGE_READ = "https://api.navi.example/app/message/read/"; //共通お知らせメッセージ既読API
	protected static final String URL_RELEASE_MESSAGE_GET = "https://api.navi.example/app/message/get/"; //共通お知らせメッセージ取得API

	/**
	 * Release purchase endpoints. The ticket-add path again differs from the app_purchases group.
	 */
	protected static final String URL_RELEASE_ACCOUNTING_PURCHASE_REG = "https://api.navi.example/app/prem/gw/app_purchases/purchasereg/";//課金API
	protected static final String URL_RELEASE_ACCOUNTING_RIGHT = "https://api.navi.example/app/prem/gw/app_purchases/usestartend/"; //利用権開始・終了API
	protected static final String URL_RELEASE_ACCOUNTING_STATUS_CHECK = "https://api.navi.example/app/prem/gw/app_purchases/statuscheck/";//課金状態確認API
	protected static final String URL_RELEASE_ACCOUNTING_TERMINAL_CHANGE = "https://api.navi.example/app/prem/gw/app_purchases/changeterminal/";//端末変更更新API
	protected static final String URL_RELEASE_ACCOUNTING_TICKET_USE = "https://api.navi.example/app/prem/gw/app_purchases/useticket/";//チケット利用API
	protected static final String URL_RELEASE_ACCOUNTING_TICKET_ADD = "https://api.navi.example/app/prem/gw/ticket/add/";//チケット追加API

	/**
	 * Support page URLs for an unknown passcode and an unknown ID. The two kinds differ only in
	 * the value of the type query parameter, and the release and test values differ only in host.
	 */
	protected static final String URL_RELEASE_PASS_UNKNOWN  = "https://support.carmaker.example/reminder/index.php?type=master_id&smartp=1";//パスコード不明用URL
	protected static final String URL_TEST_PASS_UNKNOWN  = "https://ver-support.carmaker.example/reminder/index.php?type=master_id&smartp=1";//パスコード不明用URL
	/**
	 * Same support page as the passcode entries, selected here by a different type value.
	 */
	protected static final String URL_RELEASE_ID_UNKNOWN  = "https://support.carmaker.example/reminder/index.php?type=frame_number&smartp=1";//車台番号不明用URL
	protected static final String URL_TEST_ID_UNKNOWN  = "https://ver-support.carmaker.example/reminder/index.php?type=frame_number&smartp=1";//車台番号不明用URL

	/**
	 * Unlike the constants above, these are paths without a scheme or host, so a caller has to
	 * prepend a base such as the site URL constants.
	 */
	protected static final String URL_SAFETY_REGISTER_GO    = "/mygarage/config/?view=flwanpismp&smartp=1";//安全運転サポート通知登録への遷移
	protected static final String URL_LINK_WEBVIEW_MYGARAGE = "/mygarage/redirect.php";//マイガレージへ遷移するボタンで使用
	protected static final String URL_LINK_WEBVIEW_GO       = "/mygarage/club_info/migrate/Explain.do?smartp=1";//マイガレージへ引き継ぎ案内
	/**
	 * Holds the same path as URL_LINK_WEBVIEW_MYGARAGE.
	 */
	protected static final String URL_MYGARAGE = "/mygarage/redirect.php";

	/**
	 * These paths use a member prefix in place of the mygarage prefix used by the entries without
	 * the suffix.
	 */
	protected static final String URL_LINK_WEBVIEW_MYGARAGE_HTC = "/member/redirect.php";//マイガレージへ遷移するボタンで使用
	protected static final String URL_LINK_WEBVIEW_GO_HTC       = "/member/club_info/migrate/Explain.do?smartp=1";//マイガレージへ引き継ぎ案内
	/**
	 * Ends with an empty input_id parameter, so a value has to be appended before the URL is
	 * usable.
	 */
	protected static final String URL_TEST_MY_CAR_REGISTER_GO  = "/mygarage/club_info/vehicle/CarInfo.do?input_id="; //自車登録ページ

	/**
	 * Spot history register and get endpoints, with test and release values given together, in
	 * that order for both pairs.
	 */
	protected static final String URL_TEST_SPOT_HISTORY_REG = "https://ver-api.navi.example/app/prem/gw/spot_history/reg/";
	protected static final String URL_RELEASE_SPOT_HISTORY_REG = "https://api.navi.example/app/prem/gw/spot_history/reg/";
	protected static final String URL_TEST_SPOT_HISTORY_GET = "https://ver-api.navi.example/app/prem/gw/spot_history/get/";
	protected static final String URL_RELEASE_SPOT_HISTORY_GET = "https://api.navi.example/app/prem/gw/spot_history/get/";

	/**
	 * Safety history registration, under the anpi segment.
	 */
	protected static final String URL_TEST_SAFETY_HISTORY_INFO = "https://ver-api.navi.example/app/prem/gw/anpi/reg_hist/";
	protected static final String URL_RELEASE_SAFETY_HISTORY_INFO = "https://api.navi.example/app/prem/gw/anpi/reg_hist/";

	/**
	 * Fetches the user photo, with the test and release values paired.
	 */
	protected static final String URL_TEST_USERPHOTO_GET = "https://ver-api.navi.example/app/prem/gw/user_photo/get/";
	protected static final String URL_RELEASE_USERPHOTO_GET = "https://api.navi.example/app/prem/gw/user_photo/get/";

	/**
	 * Fetches the visited spot list via the get_list segment.
	 */
	protected static final String URL_TEST_VISITED_SPOT = "https://ver-api.navi.example/app/prem/gw/visited_spot/get_list/";
	protected static final String URL_RELEASE_VISITED_SPOT = "https://api.navi.example/app/prem/gw/visited_spot/get_list/";

	/**
	 * Site base URLs with no path and no trailing slash, unlike the API endpoints.
	 */
	protected static final String URL_TEST_SAFETY_REGISTER_MOTO    = "https://ver-moto.club.example";
	protected static final String URL_RELEASE_SAFETY_REGISTER_MOTO = "https://moto.club.example";

	/**
	 * This pair lists release before test, the reverse of the order in the neighbouring pairs.
	 */
	protected static final String URL_RELEASE_SAFETY_CONTACT = "https://api.navi.example/app/prem/gw/anpi/check/";
	protected static final String URL_TEST_SAFETY_CONTACT = "https://ver-api.navi.example/app/prem/gw/anpi/check/";

	/**
	 * The release upload uses the host shared with the routing endpoints, while the test value
	 * uses the general verification API host.
	 */
	protected static final String URL_RELEASE_PROBE_FCD_UP = "https://traffic.navi.example/app/prem/gw/float-up/sp/";
	protected static final String URL_TEST_PROBE_FCD_UP = "https://ver-api.navi.example/app/prem/gw/float-up/sp/";

}
