/*
 * Version check request with no parameters of its own: it clears the headers and returns the base
 * client, whose URL and method are set by the caller.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoAppVersionCheckRequest extends CertificationHttpRequest {

	@Override
	public HttpRequestClient getRequest() {
		this.removeAllHeader();
		return super.getRequest();
	}

}
