package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**自宅地点情報
 * UserHome取得情報処理結果を保持するクラス
 *
 */
public class TaldevoUserHome implements Serializable {
	private static final long serialVersionUID = 1L;

	/** ホーム地点管理回答更新日時 */
	private Date archiveDate;

	// 処理結果
	/** ステータス */
	private String status;

	/** ホーム地点　緯度 */
	private String homeLatitude;

	/** ホーム地点　経度 */
	private String homeLongitude;

	/** リマインダーメール送信先 */
	private String mailAddress;

	/**PC宛リマインダーメール ON/off*/
	private String pcMailFlag;

	/** リマインダーメール ON/off*/
	private String remindMailFlag;

	/** 登録地点メール ON/off*/
	private String recMailFlag;

	/** おすすめメール ON/off*/
	private String hotnewsMailFlag;

	/** 呼出メール設定 */
	private String qqCallMailFlag;

	/** エラーコード */
	private String error_code;

	/** ホーム地点管理回答更新日時を取得します。
	 *
	 *  @return ホーム地点管理回答更新日時を返却します。
	 */
	public Date getArchiveDate() {
		return archiveDate;
	}

	/** ホーム地点管理回答更新日時を設定します。
	 * @param {@link archiveDate} ホーム地点管理回答更新日時を payloadにセットします。
	 */
	public void setArchiveDate(Date archiveDate) {
		// Only this date drives isExistsObject. It is stored by reference.
		this.archiveDate = archiveDate;
	}


	/** ステータスを取得します。
	 *
	 *  @return {@link String } ステータスを返却します。
	 */
	public String getStatus() {
		return status;
	}

	/** ステータスを設定します。
	 * null or "" の場合は "0" をセットします。
	 * @param {@link status } ステータスを payloadにセットします。
	 */
	public void setStatus(String status) {
		// Null or empty input becomes "0". After any call to setStatus, getStatus never returns
		// null, but before the first call it does.
		if(status != null && status.length()>0) {
			this.status = status;
		} else {
			this.status = "0";
		}
	}

	/** ホーム地点　緯度を取得します。
	 *
	 *  @return ホーム地点　緯度を返却します。
	 */
	public String getHomeLatitude() {
		return homeLatitude;
	}

	/** ホーム地点　緯度を設定します。
	 * @param {@link homeLatitude } ホーム地点　緯度を payloadにセットします。
	 */
	public void setHomeLatitude(String homeLatitude) {
		this.homeLatitude = homeLatitude;
	}

	/** ホーム地点　経度を取得します。
	 *
	 *  @return ホーム地点　経度を返却します。
	 */
	public String getHomeLongitude() {
		return homeLongitude;
	}

	/** ホーム地点　経度を設定します。
	 * @param {@link homeLongitude } ホーム地点　経度を payloadにセットします。
	 */
	public void setHomeLongitude(String homeLongitude) {
		this.homeLongitude = homeLongitude;
	}

	/** リマインダーメール 送信先を取得します。
	 *
	 *  @return リマインダーメール 送信先を返却します。
	 */
	public String getMailAddress() {
		return this.mailAddress;
	}

	/** リマインダーメール 送信先を設定します。
	 * @param {@link mailAddress} リマインダーメール 送信先を payloadにセットします。
	 */
	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	/** PC宛リマインダーメール  ON/ OFF を取得します。
	 *
	 *  @return PC宛リマインダーメール ON/ OFF を返却します。
	 */
	public String getPcMailFlag() {
		return this.pcMailFlag;
	}

	/** PC宛リマインダーメール ON/ OFF を設定します。
	 * @param {@link PcMailFlag}     PC宛リマインダーメール ON/ OFF を payloadにセットします。
	 */
	public void setPcMailFlag(String pcMailFlag) {
		this.pcMailFlag = pcMailFlag;
	}

	/** リマインダーメール ON/ OFF を取得します。
	 *
	 *  @return リマインダーメール ON/ OFF を返却します。
	 */
	public String getRemindMailFlag() {
		return this.remindMailFlag;
	}

	/** リマインダーメール ON/ OFF を設定します。
	 * @param {@link RemindMailFlag}     リマインダーメール ON/ OFF を payloadにセットします。
	 */
	public void setRemindMailFlag(String remindMailFlag) {
		this.remindMailFlag = remindMailFlag;
	}

	/** 登録地点メール   ON/ OFF を取得します。
	 *
	 *  @return 登録地点メール   ON/ OFF を返却します。
	 */
	public String getRecMailFlag() {
		return this.recMailFlag;
	}

	/** 登録地点メール   ON/ OFF を設定します。
	 * @param {@link RecMailFlag}     登録地点メール   ON/ OFF を payloadにセットします。
	 */
	public void setRecMailFlag(String recMailFlag) {
		this.recMailFlag = recMailFlag;
	}

	/** おすすめメール   ON/ OFF を取得します。
	 *
	 *  @return おすすめメール    ON/ OFF を返却します。
	 */
	public String getHotnewsMailFlag() {
		return this.hotnewsMailFlag;
	}

	/** おすすめメール   ON/ OFF を設定します。
	 * @param {@link HotnewsMailFlag}   おすすめメール   ON/ OFF を payloadにセットします。
	 */
	public void setHotnewsMailFlag(String hotnewsMailFlag) {
		this.hotnewsMailFlag = hotnewsMailFlag;
	}

	/** 呼出メール     ON/ OFF を取得します。
	 *
	 *  @return 呼出メール      ON/ OFF を返却します。
	 */
	public String getQqCallMailFlag() {
		return this.qqCallMailFlag;
	}

	/** 呼出メール    ON/ OFF を設定します。
	 * @param {@link QqCallMailFlag}   呼出メール     ON/ OFF を payloadにセットします。
	 */
	public void setQqCallMailFlag(String qqCallMailFlag) {
		this.qqCallMailFlag = qqCallMailFlag;
	}

	/** エラーコードを取得します。
	 *
	 *  @return エラーコードを返却します。
	 */
	public String getError_code() {
		return error_code;
	}

	/** エラーコードを設定します。
	 * @param {@link error_Code} エラーコードを payloadにセットします。
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/** 更新日時が存在し、かつ2時間未満の場合にtrueを返す
	 *  @return  有効な情報が存在する場合trueを返却します。
	 */
	public boolean isExistsObject() {
		// With no update time there is no valid data, so the result is false.
		boolean returnBool = (this.archiveDate != null);
		if(returnBool) {
			Calendar nowCalendar = Calendar.getInstance();
			Calendar archiveCalendar = Calendar.getInstance();
			archiveCalendar.setTime(this.archiveDate);
			// This gives the elapsed hours as a fraction. For example, 90 minutes gives 1.5, which
			// is still valid. Millisecond values are absolute, so the time zone does not matter.
			// An archiveDate in the future gives a negative value and counts as valid.
			double diff = (double) (nowCalendar.getTimeInMillis() - archiveCalendar.getTimeInMillis()) / (double)(60 * 60 * 1000);
			// The two-hour limit is inclusive: exactly 120 minutes gives 2.0, which already counts
			// as expired.
			if(diff >= 2.0) {
				//有効期限を過ぎたもの
				returnBool = false;
			}
		}

		return returnBool;
	}

	@Override
	public String toString() {
		return "TaldevoUserHome [archiveDate=" + this.archiveDate
				+ ", status=" + this.status
				+ ", homeLatitude=" + this.homeLatitude
				+ ", homeLongitude=" + this.homeLongitude
				+ ", mailAddress=" + this.mailAddress
				+ ", pcMailFlag=" + this.pcMailFlag
				+ ", remindMailFlag =" + this.remindMailFlag
				+ ", recMailFlag=" + this.recMailFlag
				+ ", hotnewsMailFlag=" + this.hotnewsMailFlag
				+ ", qqCallMailFlag=" + this.qqCallMailFlag
				+ ", error_code=" + this.error_code
				+ "]";
	}

}
