/*
 * Builds an OkHttp client with a fixed 15-second connect timeout and read and write timeouts of
 * the given milliseconds.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientCreator {
    public static OkHttpClient create(int timeout) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Zero or negative keeps every OkHttp default timeout.
        if(timeout<=0) {
            return builder.build();
        }
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
