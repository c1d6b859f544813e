/*
 * Receives Android location fixes, turns each into GPSSensorData for NaviIF and drives a received
 * or gray GPS status. onLocationChanged hands the fix to onGetLocation, marks GPS as received and,
 * outside DA drive mode, restarts a one-shot 10 s timer whose task posts to the handler to mark
 * GPS as not received. Most fix values go into static fields shared by the GPS and network
 * instances, so the static getters return the latest fix from either provider. The first nonzero
 * fix after init_MyLocation or applicationDidBecomeActive also resets the car position.
 */
package jp.ne.taldevo.drivelocator.navi.gps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.GPSSensorData;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class MyLocationListener implements LocationListener {

	private static String tag = "MyLocationListener";
	public double lon = 0.0;
	public double lat = 0.0;
	public double speed = 0.0;
	public double altitude = 0.0;
	public short direction = 0;
    
	private static int VP_LocationCorrection = 0;
	/**
	 * Set through set_GPSLocation; while nonzero, onGetLocation drops every fix, sets eventIN to 1
	 * and clears gps_beftime.
	 */
	private static int  senserstop_gps = 0;    
    private final static int GPS_Valid = 0;             /**< gps状態：gps測位中 */
    private final static int GPS_Invalid = 1;           /**< gps状態：測位中でないが、gpsデバイスは存在している */
    private final static int GPS_NonDevice = 2;         /**< gps状態：gpsデバイスが存在しない */
    /**
     * Change counter committed only after sensor data is sent; it stays 0 until the first
     * forwarded fix, then cycles 1 to 255.
     */
    static private int gps_chg_flag = 0;
    /**
     * Holds the fix time in milliseconds; 0 means no previous fix, so the next diff_time keeps its
     * 1000 default.
     */
    static private long gps_beftime = 0;   /**< 前回位置取得時刻 */
    
    /**
     * Delay in milliseconds before the watchdog marks GPS as not received.
     */
    final static int GPS_INFO_GET_TIMER = 10000; 
    
    private final String TAG = "MyLocationListener";
    
 // 緯度
 	private static double g_Latitude;
 	// 経度
 	private static double g_Longitude;

 	// 進行方向(方位)
 	private static float g_backBearing;

 	/**
 	 * 1 when the latest fix was dropped because senserstop_gps was set, otherwise 0.
 	 */
 	private static int eventIN = 0;

 	// 高度
 	private static float g_Altitude;

 	// 位置情報の精度
 	private static float g_Accuracy;

 	// 位置固定に使用された衛星数
 	private static int g__iFixCount;

 	// 位置固定に使用された衛星のSNR(Signal to Noise Ratio)平均
 	private static float g__snrAverageUsedInFix;
 	
     private static int setend_flga = 0;
     
     // 速度
  	private static float g_Speed;
  	
  	static GPSSensorData sensorNData = new GPSSensorData();
  	
    /**
     * Watchdog task that runs on the Timer thread and posts to the handler, so the status change
     * runs on the handler's Looper thread.
     */
    public static class CustomTimerTask extends TimerTask{
	    
	    private Handler handler;
	    private boolean end = false;
	    
	    public CustomTimerTask(Handler handler){
	    	super();
	    	this.handler = handler;
	    }
	    
	    /**
	     * Clearing the handler makes a late or concurrent run return without posting.
	     */
	    public void setEnd(){
	    	end = true;
	    	handler = null;
	    }
	    
	    @Override
	    public void run(){
	    	
	    	// Copies the field once so a setEnd between the check and the post cannot cause a null
	    	// dereference.
	    	Handler h = handler;
	    	if( end || h == null ){
	    		return;
	    	}
	    	
	    	h.post(
	    			new Runnable() {
	    				
	    				@Override
	    				public void run() {
	    					
	    					// Re-checks drive mode when the timer fires, since the mode may have
	    					// changed after the timer was started.
	    					if( !DAActionManager.getInstance().isDADriveMode() ){
	    						MapModel.getInstance().setGPSReceiveStatus( false );
	    						zLog.d( tag, "set gray");
	    					}
	    					
	    				}
	    			}
	    			);
	    }
	}
    /**
     * Per instance, unlike most state here, so the GPS and network listeners each have their own
     * watchdog.
     */
    private Timer GPSInfoGetTimer = null;
    private CustomTimerTask mGPSInfoGetTimerTask = null;
    
    /**
     * Bound to the Looper of the thread that constructs the listener.
     */
    protected Handler handler = new Handler();
    
    /**
     * Static, so setSensorDisable on either instance stops fix processing in both.
     */
    private static boolean mSensorDisableGPS = false;
    
    /**
     * Static; set true by init_MyLocation or applicationDidBecomeActive and cleared after the
     * first car position reset.
     */
    private static boolean isDidBecomeActive_ = true;
    
	/**
	 * Resets only this instance's fields and two static flags; gps_chg_flag, gps_beftime and the
	 * stored fix values keep their old values.
	 */
	public void init_MyLocation(){
		setend_flga = 0;    //フラグをクリア
		lon = 0.0;
		lat = 0.0;
		speed = 0.0;
		altitude = 0.0;
		direction = 0;
		isDidBecomeActive_ = true;
	}
	
	/* (非 Javadoc)
	 * @see LocationListener#onLocationChanged(Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
		zLog.d( 
				tag
				, "onLocationChanged -- getAccuracy() -- getLongitude() -- getLatitude() : "
				+ location.getAccuracy()
				+ " -- " + location.getLongitude()
				+ " -- " + location.getLatitude()
				);
		
		if (location == null) {
			zLog.d( "#1758", "location == null");
		} else {
			onGetLocation(location, true);

			MapModel.getInstance().setGPSReceiveStatus( true );
			
			// Stop must come first because startGPSInfoGetTimer does nothing while a timer exists;
			// together they push the gray-out 10 s past each fix.
			if( !DAActionManager.getInstance().isDADriveMode() ){
//				保持していたタイマーをキャンセル
				this.stopGPSInfoGetTimer();
//				タイマーの開始
				this.startGPSInfoGetTimer();
			}
		}

	}
	
	private void stopGPSInfoGetTimer(){
		if( null != GPSInfoGetTimer ){
			mGPSInfoGetTimerTask.setEnd();
			mGPSInfoGetTimerTask.cancel();
			mGPSInfoGetTimerTask = null;
			
			GPSInfoGetTimer.cancel();
			GPSInfoGetTimer = null;
		}
	}
	
	private void startGPSInfoGetTimer(){
		
		if( null == GPSInfoGetTimer ){
			// Daemon timer with a single run after GPS_INFO_GET_TIMER, not a repeating one.
			GPSInfoGetTimer = new Timer( true );
		
			mGPSInfoGetTimerTask = new CustomTimerTask( handler );
		
			GPSInfoGetTimer.schedule(mGPSInfoGetTimerTask, GPS_INFO_GET_TIMER  );
		}
	}

	/* (非 Javadoc)
	 * @see LocationListener#onProviderDisabled(String)
	 */
	@Override
	public void onProviderDisabled(String provider) {
		zLog.d( "onProviderDisabled");
	}

	/* (非 Javadoc)
	 * @see LocationListener#onProviderEnabled(String)
	 */
	@Override
	public void onProviderEnabled(String provider) {
		zLog.d( "onProviderEnabled");
	}

	/* (非 Javadoc)
	 * @see LocationListener#onStatusChanged(String, int, Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		zLog.d( "onStatusChanged");
		// TEMPORARILY_UNAVAILABLE maps to GPS_Invalid, OUT_OF_SERVICE to GPS_NonDevice, and any
		// other status to GPS_Valid.
		if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
			NaviIF.GetNaviIFObj().VPIF_NMEASetGPSStat(GPS_Invalid);
		} else if (status == LocationProvider.OUT_OF_SERVICE) {
			NaviIF.GetNaviIFObj().VPIF_NMEASetGPSStat(GPS_NonDevice);
		} else {
			NaviIF.GetNaviIFObj().VPIF_NMEASetGPSStat(GPS_Valid);
		}
		
	}

	public static int get_GPSchg_flag() {
		return gps_chg_flag;
	}

    public static void set_GPSLocation(int gps_stat){
    	senserstop_gps = gps_stat;
    }
    public static int get_GPSLocationEvent(){
    	return eventIN;
    }

	/**
	 * Guards first (disabled flag, missing sensorData, sensor stop), then fills sensorData, sends
	 * it to NaviIF, commits the change counter and may reset the car position; a stopped service
	 * is only logged and processing continues.
	 */
	public void onGetLocation(Location mLocation, boolean isFromGps) {
		
		zLog.d( "#1758", "onGetLocation");
		
		 if(mSensorDisableGPS)
   	 	 {
   	 		return;
   	 	 }
		 
		if(sensorData == null){
			return;
		}
		if (!AppModel.sharedManager().isServiceRunning()) {
			zLog.d( "#1758", "onGetLocation service is stoped");
			zLog.e( "onGetLocation service is stoped");
		}

		zLog.d( "#1758", "oLoc.getLatitude() =  " + mLocation.getLatitude( ));
		zLog.d( "#1758", "oLoc.getLongitude() = " + mLocation.getLongitude( ));

		if(senserstop_gps != 0){
			eventIN = 1;
			gps_beftime = 0;
			return;
		}
		eventIN = 0;

		// Converts the fix into integer latitude and longitude used for the sensor data and for
		// the nonzero check further down.
		IMITwoLong imitLong = CommonLib.GetIntentLongitudeForRoute(mLocation);
		sensorData.setLongitude1000(imitLong.getM_lLong());
		sensorData.setLatitude1000(imitLong.getM_lLat());

		// Without a bearing the direction is -1 while g_backBearing keeps the previous value;
		// shortValue truncates, so 359.7 becomes 359.
		if (mLocation.hasBearing()) {
			float backBearing = mLocation.getBearing();
			Double val = new Double(backBearing);
			
			sensorData.setnDirDegCW(val.shortValue());
			g_backBearing = backBearing;
		}else{
			sensorData.setnDirDegCW((short)-1);
		}
		
		zLog.d( "GPS", "onGetLocation::MyLocationListener() DirDegCW = " + sensorData.getnDirDegCW( ));

		altitude = mLocation.getAltitude();
		
		// -1 marks a missing speed.
		if (mLocation.hasSpeed()) {
			sensorData.setfSpeedMPS(mLocation.getSpeed());
		}else{
			sensorData.setfSpeedMPS((float) -1.0);
		}
		sensorData.setTimestamp(System.currentTimeMillis());
		
		// 次の変更カウンタ値 (256 で 1 に戻る)
		int next_chg_flag = gps_chg_flag + 1;
		// The next value is computed here but stored at the end, so readers see a new counter only
		// after VPIF_NMEASetGPSSensorData has run.
		if (next_chg_flag == 256) next_chg_flag = 1;
      
		// Fix time in milliseconds; gps_beftime is static, so consecutive fixes from different
		// providers are diffed against each other.
		long gps_time = mLocation.getTime();
		//GPS受信する前
		long diff_time = 1000; //デフォルトで１秒ごとに発信

		if(gps_beftime == 0){
			gps_beftime = gps_time;
		}
		else{
			// Example: previous 5000 and now 6200 give diff_time 1200 and gps_beftime 6200, the
			// same as assigning gps_time.
			diff_time = gps_time - gps_beftime;
			gps_beftime += diff_time;
		}
		
		g_Latitude= mLocation.getLatitude();
		g_Longitude= mLocation.getLongitude();
		g_Altitude = (float) mLocation.getAltitude();
		sensorData.setfAltitude(g_Altitude);
		
		g_Accuracy= mLocation.getAccuracy();
		sensorData.setAccuracy(g_Accuracy);
		
		// Builds a single comma-separated log line; none of these strings are sent to NaviIF.
		String getStr1 = String.format("$GPSmove,%.6f", g_Latitude);
		String getStr2 = String.format(",%.6f", g_Longitude);

		String getStr3 = String.format(",%d", imitLong.getM_lLat());
		String getStr4 = String.format(",%d", imitLong.getM_lLong());
		String getStr5 = String.format(",%.1f", g_backBearing);
		String getStr6 = String.format(",%d",diff_time );
		String getStr7 = String.format(",%.1f",g_Altitude);
		String getStr8 = String.format(",%.1f",g_Accuracy);
		int getInt = g__iFixCount;
		String getStr9 = String.format(",%d",getInt);
		String getStr10 = String.format(",%.1f",g__snrAverageUsedInFix);
		String getStr11 = String.format(",%.1f",mLocation.getSpeed());
		String getStringAll = getStr1 + getStr2 + getStr3 + getStr4 + getStr5 + getStr6 + getStr7 + getStr8 + getStr9 + getStr10 + getStr11  + "\n";

		zLog.d( getStringAll);

		// Every accepted fix reports GPS_Valid, overriding any status set in onStatusChanged.
		NaviIF.GetNaviIFObj().VPIF_NMEASetGPSStat(GPS_Valid);

		// 有効な位置が取れたらネットワーク測位を止め、必要なら自車位置をリセット
		if (sensorData.getLatitude1000() != 0 && sensorData.getLongitude1000() != 0) {
			// A fix from either provider with both coordinates nonzero stops network updates.
			GPSManager.removeLocationNetListener();
			if( isDidBecomeActive_ ){
				zLog.d( "MyLocationListener", "ResetCarPosition : "
						+"Provider = "+mLocation.getProvider()
						+",getLatitude1000() = "+sensorData.getLatitude1000()
						+",getLongitude1000() = "+sensorData.getLongitude1000()
						+",backBearing = "+g_backBearing
						);
				// The bearing passed may come from an earlier fix when this one has none.
				NaviIF.GetNaviIFObj().resetCarPosition(sensorData.getLatitude1000(),
						sensorData.getLongitude1000(),
						g_backBearing);
				isDidBecomeActive_ = false;
			}
		}
		
		zLog.d( "MyLocationListener", "GPSSensorData : "
				+"Provider = "+mLocation.getProvider()
				+",getLatitude1000() = "+sensorData.getLatitude1000()
				+",getLongitude1000() = "+sensorData.getLongitude1000()
				+",getfSpeedMPS() = "+sensorData.getfSpeedMPS()
				+",getnDirDegCW() = "+sensorData.getnDirDegCW()
				+",getTimestamp() = "+sensorData.getTimestamp()
				+",getAccuracy() = "+sensorData.getAccuracy()
				);

		// Sends this instance's sensorData before the counter update below.
		NaviIF.GetNaviIFObj().VPIF_NMEASetGPSSensorData(sensorData);
		gps_chg_flag = next_chg_flag;
		
		// onLocationChanged always passes true.
		if( isFromGps ){
			sendProbeUpData(mLocation);
		}
	}
	
	/**
	 * Overwrites the shared altitude, accuracy and speed; g_Speed is written only here.
	 */
	public void set_stopGPSDatasave(Location location) {
		g_Altitude = (float) location.getAltitude();
		g_Accuracy = location.getAccuracy();
		g_Speed = location.getSpeed();
	}

	public static double get_gps_Latitude() {
		return g_Latitude;
	}

	public static double get_gps_Longitude() {
		return g_Longitude;
	}

	public static float get_gps_Bearing() {
		return g_backBearing;
	}

	public static float get_gps_Altitude() {

		return g_Altitude;
	}

	public static float get_gps_Accuracy() {

		return g_Accuracy;
	}

	public static int get_gps_iFixCount() {

		return g__iFixCount;
	}

	public static float get_gps_snrAverageUsedInFix() {

		return g__snrAverageUsedInFix;
	}
	
	public static float get_gps_Speed(){
		return g_Speed;
	}
	
	/**
	 * Returns year, month, day, hour, minute, second and milliseconds separated by commas, with
	 * month shifted from Calendar's 0-based value and the date and time fields padded to two
	 * digits; for example, 45 milliseconds becomes "045".
	 */
	public String getSensorTime(){
		String calendar = "";
        Calendar cal = Calendar.getInstance(); 
        int year = cal.get(cal.YEAR);           // 年
        int month = cal.get(cal.MONTH);         // 月(0-11)の12ヶ月)
        int day = cal.get(cal.DAY_OF_MONTH);    // 日
        int hour = cal.get(cal.HOUR_OF_DAY);    // 時(24時間制)
        int minute = cal.get(cal.MINUTE);       // 分
        int second= cal.get(cal.SECOND);        // 秒
        int millisecond = cal.get(cal.MILLISECOND);
        
        calendar += year+",";
        if (month + 1 < 10) {
        	calendar += "0"+(month+1)+",";
        } else {
        	calendar += (month+1)+",";
        }
        if (day < 10) {
        	calendar += "0"+day+",";
        } else {
        	calendar += day+",";
        }
        if (hour < 10) {
        	calendar += "0"+hour+",";
        } else {
        	calendar += hour+",";
        }
        if (minute < 10) {
        	calendar += "0"+minute+",";
        } else {
        	calendar += minute+",";
        }
        if (second < 10) {
        	calendar += "0"+second+",";
        } else {
        	calendar += second+",";
        }
        if ( millisecond < 100) {
        	calendar += "0"+millisecond;
        } else {
        	calendar += millisecond;
        }
        return calendar;
    }
	/**
	 * Writes the static flag, so it affects both listener instances.
	 */
	public void setSensorDisable(boolean sensorDisable) {
		mSensorDisableGPS = sensorDisable;
	}
	
	/**
	 * Per instance, so the GPS and network listeners each fill and send their own object.
	 */
	GPSSensorData sensorData = new GPSSensorData();

	private void sendProbeUpData(Location location){
		
		NaviIF.ZNE_VehicleInfo_t vehicleInfo = NaviIF.GetNaviIFObj().new ZNE_VehicleInfo_t();
		NaviIF.GetNaviIFObj().DGIF_getVehiclePosInfo( vehicleInfo );
		
		if( vehicleInfo.bValid ){
			Location vpGPS = new Location("");
			vpGPS.setAccuracy((float)vehicleInfo.dAccuracy);
			// Angles below 360 are used as is; otherwise the value is (angle - 360) * -1, so 370
			// gives -10.
			vpGPS.setBearing((vehicleInfo.nAngleDeg < 360)? (int) vehicleInfo.nAngleDeg : ( vehicleInfo.nAngleDeg -360 )*-1 );
			vpGPS.setSpeed(vehicleInfo.fSpeed);
			vpGPS.setTime(vehicleInfo.timeStamp);
		}
	}

	/**
	 * Static, so the next nonzero fix from either listener resets the car position again.
	 */
	public static void applicationDidBecomeActive() {
		isDidBecomeActive_ = true;
	}
}
