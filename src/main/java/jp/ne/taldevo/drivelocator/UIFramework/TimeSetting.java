/*
 * Contract for objects that accept and hand back a TimeData value.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * 時刻データ設定用インターフェース
 *
 */
public interface TimeSetting {

	public void setTimeData( TimeData data );
	public TimeData getTimeData();
	
}
