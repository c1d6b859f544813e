/*
 * Turns parking record data into display strings and numeric codes. Charge, opening-hours and
 * size-limit data become newline-separated Japanese text, and busyness and supplier strings become
 * int codes that match the constants below. For the other record type, single fields are copied
 * with "<br />" turned into line breaks. Every method is static and keeps no state between calls,
 * and each builds its text in a fresh StringBuilder. The charge, opening and limit builders share
 * one time layout (zero-padded to four digits, then split into hours and minutes), and each ends
 * by dropping the newline written after its last entry.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;

/**
 * 駐車場検索のユーティリティクラス.
 */
public class ParkingSearchUtil {
	
	/** TAG */
	private static final String TAG = "ParkingSearchUtil";
	
	/** 駐車場の混雑状況：なし */
	public static final int PARKING_BUSYNESS_NON = -1;
	/** 駐車場の混雑状況：空車 */
	public static final int PARKING_BUSYNESS_EMPTY = 0;
	/** 駐車場の混雑状況：混雑 */
	public static final int PARKING_BUSYNESS_CONFUSION = 1;
	/** 駐車場の混雑状況：満車 */
	public static final int PARKING_BUSYNESS_FULL = 2;
	/** 駐車場の混雑状況：閉鎖 */
	public static final int PARKING_BUSYNESS_CLOSE = 3;
	/** 駐車場の混雑状況：不明 */
	public static final int PARKING_BUSYNESS_UNKNOWN = 7;
	
	/** 駐車場のサプライア―ID：なし */
	public static final int PARKING_SUPPLIERID_NON = 0;
	/** 駐車場のサプライア―ID：ATIS */
	public static final int PARKING_SUPPLIERID_ATIS = 1;
	/** 駐車場のサプライア―ID：IPOSNET */
	public static final int PARKING_SUPPLIERID_IPOSNET = 2;
	/** 駐車場のサプライア―ID：パーク24 */
	public static final int PARKING_SUPPLIERID_PARK24 = 3;
	/** 駐車場のサプライア―ID：VICS */
	public static final int PARKING_SUPPLIERID_VICS = 4;
	/** 駐車場のサプライア―ID：名古屋 */
	public static final int PARKING_SUPPLIERID_NAGOYA = 5;

	
		
	/**
	 * 駐車場検索のユーティリティクラスのコンストラクタ.
	 */
	public ParkingSearchUtil(){
		
	}
	/**＜駐車場＞利用可能日時文字列作成.
	 * 
	 * @param parkingRecordChargeInfoList 駐車場料金情報のリスト.
	 * @return  利用可能日時文字列.
	 */
	public static String makeUnitTimeFeeInf(List<TaldevoParkingRecord.ParkingRecordChargeInfo> parkingRecordChargeInfoList){
		// 利用可能日時文字列作成
		
		if (parkingRecordChargeInfoList == null || 
				parkingRecordChargeInfoList.size() == 0){
			// A null or empty list yields null rather than an empty string, so callers must handle
			// null.
			return null;
		}
		
		StringBuilder date;
		
		date = new StringBuilder("");
		
		// Each entry becomes one line: a day label, an optional time range, the unit time and its
		// fee, and for types other than "4" an extra note line in parentheses. Example: type "1",
		// start "800", end "2000", unit "30", fee "200" gives "平日 8:00～20:00 30分200円".
		for(int i = 0; i < parkingRecordChargeInfoList.size(); i++){	
			
				
				String type = parkingRecordChargeInfoList.get(i).getNumType();
				zLog.d(TAG, "type : " + type);

				// Type codes outside "1" to "6" add no label, but the rest of the line is still
				// built; type "4" uses the entry's own note text as its label.
				if (type.equals("1")){
					// 平日(MON～FRI)
					date.append("平日 ");
				}else if (type.equals("2")){
					// 休日(SUN、祝日)
					date.append("休日 ");
				}else if (type.equals("3")){
					// 土曜(SAT)
					date.append("土曜 ");
				}else if (type.equals("4")){
					// その他
					date.append(parkingRecordChargeInfoList.get(i).getStrOther() + " ");
				}else if (type.equals("5")){
					// 当日
					date.append("当日 ");
				}else if (type.equals("6")){
					// 全日
					date.append("全日 ");
				}
				
				// 利用可能時間
				String startTime = parkingRecordChargeInfoList.get(i).getStrStartTime();
				String endTime = parkingRecordChargeInfoList.get(i).getStrEndTime();
				if ((startTime != null && endTime != null) &&
						(!startTime.equals("") && !endTime.equals(""))
					){ 
					// Padding to four digits makes the hour split uniform: "800" becomes "0800"
					// and "1230" stays "1230". A non-numeric time makes Integer.parseInt throw
					// NumberFormatException out of this method.
					String startTimeStr = String.format("%1$04d", Integer.parseInt(startTime));
					String endTimeStr = String.format("%1$04d", Integer.parseInt(endTime));
					
					// The raw strings are compared, not the padded ones, so a bound of "9999" or
					// "-1" drops only the time range while the rest of the line is kept.
					if (!(startTime.equals("9999") || startTime.equals("-1") || 
							endTime.equals("9999") || endTime.equals("-1") ) 
							){
					
						// A leading zero is dropped by taking a single hour digit: "0800" becomes
						// "8:00～", while "2000" keeps two digits as "20:00".
						if (startTimeStr.charAt(0) == '0'){
							startTimeStr = startTimeStr.substring(1, 2) + ":" + startTimeStr.substring(2) + "～";
						}else{
							startTimeStr = startTimeStr.substring(0, 2) + ":" + startTimeStr.substring(2) + "～";
						}
					
						// The end time gets a trailing space instead of the tilde, which separates
						// the range from the unit time that follows.
						if (endTimeStr.charAt(0) == '0'){
							endTimeStr = endTimeStr.substring(1, 2) + ":" + endTimeStr.substring(2) + " ";
						}else{
							endTimeStr = endTimeStr.substring(0, 2) + ":" + endTimeStr.substring(2) + " ";
						}
					
						// A range of exactly "0" to "2400" (0:00 to 24:00) is formatted but left
						// out of the text.
						if (!(startTime.equals("0") && endTime.equals("2400"))){
							date.append(startTimeStr);	
							date.append(endTimeStr);
						}
					}
				}
				
				// 単位時間
				String unitTime = parkingRecordChargeInfoList.get(i).getNumUnitTime();
				// A unit time of "9999" prints "1回" in place of a minute count; any other value,
				// e.g. "30", is printed as "30分" without checking.
				if (unitTime.equals("9999")){
					// 1回
					date.append("1回");	
				}else{
					date.append(unitTime + "分");
				}
				// 単位時間毎料金
				date.append(parkingRecordChargeInfoList.get(i).getNumUnitTimeFee() + "円");
				
				String strOther = parkingRecordChargeInfoList.get(i).getStrOther();
				// Type "4" already used the note as its label, so the note is not repeated; other
				// types add it on its own line in parentheses.
				if (type.equals("4")){
					
				}else{
					if (strOther != null && 
						!strOther.equals("")){
						date.append("\n(" + strOther + ")");
					}
				}
				
				// Every entry ends with a newline, and the trim after the loop removes the one
				// after the last entry.
				date.append("\n");
		}
		
		if (date.length() > 0){
			date.deleteCharAt(date.length()-1);	
		}
		
		return date.toString();
	}

	/**＜駐車場＞開場情報文字列作成.
	 * 
	 * @param parkingRecordOpenInfoList 駐車場開場情報のリスト.
	 * @return  開場情報文字列.
	 */
	public static String makeOpenInf(List<TaldevoParkingRecord.ParkingRecordOpenInfo> parkingRecordOpenInfoList){
		
		// 利用可能日時文字列作成
		
		if (parkingRecordOpenInfoList == null || 
				parkingRecordOpenInfoList.size() == 0){
			// As with the charge list, null or empty input gives null.
			return null;
		}
	
		StringBuilder openDate;
		
		openDate = new StringBuilder("");
		
		for(int i = 0; i < parkingRecordOpenInfoList.size(); i++){	
			// type is read only to decide whether the note is appended; unlike the charge list, it
			// adds no day label here.
			String type = parkingRecordOpenInfoList.get(i).getStrType();
		
				String startTime = parkingRecordOpenInfoList.get(i).getStrStartTime();
				zLog.d(TAG, "startTime : " + startTime);
				String endTime = parkingRecordOpenInfoList.get(i).getStrEndTime();
				zLog.d(TAG, "endTime : " + endTime);
				
				
				// Times are padded and split the same way as in makeUnitTimeFeeInf, e.g. "930"
				// becomes "9:30～".
				if (startTime != null && endTime != null && !startTime.equals("") && !endTime.equals("")){
				String startTimeStr = String.format("%1$04d", Integer.parseInt(startTime));
				String endTimeStr = String.format("%1$04d", Integer.parseInt(endTime));
				
				// A bound of "-1" skips the time part, but the note and the newline are still
				// added for this entry.
				if (!(startTime.equals("-1") || 
						endTime.equals("-1") )
					){
					
					// "9999" on either side, or the span "0" to "2400", is shown as "24時間営業"
					// instead of a range.
					if ((startTime.equals("9999") || 
							endTime.equals("9999")) ||
							(startTime.equals("0") && endTime.equals("2400"))
							){
						// Clearing the builder discards all text from earlier entries, so the
						// result starts with "24時間営業" and only later entries follow it.
						openDate.setLength(0);
						openDate.append("24時間営業");
					}else{
						if (startTimeStr.charAt(0) == '0'){
							startTimeStr = startTimeStr.substring(1, 2) + ":" + startTimeStr.substring(2) + "～";
						}else{
							startTimeStr = startTimeStr.substring(0, 2) + ":" + startTimeStr.substring(2) + "～";
						}
						
						if (endTimeStr.charAt(0) == '0'){
							endTimeStr = endTimeStr.substring(1, 2) + ":" + endTimeStr.substring(2) + " ";
						}else{
							endTimeStr = endTimeStr.substring(0, 2) + ":" + endTimeStr.substring(2) + " ";
						}
						
						openDate.append(startTimeStr);	
						openDate.append(endTimeStr);
					}
				}
				}
				
				String strOther = parkingRecordOpenInfoList.get(i).getStrOther();
				
				// Type "4" suppresses the note; other types append it directly after the time
				// range, with no separator.
				if (type.equals("4")){
					
				}else{
					if (strOther != null && 
						!strOther.equals("")){
						openDate.append(strOther);
					}
				}
				
				openDate.append("\n");
		}
		
		if (openDate.length() > 0){
			openDate.deleteCharAt(openDate.length()-1);	
		}
		
		return openDate.toString();
		
	}

	/**＜駐車場＞制限情報文字列作成.
	 * 
	 * @param parkingRecordTypeLimitInfo 駐車場制限情報.
	 * @return  制限情報文字列.
	 */
	public static String makeLimInf(TaldevoParkingRecord.ParkingRecordTypeLimitInfo parkingRecordTypeLimitInfo){
		
		
		// 制限情報文字列作成
	
		if (parkingRecordTypeLimitInfo == null){
			// A null limit record gives null; a record with every value suppressed and an empty
			// note gives an empty string.
			return null;
		}
	
		StringBuilder date;
		
		date = new StringBuilder("");
		
		String numHeight = parkingRecordTypeLimitInfo.getNumHeight();
		// "0" and "-1" both suppress the line for this dimension; any other string, e.g. "210", is
		// printed as is, giving "高さ:210cm".
		if (!(numHeight.equals("0") || 
				numHeight.equals("-1"))){
			
			date.append("高さ:" + numHeight + "cm" + "\n");
			
		}
		String numWidth = parkingRecordTypeLimitInfo.getNumWidth();
		if (!(numWidth.equals("0") || 
				numWidth.equals("-1"))){
			
			date.append("横幅:" + numWidth + "cm" + "\n");
			
		}
		String numLength = parkingRecordTypeLimitInfo.getNumLength();
		if (!(numLength.equals("0") || 
				numLength.equals("-1"))){
			
			date.append("長さ:" + numLength + "cm" + "\n");
			
		}
		String numWeight = parkingRecordTypeLimitInfo.getNumWeight();
		if (!(numWeight.equals("0") || 
				numWeight.equals("-1"))){
			
			date.append("重量:" + numWeight + "kg" + "\n");
			
		}
		String num3Number = parkingRecordTypeLimitInfo.getNum3Number();
		// The four vehicle-type flags add a line only when the value is exactly "1"; any other
		// value adds nothing.
		if (num3Number.equals("1")){
			date.append("3ナンバー制限有り" + "\n");			
		}
		String rv = parkingRecordTypeLimitInfo.getRv();
		if (rv.equals("1")){
			date.append("RV制限有り" + "\n");
		}
		String box1 = parkingRecordTypeLimitInfo.getBox1();
		if (box1.equals("1")){
			date.append("ワンボックス制限有り" + "\n");
		}
		String numImport = parkingRecordTypeLimitInfo.getNumImport();
		if (numImport.equals("1")){
			date.append("外車制限有り" + "\n");
		}
		
		String strOther = parkingRecordTypeLimitInfo.getStrOther();
		
		if (strOther.length() > 0) {
			date.append(strOther + "\n");	
		}
		
		// Every appended line ends with a newline, so this always removes the final newline and
		// never any text.
		if (date.length() > 0){
			date.deleteCharAt(date.length()-1);	
		}
		
		
		return date.toString();
	}
	
	/**＜駐車場＞混雑状況種別作成.
	 * 
	 * @param ParkingBusyness 混雑状況文字列.
	 * @return  混雑状況種別.
	 */
	public static int makeBusynessInf(String ParkingBusyness){
			
		
		int busyness;
		
		try{
			// Numeric text is returned as its number even when it lies outside the constants
			// above, e.g. "5" gives 5. Unparsable text, null included, gives
			// PARKING_BUSYNESS_UNKNOWN (7).
			busyness = Integer.valueOf(ParkingBusyness);
		}
		catch (NumberFormatException e){
			busyness = PARKING_BUSYNESS_UNKNOWN;
		}
	
		return busyness;
	}
	
	/**＜駐車場＞サプライア―ID作成.
	 * 
	 * @param supplierID サプライア―ID文字列.
	 * @return  サプライア―ID作成.
	 */
	public static int makeSupplierIDInf(String supplierID){
			
		
		int supplierIDInt;
		
		try{
			// Parses the same way as makeBusynessInf, but unparsable text falls back to
			// PARKING_SUPPLIERID_NON (0), and numbers outside 0 to 5 pass through unchanged.
			supplierIDInt = Integer.valueOf(supplierID);
		}
		catch (NumberFormatException e){
			supplierIDInt = PARKING_SUPPLIERID_NON;
		}
	
		return supplierIDInt;
	}
	
	/**＜時間貸駐車場＞料金情報文字列作成.
	 * 
	 * @param motoParkRecord 駐車場検索レコード.
	 * @return  料金情報文字列
	 */
	public static String makeMotoParkingFeeInf(MotoParkingRecord motoParkRecord){
			
		if (motoParkRecord == null){
			// A null record gives null; a record with no parking type, or any type not listed
			// below, gives an empty string.
			return null;
		}
		
		StringBuilder fee;
		
		fee = new StringBuilder("");
		
		String parkingType = motoParkRecord.getParkingType();
		if (parkingType != null && 
				!parkingType.equals("")){
			// Only these three type strings produce output. The type itself is the first line,
			// followed by the hourly and then the monthly fee text, with "<br />" turned into
			// newlines.
			switch (parkingType){
			case "時間貸":
			case "月極":
			case "時間貸&月極":
				fee.append(parkingType + "\n");
				String parkingFeeHour = motoParkRecord.getParkingFeeHour();
				if (parkingFeeHour != null &&
						!parkingFeeHour.equals("")){
					fee.append(parkingFeeHour.replace("<br />", "\n"));
					// This newline separates the hourly fee from the monthly fee; no newline
					// follows the monthly fee.
					fee.append("\n");
				}

				String parkingFeeMonth = motoParkRecord.getParkingFeeMonth();
				if (parkingFeeMonth != null &&
						!parkingFeeMonth.equals("")){
					fee.append(parkingFeeMonth.replace("<br />", "\n"));
				}
				break;
			
			}
			
		}
		
		return fee.toString();
	}
	
	/**＜時間貸駐車場＞営業時間文字列作成.
	 * 
	 * @param motoParkRecord 駐車場検索レコード.
	 * @return  時間貸駐車場営業時間文字列
	 */
	public static String makeMotoParkingOpenInf(MotoParkingRecord motoParkRecord){
			
		
		if (motoParkRecord == null){
			// The open-time, count, limit and other-info builders each return null for a null
			// record. Otherwise they return their single field with "<br />" replaced by newlines,
			// or "" when that field is null or empty.
			return null;
		}
		
		StringBuilder openTime;
		
		openTime = new StringBuilder("");
		
		String parkingOpenTime = motoParkRecord.getParkingOpenTime();
		
		if (parkingOpenTime != null &&
				parkingOpenTime.length() > 0){
			
			openTime.append(parkingOpenTime.replace("<br />", "\n"));
		}
		
		return openTime.toString();
	}
	
	/**＜時間貸駐車場＞駐車台数文字列作成.
	 * 
	 * @param motoParkRecord 駐車場検索レコード.
	 * @return  時間貸駐車場駐車台数文字列
	 */
	public static String makeMotoParkingNumInf(MotoParkingRecord motoParkRecord){
			
		
		if (motoParkRecord == null){
			return null;
		}
		
		StringBuilder maxNum;
		
		maxNum = new StringBuilder("");
		
		String parkingMaxNum = motoParkRecord.getParkingMaxNum();
		
		if (parkingMaxNum!= null &&
				parkingMaxNum.length() > 0){
			
			maxNum.append(parkingMaxNum.replace("<br />", "\n"));
			
		}
		
		return maxNum.toString();
	}
	
	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String makeParkNumInf(String parkNum){
		
		return parkNum;
		
	}

	/**＜時間貸駐車場＞制限情報文字列作成.
	 * 
	 * @param motoParkRecord 駐車場検索レコード.
	 * @return  制限情報文字列
	 */
	public static String makeMotoParkingLimitInf(MotoParkingRecord motoParkRecord){
			
		if (motoParkRecord == null){
			return null;
		}
		
		StringBuilder limit;
		
		limit = new StringBuilder("");
		
		String parkingLimit = motoParkRecord.getParkingLimit();
		
		if (parkingLimit != null &&
				parkingLimit.length() > 0){
			
			limit.append(parkingLimit.replace("<br />", "\n"));
			
		}
		
		return limit.toString();
	}
	
	/**＜時間貸駐車場＞その他情報文字列作成.
	 * 
	 * @param motoParkRecord 駐車場検索レコード.
	 * @return  その他情報文字列
	 */
	public static String makeMotoParkingOtherInf(MotoParkingRecord motoParkRecord){
			
		
		if (motoParkRecord == null){
			return null;
		}
		
		StringBuilder other;
		
		other = new StringBuilder("");
		
		String parkingCloseDay = motoParkRecord.getParkingCloseDay();
		
		if (parkingCloseDay != null
				&&
				parkingCloseDay.length() > 0){
			
			// The other-info text is built from the closing-day field alone.
			other.append(parkingCloseDay.replace("<br />", "\n"));
		}
		
		return other.toString();
	}
	
	
}
