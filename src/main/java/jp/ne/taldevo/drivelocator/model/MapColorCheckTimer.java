/*
 * Chooses day or night map colors from the vehicle's position: changeMapColor asks NaviIF for the
 * position, recalculates SunClock with it and tells MapModel which palette to use. start runs one
 * check immediately on the caller's thread, then a daemon Timer repeats the check every 180000 ms
 * on its own thread. stop cancels that timer so that a later start can create a new one.
 */
package jp.ne.taldevo.drivelocator.model;

import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.SunClock;
import jp.ne.taldevo.drivelocator.utility.zLog;

/** 昼夜を管理するクラス */
public class MapColorCheckTimer
{
	private final int MAP_TYPE_CHECK_INTERVAL_TIME = 180000;
	private SunClock sc = null;
	private Timer sunCheckTimer = null;
	private final String TAG = "MapColorCheckTime";
	
	private boolean debugStatus;
	private boolean debug;


	private void changeMapColor()
	{		
		if(sc == null){
			sc = new SunClock(0, 0);
		}
		
		NaviIF.ZNE_VehiclePosition pos = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();

		long ret = NaviIF.GetNaviIFObj().getVehiclePosition(pos);
		
		if(ret == 0)
		{
			long lt = pos.posLatMillSec;
			long ln = pos.posLonMillSec;
		
			// Millisecond-of-arc values fit in int: 90 degrees is 324000000 and 180 degrees is
			// 648000000, both below Integer.MAX_VALUE. On a non-zero result the colors stay as
			// they were.
			sc.recalc((int)lt, (int)ln);
		
			boolean daylight = sc.isDaylight();  // 昼かどうか
		
			zLog.d(TAG, "daylight : "+daylight);
		
			if(daylight)
				MapModel.getInstance().setMapDayColor(false);
			else
				MapModel.getInstance().setMapNightColor(false);
		}
	}
	
	
	/****** Timerでやる **********/
	
	protected void start()
	{
		//初回に一度呼ぶ
		changeMapColor();
		
		// The null check stops repeated start calls from stacking timers; such calls only rerun
		// the immediate check.
		if(sunCheckTimer == null)
		{
			sunCheckTimer = new Timer(true);
			sunCheckTimer.schedule(new MapColorTimerTask(), MAP_TYPE_CHECK_INTERVAL_TIME, MAP_TYPE_CHECK_INTERVAL_TIME);
		}
	}

	protected void stop()
	{
		if( sunCheckTimer != null )
		{
			sunCheckTimer.cancel();
			sunCheckTimer = null;
		}
	}
		
	private class MapColorTimerTask extends TimerTask
	{
		@Override
		public void run()
		{		
			zLog.d(TAG, "run()");
			changeMapColor();
			
		}
	}
	
	private void debug()
	{
		Timer t = new Timer();
		TimerTask tk = new TimerTask() {
			
			@Override
			public void run() {
				debugStatus = !debugStatus;
				zLog.d(TAG, "デバッグ日付変更");
			}
		};
		t.scheduleAtFixedRate(tk, 3*1000, 3*1000);
	}
	
}
