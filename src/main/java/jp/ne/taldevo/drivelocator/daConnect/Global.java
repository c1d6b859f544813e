/*
 * Process-wide singleton holding the application context and one DAAdapter, together with the
 * carrier and app-type logic. AppType lists three carriers with phone and tablet variants, and
 * SimCarrier lists the carriers plus OTHER; each compares with the other by carrier and prints its
 * name in lower case. getAppType and getAppCarrier rely on those lowercase names for matching.
 * getAppType takes an "apptype_change" Config override first, then the package-name suffix, and
 * falls back to DCM. setContext must run before getResources, getBaseURL, getAppName and the
 * no-argument getAppType and getAppCarrier.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.utility.MilliSecond;
import jp.ne.taldevo.drivelocator.utility.NetManager;

public class Global {
	/**
	 * These codes are matched as substrings of lowercase AppType names, e.g. "au_tab" contains
	 * "au".
	 */
	public static final String CARRIER_DCM = "dcm";
	public static final String CARRIER_AU = "au";
	public static final String CARRIER_SBM = "sbm";

	public static final int DENSITY_DPI_UNKNOWN = 0;
	public static final int DENSITY_DPI_LDPI = 1;
	public static final int DENSITY_DPI_MDPI = 2;
	public static final int DENSITY_DPI_HDPI = 3;
	public static final int DENSITY_DPI_XHDPI = 4;
	public static final int DENSITY_DPI_TVDPI = 5;
	
	public enum AppType {
		DCM,
		AU,
		SBM,
		DCM_TAB,
		AU_TAB,
		SBM_TAB;
		
		/**
		 * An overload, not an override of Object.equals: it is chosen only when the argument's
		 * static type is SimCarrier. It is true when the carriers match, tablet or not, and false
		 * for OTHER.
		 */
		public boolean equals(SimCarrier o) {
			if ( o == null) {
				return false;
			}

			switch( o ) {
				case DCM:
					if ((Global.AppType)this  == DCM ||
							(Global.AppType)this  == DCM_TAB)
						return true;
					break;
				case AU:
					if ((Global.AppType)this  == AU ||
							(Global.AppType)this  == AU_TAB)
						return true;
					break;
				case SBM:
					if ((Global.AppType)this  == SBM ||
							(Global.AppType)this  == SBM_TAB)
						return true;
					break;
				default:
					return false;
			}
			return false;
		}

		public String toString() {
			// Yields "dcm", "dcm_tab" and so on, the form the "apptype_change" override is
			// compared against.
			return super.toString().toLowerCase();
		}
		
		/**
		 * Phone and tablet variants share a series, e.g. AU_TAB gives "kddi".
		 */
		public String getSeriesName() {
			
			String seriesName="";
			
			switch( this ) {
				case DCM:
				case DCM_TAB:
					seriesName="docomo";
					break;
				case AU:
				case AU_TAB:	
					seriesName="kddi";
					break;
				case SBM:
				case SBM_TAB:
					seriesName="softbank";
			}
			
			return seriesName;
		
		}
	}

	/**
	 * Enum constants exist once per process, so the operator name and code set through these
	 * setters are seen by every user of that constant.
	 */
	public enum SimCarrier {
		DCM,
		AU,
		SBM,
		OTHER;

		private String mSimOperatorName = "";
		private String mSimOperator = "";

		/**
		 * Mirrors AppType.equals(SimCarrier): either variant of a carrier matches its SimCarrier,
		 * and OTHER never matches.
		 */
		public boolean equals(AppType o) {
			if ( o == null) {
				return false;
			}
			
			switch (o) {
				case DCM:
				case DCM_TAB:
					if ((Global.SimCarrier)this  == DCM) {
						return true;
					}
					break;
				case AU:
				case AU_TAB:
					if ((Global.SimCarrier)this  == AU) {
			            return true;
					}
					break;
				case SBM:
				case SBM_TAB:
					if ((Global.SimCarrier)this  == SBM) {
			            return true;
					}
					break;
			    default:
			    	break;
			}

			return false;
		}

		public String toString() {
			return super.toString().toLowerCase();
		}

		public String getSimOperatorName() {
			return mSimOperatorName;
		}
		public void setSimOperatorName(String simOperatorName) {
			mSimOperatorName = simOperatorName;
		}
		public String getSimOperator() {
			return mSimOperator;
		}
		public void setSimOperator(String simOperator) {
			mSimOperator = simOperator;
		}
		
	}

	public static final int REQUEST_CODE_VOICE_RECOGNITION = 0x45;
	public static final int REQUEST_CODE_ATFINFO_REGIST  = 0x51;
	public static final int REQUEST_CODE_ATFINFO_DELETE  = 0x52;
	public static final int REQUEST_CODE_ATFSERVICE_DELETE  = 0x53;
	
	public static String KEY_MEMBER_STATUS="member_status";
	public static String KEY_LASTUPDATE="lastupdate";
	public static String KEY_NAVI_AGREEMENT="navi_agreement";
	public static String KEY_OLI_CONFIRM="oli_confirm";
	public static String KEY_SID="sid";
	public static String KEY_DISP_OSIRASE="disp_osirase";
	public static String KEY_LASTACTION="lastaction";
	public static String KEY_HNDL_ARG_HTML="handler_arg_html";

	public static int DEF_FREEWORD_IMPUTMAXLEN = 40;

	/**
	 * Created eagerly at class load; the private constructor keeps it the only instance.
	 */
	private static final Global _global = new Global();
	private Global() {}
	public static Global getInstance() { return _global; }

	private Context _context;
	
	private MilliSecond _map_center_opt;
	
	public Context getContext() {
		return _context;
	}
	private Drawable _defaultDrawable = null;
    /**
     * One DAAdapter per process, created together with the singleton.
     */
    private final DAAdapter _da_adapter = new DAAdapter();
    public static DAAdapter getDAAdapter() { return getInstance()._da_adapter; }
	private HashMap<String, String> _data;
	private boolean _showLogView = false;
	
	private boolean _ill = false;
	
	// ステータスバーを表示・非表示用のフラグ
	private boolean _is_fullscreen = false;

	private boolean m_bSimple_mode = false;

	public boolean isFullScreen() {
		return _is_fullscreen;
	}
	public void setFullScreen(boolean sts) {
		_is_fullscreen = sts;
	}
	public void setShowLogView(boolean value) {
		_showLogView = value;
	}
	public boolean isShowLogView() {
		return _showLogView;
	}
	
	public String getBaseURL() {
		return  getResources().getString(R.string.baseurl_taldevo);
	}

	public Resources getResources() {
		// _context is null until setContext has run.
		Misc.assert_(_context != null);
		return _context.getResources();
	}
	public void setContext(Context value) {
		// Keeps the application context, so holding it statically does not keep an Activity alive;
		// a null argument throws NullPointerException.
		_context = value.getApplicationContext();
	}
	
	/** 
	 * 通信ヘッダにUser-Agentを設定する<br> 
	 */	
	public void setUserAgentHeader() {
		
		// UserAgent取得
		NetManager.NAME = DeviceManager.HEADER_NAME;
		// May store null, since the one-argument DeviceManager.getUserAgent returns null on
		// failure.
		NetManager.VALUE = DeviceManager.getUserAgent(Global.getInstance().getContext());
	}
	
	/* パッケージ名のキャッシュ */
	static String _pkgname = "";
	/**
	 * Returns "" until the first getAppType(Context) call caches the package name.
	 */
	public static String getPackageName() {
		return _pkgname;
	}
	
	public static AppType getAppType(Context context) {
		if (_pkgname.length() == 0) {
			_pkgname = context.getPackageName();
		}
		
		// A non-empty override wins over the package name, e.g. "au_tab" gives AU_TAB. An unknown
		// value skips the package check and falls through to DCM.
		String beforModel = Config.get(context).getString("apptype_change", "");
		if (!beforModel.equals("")) {
			if (CARRIER_DCM.equals(beforModel)) {
		    	return AppType.DCM;
		    } else if (AppType.DCM_TAB.toString().equals(beforModel)) {
		    	return AppType.DCM_TAB;
		    } else if (AppType.AU.toString().equals(beforModel)) {
		    	return AppType.AU;
		    } else if (AppType.AU_TAB.toString().equals(beforModel)) {
		    	return AppType.AU_TAB;
		    } else if (AppType.SBM.toString().equals(beforModel)) {
		    	return AppType.SBM;
		    } else if (AppType.SBM_TAB.toString().equals(beforModel)) {
		    	return AppType.SBM_TAB;
		    } 
		} else {
		    // Tablet names end in ".tablets", so they fail the shorter suffix tests and reach
		    // their own, e.g. "x.kddi.tablets" fails ".kddi" and gives AU_TAB.
		    if (_pkgname.endsWith("dmapnavi.navi")) {
		    	return AppType.DCM;
		    } else if (_pkgname.endsWith("dmapnavi.navi.tablets")) {
		    	return AppType.DCM_TAB;
		    } else if (_pkgname.endsWith(".kddi")) {
		    	return AppType.AU;
		    } else if (_pkgname.endsWith(".kddi.tablets")) {
		    	return AppType.AU_TAB;
		    } else if (_pkgname.endsWith(".sbm")) {
		    	return AppType.SBM;
		    } else if (_pkgname.endsWith(".sbm.tablets")) {
		    	return AppType.SBM_TAB;
		    } 
		}
		// Used when no override or suffix matches.
		return AppType.DCM; // とりま。
	}

	public static AppType getAppType() {
		// With _pkgname still empty, a null context from a missing setContext fails on
		// getPackageName.
		return getAppType(getInstance().getContext());
	}

	public static String getAppName() {
		return getInstance()._context.getString(R.string.zdc_app_name);
	}

	public static String getAppCarrier(boolean flag_kddi) {
		return getAppCarrier(getInstance().getContext(), flag_kddi);
	}
	public static String getAppCarrier(Context context, boolean flag_kddi) {
		// Tests dcm, then au, then sbm against the lowercase name, e.g. SBM_TAB gives "sbm_tab"
		// and so "sbm"; for au, flag_kddi chooses "kddi" over "au".
		String app_type = getAppType(context).toString();

		if (app_type.contains(CARRIER_DCM))
			return CARRIER_DCM;
		if (app_type.contains(CARRIER_AU))
			return (flag_kddi ? "kddi" : "au");
		if (app_type.contains(CARRIER_SBM))
			return CARRIER_SBM;
		
		return "none";
	}
}
