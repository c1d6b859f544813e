/*
 * Runs the app's first-contact sequence for map data. It checks the configured paths and creates
 * the map directories, then fetches a remote version.json on a background AsyncTask. It compares
 * that file's service_description with the saved copy to decide whether the VICSLINK file must be
 * downloaded again, saves the new version info, downloads vp_param.json and hands off to
 * MapDownloadManager for a map version check. MapDownloadManager reports back through the inner
 * MapDownloadListenerImpl, which updates the shared volatile flags and fans events out to
 * registered listeners. Callers set the three paths and the app version before checkForUpdates,
 * and call downloadInitialData only after a check has flagged new data.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.MapDownloadListener;
import jp.ne.taldevo.drivelocator.navi.MapDownloadManager;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstContactImpl implements FirstContact{

	/**
	 * 地図取得時のキャッシュ保存先ディレクトリ
	 */
	private static final String CACHE_DIR = "DLCache";
	
	/**
	 * VICSLINK KWIファイル名
	 */
	private static final String VICSLINK_FILENAME = "VICSLINK.KWI";
	
	/**
	 * VICSLINK KWIファイルの保存先パス
	 */
    private static final String Path = CommonLib.getBaseDataDirPath() + "/map/DLCache/";
	
    /**
     * vp_param.jsonのパス
     */
    private static final String VPPARAM_PATH_PRE = "/vpparam.cgi";
    /**
     * vp_param.json名
     */
    private static final String VPPARAM_FILENAME = "vp_param.json";
    /**
     * vp_param.jsonの保存先パス
     */
    private static final String VPPARAM_DIRPATH = CommonLib.getBaseDataDirPath() + "/User/VP";


	/**
	 * 地図データ情報ファイル名
	 */
	private static final String DATA_INFO_FILENAME = "mapversion.json";
	
	/**
	 * OSタイプ
	 */
	private static final String OS_TYPE = "android";
	
	/**
	 * OSバージョン
	 */
	private static final String OS_VER = Build.VERSION.RELEASE;
	
	/**
	 * Modelバージョン
	 */
	private static final String MODEL = Build.PRODUCT;
	
	/**
	 * 地図データの有効期限 (30日)
	 */
	private static final long EXPIRATION=1000L*60*60*24*30;
	
	/**
	 * version.jsonの取得先URL
	 */
	private String mapURL;
	
	/**
	 * Configuration filled in by the setters; checkForUpdates throws PropertyValueException if any
	 * of these four is null or empty.
	 */
	private String mAppVersion;
	private String mMapDirPath;
	private String mUserDirPath;
	private String mTmpDirPath;
	
	/**
	 * Created eagerly at class load, so the constructor's URL setup and logging run once per
	 * process.
	 */
	private static FirstContactImpl mInstance = new FirstContactImpl();
	
	/**
	 * Copy-on-write, so the notify loops can iterate while listeners are added or removed,
	 * including when errors are raised on the AsyncTask worker thread.
	 */
	private List<FirstContactListener> mListeners = new CopyOnWriteArrayList<FirstContactListener>();
	
	private MapDownloadListener mMapDownloadListener = new MapDownloadListenerImpl();

	/**
	 * Set true when a map check finds an update or finds no initial data; downloadInitialData does
	 * nothing while it is false.
	 */
	private volatile boolean mNewMapVersionAvailable = false;
	
	/**
	 * True from downloadInitialData until notifyFinishDownload; volatile so a change made in a
	 * callback is visible to the thread calling isInProgress or checkForUpdates.
	 */
	private volatile boolean mInProgress = false;
	
	public static FirstContact getInstance(){
		return mInstance;
	}
	
	/**
	 * Private, so getInstance is the only way to reach the object.
	 */
	private FirstContactImpl(){
		//URLの設定処理
		mapURL = "https://mapdl.example/inpocket/version.json";
		TaldevoApiURLManager.urlDump();
		zLog.d("URL確認用" , "version.json : "+mapURL);
		
	}

	@Override
	public void setMapDirPath(String mapDirPath) {
		mMapDirPath = mapDirPath;
	}

	@Override
	public void setUserDirPath(String userDirPath) {
		mUserDirPath = userDirPath;
	}

	@Override
	public void setTmpDirPath(String tmpDirPath) {
		mTmpDirPath = tmpDirPath;
	}

	@Override
	public void setAppVersion(String appVersion) {
		mAppVersion = appVersion;
	}

	/**
	 * Returns true only when MapDownloadManager finds initial map data and the stored time of the
	 * last successful check or download is no more than 30 days old.
	 */
	@Override
	public boolean existsInitialData() {
		boolean initialMapDataExists =
				MapDownloadManager.getInstance()
						.existInitialMapData(mMapDirPath);
		if (initialMapDataExists) {
			long lastDownloaded =
					PreferenceModel.sharedManager().readLongData(
							PreferenceModel.INITIAL_DATA_LAST_DOWNLOADED_KEY);
			long now = round(System.currentTimeMillis());
			// Both sides are rounded to midnight, so the test works in whole days: a stored day 0
			// and a current day 30 give exactly EXPIRATION (2,592,000,000 ms, computed in long
			// because it exceeds int's 2,147,483,647) and still pass, while day 31 fails.
			if (now - lastDownloaded <= EXPIRATION) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isInProgress() {
		return mInProgress;
	}

	/**
	 * Configuration and directory problems are thrown synchronously on the caller's thread; once
	 * the background task starts, outcomes reach callers only through listeners.
	 */
	@Override
	public void checkForUpdates() throws FirstContactException {
		//進行中か否か
		if (mInProgress) {
			throw new BusyException("in progress.");
		}
		
		//ディレクトリパスの設定有無　
		if (mMapDirPath == null || mMapDirPath.length() == 0) {
			throw new PropertyValueException("Must set the map directory path.");
		} else if (mUserDirPath == null || mUserDirPath.length() == 0) {
			throw new PropertyValueException ("Must set the user directory path.");
		} else if (mTmpDirPath == null || mTmpDirPath.length() == 0) {
			throw new PropertyValueException("Must set the temporary directory path.");
		}

		//アプリバージョンの設定有無
		if (mAppVersion == null || mAppVersion.length() == 0) {
			throw new PropertyValueException("Must set the app version.");
		}
		
		//地図ダウンロードのマネージャ
		MapDownloadManager mapDownloadManager=MapDownloadManager.getInstance();
		
		//地図保存先ディレクトリパスが存在しない場合は作成する
		//　・作成失敗　→FirstContactExceptionを投げる
		if (!exists(mMapDirPath)) {
			// mkdir creates only the last path element, so a missing parent directory sends this
			// branch to FirstContactException; the cache directory is attempted only after mkdir
			// succeeds.
			File outputDirectory = new File(mMapDirPath);
			if (!outputDirectory.mkdir() || 
					!mapDownloadManager.createMapCacheDirectory(mMapDirPath)) { //キャッシュディレクトリ(DLCache)の作成
				throw new FirstContactException(
						"Error when creating a directory. "+mMapDirPath);
			}
		
		//地図保存先ディレクトリパスが存在する
		} else {
			if (!isDirectory(mMapDirPath)) {
				throw new PropertyValueException(
						mMapDirPath + " is not a directory.");
			}
			
			//地図保存ディレクトリは存在するが、DLCacheが存在しない場合は作成する
			//キャッシュディレクトリ(DLCache)が作成失敗した場合はFirstContactExceptionを投げる
			if (!exists(mMapDirPath + CACHE_DIR)) {
				if (!mapDownloadManager.createMapCacheDirectory(mMapDirPath)) {
					throw new FirstContactException(
							"Error when creating a directory. "+mMapDirPath);
				}
			}
		}
		
		//backgroundでcheckForUpdatesを実行
		new CheckForUpdatesTask().execute(new String[0]);
	}

	@Override
	public void downloadInitialData() throws FirstContactException{
		// Returns silently unless a prior check set mNewMapVersionAvailable, so a call made before
		// a check completes has no effect.
		if (!mNewMapVersionAvailable) {
			return;
		}
		
		//進行中か否か
		if (mInProgress) {
			throw new BusyException("in progress.");
		}
		
		// Set before the task starts, so a second call throws BusyException until
		// notifyFinishDownload clears the flag.
		mInProgress = true;
		new DownloadInitialDataTask().execute("");
	}

	/**
	 * Null or empty paths count as missing instead of being turned into a File.
	 */
	private boolean exists(String path){
		if (path != null && path.length() > 0 &&
				(new File(path)).exists()) {
			return true;	
		}
		return false;
	}
	
	private boolean isDirectory(String path){
		if (path != null && path.length() > 0) {
			File file = new File(path);
			if (file.exists() && file.isDirectory()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns service_description from the mapversion.json in the DLCache directory, or null if
	 * the file is missing or unreadable or lacks the key; a null never matches the server value,
	 * which triggers a VICSLINK download.
	 */
	private String getServiceDescription(){
		String serviceDescription = null;
		FileInputStream fis = null;
		try {
			//読み込むファイルのフルパスを作成
			String inFileFullPath = Path + DATA_INFO_FILENAME;
			fis = new FileInputStream(inFileFullPath);
			// The whole file goes into one buffer sized by available() and is decoded with the
			// platform default charset.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			String data =new String(buffer);
			JSONObject localJson = new JSONObject(data);	
			serviceDescription = localJson.getString("service_description");
		} catch (Exception e) {
			
			zLog.e(e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				zLog.e(e);
			}
		}
		return serviceDescription;
	}

	/**
	 * Reads vpparam_url_android from mapversion.json under the user directory, downloads that URL
	 * and stores the response as User/VP/vp_param.json; returns false if any step throws.
	 */
	private boolean getVpParamJson(){
		boolean result = false;
		zLog.d("getVpParamJson() start");
		FileInputStream fis = null;
		BufferedWriter out = null;
		String data = null;
		JSONObject jsonObj = null;
		try {
			//読み込むファイルのフルパスを作成
			String inFileFullPath = mUserDirPath + DATA_INFO_FILENAME;
			fis = new FileInputStream(inFileFullPath);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			data =new String(buffer);
			JSONObject localJson = new JSONObject(data);	
			String vpParamUrl = localJson.getString("vpparam_url_android");
			zLog.d("vpParamUrl:" + vpParamUrl);

			// URL取得先からvp_param.jsonを取得
			data = new String(Http.getByteArrayFromURL(vpParamUrl));
			// Parsing before writing means a response that is not JSON throws here, and no file is
			// written or overwritten.
			jsonObj = new JSONObject(data);
			// vp_param.jsonを書き出す
			// vp_param.jsonの出力先ディレクトリの作成
			File vpParamDir = new File(VPPARAM_DIRPATH);
			if(!vpParamDir.exists()){
				vpParamDir.mkdirs();
			}
			File outputFile = new File(vpParamDir, VPPARAM_FILENAME);
			// ファイルが存在しない場合は作成
			if(!outputFile.exists()){
				outputFile.createNewFile();
			}
			out = new BufferedWriter(new FileWriter(outputFile));
			out.write(jsonObj.toString());
			out.write("\n");
			out.flush();
			// Closed here and again in finally; closing an already closed Writer has no effect.
			out.close();
			result = true;
		} catch (Exception e) {
			zLog.e("getVpParamJson() Exception:"+e.toString());
		} finally {
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				zLog.e("getVpParamJson() Exception:"+e.toString());
			}
			try {
				if(fis!=null){
					fis.close();
				}
			} catch (IOException e) {
				zLog.e("getVpParamJson() Exception:"+e.toString());
			}
			
		}
		zLog.d("getVpParamJson() end : "+result);
		return result;
	}

	@Override
	public void registerListener(FirstContactListener  listener){
		// Duplicates, judged by equals, are ignored, so each listener gets one callback per event.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	@Override
	public void removeListener(FirstContactListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}
	
	@Override
	public void removeAllListeners(){
		mListeners.clear();
	}
	
	/**
	 * Each notify method calls the listeners in registration order, on whichever thread raised the
	 * event.
	 */
	private void notifyInitialDataDownloaded() {
		for (FirstContactListener listener : mListeners) {
			listener.initialDataDownloaded();
		}
	}
	
	private void notifyNewMapVersionAvailable(String dataVersion, String formatVersion) {
		for (FirstContactListener listener : mListeners) {
			listener.newMapVersionAvailable(dataVersion, formatVersion);
		}
	}

	private void notifyShowDialogConfirmDownload(){
		for (FirstContactListener listener : mListeners) {
			listener.showDialogConfirmDownload();
		}
	}
	
	private void notifyStatusProgressDL(int val, int maxVal){
		for (FirstContactListener listener : mListeners){
			listener.updateProgressMapDL(val, maxVal);
		}
	}
	
	private void notifyMapVersionIsUpToDate(){
		for (FirstContactListener listener : mListeners) {
			listener.mapVersionIsUpToDate();
		}
	}
	
	private void notifyError(Exception e){
		for (FirstContactListener listener : mListeners) {
			listener.onError(e);
		}
	}
	
	/**
	 * mapversion.jsonファイルをUSERディレクトリに保存
	 * @param mapversionJson データ情報Json
	 * @throws IOException
	 */
	private void saveDataInfo(JSONObject mapversionJson) throws IOException {
		
		//出力先ファイルを作成
		File outputDirectory = new File(mUserDirPath);
		File outputFile = new File(outputDirectory, DATA_INFO_FILENAME);
		
		// FileWriter truncates any existing file, so the new version info fully replaces the old;
		// an IOException goes to CheckForUpdatesTask, which passes it to notifyError.
		BufferedWriter out = 
				new BufferedWriter(new FileWriter(outputFile));
		
		out.write(mapversionJson.toString());
		out.write("\n");
		out.flush();
		out.close();
	}
	
	/**
	 * Fetches version.json and runs the update steps in order: the VICSLINK decision, persisting
	 * that flag, saving the version info, fetching vp_param.json, recording the VICSLINK version,
	 * then starting the map version check. Each failure is reported through notifyError and stops
	 * the sequence.
	 */
	private class CheckForUpdatesTask extends AsyncTask<String, Integer, Long> {
		
		@Override
		protected Long doInBackground(String... update) {
			String data = null;
			JSONObject json = null;
			try {
				data =
						new String(Http.getByteArrayFromURL(mapURL));
				json =
						new JSONObject(data);	
			} catch (Exception e) {
				// A network or parse failure leaves json null and is reported just below as one
				// generic error.
				zLog.d(e);
			}
			
			if (json == null) {
				notifyError(new FirstContactException(
						"Error when checking for updates."));
			} else {
				try {
					File outputDirectory = new File(Path);
					if (!outputDirectory.exists()) {
						outputDirectory.mkdir();
					}
					// The saved VICSLINK.KWI is reused only when it exists and the server's
					// service_description equals the stored one.
					File outputFile = new File(outputDirectory, VICSLINK_FILENAME);
					
					//log
					zLog.d("vics_link", "outputFile.exists() : " + outputFile.exists());
					
					//VICSLINKファイルがある時
					if (outputFile.exists()) {
						//保存済みのmapversion.jsonのservice_descriptionを取得
						String serviceDescription = getServiceDescription();

						//service_descriptionが同じ場合
						if (json.getString("service_description").equals(serviceDescription)){
							zLog.d("[doInBackground] version.json : same version");
							
							InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(false);
														
							zLog.d("[doInBackground] Call NaviIF_DALIF_CreateMap() : " + outputDirectory.toString());
							// With the file current, the map is created from the DLCache directory
							// at once.
							NaviIF.GetNaviIFObj().NaviIF_DALIF_CreateMap(outputDirectory.toString());							
						//service_descriptionが違う場合
						} else {
							zLog.d("[doInBackground] version.json : different version");
							InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(true);
						}
					//VICSLINKファイルがない時
					} else {
						InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(true);
					}
					// The download flag is persisted before the steps below, some of which can
					// return early.
					InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
					
					saveDataInfo(json);
					
					if(!getVpParamJson()){
						zLog.d("[doInBackground] fail to get vp_param.json");
						// Reports with error code 2 and skips the map version check.
						notifyError(new FirstContactException(2));
						return null;
					}
					
					//***************** vics_versionを取得
					String vics_version = "No Data";
					
					String service_description = json.getString("vicslink_version");
					
					//末尾4文字が数字の場合のみvics_versionとする
					if(service_description != null && service_description.length() >= 4){
						// Only the last four characters are kept, and only if they are all digits:
						// "AB1234" gives "1234", while "AB12c4" and any value shorter than four
						// characters leave "No Data".
						service_description = service_description.substring(service_description.length() - 4);
						Pattern versionPattern = Pattern.compile("^[0-9]*$");
						Matcher matcher = versionPattern.matcher(service_description);
						if(matcher.find()){
							vics_version = service_description;
						}				
					}
					zLog.d("[doInBackground] vics_version : " + vics_version);
					
					PreferenceModel.sharedManager().writeStringData(vics_version, PreferenceModel.PRE_APP_VICSLINK_VERSION);
					
					//地図保存先の設定
					MapDownloadManager mapDownloadManager = MapDownloadManager.getInstance();
					// The paths are handed to MapDownloadManager before the check, whose result
					// comes back through notifyFinishCheckMapInfo.
					mapDownloadManager.initialize_map_cash_path(mMapDirPath,
							mUserDirPath, mTmpDirPath);
					//地図データバージョンのチェック
					mapDownloadManager.startCheckMapVersion(
							mMapDownloadListener, mMapDirPath);
				} catch (IOException | JSONException e) {
					// A missing key such as service_description or vicslink_version arrives here
					// as JSONException.
					notifyError(e);
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
	}
		
	/**
	 * Rounds to the nearest local midnight: 14:30 becomes 00:00 of the next day and 09:15 becomes
	 * 00:00 of the same day, so stored and current times compare in whole days.
	 */
	private long round(long timestamp){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		if (cal.get(Calendar.HOUR_OF_DAY) >= 12) {
			cal.add(Calendar.DATE, 1);
		}
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	/**
	 * Starts the initial map download off the caller's thread; progress and completion arrive
	 * through mMapDownloadListener, not through the task's return value.
	 */
	private class DownloadInitialDataTask extends AsyncTask<String , Integer, Long>{

		@Override
		protected Long doInBackground(String... arg) {
			MapDownloadManager.getInstance().startDownloadInitialMapData(
					mMapDownloadListener, mMapDirPath);

			return null;
		}
		
		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
	}
	
	/**
	 * Turns MapDownloadManager callbacks into changes to the shared flags and into listener
	 * events.
	 */
	private class MapDownloadListenerImpl implements MapDownloadListener{

		@Override
		public void notifyFinishCheckMapInfo(boolean isSuccess, int errorCode,
				boolean isUpdate, String mapDataVersion, String mapFormatVersion) {

			zLog.d("notifyFinishCheckMapInfo(result="+  isSuccess
					+", errorCode="+errorCode
					+", isUpdated=" + isUpdate
					+ ", dataVer="+ mapDataVersion
					+", formatVer=" + mapFormatVersion
					+")");
			//地図のバージョンチェック成功
			if (isSuccess) {
				MapDownloadManager mapDownloadManager =
						MapDownloadManager.getInstance();
				
				//アップデートが必要ない、かつ初回地図データが存在する場合
				//変数ステータス設定( mNewMapVersionAvailable = false )
				//最新版通知 ( mapVersionIsUpToDate() )
				//ダウンロード成功日時保存
				if (!isUpdate && mapDownloadManager.existInitialMapData(mMapDirPath)) {
					mNewMapVersionAvailable = false;
					notifyMapVersionIsUpToDate();
					
					// Storing the rounded time here restarts the 30-day window that
					// existsInitialData checks.
					PreferenceModel.sharedManager().writeLongData(
							round(System.currentTimeMillis()),
							PreferenceModel.INITIAL_DATA_LAST_DOWNLOADED_KEY);
				//アップデートが必要、または初回地図データが存在しない場合
				//変数ステータス設定 : mNewMapVersionAvailable = true
				//地図ダウンロードの確認ダイアログの表示
				} else {
					mNewMapVersionAvailable = true;
					notifyShowDialogConfirmDownload();
				}
			
			//地図のバージョンチェック失敗
			} else {
				// The manager's errorCode travels to listeners inside the DownloadException.
				notifyError(new DownloadException("Error when checking for update.", errorCode));
			}
		}

		@Override
		public void notifyUpdatingMapChache(int val,int maxVal){
			zLog.d( "notifyUpdatingMapChache(val="+val
					+", maxVal=" + maxVal +")");
			notifyStatusProgressDL(val,maxVal);
		}
		
		@Override
		public void notifyFinishDownload(boolean isSuccess, int errorCode) {
			// mInProgress is cleared before any listener runs, so a listener can call
			// downloadInitialData again after a failure without getting BusyException.
			zLog.d("notifyFinishDownload(result="+  isSuccess
					+", errorCode="+errorCode +")");
			//進行中ではない状態に変更
			mInProgress = false;
			
			//ダウンロード成功
			if (isSuccess) {
				//アップデート必要フラグの解除
				mNewMapVersionAvailable = false;
				//ダウンロード完了通知
				notifyInitialDataDownloaded();
				
				//ダウンロード成功日時保存
				PreferenceModel.sharedManager().writeLongData(
						round(System.currentTimeMillis()),
						PreferenceModel.INITIAL_DATA_LAST_DOWNLOADED_KEY);
			//ダウンロード失敗
			} else {
				notifyError(new DownloadException("Error when downloading initial map data.", errorCode));
			}
		}
		
	}
}
