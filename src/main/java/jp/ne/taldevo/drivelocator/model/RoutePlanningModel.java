/*
 * Plans, recalculates and saves navigation routes by moving route points between the UI's
 * RoutePlan and the navigation engine reached through GetNaviIFObj(). A calculation starts with
 * pre_calc, which loads the points into the engine. The engine then posts event codes to onUpdate,
 * which reads results or queues an external calculation request through LocalData. Queued requests
 * reach onUpdateRouteCalculation, which builds a drive condition for the framework. The answer
 * comes back through receiveFramework to chkResRouteCalc, which reports the outcome to the engine;
 * results then go to the delegate, the map and several static flags shared across the app.
 */
package jp.ne.taldevo.drivelocator.model;

import static jp.ne.taldevo.drivelocator.navi.NaviIF.GetNaviIFObj;

import android.location.Location;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpDaLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.RouteCalcManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.menu.InpRgdp002Action;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate.PR_RESULT;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteHighwayData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryJourneyData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryPointData;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_GuidancePointType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_OperationState;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TourGuideInfo;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TripSummary;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.NaviIF.ENE_VehicleType;
import jp.ne.taldevo.drivelocator.navi.NaviIF.NaviOpeMode;
import jp.ne.taldevo.drivelocator.navi.NaviIF.ZNE_RouteSearchConditions;
import jp.ne.taldevo.drivelocator.navi.NaviIF.ZNE_VehiclePosition;
import jp.ne.taldevo.drivelocator.navi.ZNE_CalculateRouteInfo;
import jp.ne.taldevo.drivelocator.navi.ZNE_HighwayInfo;
import jp.ne.taldevo.drivelocator.navi.ZNE_RSLinks;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoRouteCalcConnector;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D.LocationAtt;
import jp.ne.taldevo.framework.sax.DisasterCharInfoAnalyzer;

/**
 * ルート作成の計算を行うクラスです.
 */
public class RoutePlanningModel implements FwConnectListener{

	/**
	 * ルート情報.
	 */
	public RoutePlan RouteArray = null;

	/**
	 * ルート探索結果の一覧.
	 */
	public Vector <RouteResultData> RouteResultArray = null;

	/**
	 * 計算結果の通知を行う.
	 */
	private PlanRouteModelDeletgate planRoutedelegate = null;

	/**
	 * タグID.
	 */
	private static String tagID = "RoutePlanningModel";

	/**
	 * 編集中フラグ.
	 */
	public boolean isEditing = false;

	/**
	 * 行程案内.
	 */
	public RouteSummaryData summary = null;

	/**
	 * ルート探索結果.
	 */
	public RouteResultData routeResult = null;

	/**
	 *  ルート概観表示用ルート探索結果
	 */
	public RouteResultData routeResultForRouteOverAll = null;

	/**
	 * 6ルートの中の選択対象のルート.
	 */
	public int isResultIndex = 0;

	/**
	 * 本線から入る経由地の順番を表す.
	 */
	public int insertIndex = 0;

	/**
	 * ルート計算の有無.
	 */
	public boolean isRoute = false;

	/**
	 * 経由地編集フラグ.
	 */
	public boolean isStart = false;

	/**
	 * 本線から経由地を挿入するかどうか.
	 */
	public boolean isInsertFlg = false;

	/**
	 * 経由地のカウント数の保存.
	 */
	public int routeArrayCount = 0;

	/**
	 * Set by coldRestartGuiding and kickManualReroute, and cleared by kickAutoReroute and at the
	 * start of onUpdateReRoute. chkResRouteCalc reads it to decide whether a failed
	 * automatic-reroute request still shows an error dialog.
	 */
	private boolean isManualReroute = false;

	/**
	 * 表示する情報のルートポイント最大数.
	 */
	public static final int routePointMax = 7;

	/**
	 * Shared by all instances and set through setmController. It supplies the current action, the
	 * activity and showDialog, so it must be set before engine or framework callbacks reach those
	 * branches, or they throw a NullPointerException.
	 */
	private static AbstractFragmentController mController;
	private static final String TAG = "RoutePlanningModel";

	/**
	 * Static display mode. init resets it to idle, calclate sets the single-route mode and
	 * startRouteJourney sets the trip-guide mode.
	 */
	public static RouteInformationMode mode;

	/**
	 * Upper via count compared against a saved route's point count in getSaveRoute.
	 */
	public static final int waypointMax = 5;

	/**
	 * 各地点の高速道路フラグの退避先
	 */
	public static boolean[] RoutePointHighWayArray = new boolean[routePointMax];

	/**
	 * When set, chkResRouteCalc hands parsed disaster information to it at once. When it is null,
	 * the information is parked in MapAction.staticAccidentInfoData_Route instead.
	 */
	protected RouteGuideModel.checkDisasterDialog listener = null;
	/**
	 * Result of the last parse of a disaster file in setFileData; it stays unchanged when no
	 * matching file arrives.
	 */
	protected TaldevoAccidentInfoData accidentInfoList = null;

	/**
	 * Set to true by chkResRouteCalc when a framework request fails while RouteGuideModel has a
	 * non-zero selected result index, which is the case where the engine is told 0 instead of 1.
	 */
	public static boolean isSemiAbnormalResult = true;

	/**
	 * Return codes of recoveryReRoute: success when the engine returns 0, reroute for one specific
	 * engine code, and failure for any other non-zero code.
	 */
	public static final long E_FAILED   = 1;
	public static final long E_SUCCESS  = 0;
	public static final long E_REROUTE  = 2;

	/**
	 * ナビエンジンにわたす地点種別一覧です。
	 */
	public static final ENE_GuidancePointType[] PointTypeArray = new ENE_GuidancePointType[]{
		ENE_GuidancePointType.ENE_RoutePointType_Start,
		ENE_GuidancePointType.ENE_RoutePointType_Via1,
		ENE_GuidancePointType.ENE_RoutePointType_Via2,
		ENE_GuidancePointType.ENE_RoutePointType_Via3,
		ENE_GuidancePointType.ENE_RoutePointType_Via4,
		ENE_GuidancePointType.ENE_RoutePointType_Via5,
		ENE_GuidancePointType.ENE_RoutePointType_Goal };


	/**
	 * Answer of getRouteEditState; each inline comment names the screen transition the state
	 * stands for.
	 */
	public static enum ROUTE_EDIT_STATE {
		DEFAULT,    //[ルート計算条件] → [ルート計算]
		START,      //[出発 駐車場] → [地点選択:出発]
		VIA         //[寄り道] → [地点選択:寄り道]
	};

	public static enum RouteInformationMode {
		RouteInformationModeIdle,				// アイドル
		RouteInformationModeRoute,				// ルート情報
		RouteInformationMode6Route				// 6ルート概観
		,RouteInformationModeTripGuide			// 行程案内
	};

	/**
	 * 探索条件の順番配列.
	 */
	public static final RouteResultData.PLAN_ROUTE_SEARCH_TYPE[] conditionArray = new RouteResultData.PLAN_ROUTE_SEARCH_TYPE[] {
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART,
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST,
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE,
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC,
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL,
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO
	};

	/**
	 * Guards only routeResultForRouteOverAll, through its setter and getter; the other fields are
	 * read and written without a lock.
	 */
	public final static Object routeOverAllResultLock = new Object();

	/**
	 * ルート計算をキャンセルフラグ.
	 */
	private boolean daCancelRouteCalculation = false;

	/**
	 * 近傍スキップした経由地点クラス.
	 */
	private CustomPoint skipPoint = null;

	/**
     * デリゲートを設定.
     * 計算結果の通知を行う.
     *
     * @param planRoutedelegate
     */
	public void setPlanRoutedelegate(PlanRouteModelDeletgate planRoutedelegate) {

		// Every result callback checks this for null and only logs when no delegate has been set.
		this.planRoutedelegate = planRoutedelegate;
	}

    /**
     * ナビエンジンからの通知を処理する.
     *
     * @param what 通知種別
     * @param hint 通知パラメータ
     */
    protected void onUpdate(int what, int hint) {
        // Dispatches engine event codes, which the inline comments name. Codes not listed fall
        // through to default and are ignored.
        switch (what) {
        case 27:	// 探索完了
            zLog.d(tagID,"探索完了通知 [hint:"+hint+"]");
            onUpdateRoute(hint);
            break;

        case 28:	// ５ルート探索完了
            zLog.d(tagID,"５ルート探索完了通知 [hint:"+hint+"]");
            onUpdate5Route(hint);
            break;

        case 30:	// 自動リルート探索完了
        case 32:	// 手動リルート探索完了
            // Both reroute completions flag the map model to drop the drawn route. Only code 30 is
            // passed as silent, so the delegate is notified for manual reroutes only.
            MapModel.getInstance().isRemoveRoute = true;
            zLog.d(tagID,"リルート探索完了通知 [hint:"+hint+"]");
            zLog.d((what==30?"Auto":"Manual")+"リルート探索完了通知 [hint:"+hint+"]");
            onUpdateReRoute(hint, what==30?true:false);
            break;

        case 31:	// 行程案内情報更新
            zLog.d(tagID,"行程案内情報更新通知 [hint:"+hint+"]");
            onUpdateRouteSummary(hint);
            break;

        case 29:	// リルート開始要求
            zLog.d(tagID,"リルート開始要求 [hint:"+hint+"]");
            break;

        case 57:	// 自動リルート開始
            zLog.d(tagID,"自動リルート開始通知 [hint:"+hint+"]");
            // バックグラウンド中またはルート計算要求中はスキップ
            if(CommonLib.isBIsBackground() || RouteRequestObserve.getRouteRequestType() != -1){
            	zLog.d(tagID,"AutoReRouteSkip");
            	return;
            }
            // Otherwise the engine is told that the automatic reroute has started; hint is not
            // used there.
            onReRouteRequest(hint);
            break;

        case 42:	// ルート計算要求
        	zLog.d(tagID,"ルート探索完了通知 [hint:"+hint+"]");
        	zLog.d("Bug#1272"," キュ-に追加");
        	// The route type sits in bits 8 to 15 of hint (see getRouteType). For a hint of 0x0100
        	// the type is 1, which selects the automatic reroute branch.
        	switch(getRouteType(hint)){
        	case 1:	// 自動リルート
    			// The point list is rebuilt only while guiding. Passed vias are removed, the first
    			// point is replaced by the current vehicle location and the engine points are
    			// reloaded, all before the request is queued below.
    			if(RouteGuideModel.sharedManager().isGuide()){
    				zLog.d(tagID, "★自動リルート");
    				//通過済みの経由地を消す
    				RouteGuideModel.sharedManager().delPassedVia();

    				//出発地を自車位置にする
        			RouteArray.RoutePointArray.removeElementAt( 0 );
        			RouteArray.RoutePointArray.insertElementAt(RouteGuideModel.sharedManager().getcurrentLocation(), 0 );

        			//地点を設定し直す
            		pre_calc(RouteArray);
            	}
        		break;
        	case 3:	// 手動リルート
        		zLog.d(tagID, "★手動リルート");
        		break;
        	}

            RouteArray.RoutePointArray.size();
            //ルート計算要求をキューに登録する
            LocalData.getInstance().setRoteRequest(hint, this);
            break;

		// Map data update completions are forwarded to the controller's current action, so
		// mController must already be set.
		case 48:
			MapAction.updateFCDDataFinish(mController.getAction());
			break;
		case 47:
			MapAction.updateVICSDataFinish(mController.getAction());
			break;
		case 49:
			MapAction.updateRoadMapFinish(mController.getAction());
			break;
        default:
            break;
        }
    }

	/**
	 * 初期化を行う.
	 */
	protected void init() {
		// Allocates a fresh RoutePlan and result vector and returns the static mode to idle. Start
		// and clear only empty these objects, so init must run before either of them.
		zLog.d(tagID,"RoutePlanningModel#init()");
		RouteArray = new RoutePlan();
        isEditing = false;
        isResultIndex = 0;
        summary = null;
        routeResult = null;
        setRouteResultForRouteOverAll(null);
        RouteResultArray = new Vector<RouteResultData>();
        mode = RouteInformationMode.RouteInformationModeIdle;
	}

	/**
	 * スタートする.
	 */
	public void Start() {
		zLog.d(tagID,"RoutePlanningModel#Start()");
        // Unlike clear, this also empties the point list, but it keeps the overall-view result and
        // the selected index.
        RouteResultArray.clear();
        routeResult = null;
        RouteArray.removeAllObjects();
        summary = null;
	}

	/**
	 * クリアする.
	 */
	public void clear() {
		zLog.d(tagID,"RoutePlanningModel#clear()");
        // Keeps the route points but drops every result and cancels any engine calculation; a
        // failed cancel is only logged.
        setRouteResultForRouteOverAll(null);
        RouteResultArray.clear();
        routeResult = null;
        summary = null;

        //ルート計算をキャンセルする。
		if (!cancelRouteCalculation()) {
			zLog.d(tagID,"clear() error");
		}
	}

	/**
	 * ルート計算をキャンセルする.
	 *
	 * @return
	 */
	public boolean cancelRouteCalculation() {
		return NAVI_VALID(NaviIF.GetNaviIFObj().canselRouteCalculation());
	}

	/**
	 * ルート計算をキャンセルする.(DA用)
	 *
	 * @return
	 */
	public boolean daCancelRouteCalculation() {
		// The cancel flag is raised only when LocalData reports no calculation in progress.
		// chkResRouteCalc reads and clears the flag when the framework answer arrives, and then
		// finishes the request in the engine with code 1.
		if(!LocalData.getInstance().isDoCalcRoute()){
			daCancelRouteCalculation = true;
		}
		return NAVI_VALID(NaviIF.GetNaviIFObj().canselRouteCalculation());
	}

	/**
	 * DA用ルート計算キャンセルフラグを取得.<br>
	 * <br>
	 * ルート計算中でない場合はキャンセル済みとみなします.
	 *
	 * @return DAルート計算キャンセルフラグ
	 */
	public boolean isDaCancelRouteCalculation() {
		// With no calculation running, the flag is forced to true and true is returned. While a
		// calculation runs, a raised flag is cleared, so the method then returns false.
		if(!LocalData.getInstance().isDoCalcRoute()){
			daCancelRouteCalculation = true;
			return true;
		}
		else if(daCancelRouteCalculation){
			if(LocalData.getInstance().isDoCalcRoute()){
				daCancelRouteCalculation = false;
			}
		}
		return daCancelRouteCalculation;
	}

	/**
	 * 地点名の文字コードを変換.<br>
	 * <br>
	 * MS932で表せない文字を置き換え、指定バイト数未満に切り詰める。
	 *
	 * @param szPointName
	 * @param lenUppr
	 * @return
	 */
	public String convJ(String szPointName, int lenUppr) {
		// Stays null and is returned as null when MS932 is not available, because it is only
		// assigned inside the try.
		String outStr = null;

		try {
			// Replaces several characters with code points that MS932 can encode, then round-trips
			// through MS932. Any character still unmappable comes back as the encoder's
			// replacement character.
			byte[] converted = szPointName.replaceAll("\u301c", "\uFF5E").replaceAll("\u2016", "\u2225")
					.replaceAll("\u2212", "\uFF0D").replaceAll("\u00A2", "\uFFE0").replaceAll("\u00A3", "\uFFE1")
					.replaceAll("\u00AC", "\uFFE2").replaceAll("\u2014", "\u2015").getBytes("MS932");

			outStr = new String(converted, "MS932");

			// Drops one trailing character at a time until getBytes() without a charset name
			// yields fewer than lenUppr bytes. With lenUppr 160 from convZPoint, the name ends at
			// 159 bytes or less.
			while (outStr.getBytes().length >= lenUppr) {
				outStr = outStr.substring( 0, outStr.length() - 1 );
			}

		} catch (UnsupportedEncodingException e) {
			zLog.e(TAG,"convJ: Exception[" + e.toString() + "]");
			zLog.e(e);
		}

		return outStr;
	}

	/**
	 * {@link ZNE_GuidancePoint}の内容を{@link CustomPoint}に包み込みます.
	 *
	 * @param ptPoint 変換元
	 * @return　変換済み, 変換元がnullの場合 null
	 */
	public CustomPoint convCPoint(ZNE_GuidancePoint ptPoint) {
		if (ptPoint == null) {
			zLog.d(tagID,"ptPoint == nil");
			return null;
		}

		// Coordinates stay in milliseconds of arc, and the engine's passed-node flag becomes the
		// skip flag.
		CustomPoint outpt = new CustomPoint();

		outpt.setLat(ptPoint.lnLatMillSec);                // mS
		outpt.setLon(ptPoint.lnLonMillSec);                // mS
		outpt.setbSkip(ptPoint.bPassedNode);
		outpt.setbRoute(ptPoint.bRoute);

		// If the UTF-8 round trip throws, the point is still returned, only without a name.
		try {
			//地点名
			byte utf8[] = ptPoint.szPointName.getBytes("utf8");
			outpt.setName(new String(utf8, "utf8"));
		} catch (UnsupportedEncodingException e) {
			zLog.e(TAG,"convCPoint: Exception[" + e.toString() + "]");
			zLog.e(e);
		}

		return outpt;
	}

	/**
	 * {@link CustomPoint}の内容を{@link ZNE_GuidancePoint}に変換します.
	 *
	 * @param outpt 変換元
	 * @param ptPoint 変換先
	 * @return 成功/failure
	 */
	public boolean convZPoint(CustomPoint outpt, ZNE_GuidancePoint ptPoint) {
		// For the current-position point, the engine's vehicle position replaces the coordinates
		// on both sides, so the CustomPoint passed in is changed too.
		if (outpt.isCurrentPos()) {
			//現在地
			ZNE_VehiclePosition VPosition = GetNaviIFObj().new ZNE_VehiclePosition();
			GetNaviIFObj().getVehiclePosition(VPosition);
			ptPoint.lnLatMillSec  = VPosition.posLatMillSec;    //Lat : mS
			ptPoint.lnLonMillSec  = VPosition.posLonMillSec;    //Lon : mS
			outpt.setLon(VPosition.posLonMillSec);
	        outpt.setLat(VPosition.posLatMillSec);
		} else {
			ptPoint.lnLatMillSec = outpt.getLat();
		    ptPoint.lnLonMillSec = outpt.getLon();
		}
	    ptPoint.bPassedNode  = outpt.isbSkip();
	    ptPoint.bRoute       = outpt.isbRoute();
	    String tmpname = outpt.getName();
	    // An empty name falls back to the address before conversion; getName() must not return
	    // null here.
	    if (0 < tmpname.length()) {
	        //名称有
	    } else {
	        //名称無
	        tmpname = outpt.getAddr();                //住所
	    }
	    ptPoint.szPointName = convJ( tmpname, 160 );
	    // Left as None because the caller, such as pre_calc, assigns the real point type. The
	    // method returns true on every path.
	    ptPoint.ePointType = ENE_GuidancePointType.ENE_RoutePointType_None;

	    return true;
	}

	/**
	 * ナビの状態を取得.
	 *
	 * @return
	 */
	public ENE_OperationState getNaviState() {
		// Returns ENE_OpeMode_None when the engine call fails, rather than whatever the unfilled
		// mode object holds.
		NaviOpeMode opemode = GetNaviIFObj().new NaviOpeMode();

		if (!NAVI_VALID(GetNaviIFObj().getNaviOpeMode(opemode))) {
			return ENE_OperationState.ENE_OpeMode_None;
		} else {
			return opemode.state;
		}
	}

	/**
	 * ルート計算.
	 *
	 * @param aryWay
	 * @return
	 */
	public PR_RESULT calclate(RoutePlan aryWay) {
		zLog.d(tagID,"calclate()");
		PR_RESULT result = PR_RESULT.PR_RESULT_OK;

		// When pre_calc rejects the points, none of the engine settings below are changed.
		if(!pre_calc(aryWay)){
			result = PR_RESULT.PR_RESULT_NG;
		} else {
			//VICS補完フラグ
            GetNaviIFObj().setVicsComplex(aryWay.TrafficEnable);

            //スマートIC補完フラグ
            GetNaviIFObj().setSmartICComplex(aryWay.SmartICEnable);

            // Time rules, winter closures and vehicle type are pushed to the engine only during an
            // external start that has not ended; otherwise the engine keeps its earlier values.
            if(ExternalStartModel.getInstance().isNaviExternalStart() && !ExternalStartModel.getInstance().isEndExtNavi()){
            	//時間規制補完
            	GetNaviIFObj().setThinkTimeRuleComplex(aryWay.TimeRuleEnable);

            	//冬季閉鎖補完フラグ
            	GetNaviIFObj().setThinkWinterClose(aryWay.WinterCloseEnable);

            	//車種設定
            	GetNaviIFObj().setVehicleType(aryWay.VehicleType);
            }

            ENE_RouteSearchType eSearchType = convU2E(aryWay.SearchType);
            GetNaviIFObj().setDefaultSearchProperty(eSearchType);

            // In five-route mode the static mode is left unchanged, while a single-route
            // calculation switches it to the route mode first.
            if (ExternalStartModel.getInstance().isFiveRoute()) {
                result = calclate_result(GetNaviIFObj().start5RouteCalculation());
            } else {
                mode = RouteInformationMode.RouteInformationModeRoute;
                result = calclate_result(GetNaviIFObj().startRouteCalculation(eSearchType));
            }
		}

		return result;
	}

	/**
	 * ルート計算の結果を取得.
	 *
	 * @param cContext
	 * @return
	 */
	public PR_RESULT calclate_result(long cContext) {
		PR_RESULT result = PR_RESULT.PR_RESULT_OK;

		// Code 0 gives OK. Two specific non-zero codes map to the near-point and near-destination
		// results, and every other failure gives NG.
		if (!NAVI_VALID(cContext)) {
			if (cContext == 270532611L) {
				result = PR_RESULT.PR_RESULT_NEAR_POINT_NG;
			} else if (cContext == 270532612L) {
				result = PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG;
			} else {
				result = PR_RESULT.PR_RESULT_NG;
			}
		}

		return result;
	}

	/**
	 * ルート情報をコピーします.
	 *
	 * @param aryWay
	 */
	public void copyRouteArray(RoutePlan aryWay) {
		// RouteArray becomes the clone, a different object from aryWay.
		RouteArray = aryWay.clone();
	}

	/**
	 * ルート地点をナビエンジンに設定します.
	 *
	 * @param aryWay
	 */
	public boolean pre_calc(RoutePlan aryWay) {
		zLog.d(tagID, "");

		// The engine's point capacity bounds the plan. Fewer than two points, or more than this
		// number, fails before any engine state changes.
		long cMax = GetNaviIFObj().getGuidancePointNum();


		if ( 2 <= aryWay.count() && aryWay.count() <= cMax ) {
			// A reroute in progress is cancelled before the engine's point list is replaced.
			if ( getNaviState() == ENE_OperationState.ENE_OpeMode_Reroute ) {
				GetNaviIFObj().canselRouteCalculation();
			}
		} else {
			zLog.d(tagID, "count =" + aryWay.count());
			return false;
		}

		ZNE_GuidancePoint guidancePoint = null;
		// Engine points are cleared and re-added in plan order. PointTypeArray gives each type by
		// index and the last point is always forced to Goal, so three points become Start, Via1,
		// Goal and seven become Start, Via1 to Via5, Goal.
		GetNaviIFObj().clearGuidancePoint();
		for (int index = 0; index < aryWay.count(); index++) {
			CustomPoint cPoint = (CustomPoint)aryWay.objectAtIndex(index);
			guidancePoint = new ZNE_GuidancePoint();
			convZPoint(cPoint, guidancePoint);
			guidancePoint.ePointType = index == (aryWay.count() - 1) ? ENE_GuidancePointType.ENE_RoutePointType_Goal : PointTypeArray[index];
			GetNaviIFObj().setGuidancePoint(guidancePoint);
		}

		return true;
	}

	/**
	 * 現在のルート情報を読み込み、保持する.
	 *
	 * @return
	 */
	public boolean LoadCurrentRouteInfo() {
		return LoadCurrentRouteInfo(true);
	}

	/**
	 * 現在のルート情報を読み込み、保持する.
	 *
	 * @param resetRoute
	 * @return
	 */
	public boolean LoadCurrentRouteInfo(boolean resetRoute) {
		long cContext = 0;
		zLog.d(tagID, "");

		// Highway flags are saved before Start empties the point list, and the current result is
		// kept as the overall-view result, so both survive the reload.
		if (resetRoute == true) {
			storeHighWayInfo();

			if(routeResult != null){
				setRouteResultForRouteOverAll(routeResult);
			}
			Start();
		}
		if(LocalData.isShowRestartDialog){
            LocalData.isShowRestartDialog = false;
        }

		RouteArray.removeAllObjects();

		ZNE_GuidancePoint ptPoint = null;
		CustomPoint cPoint = null;
		// Queries every type in PointTypeArray. A missing via is skipped, but a missing Start or
		// Goal ends the load with false and leaves any points read so far in RouteArray.
		for (int index = 0; index < PointTypeArray.length; index++) {
			ptPoint = new ZNE_GuidancePoint();
			cContext = GetNaviIFObj().getGuidancePoint(PointTypeArray[index], ptPoint);
			if (NAVI_VALID(cContext) && ptPoint.ePointType != ENE_GuidancePointType.ENE_RoutePointType_None) {
				cPoint = convCPoint(ptPoint);

				// convCPoint returns null only for a null point; in that case the list is emptied
				// before returning false.
				if (cPoint == null) {
					zLog.d(tagID,"ロードルート地点変換に失敗");
					RouteArray.removeAllObjects();
					return false;
				} else {
					RouteArray.addObject(cPoint);
				}

			} else {
				if (PointTypeArray[index] == ENE_GuidancePointType.ENE_RoutePointType_Start ||
					PointTypeArray[index] == ENE_GuidancePointType.ENE_RoutePointType_Goal) {
					zLog.d(tagID,"[" + cContext + "] can't get [" + PointTypeArray[index] + "%d]");
					return false;
				}
			}
		}

		// Highway flags are copied back by index. This stays within the seven saved slots because
		// at most seven points were read above.
		restoreHighWayInfo();

		RouteArray.TrafficEnable = GetNaviIFObj().getVicsComplex();
		RouteArray.SmartICEnable = GetNaviIFObj().getSmartICComplex();
		// An unknown guiding search type falls back to the engine's default search type.
		RouteArray.SearchType = convE2U(GetNaviIFObj().getGuidingSearchProperty());
		if (RouteArray.SearchType == RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN) {
			RouteArray.SearchType = convE2U(GetNaviIFObj().getDefaultSearchProperty());
		}


		if (RouteArray.count() < 2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * ５ルート探索要求処理
	 */
	public boolean start5RouteCalculation() {
		zLog.d(tagID,"start5RouteCalculation start");
		long lRet = GetNaviIFObj().start5RouteCalculation();
		return NAVI_VALID(lRet);
	}

	/**
	 * 探索結果の取得.
	 * @param hint
	 */
	protected void onUpdate5Route(int hint) {
		// Previous results are cleared first, then one result is stored for the search type held
		// in RouteGuideModel's plan.
		RouteResultArray.clear();
		new Vector<ZNE_CalculateRouteInfo>();

		ZNE_CalculateRouteInfo routeInfo = null;
		long cContext = 0;

		routeInfo = new ZNE_CalculateRouteInfo();
		ENE_RouteSearchType type = RouteGuideModel.convU2E(RouteGuideModel.sharedManager().RouteArray.SearchType);
		cContext = GetNaviIFObj().NaviIF_get6CalculateRouteInfo(type, routeInfo);

		if (NAVI_VALID(cContext)) {
			RouteResultData cData = getRouteData(routeInfo);
	        RouteResultData.PLAN_ROUTE_SEARCH_TYPE eCond;
	        // The engine type is mapped back to the plan type by hand, and unlisted types become
	        // SMART; convE2U would return UNKNOWN instead.
	        switch(type){
	          case ENE_ROUTE_SEARCH_TYPE_FAST:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
	            break;
	          case ENE_ROUTE_SEARCH_TYPE_FAST_FREE:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
	            break;
	          case ENE_ROUTE_SEARCH_TYPE_ETC:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
	            break;
	          case ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
	            break;
	          case ENE_ROUTE_SEARCH_TYPE_ECO:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
	            break;
	          case ENE_ROUTE_SEARCH_TYPE_SMART:
	          default:
	            eCond = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
	            break;
	        }
	        cData.eRouteConditon = eCond;

			RouteResultArray.add(cData);
		} else {
			// 状態エラー以外は失敗を通知する
			if (cContext != 270532610L) {
				zLog.d(tagID,"6ルート探索情報取得失敗");
				if(planRoutedelegate != null){
	        		LocalData.getInstance().dopdateRouteCal(this);
					planRoutedelegate.onUpdateRoute(PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NG, hint);
				} else {
					zLog.e("6ルート探索情報取得失敗 planRoutedelegate is null");
				}
			}
			// routeCalcResult is reset on every exit, so a framework failure affects only one
			// notification.
			routeCalcResult = null;
			return;
		}

		summary = null;
		if(planRoutedelegate != null){
			LocalData.getInstance().dopdateRouteCal(this);

			// A non-null routeCalcResult, left by chkResRouteCalc after a failed framework
			// request, turns an engine success into NG for the delegate.
			if(routeCalcResult == null){
				zLog.d(tagID,"6ルート探索情報取得成功");
				planRoutedelegate.onUpdateRoute(PR_RESULT.PR_RESULT_OK, hint);
			}
			else{
				zLog.d(tagID,"6ルート探索情報取得失敗");
				planRoutedelegate.onUpdateRoute(PR_RESULT.PR_RESULT_NG, hint);
			}
		}
		else{
			zLog.e("planRoutedelegate is null");
		}
		routeCalcResult = null;
	}

	/**
	 * 探索情報からルート結果データを作成する.
	 *
	 * @param routeInfo
	 * @return
	 */
	public RouteResultData getRouteData(ZNE_CalculateRouteInfo routeInfo) {
		zLog.d(tagID,"");

		if (routeInfo == null) {
			return null;
		}

		RouteResultData outData = new RouteResultData();

		outData.lnRouteLinkNum = routeInfo.stCalculateInfo.lnRouteLinkNum;
		outData.ulnDistMeter = routeInfo.stCalculateInfo.ulnDistMeter;
		outData.ulnTimeMinutes = routeInfo.stCalculateInfo.ulnTimeMinutes;
		outData.ulnChargeYen = routeInfo.stCalculateInfo.ulnChargeYen;
		outData.ulnEtcChargeYen = routeInfo.stCalculateInfo.ulnEtcChargeYen;
		outData.ulnsectionDistanceMeter = routeInfo.stCalculateInfo.ulnsectionDistanceMeter;

		ArrayList<RouteHighwayData> gdata = new ArrayList<RouteHighwayData>();
		int big = routeInfo.pstHighwayInfo.size();
		for (int index = 0; index < big; index++) {
			ZNE_HighwayInfo gpinfo = routeInfo.pstHighwayInfo.get(index);
			RouteHighwayData data = new RouteHighwayData();
			// Highway entry type 0 means IN, and any other value means OUT.
			data.type = (gpinfo.nType == 0)? RouteHighwayData.HighwayType.IN : RouteHighwayData.HighwayType.OUT;
			data.name = gpinfo.szName;
			data.ulnDistMeter = gpinfo.ulnDistMeter;
			data.ulnTollChargeYen = gpinfo.ulnTollChargeYen;
			data.ulnRestTimeMinute = gpinfo.ulnRestTimeMinute;

			gdata.add(data);
		}
		outData.HighwayArray = gdata;

		// With zero or fewer links, both link arrays stay null.
		if (outData.lnRouteLinkNum <= 0) {
			zLog.d(tagID,"Link Num = 0");
		} else {
			int numLinks = (int)outData.lnRouteLinkNum;
			MapView.Link[] pmaplinkarray = new MapView.Link[numLinks];
			outData.pMaplinkarray = pmaplinkarray;
			boolean[] pmaplinkRoadKinkArray = new boolean[numLinks];
			outData.pMaplinkRoadKinkArray = pmaplinkRoadKinkArray;

			// The arrays are sized by lnRouteLinkNum but filled from pstRSLinks, with one link and
			// one toll-road flag per index.
			int cnt = routeInfo.pstRSLinks.size();
			for (int index = 0; index < cnt; index++) {

				ZNE_RSLinks pstRSLink = routeInfo.pstRSLinks.get(index);
				MapView.Link link = new MapView.Link((int)pstRSLink.uiAbsoluteLinkID,
                    (int)pstRSLink.uiDifferenceLinkID, pstRSLink.iOrder, pstRSLink.iDirection,
                    pstRSLink.dLongitude, pstRSLink.dLatitude, (int)pstRSLink.uiColor, pstRSLink.iRest);

				pmaplinkarray[index] = link;
				pmaplinkRoadKinkArray[index] = pstRSLink.bTollRoad;
			}
		}

		return outData;
	}

	/**
	 * 探索結果の取得.
	 *
	 * @param hint
	 */
	protected void onUpdateRoute(int hint) {
		ZNE_CalculateRouteInfo routeInfo = null;
		long cContext = 0;

		routeInfo = new ZNE_CalculateRouteInfo();
		cContext = GetNaviIFObj().getCalculateRouteInfo(routeInfo);

		// A failure returns before RouteResultArray is touched. The delegate hears NG unless the
		// code is the one the inline comment calls a state error.
		if (!NAVI_VALID(cContext)) {
			zLog.d(tagID,"ルート探索情報取得失敗");

            // 状態エラー以外は失敗を通知する
            if (cContext != 270532610L) {
                if(planRoutedelegate != null){
                    planRoutedelegate.onUpdateRoute(PR_RESULT.PR_RESULT_NG, hint);
                } else {
                    zLog.e("planRoutedelegate is null");
                }
            }
			return;
		}

		RouteResultData outData = getRouteData(routeInfo);

		// The condition comes from the engine's guiding search type during guidance, and from its
		// default search type otherwise.
		outData.eRouteConditon = defaultCondition();

		// Appends without clearing, unlike onUpdate5Route.
		RouteResultArray.add(outData);

		// The stored trip summary is dropped with each new result.
		summary = null;

		if(planRoutedelegate != null){
			planRoutedelegate.onUpdateRoute(PR_RESULT.PR_RESULT_OK, hint);
		} else {
			zLog.e("planRoutedelegate is null");
		}
	}

	/**
	 * 探索条件変換.
	 *
	 * @param R
	 * @return
	 */
	public static ENE_RouteSearchType convU2E(RouteResultData.PLAN_ROUTE_SEARCH_TYPE R) {
		// Maps plan search types to engine types one to one. Anything else, such as UNKNOWN, is
		// logged and becomes NONE.
		ENE_RouteSearchType E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_NONE;

		switch (R) {
		case PLAN_ROUTE_SEARCH_TYPE_SMART:
        	E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
        	break;
        case PLAN_ROUTE_SEARCH_TYPE_FAST:
        	E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
        	break;
        case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
        	E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
        	break;
        case PLAN_ROUTE_SEARCH_TYPE_ETC:
			E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
			break;
        case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
			E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			break;
        case PLAN_ROUTE_SEARCH_TYPE_ECO:
			E = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
			break;
        default:
			zLog.d(tagID,"UI定義 条件が未知数[" + R + "]");
			break;
		}
		return E;
	}

	/**
	 * 探索条件変換.
	 *
	 * @param E
	 * @return
	 */
	public static RouteResultData.PLAN_ROUTE_SEARCH_TYPE convE2U(ENE_RouteSearchType E) {
		// Inverse of convU2E: NONE or any other unlisted engine type becomes UNKNOWN.
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;

		switch (E) {
		case ENE_ROUTE_SEARCH_TYPE_SMART:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
			break;
		case ENE_ROUTE_SEARCH_TYPE_FAST:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
			break;
		case ENE_ROUTE_SEARCH_TYPE_FAST_FREE:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
			break;
		case ENE_ROUTE_SEARCH_TYPE_ETC:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
			break;
		case ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
			break;
		case ENE_ROUTE_SEARCH_TYPE_ECO:
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
			break;
		default:
			zLog.d(tagID,"Z 条件が未知数[" + E + "]");
			R = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;
			break;
		}
		return R;
	}

	/**
	 * ルート探索条件を取得.
	 *
	 * @return
	 */
	public RouteResultData.PLAN_ROUTE_SEARCH_TYPE defaultCondition() {
		RouteResultData.PLAN_ROUTE_SEARCH_TYPE outCondition = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_UNKNOWN;

		if (isGuide()) {
			outCondition  = convE2U(GetNaviIFObj().getGuidingSearchProperty());
		} else {
			outCondition = convE2U(GetNaviIFObj().getDefaultSearchProperty());
		}

		return outCondition;
	}

	public boolean isGuide() {
		NaviOpeMode opemode = GetNaviIFObj().new NaviOpeMode();
		if (!NAVI_VALID(GetNaviIFObj().getNaviOpeMode(opemode))) {
			return false;
		} else {
			// Guide pause and reroute also count as guiding.
			return opemode.state == ENE_OperationState.ENE_OpeMode_Guiding ||
						opemode.state == ENE_OperationState.ENE_OpeMode_GuidePause ||
						opemode.state == ENE_OperationState.ENE_OpeMode_Reroute;
		}
	}

	/**
	 * 行程案内開始.
	 */
	public boolean startRouteJourney() {
		zLog.d(tagID,"startRouteJourney start");

		long cContext = 0;

		// routeResult must be set before this call, because its condition chooses the summary
		// type.
		ENE_RouteSearchType type = convU2E(routeResult.eRouteConditon);

		mode = RouteInformationMode.RouteInformationModeTripGuide;

		cContext = GetNaviIFObj().startTripGuideSummary(type);
		return NAVI_VALID(cContext);
	}

	/**
	 * 行程案内解除.
	 */
	public boolean cancelRouteJourney() {
		zLog.d(tagID,"cancelRouteJourney start");
		// The engine's return value is not examined, and the method returns false.
		GetNaviIFObj().cancelTripGuideSummary();

		return false;
	}

	/**
	 * 行程案内結果取得.
	 *
	 * @param hint
	 */
	protected void onUpdateRouteSummary(int hint) {
		zLog.d(tagID, "");
		ZNE_TripSummary tripSummary = null;
		long cContext             = 0;

		tripSummary = new ZNE_TripSummary();
		// A failed summary fetch, or a failed read of any single record, sends NG to the delegate
		// and returns without calling delTripGuideSummary.
		cContext = GetNaviIFObj().getTripGuideSummary(tripSummary);

		if (!NAVI_VALID(cContext)) {
			zLog.d(tagID,"行程案内用I/F失敗");
			if(planRoutedelegate == null){
				zLog.d(tagID,"行程案内用I/F失敗2");
			}
			else{
				planRoutedelegate.onUpdateRouteSummary(PR_RESULT.PR_RESULT_NG, hint);
			}
			return;
		}
		int recCount = GetNaviIFObj().NaviIF_GetTourGuideRecCount();
        Vector aryTripSummaryRec = new Vector<ZNE_TourGuideInfo>();

		ZNE_TourGuideInfo rec = null;
		for (int index = 0; index < recCount; index++) {
			rec = new ZNE_TourGuideInfo();
			if (!NAVI_VALID(GetNaviIFObj().NaviIF_GetTourGuideRec(index, rec))) {
				zLog.d(tagID,"行程案内用I/F失敗");
				if(planRoutedelegate == null){
					zLog.d(tagID,"行程案内用I/F失敗2");
				}
				else{
					planRoutedelegate.onUpdateRouteSummary(PR_RESULT.PR_RESULT_NG, hint);
				}
				return;
			}
			aryTripSummaryRec.add(rec);
		}

		ArrayList<Object> a = new ArrayList<Object>();
		// Each record yields a point entry followed by a section entry, so summaryArray alternates
		// point and journey. Three records give six entries in that order.
		for (int i = 0; i < recCount; i++) {
			// 地点(名称・高速・進行方向)とその後の区間(道路名・距離)
			ZNE_TourGuideInfo tg = (ZNE_TourGuideInfo)aryTripSummaryRec.get(i);
			RouteSummaryPointData point = new RouteSummaryPointData();
			point.name = tg.mPointName == null ? "" : tg.mPointName;
			// A point counts as highway when its section type shares any bit with the IC, JCT, SA,
			// PA, SIC or TB icon flags.
			point.isHighWay = (tg.mSectionType & (tg.ZNE_TG_ICON_TYPE_IC | tg.ZNE_TG_ICON_TYPE_JCT | tg.ZNE_TG_ICON_TYPE_SA
					| tg.ZNE_TG_ICON_TYPE_PA | tg.ZNE_TG_ICON_TYPE_SIC | tg.ZNE_TG_ICON_TYPE_TB)) != 0;
			point.laneDirection = (byte)tg.mDirection;
			a.add(point);
			RouteSummaryJourneyData journey = new RouteSummaryJourneyData();
			journey.name = "";
			journey.stTollName = "";
			journey.stRoadName = tg.mSectionRoadName == null ? "" : tg.mSectionRoadName;
			journey.sectionDistanceMeter = tg.mLength;
			a.add(journey);
		}

		RouteSummaryData cSummary = new RouteSummaryData();
        cSummary.type = convE2U(tripSummary.eRouteType);        //経路種類  : 走行探索条件
        cSummary.distMeter = tripSummary.ulnDistMeter;          //走行距離  : m
        cSummary.timeMinutes = tripSummary.ulnTimeMinutes;      //所要時間  : 分
        cSummary.ChargeYen = tripSummary.ulnChargeYen;            //高速料金  : 円
        cSummary.EtcChargeYen = tripSummary.ulnEtcChargeYen;    //ETC料金  : 円
        cSummary.summaryArray = a;

		summary = cSummary;
		if(planRoutedelegate != null){
			planRoutedelegate.onUpdateRouteSummary(PR_RESULT.PR_RESULT_OK, hint);
		}
		else{
			zLog.e("planRoutedelegate is null");
		}
		// The engine's summary is released only after the delegate has been notified.
		GetNaviIFObj().delTripGuideSummary();
	}

	/**
	 * 保存したルートの数の取得.
	 *
	 * @return
	 */
	public int getRouteSaveCount() {
		return GetNaviIFObj().isRouteSaveCount();
	}

	/**
	 * 保存したルート情報の一覧を取得.
	 *
	 * @return
	 */
	public ArrayList<String> getSaveRouteInfo() {
		zLog.d(tagID,"");
		ArrayList<String> csArray = new ArrayList<String>();

		// The engine fills the empty list passed in.
		GetNaviIFObj().getRouteInfoList(csArray);
		return csArray;
	}

	/**
	 * 指定保存したルートの取得.
	 *
	 * @param cRouteIndex
	 * @param strRouteName
	 * @param Route
	 * @return
	 */
	public boolean getSaveRoute(int cRouteIndex, JNIString strRouteName, RoutePlan Route) {
		zLog.d(tagID,"getSaveRoute start");
		long cContext = 0;

		Vector<ZNE_GuidancePoint> gdata = new Vector<ZNE_GuidancePoint>();
		ZNE_RouteSearchConditions cRouteSearchConditions = GetNaviIFObj().new ZNE_RouteSearchConditions();

		// The engine fills the point vector, the name and the search conditions. On a non-zero
		// code the method returns false before converting anything.
		cContext = GetNaviIFObj().getRouteInfo(cRouteIndex, strRouteName, gdata, cRouteSearchConditions);
		long numGuidPoints = gdata.size();

		if (!NAVI_VALID(cContext) ) {
			zLog.d(tagID,"保存ルート情報取得失敗");
			return false;
		}

		if( numGuidPoints < 2 && numGuidPoints > waypointMax ) {
			zLog.d(tagID,"保存ルート情報の地点数が不正[" + numGuidPoints + "]");
			return false;
		}

		// Points are appended to the caller's Route without clearing it first. A null conversion
		// returns false with the earlier points already added.
		for (int index = 0; index < numGuidPoints; index++) {
			CustomPoint cPoint = convCPoint(gdata.get(index));
			if (cPoint == null) {
				zLog.d(tagID,"保存ルート情報からUI用の地点変換失敗");
				return false;
			}
			Route.addObject(cPoint);
		}


		    // Search conditions are copied only after every point has converted.
		    Route.SmartICEnable = cRouteSearchConditions.smartICComplex;
		    Route.TrafficEnable = cRouteSearchConditions.vicsComplex;
		    Route.SearchType = convE2U(cRouteSearchConditions.DefaultSearchProperty);

		    return true;
	}

	/**
	 * 指定ルート保存.
	 *
	 * @param strRouteName
	 * @param Route
	 * @return
	 */
	public boolean addSaveRoute(String strRouteName, RoutePlan Route) {
		// 65535 : 新規追加
		return saveRoute(strRouteName, Route, 65535);
	}

	/**
	 * ルート上書き保存.
	 *
	 * @param aryWay
	 * @param routenumber
	 * @return
	 */
	public boolean overWriteSaveRoute(String aryWay, RoutePlan Route, int routenumber) {

		return saveRoute(aryWay, Route, routenumber);
	}

	/**
	 * 保存する.
	 *
	 * @param strRouteName
	 * @param aaryWay
	 * @param lRouteIndex
	 * @return
	 */
	public boolean saveRoute(String strRouteName, RoutePlan aaryWay, int lRouteIndex) {
		// Current-position points are renamed before conversion, which changes the CustomPoints
		// inside the caller's plan.
		int cnt = aaryWay.count();
		long lRet = 0;

		ZNE_RouteSearchConditions cRouteSearchConditions = GetNaviIFObj().new ZNE_RouteSearchConditions();

		Vector<ZNE_GuidancePoint> gdata = new Vector<ZNE_GuidancePoint>();

		CustomPoint cPoint = null;
		for (int index = 0; index < cnt; index++) {
			cPoint = (CustomPoint)aaryWay.objectAtIndex(index);

			if (cPoint.isCurrentPos()) {
                //現在地の場合は住所を名称にする
                double lon = cPoint.getLon() / 3600000.0d;
                double lat = cPoint.getLat() / 3600000.0d;

                // The address becomes the name. When it is empty, a reverse lookup in degrees
                // supplies one (milliseconds of arc divided by 3,600,000, so 126,000,000 gives
                // 35.0), and a fixed placeholder is used if that also yields nothing.
                cPoint.setName(cPoint.getAddr());
                if( cPoint.getName() == null || cPoint.getName().equals("") ){
	                String name = MapModel.getInstance().getAddress(lon, lat);
	                if(name == null || name.length() <= 0){
	                    name = "名称不定";
	                }
	                cPoint.setName(name);
                }

			}
		}

		// Conversion runs in a second pass so that every point already carries its final name;
		// convZPoint also truncates names through convJ.
		for (int index = 0; index < cnt; index++) {
			ZNE_GuidancePoint guidancePoint = null;
			guidancePoint = new ZNE_GuidancePoint();
			convZPoint((CustomPoint)aaryWay.objectAtIndex(index), guidancePoint);
			gdata.add(guidancePoint);
		}

		cRouteSearchConditions.smartICComplex = aaryWay.SmartICEnable;
		cRouteSearchConditions.vicsComplex = aaryWay.TrafficEnable;
		cRouteSearchConditions.DefaultSearchProperty = convU2E(aaryWay.SearchType);

		// lRouteIndex 65535 adds a new entry (see addSaveRoute); any other value overwrites the
		// entry at that index.
		lRet = GetNaviIFObj().saveRouteInfo(lRouteIndex, strRouteName, gdata, cRouteSearchConditions);
		return NAVI_VALID(lRet);

	}

	/**
	 * 指定保存ルートのルート名を変更.
	 *
	 * @param cRouteIndex
	 * @param strRouteName
	 * @return
	 */
	public boolean saveRouteRename(int cRouteIndex, String strRouteName) {
		long lRet = 0;

		lRet = GetNaviIFObj().renameRoute(cRouteIndex, strRouteName);
		// Success means the engine returned exactly 0, the same rule as NAVI_VALID.
		if (0 == lRet ) {
			return true;
		}
		return false;
	}

	/**
	 * 指定保存ルートを削除する.
	 *
	 * @param cRouteIndex
	 * @return
	 */
	public boolean saveRouteDelete(int cRouteIndex) {
		GetNaviIFObj().deleteRouteInfo(cRouteIndex);
		// 削除結果によらず成功とする
		return true;
	}

	/**
	 * 指定保存ルートを全て削除する.
	 */
	public void saveRouteAllDelete() {
		GetNaviIFObj().deleteRouteInfoAll();
	}

	/**
	 * GoHereでのルート計算.
	 *
	 * @param gPoint
	 * @return
	 */
	public PR_RESULT GoHere(CustomPoint gPoint) {
		zLog.d(tagID,"GoHere()");
		// Start empties the previous plan and results, so the new plan holds exactly the current
		// position and the goal.
		Start();

		// 自車位置
        CustomPoint start = new CustomPoint();
		// The freshly created point is replaced by the one MapModel returns.
		start = MapModel.getInstance().setCurrentPoint();

		RouteArray.addObject(start);
		RouteArray.addObject(gPoint);

		RouteArray.SearchType = convE2U(InpLocalData.getInstance().getNaviSettingRoute());

		RouteArray.EtcEnable = InpLocalData.getInstance().isNaviSettingEtc();
		RouteArray.VehicleType = NaviIF.ENE_VehicleType.valueOf(InpLocalData.getInstance().getNaviSettingCarModel());
		RouteArray.KappaAlarm_Usable = InpLocalData.getInstance().isNaviSettingKappa();
		RouteArray.KappaAlarm_Sound = InpLocalData.getInstance().isNaviSettingKappaAlarm();
		RouteArray.KappaAlarm_Vibration = InpLocalData.getInstance().isNaviSettingKappaVibration();

		// Smart IC use is allowed only when ETC is enabled in the settings.
		RouteArray.SmartICEnable = InpLocalData.getInstance().isNaviSettingEtc() == true ? InpLocalData.getInstance().isNaviSettingSmartIC() : false;

		//出発日時は常に現在時刻
        Calendar cal = Calendar.getInstance();
        // Flag 0 marks a departure time; onUpdateRouteCalculation treats 1 as an arrival time. The
        // month is stored in Calendar's zero-based form and written back with Calendar.MONTH
        // there, so the two stay consistent.
        RouteArray.DepatureArrivalFlg = 0;
        RouteArray.p_hour24 = false;
        RouteArray.p_mYear = cal.get(Calendar.YEAR);
        RouteArray.p_mMonth = cal.get(Calendar.MONTH);
        RouteArray.p_mDay = cal.get(Calendar.DAY_OF_MONTH);
        RouteArray.p_mHour = cal.get(Calendar.HOUR_OF_DAY);
        RouteArray.p_mMinute = cal.get(Calendar.MINUTE);

		PR_RESULT retcd = calclate(RouteArray);

		return retcd;
	}

	/**
	 * 外部ナビ用GoHere.
	 * @return
	 */
	public PR_RESULT GoHereExtNavi(){
		Start();

		// Builds the plan from external start parameters in the order start, up to five vias,
		// goal. A missing goal can leave fewer than two points, which calclate then rejects
		// through pre_calc.
		NaviExtStartParam param = ExternalStartModel.getInstance().getNaviExtStartParam();

		int accuFlg = param.getAcc();	// 精度フラグ
		int pTypeGeo = param.getGeo(); 	// 測地系

		// 出発地
		if (param.getSPoi() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getSPoi(), accuFlg, pTypeGeo));
		}
		else{	// 出発地が未指定の場合、自車位置を出発地にする
			CustomPoint start = new CustomPoint();
			start.initCurrent(); // 自車位置
			RouteArray.addObject(start);
		}
		// 経由地
		if (param.getMPoi1() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getMPoi1(), accuFlg, pTypeGeo));
		}
		if (param.getMPoi2() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getMPoi2(), accuFlg, pTypeGeo));
		}
		if (param.getMPoi3() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getMPoi3(), accuFlg, pTypeGeo));
		}
		if (param.getMPoi4() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getMPoi4(), accuFlg, pTypeGeo));
		}
		if (param.getMPoi5() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getMPoi5(), accuFlg, pTypeGeo));
		}
		// 目的地
		if (param.getGPoi() != null) {
			RouteArray.addObject(paramPoiToCustomPoint(param.getGPoi(), accuFlg, pTypeGeo));
		}

		int iVal = param.getTc();

		// For each option, -1 means use the stored preference; any other value counts as true only
		// when it equals 1.
		if(iVal == -1){
			// 交通情報が-1の場合設定値参照
			RouteArray.TrafficEnable = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
		}
		else{
			// キャンペーン種別が"A"またはデータなしの場合は設定値参照
			String tocampkind = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_CAMPAIGN_KIND_KEY);
			// Even with an explicit traffic value, the stored preference wins when the campaign
			// kind is "A" or "No Data"; readStringData must not return null here.
			if(tocampkind.equals("A") || tocampkind.equals("No Data")){
				RouteArray.TrafficEnable = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_TRAFFIC_JAM_CONSIDER_KEY);
			}
			else{
				RouteArray.TrafficEnable = iVal == 1;
			}
		}

		iVal = param.getSic();
		if(iVal == -1){
			RouteArray.SmartICEnable = PreferenceModel.sharedManager().readBoolData(
					PreferenceModel.PRE_SMART_IC_CONSIDER_KEY);
		}
		else{
			RouteArray.SmartICEnable = iVal == 1;
		}

		iVal = param.getRtcs();
		if(iVal == -1){
			RouteArray.WinterCloseEnable = PreferenceModel.sharedManager().readBoolData(
					PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY);
		}
		else{
			RouteArray.WinterCloseEnable = iVal == 1;
		}

		iVal = param.getRtct();
		if(iVal == -1){
			RouteArray.TimeRuleEnable = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY);
		}
		else{
			RouteArray.TimeRuleEnable = iVal == 1;
		}

		iVal = param.getVt();
		// An explicit vehicle value is shifted by one before lookup, so 0 maps to the type whose
		// value is 1.
		RouteArray.VehicleType = iVal == -1? ENE_VehicleType.valueOf(PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_CAR_MODEL_KEY)):
														ENE_VehicleType.valueOf(iVal + 1);

		iVal = param.getCon();
		// -1 and 5 use the stored setting. 1, 2, 3, 4 and 6 pick the matching search type, and any
		// other value picks SMART.
		if (iVal == -1 || iVal == 5) {
			// 条件なしの場合、または 5:5ルート計算の場合は設定値
			RouteArray.SearchType = convE2U(InpLocalData.getInstance().getNaviSettingRoute());
		} else {
			//経路探索条件
			ENE_RouteSearchType type;
			switch (iVal) {
	          case 1:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
	            break;
	          case 2:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST;
	            break;
	          case 3:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_FREE;
	            break;
	          case 4:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ETC;
	            break;
	          case 5:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL;
	            break;
	          case 6:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_ECO;
	            break;
	          default:
	            type = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
	            break;
			}
			RouteArray.SearchType = convE2U(type);
		}

		// Five-route mode is enabled only for condition 5 without srv 1, and is cleared otherwise,
		// so an earlier external start cannot leave it set.
		if (iVal == 5 && param.getSrv() != 1) {
			// 条件が5の場合、かつ srv が1以外
			ExternalStartModel.getInstance().setIsFiveRoute(true);
		} else {
			ExternalStartModel.getInstance().setIsFiveRoute(false);
		}

		// 経由地のいずれかの座標が-1の場合エラーとする
		if(	(param.getMPoi1() != null && (param.getMPoi1().getX() == -1 || param.getMPoi1().getY() == -1) ) ||
			(param.getMPoi2() != null && (param.getMPoi2().getX() == -1 || param.getMPoi2().getY() == -1) ) ||
			(param.getMPoi3() != null && (param.getMPoi3().getX() == -1 || param.getMPoi3().getY() == -1) ) ||
			(param.getMPoi4() != null && (param.getMPoi4().getX() == -1 || param.getMPoi4().getY() == -1) ) ||
			(param.getMPoi5() != null && (param.getMPoi5().getX() == -1 || param.getMPoi5().getY() == -1) ))
			return PR_RESULT.PR_RESULT_NG;

		// Reached only when no via has an x or y of -1. Even when that check returns NG, the plan
		// and the five-route flag have already been changed.
		PR_RESULT retcd = calclate( RouteArray );

		return retcd;
	}

	/**
	 * 外部起動パラメータの地点からCustomPointのインスタンスを生成します.
	 * @param poi
	 * @param poiUnit 精度フラグ
	 * @param useIntentRoute 測地系
	 * @return CustomPointのインスタンス
	 */
	private CustomPoint paramPoiToCustomPoint(NaviExtStartParam.Poi poi, int poiUnit, int useIntentRoute) {
		CustomPoint point = new CustomPoint();
		// A null name becomes an empty string.
		point.setName(poi.getPoiName() == null ? "" : poi.getPoiName());

		// 緯度・経度
        double latitude = 0;
        double longitude = 0;

		// A non-zero geodetic flag converts the point to degrees and then to route coordinates
		// through CommonLib. Zero keeps milliseconds of arc, converting only when the accuracy
		// flag says the input is in degrees.
		if (useIntentRoute != 0) {
			Location routeLoc = new Location("gps");

			if( poiUnit == 0 ){
				//ミリ秒 -> 度
				latitude	= CommonLib.MStoDegree((long)poi.getY());		//lat.
				longitude 	= CommonLib.MStoDegree((long)poi.getX());		//lng.
	        }
	        else{
	        	// 度で指定されている場合
	            latitude	= poi.getY();
	            longitude 	= poi.getX();
	        }

			routeLoc.setLatitude(latitude);
			routeLoc.setLongitude(longitude);

			// ルート用座標に変換
			IMITwoLong itl = CommonLib.GetIntentLongitudeForRoute(routeLoc);
			latitude = itl.getM_lLat();
			longitude = itl.getM_lLong();
		}
		else{
			if( poiUnit == 0 ){
				// ミリ秒で指定されている場合
				latitude 	= poi.getY();
				longitude 	= poi.getX();
	        }
	        else{
	        	// 度 -> ミリ秒
	            latitude	= CommonLib.degreeToMS(poi.getY());			//lat.
	            longitude 	= CommonLib.degreeToMS(poi.getX());			//lng.
	        }
		}
        // Casting to long drops the fraction of a millisecond.
        point.setLat((long)latitude);
        point.setLon((long)longitude);

		return point;
	}

	/**
	 * 自動リルート開始通知の処理です.
	 * @param hint
	 */
	protected void onReRouteRequest(int hint){
       // Only acknowledges the start to the engine; hint is not used.
       NaviIF.GetNaviIFObj().startedAutoReroute();
	}

	/**
	 * リルートの終了を処理する.
	 *
	 * @param hint
	 * @param isSilent
	 */
	protected void onUpdateReRoute(long hint, boolean isSilent) {
		{	// 手動リルートフラグを解除する
			// Any reroute completion ends manual-reroute mode.
			if(isManualReroute){
				isManualReroute = false;
			}
		}
		zLog.d(tagID, "探索結果取得(自動/手動リルート用)");

		ZNE_CalculateRouteInfo routeInfo = null;
		long cContext = 0;

		routeInfo = new ZNE_CalculateRouteInfo();
		cContext = GetNaviIFObj().getCalculateReRouteInfo(routeInfo);
		// 状態エラーの場合は以降の処理不要
		if(cContext == 270532610L){
			zLog.d(tagID, "onUpdateReRoute 状態エラーはこの後の処理不要");
			return;
		}

		PR_RESULT retResult = PR_RESULT.PR_RESULT_NG;
			// On success, the result becomes the overall-view result and the map route and flags
			// are redrawn; on failure nothing is redrawn.
			if (NAVI_VALID(cContext)) {
				RouteResultData outData = getRouteData(routeInfo);
				setRouteResultForRouteOverAll(outData);
				updateRouteLine(outData);
				updateRouteFlag();
				retResult = PR_RESULT.PR_RESULT_OK;
			} else {
				zLog.d(tagID, "リルート探索情報取得失敗[" + cContext + "]");
			}

		// finishReroute is called on every path past the state-error check, and its failure turns
		// even a good result into NG.
		if (!NAVI_VALID(GetNaviIFObj().finishReroute())) {
			zLog.d("リルート終了要求失敗");
			retResult = PR_RESULT.PR_RESULT_NG;
		}

		if(!isSilent){	//サイレント指定なかった場合
			PlanRouteModelDeletgate delegate = this.planRoutedelegate;

			if(delegate == null){
				zLog.d(tagID, "planRoutedelegate == null");
			}
			else{
				// The third argument is true only for one specific code from
				// getCalculateReRouteInfo.
				if(cContext == 270532620L){
					delegate.onRerouteFinish(retResult, (int) hint, true);
				}
				else{
					delegate.onRerouteFinish(retResult, (int) hint, false);
				}
			}
		}
	}

	/**
	 * リルートリストア.
	 *
	 * @return
	 */
	public long recoveryReRoute() {
		long lRet = 0;
		lRet = GetNaviIFObj().recoveryReRoute();

		// This specific code is checked before NAVI_VALID because it is non-zero and would
		// otherwise count as a failure.
		if (270532618L == lRet) {
			return E_REROUTE;
		} else if (!NAVI_VALID(lRet)) {
			return E_FAILED;
		} else {
			return E_SUCCESS;
		}
	}

	/**
	 * 案内開始.
	 *
	 * @return
	 */
	public boolean kickStartGuidance() {
		// Guidance needs a chosen result, because its condition picks the engine search type.
		if (routeResult == null) {
			zLog.d(tagID,"routeResult : null");

			return false;
		}

		// ルート計算時の災害規制情報を案内用に移す
		MapAction.staticAccidentInfoData = MapAction.staticAccidentInfoData_Route;
		MapAction.staticAccidentInfoData_Route = null;

		boolean ret = false;
		// When service "1" is available, full guidance with voice starts; otherwise
		// RouteGuideModel runs the route without guidance.
		if(InpLocalDataControl.getInstance().getAccountingServiceAvailable("1")){
			ret = kickStartGuidance(routeResult.eRouteConditon);
			NaviIF.GetNaviIFObj().setVoiceGuide(true);
		} else {
			ret = RouteGuideModel.sharedManager().startRouteNotGuide();
		}

		if (ret) {
			// 経由地情報を保存する
			if(RouteArray.RoutePointArray != null){
				// The saved points come from RouteGuideModel's plan, cloned as a shallow copy of
				// the Vector. The last point is kept as the last destination, and both stores are
				// flushed.
				Vector<CustomPoint> tmpVec = (Vector<CustomPoint>) RouteGuideModel.sharedManager().RouteArray.RoutePointArray.clone();
				if(tmpVec.size() > 0){
					InpLocalData.getInstance().setRoutePointArray(tmpVec);
					InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
					InpDaLocalData.getInstance().setLastDestPoint(tmpVec.get(tmpVec.size() - 1));
					InpDaLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
				}
				else{
					zLog.d(tagID, "routePointArray.size() == 0");
				}
			}
		}

		return ret;
	}

	/**
	 * 案内開始.
	 *
	 * @param eRouteCondition
	 * @return
	 */
	public boolean kickStartGuidance(RouteResultData.PLAN_ROUTE_SEARCH_TYPE eRouteCondition) {
		long cContext = 0;

		zLog.d("DATEst","kickStartGuidance-eType = " + eRouteCondition);
    	ENE_RouteSearchType eType = convU2E(eRouteCondition);
		cContext = GetNaviIFObj().startGuidance(eType, true);

		return NAVI_VALID(cContext);
	}

	/**
	 * シュミレーション.
	 *
	 * @return
	 */
	public boolean kickStartSimulation() {
		// As with guidance start, a chosen result is required and its condition picks the engine
		// search type.
		if (routeResult == null) {
			zLog.d(tagID,"kickStartSimulation error");
			return false;
		}

		long cContext = 0;

		ENE_RouteSearchType eType = convU2E(routeResult.eRouteConditon);
		cContext = GetNaviIFObj().startSimulation(eType);

		return NAVI_VALID(cContext);
	}

	/**
	 * ルート線を更新する.
	 *
	 * @return
	 */
	public boolean updateRouteLine() {
		return updateRouteLine(routeResult);
	}

	/**
	 * ルートカラー(6ルート用)
	 *
	 * @return
	 */
	public int getRouteColor() {
		// Returns 0 when there is no result or no links, otherwise the colour of the first link.
		if (routeResult == null || routeResult.pMaplinkarray.length <= 0) {
			return 0;
		}

		return routeResult.pMaplinkarray[0].color;
	}


	public boolean updateRouteLine(int color) {
		MapModel.getInstance().removeRoute();

		if (routeResult == null) {
			zLog.d(tagID,"updateRouteLine error");
			return false;
		} else {
			// Unlike updateRouteLine(RouteResultData), the links get the given colour instead of
			// the regular one. The old route was removed before the null check, so a null result
			// leaves no route drawn.
			routeResult.convertRouteColor(color);
		}

		MapModel.getInstance().addRoute(routeResult.pMaplinkarray, (int)routeResult.lnRouteLinkNum);

		return true;
	}

	/**
	 * ルート線を更新する.
	 *
	 * @param outData
	 * @return
	 */
	public boolean updateRouteLine(RouteResultData outData) {
		// The route is removed first, so a null argument leaves the map without a route; otherwise
		// the links are reset to the regular colour and redrawn.
		MapModel.getInstance().removeRoute();

		if (outData == null) {
			zLog.d(tagID,"updateRouteLine error");
			return false;
		} else {
			outData.convertRegularColor();
		}

		MapModel.getInstance().addRoute(outData.pMaplinkarray, (int)outData.lnRouteLinkNum);

		return true;
	}

	/**
	 * ルートのフラッグを更新する.
	 *
	 * @return
	 */
	public boolean updateRouteFlag() {
		return updateRouteFlag(RouteArray.RoutePointArray);
	}

	public boolean updateRouteFlag(Vector<CustomPoint> ptAry) {
		// Returns true whatever MapModel does.
		MapModel.getInstance().addRouteFlag(ptAry);

		return true;
	}

	/**
	 * 案内再開が可能かを確認する.
	 *
	 * @return
	 */
	public boolean enableRestartGuiding() {

		boolean bRet = GetNaviIFObj().checkStartupGuidance();

		zLog.d(tagID, "enableRestartGuiding:"+(bRet==false?"false":"true"));

		return bRet;
	}

	/**
	 * 案内中フラグを保存する.
	 *
	 * @param data
	 */
	public void setEnableRestartGuiding(boolean data) {
		PreferenceModel.sharedManager().writeBoolData(data, PreferenceModel.PRE_GUDING_FLAG_KEY);
	}

	/**
	 * 案内再開(コールドスタート).
	 * @return
	 */
	public boolean coldRestartGuiding() {
		// The engine gets RouteGuideModel's points, and manual-reroute mode is set before
		// startupGuidance. Only the startupGuidance code decides the result.
		pre_calc(RouteGuideModel.sharedManager().RouteArray);

		InpLocalData.getInstance().getNaviSettingRoute();

		isManualReroute = true;
		GetNaviIFObj().startManualReroute(false);

		long cContext = GetNaviIFObj().startupGuidance();

		if(!NAVI_VALID(cContext)) {
			zLog.d(tagID, "[%" + cContext + "]");
			return false;
		}

		return true;
	}

	/**
	 * ナビゲーション再開ファイルを削除.
	 */
	public void delStartupRouteFile() {
		GetNaviIFObj().delStartupRouteFile();
	}

	/**
	 * 通過地点スキップ.
	 * @return
	 */
	public boolean pre_skipRoute() {
		if (!isGuide()) {
			zLog.d(tagID, "pre_skipRoute error 案内中じゃない");
			return false;
		}

		if (!LoadCurrentRouteInfo()) {
			zLog.d(tagID, "pre_skipRoute error カレントルート取得失敗");
			return false;
		}

		// Walks every point except the goal in order and stops at the first one the engine does
		// not mark as passed. Only then are passed vias deleted and true returned.
		for (int index = 0; index < (RouteArray.count() - 1); index++) {
			CustomPoint cPt = (CustomPoint) RouteArray.objectAtIndex(index);
			if (cPt == null) {
				return false;
			}

			ENE_GuidancePointType ePointType = null;

			// Indexes map to the same point types as PointTypeArray.
			switch (index) {
	          case 0:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Start;
	            break;
	          case 1:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via1;
	            break;
	          case 2:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via2;
	            break;
	          case 3:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via3;
	            break;
	          case 4:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via4;
	            break;
	          case 5:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via5;
	            break;
	          case 6:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Goal;
	            break;
	          default:
				break;
            }

			ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();
			GetNaviIFObj().getGuidancePoint(ePointType, guidancePoint);

			if (!guidancePoint.bPassedNode) {
				RouteGuideModel.sharedManager().delPassedVia();
				return true;
			}
		}
		return false;
	}

	/**
	 * スキップ可能状態の判定.<br>
	 * <br>
	 * 途中経由地が存在し、未通過の経由地がある場合はスキップ可能。
	 *
	 * @return スキップ可能=TRUE
	 */
	public boolean isSkipViaEnable(){

		//make return value.
		boolean retBool = false;

		//Get SAVE POINT
		Vector<CustomPoint> tmp_pt = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;

		// Needs at least one via, that is three or more points; the start and the goal are not
		// checked.
		if( tmp_pt.size() > 2 ){

			for( int i = 1;i < tmp_pt.size() - 1;i++ ){

				//StartPtとGoalPtはスキップ対象外
				if( tmp_pt.get(i).isbSkip() == false ){
					//未通過がひとつでもあればスキップ可能
					retBool = true;
					break;
				}
			}
		}

		return retBool;
	}

	/**
	 * 経由地スキップ失敗時の復帰処理.<br>
	 * <br>
	 * RouteArrayの内容をスキップ前の状態に戻す。
	 */
	public void skipViaFailuer(){

		// The engine's current Via1 is read before the point list is changed.
		ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();

		GetNaviIFObj().getGuidancePoint(
		                 ENE_GuidancePointType.ENE_RoutePointType_Via1,
		                 guidancePoint);

		//退避していた経由地を戻す
		if(null != skipPoint)
		{
			// The point saved by skipVia goes back at index 1, and the saved copy is then dropped.
			RouteArray.RoutePointArray.insertElementAt(skipPoint, 1);
		}
		skipPoint = null;

		// If the engine marks Via1 as passed, index 1 of the plan is marked unskipped. The local
		// engine point is changed only in this copy; pre_calc then reloads all points.
		if( guidancePoint.bPassedNode == true ){
			//先頭の経由地を未通過に戻す
			RouteArray.RoutePointArray.get(1).setbSkip(false);
			guidancePoint.bPassedNode = false;
		}

		//地点を設定し直す
		pre_calc(RouteArray);

		//flag set
		updateRouteFlag();

		return;
	}

	/**
	 * 案内中に未通過の経由地をスキップする.
	 * @return
	 */
	public boolean skipVia() {
		if (!isGuide()) {
			zLog.d(tagID, "pre_skipRoute error 案内中じゃない");
			return false;
		}

		if (!LoadCurrentRouteInfo()) {
			zLog.d(tagID, "pre_skipRoute error カレントルート取得失敗");
			return false;
		}

		// The start is replaced by the current location from the activity's action, so mController
		// must hold a MainActivity.
		RouteArray.RoutePointArray.removeElementAt(0);
		MainActivity activity = (MainActivity)mController.getActivity();
		RouteArray.RoutePointArray.insertElementAt( activity.getAction().getcurrentLocation() , 0 );

		for (int index = 0; index < (RouteArray.count() - 1); index++) {
			CustomPoint cPt = (CustomPoint) RouteArray.objectAtIndex(index);
			if (cPt == null) {
				return false;
			}

			ENE_GuidancePointType ePointType = null;

			switch (index) {
	          case 0:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Start;
	            break;
	          case 1:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via1;
	            break;
	          case 2:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via2;
	            break;
	          case 3:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via3;
	            break;
	          case 4:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via4;
	            break;
	          case 5:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via5;
	            break;
	          case 6:
	            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Goal;
	            break;
	          default:
				break;
            }

			ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();
			GetNaviIFObj().getGuidancePoint(ePointType, guidancePoint);

			// 失敗時に戻すために退避
			skipPoint = RouteArray.RoutePointArray.get(1).clone();

			// The first unpassed point is marked skipped and the engine is reloaded. Index 1 is
			// removed from the plan only if that reload succeeds.
			if (!guidancePoint.bPassedNode) {
				RouteArray.RoutePointArray.get(index).setbSkip(true);
				guidancePoint.bPassedNode = true;

				if(pre_calc( RouteArray )){
					// スキップした経由地を除く
					RouteArray.RoutePointArray.remove(1);
				}

				RouteGuideModel.sharedManager().delPassedVia();

				return true;
			}
		}
		return false;
	}

	/**
	 * ウェイポイントを設定する.
	 * @param cPoint
	 * @return
	 */
	public boolean addWaypoint( CustomPoint cPoint ) {
		// Reloads with reset, so results are cleared and highway flags restored before the plan is
		// edited.
		boolean ret = false;
		// カレントルートを読み込む
		if (!LoadCurrentRouteInfo( true )) {
			zLog.d(tagID, "fialed LoadCurrentRouteInfo");
			return ret;
		}

		// 先頭にスタート地点を入れる
		RouteGuideModel.sharedManager().delPassedVia();
		RouteArray.RoutePointArray.removeElementAt( 0 );
		MainActivity activity = (MainActivity)mController.getActivity();
		RouteArray.RoutePointArray.insertElementAt( activity.getAction().getcurrentLocation() , 0 );

		ENE_GuidancePointType ePointType = null;
		// Searches from the goal backwards: step 0 checks the goal and inserts before it, and
		// later steps check the via at insIndex. With [S, V1, V2, G] and the goal not passed,
		// insIndex is 3 and the plan becomes [S, V1, V2, new, G].
		for (int index = 0; index < (RouteArray.count() - 1); index++) {
			int insIndex = (RouteArray.count() - 1 - index);	// 後ろから挿入位置を探す
			if (index == 0) {
				// ゴール地点
				ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();
				GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Goal, guidancePoint);
				if (!guidancePoint.bPassedNode) {
					RouteArray.insertObject(cPoint, insIndex);
					pre_calc( RouteArray );
					ret = true;
					break;
				}
			} else {
				switch (insIndex) {
		          case 0:
		        	// スタート地点
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Start;
		            break;
		          case 1:
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via1;
		            break;
		          case 2:
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via2;
		            break;
		          case 3:
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via3;
		            break;
		          case 4:
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via4;
		            break;
		          case 5:
		            ePointType = ENE_GuidancePointType.ENE_RoutePointType_Via5;
		            break;
		          default:
					break;
	            }
				ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();
				GetNaviIFObj().getGuidancePoint(ePointType, guidancePoint);
				// The first unpassed point found takes the new point at its index and the engine
				// is reloaded. False means every point checked was passed.
				if (!guidancePoint.bPassedNode) {
					RouteArray.insertObject(cPoint, insIndex);
					pre_calc( RouteArray );
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * 手動リルートを実行します.
	 *
	 * @param initialState
	 * @return
	 */
	public PR_RESULT kickManualReroute(boolean initialState) {

		// 地点が空の場合は保存済みの経由地情報を使う
		if(RouteArray.RoutePointArray.size() == 0){
			// An empty plan is refilled from the points stored in InpLocalData (kickStartGuidance
			// stores them there); the stored vector itself becomes RoutePointArray.
			if(InpLocalData.getInstance().getRoutePointArray().size() != 0){
				RouteArray.RoutePointArray = InpLocalData.getInstance().getRoutePointArray();
			}
		}

		if (!pre_calc(RouteArray)) {
			return PR_RESULT.PR_RESULT_NG;
		}

		// Set before the engine call; chkResRouteCalc reads it to decide on the error dialog. On
		// OK, the pending calculation in LocalData is stopped.
		isManualReroute = true;
		long cContext = NaviIF.GetNaviIFObj().startManualReroute(initialState);
		PR_RESULT retCode = calclate_result(cContext);

		if (retCode == PR_RESULT.PR_RESULT_OK) {
			LocalData.getInstance().stopRouteCalc();
		}
		return retCode;
	}

	/**
	 * 自動リルートを実行します.
	 *
	 * @param initialState
	 * @return
	 */
	public PR_RESULT kickAutoReroute(boolean initialState) {

		// 地点が空の場合は保存済みの経由地情報を使う
		if(RouteArray.RoutePointArray.size() == 0){
			if(InpLocalData.getInstance().getRoutePointArray().size() != 0){
				RouteArray.RoutePointArray = InpLocalData.getInstance().getRoutePointArray();
			}
		}

		if (!pre_calc(RouteArray)) {
			return PR_RESULT.PR_RESULT_NG;
		}

		// Same as kickManualReroute except that the manual flag is cleared; both call
		// startManualReroute.
		isManualReroute = false;

		long cContext = NaviIF.GetNaviIFObj().startManualReroute(initialState);
		PR_RESULT retCode = calclate_result(cContext);

		if (retCode == PR_RESULT.PR_RESULT_OK) {
			LocalData.getInstance().stopRouteCalc();
		}

		return retCode;
	}

	/**
	 * 経由地の編集状態を取得.
	 *
	 * @return
	 */
	public ROUTE_EDIT_STATE getRouteEditState(){
		// Reads RouteGuideModel's shared instance, not this object's fields. With a zero result
		// index, the state is VIA when a route exists and DEFAULT otherwise. With a non-zero
		// index, it is START when insertIndex is 0 and no insertion is flagged; otherwise it is
		// DEFAULT when routeArrayCount equals insertIndex, and VIA when it does not.
		if(RouteGuideModel.sharedManager().isResultIndex != 0){
			if(RouteGuideModel.sharedManager().insertIndex == 0){
				if(RouteGuideModel.sharedManager().isInsertFlg){
					if(RouteGuideModel.sharedManager().routeArrayCount == RouteGuideModel.sharedManager().insertIndex){
						return ROUTE_EDIT_STATE.DEFAULT;
					}
					else{
						return ROUTE_EDIT_STATE.VIA;
					}
				}
				else{
					return ROUTE_EDIT_STATE.START;
				}
			}
			else{
				if(RouteGuideModel.sharedManager().isInsertFlg){
					if(RouteGuideModel.sharedManager().routeArrayCount == RouteGuideModel.sharedManager().insertIndex){
						return ROUTE_EDIT_STATE.DEFAULT;
					}
					else{
						return ROUTE_EDIT_STATE.VIA;
					}
				}
				else{
					if(RouteGuideModel.sharedManager().routeArrayCount == RouteGuideModel.sharedManager().insertIndex){
						return ROUTE_EDIT_STATE.DEFAULT;
					}
					else{
						return ROUTE_EDIT_STATE.VIA;
					}
				}
			}
		}
		else{
			if(RouteGuideModel.sharedManager().isRoute){
				return ROUTE_EDIT_STATE.VIA;
			}
			else{
				return ROUTE_EDIT_STATE.DEFAULT;
			}
		}
	}

	/**
	 * ルートが設定されているかをチェック.<br>
	 * （案内中をチェックしているわけではない）<br>
	 *
	 * @return ルート設定されていれば true
	 *
	 */

	public boolean isRouteSetting(){

		boolean is = false;

		if(RouteArray==null){
			return is;
		}

		if(RouteArray.RoutePointArray==null){
			return is;
		}

		int rps = RouteArray.RoutePointArray.size();

		if(rps!=0){
			is = true;
		}

		return is;
	}

	/**
	 * キューに登録されたルート計算要求を実行する.
	 *
	 * @param requestId ルート計算要求ID
	 */
	public void QueueUpdateRouteCalculation(int requestId){
		zLog.d("Bug#1272", "フレームワークの発行");
		// Records the route type, so onUpdate skips automatic reroute starts (code 57) while the
		// recorded type is not -1. It then notifies observers and builds the request.
		RouteRequestObserve.setRouteRequestType(getRouteType(requestId));
		RouteRequestObserve.getInstance().notifyObservers(RouteRequestObserve.RouteEvent.REQ_START);
		onUpdateRouteCalculation(requestId);
	}

	/**
	 * ルート計算.<br>
	 * <br>
	 * 計算条件を作成し、フレームワークにルート計算を要求する。<br>
	 * @param requestId ルート計算要求ID
	 *
	 */
	protected void onUpdateRouteCalculation(int requestId) {

		// Any exception while the condition is built is caught below and turned into an error
		// manager, so the engine still receives a finish for this request.
		try {

		zLog.d("onUpdateRouteCalculation("+requestId+")");

		int routeType = getRouteType(requestId);

		boolean isReroute = false;

		// Both reroute types start from the vehicle position and use the current time as the
		// departure.
		if(routeType == ENE_RouteType.ENE_RouteType_AUTO_REROUTE.ordinal() || routeType == ENE_RouteType.ENE_RouteType_REROUTE.ordinal()){
			isReroute = true;
		}

		TaldevoDriveCondition con = new TaldevoDriveCondition();
		con.setWeatherType("00000080");

		//計算開始位置
		double[] rostPoint = new double[2];
		LocationCoordinate2D startSpot = new LocationCoordinate2D();

		int DIR = -1;

		if(isReroute){
			ZNE_VehiclePosition VPosition = GetNaviIFObj().new ZNE_VehiclePosition();
			GetNaviIFObj().getVehiclePosition(VPosition);
			ZNE_GuidancePoint cPointcurrent = new ZNE_GuidancePoint();
			cPointcurrent.lnLatMillSec  = VPosition.posLatMillSec;    //Lat : mS
			cPointcurrent.lnLonMillSec  = VPosition.posLonMillSec;    //Lon : mS

			// Milliseconds of arc become degrees by dividing by 3,600,000, so 126,000,000 gives
			// 35.0; tokyo2World shifts the result afterwards.
			rostPoint[0] = cPointcurrent.lnLatMillSec / (3600.0f*1000.0f);
			rostPoint[1] = cPointcurrent.lnLonMillSec / (3600.0f*1000.0f);

			LocationCoordinate2D.LocationAtt locationAtt = LocationAtt.LocationAttHwyoff;

			// The engine's highway value 1 means on and 0 means off; any other value leaves the
			// start attribute unset.
			int att = GetNaviIFObj().NaviIF_DI_GetIsVehicleOnHighway();
			if( att == 1 )
				locationAtt = LocationAtt.LocationAttHwyon;
			if(att == 1 || att == 0) {
				zLog.d(tagID, "att = "+att);
				startSpot.setLocationAtt(locationAtt);
			}

			// 進行方向を256分割の値に変換
			DIR = VPosition.direction;
			// The heading is turned by 90 degrees, wrapped to 0 to 359 and scaled to 256 steps
			// with integer division: 0 gives 64, 45 gives 96 and 270 gives 0. DIR stays -1 for
			// requests that are not reroutes.
			DIR += 90;
			DIR %= 360;
			DIR = (DIR * 256) / 360;
		}
		else{
			// Otherwise the first plan point gives the start, with its own highway flag as the
			// attribute.
			rostPoint[0] = RouteArray.RoutePointArray.get(0).getLat() / (3600.0f*1000.0f);
			rostPoint[1] = RouteArray.RoutePointArray.get(0).getLon() / (3600.0f*1000.0f);
			LocationCoordinate2D.LocationAtt locationAtt = LocationAtt.LocationAttHwyoff;
			if(RouteArray.RoutePointArray.get(0).isbHighWay()){
				locationAtt = LocationAtt.LocationAttHwyon;
			}

			// In DA mode the engine's highway value replaces the point's flag, and only a value of
			// 1 means on.
			if( ( (MainActivity)mController.getActivity() ).checkIsDA() ){
				locationAtt = LocationAtt.LocationAttHwyoff;
				int att = GetNaviIFObj().NaviIF_DI_GetIsVehicleOnHighway();
				if((att == 1 || att == 0) && att == 1){
					locationAtt = LocationAtt.LocationAttHwyon;
				}
			}
			zLog.d(tagID, "locationAtt = "+locationAtt);
			startSpot.setLocationAtt(locationAtt);
		}

		rostPoint = tokyo2World(rostPoint[0], rostPoint[1]);
		startSpot.setLocationLatitude(rostPoint[0]);
		startSpot.setLocationLongitude(rostPoint[1]);
		con.setStartSpot(startSpot);

		// 経由地設定
		if(RouteArray.count() > 2){
			// Only vias the engine has not marked passed are sent, and each one's engine type
			// comes from PointTypeArray at the same index.
			ArrayList<LocationCoordinate2D> paArray = new ArrayList<LocationCoordinate2D>();

			for(int wpIndex = 1;wpIndex < (RouteArray.count() - 1); wpIndex++){
				ZNE_GuidancePoint guidancePoint = new ZNE_GuidancePoint();
				GetNaviIFObj().getGuidancePoint(PointTypeArray[wpIndex], guidancePoint);
				if (!guidancePoint.bPassedNode){
					LocationCoordinate2D start = new LocationCoordinate2D();
					rostPoint[0] = RouteArray.RoutePointArray.get(wpIndex).getLat() / (3600.0f*1000.0f);
					rostPoint[1] = RouteArray.RoutePointArray.get(wpIndex).getLon() / (3600.0f*1000.0f);

					rostPoint = tokyo2World(rostPoint[0], rostPoint[1]);
					start.setLocationLatitude(rostPoint[0]);
					start.setLocationLongitude(rostPoint[1]);
					LocationCoordinate2D.LocationAtt locationAtt = LocationAtt.LocationAttMemHwyoff;
					if(RouteArray.RoutePointArray.get(wpIndex).isbHighWay()){
						locationAtt = LocationAtt.LocationAttMemHwyon;
					}
					start.setLocationAtt(locationAtt);
					paArray.add(start);
				}
			}

			con.setPassSpots(paArray);
		}

		LocationCoordinate2D destination = new LocationCoordinate2D();
		// The last plan point is always sent as the goal.
		rostPoint[0] = RouteArray.RoutePointArray.get(RouteArray.count() - 1).getLat() / (3600.0f*1000.0f);
		rostPoint[1] = RouteArray.RoutePointArray.get(RouteArray.count() - 1).getLon() / (3600.0f*1000.0f);
		rostPoint = tokyo2World(rostPoint[0], rostPoint[1]);
		destination.setLocationLatitude(rostPoint[0]);
		destination.setLocationLongitude(rostPoint[1]);
		LocationCoordinate2D.LocationAtt locationAtt = LocationAtt.LocationAttHwyoff;
		if(RouteArray.RoutePointArray.get(RouteArray.count() - 1).isbHighWay()){
			locationAtt = LocationAtt.LocationAttHwyon;
		}
		destination.setLocationAtt(locationAtt);
		con.setGoalSpot(destination);

		// 交通情報の種類を決定
		if(!InpLocalData.getInstance().isNaviSettingFcd()){
			// Traffic source: static when the FCD setting is off; prediction for user division "2"
			// or when service "2" is available; probe otherwise.
			con.setTrfSrourceType(TaldevoDriveCondition.TaldevoRouteCalcTrfSourceType.TaldevoRouteCalcTrfSourceTypeStatic);
		}
		else{
			if(InpLocalDataControl.getInstance().getUserDivision().equals("2")){
				con.setTrfSrourceType(TaldevoDriveCondition.TaldevoRouteCalcTrfSourceType.TaldevoRouteCalcTrfSourceTypePrediction);
			}
			else{
				if(InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")){
					con.setTrfSrourceType(TaldevoDriveCondition.TaldevoRouteCalcTrfSourceType.TaldevoRouteCalcTrfSourceTypePrediction);
				}
				else{
					con.setTrfSrourceType(TaldevoDriveCondition.TaldevoRouteCalcTrfSourceType.TaldevoRouteCalcTrfSourceTypeProbe);
				}
			}
		}

		// 基準日時設定
        Calendar cal = Calendar.getInstance();
        // Requests that are not reroutes overwrite the date and time with the plan's stored
        // values, keeping the seconds from now; reroutes use the current time.
        if(!isReroute){
        	cal.set(Calendar.YEAR, RouteArray.p_mYear);
        	cal.set(Calendar.MONTH, RouteArray.p_mMonth);
        	cal.set(Calendar.DAY_OF_MONTH, RouteArray.p_mDay);
        	cal.set(Calendar.HOUR_OF_DAY, RouteArray.p_mHour);
        	cal.set(Calendar.MINUTE, RouteArray.p_mMinute);
        }
        con.setBaseDate(cal.getTime());

		if( isReroute ){
			con.setDateType(TaldevoDriveCondition.TaldevoRouteCalcBaseDateType.TaldevoRouteCalcBaseDateTypeDeparture);
		}
		else{
			// Flag 1 asks for an arrival time and any other value for a departure time; reroutes
			// always use departure.
			if(RouteArray.DepatureArrivalFlg == 1){
				// 到着日時指定の場合
				con.setDateType(TaldevoDriveCondition.TaldevoRouteCalcBaseDateType.TaldevoRouteCalcBaseDateTypeArrival);
			}
			else{
				con.setDateType(TaldevoDriveCondition.TaldevoRouteCalcBaseDateType.TaldevoRouteCalcBaseDateTypeDeparture);
			}
		}

		con.setUseEtcDiscount(RouteArray.EtcEnable);
		con.setUseSmartIc(RouteArray.SmartICEnable);

		con.setUseParamType(true);

		//探索条件をフレームワークのルート種別に変換
		TaldevoDriveCondition.TaldevoRouteCalcRouteType calRute;
        // The search type comes from RouteGuideModel's plan rather than RouteArray, and UNKNOWN or
        // unlisted types become smart.
        switch(RouteGuideModel.sharedManager().RouteArray.SearchType){
          case PLAN_ROUTE_SEARCH_TYPE_FAST:
        	calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeFastest;
            break;
          case PLAN_ROUTE_SEARCH_TYPE_FAST_FREE:
        	calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeFree;
            break;
          case PLAN_ROUTE_SEARCH_TYPE_ETC:
        	calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeEtc;
            break;
          case PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL:
	      	calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeOrdinary;
	          break;
          case PLAN_ROUTE_SEARCH_TYPE_ECO:
            calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeFuelSaving;
            break;
          case PLAN_ROUTE_SEARCH_TYPE_SMART:
          default:
        	calRute = TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeSmart;
        	break;
        }
		con.setRouteType( calRute );

		// 案内設定
		con.setUseIllustGuide(true);
		con.setUseVoiceGuide(true);

		//動力区分から車両種別を決定
		if(InpLocalData.getInstance().getCarInfoList().get(0).getPowerplantKbn() != null)
		{
			String PID = null;
			// Powerplant classes map to car type codes: 1 to "20", 2 and 3 to "40", 4 to "60" and
			// 5 to "80"; other values leave the car type unset. getCarInfoList() must hold at
			// least one entry.
			switch (InpLocalData.getInstance().getCarInfoList().get(0).getPowerplantKbn().intValue()) {
			case 1:
				PID = "20";
				break;
			case 2:
			case 3:
				PID = "40";
				break;
			case 4:
				PID = "60";
				break;
			case 5:
				PID = "80";
				break;
			default:
				break;
			}
			if(PID != null)
			{
				con.setCarType(PID);
			}
		}
		con.setMapSourceType(TaldevoDriveCondition.TaldevoRouteCalcMapSourceType.TaldevoRouteCalcMapSourceTypeZenrin);
		con.setUseSect(true);
		// DIR設定
		con.setDir( DIR );

		// ２輪の場合、軽自動車の料金とする
		con.setOutModeType("0022");
		// Members with the moto attribute and MINI vehicles pay the light-car toll; every other
		// vehicle pays the standard toll.
		if( InpLocalDataControl.getInstance().getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMotoId )
		{
			con.setTollType(TaldevoDriveCondition.TaldevoRouteCalcTollType.TaldevoRouteCalcTollTypeLightCar);
		}
		else
		{
			// 車種がミニの場合は軽自動車、それ以外は普通車
			if( RouteArray.VehicleType == NaviIF.ENE_VehicleType.ENE_VEHICLE_TYPE_MINI )
			{
				con.setTollType(TaldevoDriveCondition.TaldevoRouteCalcTollType.TaldevoRouteCalcTollTypeLightCar);
			}
			else
			{
				con.setTollType(TaldevoDriveCondition.TaldevoRouteCalcTollType.TaldevoRouteCalcTollTypeStandardSizeCar);
			}
		}

		con.setIsUseRainAlarm(RouteArray.KappaAlarm_Usable);
		con.setIsUseSaPaInfo(true);
		con.setUseJamInfo(false);
		con.setOffset(0);
		con.setUseRegInfo(true);
		con.setOptInfoType("0");
		con.setDeviceType(TaldevoDriveCondition.TaldevoRouteCalcDeviceType.TaldevoRouteCalcDeviceTypeSmartPhone);
		con.setPoixReq("00");

		// The manager stays in LocalData.routeCalcManager until chkResRouteCalc clears it, and the
		// answer comes back to this model through receiveFramework.
		RouteCalcManager manager = new RouteCalcManager( con );
		manager.setRequestID(requestId);
		LocalData.routeCalcManager = manager;
		FwConnectManager.startManager(manager, this);
		} catch (Exception e) {
			zLog.e(e);

			// 計算条件が作成できなかった場合はエラーとして通知する
			zLog.e("道路情報 値が途中で書き換えられている");
			// An empty condition with error info set stands for the failed request, and it goes
			// through the normal result path with the same request ID.
			TaldevoDriveCondition condition = new TaldevoDriveCondition();

			RouteCalcManager request = new RouteCalcManager(condition);
			request.setErrorInfo();
			request.setRequestID(requestId);
			receiveFramework(request);
		}
	}

	/**
	 * フレームワークからの応答を受け取る.
	 *
	 */
	@Override
	public void receiveFramework(FwConnectIF conn) {
		// Other connection types are ignored.
		if (conn instanceof RouteCalcManager) {
			chkResRouteCalc((RouteCalcManager)conn);
		}
	}

	/**
	 * Static flags read by chkResRouteCalc, which undoes a via addition or skip on failure. Both
	 * flags are cleared on every framework answer except a cancelled one.
	 */
	public static boolean isAddVia;
	public static boolean isSkipVia;
	/**
	 * isShowErrorDialog is decided again for each failed request. isFinishShowError is set once an
	 * error has been handled here and is not cleared in this class.
	 */
	public static boolean isShowErrorDialog;
	public static boolean isFinishShowError;
	/**
	 * Error code of a failed framework request; onUpdate5Route reads it to report NG and then
	 * resets it to null.
	 */
	private FrameworkError.TaldevoFrameworkErrorCode routeCalcResult = null;

	/**
	 * ルート計算結果を処理する.<br>
	 * <br>
	 * フレームワークから受け取った計算結果をナビエンジンに通知する。
	 */
	private void chkResRouteCalc(RouteCalcManager con) {
		// The pending manager is released first, before any result handling.
		LocalData.routeCalcManager = null;

		//ルート計算キャンセル判定
		if (daCancelRouteCalculation) {
			// A DA cancel takes precedence over the actual outcome: the flag is cleared, no dialog
			// is requested and the engine is told 1.
			daCancelRouteCalculation = false;
			isShowErrorDialog = false;
			NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(1, con.getRequestID());
		} else {
			// ルート計算結果判定
			if ((con.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccess
					&& con.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeather
					&& con.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButNoControl
					&& con.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeatherAndNoControl )
					|| con.getErrorCode() != FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
				// Any status other than the four success variants, or a non-success error code,
				// counts as failure; the code is kept for onUpdate5Route.
				routeCalcResult = con.getErrorCode();

				zLog.d(tagID, "******** [ルート計算] 結果NG");

				// Dialogs are suppressed for manual-reroute requests, and for automatic-reroute
				// requests made while manual mode is off.
				if (getRouteType(con.getRequestID()) == ENE_RouteType.ENE_RouteType_REROUTE.ordinal()
						|| (getRouteType(con.getRequestID()) == ENE_RouteType.ENE_RouteType_AUTO_REROUTE.ordinal() && !isManualReroute) ) {
					isShowErrorDialog = false;
				}
				else{
					isShowErrorDialog = true;
				}

				RouteGuideModel.sharedManager().cancelRouteCalculation();

				// 経由地追加・スキップに失敗した場合は元のルートに戻す
				zLog.d("isAddVia : "+isAddVia);
				// A failed via addition removes the point just before the goal and reloads the
				// engine; a failed skip restores the saved via through skipViaFailuer.
				if (isAddVia) {
					NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(1, con.getRequestID());

					LocalData.getInstance().dopdateRouteCal(this);
					// 追加した経由地を取り除く
					RouteArray.RoutePointArray.remove(RouteArray.RoutePointArray.size() - 2);
					pre_calc(RouteArray);
				} else if(isSkipVia) {
					NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(1, con.getRequestID());

					LocalData.getInstance().dopdateRouteCal(this);

					// スキップした経由地を元に戻す
					skipViaFailuer();
				}
				isAddVia = false;
				isSkipVia = false;

				// With a non-zero selected result index, the engine is told 0 and the result is
				// marked semi-abnormal; otherwise it is told 1.
				if(RouteGuideModel.sharedManager().isResultIndex != 0){
					isSemiAbnormalResult = true;
					NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(0, con.getRequestID());
				}
				else{
					NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(1, con.getRequestID());
				}

				zLog.e("#2937", "isShowErrorDialog       : " + isShowErrorDialog);
				zLog.e("#2937", "manager.getStatus()     : " + con.getStatus());
				zLog.e("#2937", "manager.getErrorCode()  : " + con.getErrorCode());
				zLog.e("#2937", "manager.getErrorMsg()   : " + con.getErrorMsg());
				zLog.e("#2937", "mController.getAction() : " + mController.getAction());
				zLog.e("#2937", "manager.getRouteCalcErrorMessage() : " + con.getRouteCalcErrorMessage());

				if(isShowErrorDialog){
					// No dialog is shown on the InpRgdp002Action screen, and isFinishShowError
					// stays unchanged there.
					if(mController.getAction() instanceof InpRgdp002Action){
						// この画面ではダイアログを表示しない
						zLog.e("#2937", "mController.getAction() : " + mController.getAction());
					}else{
						// Server errors pick a dialog by message: communication errors show the
						// framework's message text, server busy has its own dialog, and any other
						// message or a null message goes to receiveEventErrorHandling. A success
						// code with a failing status shows the generic dialog, and an unsupported
						// version goes to the delegate's onError.
						if(con.getErrorCode().equals(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode)){
							if(con.getErrorMsg() != null){
								switch(con.getErrorMsg()){
								case TaldevoFrameworkErrorMsgCommunication:
									mController.showDialog("INP_MSGD-030",con.getRouteCalcErrorMessage());
									break;
								case TaldevoFrameworkErrorMsgServerBusy:
						        	//サーバー混雑エラー
						        	mController.showDialog("INP_MSGD-045");
									break;
								default:
									receiveEventErrorHandling( con.getErrorCode() );
									break;
								}
							}
							else{
								receiveEventErrorHandling( con.getErrorCode() );
							}
						}
						else if(con.getErrorCode().equals(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
							mController.showDialog("INP_MSGD-033");
						}
						else if(con.getErrorCode().equals(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode)){
							// 非対応バージョンをデリゲートに通知する
							PlanRouteModelDeletgate delegate = this.planRoutedelegate;
							if(delegate != null){
								delegate.onError();
							}
							else{
								zLog.d("#2964", "planRoutedelegate == null");
							}
						}
						else{
							receiveEventErrorHandling( con.getErrorCode() );
						}

						isFinishShowError = true;
					}
				}
			} else {
				isAddVia = false;
				isSkipVia = false;
				skipPoint = null;
				// The engine is told 0 only when the unpacked data and its path are both present,
				// otherwise 1.
				int rtn = 1;
				if(con.getUnzipDatas() != null &&
						con.getUnzipDatasPath() != null){
					rtn = 0;
				}
				try {
					MainActivity activity = (MainActivity)mController.getActivity();
					// In DA mode, the current action replaces RouteGuideModel's listener before
					// disaster data is handled.
					if(activity != null && activity.checkIsDA() && activity.getAction() != null) {
						RouteGuideModel.sharedManager().removeListener();
						RouteGuideModel.sharedManager().setListener(activity.getAction());
					}
					// When getUnzipDatas() is null, this call throws inside the try and is only
					// logged; the engine finish below still runs.
					setFileData(con.getUnzipDatas());
					zLog.d(tagID, "accidentInfoList = "+accidentInfoList);
					// Disaster data goes straight to the listener, or is parked in
					// MapAction.staticAccidentInfoData_Route for kickStartGuidance to move into
					// guidance.
					if(accidentInfoList != null){
						if(listener != null){
							zLog.d(tagID, "災害情報あり");
							listener.disasterDialogGuiding(accidentInfoList);
						}else{
							zLog.d(tagID, "Not listener : HazardInfo Wait");
							MapAction.staticAccidentInfoData_Route = accidentInfoList;
							accidentInfoList = null;
						}
					}else{
						zLog.d(tagID, "災害情報なし");
					}
				} catch (Exception e) {
					zLog.e(e);
				}
				long ret = NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(rtn, con.getRequestID());
				if(NAVI_VALID(ret)){
					zLog.d(tagID, "******** [ルート計算] NaviIF_RouteIF_FinishRouteCalculate : OK");
				}
				else{
					zLog.d(tagID, "******** [ルート計算] NaviIF_RouteIF_FinishRouteCalculate : NG "+ret);
				}

				if (mController.getActivity() != null) {
					InpLocalData.getInstance().flush(mController.getActivity());
				}
			}
		}

		// イベントキューの処理を行う。
		zLog.d("Bug#1272", "receiveFrameWork キューにタスクがあれば実行");
		// Every path, including cancel and failure, hands the manager to the current action and
		// then clears the calculation flag in LocalData.
		if(mController.getAction()!=null){
			mController.getAction().setErrorInfo(con);
		}

		//フラグ解除
		LocalData.getInstance().dopdateRouteCal(this);
		zLog.d(tagID, "ルート計算終了　RouteArray.RoutePointArray.size() = "+
				RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size());
	}

	/**
	 * 座標変換(東京測地系 → 世界測地系).<br>
	 * <br>
	 * ・世界測地系Latitude＝　東京測地系Latitude(度) - 0.00010695×東京測地系Latitude(度)+ 0.000017464×東京測地系Longitude(度) + 0.0046017<br>
	 * ・世界測地系Longitude＝　東京測地系Longitude(度) - 0.000046038×東京測地系Latitude(度) - 0.000083043×東京測地系Longitude(度) + 0.01004<br>
	 * <br>
	 * @param latitude 東京測地系Latitude(度)
	 * @param longitude 東京測地系Longitude(度)
	 * @return 世界測地系Lat　/　世界測地系Log
	 */
	private double[] tokyo2World(double latitude, double longitude) {
		// Applies the linear correction from the Javadoc in degrees; latitude 35 and longitude 139
		// give about 35.003286 and 138.996886.
		double adjustmentLatitude = latitude - (0.00010695 * latitude) +(0.000017464 * longitude) + 0.0046017;
		double adjustmentLongitude = longitude - (0.000046038 * latitude) -(0.000083043 * longitude)+ 0.01004;
		double result[] = new double[2];
		result[0] = adjustmentLatitude;
		result[1] = adjustmentLongitude;
		return result;
	}

	public static void setmController(AbstractFragmentController mController) {
		RoutePlanningModel.mController = mController;
	}


	/**
	 * FW通知エラーハンドリング.<br>
	 * <br>
	 * エラーコードに応じたダイアログを表示する。
	 *
	 * @param errorCode エラーコード
	 */
	public void receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode errorCode) {
		// A null code shows nothing, and codes not listed in the switch also show no dialog.
		if (errorCode == null) {
			return;
		}
		switch (errorCode) {
			case TaldevoFrameworkNotAttachNetworkErrorCode:
				mController.showDialog("INP_MSGD-032");
				break;
			case TaldevoFrameworkNotSupportVersionErrorCode:
				mController.showDialog("INP_MSGD-040");
				break;
			case TaldevoFrameworkConnectionTimeoutErrorCode:
				mController.showDialog("INP_MSGD-102");
				break;
			case TaldevoFrameworkInputParameterErrorCode:
				mController.showDialog("INP_MSGD-103");
				break;
			case TaldevoFrameworkServerErrorCode:
			case TaldevoFrameworkInternalErrorCode:
			case TaldevoFrameworkAuthErrorCode:
				// Server, internal and auth errors share one generic dialog.
				mController.showDialog("INP_MSGD-033");
				break;
			default:
				break;
		}
	}

	/**
	 * ハイウェイ情報の保存処理です.
	 */
	private void storeHighWayInfo(){
		// Fills all seven slots, writing false past the end of the point list, so
		// restoreHighWayInfo never reads a flag left from an older route.
		for(int index=0 ; index < RoutePointHighWayArray.length ; index++ ){
			if(index < RouteArray.RoutePointArray.size()){
				RoutePointHighWayArray[index] = RouteArray.RoutePointArray.get(index).isbHighWay();
			}
			else{
				RoutePointHighWayArray[index] = false;
			}
		}
	}

	/**
	 * ハイウェイ情報の復帰処理です.
	 */
	private void restoreHighWayInfo(){
		// Copies each saved flag back to the point at the same position.
		for(int index=0 ; index < RouteArray.RoutePointArray.size() ; index++ ){
        	RouteArray.RoutePointArray.get(index).setbHigthWay(RoutePointHighWayArray[index]);
		}
	}

	/**
	 * ルート探索した状態か？
	 * @return
	 */
	public boolean onRouteState() {

		boolean ret = GetNaviIFObj().onRouteState();
		zLog.d("onRouteState : " + ret);
		return ret;

	}

	private TaldevoAccidentInfoData analyzeAccidentInfo(String hazardText) {
		DisasterCharInfoAnalyzer disasterAnalyzer = new DisasterCharInfoAnalyzer();
		return disasterAnalyzer.analyzeAccidentInfoText(hazardText);
	}

	private void setFileData(HashMap<String, Object> listData) {
		// Only keys ending in the disaster file name are parsed. If several match, the last one
		// iterated wins; with no match, accidentInfoList keeps its previous value.
		Iterator<String> keys = listData.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			if(key.endsWith("SP-DSACHAR01.txt")){
				// 災害規制情報ファイルを解析
				accidentInfoList = analyzeAccidentInfo((String)listData.get(key));
			}
		}
	}

	public void setRouteResultForRouteOverAll(RouteResultData routeResultForRouteOverAll_) {
		synchronized (routeOverAllResultLock) {
			routeResultForRouteOverAll = routeResultForRouteOverAll_;
		}
	}

	public RouteResultData getRouteResultForRouteOverAll() {
		synchronized (routeOverAllResultLock) {
			return routeResultForRouteOverAll;
		}
	}

	/**
	 * NaviI/F呼出の結果チェック.
	 *
	 * @param nRet
	 * @return
	 */
	public static boolean NAVI_VALID(long nRet) {
		// Engine calls report success as 0, and every non-zero code counts as failure, including
		// the special codes checked elsewhere.
		return (nRet == 0L);
	}

	/**
	 * ルートタイプを取得.<br>
	 *
	 * @param requestId ルート計算要求ID
	 */
	private int getRouteType(int requestId) {
		// Takes bits 8 to 15 of the request ID: 0x0301 gives 3 and 0x01FF gives 1.
		return (requestId&0xff00)>>8;
	}

}
