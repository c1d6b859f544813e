/*
 * Holds one address search result as a bean that extends POIBaseInfo, so it can go into the
 * ArrayList<POIBaseInfo> that the GetList methods in this package take. It carries an address code
 * with its kana reading, a lat/lon pair, a boolean flag, "this" and "separate" address parts with
 * their codes and kana, and a zip number. Each field keeps its Java default (null, 0 or false)
 * until its setter runs.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIAddressListInfo  extends POIBaseInfo{
	private String addressCode;
	private String kana_name;
	/**
	 * Coordinates are held as long integers, not doubles, so any fractional degree value must
	 * already be scaled to a whole number before it is set.
	 */
	private long lon;
	private long lat;
	private boolean under_flg;
	private String this_addr; 
	private String this_kana;
	private String separate_adcd;
	private String separate_addr;
	private String separate_kana;
	private String zipno;
	
	/**
	 * Only runs the POIBaseInfo constructor and sets no field of its own.
	 */
	public POIAddressListInfo() {
		super();
	}
	
	public String getAddressCode() {
		return addressCode;
	}
	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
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
	public boolean isUnder_flg() {
		return under_flg;
	}
	public void setUnder_flg(boolean under_flg) {
		this.under_flg = under_flg;
	}
	public String getKana_name() {
		return kana_name;
	}
	public void setKana_name(String kana_name) {
		this.kana_name = kana_name;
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
	public String getSeparate_adcd() {
		return separate_adcd;
	}
	public void setSeparate_adcd(String separate_adcd) {
		this.separate_adcd = separate_adcd;
	}
	public String getSeparate_addr() {
		return separate_addr;
	}
	public void setSeparate_addr(String separate_addr) {
		this.separate_addr = separate_addr;
	}
	public String getSeparate_kana() {
		return separate_kana;
	}
	public void setSeparate_kana(String separate_kana) {
		this.separate_kana = separate_kana;
	}

	public String getZipno() {
		return zipno;
	}

	public void setZipno(String zipno) {
		this.zipno = zipno;
	}

}
