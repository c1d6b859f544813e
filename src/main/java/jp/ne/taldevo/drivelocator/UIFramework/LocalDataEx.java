/*
 * Keeps the app's settings in one shared LocalDataEx instance and stores it through the
 * SerializeData base under the key APP-SETTINGS. getInstance and setInstance manage the static
 * instance. load replaces it with the stored copy, flush writes it, and clear drops it along with
 * the stored record. writeExternal and readExternal lay the fields out as one fixed sequence of
 * objects, booleans and ints, so a field must be written and read at the same position in both.
 * The remaining members are mostly plain accessors: some setters also log the new value, and the
 * check methods combine a flag with accident_alert.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.local.SerializeData;
import jp.ne.taldevo.framework.util.LogO;

/**
 * アプリ設定値を保持する.
 */
public class LocalDataEx extends SerializeData 
{
	/** シリアルバージョンUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field below is part of the serialized form. Its initial value is what a fresh
	 * getInstance object holds, and readExternal overwrites it from the stream.
	 */
	private String mailAddress = null;
	
	private String xAppMsgApiKey = null;
	private TaldevoDriveCondition driveCondition = null;
	private TaldevoParkingSearchCondition parkingSearchCondition = null;
	private boolean floating_car_data = true; // フローティングデータを送信する
	private boolean guide_sound = true; // 誘導案内音
	private boolean cross_focus = false; // 交差点右左折時フォーカス
	private boolean vics_restriction = true; // VICS制限運転
	/**
	 * Set to the moment this object is constructed, then replaced by the stored value when the
	 * settings are read back.
	 */
	private Date msg_reading_time = new Date(); // 詳細メッセージ読み上げ時間帯
	
	private boolean accident_alert = true; // 災害アラート
	private boolean isDotsMap = true; // ドットマップ
	/**
	 * Stored and serialized as given with no range check, as are selectTimeReportInfo and
	 * dayNight.
	 */
	private int selectTimeDotsMap = 0; // ドットマップの取得時間
	private boolean isCruisingRangeMap = true; // 航続距離マップ
	private boolean accident_alert_sound = true; // 音鳴らす
	private boolean accident_alert_vib = true; // バイブレーション
	
	private boolean isHeadingUp = false; //ヘディングアップ
	
	private boolean useRainAlarm = true; // 雨雲接近通知を利用するかどうか
	private boolean rainAlarmSound = true; // 雨雲接近通知で音を鳴らすかどうか
	private boolean rainAlarmVib = true; // 雨雲接近通知でバイブレーションするかどうか
	
	private boolean dspOptionChk = true; // 設定＞基本操作の画面表示・機能表示に反映するか否か
	private boolean accidentAlertCheck = true; //災害アラートの表示・機能表示
	private int dayNight = 0;//明るさ
	private boolean intersectionZoom = true;//交差点ズームの機能表示・非表示
	private boolean clock = true;//クロックの機能表示・非表示
	private boolean locus = true;//軌跡の機能表示・非表示
	private boolean planningUse = true;//計画ルートの機能表示・非表示
	
	private TaldevoMyCarInfo myCarInfoData = null; // アカウント情報：マイカー情報
	
	private boolean isReportInfo = true; // アポイント未来
	private int selectTimeReportInfo = 0; // アポイント未来の取得時間
	
	/** ログインしないを選んだか否か */	
	private boolean isLoginCanceled = false;
	
	private boolean decelerateGuide = true;//減速誘導
	private boolean safetyDrivingJudge = true;//安全運転評価判定
	
	/** FW返却のID */	
	private TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass = null;
	
	/** WebAppから取得した認証キー */	
	private String webAppAuthKey = null;
	
	/** WebAppから取得した車両リスト */	
	protected List<PersonCarInfo> personCarList = null;
	
	/** 車載器固有ID（車両リスト取得時に使用）*/	
	private String productOwnId = null;
	
	/** リモートサポート */	
	private Boolean remoteSupport = false;
	
	/**
	 * Shared settings object. It stays null until getInstance, setInstance or load fills it, and
	 * clear sets it back to null.
	 */
	private static LocalDataEx m_instance = null; 
	
	/**
	 * Creates the instance lazily on the first call, with the field defaults above. Later calls
	 * return that same object until setInstance or clear replaces or drops it.
	 */
	public static LocalDataEx getInstance() {

		if (m_instance == null) {

			m_instance = new LocalDataEx();
		}

		return m_instance;
	}
	
	/**
	 * Passing null is allowed; the next getInstance then builds a fresh default instance.
	 */
	public static void setInstance(LocalDataEx ld) {
		m_instance = ld; 
	}
	
	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}
	
	public TaldevoParkingSearchCondition getParkingSearchCondition() {
		return parkingSearchCondition;
	}

	public void setParkingSearchCondition(
			TaldevoParkingSearchCondition parkingSearchCondition) {
		this.parkingSearchCondition = parkingSearchCondition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void readExternal(ObjectInput in) 
		throws IOException, ClassNotFoundException
	{
		// Reads must follow exactly the order writeExternal uses. Reading one value out of place
		// shifts every later field or fails a cast with ClassCastException.
		mailAddress = (String)in.readObject();
		xAppMsgApiKey = (String)in.readObject();
		driveCondition = (TaldevoDriveCondition)in.readObject();
		parkingSearchCondition = (TaldevoParkingSearchCondition)in.readObject();
		
		floating_car_data = in.readBoolean();
		guide_sound = in.readBoolean();
		cross_focus = in.readBoolean();
		vics_restriction = in.readBoolean();
		msg_reading_time = (Date)in.readObject();
		
		accident_alert = in.readBoolean();
		isDotsMap = in.readBoolean();
		selectTimeDotsMap = in.readInt();
		accident_alert_sound = in.readBoolean();
		accident_alert_vib = in.readBoolean();

		isHeadingUp = in.readBoolean();

		useRainAlarm = in.readBoolean();
		rainAlarmSound = in.readBoolean();
		rainAlarmVib = in.readBoolean();
		
		dspOptionChk = in.readBoolean();

		// If the stream throws IOException anywhere in this group, for example when it ends early,
		// all seven fields fall back to their defaults, including any read before the failure.
		// Reading then carries on with myCarInfoData.
		try{
			isCruisingRangeMap = in.readBoolean();
			accidentAlertCheck = in.readBoolean();
			dayNight = in.readInt();
			intersectionZoom = in.readBoolean();
			clock = in.readBoolean();
			locus = in.readBoolean();
			planningUse = in.readBoolean();
		}catch(IOException e){
			isCruisingRangeMap = true;
			accidentAlertCheck = true;
			dayNight = 0;
			intersectionZoom = true;
			clock = true;
			locus = true;
			planningUse = true;;
		}

		// A failed read leaves an empty TaldevoMyCarInfo here rather than null, so callers of
		// getMyCarInfoData get an object in this case.
		try{
			myCarInfoData = (TaldevoMyCarInfo)in.readObject();
		}catch(IOException e){
			myCarInfoData = new TaldevoMyCarInfo();
		}

		// These later values have no fallback, so an IOException here propagates to the caller of
		// readExternal.
		isReportInfo = in.readBoolean();
		selectTimeReportInfo = in.readInt();
		
		isLoginCanceled = in.readBoolean();
		
		decelerateGuide = in.readBoolean();
		safetyDrivingJudge = in.readBoolean();
		
		idClass = (TaldevoAuthenticate.TaldevoAuthenticatorIdClass)in.readObject();
		webAppAuthKey = (String)in.readObject();
		// Unchecked cast: only that the object is a List, or null, is verified here, not its
		// element type.
		personCarList = (List<PersonCarInfo>)in.readObject();
		productOwnId = (String) in.readObject();
		// Read as a primitive and boxed, so after reading remoteSupport is never null.
		remoteSupport = in.readBoolean();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeExternal(ObjectOutput out)
		throws IOException 
	{
		// Writes the fields in the exact sequence readExternal consumes. Adding or moving a value
		// needs the same change there.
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
		out.writeBoolean(accident_alert_sound);
		out.writeBoolean(accident_alert_vib);
		
		out.writeBoolean(isHeadingUp);
		
		out.writeBoolean(useRainAlarm);
		out.writeBoolean(rainAlarmSound);
		out.writeBoolean(rainAlarmVib);
		
		out.writeBoolean(dspOptionChk);
		
		out.writeBoolean(isCruisingRangeMap);
		out.writeBoolean(accidentAlertCheck);
		out.writeInt(dayNight);
		out.writeBoolean(intersectionZoom);
		out.writeBoolean(clock);
		out.writeBoolean(locus);
		out.writeBoolean(planningUse);
		
		out.writeObject(myCarInfoData);
		
		out.writeBoolean(isReportInfo);
		out.writeInt(selectTimeReportInfo);
		
		out.writeBoolean(isLoginCanceled);
		
		out.writeBoolean(decelerateGuide);
		out.writeBoolean(safetyDrivingJudge);
		
		out.writeObject(idClass);
		out.writeObject(webAppAuthKey);
		out.writeObject(personCarList);
		out.writeObject(productOwnId);
		// remoteSupport is unboxed here, so it must be non-null when this runs, otherwise the
		// conversion throws NullPointerException.
		out.writeBoolean(remoteSupport);
	}



	@Override
	public boolean flush(Context context) {
		// Uses the same APP-SETTINGS key as load and clear, so all three address one stored
		// record.
		return flush(context, "APP-SETTINGS");
	}


	/**
	 * Restores the shared instance, not this object. After the call, callers must fetch the
	 * settings through getInstance.
	 */
	@Override
	public boolean load(Context context) {
		// Delegates to the inherited static load for the APP-SETTINGS key and casts its result to
		// LocalDataEx.
		LocalDataEx ld = (LocalDataEx)LocalDataEx.load(context, "APP-SETTINGS");
		
		// With nothing loaded, the current shared instance is kept, or a default one is created if
		// none exists yet.
		if(ld == null){
			LocalDataEx.getInstance();
		}else{
			LocalDataEx.setInstance(ld);
		}
		
		// Returns false whether or not stored settings were found, so the result cannot tell the
		// two cases apart.
		return false;
	}
	
	
	public boolean clear(Context context) {
		// The cached instance is dropped before the stored record is removed, so the next
		// getInstance returns defaults rather than the old values.
		m_instance = null;
		return clear(context, "APP-SETTINGS");
	}

	
	public String getxAppMsgApiKey() {
		return xAppMsgApiKey;
	}

	public void setxAppMsgApiKey(String xAppMsgApiKey) {
		this.xAppMsgApiKey = xAppMsgApiKey;
	}

	public TaldevoDriveCondition getDriveCondition() {
		return driveCondition;
	}

	public void setDriveCondition(TaldevoDriveCondition driveCondition) {
		this.driveCondition = driveCondition;
	}
	
	public void setFloating_car_data(boolean floating_car_data) {
		this.floating_car_data = floating_car_data;
	}

	
	public boolean isFloating_car_data() {
		return floating_car_data;
	}

	public void setGuide_sound(boolean guide_sound) {
		this.guide_sound = guide_sound;
		// This setter also writes the new value to the debug log. So do the setters for
		// cross_focus, vics_restriction, accident_alert, accident_alert_sound and
		// accident_alert_vib.
		LogO.d("guide_sound", "" + guide_sound);
	}

	public boolean isGuide_sound() {
		return guide_sound;
	}

	public void setCross_focus(boolean cross_focus) {
		this.cross_focus = cross_focus;
		LogO.d("交差点右左折時フォーカス  cross_focus", "" + cross_focus);
	}

	
	public boolean isCross_focus() {
		return cross_focus;
	}

	public void setVics_restriction(boolean vics_restriction) {
		this.vics_restriction = vics_restriction;
		LogO.d("VICSモード  vics_restriction", "" + vics_restriction);
	}

	
	public boolean isVics_restriction() {
		return vics_restriction;
	}

	public Date getMsg_reading_time() {
		return msg_reading_time;
	}

	public void setMsg_reading_time(Date msg_reading_time) {
		this.msg_reading_time = msg_reading_time;
	}

	public boolean isAccident_alert() {
		return accident_alert;
	}

	public void setAccident_alert(boolean accident_alert) {
		this.accident_alert = accident_alert;
		LogO.d("災害情報取得フラグ  accident_alert", "" + accident_alert);
	}
	

	/**
	 * Returns the constant false, independent of vics_restriction or any other field.
	 */
	public boolean isVicsUse() {
		return false;
	}

	public boolean isDotsMap() {
		return isDotsMap;
	}

	public void setDotsMap(boolean isDotsMap) {
		this.isDotsMap = isDotsMap;
	}

	public int getSelectTimeDotsMap() {
		return selectTimeDotsMap;
	}

	public void setSelectTimeDotsMap(int selectTimeDotsMap) {
		this.selectTimeDotsMap = selectTimeDotsMap;
	}

	public boolean isReportInfo() {
		return isReportInfo;
	}

	public void setReportInfo(boolean isReportInfo) {
		this.isReportInfo = isReportInfo;
	}

	public int getSelectTimeReportInfo() {
		return selectTimeReportInfo;
	}

	public void setSelectTimeReportInfo(int selectTimeReportInfo) {
		this.selectTimeReportInfo = selectTimeReportInfo;
	}

	public boolean isLoginCanceled() {
		return isLoginCanceled;
	}

	public void setLoginCanceled(boolean isLoginCanceled) {
		this.isLoginCanceled = isLoginCanceled;
	}

	public boolean isCruisingRangeMap() {
		return isCruisingRangeMap;
	}

	public void setCruisingRangeMap(boolean isCruisingRangeMap) {
		this.isCruisingRangeMap = isCruisingRangeMap;
	}

	public boolean isAccident_alert_sound() {
		return accident_alert_sound;
	}
	
	public boolean checkAccident_alert_sound() {
		// Sound applies only while accident_alert is on. For example, accident_alert false with
		// accident_alert_sound true gives false, while both true gives true.
		return isAccident_alert() ? accident_alert_sound : false;
	}


	public void setAccident_alert_sound(boolean accident_alert_sound) {
		this.accident_alert_sound = accident_alert_sound;
		LogO.d("音鳴らす  accident_alert_sound", "" + accident_alert_sound);
	}

	public boolean isAccident_alert_vib() {
		return accident_alert_vib;
	}
	
	public boolean checkAccident_alert_vib() {
		// Same rule as checkAccident_alert_sound, applied to the vibration flag.
		return isAccident_alert() ? accident_alert_vib : false;
	}


	public void setAccident_alert_vib(boolean accident_alert_vib) {
		this.accident_alert_vib = accident_alert_vib;
		LogO.d("バイブレーション  accident_alert_vib", "" + accident_alert_vib);
	}

	public boolean isHeadingUp() {
		return isHeadingUp;
	}

	public void setHeadingUp(boolean isHeadingUp) {
		this.isHeadingUp = isHeadingUp;
	}
	
	public boolean isUseRainAlarm() {
		return useRainAlarm;
	}

	/**
	 * The rain alarm flags are independent here: no getter combines rainAlarmSound or rainAlarmVib
	 * with useRainAlarm the way the accident alert check methods do.
	 */
	public void setUseRainAlarm(boolean b) {
		this.useRainAlarm = b;
	}

	public boolean isRainAlarmSound() {
		return rainAlarmSound;
	}

	public void setRainAlarmSound(boolean b) {
		this.rainAlarmSound = b;
	}

	public boolean isRainAlarmVib() {
		return rainAlarmVib;
	}

	public void setRainAlarmVib(boolean b) {
		this.rainAlarmVib = b;
	}
	
	public void setDspOptionChk(boolean dspOptionChk){
		this.dspOptionChk = dspOptionChk;
	}
	
	public boolean isDspOptionChk(){
		return dspOptionChk;
	}
	
	public void setAccidentAlertCheck(boolean accidentAlertCheck){
		this.accidentAlertCheck = accidentAlertCheck;
	}
	
	public boolean isAccidentAlertCheck(){
		return accidentAlertCheck;
	}
	
	public int getDayNight(){
		return dayNight;
	}
	
	public void setDayNight(int dayNight){
		this.dayNight = dayNight;
	}
	
	public boolean getIntersectionZoom(){
		return intersectionZoom;
	}
	
	public void setIntersectionZoom(boolean intersectionZoom){
		this.intersectionZoom = intersectionZoom;
	}
	
	public boolean getClock(){
		return clock;
	}
	
	public void setClock(boolean clock){
		this.clock = clock;
	}
	
	public boolean getLocus(){
		return locus;
	}
	
	public void setLocus(boolean locus){
		this.locus = locus;
	}
	
	public boolean getPlanningUse(){
		return planningUse;
	}
	
	public void setPlanningUse(boolean planningUse){
		this.planningUse = planningUse;
	}

	public TaldevoMyCarInfo getMyCarInfoData() {
		return myCarInfoData;
	}

	public void setMyCarInfoData(TaldevoMyCarInfo myCarInfoData) {
		this.myCarInfoData = myCarInfoData;
	}

	/**
	 * 減速誘導の設定状態を取得する.
	 */
	public boolean isDecelerateGuide() {
		return decelerateGuide;
	}

	public void setDecelerateGuide(boolean decelerateGuide) {
		this.decelerateGuide = decelerateGuide;
	}

	public boolean isSafetyDrivingJudge() {
		return safetyDrivingJudge;
	}

	public void setSafetyDrivingJudge(boolean safetyDrivingJudge) {
		this.safetyDrivingJudge = safetyDrivingJudge;
	}
	
	public TaldevoAuthenticate.TaldevoAuthenticatorIdClass getIdClass() {
		return idClass;
	}

	public void setIdClass(TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass) {
		this.idClass = idClass;
	}

	public String getWebAppAuthKey() {
		return webAppAuthKey;
	}

	public void setWebAppAuthKey(String webAppAuthKey) {
		this.webAppAuthKey = webAppAuthKey;
	}
	
	public List<PersonCarInfo> getPersonCarList() {
		return personCarList;
	}
	
	/**
	 * Returns the first non-null entry whose product ID equals the stored productOwnId, or null if
	 * none matches or the list is empty. personCarList must be non-null before the call. For
	 * example, with productOwnId "A" and entries with IDs "B" then "A", the second entry is
	 * returned.
	 */
	public PersonCarInfo getActivePersonCarList() {
		for(PersonCarInfo personCar:personCarList) {
			// The entry's ID is the receiver of equals, so a null stored productOwnId matches
			// nothing, but each entry must have a non-null ID.
			if(personCar != null && personCar.getProductOwnId().equals(getProductOwnId())) {
				return personCar;
			}
		}
		return null;
	}

	public void setPersonCarList(List<PersonCarInfo> personCarList) {
		this.personCarList = personCarList;
	}

	public String getProductOwnId() {
		return productOwnId;
	}

	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
	}

	/**
	 * Returns a Boolean object, which is null if setRemoteSupport(null) was called, so callers
	 * that unbox it must allow for that.
	 */
	public Boolean isRemoteSupport() {
		return remoteSupport;
	}

	public void setRemoteSupport(Boolean remoteSupport) {
		this.remoteSupport = remoteSupport;
	}

	@Override
	public String toString() {
		return "LocalDataEx [mailAddress=" + mailAddress + ", xAppMsgApiKey="
				+ xAppMsgApiKey + ", driveCondition=" + driveCondition
				+ ", parkingSearchCondition=" + parkingSearchCondition
				+ ", floating_car_data=" + floating_car_data + ", guide_sound="
				+ guide_sound + ", cross_focus=" + cross_focus
				+ ", vics_restriction=" + vics_restriction
				+ ", msg_reading_time=" + msg_reading_time
				+ ", accident_alert=" + accident_alert + ", isDotsMap="
				+ isDotsMap + ", selectTimeDotsMap=" + selectTimeDotsMap
				+ ", isCruisingRangeMap=" + isCruisingRangeMap
				+ ", accident_alert_sound=" + accident_alert_sound
				+ ", accident_alert_vib=" + accident_alert_vib
				+ ", isHeadingUp=" + isHeadingUp
				+ ", useRainAlarm=" + useRainAlarm
				+ ", rainAlarmSound=" + rainAlarmSound
				+ ", rainAlarmVib=" + rainAlarmVib
				+ ", dspOptionChk=" + dspOptionChk
				+ ", accidentAlertCheck=" + accidentAlertCheck
				+ ", dayNight=" + dayNight
				+ ", intersectionZoom=" + intersectionZoom
				+ ", clock=" + clock
				+ ", locus=" + locus
				+ ", trafficJam="
				+ ", planningUse=" + planningUse + ", myCarInfoData="
				+ myCarInfoData + ", isReportInfo=" + isReportInfo
				+ ", selectTimeReportInfo=" + selectTimeReportInfo
				+ ", isLoginCanceled=" + isLoginCanceled
				+ ", decelerateGuide=" + decelerateGuide
				+ ", safetyDrivingJudge=" + safetyDrivingJudge
				+ ", idClass=" + idClass + ", webAppAuthKey=" + webAppAuthKey
				+ ", personCarList=" + personCarList + ", productOwnId="
				+ productOwnId + ", remoteSupport=" + remoteSupport + "]";
	}

	
}
