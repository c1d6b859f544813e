/*
 * Asks the server to remove a push device token by POST and reports the outcome through the
 * manager's receive event. start builds a TaldevoPushDeviceDelRequest from the stored token and a
 * fixed ins_upd_cd constant. It then runs a TaldevoPushDeviceDelTask with this object as delegate.
 * didReceiveResponse reads the returned status only when the result code is success.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

public class TaldevoPushDeviceDel extends BaseApiManager implements ApiDelegateIF {

	private String status;

	private String deviceToken;

	public TaldevoPushDeviceDel(String deviceToken) {
		super();
		this.deviceToken = deviceToken;
	}

	@Override
	public void start() {
		String urlPushDeviceDel = TaldevoApiURLManager.getUrlPushDeviceDel();

		TaldevoPushDeviceDelRequest request = new TaldevoPushDeviceDelRequest(deviceToken, Constants.INS_UPD_CD_ZDC_SMP_DL);
		request.setUriString(urlPushDeviceDel);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		setAutoAuthenticate(true);

		task = new TaldevoPushDeviceDelTask();

		// On setup failure, ApiErrorNotAttachNetwork is reported at once, before the delegate is
		// set, and the task is never executed.
		if (!setupManager(request)) {

			apiResultCode = ApiError.ApiErrorNotAttachNetwork;

			fireReceiveEvent();

			return;
		}

		task.setDelegate(this);

		task.execute(request);
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {

		super.didReceiveResponse(task);

		// status is read only on success, so after any error it keeps its earlier value, which is
		// null on first use.
		if (this.apiResultCode == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof TaldevoPushDeviceDelTask) {
				TaldevoPushDeviceDelTask da = (TaldevoPushDeviceDelTask) task;
				TaldevoPushDeviceDelResponse response = (TaldevoPushDeviceDelResponse) da.getResponse();
				this.status = response.getStatus();
			}
		}

		fireReceiveEvent();
	}

	/**
	 * Takes effect only if called before start, which reads the token when it builds the request.
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getStatus() {
		return status;
	}

}
