/*
 * Holds the settings and ordered waypoints for one route search: search type, time-of-day spec,
 * toll, vehicle and alarm options, and a Vector of CustomPoint in route order. The list methods
 * are thin wrappers over that Vector, so their index bounds are Vector's and an out-of-range index
 * throws. compare treats two plans as equal when point counts, search type and the traffic and
 * smart IC flags match and each pair of points compares equal. clone gives the copy its own list
 * but shares the point objects.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

import java.io.Serializable;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.navi.NaviIF;

public class RoutePlan implements Cloneable, Serializable
{
	public static final int RT_PLAN_SPECIFY_DEPARTURE_TIME = 0;     //出発時間指定
	public static final int RT_PLAN_SPECIFY_ARRIVAL_TIME   = 1;     //到着時間指定


	public RouteResultData.PLAN_ROUTE_SEARCH_TYPE SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
	/**
	 * Holds RT_PLAN_SPECIFY_DEPARTURE_TIME or RT_PLAN_SPECIFY_ARRIVAL_TIME.
	 */
	public int DepatureArrivalFlg = 0;             	//時間指定フラグ 0:出発時間指定 1:到着時間指定
	public int p_mYear = 0;                   	  	//年
	public int p_mMonth = 0;                           //月
	public int p_mDay = 0;                              //日
	public int p_mHour = 0;                             //時
	public int p_mMinute = 0;                           //分
	public boolean p_hour24 = false;                        //時間表示設定 true->24 false->12

	public boolean EtcEnable = false;            //ETC利用フラグ
	public NaviIF.ENE_VehicleType VehicleType = NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI;     //車種設定
	public boolean KappaAlarm_Usable = false;    //カッパアラーム　利用可／不可 true: 利用可能　false:利用不可
	public boolean KappaAlarm_Sound = false;     //カッパアラーム　警報音　true:利用可能　false:利用不可
	public boolean KappaAlarm_Vibration = false; //カッパアラーム　振動　 true:利用可能　false:利用不可
	public boolean SmartICEnable = false;        //スマートIC優先 0:利用しない 1:利用する
	public boolean TrafficEnable = false;        //渋滞考慮       0:利用しない 1:利用する

	public boolean TimeRuleEnable = false;
	public boolean WinterCloseEnable = false;

	/**
	 * Starts empty from the constructor; being public, it can also be changed directly, without
	 * the wrapper methods below.
	 */
	public Vector<CustomPoint> RoutePointArray;

	public RoutePlan()
	{
		RoutePointArray = new Vector<CustomPoint>();
	}

	public int count(){ return RoutePointArray.size();}

	public void addObject(CustomPoint Object)
	{
		RoutePointArray.add(Object);
	}

	/**
	 * Returns Object rather than CustomPoint, so callers cast, as compare does.
	 */
	public Object objectAtIndex(int index){ return RoutePointArray.get(index); }

	/**
	 * Both points are read before either is written, so the swap needs no other temporary; equal
	 * indexes leave the list unchanged.
	 */
	public void exchangeObjectAtIndex( int srcIndex, int dstIndex )
	{
		CustomPoint src = RoutePointArray.get(srcIndex);
		CustomPoint dst = RoutePointArray.get(dstIndex);
		RoutePointArray.set(srcIndex, dst);
		RoutePointArray.set(dstIndex, src);
	}

	public void removeObjectAtIndex(int index){ RoutePointArray.remove(index);}

	public void insertObject(CustomPoint anObject, int index){
		RoutePointArray.add(index, anObject);
	}

	public void replaceObjectAtIndex(int index, CustomPoint anObject)
	{
		RoutePointArray.set(index, anObject);
	}

	// 現在地チェック
	public int countCurrentPos(int index)
	{
		// Counts points acting as the current position: a point whose isCurrentPos() is true, or
		// one whose name equals its getStartPoint(). The point at index is skipped only in the
		// first case, and -1 counts every flagged point. Example: points [flagged, other, flagged]
		// with index 0 give 1.
		int current = 0;

		int len = RoutePointArray.size();

		for(int i = 0; i < len; i++)
		{
			CustomPoint recode =  RoutePointArray.get(i);
			if(recode.isCurrentPos())
			{
				if(index == i) {continue;}	    // 変更前の地点の場合は除外する。
				current += 1;
			}
			else
			{
				// A null name is checked before equals, so a point with no name never counts here.
				String pointName = recode.getName();
				if ( pointName != null ) {
					if (pointName.equals(recode.getStartPoint())) {
						current += 1;
					}
				}
			}
		}
		return current;
	}

	public void removeAllObjects(){ RoutePointArray.clear();}


	/**
	 * Fields not checked here, such as EtcEnable, VehicleType and the date and time, don't affect
	 * the result.
	 */
	public boolean compare( RoutePlan an )
	{
		if( an == null ) {
			return false;
		}
		// Equal lengths are checked first so the loop below can index both lists with the same i.
		if( count() != an.count() ){
			return false;
		}
		if( SearchType != an.SearchType ){
			return false;
		}
		if ( TrafficEnable != an.TrafficEnable ) {
			return false;
		}
		if ( SmartICEnable != an.SmartICEnable ) {
			return false;
		}

		int len = this.count();
		for(int i=0; i<len; i++)
		{
			CustomPoint objPoint1 = (CustomPoint) this.objectAtIndex(i);
			CustomPoint objPoint2 = (CustomPoint) an.objectAtIndex(i);

			if( !objPoint1.compare( objPoint2 ) ){
				return false;
			}
		}
		return true;
	}

	public Object lastObject()
	{
		int len = RoutePointArray.size();
		// Returns null on an empty list instead of throwing.
		if(len <= 0)
		{
			return null;
		}
		return RoutePointArray.get(len-1);
	}

	@Override
	public RoutePlan clone()
	{
		RoutePlan result = null;
		try
		{
			// super.clone copies each field as it stands, which for RoutePointArray would leave
			// one Vector shared by both plans.
			result = (RoutePlan) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Can't happen, since this class implements Cloneable; wrapping it keeps clone free of
			// a checked exception.
			throw new RuntimeException();
		}
		result.TrafficEnable = this.TrafficEnable;
		result.SmartICEnable = this.SmartICEnable;
		result.SearchType = this.SearchType;
		// A fresh Vector lets the clone add, remove or reorder points without touching this plan,
		// though both still hold the same CustomPoint objects.
		result.RoutePointArray = new Vector<CustomPoint>(this.RoutePointArray);

		return result;

	}
}
