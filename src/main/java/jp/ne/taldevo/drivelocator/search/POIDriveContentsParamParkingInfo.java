/*
 * Search parameters with a ckbn string, an idData string in place of the id field the other
 * parameter classes use, and an int emponly.
 */
package jp.ne.taldevo.drivelocator.search;

public class POIDriveContentsParamParkingInfo extends POIDriveContentsParamBaseInfo {
	private String ckbn;
	private String idData;
	private int emponly;
	
	/**
	 * Leaves both strings null and emponly at 0.
	 */
	public POIDriveContentsParamParkingInfo()
	{

	}

	public String getIdData() {
		return idData;
	}
	public void setIdData(String idData) {
		this.idData = idData;
	}
	public String getCkbn() {
		return ckbn;
	}
	public void setCkbn(String ckbn) {
		this.ckbn = ckbn;
	}
	public int getEmponly() {
		return emponly;
	}
	public void setEmponly(int emponly) {
		this.emponly = emponly;
	}
}
