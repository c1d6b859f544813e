/*
 * Plain record for one summary point: name, highway flag, lane direction.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

//ルートサマリ：地点内容
public class RouteSummaryPointData {
	public String	name = null;
	public boolean	isHighWay = false;
	public byte		laneDirection;
}
