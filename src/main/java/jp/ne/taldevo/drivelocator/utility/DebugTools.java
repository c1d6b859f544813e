/*
 * Initializes zLog, DALog and LogcatLog from a Context, then records whether the app is debuggable
 * in _isDebugMode. isDebugApplication and isDebugMode return false regardless of that flag.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DebugTools {
	public static final String DEBUG_PACKAGE_NAME = "jp.ne.taldevo.drivelocator.billing";
	private static boolean _isDebugMode = false;

	public static boolean Initialize(Context context) {

		// These three initializers run before the package lookup, so they take effect even when
		// Initialize returns false.
		zLog.Initialize(context);
		DALog.initialize(context);
		LogcatLog.initialize(context);

		PackageManager pkgManager = context.getPackageManager();
		ApplicationInfo appInfo = null;

		try {
			appInfo = pkgManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns false only when the package lookup fails, leaving _isDebugMode false.
			return false;
		}

		if((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)
				== ApplicationInfo.FLAG_DEBUGGABLE){
			_isDebugMode = true;
		}
		return true;
	}

	public static boolean isDebugApplication() {
		return false;
	}

	/**
	 * Because this returns false, println never passes anything to zLog.i.
	 */
	public static boolean isDebugMode() {
		return false;
	}

	public static void println(String str) {
		if(isDebugMode()){
			zLog.i(str);
		}
	}
}
