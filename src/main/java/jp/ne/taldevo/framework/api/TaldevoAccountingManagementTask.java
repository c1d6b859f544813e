/*
 * Runs a billing request in the background and parses its JSON reply into a
 * TaldevoAccountingManagementResponse. The body is read as a string with the inherited charset,
 * and an empty body or an empty JSON object leaves the response fields null. Otherwise the shared
 * parser builds the AccountingInfo, and its status and error code are read afterwards and copied
 * into the response.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.bean.AccountingInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoAccountingManagementJsonParser;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONObject;

/**
 * 課金管理の通信タスク
 */
public class TaldevoAccountingManagementTask extends CertificationHttpTask<Void, TaldevoAccountingManagementResponse> {
	private static final String TAG = "TaldevoAccountingManagementTask";

	/**
	 * One parser per task; getStatus and getErrorCode return values from the last parseJson call,
	 * so they must be read after it.
	 */
	private final TaldevoAccountingManagementJsonParser parser = new TaldevoAccountingManagementJsonParser();

	public TaldevoAccountingManagementTask() {
		super();
	}

	private TaldevoAccountingManagementResponse response;

	@Override
	protected TaldevoAccountingManagementResponse doInBackground(
			ApiRequestIF... requests) {
		// A new response is created before the base class runs the request, because parseData
		// writes into this field.
		response = new TaldevoAccountingManagementResponse();
		super.doInBackground(requests);
		return response;
	}

	@Override
	protected void parseData(InputStream inputStream) throws Exception {
	    String dataString = Utility.inputStreamToString(inputStream, charset).toString();

		// An empty reply leaves status, error code and AccountingInfo null in the response.
		if (dataString == null || dataString.length() == 0) {
			return;
		}

	    // A body that is not valid JSON throws JSONException, which leaves parseData without
	    // setting any response field.
	    JSONObject jSonRoot = new JSONObject(dataString);
	    // An empty object such as "{}" is treated like an empty body.
	    if (jSonRoot.length() > 0) {
	        AccountingInfo info = new AccountingInfo();

	        // Parsing has to come first, because the status and error code below are read back
	        // from the parser's state.
	        info = parser.parseJson(jSonRoot);
			response.setStatus(parser.getStatus());
			response.setErrorCode(parser.getErrorCode());
			response.setAccountingInfo(info);

	    }
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
