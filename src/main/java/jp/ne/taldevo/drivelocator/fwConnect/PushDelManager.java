/*
 * Asks the framework to delete this device's push registration and then forgets the token locally.
 * The caller sets the device token, and execute passes it to a TaldevoPushDeviceDeleterConnector,
 * registers this object as listener and starts it. When the result arrives, receiveEvent stores
 * the status and error data, clears the device token in InpLocalData and flushes it with the
 * application context. It then calls sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceDeleterConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoPushDeviceDeleterConnector.TaldevoPushDeviceDeleterConnectorStatus;

public class PushDelManager	extends FwConnectManager {
	private static final String TAG = "PushDelManager";
		
    TaldevoPushDeviceDeleterConnector connector = new TaldevoPushDeviceDeleterConnector();
	
	private TaldevoPushDeviceDeleterConnectorStatus status;
	/**
	 * Declared here, so chkRes and getErrorCode use this class's own field, which hides the
	 * errorCode the other managers use from FwConnectManager.
	 */
	private TaldevoFrameworkErrorCode errorCode;
	private TaldevoFrameworkErrorMsg errorMsg;
	
	private String deviceToken;				//プッシュデバイストークン
	
	public PushDelManager() {
		zLog.d(TAG,"PushDelManager");
		
		super.baseApiManager = new TaldevoPushDeviceDeleterConnector();
	}
	
	@Override
	public void execute() {
		zLog.d(TAG,"<PushDelManager>execute start");

		super.execute();
		
		
		// The token is passed as is, null included, so setDeviceToken has to be called before
		// execute for a token to be sent.
		connector.setDeviceToken(deviceToken);


		zLog.d(TAG,"getDeviceToken() = " + getDeviceToken());
		
		connector.addManagerListener(this);
		
		connector.execute();
		
		zLog.d(TAG,"<PushDelManager>execute end");
	}
	
	
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG,"<PushDelManager>receiveEvent");

		super.receiveEvent(manager);		
		
		if(manager instanceof TaldevoPushDeviceDeleterConnector){
			chkRes((TaldevoPushDeviceDeleterConnector) manager);
		}
		sendReceiveFramework();
	}
	
	
	private void chkRes(TaldevoPushDeviceDeleterConnector manager) {
		zLog.d(TAG,"connector.getStatus() = " + manager.getStatus());
		zLog.d(TAG,"connector.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG,"connector.getErrorMsg() = " + manager.getErrorMsg());
		
		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// The stored token is cleared after every result, whatever the status, and flush writes
		// that change using the application context from AppModel.
		InpLocalData.getInstance().setDeviceToken(null);
		InpLocalData.getInstance().flush( AppModel.sharedManager().getApplicationContext());
	}
	
	// 以下　ゲッター/セッター
	public String getDeviceToken(){
		return deviceToken;
	}
	
	public void setDeviceToken(String deviceToken){
		this.deviceToken = deviceToken;
	}	
	
	public TaldevoPushDeviceDeleterConnectorStatus getStatus(){
		return status;
	}
	@Override
	public TaldevoFrameworkErrorCode getErrorCode(){
		return errorCode;
	}
	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return errorMsg;
	}


}
