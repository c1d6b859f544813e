/*
 * Carries one parse result: a list of mesh lists in the order they appear in the data, plus an
 * error flag that defaults to false.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.util.List;

public class RainSnowMapMeshData {
	private List<List<RainSnowMapMesh>> timeList;
	
	private boolean errorStatus;

	public boolean isErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(boolean errorStatus) {
		this.errorStatus = errorStatus;
	}

	public List<List<RainSnowMapMesh>> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<List<RainSnowMapMesh>> timeList) {
		this.timeList = timeList;
	}
	
}
