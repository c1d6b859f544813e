/*
 * Pairs a traffic area status from TaldevoVicsCalcParam with the list of traffic polylines for it.
 * Both start unset: the status is null and the list is null.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TaldevoDriveTraffic
 *
 * - 交通ステータス種別とポリライン配列を有したオブジェクト。
 *
 */
public class TaldevoDriveTraffic  implements Serializable{

	private static final long serialVersionUID = 1L;

	// 交通エリアステータス
	private TaldevoVicsCalcParam.DriveTrafficType driveTrafficType;

	//交通ポリライン配列
	private List<TaldevoDriveTrafficPolyline> polylines = null;

	public TaldevoVicsCalcParam.DriveTrafficType getDriveTrafficType() {
		return driveTrafficType;
	}

	public void setDriveTrafficType(TaldevoVicsCalcParam.DriveTrafficType driveTrafficType) {
		this.driveTrafficType = driveTrafficType;
	}

	public List<TaldevoDriveTrafficPolyline> getPolylines() {
		return polylines;
	}

	public void setPolylines(List<TaldevoDriveTrafficPolyline> polylines) {
		this.polylines = polylines;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// List.toString expands each polyline through its own toString, so this prints every
		// polyline's status, route type and coordinate list. A null list shows as
		// "polylines=null".
		return "TaldevoDriveTraffic [driveTrafficType=" + driveTrafficType
				+ ", polylines=" + polylines + "]";
	}



}
