/*
 * Runs the car navigation master request and turns the body into a typed response. doInBackground
 * creates a fresh response, delegates to the parent task, and returns the response. parseData
 * reads the body as UTF-8 text, parses it with TaldevoCarNaviMasterDownloaderParser, records the
 * parser status, and either stores the rows or marks the call as an internal error. The manager
 * reads the result through getResponse.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoCarNaviMasterDownloaderParser;
import jp.ne.taldevo.framework.sax.TsvParser;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

public class TaldevoCarNaviMasterDownloaderTask extends CertificationHttpTask<Void, TaldevoCarNaviMasterDownloaderResponse> {
	private TaldevoCarNaviMasterDownloaderResponse response;

	@Override
	protected TaldevoCarNaviMasterDownloaderResponse doInBackground(
			ApiRequestIF... carsRequests) {
		// A new response is created on each run; parseData writes into this field, so it must
		// exist before any parse.
		response = new TaldevoCarNaviMasterDownloaderResponse();
		super.doInBackground(carsRequests);
		return response;
	}

	@Override
	protected void parseData(InputStream in) throws Exception {
		String sOrgData = Utility.inputStreamToString(in, "UTF-8")
				.toString();
		TaldevoCarNaviMasterDownloaderParser carsParse = new TaldevoCarNaviMasterDownloaderParser();
		carsParse.parse(sOrgData);
		
		TsvParser.TaldevoTsvParserStatus tsvResult = carsParse.getStatus();
		LogO.t("TSV result:" + tsvResult);
		// The status is recorded before the switch, so failures also keep it.
		response.setTsvStatus(tsvResult);
		// Only Success and SuccessUpdate store the rows; any other status leaves the list null and
		// sets apiResultCode to ApiErrorCodeInternalError, which the manager checks before it
		// takes the list.
		switch (tsvResult) {
		case TaldevoTsvParserStatusSuccess:
		case TaldevoTsvParserStatusSuccessUpdate:
			List<TaldevoCarNaviMaster> carnaviList = carsParse.getData();
			response.setCarnaviList(carnaviList);
			break;
		
		default:
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			break;
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
