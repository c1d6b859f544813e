/*
 * One highway entry: name, type code, distance, toll and rest time; each numeric field starts at
 * -1 and the name empty.
 */
package jp.ne.taldevo.drivelocator.navi;

//高速道路情報
///////////////////////////////////////////////////////////////////////////////////////////////

public class ZNE_HighwayInfo {
	public String szName = "";  					//名称
	public short nType = -1;                //IC種別
	public long ulnDistMeter = -1;          //距離
	public long ulnTollChargeYen = -1;      //料金
	public long ulnRestTimeMinute = -1;     //時間
};
