/*
 * One summary route point: highway flag, point kind, name and lane layout byte; new instances
 * default to a non-highway Start point with empty name and lane 0.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ポイント情報
 */
public class ZNE_SummaryGuidePoint {
    public boolean bHighway;           ///< TRUE:高速走行、FALSE:一般走行
    public ENE_SummaryPointType ePointType;   ///< ポイント種別
    public String stPointName;         ///< ポイント名称
    public byte ucLaneDirection;       ///< レーン配置
    public ZNE_SummaryGuidePoint(){
        bHighway = false;
        ePointType = ENE_SummaryPointType.ENE_SummaryPoint_Start;
        stPointName = "";
        ucLaneDirection = 0;
    }
}
