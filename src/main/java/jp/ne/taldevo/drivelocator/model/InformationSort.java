/*
 * Sorts information entries by descending InformationID, so higher IDs come first.
 */
package jp.ne.taldevo.drivelocator.model;

import java.util.Comparator;

class InformationSort implements Comparator<InformationData> {

	@Override
	public int compare(InformationData lhs, InformationData rhs) {
		if(lhs.InformationID < rhs.InformationID)return 1;
		if(lhs.InformationID == rhs.InformationID)return 0;
		return -1;
	}

}
