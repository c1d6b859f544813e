/*
 * Fetches the safety contact data from the server and hands it to listeners. start() prepares a
 * SafetyContactObtainRequest for the safety contact URL and runs a SafetyContactObtainTask with
 * this object as delegate. didReceiveResponse then takes the TaldevoSafetyConfig from the task's
 * response and calls fireReceiveEvent.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class SafetyContactObtain extends BaseApiManager implements ApiDelegateIF {

	private TaldevoSafetyConfig safetyData;

	@Override
	public void start() {

		String urlString = TaldevoApiURLManager.getUrlSafetyContact();

		setAutoAuthenticate(true);

		SafetyContactObtainRequest request = new SafetyContactObtainRequest();

		// タスクを実行する
		if(!setupManager(request)) {
			// If setupManager rejects the request, listeners get ApiErrorNotAttachNetwork and no
			// task runs.
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}

		request.setUriString(urlString);

		this.task = new SafetyContactObtainTask();
		setupManager(request);
		task.setDelegate(this);
		task.execute(request);
	}

	@Override
	public void didReceiveResponse(ApiTaskIF apiTask) {

		super.didReceiveResponse(apiTask);
		if(authenticateConnecting) {
			return ;
		}

		// Unlike the car list download, safetyData is copied without checking apiResultCode.
		if(apiTask instanceof SafetyContactObtainTask) {
			SafetyContactObtainTask task = (SafetyContactObtainTask)apiTask;

			SafetyContactObtainResponse response = (SafetyContactObtainResponse) task.getResponse();

			safetyData = response.getSafetyData();
		}

		fireReceiveEvent();
	}

	public TaldevoSafetyConfig getSafetyData() {
		return safetyData;
	}

	public void setSafetyData(TaldevoSafetyConfig safetyData) {
		this.safetyData = safetyData;
	}
}
