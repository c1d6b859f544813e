/*
 * Holds one probe sample: map-matched coordinates as longs, raw GPS readings, navigation and road
 * type, route ID, a timestamp string and the map-matching link details. ProbeManager fills every
 * field in storeData and reads them back in executeSendCgi to build the upload record, so the
 * fields are plain getters and setters with no checks.
 */
package jp.ne.taldevo.drivelocator.navi.probe;

/**
 * プローブ情報保持クラス
 *
 */
public class ProbeData
{
	// 送信に使う全項目を保持する。
	private String funcCode;		// ファンクションコード
	private double gpsLat;			// GPS情報(緯度)
	private double gpsLon;			// GPS情報(経度)
	private double gpsAccuracy;	// GPS情報(精度)
	private long gpsTime;			// GPS情報(時刻)
	private float gpsSpeed;			// GPS情報(速度)
	private float gpsBearing;		// GPS情報(方位)
	private String dateString;		// 時刻
	private String naviId;			// 作成時の経路ID
	/**
	 * Coordinates passed into ProbeManager.storeData; isSameLocation compares these two fields
	 * exactly.
	 */
	private long lat;				// 緯度
	private long lon;				// 経度
	/**
	 * ProbeManager sets 1 for car and 2 for walk mode.
	 */
	private int naviType;	// 経路種別
	/**
	 * Sent as three digits straight after naviType; ProbeManager replaces a negative value with
	 * 15, so it is sent as 015.
	 */
	private int roadType;	// 道路種別
	// マップマッチング情報
	private boolean linkMatching = false;	// リンクデータが正しく取れているかどうか
	private long linkId;			// リンクID
	private double linkOffset;			// リンクオフセット値(m)
	/**
	 * ProbeManager maps the navi order -1 to 1, +1 to 0 and any other value to -1.
	 */
	private int linkDirection;		// 進行方向（リンクの順逆区分を変換した値）

	public long getLat()
	{
		return lat;
	}

	public void setLat(long lat)
	{
		this.lat = lat;
	}

	public long getLon()
	{
		return lon;
	}

	public void setLon(long lon)
	{
		this.lon = lon;
	}

	public int getNaviType()
	{
		return naviType;
	}

	public void setNaviType(int naviType)
	{
		this.naviType = naviType;
	}

	public int getRoadType()
	{
		return roadType;
	}

	public void setRoadType(int roadType)
	{
		this.roadType = roadType;
	}

	public String getFuncCode()
	{
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString)
	{
		this.dateString = dateString;
	}

	public String getNaviId() {
		return naviId;
	}

	public void setNaviId(String naviId)
	{
		this.naviId = naviId;
	}

	public double getGpsLat()
	{
		return gpsLat;
	}

	public void setGpsLat(double gpsLat)
	{
		this.gpsLat = gpsLat;
	}

	public double getGpsLon()
	{
		return gpsLon;
	}

	public void setGpsLon(double gpsLon) {
		this.gpsLon = gpsLon;
	}

	public double getGpsAccuracy() {
		return gpsAccuracy;
	}

	public void setGpsAccuracy(double gpsAccuracy) {
		this.gpsAccuracy = gpsAccuracy;
	}

	public long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

	public float getGpsSpeed() {
		// Returned as stored, so a stored 12.7 is returned and sent as 12.7.
		return gpsSpeed;
	}

	public void setGpsSpeed(float gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	public float getGpsBearing() {
		return gpsBearing;
	}

	public void setGpsBearing(float gpsBearing) {
		this.gpsBearing = gpsBearing;
	}

	public boolean isLinkMatching()
	{
		return linkMatching;
	}

	public void setLinkMatching(boolean linkMatching)
	{
		this.linkMatching = linkMatching;
	}

	public double getLinkOffset()
	{
		return linkOffset;
	}

	public void setLinkOffset(double linkOffset)
	{
		this.linkOffset = linkOffset;
	}

	public int getLinkDirection()
	{
		return linkDirection;
	}

	public void setLinkDirection(int linkDirection)
	{
		this.linkDirection = linkDirection;
	}

	public long getLinkId()
	{
		return linkId;
	}

	public void setLinkId(long linkId)
	{
		this.linkId = linkId;
	}

	/**
	 * 位置が同じかどうか
	 *
	 * @param lat 緯度
	 * @param lon 経度
	 * @return 同じ位置ならtrue
	 */
	public boolean isSameLocation(long lat, long lon)
	{
		// Exact equality with no tolerance, so points one unit apart count as different;
		// ProbeManager handles nearby points with a separate distance check.
		return (this.lat == lat) && (this.lon == lon);
	}

}
