/*
 * Reads app settings from the default SharedPreferences of the context held by Global, and caches
 * boolean results and the density class in static fields. Every cached read first calls syncCache.
 * That method empties the maps and resets the cached numbers to -1 whenever _dirty is set. _dirty
 * starts true and is set again by the change listener that getBoolean_ registers, so a preference
 * write invalidates the cache at the next read. The environment checks combine the use_proxy
 * setting with prefixes and suffixes of Global's base URL, and in the dev environment preferences
 * can override the density and small-screen results.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class Config {
	/**
	 * Keys that were never written read as false, because getBoolean_ passes false as the default,
	 * and that false is cached like any other value.
	 */
	public static boolean getBoolean(String key) {
		Config.syncCache();

		// A cached value wins until a preference is written; the write sets _dirty, so syncCache
		// clears the maps on the next read.
		if (Config._boolean.containsKey(key)) {
			return Config._boolean.get(key);
		}

		boolean r = Config.getBoolean_(key);

		Config._boolean.put(key, r);

		return r;
	}

	private static boolean _dirty = true;

	/** Held here because SharedPreferences keeps its listeners only weakly. */
	private static final SharedPreferences.OnSharedPreferenceChangeListener _listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			Config._dirty = true;
		}
	};

	/**
	 * Runs at the start of each cached getter; resetting _dpi to -1 makes the next getDensityDpi
	 * call measure again.
	 */
	private static void syncCache() {
		if (!Config._dirty) {
			return;
		}

		Config._carrier_int.clear();
		Config._int.clear();
		Config._int_start.clear();
		Config._device.clear();
		Config._boolean.clear();
		Config._xhdpi = -1;
		Config._dpi = -1;

		Config._dirty = false;
	}

	private static Map<String, Integer> _carrier_int = new HashMap<String, Integer>();																// キャリア種別に纏わるランタイム不変パラメータ

	private static Map<String, Integer> _int = new HashMap<String, Integer>();																		// 整数パラメータ
	
	private static Map<String[], Integer> _int_start = new HashMap<String[], Integer>();															// 開始位置パラメータ

	private static Map<String, Integer> _device = new HashMap<String, Integer>();																	// デバイスIDごとの整数パラメータ

	private static Map<String, Boolean> _boolean = new HashMap<String, Boolean>();																	// 真偽値パラメータ

	

	/**
	 * The listener is registered on every uncached read, so the invalidation hook is in place
	 * before the value is stored in the cache.
	 */
	private static boolean getBoolean_(String key) {
		SharedPreferences pref = get();
		pref.registerOnSharedPreferenceChangeListener(Config._listener);
		return pref.getBoolean(key, false);
	}

	public static SharedPreferences get() {
		return get(Global.getInstance().getContext());
	}

	public static SharedPreferences get(Context context) {
		if (context == null) {
			Misc.carp("一回落ちた");
		}

		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static int _dpi = -1;
	public static int getDensityDpi(){
		Config.syncCache();

		// The check is 0 < rather than 0 <=, so a result of 0 (no context yet) is not cached.
		if (0 < Config._dpi) {
			return Config._dpi;
		}

		Config._dpi = Config.getDensityDpi_();

		return Config._dpi;
	}

	/**
	 * Maps screen density to a class number: 120 dpi gives 1, 160 gives 2, 240 gives 3 and 320
	 * gives 4. Any other value above 240, such as 480, also gives 4, and other values, such as
	 * 213, give 5.
	 */
	private static int getDensityDpi_(){
		Context context = Global.getInstance().getContext();

		if (context == null) {
			return 0;
		}
		
		// In the dev environment a non-empty density_dpi_change string replaces the measured
		// class; Integer.parseInt throws NumberFormatException if the string is not a whole
		// number.
		String dpi =  Config.get(context).getString("density_dpi_change", "");
		if (Config.isUsedDevEnv() && !dpi.equals("")) {
			return Integer.parseInt(dpi);
		} else {
			DisplayMetrics metrics;
			WindowManager wm;
			int ret;
			
			wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
	        ret = 0;
	        switch(metrics.densityDpi) {
	        case DisplayMetrics.DENSITY_LOW:
	            ret = 1;
	            break;
	        case DisplayMetrics.DENSITY_MEDIUM:
	            ret = 2;
	            break;
	        case DisplayMetrics.DENSITY_HIGH:
	            ret = 3;
	            break;
	        case DisplayMetrics.DENSITY_XHIGH:
	            ret = 4;
	            break;
	        default:
	            // 高密度側は4、それ以外の中間密度は5
	            ret = (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) ? 4 : 5;
	            break;
	        }
	        
			return ret;
		}
		

	}

	/**
	 * True only when use_proxy is set and the base URL ends in _devel, with or without a trailing
	 * slash; use_proxy is read through the boolean cache.
	 */
	public static boolean isUsedDevEnv() {
		String baseUrl = Global.getInstance().getBaseURL();
		return Config.getBoolean("use_proxy") && (baseUrl.endsWith("_devel") ||  baseUrl.endsWith("_devel/"));
	}

	/**
	 * Matches two staging URL prefixes at index 0 and excludes the _devel suffixes; unlike
	 * isUsedDevEnv, it does not read use_proxy.
	 */
	public static boolean isUsedInsEnv() {
		String baseUrl = Global.getInstance().getBaseURL();
		return (baseUrl.indexOf("http://staging.app.example") == 0 || baseUrl.indexOf("http://staging-secure.app.example") == 0)
				&& !baseUrl.endsWith("_devel/") && !baseUrl.endsWith("_devel");
	}

	/**
	 * Only a prefix test at index 0 against two production URLs; no suffix is checked.
	 */
	public static boolean isUsedActualEnv() {
		String baseUrl = Global.getInstance().getBaseURL();
		return baseUrl.indexOf("http://prod.app.example") == 0 || baseUrl.indexOf("http://prod-alt.app.example") == 0;
	}



	private static int _xhdpi = -1;

	
	/*
	 * 小画面かどうか
	 */
	public static boolean isSmallScreenSize(){
		WindowManager wm;
		DisplayMetrics metrics;
		long longest_size;
		boolean small_change;

		wm = (WindowManager)Global.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		
		// Takes the longer side in pixels so that orientation does not matter: 720 by 1280 gives
		// 1280, which is not small, while 600 by 960 gives 960, which is small.
		longest_size = 0;
		if (metrics.heightPixels > metrics.widthPixels) {
			longest_size = metrics.heightPixels;
		} else {
			longest_size = metrics.widthPixels;
		}
		
		small_change = Config.getBoolean("small_xhdpi_change");

		// In the dev environment the small_xhdpi_change setting forces true whatever the screen
		// size; this method neither reads nor fills the _xhdpi cache.
		if( (Config.isUsedDevEnv() && small_change) ||
		 	(longest_size < 1000)){
			return true;
		}
		return false;
	}
}
