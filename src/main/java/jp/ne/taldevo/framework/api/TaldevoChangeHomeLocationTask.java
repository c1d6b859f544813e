/*
 * Runs the home-location update and parses the XML reply with SAX. doInBackground creates a fresh
 * response, then delegates to the parent task. parseData reads the whole stream as UTF-8 and feeds
 * it to a TaldevoChangeHomeLocationSax handler. It then copies the parsed status and the HTTP
 * status code into the response that getResponse returns to the manager.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoChangeHomeLocationSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaldevoChangeHomeLocationTask extends 
	CertificationHttpTask<Void, TaldevoChangeHomeLocationResponse> {
	private TaldevoChangeHomeLocationResponse response;

	@Override
	protected TaldevoChangeHomeLocationResponse doInBackground(
			ApiRequestIF... params) {
		// Created before the parent runs, because parseData writes into this field.
		response = new TaldevoChangeHomeLocationResponse();
		super.doInBackground(params);
		return response;
	}

	@Override
	protected void parseData(InputStream in) throws Exception {
		// A null stream leaves the response untouched, including its status line.
		if (in != null) {

			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				TaldevoChangeHomeLocationSax parserProcessor = new TaldevoChangeHomeLocationSax();
				xmlReader.setContentHandler(parserProcessor);

				// Streamより文字列取得
				String xmlBuffer = Utility.inputStreamToRawString(in, "UTF-8");
				// An empty or null body skips the parse; the status stays null, but the status
				// line below is still recorded.
				if (xmlBuffer != null && xmlBuffer.length() > 0) {
					ByteArrayInputStream data = new ByteArrayInputStream(
								xmlBuffer.getBytes());
					xmlReader.parse(new InputSource(data));
					response.setStatus(parserProcessor.getStatus());
				}

				// Copies the HTTP status code held by the parent task into the response.
				response.setStatusLine(this.responseStatus);

			} catch (IOException e) {
				LogO.t(LogO.exceptionToString(e));
			} catch (SAXException e) {
				LogO.t(LogO.exceptionToString(e));
			} catch (ParserConfigurationException e) {
				LogO.t(LogO.exceptionToString(e));
			}

		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
