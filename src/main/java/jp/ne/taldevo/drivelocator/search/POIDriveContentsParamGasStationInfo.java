/*
 * Search parameters for this kind of request: the id, ckbn and gnrcd strings used by the sibling
 * parameter classes, plus two boolean filters, open24 and self, and an int type.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIDriveContentsParamGasStationInfo extends POIDriveContentsParamBaseInfo {
	private String id;
	private String ckbn;
	private String gnrcd;
	/**
	 * Both flags start false, so a request built without calling their setters carries false for
	 * each.
	 */
	private boolean open24;
	private boolean self;
	/**
	 * Starts at 0 when setType is never called.
	 */
	private int type;
	
	public POIDriveContentsParamGasStationInfo()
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
	public boolean isOpen24() {
		return open24;
	}
	public void setOpen24(boolean open24) {
		this.open24 = open24;
	}
	public boolean isSelf() {
		return self;
	}
	public void setSelf(boolean self) {
		this.self = self;
	}
	public String getGnrcd() {
		return gnrcd;
	}
	public void setGnrcd(String gnrcd) {
		this.gnrcd = gnrcd;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}



	
}
