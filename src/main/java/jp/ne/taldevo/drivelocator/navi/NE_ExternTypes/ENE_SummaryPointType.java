package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * サマリポイント種別
 */
public enum ENE_SummaryPointType {
    /**
     * ZNE_SummaryGuidePoint defaults to Start, so an unset point reads as the departure.
     */
    ENE_SummaryPoint_Start,      ///< 出発地
    ENE_SummaryPoint_Via1,       ///< 経由地1
    ENE_SummaryPoint_Via2,       ///< 経由地2
    ENE_SummaryPoint_Via3,       ///< 経由地3
    ENE_SummaryPoint_Via4,       ///< 経由地4
    ENE_SummaryPoint_Via5,       ///< 経由地5
    ENE_SummaryPoint_Goal,       ///< 目的地
    ENE_SummaryPoint_IC,         ///< 高速出入口
    ENE_SummaryPoint_ARROW,      ///< 分岐
    ENE_SummaryPoint_SAPA        ///< SAPA
}
