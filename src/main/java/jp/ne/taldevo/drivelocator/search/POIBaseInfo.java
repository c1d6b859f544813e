/*
 * Serializable base that holds only a name, which stays null because the no-argument constructor
 * sets nothing.
 */
package jp.ne.taldevo.drivelocator.search;

import java.io.Serializable;

/**
 * 検索結果データの基底.
 * 各検索の結果リストデータが継承し、共通の名称を持つ.
 */
public class POIBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;		// name 名称

	public POIBaseInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
