/*
 * Base record for a run of traffic links: a start and end distance, a count, the list of link
 * entries and a receive time. The constructor creates the list empty, so subclasses and readers
 * can append to it without a null check.
 */
package jp.ne.taldevo.drivelocator.navi.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationTrafficLinkData;

public class DI_TrafficLinkData {

	public long linkStartDistance;
	public long linkEndDistance;
	public int  congestionLinkCount;
	public ArrayList<DriveInformationTrafficLinkData>   linkData;

	public long receiveTime;

	// コンストラクタ  
	public DI_TrafficLinkData(){
		linkStartDistance    = 0;
		linkEndDistance      = 0;
		congestionLinkCount  = 0;
		receiveTime          = 0;
		linkData   = new ArrayList<DriveInformationTrafficLinkData>();
	}

	/**
	 * Builds a UTC calendar from the given local fields and subtracts UTCOffset minutes to reach
	 * UTC, so 12:00 with offset 60 becomes 11:00. Month is 1-12 here and is shifted to Calendar's
	 * 0-based month. The result is stored as whole 6-second units since the epoch.
	 */
	public void setReceiveTime(int year, int month, int day, int hour, int minute, int second, int UTCOffset){
		Calendar cldate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cldate.set(year, (month - 1), day, hour, minute, second);
		cldate.add(Calendar.MINUTE, -(UTCOffset));
		// Integer division truncates, so 60000 ms gives 10 and 5999 ms gives 0.
		receiveTime = cldate.getTimeInMillis()/1000/6;
	}
}
