/*
 * Reduces a response to one result code. returnValue starts as 00, a status element with text 1
 * sets it to 00, and an error_code element's text replaces it. Any other status text leaves the
 * value unchanged, so without an error_code getData returns 00 whatever the status says.
 */
package jp.ne.taldevo.framework.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoRegistDriveSpotHistorySax extends BaseApiSax{

	/** key param */
	/** ステータス */
    protected static final String TAG_STATUS = "status";
    /**  error code */
    protected static final String TAG_ERROR_CODE = "error_code";
    
    /** flag param */
    protected boolean inStatusTag = false;
    protected boolean inErrorCodeTag = false;
    
    /**  データー */
    private String 	returnValue = "00";
    
    
    
	public String getData() {
		return returnValue;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// ステータス
        if (localName.equals(TAG_STATUS)) {
        	inStatusTag = true;
            buffer = new StringBuffer();
        }
        // エラーコード
        else if (localName.equals(TAG_ERROR_CODE)) {
        	inErrorCodeTag = true;
            buffer = new StringBuffer();
        }
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// ステータス
        if (localName.equals(TAG_STATUS)) {
        	inStatusTag = false;
            // Order matters: if an error_code of 12 comes before a status of 1, the result goes
            // back to 00; in the reverse order it stays 12.
            if(buffer.toString().equals("1")){
            	returnValue = "00";
            }
            buffer = null;
        }
        // エラーコード
        else if (localName.equals(TAG_ERROR_CODE)) {
        	inErrorCodeTag = false;
        	returnValue = buffer.toString();
        	buffer = null;
        }
	}
	
}
