/*
 * Builds the home-lookup request. getRequest lets the parent class create the client and, for POST
 * only, sets UTF-8 encoding and a body built by makeXmlParam from the two constructor strings.
 * Other methods get no body.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

/**
 * Posts a UTF-8 XML body of the form <input><datum/><unit/></input>.
 */
public class TaldevoUserHomeObtainerRequest extends CertificationHttpRequest {
	private String datum;
	private String unit;

	/**
	 * The arguments are enum string codes, for example "2", "2" for WGS84 and degrees.
	 */
	public TaldevoUserHomeObtainerRequest(String datum, String unit) {
		this.datum = datum;
		this.unit = unit;
	}

	@Override
	public HttpRequestClient getRequest() {
		HttpRequestClient request = super.getRequest();
		if (methodType == MethodType.POST) {
			// This matches the UTF-8 declared in the XML prolog, so the bytes sent agree with what
			// the document says about itself.
			request.setPostEncode("UTF-8");
			request.setPostBodyString(makeXmlParam());
		}
		return request;
	}

	/**
	 * Returns null if the serializer throws.
	 */
	private String makeXmlParam() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			// The second argument makes the prolog declare the document standalone. The tags below
			// must close in the reverse order they were opened.
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "input");
			serializer.startTag("", "datum");
			serializer.text(datum);
			serializer.endTag("", "datum");
			serializer.startTag("", "unit");
			serializer.text(unit);
			serializer.endTag("", "unit");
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
		return null;
	}
}
