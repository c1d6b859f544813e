/*
 * Mutable longitude, latitude and heading holder; the constructor sets both coordinates to -1 and
 * direction to 0.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ジオ座標
 *
 */
public class GeoPos {
	public long longitude;       ///< 経度
	public long latitude;        ///< 緯度
	public short direction;       ///< 自車向き
	public GeoPos() {
		longitude = -1;
		latitude = -1;
		direction = 0;
	}
}//eof
