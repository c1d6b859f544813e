/*
 * Home location: the inherited name plus a free-text address, long longitude and latitude, and an
 * int map-display flag.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * 個人ホーム(自宅)データ
 *
 */
public class POIHomeInfo extends POIBaseInfo {
	private String	addr;		// addr 住所
	private long	lon;		// lon 経度
	private long	lat;		// lat 緯度
	/**
	 * Stored as an int rather than a boolean, so any value is accepted; it reads 0 when unset.
	 */
	private int		onmap_flg;	// onmap_flg 地図表示フラグ

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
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
	public int getOnmap_flg() {
		return onmap_flg;
	}
	public void setOnmap_flg(int onmap_flg) {
		this.onmap_flg = onmap_flg;
	}
}
