/*
 * Runs the route-calculation call. start sends the drive condition as a POST through a task that
 * is also given the condition. didReceiveResponse copies the analyzed result and the unzipped data
 * from a successful response before firing the receive event.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.util.LogO;

public class TaldevoRouteCalc extends BaseApiManager implements
		ApiDelegateIF {
	/**
	 * Must be set through setCondition before start. The same object is handed to both the request
	 * and the task.
	 */
	protected TaldevoDriveCondition condition = null;
	private String serverStatus;
	private HashMap<String, Object> unzipDatas;

	@Override
	public void start() {

		String route_calc = TaldevoApiURLManager.getUrlRouteCalc();

		setAutoAuthenticate(true);
		TaldevoRouteCalcRequest request = new TaldevoRouteCalcRequest(
				condition);
		request.setUriString(route_calc);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		task = new TaldevoRouteCalcTask();
		((TaldevoRouteCalcTask) task).setCondition(condition);
		// On setup failure the event fires at once. Unlike the spot-history call, no network flag
		// is set here.
		if (!setupManager(request)) {
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		LogO.e("start,RouteCalc");
		task.setDelegate(this);
		task.execute(request);

	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {

		// The base handler runs first, and the checks below read the state it leaves behind.
		super.didReceiveResponse(task);

		if (authenticateConnecting) {
			// 親が通信中の場合は、何もしない。
			return;
		}
		// 通常処理

		if (apiResultCode == ApiError.ApiErrorCodeSuccess && task instanceof TaldevoRouteCalcTask) {
			// Values are copied only on success. On failure, the serverStatus and unzipDatas from
			// any earlier call stay in place.
			TaldevoRouteCalcResponse response = (TaldevoRouteCalcResponse) ((TaldevoRouteCalcTask) task)
					.getResponse();
			serverStatus = response.getResultAnalyze();
			unzipDatas = response.getUnzipDatas();
		}
		LogO.e("fireReceive,RouteCalc");
		// Fires for both success and failure once authentication is not in progress.
		fireReceiveEvent();
	}

	public void setCondition(TaldevoDriveCondition condition) {
		this.condition = condition;
	}

	public String getServerStatus() {
		return serverStatus;
	}

	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

}
