/*
 * Mutable record for one guidance point: its type, latitude and longitude in milliseconds, passed
 * flag, name, route flag and road attribute. The constructor fills defaults, so a new instance
 * reads as type None with -1 coordinates, -1 attribute and an empty name.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * 案内ポイント情報
 *
 * 出発地、分岐リンク、経由地(最大5点)、目的地の合計8地点を1つのデータ列とする。
 */
public class ZNE_GuidancePoint {
    public ENE_GuidancePointType ePointType;     ///< ポイントタイプ
    public long lnLatMillSec;                   ///< 緯度[ミリ秒]
    public long lnLonMillSec;                   ///< 経度[ミリ秒]
    public boolean bPassedNode;                  ///< 通過済みノード
    public String szPointName;                  ///< ポイント名称
    public boolean bRoute;
    public long lnRoadAttr;                     ///< 道路属性

    public ZNE_GuidancePoint() {
        ePointType = ENE_GuidancePointType.ENE_RoutePointType_None;
        lnLatMillSec = -1L;
        lnLonMillSec = -1L;
        bPassedNode = false;
        szPointName = "";
        bRoute = false;
        lnRoadAttr = -1L;
    }
}
