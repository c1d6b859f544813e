/*
 * Holds one remote-guidance entry (departure time, send window strings, route and point list) as a
 * Serializable bean. It also turns a departure Calendar plus an offset setting of 0 to 5 into a
 * yyyyMMddHHmmss string. setStartString moves the time earlier and setEndString moves it later,
 * both through differenceTime. Neither stores its result in sendStart or sendEnd.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import jp.ne.taldevo.framework.bean.RemotePointInfo;

public class RemoteInfoBean implements Serializable {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	public static final long ONE_DAY = 24 * 60 * 60 * 1000;

	/**
	 * Appended as the seconds field, so every formatted time ends in "00".
	 */
	private static final String CONNECT_SECOND = "00";

	/**
	 * Setting codes 0 to 5, which differenceTime matches to the millisecond offsets below.
	 */
	private static final int MINUTES_15_SETTING = 0;
	private static final int MINUTES_30_SETTING = 1;
	private static final int MINUTES_45_SETTING = 2;
	private static final int ONE_HOUR_SETTING = 3;
	private static final int ONE_AND_HALF_HOUR_SETTING = 4;
	private static final int TWO_HOURS_SETTING = 5;

	private static final long MINUTES_15 = 15 * 60 * 1000;
	private static final long MINUTES_30 = 30 * 60 * 1000;
	private static final long MINUTES_45 = 45 * 60 * 1000;
	private static final long ONE_HOUR = 60 * 60 * 1000;
	private static final long ONE_AND_HALF_HOUR = 90 * 60 * 1000;
	private static final long TWO_HOURS = 120 * 60 * 1000;

	private static final long serialVersionUID = 1L;

	private Calendar depature = null;
	private String sendStart = "";
	private String sendEnd = "";
	private String route = "";
	private List<RemotePointInfo> pointList = null;

	public RemoteInfoBean() {

	}

	public Calendar getDepature() {
		return depature;
	}

	public void setDepatur( Calendar depatur ) {
		this.depature = depatur;
	}

	public String getSendStart() {
		return sendStart;
	}

	public void setSendStart( String sendStart ) {
		this.sendStart = sendStart;
	}

	public String getSendEnd() {
		return sendEnd;
	}

	public void setSendEnd( String sendEnd ) {
		this.sendEnd = sendEnd;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute( String route ) {
		this.route = route;
	}

	public List<RemotePointInfo> getPointList() {
		return pointList;
	}

	public void setPointList( List<RemotePointInfo> pointList ) {
		this.pointList = pointList;
	}
	
	
	/**
	 * The start time is the departure minus the offset; for example, departure 09:00 with setting
	 * 1 gives 08:30.
	 */
	public String setStartString( Context context, Calendar depature, int informStart ) {
		return differenceTime( context, depature, informStart, 1 );
		
		
	}

	public String setEndString( Context context, Calendar depature, int informEnd ) {
		// The end time is the departure plus the offset, because sign -1 turns the subtraction
		// into addition; for example, 09:00 with setting 3 gives 10:00.
		return differenceTime( context, depature, informEnd, -1 );
	}

	/**
	 * Reads the passed Calendar, not the depature field, and a null one throws. Codes outside 0 to
	 * 5 match no branch and leave the departure time unchanged.
	 */
	private String differenceTime( Context context, Calendar depature, int informStart, int sign ) {
		String sendStartDateStr = "";

		long startTime = 0;
		startTime = depature.getTimeInMillis();
		// This is a fresh Calendar in the default time zone, so the fields read below are in that
		// zone whatever zone the input had.
		Calendar depatureCalendar = Calendar.getInstance();

		if ( informStart == MINUTES_15_SETTING )
			startTime = startTime - sign * MINUTES_15;
		else if ( informStart == MINUTES_30_SETTING )
			startTime = startTime - sign * MINUTES_30;
		else if ( informStart ==  MINUTES_45_SETTING )
			startTime = startTime - sign * MINUTES_45;
		else if ( informStart ==  ONE_HOUR_SETTING )
			startTime = startTime - sign * ONE_HOUR;
		else if ( informStart ==  ONE_AND_HALF_HOUR_SETTING )
			startTime = startTime - sign * ONE_AND_HALF_HOUR;
		else if ( informStart ==  TWO_HOURS_SETTING )
			startTime = startTime - sign * TWO_HOURS;

		depatureCalendar.setTimeInMillis( startTime );
		
		// Builds zero-padded year, month (+1 because Calendar months start at 0), day, 24-hour
		// hour and minute, then "00". For example, 08:30 yields a 14-character string ending in
		// "083000".
		sendStartDateStr = String.format( "%1$04d", depatureCalendar.get( Calendar.YEAR ) )
				+ String.format( "%1$02d", ( depatureCalendar.get( Calendar.MONTH ) + 1 ) )
				+ String.format( "%1$02d", depatureCalendar.get( Calendar.DAY_OF_MONTH ) )
				+ String.format( "%1$02d", depatureCalendar.get( Calendar.HOUR_OF_DAY ) )
				+ String.format( "%1$02d", depatureCalendar.get( Calendar.MINUTE ) ) + CONNECT_SECOND;
		
		return sendStartDateStr;
	}
	
}
