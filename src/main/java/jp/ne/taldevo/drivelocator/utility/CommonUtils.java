/*
 * Gathers stateless static helpers: coordinate distance and its display text, stream reading, free
 * storage, MD5 hex strings, and adjustments to dialog and picker view trees. The methods share
 * only the UNITX/UNITY scale factors and the log tag.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.app.AlertDialog;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

/**
 * 共通で使用する関数群を提供するクラスです。
 *
 */
public class CommonUtils {

	/**
	 * TAG
	 */
	private static final String TAG = "CommonUtils";

	/**
	 * 単位ユニットX。単位:m/dot
	 * 凡その東西方向の地表面との距離[m]を計算するための係数
	 */
	public static final double UNITX = 2.444444444444444;

	/**
	 * 単位ユニットY。単位:m/dot
	 * 凡その南北方向の地表面との距離[m]を計算するための係数
	 */
	public static final double UNITY = 3.0;

	/**
	 * 二点間の距離を算出します。
	 */
	public static int getDistance(long x1, long y1, long x2, long y2) {

		// The x and y deltas are scaled separately before Pythagoras. Example: a 9-dot x and 4-dot
		// y offset gives 22 m and 12 m, and sqrt(484+144) is about 25.06, returned as 25.
		double ax = (x2 - x1) * UNITX;
		double ay = (y2 - y1) * UNITY;

		// The int cast truncates, and results too large for int saturate at Integer.MAX_VALUE.
		return (int) Math.sqrt(ax * ax + ay * ay);
	}

	/**
	 * 距離を文字列に変換します。
	 */
	public static String formatLength(final int distance) {

		// Below 1000 the value is shown in whole metres, e.g. 850 gives "850m". Negative values
		// also land here.
		if (distance < 1000) {
			return (distance + "m");
		}
		if (distance < 10000) {

			// From 1000 to 9999 one decimal is kept, truncated rather than rounded. Example: 2560
			// gives kmtenth 2 and mtenth 25-20=5, so "2.5km".
			int kmtenth = distance / 1000;
			int mtenth = distance / 100 - kmtenth * 10;
			return (kmtenth + "." + mtenth + "km");
		}
		// From 10000 to 999999 the value is shown in whole km, e.g. 123456 gives "123km". Anything
		// from 1,000,000 up is capped at "999km".
		if (distance < 1000000) {
			return (distance / 1000 + "km");
		}
		return "999km";
	}

	/**
	 * Streamリーダの機能を持つ関数です。
	 * <p>
	 * Streamから指定したバイト数のデータを取得します。
	 * </p>
	 * @param dst
	 * @param src
	 * @return
	 */
	public static int readStreamData(byte[] dst, InputStream src) {
		// Loops because a single read may return fewer bytes than requested. It stops once dst is
		// full or the stream ends.
		int len = dst.length;
		int read = 0;
		int count = 0;
		while (read < len && count != -1) {
			int readSize = len - read;
			// Each pass reads into a temporary buffer sized to the remaining space, then copies
			// those bytes into dst at offset read.
			byte[] data = new byte[readSize];
			try {
				count = src.read(data);
			} catch (Throwable th) {
				zLog.e(TAG, "readStreamData: Exception[" + th.toString() + "]");
				// A Throwable from read is logged and treated as end of stream. The caller gets a
				// short count instead of an exception and should compare the result with
				// dst.length.
				count = -1;
			}
			// 終端に達した場合は終了
			if (count == -1) {
				break;
			}

			System.arraycopy(data, 0, dst, read, count);
			read += count;
		}
		return read;
	}

	/**
	 * InputStreamから byte Arrayをダウンロードします。
	 *
	 * @param in
	 * @return byte[]
	 * @throws IOException Exception
	 */
	public static byte[] readBtyeStream(InputStream in, int size) throws Throwable {
		// A null stream yields null, not an empty array, and a non-positive size falls back to
		// 1024-byte chunks. Exceptions from read propagate, and the stream is not closed here.
		if (null == in) {
			return null;
		}
		if (size <= 0) {
			size = 1024;
		}

		int len;
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		byte[] buff = new byte[size];
		// Reads until read returns -1, so the call blocks until the stream ends. size only sets
		// the chunk buffer.
		while ((len = in.read(buff, 0, size)) != -1) {
			out.write(buff, 0, len);
		}
		out.flush();
		return out.toByteArray();
	}

	/**
	 *
	 * 残り容量[Mbyte]を取得する
	 *
	 * @param
	 * @return 残り容量
	 */
	public static int getSystemFreeSpaceMbyte() {

		// With no base directory the result is 0, the same value as full storage.
		String path = CommonLib.getParentBaseDataDirPath();

		if (path == null) {
			return 0;
		}

		StatFs statFs = new StatFs(path);
		// 空きバイト数を取得
		long freeSpace  = statFs.getAvailableBytes();

		// 空きバイト数 -> 空きキロバイト数
		long KbyteSize = freeSpace / 1024;
		// Two divisions by 1024 truncate bytes to whole megabytes. Example: 5,767,168 bytes
		// becomes 5632 KB, then 5.
		return (int) (KbyteSize / 1024);
	}

	/**
	 * <p>
	 * 文字列をMD５データに変換します。
	 * </p>
	 *
	 * @param source
	 *            変換したい文字列
	 * @return MD５データ文字列
	 */
	public static String getStringTransferMD5(String source) throws NoSuchAlgorithmException {
		StringBuilder returnString = new StringBuilder();
		MessageDigest md5;
		md5 = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		md5.update(source.getBytes());
		byte[] md5bytes = md5.digest();

		for (int i = 0; i < md5bytes.length; i++) {
			// Masking with 0xff treats each byte as unsigned, and values below 0x10 get a leading
			// zero. Every byte therefore yields two lowercase hex digits, e.g. 0x0a gives "0a",
			// for 32 characters in all.
			if ((md5bytes[i] & 0xff) < 0x10) {
				returnString.append("0");
			}
			returnString.append(Integer.toHexString(md5bytes[i] & 0xff));
		}
		return returnString.toString();
	}
	
	/**
	 * androidPの場合、ボタンサイズが自動拡大される不具合に対応する
	 * @param dialog
	 */
    public static void handleButtonSizeOnAndroidPie( AlertDialog dialog ) {
        // getButton can return null before the dialog has been created, in which case nothing is
        // done.
        final Button btnPositive = dialog.getButton( AlertDialog.BUTTON_POSITIVE );
        if( btnPositive == null ) {return;}

        // Posting delays the getWidth read until the runnable runs later on the UI thread.
        // setWidth then pins the button at that width.
        btnPositive.post( new Runnable() {
            @Override
            public void run() {
                btnPositive.setWidth( btnPositive.getWidth() );
            }
        } );
    }
    
	/**
	 * 対象となるViewGroupにアニメーションを追加します．
	 * 
	 * @param view
	 *             対象となるView
	 */
	public static void addScrollAnimator(final ViewGroup view) {
		try {
			// Expects child 0 to be a ViewGroup whose child 1 is the target. If that target is
			// already a ScrollView, the wrap was done before, so repeat calls do nothing. Any
			// other layout shape throws, and the exception is logged.
			View v = ((ViewGroup) view.getChildAt(0)).getChildAt(1);
			if (v instanceof ScrollView)
				return;

			if (v instanceof ViewGroup) {
				final ViewGroup container = (ViewGroup) v;
				View content = container.getChildAt(0);
				View p;

				// p (child 1 of content) and v (child 1 of container) are captured before
				// removeAllViews, because those indices no longer exist afterwards.
				p = ((ViewGroup) content).getChildAt(1);
				v = container.getChildAt(1);
				final ScrollView s = new ScrollView(container.getContext());
				s.setVerticalScrollBarEnabled(false);
				s.setLayoutParams(content.getLayoutParams());
				// While p is pressed, the ScrollView is told not to intercept touches, so drags on
				// p don't scroll. Interception is restored on UP or CANCEL, and returning false
				// leaves p's own handling intact.
				p.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent e) {
						if (e.getAction() == MotionEvent.ACTION_DOWN)
							s.requestDisallowInterceptTouchEvent(true);
						else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
							s.requestDisallowInterceptTouchEvent(false);
						return false;
					}
				});

				// Rebuilds container as the new ScrollView wrapping content, followed by the old
				// second child in the same order. The ScrollView takes content's former layout
				// params.
				container.removeAllViews();
				s.addView(content);
				container.addView(s);
				container.addView(v);
			}
		} catch (Exception e) {
			zLog.e(TAG, "addScrollAnimator: Exception[" + e.toString() + "]");
		}
	}
	
	/**
	 * DayPickerViewを含むか
	 * @param rootView
	 * @return
	 */
	public static boolean checkHasDayPickerView(ViewGroup rootView) {
		try {
			for (int i = 0; i < rootView.getChildCount(); i++) {
				View view = rootView.getChildAt(i);
				// Matches by class name rather than instanceof. The search is depth-first through
				// nested groups and stops at the first match.
				if (view.getClass().getName().equals("android.widget.DayPickerView")) {
					return true;
				}
				if(view instanceof ViewGroup) {
					if(checkHasDayPickerView((ViewGroup)view)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			zLog.e(TAG, "checkHasDayPickerView: Exception[" + e.toString() + "]");
		}
		return false;
	}
	
	/**
	 * TimePickerを取得する
	 * @param rootView
	 * @return
	 */
	public static TimePicker findTimePicker(ViewGroup rootView) {
		try {
			for (int i = 0; i < rootView.getChildCount(); i++) {
				View view = rootView.getChildAt(i);
				// Depth-first in child order, returning the first TimePicker found. Returns null
				// when there is none or when an exception is caught.
				if (view instanceof TimePicker) {
					return (TimePicker) view;
				}
				if(view instanceof ViewGroup) {
					TimePicker picker = findTimePicker((ViewGroup)view);
					if(null != picker) {
						return picker;
					}
				}
			}
		} catch (Exception e) {
			zLog.e(TAG, "findTimePicker: Exception[" + e.toString() + "]");
		}
		return null;
	}
}
