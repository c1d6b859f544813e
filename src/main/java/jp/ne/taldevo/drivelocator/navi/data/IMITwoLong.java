/*
 * Mutable pair of long values, a longitude and a latitude, both 0 until set through the setters.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class IMITwoLong {
	private long	m_lLong;
	private long	m_lLat;

	public IMITwoLong(){
		m_lLong = 0;
		m_lLat = 0;
	}

	public long getM_lLong() {
		return m_lLong;
	}

	public long getM_lLat() {
		return m_lLat;
	}

	public void setM_lLong(long m_lLong) {
		this.m_lLong = m_lLong;
	}

	public void setM_lLat(long m_lLat) {
		this.m_lLat = m_lLat;
	}
}
