/*
 * Builds the POST body for the multiple-point reverse-geocoding call as an XML document.
 * getRequest takes the client from the base request and, only when the method is POST, attaches
 * the XML as a UTF-8 body; other methods get no body. The document has an input root holding
 * datum, unit and charset elements, followed by a points element with one point per coordinate
 * pair.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

public class TaldevoMultipleReverseGeocoderRequest extends CertificationHttpRequest {
    private List<String> lat;
    private List<String> lon;
    private String datum;
    private String unit;
    private String charset;

    public TaldevoMultipleReverseGeocoderRequest(List<String> lat, List<String> lon, String datum, String unit, String charset) {
        this.lat = lat;
        this.lon = lon;
        this.datum = datum;
        this.unit = unit;
        this.charset = charset;
    }

    @Override
    public HttpRequestClient getRequest() {
        HttpRequestClient req = super.getRequest();
        // The manager sets POST before sending, so this branch is the one that fills the body.
        if (methodType == MethodType.POST){
            String paramString = this.makeXmlParam();
            req.setPostEncode("UTF-8");
            req.setPostBodyString(paramString);
        }
        return req;
    }

    /**
     * With lat ["35.1","35.2"] and lon ["139.1","139.2"] this writes two point elements with id 0
     * and 1, each holding its own lat and lon text. Returns null if the serializer throws; the
     * exception is printed, not rethrown.
     */
    private String makeXmlParam() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "input");

            serializer.startTag("", "datum");
            serializer.text(datum);
            serializer.endTag("", "datum");

            serializer.startTag("", "unit");
            serializer.text(unit);
            serializer.endTag("", "unit");

            serializer.startTag("", "charset");
            serializer.text(charset);
            serializer.endTag("", "charset");

            serializer.startTag("", "points");
            // The loop runs over lat's size and reads lon with the same index, so lon must be at
            // least as long; the id attribute is the zero-based list index.
            for (int i = 0; i < lat.size(); i++) {
                serializer.startTag("", "point");
                serializer.attribute("", "id", String.valueOf(i));
                serializer.startTag("", "lat");
                serializer.text(lat.get(i));
                serializer.endTag("", "lat");

                serializer.startTag("", "lon");
                serializer.text(lon.get(i));
                serializer.endTag("", "lon");
                serializer.endTag("", "point");
            }
            serializer.endTag("", "points");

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
