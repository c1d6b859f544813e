/*
 * Holds one route calculation result: summary figures, highway entries and link records, each list
 * a Vector that starts empty.
 */
package jp.ne.taldevo.drivelocator.navi;

import java.util.Vector;

/**
 * 経路情報
 */
public class ZNE_CalculateRouteInfo {

    public ZNE_CalculateInfo stCalculateInfo = new ZNE_CalculateInfo(); // !< 経路情報

    /**
     * Kept apart from pstHighwayInfo.size(); nothing in this class keeps the two in step.
     */
    public short nHighwayNum = 0; // !< 高速道路情報数
    public Vector<ZNE_HighwayInfo> pstHighwayInfo = new Vector<ZNE_HighwayInfo>(); // !< 高速道路情報

    public Vector<ZNE_RSLinks> pstRSLinks = new Vector<ZNE_RSLinks>(); // !< RSリンク情報
}
