/*
 * Abstract base for drive-information map objects. It holds a receive time in 6-second units, an
 * expiry in epoch milliseconds, and a type tag that starts as OTHER and that subclass constructors
 * such as the ex-quake one reassign. Subclasses must define equals.
 */
package jp.ne.taldevo.drivelocator.navi.data.driveInformation;

import java.util.Calendar;

import jp.ne.taldevo.drivelocator.navi.data.maps.MapDataObject;

public abstract class DriveInformationDataObject extends MapDataObject {
	public long		m_receiveTime;		// 受信時間
 	protected DI_type			m_objType = DI_type.OTHER;
	public long		m_expirationDate;	// 有効期限
	
	public enum	DI_type {
		DISASTER,
		QUAKE,
		EX_QUAKE,
		GENERAL,
		TIDALWAVE,
		TTS_TELOP,
		TTS_GENERAL,
		WEATHER,
		OTHER
	}
	
	public DI_type getObjectType() {
		return m_objType;
	}
	
	/**
	 * Reads m_expirationDate as epoch milliseconds in the default time zone; subclasses that keep
	 * the expiry elsewhere override this.
	 */
	public Calendar getExpire() {
		 Calendar expire = Calendar.getInstance();
		 expire.setTimeInMillis(m_expirationDate);
		 return expire;
	}
	
	/**
	 * 受信時刻をセット
	 * @param time
	 */
	public void	setReceiveTime( long time )	{
		//ミリ秒単位を6秒単位に変更
		m_receiveTime = time/1000/6;
	}
	
	/**
	 * To Get Receive Time
	 */
	public long getReceiveTime() {
		// The value is in 6-second units, so 60000 ms passed to setReceiveTime reads back as 10.
		return m_receiveTime;
	}
	
	@Override
	public abstract boolean equals(Object o);
}
