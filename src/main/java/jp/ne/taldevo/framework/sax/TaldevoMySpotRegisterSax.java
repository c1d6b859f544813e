/*
 * Reads a response about one registered point into a single TaldevoMySpotPoint, while status and
 * error_code go into separate handler fields. With no category or point containers, every
 * recognized tag maps straight to one destination. Each text tag opens a fresh buffer at its
 * start, and its end copies the buffer out and nulls it. Read getData, getStatus and getErrorCode
 * after the parse finishes.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 該当のXMLの中身を分析
 */
public class TaldevoMySpotRegisterSax extends BaseApiSax {
	
	/** ステータス */
	protected final static String TAG_STATUS = "status";
	/** カテゴリID */
	protected final static String TAG_CAT_ID = "cat_id";
	/** ポイントID */
	protected final static String TAG_POINT_NUM = "point_num";
	/** 目的地名 */
	protected final static String TAG_POINT_NAME = "point_name";
	/** 緯度 */
	protected final static String TAG_LAT = "lat";
	/** 経度 */
	protected final static String TAG_LON = "lon";
	/** 住所 */
	protected final static String TAG_ADDRS = "addrs";
	/** 電話 */
	protected final static String TAG_PHONE = "phone";
	protected final static String TAG_RT = "rt";
	/** Email */
	protected final static String TAG_EMAIL = "email";
	/** 同期フラグ */
	protected final static String TAG_SYNCFLG = "sync_flg";
	/** エラーコード */
	protected final static String TAG_ERROR_CODE = "error_code";

	/**
	 * Status and error code are kept on the handler, not on the point, and startDocument resets
	 * them. A handler reused for a document without status or error_code returns null for them.
	 */
	private String status;
	private String errorCode;

	/** データ */
	private TaldevoMySpotPoint data = null;

	/**
	 * @return 登録されたポイント
	 */
	public TaldevoMySpotPoint getData(){
		// Returns the point from the last parse. Fields whose tags were absent keep the bean's
		// defaults.
		return data;
	}

	/**
	 * 解析結果の格納先を初期化する
	 * @throws SAXException 
	 */
	@Override
	public void startDocument() throws SAXException {
		// A new bean per document keeps values from an earlier parse from lingering in the result.
		data = new TaldevoMySpotPoint();
		status = null;
		errorCode = null;
	}

	/**
	 * 要素の開始
	 * @throws SAXException 
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Twelve tags open a buffer. Any other tag opens none, and its closing tag is ignored
		// below.
		if (localName.equals(TAG_STATUS)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_POINT_NUM)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_POINT_NAME)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_LAT)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_LON)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_ADDRS)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_PHONE)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_RT)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_EMAIL)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_SYNCFLG)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_CAT_ID)) {
			buffer = new StringBuffer();
		}else if (localName.equals(TAG_ERROR_CODE)) {
			buffer = new StringBuffer();
		}
	}

	/**
	 * 要素の終了
	 * @throws SAXException 
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		// All point fields are written to the same bean, so a tag that repeats leaves the later
		// value.
		if (localName.equals(TAG_STATUS)) {
			status = buffer.toString();
			buffer = null;
		} else if (localName.equals(TAG_POINT_NUM)) {
			data.setNumber(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_POINT_NAME)) {
			data.setName(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LAT)) {
			data.setLatitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LON)) {
			data.setLongitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_ADDRS)) {
			data.setAddress(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_PHONE)) {
			data.setPhone(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_RT)) {
			data.setRt(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_EMAIL)) {
			data.setEmail(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_SYNCFLG)) {
			data.setSyncFlg(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_CAT_ID)) {
			// With no category container here, cat_id always goes to the point.
			data.setCategoryId(buffer.toString());
			buffer = null;
		}else if (localName.equals(TAG_ERROR_CODE)) {
			errorCode = buffer.toString();
			buffer = null;
		}
	}

	/**
	 * Null when the response had no status tag.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * Null when the response had no error_code tag.
	 */
	public String getErrorCode(){
		return errorCode;
	}

}
