/*
 * Turns the XML reply to push-device registration into a response object and sets the task's
 * result code. doInBackground makes a fresh response and runs the base task, and parseData fills
 * that response from the body using a SAX handler. getResponse hands the same object to whoever is
 * listening.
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
import jp.ne.taldevo.framework.sax.TaldevoPushDeviceRegSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses the device registration XML reply into TaldevoPushDeviceRegResponse and sets
 * apiResultCode: -3 for any read or parse failure, -5 when the server returns an error code.
 */
public class TaldevoPushDeviceRegTask extends
        CertificationHttpTask<Void, TaldevoPushDeviceRegResponse> {

    /**
     * Replaced on each doInBackground call and filled in by parseData. It is null until the task
     * has run.
     */
    private TaldevoPushDeviceRegResponse response;

    @Override
    protected TaldevoPushDeviceRegResponse doInBackground(
            ApiRequestIF... requests) {
        // parseData writes into this object, so it has to exist before super.doInBackground runs.
        // A fresh object keeps fields from an earlier run out of this one.
        response = new TaldevoPushDeviceRegResponse();
        super.doInBackground(requests);
        return response;

    }

    @Override
    protected void parseData(InputStream iss) throws Exception {
        if (iss != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader xr = parser.getXMLReader();
                TaldevoPushDeviceRegSax pushSax = new TaldevoPushDeviceRegSax();
                xr.setContentHandler(pushSax);
                // The body is read as UTF-8 text. data.getBytes() then encodes it again with the
                // platform default charset before the parser sees it.
                String data = Utility.inputStreamToRawString(iss, "UTF-8");
                if (data != null && data.length()>0) {
                    ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytes());
                    xr.parse(new InputSource(bis));
                    // Both checks run in order, so the error code wins when both apply. Example:
                    // status null with error code "E1" first sets InternalError, then overwrites
                    // it with Individual.
                    response.setStatus(pushSax.getStatus());
                    if (response.getStatus() == null) {
                        //パースエラー
                        this.apiResultCode = ApiError.ApiErrorCodeInternalError;
                    }
                    response.setErrorCode(pushSax.getErrorCode());
                    if (response.getErrorCode() != null) {
                        //サーバーエラー
                        this.apiResultCode = ApiError.ApiErrorCodeIndividual;
                    }
                } else {
                	// An empty body is treated the same as a parse failure.
                	this.apiResultCode = ApiError.ApiErrorCodeInternalError;
                }
                // The HTTP status is stored only when the read and parse steps did not throw.
                response.setStatusLine(responseStatus);
            } catch (IOException e) {
                this.apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                this.apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                this.apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            }
        } else {
        	// A null stream sets InternalError and leaves the response with no status line set.
        	this.apiResultCode = ApiError.ApiErrorCodeInternalError;
        }
    }

	/**
	 * Returns the object built in doInBackground, which is null before the task runs.
	 */
	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
