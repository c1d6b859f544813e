/*
 * One search result: the inherited name plus a point as long longitude and latitude, an int price,
 * and an icon ID and detail URL kept as strings.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * 車内コンテンツ検索結果データ. 座標はミリ秒単位.
 */
public class POIDriveContentsSearchListInfo extends POIBaseInfo {
	private long	lon;		// lon 経度
	private long	lat;		// lat 緯度
	/**
	 * When unset this reads 0, which cannot be told apart from an explicit zero price.
	 */
	private int		price;		// price 価格情報
	private String	iconID;		// iconID アイコンID
	private String	url;		// url 詳細URL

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
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getIconID() {
		return iconID;
	}
	public void setIconID(String iconID) {
		this.iconID = iconID;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
