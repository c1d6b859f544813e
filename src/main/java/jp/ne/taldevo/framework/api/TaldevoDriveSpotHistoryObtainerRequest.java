/*
 * Request for the spot-history call: holds the datum, unit and charset codes given to the
 * constructor and, for POST, sends them as a UTF-8 XML body.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

public class TaldevoDriveSpotHistoryObtainerRequest extends CertificationHttpRequest {
    private String datum;
    private String unit;
    private String charset;

    public TaldevoDriveSpotHistoryObtainerRequest(String datum, String unit, String charset){
        this.datum = datum;
        this.unit = unit;
        this.charset = charset;
    }

    @Override
    public HttpRequestClient getRequest(){
        HttpRequestClient client = super.getRequest();
            // Any method other than POST gets the base client with no body.
            if (this.methodType == MethodType.POST) {
                String param = makeXmlParam();
                // The body encoding is set to UTF-8, matching the encoding declared in the XML
                // prolog.
                client.setPostEncode("UTF-8");
                client.setPostBodyString(param);
            }
        return client;
    }

    /**
     * Writes an input element holding datum, unit and charset elements in that order, each with
     * its code string as text; for codes "1", "2", "2" the three elements hold exactly those
     * values. If the serializer throws, the stack trace is printed and null is returned.
     */
    private String makeXmlParam() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);

            // タグ貼り付け
            serializer.startTag("", "input");

//datum
            serializer.startTag("", "datum");
                //要素貼り付け
                serializer.text(datum);
            serializer.endTag("", "datum");


//unit
            serializer.startTag("", "unit");
                //要素貼り付け
                serializer.text(unit);
            serializer.endTag("", "unit");


//charset
            serializer.startTag("", "charset");
                //要素貼り付け
                serializer.text(charset);
            serializer.endTag("", "charset");


            // タグ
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
