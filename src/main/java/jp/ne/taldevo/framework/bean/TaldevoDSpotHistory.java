/*
 * Mutable holder for a drive-spot history reply: status and error code strings and a list of
 * history points, each null until its setter runs.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

/**
 * ドライブスポット履歴取得の結果
 */
public class TaldevoDSpotHistory {
	/** ステータス */
	private String status;
	/** エラーコード */
	private String error_code;
	/** 履歴ポイント一覧 */
	private List<TaldevoDSpotHistoryPoint> point;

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
	 * Returns the stored list itself, typed as List, not a copy.
	 */
	public List<TaldevoDSpotHistoryPoint> getPoint() {
		return point;
	}

	public void setPoint(List<TaldevoDSpotHistoryPoint> point) {
		this.point = point;
	}
}
