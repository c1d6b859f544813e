package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

import jp.ne.taldevo.framework.local.Constants;

/**
 * A point on a route. String fields default to "", numbers to 0, trafficType to the None delay
 * status, transitNo to -1, and the remaining references to null.
 */
public class TaldevoAnnotation implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 種別 100:スタート
	 */
	public static final long INTERSECTION_TYPE_START = 100;
	/**
	 * 種別 8:経由地
	 */
	public static final long INTERSECTION_TYPE_VIA = 8;
	/**
	 * 種別 200:ゴール
	 */
	public static final long INTERSECTION_TYPE_GOAL = 200;
	/**
	 * 種別 10:高速道路入り口
	 */
	public static final long INTERSECTION_TYPE_HIGHWAY_IN = 10;
	/**
	 * 種別 11:高速道路出口
	 */
	public static final long INTERSECTION_TYPE_HIGHWAY_OUT = 11;

	/// ガイド角度
	public enum IntersectionGuideAngleType {
		/// 左斜め後方 斜め←Ｕ
		DiagonallyLeftBack,
		/// 左折
		Left,
		/// 斜め左
		DiagonallyLeft,
		/// 直進
		Straight,
		/// 斜め右
		DiagonallyRight,
		/// 右折
		Right,
		/// 右斜め後方 Ｕ→斜め
		DiagonallyRightBack,
		/// Ｕターン
		U_Turn
	}

	/**
	 * 種別
	 */
	private long intersectionType = 0;
	/**
	 * 交差点進行方向
	 */
	private IntersectionGuideAngleType intersectionGuideAngle = null;
	/**
	 * 交差点名称
	 */
	private String intersectionName = "";
	/**
	 * 交差点名称カナ
	 */
	private String intersectionNameKana = "";
	/**
	 * 交差点位置情報緯度
	 */
	private float intersectionLocationLatitude = 0;
	/**
	 * 交差点位置情報経度
	 */
	private float intersectionLocationLongitude = 0;
	/**
	 * 道路名称
	 */
	private String roadName = "";
	/**
	 * プレフィックス名称
	 */
	private String roadNameOmit = "";
	/**
	 * 道路種別
	 */
	private String roadType = "";

	/**
	 * 交差点からの距離
	 */
	private long movingDistance = 0;
	/**
	 * 遅れまでの距離
	 */
	private long delayDistance = 0;
	/**
	 * 遅れ時間
	 */
	private long trafficTime = 0;
	/**
	 * 渋滞区間ステータスタイプ
	 */
	private TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType = TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeNone;

	/**
	 * 位置情報
	 */
	private LocationCoordinate2D location = null;
	/**
	 * 通過済み
	 */
	private boolean passed = false;

	/**
	 * 渋滞状態
	 */
	private TaldevoDriveCondition condition = null;

	/**
	 * Starts at -1 and keeps that value until setTransitNo is called. getTitle appends it as is
	 * for via points.
	 */
	private int transitNo = -1;

	/**
	 * 高速フラグ
	 */
	private boolean highway = false;

	/**
	 * 種別設定
	 * 
	 * @param normalJunctionType
	 *            種別
	 */
	public void setIntersectionType(long normalJunctionType) {
		intersectionType = normalJunctionType;
	}

	/**
	 * 種別取得
	 * 
	 * @return 種別
	 */
	public long getintersectionType() {
		return intersectionType;
	}

	/**
	 * ガイド角度設定
	 * 
	 * @param angleText
	 *            方向
	 */
	public void setIntersectionGuideAngleByString(String angleText) {

		// The text is trimmed and must then match one of eight labels exactly. Any other text sets
		// the angle to null, replacing any earlier value. angleText must not be null, since trim
		// is called on it.
		intersectionGuideAngle = ((angleText.trim().equals("左斜め後方")) ? IntersectionGuideAngleType.DiagonallyLeftBack
				: (angleText.trim().equals("左折")) ? IntersectionGuideAngleType.Left
						: (angleText.trim().equals("斜め左")) ? IntersectionGuideAngleType.DiagonallyLeft
								: (angleText.trim().equals("直進")) ? IntersectionGuideAngleType.Straight
										: (angleText.trim().equals("斜め右")) ? IntersectionGuideAngleType.DiagonallyRight
												: (angleText.trim().equals("右折")) ? IntersectionGuideAngleType.Right
														: (angleText.trim().equals("右斜め後方")) ? IntersectionGuideAngleType.DiagonallyRightBack
																: (angleText.trim().equals("Uターン")) ? IntersectionGuideAngleType.U_Turn
																		: null);
	}

	/**
	 * 方向設定
	 * 
	 * @param junctionGuideAngleType
	 *            方向
	 */
	public void setIntersectionGuideAngle(IntersectionGuideAngleType junctionGuideAngleType) {
		intersectionGuideAngle = junctionGuideAngleType;
	}

	/**
	 * 方向取得
	 * 
	 * @return 方向
	 */
	public IntersectionGuideAngleType getIntersectionGuideAngle() {
		return intersectionGuideAngle;
	}

	/**
	 * 名称設定
	 * 
	 * @param intersectionName
	 *            名称
	 */
	public void setIntersectionName(String intersectionName) {
		this.intersectionName = intersectionName;
	}

	/**
	 * 名称取得
	 * 
	 * @return 名称
	 */
	public String getIntersectionName() {
		return intersectionName;
	}

	/**
	 * 名称カナ設定
	 * 
	 * @param intersectionNameKana
	 *            名称カナ
	 */
	public void setIntersectionNameKana(String intersectionNameKana) {
		this.intersectionNameKana = intersectionNameKana;
	}

	/**
	 * 名称カナ取得
	 * 
	 * @return 名称カナ
	 */
	public String getIntersectionNameKana() {
		return intersectionNameKana;
	}

	/**
	 * 緯度設定
	 * 
	 * @param intersectionLocationLatitude
	 *            緯度
	 */
	public void setIntersectionLocationLatitude(float intersectionLocationLatitude) {
		// Latitude and longitude are kept apart from location, so setting one does not update the
		// other.
		this.intersectionLocationLatitude = intersectionLocationLatitude;
	}

	/**
	 * 緯度取得
	 * 
	 * @return 緯度
	 */
	public float getIntersectionLocationLatitude() {
		return intersectionLocationLatitude;
	}

	/**
	 * 経度設定
	 * 
	 * @param intersectionLocationLongitude
	 *            経度
	 */
	public void setIntersectionLocationLongitude(float intersectionLocationLongitude) {
		this.intersectionLocationLongitude = intersectionLocationLongitude;
	}

	/**
	 * 経度取得
	 * 
	 * @return 経度
	 */
	public float getIntersectionLocationLongitude() {
		return intersectionLocationLongitude;
	}

	/**
	 * 道路名称情報設定
	 * 
	 * @param roadName
	 *            道路名称情報
	 */
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	/**
	 * 道路名称情報取得
	 * 
	 * @return 道路名称情報
	 */
	public String getRoadName() {
		return roadName;
	}

	/**
	 * プレフィックス名称設定
	 * 
	 * @param roadNameOmit
	 *            プレフィックス名称
	 */
	public void setRoadNameOmit(String roadNameOmit) {
		this.roadNameOmit = roadNameOmit;
	}

	/**
	 * プレフィックス名称取得
	 * 
	 * @return プレフィックス名称
	 */
	public String getRoadNameOmit() {
		return roadNameOmit;
	}

	/**
	 * 道路種別設定
	 * 
	 * @param roadKind
	 *            道路種別
	 */
	public void setRoadType(String roadKind) {
		roadType = roadKind;
	}

	/**
	 * 道路種別取得
	 * 
	 * @return 道路種別
	 */
	public String getRoadType() {
		return roadType;
	}

	/**
	 * 交差点地点からの距離設定
	 * 
	 * @param movingDistance
	 *            交差点地点からの距離
	 */
	public void setMovingDistance(long movingDistance) {
		this.movingDistance = movingDistance;
	}

	/**
	 * 交差点地点からの距離取得
	 * 
	 * @return 交差点地点からの距離
	 */
	public long getMovingDistance() {
		return movingDistance;
	}

	/**
	 * 遅れまでの距離設定
	 * 
	 * @param delayDistance
	 *            遅れまでの距離
	 */
	public void setDelayDistance(long delayDistance) {
		this.delayDistance = delayDistance;
	}

	/**
	 * 遅れまでの距離取得
	 * 
	 * @return 遅れまでの距離
	 */
	public long getDelayDistance() {
		return delayDistance;
	}

	/**
	 * 遅れ時間設定
	 * 
	 * @param trafficTime
	 *            遅れ時間
	 */
	public void setTrafficTime(long trafficTime) {
		this.trafficTime = trafficTime;
	}

	/**
	 * 遅れ時間取得
	 * 
	 * @return 遅れ時間
	 */
	public long getTrafficTime() {
		return trafficTime;
	}

	/**
	 * 渋滞区間ステータスタイプ設定
	 * 
	 * @param trafficType
	 *            渋滞区間ステータスタイプ
	 */
	public void setTrafficType(TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType trafficType) {
		this.trafficType = trafficType;
	}

	/**
	 * 渋滞区間ステータスタイプ取得
	 * 
	 * @return 渋滞区間ステータスタイプ
	 */
	public TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType getTrafficType() {
		return trafficType;
	}

	/**
	 * 位置情報設定
	 * 
	 * @param location
	 *            位置情報
	 */
	public void setLocation(LocationCoordinate2D location) {
		this.location = location;
	}

	/**
	 * 位置情報取得
	 * 
	 * @return 位置情報
	 */
	public LocationCoordinate2D getLocation() {
		return location;
	}

	/**
	 * タイトル 取得
	 * 
	 * @return タイトル
	 */
	public String getTitle() {
		// The checks run in the order start, goal, via. Any other type, including 0 and the
		// highway codes 10 and 11, shows intersectionName, which may be "".
		if (intersectionType == INTERSECTION_TYPE_START) {
			return Constants.STR_SPOT_NAME_START;
		} else if (intersectionType == INTERSECTION_TYPE_GOAL) {
			return Constants.STR_SPOT_NAME_GOAL;
		} else if (intersectionType == INTERSECTION_TYPE_VIA) {
			// The number is appended as text. For example, transitNo 2 gives the via label
			// followed by "2", and a point whose number was never set gets "-1".
			return Constants.STR_SPOT_NAME_TRANSITION + transitNo;
		} else {
			return intersectionName;
		}
	}

	/**
	 * ポイント毎に通過済みの確認設定
	 * 
	 * @param passed
	 *            通過済み
	 */
	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	/**
	 * ポイント毎に通過済みの確認取得
	 * 
	 * @return 通過済み
	 */
	public boolean isPassed() {
		return passed;
	}

	public void setCondition(TaldevoDriveCondition condition) {
		this.condition = condition;
	}

	public void setTransitNo(int transitNo) {
		this.transitNo = transitNo;
	}

	public int getTransitNo() {
		return transitNo;
	}

	/**
	 * 高速フラグを設定します。
	 * @param highway	高速フラグ
	 */
	public void setHighway(boolean highway) {
		this.highway = highway;
	}

	/**
	 * 高速フラグを取得します。
	 * @return	高速フラグ
	 */
	public boolean isHighway() {
		return this.highway;
	}

}
