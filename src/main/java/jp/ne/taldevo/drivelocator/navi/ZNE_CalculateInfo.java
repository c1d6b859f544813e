package jp.ne.taldevo.drivelocator.navi;

//経路情報
public class ZNE_CalculateInfo {
	public long lnRouteLinkNum = 0;			//LINK数
	public long ulnDistMeter = 0;			//距離
	public long ulnTimeMinutes = 0;			//時間
	public long ulnChargeYen = 0;			//料金
	public long ulnEtcChargeYen = 0;		//ETC使用時料金
	public long ulnsectionDistanceMeter = 0;	//区間距離
};
