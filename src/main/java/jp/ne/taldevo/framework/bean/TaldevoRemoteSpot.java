/*
 * Holds one destination clip as plain strings: name and its reading, position, postal code,
 * address, phone, two notes and three URLs for the page, the coupon and the image. By the class
 * comment, its latitude and longitude are in seconds, not in the degrees used by the my-spot
 * entry. A value moved between the two types needs converting: for example, 35.5 degrees is 35.5 ×
 * 3600 = 127800 seconds. Nothing here converts, parses or checks any field.
 */
package jp.ne.taldevo.framework.bean;

/**
 * 行き先クリップ（リモートスポット）1件。緯度経度は世界測地系の秒単位の文字列
 */
public class TaldevoRemoteSpot {
	/** 名称 */
	private String name;
	/** ふりがな */
	private String furigana;
	/** 緯度 */
	private String latitude;
	/** 経度 */
	private String longitude;
	/** 郵便番号 */
	private String zip;
	/** 住所 */
	private String address;
	/** 電話番号 */
	private String tel;
	/** 備考 */
	private String note;
	/** 備考2 */
	private String note2;
	/** ページURL */
	private String pageUrl;
	/** クーポンURL */
	private String couponUrl;
	/** 画像URL */
	private String imgUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFurigana() {
		return furigana;
	}

	public void setFurigana(String furigana) {
		this.furigana = furigana;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		// Stored exactly as given. A seconds value such as "127800" is not turned into degrees
		// here.
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote2() {
		return note2;
	}

	public void setNote2(String note2) {
		this.note2 = note2;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
