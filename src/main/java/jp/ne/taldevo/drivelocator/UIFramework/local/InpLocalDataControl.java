package jp.ne.taldevo.drivelocator.UIFramework.local;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.bean.TaldevoService;

/**
 * Answers about the signed-in account and its paid services, read from what sign-in
 * (LoginActivity, SessionKeyManager) and the accounting calls (AccountingManager) stored in
 * InpLocalData. A service counts as available only when the last stored accounting answer lists
 * it as available; with no stored answer every paid service is unavailable.
 */
public class InpLocalDataControl {

	private static final InpLocalDataControl instance = new InpLocalDataControl();

	private InpLocalDataControl() {
	}

	public static InpLocalDataControl getInstance() {
		return instance;
	}

	/** The stored entry of a service ("1": navi option, "2": VICS option), or null. */
	private TaldevoService getService(String serviceId) {
		InpLocalData data = InpLocalData.getInstance();
		if (data == null || !data.getaccountingInfoGetResult()) {
			return null;
		}
		AccountingInfo info = data.getAccountingInfo();
		List<TaldevoService> services = (info != null) ? info.getServices() : null;
		if (services == null || serviceId == null) {
			return null;
		}
		for (TaldevoService service : services) {
			if (service != null && serviceId.equals(service.getServiceId())) {
				return service;
			}
		}
		return null;
	}

	/**
	 * 課金サービスが利用可能か
	 *
	 * @param serviceId サービスID
	 * @return true: the stored accounting answer lists the service as available
	 */
	public boolean getAccountingServiceAvailable(String serviceId) {
		TaldevoService service = getService(serviceId);
		return service != null
				&& service.getServiceAvailableType() == TaldevoService.TaldevoServiceAvailableType.AccountingServiceInfoAvailableYes;
	}

	/**
	 * 課金サービスの利用不可事由
	 *
	 * @param serviceId サービスID
	 * @return the stored reason, or null when none is stored
	 */
	public TaldevoService.TaldevoServiceNotAvailableReasonType getAccountingServiceInfoReasonn(String serviceId) {
		TaldevoService service = getService(serviceId);
		return (service != null) ? service.getReason() : null;
	}

	/**
	 * Trial members cannot buy options (their option screens are hidden and the accounting check
	 * is skipped for them).
	 */
	public boolean isNonPurchaseableUser() {
		return getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId;
	}

	public TaldevoAuthenticateConnector.TaldevoUserInfoAttribute getMemberAttribute() {
		InpLocalData data = InpLocalData.getInstance();
		return (data != null) ? data.getMemberAttribute() : null;
	}

	/** ユーザー区分 as sign-in stored it (InpLocalData.USER_DIVISION_*), or null. */
	public String getUserDivision() {
		InpLocalData data = InpLocalData.getInstance();
		return (data != null) ? data.getUserDivision() : null;
	}

	public boolean isMoto() {
		InpLocalData data = InpLocalData.getInstance();
		return data != null && data.isMoto();
	}

	public boolean isHTC() {
		InpLocalData data = InpLocalData.getInstance();
		return data != null
				&& data.getHtcFlag() == TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOn;
	}

	/**
	 * Keeps the session key of the current sign-in (null signs the session out). The caller
	 * flushes InpLocalData.
	 */
	public void setSessionKey(String sessionKey) {
		InpLocalData data = InpLocalData.getInstance();
		if (data != null) {
			data.setSessionKey(sessionKey);
		}
	}
}
