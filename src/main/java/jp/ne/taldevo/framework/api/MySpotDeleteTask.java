/*
 * Background task for the delete call. doInBackground() creates a fresh MySpotDeleteResponse and
 * passes the params to the base implementation. parseData() turns the body into MySpotDeleteData
 * through the MySpotDeleteSax handler and stores it on that response. A missing or empty body, and
 * any IO, SAX or parser-setup error, is reported by setting apiResultCode to the internal-error
 * code.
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
import jp.ne.taldevo.framework.sax.MySpotDeleteSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MySpotDeleteTask extends CertificationHttpTask<Void, MySpotDeleteResponse> {
    // === メンバ変数 ===
    private MySpotDeleteResponse response;

    @Override
    protected MySpotDeleteResponse doInBackground(ApiRequestIF... params) {
        // Created before the base call so that parseData(), which fills this field, has an object
        // to write to; a new object each run keeps out data from an earlier run.
        response = new MySpotDeleteResponse();

        // 親クラスのdoInBackroundメソッド呼び出し
        super.doInBackground(params);

        int statusCode = responseStatus;

        return response;
    }

    @Override
    protected void parseData(InputStream result) throws Exception {

        if (result != null){
            try {
                // SAXParserオブジェクトを生成
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                SAXParser saxParser = parserFactory.newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                // ハンドラを登録
                MySpotDeleteSax mySpotDeleteSax = new MySpotDeleteSax();
                xmlReader.setContentHandler(mySpotDeleteSax);

                // InputStreamをStringに変換
                String buffer = Utility.inputStreamToString(result, "UTF-8").toString();

                //ログ
                LogO.t("\u901a\u3063\u305f" + buffer.toString());


                // An empty body skips parsing and marks an internal error, but the status line
                // below is still recorded.
                if(buffer != null && buffer.length() > 0){
                    // パース実行
                    ByteArrayInputStream bis = new ByteArrayInputStream(buffer.getBytes());
                    // getBytes() re-encodes the text with the platform default charset before the
                    // parser reads it.
                    InputSource inputSource = new InputSource(bis);
                    xmlReader.parse(inputSource);
                    // 取得したデータをresponseに設定
                    response.setData(mySpotDeleteSax.getData());
                } else {
                    // サーバーからのデータがおかしい場合
                    apiResultCode = ApiError.ApiErrorCodeInternalError;
                }

                // メンバ変数に設定
                response.setStatusLine(responseStatus);

            } catch (IOException e) {
                // サーバーからのデータがおかしい場合
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                // An exception skips setStatusLine(), so the response keeps status 0 as well as
                // null data.
                LogO.t(LogO.exceptionToString(e));
            } catch (SAXException e) {
                // サーバーからのデータがおかしい場合
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            } catch (ParserConfigurationException e) {
                // サーバーからのデータがおかしい場合
                apiResultCode = ApiError.ApiErrorCodeInternalError;
                LogO.t(LogO.exceptionToString(e));
            }
        } else {
            // サーバーからのデータがおかしい場合
            apiResultCode = ApiError.ApiErrorCodeInternalError;
        }
    }

    @Override
    public ApiResponseIF getResponse() {
        // Returns the field typed as ApiResponseIF; callers cast it back, as MySpotDelete does,
        // and it is null before doInBackground() runs.
        return response;
    }

}
