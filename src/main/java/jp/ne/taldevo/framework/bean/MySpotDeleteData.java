/*
 * Mutable holder for a deletion reply: status and error code strings plus the deleted point
 * numbers, kept as strings. Every field is null until set.
 */
package jp.ne.taldevo.framework.bean;

import java.util.ArrayList;

/**
 * マイスポット削除の結果
 */
public class MySpotDeleteData {
	/** ステータス */
	private String status;
	/** エラーコード */
	private String error_code;
	/** 削除されたポイント番号 */
	private ArrayList<String> point_num;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getPoint_num() {
		return point_num;
	}

	public void setPoint_num(ArrayList<String> point_num) {
		this.point_num = point_num;
	}
}
