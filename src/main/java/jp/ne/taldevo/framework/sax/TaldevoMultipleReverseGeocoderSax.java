/*
 * Gathers the status, the error_code and every name element of a multiple reverse geocode response
 * into one TaldevoReverseGeocoder. The name list is created when a points element opens, and names
 * are appended in document order. A name before any points start tag therefore meets a null list.
 * endDocument hands the list to the result, or null if no points element appeared.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoReverseGeocoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoMultipleReverseGeocoderSax extends BaseApiSax {

    protected static final String TAG_RESULT = "result";
    protected static final String TAG_STATUS = "status";
    protected static final String TAG_POINTS ="points";
    protected static final String TAG_NAME = "name";
    protected static final String TAG_ERROR_CODE = "error_code";
    
    protected boolean inNameTag;
    protected boolean inStatusTag;
    protected boolean inError_code;
    private TaldevoReverseGeocoder data = null;
    /**
     * In both SAX callbacks the parameter called name hides this field, so the field is always
     * reached through this.name.
     */
    private List<String>name;   // point複数受け取るので、list使う
    
    
    public TaldevoReverseGeocoder getData() {
        return data;
    }
    
    @Override
    public void startDocument() throws SAXException {
        this.data = new TaldevoReverseGeocoder();
        
    }
    
    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        if (localName.equals(TAG_STATUS)) {
            
            this.inStatusTag = true;
            this.buffer = new StringBuffer();
            
        }else if (localName.equals(TAG_POINTS)) {
            // A later points element replaces the list, so only names after the last points start
            // tag are kept.
            this.name=new ArrayList<String>();
        }
        else if(localName.equals(TAG_NAME)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
                        
        }
        
        else if(localName.equals(TAG_ERROR_CODE)){
            
            this.inError_code = true;
            this.buffer = new StringBuffer();
            
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        
        if (localName.equals(TAG_STATUS)) {
            this.inStatusTag = false;
            this.data.setStatus(this.buffer.toString()); 
            this.buffer = null;
        }       
        
        else if(localName.equals(TAG_NAME)){
            this.inNameTag = false;
            this.name.add(this.buffer.toString());
            this.buffer = null;
        }
        
        else if(localName.equals(TAG_ERROR_CODE)){
            this.inError_code = false;
            this.data.setError_code(this.buffer.toString());
            this.buffer = null;
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Runs after the base endDocument; getData carries the names only from this point on.
        this.data.setName(this.name);
    }
}
