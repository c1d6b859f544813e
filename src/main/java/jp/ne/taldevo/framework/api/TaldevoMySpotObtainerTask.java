/*
 * Runs the background exchange with the my-spot obtaining server and turns its XML reply into a
 * TaldevoMySpotObtainerResponse. doInBackground creates a fresh response before handing off to the
 * superclass, and parseData fills that same object. parseData reads the body as UTF-8 text, parses
 * it with SAX and a TaldevoMySpotObtainerSax handler, and stores the handler's data and the HTTP
 * status on the response. A null stream, an empty body, or an IO, SAX or parser-setup failure sets
 * apiResultCode to the internal-error code instead. getResponse returns the field, so it is null
 * until doInBackground has run.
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
import jp.ne.taldevo.framework.sax.TaldevoMySpotObtainerSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * マイスポット取得サーバーへの通信非同期処理を行うクラス. <br>
 * 詳細は上記の<code>CertificationHttpTask</code>の親クラスを参照してください.
 * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
 */
public class TaldevoMySpotObtainerTask extends CertificationHttpTask<Void, TaldevoMySpotObtainerResponse> {

    /** 
     * Response.
     */
    private TaldevoMySpotObtainerResponse response;
    
    /*
     * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
     */
    @Override
    protected TaldevoMySpotObtainerResponse doInBackground(
            ApiRequestIF... arifs) {

        // レスポンスの初期化.
        response = new TaldevoMySpotObtainerResponse();
        
        // The response must exist before this call because parseData writes into the field. Each
        // run starts from a new object, so no data from a previous run is carried over.
        super.doInBackground(arifs);
        
        int currentStatus = responseStatus;
        
        return response;
    }

    /*
     * @see jp.ne.taldevo.framework.connect.CertificationHttpTask
     */
    @Override
    protected void parseData(InputStream is) throws Exception {
        
        // A null stream skips parsing entirely and leaves the response without data or a status
        // line.
        if (is != null) {
            try {
                SAXParser sp = SAXParserFactory.newInstance()
                .newSAXParser();
                XMLReader reader = sp.getXMLReader();
                
                // ハンドラ設定
                TaldevoMySpotObtainerSax handler = new TaldevoMySpotObtainerSax();
                reader.setContentHandler(handler);
                
                // xmlデータ形式ついて、String形式に変更する
                String bodyData = Utility.inputStreamToString(is, "UTF-8").toString();
                
                LogO.t( "通った" + bodyData.toString() );
                
                // An empty body is not parsed and is reported as an internal error, yet the status
                // line below is still recorded.
                if (bodyData != null && bodyData.length() > 0) {
                    
                    ByteArrayInputStream bais = new ByteArrayInputStream(bodyData.getBytes());
                    reader.parse(new InputSource(bais));
                    // 解析結果セット
                    response.setData(handler.getData());
                } else {
                    apiResultCode = ApiError.ApiErrorCodeInternalError;
                }
                
                // Reached only when nothing above threw; after a caught exception the response
                // keeps no status line.
                response.setStatusLine(responseStatus);
                
            } catch (IOException e) {
                
                // apiResultCodeをParseエラーに強制設定
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                
                // apiResultCodeをParseエラーに強制設定
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                
                // apiResultCodeをParseエラーに強制設定
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            }
        } else {
            // apiResultCodeをParseエラーに強制設定
            apiResultCode = ApiError.ApiErrorCodeInternalError;
        }
    }
    
    /*
     * @see jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF
     */
    @Override
    public ApiResponseIF getResponse() {
        return response;
    }
}
