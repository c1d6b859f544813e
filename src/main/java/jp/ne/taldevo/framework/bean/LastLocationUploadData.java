/*
 * Holds a device's last reported position as decimal-degree strings, plus accuracy and device
 * kind, and renders latitude and longitude as comma-separated degree, minute and second text.
 */
package jp.ne.taldevo.framework.bean;

public class LastLocationUploadData {

	/**
	 * 端末種別
	 *
	 */
	public enum TermKind {
		IPHONE,
		ANDROID;

		public static final String STR_CmdiPhone = "1"; // iPhone
		public static final String STR_CmdAndroid = "2"; // Android

		/**
		 * Maps each kind to its code: "1" for iPhone and "2" for Android. The trailing return is
		 * reached only for a constant with no case, and it then yields the Android code.
		 */
		public String getStringValue() {
			switch (this) {
			case IPHONE:
				return STR_CmdiPhone;
			case ANDROID:
				return STR_CmdAndroid;
			}

			return STR_CmdAndroid;
		}
	}


	private static final String ZERO_GEODETIC = "0,0,0.0"; // 世界測地系の値がnullのときに設定する文字列


	private String lat;
	private String lon;
	private String accuracy;
	private TermKind termKind;

	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public TermKind getTermKind() {
		return termKind;
	}
	public void setTermKind(TermKind termKind) {
		this.termKind = termKind;
	}
	/**
	 * Double.parseDouble throws NumberFormatException on non-numeric text. A null value yields the
	 * same text that doubleToGeo gives for 0.
	 */
	public String getWorldGeodeticLat() {
		if (lat == null) return ZERO_GEODETIC;
		return doubleToGeo(Double.parseDouble(lat));
	}
	public String getWorldGeodeticLon() {
		if (lon == null) return ZERO_GEODETIC;
		return doubleToGeo(Double.parseDouble(lon));
	}

	/**
	 * Casts truncate toward zero, so 35.5 gives degree 35, minutes 30.0, minute 30 and second 0.0,
	 * which prints as "35,30,0.0". A negative input puts its minus sign on the non-zero parts.
	 */
	private String doubleToGeo(double value) {
		int degree = (int)value;
		double minutes = (value - degree) * 60;
		int minute = (int)minutes;
		double second = (minutes - minute) * 60;

		return degree + "," + minute + "," + second;
	}

}
