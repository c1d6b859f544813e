/*
 * Runs a probe upload in the background and reads the XML reply into a
 * TaldevoProbeUploaderResponse. doInBackground creates a fresh response before handing off to the
 * base task. parseData parses the body with TaldevoProbeUploaderSax and copies its result status
 * and error code into that response.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoProbeUploaderSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaldevoProbeUploaderTask extends CertificationHttpTask<Void, TaldevoProbeUploaderResponse> {

	private TaldevoProbeUploaderResponse response;

	@Override
	protected TaldevoProbeUploaderResponse doInBackground(ApiRequestIF... requests) {

		// Created before the base task runs, so parseData has a response to fill; it is replaced
		// on every run.
		response = new TaldevoProbeUploaderResponse();

		super.doInBackground(requests);

		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {

		// A missing stream sets the internal-error code, logs, and returns without recording the
		// status line.
		if (is == null) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			LogO.t(this, "HTTPレスポンスなしエラー");
			return;
		}

		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();

		TaldevoProbeUploaderSax saxp = new TaldevoProbeUploaderSax();
		reader.setContentHandler(saxp);

		// Always decoded as UTF-8. An empty body is not parsed,
		// and any exception the parser throws propagates out of parseData.
		String xmlstr = Utility.inputStreamToRawString(is, "UTF-8");
		// Unlike a missing stream, a blank body, including one made only of whitespace, still
		// records the status line before returning.
		if (xmlstr == null || xmlstr.trim().length() == 0) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			LogO.t(this, "HTTPレスポンスなしエラー");
			response.setStatusLine(responseStatus);
			return;
		}


		InputSource ins = new InputSource(new ByteArrayInputStream(xmlstr.getBytes()));
		reader.parse(ins);

		response.setResultStatusOkNg(saxp.getResultStatusOkNg());
		response.setResultStatusErrorCode(saxp.getResultStatusErrorCode());

		// The status line is recorded after a successful parse, or when the body is empty.
		response.setStatusLine(responseStatus);
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
