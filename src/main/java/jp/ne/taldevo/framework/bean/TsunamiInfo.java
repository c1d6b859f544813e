/*
 * Holds a tsunami bulletin's release time, a count and per-district data. The district list starts
 * empty and is filled through the live list the getter returns. The count is set separately and is
 * not tied to the list's size.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 津波情報（発表時刻、件数と地区ごとの津波情報）
 */
public class TsunamiInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 発表時刻 */
	private String time;
	/** 件数 */
	private int count;
	/** 地区ごとの津波情報 */
	private List<TsunamiInfoData> tsunamiDataList = new ArrayList<TsunamiInfoData>();

	public void setTime(String time) {
		this.time = time;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<TsunamiInfoData> getTsunamiDataList() {
		return tsunamiDataList;
	}
}
