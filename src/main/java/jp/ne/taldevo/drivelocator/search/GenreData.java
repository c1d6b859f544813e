/*
 * Node of a genre tree. Name, depth level and code are set at construction, and only the name can
 * change later. Each node owns a child list that starts empty.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

/**
 * ジャンルデータ.
 * GenreCodeReader がアセットの genres.json から階層ごとに作る.
 */
public class GenreData {
	private String name;		// 名称
	private int stratum;		// 階層(第1階層が1)
	private int code;			// ジャンルコード
	// 子ジャンルのリスト. 子が無ければ空.
	private ArrayList<GenreData> childList = new ArrayList<GenreData>();

	public GenreData(String name, int stratum, int code) {
		this.name = name;
		this.stratum = stratum;
		this.code = code;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStratum() {
		return stratum;
	}
	public int getCode() {
		return code;
	}
	/**
	 * Returns the live list, not a copy, so adding to it is how children are attached to this
	 * node.
	 */
	public ArrayList<GenreData> getChildList() {
		return childList;
	}
}
