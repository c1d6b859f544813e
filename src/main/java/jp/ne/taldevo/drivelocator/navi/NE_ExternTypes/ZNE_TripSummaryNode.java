/*
 * Pairs a summary type tag with a union holding point or toll data; the tag starts null.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ナビゲータードライブサマリ情報ノード
 */
public class ZNE_TripSummaryNode {
    public ENE_TripSummaryType eSummaryType;                              ///< ナビゲータードライブサマリ種別
    public ZNE_TripNodeUnion unNode;                                  ///< サマリポイント情報または料金所情報
    public ZNE_TripSummaryNode() {
        unNode = new ZNE_TripNodeUnion();
    }
} //eof
