/*
 * Holds one geocoding search result: a status string, an error code, a hit count and the list of
 * TaldevoGeocodePoint entries. The hit count is stored as given and is not checked against the
 * list's size.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

/**
 * ジオコード検索の結果
 */
public class TaldevoGeocode {
	/** ステータス */
	private String status;
	/** エラーコード */
	private String error_code;
	/** ヒット件数 */
	private int hit;
	/** ジオコード情報 */
	private List<TaldevoGeocodePoint> point;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public int getHit() {
		return hit;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public List<TaldevoGeocodePoint> getPoint() {
		return point;
	}

	public void setPoint(List<TaldevoGeocodePoint> point) {
		this.point = point;
	}
}
