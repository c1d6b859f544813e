/*
 * Registers a push device by POST and reports the outcome through the manager's receive event.
 * Callers fill the token, old token, model, version and push settings through the setters, then
 * call start. start copies each non-null value into a TaldevoPushDeviceRegRequest, adds a fixed
 * ins_upd_cd constant, and runs a TaldevoPushDeviceRegTask with this object as delegate.
 * didReceiveResponse takes the status from the task's response unless authenticateConnecting is
 * set.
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

public class TaldevoPushDeviceReg extends BaseApiManager implements ApiDelegateIF {

	/**
	 * Set only by didReceiveResponse; it stays null until a response has been read.
	 */
	private String status;

	private String deviceToken = null;

	private String oldDeviceToken = null;

	private String deviceModel = null;

	private String deviceVersion = null;

	private String appVersion = null;

	private String pushBadge = null;

	private String pushAlert = null;

	private String pushSound = null;

	@Override
	public void start() {


		String urlPushDeviceReg = TaldevoApiURLManager.getUrlPushDeviceReg();
		setAutoAuthenticate(true);

		TaldevoPushDeviceRegRequest request = new TaldevoPushDeviceRegRequest();

		// Only non-null fields are copied, so a value left unset never overrides what the request
		// holds by default.
		if (deviceToken != null) {
			request.setDeviceToken(deviceToken);
		}
		if (oldDeviceToken != null) {
			request.setOldDeviceToken(oldDeviceToken);
		}
		if (deviceModel != null) {
			request.setDeviceModel(deviceModel);
		}
		if (deviceVersion != null) {
			request.setDeviceVersion(deviceVersion);
		}
		if (pushBadge != null) {
			request.setPushBadge(pushBadge);
		}
		if (pushAlert != null) {
			request.setPushAlert(pushAlert);
		}
		if (pushSound != null) {
			request.setPushSound(pushSound);
		}
		request.setInsUpdCd(Constants.INS_UPD_CD_ZDC_SMP_DL);

		request.setUriString(urlPushDeviceReg);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		task = new TaldevoPushDeviceRegTask();

		// If setup fails, ApiErrorNotAttachNetwork is reported at once, before the delegate is
		// set, and no task runs.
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

		// While authenticateConnecting is true, the method returns after the base handling without
		// reading status or firing the receive event.
		if (authenticateConnecting) {
			return;
		}

		// Unlike the removal manager, status is read whatever apiResultCode holds, so an error
		// reply can still set it.
		if (task instanceof TaldevoPushDeviceRegTask) {
			TaldevoPushDeviceRegTask da = (TaldevoPushDeviceRegTask) task;
			TaldevoPushDeviceRegResponse response = (TaldevoPushDeviceRegResponse) da.getResponse();
			this.status = response.getStatus();
		}

		fireReceiveEvent();
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * Read when start builds the request, so a change made after start does not affect the request
	 * already being sent.
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getOldDeviceToken() {
		return oldDeviceToken;
	}

	public void setOldDeviceToken(String oldDeviceToken) {
		this.oldDeviceToken = oldDeviceToken;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getPushBadge() {
		return pushBadge;
	}

	public void setPushBadge(String pushBadge) {
		this.pushBadge = pushBadge;
	}

	public String getPushAlert() {
		return pushAlert;
	}

	public void setPushAlert(String pushAlert) {
		this.pushAlert = pushAlert;
	}

	public String getPushSound() {
		return pushSound;
	}

	public void setPushSound(String pushSound) {
		this.pushSound = pushSound;
	}

	public String getStatus() {
		return status;
	}
}
