package jp.ne.taldevo.drivelocator.utility;

import android.net.Uri;
import android.util.Xml;

import java.io.StringReader;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.Global;
import jp.ne.taldevo.drivelocator.daConnect.Resource;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers for building query URLs and wrapping NetManager. The request helpers log
 * exceptions and return null or 0 instead of throwing.
 */
public final class Http {

	private static final String TAG = "Http";
	
	static {
		 // Runs once when the class is loaded and replaces the process-wide default Authenticator,
		 // so it sees auth challenges for every java.net connection, but answers only those from the base URL host.
		 Authenticator.setDefault(new Authenticator(){
			 @Override
			 protected PasswordAuthentication getPasswordAuthentication(){
				 String host = getRequestingHost();
				 String base = Global.getInstance().getBaseURL();
				 if (host == null || base == null || !host.equalsIgnoreCase(Uri.parse(base).getHost())) {
					 return null;
				 }
				 return new PasswordAuthentication("YOUR_USERNAME", "YOUR_PASSWORD".toCharArray());
			 }
		 });
    }

	private Http() {
	}
	
	public static String makeQueryString(String url, HashMap<String, String> params) {
		return makeQueryString(url, params, true);
	}
	
	// isUtf8 は参照されず、常に concat_url でエンコードする
	public static String makeQueryString(String url, HashMap<String, String> params, boolean isUtf8) {
		// Parameters follow HashMap iteration order, so their order in the result is not fixed.
		String qstr = new String(url);
		if (params != null){
			for (String name : params.keySet()) {
				qstr = concat_url(qstr, name, params.get(name));
			}
		}
		return qstr;
	}
	
	public static String concat_url(String _qstr, String _name, String _value)
	{
		String qstr = new String(_qstr);
		if (_qstr.indexOf ("?") == -1) {
			qstr = qstr.concat("?").concat(_name).concat("=").concat(URLEncoder.encode(_value));
		}
		else if (_qstr.endsWith("?") || _qstr.endsWith("&")) {
			qstr = qstr.concat(_name).concat("=").concat(URLEncoder.encode(_value));
		} else {
			qstr = qstr.concat("&").concat(_name).concat("=").concat(URLEncoder.encode(_value));
		}
		return qstr;
	}
	
	/**
	 * 通信タイムアウト設定値を取得
	 * @return タイムアウト値
	 */
	private static int getDefaultTimeout() {
		// The resource holds seconds; e.g. 30 becomes 30000 ms.
		return Global.getInstance().getResources().getInteger(R.integer.default_timeout_sec) * 1000;
	}

	public static byte[] getByteArrayFromURL(String url) {
		return getByteArrayFromURL(url, "GET");
	}
	
	public static byte[] getByteArrayFromURL(String url, String method) {
		// Default timeout is 10000 ms.
		return getByteArrayFromURL(url, method, 10000);
	}
	
	public static byte[] getByteArrayFromURL(String url, String method, int timeout) {
		return getByteArrayFromURL(url, method, timeout, null);
	}

	/**
	 * NetManagerを用いbyte配列を取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @param timeout 
	 * 				タイムアウト
	 * @return byte配列実行結果。エラーはnull
	 */
	public static byte[] getByteArrayFromURL(String url, String method, int timeout, String requestingBody) {
		zLog.d("dlocator","URL: " + url);
		
		try {
			// https URLs are never rewritten. While useProxy returns false, no URL is rewritten at
			// all.
			if(useProxy() && url.indexOf("https://") != 0) {
				url = changeViaProxyUrl(url);
			}
			NetManager netman = new NetManager(url, timeout, requestingBody);
			netman.setMethod(method);
			return netman.getByte();
		} catch (Exception e) {
			zLog.e(TAG, "getByteArrayFromURL: Exception[" + e.toString() + "]");
		}
		return null;
		
	}
	
	/**
	 * NetManagerを用い実行結果ステータスを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @return ステータス。エラーは0
	 */
	public static int getStatusFromURL(String url, String method) {
		return getStatusFromURL(url, method, 10000);
	}
	
	/**
	 * NetManagerを用い実行結果ステータスを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @param timeout 
	 * 				タイムアウト
	 * @return ステータス。エラーは0
	 */
	public static int getStatusFromURL(String url, String method, int timeout) {
		return getStatusFromURL(url, method, timeout, null);
	}
	
	/**
	 * NetManagerを用い実行結果ステータスを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @param timeout 
	 * 				タイムアウト
	 * @return ステータス。エラーは0
	 */
	public static int getStatusFromURL(String url, String method, int timeout, String requestingBody) {
		zLog.d("dlocator","URL: " + url);
		try {
			if(useProxy() && url.indexOf("https://") != 0) {
				url = changeViaProxyUrl(url);
			}
			NetManager netman = new NetManager(url, timeout, requestingBody);
			netman.setMethod(method);
			// The response body is discarded; only the status is returned, and 0 on any exception.
			netman.getByte();
			return netman.getStatus();
		} catch (Exception e) {
			zLog.e(TAG, "getStatusFromURL: Exception[" + e.toString() + "]");
		}
		return 0;
		
	}
	
	/**
	 * NetManagerオブジェクトを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @return ネット接続処理クラス。エラーはnull
	 */
	public static NetManager setResultFromURL(String url, String method) {
		return setResultFromURL(url, method, 10000);
	}
	
	/**
	 * NetManagerオブジェクトを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @param timeout 
	 * 				タイムアウト
	 * @return ネット接続処理クラス。エラーはnull
	 */
	public static NetManager setResultFromURL(String url, String method, int timeout) {
		return setResultFromURL(url, method, timeout, null);
	}
	
	/**
	 * NetManagerオブジェクトを取得する
	 * 
	 * @param url 
	 * 				接続対象URL
	 * @param method 
	 * 				接続メソッド
	 * @param timeout 
	 * 				タイムアウト
	 * @return ネット接続処理クラス。エラーはnull
	 */
	public static NetManager setResultFromURL(String url, String method, int timeout, String requestingBody) {
		zLog.d("dlocator","URL: " + url);
		try {
			if(useProxy() && url.indexOf("https://") != 0) {
				url = changeViaProxyUrl(url);
			}
			NetManager netman = new NetManager(url, timeout, requestingBody);
			netman.setMethod(method);
			// The request is not executed here; the caller drives the returned NetManager.
			return netman;
		} catch (Exception e) {
			zLog.e(TAG, "setResultFromURL: Exception[" + e.toString() + "]");
		}
		return null;
		
	}
	
	/**
	 * 文字列に対するXmlPullParserを取得
	 * Example: xmlstr parse.
	 * <pre><code>
	 * 	XmlPullParser parser = Http.getXmlParserFromString(xmlstr);
	 * </code></pre>
	 * @param xmlstr String
	 * @return XmlPullParser
	 * @see XmlPullParser
	 */
	public static XmlPullParser getXmlParserFromString(String xmlstr) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			// A failing setInput is ignored and the parser is still returned.
			parser.setInput(new StringReader(xmlstr));
		} catch (Exception e) {
		}
		return parser;
	}

	public static XmlPullParser getXmlParserFromURL(String url) throws Exception {
		byte[] bytes = Http.getByteArrayFromURL(url);
		if (bytes == null) return null;
		XmlPullParser parser = Xml.newPullParser();
		// Bytes are decoded with the platform default charset.
		parser.setInput(new StringReader(new String(bytes)));
		return parser;
	}
	
	/**
	 * url が myserver か否かを判定
	 * @param url
	 * @return
	 */
	public static boolean isMySite(String url) {
		Pattern p = Pattern.compile("://([^/]*)");
		Matcher m = p.matcher(Global.getInstance().getBaseURL());
		String server = m.find() ? m.group(1) : "server.example";
		return Resource.is_localfile(url) || url == null || url.indexOf(server) != -1;
	}

	public static String changeViaProxyUrl(String url) {
		return url;
	}


	/**
	 * プロクシーを介した通信か否か。
	 * @return	true:介する 
	 */
	public static boolean useProxy() {
		return false;
	}
}
