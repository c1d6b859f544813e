/*
 * Builds the request for the image download. The constructor fixes the method to GET, so the path
 * travels in the URL the manager sets; the imageGetUri form parameter is attached only if the
 * method is switched to POST.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoMyCarImageDownloaderRequest extends CertificationHttpRequest {
    private static final String HEADER_KEY_URI = "imageGetUri";
    private String imageGetUri;

    public TaldevoMyCarImageDownloaderRequest(String imageGetUri) {
        this.imageGetUri = imageGetUri;
        this.methodType = MethodType.GET;
    }

    @Override
    public HttpRequestClient getRequest() {
        // Headers on this request are cleared before the base class builds the client.
        this.removeAllHeader();
        HttpRequestClient req = super.getRequest();
        Map<String, String> params = new HashMap<String, String>();

        params.put(HEADER_KEY_URI, imageGetUri);

        if (methodType == MethodType.POST){
            req.setPostEncode("UTF-8");
            req.setPostParams(params);
        }

        return req;
    }

}
