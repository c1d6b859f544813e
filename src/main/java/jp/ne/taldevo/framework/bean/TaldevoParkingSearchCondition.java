package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 駐車場情報検索条件
 *
 */
public class TaldevoParkingSearchCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 現在地か確認 */
	private boolean currentPlace;

	/** 自宅か確認*/
	private boolean isHome;

	/** 地点指定座標 */
	private LocationCoordinate2D location = null;

	/** 利用サービス指定 */
	private int reqType;

	/** データ件数 */
	private int numDatum;

	/** ページング単位 */
	private int unit;

	/** 並び順コード */
	private ArrayList<String> sortArray = null;

	/** 以下オプションのため初期値「null」 **/

	/**駐車場料金 */
	private Integer price = null;

	/**距離 */
	private Integer distance = null;

	/** 駐車区画台数 */
	private Integer scale = null;

	/**機械式不可 */
	private Integer noMechanical = null;

	/**24時間営業のみ */
	private Integer hours24Only = null;

	/** 屋根の有無 */
	private Integer roof = null;

	/** 開始レコード */
	private Integer offset = null;

	/** 取得レコード */
	private Integer length = null;

	/**
	 * コンストラクタ【全引数なし】
	 */
	public TaldevoParkingSearchCondition() {

		// Every new condition starts as a current-place search, not a home search. All optional
		// filters and the sort list stay null.
		initWithDefault();
	}

	/**
	 * 初期化処理
	 */
	public void initWithDefault() {
		//既定は現在地検索
		currentPlace = true;

		//既定は自宅検索以外
		isHome = false;
	}

	/** 現在地検索確認
	 * @return 現在地検索かを返却します。
	 */
	public boolean isCurrentPlace(){
		return currentPlace;
	}

	/**	現在地検索確認
	 * @param currentPlace 現在地検索かを payloadにtrue or falseでセットします。
	 */
	public void setCurrentPlace(boolean currentPlace){
		this.currentPlace = currentPlace;
	}

	/** 自宅検索確認
	 * @return 自宅検索かを返却します。
	 */
	public boolean isHome() {
		return isHome;
	}

	/** 自宅検索確認
	 * @param isHome 自宅検索かを payloadにtrue or falseでセットします。
	 */
	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	/**
	 * 座標値を取得します。
	 * @return 座標値 {@link LocationCoordinate2D}
	 */
	public LocationCoordinate2D getLocation() {
		return location;
	}

	/**
	 * 座標値を設定します。
	 * @param location 座標値 {@link LocationCoordinate2D}
	 */
	public void setLocation(LocationCoordinate2D location) {
		this.location = location;
	}

	/** リクエストタイプを取得します。
	 * @return リクエストタイプを返却します。
	 */
	public int getReqType(){
		return reqType;
	}

	/** リクエストタイプを設定します。
	 * @param reqType リクエストタイプを payloadにセットします。
	 */
	public void setReqType(int reqType){
		this.reqType = reqType;
	}

	/** データ件数を取得します。
	 * @return データ件数を返却します。
	 */
	public int getNumDatum() {
		return numDatum;
	}

	/**データ件数を設定します。
	 * @param {@link int} データ件数を payloadにセットします。
	 */
	public void setNumDatum(int numDatum) {
		this.numDatum = numDatum;
	}

	/** ページング単位を取得します。
	 * @return ページング単位データ件数を返却します。
	 */
	public int getUnit() {
		return unit;
	}

	/**ページング単位を設定します。
	 * @param {@link int} ページング単位データ件数を payloadにセットします。
	 */
	public void setUnit(int unit) {
		this.unit = unit;
	}


	/** 駐車場料金を返します。
	 * @return 駐車場料金を返却します。
	 */
	public Integer getPrice(){
		return price;
	}

	/**
	 * @param price 駐車場料金を payloadにセットします。
	 */
	public void setPrice(Integer price){
		// Optional filters use Integer so that null means "not given". Only setPrice takes an
		// Integer. The other setters take int, so once one of those filters is set it cannot be
		// put back to null.
		this.price = price;
	}

	/**
	 * @return distance を返します。
	 */
	public Integer getDistance() {

		return distance;
	}

	/**
	 * @param distance を設定します。
	 */
	public void setDistance(int value) {
		this.distance = value;
	}

	/**
	 * @return scale を返します。
	 */
	public Integer getScale() {
		return scale;
	}

	/**
	 * @param scale を設定します。
	 */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * @return roof を返します。
	 */
	public Integer getRoof() {
		return roof;
	}

	/**
	 * @param roof を設定します。
	 */
	public void setRoof(int roof) {
		this.roof = roof;
	}

	/**
	 * @return noMechanical を返します。
	 */
	public Integer getNoMechanical() {
		return noMechanical;
	}

	/**
	 * @return noMechanical を返します。
	 */
	public boolean isNoMechanical() {
		//１は、機械式駐車場以外
		return (noMechanical != null && noMechanical != 0) ? true : false;
	}

	/**
	 * @param noMechanical を設定します。
	 */
	public void setMl(int noMechanical) {
		// This stores the raw code. isNoMechanical treats any nonzero value as true, not just 1.
		this.noMechanical = noMechanical;
	}

	public void setNoMechanical(boolean noMechanical) {
		// true maps to 1 and false to 0, which are the values isNoMechanical reads back.
		this.noMechanical = (noMechanical == true) ? 1:0;
	}

	/**
	 * @return hours24Only を返します。
	 */
	public Integer getHours24Only() {

		return hours24Only;
	}

	/**
	 * @return hours24Only を返します。
	 */
	public boolean isHours24Only() {

		// Any nonzero value counts as true. A field that was never set counts as false.
		// isNoMechanical follows the same rule.
		return (hours24Only != null && hours24Only != 0) ? true : false;
	}


	/**
	 * @param hours24Only を設定します。
	 */
	public void setHours24Only(int value) {
		this.hours24Only = value;
	}

	/**
	 * @param hours24Only を設定します。
	 */
	public void setHours24Only(boolean value) {
		this.hours24Only = (value == true) ? 1:0;
	}

	/**
	 * @return offset を返します。
	 */
	public Integer getOffset() {
		return offset;
	}

	/**
	 * @param offset を設定します。
	 */
	public void setOffset(int value) {
		this.offset = value;
	}

	/**
	 * @return length を返します。
	 */
	public Integer getLength() {
		return length;
	}

	/**
	 * @param length を設定します。
	 */
	public void setLength(int value) {
		this.length = value;
	}

	/** 並び替えたいソートの種別値を取得します。
	 *  複数指定する場合、優先順位の高い順に並べてください。
	 * @return sort を返します。
	 */
	public ArrayList<String> getSort() {
		return sortArray;
	}

	/** 並び替えたいソートの種別値を設定します。
	 *  複数指定する場合、優先順位の高い順に並べてください。
	 * @param ArrayList<String>sort を設定します。
	 */
	public void setSort(ArrayList<String> sort) {
		this.sortArray = sort;
	}

	/* (非 Javadoc)
	 * @see 親クラスのメソッドをオーバーライドします。
	 */
	@Override
	public String toString() {
		return "TaldevoParkingSearchCondition [currentPlace=" + currentPlace
				+ ", location=" + location + ", reqType=" + reqType
				+ ", numDatum=" + numDatum + ", unit=" + unit + ", price="
				+ price + ", distance=" + distance + ", scale=" + scale
				+ ", roof=" + roof + ", noMechanical=" + noMechanical
				+ ", hours24Only=" + hours24Only + ", scale="
				+ scale + ", offset=" + offset + ", length=" + length
				+ ", sortArray=" + sortArray + "]";
	}

}
