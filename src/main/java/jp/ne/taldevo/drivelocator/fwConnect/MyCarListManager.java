/*
 * Runs one my-car-list request through a TaldevoMyCarListConnector and keeps the returned list.
 * execute pushes an optional session key, logs only whether the connector holds a key, registers
 * this object as listener and starts the connector. On the completion event, receiveEvent copies
 * the status and error data. When the connector returns a list, it also keeps that list with the
 * product owner id of its first entry, then calls sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarListConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarListConnector.TaldevoMyCarListConnectorStatus;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

/**
 * Wraps one TaldevoMyCarListConnector call and keeps the returned car list plus the product
 * owner id of its first entry.
 */
public class MyCarListManager  extends FwConnectManager {

	private static final String TAG = "MyCarListManager";
	
	TaldevoMyCarListConnector connector = new TaldevoMyCarListConnector();
	
	private TaldevoMyCarListConnectorStatus status;
	private TaldevoFrameworkErrorMsg errorMsg;
	
	private List<PersonCarInfo> personCarList;
	/**
	 * Taken from element 0 of personCarList; null when that list is empty.
	 */
	private String productOwnId;
	private String sessionKey = null;
	
	public MyCarListManager() {
		zLog.d(TAG,"<fwConnect>MyCarListManager");
		super.baseApiManager = connector;
	}
	
	
	@Override
	public void execute(){
		zLog.d(TAG,"<fwConnect>execute start");
		
		super.execute();
		
		// Skipped for null, so the connector's existing key is not replaced.
		if(sessionKey!=null){
			connector.setSessionKey(sessionKey);
		}
		
		// セッションキーの値そのものはログに出さない
		zLog.d(TAG,"connector.getSessionKey() = " + (connector.getSessionKey() != null ? "****" : "null"));
		
		connector.addManagerListener(this);
		
		connector.execute();
		
		zLog.d(TAG,"<fwConnect>execute end");
	}

	@Override
	public void receiveEvent(ManagerIF manager){
		zLog.d(TAG,"<fwConnect>receiveEvent");

		super.receiveEvent(manager);
		
		// Events from any other source skip chkRes but still reach sendReceiveFramework.
		if(manager instanceof TaldevoMyCarListConnector){
			TaldevoMyCarListConnector manager_app = (TaldevoMyCarListConnector)manager;
			
			
	        chkRes(manager_app);
		}
		
		sendReceiveFramework();
	}

	
	private void chkRes(TaldevoMyCarListConnector connector) {
		zLog.d(TAG,"chkRes" + " connector.getStatus() = " + connector.getStatus());
		zLog.d(TAG,"chkRes" + " connector.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG,"chkRes" + " connector.getErrorMsg() = " + connector.getErrorMsg());
	
		status = connector.getStatus();
		errorCode = connector.getErrorCode();
		errorMsg = connector.getErrorMsg();
		
		// A null list leaves personCarList and productOwnId from any earlier call untouched. For
		// example, a list of three entries yields the first entry's owner id, while an empty list
		// yields null without calling get(0).
		if(connector.getMyCarListArray() != null){
			personCarList = connector.getMyCarListArray();
			productOwnId = personCarList.isEmpty() ? null : personCarList.get(0).getProductOwnId();
		}
	}


	
	public void setSessionKey(String sessionKey){
		this.sessionKey = sessionKey;
	}	
	
	
	//以下　取得メソッド
	public TaldevoMyCarListConnectorStatus getStatus(){
		return status;
	}
	@Override
	public TaldevoFrameworkErrorCode getErrorCode(){
		return errorCode;
	}
	public TaldevoFrameworkErrorMsg getErrorMsg(){
		return errorMsg;
	}
	public List<PersonCarInfo> getPersonCarList(){
		return personCarList;
	}
	public String getProductOwnId(){
		return productOwnId;
	}
}
