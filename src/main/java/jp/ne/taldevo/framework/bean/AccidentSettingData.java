/*
 * Holds two independent on/off settings, accident information and the rain-cloud alarm; each is a
 * primitive boolean, so it reads false until its setter runs and can never be null.
 */
package jp.ne.taldevo.framework.bean;

public class AccidentSettingData {

	/** 事故情報 */
	protected boolean enableAccidentInfo;
	/** 雨雲アラーム */
	protected boolean enableRainAlarm;

	/**
	 * @return 事故情報
	 */
	public boolean isEnableAccidentInfo() {
		return enableAccidentInfo;
	}

	/**
	 * @param enableAccidentInfo 事故情報
	 */
	public void setEnableAccidentInfo(boolean enableAccidentInfo) {
		this.enableAccidentInfo = enableAccidentInfo;
	}

	/**
	 * @return 雨雲アラーム
	 */
	public boolean isEnableRainAlarm() {
		return enableRainAlarm;
	}

	/**
	 * @param enableRainAlarm 雨雲アラーム
	 */
	public void setEnableRainAlarm(boolean enableRainAlarm) {
		this.enableRainAlarm = enableRainAlarm;
	}
}
