/*
 * Builds the pieces of a weather information request: the screen title, the request URL from a
 * location and display options, and the HTTP headers. The header map is stored in a static field
 * on the first call, and that same map is returned afterwards. Values such as the session key are
 * therefore fixed at first use for as long as the class stays loaded.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.util.HashMap;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.menu.RequestDataBean;

public final class WeatherUtil {

	/**
	 * ログ出力用TAG名
	 */
	private static final String TAG = "WeatherUtil";

	private static HashMap<String, String> header = null;

	private WeatherUtil(){
		/** 外部からの生成禁止 */
	}

	/**
	 * 天気予報タイトル作成.
	 *
	 * @param context コンテキスト
	 * @param excludeString 未使用
	 * @return タイトル文字列
	 */
	public static String createTitleString(final Context context,
			final String excludeString) {
		return context.getString(R.string.ttl_weather_infomation_activity);
	}

	/**
	 * HTTPリクエストするURL作成.
	 *
	 * @param context
	 *            コンテキスト
	 * @param request
	 *            Intentで投げてきた情報.
	 * @return HTTPリクエストするURL
	 */
	public static String createUrlWithRequest(final Context context,
			final RequestDataBean request) {
		// リリースビルド用のURL
		final String baseUrl = context
				.getString(R.string.url_weatherInfo_gateway_release);

		final String[] paramFormat = { "?lat=", "&lon=", "&view=", "&width=", };
		String[] parameter = new String[4];

		// tokyo2World receives latitude first, and its result is read as latitude at index 0 and
		// longitude at index 1.
		final BigDecimal[] tokyo = FwConnectUtility.tokyo2World(
				new BigDecimal(request.getLocation().getLocationLatitude()),
				new BigDecimal(request.getLocation().getLocationLongitude()));
		final double latitude = tokyo[0].doubleValue();
		final double longitude = tokyo[1].doubleValue();

		parameter[0] = paramFormat[0] + latitude;
		parameter[1] = paramFormat[1] + longitude;
		// view and width are appended as given; concat requires both to be non-null.
		parameter[2] = paramFormat[2].concat(request.getView());
		parameter[3] = paramFormat[3].concat(request.getWidth());

		// Joins the four parts in order, giving for example ?lat=35.0&lon=139.0&view=V&width=W
		// after the base URL.
		String param = parameter[0];
		final int paramsLength = parameter.length;
		for (int i = 1; i < paramsLength; ++i) {
			param += parameter[i];
		}
		zLog.d(TAG, "[url] : " + baseUrl + param);
		return baseUrl + param;
	}

	/**
	 * HTTPリクエストのヘッダ作成.</br> 作成結果はシングルトンで保持して、２回目以降はそこから取得する.
	 *
	 * @param context
	 *            コンテキスト
	 * @return HTTPリクエストのヘッダ
	 */
	public static HashMap<String, String> createHeader(Context context) {

		if (header == null) {
			String[] headerKeys = new String[3];
			headerKeys[0] = "X-App-Id";
			headerKeys[1] = "X-Session-Key";
			headerKeys[2] = "X-App-Version";

			// Stays empty if the package lookup throws, so the version header value is then an
			// empty string.
			String appVersionValue = "";
			try {
				final String packageName = context.getPackageName();
				PackageInfo info = context.getPackageManager()
						.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				appVersionValue = info.versionName;
			} catch (Exception e) {
				zLog.e(e);
			}

			String[] headerValues = new String[3];
			headerValues[0] = context.getString(R.string.app_settings_appid);
			// Read only on the first call; later changes to the session key are not reflected in
			// the cached map.
			headerValues[1] = InpLocalData.getInstance().getSessionKey();
			headerValues[2] = appVersionValue;

			header = new HashMap<String, String>();
			final int keyLength = headerKeys.length;
			for (int i = 0; i < keyLength; ++i) {
				header.put(headerKeys[i], headerValues[i]);
			}

			// Only the value of the X-Session-Key entry is masked in the debug log.
			for (String key : header.keySet()) {
				// セッションキーの値はログに出さない
				String logValue = headerKeys[1].equals(key) ? "****"
						: header.get(key);
				zLog.d(TAG, "[header] -- [" + key + "] : "
						+ logValue);
			}
		}

		return header;
	}

}
