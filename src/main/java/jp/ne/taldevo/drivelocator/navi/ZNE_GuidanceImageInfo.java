/*
 * Abstract base for guidance image data: a pixel image, a crossing name and a distance; it can't
 * be instantiated itself, so callers use subclasses.
 */
package jp.ne.taldevo.drivelocator.navi;

/** 案内画像情報用　　呼び出し元で特に親クラスで設定する情報がないのでabstract */
public abstract class ZNE_GuidanceImageInfo {

    public ZNE_ImageInfo             stImageInfo = new ZNE_ImageInfo();  //!< 画像
    public String                    szCrossName = "";             //!< 交差点名称（ＵＮＩＣＯＤＥ）
    public long                      lnDistMeter = 0;              //!< 目的地までの距離
}
