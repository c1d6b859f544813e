/*
 * Builds the XML body of the My Spot edit request. getRequest() picks EUC-JP when the charset
 * string matches the EUC-JP charset type and UTF-8 otherwise. For POST it then serializes datum,
 * unit, charset, every edit point and the ins/upd code through makeXmlParam(), and sets the body
 * with that same encoding. tagSetting() writes one element into the serializer field that
 * makeXmlParam() creates, so it only works during a makeXmlParam() call. MySpotEdit.start() fills
 * the setters before the request is executed.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.MySpotEditTypes.MySpotEditRegistrationCharsetType;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;
import jp.ne.taldevo.framework.util.LogO;

import org.xmlpull.v1.XmlSerializer;

public class MySpotEditRequest extends CertificationHttpRequest {

    /**
     * Encoding names used both in the XML declaration and as the POST body encoding.
     */
    private static String ENCODE_TYPE_UTF8 = "UTF-8";
    private static String ENCODE_TYPE_EUC_JP = "EUC-JP";
    //タグ名
    private static String KEY_INPUT = "input";
    private static String KEY_DATUM = "datum";
    private static String KEY_UNIT = "unit";
    private static String KEY_CHARSET = "charset";
    private static String KEY_POINTS = "points";
    private static String KEY_POINT = "point";
    private static String KEY_POINT_NUM = "point_num";
    private static String KEY_POINT_NAME = "point_name";
    private static String KEY_LAT = "lat";
    private static String KEY_LON = "lon";
    private static String KEY_ADDRS = "addrs";
    private static String KEY_PHONE = "phone";
    private static String KEY_RT = "rt";
    private static String KEY_EMAIL = "email";
    private static String KEY_SYNC_FLG = "sync_flg";
    private static String KEY_CAT_ID = "cat_id";
    private static String KEY_INS_UPD_CD = "ins_upd_cd";

    private String datum; //  基準の測地系
    private String unit; //  座標単位の種類
    private String charset; //  POI情報の文字コード種類
    private ArrayList<TaldevoMySpotPoint> editPoints; //  編集対象マイスポポイント配列
    private String insUpdCd;//登録更新削除区分
    //type
    private static int TYPE_TEXT = 1;
    private static int TYPE_CDSECT = 2;

    private XmlSerializer serializer;

    /**
     * リクエスト情報を返す。
     *
     * @return HttpRequestClient
     */
    @Override
    public HttpRequestClient getRequest() {
        // ヘッダーの全削除
        removeAllHeader();
        HttpRequestClient httpRequest = super.getRequest();
        //文字列変換
        String encode = ENCODE_TYPE_UTF8;
        // Calling equals on the constant means a null charset falls through to UTF-8. Example: a
        // charset equal to that constant gives EUC-JP for both the declaration and the body.
        if(MySpotEditRegistrationCharsetType.STR_MySpotEditRegistrationCharsetTypeEucJp.equals(charset)){
            encode = ENCODE_TYPE_EUC_JP;
        }
        // Any method other than POST returns without a body.
        if (this.methodType == MethodType.POST){
            String xmlParam = makeXmlParam(encode);
            httpRequest.setPostEncode(encode);
            httpRequest.setPostBodyString(xmlParam);
        }
        return httpRequest;
    }
    private String makeXmlParam(String encode){
        serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // The declaration names the same encoding that getRequest() passes to setPostEncode(),
            // so the two agree; true adds standalone="yes".
            serializer.startDocument(encode, true);
            // input
            serializer.startTag("", KEY_INPUT);
            // 基準の測地系
            tagSetting(KEY_DATUM, datum, TYPE_TEXT);
            // 座標単位の種類
            tagSetting(KEY_UNIT, unit, TYPE_TEXT);
            // POI情報の文字コード種類
            tagSetting(KEY_CHARSET, charset, TYPE_TEXT);
            // point配列
            serializer.startTag("", KEY_POINTS);
            //point
            for (int i = 0; i < editPoints.size(); i++){
                // Each point is written as point_num, point_name, lat and lon, then the optional
                // fields, then cat_id. A null editPoints list throws NullPointerException at
                // size(), which is not caught.
                serializer.startTag("", KEY_POINT);
                //編集対象マイスポポイント配列
                tagSetting(KEY_POINT_NUM, editPoints.get(i).getNumber(), TYPE_TEXT);
                // Name, address and rt are written as CDATA sections, and the other fields as
                // escaped text.
                tagSetting(KEY_POINT_NAME, editPoints.get(i).getName(), TYPE_CDSECT);
                tagSetting(KEY_LAT, editPoints.get(i).getLatitude(), TYPE_TEXT);
                tagSetting(KEY_LON, editPoints.get(i).getLongitude(), TYPE_TEXT);
                // Optional fields are skipped when null or empty. Example: phone "" writes no
                // phone element, while a point name "" still writes an empty CDATA section.
                if(editPoints.get(i).getAddress() != null){
                    if(editPoints.get(i).getAddress().length() > 0){
                        tagSetting(KEY_ADDRS, editPoints.get(i).getAddress(), TYPE_CDSECT);
                    }
                }

                if(editPoints.get(i).getPhone() != null){
                    if(editPoints.get(i).getPhone().length() > 0){
                        tagSetting(KEY_PHONE, editPoints.get(i).getPhone(), TYPE_TEXT);
                    }
                }
                if(editPoints.get(i).getRt() != null){
                    if(editPoints.get(i).getRt().length() > 0){
                        tagSetting(KEY_RT, editPoints.get(i).getRt(), TYPE_CDSECT);
                    }
                }
                if(editPoints.get(i).getEmail() != null){
                    if(editPoints.get(i).getEmail().length() > 0){
                        tagSetting(KEY_EMAIL, editPoints.get(i).getEmail(), TYPE_TEXT);
                    }
                }
                if(editPoints.get(i).getSyncFlg() != null){
                    if(editPoints.get(i).getSyncFlg().length() > 0){
                        tagSetting(KEY_SYNC_FLG, editPoints.get(i).getSyncFlg(), TYPE_TEXT);
                    }
                }

                // cat_id comes last inside each point, after the optional fields.
                tagSetting(KEY_CAT_ID, editPoints.get(i).getCategoryId(), TYPE_TEXT);
                serializer.endTag("", KEY_POINT);
            }
            // point配列send
            serializer.endTag("", KEY_POINTS);
            // 登録更新削除区分
            tagSetting(KEY_INS_UPD_CD, insUpdCd, TYPE_TEXT);
            // inputsend
            serializer.endTag("", KEY_INPUT);
            serializer.endDocument();
            return writer.toString();
        } catch (IllegalArgumentException e) {
            LogO.t(LogO.exceptionToString(e));
        } catch (IllegalStateException e) {
            LogO.t(LogO.exceptionToString(e));
        } catch (IOException e) {
            LogO.t(LogO.exceptionToString(e));
        }
        // Reached only after a logged serializer exception; getRequest() then sets null as the
        // body.
        return null;
    }
    private void tagSetting(String tag, String note, int regPoint) throws IllegalArgumentException, IllegalStateException, IOException{
        // A null value writes nothing, and a type other than TYPE_TEXT or TYPE_CDSECT writes an
        // empty element.
        if(note == null) return;

        serializer.startTag("", tag);
        if (regPoint == TYPE_TEXT){
            serializer.text(note);
        } else if (regPoint == TYPE_CDSECT){
            serializer.cdsect(note);
        }
        serializer.endTag("", tag);
    }
    /**
     * 入力パラメータ	「基準の測地系」のGetter
     * @return 基準の測地系
     */
    public String getDatum() {
        return datum;
    }
    /**
     * 入力パラメータ	「基準の測地系」のSetter
     * @param datum 基準の測地系
     */
    public void setDatum(String datum) {
        this.datum = datum;
    }
    /**
     * 入力パラメータ	「座標単位の種類」のGetter
     * @return 座標単位の種類
     */
    public String getUnit() {
        return unit;
    }
    /**
     * 入力パラメータ	「座標単位の種類」のSetter
     * @param unit 座標単位の種類
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * 入力パラメータ	「POI情報の文字コード種類」のGetter
     * @return POI情報の文字コード種類
     */
    public String getCharset() {
        return charset;
    }
    /**
     * 入力パラメータ	「POI情報の文字コード種類」のSetter
     * @param charset POI情報の文字コード種類
     */
    public void setCharset(String charset) {
        // getRequest() compares this with the EUC-JP charset string to choose the encoding; any
        // other value, including null, gives UTF-8.
        this.charset = charset;
    }
    /**
     * 入力パラメータ	「編集対象マイスポポイント配列」のGetter
     * @return 編集対象マイスポポイント配列
     */
    public ArrayList<TaldevoMySpotPoint> getEditPoints() {
        return editPoints;
    }
    /**
     * 入力パラメータ	「編集対象マイスポポイント配列」のSetter
     * @param editPoints 編集対象マイスポポイント配列
     */
    public void setEditPoints(ArrayList<TaldevoMySpotPoint> editPoints) {
        // Stored as the same list object; makeXmlParam() reads it each time getRequest() builds a
        // POST body.
        this.editPoints = editPoints;
    }
    /**
     * 入力パラメータ	「登録・更新・削除区分」のGetter
     * @return 登録・更新・削除区分
     */
    public String getInsUpdCd() {
        return insUpdCd;
    }
    /**
     * 入力パラメータ	「登録・更新・削除区分」のSetter
     * @param insUpdCd 登録・更新・削除区分
     */
    public void setInsUpdCd(String insUpdCd) {
        this.insUpdCd = insUpdCd;
    }

}
