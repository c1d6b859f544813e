/*
 * Reads a zip archive from the stream given to the constructor and keeps each entry in a map keyed
 * by its entry name. Entries ending in .bin, .wet or .jpg are kept as byte arrays, .txt and .json
 * entries as UTF-8 strings, and any other entry is read but dropped. analyze runs on the calling
 * thread, because doInBackground does nothing. Cancellation is checked once, before reading
 * begins. getUnzipDatas returns the map from the latest analyze call, or null if analyze has never
 * run.
 */
package jp.ne.taldevo.framework.sax;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.util.LogO;

/**
 * 交通情報を処理するクラス
 */
public class TaldevoTrfDataAnalyzer extends AsyncTask<Object,Object,Object>{

	/**
	 * These are the result codes analyze returns. Callers compare them by value.
	 */
	public static String RESULT_CANCEL  = "CNCL";
	public static String RESULT_NORMAL  = "0000";
	public static String RESULT_ERROR   = "9999";
	public static String RESULT_NODATA  = "0001";

	private TaldevoAccidentInfoData accidentInfoData = null;
	private TsunamiInfo tsunamiInfo = null;
	private InputStream is = null;
	private ZipInputStream zis = null;
	private DisasterCharInfoAnalyzer disCharInfo = new DisasterCharInfoAnalyzer();
	private BufferedOutputStream out = null;
	private HashMap<String, Object> unzipDatas;

	public TaldevoTrfDataAnalyzer(InputStream is) {

		this.is = is;

	}

	@Override
	protected Object doInBackground(Object... params) {

		return null;

	}

	/**
	 * Returns RESULT_NORMAL only when every entry was read to its declared size. An error stops
	 * the loop, but the entries read before it stay in the map.
	 */
	public String analyze(){
		//キャンセル時
		if(isCancelled()) {
			return RESULT_CANCEL;
		}
		String returnCode = RESULT_NORMAL;
        String ZIP_ENCODING = "UTF-8";
		byte buf[] = new byte[1024];
        // Closing this wrapper in the finally block also closes the caller's stream.
        zis = new ZipInputStream(new BufferedInputStream(is));

		ZipEntry entry;
		unzipDatas = new HashMap<String, Object>();

        try {
            while ((entry = zis.getNextEntry()) != null) {
                long size = entry.getSize();
                // The declared size is -1 when the archive does not record it, and such an entry
                // is read to its end. An entry that declares zero bytes ends the whole run with
                // RESULT_ERROR.
                if(size == 0 || size > Integer.MAX_VALUE) {
                    returnCode = RESULT_ERROR;
                    break;
                }
                ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
                long readByte = 0;
                int readSize;
                long totalRead = 0;
                while (true) {
                    readSize = zis.read(buf, 0, 1024);
                    // With a declared size of 1500, the first read adds 1024 and the second adds
                    // 476, reaching exactly 1500. A chunk that would go past the declared size is
                    // not written, and the loop stops.
                    if (readSize != -1 && (size < 0 || totalRead + readSize <= size)) {
                        tmpStream.write(buf, 0, readSize);
                        readByte += readSize;
                        totalRead += readSize;
                    } else {
                        break;
                    }
                }
                //読込んだサイズとファイルのサイズが異なる場合
                if (size > 0 && readByte < size) {
                    returnCode = RESULT_ERROR;
                    break;
                }
                byte[] tmpArray = tmpStream.toByteArray();
                String unZipName = entry.getName();
                LogO.d("ファイル名称："+unZipName);
                //バイナリ・画像
                if (unZipName.endsWith(".bin") || unZipName.endsWith(".wet")  || unZipName.endsWith(".jpg")) {
                    unzipDatas.put(unZipName, tmpArray);
                //テキスト
                } else if (unZipName.endsWith(".txt") || unZipName.endsWith(".json")) {
                    String text = new String(tmpArray, ZIP_ENCODING);
                    unzipDatas.put(unZipName, text);
                }
            }
		} catch (IOException e) {
			// The finally block still closes the stream before this value is returned.
			return RESULT_ERROR;
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				returnCode = RESULT_ERROR;
			}
		}

		return returnCode;
	}

	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

}
