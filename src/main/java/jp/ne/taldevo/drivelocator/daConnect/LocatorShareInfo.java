/*
 * Acts as one shared hub between the app's screens and several services. It holds fetched spot
 * lists and route data, forwards settings reads and writes to LocalData and PreferenceModel, and
 * passes head-unit connection calls to DAActionManager and DAConnectController. The api methods
 * start framework request objects with this object as their listener. When each request finishes,
 * receiveEvent turns its outcome into an int code, stores any fetched points here and reports to
 * the one registered delegate. A successful drive-spot registration result triggers a fresh
 * spot-history fetch.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.InputStream;
import java.util.List;

import jp.co.belnonex.ten.DAConnect;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.common.AudioGuidancePlayer;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.TaldevoDriveSpotHistoryObtainer;
import jp.ne.taldevo.framework.api.TaldevoMySpotObtainer;
import jp.ne.taldevo.framework.api.TaldevoRegistDriveSpotHistory;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolyline;
import jp.ne.taldevo.framework.bean.TaldevoDriveRouteToll;
import jp.ne.taldevo.framework.bean.TaldevoGuide;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.RiskMapInfo;
import jp.ne.taldevo.framework.sax.TaldevoRouteCalcAnalyzer;
import jp.ne.taldevo.framework.util.Utility;

public class LocatorShareInfo implements ManagerListenerIF {

    /**
     * Created by getInstance on its first call; later calls return this same object.
     */
    private static LocatorShareInfo instance;

    /**
     * This field and dSpotHistoryPoint are filled by receiveEvent after a successful fetch. Both
     * are null before any fetch and when the server returned no points, so readers only need a
     * null check.
     */
    private List<TaldevoMySpotPoint> mySpotPoint = null;
    private List<TaldevoDSpotHistoryPoint> dSpotHistoryPoint = null;
    private TaldevoDriveRoutePolyline driveRoute = null;
    private TaldevoGuide guide = null;
    private TaldevoDriveRouteToll toll = null;

    /**
     * The one listener for every API result and push notification. Each call site checks it for
     * null, so results that arrive with no delegate set are dropped.
     */
    private LocatorShareInfoDelegate delegate = null;

    /**
     * Non-null only while an authentication request is running; receiveEvent clears it, which lets
     * apiAuthenticate start a new one.
     */
    private TaldevoAuthenticate authenticateApi = null;
    private TaldevoRegistDriveSpotHistory registerHistoryApi = null;
    /**
     * Replaced by each apiSpotHistory call and set back to null when that request's result
     * arrives.
     */
    private TaldevoDriveSpotHistoryObtainer spotHistoryObtainerApi = null;

    /**
     * Replaced by each apiMySpot call and set back to null in receiveEvent once the result is
     * handled.
     */
    public TaldevoMySpotObtainer mySpotApi = null;

    /**
     * Set from outside through setRiskMapInfo, which also notifies the delegate.
     */
    private RiskMapInfo riskMapInfo = null;

    //アラーム用のバイブレータ
    private static int VIBRATION_TIME = 3000;

    /**
     * The authentication callback gets the codes mapped in receiveEvent, where 1 means success.
     * The register and fetch callbacks get the API's own result code, where 0 means success.
     */
    public interface LocatorShareInfoDelegate{
        public abstract void onApiAuthenticateResult(int errorcode, String key);
        public abstract void onApiPurchaseManagerResult(int productType, boolean restore);
        public abstract void onApiRegisterDriveSpotHistoryResult(int errorcode);
        public abstract void onApiReferenceDriveSpotHistoryResult(int errorcode);
        public abstract void onApiReferenceMySpotResult(int errorcode);
        public abstract void onApiRiskMapInfoResult(int errorcode);

        public abstract void onPushReceived(int pushType);
    }

    /**
     * The instance is created lazily on the first call, and every later call returns the same
     * object.
     */
    public static LocatorShareInfo getInstance(){
        if(instance == null){
            instance = new LocatorShareInfo();
        }
        return instance;
    }

    public void setMySpotPoint(List<TaldevoMySpotPoint> parammySpotPoint) {
        mySpotPoint = parammySpotPoint;
    }

    public List<TaldevoMySpotPoint> getMySpotPoint() {
        return mySpotPoint;
    }

    public void setDSpotHistoryPoint(List<TaldevoDSpotHistoryPoint> param_dSpotHistoryPoint){
        dSpotHistoryPoint = param_dSpotHistoryPoint;
    }

    public List<TaldevoDSpotHistoryPoint> getDSpotHistoryPoint(){
        return dSpotHistoryPoint;
    }

    public void setDriveRoute(TaldevoDriveRoutePolyline parameterDriveRoute){
        driveRoute = parameterDriveRoute;
    }

    public void setGuide(TaldevoGuide paramGuide){
        guide =  paramGuide;
    }

    public void setToll(TaldevoDriveRouteToll paramToll){
        toll = paramToll;
    }

    /**
     *VICSデータの有無を返す。
     * @param mContext
     * @return　data
     */
    public String getRegulationData(Context mContext){

		// The path ends with a separator so the file name can be appended directly. The result is
		// whatever Utility.checkFile reports for that file in the app's private files directory.
		String path = mContext.getFilesDir().getAbsolutePath() + "/";
	    return Utility.checkFile(path + "TaldevoVicsCalc");
    }

    /**
     *洪水データがあるかどうかを返します。
     * @param mContext
     * @return　data
     */
    public String getFloodedInfData(Context mContext){

        String path = mContext.getFilesDir().getAbsolutePath() + "/";
        return Utility.checkFile(path + "TaldevoFloodedInfDownloader");
    }

    /**
     *LocalDataインスタンス
     *
     */
    public LocalData getLocalData(Context mContext){

		// The context argument is not used; the shared LocalData instance is returned as is.
		return LocalData.getInstance();
    }

    /**
	 *セッションキーを返す。
	 */
	public String getSessionKey(){

		// Read from PreferenceModel on every call instead of being cached in this class.
		return PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_INP_SESSION_KEY);
	}
	/**
	 *車種情報を返す。
	 */
	public String getCarType(){
		return PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_CAR_MODEL_KEY);
	}

	/**
	 * 昼夜設定値を返す
	 * @return　昼夜設定値
	 */
	public int getDayNight(){
		// The day/night, intersection zoom, clock and locus accessors keep no state of their own;
		// each one forwards straight to the LocalData singleton.
		return LocalData.getInstance().getDayNight();

	}

	/**
	 * 昼夜設定値をセットする
	 *
	 */
	public void setDayNight(int dayNight){

		LocalData.getInstance().setDayNight(dayNight);
	}


	/**
	 * 交差点拡大表示のON/OFFを返す
	 */
	public boolean getIntersectionZoom(){
		return LocalData.getInstance().getIntersectionZoom();

	}

	/**
	 * 交差点拡大表示のON/OFF設定値をセットする。
	 */
	public void setIntersectionZoom(boolean ZoomValue){

		LocalData.getInstance().setIntersectionZoom(ZoomValue);
	}


	/**
	 * 時刻表示のON/OFF設定値を返す。
	 */
	public boolean getClock(){
		return LocalData.getInstance().getClock();
	}

	/**
	 * 時刻表示のON/OFF設定値を書き込む
	 * @param clockValue
	 */
	public void setClock(boolean clockValue){

		LocalData.getInstance().setClock(clockValue);

	}


	/**
	 * 走行軌跡のON/OFF設定値を返す
	 * @return　設定値
	 */
	public boolean getLocus(){
		return LocalData.getInstance().getLocus();
	}

	/**
	 * 走行軌跡のON/OFF設定値を書き込む
	 * @param locusValue
	 */
	public void setLocus(boolean locusValue){
		LocalData.getInstance().setLocus(locusValue);
	}

	/**
	 * スマートフォン本体のスピーカから通知音を効果音として出す
	 */
	public static void guideSound(Context mContext){

		// Plays the system default notification sound through Utility.notifyBySound.
		Utility.notifyBySound(mContext, Settings.System.DEFAULT_NOTIFICATION_URI, true);
	}

	/**
	 * 緊急情報アラートの案内音
	 * @param mContext コンテキスト
	 */
	public static void alertSound(Context mContext){
    	// The context parameter is not used here or in alertSoundforKappa; the sound comes from
    	// the shared AudioGuidancePlayer.
    	AudioGuidancePlayer.getInstance().alertDisaster();
	}

	/**
	 * アラートKappaの案内音
	 * @param mContext コンテキスト
	 */
	public static void alertSoundforKappa(Context mContext){
    	AudioGuidancePlayer.getInstance().alertKappa();
	}

	/**
	 * アラート用の振動
	 * @param mContext コンテキスト
	 */
	public static void alertVibrate(Context mContext){
		Utility.vibrate(mContext, VIBRATION_TIME, false);
	}

	/**
	 * 経路探索結果解析クラスの生成
	 * @param inputStream ストリーム
	 * @param cond 探索条件
	 * @return 生成結果
	 */
	public TaldevoRouteCalcAnalyzer createRouteCalcAnalyzer(InputStream inputStream, TaldevoDriveCondition cond){
		return new TaldevoRouteCalcAnalyzer(inputStream, cond);
	}

	/**
	 * [Framework] ユーザ認証APIをコールする
	 */
	public void apiAuthenticate(){
		// This guard stops a second request from starting while one is pending. The field is reset
		// to null in receiveEvent after the result is handled.
		if(authenticateApi == null){
			authenticateApi = new TaldevoAuthenticate();
            authenticateApi.addManagerListener(this);
            authenticateApi.start();
        }
	}

	public void apiSpotHistory(){
		// Unlike apiAuthenticate, there is no guard here: each call creates and starts a new
		// request and replaces the field. Coordinates are requested as WGS84 degrees, with UTF-8
		// text.
		spotHistoryObtainerApi = new TaldevoDriveSpotHistoryObtainer();
	    spotHistoryObtainerApi.setDatum(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerDatum.TaldevoDriveSpotHistoryObtainerDatumTypeWGS84);
	    spotHistoryObtainerApi.setUnit(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerUnit.TaldevoDriveSpotHistoryObtainerUnitDegree);
	    spotHistoryObtainerApi.setCharset(TaldevoDriveSpotHistoryObtainer.TaldevoDriveSpotHistoryObtainerCharset.TaldevoDriveSpotHistoryObtainerCharsetUtf8);
	    spotHistoryObtainerApi.addManagerListener(this);
	    spotHistoryObtainerApi.start();
	}

	public void apiMySpot(){

		// Same setup as apiSpotHistory, but for My Spot points.
		mySpotApi = new TaldevoMySpotObtainer();
		mySpotApi.setDatum(TaldevoMySpotObtainer.TaldevoMySpotObtainerDatum.TaldevoMySpotObtainerDatumTypeWGS84);
	    mySpotApi.setUnit(TaldevoMySpotObtainer.TaldevoMySpotObtainerUnit.TaldevoMySpotObtainerUnitDegree);
	    mySpotApi.setCharset(TaldevoMySpotObtainer.TaldevoMySpotObtainerCharset.TaldevoMySpotObtainerCharsetUtf8);
	    mySpotApi.addManagerListener(this);
	    mySpotApi.start();
	}

    public void apiRegisterDriveSpotHistory(LocationCoordinate2D coord1,
			boolean beforeFlg,
			LocationCoordinate2D coord2,
			boolean afterFlg){

	}


	/**
	 * Branches on the concrete type of the finished request. For authentication the status is
	 * mapped to codes: Success 1 (the stored session key is passed along too), Failed 2, Lockout
	 * 3, Expire 4, TransitionEnd 5, OldIdUnavailable 6, and an API result of -6 passes through as
	 * -6. For the other requests the API's own result code is forwarded. After the delegate is
	 * notified, the matching field is set to null.
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Starts at 0, which is also the code for TaldevoAuthenticatorStatusError. A status
		// matching no branch is therefore reported the same as Error.
		int err = 0;
		String session = null;
		if(mif instanceof TaldevoAuthenticate){
			TaldevoAuthenticate auth = (TaldevoAuthenticate) mif;
			// The first statuses are read from getResult and the later ones from
			// getAuthenticatorStatus or getApiResultCode; only the first branch that matches sets
			// the code.
			if(auth.getResult() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess)
			{
				err = 1;
				//認証成功の場合、セッションIDを通知用にセット
				session = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_INP_SESSION_KEY);

				startOptioneManager();
			} else if (auth.getResult() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusExpire) {
				err = 4;
			} else if (auth.getResult() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusFailed) {
				err = 2;
			} else if (auth.getResult() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusError) {
				err = 0;
			} else if (auth.getResult() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusLockout) {
				err = 3;
			} else if (mif.getAuthenticatorStatus() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusTransitionEnd) {
				err = 5;
			} else if (mif.getApiResultCode()==-6) {
                err = -6;
            } else if (mif.getAuthenticatorStatus() == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusOldIdUnavailable) {
                err = 6;
            }

			if(delegate != null){
				delegate.onApiAuthenticateResult(err, session);
			}
			// Clearing the field here lets the next apiAuthenticate call start a new request.
			authenticateApi = null;

		}else if(mif instanceof TaldevoRegistDriveSpotHistory){
			TaldevoRegistDriveSpotHistory reg = (TaldevoRegistDriveSpotHistory)mif;
			err = reg.getApiResultCode();

			if(delegate != null){
				delegate.onApiRegisterDriveSpotHistoryResult(err);
			}
			// Only a successful registration (code 0) refreshes the spot history. The delegate
			// hears the register result first and gets onApiReferenceDriveSpotHistoryResult later,
			// from that follow-up fetch.
			if(reg.getApiResultCode() == 0){
				apiSpotHistory();
			}
			registerHistoryApi = null;
		} else if (mif instanceof TaldevoDriveSpotHistoryObtainer) {
			TaldevoDriveSpotHistoryObtainer to = (TaldevoDriveSpotHistoryObtainer)mif;
			err = to.getApiResultCode();

			// A non-zero code leaves the previously stored list untouched, and an empty result is
			// stored as null.
			if (to.getApiResultCode() == 0) {
				if (to.getPoint() == null || to.getPoint().size() == 0) {
					LocatorShareInfo.getInstance().setDSpotHistoryPoint(null);
				} else {
					LocatorShareInfo.getInstance().setDSpotHistoryPoint(to.getPoint());
				}
			}

			if(delegate != null){
				delegate.onApiReferenceDriveSpotHistoryResult(err);
			}
			spotHistoryObtainerApi = null;
		} else if(mif instanceof TaldevoMySpotObtainer) {
			TaldevoMySpotObtainer myspot = (TaldevoMySpotObtainer)mif;
			err = myspot.getApiResultCode();

			// Same rule as the history branch: old data is kept on error, and null is stored for
			// an empty result.
			if(err == 0) {
				if(myspot.getPoint() == null || myspot.getPoint().size() == 0){
					LocatorShareInfo.getInstance().setMySpotPoint(null);
				}
				else {
					LocatorShareInfo.getInstance().setMySpotPoint(myspot.getPoint());
				}
			}

			if(delegate != null)
				delegate.onApiReferenceMySpotResult(err);
			mySpotApi = null;
		}

	}

	/**
	 * プッシュメッセージ受信時のイベント通知
	 * @param pushType プッシュメッセージタイプ
	 */
	public void notifyPushMessage(int pushType){
		// Push messages are dropped when no delegate is set.
		if(delegate != null){
			delegate.onPushReceived(pushType);
		}
	}
	@Override
	public void logReceiveEvent(String message) {

	}

	public LocatorShareInfoDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(LocatorShareInfoDelegate delegate) {
		this.delegate = delegate;
	}


	private void startOptioneManager(){}

	/**
	 * daConnectStart and daConnectEnd both set the keep-on flag to true and put a state into
	 * DAActionManager before starting DAMessageActivity. They differ only in that state:
	 * MESSAGE_CONNECT here, MESSAGE_CLOSE in daConnectEnd.
	 */
	public void daConnectStart(Activity mContext){

		DAActionManager.getInstance().setKeepOnDACon(true);
		DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CONNECT);
		Intent intent = new Intent(mContext, DAMessageActivity.class);
		mContext.startActivity(intent);
	}

	public void daConnectEnd(Activity mContext){

		DAActionManager.getInstance().setKeepOnDACon(true);
		DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CLOSE);
		Intent intent = new Intent(mContext, DAMessageActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * The DAConnect object is held by DAActionManager, not by this class; this getter and
	 * setDAConnect only forward to it.
	 */
	public DAConnect getDAConnect(){
		return DAActionManager.getInstance().getDacon();
	}
	
	public void setDAConnect(DAConnect mDaCon){
		DAActionManager.getInstance().setDacon(mDaCon);
	}


	public void onResumeDAInfoAction(Activity activity, DAConnect daCon){
		DAActionManager.getInstance().onResumeDAInfoAction(activity, daCon);
	}

	public void onPauseDACloseAction(Activity activity, DAConnect dacon){
		DAActionManager.getInstance().onPauseDACloseAction(activity, dacon);
	}

	public void setKeepOnDACon(boolean bool){
		DAActionManager.getInstance().setKeepOnDACon(bool);
	}

	public void setDAStatus(Activity activity, int status) {
	}

	/**
	 * This method and the two below it pass straight through to the static DAConnectController
	 * helpers.
	 */
	public int getPhoneAppStatus(Activity activity){
		return DAConnectController.getPhoneAppStatus(activity);
	}
	public void onOdometer(String odoMeter, Activity activity){
		DAConnectController.onOdometer(odoMeter, activity);
	}
	public boolean onRequestAck(Activity mActivity) {
		return DAConnectController.onRequestAck(mActivity);
	}

	public boolean isHdmiConnect(){
		return DAActionManager.getInstance().isHdmiConnect();
	}

	public RiskMapInfo getRiskMapInfo() {
		return riskMapInfo;
	}

	public void setRiskMapInfo(RiskMapInfo riskMapInfo) {
		this.riskMapInfo = riskMapInfo;
		// Always reports code 0 to the delegate, whatever value was stored, null included.
		if(delegate != null){
			delegate.onApiRiskMapInfoResult(0);
		}
	}

	/**
	 *　減速案内を表示するかどうかを返す
	 * 
	 * @return 減速案内表示有無
	 */
	public boolean isDecelerateGuide() {
		// This method and the two after it read the current value from LocalData on every call.
		return LocalData.getInstance().isDecelerateGuide();
	}
	
	public boolean isSafeDrivingJudge() {
		return LocalData.getInstance().isSafetyDrivingJudge();
	}
	
	public String getProductOwnId() {
		return LocalData.getInstance().getProductOwnId();
	}
	
}
