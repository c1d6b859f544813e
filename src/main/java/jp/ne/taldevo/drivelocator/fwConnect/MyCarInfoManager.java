/*
 * Runs one my-car-info request through a TaldevoMyCarInfoConnector and keeps its results for
 * callers. A caller may set a session key and a cached image id, then calls execute, which
 * registers this object as the connector's listener and starts it. When the connector reports
 * back, receiveEvent copies the status, error data, car list and car image into fields and calls
 * sendReceiveFramework. The getters return null until that event has arrived.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.graphics.Bitmap;

import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarInfoConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarInfoConnector.TaldevoMyCarInfoConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;

/**
 * Wraps one TaldevoMyCarInfoConnector call. It keeps the status, error, car list and car image
 * so callers can read them after the completion event.
 */
public class MyCarInfoManager  extends FwConnectManager {

	private static final String TAG = "MyCarInfoManager";
	
	/**
	 * Also assigned to baseApiManager in the constructor, so the base class and this class act on
	 * the same connector object.
	 */
	TaldevoMyCarInfoConnector connector = new TaldevoMyCarInfoConnector();
	
	private TaldevoMyCarInfoConnectorStatus status;
	private TaldevoFrameworkErrorMsg errorMsg;
	
	/** セッションキー */
	private String newSessionKey = null;
	
	/** 車情報 */
	private List<TaldevoMyCarInfo> carInfoList = null;
	
	/** 自車画像 */
	private Bitmap myCarImage = null;
	
	
	
	public MyCarInfoManager() {
		zLog.d(TAG,"<fwConnect>MyCarInfoManager");
		super.baseApiManager = connector;
	}
	
	
	@Override
	public void execute(){
		zLog.d(TAG,"<fwConnect>execute start");
		
		super.execute();
				
		// A null key leaves the connector's own session key in place; only a key given through
		// setSessionKey is pushed.
		if(newSessionKey!=null){
			connector.setSessionKey(newSessionKey);
		}
		
		// The listener is added before the connector starts so that its completion reaches
		// receiveEvent.
		connector.addManagerListener(this);
		
		connector.execute();
		
		zLog.d(TAG,"<fwConnect>execute end");
	}

	public void setCachedImageId(String id)
	{
		connector.setCachedImageId(id);
	}
	@Override
	public void receiveEvent(ManagerIF manager){
		zLog.d(TAG,"<fwConnect>receiveEvent");

		super.receiveEvent(manager);
		
		if(manager instanceof TaldevoMyCarInfoConnector){
			TaldevoMyCarInfoConnector manager_app = (TaldevoMyCarInfoConnector)manager;
			chkRes(manager_app);
		}
		
		// Called for every event, including ones whose source is not a TaldevoMyCarInfoConnector;
		// in that case the cached fields keep their previous values.
		sendReceiveFramework();
	}
	
	
	private void chkRes(TaldevoMyCarInfoConnector manager) {
		zLog.d(TAG,"chkRes" + " manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG,"chkRes" + " manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG,"chkRes" + " manager.getErrorMsg() = " + manager.getErrorMsg());
	
		// Every field takes whatever the connector returns, null included, so a later call can
		// replace a car list or image from an earlier run.
		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		carInfoList = manager.getCarInfoList();
		myCarImage = manager.getMyCarImage();
	}

	
	public void setSessionKey(String newSessionKey){
		this.newSessionKey = newSessionKey;
	}	
	
	
	//以下　取得メソッド
	public TaldevoMyCarInfoConnectorStatus getStatus(){
		return status;
	}
	@Override
	public TaldevoFrameworkErrorCode getErrorCode(){
		return errorCode;
	}
	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return errorMsg;
	}
	public List<TaldevoMyCarInfo> getCarInfoList(){
		return carInfoList;
	}
	public Bitmap getMyCarImage(){
		return myCarImage;
	}
}
