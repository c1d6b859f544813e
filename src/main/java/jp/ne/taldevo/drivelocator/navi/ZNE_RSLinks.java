/*
 * Holds one route link record: absolute and difference link ids, order, direction, coordinates,
 * color, rest value, toll flag and lane counts. The constructor starts each number at -1 except
 * uiColor, so a new record can be told apart from filled ones only by these defaults.
 */
package jp.ne.taldevo.drivelocator.navi;

//RSリンク情報
///////////////////////////////////////////////////////////////////
//
// ZNE_RSLinks
//
// RSリンク情報
//
public class ZNE_RSLinks {

    //標準フィールド

    public long uiAbsoluteLinkID;

    public long uiDifferenceLinkID;

    public int iOrder;

    public int iDirection;

    public double dLongitude;

    public double dLatitude;

    public long uiColor;

    public int iRest;

    public boolean bTollRoad;

    public int enterLanes;

    public int exitLanes;

    //コンストラクタ・デストラクタ

    public ZNE_RSLinks(){

        //標準フィールド

        uiAbsoluteLinkID = -1;

        uiDifferenceLinkID = -1;

        iOrder = -1;

        iDirection = -1;

        dLongitude = -1;

        dLatitude = -1;

        // uiColor starts at 0 and bTollRoad at false, unlike the other fields, which start at -1.
        uiColor = 0;

        iRest = -1;

        bTollRoad = false;

        enterLanes = -1;

        exitLanes = -1;

    }

};
