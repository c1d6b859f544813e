/*
 * Builds the car list request, with cmd, output_mode and appl_code sent as EUC-JP form parameters.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class PersonCarDownloaderRequest extends CertificationHttpRequest {

	private static final String KEY_CMD = "cmd";
	private static final String KEY_OUTPUT_MODE = "output_mode";
	private static final String KEY_APPL_CODE = "appl_code";

	private String cmd;
	private String outputMode;
	private String applCode;


	@Override
	public HttpRequestClient getRequest() {

		// Clears any headers left from an earlier build before the base request is created.
		removeAllHeader();

		Map<String, String> param = new HashMap<String, String>();
		param.put(KEY_CMD, cmd);
		param.put(KEY_OUTPUT_MODE, outputMode);
		param.put(KEY_APPL_CODE, applCode);

		HttpRequestClient result = super.getRequest();

		// The parameters are attached only for POST. With any other method type the map is built
		// but not sent. Null fields go into the map as null.
		if (methodType == MethodType.POST) {

			result.setPostEncode("EUC-JP");
			result.setPostParams(param);
		}

		return result;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOutputMode() {
		return outputMode;
	}

	public void setOutputMode(String outputMode) {
		this.outputMode = outputMode;
	}

	public String getApplCode() {
		return applCode;
	}

	public void setApplCode(String applCode) {
		this.applCode = applCode;
	}
}
