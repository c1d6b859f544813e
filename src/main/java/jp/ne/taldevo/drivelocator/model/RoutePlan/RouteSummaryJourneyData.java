/*
 * Plain record for one highway journey leg: names, toll and section distance.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

//ルートサマリ：高速内容（行程）
public class RouteSummaryJourneyData
{
	public String	name = null;
	public String	stTollName = null;
	public String	stRoadName = null;
	public long		chargeYen;
	public long 	sectionDistanceMeter;
};
