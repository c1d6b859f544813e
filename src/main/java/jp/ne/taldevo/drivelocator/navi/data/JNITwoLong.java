/*
 * Mutable longitude/latitude pair of longs with an optional direction, used by LonLatRect for its
 * corners and its center.
 */
package jp.ne.taldevo.drivelocator.navi.data;

/**
 *	２つのLongを一つに
 *
 */
public class JNITwoLong {
	private long	m_lLong;
	private long	m_lLat;
	/**
	 * Both constructors leave the direction at 0; only setM_sDirection changes it.
	 */
	private short	m_sDirection;

	public JNITwoLong(){
		m_lLong = 0;
		m_lLat = 0;
	}

	public JNITwoLong(long lLong,long lLat){
		m_lLong = lLong;
		m_lLat = lLat;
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
	
	/**
	 * A point counts as valid only when both values are nonzero, so (0, 5), (5, 0) and the default
	 * instance are all invalid.
	 */
	public boolean isValid(){
		if(m_lLong!=0&&m_lLat!=0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * @return m_sDirection
	 */
	public short getM_sDirection() {
		return m_sDirection;
	}

	/**
	 * @param m_sDirection セットする m_sDirection
	 */
	public void setM_sDirection(short m_sDirection) {
		this.m_sDirection = m_sDirection;
	}
}
