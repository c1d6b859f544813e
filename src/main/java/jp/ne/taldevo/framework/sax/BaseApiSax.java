/*
 * Base SAX handler for API responses: a subclass sets buffer to a new StringBuffer when an element
 * it wants starts, characters appends that element's text, and the subclass reads and clears the
 * buffer when the element ends.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.util.LogO;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseApiSax extends DefaultHandler {

    protected static final String TAG_OUTPUT                    = "output";

    protected StringBuffer buffer;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // While buffer is null, text outside a tracked element is dropped.
        if (buffer != null) {
            buffer.append(ch, start, length);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        LogO.t(this, "SAX START-->");
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        LogO.t(this, "SAX END-->");
    }
}
