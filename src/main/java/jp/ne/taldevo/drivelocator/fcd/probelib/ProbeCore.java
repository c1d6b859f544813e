/*
 * Runs a probe-data library session by coordinating a bridge object (ProbeLibCBridge), a parameter
 * store (LibParams), an optional GPS adapter, a shared timer, a buffer cache and local log files.
 * Callers construct it, call initialize, adjust settings and configuration while stopped, then
 * call start, and finally stop and destroy. Settings are kept in LibParams and copied into the
 * bridge by fixed integer index, mostly when setLibParams runs at initialize and start. Location
 * data arrives either from the GPS adapter or from updateLocationInfo, and the bridge calls back
 * here when location info is produced or an upload is due. Uploads go out through the
 * caller-supplied ProbeUploader, and each result is fed back to the bridge and then to the
 * internal handler. The flag mIsStart is shared by most methods and blocks configuration changes
 * while the probe is running.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jp.ne.taldevo.drivelocator.fcd.probelib.LibParams.Default_Params;
import jp.ne.taldevo.drivelocator.fcd.probelib.Probe.ProbeInfoType;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeHandler.ProbeDataUploadStatus;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeDataSources;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeDatum;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeEVMode;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeEconMode;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeLogPriority;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeMatchingStatus;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeRoadType;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLocationInfo.ProbeWiperInfo;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeUploader.OnUploadListener;

/**
 * The bridge calls onUpdateLocationInfo and onUploadRequestProbeData once initialize has
 * registered this object, and the uploader calls onProbeDataUploaded because
 * onUploadRequestProbeData passes this object as its listener.
 */
public class ProbeCore implements UpdateLocationInfoCallback, UploadRequestProbeDataCallback, UploadedProbeDataCallback, OnUploadListener
{
	/****************************************************************************************************************/
	/*  private詳細																									*/
	/****************************************************************************************************************/
	/****************************************************************************************************************/
	/*  定数定義																										*/
	/****************************************************************************************************************/
	static final int ON = 1;								/* ON					*/
	static final int OFF = 0;								/* OFF					*/
	/**
	 * DA_TRUE and DA_FALSE are the integer flags that setDACooperation hands to the bridge in
	 * place of a boolean.
	 */
	static final int DA_TRUE = 1;								// DA連携あり true
    static final int DA_FALSE = 0;
	
	/****************************************************************************************************************/
	/*  変数定義 																									*/
	/****************************************************************************************************************/
	private Context mContext;					/* コンテキスト										*/
	/**
	 * Stays null until setProbeUploader is called, and onUploadRequestProbeData calls it directly,
	 * so the uploader must be set before the bridge asks for an upload.
	 */
	private ProbeUploader mProbeuploader = null;					/* 継承アップローダ									*/
	/**
	 * Null when the instance was built without a Context, and every use below checks for null
	 * first.
	 */
	private GpsAdapter     mGps;						/* GPS												*/
	/**
	 * Created in Construct around the bridge, started as the last step of start and stopped in
	 * both stop overloads.
	 */
	private ProbeTimer   mProbeTimer;				/* プローブ共通タイマ								*/
	private String mUserID;						/* ユーザＩＤ										*/
	private String mPassword;					/* パスワード										*/
	/**
	 * mInterval, mUploadInterval and mUploadURL are local copies of parameters: Construct seeds
	 * them from a new LibParams, setLibParams refreshes them, and the setParam methods overwrite
	 * them.
	 */
	private int mInterval;							/* 取得周期									*/
	private int mUploadInterval;					/* アップロード周期							*/
	/**
	 * onUploadRequestProbeData turns this string into the URI of every upload request.
	 */
	private String mUploadURL;						/* アップロードURL									*/
	/**
	 * Set only by setSessionInfo; while it is still null, setLibParams gives the bridge the
	 * persisted UUID as its session info.
	 */
	private String mSessionKey;						/* セッションキー									*/
	private LocationInfoFile mLocationInfoFile;		/* 位置情報ファイル									*/
	private ProbeInfoFile mProbeInfoFile;			/* プローブ情報ファイル								*/
	/**
	 * Set by a successful initialize and cleared by destroy; start refuses to run while it is
	 * false.
	 */
	private boolean mIsInitialize;					/* 初期化完了フラグ									*/
	/**
	 * While true, setUserID, setConfig, setParamUploadURLString and setLibParams(LibParams) refuse
	 * changes, and start and initialize both return false.
	 */
	private boolean mIsStart;						/* プローブ動作状態									*/
	private LibParams mLibParams;					/* パラメータ										*/
	/**
	 * Receives the final upload status; when it is null, upload results still reach the bridge but
	 * nobody else is notified.
	 */
	private ProbeInternalHandlerCallback mProbeInternalHandler;	/* プローブ通常系ハンドラーコールバック				*/
	/**
	 * Exists only when a Context was given, so file output of location data needs both a Context
	 * and the output flag in the config.
	 */
	private OutputLocationData mOutputLocationData;	/* 位置情報ファイル出力								*/
	/**
	 * Read on every start, stop and location update; setConfig replaces it only while stopped, so
	 * its manual-update flag cannot change between start and stop.
	 */
	private ProbeLibConfig mProbeLibConfig;			/* プローブ設定情報									*/
	/**
	 * Loaded at the end of initialize and saved in destroy.
	 */
	private BufferCache mBufferCache;      			/* バッファキャッシュ									*/
	/**
	 * Central state holder: parameters, session info, location fields and the upload chain all go
	 * through it.
	 */
	private ProbeLibCBridge mProbeLibCBridge;		/* ProbeLibCController								*/
	/**
	 * Static, so it counts across all instances: each start with manual location update enabled
	 * adds one, each matching stop subtracts one, and both copy the total into GpsAdapter's static
	 * field.
	 */
	static int activeManualUpdateInstanceCount;
		
	
	
	
	/****************************************************************************************************************/
	/*  public詳細																									*/
	/****************************************************************************************************************/
	/****************************************************************************************************************/
	/*  定数定義																										*/
	/****************************************************************************************************************/
	/* ヘッダ関連 */
	public static final String HEADER_KEY_X_PROBE_LAT = "X-Probe-Lat";			/* Key：緯度DMS    　　　	 */
	/**
	 * Header values for latitude and longitude are built by coordinateToString in the form
	 * degrees,minutes,seconds.
	 */
	public static final String HEADER_KEY_X_PROBE_LON = "X-Probe-Lon";			/* Key：経度DMS    　　　	 */
	/**
	 * The value is the location accuracy rounded to a whole number.
	 */
	public static final String HEADER_KEY_X_ACCURACY = "X-Probe-Accuracy";		/* Key：X-Probe-Accuracy  */
	/**
	 * getRequestHeaders sets this to the fixed string "3" whenever it adds a position.
	 */
	public static final String HEADER_KEY_X_TERM_KIND = "X-Term-Kind";			/* Key：X-Term-Kind           */

	
	
	/****************************************************************************************************************/
	/*  公開関数																										*/
	/****************************************************************************************************************/
	/**
	 *	コンストラクタ
	 * 
	 */
	public ProbeCore(){
		// With no Context, GPS and file output stay null, so start can only succeed if the config
		// enables manual location update.
		mProbeTimer = null;
		try{
			mGps = null;
			mContext = null;
			mOutputLocationData = null;
			// Construct builds the bridge and the helpers that depend on it.
			Construct();
		}catch (Throwable t) {
			// Every Throwable is caught and printed, so construction itself never throws, even if
			// some fields were not assigned.
			t.printStackTrace();
		}
	}
	
	
	
	

	/**
	 *	コンストラクタ
	 * 
	 * 	@param Contex コンテキスト 
	 */
	public ProbeCore(Context context){

		// Cleared before the try so the fields have a defined value even if GpsAdapter
		// construction throws.
		mGps = null;
		mContext = null;
		mProbeTimer = null;
		
		try{
			//GpsAdapterの実装
			if(context==null){
				mGps = null;
				mContext = null;
				mOutputLocationData = null;
			}else{
				// Kept for getUUID's SharedPreferences lookup and handed to BufferCache in
				// Construct.
				mContext = context;
				// Only a non-null Context creates the GPS adapter; otherwise location input must
				// come through updateLocationInfo.
				mGps = new GpsAdapter(context);
				mOutputLocationData = new OutputLocationData(context);
			}
			// Must run after mContext is assigned, because Construct passes mContext into the
			// BufferCache.
			Construct();
		} 
		catch (Throwable t) {
			t.printStackTrace();
		}
		
	}
	
	/**
	*	初期化
	* 
	*/
	private void Construct() {
		// The bridge is created first, because BufferCache and ProbeTimer both receive it in their
		// constructors.
		try{
			//変数の初期化
			mProbeLibCBridge = new ProbeLibCBridge();
			mLibParams = new LibParams();			//LibParamsの実装
			mProbeLibConfig = new ProbeLibConfig();	//ProbeLibConfigの実装
			mLocationInfoFile = new LocationInfoFile();
			mProbeInfoFile = new ProbeInfoFile();
			// mContext may be null here when the no-argument constructor is used.
			mBufferCache = new BufferCache(mProbeLibCBridge, mContext);
			mIsInitialize = false;
			mIsStart = false;
			// Both flags start false, so a new instance must go through initialize before start.
			mProbeTimer = new ProbeTimer(mProbeLibCBridge);
			
			// These values come from a freshly constructed LibParams before any file read;
			// setLibParams replaces them during initialize and start.
			mInterval = mLibParams.getCurrentIntParams(String.valueOf(Default_Params.INTERVALTIMER));
			mUploadInterval = mLibParams.getCurrentIntParams(String.valueOf(Default_Params.UPLOADTIMER));
			mUploadURL = mLibParams.getCurrentStringParams(String.valueOf(Default_Params.UPLOADURL));
			
		}  
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 *	プローブ機能の初期化
	 * 
	 */	
	public boolean initialize() {
		
		// Stays false unless every step completes, so a thrown exception also yields false.
		boolean ret = false;		//戻り値初期化
		
		try{
			//変数の初期化判定
			if (null == mProbeLibCBridge) {
				// A null bridge or buffer cache means Construct failed part-way, so initialization
				// cannot continue.
				return false;
			}
			if(null == mBufferCache){
				return false;
			}else if(true == mIsStart){
				// Re-initializing a running probe is refused; stop must come first.
				return false;
			}
			
			//CBridgeのinitializeを実行
			boolean result = mProbeLibCBridge.initialize();
			// If the bridge cannot initialize, mIsInitialize stays false and nothing is
			// registered.
			if (result == false)
				return false;
			
			// Set before the remaining steps so that an exception in any of them is reset by the
			// catch block below.
			mIsInitialize = true;
			
			//libParmaの設定
			setLibParams(true);
			
			//リスナー登録
			mProbeLibCBridge.registerUploadRequestProbeData(this);
			// From here on the bridge can call onUploadRequestProbeData and onUpdateLocationInfo
			// on this object.
			mProbeLibCBridge.registerUpdateLocationInfo(this);
			
			//バッファのキャッシュを読み込み
			mBufferCache.loadCache();	
			// result is true at this point, so the method returns true only when every earlier
			// step succeeded.
			ret = result;

		}
		catch (Throwable t) {
			// A failed initialization leaves mIsInitialize false, so start will refuse.
			mIsInitialize = false;
			t.printStackTrace();
		}
		return ret;
	}

	/**
	 *	パラメータの設定 (内部処理)
	 *
	 * 	@param boolean 読み込み 
	 */	
	private void setLibParams(boolean readFile) {
		
		// With readFile true (from initialize) a new LibParams replaces the old one and discards
		// values set through the setParam methods. With false (from start) the current object is
		// kept. In both cases readFile is then called on it before the values are copied into the
		// bridge by index; index 17 is the only string (the upload URL) and is sent after the
		// integer indices 0 to 16 and 18 to 23.
		try{
			//読み込みの判定
			if(true == readFile){
				// Replacing the object here discards any LibParams passed earlier to
				// setLibParams(LibParams).
				mLibParams = new LibParams();
			}

			//ProbeLibCBridgeの判定
			if(mProbeLibCBridge == null){return;}				//ProbeLibCBridge が Null
			
			//セッション情報の判定
			if(mSessionKey == null){
				// getUUID returns null when there is no Context, so in that case the bridge
				// receives null as its session info.
				String strUUID = getUUID();				//セッション情報の取得
				mProbeLibCBridge.setSessionInfo(strUUID);		//セッション情報の設定
			}
			
			//パラメータの読み込み
			mLibParams.readFile();
			
			//パラメータの設定
			//INTERVALTIMER(interval)
			mProbeLibCBridge.setCurrentLibParam(0, 
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.INTERVALTIMER)));
			//UPLOADTIMER(uploadInterval)							
			mProbeLibCBridge.setCurrentLibParam(1,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.UPLOADTIMER)));
			//UPLOADTIMEOUT										
			mProbeLibCBridge.setCurrentLibParam(2,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.UPLOADTIMEOUT)));
			//MANUALUPDATELOCATIONINFO							
			mProbeLibCBridge.setCurrentLibParam(3,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.MANUALUPDATELOCATIONINFO)));
			//AUTOUPLOADBYSTOP										
			mProbeLibCBridge.setCurrentLibParam(4,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYSTOP)));
			//AUTOUPLOADBYSTOPINTERVAL								
			mProbeLibCBridge.setCurrentLibParam(5,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYSTOPINTERVAL)));
			//AUTOUPLOADBYSTOPDISTANCE								
			mProbeLibCBridge.setCurrentLibParam(6,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYSTOPDISTANCE)));
			//AUTOUPLOADBYCAREVENT									
			mProbeLibCBridge.setCurrentLibParam(7,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYCAREVENT)));
			//AUTOUPLOADBYCAREVENTSTOPTIME							
			mProbeLibCBridge.setCurrentLibParam(8,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPTIME)));
			//AUTOUPLOADBYCAREVENTSTOPSPEED							
			mProbeLibCBridge.setCurrentLibParam(9,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPSPEED)));
			//AUTOUPLOADBYCAREVENTSTARTSPEED							
			mProbeLibCBridge.setCurrentLibParam(10,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTARTSPEED)));
			//LOCATIONCOORDINATEACCURACY							
			mProbeLibCBridge.setCurrentLibParam(11,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.LOCATIONCOORDINATEACCURACY)));
			//WRITEPROBEDATA									
			mProbeLibCBridge.setCurrentLibParam(12,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEPROBEDATA)));
			//WRITEPROBEDATAMAXCOUNT									
			mProbeLibCBridge.setCurrentLibParam(13,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEPROBEDATAMAXCOUNT)));
			//WRITELOCATIONINFO										
			mProbeLibCBridge.setCurrentLibParam(14,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITELOCATIONINFO)));
			//WRITELOCATIONINFOMAXCOUNT								
			mProbeLibCBridge.setCurrentLibParam(15,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITELOCATIONINFOMAXCOUNT)));
			//WRITELOCATIONINFOMAXSIZE								
			mProbeLibCBridge.setCurrentLibParam(16,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITELOCATIONINFOMAXSIZE)));
			//WRITEGPSINFO										
			mProbeLibCBridge.setCurrentLibParam(18,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEGPSINFO)));
			//WRITECARINFO										
			mProbeLibCBridge.setCurrentLibParam(19,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITECARINFO)));
			//WRITEFUELINFO										
			mProbeLibCBridge.setCurrentLibParam(20,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEFUELINFO)));
			//GPS_INTERVALTIMER										
			mProbeLibCBridge.setCurrentLibParam(21,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.GPS_INTERVALTIMER)));
			//CAR_INTERVALTIMER										
			mProbeLibCBridge.setCurrentLibParam(22,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.CAR_INTERVALTIMER)));
			//FUEL_INTERVALTIMER										
			mProbeLibCBridge.setCurrentLibParam(23,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.FUEL_INTERVALTIMER)));
			//UPLOADURL
			mProbeLibCBridge.setCurrentLibParamString(17,
					mLibParams.getCurrentStringParams(String.valueOf(Default_Params.UPLOADURL)));
	
			//位置情報ファイル・プロブファイルの初期化
			mLocationInfoFile.initialize(mLibParams.getCurrentIntParams(
					String.valueOf(Default_Params.WRITELOCATIONINFOMAXCOUNT)),
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITELOCATIONINFOMAXSIZE)));
			// The probe info file is limited by count only, while the location info file above
			// gets both a count and a size limit.
			mProbeInfoFile.initialize(mLibParams.getCurrentIntParams(
					String.valueOf(Default_Params.WRITEPROBEDATAMAXCOUNT)));
			
			//GPSの初期化
			if(mGps!=null){
				// The GPS receives the interval just read from the parameters. The field mInterval
				// is refreshed from the same value below.
				mGps.setInterval(mLibParams.getCurrentIntParams(String.valueOf(Default_Params.INTERVALTIMER)));	// 位置情報取得周期
				// The GPS adapter also gets its base accuracy from LOCATIONCOORDINATEACCURACY, the
				// same value sent to the bridge at index 11.
				mGps.setBaseAccuracy(mLibParams.getCurrentIntParams(String.valueOf(Default_Params.LOCATIONCOORDINATEACCURACY)));	// 測位精度
				// The adapter is initialized only after its interval and accuracy are set, and it
				// receives the same bridge that holds the parameters.
				mGps.initialize(mProbeLibCBridge);
			}

			//現在のパラメータを保持
			mInterval = mLibParams.getCurrentIntParams(String.valueOf(Default_Params.INTERVALTIMER));
			// The local copies are updated last, so if an earlier step throws they keep their
			// previous values.
			mUploadInterval = mLibParams.getCurrentIntParams(String.valueOf(Default_Params.UPLOADTIMER));
			mUploadURL = mLibParams.getCurrentStringParams(String.valueOf(Default_Params.UPLOADURL));
		} 
		catch (Throwable t) {
			// Failures are only printed, so initialize and start go on as if the parameters had
			// been applied.
			t.printStackTrace();
		}
	}

	/**
	 *	プローブ機能の開始
	 * 
	 */
	public boolean start() {

		// Stays false unless the timer starts, which is the last step.
		boolean ret = false;
		
		// The guard checks run in order: no bridge; no Context together with manual update
		// disabled; not initialized; already started.
		try{
			// 変数の初期化
			if(null == mProbeLibCBridge){
				return false;
			}else if((mContext == null) && !mProbeLibConfig.isEnabledManualUpdateLocationInfo()){		//コンテキストなしで手動更新も無効の時
				return false;
			}else if(!mIsInitialize){
				// initialize must have succeeded first.
				return false;
			}else if(true == mIsStart){
				// A second start on a running probe is refused instead of counted twice.
				return false;
			}

			/* プローブ動作状態の設定 */
			mIsStart = true;

			// パラメータの再取得
			setLibParams(false);
			
			// Counted only in manual mode; stop decrements under the same condition, and the
			// config cannot change in between.
			if(mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
				activeManualUpdateInstanceCount++;
			}
			// The GPS adapter keeps its own static copy of the count, so it is refreshed on every
			// start whether or not this instance changed it.
			GpsAdapter.activeManualUpdateInstanceCount=activeManualUpdateInstanceCount;

			// GPS開始
			if(mGps!=null){
				// In manual update mode the GPS adapter is neither started nor stopped, because
				// positions arrive through updateLocationInfo.
				if(!mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
					if(!mGps.start()){	// 開始失敗
						// Stops without uploading and clears the buffer, which also resets
						// mIsStart and the manual-update count.
						stop(false,true);
						return false;
					}
				}
			}
			
			//CBridgeをスタート
			if(!mProbeLibCBridge.start(1)){
				// The bridge started here with argument 1 is stopped again by the stop(false,
				// true) call.
				stop(false, true);	//アップロードせずに停止
				return false;
			}
			
			// プローブ共通タイマの開始
			ret = mProbeTimer.start();
			// The timer starts last, so its failure undoes GPS and bridge through the same stop
			// path.
			if (ret==false) {
				stop(false, true);		//アップロードせずに停止
				return false;
			}


		} 
		catch (Throwable t) {
			// An exception clears mIsStart so that a later start is not refused, and the method
			// returns false.
			mIsStart = false ;
			t.printStackTrace();
		}
		return ret;
	}

	/**
	 *	プローブ機能の停止
	 * 
	 */
	public boolean stop() {
		
		// ret starts true, and each failing step sets it false while the later steps still run, so
		// every subsystem is asked to stop.
		boolean ret = true;

		try{
			/* プローブ動作状態か判定 */
			if (false == mIsStart) {
				// Stopping a probe that is not running returns false and changes nothing,
				// including the static count.
				return false ;
			}

			/* プローブ動作状態の設定 */
			mIsStart = false;
			
			// Uses the same config flag as start, so increments and decrements pair up for each
			// started instance.
			if(mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
				activeManualUpdateInstanceCount--;
			}
			GpsAdapter.activeManualUpdateInstanceCount=activeManualUpdateInstanceCount;
				
			// GPS停止
			if(mGps!=null){
				if(!mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
					// This assignment replaces ret, but ret is still true at this point, so only
					// the GPS result decides it.
					ret = mGps.stop();
				}
			}
			
			// プローブ共通タイマの停止
			if (!mProbeTimer.stop()) {
				ret = false;
			}
				
			//CBridgeをstop
			if(!mProbeLibCBridge.stop(1, 1)){	// キャッシュへの書き出し/クリア
				// The no-argument stop passes 1 for both upload and clear to the bridge.
				ret = false;
			}
				
		}
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	/**
	 * Same sequence as stop(), but the caller chooses the bridge flags; for example stop(false,
	 * true) sends stop(0, 1), which start uses to discard data without uploading.
	 */
	public boolean stop(boolean upload, boolean bufClear) {
		
		boolean ret = true;
		
		try{
			/* プローブ動作状態か判定 */
			if (false == mIsStart) {
				return false ;
			}
			
			/* プローブ動作状態の設定 */
			mIsStart = false;
			
			
			if(mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
				activeManualUpdateInstanceCount--;
			}
			GpsAdapter.activeManualUpdateInstanceCount=activeManualUpdateInstanceCount;
			
			// GPS停止
			if(mGps!=null){
				if(!mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
					ret = mGps.stop();
				}
			}
			
			// プローブ共通タイマの停止
			if (!mProbeTimer.stop()) {
				ret = false;
			}
			
			//CBridgeをstop
			int isUpload = 0;
			// The bridge takes 0 or 1 integers instead of booleans.
			if(upload == true){
				isUpload = 1;
			}

			// bufClear goes through the same 0/1 mapping as upload.
			int isClear = 0;
			if(bufClear == true){
				isClear = 1;
			}
			
			// A bridge failure makes the result false but does not undo the earlier GPS and timer
			// stops.
			if(!mProbeLibCBridge.stop(isUpload,isClear)){	// キャッシュへの書き出し/クリア
				ret = false;
			}

		} 
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}

	/**
	 *	終了
	 * 
	 */
	public void destroy() {
		
		// Cleared first so that start refuses on this instance from now on, even if a later step
		// throws.
		mIsInitialize = false;
		try{
			if (true == mIsStart) {
				// A running probe is stopped without uploading and without clearing, so buffered
				// data is still there when saveCache runs.
				stop(false, false);
			}

			if (null != mBufferCache) {
				// The cache is saved before the bridge is destroyed, since BufferCache was built
				// around that bridge.
				mBufferCache.saveCache();
			}
			
			if (null != mProbeLibCBridge) {
				// Listeners are unregistered before destroy so the bridge has no callbacks
				// pointing at this object after teardown.
				mProbeLibCBridge.registerUpdateLocationInfo(null);
				mProbeLibCBridge.registerUploadRequestProbeData(null);
				mProbeLibCBridge.destroy();
			}

			if (mGps != null) {
				// The GPS adapter is destroyed last, after the bridge no longer uses it.
				mGps.destroy();
			}
		}  
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 *	標準HTTP使用有無の取得（未実装）
	 * 
	 */	
	public boolean getUseStandardHTTP() {return false;}
	
	/**
	 *	setUseStandardHTTP（未実装）
	 * 
	 */	
	public boolean setUseStandardHTTP(boolean useStandardHTTP) {return false;}
	
	/**
	 *	ユーザＩＤ・パスワードを設定する
	 * 
	 * 	@param userID ユーザＩＤ 
	 * 	@param password パスワード
	 */
	public void setUserID(String userID, String password) {
		// While the probe is running the values are ignored without any signal to the caller.
		try{
			//プローブ動作判定
			if(false == mIsStart){
				mUserID = userID;
				mPassword = password;
			}
		}catch (Throwable e){
			e.printStackTrace();
		}	
	}
	
	/**
	 *	アップロードのキャンセル（未実装）
	 * 
	 */	
	public boolean cancelUpload() {return true;}
	
	/**
	 *取得周期の設定
	 * 
	 * 	@param interval 取得周期
	 */
	public boolean setParamInterval(int interval) {
		
		// Updates only LibParams and mInterval; the bridge gets the new value at index 0 the next
		// time setLibParams runs, at start.
		boolean ret = false;
		try{
			/* 取得周期を設定する */
			mInterval = interval;
			if (null != mLibParams) {
				// Returns false if there is no LibParams, though mInterval has already been
				// changed above.
				ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.INTERVALTIMER), interval);
			}
		} 
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}	
	
	/**
	 *データ種別毎のGPS/車両/燃料取得周期の設定
	 * 
	 * 	@param type データ種別
	 *  @param interval 取得周期
	 */
	public boolean setParamInterval(ProbeInfoType type, int interval) {
		// Unlike the untyped overload, the matching bridge index is updated at once for the four
		// listed types; mInterval takes the value whatever the type.
		boolean ret = false;
		try {
			/* 取得周期を設定する */
			mInterval = interval;
			if (null != mLibParams) {
				// A null type makes the switch throw a NullPointerException, which the catch turns
				// into false.
				switch (type) {
				case PROBE_INFO_TYPE_LOCATION:	/* 位置情報 */
					ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.INTERVALTIMER), interval);
					// Location interval goes to bridge index 0, the same slot setLibParams uses
					// for INTERVALTIMER.
					mProbeLibCBridge.setCurrentLibParam(0,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.INTERVALTIMER)));
					break;
				case PROBE_INFO_TYPE_GPS:		/* GPS */
					ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.GPS_INTERVALTIMER), interval);
					// GPS, vehicle and fuel intervals go to bridge indices 21, 22 and 23 in that
					// order.
					mProbeLibCBridge.setCurrentLibParam(21,
							mLibParams.getCurrentIntParams(String.valueOf(Default_Params.GPS_INTERVALTIMER)));
					break;
				case PROBE_INFO_TYPE_VEHICLE:	/* 車両情報 */
					ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.CAR_INTERVALTIMER), interval);
					mProbeLibCBridge.setCurrentLibParam(22,
							mLibParams.getCurrentIntParams(String.valueOf(Default_Params.CAR_INTERVALTIMER)));
					break;
				case PROBE_INFO_TYPE_FUEL:		/* 燃料情報 */
					ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.FUEL_INTERVALTIMER), interval);
					mProbeLibCBridge.setCurrentLibParam(23,
							mLibParams.getCurrentIntParams(String.valueOf(Default_Params.FUEL_INTERVALTIMER)));
					break;
				default:
					// Any other type only updates LibParams, and the bridge gets the value at the
					// next start.
					ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.INTERVALTIMER), interval);
					break;
				}
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}	
	
	/**
	 *アップロード周期の設定
	 * 
	 * 	@param uploadInterval アップロード周期
	 */
	public boolean setParamUploadInterval(int uploadInterval) {
		
		boolean ret = false;
		try{
			/* アップロード周期を設定する */
			mUploadInterval = uploadInterval;
			if (null != mLibParams) {
				ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.UPLOADTIMER), uploadInterval);
				// Without a bridge the LibParams value is still changed, but the method reports
				// false.
				if(mProbeLibCBridge!=null)
					mProbeLibCBridge.setCurrentLibParam(1,mLibParams.getCurrentIntParams(String.valueOf(Default_Params.UPLOADTIMER)));
				else
					ret = false;
			}
		} 
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	
	/**
	 *プローブ情報（GPS情報）のアップロードの有無
	 * 
	 * 	@param bResult アップロード有無
	 */
	public boolean setParamGPSInfoUpload(boolean bResult) {
		// Turns the boolean into 1 or 0 and writes it to both LibParams and bridge index 18.
		boolean ret = false;
		try{
			if (null == mLibParams) {
				return false;
			}
			int flag = 0;
			if (true == bResult) {
				flag = 1;
			}
			ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.WRITEGPSINFO), flag);
			if(mProbeLibCBridge!=null)
				mProbeLibCBridge.setCurrentLibParam(18,
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEGPSINFO)));
			else
				ret = false;
			
			}catch (Throwable t) {
				t.printStackTrace();
				return false;
			}
		return ret;
	}

	/**
	 *プローブ情報（車両情報）のアップロードの有無
	 * 
	 * 	@param bResult アップロード有無
	 */
	public boolean setParamCarInfoUpload(boolean bResult) {
		// Same pattern as the GPS flag, using WRITECARINFO and bridge index 19.
		boolean ret = false;
		try{
			if (null == mLibParams) {
				return false;
			}
			
			int flag = 0;
			if (true == bResult) {
				flag = 1;
			}
			ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.WRITECARINFO), flag);
			
			if(mProbeLibCBridge!=null)
				mProbeLibCBridge.setCurrentLibParam(19, 
					mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITECARINFO)));
			else
				ret = false;
			}
			catch (Throwable t) {
				t.printStackTrace();
				return false;
			}
		return ret;
	}

	/**
	 *プローブ情報（燃料情報）のアップロードの有無
	 * 
	 * 	@param bResult アップロード有無
	 */
	public boolean setParamFuelInfoUpload(boolean bResult) {
		// Same pattern again, using WRITEFUELINFO and bridge index 20.
		boolean ret = false;
		try{
			if (null == mLibParams) {
				return false;
			}
			int flag = 0;
			if (true == bResult) {
				flag = 1;
			}
			ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.WRITEFUELINFO), flag);
			if(mProbeLibCBridge!=null)
				mProbeLibCBridge.setCurrentLibParam(20, 
						mLibParams.getCurrentIntParams(String.valueOf(Default_Params.WRITEFUELINFO)));
			else
				ret = false;
			}
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	/**
	 *アップロード要求
	 * 
	 * 	@return アップロードの結果
	 */
	public boolean reqUpload(){
		// Only asks the bridge to upload now; the outcome arrives later through
		// onUploadRequestProbeData and the upload-finished callbacks.
		boolean ret = false;  //戻り値の初期化

		try {
			if (null == mProbeLibCBridge) {
				return false;
			}
			//すぐにアップロードを実行する。
			ret = mProbeLibCBridge.reqUpload();
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	/**
	 *アップロードURLの変更
	 * 
	 * 	@param uploadurl アップロードURL 
	 * 	@return 設定結果
	 */
	public boolean setParamUploadURLString(String uploadurl){
		boolean ret = false;
		
		try {
			//libParamsの判定
			if (null == mLibParams) {
				return false;		//mLibParamsがnullの場合false
			}else if(true == mIsStart){
				return false;		//プローブ動作中falseを返す
			}else if(null == uploadurl){
				return false;		//URLがnullの場合false
			}
			// Changes only the local copy and LibParams; the bridge receives it at index 17 on the
			// next start.
			mUploadURL = uploadurl;
			ret = mLibParams.setCurrentParams(String.valueOf(Default_Params.UPLOADURL), String.valueOf(uploadurl));
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
		
	/**
	 *プローブ情報確認用ファイルの削除
	 * 
	 * 	@return 削除結果
	 */	
	public boolean deleteProbeData(){
		boolean ret = false	;
		
		try {
			/* バッファ削除 */
			if (null == mProbeLibCBridge) {
				return false;
			}
			// Clears the bridge's buffered probe data; returns false when there is no bridge.
			ret = mProbeLibCBridge.clearBuffer();
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}

	/**
	 *アップロード方式の変更
	 * 
	 * 	@param probeLibConfig プローブ設定情報
	 */
	public boolean setConfig(ProbeLibConfig probeLibConfig) {
		// The config is replaced only while stopped. Its five flags are then written into
		// LibParams as 1 or 0, and the bridge receives them at the next start. The first failed
		// write returns false at once, so the flags written before it stay changed.
		boolean ret = false;

		try {
			/* プローブ動作判定 */
			if (false == mIsStart) {
				/* プローブ共通設定情報 */
				mProbeLibConfig = probeLibConfig;
			} else {
				return false ;
			}
	
			/* プローブデータ蓄積有無 */
			ret = processSetConfig(mProbeLibConfig.isEnabledWriteProbeData(), Default_Params.WRITEPROBEDATA);
			// The manual-update flag written next also drives how start and stop handle the GPS
			// adapter and the static counter.
			if(!ret){return false;}								//失敗の場合falseを持ち返す
			
			/* 位置情報（NAVI連携用）差込み有無 */
			ret = processSetConfig(mProbeLibConfig.isEnabledManualUpdateLocationInfo(), Default_Params.MANUALUPDATELOCATIONINFO);
			if(!ret){return false;}								//失敗の場合falseを持ち返す
			
			/* 位置情報蓄積有無 */
			ret = processSetConfig(mProbeLibConfig.isEnabledWriteLocationInfo(), Default_Params.WRITELOCATIONINFO);
			if(!ret){return false;}								//失敗の場合falseを持ち返す
			
			/* 位置情報（アップロード）自動有無 */
			ret = processSetConfig(mProbeLibConfig.isEnabledProbeDataAutoUpload(), Default_Params.AUTOUPLOADBYSTOP);
			if(!ret){return false;}								//失敗の場合falseを持ち返す
			
			/* 車両イベント時（アップロード）自動有無 */
			ret = processSetConfig(mProbeLibConfig.isEnabledProbeDataAutoUploadByCarEvent(), Default_Params.AUTOUPLOADBYCAREVENT);
			if(!ret){return false;}								//失敗の場合falseを持ち返す
		} 
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	 /**
	ProbeLibConfig設定情報をパラメータに設定します。
	  
	 @param flag true/false
	 @param param ProbeLibConfig設定情報
	 @return 設定結果
	 */
	private boolean processSetConfig(boolean flag, Default_Params param){
		// Converts the flag to 1 or 0 and stores it under the parameter's enum name; for example
		// true with WRITEPROBEDATA stores 1 under "WRITEPROBEDATA".
		boolean ret = false;							//呼び出しに成功の場合、フラグは、trueである。
		try {
			int value = 0;
			if (true == flag) {							//フラグがtrueでしたら値は1
				value = 1;
			}
			ret = mLibParams.setCurrentParams(String.valueOf(param), value);
		}catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		return ret;
	}
	
	
	/**
	 *バージョン取得
	 * 
	 * 	@return バージョン文字列
	 */
	public String getVersion(){
		// Returns the library version and the bridge version joined by "/", or an empty string if
		// either call throws, for example when the bridge is null.
		String ver = "";

		try {
		//バージョンの取得
			ver = Version.getVersion() +"/"+ mProbeLibCBridge.getVersion();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return ver;
	}
	
	/**
	 *位置情報の更新
	 * 
	 * 	@param probeLocationInfo プローブ位置情報
	 * 	@return 設定結果
	 */
	public boolean updateLocationInfo(ProbeLocationInfo probeLocationInfo){
		// Without manual update mode nothing is sent to the bridge and the result is false, though
		// the GPS copy and file output steps below still run.
		boolean ret = false;   //戻り値の初期化

		// 引数チェック
		if (null == probeLocationInfo) {
			// A null argument returns false before any state is touched.
			return false;		
		}
		try {
			// GPSが実装しているなら
			if(mGps != null){
				// The GPS adapter's recentLocation field receives a new Location with provider
				// "ManualUpdate" and the caller's latitude, longitude, accuracy and time, whether
				// or not manual update mode is on.
				mGps.recentLocation = new Location("ManualUpdate");
				mGps.recentLocation.setLatitude(probeLocationInfo.getLatitude());
				mGps.recentLocation.setLongitude(probeLocationInfo.getLongitude());
				mGps.recentLocation.setAccuracy(probeLocationInfo.getAccuracy());
				mGps.recentLocation.setTime(probeLocationInfo.getTime());
			}
			// Becomes true only through the bridge's updateLocationInfo call at the end of the
			// manual branch.
			boolean updated = false;
			if(mProbeLibConfig.isEnabledManualUpdateLocationInfo()){
				// 位置座標
				if (true == probeLocationInfo.hasCoordinate()) {
					// Coordinate, accuracy, altitude, speed, bearing and time are sent only when
					// present; the fields after them are always sent with a flag, 1 for present
					// and 0 for absent.
					mProbeLibCBridge.setLocationInfoCoordinate(probeLocationInfo.getLatitude(), probeLocationInfo.getLongitude());
				}
				// 精度
				if (true == probeLocationInfo.hasAccuracy()) {
					mProbeLibCBridge.setLocationInfoAccuracy(probeLocationInfo.getAccuracy());
				}
				// 高度
				if (true == probeLocationInfo.hasAltitude()) {
					mProbeLibCBridge.setLocationInfoAltitude(probeLocationInfo.getAltitude());
				}
				// 速度
				if (true == probeLocationInfo.hasSpeed()) {
					mProbeLibCBridge.setLocationInfoSpeed(probeLocationInfo.getSpeed());
				}
				// 方向
				if (true == probeLocationInfo.hasBearing()) {
					mProbeLibCBridge.setLocationInfoBearing(probeLocationInfo.getBearing());
				}
				// 測位時間
				if (true == probeLocationInfo.hasTime()) {
					// Converts milliseconds to seconds with rounding; for example 1500 ms gives
					// 1.5 + 0.5 = 2, while 1499 ms gives 1.999, which becomes 1.
					int unixTime = (int)(probeLocationInfo.getTime() / 1000.0 + 0.5);								//四捨五入を行う。（msec→sec）
					mProbeLibCBridge.setLocationInfoTime(unixTime);
				}
				// マッチング情報
				if (true == probeLocationInfo.hasMatchingInfo()) {
					Integer eMatchingInfo = 0;
					// Each enum is matched again by name; a null value becomes the string "null",
					// valueOf then throws, and the catch makes the whole update return false.
					switch (ProbeMatchingStatus.valueOf(String.valueOf(probeLocationInfo.getMatchingInfo()))) {
					case PROBE_MATCHING_STATUS_MATCHING:
						eMatchingInfo = 1;
						break;
					case PROBE_MATCHING_STATUS_NONMATCHING:
						eMatchingInfo = 2;
						break;
					default:
						eMatchingInfo = 0;			//デフォルト値
						break;
					}
					// Matching sends 1, non-matching sends 2, and any other status sends 0.
					mProbeLibCBridge.setLocationInfoMatchingInfo(eMatchingInfo);
				}
				// 道路種別
				if (true == probeLocationInfo.hasRoadType()) {
					// Toll road sends 1, general road 2, narrow road 3, and anything else 0.
					Integer eRoadType = 0;
					switch (ProbeRoadType.valueOf(String.valueOf(probeLocationInfo.getRoadType()))) {
					case PROBE_ROAD_TYPE_TOLL:
						eRoadType = 1;
						break;
					case PROBE_ROAD_TYPE_GENERAL:
						eRoadType = 2;
						break;
					case PROBE_ROAD_TYPE_NARROW:
						eRoadType = 3;
						break;
					default:
						eRoadType = 0;
						break;
					}
					mProbeLibCBridge.setLocationInfoRoadType(eRoadType);
				}
				// サーバDBバージョン
				if (true == probeLocationInfo.hasServerDBVersion()) {
					// Each flagged setter gets the value even when the flag is 0, so the getter's
					// default reaches the bridge along with the absent flag.
					mProbeLibCBridge.setLocationInfoServerDBVersion(1, probeLocationInfo.getServerDBVersion());
				} else {
					mProbeLibCBridge.setLocationInfoServerDBVersion(0, probeLocationInfo.getServerDBVersion());
				}
				// スマートフォンDBバージョン
				if (true == probeLocationInfo.hasSmartphoneDBVersion()) {
					mProbeLibCBridge.setLocationInfoSmartphoneDBVersion(1, probeLocationInfo.getSmartphoneDBVersion());
				} else {
					mProbeLibCBridge.setLocationInfoSmartphoneDBVersion(0, probeLocationInfo.getSmartphoneDBVersion());
				}
				// ルートIDコード
				if (true == probeLocationInfo.hasRouteIDCode()) {
					mProbeLibCBridge.setLocationInfoRouteIDCode(1, probeLocationInfo.getRouteIDCode());
				} else {
					mProbeLibCBridge.setLocationInfoRouteIDCode(0, probeLocationInfo.getRouteIDCode());
				}
				// データソース
				if (true == probeLocationInfo.hasDataSources()) {
					// Each data source maps to a small code from 1 to 4; NAVI sends 129, which is
					// 0x81.
					Integer eDataSources = 0;
					switch (ProbeDataSources.valueOf(String.valueOf(probeLocationInfo.getDataSources()))) {
					case PROBE_DATA_SOURCES_IPHONE:
						eDataSources = 1;
						break;
					case PROBE_DATA_SOURCES_ANDROID:
						eDataSources = 2;
						break;
					case PROBE_DATA_SOURCES_DA:
						eDataSources = 3;
						break;
					case PROBE_DATA_SOURCES_SELFRUN:
						eDataSources = 4;
						break;
					case PROBE_DATA_SOURCES_NAVI:
						eDataSources = 129;			//0x81
						break;
					default:
						eDataSources = 0;
						break;
					}
					mProbeLibCBridge.setLocationInfoDataSources(1, eDataSources);
				} else {
					// With no data source the bridge receives flag 0 and value 0.
					mProbeLibCBridge.setLocationInfoDataSources(0, 0);
				}
				// 座標系
				if (true == probeLocationInfo.hasDatum()) {
					// The datum code defaults to 1, which is also sent when the datum is absent;
					// JAPAN sends 0, WGS84 sends 2 and UNKNOWN sends 3.
					Integer eDatum = 1;
					switch (ProbeDatum.valueOf(String.valueOf(probeLocationInfo.getDatum()))) {
					case PROBE_DATUM_JAPAN:
						eDatum = 0;
						break;
					case PROBE_DATUM_WGS84:
						eDatum = 2;
						break;
					case PROBE_DATUM_UNKNOWN:
						eDatum = 3;
						break;
					default:
						eDatum = 1;
						break;
					}
					mProbeLibCBridge.setLocationInfoDatum(1, eDatum);
				} else {
					mProbeLibCBridge.setLocationInfoDatum(0, 1);
				}
				// GPS生位置座標
				if (true == probeLocationInfo.hasGpsOriginCoordinate()) {
					// Both leading flags are 1 together or 0 together, depending on whether a GPS
					// origin coordinate is present.
					mProbeLibCBridge.setLocationInfoGpsOriginCoordinate(
							1, 1,
							probeLocationInfo.getGpsOriginLatitude(), probeLocationInfo.getGpsOriginLongitude()
							);
				} else {
					mProbeLibCBridge.setLocationInfoGpsOriginCoordinate(
							0, 0,
							probeLocationInfo.getGpsOriginLatitude(), probeLocationInfo.getGpsOriginLongitude()
							);
				}
				// GPS生位置速度
				if (true == probeLocationInfo.hasGpsOriginSpeed()) {
					mProbeLibCBridge.setLocationInfoGpsOriginSpeed(1, probeLocationInfo.getGpsOriginSpeed());
				} else {
					mProbeLibCBridge.setLocationInfoGpsOriginSpeed(0, probeLocationInfo.getGpsOriginSpeed());
				}
				// GPS生位置方向
				if (true == probeLocationInfo.hasGpsOriginBearing()) {
					mProbeLibCBridge.setLocationInfoGpsOriginBearing(1, probeLocationInfo.getGpsOriginBearing());
				} else {
					mProbeLibCBridge.setLocationInfoGpsOriginBearing(0, probeLocationInfo.getGpsOriginBearing());
				}
				// 燃料コスト
				if (true == probeLocationInfo.hasFuelCost()) {
					mProbeLibCBridge.setLocationInfoFuelCost(1, probeLocationInfo.getFuelCost());
				} else {
					mProbeLibCBridge.setLocationInfoFuelCost(0, probeLocationInfo.getFuelCost());
				}
				// EVモード
				if (true == probeLocationInfo.hasEVMode()) {
					// EV off sends 1, EV on 2, PHEV on 3 and anything else 0; when absent the
					// bridge gets flag 0 with value 1.
					Integer eEVMode = 0;
					switch (ProbeEVMode.valueOf(String.valueOf(probeLocationInfo.getEVMode()))) {
					case PROBE_EV_MODE_OFF:
						eEVMode = 1;
						break;
					case PROBE_EV_MODE_ON:
						eEVMode = 2;
						break;
					case PROBE_PHEV_MODE_ON:
						eEVMode = 3;
						break;
					default:
						eEVMode = 0;
						break;
					}
					mProbeLibCBridge.setLocationInfoEVMode(1, eEVMode);
				} else {
					mProbeLibCBridge.setLocationInfoEVMode(0, 1);
				}
				// エコモード
				if (true == probeLocationInfo.hasEconMode()) {
					// Econ off sends 1 and on sends 2; when absent the bridge gets flag 0 with
					// value 0.
					Integer eEconMode = 0;
					switch (ProbeEconMode.valueOf(String.valueOf(probeLocationInfo.getEconMode()))) {
					case PROBE_ECON_MODE_OFF:
						eEconMode = 1;
						break;
					case PROBE_ECON_MODE_ON:
						eEconMode = 2;
						break;
					default:
						eEconMode = 0;
						break;
					}
					mProbeLibCBridge.setLocationInfoEconMode(1, eEconMode);
				} else {
					mProbeLibCBridge.setLocationInfoEconMode(0, 0);
				}
				// 電力
				if (true == probeLocationInfo.hasEVPower()) {
					mProbeLibCBridge.setLocationInfoEVPower(1, probeLocationInfo.getEVPower());
				} else {
					mProbeLibCBridge.setLocationInfoEVPower(0, probeLocationInfo.getEVPower());
				}
				// 電池残量
				if (true == probeLocationInfo.hasEVBattery()) {
					mProbeLibCBridge.setLocationInfoEVBattery(1, probeLocationInfo.getEVBattery());
				} else {
					mProbeLibCBridge.setLocationInfoEVBattery(0, probeLocationInfo.getEVBattery());
				}
				// 横Ｇ
				if (true == probeLocationInfo.hasSideAcceleration()) {
					mProbeLibCBridge.setLocationInfoSideAcceleration(1, probeLocationInfo.getSideAcceleration());
				} else {
					mProbeLibCBridge.setLocationInfoSideAcceleration(0, probeLocationInfo.getSideAcceleration());
				}
				// 縦Ｇ
				if (true == probeLocationInfo.hasFrontAcceleration()) {
					mProbeLibCBridge.setLocationInfoFrontAcceleration(1, probeLocationInfo.getFrontAcceleration());
				} else {
					mProbeLibCBridge.setLocationInfoFrontAcceleration(0, probeLocationInfo.getFrontAcceleration());
				}
				// CARINFO
				if (true == probeLocationInfo.hasCarInfo()) {
					mProbeLibCBridge.setLocationInfoCarInfo(1, probeLocationInfo.getCarInfo());
				} else {
					mProbeLibCBridge.setLocationInfoCarInfo(0, probeLocationInfo.getCarInfo());
				}
				// ワイパー
				if (true == probeLocationInfo.hasWiperInfo()) {
					// Intermittent sends 1, low 2, high 3 and anything else 0; when absent the
					// bridge gets value 0.
					Integer eWiperInfo = 0;
					switch (ProbeWiperInfo.valueOf(String.valueOf(probeLocationInfo.getWiperInfo()))) {
					case PROBE_WIPER_INFO_INTERMITTENT:
						eWiperInfo = 1;
						break;
					case PROBE_WIPER_INFO_LOW:
						eWiperInfo = 2;
						break;
					case PROBE_WIPER_INFO_HIGH:
						eWiperInfo = 3;
						break;
					default:
						eWiperInfo = 0;
						break;
					}
					mProbeLibCBridge.setLocationInfoWiperInfo(1, eWiperInfo);
				} else {
					mProbeLibCBridge.setLocationInfoWiperInfo(0, 0);
				}
				// 操舵角
				if (true == probeLocationInfo.hasSteerageAngle()) {
					mProbeLibCBridge.setLocationInfoSteerageAngle(1, probeLocationInfo.getSteerageAngle());
				} else {
					mProbeLibCBridge.setLocationInfoSteerageAngle(0, probeLocationInfo.getSteerageAngle());
				}
				// ログ優先度
				if (true == probeLocationInfo.hasLogPriority()) {
					// WANT sends 0 and MUST sends 1; any other priority, and the absent case, send
					// 2.
					Integer eLogPriority = 2;
					switch (ProbeLogPriority.valueOf(String.valueOf(probeLocationInfo.getLogPriority()))) {
					case PROBE_LOG_PRIORITY_WANT:
						eLogPriority = 0;
						break;
					case PROBE_LOG_PRIORITY_MUST:
						eLogPriority = 1;
						break;
					default:
						eLogPriority = 2;
						break;
					}
					mProbeLibCBridge.setLocationInfoLogPriority(1, eLogPriority);
				} else {
					mProbeLibCBridge.setLocationInfoLogPriority(0, 2);
				}
				// 地図データバージョン
				if (true == probeLocationInfo.hasMapVersion()) {
					mProbeLibCBridge.setLocationInfoMapVersion(1, probeLocationInfo.getMapVersion());
				} else {
					mProbeLibCBridge.setLocationInfoMapVersion(0, probeLocationInfo.getMapVersion());
				}
				// ナビソフトバージョン
				if (true == probeLocationInfo.hasNaviSoftVersion()) {
					mProbeLibCBridge.setLocationInfoNaviSoftVersion(1, probeLocationInfo.getNaviSoftVersion());
				} else {
					mProbeLibCBridge.setLocationInfoNaviSoftVersion(0, probeLocationInfo.getNaviSoftVersion());
				}
				// MakerID
				if (true == probeLocationInfo.hasMakerID()) {
					mProbeLibCBridge.setLocationInfoMakerID(1, probeLocationInfo.getMakerID());
				} else {
					mProbeLibCBridge.setLocationInfoMakerID(0, probeLocationInfo.getMakerID());
				}
				// ProgramID
				if (true == probeLocationInfo.hasProgramID()) {
					mProbeLibCBridge.setLocationInfoProgramID(1, probeLocationInfo.getProgramID());
				} else {
					mProbeLibCBridge.setLocationInfoProgramID(0, probeLocationInfo.getProgramID());
				}
				// Ｐ−Ｐエンジンバージョン
				if (true == probeLocationInfo.hasPPEngineID()) {
					mProbeLibCBridge.setLocationInfoPPEngineID(1, probeLocationInfo.getPPEngineID());
				} else {
					mProbeLibCBridge.setLocationInfoPPEngineID(0, probeLocationInfo.getPPEngineID());
				}
				
				//位置情報更新処理
				updated = mProbeLibCBridge.updateLocationInfo();
			}
			// 出力設定有効の場合、位置情報を出力
			if(mProbeLibConfig.isEnableProbeDataOutputFile()){
				// File output needs both the config flag and an OutputLocationData, which exists
				// only when a Context was given.
				if(mOutputLocationData != null){
					mOutputLocationData.outData(mProbeLibConfig.getProbeDataOutputFilePath(), probeLocationInfo);
				}
			}
			// The return value reflects only the bridge update, not whether the file output
			// happened.
			ret = updated;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return ret;
	}

	
	/****************************************************************************************************************/
	/*  公開関数(コールバック)																								*/
	/****************************************************************************************************************/
	/**
	 *位置情報発生通知
	 * 
	 * 	@param locationInfo 位置情報
	 */
	@Override
	public void onUpdateLocationInfo(LocationInfo locationInfo){
   		// The bridge calls this once initialize has registered this object; the location is
   		// written to the file only when the config enables it.
   		try{
			if (true == mProbeLibConfig.isEnabledWriteLocationInfo()) {
				if (null != mLocationInfoFile) {
					// LocationInfoFile was limited in setLibParams by WRITELOCATIONINFOMAXCOUNT
					// and WRITELOCATIONINFOMAXSIZE.
					mLocationInfoFile.write(locationInfo);
				}
			}
   		}catch(Throwable t){
   			t.printStackTrace();
   		}
	}
	
	/**
	 *アップロード要求通知
	 * 
	 * 	@param uploadRequestMode 要求モード
	 * 	@param fileName ファイル名
	 * 	@param uploadProbeData アップロードデータ
	 */
	@Override
	public void onUploadRequestProbeData(int uploadRequestMode, String fileName, byte[] uploadProbeData) {
   		URI probeUploadURL;
   		Map<String, String> requestHeaders;
   		// Headers are built first and the URI second; if either throws, the error is printed and
   		// the uploader is not called.
   		try{
   			//アップロードする
			requestHeaders = getRequestHeaders();
			// Uses the local copy of the upload URL, which setParamUploadURLString changes only
			// while stopped.
			probeUploadURL = new URI(mUploadURL);
			//アップローダーにアップロードを実行する
			mProbeuploader.uploadProbeData(probeUploadURL, fileName ,uploadProbeData , requestHeaders ,this);
   		}catch(Throwable t){
   			t.printStackTrace();
   		}
	}
	
	/****************************************************************************************************************/
	/*  内部関数																									*/
	/****************************************************************************************************************/
	/**
	 *要求ヘッダー取得
	 * 
	 * 	@return Map<String, String>		要求ヘッダーMap
	 * 
	 */
	public Map<String, String> getRequestHeaders() {
		//要求ヘッダーの宣言
		Map<String, String> requestHeaders=null;
		try{
			// An empty map is returned when there is no GPS adapter or no recent location; null is
			// returned only if an exception is thrown.
			requestHeaders = new HashMap<String, String>();

			if(mGps!=null){
				// 最終の位置情報のみ上げる
				Location location = mGps.recentLocation();
				if (null != location) {
					// 2時間以内の位置情報だけをヘッダーにあげる
					if (location.getTime() + 2 * 60 * 60 * 1000 >= System.currentTimeMillis()) {
						// Latitude and longitude must both be non-zero for any position header,
						// including X-Term-Kind, to be added.
						if (0.0 != location.getLatitude() && 0.0 != location.getLongitude()) {
							requestHeaders.put(HEADER_KEY_X_TERM_KIND, "3");
							String y = coordinateToString(location.getLatitude());
							requestHeaders.put(HEADER_KEY_X_PROBE_LAT, y);
							String x = coordinateToString(location.getLongitude());
							requestHeaders.put(HEADER_KEY_X_PROBE_LON, x);
							if (location.hasAccuracy()) {
								// Math.round turns an accuracy of 12.6 into "13"; the header is
								// left out when the location has no accuracy.
								requestHeaders.put(HEADER_KEY_X_ACCURACY, "" + Math.round(location.getAccuracy()));
			                }
			            }
			        }
			    }
			}
		}catch(Throwable t){
			t.printStackTrace();
			return null;
		}
		return requestHeaders;
	}
	/**
	 *座標文字列変換
	 * 
	 * 	@param coordinate 座標 double
	 * 	@return 座標文字列
	 * 
	 */
	private String coordinateToString(double coordinate){
		String strCoordinate=null;
		try{
			// Splits the value into whole degrees, minutes and seconds; for example 35.6895 gives
			// degrees 35, fraction 0.6895, 41.37 minutes (so 41), and 0.37 × 60 = 22.2 seconds,
			// which yields "35,41,22.200". The int cast truncates toward zero, so -35.6895 keeps
			// -35 as degrees and uses the absolute fraction for the rest.
			int intDegree = (int)coordinate;
			double fraction = coordinate - (double)intDegree;
			int intMinutes = (int)(Math.abs(fraction) * 60);
			double seconds = Math.abs(fraction) * 60 - (double)intMinutes;
			seconds *= 60;
			// Locale.US forces a "." decimal separator; %02d pads minutes and %06.3f pads seconds
			// to six characters, so 5.2 seconds becomes "05.200".
			strCoordinate = String.format(Locale.US, "%d,%02d,%06.3f", intDegree, intMinutes, seconds);
		}catch(Throwable t){
			t.printStackTrace();
		}
		return strCoordinate;
	}
	
	/**
	 *プローブ機能の内部ハンドラの設定
	 * 
	 */	
	public void registerProbeInternalHandler(ProbeInternalHandlerCallback probeInternalHandler) {
		try{
			// Replaces any earlier handler; passing null stops upload status notifications.
			mProbeInternalHandler = probeInternalHandler;
		}catch(Throwable t){
			t.printStackTrace();
		}
	}

	/**
	 *アップロード完了通知
	 * 
	 * 	@param status 	アップロード結果
	 */
	@Override
	public void onProbeDataUploaded(int status) {
		// Translates the uploader's result code into the bridge's result code. 1 becomes 0
		// (success) and 4 becomes 2 (cancel). Every other code, including 0, stays 1 (failure).
		int uploadResult = 1;

		switch(status){
		case 1 :	uploadResult = 0; break;
		case 4 :	uploadResult = 2; break;
		}
		
		try{
			// The bridge is told the result before the handler, so its next upload can be queued
			// first.
			mProbeLibCBridge.uploaderUploadFinished(uploadResult);
			ProbeDataUploadStatus mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_FAILUER;
			//ハンドラーへ通知するステータスを決定する
			if(mProbeInternalHandler != null){
				// Translates the bridge-style code into the status enum, falling back to CANCELED
				// for codes outside 0 to 3.
				switch (uploadResult) {
				/* 成功 */
				case 0:
				mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_SUCCESS;
				break;
				/* 失敗 */
				case 1:
					mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_FAILUER;
					break;
				/* キャンセル */
				case 2:
					mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_CANCELED;
					break;
				/* なし */
				case 3:
					mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_NODATA;
					break;
				default:
					mode = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_CANCELED;
					break;
				}
				//アップロード実行判定
				boolean result = false;
				// After a success the bridge is asked to start the next upload; when it does, the
				// handler is not notified yet, and it hears only once the chain ends.
				if(ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_SUCCESS == mode){
					result = mProbeLibCBridge.uploaderNextUpload();
				} 
				// Reached on every non-success, and on a success when the bridge starts no further
				// upload.
				if(false == result){
					//ハンドラーへの通知を行う
					mProbeInternalHandler.onProbeInternalHandler(mode);	
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 *アップロード完了通知用 (CBridge) 
	 * 
	 */	
	@Override
	public void onUploadedProbeData(int uploadResult, int responseCode, byte[] response) {	
		
		// Same flow as onProbeDataUploaded, except that the bridge-style code arrives directly and
		// a successful response may also be written to the probe info file.
		try {
			//アップローダにアップロード完了したことを知らせる
			mProbeLibCBridge.uploaderUploadFinished(uploadResult);
			ProbeDataUploadStatus result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_FAILUER;
			
			//通常系ハンドラを用いてアップロード結果を通知する
			if(mProbeInternalHandler != null){
				//プローブデータアップロード
				//success→連続してアップロードする。 
				//他の結果→モードに対応するenum値を格納 
				switch(uploadResult){
				case 0:	//アップロード成功
					result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_SUCCESS;
					break;
				case 1:		//アップロード失敗
					result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_FAILUER;
					break;
				case 2:	//アップロードキャンセル
					result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_CANCELED;
					break;
				case 3:		//アップロード無し
					result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_NODATA;
					break;
				default:
					result = ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_CANCELED;
					break;
				}
				//アップロードの動作モードを判定して次のアップロードを実行する。
				boolean stat = false;
				//アップロード結果判定
				if((ProbeDataUploadStatus.PROBEDATA_UPLOAD_STATUS_SUCCESS == result)){
					//連続アップロードを実行する。
					stat = mProbeLibCBridge.uploaderNextUpload();
				}
				
				//次のアップロードを実行しなかった場合
				if(false == stat){
					//ハンドラーへの通知を行う
					mProbeInternalHandler.onProbeInternalHandler(result);
				}
			}
			//プローブ情報ファイルへ書き込む
			if(0 == uploadResult){
				//プローブ設定有無
				if (true == mProbeLibConfig.isEnabledWriteProbeData()){
					// The response is written only for result 0 and only when the config enables
					// writing probe data, whether or not a handler is set.
					if (null != mProbeInfoFile) {
						mProbeInfoFile.write(responseCode, response);
					}
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	
	/**
	 *セッション情報設定依頼
	 * 
	 * 	@param sessionInfo1 	セッション情報１
	 * 	@param skey				セッションキー
	 */	
	public boolean setSessionInfo(String sessionInfo1, String skey){
		// Storing a non-null key here means setLibParams no longer replaces the bridge's session
		// info with the UUID.
		boolean ret = false;
		try{
			//libパラメータに設定
			mSessionKey = sessionInfo1;
			//ProbeLibCBridgeを介してセッション情報の設定
			if(null!=mProbeLibCBridge)
				ret = mProbeLibCBridge.setSessionInfo(sessionInfo1);
		}catch(Throwable t){
			t.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 *プローブアップロードクラス設定
	 * 
	 *	@param probeUploader プローブアップローダ
	 */	
	public void setProbeUploader(ProbeUploader probeUploader) {
		// The core and the bridge both keep the same uploader: the core uses it in
		// onUploadRequestProbeData, and the bridge receives it only when it exists.
		try{
			//プローブのコアが持っている内部アップローダを設定
			mProbeuploader = probeUploader;
			/* CBridgeに継承アップローダを設定 */
			if(null!=mProbeLibCBridge)
			mProbeLibCBridge.setProbeUploader(probeUploader);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}

	/**
	 *UUID取得
	 * 
	 * 	@return String UUID
	 */	
	private String getUUID(){
		//UUID
		String id = "";
		// Returns a per-install ID kept in SharedPreferences under "ProbeLib" and "UUID", so the
		// same value is reused across runs; returns null without a Context.
		try{
			if (null == mContext) {
				return null;
			}
			
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences prefs = mContext.getSharedPreferences("ProbeLib",0);
			final String idKey = "UUID";
			id = prefs.getString(idKey, null);

			if (null == id) {
				UUID uuid = UUID.randomUUID();
				id = uuid.toString();
				// Removing the dashes from the random UUID leaves 32 hexadecimal characters.
				id = id.replaceAll("-", "");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(idKey, id);
				// commit writes synchronously, so the new ID is stored before it is returned.
				editor.commit();
			}
			
		}catch(Throwable t){
			t.printStackTrace();
		}
		return id;
	}
	
	/**
	 *DA連携設定
	 * 
	 * 	@param flag DA連携（true:連携あり、false:連携なし）
	 * 	@return true/false
	 */
	public boolean setDACooperation(boolean flag){
		//boolean宣言
		boolean ret = false;

		// Returns false without a bridge; otherwise returns the bridge's result for flag 1 or 0.
		try{
			//ProbeLibCBridgeがnullかチェック
			if(null == mProbeLibCBridge){
				return false;
			}
			
			//パラメータ設定
			if(true == flag){
				//DA連携アリ
				ret = mProbeLibCBridge.setDACooperation(DA_TRUE);	//DA連携をtrueにする
			}else if (false == flag){
				//DA連携なし
				ret = mProbeLibCBridge.setDACooperation(DA_FALSE);	//DA連携をflaseにする
			}
		}catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		
		return ret;
	}
	
	/**
	 * 【DAからの照会用】ProbeLibCから取得する
	 * 
	 * @return LocationInfo
	 */
	public LocationInfo getLocationInfo (){
		//LocatinInfo取得
		LocationInfo locationInfo = null ;
		// Returns null when there is no bridge or the bridge call throws.
		try{
			//プローブ初期化有無
			if(mProbeLibCBridge != null){
				locationInfo = mProbeLibCBridge.getLocationInfo () ;
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		return locationInfo;
	}
	
	/**
	 *LibParamの設定Ｃコントローラに対して
	 * 
	 * 	@param druLibParams Libパラメータ
	 * 	@return true/false
	 */
	public boolean setLibParams(LibParams druLibParams){
		//boolean宣言
		boolean ret = false;
		// Replaced only while stopped, and applied to the bridge at the next start, which keeps
		// this object and calls readFile on it. initialize builds a new LibParams, so calling this
		// before initialize has no lasting effect.
		try{
			//プローブ動作中かチェック
			if(false == mIsStart){
				//設定の処理
				mLibParams = druLibParams;
				// Returns true whenever the object is stored, even if the argument is null.
				ret = true;
		}
		}catch(Throwable t){
			t.printStackTrace();
		}
		
		return ret;
	}
}
