/*
 * Collects a MySpot delete response into a MySpotDeleteData: the status, the error_code, and every
 * point_num in document order. The handler creates the bean and the list in startDocument, so that
 * call must come first. startElement opens the inherited buffer for the three tags, endElement
 * stores its text and sets it back to null, and endDocument hands the list to the bean.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.MySpotDeleteData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MySpot削除のレスポンスを解析するクラス
 */
public class MySpotDeleteSax extends BaseApiSax {

    protected static final String TAG_STATUS = "status";
    protected static final String TAG_POINT_NUM = "point_num";
    protected static final String TAG_ERROR_CODE = "error_code";
    
    protected static final String TAG_RESULT = "result";
    
	private MySpotDeleteData data = null;
	
	/**
	 * Holds one entry per point_num element, with duplicates and order kept. A new list is made
	 * for each parse.
	 */
	private ArrayList<String> point_num;

	public MySpotDeleteData getData() {
		return data;
	}
	
	@Override
	public void startDocument() throws SAXException {
		data = new MySpotDeleteData();

		point_num = new ArrayList<String>();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {

		if (localName.equals(TAG_STATUS)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_POINT_NUM)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_ERROR_CODE)) {
			buffer = new StringBuffer();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		if (localName.equals(TAG_STATUS)) {
			data.setStatus(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_POINT_NUM)) {
			// Repeated point_num elements are appended, while status and error_code keep only the
			// last value seen.
			point_num.add(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_ERROR_CODE)) {
			data.setError_code(buffer.toString());
			buffer = null;
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// The list is attached only here, so data read before the document ends has no point
		// numbers.
		data.setPoint_num(point_num);
	}

}
