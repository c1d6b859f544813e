/*
 * Turns the clip registration response into three results read through the getters: the Code text,
 * the Detail text and one TaldevoRemoteSpot built from the elements inside Data. startElement
 * starts a fresh text buffer for each recognised element. endElement copies the collected text
 * into a string field or a spot setter, then drops the buffer. A Data start tag must come before
 * any spot field closes, because the setters write to the spot that Data creates. The results hold
 * only after the parser has passed the whole document to this handler.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * クリップ登録ＡＰＩを終了するSaxクラス<br>
 *
 */
public class TaldevoClipRegisterSax extends BaseApiSax {

	/**
	 * Parses the clip registration response: Code and Detail become strings, and the fields inside
	 * Data fill one TaldevoRemoteSpot. Tags are matched on localName, which SAX fills only when
	 * the parser is namespace-aware.
	 */
	protected static final String TAG_CODE = "Code";
	protected static final String TAG_DETAIL = "Detail";

	private static final String TAG_DATA = "Data";
	private static final String TAG_NB = "Nb";
	private static final String TAG_RT = "Rt";
	private static final String TAG_LAT = "Lat";
	private static final String TAG_LON = "Lon";
	private static final String TAG_ZIP = "Zip";
	private static final String TAG_ADDRS = "Address";
	private static final String TAG_TEL = "Tel";
	private static final String TAG_NOTE = "Note";
	private static final String TAG_NOTE2 = "Note2";
	private static final String TAG_URL = "Url";
	private static final String TAG_CUPON_URL = "Cupon_url";
	private static final String TAG_INFO = "Info";
	private static final String TAG_IMG_URL = "Img_url";

	protected boolean inCodeTag;
	protected boolean inDetail;

	/**
	 * Set only from buffer.toString(), so getCode returns the empty starting value rather than
	 * null when the response has no Code element.
	 */
	private String code = "";
	private String detail = "";
	
	/**
	 * Null until a Data element opens, and each Data start replaces it. After a response with two
	 * Data blocks, only the last spot is returned.
	 */
	private TaldevoRemoteSpot outRemoteSpot;

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equals(TAG_CODE)) {
			this.inCodeTag = true;
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_DETAIL)) {
			this.inDetail = true;
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_DATA)) {
			// A fresh spot for each Data element; the field setters in endElement write into
			// whichever spot was created last.
			this.outRemoteSpot = new TaldevoRemoteSpot();
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_NB)) {
			// Each field element restarts the buffer, so text from an earlier sibling does not end
			// up in this field's value.
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_RT)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_LAT)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_LON)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_ZIP)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_ADDRS)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_TEL)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_NOTE)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_NOTE2)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_URL)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_CUPON_URL)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_IMG_URL)) {
			this.buffer = new StringBuffer();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals(TAG_CODE)) {
			this.inCodeTag = false;
			// Reads the whole text gathered since the Code start tag reset the buffer.
			this.code = this.buffer.toString();
			this.buffer = null;
		} else if (localName.equals(TAG_DETAIL)) {
			this.inDetail = false;
			this.detail = this.buffer.toString();
			this.buffer = null;
		} else if (localName.equals(TAG_DATA)) {
			// Closing Data only drops the buffer; the filled spot stays in outRemoteSpot for
			// getOutRemoteSpot.
			this.buffer = null;
		} else if (localName.equals(TAG_NB)) {
			// Assumes a Data element opened earlier; with no spot created, outRemoteSpot is null
			// and this call throws NullPointerException.
			this.outRemoteSpot.setName(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_RT)) {
			this.outRemoteSpot.setFurigana(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_LAT)) {
			this.outRemoteSpot.setLatitude(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_LON)) {
			this.outRemoteSpot.setLongitude(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_ZIP)) {
			this.outRemoteSpot.setZip(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_ADDRS)) {
			this.outRemoteSpot.setAddress(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_TEL)) {
			this.outRemoteSpot.setTel(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_NOTE)) {
			this.outRemoteSpot.setNote(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_NOTE2)) {
			this.outRemoteSpot.setNote2(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_URL)) {
			// Url fills the page URL and Cupon_url fills the coupon URL; equals is case-sensitive,
			// so the tag spelling in the response must match exactly.
			this.outRemoteSpot.setPageUrl(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_CUPON_URL)) {
			this.outRemoteSpot.setCouponUrl(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_IMG_URL)) {
			this.outRemoteSpot.setImgUrl(this.buffer.toString());
			this.buffer = null;
		}
	}

	public String getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}
	
	/**
	 * Returns null when the response had no Data element.
	 */
	public TaldevoRemoteSpot getOutRemoteSpot() {
		return this.outRemoteSpot;
	}

}
