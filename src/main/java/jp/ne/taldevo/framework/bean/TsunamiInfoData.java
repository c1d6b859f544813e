package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * 津波情報
 * 
 */
public class TsunamiInfoData implements Serializable{

	/** シリアルVersion */
	private static final long	serialVersionUID	= 1L;
	/** 地区名 */
	private String areaName=null;
	/** 警告レベル */
	private int warningLevel=0;
	/** 到達時間 */
	private String attainmentTime=null;

	/**
	 * 地区名の取得
	 * @return the areaName
	 */
	public String getAreaName() {
		// Stays null until set; the arrival time behaves the same way.
		return areaName;
	}

	/**
	 * 地区名の設定
	 * @param areaName the areaName to set
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * 警告レベルの取得
	 * @return the warningLevel
	 */
	public int getWarningLevel() {
		// An unset level reads as 0, the field's initial value, and can't be told apart from an
		// explicit 0.
		return warningLevel;
	}

	/**
	 * 警告レベルの設定
	 * @param warningLevel the warningLevel to set
	 */
	public void setWarningLevel(int warningLevel) {
		this.warningLevel = warningLevel;
	}

	/**
	 * 到達時間の取得
	 * @return the attainmentTime
	 */
	public String getAttainmentTime() {
		return attainmentTime;
	}

	/**
	 * 到達時間の設定
	 * @param attainmentTime the attainmentTime to set
	 */
	public void setAttainmentTime(String attainmentTime) {
		this.attainmentTime = attainmentTime;
	}
}
