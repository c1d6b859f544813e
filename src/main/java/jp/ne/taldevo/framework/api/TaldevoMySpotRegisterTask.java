/*
 * Runs the background exchange with the my-spot registration server and parses the XML reply with
 * a TaldevoMySpotRegisterSax handler into a TaldevoMySpotRegisterResponse. doInBackground makes a
 * fresh response before handing off to the superclass. parseData stores the handler's status,
 * error code and spot data, plus the HTTP status, on that response. Unlike the obtainer task, a
 * null stream, an empty body or a caught failure only logs or does nothing, and apiResultCode is
 * never changed here.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoMySpotRegisterSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * マイスポット登録サーバーへの通信非同期処理を行うクラス. <br>
 * 詳細は上記の<code>CertificationHttpTask</code>の親クラスを参照してください.
 * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
 */
public class TaldevoMySpotRegisterTask extends CertificationHttpTask<Void, TaldevoMySpotRegisterResponse> {
    
    /** 
     * Response.
     */
    private TaldevoMySpotRegisterResponse response;

    /*
     * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
     */
    @Override
    protected TaldevoMySpotRegisterResponse doInBackground(
            ApiRequestIF... arifs) {

        // Created before the superclass call because parseData writes into this field.
        response = new TaldevoMySpotRegisterResponse();
        
        super.doInBackground(arifs);
        
        return response;
    }
    
    /*
     * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
     */
    @Override
    protected void parseData(InputStream is) throws Exception {
        
        // A null stream leaves the response untouched, with no status line.
        if (is != null) {
            try {
                SAXParser sp = SAXParserFactory.newInstance()
                    .newSAXParser();
                XMLReader reader = sp.getXMLReader();
                
                // ハンドラ設定
                TaldevoMySpotRegisterSax handler = new TaldevoMySpotRegisterSax();
                reader.setContentHandler(handler);

                // xmlデータ形式ついて、String形式に変更する
                String bodyData = Utility.inputStreamToRawString(is, "UTF-8");
                
                // An empty body skips parsing, leaving status, error code and data as the new
                // response holds them. TaldevoMySpotRegister later parses that status with
                // Integer.parseInt.
                if (bodyData != null && bodyData.length() > 0) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(bodyData.getBytes());
                    reader.parse(new InputSource(bais));
                    
                    // 解析結果セット
                    response.setStatus(handler.getStatus());
                    response.setErrorCode(handler.getErrorCode());
                    response.setData(handler.getData());
                }

                // Set even for an empty body, but skipped when a caught exception is thrown above.
                response.setStatusLine(responseStatus);
                
            } catch (IOException e) {
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                LogO.t(LogO.exceptionToString(e));
            }
        }
    }

    /**
     * レスポンスを返すgetResponseメソッド.
     * @return ApiResponseIF Response
     * @see jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF
     */
    @Override
    public ApiResponseIF getResponse() {
        return response;
    }
}
