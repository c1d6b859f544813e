/*
 * Keeps the map's drive-contents pins (search results for five genres) and its Orbis markers in
 * step with where the map or car is, as a single process-wide instance that listens for search
 * callbacks. Car moves reported by LocationModel, map moves passed to updateCenterLocation,
 * setting changes and a repeating timer all lead to searchNowSetting, which fills pSearchQue. The
 * head of that queue is the one search in flight, started by searchCurrentSeq. Results come back
 * through onCallback, are converted from milliseconds of arc to degrees and handed to the matching
 * DisplayDriveContents or DisplayOrbis; nextSearch then drops the head and starts the next entry.
 * Each display object owns one map group ID and adds or removes its pins as selection, visibility
 * and scale change.
 */
package jp.ne.taldevo.drivelocator.model;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.menu.DrvContSettingListManager;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamConvenienceInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamFamilyRestaurantInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamFastFoodInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamGasStationInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsParamParkingInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsSearchIF;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsSearchListInfo;
import jp.ne.taldevo.drivelocator.search.POIOrbisIF;
import jp.ne.taldevo.drivelocator.search.POIOrbisListInfo;
import jp.ne.taldevo.drivelocator.search.SearchEventListener;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class MapContentsModel extends Observable implements SearchEventListener {
	
	private static final String TAG = MapContentsModel.class.getSimpleName();
	
	// public enum
	public enum DriveContentsSettingType{
		/**
		 * Bit flags for the setting mask: each of the five genres owns one bit, and ALL is their
		 * OR (0x01|0x02|0x04|0x08|0x10 = 0x1F).
		 */
		DriveContentsSettingTypeNone          (0x00),
		DriveContentsSettingTypeGasoline      (0x01),
		DriveContentsSettingTypeParking       (0x02),
		DriveContentsSettingTypeConveni       (0x04),
		DriveContentsSettingTypeGourme        (0x08),
		DriveContentsSettingTypeFastFood      (0x10),
		
		DriveContentsSettingTypeALL    		  (0x1F),

		/**
		 * Sits above the ALL range, so it is never part of ALL; it is also the queue entry for an
		 * Orbis search.
		 */
		TypeOrbis                             (0x20),
	
		DriveContentsSettingTypeMax           (0x40),
		
		;
	   
		public int value;
	
		private DriveContentsSettingType(int i){
			this.value=i;
		}	
	};

	// enum
	enum DrContSettingIdx {
		/**
		 * Position of each genre's DisplayDriveContents in drContSettings; init adds the entries
		 * in this order and convertDrContTypeToIdx relies on it, and Count is the loop bound
		 * rather than a slot.
		 */
		DrContSettingIdxGasoline              (0),
		DrContSettingIdxParking               (1),
		DrContSettingIdxConveni               (2),
		DrContSettingIdxGourme                (3),
		DrContSettingIdxFastFood              (4),
		DrContSettingIdxCount                 (5),
		
		;
		
		public int value;
	
		private DrContSettingIdx(int i){
			this.value=i;
		}	
	};

	/**
	 * Built eagerly when the class loads; the constructor creates a Handler with no Looper
	 * argument, so the class must first be touched on a thread that has a Looper, and the timer's
	 * work later runs on that thread.
	 */
	static private MapContentsModel instance = new MapContentsModel();

	/**
	 * Bitmask of DriveContentsSettingType values, only written and logged here; selection itself
	 * lives in each DisplayDriveContents.isSelect.
	 */
	int setting;
	
	/**
	 * Pending searches in order; index 0 is the search currently running, so entries are added at
	 * the end and nextSearch removes them from the front.
	 */
	ArrayList<DriveContentsSettingType> pSearchQue;
	ArrayList<DisplayDriveContents> drContSettings;
	/**
	 * Genre numbers stored as genreIndex+1 by setRemoveGenreCache; while the list is non-empty,
	 * allContentsRenew clears the queue first.
	 */
	ArrayList<Integer> removeGenres;
	
	POIOrbisIF pOrbisIf;
	DisplayOrbis pDisplayOrbis;
	
	/**
	 * Anchor, in degrees, where the last drive-contents search was centred; the next one runs
	 * after moving MOVE_DISTANCE_THRESH away, and 0,0 means not yet set.
	 */
	double oldLon;
	double oldLat;
	/**
	 * Separate anchor for Orbis searches, measured against ORBIS_DISTANCE_THRESH.
	 */
	double oldOrbisLon;
	double oldOrbisLat;

	/**
	 * Gate for automatic searching: searchNowSetting, searchOrbis and the timer do nothing while
	 * it is false.
	 */
	boolean autoUpdateMode;
	
	Timer timer;
	DrConTimerTask timerTask;
	/**
	 * Running number passed to each DriveContentsInfo across all genres; reset to 0 when
	 * searchNowSetting queues drive contents.
	 */
	int drcIndex;

    Handler handler;

	/**
	 * Timer takes milliseconds: 300000 ms fires every five minutes.
	 */
	private static final int PARKING_GET_INTERVAL_MSEC = 300000;
	/**
	 * Distances compared with MapModel.calcDistance, in its units: Orbis is searched again after
	 * 1500, drive contents after 1000.
	 */
	private static final int ORBIS_DISTANCE_THRESH = 1500;	
    private static final int MOVE_DISTANCE_THRESH = 1000;	
    /**
     * Map levels greater than this start no position-driven searches.
     */
    private static final int DRIVE_CONTENTS_MAX_LEVEL = 4;	
    /**
     * Largest scale at which drive-contents pins are shown; DisplayOrbis uses its own limit of
     * 200.
     */
    private static final int DRIVE_CONTENTS_MAX_SCALE = 100;

    private static final int INVALID_GROUP_ID = -1;	

    /**
     * Callback codes: msg1 says how a search ended, msg2 says which kind of search it was.
     */
    private static final int POI_SEARCHEND = 0x10090001;
    private static final int POI_CANCELEND = 0x10090002;
    private static final int POI_NET_TIMEOUT = 0x100A0001;
    private static final int POI_NET_ERROR   = 0x100A0002;
    private static final int POI_SUCCESS_DRVCTS_SEARCH = 0x10091007;
    private static final int POI_SUCCESS_ORBIS = 0x1009100C;

	public static MapContentsModel getInstance(){
		return instance;
	}
	
	private MapContentsModel(){
		init();
	}
	
	/**
	 * Fills drContSettings with one entry per genre at the index given by DrContSettingIdx, then
	 * subscribes to LocationModel so car movement can trigger searches.
	 */
	private void init(){
		setting = DriveContentsSettingType.DriveContentsSettingTypeNone.value;

		pSearchQue = new ArrayList<DriveContentsSettingType>();
		drContSettings = new ArrayList<MapContentsModel.DisplayDriveContents>();
		removeGenres = new ArrayList<Integer>();
		
		pOrbisIf = new POIOrbisIF();
		pDisplayOrbis = new DisplayOrbis();
		
		oldLon=0.0d;
		oldLat=0.0d;
		oldOrbisLon=0.0d;
		oldOrbisLat=0.0d;
		autoUpdateMode=false;
		timer = null;
		drcIndex = 0;

		handler = new Handler();

		for( int i=0; i<DrContSettingIdx.DrContSettingIdxCount.value; i++){
			DisplayDriveContents pContents = new DisplayDriveContents();
			switch( i ){
			case 0:
				pContents.contentsType = DriveContentsSettingType.DriveContentsSettingTypeGasoline;
				break;
			case 1:
				pContents.contentsType = DriveContentsSettingType.DriveContentsSettingTypeParking;
				break;
			case 2:
				pContents.contentsType = DriveContentsSettingType.DriveContentsSettingTypeConveni;
				break;
			case 3:
				pContents.contentsType = DriveContentsSettingType.DriveContentsSettingTypeGourme;
				break;
			case 4:
				pContents.contentsType = DriveContentsSettingType.DriveContentsSettingTypeFastFood;
				break;
			}	
			drContSettings.add(pContents);			
		}
		LocationModel locationModel = LocationModel.getInstance();
		UpdateMapContentsPosition updateMapContentsPosition = new UpdateMapContentsPosition();
		locationModel.addObserver(updateMapContentsPosition);
	}
	
	/**
	 * Selects only the gasoline genre; every other genre goes through changeNotSelected, which
	 * also removes its pins and results.
	 */
	public void initDrconSelected(){
		for( int i=0; i<DrContSettingIdx.DrContSettingIdxCount.value; i++){
			DisplayDriveContents pContents = drContSettings.get(i);
			if( pContents.contentsType == DriveContentsSettingType.DriveContentsSettingTypeGasoline ){
				pContents.changeSelected();
			}
			else{
				pContents.changeNotSelected();
			}
		}
	}
	
	public void removeCacheFiles(){
		cancelAll();
	}

	/**
	 * Records genreIndex+1 once; e.g. index 0 is stored as 1, and a second call with 0 adds
	 * nothing.
	 */
	public void setRemoveGenreCache( int genreIndex ){
		if (removeGenres.indexOf(genreIndex+1) == -1) {
			removeGenres.add(genreIndex+1);
		}
	}
	
	private void doRemoveGenreCache(){
		if( removeGenres.isEmpty() ) return;
		
		cancelAll();
	}
	
	/**
	 * サービス・コールバック処理
	 * @param msg1 コールバックの引数。
	 * @param msg2 コールバックの引数。
	 */
	@Override
	public void onCallback(int msg1, int msg2){
		zLog.d("msg1[" + msg1 + "], msg2[" + msg2 + "]");
		
		// Routes by msg1, then by msg2. A finished drive-contents or Orbis search has its results
		// read after a 100 ms pause that blocks the calling thread. A cancelled drive-contents
		// search moves on to the next queue entry. Any other msg1 for a drive-contents search
		// drops the whole queue through searchError. Every other combination is only logged.
		switch (msg1) {
		case POI_SEARCHEND:
			{
				switch (msg2) {
				case POI_SUCCESS_DRVCTS_SEARCH:
				{
					try {
						Thread.sleep(100);
					}catch (InterruptedException e){
						zLog.e(TAG, "onCallback: Exception["+e.toString()+"]");
					}
					zLog.d("onCallback POI_SUCCESS_DRVCTS_SEARCH searchComplete drcon");
					searchComplete();
				}
					break;
				case POI_SUCCESS_ORBIS:
				{
					try {
						Thread.sleep(100);
					}catch (InterruptedException e){
						zLog.e(TAG, "onCallback: Exception["+e.toString()+"]");
					}
					searchCompleteOrbis();
				}
					break;
				default:
					break;
				}
			}
			break;
		case POI_CANCELEND:
			{
				switch (msg2) {
				case POI_SUCCESS_DRVCTS_SEARCH:
				{
					zLog.d("onCallback POI_CANCELEND nextSearch drcon");
					nextSearch();		
				}
					break;
				default:
					break;
				}
			}
			break;
		default:
			switch (msg2) {
			case POI_SUCCESS_DRVCTS_SEARCH:
			{
				zLog.d("onCallback POI_SUCCESS_DRVCTS_SEARCH searchError drcon");
				searchError();
			}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Uses the main map's centre instead of the car. When zoomed to DRIVE_CONTENTS_MAX_LEVEL or
	 * closer, each anchor that the centre has left by its threshold moves to the centre, and the
	 * matching search is queued.
	 */
	public void updateCenterLocation(){
		double lon = 0.0E0;
		double lat = 0.0E0;
		{
			MapView.Location location = MapModel.getInstance().getMainMapLocation();
			if( location.level > DRIVE_CONTENTS_MAX_LEVEL )return;
			lon = location.lon;
			lat = location.lat;
			if (MapModel.getInstance().calcDistance(
					(float)oldLon, (float)oldLat, 
					(float)location.lon, (float)location.lat) >= MOVE_DISTANCE_THRESH) {
				oldLat = lat;
				oldLon = lon;
				// スクロールしたときの検索処理
				searchNowSetting(false);
				zLog.e(">>> updateCenterLocation() lon:" + lon+"lat:" + lat);
			}
			// Seeds the anchor on the first call, while it still holds its 0,0 start value, so the
			// next move is measured from here.
			if (oldLon == 0.0f && oldLat == 0.0f) {
				oldLat = lat;
				oldLon = lon;
			}
			if( MapModel.getInstance().calcDistance(
					(float)oldOrbisLon, (float)oldOrbisLat, 
					(float)location.lon, (float)location.lat) >= ORBIS_DISTANCE_THRESH) {
				oldOrbisLat = lat;
				oldOrbisLon = lon;
				searchNowSetting(true);
			}
			if (oldOrbisLon == 0.0f && oldOrbisLat == 0.0f) {
				oldOrbisLat = lat;
				oldOrbisLon = lon;
			}
		}
	}
	
	/**
	 * Maps a genre type to its drContSettings index; any other type, including None and TypeOrbis,
	 * yields 0, the gasoline slot.
	 */
	private int convertDrContTypeToIdx(DriveContentsSettingType type){
		int index = 0;

		switch( type ){
		case DriveContentsSettingTypeGasoline:
			index = DrContSettingIdx.DrContSettingIdxGasoline.value;
			break;
		case DriveContentsSettingTypeParking:
			index = DrContSettingIdx.DrContSettingIdxParking.value;
			break;
		case DriveContentsSettingTypeConveni:
			index = DrContSettingIdx.DrContSettingIdxConveni.value;
			break;
		case DriveContentsSettingTypeGourme:
			index = DrContSettingIdx.DrContSettingIdxGourme.value;
			break;
		case DriveContentsSettingTypeFastFood:
			index = DrContSettingIdx.DrContSettingIdxFastFood.value;
			break;
		default:
			break;
		}
		return index;
	}

	/**
	 * Reads the finished drive-contents results and picks the genre from the returned genre ID (1
	 * gasoline through 5 fast food). It converts each point to degrees and stores the list in that
	 * genre's entry before moving on. An unmatched ID keeps type None, which
	 * convertDrContTypeToIdx turns into index 0.
	 */
	private void searchComplete(){
		int idx;
		DriveContentsSettingType type = DriveContentsSettingType.DriveContentsSettingTypeNone;
		ArrayList<POIBaseInfo> list;

		list = new ArrayList<POIBaseInfo>();
		POIDriveContentsSearchIF poiDriConSearchIF = new POIDriveContentsSearchIF();
		poiDriConSearchIF.GetList(list);
		int genreId = poiDriConSearchIF.getGenreid();
		
		ArrayList<DriveContentsInfo> pPointInfo = new ArrayList<DriveContentsInfo>();
		
		switch( genreId ){
		case 1:
			type = DriveContentsSettingType.DriveContentsSettingTypeGasoline;
			break;
		case 2:
			type = DriveContentsSettingType.DriveContentsSettingTypeParking;
			break;
		case 3:
			type = DriveContentsSettingType.DriveContentsSettingTypeConveni;
			break;
		case 4:
			type = DriveContentsSettingType.DriveContentsSettingTypeGourme;
			break;
		case 5:
			type = DriveContentsSettingType.DriveContentsSettingTypeFastFood;
			break;		
		}
		
		int count = list.size();
		
		zLog.d("MapContentsModel searchComplete count["+count+"], genreId["+genreId+"] drcon");				

		for( int i=0; i<count; i++ ){
			POIDriveContentsSearchListInfo info = (POIDriveContentsSearchListInfo)list.get(i);
			// Coordinates arrive in milliseconds of arc: 503,000,000 / (1000 × 3600) ≈ 139.72
			// degrees.
			double lon=info.getLon()/(1000d*3600d);
			double lat=info.getLat()/(1000d*3600d);
			
			// drcIndex is shared by all genres and only reset in searchNowSetting, so the numbers
			// keep rising through a round.
			DriveContentsInfo pTmp = new DriveContentsInfo(lon,lat,drcIndex++,info.getPrice(),info.getIconID());
			
			pTmp.detailURL = info.getUrl();
			
			pPointInfo.add(pTmp);
		}
		
		idx = convertDrContTypeToIdx( type );
		drContSettings.get(idx).setContents(pPointInfo);
		// Advances even when no results came back, so the rest of the queue still runs.
		nextSearch();		
	}

	/**
	 * Removes every genre's pins and results and deselects it, leaving the queue and the Orbis
	 * markers untouched; visibility is reset to shown.
	 */
	public void clearContents(){
		Iterator<DisplayDriveContents> it = drContSettings.iterator();
		
		DisplayDriveContents pobj;
		while(it.hasNext()){
			pobj = it.next();
			if( pobj.groupID != INVALID_GROUP_ID ){
				MapModel.getInstance().removeTargetGroupDrConObject(pobj.groupID);
			}
			pobj.groupID = INVALID_GROUP_ID;
			pobj.contents.clear();
			pobj.isSelect = false;
			pobj.visibled = true;
		}
	}

	/**
	 * Drops the finished head entry, then starts the new head if one is left; an empty queue ends
	 * the chain.
	 */
	private void nextSearch(){
		
		if( pSearchQue.size() > 0 )
			pSearchQue.remove(0);
		
		if( pSearchQue.size() > 0 )
			searchCurrentSeq();		
	}
	
	/**
	 * Clears the stored results and pins of every queued genre, then empties the queue, abandoning
	 * the rest of the round.
	 */
	private void searchError(){
		int size = pSearchQue.size();
		
		int idx;
		for( int i=0; i<size; i++){
			idx = convertDrContTypeToIdx(pSearchQue.get(i));
			drContSettings.get(idx).clearContents();
		}
		
		pSearchQue.clear();
	}

	/**
	 * Queues a round of searches. With fOrbis, it appends the Orbis entry when the Orbis
	 * voice-guidance preference is on. Otherwise it keeps the running head and replaces everything
	 * after it with the selected genres, in index order. The do/while(false) lets both guards
	 * leave through break.
	 */
	public void searchNowSetting(boolean fOrbis){	
		int order = 0;

		do{
			 if( ExternalStartModel.getInstance().isExtStartRunning() ){
				 break;
			 }
		
			 if( this.autoUpdateMode == false )break;
			
			order = pSearchQue.size();
			if( order > 0 && pSearchQue.get(0) != DriveContentsSettingType.TypeOrbis && !fOrbis ){
				new POIDriveContentsSearchIF();
			}
			if( fOrbis ){
				order = pSearchQue.size();
				if( order > 1){
					for( int i=order-1; i>=1; i--){
						if(pSearchQue.get(0) == DriveContentsSettingType.TypeOrbis){
							pSearchQue.remove(i);
						}
					}
				}

				Boolean enable =
						PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VOICE_GUIDANCE_OF_ORBIS_KEY);
				// Turning Orbis off here also removes any Orbis markers already on the map.
				pDisplayOrbis.setEnable(enable);
				if( pDisplayOrbis.enabled ){
					pSearchQue.add(DriveContentsSettingType.TypeOrbis);
				}
			}else{
				// Example: the queue [Parking, Conveni], with gasoline and fast food selected,
				// becomes [Parking, Gasoline, FastFood]; order stays 2, so nothing new starts
				// here.
				order = pSearchQue.size();
				if( order > 1){
					for( int i=order-1; i>=1; i--){
						pSearchQue.remove(i);
					}
				}

				drcIndex = 0;

				for( int i=0; i<DrContSettingIdx.DrContSettingIdxCount.value; i++){
					DisplayDriveContents pContents = drContSettings.get(i);
					if( pContents.isSelect ){
						pSearchQue.add(pContents.contentsType);
					}
				}
			}
			
			// order is the queue size before the new entries were added, so a search starts only
			// from an idle queue; the running search reaches new entries through nextSearch.
			if( order == 0 ){
				searchCurrentSeq();
			}
		}while(false);
	}
	
	/**
	 * Moves both anchors to the car position (x is longitude, y is latitude), so later distance
	 * checks start from there.
	 */
	public void setNowLocation(){
		
		PointF currentPos;
		
		currentPos = MapModel.getInstance().getCarLonLat();
		oldLat = currentPos.y;
		oldLon = currentPos.x;
		oldOrbisLat = currentPos.y;
		oldOrbisLon = currentPos.x;
	}

	/**
	 * Flips the genre's bit and its selection; e.g. setting 0x03 toggled with Parking (0x02)
	 * becomes 0x01, and the parking entry is deselected, losing its pins.
	 */
	public void setDriveContentsSettingToggle(DriveContentsSettingType type){
		int idx = 0;
		
		setting = setting ^ type.value;		
		
		idx = convertDrContTypeToIdx(type);

		DisplayDriveContents pContents;
		pContents = drContSettings.get(idx);
		pContents.ToggleSelectStatus();

		updateDriveContentsSetting(pContents);
	}

	/**
	 * Sets or clears the bit explicitly, so calling it twice with the same value leaves the mask
	 * unchanged, unlike the toggle.
	 */
	public void setDriveContentsSetting(DriveContentsSettingType type,boolean enable){
		int idx = 0;
		
		idx = convertDrContTypeToIdx(type);
		
		DisplayDriveContents pContents;
		pContents = drContSettings.get(idx);

		if( enable ){
			setting |= type.value;
			pContents.changeSelected();
		}
		else{
			setting &= ~type.value;
			pContents.changeNotSelected();
		}

		updateDriveContentsSetting(pContents);
	}

	/**
	 * Selecting a genre re-anchors at the car and queues a search. The repeating timer then runs
	 * only while some selected genre has its real-time flag.
	 */
	private void updateDriveContentsSetting( DisplayDriveContents pContents ){
		zLog.d("setDriveContentsSettingToggle:"+setting+":drcon");
		
		if( pContents.isSelect ){
			setNowLocation();
			searchNowSetting(false);
		}

		// リアルタイム更新対象のジャンルが選択されていたら定期更新を行う
		boolean isSearchSetting = false;
		for( DisplayDriveContents drCon : drContSettings ){
			if( drCon.isRealTime() && drCon.isSelect ){
				isSearchSetting = true;
				break;
			}
		}
		if(isSearchSetting){
			// The null check keeps a single timer; its first run comes one interval after
			// scheduling, not at once.
			if( timer==null ){
				timer = new Timer();
				timerTask = new DrConTimerTask();
				timer.schedule(timerTask,PARKING_GET_INTERVAL_MSEC,PARKING_GET_INTERVAL_MSEC);
			}
		}
		else{
			// Both are cancelled and nulled so a later selection can schedule afresh, since a
			// cancelled java.util.Timer cannot take new tasks.
			if( timer != null ){
				timer.cancel();
				timer = null;
				timerTask.cancel();
				timerTask = null;
			}
		}
	}

	public boolean isDriveContentsEnableGenre(DriveContentsSettingType type){
		int idx = 0;
		
		idx = convertDrContTypeToIdx( type );
		
		return drContSettings.get(idx).isEnable();
	}
	
	/**
	 * Passes the same level to both: drive-contents pins show at scale 100 or below, Orbis markers
	 * at 200 or below.
	 */
	public void setMapScale( int level ){
		setDrcScale( level );
		setOrbisScale( level );
	}
	
	public void setDrcScale( int level ){
		for( DisplayDriveContents drCon : drContSettings ){
			drCon.changeScale( level );
		}
	}
	
	public void setOrbisScale( int level ){
		pDisplayOrbis.changeScale( level );
	}
	
	public void setVisible( boolean status ){
		int size;

		size = drContSettings.size();
		
		for( int i=0; i<size; i++ ){
			drContSettings.get(i).changeVisible( status );
		}		
	}

	/**
	 * chenageEnabled only sets the selection flag, without removing pins or results as
	 * changeNotSelected does.
	 */
	public void setEnabled(boolean enable){
		int size;

		size = drContSettings.size();
		
		for( int i=0; i<size; i++ ){
			drContSettings.get(i).chenageEnabled( enable );
		}		
	}

	/**
	 * Re-anchors both searches at the car, then queues a drive-contents round and an Orbis entry.
	 */
	public void allContentsRenew(){
		// Renew処理
		zLog.d("allContentsRenewe drcon");
		doRemoveGenreCache();

		setNowLocation();
		searchNowSetting(false);
		searchNowSetting(true);
	}

	/**
	 * Empties the queue first, so the new round starts at once instead of waiting behind a running
	 * search.
	 */
	public void allContentsForceRenew(){
		zLog.d("allContentsForceRenew drcon");
		cancelAll();
		allContentsRenew();
	}
	
	private void cancelAll(){
		pSearchQue.clear();
	}
	
	public void orbisContentsRenew(){
		// Renew処理(Orbisのみ)
		searchNowSetting(true);
	}
	
	/**
	 * Scans every genre's results and returns the detailURL of the first one whose ObjectGroupID
	 * equals idx, or null when none matches.
	 */
	public String getURL( int idx ){		
		for( DisplayDriveContents drCon : drContSettings ){
			for( DriveContentsInfo cont : drCon.contents ){
				if( cont.ObjectGroupID == idx ){
					return cont.detailURL;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Ignored unless the service is running. On a switch from off to on, the flag is set before
	 * allContentsRenew, because searchNowSetting refuses to queue while it is false.
	 */
	public void setUpdateMode( boolean isOn ){
		if( !AppModel.sharedManager().isServiceRunning() )
			return;
		
		if( (isOn)&&(!autoUpdateMode) ){
			this.autoUpdateMode = isOn;
			allContentsRenew();
		}
		
		this.autoUpdateMode = isOn;
	}
	
	/**
	 * Starts the search for the head entry, with the drive-contents anchor converted back to
	 * milliseconds of arc, e.g. 139.72 × 3,600,000 ≈ 502,992,000. The Orbis entry goes to
	 * searchOrbis instead and leaves baseInfo null, which ends this method.
	 */
	private void searchCurrentSeq(){
		
		POIDriveContentsParamBaseInfo baseInfo = null;
			
		if( pSearchQue.size() == 0 )return;
		
		switch( pSearchQue.get(0) ){
		case DriveContentsSettingTypeGasoline:
		{
			baseInfo = new POIDriveContentsParamGasStationInfo();
		}
			break;
		case DriveContentsSettingTypeParking:
		{
			baseInfo = new POIDriveContentsParamParkingInfo();
		}
			break;
		case DriveContentsSettingTypeConveni:
		{
			baseInfo = new POIDriveContentsParamConvenienceInfo();
		}
			break;
		case DriveContentsSettingTypeGourme:
		{
			baseInfo = new POIDriveContentsParamFamilyRestaurantInfo();
		}
			break;
		case DriveContentsSettingTypeFastFood:
		{
			baseInfo = new POIDriveContentsParamFastFoodInfo();
		}
			break;
		case TypeOrbis:
		{
			searchOrbis();
		}
			break;
		default:
			break;
		}		

		if( baseInfo == null ){
			return;
		}
		
		baseInfo.setLon((long)(oldLon*(1000f*3600f)));
		baseInfo.setLat((long)(oldLat*(1000f*3600f)));
		
		zLog.d("searchCurrentSeq poiDriConSearchIF.DriveContentsSearchStart drcon:"+pSearchQue.get(0).value);
		
		POIDriveContentsSearchIF poiDriConSearchIF = new POIDriveContentsSearchIF();
		poiDriConSearchIF.DriveContentsSearchStart(baseInfo);	
	}
	
	/**
	 * When automatic updates are off or Orbis is disabled, the entry is skipped through
	 * nextSearch, so the queue keeps moving without waiting for a callback.
	 */
	private void searchOrbis(){
		if( this.autoUpdateMode == false || pDisplayOrbis.enabled == false ){
			nextSearch();
			return;
		}
		
		pOrbisIf.OrbisSearchStart((long)(oldOrbisLon*(1000f*3600f)),(long)(oldOrbisLat*(1000f*3600f)));
	}
	
	/**
	 * Converts each Orbis result to degrees as floats, numbers the results by position, replaces
	 * the shown markers and advances the queue.
	 */
	private void searchCompleteOrbis(){
		ArrayList list;

		list = new ArrayList();
		
		pOrbisIf.GetList(list);

		ArrayList<POIPointInfo> pPointInfo = new ArrayList<POIPointInfo>();

		int count = list.size();
		zLog.d("get orbis objects"+count+"items");
		
		POIPointInfo pTmp;
		for( int i=0; i<count; i++ ){
			POIOrbisListInfo info = (POIOrbisListInfo)list.get(i);
			float lon=info.getLon()/(1000f*3600f);
			float lat=info.getLat()/(1000f*3600f);
			
			pTmp = new POIPointInfo(lon,lat,i);
			
			pPointInfo.add(pTmp);
		}
		
		pDisplayOrbis.setOrbis(pPointInfo);
		nextSearch();		
	}
	
	/**
	 * Runs on the Timer's own thread and only posts to handler, so the queue is changed on the
	 * handler's thread.
	 */
	class DrConTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.post(new Runnable(){

				@Override
				public void run() {
					if( autoUpdateMode == false ) return;
					timerHandler();					
				}
				
				// Queues each selected real-time genre that is not already waiting. A search
				// starts only when the new entry is alone in the queue; otherwise the running
				// chain reaches it.
				private void timerHandler(){
					zLog.d("DrConTimerTask drcon");
					
					DisplayDriveContents pContents;

					for( int i=0; i<drContSettings.size(); i++ ){
						pContents = drContSettings.get(i);
						if( (pContents.isSelect)
								&& (pContents.isRealTime()) && (checkQue(pContents.contentsType.value)) ){
							pSearchQue.add(pContents.contentsType);

							// キューが空だった場合のみ検索を開始する
							if( pSearchQue.size() == 1 )
								searchCurrentSeq();
						}						
					}
				}				
				
				// Returns true when no queued entry has this type value, so adding the type would
				// not duplicate it.
				private boolean checkQue( int type ){
					boolean isList;

					isList = true;

					Iterator<DriveContentsSettingType> it = pSearchQue.iterator();
					
					while(it.hasNext()){
						if( it.next().value != type ){
						}
						else{
							isList = false;
							break;
						}
					}

					return isList;
				}
				
			});
		}			
	}	
		
	/**
	 * Holds the Orbis points and the one map group showing them, where groupID -1 means nothing is
	 * on the map. Markers appear only while the object is enabled, visible and at scale 200 or
	 * below.
	 */
	static class DisplayOrbis {
        
		Vector<POIPointInfo> orbisInfoList;
		
        private int groupID;
        private Boolean enabled;
        private Boolean visibled;
        private long scale;

		public DisplayOrbis()
		{
			orbisInfoList = new Vector<POIPointInfo>();	

			groupID = -1;
	        enabled = false;
	        visibled = true;
	        scale=0;
		}
		
		/**
		 * Does nothing when visibility is unchanged; otherwise adds or removes the map group to
		 * match isDisplay.
		 */
		public void changeVisible( Boolean status ){
			Boolean before = visibled;
			
			visibled = status;
			
			if( status == before ) return;
			
			if( isDisplay() ){
				if(groupID==-1){
					groupID = MapModel.getInstance().addOrbis(orbisInfoList);
				}
			}
			else{
				if(groupID!=-1){
					MapModel.getInstance().removeTargetGroupOrbisObject(groupID);
					groupID = -1;
				}
			}

			zLog.d("groupID:["+groupID+"]");
		}
		
		public void setEnable( Boolean status ){
			enabled = status;
			
			if( enabled == false ){
				if(groupID!=-1){
					MapModel.getInstance().removeTargetGroupOrbisObject(groupID);
				}

				groupID = -1;
			}
		}
		
		/**
		 * Ignored while disabled. Otherwise the old group is removed and replaced, and an empty
		 * list leaves nothing on the map.
		 */
		public void setOrbis( ArrayList<POIPointInfo> list ){
			int size;

			if( !enabled )return;
			
			if(groupID!=-1){
				MapModel.getInstance().removeTargetGroupOrbisObject(groupID);
			}
			orbisInfoList.removeAllElements();

			groupID = -1;

			size=list.size();
			
			for( int i=0; i<size; i++ ){
				orbisInfoList.addElement(list.get(i));
			}

			if( (size > 0)&&(isDisplay()) ){
				groupID = MapModel.getInstance().addOrbis(orbisInfoList);
			}
		}
		
		/**
		 * Re-evaluates isDisplay at the new scale: adds the group if it should show and is
		 * missing, and removes it if it should not show.
		 */
		public void changeScale( long scaleLevel ){
			scale = scaleLevel;
			
			if( isDisplay() ){
				if(groupID==-1){
					groupID = MapModel.getInstance().addOrbis(orbisInfoList);
				}
			}
			else{
				if(groupID!=-1){
					MapModel.getInstance().removeTargetGroupOrbisObject(groupID);
					groupID = -1;
				}
			}
		}
		
		public Boolean isDisplay(){
			return
					(enabled) && (visibled)
					&& (scale <= 200 ? (Boolean.valueOf(true)).booleanValue():(Boolean.valueOf(false)).booleanValue());
		}
	}
	
	/**
	 * One genre's results and pins. Selection, visibility and scale at or below
	 * DRIVE_CONTENTS_MAX_SCALE must all hold for pins to be on the map, and groupID (-1 for none)
	 * tracks them.
	 */
	class DisplayDriveContents
	{
        int groupID;
        ArrayList<DriveContentsInfo> contents;
        DriveContentsSettingType contentsType;
        boolean isSelect;
        boolean  visibled;
        long scale;
	
		public DisplayDriveContents()
		{
			this.groupID = -1;
			this.contents = new ArrayList<DriveContentsInfo>();

			this.contentsType = DriveContentsSettingType.DriveContentsSettingTypeNone;			
			isSelect = false;
			visibled = true;
			scale=0;
		}
		
		public boolean isEnable(){
			return isSelect;
		}
		
		private void changeVisible( boolean status ){
			boolean before = visibled;
			
			visibled = status;
			
			if( status == before ) return;
			
			displaySwitch();
		}
		
		public void chenageEnabled(boolean enabled){
			isSelect = enabled;
		}

		public void ToggleSelectStatus(){
			if( isSelect ){
				changeNotSelected();
			}
			else{
				changeSelected();
			}
		}
		
		public void changeSelected(){
			isSelect = true;
		}

		/**
		 * Deselecting also discards the pins and results, so reselecting shows nothing until a new
		 * search completes.
		 */
		public void changeNotSelected(){
			isSelect = false;

			if( groupID != -1 ){
				MapModel.getInstance().removeTargetGroupDrConObject(groupID);
			}
			
			contents.clear();
			groupID = -1;
		}
		
		/**
		 * Results that arrive for a genre deselected in the meantime are dropped. Otherwise the
		 * previous pins are replaced, and new pins are added only when the list is non-empty and
		 * displayable. Hidden results are still kept, so displaySwitch can show them later.
		 */
		void setContents( ArrayList<DriveContentsInfo> list ){
			
			if( !isSelect ) return;
			
			if( groupID != -1 ){
				MapModel.getInstance().removeTargetGroupDrConObject(groupID);
			}
				
			groupID = -1;
			contents.clear();

			int size = list.size();

			for( int i=0; i<size; i++ ){
				contents.add(list.get(i));
			}

			if( (list.size() > 0)&&(isDisplay()) ){
				DriveContentsGenre genre = DriveContentsGenre.DriveContentsGenreUNKNOWN;
				
				switch( contentsType ){
				case DriveContentsSettingTypeGasoline:
					genre = DriveContentsGenre.DriveContentsGenreGS;
					break;
				case DriveContentsSettingTypeParking:
					genre = DriveContentsGenre.DriveContentsGenrePARKING;
					break;
				case DriveContentsSettingTypeConveni:
					genre = DriveContentsGenre.DriveContentsGenreCONVENI;
					break;
				case DriveContentsSettingTypeGourme:
					genre = DriveContentsGenre.DriveContentsGenreREST;
					break;
				case DriveContentsSettingTypeFastFood:
					genre = DriveContentsGenre.DriveContentsGenreFASTFOOD;
					break;
				default:
					break;
				}
				
				groupID = MapModel.getInstance().addDrConPin(contents,genre);
			}
		}

		/**
		 * Unlike changeNotSelected, keeps the genre selected.
		 */
		private void clearContents(){
			if( groupID != -1 ){
				MapModel.getInstance().removeTargetGroupDrConObject(groupID);
			}

			groupID = -1;
			contents.clear();
		}

		private void changeScale( long level ){
			scale = level;

			displaySwitch();
		}
		
		private boolean isDisplay(){
			return (isSelect) && (visibled)
					&& (scale <= DRIVE_CONTENTS_MAX_SCALE ? true:false);			
		}
		
		/**
		 * Adds pins from the stored results when the entry becomes displayable and has none, and
		 * removes them when it stops being displayable; an existing groupID is left as it is.
		 */
		private void displaySwitch(){
			if( isDisplay() ){
				if( groupID == -1 ){
					DriveContentsGenre genre = DriveContentsGenre.DriveContentsGenreUNKNOWN;
					
					switch( contentsType ){
					case DriveContentsSettingTypeGasoline:
						genre = DriveContentsGenre.DriveContentsGenreGS;
						break;
					case DriveContentsSettingTypeParking:
						genre = DriveContentsGenre.DriveContentsGenrePARKING;
						break;
					case DriveContentsSettingTypeConveni:
						genre = DriveContentsGenre.DriveContentsGenreCONVENI;
						break;
					case DriveContentsSettingTypeGourme:
						genre = DriveContentsGenre.DriveContentsGenreREST;
						break;
					case DriveContentsSettingTypeFastFood:
						genre = DriveContentsGenre.DriveContentsGenreFASTFOOD;
						break;
					default:
						break;
					}
					
					groupID = MapModel.getInstance().addDrConPin(contents,genre);
				}
			}
			else{
				if( groupID != -1 ){
					MapModel.getInstance().removeTargetGroupDrConObject(groupID);
					groupID = -1;
				}
			}
		}
		
		/**
		 * Asks DrvContSettingListManager for the genre's real-time flag by its key; only the value
		 * 1 counts, and a type with no key is never real-time.
		 */
		public boolean isRealTime() {
			boolean realTime = false;
			String genreName = null;

			switch( contentsType ){
			case DriveContentsSettingTypeGasoline:
				genreName = "gogogasstation";
				break;
			case DriveContentsSettingTypeParking:
				genreName = "pkparking";
				break;
			case DriveContentsSettingTypeConveni:
				genreName = "zconvenience";
				break;
			case DriveContentsSettingTypeGourme:
				genreName = "zfamirest";
				break;
			case DriveContentsSettingTypeFastFood:
				genreName = "zfastfood";
				break;
			default:
				break;
			}
			if( genreName != null ){
				int flag = DrvContSettingListManager.getInstance().getRealTimeFlag(genreName);
				if( 1 == flag ){
					realTime = true;
				}else{
					realTime = false;
				}
			}
			return realTime;
		}
	}
	
	/**
	 * Registered on LocationModel in init. It reacts only while the map auto-scrolls, is zoomed to
	 * DRIVE_CONTENTS_MAX_LEVEL or closer, and the notification carries a location tagged
	 * NOTIFY_DRIVECONTENT.
	 */
	private class UpdateMapContentsPosition implements Observer {
		@Override
		public void update(Observable observable, Object data){
			if (!MapModel.getInstance().isAutoScroll())
				return;
			
			MapView.Location location = MapModel.getInstance().getMainMapLocation();
			if( location.level > DRIVE_CONTENTS_MAX_LEVEL )return;
			
			HashMap<String, Object> map = (HashMap<String, Object>)data;
			if (map == null)
				return;
			if (map.get(LocationModel.LOCATION_KEY) == null)
				return;

			if (!map.get(LocationModel.NOTIFY_KEY).toString().equals(LocationModel.NOTIFY_DRIVECONTENT))
				return;
			
			double lon;
			double lat;
			Object obj = map.get(LocationModel.LOCATION_KEY);
			if (obj != null) {
				Location location1 = (Location) obj;
				lon=location1.getLongitude();
				lat=location1.getLatitude();
				
				// Applies the same two-anchor check as updateCenterLocation, using the reported
				// Location instead of the map centre.
				if (MapModel.getInstance().calcDistance(
						(float)oldLon, (float)oldLat, 
						(float)location1.getLongitude(), (float)location1.getLatitude()) >= MOVE_DISTANCE_THRESH) {
					oldLat = lat;
					oldLon = lon;
					zLog.e(">>> UpdateMapContentsPosition() lon:" + lon+"lat:" + lat);
					searchNowSetting(false);
				}
				if (oldLon == 0.0f && oldLat == 0.0f) {
					oldLat = lat;
					oldLon = lon;
				}

				if( MapModel.getInstance().calcDistance(
						(float)oldOrbisLon, (float)oldOrbisLat, 
						(float)location1.getLongitude(), (float)location1.getLatitude()) >= ORBIS_DISTANCE_THRESH) {
					oldOrbisLat = lat;
					oldOrbisLon = lon;
					zLog.d("Judge of VehiclePosition for OrbisUpdate." + " lon:" + lon+"lat:" + lat);
					searchNowSetting(true);
				}
				if (oldOrbisLon == 0.0f && oldOrbisLat == 0.0f) {
					oldOrbisLat = lat;
					oldOrbisLon = lon;
				}
			}
		}
	}
		
}
