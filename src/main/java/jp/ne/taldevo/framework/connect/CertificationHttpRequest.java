/*
 * Carries the per-request settings (URL, method and extra headers) and the shared client values,
 * and builds them into an HttpRequestClient in getRequest. Subclasses add their body on top of the
 * client this base builds. All values are read only when getRequest runs, so they must be set
 * before it is called. The headers map may be set to null: getRequest then skips it, and addHeader
 * starts a new map.
 */
package jp.ne.taldevo.framework.connect;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;

/**
 * 認証ＷＳ用HTTPリクエスト基底クラス
 * <p>
 * 各APIのリクエストはこのクラスを継承し、getRequest()で本体（POSTパラメータ等）を追加する。
 * 共通値（セッションキー、アプリID等）はNoAuthBaseApiManager#setupManagerで設定される。
 */
public abstract class CertificationHttpRequest implements ApiRequestIF {

	/** HTTPリクエストメソッド */
	public enum MethodType {
		GET,
		POST
	}

	/** リクエストメソッド（未指定時はPOST） */
	protected MethodType methodType = MethodType.POST;
	/** 接続先URL */
	protected String uriString;
	/** 個別ヘッダー */
	protected Map<String, String> headers = new HashMap<String, String>();

	protected String appId;
	protected String userAgent;
	protected String appVer;
	protected String osName;
	protected String osVer;
	protected String productOwnId;
	/**
	 * Private, unlike the other shared values, so subclasses reach it only through getSessionKey
	 * and setSessionKey.
	 */
	private String sessionKey;

	/**
	 * 共通ヘッダーを付けたHTTPリクエストクライアントを生成する。本体は各サブクラスで設定する。
	 */
	@Override
	public HttpRequestClient getRequest() {
		HttpRequestClient request = new HttpRequestClient();
		request.setUrl(uriString);
		request.setMethodType(methodType);

		// Custom headers go in first. Each fixed header then goes in only when its value is
		// non-null. Whether a fixed header replaces a custom one of the same name is up to
		// HttpRequestClient.addHeader.
		if (headers != null) {
			request.addHeader(headers);
		}
		if (appId != null) {
			request.addHeader("X-App-Id", appId);
		}
		if (userAgent != null) {
			request.addHeader("User-Agent", userAgent);
		}
		if (sessionKey != null) {
			request.addHeader("X-Session-Key", sessionKey);
		}
		if (appVer != null) {
			request.addHeader("X-App-Version", appVer);
		}
		if (osName != null) {
			request.addHeader("X-OS-Name", osName);
		}
		if (osVer != null) {
			request.addHeader("X-OS-Version", osVer);
		}
		// Unlike the other fixed headers, this one is always sent. It carries an empty string when
		// no id is set.
		request.addHeader("X-Product-Own-Id", productOwnId != null ? productOwnId : "");
		return request;
	}

	@Override
	public String getUriString() {
		return uriString;
	}

	@Override
	public void setUriString(String uriString) {
		this.uriString = uriString;
	}

	@Override
	public void addHeader(String headerKey, String headerValue) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(headerKey, headerValue);
	}

	/**
	 * Empties the map in place, so a map that was handed in through setHeaders is emptied too. A
	 * null map is left as it is.
	 */
	public void removeAllHeader() {
		if (headers != null) {
			headers.clear();
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public MethodType getMethodType() {
		return methodType;
	}

	public void setMethodType(MethodType methodType) {
		this.methodType = methodType;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
	}
}
