/*
 * Sends one safety history record to the server and reports the server's OK or NG answer. The
 * caller sets safetyRegData first. start() then passes it to a
 * SafetyHistoryInfoRegistrationRequest for the safety history URL and runs a
 * SafetyHistoryInfoRegistrationTask with this object as delegate. didReceiveResponse copies the
 * STATUS value the task parsed into result and calls fireReceiveEvent.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.SafetyHistoryInfoRegistrationData;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class SafetyHistoryInfoRegistration extends BaseApiManager implements ApiDelegateIF {

	/**
	 * The task writes RESULT_NG before reading the body, so NG also covers a missing body or one
	 * with no STATUS line.
	 */
	public static final String RESULT_OK = "OK";
	public static final String RESULT_NG = "NG";

	private String result;

	private SafetyHistoryInfoRegistrationData safetyRegData;

	public SafetyHistoryInfoRegistration() {
		super();
	}

	@Override
	public void start() {

		String urlString = TaldevoApiURLManager.getUrlSafetyHistory();

		setAutoAuthenticate(true);

		SafetyHistoryInfoRegistrationRequest request = new SafetyHistoryInfoRegistrationRequest(urlString);

		// safetyRegData must be set before start(), because the request reads its fields when it
		// is built.
		request.setSafetyRegData(safetyRegData);

		this.task = new SafetyHistoryInfoRegistrationTask();

		// タスクを実行する
		if(!setupManager(request)) {
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}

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

		if(apiTask instanceof SafetyHistoryInfoRegistrationTask) {
			SafetyHistoryInfoRegistrationTask oTask = (SafetyHistoryInfoRegistrationTask) apiTask;
			// result changes only on ApiErrorCodeSuccess. With any other code it keeps its earlier
			// value, which is null for a new object.
			if(this.apiResultCode == ApiError.ApiErrorCodeSuccess) {
				SafetyHistoryInfoRegistrationResponse response = (SafetyHistoryInfoRegistrationResponse) oTask.getResponse();
				this.result = response.getResult();
			}
		}

		fireReceiveEvent();
	}

	public SafetyHistoryInfoRegistrationData getSafetyRegData() {
		return safetyRegData;
	}

	public void setSafetyRegData(SafetyHistoryInfoRegistrationData safetyRegData) {
		this.safetyRegData = safetyRegData;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
