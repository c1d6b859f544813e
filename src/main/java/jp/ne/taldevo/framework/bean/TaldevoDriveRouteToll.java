/*
 * Holds the toll figures for a searched route. The first group is the route-wide totals for
 * ordinary and ETC vehicles. The second is one section's kind code, discount name, tolls,
 * interchange name, time, discount condition, discount window and confirmation flag. Setters store
 * values unchecked; ints start at 0 and strings at an empty string, so an unfilled object reads as
 * a free section with blank names. The two formatted-text methods turn the totals into display
 * strings with a yen suffix.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * 探索結果
 * ○総合道路情報
 */
public class TaldevoDriveRouteToll implements Serializable {

	/**
	 * Fixed at 1. When data written before a field existed is read back, that field gets the Java
	 * default (0 or null), not its initializer, because deserialization skips the field
	 * initializers of a Serializable class.
	 */
	private static final long serialVersionUID = 1L;

	// 有料道路総料金一般車
	private int totalGeneralToll = 0;

	// 有料道路総料金ETC車
	private int totalEtcToll = 0;

	// ○各区間情報
	// 有料道路の種別（ルート情報区間タイプコード）
	private int sectionKind = 0;

	// 有料道路名割引名
	private String sectionDiscountName = "";

	// 有料道路の一般車
	private int sectionGeneralToll = 0;

	// 有料道路ETC車
	private int sectionEtcToll = 0;

	// インターチェンジ名
	private String sectionInterchangeName = "";

	// 有料道路区間の所要時間
	private int sectionApproachTime = 0;

	// 割引条件コード
	private int sectionDiscountConditionKind = 0;

	// 割引適用開始時刻
	private int sectionDiscountStartTime = 0;

	// 割引適用終了時刻
	private int sectionDiscountEndTime = 0;

	// 割引適用確定フラグ
	private int sectionDiscountComfirmityFlg = 0;

	/**
	 * 有料道路総料金一般車
	 * @param totalGeneralToll
	 */
	public void setTotalGeneralToll(int totalGeneralToll) {
		// Stored as given; nothing here sums the section tolls, so keeping this total consistent
		// with the sections is up to the caller.
		this.totalGeneralToll = totalGeneralToll;
	}

	/**
	 * 有料道路総料金一般車
	 * @return
	 */
	public int getTotalGeneralToll() {
		return totalGeneralToll;
	}

	/**
	 * 有料道路総料金ETC車
	 * @param totalEtcToll
	 */
	public void setTotalEtcToll(int totalEtcToll) {
		this.totalEtcToll = totalEtcToll;
	}

	/**
	 * 有料道路総料金ETC車
	 * @return
	 */
	public int getTotalEtcToll() {
		return totalEtcToll;
	}

	/**
	 * 有料道路の種別（ルート情報区間タイプコード）
	 * @param sectionKind
	 */
	public void setSectionKind(int sectionKind) {
		this.sectionKind = sectionKind;
	}

	/**
	 * 有料道路の種別（ルート情報区間タイプコード）
	 * @return
	 */
	public int getSectionKind() {
		return sectionKind;
	}

	/**
	 * 有料道路名割引名
	 * @param sectionDiscountName
	 */
	public void setSectionDiscountName(String sectionDiscountName) {
		// Accepts null, which replaces the empty-string default, so readers of the name must then
		// handle null.
		this.sectionDiscountName = sectionDiscountName;
	}

	/**
	 * 有料道路名割引名
	 * @return
	 */
	public String getSectionDiscountName() {
		return sectionDiscountName;
	}

	/**
	 * 有料道路一般車
	 * @param sectionGeneralToll
	 */
	public void setsectionGeneralToll(int sectionGeneralToll) {
		this.sectionGeneralToll = sectionGeneralToll;
	}

	/**
	 * 有料道路一般車
	 * @return
	 */
	public int getSectionGeneralToll() {
		return sectionGeneralToll;
	}

	/**
	 * 有料道路ETC車
	 * @param sectionEtcToll
	 */
	public void setSectionEtcToll(int sectionEtcToll) {
		this.sectionEtcToll = sectionEtcToll;
	}

	/**
	 * 有料道路ETC車
	 * @return
	 */
	public int getSectionEtcToll() {
		return sectionEtcToll;
	}

	/**
	 * インターチェンジ名
	 * @param sectionInterchangeName
	 */
	public void setSectionInterchangeName(String sectionInterchangeName) {
		this.sectionInterchangeName = sectionInterchangeName;
	}

	/**
	 * インターチェンジ名
	 * @return
	 */
	public String getSectionInterchangeName() {
		return sectionInterchangeName;
	}

	/**
	 * 有料道路区間所要時間
	 * @param sectionApproachTime
	 */
	public void setSectionApproachTime(int sectionApproachTime) {
		this.sectionApproachTime = sectionApproachTime;
	}

	/**
	 * 有料道路区間所要時間
	 * @return
	 */
	public int getSectionApproachTime() {
		return sectionApproachTime;
	}

	/**
	 * 割引条件コード
	 * @param sectionDiscountConditionKind
	 */
	public void setSectionDiscoutConditionKind(int sectionDiscountConditionKind) {
		this.sectionDiscountConditionKind = sectionDiscountConditionKind;
	}

	/**
	 * 割引条件コード
	 * @return
	 */
	public int getSectionDiscoutConditionKind() {
		return sectionDiscountConditionKind;
	}

	/**
	 * 割引適用開始時刻
	 * @param sectionDiscountStartTime
	 */
	public void setSectionDiscountStartTime(int sectionDiscountStartTime) {
		// Times are bare ints with no range check. Start and end are set independently, so nothing
		// here ensures that start comes before end.
		this.sectionDiscountStartTime = sectionDiscountStartTime;
	}

	/**
	 * 割引適用開始時刻
	 * @return
	 */
	public int getSectionDiscountStartTime() {
		return sectionDiscountStartTime;
	}

	/**
	 * 割引適用終了時刻
	 * @param sectionDiscountEndTime
	 */
	public void setSectionDiscountEndTime(int sectionDiscountEndTime) {
		this.sectionDiscountEndTime = sectionDiscountEndTime;
	}

	/**
	 * 割引適用終了時刻
	 * @return
	 */
	public int getSectionDiscountEndTime() {
		return sectionDiscountEndTime;
	}

	/**
	 * 割引適用確定フラグ
	 * @param sectionDiscountComfirmityFlg
	 */
	public void setSectionDiscountCofirmityFlg(int sectionDiscountComfirmityFlg) {
		this.sectionDiscountComfirmityFlg = sectionDiscountComfirmityFlg;
	}

	/**
	 * 割引適用確定フラグ
	 * @return
	 */
	public int getSectionDiscountComfirmityFlg() {
		return sectionDiscountComfirmityFlg;
	}

	/**
	 * フォーマットしたトータル一般文字列
	 * @return
	 */
	public String formatedTotalGeneralTollText() {
		// Formats with the default locale's number style, so 12345 becomes "12,345円" in a
		// comma-grouping locale. A new formatter is made on each call, and a negative total keeps
		// its minus sign.
		return NumberFormat.getNumberInstance().format(totalGeneralToll) + "円";
	}

	/**
	 * フォーマットしたトータルETC文字列
	 * @return
	 */
	public String formatedTotalEtcTollText() {
		// Same as the general-vehicle text but for totalEtcToll; a total left at 0 yields "0円".
		return NumberFormat.getNumberInstance().format(totalEtcToll) + "円";
	}

}
