/*
 * Reads the result of a probe upload from the trfres and trfcode attributes of the trf-list
 * element rather than from element text, so the inherited buffer is never used. Both values are
 * captured in startElement and the result is logged with LogO.e. The getters return null when the
 * attribute is absent or no trf-list was seen, since Attributes.getValue returns null for a
 * missing name.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.util.LogO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoProbeUploaderSax extends BaseApiSax {
	
	// key param
	/** ステータス */
	protected static final String TAG_TRF_LIST = "trf-list";									// ステータス
    protected static final String TAG_TRFRES = "trfres"; 				// ACK/NG（認証チェック結果）
    protected static final String TAG_TRFCODE = "trfcode"; 				// エラーコード

	/** flag param */
	protected boolean inTrfListTag = false; 							// ステータス
	protected boolean inTrfres = false; 								// ACK/NG（認証チェック結果）
	protected boolean inTrfcode = false; 								// エラーコード
	
	/** APIステータス ACK/NG */
	private String resultStatusOkNg = null;
	private String resultStatusErrorCode = null;


	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// ステータス
		if (localName.equals(TAG_TRF_LIST)) {
			inTrfListTag = true;
			resultStatusOkNg = atts.getValue(TAG_TRFRES);
			LogO.e("Probe結果:" + resultStatusOkNg);
			// A later trf-list element would overwrite both values.
			resultStatusErrorCode = atts.getValue(TAG_TRFCODE);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// ステータス
		if (localName.equals(TAG_TRF_LIST)) {
			inTrfListTag = false;
		}
	}
	
	/** ACK・NG判定 */
	public String getResultStatusOkNg() {
		return resultStatusOkNg;
	}
	
	/** エラーコード */
	public String getResultStatusErrorCode() {
		return resultStatusErrorCode;
	}
}
