/*
 * One toll booth entry: kind, booth and road names, charge in yen and section distance in meters.
 * Defaults are a general booth with empty names and zero charge and distance.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 料金所情報
 */
public class ZNE_SummaryTollInfo {
    public ENE_SummaryTollInfoType eTollInfoType;      ///< 料金所種別
    public String stTollName;                  ///< 料金所名
    public String stRoadName;                  ///< 道路名
    public long slChargeYen;                 ///< 料金
    public long ulnSectionDistanceMeter;     ///< 距離情報

    public ZNE_SummaryTollInfo(){
        eTollInfoType = ENE_SummaryTollInfoType.ENE_SummaryTollInfo_General;
        stTollName = "";
        stRoadName = "";
        slChargeYen = 0;
        ulnSectionDistanceMeter = 0;
    }
}
