/*
 * Keeps the app's single current-position state and rebroadcasts it to java.util.Observer
 * listeners. NaviIF calls updatePosition, which re-posts the call through a Handler so that
 * onUpdatePosition runs on the looper thread that created the singleton. There the message code
 * selects whether to pull the vehicle position, the GPS status or the dead-reckoning status from
 * NaviIF. Position fixes move the car icon in MapModel and update the shared _lon/_lat/_dir
 * fields, which the address lookup and locationData read later. Every broadcast is a Map whose
 * NOTIFY_KEY entry names the event kind and whose other keys carry the payload.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.PositionUpdateListener;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 現在地
 * ＧＰＳのデータと地点情報を扱うクラス
 * */
public class LocationModel extends Observable implements PositionUpdateListener
{
	//	
	//	static
	//
	public static String DIRECTION_KEY = "Direction";
	public static String LOCATION_KEY =  "Location";
	/**
	 * Every notification map holds one of the NOTIFY_* values under this key, and observers use it
	 * to tell which of the other keys are present.
	 */
	public static String NOTIFY_KEY = "NotifyKey";
	public static String ROADNAME_KEY = "RoadName";
	public static String ADDRESSNAME_KEY ="AddressName";
	
	/**
	 * VPUPDATE_KEY carries this model itself, so observers read the status texts through the
	 * getters; HEADINGUP_KEY carries the direction as a Float.
	 */
	public static String VPUPDATE_KEY = "VpUpdate";
	public static String HEADINGUP_KEY = "HeadingUp";	
	
	public static String NOTIFY_POS = "NotIiy_Pos";
	public static String NOTIFY_DRIVECONTENT ="Notify_DriveContent";
	public static String NOTIFY_CURRNET = "Notify_Current";
	public static String NOTIFY_VPUPDATE = "Notify_VPUpdate";
	public static String NOTIFY_HEADINGUP = "Notify_HeadingUp";
	
	/**
	 * Built eagerly when the class initializes, so the constructor's NaviIF registration and
	 * Handler creation happen on whichever thread first touches LocationModel.
	 */
	private static LocationModel obj = new LocationModel();
	private final String Tag = "LocationModel";
	
    private Location location = null;

    private String ArraivalTimeString = null;
    private String ResDistanceString = null;
    
    private String roadName = null;
    private String addressName = null;

    private String GPSStatus = null;
    private String AutonomyStatus = null;
    private String AutonomyAngleStatus = null;
    private String AutonomyMoveStatus = null;
    private String AutonomyCurveStatus = null;
    
    private LocationData locationData = null;

    private boolean GPSReceiveState = false;						// GPS受信状態
    
	private String m_roadName = null;				//	最後の走行道路名
	private String m_addressName = null;			//	最後の住所
    
	//GPS情報格納領域
    private NaviIF.ENE_GPSStatus mGPSStatus = NaviIF.ENE_GPSStatus.unknown;	//	GPSステータス
    /**
     * The same object is handed to getDRStatusInfo on every status message and returned by
     * getmDRStatus, so holders of that reference see its latest contents.
     */
    private NaviIF.ZNE_DREventInfo mDRStatus = 		//	測位状態
	    new NaviIF.ZNE_DREventInfo();	
    
    /**
     * Stored in decimal degrees; -1 in both longitude and latitude means no fix has been read yet,
     * which checkAddress and locationData test for.
     */
    private double _lon = 0;						//	経度
    private double _lat = 0;						//	緯度
    private float _dir = 0;						//	方向
    private float _accua = 0;						//	実精度
    /**
     * Mirrors _dir after the negative-angle correction, and is published by getDirection and the
     * heading notification.
     */
    private float Direction = 0;
    
    /**
     * Android's no-argument Handler binds to the constructing thread's Looper and throws if that
     * thread has none; updatePosition relies on it to move NaviIF callbacks onto that thread.
     */
    private Handler handler = new Handler();

	/**
	 * Coordinates start at the -1 sentinel and all texts start as empty strings, so the equals
	 * comparisons in checkRoadName and checkAddress never meet null.
	 */
	public LocationModel()
	{
		super();
		
		m_roadName = "";
		m_addressName = "";

		_lon = -1;
		_lat = -1;
		_dir = -1;
		_accua = -1;
		
		NaviIF.GetNaviIFObj().setPositionUpateListener(this);
		
		AutonomyCurveStatus = "";
		AutonomyAngleStatus = "";
		AutonomyMoveStatus = "";
		AutonomyStatus = "";
		GPSStatus = "";
		GPSReceiveState = false;		
	}	
	//
	//	public
	//
    public static LocationModel getInstance()
    {
        return obj;
    }
    
    public Location getLocation()
    {
    	return location;
    }
    
    public String getArraivalTimeString()
    {
    	return ArraivalTimeString;
    }
    
    public String getResDistanceString()
    {
    	return ResDistanceString;
    }
    
    public String getRoadName()
    {
    	return roadName;
    }

    public String getAddressName()
    {
    	return addressName;
    }
    
    public String getGPSStatus()
    {
    	return GPSStatus;
    }
    
    public String getAutonomyStatus()
    {
    	return AutonomyStatus;
    }
    
    public String getAutonomyAngleStatus()
    {
    	return AutonomyAngleStatus;
    }
    
    public String getAutonomyMoveStatus()
    {
    	return AutonomyMoveStatus;
    }
    
    public String getAutonomyCurveStatus()
    {
    	return AutonomyCurveStatus;
    }
    
    public LocationData getLocationData()
    {
    	return locationData;
    }
    
    public boolean isGPSReceiveState()
    {
    	return GPSReceiveState;
    }
    
    public NaviIF.ENE_GPSStatus getmGPSStatus()
    {
    	return mGPSStatus;
    }
    
    public NaviIF.ZNE_DREventInfo getmDRStatus()
    {
    	return mDRStatus;
    }
    
    public float getDirection()
    {
    	return Direction;
    }
    
    /**
     * Converts the stored degrees back to milliseconds of arc, truncating; before any fix the -1
     * sentinel yields -3600000.
     */
    public long getLongitude()
    {
    	return degreeToMS(_lon);
    }

    public long getLatitude()
    {
    	return degreeToMS(_lat);
    }
    
    private void Notify()
    {
    	Map<String,Object> userInfo = new HashMap<String,Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_POS);
    	
    	if(location != null)
    		userInfo.put(LOCATION_KEY, location);
    	
    	 sendNotify(userInfo);
    }
    
    private void NotifyLocationUpdate()
    {
    	Map<String,Object> userInfo = new HashMap<String,Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_POS);
    	
    	if(location != null)
    		userInfo.put(LOCATION_KEY, location);
    	
    	 sendNotify(userInfo);
    }
    
    private void NotifyMapContentsUpdate(Location location)
    {
    	Map<String,Object> userInfo = new HashMap<String,Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_DRIVECONTENT);
    	
    	if(location != null)
    		userInfo.put(LOCATION_KEY, location);
    	
    	sendNotify(userInfo);
    }
    
    private void NotifyCurrentInfo(boolean bRoadUpdate, boolean bAddressUpdate)
    {
    	Map<String, Object> userInfo = new HashMap<String, Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_CURRNET);
    	
    	if(bRoadUpdate)
    		userInfo.put(ROADNAME_KEY, m_roadName);
    	if(bAddressUpdate)
    		userInfo.put(ADDRESSNAME_KEY, m_addressName);
    	
    	sendNotify(userInfo);
    }
    
    private void NotifyVPStatus()
    {
    	Map<String, Object> userInfo = new HashMap<String, Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_VPUPDATE);
    	userInfo.put(VPUPDATE_KEY, this);
    	sendNotify(userInfo);
    }
    
    private void NotifyHeadingUpdate()
    {
    	Map<String, Object> userInfo = new HashMap<String, Object>();
    	userInfo.put(NOTIFY_KEY, NOTIFY_HEADINGUP);
    	userInfo.put(HEADINGUP_KEY, Float.valueOf(Direction));
    	sendNotify(userInfo);
    }
    
    /**
     * Observable delivers only while its changed flag is set, and notifyObservers clears the flag,
     * so setChanged must come first; the second call leaves the flag set after each broadcast.
     * Observers run synchronously inside notifyObservers.
     */
    public void sendNotify(Object data)
    {
    	setChanged();
		super.notifyObservers(data);
		
		setChanged();
    }

	@Override
	public void updatePosition(final long postMsg1, final long postMsg2) {
		//ハンドラー経由で実行
		handler.post(new Runnable() {
			@Override
			public void run() {
				LocationModel.getInstance().onUpdatePosition(postMsg1, postMsg2);
			}
		});
		
	}
	
    /**
     * Dispatches on the first message word only; postMsg2 is never read. Whatever the code, the
     * road name and address are re-checked afterwards, and one NOTIFY_CURRNET broadcast carries
     * just the changed names: a new road with the same address gives a map holding only NOTIFY_KEY
     * and ROADNAME_KEY.
     */
    private void onUpdatePosition(long postMsg1, long postMsg2) {
		boolean isUpdateRoadInfo = false;
		boolean isUpdateAddress = false;
    	switch ((int)postMsg1) {
    	//地図表示向け測位データメッセージを受信しました
    	case 37:
    		//位置更新
    		kickUpdatePosition();
    		// A non-zero ret leaves the raw GPS position as it was, as kickUpdatePosition does.
    		NaviIF.ZNE_VPSrcData data = NaviIF.GetNaviIFObj().new ZNE_VPSrcData();
    		// Fields are zeroed first, so any value the call does not set is logged as 0.
    		data.lat = 0;
    		data.lon = 0;
    		data.dir = 0;
    		long ret = NaviIF.GetNaviIFObj().VPIF_GetSrc_Data(data);
    		zLog.d("aokun", "onUpdatePosition()  ret : " + ret + ", lat : " + data.lat + ", lon : " + data.lon + ", dir : " + (int)data.dir);
    		if (ret != 0) break;
    		MapModel.getInstance().updateRawGpsPos(data.lon, data.lat, data.dir);
    		break;
    	//GPS状態を受信しました
    	case 38:
    		mGPSStatus = NaviIF.GetNaviIFObj()
    				.getGPSStatus();
    		
    		// The text is derived before the VP notification, so observers that read getGPSStatus
    		// in their update already see the new value.
    		convertGPSStatus2String(mGPSStatus);					// GPSステータスを文言として取得
    		
    		NotifyVPStatus();									// VPステータス更新通知
    		break;
    	//トリプル測位状態要請の結果を受信しました
    	case 39:
    		NaviIF.GetNaviIFObj().getDRStatusInfo(mDRStatus);		// 測位状態取得

    		setSelfAutonomyStatus(mDRStatus);						// ステータスを文言に変換
    		
    		NotifyVPStatus();									// VPステータス更新通知
    		break;
    	default:
    		break;
    	}
    	 isUpdateRoadInfo = this.checkRoadName();
    	 isUpdateAddress = this.checkAddress();
    	 
    	 if(isUpdateRoadInfo || isUpdateAddress)
    	 {
    		 this.NotifyCurrentInfo(isUpdateRoadInfo, isUpdateAddress);
    		 zLog.d(Tag,"★☆★☆road["+m_roadName+"] Addr["+m_addressName+"]★☆★☆");
    	 }
	}    
    
    /**
     * Skips the lookup only while both coordinates hold the -1 sentinel. A null from MapModel
     * counts as an empty address, so a lookup that keeps failing raises no repeated notification.
     */
    private boolean checkAddress()
    {
    	boolean isUpdate = false;
    	
    	if(_lon == -1 &&
    			_lat == -1)
    	{
    		return isUpdate;
    	}
    	
    	String adr = MapModel.getInstance().getAddress(_lon, _lat);
    	if(adr == null)
    	{
    		zLog.d(Tag,"checkAddress is null");
    		adr = "";
    	}
        
        if(!adr.equals(m_addressName))
        {
        	isUpdate = true;
        	setAddressName(adr);
        }
        
        return isUpdate;
    }
    
    private void setAddressName(String name)
    {
    	if(name == null) m_addressName = "";
    	else m_addressName = new String(name);
    }
    
    /**
     * Lazily fills an empty address by running checkAddress; this path updates m_addressName
     * without broadcasting, so a later onUpdatePosition with the same address reports no change.
     */
    public String addressName()
	{
    	if(m_addressName == null || m_addressName.length() <= 0)
    	{
    		checkAddress();
    	}
    	
		return m_addressName;
	}
    
    /**
     * Unlike checkAddress, this always queries NaviIF, even before any fix; a null road name at
     * start matches the initial empty string and reports no change.
     */
    private boolean checkRoadName()
	{
    	boolean isUpdate = false;
    	
    	String rd = NaviIF.GetNaviIFObj().getRoadNameString();
    	if(rd == null)
    	{
    		zLog.d(Tag,"checkRoadName is null");
    		rd = "";
    	}
    	
    	
    	if(!rd.equals(m_roadName))
    	{
    		isUpdate = true;
    		setRoadName(rd);
    	}
    	
    	return isUpdate;
	}
    
    private void setRoadName(String name)
    {
    	if(name == null) m_roadName = "";
    	else m_roadName = new String(name);
    }
    
    public String roadName()
    {
    	return m_roadName;
    }
   
    /**
     * A non-zero result from getVehiclePosition returns before any field changes, leaving the last
     * fix, heading and car icon in place.
     */
    private void kickUpdatePosition()
    {
        NaviIF.ZNE_VehiclePosition pos = 
        		NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();

        long ret = 
        NaviIF.GetNaviIFObj().getVehiclePosition(pos);

        //---------------------------------------------
        // 画面表示の処理
        //---------------------------------------------
        if (ret != 0) return;
        // Milliseconds of arc to degrees, for example 126000000 / 3600000 = 35.0.
        _lon = MSToDegree(pos.posLonMillSec);
        _lat = MSToDegree(pos.posLatMillSec);
        _dir = pos.direction;
        _accua = (float) pos.dAccuracy;
        
        // A single addition maps a heading such as -90 to 270; non-negative headings pass through
        // unchanged. The heading is then broadcast on every successful fix, even when it has not
        // changed.
        if (_dir < 0) {
            _dir += 360.f;
        }
        Direction = _dir;
        NotifyHeadingUpdate();
        
        //マップマッチング中データである。
        if (pos.bMatching) {
            // While matching, the icon goes to the matched link's position rather than the raw
            // fix; any link order other than 1 is passed as 2, and the link distance is truncated
            // to int.
            int order = 1;
            if (pos.stLinkInfo.iOrder != 1) {
                order = 2;
            }
            double lon = MSToDegree(pos.stLinkInfo.posLonMillSec);
            double lat = MSToDegree(pos.stLinkInfo.posLatMillSec);
            MapModel.getInstance().moveCarIcon(lon, lat, _dir, _accua,pos.stLinkInfo.ulnAbsLinkID, order,(int)pos.stLinkInfo.dDistance);
        } else {
            MapModel.getInstance().moveCarIcon(_lon,
                    _lat, _dir,
                    _accua);
        }
        
        //通知
        Location location = new Location( "" );
        // The Location has an empty provider name and carries only latitude and longitude; heading
        // and accuracy are not set on it.
        location.setLatitude(_lat);
        location.setLongitude(_lon);
        NotifyMapContentsUpdate(location);
    }

    /**
	 * 位置フック
	 */
	public boolean switchRoad() 
	{
	    //ルート計算を停止する。
	    LocalData.getInstance().stopRouteCalc(true);

	    //位置フック
	    long ret = NaviIF.GetNaviIFObj().switchMapMatchingRoad();

        // Route calculation has already been stopped by this point, whether or not the switch
        // succeeds; a non-zero NaviIF result is logged and reported as false.
        if (ret != 0) {
        	zLog.d(Tag,"ret is " + ret);
            return false;
        }
		return true;
	}
	
	/**
	 * 現在地のLocationDataを返します
	 */
	public LocationData locationData()
	{
	    // Builds a fresh LocationData on each call, or returns null if either coordinate is still
	    // -1; Speed is always -1.
	    if (_lon != -1 && _lat != -1) {
	        LocationData loc = new LocationData();
	        loc.LonPointMillSec = this.degreeToMS(_lon);
	        loc.LatPointMillSec = this.degreeToMS(_lat);
	        loc.Direction = _dir;
	        loc.Accuracy = _accua;
	        loc.Speed = -1;
	        return loc;
	    }
	    return null;
	}
	
	/** GPS受信状態変化 */
	private void kickGPSReceiveStateChange()
	{
	}
	
	public void start()
	{
		
	}
	
	public void stop()
	{
		
	}
    //	--------------------------------------------------------------------------------------
    //	private
    //	--------------------------------------------------------------------------------------

	private void LocationManager()
	{
			
	}
	
		
	private double MSToDegree(long ms){
		return (double)ms / 3600000d;
	}
	
	/**
	 * The cast truncates toward zero, so 35.0000001 degrees gives 126000000 rather than a rounded
	 * value.
	 */
	private long degreeToMS(double degree)
	{
		/* ミリ秒変換 */
		return (long)(degree * 3600000d);
	}
	
    /**
     * 自律航法情報設定
     * @param drInfo　測位状態（自律）
     */
    private void setSelfAutonomyStatus(NaviIF.ZNE_DREventInfo drInfo){
    	
		// 角度情報
		convertAutonomyAngleStatus2String(drInfo.iAngleState);
		
		// カーブ情報
		convertAutonomyCurveStatus2String(drInfo.iCurveState);

		// 移動情報
		convertAutonomyMoveStatus2String(drInfo.iMoveState);
		
		// ステータス判定
		convertAutonomyStatus2String(drInfo.iAutonomyState);
    }

	/**
	 * 自律航法ステータス文言変換
	 * */
	private void convertAutonomyStatus2String(int iAutonomyState){
		// Every path assigns a text, so a value outside 0 to 2 replaces any earlier text with the
		// unknown-value wording.
		switch (iAutonomyState) {
		case 0:					// 初期化中
			AutonomyStatus = "初期化中";
			break;
		case 1:					// 学習中
			AutonomyStatus = "学習中";
			break;
		case 2:						// 実行中
			AutonomyStatus = "実行中";
			break;
		default:
			AutonomyStatus = "不明値";
			break;
		}
	}
	
	/**
	 * 自律航法勾配ステータス文言変換
	 * */
	private void convertAutonomyAngleStatus2String(int iAngleState){
		// Code 255 has its own text, distinct from the invalid-value text used for every other
		// code outside 0 to 2; the move and curve converters follow the same pattern.
		switch (iAngleState) {
		case 0:					// 勾配なし
			AutonomyAngleStatus = "勾配なし";
			break;
		case 1:						// 上り勾配
			AutonomyAngleStatus = "上り勾配";
			break;
		case 2:						// 下り勾配
			AutonomyAngleStatus = "下り勾配";
			break;
		case 255:						// 勾配不明
			AutonomyAngleStatus = "勾配不明";
			break;
		default:
			AutonomyAngleStatus = "無効値";
			break;
		}
	}
	
	/**
	 * 自律航法移動ステータス文言変換
	 * */
	private void convertAutonomyMoveStatus2String(int iMoveState){
		switch (iMoveState) {
		case 0:					// 停車中
			AutonomyMoveStatus = "停車中";
			break;
		case 1:					// 発進中
			AutonomyMoveStatus = "発進中";
			break;
		case 2:						// 進行中
			AutonomyMoveStatus = "進行中";
			break;
		case 255:						// 状態不明
			AutonomyMoveStatus = "状態不明";
			break;
		default:
			AutonomyMoveStatus = "無効値";
			break;
		}
	}
	
	
	/**
	 * 自律航法カーブステータス文言変換
	 * */
	private void convertAutonomyCurveStatus2String(int iCurveState){
		switch (iCurveState) {
		case 0:					// 直進中
			AutonomyCurveStatus = "直進中";
			break;
		case 1:						// 左折中
			AutonomyCurveStatus = "左折中";
			break;
		case 2:						// 右折中
			AutonomyCurveStatus = "右折中";
			break;
		case 255:						// 状態不明
			AutonomyCurveStatus = "状態不明";
			break;
		default:
			AutonomyCurveStatus = "無効値";
			break;
		}
	}
    
    /**
     * GPSステータス文言変換
     * */
    private void convertGPSStatus2String(NaviIF.ENE_GPSStatus status){
    	
		// Only the four listed constants set text; any other value, such as unknown, leaves the
		// previous GPSStatus, and a null status throws NullPointerException from the switch.
		switch (status) {
		case NE_GPS_Valid:
			GPSStatus = "GPS測位有効";
			break;
		case NE_GPS_Invalid:
			GPSStatus = "GPS測位無効";
			break;
		case NE_GPS_NonDevice:
			GPSStatus = "GPSデバイスなし";
			break;
		case NE_SENSOR_Valid:
			GPSStatus = "不明値";
			break;
		default:
			break;
		}
    	
    }
    
    //----------------------------
    // GPSが有効か判断する
    public boolean isEnableGpsService() {
        // Reports whether the GPS provider is enabled in the system settings, not whether a fix
        // has been received; returns false when the service is unavailable.
        final Context context = AppModel.sharedManager().getApplicationContext();
        final LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
         
        final boolean isEnableGps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
         
        return isEnableGps;
    }
}
