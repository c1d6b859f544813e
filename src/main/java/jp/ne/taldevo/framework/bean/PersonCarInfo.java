package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * Holds one registered car. Every field is kept as the raw string received, with no parsing or
 * checks. For example, lastOdometer stays text.
 */
public class PersonCarInfo implements Serializable {
    /**
     * Kept fixed at 1. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * These are the values expected in validity. Any other string, including null, matches neither
     * constant.
     */
    public static final String VALIDITY_INVALID = "0";
    public static final String VALIDITY_VALID = "1";
    
    private String recId; 						//レコードID
    private String productOwnId; 				//自車器番
    private String usageType;					//車種
    private String displayOrder;				//表示順
    private String displayFlg; 					//車登録状態
    private String oldId;						//ユニークID
    private String frameNumber;					//車台番号
    private String carId;						//車ID
    private String carName;						//車名
    private String picUrl1;						//画像URL
    private String carNickname;					//ニックネーム
    private String validity;					//有効性
    private String manufName;					//メーカー
    private String carKatasiki;					//型式
    private String grade;						//グレード
    private String kudoukei;					//駆動系
    private String haikiryou;					//排気量
    private String transmission;				//変速機
    private String navi3;						//適合個別情報
    private String torokuYd;					//初度登録年月
    private String registrationNumber;			//登録番号
    private String lastOdometer;				//最終走行距離
	
	/**
	 * @return the recId
	 */
	public String getRecId() {
		return recId;
	}
	/**
	 * @param recId the recId to set
	 */
	public void setRecId(String recId) {
		this.recId = recId;
	}
	/**
	 * @return the productOwnId
	 */
	public String getProductOwnId() {
		return productOwnId;
	}
	/**
	 * @param productOwnId the productOwnId to set
	 */
	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
	}
	/**
	 * @return the usageType
	 */
	public String getUsageType() {
		return usageType;
	}
	/**
	 * @param usageType the usageType to set
	 */
	public void setUsageType(String usageType) {
		this.usageType = usageType;
	}
	/**
	 * @return the displayOrder
	 */
	public String getDisplayOrder() {
		return displayOrder;
	}
	/**
	 * @param displayOrder the displayOrder to set
	 */
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
	/**
	 * @return the displayFlg
	 */
	public String getDisplayFlg() {
		return displayFlg;
	}
	/**
	 * @param displayFlg the displayFlg to set
	 */
	public void setDisplayFlg(String displayFlg) {
		this.displayFlg = displayFlg;
	}
	/**
	 * @return the oldId
	 */
	public String getOldId() {
		return oldId;
	}
	/**
	 * @param oldId the oldId to set
	 */
	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
	/**
	 * @return the frameNumber
	 */
	public String getFrameNumber() {
		return frameNumber;
	}
	/**
	 * @param frameNumber the frameNumber to set
	 */
	public void setFrameNumber(String frameNumber) {
		this.frameNumber = frameNumber;
	}
	/**
	 * @return the carId
	 */
	public String getCarId() {
		return carId;
	}
	/**
	 * @param carId the carId to set
	 */
	public void setCarId(String carId) {
		this.carId = carId;
	}
	/**
	 * @return the carName
	 */
	public String getCarName() {
		return carName;
	}
	/**
	 * @param carName the carName to set
	 */
	public void setCarName(String carName) {
		this.carName = carName;
	}
	/**
	 * @return the picUrl1
	 */
	public String getPicUrl1() {
		return picUrl1;
	}
	/**
	 * @param picUrl1 the picUrl1 to set
	 */
	public void setPicUrl1(String picUrl1) {
		this.picUrl1 = picUrl1;
	}
	/**
	 * @return the carNickname
	 */
	public String getCarNickname() {
		return carNickname;
	}
	/**
	 * @param carNickname the carNickname to set
	 */
	public void setCarNickname(String carNickname) {
		this.carNickname = carNickname;
	}
	/**
	 * @return the validity
	 */
	public String getValidity() {
		return validity;
	}
	/**
	 * @param validity the validity to set
	 */
	public void setValidity(String validity) {
		this.validity = validity;
	}
	/**
	 * @return the manufName
	 */
	public String getManufName() {
		return manufName;
	}
	/**
	 * @param manufName the manufName to set
	 */
	public void setManufName(String manufName) {
		this.manufName = manufName;
	}
	/**
	 * @return the carKatasiki
	 */
	public String getCarKatasiki() {
		return carKatasiki;
	}
	/**
	 * @param carKatasiki the carKatasiki to set
	 */
	public void setCarKatasiki(String carKatasiki) {
		this.carKatasiki = carKatasiki;
	}
	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}
	/**
	 * @param grade the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}
	/**
	 * @return the kudoukei
	 */
	public String getKudoukei() {
		return kudoukei;
	}
	/**
	 * @param kudoukei the kudoukei to set
	 */
	public void setKudoukei(String kudoukei) {
		this.kudoukei = kudoukei;
	}
	/**
	 * @return the haikiryou
	 */
	public String getHaikiryou() {
		return haikiryou;
	}
	/**
	 * @param haikiryou the haikiryou to set
	 */
	public void setHaikiryou(String haikiryou) {
		this.haikiryou = haikiryou;
	}
	/**
	 * @return the transmission
	 */
	public String getTransmission() {
		return transmission;
	}
	/**
	 * @param transmission the transmission to set
	 */
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	/**
	 * @return the navi3
	 */
	public String getNavi3() {
		return navi3;
	}
	/**
	 * @param navi3 the navi3 to set
	 */
	public void setNavi3(String navi3) {
		this.navi3 = navi3;
	}
	/**
	 * @return the torokuYd
	 */
	public String getTorokuYd() {
		return torokuYd;
	}
	/**
	 * @param torokuYd the torokuYd to set
	 */
	public void setTorokuYd(String torokuYd) {
		this.torokuYd = torokuYd;
	}
	/**
	 * @return the registrationNumber
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	/**
	 * @param registrationNumber the registrationNumber to set
	 */
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	/**
	 * @return the lastOdometer
	 */
	public String getLastOdometer() {
		return lastOdometer;
	}
	/**
	 * @param lastOdometer the lastOdometer to set
	 */
	public void setLastOdometer(String lastOdometer) {
		this.lastOdometer = lastOdometer;
	}
	/**
	 * Prints every field, including frameNumber and registrationNumber. Anything that logs this
	 * object writes those identifiers out.
	 */
	@Override
	public String toString() {
		return "PersonCarInfo [recId=" + recId + ", productOwnId="
				+ productOwnId + ", usageType=" + usageType
				+ ", displayOrder=" + displayOrder + ", displayFlg="
				+ displayFlg + ", oldId=" + oldId + ", frameNumber="
				+ frameNumber + ", carId=" + carId + ", carName=" + carName
				+ ", picUrl1=" + picUrl1 + ", carNickname=" + carNickname
				+ ", validity=" + validity + ", manufName=" + manufName
				+ ", carKatasiki=" + carKatasiki + ", grade=" + grade
				+ ", kudoukei=" + kudoukei + ", haikiryou=" + haikiryou
				+ ", transmission=" + transmission + ", navi3=" + navi3
				+ ", torokuYd=" + torokuYd + ", registrationNumber="
				+ registrationNumber + ", lastOdometer=" + lastOdometer + "]";
	}
    
	
}
