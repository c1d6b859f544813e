/*
 * Builds the POST body for removing a push device. After removeAllHeader, it takes the base
 * class's client and, when the method type is POST, attaches the device token and ins_upd_cd code
 * as UTF-8 form parameters.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoPushDeviceDelRequest extends CertificationHttpRequest {

	private static final String KEY_DEVICE_TOKEN = "device_token";

	private static final String KEY_INS_UPD_CD = "ins_upd_cd";

	private String deviceToken;
	private String insUpdCd;

	public TaldevoPushDeviceDelRequest(String deviceToken, String insUpdCd) {
		super();
		this.deviceToken = deviceToken;
		this.insUpdCd = insUpdCd;
	}

	@Override
	public HttpRequestClient getRequest() {

		this.removeAllHeader();

		HttpRequestClient request = super.getRequest();

		if (this.methodType == MethodType.POST) {
			Map<String, String> postParams = new HashMap<String, String>();
			// Values go in as given; HashMap accepts null, so a null token is stored as a null
			// value.
			postParams.put(KEY_DEVICE_TOKEN, deviceToken);
			postParams.put(KEY_INS_UPD_CD, insUpdCd);

			request.setPostEncode("UTF-8");
			request.setPostParams(postParams);
		}

		return request;
	}

}
