/*
 * Stores a named place with address, phone, place attribute, home flag and VICS link, and keeps
 * latitude and longitude in two forms: a decimal-degree double and integer degree, minute, second
 * and hundredth-of-a-second parts. Setting a decimal value recomputes its four parts through
 * toCoordinate. Setting any single part recomputes the decimal value from all four parts through
 * toLocation. The three-argument constructor brings both forms into step. The no-argument
 * constructor leaves the decimals at 0 and the parts at -1 until a setter or one of the public
 * convert methods runs.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ２次元座標　（経緯度）
 *
 */
public class LocationCoordinate2D implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * 付属情報
	 *
	 */
	public enum LocationAtt {
		/**
		 * The combined values join the registered-point marker and the road kind with a colon, and
		 * the unspecified attribute carries the empty string.
		 */
		LocationAttHwyon("hwyon"), // 高速道路内（ETC等）
		LocationAttHwyoff("hwyoff"), // 平面道路（一般等）
		LocationAttMem("MEM"), // 登録拠点
		LocationAttMemHwyon("MEM:hwyon"), // 登録拠点（高速道路内）
		LocationAttMemHwyoff("MEM:hwyoff"), // 登録拠点（平面道路）
		LocationAttNotSpecified(""); // 指定無し

		private String value;
		LocationAtt(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}

	}

	private String locationName = ""; // 名称
	private String address = ""; // 住所
	private String phone = ""; // 電話番号
	private double locationLatitude = 0; // 緯度
	private double locationLongitude = 0; // 経度
	private LocationAtt locationAtt = LocationAtt.LocationAttNotSpecified; // 付属情報
	private boolean isUserHome = false;
	/**
	 * With parts still at -1, convertCoordinateToLocation gives -1 + (-1)/60 + (-1 - 0.01)/3600,
	 * which is about -1.0169 for each axis.
	 */
	private int latitudeDegree = -1;
	private int latitudeMinute = -1;
	private int latitudeSecond = -1;
	private int latitudeUnderSecond = -1;
	private int longitudeDegree = -1;
	private int longitudeMinute = -1;
	private int longitudeSecond = -1;
	private int longitudeUnderSecond = -1;
	private String locationVics; // VICSリンク

	public LocationCoordinate2D() {

	}

	/**
	 * Runs both conversions so that the part fields match the given decimals from the start.
	 */
	public LocationCoordinate2D(String locationName, double latitude, double longitude) {
		this.locationName = locationName;
		this.locationLatitude = latitude;
		this.locationLongitude = longitude;
		this.locationAtt = LocationAtt.LocationAttNotSpecified;

		convertLatitudeToCoordinate();
		convertLongitudeToCoordinate();
	}

	/**
	 * locationNameを設定する。
	 * @param locationName the locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	/**
	 * locationNameを値を取得する。
	 * @return the locationName
	 */
	public String getLocationName() {
		return locationName;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 緯度を設定する。
	 *
	 */
	public void setLocationLatitude(double locationLatitude) {
		// Overwrites all four latitude parts, so any parts set earlier by hand are lost.
		this.locationLatitude = locationLatitude;
		convertLatitudeToCoordinate();
	}
	/**
	 * 緯度を取得する。
	 *
	 */
	public double getLocationLatitude() {
		return locationLatitude;
	}
	/**
	 * 経度を設定する。
	 *
	 */
	public void setLocationLongitude(double locationLongitude) {
		this.locationLongitude = locationLongitude;
		convertLongitudeToCoordinate();
	}
	/**
	 * 経度を取得する。
	 *
	 */
	public double getLocationLongitude() {
		return locationLongitude;
	}

	/**
	 * 緯度経度を度/分/秒形式に変換する。
	 *
	 */
	public void convertLocationToCoordinate() {
		convertLatitudeToCoordinate();
		convertLongitudeToCoordinate();
	}

	/**
	 * 緯度を度/分/秒形式に変換する。
	 *
	 */
	private void convertLatitudeToCoordinate() {

		List<Integer> coordinate = toCoordinate(locationLatitude);
		latitudeDegree = coordinate.get(0);
		latitudeMinute = coordinate.get(1);
		latitudeSecond = coordinate.get(2);
		latitudeUnderSecond = coordinate.get(3);
	}

	/**
	 * 経度を度/分/秒形式に変換する。
	 *
	 */
	private void convertLongitudeToCoordinate() {

		List<Integer> coordinate = toCoordinate(locationLongitude);
		longitudeDegree = coordinate.get(0);
		longitudeMinute = coordinate.get(1);
		longitudeSecond = coordinate.get(2);
		longitudeUnderSecond = coordinate.get(3);
	}

	/**
	 * 度/分/秒形式を度に変換する。
	 *
	 */
	public void convertCoordinateToLocation() {
		convertCoordinateToLatitude();
		convertCoordinateToLongitude();
	}

	/**
	 *　度/分/秒形式を緯度に変換する。
	 *
	 */
	private void convertCoordinateToLatitude() {
		this.locationLatitude = toLocation(latitudeDegree, latitudeMinute,
				latitudeSecond, latitudeUnderSecond);
	}

	/**
	 *　度/分/秒形式を経度に変換する。
	 *
	 */
	private void convertCoordinateToLongitude() {
		this.locationLongitude = toLocation(longitudeDegree, longitudeMinute,
				longitudeSecond, longitudeUnderSecond);
	}

	/**
	 * 度を度/分/秒形式に変換する。
	 *
	 */
	private List<Integer> toCoordinate(double location) {

		List<Integer> coordinate = new ArrayList<Integer>();

		// The int cast truncates toward zero, so a negative input gives negative parts: -35.5
		// becomes degree -35 and minute -30.
		coordinate.add((int)location);
		double tmpLong = (location - coordinate.get(0)) * 60;
		coordinate.add((int)tmpLong);
		tmpLong = (tmpLong - coordinate.get(1)) * 60;
		coordinate.add((int)tmpLong);
		// The leftover fraction of a second is scaled by 100 and truncated, never rounded up, so
		// the last element is in hundredths of a second. For example, 35.5 traces to [35, 30, 0,
		// 0].
		tmpLong = (int)((tmpLong - coordinate.get(2)) * 100);
		coordinate.add((int)tmpLong);

		return coordinate;
	}

	/**
	 * 度/分/秒形式を度に変換する。
	 *
	 */
	private double toLocation(int Degree, int Minute, int Second, int UnderSecond) {

		// A value of 100 or more is read as thousandths and rounded to hundredths with integer
		// division: 123 becomes (123 + 5) / 10 = 12, which means 0.12 seconds.
		if(UnderSecond >= 100) {
			UnderSecond += 5;
			UnderSecond /= 10;
		}

		// For parts 35, 30, 0, 0 this gives 35 + 30/60 + 0 = 35.5. It undoes toCoordinate except
		// for the hundredth-second truncation.
		return Degree + (double)Minute / 60
				+ ((double)Second + (double)UnderSecond / 100) / 60 / 60;
	}

	/**
	 * 緯度の度を設定する。
	 *
	 */
	public void setLatitudeDegree(int latitudeDegree) {
		// Each part setter rebuilds the decimal from all four current parts. Setting parts one at
		// a time therefore leaves in-between decimals until the last part is set, but the final
		// value does not depend on the order.
		this.latitudeDegree = latitudeDegree;
		convertCoordinateToLatitude();
	}

	/**
	 * ユーザホームかどうかを取得する。
	 *
	 */
	public boolean isUserHome() {
		return isUserHome;
	}

	/**
	 * ユーザホームかどうかを設定する。
	 *
	 */
	public void setUserHome(boolean isUserHome) {
		this.isUserHome = isUserHome;
	}


	/**
	 * 緯度の度を取得する。
	 *
	 */
	public int getLatitudeDegree() {
		return latitudeDegree;
	}

	/**
	 * 緯度の分を設定する。
	 *
	 */
	public void setLatitudeMinute(int latitudeMinute) {
		this.latitudeMinute = latitudeMinute;
		convertCoordinateToLatitude();
	}

	/**
	 * 緯度の分を取得する。
	 *
	 */
	public int getLatitudeMinute() {
		return latitudeMinute;
	}

	/**
	 * 緯度の秒を設定する。
	 *
	 */
	public void setLatitudeSecond(int latitudeSecond) {
		this.latitudeSecond = latitudeSecond;
		convertCoordinateToLatitude();
	}

	/**
	 * 緯度の秒を取得する。
	 *
	 */
	public int getLatitudeSecond() {
		return latitudeSecond;
	}

	/**
	 * 緯度の小数点以下を設定する。
	 *
	 */
	public void setLatitudeUnderSecond(int latitudeUnderSecond) {
		this.latitudeUnderSecond = latitudeUnderSecond;
		convertCoordinateToLatitude();
	}

	/**
	 * 緯度の小数点以下を取得する。
	 *
	 */
	public int getLatitudeUnderSecond() {
		return latitudeUnderSecond;
	}

	/**
	 * 経度の度を設定する。
	 *
	 */
	public void setLongitudeDegree(int longitudeDegree) {
		this.longitudeDegree = longitudeDegree;
		convertCoordinateToLongitude();
	}

	/**
	 * 経度の度を取得する。
	 *
	 */
	public int getLongitudeDegree() {
		return longitudeDegree;
	}

	/**
	 * 経度の分を設定する。
	 *
	 */
	public void setLongitudeMinute(int longitudeMinute) {
		this.longitudeMinute = longitudeMinute;
		convertCoordinateToLongitude();
	}

	/**
	 * 経度の分を取得する。
	 *
	 */
	public int getLongitudeMinute() {
		return longitudeMinute;
	}

	/**
	 * 経度の秒を設定する。
	 *
	 */
	public void setLongitudeSecond(int longitudeSecond) {
		this.longitudeSecond = longitudeSecond;
		convertCoordinateToLongitude();
	}

	/**
	 * 経度の秒を取得する。
	 *
	 */
	public int getLongitudeSecond() {
		return longitudeSecond;
	}

	/**
	 * 経度の小数点以下を設定する。
	 *
	 */
	public void setLongitudeUnderSecond(int longitudeUnderSecond) {
		this.longitudeUnderSecond = longitudeUnderSecond;
		convertCoordinateToLongitude();
	}

	/**
	 * 経度の小数点以下を取得する。
	 *
	 */
	public int getLongitudeUnderSecond() {
		return longitudeUnderSecond;
	}

	/**
	 * 付属情報を設定する。
	 *
	 */
	public void setLocationAtt(LocationAtt locationAtt) {
		this.locationAtt = locationAtt;
	}

	/**
	 * 付属情報を取得する。
	 *
	 */
	public LocationAtt getLocationAtt() {
		// A null stored through setLocationAtt is replaced by the unspecified attribute on first
		// read, and the field itself is updated.
		if (this.locationAtt == null) {
			this.locationAtt = LocationAtt.LocationAttNotSpecified;
		}
		return locationAtt;
	}


	/**
	 * VICSリンクを取得する。
	 *
	 */
	public String getLocationVics() {
		return locationVics;
	}
	
	
	/**
	 * VICSリンクを設定する。
	 *
	 */
	public void setLocationVics(String locationVics) {
		this.locationVics = locationVics;
	}


	@Override
	public String toString() {
		// Prints only the name, decimals, attribute and VICS link; address, phone, home flag and
		// degree parts are left out.
		return "LocationCoordinate2D [locationName=" + locationName
		+ ", locationLatitude=" + locationLatitude
		+ ", locationLongitude=" + locationLongitude
		+", locationAtt=" + locationAtt +", locationVics="+locationVics+"]";
	}

}
