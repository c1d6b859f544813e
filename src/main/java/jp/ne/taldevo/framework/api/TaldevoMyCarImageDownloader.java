/*
 * Downloads one image from the server with a GET request whose URL is the base URL followed by a
 * relative path, and keeps the decoded Bitmap. Callers set the path with setImageGetUri and then
 * call start; the task decodes the reply and calls didReceiveResponse, which sets result,
 * errorCode and apiResultCode from whether a Bitmap came back and then fires the receive event.
 * Automatic authentication is turned off for this call.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * Downloads one image by path. errorCode is only set when no image comes back.
 */
public class TaldevoMyCarImageDownloader extends BaseApiManager implements ApiDelegateIF {
    /**
     * Null until a response is handled; only the Error and Success constants are assigned in this
     * class.
     */
    private TaldevoMyCarImageDownloaderStatus result;
    private TaldevoMyCarImageDownloaderErrorCode errorCode;
    private String imageGetUri;
    private Bitmap myCarImage;
    /**
     * Written only through setErrorMsg; nothing in this class sets it.
     */
    private String errorMsg;

    public enum TaldevoMyCarImageDownloaderStatus {
        TaldevoEcoFuelGraphDownloaderStatusError,
        TaldevoEcoFuelGraphDownloaderStatusSuccess,
        TaldevoEcoFuelGraphDownloaderStatusFailed,
        TaldevoEcoFuelGraphDownloadertatusLockout;
        public static final int ERROR = 0;
        public static final int SUCCESS = 1;
        public static final int FAILED = 2;
        public static final int LOCKOUT = 3;
    }

    public enum TaldevoMyCarImageDownloaderErrorCode {
        ErrorCodeParam,
        ErrorCodeInternal;
        public static final String PARAM = "01";
        public static final String INTERNAL = "02";
    }

    @Override
    public void start() {
        String url = TaldevoApiURLManager.getUrlTaldevo();

        this.setAutoAuthenticate(false);
        TaldevoMyCarImageDownloaderRequest request = new TaldevoMyCarImageDownloaderRequest(imageGetUri);

        // imageGetUri is appended to the base URL as it stands, so it must be set before start and
        // be a path that joins the base URL directly.
        request.setUriString(url + imageGetUri);
        task = new TaldevoMyCarImageDownloaderTask();
        task.setDelegate(this);
        // Unlike the reverse geocoder, the task is executed whatever setupManager returns.
        this.setupManager(null);
        task.execute(request);
    }

    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {
        super.didReceiveResponse(apiTask);
        if (authenticateConnecting)
            return;
        // A task of any other type skips the field updates, but the event still fires below.
        if (apiTask instanceof TaldevoMyCarImageDownloaderTask) {
            TaldevoMyCarImageDownloaderResponse response = (TaldevoMyCarImageDownloaderResponse) ((TaldevoMyCarImageDownloaderTask) apiTask).getResponse();
            myCarImage = response.getMyCarImage();
            // A missing image covers a null stream, an I/O failure and undecodable data. All of
            // these give apiResultCode -5 with the Error status. When an image is decoded, result
            // is set to the Success status and errorCode is cleared.
            if (myCarImage == null) {
                apiResultCode = ApiError.ApiErrorCodeIndividual;
                this.result = TaldevoMyCarImageDownloaderStatus.TaldevoEcoFuelGraphDownloaderStatusError;
                this.errorCode = TaldevoMyCarImageDownloaderErrorCode.ErrorCodeParam;
            } else {
                this.result = TaldevoMyCarImageDownloaderStatus.TaldevoEcoFuelGraphDownloaderStatusSuccess;
                this.errorCode = null;
            }
        }
        fireReceiveEvent();
    }

    public TaldevoMyCarImageDownloaderStatus getResult() {
        return result;
    }

    public TaldevoMyCarImageDownloaderErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getImageGetUri() {
        return imageGetUri;
    }

    public void setImageGetUri(String imageGetUri) {
        this.imageGetUri = imageGetUri;
    }

    public Bitmap getMyCarImage() {
        return myCarImage;
    }
}
