package jp.ne.taldevo.drivelocator.navi;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_GuidancePointType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_ISTimingType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_OperationState;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.GeoPos;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_CarPulseData;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TourGuideInfo;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_TripSummary;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_VehicleSpeedData;
import jp.ne.taldevo.drivelocator.navi.common.AudioGuidancePlayer;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.common.ResourceDataProcess;
import jp.ne.taldevo.drivelocator.navi.data.AccSensorData;
import jp.ne.taldevo.drivelocator.navi.data.DI_CongestionLinkData;
import jp.ne.taldevo.drivelocator.navi.data.DI_GeneralRoadLinkData;
import jp.ne.taldevo.drivelocator.navi.data.DI_RegulationLinkData;
import jp.ne.taldevo.drivelocator.navi.data.GPSSensorData;
import jp.ne.taldevo.drivelocator.navi.data.GyroSensorData;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.navi.data.JNIInt;
import jp.ne.taldevo.drivelocator.navi.data.JNILong;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.navi.data.JNITwoLong;
import jp.ne.taldevo.drivelocator.navi.data.VicsObject;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationActiveMarkData;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationExQuakeData;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationGeneralMeshData;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationTidalWaveData;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationTtsTelopDataForGeneralMesh;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationTtsTelopDataForQuake;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.DriveInformationWeatherData;
import jp.ne.taldevo.drivelocator.navi.data.driveInformation.TTSData;
import jp.ne.taldevo.drivelocator.navi.gps.GPSManager;
import jp.ne.taldevo.drivelocator.navi.vics.TrafficIconIF;
import jp.ne.taldevo.drivelocator.navi.vics.VicsManager;
import jp.ne.taldevo.drivelocator.sensor.SensorDataManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ナビゲーションIFクラス
 */
public class NaviIF implements NaviEventListener, PositionUpdateListener {

	private final static String TAG = "NaviIF";

	/* NaviEngine ERROR */
	public static final int ENE_SUCCESS = 0;
	public static final int ENE_ERROR = 0x1020000D;
	
	public static final int	ENE_ERR_PARAM			= 0x10200001;		/* パラメータエラー */
	public static final int	ENE_ERR_STATE			= 0x10200002;		/* 動作状態エラー */
	public static final int	ENE_ERR_UNDERFLOW		= 0x10200003;		/* アンダーフロー */
	public static final int	ENE_ERR_VIA_DIST		= 0x10200004;		/* 経由地までの距離エラー */
	public static final int	ENE_ERR_OVERFLOW		= 0x10200005;		/* オーバーフロー */
	public static final int	ENE_ERR_DAL			= 0x10200006;		/* DALエラー */
	public static final int	ENE_ERR_DG			= 0x10200007;		/* 誘導コンテンツエラー */
	public static final int	ENE_ERR_MML			= 0x10200008;		/* マップマッチングエラー */
	public static final int	ENE_ERR_VP				= 0x10200009;		/* 現在地判定エラー */
	public static final int	ENE_ERR_REROUTE		= 0x1020000B;		/* リルートエラー */
	public static final int	ENE_REROUTE			= 0x1020000A;		/* リルート */
	public static final int	ENE_CANSEL			= 0x1020000C;		/* キャンセル */
	public static final int	ENE_NONPROC			= 0x1020000E;		/* 処理なし */
	
	/* NaviEngine Direction Guide */
	public static final int		ENE_GUIDE_DIR_FORWARD	=	0;	/* 直進			*/
	public static final int		ENE_GUIDE_DIR_TILT_RIGHT=	1;	/* 右斜め方向	*/
	public static final int		ENE_GUIDE_DIR_TILT_LEFT	=	2;	/* 左斜め方向	*/
	public static final int		ENE_GUIDE_DIR_TURN_RIGHT=	3;
	public static final int		ENE_GUIDE_DIR_TURN_LEFT	=	4;
	public static final int		ENE_GUIDE_DIR_BACK_RIGHT=	5;
	public static final int		ENE_GUIDE_DIR_BACK_LEFT	=	6;
	public static final int		ENE_GUIDE_DIR_U_TURN	=	7;	/* Uターン		*/
	public static final int		ENE_GUIDE_DIR_INVALID	=	8;	/* 不明			*/
	public static final int		ENE_GUIDE_DIR_GOAL		=	9;	/* ゴール進行方向*/
	public static final int		ENE_GUIDE_DIR_VIA		=	10;	/* 経由地進行方向*/
	
	public static final int	ENE_RoadAttribute_Invalid	= 0x00000000;	/* 無効			*/
	public static final int	ENE_RoadAttribute_General	= 0x00000001;	/* 一般道		*/
	public static final int	ENE_RoadAttribute_Highway	= 0x00000002;	/* 高速道路		*/
	public static final int	ENE_RoadAttribute_All		= 0x00000003;	/* 全属性		*/
	
	public static final int	DEF_NE_ROUTE_NAME_MAX_LENGTH				= 64;	/* ルート名称の最大文字数 */
	public static final int DEF_NE_ROUTE_NAME_MAX_SIZE   				= (DEF_NE_ROUTE_NAME_MAX_LENGTH * 4); /* ルート名称バッファサイズ[byte] */	
	public static final int	DEF_NE_NUM_SATELLITE						= 12;	/* GPS衛星数 */

	// シングルトンインスタンス
	private static NaviIF Instace = null;

	static {
		// The engine's native methods below bind to these libraries (MainActivity loads them too); a
		// screen shown before the map, such as DAMessageActivity at sign-in, may call the engine first.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("drivelocator");
	}
	private boolean					bReinitializing			= false;					// 再初期化中 true
	public static final int	DEF_NE_BUFSIZE_POINTNAME	= 164;	/* 地点名称バッファサイズ[byte] */
	public static final int	DEF_NE_STRLEN_POINTNAME	= DEF_NE_BUFSIZE_POINTNAME-4;	/* 地点名称の最大文字数 */

	/* 高速道路案内種別 */
	public final char NE_HIGHWAY_GUIDE_IC;
	public final char NE_HIGHWAY_GUIDE_JCT;
	public final char NE_HIGHWAY_GUIDE_TOLLGATE;
	public final char NE_HIGHWAY_GUIDE_SA;
	public final char NE_HIGHWAY_GUIDE_PA;
	public final char NE_HIGHWAY_GUIDE_SMART_IC;
	/* ナビモード */
	public final int ENE_NaviMode_Car;
	public final int ENE_NaviMode_Man;
	public final int ENE_NaviMode_Bicycle;
	public final int DEF_INTERSECTION_NAME_MAX_LENGTH;
	public final int KIWI_DIRECTIONGUIDE_LANE_MAX_NUM;

	/*
	 * IMI DataType
	 */
	public class IMILong{
		long lcount = 0;

		public long getLcount() {
			return lcount;
		}

		public void setLcount(long lcount) {
			this.lcount = lcount;
		}				
	}
	
	public class IMIString{
		private String m_StrAddressString = "";
		private String m_POIXMLString = "";
		public String getM_StrAddressString() {
			return m_StrAddressString;
		}
		public void setM_StrAddressString(String mStrAddressString) {
			m_StrAddressString = mStrAddressString;
		}
		public String getM_POIXMLString() {
			return m_POIXMLString;
		}
		public void setM_POIXMLString(String mPOIXMLString) {
			m_POIXMLString = mPOIXMLString;
		}		
	}
	
	/*
	 * ZNE_GuidePoint
	 * 誘導エリアのポイント
	 */
	public class ZNE_GuidePoint {
		public Vector<Long> lnLatitude;		/* 緯度 */
		public Vector<Long> lnLongitude;		/* 経度 */
		public int			count;			/* ポイント数	*/
		public ZNE_GuidePoint() {
			count = -1;
			lnLatitude = new Vector<Long>();
			lnLongitude = new Vector<Long>();
		}
	}	
	
	/*
	 * ZNE_VehiclePosition
	 * 車位置情報
	 */
	public class ZNE_VehiclePosition {
		public long			posLatMillSec;			/* 車位置の緯度[ミリ秒] */
		public long			posLonMillSec;			/* 車位置の経度[ミリ秒] */
		public short		direction;				/* 車進行方向 */
		public long		ulnSpeed;				/* 車速 */
		public double		dAccuracy;				/* 精度 */
		public boolean	bMatching;				/* マップマッチング状態 */
		public ZNE_LinkInfo	stLinkInfo;				/* 現在地リンク情報 */
		
		public ZNE_VehiclePosition() {
			posLatMillSec	= -1;
			posLonMillSec	= -1;
			direction		= -1;
			ulnSpeed		= -1;
			dAccuracy		= -1;
			bMatching		= false;
			stLinkInfo		= new ZNE_LinkInfo();
		}
	}
	
	/*
	 * ZNE_VehicleGuidanceInfo
	 * 誘導情報
	 */
	public class ZNE_VehicleGuidanceInfo {
		public long	ulnRestDistMeter;		/* 残距離[m] */
		public long	ulnRestTimeMinute;		/* 残時間[分] */
		public long	ulnCurrentRoadIndex;	/* 現在地道路情報 */
		public long	lnGPDistMeter;			/* 案内点までの距離 */
		public String	szCrossName;			/*交差点名称*/
		public String	szRoadName;				/*道路名称*/
		public long		guideDirection;			/*案内方向*/
		public ZNE_VehicleGuidanceInfo() {
			ulnRestDistMeter	= -1;
			ulnRestTimeMinute	= -1;
			ulnCurrentRoadIndex	= -1;
			lnGPDistMeter		= -1;		
			szCrossName			= "";
			szRoadName			= "";
			guideDirection		= 8;	// 不明
		}
	}

	public NaviIF() {
		NE_HIGHWAY_GUIDE_IC			= '\u0001';
		NE_HIGHWAY_GUIDE_JCT		= '\u0002';
		NE_HIGHWAY_GUIDE_TOLLGATE	= '\u0004';
		NE_HIGHWAY_GUIDE_SA			= '\b';
		NE_HIGHWAY_GUIDE_PA			= '\u0010';
		NE_HIGHWAY_GUIDE_SMART_IC	= ' ';
		ENE_NaviMode_Car			= 0;
		ENE_NaviMode_Man			= 1;
		ENE_NaviMode_Bicycle		= 2;
		DEF_INTERSECTION_NAME_MAX_LENGTH	= 68;
		KIWI_DIRECTIONGUIDE_LANE_MAX_NUM	= 16;
	}

	/* エンジン稼働状態の取得 */
	public static boolean isRunning() {
		return Instace == null ? false : NaviIF_isRunning();
	}

	
	/*
	 * NaviIF クラス生成
	 * @return
	 * NaviIFクラスオブジェクト
	 */
	public static NaviIF	GetNaviIFObj(){
		if(Instace == null){
			Instace = new NaviIF();
		}
		return Instace;
	}
	
	public int initialize() {
		//リソースディレクトリコピー
		ResourceDataProcess.init( AppModel.sharedManager().getApplicationContext() );
		new Thread( new Runnable() {
			
			public void run() {
				ResourceDataProcess.CopyResourceToLocalData();
			}
		} ).start();			

		/*NaviEngineが使用するディレクトリ/ファイルを指定・初期化*/
		String mapDirPath = CommonLib.getMapDirPath();
		String townDirPath = CommonLib.getMapTownDirPath();
		String userDataDirPath = CommonLib.getUserDataDirPath();
		String tempDirPath = CommonLib.getTempDirPath();
		String logOutDirPath = CommonLib.getLogOutDirPath();
		String assetDirPath = ResourceDataProcess.getAssetFilePath();
		long result = NaviIF_Initialize(mapDirPath,townDirPath,userDataDirPath,tempDirPath,logOutDirPath,assetDirPath);
		if(ENE_SUCCESS != result) {
			return (int)result;
		}
		
		TrafficIconIF.setDirPath(assetDirPath);

		initVics();
		
		NaviIF.GetNaviIFObj().setUserAgent(AppModel.sharedManager().getUserAgent());
		
		GPSManager.init();		// GPS制御初期化
		GPSManager.gpsStart();
		
		// センサ用スレッド起動
		new Thread(new Runnable() {
			
			public void run() {
				SensorDataManager.init();		// センサ制御初期化
				SensorDataManager.start();
			}
		}).start();
		
		return (int)result; 
	}
	
	/*
	 * NaviIF 終了処理
	 */
	public void navi_finalize(){
		
		/* 音声案内(中止処理) */
		AudioGuidancePlayer.getInstance().release();
		
		/* VICS通信停止 */
		VicsManager.getInstance().stopServices();
		
		// センサ用
		GPSManager.gpsStop();				// GPS
		SensorDataManager.stop();			// センサ

		// 到着情報監視タイマーを止める
		if( GuideInfoTimer != null )
		{
			GuideInfoTimer.cancel();
			GuideInfoTimer = null;
		}
		if( mGuideInfoTimerTask != null )
		{
			mGuideInfoTimerTask.cancel();
			mGuideInfoTimerTask = null;
		}
	}

	public long setGPSState(boolean mon) {
		
		if (mon) {
			GPSManager.gpsStart();
		} else {
			GPSManager.gpsStop();
			SensorDataManager.stop();
		}
		return 0;
	}
		
	private void initVics() {
		VicsManager.getInstance().startServices();
	}
	
	//VICSイベント通知
	public interface VICSUpdateListner {
		public void notifyVICSUpdate();
		public void notifyVICSUpdateWithDataHolderHandle(long holderHandle);
	}
	public long updateGuideInfo(ZNE_VehicleGuidanceInfo vginfo) {

        // 到着情報監視タイマーを止める
        if( GuideInfoTimer != null )
        {
            GuideInfoTimer.cancel();
            GuideInfoTimer = null;
            mGuideInfoTimerTask.cancel();
            mGuideInfoTimerTask = null;
        }
        
        long ret = NaviIF_updateGuideInfo(vginfo);
        // 更新後、一定時間で到着情報を確認する
		if ( ret == ENE_NONPROC || ret == ENE_SUCCESS )
        {
            if( GuideInfoTimer == null )
            {
                GuideInfoTimer = new Timer("到着情報監視タイマー");
                mGuideInfoTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        NaviIF.this.update(0x000025, 0);
                    }
                };
                GuideInfoTimer.schedule(mGuideInfoTimerTask, 60000);
            }
        }
		
		return ret;
	}
	
	public long getVehiclePosition(ZNE_VehiclePosition vpinfo) {
		return NaviIF_getVehiclePosition(vpinfo);
	}

	
	public long setVehiclePosition(long latMillSec, long lonMillSec, short direction) {
		return NaviIF_setVehiclePosition(latMillSec, lonMillSec, direction);		
	}

	/*
	 * 車位置を強制的に指定する
	 */
	public long resetCarPosition(long lat, long lon, float dir){
		return NaviIF_resetCarPosition(lat, lon, dir);
	}
	
	/*
	 * 設定値をデフォルト値で初期化して保存する
	 */
	public void settingInitialize(){
		NaviIF_setVehicleType(getDefaultVehicleType());
		NaviIF_setTrafficLevel(getDefaultTrafficLevel());
		NaviIF_setDefaultSearchProperty(getDefaultValueSearchProperty());
		NaviIF_setVicsComplex(getDefaultVicsComplex());
		NaviIF_setSmartICComplex(getDefaultSmartICComplex());
		NaviIF_setThinkTimeRuleComplex(getDefaultThinkTimeRuleComplex());
		NaviIF_setThinkWinterClose(getDefaultThinkWinterClose());
		
		NaviIF_setVicsDisplayed(getDefaultVicsDisplayed());
		NaviIF_setMinorRoadGuide(getDefaultMinorRoadGuide());
		NaviIF_setMapDParaMode(getDefaultMapDParaMode());
		NaviIF_setVehicleTrack(getDefaultVehicleTrack());
		
		NaviIF_setVolume(getDefaultVolume(), false);
		NaviIF_setOrbisGuide(getDefaultOrbisGuide());
		NaviIF_setRouteStudy(getDefaultRouteStudy());
		
		NaviIF_setActiveLane(getDefaultActiveLane());
		
		NaviIF_setLogRunPlay(false);
		NaviIF_setLogRunWrite(false);
		NaviIF_setMMLogWrite(false);
		NaviIF_setVehicleLocalization(false);
		NaviIF_saveNaviSetting();
	}
	
	public long setVicsDisplayed(boolean mon_flg) {
		long ret = NaviIF_setVicsDisplayed(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setVehicleType(ENE_VehicleType ev_It) {
		long ret = NaviIF_setVehicleType(ev_It);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setVoiceGuide(boolean mon_flg) {
		long ret = NaviIF_setVoiceGuide(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}

	public long setMinorRoadGuide(boolean mon_flg) {
		long ret = NaviIF_setMinorRoadGuide(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setTrafficLevel(ENE_TrafficCongestionConsidrationLevel cong_level) {
		long ret = NaviIF_setTrafficLevel(cong_level);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setTollGuide(boolean mon_flg) {
		long ret = NaviIF_setTollGuide(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setDefaultSearchProperty(ENE_RouteSearchType ev_Invalid) {
		long ret = NaviIF_setDefaultSearchProperty(ev_Invalid);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}

	public long setVicsComplex(boolean mon_flg) {
		long ret = NaviIF_setVicsComplex(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setSmartICComplex(boolean mon_flg) {
		long ret = NaviIF_setSmartICComplex(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setThinkTimeRuleComplex(boolean mon_flg) {
		long ret = NaviIF_setThinkTimeRuleComplex(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	
	public long setThinkWinterClose(boolean mon_flg) {
		long ret = NaviIF_setThinkWinterClose(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}

	public long setSensorAssist(boolean assist) {
		long ret = NaviIF_setSensorAssist(assist);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;		
	}
	
	public long setVehicleTrack(boolean mon_flg) {
		long ret = NaviIF_setVehicleTrack(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}

	/*
	 * オービス案内の設定
	 * @return エラーステータス
	 */
	public long setOrbisGuide(boolean mon_flg) {
		long ret = NaviIF_setOrbisGuide(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}

	public long setRouteStudy(boolean mon_flg){
		return NaviIF_setRouteStudy(mon_flg);
	}
	/*
	 * ActiveLane誘導に関する設定処理
	 * 成功時は設定を保存する
	 * @return ステータス結果
	 */
	public long setActiveLane(boolean mon_flg){
		long ret = NaviIF_setActiveLane(mon_flg);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	/*
	 * ログからの再現走行のON/OFFの設定
	 * 再現走行中はGPS・センサを停止する
	 */
	public long setLogRunPlay(boolean mon_flg){
		if(mon_flg){
			GPSManager.gpsStop();
			SensorDataManager.stop();
		} else {
			GPSManager.gpsStart();
		}
		NaviIF_setLogRunPlay(mon_flg);
		return ENE_SUCCESS;
	}

	/*
	 * MapMatchingログ出力モードの設定
	 * @return ENE_SUCCESSのみ
	 */
	public long setMMLogWrite(boolean mon_flg){
		NaviIF_setMMLogWrite(mon_flg);
		return ENE_SUCCESS;
	}
	/*
	 * 実走ログを出力するモードON/OFFを設定する処理
	 * @return ENE_SUCCESSのみ
	 */
	public long setLogRunWrite(boolean mon_flg){
		NaviIF_setLogRunWrite(mon_flg);
		return ENE_SUCCESS;
	}
	/*
	 * 現在地の強制補正の設定
	 */
	public long setVehicleLocalization(boolean mon_flg){
		NaviIF_setVehicleLocalization(mon_flg);
		return ENE_SUCCESS;
	}
	
	/*
	 * 実走ログ出力ファイル設定処理
	 */
	public long setLogRunWriteFile(String Strpath){
		NaviIF_setLogRunWriteFile(Strpath);
		return ENE_SUCCESS;
	}
	/*
	 * 再現走行で読み込むファイルを設定する処理
	 */
	public long setLogRunPlayFile(String Strpath){
		NaviIF_setLogRunPlayFile(Strpath);
		return ENE_SUCCESS;
	}
	
	
	/*
	 * ------------------------------------------------------------------
	 * getter
	 * ------------------------------------------------------------------
	 */
	/*
	 * 地図上のVICS情報表示設定
	 */
	public boolean getVicsDisplayed() {
		return NaviIF_getVicsDisplayed();
	}

	/*
	 * 車種
	 */
	public ENE_VehicleType getVehicleType() {
		return NaviIF_getVehicleType();
	}
	
	/*
	 * 細街路案内
	 */
	public boolean getMinorRoadGuide() {
		return NaviIF_getMinorRoadGuide();
	}
	
	/*
	 * 渋滞考慮レベル
	 */
	public ENE_TrafficCongestionConsidrationLevel getTrafficLevel() {
		return NaviIF_getTrafficLevel();
	}
	/*
	 * 料金案内
	 */
	public boolean getTollGuide() {
		return NaviIF_getTollGuide();
	}
	
	/*
	 * ルート探索条件
	 */
	public ENE_RouteSearchType getDefaultSearchProperty() {
		return NaviIF_getDefaultSearchProperty();
	}
	/*
	 * VICS考慮
	 */
	public boolean getVicsComplex() {
		return NaviIF_getVicsComplex();
	}
	/*
	 * スマートIC考慮
	 */
	public boolean getSmartICComplex() {
		return NaviIF_getSmartICComplex();
	}
	/*
	 * 時間規制考慮
	 */
	public boolean getThinkTimeRuleComplex() {
		return NaviIF_getThinkTimeRuleComplex();
	}
	/*
	 * 冬季閉鎖考慮
	 */
	public boolean getThinkWinterClose() {
		return NaviIF_getThinkWinterClose();
	}
	
	/*
	 * センサ補助ON/OFF
	 */
	public boolean getSensorAssist() { 
		return NaviIF_getSensorAssist(); 
	}
	
	/*
	 * 車両軌跡表示
	 */
	public boolean getVehicleTrack() {
		return NaviIF_getVehicleTrack();
	}
	/*
	 * オービス案内
	 */
	public boolean getOrbisGuide() {
		return NaviIF_getOrbisGuide();
	}
	/*
	 * ルート学習
	 */
	public boolean getRouteStudy(){
		return NaviIF_getRouteStudy();
	}
	/*
	 * ActiveLane
	 */
	public boolean getActiveLane(){
		return NaviIF_getActiveLane();
	}

	public boolean getDebugMenu() {
		return NaviIF_getDebugMenu();
	}

	/*
	 * 現在地強制補正の設定を取得するメソッド
	 */
	public boolean getVehicleLocalization() {
		return NaviIF_getVehicleLocalization();
	}
	
	/*
	 * MapMatchingログ出力の設定
	 */
	public boolean getMMLogWrite(){
		return NaviIF_getMMLogWrite();
	}

	/*
	 * LogRunPlayの設定
	 */
	public boolean getLogRunPlay(){
		return NaviIF_getLogRunPlay();
	}
	
	/*
	 * LogRunWriteの設定
	 */
	public boolean getLogRunWrite(){
		return NaviIF_getLogRunWrite();
	}
	
	/*
	 * 再現元ログファイル名を取得する処理
	 */
	public String getLogRunPlayFileName(){
		return NaviIF_getLogRunPlayFileName();
	}
	
	public int getVehicleTrackData(Vector<GeoPos> vecData, int size) {
		return NaviIF_getVehicleTrackData(vecData, size);
	}
	
	public void UpdateVehicleTrack() {
		NaviIF_UpdateVehicleTrack();
	}
	
	public void clearVehicleTrack() {
		NaviIF_clearVehicleTrack();
	}
	
	/*
	 * LogRunの稼働状態を取得する
	 */
	public boolean getLogRunState(){
		return NaviIF_getLogRunState();
	}
	

	/*
	 * 車種のデフォルト値
	 */
	public ENE_VehicleType getDefaultVehicleType(){
		return NaviIF_getDefaultVehicleType();
	}
	/*
	 * 渋滞考慮のデフォルト値
	 */
	public ENE_TrafficCongestionConsidrationLevel getDefaultTrafficLevel() {
		return NaviIF_getDefaultTrafficLevel();
	}
	/*
	 * ルート探索のデフォルト値
	 */
	public ENE_RouteSearchType getDefaultValueSearchProperty(){
		return NaviIF_getDefaultValueSearchProperty();
	}
	
	/*
	 * VICS考慮のデフォルト値
	 */
	public boolean getDefaultVicsComplex(){
		return NaviIF_getDefaultVicsComplex();
	}
	/*
	 * スマートIC考慮のデフォルト値
	 */
	public boolean getDefaultSmartICComplex(){
		return NaviIF_getDefaultSmartICComplex();
	}
	/*
	 * 時間規制考慮のデフォルト値
	 */
	public boolean getDefaultThinkTimeRuleComplex(){
		return NaviIF_getDefaultThinkTimeRuleComplex();
	}
	/*
	 * 冬季閉鎖考慮のデフォルト値
	 */
	public boolean getDefaultThinkWinterClose(){
		return NaviIF_getDefaultThinkWinterClose();
	}
	
	public boolean getDefaultVicsDisplayed()
	{
		return NaviIF_getDefaultVicsDisplayed();
	}
	
	/*
	 * 細街路案内のデフォルト値
	 */
	public boolean getDefaultMinorRoadGuide(){
		return NaviIF_getDefaultMinorRoadGuide();
	}
	
	/*
	 * センサ補助のデフォルト値
	 */
	public boolean getDefaultSensorAssist(){
		return NaviIF_getDefaultSensorAssist();
	}
	
	/*
	 * 昼夜マップモードのデフォルト値
	 */
	public ENE_MapDParaMode getDefaultMapDParaMode(){
		return NaviIF_getDefaultMapDParaMode();
	}
	/*
	 * 車の軌跡表示のデフォルト値
	 */
	public boolean getDefaultVehicleTrack(){
		return NaviIF_getDefaultVehicleTrack();
	}
	/*
	 * ボリュームのデフォルト値
	 */
	public long getDefaultVolume() {
		return NaviIF_getDefaultVolume();
	}
	/*
	 * オービス案内のデフォルト値
	 */
	public boolean getDefaultOrbisGuide(){
		return NaviIF_getDefaultOrbisGuide();
	}	
	/*
	 * 経路学習のデフォルト値
	 */
	public boolean getDefaultRouteStudy(){
		return NaviIF_getDefaultRouteStudy();
	}
	
	/*
	 * ActiveLaneのデフォルト値
	 */
	public boolean getDefaultActiveLane(){
		return NaviIF_getDefaultActiveLane();
	}

	/*
	 * ------------------------------------------------------------------
	 * MapD系ハンドル
	 * ------------------------------------------------------------------
	 */
	
	/*
	 * 昼夜マップモードの設定
	 */
	public long setMapDParaMode(ENE_MapDParaMode eSetPara) {

		long ret = NaviIF_setMapDParaMode(eSetPara);
		if(ENE_SUCCESS == ret) {
			NaviIF_saveNaviSetting();
		}
		return ret;
	}
	/*
	 * 設定した昼夜マップモードを返す
	 */

	public ENE_MapDParaMode getMapDParaMode()
	{
		return NaviIF_getMapDParaMode();
	}
	
	/*
	 * ------------------------------------------------------------------
	 * RS系ハンドル
	 * ------------------------------------------------------------------
	 */
	/*
	 * 地点登録
	 */
	public long setGuidancePoint(ZNE_GuidancePoint pstPosData) {		

		return NaviIF_setGuidancePoint(pstPosData);
	}
	
	public long getGuidancePoint(ENE_GuidancePointType eType, ZNE_GuidancePoint pstPosData) {		
		return NaviIF_getGuidancePoint(eType, pstPosData);
	}

	public void 				deleteGuidancePoint(ENE_GuidancePointType eType) {		
		 NaviIF_deleteGuidancePoint(eType);
	}

	public void 				clearGuidancePoint() {
		NaviIF_clearGuidancePoint();
	}
	
	public boolean 				checkGuidanceStartPoint(long lngLatitude, long lngLongitude) { 
		return NaviIF_checkGuidanceStartPoint(lngLatitude, lngLongitude);
	}
	
	public long				getGuidancePointNum() {		
		return NaviIF_getGuidancePointNum();
	}
	
	/*
	 * ------------------------------------------------------------------
	 * RPC系ハンドル
	 * ------------------------------------------------------------------
	 */
	/*
	 * 単発ルート探索
	 * 登録済みの地点から指定条件でルートを探索する
	 */
	public long startRouteCalculation(ENE_RouteSearchType highwayCalc) {
		return NaviIF_startRouteCalculation(highwayCalc);
	}
	
	/*
	 * 複数ルート探索
	 */
	public long start5RouteCalculation() {
		return NaviIF_start5RouteCalculation();
	}
	
	/*
	 * 単発ルート探索の情報取得
	 */
	public long getCalculateRouteInfo(ZNE_CalculateRouteInfo crinfo) {
		return NaviIF_getCalculateRouteInfo(crinfo);
	}
	
	/*
	 * 複数ルート探索の情報取得
	 */
	public long get5CalculateRouteInfo(Vector<ZNE_CalculateRouteInfo> pstZNE_CalculateRouteInfo) {
		return NaviIF_get5CalculateRouteInfo(pstZNE_CalculateRouteInfo);
	}
	
	/*
	 * リルート結果の情報取得
	 */
	public long getCalculateReRouteInfo(ZNE_CalculateRouteInfo crinfo) {
		return NaviIF_getCalculateReRouteInfo(crinfo);
	}
	
	/*
	 * 誘導情報の取得
	 */ 
	public long getGuidanceInfo(ZNE_VehicleGuidanceInfo vgInfo) {
		return NaviIF_getGuidanceInfo(vgInfo);
	}
	
	/*
	 * ルート保存数の確認処理
	 */
	public int isRouteSaveCount(){
		return NaviIF_isRouteSaveCount();
	}
	
	/*
	 * 指定したindexにルートデータを保存する
	 * @param insertIndex 保存先index
	 * @param routeName ルート名称
	 * @param vecGdps 地点データ
	 * @param rsc  ルート探索条件
	 * @return エラーステータス
	 */
	public long saveRouteInfo(int insertIndex, 
			  				  String routeName, 
			  				  Vector <ZNE_GuidancePoint> vecGdps,
			  				  ZNE_RouteSearchConditions rsc){		
		
		ZNE_GuidancePoint [] pstGPData = new ZNE_GuidancePoint[vecGdps.size()];
		for (int t=0;t<vecGdps.size();t++) {
			pstGPData[t]=vecGdps.elementAt(t);
		}
		
		return NaviIF_saveRouteInfo(insertIndex, routeName, pstGPData, rsc);
	}
	
	/*
	 * 保存済みルートの名称を変更する
	 * 保存済みデータを読み出して新しい名称で上書き保存する
	 * @param renameIndex 対象ルートのindex
	 * @param rename 変更後のルート名称
	 * @return エラーステータス
	 */
	public long renameRoute(int renameIndex,
			               String rename){
		
		JNIString outRouteName = new JNIString();
		Vector <ZNE_GuidancePoint> vecGdps  = new Vector<ZNE_GuidancePoint>();
		ZNE_RouteSearchConditions rsc       = new ZNE_RouteSearchConditions();
		getRouteInfo(renameIndex,outRouteName,vecGdps,rsc);
		
		return saveRouteInfo(renameIndex, rename, vecGdps, rsc);
	}
	
	/*
	 * 指定したindexの保存ルートを削除する
	 * @return エラーステータス
	 */
	public long deleteRouteInfo(int ulnIndex){
		
		return NaviIF_deleteRouteInfo(ulnIndex);		
	}
	
	/*
	 * すべての保存ルートを削除 
	 * @return エラーステータス
	 */
	public long deleteRouteInfoAll(){
		return NaviIF_deleteRouteInfoAll();
	}
	
	/* 指定したindexの保存ルートの取得
	 * @param index 取得したいルートindex
	 * @param outRouteName ルート名称
	 * @param outvds 地点データ
	 * @param outrsc 保存時のルート探索条件
	 * @return エラーステータス
	 */
	public long getRouteInfo(int index, JNIString outRouteName, Vector<ZNE_GuidancePoint> outvds,ZNE_RouteSearchConditions outrsc ){
		return NaviIF_getRouteInfo(index,outRouteName,outvds,outrsc);		
	}
	
	/*
	 * 保存ルート名称一覧の取得
	 */
	public long getRouteInfoList(ArrayList<String> rvList){
		Vector<String> pstRemoteRouteName = new Vector<String>();
		
		long ret = NaviIF_getRouteInfoList(pstRemoteRouteName);
		
		while(!pstRemoteRouteName.isEmpty()) {
			rvList.add(new String(pstRemoteRouteName.get(0)));
			pstRemoteRouteName.remove(0);
		}
		return ret;
	}
	
	/*
	 * Reroute系のメソッド
	 */
	/*
	 * 手動リルート
	 */
	public long startManualReroute(boolean Buseonrute){
		return NaviIF_startManualReroute(Buseonrute);
	}
	
	/*
	 * 自動リルート開始を通知する処理
	 */
	public void startedAutoReroute() {
		NaviIF_startedAutoReroute();
	}
	
	/*
	 * リルート終了
	 */
	public long finishReroute(){
		return NaviIF_finishReroute();
	}
	
	/*
	 * リルートからの復帰
	 */
	public long recoveryReRoute() {
		return NaviIF_recoveryReRoute();
	}

	/*
	 * 経路探索中断
	 */
	public long canselRouteCalculation() {
		return NaviIF_canselRouteCalculation();
	}
	
	/*
	 * ------------------------------------------------------------------
	 * GD系ハンドル
	 * ------------------------------------------------------------------
	 */
	/*
	 * 経路サマリー要求
	 */
	public long startTripGuideSummary(ENE_RouteSearchType eSearchType) {
		return NaviIF_startTripGuideSummary(eSearchType);
	}
	
	
	/*
	 * 経路サマリーの取得
	 */
	public long getTripGuideSummary(ZNE_TripSummary pstTripSum) {
		long ret = NaviIF_getTripGuideSummary(pstTripSum);
		
		return ret;
	}
	
	/*
	 * 保持している経路サマリーを破棄する
	 */
	public void  delTripGuideSummary() {
		NaviIF_delTripGuideSummary();
	}
	
	/*
	 * 経路サマリーのキャンセル
	 */
	public void cancelTripGuideSummary() {
		NaviIF_cancelTripGuideSummary();
	}
	
	/*
	 * ------------------------------------------------------------------
	 * SS系ハンドル  ※シミュレーション
	 * ------------------------------------------------------------------
	 */
	/*
	 * シミュレーション開始
	 */
	public long startSimulation(ENE_RouteSearchType eSearchType) {
		return NaviIF_startSimulation(eSearchType);
	}
	
	/*
	 * シミュレーション停止
	 */
	public void stopSimulation() {
		NaviIF_stopSimulation();
	}
	
	/*
	 * シミュレーション一時停止
	 */
	public void pauseSimulation() {
		NaviIF_pauseSimulation();
	}
	
	/*
	 * シミュレーション再開
	 */
	public void resumeSimulation() {
		NaviIF_resumeSimulation();
	}
	
	/*
	 * シミュレーション速度変更
	 */
	public String changeSimulationSpeed(){
		return new String(NaviIF_changeSimulationSpeed());
	}
	
	/*
	 * 誘導開始
	 */
	public long startGuidance(ENE_RouteSearchType eSearchType, boolean isSounds) {
		return NaviIF_startGuidance(eSearchType, isSounds);
	}
	
	/*
	 * 誘導停止
	 */
	public void stopGuidance() {
		NaviIF_stopGuidance();
	}
	
	/*
	 * 誘導一時停止
	 */
	public void pauseGuidance() {
		NaviIF_pauseGuidance();
	}
	
	
	/*
	 * 誘導再開
	 */
	public void resumeGuidance() {
		NaviIF_resumeGuidance();
	}
	
	/**
	 * 前回経路の起動
	*/
	public long startupGuidance(){
		return NaviIF_startupGuidance();
	}
	
	/*
	 * 前回経路を復元できるかのチェック
	 */
	public boolean  checkStartupGuidance() {
		return  NaviIF_checkStartupGuidance();
	}
	/*
	 * 前回経路の復元に使用したファイルを削除
	 */
	public void  delStartupRouteFile() {
		NaviIF_delStartupRouteFile();
	}
	
	/*
	 * 目的地に近づいたことをエンジンに通知する
	 */
	public void approachDestination() {
		if(!ExternalStartModel.getInstance().isNaviStartRunning()){
			GetNaviIFObj().setThinkTimeRuleComplex((PreferenceModel.sharedManager()).readBoolDataForPlist( PreferenceModel.PRE_TIMEZONE_REG_CONSIDER_KEY ) );	// 時間規制考慮
			GetNaviIFObj().setThinkWinterClose((PreferenceModel.sharedManager()).readBoolDataForPlist( PreferenceModel.PRE_SEASON_REG_CONSIDER_KEY ) );			// 冬季閉鎖考慮
		}
		NaviOpeMode		stOpeMode	= new NaviOpeMode();
		getNaviOpeMode(stOpeMode);
		ENE_OperationState eNaviOpeState = stOpeMode.state;
		if ( eNaviOpeState == ENE_OperationState.ENE_OpeMode_Guiding
				|| eNaviOpeState == ENE_OperationState.ENE_OpeMode_GuidePause ){
			RouteGuideModel.sharedManager().isRoute = true;
		}
		else
		if (  eNaviOpeState == ENE_OperationState.ENE_OpeMode_Reroute ) {
			// リルート中はルート無し
			RouteGuideModel.sharedManager().isRoute = false;
		}
		else {
			// ルート無し
			RouteGuideModel.sharedManager().isRoute = false;
		}
		NaviIF_approachDestination();
	}
	
	/*
	 * ------------------------------------------------------------------
	 * DG系ハンドル 誘導
	 * ------------------------------------------------------------------
	 */
	/*
	 * 高速入口案内
	 */
	public long approachHighEntry(long hHighway, 
								  ZNE_HighwayEntryInfo m_pHighwayEntry) {
		return NaviIF_approachHighEntry(hHighway, m_pHighwayEntry);
	}
	
	/*
	 * 高速入口通過
	 */
	public void passHighEntry(long hHighway){
		NaviIF_passHighEntry(hHighway);
	}
	
	/*
	 * 案内ポイント通過
	 */
	public void passGuidancePoint(){
		NaviIF_passGuidancePoint();
	}
	
	/*
	 * 細街路進入
	 */
	public long enterMinorRoad(long hHighway){
		return NaviIF_enterMinorRoad(hHighway);
	}
	/*
	 * 細街路通過
	 */
	public long passMinorRoad(long handle){
		return NaviIF_passMinorRoad(handle);
	}
	
	/*
	 * シンプル案内の更新
	 */
	public long updateSimpleGuide(long hHighway, ZNE_DirectionArrow pstDirectionArrow) {
		return NaviIF_updateSimpleGuide(hHighway, pstDirectionArrow); 
	}
		
	/*
	 * 方面看板の表示
	 */
	public long dispDirectionboard(long inputDispType, ZNE_DirectBoardInfo m_pHighwayEntry) {
		return NaviIF_dispDirectionboard(inputDispType, m_pHighwayEntry);
	}
	
	/*
	 * 方面看板の消去
	 */
	public long clearDirectionboard(long inputDispType) {
		return NaviIF_clearDirectionboard(inputDispType);
	}
	
	/*
	 * 拡大図交差点接近
	 */
	public long approachMagmapIntersection(long hHighway,
										   ZNE_IntersectionInfo m_pMIIntersectionInfo) {
		long ret = NaviIF_approachMagmapIntersection(hHighway, m_pMIIntersectionInfo);
		// タイミング種別は常に100で返す
		m_pMIIntersectionInfo.stMagMapIntersectionInfo.eISTimingType = ENE_ISTimingType.ENE_ISTimingType_100;
		return ret;
	}
	
	/*
	 * 拡大図交差点通過
	 */
	public long passMagmapIntersection(long hHighway) {
		return NaviIF_passMagmapIntersection(hHighway);
	}
	
	public long updateLaneGuide(long hHighway, ZNE_LaneGuideInf inf) {
		return NaviIF_updateLaneGuide(hHighway, inf);
	}
	  
	/*
	 * リアル3D交差点接近
	 */
	public long approachReal3dIntersection(long hHighway, 
										   ZNE_Real3DISIm m_pRealistic3DIntersectionInfo_Img) {
		return NaviIF_approachReal3dIntersection(hHighway, m_pRealistic3DIntersectionInfo_Img);
	}
	
	/*
	 * リアル3D交差点通過
	 */
	public long passReal3dIntersection(long hHighway) {
		return NaviIF_passReal3dIntersection(hHighway);
	}
	
	/*
	 * ETC接近
	 */
	public long approachEtc(long hHighway, ZNE_ETCISIm pstZNE_ETCISIm ) { 
		return NaviIF_approachEtc(hHighway, pstZNE_ETCISIm);
	}
	
	/*
	 * ETC通過
	 */
	public long passEtc(long hHighway) {
		return NaviIF_passEtc(hHighway);
	}
	/*
	 * 誘導エリアのデータ更新
	 */
	public long updateGuidanceData(ZNE_GuidePoint pstZNE_GuidePoint) {

		return NaviIF_updateGuidanceData(pstZNE_GuidePoint);
	}
	
	/*
	 * 誘導エリアのデータ消去
	 */
	public void clearGuidanceData(ZNE_GuidePoint pstZNE_GuidePoint) {
		NaviIF_clearGuidanceData(pstZNE_GuidePoint);
	}
	
	/*
	 * JCT接近
	 */
	public long approachJCT(long hHighway, ZNE_JCTISIm pstZNE_JCTISIm) {
		return NaviIF_approachJCT(hHighway, pstZNE_JCTISIm);
	}
	
	/*
	 * JCT通過
	 */
	public long passJCT(long hHighway){
		return NaviIF_passJCT(hHighway);
	}
	/*
	 * ------------------------------------------------------------------
	 * HW系ハンドル
	 * ------------------------------------------------------------------
	 */
	/*
	 * 高速道路から降りた
	 */
	public void offHighway() {
		NaviIF_offHighway();
	}
	
	/*
	 * 保持している高速案内情報の数を取得する
	 */
	
	public long getHighwayGuideInfoNum() {
		return NaviIF_getHighwayGuideInfoNum();
	}
	
	/*
	 * 指定indexの高速案内情報を取得する
	 */
	public long getHighwayGuideInfo(long getIndex, ZNE_HighwayGuideInfo rvHighwayGuideInfo) {
		return NaviIF_getHighwayGuideInfo( getIndex,rvHighwayGuideInfo );
	}
	
	/*
	 * 保持中のすべての高速案内情報を破棄する
	 */
	public void clearAllHighwayGuideInfo() {
		NaviIF_clearAllHighwayGuideInfo();
	}
	
	public void VPIF_NMEASetForceInitialLocationOnMap(boolean bEnabled){
		NaviIF_VPIF_NMEASetForceInitialLocationOnMap(bEnabled);				
	}
	
	public void VPIF_NMEAGetForceInitialLocationOnMap(int pbEnable) {
		NaviIF_VPIF_NMEAGetForceInitialLocationOnMap(pbEnable);
	}

	public void VPIF_NMEASetGPSStat(int nGpsStat) {
		NaviIF_VPIF_NMEASetGPSStat(nGpsStat);
	}
	
	public long VPIF_NMEASetGPSSensorData(GPSSensorData pstNMEAData) {
		return NaviIF_VPIF_NMEASetGPSSensorData(pstNMEAData);
	}
	
	public long VPIF_ResetMapMatchingRoad() {
		return NaviIF_VPIF_ResetMapMatchingRoad();
	}

	public long VPIF_SetAcceleroSensorData(AccSensorData pstAccelerSenserData) {
		return NaviIF_VPIF_SetAcceleroSensorData(pstAccelerSenserData);		
	}

	public long VPIF_SetOrientSensorData(OriSensorData pstOrientSenserData) {
		return NaviIF_VPIF_SetOrientSensorData(pstOrientSenserData);
	}

	public long VPIF_SetGyroSensorData(GyroSensorData pstGyroSenserData) {
		return NaviIF_VPIF_SetGyroSensorData(pstGyroSenserData);
	}
	
	public long VPIF_SetCarGoingStatus(long que) {
		return NaviIF_VPIF_SetCarGoingStatus(que);
	}
	
	public long VPIF_GetEstimatedLinkIdentifier(long mesh, char rel_dir) {
		return NaviIF_VPIF_GetEstimatedLinkIdentifier(mesh, rel_dir);
	}
	
	public long VPIF_GetSrc_Data(ZNE_VPSrcData startCarPosition) {
		return NaviIF_VPIF_GetSrc_Data(startCarPosition);
	}
	
	public long DGIF_GetRouteIDForState(IMILong pmRouteID, IMILong route_state, IMIString m_szArrivedAddress) {
		return NaviIF_DGIF_GetRouteIDForState(pmRouteID,route_state,m_szArrivedAddress);
	}

	/*
	 * 車位置情報の取得
	 */
	public long DGIF_getVehiclePosInfo(ZNE_VehicleInfo_t pstVehicleInfo) {
		return NaviIF_DGIF_getVehiclePosInfo(pstVehicleInfo);
	}

	/**
	 * VICSデータの更新を通知する
	 */
	public long DGIF_NotifyVicsDataUpdated(){
		return NaviIF_DGIF_NotifyVicsDataUpdated();
	}

	/*
	 * ------------------------------------------------------------------
	 * リスナ登録
	 * ------------------------------------------------------------------
	 */
	
	/**
	 * エンジンからのイベント監視リスナーを登録します。<br>
	 * @param eventListener <br>
	 * 			登録するリスナ
	 */
	private NaviEventListener eventListner = null;
	public void setEventListener(NaviEventListener eventListener) { 
		eventListner = eventListener;
	}
	
	/**
	 * 位置更新通知のリスナ
	 */
	private PositionUpdateListener posUpateListner = null;
	public void setPositionUpateListener(PositionUpdateListener positionUpdateListener){
		posUpateListner = positionUpdateListener;
	}	

	/**
	 * 登録したリスナを削除します。
	 */
	public void removeEventListener() {
		eventListner = null;
	}
	
	public void removePositionUpdateListner(){
		posUpateListner = null;
	}	
	
	/**
	 * エンジンへのイベント通知 
	 * @param msg1 イベントタイプ
	 * @param msg2 パラメータ
	 */
	public void update(long msg1, long msg2) {
		NaviIF_update(msg1, msg2);
	}
	
	/* 座標変換
	 * return：エラーステータス */
	public static long EmuIF_dtmConvByDegree(int node_seq, int nodeID, long N, long E, IMITwoLong cnvNE){
		return NaviIF_EmuIF_dtmConvByDegree(node_seq, nodeID, N, E, cnvNE);
	}

	/**
	 * current position 系
	 */
	public long getNaviOpeMode(NaviOpeMode stOpeMode) {
		long ret;
		
		if(!isRunning()){
			return NaviIF.ENE_ERR_STATE;
		}		
		ret = NaviIF_getNaviOpeMode(stOpeMode);
		return ret; 
	}
	
	/*
	 * ナビモード取得メソッド
	 */
	public ENE_NavigationMode getNaviMode(){
		return NaviIF_getNaviMode();
	}
		
	/**
	 * プローブサーバのアドレスを取得する
	 */
	public String getProbeServerAddress() {
		return new String(NaviIF_getProbeServerAddress());
	}
	
	/**
	 * ２点間の距離を取得します
	 * @param latMillSec1 <br>
	 * 			緯度１ 
	 * @param lonMillSec1 <br>
	 * 			経度１ 
	 * @param latMillSec2 <br>
	 * 			緯度２ 
	 * @param lonMillSec2<br>
	 * 			経度２
	 * @return 距離
	 */
	public long calcDistancePointToPoint(long latMillSec1, long lonMillSec1, long latMillSec2, long lonMillSec2){
		return NaviIF_calcDistancePointToPoint(latMillSec1, lonMillSec1, latMillSec2, lonMillSec2);
	}
	
	/**
	 * SAPAアイコン情報の取得処理を行う。
	 * @param unCode アイコンコード
	 * @param carLogoData_t アイコンデータの格納先
	 * @return エラーステータス
	 */
	public long getSAPAIconData(int unCode, ZLandmarkData_t_Class carLogoData_t){
		return NaviIF_getSAPAIconData(unCode, carLogoData_t);
	}
	
	/**
	 * ボリュームを設定し、成功時は設定を保存する
	 */
	public void setVolume(long iVolume) {
		long ret;
		ret = NaviIF_setVolume(iVolume, true);
		if(ret == ENE_SUCCESS) {
			NaviIF_saveNaviSetting();
		}
	}
	
	/*
	 * ボリューム取得メソッド
	 */
	public long getVolume() {
		return NaviIF_getVolume();
	}

	/**
	 * ActiveLane案内データ取得
	 * @param vecActiveLaneRsc
	 * @return
	 */
	public boolean getActiveLaneGuideData(Vector<ZNE_RSLinks> vecActiveLaneRsc) {
		return NaviIF_getActiveLaneGuideData(vecActiveLaneRsc);
	}

	/**
	 * 設定情報のセーブ
	 */
	public void saveNaviSetting() {
		NaviIF_saveNaviSetting();
	}

	/**
	 * 現在地の道路名称を取得する
	 * @return 道路名称
	 */
	public String getRoadNameString(){
		return NaviIF_getRoadNameString();
	}
	
	public boolean onRouteState(){
		return NaviIF_DI_GetIsVehicleOnRouteState();
	}
	
	public long switchMapMatchingRoad(){		
		return NaviIF_switchMapMatchingRoad();
	}
	
	public String getMapVersion(){
		// version取得用
		String res;
		res = new String(NaviIF_getMapVersion());
		return res;
	}

	/*
	 * 誘導中の探索条件取得処理　
	 */
	public ENE_RouteSearchType getGuidingSearchProperty(){
		return NaviIF_getGuidingSearchProperty();
	}
	
	/*
	 * ユーザーデータ内の設定位置を取得する
	 * @param outPos 取得位置の格納先
	 * @return 取得結果
	 */
	public boolean getConfigPos(IMITwoLong outPos){
		return NaviIF_getConfigPos( CommonLib.getUserDataDirPath() , outPos);
	}
	
	/*
	 * GPSのステータスを取得する
	 */
	public ENE_GPSStatus getGPSStatus(){
		return NaviIF_getGPSStatus();
	}
	
	/*
	 * DRステータスを取得する
	 */
	public void getDRStatusInfo(ZNE_DREventInfo outZNE_DREventInfo){
		NaviIF_getDRStatusInfo(outZNE_DREventInfo);
	}
	
	public static class ZNE_DREventInfo {
		public int iAutonomyState;			// 自立状態
		public int iCurveState;				// カーブ状態
		public int iAngleState;				// 方向状態
		public int iMoveState;				// 移動状態
		
		public ZNE_DREventInfo(){
			iAutonomyState	= 0;
			iCurveState		= 0;
			iAngleState		= 0;
			iMoveState		= 0;
		}
	}
	
	/*
	 * bReinitializingをセットするためのメソッド
	 */
	public void			setReinitializing(boolean bRes)		{ bReinitializing = bRes; }
	
	/*
	 * bReinitializingの取得メソッド
	 */
	public boolean		isReinitializing()					{ return bReinitializing; }
	
	/**
	 * 地図上での距離を計算する
	 */
	public static double getMeterDistance(double	lngt1,	double latt1,
			   							  double    lngt2,	double latt2) {
		double res;
		
		res = MapModel.getInstance().getMapInstance().getMeterDistance(lngt1, latt1, lngt2, latt2);
		return res;
	}

	/*
	 * リルート状態の取得
	 */
	public boolean getRerouteState(){
		return NaviIF_getRerouteState();
	}
	
	/**
	 * 端末識別用のIDをセットする。
	 * @param strID 
	 */
	public void setTerminalID(String strID){
		NaviIF_setTerminalID(strID);
	}
	
	// ユーザーエージェント設定
	public void setUserAgent(String userAgent) {
		NaviIF_setUserAgent(userAgent);				
	}
	
	/**
	 * 車位置更新の通知
	 */
	public void updatePosition(long latt1, long lngt1) {
		if (isReinitializing() == true) {
			return;			// 再初期化処理中の場合は、動作しない
		}
		
		zLog.d(TAG, "updatePosition!!");
		
		if (posUpateListner != null) {
			posUpateListner.updatePosition(latt1, lngt1);
		}else{
			zLog.d(TAG, "entry posUpateListner none!!");
		}
	}
			
	/**
	 * イベント通知 
	 * @param msg1 int イベントタイプ
	 * @param msg2 int 
	 */
	public void update(int msg1, int msg2) {
		if (isReinitializing() == true) {
			return;			// 再初期化処理中の場合は、動作しない
		}
		
		// 音声案内再生イベント
		if (msg1 == 41) {
			zLog.d(TAG, "event : NE_EVENT_PLAY_VOICE_SOUND.");
			
			if (!AudioGuidancePlayer.getInstance().isPlay) {
				AudioGuidancePlayer.getInstance().play();
			}
			else {
				// 既にプレイ中の場合
				AudioGuidancePlayer.getInstance().focusChange();
				AudioGuidancePlayer.getInstance().play();				
			}
			
			return;
		}
		
		if (eventListner != null) {
			eventListner.update(msg1, msg2);
		}else{
			zLog.d(TAG, "entry eventListner none!!");
		}
	}

	/**
	 * ネイティブからのイベント通知
	 * @param  msg1 通知イベントコード
	 * @param  msg2 通知イベントパラメータ
	 */
	private static void postEventFromNativeUI(final int msg1, final int msg2) {
		zLog.d(TAG,"postEventFromNativeUI msg1:" + msg1 + ", msg2:" + msg2);
		GetNaviIFObj().update(msg1, msg2);
	}
	
	private static void postEventFromNativePOS(final int msg1, final int msg2) {
		zLog.d(TAG,"postEventFromNativePOS msg1:" + msg1 + ", msg2:" + msg2);
		GetNaviIFObj().updatePosition(msg1, msg2);	
	}

	/*
	 * ネイティブからの距離計算要求
	 */
	private static double getMeterDistanceNative(double	lngt1,	double latt1,
													double    lngt2,	double latt2){
			return getMeterDistance(lngt1, latt1, lngt2, latt2);
	}
	
/* @brief マップファイル作成
 * @param mapPath マップファイルパス
 */
	public native void			NaviIF_DALIF_CreateMap					( String mapPath );
	public native long			NaviIF_DGIF_FinishDownloadGuideContents( int idx );

	public native long 			NaviIF_DGIF_GetDownloadContentsName		( int idx, JNIString GuideName );
	public native long 			NaviIF_DGIF_GetDownloadContentsNum();
	public native long			NaviIF_DGIF_GetDownloadContentsType();
	public native long			NaviIF_DGIF_GetGuideContentsDownloadPath( JNIString Path );
	public native long			NaviIF_DI_ClearData();
	public native long		NaviIF_DI_DeleteMarker					( String dyunifId );
	public native int			NaviIF_DI_GetIsVehicleOnHighway();
	
	public native boolean	NaviIF_DI_GetIsVehicleOnRouteState();
	public native long		NaviIF_DI_SetCongestionData				( ArrayList<DI_CongestionLinkData> m_CdInfo );
	public native long		NaviIF_DI_SetExQuakeData				( ArrayList<DriveInformationExQuakeData> m_EqInfo, ArrayList<DriveInformationTtsTelopDataForQuake> m_TtsInfo );
	public native long		NaviIF_DI_SetGeneralMeshData			( ArrayList<DriveInformationGeneralMeshData> m_DrGmInfo, ArrayList<DriveInformationTtsTelopDataForGeneralMesh> m_DrTINfo );
	public native long		NaviIF_DI_SetGeneralRoadData			( ArrayList<DI_GeneralRoadLinkData> m_DI_GeInfo );
	public native long		NaviIF_DI_SetRegulationData				( ArrayList<DI_RegulationLinkData> m_DrRlInfo );
	public native long		NaviIF_DI_SetTsunamiData				( ArrayList<DriveInformationTidalWaveData> m_DrTsInfo );
	public native long		NaviIF_DI_SetWeatherData				( ArrayList<DriveInformationWeatherData> m_DrWrInfo );
	public native long		NaviIF_DI_UpdateCongestionData			( long searchStartTime, long searchEndTime, String jamDataPath, long analyzeDataText );
	public native long		NaviIF_DI_UpdateExQuakeData				( String m_CdInfo );
	public native long		NaviIF_DI_UpdateGeneralMeshData			( String m_NodeId );
	public native long		NaviIF_DI_UpdateTaldevoFiguerData		( String WktData, ArrayList<TTSData> TtsAttr );
	public native long		NaviIF_DI_UpdateMarkerList				( String markerList, DriveInformationActiveMarkData RequestWeatherInfo );
	public native long		NaviIF_DI_UpdateQuakeData				( String m_EqInfo );
	public native long		NaviIF_DI_UpdateRegulationData			( long searchStartTime, long searchEndTime, String jamDataPath );
	public native long		NaviIF_DI_UpdateRoadmapLineData			( long minLatitude, long minLongitude, String nodeId );
	public native long		NaviIF_DI_UpdateTime();
	public native long		NaviIF_DI_UpdateTrafficData				( long searchStartTime, long searchEndTime, String trDataLoadPath );
	public native long		NaviIF_DI_UpdateTsunamiData				( String m_EqInfo );
	public native long		NaviIF_DI_UpdateWeatherData				( String m_NodeId );
	
	public native long NaviIF_GetTourGuideRec(long DistMeter, ZNE_TourGuideInfo recererInfo);
	public native int	NaviIF_GetTourGuideRecCount();
	
	
	public native long			NaviIF_RouteIF_DeleteRoutePoint							( int index );
	public native long			NaviIF_RouteIF_FinishRouteCalculate						( int request_id, int result_num );
	public native long   		NaviIF_RouteIF_GetCalculateRouteResultSavePath			( JNIString routePath );
	public native int    		NaviIF_RouteIF_GetCalculateRouteType	();
	public native long          NaviIF_RouteIF_GetMultiRouteCalculateCondition			( JNIInt request_id);
	public native long	        NaviIF_RouteIF_GetRoutePoint							( int index, JNITwoLong lat, JNITwoLong lng, JNIString name, JNIInt type );
	public native long			NaviIF_RouteIF_GetRoutePointRoadAttr					( int index, JNILong roadAttr );			
	public native long	        NaviIF_RouteIF_GetSectionSearchProperty					( int month, int day, int hour, JNIInt property );
	public native long			NaviIF_RouteIF_GetVicsLink								( JNIInt arrayNum, JNIInt VicsLink );
	public native long			NaviIF_RouteIF_SetMultiRouteCalculateCondition			( int multi_route_req_ptn );
	public native long			NaviIF_RouteIF_SetRoutePoint							( int add_index, long latitude, long longitude, long intVal_1, long intVal_2, String strVal, int Type1 );
	public native long			NaviIF_RouteIF_SetRoutePointRoadAttr					( int m_nSearchNums, long nSearchPoint );
	public native long			NaviIF_RouteIF_SetSectionSearchProperty					( int month, int day, int hour, int property );

	public native long  		NaviIF_VICS_GetVicsObject				( VicsObject vicsObject, int index );
	public native long  		NaviIF_VICS_RequestProvideTime			( long with_response );
	public native long  		NaviIF_VICS_UpdateTivap					( int selectTIVAPID );			// tivap更新コール
	
	public native long  		NaviIF_VP_SetCarPulseData			( ZNE_CarPulseData acc );
	public native long  		NaviIF_VP_SetVehicleSpeed			( ZNE_VehicleSpeedData speed );
	
	public native long	NaviIF_clearCalculateRouteInfo() ;
	public native long	NaviIF_get6CalculateRouteInfo(ENE_RouteSearchType eSearchType, ZNE_CalculateRouteInfo pstCalcInfo);	
	public native long	NaviIF_getNearRoadAttr(long lnLatitude, long lnLongitude, boolean bHighway, long searchRadius, JNILong roadAttr) ;	
	public native long	NaviIF_start6RouteCalculation(ENE_RouteSearchType searchType);
	
	public native long getVSFileName(JNIString buf);
	
	private static native 		boolean 	NaviIF_isRunning						();
	private native 		void		NaviIF_Finalize							();
	private native 		long		NaviIF_Initialize						( String mapDirPath,String townDirPath,String userDataDirPath,String tempDirPath,String logOutDirPath,String assetDirPath);
	private native 		long		NaviIF_VPIF_NMEASetGPSSensorData		( GPSSensorData pstNMEAData );
	private native		void		NaviIF_VPIF_NMEASetGPSStat				( int nGpsStat);
	private native		void		NaviIF_VPIF_NMEAGetForceInitialLocationOnMap ( int pbEnable );
	private native		void		NaviIF_VPIF_NMEASetForceInitialLocationOnMap ( boolean bEnabled );
	private native 		long  		NaviIF_VPIF_ResetMapMatchingRoad		();
	private native 		long		NaviIF_VPIF_SetAcceleroSensorData 		( AccSensorData pstAccelerSenserData );
	private native 		long		NaviIF_VPIF_SetOrientSensorData			( OriSensorData pstOrientSenserData );
	private native 		long		NaviIF_VPIF_SetGyroSensorData			( GyroSensorData pstGyroSenserData );
	private native 		long		NaviIF_VPIF_SetCarGoingStatus			( long que );
	private native 		long 		NaviIF_VPIF_GetEstimatedLinkIdentifier	( long mesh, char rel_dir );
	private native 		long 		NaviIF_VPIF_GetSrc_Data					( ZNE_VPSrcData startCarPosition );
	private native 		long        NaviIF_DGIF_GetRouteIDForState			( IMILong pmRouteID, IMILong route_state, IMIString m_szArrivedAddress );
	private static native long		NaviIF_EmuIF_dtmConvByDegree			( int node_seq, int nodeID, long N, long E, IMITwoLong cnvNE );
	private native 		void 		NaviIF_setEventListener					( NaviEventListener eventListener );
	private native 		void 		NaviIF_removeEventListener				();
	private native 		void 		NaviIF_setPositionUpateListener			( PositionUpdateListener eventListener );
	private native 		void 		NaviIF_removePositionUpdateListner		();
	private native 		void 		NaviIF_update							( long msg1, long msg2 );
 	private Timer GuideInfoTimer = null;
 	private TimerTask mGuideInfoTimerTask = null;
	private native 		long 		NaviIF_updateGuideInfo					( ZNE_VehicleGuidanceInfo vginfo); 
																		/* 誘導情報更新 */
	private native 		long		NaviIF_getVehiclePosition				( ZNE_VehiclePosition vpinfo );			
																		/* 車位置情報の取得 */
	private native 		long		NaviIF_setVehiclePosition				( long latiude, long longitude, short direction );			
																		/* 車位置情報の設定 */
	private native 		ENE_VehicleType		NaviIF_getDefaultVehicleType			();
	private native 		ENE_TrafficCongestionConsidrationLevel		NaviIF_getDefaultTrafficLevel			();
	private native 		ENE_RouteSearchType		NaviIF_getDefaultValueSearchProperty	();
	private native 		boolean		NaviIF_getDefaultVicsComplex			();
	private native 		boolean		NaviIF_getDefaultSmartICComplex			();
	private native 		boolean		NaviIF_getDefaultThinkTimeRuleComplex	();
	private native 		boolean		NaviIF_getDefaultThinkWinterClose		();
	
	private native 		boolean		NaviIF_getDefaultVicsDisplayed			();
	private native 		boolean		NaviIF_getDefaultMinorRoadGuide			();
	private native 		boolean		NaviIF_getDefaultSensorAssist			();
	private native 		ENE_MapDParaMode		NaviIF_getDefaultMapDParaMode			();
	private native 		boolean		NaviIF_getDefaultVehicleTrack			();
	private native 		long		NaviIF_getDefaultVolume					();
	private native 		boolean		NaviIF_getDefaultOrbisGuide				();
	private native 		boolean		NaviIF_getDefaultRouteStudy				();
	private native 		boolean		NaviIF_getDefaultActiveLane				();
	
	private native 		ENE_VehicleType		NaviIF_getVehicleType					();							/*車種*/
	private native 		ENE_TrafficCongestionConsidrationLevel		NaviIF_getTrafficLevel					();							/*渋滞考慮*/
	private native 		ENE_RouteSearchType		NaviIF_getDefaultSearchProperty			();
	private native 		boolean		NaviIF_getVicsComplex					();							/* VICS */
	private native 		int			NaviIF_isRouteSaveCount				();							/*ルート保存数 */
	private native 		boolean		NaviIF_getSmartICComplex				();							/* スマートIC */
	private native 		boolean		NaviIF_getThinkTimeRuleComplex			();							/* 時間規制 */
	private native 		boolean		NaviIF_getThinkWinterClose				();							/* 冬季閉鎖 */
	private native 		boolean		NaviIF_getTollGuide						();
	
	private native		boolean		NaviIF_getVicsDisplayed					();							
	private native		boolean		NaviIF_getMinorRoadGuide				();							
	private native		boolean		NaviIF_getSensorAssist					();							/* センサ補助 */
	private native 		ENE_MapDParaMode		NaviIF_getMapDParaMode					();
	private native 		boolean		NaviIF_getVehicleTrack					();
	private native 		long		NaviIF_getVolume();
	private native 		boolean		NaviIF_getOrbisGuide();
	private native 		boolean		NaviIF_getRouteStudy();
	private native 		boolean		NaviIF_getActiveLane();
	private native 		boolean		NaviIF_getDebugMenu();
	private native 		boolean 	NaviIF_getVehicleLocalization	();

	private native 		ENE_NavigationMode		NaviIF_getNaviMode						();
	private native 		long		NaviIF_getNaviOpeMode					( NaviOpeMode stOpeMode );
	private native 		boolean		NaviIF_getMMLogWrite					();
	private native 		boolean		NaviIF_getLogRunPlay					();
	private native		String		NaviIF_getLogRunPlayFileName			();

	private native 		int    		NaviIF_getVehicleTrackData				(Vector<GeoPos> rcData, int num);
	private native 		void    	NaviIF_UpdateVehicleTrack				();
	private native 		void    	NaviIF_clearVehicleTrack				();
	
	
	private native 		boolean		NaviIF_getLogRunWrite					();
	private native 		boolean		NaviIF_getLogRunState					();

	private native 		String		NaviIF_getProbeServerAddress			();
	private native 		long		NaviIF_calcDistancePointToPoint			( long latMillSec1, long lonMillSec1, long latMillSec2, long lonMillSec2 );
	private static native long		NaviIF_getSAPAIconData					( int unCode, ZLandmarkData_t_Class carLogoData_t );
	private native 		boolean		NaviIF_getActiveLaneGuideData			( Vector<ZNE_RSLinks> vecActiveLaneRsc );
	private native 		void		NaviIF_saveNaviSetting					();
	private native 		long		NaviIF_switchMapMatchingRoad			();
	private native 		String		NaviIF_getMapVersion					();
	private native 		ENE_RouteSearchType		NaviIF_getGuidingSearchProperty			();
	private native 		boolean		NaviIF_getConfigPos						( String userDataDirPath, IMITwoLong outPos );

	/* ボリューム設定 */
	private native 		long		NaviIF_setVolume						( long iVolume, boolean bSave);				
	private native		long		NaviIF_setMapDParaMode					( ENE_MapDParaMode eSetPara );
	private native 		long		NaviIF_setGuidancePoint					( ZNE_GuidancePoint pstPosData );		
	private native 		long		NaviIF_getGuidancePoint					( ENE_GuidancePointType eType, ZNE_GuidancePoint pstPosData );
	private native 		long 		NaviIF_getGuidancePointNum				();
	private native 		void		NaviIF_deleteGuidancePoint				( ENE_GuidancePointType eType );
	private native 		void 		NaviIF_clearGuidancePoint				();
	private native 		boolean 	NaviIF_checkGuidanceStartPoint			( long lngLatitude, long lngLongitude);
	private native 		long 		NaviIF_startRouteCalculation			( ENE_RouteSearchType eSearchType );							
														/* 片道の経路探索 */
	private native 		long		NaviIF_start5RouteCalculation();
	private native 		long 		NaviIF_getCalculateRouteInfo			( ZNE_CalculateRouteInfo pstCalcInfo );	
														/* 経路探索結果の取得 */
	private native 		long        NaviIF_get5CalculateRouteInfo			( Vector<ZNE_CalculateRouteInfo> pstZNE_CalculateRouteInfo );
	private native 		long        NaviIF_getCalculateReRouteInfo			( ZNE_CalculateRouteInfo crinfo);
	private native 		long 		NaviIF_getGuidanceInfo					( ZNE_VehicleGuidanceInfo vgInfo );	
														/* 誘導情報の取得 */
	private native      long 		NaviIF_saveRouteInfo					( int insertIndex, 
			  						  								  String routeName, 
			  						  								  ZNE_GuidancePoint vecGdps[],
			  						  								  ZNE_RouteSearchConditions rsc);
	
	private native 		long        NaviIF_deleteRouteInfo					(int routeIndex);                               //保存ルートの削除
	private native 		long        NaviIF_deleteRouteInfoAll				();                                  /** 全保存ルートの削除 **/

	private native      long        NaviIF_getRouteInfo						(int index, 
																	 JNIString ppVec, 
																	 Vector<ZNE_GuidancePoint>ppvec,
			                                                         ZNE_RouteSearchConditions ppres);
	private native     	long        NaviIF_getRouteInfoList					(Vector<String> pstRemoteRouteName);

	private native 		long        NaviIF_startManualReroute				(boolean flg);
															/* リルート処理 */
	private native 		void        NaviIF_startedAutoReroute				();
															/* リルート処理 */
	private native 		long        NaviIF_recoveryReRoute					();
	private native 		long 		NaviIF_finishReroute					();
	private native 		long 		NaviIF_canselRouteCalculation			();
														/* 経路サマリー要求 */
	private native 		long        NaviIF_startTripGuideSummary			(ENE_RouteSearchType eSearchType);		
	private native 		long        NaviIF_getTripGuideSummary				(ZNE_TripSummary pstTripSum);
															/* 経路サマリー停止 */
	private native 		void        NaviIF_delTripGuideSummary();
	private native 		void        NaviIF_cancelTripGuideSummary			();
														/* シミュレーション開始 */
	
	private native 		long        NaviIF_startSimulation					(ENE_RouteSearchType eSearchType);
	private native 		void        NaviIF_stopSimulation					();
														/* シミュレーション停止 */
	private native 		void        NaviIF_pauseSimulation					();
	private native 		void        NaviIF_resumeSimulation					();
	private native 		String      NaviIF_changeSimulationSpeed			();
														/*  誘導開始		*/
	private native 		long        NaviIF_startGuidance					(ENE_RouteSearchType eSearchType, boolean isSounds);
	
	private native 		void        NaviIF_stopGuidance						();
																/*  誘導停止		*/
	private native 		void        NaviIF_pauseGuidance					();
	private native 		void        NaviIF_resumeGuidance					();
	
	private native      long		NaviIF_startupGuidance					();
	private native      boolean		NaviIF_checkStartupGuidance				();
	private native      void		NaviIF_delStartupRouteFile				();
	
	private native      void		NaviIF_approachDestination				();
	private native 		long		NaviIF_approachHighEntry				(long hHighway, ZNE_HighwayEntryInfo m_pHighwayEntry);
	private native 		void		NaviIF_passHighEntry					(long Highway);
											/* ポイント通過		*/
	private native 		void		NaviIF_passGuidancePoint				();
	
	private native 		long		NaviIF_enterMinorRoad					(long Highway);
											/* 細街路誘導		*/
	private native 		long		NaviIF_passMinorRoad					(long Highway);
	
	private native		long		NaviIF_updateSimpleGuide 				(long hHighway, ZNE_DirectionArrow pstDirectionArrow);
	private native		long		NaviIF_dispDirectionboard				(long inputDispType, ZNE_DirectBoardInfo m_pHighwayEntry);
	private native		long 		NaviIF_clearDirectionboard				(long inputDispType);
																	/* Magmap IS */ 		
	private native 		long 		NaviIF_approachMagmapIntersection		(long hHighway, ZNE_IntersectionInfo m_pIntersectionInfo);
	private native 		long		NaviIF_passMagmapIntersection			(long Highway);
	
	private native      long        NaviIF_updateLaneGuide					(long hHighway, ZNE_LaneGuideInf inf);
	
	private native 		long 		NaviIF_approachReal3dIntersection 		(long hHighway, ZNE_Real3DISIm m_pRealistic3DIntersectionInfo);
	private native 		long 		NaviIF_passReal3dIntersection			(long Highway);

	private native 		long		NaviIF_approachEtc						(long hHighway, ZNE_ETCISIm pstZNE_ETCISIm);	
	private native 		long 		NaviIF_passEtc							(long Highway);

	private native      long 		NaviIF_updateGuidanceData 				(ZNE_GuidePoint pstZNE_GuidePoint);			/* 誘導処理 */
	private native      void 		NaviIF_clearGuidanceData				(ZNE_GuidePoint pstZNE_GuidePoint);										

	private native 		long		NaviIF_approachJCT						(long hHighway, ZNE_JCTISIm pstZNE_JCTISIm);
	private native 		long 		NaviIF_passJCT							(long Highway);
	
	private native      void        NaviIF_offHighway						();
	private native 		long 		NaviIF_getHighwayGuideInfoNum			(); 
	private native 		long 		NaviIF_getHighwayGuideInfo				(long getIndex, ZNE_HighwayGuideInfo rvHighwayGuideInfo); 											/* 一覧の取得 */
	private native 		void 		NaviIF_clearAllHighwayGuideInfo			(); 
   /* VICSデータ用 */
	private native 		long 		NaviIF_DGIF_NotifyVicsDataUpdated		();
	private native 		long 		NaviIF_DGIF_getVehiclePosInfo			(ZNE_VehicleInfo_t pVehicleInfo);	
	private native 		long		NaviIF_setVehicleType					( ENE_VehicleType vehicle_kind );
	private native 		long		NaviIF_setTrafficLevel					( ENE_TrafficCongestionConsidrationLevel cong_level );
	private native 		long		NaviIF_setDefaultSearchProperty			( ENE_RouteSearchType search_pro );
	private native 		long		NaviIF_setVicsComplex					( boolean vics_use_cal );
	private native 		long		NaviIF_setSmartICComplex				( boolean smart_IC_use_cal );
	private native 		long		NaviIF_setThinkTimeRuleComplex			( boolean time_limit_use_cal );
	private native 		long		NaviIF_setThinkWinterClose				( boolean winter_closed_use_cal );
	private native 		long		NaviIF_setSensorAssist					( boolean assistance ); 	 	/* センサ補助 */
	private native 		long		NaviIF_setVicsDisplayed					( boolean display_type );
	private native 		long		NaviIF_setVoiceGuide					( boolean mon_flg );
	private native 		long		NaviIF_setMinorRoadGuide				( boolean minor_road_guide );

	private native 		long		NaviIF_setTollGuide						( boolean toll_flg );
	private native 		long		NaviIF_setOrbisGuide					( boolean orbis_flg );
	private native 		long		NaviIF_setRouteStudy					( boolean route_flg );
	private native 		long		NaviIF_setActiveLane					( boolean Lane_flg );
	private native 		long		NaviIF_setVehicleTrack					( boolean display_type );
	private native 		long		NaviIF_resetCarPosition					( long latitude,long longitude,float deg );
	
	private native 		boolean 	NaviIF_getRerouteState					( );
	private native 		String 		NaviIF_getRoadNameString				( );
	private native 		void 		NaviIF_setUserAgent						( String userAgent );
	private native 		ENE_GPSStatus    NaviIF_getGPSStatus						      ( );
	private native 		void 		NaviIF_getDRStatusInfo				( ZNE_DREventInfo pstDREventInfo );

	private native 		long                  	NaviIF_setMMLogWrite    					(boolean mon_flg);		/* マッチングログ出力*/
	private native 		long					NaviIF_setLogRunPlay						(boolean mon_flg);		/* 再生ログ設定*/
	private native 		long		NaviIF_setLogRunWrite						(boolean setval);										/* 実走ログ出力*/
	private native 		long					NaviIF_setVehicleLocalization				(boolean mon_flg);										/* 車強制補正設定*/
	private native 		long					NaviIF_setLogRunPlayFile					(String filePath);										/* 再生ログファイル設定*/ 
	private native 		long					NaviIF_setLogRunWriteFile				    (String filePath);										/* 実走ログファイル出力設定*/
 	private native 		void					NaviIF_setTerminalID						(String pcCApplicationID);

	public enum ENE_VehicleType {
		unknown,
		ENE_VEHICLE_TYPE_MINI,
		ENE_VEHICLE_TYPE_ORDINARY,
		ENE_VEHICLE_TYPE_MIDSIZE,
		ENE_VEHICLE_TYPE_HEAVY,
		ENE_VEHICLE_TYPE_HEAVY_SPECIAL;

		public static ENE_VehicleType valueOf(int ordinal) {
			for (ENE_VehicleType type : EnumSet.allOf(ENE_VehicleType.class)) {
				if (type.ordinal() == ordinal) {
					return type;
				}
			}
			return null;
		}
	}

	public enum ENE_TrafficCongestionConsidrationLevel {
		unknown(-1),
		ENE_TRAFFIC_CONGESTION_CONSIDRATION_LEVEL_LO(0),
		ENE_TRAFFIC_CONGESTION_CONSIDRATION_LEVEL_HI(1);

		ENE_TrafficCongestionConsidrationLevel(int value) {}
	}

	public enum ENE_MapDParaMode {
		unknown(-1),
		NE_MapDParaMode_Day(0),
		NE_MapDParaMode_Night(1),
		NE_MapDParaMode_Auto(2);

		ENE_MapDParaMode(int value) {}
	}

	public class ZNE_RouteSearchConditions {
		public ENE_RouteSearchType DefaultSearchProperty;
		public boolean smartICComplex;
		public boolean vicsComplex;
	}

	public class NaviOpeMode {
		public ENE_NavigationMode mode;
		public ENE_OperationState state;
	}

	public class ZNE_HighwayEntryInfo extends ZNE_GuidanceImageInfo {}

	public class ZNE_DirectionArrow {
		public long lnLinkIdNum = 0L;
		public Vector<Long> lnLinkIds = new Vector<Long>();
		public GeoPos stGeoPoint = new GeoPos();
		public String szISName = "";
		public long lnDistMeter = 0L;
		public long guideDirection = 8L;
	}

	public class ZNE_DirectBoardInfo extends ZNE_GuidanceImageInfo {}

	public class ZNE_IntersectionInfo {
		public ZNE_MagMapIntersectionInfo stMagMapIntersectionInfo = new ZNE_MagMapIntersectionInfo();
		public String szCrossName = "";
		public long lnDistMeter = 0L;
	}

	public class ZNE_MagMapIntersectionInfo {
		public GeoPos stISPoint = new GeoPos();
		public float fAngle = 0.0F;
		public ENE_ISTimingType eISTimingType = ENE_ISTimingType.ENE_ISTimingType_100;
	}

	public class ZNE_LaneGuideInf {
		public ZNE_LaneInfo stLaneInfo = new ZNE_LaneInfo();
		public String szCrossName = "";
		public long lnDistMeter = 0L;
		public long guideDirection = 8L;
	}

	public class ZNE_Real3DISIm extends ZNE_GuidanceImageInfo {}

	public class ZNE_ETCISIm extends ZNE_GuidanceImageInfo {}

	public class ZNE_JCTISIm extends ZNE_GuidanceImageInfo {}

	public class ZNE_HighwayGuideInfo {
		public ENE_HighwayIconKind eIconCode;
		public short eKindCode;
		public String szName = "";
		public short unSAPAServiceCodeNum = 0;
		public Vector<Short> punSAPAServiceCode = new Vector<Short>();
		public long ulnDistMeter = 0L;
		public long ulnRestTimeMinute = 0L;
		public long guideDirection = 8L;
	}

	private class OriSensorData {
		int accuracy = 0;
		long timestamp = 0L;
		float azimuth = 0.0F;
		float pitch = 0.0F;
		float roll = 0.0F;
		long status = 0L;

		public OriSensorData() {}

		public int getAccuracy() {
			return accuracy;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public float getAzimuth() {
			return azimuth;
		}

		public float getPitch() {
			return pitch;
		}

		public float getRoll() {
			return roll;
		}

		public long getStatus() {
			return status;
		}
	}

	public class ZNE_VPSrcData {
		public short dir;
		public long lat;
		public long lon;
	}

	public class ZNE_VehicleInfo_t {
		public boolean bValid = false;
		public GeoPos stPos = new GeoPos();
		public GeoPos stSrcPos = new GeoPos();
		public ZNE_RoadType_t stRoadType = new ZNE_RoadType_t();
		public short nAngleDeg = 0;
		public double dAccuracy = 0.0;
		public float fSpeed = 0.0F;
		public long timeStamp = 0L;
	}

	public enum ENE_NavigationMode {
		unknown(-1),
		ENE_NaviMode_Car(0),
		ENE_NaviMode_Man(1),
		ENE_NaviMode_Bicycle(2);

		ENE_NavigationMode(int value) {}
	}

	public static class ZLandmarkData_t_Class {
		private short sHeight;
		private short sWidth;
		private short ucBitCountParPixel;
		private int[] SPixRGBA32 = null;

		public void initSPixRGBA32(int size) {
			SPixRGBA32 = new int[size];
		}

		public short getSWidth() {
			return sWidth;
		}

		public short getSHeight() {
			return sHeight;
		}

		public int[] getSPixRGBA32() {
			return SPixRGBA32;
		}

		public short getUcBitCountParPixel() {
			return ucBitCountParPixel;
		}

		public void setUcBitCountParPixel(short ucBitCountParPixel) {
			this.ucBitCountParPixel = ucBitCountParPixel;
		}
	}

	public enum ENE_GPSStatus {
		unknown(-1),
		NE_GPS_Valid(0),
		NE_GPS_Invalid(1),
		NE_GPS_NonDevice(2),
		NE_SENSOR_Valid(3);

		ENE_GPSStatus(int value) {}
	}

	public static class ZNE_LinkInfo {
		public long posLatMillSec = -1L;
		public long posLonMillSec = -1L;
		public long ulnAbsLinkID = -1L;
		public int iOrder = 0;
		public double dDistance = -1.0;
	}

	public class ZNE_LaneInfo {
		public boolean bValid = false;
		public char ucLeftAddLaneNum = '\0';
		public char ucRightAddLaneNum = '\0';
		public char ucLeftReduceLaneNum = '\0';
		public char ucRightReduceLaneNum = '\0';
		public char ucEnterLaneNum = '\0';
		public char ucExitGuideDir = '\0';
		public short unExitLaneFlag = 0;
		public char[] aucArrowFlag = new char[16];
	}

	public class ZNE_RoadType_t {
		public int iPreRouteType = -1;
		public int iCurRouteType = -1;
		public int TollFlag = -1;
	}

	public enum ENE_HighwayIconKind {
		ENE_HIGHWAY_ICON_IC,
		ENE_HIGHWAY_ICON_JCT,
		ENE_HIGHWAY_ICON_SA,
		ENE_HIGHWAY_ICON_PA,
		ENE_HIGHWAY_ICON_SA_IC,
		ENE_HIGHWAY_ICON_PA_IC,
		ENE_HIGHWAY_ICON_JCT_SA,
		ENE_HIGHWAY_ICON_JCT_PA,
		ENE_HIGHWAY_ICON_JCT_IC,
		ENE_HIGHWAY_ICON_JCT_PA_IC,
		ENE_HIGHWAY_ICON_JCT_SA_IC,
		ENE_HIGHWAY_ICON_SA_SIC,
		ENE_HIGHWAY_ICON_SIC,
		ENE_HIGHWAY_ICON_PA_SIC,
		ENE_HIGHWAY_ICON_JCT_PA_SIC,
		ENE_HIGHWAY_ICON_JCT_SIC,
		ENE_HIGHWAY_ICON_IC_SIC,
		ENE_HIGHWAY_ICON_JCT_SA_SIC,
		ENE_HIGHWAY_ICON_TOLLGATE,
		ENE_HIGHWAY_ICON_VIA,
		ENE_HIGHWAY_ICON_NON
	}

	public enum TrafficInfoDispMode {
		TrafficJamInfo,
		TrafficJamSmoothInfo
	}

	public enum ENE_TrafficInfoDispMode {
		unknown(-1),
		TrafficJamInfo(0),
		TrafficJamSmoothInfo(1);

		ENE_TrafficInfoDispMode(int value) {}
	}
}
