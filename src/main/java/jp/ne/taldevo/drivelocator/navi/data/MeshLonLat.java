package jp.ne.taldevo.drivelocator.navi.data;

/**
 * Mesh corners as degree, minute, second and millisecond parts with hemisphere flags. The flags
 * start false, which reads as south latitude and west longitude until set.
 */
public class MeshLonLat {
	public short m_leftLowerLatDegree;   // 緯度・度
	public short m_leftLowerLatMinute;   // 緯度・分
	public short m_leftLowerLatSecond;   // 緯度・秒
	public short m_leftLowerLatMiliSecond; // 緯度・ミリ秒
	public boolean m_bLeftLowerNorthLat; // 緯度 - 北緯なら true
	public short m_leftLowerLonDegree;
	public short m_leftLowerLonMinute;
	public short m_leftLowerLonSecond;
	public short m_leftLowerLonMiliSecond;
	public boolean m_bLeftLowerEastLon;  // 経度 - 東経なら true

	public short m_rightUpperLatDegree;   // 緯度・度
	public short m_rightUpperLatMinute;   // 緯度・分
	public short m_rightUpperLatSecond;   // 緯度・秒
	public short m_rightUpperLatMiliSecond; // 緯度・ミリ秒
	public boolean m_bRightUpperNorthLat; // 緯度 - 北緯なら true
	public short m_rightUpperLonDegree;
	public short m_rightUpperLonMinute;
	public short m_rightUpperLonSecond;
	public short m_rightUpperLonMiliSecond;
	public boolean m_bRightUpperEastLon;  // 経度 - 東経なら true


	public MeshLonLat(){
		m_leftLowerLatDegree   = 0;   // 緯度・度
		m_leftLowerLatMinute   = 0;   // 緯度・分
		m_leftLowerLatSecond   = 0;   // 緯度・秒
		m_leftLowerLatMiliSecond = 0; // 緯度・ミリ秒
		m_bLeftLowerNorthLat     = false; // 緯度 - 北緯なら true
		m_leftLowerLonDegree   = 0;
		m_leftLowerLonMinute   = 0;
		m_leftLowerLonSecond   = 0;
		m_leftLowerLonMiliSecond = 0;
		m_bLeftLowerEastLon      = false;  // 経度 - 東経なら true

		m_rightUpperLatDegree    = 0;   // 緯度・度
		m_rightUpperLatMinute    = 0;   // 緯度・分
		m_rightUpperLatSecond    = 0;   // 緯度・秒
		m_rightUpperLatMiliSecond = 0; // 緯度・ミリ秒
		m_bRightUpperNorthLat     = false; // 緯度 - 北緯なら true
		m_rightUpperLonDegree   = 0;
		m_rightUpperLonMinute   = 0;
		m_rightUpperLonSecond   = 0;
		m_rightUpperLonMiliSecond = 0;
		m_bRightUpperEastLon      = false;  // 経度 - 東経なら true

	}
}
