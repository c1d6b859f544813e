/*
 * Runs the push-device removal call in the background and maps the XML reply onto a
 * TaldevoPushDeviceDelResponse and a result code. doInBackground creates a fresh response before
 * handing off to the base task. parseData reads the body as UTF-8 and parses it with
 * TaldevoPushDeviceDelSax. It sets apiResultCode from the status and error code it finds, and
 * catches parser and I/O failures itself.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoPushDeviceDelSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaldevoPushDeviceDelTask extends CertificationHttpTask<Void, TaldevoPushDeviceDelResponse> {

	private TaldevoPushDeviceDelResponse response;

	@Override
	protected TaldevoPushDeviceDelResponse doInBackground(ApiRequestIF... requests) {

		response = new TaldevoPushDeviceDelResponse();

		super.doInBackground(requests);

		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		if (is != null) {

			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();

				TaldevoPushDeviceDelSax saxp = new TaldevoPushDeviceDelSax();
				reader.setContentHandler(saxp);

				String xmlstr = Utility.inputStreamToRawString(is, "UTF-8");

				if (xmlstr != null && xmlstr.length() > 0) {
					InputSource ins = new InputSource(new ByteArrayInputStream(xmlstr.getBytes()));
					reader.parse(ins);

					// The checks run in order, so an error code overrides a missing status. A
					// reply with no status but an error code ends as ApiErrorCodeIndividual, not
					// the internal-error code.
					response.setStatus(saxp.getStatus());
					if (response.getStatus() == null) {
						apiResultCode = ApiError.ApiErrorCodeInternalError;
					}

					response.setErrorCode(saxp.getErrorCode());
					if (response.getErrorCode() != null) {
						apiResultCode = ApiError.ApiErrorCodeIndividual;
					}
				} else {
					// An empty body is treated as an internal error, but the status line is still
					// recorded below.
					apiResultCode = ApiError.ApiErrorCodeInternalError;
				}

				response.setStatusLine(responseStatus);

			} catch (IOException ie) {
				// IOException, SAXException and ParserConfigurationException each become the
				// internal-error code with a logged trace, and the status line is left unset. Any
				// other exception still propagates out of parseData.
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(ie));
			} catch (SAXException se) {
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(se));
			} catch (ParserConfigurationException pe) {
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(pe));
			}
		} else {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
