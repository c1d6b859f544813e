package jp.ne.taldevo.framework.bean;

import java.util.List;

/**
 * Wraps one list. The setter keeps the caller's reference and the getter returns it, and the list
 * is null until it is set.
 */
public class TaldevoAccidentInfoData {

	/** 事故情報リスト */
	private List<TaldevoAccidentInfo> accidentInfoList;

	/**
	 * 事故情報リスト を取得します。
	 * 
	 * @return accidentInfoList
	 */
	public List<TaldevoAccidentInfo> getAccidentInfoList() {
		return accidentInfoList;
	}

	/**
	 * 事故情報リスト を設定します。
	 * 
	 * @param accidentInfoList
	 *            セットする accidentInfoList
	 */
	public void setAccidentInfoList(List<TaldevoAccidentInfo> accidentInfoList) {
		this.accidentInfoList = accidentInfoList;
	}

}
