/*
 * Traffic link record for one regulation. It holds large and detailed regulation and cause types,
 * a road type and two presence flags, plus the month, day, hour and minute at which the regulation
 * begins and ends. Every field starts at zero or false, so a record nothing has filled reads as
 * having no times and no details. The times have no year or seconds part.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class DI_RegulationLinkData extends DI_TrafficLinkData {
	// 規制種別(大)
	public byte regulationType;
	// 事象種別(大)
	public byte causeType;
	// 一般道・有料道種別
	public byte roadType;
	// 拡張データ(3)
	public boolean extendedData3;  // 規制種別(細)エリアが存在するかどうかのフラグ
	// 拡張データ(2)
	public boolean extendedData2;  // 規制開始時刻が存在するかどうかのフラグ
	// 規制種別(細)
	public short   regulationDetail;  // 規制種別(細)
	// 事象種別(細)
	public short   causeDetail;       // 事象種別(細)
	// 規制開始時
	public byte   regulationBeginMonth;  // 月
	public byte   regulationBeginDay;    // 日
	public byte   regulationBeginHour;   // 時
	public byte   regulationBeginMinute; // 分
	// 規制終了時
	public byte   regulationEndMonth;  // 月
	public byte   regulationEndDay;    // 日
	public byte   regulationEndHour;   // 時
	public byte   regulationEndMinute; // 分


	// コンストラクタ  
	public DI_RegulationLinkData(){
		super();
		regulationType = 0x0;
		causeType      = 0x0;
		roadType       = 0x0;
		extendedData3  = false;
		extendedData2  = false;
		regulationDetail = 0x0;   // 規制種別(細)
		causeDetail    = 0x0;
		regulationBeginMonth   = 0x0;
		regulationBeginDay     = 0x0;
		regulationBeginHour    = 0x0;
		regulationBeginMinute  = 0x0;
		regulationEndMonth     = 0x0;
		regulationEndDay       = 0x0;
		regulationEndHour      = 0x0;
		regulationEndMinute    = 0x0;
	}

}
