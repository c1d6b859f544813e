/*
 * Tag for a trip summary node: summary point data or toll data.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ナビゲータードライブサマリ種別
 */
public enum ENE_TripSummaryType {
	ENE_TripSummary_Node,     ///< サマリポイント情報
	ENE_TripSummary_Toll      ///< 料金所情報
}
