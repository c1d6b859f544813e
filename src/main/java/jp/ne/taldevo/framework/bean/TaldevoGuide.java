/*
 * Collects one route guidance result: the search condition used, a host name, the route's creation
 * time, and its total time, distance and delayed distance. It also holds the list of guide
 * annotations and flags for traffic data and toll roads. It extends Android's Application and is
 * also Serializable. Fields are plain properties with unchecked setters; reference fields start
 * null and numbers start at 0.
 */
package jp.ne.taldevo.framework.bean;

import android.app.Application;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * TaldevoGuide
 *
 * - 探索条件、ルート、ルート案内要素オブジェクトコレクション。
 *
 */
public class TaldevoGuide extends Application implements Serializable {

	private static final long serialVersionUID = 1L;

	// 検索条件Condition
	private TaldevoDriveCondition condition = null;

	// 交通ホスト名称
	private String hostName = null;

	// ルート生成日時
	private Date createTime = null;

	// 所要時間
	private int totalTime = 0;

	// 距離
	private long totalDistance = 0;

	// 遅延区間の距離
	private long totalDelayDistance = 0;

	// ガイド要素コレクション
	private List<TaldevoAnnotation> annotation = null;

	// 交通情報存在フラグ
	private boolean existTraffic = false;

	// 有料道フラグ
	private boolean includeHighway = false;

	public TaldevoDriveCondition getCondition() {
		return condition;
	}

	public void setCondition(TaldevoDriveCondition condition) {
		this.condition = condition;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public long getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(long totalDistance) {
		this.totalDistance = totalDistance;
	}

	public long getTotalDelayDistance() {
		return totalDelayDistance;
	}

	/**
	 * Nothing ties this value to totalDistance. A caller deriving a delayed share, such as 3000 of
	 * 12000 giving 25%, must guard against a zero total itself.
	 */
	public void setTotalDelayDistance(long totalDelayDistance) {
		this.totalDelayDistance = totalDelayDistance;
	}

	public List<TaldevoAnnotation> getAnnotation() {
		return annotation;
	}

	/**
	 * Keeps the caller's list reference; until this is called the value is null, so readers must
	 * handle a missing list.
	 */
	public void setAnnotation(List<TaldevoAnnotation> annotation) {
		this.annotation = annotation;
	}

	public boolean isExistTraffic() {
		return existTraffic;
	}

	public void setExistTraffic(boolean existTraffic) {
		this.existTraffic = existTraffic;
	}

	public boolean isIncludeHighway() {
		return includeHighway;
	}

	public void setIncludeHighway(boolean includeHighway) {
		this.includeHighway = includeHighway;
	}

}
