/*
 * Builds a start point with latitude, longitude and label from the query parameters of a Uri.
 * createParams reads lat, lng and label first, and falls back to gy, gx and gpoiname when that
 * latitude is negative or absent. acc=0 marks values given in milliseconds of arc, which are
 * converted to degrees. geo=0 stores the result directly, while any other geo value routes it
 * through CommonLib.GetIntentLongitudeForRoute. Each parse failure is logged and leaves the
 * previous value.
 */
package jp.ne.taldevo.drivelocator.model;

import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.net.URLDecoder;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class MapExtStartParams {
	private static final String TAG = "MapExtStartParams";
	private float lat;
	private float lng;
	private String label;

	public MapExtStartParams(){
		lat = 0;
		lng = 0;
		label = "";
	}
	
	public MapExtStartParams(float lat, float lng, String label){
		this.lat = lat;
		this.lng = lng;
		this.label = label;
	}
	
	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public float getLng() {
		return lng;
	}

	public void setLng(float lng) {
		this.lng = lng;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}



	public static MapExtStartParams createParams(Uri uri){
		MapExtStartParams mapStartParams = new MapExtStartParams();
		String lat = "-1";
		String lng = "-1";
		double tmp_lat = 0;
		double tmp_lng = 0;
		int tmp_acc = 0;
		int tmp_geo = 0;

		try{
				// A missing or empty value becomes -1; if lat parses but lng does not, tmp_lng
				// stays 0.
				lat=uri.getQueryParameter("lat") != null ? uri.getQueryParameter("lat") : "-1";
				tmp_lat = lat.isEmpty() ? -1:Double.parseDouble(lat);
				lng=uri.getQueryParameter("lng") != null ? uri.getQueryParameter("lng") : "-1";
				tmp_lng = lng.isEmpty() ? -1:Double.parseDouble(lng);
		}
		catch(NumberFormatException e)
		{
			zLog.e(TAG, "createParams: Exception["+e.toString()+"]");
		}
	
		//ラベルを設定
		try{
				mapStartParams.setLabel(uri.getQueryParameter("label") != null ? URLDecoder.decode(uri.getQueryParameter("label"), "UTF-8"): "");
		}catch(Exception e)
		{
			zLog.e(TAG, "createParams: Exception["+e.toString()+"]");
			mapStartParams.setLabel("");
		}
		
		//経緯度の取得
		lat = "-1";
		lng = "-1";
		// Runs for any negative latitude, including one given explicitly, and then replaces the
		// label with gpoiname or an empty string.
		if (tmp_lat < 0) {
			try {
					lat = uri.getQueryParameter("gy") != null ? uri.getQueryParameter("gy") : "-1";
					tmp_lat = lat.isEmpty() ? -1 : Double.parseDouble(lat);
					lng = uri.getQueryParameter("gx") != null ? uri
							.getQueryParameter("gx") : "-1";
					tmp_lng = lng.isEmpty() ? -1 : Double.parseDouble(lng);
			} catch (NumberFormatException e) {
				zLog.e(TAG, "createParams: Exception[" + e.toString() + "]");
			}

			// ラベルを設定
			try {
					mapStartParams.setLabel(uri
							.getQueryParameter("gpoiname") != null ? URLDecoder.decode(uri
							.getQueryParameter("gpoiname"), "UTF-8") : "");
			} catch (Exception e) {
				zLog.e(TAG, "createParams: Exception[" + e.toString() + "]");
				mapStartParams.setLabel("");
			}
		}

		// A missing or empty acc or geo defaults to 1, but a non-numeric value leaves the initial
		// 0, which selects the millisecond conversion or the direct branch.
		try {
			String accuracy= uri.getQueryParameter("acc") != null ? uri.getQueryParameter("acc") : "1";
			tmp_acc = accuracy.isEmpty()  ? 1:Integer.parseInt(accuracy);
			String isTokyo= uri.getQueryParameter("geo") != null ? uri.getQueryParameter("geo") : "1";
			tmp_geo = isTokyo.isEmpty()  ? 1:Integer.parseInt(isTokyo);
		} catch (NumberFormatException e) {
			zLog.e(TAG, "createParams: Exception[" + e.toString() + "]");
		}
			
		//ミリ秒を度に変換				
		if (tmp_acc == 0) {
			// For example, acc=0 with lat=126000000 gives 35.0 degrees; the cast to long drops any
			// fraction first.
			tmp_lat = CommonLib.MStoDegree((long)tmp_lat);
			tmp_lng = CommonLib.MStoDegree((long)tmp_lng);
			}
					
		if (tmp_geo == 0) {
			mapStartParams.setLat((float) tmp_lat);
			mapStartParams.setLng((float) tmp_lng);
			// 経緯度設定
			}	
		else {
			// The coordinate goes in as a Location and comes back as two millisecond values, which
			// are converted to degrees and narrowed to float.
			Location loc = new Location(LocationManager.GPS_PROVIDER);
			loc.setLatitude(tmp_lat);
			loc.setLongitude(tmp_lng);
						
			IMITwoLong todec = CommonLib.GetIntentLongitudeForRoute(loc);
			mapStartParams.setLat((float) CommonLib.MStoDegree(todec.getM_lLat()));
			mapStartParams.setLng((float) CommonLib.MStoDegree(todec.getM_lLong()));
		}
		return mapStartParams;
	}
	
}
