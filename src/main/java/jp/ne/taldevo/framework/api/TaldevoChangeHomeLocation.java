/*
 * Sends a new home latitude and longitude to the server. The constructor fixes the coordinates and
 * sets the insert/update code. start() builds a TaldevoChangeHomeLocationRequest and runs it on a
 * TaldevoChangeHomeLocationTask, and the callback copies the returned status string before it
 * fires the receive event.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;

public class TaldevoChangeHomeLocation extends BaseApiManager {
	private double latitude;
	private double longitude;
	private String insUpdCd;
	
	/**
	 * Stays null unless a callback arrives with ApiErrorCodeSuccess from the expected task.
	 */
	private String status;
	
	public TaldevoChangeHomeLocation(double latitude, double longitude) {
		super();
		// Sent as the ins_upd_cd element of the XML body.
		insUpdCd = Constants.INS_UPD_CD_ZDC_SMP_DL;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void start() {
		String urlString = TaldevoApiURLManager.getUrlChangeHomeLocation();
		setAutoAuthenticate(true);

		TaldevoChangeHomeLocationRequest request = new TaldevoChangeHomeLocationRequest(latitude,
				longitude, insUpdCd);
		request.setUriString(urlString);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		task = new TaldevoChangeHomeLocationTask();
		task.setDelegate(this);
		// The task and delegate are set up before this check; if setupManager returns false, the
		// failure is reported as ApiErrorNotAttachNetwork and the task is never executed.
		if(!setupManager(request)){
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		
		task.execute(new ApiRequestIF[]{request});
	}
	
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		// The status is read only on success and only from the expected task type; in every other
		// case it keeps its old value.
		if (task.getApiResultCode() == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof TaldevoChangeHomeLocationTask) {
				TaldevoChangeHomeLocationResponse hlResponse = (TaldevoChangeHomeLocationResponse) ((TaldevoChangeHomeLocationTask) task)
						.getResponse();
				status = hlResponse.getStatus();
			}
		}
		// Runs on every callback, so listeners are notified whether or not the status was updated.
		fireReceiveEvent();
	}
	
	public String getStatus() {
		return status;
	}
}
