/*
 * Periodically uploads the vehicle's position, converted to world geodetic coordinates, through a
 * shared singleton. startSafetyLastTimer schedules a task every ten minutes. When the navi FCD
 * setting is on and no route guidance is running, that task calls the base class's startManager
 * with the singleton. execute builds the upload data and sends it, but does nothing while
 * initialFlag is true, which is its starting value. backgroundExecute stops the timer and uploads
 * once. foregroundExecute uploads again and restarts the timer only if that background upload
 * happened.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.LocationUtil;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyLastLocationConnector;
import jp.ne.taldevo.framework.bean.LastLocationUploadData;

public class SafetyLastManager extends FwConnectManager {

	/**********************************************************************
	 *
	 * 定義
	 *
	 **********************************************************************
	 */
	private static final String TAG = "SafetyLastManager";

	/**********************************************************************
	 *
	 * インスタンス
	 *
	 **********************************************************************
	 */
	private static SafetyLastManager obj = new SafetyLastManager();

	/**
	 * The timer task and the background and foreground handlers all pass this shared instance to
	 * startManager, so its connector and flags are the ones in use.
	 */
	public static SafetyLastManager getInstance() {
		return obj;
	}

	/**********************************************************************
	 *
	 * メンバ変数
	 *
	 **********************************************************************
	 */
	//定期更新タイマー
	private Timer safetyTimer;

	/**
	 * 10 * 60 * 1000 = 600,000 ms, used both as the first delay and as the repeat interval.
	 */
	private final int SAFETY_TIMER_PERIOD = 10 * 60 * 1000;	//最終位置定期更新:10分

	private TimerTask safetyTimerTask;

	/**
	 * Starts true, so execute returns at once until setInitialFlag(false) has been called.
	 */
	private boolean initialFlag = true;

    /**
     * Only stored and returned by its accessors within this class.
     */
    private boolean logoutFlag = false;

	/**
	 * Set only when backgroundExecute actually uploaded; it decides whether foregroundExecute
	 * uploads and restarts the timer.
	 */
	private boolean safetyLastManagerBackgroundFlag = false;

	//APIマネージャ
	TaldevoSafetyLastLocationConnector connector = new TaldevoSafetyLastLocationConnector();

	public SafetyLastManager() {
		zLog.d(TAG, "SafetyLastManager");

		baseApiManager = connector;
	}

	/**********************************************************************
	 *
	 * フレームワークAPI実行
	 *
	 **********************************************************************
	 */
	@Override
	public void execute() {
		if (initialFlag) {
			return;
		}

		zLog.d(TAG, "<fwConnect>execute start");
		zLog.d(TAG, "最終位置更新実行");
		//基底クラス
		super.execute();

		//アップロードデータ設定
		LastLocationUploadData uploadData = new LastLocationUploadData();

		// 緯度経度（世界測地系に変換）
		PointF carLonLat = MapModel.getInstance().getCarLonLat();
		// Going through String.valueOf gives the float's short decimal form, so 35.1f becomes 35.1
		// rather than the long exact binary expansion.
		BigDecimal bdLatitude = new BigDecimal(String.valueOf(carLonLat.y));
		BigDecimal bdLongitude = new BigDecimal(String.valueOf(carLonLat.x));
		// The result is read as latitude at index 0 and longitude at index 1, the same order the
		// values are passed in.
		BigDecimal[] tmpArrBd = FwConnectUtility.tokyo2World(bdLatitude, bdLongitude);

		uploadData.setLat(tmpArrBd[0].toString());
		uploadData.setLon(tmpArrBd[1].toString());
		// 端末情報取得
		String tmpAccuracy = getAccuracy();
		if (tmpAccuracy != "") {
			uploadData.setAccuracy(tmpAccuracy);
		}
		uploadData.setTermKind(LastLocationUploadData.TermKind.ANDROID);

        connector.setUploadData(uploadData);

		zLog.d(TAG, "<fwConnect>uploadData.getLat()" + uploadData.getLat());
		zLog.d(TAG, "<fwConnect>uploadData.getLon()" + uploadData.getLon());
		zLog.d(TAG, "<fwConnect>uploadData.getAccuracy()" + uploadData.getAccuracy());
		zLog.d(TAG, "<fwConnect>uploadData.getTermKind()" + uploadData.getTermKind());

		// リスナー登録
		connector.addManagerListener(this);

		//フレームワークAPI実行
		connector.execute();

		zLog.d(TAG, "<fwConnect>execute end");
	}

	/**********************************************************************
	 *
	 * 端末情報取得
	 *
	 **********************************************************************
	 */
	private String getAccuracy() {
		String accuracy = "";

		Context appContext = AppModel.sharedManager().getApplicationContext();

		// Accuracy comes from the most recent location LocationUtil returns, in the meters that
		// Location.getAccuracy reports.
		Location lastLocation = LocationUtil.getLastLocation(appContext);

		if (lastLocation != null) {
			accuracy = String.valueOf(lastLocation.getAccuracy());
		}

		return accuracy;
	}

	/**********************************************************************
	 *
	 * フレームワークAPI結果受信後の処理
	 * @param manager
	 *
	 **********************************************************************
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");

		// 基底クラス
		super.receiveEvent(manager);

		//レスポンス情報チェック
		if(manager instanceof TaldevoSafetyLastLocationConnector) {
			chkRes((TaldevoSafetyLastLocationConnector)manager);
		}
	}


	/**********************************************************************
	 *
	 * レスポンス情報チェック
	 * @param manager フレームワークマネージャ
	 *
	 **********************************************************************
	 */
	private void chkRes(TaldevoSafetyLastLocationConnector connector) {
		zLog.d(TAG, "chkRes connector.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes connector.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes connector.getErrorMsg() = " + connector.getErrorMsg());

	}
	/**********************************************************************
	 *
	 * 最終位置更新タイマー
	 *
	 **********************************************************************
	 */
	public void startSafetyLastTimer() {

		// A fresh timer is made only when neither field is set; otherwise the old pair is
		// cancelled and this method recurses once, which then finds both fields null.
		if( null==safetyTimer && null==safetyTimerTask ){

			zLog.d(TAG, "最終位置更新タイマー 開始");

			safetyTimer = new Timer();
			safetyTimerTask = new TimerTask() {

				@Override
				public void run() {
					// Each tick re-checks the setting and the guidance state, so a tick during
					// guidance is skipped, not deferred.
					if (InpLocalData.getInstance().isNaviSettingFcd() && !RouteGuideModel.sharedManager().isGuide()) {
						zLog.d(TAG, "最終位置更新 タイマー定期処理");
						startManager(SafetyLastManager.getInstance(),null);
					}
				}
			};
			// The first run waits a full period, so starting the timer causes no immediate upload.
			safetyTimer.scheduleAtFixedRate(safetyTimerTask, SAFETY_TIMER_PERIOD, SAFETY_TIMER_PERIOD);

		}else{
			cancelSafetyLastTimer();
			startSafetyLastTimer();
		}
	}

	public void cancelSafetyLastTimer() {

		// Both fields are nulled so that isStarted reports false and startSafetyLastTimer can
		// build a new pair.
		if( null!=safetyTimer ){
			zLog.d(TAG, "最終位置更新タイマー 停止");
			safetyTimer.cancel();
			safetyTimer = null;
			safetyTimerTask.cancel();
			safetyTimerTask = null;
		}
	}

	public boolean isInitialFlag() {
		return initialFlag;
	}

	public void setInitialFlag(boolean initialFlag) {
		this.initialFlag = initialFlag;
	}

	public boolean isStarted() {
		boolean bRet;

		// Counts as started as soon as a timer task exists, whether or not it has run yet.
		if(null == safetyTimerTask){
			bRet = false;
		}else{
			bRet = true;
		}
		return bRet;
	}

	public void backgroundExecute() {
		// The timer stops first, so no periodic upload runs while in the background.
		cancelSafetyLastTimer();
		// ルート案内中でなければ最終位置を更新
		if (!RouteGuideModel.sharedManager().isGuide()) {
			zLog.d(TAG, "最終位置更新 バックグラウンド移行処理");
			startManager( SafetyLastManager.getInstance(), null );
			// Set only when the upload happened; if guidance was running, the flag stays false and
			// the next foregroundExecute will not restart the timer.
			safetyLastManagerBackgroundFlag = true;
		}
	}

	public void foregroundExecute() {
		if (safetyLastManagerBackgroundFlag == true) {
			zLog.d(TAG, "最終位置更新 フォアグラウンド移行処理");
			if (!RouteGuideModel.sharedManager().isGuide()) {
				startManager(SafetyLastManager.getInstance(),null);
			}
			// Restarts the timer even when guidance skipped the upload just above.
			startSafetyLastTimer();
		}
		// Cleared in every case, so a second foregroundExecute in a row does nothing.
		safetyLastManagerBackgroundFlag = false;

	}

	public boolean isLogoutFlag() {
		return logoutFlag;
	}

	public void setLogoutFlag(boolean logoutFlag) {
		this.logoutFlag = logoutFlag;
	}
}
