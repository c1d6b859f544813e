/*
 * Rewrites URLs in a stateless way. It reads a system property on every call, so setting or
 * clearing the property takes effect on the next URL.
 */
package jp.ne.taldevo.framework.connect;

/**
 * 接続先オリジンの差し替え設定
 * <p>
 * システムプロパティ drivelocator.api.origin（例: http://127.0.0.1:8123）が設定されていると、
 * 各URLのスキーム・ホスト・ポートをその値に置き換え、パスとクエリはそのまま残す。
 * 未設定（既定）のときはURLを変えない。
 */
public final class ApiOrigin {

	/** 差し替え先オリジンを持つシステムプロパティ名 */
	public static final String PROPERTY = "drivelocator.api.origin";

	private ApiOrigin() {
	}

	/**
	 * http/https のURLのオリジンを設定値に置き換える。設定がない場合や他のスキームはそのまま返す。
	 */
	public static String apply(String url) {
		String origin = System.getProperty(PROPERTY);
		if (origin == null || origin.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0 || !url.regionMatches(true, 0, "http", 0, 4)) {
			return url;
		}
		int rest = url.length();
		for (char c : new char[] {'/', '?', '#'}) {
			int i = url.indexOf(c, hostStart + 3);
			if (i >= 0 && i < rest) {
				rest = i;
			}
		}
		if (origin.endsWith("/")) {
			origin = origin.substring(0, origin.length() - 1);
		}
		return origin + url.substring(rest);
	}
}
