/*
 * Holds the result of a my-spot lookup: status and error code strings, the category list and the
 * list of spot entries. Both lists are stored and returned as the same objects, so a caller that
 * edits a returned list edits this result too.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

/**
 * マイスポット参照の結果
 */
public class TaldevoMySpot {
	/** ステータス */
	private String status;
	/** エラーコード */
	private String error_code;
	/** カテゴリ一覧 */
	private List<TaldevoMySpotCate> categori;
	/** マイスポット一覧 */
	private List<TaldevoMySpotPoint> point;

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

	public List<TaldevoMySpotCate> getCategori() {
		return categori;
	}

	public void setCategori(List<TaldevoMySpotCate> categori) {
		this.categori = categori;
	}

	public List<TaldevoMySpotPoint> getPoint() {
		return point;
	}

	public void setPoint(List<TaldevoMySpotPoint> point) {
		this.point = point;
	}
}
