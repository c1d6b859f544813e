/*
 * Holds one calculated route: totals for distance, time and tolls, its highway entries, and the
 * map links drawn for it, with a parallel flag array marking toll links. convertRouteColor paints
 * every link one given color; convertRegularColor paints toll and free links in two resource
 * colors. bRegularColor records which scheme was applied last, so convertRegularColor does nothing
 * when it already ran and no single-color call came between.
 */
package jp.ne.taldevo.drivelocator.model.RoutePlan;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.AppModel;

//経路データ
public class RouteResultData {
	/**
	 * Indexed in step with pMaplinkarray: entry i true marks link i as a toll link.
	 */
	public boolean[] pMaplinkRoadKinkArray = null;  // 有料道路リンク群

	private boolean bRegularColor = false;

	public long lnRouteLinkNum = 0;

	public long ulnDistMeter      = 0;         //距離
	public long ulnTimeMinutes    = 0;         //時間
	public long ulnChargeYen      = 0;         //料金
	public long ulnEtcChargeYen   = 0;         //ETC使用時料金
	public ArrayList<RouteHighwayData> HighwayArray = null;			//ハイウェイカード(REST&名前)

	public MapView.Link[] pMaplinkarray = null;

	/**
	 * Each used value is zero or a distinct power of two; NONE and the five constants from COMMEND
	 * to ANOTHER all share 0, so value alone can't tell them apart and code compares the constants
	 * themselves.
	 */
	public enum PLAN_ROUTE_SEARCH_TYPE
	{
		PLAN_ROUTE_SEARCH_TYPE_NONE (0),
		PLAN_ROUTE_SEARCH_TYPE_SMART (2),            //スマートルート
		PLAN_ROUTE_SEARCH_TYPE_FAST (4),  			//最小時間ルート
		PLAN_ROUTE_SEARCH_TYPE_FAST_FREE (8),		//最短時間ルート(無料優先)
		PLAN_ROUTE_SEARCH_TYPE_ETC (16),			//ETC料金ルート
		PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL (32),	//一般道優先
		PLAN_ROUTE_SEARCH_TYPE_ECO	(64),			//エコルート


		PLAN_ROUTE_SEARCH_TYPE_MAX (128),

		PLAN_ROUTE_SEARCH_TYPE_COMMEND (0), 		//おすすめルート
		PLAN_ROUTE_SEARCH_TYPE_GENERAL (0), 		//一般道ルート
		PLAN_ROUTE_SEARCH_TYPE_WIDTH (0),   		//広い道ルート
		PLAN_ROUTE_SEARCH_TYPE_DISTANCE (0),		//最短距離ルート

		PLAN_ROUTE_SEARCH_TYPE_ANOTHER (0), //連続探索用
		PLAN_ROUTE_SEARCH_TYPE_UNKNOWN (256);

		public int value = 0;
		PLAN_ROUTE_SEARCH_TYPE(int a)
		{
			this.value = a;
		}
	}

	public PLAN_ROUTE_SEARCH_TYPE eRouteConditon = PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;         //経路条件
	public long ulnsectionDistanceMeter = 0;   //区間距離

	//色切替案内を行うパターン用にルートの色を設定
	public void convertRouteColor(int color)
	{
    	AppModel.sharedManager().getApplicationContext().getResources();
    	int len = pMaplinkarray.length;
    	for( int i = 0; i < len; i++ )
    	{
    		pMaplinkarray[i].color = color;
    	}
    	// Cleared so the next convertRegularColor repaints instead of returning early.
    	bRegularColor = false;
    }

	//通常の色分け案内を行うパターン用にルートの色を設定
	public boolean convertRegularColor()
	{
		boolean ret = true;

		if(bRegularColor)
	        return ret;

		AppModel.sharedManager().getApplicationContext().getResources();
		Context context = AppModel.sharedManager().getApplicationContext();

		int orange = ContextCompat.getColor(context, R.color.route_color_toll);	//有料道路色
		int blue   = ContextCompat.getColor(context, R.color.route_color_free);	//無料道路色

    	int len = pMaplinkarray.length;
		for( int i = 0; i < len; i++ )
		{
			// Needs both arrays non-null and the flag array at least as long as the link array, or
			// this loop throws.
			pMaplinkarray[i].color = pMaplinkRoadKinkArray[i] ? orange : blue;
		}

		bRegularColor = true;

	  	return ret;
	}
}
