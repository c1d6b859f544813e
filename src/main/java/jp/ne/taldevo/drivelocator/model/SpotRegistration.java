/*
 * Registers a list of route points with the drive spot history service. Any point named "現在地"
 * first gets an address. The current vehicle position is written into that point, a reverse search
 * starts, and a LocationSearchNowPos observer waits for its result. Registration waits until
 * addressResolutionPoints is empty. It then converts each point from millisecond coordinates to
 * world-datum degree strings and hands the request to FwConnectManager. The reply goes to the
 * listener given to setFwConnectManager, or else to receiveFramework here, which only logs success
 * or failure.
 */
package jp.ne.taldevo.drivelocator.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoDriveSpotHistoryConnector;

public class SpotRegistration implements FwConnectListener{
	
	private static final String TAG = SpotRegistration.class.getSimpleName();

	/**
	 * Receives the search data when an address lookup fails. It is cleared when registration needs
	 * no lookup and after a successful lookup.
	 */
	private revGeocodingResult revGeocodingListener = null;
	/**
	 * When set, this receives the registration reply instead of this object.
	 */
	private FwConnectListener maneger = null;
	
	
	public interface revGeocodingResult
	{
		void getrevGeocodingResult(Object object);
	}

	/**
	 * Holds the list last passed to registration. registrationImpl reads it again once the
	 * deferred address lookups finish.
	 */
	Vector<CustomPoint> points = new Vector<CustomPoint>();
	
	/**
	 * Points still waiting for an address; deferred registration starts only when this becomes
	 * empty.
	 */
	ArrayList<CustomPoint> addressResolutionPoints = new ArrayList<CustomPoint>();
	
	public SpotRegistration()
	{
		maneger = null;
	}
	
	@Override
	protected void finalize() {
		points.removeAllElements();
		
	}
	
	public Vector<CustomPoint> getPoints() {
		return points;
	}

	private void setPoints(Vector<CustomPoint> points) {
		this.points.clear();
		this.points.addAll(points);
	}
	
	private boolean hasPointInAddressResolution(){
		return addressResolutionPoints.size() > 0;
	}
	
	private boolean removePointInAddressResolution(CustomPoint point){
		if(addressResolutionPoints.contains(point)){
			return addressResolutionPoints.remove(point);
		}else{
			return false;
		}
	}
	
	/**
	 * CustomPointのスポット名からスポットIDを生成
	 * CustomPoint.namenullである場合はnullを返す。
	 * CustomPoint.name="自宅"である場合は-1を返す。
	 */
	private Integer getSpotId(CustomPoint point){
		// Any name other than the one checked below also gives null.
		Integer ret = null;
		if(point.getName() == null){
			ret = null;
		}else if(point.getName().equals("自宅")){
			ret = -1;
		}
		return ret;
	}

	/**
	 * 経緯度座標を緯度経度ミリ秒から汎用地図座標(度)へ変換する
	 * @param lon 経度座標(ミリ秒)
	 * @param lat 緯度座標(ミリ秒)
	 * @param latLonMap 緯度経度を度へ変換し格納する
	 */
	private void translateSpotLonLat(long lon, long lat, HashMap<String, Object> latLonMap) {
		/*
		 * 緯度経度対応ちぇっく
		 */
		if (latLonMap == null) {
			// Results leave this method only through the map, so a map is required.
			throw new IllegalArgumentException();
		}

		// 経度座標をミリ秒から度に変換
		BigDecimal lonDegree = new BigDecimal(lon / 3.6E06);
		// 緯度座標をミリ秒から度に変換
		BigDecimal latDegree = new BigDecimal(lat / 3.6E06);
		// 東京測地系座標を世界座標に変換
		BigDecimal[] worldLatLon = FwConnectUtility.tokyo2World(latDegree, lonDegree);
		// 世界測地系座標
		BigDecimal doubleLon = worldLatLon[1];
		// 度を文字列に変換
		String strLon = String.valueOf(doubleLon.doubleValue());

		// 世界測地系座標
		BigDecimal doubleLat = worldLatLon[0];
		// 度を文字列に変換
		String strLat = String.valueOf(doubleLat.doubleValue());
		
		// 度を文字列にセットする
		latLonMap.put("LAT", strLat);
		// Both keys are overwritten on every call, so a map reused in a loop holds only the last
		// point's values. Example: a longitude of 503,640,000 ms divided by 3.6E06 gives 139.9
		// degrees before the datum conversion.
		latLonMap.put("LON", strLon);
	}

	
	
	
	public void registration(Vector<CustomPoint> pointList)
	{
		setPoints(pointList);
		
		// A false result means at least one current-position point is waiting for its address.
		// Registration then happens later, from LocationSearchNowPos.update.
		if(addressResolution(pointList) == true)
		{
			deleteRevGeocodingListener();
			registrationImpl(pointList);
		}
	}

	public void setFwConnectManager(FwConnectListener obj)
	{
		maneger = obj;
	}

	
	
	private void registrationImpl(Vector<CustomPoint> pointList)
	{
		DriveSpotHistoryManager manager = new DriveSpotHistoryManager(TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestReg);
		
		// CustomPointを汎用のPointに変換する。
		// 経緯度座標を変換する経緯度格納用オブジェクト
		HashMap<String, Object> latLonMap = new HashMap<String, Object>();
		
		boolean checkName = false;
		for(CustomPoint point: pointList)
		{
			// 経緯度座標をミリ秒から度数に変換
			translateSpotLonLat(point.getLon(), point.getLat(), latLonMap);
			String name = point.getName();
			if(name == null)
			{
				// checkName is never reset. From the first point without a name onward, that point
				// and every later point are left out of the request.
				checkName = true;
			}
			
			if(checkName == false)
			{
				manager.addPoint(name, (String)latLonMap.get("LAT"), (String)latLonMap.get("LON"), getSpotId(point));
			}
		}
		// The listener given to setFwConnectManager takes priority over this object's
		// receiveFramework.
		if(maneger!=null)
		{
			FwConnectManager.startManager(manager, maneger);
		}
		else
		{
			FwConnectManager.startManager(manager, this);
		}
	}
	
	private boolean addressResolution(Vector<CustomPoint> pointList)
	{
		boolean ret = true;
		
		for(CustomPoint point: pointList)
		{
			if(point.getName() != null)
			{
			
				// Every point with this name is queued and starts its own search.
				if(point.getName().equals("現在地"))
				{
					addressResolutionPoints.add(point);
					searchAddress(point); // 現在地の住所を解決する
					ret = false;
				}
			}
			
		}
		
		return ret;
	}
	
	private void searchAddress(CustomPoint point)
	{
		LocationSearchNowPos nowPos = new LocationSearchNowPos(this, point);
		LocationSearchModel.getInstance().addObserver( nowPos );
		// The vehicle position is written into the point before the search starts, so the point
		// carries that position whatever the lookup returns.
		NaviIF.ZNE_VehiclePosition vp = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
		NaviIF.GetNaviIFObj().getVehiclePosition(vp);
		
		ZNE_GuidancePoint pnt = new ZNE_GuidancePoint();
		pnt.lnLatMillSec = vp.posLatMillSec;
		pnt.lnLonMillSec = vp.posLonMillSec;
		
		point.setLon(pnt.lnLonMillSec);
		point.setLat(pnt.lnLatMillSec);

		// Dividing and then multiplying by 3,600,000 gives milliseconds again, truncated by
		// intValue. Values up to 180 degrees fit in an int.
		double InputLat = (double)pnt.lnLatMillSec / 3.6E06;
		double InputLon = (double)pnt.lnLonMillSec / 3.6E06;
		zLog.d("convertTest", "検索モデルにスタート要求");	
		
		BigDecimal worldLat = new BigDecimal(InputLat);
		BigDecimal worldLon = new BigDecimal(InputLon);
		
		// 度の値をミリ秒に変換
		BigDecimal thousand = new BigDecimal(3600 * 1000);
		long Tokyo_Lat = worldLat.multiply(thousand).intValue();
		long Tokyo_Lon = worldLon.multiply(thousand).intValue();
		

		// Longitude is passed first in this call.
		LocationSearchModel.getInstance().LocationSearchStart(Tokyo_Lon, Tokyo_Lat);
	}

	@Override
	public void receiveFramework(FwConnectIF connectManager) {
		// Replies from any other manager type are ignored.
		if(connectManager instanceof DriveSpotHistoryManager)
		{
			DriveSpotHistoryManager manager = (DriveSpotHistoryManager)connectManager;
			receiveDriveSpotHistory(manager);
		}
		
	}

	private void receiveDriveSpotHistory(DriveSpotHistoryManager manager)
	{
		// Success requires both the connector status and the framework error code to be success;
		// anything else only logs the error message.
		if (manager.getStatus() == TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus.
				TaldevoDriveSpotHistoryConnectorStatusSuccess // フレームワークからの返り値がSuccess 
			&& manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)
		{
			// 登録成功
			zLog.d(TAG, "******** [出発地・目的地履歴(登録)] 登録成功");
		} else {
			// エラー
			zLog.d(TAG, "******** [出発地・目的地履歴(登録)] エラーコード ：" + manager.getErrorMsg());
		}
	}
	

	
	/**
	 * Waits for the reverse search of one point. Being a static class, it holds its
	 * SpotRegistration as an explicit field.
	 */
	private static class LocationSearchNowPos implements Observer 
	{
		CustomPoint point;
		SpotRegistration spotRegistration;
		public LocationSearchNowPos(SpotRegistration spotRegistration, CustomPoint point)
		{
			this.spotRegistration = spotRegistration;
			this.point = point;
		}
		
		@Override
		public void update(Observable observable, Object data) 
		{
			// Removes every observer of the shared search model, this one included, so later
			// searches do not call it again.
			LocationSearchModel.getInstance().deleteObservers();  
			ArrayList<CustomPoint> resultList = LocationSearchModel.getInstance().GetPoint();
			if(resultList!=null)
			{
				zLog.d("convertTest", "現在地の名称取得 =  "+resultList.get(0).getName());	
				// The point's name is replaced by the address of the first result.
				point.setName(resultList.get(0).getAddr());
				
				LocationSearchModel.getInstance().RemoveAllResult();
				
				spotRegistration.deleteRevGeocodingListener();
			}
			else
			{
				zLog.d("getNowPosName", "取得失敗");	
				
				// With a listener set, the failure is passed on and the method returns here, so
				// the point stays pending and nothing is registered. Without a listener, the point
				// keeps its original name and registration goes on.
				if(spotRegistration.revGeocodingListener != null)
				{
					spotRegistration.revGeocodingListener.getrevGeocodingResult(data);
					return;
				}
			}

			if(spotRegistration.hasPointInAddressResolution()){
				spotRegistration.removePointInAddressResolution(point);
			}
			
			// Registration runs only after the last pending point is removed, using the full list
			// stored by registration.
			if(!spotRegistration.hasPointInAddressResolution()){
				spotRegistration.registrationImpl(spotRegistration.getPoints());
			}
		}
	}


	public void setRevGeocodingListener(
			SpotRegistration.revGeocodingResult listener) {
		this.revGeocodingListener = listener;
	}
	
	public void deleteRevGeocodingListener() {
		this.revGeocodingListener = null;
	}

}
