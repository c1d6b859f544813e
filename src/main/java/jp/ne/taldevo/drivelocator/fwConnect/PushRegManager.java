/*
 * Registers this device for push notifications through a TaldevoPushDeviceRegisterConnector. The
 * caller sets the new and previous device tokens and the badge, alert and sound choices. execute
 * fixes the device model to Android and the version to the running OS release, copies every value
 * to the connector, logs them, registers this object as listener and starts it. receiveEvent
 * copies the status and error data. Only on a success status does it save the new token to
 * InpLocalData and flush it, and it then calls sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.os.Build;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterDeviceModel;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushAlert;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushBudge;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceRegisterConnector.TaldevoPushDeviceRegisterPushSound;

public class PushRegManager	extends FwConnectManager {
	private static final String TAG = "PushRegManager";
	
    TaldevoPushDeviceRegisterConnector connector = new TaldevoPushDeviceRegisterConnector();
	
	private TaldevoPushDeviceRegisterConnectorStatus status;
	/**
	 * This class's own field, which hides any errorCode inherited from FwConnectManager; chkRes
	 * writes it and getErrorCode reads it.
	 */
	private TaldevoFrameworkErrorCode errorCode;
	private TaldevoFrameworkErrorMsg errorMsg;
	
	private String deviceToken;				//プッシュデバイストークン
	private String deviceVersion;			//OS バージョン

	/**
	 * Passed to the connector alongside deviceToken; null unless setOldDeviceToken was called.
	 */
	private String oldDeviceToken;			//前回のプッシュデバイストークン

	/**
	 * These three choices are passed through unchanged and stay null unless their setters were
	 * called.
	 */
	private TaldevoPushDeviceRegisterPushBudge pushBadge;	//app icon のバッジ置き場 通知の有無
	private TaldevoPushDeviceRegisterPushAlert pushAlert;	//通知の有無
	private TaldevoPushDeviceRegisterPushSound pushSound;	//通知音の有無
	private TaldevoPushDeviceRegisterDeviceModel deviceModel;	//端末名
	
	public PushRegManager() {
		zLog.d(TAG,"PushRegManager");
		
		super.baseApiManager = new TaldevoPushDeviceRegisterConnector();
	}
	
	@Override
	public void execute() {
		zLog.d(TAG,"<PushRegManager>execute start");

		// After the base execute, deviceModel is set to Android and deviceVersion to
		// Build.VERSION.RELEASE, replacing values from their setters. Every field is then copied
		// to the connector, so setter calls made after execute do not reach this request.
		super.execute();
		
		//端末種別-Android固定
		deviceModel = TaldevoPushDeviceRegisterDeviceModel.TaldevoPushDeviceRegisterDeviceModelAndroid;
		
		//バージョンセット
		deviceVersion = Build.VERSION.RELEASE;
		
		// プッシュデバイストークン
		connector.setDeviceToken(deviceToken);

		// 前回のプッシュデバイストークン
		connector.setOldDeviceToken(oldDeviceToken);

		// 端末種別
		connector.setDeviceModel(deviceModel);
		
		// OS バージョン
		connector.setDeviceVersion(deviceVersion);
		
		// app icon のバッジ置き場 通知の有無
		connector.setPushBadge(pushBadge);
		
		// 通知の有無
		connector.setPushAlert(pushAlert);
		
		// 通知音の有無
		connector.setPushSound(pushSound);
		
		zLog.d(TAG,"getDeviceToken() = " + getDeviceToken());
		
		zLog.d(TAG,"getOldDeviceToken() = " + getOldDeviceToken());

		zLog.d(TAG,"getDeviceModel() = " + getDeviceModel());
		
		zLog.d(TAG,"getDeviceVersion() = " + getDeviceVersion());
		
		zLog.d(TAG,"getPushBadge() = " + getPushBadge());
		
		zLog.d(TAG,"getPushAlert() = " + getPushAlert());
		
		zLog.d(TAG,"getPushSound() = " + getPushSound());
		
		// The listener is added before the connector starts so that its result reaches
		// receiveEvent.
		connector.addManagerListener(this);
		
		connector.execute();
		
		zLog.d(TAG,"<PushRegManager>execute end");
	}
	
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG,"<PushRegManager>receiveEvent");

		super.receiveEvent(manager);
		
		if(manager instanceof TaldevoPushDeviceRegisterConnector){
			TaldevoPushDeviceRegisterConnector manager_div = (TaldevoPushDeviceRegisterConnector)manager;
			chkRes(manager_div);
		}
		
		sendReceiveFramework();
	}

	private void chkRes(TaldevoPushDeviceRegisterConnector manager) {
		zLog.d(TAG,"chkResReg" + " connector.getStatus() = " + manager.getStatus());
		zLog.d(TAG,"chkResReg" + " connector.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG,"chkResReg" + " connector.getErrorMsg() = " + manager.getErrorMsg());
		
		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// Only the success status stores the token; on any other status, InpLocalData keeps
		// whatever token it already held.
		if( status == TaldevoPushDeviceRegisterConnectorStatus.TaldevoPushDeviceRegisterConnectorStatusSuccess)
		{
			// Saves the deviceToken that was set before execute, and flush writes it using the
			// application context from AppModel.
			InpLocalData.getInstance().setDeviceToken(deviceToken);
			InpLocalData.getInstance().flush( AppModel.sharedManager().getApplicationContext());
		}
	}
	
	
	// 以下　ゲッター/セッター
	public void setDeviceToken(String deviceToken){
		this.deviceToken = deviceToken;
	}

	/**
	 * Has no effect on the sent request, because execute replaces deviceVersion with
	 * Build.VERSION.RELEASE before copying it.
	 */
	public void setDeviceVersion(String deviceVersion){
		this.deviceVersion = deviceVersion;
	}
	
	public void setOldDeviceToken(String oldDeviceToken){
		this.oldDeviceToken = oldDeviceToken;
	}

	public void setPushBadge(TaldevoPushDeviceRegisterPushBudge pushBadge){
		this.pushBadge = pushBadge;
	}

	public void setPushAlert(TaldevoPushDeviceRegisterPushAlert pushAlert){
		this.pushAlert = pushAlert;
	}

	public void setPushSound(TaldevoPushDeviceRegisterPushSound pushSound){
		this.pushSound = pushSound;
	}

	/**
	 * Has no effect on the sent request, because execute always replaces deviceModel with the
	 * Android value.
	 */
	public void setDeviceModel(TaldevoPushDeviceRegisterDeviceModel deviceModel){
		this.deviceModel = deviceModel;
	}

	
	
	public String getDeviceToken(){
		return deviceToken;
	}

	public String getDeviceVersion(){
		return deviceVersion;
	}
	
	public String getOldDeviceToken(){
		return oldDeviceToken;
	}

	public TaldevoPushDeviceRegisterPushAlert getPushAlert(){
		return pushAlert;
	}
	
	public TaldevoPushDeviceRegisterPushBudge getPushBadge(){
		return pushBadge;
	}
	
	public TaldevoPushDeviceRegisterPushSound getPushSound(){
		return pushSound;
	}
	
	public TaldevoPushDeviceRegisterDeviceModel getDeviceModel(){
		return deviceModel;
	}

	public TaldevoPushDeviceRegisterConnectorStatus getStatus(){
		return status;
	}
	
	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return errorMsg;
	}
	
	@Override
	public TaldevoFrameworkErrorCode getErrorCode(){
		return errorCode;
	}

}
