/*
 * Sends one HTTP request through HttpURLConnection, using state gathered by setters and chained
 * add methods. execute() appends the query parameters to the URL, passes it through
 * ApiOrigin.apply, opens the connection, applies timeouts and headers, and for POST writes one
 * body: multipart bytes, raw bytes, a string or form parameters. The connection is returned after
 * connect() with the response unread. The map setters and getters share field references, so a map
 * changed after hand-over affects the next execute().
 */
package jp.ne.taldevo.framework.connect;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * http request 送信するのクラス
 * <h3>使い方</h3>
 * 
 * <pre>
 * HttpRequestClient r;
 * r = new HttpRequestClient();
 * r.setUrl();
 * r.setMethodType();
 * ・・・・
 * try {
 * 	HttpURLConnection connection = r.execute();
 * } catch (IOException e) {
 *  e.printStackTrace();
 * }
 * </pre>
 * 
 */
public final class HttpRequestClient {
	
	/**
	 * Timeouts in milliseconds; -1 means execute leaves the connection's own default in place.
	 */
	private int mConnectionTimeOut = -1;
	private int mRequestTimeOut = -1;
		
	// 接続URL
	private String mUrl;
	// リクエストメソッド
	private CertificationHttpRequest.MethodType mMethodType;
	
	// リクエストヘッダ
	private Map<String, String> mHeaders = new HashMap<String, String>();
    // リクエストパラメータ
	private Map<String, String> mParams = new HashMap<String, String>();
	// リクエストポストパラメータ（ポスト）
	private Map<String, String> mPostParams = new HashMap<String, String>();
    // POST本体文字列
	private String mPostBodyString;
	// POST本体バイナリ
	private byte[] mPostBodyBytes;
	// マルチパート送信時のContent-Type
	private String mMultiPartContentType;
	// POSTするファイル名
	private String mFileName;
	// POST時のエンコード
	private String mPostEncode = "UTF-8";
	

	public String getUrl() {
		return mUrl;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public void setHeaders(Map<String, String> mHeaders) {
		this.mHeaders = mHeaders;
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	public void setParams(Map<String, String> mParams) {
		this.mParams = mParams;
	}
	
	public void setConnectionTimeout(int timeout){
		mConnectionTimeOut = timeout;
	}
	/**
	 * Stores the value execute passes to setReadTimeout; the connect timeout comes from
	 * setConnectionTimeout.
	 */
	public void setConnectTimeout(int timeout){
		mRequestTimeOut = timeout;
	}
	


	public Map<String, String> getPostParams() {
		return mPostParams;
	}

	public void setPostParams(Map<String, String> mPostParams) {
		this.mPostParams = mPostParams;
	}

	public HttpRequestClient addHeader(String name, String value) {
		mHeaders.put(name, value);
		return this;
	}

	public HttpRequestClient addHeader(Map<String, String> headers) {
		mHeaders.putAll(headers);
		return this;
	}

	public HttpRequestClient addParams(String key, String value) {
		mParams.put(key, value);
		return this;
	}

	public HttpRequestClient addParams(Map<String, String> params) {
		mParams.putAll(params);
		return this;
	}

	public HttpRequestClient setUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getPostEncode() {
		return mPostEncode;
	}

	public void setPostEncode(String mPostEncode) {
		this.mPostEncode = mPostEncode;
	}

	public void setMethodType(CertificationHttpRequest.MethodType type){
		mMethodType = type;
	}
	public CertificationHttpRequest.MethodType getMethodType(){ return mMethodType; }

	public void setPostBodyString(String body) {
		this.mPostBodyString = body;
	}
	public String getPostBodyString(){
		return mPostBodyString;
	}

	public void setPostBodyBytes(byte[] body) {
		this.mPostBodyBytes = body;
	}
	public byte[] getPostBodyBytes(){
		return mPostBodyBytes;
	}
	public void setPostFileName(String fileName) {
		this.mFileName = fileName;
	}
	public String getPostFileName(){
		return mFileName;
	}

	public void setMultipartContentType(String contentType) {
		mMultiPartContentType = contentType;
	}

	
	/**
	 * コンストラクタ
	 */
	public HttpRequestClient() {
		
	}
	
	/**
	 * 実行部
	 * 
	 * @return 返却用HttpURLConnectionクラス
	 * @throws IOException モバイルネットワークにError発生時
	 */
	public HttpURLConnection execute() throws IOException {
		String requestUrl = mUrl;
		if (mParams != null && !mParams.isEmpty()) {
			StringBuilder urlParamSb = new StringBuilder();
			for (String key : mParams.keySet()) {
				urlParamSb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(mParams.get(key), "UTF-8")).append('&');
			}
			if (urlParamSb.length() > 0) {
				urlParamSb.deleteCharAt(urlParamSb.length() - 1);
			}
			requestUrl = requestUrl + "?" + urlParamSb.toString();
		}
		// The host actually contacted is the one in whatever ApiOrigin.apply returns for the
		// assembled URL.
		URL url = new URL(ApiOrigin.apply(requestUrl));
		
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		
		if(mConnectionTimeOut != -1) connection.setConnectTimeout( mConnectionTimeOut);
        if(mRequestTimeOut != -1) connection.setReadTimeout( mRequestTimeOut);
        
        CustomMultipartEntity customMultipartEntity = new CustomMultipartEntity();
        // Read back from the connection, so it includes the query string and is matched against
        // the multipart path pattern below.
        String urlStr = connection.getURL().toString();
        
		//リクエストヘッダの設定
		for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
			connection.setRequestProperty(entry.getKey(), entry.getValue());
			
			// Checked once per header entry and re-applied after each one, so for this path with a
			// non-empty body string the multipart User-Agent and Content-Type replace those from
			// the map, but only when mHeaders has at least one entry.
			if(!TextUtils.isEmpty(getPostBodyString()) && urlStr.matches(".*/app/prem/gw/float-up/sp/.*")) {
				connection.setRequestProperty("User-Agent", "HTTPMultiPart/1.0.0 ( Linux; Android; )");
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=Boundary");
			}
		}
				
		if (mMethodType == CertificationHttpRequest.MethodType.POST) {

			connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            
            byte[] bytes = getPostBodyBytes();
            
			// Runs after the header loop, so for a byte body a non-empty multipart content type
			// replaces any Content-Type set above.
			if( bytes != null && !TextUtils.isEmpty(mMultiPartContentType)) {
				connection.setRequestProperty("Content-Type", mMultiPartContentType);
			}
			
			
			// getOutputStream opens the connection, so every request property must already be set
			// here.
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			try {
				String postBody = getPostBodyString();
				// For the multipart path, probePart gets the file name, bytes and stream whenever
				// a string or byte body exists; otherwise bytes win over the string, and with
				// neither, mPostParams are sent as a form string.
				if (!TextUtils.isEmpty(postBody) || bytes != null) {
					if(urlStr.matches(".*/app/prem/gw/float-up/sp/.*"))
						customMultipartEntity.probePart(getPostFileName(), bytes, dos);
					else if( bytes != null ){
						dos.write(bytes);
					}else{
						// Reached only with bytes null, so postBody is non-empty; it is encoded
						// with mPostEncode, UTF-8 by default.
						dos.write(postBody.getBytes(mPostEncode));
					}
				} else {
					String writeBytesStr = postParamsToString(mPostParams, mPostEncode);
					if (!TextUtils.isEmpty(writeBytesStr)) {
						// writeBytes keeps only the low byte of each char, which loses nothing
						// because URLEncoder output is ASCII.
						dos.writeBytes(writeBytesStr);
					}
				}
				dos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Write failures surface as IOException, the only checked exception execute
				// declares; the finally block still closes the stream and only logs a failed
				// close.
				throw new IOException(e);
			} finally {
				try {
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// For POST the connection is already open and this call is ignored; for other method types
		// no method is set, so the default GET applies and this opens the connection.
		connection.connect();
		return connection;
	}

	/**
	 * POST用にMap情報から文字列変換
	 * 
	 * @param map
	 * @param encoding
	 * @return URLエンコードした「キー=値」を「&」で連結した文字列
	 */
	public static String postParamsToString(Map<String, String> map, String encoding)
			throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		// A null or empty map yields an empty string, which execute treats as nothing to write;
		// e.g. {a=1, b="x y"} gives a=1&b=x+y, in HashMap order.
		if (map != null && !map.isEmpty()) {
			for (String key : map.keySet()) {
				builder.append(URLEncoder.encode(key, encoding)).append('=').append(URLEncoder.encode(map.get(key), encoding)).append('&');
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
		}
		return builder.toString();
	}

	private static final String REQUEST_PROBE_URL = ".*/app/prem/gw/float-up/sp/.*";
}
