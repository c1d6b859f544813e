/*
 * Holds one visited spot: its id and names, address, last visit time and visit count, a distance,
 * position strings, the registered point number, comment, phone, URL, category, and the list of
 * visit date-times. The numeric fields (visit count, distance, point number) are zero when never
 * set. For the point number, zero matches the field comment's meaning of not registered. The
 * date-time array is stored and returned as the same array object, so changes made through either
 * side are shared.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * 訪問済スポット1件
 */
public class TaldevoVisitedSpotInfo implements Serializable {

	/**
	 * A fixed serialization version. A serialized spot written under another value will not load.
	 */
	private static final long serialVersionUID = 1L;

	/** 訪問スポットID */
	private String id;
	/** 名称 */
	private String name;
	/** 名称読み */
	private String visitSpotNameRead;
	/** 住所 */
	private String visitSpotAddres;
	/** 最終訪問日時 */
	private String lastVisitDateTime;
	/** 訪問回数 */
	private int visitCount;
	/** 距離 */
	private double distance;
	/** 緯度 */
	private String latitude;
	/** 経度 */
	private String longitude;
	/** 登録ポイント番号（未登録は0） */
	private long pointNum;
	/** コメント */
	private String comment;
	/** 電話番号 */
	private String phone;
	/** URL */
	private String url;
	/** カテゴリID */
	private String catId;
	/** カテゴリ名 */
	private String catName;
	/** 訪問日時一覧 */
	private String[] dateTimeList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVisitSpotNameRead() {
		return visitSpotNameRead;
	}

	public void setVisitSpotNameRead(String visitSpotNameRead) {
		this.visitSpotNameRead = visitSpotNameRead;
	}

	public String getVisitSpotAddres() {
		return visitSpotAddres;
	}

	public void setVisitSpotAddres(String visitSpotAddres) {
		this.visitSpotAddres = visitSpotAddres;
	}

	public String getLastVisitDateTime() {
		return lastVisitDateTime;
	}

	public void setLastVisitDateTime(String lastVisitDateTime) {
		this.lastVisitDateTime = lastVisitDateTime;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * Stored unchanged. No unit is fixed here, so the code that computes the distance decides the
	 * unit.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public long getPointNum() {
		return pointNum;
	}

	/**
	 * By the field comment, 0 means the spot is not registered. Any other value is taken as a
	 * registered point number.
	 */
	public void setPointNum(long pointNum) {
		this.pointNum = pointNum;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String[] getDateTimeList() {
		return dateTimeList;
	}

	/**
	 * Keeps the caller's array itself rather than a copy, and null is accepted.
	 */
	public void setDateTimeList(String[] dateTimeList) {
		this.dateTimeList = dateTimeList;
	}
}
