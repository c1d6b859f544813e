/*
 * Uploads queued log requests one at a time. sendLog sends the head of the queue through
 * FwConnectManager, and receiveFramework receives the result. On success it deletes the file,
 * drops the head and sends the next request. On failure it clears the queue and trims the stored
 * files. Files stay on disk until an upload succeeds, so cleared entries can be queued again by
 * SendLogFile.sendLogAll.
 */
package jp.ne.taldevo.drivelocator.sendlog;

import java.io.File;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.fwConnect.SendLogManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoLogReceiveConnector;

public class SendLog implements FwConnectListener {

	private static SendLog mInstance;
	
	private SendLogManager sendLogManager;
	
	/**
	 * All access goes through the methods below, which lock on lockObject. SendLogFile reads the
	 * size to decide whether a chain of uploads needs starting.
	 */
	ArrayList<LogReceiveRequest> sendLogRequestList = new ArrayList<LogReceiveRequest>();
	private  Object lockObject = new Object();
	
	private static final String TAG = SendLog.class.getSimpleName();
	
	private SendLog() {
		/* do nothing */
	}

	public static SendLog getInstance() {
		if (mInstance == null) {
			mInstance = new SendLog();
		}
		return mInstance;
	}

    /**
     * An empty queue ends the chain. Otherwise only the head is sent, and the next send happens
     * from receiveFramework.
     */
    protected void sendLog() {
        if (getSendLogListSize() == 0) {
            return;
        }

        LogReceiveRequest logReceiveRequest = getSendLogList(0);
        // receiveFramework reads the result from this field, so it always refers to the request
        // most recently started.
        sendLogManager = new SendLogManager();
        sendLogManager.setLogDate(logReceiveRequest.getLogDate());
        sendLogManager.setLogCategory(logReceiveRequest.getLogCategory());
        sendLogManager.setLogData(logReceiveRequest.getLogData());
        sendLogManager.setFileName(logReceiveRequest.getFileName());
        sendLogManager.setLogStatus(logReceiveRequest.getLogStatus());
        sendLogManager.setTerminalId(logReceiveRequest.getTerminalId());

        zLog.d(TAG, "start request");

        FwConnectManager.startManager(sendLogManager, this);
    }
	
	@Override
	public void receiveFramework(FwConnectIF mIF) {
		if (mIF instanceof SendLogManager) {
		    
    		zLog.d(TAG, "receiveFramework");
		    
			if (sendLogManager != null) {
				if (sendLogManager.getStatus() == TaldevoLogReceiveConnector.TaldevoLogReceiveConnectorStatus.TaldevoLogReceiveConnectorStatusSuccess) {
				    
		            zLog.d(TAG, "success received");

		            // success
					if (getSendLogListSize() == 0) {
					    return;
					}

					LogReceiveRequest logReceiveRequest = getSendLogList(0);
                    if (logReceiveRequest != null) {
                        // The file is deleted before the head is removed. If the deletion fails,
                        // the file stays on disk and can be queued again later.
                        SendLogUtility.deleteFile(logReceiveRequest.getPath());
                        removeSendLogList(0);
                        sendLog(); // continue send!!
                    }					
				} else {
					
		            zLog.d(TAG, "failed received status[" + sendLogManager.getErrorCode() + "]");

		            // failure: clear the request list
					clearSendLogList();
					SendLogFile.getInstance().checkFileLimit(); // Send failure, Re check send file count over 100 
				}
			}
		}
    }

	//////////////////////////////////////////////////////////////////
	// sendLogRequestList 
	//
	public void addSendLogList(File file) {
		// If the request cannot be built, for example because the file is null or unreadable, the
		// failure is logged and the queue is left unchanged.
		synchronized (lockObject) {
			try {
				LogReceiveRequest request = new LogReceiveRequest(file);
				
				sendLogRequestList.add(request);
			} catch (Exception e) {
			    zLog.e(TAG, "add sendLogList failed.");
			}
		}
	}
	
	/**
	 * Returns null only for an empty queue. Otherwise the index must be within range. The nested
	 * size call relocks lockObject, which is allowed because Java monitors are reentrant.
	 */
	public LogReceiveRequest getSendLogList(int index) {
		
		synchronized (lockObject) {
			if (getSendLogListSize() == 0) {
				return null;
			}
			
			return sendLogRequestList.get(index);
		}
	}
	
	public void removeSendLogList(int index) {
		
		synchronized (lockObject) {
			if (getSendLogListSize() == 0) {
				return;
			}
			
			sendLogRequestList.remove(index);
		}
	}
	
	public int getSendLogListSize() {
		synchronized (lockObject) {
			return sendLogRequestList.size();
		}
	}
	
	public void clearSendLogList() {
		synchronized (lockObject) {
			sendLogRequestList.clear();
		}
	}
	//
	// sendLogRequestList 
	//////////////////////////////////////////////////////////////////
}
