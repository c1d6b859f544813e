/*
 * A singleton that appends lines to purchase log files through SendLogFile. Its instance has its
 * own current path, separate from the other singletons.
 */
package jp.ne.taldevo.drivelocator.sendlog;

public class IapSendLogFile extends SendLogFile {

	private static IapSendLogFile mInstance;
	private static final String TAG = IapSendLogFile.class.getSimpleName();
	
	private IapSendLogFile() {
		/* do nothing */
	}

	public static IapSendLogFile getInstance() {
		if (mInstance == null) {
			mInstance = new IapSendLogFile();
		}
		return mInstance;
	}
	
	/**
	 * New files start under IAP/error. A later sendLog(IAP_SUCCESS) on the same instance moves the
	 * file into IAP/success.
	 */
	public boolean write(String message) {
		return write (LogType.IAP_ERROR, message);
	}
}
