/*
 * Describes one point on a searched route line: a coordinate, flags for via spot, ferry landing,
 * trunk road, toll road and guide point, and a delay status. Every field has plain get/set access
 * with no checks. A new point therefore reads as a normal-traffic, non-toll point with a null
 * location until the setters run.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * TaldevoDriveRoutePolylinePoint
 *
 * - TaldevoDriveRoutePolyline 付随オブジェクト
 *
 */
public class TaldevoDriveRoutePolylinePoint implements Serializable{

	private static final long serialVersionUID = 1L;

	// ルート探索座標
	private LocationCoordinate2D location = null;

	// 経由地ポイントフラグ
	private boolean viaSpot = false;

	// 渡船下船ポイントフラグ
	private boolean ferryLandingPoint = false;

	// 幹線道路フラグ
	private boolean trunkRoad = false;

	// 有料道路フラグ
	private boolean tollRoad = false;

	// 渋滞／遅延ステータスフラグ
	public static enum TaldevoDriveRoutePointDelayStatusType {
		/**
		 * This enum is also the traffic type of TaldevoDriveRouteTraffic and
		 * TaldevoDriveRouteTrafficPolyline, so a new constant reaches both.
		 */
		TaldevoDriveRoutePointDelayStatusTypeNone,	// 正常
		TaldevoDriveRoutePointDelayStatusTypeCrowd,	// 渋滞
		TaldevoDriveRoutePointDelayStatusTypeDelay,	// 遅延
	};

	/**
	 * Starts at None, so a point whose status is never set counts as normal traffic rather than
	 * returning null.
	 */
	private TaldevoDriveRoutePointDelayStatusType delayStatus = TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeNone;

	// 案内ポイントフラグ
	private boolean guidePoint = false;

	/**
	 * Stores the caller's coordinate object itself, so later changes to that object are seen
	 * through getLocation.
	 */
	public void setLocation(LocationCoordinate2D location){
		this.location = location;
	}

	public LocationCoordinate2D getLocation(){
		return this.location;
	}

	public void setViaSpot(boolean viaSpot){
		this.viaSpot = viaSpot;
	}

	public boolean isViaSpot(){
		return this.viaSpot;
	}

	public void setFerryLandingPoint(boolean ferryLandingPoint){
		this.ferryLandingPoint = ferryLandingPoint;
	}

	public boolean isFerryLandingPoint(){
		return this.ferryLandingPoint;
	}

	public void setTrunkRoad(boolean trunkRoad){
		this.trunkRoad = trunkRoad;
	}

	public boolean isTrunkRoad(){
		return this.trunkRoad;
	}

	public void setTollRoad(boolean tollRoad){
		this.tollRoad = tollRoad;
	}

	public boolean isTollRoad(){
		return this.tollRoad;
	}

	public void setDelayStatus(TaldevoDriveRoutePointDelayStatusType delayStatus){
		this.delayStatus = delayStatus;
	}

	/**
	 * Returns the stored enum constant; it is null only if setDelayStatus was given null.
	 */
	public TaldevoDriveRoutePointDelayStatusType isDelayStatus(){
		return this.delayStatus;
	}

	public void setGuidePoint(boolean guidePoint){
		this.guidePoint = guidePoint;
	}

	public boolean isGuidePoint(){
		return this.guidePoint;
	}
}
