/*
 * Holds one point of a remote command, with its name, attribute and coordinates kept as strings
 * and converted to numbers only on request.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

public class RemotePointInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String poiName;
	private String locationX;
	private String locationY;
	/**
	 * Every new point starts with att "2" unless setAtt replaces it.
	 */
	private String att = "2";
	private String poiOp;
	
	public String getPoiOp() {
		return poiOp;
	}
	public void setPoiOp(String poiOp) {
		this.poiOp = poiOp;
	}
	public String getPoiName() {
		return poiName;
	}
	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}
	public String getLocationX() {
		return locationX;
	}
	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}
	public String getLocationY() {
		return locationY;
	}
	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}
	public String getAtt() {
		return att;
	}
	public void setAtt(String att) {
		this.att = att;
	}
	
	/**
	 * A parse failure gives 0.0 instead of an exception. "35.68" gives 35.68, while null
	 * (NullPointerException) and "abc" (NumberFormatException) both give 0.0, which cannot be told
	 * apart from a real 0 coordinate.
	 */
	public Double getLocationYDouble() {
		try {
			return Double.parseDouble(locationY);
		} catch (Exception e) {
			return 0.0d;
		}
	}

	/**
	 * Works the same way as getLocationYDouble, but for locationX.
	 */
	public Double getLocationXDouble() {
		try {
			return Double.parseDouble(locationX);
		} catch (Exception e) {
			return 0.0d;
		}
	}

}
