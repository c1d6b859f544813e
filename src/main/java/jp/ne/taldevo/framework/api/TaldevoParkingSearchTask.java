/*
 * Runs a parking search in the background and turns the XML body into a
 * TaldevoParkingSearchResponse. doInBackground creates a fresh response and then hands the
 * requests to the base task. parseData reads the whole body as text in the task's charset and
 * feeds it to a SAX handler. It then copies the handler's records and status into that response.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoParkingSearchSax;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaldevoParkingSearchTask extends CertificationHttpTask<Void, TaldevoParkingSearchResponse> {

	private TaldevoParkingSearchResponse response;
	
	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
	
	@Override
	protected TaldevoParkingSearchResponse doInBackground(ApiRequestIF... requests) {
		
		// A new response is created on each run before the base task starts, so parseData has an
		// object to fill and nothing from an earlier run is carried over.
		response = new TaldevoParkingSearchResponse();
		
		super.doInBackground(requests);
		
		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		
		// A missing stream sets the internal-error code and returns before the status line is
		// recorded.
		if (is == null) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			return;
		}
		
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		TaldevoParkingSearchSax saxp = new TaldevoParkingSearchSax();
		reader.setContentHandler(saxp);

		String xmlstr = Utility.inputStreamToRawString(is, charset);

		// An empty body skips parsing, leaving data and status null, but the status line is still
		// set. Parse errors are not caught here and propagate out of parseData.
		if (xmlstr != null && xmlstr.length() > 0) {
			InputSource ins = new InputSource(new ByteArrayInputStream(xmlstr.getBytes(charset)));
			reader.parse(ins);

			response.setData(saxp.getData());
			response.setStatus(saxp.getStatus());
		}
		response.setStatusLine(responseStatus);
	}
	
}
