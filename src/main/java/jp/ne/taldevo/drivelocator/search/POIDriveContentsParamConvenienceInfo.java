/*
 * Carries the search parameters id, ckbn and gnrcd as strings on top of
 * POIDriveContentsParamBaseInfo, so it can be passed where that base type is expected. All three
 * stay null until set.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIDriveContentsParamConvenienceInfo extends POIDriveContentsParamBaseInfo {
	private String id;
	private String ckbn;
	private String gnrcd;
	
	/**
	 * Leaves every field null; the superclass no-argument constructor still runs implicitly.
	 */
	public POIDriveContentsParamConvenienceInfo()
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
