/*
 * Read-only view of a finished API manager that listeners receive in
 * ManagerListenerIF.receiveEvent: the result code, version error message, authenticator status and
 * service end date.
 */
package jp.ne.taldevo.framework.api.abstracts;

import java.util.Date;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;

public interface ManagerIF {
	int getApiResultCode();
	String getVersionErrorMessage();
	TaldevoAuthenticate.TaldevoAuthenticatorStatus getAuthenticatorStatus();
	Date getServiceEndDate();


}
