/*
 * Adds to the inherited name an address code, a point as long longitude and latitude, and a nested
 * D2DInfo with its own int code and coordinates.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * 住所座標取得データ.
 * 座標から引いた住所(名称)とその住所コード、D2D(到着地点)情報を持つ.
 */
public class POIAddressPointInfo extends POIBaseInfo {
	private String	code;		// code 住所コード
	private long	lon;		// lon 経度
	private long	lat;		// lat 緯度
	/**
	 * This field belongs to a Serializable class, so D2DInfo must itself be Serializable, which it
	 * is. Because it is created eagerly, getD2DInfo returns non-null unless setD2DInfo(null) is
	 * called.
	 */
	private D2DInfo	d2dInfo = new D2DInfo();

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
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
	public D2DInfo getD2DInfo() {
		return d2dInfo;
	}
	public void setD2DInfo(D2DInfo d2dInfo) {
		this.d2dInfo = d2dInfo;
	}

	/**
	 * D2D(到着地点)情報. code は 0、座標は 0 で始まる.
	 */
	public static class D2DInfo implements java.io.Serializable {
		private int code;
		private long lat;
		private long lon;

		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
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
	}
}
