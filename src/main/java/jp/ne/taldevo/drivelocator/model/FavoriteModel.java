/*
 * Keeps the user's favorites as one JSON document in Favorites.json under the user data directory,
 * with a folder list, a POI list and a my-home entry under fixed root keys. Every read calls
 * loadLocalData and parses the whole file again. Every change loads the document, edits the parsed
 * object and writes the whole document back through saveLocalData, so nothing is cached between
 * calls. POIs are matched by POI ID for updates and deletes, and by name, address and coordinates
 * for duplicate checks. The shared instance is built when the class loads, but initInstance must
 * supply a context before createDefaultFolderList can read the default folder names from
 * resources.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteModel {
	/*----------------------------------------------------------------------
	 *	クラス定数
	 *--------------------------------------------------------------------*/
	private static final String TAG = "FavoriteModel";
	
    /**
     * Keys inside each folder object of the fld_data array; fillPOIData also writes the folder ID
     * key into a POI entry to place the POI in a folder.
     */
    private static final String Key_FolderID = "fldid";         /* フォルダID */
    private static final String Key_FolderName = "fldnm";       /* フォルダ名 */
    private static final String Key_FolderKana = "fldkana";     /* フォルダかな */
    private static final String Key_UpdateDate = "update_date"; /* 更新日 */
    private static final String Key_SortOrder = "sort";         /* ソート順設定 */
    private static final String Key_LocalFlag = "local_flag";   /* Web未更新フォルダフラグ */

    /**
     * Keys of one POI object in the poi_data array. Name, address, latitude and longitude together
     * decide whether two POIs are the same spot.
     */
    private static final String Key_POIID = "poi_id";           /* POI ID */
    private static final String Key_POIName = "poiname";        /* スポット名 */
    private static final String Key_Longitude = "lgtd";         /* 経度 */
    private static final String Key_Latitude = "lttd";          /* 緯度 */
    private static final String Key_Address = "addr";           /* 住所 */
    private static final String Key_Telephone = "tel";          /* 電話番号 */
    private static final String Key_InitialID = "initid";       /* 項目種別ID */
    private static final String Key_URL = "url";                /* URL */
    private static final String Key_Comment = "comment";        /* コメント */
    private static final String Key_RegistrationDate = "regist_date";           /* 登録日 */
    private static final String Key_DeleteFlag = "deleteFlg";   /* 削除フラグ */
    private static final String Key_ServerUpdateDate = "sv_update_date";        /* サーバ側の更新日 */
    private static final String Key_ServerPOIID = "sv_poi_id";                  /* サーバ側のPOI ID */
    private static final String Key_OnMapFlag = "onmap_flg";    /* 地図上登録フラグ */

    private static final String Key_MyHomeName = "myhome_nm";   /* マイホーム名称 */

    private static final String Key_POICount = "count";         /* POIの登録件数 */

    /**
     * Top-level keys of the JSON document stored in the favorites file.
     */
    public static final String RootKey_FolderData = "fld_data";    /* フォルダデータ */
    public static final String RootKey_POIData = "poi_data";       /* POIデータ */
    public static final String RootKey_MyHomeData = "myhome_data"; /* MyHomeデータ*/

    /**
     * Pattern for the update date stamped by fillPOIData: a four-digit year, then two digits each
     * for month, day, hour, minute and second, 14 characters in all.
     */
    private static final String FavoriteDateFormat = "yyyyMMddkkmmss";
    /*----------------------------------------------------------------------
     *	インターフェース
     *--------------------------------------------------------------------*/

    /**
     * 同期処理実行時に利用するコールバック
     */
    public interface SyncItemCallback {
    	/**
    	 * 同期処理の進捗状況の通知
    	 * @param checkNum 処理が完了した数
    	 * @param totalNum 処理対象の合計数
    	 */
    	public void onSyncItem(int checkNum, int totalNum);
    }
    
	/*----------------------------------------------------------------------
	 *	クラス変数
	 *--------------------------------------------------------------------*/
    private static FavoriteModel sFavoriteModel;

    /*----------------------------------------------------------------------
     *	インスタンス変数
     *--------------------------------------------------------------------*/
    private String mFavoritesFilePath;

    private Context mContext;
	
	/*----------------------------------------------------------------------
	 *	クラス初期化
	 *--------------------------------------------------------------------*/
	static {
		// Built eagerly so getInstance never returns null, but mContext stays null until
		// initInstance runs.
		sFavoriteModel = new FavoriteModel();
	}

	/*----------------------------------------------------------------------
	* 	メソッド(static)
	*--------------------------------------------------------------------*/
	/**
	 * FavoriteModelを初期化します.
	 * @param context アプリケーションコンテキスト
	 */
    public static void initInstance(Context context) {
    	// Keeps the application context rather than the caller's, so the shared instance does not
    	// hold a short-lived context.
    	sFavoriteModel.mContext = context.getApplicationContext();
    }
    
    /**
     * FavoriteModelのインスタンスを取得します.
     * 
     * #initInstance()メソッドを呼び出して初期化していない場合は、正しく動作しません.
     * 
     * @return FavoriteModelインスタンス
     */
	public static FavoriteModel getInstance() {
		return sFavoriteModel;
	}
	
	public void clearLocalData() {
		File favoriteFile = new File(mFavoritesFilePath);
		// Deletes only a regular file; a directory at that path is left alone, and the result of
		// delete is not checked.
		if (favoriteFile.exists() && !favoriteFile.isDirectory()) {
			favoriteFile.delete();
		}
	}

    public boolean existsLocalData() {
		File favoriteFile = new File(mFavoritesFilePath);
		return (favoriteFile.exists() && !favoriteFile.isDirectory());
    }

    private int getIndexOfIdenticalPOI(JSONArray POIList, JSONObject favoriteEntry) {
        if (POIList == null || favoriteEntry == null) {
            return -1;
        }

        // Returns the index of the first entry whose name, address, latitude and longitude strings
        // all equal those of favoriteEntry, or -1. A missing key reads as an empty string, so two
        // entries that both lack an address still match on that field. Coordinates compare as
        // text, so a latitude stored as 35.0 does not match one stored as 35.
        String pname = favoriteEntry.optString(Key_POIName);
        String addr  = favoriteEntry.optString(Key_Address);
        String lttd  = favoriteEntry.optString(Key_Latitude);
        String lgtd  = favoriteEntry.optString(Key_Longitude);
        
        int length = POIList.length();
        for (int index = 0; index < length; ++index) {
            JSONObject entry = POIList.optJSONObject(index);
            if (entry != null) {
            	String entry_pname = entry.optString(Key_POIName);
            	String entry_addr  = entry.optString(Key_Address);
            	String entry_lttd  = entry.optString(Key_Latitude);
            	String entry_lgtd  = entry.optString(Key_Longitude);
            	
            	// スポット名、住所、緯度、経度の全てが同じなら同一データとみなす
            	if (entry_pname == null || entry_addr == null || entry_lttd == null || entry_lgtd == null) {
            		continue;
            	}
            	if (TextUtils.equals(pname, entry_pname) && TextUtils.equals(addr, entry_addr) &&
            		TextUtils.equals(lttd, entry_lttd) && TextUtils.equals(lgtd, entry_lgtd)) {
            		return index;
            	}
            }
        }
        return -1;
	}

	/**
	 * ローカルデータを更新します.
	 * @param poi 更新するPOIデータ
	 */
	private void updateLocalPOI(JSONObject poi) {
		// 引数チェック
		if (poi == null) {
			return;
		}

		// JSON変換処理
		List<JSONObject> list = new ArrayList<JSONObject>();
		// Wraps the single POI so it goes through the same load, merge and save path as the list
		// version, at the cost of one file read and one write.
		list.add(poi);
		updateLocalPOI(list);
	}

	/**
	 * ローカルデータを更新します.
	 * @param poiList 更新するPOIデータ
	 */
	private void updateLocalPOI(List<JSONObject> poiList) {
		// Loads the whole file once, merges every POI of poiList into it, and saves once at the
		// end.
		JSONObject localData = loadLocalData();
		JSONArray POIList = localData.optJSONArray(RootKey_POIData);
		if (POIList == null) {
			POIList = new JSONArray();
		}

		for (JSONObject poi : poiList) {
			// POIIDが取得できない場合は次のデータへ
			String poiId = poi.optString(Key_POIID);
			if (poiId == null) {
				continue;
			}

			// POIIDを元に対象POIの検索を行う
			int index = getIndexInPOIList(POIList, poi);
			// A POI whose ID already exists replaces the stored object at that index; any other
			// POI is appended. Example: stored IDs a and b with input b and c give a, the new b,
			// then c.
			if (index >= 0) {
				// POIIDが一致するデータがあるので、引数のデータで上書き更新
				try {
					POIList.put(index, poi);
				} catch (JSONException e) {
					zLog.e(TAG, "updateLocalPOI: Exception[" + e.toString() + "]");
				}
			} else {
				// POIIDが一致するデータがないのでPOIとして新規追加
				POIList.put(poi);
			}
		}

		try {
			localData.put(RootKey_POIData, POIList);
		} catch (JSONException e) {
			zLog.e(TAG, "updateLocalPOI: Exception[" + e.toString() + "]");
		}

		// The boolean returned by saveLocalData is dropped, so a failed write shows only in the
		// log.
		saveLocalData(localData);
	}

	/**
	 * ローカルデータからPOIデータを削除します.
	 * @param poi 削除するPOIデータ
	 */
	private void deleteLocalPOI(JSONObject poi) {
		// POIIDが取得できない場合は処理を中止
		String poiId = poi.optString(Key_POIID);
		if (poiId == null) {
			return;
		}

		// A missing poi_data key gives a null list, which getIndexInPOIList turns into -1 and so
		// an early return.
		JSONObject localData = loadLocalData();
		JSONArray POIList = localData.optJSONArray(RootKey_POIData);
		int index = getIndexInPOIList(POIList, poi);
		if (index < 0) {
			return;
		}

		// 対象POIを削除し、対象POI以外のデータでJSONArrayを再作成
		JSONArray newPOIList = new JSONArray();
		// The array is rebuilt instead of edited in place. Entries after the removed one move down
		// by one, and null slots are dropped as well.
		for (int i = 0; i < POIList.length(); i++) {
			Object obj = POIList.opt(i);
			if (i != index && obj != null) {
				newPOIList.put(obj);
			}
		}

		try {
			localData.put(RootKey_POIData, newPOIList);
		} catch (JSONException e) {
			zLog.e(TAG, "deleteLocalPOI: Exception[" + e.toString() + "]");
		}

		saveLocalData(localData);
	}

	/**
	 * POIListの中から引数に指定したPOIと同じPOIIDを持つJSONOBJECTを検索します.
	 * @param POIList 検索対象となるPOIリスト
	 * @param targetPOI 検索対象のPOIデータ
	 * @return Index 対象POIが存在する場合は配列のインデックス、存在しない場合は-1
	 */
	private int getIndexInPOIList(JSONArray POIList, JSONObject targetPOI) {
		if (POIList == null || targetPOI == null) {
			return -1;
		}

		// Matches by POI ID text only; if IDs repeat, the first match wins.
		String targetPOIID = targetPOI.optString(Key_POIID);
		if (targetPOIID == null) {
			return -1;
		}

		for (int index = 0; index < POIList.length(); ++index) {
			JSONObject poi = POIList.optJSONObject(index);
			if (poi != null) {
				if (TextUtils.equals(targetPOIID, poi.optString(Key_POIID))) {
					return index;
				}
			}
		}

		return -1;
	}

	/**
	 * ローカルデータのPOI数を取得します.
	 * @return POI数 [POIが存在しない場合は0]
	 */
	public int getNumberOfLocalPOIList() {
		// Counts every slot of poi_data as stored; a missing file or key gives 0.
		JSONObject localData = loadLocalData();
		if (localData != null) {
			JSONArray POIList = localData.optJSONArray(RootKey_POIData);
			if (POIList != null) {
				return POIList.length();
			}
		}

		return 0;
	}

	/**
	 * ローカルデータのMYHOME数を取得します.
	 * @return MYHOME数 [MYHOMEが存在しない場合は0]
	 */
	public int getNumberOfLocalMyHome() {
		JSONObject localData = loadLocalData();
		if (localData != null) {
			// There is at most one my-home entry, so the count is either 1 or 0.
			JSONObject myHome = localData.optJSONObject(RootKey_MyHomeData);
			if (myHome != null) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * myHomeオブジェクトを取得します.
	 * @return myHomeオブジェクト
	 */
	public JSONObject getMyHome() {
		// While logged in, this returns null without reading the file; the stored my-home entry is
		// returned only when not logged in.
		if (didLogin()) {
			return null;
		}
		return loadLocalData().optJSONObject(RootKey_MyHomeData);
	}

	/**
	 * フォルダリストを取得します.
	 * @return フォルダリスト
	 */
	public JSONArray getLocalFolderList() {
		// Returns only the stored array, without the default folders, and null when the file has
		// no folder list.
		return loadLocalData().optJSONArray(RootKey_FolderData);
	}

	/**
	 * フォルダリストを取得します.
	 * @return フォルダリスト
	 */
	private JSONArray getCompleteLocalFolderList() {
		// The result has one entry per default folder, in resource order. A stored folder whose ID
		// matches a default ID replaces that default, and stored folders with other IDs are left
		// out. Example: defaults 0, 1 and 2 with stored folders 1 and 7 give default 0, stored 1,
		// then default 2.
		JSONObject localData = loadLocalData();

		// デフォルトのフォルダリストを作成
		JSONArray completeFolderList = createDefaultFolderList();

		// "Favorites.json"にフォルダリストが存在する場合は読み込み
		JSONArray localFolderList = localData.optJSONArray(RootKey_FolderData);
		if (localFolderList != null) {
			// ローカルデータをマップに変換
			Map<String, JSONObject> localFolders = new HashMap<String, JSONObject>();
			int localFolderCount = localFolderList.length();
			for (int index = 0; index < localFolderCount; ++index) {
				JSONObject folderData = localFolderList.optJSONObject(index);
				if (folderData != null) {
					String folderId = folderData.optString(Key_FolderID);
					if (folderId != null) {
						// If two stored folders share an ID, the later one overwrites the earlier
						// one in this map.
						localFolders.put(folderId, folderData);
					}
				}
			}

			// デフォルトのフォルダリストをベースに"Favorites.json"の内容をマージ
			int defaultFolderCount = completeFolderList.length();
			for (int index = 0; index < defaultFolderCount; ++index) {
				JSONObject folderData = completeFolderList.optJSONObject(index);
				if (folderData != null) {
					String folderId = folderData.optString(Key_FolderID);
					if (folderId != null) {
						JSONObject localFolderData = localFolders.get(folderId);
						if (localFolderData != null) {
							try {
								completeFolderList.put(index, localFolderData);
							} catch (JSONException e) {
								zLog.e(TAG, "getCompleteLocalFolderList: Exception[" + e.toString() + "]");
							}
						}
					}
				}
			}
		}

		return completeFolderList;
	}

	/**
	 * ローカルデータのフォルダデータ数を取得します.
	 * @return フォルダデータ数[フォルダデータが存在しない場合は0]
	 */
	public int getNumberOfLocalFolders() {
		// Counts only stored folders, not the defaults that getCompleteLocalFolderList adds.
		JSONObject localData = loadLocalData();
		if (localData != null) {
			JSONArray folderList = localData.optJSONArray(RootKey_FolderData);
			if (folderList != null) {
				return folderList.length();
			}
		}

		return 0;
	}

	/*----------------------------------------------------------------------
	* 	プライベートメソッド
	*--------------------------------------------------------------------*/
	/**
	* インスタンスを生成する際に実行されます
	*/
	private FavoriteModel() {
		// ユーザーデータフォルダに保存
		mFavoritesFilePath = CommonLib.getUserDataDirPath() + "/Favorites.json";
	}

	/**
	 * 既にログインしているかを取得します.
	 * @return ログイン済みの場合<b>true</b> 未ログインの場合<b>false</b>
	 */
	private boolean didLogin() {
		String urlScheme = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);
		// Logged in means a stored URL scheme value that is neither null nor the literal No Data.
		return ((urlScheme != null && !"No Data".equals(urlScheme)) ? true : false);
	}

	/**
	 * ローカルデータを呼び出します.
	 * @return ローカルデータ（アプリケーション内に格納）
	 */
	private JSONObject loadLocalData() {
		// Starts from an empty object, which is returned when the file is missing, unreadable or
		// not valid JSON, so callers never get null.
		JSONObject localData = new JSONObject();

		FileInputStream favoritesFileInputStream = null;
		try {
			File favoritesFile = new File(mFavoritesFilePath);
			if (favoritesFile.exists()) {
				favoritesFileInputStream = new FileInputStream(favoritesFile);
				// Reads the file in a single read call into a buffer sized from its length, then
				// decodes it with the default charset.
				byte[] jsonText = new byte[(int)favoritesFile.length()];
				favoritesFileInputStream.read(jsonText);
				localData = new JSONObject(new String(jsonText));
			}
		} catch (FileNotFoundException e) {
			zLog.e(TAG, "loadLocalData: Exception[" + e.toString() + "]");
		} catch (JSONException e) {
			zLog.e(TAG, "loadLocalData: Exception[" + e.toString() + "]");
		} catch (IOException e) {
			zLog.e(TAG, "loadLocalData: Exception[" + e.toString() + "]");
		} finally {
			// Closed in finally so the stream is released on every path, including after a parse
			// error.
			if (favoritesFileInputStream != null) {
				try {
					favoritesFileInputStream.close();
				} catch (IOException e) {
					zLog.e(TAG, "loadLocalData: Exception[" + e.toString() + "]");
				}
			}
		}

		return localData;
	}

	/**
	 * ローカルデータを保存します.
	 * @param localData 保存するJSONObject形式でのローカルデータ
	 * @return 保存に成功した場合は<b>true</b> 失敗した場合は<b>false</b>
	 */
	private boolean saveLocalData(JSONObject localData) {
		File favoritesFile = new File(mFavoritesFilePath);

		boolean success = true;

		FileOutputStream favoritesFileOutputStream = null;
		try {
			// Creates the file on the first save; if createNewFile returns false, nothing is
			// written and false is returned.
			if (!favoritesFile.exists()) {
				success = favoritesFile.createNewFile();
			}

			if (success) {
				// Opened without append, so each save replaces the old contents with the full
				// document.
				favoritesFileOutputStream = new FileOutputStream(favoritesFile);
				String dataStr = localData.toString();
				favoritesFileOutputStream.write(dataStr.getBytes());
			}
		} catch (FileNotFoundException e) {
			success = false;
			zLog.e(TAG, "saveLocalData: Exception[" + e.toString() + "]");
		} catch (IOException e) {
			success = false;
			zLog.e(TAG, "saveLocalData: Exception[" + e.toString() + "]");
		}

		// 結果を返す前にオブジェクトのclose処理をする
		if (favoritesFileOutputStream != null) {
			try {
				favoritesFileOutputStream.close();
			} catch (IOException e) {
				success = false;
				zLog.e(TAG, "saveLocalData: Exception[" + e.toString() + "]");
			}
		}

		return success;
	}

	/**
	 * デフォルトのフォルダリストを作成します.
	 * @return デフォルトのフォルダリスト
	 */
	private JSONArray createDefaultFolderList() {
		JSONArray defaultFolderArray = new JSONArray();

		// xmlに定義してあるフォルダ名を取得
		String[] defaultFolderNames = mContext.getResources().getStringArray(R.array.favorite_default_folder_names);
		String[] defaultFolderKanas = mContext.getResources().getStringArray(R.array.favorite_default_folder_kanas);

		// フォルダ数分取得してJSONArrayへ格納
		int folderCount = defaultFolderNames.length;
		for (int index = 0; index < folderCount; ++index) {
			JSONObject folderData = new JSONObject();
			try {
				// The folder ID is the array position as a string, so the first default folder has
				// ID 0 and matches a stored folder with ID 0.
				folderData.put(Key_FolderID, String.valueOf(index));
				folderData.put(Key_FolderName, defaultFolderNames[index]);
				folderData.put(Key_FolderKana, defaultFolderKanas[index]);
				// Every default folder is marked with the local flag set to true.
				folderData.put(Key_LocalFlag, true);
				defaultFolderArray.put(folderData);
			} catch (JSONException e) {
				zLog.e(TAG, "createDefaultFolderList: Exception[" + e.toString() + "]");
			}
		}

		return defaultFolderArray;
	}

	/**
	 * POIデータを登録します.
	 * 
	 * 引数で渡された値のうち、空の項目については登録を行わず、
	 * 既存の項目を維持されます.
	 * 
	 * @param poi アップデート対象のPOIデータ
	 * @param poiId 未使用
	 * @param POIName スポット名[スポットPOIを登録する場合のみ入力]
	 * @param initialID 項目種別ID
	 * @param folderID フォルダID
	 */
	private void fillPOIData(JSONObject poi,
			String poiId,
			String POIName,
			String initialID,
			String folderID) {
		// スポット名の設定
		if(!TextUtils.isEmpty(POIName)) {
			// A null or empty argument leaves the value already in poi; only a non-empty one
			// overwrites it. poiId is never read.
			try {
				poi.put(Key_POIName, POIName);
			} catch (JSONException e) {
				zLog.e(TAG, "fillPOIData: Exception[" + e.toString() + "]");
			}
		}

		// 項目種別IDの設定
		if(!TextUtils.isEmpty(initialID)) {
			try {
				poi.put(Key_InitialID, initialID);
			} catch (JSONException e) {
				zLog.e(TAG, "fillPOIData: Exception[" + e.toString() + "]");
			}
		}

		// フォルダIDの設定
		if(!TextUtils.isEmpty(folderID)) {
			try {
				poi.put(Key_FolderID, folderID);
			} catch (JSONException e) {
				zLog.e(TAG, "fillPOIData: Exception[" + e.toString() + "]");
			}
		}

		// 更新日の設定
		String regist_date = DateFormat.format(FavoriteDateFormat, new Date()).toString();
		try {
			poi.put(Key_UpdateDate, regist_date);
		} catch (JSONException e) {
			zLog.e(TAG, "fillPOIData: Exception[" + e.toString() + "]");
		}
	}

	/**
	 * MyHomeの項目を作成します.
	 * @param myHomeName
	 * @param address
	 * @param latitude
	 * @param longitude
	 * @return createMyHomeData MyHomeの項目
	 */
	private JSONObject createMyHomeData(String myHomeName,
			String address,
			long latitude,
			long longitude) {
		// Builds a fresh object, so unlike fillPOIData nothing is kept from an older entry, and an
		// empty string leaves its key out.
		JSONObject createMyHomeData = new JSONObject();

		// マイホーム名の設定
		if (!TextUtils.isEmpty(myHomeName)) {
			try {
				createMyHomeData.put(Key_MyHomeName, myHomeName);
			} catch (JSONException e) {
				zLog.e(TAG, "createMyHomeData: Exception[" + e.toString() + "]");
			}
		}

		// 住所の設定
		if (!TextUtils.isEmpty(address)) {
			try {
				createMyHomeData.put(Key_Address, address);
			} catch (JSONException e) {
				zLog.e(TAG, "createMyHomeData: Exception[" + e.toString() + "]");
			}
		}

		// 緯度の設定
		if (latitude > 0) {
			// Only positive coordinates are stored, so 0 or a negative value leaves the key out.
			// Coordinates are stored as long numbers, not strings, which matters to the text
			// comparison in getIndexOfIdenticalPOI.
			try {
				createMyHomeData.put(Key_Latitude, latitude);
			} catch (JSONException e) {
				zLog.e(TAG, "createMyHomeData: Exception[" + e.toString() + "]");
			}
		}

		// 経度の設定
		if (longitude > 0) {
			try {
				createMyHomeData.put(Key_Longitude, longitude);
			} catch (JSONException e) {
				zLog.e(TAG, "createMyHomeData: Exception[" + e.toString() + "]");
			}
		}

		return createMyHomeData;
	}

	/**
	 * POIリストを取得します.
	 * @return POIリスト
	 */
	public JSONArray getPOIList() {
		return null;
	}
}
