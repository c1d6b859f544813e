/*
 * Unpacks a zip stream fully into memory, keyed by entry name. Entries ending in .bin, .wet or
 * .jpg are kept as byte arrays, .txt and .json as UTF-8 strings, and .xml as Shift_JIS strings;
 * other entries are read but not stored. At DEBUG or a more verbose log level, each entry is also
 * written to a dump directory. Call analyze first, then getUnzipDatas.
 */
package jp.ne.taldevo.framework.sax;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.util.LogO;

public class TaldevoAccidentInfoAnalyzer extends AsyncTask {
	/** 正常終了 */
	public static String RESULT_NORMAL = "0000";
	/** 取得データ無し */
	public static String RESULT_NODATA = "0001";
	/** キャンセル */
	public static String RESULT_CANCEL = "CNCL";
	/** エラー */
	public static String RESULT_ERROR = "9999";

	/** 解析用データ */
	private TaldevoAccidentInfoData accidentInfoData = null;
	private TsunamiInfo tsunamiInfo = null;

	/** 注意情報解析用データ */
	private InputStream is = null;
	private ZipInputStream zis = null;
	private HashMap<String, Object> unzipDatas;

	private DisasterCharInfoAnalyzer disCharInfo = new DisasterCharInfoAnalyzer();

	public TaldevoAccidentInfoAnalyzer(InputStream is) {
		this.is = is;
	}

	/**
	 * Returns RESULT_CANCEL if the task was already cancelled, RESULT_ERROR on any failure, and
	 * RESULT_NORMAL otherwise. Entries read before an error stay in unzipDatas.
	 */
	public String analyze() {
		if (isCancelled()) {
			return RESULT_CANCEL;
		}
		String ret = RESULT_NORMAL;

		byte[] buff = new byte[1024];
		zis = new ZipInputStream(new BufferedInputStream(is));
		unzipDatas = new HashMap<String, Object>();
		try {
			ZipEntry ze;
			String dirPath = null;
			if (LogO.getLogLevel().getLevelNumber() <= LogO.LogLevel.DEBUG.getLevelNumber()) {
				dirPath = LogO.setFileDataPath(LogO.ZipType.LINK_DATA);
			}
			while (((ze = zis.getNextEntry()) != null)){
				long zeSize = ze.getSize();
				int size = 0;
				int readSize = 0;
				int totalSize = 0;
				// The entry size must be known from the zip header and fit in an int. An unknown
				// size (-1) or a size of 0 ends the loop with RESULT_ERROR.
				if (zeSize > 0 && zeSize <= Integer.MAX_VALUE) {
					size = (int) zeSize;
				} else {
					ret = RESULT_ERROR;
					break;
				}
				// The initial capacity is capped at the 1024-byte buffer; the stream grows as
				// needed.
				ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, buff.length));
				while (((readSize = zis.read(buff, 0, buff.length)) != -1)) {
					// Reading stops before the total would pass the declared size. For example, a
					// declared size of 1500 with reads of 1024 and then 476 gives exactly 1500,
					// and any further chunk is refused.
					if (((long) totalSize + readSize) <= zeSize) {
						out.write(buff, 0, readSize);
						totalSize += readSize;
					} else {
						break;
					}
				}
				// Fewer bytes than declared means a truncated entry, which ends the loop with an
				// error.
				if (totalSize < size) {
					ret = RESULT_ERROR;
					break;
				}
				byte[] buf = out.toByteArray();

				String filename = ze.getName();
				if (filename.endsWith(".bin") || filename.endsWith(".wet") || filename.endsWith(".jpg")) {
					unzipDatas.put(filename, buf);
				} else if (filename.endsWith(".txt") || filename.endsWith(".json")) {
					unzipDatas.put(filename, new String(buf, "UTF-8"));
				} else if (filename.endsWith(".xml")) {
					unzipDatas.put(filename, new String(buf, "Shift_JIS"));
				}
				if (LogO.getLogLevel().getLevelNumber() <= LogO.LogLevel.DEBUG.getLevelNumber()) {
					LogO.file(dirPath, filename, buf);
				}
			}
		} catch (IOException e) {
			LogO.d(e.toString());
			// Returning from a catch block still runs finally, which closes the zip stream and the
			// input stream it wraps.
			return RESULT_ERROR;
		} catch(Exception e) {
			LogO.d(e.toString());
			return RESULT_ERROR;
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
				LogO.d(e.toString());
				// A failure on close turns an otherwise normal result into RESULT_ERROR.
				ret = RESULT_ERROR;
			}
		}

		return ret;
	}

	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}
}
