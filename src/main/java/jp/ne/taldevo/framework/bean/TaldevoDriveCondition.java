/*
 * Carries the options of one route search: start, goal and pass-through coordinates, the base time
 * and its meaning, traffic and map sources, toll, guidance, output and info flags. Nested enums
 * pair each choice with the numeric or string code it is exchanged as. fromIntValue turns an int
 * back into a constant, and getIntValue or getStrValue go the other way. Flags are Boolean fields
 * set through primitive boolean setters, so each stays null until set and cannot be null
 * afterwards. The constructor leaves every field null.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 【統合版】経路探索条件クラス.<br/>
 */
public class TaldevoDriveCondition implements Serializable {

	/** serial Version UID */
	private static final long serialVersionUID = 1L;


	/// 天気情報種別.
	private String weatherType;

	/** 経路探索条件：出発地.<br/> */
	private LocationCoordinate2D startSpot;

	/** 経路探索条件：目的地.<br/> */
	private LocationCoordinate2D goalSpot;

	/** 経路探索条件：通過地.<br/> */
	private ArrayList<LocationCoordinate2D> passSpots;

	/** 経路インフォリスト：交通情報配信種別 */
	private TaldevoRouteCalcTrfSourceType trfSourceType;

	/** 経路インフォリスト：交通情報予測種別 */
	private TaldevoRouteCalcTrfTimeType trfTimeType;

	/** 経路探索条件：時刻.<br/> */
	private Date baseDate;

	/** 経路探索条件：種別.<br/> */
	private TaldevoRouteCalcBaseDateType baseDateType;

	/**￼ 経路情報：ETC割引区間有情報<br/>.*/
	private Boolean isUseEtcDiscount;

	/**￼ 経路情報：スマートIC利用有無<br/>.*/
	private Boolean isUseSmartIc;

	///暫定・本設切り替え区間情報
	private Boolean isUseParamType;

	///経路種別
	private TaldevoRouteCalcRouteType routeType;

	/** ￼ 経路インフォリスト：案内種別<br/>.*/
	private Boolean isUseIllustGuide;

	/** ￼ 経路インフォリスト：音声案内種別<br/>.*/
	private Boolean isUseVoiceGuide;

	/** 経路インフォツリヘッダ情報車種<br/>.*/
	private String carType;

	// 経路インフォツリヘッダ情報地図ソース
	private TaldevoRouteCalcMapSourceType mapSourceType;

	///￼ 経路インフォツリヘッダ情報：区間情報<br/>.
	private Boolean isUseSect;

	/// ￼経路探索条件リクエスト方位.
	private Integer dir;

	///￼ 経路探索条件リクエスト地図種別.
	private TaldevoRouteCalcRouteMapType routeMapType;

	/// 経路探索条件リクエスト地図サイズ.
	private String routeMapSize;

	/// 経路探索条件リクエスト出力種別.
	private String outMode;

	///￼ 経路探索条件リクエスト料金種別.
	private TaldevoRouteCalcTollType tollType;

	/// ￼￼経路探索条件リクエスト雨雲メッセージ有無.
	private Boolean isUseRainAlarm;

	/// 経路探索条件リクエストSA/PA情報有無.
	private Boolean isUseSaPaInfo;

	/// 経路探索条件リクエスト渋滞情報有無.
	private Boolean isUseJamInfo;

	/// 経路探索条件リクエストOffset距離.
	private Integer offset;

	///￼ 経路インフォツリヘッダ情報規制情報有無.
	private Boolean isUseRegInfo;

	///￼ 経路探索条件リクエスト規制モード種別.
	private TaldevoRouteCalcRegModeType regModeType;

	///￼ 経路探索情報パラメータ オプション情報種別
	private String optInfoType;

	///￼ 経路探索情報パラメータ デバイスタイプ
	private TaldevoRouteCalcDeviceType deviceType;

	///  経路探索条件リクエストVICS有効年度
	private String vicsYear;

	///  経路探索周辺情報取得の有無(経路周辺のPOIを返却する)
	private String poixReq;

	/**
	 * 初期値の代入.<br/>
	 */
	private void initValue(){

		// 条件設定の初期値は未定義にする
		this.routeType = null;
		// After this, getRouteType and getCarType return null until their setters run, so code
		// reading a new condition must handle the unset case.
		this.carType = null;
	}


	/**
	 * Runs initValue once. No field gets a starting value, so every getter of a fresh instance
	 * returns null.
	 */
	public TaldevoDriveCondition(){

		// 初期値を設定
		this.initValue();
	}



	public String getWeatherType() {
		return weatherType;
	}


	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	/**
	 * Returns what setTrfSrourceType stored; null means no source was chosen.
	 */
	public TaldevoRouteCalcTrfSourceType getTrfSrourceType() {
		return trfSourceType;
	}

	public void setTrfSrourceType(TaldevoRouteCalcTrfSourceType trfSourceType) {
		this.trfSourceType = trfSourceType;
	}

	public TaldevoRouteCalcTrfTimeType getTrfTimeType() {
		return trfTimeType;
	}

	public void setTrfTimeType(TaldevoRouteCalcTrfTimeType trfTimeType) {
		this.trfTimeType = trfTimeType;
	}

	/**￼ 経路探索条件：出発地.<br/>*/
	public LocationCoordinate2D getStartSpot(){
		return this.startSpot;
	}


	/**￼ 経路探索条件：出発地.<br/>*/
	public void setStartSpot(LocationCoordinate2D aStartSpot){
		// Keeps the caller's coordinate reference, not a copy, so later changes to that object
		// show here too.
		this.startSpot = aStartSpot;
	}


	/**￼ 経路探索条件：目的地.<br/>*/
	public LocationCoordinate2D getGoalSpot(){
		return this.goalSpot;
	}


	/**￼ 経路探索条件：目的地.<br/>*/
	public void setGoalSpot(LocationCoordinate2D aGoalSpot){
		this.goalSpot = aGoalSpot;
	}


	/**￼ 経路探索条件：通過地.*/
	public ArrayList<LocationCoordinate2D> getPassSpots(){
		return this.passSpots;
	}


	/**￼ 経路探索条件：通過地.*/
	public void setPassSpots(ArrayList<LocationCoordinate2D> passSpots){
		// Stores the list reference itself. Adding to the caller's list later changes these pass
		// spots, and null means none were set.
		this.passSpots = passSpots;
	}


	/**￼ 経路探索条件：時刻.<br/>*/
	public Date getBaseDate(){
		return this.baseDate;
	}


	/**￼ 経路探索条件：時刻.<br/>*/
	public void setBaseDate(Date currentDate){
		// The Date is kept by reference, so calling setTime on it later changes this condition's
		// base time. Whether it is a departure or arrival time comes from setDateType.
		this.baseDate = currentDate;
	}


	/**￼ 経路探索条件：種別<br/>*/
	public TaldevoRouteCalcBaseDateType getDateType() {
		return this.baseDateType;
	}


	/**￼ 経路探索条件：種別<br/>*/
	public void setDateType(TaldevoRouteCalcBaseDateType aBaseDateType) {
		this.baseDateType = aBaseDateType;
	}


	/**￼ 経路情報：ETC割引区間有情報<br/>*/
	public Boolean isUseEtcDiscount(){
		// Returns the wrapper as stored. Before setUseEtcDiscount is called this is null, and
		// unboxing it in an if test throws NullPointerException.
		return this.isUseEtcDiscount;
	}


	/**￼ 経路情報：ETC割引有情報<br/>*/
	public void setUseEtcDiscount(boolean useEtcDiscount){
		// The primitive argument is autoboxed, so after this call the flag is never null again.
		// This setter cannot reset it to unset.
		this.isUseEtcDiscount = useEtcDiscount;
	}


	/**￼ 経路情報：スマートIC利用有無<br/>*/
	public Boolean isUseSmartIc(){
		return this.isUseSmartIc;
	}


	/**￼ 経路情報：スマートIC利用有無<br/>*/
	public void setUseSmartIc(boolean useSmartIc){
		this.isUseSmartIc = useSmartIc;
	}


	/**￼ 暫定・本設切り替え区間情報<br/>*/
	public Boolean isUseParamType(){
		return this.isUseParamType;
	}


	/**￼ 暫定・本設切り替え区間情報<br/>*/
	public void setUseParamType(boolean useParamType){
		this.isUseParamType = useParamType;
	}

	/**￼ 経路インフォリスト：経路種別<br/>*/
	public TaldevoRouteCalcRouteType getRouteType() {
		return this.routeType;
	}


	/**￼ 経路インフォリスト：経路種別<br/>*/
	public void setRouteType(TaldevoRouteCalcRouteType type) {
		// Accepts any constant, including null. To turn an int code into a constant, use
		// TaldevoRouteCalcRouteType.fromIntValue.
		this.routeType = type;
	}


	/**￼ 経路インフォリスト：案内種別<br/>*/
	public Boolean isUseIllustGuide(){
		return this.isUseIllustGuide;
	}


	/**￼ 経路インフォリスト：案内種別<br/>*/
	public void setUseIllustGuide(boolean useIllustGuide){
		this.isUseIllustGuide = useIllustGuide;
	}


	/**￼ 経路インフォリスト：音声案内種別<br/>*/
	public Boolean isUseVoiceGuide() {
		return this.isUseVoiceGuide;
	}


	/**￼ 経路インフォリスト：音声案内種別<br/>*/
	public void setUseVoiceGuide(boolean useVoiceGuide) {
		this.isUseVoiceGuide = useVoiceGuide;
	}


	/**￼ 経路インフォツリヘッダ情報車種.<br/>*/
	public void setCarType(String carType) {
		this.carType = carType;
	}


	/// 経路インフォツリヘッダ情報車種<br/>.
	public String getCarType() {
		return carType;
	}


	/// 経路インフォツリヘッダ地図ソース<br/>.
	public TaldevoRouteCalcMapSourceType getMapSourceType() {
		return mapSourceType;
	}


	/// 経路インフォツリヘッダ地図ソース<br/>.
	public void setMapSourceType(TaldevoRouteCalcMapSourceType mapType) {
		mapSourceType = mapType;
	}


	/**￼ 経路インフォツリヘッダ情報：区間情報<br/>*/
	public Boolean isUseSect() {
		return isUseSect;
	}


	/**￼ 経路インフォツリヘッダ情報：区間情報<br/>*/
	public void setUseSect(boolean useSect) {
		this.isUseSect = useSect;
	}


	/**￼　経路探索条件リクエスト　方位<br/>*/
	public Integer getDir(){
		// Returns null when no direction was set. setDir accepts null too, unlike the Boolean
		// setters.
		return dir;
	}


	/**￼ 経路探索条件リクエスト方位<br/>*/
	public void setDir(Integer requestDir){
		this.dir = requestDir;
	}


	/**￼　経路探索条件リクエスト地図種別　*/
	public TaldevoRouteCalcRouteMapType getRMapType() {
		return routeMapType;
	}


	/**￼ 経路探索条件リクエスト地図種別<br/>*/
	public void setRMapType(TaldevoRouteCalcRouteMapType mapType) {
		this.routeMapType = mapType;
	}


	/**￼ 経路探索条件リクエスト地図サイズ<br/>*/
	public String getRMapSize(){
		return routeMapSize;
	}


	/**￼ 経路探索条件リクエスト地図サイズ<br/>*/
	public void setRMapSize(String mapSize){
		this.routeMapSize = mapSize;
	}


	/**￼ 経路探索条件リクエスト出力種別.*/
	public String getOutModeType(){
		// Returns the raw output-mode string; no enum limits its values.
		return outMode;
	}


	/**￼ 経路探索条件リクエスト出力種別<br/>*/
	public void setOutModeType(String oMode){
		this.outMode = oMode;
	}


	/**￼　経路探索条件リクエスト料金種別*/
	public TaldevoRouteCalcTollType getTollType(){
		return tollType;
	}


	/**￼ 経路探索条件リクエスト料金種別<br/>*/
	public void setTollType(TaldevoRouteCalcTollType toltType){
		// Stores the constant. The code sent out comes from getStrValue: "2" for a light car, "4"
		// for a standard car.
		this.tollType = toltType;
	}

	/**￼ ￼経路探索条件リクエスト雨雲メッセージ<br/>*/
	public Boolean isUseRainAlarm() {
		return isUseRainAlarm;
	}


	/**￼ ￼経路探索条件リクエスト雨雲メッセージ<br/>*/
	public void setIsUseRainAlarm(boolean rainAlarm) {
		// Follows the same rule as the other flags: primitive in, Boolean out, null only before
		// the first call.
		this.isUseRainAlarm = rainAlarm;
	}
	/**
	 * SA/PA情報有無.
	 * */
	public Boolean isUseSaPaInfo() {
		return isUseSaPaInfo;
	}
	/**
	 * SA/PA情報有無.
	 * */
	public void setIsUseSaPaInfo(boolean saPaInfo) {
		this.isUseSaPaInfo = saPaInfo;
	}

	/**
	 * 渋滞情報の有無.
	 * */
	public Boolean isUseJamInfo() {
		return isUseJamInfo;
	}
	/**
	 * 渋滞情報の取得.
	 * */
	public void setUseJamInfo(boolean useJamInfo) {
		this.isUseJamInfo = useJamInfo;
	}

	/**
	 * Offset距離取得.
	 * */
	public Integer getOffset() {
		// An Integer that is null when unset. Assigning it to an int without a null check throws.
		return offset;
	}
	/**
	 * Offset距離設定.
	 * */
	public void setOffset(Integer offset) {
		this.offset = offset;
	}


	/**
	 * 規制情報の有無.
	 */
	public Boolean isUseRegInfo() {
		return isUseRegInfo;
	}

	/**
	 * 規制情報の有無設定.
	 */
	public void setUseRegInfo(boolean regInfo){
		this.isUseRegInfo = regInfo;
	}

	/**
	 * 経路規制モード種別取得.
	 */
	public TaldevoRouteCalcRegModeType getRegModeType() {
		return regModeType;
	}

	/**
	 * 経路規制モード種別設定.
	 */
	public void setRegModeType(TaldevoRouteCalcRegModeType regMode) {
		this.regModeType = regMode;
	}

	/**
	 * オプション情報種別取得.
	 */
	public String getOptInfoType() {
		return optInfoType;
	}

	/**
	 * オプション情報種別設定.
	 */
	public void setOptInfoType(String optInfoType) {
		this.optInfoType = optInfoType;
	}

	/**
	 * デバイスタイプ取得.
	 */
	public TaldevoRouteCalcDeviceType getDeviceType() {
		return deviceType;
	}

	/**
	 * デバイスタイプ設定.
	 */
	public void setDeviceType(TaldevoRouteCalcDeviceType deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * VICS年度取得.
	 */
	public String getVicsYear() {
		return vicsYear;
	}

	/**
	 * VICS年度設定.
	 */
	public void setVicsYear(String vicsYear) {
		this.vicsYear = vicsYear;
	}

	/**
	 * @return the poixReq
	 */
	public String getPoixReq() {
		return poixReq;
	}

	/**
	 * @param poixReq the poixReq to set
	 */
	public void setPoixReq(String poixReq) {
		// Stored as a raw string with no validation here.
		this.poixReq = poixReq;
	}

	@Override
	public String toString() {
		// Concatenates every field and prints "null" for unset ones. Enum fields print their
		// constant names, not their codes. startSpot, goalSpot and passSpots print through their
		// own toString.
		return "TaldevoDriveCondition [weatherType="+weatherType
				+", startSpot=" + startSpot + ", goalSpot=" + goalSpot
				+ ", passSpots=" + passSpots + ", trfSourceType="
				+ trfSourceType + ", trfTimeType=" + trfTimeType
				+ ", baseDate=" + baseDate + ", baseDateType="
				+ baseDateType + ", isUseEtcDiscount=" + isUseEtcDiscount
				+ ", isUseSmartIc=" + isUseSmartIc + ", isUseParamType ="
				+ isUseParamType +", routeType=" + routeType + ", isUseIllustGuide="
				+ isUseIllustGuide + ", isUseVoiceGuide=" + isUseVoiceGuide
				+ ", carType=" + carType + ", mapSourceType=" + mapSourceType
				+ ", isUseSect=" + isUseSect +", dir=" + dir
				+ ", routeMapType=" + routeMapType + ", routeMapSize=" + routeMapSize
				+ ", outMode=" + outMode + ", tollType=" + tollType
				+ ", isUseRainAlarm=" + isUseRainAlarm +", isUseSaPaInfo=" + isUseSaPaInfo
				+ ", isUseJamInfo=" + isUseJamInfo +", offset=" + offset
				+", isUseRegInfo=" + isUseRegInfo +", regModeType=" + regModeType
				+", optInfoType=" + optInfoType +", deviceType=" + deviceType
				+", vicsYear=" + vicsYear
				+", poixReq=" + poixReq +"]";
	}


	//---------------------------------経路探索条件　経路種別/Enum定義--------------------------------
	/*!
	 @brief 経路種別.
	 */
	public static enum TaldevoRouteCalcRouteType {

		// スマートルート
		TaldevoRouteCalcRouteTypeSmart,

		// 距離優先(最短)
		TaldevoRouteCalcRouteTypeFastest,

		// フリー
		TaldevoRouteCalcRouteTypeFree,

		// ETC
		TaldevoRouteCalcRouteTypeEtc,

		// 省燃費
		TaldevoRouteCalcRouteTypeFuelSaving,

		//一般
		TaldevoRouteCalcRouteTypeOrdinary;

		/*! @brief スマートルート.*/
		public static final int INT_TaldevoDriveConditionRouteTypeSmart = 32;

		/*! @brief 通常探索(一般).*/
		public static final int INT_TaldevoDriveConditionRouteTypeGeneral = 28;

		/*! @brief 距離優先探索.*/
		public static final int INT_TaldevoDriveConditionRouteTypeQuick = 27;

		/*! @brief 省燃費探索.*/
		public static final int INT_TaldevoDriveConditionRouteTypeSave = 31;

		/*! @brief ETC探索.*/
		public static final int INT_TaldevoDriveConditionRouteTypeEtc = 30;

		/*! @brief フリー探索.*/
		public static final int INT_TaldevoDriveConditionRouteTypeFree = 70;


		/**
		 * intからのEnum取得.
		 * @param type
		 */
		public static TaldevoRouteCalcRouteType fromIntValue(int type) {

			// Maps a numeric route code to its constant; for example 27 gives Fastest and 28 gives
			// Ordinary. The int constants are case labels, so they must stay distinct or this will
			// not compile.
			switch (type) {

			case INT_TaldevoDriveConditionRouteTypeSmart: {
				return TaldevoRouteCalcRouteTypeSmart;
			}
			case INT_TaldevoDriveConditionRouteTypeFree: {
				return TaldevoRouteCalcRouteTypeFree;
			}
			case INT_TaldevoDriveConditionRouteTypeQuick: {
				return TaldevoRouteCalcRouteTypeFastest;
			}
			case INT_TaldevoDriveConditionRouteTypeEtc: {
				return TaldevoRouteCalcRouteTypeEtc;
			}
			case INT_TaldevoDriveConditionRouteTypeSave: {
				return TaldevoRouteCalcRouteTypeFuelSaving;
			}
			case INT_TaldevoDriveConditionRouteTypeGeneral: {
				return TaldevoRouteCalcRouteTypeOrdinary;
			}
			// Unknown codes such as 0 or 99 fall back to Smart instead of failing, so a bad code
			// quietly becomes a smart-route search.
			default:
				return TaldevoRouteCalcRouteTypeSmart;
			}
		}

		/**
		 * intから返却.
		 */
		public int getIntValue() {
			// Inverse of fromIntValue for every constant: Fastest gives 27, and fromIntValue(27)
			// gives Fastest back.
			int ret = -1;

			switch (this) {

			case TaldevoRouteCalcRouteTypeSmart: {
				return INT_TaldevoDriveConditionRouteTypeSmart;
			}

			case TaldevoRouteCalcRouteTypeFastest: {
				return INT_TaldevoDriveConditionRouteTypeQuick;
			}

			case TaldevoRouteCalcRouteTypeEtc: {
				return INT_TaldevoDriveConditionRouteTypeEtc;
			}

			case TaldevoRouteCalcRouteTypeFuelSaving: {
				return INT_TaldevoDriveConditionRouteTypeSave;
			}

			case TaldevoRouteCalcRouteTypeOrdinary: {
				return INT_TaldevoDriveConditionRouteTypeGeneral;
			}

			case TaldevoRouteCalcRouteTypeFree: {
				return INT_TaldevoDriveConditionRouteTypeFree;
			}
			}

			// Returned only if a constant is added without a case above.
			return ret;
		}
	}


	//---------------------------------経路探索条件 交通情報配信種別/Enum定義-----------------------------
	/*!
	 @brief 交通情報配信種別.
	 */
	public static enum TaldevoRouteCalcTrfSourceType {

		TaldevoRouteCalcTrfSourceTypeStatic,
		TaldevoRouteCalcTrfSourceTypeStatistic,
		TaldevoRouteCalcTrfSourceTypePrediction,
		TaldevoRouteCalcTrfSourceTypeProbe;

		//文字列定義
		public static final String STATIC ="0";
		/**
		 * The four constants map in declaration order to "0" through "3".
		 */
		public static final String STTISTICAL="1";
		public static final String PREDICTION="2";
		public static final String PROBE="3";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// Static gives "0" and Probe gives "3". TaldevoRouteCalcTrfTimeType uses the same
			// codes, so a code string alone does not show which enum produced it.
			switch (this) {
			case TaldevoRouteCalcTrfSourceTypeStatic: {
				return STATIC;
			}
			case TaldevoRouteCalcTrfSourceTypeStatistic: {
				return STTISTICAL;
			}
			case TaldevoRouteCalcTrfSourceTypePrediction: {
				return PREDICTION;
			}
			case TaldevoRouteCalcTrfSourceTypeProbe: {
				return PROBE;
			}
			}

			// Reached only by a constant with no case; every current constant has one.
			return ret;
		}
	}

	//---------------------------------経路探索条件 交通情報予測種別/Enum定義-----------------------------
	/*!
	 @brief 交通情報予測種別.
	 */
	public static enum TaldevoRouteCalcTrfTimeType {

		TaldevoRouteCalcTrfTimeTypeStatic,
		TaldevoRouteCalcTrfTimeTypeStatistic,
		TaldevoRouteCalcTrfTimeTypePrediction,
		TaldevoRouteCalcTrfTimeTypeProbe;

		//文字列定義
		public static final String STATIC ="0";
		public static final String STTISTICAL="1";
		public static final String PREDICTION="2";
		public static final String PROBE="3";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// Mirrors TaldevoRouteCalcTrfSourceType case by case. The two sets of constants are
			// separate, so changing a code in one leaves the other unchanged.
			switch (this) {
			case TaldevoRouteCalcTrfTimeTypeStatic: {
				return STATIC;
			}
			case TaldevoRouteCalcTrfTimeTypeStatistic: {
				return STTISTICAL;
			}
			case TaldevoRouteCalcTrfTimeTypePrediction: {
				return PREDICTION;
			}
			case TaldevoRouteCalcTrfTimeTypeProbe: {
				return PROBE;
			}
			}

			return ret;
		}
	}

	//---------------------------------経路探索条件　時刻種別/Enum定義--------------------------------
	/*!
	 @brief 時刻種別.
	 */
	public enum TaldevoRouteCalcBaseDateType {

		// 出発時刻
		TaldevoRouteCalcBaseDateTypeDeparture,

		// 到着時刻
		TaldevoRouteCalcBaseDateTypeArrival;

		/*! @brief 出発時刻 */
		public static final int INT_TaldevoDriveConditionBasePointTypeDeparture = 0;

		/*! @brief 到着時刻 */
		public static final int INT_TaldevoDriveConditionBasePointTypeArrival = 1;


		/**
		 * intからのEnum取得.
		 * @param basePoint
		 */
		public static TaldevoRouteCalcBaseDateType fromIntValue(int basePoint) {
			// 0 gives departure and 1 gives arrival. Any other int, such as 2 or -1, also gives
			// departure rather than an error.
			switch (basePoint) {
			case INT_TaldevoDriveConditionBasePointTypeDeparture: {
				return TaldevoRouteCalcBaseDateTypeDeparture;
			}
			case INT_TaldevoDriveConditionBasePointTypeArrival: {
				return TaldevoRouteCalcBaseDateTypeArrival;
			}
			default:
				return TaldevoRouteCalcBaseDateTypeDeparture;
			}
		}


		/**
		 * intから返却.
		 */
		public int getIntValue() {
			int ret = -1;

			// Departure gives 0 and Arrival gives 1, so getIntValue on fromIntValue(1) is 1 again.
			// The -1 default is returned only for a constant lacking a case.
			switch (this) {
			case TaldevoRouteCalcBaseDateTypeDeparture: {
				return INT_TaldevoDriveConditionBasePointTypeDeparture;
			}
			case TaldevoRouteCalcBaseDateTypeArrival: {
				return INT_TaldevoDriveConditionBasePointTypeArrival;
			}
			}

			return ret;
		}
	}

	//---------------------------------経路探索条件 地図ソース種別/Enum定義-----------------------------
	/*!
	 @brief 地図ソース種別.
	 */
	public static enum TaldevoRouteCalcMapSourceType {

		TaldevoRouteCalcMapSourceTypeIpc,
		TaldevoRouteCalcMapSourceTypeZenrin;

		//文字列定義
		public static final String MAP_IPC ="0";
		public static final String MAP_ZENRIN="1"; 

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// The first constant gives "0" and the second gives "1".
			switch (this) {
			case TaldevoRouteCalcMapSourceTypeIpc: {
				return MAP_IPC;
			}
			case TaldevoRouteCalcMapSourceTypeZenrin: {
				return MAP_ZENRIN;
			}
			}

			return ret;
		}
	}

	//---------------------------------経路探索条件　地図種別/Enum定義--------------------------------
	/*!
	 @brief 地図種別.
	 */
	public static enum TaldevoRouteCalcRouteMapType {

		TaldevoRouteCalcRouteMapTypeNotOutput,
		TaldevoRouteCalcRouteMapTypeGif,
		TaldevoRouteCalcRouteMapTypePng;

		//文字列定義
		public static final String NO ="0";
		public static final String YES_GIF="1";
		public static final String YES_PNG="2";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// NotOutput gives "0", Gif gives "1" and Png gives "2". A caller checking whether a
			// map image is requested can compare against NO.
			switch (this) {
			case TaldevoRouteCalcRouteMapTypeNotOutput: {
				return NO;
			}
			case TaldevoRouteCalcRouteMapTypeGif: {
				return YES_GIF;
			}
			case TaldevoRouteCalcRouteMapTypePng: {
				return YES_PNG;
			}
			}

			return ret;
		}
	}

	//---------------------------------経路探索条件　料金種別/Enum定義--------------------------------
	/*!
	 @brief 料金種別.
	 */
	public static enum TaldevoRouteCalcTollType {

		// 軽自動車
		TaldevoRouteCalcTollTypeLightCar,

		// 標準車
		TaldevoRouteCalcTollTypeStandardSizeCar;

		//文字列定義
		public static final String LIGHT ="2";
		public static final String STANDARD="4";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// The codes are not consecutive: light car gives "2" and standard car gives "4", so
			// they cannot be derived from ordinal().
			switch (this) {
			case TaldevoRouteCalcTollTypeLightCar: {
				return LIGHT;
			}
			case TaldevoRouteCalcTollTypeStandardSizeCar: {
				return STANDARD;
			}
			}

			return ret;
		}
	}

	//---------------------------------経路探索条件　利用規制モード種別/Enum定義--------------------------------
	/*!
	 @brief 利用規制モード種別.
	 */
	public static enum TaldevoRouteCalcRegModeType {

		// 経路探索利用規制情報を利用
		TaldevoRouteCalcRegModeTypeDynamicRegulation,

		// 経路探索利用規制情報を利用しない
		TaldevoRouteCalcRegModeTypeNoDynamicRegulation,

		// ユーザが利用有無を問い合わせ
		TaldevoRouteCalcRegModeTypeUserOrNoDynamicRegulation;

		//文字列定義
		public static final String YES ="0";
		public static final String NO="1";
		public static final String YES_OR_NO="2";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {

			String ret = "";

			// DynamicRegulation gives "0", NoDynamicRegulation gives "1" and the user-choice
			// constant gives "2". Note that YES is "0" and NO is "1".
			switch (this) {
			case TaldevoRouteCalcRegModeTypeDynamicRegulation: {
				return YES;
			}
			case TaldevoRouteCalcRegModeTypeNoDynamicRegulation: {
				return NO;
			}
			case TaldevoRouteCalcRegModeTypeUserOrNoDynamicRegulation: {
				return YES_OR_NO;
			}
			}

			return ret;
		}
	}

	// ---------------------------------経路探索条件　デバイスタイプ/Enum定義--------------------------------
	public static enum TaldevoRouteCalcDeviceType {
		// スマートフォン
		TaldevoRouteCalcDeviceTypeSmartPhone,
		// PC用
		TaldevoRouteCalcDeviceTypePc,
		// NAVIパッケージ
		TaldevoRouteCalcDeviceTypeNavi;

		public static final String SMART_PHONE = "0";
		public static final String PC = "1";
		public static final String NAVI = "2";

		/**
		 * String型返却処理.
		 */
		public String getStrValue() {
			String ret = "";
			// Smartphone gives "0", PC gives "1" and navi gives "2", matching declaration order.
			switch (this) {
			case TaldevoRouteCalcDeviceTypeSmartPhone: {
				return SMART_PHONE;
			}
			case TaldevoRouteCalcDeviceTypePc: {
				return PC;
			}
			case TaldevoRouteCalcDeviceTypeNavi: {
				return NAVI;
			}
			}
			return ret;
		}
	}
}
