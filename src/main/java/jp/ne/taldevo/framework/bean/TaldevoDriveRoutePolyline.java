/*
 * Describes a route line: a line type, a file sequence number and total file count, total distance
 * and time with pay-road and free-road splits, hemisphere flags, and a point list with a separate
 * count. Numeric fields start at 0, the type at None and the hemispheres at East and North, while
 * the point list starts null. Setters store values as given. Nothing keeps count equal to the list
 * size, or the totals equal to the pay and free figures added together.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

public class TaldevoDriveRoutePolyline implements Serializable {	
	private static final long serialVersionUID = 1L;
	
	//経路ライン種別定数定義
	public static enum TaldevoDriveRoutePolylineType {
		TaldevoDriveRoutePolylineTypeNone,    //何も無し
		TaldevoDriveRoutePolylineTypeCrowd,   //混雑
		TaldevoDriveRoutePolylineTypeDelay,   //渋滞あり
	};	
	/**
	 * Defaults to the None constant, so a polyline whose type is never set reports None from
	 * getType.
	 */
	private TaldevoDriveRoutePolylineType type = TaldevoDriveRoutePolylineType.TaldevoDriveRoutePolylineTypeNone;
	/**
	 * This and fileTotalCount both start at 0, and no setter compares them, so a sequence number
	 * above the total is kept as is.
	 */
	private long	fileSequentialNumber = 0;
	private long	fileTotalCount = 0;
	/**
	 * The totals are not recomputed from the pay-road and free-road fields below; setting one
	 * never updates another.
	 */
	private long	totalDistance = 0;
	private long	totalTime = 0;
	private long	payRoadTotalDistance = 0;
	private long	payRoadTotalTime = 0;
	private long	freeRoadTotalDistance = 0;
	private long	freeRoadTotalTime = 0;
	
	//経度種別定数定義
	public static enum TaldevoDriveRoutePointLongitudeType {
		TaldevoDriveRoutePointLongitudeTypeEast,	//東
		TaldevoDriveRoutePointLongitudeTypeWest,	//西　
	};	
	/**
	 * One hemisphere value for the whole polyline, not one per point. It stays East unless
	 * setLongitudeType changes it.
	 */
	private TaldevoDriveRoutePointLongitudeType longitudeType = TaldevoDriveRoutePointLongitudeType.TaldevoDriveRoutePointLongitudeTypeEast;
	
	//緯度種別定数定義
	public static enum TaldevoDriveRoutePointLatitudeType {
		TaldevoDriveRoutePointLatitudeTypeNorth,	//北
		TaldevoDriveRoutePointLatitudeTypeSouth,	//南
	};	
	private TaldevoDriveRoutePointLatitudeType latitudeType = TaldevoDriveRoutePointLatitudeType.TaldevoDriveRoutePointLatitudeTypeNorth;
	
	//ポイント数
	private long count = 0;
	/**
	 * Null until setPoint is called, and stored by reference. The count field is separate and is
	 * not updated when this list changes.
	 */
	private List<TaldevoDriveRoutePolylinePoint> point = null;
	public void setType(TaldevoDriveRoutePolylineType type) {
		this.type = type;
	}
	public TaldevoDriveRoutePolylineType getType() {
		return type;
	}
	public void setfileSequentialNumber(long fileSequentialNumber) {
		this. fileSequentialNumber =  fileSequentialNumber;
	}
	public long getFileSequentialNumber() {
		return fileSequentialNumber;
	}
	public void setFileTotalCount(long fileTotalCount) {
		this.fileTotalCount = fileTotalCount;
	}
	public long getFileTotalCount() {
		return fileTotalCount;
	}
	public void setTotalDistance(long totalDistance) {
		this.totalDistance = totalDistance;
	}
	public long getTotalDistance() {
		return totalDistance;
	}
	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	public long getTotalTime() {
		return totalTime;
	}
	public void setPayRoadTotalDistance(long payRoadTotalDistance) {
		this.payRoadTotalDistance = payRoadTotalDistance;
	}
	public long getPayRoadTotalDistance() {
		return payRoadTotalDistance;
	}
	public void setPayRoadTotalTime(long payRoadTotalTime) {
		this.payRoadTotalTime = payRoadTotalTime;
	}
	public long getPayRoadTotalTime() {
		return payRoadTotalTime;
	}
	public void setFreeRoadTotalDistance(long freeRoadTotalDistance) {
		this.freeRoadTotalDistance = freeRoadTotalDistance;
	}
	public long getFreeRoadTotalDistance() {
		return freeRoadTotalDistance;
	}
	public void setFreeRoadTotalTime(long freeRoadTotalTime) {
		this.freeRoadTotalTime = freeRoadTotalTime;
	}
	public long getFreeRoadTotalTime() {
		return freeRoadTotalTime;
	}
	public void setLongitudeType(TaldevoDriveRoutePointLongitudeType longitudeType) {
		this.longitudeType = longitudeType;
	}
	public TaldevoDriveRoutePointLongitudeType getLongitudeType() {
		return longitudeType;
	}
	public void setLatitudeType(TaldevoDriveRoutePointLatitudeType latitudeType) {
		this.latitudeType = latitudeType;
	}
	public TaldevoDriveRoutePointLatitudeType getLatitudeType() {
		return latitudeType;
	}
	/**
	 * Set independently of setPoint. For example, a list of 5 points can sit beside a count of 0
	 * if this is never called.
	 */
	public void setCount(long count) {
		this.count = count;
	}
	public long getCount() {
		return count;
	}
	public void setPoint(List<TaldevoDriveRoutePolylinePoint> point) {
		this.point = point;
	}
	public List<TaldevoDriveRoutePolylinePoint> getPoint() {
		return point;
	}

	
}
