/*
 * Summary of one searched route: search type, distance, time, yen charges, node count and node
 * list, defaulting every number to -1 and the type to NONE.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

import java.util.Vector;

/**
 * ナビゲータードライブサマリ情報
 */
public class ZNE_TripSummary {
    public ENE_RouteSearchType eRouteType;      ///< ルート種別
    public long ulnDistMeter;                  ///< 距離情報
    public long ulnTimeMinutes;                ///< 所要時間
    public long ulnChargeYen;                  ///< 料金
    public long ulnEtcChargeYen;               ///< ETC料金
    /**
     * The count is a separate field, not derived from pstNodeList; a new instance reports -1
     * against an empty list.
     */
    public long ulnNodeCnt;                    ///< ノード数
    public Vector<ZNE_TripSummaryNode> pstNodeList;  ///< ノードリスト

    public ZNE_TripSummary() {
        eRouteType = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_NONE;      ///< ルート種別
        ulnDistMeter = -1;                  ///< 距離情報
        ulnTimeMinutes = -1;                ///< 所要時間
        ulnChargeYen = -1;                  ///< 料金
        ulnEtcChargeYen = -1;               ///< ETC料金
        ulnNodeCnt = -1;                    ///< ノード数
        pstNodeList = new Vector<ZNE_TripSummaryNode>();  ///< ノードリスト
    }
}
