/*
 * Holds one point-of-interest record: a name and its reading, coordinates stored as long values,
 * distance from a reference point, address and contact text, parking and bike-parking text, and
 * route flags. Callers can copy a record with clone, test whether two records are the same place
 * with compare, sort by distance through compareTo, and log it with dump. It travels between
 * Android components as a Parcelable, so writeToParcel and the private Parcel constructor must
 * handle the same fields in the same order. initCurrent and initPoint reset the route flags and
 * turn a record into either the current-position marker or a named coordinate point.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * POIデータ
 */
public class CustomPoint implements Cloneable, Parcelable, Serializable, Comparable {

  /** 施設名 */
  private String name = "";
  /** 分類 */
  private String ckbn = "";
  /** 読み */
  private String kana = "";
  /** 位置(経度) */
  private long lon = 0;
  /** 位置(緯度) */
  private long lat = 0;
  /** 基準地点からの距離 */
  private float distance = 0;
   /** アドレスコード */
  private String addressCode = "";
   /** 施設住所 */
  private String addr = "";
  /** 地下フラグ */
  private boolean under_flg = false;
  /** アドレス */
  private String this_addr = "";
  /** アドレス読み */
  private String this_kana = "";
  /** 郵便番号 */
  private String zip = "";
  /** 電話番号 */
  private String tel = "";
  /** urlリンク */
  private String shUrl = "";
  /** ジャンルコード */
  private String gnrcd = "";
  /** 詳細情報画像リスト */
  private ArrayList<POIFreewordListInfo.DtlInfoImg> dtlInfoImg = null;
  /** 詳細情報 */
  private String dtlInfo = "";
  /**
   * chPriceL and chPriceH are kept as text; clone, dump and the parcel carry them right after
   * dtlInfo.
   */
  private String chPriceL = "";
  private String chPriceH = "";
  /** 車両コード */
  private int vaCode = 0;
  /** 出発地リスト */
  private ArrayList<POIFreewordListInfo.ArriveList> arrveList = null;;
   /** 履歴フラグ */
  private int history = 0;
  /** POI-ID */
  private String poild = "";
  /** 検索日時 */
  private String date = "";

  /** グループID */
  private int groupId = 0;
  /** 読みID */
  private int yomiId = 0;

  /** グループ名 */
  private String groupName = "";

  /** 現在地 */
  private boolean isCurrentPos = false;

  /** スキップ */
  private boolean bSkip = false;

  /** 経路指定フラグ */
  private boolean bRoute = false;

  /**
   * Read through isbHighWay and set through setbHigthWay; the parcel stores it as a "true"/"false"
   * string after bRoute.
   */
  private boolean bHighWay = false;

  /** ドライブくん広告コード */
  private int D2DCode = 0;
  
  /** ドライブくん広告位置(緯度) */
  private long D2DLat = 0;
  
  /** ドライブくん広告位置(経度) */
  private long D2DLon = 0;
  
  /** ドライブくん詳細テキスト */
  private String dtName = "";

  /** 初期の現在地表示文字 */
  private String startPoint = "現在地";

  /**
   * The nine text fields below are parceled in this order, right after dtName; writeToParcel and
   * the Parcel constructor must keep the same order.
   */
  private String unitTimeFeeInf = "";     // 単位時間の駐車料金
  private String openInf = "";            // 営業時間　パーキング／おとも楽
  private String parkNumInf = "";         // 駐車可能台数（パーキング）
  private String limInf = "";             // 周辺情報（パーキング）
  private String motoParkingFeeInf = "";      // 料金情報（バイク駐車場）
  private String motoParkingOpenInf = "";     // 営業時間（バイク駐車場）
  private String motoParkingNumInf  = "";     // 駐車可能台数（バイク駐車場）
  private String motoParkingLimitInf = "";    // 周辺情報（バイク駐車場）
  private String motoParkingOtherInf = "";    // その他（バイク駐車場）
  
  /**
   * Copied by clone, written last to the parcel and printed last by dump.
   */
  private int freeInt = 0;

  /**
   * コンストラクタ
   */
  public CustomPoint() {

  }

  /**
   * 現在地初期化
   */
  public void initCurrent(){
    // startPoint is never reassigned, so the name is always "現在地". lon and lat are left unchanged,
    // because compare treats two current-position records as equal without checking coordinates.
    setName(startPoint);
    setCurrentPos(true);
    setbSkip(false);
    setbRoute(false);
  }

  /**
   * Clears the current-position flag, so compare matches this point by lon and lat instead of the
   * current-position shortcut.
   */
  public void initPoint(String name,long lon,long lat){
    setName(name);
    setLon(lon);
    setLat(lat);
    setCurrentPos(false);
    setbSkip(false);
    setbRoute(false);
  }

  /**
   * Returns a CustomPoint rather than Object, so callers need no cast.
   */
  public CustomPoint clone() {
    Object obj = null;
    try {
      // Object.clone copies every field, including startPoint. It cannot throw here because the
      // class implements Cloneable; the checked exception is still wrapped so that clone needs no
      // throws clause.
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new RuntimeException();
    }

    ((CustomPoint) obj).setName(getName());
    ((CustomPoint) obj).setCkbn(getCkbn());
    ((CustomPoint) obj).setKana(getKana());
    ((CustomPoint) obj).setLon(getLon());
    ((CustomPoint) obj).setLat(getLat());
    ((CustomPoint) obj).setDistance(getDistance());
    ((CustomPoint) obj).setAddressCode(getAddressCode());
    ((CustomPoint) obj).setAddr(getAddr());
    ((CustomPoint) obj).setUnder_flg(isUnder_flg());
    ((CustomPoint) obj).setThis_addr(getThis_addr());
    ((CustomPoint) obj).setThis_kana(getThis_kana());
    ((CustomPoint) obj).setZip(getZip());
    ((CustomPoint) obj).setTel(getTel());
    ((CustomPoint) obj).setShUrl(getShUrl());
    ((CustomPoint) obj).setGnrcd(getGnrcd());
    ((CustomPoint) obj).setDtlInfoImg(getDtlInfoImg());
    ((CustomPoint) obj).setDtlInfo(getDtlInfo());
    ((CustomPoint) obj).setChPriceL(getChPriceL());
    ((CustomPoint) obj).setChPriceH(getChPriceH());
    ((CustomPoint) obj).setVaCode(getVaCode());
    ((CustomPoint) obj).setArrveList(getArrveList());
    ((CustomPoint) obj).setHistory(getHistory());
    ((CustomPoint) obj).setPoild(getPoild());
    ((CustomPoint) obj).setDate(getDate());
    ((CustomPoint) obj).setGroupId(getGroupId());
    ((CustomPoint) obj).setYomiId(getYomiId());
    ((CustomPoint) obj).setGroupName(getGroupName());
    ((CustomPoint) obj).setCurrentPos(isCurrentPos());
    ((CustomPoint) obj).setbSkip(isbSkip());
    ((CustomPoint) obj).setbRoute(isbRoute());
    ((CustomPoint) obj).setbHigthWay(isbHighWay());
    ((CustomPoint) obj).setD2DCode(getD2DCode());
    ((CustomPoint) obj).setD2DLat(getD2DLat());
    ((CustomPoint) obj).setD2DLon(getD2DLon());
    ((CustomPoint) obj).setdtName(getdtName());
    ((CustomPoint) obj).setUnitTimeFeeInf(getUnitTimeFeeInf());
    ((CustomPoint) obj).setOpenInf(getOpenInf());
    ((CustomPoint) obj).setParkNumInf(getParkNumInf());
    ((CustomPoint) obj).setLimInf(getLimInf());
    ((CustomPoint) obj).setMotoParkingFeeInf(getMotoParkingFeeInf());
    ((CustomPoint) obj).setMotoParkingOpenInf(getMotoParkingOpenInf());
    ((CustomPoint) obj).setMotoParkingNumInf(getMotoParkingNumInf());
    ((CustomPoint) obj).setMotoParkingLimitInf(getMotoParkingLimitInf());
    ((CustomPoint) obj).setMotoParkingOtherInf(getMotoParkingOtherInf());
    ((CustomPoint) obj).setFreeInt(getFreeInt());

    // Only list references are set, so the copy and this record share the same dtlInfoImg and
    // arrveList objects; a change to either list shows in both.
    return (CustomPoint) obj;
  }

  //比較用
  public boolean compare(CustomPoint cp){

    // A null argument gives false instead of throwing.
    if (cp == null) return false;
    // Two current-position records always match, whatever their lon and lat.
    if (isCurrentPos() && cp.isCurrentPos()) return true;

    // Only the coordinates count; for example, records named A at (lon 500, lat 300) and B at
    // (500, 300) match even though their names and other fields differ.
    if((getLon() == cp.getLon())&&(getLat() == cp.getLat())){
      return true;
    } else {
      return false;
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCkbn() {
    return ckbn;
  }

  public void setCkbn(String ckbn) {
    this.ckbn = ckbn;
  }

  public String getKana() {
    return kana;
  }

  public void setKana(String kana) {
    this.kana = kana;
  }

  public long getLon() {
    return lon;
  }

  public void setLon(long lon) {
    this.lon = lon;
  }

  public long getLat() {
    return lat;
  }

  public void setLat(long lat) {
    this.lat = lat;
  }

  public float getDistance() {
    return distance;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public String getAddressCode() {
    return addressCode;
  }

  public void setAddressCode(String addressCode) {
    this.addressCode = addressCode;
  }

  public String getAddr() {
    return addr;
  }

  public void setAddr(String addr) {
    this.addr = addr;
  }

  public boolean isUnder_flg() {
    return under_flg;
  }

  public void setUnder_flg(boolean under_flg) {
    this.under_flg = under_flg;
  }

  public String getThis_addr() {
    return this_addr;
  }

  public void setThis_addr(String this_addr) {
    this.this_addr = this_addr;
  }

  public String getThis_kana() {
    return this_kana;
  }

  public void setThis_kana(String this_kana) {
    this.this_kana = this_kana;
  }

  public String getZip() {
    return zip;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public String getTel() {
    return tel;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public String getShUrl() {
    return shUrl;
  }

  public void setShUrl(String shUrl) {
    this.shUrl = shUrl;
  }

  public String getGnrcd() {
    return gnrcd;
  }

  public void setGnrcd(String gnrcd) {
    this.gnrcd = gnrcd;
  }

  public ArrayList<POIFreewordListInfo.DtlInfoImg> getDtlInfoImg() {
    return dtlInfoImg;
  }

  public void setDtlInfoImg(ArrayList<POIFreewordListInfo.DtlInfoImg> dtlInfoImg) {
    this.dtlInfoImg = dtlInfoImg;
  }

  public String getDtlInfo() {
    return dtlInfo;
  }

  public void setDtlInfo(String dtlInfo) {
    this.dtlInfo = dtlInfo;
  }

  public String getChPriceL() {
    return chPriceL;
  }

  public void setChPriceL(String chPriceL) {
    this.chPriceL = chPriceL;
  }

  public String getChPriceH() {
    return chPriceH;
  }

  public void setChPriceH(String chPriceH) {
    this.chPriceH = chPriceH;
  }

  public int getVaCode() {
    return vaCode;
  }

  public void setVaCode(int vaCode) {
    this.vaCode = vaCode;
  }

  public ArrayList<POIFreewordListInfo.ArriveList> getArrveList() {
    return arrveList;
  }

  public void setArrveList(ArrayList<POIFreewordListInfo.ArriveList> arrveList) {
    this.arrveList = arrveList;
  }

  public int getHistory() {
    return history;
  }

  public void setHistory(int history) {
    this.history = history;
  }

  public String getPoild() {
    return poild;
  }

  public void setPoild(String poild) {
    this.poild = poild;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public int getYomiId() {
    return yomiId;
  }

  public void setYomiId(int yomiId) {
    this.yomiId = yomiId;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public boolean isCurrentPos() {
    return isCurrentPos;
  }

  /**
   * The boolean field is named isCurrentPos, so its setter is setCurrentPos and its getter
   * isCurrentPos.
   */
  public void setCurrentPos(boolean currentPos) {
    isCurrentPos = currentPos;
  }

  public boolean isbSkip() {
    return bSkip;
  }

  public void setbSkip(boolean bSkip) {
    this.bSkip = bSkip;
  }

  public boolean isbRoute() {
    return bRoute;
  }

  /**
   * Getter for bHighWay; its setter is setbHigthWay below.
   */
  public boolean isbHighWay(){return bHighWay;}

  public void setbRoute(boolean bRoute) {
    this.bRoute = bRoute;
  }

  public void setbHigthWay(boolean bHighWay) {
    this.bHighWay = bHighWay;
  }


  public int getD2DCode() {
    return D2DCode;
  }

  public void setD2DCode(int d2DCode) {
    D2DCode = d2DCode;
  }

  public long getD2DLat() {
    return D2DLat;
  }

  public void setD2DLat(long d2DLat) {
    D2DLat = d2DLat;
  }


  public long getD2DLon() {
    return D2DLon;
  }

  public void setD2DLon(long d2DLon) {
    D2DLon = d2DLon;
  }

  /**
   * There is no setter, so this returns the "現在地" label that initCurrent uses.
   */
  public String getStartPoint() {
    return startPoint;
  }

  public String getdtName() {
    return dtName;
  }

  public void setdtName(String dtName) {
    this.dtName = dtName;
  }

  public String getLimInf() { return limInf;}

  public void setLimInf(String limInf) {
    this.limInf = limInf;
  }

  public String getUnitTimeFeeInf() {
    return unitTimeFeeInf;
  }

  public void setUnitTimeFeeInf(String unitTimeFeeInf) {
    this.unitTimeFeeInf = unitTimeFeeInf;
  }

  public String getOpenInf() {
    return openInf;
  }

  public void setOpenInf(String openInf) {
    this.openInf = openInf;
  }

  public String getParkNumInf() {
    return parkNumInf;
  }

  public void setParkNumInf(String parkNumInf) {
    this.parkNumInf = parkNumInf;
  }

  public String getMotoParkingFeeInf() {
    return motoParkingFeeInf;
  }

  public void setMotoParkingFeeInf(String motoParkingFeeInf) {
    this.motoParkingFeeInf = motoParkingFeeInf;
  }

  public String getMotoParkingLimitInf() {
    return motoParkingLimitInf;
  }

  public void setMotoParkingLimitInf(String motoParkingLimitInf) {
    this.motoParkingLimitInf = motoParkingLimitInf;
  }

  public String getMotoParkingNumInf() {
    return motoParkingNumInf;
  }

  public void setMotoParkingNumInf(String motoParkingNumInf) {
    this.motoParkingNumInf = motoParkingNumInf;
  }

  public String getMotoParkingOpenInf() {
    return  motoParkingOpenInf;
  }

  public void setMotoParkingOpenInf(String motoParkingOpenInf) {
    this.motoParkingOpenInf = motoParkingOpenInf;
  }

  public String getMotoParkingOtherInf() {
    return motoParkingOtherInf;
  }

  public void setMotoParkingOtherInf(String motoParkingOtherInf) {
    this.motoParkingOtherInf = motoParkingOtherInf;
  }

  public int getFreeInt() {
    return freeInt;
  }

  public void setFreeInt(int freeInt) {
    this.freeInt = freeInt;
  }

  /**
   * Writes each field as one debug line through zLog.d, for inspecting a record while debugging.
   */
  public void dump() {
    zLog.d("name = " + getName() );
    zLog.d("ckbn = " + getCkbn() );
    zLog.d("kana = " + getKana() );
    zLog.d("lon = " + getLon() );
    zLog.d("lan = " + getLat() );
    zLog.d("distance = " + getDistance() );
    zLog.d("addressCode = " + getAddressCode() );
    zLog.d("addr = " + getAddr() );
    // Flags print as on/off, and the current-position flag prints as true/false.
    zLog.d("under_flg = " + (isUnder_flg()?"on":"off") );
    zLog.d("this_addr = " + getThis_addr() );
    zLog.d("this_kana = " + getThis_kana());
    zLog.d("zip = " + getZip() );
    zLog.d("tel = " + getTel() );
    zLog.d("shUrl = " + getShUrl() );
    zLog.d("gnrcd = " + getGnrcd());
    for (int i = 0; getDtlInfoImg() != null && i < getDtlInfoImg().size(); i++){
    }
    zLog.d("dtlInfo = " + getDtlInfo() );
    zLog.d("chPriceL = " + getChPriceL() );
    zLog.d("chPriceH = " + getChPriceH() );
    zLog.d("vaCode = " + getVaCode() );
    for (int i = 0; getArrveList() != null && i < getArrveList().size(); i++){
    }
    zLog.d("history = " + getHistory() );
    zLog.d("poild = " + getPoild() );
    zLog.d("date = " + getDate() );
    zLog.d("groupId = " + getGroupId() );
    zLog.d("yomiId = " + getYomiId() );
    zLog.d("groupName = " + getGroupName() );
    zLog.d("skip = " + (isbSkip()?"on":"off") );
    zLog.d("route = " + (isbRoute()?"on":"off") );
    zLog.d("highway = " + (isbHighWay()?"on":"off") );
    zLog.d("isCurretn = " + (isCurrentPos()?"true":"false") );

    zLog.d("D2DCode = " + getD2DCode() );
    zLog.d("D2DLat = " + getD2DLat() );
    zLog.d("D2DLon = " + getD2DLon() );

    zLog.d("unitTimeFeeInf = " + getUnitTimeFeeInf() );
    zLog.d("openInf = " + getOpenInf() );
    zLog.d("parkNumInf = " + getParkNumInf() );
    zLog.d("limInf = " + getLimInf() );
    zLog.d("motoParkingFeeInf = " + getMotoParkingFeeInf() );
    zLog.d("motoParkingOpenInf = " + getMotoParkingOpenInf() );
    zLog.d("motoParkingNumInf = " + getMotoParkingNumInf() );
    zLog.d("motoParkingLimitInf = " + getMotoParkingLimitInf() );
    zLog.d("motoParkingOtherInf = " + getMotoParkingOtherInf() );

    zLog.d("freeInt = " + getFreeInt() );
  }

  /**
   * Field initializers run before this body, so startPoint, which is never parceled, still holds
   * its default. Each read must match the type and position of the matching write in
   * writeToParcel; a mismatch shifts every later field.
   */
  private CustomPoint(Parcel in){
    name = in.readString();
    ckbn = in.readString();
    kana = in.readString();
    lon = in.readLong();
    lat = in.readLong();
    distance = in.readFloat();
    addressCode = in.readString();
    addr = in.readString();
    // Boolean.valueOf returns true only for the text "true", ignoring case; any other value,
    // including null, gives false.
    under_flg = Boolean.valueOf(in.readString());
    this_addr = in.readString();
    this_kana = in.readString();
    zip = in.readString();
    tel = in.readString();
    shUrl = in.readString();
    gnrcd = in.readString();
    // If a null list was written, the stored count is -1 and this returns null, so null lists come
    // back as null.
    dtlInfoImg = in.createTypedArrayList(POIFreewordListInfo.DtlInfoImg.CREATOR);
    dtlInfo = in.readString();
    chPriceL = in.readString();
    chPriceH = in.readString();
    vaCode = in.readInt();
    arrveList = in.createTypedArrayList(POIFreewordListInfo.ArriveList.CREATOR);
    history = in.readInt();
    poild = in.readString();
    date = in.readString();
    groupId = in.readInt();
    yomiId = in.readInt();
    groupName = in.readString();
    isCurrentPos = Boolean.valueOf(in.readString());
    bSkip = Boolean.valueOf(in.readString());
    bRoute = Boolean.valueOf(in.readString());
    bHighWay = Boolean.valueOf(in.readString());
    D2DCode = in.readInt();
    D2DLat = in.readLong();
    D2DLon = in.readLong();
    dtName = in.readString();

    unitTimeFeeInf = in.readString();
    openInf = in.readString();
    parkNumInf = in.readString();
    limInf = in.readString();
    motoParkingFeeInf = in.readString();
    motoParkingOpenInf = in.readString();
    motoParkingNumInf = in.readString();
    motoParkingLimitInf = in.readString();
    motoParkingOtherInf = in.readString();

    freeInt = in.readInt();

  }


  /**
   * Zero means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The flags argument is ignored. Fields go out in a fixed order that the Parcel constructor
   * reads back; a new field has to be added at the same position in both.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(ckbn);
    dest.writeString(kana);
    dest.writeLong(lon);
    dest.writeLong(lat);
    dest.writeFloat(distance);
    dest.writeString(addressCode);
    dest.writeString(addr);
    // Booleans are written as "true"/"false" strings and read back with Boolean.valueOf.
    dest.writeString(String.valueOf(under_flg));
    dest.writeString(this_addr);
    dest.writeString(this_kana);
    dest.writeString(zip);
    dest.writeString(tel);
    dest.writeString(shUrl);
    dest.writeString(gnrcd);
    // writeTypedList accepts a null list and marks it so that createTypedArrayList returns null on
    // the reading side.
    dest.writeTypedList(dtlInfoImg);
    dest.writeString(dtlInfo);
    dest.writeString(chPriceL);
    dest.writeString(chPriceH);
    dest.writeInt(vaCode);
    dest.writeTypedList(arrveList);
    dest.writeInt(history);
    dest.writeString(poild);
    dest.writeString(date);
    dest.writeInt(groupId);
    dest.writeInt(yomiId);
    dest.writeString(groupName);
    dest.writeString(String.valueOf(isCurrentPos));
    dest.writeString(String.valueOf(bSkip));
    dest.writeString(String.valueOf(bRoute));
    dest.writeString(String.valueOf(bHighWay));

    dest.writeInt(D2DCode);
    dest.writeLong(D2DLat);
    dest.writeLong(D2DLon);
    dest.writeString(dtName);

    dest.writeString(unitTimeFeeInf);
    dest.writeString(openInf);
    dest.writeString(parkNumInf);
    dest.writeString(limInf);
    dest.writeString(motoParkingFeeInf);
    dest.writeString(motoParkingOpenInf);
    dest.writeString(motoParkingNumInf);
    dest.writeString(motoParkingLimitInf);
    dest.writeString(motoParkingOtherInf);

    dest.writeInt(freeInt);
  }

  /**
   * Android uses this creator to rebuild records from a Parcel through the private constructor,
   * and to allocate typed arrays.
   */
  public static final Parcelable.Creator<CustomPoint> CREATOR =
  new Parcelable.Creator<CustomPoint>(){

    @Override
    public CustomPoint createFromParcel(Parcel source) {
    return new CustomPoint(source);
  }

    @Override
    public CustomPoint[] newArray(int size) {
    return new CustomPoint[size];
  }
  };

  /**
   * Sorts by distance, smallest first. For example, 1.5 against 3.0 gives a negative result.
   * Float.compare places NaN after every number. Any argument that is not a CustomPoint throws
   * ClassCastException, and null throws NullPointerException.
   */
  @Override
  public int compareTo(Object o) {
    CustomPoint other = (CustomPoint)o;
    return Float.compare(distance, other.getDistance());
  }

  /**
   * Only name, lon and lat are included, for example CustomPoint{name='A', lon=500, lat=300}.
   */
  @Override
  public String toString(){
    StringBuilder sb = new StringBuilder();
    sb.append("CustomPoint{");
    sb.append("name='").append(name).append('\'');
    sb.append(", lon=").append(lon);
    sb.append(", lat=").append(lat);
    sb.append('}');
    return sb.toString();
  }
}
