/*
 * Keeps a save directory to a bounded number of files and creates timestamp-named files in it.
 * mDirectory, mFileExtension and mFileNum must be set before use. cheakSavePath deletes at most
 * one file, the first by sorted name, when the count exceeds mFileNum. When the directory is empty
 * it calls createFile, which stores the new file in mFile.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;

public class AbstractFile {
	protected File mDirectory = null;
	protected File mFile = null;
	protected int mFileNum;
	protected String mFileExtension;

	public void setFileNum(int fileNum) {
		mFileNum = fileNum;
	}

	/**
	 * Returns false when the directory is missing or null, when it cannot be listed (the null list
	 * surfaces as a caught NullPointerException), or when the delete fails; otherwise it returns
	 * true.
	 */
	public boolean cheakSavePath() {
		try {
			if (true == mDirectory.exists()) {
				String[] fileNames = mDirectory.list();
				if (0 < fileNames.length) {
					// Only one file goes per call: with mFileNum 10 and 12 names, the first sorted
					// name is deleted and 11 remain.
					if (fileNames.length > mFileNum) {
						// Names from createFile are zero-padded year-month-day-time strings, so an
						// ascending sort puts the earliest-created one at index 0.
						Arrays.sort(fileNames);
						File deleteFile = new File(mDirectory.getPath() + "/"
								+ fileNames[0]);
						boolean result = deleteFile.delete();
						// 戻り値で削除成否を判断
						if (result == false) {
							return false;
						}
					}
				} else {
					return createFile();
				}
				return true;
			}
		} catch (SecurityException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	public boolean createFile() {
		DecimalFormat decimal = new DecimalFormat("00");
		Calendar calendar = Calendar.getInstance();
		int cYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
		int cMonth = calendar.get(Calendar.MONTH) + 1;
		int cDay = calendar.get(Calendar.DATE);
		int cHour = calendar.get(Calendar.HOUR_OF_DAY);
		int cMinute = calendar.get(Calendar.MINUTE);
		int cSecond = calendar.get(Calendar.SECOND);
		// Each field is padded to two digits, so month 3 gives 03 and 9:07:02 gives 090702, which
		// keeps names sorting in creation order.
		String fileName = cYear + "-" + decimal.format(cMonth) + "-"
				+ decimal.format(cDay) + "-" + decimal.format(cHour)
				+ decimal.format(cMinute) + decimal.format(cSecond)
				+ mFileExtension;
		try {
			// mFile is replaced by the new path even if creation then fails.
			mFile = new File(mDirectory.getPath() + "/" + fileName);
			mFile.createNewFile();
		} catch (IOException e) {
			return false;
		} catch (SecurityException e) {
			return false;
		}

		return true;
	}
}
