/*
 * Holds the app's local settings as one shared LocalData object, a SerializeData subclass, and
 * also queues route calculation requests. Most persisted settings are served by LocalDataEx:
 * getters read from it, while setters write both LocalDataEx and a mirror field here that
 * writeExternal, readExternal and toString use. load first tries an older object stored under
 * "APP-SETTINGS" and copies its mirror fields into LocalDataEx; if that fails it falls back to
 * LocalDataEx.load. flush and clear delegate to LocalDataEx. The route queue works in pairs:
 * setRoteRequest starts or queues an id, and dopdateRouteCal or stopRouteCalc advances or resets
 * it.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.RouteCalcManager;
import jp.ne.taldevo.drivelocator.menu.InpSrch017Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.model.RouteRequestObserve;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.local.SerializeData;
import jp.ne.taldevo.framework.util.LogO;

/**
 *	スマートフォンアプリのローカルデータを管理するためのクラスです。
 *　その他、Dialog履歴など<br>
 */

public class LocalData extends SerializeData {

	/**
	 * Static, so these dialog flags are shared by every LocalData object, survive setInstance and
	 * clear, and are never written by writeExternal.
	 */
	public static boolean isShowRestartDialog = true; //　初期は表示フラグをONとして初期化
	public static boolean isShowRestartDialogNow = false;
	/**  デモ操作画面表示されたか */
	public static boolean isDemoDialog = false;

	/**
	 * These key strings are instance fields rather than static, so callers need a LocalData object
	 * to read them.
	 */
	public final String INTENTCHAIN_VALUE_CARCHANGE_MASTER = "carchange_master";
	public final String CarCHANGE_OTHERS = "carchange_others";
	public final String INTENTCHAIN_KEY_CARCHANGE = "key_carchange";

	/*===============================================================================================
	 * 変数定義
	 * ==============================================================================================*/

	// global instance
	private static LocalData instance;

	/**
	 * The stream layout is set by writeExternal and readExternal, not by default serialization, so
	 * reordering their calls matters more than this value.
	 */
	private static final long serialVersionUID = -6887581171831015846L;

	/**
	 * Mirror field: getMailAddress reads LocalDataEx, so this value is used only for
	 * writeExternal, toString and the copy in load.
	 */
	private String mailAddress = null;
	/** デモ */
	private boolean isFinishDemo = false;

	private String xAppMsgApiKey = null;

	/**
	 * stopRouteCalc acts only while this is non-null, and sets it back to null when it finishes.
	 */
	public static RouteCalcManager routeCalcManager;

	private boolean isShowScaleBtn = true;

	private TaldevoDriveCondition driveCondition = null;

	private TaldevoParkingSearchCondition parkingSearchCondition = null;

	private boolean floating_car_data = true;

	private boolean guide_sound = true;

	private boolean isAutoChangeScale = false;

	private boolean isShowDisasterDialog = false;

	private boolean cross_focus = true;

	private boolean vics_restriction = true;

	/**
	 * Defaults to the moment this object is constructed, until readExternal or setMsg_reading_time
	 * replaces it.
	 */
	private Date msg_reading_time = new Date();

	private boolean accident_alert = true;

	private boolean isDotsMap = true;

	private int selectTimeDotsMap = 0;

	private String freeWordSerchText = null;

	private boolean isCruisingRangeMap = true;

	private boolean accident_alert_sound = true;

	private boolean accident_alert_vib = true;

	private boolean isHeadingUp = true;

	private boolean isReportInfo = true;

	private boolean isRouteOverall = false;

	/**
	 * Nesting counter rather than a flag: setRouteOverallLock(true) increments it,
	 * setRouteOverallLock(false) decrements it, and any value above zero means locked.
	 */
	private int routeOverallResetLock = 0;

	private boolean routeOverallMove = false;

	private int selectTimeReportInfo = 0;

	private boolean isLoginCanceled = false;
	/**
	 * Neither readExternal nor writeExternal touches this field, so it starts false in every new
	 * object.
	 */
	private transient boolean isLoginCanceledForBack = false;

	private boolean decelerateGuide = true;

	private boolean safetyDrivingJudge = true;

	private boolean isLock = false;

	/**
	 * Written by setIdClass and readExternal, but getIdClass does not return it; isNewId reads the
	 * id class from LocalDataEx instead.
	 */
	private TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass = null;
	private String webAppAuthKey = null;
	protected List<PersonCarInfo> personCarList = null;
	private String productOwnId = null;
	/**
	 * Must stay non-null, because writeExternal unboxes it through writeBoolean.
	 */
	private Boolean remoteSupport = false;
	/**
	 * True while no route calculation is running; setRoteRequest clears it when it starts a
	 * request, and the queue reset paths set it back to true.
	 */
	private boolean isDoCalcRoute = true;

	private boolean isSelectHighWay = false;
	private boolean isAllowDispAccident = true;	// 案内中 災害情報表示チェック

	private boolean isGenreSelect = false;
	private InpSrch017Action.SortType mSortType = null;

	private ArrayList<TaldevoVisitedSpotInfo> mVisitedPointList = null;//ドライブ履歴

	private boolean isCheckOnStop = false;
	private CustomPoint customPoi = null;

	private int parkingSelectFlag = 0;

	/** CommonActionInputAddress017 表示有無設定 */
	private boolean isShowAddressbar = false;

	/**
	 * コンストラクタ
	 */
	public LocalData()
	{
		// An Externalizable object is built through this public no-argument constructor before
		// readExternal runs, so the two lists created here exist after loading as well, even
		// though readExternal never touches them.
		mailAddress = null;
		customPoi = null;
		connectingManager = new ArrayList<String>();
		roteRequest = new ArrayList<Integer>();

		parkingSelectFlag = 0;
	}

	/**
	 * The demo flag, scale button flag and other fields whose accessors only touch this object are
	 * not part of writeExternal, so they reset to their defaults whenever a new object is built.
	 */
	public boolean isFinishDemo() {
		return isFinishDemo;
	}

	public void setIsFinishDemo(boolean value) {
		isFinishDemo = value;
	}

	public boolean isShowScaleBtn()
	{
		return isShowScaleBtn;
	}

	public void setIsShowScaleBtn(boolean is)
	{
		this.isShowScaleBtn = is;
	}

	public boolean isAutoChangeScale()
	{
		return isAutoChangeScale;
	}
	public void setIsAutoChangeScale(boolean is)
	{
		this.isAutoChangeScale = is;
	}

	public String getFreeWordSerchText() {
		return freeWordSerchText;
	}

	public void setFreeWordSerchText(String text) {
		this.freeWordSerchText = text;
	}

	public boolean isLock()
	{
		return isLock;
	}
	public void setIsLock( boolean _isLock)
	{
		this.isLock = _isLock;
	}

	public CustomPoint getCustomPoi() { return customPoi; }
	/**
	 * Stores the result of clone() rather than the caller's reference; null clears the point.
	 */
	public void setCustomPoi(CustomPoint customPoi)
	{
		if (customPoi == null)
		{
			this.customPoi = null;
		} else {
			this.customPoi = customPoi.clone();
		}
	}

	public boolean isShowDisasterDialog() {
		return isShowDisasterDialog;
	}

	public void setIsShowDisasterDialog(boolean isShowDisasterDialog) {
		this.isShowDisasterDialog = isShowDisasterDialog;
	}


	/** 到着時ポップアップ表示時の、表示選択フラグ */
	public int getParkingSelectFlag() {
		return parkingSelectFlag;
	}
	public void setParkingSelectFlag(int parkingSelectFlag) {
		this.parkingSelectFlag = parkingSelectFlag;
	}

	/** CommonActionInputAddress017 表示有無設定 */
	public boolean isShowAddressbar() {
		return isShowAddressbar;
	}
	public void setIsShowAddressbar(boolean isShowAddressbar) {
		this.isShowAddressbar = isShowAddressbar;
	}



	public List<String> connectingManager;
	private List<Integer> roteRequest;
	/**
	 * Every id is appended first, then started at once only if no calculation is running. Example:
	 * when idle, id 5 makes the list [5], the flag goes false, remove(0) takes 5 back out and 5 is
	 * started. When busy, id 7 stays queued as [7] until dopdateRouteCal runs. The model passed in
	 * while busy is not kept; the next request runs on whichever model dopdateRouteCal receives.
	 */
	public void setRoteRequest(int requestId, RoutePlanningModel model) {
		roteRequest.add(requestId);
		zLog.d("Bug#1272", " キュ-にセット");
		zLog.d("Bug#1272", " this.roteRequest.size = " + this.roteRequest.size());
		zLog.d("Bug#1272", " isDoCalcRoute = " + isDoCalcRoute);

		if(isDoCalcRoute) {
			isDoCalcRoute = false;
			// Index 0 is the id just added, because the list is empty whenever the flag is true:
			// it starts empty, and both reset paths empty it.
			this.roteRequest.remove(0);
			model.QueueUpdateRouteCalculation(requestId);
		}
	}

	/** 途中で止める */
	public void stopRouteCalc() {
		stopRouteCalc(false);
	}

	/**
	 * When isSend is true, the manager's request id is reported to NaviIF along with the fixed
	 * value 1. It is read before the manager is set to null below. The listener is removed first,
	 * and the queue, flag and request type are then reset the same way as the empty branch of
	 * dopdateRouteCal. Nothing happens when no manager is set.
	 */
	public void stopRouteCalc(boolean isSend) {

		if (routeCalcManager != null) {
			routeCalcManager.removeLinkDataListener();

			if (isSend) {
				NaviIF.GetNaviIFObj().NaviIF_RouteIF_FinishRouteCalculate(
						1,
						routeCalcManager.getRequestID());
			}

			routeCalcManager = null;
			isDoCalcRoute = true;
			roteRequest.clear();
			RouteRequestObserve.setRouteRequestType( -1);
			RouteRequestObserve.getInstance().notifyObservers( RouteRequestObserve.RouteEvent.REQ_END);
		}
	}

	/**
	 * Call this when a calculation finishes. With ids queued, it starts the oldest, for example
	 * [7, 9] starts 7 and leaves [9], and it keeps isDoCalcRoute false. With none queued, it
	 * reopens the queue and notifies observers with REQ_END.
	 */
	public void dopdateRouteCal(RoutePlanningModel model) {
		zLog.d("Bug#1272", "dopdateRouteCal :roteRequest.size() = " + this.roteRequest.size());
		if (this.roteRequest.size() > 0) {
			zLog.d("Bug#1272", "次のタスク実行");
			model.QueueUpdateRouteCalculation(this.roteRequest.get(0));
			zLog.d("Bug#1272", "実行済みのタスク削除");
			this.roteRequest.remove(0);
			zLog.d("Bug#1272", "実行済みのタスク削除");
			zLog.d("Bug#1272", "dopdateRouteCal :roteRequest.size() = " + this.roteRequest.size());
		} else {
			zLog.d("Bug#1272", "dopdateRouteCal 初期化");
			this.isDoCalcRoute = true;
			// Replaces the list instead of clearing it; either way the list is empty, which
			// setRoteRequest relies on.
			this.roteRequest = new ArrayList<Integer>();
			RouteRequestObserve.setRouteRequestType( -1);
			RouteRequestObserve.getInstance().notifyObservers( RouteRequestObserve.RouteEvent.REQ_END);
		}
	}

	/*===============================================================================================
	 * ローカルデータの取得メソッド
	 * ==============================================================================================*/
	/**
	 * ローカルデータの取得処理
	 * @return ローカルデータインスタンス
	 */
	public static LocalData getInstance()
	{
		// Created lazily on first use. setInstance (from load) replaces the object and clear drops
		// it, so callers should not hold on to an old reference.
		if (instance == null) {
			instance = new LocalData();
		}

		return instance;
	}

	public static void setInstance(LocalData data)
	{
		instance = data;
	}

	/**
	 * Reads LocalDataEx, not the mirror field, so the value can differ from what toString shows.
	 */
	public String getMailAddress()
	{
		return LocalDataEx.getInstance().getMailAddress();
	}

	/**
	 * The local field is kept only for writeExternal, toString and the copy in load. The getter
	 * reads LocalDataEx, so both must be set. The same pattern applies to the other setters that
	 * write both places.
	 */
	public void setMailAddress(String mailAddress)
	{
		this.mailAddress = mailAddress;

		LocalDataEx.getInstance().setMailAddress(mailAddress);

	}


	public TaldevoParkingSearchCondition getParkingSearchCondition()
	{
		return LocalDataEx.getInstance().getParkingSearchCondition();
	}

	/**
	 * Follows the dual write described on setMailAddress.
	 */
	public void setParkingSearchCondition(TaldevoParkingSearchCondition parkingSearchCondition)
	{
		this.parkingSearchCondition = parkingSearchCondition;

		LocalDataEx.getInstance().setParkingSearchCondition(parkingSearchCondition);
	}


	/**
	 * ローカルデータの読み込み（Serializable）<br>
	 * @param in ローカルデータのストリーム
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// Must read exactly the same values, in the same order and with the same types, as
		// writeExternal writes; any mismatch shifts every later value. Fields not read here keep
		// their constructor or initializer defaults.
		mailAddress = (String)in.readObject();
		xAppMsgApiKey = (String)in.readObject();
		driveCondition = (TaldevoDriveCondition)in.readObject();
		parkingSearchCondition  = (TaldevoParkingSearchCondition)in.readObject();
		floating_car_data = in.readBoolean();
		guide_sound = in.readBoolean();
		cross_focus = in.readBoolean();
		vics_restriction = in.readBoolean();
		msg_reading_time = (Date)in.readObject();
		accident_alert = in.readBoolean();
		isDotsMap = in.readBoolean();
		selectTimeDotsMap = in.readInt();
		isCruisingRangeMap = in.readBoolean();
		accident_alert_sound = in.readBoolean();
		accident_alert_vib = in.readBoolean();
		isHeadingUp = in.readBoolean();
		isReportInfo = in.readBoolean();
		selectTimeReportInfo = in.readInt();
		isLoginCanceled = in.readBoolean();
		decelerateGuide = in.readBoolean();
		safetyDrivingJudge = in.readBoolean();
		idClass = (TaldevoAuthenticate.TaldevoAuthenticatorIdClass)in.readObject();
		webAppAuthKey = (String)in.readObject();
		// Unchecked cast: the element type is not checked here, so a wrongly typed element fails
		// only when it is used.
		personCarList = (List<PersonCarInfo>)in.readObject();
		productOwnId = (String)in.readObject();
		remoteSupport = in.readBoolean();
	}

	/**
	 * ローカルデータの書き込み（Serializable）<br>
	 * @param out ローカルデータのストリーム
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeObject(mailAddress);
		out.writeObject(xAppMsgApiKey);
		out.writeObject(driveCondition);
		out.writeObject(parkingSearchCondition);
		out.writeBoolean(floating_car_data);
		out.writeBoolean(guide_sound);
		out.writeBoolean(cross_focus);
		out.writeBoolean(vics_restriction);
		out.writeObject(msg_reading_time);
		out.writeBoolean(accident_alert);
		out.writeBoolean(isDotsMap);
		out.writeInt(selectTimeDotsMap);
		out.writeBoolean(isCruisingRangeMap);
		out.writeBoolean(accident_alert_sound);
		out.writeBoolean(accident_alert_vib);
		out.writeBoolean(isHeadingUp);
		out.writeBoolean(isReportInfo);
		out.writeInt(selectTimeReportInfo);
		out.writeBoolean(isLoginCanceled);
		out.writeBoolean(decelerateGuide);
		out.writeBoolean(safetyDrivingJudge);
		out.writeObject(idClass);
		out.writeObject(webAppAuthKey);
		out.writeObject(personCarList);
		out.writeObject(productOwnId);
		out.writeBoolean(remoteSupport);
	}


	/**
	 * ローカルデータの書き込み
	 * @param context
	 * @return 書き込み成功フラグ
	 */
	@Override
	public boolean flush(Context context)
	{
		// Writes only LocalDataEx's data; the mirror fields in this object are not saved by this
		// call.
		boolean result = false;
		// 書き込み
		result = LocalDataEx.getInstance().flush(context);
		return result;
	}

	/**
	 * ローカルデータの読み込み
	 * @param context
	 * @return 読み込み成功フラグ
	 */
	@Override
	public boolean load(Context context)
	{
		boolean taldevoResult = false;

		boolean falconResult = true; //読み込み結果

		LocalData localData = null;
		try
		{
			// The cast throws ClassCastException when the stored object is not a LocalData, which
			// is caught below and treated like a null result.
			localData = (LocalData)LocalData.load(context, "APP-SETTINGS");
			if (localData == null)
			{
				falconResult = false;

				// Only makes sure a shared instance exists; the returned object is discarded.
				LocalData.getInstance();

			} else {
				// The loaded object becomes the shared instance, so after this call getInstance
				// may no longer return this object; the copy below reads from localData, not from
				// this.
				setInstance(localData);
				falconResult = true;
			}
		} catch(ClassCastException e) {
			LogO.d(LogO.exceptionToString(e));
			falconResult = false;
		}

		// Copies all 26 values that readExternal restores into LocalDataEx and reports success
		// without calling LocalDataEx.load. Anything LocalDataEx holds that has no field here
		// keeps its current value.
		if (falconResult) {
			LogO.t("Falcon版LocalDataの読み込み正常(Falcon版LocalData --> LocalDataEx)");
			LocalDataEx lEx = LocalDataEx.getInstance();
			lEx.setMailAddress(localData.mailAddress);
			lEx.setxAppMsgApiKey(localData.xAppMsgApiKey);
			lEx.setDriveCondition(localData.driveCondition);
			lEx.setParkingSearchCondition(localData.parkingSearchCondition);
			lEx.setFloating_car_data(localData.floating_car_data);
			lEx.setGuide_sound(localData.guide_sound);
			lEx.setCross_focus(localData.cross_focus);
			lEx.setVics_restriction(localData.vics_restriction);
			lEx.setMsg_reading_time(localData.msg_reading_time);
			lEx.setAccident_alert(localData.accident_alert);
			lEx.setDotsMap(localData.isDotsMap);
			lEx.setSelectTimeDotsMap(localData.selectTimeDotsMap);
			lEx.setCruisingRangeMap(localData.isCruisingRangeMap);
			lEx.setAccident_alert_sound(localData.accident_alert_sound);
			lEx.setAccident_alert_vib(localData.accident_alert_vib);
			lEx.setHeadingUp(localData.isHeadingUp);
			lEx.setReportInfo(localData.isReportInfo);
			lEx.setSelectTimeReportInfo(localData.selectTimeReportInfo);
			lEx.setLoginCanceled(localData.isLoginCanceled);
			lEx.setDecelerateGuide(localData.decelerateGuide);
			lEx.setSafetyDrivingJudge(localData.safetyDrivingJudge);
			lEx.setIdClass(localData.idClass);
			lEx.setWebAppAuthKey(localData.webAppAuthKey);
			lEx.setPersonCarList(localData.personCarList);
			lEx.setProductOwnId(localData.productOwnId);
			lEx.setRemoteSupport(localData.remoteSupport);

			taldevoResult = true;

		} else {
			LogO.t("Falcon版LocalDataの読み込み異常(LocalDataExのloadを行う)");
			// The result of this method is then whatever LocalDataEx.load reports.
			taldevoResult = LocalDataEx.getInstance().load(context);
		}

		return taldevoResult;
	}

	/**
	 * Drops the shared instance, so the next getInstance builds a fresh object with default
	 * values. The static dialog flags and routeCalcManager are left as they are.
	 */
	public boolean clear(Context context)
	{
		instance = null;
		return LocalDataEx.getInstance().clear(context);
	}

	/**
	 * Returns false whatever context is passed.
	 */
	public boolean returnFalconData(Context context)
	{
		return false;
	}

	public String getxAppMsgApiKey()
	{
		return LocalDataEx.getInstance().getxAppMsgApiKey();
	}

	public void setxAppMsgApiKey(String xAppMsgApiKey)
	{
		this.xAppMsgApiKey = xAppMsgApiKey;
		LocalDataEx.getInstance().setxAppMsgApiKey(xAppMsgApiKey);
	}


	public TaldevoDriveCondition getDriveCondition()
	{
		return LocalDataEx.getInstance().getDriveCondition();
	}

	public void setDriveCondition(TaldevoDriveCondition driveCondition)
	{
		this.driveCondition = driveCondition;

		LocalDataEx.getInstance().setDriveCondition(driveCondition);
	}

	public void setFloating_car_data(boolean floating_car_data)
	{
		this.floating_car_data = floating_car_data;

		LocalDataEx.getInstance().setFloating_car_data(floating_car_data);

	}
	public boolean isFloating_car_data()
	{
		return LocalDataEx.getInstance().isFloating_car_data();
	}

	/**
	 * Besides the dual write, logs the new value through zLog; several other setters below do the
	 * same.
	 */
	public void setGuide_sound(boolean guide_sound) {

		this.guide_sound = guide_sound;

		zLog.i("guide_sound", "" + guide_sound);

		LocalDataEx.getInstance().setGuide_sound(guide_sound);
	}

	public boolean isGuide_sound()
	{
		return LocalDataEx.getInstance().isGuide_sound();
	}

	public void setCross_focus(boolean cross_focus)
	{
		this.cross_focus = cross_focus;

		zLog.i("交差点右左折時フォーカス  cross_focus", "" + cross_focus);

		LocalDataEx.getInstance().setCross_focus(cross_focus);
	}

	public boolean isCross_focus()
	{
		return LocalDataEx.getInstance().isCross_focus();
	}

	public void setVics_restriction(boolean vics_restriction)
	{
		this.vics_restriction = vics_restriction;

		zLog.i("VICSモード  vics_restriction", "" + vics_restriction);

		LocalDataEx.getInstance().setVics_restriction(vics_restriction);
	}

	public boolean isVics_restriction()
	{
		return LocalDataEx.getInstance().isVics_restriction();
	}

	public Date getMsg_reading_time()
	{
		return LocalDataEx.getInstance().getMsg_reading_time();
	}

	public void setMsg_reading_time(Date msg_reading_time)
	{
		this.msg_reading_time = msg_reading_time;

		LocalDataEx.getInstance().setMsg_reading_time(msg_reading_time);
	}

	public boolean isAccident_alert()
	{
		return LocalDataEx.getInstance().isAccident_alert();
	}

	public void setAccident_alert(boolean accident_alert)
	{
		this.accident_alert = accident_alert;

		zLog.i("災害情報取得フラグ  accident_alert", "" + accident_alert);

		LocalDataEx.getInstance().setAccident_alert(accident_alert);
	}

	public boolean isDotsMap()
	{
		return LocalDataEx.getInstance().isDotsMap();
	}

	public void setDotsMap(boolean isDotsMap)
	{
		this.isDotsMap = isDotsMap;

		LocalDataEx.getInstance().setDotsMap(isDotsMap);
	}

	public int getSelectTimeDotsMap()
	{
		return LocalDataEx.getInstance().getSelectTimeDotsMap();
	}

	public void setSelectTimeDotsMap(int selectTimeDotsMap)
	{
		this.selectTimeDotsMap = selectTimeDotsMap;

		LocalDataEx.getInstance().setSelectTimeDotsMap(selectTimeDotsMap);
	}

	public boolean isReportInfo()
	{
		return LocalDataEx.getInstance().isReportInfo();
	}

	public void setReportInfo(boolean isReportInfo)
	{
		this.isReportInfo = isReportInfo;

		LocalDataEx.getInstance().setReportInfo(isReportInfo);
	}

	public int getSelectTimeReportInfo()
	{
		return LocalDataEx.getInstance().getSelectTimeReportInfo();
	}

	public void setSelectTimeReportInfo(int selectTimeReportInfo)
	{
		this.selectTimeReportInfo = selectTimeReportInfo;

		LocalDataEx.getInstance().setSelectTimeReportInfo(selectTimeReportInfo);
	}

	public boolean isRouteOverall()
	{
		return isRouteOverall;
	}

	public void setRouteOverall(boolean isRouteOverall)
	{
		this.isRouteOverall = isRouteOverall;
	}

	/**
	 * Example: two setRouteOverallLock(true) calls give 2, one false call gives 1 and the lock
	 * still holds. A false call at 0 stays at 0, and clearRouteOverallLock drops it to 0 in one
	 * step.
	 */
	public boolean getRouteOverallLock() {
		return (routeOverallResetLock > 0);
	}

	public void setRouteOverallLock(boolean is) {
		if (is) {
			routeOverallResetLock++;
		} else {
			if (routeOverallResetLock > 0)
				routeOverallResetLock--;
		}
	}

	public void clearRouteOverallLock() {
		routeOverallResetLock = 0;
	}

	public boolean getRouteOverallMove()
	{
		return routeOverallMove;
	}
	public void setRouteOverallMove(boolean routeOverallMove)
	{
		this.routeOverallMove = routeOverallMove;
	}

	public boolean isLoginCanceled() {
		return isLoginCanceled;
	}

	public void setLoginCanceled(boolean isLoginCanceled) {
		this.isLoginCanceled = isLoginCanceled;
	}

	public boolean isLoginCanceledForBack() {
		return isLoginCanceledForBack;
	}

	public void setLoginCanceledForBack(boolean isLoginCanceledForBack) {
		this.isLoginCanceledForBack = isLoginCanceledForBack;
	}

	public boolean isCruisingRangeMap()
	{
		return LocalDataEx.getInstance().isCruisingRangeMap();
	}

	public void setCruisingRangeMap(boolean isCruisingRangeMap)
	{
		this.isCruisingRangeMap = isCruisingRangeMap;

		LocalDataEx.getInstance().setCruisingRangeMap(isCruisingRangeMap);
	}

	public boolean isAccident_alert_sound()
	{
		return LocalDataEx.getInstance().isAccident_alert_sound();
	}

	/**
	 * Delegates to a separate LocalDataEx method from isAccident_alert_sound; the two are not
	 * interchangeable from here.
	 */
	public boolean checkAccident_alert_sound()
	{
		return LocalDataEx.getInstance().checkAccident_alert_sound();
	}

	public void setAccident_alert_sound(boolean accident_alert_sound)
	{
		this.accident_alert_sound = accident_alert_sound;

		zLog.i("音鳴らす  accident_alert_sound", "" + accident_alert_sound);

		LocalDataEx.getInstance().setAccident_alert_sound(accident_alert_sound);
	}

	public boolean isAccident_alert_vib()
	{
		return LocalDataEx.getInstance().isAccident_alert_vib();
	}

	public boolean checkAccident_alert_vib()
	{
		return LocalDataEx.getInstance().checkAccident_alert_vib();
	}

	public void setAccident_alert_vib(boolean accident_alert_vib)
	{
		this.accident_alert_vib = accident_alert_vib;

		zLog.i("バイブレーション  accident_alert_vib", "" + accident_alert_vib);

		LocalDataEx.getInstance().setAccident_alert_vib(accident_alert_vib);
	}

	public boolean isHeadingUp()
	{
		return LocalDataEx.getInstance().isHeadingUp();
	}

	public void setHeadingUp(boolean isHeadingUp)
	{
		this.isHeadingUp = isHeadingUp;

		LocalDataEx.getInstance().setHeadingUp(isHeadingUp);
	}

	//===============================================================================================
	// VICSメッセージ設定
	//===============================================================================================

	public boolean isVicsUse() {
		return LocalDataEx.getInstance().isVicsUse();
	}

	//===============================================================================================
	// 雨雲表示設定
	//===============================================================================================
	public boolean isUseRainAlarm() {
		return LocalDataEx.getInstance().isUseRainAlarm();
	}

	/**
	 * The rain alarm, day/night, clock, locus and car info accessors below have no mirror field,
	 * so none of them appear in writeExternal, toString or the copy in load.
	 */
	public void setUseRainAlarm( boolean isUse) {
		LocalDataEx.getInstance().setUseRainAlarm(isUse);
	}

	public boolean isRainAlarmSound() {
		return LocalDataEx.getInstance().isRainAlarmSound();
	}

	public void setRainAlarmSound( boolean isUse) {
		LocalDataEx.getInstance().setRainAlarmSound(isUse);
	}

	public boolean isRainAlarmVib() {
		return LocalDataEx.getInstance().isRainAlarmVib();
	}

	public void setRainAlarmVib( boolean isUse) {
		LocalDataEx.getInstance().setRainAlarmVib(isUse);
	}

	public void setDspOptionChk(boolean dspOptionChk) {
		LocalDataEx.getInstance().setDspOptionChk(dspOptionChk);
	}

	public boolean isDspOptionChk(){
		return LocalDataEx.getInstance().isDspOptionChk();
	}

	public void setAccidentAlertCheck(boolean accidentAlertCheck){
		LocalDataEx.getInstance().setAccidentAlertCheck(accidentAlertCheck);
	}

	public boolean isAccidentAlertCheck(){
		return LocalDataEx.getInstance().isAccidentAlertCheck();
	}

	public int getDayNight(){
		return LocalDataEx.getInstance().getDayNight();

	}
	public void setDayNight(int dayNight){
		LocalDataEx.getInstance().setDayNight(dayNight);
	}


	public boolean getIntersectionZoom(){
		return LocalDataEx.getInstance().getIntersectionZoom();

	}
	public void setIntersectionZoom(boolean intersectionZoom){
		LocalDataEx.getInstance().setIntersectionZoom(intersectionZoom);
	}


	public boolean getClock(){
		return LocalDataEx.getInstance().getClock();
	}
	public void setClock(boolean clock){
		LocalDataEx.getInstance().setClock(clock);

	}

	public boolean getLocus(){
		return LocalDataEx.getInstance().getLocus();
	}
	public void setLocus(boolean locus){
		LocalDataEx.getInstance().setLocus(locus);

	}
	public TaldevoMyCarInfo getMyCarInfoData()
	{
		return LocalDataEx.getInstance().getMyCarInfoData();
	}

	public void setMyCarInfoData( TaldevoMyCarInfo carInfoData)
	{
		LocalDataEx.getInstance().setMyCarInfoData(carInfoData);
	}

	public boolean isDecelerateGuide()
	{
		return LocalDataEx.getInstance().isDecelerateGuide();
	}

	/**
	 * Only LocalDataEx is updated here, so the decelerateGuide field that writeExternal and
	 * toString use keeps its previous value. The same applies to setSafetyDrivingJudge.
	 */
	public void setDecelerateGuide(boolean is)
	{
		LocalDataEx.getInstance().setDecelerateGuide(is);
	}

	public boolean isSafetyDrivingJudge() {
		return LocalDataEx.getInstance().isSafetyDrivingJudge();
	}

	public void setSafetyDrivingJudge(boolean is) {
		LocalDataEx.getInstance().setSafetyDrivingJudge(is);
	}



	/**
	 * Returns null whatever setIdClass stored; for the stored id class, use isNewId or
	 * LocalDataEx.
	 */
	public TaldevoAuthenticate.TaldevoAuthenticatorIdClass getIdClass() {
		return null;
	}
	public void setIdClass(TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass) {
		this.idClass = idClass;
	}
	public String getWebAppAuthKey() {
		return LocalDataEx.getInstance().getWebAppAuthKey();
	}
	public void setWebAppAuthKey(String webAppAuthKey) {
		this.webAppAuthKey = webAppAuthKey;
		LocalDataEx.getInstance().setWebAppAuthKey(webAppAuthKey);
	}
	public List<PersonCarInfo> getPersonCarList() {
		return LocalDataEx.getInstance().getPersonCarList();
	}
	/**
	 * Walks LocalDataEx's car list, skips null entries and returns the first car whose product
	 * owner id equals LocalDataEx's current one, or null when none match. The list itself and each
	 * car's id must be non-null.
	 */
	public PersonCarInfo getActivePersonCarList() {
		List<PersonCarInfo> cars = LocalDataEx.getInstance().getPersonCarList();
		for (PersonCarInfo p : cars) {
			if (p == null)
				continue;
			if (p.getProductOwnId().equals(LocalDataEx.getInstance().getProductOwnId()))
				return p;
		}
		return null;
	}
	public void setPersonCarList(List<PersonCarInfo> personCarList) {
		this.personCarList = personCarList;
		LocalDataEx.getInstance().setPersonCarList(personCarList);
	}
	public String getProductOwnId() {
		return LocalDataEx.getInstance().getProductOwnId();
	}
	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
		LocalDataEx.getInstance().setProductOwnId(productOwnId);
	}

	/**
	 * ID種別がNEWIDか否かを返す
	 * @return ID種別が NEWID（TaldevoAuthenticatorIdClassNewId） の場合 trueを返す
	 */
	public boolean isNewId() {
		// Compares the enum constant by identity; a null id class gives false.
		if (LocalDataEx.getInstance().getIdClass() == TaldevoAuthenticate.TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassNewId) {
			return true;
		}
		return false;
	}

	public Boolean isRemoteSupport() {
		return LocalDataEx.getInstance().isRemoteSupport();
	}

	public void setRemoteSupport(Boolean isRemoteSupport) {
		this.remoteSupport = isRemoteSupport;
		LocalDataEx.getInstance().setRemoteSupport(isRemoteSupport);
	}

	/**
	 * Lets callers see whether the next setRoteRequest would start right away (true) or only queue
	 * (false).
	 */
	public boolean isDoCalcRoute() {
		return isDoCalcRoute;
	}

	public boolean isSelectHighWay() {
		return isSelectHighWay;
	}
	public void setIsSelectHighWay(boolean isSelectHighWay) {
		this.isSelectHighWay = isSelectHighWay;
	}

	/**
	 * 案内中 災害情報表示チェック
	 */
	public boolean isAllowDispAccident() {
		return isAllowDispAccident;
	}
	public void setIsAllowDispAccident(boolean isAllowDispAccident) {
		this.isAllowDispAccident = isAllowDispAccident;
	}

	/**
	 * ジャンル選択されたかどうかのフラグ
	 */
	public boolean isGenreSelect() {
		return isGenreSelect;
	}
	public void setIsGenreSelect(boolean isGenreSelect) {
		this.isGenreSelect = isGenreSelect;
	}

	/**
	 * 立ち寄りチェック
	 */
	public boolean isCheckOnStop() {
		return isCheckOnStop;
	}
	public void setIsCheckOnStop(boolean isCheckOnStop) {
		this.isCheckOnStop = isCheckOnStop;
	}

	/**
	 * Prints the mirror fields held in this object, not LocalDataEx's values, so the output can
	 * differ from what the getters return.
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append("LocalData [mailAddress=");
		buff.append(mailAddress);
		buff.append(", xAppMsgApiKey=");
		buff.append(xAppMsgApiKey);
		buff.append(", driveCondition=");
		buff.append(driveCondition);
		buff.append(", parkingSearchCondition=");
		buff.append(parkingSearchCondition);
		buff.append(", floating_car_data=");
		buff.append(floating_car_data);
		buff.append(", guide_sound=");
		buff.append(guide_sound);
		buff.append(", cross_focus=");
		buff.append(cross_focus);
		buff.append(", vics_restriction=");
		buff.append(vics_restriction);
		buff.append(", msg_reading_time=");
		buff.append(msg_reading_time);
		buff.append(", accident_alert=");
		buff.append(accident_alert);
		buff.append(", isDotsMap=");
		buff.append(isDotsMap);
		buff.append(", selectTimeDotsMap=");
		buff.append(selectTimeDotsMap);
		buff.append(", isCruisingRangeMap=");
		buff.append(isCruisingRangeMap);
		buff.append(", accident_alert_sound=");
		buff.append(accident_alert_sound);
		buff.append(", accident_alert_vib=");
		buff.append(accident_alert_vib);
		buff.append(", isHeadingUp=");
		buff.append(isHeadingUp);
		buff.append(", isReportInfo=");
		buff.append(isReportInfo);
		buff.append(", selectTimeReportInfo=");
		buff.append(selectTimeReportInfo);
		buff.append(", isLoginCanceled=");
		buff.append(isLoginCanceled);
		buff.append(", decelerateGuide=");
		buff.append(decelerateGuide);
		buff.append(", safetyDrivingJudge=");
		buff.append(safetyDrivingJudge);
		buff.append(", idClass=");
		buff.append(idClass);
		buff.append(", webAppAuthKey=");
		buff.append(webAppAuthKey);
		buff.append(", personCarList=");
		buff.append(personCarList);
		buff.append(", productOwnId=");
		buff.append(productOwnId);
		buff.append(", remoteSupport=");
		buff.append(remoteSupport);
		buff.append(", isSelectHighWay=");
		buff.append(isSelectHighWay);
		buff.append(", isAllowDispAccident=");
		buff.append(isAllowDispAccident);
		buff.append("]");
		return buff.toString();
	}
}
