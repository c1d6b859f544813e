/*
 * Turns distances, minute counts and clock times into display strings, and parses a Map's toString
 * text back into a map. converDistance2StringAUnit builds on getDistance2String, which uses
 * get1000SeparatorString. convertRestTime2ArraivalTime yields minutes since midnight, which can
 * exceed one day; convertHour2String and getClockString wrap that back into 0–23 hours.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 共通で使用する変換関数を提供するクラスです。
 *
 */
public class Converter {

	/**
	 * debug
	 */
	private static final String TAG = "Converter";

	/**
	 * 距離をロングで受け取りStringに変換して返却します。
	 * 距離：Integer.MAX_VALUE まで、 -1 => 距離未設定 を示します。
	 * 
	 * @param long distance :
	 * @return String
	 */
	public static String getDistance2String(long distance) {

		// -1 leaves result null, which converDistance2StringAUnit turns into an empty string.
		String result = null;
		if (distance == -1) {

		} else if (distance >= 1000 * 10) {
			// At 10000 m and above, whole km are shown with grouping, e.g. 1234567 gives "1,234".
			// Between 1000 and 9999, one truncated decimal is kept, e.g. 2560 gives "2.5".
			result = get1000SeparatorString(distance / 1000);

		} else if (distance < 1000) {
			result = get1000SeparatorString(distance);
		} else {
			result = get1000SeparatorString(distance / 1000) + "." + get1000SeparatorString((distance % 1000) / 100);
		}

		return result;
	}

	/**
	 * 1000ごとに','カンマ文字を区切った文字列に変換して返却します。
	 * 
	 * @param long value : Longの値
	 * @return String
	 */
	public static String get1000SeparatorString(long value) {
		if (value >= 1000) {
			// %,3d inserts the default locale's grouping separator, e.g. 12345 gives "12,345". The
			// width 3 has no effect at 1000 or above. Smaller values, including negatives, are
			// printed plainly.
			return String.format("%1$,3d", value);
		} else {
			return String.valueOf(value);
		}
	}

	/**
	 * 経過時間（分）を文字列に変換します。
	 */
	public static String convertTime2String(long value) {

		// The value is cast to int before dividing. Example: 135 gives "2時間15分", while anything
		// under 60 gives just the minutes, e.g. "45分".
		int hours = (int) value / 60;
		int minutes = (int) value % 60;
		String ret = new String();

		if (hours > 0) {
			ret += hours + "時間" + String.format("%1$02d", minutes) + "分";
		} else {
			ret += minutes + "分";
		}
		return ret;
	}
	public static String convertHour2String(long value) {
        
        int hours = (int) value / 60;
        int minutes = (int) value % 60;
        // Removes whole days, so 1530 minutes (25:30) becomes "1:30". Minutes are zero-padded to
        // two digits; hours are not padded.
        for(;hours>=24;hours-=24){}
        String ret = new String();
        
            ret += hours + ":" + String.format("%1$02d", minutes) ;
        return ret;
    }
	/**
	 * 経過時間（分）をHH時：MM分に変換します。
	 */
	public static String getClockString(long value) {

		String time = "";

		int hours = (int) value / 60;
		int minutes = (int) value % 60;
		// Wraps in the same way, so 1530 gives "1時30分".
		while (hours >= 24) {
			hours -= 24;
		}
		time += (hours + "時" + String.format("%1$02d", minutes) + "分");

		return time;
	}

	/**
	 * 距離（ｍ）を変換します。
	 */
	public static String converDistance2StringAUnit(long value) {
		String toDistance = Converter.getDistance2String(value);
		if (toDistance == null) {
			return "";
		}
		// Uses the same 1000 boundary as getDistance2String. Example: 850 gives "850m" and 2560
		// gives "2.5km".
		if (value < 1000) {
			toDistance += "m";
		} else {
			toDistance += "km";
		}

		return toDistance;
	}

	/**
	 * int値をenumに変換して返却します。
	 * 
	 * @param Class
	 *            <E> enumClz : 対象とするenumのクラス
	 * @param int ordinal : enumに変換するインデックス
	 * @return
	 */
	public static <E extends Enum<E>> E convertOrdinalToEnum(Class<E> enumClz, int ordinal) {
		// An ordinal outside 0 to (count-1) throws ArrayIndexOutOfBoundsException.
		return enumClz.getEnumConstants()[ordinal];
	}
	
	/**
	 * MapがStringに変換されたデータStringにより、Mapオブジェクトを返却します。
	 * 
	 * @param String
	 *            str : String化されたMapデータ
	 * @return Map<String, String> Map : 変換後のMap
	 */
	public static Map<String, String> convertStringToMap(String str) {
		BufferedReader bReader = new BufferedReader(new StringReader(str));
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			String line = "";
			while ((line = bReader.readLine()) != null) {
				// Each line needs braces around entries in the form "{a=1, b=2}". Entries are
				// split on ", " and then on the first "=", so values may contain "=" but not ", ".
				// A line without braces or an entry without "=" throws
				// StringIndexOutOfBoundsException. That is caught, and the entries parsed so far
				// are returned; "{}" yields an empty map that way.
				String[] splitArray = (line.substring(line.indexOf("{") + 1, line.indexOf("}"))).split(", ");
				for (int i = 0; i < splitArray.length; i++) {
					int keyIndex = splitArray[i].indexOf("=");
					resultMap.put(splitArray[i].substring(0, keyIndex), splitArray[i].substring(keyIndex + 1));
				}
			}
		} catch (IOException e) {
			zLog.e(TAG, "convertStringToMap: Exception[" + e.toString() + "]");
		} catch (NullPointerException e) {
			zLog.e(TAG, "convertStringToMap: Exception[" + e.toString() + "]");
		} catch (StringIndexOutOfBoundsException e) {
			zLog.e(TAG, "convertStringToMap: Exception[" + e.toString() + "]");
		}
		return resultMap;
	}

	/**
	 * 到着までの残り時間（分）を到着時刻(時間と分)に変換します。
	 * @param restTime
	 * @return
	 */
	public static long convertRestTime2ArraivalTime(long restTime) {
		Calendar calendar = Calendar.getInstance();
		// Adds to the current minutes since midnight without wrapping. Example: 23:30 plus 90
		// gives 1500, which getClockString shows as "1時00分".
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + restTime;
	}
	
	/**
	 * アルファベットや日本語混在文を指定した文字数でカット（...）
	 * 
	 * @param value カット対象文字列
	 * @param cutLength 指定文字数
	 * @return　最終的出力文字列
	 */
	public static String cutString(String value, int cutLength){
		if( value != null && value.length() > cutLength ){
			// Keeps cutLength-1 characters plus "…", so the result length equals cutLength, e.g.
			// "abcdefgh" at 5 gives "abcd…". A null value is returned unchanged.
			value = value.substring(0, cutLength-1) + "…";
		}

		return value;
	}

}
