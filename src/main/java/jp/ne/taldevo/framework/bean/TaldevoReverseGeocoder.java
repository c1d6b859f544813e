/*
 * Holds a multi-point reverse geocoding result: status, error code, and one name (address) string
 * for each point. Nothing here ties the list's length or order to the points that were queried.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

/**
 * 複数地点逆ジオコードの結果
 */
public class TaldevoReverseGeocoder {
	/** ステータス */
	private String status;
	/** エラーコード */
	private String error_code;
	/** 地点ごとの名称（住所） */
	private List<String> name;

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

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}
}
