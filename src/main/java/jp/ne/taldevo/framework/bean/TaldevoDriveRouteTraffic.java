package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * TaldevoDriveRouteTraffic
 *
 * - 探索ルートに含まれる渋滞情報。
 *
 */
public class TaldevoDriveRouteTraffic  implements Serializable{

	/**
	 * trafficType reuses the polyline point's delay enum and defaults to None. The strings default
	 * to empty and location to null.
	 */
	private static final long serialVersionUID = 1L;

	// 道路名
	private String roadName = "";

	// 渋滞案内ポイント番号
	private long guidePointNumber = 0;

	// 渋滞案内ポイント種別
	private TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType = TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeNone;

	// 距離
	private float distance = 0;

	// 交差点からの距離
	private float distanceForIntersection = 0;

	// リンク名称
	private String name = "";

	// 座標
	private LocationCoordinate2D location = null;


	/**
	 * @param roadName セットする roadName
	 */
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	/**
	 * @return roadName
	 */
	public String getroadName() {
		return roadName;
	}

	/**
	 * @param guidePointNumber セットする guidePointNumber
	 */
	public void setGuidePointNumebr(long guidePointNumber) {
		// Stored without validation. Since 0 is also the unset default, a real point number 0
		// cannot be told apart from unset.
		this.guidePointNumber = guidePointNumber;
	}

	/**
	 * @return guidePointNumber
	 */
	public long getGuidePointNumber() {
		return guidePointNumber;
	}

	/**
	 * @param trafficType セットする trafficType
	 */
	public void setTrafficType(
			TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType) {
		// Accepts null, which replaces the None default and is printed as "null" by toString.
		this.trafficType = trafficType;
	}

	/**
	 * @return trafficType
	 */
	public TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType getTrafficType() {
		return trafficType;
	}

	/**
	 * @param distance セットする distance
	 */
	public void setDistance(float distance) {
		// Both distances are floats stored as given, with no unit conversion or range check here.
		this.distance = distance;
	}

	/**
	 * @return distance
	 */
	public float getDistance() {
		return distance;
	}

	/**
	 * @param distanceForIntersection セットする distanceForIntersection
	 */
	public void setDistanceForIntersection(float distanceForIntersection) {
		this.distanceForIntersection = distanceForIntersection;
	}

	/**
	 * @return distanceForIntersection
	 */
	public float getDistanceForIntersection() {
		return distanceForIntersection;
	}

	/**
	 * @param name セットする name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param location セットする location
	 */
	public void setLocation(LocationCoordinate2D location) {
		this.location = location;
	}

	/**
	 * @return location
	 */
	public LocationCoordinate2D getLocation() {
		return location;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field, with a null location shown as "null". The coordinate text comes from
		// the location's own toString.
		return "TaldevoDriveRouteTraffic [roadName=" + roadName
				+ ", guidePointNumber=" + guidePointNumber + ", trafficType="
				+ trafficType + ", distance=" + distance
				+ ", distanceForIntersection=" + distanceForIntersection
				+ ", name=" + name + ", location=" + location + "]";
	}

}
