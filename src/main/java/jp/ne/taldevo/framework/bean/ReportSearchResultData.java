/*
 * Holds one report search result row as plain strings. Every field starts as an empty string
 * instead of null, so a getter returns "" until its setter runs; because the setters accept null,
 * a getter can still return null afterwards.
 */
package jp.ne.taldevo.framework.bean;

public class ReportSearchResultData {
	
	/** データID */
	private String dataId = "";
	
	/** レポートID */
	private String reportId = "";
	
	/** 自分のレポートフラグ */
	private String myReportFlag = "";
	
	/** レポート緯度 */
	private String reportLat = "";
	
	/** レポート経度 */
	private String reportLon = "";
	
	/** 登録日付 */
	private String entryDate = "";
	
	/**
	 * Starts as "" like the other fields.
	 */
	private String limitDate = "";

	/** 登録大分類*/
	private String entryLargeClass = "";

	/** 登録小分類*/
	private String entrySmallClass = "";

	/** 登録画像要求区分*/
	private String entryReqImg = "";

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	
	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getMyReportFlag() {
		return myReportFlag;
	}

	public void setMyReportFlag(String myReportFlag) {
		this.myReportFlag = myReportFlag;
	}

	/**
	 * Latitude and longitude stay as text; nothing in this class parses or range-checks them.
	 */
	public String getReportLat() {
		return reportLat;
	}

	public void setReportLat(String reportLat) {
		this.reportLat = reportLat;
	}

	public String getReportLon() {
		return reportLon;
	}

	public void setReportLon(String reportLon) {
		this.reportLon = reportLon;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}

	public String getLimitDate() {
		return limitDate;
	}

	public void setLimitDate(String limitDate) {
		this.limitDate = limitDate;
	}
	
	public String getEntryLargeClass() {
		return entryLargeClass;
	}

	public void setEntryLargeClass(String entryLargeClass) {
		this.entryLargeClass = entryLargeClass;
	}

	public String getEntrySmallClass() {
		return entrySmallClass;
	}

	public void setEntrySmallClass(String entrySmallClass) {
		this.entrySmallClass = entrySmallClass;
	}

	public String getEntryReqImg() {
		return entryReqImg;
	}

	public void setEntryReqImg(String entryReqImg) {
		this.entryReqImg = entryReqImg;
	}
	
}
