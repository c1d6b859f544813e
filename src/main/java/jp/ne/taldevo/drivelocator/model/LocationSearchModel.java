/*
 * Runs point-of-interest searches, favorite and home registration, and reverse geocoding for the
 * app through one shared instance, and reports each outcome to Observable observers as a HashMap
 * whose "RESULT" key holds a LocationSearchResult. Each starter installs a fresh search interface
 * in mAdapter, and most of them first take the shared state from IDLE through claimIdle.
 * Completion arrives at onCallback for adapter searches and at receiveFramework for reverse
 * geocoding; both set the state back to IDLE before notifying. Successful searches push their
 * lists onto mResult, a stack whose newest list is read by GetResult. A drive-contents detail
 * success chains straight into a reverse geocode of that point.
 */
package jp.ne.taldevo.drivelocator.model;

import android.text.TextUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import jp.ne.taldevo.drivelocator.fwConnect.RevGeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.search.POIAbstractIF;
import jp.ne.taldevo.drivelocator.search.POIAddressIF;
import jp.ne.taldevo.drivelocator.search.POIAddressListInfo;
import jp.ne.taldevo.drivelocator.search.POIAddressPointInfo;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIDatailListInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsDetailListInfo;
import jp.ne.taldevo.drivelocator.search.POIDriveContentsDetailSearchIF;
import jp.ne.taldevo.drivelocator.search.POIFavoriteGroupIF;
import jp.ne.taldevo.drivelocator.search.POIFavoriteGroupListInfo;
import jp.ne.taldevo.drivelocator.search.POIFavoriteItemIF;
import jp.ne.taldevo.drivelocator.search.POIFreewordIF;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.search.POIGenreGetIF;
import jp.ne.taldevo.drivelocator.search.POIGenreGetListInfo;
import jp.ne.taldevo.drivelocator.search.POIGenreListInfo;
import jp.ne.taldevo.drivelocator.search.POIHistoryIF;
import jp.ne.taldevo.drivelocator.search.POIHomeIF;
import jp.ne.taldevo.drivelocator.search.POIHomeInfo;
import jp.ne.taldevo.drivelocator.search.POISettingIF;
import jp.ne.taldevo.drivelocator.search.SearchEventListener;
import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector;

/**
 * 検索Model
 */
public class LocationSearchModel extends Observable implements SearchEventListener, FwConnectListener{

	/**
	 * Log tag passed explicitly only by receiveFramework; other methods log without it.
	 */
	private static final String TAG = "LocationSearchModel";

	/**
	 * Appended to the caller's directory in DetailDownloadImage, so downloaded files land under
	 * dirPath followed by this separator.
	 */
	private static final String DETAIL_IMAGE_DIR = "/";
	
	/**
	 * Values compared with msg1 in onCallback: the search-end value selects result handling, the
	 * cancel-end value only logs, and any other value is treated as failure.
	 */
	private static final int POI_SEARCHEND = 0x10090001;
	private static final int POI_CANCELEND = 0x10090002;
	/**
	 * Values compared with msg2: POI_SUCCESS and POI_SUCCESS_DRVCTS_DETAIL count as success, while
	 * POI_SUCCESS_DRVCTS_SEARCH makes onCallback return at once with no notification and no state
	 * change.
	 */
	private static final int POI_SUCCESS = 0x10091001;
	private static final int POI_SUCCESS_DRVCTS_SEARCH = 0x10091007;
	private static final int POI_SUCCESS_DRVCTS_DETAIL = 0x10091008;

	/**
	 * Created eagerly when the class loads; the private constructor runs init, so the state is
	 * already IDLE before the first getInstance call.
	 */
	private static LocationSearchModel instance = new LocationSearchModel();

	/**
	 * The interface of the search in progress, replaced by every starter. AddResult reads it, so
	 * AddResult needs some starter to have run first.
	 */
	private static POIAbstractIF mAdapter;

	/**
	 * Delivered to observers under the "RESULT" key. LSM_UNKNOWN is the starting value in both
	 * callbacks and stays when no branch picks another.
	 */
	public static enum LocationSearchResult {
		LSM_SUCCESS,
		LSM_FAILED,
		LSM_NOT_ATTACH_NETWORK,
		LSM_SERVER_ERROR,		// サーバーエラー
		LSM_NONHIT,
		LSM_UNKNOWN,
		LSM_PARAMERTER_ERROR,	// 入力値エラー
		LSM_API_NOTUSE,			// API使用不可
		LSM_API_ERROR			// API使用時エラー
	}

	/**
	 * Only read by isDriveContentType; it stays null until setLocationDetailType is called, and
	 * isDriveContentType then returns false.
	 */
	public static enum LocationDetailType {
		LDT_POIDETAIL,		// POI詳細から
		LDT_LOCATIONSEARCH,	// 位置情報検索
		LDT_ADDRSEARCH,		// 位置情報検索（住所→座標）
		LDT_DRIVECONTENT,	// ドライブコンテンツ
		LDT_USERMARK,		// ユーザー登録マーク
		LDT_EXTSTART,		// 外部起動位置情報
		LDT_UNKNOWN
	}

	/**
	 * Every value other than IDLE makes claimIdle fail, so waiting starters keep polling until
	 * some callback, failure path or setStatus writes IDLE.
	 */
	public static enum LocationSearchModelStatus {
		IDLE,
		SEARCHING,
		REGISTERING,
		CANCELING
	}

	/**
	 * Set to IDLE by init; starters claim it from IDLE under the class lock, while callbacks
	 * write it with no locking.
	 */
	private static volatile LocationSearchModelStatus mState;
	private LocationDetailType mDetailType;
	/**
	 * Holds a drive-contents detail result from its detail callback until a later successful
	 * callback fills in its D2D fields; it is then cleared.
	 */
	private POIDriveContentsDetailListInfo mDriveContentsDetailInfo;
	/**
	 * Coordinates of the most recent LocationSearchStart call, one entry each; GetPoint reads
	 * index 0. Both stay null until the first reverse geocode starts.
	 */
	private static ArrayList<Long> lonList;
	private static ArrayList<Long> latList;
	/**
	 * Result stack: AddResult appends, GetResult() returns the last list, and the reverse geocode
	 * success path clears everything before adding its single list.
	 */
	private static ArrayList<ArrayList<POIBaseInfo>> mResult;
	/**
	 * Last free-word search text; failures in onCallback reset it to an empty string.
	 */
	private static String mLastFW;
	private static boolean mIsDrConDetail;
	private static boolean mFavoriteFolderUpdate;
	
	/**
	 * インスタンスを取得します

	 */
	public static LocationSearchModel getInstance() {
		return instance;
	}
	
	/**
	 * 初期化

	 */
	private void init() {
		// Writing IDLE here is what lets the very first claimIdle call succeed.
		mState = LocationSearchModelStatus.IDLE;
		mResult = new ArrayList<ArrayList<POIBaseInfo>>();
		this.setLastFW("");
		mIsDrConDetail = false;
		mFavoriteFolderUpdate = false;
	}

	/**
	 * @param type LocationDetailType
	 */
	public void setLocationDetailType(LocationDetailType type) {
		mDetailType = type;
	}

	/**
	 * @return boolean true:DrivecontentsDetail false:other
	 */
	public boolean isDriveContentType() {
		// Compares against a field that may still be null; a null type yields false.
		if(mDetailType == LocationDetailType.LDT_DRIVECONTENT) {
			return true;
		}
		return false;
	}

	/**
	 * コンストラクタ

	 * 
	 */
	private LocationSearchModel() {
		init();
	}

	/**
	 * FW検索を開始します。

	 * 

	 * @param word 検索ワード

	 * @param lon 経度

	 * @param lat 緯度

	 * @param sort 検索方法

	 * @param datum	準拠測地系

	 * @param folder	お気に入り

	 */
	public void FreeWordSearchStart(String word, long lon, long lat, String sort, String datum, String folder) {
		zLog.d("Start");
		// Polls every 100 ms until claimIdle succeeds. An interrupt is logged and the loop keeps
		// going, so the calling thread stays blocked for as long as another operation holds the
		// state.
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ FW検索待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		// Installed before the search starts so that AddResult, called from onCallback, reads this
		// search's list.
		mAdapter = new POIFreewordIF();
		mState = LocationSearchModelStatus.SEARCHING;
		((POIFreewordIF) mAdapter).FreewordSearchStart(word, lon, lat, sort, datum, folder);
		// TextUtils.isEmpty treats null and "" alike, so the word is kept only for searches run
		// without a favorites folder.
		if(TextUtils.isEmpty(folder)) {
			// お気に入りからではないので履歴に残す
			this.setLastFW(word);
			zLog.d("LastFW[" + mLastFW + "]");
		}
	}

	/**
	 * ジャンル検索を開始します。

	 * 

	 * @param word 検索ワード

	 * @param lon 経度

	 * @param lat 緯度

	 * @param sort 検索方法

	 * @param datum	準拠測地系

	 */
	public void GenreSearchStart(String word, long lon, long lat, String sort, String datum) {
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ ジャンル検索待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		mAdapter = new POIGenreGetIF();
		mState = LocationSearchModelStatus.SEARCHING;
		
		// A null word reaches the interface as an empty string.
		if(word == null) {
			word = "";
		}
		((POIGenreGetIF) mAdapter).GenreSearchStart(word, lon, lat, sort, datum);
	}

	/**
	 * 周辺検索を開始します。

	 * 

	 * @param word 検索ワード

	 * @param lon 経度

	 * @param lat 緯度

	 * @param sort 検索方法

	 * @param datum	準拠測地系

	 */
	public void AroundSearchStart(String word, long lon, long lat, String sort, String datum) {
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ ジャンル検索待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		// Same interface type as the genre search; only the start method called on it differs.
		mAdapter = new POIGenreGetIF();
		mState = LocationSearchModelStatus.SEARCHING;
		
		if(word == null) {
			word = "";
		}		
		((POIGenreGetIF) mAdapter).AroundSearchStart(word, lon, lat, sort, datum);
	}

	/**
	 * 住所検索を開始します。

	 * 

	 * @param address_cd 住所コード

	 * @param word 検索ワード */
	public void AddressSearchStart(int address_cd, String word) {
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ 住所検索待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		mAdapter = new POIAddressIF();
		mState = LocationSearchModelStatus.SEARCHING;
		// A null or empty word starts the top-level address listing instead of a text search.
		if(word != null && word.length() > 0) {
			((POIAddressIF) mAdapter).AddressSearchStart(word);
		}
		else {
			((POIAddressIF) mAdapter).AddressSearchTopStart();
		}
	}


	/**
	 * 逆ジオコーディング検索を開始します。

	 * 

	 * @param lon 経度

	 * @param lat 緯度

	 */
	public void LocationSearchStart(long lon, long lat) {
		zLog.d("Start lon[" + lon + "], lat[" + lat + "]");
		// Unlike most starters this one does not wait: if another operation holds the state, the
		// request is dropped and no notification is sent.
		if(!claimIdle()) {
			return;
		}

		mState = LocationSearchModelStatus.SEARCHING;

		// Fresh lists per request, so GetPoint always sees just the coordinates of this request.
		lonList = new ArrayList<Long>();
		latList = new ArrayList<Long>();
		lonList.add(lon);
		latList.add(lat);
		// Converts by dividing by 3,600,000 (3600 × 1000): 500,400,000 becomes "139.0".
		String sLon = String.valueOf((double)(lon) / (3600 * 1000));
		String sLat = String.valueOf((double)(lat) / (3600 * 1000));
		// Completion comes back through receiveFramework on this object, not through onCallback.
		FwConnectManager.startManager(new RevGeoCodeManager(sLon,sLat), this);
	}

	@Override
	public void receiveFramework(FwConnectIF fwIF) {
		zLog.d(TAG, "receiveFramework(FwConnectIF fwIF)");

		LocationSearchResult result = LocationSearchResult.LSM_UNKNOWN;
		
		RevGeoCodeManager mTaldevoRevGeoCodeSearchManager = null;

		HashMap<String, LocationSearchResult> search_result = new HashMap<String, LocationSearchResult>();
		
		// Any other connection type skips straight to notifying with LSM_UNKNOWN.
		if (fwIF instanceof RevGeoCodeManager) {

			mTaldevoRevGeoCodeSearchManager = (RevGeoCodeManager)fwIF;
			mTaldevoRevGeoCodeSearchManager.getStatus();
			FrameworkError.TaldevoFrameworkErrorCode errorCode = mTaldevoRevGeoCodeSearchManager.getErrorCode();
		
			zLog.d(TAG, "manager.getStatus()" + mTaldevoRevGeoCodeSearchManager.getStatus());//成功または失敗または実行中
			zLog.d(TAG, "manager.getErrorCode()" + mTaldevoRevGeoCodeSearchManager.getErrorCode());
			zLog.d(TAG, "manager.getErrorMsg()" + mTaldevoRevGeoCodeSearchManager.getErrorMsg());
			// 成功の場合
			if(mTaldevoRevGeoCodeSearchManager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
				// Previous results are cleared and replaced only when both the error code and the
				// status report success.
				if (mTaldevoRevGeoCodeSearchManager.getStatus() == TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusSuccess) {
					// After this the stack holds just the one list added below, which is what
					// GetPoint reads at index 0 of index 0.
					this.RemoveAllResult();
					result = LocationSearchResult.LSM_SUCCESS;
					
					List<String> TaldevoRevGeoCodeNameList = mTaldevoRevGeoCodeSearchManager.getName();
					
					ArrayList<POIBaseInfo> ctg = new ArrayList<POIBaseInfo>();
					POIBaseInfo pointi = new POIBaseInfo();
					// Only the first name is kept; the name list must hold at least one entry for
					// this line to succeed.
					pointi.setName(TaldevoRevGeoCodeNameList.get(0));
					ctg.add(pointi);
					
					this.mResult.add(ctg);
				} else {
					if (errorCode == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode) {
						result = LocationSearchResult.LSM_NOT_ATTACH_NETWORK;
					} else if (errorCode == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode) {
						result = LocationSearchResult.LSM_SERVER_ERROR;
					}
				}
			} else {
				// 失敗の場合
				switch(mTaldevoRevGeoCodeSearchManager.getErrorCode()){
				case TaldevoFrameworkNotSupportVersionErrorCode:
					// api未使用時
					result = LocationSearchResult.LSM_API_NOTUSE;
					break;
				case TaldevoFrameworkInputParameterErrorCode:
					// api使用時のパラメータエラー
					result = LocationSearchResult.LSM_PARAMERTER_ERROR;
					break;
				case TaldevoFrameworkServerErrorCode:
				    //サ−バエラ
					result = LocationSearchResult.LSM_SERVER_ERROR;
					break;
				case TaldevoFrameworkNotAttachNetworkErrorCode:
					// 通信エラー
					result = LocationSearchResult.LSM_NOT_ATTACH_NETWORK;
					break;
				default:
					break;
				}
			}
		}
		
		// Observers receive a map with the single key "RESULT".
		search_result.put("RESULT", result);
		
		// The state is IDLE before observers run, so an observer can start the next search from
		// inside its update without waiting.
		this.mState = LocationSearchModelStatus.IDLE;
		this.sendNotify(search_result);
	}

	// ドライブコンテンツ詳細検索開始
	public void DriveContentsDetailSearchStart(String inCode){
		// Drops the request instead of waiting when another operation holds the state.
		if (!claimIdle()) {
			zLog.d("☆☆☆☆☆ ドライブコンテンツ詳細検索待ち ☆☆☆☆☆");
			return;
		}

		this.mAdapter = new POIDriveContentsDetailSearchIF();
		zLog.d("☆☆☆☆☆ ドライブコンテンツ詳細検索開始 ☆☆☆☆☆");
		this.mState = LocationSearchModelStatus.SEARCHING;
		// 検索実行
		((POIDriveContentsDetailSearchIF)this.mAdapter).DriveContentsDetailSearchStart(inCode);
	}

	public void Cancel(){

	}

	public void HistorySearchStart(){
		// Runs without claiming the state and sends no notification; the history list is pushed at
		// once if GetList reports one, and the return value is ignored.
		mAdapter = new POIHistoryIF();
		this.AddResult();
	}

	// 履歴削除
	public void RemoveHistoryItem(int index){
		mAdapter = new POIHistoryIF();
		((POIHistoryIF)mAdapter).RemoveHistoryItem(index);
		// Writes IDLE whatever the state was before, which also releases any starter waiting in
		// claimIdle.
		mState = LocationSearchModelStatus.IDLE;
	}
	
	// 履歴全削除
	public void RemoveHistoryAll(){
		mAdapter = new POIHistoryIF();
		((POIHistoryIF)mAdapter).RemoveHistoryAll();
		mState = LocationSearchModelStatus.IDLE;
	}
	
	// お気に入り登録
	public void RegistFavoriteItem(CustomPoint inPoint){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ お気に入り登録待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}
		
		mAdapter = new POIFavoriteItemIF();
		// Conversion copies list fields with new ArrayList, so a null list in the point ends up as
		// a null here.
		POIDatailListInfo info = this.createWithP2DI(inPoint);
		
		// When conversion fails, the state is set back to IDLE so later callers are not blocked.
		if(info == null) {
			zLog.e("Error");
			// Without this reset the state taken by claimIdle would never return to IDLE and every
			// waiting starter would poll forever.
			mState = LocationSearchModelStatus.IDLE;
			return;
		}
		
		// REGISTERING makes onCallback report success without pushing a list onto mResult.
		mState = LocationSearchModelStatus.REGISTERING;
	}
	
	// お気に入り編集
	public void EditFavoriteItem(CustomPoint oldPoint, CustomPoint newPoint){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ お気に入り編集待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}
		
		mAdapter = new POIFavoriteItemIF();
		POIDatailListInfo oldInfo = this.createWithP2DI(oldPoint);
		
		// On either conversion failure, the state is set back to IDLE.
		if(oldInfo == null) {
			zLog.e("Error");
			mState = LocationSearchModelStatus.IDLE;
			return;
		}
		
		// Converted only after the old point succeeded; either failure resets the state the same
		// way.
		POIDatailListInfo newInfo = this.createWithP2DI(newPoint);
		
		if(newInfo == null) {
			zLog.e("Error");
			mState = LocationSearchModelStatus.IDLE;
			return;
		}
		
		mState = LocationSearchModelStatus.REGISTERING;
	}
	
	// お気に入り検索し画面更新(グループ)
	public void FavoriteSearchStart(){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ お気に入り検索(グループ)待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}
		
		mAdapter = new POIFavoriteGroupIF();
		// The state stays SEARCHING until onCallback or setStatus sets it back to IDLE.
		mState = LocationSearchModelStatus.SEARCHING;
	}
	
	// お気に入り検索し画面更新(リスト)
	public void StartFavoriteListSearch(String groupId){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ お気に入り検索(リスト)待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}
		
		mAdapter = new POIFavoriteItemIF();
		// Set before the list search starts, so its completion in onCallback pushes the list onto
		// mResult.
		mState = LocationSearchModelStatus.SEARCHING;
		((POIFavoriteItemIF)mAdapter).StartFavoriteListSearch(groupId);
	}
	
	// お気に入り削除
	public void RemoveFavoriteItem(String groupId){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ お気に入り削除待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}
		
		mAdapter = new POIFavoriteItemIF();
		// REGISTERING rather than SEARCHING, so the completing callback adds no list.
		mState = LocationSearchModelStatus.REGISTERING;
		//new情報の生成
		POIDatailListInfo info = new POIDatailListInfo();
		info.setPoild(groupId);
		
		// listに詰める
		ArrayList<POIDatailListInfo> list = new ArrayList<POIDatailListInfo>();
		list.add(info);
		
	}

	// セッションキー 取得
	public String getSessionKey(){
		String result = null;

		if(POISettingIF.sharedManager() == null) {
	    	zLog.e("Error");
		}
		return result;
	}

	// セッションキー 設定
	public void setSessionKey(String key){
		if(POISettingIF.sharedManager() == null) {
	    	zLog.e("Error");
		}
	}

	// アプリID 設定
	public void setAppID(String id){
		POISettingIF pisIf = new POISettingIF();
	}

	// 自宅検索し画面更新
	public void HomeSearchStart(){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ 自宅検索待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		mAdapter = new POIHomeIF();
		// The state stays SEARCHING until onCallback or setStatus sets it back to IDLE.
		mState = LocationSearchModelStatus.SEARCHING;
	}

	// 自宅登録
	public void RegistHome(CustomPoint inPoint){
		while(!claimIdle()) {
			zLog.d("☆☆☆☆☆ 自宅登録待ち ☆☆☆☆☆");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				zLog.e(e);
			}
		}

		mAdapter = new POIHomeIF();
		// Builds the home record from the point's name, address and coordinates; an exception
		// gives null and releases the state below.
		POIHomeInfo info = this.createWithP2HI(inPoint);

		if(info == null) {
			zLog.e("Error");
			mState = LocationSearchModelStatus.IDLE;
			return;
		}

		mState = LocationSearchModelStatus.REGISTERING;
	}

	/**
	 * 検索結果の追加を行います

	 *
	 * @return		true : 検索結果有、false : 検索結果なし
	 * @retval		検索結果の有り無し */
	public boolean AddResult() {
		zLog.d("Start");
		// The adapter fills a new list; it is pushed only when GetList returns true, so false
		// leaves the stack unchanged and lets onCallback report LSM_NONHIT.
		boolean bExec = false;
		// 検索IFから結果を取得し、最後尾に追加する
		ArrayList<POIBaseInfo> ctg = new ArrayList<POIBaseInfo>();
		if(mAdapter.GetList(ctg)) {
			mResult.add(ctg);
			bExec = true;
		}
		return bExec;
	}

	/**
	 * 検索結果の取得を行います。

	 * 

	 * @return		ArrayList<POIBaseInfo>

	 * @retval		ArrayList<POIBaseInfo> */
	public ArrayList<POIBaseInfo> GetResult() {
		// Returns the newest list itself, not a copy, or null when the stack is empty.
		if(mResult.isEmpty()) {
			return null;
		}
		else {
			return mResult.get(mResult.size() - 1);
		}
	}

	public ArrayList<CustomPoint> GetPoint() {
		try {
			ArrayList<CustomPoint> list = new ArrayList<CustomPoint>();
			// Builds at most one point from the first list's first entry and the stored
			// coordinates; the entry's name fills both name and address. If that data is missing,
			// the inner catch logs it and an empty list is returned instead of null.
			if(mResult.size() == 0) {
				return null;
			}
	
			try {
				CustomPoint point = new CustomPoint();
				point.setName(mResult.get(0).get(0).getName());
				point.setAddr(mResult.get(0).get(0).getName());
				point.setLon(lonList.get(0));
				point.setLat(latList.get(0));
				list.add(point);
			} catch (Exception e) {
				zLog.e(e);
			}
			
			return list;
		} catch (Exception e) {
			zLog.e(e);
			return null;
		}
	}

	/**
	 * 指定位置の検索結果を取得します

	 * @param index

	 * @return	*/
	public ArrayList<POIBaseInfo> GetResult(int index) {
		// Index 0 is the oldest list. An empty stack gives null, but an index out of range on a
		// non-empty stack throws IndexOutOfBoundsException to the caller.
		if(mResult.isEmpty()) {
			return null;
		}
		else {
			return mResult.get(index);
		}
	}

	/**
	 * 検索結果の削除（最後尾）

	 */
	public void RemoveResult() {
		zLog.d("Start");
		try {
			// On an empty stack the index is -1 and remove throws; the catch turns that into a
			// logged no-op.
			mResult.remove(mResult.size() - 1);
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
	}

	public void RemoveResult(ArrayList<POIBaseInfo> param) {
		zLog.d("LocationsearchModel#RemoveResult(ArrayList<POIBaseInfo>) Start");
		try {
			// ArrayList.remove(Object) matches by equals, which for lists compares contents
			// element by element, so the first list with equal contents is removed even if it is a
			// different instance.
			if(mResult.remove(param)) {
				zLog.d("LocationsearchModel#RemoveResult(ArrayList<POIBaseInfo>) データ削除");
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("LocationsearchModel#RemoveResult(ArrayList<POIBaseInfo>) End");
	}

	/**
	 * 検索結果の全削除を行います

	 */
	public void RemoveAllResult() {
		zLog.d("Start");
		try {
			mResult.clear();
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
	}

	public void RemoveLeavingTopResult() {
		zLog.d("Start");
		try {
			// Keeps only the two newest lists: with 5 lists count is 3, and removing index 0 three
			// times leaves the former indexes 3 and 4. With two or fewer lists nothing is removed.
			int count = mResult.size() - 2;
			if(count > 0) {
				for(int i=0; i<count; ++i) {
					mResult.remove(0);
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
	}

	/**
	 * 最後の検索結果を置き換えます

	 * 
	 * @param list */
	public void SetLastResult(List<POIBaseInfo> list) {
		ArrayList<POIBaseInfo> ctg = null;
		// The caller's list is copied, so later changes to it do not reach the stack. An empty
		// stack makes set use index -1 and throw.
		ctg = new ArrayList<POIBaseInfo>(list);
		mResult.set(mResult.size() - 1, ctg);
	}
	
	/**
	 * POI詳細での画像のダウンロード

	 * 
	 * @param aTarget 画像情報

	 * @param dirPath 保存先

	 * @return 	true 成功

	 * @return	false 失敗 */
	public boolean DetailDownloadImage(ArrayList<POIFreewordListInfo.DtlInfoImg> aTarget, String dirPath) {
		try {
			StringBuilder builder = new StringBuilder();
			String fileDir = dirPath + DETAIL_IMAGE_DIR;
			
			builder.append(fileDir);
			String path = builder.toString();
			// The builder is cleared so each file path below starts again from fileDir.
			builder.setLength(0);
			
			int i = 0;
			String uri = null;
			for(POIFreewordListInfo.DtlInfoImg info : aTarget) {
				uri = info.getImage_url();
				// Entries with an empty URL are skipped but still advance i, so file names keep
				// each image's position: url_T0.jpg and url_T2.jpg when the second URL is empty. A
				// null URL throws and ends the method with false.
				if(uri.length() > 0) {
					byte[] data = Http.getByteArrayFromURL(uri);
					
					builder.append(fileDir);
					builder.append("url_T");
					builder.append(i);
					builder.append(".jpg");
					path = builder.toString();
					builder.setLength(0);
					
					// The stored path is set only after the write and flush succeed; the finally
					// block closes the stream even if the write throws.
					FileOutputStream image = new FileOutputStream(path);
					try {
					    image.write(data, 0, data.length);
					    image.flush();
					    info.setImage_filepath(path);
					} finally {
					    image.close();
					}
					data = null;
				}
				i++;
			}
		} catch (Exception e) {
			// Any failure stops the loop; files already written and their stored paths remain.
			zLog.e(e);
			return false;
		}

		return true;
	}

	@Override
	public void onCallback(int msg1, int msg2) {
		zLog.d("Start");
		
		LocationSearchResult result = LocationSearchResult.LSM_UNKNOWN;

		// Returns before logging, notifying or resetting the state, so the state stays as it was
		// until a later callback arrives.
		if(msg2 == POI_SUCCESS_DRVCTS_SEARCH) {
			return;
		}
		zLog.d("msg1[" + msg1 + "], msg2[" + msg2 + "]");
		
		if(msg1 == POI_SEARCHEND) {
			if(msg2 != POI_SUCCESS &&
			   msg2 != POI_SUCCESS_DRVCTS_DETAIL) {
				zLog.e("Error");
		        result = LocationSearchResult.LSM_FAILED;
				// A failed search forgets the last free word.
				this.setLastFW("");
			}
			else {
				zLog.d("Success");
		        result = LocationSearchResult.LSM_SUCCESS;
				// Only searches leave the state at SEARCHING; registration callbacks report
				// success without pushing a list.
				if(this.mState == LocationSearchModelStatus.SEARCHING) {
					if(!this.AddResult() ){
				        result = LocationSearchResult.LSM_NONHIT;
					}
				}

				// ドライブコンテンツID詳細検索
				if(msg2 == POI_SUCCESS_DRVCTS_DETAIL) {
					// A non-hit means nothing was pushed, so ctg is null and the stored detail is
					// left unchanged.
					ArrayList<POIBaseInfo> ctg = (result == LocationSearchResult.LSM_SUCCESS) ? this.GetResult() : null;
					POIBaseInfo info = (ctg == null || ctg.isEmpty()) ? null : ctg.get(ctg.size() - 1);
					if(info instanceof POIDriveContentsDetailListInfo) {
						this.mDriveContentsDetailInfo = (POIDriveContentsDetailListInfo)info;
						// IDLE is written first so the claimIdle inside LocationSearchStart
						// succeeds. The return skips this callback's notification, and observers
						// hear next from receiveFramework.
						this.mState = LocationSearchModelStatus.IDLE;
						this.LocationSearchStart(this.mDriveContentsDetailInfo.getLon(), this.mDriveContentsDetailInfo.getLat());
						return;
					}
				}
				// ドライブコンテンツID詳細検索のD2D取得
				else if(this.mDriveContentsDetailInfo != null) {
					ArrayList<POIBaseInfo> ctg = this.GetResult();
					POIBaseInfo info = ctg.get(ctg.size() - 1);
					if(info instanceof POIAddressPointInfo) {
						POIAddressPointInfo cast = (POIAddressPointInfo)info;
						this.mDriveContentsDetailInfo.setD2DCode(cast.getD2DInfo().getCode());
						this.mDriveContentsDetailInfo.setD2DLat(cast.getD2DInfo().getLat());
						this.mDriveContentsDetailInfo.setD2DLon(cast.getD2DInfo().getLon());
						// Once its D2D data has been copied into the pending detail, that address
						// result is popped off the stack.
						this.RemoveResult();
					}
					// Cleared whether or not the D2D data was found, so only one later callback is
					// examined.
					this.mDriveContentsDetailInfo = null;
				}
			}
		}
		else if(msg1 == POI_CANCELEND) {
			// A cancel notifies observers with LSM_UNKNOWN.
			zLog.d("Cancel");
		}
		else {
			zLog.e("Error");
	        result = LocationSearchResult.LSM_FAILED;
			this.setLastFW("");
		}
		
		HashMap<String, LocationSearchResult> search_result = new HashMap<String, LocationSearchResult>();
		// Observers receive a map with the single key "RESULT".
		search_result.put("RESULT", result);

		// 状態をアイドルに変更
		this.mState = LocationSearchModelStatus.IDLE;
		if(this.mState == LocationSearchModelStatus.CANCELING) {
			this.sendNotify(search_result);
		}
		else {
			this.sendNotify(search_result);
		}
		zLog.d("End");
	}

	private void sendNotify(Object object) {
		// Observable.notifyObservers does nothing unless the changed flag is set first; it also
		// clears that flag after notifying.
		this.setChanged();
		super.notifyObservers(object);
	}

	public void Dump() {
		zLog.d("Start");
		// Logs every name in every list, from the oldest list to the newest.
		for(int i=0; i<mResult.size(); ++i) {
			zLog.d("***********************************************");
			ArrayList<POIBaseInfo> list = mResult.get(i);
			for(int j=0; j<list.size(); ++j) {
				zLog.d("LSM RESULT NAME[" + list.get(j).getName() + "]");
			}
			zLog.d("***********************************************");
		}
		zLog.d("End");
	}

	public LocationSearchModelStatus getStatus() {
		zLog.d("Start");
		switch(mState) {
		case IDLE:
			zLog.d("検索モデル状態：IDLE");
			break;
		case SEARCHING:
			zLog.d("検索モデル状態：SEARCHING");
			break;
		case REGISTERING:
			zLog.d("検索モデル状態：REGISTERING");
			break;
		case CANCELING:
			zLog.d("検索モデル状態：CANCELING");
			break;
		default:
			zLog.d("Error");
			break;
		}
		zLog.d("End");
		return mState;
	}

	// 検索モデルステータス設定
	public void setStatus(LocationSearchModelStatus mode){
		// Writes without taking the class lock; writing IDLE releases any starter polling in
		// claimIdle.
		mState = mode;
	}

	// IDLEならSEARCHINGへ切り替えてtrueを返す
	private static synchronized boolean claimIdle() {
		// Static synchronized, so the check and the write are atomic among claimIdle callers: when
		// two starters race, one gets true and the other keeps polling or gives up.
		if(mState != LocationSearchModelStatus.IDLE) {
			return false;
		}
		mState = LocationSearchModelStatus.SEARCHING;
		return true;
	}
	// FW検索のワード取得
	public String getLastFW() {
		return mLastFW;
	}
	// FW検索のワード設定
	public void setLastFW(String word) {
		// The field is static, so every reference to the instance shares this value.
		this.mLastFW = word;
	}

	public void setIsDrConDetailAction(boolean val) {
		mIsDrConDetail = val;
	}

	public boolean getIsDrConDetailAction() {
		return mIsDrConDetail;
	}
	
	public void setFavoriteFolderUpdate(boolean update) {
		mFavoriteFolderUpdate = update;
	}

	public boolean getFavoriteFolderUpdate() {
		return mFavoriteFolderUpdate;
	}

	// 履歴の登録用変換
	private POIDatailListInfo createHistoryP2DI(CustomPoint inPoint) {
		try {
			POIDatailListInfo info = new POIDatailListInfo();
			info.setName(inPoint.getName());
			info.setAddr(inPoint.getAddr());
			info.setLat(inPoint.getLat());
			info.setLon(inPoint.getLon());
			
			return info;
		} catch (Exception e) {
			zLog.e(e);
			return null;
		}
	}
	
	private POIDatailListInfo createWithP2DI(CustomPoint inPoint) {
		try {
			POIDatailListInfo info = new POIDatailListInfo();
			info.setName(inPoint.getName());
			// Each field is copied from the point; any exception gives null, which the callers
			// treat as a failed conversion and answer by setting the state back to IDLE.
			info.setPoild(inPoint.getPoild());
			info.setDate(inPoint.getDate());
			info.setGroupId(inPoint.getGroupId());
			info.setYomiID(inPoint.getYomiId());
			info.setGroupName(inPoint.getGroupName());
			info.setCkbn(inPoint.getCkbn());
			info.setKana(inPoint.getKana());
			info.setZipno(inPoint.getZip());
			info.setAddr(inPoint.getAddr());
			info.setTel(inPoint.getTel());
			info.setLat(inPoint.getLat());
			info.setLon(inPoint.getLon());
			// The float distance is stored as text: 1.5f becomes "1.5".
			info.setDistance(String.valueOf(inPoint.getDistance()));
			info.setShUrl(inPoint.getShUrl());
			// Copied into a new list so the record does not share the point's list; a null list
			// throws here and the method returns null.
			info.setDtlInfoImg(new ArrayList<POIFreewordListInfo.DtlInfoImg>(inPoint.getDtlInfoImg()));
			info.setDtlInfo(inPoint.getDtlInfo());
			info.setChPriceL(inPoint.getChPriceL());
			info.setChPriceH(inPoint.getChPriceH());
			info.setVaCode(inPoint.getVaCode());
			info.setArriveList(new ArrayList<>(inPoint.getArrveList()));
			
			return info;
		} catch (Exception e) {
			zLog.e(e);
			return null;
		}
	}

	// 自宅登録用変換
	private POIHomeInfo createWithP2HI(CustomPoint inPoint) {
		try {
			POIHomeInfo info = new POIHomeInfo();
			info.setName(inPoint.getName());
			info.setAddr(inPoint.getAddr());
			info.setLon(inPoint.getLon());
			info.setLat(inPoint.getLat());
			info.setOnmap_flg(1);

			return info;
		} catch (Exception e) {
			zLog.e(e);
			return null;
		}
	}

	private CustomPoint createInfo2Point(int index)
	{
		if(this.mResult.size() == 0) {
			zLog.e("保持データのサイズゼロ");
			return null;
		}
		
		ArrayList<POIBaseInfo> ctg = this.mResult.get(this.mResult.size() - 1);
		if(ctg == null) {
			zLog.e("保持データの取得に失敗");
			return null;
		}

		CustomPoint point = new CustomPoint();
		POIBaseInfo info = ctg.get(index);
		if(info instanceof POIFreewordListInfo) {
			POIFreewordListInfo cast = (POIFreewordListInfo)info;
			point.setName(cast.getName());
			point.setCkbn(cast.getCkbn());
			point.setKana(cast.getKana());
			point.setZip(cast.getZipno());
			point.setAddr(cast.getAddr());
			point.setTel(cast.getTel());
			point.setLat(cast.getLat());
			point.setLon(cast.getLon());
			if(cast.getDistance().length() > 0) {
				point.setDistance(Float.valueOf(cast.getDistance()));
			}
			else {
				point.setDistance(0.0f);
			}
			point.setShUrl(cast.getShUrl());
			ArrayList<POIFreewordListInfo.DtlInfoImg> imgInfo = new ArrayList<POIFreewordListInfo.DtlInfoImg>(cast.getDtlInfoImg());
			point.setDtlInfoImg(imgInfo);
			point.setDtlInfo(cast.getDtlInfo());
			point.setChPriceL(cast.getChPriceL());
			point.setChPriceH(cast.getChPriceH());
			point.setVaCode(cast.getVaCode());
			point.setArrveList(new ArrayList<>(cast.getArriveList()));
			
			if(info instanceof POIDatailListInfo) {
				POIDatailListInfo cast2 = (POIDatailListInfo)info;
				point.setPoild(cast2.getPoild());
				point.setGroupId(cast2.getGroupId());
				point.setYomiId(cast2.getYomiID());
				point.setGroupName(cast2.getGroupName());
			}
			else if(info instanceof POIGenreListInfo) {
				POIGenreListInfo cast3 = (POIGenreListInfo)info;
				point.setGnrcd(cast3.getGnrcd());
			}
			return point;
		}
		else if(info instanceof POIGenreGetListInfo) {
			POIGenreGetListInfo cast = (POIGenreGetListInfo)info;
			point.setName(cast.getName());
			point.setGnrcd(cast.getGnrcd());
			return point;
		}
		else if(info instanceof POIAddressListInfo){
			POIAddressListInfo cast = (POIAddressListInfo)info;
			point.setAddr(cast.getName());
			point.setLon(cast.getLon());
			point.setLat(cast.getLat());
			point.setThis_addr(cast.getThis_addr());
			point.setThis_kana(cast.getThis_kana());
			point.setAddressCode(cast.getAddressCode());
			point.setUnder_flg(cast.isUnder_flg());
			return point;
		}
		else if(info instanceof POIAddressPointInfo){
			POIAddressPointInfo cast = (POIAddressPointInfo)info;
			point.setAddr(cast.getName());
			point.setLon(cast.getLon());
			point.setLat(cast.getLat());
			point.setAddressCode(cast.getCode());
			point.setD2DCode(cast.getD2DInfo().getCode());
			point.setD2DLat(cast.getD2DInfo().getLat());
			point.setD2DLon(cast.getD2DInfo().getLon());
			return point;
		}
		else if(info instanceof POIFavoriteGroupListInfo){
			POIFavoriteGroupListInfo cast = (POIFavoriteGroupListInfo)info;
			point.setName(cast.getName());
			point.setGroupId(Integer.valueOf(cast.getGroupId()));
			point.setKana(cast.getGroupKana());
			return point;
		}
		else if(info instanceof POIDriveContentsDetailListInfo){
			POIDriveContentsDetailListInfo cast = (POIDriveContentsDetailListInfo)info;
			point.setName(cast.getName());
			point.setAddr(cast.getAddress());
			point.setLon(cast.getLon());
			point.setLat(cast.getLat());
			point.setD2DCode(cast.getD2DCode());
			point.setD2DLat(cast.getD2DLat());
			point.setD2DLon(cast.getD2DLon());

			ArrayList<POIDriveContentsDetailListInfo.SectionListInfo> ctgSectionInfo = cast.getSectionInfo();
			ArrayList<POIDriveContentsDetailListInfo.TextListInfo> ctgTextInfo = cast.getTextInfo();
			POIDriveContentsDetailListInfo.SectionListInfo sInfo;
			POIDriveContentsDetailListInfo.TextListInfo tInfo;
			StringBuilder builder = new StringBuilder();
			for(Iterator<POIDriveContentsDetailListInfo.SectionListInfo> itr = ctgSectionInfo.iterator(); itr.hasNext();) {
				sInfo = itr.next();
				builder.append(sInfo.getSectionLabel());
				builder.append("\r\n");
				ArrayList<POIDriveContentsDetailListInfo.TextListInfo> sectionTextInfo = sInfo.getTextInfo();
				for(Iterator<POIDriveContentsDetailListInfo.TextListInfo> textItr = sectionTextInfo.iterator(); textItr.hasNext();) {
					tInfo = textItr.next();
					builder.append(tInfo.getTextLabel());
					builder.append(" ");
					builder.append(tInfo.getText());
					builder.append("\r\n");
				}
			}
			for(Iterator<POIDriveContentsDetailListInfo.TextListInfo> itr = ctgTextInfo.iterator(); itr.hasNext();) {
				tInfo = itr.next();
				builder.append(tInfo.getTextLabel());
				builder.append(" ");
				builder.append(tInfo.getText());
				builder.append("\r\n");
			}
			point.setDtlInfo(builder.toString());
			sInfo = null;
			tInfo = null;
			ctgSectionInfo = null;
			ctgTextInfo = null;
			return point;
		}
		else if(info instanceof POIHomeInfo){
			POIHomeInfo cast = (POIHomeInfo)info;
			point.setName(cast.getName());
			point.setAddr(cast.getAddr());
			point.setLon(cast.getLon());
			point.setLat(cast.getLat());

			return point;
		}

		zLog.e("不明なデータ");
		return null;
	}
}
