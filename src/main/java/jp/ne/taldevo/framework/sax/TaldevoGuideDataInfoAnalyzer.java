/*
 * Unpacks a ZIP stream given at construction into a map keyed by entry name: .txt entries become
 * UTF-8 strings and other entries stay byte arrays. The outcome is reported as one of the RESULT
 * codes. analyze runs on the calling thread and checks the AsyncTask cancellation flag once,
 * before reading. Call getUnzipDatas after analyze; it is null if analyze returned early on
 * cancel.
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

/**
 * 解凍ルートガイドデータ情報の解析クラス<br>
 * 
 */
public class TaldevoGuideDataInfoAnalyzer extends AsyncTask {

	/** 正常終了 */
	public static final String RESULT_NORMAL = "0000";
	/** データ無し */
	public static final String RESULT_NODATA = "0001";
	/** 異常終了 */
	public static final String RESULT_ERROR = "9999";
	/** キャンセル */
	public static final String RESULT_CANCEL = "CNCL";

	/** 解凍データ格納コレクション */
	private HashMap<String, Object> unzipDatas;
	/** 入力ストリーム */
	private InputStream is = null;
	/** ZIP入力ストリーム */
	private ZipInputStream zis = null;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param is
	 *            ストリーム
	 */
	public TaldevoGuideDataInfoAnalyzer(InputStream is) {
		super();
		this.is = is;
	}

	/**
	 * ZIPデータを解凍するメソッド<br>
	 * 解凍データをコレクションに格納する<br>
	 * 
	 * @return 正常終了：0000、異常終了：9999、キャンセル：CNCL
	 */
	public String analyze() {

		String ret = RESULT_ERROR;
		if (isCancelled()) {
			return RESULT_CANCEL;
		}
		byte[] buf = new byte[1024];
		zis = new ZipInputStream(new BufferedInputStream(is));
		try {
			this.unzipDatas = new HashMap<String, Object>();
			while (true) {
				ZipEntry ze = null;
				ze = zis.getNextEntry();
				if (ze == null) {
					// ZIPデータ終了
					ret = RESULT_NORMAL;
					break;
				}
				// getSize gives -1 when the entry does not record its size. Such entries, and
				// empty ones, end the run with RESULT_ERROR, while entries read before them stay
				// in the map.
				long size = ze.getSize();
				if (size == 0) {
					// ZIPデータ空
					ret = RESULT_ERROR;
					break;
				}
				if (size < 0 || size > Integer.MAX_VALUE) {
					ret = RESULT_ERROR;
					break;
				}
				int dataSize = (int) size;
				int bufs = 0;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				while (true) {
					int tmpNum = zis.read(buf, 0, 1024);
					if (tmpNum == -1) {
						// ZIPデータ終了
						break;
					}
					// Stops before writing a chunk that would pass the declared size. With full
					// 1024-byte reads, an entry declared as 2000 bytes stops at 1024 bytes written
					// and then fails the check below.
					if ((bufs + tmpNum) > size) {
						break;
					}
					out.write(buf, 0, tmpNum);
					bufs += tmpNum;
				}
				// An entry holding fewer bytes than declared, for example 2400 read against 2500
				// declared, fails the whole analysis.
				if (bufs < dataSize) {
					ret = RESULT_ERROR;
					break;
				}
				byte[] data = out.toByteArray();
				String zeName = ze.getName();
				if (zeName.endsWith(".txt")) {
					// A repeated entry name overwrites the earlier value in the map.
					this.unzipDatas.put(zeName, new String(data, "UTF-8"));
				} else {
					this.unzipDatas.put(zeName, data);
				}
			}
		} catch (IOException e) {
			ret = RESULT_ERROR;
		} finally {
			// A close failure turns even a successful unpack into RESULT_ERROR.
			if (this.zis != null) {
				try {
					this.zis.close();
				} catch (IOException e) {
					e.printStackTrace();
					// クローズ失敗時は異常終了とする
					ret = RESULT_ERROR;
				}
			}
		}
		return ret;
	}

	/**
	 * 解凍データ格納コレクションを取得します<br>
	 * 
	 * @return 解凍データ格納コレクション
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

}
