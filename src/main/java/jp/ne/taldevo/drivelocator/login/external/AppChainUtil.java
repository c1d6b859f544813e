/*
 * Turns the Intent that started the app, from an external link or from another app, into a
 * next-screen type and a screen parameter. startUpCooperations first tries the Intent's URI
 * through LocationLink. Failing that, it reads the extras: it takes a mode from the "params" JSON
 * "action" or from the PARAM-MODE extra, builds route-spot or parking data, and stores the screen
 * type in InpLocalData before flushing it. Credentials come from the decrypted "hat" field or from
 * the older PARAM-ID/PARAM-PASSWORD extras. Most state is static, so the getters return whatever
 * the last startUpCooperations call stored, in any instance.
 */
package jp.ne.taldevo.drivelocator.login.external;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.login.crypt.DecryptHat;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.local.Constants;
import jp.ne.taldevo.framework.util.SerializeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only actType is an instance field. Every other value here is static, so serializing an instance
 * carries only actType.
 */
public class AppChainUtil implements Serializable{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "AppChainUtil";

	public static enum NextActivityType {ACT_TYPE_MAP, ACT_TYPE_DL004, ACT_TYPE_DL008, ACT_TYPE_DL012a,
											ACT_TYPE_RAIN_MAP, ACT_TYPE_CRUISING_AREA_MAP, ACT_TYPE_SAFETY, ACT_TYPE_SAFETY_CONTACT,
											ACT_TYPE_ACCIDENT, ACT_TYPE_MOTO_PARKING, ACT_TYPE_REMOTE_LIST};
	/**
	 * Starts as ACT_TYPE_MAP and keeps its current value when the extras carry a mode that no
	 * branch of startUpCooperations handles.
	 */
	private NextActivityType actType = NextActivityType.ACT_TYPE_MAP;

	/**
	 * Values of the "kind" field in JSON spot entries: "1" sets the start and "3" sets the goal.
	 * Any other kind, "2" included, is appended as a via spot.
	 */
	private static final String SPOTS_START = "1";
	private static final String SPOTS_VIAS = "2";
	private static final String SPOTS_END = "3";

	/**
	 * Shared across instances and overwritten by each launch that carries credentials,
	 * productOwnId or screen data.
	 */
	private static boolean userChanged;
	private static String userId;
	private static String password;
	private static String productOwnId;
	private static boolean isAppChain;
	/**
	 * Depending on the path it holds a TaldevoDriveCondition, a TaldevoParkingSearchCondition, a
	 * bare LocationCoordinate2D, or null. Callers must check the type before use.
	 */
	private static Object gamenParam;

	/**
	 * スポット情報の設定
	 * @param locationInf2D スポット情報
	 */
	private void setOtherSpotData(LocationCoordinate2D locationInf2D) {
		TaldevoDriveCondition driveInf = new TaldevoDriveCondition();

		// Stays true only when both latitude and longitude are non-zero, so a coordinate of
		// exactly 0 counts as absent. For example, lat 35.6 with lon 0 sets it true at the
		// latitude check, then false at the longitude check.
		boolean isCurrent = false;
		LocationCoordinate2D dest = new LocationCoordinate2D();
		LocationCoordinate2D place = new LocationCoordinate2D();

		// 名称を指定
		if (locationInf2D.getLocationName() != null) {
			dest.setLocationName(locationInf2D.getLocationName());
			place.setLocationName(locationInf2D.getLocationName());
		}

		// 緯度を指定
		if (locationInf2D.getLocationLatitude() != 0) {
			dest.setLocationLatitude(locationInf2D.getLocationLatitude());
			isCurrent = true;
		}

		// 経度を指定（緯度・経度の両方がある場合のみ現在地から出発）
		if (locationInf2D.getLocationLongitude() != 0) {
			dest.setLocationLongitude(locationInf2D.getLocationLongitude());
		} else {
			isCurrent = false;
		}

		// 目的地設定
		place.setLocationLatitude(dest.getLocationLatitude());
		place.setLocationLongitude(dest.getLocationLongitude());
		// The goal gets the name and whatever coordinates were accepted. The goal is only
		// published when isCurrent is true; otherwise driveInf is discarded.
		driveInf.setGoalSpot(place);

		// 現在地をスタート地点に設定
		if (isCurrent) {
			// The start spot carries only the current-place name constant and no coordinates. The
			// empty pass list gives the receiving screen a non-null via list.
			LocationCoordinate2D start = new LocationCoordinate2D();
			// 現在地設定
			start.setLocationName(Constants.STR_CURRENT_PLACE);
			driveInf.setStartSpot(start);
			ArrayList<LocationCoordinate2D> temp = new ArrayList<LocationCoordinate2D>();
			driveInf.setPassSpots(temp);

			gamenParam = driveInf;
		} else {
			// Without both coordinates, a named spot is passed on as a bare LocationCoordinate2D.
			// With no name either, gamenParam is cleared to null.
			if ((dest.getLocationName() == null) || (dest.getLocationName().length() <= 0)) {
				gamenParam = null;
			} else {
				gamenParam = dest;
			}
		}
	}

	/**
	 * 地点データの作成
	 *
	 */
	private Object setPlaceData(Bundle extra, JSONArray spots) {

		zLog.d(TAG, "地点情報（出発・目的・経由地）指定起動");
		// JSON spots take priority over the S-/D-/V- Bundle keys. An entry that is not an object
		// or lacks "kind" is logged and skipped while later entries are still read. The returned
		// condition may be empty.
		TaldevoDriveCondition driveInf = new TaldevoDriveCondition();

		if (spots != null) {
			for (int i = 0; i < spots.length(); i++) {
				try {
					JSONObject jsonObject = spots.getJSONObject(i);
					String kind = jsonObject.getString("kind");

					setTaldevoDriveCondition(driveInf, jsonObject, extra, kind);

				} catch (JSONException e) {
					zLog.e(TAG, "createMyHomeData: Exception[" + e.toString() + "]");
				}
			}
		} else {
			setTaldevoDriveCondition(driveInf, extra);
		}

		return driveInf;

	}

	/**
	 * 出発地・目的地・経由地データの作成
	 *
	 */
	private void setTaldevoDriveCondition(TaldevoDriveCondition driveInf, Bundle extra) {

		zLog.d(TAG, "setTaldevoDriveCondition(TaldevoDriveCondition condition, Bundle extra)  start");

		// A spot is attempted when any one of the three keys is present. If lat or lon is missing,
		// Double.parseDouble(null) throws, the catch logs it, and the start spot stays unset.
		// Start and goal use separate try blocks so that one failure does not skip the other.
		try {
			//出発地設定
			if (extra.getString("S-NAME") != null
					|| extra.getString("S-LAT") != null
					|| extra.getString("S-LON") != null) {
				LocationCoordinate2D startSpot = new LocationCoordinate2D(
				extra.getString("S-NAME"),
				Double.parseDouble(extra.getString("S-LAT")),
				Double.parseDouble(extra.getString("S-LON")));

				startSpot.setLocationName(extra.getString("S-NAME"));
				driveInf.setStartSpot(startSpot);
			}
		} catch (Exception ex) {
			zLog.e(TAG, "setTaldevoDriveCondition: Exception[" + ex.toString() + "]");
		}

		//目的地設定
		try {
			if (extra.getString("D-NAME") != null
					|| extra.getString("D-LAT") != null
					|| extra.getString("D-LON") != null) {
				LocationCoordinate2D destSpot = new LocationCoordinate2D(
				extra.getString("D-NAME"),
				Double.parseDouble(extra.getString("D-LAT")),
				Double.parseDouble(extra.getString("D-LON")));

				destSpot.setLocationName(extra.getString("D-NAME"));
				driveInf.setGoalSpot(destSpot);
			}
		} catch (Exception ex) {
			zLog.e(TAG, "setTaldevoDriveCondition: Exception[" + ex.toString() + "]");
		}

		//経由地設定
		List<Map<String, String>> list = (List<Map<String, String>>) extra.get("V-LL");
		ArrayList<LocationCoordinate2D> listVias = new ArrayList<LocationCoordinate2D>();
		if (list != null) {
			Iterator<Map<String, String>> iterator = list.iterator();
			while (iterator.hasNext()) {
				Map<String, String> map = (Map<String, String>) iterator.next();
				try {
					LocationCoordinate2D via = new LocationCoordinate2D(
					map.get("V-NAME"),
					Double.parseDouble(map.get("V-LAT")),
					Double.parseDouble(map.get("V-LON")));
					via.setLocationName(map.get("V-NAME"));
					listVias.add(via);
				} catch (Exception ex) {
					zLog.e(TAG, "setTaldevoDriveCondition: Exception[" + ex.toString() + "]");
				}
			}
			driveInf.setPassSpots(listVias);
		}
	}

	/**
	 * JSONの地点データから出発地・目的地・経由地を設定
	 *
	 */
	private void setTaldevoDriveCondition(TaldevoDriveCondition driveInf, JSONObject spotObject, Bundle extra, String kind) {
		// Each field defaults to "" when the JSON lacks it. A spot is built if any of name, lat or
		// lon is non-empty, and an empty lat or lon becomes 0. For example,
		// {"name":"Station","kind":"2"} adds a via spot at 0,0 named Station.
		String spotName = null;
		String latitude = null;
		String longitude = null;
		String address = null;
		String tel = null;

		if (spotObject != null) {

			spotName = "";
			try {
				spotName = spotObject.getString("name");
			} catch (Exception e) {
			}

			latitude = "";
			try {
				latitude = spotObject.getString("lat");
			} catch (Exception e) {
			}

			longitude = "";
			try {
				longitude = spotObject.getString("lon");
			} catch (Exception e) {
			}

			address = "";
			try {
				address = spotObject.getString("address");
			} catch (Exception e) {
			}

			tel = "";
			try {
				tel = spotObject.getString("phone");
			} catch (Exception e) {
			}

		}

		if (!spotName.equals("") || !latitude.equals("") || !longitude.equals("")) {
			LocationCoordinate2D locationCoordinate2D = new LocationCoordinate2D(spotName,
					latitude.equals("") ? 0 : Double.parseDouble(latitude),
					longitude.equals("") ? 0 : Double.parseDouble(longitude));
			locationCoordinate2D.setLocationName(spotName);
			locationCoordinate2D.setAddress(address);
			locationCoordinate2D.setPhone(tel);

			if (SPOTS_START.equals(kind)) {
				driveInf.setStartSpot(locationCoordinate2D);
			} else if (SPOTS_END.equals(kind)) {
				driveInf.setGoalSpot(locationCoordinate2D);
			} else {

				// Appends to the existing pass list so via spots keep the order of the JSON array.
				ArrayList<LocationCoordinate2D> v = null;
				if (driveInf.getPassSpots() != null) {
					v = driveInf.getPassSpots();
				} else {
					v = new ArrayList<LocationCoordinate2D>();
				}

				v.add(locationCoordinate2D);
				driveInf.setPassSpots(v);
			}
		}
	}

	/**
	 * 駐車場データの作成
	 *
	 */
	private Object setParkingData(Bundle extra) {
		zLog.d(TAG, "駐車場セレクト呼出し起動");
		// Returns the search condition only when PS-NAME is present, which may be empty, and
		// PS-LAT and PS-LON are both non-empty; otherwise it returns null. For example, a name and
		// lat with no lon yields null, even though lat was already parsed into spot.
		TaldevoParkingSearchCondition parking = new TaldevoParkingSearchCondition();

		// スポット情報設定
		LocationCoordinate2D spot = new LocationCoordinate2D();

		boolean isCurrent = true;

		// 名称
		String name = extra.getString("PS-NAME");
		if (name != null) {
			spot.setLocationName(name);
		} else {
			isCurrent = false;
		}

		// 緯度
		String lat = extra.getString("PS-LAT");
		if (lat != null && lat.length() > 0) {
			spot.setLocationLatitude(Double.parseDouble(lat));
		} else {
			isCurrent = false;
		}

		// 経度
		String lon = extra.getString("PS-LON");
		if (lon != null && lon.length() > 0) {
			spot.setLocationLongitude(Double.parseDouble(lon));
		} else {
			isCurrent = false;
		}

		parking.setLocation(spot);

		if (isCurrent) {
			return parking;
		} else {
			return null;
		}
	}

	/**
	 * 連携起動パラメータ取得
	 * @param intent
	 * @return 連携起動かどうか
	 */
	public boolean startUpCooperations(Intent intent) {
		zLog.d(TAG, "******** SessionKey:" + InpLocalData.getInstance().getSessionKey());
		// Credential handling is always requested from this public entry point. The log lines mask
		// the password.
		final boolean shouldGetIdPw = true;
		zLog.d(TAG, "******** shouldGetIdPw:" + shouldGetIdPw);
		zLog.d(TAG, "******** userId/pw:" + InpLocalData.getInstance().getLoginId() + "/****");
		zLog.d(TAG, "******** userDivision:" + InpLocalDataControl.getInstance().getUserDivision());

		return startUpCooperations(intent, shouldGetIdPw);
	}

	private boolean startUpCooperations(Intent intent, boolean shouldGetIdPw) {
		zLog.d(TAG, "startUpCooperations");
		// A URI wins over extras. When a URI is present the extras are never read, so no mode,
		// credentials or productOwnId are taken from them.
		Bundle extra = intent.getExtras();
		Uri uri = intent.getData();

		// 外部リンクからの場合の処理
		if (uri != null) {
			zLog.d(TAG, "uri != null");

			LocationLink llink = new LocationLink();
			LocationCoordinate2D locationInf2D;

			locationInf2D = llink.getLocationInf(uri);
			zLog.d(TAG, locationInf2D.toString());

			// Only this both-coordinates branch writes actType to InpLocalData and flushes it. The
			// name-only branch sets the fields but persists nothing. With neither name nor
			// coordinates the method returns false, yet it still marks the launch as chained.
			if ((locationInf2D.getLocationLatitude() != 0) && (locationInf2D.getLocationLongitude() != 0)) {
				zLog.d(TAG, "setOtherSpotData(locationInf)");
				setOtherSpotData(locationInf2D);
				isAppChain = true;
				actType = NextActivityType.ACT_TYPE_DL004;
				InpLocalData.getInstance().setActType(actType);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
				return true;

			} else if ((locationInf2D.getLocationName() != null) && (locationInf2D.getLocationName().length() > 0)) {
				this.setOtherSpotData(locationInf2D);
				isAppChain = true;
				actType = NextActivityType.ACT_TYPE_DL004;
				return true;
			} else {
				isAppChain = true;
				actType = NextActivityType.ACT_TYPE_DL004;
				return false;
			}

		}

		// A Bundle whose single key is "profile" is treated as no extras at all, so the app starts
		// as a normal, non-chained launch.
		if (extra != null) {
			Set<String> s = extra.keySet();
			if (s.size() == 1) {
				for (String key : s) {
					// profileのみが渡された場合は無視する
					if (key.equalsIgnoreCase("profile")) {
						extra = null;
					}
				}
			}
		}

		if (extra != null) {
			Set<String> s = extra.keySet();
			if (s != null && s.size() > 0) {
				// A PLACE mode sent without PARAM-ID enables the my-spot setting. This is
				// independent of the mode branching below.
				if (s.contains("PARAM-MODE")) {
					if (!s.contains("PARAM-ID")) {
						String pmode = extra.getString("PARAM-MODE");
						if (pmode != null && pmode.equals("PLACE")) {
							InpLocalData.getInstance().setEnableMySpot(true);
						}
					}
				}
			}
		}
		if (extra != null) {
			isAppChain = true;
			String modeType = getStartType (extra);
			// Without a resolvable mode the launch is still flagged as chained and reported as
			// handled. actType stays unchanged and nothing is flushed.
			if (modeType == null) {
				zLog.d(TAG, "起動タイプが取得できない");
				return true;
			}
			zLog.d(TAG, "起動タイプ:" + modeType +" "+ extra.toString());
	        // Read before branching so the credential block at the end can use it for any handled
	        // mode.
	        String[] atdiInfo = getAuthInfo(extra);

			JSONArray spots = null;
			JSONObject data = null;

			try {
				data = new JSONObject(extra.getString("params"));
				zLog.d(TAG, "extra.getString(Constants.INTER_APP_JSON_PARAMS) = " +extra.getString("params"));
			} catch (Exception e) {
			}
			if (data != null) {
				try {
					// setSpots sends a single spot object, which is tagged as the goal. Other
					// modes send an array. If parsing fails, spots stays null and setPlaceData
					// falls back to the Bundle keys.
					if ("setSpots".equals(modeType)) {
						JSONObject spotObject = new JSONObject(data.getString("spots"));
						spotObject.put("kind", SPOTS_END);

						spots = new JSONArray();

						try {
							spots.put(spotObject);
						} catch (Exception e) {
						}

					} else {
						spots = new JSONArray(data.getString("spots"));
					}
				} catch (Exception e) {
				}

				// Cleared first so that a launch whose params lack productOwnId does not keep the
				// value from an earlier launch.
				productOwnId = null;
				try {
					productOwnId = data.getString("productOwnId");
				} catch (Exception e) {
				}

				zLog.d(TAG, "data != null");
				zLog.d(TAG, "spots = " + spots);
				zLog.d(TAG, "productOwnId = " + productOwnId);
			}

			// Account modes build no screen data. The credentials are stored by the block after
			// the branching, like in every other mode.
			if ("openApp".equals(modeType) || "ACCOUNT".equals(modeType)) {
				zLog.d(TAG, "会員ID、パスワード（暗証番号）指定起動");

				String userName = null;
				String pwd = null;

				if (atdiInfo != null && atdiInfo.length >= 2) {
					userName = atdiInfo[0];
					pwd = atdiInfo[1];
				}

				zLog.d(TAG, "ID:" + userName + "  PW:****");


			} else if ("setRouteSpots".equals(modeType) || "setSpots".equals(modeType) || "PLACE".equals(modeType)) {
				gamenParam = this.setPlaceData(extra, spots);

				//### DL004連携フラグ設定
				actType = NextActivityType.ACT_TYPE_DL004;
			} else if ("openParkingInfo".equals(modeType) || "PARKING".equals(modeType)) {
				// May be null when the parking keys are incomplete; actType is still set to
				// ACT_TYPE_DL008.
				gamenParam = this.setParkingData(extra);

				//### DL008連携フラグ設定
				actType = NextActivityType.ACT_TYPE_DL008;

            } else if ("MOTOPARKING".equals(modeType)) {
                actType = NextActivityType.ACT_TYPE_MOTO_PARKING;
            } else if ("openRainfallMap".equals(modeType) || "RAIN_SNOW".equals(modeType)) {
				//### 雨雪情報地図フラグ設定
				actType = NextActivityType.ACT_TYPE_RAIN_MAP;
			} else if ("openCrusingArea".equals(modeType) || "CRUISING_AREA".equals(modeType)) {
				//### 流し屋さん設定
				actType = NextActivityType.ACT_TYPE_CRUISING_AREA_MAP;

			} else if ("openSafetyConfig".equals(modeType) || "SAFETY".equals(modeType)) {
				//### 見守りホームセキュリティ
				actType = NextActivityType.ACT_TYPE_SAFETY;
            } else if ("SAFETY_CONTACT".equals(modeType)) {
                //### 見守りホームセキュリティ連絡先
                actType = NextActivityType.ACT_TYPE_SAFETY_CONTACT;
            } else if ("ACCIDENT".equals(modeType)) {
                actType = NextActivityType.ACT_TYPE_ACCIDENT;

			} else if ("openRemoteListRegist".equals(modeType)) {
				//### お出かけ前Remoteリスト登録
				actType = NextActivityType.ACT_TYPE_REMOTE_LIST;
				// The remote-list screen receives the same spot data as the route modes.
				gamenParam = this.setPlaceData(extra, spots);

			} else {
				shouldGetIdPw = false;
				zLog.d(TAG, "未知のパラメーターが渡された:" + modeType);
			}
			zLog.d(TAG, "外部起動 gamenParam = " + gamenParam);
			zLog.d(TAG, "外部起動 actType = " + actType);

			// The chosen screen type is persisted for every mode, including unknown ones, where it
			// keeps its previous value.
			InpLocalData.getInstance().setActType(actType);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

			if (shouldGetIdPw) {
				String userName = null;
				String pwd = null;

				if (atdiInfo != null && atdiInfo.length >= 2) {
					userName = atdiInfo[0];
					pwd = atdiInfo[1];
				}
				// Stored only when both decrypted values are non-null. Otherwise the earlier
				// userId, password and stored login stay as they were.
				if (userName != null && pwd != null) {
					userId = userName;
					password = pwd;

					String ioUserName = InpLocalData.getInstance().getLoginId();
					if (ioUserName != null && ioUserName.trim().length() > 0) {
						// Updated only when a non-blank login is already stored; otherwise the
						// previous flag stands. For example, stored "a" and incoming "b" set it
						// true.
						userChanged = !userId.equals(ioUserName);
					}
					InpLocalData.getInstance().setLoginId(userId);
					InpLocalData.getInstance().setPassword(password);
					// productOwnIDがある場合上書き
					if (!TextUtils.isEmpty(productOwnId)) {
						InpLocalData.getInstance().setProductOwnId(productOwnId);
					}
					InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
				}
				zLog.d(TAG, "ID:" + userName + "  PW:****" +" ProductOwnId: "+InpLocalData.getInstance().getProductOwnId());
			}

		} else {
			zLog.d(TAG, "アプリ間受け渡し情報なし");
			// Without extras the launch is normal. The chain flag and productOwnId are cleared,
			// but userId, password and gamenParam keep earlier values.
			isAppChain = false;
			productOwnId = null;
		}
		return true;
	}

	public static boolean checkAndLogout(Intent intent) {
		// A null intent or a missing extra both mean no logout.
		boolean doLogout = false;
		if (intent != null) {
			doLogout = intent.getBooleanExtra("activity_param_do_logout", false);
			if (doLogout) {
				zLog.d(TAG, "ログアウトします");
			}
		}
		return doLogout;
	}

	public static boolean checkAndFinish(Intent intent) {
		// Same default as checkAndLogout: null intent or absent extra gives false.
		return intent != null? intent.getBooleanExtra("activity_finish", false) : false;
	}

	public NextActivityType getActType() {
		return actType;
	}

	public static String getStartType(Bundle extra) {
		// The "action" field of the params JSON is tried first. If params is missing, is not valid
		// JSON or lacks "action", the PARAM-MODE extra is used. A null Bundle yields null.
		String modeType = null;

		if (extra != null) {
			JSONObject data = null;
			try {
				data = new JSONObject(extra.getString("params"));
				modeType = data.getString("action");
			} catch (Exception e) {
				// JSONで取得できない場合はPARAM-MODEから取得
				modeType = extra.getString("PARAM-MODE");
				if(modeType ==null){
					zLog.d(TAG, "起動タイプが取得できない");
					return null;
				}
			}
		}
		return modeType;
	}

	public static String[] getAuthInfo(Bundle extra) {
		// Always returns a two-element array of id then password, whose entries may be null. The
		// decrypted values are read back from DecryptHat's getters, so decrypt must run just
		// before them.
		String[] atdiInfo = new String[2];
		if (extra != null) {
			
			JSONObject data = null;
			try {
				data = new JSONObject(extra.getString("params"));
				String hat = data.getString("hat");
				DecryptHat.decrypt(hat);

				atdiInfo[0] = DecryptHat.getId();
				atdiInfo[1]	= DecryptHat.getPassword();

			} catch (Exception e) {
				// 旧形式のパラメータから取得してみる
				try {
					// Fallback for launches without a usable "hat". Only IOException from
					// deserialization is caught here.
					atdiInfo[0] = (String) SerializeHelper.deserializeWithCrypt(extra.getString("PARAM-ID"));
					atdiInfo[1] = (String) SerializeHelper.deserializeWithCrypt(extra.getString("PARAM-PASSWORD"));
				} catch (IOException ignore) {
				}
				if(atdiInfo[0] == null || atdiInfo[1] == null){
					zLog.e(TAG, "params取得失敗");
				}
			}
		}
		return atdiInfo;
	}

	public static Object getGamenParam() {
		return gamenParam;
	}

	public boolean isLogin() {
		// Logged in means a non-null, non-empty session key in InpLocalData.
		return (InpLocalData.getInstance().getSessionKey() != null) && (InpLocalData.getInstance().getSessionKey().length() > 0);
	}

	public boolean isAttention(Intent intent) {
		// True when there is no intent or it carries no "activity_param_messages" extra.
		return intent == null || intent.getSerializableExtra("activity_param_messages") == null;
	}

	public boolean isUserChanged() {
		return userChanged;
	}
	
	public void setUserChanged(boolean changed) {
		userChanged = changed;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public String getProductOwnId() {
		return productOwnId;
	}

	/**
	 * Writes the shared static value, so it affects every instance, and returns what was stored.
	 */
	public String setProductOwnId(String id) {
		productOwnId = id;
		return productOwnId;
	}

	public boolean isAppChain() {
		return isAppChain;
	}

	public void setIsAppChain(boolean b) {
		isAppChain = b;
	}
}
