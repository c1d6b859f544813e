/*
 * Holds the filter and paging settings for a parking search as a mutable, serializable bean that
 * starts from fixed defaults. The constructor calls initWithDefault, so a new instance already has
 * every setting filled in. Most parking filters are nullable Integer fields that also serve as
 * on/off flags: the boolean setters store 1 or null, and the matching is-methods report whether
 * the field is non-null. As a result, the Integer and boolean accessors of one filter read and
 * write the same field.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

public class MotoParkingSearchCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Page size that initWithDefault assigns to length.
	 */
	public static final int DEFAULT_LENGTH = 20;
	
	private boolean currentPlace; // 現在地周辺を検索にするかHOME周辺を検索にするか
	/**
	 * Not assigned by initWithDefault, so it stays null until setLocation is called.
	 */
	private LocationCoordinate2D location = null;
	
	private boolean isHome; //HOME周辺を検索
	
	private int reqType; // 送信形式 0=XML
	private int numDatum;
	private int unit;
	
	private int offset;
	private int length;
	
	private int parkingType;
	/**
	 * The filters from here to parkingTel use null to mean off; any non-null value counts as on.
	 */
	private Integer parkingDistance;
	private Integer parkingMaxNum;
	private Integer parkingLimit;
	private Integer parkingFee;
	private Integer parkingOpenTime;
	private Integer parkingCloseDay;
	private Integer parkingTel;
	
	
	public MotoParkingSearchCondition() {
		initWithDefault();
	}
	
	/**
	 * Restores every default except location, so calling this on a used instance keeps the last
	 * coordinate. It starts at offset 1 with DEFAULT_LENGTH (20) rows and turns every nullable
	 * filter off.
	 */
	public void initWithDefault() {
		currentPlace = true;
		isHome = false;
		reqType = 0;
		numDatum = 0;
		unit = 0;
		offset = 1;
		length = DEFAULT_LENGTH;
		parkingType = 0;
		parkingDistance = null;
		parkingMaxNum = null;
		parkingLimit = null;
		parkingFee = null;
		parkingOpenTime = null;
		parkingCloseDay = null;
		parkingTel = null;
	}

	@Override
	public String toString() {
		// Prints the place, request and paging fields only; isHome and the parking filters are not
		// included.
		return "TaldevoParkingSearchCondition [currentPlace="
				+ currentPlace + ", location="
				+ location + ", reqType=" + reqType
				+ ", numDatum=" + numDatum + ", unit=" + unit + ", offset="
				+ offset + ", length=" + length + "]";
	}

	public boolean isCurrentPlace() {
		return currentPlace;
	}

	public void setCurrentPlace(boolean currentPlace) {
		this.currentPlace = currentPlace;
	}
	

	public boolean isHome() {
		return isHome;
	}

	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	public LocationCoordinate2D getLocation() {
		return location;
	}

	public void setLocation(LocationCoordinate2D location) {
		this.location = location;
	}

	public int getReqType() {
		return reqType;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public int getNumDatum() {
		return numDatum;
	}

	public void setNumDatum(int numDatum) {
		this.numDatum = numDatum;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	
	/**
	 * parkingType is a primitive int, so this always returns a non-null boxed value (0 after the
	 * defaults).
	 */
	public Integer getParkingType() {
		return parkingType;
	}

	
	public void setParkingType(Integer parkingType){
		this.parkingType=parkingType;
		
	}
	
	public Integer getParkingDistance() {
		return parkingDistance;
	}

	public void setParkingDistance(Integer parkingDistance){
		this.parkingDistance=parkingDistance;   
	}
	
	public Integer getParkingMaxNum() {
		return parkingMaxNum;
	}

	public void setParkingMaxNum(Integer parkingMaxNum) {
		this.parkingMaxNum = parkingMaxNum;
	}
	
	/**
	 * Reads the same parkingLimit field that isParkingLimit checks, so a value set here turns that
	 * flag on.
	 */
	public Integer getParking_limit() {
		return parkingLimit;
	}

	public void setParking_limit(Integer parkingLimit) {
		this.parkingLimit = parkingLimit; 
	}
	
	public Integer getParkingFee() {
		return parkingFee;
	}

	public void setParkingFee(Integer parkingFee) {
		this.parkingFee = parkingFee;
	}
	
	public Integer getParkingOpenTime() {
		return parkingOpenTime;
	}

	public void setParkingOpenTime(Integer parkingOpenTime) {
		this.parkingOpenTime = parkingOpenTime;;
	}
	
	public Integer getParkingCloseDay() {
		return parkingCloseDay;
	}

	public void setParkingCloseDay(Integer parkingCloseDay) {
		this.parkingCloseDay = parkingCloseDay;
	}
	
	public Integer getParkingTel() {
		return parkingTel;
	}

	public void setParkingTel(Integer parkingTel) {
		this.parkingTel = parkingTel;
	}
	
	/**
	 * True for any non-null value, including 0 set through the Integer setter, not only for the 1
	 * that the boolean setter stores.
	 */
	public boolean isParkingMaxNum(){
		return parkingMaxNum != null;      
	}

	/**
	 * Chosen over the Integer overload when a boolean is passed; a null literal still resolves to
	 * the Integer setter. setParkingMaxNum(true) stores 1, so getParkingMaxNum() returns 1 and
	 * isParkingMaxNum() returns true.
	 */
	public void setParkingMaxNum(boolean parkingMaxNum) {
		this.parkingMaxNum = parkingMaxNum ? 1 : null;
		
	}
	
	public boolean isParkingLimit(){
		return parkingLimit != null;      
	}

	public void setParkingLimit(boolean parkingLimit) {
		this.parkingLimit = parkingLimit ? 1 : null;
		
	}
	
	/**
	 * For example, setParkingFee(false) stores null, so this returns false and getParkingFee()
	 * returns null.
	 */
	public boolean isParkingFee() {
		return parkingFee != null;
	}

	public void setParkingFee(boolean parkingFee) {
		this.parkingFee = parkingFee ? 1 : null;
	}
	
	public boolean isParkingOpenTime() {
		return parkingOpenTime != null;
	}

	public void setParkingOpenTime(boolean parkingOpenTime) {
		this.parkingOpenTime = parkingOpenTime ? 1 : null;
	}
	
	public boolean isParkingCloseDay() {
		return parkingCloseDay != null;  
	}

	public void setParkingCloseDay(boolean parkingCloseDay) {
		this.parkingCloseDay = parkingCloseDay ? 1 : null;
	}
	
	public boolean isParkingTel() {
		return parkingTel != null;  
	}

	public void setParkingTel(boolean parkingTel) {
		this.parkingTel = parkingTel ? 1 : null;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
