/*
 * Runs a chain of framework requests that renews the session and refreshes stored account data
 * before a wrapped request, when the stored session-key expiry time has passed.
 * StartSessionKeyAuth starts an authentication request with this object as its listener. Each
 * response arrives at receiveFramework, which picks a chkRes method by manager type; that method
 * saves results into InpLocalData, flushes it, and starts the next step: version check, owned car
 * list (master-ID members only), car navi master, member info, owned car info, then accounting.
 * The chain ends in startOriginalRequest, which executes the wrapped manager with its own
 * listener. A failed authentication or version check, and any exception, go straight to that call,
 * while a version-check warning hands the wrapped request to CommDialog instead.
 */
package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.AppVersionCheckManager;
import jp.ne.taldevo.drivelocator.fwConnect.AuthManager;
import jp.ne.taldevo.drivelocator.fwConnect.CarNaviMasterManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarListManager;
import jp.ne.taldevo.drivelocator.fwConnect.UserInfoManager;
import jp.ne.taldevo.drivelocator.menu.TaldevoProbeProxy;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAccountingManagementConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAppVersionCheckConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

/**
<dl>
 <dt>クラス詳細説明
 <dd>セッションキー管理
</dl><br>
 */
public class SessionKeyManager extends FwConnectManager implements
		FwConnectListener {

	/** 
	@brief 
		カーナビ条件連携:車種ID
		@see カーナビマスタ
	 */
	private static final int TARGET_NAVI_ID = 78;
	/** 
	@brief 
		カーナビ条件連携:機能フラグ内のお出迎えスポット位置
		@see カーナビマスタ
	 */
	private static final int BROWSER_FNC_POSITION = 26;
	/** 
	@brief 
		カーナビ条件_連携可否
		@see カーナビマスタ
		1： 連携可能
	 */
	private static final String IS_AVAILABLE = "1";

	private static final String TAG = "SessionKeyManager";

	/**
	 * Intent extra key under which the version-check warning text is passed to CommDialog.
	 */
	public static final String COMM_DIALOG_APP_VERSION_TEXT = "COMM_DIALOG_APP_VERSION_TEXT";

	/**
	 * The request that was held back while the session is renewed; it is executed once, at the end
	 * of the chain.
	 */
	private FwConnectManager m_Manager;
	/**
	 * Listener that receives the wrapped request's result; it is set on m_Manager just before
	 * m_Manager executes.
	 */
	private FwConnectListener m_Listener;

	/**
	 * コンストラクタ定義。
	 *
	 */
	public SessionKeyManager(FwConnectManager fwConnectManager, FwConnectListener fwConnectListener) {
		// Both arguments are stored only; nothing starts until StartSessionKeyAuth is called.
		m_Manager = fwConnectManager;
		m_Listener = fwConnectListener;
	}

	/**
	 * セッションキー認証を開始する。<br>
	 * セッションキー有効期限切れの場合、認証メソッドを呼び出す。<br>
	 */
	public boolean StartSessionKeyAuth() {
		// No renewal chain is started when the wrapped request is itself one of the two kinds this
		// class issues at the head of its own chain.
		if ( m_Manager instanceof AuthManager
				|| m_Manager instanceof AppVersionCheckManager){
			return false;
		}

		Date sessionKeyLimitDate = InpLocalData.getInstance().getSessionKeyLimitDate();
		Date currentDate = new Date();
		// A null expiry means no renewal. Otherwise renewal happens only when the current time is
		// strictly after the expiry. Returning true tells the caller that the wrapped request will
		// be executed later, by this chain.
		if ( sessionKeyLimitDate != null && currentDate.after(sessionKeyLimitDate) ) {
			AuthManager manager = new AuthManager();
			startManager(manager, this);

			return true;

		} else {
			// セッションキー有効期限が切れていない場合、セッションキー認証は実施しない。
			return false;
		}
	}

	/**
	 * ＃３ 所有車リスト取得
	 */
	protected void startGetMyCarList(){

		zLog.d(TAG, "******** [03 - 所有車リスト取得] 開始");
		MyCarListManager manager = new MyCarListManager();
		FwConnectManager.startManager(manager, this);
	}
	/**
	 * ＃４ 所有カーナビマスタ取得
	 */
	protected void startGetCarNaviMaster(){
		zLog.d(TAG, "******** [04 - 所有カーナビマスタ取得] 開始");
		CarNaviMasterManager manager = new CarNaviMasterManager();
		FwConnectManager.startManager(manager, this);
	}
	/**
	 * #05 会員情報取得
	 */
	protected void startGetUserInfo(){
		zLog.d(TAG, "******** [05 - 会員情報取得] 開始");
		UserInfoManager manager = new UserInfoManager();
		FwConnectManager.startManager(manager, this);
	}
	/**
	 * #06 所有車情報取得
	 */
	protected void startGetMyCarInfo(){
		MyCarInfoManager manager = new MyCarInfoManager();
		// The id of an already cached car image is passed to the request only when an image is
		// actually held.
		if (InpLocalData.getInstance().getMyCarImage() != null) {
			manager.setCachedImageId(String.valueOf(InpLocalData.getInstance().getMyCarImageId()));
		}
		zLog.d(TAG, "******** [06 - 所有車情報取得] 開始");
		FwConnectManager.startManager(manager, this);
	}
	/**
	 * #06 アプリプッシュ通知登録
	 */
	private void startPushBroadcaset(){
		// No push registration request is made here; this step goes straight on to the accounting
		// step.
		startGetAccountingInfo();
	}

	/**
	 * 課金連携状況へ移動します。
	 */
	private void startGetAccountingInfo(){
		zLog.d(TAG, "startGetAccountingInfo() start");
		zLog.d(TAG, "******** [06 - 課金] 開始");
		TaldevoAuthenticateConnector.TaldevoUserInfoAttribute member = InpLocalDataControl
			.getInstance().getMemberAttribute();
		// デバッグ用の課金設定チェック
		Boolean result = PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG");
		// A debug preference replaces the accounting request with AccountingManager's debug data,
		// marks it as fetched, and runs the wrapped request at once.
		if (result) {
			InpLocalData.getInstance().setAccountingInfo(AccountingManager.getResDebugData());
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());
			startOriginalRequest();
		}
		else {
			// Trial-ID members skip the accounting check and go straight to the wrapped request;
			// all other members send a Check request, whose reply reaches chkResAccounting.
			if (member != TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId) {
				AccountingManager accountingManager = new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeCheck);
				FwConnectManager.startManager(accountingManager, this);
			}
			else {
				startOriginalRequest();
			}
		}
		zLog.d(TAG, "startGetAccountingInfo() end");
	}
	/**
	 * 課金連携状況へ移動します。
	 */
	private void startRightStatus(){

		// When neither service "1" nor service "2" is available, the wrapped request runs at once.
		// Otherwise a UseStartEnd request with Start status is sent, and its reply reaches the
		// UseStartEnd case in chkResAccounting, which then runs the wrapped request.
		if (!((InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")) ||
				 (InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"))))
		{
			 startOriginalRequest();
		}
		 else {
			//課金サービスが利用可能ならば利用開始をリクエスト
			AccountingManager rightStatusManager = new AccountingManager(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRequestType.TaldevoAccountingManagementRequestTypeUseStartEnd);
			rightStatusManager.setUseStatus(TaldevoAccountingManagementConnector.TaldevoAccountingManagementRightStatus.TaldevoAccountingManagementRightStatusStart);
			FwConnectManager.startManager(rightStatusManager, this);
		}
	}
	
	/**
	 * 要求を元に開始処理を実行します。
	 */
	private void startOriginalRequest()
	{
        // フレームワーク通信開始通知
    	FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_START);
    	
    	//元のリクエスト実行
    	m_Manager.setFwConnectListener(m_Listener);
    	// Observers are told a connection is starting, and the original listener is set before
    	// execute so the wrapped request's result reaches m_Listener, not this class.
    	m_Manager.execute();
	}
	
	/**
	 * レシーブイベント.
	 */
	@Override
	public void receiveFramework(FwConnectIF fcif){

		// An exception thrown by any step is logged here, and the wrapped request is then run
		// in place of the remaining steps.
		try {
			// On success the new session key, web-app key and URL are stored and flushed before
			// the version check starts. Any other error code skips the rest of the chain and runs
			// the wrapped request directly.
			if ( fcif instanceof AuthManager ) {

				AuthManager manager = (AuthManager)fcif;

				if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {

					InpLocalDataControl.getInstance().setSessionKey(
							manager.getSessionKey());
					InpLocalData.getInstance().setWebAppKey(manager.getWebAppAuthKey());
					InpLocalData.getInstance().setWebAppUrl(manager.getWebAppUrl());
					//データを保存します。
					InpLocalData.getInstance().
							flush(AppModel.sharedManager().getApplicationContext());
					// Called after the session data is flushed, so the probe connection data is
					// set up from the renewed values.
					TaldevoProbeProxy.getInstance().setProbeConnectData();
					// バージョン情報マネージャを開始
					AppVersionCheckManager appVersionCheckManager = new AppVersionCheckManager();
					startManager(appVersionCheckManager, this);

				} else {

			        // フレームワーク通信開始通知
					FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_START);

			    	//元のリクエスト実行
					m_Manager.setFwConnectListener(m_Listener);
					m_Manager.execute();

				}

			} else if ( fcif instanceof AppVersionCheckManager ){
				chkResAppVersionCheck((AppVersionCheckManager) fcif);

			}else if ( fcif instanceof MyCarListManager ) {

				chkResMyCarList((MyCarListManager) fcif);

			}else if ( fcif instanceof CarNaviMasterManager) {

				chkResCarNaviMaster((CarNaviMasterManager) fcif);

			}else if ( fcif instanceof UserInfoManager) {

				chkResUserInfo((UserInfoManager) fcif);

			}else if ( fcif instanceof MyCarInfoManager) {

				chkResMyCarInfo((MyCarInfoManager) fcif);

			}else if ( fcif instanceof AccountingManager) {

				chkResAccounting((AccountingManager) fcif);

			}
		} catch (Exception e) {

			// For example, a non-numeric home latitude or an empty car list throws inside a chkRes
			// method and ends up here, so the wrapped request still runs.
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
			startOriginalRequest();

		}
	}
	/**
	 * ＃０２ バージョン情報取得
	 * @param manager
	 */
	private void chkResAppVersionCheck(AppVersionCheckManager manager){

		zLog.d(TAG, "******** [再認証後のバージョン判定] ReceiveEvent");

		Context context = AppModel.sharedManager().getApplicationContext();

		// A failed check or a null application context both fall through to running the wrapped
		// request without the remaining steps.
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess &&
				context != null) {
			TaldevoAppVersionCheckConnector.TaldevoAppVersionCheckConnectorStatus status = manager.getStatus();

			String message = null;

			boolean showDialog = true;
			// Only the three NG statuses produce a message; any other status sets showDialog to
			// false and continues the chain.
			switch (status) {
				// バージョンチェックNG(API利用なし)の場合
			case TaldevoAppVersionCheckConnectorStatusSuccessApiNo:
				message = context.getResources().getString(R.string.inp_msgd_040_msg);
				break;

				// バージョンチェックNG(API利用あり・強制)の場合
			case TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOn:
				message = context.getResources().getString(R.string.inp_msgd_042_msg);
				break;

				// バージョンチェックNG(API利用あり・任意)の場合
			case TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOff:
				message = context.getResources().getString(R.string.inp_msgd_041_msg);
				break;
			default:
				showDialog = false;
				break;
			}

			if (showDialog)
			{
				// The chain stops here. The wrapped request and listener are placed in
				// CommDialog's static fields before the activity starts, and nothing further is
				// started from this class.
				CommDialog.m_Manager = m_Manager;
				CommDialog.m_Listener = m_Listener;
				Intent intent = new Intent(context, CommDialog.class);
				// NEW_TASK is needed because the activity is started from the application context,
				// which has no activity task of its own.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.putExtra(COMM_DIALOG_APP_VERSION_TEXT, message);
				context.startActivity(intent);
			}
			else {
				// Only master-ID members fetch the owned car list; other members go straight to
				// the car navi master step.
				if(InpLocalData.getInstance().getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId){
					startGetMyCarList();
				}else{
					startGetCarNaviMaster();
				}
			}

		} else {

			// フレームワーク通信開始通知
			FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_START);

			//元のリクエスト実行
			m_Manager.setFwConnectListener(m_Listener);
			m_Manager.execute();
		}
	}
	/**
	 * ＃３所有車リスト取得
	 * @param manager
	 */
	private void chkResMyCarList(MyCarListManager manager){

		zLog.d(TAG, "******** [所有車リスト取得] ReceiveEvent");

		// Storage happens only on success, but the chain moves on to the car navi master step
		// either way, as do the car navi master and member info steps.
		if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			InpLocalData.getInstance().setPersonCarInfos(manager.getPersonCarList());
			zLog.d(TAG, "InpLocalData.getInstance().getProductOwnId() : " + InpLocalData.getInstance().getProductOwnId());
			// The product owner id is chosen only when none is stored yet. It starts as the
			// response's own id and is replaced by the first car whose display flag is "1". For
			// example, flags "0","1","1" pick the second car.
			if (InpLocalData.getInstance().getProductOwnId() == null) {
				InpLocalData.getInstance().setProductOwnId(manager.getProductOwnId());

				// 車リスト比較
				PersonCarInfo carInfo = null;
				int listCount = manager.getPersonCarList().size();
				for (int i = 0; i < listCount; i++) {
					carInfo = manager.getPersonCarList().get(i);
					if (carInfo.getDisplayFlg().equals("1")) {
						InpLocalData.getInstance().setProductOwnId(
								manager.getPersonCarList().get(i).getProductOwnId());
						break;
					}
				}
			}
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());

		}

		// Called even when the request failed, so one failed step does not stop the chain.
		startGetCarNaviMaster();
	}
	/**
	 * カーナビマスタ取得
	 * @param manager　レスポンス
	 */
	private void chkResCarNaviMaster(CarNaviMasterManager manager){

		zLog.d(TAG, "******** [所有カーナビマスタ取得] ReceiveEvent");

		naviCooperationType naviType;

		if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			List<TaldevoCarNaviMaster> naviList = manager.getCarnaviList();
			InpLocalData.getInstance().setCarnaviList(naviList);
			// 共用データ　カーナビ連携用フラグ更新  リモコン連動 お出迎えスポット
			naviType = canNaviCooperation(naviList);
			if(naviType == naviCooperationType.RemoteList){
				InpLocalData.getInstance().setRemoteList(true);
				InpLocalData.getInstance().setRemoteSpot(false);
			}else if(naviType == naviCooperationType.RemoteSpot){
				InpLocalData.getInstance().setRemoteList(false);
				InpLocalData.getInstance().setRemoteSpot(true);
			}else{
				InpLocalData.getInstance().setRemoteList(false);
				InpLocalData.getInstance().setRemoteSpot(false);
			}
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());

		}

		startGetUserInfo();
	}
	/**
	 * ＃０５ 会員情報取得
	 * @param manager
	 */
	private void chkResUserInfo(UserInfoManager manager){

		zLog.d(TAG, "******** [会員情報取得] ReceiveEvent");

		if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {

			String home_lat = manager.getUserHomeInfo().getHomeLatitude();
			String home_lon = manager.getUserHomeInfo().getHomeLongitude();


			// The stored home position is converted with world2Tokyo; element 0 of the result is
			// read as latitude and element 1 as longitude.
			double x = Double.parseDouble(home_lat);
			double y = Double.parseDouble(home_lon);
			BigDecimal b1 = new BigDecimal(x);
			BigDecimal b2 = new BigDecimal(y);

			BigDecimal[] converted = FwConnectUtility.world2Tokyo(b1, b2);

			zLog.d("convertTest", "worldLat = " + manager.getUserHomeInfo().getHomeLatitude());
			zLog.d("convertTest", "worldLat = " + manager.getUserHomeInfo().getHomeLongitude());

			home_lat = String.valueOf(converted[0].doubleValue());
			home_lon = String.valueOf(converted[1].doubleValue());

			// The converted values are written back into the same home-info object before it is
			// stored, so setUserHome saves the converted coordinates.
			manager.getUserHomeInfo().setHomeLatitude(home_lat);
			manager.getUserHomeInfo().setHomeLongitude(home_lon);

			zLog.d("convertTest", "japanLat = " + home_lat);
			zLog.d("convertTest", "japanLon = " + home_lon);
			InpLocalData.getInstance().setUserHome(manager.getUserHomeInfo());
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());

		}

		startGetMyCarInfo();
	}
	/**
	 * ＃０６所有車情報取得
	 * @param manager
	 */
	private void chkResMyCarInfo(MyCarInfoManager manager){
		zLog.d(TAG, "******** [所有車情報取得] ReceiveEvent");

		// Data is stored when the error code is success or when a car list is present even with an
		// error. Only the first car entry is used, and an empty list throws into
		// receiveFramework's catch.
		if ( manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess || manager.getCarInfoList() != null) {

			InpLocalData.getInstance().setCarInfoList(manager.getCarInfoList());
			Bitmap old = InpLocalData.getInstance().getMyCarImage();
			Bitmap newImg = manager.getMyCarImage();
			// With no image held yet, the new image and id become the main ones. With an image
			// held, a differing new image goes to the Sub slots and the main image is left
			// unchanged, while an identical image changes nothing.
			if (old != null) {
				if (!old.sameAs(newImg)) {
					InpLocalData.getInstance().setMyCarImageSub(newImg);
					InpLocalData.getInstance().setMyCarImageIdSub(manager.getCarInfoList().get(0).getImageId());
				}
			} else {
				InpLocalData.getInstance().setMyCarImage(newImg);
				InpLocalData.getInstance().setMyCarImageId(manager.getCarInfoList().get(0).getImageId());
			}
			// For members other than master-ID, the first car is also stored as a PersonCarInfo
			// via setMyCarInfo.
			if(InpLocalData.getInstance().getMemberAttribute() != TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId){
				setMyCarInfo(manager.getCarInfoList().get(0));
			}
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());

		}

		zLog.d(TAG, "******** [06 - Push通知登録] 開始");
		// プッシュ通知登録
		startPushBroadcaset();
	}
	/**
	 * 取得課金状態
	 * @param manager
	 */
	private void chkResAccounting(AccountingManager manager)
	{
		zLog.d(TAG, "chkRes manager.getStatus()    = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg()  = " + manager.getErrorMsg());
		
		// On success the accounting info is stored, marked as fetched and flushed before the reply
		// type is examined.
		if(manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			//成功時
			
			//取得した課金状態を格納します。
			AccountingInfo accountingInfo = manager.getAccountingInfo();
			InpLocalData.getInstance().setAccountingInfo(accountingInfo);
			InpLocalData.getInstance().setaccountingInfoGetResult(true);
			//データを保存します。
			InpLocalData.getInstance().
					flush(AppModel.sharedManager().getApplicationContext());
			
			// A Check reply with both services "1" and "2" available moves on to startRightStatus.
			// A Check reply with fewer services, or a UseStartEnd reply, falls through to run the
			// wrapped request. A Reg reply returns without running it, and any other type clears
			// the fetched flag.
			switch (manager.getDemandOperation()) {
				case TaldevoAccountingManagementRequestTypeCheck:
					
					zLog.d(TAG, "1 is " +InpLocalDataControl.getInstance().getAccountingServiceAvailable("1"));
					zLog.d(TAG, "2 is " +InpLocalDataControl.getInstance().getAccountingServiceAvailable("2"));

					//両方の課金サービスが利用可能な場合
					if (InpLocalDataControl.getInstance().getAccountingServiceAvailable("1") &&
						InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")	) {
						
						startRightStatus();
						return ;
					}  
					
					break;
					
					case TaldevoAccountingManagementRequestTypeUseStartEnd:
			
					break;
						
				case TaldevoAccountingManagementRequestTypeReg:
					
					return;
					
		    	default:
		    		InpLocalData.getInstance().setaccountingInfoGetResult(false);
					break;
			}
		}
		else {

			// A failed accounting reply clears the fetched flag, and the wrapped request still
			// runs.
			InpLocalData.getInstance().setaccountingInfoGetResult(false);
			zLog.d(TAG, "response error");
		}
		startOriginalRequest();
	}
	/**
	 * カーナビ連携可能判定
	 * @return None:無効 RemoteList:リモート連携 RemoteSpot:お出迎えスポット
	 * @param naviList
	 */
	private naviCooperationType canNaviCooperation(List<TaldevoCarNaviMaster> naviList){

		// Only the first entry of the list is consulted. An empty list, or a null support value,
		// throws into receiveFramework's catch.
		boolean isTarget = (naviList.get(0).getNaviId().intValue() == TARGET_NAVI_ID);
		boolean isAvailable = (
						naviList.get(0).getRemoteControlSupport().equals(IS_AVAILABLE)
						);

		String browserOption = naviList.get(0).getFuncFlg();
		// BROWSER_FNC_POSITION は0始まりの位置なので、文字数に合わせるため＋１している
		boolean isBrowser = false;
		
		// The flag string must be at least 27 characters long to hold index 26; a shorter or null
		// string leaves isBrowser false.
		if (browserOption != null && browserOption.length() >= (BROWSER_FNC_POSITION +1))
		{
			 isBrowser = browserOption.substring(BROWSER_FNC_POSITION, BROWSER_FNC_POSITION+1).equals(IS_AVAILABLE);
		}
		
		// RemoteList wins over RemoteSpot. For example, a list whose id is not TARGET_NAVI_ID with
		// support "1" yields RemoteList whatever the function flags hold, while an id equal to
		// TARGET_NAVI_ID with '1' at index 26 yields RemoteSpot.
		if ( (!isTarget) && isAvailable ) {
			// リモートコントロール連携が可能
			return naviCooperationType.RemoteList;
		}else if(isBrowser){
			// お出迎えスポット連携が可能
			return naviCooperationType.RemoteSpot;
		}

		return naviCooperationType.None;
	}

	/**
	 * Copies the fetched car data into a new PersonCarInfo and stores it, converting numeric
	 * fields with String.valueOf and using the login id as the old id. A null argument stores
	 * nothing.
	 */
	private void setMyCarInfo(TaldevoMyCarInfo internavimycarinfo){

		if(internavimycarinfo != null){
			PersonCarInfo carInfo = new PersonCarInfo();

			carInfo.setOldId(InpLocalData.getInstance().getLoginId());
			carInfo.setCarId(String.valueOf(internavimycarinfo.getCarId()));
			carInfo.setCarName(internavimycarinfo.getCarName());
			carInfo.setPicUrl1(internavimycarinfo.getPicUrl1());
			carInfo.setCarNickname(internavimycarinfo.getCarNickname());
			carInfo.setManufName(internavimycarinfo.getManufName());
			carInfo.setCarKatasiki(internavimycarinfo.getCarKatasiki());
			carInfo.setGrade(internavimycarinfo.getGrade());
			carInfo.setKudoukei(String.valueOf(internavimycarinfo.getKudoukei()));
			carInfo.setHaikiryou(String.valueOf(internavimycarinfo.getHaikiryou()));
			carInfo.setTransmission(String.valueOf(internavimycarinfo.getTransmission()));
			carInfo.setNavi3(internavimycarinfo.getNavi3());
			carInfo.setTorokuYd(String.valueOf(internavimycarinfo.getTorokuYd()));
			carInfo.setRegistrationNumber(internavimycarinfo.getRegistrationNumber());
			carInfo.setLastOdometer(String.valueOf(internavimycarinfo.getLastOdometer()));

			InpLocalData.getInstance().setMyCarInfo(carInfo);

		}


	}

	/**
	 * The three possible results of canNaviCooperation, which chkResCarNaviMaster turns into the
	 * remote-list and remote-spot flags.
	 */
	private enum naviCooperationType{
		None,
		RemoteList,
		RemoteSpot
	}
}
