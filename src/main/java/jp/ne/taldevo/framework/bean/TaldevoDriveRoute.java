/*
 * Bundles the result of one route search: the condition that produced it, guidance, the route
 * line, toll, traffic entries, traffic lines, annotations and a result status. Every part starts
 * null except the status, which starts as an empty string. Each setter stores the passed reference
 * without copying.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

public class TaldevoDriveRoute implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 経路検索条件*/
	private TaldevoDriveCondition condition = null;
	/** 案内情報  */
	private TaldevoGuide guide = null;
	/** 経路ライン                           */
	private TaldevoDriveRoutePolyline polyline = null;
	/** 経路料金                             */
	private TaldevoDriveRouteToll toll = null;
	/** 経路交通情報                       */
	private List<TaldevoDriveRouteTraffic> traffic = null;
	/** 経路交通情報ライン               */
	private List<TaldevoDriveRouteTrafficPolyline> trafficPolyline = null;
	/** 経路吹き出し */
	private List<TaldevoAnnotation> annotation = null;
	/** 結果状態 */
	private String resultStatus = "";
	
	/**
	 * Returns the same condition object that was set, so editing it also changes what this route
	 * reports as its search condition.
	 */
	public TaldevoDriveCondition getCondition() {
		return condition;
	}
	public void setCondition(TaldevoDriveCondition condition) {
		this.condition = condition;
	}
	public TaldevoGuide getGuide() {
		return guide;
	}
	public void setGuide(TaldevoGuide guide) {
		this.guide = guide;
	}
	public TaldevoDriveRoutePolyline getPolyline() {
		return polyline;
	}
	public void setPolyline(TaldevoDriveRoutePolyline polyline) {
		this.polyline = polyline;
	}
	public TaldevoDriveRouteToll getToll() {
		return toll;
	}
	public void setToll(TaldevoDriveRouteToll toll) {
		this.toll = toll;
	}
	/**
	 * Null until setTraffic runs, since no empty list is ever created; callers iterating it need a
	 * null check.
	 */
	public List<TaldevoDriveRouteTraffic> getTraffic() {
		return traffic;
	}
	public void setTraffic(List<TaldevoDriveRouteTraffic> traffic) {
		this.traffic = traffic;
	}
	public List<TaldevoDriveRouteTrafficPolyline> getTrafficPolyline() {
		return trafficPolyline;
	}
	public void setTrafficPolyline(
			List<TaldevoDriveRouteTrafficPolyline> trafficPolyline) {
		this.trafficPolyline = trafficPolyline;
	}
	public List<TaldevoAnnotation> getAnnotation() {
		return annotation;
	}
	public void setAnnotation(List<TaldevoAnnotation> annotation) {
		this.annotation = annotation;
	}
	
	
	/**
	 * A null argument replaces the "" default, so getResultStatus can return null afterwards.
	 */
	public void setReaultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	
}
