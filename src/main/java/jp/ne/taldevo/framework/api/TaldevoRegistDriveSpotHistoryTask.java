/*
 * Parses the spot-history registration reply into a response object. doInBackground makes the
 * response and runs the base task, parseData stores the value taken out by the SAX handler, and
 * getResponse returns that object.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoRegistDriveSpotHistorySax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaldevoRegistDriveSpotHistoryTask extends CertificationHttpTask<Void, TaldevoRegistDriveSpotHistoryResponse> {

	private TaldevoRegistDriveSpotHistoryResponse response;

    @Override
    protected TaldevoRegistDriveSpotHistoryResponse doInBackground(
            ApiRequestIF... request)
    {
    	// A new response on every run, so the return value from a previous run is not carried
    	// over.
    	response = new TaldevoRegistDriveSpotHistoryResponse();
		super.doInBackground(request);
        return response;
    }

    @Override
    public void parseData(InputStream iss) throws Exception {
        // A null stream leaves returnValue null and the status line at 0. The manager then treats
        // the null return value as an Individual error.
        if (iss != null) {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader xr = parser.getXMLReader();
                TaldevoRegistDriveSpotHistorySax regSax = new TaldevoRegistDriveSpotHistorySax();
                xr.setContentHandler(regSax);
                // Unlike the push task, no exceptions are caught here, so read and parse errors go
                // out through the throws clause.
                String data = Utility.inputStreamToString(iss, "UTF-8").toString();
                LogO.t("通った" + data.toString());
                // An empty body skips parsing and leaves returnValue null.
                if (data != null && data.length()>0) {
                    ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytes());
                    xr.parse(new InputSource(bis));
                    response.setRetrunValue(regSax.getData());
                }
                // The HTTP status is recorded even when the body was empty.
                response.setStatusLine(responseStatus);

            }
        }

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
