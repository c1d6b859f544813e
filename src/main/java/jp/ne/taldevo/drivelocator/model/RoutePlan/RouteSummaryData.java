/*
 * Summary of one route: its search type, UNKNOWN by default, distance, time, toll and ETC toll,
 * plus summaryArray left null until assigned.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

import java.util.ArrayList;

public class RouteSummaryData {
	public RouteResultData.PLAN_ROUTE_SEARCH_TYPE type = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;           //おすすめ/最短距離等
	public long distMeter = 0;		//距離
	public long timeMinutes = 0;		//時間
	public long ChargeYen = 0;		//料金
	public long EtcChargeYen = 0;	//ETC使用時料金

	public ArrayList<Object> summaryArray = null;          //ルートサマリ
};
