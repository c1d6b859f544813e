/*
 * Turns the geocode search parameters into an XML body for a POST. The constructor stores every
 * value as a string. getRequest takes the base HttpRequestClient and, only when the method type is
 * POST, attaches the body built by makeXmlParam with UTF-8 post encoding. makeXmlParam writes an
 * input root element that holds the optional keyword, lat and lon tags, then the datum, unit and
 * charset tags, then an optional genre_code tag. It returns null if the serializer throws.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

/**
 * ジオコード検索APIにリクエストを行うパラメータを生成するクラス
 *
 */
public class TaldevoGeocodeSearchRequest extends CertificationHttpRequest{

    /** キーワード*/
    private String keyword;

    /** 測地系*/
    private String datum;

    /** 単位*/
    private String unit;

    /** 文字コード*/
    private String charset;

    /** 経度*/
    private String lon;

    /** 緯度*/
    private String lat;

    /** ジオコード検索絞り込み用ジャンルコード*/
    private String genreCode;

    /**
     * ジオコード検索APIにリクエストを行うためのコンストラクタです。
     *
     * @param keyword
     *            キーワード
     * @param datum
     *            測地系
     * @param unit
     *            単位
     * @param charset
     *            文字コード
     * @param genreCode
     *            ジャンルコード
     * @param lat
     *            緯度
     * @param lon
     *            経度
     */
    public TaldevoGeocodeSearchRequest(String keyword,
            String datum,
            String unit,
            String charset,
            String genreCode,
            String lat,
            String lon) {
        // The argument order differs from the field order: genreCode comes before the coordinates,
        // and lat comes before lon. Callers must pass the values in this order, because all of
        // them are plain strings and a swap would not be caught.
        super();
        this.keyword = keyword;
        this.datum = datum;
        this.unit = unit;
        this.charset = charset;
        this.genreCode = genreCode;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public HttpRequestClient getRequest() {
        // Starts from the base class request and only adds a body to it. For any method other than
        // POST, the request is returned unchanged.
        HttpRequestClient request = super.getRequest();

        //POSTを使用する場合
        if (methodType == MethodType.POST) {

            //リクエストパラメータをXMLで作成
            String xmlParam = makeXmlParam();

            // A null result means the serializer threw. The build is retried once with the keyword
            // replaced by the literal "()". The real keyword is restored afterwards, so later
            // calls see the value passed to the constructor. If the second attempt also fails, the
            // body is set to null.
            if (xmlParam == null) {
                String temp = new String(this.keyword);
                this.keyword = "()";
                xmlParam = makeXmlParam();
                this.keyword = temp;
            }

            //POSTのtypeをUTF8に設定(日本語を送るためボディのエンコードと一致させる)
            request.setPostEncode("UTF-8");
            //リクエストボディにXMLをセット
            request.setPostBodyString(xmlParam);
        }

        return request;
    }
    /**
     * ジオコード検索Webサブシステムとの通信で使用するXMLを作成します。
     * パラメータがnullの場合はそのタグを作成しません。
     * 作成に失敗した場合はnullを返します。
     *
     * @return リクエストに使用するXML文字列を返します。
     */
    private String makeXmlParam() {

        // A fresh serializer and writer are made on each call, so each build starts from an empty
        // document. This is what lets getRequest retry after a failure.
        XmlSerializer xml = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            xml.setOutput(writer);
            // The XML declaration names UTF-8 with standalone set to true, which matches the UTF-8
            // post encoding that getRequest sets on the body.
            xml.startDocument("UTF-8", true);
            xml.startTag("", "input");
            if (this.keyword != null) {
                //キーワード
                xml.startTag("", "keyword");
                xml.text(this.keyword);
                xml.endTag("", "keyword");
            }
            if (this.lat != null) {
                //緯度
                xml.startTag("", "lat");
                xml.text("" + this.lat);
                xml.endTag("", "lat");
            }
            if (this.lon != null) {
                //経度
                xml.startTag("", "lon");
                xml.text("" + this.lon);
                xml.endTag("", "lon");
            }


            //測地系
            xml.startTag("", "datum");
            xml.text(this.datum);
            xml.endTag("", "datum");

            //単位
            xml.startTag("", "unit");
            xml.text(this.unit);
            xml.endTag("", "unit");

            //文字コード
            xml.startTag("", "charset");
            xml.text(this.charset);
            xml.endTag("", "charset");

            if (this.genreCode != null) {
                xml.startTag("", "genre_code");
                xml.text(this.genreCode);
                xml.endTag("", "genre_code");
            }

            xml.endTag("", "input");
            xml.endDocument();

            return writer.toString();

        } catch (IllegalArgumentException e) {
           e.printStackTrace();
        } catch (IllegalStateException e) {
           e.printStackTrace();
        } catch (IOException e) {
           e.printStackTrace();
        }

        // Reached only after one of the three caught exceptions. The stack trace has been printed,
        // and getRequest treats null as a failed build.
        return null;

    }

}
