/*
 * Groups the id, ckbn and gnrcd string parameters under POIDriveContentsParamBaseInfo for this
 * kind of search, with each field null until set.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIDriveContentsParamFastFoodInfo extends POIDriveContentsParamBaseInfo {
	private String id;
	private String ckbn;
	private String gnrcd;
	
	/**
	 * An empty body, so all fields start null.
	 */
	public POIDriveContentsParamFastFoodInfo()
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
