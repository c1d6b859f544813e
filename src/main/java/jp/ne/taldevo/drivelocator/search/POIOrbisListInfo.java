/*
 * Holds one speed-camera search row: road, lane, direction, regulated speed, check type, address,
 * position, distance and a content code. Every accessor is a plain get/set pair with no checks, so
 * Strings read null and lat/lon read 0 until set.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * オービスデータ
 *
 */
public class POIOrbisListInfo extends POIBaseInfo {
	// rnm	道路名
	private String rnm;
	// lnm	車線
	private String lnm;
	// dr	方向
	private String dr;
	// kp	通過公演
	private String kp;
	// rt	規制速度
	private String rt;
	// osa	検問種別
	private String osa;
	// addr	住所
	private String addr;
	// lat	緯度
	private long lat;
	// lon	経度
	private long lon;
	// distance	現在地からの距離
	private String distance;
	// ckbn ｵｰﾋﾞｽ:15
	private String ckbn;
	
	public String getRnm() {
		return rnm;
	}
	public void setRnm(String rnm) {
		this.rnm = rnm;
	}
	public String getLnm() {
		return lnm;
	}
	public void setLnm(String lnm) {
		this.lnm = lnm;
	}
	public String getDr() {
		return dr;
	}
	public void setDr(String dr) {
		this.dr = dr;
	}
	public String getKp() {
		return kp;
	}
	public void setKp(String kp) {
		this.kp = kp;
	}
	public String getRt() {
		return rt;
	}
	public void setRt(String rt) {
		this.rt = rt;
	}
	public String getOsa() {
		return osa;
	}
	public void setOsa(String osa) {
		this.osa = osa;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * Position uses long, like POIFreewordListInfo; unlike that class, this one does not implement
	 * Serializable.
	 */
	public long getLat() {
		return lat;
	}
	public void setLat(long lat) {
		this.lat = lat;
	}
	public long getLon() {
		return lon;
	}
	public void setLon(long lon) {
		this.lon = lon;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * The existing field comment gives 15 as the content code for this kind of row; nothing here
	 * enforces it.
	 */
	public String getCkbn() {
		return ckbn;
	}
	public void setCkbn(String ckbn) {
		this.ckbn = ckbn;
	}

}
