/*
 * Callback contract for route planning. An implementer receives a route summary update, a full
 * route update or a reroute completion, each with a PR_RESULT and a popup id, or a bare error
 * call.
 */
package jp.ne.taldevo.drivelocator.model;

public interface PlanRouteModelDeletgate {

	
	/**
	 * ルートサマリ更新
	 */
	public void onUpdateRouteSummary(PR_RESULT brkLevelRet, int popupID);
	
	
	/**
	 * ルート更新
	 */
	public void onUpdateRoute(PR_RESULT result, int popupID);
	
	
	/**
	 * 再探索完了
	 *  recalcFlag : 再計算フラグが有効であるか
	 */
	public void onRerouteFinish(PR_RESULT result, int popupID, boolean recalcFlag);
	
	
	/**
	 * エラー
	 */
	public void onError();
	
	
	/**
	 * Outcome codes for the callbacks: one success code and four kinds of failure.
	 */
	public static enum PR_RESULT {
		PR_RESULT_OK,							// 成功
		PR_RESULT_NG,							// 失敗
		PR_RESULT_NEAR_POINT_NG,				// 経由地付近に対するNG
		PR_RESULT_NEAR_DESTINATION_NG,			// 目的地付近に対するNG
		PR_RESULT_ROUTECALC_FAILURE				// 経路再探索に失敗
        
	}
}
