/*
 * Keeps one process-wide MapModel that creates, moves and removes the objects drawn on a
 * CustomMapView: the vehicle marker with its accuracy ring, destination arrow and distance
 * balloon, POI pins, route and guide-point flags, orbis, home and favourite marks, drive-contents
 * icons, the traffic layer and the vehicle track. Map objects are held as int handles returned by
 * the map, and INVALID_OBJ (-1) marks one not yet created. setUpModels must run with a map before
 * most methods act, because while map is null they return early. Settings reach it from
 * PreferenceModel through initFromSettingFile and, once it is registered as an Observer, through
 * update and naviSettingUpdated. Taps on map objects are passed on to observers by sendNotify as
 * HashMaps keyed by MM_NotifyType_Key, while one MapModelListner receives typed update callbacks.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.LatLng;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.MapViewHelper;
import jp.ne.taldevo.drivelocator.menu.DrvContSettingListManager;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.GeoPos;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.navi.vics.VicsManager;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsGetListinfo;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Observable to re-broadcast map-object events and implements Observer to receive
 * PreferenceModel changes; its single instance is created eagerly in the static field obj.
 */
public class MapModel extends Observable implements Observer {
	/**
	 * Handle value meaning "no map object"; handle fields start at this value, and checks such as
	 * RouteObj == INVALID_OBJ decide whether a group still has to be created.
	 */
	public final static int INVALID_OBJ = -1;
	
	/**
	 * Draw priorities handed to setPriority or setObjectPriority; within this class only
	 * LAYERPRIORITY_TRAFFIC and LAYERPRIORITY_TRAFFICICON are read, and several constants share
	 * the value -31000.
	 */
	public final static int LAYERPRIORITY_DRC = 0;
	public final static int LAYERPRIORITY_FAVO = 10000;
	public final static int LAYERPRIORITY_HOME = 15000;
	public final static int LAYERPRIORITY_KOKO = -5000;
	public final static int LAYERPRIORITY_POI = -15000;
	public final static int LAYERPRIORITY_D2D = -10000;
	public final static int LAYERPRIORITY_ROUTE = -24000;
	public final static int LAYERPRIORITY_ROUTEPIN = 22000;
	public final static int LAYERPRIORITY_TRACK = -22000;
	public final static int LAYERPRIORITY_ICON = -21000;
	public final static int LAYERPRIORITY_TEXT = 21000;
	public final static int LAYERPRIORITY_CAR = 23000;
	public final static int LAYERPRIORITY_PEEP = 24000;
	public final static int LAYERPRIORITY_OBJECT = -21500;
	public final static int LAYERPRIORITY_SKY = -32000;
	public final static int LAYERPRIORITY_LANDMARK = -31000;
	public final static int LAYERPRIORITY_BUILDING = -31000;
	public final static int LAYERPRIORITY_ROAD = -31000;
	public final static int LAYERPRIORITY_MAP = -31000;
	public final static int LAYERPRIORITY_TRAFFIC = -25000;
	public final static int LAYERPRIORITY_TRAFFICICON = -20000;
	public final static int LAYERPRIORITY_LANE = 30000;
	public final static int LAYERPRIORITY_COMPASS = 31000;


	/**
	 * Priorities given through setObjectPriority to the car group, route lines, route flags and
	 * the POI, drive-contents, home and favourite parent groups; each value equals the matching
	 * LAYERPRIORITY constant.
	 */
	public final static int MOBJ_PRIORITY_CAR = 23000;
	public final static int MOBJ_PRIORITY_ROUTE = -24000;
	public final static int MOBJ_PRIORITY_ROUTE_FLAG = 22000;
	public final static int MOBJ_OFFSET_POI = -15000;
	public final static int MOBJ_OFFSET_DRC = 0;
	public final static int MOBJ_OFFSET_KOKO = -5000;
	public final static int MOBJ_OFFSET_D2D = -10000;
	public final static int MOBJ_OFFSET_UM_FAVO = 10000;
	public final static int MOBJ_OFFSET_UM_HOME = 15000;

	/**
	 * Contents ids that searchIconResourceInfo passes to DrvContSettingListManager.getIconList to
	 * fetch the icon list of one genre.
	 */
	public final static String DC_CONTENTS_ID_GS = "gogogasstation";
	public final static String DC_CONTENTS_ID_PARK = "pkparking";
	public final static String DC_CONTENTS_ID_FASTFOOD = "zfastfood";
	public final static String DC_CONTENTS_ID_FAMIREST = "zfamirest";
	public final static String DC_CONTENTS_ID_CONV = "zconvenience";
	/**
	 * Appended to CommonLib.getBaseDataDirPath(); initDriveContentsIconTable reads this file and
	 * uses a bundled asset instead when it does not exist.
	 */
	private final static String DynamicTargetLandmarksPath = "/map/DLCache/GR000/DCDynamicTargetLandmarks.json";
	/**
	 * Default maximum level used by setDriveContentsIconMaxLevel(String).
	 */
	private final static int DRIVE_CONTENTS_MAX_LEVEL = 4;

	/**
	 * Scale indexes passed to map.getScale; the road-entry zooms use MinorScaleIndex,
	 * IntersectionThirdScaleIndex and HighwayScaleIndex.
	 */
	public final static int IntersectionScaleNone = -1;
	public final static int MinorScaleIndex = 2;
	public final static int IntersectionFirstScaleIndex = 4;
	public final static int IntersectionSecoundScaleIndex = 3;
	public final static int IntersectionThirdScaleIndex = 2;
	public final static int HighwayScaleIndex = 4;
	public final static String DCTargetKey_GasStation = "gas_station";
	public final static String DCTargetKey_FamilyRestaurant = "family_restaurant";
	public final static String DCTargetKey_ConvenienceStore = "convenience_store";
	public final static String DCTargetKey_Parking = "parking";
	public final static String DCTargetKey_Fastfood = "fastfood";

	private final static String TAG = "MapModel";

	/**
	 * Road kinds that each own one zoom flag (HighwayScaleChg, IntersectionScaleChg,
	 * MinorRoadScaleChg) recording whether a road-entry zoom is in effect.
	 */
	public enum RoadScaleType {
		HIGHWAY,
		INTERSECTION,
		MINOR_ROAD,
	};

	/**
	 * Chooses the scale index in the typed PenetrateIntersection: PIT_100 gives 2, PIT_300 gives
	 * 3, PIT_700 gives 4, and PIT_NON makes it return without changing the view.
	 */
	public enum PenetrateIntersectionType {
		PIT_100,
		PIT_300,
		PIT_700,
		PIT_NON
	}
	
	public final static int PinPushTime = 500;

	/**
	 * Building this instance runs init(), which reads display metrics through AppModel's
	 * application context, so AppModel must be usable when this class is first loaded.
	 */
	private static MapModel obj = new MapModel();
	// about POI
	private int POIModel = INVALID_OBJ;
	/**
	 * POIModel, POID2DModel and POILocationModel are template groups, each holding one icon, that
	 * getNewPOIObject and its siblings clone for every pin.
	 */
	private int POID2DModel = INVALID_OBJ;
	private int POILocationModel = INVALID_OBJ;
	private int POIIcon = INVALID_OBJ;
	private int POID2DIcon = INVALID_OBJ;
	private int POILocationIcon = INVALID_OBJ;
	/**
	 * Parent groups handed out by addPOIPin; removeAllPOI deletes every handle in this list.
	 */
	private Vector<Integer> POIParentGroup;
	/**
	 * Every pin added by the list form of addPOIPin, searched by ObjectID in getPOIInfo,
	 * removeTargetPOIObject and removeGoObj.
	 */
	private Vector<POIPointInfo> POIItem;
	private Vector<Object> POID2DItem;
	/**
	 * Animation groups built once by makePOIAddAnimation and makePOIDeleteAnimation and replayed
	 * on pins through startScene.
	 */
	private int POIAddAnimation = INVALID_OBJ;
	private int POID2DAddAnimation = INVALID_OBJ;
	private int POILocationAddAnimation = INVALID_OBJ;
	private int POIDeleteAnimation = INVALID_OBJ;
	private int POID2DDeleteAnimation = INVALID_OBJ;
	private int POILocationDeleteAnimation = INVALID_OBJ;
	private int POIGoButton = INVALID_OBJ;
	/**
	 * Handle of the current location pin (an entry whose Index is -1); 0 means none, and addPOIPin
	 * removes the old pin before it makes a new one.
	 */
	private int POILocationID = INVALID_OBJ;

	/**
	 * Parent groups made by addHome and addFove, deleted together by removeAllUserMarkObject.
	 */
	private Vector<Integer> UserMarkParentGroup;

	// about Car
	private int CarModel = INVALID_OBJ;
	/**
	 * CarModel is the group that is moved to the vehicle position; CarIcon is its 3D arrow member,
	 * whose model setGPSReceiveStatus swaps and whose location and angle feed the track.
	 */
	private int CarIcon = INVALID_OBJ;
	private int CarAccuracy = INVALID_OBJ;
	private int CarPeep = INVALID_OBJ;
	private int CarPeepCar = INVALID_OBJ;
	private int CarPeepDistanceLabel = INVALID_OBJ;
	private int CarPeepGroup = INVALID_OBJ;
	/**
	 * Offset currently applied to the balloon's distance label; changePeepDistance moves the label
	 * back by this amount before it applies the new offset.
	 */
	private PointF CarPeepDistancePoint = new PointF(0,0);
	/**
	 * Distance in metres last written on the balloon, compared by needRemakeDistanceString to skip
	 * rebuilding unchanged text.
	 */
	private int CarPeepDist = 0;

	/**
	 * Reception state last applied to the car model; setGPSReceiveStatus reloads the model only
	 * when the state changes.
	 */
	private boolean isGPSEffectiveReception = false;


	// about Map System
	private CustomMapView map = null;
	/**
	 * True while the map tracks CarIcon; road-entry and intersection zooms act only while it is
	 * set.
	 */
	private boolean isAutoScroll = false;
	/**
	 * MapView.COLOR_MODE_DAY or COLOR_MODE_NIGHT as last applied; changeArrowText reads it to
	 * choose the distance text colour.
	 */
	private int mapColorMode = 0;
	private MapColorCheckTimer mapColorCheckTimer;

	/*
	 * 目的地方向の矢印・矢印下テキスト
	 */
	private int ArrowModel = INVALID_OBJ;
	/**
	 * ArrowFlagModel is the goal flag placed by addArrowFlag; ArrowIcon and ArrowText are the
	 * members of ArrowModel, which is attached to CarModel only while the arrow is shown.
	 */
	private int ArrowFlagModel = INVALID_OBJ;
	private int ArrowIcon = INVALID_OBJ;
	private int ArrowText = INVALID_OBJ;
	private boolean isShowArrow = false;
	private final float ArrowModelMove_X  =    0.0f;
	/**
	 * The arrow sits 120 units from the car along its bearing; changeArrowDirection rotates this
	 * offset with the direction.
	 */
	private final float ArrowModelMove_Y  = -120.0f;
	private final float ArrowModeTextMove_X =  20.0f;
	private final float ArrowModeTextMove_Y =   0.0f;
	private final float ArrowIconSize    = 48.0f;
	private final float ArrowTextSize    = 16.0f;
	private final int ArrowTextColorDay   = 0xff0000ff;
	private final int ArrowTextColorNight = 0xffff4500;
	private final int ArrowTextColorFrame = 0x88ffffff;
	/**
	 * Offsets last applied to the arrow icon and its text, kept so changeArrowDirection moves the
	 * objects only by the change from the previous position.
	 */
	private PointF ArrowIconPoint = new PointF(0,0);
	private PointF ArrowTextPoint = new PointF(0,0);
	private int ArrowModeTextCenter_Y = 0; //テキストの中心するときに使う

	// about Route
	private int RouteObj = INVALID_OBJ;
	/**
	 * RouteGroupObj is a separate route group built by createRouteGroupMember and
	 * addRouteGroupFlag that is put on the map only by showRouteGroup(true); RouteObj holds the
	 * route and flags shown on the main map, including the arrow's goal flag.
	 */
	private int RouteGroupObj = INVALID_OBJ;
	/**
	 * Rebuilt from scratch by each createRouteOverAllMember call.
	 */
	private int RouteOverAllObj = INVALID_OBJ;
    /**
     * Lets removeRoute delete the route while guidance runs; removeRoute resets it to false after
     * each deletion.
     */
    public boolean isRemoveRoute = false;

	// about Guide Point
	private Vector<POIPointInfo> GPPointGroup = new Vector<POIPointInfo>();
	/**
	 * GPPointGroup keeps guide-point pins in the order they were added, so removeTopGidePoint
	 * takes the oldest one; GPPointPin and GPPointModel form the template cloned for each.
	 */
	private int GPPointPin = INVALID_OBJ;
	private int GPPointModel = INVALID_OBJ;

	// about Track
	private int TrackModel = INVALID_OBJ;
	/**
	 * Last position written to the track, in degrees; addTrackEntrance writes a new point only
	 * when the car is at least 100 m from it, and both start at 0.
	 */
	private float prevTrackLonPoint = 0;
	private float prevTrackLatPoint = 0;
	
	private int RawPos = 0;
	private CustomMapView subMap = null;
	private int SubMapCarIcon = INVALID_OBJ;

	// about VICS
	private MapViewHelper.MapViewTraffic TrafficObject = null;
	/**
	 * TrafficObject is created by the first updateTrafficData call that finds a map and is read
	 * and written under synchronized(this); the time text starts as "--:--".
	 */
	private String VicsUpdateTime = null;
	//
	public MapViewHelper.MapViewTraffic getTrafficObject(){
		return this.TrafficObject;
	}


	// about ORBIS
	private int OrbisModel = INVALID_OBJ;
	/**
	 * OrbisModel is the template cloned for each item in addOrbis; the icon width and height
	 * measured in setUpModels anchor each group at the icon's bottom centre.
	 */
	private int OrbisIcon = INVALID_OBJ;
	private float OrbisIconWidth = 0;
	private float OrbisIconHeght = 0;

	// about HomeFavo
	private int HomeModel = INVALID_OBJ;
	/**
	 * Home and favourite templates cloned per item, with icon sizes used to anchor the parent
	 * group at the bottom centre of the icon.
	 */
	private int FavoModel = INVALID_OBJ;
	private int HomeIcon = INVALID_OBJ;
	private int FavoIcon = INVALID_OBJ;
	private PointF HomeIconSize = new PointF(0,0);
	private PointF FavoIconSize = new PointF(0,0);

	// Of Other
	private int GpsModel = 0;
	/**
	 * Scale last applied to the accuracy ring; -1 until the first changeAccuracy, and
	 * setGPSReceiveStatus treats -1 as "model not loaded yet".
	 */
	private float LastAccuracy = -1;
	/**
	 * Scale in effect before an intersection zoom, or -1 when no zoom is pending;
	 * EscapeIntersection does nothing while it is -1.
	 */
	private float IntersectionBeforScale = 0;
	/**
	 * Set only on the first zoom-in of the typed PenetrateIntersection and reset to -1 by
	 * EscapeIntersection and setAutoScroll; when set it takes precedence over
	 * IntersectionBeforScale on restore.
	 */
	private float OrgScale = -1;		//拡大率記憶用変数
	/**
	 * Road-entry zoom flags, read and written only through getRoadScaleType and setRoadScaleType.
	 */
	private boolean IntersectionScaleChg;
	private boolean MinorRoadScaleChg;
	private boolean HighwayScaleChg;
	final int IntersectionScaleNon = -1;
	private final String tag = "MapModel";
	
	public final static int MM_NorthUp = 0;
	public final static int MM_HeadingUp = 1;
	public final static int MM_NON_MODE = 2;
	/**
	 * Mode is the north-up or heading-up choice for 2D and ModeIn3D the one for 3D; both start as
	 * MM_NON_MODE, and getMapMode picks one by is3DMode.
	 */
	private int Mode = MM_NON_MODE;
	private int ModeIn3D = MM_NON_MODE;
	/**
	 * Payload keys for sendNotify: MM_NotifyType_Key maps to one of the MM_Notify_* event names,
	 * and MM_Notify_EventData to the MapView.Event that caused it.
	 */
	public final static String MM_NotifyType_Key = "NotiifyKey";
	public final static String MM_Notify_ScrollMode = "ScrollModeEvent";
	public final static String MM_Notify_POIEvent = "POIEvent";
	public final static String MM_Notify_POIGoRouteEvent = "POIGoRouteEvent";
	public final static String MM_Notify_POILocationEvent = "POILocationEvent";
	public final static String MM_Notify_UserMarkEvent = "UserMarkEvent";

	public final static String MM_Notify_DrConEvent = "DrconEvent";
	public final static String MM_Notify_EventData = "EventData";
	public final static String MM_Notify_TrafficHitTestEvent = "TrafficHitTestEvent";

	public final static int SOLID_COMPASS_ANGLE = 45;
	/**
	 * MD_2D or MD_3D, read from preferences in init and written back by writeMapSetting.
	 */
	private int MapDimension = 0;
	public final static int MD_2D = 0;
	public final static int MD_3D = 1;
	/**
	 * Latest events stored by notifyMainMapEvent and notifyCompassMapEvent for the listener to
	 * fetch after its callback.
	 */
	private MapView.Event mainMapEvent = null;
	private MapView.Event compassMapEvent = null;
	/**
	 * densityDpi / 320, times 1.5 on large screens; getScaleTimes never returns less than 1.
	 */
	private float ScaleTimes = 1.0f;

	/**
	 * Cache of drive-contents icon templates for all genres, filled lazily by
	 * searchIconResourceInfo and emptied by setIconSizeStatus so icons are rebuilt at the new
	 * size.
	 */
	private Vector<DrConImageinfo>  drConImageInfoList;
	/**
	 * Maps a JSON key to the icon subtypes parsed by initDriveContentsIconTable; used for
	 * visibility, maximum level and size on the map's icon layer.
	 */
	private Map<String, List<Integer>> mDriveContentsIconTable = new HashMap<String, List<Integer>>();

	// 表示色設定の上書き値(-1:上書きなし)
	private int mapTypeSettingOverWrite = -1;

	/**
	 * Linear search of POIItem by the pin's ObjectID, returning the first match or null; POIItem
	 * is created in setUpModels, so this needs that call first.
	 */
	public POIPointInfo getPOIInfo(int val){
		POIPointInfo res = null;

		for(POIPointInfo info : POIItem){
			if(val == info.ObjectID){
				res = info;
				break;
			}
		}
		return res;
	}

	/**
	 * Returns the CarModel group handle, not the CarIcon field.
	 */
	public int CarIcon(){ return this.CarModel; }
	/**
	 * Angle of the 3D arrow member; 0 when no map is set.
	 */
	public float getCarAngle(){
		if(map  == null){
			return 0.0f;
		}
		
		return map.getObjectAngle(CarIcon);
	}

	public float getVPACC(){ return this.LastAccuracy; }

	/**
	 * Any call, on or off, clears the remembered intersection scales and reports
	 * MMUT_SCROLL_UPDATE to the listener.
	 */
	public void setAutoScroll(boolean val){
		if(map == null){
			return;
		}

		// With both reset to -1, a pending EscapeIntersection returns early and will not restore
		// an old scale.
		IntersectionBeforScale = -1;
		OrgScale = -1;

		if(val){
			map.trackObject(CarIcon);
			this.isAutoScroll = true;
			if(this.ListnerTarget != null){
				this.ListnerTarget.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_SCROLL_UPDATE);
			}
			
		}else{
			// Handle 0 stops tracking; fitCarIconSize also reads getTrackingObject() != 0 as
			// "tracking".
			map.trackObject(0);
			this.isAutoScroll = false;
			if(this.ListnerTarget != null){
				this.ListnerTarget.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_SCROLL_UPDATE);
			}
		}
		
	}
	public boolean isAutoScroll(){ 
		return this.isAutoScroll; 
	}

	private final static int TRACK_POINT_COUNT = 50000;
	private final float PI = 3.1415926536f;
	private final float EARTH_R =  6378.137f;

	public CustomMapView makeSubMap() {

		return null;
	}

	public void removeSubMap(){

	}

	public final static float ACTIVELANE_FRONTWIDE_SETTING   = 0.25f;

	/**
	 * Private so getInstance is the only way to reach the object.
	 */
	private MapModel(){
		this.init();
	}
	
	private final float PeepStringSize = 14.0f;

	public static MapModel getInstance(){
		return obj;
	}


	/**
	 * Runs before any map exists, so it sets only plain fields, the display scale and the stored
	 * dimension.
	 */
	private void init(){

		this.mapColorCheckTimer = new MapColorCheckTimer();

		this.RouteObj = -1;
		this.RouteGroupObj = -1;

		this.IntersectionBeforScale = -1;
		this.CarModel = 0;
		this.GpsModel = 0;
		this.RawPos = 0;
		this.VicsUpdateTime = "--:--";
		this.ListnerTarget = null;

		Display display = ((WindowManager)
				AppModel.sharedManager()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics metrics = AppModel.sharedManager().getApplicationContext().getResources().getDisplayMetrics();
		display.getMetrics(metrics);
		// Density relative to 320 dpi; for example 480 dpi gives 1.5 and 160 dpi gives 0.5, which
		// getScaleTimes raises to 1.
		this.ScaleTimes = (float)metrics.densityDpi / 320.f;

		// 画面の対角サイズ(インチ)が大きい端末では拡大する
		double xdpi = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
		// Together these give the screen diagonal in inches; for example 1200 px at 200 dpi and
		// 1600 px at 200 dpi give sqrt(36 + 64) = 10, which is at least 8, so ScaleTimes is
		// multiplied by 1.5.
		double ydpi = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
		double scale = Math.sqrt(xdpi + ydpi);
		if (scale >= 8) {
			ScaleTimes *= 1.5;
		}
		zLog.d("ScaleTimes "+metrics.densityDpi +", "+metrics.density+", "+metrics.scaledDensity+", "+scale+","+metrics.widthPixels / metrics.xdpi+","+metrics.heightPixels / metrics.ydpi+","+ScaleTimes);

		// Picks 2D or 3D before setUpModels; setMapSetting applies it later through set3DMode.
		this.MapDimension = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAP_DIMEN_KEY);
	}

	/**
	 * Builds every object in a fixed order: templates first, then animations that clone them, the
	 * car with its arrow and balloon, the track, and finally the saved settings; it returns at
	 * once for a null map.
	 */
	public void setUpModels(CustomMapView map){

		if(map == null){
			return;
		}

		this.map = map;

		// about POI
		this.POIModel = this.map.createGroup();
		this.POID2DModel = this.map.createGroup();
		this.POILocationModel = this.map.createGroup();

		// The three icon objects are the single members of the three POI template groups.
		this.POIIcon = this.createObjectFromImage(R.drawable.poi_def_no);
		this.POID2DIcon = this.createObjectFromImage(R.drawable.poi_ent_no);
		this.POILocationIcon = this.createObjectFromImage(R.drawable.poi_def_no);

		// set translate
		Bitmap bmp = getImage(R.drawable.poi_def_no);
		// Each icon moves left by half its width and up by its full height so the pin's tip lies
		// on the coordinate; all three use the poi_def_no size.
		this.map.translateObject(this.POIIcon, -(bmp.getWidth()/2), -bmp.getHeight(), 0);
		this.map.translateObject(this.POID2DIcon, -(bmp.getWidth()/2), -bmp.getHeight(), 0);
		this.map.translateObject(this.POILocationIcon, -(bmp.getWidth()/2), -bmp.getHeight(), 0);
		bmp.recycle();
		bmp = null;

		this.map.addMember(this.POIModel, this.POIIcon);
		this.map.addMember(this.POID2DModel, this.POID2DIcon);
		this.map.addMember(this.POILocationModel, this.POILocationIcon);

		// The animations clone POIIcon, POID2DIcon and POILocationIcon, so they must be built
		// after these exist.
		makePOIAddAnimation();

		makePOIDeleteAnimation();

		// Init
		this.POIParentGroup = new Vector<Integer>();
		// The POI lists come to exist only here, so the POI methods need setUpModels to have run.
		this.POIItem = new Vector<POIPointInfo>();
		this.POID2DItem = new Vector<Object>();
		this.POILocationID = 0;
		this.OrgScale = -1;
		// Starts with no road-entry zoom in effect.
		this.clearBackUpRoadEventScale();

		drConImageInfoList = new Vector<DrConImageinfo>();
		
		// about Orbis
		this.OrbisModel = this.map.createGroup();
		// Template for orbis items; each addOrbis item receives a clone of this group.
		this.OrbisIcon = this.createObjectFromImage(R.drawable.poi_orbis_no);

		this.map.addMember(this.OrbisModel, this.OrbisIcon);

		// about HOME and FAVORITE

		this.HomeModel = this.map.createGroup();
		this.FavoModel = this.map.createGroup();
		this.HomeIcon = this.createObjectFromImage(R.drawable.poi_home_no);
		this.FavoIcon = this.createObjectFromImage(R.drawable.poi_fav_no);

		this.map.addMember(this.HomeModel, this.HomeIcon);
		this.map.addMember(this.FavoModel, this.FavoIcon);

		// init
		UserMarkParentGroup = new Vector<Integer>();
		
		// The measured sizes are kept for the group anchors in addOrbis, addHome and addFove; each
		// bitmap is recycled once it has been measured.
		bmp = getImage(R.drawable.poi_orbis_no);
		this.OrbisIconWidth = bmp.getWidth();
		this.OrbisIconHeght = bmp.getHeight();
		bmp.recycle();
		bmp = null;

		bmp = getImage(R.drawable.poi_home_no);
		this.HomeIconSize = new PointF(bmp.getWidth(), bmp.getHeight());
		bmp.recycle();
		bmp = null;

		bmp = getImage(R.drawable.poi_fav_no);
		this.FavoIconSize = new PointF(bmp.getWidth(), bmp.getHeight());
		bmp.recycle();
		bmp = null;

		// about GP
		this.GPPointModel = this.map.createGroup();
		// The guide-point template is offset by (-30, -120) on the group, and addGuidePoint clones
		// the whole group.
		this.GPPointPin = this.createObjectFromImage(R.drawable.poi_def_no);
		this.map.translateObject(this.GPPointModel, -30, -120, 0);
		this.map.addMember(this.GPPointModel, this.GPPointPin);

		this.GPPointGroup = new Vector<POIPointInfo>();

		// about CAR
		CarModel = map.createGroup();
		// The car group is drawn at MOBJ_PRIORITY_CAR.
		map.setObjectPriority(CarModel, MOBJ_PRIORITY_CAR);
			
		// Starts with the gray arrow model; setGPSReceiveStatus swaps in the coloured one when
		// reception becomes effective. On IOException the error is only logged and CarIcon keeps
		// its previous value.
		try {
			InputStream in = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow_gray.dae");			
			InputStream imgIn = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow_gray/arrow_gray.png");
			Bitmap img = BitmapFactory.decodeStream(imgIn);
			imgIn.close();

			CarIcon = map.createObjectFromDae(in, img);
			in.close();
			img.recycle();
		} catch (IOException e) {
			zLog.e(TAG, "setUpModels: Exception[" + e.toString() + "]");
		}
		
		// Initial size; fitCarIconSize later resizes the icon to 60 or more.
		map.fixObjectSize(CarIcon, 180);
		map.setObjectSticky(CarIcon, true);	// 注視点 = ポイント座標地点(トラッキング等の場合）
		
		map.setEventListener(CarIcon, new MapView.EventListener()
		{
			@Override
			public void notify(MapView.Event event) {
			}
		});

		try {
			InputStream in = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/gps.dae");			
			CarAccuracy= map.createObjectFromDae(in, null);
			in.close();
		} catch (IOException e) {
			zLog.e(TAG, "setUpModels: Exception[" + e.toString() + "]");
		}
		map.setObjectSticky(CarAccuracy, true);	// 注視点 = ポイント座標地点(トラッキング等の場合）

		// The arrow group is built now but attached to CarModel only by showArrow.
		this.addArrow();

		map.addMember(CarModel, CarIcon);
		map.addMember(CarModel, CarAccuracy);
		// Coordinates here are degrees converted from milliseconds of arc, with -1 in the location
		// data meaning no fix yet.
		double longitude = 0;
		double latitude = 0;
		// 位置情報が無い場合は設定位置を使う
		LocationData locationData = LocationModel.getInstance().locationData();
		// A missing location, or either coordinate equal to -1, falls back to the configured
		// position from NaviIF.
		if(locationData == null || 
				locationData.LatPointMillSec == -1 || 
				locationData.LonPointMillSec == -1){
			
			IMITwoLong l = new IMITwoLong();
			NaviIF.GetNaviIFObj().getConfigPos(l);
			longitude = MSToDegree(l.getM_lLong());
			latitude  = MSToDegree(l.getM_lLat());
		}else {
		
			longitude = MSToDegree(locationData.LonPointMillSec);
			latitude  = MSToDegree(locationData.LatPointMillSec);
		}

		// The balloon must exist before moveCarIcon, because moveCarIcon also moves CarPeepGroup.
		addPeep();

		// moveCarIcon also records a track point from the icon's current position before the move.
		moveCarIcon(longitude, latitude);
		// Moving the group again with the last two arguments 0, 0 places it at the start position.
		map.moveObject(CarModel, longitude ,latitude,0,0);
		map.addObject(CarModel);
		// Tracking starts on, matching isAutoScroll = true below.
		map.trackObject(this.CarIcon);

		isAutoScroll = true;

		this.map.setConfigWithInt(15, 1);
		this.map.setConfigWithInt(16, 1);
		this.map.setConfigWithInt(17, 1);

		// Passes the display scale factor from getScaleTimes, which is at least 1.
		this.map.setConfigWithDouble(8, this.getScaleTimes());
		
		isShowArrow = false;
		mapColorMode = 0;

		// about Track
		this.TrackModel = this.createObjectFromImage(R.drawable.track_no);
		// The track marker is fixed at size 30 and shifted by -15, -15 so its centre sits on each
		// point.
		this.map.fixObjectSize(this.TrackModel, 30);
		this.map.translateObject(this.TrackModel, -15, -15, 0);

		this.map.setConfigWithInt(33, 12);
		this.map.setObjectMaxLevel(this.TrackModel, 10);
		this.map.setConfigWithInt(5, this.TrackModel);
		// TRACK_POINT_COUNT also bounds how many stored points initFromSettingFile replays.
		this.map.setConfigWithInt(9, TRACK_POINT_COUNT);
		// cacheサイズ設定
		int mapCacheSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAPCACHE_SIZE_KEY);
		this.map.setConfigWithInt(18, mapCacheSize);

		// 設定反映
		this.initFromSettingFile();
		
		// From here on, each preference change arrives in update(); java.util.Observable keeps a
		// given observer only once.
		PreferenceModel.sharedManager().addObserver(this);
	}

	/**
	 * Loads the arrow model and an empty text object; changeArrowText fills the text later.
	 */
	private void addArrow()
	{
		if (map == null) return;
		ArrowModel = map.createGroup();

		try {
			InputStream in = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/yajiri.dae");
			ArrowIcon = map.createObjectFromDae(in, null);
			in.close();
		} catch (IOException e) {
			zLog.e(TAG, "addArrow: Exception[" + e.toString() + "]");
		}

		// Created empty; changeArrowText swaps in a model holding the distance.
		ArrowText = map.createObjectFromText("", 0, 0, 0, null);

		map.fixObjectSize(ArrowIcon, ArrowIconSize);
		map.setObjectSticky(ArrowIcon, true);	// 注視点 = ポイント座標地点(トラッキング等の場合）
		
		map.addMember(ArrowModel, ArrowIcon);
		map.addMember(ArrowModel, ArrowText);

	}

	/**
	 * Builds the balloon that follows the car: a pointer icon and a distance label in
	 * CarPeepGroup, peeped through a 180-degree rotated balloon image.
	 */
	private void addPeep(){

		if(map == null){
			return;
		}

		// The label's first offset (0, 20) is stored in CarPeepDistancePoint so changePeepDistance
		// can undo it later.
		CarPeepCar = createObjectFromImage(R.drawable.img_baloon_arrow2_no);
		CarPeepDistancePoint.x = 0;
		CarPeepDistancePoint.y = 20;
		map.translateObject(CarPeepCar, -24, -30, 0);

		Bitmap bmp = getImage(R.drawable.img_baloon_arrow_no);
		Matrix m = new Matrix();
		m.postRotate(180f);
		// Rotated copy of the balloon; the source bitmap is recycled right after the copy is made.
		Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		bmp.recycle();
		bmp = null;

		CarPeep = map.createObjectFromImage(rotated);

		CarPeepGroup = map.createGroup();

		// "---nm" is the placeholder text until changePeepDistance writes a distance.
		CarPeepDistanceLabel = map.createObjectFromText("---nm", (int)PeepStringSize, 0xff0000ff, 0, null);
		map.translateObject(CarPeepDistanceLabel, CarPeepDistancePoint.x,CarPeepDistancePoint.y, 0);
		map.addMember(CarPeepGroup, CarPeepDistanceLabel);
		map.addMember(CarPeepGroup, CarPeepCar);

		map.translateObject(CarPeep, -40, -50, 0);
		map.translateObject(CarPeep, 0.0f, 0.0f, 0);
		// Links the label group to the balloon object CarPeep.
		map.peepObject(CarPeepGroup, CarPeep);
		CarPeepDist = 0;
	}


	/**
	 * Applies each stored preference to the map, then replays the vehicle track kept by the
	 * navigation engine.
	 */
	public void initFromSettingFile(){

		// Map Setting
		setMapSetting();

		// Balloon
		setPeepStatus();

		// アイコンサイズ
		setIconSizeStatus();

		// 文字サイズ
		setStringSize();

		// Track
		setTrackStatus();

		// Accelerator
		setAcceleratorStatus();

		// MapRotate
		setRotateStatus();

		// VICS
		setVicsStatus();

		// Map Color
		updateMapColor();
		// MapCacheSize
		setMapCacheSize();

		// track
		Vector<GeoPos> trackpoints = new Vector<GeoPos>(TRACK_POINT_COUNT);
		// The vector's size is set to the count returned, so the loop reads exactly that many
		// points.
		trackpoints.setSize(NaviIF.GetNaviIFObj().getVehicleTrackData(trackpoints, TRACK_POINT_COUNT));
		for(int i = 0; i < trackpoints.size(); i++){

			double lon = MSToDegree(trackpoints.get(i).longitude);
			double lat = MSToDegree(trackpoints.get(i).latitude);
			short heading = trackpoints.get(i).direction;

			// Heading is converted as (180 - heading) * -1; for example 90 gives -90 and 270 gives
			// 90.
			map.addTrack(lon, lat, (180 - heading) * -1);
		}

	}

	// Map Setting
	public void setMapSetting(){
		if(map == null){
			return;
		}

		// Restores mode, centre and scale from preferences; a stored coordinate is applied only
		// when its key exists.
		int mode = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAP_MODE_KEY);
		setMapMode(mode);


		MapView.Location loc = map.getLocation();
		if(PreferenceModel.sharedManager().containPref(PreferenceModel.PRE_POSITION_LONPOINT_KEY)){
			loc.lon = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_POSITION_LONPOINT_KEY);
		}
		if(PreferenceModel.sharedManager().containPref(PreferenceModel.PRE_POSITION_LATPOINT_KEY)){
			loc.lat = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_POSITION_LATPOINT_KEY);
		}

		// -1 means no road-entry zoom applies, so the saved scale is used; otherwise the zoom
		// scale wins.
		double chageS = this.getAutoScrollRoadEventScaleChg();
		if(chageS == -1){
			loc.scale = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_MAP_SCALE);
		} else {
			loc.scale = chageS;
		}
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 0, 100);

		// Runs last; choosing 3D forces heading-up and sets ModeIn3D, overriding the mode set
		// above for the 3D view.
		this.set3DMode((this.MapDimension == MD_3D)?true:false);
	}

	// Map Setting
	public void writeMapSetting(){

		if(map == null){
			zLog.e("writeMapSetting map = null");
			return;
		}

		// In demo mode nothing is saved, so a demo drive does not overwrite the stored position,
		// scale or mode.
		if(RouteGuideModel.sharedManager().isDemo()){
			return;
		}

		MapView.Location loc = map.getLocation();
		PreferenceModel.sharedManager().writeDoubleData(loc.scale, PreferenceModel.PRE_MAP_SCALE);
		PreferenceModel.sharedManager().writeDoubleData(loc.lon, PreferenceModel.PRE_POSITION_LONPOINT_KEY);
		PreferenceModel.sharedManager().writeDoubleData(loc.lat, PreferenceModel.PRE_POSITION_LATPOINT_KEY);

		PreferenceModel.sharedManager().writeIntegerData(this.Mode, PreferenceModel.PRE_MAP_MODE_KEY);
		PreferenceModel.sharedManager().writeIntegerData(this.MapDimension, PreferenceModel.PRE_MAP_DIMEN_KEY);
		NaviIF.GetNaviIFObj().saveNaviSetting();
	}


	/**
	 * Degrees to milliseconds of arc, 3,600,000 per degree; for example 35.5 gives 127,800,000.
	 */
	private double DegreeToMS(double val){
		return val * 3600000;
	}

	/*
	 *  ミリ秒単位で指定した2点間の距離(m)を算出する
	 */
	public double getMeterDistance(double lon1, double lat1, double lon2, double lat2){
		// Inputs are in milliseconds of arc and are divided by 3,600,000 into degrees; without a
		// map the result is 0.
		double distance = 0.0;
		if(this.map != null){
			distance = this.map.getMeterDistance(lon1/3600000, lat1/3600000, lon2/3600000, lat2/3600000);
		}
		
		return distance;
	}
	

	/**
	 * Builds 60 clone frames per icon for the add animation; frame i is offset by i * 100 / 60 -
	 * 100, that is -100 at frame 0, -50 at frame 30 and about -1.7 at frame 59.
	 */
	private void makePOIAddAnimation(){
		if(map == null){
			return;
		}

		// The guard makes this run once; a second call leaves the existing groups in place.
		if(POIAddAnimation == INVALID_OBJ){
			POIAddAnimation = this.map.createGroup();
			POID2DAddAnimation = this.map.createGroup();
			POILocationAddAnimation = this.map.createGroup();

			final int LoopTime = 60;
			final int AnimationHeight = 100;

			for(int i = 0; i < LoopTime; i++){

				int obj = map.cloneObject(POIIcon);
				int obj2 = map.cloneObject(POID2DIcon);
				int obj3 = map.cloneObject(POILocationIcon);

				map.translateObject(obj, 0, makePOIAddAnimationHength(AnimationHeight, i, LoopTime) -AnimationHeight, 0);
				map.translateObject(obj2, 0, makePOIAddAnimationHength(AnimationHeight, i, LoopTime)-AnimationHeight, 0);
				map.translateObject(obj3, 0, makePOIAddAnimationHength(AnimationHeight, i, LoopTime)-AnimationHeight, 0);

				// Alpha rises 0.0, 0.1 up to 0.9 over the first ten frames and stays 1 for the
				// rest.
				map.setObjectAlpha(obj, i < 10?((float)i * (1/(float)10)):1);
				map.setObjectAlpha(obj2, i < 10?((float)i * (1/(float)10)):1);
				map.setObjectAlpha(obj3, i < 10?((float)i * (1/(float)10)):1);
				map.addMember(POIAddAnimation, obj);
				map.addMember(POID2DAddAnimation, obj2);
				map.addMember(POILocationAddAnimation, obj3);
			}
		}
	}

	/**
	 * Float division because AnimationHeight is a float; 100 / 60 gives about 1.667 per frame.
	 */
	private float makePOIAddAnimationHength(float AnimationHeight, int i, int LoopTime){
		return AnimationHeight/LoopTime * i;
	}

	/**
	 * Builds 20 fade-out frames per icon for the delete animation.
	 */
	private void makePOIDeleteAnimation(){
		if(this.map == null){
			return;
		}

		if(POIDeleteAnimation == INVALID_OBJ){
			POIDeleteAnimation = this.map.createGroup();
			POID2DDeleteAnimation = this.map.createGroup();
			POILocationDeleteAnimation = this.map.createGroup();

			final int LoopTime = 20;
			
			for(int i = 0; i < LoopTime; i++){

				int obj = map.cloneObject(POIIcon);
				int obj2 = map.cloneObject(POID2DIcon);
				int obj3 = map.cloneObject(POILocationIcon);

				// Alpha falls as (20 - i) / 20, from 1.0 at frame 0 to 0.05 at frame 19.
				float alpha = (float)(LoopTime - i) / LoopTime;
				map.setObjectAlpha(obj, alpha);
				map.setObjectAlpha(obj2, alpha);
				map.setObjectAlpha(obj3, alpha);
				map.addMember(POIDeleteAnimation, obj);
				map.addMember(POID2DDeleteAnimation, obj2);
				map.addMember(POILocationDeleteAnimation, obj3);
			}
		}
	}

	/**
	 * On entering a road while tracking, zooms to that road's scale index; highway uses index 4,
	 * intersection index 2, and minor road index 2 only when its preference is on.
	 */
	public void setRoadInEventScaleChg(RoadScaleType scaleType) {
		if(map == null){
			return;
		}

		// Manual scrolling turns the zoom off, so a user's own view is left alone.
		if(MapModel.getInstance().isAutoScroll() == false){
			return;
		}

		int scaleIndex;
		double changScale;
		switch (scaleType) {
		case HIGHWAY:
			scaleIndex = HighwayScaleIndex;
			changScale = map.getScale(scaleIndex);
			break;
		case INTERSECTION:
			scaleIndex = IntersectionThirdScaleIndex;
			changScale = map.getScale(scaleIndex);
			break;
		case MINOR_ROAD:
			// With the narrow-road preference off, entering a minor road does nothing and sets no
			// flag.
			if(!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY))
				return;
			scaleIndex = MinorScaleIndex;
			changScale = map.getScale(scaleIndex);
			break;
		default:
			return;
		}


		// Compared against the saved preference scale, not against the map's live scale.
		double nowScale = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_MAP_SCALE);

		//現在の縮尺に対して逆方向に飛ばなかった場合のみ起動OK
		if (scaleType != RoadScaleType.HIGHWAY) {
			// Example: for an intersection the saved scale must be larger than getScale(2); if it
			// is equal or smaller the method returns and the flag stays down.
			if (nowScale <= changScale) {
				return;
			}
		} else {
			if (nowScale >= changScale) {
				return;
			}
			
		}
		// The flag is raised before the move so setRoadOutEventScaleChg and setMapSetting see the
		// zoom as active.
		setRoadScaleType(scaleType, true);

		// Only the scale changes; centre and other fields keep their current values.
		MapView.Location loc = map.getLocation();
		loc.scale = changScale;
		map.setLocation(loc, 0, 0);
	}

	/**
	 * Lowers all three road zoom flags.
	 */
	public void clearBackUpRoadEventScale(){
		setRoadScaleType(RoadScaleType.HIGHWAY, false);
		setRoadScaleType(RoadScaleType.INTERSECTION, false);
		setRoadScaleType(RoadScaleType.MINOR_ROAD, false);
	}
	
	/**
	 * 所定のスケールタイプのフラグを設定する
	 */
	private void setRoadScaleType(RoadScaleType st, boolean value) {
		switch (st) {
		case HIGHWAY:
			HighwayScaleChg = value;
			break;
		case INTERSECTION:
			IntersectionScaleChg = value;
			break;
		case MINOR_ROAD:
			MinorRoadScaleChg = value;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 所定のスケールタイプのフラグを返す
	 */
	public boolean getRoadScaleType(RoadScaleType st) {
		boolean check = false;
		switch (st) {
		case HIGHWAY:
			check = HighwayScaleChg;
			break;
		case INTERSECTION:
			check = IntersectionScaleChg;
			break;
		case MINOR_ROAD:
			check = MinorRoadScaleChg;
			break;
		default:
			break;
		}
		return check;
	}
	
	/**
	 * 現在のスケール状況をチェックする 
	 * (拡大縮小に該当するRoadScaleTypeが有効ならtrue)
	 */
	public boolean getRoadScaleType() {
		// True when any road zoom is in effect.
		return getRoadScaleType(RoadScaleType.HIGHWAY) || getRoadScaleType(RoadScaleType.INTERSECTION) || getRoadScaleType(RoadScaleType.MINOR_ROAD);
	}

	/**
	 * Lowers this type's flag, then, if tracking, falls back to the scale of a zoom still active
	 * in the order minor road, intersection, highway, or to the saved preference scale; for
	 * example leaving a highway while the intersection flag is up returns to getScale(2).
	 */
	public void setRoadOutEventScaleChg(RoadScaleType scaleType) {
		if(map == null){
			return;
		}
		
		// scaleTypeのフラグが立っていない場合(既に処理が行われている)は何もせずに返る
		if(!getRoadScaleType(scaleType)){
			return;
		}

		// 該当のタイプフラグを下げる
		setRoadScaleType(scaleType, false);
		// 自動追従が切れていた場合は何もせず返る
		if(MapModel.getInstance().isAutoScroll() == false){
			return;
		}

		// The flag was already lowered above, so only other still-active zooms are considered.
		double zero;
		if(getRoadScaleType(RoadScaleType.MINOR_ROAD)) {
			zero = map.getScale(MinorScaleIndex);
		} else if (getRoadScaleType(RoadScaleType.INTERSECTION)) {
			zero = map.getScale(IntersectionThirdScaleIndex);
		} else if(getRoadScaleType(RoadScaleType.HIGHWAY)) {
			zero = map.getScale(HighwayScaleIndex);
		} else {
			zero = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_MAP_SCALE);
		}

		MapView.Location location = map.getLocation();
		location.scale = zero;

		map.setLocation(location, 0, 0);
	}

	/**
	 * Same precedence as setRoadOutEventScaleChg, but each flag counts only when RouteGuideModel
	 * also reports that road kind; returns -1 when none applies and assumes map is set.
	 */
	private double getAutoScrollRoadEventScaleChg(){
		double change = -1;

		if(getRoadScaleType(RoadScaleType.MINOR_ROAD) && RouteGuideModel.sharedManager().MinorRoad){
			change = map.getScale(MinorScaleIndex);
		}else if (getRoadScaleType(RoadScaleType.INTERSECTION) && RouteGuideModel.sharedManager().Intersection){
			change = map.getScale(IntersectionThirdScaleIndex);
		}else if (getRoadScaleType(RoadScaleType.HIGHWAY) && RouteGuideModel.sharedManager().Highway) {
			change = map.getScale(HighwayScaleIndex);
		}
		return change;
	}

	/**
	 * val is a level index; the view angle follows the new scale.
	 */
	public void setScale(int val){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		loc.scale = map.getScale(val);
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 0, 0);
	}

	/**
	 * Level of the current location, or 0 without a map.
	 */
	public int getScaleLevel(){
		if(this.map == null){
			return 0;
		}
		
		MapView.Location loc = map.getLocation();
		return loc.level; 
	}

	/**
	 * Returns milliseconds of arc, not degrees, as x = longitude and y = latitude.
	 */
	public PointF getVehicleLonLat() {
		PointF vPoint = new PointF();

		NaviIF.ZNE_VehiclePosition vpos = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
		NaviIF.GetNaviIFObj().getVehiclePosition(vpos);

		vPoint.set((float)(vpos.posLonMillSec), (float)(vpos.posLatMillSec));
		
		return vPoint;
	}
	
	/**
	 * 自車位置の緯度経度(度単位)を返すメソッド
	 * @return　自車位置の緯度経度
	 */
	public PointF getDegreeVehicleLonLat() {
		NaviIF.ZNE_VehiclePosition vpos = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
		NaviIF.GetNaviIFObj().getVehiclePosition(vpos);
		
		/** 緯度経度MS秒をDegree単位に変換**/
		int i = 60;
		// 60 * 60 * 1000 = 3,600,000 milliseconds of arc per degree.
		int j = i * 60;
		int k = j * 1000;
		
		float longitude = ((float)vpos.posLonMillSec)/k;
		float latitude = ((float)vpos.posLatMillSec)/k;
		
		return new PointF(longitude, latitude);
	}


	// 地図中心の緯度経度を返す
	public PointF getMapLonLat() {

		// Degrees of the map centre as (lon, lat); null without a map.
		if(map == null){
			return null;
		}

		MapView.Location loc = map.getLocation();
		return new PointF((float)loc.lon, (float)loc.lat);
	}
	
	//メインマップの車アイコン位置の緯度経度を返す
	public LatLng getCarLonLatforActiveLane()
	{
		// (0, 0) without a map or when the icon has no location.
		if(map == null)
		{
			return new LatLng(0.0,0.0);
		}
		
		else if(map.getObjectLocation(CarIcon) == null){
			return new LatLng(0.0,0.0);
		}
		
		// getObjectLocation gives {lon, lat}, so the indices are swapped for LatLng.
		double[] locs = this.map.getObjectLocation(CarIcon);
		
		/* ※上記メソッドの引数と戻り値の引数の順番が逆 */
		LatLng latLng = new LatLng(locs[1],locs[0]);
		
		return latLng;
	}

	//メインマップの車アイコン位置の緯度経度を返す
	public PointF getCarLonLat()
	{

		// Degrees as (lon, lat), or (0, 0) when the map or the icon location is missing.
		if(this.map == null){
			return new PointF(0,0);
		}

		// Index 0 is longitude and index 1 latitude.
		double[] locs = this.map.getObjectLocation(CarIcon);
		
		if(locs == null){
			return new PointF(0,0);
		}
		
		return new PointF((float)locs[0], (float)locs[1]);
	}


	/**
	 * b.x and b.y are the width and height of the area to fit, c is the group to fit, and x, y the
	 * screen offset of the centre.
	 */
	public void adjestSearchScalse(PointF b, int c  ,float x, float y){

		if(map == null){
			return;
		}

		// Rotation and tilt are cleared and applied first so the fit below is computed for a flat,
		// unrotated view.
		MapView.Location loc;
		loc = map.getLocation();
		loc.angle = 0;
		loc.viewAngle = 0;
		this.map.setLocation(loc, 0, 0);

		/*
		 * 画面サイズに合わせたscaleをとる
		 */
		loc = map.getLocation(b.x, b.y, c);
		// An infinite scale is only logged; the view keeps the flattened state set above.
		if((loc.scale == Double.NEGATIVE_INFINITY) || (loc.scale == Double.POSITIVE_INFINITY)){
			zLog.d(TAG,"scale is inifinity");
		}else{
			/*
			 * 縮尺を変更する ターゲットに対する中心座標の比率を考慮する
			 */
			loc.x = 1 * x;	
			loc.y = 1 * y;
			map.setLocation(loc, 0, 0);
		}


	}

	/**
	 * Places image-less objects at each point (milliseconds of arc divided into degrees) in a
	 * fresh group and returns the location that fits them, without applying it.
	 */
	public MapView.Location calcZoomIntersectionRect(Vector<PointF> points, CGSize size){
		if(map == null){
			return null;
		}

		MapView.Location loc;
		loc = map.getLocation();

		int group = map.createGroup();

		for(PointF p : points){
			
			float lon = p.x / 3600000;
			float lat = p.y / 3600000;

			int object = map.createObjectFromImage(null);
			map.moveObject(object, lon, lat, 0, 0);
			map.addMember(group, object);
		}

		// CGSize.heght is the height field.
		loc = this.map.getLocation(size.width, size.heght, group);

		return loc;
	}

	/**
	 * One level in, to level - 1 and never below 0; for example level 3 goes to 2 and level 0
	 * stays 0. The last two arguments 18 and 400 are forwarded to setLocation.
	 */
	public void AdvanceScale(){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		int scale = loc.level - 1;
		if(scale <= 0) scale = 0;
		loc.scale = map.getScale(scale);
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 18, 400);
	}
	/**
	 * False only when the scale equals getScale(0); true without a map.
	 */
	public boolean isAdvanceScale(){
		if(map == null){
			return true;
		}
		if (this.map.getScale(0) == this.map.getLocation().scale) {
			return false;
		}
		return true;
	}
	/**
	 * If the current scale lies between levels, first snaps to getScale(level); only when exactly
	 * on a level does it step to level + 1, and at the last level getLevels() - 1 it does nothing.
	 */
	public void BackScale(){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		int scale = loc.level;
		double nowScale = this.map.getScale(scale);
		if(nowScale == loc.scale){
			if(scale >= (map.getLevels() - 1)){
				return;
			}
			nowScale = this.map.getScale(scale + 1);
		}
		loc.scale = nowScale;
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 18, 400);
	}
	
	/**
	 * False only at the scale of the last level; true without a map.
	 */
	public boolean isBackScale(){
		if(map == null){
			return true;
		}
		
		double popupMapScall = this.map.getScale(map.getLevels() - 1);
		return (popupMapScall == map.getLocation().scale)?false:true;
	}

	/**
	 * Length in metres that 80 px times getScaleTimes covers. 640 gives "640m", 1499 gives "1km"
	 * by integer division, and any value of 100 km or more is shown as "100km".
	 */
	public String getScaleString(){

		if(map == null){
			return "";
		}


		double kyori = map.pix2m(80 * this.getScaleTimes());

		String result = "";
		int range = (int)Math.round(kyori);

		if(range >= 1000){
			int hanni = range / 1000;
			if(hanni >= 100){
				hanni = 100;
			}
			result = Integer.toString(hanni) + "km";
		}else{
			result = Integer.toString(range) + "m";
		}

		return result;

	}

	/**
	 * Same metre length as getScaleString, rounded and without a cap; 0 without a map.
	 */
	public int getScaleValue() {

		if(map == null){
			return 0;
		}

		double kyori = map.pix2m(80 * this.getScaleTimes());
		
		return (int)Math.round(kyori);
	}

	// 地図中心から吹き出しまでの距離表示を更新する
	public void changePeepDistance(){
		
		// Updates the balloon label only when the shown text would change; a temporary text object
		// supplies the model and is then deleted.
		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		double[] peepLoc = map.getObjectLocation(CarPeepGroup);
		if(peepLoc == null){
			return;
		}

		// Metres from the map centre to the balloon, cast down to int.
		int distance = (int)map.getMeterDistance(loc.lon, loc.lat, peepLoc[0], peepLoc[1]);
		if(!needRemakeDistanceString(distance)){
			return;
		}

		// Converter decides the text and unit; its length drives the label offset below.
		String s = Converter.converDistance2StringAUnit(distance);
		
		int strID = map.createObjectFromText(s, (int)PeepStringSize, 0xff0000ff, 0, null);
		map.setObjectModel(CarPeepDistanceLabel, strID);
		// Moves the label back by the old offset before the new one is applied.
		map.translateObject(CarPeepDistanceLabel, -CarPeepDistancePoint.x,-CarPeepDistancePoint.y, 0);

		// 文字数に合わせて表示位置を調整
		int moji = s.length();
		// Example: "850m" has four characters, so x becomes -18; lengths outside 3 to 7 also use
		// -18.
		switch (moji) {
		case 3:
			CarPeepDistancePoint.x = -15;
			break;
        case 4:
        	CarPeepDistancePoint.x = -18;
        	break;
        case 5:
        case 6:
        	CarPeepDistancePoint.x = -21;
        	break;
        case 7:
        	CarPeepDistancePoint.x = -28;
        	break;
		default:
			CarPeepDistancePoint.x = -18;
			break;
		}
		
		// After the first update, y moves from the starting 20 to 15.
		CarPeepDistancePoint.y = 15;

		map.translateObject(CarPeepDistanceLabel, CarPeepDistancePoint.x ,CarPeepDistancePoint.y, 0);
		
		// The label keeps the model that setObjectModel copied, so the temporary object can go.
		map.deleteObject(strID);

		// Remembered so the next call can compare.
		CarPeepDist = distance;
	}

	// 表示上の距離文字列が変わる場合のみtrue
	private boolean needRemakeDistanceString(int distance){
		// Below 1000 m any change in metres counts; for example 640 to 641 returns true.
		if(distance < 1000){
			if(distance == CarPeepDist){
				return false;
			}
		}else if(distance >= 10000){
			// From 10 km on only whole kilometres count; 12000 and 12900 both give 12, so false.
			if(distance / 1000 == CarPeepDist / 1000){
				return false;
			}
		}else{
			// Between 1 and 10 km the kilometre and hundred-metre digits count; 2340 and 2390 give
			// 2 and 3 both times, so false.
			int km = distance / 1000;
			int hm = distance % 1000 / 100;
			int prevKm = CarPeepDist / 1000;
			int prevHm = CarPeepDist % 1000 / 100;
			if(km == prevKm && hm == prevHm){
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts the location point back at the screen centre by clearing the x, y offset.
	 */
	public void setCenterPointCenter(){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		
		loc.x = 0;
		loc.y = 0;
		map.setLocation(loc, 0, 0);
	}

	/**
	 * Moves the location to the geographic point getCenterLocation reports and clears the offset.
	 */
	public void setMapCenterforLocation(){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getCenterLocation();
		
		MapView.Location newLoc = map.getLocation();
		newLoc.lon = loc.lon;
		newLoc.lat = loc.lat;
		
		newLoc.x = 0;
		newLoc.y = 0;
		map.setLocation(newLoc, 0, 0);
	}

	/**
	 * No null check, so map must already be set.
	 */
	public void moveMapWithLonPoint(float lon, float lat){

		MapView.Location loc = map.getLocation();
		loc.lat = lat;
		loc.lon = lon;
		map.setLocation(loc, 0, 0);
	}

	public void moveMapCenterPoint(float x, float y){

		if(map == null){
			return;
		}

		MapView.Location loc = map.getLocation();
		loc.x = x;
		loc.y = y;
		map.setLocation(loc, 0, 0);
	}
	
	/**
	 * Address and position of the map centre; coordinates are truncated to whole milliseconds of
	 * arc.
	 */
	public CustomPoint getCenterPoint(){

		if(map == null){
			return null;
		}


		MapView.Location loc = map.getLocation();
		String name = map.getAddress(loc.lon, loc.lat);

		CustomPoint info = new CustomPoint();

		info.initPoint(name, (long)DegreeToMS(loc.lon), (long)DegreeToMS(loc.lat));

		return info;
	}

	 /**
	  * Describes the vehicle position as a route point: address from the map, coordinates in
	  * milliseconds of arc, fixed name, marked as current position and neither skipped nor part of
	  * the route.
	  */
	 public CustomPoint setCurrentPoint(){

		if(map == null){
			return null;
		}

		NaviIF.ZNE_VehiclePosition vpos = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
		NaviIF.GetNaviIFObj().getVehiclePosition(vpos);

		map.getLocation();
		String address = map.getAddress(RouteGuideModel.sharedManager().degreeFromMsec(vpos.posLonMillSec), RouteGuideModel.sharedManager().degreeFromMsec(vpos.posLatMillSec));

		CustomPoint info = new CustomPoint();

		info.initPoint(address, vpos.posLonMillSec, vpos.posLatMillSec);

		info.setName("現在地");
		info.setCurrentPos(true);
		info.setbSkip(false);
		info.setbRoute(false);

		return info;
	}

	/**
	 * Empty string without a map.
	 */
	public String getAddress(double lon,double lat){

		if(map == null){
			return "";
		}

		return map.getAddress(lon, lat);

	}

	// 地図中心の住所を返す
	public String getCenterAddress(){
		// Same as getAddress for the current map centre.
		if(map == null){
			return "";
		}
		MapView.Location loc = map.getLocation();
		return map.getAddress(loc.lon, loc.lat);
	}


	/**
	 * Deletes every POI parent group, then each pin's text, icon and group handle that is nonzero,
	 * and the location pin, and empties the lists; the templates and animations stay.
	 */
	public void removeAllPOI(){
		
		if(map == null){
			zLog.e("MapModel#removeAllPOI() map is null");
			return;
		}


		for(int val : this.POIParentGroup){
			map.deleteObject(val);
		}

		for(POIPointInfo val : this.POIItem){
			if(val.TextObjectID != 0){
				map.deleteObject(val.TextObjectID);
			}

			if(val.ObjectID != 0){
				map.deleteObject(val.ObjectID);
			}

			if(val.ObjectGroupID != 0){
				map.deleteObject(val.ObjectGroupID);
			}
		}

		if(this.POILocationID != 0){
			map.deleteObject(this.POILocationID);
		}

		this.POIParentGroup.clear();
		this.POIItem.clear();
		this.POID2DItem.clear();
		this.POILocationID = 0;

	}

	/**
	 * val is a pin's ObjectID; the pin is dropped from POIItem, the delete animation plays on val,
	 * and its group is removed from the parent and deleted.
	 */
	public void removeTargetPOIObject(int val){

		if(map == null){
			return;
		}

		// Both stay 0 unless a matching pin is found.
		int group = 0;
		int PGroup = 0;

		int i = 0;
		for(POIPointInfo info : this.POIItem){
			if(info.ObjectID == val){
				group = info.ObjectGroupID;
				PGroup = info.ParentGroupID;
				break;
			}
			i++;
		}

		// If no pin matches, i ends at size() and the method returns without change.
		if(i < 0 || i == this.POIItem.size()){
			return;
		}

		// Removal by index i, the position of the match in the loop above.
		this.POIItem.remove(i);

		map.startScene(this.POIDeleteAnimation, val, 1000, false);
		this.map.removeMember(PGroup, group);
		this.map.deleteObject(group);

	}

	/**
	 * Deletes one parent group handed out by addPOIPin and drops it from POIParentGroup.
	 */
	public void removeTargetGroupPOIObject(int val){

		if(map == null){
			return;
		}

		int i = 0;
		for(int info : this.POIParentGroup){
			if(val == info){
				// The break after this removal ends the for-each at once; continuing to iterate a
				// Vector changed this way would throw ConcurrentModificationException.
				this.POIParentGroup.remove(i);

				map.startScene(this.POIDeleteAnimation, val, 1000, false);
				map.deleteObject(val);
				break;
			}
			i++;
		}
	}

	/**
	 * Single default pin with the drop-in animation; it is not recorded in POIItem or
	 * POIParentGroup.
	 */
	public void addPOIPin(float lon, float lat){

		if(map == null){
			return;
		}

		int o = this.getNewPOIObject();
		map.moveObject(o, lon, lat, 0, 0);
		map.startScene(this.POIAddAnimation, o, 500, false);
		map.addObject(o);

	}
	
	/**
	 * map.createGroup() is evaluated before the other overload's null check, so this form needs
	 * setUpModels to have run.
	 */
	public int addPOIPin(ArrayList<POIPointInfo> targets, boolean entmode, boolean D2Dmode) {
		return addPOIPin(targets, entmode, D2Dmode, map.createGroup());
	}

	/**
	 * Adds one pin group per entry under parentGroup and fills each entry's ObjectID,
	 * ObjectGroupID and ParentGroupID; returns parentGroup, or INVALID_OBJ without a map or on a
	 * null entry.
	 */
	public int addPOIPin(ArrayList<POIPointInfo> targets, boolean entmode, boolean D2Dmode, int parentGroup){

		if(map == null){
			return INVALID_OBJ;
		}


		// A tap on any pin of this parent is sent to observers as MM_Notify_POIEvent with the
		// event.
		map.setEventListener(parentGroup, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_POIEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});
		// The parent group uses the same priority as D2D pins whichever mode is chosen.
		map.setObjectPriority(parentGroup, MOBJ_OFFSET_D2D);

		for(POIPointInfo a : targets){

			int obj;

			// targets is typed, so this is false only for a null entry; the method then returns
			// mid-loop and pins already added stay in POIItem.
			if(!POIPointInfo.class.isInstance(a)){
				return INVALID_OBJ;
			}

			// Icon choice: D2D clone in D2D mode, location pin for Index -1, a custom image for a
			// positive ImageRID, the default clone for 0; a negative ImageRID skips the entry.
			int group =0;
			if(D2Dmode){
				obj = getNewPOID2DObject();
				map.setObjectPriority(obj, MOBJ_OFFSET_D2D);
			} else if(a.Index == -1){
				// A location pin already on the map is removed first, so at most one is tracked in
				// POILocationID.
				if(this.POILocationID > 0){
					removeTargetPOIObject(this.POILocationID);
				}
				obj = getNewPOILocationObject();
				this.POILocationID = obj;
			}else {

				// Custom images are anchored at bottom centre like the templates, and the bitmap
				// is recycled once the object exists.
				if(a.ImageRID > 0){
					Bitmap bm = getImage(a.ImageRID);
					float x = bm.getWidth()/2.0f;
					float y = bm.getHeight();
					obj = map.createObjectFromImage(bm);
					bm.recycle(); bm = null;


					map.translateObject(obj, -x, -y, 0);
				}
				else if(a.ImageRID == 0){
					obj = getNewPOIObject();
				}
				else {
					// A negative ImageRID makes no pin; the entry is left unchanged and is not
					// added to POIItem.
					continue;
				}
			}

			// Each pin gets its own group so its number label and a later go button move with it.
			group = map.createGroup() ;
			a.ObjectID = obj;
			a.ObjectGroupID = group;
			a.ParentGroupID = parentGroup;
			
			map.addMember(group, obj);

			// エントリモードの場合は番号を表示
			if(entmode && a.ImageRID == 0){

					// Shows Index + 1; the x shift widens with the digit count, -7 for 1 to 9, -13
					// for 10 to 99, -19 beyond; for example Index 11 shows "12" at -13.
					int ObjectID = map.createObjectFromText(String.valueOf(a.Index + 1), 22, 0xffffffff, 0xffffff, null);

					if(a.Index + 1 < 10){
						map.translateObject(ObjectID, -7, -53, 0);
					}else if(a.Index + 1 < 100){
						map.translateObject(ObjectID, -13, -53, 0);
					}else{
						map.translateObject(ObjectID, -19, -53, 0);
					}

					a.TextObjectID = ObjectID;
					map.addMember(group, ObjectID);
			}

			// D2D pins use their own drop-in animation; custom-image pins get none.
			if(D2Dmode){
				map.startScene(this.POID2DAddAnimation, group, 500, false);
			}else{
				if(a.ImageRID == 0){
					map.startScene(this.POIAddAnimation, group, 500, false);
				}
			}

			// Pin coordinates are in degrees.
			map.moveObject(group, a.LonPoint, a.LatPoint, 0, 0);
			
			this.POIItem.add(a);
			map.addMember(parentGroup, group); 
		}

		map.addObject(parentGroup);
		// indexOf gives -1 when absent, so a reused parent group is listed once.
		if(this.POIParentGroup.indexOf(Integer.valueOf(parentGroup)) <= -1){
			this.POIParentGroup.add(Integer.valueOf(parentGroup));
		}

		return parentGroup; 
	}

	/**
	 * parentID is a pin's ObjectID found in POIItem; getPOIInfo returns null for anything else,
	 * and targetInfo is then dereferenced without a check.
	 */
	public void addGoObj4POIPin(int parentID){

		if(map == null){
			return;
		}

		// Only one button handle is kept, so a second call replaces the one removeGoObj will later
		// delete.
		this.POIGoButton = this.createObjectFromImage(R.drawable.btn_destination_def_no);

		map.setEventListener(this.POIGoButton, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_POIGoRouteEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});

		Bitmap bmp = getImage(R.drawable.btn_destination_def_no);
		// Placed above the pin by the button height plus 24, then scaled to 0.8 and shifted 13 to
		// the right.
		map.translateObject(this.POIGoButton, 0, -(bmp.getHeight() + 24), 0);
		bmp.recycle();
		bmp = null;
		map.scaleObject(this.POIGoButton, 0.8f, 0.8f, 1.0f);
		map.translateObject(this.POIGoButton, 13, 0, 0);

		POIPointInfo targetInfo = this.getPOIInfo(parentID);

		map.setObjectPriority(this.POIGoButton, MOBJ_OFFSET_KOKO);
		// Added to the pin's own group, so it moves with that pin.
		map.addMember(targetInfo.ObjectGroupID, this.POIGoButton);

	}

	/**
	 * Removes and deletes the go button from the group of the pin whose ObjectID is removeID;
	 * nothing happens when no pin matches.
	 */
	public void removeGoObj(int removeID){

		if(map == null){
			return;
		}

		for(POIPointInfo targetInfo : this.POIItem){
			if(targetInfo.ObjectID == removeID){
				int gID = targetInfo.ObjectGroupID;
				map.removeMember(gID, this.POIGoButton);
				map.deleteObject(this.POIGoButton);
				return;
			}
		}
	}

	/**
	 * トラッキング中ならポイントの適正サイズ用に調整、非トラッキングならノーマルに
	 */
	public void fitCarIconSize(){
		// Example: tracking with a view angle of 45 gives 60 + 45 * 60 / 90 = 90; not tracking
		// gives 60.
		if(map == null){
			return;
		}

		float s = 60.0f;
		if(map.getTrackingObject() != 0){
			s += map.getLocation().viewAngle * 60.0f / 90.0f;
		}

		map.fixObjectSize(CarIcon, s);
	}

	/**
	 * @return メインマップの現在のLocation
	 */
	public MapView.Location getMainMapLocation() {
		if(map == null){
			return null;
		}

		return map.getLocation();
	}

	/**
	 * メインマップの表示位置を設定する
	 */
	public void setMainMapLocation(MapView.Location loc) {
		
		if(map == null){
			return;
		}
		
		map.setLocation(loc,0,0);
	}
	
	/**
	 * flag and ms are forwarded to setLocation as given.
	 */
	public void setMainMapLocation(MapView.Location loc, int flag, int ms) {

		if(map == null){
			return;
		}

		map.setLocation(loc, flag, ms);
	}

	/**
	 * Shows a direction arrow toward point: the goal is saved to preferences in milliseconds of
	 * arc, the arrow group is attached to the car, and the goal flag and route are shown.
	 */
	public void showArrow(CustomPoint point){

		if(map == null){
			return;
		}

		long lon = point.getLon();
		long lat = point.getLat();
		PreferenceModel.sharedManager().writeLongData(lon, "APP_PRE_ARROWPOINT_LON");
		PreferenceModel.sharedManager().writeLongData(lat, "APP_PRE_ARROWPOINT_LAT");

		// The guard keeps ArrowModel from being added to CarModel twice.
		if(!isShowArrow){
			map.addMember(CarModel, ArrowModel);
		}
		addArrowFlag(point);
		// Puts RouteObj back on the map with the flag just added.
		showRoute(true);
		isShowArrow = true;
		// isShowArrow is set first because both arrow updates return early while it is false.
		changeArrowModel();
	}

	/**
	 * Places the goal flag in RouteObj, creating that group when needed; removeRoute runs first
	 * and, during guidance, deletes nothing unless isRemoveRoute is set.
	 */
	public void addArrowFlag(CustomPoint point){

		if(map == null){
			return;
		}

		removeRoute();

		if(point == null){
			return;
		}

		// RouteObj is added to the map when created, so the flag is visible at once.
		if(RouteObj == INVALID_OBJ){
			RouteObj = map.createGroup();
			map.addObject(RouteObj);
		}

		Bitmap bmp = getImage(R.drawable.route_icon_goal_no);
		ArrowFlagModel = map.createObjectFromImage(bmp);
		// imageDefaultOffset gives the anchor offset for this resource and bitmap before the
		// bitmap is recycled.
		imageDefaultOffset offset = new imageDefaultOffset(R.drawable.route_icon_goal_no, bmp);
		float offsetX = offset.getOffset_x();
		float offsetY = offset.getOffset_y();
		bmp.recycle();
		bmp = null;

		map.translateObject(ArrowFlagModel, offsetX, offsetY, 0);
		map.setObjectPriority(ArrowFlagModel, MOBJ_PRIORITY_ROUTE_FLAG);
		double lon = MSToDegree(point.getLon());
		double lat = MSToDegree(point.getLat());
		map.moveObject(ArrowFlagModel, lon, lat, 0, 0);
		map.addMember(RouteObj, ArrowFlagModel);
	}

	/**
	 * Writes 0 as the saved goal, removes the route through removeRoute (subject to its guidance
	 * rule), and detaches the arrow from the car.
	 */
	public void removeArrow(){

		if(map == null){
			return;
		}

		PreferenceModel.sharedManager().writeLongData(0L, "APP_PRE_ARROWPOINT_LON");
		PreferenceModel.sharedManager().writeLongData(0L, "APP_PRE_ARROWPOINT_LAT");
		removeRoute();
		map.removeMember(CarModel, ArrowModel);
		isShowArrow = false;
	}

	public boolean isArrow(){
		return isShowArrow;
	}

	/**
	 * Recomputes direction before text, since both depend on the current car and flag positions.
	 */
	public void changeArrowModel(){
		changeArrowDirection();
		changeArrowText();
	}

	// 矢印下に目的地までの距離を表示する
	private void changeArrowText(){

		// Does nothing without a map, while the arrow is hidden, or while either location is
		// unknown.
		if(map == null){
			return;
		}

		if(isShowArrow == false){
			return;
		}

		double[] A = map.getObjectLocation(CarModel);
		if(A == null){
			return;
		}
		double[] B = map.getObjectLocation(ArrowFlagModel);
		if(B == null){
			return;
		}

		// Metres from the car group to the flag.
		double distance = map.getMeterDistance(A[0], A[1], B[0], B[1]);
		// Night mode uses ArrowTextColorNight; every other mode uses the day colour.
		int color = (mapColorMode != MapView.COLOR_MODE_NIGHT) ? ArrowTextColorDay : ArrowTextColorNight;
		// Text size scales with density; for example density 3 gives 48 and a centre offset of -24
		// for changeArrowDirection.
		int textSize = (int)(AppModel.sharedManager().getDisplayDensity() * ArrowTextSize);
		ArrowModeTextCenter_Y = -(textSize / 2);

		// Temporary text object whose model is copied into ArrowText and then deleted.
		int textObj = map.createObjectFromText(Converter.converDistance2StringAUnit((long)distance), textSize, color, ArrowTextColorFrame, null);
		map.setObjectModel(ArrowText, textObj);
		map.deleteObject(textObj);
	}

	/**
	 * Points the arrow from the car toward the flag in screen pixels and keeps its text upright
	 * against the map rotation; it returns early if the arrow is hidden or a location or
	 * projection is missing.
	 */
	public void changeArrowDirection(){

		if(map == null){
			return;
		}

		if(isShowArrow == false){
			return;
		}

		double[] A = map.getObjectLocation(CarModel);
		if(A == null){
			return;
		}
		final int ObjectGroupID = ArrowFlagModel;
		double[] B = map.getObjectLocation(ObjectGroupID);

		if(B == null){
			return;
		}
		float angle;
		
		// Screen positions of the flag (obj1) and the car (obj2).
		float[] obj1 = map.geo2pix(B[0], B[1]);
		float[] obj2 = map.geo2pix(A[0], A[1]);
		
		if(obj1 == null || obj2 == null){
			return;
		}
		
		// atan2 of the x difference over the y difference measures from the pixel y axis; a flag
		// directly to the right gives 90 degrees.
		double r = Math.atan2(obj1[0]-obj2[0],obj1[1]-obj2[1]);
		angle = (float)(r * 180 / Math.PI);

		// direction is the screen bearing; angle then has the map's own rotation taken away for
		// the text.
		float direction = angle;

		// テキストは地図の回転分を補正する
		angle -= map.getLocation().angle;
		// The icon is turned by -direction and the text by the compensated angle.
		map.setObjectAngle(ArrowIcon, -direction, 0, 0);
		map.setObjectAngle(ArrowText, angle, 0, 0);

		PointF before;

		before = new PointF(0, 0);
		before.x = ArrowIconPoint.x; before.y = ArrowIconPoint.y;
		// Rotates (0, -120) by direction: this gives (120 sin d, 120 cos d), so d = 0 yields (0,
		// 120) and d = 90 yields (120, 0).
		ArrowIconPoint.x = (float)-((0.0 * Math.cos(Math.toRadians(direction))) + (ArrowModelMove_Y * Math.sin(Math.toRadians(direction))));
		ArrowIconPoint.y = (float)-((0.0 * -Math.sin(Math.toRadians(direction))) + (ArrowModelMove_Y * Math.cos(Math.toRadians(direction))));
		// Only the change from the previous offset is applied, so repeated calls do not pile up.
		if ((before.x != ArrowIconPoint.x) || (before.y != ArrowIconPoint.y)) {
			map.translateObject(ArrowIcon, ArrowIconPoint.x-before.x, ArrowIconPoint.y-before.y, 0);
		}
		before.x = ArrowTextPoint.x; before.y = ArrowTextPoint.y;
		// Rotates the text offset (20, -120 + centre offset) by -angle in the same way, with the
		// same difference-only move below.
		ArrowTextPoint.x = (float)((ArrowModeTextMove_X * Math.cos(Math.toRadians(-angle))) + ((ArrowModelMove_Y + ArrowModeTextCenter_Y) * Math.sin(Math.toRadians(-angle))));
		ArrowTextPoint.y = (float)((ArrowModeTextMove_X * -Math.sin(Math.toRadians(-angle))) + ((ArrowModelMove_Y + ArrowModeTextCenter_Y) * Math.cos(Math.toRadians(-angle))));
		if ((before.x != ArrowTextPoint.x) || (before.y != ArrowTextPoint.y)) {
			map.translateObject(ArrowText, ArrowTextPoint.x-before.x, ArrowTextPoint.y-before.y, 0);
		}
	}

	/*
	 *
	 *  Accuracy
	 */
	public void changeAccuracy(float val){

		// Animates the accuracy ring from LastAccuracy to val, sets the final scale and notifies
		// the listener; an unchanged value does nothing and sends no update.
		if(map == null){
			return;
		}

		if(val == this.LastAccuracy){
			return;
		}

		// 30 frames stepping from the old to the new scale: from 10 to 40 the frames are 10, 11,
		// up to 39.
		int drawCount = 30;

		int Group = map.createGroup();
		int add = INVALID_OBJ;

		float from = this.LastAccuracy;
		float to = val;

		for(int i = 0; i < drawCount; i++){

			add = map.cloneObject(this.CarAccuracy);
			// On the first call from is -1, so the frames start just below zero.
			float ss = from + ((to - from) * i) / (float)drawCount;

			map.resetObjectMatrix(add);
			map.scaleObject(add, ss, ss, 1.0f);
			map.addMember(Group, add);
		}

		// Plays the frames on CarAccuracy for 500 ms, then the temporary frame group is deleted.
		map.startScene(Group, this.CarAccuracy, 500, false);
		map.deleteGroup(Group);

		// The matrix is reset before scaling so the new scale replaces the old one instead of
		// multiplying it.
		map.resetObjectMatrix(CarAccuracy);
		map.scaleObject(CarAccuracy, val, val, 1.0f);

		this.LastAccuracy = val;

		if(this.ListnerTarget != null){
			this.ListnerTarget.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_VPACC_UPDATE);
		}else {
			zLog.d("changeAccuracy ListnerTarget is null");

		}
	}

	/**
	 * Swaps the car model between coloured (effective reception) and gray; the swap runs on a
	 * state change or while LastAccuracy is still -1, and the state is stored even when loading
	 * fails.
	 */
	public void setGPSReceiveStatus(boolean bool){

		if(map == null){
			return;
		}
		
		if(isGPSEffectiveReception != bool || this.LastAccuracy == -1){

			int drawIcon = INVALID_OBJ;

			try {
				if(bool){
					InputStream in = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow.dae");
					InputStream imgIn = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow/arrow.png");
					Bitmap img = BitmapFactory.decodeStream(imgIn);
					imgIn.close();
					drawIcon = map.createObjectFromDae(in, img);
					in.close();
					img.recycle();
				}
				else{
					InputStream in = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow_gray.dae");			
					InputStream imgIn = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("3DObject/arrow_gray/arrow_gray.png");
					Bitmap img = BitmapFactory.decodeStream(imgIn);
					imgIn.close();
					drawIcon = map.createObjectFromDae(in, img);
					in.close();
					img.recycle();
				}
				// The car keeps the loaded model; the temporary object is deleted after its model
				// is copied.
				map.setObjectModel(CarIcon, drawIcon);
				map.deleteGroup(drawIcon);
			} catch (IOException e) {
				zLog.e(TAG, "setGPSReceiveStatus: Exception[" + e.toString() + "]");
			}
		}

		isGPSEffectiveReception = bool;
	}

	public void GPSReceiveStatusupdate(){
		
		if(map == null){
			return;
		}
		
		LocationModel.getInstance().isGPSReceiveState();
	}

	/**
	 * Heading is converted as (360 - angle) * -1, which equals angle - 360, so 90 gives -270; then
	 * the car moves and the arrow is updated.
	 */
	public void moveCarIcon(double lon, double lat, float angle){

		if(map == null){
			return;
		}

		if(SubMapCarIcon != 0){
			moveSubCarIcon(lon, lat, angle);
		}

		map.setObjectAngle(CarIcon, (360 - angle) * -1, 1, 1000);
		this.moveCarIcon(lon, lat);
		changeArrowModel();

	}

	/**
	 * Plain move of the car group and balloon; the balloon jumps there with arguments 0, 0.
	 */
	public void moveCarIcon(double lon, double lat){

		if(map == null){
			return;
		}

		// Records a track point from the icon's position before it moves.
		addTrackEntrance();
		
		// 通常の車移動処理
		map.moveObject(CarModel, lon , lat ,1,1000);
		map.moveObject(CarPeepGroup, lon, lat, 0,0);
	}

	/**
	 * Moves the car along a road link, falling back to a plain coordinate move when placing on the
	 * link fails; the balloon is handled the same way.
	 */
	public void moveCarIcon(double lon, double lat, long linkId, int order, int dist){
		
		if(map == null){
			return;
		}

		addTrackEntrance();
		
		// リンク上への移動に失敗した場合は通常の車移動処理
		if (!map.moveObject(CarModel, CarIcon, (int)linkId, lon, lat, order, dist, 1, 1000)){
			map.moveObject(CarModel, lon , lat ,1,1000);
		}
		// The balloon uses itself as its reference object and moves without the 1, 1000 arguments
		// the car uses.
		if (!map.moveObject(CarPeepGroup, CarPeepGroup, (int)linkId, lon, lat, order, dist, 0, 0)){
			map.moveObject(CarPeepGroup, lon, lat, 0,0);
		}
		// Clears any rotation the link placement gave the balloon.
		map.setObjectAngle(CarPeepGroup, 0, 0, 0);	// 補正角度は０に
	}

	/**
	 * Logs the converted heading, moves on the link, then updates the arrow.
	 */
	public void moveCarIcon(double lon, double lat, float angle, long linkId, int order, int dist){

		zLog.d(TAG,"[POINT]link point:("+lon+","+lat+", dir:"+(360-angle)*-1 + ", linkID:" + linkId + "], order:"+order+", distance:"+dist);
		if(SubMapCarIcon != 0){
			moveSubCarIcon(lon, lat, angle, linkId, order, dist);
		}
		moveCarIcon(lon, lat, linkId, order, dist);

		changeArrowModel();
	}

	/**
	 * Accuracy is updated before the move so the ring's scale is current when the car moves.
	 */
	public void moveCarIcon(double lon, double lat, float angle, float vpacc){

		changeAccuracy(vpacc);
		this.moveCarIcon(lon, lat, angle);
	}

	/**
	 * Same order as above for the link-based move.
	 */
	public void moveCarIcon(double lon, double lat, float angle, float vpacc, long linkId, int order, int dist){
		
		changeAccuracy(vpacc);
		this.moveCarIcon(lon, lat, angle, linkId, order, dist);
	}
	/**
	 * Mirrors the car heading and position on the sub map; nothing happens while subMap is null.
	 */
	public void moveSubCarIcon(double lon, double lat, float angle){
		
		if(subMap == null){
			return;
		}

		subMap.setObjectAngle(SubMapCarIcon, (360 - angle) * -1, 0, 300);
		subMap.moveObject(SubMapCarIcon, lon , lat ,1,1000);

	}
	/**
	 * Link-based sub-map move with the same plain-move fallback as the main map.
	 */
	public void moveSubCarIcon(double lon, double lat, float angle, long linkId, int order, int dist){
		
		if(subMap == null){
			return;
		}

		subMap.setObjectAngle(SubMapCarIcon, (360 - angle) * -1, 0, 300);
		if (!subMap.moveObject(SubMapCarIcon, SubMapCarIcon, (int)linkId, lon, lat, order, dist, 1, 1000)){
			subMap.moveObject(SubMapCarIcon, lon , lat ,1,1000);
		}
	}


	public void updateRawGpsPos(double log, double lat, int dir) {
	}

	/**
	 * Writes one track point in degrees to the map and the navigation engine, skipped in demo
	 * mode, when the track preference is off, or when closer than 100 m to the last written point.
	 */
	private void addTrackEntrance(float clon, float clat, float deg){
		if(map == null){
			return;
		}


		if(RouteGuideModel.sharedManager().isDemo()){
			return;
		}

		if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY) == false){
			return;
		}

		// Example: a move of 80 m from the last written point returns here, and the next point
		// must still be measured from that same earlier point.
		final float DEMO_LOCATION_DIS = 100;
		float disLength = calcDistance(this.prevTrackLonPoint, this.prevTrackLatPoint, clon, clat);
		if(disLength < DEMO_LOCATION_DIS){
			return;
		}


		// Same heading conversion as the replay in initFromSettingFile.
		map.addTrack(clon , clat, (180.0f - deg) * -1);	

		this.prevTrackLonPoint = clon;
		this.prevTrackLatPoint = clat;

		// The navigation engine's copy is what initFromSettingFile replays on the next start.
		NaviIF.GetNaviIFObj().UpdateVehicleTrack();

	}

	/**
	 * Takes the car icon's current location and angle; nothing is written when the icon has no
	 * location.
	 */
	private void addTrackEntrance(){

		if(map == null){
			return;
		}

		double[] clocs = map.getObjectLocation(this.CarIcon);
		if(clocs == null){
			return;
		}

		float deg;
		deg = this.map.getObjectAngle(this.CarIcon);
		
		float clon = (float)clocs[0];
		float clat = (float)clocs[1];

		this.addTrackEntrance(clon, clat, deg);
	}

	/**
	 * The visibility call with arguments 12 and 0 follows PRE_BALLOON_DISP_KEY.
	 */
	private void setPeepStatus(){

		if(map == null){
			return;
		}

		boolean peepSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_BALLOON_DISP_KEY);
		if(peepSet){
			this.map.setVisible(12, 0, true);
		}else{
			this.map.setVisible(12, 0, false);
		}
	}

	/**
	 * Shows the balloon only when beforProcess is true and the preference is on; any other case
	 * hides it.
	 */
	public void setShowPeepStatus(boolean beforProcess) {
		if(map == null){
			return;
		}

		boolean peepSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_BALLOON_DISP_KEY);
		if(beforProcess && peepSet){
			this.map.setVisible(12, 0, true);
		}else{
			this.map.setVisible(12, 0, false);
		}
	}

	/**
	 * The visibility call with arguments 10 and 0 follows PRE_DISP_VEHICLE_TRACK_KEY.
	 */
	private void setTrackStatus(){
		if(map == null){
			return;
		}

		boolean trackSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
		if(trackSet){
			this.map.setVisible(10, 0, true);
		}else{
			this.map.setVisible(10, 0, false);
		}
	}

	/**
	 * Clears both the drawn track and the navigation engine's copy, so initFromSettingFile has
	 * nothing to replay.
	 */
	public void clearTracks(){
		if(map == null){
			return;
		}

		map.clearTracks();
		NaviIF.GetNaviIFObj().clearVehicleTrack();
	}

	/**
	 * Writes 1 or 0 to the same config slot that setUpModels first sets to 1.
	 */
	public void setRotateStatus(){

		if(map == null){
			return;
		}

		boolean rotSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ROTATE_MAP_KEY);
		if(rotSet){
			this.map.setConfigWithInt(17, 1);
		}else{
			this.map.setConfigWithInt(17, 0);
		}
	}

	private void setAcceleratorStatus(){

		if(map == null){
			return;
		}

		// Driven by PRE_ONEWAY_TRAFFIC_KEY; the visibility call uses arguments 2 and 498.
		boolean isSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
		if(isSet){
			this.map.setVisible(2, 498, true);
		}else{
			this.map.setVisible(2, 498, false);
		}

		this.map.clearCache();
	}

	/* VICS Update */
	public void updateTrafficData(long targetTrafficCodeData){
		// Serialised with setTrafficVisible and the hit test, which also lock this object.
		synchronized(this) {
			if(TrafficObject != null){
				TrafficObject.updateTraffic(targetTrafficCodeData);
			}else {
				if(map != null){
					
					// TrafficとTrafficIconの作成
					TrafficObject = MapViewHelper.MapViewTraffic.createFromHandle(targetTrafficCodeData, map);
					// Created only when a map exists; without one, nothing is kept and the next
					// call tries again.
					MapViewHelper.MapViewObject baseObject = TrafficObject.trafficLayer();
					MapViewHelper.MapViewObject baseIconObject = TrafficObject.trafficIconLayer();

					// TrafficLayerの優先度指定
					baseObject.setPriority(LAYERPRIORITY_TRAFFIC);
					// Both layers get the same priority pattern and level limits; the maximum
					// level 9 matches the check in updateCenterLocation.
					baseObject.setMaxLevel(9);
					baseObject.setCodeMaxLevel(0, 6);
					baseObject.setCodeMaxLevel(1114113, 9);
					baseObject.setCodeMaxLevel(1114114, 9);

					// TrafficIconLayerの優先度指定
					baseIconObject.setPriority(LAYERPRIORITY_TRAFFICICON);
					baseIconObject.setMaxLevel(9);
					baseIconObject.setCodeMaxLevel(0, 6);
					baseIconObject.setCodeMaxLevel(1114113, 9);
					baseIconObject.setCodeMaxLevel(1114114, 9);
				}
			}
		}
	}

	/**
	 * No null check, so map must be set; traffic around the centre is requested only at level 9 or
	 * below, with coordinates converted to milliseconds of arc.
	 */
	public void updateCenterLocation(){

		MapView.Location loc = map.getLocation();

		if(loc.level <= 9){
			VicsManager.getInstance().setTrafficDataGetCenterWithLocation((int)DegreeToMS(loc.lon) , (int)DegreeToMS(loc.lat));
		}
	}

	public void setVicsStatus() {

		if(map == null){
			return;
		}

		// Traffic shows only when trafficVisivility, the display preference and the member status
		// all allow it; member status "0" or "No Data" hides it.
		boolean isOnline = trafficVisivility && PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY);
		String memberStatus = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_MEMBER_STATUS_KEY);

		if(isOnline && !memberStatus.equals("0") && !memberStatus.equals("No Data")){
			this.setTrafficVisible(true);
		}else{
			this.setTrafficVisible(false);
		}

		// The listener is told in every case so the update-time text refreshes.
		this.noticeVicsUpdate();

	}

	/**
	 * Milliseconds of arc to degrees; 127,800,000 gives 35.5.
	 */
	public double MSToDegree(long val){
		return ((double)val / (double)3600000);
	}

	/**
	 * Stores the 2D mode and applies it; changeMapSetting also writes it to preferences.
	 */
	public void setMapMode(int val){
		Mode = val;
		changeMapSetting(val);
	}

	// ノースアップとヘディングアップを切り替える
	public void changeMapViewMode(){

		// Toggles from whichever mode is active in the current dimension, then stores the result
		// in both Mode and ModeIn3D.
		int current;
		if(is3DMode()){
			current = ModeIn3D;
		}else{
			current = Mode;
		}

		if(current == MM_NorthUp){
			Mode = MM_HeadingUp;
		}else{
			Mode = MM_NorthUp;
		}

		ModeIn3D = Mode;
		changeMapSetting(ModeIn3D);
	}

	/**
	 * Writes the mode to preferences and switches north-up; any other value, such as MM_NON_MODE,
	 * does nothing.
	 */
	private void changeMapSetting(int targetMode){

		switch (targetMode) {

		case MM_HeadingUp:
			PreferenceModel.sharedManager().writeIntegerData(MM_HeadingUp, PreferenceModel.PRE_MAP_MODE_KEY);
			setHedingUpMode();
			break;
		case MM_NorthUp:
			PreferenceModel.sharedManager().writeIntegerData(MM_NorthUp, PreferenceModel.PRE_MAP_MODE_KEY);
			setNorthupMode();
			break;
		default:
			break;
		}
	}

	public int getMapMode(){
		
		int ret = Mode;
		
		if(is3DMode()){
			ret = ModeIn3D;
		}
		
		return ret;
	}

	private void setNorthupMode(){

		if(map == null){
			return;
		}
		map.setNorthUp(true);
	}

	private void setHedingUpMode(){

		if(map == null){
			return;
		}
		map.setNorthUp(false);
	}

	/**
	 * When false, setVicsStatus hides traffic whatever the preference says.
	 */
	private boolean trafficVisivility = true;
	
	/**
	 * Hides traffic and keeps it hidden through later setVicsStatus calls until
	 * setTrafficVisivility(true).
	 */
	public void setTrafficInvisible(){
		this.setTrafficVisivility(false);
	}
	
	private void setTrafficVisible(boolean visible){
		synchronized(this) {
			if(TrafficObject != null){
				this.TrafficObject.setVisible(visible);
			}
		}
	}
	
	/**
	 * Applies the visibility first, then remembers it for setVicsStatus.
	 */
	public void setTrafficVisivility(boolean val){
		this.setTrafficVisible(val);
		trafficVisivility = val;
	}

	/**
	 * Shared result map filled by the hit-test callback; the same instance is sent in the
	 * notification, and the next hit test clears it.
	 */
	HashMap<String, String> detail = new HashMap<String, String>();
	
	/**
	 * Hit-tests the traffic layer within 25.0 of the point and, if a regulation record has filled
	 * detail by the time hitTestOnLayer returns, sends it to observers as
	 * MM_Notify_TrafficHitTestEvent.
	 */
	public void hitTestTrafficWithLocatin(double lon, double lat){
		synchronized(this) {
			zLog.d("hitTestTrafficWithLocatin");
			
			// An id of 0 means no traffic layer object, so nothing is tested.
			if(InpLocalData.getInstance().getObjectIdVics() != 0){
				detail.clear();
				map.hitTestOnLayer(InpLocalData.getInstance().getObjectIdVics(), lon, lat, 25.0f, new MapView.CallbackHitTest(){
	
					@Override
					public void callback(int index, String info) {
						zLog.d("callback");
						
						// Fields are tab-separated; only "regulation" records are copied, and such
						// a record needs at least 20 fields or the indexing below throws
						// ArrayIndexOutOfBoundsException.
						String datainfo[] = info.split("\t");
						
						// 規制情報
						if(datainfo[0].compareTo("regulation") == 0){
							
							detail.clear();
							detail.put("type", datainfo[0]);
							detail.put("name", datainfo[1]);
							detail.put("lon", datainfo[2]);
							detail.put("lat", datainfo[3]);
							
							detail.put("regtext", datainfo[4]);
							detail.put("regdetailtext", datainfo[5]);
							detail.put("reasontext", datainfo[6]);
							detail.put("reasondetailtext", datainfo[7]);
							detail.put("startposname", datainfo[8]);
							detail.put("endposname", datainfo[9]);
							detail.put("regtimetype", datainfo[10]);
							detail.put("startmonth", datainfo[11]);
							detail.put("startday", datainfo[12]);
							detail.put("starthour", datainfo[13]);
							detail.put("startmin", datainfo[14]);
							detail.put("endmonth", datainfo[15]);
							detail.put("endday", datainfo[16]);
							detail.put("endhour", datainfo[17]);
							detail.put("endmin", datainfo[18]);
							detail.put("regulationid", datainfo[19]);
						}
					}
				});
				if(this.detail.isEmpty() == false){
					HashMap<String, Object> MM = new HashMap<String, Object>();
					MM.put(MM_NotifyType_Key, MM_Notify_TrafficHitTestEvent);
					MM.put("detail", this.detail);
					this.sendNotify(MM);
				}
			}
		}
	}


	/**
	 * Icon size for the preference: 0 gives 32, 1 gives 36, 2 gives 40, and any other value gives
	 * 0.
	 */
	public int getCurrentIconSize(){

		int isStatus = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY);

		switch (isStatus) {
		case 0:
			return 32;
		case 1:
			return 36;
		case 2:
			return 40;
		default:
			return 0;
		}
	}

	/**
	 * Applies the icon-size preference to the map's icon layer and to every drive-contents
	 * subtype, then empties the template cache so icons are rebuilt at the new size.
	 */
	public void setIconSizeStatus(){

		if(map == null){
			return;
		}

		// Same mapping as getCurrentIconSize.
		int isStatus = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY);

		int sizeValue;
		switch (isStatus) {
		case 0:
			sizeValue = 32;
			break;
		case 1:
			sizeValue = 36;
			break;
		case 2:
			sizeValue = 40;
			break;
		default:
			sizeValue = 0;
			break;
		}


		// Two subtypes get 1.2 times the size, truncated; for example 36 gives 43.
		map.setSize(2, 498, sizeValue);
		map.setSize(2, 0, sizeValue);
		map.setSize(2, 496, (int)(sizeValue * 1.2));
		map.setSize(2, 503, (int)(sizeValue * 1.2));
		map.setSize(14, 5, sizeValue);

		// Each subtype listed under any key of the drive-contents table gets the same size.
		for(String key : mDriveContentsIconTable.keySet()) {
			for(Integer subtype : mDriveContentsIconTable.get(key)) {
				map.setSize(2, subtype, sizeValue);
			}
		}
		
		// searchIconResourceInfo finds the cache empty and rebuilds the templates with the new
		// scale.
		drConImageInfoList.clear();
		
		// Traffic is reloaded and the cache cleared after all sizes are set.
		map.loadTraffic();

		map.clearCache();
	}

	/**
	 * Same 32, 36, 40 mapping for the font-size preference; some subtypes get 1.2 or 1.1 times,
	 * truncated, so 36 gives 43 and 39 and 40 gives 48 and 44.
	 */
	private void setStringSize(){

		if(map == null){
			return;
		}

		int isStatus = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_FONT_SIZE_KEY);

		int sizeValue;
		switch (isStatus) {
		case 0:
			sizeValue = 32;
			break;
		case 1:
			sizeValue = 36;
			break;
		case 2:
			sizeValue = 40;
			break;
		default:
			sizeValue = 0;
			break;
		}

		map.setSize(1, 0, sizeValue);
		map.setSize(1, 305, (int)(sizeValue * 1.2));
		map.setSize(1, 306, (int)(sizeValue * 1.2));
		map.setSize(1, 311, (int)(sizeValue * 1.1));
		map.setSize(1, 312, (int)(sizeValue * 1.1));
		map.clearCache();
	}

	private void setMapCacheSize(){

		if(map == null){
			return;
		}

		// cacheサイズ設定
		final int mapCacheSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAPCACHE_SIZE_KEY);
		this.map.setConfigWithInt(18, mapCacheSize);

	}

	/**
	 * Hides layer 5 and sets configs 7 and 6 to 0.
	 */
	private void set2DMode(){

		if(map == null){
			return;
		}

		// Reapplies the 2D mode, since entering 3D forced heading-up.
		setMapMode(Mode);
		this.map.setVisible(5, 0, false);
		map.setConfigWithInt(7, 0);
		map.setConfigWithInt(6, 0);
	}

	/**
	 * 3D layer visibility follows set3DElevationStatus, and configs 7 and 6 get 80 and 60.
	 */
	private void set3DMode(){

		if(map == null){
			return;
		}

		this.set3DElevationStatus();
		map.setConfigWithInt(7, 80);
		map.setConfigWithInt(6, 60);
	}

	/**
	 * Layer 5 shows only when the 3D preference is on, the map is in 3D and the member status is
	 * neither "0" nor "No Data".
	 */
	private void set3DElevationStatus(){

		if(map == null){
			return;
		}

		boolean is3dSet = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_3D_DISP_KEY);

		String memberStatus = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_MEMBER_STATUS_KEY);

		if(is3dSet && (this.MapDimension == MD_3D) && !(memberStatus.equals("0") || memberStatus.equals("No Data"))){
			this.map.setVisible(5, 0, true);
		}else{
			this.map.setVisible(5, 0, false);
		}
	}

	/**
	 * Reapplies the mode of the current dimension.
	 */
	public void resetMapMode(){ 

		if(this.is3DMode()){
			this.changeMapSetting(this.ModeIn3D);
		}else{
			changeMapSetting(Mode);
		}
	}

	/**
	 * MapDimension is set first because set3DElevationStatus reads it.
	 */
	public void set3DMode(boolean mode){

		if(mode){
			this.MapDimension = MD_3D;
			this.set3DMode();
			this.setHedingUpMode();
			// Entering 3D always resets the 3D mode to heading-up.
			this.ModeIn3D = MM_HeadingUp;
		}else{
			this.MapDimension = MD_2D;
			this.set2DMode();
		}
	}

	/**
	 * True only for MD_3D.
	 */
	public boolean is3DMode(){ return (this.MapDimension == MD_3D)?true:false; }

	/**
	 * Posts to mHandler, so the event is stored and the listener called on that Handler's thread
	 * rather than the caller's.
	 */
	public void notifyMainMapEvent(MapView.Event event) {
		final MapView.Event e = event;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mainMapEvent = e;
				if (ListnerTarget != null) {
					ListnerTarget
					.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_MAINMAP_EVENT);
				}
			}
		});
	}

	public MapView.Event getMainMapEvent() {
		return mainMapEvent;
	}

	public void notifyCompassMapEvent(MapView.Event event) {
		final MapView.Event e = event;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				compassMapEvent = e;
				if (ListnerTarget != null) {
					ListnerTarget
					.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_COMPASSMAP_EVENT);
				}
			}
		});
	}

	public MapView.Event getCompassMapEvent() {
		return compassMapEvent;
	}

	/**
	 * Clones the default POI template group; 0 without a map.
	 */
	public int getNewPOIObject(){
		if(map == null){
			return 0;
		}
		
		int ret = map.cloneObject(this.POIModel);
		
		return ret;
	}

	/**
	 * Clones the D2D template group; 0 without a map.
	 */
	public int getNewPOID2DObject(){
		if(map == null){
			return 0;
		}
		
		return map.cloneObject(this.POID2DModel);
	}

	/**
	 * No null check, so map must be set; each clone gets its own listener that reports taps as
	 * MM_Notify_POILocationEvent.
	 */
	public int getNewPOILocationObject(){

		int ret =  map.cloneObject(this.POILocationModel);
		map.setEventListener(ret, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_POILocationEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});

		return ret;
	}

	/**
	 * Never below 1.0; for example a raw 0.5 is returned as 1.0.
	 */
	public float getScaleTimes(){
		if(this.ScaleTimes < 1.0f){
			return 1.0f;
		}else{
			return ScaleTimes;
		}
	}

	/**
	 * Returns the live list, so changes by callers affect removeAllPOI.
	 */
	public Vector<Integer> getPOIParentGroup() { return POIParentGroup; }
	public void setPOIParentGroup(Vector<Integer> val) { POIParentGroup = val; }

	/**
	 * True only when the HashMap's "RESULT" entry is LocationSearchResult.LSM_SUCCESS; null gives
	 * false and a non-HashMap argument throws ClassCastException.
	 */
	public boolean CheckResult(Object obj) {
		// This local map is the result HashMap and hides the map field inside this method.
		HashMap  map = (HashMap)obj;
		boolean result = false;

		if(map == null) {
			zLog.e(TAG, "不明なデータ");
			return result;
		}

		LocationSearchModel.LocationSearchResult searchResult = (LocationSearchModel.LocationSearchResult) map.get("RESULT");

		if(searchResult == LocationSearchModel.LocationSearchResult.LSM_SUCCESS){
			result = true;
		}

		zLog.d(TAG, "CheckResult() result : " + result);

		return result;
	}

	public CustomMapView getMap() {
		return this.map;
	}

	/**
	 * Only stores the map; setUpModels both stores it and builds the objects.
	 */
	public void setMap(CustomMapView map) {
		this.map = map;
	}
	
	/**
	 * Only PreferenceModel changes are handled; other sources are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if(observable instanceof PreferenceModel){
			this.naviSettingUpdated(data);	
		}
	}

	private int[] CheckIntValue(HashMap<String, Object> data){

		int intValue = (Integer)data.get("INFO_INTEGER");
		int oldIntValue = (Integer)data.get("INFO_INTEGER_OLD");

		int[] value = {intValue,oldIntValue};

		return value;
	}

	/**
	 * data must be a HashMap whose "KEY" names the changed preference; each key re-applies one
	 * setting, and an absent key does nothing.
	 */
	public void naviSettingUpdated(Object data){
		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> changeData = (HashMap<String, Object>)data;
		
		String valueKey = (String)changeData.get("KEY");
		
		if(valueKey == null){
			return;
		}
		
		if(valueKey.equals(PreferenceModel.PRE_3D_DISP_KEY)){
			this.set3DElevationStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_BALLOON_DISP_KEY)){
			this.setPeepStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_ICON_SIZE_KEY)){
			this.setIconSizeStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_FONT_SIZE_KEY)){
			this.setStringSize();
		}
		else if(valueKey.equals(PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY)){
			this.setAcceleratorStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_ROTATE_MAP_KEY)){
			this.setRotateStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY)){
			this.setTrackStatus();
		}
		else if(valueKey.equals(PreferenceModel.PRE_DAYNIGHT_SETTING_KEY)){

			// getInstance returns this same object.
			MapModel.getInstance().updateMapColor();
		}
		else if(valueKey.equals(PreferenceModel.PRE_MAPCACHE_SIZE_KEY)){
			this.setMapCacheSize();


		}else if(valueKey.equals(PreferenceModel.PRE_GUIDE_MODE_KEY)){
			// A guide-mode change removes the destination arrow.
			this.removeArrow();
		}
		else if(valueKey.equals(PreferenceModel.PRE_VICS_DISP_KEY)){
			// VICS表示設定の変更時は何もしない
		}
	}

	public Bitmap getDirectionArrow(int[] color, double longitude, double latitude, int width, int height) {
		if(map == null){
			return null;
		}

		return map.getDirectionArrow(color, longitude, latitude, width, height);
	}

	/**
	 * Sets day colours and records the mode for the arrow text; with isStop the automatic colour
	 * timer is stopped.
	 */
	protected void setMapDayColor (boolean isStop){

		if(map == null){
			return;
		}

		// Returns before changing anything when the timer is null.
		if(this.mapColorCheckTimer == null){
			return;
		}

		zLog.d("setMapDayColor()");
		mapColorMode = MapView.COLOR_MODE_DAY;
		this.map.setColorMode(MapView.COLOR_MODE_DAY);
		if(isStop && this.mapColorCheckTimer != null){
			this.mapColorCheckTimer.stop();
		}
	}

	/**
	 * Night counterpart of setMapDayColor, without the null-timer early return.
	 */
	protected void setMapNightColor (boolean isStop){

		if(map == null){
			return;
		}
		zLog.d("setMapNightColor()");
		mapColorMode = MapView.COLOR_MODE_NIGHT;
		this.map.setColorMode(MapView.COLOR_MODE_NIGHT);
		if(isStop && this.mapColorCheckTimer != null){
			this.mapColorCheckTimer.stop();
		}
	}

	/**
	 * Starts MapColorCheckTimer, which then decides the colour.
	 */
	public void setMapAutoColor (){
		if(map == null){
			return;
		}

		if(this.mapColorCheckTimer == null){
			return;
		}

		zLog.d("setMapAutoColor()");
		this.mapColorCheckTimer.start();
	}
	
	/**
	 * Preference 0 fixes day, 1 fixes night, 2 uses the override when set and otherwise automatic
	 * switching; other values change nothing.
	 */
	public void updateMapColor (){
		if(map == null){
			return;
		}

		zLog.d("drawMapColor()");
		final int color = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
		zLog.d("color : " + color);
		switch (color) {
		case 0:
			MapModel.getInstance().setMapDayColor(true);
			break;

		case 1:
			MapModel.getInstance().setMapNightColor(true);
			break;

		case 2:
			// 上書き設定があればそれに従い、無ければ自動切替
			switch (getMapTypeSettingOverWrite()) {
			// Override 0 means day, 1 means night, and -1 (none) or any other value falls to
			// automatic.
			case 0:
				MapModel.getInstance().setMapDayColor(true);
				break;
			case 1:
				MapModel.getInstance().setMapNightColor(true);
				break;
			default:
				MapModel.getInstance().setMapAutoColor();
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The override applies only while the preference is 2; updateMapColor must run again for it to
	 * take effect.
	 */
	public void setMapTypeSettingOverWrite(int mapTypeSettingOverWrite){
		this.mapTypeSettingOverWrite = mapTypeSettingOverWrite;
	}

	public int getMapTypeSettingOverWrite(){
		return this.mapTypeSettingOverWrite;
	}

	/**
	 * -1 means no override.
	 */
	public void ClearMapTypeSettingOverWrite(){
		this.mapTypeSettingOverWrite = -1;
	}

	/**
	 * True for any override of 0 or more.
	 */
	public boolean getMapTypeSettingOverWriteFlg(){
		return this.mapTypeSettingOverWrite >= 0;
	}
	
	/**
	 * Tells the listener that traffic data or visibility changed; without a listener it only logs.
	 */
	public void noticeVicsUpdate(){
		
		if(this.ListnerTarget != null){
			this.ListnerTarget.didUpdateAtMapModel(MapModelListner.MapModelUpdateType.MMUT_VICS_UPDATE);
		}else {
			zLog.d("noticeVicsUpdate ListnerTarget is null");
		}
	}

	/**
	 * The notice is posted through a new Handler, which needs the calling thread to have a Looper,
	 * otherwise the Handler constructor throws.
	 */
	public void setVicsUpdateTime(String time){
		this.VicsUpdateTime = time;
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				MapModel.getInstance().noticeVicsUpdate();
			}
		});
	}

	/**
	 * Returns "--:--" while the display preference is off, whatever time was stored.
	 */
	public String getVicsUpdateTime(){
		
		if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY) == false){
			return "--:--";
		}
		
		return this.VicsUpdateTime;
	}

	/**
	 * Resets to the placeholder shown before any update.
	 */
	public void initVicsUpdateTime(){
		this.VicsUpdateTime = "--:--";
	}
	
	/**
	 * Hit-tests at the current map centre.
	 */
	public void startHitTest(){
		
		if(map == null){
			return;
		}
		
		MapView.Location loc = map.getLocation();
		map.hitTest(loc.lon, loc.lat);
		
		
	}
	
	/**
	 * The single listener for typed updates; setting a new one replaces the old.
	 */
	private MapModelListner ListnerTarget = null;

	public void setMapModelListner(MapModelListner target){
		ListnerTarget = target;
	}

	/**
	 * Observable.notifyObservers does nothing unless setChanged was called, and it clears the
	 * flag, so the flag is set before and set again after.
	 */
	public void sendNotify(Object object) {
		setChanged();
		super.notifyObservers(object);
		setChanged();
	}


	/**
	 * Decodes a drawable resource; the caller owns and recycles the bitmap.
	 */
	private Bitmap getImage(int rsID) {
		Resources r = AppModel.sharedManager().getApplicationContext()
				.getResources();
		return BitmapFactory.decodeResource(r, rsID);

	}

	/**
	 * Needs map to be set; the bitmap is recycled right after the object is created from it.
	 */
	private int createObjectFromImage(int drawableResID) {
		Bitmap bmp = getImage(drawableResID);
		int tmpObj = map.createObjectFromImage(bmp);
		bmp.recycle();
		bmp = null;

		return tmpObj;
	}

	/**
	 * Clones a drive-contents icon template; -1 without a map.
	 */
	public int getNewDrConObject(int targetObj){
		if(map == null){
			return -1;
		}
		
		return map.cloneObject(targetObj);
	}
	
	/**
	 * Places a group per entry, holding a clone of the template whose iconIdStr equals the entry's
	 * IconID plus, for gas stations, a price label; taps on any of them go to observers as
	 * MM_Notify_DrConEvent.
	 */
	public int addDrConPin(ArrayList<DriveContentsInfo> contentsInfo, DriveContentsGenre ganre){
		
		// Templates for the genre, loaded and cached when missing.
		ArrayList<DrConImageinfo> imageInfo = searchIconResourceInfo(ganre);
		
		if(imageInfo == null){
			return INVALID_OBJ;
		}
		
		// No null check here, so map must be set.
		int groupID = map.createGroup();	
	
		map.setEventListener(groupID, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_DrConEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});
		map.setObjectPriority(groupID, MOBJ_OFFSET_DRC);
		
		DrConImageinfo target = null;
		
		for(POIDrContInfo info :contentsInfo){
			int targetObj= INVALID_OBJ;
			
			// Each entry gets its own group even without a matching icon; in that case ObjectID
			// stays INVALID_OBJ.
			int ObjGroup = map.createGroup();
			
			target = null;
			for(DrConImageinfo temp :imageInfo){
				if(temp.iconIdStr.equals(info.IconID)){
					target = temp;
					break;
				}
			}
		
			if(target != null){
				targetObj = this.getNewDrConObject(target.modelID);
				map.addMember(ObjGroup, targetObj);
			}
			
			// Price labels appear only for the gas-station genre and only when positive.
			if(info.Price > 0 && ganre == DriveContentsGenre.DriveContentsGenreGS){
				int textObj = map.createObjectFromText(String.valueOf(info.Price), 20, 0xff000000, 0x00000000, null);
				if(info.Price < 100){
					map.translateObject(textObj, 12, 16, 0 );
				}else{
					map.translateObject(textObj, 12, 16, 0);
				}
				
				map.addMember(ObjGroup, textObj);
			}
			info.ObjectID = targetObj;
			info.ObjectGroupID = ObjGroup;
			info.ParentGroupID = groupID;

			map.moveObject(ObjGroup, info.LonPoint, info.LatPoint, 0, 0);

			map.addMember(groupID, ObjGroup); 
		}
		
		//回転アイコンアンカー調整
		
		if(target != null){
			// target is the template matched for the last entry; when that entry had no match, no
			// anchor shift is applied.
			map.translateObject(groupID, target.anchorX,target.anchorY, 0);
		}
		
		// The whole parent group is added once after all entries are placed.
		map.addObject(groupID);

		return groupID; 


	}
	
	/**
	 * Deletes one group returned by addDrConPin.
	 */
	public void removeTargetGroupDrConObject(int val){

		if(map == null){
			return;
		}

		map.deleteGroup(val);
	}
	
	/**
	 * Returns the cached templates for a genre; when none are cached it loads them from the
	 * settings icon list, caches them and returns them, and an unknown genre gives an empty list.
	 */
	public ArrayList<DrConImageinfo> searchIconResourceInfo(DriveContentsGenre targetGanre) {
		
		ArrayList<DrConImageinfo> searchResult = new ArrayList<DrConImageinfo>();
		
		for(DrConImageinfo info :this.drConImageInfoList){
			if(info.ganre == targetGanre){
				searchResult.add(info);
			}
		}
		
		// Only a genre with no cached template loads again, so it loads once until
		// setIconSizeStatus clears the cache.
		if(searchResult.isEmpty()){
			
			String targetMGettingCMD = null;
			switch (targetGanre) {
			case DriveContentsGenreGS:
				targetMGettingCMD = DC_CONTENTS_ID_GS;
				break;
			case DriveContentsGenrePARKING:
				targetMGettingCMD = DC_CONTENTS_ID_PARK;
				break;
			case DriveContentsGenreCONVENI:
				targetMGettingCMD = DC_CONTENTS_ID_CONV;
				break;
			case DriveContentsGenreREST:
				targetMGettingCMD = DC_CONTENTS_ID_FAMIREST;
				break;
			case DriveContentsGenreFASTFOOD:
				targetMGettingCMD = DC_CONTENTS_ID_FASTFOOD;
				break;
			default:
				break;
			}

			if(targetMGettingCMD != null){
				
				DrvContSettingListManager manager = DrvContSettingListManager.getInstance();
				ArrayList<POIDriveContentsGetListinfo.IconList> settingList = manager.getIconList(targetMGettingCMD);
				if(settingList != null){
					try {
						for(POIDriveContentsGetListinfo.IconList temp : settingList){
							
							Resources res = AppModel.sharedManager().getApplicationContext().getResources();
							// The drawable name is the icon URL up to its last dot plus "_no",
							// looked up by reflection; for example "abc.png" names abc_no.
							int lastIndex= temp.getResourceIconURL().lastIndexOf(".");
							// A missing field throws, the catch below stops the loop, and
							// templates already added stay cached.
							int id = R.drawable.class.getField(temp.getResourceIconURL().substring(0,lastIndex)+"_no").getInt(R.drawable.class);
							
							Bitmap bmp = BitmapFactory.decodeResource(res, id);
							
							//コンビニ等のアイコンサイズ補正
							if ((targetGanre == DriveContentsGenre.DriveContentsGenreCONVENI) || (targetGanre == DriveContentsGenre.DriveContentsGenreREST) || (targetGanre == DriveContentsGenre.DriveContentsGenreFASTFOOD)) {
								// Convenience store, restaurant and fast-food icons are rescaled
								// by the icon-size preference: 0 gives 0.75, 2 gives 1.5, and 1 or
								// any other value gives 1.0; a 48 px icon at setting 0 becomes 36
								// px.
								int sizeType = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY);
								
								float convScale = 1.0f;
								switch (sizeType) {
								case 0:
									convScale = 0.75f; 
									break;
		
									// default falls through into case 1, giving 1.0.
									default:
								case 1:
									convScale = 1.0f; 
									break;
		
								case 2:
									convScale = 1.5f; 
									break;
								}
								int height = (int)(bmp.getHeight()*convScale);
								int weight = (int)(bmp.getWidth()*convScale);
								
								Bitmap changeBmp = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
								Canvas cv = new Canvas(changeBmp);
								Paint pt = new Paint();
								pt.setAntiAlias(true);
								cv.drawBitmap(bmp, new Rect(0,0,bmp.getWidth(),bmp.getHeight()), new Rect(0,0,weight,height), pt);

								bmp.recycle();
								bmp = changeBmp;
							}
							
							DrConImageinfo addValue = new DrConImageinfo();
							addValue.ganre = targetGanre;
							// Each template is a group holding the icon object, so addDrConPin can
							// clone the group.
							addValue.modelID = map.createGroup();
							addValue.iconObjeid = map.createObjectFromImage(bmp);
							
							//コンビニ等はアイコン中心をアンカーにする
							if ((targetGanre == DriveContentsGenre.DriveContentsGenreCONVENI) || (targetGanre == DriveContentsGenre.DriveContentsGenreREST) || (targetGanre == DriveContentsGenre.DriveContentsGenreFASTFOOD)) { 
								// These genres anchor at the icon centre, for example (-18, -18)
								// for 36 px; others anchor at the bottom centre.
								addValue.anchorX = -(bmp.getWidth()/2);
								addValue.anchorY = -(bmp.getHeight()/2);
							} else {
								addValue.anchorX = -(bmp.getWidth()/2);
								addValue.anchorY = -(bmp.getHeight());
							}
							
							addValue.iconIdStr = temp.getResourceIconId();
							
							map.addMember(addValue.modelID, addValue.iconObjeid);
							searchResult.add(addValue);
				
							this.drConImageInfoList.add(addValue);
							
							bmp.recycle();
							bmp = null;
						}
						
					} catch (Exception e) {
						// Any failure during loading ends it; the list returned holds the
						// templates made before the failure.
						zLog.e(TAG, "searchIconResourceInfo: Exception[" + e.toString() + "]");
					}
				}
			}
		}
		
		return searchResult;
	}

	// about Route
	public void addRoute(MapView.Link[] links, int index){
		// No null check, so map must be set; RouteObj is created and shown when first needed.
		if(RouteObj == INVALID_OBJ){
			RouteObj = map.createGroup();
			map.addObject(RouteObj);
		}

		int routeMember = map.createObjectFromLinks(links);
		map.setObjectPriority(routeMember, MOBJ_PRIORITY_ROUTE);
		map.addMember(RouteObj, routeMember);
	}

	/**
	 * Adds flags for points to RouteObj, creating and showing that group when needed.
	 */
	public void addRouteFlag(Vector<CustomPoint> points){

		if(map == null){
			return;
		}

		if(RouteObj == INVALID_OBJ){
			RouteObj = map.createGroup();
			map.addObject(RouteObj);
		}

		addRouteFlag(points, RouteObj);
	}

	/**
	 * First point gets the start icon, last the goal, the 2nd to 6th waypoint icons (the "_of"
	 * form when passed), and later ones a generic icon; four points give start, via1, via2, goal,
	 * and a single point gets only the start.
	 */
	public boolean addRouteFlag(Vector<CustomPoint> points, int group){

		int index = 0;

		if(map == null){
			return false;
		}

		// Returns false without a map or with an INVALID_OBJ group; otherwise true, even if some
		// bitmaps failed.
		if(group == INVALID_OBJ){
			return false;
		}

		for(CustomPoint point : points){

			int resID;
			Bitmap bmp;

			if(index == 0){
				resID = R.drawable.route_icon_sta_no;
				bmp = getImage(R.drawable.route_icon_sta_no);
			}else if(index == points.size() - 1){
				resID = R.drawable.route_icon_goal_no;
				bmp = getImage(R.drawable.route_icon_goal_no);
			}else{
				// 経由地は通過済みかどうかでアイコンを変える
				switch (index) {
				case 1:
					resID = point.isbSkip() ? R.drawable.route_icon_via1_of : R.drawable.route_icon_via1;
					break;
				case 2:
					resID = point.isbSkip() ? R.drawable.route_icon_via2_of : R.drawable.route_icon_via2;
					break;
				case 3:
					resID = point.isbSkip() ? R.drawable.route_icon_via3_of : R.drawable.route_icon_via3;
					break;
				case 4:
					resID = point.isbSkip() ? R.drawable.route_icon_via4_of : R.drawable.route_icon_via4;
					break;
				case 5:
					resID = point.isbSkip() ? R.drawable.route_icon_via5_of : R.drawable.route_icon_via5;
					break;
				default:
					resID = R.drawable.route_icon_via;
					break;
				}
				bmp = getImage(resID);
			}
			index++;

			// A resource that does not decode is skipped; index has already advanced, so later
			// numbering is kept.
			if(bmp == null){
				continue;
			}

			int flagObj = map.createObjectFromImage(bmp);
			imageDefaultOffset offset = new imageDefaultOffset(resID, bmp);
			float offsetX = offset.getOffset_x();
			float offsetY = offset.getOffset_y();
			map.translateObject(flagObj, offsetX, offsetY, 0);
			map.setObjectPriority(flagObj, MOBJ_PRIORITY_ROUTE_FLAG);
			double lon = MSToDegree(point.getLon());
			double lat = MSToDegree(point.getLat());
			map.moveObject(flagObj, lon, lat, 0, 0);
			map.addMember(group, flagObj);
			bmp.recycle();
			bmp = null;
		}

		return true;
	}

	/**
	 * Like addRouteFlag, but the start appears only with showStart, waypoints already passed and
	 * waypoints after the fifth are hidden, and the goal always appears.
	 */
	public void addRouteOverAllFlag(Vector<CustomPoint> points, int group, boolean showStart){

		if(map == null){
			return;
		}

		if(group == INVALID_OBJ){
			return;
		}

		for(int i = 0; i < points.size(); i++){

			// Example: showStart false and three points with the middle one passed leaves only the
			// goal flag.
			if(i == 0 && !showStart){
				continue;
			}

			CustomPoint point = points.get(i);
			int resID;

			if(i == points.size() - 1){
				resID = R.drawable.route_icon_goal_no;
			}else{
				// 通過済みの地点は表示しない
				if(point.isbSkip()){
					continue;
				}
				switch (i) {
				case 0:
					resID = R.drawable.route_icon_sta_no;
					break;
				case 1:
					resID = R.drawable.route_icon_via1;
					break;
				case 2:
					resID = R.drawable.route_icon_via2;
					break;
				case 3:
					resID = R.drawable.route_icon_via3;
					break;
				case 4:
					resID = R.drawable.route_icon_via4;
					break;
				case 5:
					resID = R.drawable.route_icon_via5;
					break;
				// Waypoints after the fifth have no numbered icon and are skipped.
				default:
					continue;
				}
			}

			Bitmap bmp = getImage(resID);
			if(bmp != null){
				int flagObj = map.createObjectFromImage(bmp);
				imageDefaultOffset offset = new imageDefaultOffset(resID, bmp);
				float offsetX = offset.getOffset_x();
				float offsetY = offset.getOffset_y();
				map.translateObject(flagObj, offsetX, offsetY, 0);
				map.setObjectPriority(flagObj, MOBJ_PRIORITY_ROUTE_FLAG);
				double lon = MSToDegree(point.getLon());
				double lat = MSToDegree(point.getLat());
				map.moveObject(flagObj, lon, lat, 0, 0);
				map.addMember(group, flagObj);
				bmp.recycle();
				bmp = null;
			}
		}
	}

	/**
	 * Adds or removes RouteObj on the map without deleting it; logs and returns when it does not
	 * exist.
	 */
	public void showRoute(boolean show){

		if(map == null){
			return;
		}

		if(RouteObj == INVALID_OBJ){
			zLog.d(TAG, "showRoute Error");
			return;
		}

		if(show){
			map.addObject(RouteObj);
		}else{
			map.removeObject(RouteObj);
		}
	}

	public void removeRoute(){

		zLog.d(TAG, "isRemoveRoute = " + isRemoveRoute);

		// 案内中は削除許可が無い限り削除しない
		if(RouteGuideModel.sharedManager().isGuide() && !isRemoveRoute){
			// During guidance the route stays unless isRemoveRoute allows one deletion.
			return;
		}

		if(map == null){
			return;
		}

		if(RouteObj == INVALID_OBJ){
			return;
		}

		// Deleting the group also removes the goal flag placed by addArrowFlag.
		map.deleteGroup(RouteObj);
		RouteObj = INVALID_OBJ;
		// The permission is used up by this deletion.
		isRemoveRoute = false;
	}

	/**
	 * Fits the view to RouteGroupObj, while getAdjustRouteObjScale measures RouteObj.
	 */
	public void adjustRouteScale(CGSize size, float x, float y){
		adjustScale(RouteGroupObj, size, x, y);
	}

	public MapView.Location getAdjustRouteObjScale(CGSize size){
		return getAdjustScale(RouteObj, size);
	}

	public void setObjectPriority(int obj, int priority){

		if(map == null){
			return;
		}

		map.setObjectPriority(obj, priority);
	}

	public void setObjectAlpha(int obj, float alpha){

		if(map == null){
			return;
		}

		map.setObjectAlpha(obj, alpha);
	}

	/**
	 * Unlike adjustScale, this takes the fit scale for the current rotation and then applies flat
	 * rotation, offset and the minimum in one setLocation; minScale -1 means no minimum.
	 */
	public void adjustScaleParkingPoi(int group, CGSize size, float x, float y, int minScale){

		if(map == null){
			return;
		}

		if(group == INVALID_OBJ){
			return;
		}

		MapView.Location loc = map.getLocation();
		loc.angle = 0;
		loc.viewAngle = 0;
		loc.scale = map.getLocation(size.width, size.heght, group).scale;
		loc.x = x;
		loc.y = y;

		// Example: a fit scale of 800 with minScale 1000 becomes 1000.
		if((loc.scale != Double.POSITIVE_INFINITY) && (loc.scale != Double.NEGATIVE_INFINITY)){
			if(minScale != -1){
				if(loc.scale < minScale){
					loc.scale = minScale;
				}
			}
		}else{
			zLog.d(TAG, "scale is inifinity");
		}

		map.setLocation(loc, 0, 0);
	}

	/**
	 * Flattens the view first, fits it to the group, raises the scale to minScale when given (not
	 * -1), and applies it with the screen offset; an infinite fit changes only the flattening.
	 */
	public void adjustScale(int group, CGSize size, float x, float y, int minScale){

		if(map == null){
			return;
		}

		if(group == INVALID_OBJ){
			return;
		}

		MapView.Location loc = map.getLocation();
		loc.angle = 0;
		loc.viewAngle = 0;
		map.setLocation(loc, 0, 0);

		// CGSize.heght is the height field.
		loc = map.getLocation(size.width, size.heght, group);
		if((loc.scale != Double.POSITIVE_INFINITY) && (loc.scale != Double.NEGATIVE_INFINITY)){
			if(minScale != -1){
				if(loc.scale < minScale){
					loc.scale = minScale;
				}
			}
			loc.x = x;
			loc.y = y;
			map.setLocation(loc, 0, 0);
		}else{
			zLog.d(TAG, "scale is inifinity");
		}
	}

	/**
	 * Returns the location that would fit the group without applying it; null without a map or for
	 * INVALID_OBJ.
	 */
	public MapView.Location getAdjustScale(int group, CGSize size){

		if(map == null){
			return null;
		}

		if(group == INVALID_OBJ){
			return null;
		}

		return map.getLocation(size.width, size.heght, group);
	}

	/**
	 * Fits with no minimum scale.
	 */
	public void adjustScale(int group, CGSize size, float x, float y){
		adjustScale(group, size, x, y, -1);
	}

	/**
	 * No null check, so map must be set; the returned handle lets a caller remove the line later
	 * with RemoveRouteGroup.
	 */
	public int createRouteGroupMember(MapView.Link[] links, int index){

		int routeMember = map.createObjectFromLinks(links);
		if(RouteGroupObj == INVALID_OBJ){
			RouteGroupObj = map.createGroup();
		}
		map.addMember(RouteGroupObj, routeMember);
		map.setObjectPriority(routeMember, MOBJ_PRIORITY_ROUTE);
		return routeMember;
	}

	/**
	 * No null check either; the flags are added to RouteGroupObj, created when needed.
	 */
	public void addRouteGroupFlag(Vector<CustomPoint> points){

		if(RouteGroupObj == INVALID_OBJ){
			RouteGroupObj = map.createGroup();
		}
		addRouteFlag(points, RouteGroupObj);
	}

	public void AddRouteGroup(int obj){

		if(map == null){
			return;
		}

		if(RouteGroupObj == INVALID_OBJ){
			return;
		}

		map.addMember(RouteGroupObj, obj);
	}

	public void RemoveRouteGroup(int obj){

		if(map == null){
			return;
		}

		if(RouteGroupObj == INVALID_OBJ){
			return;
		}

		map.removeMember(RouteGroupObj, obj);
	}

	/**
	 * Deletes RouteGroupObj and its members and marks it as absent.
	 */
	public void clearRouteGroup(){

		zLog.d(TAG, "clearRouteGroup");

		if(map == null){
			return;
		}

		if(RouteGroupObj == INVALID_OBJ){
			return;
		}

		map.deleteGroup(RouteGroupObj);
		RouteGroupObj = INVALID_OBJ;
	}

	/**
	 * Returns false without a map or when the group does not exist.
	 */
	public boolean showRouteGroup(boolean show){

		if(map == null){
			return false;
		}

		if(RouteGroupObj == INVALID_OBJ){
			return false;
		}

		if(show){
			map.addObject(RouteGroupObj);
		}else{
			map.removeObject(RouteGroupObj);
		}
		return true;
	}

	/**
	 * Rebuilds the overview group: route line, flags from RouteGuideModel's route points and a
	 * clone of the car group; the group is not added to the map here.
	 */
	public void createRouteOverAllMember(MapView.Link[] links, boolean showStart){

		if(map == null){
			return;
		}

		// Any previous overview group is deleted first, so each call starts empty.
		clearRouteOverAll();

		if(RouteOverAllObj == INVALID_OBJ){
			RouteOverAllObj = map.createGroup();
		}

		int routeMember = map.createObjectFromLinks(links);
		map.addMember(RouteOverAllObj, routeMember);
		map.setObjectPriority(routeMember, MOBJ_PRIORITY_ROUTE);
		addRouteOverAllFlag(RouteGuideModel.sharedManager().RouteArray.RoutePointArray, RouteOverAllObj, showStart);
		map.addMember(RouteOverAllObj, map.cloneObject(CarModel));
	}

	public void clearRouteOverAll(){

		if(map == null){
			return;
		}

		if(RouteOverAllObj == INVALID_OBJ){
			return;
		}

		map.deleteGroup(RouteOverAllObj);
		RouteOverAllObj = INVALID_OBJ;
	}

	public MapView.Location getAdjustRouteOverAllObjScale(CGSize size){
		return getAdjustScale(RouteOverAllObj, size);
	}

	// 2点間の距離(m)を簡易計算する
	public float calcDistance(float lonPointA, float latPointA, float lonPointB, float latPointB) {

		// Flat-earth approximation: the longitude difference is shrunk by cos(latitude), then both
		// sides are converted from kilometres to metres; 0.001 degree of latitude gives about 111
		// m.
		float dx = (float)(Math.cos(latPointA * 0.017453292f) * EARTH_R * ((lonPointA - lonPointB) * 0.017453292f));
		return (float)Math.sqrt(Math.pow((latPointA - latPointB) * 0.017453292f * EARTH_R, 2.0) + Math.pow(dx, 2.0)) * 1000.0f;
	}

	// about Guide Point
	public void addGuidePoint(long lon, long lat){

		// Takes milliseconds of arc, stores degrees, and appends the pin with the drop-in
		// animation.
		if(map == null){
			return;
		}

		int obj = map.cloneObject(GPPointModel);
		POIPointInfo info = new POIPointInfo(lon / 3600000f, lat / 3600000f, obj);
		map.moveObject(obj, info.LonPoint, info.LatPoint, 0, 0);
		map.startScene(this.POIAddAnimation, obj, 500, false);
		map.addObject(obj);
		GPPointGroup.add(info);
	}

	/**
	 * Fades out and removes every guide pin from the map, then empties the list.
	 */
	public void removeGuidePoint(){

		if(map == null){
			return;
		}

		for(POIPointInfo info : GPPointGroup){
			map.startScene(this.POIDeleteAnimation, info.ObjectID, 1000, false);
			map.removeObject(info.ObjectID);
		}
		GPPointGroup.clear();
	}

	/**
	 * Removes the oldest guide pin, the first added; an empty list does nothing.
	 */
	public void removeTopGidePoint(){

		if(map == null){
			return;
		}

		if(GPPointGroup.isEmpty()){
			return;
		}

		POIPointInfo info = GPPointGroup.get(0);
		map.startScene(this.POIDeleteAnimation, info.ObjectID, 1000, false);
		map.removeObject(info.ObjectID);
		GPPointGroup.remove(0);
	}

	/**
	 * Clears the chosen cache files and the in-memory cache.
	 */
	public void clearCacheFiles(int type){

		if(map == null){
			return;
		}

		map.clearCacheFiles(type);
		map.clearCache();
	}

	/**
	 * Same as clearCacheFiles with type 7.
	 */
	public void clearCacheAll(){

		if(map == null){
			return;
		}

		map.clearCacheFiles(7);
		map.clearCache();
	}

	// 交差点進入時の拡大
	public void PenetrateIntersection(){

		// Stops tracking, remembers the scale for EscapeIntersection, and zooms in to getScale(2)
		// only when the current scale is larger; it never zooms out.
		if(map == null){
			return;
		}

		if(!isAutoScroll){
			return;
		}

		map.trackObject(0);
		MapView.Location loc = map.getLocation();
		IntersectionBeforScale = (float)loc.scale;
		float interScale = (float)map.getScale(2);
		if(loc.scale > interScale){
			loc.scale = interScale;
		}
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 0, 0);
	}

	/**
	 * Zooms to the scale index for type and centres the view on lon, lat with the given screen
	 * point and angle; tracking stays off until EscapeIntersection.
	 */
	public void PenetrateIntersection(PenetrateIntersectionType type, float lon, float lat, float angle, Point point){

		if(map == null){
			return;
		}

		if(!isAutoScroll){
			return;
		}

		map.trackObject(0);

		int scaleIndex;
		// PIT_100, PIT_300 and PIT_700 pick indexes 2, 3 and 4; PIT_NON returns after tracking has
		// already been stopped.
		switch (type) {
		case PIT_100:
			scaleIndex = 2;
			break;
		case PIT_300:
			scaleIndex = 3;
			break;
		case PIT_700:
			scaleIndex = 4;
			break;
		default:
			scaleIndex = 0;
			break;
		}

		if(scaleIndex == 0){
			return;
		}

		float targetScale = (float)map.getScale(scaleIndex);
		MapView.Location loc = map.getLocation();
		IntersectionBeforScale = (float)loc.scale;
		// A target larger than the current scale would zoom out, so the current scale is kept;
		// only a real zoom-in records OrgScale, and only the first one.
		if(targetScale > loc.scale){
			targetScale = (float)loc.scale;
		}else if(OrgScale == -1){
			OrgScale = (float)loc.scale;
		}
		IntersectionBeforScale = (float)loc.scale;

		loc.lon = lon;
		loc.lat = lat;
		loc.x = point.x;
		loc.y = point.y;
		loc.scale = targetScale;
		loc.angle = angle;
		loc.viewAngle = map.getViewAngle(loc.scale);

		// Heading-up is forced so the given angle takes effect; EscapeIntersection restores
		// north-up.
		if(map.northUp()){
			map.setNorthUp(false);
		}
		map.setLocation(loc, 0, 0);
	}

	// 交差点通過後に縮尺と追従を戻す
	public void EscapeIntersection(){

		if(map == null){
			return;
		}

		// -1 means no intersection zoom is pending.
		if(IntersectionBeforScale == -1){
			return;
		}

		MapView.Location loc = map.getLocation();
		// When RouteGuideModel reports isParticular the scale stays as it is; only the mode and
		// tracking are restored.
		if(!RouteGuideModel.sharedInstance.isParticular()){
			// The scale is restored only if the view is still at a scale the intersection zooms set
			// (level 2, 3 or 4), so a zoom the user made to another scale is kept. OrgScale wins over
			// IntersectionBeforScale.
			if(loc.scale == map.getScale(2) || loc.scale == map.getScale(3) || loc.scale == map.getScale(4)){
				loc.scale = IntersectionBeforScale;
				if(OrgScale != -1){
					loc.scale = OrgScale;
				}
				loc.viewAngle = map.getViewAngle(loc.scale);
				OrgScale = -1;
			}
		}

		// Cleared so a second call does nothing until the next zoom.
		IntersectionBeforScale = -1;

		// North-up returns only if the mode of the current dimension is north-up.
		if((!is3DMode() && Mode == MM_NorthUp) || (is3DMode() && ModeIn3D == MM_NorthUp)){
			map.setNorthUp(true);
		}
		// Tracking resumes and the location is applied even when the scale was kept.
		map.trackObject(CarIcon);
		loc.viewAngle = map.getViewAngle(loc.scale);
		map.setLocation(loc, 0, 0);
	}

	/**
	 * Passes the rectangle to setPeepView; returns false without a map.
	 */
	public boolean setPeepViewArea(CGRect rect){

		if(map == null){
			return false;
		}

		float x = rect.x;
		float y = rect.y;
		float width = rect.width;
		float height = rect.height;
		map.setPeepView(x, y, width, height);
		return true;
	}
	
	/**
	 * Each item gets its own group with a template clone; the parent group is anchored once at the
	 * icon's bottom centre and added to the map, and -1 is returned without a map.
	 */
	public int addOrbis(Vector<POIPointInfo> itemArray){
		
		if(map == null){
			return -1;
		}
		
		int groupID = map.createGroup();
		
		for(POIPointInfo item : itemArray){
			
			int targetGroup = map.createGroup();

			int clonedObject = map.cloneObject(OrbisModel);
			map.addMember(targetGroup, clonedObject);

			item.ObjectID = clonedObject;
			item.ObjectGroupID = targetGroup;
			item.ParentGroupID = groupID;
			
			map.moveObject(targetGroup, item.LonPoint, item.LatPoint, 0, 0);
			map.addMember(groupID, targetGroup);
		}
		
		// One shift on the parent anchors every member.
		map.translateObject(groupID,-(this.OrbisIconWidth/2), -this.OrbisIconHeght, 0);

		map.addObject(groupID);
		return groupID;
	}
	
	public void removeTargetGroupOrbisObject(int groupID){

		if(map == null){
			return;
		}

		map.deleteGroup(groupID);
	}
	
	// USER MARK
	public int getNewUserMarkConObject(int targetObj, POIPointInfo userMarkInfo){
		// Clones the given template group; INVALID_OBJ without a map.
		if(map == null){
			return INVALID_OBJ;
		}
		
		int ret = map.cloneObject(targetObj);
		
		return ret;
	}
	
	/**
	 * Clones go straight into the parent group without a per-item group, so ObjectGroupID is not
	 * set; taps go to observers as MM_Notify_UserMarkEvent.
	 */
	public int addHome(Vector<POIPointInfo> itemArray){
		if(map == null){
			return INVALID_OBJ;
		}
		int groupID = map.createGroup();
		map.setEventListener(groupID, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_UserMarkEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});
		map.setObjectPriority(groupID, MOBJ_OFFSET_UM_HOME);
		
		for(POIPointInfo item : itemArray){
			// モデルの貼り付け処理
			int clonedObject = this.getNewUserMarkConObject(HomeModel,item);
			item.ObjectID = clonedObject;
			item.ParentGroupID = groupID;
			
			map.moveObject(clonedObject, item.LonPoint, item.LatPoint, 0, 0);
			map.addMember(groupID, clonedObject);
		}
		// One shift on the parent anchors every home mark at bottom centre.
		map.translateObject(groupID,-(this.HomeIconSize.x/2), -this.HomeIconSize.y, 0);

		map.addObject(groupID);
		// Recorded so removeAllUserMarkObject can delete it.
		this.UserMarkParentGroup.add(groupID);
		return groupID;
	}
	
	/**
	 * Favourite counterpart of addHome, with the favourite template, icon size and priority.
	 */
	public int addFove(Vector<POIPointInfo> itemArray){
		if(map == null){
			return INVALID_OBJ;
		}
		int groupID = map.createGroup();
		map.setEventListener(groupID, new MapView.EventListener() {

			@Override
			public void notify(MapView.Event event) {
				HashMap<String, Object> MM = new HashMap<String, Object>();
				MM.put(MM_NotifyType_Key, MM_Notify_UserMarkEvent);
				MM.put(MM_Notify_EventData, event);
				MapModel.getInstance().sendNotify(MM);
			}
		});
		map.setObjectPriority(groupID, MOBJ_OFFSET_UM_FAVO);
		
		for(POIPointInfo item : itemArray){
			// モデルの貼り付け処理
			int clonedObject = this.getNewUserMarkConObject(FavoModel,item);
			item.ObjectID = clonedObject;
			item.ParentGroupID = groupID;
			
			map.moveObject(clonedObject, item.LonPoint, item.LatPoint, 0, 0);
			map.addMember(groupID, clonedObject);
		}
		
		map.translateObject(groupID,-(this.FavoIconSize.x/2), -this.FavoIconSize.y, 0);

		map.addObject(groupID);
		this.UserMarkParentGroup.add(groupID);
		return groupID;
	}
	
	/**
	 * Deletes every home and favourite group recorded by addHome and addFove, then empties the
	 * list.
	 */
	public void removeAllUserMarkObject(){

		if(map == null){
			return;
		}

		for(int val : this.UserMarkParentGroup){ 
			map.deleteObject(val);
		}
		
		this.UserMarkParentGroup.clear();

		
	}
	
	/**
	 * Created with the instance, so it posts to the Looper of the thread that first loaded
	 * MapModel.
	 */
	private Handler mHandler = new Handler();

	public MapView getMapInstance(){
		return this.map;
	}
	
	/**
	 * 指定したアイコン種別の表示を切り替える
	 * @param ObjectID
	 * @param sw
	 */
	public void setIconVisible(int ObjectID,boolean sw) {
		// Uses the same layer argument 2 as the drive-contents visibility and size calls.
		if (map != null) {
			map.setVisible(2, ObjectID, sw);
		}
	}

	/**
	 * Reads the landmark JSON, preferring the downloaded file, and rebuilds
	 * mDriveContentsIconTable from it; on any read or parse failure the previous table is kept.
	 */
	public void initDriveContentsIconTable(Context context) {

		String path = CommonLib.getBaseDataDirPath() + DynamicTargetLandmarksPath;
		File file = new File(path);
		JSONObject json = null;
		InputStream in;

		// ダウンロード済みのファイルが無い場合はアセットのものを使う
		try {
			// File errors are logged and leave in null, so no table is built.
			if(file.exists()){
				in = new FileInputStream(file);
			}else{
				in = context.getAssets().open("Debug/DCDynamicTargetLandmarks.json");
			}
		} catch (Exception e) {
			zLog.e(TAG, "initDriveContentsIconTable: Exception[" + e.toString() + "]");
			in = null;
		}

		if(in != null){
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			// readLine returns null at end of input, which ends the loop.
			while(line != null){
				try {
					line = reader.readLine();
					buffer.append(line + "\n");
				} catch (IOException e) {
					zLog.e(TAG, "initDriveContentsIconTable: Exception[" + e.toString() + "]");
				}
			}
			try {
				reader.close();
			} catch (IOException e) {
				zLog.e(TAG, "initDriveContentsIconTable: Exception[" + e.toString() + "]");
			}
			try {
				json = new JSONObject(buffer.toString());
			} catch (JSONException e) {
				zLog.e(TAG, "initDriveContentsIconTable: Exception[" + e.toString() + "]");
			}
		}

		if(in != null){
			try {
				in.close();
			} catch (IOException e) {
				zLog.e(TAG, "initDriveContentsIconTable: Exception[" + e.toString() + "]");
			}
		}

		// The old table is cleared only after the JSON parsed.
		if(json != null){
			// Each key whose value is a JSON array becomes a list of subtypes; non-array values
			// are skipped.
			mDriveContentsIconTable.clear();
			Iterator<String> keys = json.keys();
			while(keys.hasNext()){
				String key = keys.next();
				JSONArray array = json.optJSONArray(key);
				if(array != null){
					int length = array.length();
					List<Integer> list = new ArrayList<Integer>();
					for(int i = 0; i < length; i++){
						String value = array.optString(i);
						// optString gives "" rather than null for a missing entry; a value shorter
						// than two characters or not hexadecimal after them throws out of this
						// method, for example "0x10" gives 16.
						if(value != null){
							// 先頭2文字を除いた16進数をアイコン種別とする
							list.add(Integer.valueOf(Integer.parseInt(value.substring(2), 16)));
						}
					}
					mDriveContentsIconTable.put(key, list);
				}
			}
		}
	}

	/**
	 * Shows or hides every subtype listed under key; an unknown key makes table.get return null
	 * and the loop throws.
	 */
	public void setDriveContentsIconVisible(String key, boolean visible) {
		Map<String, List<Integer>> table = this.mDriveContentsIconTable;
		if(table != null && map != null){
			for(Integer subtype : table.get(key)){
				map.setVisible(2, subtype, visible);
			}
		}
	}

	/**
	 * Uses DRIVE_CONTENTS_MAX_LEVEL, 4.
	 */
	public void setDriveContentsIconMaxLevel(String key) {
		setDriveContentsIconMaxLevel(key, DRIVE_CONTENTS_MAX_LEVEL);
	}

	/**
	 * Sets the maximum level for every subtype under key; an unknown key throws as in
	 * setDriveContentsIconVisible.
	 */
	public void setDriveContentsIconMaxLevel(String key, int level) {
		Map<String, List<Integer>> table = this.mDriveContentsIconTable;
		if(table != null && map != null){
			for(Integer subtype : table.get(key)){
				map.setMaxLevel(2, subtype, level);
			}
		}
	}

	/**
	 * Clears the map's in-memory cache; nothing happens without a map.
	 */
	public void clearCache() {
		if(map != null){
			map.clearCache();
		}
	}

}
