/*
 * Holds probe library settings in two string-keyed maps, one of defaults and one of current
 * values. Both are seeded in the constructor from the constants below under the Default_Params
 * names: the defaults map gets the first 19 settings and the current map gets all 25. readFile can
 * then override defaults from an XML file, and setCurrentParams replaces current values. The
 * getters convert whatever is stored through its string form, so Integer constants and strings
 * read from XML come back alike.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LibParams {
	/**
	 * Fixed location of the optional override file; readFile does nothing when no file exists
	 * there.
	 */
	static final String DEFAULT_PARAM_FILE_PATH = "/sdcard/Taldevo/ProbeLibParam.xml";

	/**
	 * Built-in values; defaultInitialize stores each one under the enum constant of the same name.
	 */
	public static final int INTERVALTIMER = 3;
	public static final int UPLOADTIMER = 600;
	public static final String UPLOADURL = "http://upload.example/app/prem/gw/float-up/sp/";
	public static final String UPLOADURL_NOAUTH = "http://203.0.113.10/glb/float-up/sp/";
	public static final int UPLOADTIMEOUT = 60;
	public static final int MANUALUPDATELOCATIONINFO = 0;
	public static final int AUTOUPLOADBYSTOP = 0;
	public static final int AUTOUPLOADBYSTOPINTERVAL = 60;
	public static final int AUTOUPLOADBYSTOPDISTANCE = 100;
	public static final int AUTOUPLOADBYCAREVENT = 0;
	public static final int AUTOUPLOADBYCAREVENTSTOPTIME = 5;
	public static final int AUTOUPLOADBYCAREVENTSTOPSPEED = 5;
	public static final int AUTOUPLOADBYCAREVENTSTARTSPEED = 10;
	public static final int LOCATIONCOORDINATEACCURACY = 3000;
	public static final int WRITEPROBEDATA = 0;
	public static final int WRITEPROBEDATAMAXCOUNT = 100;
	public static final int WRITELOCATIONINFO = 0;
	public static final int WRITELOCATIONINFOMAXCOUNT = 10;
	public static final int WRITELOCATIONINFOMAXSIZE = 300;
	
	/**
	 * These six have no entry in the defaults map, so getDefaultIntParams returns 0 for them and
	 * getDefaultStringParams returns "null".
	 */
	public static final int WRITEGPSINFO = 0;
	public static final int WRITECARINFO = 0;
	public static final int WRITEFUELINFO = 0;
	
	public static final int GPS_INTERVALTIMER = 3;
	public static final int CAR_INTERVALTIMER = 3;
	public static final int FUEL_INTERVALTIMER = 3;

	/**
	 * Within this class, defaults change only through readFile and current values only through
	 * setCurrentParams.
	 */
	HashMap<String, Object> mDefaultParams = null;
	HashMap<String, Object> mCurrentParams = null;

	/**
	 * Key taken from the last key text node while its value is awaited; null means the next
	 * eligible text node is taken as a key.
	 */
	private String mKey = null;

	/**
	 * String.valueOf of each constant gives its map key, and Default_Params.valueOf rejects names
	 * from the XML that are not listed here.
	 */
	public enum Default_Params {
		INTERVALTIMER, UPLOADTIMER, UPLOADURL, UPLOADURL_NOAUTH, UPLOADTIMEOUT, MANUALUPDATELOCATIONINFO, AUTOUPLOADBYSTOP, AUTOUPLOADBYSTOPINTERVAL, AUTOUPLOADBYSTOPDISTANCE, AUTOUPLOADBYCAREVENT, AUTOUPLOADBYCAREVENTSTOPTIME, AUTOUPLOADBYCAREVENTSTOPSPEED, AUTOUPLOADBYCAREVENTSTARTSPEED, LOCATIONCOORDINATEACCURACY, WRITEPROBEDATA, WRITEPROBEDATAMAXCOUNT, WRITELOCATIONINFO, WRITELOCATIONINFOMAXCOUNT, WRITELOCATIONINFOMAXSIZE, WRITEGPSINFO, WRITECARINFO, WRITEFUELINFO, GPS_INTERVALTIMER, CAR_INTERVALTIMER, FUEL_INTERVALTIMER
	};

	/**************************************************************/
	/***
	 * コンストラクタ
	 **/
	/**************************************************************/
	public LibParams() {
		// A failure while seeding is only logged, which leaves the maps with whatever entries were
		// already added.
		try {
			mDefaultParams = new HashMap<String, Object>();
			mCurrentParams = new HashMap<String, Object>();
			defaultInitialize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**************************************************************/
	/***
	 * パラメータの設定
	 **/
	/**************************************************************/
	public boolean setCurrentParams(String key, Object params) {
		// Adds or replaces the value for key and returns false only if the map throws. Any key is
		// accepted, including ones not in Default_Params.
		boolean result = false;
		try {
			if (true == mCurrentParams.containsKey(key)) {
				mCurrentParams.remove(key);
			}
			mCurrentParams.put(key, params);
			result = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**************************************************************/
	/***
	 * パラメータの取得
	 **/
	/**************************************************************/
	public int getDefaultIntParams(String key) {
		int params = 0;
		try {
			// A missing key gives String.valueOf(null), which is "null"; Integer.valueOf rejects
			// that, so 0 is returned. A stored "12" and a stored 12 both give 12.
			params = Integer.valueOf(String.valueOf(mDefaultParams.get(key)));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return params;
	}

	public String getDefaultStringParams(String key) {
		String params = null;
		try {
			// A missing key yields the four-letter string "null", not a null reference.
			params = String.valueOf(mDefaultParams.get(key));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return params;
	}

	public int getCurrentIntParams(String key) {
		int params = 0;
		try {
			// Same conversion as getDefaultIntParams: missing or non-numeric values come back as 0
			// after a logged stack trace.
			params = Integer.valueOf(String.valueOf(mCurrentParams.get(key)));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return params;
	}

	public String getCurrentStringParams(String key) {
		String params = null;
		try {
			params = String.valueOf(mCurrentParams.get(key));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return params;
	}

	/**************************************************************/
	/***
	 * XMLパラメータファイルの読み込み
	 **/
	/**************************************************************/
	public void readFile() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティは読み込まない
			try {
				// Failure to set either feature is swallowed, and parsing still goes ahead.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(DEFAULT_PARAM_FILE_PATH);// パスを設定

			// Without the file, the seeded defaults stay as they are.
			if (true == file.exists()) {
				// The whole file is parsed before any node is visited. A SAX or I/O error is
				// ignored without logging, so a malformed file leaves every parameter unchanged.
				traceNodes(builder.parse(file).getFirstChild());
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
		} catch (IOException e) {
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**************************************************************/
	/***
	 * 初期動作としてのパラメータの内部設定
	 **/
	/**************************************************************/
	private void defaultInitialize() {
		// Puts the same constant into both maps for the shared settings, so defaults and current
		// values start equal. Only the current map receives the GPS, car and fuel entries.
		try {
			mDefaultParams.put(
					String.valueOf(Default_Params.INTERVALTIMER),
					INTERVALTIMER);
			mDefaultParams.put(
					String.valueOf(Default_Params.UPLOADTIMER), UPLOADTIMER);
			mDefaultParams.put(
					String.valueOf(Default_Params.UPLOADURL),
					UPLOADURL);
			mDefaultParams.put(
					String.valueOf(Default_Params.UPLOADURL_NOAUTH),
					UPLOADURL_NOAUTH);
			mDefaultParams.put(
					String.valueOf(Default_Params.UPLOADTIMEOUT),
					UPLOADTIMEOUT);
			mDefaultParams
					.put(String
							.valueOf(Default_Params.MANUALUPDATELOCATIONINFO),
							MANUALUPDATELOCATIONINFO);
			mDefaultParams.put(
					String.valueOf(Default_Params.AUTOUPLOADBYSTOP),
					AUTOUPLOADBYSTOP);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYSTOPINTERVAL),
					AUTOUPLOADBYSTOPINTERVAL);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYSTOPDISTANCE),
					AUTOUPLOADBYSTOPDISTANCE);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENT),
					AUTOUPLOADBYCAREVENT);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPTIME),
					AUTOUPLOADBYCAREVENTSTOPTIME);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPSPEED),
					AUTOUPLOADBYCAREVENTSTOPSPEED);
			mDefaultParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTARTSPEED),
					AUTOUPLOADBYCAREVENTSTARTSPEED);
			mDefaultParams.put(String
					.valueOf(Default_Params.LOCATIONCOORDINATEACCURACY),
					LOCATIONCOORDINATEACCURACY);
			mDefaultParams.put(
					String.valueOf(Default_Params.WRITEPROBEDATA),
					WRITEPROBEDATA);
			mDefaultParams.put(String
					.valueOf(Default_Params.WRITEPROBEDATAMAXCOUNT),
					WRITEPROBEDATAMAXCOUNT);
			mDefaultParams.put(
					String.valueOf(Default_Params.WRITELOCATIONINFO),
					WRITELOCATIONINFO);
			mDefaultParams.put(String
					.valueOf(Default_Params.WRITELOCATIONINFOMAXCOUNT),
					WRITELOCATIONINFOMAXCOUNT);
			mDefaultParams.put(String
					.valueOf(Default_Params.WRITELOCATIONINFOMAXSIZE),
					WRITELOCATIONINFOMAXSIZE);

			mCurrentParams.put(
					String.valueOf(Default_Params.INTERVALTIMER),
					INTERVALTIMER);
			mCurrentParams.put(
					String.valueOf(Default_Params.UPLOADTIMER), UPLOADTIMER);
			mCurrentParams.put(
					String.valueOf(Default_Params.UPLOADURL),
					UPLOADURL);
			mCurrentParams.put(
					String.valueOf(Default_Params.UPLOADURL_NOAUTH),
					UPLOADURL_NOAUTH);
			mCurrentParams.put(
					String.valueOf(Default_Params.UPLOADTIMEOUT),
					UPLOADTIMEOUT);
			mCurrentParams
					.put(String
							.valueOf(Default_Params.MANUALUPDATELOCATIONINFO),
							MANUALUPDATELOCATIONINFO);
			mCurrentParams.put(
					String.valueOf(Default_Params.AUTOUPLOADBYSTOP),
					AUTOUPLOADBYSTOP);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYSTOPINTERVAL),
					AUTOUPLOADBYSTOPINTERVAL);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYSTOPDISTANCE),
					AUTOUPLOADBYSTOPDISTANCE);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENT),
					AUTOUPLOADBYCAREVENT);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPTIME),
					AUTOUPLOADBYCAREVENTSTOPTIME);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTOPSPEED),
					AUTOUPLOADBYCAREVENTSTOPSPEED);
			mCurrentParams.put(String
					.valueOf(Default_Params.AUTOUPLOADBYCAREVENTSTARTSPEED),
					AUTOUPLOADBYCAREVENTSTARTSPEED);
			mCurrentParams.put(String
					.valueOf(Default_Params.LOCATIONCOORDINATEACCURACY),
					LOCATIONCOORDINATEACCURACY);
			mCurrentParams.put(
					String.valueOf(Default_Params.WRITEPROBEDATA),
					WRITEPROBEDATA);
			mCurrentParams.put(String
					.valueOf(Default_Params.WRITEPROBEDATAMAXCOUNT),
					WRITEPROBEDATAMAXCOUNT);
			mCurrentParams.put(
					String.valueOf(Default_Params.WRITELOCATIONINFO),
					WRITELOCATIONINFO);
			mCurrentParams.put(String
					.valueOf(Default_Params.WRITELOCATIONINFOMAXCOUNT),
					WRITELOCATIONINFOMAXCOUNT);
			mCurrentParams.put(String
					.valueOf(Default_Params.WRITELOCATIONINFOMAXSIZE),
					WRITELOCATIONINFOMAXSIZE);
			mCurrentParams.put(
					String.valueOf(Default_Params.WRITEGPSINFO),
					WRITEGPSINFO);
			mCurrentParams.put(
					String.valueOf(Default_Params.WRITECARINFO),
					WRITECARINFO);
			mCurrentParams.put(
					String.valueOf(Default_Params.WRITEFUELINFO),
					WRITEFUELINFO);
			mCurrentParams.put(String
					.valueOf(Default_Params.GPS_INTERVALTIMER),
					GPS_INTERVALTIMER);
			mCurrentParams.put(String
					.valueOf(Default_Params.CAR_INTERVALTIMER),
					CAR_INTERVALTIMER);
			mCurrentParams.put(String
					.valueOf(Default_Params.FUEL_INTERVALTIMER),
					FUEL_INTERVALTIMER);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**************************************************************/
	/***
	 * xmlドキュメントのノードをトレースし、パラメータを設定する
	 **/
	/**************************************************************/
	private void traceNodes(Node node) {
		try {
			// Visits nodes depth first in document order, handling a node before its children. Key
			// and value text nodes are therefore seen in the order they appear in the file.
			for (Node childNode = node.getFirstChild(); null != childNode; childNode = childNode
					.getNextSibling()) {
				getParam(childNode);
				traceNodes(childNode);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void getParam(Node node) {
		try {
			if (Node.TEXT_NODE == node.getNodeType()) {
				String value = node.getNodeValue();
				// Matches any text containing a CR or LF, which is what indentation between
				// elements looks like; such nodes are skipped entirely.
				Pattern p = Pattern.compile(".*[\n\r].*", Pattern.DOTALL);
				Matcher m = p.matcher(value);
				// Eligible text nodes alternate: the first becomes the key and the next its value.
				// For example, text IntervalTimer followed by text 5 stores "5" under
				// "INTERVALTIMER".
				if (null != mKey && false == m.matches()) {
					setParam(value);
				} else if (null == mKey && false == m.matches()) {
					// Keys are uppercased with Locale.ROOT, so matching against enum names does
					// not depend on the device language.
					mKey = value.toUpperCase(Locale.ROOT);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void setParam(String value) {
		try {
			// Default_Params.valueOf throws IllegalArgumentException for an unknown key. The catch
			// below then clears mKey, so that key's value is dropped and the following text starts
			// a new pair.
			if (true == mDefaultParams.containsKey(String
					.valueOf(Default_Params.valueOf(mKey)))) {
				mDefaultParams
						.remove(String.valueOf(Default_Params.valueOf(mKey)));
			}
			// Stored as a String, so the int getters parse it, and a non-numeric value for a
			// numeric key reads back as 0.
			mDefaultParams.put(String.valueOf(Default_Params.valueOf(mKey)),
					value);
			// Clearing the key makes the next eligible text node a key again.
			mKey = null;
		} catch (IllegalArgumentException e) {
			// 未知のキーは読み飛ばす
			mKey = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
