/*
 * Builds the safety contact request from the base request after clearing any headers left from an
 * earlier build.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class SafetyContactObtainRequest extends CertificationHttpRequest {

	@Override
	public HttpRequestClient getRequest() {

		removeAllHeader();

		return super.getRequest();
	}
}
