/*
 * Writes timestamped lines to per-type log files and hands the finished files to SendLog for
 * upload. The first write creates a file and remembers its path, and later writes append to that
 * file. sendLog queues the file and clears the path, so the next write starts a new file.
 * sendLogAll queues every stored file, and checkFileLimit keeps at most 100 by deleting the
 * oldest.
 */
package jp.ne.taldevo.drivelocator.sendlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class SendLogFile {

	private static SendLogFile mInstance;

	/**
	 * Null means the next write creates a new file.
	 */
	private String mCurrentLogFilePath;

	private static final int MAX_FILE_COUNT = 100;
	private static final int MAX_FILE_DELETE_RETRY_COUNT = 3;
	/**
	 * Counts failed deletions across the recursive calls of checkFileLimit.
	 */
	private int mRetryCount = 0;

	public enum LogType {
		DA, IAP_SUCCESS, IAP_ERROR
	};

	private static final String TAG = SendLogFile.class.getSimpleName();

	protected SendLogFile() {
	}

	public static SendLogFile getInstance() {
		if (mInstance == null) {
			mInstance = new SendLogFile();
		}
		return mInstance;
	}

	public String getCurrentLogFilePath() {
		return mCurrentLogFilePath;
	}

	public File getCurrentLogFile() {
		if (mCurrentLogFilePath == null || mCurrentLogFilePath.isEmpty()) {
			return null;
		}

		File f = new File(mCurrentLogFilePath);
		if (!f.exists()) {
			return null;
		} else {
			return f;
		}

	}

	public void clearCurrentLogFilePath() {
		this.mCurrentLogFilePath = null;
	}

	/**
	 * For IAP_SUCCESS the file is first moved from the error directory to the success directory,
	 * so the request built from it gets status "success".
	 */
	public void sendLog(LogType type) {
		if (type == LogType.IAP_SUCCESS) {
			moveFile();
		}

		SendLog sendLog = SendLog.getInstance();
		// With no current file, getCurrentLogFile returns null, and addSendLogList logs the
		// failure without adding anything.
		sendLog.addSendLogList(getCurrentLogFile());
		clearCurrentLogFilePath();
		// A size of 1 means the queue was empty before this add. The chain is started here;
		// otherwise a running chain reaches the new entry on its own.
		if (sendLog.getSendLogListSize() == 1) {
			sendLog.sendLog();
		}

	}

	public void sendLogAll() {
		SendLog sendLog = SendLog.getInstance();
		// An upload chain is already draining the queue; stored files are left for a later call.
		if (sendLog.getSendLogListSize() > 0) {
			return;
		}

		ArrayList<File> allFiles = getAllFiles();
		if (allFiles == null) {
			return;
		}

		for (File f : allFiles) {
			sendLog.addSendLogList(f);
		}

		// Every stored file is queued oldest first, and sending starts only from an empty queue.
		sendLog.sendLog();
	}

	/**
	 * Writes one line of the form "<yyyy/MM/dd HH:mm:ss> app:<version> <message>" followed by
	 * CRLF. Any exception, including one from opening the file, is logged and returns false.
	 */
	protected boolean write(LogType type, String message) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		String messageWidthDate = String.format("%s app:%s %s",
				sdf.format(date), InpLocalData.getInstance().getAppVer(),
				message);
		BufferedWriter bw = null;
		try {
			// The second argument true opens the file in append mode, so earlier lines are kept.
			bw = new BufferedWriter(new FileWriter(getLogFile(
					type), true));
			bw.write(messageWidthDate);
			bw.write("\r\n");
			bw.flush();

		} catch (Exception ex) {
			zLog.e(TAG, "Write failure !!! " + ex.toString());
			return false;
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
		return true;
	}

	/**
	 * With no current path, it builds "<type dir>/<yyMMddHHmmss>_DA_log.txt" or
	 * "..._Purchase_log.txt". Both IAP types share the same suffix, which is the name
	 * LogReceiveRequest checks for "Purchase".
	 */
	protected File getLogFile(LogType type) {
		File file = null;
		if (mCurrentLogFilePath == null) {
			String f_name = getLogPath(type)
					+ "/"
					+ new SimpleDateFormat("yyMMddHHmmss")
							.format(new Date());
			switch (type) {
			case DA:
				f_name += "_DA_log.txt";
				break;
			case IAP_SUCCESS:
			case IAP_ERROR:
				f_name += "_Purchase_log.txt";
				break;
			}

			file = new File(f_name);

			// The path is remembered only when the file is newly created. If a file with the same
			// name already exists, it is returned and appended to, but the path stays null, so the
			// next write names a fresh file.
			if (!file.exists()) {
				try {
					file.createNewFile();
					mCurrentLogFilePath = f_name;
				} catch (IOException e) {
					zLog.e(TAG, "not created.");

				}
			}
		} else {
			file = new File(getCurrentLogFilePath());
		}

		return file;
	}

	/**
	 * Maps the type to <root>/DA, <root>/IAP/success or <root>/IAP/error, and creates the
	 * directory if it is missing.
	 */
	protected String getLogPath(LogType type) {
		String path = null;

		switch (type) {
		case DA:
			path = getLogRootPath() + "/DA";
			break;
		case IAP_SUCCESS:
			path = getLogRootPath() + "/IAP/success";
			break;

		case IAP_ERROR:
			path = getLogRootPath() + "/IAP/error";
			break;

		default:
			zLog.e("not defined by LogType.");
			break;
		}

		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}

		return path;
	}

	/**
	 * Returns null when the directory is missing or cannot be listed. Only names ending in "txt"
	 * are kept.
	 */
	protected File[] getAllFiles(LogType type) {
		String path = getLogPath(type);
		File f = new File(path);
		File[] filelist = null;
		if (f.exists()) {
			filelist = f.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith("txt");
				}
			});
		}

		return filelist;
	}

	protected ArrayList<File> getAllFiles() {
		File[] daFiles = getAllFiles(LogType.DA);
		File[] iapSuccessFiles = getAllFiles(LogType.IAP_SUCCESS);
		File[] iapErrorFiles = getAllFiles(LogType.IAP_ERROR);

		ArrayList<File> files = new ArrayList<File>();
		if (daFiles != null) {
			Collections.addAll(files, daFiles);
		}
		if (iapSuccessFiles != null) {
			Collections.addAll(files, iapSuccessFiles);
		}
		if (iapErrorFiles != null) {
			Collections.addAll(files, iapErrorFiles);
		}

		// Sorts in ascending order of modification time, so index 0 is the oldest file.
		// checkFileLimit relies on this, and sendLogAll uses it to upload in order.
		Collections.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				if (f1.lastModified() > f2.lastModified()) {
					return 1;
				} else if (f1.lastModified() == f2.lastModified()) {
					return 0;
				} else {
					return -1;
				}
			}
		});

		return files;
	}
	
	/**
	 * Removes the oldest file and repeats while more than 100 remain. For example, 102 files
	 * become 101 and then 100, and it stops. A failed delete retries the same file and increments
	 * mRetryCount. The fourth failure resets the count and stops.
	 */
	protected void checkFileLimit() {
	    ArrayList<File> files = getAllFiles();
	    if (files.size() > MAX_FILE_COUNT) {
            if (!SendLogUtility.deleteFile(files.get(0).getPath())) {
                mRetryCount++;
            }
	        if (mRetryCount > MAX_FILE_DELETE_RETRY_COUNT) {
	            mRetryCount = 0;
	            return;
	        }
	        
	        checkFileLimit();
	    }
	}

	// /////////////////////////////////////////////////////////////////
	// Private method
	private String getLogRootPath() {
		// Debuggable builds write under log/SendLog, and other builds write under User/.a, both
		// inside the base data directory.
		String path = "";
		if (isDebug()) {
			path = CommonLib.getBaseDataDirPath() + "/log/SendLog";
		} else {
			path = CommonLib.getBaseDataDirPath() + "/User/.a";
		}
		return path;
	}

	/**
	 * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo. A lookup failure counts as not
	 * debuggable.
	 */
	private boolean isDebug() {
		Context context = AppModel.sharedManager().getApplicationContext();
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = null;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	/**
	 * Every "error" in the path becomes "success". For example,
	 * <root>/IAP/error/X_Purchase_log.txt becomes <root>/IAP/success/X_Purchase_log.txt. The
	 * current path changes only if the rename succeeds, so a failed move leaves the error file to
	 * be queued.
	 */
	private boolean moveFile() {
		boolean result = false;
		String origFilePath = getCurrentLogFilePath();

		if (origFilePath == null || origFilePath.isEmpty()) {
			return result;
		}

		String moveFilePath = origFilePath.replace("error", "success");

		zLog.d(TAG, "Original File Path: " + origFilePath);
		zLog.d(TAG, "Move File Path: " + moveFilePath);

		File orgFile = new File(origFilePath);
		File moveFile = new File(moveFilePath);

		try {
			result = orgFile.renameTo(moveFile);
			if (result) {
				// Success
				mCurrentLogFilePath = moveFilePath;
			}
		} catch (Exception e) {
			zLog.e(TAG, "not moved");
		}

		return result;
	}
	// /////////////////////////////////////////////////////////////////
}
