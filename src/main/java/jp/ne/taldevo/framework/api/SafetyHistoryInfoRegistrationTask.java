/*
 * Runs the safety history registration in the background and reads the STATUS line of the reply
 * into a new SafetyHistoryInfoRegistrationResponse.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.Utility;

public class SafetyHistoryInfoRegistrationTask extends CertificationHttpTask<Void, SafetyHistoryInfoRegistrationResponse> {

	private SafetyHistoryInfoRegistrationResponse response;

	InputStream responseBodyStream;

	public SafetyHistoryInfoRegistrationTask() {
		super();
	}

	@Override
	protected SafetyHistoryInfoRegistrationResponse doInBackground(ApiRequestIF... param) {

		response = new SafetyHistoryInfoRegistrationResponse();

		super.doInBackground(param);

		return response;

	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		super.parseData(is);

		String[] line = null;
		String cmpStg = "=";

		String[] data;

		int rec;

		// NG is written first, so a null stream or a body with no usable STATUS line still gives
		// RESULT_NG.
		response.setResult(SafetyHistoryInfoRegistration.RESULT_NG);
		if(is == null) {
			return ;
		}

		String outStr = Utility.inputStreamToString(is, charset).toString();
		line = outStr.split("\r\n");

		for(rec = 0; rec < line.length; rec++) {

			// Each CRLF-separated line is split on "=", and only lines with at least two parts and
			// the key STATUS count. "STATUS=OK" sets OK, "STATUS=" is skipped, and the last STATUS
			// line wins.
			data = line[rec].split(cmpStg);
			// 全てのデータがあることは想定しない
			if(data.length >= 2) {
				if("STATUS".equals(data[0])) {
					response.setResult(data[1]);
				}
			}
		}

	}

	public InputStream getResponseBodyStream() {
		return responseBodyStream;
	}

	public void setResponseBodyStream(InputStream responseBodyStream) {
		this.responseBodyStream = responseBodyStream;
	}

}
