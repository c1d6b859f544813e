/*
 * Builds User-Agent strings for HTTP requests. The two-argument getUserAgent chooses by URL: for
 * sites that Http.isMySite rejects it uses the WebView default agent (with the model optionally
 * swapped) under the au carrier, or otherwise a fixed browser-style string with the app version.
 * For the app's own site it uses the one-argument form. That form returns the static UserAgent
 * when it is set, or else builds a slash-separated string of prefix, app version, carrier family
 * and model, OS release, device ID, product type and density code.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DeviceManager {
	private final static String TAG = "DeviceManager";

	/** User-Agent 指定文字列 */
	public final static String HEADER_NAME = "User-Agent";
	/**
	 * Returned unchanged by getUserAgent(Context) when non-empty; while it is empty the string is
	 * built afresh on every call, since the built result is not stored here.
	 */
	public static String UserAgent = "";

	private static final String PREFIX = "Its-mo_NAVI/";
	private static final String MIDDLE_FIX = "/";	
	/**
	 * Base agent for au requests to other sites; it stays empty unless something assigns it.
	 */
	public static String webviewDefaultUserAgent = "";
	
	public static String getUserAgent(Context context, String url) {
		String uaString = "";
		try {
			// Reads package info through Global's stored context, so Global.setContext must have
			// run; otherwise the exception is caught below and "" is returned.
			Context c = Global.getInstance().getContext();
			PackageInfo pi = c.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (!Http.isMySite(url)) {
				if (Global.getAppCarrier(false).equals("au")) {
					String model_temp = Config.get().getString("model_change", "");
					if (!model_temp.equals("")) {
						String defualtModel = Build.MODEL;
						// For Build.MODEL "PC36100" the text searched for in the default agent is
						// "ISW11HT" rather than the model itself.
						if(Build.MODEL.equals("PC36100")){
							defualtModel="ISW11HT";
						}
						// Replaces every occurrence of the model in the default agent with the
						// configured "model_change" value.
						uaString = webviewDefaultUserAgent.replace(defualtModel, model_temp);
					} else {
						uaString = webviewDefaultUserAgent;
					}

				} else {
					final String UA_FORMAT =
						"Mozilla/5.0 (Linux; U; Android %s en-us; sdk Build/FRF91) " +
						"AppleWebKit/533.1 (KHTML, like Gecko) " +
						"Version/4.0 Mobile Safari/533.1 12";
					// Only the Android version slot changes, filled with the app's versionName.
					uaString = String.format(UA_FORMAT, pi.versionName);
				}
				zLog.d("Other Site UserAgent=" + uaString);
			} else {
				// The own-site agent may be null if building it fails.
				uaString = getUserAgent(context);
			}

		} catch (Exception e) {
			// On an exception the method returns whatever uaString held before it, "" if nothing
			// was assigned.
			final String fxName	= "getUserAgent";
			zLog.e(TAG, fxName + ": Exception[" + e.toString() + "]");
		}
		return uaString;
	}
	
	public static String getUserAgent(Context context) {
		
		// A null or empty UserAgent leads to the build below.
		if( UserAgent != null && UserAgent.length() > 0 ){
			return UserAgent;
		}
		
		try {
			StringBuffer uaString = new StringBuffer(PREFIX);
			// getDeviceId throws SecurityException without phone-state permission; the catch below
			// then makes the whole result null.
			TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Supplies versionName and versionCode, so e.g. "2.1" and 15 give
			// "Its-mo_NAVI/2.1.15/".
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Pkg-Ver = バージョン名 + "." + バージョンコード
			uaString.append(pi.versionName + "." + pi.versionCode+ MIDDLE_FIX);
			
			// Carrier N/W = family + SpaceToCRLF(model)
			// ※family は docomo="NTTDOCOMO", au="KDDI", softbank="SoftBank"とする
			String family = "none";
			Global.AppType flavor = Global.getAppType(); 
			// AppType.toString is lowercase, so "dcm_tab" and the other tablet names also match
			// their carrier code.
			if (flavor.toString().contains(Global.CARRIER_DCM)) {
				family = "NTTDOCOMO";
			} else if (flavor.toString().contains(Global.CARRIER_AU)) {
				family = "KDDI";
			} else if (flavor.toString().contains(Global.CARRIER_SBM)) {
				family = "SoftBank";
			}
			
			// A non-empty "model_change" setting replaces Build.MODEL in the model part.
			String model_temp = Config.get().getString("model_change", "");
			if (!model_temp.equals("")) {
				uaString.append(Misc.replaceBlank(family) + " " + Misc.replaceBlank(model_temp) + MIDDLE_FIX);	
			} else {
				uaString.append(Misc.replaceBlank(family) + " " + Misc.replaceBlank(Build.MODEL) + MIDDLE_FIX);	
			}

			// UI ver = build version release
			uaString.append(Build.VERSION.RELEASE + MIDDLE_FIX);
			// Imei = Imeiの取得値
			uaString.append(telephonymanager.getDeviceId());
			
			// キャリア種別フラグ: docomo=1 au=2 softbank=3、タブレットは末尾に"1"を付加
			String productType = "1";
			// Product type comes from the package name: "kddi" gives 2, "sbm" gives 3 and anything
			// else 1, e.g. a package containing "kddi" and "tablets" gives "21".
			if( pi.packageName.contains("kddi") ){
				productType = "2";
			}else if( pi.packageName.contains("sbm") ){
				productType = "3";
			}
			
			if( pi.packageName.contains("tablets") )
				productType += "1";
			uaString.append(MIDDLE_FIX).append(productType);
			
			int densityDpi = Config.getDensityDpi();
			boolean isSmallScreenSize = Config.isSmallScreenSize();
			// Adds 16 when the screen is small, e.g. density 3 on a small screen gives 3 + 16 =
			// 19; values below 16 keep the flag in its own bit.
			uaString.append(MIDDLE_FIX).append(densityDpi+((isSmallScreenSize?1:0)<<4));

			return uaString.toString();
		} catch (Exception e) {
			final String fxName	= "getUserAgent";
			zLog.e(TAG, fxName + ": Exception[" + e.toString() + "]");
			// A null return reaches Global.setUserAgentHeader, which then stores null in
			// NetManager.VALUE.
			return null;
		}
	}

}
