/*
 * Two toll booth kinds, general road or highway, without fields.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 料金所種別
 */
public enum ENE_SummaryTollInfoType {
    ENE_SummaryTollInfo_General,          ///< 一般料金所
    ENE_SummaryTollInfo_Highway           ///< 高速料金所
}
