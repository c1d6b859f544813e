/*
 * Reads the text of the status element from a SAX response. When that element starts, a fresh
 * buffer is opened; when it ends, the text is copied into status and the buffer is dropped. Other
 * elements are ignored, and a later status element replaces an earlier one.
 */
package jp.ne.taldevo.framework.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoChangeHomeLocationSax extends BaseApiSax {

    protected static final String TAG_STATUS                    = "status";

    private String status;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // localName is compared here, and it is usually empty when the SAX parser is not
        // namespace-aware.
        if(localName.equals(TAG_STATUS)) {
            this.buffer = new StringBuffer();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if(localName.equals(TAG_STATUS)){
            this.status = this.buffer.toString();
            this.buffer = null;
        }
    }

    public String getStatus() {
        return this.status;
    }
}
