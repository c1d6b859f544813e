package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

/**内納ビ APIの処理結果Parkingを保持するクラス
*
*/
public class TaldevoParkingRecord implements Serializable {
    /**
     * Kept fixed at 1L so that serialized records can still be read after compatible field
     * changes. Each inner class has its own value.
     */
    private static final long serialVersionUID = 1L;
    //処理結果
    private String status; //ステータス
    /**
     * All values are kept as the strings received, including counts, distances, bearings, fees and
     * times. Nothing here parses or checks them, and each one is null until it is set.
     */
    private String numPrkSupId;    //駐車場ID
    private String strPrkName; //駐車場名
    private String numPrkParkNum;  //駐車場台数
    private String numPrkBusyness; //駐車場混雑情報
    private String busyPst;    //駐車場混雑度
    private String numPrkWaitTime; //駐車場待ち時間
    private String numPrkHandiVacantNum;   //駐車場身障者用台数
    private String numPrkDistance; //駐車場距離
    private String numPrkBearing;  //駐車場方位値
    private String numPrkCurrentHourFee;   //駐車場現在時間料金
    private String informationTime;    //情報取得時刻

    /** 配列数(オープン時間) */
    private List<ParkingRecordOpenInfo> arrPrkOpenInfo = null;
    /** オープン時間情報(オンデマンド用) */
    private ParkingRecordOpenInfo open = null;

    /** 配列数(料金情報) */
    private List<ParkingRecordChargeInfo> arrPrkChargeInfo = null;
    /** 料金情報(オンデマンド用) */
    private ParkingRecordChargeInfo charge = null;

    /** 配列数(車種制限情報) */
    private List<ParkingRecordTypeLimitInfo> objPrkTypeInfo = null;
    /** 車種制限情報(オンデマンド用) */
    private ParkingRecordTypeLimitInfo typeliminf = null;

    /**緯度経度 */
    private LocationCoordinate2D location = null;

    /** ステータス取得
     * ステータスを返却します。
     *
     * @return {@code String } ステータス
     */
    public String getStatus() {
        return status;
    }

    /** ステータス設定
     * ステータスを設定します。
     *
     * @param {@code String} ステータス
     * @return なし
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /** 駐車場ID取得
     * 駐車場IDを返却します。
     *
     * @return {@code String } 駐車場ID
     */
    public String getNumPrkSupId() {
        return numPrkSupId;
    }

    /** 駐車場ID設定
     * 駐車場IDを設定します。
     *
     * @param {@code String} 駐車場ID
     * @return なし
     */
    public void setNumPrkSupId(String numPrkSupId) {
        this.numPrkSupId = numPrkSupId;
    }

    /** 駐車場名取得
     * 駐車場名を返却します。
     *
     * @return {@code String } 駐車場名
     */
    public String getStrPrkName() {
        return strPrkName;
    }

    /** 駐車場名設定
     * 駐車場名を設定します。
     *
     * @param {@code String} 駐車場名
     * @return なし
     */
    public void setStrPrkName(String strPrkName) {
        this.strPrkName = strPrkName;
    }

    /** 駐車場台数取得
     * 駐車場台数を返却します。
     *
     * @return {@code String } 駐車場台数
     */
    public String getNumPrkParkNum() {
        return numPrkParkNum;
    }

    /** 駐車場台数設定
     * 駐車場台数を設定します。
     *
     * @param {@code String} 駐車場台数
     * @return なし
     */
    public void setNumPrkParkNum(String numPrkParkNum) {
        this.numPrkParkNum = numPrkParkNum;
    }

    /** 駐車場混雑情報取得
     * 駐車場混雑情報を返却します。
     *
     * @return {@code String } 駐車場混雑情報
     */
    public String getNumPrkBusyness() {
        return numPrkBusyness;
    }

    /** 駐車場混雑情報設定
     * 駐車場混雑情報を設定します。
     *
     * @param {@code String} 駐車場混雑情報
     * @return なし
     */
    public void setNumPrkBusyness(String numPrkBusyness) {
        this.numPrkBusyness = numPrkBusyness;
    }

    /** 駐車場混雑度取得
     * 駐車場混雑度を返却します。
     *
     * @return {@code String } 駐車場混雑度
     */
    public String getBusyPst() {
        return busyPst;
    }

    /** 駐車場混雑度設定
     * 駐車場混雑度を設定します。
     *
     * @param {@code String} 駐車場混雑度
     * @return なし
     */
    public void setBusyPst(String busyPst) {
        this.busyPst = busyPst;
    }

    /** 駐車場待ち時間取得
     * 駐車場待ち時間を返却します。
     *
     * @return {@code String } 駐車場待ち時間
     */
    public String getNumPrkWaitTime() {
        return numPrkWaitTime;
    }

    /** 駐車場待ち時間設定
     * 駐車場待ち時間を設定します。
     *
     * @param {@code String} 駐車場待ち時間
     * @return なし
     */
    public void setNumPrkWaitTime(String numPrkWaitTime) {
        this.numPrkWaitTime = numPrkWaitTime;
    }

    /** 駐車場身障者用台数取得
     * 駐車場身障者用台数を返却します。
     *
     * @return {@code String } 駐車場身障者用台数
     */
    public String getNumPrkHandiVacantNum() {
        return numPrkHandiVacantNum;
    }

    /** 駐車場身障者用台数設定
     * 駐車場身障者用台数を設定します。
     *
     * @param {@code String} 駐車場身障者用台数
     * @return なし
     */
    public void setNumPrkHandiVacantNum(String numPrkHandiVacantNum) {
        this.numPrkHandiVacantNum = numPrkHandiVacantNum;
    }

    /** 駐車場距離取得
     * 駐車場距離を返却します。
     *
     * @return {@code String } 駐車場距離
     */
    public String getNumPrkDistance() {
        return numPrkDistance;
    }

    /** 駐車場距離設定
     * 駐車場距離を設定します。
     *
     * @param {@code String} 駐車場距離
     * @return なし
     */
    public void setNumPrkDistance(String numPrkDistance) {
        this.numPrkDistance = numPrkDistance;
    }

    /** 駐車場方位値取得
     * 駐車場方位値を返却します。
     *
     * @return {@code String } 駐車場方位値
     */
    public String getNumPrkBearing() {
        return numPrkBearing;
    }

    /** 駐車場方位値設定
     * 駐車場方位値を設定します。
     *
     * @param {@code String} 駐車場方位値
     * @return なし
     */
    public void setNumPrkBearing(String numPrkBearing) {
        this.numPrkBearing = numPrkBearing;
    }

    /** 駐車場現在時間料金取得
     * 駐車場現在時間料金を返却します。
     *
     * @return {@code String } 駐車場現在時間料金
     */
    public String getNumPrkCurrentHourFee() {
        return numPrkCurrentHourFee;
    }

    /** 駐車場現在時間料金設定
     * 駐車場現在時間料金を設定します。
     *
     * @param {@code String} 駐車場現在時間料金
     * @return なし
     */
    public void setNumPrkCurrentHourFee(String numPrkCurrentHourFee) {
        this.numPrkCurrentHourFee = numPrkCurrentHourFee;
    }

    /** 情報取得時刻取得
     * 情報取得時刻を返却します。
     *
     * @return {@code String } 情報取得時刻
     */
    public String getInformationTime() {
        return informationTime;
    }

    /** 情報取得時刻設定
     * 情報取得時刻を設定します。
     *
     * @param {@code String} 情報取得時刻
     * @return なし
     */
    public void setInformationTime(String informationTime) {
        this.informationTime = informationTime;
    }

    /** 緯度経度取得
     * 緯経度値を返却します。
     *
     * @return {@code LocationCoordinate2D } 緯度経度
     */
    public LocationCoordinate2D getLocation() {
        // This is null until setLocation is called. Nothing fills it from the other fields.
        return location;
    }

    /** 緯度経度設定
     * 緯経度値を設定します。
     *
     * @param {@code LocationCoordinate2D} 緯度経度
     * @return なし
     */
    public void setLocation(LocationCoordinate2D location) {
        this.location = location;
    }

    /**
     * The list and the single on-demand object (open) are separate fields. Setting one never fills
     * or clears the other, and both start as null, not as an empty list.
     */
    public List<ParkingRecordOpenInfo> getArrPrkOpenInfo() {
        return arrPrkOpenInfo;
    }

    /**
     * The caller's list is stored by reference, so later changes to that list show through this
     * record.
     */
    public void setArrPrkOpenInfo(List<ParkingRecordOpenInfo> arrPrkOpenInfo) {
        this.arrPrkOpenInfo = arrPrkOpenInfo;
    }

    /** [ON_DEMAND用]オープン時間情報 */
    public ParkingRecordOpenInfo getOpen(){
        return open;
    }

    /** [ON_DEMAND用]オープン時間情報 */
    public void setOpen(ParkingRecordOpenInfo open) {
        this.open = open;
    }

    /**
     * This pairs with charge in the same way as arrPrkOpenInfo pairs with open. It is null until
     * set.
     */
    public List<ParkingRecordChargeInfo> getArrPrkChargeInfo() {
        return arrPrkChargeInfo;
    }

    /**
     * The list is stored by reference, as in setArrPrkOpenInfo.
     */
    public void setArrPrkChargeInfo(List<ParkingRecordChargeInfo> arrPrkChargeInfo) {
        this.arrPrkChargeInfo = arrPrkChargeInfo;
    }

    /** [ON_DEMAND用]料金情報 */
    public ParkingRecordChargeInfo getCharge() {
        return charge;
    }

    /** [ON_DEMAND用]料金情報 */
    public void setCharge(ParkingRecordChargeInfo charge) {
        this.charge = charge;
    }

    /**
     * This holds the vehicle limit entries and pairs with typeliminf, again as a separate field.
     * It is null until set.
     */
    public List<ParkingRecordTypeLimitInfo> getObjPrkTypeInfo() {
        return objPrkTypeInfo;
    }

    public void setObjPrkTypeInfo(List<ParkingRecordTypeLimitInfo> objPrkTypeInfo) {
        this.objPrkTypeInfo = objPrkTypeInfo;
    }

    /** [ON_DEMAND用]車種制限情報 */
    public ParkingRecordTypeLimitInfo getTypeliminf() {
        return typeliminf;
    }

    /** [ON_DEMAND用]車種制限情報 */
    public void setTypeliminf(ParkingRecordTypeLimitInfo typeliminf) {
        this.typeliminf = typeliminf;
    }

    /**
     * This is a non-static inner class. An instance can only be made through an enclosing record,
     * e.g. record.new ParkingRecordOpenInfo(). Serializing it also writes that enclosing record.
     */
    public class ParkingRecordOpenInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /** 種別 */
        private String strType;

        /** 開始時刻 */
        private String strStartTime;

        /** 終了時刻 */
        private String strEndTime;

        /** 補足情報 */
        private String strOther;

        /**01.種別取得 */
        public String getStrType() {
            return strType;
        }

        /**01.種別設定 */
        public void setStrType(String strType) {
            this.strType = strType;
        }

        /**02.開始時刻取得 */
        public String getStrStartTime() {
            return strStartTime;
        }

        /**02.開始時刻設定 */
        public void setStrStartTime(String strStartTime) {
            this.strStartTime = strStartTime;
        }

        /**03.終了時刻取得 */
        public String getStrEndTime() {
            return strEndTime;
        }

        /**03.終了時刻設定 */
        public void setStrEndTime(String strEndTime) {
            this.strEndTime = strEndTime;
        }

        /**04.補足情報取得 */
        public String getStrOther() {
            return strOther;
        }

        /**04.補足情報設定 */
        public void setStrOther(String strOther) {
            this.strOther = strOther;
        }
    }

    /**
     * The same inner-class rule applies as for ParkingRecordOpenInfo. Fee and time values are
     * strings that are never combined or validated here.
     */
    public class ParkingRecordChargeInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /** 種別 */
        private String numType;

        /** 開始時刻 */
        private String strStartTime;

        /** 終了時刻 */
        private String strEndTime;

        /** 1時間の料金 */
        private String numHourFee;

        /** 単位時間 */
        private String numUnitTime;

        /** 単位時間料金 */
        private String numUnitTimeFee;

        /** その他 */
        private String strOther;

        /**01.種別取得 */
        public String getNumType() {
            return numType;
        }

        /**01.種別設定 */
        public void setNumType(String numType) {
            this.numType = numType;
        }

        /**02.開始時刻取得 */
        public String getStrStartTime() {
            return strStartTime;
        }

        /**02.開始時刻設定 */
        public void setStrStartTime(String strStartTime) {
            this.strStartTime = strStartTime;
        }

        /**03.終了時刻取得 */
        public String getStrEndTime() {
            return strEndTime;
        }

        /**03.終了時刻設定 */
        public void setStrEndTime(String strEndTime) {
            this.strEndTime = strEndTime;
        }

        /**04.1時間の料金取得 */
        public String getNumHourFee() {
            return numHourFee;
        }

        /**04.1時間の料金設定 */
        public void setNumHourFee(String numHourFee) {
            this.numHourFee = numHourFee;
        }

        /**05.単位時間取得 */
        public String getNumUnitTime() {
            return numUnitTime;
        }

        /**05.単位時間設定 */
        public void setNumUnitTime(String numUnitTime) {
            this.numUnitTime = numUnitTime;
        }

        /**06.単位時間料金取得 */
        public String getNumUnitTimeFee() {
            return numUnitTimeFee;
        }

        /**06.単位時間料金設定 */
        public void setNumUnitTimeFee(String numUnitTimeFee) {
            this.numUnitTimeFee = numUnitTimeFee;
        }

        /**07.その他取得 */
        public String getStrOther() {
            return strOther;
        }

        /**07.その他設定 */
        public void setStrOther(String strOther) {
            this.strOther = strOther;
        }

    }

    /**
     * The same inner-class rule applies as for ParkingRecordOpenInfo. Every limit is kept as a
     * string, unparsed.
     */
    public class ParkingRecordTypeLimitInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /** 高さ制限 */
        private String numHeight;

        /** 幅制限 */
        private String numWidth;

        /** 長さ制限 */
        private String numLength;

        /** 重量制限 */
        private String numWeight;

        /** 三ナンバー */
        private String num3Number;

        /** RV車 */
        private String numRv;

        /** 1BOX車 */
        private String num1Box;

        /** 輸入車 */
        private String numImport;

        /** その他 */
        private String strOther;

        /**[Taldevo ]高さ制限取得 */
        public String getNumHeight() {
            return numHeight;
        }

        /**[Taldevo ]高さ制限設定 */
        public void setNumHeight(String numHeight) {
            this.numHeight = numHeight;
        }


        /**[Taldevo ]幅制限取得 */
        public String getNumWidth() {
            return numWidth;
        }

        /**[Taldevo ]幅制限設定 */
        public void setNumWidth(String numWidth) {
            this.numWidth = numWidth;
        }

        /**[Taldevo ]長さ制限取得 */
        public String getNumLength() {
            return numLength;
        }

        /**[Taldevo ]長さ制限設定 */
        public void setNumLength(String numLength) {
            this.numLength = numLength;
        }

        /**[Taldevo ]重量制限取得 */
        public String getNumWeight() {
            return numWeight;
        }

        /**[Taldevo ]重量制限設定 */
        public void setNumWeight(String numWeight) {
            this.numWeight = numWeight;
        }

        /**[Taldevo ]三ナンバー 設定 */
        public void setNum3Number(String num3Number) {
            this.num3Number = num3Number;
        }

        /**[Taldevo ]三ナンバー 取得 */
        public String getNum3Number() {
            return num3Number;
        }

        /**[Taldevo ]RV車 設定 */
        public void setRv(String numRv) {
            // The accessor names differ from the fields. Bean introspection sees the properties rv
            // and box1, not numRv and num1Box, so any mapping by property name must use these
            // names.
            this.numRv = numRv;
        }

        /**[Taldevo ]RV車 取得 */
        public String getRv() {
            return numRv;
        }

        /**[Taldevo ]1BOX車 設定 */
        public void setBox1(String num1Box) {
            this.num1Box = num1Box;
        }

        /**[Taldevo ]1BOX車 取得 */
        public String getBox1() {
            return num1Box;
        }

        /**[Taldevo ]輸入車 設定 */
        public void setNumImport(String numImport) {
            this.numImport = numImport;
        }

        /**[Taldevo ]輸入車 取得 */
        public String getNumImport() {
            return numImport;
        }

        /**[Taldevo ]その他 設定 */
        public void setStrOther(String strOther) {
            this.strOther = strOther;
        }

        /**[Taldevo ]その他 取得 */
        public String getStrOther() {
            return strOther;
        }

    }

}
