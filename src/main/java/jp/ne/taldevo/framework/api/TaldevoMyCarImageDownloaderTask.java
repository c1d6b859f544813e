/*
 * Background task for the image download. doInBackground creates a fresh response and runs the
 * base class's request handling, and parseData reads the reply bytes in full and decodes them into
 * a Bitmap stored on the response.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

public class TaldevoMyCarImageDownloaderTask extends CertificationHttpTask<Void, TaldevoMyCarImageDownloaderResponse>{
    private TaldevoMyCarImageDownloaderResponse response;

    @Override
    protected TaldevoMyCarImageDownloaderResponse doInBackground(
            ApiRequestIF... reqs) {
        response = new TaldevoMyCarImageDownloaderResponse();
        super.doInBackground(reqs);
        return response;
    }

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }

    @Override
    protected void parseData(InputStream is) {
        // Nothing is set on the response when the stream is null or reading throws;
        // decodeByteArray returns null for bytes it cannot decode. An IOException is logged as a
        // warning and not rethrown.
        if (is != null) {
            try {
                byte[] picData = Utility.inputStreamToByteArray(is);
                Bitmap bmp = BitmapFactory.decodeByteArray(picData, 0, picData.length);
                response.setMyCarImage(bmp);
            } catch (IOException e) {
                LogO.w(LogO.exceptionToString(e));
            }
        }
    }


}
