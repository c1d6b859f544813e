/*
 * Holds one my-spot entry as plain strings: number, name, position, address, phone, rt, e-mail,
 * sync flag and category id. By the class comment, latitude and longitude are degree values in the
 * world geodetic system. Nothing here parses or checks them, so any text passes through unchanged.
 * The class is Serializable, so whole entries can be written and read through Java serialization.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * マイスポット1件。緯度経度は世界測地系の度単位の文字列
 */
public class TaldevoMySpotPoint implements Serializable {

	/**
	 * Fixed at 1. Java serialization compares this value when reading, so data written under a
	 * different value will not load into this class.
	 */
	private static final long serialVersionUID = 1L;

	/** ポイント番号 */
	private String number;
	/** 名称 */
	private String name;
	/** 緯度 */
	private String latitude;
	/** 経度 */
	private String longitude;
	/** 住所 */
	private String address;
	/** 電話番号 */
	private String phone;
	/** 備考 */
	private String rt;
	/** メールアドレス */
	private String email;
	/** 同期フラグ */
	private String syncFlg;
	/** カテゴリID */
	private String categoryId;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSyncFlg() {
		return syncFlg;
	}

	public void setSyncFlg(String syncFlg) {
		this.syncFlg = syncFlg;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
