/*
 * Traffic link record that adds a congestion level, zero until a caller sets it.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class DI_CongestionLinkData extends DI_TrafficLinkData {
	// 渋滞度
	public char    congestionLevel;

	// コンストラクタ  
	public DI_CongestionLinkData(){
		super();
		congestionLevel = 0x0;
	}
}
