/*
 * Search source contract: cancel a search, or fill a given result list.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public interface POIAbstractIF {

	boolean SearchCancel();

	boolean GetList(ArrayList<POIBaseInfo> poilist);
}
