/*
 * Reads a response whose outcome is given by status and error_code elements, keeping each
 * element's text as a string. The inherited buffer is reset when either element opens and is read
 * and nulled when it closes, so the two values never mix; any other element is ignored. getStatus
 * and getErrorCode return null until their element has closed, and a repeated element keeps its
 * last text.
 */
package jp.ne.taldevo.framework.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoPushDeviceRegSax extends BaseApiSax {


	/** key param */
	/** ステータス */
	protected static final String TAG_STATUS = "status";
	/** エラーコード */
	protected static final String TAG_ERROR_CODE = "error_code";
	
	/** flag param */
	
	/** ステータス */
	protected boolean inStatusTag = false;
	/** エラーコード */
	protected boolean inErrorCode = false;

	
	/** APIステータス */
	private String status;
	/** エラーコード */
	private String errorCode;
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// status
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = true;
			buffer = new StringBuffer();
		}
		// error_code
		else if (localName.equals(TAG_ERROR_CODE)) {
			inErrorCode = true;
			buffer = new StringBuffer();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// ステータス
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = false;
			status = buffer.toString();
			buffer = null;
		// エラーコード
		} else if (localName.equals(TAG_ERROR_CODE)) {
			inErrorCode = false;
			errorCode = buffer.toString();
			buffer = null;
		}
	}

	/** ステータス */
	public String getStatus() {
		return status;
	}
	
	/** エラーコード */
	public String getErrorCode() {
		return errorCode;
	}
	
}
