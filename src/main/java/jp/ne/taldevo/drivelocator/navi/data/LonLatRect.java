/*
 * Axis-aligned rectangle given by a lower-left and an upper-right JNITwoLong corner, used to test
 * whether a point lies inside and to find its center. Set and the two-corner constructor store the
 * corners by reference, and the getters return those same objects, so changes made through them
 * alter the rectangle.
 */
package jp.ne.taldevo.drivelocator.navi.data;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

public class LonLatRect {
	private JNITwoLong m_leftLower = new JNITwoLong();
	private JNITwoLong m_rightUpper;
	
	public LonLatRect (){
		m_rightUpper = new JNITwoLong ();
	
	}
	
	public LonLatRect (JNITwoLong leftLower, JNITwoLong rightUpper) {
		m_leftLower = leftLower;
		m_rightUpper = rightUpper;
	
	}
	
	/**
	 * m_leftLower already comes from the field initializer, so only the upper corner is allocated
	 * here.
	 */
	public LonLatRect (long lLowerLLon, long lLowerLLat, long rUpperRLon, long rUpperRLat) {
		m_rightUpper = new JNITwoLong ();
		m_leftLower.setM_lLong(lLowerLLon);	
		m_leftLower.setM_lLat(lLowerLLat);
		m_rightUpper.setM_lLong(rUpperRLon);
		m_rightUpper.setM_lLat(rUpperRLat);
	}
	
	public void Set (JNITwoLong leftLower, JNITwoLong rightUpper) {
		m_leftLower = leftLower;
		m_rightUpper = rightUpper;
	}
	
	/**
	 * Left and lower edges are inclusive, right and upper edges exclusive: with left 100 and right
	 * 200, longitude 100 hits and 200 misses. A default all-zero rectangle hits nothing.
	 */
	public boolean Hit(JNITwoLong jniLonLat) {
		if (m_leftLower.getM_lLong() <= jniLonLat.getM_lLong() && jniLonLat.getM_lLong() < m_rightUpper.getM_lLong()
			&& m_leftLower.getM_lLat() <= jniLonLat.getM_lLat() && jniLonLat.getM_lLat() < m_rightUpper.getM_lLat()) {
			return true;
		} else {
			return false;
		}
	}
	
	public JNITwoLong GetLeftLower() {
		return m_leftLower;
	}
	
	public JNITwoLong GetRightUpper() {
		return m_rightUpper;		
	}
	
	public JNITwoLong GetCenterLonLat() {
		//度分秒を度に
		double left   = CommonLib.MStoDegree(m_leftLower.getM_lLong());
		double lower  = CommonLib.MStoDegree(m_leftLower.getM_lLat());
		double right  = CommonLib.MStoDegree(m_rightUpper.getM_lLong());
		double upper  = CommonLib.MStoDegree(m_rightUpper.getM_lLat());
		//中心を経度からmsへ
		long centerLong = CommonLib.degreeToMS((left +right )/2);
		long centerLat  = CommonLib.degreeToMS((upper+lower)/2);

		return new JNITwoLong(centerLong, centerLat);
	}
	
}
