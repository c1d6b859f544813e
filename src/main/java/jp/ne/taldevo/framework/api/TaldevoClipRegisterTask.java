/*
 * Runs the clip-register call in the background and turns the XML reply into a
 * TaldevoClipRegisterResponse. doInBackground creates a fresh response before the base work runs,
 * parseData fills it through TaldevoClipRegisterSax, and getResponse hands the same object to
 * callers.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoClipRegisterSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses the clip-register XML reply into an TaldevoClipRegisterResponse.
 */
public class TaldevoClipRegisterTask extends CertificationHttpTask<Void, TaldevoClipRegisterResponse> {
    /**
     * Replaced at the start of every doInBackground, so values never carry over from an earlier
     * run.
     */
    private TaldevoClipRegisterResponse response;


    @Override
    protected TaldevoClipRegisterResponse doInBackground(ApiRequestIF... params) {
        response = new TaldevoClipRegisterResponse();

        super.doInBackground(params);

        return response;
    }

    /**
     * When data is null, nothing is set: no error code and no status line.
     */
    @Override
    protected void parseData(InputStream data) throws Exception {
        // パースの開始
        if (data != null) {
            try {
                // 入力ストリームを作成
                XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                TaldevoClipRegisterSax Sax = new TaldevoClipRegisterSax();
                reader.setContentHandler(Sax);

                // The whole body is read into a string first, so an empty reply can be caught
                // before parsing.
                String xml_response= Utility.inputStreamToRawString(data, "UTF-8");

                if(xml_response != null && xml_response.length()>0){

                	ByteArrayInputStream byteIS = new ByteArrayInputStream(xml_response.getBytes());
        	        // InputSource クラスのオブジェクト取得
        	        InputSource inputSource = new InputSource(byteIS);

        	         //シンタックスに従ってXMLの構造を分析します
        	        reader.parse(inputSource);
        	        // Code, detail and the returned spot are copied only after a successful parse;
        	        // on an exception they keep the response's defaults.
        	        response.setCode(Sax.getCode());
        	        response.setDetail(Sax.getDetail());
        	        response.setOutRemoteSpot(Sax.getOutRemoteSpot());
                }else{
                    // An empty body counts as an internal error, yet the status line below is
                    // still recorded.
                    apiResultCode = ApiError.ApiErrorCodeInternalError;
                }
                // Skipped when an exception is thrown, so after a parse failure the status line is
                // never set on the response.
                response.setStatusLine(responseStatus);

            } catch (IOException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            }

        }

    }

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }

}
