package jp.ne.taldevo.framework.bean;

import java.util.Date;

/**地震お知らせ受信設定の情報を保持するクラス
 */
public class TaldevoSafetyConfig {

	private String status; //ステータス
	private String genTime; //発生時刻（秒）
	private Date occurrenceDate; //発生年月日
	private String centerName;//センター名
	private Integer intensity;//震度
	private String announceTime; //発表時刻（秒）
	private Date announceDate;//発表年月日
	private Integer alarmCode;//警戒コード

	/** ステータスを取得します。
	 * @return ステータスを返却します。
	 */
	public String getStatus() {
		return status;
	}

	/** ステータスを設定します。
	 * @param {@link String} ステータスを payloadにセットします
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/** 発生時刻を取得します。
	 * @return 発生時刻を返却します。
	 */
	public String getGenTime() {
		return genTime;
	}

	/** 発生時刻（秒）を設定し、発生年月日へ変換します。
	 * "" or nullが入っている場合はDate(0)をセット
	 * @param genTime を設定します。
	 */
	public void setGenTime(String genTime) {
		//occurrenceDate日付に変換（ミリ秒）
		if(genTime == null || "".equals(genTime)){
			// Null or empty input becomes "0". The stored time is then "0" and the date is the
			// epoch, Date(0), rather than null.
			genTime="0";
		}
		// The string is assigned before parsing. A non-numeric value still lands in genTime,
		// NumberFormatException propagates, and occurrenceDate keeps its earlier value.
		this.genTime = genTime;
		// This converts seconds to milliseconds, e.g. "1500000000" gives 1500000000000.
		long mills=Long.parseLong(genTime)*1000;
		this.occurrenceDate = new Date(mills);
	}
	/**
	 * @return occurrenceDate
	 */
	public Date getOccurrenceDate() {
		// This is set only through setGenTime, so it is null if that was never called.
		return occurrenceDate;
	}
	/** センター名を取得します。
	 * @return センター名を返却します。
	 */
	public String getCenterName() {
		return centerName;
	}

	/** センター名を設定します。
	 * @param {@link String} センター名を payloadにセットします。
	 */
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	/** 震度を返却します。
	 * @return 震度を返却します。
	 */
	public Integer getIntensity() {
		return intensity;
	}

	/** 震度を設定します。
	 * @param intensity を payloadにセットします。
	 */
	public void setIntensity(Integer intensity) {
		// The raw code is stored as given. Convert it through
		// TaldevoSafetyConfigSeismicIntensity when a named level is needed.
		this.intensity = intensity;
	}

	/** 発表時刻を返却します。
	 * @return 発表時刻を返却します。
	 */
	public String getAnnounceTime() {
		return announceTime;
	}

	/** 発表時刻（秒）を設定し、発表年月日へ変換します。
	 * ""or　null が入っている場合、Date(0)をセット
	 * @param announceTime を設定します。
	 */
	public void setAnnounceTime(String announceTime) {
		//announceDate日付に変換（ミリ秒）
		if(announceTime == null || "".equals(announceTime)){
			announceTime="0";
		}
		// The order and rules match setGenTime. The string is kept before parsing, so a
		// non-numeric value leaves announceDate unchanged.
		this.announceTime = announceTime;
		long mills=Long.parseLong(announceTime)*1000;
		this.announceDate = new Date(mills);
	}
	/**
	 * @return announceDate
	 */
	public Date getAnnounceDate() {
		return announceDate;
	}

	/** 警戒コードを取得します。
	 * @return 警戒コードを返却します。
	 */
	public Integer getAlarmCode() {
		return alarmCode;
	}

	/** 警戒コードを設定します。
	 * @param {@link Integer} 警戒コードを payloadにセットします。
	 */
	public void setAlarmCode(Integer alarmCode) {
		this.alarmCode = alarmCode;

	}

	/** 警戒コード enum 0:警戒レベル無し, 1:注意報, 2:警報, 3:3 */
	public enum TaldevoSafetyConfigAlarmCode {
		InternavuSafetyConfigAlarmCodeNone,InternavuSafetyConfigAlarmCodeAdvisories,InternavuSafetyConfigAlarmCodeWarning,InternavuSafetyConfigAlarmCodeWarningan;

		/** 警戒コードをenumに変換します。該当しない場合はNone
		 * @param code
		 * @return
		 */
		public TaldevoSafetyConfigAlarmCode getTaldevoSafetyConfigAlarmCode(int code){
			// This is an instance method, so it has to be called on a constant, e.g.
			// InternavuSafetyConfigAlarmCodeNone.getTaldevoSafetyConfigAlarmCode(2). The mapping
			// is written case by case and does not depend on ordinal order.
			switch (code) {
			case 0:
				return InternavuSafetyConfigAlarmCodeNone;
			case 1:
				return InternavuSafetyConfigAlarmCodeAdvisories;
			case 2:
				return InternavuSafetyConfigAlarmCodeWarning;
			case 3:
				return InternavuSafetyConfigAlarmCodeWarningan;
			}
			return InternavuSafetyConfigAlarmCodeNone;
		}
	}

	/**
	 * 震度 enum 5:5弱, 6:5強, 7:6弱, 8:6強, 9:7
	 * */
	public enum TaldevoSafetyConfigSeismicIntensity{
		TaldevoSafetyConfigSeismicIntensityNone,TaldevoSafetyConfigSeismicIntensityFiveWeak,TaldevoSafetyConfigSeismicIntensityFiveUpper,TaldevoSafetyConfigSeismicIntensitySixWeak,TaldevoSafetyConfigSeismicIntensitySixUpper,TaldevoSafetyConfigSeismicIntensitySeven;

		/** 震度をenumに変換します。該当しない場合はNone
		 * @param intensity
		 * @return
		 */
		public TaldevoSafetyConfigSeismicIntensity getTaldevoSafetyConfigSeismicIntensity(int intensity){
			// Codes 1 to 4, and anything above 9, fall to None. Codes 5 to 9 map to constants with
			// ordinals 1 to 5, so ordinal() is not the code.
			switch (intensity){
			case 0:
				return TaldevoSafetyConfigSeismicIntensityNone;
			case 5:
				return TaldevoSafetyConfigSeismicIntensityFiveWeak;
			case 6:
				return TaldevoSafetyConfigSeismicIntensityFiveUpper;
			case 7:
				return TaldevoSafetyConfigSeismicIntensitySixWeak;
			case 8:
				return TaldevoSafetyConfigSeismicIntensitySixUpper;
			case 9:
				return TaldevoSafetyConfigSeismicIntensitySeven;
			}
			return TaldevoSafetyConfigSeismicIntensityNone;
		}
	}

}
