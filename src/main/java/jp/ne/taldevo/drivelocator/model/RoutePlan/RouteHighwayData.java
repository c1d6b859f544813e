/*
 * Plain record for one highway entry or exit on a route, with distance, toll and rest time; type
 * defaults to IN.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

public class RouteHighwayData {
	public enum HighwayType
	{
		IN,             //乗車する高速
		OUT,            //降車する高速
	}
	
	public HighwayType type = HighwayType.IN;
	public String      name = null;
	public long        ulnDistMeter = 0;
	public long        ulnTollChargeYen = 0;
	public long		   ulnRestTimeMinute = 0;
};
