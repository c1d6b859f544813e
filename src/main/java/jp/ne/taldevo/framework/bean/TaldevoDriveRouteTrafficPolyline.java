/*
 * Groups a run of route points under one delay status. The status defaults to None, and the point
 * list stays null until setPoint is called.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TaldevoDriveRouteTrafficPolyline
 *
 * - TaldevoDriveRoute 付随オブジェクト
 *
 */
public class TaldevoDriveRouteTrafficPolyline  implements Serializable{

	private static final long serialVersionUID = 1L;

	// 渋滞／遅延ステータスタイプ
	private TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType = TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeNone;

	// 渋滞ポイントリスト
	private List<TaldevoDriveRoutePolylinePoint> point = null;

	/**
	 * @param trafficType セットする trafficType
	 */
	public void setTrafficType(
			TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType) {
		// A null argument is stored as is, replacing the None default.
		this.trafficType = trafficType;
	}

	/**
	 * @return trafficType
	 */
	public TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType getTrafficType() {
		return trafficType;
	}

	/**
	 * @param point セットする point
	 */
	public void setPoint(List<TaldevoDriveRoutePolylinePoint> point) {
		// Keeps the caller's list object rather than a copy, so later additions to that list
		// appear through getPoint.
		this.point = point;
	}

	/**
	 * @return point
	 */
	public List<TaldevoDriveRoutePolylinePoint> getPoint() {
		return point;
	}


}
