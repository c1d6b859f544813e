/*
 * Takes a snapshot of one stored log file as the fields of an upload request. The constructor
 * reads the whole file as Base64 and derives the category and status from the file's name and
 * path. Later changes to the file are not reflected in a request that is already queued.
 */
package jp.ne.taldevo.drivelocator.sendlog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;

public class LogReceiveRequest {
	
    protected static final String LOG_CATEGORY_DA = "ANDROID_DA_CONNECT";
    protected static final String LOG_CATEGORY_IAP = "ANDROID_POCKET_PURCHASE";
    protected static final String LOG_STATUS_SUCCESS = "success";
    protected static final String LOG_STATUS_ERROR = "error";	

	private String mPath;
	
	private String mTerminalId;
	private String mLogDate;
	private String mLogCategory;
	private String mLogData;
	private String mFileName;
	private String mLogStatus;
	
	/**
	 * A null file raises IllegalArgumentException, and read failures raise IOException.
	 * SendLog.addSendLogList catches both.
	 */
	public LogReceiveRequest(File file) throws IllegalArgumentException, IOException {
		
		if (file == null) {
			throw new IllegalArgumentException();
		}
		
		mPath = file.getPath();
		
		// Uses the same pattern as the line prefix written by SendLogFile.write, applied here to
		// the file's modification time.
		mLogDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(file.lastModified());
		
		mLogData = SendLogUtility.readFileToBase64(file);
		
		mFileName = file.getName();
		
		mTerminalId = InpLocalData.getInstance().getTerminalId();
		
		// Names ending in _DA_log.txt match first and are always sent with status "error". Names
		// ending in _Purchase_log.txt take their status from the directory, IAP/success or
		// IAP/error. Any other name leaves category and status null.
		if (file.getName().contains("DA")) {
			mLogCategory = LOG_CATEGORY_DA;
			mLogStatus = LOG_STATUS_ERROR;
		} else if (file.getName().contains("Purchase")) {
			mLogCategory = LOG_CATEGORY_IAP;
			if (file.getPath().contains("success")) {
				mLogStatus = LOG_STATUS_SUCCESS;
			} else if (file.getPath().contains("error")) {
				mLogStatus = LOG_STATUS_ERROR;
			}
		}
	}
	
	public String getPath() {
		return mPath;
	}
	
	public String getLogDate() {
		return mLogDate;
	}
	
	public String getLogCategory() {
		return mLogCategory;
	}
	
	public String getLogData() {
		return mLogData;
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public String getLogStatus() {
		return mLogStatus;
	}

	public String getTerminalId() {
		return mTerminalId;
	}
}
