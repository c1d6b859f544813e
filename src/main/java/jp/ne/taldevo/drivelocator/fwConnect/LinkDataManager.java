/*
 * Builds one link-data request from map, navigation and account state, runs it through a
 * connector, and turns the reply into traffic updates for the navigation engine and parsed
 * disaster, tsunami and VICS-time data. execute() picks request parameters from the LinkDataType
 * given to the constructor and starts the connector with this object as its listener. The
 * connector then calls receiveEvent(), which runs setRes() on a background AsyncTask; setRes()
 * copies status and unzipped files, then hands traffic files to congestionAndRegulation() and text
 * files to setFileData(). Only after that does sendReceiveFramework() run, so callers read the
 * getters once notified.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoLinkDataConnector;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.sax.DisasterCharInfoAnalyzer;
import jp.ne.taldevo.framework.sax.TsunamiInfoSax;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * <pre>
 * LinkDataアクセスクラス
 * </pre>
 */
public class LinkDataManager extends FwConnectManager {

	/** Log tag. */
	private static final String TAG = "LinkDataManager";

	/** LinkData結果処理スレッドの優先度 */
	private static final int LINK_DATA_THREAD_PRIORITY = 9;

	/**
	 * The selected value decides which request parameters execute() sets and whether setRes()
	 * forwards the unzipped files to the navigation engine; LOAD_MAP has no case of its own and
	 * takes the default branch in execute().
	 */
	public enum LinkDataType {
		/** 地図読み込みデータ */
		LOAD_MAP,
		/** 雨雪地図データ */
		RAIN_SNOW_MAP,
		/** 注意報警報データ */
		ADVISORIES_WARNINGS,
		/** 防災データ */
		DISASTER,
	}

	/** サービス種別.(プレミアム会員) */
	public static final String USER_DIVISION_PREMIUM = "2";

	/** Link data api */
	TaldevoLinkDataConnector connector = new TaldevoLinkDataConnector();
	/** Connect status */
	private TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus status;
	/** 天気のタイプ */
	private String wthrType;
	/** 交通規制タイプ */
	private String type;
	/** 渋滞情報タイプ */
	private TaldevoLinkDataConnector.TaldevoLinkDataTrafficInfoJam trfInfoJam;
	/** 緯度 */
	private String lat;
	/** 経度 */
	private String lon;
	/** 属性 */
	private TaldevoLinkDataConnector.TaldevoLinkDataAttribute att;
	/** メッシュ番号 */
	private TaldevoLinkDataConnector.TaldevoLinkDataMeshNum num;
	/** 出力モード */
	private String outMode;
	/** JSONフォーマット */
	private boolean jsonFlg;

	/** 雨アラームフラグ */
	private boolean rainAlarmFlg;
	/** 時間 */
	private String date;
	/** 緯度(ミリ秒単位) */
	private long llat;
	/** 経度(ミリ秒単位) */
	private long llon;

	/** Connect error message */
	private TaldevoLinkDataConnector.TaldevoLinkDataConnectorErrorMsg errorMsg;
	/** LinkApi result code */
	private int apiResultCode = 0;
	/** Unzip data */
	private HashMap<String, Object> unzipDatas = null;
	/**
	 * Static, so every instance shares it: getUnzipDatasPath() returns the paths most recently
	 * written by any LinkDataManager, not necessarily by this one.
	 */
	private static HashMap<String, String> unzipDatasPath;
	/** Unzip vics time */
	private String vicsTime = null;

	/** アップデートVICSデータ成功フラグ */
	private boolean updateVICSDataRet = false;
	/** アップデートFCDデータ成功フラグ */
	private boolean updateFCDDataRet = false;
	/** アップデートロードマップデータ成功フラグ */
	private boolean updateRoadMapDatRet = false;
	private String vYear;
	/** 地図のオフセット */
	private Long roadMapOffset;
	/** オフセット */
	private Long offset;
	/** リクエストモード */
	private String reqMode;
	/** リクエストデバイス */
	private TaldevoLinkDataConnector.TaldevoLinkDataRequestDevice reqDev;

	/** Link data type */
	private LinkDataType linkDataType;
	/** Accident info data */
	private TaldevoAccidentInfoData accidentInfoList = null;
	/** Tsunami info data */
	private TsunamiInfo tsunamiInfo = null;

	/** 前回の災害通知データ. */
	private static TaldevoAccidentInfoData oldAccidentInfoList;
	/** 前回の災害通知データを受信した時間. */
	private static Date oldAccidentShowTime;

	/** Location coordinate2D data. */
	private LocationCoordinate2D locationCoordinate2D = null;

	/**
	 * LinkDataManager
	 *
	 * @param type リンクデータの種別
	 */
	public LinkDataManager(LinkDataType type) {
		zLog.d(TAG, "<fwConnect>LinkDataManagerManager");
		// The base class is given the same connector object that execute() configures and starts,
		// so both act on one request.
		baseApiManager = connector;
		linkDataType = type;
	}

	/**
	 * LinkData接続開始
	 */
	@Override
	public void execute() {
		// The base setup runs before any parameter is computed or the connector is started.
		super.execute();

		// Each branch sets the weather type, traffic type, jam setting, coordinates, mesh number
		// and output mode; the string codes are passed to the connector unchanged.
		switch (this.linkDataType) {
		case RAIN_SNOW_MAP:
			// 雨雪地図用
			wthrType = "00000001";
			type = "0";
			trfInfoJam = null; // 設定なし
			// Rain/snow and disaster requests use the current map center rather than a
			// caller-supplied point.
			this.setPointLocation();
			num = TaldevoLinkDataConnector.TaldevoLinkDataMeshNum.TaldevoLinkDataMeshNum9;
			this.outMode = "00000002";
			break;

		case ADVISORIES_WARNINGS:
			// 注意報警報
			wthrType = "0001B1E7";
			// An account with the premium service gets the traffic type "0,1,3"; any other account
			// gets "5". The default branch applies the same rule.
			if (InpLocalDataControl.getInstance().getAccountingServiceAvailable(
					USER_DIVISION_PREMIUM)) {
				type = "0,1,3";
			} else {
				type = "5";
			}

			trfInfoJam = TaldevoLinkDataConnector.TaldevoLinkDataTrafficInfoJam.TaldevoLinkDataTrafficInfoJamDefault;
			// Uses the point stored by setLocationCoordinate2D(), so that setter must be called
			// before execute(). If it was not, the null check returns early and lat/lon keep
			// whatever they already held.
			this.setPointLocation(locationCoordinate2D);
			num = TaldevoLinkDataConnector.TaldevoLinkDataMeshNum.TaldevoLinkDataMeshNum4;
			this.outMode = "00000013";
			break;

		case DISASTER:
			// 防災データ
			wthrType = "00000081";
			type = "0";
			trfInfoJam = null; // 設定なし
			this.setPointLocation();
			num = TaldevoLinkDataConnector.TaldevoLinkDataMeshNum.TaldevoLinkDataMeshNum4;
			this.outMode = "00000002";
			break;

		default:
			// Weather data is requested only while route guidance is off and the hazard-info
			// preference is on; otherwise wthrType is null.
			if (!RouteGuideModel.sharedManager().isGuide()
					&& PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO)) {
				// 渋滞・雨雪情報取得有
				wthrType = "00000080";
			} else {
				// 渋滞・雨雪情報取得無
				wthrType = null; // 注意報・気象・災害情報は取得しない
			}
			if (InpLocalDataControl.getInstance().getAccountingServiceAvailable(
					USER_DIVISION_PREMIUM)) {
				type = "0,1,3";
			} else {
				type = "5";
			}
			trfInfoJam = TaldevoLinkDataConnector.TaldevoLinkDataTrafficInfoJam.TaldevoLinkDataTrafficInfoJamDefault; // デフォルト値
			this.setPointLocation();
			num = TaldevoLinkDataConnector.TaldevoLinkDataMeshNum.TaldevoLinkDataMeshNum4;

			// With the hazard-info preference off the mode is "00000011"; with it on, the FCD
			// navigation setting chooses between "00000013" and "00000002".
			if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_HAZARD_INFO_GET_INFO)) {
				if (InpLocalData.getInstance().isNaviSettingFcd()) {
					this.outMode = "00000013";
				} else {
					this.outMode = "00000002";
				}
			} else {
				this.outMode = "00000011";
			}
			break;
		}

		// The engine's highway flag maps 0 to off-highway and 1 to on-highway; any other return
		// value is sent as unknown.
		switch (NaviIF.GetNaviIFObj().NaviIF_DI_GetIsVehicleOnHighway()) {

		case 0: {
			att = TaldevoLinkDataConnector.TaldevoLinkDataAttribute.TaldevoLinkDataAttributeHighWayOff; // 高速以外
			break;
		}

		case 1: {
			att = TaldevoLinkDataConnector.TaldevoLinkDataAttribute.TaldevoLinkDataAttributeHighWayOn; // 高速道路
			break;
		}

		default: {
			att = TaldevoLinkDataConnector.TaldevoLinkDataAttribute.TaldevoLinkDataAttributeUnknown; // 不明とする
		}
		}

		// These fields are only copied into the connector here, so changing them after execute()
		// has no effect on the request already sent.
		connector.setWeatherType(wthrType); // 注意報・気象・災害情報
		connector.setType(type); // 交通情報
		connector.setTrfInfoJam(trfInfoJam); // 渋滞情報

		connector.setLatitude(lat); // 緯度
		connector.setLongitude(lon); // 経度
		connector.setAttribute(att); // 高速道路上か
		connector.setMeshNum(num); // メッシュ分割数
		connector.setOutputMode(outMode); // 出力モード

		connector.setJson(TaldevoLinkDataConnector.TaldevoLinkDataJsonFormat.TaldevoLinkDataJsonFormatOff); // JSONフォーマットは使用しない
		// スマホ/タブレットかの分岐情報
		connector.setRequestDevice(TaldevoLinkDataConnector.TaldevoLinkDataRequestDevice.TaldevoLinkDataRequestDeviceSmartPhone);
		zLog.d(TAG, " LinkDataConnector Input Value");
		zLog.d(TAG, " LinkDataConnector wthrType = " + wthrType);
		zLog.d(TAG, " LinkDataConnector type = " + type);
		zLog.d(TAG, " LinkDataConnector trfInfoJam = " + trfInfoJam);
		zLog.d(TAG, " LinkDataConnector lat = " + lat);
		zLog.d(TAG, " LinkDataConnector lon = " + lon);
		zLog.d(TAG, " LinkDataConnector att = " + att);
		zLog.d(TAG, " LinkDataConnector num = " + num);
		zLog.d(TAG, " LinkDataConnector outMode = " + outMode);

		zLog.d(TAG, " LinkDataConnector Listener set");
		// The listener is registered before execute() so that the result is delivered to
		// receiveEvent() on this instance.
		connector.addManagerListener(this);
		zLog.d(TAG, " LinkDataConnector execute");
		connector.execute();
	}

	/**
	 * 地図中心の緯度経度を設定する
	 */
	private void setPointLocation() {
		// Reads the map center in milliseconds of arc and produces two forms of it:
		// degree/minute/second strings for the request and the raw values in llat/llon for the
		// later navigation calls.
		CustomPoint centerPoint = MapModel.getInstance().getCenterPoint();
		Object[] lat = new Object[4];// lat
		Object[] lon = new Object[4];// lon

		LocationCoordinate2D dat = new LocationCoordinate2D();
		// Dividing by 3,600,000 turns milliseconds of arc into degrees; for example, 126000000
		// becomes 35.0.
		dat.setLocationLatitude((float) centerPoint.getLat() / (3600f * 1000f));
		dat.setLocationLongitude((float) centerPoint.getLon() / (3600f * 1000f));
		lat[0] = dat.getLatitudeDegree();
		lat[1] = dat.getLatitudeMinute();
		lat[2] = dat.getLatitudeSecond();
		lat[3] = dat.getLatitudeUnderSecond();
		// The four parts are joined as "degree,minute,second.underSecond"; for example, 35, 30, 15
		// and 5 give "35,30,15.5". Every part must be an integer type to suit %d.
		this.lat = String.format("%d,%d,%d.%d", lat);
		lon[0] = dat.getLongitudeDegree();
		lon[1] = dat.getLongitudeMinute();
		lon[2] = dat.getLongitudeSecond();
		lon[3] = dat.getLongitudeUnderSecond();
		this.lon = String.format("%d,%d,%d.%d", lon);
		// The undivided center values are kept so that congestionAndRegulation() passes the engine
		// the same unit it came from.
		llat = centerPoint.getLat();
		llon = centerPoint.getLon();
	}

	/**
	 * 指定の緯度経度で呼び出し
	 *
	 * @param locationCoordinate2D
	 */
	private void setPointLocation(LocationCoordinate2D locationCoordinate2D) {
		// Without a point, lat, lon, llat and llon are left as they were.
		if (locationCoordinate2D == null) {
			return;
		}

		lat = String.format("%d,%d,%d.%d",
				locationCoordinate2D.getLatitudeDegree(), locationCoordinate2D.getLatitudeMinute(),
				locationCoordinate2D.getLatitudeSecond(), locationCoordinate2D.getLatitudeUnderSecond());
		lon = String.format("%d,%d,%d.%d",
				locationCoordinate2D.getLongitudeDegree(), locationCoordinate2D.getLongitudeMinute(),
				locationCoordinate2D.getLongitudeSecond(), locationCoordinate2D.getLongitudeUnderSecond());
		// The inverse of the map-center conversion: degrees are multiplied by 3,600,000 and
		// truncated, so 35.0 gives 126000000.
		llat = (long)(locationCoordinate2D.getLocationLatitude() * 3.6E06);
		llon = (long)(locationCoordinate2D.getLocationLongitude() * 3.6E06);
	}

	/**
	 * イベント受信
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		zLog.d(TAG, "receiveEvent");
		super.receiveEvent(mif);
		// Parsing and navigation updates run off the caller's thread; a new task is created for
		// each event because an AsyncTask instance can run only once.
		LinkDataSetRes dr = new LinkDataSetRes();
		dr.execute((TaldevoLinkDataConnector) mif);
	}

	public class LinkDataSetRes extends
	AsyncTask<TaldevoLinkDataConnector, Integer, Integer> {

		@Override
		protected Integer doInBackground(TaldevoLinkDataConnector... mif) {
			// Sets the background thread to priority 9, a larger niceness value and so a lower
			// priority than the default, to keep the reply processing behind foreground work.
			android.os.Process.setThreadPriority(LINK_DATA_THREAD_PRIORITY);
			setRes(mif[0]);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread after setRes() has finished, so listeners never see
			// half-filled results.
			sendReceiveFramework();
		}
	}

	/**
	 * 結果のセット
	 *
	 * @param connector
	 */
	private void setRes(TaldevoLinkDataConnector connector) {
		zLog.d(TAG, "connector.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "connector.getErrorCode() = " + connector.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg() = " + connector.getErrorMsg());
		// Status and error values are copied even when the reply carries no files, so a failed
		// request can still be inspected through the getters.
		this.status = connector.getStatus();
		this.errorCode = connector.getErrorCode();
		this.errorMsg = connector.getErrorMsg();
		this.apiResultCode = connector.getApiResultCode();

		// When the connector returns no unzipped data, the earlier unzipDatas and parsed results
		// of this instance stay unchanged.
		if (connector.getUnzipDatas() != null) {
			unzipDatas = connector.getUnzipDatas();
			switch (this.linkDataType) {
			case RAIN_SNOW_MAP:
			case ADVISORIES_WARNINGS:
				break;
			default:
				// Only LOAD_MAP and DISASTER reach this point: their files are written under the
				// link-data path, and the path map both replaces the shared static and feeds the
				// navigation updates.
				unzipDatasPath = FwConnectUtility.setUnzipDatas(FwConnectUtility.getUnzipDatasLinkDataPath(), unzipDatas);
				// 渋滞情報,規制情報をナビに渡す
				congestionAndRegulation(unzipDatasPath);
				break;
			}

			// Disaster, tsunami and VICS-time parsing is skipped entirely unless accident display
			// is allowed.
			if (LocalData.getInstance().isAllowDispAccident()) {
				setFileData(unzipDatas);
			}
		}

	}

	/**
	 * 受信データのセット
	 * 災害文字情報、津波情報、VICS時刻
	 *
	 * @param recvData
	 */
	private void setFileData(HashMap<String, Object> recvData) {
		// Keys are matched by suffix or exact name; if several keys match one pattern, the one
		// visited last in HashMap order wins.
		for (String key : recvData.keySet()) {
			zLog.d(TAG, "key = " + key);
			if (key.endsWith("SP-DSACHAR01.txt")) {
				this.accidentInfoList = analyzeAccidentInfo((String) recvData.get(key));// 災害文字情報
				zLog.d(TAG, "this.accidentInfoList.getAccidentInfoList().size() = "
						+ this.accidentInfoList.getAccidentInfoList().size());
				for (TaldevoAccidentInfo accidentInfoData : this.accidentInfoList.getAccidentInfoList()) {
					zLog.d(TAG, "accidentInfoData.getErrorStatus() = " + accidentInfoData.getErrorStatus());
					zLog.d(TAG, "accidentInfoData.getAccidentName() = " + accidentInfoData.getAccidentName());
					zLog.d(TAG, "accidentInfoData.getMapInfo() = " + accidentInfoData.getMapInfo());
					zLog.d(TAG, "accidentInfoData.getTtsInfo() = " + accidentInfoData.getTtsInfo());
					zLog.d(TAG, "accidentInfoData.getIconCode() = " + accidentInfoData.getIconCode());
					zLog.d(TAG, "accidentInfoData.getTime() = " + accidentInfoData.getTime());
					zLog.d(TAG, "accidentInfoData.getErrorMessage() = " + accidentInfoData.getErrorMessage());
				}
			} else if (key.endsWith("-SP-TW01.xml")) {
				this.tsunamiInfo = analyzeTsunamiInfo((String) recvData.get(key));// 津波情報
				zLog.d(TAG, "this.tsunamiInfo = " + this.tsunamiInfo);
			} else if (key.equals("vicstime.txt")) {
				// Line breaks are stripped, so a value of "1200\n" is stored as "1200".
				this.vicsTime = recvData.get(key).toString().replaceAll("\n", "");
				zLog.d(TAG, "vicstime unzipDatas.get(key) = " + recvData.get(key));
			}
		}
	}

	/**
	 * 解析オブジェクトの呼出し
	 *
	 * @param text
	 * @return
	 */
	private TaldevoAccidentInfoData analyzeAccidentInfo(String text) {
		TaldevoAccidentInfoData retData = null;
		DisasterCharInfoAnalyzer info = new DisasterCharInfoAnalyzer();
		retData = info.analyzeAccidentInfoText(text);
		return retData;
	}

	/**
	 * 解析オブジェクトの呼出し
	 *
	 * @param text
	 * @return
	 */
	private TsunamiInfo analyzeTsunamiInfo(String text) {
		TsunamiInfo retInfo = null;
		try {
			// A new parser is created for every call, and the content handler collects the result
			// during parse().
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// 外部エンティティは読み込まない
			try {
				// A parser that does not support these features throws SAXException, which is
				// ignored so that parsing still goes ahead.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			TsunamiInfoSax infoSax = new TsunamiInfoSax();
			xr.setContentHandler(infoSax);
			xr.parse(new InputSource(new ByteArrayInputStream(text.getBytes())));
			retInfo = infoSax.getTsunamiInfo();
		} catch (Exception e) {
			zLog.e(TAG, "analyzeTsunamiInfo error");
			e.printStackTrace();
			// On any parse failure, the tsunami data from the previous successful parse is kept
			// instead of being cleared.
			retInfo = this.tsunamiInfo;
		}
		return retInfo;
	}

	/**
	 * execute() assigns trfInfoJam in every branch, so a value set here before execute() is
	 * replaced.
	 */
	public void setTrfInfoJam(TaldevoLinkDataConnector.TaldevoLinkDataTrafficInfoJam trfInfoJam) {
		this.trfInfoJam = trfInfoJam;
	}

	/**
	 * Needed only for ADVISORIES_WARNINGS, whose execute() branch reads this point.
	 */
	public void setLocationCoordinate2D(LocationCoordinate2D locationCoordinate2D) {
		this.locationCoordinate2D = locationCoordinate2D;
	}

	/**
	 * @return the status
	 */
	public TaldevoLinkDataConnector.TaldevoLinkDataConnectorStatus getStatus() {
		return status;
	}

	/**
	 * @return the errorCode
	 */
	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the errorMsg
	 */
	public TaldevoLinkDataConnector.TaldevoLinkDataConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @return the apiResultCode
	 */
	public int getApiResultCode() {
		return apiResultCode;
	}

	/**
	 * @return unzipdata
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	/**
	 * @return unzipdata path
	 */
	public HashMap<String, String> getUnzipDatasPath() {
		// Returns the shared static map, which another instance may have replaced after this one
		// finished.
		return unzipDatasPath;
	}

	/**
	 * @return accident info data
	 */
	public TaldevoAccidentInfoData getAccidentInfoList() {
		return this.accidentInfoList;
	}

	/**
	 * @return tsunami info data
	 */
	public TsunamiInfo getTsunamiInfo() {
		return this.tsunamiInfo;
	}

	/**
	 * @return vics time
	 */
	public String getVicsTime() {
		return this.vicsTime;
	}

	/**
	 * アップデートVICSデータ成功フラグ
	 *
	 * @return
	 */
	public boolean getUpdateVICSDataRet() {
		// All three flags start false and are only ever set to true, so they report whether at
		// least one matching engine update returned 0 during this instance's lifetime.
		return this.updateVICSDataRet;
	}

	/**
	 * アップデートFCDデータ成功フラグ
	 *
	 * @return
	 */
	public boolean getUpdateFCDDataRet() {
		return this.updateFCDDataRet;
	}

	/**
	 * アップデートロードマップデータ成功フラグ
	 *
	 * @return
	 */
	public boolean getUpdateRoadMapDatRet() {
		return this.updateRoadMapDatRet;
	}

	/**
	 *
	 * @return LinkDataType
	 */
	public LinkDataType getLinkDataType() {
		return this.linkDataType;
	}

	/**
	 * 前回データ表示時間を設定します。
	 *
	 * @param accidentShowTime
	 *            前回データ表示時間
	 */
	public static void setOldAccidentShowTime(Date accidentShowTime) {
		// The previous disaster data and its display time are static, so callers can compare new
		// data against them across instances; this class only stores them and never sets them
		// itself.
		LinkDataManager.oldAccidentShowTime = accidentShowTime;
	}

	/**
	 * 前回データを設定します。
	 *
	 * @param accidentInfoList
	 *            前回データ
	 */
	public static void setOldAccidentInfoList(
			TaldevoAccidentInfoData accidentInfoList) {
		LinkDataManager.oldAccidentInfoList = accidentInfoList;
	}

	/**
	 * 前回データ表示時間を取得します。
	 *
	 * @return 前回データ表示時間
	 */
	public static Date getOldAccidentShowTime() {
		return LinkDataManager.oldAccidentShowTime;
	}

	/**
	 * 前回データを取得します。
	 *
	 * @return 前回データ
	 */
	public static TaldevoAccidentInfoData getOldAccidentInfoList() {
		return LinkDataManager.oldAccidentInfoList;
	}

	public void NaviIF_VICS_UpdateTivaps(int tivaps){

	}


	/**
	 * 渋滞情報・規制情報・ロードマップ情報をナビに渡す
	 *
	 * @param unzipDatasPath
	 */
	private void congestionAndRegulation(HashMap<String, String> unzipDatasPath) {

		// These are the raw map-point values captured by setPointLocation during execute(), so
		// execute() must have run first.
		long lon=llon;
		long lat=llat;
		long ret;

		HashMap<String,String> files = unzipDatasPath;

		// The loop stops at the first key equal to trafficLnk-3.bin or trafficLnk-5.bin, so at
		// most one of the two is sent; if both are present, HashMap iteration order decides which
		// one.
		for(String key : files.keySet()){
			zLog.d(TAG, "unzipDatasPath.key = " + key + " = " + files.get(key));
			if(key.equals("trafficLnk-3.bin")||key.equals("trafficLnk-5.bin")){
				zLog.d(TAG, "Call NaviIF_DI_UpdateCongestionData() : " + key);
				// The path is sent with mode argument 2; a non-zero return is logged and leaves
				// the FCD flag unchanged.
				ret = NaviIF.GetNaviIFObj().NaviIF_DI_UpdateCongestionData(lon,lat,files.get(key),2);
				if(ret!=0){
					zLog.e(TAG, "NaviIF_DI error : " + ret);
				}
				if(updateFCDDataRet==false&&0==ret){
					updateFCDDataRet = true;
				}
				break;
			}
		}
		// This second pass has no break, so every matching file is sent. Congestion data (mode 0)
		// and regulation data both set the VICS flag, and the roadmap line file sets its own flag.
		for(String key : files.keySet()){
			zLog.d(TAG, "unzipDatasPath.key = " + key + " = " + files.get(key));
			if(key.equals("trafficLnk-0.bin")){
				zLog.d(TAG, "Call NaviIF_DI_UpdateCongestionData() : " + key);
				ret = NaviIF.GetNaviIFObj().NaviIF_DI_UpdateCongestionData(lon,lat,files.get(key),0);
				if(ret!=0){
					zLog.e(TAG, "NaviIF_DI error : " + ret);
				}
				if(updateVICSDataRet==false&&0==ret){
					updateVICSDataRet = true;
				}
			}
			else if(key.equals("trafficLnk-1.bin")){
				zLog.d(TAG, "Call NaviIF_DI_UpdateRegulationData : " + key);
				ret = NaviIF.GetNaviIFObj().NaviIF_DI_UpdateRegulationData(lon,lat,files.get(key));
				if(ret!=0){
					zLog.e(TAG, "NaviIF_DI error : " + ret);
				}
				if(updateVICSDataRet==false&&0==ret){
					updateVICSDataRet = true;
				}
			}
			else if(key.equals("roadmap_line_vlnk.bin")){
				zLog.d(TAG, "Call NaviIF_DI_UpdateRoadmapLineData : " + key);
				ret = NaviIF.GetNaviIFObj().NaviIF_DI_UpdateRoadmapLineData(lon,lat,files.get(key));
				if(ret!=0){
					zLog.e(TAG, "NaviIF_DI error : " + ret);
				}
				if(updateRoadMapDatRet==false&&0==ret){
					updateRoadMapDatRet = true;
				}
			}
		}

	}
}
