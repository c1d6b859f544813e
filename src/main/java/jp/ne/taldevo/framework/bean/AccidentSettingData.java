package jp.ne.taldevo.framework.bean;

/**
 * Two independent on/off flags. Both start false until their setter is called.
 */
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
	 * @param enableTraffic 事故情報
	 */
	public void setEnableAccidentInfo(boolean enableTraffic) {
		this.enableAccidentInfo = enableTraffic;
	}

	/**
	 * @return 雨雲アラーム
	 */
	public boolean isEnableRainAlarm() {
		return enableRainAlarm;
	}

	/**
	 * @param enableConnect 雨雲アラーム
	 */
	public void setEnableRainAlarm(boolean enableConnect) {
		this.enableRainAlarm = enableConnect;
	}
}
