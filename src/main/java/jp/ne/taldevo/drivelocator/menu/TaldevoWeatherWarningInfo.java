/*
 * One area's warnings and advisories as two string lists, filled through setters.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.io.Serializable;
import java.util.List;

/**
 * 警報・注意報の1地域分. TaldevoWeatherWarningInfoDownloaderSax が &lt;item&gt; ごとに作る.
 */
public class TaldevoWeatherWarningInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地域名 */
	private String area;

	/** 警報のリスト */
	private List<String> alarm;

	/** 注意報のリスト */
	private List<String> caution;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public List<String> getAlarm() {
		return alarm;
	}

	/**
	 * Serializing this object also serializes the list given here, so it must be a Serializable
	 * List implementation or writing throws NotSerializableException.
	 */
	public void setAlarm(List<String> alarm) {
		this.alarm = alarm;
	}

	public List<String> getCaution() {
		return caution;
	}

	public void setCaution(List<String> caution) {
		this.caution = caution;
	}
}
