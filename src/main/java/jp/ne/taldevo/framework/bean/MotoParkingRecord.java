package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * A bicycle parking record. Every field is a string kept as given, with no parsing or checking,
 * and stays null until set.
 */
public class MotoParkingRecord implements Serializable {

	
	/**
	 * Returns the held instance itself, so changes made through it affect this record.
	 */
	public LocationCoordinate2D getLocation() {
		return location;
	}

	/**
	 * No code here derives location from parkingY and parkingX or the other way round. The two are
	 * set and kept in step separately.
	 */
	public void setLocation(LocationCoordinate2D location) {
		this.location = location;
	}

	private static final long serialVersionUID = 1L;
	
	private String 	supplierId = null; 		// SupplyerID
	private String	parkingId = null;		// 駐輪場ID
	private String  parkingName = null;		// 駐輪場名称
	private String  parkingRead = null;		// 駐輪場名称読み
	private String  parkingAddr = null;		// 駐輪場名称住所
	/**
	 * Y holds the latitude and X holds the longitude, the reverse of the usual x/y order.
	 */
	private String  parkingY = null;		// 緯度
	private String  parkingX = null;		// 経度
	private String  parkingMaxNum = null;	// 最大駐輪台数
	private String  parkingType = null;		// 駐輪場種別
	private String  parkingLimit = null;	// 駐輪場限定
	/**
	 * The fee, count and distance fields are strings, so any text is accepted and nothing here
	 * checks that they are numbers.
	 */
	private String  parkingFeeHour = null;	// ３時間以内の料金# 単位＝円
	private String  parkingFeeMonth = null;	// 定期利用料（１ヶ月単位）
	private String  parkingOpenTime = null;	// 営業時間\n表示例：１１：２２～１６：４２
	private String  parkingCloseDay = null;	// 休業日\n表示例：毎週火曜日
	private String  parkingTel = null;		// 駐輪場名称TEL
	private String  parkingUpdIns = null;	// 蓄積データ\n1:ナビ搭載データ\n2:整備データ
	/**
	 * No unit is fixed for this value here.
	 */
	private String  distance = null;		// 距離
	private LocationCoordinate2D location = null;
	
	
	
	
	/**
	 * @return the supplierId
	 */
	public String getSupplierId() {
		return supplierId;
	}
	/**
	 * @param supplierId the supplierId to set
	 */
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}
	/**
	 * @return the parkingId
	 */
	public String getParkingId() {
		return parkingId;
	}
	/**
	 * @param parkingId the parkingId to set
	 */
	public void setParkingId(String parkingId) {
		this.parkingId = parkingId;
	}
	/**
	 * @return the parkingName
	 */
	public String getParkingName() {
		return parkingName;
	}
	/**
	 * @param parkingName the parkingName to set
	 */
	public void setParkingName(String parkingName) {
		this.parkingName = parkingName;
	}
	/**
	 * @return the parkingRead
	 */
	public String getParkingRead() {
		return parkingRead;
	}
	/**
	 * @param parkingRead the parkingRead to set
	 */
	public void setParkingRead(String parkingRead) {
		this.parkingRead = parkingRead;
	}
	/**
	 * @return the parkingAddr
	 */
	public String getParkingAddr() {
		return parkingAddr;
	}
	/**
	 * @param parkingAddr the parkingAddr to set
	 */
	public void setParkingAddr(String parkingAddr) {
		this.parkingAddr = parkingAddr;
	}
	/**
	 * @return the parkingY
	 */
	public String getParkingY() {
		return parkingY;
	}
	/**
	 * @param parkingY the parkingY to set
	 */
	public void setParkingY(String parkingY) {
		// Changing parkingY leaves location as it was.
		this.parkingY = parkingY;
	}
	/**
	 * @return the parkingX
	 */
	public String getParkingX() {
		return parkingX;
	}
	/**
	 * @param parkingX the parkingX to set
	 */
	public void setParkingX(String parkingX) {
		// Changing parkingX leaves location as it was.
		this.parkingX = parkingX;
	}
	/**
	 * @return the parkingMaxNum
	 */
	public String getParkingMaxNum() {
		return parkingMaxNum;
	}
	/**
	 * @param parkingMaxNum the parkingMaxNum to set
	 */
	public void setParkingMaxNum(String parkingMaxNum) {
		this.parkingMaxNum = parkingMaxNum;
	}
	/**
	 * @return the parkingType
	 */
	public String getParkingType() {
		return parkingType;
	}
	/**
	 * @param parkingType the parkingType to set
	 */
	public void setParkingType(String parkingType) {
		this.parkingType = parkingType;
	}
	/**
	 * @return the parkingLimit
	 */
	public String getParkingLimit() {
		return parkingLimit;
	}
	/**
	 * @param parkingLimit the parkingLimit to set
	 */
	public void setParkingLimit(String parkingLimit) {
		this.parkingLimit = parkingLimit;
	}
	/**
	 * @return the parkingFeeHour
	 */
	public String getParkingFeeHour() {
		return parkingFeeHour;
	}
	/**
	 * @param parkingFeeHour the parkingFeeHour to set
	 */
	public void setParkingFeeHour(String parkingFeeHour) {
		this.parkingFeeHour = parkingFeeHour;
	}
	/**
	 * @return the parkingFeeMonth
	 */
	public String getParkingFeeMonth() {
		return parkingFeeMonth;
	}
	/**
	 * @param parkingFeeMonth the parkingFeeMonth to set
	 */
	public void setParkingFeeMonth(String parkingFeeMonth) {
		this.parkingFeeMonth = parkingFeeMonth;
	}
	/**
	 * @return the parkingOpenTime
	 */
	public String getParkingOpenTime() {
		return parkingOpenTime;
	}
	/**
	 * @param parkingOpenTime the parkingOpenTime to set
	 */
	public void setParkingOpenTime(String parkingOpenTime) {
		this.parkingOpenTime = parkingOpenTime;
	}
	/**
	 * @return the parkingCloseDay
	 */
	public String getParkingCloseDay() {
		return parkingCloseDay;
	}
	/**
	 * @param parkingCloseDay the parkingCloseDay to set
	 */
	public void setParkingCloseDay(String parkingCloseDay) {
		this.parkingCloseDay = parkingCloseDay;
	}
	/**
	 * @return the parkingTel
	 */
	public String getParkingTel() {
		return parkingTel;
	}
	/**
	 * @param parkingTel the parkingTel to set
	 */
	public void setParkingTel(String parkingTel) {
		this.parkingTel = parkingTel;
	}
	/**
	 * @return the parkingUpdIns
	 */
	public String getParkingUpdIns() {
		return parkingUpdIns;
	}
	/**
	 * @param parkingUpdIns the parkingUpdIns to set
	 */
	public void setParkingUpdIns(String parkingUpdIns) {
		this.parkingUpdIns = parkingUpdIns;
	}
	/**
	 * @return the distance
	 */
	public String getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}


}
