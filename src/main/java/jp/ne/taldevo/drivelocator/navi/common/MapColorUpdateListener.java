/*
 * Callback for when map colors must change to a new drawing mode.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import jp.ne.taldevo.drivelocator.navi.NaviIF;

public interface MapColorUpdateListener {
	public void updateMapColor(NaviIF.ENE_MapDParaMode mode);
}
