/*
 * Holds a list whose elements are themselves this type, so each element may carry its own nested
 * list.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

/** 交通情報用クラス
 *
 */
public class TaldevoTrfData {
	private List<TaldevoTrfData> TrfDataList;

	public List<TaldevoTrfData> getTrfDataList() {
		return TrfDataList;
	}

	public void setTrfDataList(List<TaldevoTrfData> trfDataList) {
		// Keeps the given reference, null included, and the getter returns it unchanged.
		TrfDataList = trfDataList;
	}
}
