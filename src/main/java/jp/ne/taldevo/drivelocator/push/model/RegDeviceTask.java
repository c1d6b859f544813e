/*
 * Sends a device-registration request carrying the new and old registration ids, plus alert and
 * sound settings read from preferences. It records the outcome in the shared PushData and in
 * TaldevoDriveApplication.resPushRegDev. start passes a PushRegManager to FwConnectManager with
 * this object as the listener. receiveFramework treats any non-success code as the end of the
 * attempt and a success as the completion of the registration step. After either outcome, the
 * optional listener's finishDeviceReg is called.
 */
package jp.ne.taldevo.drivelocator.push.model;

import android.content.Context;
import android.content.Intent;

import java.util.EventListener;

import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.fwConnect.PushRegManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.LoginActivity;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.push.GcmIntentService;
import jp.ne.taldevo.drivelocator.push.local.GCMMessaging;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector;
import jp.ne.taldevo.framework.util.LogO;

public class RegDeviceTask implements FwConnectListener {

	private final static String TAG = "RegDeviceTask";

	/**
	 * Captured at construction, so a later setInstance or load does not change which object this
	 * task updates.
	 */
	private PushData pdata = null;
    private Context cxt = null;
    private LoginActivity loginActivity = null;
    private PushRegManager regDeviceApi = null;
    private pushDevRegListenerInterface pushlistenar = null;
	private String regId;// Regist IDs.
    private String oldRegId;// Regist IDs.

    /**
     * イベントインターフェース
     */
    public interface pushDevRegListenerInterface extends EventListener {
    	/**
    	 * デバイス登録が完了したことを通知する
    	 */
    	public void finishDeviceReg();
    }


	/**
	 * regId is sent as the device token and oldRegId as the old device token.
	 */
	public RegDeviceTask(Context context, String regId , String oldRegId) {
		pdata = PushData.getInstance();
		cxt = context;
		this.regId = regId;
		this.oldRegId = oldRegId;
		regDeviceApi = new PushRegManager();
	}

	/**
	 * Only drops the manager reference held by this task.
	 */
	public void cancel() {
		if (regDeviceApi != null) {
			regDeviceApi = null;
		}
	}

	/**
	 * Always returns true; the result of the request arrives later through receiveFramework.
	 */
	public boolean start() {
        zLog.d(TAG, "*-------------------< \u30c7\u30d0\u30a4\u30b9\u767b\u9332API\u51e6\u7406 >-------------*");
        zLog.d(TAG, "*                                                       *");

        zLog.d(TAG, "*-------------------------------------------------------*");

        regDeviceApi.setDeviceToken(regId);
        regDeviceApi.setOldDeviceToken(oldRegId);
        // The badge is always sent as disabled; only the alert and sound settings follow the
        // preferences.
        regDeviceApi.setPushBadge(TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushBudge.TaldevoPushDeviceRegisterPushBudgeDisabled);

        // Preferences are read when start runs, so a later change to them is not sent until a new
        // registration is made.
        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_VALIDITY) == true) {
        	regDeviceApi.setPushAlert(TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushAlert.TaldevoPushDeviceRegisterPushAlertEnabled);
        } else {
        	regDeviceApi.setPushAlert(TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushAlert.TaldevoPushDeviceRegisterPushAlertDisabled);
        }

        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_NOTICE_INFO_RINGTONE) == true) {
        	regDeviceApi.setPushSound(TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushSound.TaldevoPushDeviceRegisterPushSoundEnabled);
        } else {
        	regDeviceApi.setPushSound(TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushSound.TaldevoPushDeviceRegisterPushSoundDisabled);
        }

        FwConnectManager.startManager(regDeviceApi, this);
        zLog.d(TAG, "\u30c7\u30d0\u30a4\u30b9\u767b\u9332API\u51e6\u7406 ");
        return true;
	}

	@Override
	public void receiveFramework(FwConnectIF arg0) {
        // Only a success code keeps this true. A callback that is not a PushRegManager also leaves
        // it true, but then matches neither branch below.
        Boolean isChkS = true;
        if (arg0 instanceof PushRegManager) {

            PushRegManager m = (PushRegManager)arg0;
            FrameworkError.TaldevoFrameworkErrorCode errorCode = m.getErrorCode();
            zLog.d("#2354", "errorCode =  " + errorCode);
            switch(errorCode){
            case TaldevoFrameworkErrorCodeSuccess:
                break;
            default:
                isChkS = false;
                break;
            }

        }

        zLog.d(TAG, "isChkS = " + isChkS);
        zLog.d(TAG, "\u30c7\u30d0\u30a4\u30b9\u767b\u9332API\u51e6\u7406\u3000\u30ec\u30b9\u30dd\u30f3\u30b9  isChkS = " + isChkS);

        // Unlike device deletion, every non-success code takes this stop path: the retry count
        // goes to 0, the in-progress flag is cleared and the state is stored.
        if(!isChkS) {
            LogO.w("GCMService", "*----------------< \u671f\u9650\u5207\u308c >------------------*");
            zLog.d(TAG, "*----------------< \u671f\u9650\u5207\u308c >------------------*");
            pdata.setRetry(0);
            pdata.setProcess(false);
            pdata.flush(cxt);
            // Set to 1 on the stop path and to 2 on the success path.
            TaldevoDriveApplication.resPushRegDev = 1;
        }else if (arg0 instanceof PushRegManager) {
            zLog.d(TAG, "*----------------< \u6210\u529f >------------------*");
            receiveRegDeviceTask( arg0 );
            TaldevoDriveApplication.resPushRegDev = 2;
		}
        // Runs after both outcomes, and also for a callback that is not a PushRegManager.
        if(pushlistenar != null) {
        	pushlistenar.finishDeviceReg();
        }
	}


	private void receiveRegDeviceTask(FwConnectIF arg0) {

        PushRegManager d = (PushRegManager) arg0;
        zLog.d(TAG, "*----------------< \u30c7\u30d0\u30a4\u30b9\u767b\u9332 \u7d50\u679c >------------------*");
        zLog.d(TAG, "*  ProcNo    :" + pdata.getProcNo());
        zLog.d(TAG, "*  rtn       :" + d.getErrorCode());
        zLog.d(TAG, "*-------------------------------------------------------*");

        // Acts only in steps PNO_APREG and PNO_GETMSG; in any other step nothing is changed or
        // stored.
        if (pdata.getProcNo() == GCMMessaging.PNO_APREG || pdata.getProcNo() == GCMMessaging.PNO_GETMSG) {
            if (d.getErrorCode()==FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess){

                pdata.setRetry(0);
                pdata.setProcess(false);

//                 regID書き換え
                if (pdata.getReg_Id_new() != null){
                    // Promotes a pending new id. For example, reg_Id "A" with reg_Id_new "B"
                    // becomes reg_Id "B" with reg_Id_new null; with no pending id, reg_Id is left
                    // as it was.
                    pdata.setReg_Id (pdata.getReg_Id_new() );
                    pdata.setReg_Id_new (null);
                }
                // PNO_GETMSG is also one of the two steps this method accepts, so a later success
                // response in this step is processed again.
                pdata.setProcNo (GCMMessaging.PNO_GETMSG);
            } else {
                Intent intent = new Intent( cxt ,GcmIntentService.class );
                intent.putExtra("RETRY", "RETRY");
                // サービス起動
                cxt.startService(intent);
            }
            // Stored after both the success path and the retry path.
            pdata.flush(cxt);
        }
    }



    /**
     * デバイス登録完了時イベント処理インターフェースをセットする
     * @param listenar 処理を記述したクラスのインスタンス
     */
    public void setListener (pushDevRegListenerInterface listenar){
    	// Only one listener is held; a second call replaces the first.
    	pushlistenar = listenar;
    }

    /**
     * デバイス登録完了時イベント処理インターフェースを解除する
     */
    public void removeListener (){
    	pushlistenar = null;
    }
}
