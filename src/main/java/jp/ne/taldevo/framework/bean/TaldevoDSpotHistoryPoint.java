/*
 * Holds one spot-history point as strings: latitude, longitude, insert date, insAddCd and a point
 * name used in searches. The accessors are named Lat, Lon, Ins_date and Ins_add_cd rather than
 * after the fields, so bean-property mapping sees those names.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

public class TaldevoDSpotHistoryPoint implements Serializable {

	/**
	 * 緯度
	 * */
	private String pointLatitude;

	/**
	 * 経度
	 * */
	private String pointLongitude;

	/**
	 * 登録日
	 * */
	private String insertDate;

	/**
	 * 登録プログラム名
	 * */
	private String insAddCd;
	/**
	 * 場所情報(検索時用）
	 * */
	private String pointName;
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getPointName() {
		return pointName;
	}


	/**
	 * Stores the text as given, with no parsing or range check, so any string or null is kept.
	 */
	public void setLat(String latitude) {
		this.pointLatitude = latitude;
	}

	public String getLat() {
		return pointLatitude;
	}

	public void setLon(String longitude) {
		this.pointLongitude = longitude;
	}

	public String getLon() {
		return pointLongitude;
	}

	public void setIns_date(String ins_date) {
		this.insertDate = ins_date;
	}

	public String getIns_date() {
		return insertDate;
	}

	public void setIns_add_cd(String ins_add_cd) {
		this.insAddCd = ins_add_cd;
	}

	public String getIns_add_cd() {
		return insAddCd;
	}



	@Override
	public String toString() {
		// Includes only the non-null values among latitude, longitude, insert date and insAddCd,
		// each followed by ", ". pointName is never printed.
		return "TaldevoUserHomeObtainerPOJO ["
				+ (pointLatitude != null ? "pointLatitude=" + pointLatitude
						+ ", " : "")
				+ (pointLongitude != null ? "pointLongitude=" + pointLongitude
						+ ", " : "")
				+ (insertDate != null ? "insertDate=" + insertDate + ", " : "")
				+ (insAddCd != null ? "insAddCd=" + insAddCd + ", " : "")
				+ "]";
	}

}
