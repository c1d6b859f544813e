package jp.ne.taldevo.framework.bean;

/**
 * 登録時の内納ビ地点情報を保持するクラス
 *
 */
public class TaldevoRegistHistorySpot {
	/**
	 * Coordinates stay as the strings received, and nothing here parses them. Unlike the other
	 * beans in this package, this class is not Serializable.
	 */
	private String regInpPointName;
	private String regInpLat;
	private String regInpLon;
	/**
	 * This is an Integer, so an absent content ID stays null.
	 */
	private Integer regInpContid;

	/** 地点名を取得します。
	 *  @return String 地点名を返却します。
	 */
	public String getRegInpPointName() {
		return regInpPointName;
	}

	/** 地点名を設定します。
	 * @param {@link String} 地点名を payloadにセットします。
	 */
	public void setRegInpPointName(String regInpPointName) {
		this.regInpPointName = regInpPointName;
	}

	/** 緯度を取得します。
	 *  @return String 緯度を返却します。
	 */
	public String getRegInpLat() {
		return regInpLat;
	}

	/** 緯度を設定します。
	 * @param {@link String} 緯度を payloadにセットします。
	 */
	public void setRegInpLat(String regInpLat) {
		this.regInpLat = regInpLat;
	}

	/** 経度を取得します。
	 *  @return String 経度を返却します。
	 */
	public String getRegInpLon() {
		return regInpLon;
	}

	/** 経度を設定します。
	 * @param {@link String} 経度を payloadにセットします。
	 */
	public void setRegInpLon(String regInpLon) {
		this.regInpLon = regInpLon;
	}

	/** コンテンツIDを取得します。
	 *  @return Integer コンテンツIDを返却します。
	 */
	public Integer getRegInpContid() {
		return regInpContid;
	}

	/** コンテンツIDを設定します。
	 * @param {@link Integer} コンテンツIDを payloadにセットします。
	 */
	public void setRegInpContid(Integer regInpContid) {
		this.regInpContid = regInpContid;
	}

}
