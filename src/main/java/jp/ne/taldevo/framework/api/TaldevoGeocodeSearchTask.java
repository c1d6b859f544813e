/*
 * Runs the geocode HTTP call in the background and parses the XML reply. doInBackground turns the
 * charset code into a Java charset name, creates the response object and then hands control to the
 * base task. parseData, an override of the base task's hook, reads the whole body as text and
 * parses it with TaldevoGeocodeSearchSax. It stores the parsed data and the HTTP status in the
 * shared response. The three caught checked failures set apiResultCode to an internal error
 * instead of throwing.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoGeocodeSearchSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 通常のHTTP通信とレスポンス取得を行うクラスです。
 *
 *
 */
public class TaldevoGeocodeSearchTask extends CertificationHttpTask<Void, TaldevoGeocodeSearchResponse> {

    /** 文字コード設定１(ＥＵＣ−ＪＰ)*/
    private static final String CHARSET_EUCJP = "1";
    /** 文字コード設定２(ＵＴＦ−８)*/
    private static final String CHARSET_UTF8 = "2";

    /** レスポンス */
    private TaldevoGeocodeSearchResponse response;

    /** 文字コード */
    private String charType;

    /**
     * 通常のHTTP通信とジオコード検索レスポンス取得を行うクラスです。
     *
     * @param charType 文字コード設定　1:ＥＵＣ−ＪＰ それ以外:ＵＴＦ−８
     */
    public TaldevoGeocodeSearchTask(String charType) {
        // charType is the charset code string: "1" selects EUC-JP, and every other value,
        // including "2", selects UTF-8. It must not be null, because doInBackground calls equals
        // on it.
        super();
        this.charType = charType;
    }

    @Override
    protected TaldevoGeocodeSearchResponse doInBackground(ApiRequestIF... arg0) {

        //文字コードの設定
        if (this.charType.equals(CHARSET_EUCJP)) {
            // Replaces the code with a charset name before the base task runs, so parseData
            // decodes with "EUC-JP" or "UTF-8". The field is overwritten, so the original code is
            // not kept.
            this.charType = "EUC-JP";
        } else {
            this.charType = "UTF-8";
        }

        //レスポンス
        response = new TaldevoGeocodeSearchResponse();

        // The response must exist before this call, because parseData writes its data and status
        // line into it.
        super.doInBackground(arg0);

        return response;
    }

    @Override
    protected void parseData(InputStream inputStream) throws Exception {

        if (inputStream != null) {
            try {
                //XMLの解析
                SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                XMLReader reader = parser.getXMLReader();

                TaldevoGeocodeSearchSax dataParser = new TaldevoGeocodeSearchSax();

                reader.setContentHandler(dataParser);
                // The body is decoded with charType. getBytes() below then re-encodes the text
                // with charType for the SAX parser.
                String returnXmlData = Utility.inputStreamToString(inputStream, charType).toString();
                LogO.t("通った"+returnXmlData.toString());
                if (returnXmlData != null && returnXmlData.length() > 0) {
                    ByteArrayInputStream is = new ByteArrayInputStream(returnXmlData.getBytes(charType));
                    reader.parse(new InputSource(is));

                    // Data is set only after a non-empty body has parsed without an exception.
                    response.setData(dataParser.getData());
                }

                // The HTTP status is stored even when the body was empty and no data was set.
                response.setStatusLine(this.responseStatus);

            } catch (IOException e) {
                // Each caught failure marks the call as an internal error and logs it.
                // doInBackground still returns the response object, but without data.
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            }

        } else {
            // A null stream also counts as an internal error, and the status line is not set in
            // that case.
            apiResultCode = ApiError.ApiErrorCodeInternalError;
        }

    }

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }

}
