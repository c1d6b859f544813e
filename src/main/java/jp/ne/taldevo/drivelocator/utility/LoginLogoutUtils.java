/*
 * Puts the app into a logged-out state. logout drives the sequence: it optionally restarts
 * SafetyLastManager and sets its logout flag, then clears parking filters, login data, guidance,
 * search text, caches and tracks, resets the map scale, restores navi, map and app settings to
 * defaults and flushes the local stores. delete_loginInfo, delete_naviSettingInfo,
 * delete_mapSettingInfo and delete_appSettingInfo are public and can also be called on their own.
 * delete_loginInfo flushes InpLocalData itself, but delete_naviSettingInfo only changes
 * InpLocalData in memory and relies on logout's later flush. All state lives in shared singletons;
 * the class keeps none of its own.
 */
package jp.ne.taldevo.drivelocator.utility;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpDaLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.PushDelManager;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NaviIF;

public class LoginLogoutUtils {
	
	/** タグ表記 */
	private static final String TAG = "LoginLogoutUtils";
	
	
	/**
	 *    ログアウト処理
	 *    @param isDeleteDm ログインID・パスワードを消すか判定
	 *    @param isDelloginInfo ログイン情報を消すか判定
	 *    @param isBackSafetyLast 安心遵守情報を再送するか判定
	 *    <BR>
	 *    @return なし
	 */
	public static void logout(boolean isDeleteDm, boolean isDelloginInfo, boolean isBackSafetyLast) {

		zLog.d(TAG, "Clear LoginInfo");

		// 安心遵守情報設定処理
		if(isBackSafetyLast == true) {
			// The pending safety timer is cancelled and the manager is started at once through
			// FwConnectManager instead of waiting for the timer. This happens before
			// delete_loginInfo, so the manager starts while login data is still stored.
			SafetyLastManager.getInstance().cancelSafetyLastTimer();
			SafetyLastManager sm = SafetyLastManager.getInstance();
			FwConnectManager.startManager(sm, null);
		}
		// The logout flag is set whether or not the resend branch ran.
		SafetyLastManager.getInstance().setLogoutFlag(true);

		// This must run before delete_loginInfo, which nulls the user division read inside
		// resetParkingSelect, so the four-wheel or two-wheel branch is chosen from the logged-in
		// user's data.
		resetParkingSelect();

		// When false, stored login data is kept and only the guidance, cache, map and settings
		// resets below take place.
		if(isDelloginInfo) {
			// ログイン情報削除
			delete_loginInfo(isDeleteDm);
		}

		// ルート案内停止
		if( true == RouteGuideModel.sharedManager().isGuide() ) {
			// Guidance is stopped only when it is running.
			RouteGuideModel.sharedManager().kickStopGuidance();
		}

		// フリーワード検索文字列クリア
		LocalData.getInstance().setFreeWordSerchText(null);

		// DI関連キャッシュ削除
		long cacheClear = NaviIF.GetNaviIFObj().NaviIF_DI_ClearData();

		// The result of the DI cache clear is only logged; a failure does not stop the logout.
		zLog.d(TAG, "cache Clear : " + cacheClear);

		MapModel.getInstance().clearTracks();

		// お知らせ消し
		RouteGuideModel.sharedManager().deleteTivapType();


		MapAction.initRoadInfoGetPollingTimer();

		// 地図のズーム拡大率初期化
		double tmp_overview_scale =
				AppModel.sharedManager().getApplicationContext().getResources().
				getInteger(R.integer.MDS_MAP_SCALE);

		// 地図縮尺保存
		PreferenceModel.sharedManager().writeDoubleData(tmp_overview_scale, PreferenceModel.PRE_MAP_SCALE);

		// The default scale from R.integer.MDS_MAP_SCALE, widened to double, is both saved as
		// PRE_MAP_SCALE and applied to the live map here. viewAngle is recomputed from the new
		// scale so that the angle matches the scale.
		CustomMapView map = MapModel.getInstance().getMap();
		MapView.Location mapLoc = map.getLocation();
		mapLoc.scale     = tmp_overview_scale;
		mapLoc.viewAngle = map.getViewAngle( mapLoc.scale );

		map.setLocation(mapLoc, 0, 100);

		// These three calls write default values. The navi defaults go into InpLocalData in memory
		// and are persisted only by the flush that follows.
		delete_naviSettingInfo();
		delete_mapSettingInfo();
		delete_appSettingInfo();


		// ローカルデータ保存
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());


		// 前回目的地
		InpDaLocalData.getInstance().setLastDestPoint(null);
		// InpDaLocalData is a separate store from InpLocalData and needs its own flush.
		InpDaLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

		//アプリ起動回数の初期化
		InpLocalData.getInstance().setAppLunchCnt(0);
		// A second flush is needed because the launch count is changed after the first one.
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}




	/**
	 *     ログイン情報クリア
	 *     @param dmDel ログインID・パスワードを消すか判定
	 *     @return なし
	 */
	public static void delete_loginInfo(boolean dmDel) {

		zLog.d(TAG, "Clear LoginInfo");


		// プッシュ配信削除
		PushDelManager pdm = new PushDelManager();
		// The push deletion request takes the stored device token, which this method does not
		// clear, and is handed to FwConnectManager before the other login fields are nulled.
		pdm.setDeviceToken(InpLocalData.getInstance().getDeviceToken());
		FwConnectManager.startManager(pdm, null);


		// With dmDel false the saved login ID and password survive, so the next login can reuse
		// them.
		if(dmDel == true) {
			// ログインID・パスワード削除
			InpLocalData.getInstance().setLoginId(null);
			InpLocalData.getInstance().setPassword(null);
		}

		// The session key is held on InpLocalDataControl, not InpLocalData, so it is cleared
		// separately.
		InpLocalDataControl.getInstance().setSessionKey(null);

		// ログイン情報
		InpLocalData.getInstance().setWebAppKey(null);
		InpLocalData.getInstance().setWebAppUrl(null);
		InpLocalData.getInstance().setMemberAttribute(null);
		InpLocalData.getInstance().setUserDivision(null);
		InpLocalData.getInstance().setLinkUrl(null);
		InpLocalData.getInstance().setServiceEndDate(null);
		InpLocalData.getInstance().setHtcFlag(null);
		InpLocalData.getInstance().setOutXAppMsgApiKey(null);

		// The login flag is cleared together with the license agreement preference below, so the
		// agreement must be given again after logout.
		InpLocalData.getInstance().setIsLogin(false);

		// 利用規約同意キーの削除
		PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_LICENCE_AGREE_KEY);


		// 個人&車台情報
		InpLocalData.getInstance().setPersonCarInfos(null);
		InpLocalData.getInstance().setPersonCarAddInfos(null);
		InpLocalData.getInstance().setProductOwnId(null);
		InpLocalData.getInstance().setMyCarInfo(null);

		// 二輪フラグ
		InpLocalData.getInstance().setIsChangeManToMoto(false);



		// ID保持情報
		InpLocalData.getInstance().setCopyLoginId(null);
		// The copied login ID and password are cleared even when dmDel is false.
		InpLocalData.getInstance().setCopyPassword(null);

		InpLocalData.getInstance().setCopyPersonCarInfo(null);

		//ユーザ設定より取得したカーナビリスト(外部連携用)
		InpLocalData.getInstance().setCarnaviList(null);



		//ユーザ設定より取得した自宅情報
		InpLocalData.getInstance().setUserHome(null);

		// 車台情報リスト
		InpLocalData.getInstance().setCarInfoList(null);


		InpLocalData.getInstance().setOutXAppMsgApiKey(null);


		// This flush persists every field cleared above; without it the cleared values would stay
		// only in memory.
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}

	/**
	 *    ルート設定初期化
	 *    @return なし
	 */
	public static void delete_naviSettingInfo() {
		zLog.d(TAG, "Clear naviSettingInfo");

		// ルート探索条件設定：スマートルートを初期値にする
		InpLocalData.getInstance().setNaviSettingRoute(ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART);
		// The route type is stored twice: as the enum in InpLocalData and as its ordinal in
		// PreferenceModel. Code reading the preference has to map the ordinal back to
		// ENE_RouteSearchType.
		PreferenceModel.sharedManager().writeIntegerData(
				ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART.ordinal(), PreferenceModel.PRE_ROUTE_SEARCH_COND_KEY);

		InpLocalData.getInstance().setNaviSettingFcd(true);
		InpLocalData.getInstance().setNaviSettingEtc(true);
		InpLocalData.getInstance().setNaviSettingSmartIC(false);

		// 車種設定
		InpLocalData.getInstance().setNaviSettingCarModel(2);


		// けっぱ君設定
		InpLocalData.getInstance().setNaviSettingKappa(true);
		InpLocalData.getInstance().setNaviSettingKappaAlarm(true);
		InpLocalData.getInstance().setNaviSettingKappaVibration(true);

		// 案内音量
		InpLocalData.getInstance().setNaviSettingGuideVol(60);

	}

	/**
	 *     地図情報初期化
	 *     @return なし
	 */
	public static void delete_mapSettingInfo() {
		zLog.d(TAG, "Clear mapSettingInfo");
		// 地図表示設定
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_BALLOON_DISP_KEY);
		PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_ICON_SIZE_KEY);
		PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_FONT_SIZE_KEY);
		PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
		PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ROTATE_MAP_KEY);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_VICS_REGULATION_KEY);
		PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);
		PreferenceModel.sharedManager().writeIntegerData(500, PreferenceModel.PRE_MAPCACHE_SIZE_KEY);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_VICS_DISP_KEY);
	}

	/**
	 *    アプリ設定初期化
	 *    @return なし
	 */
	public static void delete_appSettingInfo() {

		zLog.d(TAG, "Clear appSettingInfo");


		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_NOTICE_INFO_VALIDITY);
		PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_RINGTONE);
		PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_VIBRATION);
		PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_NOTICE_INFO_LAMP);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_GET_INFO);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_WARNING_SOUND);
		PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_HAZARD_INFO_VIBRATION);


		// 動作モード初期化
		MapModel.getInstance().setMapMode(0);
	}


	/**
	 * Resets the parking search filters for the current vehicle type only: the four-wheel keys
	 * when isMoto is false, and the two-wheel keys otherwise. The keys of the other vehicle type
	 * keep their values.
	 */
	public static void resetParkingSelect() {

		PreferenceModel pm = PreferenceModel.sharedManager();
		// 二輪フラグ
		String myDv = InpLocalDataControl.getInstance().getUserDivision();

		zLog.d("LoginLogoutUtils", "二輪判定" + myDv);

		if( false == InpLocalDataControl.getInstance().isMoto() ) {
			zLog.d("LoginLogoutUtils", "四輪" + myDv);
			// 四輪
			// 駐車場絞り込み料金区分をクリアする
			pm.writeIntegerData(0, PreferenceModel.PARKING_SEARCH_CHARGE);
			// 駐車場絞込み検索距離区分をクリアする
			pm.writeIntegerData(0, PreferenceModel.PARKING_SEARCH_DISTANCE);
			// 駐車場絞込み中型車・大型車区分をクリアする
			pm.writeIntegerData(0, PreferenceModel.PARKING_SEARCH_SCALE);
			// 駐車場絞込み屋根の有無区分をクリアする
			pm.writeIntegerData(0, PreferenceModel.PARKING_SEARCH_ROOF_PRESENCE);
			// 駐車場絞込み２４時間営業のみ区分をクリアする
			pm.writeBoolData(false, PreferenceModel.PARKING_SEARCH_ONLY_OPEN24H);
			// 駐車場絞込み機械つけがない駐車場区分をクリアする
			pm.writeBoolData(false, PreferenceModel.PARKING_SEARCH_NOT_MACHINE);


			// The priority keys are restored to the ranks distance 1, charge 2, scale 3 and full
			// info 4.
			PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PARKING_SEARCH_PRIORITY_DISTANCE);
			PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PARKING_SEARCH_PRIORITY_CHARGE);
			PreferenceModel.sharedManager().writeIntegerData(3, PreferenceModel.PARKING_SEARCH_PRIORITY_SCALE);
			PreferenceModel.sharedManager().writeIntegerData(4, PreferenceModel.PARKING_SEARCH_PRIORITY_FULL_INFO);


		} else {
			// 二輪
			zLog.d("TAG", "二輪" + myDv);

			// 駐車場検索一覧絞込み検索距離区分（二輪）
			pm.writeIntegerData(0, PreferenceModel.MOTO_PARKING_SEARCH_DISTANCE);
			// 	駐車場種別絞込み区分
			pm.writeIntegerData(0, PreferenceModel.MOTO_PARKING_SEARCH_TYPE);
			// 駐車場情報最多台数
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_INFO_MAX_NUM);
			// 二輪駐車台数情報
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_INFO_CAR_LIMIT);
			// 二輪料金情報
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_INFO_FEE);
			// 二輪営業情報
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_INFO_OPEN_TIME);
			// 二輪臨時休業日
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_CLOSE_TIME);
			// 二輪電話番号表示
			pm.writeBoolData(false,PreferenceModel.MOTO_PARKING_INFO_TELL);

		}
	}
}
