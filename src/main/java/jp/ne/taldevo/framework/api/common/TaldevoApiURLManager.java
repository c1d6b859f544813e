/*
 * Holds the server endpoints the app calls or opens as static strings, which loadApiUrls fills in
 * and which are read back through one static getter per endpoint. The fields start as null and get
 * values only when loadApiUrls runs, so it must be called before any getter, and before urlDump,
 * which writes each label and value to the log through LogO.t. The API endpoints are absolute
 * https URLs ending in a slash. The web-view, safety-registration and vehicle-edit entries are
 * paths beginning with a slash, with no scheme or host. Every value is a literal, so nothing is
 * computed or read from outside at runtime.
 */
package jp.ne.taldevo.framework.api.common;

import jp.ne.taldevo.framework.util.LogO;

/**
 * All members are static, so every caller in the process shares one set of URLs. Nothing here
 * creates an instance, and the state is only as current as the last call to loadApiUrls.
 */
public class TaldevoApiURLManager {
	//共通
	private static String urlLinkWebviewMygarage; // リンク先WebView マイガレージ
	/**
	 * Unlike the other endpoint fields, this one and urlSafetyRegisterGo are assigned a path that
	 * already carries a query string, so any extra parameter has to be joined with an ampersand
	 * rather than a question mark.
	 */
	private static String urlLinkWebviewGo; // リンク先WebView GO
	private static String urlLinkWebviewMygarageHTC; // リンク先WebView マイガレージ　HTC端末時
	private static String urlLinkWebviewGoHTC; // リンク先WebView GO　HTC端末時
	private static String urlSafetyRegisterCarMygarage; // 安否確認システム登録 四輪 CarMygarage
	private static String urlSafetyRegisterGo; //安否確認システム登録 四輪Go
	private static String urlMyCarRegisterGo; //登録車両編集
	private static String urlTaldevo; // インターナビ
	/**
	 * Assigned a complete support-page URL with scheme, host and query, so unlike the relative
	 * paths above it can be opened as it stands.
	 */
	private static String urlIdUnknown;
	private static String urlPassUnknown;

	// ログイン・各種モードURL
	private static String urlAuthenticate; // ログイン認証
	private static String urlMemberRegist; // インターナビ・リンク会員登録
	private static String urlAppVersionCheckGet; // アプリバージョン判定
	private static String urlUserinfoGet; // 会員情報取得
	private static String urlUserPhotoGet; // ユーザーフォト取得

	// マイガレージ
	private static String urlMyCarRegisterMygarage; //登録車両編集
	/**
	 * Assigned an API endpoint whose trailing slash is part of the stored value, as with every API
	 * field below.
	 */
	private static String urlPersonCarInfo; //所有車リスト取得
	private static String urlCarNaviMaster; //所有カーナビマスタ
	private static String urlMycarInfo; //所有車情報
	// スマートP
	private static String urlMessageGet; // メッセージ取得
	private static String urlMessageRead; // メッセージ確認
	private static String urlMyspotGet; // Myスポット参照
	private static String urlMyspotReg; // Myスポット登録
	private static String urlMyspotEdit; // Myスポット編集
	private static String urlMyspotDel; // Myスポット削除
	private static String urlSpotHistoryGet; // 出発地・目的地履歴取得
	private static String urlSpotHistoryReg; // 出発地・目的地履歴登録
	private static String urlRemoteListRegister; // リモートリスト登録
	private static String urlDestclipReg; // 目的地クリップ
	private static String urlParkingSearch; // 駐車場検索
	private static String urlParkingMotosearch; // 二輪駐車場検索
	private static String urlGetLnkData; // 道路情報取得
	private static String urlGuideDataIllust; // 経路案内データ取得 イラスト
	private static String urlGuideDataVoice; // 経路案内データ取得 音声
	private static String urlLastLocationUpdate; // 最終位置更新
	private static String urlSafetyRegisterMoto; // 安否確認システム登録 二輪
	private static String urlSafetyHistory;// 安否履歴情報登録
	private static String urlSafetyContact; // 安否確認システム（安否連絡確認）
	private static String urlChangeHomeLocation; // 自宅位置の変更
	private static String urlRouteCalc; // ルート計算
	private static String urlGeocording; // 地点検索(ジオコーディング)
	private static String urlReverseGeocording; // 地点検索(逆ジオコーディング)
	private static String urlVisitedSpot; // 立ち寄り履歴
	//プッシュ通知
	private static String urlPushDeviceReg; //プッシュ通知（デバイス登録）
	private static String urlPushDeviceDel; //プッシュ通知（デバイス削除）
	//渋滞・規制表示データ
	private static String urlGetTrfData; // 渋滞・規制表示配信

	//ログ送信
	private static String urlLogReceive; // ログ送信

	//課金
	private static String urlAccountingStatusCheck; // 課金 状況確認
	private static String urlAccountingTicketUse; // 課金 チケット使用
	private static String urlAccountingRight; // 課金 権限利用開始・終了
	private static String urlAccountingTerminalChange; // 課金 端末変更
	private static String urlAccountingPurchaseReg; // 課金 購入時登録
	private static String urlAccountingTicketAdd; // 課金 チケット追加

	//プローブモジュール
	private static String urlProbeFcdUp; //プローブモジュール

	/**
	 * Assigns a fixed literal to each endpoint field. Before this runs, every getter returns null
	 * and urlDump logs null text. The assignments do not depend on each other, so their order has
	 * no effect, and calling the method again leaves the same values in place.
	 */
	public static void loadApiUrls() {
		//共通
		urlLinkWebviewMygarage = "/mygarage/redirect.php";
		urlLinkWebviewGo = "/mygarage/club_info/migrate/Explain.do?smartp=1";
		// Same page as urlLinkWebviewMygarage with /member/ in place of /mygarage/. The Go variant
		// on the next line follows the same substitution, with the query string unchanged.
		urlLinkWebviewMygarageHTC = "/member/redirect.php";
		urlLinkWebviewGoHTC = "/member/club_info/migrate/Explain.do?smartp=1";
		// Holds the same path as urlLinkWebviewMygarage and urlMyCarRegisterMygarage. Each field
		// is assigned on its own, so changing one of them leaves the other two as they are.
		urlSafetyRegisterCarMygarage = "/mygarage/redirect.php";
		urlSafetyRegisterGo = "/mygarage/config/?view=flwanpismp&smartp=1";
		// The value ends with an input_id parameter that has no value, so the string is incomplete
		// until something is appended directly after the equals sign.
		urlMyCarRegisterGo = "/mygarage/club_info/vehicle/CarInfo.do?input_id=";

		// ログイン認証
		urlAuthenticate = "https://api.example/app/service/auth/";
		// idをお忘れの方はこちら
		urlIdUnknown = "https://support.example/reminder/index.php?type=frame_number&smartp=1";
		// パスワードをお忘れの方はこちら
		urlPassUnknown = "https://support.example/reminder/index.php?type=master_id&smartp=1";
		// アプリバージョン判定
		urlAppVersionCheckGet = "https://api.example/app/prem/version/";
		// 所有車リスト取得
		urlPersonCarInfo = "https://api.example/app/prem/gw/carpf/personcar/";
		// 所有カーナビマスタ
		urlCarNaviMaster = "https://api.example/app/prem/gw/carpf/carnavimaster/";
		// 会員情報取得
		urlUserinfoGet = "https://api.example/app/prem/gw/userinfo/get/";
		// 所有車情報
		urlMycarInfo = "https://api.example/app/prem/gw/carpf/mycarinfo/";
		// ユーザーフォト取得
		urlUserPhotoGet = "https://api.example/app/prem/gw/user_photo/get/";
		// インターナビ
		urlTaldevo= "https://portal.example";

		urlMessageGet = "https://api.example/app/message/get/";
		urlMessageRead = "https://api.example/app/message/read/";
		urlMyspotGet = "https://api.example/app/prem/gw/myspot/get/";
		urlMyspotReg = "https://api.example/app/prem/gw/myspot/reg/";
		urlMyspotEdit = "https://api.example/app/prem/gw/myspot/edit/";
		urlMyspotDel = "https://api.example/app/prem/gw/myspot/del/";
		urlSpotHistoryGet = "https://api.example/app/prem/gw/spot_history/get/";
		urlSpotHistoryReg = "https://api.example/app/prem/gw/spot_history/reg/";
		// リモートリスト登録
		urlRemoteListRegister = "https://api.example/app/prem/gw/remote_list/reg_remote_list/";
		// 目的地クリップ
		urlDestclipReg = "https://api.example/app/prem/gw/iremote/spot_reg/";

		// 駐車場検索
		urlParkingSearch = "https://api.example/app/prem/gw/parking/search/";
		// 二輪駐車場検索

		urlParkingMotosearch = "https://api.example/app/prem/gw/parking/motosearch/";
		// Road-link data, the two guide-data entries, route calculation and probe upload all use a
		// different host from the other API endpoints. A change of base host therefore has to be
		// made in both groups.
		urlGetLnkData = "https://navdata.example/app/prem/gw/getlnkdata/";
		urlGuideDataIllust = "https://navdata.example/app/prem/gw/getguideimage/";
		urlGuideDataVoice = "https://navdata.example/app/prem/gw/getguidevoice/";
		urlLastLocationUpdate = "https://api.example/app/prem/gw/car_last_location/update/";

		// Assigned a bare origin with no path and no trailing slash, unlike the four-wheel safety
		// entries, which are relative paths, and the other safety entries, which are API
		// endpoints.
		urlSafetyRegisterMoto = "https://bike.portal.example";

		// 安否履歴情報登録
		urlSafetyHistory = "https://api.example/app/prem/gw/anpi/reg_hist/";

		// 安否確認システム（安否連絡確認）
		urlSafetyContact = "https://api.example/app/prem/gw/anpi/check/";

		// 自宅位置の変更
		urlChangeHomeLocation = "https://api.example/app/prem/gw/userinfo/home/reg/";
		// ルート計算
		urlRouteCalc = "https://navdata.example/app/prem/gw/routecalc/";
		// 登録車両編集
		urlMyCarRegisterMygarage = "/mygarage/redirect.php";

		// 立ち寄り履歴
		urlVisitedSpot = "https://api.example/app/prem/gw/visited_spot/get_list/";

		// Forward and reverse geocoding differ only in the last path segment, geocoding versus
		// revgeocoding, and share the common API prefix.
		urlGeocording = "https://api.example/app/prem/gw/geocoding/";
		urlReverseGeocording = "https://api.example/app/prem/gw/revgeocoding/";

		//プッシュ通知
		urlPushDeviceReg = "https://api.example/app/prem/gw/push/device/reg/";
		urlPushDeviceDel = "https://api.example/app/prem/gw/push/device/del/";
		//渋滞・規制表示データ
		urlGetTrfData = "https://api.example/app/prem/gw/gettrfdata/";
		//課金
		urlAccountingStatusCheck = "https://api.example/app/prem/gw/app_purchases/statuscheck/";
		urlAccountingTicketUse = "https://api.example/app/prem/gw/app_purchases/useticket/";
		urlAccountingRight = "https://api.example/app/prem/gw/app_purchases/usestartend/";
		urlAccountingTerminalChange = "https://api.example/app/prem/gw/app_purchases/changeterminal/";
		urlAccountingPurchaseReg = "https://api.example/app/prem/gw/app_purchases/purchasereg/";
		// This ticket-add endpoint is the only accounting entry outside the app_purchases path.
		// The five entries above it all share that segment.
		urlAccountingTicketAdd = "https://api.example/app/prem/gw/ticket/add/";

		//ログ送信
		urlLogReceive = "https://api.example/app/prem/gw/log_receive/";

		//プローブモジュール
		urlProbeFcdUp = "https://navdata.example/app/prem/gw/float-up/sp/";
	}

	// ログイン認証
	public static String getUrlAuthenticate() {
		// Like every getter below, this returns the field as stored, with no fallback or default,
		// so a call before loadApiUrls yields null.
		return urlAuthenticate;
	}

	// idをお忘れの方はこちら
	public static String getUrlIdUnknown() {
		return urlIdUnknown;
	}

	// パスワードをお忘れの方はこちら
	public static String getUrlPassUnknown() {
		return urlPassUnknown;
	}

	//リンク先URL urlLinkWebviewMygarage
	public static String getUrlLinkWebviewMygarage() {
		return urlLinkWebviewMygarage;
	}

	//リンク先URL urlLinkWebviewGo
	public static String getUrlLinkWebviewGo() {
		return urlLinkWebviewGo;
	}

	//リンク先URL urlLinkWebviewMygarage HTC
	public static String getUrlLinkWebviewMygarageHTC() {
		// Returns the /member/ counterpart of urlLinkWebviewMygarage. It is still relative, so the
		// caller has to supply the host.
		return urlLinkWebviewMygarageHTC;
	}

	//リンク先URL urlLinkWebviewGo HTC
	public static String getUrlLinkWebviewGoHTC() {
		return urlLinkWebviewGoHTC;
	}

	// アプリバージョン判定
	public static String getUrlAppVersionCheckGet() {
		return urlAppVersionCheckGet;
	}

	// 所有車リスト取得
	public static String getUrlPersonCarInfo() {
		return urlPersonCarInfo;
	}

	//所有カーナビマスタ
	public static String getUrlCarNaviMaster() {
		return urlCarNaviMaster;
	}

	// 会員情報取得
	public static String getUrlUserinfoGet() {
		return urlUserinfoGet;
	}

	//所有車情報
	public static String getUrlMycarInfo() {
		return urlMycarInfo;
	}

	// ユーザーフォト取得
	public static String getUrlUserPhotoGet() {
		return urlUserPhotoGet;
	}

	// インターナビ
	public static String getUrlTaldevo() {
		// Returns an origin with no trailing slash, so a path appended to it must bring its own
		// leading slash.
		return urlTaldevo;
	}

	// メッセージ取得
	public static String getUrlMessageGet() {
		return urlMessageGet;
	}

	// メッセージ確認
	public static String getUrlMessageRead() {
		return urlMessageRead;
	}

	// Myスポット参照
	public static String getUrlMyspotGet() {
		return urlMyspotGet;
	}

	// Myスポット登録
	public static String getUrlMyspotReg() {
		return urlMyspotReg;
	}

	// Myスポット編集
	public static String getUrlMyspotEdit() {
		return urlMyspotEdit;
	}

	// Myスポット削除
	public static String getUrlMyspotDel() {
		return urlMyspotDel;
	}

	// 出発地・目的地履歴取得
	public static String getUrlSpotHistoryGet() {
		return urlSpotHistoryGet;
	}

	// 出発地・目的地履歴登録
	public static String getUrlSpotHistoryReg() {
		return urlSpotHistoryReg;
	}

	// リモートリスト登録
	public static String getUrlRemoteListRegister() {
		return urlRemoteListRegister;
	}

	// 目的地クリップ
	public static String getUrlDestclipReg() {
		return urlDestclipReg;
	}

	// 駐車場検索
	public static String getUrlParkingSearch() {
		return urlParkingSearch;
	}

	// 二輪駐車場検索
	public static String getUrlParkingMotosearch() {
		return urlParkingMotosearch;
	}

	// 道路情報取得
	public static String getUrlGetLnkData() {
		return urlGetLnkData;
	}

	// 経路案内データ取得 イラスト
	public static String getUrlGuideDataIllust() {
		return urlGuideDataIllust;
	}

	// 経路案内データ取得 音声
	public static String getUrlGuideDataVoice() {
		return urlGuideDataVoice;
	}

	// 最終位置更新
	public static String getUrlLastLocationUpdate() {
		return urlLastLocationUpdate;
	}

	//安否確認システム登録 四輪 CarMygarage
	public static String getUrlSafetyRegisterCarMygarage() {
		// Returns the same relative path as getUrlLinkWebviewMygarage and
		// getUrlMyCarRegisterMygarage, since loadApiUrls assigns all three the same literal.
		return urlSafetyRegisterCarMygarage;
	}

	//安否確認システム登録 四輪Go
	public static String getUrlSafetyRegisterGo() {
		return urlSafetyRegisterGo;
	}

	// 安否確認システム登録 二輪
	public static String getUrlSafetyRegisterMoto() {
		// Returns a bare origin on its own host rather than an endpoint path.
		return urlSafetyRegisterMoto;
	}

	// 安否履歴情報登録
	public static String getUrlSafetyHistory() {
		return urlSafetyHistory;
	}

	//安否確認システム（安否連絡確認）
	public static String getUrlSafetyContact() {
		return urlSafetyContact;
	}

	// 自宅位置の変更
	public static String getUrlChangeHomeLocation() {
		return urlChangeHomeLocation;
	}

	// ルート計算
	public static String getUrlRouteCalc() {
		return urlRouteCalc;
	}

	// 登録車両編集 マイガレージ
	public static String getUrlMyCarRegisterMygarage() {
		// Returns a relative path that needs a host, like the other vehicle-edit getter below.
		return urlMyCarRegisterMygarage;
	}

	// 登録車両編集 GO
	public static String getUrlMyCarRegisterGo() {
		// Returns the path ending in input_id=, which is only complete once a value is appended
		// directly after it.
		return urlMyCarRegisterGo;
	}

	//立ち寄り履歴
	public static String getUrlVisitedSpot() {
		return urlVisitedSpot;
	}

	//地点検索 ジオコーディング
	public static String getUrlGeocording() {
		return urlGeocording;
	}

	//地点検索 逆ジオコーディング
	public static String getUrlReverseGeocording() {
		return urlReverseGeocording;
	}

	//プッシュ通知（デバイス登録）
	public static String getUrlPushDeviceReg() {
		return urlPushDeviceReg;
	}

	//プッシュ通知（デバイス削除）
	public static String getUrlPushDeviceDel() {
		return urlPushDeviceDel;
	}

	//渋滞・規制表示配信
	public static String getUrlGetTrfData() {
		return urlGetTrfData;
	}

	//課金 状況確認
	public static String getUrlAccountingStatusCheck() {
		return urlAccountingStatusCheck;
	}

	//課金 チケット使用
	public static String getUrlAccountingTicketUse() {
		return urlAccountingTicketUse;
	}

	//課金 権限利用開始・終了
	public static String getUrlAccountingRight() {
		return urlAccountingRight;
	}

	//課金 端末変更
	public static String getUrlAccountingTerminalChange() {
		return urlAccountingTerminalChange;
	}

	//課金 購入時登録
	public static String getUrlAccountingPurchaseReg() {
		return urlAccountingPurchaseReg;
	}

	//課金 チケット追加
	public static String getUrlAccountingTicketAdd() {
		return urlAccountingTicketAdd;
	}

	//プローブモジュール
	public static String getUrlProbeFcdUp() {
		// Returns an endpoint on the same host as route calculation and guide data, not the main
		// API host.
		return urlProbeFcdUp;
	}
	//ログ受付
	public static String getUrlLogReceive() {
		return urlLogReceive;
	}

	/**
	 * Writes one log entry per endpoint, each tagged URL確認用 and formatted as label, colon, value.
	 * The fields are read directly and only concatenated, so the method changes no state, and a
	 * field that has not been loaded shows up as the text null.
	 */
	public static void urlDump() {
		// Starts with blank lines and the 共通 header. The entries that follow, up to the next
		// header, are the relative paths and the four-wheel safety entries.
		LogO.t("URL確認用", "\n\nurl一覧\n共通");
		LogO.t("URL確認用", "リンク先URL webView mygarage : "
				+ urlLinkWebviewMygarage);
		LogO.t("URL確認用", "リンク先URL webView go : "
				+ urlLinkWebviewGo);
		LogO.t("URL確認用", "安否確認システム登録 : "
				+ urlSafetyRegisterCarMygarage);
		LogO.t("URL確認用", "四輪 CarMygarage : "
				+ urlSafetyRegisterCarMygarage);
		LogO.t("URL確認用", "安否確認システム登録 : "
				+ urlSafetyRegisterGo);
		LogO.t("URL確認用", "登録車両編集 : "
				+ urlMyCarRegisterGo);
		// Second header. Every entry after this point is an absolute URL or origin, except the
		// vehicle-edit path for urlMyCarRegisterMygarage.
		LogO.t("URL確認用", "\n非共通");
		LogO.t("URL確認用", "ログイン認証 : "
				+ urlAuthenticate);
		LogO.t("URL確認用", "IDをお忘れの方はこちら : "
				+ urlIdUnknown);
		LogO.t("URL確認用", "パスワードをお忘れの方はこちら : "
				+ urlPassUnknown);
		LogO.t("URL確認用", "インターナビ・リンク会員登録 : "
				+ urlMemberRegist);
		LogO.t("URL確認用", "アプリバージョン判定 : "
				+ urlAppVersionCheckGet);
		LogO.t("URL確認用", "所有車リスト取得 : "
				+ urlPersonCarInfo);
		LogO.t("URL確認用", "所有カーナビマスタ : "
				+ urlCarNaviMaster);
		LogO.t("URL確認用", "会員情報取得要求 : "
				+ urlUserinfoGet);
		LogO.t("URL確認用", "所有車情報 : "
				+ urlMycarInfo);
		LogO.t("URL確認用", "ユーザーフォト取得 : "
				+ urlUserPhotoGet);
		LogO.t("URL確認用", "インターナビ : "
				+ urlTaldevo);
		LogO.t("URL確認用", "メッセージ取得 : "
				+ urlMessageGet);
		LogO.t("URL確認用", "メッセージ更新 : "
				+ urlMessageRead);
		LogO.t("URL確認用", "Myスポット参照 : "
				+ urlMyspotGet);
		LogO.t("URL確認用", "Myスポット登録 : "
				+ urlMyspotReg);
		LogO.t("URL確認用", "Myスポット編集 : "
				+ urlMyspotEdit);
		LogO.t("URL確認用", "Myスポット削除 : "
				+ urlMyspotDel);
		LogO.t("URL確認用", "出発地・目的地履歴取得 : "
				+ urlSpotHistoryGet);
		LogO.t("URL確認用", "出発地・目的地履歴登録 : "
				+ urlSpotHistoryReg);
		LogO.t("URL確認用", "リモートリスト登録 : "
				+ urlRemoteListRegister);
		LogO.t("URL確認用", "目的地クリップ : "
				+ urlDestclipReg);
		LogO.t("URL確認用", "駐車場検索 : "
				+ urlParkingSearch);
		LogO.t("URL確認用", "二輪駐車場検索 : "
				+ urlParkingMotosearch);
		LogO.t("URL確認用", "道路情報取得 : "
				+ urlGetLnkData);
		LogO.t("URL確認用", "経路案内データ取得 イラスト : "
				+ urlGuideDataIllust);
		LogO.t("URL確認用", "経路案内データ取得 音声 : "
				+ urlGuideDataVoice);
		LogO.t("URL確認用", "最終位置更新 : "
				+ urlLastLocationUpdate);
		// Logs the bare two-wheel origin among the API endpoints, so this line is the one entry in
		// that run without a path.
		LogO.t("URL確認用", "安否確認システム登録 二輪 : "
				+ urlSafetyRegisterMoto);
		LogO.t("URL確認用", "安否履歴情報登録 : "
				+ urlSafetyHistory);
		LogO.t("URL確認用", "安否確認システム（安否連絡確認） : "
				+ urlSafetyContact);
		LogO.t("URL確認用", "自宅位置の変更 : "
				+ urlChangeHomeLocation);
		LogO.t("URL確認用", "ルート計算 : "
				+ urlRouteCalc);
		LogO.t("URL確認用", "登録車両編集 : "
				+ urlMyCarRegisterMygarage);
		LogO.t("URL確認用", "立ち寄り履歴 : "
				+ urlVisitedSpot);
		LogO.t("URL確認用", "地点検索(ジオコーディング) : "
				+ urlGeocording);
		LogO.t("URL確認用", "地点検索(逆ジオコーディング) : "
				+ urlReverseGeocording);
		LogO.t("URL確認用", "プッシュ通知（デバイス登録） : "
				+ urlPushDeviceReg);
		LogO.t("URL確認用", "プッシュ通知 : "
				+ urlPushDeviceDel);
		LogO.t("URL確認用", "渋滞・規制表示データ配信 : "
				+ urlGetTrfData);
		LogO.t("URL確認用", "課金 状況確認: "
				+ urlAccountingStatusCheck);
		LogO.t("URL確認用", "課金 チケット使用 : "
				+ urlAccountingTicketUse);
		LogO.t("URL確認用", "課金 権限利用開始・終了 : "
				+ urlAccountingRight);
		LogO.t("URL確認用", "課金 端末変更 : "
				+ urlAccountingTerminalChange);
		LogO.t("URL確認用", "課金 購入時登録 : "
				+ urlAccountingPurchaseReg);
		LogO.t("URL確認用", "課金 チケット追加 : "
				+ urlAccountingTicketAdd);
		// Logs the probe upload endpoint, which lives on the route and guide-data host.
		LogO.t("URL確認用", "プローブモジュール : "
						+ urlProbeFcdUp);
		LogO.t("URL確認用", "ログ受付 ： "
				+ urlLogReceive);
		// Unlike the calls above, this one passes a single argument: the closing blank lines, with
		// no tag.
		LogO.t("\n\n");
	}

}
