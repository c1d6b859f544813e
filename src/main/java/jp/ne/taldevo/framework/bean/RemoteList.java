/*
 * Serves as the top-level container for a remote list: an entry count, the geodetic system of the
 * coordinates, and the entries themselves.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

public class RemoteList {

	/**
	 * Starts at 0 and is never derived from remoteListInfo, so it changes only through setListNum.
	 */
	private int listNum = 0;
	private GeoType geoType;
	private List<RemoteListInfo> remoteListInfo;
	
	public int getListNum() {
		return listNum;
	}
	public void setListNum(int listNum) {
		this.listNum = listNum;
	}
	public GeoType getGeoType() {
		return geoType;
	}
	public void setGeoType(GeoType geoType) {
		this.geoType = geoType;
	}
	public List<RemoteListInfo> getRemoteListInfo() {
		return remoteListInfo;
	}
	public void setRemoteListInfo(List<RemoteListInfo> remoteListInfo) {
		this.remoteListInfo = remoteListInfo;
	}

	// geo_type
	public static enum GeoType {
		GeoTypeTokyo, GeoTypeItrf;

		public static final String STR_GeoTypeTokyo = "1";
		public static final String STR_GeoTypeItrf = "2";

		public String getStringValue() {
			switch (this) {
			case GeoTypeTokyo:
				return STR_GeoTypeTokyo;
			case GeoTypeItrf:
				return STR_GeoTypeItrf;
			}
			return "";
		}

		/**
		 * Null gives null and "1" gives Tokyo; "2" and any other string give Itrf.
		 */
		public static GeoType fromStringValue(String exp) {
			if (exp == null)
				return null;

			if (STR_GeoTypeTokyo.equals(exp))
				return GeoTypeTokyo;
			else if (STR_GeoTypeItrf.equals(exp))
				return GeoTypeItrf;
			return GeoTypeItrf;
		}

	}
	
}
