/*
 * Mutable holder for a search center's longitude and latitude as long values, both 0 until their
 * setters are called.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * 車内コンテンツ検索パラメータの基底. 検索の中心座標(ミリ秒単位)を持つ.
 */
public class POIDriveContentsParamBaseInfo {
	private long lon;
	private long lat;

	public long getLon() {
		return lon;
	}
	public void setLon(long lon) {
		this.lon = lon;
	}
	public long getLat() {
		return lat;
	}
	public void setLat(long lat) {
		this.lat = lat;
	}
}
