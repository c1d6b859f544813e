/*
 * Holds the same three string parameters, id, ckbn and gnrcd, as a POIDriveContentsParamBaseInfo
 * subtype for this kind of search. Each is null until its setter runs.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIDriveContentsParamFamilyRestaurantInfo extends POIDriveContentsParamBaseInfo {
	private String id;
	private String ckbn;
	private String gnrcd;
	
	/**
	 * Sets nothing; the implicit superclass constructor call is the only work done.
	 */
	public POIDriveContentsParamFamilyRestaurantInfo()
	{
	}
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCkbn() {
		return ckbn;
	}
	public void setCkbn(String ckbn) {
		this.ckbn = ckbn;
	}
	public String getGnrcd() {
		return gnrcd;
	}
	public void setGnrcd(String gnrcd) {
		this.gnrcd = gnrcd;
	}



	
}
