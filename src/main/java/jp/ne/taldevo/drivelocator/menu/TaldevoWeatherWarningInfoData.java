/*
 * Bundle payload for a warnings screen: issue time, a count and the per-area entries.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.io.Serializable;
import java.util.List;

/**
 * 警報・注意報データ. Bundle で画面に渡すため Serializable.
 */
public class TaldevoWeatherWarningInfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 発表時刻 */
	private String time;

	/** 件数 */
	private int count;

	/** 地域ごとの警報・注意報 */
	private List<TaldevoWeatherWarningInfo> warningItem;

	public void setTime(String time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	/**
	 * The count is stored as given and is not tied to the size of warningItem; nothing here keeps
	 * the two equal.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public List<TaldevoWeatherWarningInfo> getWarningItem() {
		return warningItem;
	}

	public void setWarningItem(List<TaldevoWeatherWarningInfo> warningItem) {
		this.warningItem = warningItem;
	}
}
