/*
 * Runs the spot-history call in the background and turns its XML reply into a
 * TaldevoDriveSpotHistoryObtainerResponse. doInBackground creates a new response before the base
 * work runs, and parseData reads the body, parses it with TaldevoDriveSpotHistoryObtainerSax and
 * stores the result. getResponse returns that object, which TaldevoDriveSpotHistoryObtainer casts
 * to read the data.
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
import jp.ne.taldevo.framework.sax.TaldevoDriveSpotHistoryObtainerSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses the spot-history XML reply into an TaldevoDriveSpotHistoryObtainerResponse.
 */
public class TaldevoDriveSpotHistoryObtainerTask extends CertificationHttpTask<Void, TaldevoDriveSpotHistoryObtainerResponse> {
    private TaldevoDriveSpotHistoryObtainerResponse response;

    @Override
    protected TaldevoDriveSpotHistoryObtainerResponse doInBackground(ApiRequestIF... params) {
        // Created fresh on every run, so a second run never shows data from the first.
        response = new TaldevoDriveSpotHistoryObtainerResponse();

        super.doInBackground(params);
        this.responseStatus = responseStatus;

        return response;
    }

    @Override
    protected void parseData(InputStream data) throws Exception {

        // パースの開始
        if (data != null) {
            try {
                // 入力ストリームを作成
                XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader() ;
                TaldevoDriveSpotHistoryObtainerSax Sax = new TaldevoDriveSpotHistoryObtainerSax();
                reader.setContentHandler(Sax);

               // The full body is read and logged before parsing; an empty body is then treated as
               // an internal error instead of being parsed.
               String body  = Utility.inputStreamToString(data, "UTF-8").toString();
               LogO.t("通った" + body.toString());

            if(body != null && body.length()>0){

                ByteArrayInputStream byteIS = new ByteArrayInputStream(body.getBytes());
                 // InputSource クラスのオブジェクト取得
                InputSource inputSource = new InputSource(byteIS);

                 //シンタックスに従ってXMLの構造を分析します
                reader.parse(inputSource);
                // Set only after a successful parse; the manager reads getData from here when the
                // call succeeds.
                response.setData(Sax.getData());
            }else{
                apiResultCode = ApiError.ApiErrorCodeInternalError;
            }
            // Not reached when an exception is thrown, so a failed parse leaves the status line at
            // zero.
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
        } else {
            // A null stream is an internal error here as well, and no status line is recorded.
            apiResultCode = ApiError.ApiErrorCodeInternalError;
        }
    }

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }
}
