/*
 * Traffic link record for general roads that adds an event type and a regulation level, both
 * starting at zero.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class DI_GeneralRoadLinkData extends DI_TrafficLinkData {
	// イベントタイプ
	public byte eventType;   // 事象種別
	// 規制レベル
	public byte regulationLevel;

	// コンストラクタ  
	public DI_GeneralRoadLinkData(){
		super();
		eventType        = 0x0;   // 事象種別
		regulationLevel  = 0x0;
	}
}
