/*
 * Collects a status, an error code and a list of edited points from an XML response, as SAX
 * callbacks. startDocument creates the point list. startElement gives each recognised tag an empty
 * inherited buffer. endElement copies that buffer's text into the status, the error code or the
 * current point. A new point object starts at each point start tag, its child tags fill it, and
 * the point's end tag appends it to the list that getData returns.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MySpotEditSax extends BaseApiSax {
    //ステータス
    protected static final String TAG_STATUS = "status";
    
    //編集したPT
    protected static final String TAG_POINT = "point";
    
    //PTの識別番号
    protected static final String TAG_POINT_NUM = "point_num";
    
    //PTの識別名称
    protected static final String TAG_POINT_NAME = "point_name";
    
    //緯度
    protected static final String TAG_LAT = "lat";
    
    //経度
    protected static final String TAG_LON = "lon";
    
    //住所
    protected static final String TAG_ADDRS = "addrs";
    
    //電話番号
    protected static final String TAG_PHONE = "phone";
    
    /**
     * Text of this tag is stored on the current point through setRt.
     */
    protected static final String TAG_RT = "rt";
    
    //メールアドレス
    protected static final String TAG_EMAIL = "email";
    
    //同期フラグ
    protected static final String TAG_SYNCFLG = "sync_flg";
    
    //カテゴリID
    protected static final String TAG_CAT_ID = "cat_id";
    
    //エラーコード
    protected static final String TAG_ERROR_CODE = "error_code";
    
    /**
     * Text of the status element; stays null if the response has no status tag.
     */
    private String status;

    /**
     * Text of the error_code element; null when the response has none.
     */
    private String errorCode;
    
    /**
     * Point currently being filled; created in startElement and read in endElement, so every point
     * field tag needs an enclosing point element first.
     */
    private TaldevoMySpotPoint point = null;
    
    /**
     * Null until startDocument runs, so getData returns null if called before parsing starts.
     */
    private ArrayList<TaldevoMySpotPoint> data = null;

    public ArrayList<TaldevoMySpotPoint> getData() {
        return data;
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh list for each document, so a reused handler does not mix the points of two
        // responses.
        data = new ArrayList<TaldevoMySpotPoint>();
    }

    /**
     * Tags are compared against the second argument SAX passes, which is the local name, so a
     * namespace prefix on a tag does not stop it matching.
     */
    @Override
    public void startElement(String uri, String name, String localName,
            Attributes atts) throws SAXException {
        if (name.equals(TAG_STATUS)) {
            // Each recognised tag starts with an empty buffer, so its value does not carry text
            // from an earlier element.
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_POINT)) {
            // One new object per point element; the tags inside it fill this object until the
            // closing point tag adds it to data.
            point = new TaldevoMySpotPoint();
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_POINT_NUM)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_POINT_NAME)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_LAT)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_LON)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_ADDRS)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_PHONE)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_RT)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_EMAIL)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_SYNCFLG)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_CAT_ID)) {
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_ERROR_CODE)) {
            this.buffer = new StringBuffer();
        }
    }

    /**
     * Each branch reads the buffer its start tag created and then clears it; a field tag arriving
     * with no start tag or outside a point element finds buffer or point null.
     */
    @Override
    public void endElement(String uri, String name, String localName)
            throws SAXException {
        if (name.equals(TAG_STATUS)) {
            status = buffer.toString();
            buffer = null;
        } else if (name.equals(TAG_POINT)) {
            // The point is added when its closing tag arrives, even if no child tag set any of its
            // fields.
            data.add(point);
            this.buffer = new StringBuffer();
        } else if (name.equals(TAG_POINT_NUM)) {
            point.setNumber(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_POINT_NAME)) {
            point.setName(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_LAT)) {
            point.setLatitude(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_LON)) {
            point.setLongitude(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_ADDRS)) {
            point.setAddress(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_PHONE)) {
            point.setPhone(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_RT)) {
            point.setRt(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_EMAIL)) {
            point.setEmail(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_SYNCFLG)) {
            point.setSyncFlg(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_CAT_ID)) {
            point.setCategoryId(buffer.toString());
            buffer = null;
        } else if (name.equals(TAG_ERROR_CODE)) {
            errorCode = buffer.toString();
            buffer = null;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
