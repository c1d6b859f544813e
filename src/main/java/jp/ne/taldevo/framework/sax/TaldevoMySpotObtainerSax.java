/*
 * Turns a result XML into one TaldevoMySpot: status and error_code are set on it, and each
 * category and point element becomes its own bean. SAX calls startElement and endElement for every
 * tag. Text-bearing tags open a fresh buffer at the start, and their end copies it into the bean
 * currently open and then nulls it. Categories and points collect in two lists that are attached
 * to the result only in endDocument. The cat_id tag occurs under both containers, and catid_no
 * routes it to whichever container opened last.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMySpot;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 該当のXMLの中身を分析
 */
public class TaldevoMySpotObtainerSax extends BaseApiSax {

	/** ルート */
	protected final static String TAG_RESULT = "result";
	/** ステータス */
	protected final static String TAG_STATUS = "status";
	/** カテゴリ */
	protected final static String TAG_CATEGORY = "category";
	/** カテゴリID */
	protected final static String TAG_CAT_ID = "cat_id";
	/** カテゴリ名 */
	protected final static String TAG_CAT_NAME = "cat_name";
	/** ポイント */
	protected final static String TAG_POINT = "point";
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

	/** カテゴリリスト */
	private List<TaldevoMySpotCate> categori;

	/** ポイントリスト */
	private List<TaldevoMySpotPoint> point;

	/** cat_idの格納先 (0:カテゴリ, 1:ポイント) */
	private int catid_no = 0;

	/** データ */
	private TaldevoMySpot data = null;
	
	/** カテゴリデータ */
	TaldevoMySpotCate dataCate = null;
	
	/** Pointデータ */
	TaldevoMySpotPoint dataPoint = null;
	

	/**
	 * Returns the spot from the last parse. Its category and point lists are set only in
	 * endDocument.
	 */
	public TaldevoMySpot getData(){
		return data;
	}

	/**
	 * 解析結果の格納先を初期化する
	 * @throws SAXException 
	 */
	@Override
	public void startDocument() throws SAXException {
		// Fresh containers each document keep a reused handler from mixing results across parses.
		data = new TaldevoMySpot();
		categori = new ArrayList<TaldevoMySpotCate>();
		point = new ArrayList<TaldevoMySpotPoint>();
	}

	/**
	 * 要素の開始
	 * @throws SAXException 
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Only text-bearing tags get a new empty buffer, which keeps each value apart from the one
		// read before it. The result, category and point tags open none.
		if (localName.equals(TAG_STATUS)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_CATEGORY)) {
			dataCate = new TaldevoMySpotCate();
			// The container tags set catid_no, so a later cat_id lands in the right bean. For
			// example, a point element holding cat_id 5 gives that point category id 5.
			catid_no = 0;
		} else if (localName.equals(TAG_POINT)) {
			dataPoint = new TaldevoMySpotPoint();
			catid_no = 1; 
		} else if (localName.equals(TAG_CAT_ID)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_CAT_NAME)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_POINT_NAME)) {
			buffer = new StringBuffer();
		} else if (localName.equals(TAG_POINT_NUM)) {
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
		} else if (localName.equals(TAG_ERROR_CODE)) {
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
		// Each closing text tag copies the buffer into the spot or the open bean and then drops
		// the buffer.
		if (localName.equals(TAG_STATUS)) {
			data.setStatus(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_CATEGORY)) {
			// A category is added when it closes, so list order follows document order. The same
			// holds for points below.
			categori.add(dataCate);
			dataCate = null;
		} else if (localName.equals(TAG_POINT)) {
			point.add(dataPoint);
			dataPoint = null;
		} else if (localName.equals(TAG_CAT_ID)) {
			// A value of 0 means a category opened last, and anything else means a point did.
			if(catid_no == 0){
				dataCate.setCat_id(buffer.toString());
			}else{
				dataPoint.setCategoryId(buffer.toString());
			}
			buffer = null;
		} else if (localName.equals(TAG_CAT_NAME)) {
			dataCate.setCat_name(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_POINT_NUM)) {
			dataPoint.setNumber(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_POINT_NAME)) {
			dataPoint.setName(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LAT)) {
			dataPoint.setLatitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_LON)) {
			dataPoint.setLongitude(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_ADDRS)) {
			dataPoint.setAddress(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_PHONE)) {
			dataPoint.setPhone(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_RT)) {
			dataPoint.setRt(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_EMAIL)) {
			dataPoint.setEmail(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_SYNCFLG)) {
			dataPoint.setSyncFlg(buffer.toString());
			buffer = null;
		} else if (localName.equals(TAG_ERROR_CODE)) {
			data.setError_code(buffer.toString());
			buffer = null;
		}
	}
	
	/**
	 * ドキュメントの終了
	 * @throws SAXException 
	 */
	@Override
	public void endDocument() throws SAXException {
		// The base class's end handling runs before the lists are attached.
		super.endDocument();
		// 複数なのでリストにして格納
		data.setCategori(categori);
		data.setPoint(point);
	}
}
