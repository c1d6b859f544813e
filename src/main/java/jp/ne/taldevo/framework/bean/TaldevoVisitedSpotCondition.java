/*
 * Holds search conditions for visited spots: a sort order, the device position, a result count
 * limit and a history retention period in days. The sort order is turned into a string code by its
 * enum.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

public class TaldevoVisitedSpotCondition implements Serializable {

	
	private static final long serialVersionUID = 1L;


	public enum TaldevoVisitedSpotSortType {
		TaldevoVisitedSpotSortTypeVisitDateTimeDesc, // 訪問日時順（降順）
		TaldevoVisitedSpotSortTypeVisitCountDesc, // 訪問回数順（降順）
		TaldevoVisitedSpotSortTypeDistanceAsc; // 距離順（昇順）

		// ソートキーを示す文字列
		private final String DESC_TIME = "1";
		private final String DESC_COUNT = "2";
		private final String DESC_DISTANCE = "3";
		
		/**
		 * Returns "1", "2" or "3" for the three sort orders. The codes are non-static fields, so
		 * each enum constant holds its own copy. The empty default is returned only for a constant
		 * without a case.
		 */
		public String getStrValue() {
			String ret = "";

			switch (this) {
			case TaldevoVisitedSpotSortTypeVisitDateTimeDesc:
				ret = DESC_TIME;
				break;
			case TaldevoVisitedSpotSortTypeVisitCountDesc:
				ret = DESC_COUNT;
				break;
			case TaldevoVisitedSpotSortTypeDistanceAsc:
				ret = DESC_DISTANCE;
				break;
			}
			
			return ret;
		}

	}
	
	/**
	 * All conditions are boxed and null until set. The setters take primitives, so a value once
	 * set cannot be cleared back to null. Assigning a null getter result to a primitive throws
	 * NullPointerException.
	 */
	private TaldevoVisitedSpotSortType requestSortType; // 並び順
	private Double requestLatitude; // 端末緯度
	private Double requestLongitude; // 端末経度
	private Integer requestRecordLimit; // 取得号数
	private Integer requestHistoryLimit; // 履歴保存期間（日）
	
	public TaldevoVisitedSpotCondition() {

	}
	
	public TaldevoVisitedSpotSortType getRequestSortType() {
		return requestSortType;
	}
	public void setRequestSortType(TaldevoVisitedSpotSortType requestSortType) {
		this.requestSortType = requestSortType;
	}
	public void setRequestLatitude(double requestLatitude) {
		this.requestLatitude = requestLatitude;
	}
	public Double getRequestLatitude() {
		return requestLatitude;
	}
	public Double getRequestLongitude() {
		return requestLongitude;
	}
	public void setRequestLongitude(double requestLongitude) {
		this.requestLongitude = requestLongitude;
	}	
	public Integer getRequestRecordLimit() {
		return requestRecordLimit;
	}
	public void setRequestRecordLimit(int requestRequestRecordLimit) {
		this.requestRecordLimit = requestRequestRecordLimit;   // 取得号数を設定
	}
	/**
	 * These accessor names drop the request prefix, so the bean property is historyLimit while the
	 * field is requestHistoryLimit.
	 */
	public Integer getHistoryLimit() {
		return requestHistoryLimit;
	}
	public void setHistoryLimit(int requestHistoryLimit) {
		this.requestHistoryLimit = requestHistoryLimit;
	}
	
	@Override
	public String toString() {
		return "TaldevoVisitedSpotInfo [requestSortType=" + requestSortType
				+ ", requestLatitude=" + requestLatitude + ", requestLongitude="
				+ requestLongitude + ", requestRequestRecordLimit="
				+ requestRecordLimit + ", requestHistoryLimit="
				+ requestHistoryLimit + "]";
	}
	
	
}
