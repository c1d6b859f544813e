package jp.ne.taldevo.drivelocator.navi.data;

/**
 * One GPS fix. Longitude and latitude are degrees times 1000, so 135.5 degrees is stored as
 * 135500. Heading is degrees clockwise from north, and the timestamp is UTC milliseconds. Every
 * field is the Java default of zero until its setter runs.
 */
public class GPSSensorData {

	private long longitude1000;		// 経度（度×1000）
	private long latitude1000;		// 緯度（度×1000）
	private short nDirDegCW;		// 方位 北正で時計回り（度:deg）
	private float fSpeedMPS;		// 速度
	private long timestamp ;   	    // the UTC time of this fix, in milliseconds since January 1, 1970.

	private float fAltitude;		// 海抜高度（高さm）

	private int iFixCount;			// the number of satellites used to derive the fix
	private float fsnrAverageUsedInFix;	// the average signal-to-noise ratio of the satellites used in the last GPS fix, in dB

	private double accuracy; //  estimated accuracy of this location, in meters.


	public long getTimestamp() {
		return timestamp;
	}
	public double getAccuracy() {
		return accuracy;
	}
	public long getLongitude1000() {
		return longitude1000;
	}
	public void setLongitude1000(long longitude1000) {
		this.longitude1000 = longitude1000;
	}
	public long getLatitude1000() {
		return latitude1000;
	}
	public void setLatitude1000(long latitude1000) {
		this.latitude1000 = latitude1000;
	}
	public short getnDirDegCW() {
		return nDirDegCW;
	}
	public void setnDirDegCW(short nDirDegCW) {
		this.nDirDegCW = nDirDegCW;
	}
	public float getfSpeedMPS() {
		return fSpeedMPS;
	}
	public void setfSpeedMPS(float fSpeedMPS) {
		this.fSpeedMPS = fSpeedMPS;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public float getfAltitude() {
		return fAltitude;
	}
	public void setfAltitude(float fAltitude) {
		this.fAltitude = fAltitude;
	}
	public int getiFixCount() {
		return iFixCount;
	}
	public void setiFixCount(int iFixCount) {
		this.iFixCount = iFixCount;
	}
	public float getFsnrAverageUsedInFix() {
		return fsnrAverageUsedInFix;
	}
	public void setFsnrAverageUsedInFix(float fsnrAverageUsedInFix) {
		this.fsnrAverageUsedInFix = fsnrAverageUsedInFix;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}



}
