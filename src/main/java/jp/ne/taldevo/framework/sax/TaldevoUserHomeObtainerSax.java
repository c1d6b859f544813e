/*
 * Fills a TaldevoUserHome from a home and mail settings response: the status, home latitude and
 * longitude, mail address, five mail flags and error_code. Elements are matched by local name
 * alone, so where they sit in the document, such as under home or mail_config, makes no
 * difference. The container tag constants are not used in matching. For each matched element,
 * startElement raises its in-flag and opens a fresh buffer. endElement lowers the flag, stores the
 * buffer text in the bean and sets the buffer back to null. startDocument creates the bean and
 * endDocument stamps it with the current time, so a full parse must run before getData is useful.
 */
package jp.ne.taldevo.framework.sax;

import java.util.Calendar;
import java.util.Date;

import jp.ne.taldevo.framework.bean.TaldevoUserHome;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 自宅・メール設定情報のレスポンスを解析するクラス
 */
public class TaldevoUserHomeObtainerSax extends BaseApiSax {

	protected static final String TAG_STATUS = "status";
	protected static final String TAG_LAT = "lat";
	protected static final String TAG_LON = "lon";
	protected static final String TAG_PC_MAIL_ADDRESS = "pc_mail_address";
	protected static final String TAG_PC_MAIL_FLG = "pc_mail_flg";
	protected static final String TAG_REMIND_MAIL_FLG = "remind_mail_flg";
	protected static final String TAG_REC_MAIL_FLG = "rec_mail_flg";
	protected static final String TAG_HOTNEWS_MAIL_FLG = "hotnews_mail_flg";
	protected static final String TAG_QQCALL_MAIL_FLG = "qqcall_mail_flg";
	protected static final String TAG_ERROR_CODE = "error_code";

	protected static final String TAG_CONTACT_MAIL = "contact_mail";
	protected static final String TAG_HOME = "home";
	protected static final String TAG_USERINFO = "userinfo";
	protected static final String TAG_MAIL_CONFIG = "mail_config";
	protected static final String TAG_RESULT = "result";

	/**
	 * The flags are protected, so subclasses can see them. In this class they are only set and
	 * cleared, never read.
	 */
	protected boolean inStatusTag;
	protected boolean inLatTag;
	protected boolean inLonTag;
	protected boolean inPc_mail_address;
	protected boolean inPc_mail_flg;
	protected boolean inRemind_mail_flg;
	protected boolean inRec_mail_flg;
	protected boolean inHotnews_mail_flg;
	protected boolean inQqcall_mail_flg;
	protected boolean inError_code;
	private TaldevoUserHome data = null;

	public TaldevoUserHome getData() {
		return data;
	}

	/**
	 * A new bean is created for each parse, so reusing the handler never mixes values from two
	 * responses.
	 */
	@Override
	public void startDocument() throws SAXException {
		data = new TaldevoUserHome();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {
		// Matching uses localName, so the parser must supply local names, which SAX parsers do
		// when they are namespace-aware.
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_LAT)) {
			inLatTag = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_LON)) {
			inLonTag = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_PC_MAIL_ADDRESS)) {
			inPc_mail_address = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_PC_MAIL_FLG)) {
			inPc_mail_flg = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_REMIND_MAIL_FLG)) {
			inRemind_mail_flg = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_REC_MAIL_FLG)) {
			inRec_mail_flg = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_HOTNEWS_MAIL_FLG)) {
			inHotnews_mail_flg = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_QQCALL_MAIL_FLG)) {
			inQqcall_mail_flg = true;
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_ERROR_CODE)) {
			inError_code = true;
			buffer = new StringBuffer();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Values are stored exactly as text, so latitude, longitude and the flags are not parsed
		// into numbers. If a tag repeats, the last value overwrites the earlier ones.
		if (localName.equals(TAG_STATUS)) {
			inStatusTag = false;
			data.setStatus(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LAT)) {
			inLatTag = false;
			data.setHomeLatitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LON)) {
			inLonTag = false;
			data.setHomeLongitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_PC_MAIL_ADDRESS)) {
			inPc_mail_address = false;
			data.setMailAddress(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_PC_MAIL_FLG)) {
			inPc_mail_flg = false;
			data.setPcMailFlag(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_REMIND_MAIL_FLG)) {
			inRemind_mail_flg = false;
			data.setRemindMailFlag(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_REC_MAIL_FLG)) {
			inRec_mail_flg = false;
			data.setRecMailFlag(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_HOTNEWS_MAIL_FLG)) {
			inHotnews_mail_flg = false;
			data.setHotnewsMailFlag(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_QQCALL_MAIL_FLG)) {
			inQqcall_mail_flg = false;
			data.setQqCallMailFlag(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_ERROR_CODE)) {
			inError_code = false;
			data.setError_code(buffer.toString());
			buffer = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// The archive date is the moment the document finished parsing, taken from the device
		// clock.
		Date convDate = Calendar.getInstance().getTime();
		data.setArchiveDate(convDate);
	}
}
