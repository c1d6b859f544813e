/*
 * Builds the multipart POST body that registers one spot as a clip. getRequest clears the headers,
 * takes the base client and, for POST only, adds three parts: a fixed type value, the datum
 * string, and an XML document that makeXmlParam builds from the spot given to setInpRemoteSpot.
 * Both the spot and the datum are read only when getRequest runs, so they must be set before it is
 * called.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.CustomMultipartEntity;
import jp.ne.taldevo.framework.connect.HttpRequestClient;
import jp.ne.taldevo.framework.util.LogO;

import org.xmlpull.v1.XmlSerializer;

public class TaldevoClipRegisterRequest extends CertificationHttpRequest {

    /**
     * Names of the three multipart parts; the KEY_ constants after them are XML element names.
     */
    private static String KEY_TYPE = "TYPE";
    private static String KEY_GEO = "GEO";
    private static String KEY_XML = "DATA";

    private static String KEY_DATA = "Data";
    private static String KEY_INFO = "Info";
    private static String KEY_NAME = "Name";
    private static String KEY_NB   = "Nb";
    private static String KEY_RT   = "Rt";
    private static String KEY_LAT  = "Lat";
    private static String KEY_LON  = "Lon";
    private static String KEY_ZIP  = "Zip";
    private static String KEY_ADDRS  = "Address";
    private static String KEY_TEL  = "Tel";
    private static String KEY_NOTE  = "Note";
    private static String KEY_NOTE2  = "Note2";
    private static String KEY_URL = "Url";
    private static String KEY_CUPON_URL = "Cupon_url";
    private static String KEY_IMG_URL = "Img_url";
    /**
     * Must be non-null when getRequest runs, because makeXmlParam calls its getters without
     * checking it.
     */
    private TaldevoRemoteSpot inpRemoteSpot;
    /**
     * Starts as an empty string, so the GEO part is still sent, empty, when setDatum is never
     * called.
     */
    private String datum = "";

    private static String ENCODE_TYPE_UTF8 = "UTF-8";
    private static String CONTENT_TYPE_XML = "text/xml";

    @Override
    public HttpRequestClient getRequest(){
        // Called before super.getRequest(), so the base client is created only after
        // removeAllHeader has run.
        this.removeAllHeader();

        CustomMultipartEntity Multipart = new CustomMultipartEntity();
        //multipartのリクエスト
        HttpRequestClient client = super.getRequest();
        // Only POST gets a body; for any other method type the client comes back as the base class
        // built it, with no parts.
        if (this.methodType == MethodType.POST) {
            Multipart.addPart(KEY_TYPE,"00");
            Multipart.addPart(KEY_GEO, datum);

            try {
                //Paramの作成
                String str = makeXmlParam(ENCODE_TYPE_UTF8);
                // The XML is encoded to UTF-8, the same charset makeXmlParam declares in its
                // prolog, and sent as a file part named param.xml with type text/xml.
                Multipart.addPart(KEY_XML, "param.xml",  new ByteArrayInputStream(str.getBytes(ENCODE_TYPE_UTF8)),CONTENT_TYPE_XML);
            }catch (UnsupportedEncodingException e) {
                // If UTF-8 were unsupported, the DATA part is left out, but the body below is
                // still built from the other two parts.
                LogO.w(this, LogO.exceptionToString(e));
            }

            // An IOException here is only printed, and the client is still returned, possibly
            // without a body or content type.
            try {
                // マルチパートオブジェクトを設定
                client.setPostBodyBytes(Multipart.getContent());
                client.setMultipartContentType(Multipart.getMultipartContentType());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return client;
    }


    /**
     * Writes Data holding one Info element with id="1". Info holds Name (Nb, plus Rt when furigana
     * is non-null), then Lat and Lon, then each optional field that is non-null, in this fixed
     * order: Zip, Address, Tel, Note, Note2, Url, Cupon_url, Img_url. Null optional fields are
     * left out, not written empty. For example, a spot with only a name, latitude and longitude
     * gives an Info holding just Name, Lat and Lon. On a serializer exception the method logs it
     * and returns null.
     */
    private String makeXmlParam(String encode){

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);

            // The second argument writes standalone="yes" into the XML declaration, and encode
            // names the charset declared there.
            serializer.startDocument(encode, true);
//<Data>
            serializer.startTag("", KEY_DATA);
//<Info>
                serializer.startTag("", KEY_INFO);
                    // Every request carries the same id value "1" on Info.
                    serializer.attribute("", "id", "1");
//<name>
                    serializer.startTag("", KEY_NAME);
                        serializer.startTag("", KEY_NB);
                            serializer.text(inpRemoteSpot.getName());
                        serializer.endTag("", KEY_NB);
//<Rt> nullのときは入れない。
                        if(inpRemoteSpot.getFurigana()!=null){
                            serializer.startTag("", KEY_RT);
                                serializer.text(inpRemoteSpot.getFurigana());
                            serializer.endTag("", KEY_RT);
                        }
                    serializer.endTag("", KEY_NAME);
//</nameタグ>
//<lat><lon>
                    serializer.startTag("", KEY_LAT);
                        // Lat and Lon are always written, unlike the conditional fields below, and
                        // their text comes straight from the spot's getters.
                        serializer.text(inpRemoteSpot.getLatitude());
                    serializer.endTag("", KEY_LAT);
                    serializer.startTag("", KEY_LON);
                        serializer.text(inpRemoteSpot.getLongitude());
                    serializer.endTag("", KEY_LON);
//<zip> nullだったら入れない。
                    if(inpRemoteSpot.getZip()!=null){
                        serializer.startTag("", KEY_ZIP);
                            serializer.text(inpRemoteSpot.getZip());
                        serializer.endTag("", KEY_ZIP);
                    }
//<address>
                    if(inpRemoteSpot.getAddress()!=null){
                        serializer.startTag("", KEY_ADDRS);
                            serializer.text(inpRemoteSpot.getAddress());
                        serializer.endTag("", KEY_ADDRS);
                    }
//<tel>
                    if(inpRemoteSpot.getTel()!=null){
                        serializer.startTag("", KEY_TEL);
                            serializer.text(inpRemoteSpot.getTel());
                        serializer.endTag("", KEY_TEL);
                    }
//<note>
                    if(inpRemoteSpot.getNote()!=null){
                        serializer.startTag("", KEY_NOTE);
                            serializer.text(inpRemoteSpot.getNote());
                        serializer.endTag("", KEY_NOTE);
                    }
//<note2>
                    if(inpRemoteSpot.getNote2()!=null){
                    	serializer.startTag("", KEY_NOTE2);
                        	serializer.text(inpRemoteSpot.getNote2());
                        serializer.endTag("", KEY_NOTE2);
                    }
//url
                    if(inpRemoteSpot.getPageUrl()!=null){
		                serializer.startTag("", KEY_URL);
		                    serializer.text(inpRemoteSpot.getPageUrl());
		            	serializer.endTag("", KEY_URL);
                    }
//coupon_url
                    if(inpRemoteSpot.getCouponUrl()!=null){
                        serializer.startTag("", KEY_CUPON_URL);
                            serializer.text(inpRemoteSpot.getCouponUrl());
                        serializer.endTag("", KEY_CUPON_URL);
                    }

                    //img_url
                    if(inpRemoteSpot.getImgUrl()!=null){
                        serializer.startTag("", KEY_IMG_URL);
                            serializer.text(inpRemoteSpot.getImgUrl());
                        serializer.endTag("", KEY_IMG_URL);
                    }

               serializer.endTag("", KEY_INFO);
//</Info>
         serializer.endTag("", KEY_DATA);
//</Data>
         serializer.endDocument();
         return writer.toString();

        } catch (IllegalArgumentException e) {
            LogO.t(LogO.exceptionToString(e));
        } catch (IllegalStateException e) {
            LogO.t(LogO.exceptionToString(e));
        } catch (IOException e) {
            LogO.t(LogO.exceptionToString(e));
        }
        return null;
    }

	/**
	 * Sent as is in the GEO part; a change made after getRequest has run does not reach that
	 * request's body.
	 */
	public String getDatum() {
		return datum;
	}


	public void setDatum(String datum) {
		this.datum = datum;
	}

	/**
	 * Only stores the reference; the spot is read when getRequest builds the XML, so changes made
	 * to it before then are sent.
	 */
	public void setInpRemoteSpot(TaldevoRemoteSpot inpRemoteSpot) {
		this.inpRemoteSpot = inpRemoteSpot;
	}
}
