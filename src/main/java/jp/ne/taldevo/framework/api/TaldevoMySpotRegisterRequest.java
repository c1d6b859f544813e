/*
 * Holds the field values for a my-spot registration and, for a POST, serialises them into the XML
 * body the server receives. All values are kept as plain strings; TaldevoMySpotRegister fills them
 * from its own fields, turning the typed datum, unit, charset and icon values into their string
 * forms. getRequest takes the client built by the superclass and, only for POST, picks the body
 * encoding from charset, builds the XML through makeXmlParam and stores both on the client.
 * makeXmlParam writes an input root whose children come in a fixed order: some are always present
 * and some appear only when they hold text.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCharsetType;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;
import jp.ne.taldevo.framework.util.LogO;

import org.xmlpull.v1.XmlSerializer;

/**
 * マイスポット登録サーバーへのリクエストを送る際に必要とする情報のまとまり. <br>
 * 詳細は上記の<code>CertificationHttpRequest</code>の親クラスを参照してください.
 * @see jp.ne.taldevo.framework.connect.CertificationHttpRequest
 */
public class TaldevoMySpotRegisterRequest extends CertificationHttpRequest {
    
    /** 
     * 座標系.
     */
    private String datum;
    
    /** 
     * 単位系.
     */
    private String unit;

    /** 
     * 文字コード.
     */
    private String charset;

    /** 
     * 登録名称.
     */
    private String pointName;

    /** 
     * 緯度.
     */
    private String lat;

    /** 
     * 経度.
     */
    private String lon;

    /** 
     * 住所.
     */
    private String addrs;

    /** 
     * 電話番号.
     */
    private String phone;

    /** 
     * 訪問希望区分.
     */
    private String rt;

    /** 
     * メールアドレス.
     */
    private String email;

    /** 
     * 汎用同期フラグ.
     */
    private String syncFlg;

    /** 
     * カテゴリID.
     */
    private String cat_id;

    /** 
     * システムアイコン.
     */
    private String cicon1;
    
    /** 
     * データ投入方式.
     */
    private String insUpdCd;
    
    // 登録関連
    private static String KEY_INPUT = "input";
    /**
     * Tag names of the request XML, one for each child of the input root; changing one changes the
     * element name the server sees.
     */
    private static String KEY_DATUM = "datum";
    private static String KEY_UNIT = "unit";
    private static String KEY_CHARSET = "charset";
    private static String KEY_POINT_NAME = "point_name";
    private static String KEY_LAT = "lat";
    private static String KEY_LON = "lon";
    private static String KEY_ADDRS = "addrs";
    private static String KEY_PHONE = "phone";
    private static String KEY_RT = "rt";
    private static String KEY_EMAIL = "email";
    private static String KEY_CAT_ID = "cat_id";
    private static String KEY_CICON1 = "cicon1";
    private static String KEY_INS_UPD_CD = "ins_upd_cd";
    private static String KEY_SYNC_FLG = "sync_flg";

    /**
     * Each of these is passed both to the XML declaration and to the client's post encoding, so
     * the two always name the same charset.
     */
    private static String ENCODE_TYPE_EUC_JP = "EUC-JP";
    private static String ENCODE_TYPE_UTF8 = "UTF-8";
    
    /**
     * @see jp.ne.taldevo.framework.connect.CertificationHttpRequest#getRequest()
     * @see jp.ne.taldevo.framework.connect.HttpRequestClient
     * @return HttpRequestClient 通信用リクエスト
     */
    @Override
    public HttpRequestClient getRequest() {
        
        // ヘッダーの登録を消す
        removeAllHeader();
        
        // Everything except the POST body and its encoding is left as the superclass builds it.
        HttpRequestClient request = super.getRequest();

        // Other method types get no body from this class, and the client is returned as the
        // superclass built it.
        if (methodType == MethodType.POST) {
            // 文字コードの設定に伴い、サーバーに通信するXMLの形も変わる
            String encodeType = ENCODE_TYPE_UTF8;
            
            // The comparison is called on the constant, so a null charset causes no error. Null,
            // like any value other than the EUC-JP string, leaves UTF-8 in place.
            if (TaldevoMySpotRegisterRegistrationCharsetType.STR_TaldevoMySpotRegisterRegistrationCharsetTypeEucJp.equals(charset)) {
                encodeType = ENCODE_TYPE_EUC_JP;
            }
            // The XML is built with the same name that goes into the post encoding, so when
            // charset selects EUC-JP, both the declaration and the client say EUC-JP.
            String str = makeXmlParam(encodeType);
            request.setPostEncode(encodeType);
            request.setPostBodyString(str);
        }
        
        return request;
    }
    
    /**
     * Function パラメータリクエスト用リクエストのXMLを作成.
     * @param encodeType XMLの文字コード
     * @return String 作成したXML. 失敗時はnull
     */
    private String makeXmlParam(String encodeType) {
        
        // Stays null when any of the three caught exceptions occurs, in which case getRequest
        // stores a null body.
        String str = null;
        
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter strWriter = new StringWriter();
        
        try {
            xmlSerializer.setOutput(strWriter);
            // startDocument writes the XML declaration with the chosen encoding name and
            // standalone set to yes, before any element.
            xmlSerializer.startDocument(encodeType, true);
           
            // root tag
            xmlSerializer.startTag("", KEY_INPUT);
            {
                // datum
                xmlSerializer.startTag("", KEY_DATUM);
                // datum, unit, charset, lat and lon are written unconditionally as escaped text,
                // so reserved characters such as & or < come out as entities.
                xmlSerializer.text(datum);
                xmlSerializer.endTag("", KEY_DATUM);
                
                // unit
                xmlSerializer.startTag("", KEY_UNIT);
                xmlSerializer.text(unit);
                xmlSerializer.endTag("", KEY_UNIT);

                // charset
                xmlSerializer.startTag("", KEY_CHARSET);
                xmlSerializer.text(charset);
                xmlSerializer.endTag("", KEY_CHARSET);
                
                // point_name
                xmlSerializer.startTag("", KEY_POINT_NAME);
                // The name goes into a CDATA section rather than escaped text, so its characters
                // are sent as written.
                xmlSerializer.cdsect(pointName);
                xmlSerializer.endTag("", KEY_POINT_NAME);
                
                // lat
                xmlSerializer.startTag("", KEY_LAT);
                xmlSerializer.text(lat);
                xmlSerializer.endTag("", KEY_LAT);

                // lon
                xmlSerializer.startTag("", KEY_LON);
                xmlSerializer.text(lon);
                xmlSerializer.endTag("", KEY_LON);
                
                // addrs
                if (null != addrs && addrs.length() > 0) {
                    // The address is optional: null and the empty string both mean no addrs
                    // element at all rather than an empty one. When present, it is also sent as
                    // CDATA.
                    xmlSerializer.startTag("", KEY_ADDRS);
                    xmlSerializer.cdsect(addrs);
                    xmlSerializer.endTag("", KEY_ADDRS);
                }

                // phone
                if (null != phone && phone.length() > 0) {
                    // phone, rt, email, sync_flg and cat_id below follow the same rule as the
                    // address but are written as escaped text.
                    xmlSerializer.startTag("", KEY_PHONE);
                    xmlSerializer.text(phone);
                    xmlSerializer.endTag("", KEY_PHONE);
                }
                
                // rt
                if (null != rt && rt.length() > 0) {
                    xmlSerializer.startTag("", KEY_RT);
                    xmlSerializer.text(rt);
                    xmlSerializer.endTag("", KEY_RT);
                }

                // email
                if (null != email && email.length() > 0) {
                    xmlSerializer.startTag("", KEY_EMAIL);
                    xmlSerializer.text(email);
                    xmlSerializer.endTag("", KEY_EMAIL);
                }
                
                // 汎用同期フラグ
                if (null != syncFlg && syncFlg.length() > 0) {
                    xmlSerializer.startTag("", KEY_SYNC_FLG);
                    xmlSerializer.text(syncFlg);
                    xmlSerializer.endTag("", KEY_SYNC_FLG);
                }

                // カテゴリID
                if (null != cat_id && cat_id.length() > 0) {
                    xmlSerializer.startTag("", KEY_CAT_ID);
                    xmlSerializer.text(cat_id);
                    xmlSerializer.endTag("", KEY_CAT_ID);
                }
                
                // cicon1
                xmlSerializer.startTag("", KEY_CICON1);
                // cicon1 and ins_upd_cd close the element list and, like the first six elements,
                // are always written. For example, with addrs empty and phone null, the body holds
                // datum, unit, charset, point_name, lat, lon, cicon1 and ins_upd_cd, in that
                // order.
                xmlSerializer.text(cicon1);
                xmlSerializer.endTag("", KEY_CICON1);

                // ins_upd_cd
                xmlSerializer.startTag("", KEY_INS_UPD_CD);
                // TaldevoMySpotRegister copies its own insUpdCd here, which starts as
                // Constants.INS_UPD_CD_ZDC_SMP_DL unless its setter changes it.
                xmlSerializer.text(insUpdCd);
                xmlSerializer.endTag("", KEY_INS_UPD_CD);

            }
            xmlSerializer.endTag("", KEY_INPUT);
            
            // endDocument closes any open tags and flushes the serializer; reading the writer
            // before this call could miss buffered output.
            xmlSerializer.endDocument();
            str = strWriter.toString();
            
        } catch (IllegalArgumentException e) {
            // Only these three exception types are caught and logged; any other exception
            // propagates out of this method and getRequest.
            LogO.t(LogO.exceptionToString(e));
        } catch (IllegalStateException e) {
            LogO.t(LogO.exceptionToString(e));
        } catch (IOException e) {
            LogO.t(LogO.exceptionToString(e));
        }
        
        return str;
    }
    
    /**
     * 座標系のgetter.
     * @return datum 座標系
     */
    public String getDatum() {
        return datum;
    }

    /**
     * 座標系のsetter  <br>
     * 「datum」のセット
     * @param datum 座標系
     */
    public void setDatum(String datum) {
        this.datum = datum;
    }

    /**
     * 単位系のgetter.
     * @return unit 単位系
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 単位系のsetter <br>
     * 「unit」のセット
     * @param unit 単位系
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 文字コードのgetter.
     * @return charset 文字コード
     */
    public String getCharset() {
        return charset;
    }

    /**
     * 文字コードのsetter. <br>
     * 「charset」のセット
     * <pre>
     *  1.EUC-JP
     *  それ以外.UTF-8（デフォルトとする）
     * </pre>
     * @param charset 文字コード
     */
    public void setCharset(String charset) {
        // Kept exactly as given. getRequest matches it against the EUC-JP string of the charset
        // type, and the same value is also written as the charset element.
        this.charset = charset;
    }

    /**
     * 登録名称のgetter.
     * @return pointName 登録名称
     */
    public String getPointName() {
        return pointName;
    }

    /**
     * 登録名称のsetter. <br>
     * 「point_name」のセット
     * <pre>
     * CDATA区文で対応
     * </pre>
     * @param pointName 登録名称
     */
    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    /**
     * 緯度のgetter.
     * @return lat 緯度
     */
    public String getLat() {
        return lat;
    }

    /**
     * 緯度のsetter. <br>
     * 「lat」のセット
     * @param lat 緯度
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * 経度のgetter.
     * @return lon 経度
     */
    public String getLon() {
        return lon;
    }

    /**
     * 経度のsetter <br>
     *  「lon」のセット
     * @param lon 経度
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * 住所のgetter.
     * @return addrs 住所
     */
    public String getAddrs() {
        return addrs;
    }
    
    /**
     * 住所のsetter <br>
     * 「addrs」のセット
     * @param addrs 住所
     */
    public void setAddrs(String addrs) {
        // An empty string here has the same effect as null: no addrs element is written.
        this.addrs = addrs;
    }
    
    /**
     * 電話番号のgetter.
     * @return phone 電話番号
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 電話番号のsetter. <br>
     * 「phone」のセット
     * @param phone 電話番号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }  
    
    /**
     * 訪問希望区分のgetter.
     * @return rt 訪問希望区分
     */
    public String getRt() {
        return rt;
    }

    /**
     * 訪問希望区分のsetter. <br>
     * 「rt」のセット
     * @param rt 訪問希望区分
     */
    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * メールアドレスのgetter.
     * @return email メールアドレス
     */
    public String getEmail() {
        return email;
    }

    /**
     * メールアドレスのsetter.  <br>
     * 「email」のセット
     * @param email メールアドレス
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * システムアイコンのgetter.
     * @return cicon1 システムアイコン
     */
    public String getCicon1() {
        return cicon1;
    }

    /**
     * システムアイコンのsetter. <br>
     * 「cicon1」のセット
     * @param cicon1 システムアイコン
     */
    public void setCicon1(String cicon1) {
        this.cicon1 = cicon1;
    } 
    
    /**
     * DBラベルのgetter.
     * @return insUpdCd DB的ラベル
     */
    public String getInsUpdCd() {
        return insUpdCd;
    }

    /**
     * DBラベルのsetter. <br>
     * 「insUpdCd」のセット
     * @param insUpdCd DB的ラベル
     */
    public void setInsUpdCd(String insUpdCd) {
        this.insUpdCd = insUpdCd;
    }
    
    /***
     * 「汎用同期フラグ」のsetter. <br>
     * 「sync_flg」のセット
     * @param syncFlg 汎用同期フラグ
     */
    public void setSyncFlg(String syncFlg) {
        this.syncFlg = syncFlg;
    }

    /**
     * 「汎用同期フラグ」のgetter.
     * @return syncFlg 汎用同期フラグ
     */
    public String getSyncFlg() {
        return syncFlg;
    }
    
    /***
     * 「cat_id」のsetter. <br>
     * 「cat_id」のセット <br>
     * @param catId カテゴリID
     */
    public void setCat_id(String catId) {
        // A null or empty value leaves cat_id out of the body; any other value is written as
        // given.
        this.cat_id = catId;
    }

    /**
     * 「cat_id」のgetter. <br>
     * @return catId カテゴリID
     */
    public String getCat_id() {
        return cat_id;
    }
}
