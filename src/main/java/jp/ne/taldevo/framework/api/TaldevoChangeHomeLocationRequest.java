/*
 * Builds a POST request whose body is a UTF-8 XML document holding the new home position and the
 * insert/update code. getRequest takes the client from the parent class. For POST only, it then
 * sets the body string produced by makeXmlParam.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

public class TaldevoChangeHomeLocationRequest extends CertificationHttpRequest {
	private double				latitude;
	private double				longitude;
	private String				insUpdCd;

	public TaldevoChangeHomeLocationRequest(double latitude, double longitude, String insUpdCd) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.insUpdCd = insUpdCd;
	}

	@Override
	public HttpRequestClient getRequest() {
		// The parent builds the client first; the XML body is then set on that client.
		HttpRequestClient request = super.getRequest();

		// Other method types get no body.
		if (methodType == CertificationHttpRequest.MethodType.POST) {
			String xmlParam = makeXmlParam();
			request.setPostEncode("UTF-8");
			request.setPostBodyString(xmlParam);
		}
		return request;
	}

	/**
	 * For latitude 35.5, longitude 139.25 and code C it produces
	 * <input><userinfo><home><lat>35.5</lat><lon>139.25</lon></home></userinfo><ins_upd_cd>C</ins_upd_cd></input>,
	 * after a UTF-8 standalone declaration.
	 */
	private String makeXmlParam(){
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			//ROOT
			serializer.startTag("", "input");
			//USERINFO
			serializer.startTag("", "userinfo");
			//HOME
			serializer.startTag("", "home");
				//lat
				serializer.startTag("", "lat");
				// String.valueOf(double) gives the Java form, for example 35.5, or 1.0E-4 for very
				// small values.
				serializer.text(String.valueOf(latitude));
				serializer.endTag("", "lat");
				//lon
				serializer.startTag("", "lon");
				serializer.text(String.valueOf(longitude));
				serializer.endTag("", "lon");
			serializer.endTag("", "home");
			serializer.endTag("", "userinfo");
			//INS_UPD_CD
			serializer.startTag("", "ins_upd_cd");
			serializer.text(insUpdCd);
			serializer.endTag("", "ins_upd_cd");
			
			//ROOT
			serializer.endTag("", "input");
			serializer.endDocument();
			
			return writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when the serializer throws; the stack trace is printed and null is returned
		// as the body.
		return null;
	}
}
