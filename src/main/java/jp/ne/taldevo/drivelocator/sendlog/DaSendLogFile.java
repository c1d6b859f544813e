/*
 * A singleton that appends lines to DA-type log files through the shared write logic in
 * SendLogFile. Its instance is separate from SendLogFile.getInstance(), so it keeps its own
 * current file path.
 */
package jp.ne.taldevo.drivelocator.sendlog;

public class DaSendLogFile extends SendLogFile {

	private static DaSendLogFile mInstance;
	private static final String TAG = DaSendLogFile.class.getSimpleName();
	
	private DaSendLogFile() {
		/* do nothing */
	}
	
	public static DaSendLogFile getInstance() {
		if (mInstance == null) {
			mInstance = new DaSendLogFile();
		}
		return mInstance;
	}

	/**
	 * The message goes to this instance's current file. If no path is set, it goes to a new
	 * timestamped file in the DA directory.
	 */
	public boolean write(String message) {
		return write (LogType.DA, message);
	}
}
