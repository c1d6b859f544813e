/*
 * Runs the car list request in the background and turns the body into a
 * PersonCarDownloaderResponse through PersonCarDownloaderParser.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.List;

import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.PersonCarDownloaderParser;
import jp.ne.taldevo.framework.util.Utility;

public class PersonCarDownloaderTask extends CertificationHttpTask<Void, PersonCarDownloaderResponse> {

	private PersonCarDownloaderResponse response;
	

	@Override
	protected PersonCarDownloaderResponse doInBackground(ApiRequestIF... param) {
		
		// Each run makes a new response, and it must exist before parseData writes into it.
		// getResponse returns this same object.
		response = new PersonCarDownloaderResponse();
		
		super.doInBackground(param);
		
		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {

		// The whole body is read into one string with the inherited charset, so the parser gets
		// the complete text at once.
		String retrunString = Utility.inputStreamToString(is, charset).toString();

		/*
		 * initialize and exec parser.
		 */
		PersonCarDownloaderParser apiParser = new PersonCarDownloaderParser();
		apiParser.parse(retrunString);

		List<PersonCarInfo> personCarList = apiParser.getData();

		response.setPersonCarList(personCarList);

		response.setServerStatus(apiParser.getStatus());
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
	
}
