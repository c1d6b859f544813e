/*
 * Performs one synchronous HTTP request with OkHttp and returns the body bytes, retrying after
 * failures. A constructor fixes the URL, method, timeout, user agent, headers and retry flag, and
 * setRetry or setMethod may adjust them before getByte is called. getByte calls linkNet in a loop
 * and sleeps between attempts. linkNet builds the request, turns a POST URL's query string into a
 * form body, and accepts only status 200, 400 or 404. getStatus and getDataSize report on the last
 * response. Static helpers classify a URL's scheme and check device connectivity.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.util.Map;

import jp.ne.taldevo.drivelocator.model.AppModel;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("deprecation")
public class NetManager {

	private static final String TAG = NetManager.class.getSimpleName();
	/**
	 * Both flags start true and are read only by isPermitHTTP.
	 */
	private static boolean _1st_connected = true;
	private static boolean _permit_connect = true;

	public static final String GET = "GET";
	public static final String POST = "POST";

	private static final int DEFAULT_TIMEOUT_MSEC = 30000;
	public static final String BASIC_USER = "BASIC_USER_PLACEHOLDER";
	public static final String BASIC_PASSWORD = "BASIC_PASSWORD_PLACEHOLDER";

	public static String	NAME;
	public static String	VALUE;

	public enum ConnectMode{
		NONET,
		HTTP,
		HTTPS
	}

	private ConnectMode _mode = ConnectMode.HTTP;
	private String _url = null;
	private String _type = null;
	private String _useragent = null;
	/**
	 * The timeout in milliseconds; linkNet overwrites it with 0 when _isOutTime is false.
	 */
	private int _timeout;
	/**
	 * Holds the last HTTP status code, or 0 until a response arrives.
	 */
	private int status;

	private boolean _isOutTime = false;
	private boolean _isRetry = true;
	private long _dataSize = 0;


	/**
	 * These give the number of extra attempts after a failure and the pause in milliseconds
	 * between them, so getByte makes at most _retryTime + 1 attempts, which is 6 by default.
	 */
	private int _retryTime = 5;
	private long _retryDelay = 1000;

	private Map<String, String> _headers = null;

	/**
	 * This constructor leaves _mode as HTTP and _useragent null, so linkNet falls back to
	 * AppModel's user agent.
	 */
	public NetManager(String url,String type, boolean isTimeOut, int timeout, boolean isRetry) {
		status = 0;

		this._url = url;
		this._type = type;
		this._isOutTime = isTimeOut;
		this._isRetry = isRetry;
		this._timeout = timeout;
	}

	public NetManager(String url, boolean isTimeOut, int timeout, boolean isRetry, String useragent) {
		status = 0;
		this._url = url;
		this._type = NetManager.POST;
		try {

			// URLs under 1024 UTF-8 bytes go as GET; longer ones go as POST, and linkNet moves
			// their query string into a form body. A null url throws inside the try; the exception
			// is logged and the defaults POST and HTTP remain.
			if(url.getBytes("UTF-8").length < 1024) {
				this._type = NetManager.GET;
			}

			// This prefix check is case-sensitive, unlike getNetMode.
			if( url.indexOf("https://") == 0 ) {
				this._mode = ConnectMode.HTTPS;
			}
		} catch(Exception e) {
			zLog.e(TAG, "NetManager: Exception[" + e.toString() + "]");
		}
		this._isOutTime = isTimeOut;
		this._isRetry = isRetry;
		this._timeout = timeout;
		this._useragent = useragent;
	}

	/**
	 * Same method and mode selection as the constructor above, plus extra headers that linkNet
	 * adds after User-Agent.
	 */
	public NetManager(String url, boolean isTimeOut, int timeout, boolean isRetry, String useragent, Map<String, String> headers) {
		status = 0;
		this._url = url;
		this._type = NetManager.POST;
		try {

			if(url.getBytes("UTF-8").length < 1024) {
				this._type = NetManager.GET;
			}

			if( url.indexOf("https://") == 0 ) {
				this._mode = ConnectMode.HTTPS;
			}
		} catch(Exception e) {
			zLog.e(TAG, "NetManager: Exception[" + e.toString() + "]");
		}
		this._isOutTime = isTimeOut;
		this._isRetry = isRetry;
		this._timeout = timeout;
		this._useragent = useragent;
		this._headers = headers;
	}


	public NetManager(ConnectMode mode, String url, String type, boolean isTimeOut, boolean isRetry) {
		status = 0;

		// NONET or null falls back to HTTP.
		if( mode == ConnectMode.HTTP || mode == ConnectMode.HTTPS ) {
			this._mode = mode;
		} else {
			this._mode = ConnectMode.HTTP;
		}

		this._url = url;
		this._type = type;
		this._isOutTime = isTimeOut;
		this._isRetry = isRetry;
		this._timeout = DEFAULT_TIMEOUT_MSEC;
	}

	public NetManager(String url,String type, boolean isTimeOut, boolean isRetry) {
		this(url, type, isTimeOut, DEFAULT_TIMEOUT_MSEC, isRetry);
	}
	/**
	 *	通信
	 * @param url URL
	 */
	public NetManager(String url)
	{
		this(url, true, DEFAULT_TIMEOUT_MSEC,true);
	}

	/**
	 *	通信
	 * @param url URL
	 * @param timeout タイムアウト
	 */
	public NetManager(String url, int timeout)
	{
		this(url, true, timeout,true);
	}

	/**
	 *	通信
	 * @param url URL
	 * @param timeout タイムアウト
	 * @param useragent UserAgent名称
	 */
	public NetManager(String url, int timeout, String useragent)
	{
		this(url, true, timeout,true, useragent);

	}

	/**
	 *	通信
	 * @param url URL
	 * @param isTimeOut タイムアウトを設けるか["false"でタイムアウトを設けない]
	 */
	public NetManager(String url, boolean isTimeOut, int timeout, boolean isRetry)
	{
		this(url, isTimeOut, timeout, isRetry, null);
	}

	/**
	 *	通信
	 * @param url URL
	 * @param timeout タイムアウト
	 * @param useragent UserAgent名称
	 * @param headers リクエストヘッダー
	 * @param isRetry リトライするか
	 */
	public NetManager(String url, int timeout, String useragent, Map<String, String> headers, boolean isRetry)
	{
		this(url, true, timeout, isRetry, useragent, headers);
	}

	/**
	 *	再送処理コントロール
	 * @param limit 一旦諦めるまでのリトライ回数
	 * @param sleep リトライを繰り返すまでのスレープタイム
	 */
	public void setRetry(int limit, int sleep)
	{
		// A non-positive value keeps the current setting; for example, setRetry(0, 0) leaves 5
		// retries and a 1000 ms delay.
		if (limit > 0)
		{
			this._retryTime = limit;
		}
		if (sleep > 0)
		{
			this._retryDelay = sleep;
		}
	}

	/**
	 *	通信メソッドのセット
	 *	@return なし
	 */
	public void setMethod(String type) {
		this._type = type;
	}

	/**
	 *	実際の通信部
	 */
	public byte[] getByte() {
		// A zero count gives a single attempt.
		int   retry_count = _retryTime;
		if( !_isRetry ) {
			retry_count = 0;
		}

		while (true) {
			try {
				// When _isRetry is false, linkNet swallows its own errors and returns null, so
				// this catch only sees failures when retries are enabled.
				return linkNet();
			}catch(Exception e) {
				if (retry_count > 0) {
					retry_count--;
					try{
						Thread.sleep(_retryDelay);
					}catch(Exception e2) {
						zLog.e(TAG, "getByte: Exception[" + e.toString() + "]");
					}
				} else {
					// The caller gets null once retries run out; null also comes back when _url is
					// null or when a non-retrying attempt failed.
					return null;
				}
			}
		}
	}

	/**
	 * 通信状態の取得
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 通信の実態部
	 *
	 */
	private byte[] linkNet() throws Exception
	{
		byte[] buffer = null;

		String params = null;

		if (_url != null)
		{
			try {
				// Every attempt waits 100 ms first, on top of _retryDelay between retries.
				Thread.sleep(100);

				String url = _url;

				// POST のときは URL とパラメタ分割処理
				if (_type.equalsIgnoreCase(POST)) {
					int split_start_index = _url.indexOf("?");
					if(-1 != split_start_index) {
						//該当部分をコピー
						params = _url.substring(split_start_index + 1);
						url = _url.substring(0, split_start_index);
					}
				}

				if( !_isOutTime) {
					// The field itself is overwritten, so the 0 also applies on every later retry.
					_timeout = 0;
				}


				OkHttpClient client = HttpClientCreator.create(_timeout);

				if(_useragent == null)
				{
					// The fallback user agent is stored in the field and reused on retries.
					_useragent = AppModel.sharedManager().getUserAgent();
				}

				// 情報：okhttp3のRequest(URL＋ヘッダーを含むリクエストの抽象化)を作成。
				Request.Builder requestBuilder = new Request.Builder();

				// 情報：リクエストに実際のURL格納
				if(url != null)
				{
					requestBuilder.url(jp.ne.taldevo.framework.connect.ApiOrigin.apply(url));
				}

				if(_useragent != null)
				{
					requestBuilder.header("User-Agent", _useragent);
				}

				if(_headers != null)
				{
					for(Map.Entry<String, String> h : _headers.entrySet()) {
						// Request.Builder.header replaces any earlier value with the same name, so
						// an entry in _headers can override User-Agent.
						requestBuilder.header(h.getKey(), h.getValue());
					}
				}

		        // 情報：リクエスト形式がGETの場合は追加のセッティングなし
				if (_type.equalsIgnoreCase(GET)) {

		        // 情報：リクエスト形式がPOSTの場合に必要なセッティング。
				} else if (_type.equalsIgnoreCase(POST)) {

					RequestBody body;
					// A POST URL without '?' is sent with an empty form body.
					if (params == null) {
						params = "";
					}

					FormBody.Builder formBody = new FormBody.Builder();

					// 情報：パラメータをそれぞれAdd
					String[] adds = params.split("&");
					for(String add : adds) {
						if(add.isEmpty()) {
							continue;
						}
						// A pair is split at its first '='. For example, "a=1&&b&k=x=y" yields (a,
						// 1), then (b, "") and (k, "x=y"), and the empty segment is skipped.
						// addEncoded expects names and values to be percent-encoded already.
						int cnum = add.indexOf("=");
						if(cnum < 0) {
							formBody.addEncoded(add, "");
							continue;
						}
						formBody.addEncoded(add.substring(0,cnum),add.substring(cnum + 1));
					}

					body = formBody.build();

					requestBuilder.post(body);

				}

		        // 情報：完成したRequestからOKHTTPnewCall。
				Request request = requestBuilder.build();
				Call call = client.newCall(request);

				// 情報：リクエスト実行。
				Response response = call.execute();

				// 完了時の処理。
				if(response == null) {
					throw new Exception("no response");
				}
				int httpResponseCode = response.code();

				// The status is recorded before the acceptance check, so getStatus also reports
				// codes that were rejected.
				this.status = httpResponseCode;
				zLog.d("==== NetManager : linkNet : " + "httpstate====" + httpResponseCode);
				// 情報：200/400/404以外はエラー
				if(httpResponseCode == HttpURLConnection.HTTP_OK || httpResponseCode == HttpURLConnection.HTTP_BAD_REQUEST || httpResponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
					buffer = response.body().bytes();
					// OkHttp reports -1 here when the length is unknown.
					this._dataSize = response.body().contentLength();
					zLog.d("==== NetManager : linkNet : " + "buffer====" + buffer.toString());
				} else {
					response.close();
					throw new Exception("Http error.");
				}

			} catch (Throwable e) {
				zLog.e(TAG, "linkNet: Exception[" + e.toString() + "]");
				// Without retry the error is logged and swallowed, and the method returns a null
				// buffer.
				if (this._isRetry) {
					throw new Exception("Net error." + e.getMessage());
				}
			}
		}

		return buffer;
	}

	public long getDataSize() {
		return _dataSize;
	}

    /**
     *	URLからConnectModeを取得します。
     *	@param   sUrl	URL
     *	@return ConnectMode
     */
    public static ConnectMode getNetMode(String sUrl)
    {
    	if (sUrl != null) {
    		// The match is case-insensitive; null or any other scheme gives NONET.
    		sUrl = sUrl.toLowerCase();
    		if (sUrl.startsWith("http://")) {
    			return ConnectMode.HTTP;
    		}
    		else if(sUrl.startsWith("https://")) {
    			return ConnectMode.HTTPS;
    		}
    	}
        return ConnectMode.NONET;
    }

    public static boolean isPermitHTTP() {

    	// True when either static flag is set.
    	return (_permit_connect || _1st_connected);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        return (info != null && info.isAvailable());
    }

}
