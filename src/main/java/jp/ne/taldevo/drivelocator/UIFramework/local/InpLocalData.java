/*
 * Holds one process-wide instance of the app's persisted state: login and session data, registered
 * cars and their images, navigation settings, traffic-layer update flags and billing results.
 * Callers reach it through getInstance and change it through plain setters. flush, load and clear
 * all pass the same key to the inherited store, and load swaps in whatever instance comes back.
 * Persistence is positional: writeExternal emits every stored field as an object in a fixed order,
 * and readExternal reads them back in that same order. Car images are kept as bytes of a
 * serialized InpCachedBitmap and rebuilt into a Bitmap on each read.
 */
package jp.ne.taldevo.drivelocator.UIFramework.local;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoTicketTotal;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.util.LogO;

public class InpLocalData extends InpSerializeData {
	private static final String TAG = "InpLocalData";

//保存するデータ
	private static final long serialVersionUID = 4834503565719786978L;
	/**
	 * Created eagerly, so getInstance returns a usable object before any load; load and
	 * setInstance replace it, and clear sets it to null.
	 */
	private static InpLocalData ourInstance = new InpLocalData();
	/**
	 * Paired int codes where 1 means set and 0 means not set.
	 */
	public static final int IS_CHECKED_NEVERSHOW = 1;
	public static final int NOT_CHECKED_NEVERSHOW = 0;

	public static final int VICSSERVICE_BOUGHT = 1;
	public static final int VICSSERVICE_NOT_BOUGHT = 0;

	public static final int NAVISERVICE_BOUGHT = 1;
	public static final int NAVISERVICE_NOT_BOUGHT = 0;

	public static final int VICSSERVICE_AVAILABLE = 1;
	public static final int VICSSERVICE_NOT_AVAILABLE = 0;
	/**
	 * Shares the value 0 with VICSSERVICE_NOT_AVAILABLE, so the two cannot be told apart by value;
	 * the same holds for NAVI_FREE_NOT_AVAILABLE below.
	 */
	public static final int VICS_FREE_NOT_AVAILABLE = 0;

	public static final int NAVISERVICE_AVAILABLE = 1;
	public static final int NAVISERVICE_NOT_AVAILABLE = 0;
	public static final int NAVI_FREE_NOT_AVAILABLE = 0;

	/**
	 * Route codes are not in declaration order: ETC is 3, SAVING 4 and FASTEST_GENERAL 5, so
	 * compare against the constants rather than relying on a sequence. The stored route setting
	 * itself is an enum value in naviSettingRoute, not one of these ints.
	 */
	public static final int NAVI_SETTING_ROUTE_SMART = 0;
	public static final int NAVI_SETTING_ROUTE_FASTEST = 1;
	public static final int NAVI_SETTING_ROUTE_FASTEST_FREE = 2;
	public static final int NAVI_SETTING_ROUTE_FASTEST_GENERAL = 5;
	public static final int NAVI_SETTING_ROUTE_SAVING = 4;
	public static final int NAVI_SETTING_ROUTE_ETC = 3;

	/**
	 * naviSettingCarModel defaults to 2, which equals NAVI_SETTING_CAR_MODEL_NORMAL.
	 */
	public static final int NAVI_SETTING_CAR_MODEL_KEI = 1;
	public static final int NAVI_SETTING_CAR_MODEL_NORMAL = 2;

	private String appId = null;
	private String appVer = null;
	private int appLunchCnt = 0;
	private boolean appStoreReview = false;

	private String loginId = null;
	private String password = null;
	private String sessionKey = null;		//session key
	private Date sessionKeyLimitDate = null;	//session key expried limit date
	private String webAppKey = null;
	private String webAppUrl = null;			//authenticate url

	/**
	 * Read inside its own try block in readExternal, so when the object at this position cannot be
	 * read the field stays null, and isMoto then returns false.
	 */
	private TaldevoAuthenticateConnector.TaldevoUserInfoAttribute memberAttribute = null;	//ユーザー属性
	private String userDivision = null;
	private String linkUrl = null;				//Taldevo URL
	private Date serviceEndDate = null;			//サービス終了日
	private TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag htcFlag = null;			//HTC flag

	private List<PersonCarInfo> personCarInfos = null;	//personCarInfos
	private List<PersonCarInfo> personCarAddInfos = null;	//personCarAddInfos
	private HashMap<String, String> personCarInfosIdPass = null;
	private String productOwnId = null;
	private PersonCarInfo myCarInfo = null;				//myCarInfo
	private List<TaldevoCarNaviMaster> carnaviList = null;	//carnaviList
	/**
	 * Boxed Booleans that start as false and are set only through primitive setters, so they hold
	 * no null unless a stream supplies one; unboxing a null at a caller would throw
	 * NullPointerException.
	 */
	private Boolean isRemoteList = false;					//isRemoteList
	private Boolean isRemoteSpot = false;					//isRemoteSpot
	private TaldevoUserHome userHome = null;
	private List<TaldevoMyCarInfo> carInfoList = null;

	/**
	 * Bytes of a serialized InpCachedBitmap, not raw image data; null means no image. The getters
	 * rebuild a Bitmap from these bytes on every call.
	 */
	private byte[] myCarImage = null;					//コンテンツデバイス アプリ登録画像
	private byte[] myCarImageSub = null;					//コンテンツデバイス アプリ登録画像
	/**
	 * -1 marks no image id; the Number setters store -1 when given null.
	 */
	private int myCarImageId = -1;						//コンテンツデバイス アプリ登録画像ID
	private int myCarImageIdSub = -1;						//コンテンツデバイス アプリ登録画像ID

	private String outXAppMsgApiKey = null;

	private CustomPoint parkingSearchPoint = null;

	/**
	 * Persisted with the rest of the stream, so the login flag survives a flush and load.
	 */
	private boolean isLogin = false;		//ログイン状態

	private String deviceToken = null;		//デバイストークン

	private AppChainUtil.NextActivityType actType = null;		//アプリチェーン用アクティビティ遷移フラグ

	private boolean enableMySpot = false;	//current mySpot state

	private boolean isChangeMantoMoto = false;		//MANID→MOTOID変更

	// 複数車登録分
	private String copyLoginId = null;
	private String copyPassword = null;
	private List<PersonCarInfo> copyPersonCarInfo = null;

	/* 設定値 */
	private ENE_RouteSearchType naviSettingRoute = ENE_RouteSearchType.ENE_ROUTE_SEARCH_TYPE_SMART;
	private boolean naviSettingFcd = true;
	private boolean naviSettingEtc = true;
	private boolean naviSettingSmartIC = false;
	private int naviSettingCarModel = 2;
	private boolean naviSettingRouteNavi = false;
	private boolean naviSettingKappa = true;
	private boolean naviSettingKappaAlarm = true;
	private boolean naviSettingKappaVibration = true;
	/**
	 * The setter stores any int as given, with no clamping.
	 */
	private int naviSettingGuideVol = 60;

	private boolean roadInfoInitialFlag = true;
	private boolean isNeedDownloadVicslinkFile = false;	// VICSリンクファイルのDL要否

	/**
	 * Each id starts at 0 and is persisted, so values set here survive a flush and load.
	 */
	private int objectIdVics = 0;							// VICSリンクオブジェクトID
	private int objectIdTaldevo = 0;						// インターナビリンクオブジェクトID
	private int objectIdGeneral = 0;						// 一般道リンクオブジェクトID
	private boolean isNeedUpdateCongestionLine = false;		// 混雑度合指定更新要否
	private boolean isNeedUpdateRegulationIcon = false;		// 交通規制アイコン更新要否
	private boolean isNeedUpdateGeneralLine = false;		// 一般道(リアルタイム)更新要否

	private String vicsTime = null;							// VICSデータ時間

	private String terminalId = null;

	private boolean accountingInfoGetResult = false;		//ユーザ情報の取得に成功したかのフラグ
	private AccountingInfo accountingInfo = null;			//サービス契約における請求種類(契約中ユーザの契約状態)
	private boolean feeService = false;						//購入判定フラグ
	private boolean feeProcessResult = true;				//本当の購入判定
	private FrameworkError.TaldevoFrameworkErrorCode feeRegisterResult = null;			//購入登録結果

	/**
	 * Public and also exposed through getRoutePointArray and setRoutePointArray; both paths touch
	 * the same reference. It is the second-to-last object in the stream.
	 */
	public Vector<CustomPoint> PointArray = null;

	/**
	 * Not written by writeExternal or read by readExternal, so an instance returned by load always
	 * has false here until it is set again.
	 */
	public boolean isTrialID = false; //レビュー用トライアルID判定フラグ

	private boolean iscalcRoute = false;

//アカウントのユーザ種別
	public static final String USER_DIVISION_PREMIUM = "2";
	public static final String USER_DIVISION_LINC = "4";
	public static final String USER_DIVISION_MOTOLINC = "5";

	/**
	 * May return null after clear, until setInstance or a successful load runs.
	 */
	public static InpLocalData getInstance() {
		return ourInstance;
	}

	/**
	 * Stores the given reference without copying, so later changes through either reference are
	 * seen by every getInstance caller.
	 */
	public static void setInstance(InpLocalData pInstance) {
		ourInstance = pInstance;
	}

	/**
	 * Uses the same key as load and clear; changing it in one place only would leave the others
	 * pointing at different saved data.
	 */
	@Override
	public boolean flush(Context context) {
		return flush(context, "INP-APP-SETTINGS");
	}

	/**
	 * Returns true only when the stored object is non-null and an InpLocalData. In that case the
	 * static singleton is replaced, not this receiver. An IOException propagates to the caller.
	 */
	@Override
	public boolean load(Context context) throws IOException {
		try {

			// Same key as flush and clear; the cast throws ClassCastException when the stored
			// object is another type, and the catch below turns that into false.
			InpLocalData localData = (InpLocalData) InpSerializeData.load(context, "INP-APP-SETTINGS");

			if (localData == null) {
				// The returned value is discarded, so this branch leaves the current singleton as
				// it is and falls through to return false.
				InpLocalData.getInstance();
			} else {
				setInstance(localData);
				return true;
			}

		} catch (ClassCastException e) {
			LogO.d(LogO.exceptionToString(e));
		}

		return false;
	}

	/**
	 * The singleton is nulled before the inherited clear runs. getInstance therefore returns null
	 * afterwards, even when that clear reports failure, until setInstance or load supplies a new
	 * instance.
	 */
	public boolean clear(Context context) {
		ourInstance = null;
		return clear(context, "INP-APP-SETTINGS");
	}

	/**
	 * Reads are positional: each readObject must match the type and order used in writeExternal.
	 * Generic collection casts are unchecked, so a wrong element type shows up only later, when an
	 * element is used.
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		appId = (String) input.readObject();
		appVer = (String) input.readObject();
		// Primitive fields were written as boxed Integer or Boolean objects, so each is cast to
		// the wrapper and unboxed here. writeExternal always supplies a non-null value for them
		// because the source fields are primitives.
		appLunchCnt = (Integer) input.readObject();
		appStoreReview = (Boolean) input.readObject();
		loginId = (String) input.readObject();
		password = (String) input.readObject();
		sessionKey = (String) input.readObject();
		sessionKeyLimitDate = (Date) input.readObject();
		webAppKey = (String) input.readObject();
		webAppUrl = (String) input.readObject();
		// Any exception here is swallowed and the attribute becomes null, instead of aborting the
		// whole read.
		try {
			memberAttribute = (TaldevoAuthenticateConnector.TaldevoUserInfoAttribute) input.readObject();
		} catch (Exception e) {
			memberAttribute = null;
		}
		userDivision = (String) input.readObject();
		linkUrl = (String) input.readObject();
		serviceEndDate = (Date) input.readObject();
		personCarInfos = (List<PersonCarInfo>) input.readObject();
		personCarAddInfos = (List<PersonCarInfo>) input.readObject(); 
		personCarInfosIdPass = (HashMap<String, String>) input.readObject(); 
		productOwnId = (String) input.readObject();
		myCarInfo = (PersonCarInfo) input.readObject();
		carnaviList = (List<TaldevoCarNaviMaster>) input.readObject();
		isRemoteList = (Boolean)input.readObject();
		isRemoteSpot = (Boolean)input.readObject();
		userHome = (TaldevoUserHome)input.readObject();
		carInfoList = (List<TaldevoMyCarInfo>) input.readObject();
		myCarImage = (byte[])input.readObject();
		myCarImageSub = (byte[])input.readObject();
		myCarImageId = (Integer)input.readObject();
		myCarImageIdSub = (Integer)input.readObject();
		outXAppMsgApiKey = (String) input.readObject();

		isLogin = (Boolean)input.readObject();					//ログイン状態
		deviceToken = (String)input.readObject();		//デバイストークン

		actType = (AppChainUtil.NextActivityType)input.readObject();

		enableMySpot = (Boolean)input.readObject();

		isChangeMantoMoto = (Boolean)input.readObject();
		copyLoginId = (String)input.readObject();
		copyPassword = (String)input.readObject();
		copyPersonCarInfo = (List<PersonCarInfo>) input.readObject(); 

		naviSettingRoute = (ENE_RouteSearchType) input.readObject();
		naviSettingFcd = (Boolean) input.readObject();
		naviSettingEtc = (Boolean) input.readObject();
		naviSettingSmartIC = (Boolean) input.readObject();
		naviSettingCarModel = (Integer) input.readObject();
		naviSettingRouteNavi = (Boolean) input.readObject();
		naviSettingKappa = (Boolean) input.readObject();
		naviSettingKappaAlarm = (Boolean) input.readObject();
		naviSettingKappaVibration = (Boolean) input.readObject();
		naviSettingGuideVol = (Integer) input.readObject();

		parkingSearchPoint = (CustomPoint) input.readObject();
		roadInfoInitialFlag = (Boolean) input.readObject();
		isNeedDownloadVicslinkFile = (Boolean) input.readObject();
		objectIdVics = (Integer) input.readObject();
		objectIdTaldevo = (Integer) input.readObject();
		objectIdGeneral = (Integer) input.readObject();
		isNeedUpdateCongestionLine = (Boolean) input.readObject();
		isNeedUpdateRegulationIcon = (Boolean) input.readObject();
		isNeedUpdateGeneralLine = (Boolean) input.readObject();
		vicsTime = (String) input.readObject();

		terminalId = (String) input.readObject();
		accountingInfoGetResult = (Boolean) input.readObject();
		accountingInfo = (AccountingInfo) input.readObject();
		feeService = (Boolean) input.readObject();
		feeProcessResult = (Boolean) input.readObject();
		feeRegisterResult = (FrameworkError.TaldevoFrameworkErrorCode) input.readObject();
		// Written and read as a Vector, so the field type must stay Vector for this cast to hold.
		PointArray = (Vector<CustomPoint>) input.readObject();
		// If no further object can be read, for example when the stream ends after PointArray, the
		// exception is caught and the flag falls back to its Off constant.
		try {
			htcFlag = (TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag) input.readObject();
		} catch (Exception e) {
			htcFlag = TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOff;
		}
	}

	/**
	 * Every persisted field goes through writeObject, so ints and booleans are autoboxed. A field
	 * added here must be read back at the same position in readExternal, and the reverse.
	 * isTrialID and iscalcRoute are not written.
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(appId);
		output.writeObject(appVer);
		output.writeObject(appLunchCnt);
		output.writeObject(appStoreReview);
		output.writeObject(loginId);
		output.writeObject(password);
		output.writeObject(sessionKey);
		output.writeObject(sessionKeyLimitDate);
		output.writeObject(webAppKey);
		output.writeObject(webAppUrl);
		output.writeObject(memberAttribute);
		output.writeObject(userDivision);
		output.writeObject(linkUrl);
		output.writeObject(serviceEndDate);
		output.writeObject(personCarInfos);
		output.writeObject(personCarAddInfos);
		output.writeObject(personCarInfosIdPass);
		output.writeObject(productOwnId);
		output.writeObject(myCarInfo);
		output.writeObject(carnaviList);
		output.writeObject(isRemoteList);
		output.writeObject(isRemoteSpot);
		output.writeObject(userHome);
		output.writeObject(carInfoList);
		output.writeObject(myCarImage);
		output.writeObject(myCarImageSub);
		output.writeObject(myCarImageId);
		output.writeObject(myCarImageIdSub);
		output.writeObject(outXAppMsgApiKey);

		output.writeObject(isLogin);

		output.writeObject(deviceToken);

		output.writeObject(actType);

		output.writeObject(enableMySpot);

		output.writeObject(isChangeMantoMoto);
		output.writeObject(copyLoginId);
		output.writeObject(copyPassword);
		output.writeObject(copyPersonCarInfo);
		output.writeObject(naviSettingRoute);
		output.writeObject(naviSettingFcd);
		output.writeObject(naviSettingEtc);
		output.writeObject(naviSettingSmartIC);
		output.writeObject(naviSettingCarModel);
		output.writeObject(naviSettingRouteNavi);
		output.writeObject(naviSettingKappa);
		output.writeObject(naviSettingKappaAlarm);
		output.writeObject(naviSettingKappaVibration);
		output.writeObject(naviSettingGuideVol);
		output.writeObject(parkingSearchPoint);
		output.writeObject(roadInfoInitialFlag);
		output.writeObject(isNeedDownloadVicslinkFile);
		output.writeObject(objectIdVics);
		output.writeObject(objectIdTaldevo);
		output.writeObject(objectIdGeneral);
		output.writeObject(isNeedUpdateCongestionLine);
		output.writeObject(isNeedUpdateRegulationIcon);
		output.writeObject(isNeedUpdateGeneralLine);
		output.writeObject(vicsTime);

		output.writeObject(terminalId);
		output.writeObject(accountingInfoGetResult);
		output.writeObject(accountingInfo);
		output.writeObject(feeService);
		output.writeObject(feeProcessResult);
		output.writeObject(feeRegisterResult);
		output.writeObject(PointArray);
		output.writeObject(htcFlag);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public int getAppLunchCnt() {
		return appLunchCnt;
	}

	public void setAppLunchCnt(int appLunchCnt) {
		this.appLunchCnt = appLunchCnt;
	}

	public boolean isAppStoreReview() {
		return appStoreReview;
	}

	public void setAppStoreReview(boolean appStoreReview) {
		this.appStoreReview = appStoreReview;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public Date getSessionKeyLimitDate() {
		return sessionKeyLimitDate;
	}

	public void setSessionKeyLimitDate(Date sessionKeyLimitDate) {
		this.sessionKeyLimitDate = sessionKeyLimitDate;
	}

	public String getWebAppKey() {
		return webAppKey;
	}

	public void setWebAppKey(String webAppKey) {
		this.webAppKey = webAppKey;
	}

	public String getWebAppUrl() {
		return webAppUrl;
	}

	public void setWebAppUrl(String webAppUrl) {
		this.webAppUrl = webAppUrl;
	}

	public TaldevoAuthenticateConnector.TaldevoUserInfoAttribute getMemberAttribute() {
		return memberAttribute;
	}

	public void setMemberAttribute(TaldevoAuthenticateConnector.TaldevoUserInfoAttribute memberAttribute) {
		this.memberAttribute = memberAttribute;
	}

	public String getUserDivision() {
		return userDivision;
	}

	public void setUserDivision(String userDivision) {
		this.userDivision = userDivision;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Date getServiceEndDate() {
		return serviceEndDate;
	}

	public void setServiceEndDate(Date serviceEndDate) {
		this.serviceEndDate = serviceEndDate;
	}

	public TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag getHtcFlag() {
		return htcFlag;
	}

	public void setHtcFlag(TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag htcFlag) {
		this.htcFlag = htcFlag;
	}

	public List<PersonCarInfo> getPersonCarInfos() {
		return personCarInfos;
	}

	public void setPersonCarInfos(List<PersonCarInfo> personCarInfos) {
		this.personCarInfos = personCarInfos;
	}

	public List<PersonCarInfo> getPersonCarAddInfos() {
		return personCarAddInfos;
	}

	public void setPersonCarAddInfos(List<PersonCarInfo> personCarAddInfos) {
		this.personCarAddInfos = personCarAddInfos;
	}

	public HashMap<String, String> getPersonCarInfosIdPass() {
		return personCarInfosIdPass;
	}

	public void setPersonCarInfosIdPass(HashMap<String, String> personCarInfosIdPass) {
		this.personCarInfosIdPass = personCarInfosIdPass;
	}

	public String getProductOwnId() {
		return productOwnId;
	}

	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
	}

	public PersonCarInfo getMyCarInfo() {
		return myCarInfo;
	}

	public void setMyCarInfo(PersonCarInfo myCarInfo) {
		this.myCarInfo = myCarInfo;
	}

	public List<TaldevoMyCarInfo> getCarInfoList() {
		return carInfoList;
	}

	public void setCarInfoList(List<TaldevoMyCarInfo> carInfoList) {
		this.carInfoList = carInfoList;
	}

	public List<TaldevoCarNaviMaster> getCarnaviList() {
		return carnaviList;
	}

	public void setCarnaviList(List<TaldevoCarNaviMaster> carnaviList) {
		this.carnaviList = carnaviList;
	}

	/**
	 * Returns the boxed field directly, while the setter below takes a primitive.
	 */
	public Boolean isRemoteList() {
		return isRemoteList;
	}

	public void setRemoteList(boolean isRemoteList) {
		this.isRemoteList = isRemoteList;
	}

	public Boolean isRemoteSpot() {
		return isRemoteSpot;
	}

	public void setRemoteSpot(boolean isRemoteSpot) {
		this.isRemoteSpot = isRemoteSpot;
	}

	public String getOutXAppMsgApiKey() {
		return outXAppMsgApiKey;
	}

	public void setOutXAppMsgApiKey(String outXAppMsgApiKey) {
		this.outXAppMsgApiKey = outXAppMsgApiKey;
	}

	public CustomPoint getParkingSearchPoint() {
		return parkingSearchPoint;
	}

	public void setParkingSearchPoint(CustomPoint parkingSearchPoint) {
		this.parkingSearchPoint = parkingSearchPoint;
	}

	public int getNaviSettingCarModel() {
		return naviSettingCarModel;
	}

	public void setNaviSettingCarModel(int carModel) {
		this.naviSettingCarModel = carModel;
	}

	public boolean isNaviSettingEtc() {
		return naviSettingEtc;
	}
	
	public void setNaviSettingEtc(boolean naviSettingEtc) {
		this.naviSettingEtc = naviSettingEtc;
	}
	
	public boolean isNaviSettingFcd() {
		return naviSettingFcd;
	}

	public void setNaviSettingFcd(boolean naviSettingFcd) {
		this.naviSettingFcd = naviSettingFcd;
	}

	public int getNaviSettingGuideVol() {
		return naviSettingGuideVol;
	}

	public void setNaviSettingGuideVol(int guideVol) {
		this.naviSettingGuideVol = guideVol;
	}

	public boolean isRoadInfoInitialFlag() {
		return roadInfoInitialFlag;
	}

	public void setRoadInfoInitialFlag(boolean initialFlag) {
		roadInfoInitialFlag = initialFlag;
	}

	public TaldevoUserHome getUserHome() {
		return userHome;
	}

	public void setUserHome(TaldevoUserHome userHome) {
		this.userHome = userHome;
	}
	
	public String getDeviceToken() {
		return deviceToken;
	}
	
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	
	public AppChainUtil.NextActivityType getActType() {
		return actType;
	}
	
	public void setEnableMySpot(boolean enbleMySpot) {
		this.enableMySpot = enbleMySpot;
	}
	
	public boolean enableMySpot() {
		return enableMySpot;
	}
	
	public void setActType(AppChainUtil.NextActivityType actType) {
		this.actType = actType;
	}
	
	public boolean isChangeManToMoto() {
		return isChangeMantoMoto;
	}
	
	public void setIsChangeManToMoto(boolean isChangeManToMoto) {
		this.isChangeMantoMoto = isChangeManToMoto;
	}

	public String getCopyLoginId() {
		return copyLoginId;
	}

	public void setCopyLoginId(String loginId) {
		this.copyLoginId = loginId;
	}

	public String getCopyPassword() {
		return copyPassword;
	}

	public void setCopyPassword(String password) {
		this.copyPassword = password;
	}
	
	public List<PersonCarInfo> getCopyPersonCarInfo() {
		return copyPersonCarInfo;
	}

	public void setCopyPersonCarInfo(List<PersonCarInfo>  personCarInfo) {
		this.copyPersonCarInfo = personCarInfo;
	}

	public boolean isNaviSettingKappa() {
		return naviSettingKappa;
	}

	public void setNaviSettingKappa(boolean kappa) {
		this.naviSettingKappa = kappa;
	}

	public boolean isNaviSettingKappaAlarm() {
		return naviSettingKappaAlarm;
	}

	public void setNaviSettingKappaAlarm(boolean kappaAlarm) {
		this.naviSettingKappaAlarm = kappaAlarm;
	}

	public boolean isNaviSettingKappaVibration() {
		return naviSettingKappaVibration;
	}

	public void setNaviSettingKappaVibration(boolean kappaVibration) {
		this.naviSettingKappaVibration = kappaVibration;
	}

	public ENE_RouteSearchType getNaviSettingRoute() {
		return naviSettingRoute;
	}
	
	public void setNaviSettingRoute(ENE_RouteSearchType route) {
		this.naviSettingRoute = route;
	}
	
	public boolean isNaviSettingRouteNavi() {
		return naviSettingRouteNavi;
	}

	public void setNaviSettingRouteNavi(boolean routeNavi) {
		this.naviSettingRouteNavi = routeNavi;
	}

	public boolean isNaviSettingSmartIC() {
		return naviSettingSmartIC;
	}

	public void setNaviSettingSmartIC(boolean naviSettingSmartIC) {
		this.naviSettingSmartIC = naviSettingSmartIC;
	}

	/**
	 * Returns the live PointArray reference, the same object the public field holds.
	 */
	public Vector<CustomPoint> getRoutePointArray() {
		return PointArray;
	}
	
	public void setRoutePointArray(Vector<CustomPoint> pointArray) {
		this.PointArray = pointArray;
	}
	
	/**
	 * Decodes the stored bytes on each call, so every call yields a new Bitmap. Returns null when
	 * no image is stored, or when decoding throws IOException or ClassNotFoundException, which is
	 * logged. A ClassCastException from getBitmapObject is not caught here.
	 */
	public Bitmap getMyCarImage() {
		if (myCarImage != null) {
			try {
				return getBitmapObject(myCarImage);
			} catch (IOException e) {
				zLog.e(TAG, "getMyCarImage: Exception[" + e.toString() + "]");
			} catch (ClassNotFoundException e) {
				zLog.e(TAG, "getMyCarImage: Exception[" + e.toString() + "]");
			}
		}
		return null;
	}

	/**
	 * Null clears the stored bytes. If encoding throws IOException, the error is logged and the
	 * previous bytes stay unchanged.
	 */
	public void setMyCarImage(Bitmap myCarImage) {
		if (myCarImage != null) {
			try {
				this.myCarImage = getByteObject(myCarImage);
			} catch (IOException e) {
				zLog.e(TAG, "setMyCarImage: Exception[" + e.toString() + "]");
			}
		} else {
			this.myCarImage = null;
		}
	}

	/**
	 * Autoboxes the int field, so callers get an Integer, with -1 when no id is set.
	 */
	public Number getMyCarImageId() {
		return this.myCarImageId;
	}

	/**
	 * Any Number subtype is narrowed with intValue: 7L stores 7, 7.9 stores 7, and 4294967297L
	 * (2^32 + 1) stores 1 because only the low 32 bits survive. Null stores -1.
	 */
	public void setMyCarImageId(Number myCarImageId) {
		if (myCarImageId != null) {
			this.myCarImageId = myCarImageId.intValue();
		} else {
			this.myCarImageId = -1;
		}
	}

	/**
	 * Same as the main id: an autoboxed Integer, -1 when unset.
	 */
	public Number getMyCarImageIdSub() {
		return myCarImageIdSub;
	}

	public void setMyCarImageIdSub(Number myCarImageIdSub) {
		if (myCarImageIdSub != null) {
			this.myCarImageIdSub = myCarImageIdSub.intValue();
		} else {
			this.myCarImageIdSub = -1;
		}
	}
	
	/**
	 * Same decoding path as getMyCarImage, applied to the sub-image bytes; returns null when
	 * nothing is stored or on a logged failure.
	 */
	public Bitmap getMyCarImageSub() {
		if (myCarImageSub != null) {
			try {
				return getBitmapObject(myCarImageSub);
			} catch (IOException e) {
				zLog.e(TAG, "getMyCarImageSub: Exception[" + e.toString() + "]");
			} catch (ClassNotFoundException e) {
				zLog.e(TAG, "getMyCarImageSub: Exception[" + e.toString() + "]");
			}
		}
		return null;
	}

	/**
	 * Mirrors setMyCarImage for the sub image: null clears it, and an IOException keeps the old
	 * bytes.
	 */
	public void setMyCarImageSub(Bitmap myCarImageSub) {
		if (myCarImageSub != null) {
			try {
				this.myCarImageSub = getByteObject(myCarImageSub);
			} catch (IOException e) {
				zLog.e(TAG, "setMyCarImageSub: Exception[" + e.toString() + "]");
			}
		} else {
			this.myCarImageSub = null;
		}
	}
	
	/**
	 * Wraps the bitmap in InpCachedBitmap and serializes that wrapper with Java object
	 * serialization; the result is readable only through getBitmapObject, not as an image file.
	 */
	public static byte[] getByteObject(Bitmap obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(new InpCachedBitmap(obj));
		return bos.toByteArray();
	}

	/**
	 * Expects bytes produced by getByteObject. A stream holding any other object type fails the
	 * cast with ClassCastException, and truncated bytes raise IOException.
	 */
	public static Bitmap getBitmapObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = new ObjectInputStream(bis);
		InpCachedBitmap tmp = (InpCachedBitmap) ois.readObject();
		return tmp.getMyCarImage();
	}
	
	public boolean isLogin() {
		return isLogin;
	}

	/**
	 * Same effect as setIsLogin; both assign isLogin.
	 */
	public void setisLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isNeedDownloadVicslinkFile() {
		return isNeedDownloadVicslinkFile;
	}

	public void setIsNeedDownloadVicslinkFile(boolean isNeedDownload) {
		this.isNeedDownloadVicslinkFile = isNeedDownload;
	}

	public int getObjectIdGeneral() {
		return objectIdGeneral;
	}

	public void setObjectIdGeneral(int objectId) {
		this.objectIdGeneral = objectId;
	}

	public int getObjectIdTaldevo() {
		return objectIdTaldevo;
	}

	public void setObjectIdTaldevo(int objectId) {
		this.objectIdTaldevo = objectId;
	}

	public int getObjectIdVics() {
		return objectIdVics;
	}

	public void setObjectIdVics(int objectId) {
		this.objectIdVics = objectId;
	}

	public boolean isNeedUpdateCongestionLine() {
		return isNeedUpdateCongestionLine;
	}

	public void setIsNeedUpdateCongestionLine(boolean isNeedUpdate) {
		this.isNeedUpdateCongestionLine = isNeedUpdate;
	}

	public boolean isNeedUpdateRegulationIcon() {
		return isNeedUpdateRegulationIcon;
	}

	public void setIsNeedUpdateRegulationIcon(boolean isNeedUpdate) {
		this.isNeedUpdateRegulationIcon = isNeedUpdate;
	}

	public boolean isNeedUpdateGeneralLine() {
		return isNeedUpdateGeneralLine;
	}

	public void setIsNeedUpdateGeneralLine(boolean isNeedUpdate) {
		this.isNeedUpdateGeneralLine = isNeedUpdate;
	}

	public String getVicsTime() {
		return vicsTime;
	}

	public void setVicsTime(String time) {
		this.vicsTime = time;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Reports the stored flag only; nothing here fetches or refreshes accountingInfo.
	 */
	public boolean getaccountingInfoGetResult() {
		return accountingInfoGetResult;
	}
	
	public void setaccountingInfoGetResult(boolean accountingInfoGetResult) {
		this.accountingInfoGetResult = accountingInfoGetResult;
	}

	public AccountingInfo getAccountingInfo() {
		return accountingInfo;
	}
	
	public void setAccountingInfo(AccountingInfo accountingInfo) {
		this.accountingInfo = accountingInfo;
	}
	/**
	 * feeService and feeProcessResult are separate flags: feeService starts false,
	 * feeProcessResult starts true, and neither setter updates the other.
	 */
	public boolean isFeeService() { return feeService; }

	public boolean getFeeProcessResult() { return feeProcessResult; }
	public void setFeeProcessResult(boolean result) { this.feeProcessResult = result; }

	public FrameworkError.TaldevoFrameworkErrorCode getFeeRegisterResult() { return feeRegisterResult; }

	public void setFeeRegisterResult(FrameworkError.TaldevoFrameworkErrorCode result) { this.feeRegisterResult = result; }

	public void setFeeService(boolean accountNum) {
		this.feeService = accountNum;
	}

	/**
	 * Sums the month counts of ticket totals whose service id is "navi"; with totals navi "3",
	 * vics "6" and navi "12", this returns 15, and an empty list gives 0. Requires accountingInfo,
	 * its ticket list and each service id to be non-null, and each matching month to parse as a
	 * decimal int; otherwise NullPointerException or NumberFormatException propagates.
	 */
	public int getAvailableNaviTotalMonth() {
		int i = 0;
		for (TaldevoTicketTotal ticketTotal : accountingInfo.getTicketTotals()) {
			if (ticketTotal.getServiceId().equals("navi")) {
				i += Integer.parseInt(ticketTotal.getMonth());
			}
		}
		return i;
	}
	
	/**
	 * Same loop filtered on "vics"; with the totals above it returns 6. Months are parsed only for
	 * matching entries, so a malformed month on a navi ticket does not affect this sum.
	 */
	public int getAvailableVicsTotalMonth() {
		int i = 0;
		for (TaldevoTicketTotal ticketTotal : accountingInfo.getTicketTotals()) {
			if (ticketTotal.getServiceId().equals("vics")) {
				i += Integer.parseInt(ticketTotal.getMonth());
			}
		}
		return i;
	}
	
	/**
	 * True only when the member attribute is the MotoId constant; a null attribute, as left by a
	 * failed read, yields false.
	 */
	public boolean isMoto() {
        return ((getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMotoId));
    }

	/**
	 * Byte-array fields print as their type and identity hash, not their contents. enableMySpot,
	 * feeProcessResult and feeRegisterResult are not included.
	 */
	@Override
	public String toString() {
		return "InpLocalData [appId=" + appId + ", appVer=" + appVer
				+ ", loginId=" + loginId + ", password=" + password
				+ ", sessionKey=" + sessionKey + ", sessionKeyLimitDate="
				+ sessionKeyLimitDate + ", webAppKey=" + webAppKey
				+ ", webAppUrl=" + webAppUrl + ", memberAttribute="
				+ memberAttribute + ", userDivision=" + userDivision
				+ ", linkUrl=" + linkUrl + ", serviceEndDate=" + serviceEndDate
				+ ", htcFlag=" + htcFlag + ", personCarInfos=" + personCarInfos
				+ ", personCarAddInfos=" + personCarAddInfos + ", personCarInfosIdPass=" + personCarInfosIdPass
				+ ", productOwnId=" + productOwnId
				+ ", myCarInfo=" + myCarInfo + ", carnaviList=" + carnaviList
				+ ", isRemoteList=" + isRemoteList + ", isRemoteSpot="
				+ isRemoteSpot + ", userHome=" + userHome + ", carInfoList="
				+ carInfoList + ", myCarImage=" + myCarImage
				+ ", myCarImageSub=" + myCarImageSub + ", myCarImageId="
				+ myCarImageId + ", myCarImageIdSub=" + myCarImageIdSub
				+ ", outXAppMsgApiKey=" + outXAppMsgApiKey
				+ ", parkingSearchPoint=" + parkingSearchPoint + ", isLogin="
				+ isLogin + ", deviceToken=" + deviceToken + ", actType="
				+ actType + ", isChangeMantoMoto=" + isChangeMantoMoto
				+ ", copyLoginId=" + copyLoginId + ", copyPassword=" + copyPassword
				+ ", copyPersonCarInfo=" + copyPersonCarInfo
				+ ", naviSettingRoute=" + naviSettingRoute
				+ ", naviSettingFcd=" + naviSettingFcd
				+ ", naviSettingEtc=" + naviSettingEtc
				+ ", naviSettingSmartIC=" + naviSettingSmartIC
				+ ", naviSettingCarModel=" + naviSettingCarModel
				+ ", naviSettingRouteNavi=" + naviSettingRouteNavi
				+ ", naviSettingKappa=" + naviSettingKappa
				+ ", naviSettingKappaAlarm=" + naviSettingKappaAlarm
				+ ", naviSettingKappaVibration=" + naviSettingKappaVibration
				+ ", naviSettingGuideVol=" + naviSettingGuideVol
				+ ", roadInfoInitialFlag=" + roadInfoInitialFlag
				+ ", isNeedDownloadVicslinkFile=" + isNeedDownloadVicslinkFile
				+ ", objectIdVics=" + objectIdVics
				+ ", objectIdTaldevo=" + objectIdTaldevo
				+ ", objectIdGeneral=" + objectIdGeneral
				+ ", isNeedUpdateCongestionLine=" + isNeedUpdateCongestionLine
				+ ", isNeedUpdateRegulationIcon=" + isNeedUpdateRegulationIcon
				+ ", isNeedUpdateGeneralLine=" + isNeedUpdateGeneralLine
				+ ", vicsTime=" + vicsTime
				+ ", terminalId=" + terminalId
				+ ", accountingInfoGetResult=" + accountingInfoGetResult
				+ ", accountingInfo=" + accountingInfo
				+ ", feeService=" + feeService
				+ ", PointArray=" + PointArray
				+ "]";
	}
}
