/*
 * Captures the text of the status and error_code elements of a response into two strings.
 * startElement resets the inherited buffer for either element, and endElement copies it out and
 * clears it. Each getter returns null if its element never appeared, and a repeated element keeps
 * only its last text.
 */
package jp.ne.taldevo.framework.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoPushDeviceDelSax extends BaseApiSax {

	/** key param */
	protected static final String TAG_STATUS = "status";
	protected static final String TAG_ERROR_CODE = "error_code";
	
	/** flag param */
	protected boolean inStatusTag = false;
	protected boolean inErrorCode = false;
	
	/** param */
	private String status;
	private String errorCode;
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// status
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_ERROR_CODE)) {
			inErrorCode = true;
			buffer = new StringBuffer();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// status
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = false;
			// The text is kept verbatim, without trimming or a numeric check.
			status = buffer.toString();
			buffer = null;
		} else if (localName.equals(TAG_ERROR_CODE)) {
			inErrorCode = false;
			errorCode = buffer.toString();
			buffer = null;
		}
	}

	/**
	 * status
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * error code
	 * @return
	 */
	public String getErrorCode() {
		return errorCode;
	}
	
}
