/*
 * Background task that sends the reverse-geocoding request and parses the XML reply into a
 * response object. doInBackground first turns the charset setting into a Java encoding name,
 * creates the response, then runs the base class's doInBackground with the requests. parseData
 * decodes the reply stream as text, re-encodes it and feeds it to a SAX handler, then stores the
 * handler's data and the HTTP status on the response. Failures set apiResultCode to the
 * internal-error code instead of throwing.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoMultipleReverseGeocoderSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaldevoMultipleReverseGeocoderTask extends CertificationHttpTask<Void, TaldevoMultipleReverseGeocoderResponse> {
    private TaldevoMultipleReverseGeocoderResponse response;
    /**
     * Holds the charset setting until doInBackground replaces it with an encoding name.
     */
    private String charType;

    private static final String CHARSET_EUCJP = "1";
    private static final String CHARSET_UTF8 = "2";

    public TaldevoMultipleReverseGeocoderTask(String charType) {
        this.charType = charType;
    }

    @Override
    protected TaldevoMultipleReverseGeocoderResponse doInBackground(ApiRequestIF... reqs) {
        // Only "1" maps to EUC-JP; any other value, "2" included, gives UTF-8. The mapping runs
        // before super.doInBackground so later decoding uses the encoding name.
        if (charType.equals(CHARSET_EUCJP)) {
            charType = "EUC-JP";
        } else {
            charType = "UTF-8";
        }

        // A new response is created on each run; getResponse returns this object.
        response = new TaldevoMultipleReverseGeocoderResponse();
        super.doInBackground(reqs);
        responseStatus = responseStatus;
        return response;
    }

    @Override
    protected void parseData(InputStream is) throws Exception {
        // A null stream sets the internal-error code and leaves data null.
        if (is != null) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // 外部エンティティを解決しない
                try {
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    LogO.t(LogO.exceptionToString(e));
                }
                TaldevoMultipleReverseGeocoderSax handler = new TaldevoMultipleReverseGeocoderSax();
                xr.setContentHandler(handler);
                // The whole body is read into memory with the chosen encoding and logged in full
                // before parsing.
                StringBuilder cashString = Utility.inputStreamToString(is, charType);

                LogO.t(cashString.toString());

                // The parser works on the decoded text re-encoded in the chosen charset, not on the
                // original stream bytes.
                ByteArrayInputStream bais = new ByteArrayInputStream(cashString.toString().getBytes(charType));
                xr.parse(new InputSource(bais));

                // data and status are set only when parsing completes; an IOException,
                // SAXException or ParserConfigurationException skips both and sets the
                // internal-error code.
                response.setData(handler.getData());
                response.setStatusLine(responseStatus);
            } catch (IOException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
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
