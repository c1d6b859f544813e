package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * マイカー取得クラス
 * 
 * 
 */
public class TaldevoMyCarInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    //機能管理フラグ　許可状態
    public static final String FUNCFLG_ON = "1";

    /** アーカイブ日 */
    private Date archiveDate;

    /** ASP車両SEQ */
    private Number carSeq;

    /** 商品車両ID */
    private Number carId;

    /** 本田車両フラグ */
    private Number hondaCarFlg;

    /** 準正ナビ・空調取付可否 */
    private Number junseiNaviFlg;

    /** ナビ機種(ビットON-OFF) */
    private Number navi1;

    /** ナビSWバージョン(文字列) */
    private String navi3;

    /** 購入年月 */
    private String manufName;

    /** 登録番号 */
    private String registrationNumber;

    /** 登録年月日 */
    private Date torokuYd;

    /** 年間走行距離 */
    private Number yearSoukouKyori;

    /** 前回登録走行メーターkm */
    private Number lastOdometer;

    /** 最近登録年月日 */
    private Date lastOdometerSetDate;

    /** 運転環境(文字列) */
    private String severe;

    /** 運転環境(配列) */
    private List<Integer> severeArray = new ArrayList<Integer>();

    /** 更新年月日 */
    private Date regDate;

    /** アプリバージョン */
    private String applVersion;

    /** アプリバージョンフラグ 値 1:新バージョン  2:設定  　3:削除 */
    private Number applVersioetFlg;

    /** 経過日数 */
    private Number keikaDay;

    /** 色 */
    private String color;

    /** 更新日付 */
    private Date upd;

    //以下計9項目
    /** 車名 */
    private String carName;

    /** 型式 */
    private String carKatasiki;

    /** グレード */
    private String grade;

    /** 駆動系  */
    private Number kudoukei;

    /** 排気量  */
    private Number haikiryou;

    /** ターボ  */
    private Number turbo;

    /** ミッション 0:MT/1:AT  */
    private Number transmission;

    /** 画像URL1　車種 */
    private String picUrl1;

    /** 画像URL2　車種 */
    private String picUrl2;

    /** バッテリー区分 */
    private Number batteryType;

    /** 交換サイクル区分 */
    private Number partCycleKbn;

    /** ディーラーパーツ事前取り寄せ要フラグ  */
    private Number dealerPartPrepFlg;

    /** 車両ニックネーム  */
    private String carNickname;

    /** ロゴ画像ID  */
    private Number imageId;

    /** ボディサイズ区分  */
    private Number bodySize;

    /** 適合エコバージョン  */
    private Number ecoVersion;

    /** 搭載動力区分  */
    private Number powerplantKbn;

    /**  CAN接続状態 */
    private String canConnectingStatus;

    /**  画像データ */
    private byte[] imageData;

    /** 機能管理フラグ　許可状態 */
    private Number funcFlg;
    
    /** 機能管理フラグ　エコアシスト判定フラグ */
    private Number funcFlgJdgEcoAssist;

    /**
     * アーカイブ日取得
     * 
     * @return アーカイブ日
     */
    public Date getArchiveDate() {
        // Returns the stored Date itself. Changing it through the caller alters what
        // isExistsObject reports.
        return archiveDate;
    }

    /**
     * アーカイブ日設定
     * 
     * @param archiveDate アーカイブ日
     */
    public void setArchiveDate(Date archiveDate) {
        // Stores the caller's Date without copying, so later changes to that object move the
        // two-hour window.
        this.archiveDate = archiveDate;
    }

    /**
     * ASP車両SEQ取得
     * 
     * @return ASP車両SEQ
     */
    public Number getCarSeq() {
        return carSeq;
    }

    /**
     * ASP車両SEQ設定
     * 
     * @param carSeq ASP車両SEQ
     */
    public void setCarSeq(Number carSeq) {
        this.carSeq = carSeq;
    }

    /**
     * 商品車両ID取得
     * 
     * @return 商品車両ID
     */
    public Number getCarId() {
        return carId;
    }

    /**
     * 商品車両ID設定
     * 
     * @param carId 商品車両ID
     */
    public void setCarId(Number carId) {
        this.carId = carId;
    }

    /**
     * 本田車両フラグ取得
     * 
     * @return 本田車両フラグ
     */
    public Number getHondaCarFlg() {
        return hondaCarFlg;
    }

    /**
     * 本田車両フラグ設定
     * 
     * @param hondaCarFlg 本田車両フラグ
     */
    public void setHondaCarFlg(Number hondaCarFlg) {
        this.hondaCarFlg = hondaCarFlg;
    }

    /**
     * 準正ナビ・空調取付可否取得
     * 
     * @return 準正ナビ・空調取付可否
     */
    public Number getJunseiNaviFlg() {
        return junseiNaviFlg;
    }

    /**
     * 準正ナビ・空調取付可否設定
     * 
     * @param junseiNaviFlg 準正ナビ・空調取付可否
     */
    public void setJunseiNaviFlg(Number junseiNaviFlg) {
        this.junseiNaviFlg = junseiNaviFlg;
    }

    /**
     * ナビ機種(ビットON-OFF)取得
     * 
     * @return ナビ機種(ビットON-OFF)
     */
    public Number getNavi1() {
        return navi1;
    }

    /**
     * ナビ機種(ビットON-OFF)設定
     * 
     * @param navi1 ナビ機種(ビットON-OFF)
     */
    public void setNavi1(Number navi1) {
        this.navi1 = navi1;
    }

    /**
     * ナビSWバージョン(文字列)取得
     * 
     * @return ナビSWバージョン(文字列)
     */
    public String getNavi3() {
        return navi3;
    }

    /**
     * ナビSWバージョン(文字列)設定
     * 
     * @param navi3 ナビSWバージョン(文字列)
     */
    public void setNavi3(String navi3) {
        this.navi3 = navi3;
    }

    /**
     * 購入年月取得
     * 
     * @return 購入年月
     */
    public String getManufName() {
        return manufName;
    }

    /**
     * 購入年月設定
     * 
     * @param manufName 購入年月
     */
    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    /**
     * 登録番号取得
     * 
     * @return 登録番号
     */
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    /**
     * 登録番号設定
     * 
     * @param registrationNumber 登録番号
     */
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    /**
     * 登録年月日取得
     * 
     * @return 登録年月日
     */
    public Date getTorokuYd() {
        return torokuYd;
    }

    /**
     * 登録年月日設定
     * 
     * @param torokuYd 登録年月日
     */
    public void setTorokuYd(Date torokuYd) {
        this.torokuYd = torokuYd;
    }

    /**
     * 年間走行距離取得
     * 
     * @return 年間走行距離
     */
    public Number getYearSoukouKyori() {
        return yearSoukouKyori;
    }

    /**
     * 年間走行距離設定
     * 
     * @param yearSoukouKyori 年間走行距離
     */
    public void setYearSoukouKyori(Number yearSoukouKyori) {
        this.yearSoukouKyori = yearSoukouKyori;
    }

    /**
     * 前回登録走行メーターkm取得
     * 
     * @return 前回登録走行メーターkm
     */
    public Number getLastOdometer() {
        return lastOdometer;
    }

    /**
     * 前回登録走行メーターkm設定
     * 
     * @param lastOdometer 前回登録走行メーターkm
     */
    public void setLastOdometer(Number lastOdometer) {
        this.lastOdometer = lastOdometer;
    }

    /**
     * 最近登録年月日取得
     * 
     * @return 最近登録年月日
     */
    public Date getLastOdometerSetDate() {
        return lastOdometerSetDate;
    }

    /**
     * 最近登録年月日設定
     * 
     * @param lastOdometerSetDate 最近登録年月日
     */
    public void setLastOdometerSetDate(Date lastOdometerSetDate) {
        this.lastOdometerSetDate = lastOdometerSetDate;
    }

    /**
     * 運転環境(文字列)取得
     * 
     * @return 運転環境(文字列)
     */
    public String getSevere() {
        return severe;
    }

    /**
     * 運転環境(文字列)設定
     * 
     * @param severe 運転環境(文字列)
     */
    public void setSevere(String severe) {
        this.severe = severe;
    }

    /**
     * 運転環境(配列)取得
     * 
     * @return 運転環境(配列)
     */
    public List<Integer> getSevereArray() {
        // Returns the list itself, so changes made by the caller alter this bean. It starts as an
        // empty list, but the setter accepts null.
        return severeArray;
    }

    /**
     * 運転環境(配列)設定
     * 
     * @param severeArray 運転環境(配列)
     */
    public void setSevereArray(List<Integer> severeArray) {
        // Stores the caller's list without copying. The severe string is not updated to match.
        this.severeArray = severeArray;
    }

    /**
     * 更新年月日取得
     * 
     * @return 更新年月日
     */
    public Date getRegDate() {
        return regDate;
    }

    /**
     * 更新年月日設定
     * 
     * @param regDate 更新年月日
     */
    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    /**
     * アプリバージョン取得
     * 
     * @return アプリバージョン
     */
    public String getApplVersion() {
        return applVersion;
    }

    /**
     * アプリバージョン設定
     * 
     * @param applVersion アプリバージョン
     */
    public void setApplVersion(String applVersion) {
        this.applVersion = applVersion;
    }

    /**
     * アプリバージョンフラグ 値 1:新バージョン  2:設定  　3:削除 取得
     * 
     * @return アプリバージョンフラグ 値 1:新バージョン  2:設定  　3:削除
     */
    public Number getApplVersioetFlg() {
        return applVersioetFlg;
    }

    /**
     * アプリバージョンフラグ 値 1:新バージョン  2:設定  　3:削除 設定
     * 
     * @param applVersioetFlg アプリバージョンフラグ 値 1:新バージョン  2:設定  　3:削除
     */
    public void setApplVersioetFlg(Number applVersioetFlg) {
        this.applVersioetFlg = applVersioetFlg;
    }

    /**
     * 経過日数取得
     * 
     * @return 経過日数
     */
    public Number getKeikaDay() {
        return keikaDay;
    }

    /**
     * 経過日数設定
     * 
     * @param keikaDay 経過日数
     */
    public void setKeikaDay(Number keikaDay) {
        this.keikaDay = keikaDay;
    }

    /**
     * 色取得
     * 
     * @return 色
     */
    public String getColor() {
        return color;
    }

    /**
     * 色設定
     * 
     * @param color 色
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 更新日付取得
     * 
     * @return 更新日付
     */
    public Date getUpd() {
        return upd;
    }

    /**
     * 更新日付設定
     * 
     * @param upd 更新日付
     */
    public void setUpd(Date upd) {
        this.upd = upd;
    }

    /**
     * 車名取得
     * 
     * @return 車名
     */
    public String getCarName() {
        return carName;
    }

    /**
     * 車名設定
     * 
     * @param carName 車名
     */
    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * 型式取得
     * 
     * @return 型式
     */
    public String getCarKatasiki() {
        return carKatasiki;
    }

    /**
     * 型式設定
     * 
     * @param carKatasiki 型式
     */
    public void setCarKatasiki(String carKatasiki) {
        this.carKatasiki = carKatasiki;
    }

    /**
     * グレード取得
     * 
     * @return グレード
     */
    public String getGrade() {
        return grade;
    }

    /**
     * グレード設定
     * 
     * @param grade グレード
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * 駆動系取得
     * 
     * @return 駆動系
     */
    public Number getKudoukei() {
        return kudoukei;
    }

    /**
     * 駆動系設定
     * 
     * @param kudoukei 駆動系
     */
    public void setKudoukei(Number kudoukei) {
        this.kudoukei = kudoukei;
    }

    /**
     * 排気量取得
     * 
     * @return 排気量
     */
    public Number getHaikiryou() {
        return haikiryou;
    }

    /**
     * 排気量設定
     * 
     * @param haikiryou 排気量
     */
    public void setHaikiryou(Number haikiryou) {
        this.haikiryou = haikiryou;
    }

    /**
     * ターボ取得
     * 
     * @return ターボ
     */
    public Number getTurbo() {
        return turbo;
    }

    /**
     * ターボ設定
     * 
     * @param turbo ターボ
     */
    public void setTurbo(Number turbo) {
        this.turbo = turbo;
    }

    /**
     * ミッション 0:MT/1:AT取得
     * 
     * @return ミッション 0:MT/1:AT
     */
    public Number getTransmission() {
        return transmission;
    }

    /**
     * ミッション 0:MT/1:AT設定
     * 
     * @param transmission ミッション 0:MT/1:AT
     */
    public void setTransmission(Number transmission) {
        this.transmission = transmission;
    }

    /**
     * 画像URL1　車種取得
     * 
     * @return 画像URL1　車種
     */
    public String getPicUrl1() {
        return picUrl1;
    }

    /**
     * 画像URL1　車種設定
     * 
     * @param picUrl1 画像URL1　車種
     */
    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    /**
     * 画像URL2　車種取得
     * 
     * @return 画像URL2　車種
     */
    public String getPicUrl2() {
        return picUrl2;
    }

    /**
     * 画像URL2　車種設定
     * 
     * @param picUrl2 画像URL2　車種
     */
    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    /**
     * バッテリー区分取得
     * 
     * @return バッテリー区分
     */
    public Number getBatteryType() {
        return batteryType;
    }

    /**
     * バッテリー区分設定
     * 
     * @param batteryType バッテリー区分
     */
    public void setBatteryType(Number batteryType) {
        this.batteryType = batteryType;
    }

    /**
     * 交換サイクル区分取得
     * 
     * @return 交換サイクル区分
     */
    public Number getPartCycleKbn() {
        return partCycleKbn;
    }

    /**
     * 交換サイクル区分設定
     * 
     * @param partCycleKbn 交換サイクル区分
     */
    public void setPartCycleKbn(Number partCycleKbn) {
        this.partCycleKbn = partCycleKbn;
    }

    /**
     * ディーラーパーツ事前取り寄せ要フラグ取得
     * 
     * @return ディーラーパーツ事前取り寄せ要フラグ
     */
    public Number getDealerPartPrepFlg() {
        return dealerPartPrepFlg;
    }

    /**
     * ディーラーパーツ事前取り寄せ要フラグ設定
     * 
     * @param dealerPartPrepFlg ディーラーパーツ事前取り寄せ要フラグ
     */
    public void setDealerPartPrepFlg(Number dealerPartPrepFlg) {
        this.dealerPartPrepFlg = dealerPartPrepFlg;
    }

    /**
     * 車両ニックネーム取得
     * 
     * @return 車両ニックネーム
     */
    public String getCarNickname() {
        return carNickname;
    }

    /**
     * 車両ニックネーム設定
     * 
     * @param carNickname 車両ニックネーム
     */
    public void setCarNickname(String carNickname) {
        this.carNickname = carNickname;
    }

    /**
     * ロゴ画像ID取得
     * 
     * @return ロゴ画像ID
     */
    public Number getImageId() {
        return imageId;
    }

    /**
     * ロゴ画像ID設定
     * 
     * @param imageId ロゴ画像ID
     */
    public void setImageId(Number imageId) {
        this.imageId = imageId;
    }

    /**
     * ボディサイズ区分取得
     * 
     * @return ボディサイズ区分
     */
    public Number getBodySize() {
        return bodySize;
    }

    /**
     * ボディサイズ区分設定
     * 
     * @param bodySize ボディサイズ区分
     */
    public void setBodySize(Number bodySize) {
        this.bodySize = bodySize;
    }

    /**
     * 適合エコバージョン取得
     * 
     * @return 適合エコバージョン
     */
    public Number getEcoVersion() {
        return ecoVersion;
    }

    /**
     * 適合エコバージョン設定
     * 
     * @param ecoVersion 適合エコバージョン
     */
    public void setEcoVersion(Number ecoVersion) {
        this.ecoVersion = ecoVersion;
    }

    /**
     * 搭載動力区分取得
     * 
     * @return 搭載動力区分
     */
    public Number getPowerplantKbn() {
        return powerplantKbn;
    }

    /**
     * 搭載動力区分設定
     * 
     * @param powerplantKbn 搭載動力区分
     */
    public void setPowerplantKbn(Number powerplantKbn) {
        this.powerplantKbn = powerplantKbn;
    }

    /**
     * CAN接続状態取得
     * 
     * @return CAN接続状態
     */
    public String getCanConnectingStatus() {
        return canConnectingStatus;
    }

    /**
     * CAN接続状態設定
     * 
     * @param canConnectingStatus CAN接続状態
     */
    public void setCanConnectingStatus(String canConnectingStatus) {
        this.canConnectingStatus = canConnectingStatus;
    }

    /**
     * 画像データ取得
     * 
     * @return 画像データ
     */
    public byte[] getImageData() {
        // Returns the array itself, not a copy.
        return imageData;
    }

    /**
     * 画像データ設定
     * 
     * @param imageData 画像データ
     */
    public void setImageData(byte[] imageData) {
        // Stores the caller's array without copying.
        this.imageData = imageData;
    }

    /**
     * 機能管理フラグ　許可状態
     * 
     * @return 機能管理フラグ　許可状態
     */
    public Number getFuncFlg() {
        return funcFlg;
    }

    /**
     * 機能管理フラグ　許可状態
     * 
     * @param funcFlg 機能管理フラグ　許可状態
     */
    public void setFuncFlg(Number funcFlg) {
        // Digits are later read by position from Number.toString output. Leading zeros are
        // therefore not kept, and a decimal point or exponent in the text would shift every
        // position.
        this.funcFlg = funcFlg;
    }

    /**
     * 機能管理フラグ　エコアシスト判定フラグ取得
     * funcFlgの19桁目
     * 
     * @return 機能管理フラグ　ecoAssist判定フラグ
     */
    public String getFuncFlgJdgEcoAssist() {
        // The ecoAssist flag is the 19th character of funcFlg's text, index 18. This branch is
        // taken only when that text has 19 or more characters. A positive Long has at most 19
        // digits, so a 19-digit Long still reaches this branch.
        if(18 < String.valueOf(funcFlg).length()){
            // Example: funcFlg text "12345678901234567890" yields "9", the 19th character. The
            // result is always a single character.
            return String.valueOf(funcFlg).substring(18, 19);
        }else{
            // Also reached when funcFlg is null, since String.valueOf then gives the
            // four-character text "null".
            return null;
        }
    }

    /**
     * ecoAssist判定
     * 
     * @return ecoAssistの判定
     */
    public boolean isEcoAssist() {
        // Only the exact one-character text "1" counts as on. A null funcFlg or text too short to
        // hold the flag gives false.
        String ecoAssist = getFuncFlgJdgEcoAssist();
        if(ecoAssist != null){
            return FUNCFLG_ON.equals(ecoAssist) ? true : false;
        }else{
            return false;
        }
    }

    /**
     * アーカイブ日はnull以外かつ
     * その日時が現在時刻を基準に2時間以内であること
     * これらの条件をともに満たす場合はデータが存在するものとみなす
     * @return マイカーが存在しているかの判定結果
     */
    public boolean isExistsObject() {
        // Result is false for a null archiveDate and for one two hours old or older.
        boolean result = false;
        if (this.archiveDate != null) {
        	// Set before the age check so that a present date defaults to true, and only an age of
        	// two hours or more clears it.
        	result = true;
            // Both calendars use the default time zone, but getTimeInMillis is epoch-based, so the
            // difference does not depend on it.
            Calendar nowDate = Calendar.getInstance();
            Calendar archiveDay = Calendar.getInstance();
            //アーカイブ日がnullでないときだけ計算を行う
            archiveDay.setTime(this.archiveDate);
            // This is positive when archiveDate is in the past. An archive date in the future
            // gives a negative difference and still counts as existing.
            long diff = nowDate.getTimeInMillis() - archiveDay.getTimeInMillis();
            //2時間以内でない場合 false
            if (diff / (60 * 60 * 1000.0) >= 2D) {
                // Example: 7,199,999 ms is about 1.99999972 hours and keeps true, while 7,200,000
                // ms is exactly 2.0 and turns false. Dividing by a double keeps fractions of an
                // hour instead of truncating to whole hours.
                result = false;
            }
        }
        return result;
    }


    @Override
    public String toString() {
        // imageData is printed byte by byte through Arrays.toString, so this text grows with the
        // image size. A null array prints "null".
        return "TaldevoMyCarInfo [archiveDate=" + archiveDate +
                ", carSeq=" + carSeq +
                ", carId=" + carId +
                ", hondaCarFlg=" + hondaCarFlg +
                ", junseiNaviFlg=" + junseiNaviFlg +
                ", navi1=" + navi1 +
                ", navi3=" + navi3 +
                ", manufName=" + manufName +
                ", registrationNumber=" + registrationNumber +
                ", torokuYd=" + torokuYd +
                ", yearSoukouKyori=" + yearSoukouKyori +
                ", lastOdometer=" + lastOdometer +
                ", lastOdometerSetDate=" + lastOdometerSetDate +
                ", severe=" + severe +
                ", severeArray=" + severeArray +
                ", regDate=" + regDate +
                ", applVersion=" + applVersion +
                ", applVersioetFlg=" + applVersioetFlg +
                ", keikaDay=" + keikaDay +
                ", color=" + color +
                ", upd=" + upd +
                ", carName=" + carName +
                ", carKatasiki=" + carKatasiki +
                ", grade=" + grade +
                ", kudoukei=" + kudoukei +
                ", haikiryou=" + haikiryou +
                ", turbo=" + turbo +
                ", transmission=" + transmission +
                ", picUrl1=" + picUrl1 +
                ", picUrl2=" + picUrl2 +
                ", batteryType=" + batteryType +
                ", partCycleKbn=" + partCycleKbn +
                ", dealerPartPrepFlg=" + dealerPartPrepFlg +
                ", carNickname=" + carNickname +
                ", imageId=" + imageId +
                ", bodySize=" + bodySize +
                ", ecoVersion=" + ecoVersion +
                ", powerplantKbn=" + powerplantKbn +
                ", imageData=" + Arrays.toString(imageData) +
                ", funcFlg=" + funcFlg +
                ", funcFlgJdgEcoAssist=" + funcFlgJdgEcoAssist +
                "]";
    }

}
