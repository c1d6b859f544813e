/*
 * Static helpers for an Android app. They turn input streams into bytes or text, and encode bytes
 * as letters reversibly. They parse and format dates using app and system patterns, and format
 * numbers and durations. They slice byte arrays, convert degree-minute-second coordinates, and
 * shrink bitmaps to the screen. They also perform device actions: network check, vibration,
 * notification sound, opening a URL, killing a process, reading the version and making a random
 * ID. The class keeps no fields, so every method depends only on its arguments and on system
 * services. encodeBytes and decodeBytes are inverses, as are formatDateStringToYYYYMMDD and
 * parseDateStringNoSlashYYYYMMDD.
 */
package jp.ne.taldevo.framework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import jp.ne.taldevo.framework.crypt.CryptMD5Impl;
import jp.ne.taldevo.framework.local.Constants;

/**
 * アプリ共通ユーティリティ
 */
public class Utility {

	/**
	 * InputStreamをバイト配列に変換
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static byte[] inputStreamToByteArray(InputStream is) throws IOException {
		// Stays null for a null stream, so callers get null rather than an empty array; an empty
		// stream gives a zero-length array.
		byte[] arr = null;
		if (is != null) {
			ByteArrayOutputStream bos = null;
			byte[] byteBuf = new byte[1024];
			int readSize;
			try {
				bos = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks until read returns -1; only readSize bytes of each
				// chunk are written, because the last read usually fills the buffer only partly.
				while ((readSize = is.read(byteBuf)) != -1) {
					bos.write(byteBuf, 0, readSize);
				}
				arr = bos.toByteArray();
			} finally {
				// Only the ByteArrayOutputStream is closed here; the caller's InputStream is left
				// open.
				if (bos != null) {
					bos.close();
				}
			}
		}
		return arr;
	}

	/**
	 * InputStreamをStringBuilderに変換
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static StringBuilder inputStreamToString(InputStream is, String charset) throws UnsupportedEncodingException, IOException {

		// 変換結果文字列
		StringBuilder sb = null;

		// Unlike inputStreamToByteArray, a null stream yields an empty builder rather than null.
		if (is != null) {
			Writer writer = new StringWriter();

			// バッファ文字列
			char[] buffer = new char[1024];

			// InputStreamからデータ読み込み
			Reader reader = new BufferedReader(new InputStreamReader(is, charset));
			int readSize;
			// The charset name is resolved when the InputStreamReader is built, so an unknown name
			// throws UnsupportedEncodingException before anything is read.
			while ((readSize = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, readSize);
			}

			sb = new StringBuilder(writer.toString());
		} else { // if input stream is null
			sb = new StringBuilder("");
		}
		return sb;
	}

	/**
	 * InputStreamをStringに変換
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static String inputStreamToRawString(InputStream is, String charset) throws UnsupportedEncodingException, IOException {

		// 変換結果文字列
		String str = null;

		// A stream reporting zero available bytes is handled like null and yields an empty string
		// without being read, so the result depends on what available() reports at call time.
		if (is != null && is.available() > 0) {
			Writer writer = new StringWriter();

			// バッファ文字列
			char[] buffer = new char[1024];

			// InputStreamからデータ読み込み
			Reader reader = new BufferedReader(new InputStreamReader(is, charset));
			int readSize;
			while ((readSize = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, readSize);
			}

			str = writer.toString();
		} else { // if input stream is null
			str = "";
		}
		return str;
	}

	/**
	 * ネットワークに接続状態か
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		// ネットワークが接続状態か
		boolean isConnected = false;

		// A null context is reported as connected (true) instead of being checked.
		if (context == null) {
			isConnected = true;
		} else {
			// 各ネットワークの状態を取得
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNinfo = cManager.getActiveNetworkInfo();

			// ネットワーク状態の取得
			if (activeNinfo != null) {
				// Without an active network, the result stays false.
				isConnected = cManager.getActiveNetworkInfo().isConnected();
			}
		}
		return isConnected;
	}

	/**
	 * バイト配列から文字列に変換 (byte[] → String)
	 * 
	 * @param arrByte
	 * @return
	 */
	public static String encodeBytes(byte[] arrByte) {
		StringBuffer sbReturn = new StringBuffer();
		// Each byte becomes two letters from 'a' to 'p', high nibble first: 0x3C gives 'd' (97+3)
		// then 'm' (97+12). Masking with 0x0F after the shift drops sign bits, so -1 (0xFF)
		// encodes as "pp". Output is twice the input length.
		for (int i = 0; i < arrByte.length; i++) {
			sbReturn.append((char) (97 + ((arrByte[i] >> 4) & 0x0F)));
			sbReturn.append((char) (97 + (arrByte[i] & 0x0F)));
		}
		return sbReturn.toString();
	}

	/**
	 * 文字列からバイト配列に変換　（String → byte[]）
	 * 
	 * @param str
	 * @return
	 */
	public static byte[] decodeBytes(String str) {
		// Inverse of encodeBytes; expects an even-length string of letters 'a' to 'p'. With an odd
		// length the last pass indexes past the array and throws.
		byte[] arrByte = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i += 2) {
			// The high nibble is shifted into place and the low nibble added: "pp" gives (byte)240
			// = -16 plus 15 = -1, restoring 0xFF, and "dm" gives 48 + 12 = 60 (0x3C).
			arrByte[(i / 2)] = (byte) ((byte) (str.charAt(i) - 97) << 4);
			arrByte[(i / 2)] += (str.charAt(i + 1) - 97);
		}
		return arrByte;
	}

	/**
	 * 区切り文字がない形式のyyyyMMddより、Dateを返す
	 * 
	 * @param dateStr 日付文字列
	 * @return Date (引数に異常があるときはnull)
	 */
	public static Date parseDateStringNoSlashYYYYMMDD(String dateStr) {
		int year = 0;
		int month = 0;
		int date = 0;

		if (dateStr == null) {
			return null;
		}

		try {
			// A string shorter than eight characters or containing non-digits throws here and is
			// mapped to null; characters after the eighth are ignored.
			year = Integer.parseInt(dateStr.substring(0, 4));
			month = Integer.parseInt(dateStr.substring(4, 6)) - 1; // Calendarの取り決めに従って月除算
			date = Integer.parseInt(dateStr.substring(6, 8));

		} catch (Exception e) {
			return null; // 想定外例外発生時は全て引数異常扱い
		}

		// The calendar is lenient by default, so out-of-range parts roll over instead of failing:
		// month "13" becomes index 12, which is January of the next year. Time of day is midnight
		// in the default time zone.
		return new GregorianCalendar(year, month, date).getTime();
	}

	/**
	 * 書式basePatternの日付文字列から、java.util.Dateを解釈する
	 * 
	 * @param base 日付文字列
	 * @param basePattern 日付文字列に対する書式
	 * @return Date (解析失敗時または引数異常の場合はnull)
	 */
	public static Date parseDateStringWithFormat(String base, String basePattern) {
		if (base == null) {
			return null;
		}

		if (basePattern == null) {
			return null;
		}

		// The lock is taken on the pattern String object passed in; a fresh formatter is created
		// per call, so no SimpleDateFormat instance is shared between threads.
		synchronized (basePattern) {
			SimpleDateFormat sdf = null;
			Date ret = null;
			try {
				// An invalid pattern makes the constructor throw IllegalArgumentException, which
				// is not caught and reaches the caller. Only ParseException is turned into null.
				sdf = new SimpleDateFormat(basePattern);
				ret = sdf.parse(base);

			} catch (ParseException e) {
				ret = null;

			}
			return ret;
		}
	}

	/**
	 * 指定フォーマットにてDate値を文字列化
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDateStringToFormat(Date date, String pattern) {
		if (date == null) {
			return null;
		}

		if (pattern == null) {
			return null;
		}

		// Formatting goes through android.text.format.DateFormat rather than SimpleDateFormat,
		// unlike the other formatters here.
		return DateFormat.format(pattern, date).toString();
	}

	/**
	 * Date値をyyyyMMddという区切り文字がない形式に書式変換する。
	 * 
	 * @param date Date値
	 * @return 文字列 (実行時例外発生または引数異常の場合はnull)
	 */
	public static String formatDateStringToYYYYMMDD(Date date) {
		if (date == null) {
			return null;
		}
		String ret = null;
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.MONTH counts from 0, hence the +1. Zero padding gives a fixed eight digits
			// for four-digit years, which parseDateStringNoSlashYYYYMMDD reads back. Fields come
			// from the default time zone.
			ret = String.format("%04d%02d%02d",
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH) + 1, // Calendarの取り決めに従って月加算
					cal.get(Calendar.DATE));

		} catch (Exception e) {
			ret = null; // 例外発生時は引数異常扱い

		}

		return ret;
	}

	/**
	 * アプリケーションが定義しているフォーマットでの月日表現
	 * 
	 * @param context アプリケーションコンテクスト
	 * @param date 表現対象のDate値
	 * @return
	 */
	public static String formatDateWithAppFormatPattern(Context context, Date date) {

		// Locks on the passed context, so a null context throws NullPointerException here; the
		// pattern comes from Constants and a new formatter is built per call.
		synchronized (context) {
			SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_STR_SIMPLE_DATE);
			return sdf.format(date);
		}
	}

	/**
	 * 
	 * アプリケーションが定義しているフォーマットでの日時表現
	 * 
	 * @param context アプリケーションコンテクスト
	 * @param date 表現対象の{@Date}値
	 * @param isReciprocal 日時が近いであれば{@HH:mm}しか出さない
	 * @return
	 */
	public static String formatDateTimeWithAppFormatPattern(Context context, Date date, boolean isReciprocal) {

		synchronized (context) {
			SimpleDateFormat sdf = null;

			// Picks one of three patterns. A year other than the current one gets the full
			// date-time pattern, and the same calendar day gets the today pattern. Any other day
			// of the current year gets the in-year pattern. All comparisons are against the device
			// clock at call time.
			if (isReciprocal) {// 対象日時は本日から数えて近い
				Calendar nowCal;
				nowCal = Calendar.getInstance();

				Calendar paramCal = Calendar.getInstance();
				paramCal.setTime(date);
				if (paramCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) { // 本年度以外
					sdf = new SimpleDateFormat(Constants.FORMAT_STR_SIMPLE_DATE_TIME);

				} else if (paramCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && // 本年度
						paramCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && // 本月
						paramCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) { // 本日

					sdf = new SimpleDateFormat(Constants.FORMAT_STR_TODAY_TIME);
				} else {
					sdf = new SimpleDateFormat(Constants.FORMAT_STR_IN_YEAR_DATE_TIME);
				}
			} else {
				// Without isReciprocal, the full date-time pattern is used whatever the date.
				sdf = new SimpleDateFormat(Constants.FORMAT_STR_SIMPLE_DATE_TIME);

			}
			return sdf.format(date);
		}
	}

	/**
	 * 
	 * アプリケーションが定義しているフォーマットでの日時表現 12時間表記(AMPM付き)
	 * 
	 * @param context アプリケーションコンテクスト
	 * @param date 表現対象の{@Date}値
	 * @param isReciprocal 日時が近いであれば{@HH:mm}しか出さない
	 * @return
	 */
	public static String formatDateTimeWithAppFormatPattern12(Context context, Date date, boolean isReciprocal) {

		synchronized (context) {
			SimpleDateFormat sdf = null;

			// Same three-way choice as formatDateTimeWithAppFormatPattern, but using the 12-hour
			// pattern constants.
			if (isReciprocal) {// 対象日時は本日から数えて近い
				Calendar nowCal;
				nowCal = Calendar.getInstance();

				Calendar paramCal = Calendar.getInstance();
				paramCal.setTime(date);
				if (paramCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) { // 本年度以外
					sdf = new SimpleDateFormat(Constants.FORMAT_STR_SIMPLE_DATE_TIME12);

				} else if (paramCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && // 本年度
						paramCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && // 本月
						paramCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) { // 本日

					sdf = new SimpleDateFormat(Constants.FORMAT_STR_TODAY_TIME12);
				} else {
					sdf = new SimpleDateFormat(Constants.FORMAT_STR_IN_YEAR_DATE_TIME12);

				}
			} else {
				sdf = new SimpleDateFormat(Constants.FORMAT_STR_SIMPLE_DATE_TIME12);

			}
			return sdf.format(date);
		}
	}

	/**
	 * システムで指定されている日付フォーマットパターンを得る
	 * 
	 * @param context
	 * @return システムで指定されている日付フォーマットパターン (未設定の場合は"yyyy/MM/dd")
	 */
	public static final String getSystemDateFormatPattern(Context context) {
		String pt = "yyyy/MM/dd";
		// Reads the system "date_format" setting; when it is unset (null), the fallback
		// "yyyy/MM/dd" is returned.
		String fmtStr = android.provider.Settings.System.getString(context.getContentResolver(), "date_format");
		if (fmtStr == null) {
			fmtStr = pt;
		}
		return fmtStr;
	}

	/**
	 * システムで指定されている時刻フォーマットパターンを得る
	 * 
	 * @param context
	 * @return システムで指定されている時刻フォーマットパターン
	 */
	public static final String getSystemTimeFormatPattern(Context context) {
		String timeFormatFlag = android.provider.Settings.System.getString(context.getContentResolver(), "time_12_24");
		String timeFormat = "";
		// Only the exact value "24" selects the 24-hour "H:mm"; an unset setting (null) or any
		// other value gives the 12-hour pattern with an AM/PM marker.
		if ("24".equals(timeFormatFlag)) {
			timeFormat = "H:mm";
		} else {
			timeFormat = "h:mm a";
		}
		return timeFormat;
	}

	/**
	 * 桁区切りフォーマット (入力：Double 値) 小数点以下第一位まで
	 * 
	 * @param value 計算元値
	 * @return 整形された文字列
	 */
	public static String commaLastOddFormat(Number value) {
		// Groups digits by three, with at least one integer digit and exactly one decimal: 1234.56
		// formats as "1,234.6" and 0.04 as "0.0". Rounding follows DecimalFormat's default mode,
		// and separators follow the default locale.
		DecimalFormat df = new DecimalFormat("###,###,##0.0");
		return df.format(value);
	}

	/**
	 * 桁区切りフォーマット (入力：Double 値) 小数点以下第一位まで
	 * 
	 * @param value 計算元値
	 * @return 整形された文字列
	 */
	public static String commaLastOddFormat(String value) {
		// Non-numeric text throws NumberFormatException and null throws NullPointerException, both
		// from Double.parseDouble.
		Double v = Double.parseDouble(value);
		return commaLastOddFormat(v);
	}

	/**
	 * 桁区切りフォーマット (入力：Double 値) 小数点以下第2位なので第3位を四捨五入
	 * 
	 * @param value 計算元値
	 * @return 整形された文字列
	 */
	public static String commaFuelFormat(Number value) {
		// Same grouping with exactly two decimals, so 1234.5 formats as "1,234.50".
		DecimalFormat df = new DecimalFormat("###,###,##0.00");
		return df.format(value);
	}

	/**
	 * 桁区切りフォーマット (入力：Double 値) 小数点以下第2位なので第3位を四捨五入
	 * 
	 * @param value 計算元値
	 * @return 整形された文字列
	 */
	public static String commaFuelFormat(String value) {
		Double v = Double.parseDouble(value);
		return commaFuelFormat(v);
	}

	/**
	 * コンマ（桁区切り）フォーマット。 単位や距離指定の無い整数部のみフォーマット
	 * 
	 * @param value 計算元値
	 * @return コンマ区切りされた文字列
	 */
	public static String commaFormat(Number value) {
		// The %,d conversion accepts only integral types, so a Double or Float throws
		// IllegalFormatConversionException; 1234567 gives "1,234,567" with default-locale
		// grouping.
		return String.format("%,d", value);
	}

	/**
	 * コンマ（桁区切り）フォーマット。 単位や距離指定の無い整数部のみフォーマット
	 * 
	 * @param value 計算元値
	 * @return コンマ区切りされた文字列
	 */
	public static String commaFormat(String value) {
		// Accepts only text that parses as an int; "12.5" or a value beyond int range throws
		// NumberFormatException.
		Integer i = new Integer(value);
		return commaFormat(i);
	}

	/**
	 * 所要時間を最も大きい単位で整形する
	 * 
	 * @param duration 所要時間(sec)
	 * @return 整形された所要時間
	 */
	public static String getFormatedTotalTimeText(int duration) {
		int v = duration;
		int second = 0;
		int min = 0;
		int hour = 0;
		int day = 0;
		// Zero or negative durations skip every step and return an empty string.
		if (0 < v) {
			if (86400 <= v) {
				// Peels off days, hours and minutes by division and remainder: 90061 sec gives 1
				// day with remainder 3661, then 1 hour with remainder 61, then 1 minute and 1
				// second.
				day = v / 86400;
				v = v % 86400;
			}
			if (3600 <= v) {
				hour = v / 3600;
				v = v % 3600;
			}
			if (60 <= v) {
				min = v / 60;
				v = v % 60;
			}
			if (0 <= v) {
				second = v;
			}

			// Only the largest non-zero unit is returned, and lower units are dropped without
			// rounding: 90061 gives the day pattern with 1, and 119 gives the minute pattern with
			// 1.
			if (0 < day) {
				return String.format(Constants.STR_DEV_TIME_FORMAT_DAY, day);
			}
			if (0 < hour) {
				return String.format(Constants.STR_DEV_TIME_FORMAT_HOUR, hour);
			}
			if (0 < min) {
				return String.format(Constants.STR_DEV_TIME_FORMAT_MINUTE, min);
			}
			if (0 < second) {
				return String.format(Constants.STR_DEV_TIME_FORMAT_SEC, second);
			}
		}
		return "";

	}

	/**
	 * バイト集合のサブ範囲の一部を複製
	 * 
	 * @param inBytes 入力先データ
	 * @param startOfRangeInclusive 開始indexとして使用するバイト番号（包括）
	 * @param endOfRangeExclusive 終了indexとして使用するバイト番号（非包括）
	 * @return 複製された{@byte[]}のデータ。但し、読み取り範囲が不正な場合は{@null}で返却
	 */
	public static byte[] copyOfRange(byte[] inBytes, int startOfRangeInclusive, int endOfRangeExclusive) {
		byte[] buf = null;
		// Example: range 2 to 5 gives rSize 3 and copies indexes 2, 3 and 4.
		int rSize = endOfRangeExclusive - startOfRangeInclusive;
		// An empty or reversed range returns null rather than an empty array. Bounds against
		// inBytes are not checked here, so a range outside the array makes System.arraycopy throw
		// IndexOutOfBoundsException.
		if (rSize <= 0) {
			return buf;
		}
		buf = new byte[rSize]; // 読み取り範囲データ配列スペース確保
		System.arraycopy(inBytes, startOfRangeInclusive, buf, 0, rSize);
		return buf;
	}

	/**
	 * バイト集合のサブ範囲の一部を複製
	 * 
	 * @param inBytes 入力先データ
	 * @param startOfRangeInclusive 開始indexとして使用するバイト番号（包括）
	 * @param sizeOfRange 複製するデータ長
	 * @return 複製された{@byte[]}のデータ。但し、読み取り範囲が不正な場合は{@null}で返却
	 */
	public static byte[] copyOfSubbytes(byte[] inBytes, int startOfRangeInclusive, int sizeOfRange) {
		byte[] buf = null;
		// Only the start index and a positive size are checked; if start plus size exceeds
		// inBytes.length, the call still reaches arraycopy, which throws
		// IndexOutOfBoundsException.
		if (startOfRangeInclusive < 0 ||
				startOfRangeInclusive >= inBytes.length ||
				sizeOfRange <= 0) {
			return buf;
		}

		int rSize = sizeOfRange; // コピー長
		buf = new byte[rSize]; // 読み取り範囲データ配列スペース確保
		System.arraycopy(inBytes, startOfRangeInclusive, buf, 0, rSize); // 読み取り
		return buf;
	}

	/**
	 * 緯度経度の値を度・分・秒・10^(-2)秒単位から度数単位へ変換
	 * 
	 * @param dd 10進度
	 * @param mm 度数単位の10進数
	 * @param ss 秒数単位の10進数
	 * @param lowss 1/100秒単位の10進数
	 * @return 度数単位の10進浮動小数点数「dd.m...」
	 */
	public static double datumUnitDmsToDegree(int dd, int mm, int ss, int lowss) {
		// 3桁以上の値は1/1000秒単位とみなし、1/100秒単位に丸める
		if (lowss >= 100) {
			// Adding 5 before integer division by 10 rounds half up: 456 thousandths becomes 461 /
			// 10 = 46 hundredths, while 454 becomes 45.
			lowss = 5 + lowss; // 1の位を四捨五入に補正
			lowss /= 10;
		}
		// Minutes are divided by 60 and seconds by 3600: 35, 30, 15, 0 gives 35 + 0.5 + 15/3600 ≈
		// 35.504167.
		return dd + (mm / 60.0) + ((ss + (lowss / 100.0)) / 60.0 / 60.0);
	}

	/**
	 * 画像リサイズ
	 * 
	 * @return Bitmap BitmapData
	 * 
	 */
	public static Bitmap resizeBitmap(Activity activity, Bitmap bitmap) {
		// スケール値を求めるために画面サイズを取得
		DisplayMetrics metrics = new DisplayMetrics();
		// The pixel size of the activity's default display is the bound the bitmap must fit
		// within.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// スケール値を求める
		float scaleW = (float) bitmap.getWidth() / metrics.widthPixels;
		float scaleH = (float) bitmap.getHeight() / metrics.heightPixels;
		// The larger ratio is used so both sides fit and the aspect ratio is kept: a 2160x1440
		// bitmap on a 1080x1920 screen gives ratios 2 and 0.75, so scale 2 and a 1080x720 result.
		float scale = Math.max(scaleW, scaleH);

		// 画面より大きい場合のみ縮小する
		if (scale > 1) {
			// New sizes are truncated by the int cast; a bitmap already within the screen is
			// returned as the same object, unscaled.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
		}

		return bitmap;
	}

	/**
	 * Sets the launcher category and the main action, then replaces the intent's flags with the
	 * four below, so any flags set before this call are lost.
	 */
	public static void defaultIntentOption(Intent intent) {

		intent.addCategory(Intent.CATEGORY_LAUNCHER); // ランチャーアイコンとして表示
		intent.setAction(Intent.ACTION_MAIN); // エントリポイントに指定する

		// NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP finishes activities
		// above an existing instance of the target. The two reset flags let the task be reset to
		// its root when it is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); // 起動済みアクティビティスタックから優先して実行
	}

	/**
	 * Kills the package's background processes only if a running process has exactly that name;
	 * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and does not touch
	 * foreground processes.
	 */
	public static void killProcess(Activity act, String packageName) {
		ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo processInfo : runningAppProcesses) {
			if (processInfo.processName.equals(packageName)) {
				activityManager.killBackgroundProcesses(packageName);
				LogO.t("Process Kill >" + processInfo.processName);
				// One kill call covers the whole package, so the scan stops at the first match.
				break;
			}
		}
	}

	/**
	 * バイブレーション
	 * 
	 * @param ctx
	 * @param vibTimeMiliSec
	 * バイブレーションの長さ
	 * @param checkSilentMode
	 * サイレントモード確認
	 */
	public static void vibrate(Context ctx, long vibTimeMiliSec, boolean checkSilentMode) {
		AudioManager audioM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// サイレントモード確認
		if (checkSilentMode) {
			// With checkSilentMode set, a ringer vibrate setting of OFF suppresses the vibration;
			// without it, the device vibrates regardless of that setting.
			if (audioM.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
				// サイレントモード
				return;
			}
		}
		Vibrator vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		// Needs the VIBRATE permission; the duration is in milliseconds.
		vib.vibrate(vibTimeMiliSec);
	}

	/**
	 * URL遷移
	 * 
	 * @param c コンテキスト
	 * @param url リクエストURL
	 */
	public static void urlTransition(Context c, String url) {
		Uri uri = Uri.parse(url);
		Intent inet = new Intent(Intent.ACTION_VIEW, uri);
		// If no installed app can view the URI, startActivity throws ActivityNotFoundException,
		// which is not caught here.
		c.startActivity(inet);
	}

	/**
	 * アラーム音
	 * 
	 * @param ctx コンテキスト
	 * @param soundUri 設定音声パス
	 * @param checkRingerMode マナーモード確認
	 */
	public static void notifyBySound(Context ctx, Uri soundUri, boolean checkRingerMode) {
		AudioManager audioM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// マナーモード確認
		if (checkRingerMode) {
			// With checkRingerMode set, silent or vibrate ringer mode suppresses the sound, and
			// nothing is posted.
			if (audioM.getRingerMode() == AudioManager.RINGER_MODE_SILENT
					|| audioM.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				// サイレント、バイブが有効の場合は鳴らさない
				return;
			}
		}

		// The music stream volume is saved and set to zero before posting, then restored to the
		// saved level after notify returns; flag 0 means no volume UI is shown.
		int nowMediaVol = audioM.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

		Notification notification = new Notification();
		notification.sound = soundUri; // 通知音を設定
		notification.audioStreamType = AudioManager.STREAM_NOTIFICATION; // デフォルトの通知音設定のストリームを利用
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed ID 1 means each call replaces this app's earlier notification with the same ID
		// rather than adding another.
		notificationManager.notify(1, notification); // 通知を出す

		audioM.setStreamVolume(AudioManager.STREAM_MUSIC, nowMediaVol, 0);
	}

	/**
	 * ファイルパス存在チェック
	 * 
	 * @param inputFilePath 存在チェック
	 * @return 指定パスが存在しない場合はnull,存在する場合はそのまま
	 */
	public static String checkFile(String inputFilePath) {
		File f;
		f = new File(inputFilePath);
		// A null path throws NullPointerException from the File constructor; an existing path,
		// directories included, is returned unchanged.
		if (f.exists()) {
			return inputFilePath;
		}
		return null;
	}

	/**
	 * アプリのバージョン名を取得する
	 * @return アプリのバージョン名 (取得できない場合はnull)
	 */
	public static String getAppVersion(Context context) {


			String versionName = null;
			PackageInfo pacInfo;
			try {
				// Looks up this app's own package. A NameNotFoundException prints the stack trace
				// and leaves the result null.
				pacInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
				versionName = pacInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			return versionName;
	}


	/**
	 * ランダムなUUIDをMD5でハッシュ化した端末IDを返す
	 * @return ハッシュ化された端末ID (失敗時はnull)
	 */
	public static String getTerminalIdEncrypted(Context context) {


		CryptMD5Impl crypt = new CryptMD5Impl();
		String terminalIdEncrypted = null;
		try {
			// A new random UUID is hashed on every call, so two calls return different IDs; a
			// caller that needs a stable terminal ID has to keep the first result.
			terminalIdEncrypted = crypt.digestMd5(UUID.randomUUID().toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}


		return terminalIdEncrypted;

	}

	/**
	 * 緯度経度の値を度・分・秒・1/1000秒単位から度数単位へ変換
	 * @param dd 10進度
	 * @param mm 度数単位の10進数
	 * @param ss 秒数単位の10進数
	 * @param s1s 1/1000秒単位の10進数
	 * @return 度数単位の10進浮動小数点数「dd.m...」
	 */
	public static double dmsToDegree(int dd, int mm, int ss, int s1s) {
		// Same formula as datumUnitDmsToDegree, but with thousandths of a second and no rounding:
		// 139, 45, 30, 500 gives 139 + 0.75 + 30.5/3600 ≈ 139.758472.
		return dd + (mm / 60.0) + ((ss + (s1s / 1000.0)) / 60.0 / 60.0);
	}
}
