package jp.ne.taldevo.drivelocator.UIFramework;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * A spot of a route condition (TaldevoDriveCondition's start, goal and pass spots): a named
 * coordinate, so it can stand wherever the condition takes a LocationCoordinate2D.
 */
public class TaldevoDriveConditionSpot extends LocationCoordinate2D {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return getLocationName();
	}

	public void setName(String name) {
		setLocationName(name);
	}

	/**
	 * Copies position, address, phone and attributes of the given coordinate; the name is kept.
	 * A null coordinate changes nothing.
	 */
	public void setCoordinate(LocationCoordinate2D coordinate) {
		if (coordinate == null) {
			return;
		}
		setLocationLatitude(coordinate.getLocationLatitude());
		setLocationLongitude(coordinate.getLocationLongitude());
		setAddress(coordinate.getAddress());
		setPhone(coordinate.getPhone());
		setLocationAtt(coordinate.getLocationAtt());
		setUserHome(coordinate.isUserHome());
		setLocationVics(coordinate.getLocationVics());
	}
}
