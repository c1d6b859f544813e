/*
 * Keeps one shared instance of the signed-in user's account data, home point, favorites and the
 * lookup lists for map user marks. PreparationHiroze hands a stored session key and the app ID to
 * LocationSearchModel and, when a key exists, starts a user-info request. The nested
 * HirozeServerIF builds the URL, fetches it with OkHttp on an AsyncTask, and passes the body to
 * onDidHttpRequest tagged with the buffer key set just before the call. setUserMarkLocation turns
 * home and favorites into POIPointInfo lists for MapModel, and getUserMarkPoint resolves a tapped
 * object ID back to its CustomPoint through those same lists.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.menu.AccountAction;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.HttpClientCreator;
import jp.ne.taldevo.drivelocator.utility.zLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HirozeModel {

    /**
     * Request tags: each start method stores one of these as the server interface's buffer key,
     * onDidHttpRequest uses it to choose the parser, and responseDataDict keeps the body under it.
     */
    public static final String BUFFER_KEY_GETUSERINFO = "getuserinfo";
    public static final String BUFFER_KEY_SILENTLOGOUT = "silentlogout";

    static private final String TAG = "V3MAP";
	// V3からエージェントへサービス提供する際のAPPID
    static private final String V3_APPID = "YOUR_V3_APP_ID";
    // 自宅、お気に入り登録フォルダID
    private int mFavoriteGrpId = -1;
    /**
     * Both group IDs stay -1 until setUserMarkLocation stores the IDs that MapModel returns for
     * the home and favorite groups.
     */
    private int mMyhomeGrpId = -1;
    // フォルダ構成Json
    private String mFavoriteFldJson = "";
    // ログイン後のタイミング判定（OnResume>OnNewIntent>OnResume の呼び出し順になるため、その判定に使う）
    private boolean mIsCheckItemFromOnNewIntent = false;
    // ユーザ情報取得フラグ
    private boolean mIsPreparation = false;

	/**
	 * Starts as an empty string from init and is replaced by setMemberID or whenever
	 * analyzeUserInfoJson finds a string member_id.
	 */
	private String mMemberID;		// 会員ID
    
	// 自宅情報
	private CustomPoint mMyHome;

	// お気に入り地点一覧
	private ArrayList<CustomPoint> mFavoriteList;

    /**
     * Created eagerly and reached through getInstance; the constructor is private, so init runs
     * once for the life of the class.
     */
    private static HirozeModel obj = new HirozeModel();

    //! 自宅情報
    private Vector<POIPointInfo> mHomeInfoList;
	private PurchaseItemDataListener mItemDataListener;
    //! お気に入り情報
    private Vector<POIPointInfo> mFavoInfoList;

    /**
     * Holds the last response body per request tag; each callback overwrites its tag's entry, even
     * with null when the request failed, so a parser never reads an older body for that tag.
     */
    private HashMap<String, byte[]> responseDataDict;

    //! ユーザーマークタップ時のアクション定義
    public enum USERMARK_TYPE {
        //! ユーザーマークなし
        USERMARK_TYPE_NONE,
        //! 自宅マーク
        USERMARK_TYPE_HOME,
        //! お気に入りマーク
        USERMARK_TYPE_FAVO
    }
    //! ユーザーマークがヒットしているかどうかを定義
    private USERMARK_TYPE mHitUMType;
    //! ヒットしたユーザーマークの情報
    private CustomPoint mHitUMPoint;

    private InpMapd001Action mMainMapAction = null; // 現在のタブの画面

	// 現在のアクション
    private AbstractAction mCurrentAction;

    /**
     * Like mMemberID these are filled by analyzeUserInfoJson, but they start as null rather than
     * empty.
     */
    private String mUserID;
	private String mMailAddress;
	private String mNickname;
	private String mReturnCD;

	public USERMARK_TYPE getHitUMType() {
		return mHitUMType;
	}

	public CustomPoint HitUMPoint() {
		return mHitUMPoint;
	}

	public String getMemberID() {
		return mMemberID;
	}

	public void setMemberID(String oCid) {
		mMemberID = oCid;
	}

	public String getUserID() {
		return mUserID;
	}

	public String getNickname() {
		return mNickname;
	}

	public String getMailAddress() {
		return mMailAddress;
	}

    /**
     * コンストラクタ
     */
    private HirozeModel() {
        init();
    }

    /**
     * 初期化
     */
    private void init() {
        // An empty member ID, not null, is the starting state, while the other user fields start
        // as null.
        mMemberID = "";

        mHomeInfoList = new Vector<POIPointInfo>();
        mFavoInfoList = new Vector<POIPointInfo>();
        responseDataDict = new HashMap<String, byte[]>();

        mCurrentAction = null;

        mHitUMType = USERMARK_TYPE.USERMARK_TYPE_NONE;
        mHitUMPoint = null;

        mUserID = null;
        mMailAddress = null;
        mNickname = null;

        mFavoriteList = null;
        mFavoriteGrpId = -1;

        mMyHome = null;
        mMyhomeGrpId = -1;
    }

    // HirozeModelのインスタンスを取得
    public static HirozeModel getInstance(){
        return obj;
    }

    // Actionのセット
    public void setCurrentAction(AbstractAction anAction) {
        // onDidHttpRequest reports account results only when this is an AccountAction; any other
        // action, or null, gets no callback.
        mCurrentAction = anAction;
    }

    // セッションキーがあればユーザー情報を取得し、APPIDを設定する
    public void PreparationHiroze(){
    	// キーチェーンの内容を見る
    	PreferenceModel.sharedManager().dumpKeychainItem();

    	// セッションキーを読み込む
        String oSessionKey = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);

        // A missing key and the "No Data" marker that silent logout writes both count as no
        // session, in which case no user info is requested and mIsPreparation keeps its previous
        // value.
        if ((oSessionKey != null) && (!"No Data".equals(oSessionKey))){
        	LocationSearchModel.getInstance().setSessionKey(oSessionKey);

            // Cleared in onDidHttpRequest only after user info parses successfully, so it stays
            // true if the request or parsing fails.
            mIsPreparation = true;
        	
        	// ユーザ情報は、セッションがあれば取得する
            startGetUserInfo();    		
        }

        // The app ID is set whether or not a session exists.
        LocationSearchModel.getInstance().setAppID(V3_APPID);

    	// キーチェーンの内容を見る
    	PreferenceModel.sharedManager().dumpKeychainItem();
    }
    
    public void startHitTest() {
       // Only the hit type is reset; mHitUMPoint keeps the last hit until getUserMarkPoint runs
       // again.
       MapModel.getInstance().startHitTest();
       mHitUMType = USERMARK_TYPE.USERMARK_TYPE_NONE;
    }

    // 自宅、お気に入りをマップに表示
    public void setUserMarkLocation() {
    	zLog.d("HirozeModel#setUserMarkLocation() Start");
        try {
            // マップに表示している自宅、お気に入りを一旦すべて削除
            MapModel.getInstance().removeAllUserMarkObject();

            // 自宅
            if ( mHomeInfoList.size() > 0 )
            {
                //! ポイント情報リストを破棄
                mHomeInfoList.clear();
            }
            // 自宅情報追加
            // 自宅IDを保持し、表示されている場所をタップしたときに自宅をタップした際の処理用
            CustomPoint ptPoint = HirozeModel.getInstance().getMyHome();
            if ( ptPoint != null ) {
            	//ms単位→度
            	float poiX = ((float)ptPoint.getLon()/3600000);
            	float poiY = ((float)ptPoint.getLat()/3600000);

                // Home gets index -1 because getUserMarkPoint returns getMyHome() directly instead
                // of indexing a list.
                POIPointInfo ptInfo = new POIPointInfo(poiX, poiY, -1);
                mHomeInfoList.add(ptInfo);
            }
            // addHome is called even when no home is set, with an empty list, and its returned
            // group ID is kept.
            int homeGroupID = MapModel.getInstance().addHome(mHomeInfoList);
            setMyhomeGrpId(homeGroupID);

            // お気に入り
            if ( mFavoInfoList.size() > 0 )
            {
                //! ポイント情報リストを破棄
                mFavoInfoList.clear();
            }

            // cntNum records each favorite's position in getFavoriteList(), which getUserMarkPoint
            // later uses as Index to fetch the tapped favorite; the first favorite gets 0, the
            // second 1, and so on.
            int cntNum = 0;

            // お気に入り追加
            ArrayList<CustomPoint> al = HirozeModel.getInstance().getFavoriteList();
            // A null favorite list is iterated as empty, so the favorite group is still
            // registered, with no points.
            for (CustomPoint p : (al != null ? al : new ArrayList<CustomPoint>())) {
                //ms単位→度
            	float poiX = ((float)p.getLon()/3600000);
            	float poiY = ((float)p.getLat()/3600000);

            	POIPointInfo ptInfo = new POIPointInfo(poiX, poiY, cntNum);
                mFavoInfoList.add(ptInfo);
            	cntNum ++;
            }

            int favoGroupID = MapModel.getInstance().addFove(mFavoInfoList);
            setFavoriteGrpId(favoGroupID);
        } catch (Exception e) {
            // Any exception is logged and swallowed, leaving the lists and group IDs as far as the
            // rebuild got.
            zLog.e(e);
        }
        zLog.d("HirozeModel#setUserMarkLocation() End");
    }

    // 自宅、お気に入りの削除
    public void removeUserMarkLocation() {

        // マップに表示している自宅、お気に入りを一旦すべて削除
        MapModel.getInstance().removeAllUserMarkObject();

        // Unlike setUserMarkLocation, the stored group IDs are left unchanged here.
        if ( mHomeInfoList.size() > 0 )
        {
            //! ポイント情報リストを破棄
            mHomeInfoList.clear();
        }

        if ( mFavoInfoList.size() > 0 )
        {
            //! ポイント情報リストを破棄
            mFavoInfoList.clear();
        }

    }

    /**
     * Home is checked first, so an object ID present in both lists resolves to home. With no match
     * it returns null and leaves mHitUMType at its previous value.
     */
    public CustomPoint getUserMarkPoint(int objectID) {
        // Cleared first so that a miss leaves no earlier point behind.
        mHitUMPoint = null;

        // 自宅マークによるタップチェック
        for ( POIPointInfo ptInfo : mHomeInfoList )
        {
            // Only entries built by the last setUserMarkLocation, and not since cleared by
            // removeUserMarkLocation, can match.
            if ( ptInfo.ObjectID == objectID )
            {
                zLog.d("自宅情報");
                mHitUMPoint = HirozeModel.getInstance().getMyHome();
                mHitUMType = USERMARK_TYPE.USERMARK_TYPE_HOME;
                return mHitUMPoint;
            }
        }

        // お気に入りマークによるタップチェック
        for ( POIPointInfo ptInfo : mFavoInfoList )
        {
            if ( ptInfo.ObjectID == objectID )
            {
                zLog.d("お気に入り情報");
                // Index is the position the favorite had in getFavoriteList() when
                // setUserMarkLocation ran, so this lookup relies on that list being unchanged
                // since then.
                mHitUMPoint = HirozeModel.getInstance().getFavoriteList().get(ptInfo.Index);
                mHitUMType = USERMARK_TYPE.USERMARK_TYPE_FAVO;
                return mHitUMPoint;
            }
        }

        zLog.e("存在しないユーザーマーク");
        return null;
    }

    public static String getV3AppId() {
    	return V3_APPID;
    }

    /**
     * Only stores the map screen action in mMainMapAction.
     */
    public void sendDefaultExpirationCheckRequest(InpMapd001Action anAction) {
        // マップ画面のアクション
        mMainMapAction = anAction;
    }// of sendDefaultExpirationCheckRequest

    // ユーザー情報取得
    public void startGetUserInfo() {

        // The server interface is a shared singleton, so the delegate and buffer key set here
        // replace those of any earlier call; the key must be set before asyncHttpRequest, which
        // reads it when its task starts.
        HirozeServerIF srvIF = HirozeServerIF.sharedManager();
        srvIF.setHirozeDelegate(this);

        srvIF.setBufferKey(BUFFER_KEY_GETUSERINFO);

        String oSessionKey = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);

        // With no session key nothing is sent, so onDidHttpRequest is not called for this attempt.
        if ((oSessionKey != null) && (!"No Data".equals(oSessionKey))){
            srvIF.asyncGetUserInfo(oSessionKey);

        } else {
            zLog.e(TAG, "There is no session key");
        }
    }

    // サイレントログアウト
    public boolean startSilentLogout() {
        HirozeServerIF srvIF = HirozeServerIF.sharedManager();
        srvIF.setHirozeDelegate(this);

        srvIF.setBufferKey(BUFFER_KEY_SILENTLOGOUT);

        String oSessionKey = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);

        if ((oSessionKey != null) && (!"No Data".equals(oSessionKey))){
            srvIF.asyncSilentLogout(oSessionKey);
            // true only means the request was started; its outcome arrives later in
            // onDidHttpRequest.
            return true;
        } else {
            zLog.e(TAG, "There is no session key");
            return false;
        }
    }

    /**
     * Http通信終了時のデレゲート処理
     * 
     * @param response レスポンスデータ
     * @param requestType リクエストタイプ
     */
    public void onDidHttpRequest(byte[] response, String requestType) {
        zLog.d(TAG, "http request finish in ViewController");
        if (responseDataDict != null) {
            // response is null when the request failed or returned a status other than 200, 400 or
            // 404; storing it still replaces the previous body for this tag.
            responseDataDict.put(requestType, response);

            try {
                zLog.d(TAG, "====== " + requestType + " ======");
                // With a null response this throws, and the catch only logs it, so processing
                // continues and the parser then reports the missing data.
                zLog.d(TAG, new String(response, "UTF-8"));
            }
            catch (Exception e) {
                zLog.e(TAG, "string convert error", e);
            }

            // Stays true for unknown tags, so only the two known requests can log a parse error
            // below.
            boolean oAnalyzeResult = true; // JSON解析結果用
            if (BUFFER_KEY_GETUSERINFO.equals(requestType)) {
                zLog.d(TAG, "get user info request finished.");
                // ユーザー情報取得
                oAnalyzeResult = analyzeUserInfoJson();
                
                // member_idを取得できなかった場合はアカウント処理を失敗で終了
                if ( !oAnalyzeResult ) {
                    zLog.e(TAG, "member_id取得できない");
                    // Failure is reported only when the current action is an AccountAction, and
                    // the return leaves the flags below as they were.
                    if (mCurrentAction instanceof AccountAction){
                        AccountAction action = (AccountAction) mCurrentAction;
                        action.accountFinalize(true, false, AccountAction.HIROZE_ACCOUNT_FAILURE);
                    }
                    return;
                }
                
                // The member ID is pushed into the purchase item data only when that data already
                // exists.
                if (Purchase.getInstance().getItemData() != null){
                	Purchase.getInstance().getItemData().setMemberId(mMemberID);
                }
                // Both flags are reset only on a successful parse.
                mIsCheckItemFromOnNewIntent = false;

                mIsPreparation = false;

            } else if (BUFFER_KEY_SILENTLOGOUT.equals(requestType)) {
                // Whatever the parse result, the session is then dropped from LocationSearchModel
                // and the stored key becomes "No Data", which PreparationHiroze and the start
                // methods treat as no session.
                zLog.d(TAG, "silent logout request finished.");

                //サイレントログアウト
                oAnalyzeResult = analyzeSilentLogoutJson();

                // セッションキーをnullにする
                LocationSearchModel.getInstance().setSessionKey(null);
                // 保存しているセッションキーを "No Data" にする
                PreferenceModel.sharedManager().writeStringData("No Data", PreferenceModel.URLSCHEME_KEY);

                // キーチェーンの内容を見る
                PreferenceModel.sharedManager().dumpKeychainItem();

                if (mCurrentAction instanceof AccountAction){
                    AccountAction action = (AccountAction) mCurrentAction;
                    // The account action is finalized with the same arguments whether or not
                    // return_cd parsed.
                    action.accountFinalize(false, true, AccountAction.HIROZE_ACCOUNT_FAILURE);
                }
            }
            else {
                zLog.d(TAG, "unknown requestType response. (" + requestType + ")");
            }

            // A parse failure here is only logged; any account action was already handled above.
            if (!oAnalyzeResult) {
                zLog.e(TAG, "Json Perse Error Occured");
            }
        }
        else {
            zLog.d(TAG, "unknown requestType response. (" + requestType + ")");
        }
    } // of onDidHttpRequest

    public void setCheckItemFromOnNewIntent(boolean isCheck) {
        mIsCheckItemFromOnNewIntent = isCheck;
    }

    public boolean isCheckItemFromOnNewIntent() {
        return mIsCheckItemFromOnNewIntent;
    }    

    public boolean setSessionKey(String session_key) {
        return false;
    }

    // サーバ通信用の内部クラス
    public static class HirozeServerIF {
        /**
         * One shared instance; delegate and bufferKey are plain fields that each start method
         * overwrites before sending.
         */
        static private HirozeServerIF hirozeInstance = new HirozeServerIF();

        // 定数宣言
        public static final String SILENT_LOGOUT_API    = "login/silentlogout?";

        public static final String USER_INFO_GET_API   = "api/v1/user?";

        public static final double TIMEOUT_INTERVAL = 60.0; //!< タイムアウトインターバル

        //! 通信完了時の返却先
        public HirozeModel delegate;

        // ハンドル
        public String bufferKey;   // 戻り時にどのデータか判別する用
        
        static public HirozeServerIF sharedManager() {
            return hirozeInstance;
        }

        private HirozeServerIF() {
        }
        
        public void setHirozeDelegate(HirozeModel delegate) {
            this.delegate = delegate;
        }

        public void setBufferKey(String key) {
            bufferKey = key;
        }

        //ユーザー情報取得
        public void asyncGetUserInfo(String aSessionKey) {
            // The URL is the https user domain, then api/v1/user?, then the session_key and appid
            // query parameters in that order.
            String oDomain = "https://" + Domain.userDomain(AppModel.sharedManager().getApplicationContext().getResources());

            //connect server url
            String oConnectURL = oDomain + "/";
            // USER_INFO_GET_API ends in '?', which the log line below relies on to cut the logged
            // URL right before the query.
            String oConnectAPI = USER_INFO_GET_API;
            oConnectURL = oConnectURL.concat(oConnectAPI);

            String oQueryStr1 = "session_key=";
            oQueryStr1 = oQueryStr1.concat(aSessionKey);

            String oQueryStr2 = "&appid=";
            oQueryStr2 = oQueryStr2.concat(HirozeModel.getV3AppId());

            oConnectURL = oConnectURL.concat(oQueryStr1).concat(oQueryStr2);

            // セッションキーを含むクエリはログに出さない
            zLog.d(TAG, "connect server url is [" + oConnectURL.substring(0, oConnectURL.indexOf('?') + 1) + "]");
            // A malformed URL is only logged, so no request is sent and no callback follows.
            try {
                URL oCompleteURL = new URL(oConnectURL);
                asyncHttpRequest(oCompleteURL);
            }
            catch (MalformedURLException e) {
                zLog.e(TAG, "asyncGetUserInfo: Exception[" + e.toString() + "]");
            }
        } // of asyncGetUserInfo

        /**
         * Runs one GET on an AsyncTask and then, on the UI thread, passes the body bytes and the
         * request tag to delegate.onDidHttpRequest.
         */
        public void asyncHttpRequest(final URL anUrl) {
            // セッションキーを含むクエリはログに出さない
            zLog.d(TAG, "http request url is [" + anUrl.getProtocol() + "://" + anUrl.getHost() + anUrl.getPath() + "]");
            AsyncTask<Void, Void, Void> oTask = new AsyncTask<Void, Void, Void>() {
                OkHttpClient httpClient;
                URL url;
                String requestType;
                byte[] httpResponseData;
                int httpStatusCode;

                @Override
                protected void onPreExecute() {
                    url = anUrl;
                    // onPreExecute runs inside execute(), so the buffer key is copied at start and
                    // a later setBufferKey does not relabel this response.
                    requestType = bufferKey;

                    try {
                        // 60 * 1000 = 60000 is passed to HttpClientCreator; if creation throws,
                        // httpClient stays null, the call in doInBackground fails into its catch,
                        // and the response stays null.
                        httpClient = HttpClientCreator.create(60 * 1000);
                    } catch (Exception e) {
                        zLog.e(TAG, "HttpClientCreator.create error", e);
                    }
                }// of onPreExecute

                @Override
                protected Void doInBackground(Void... aParams) {
                    try {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(jp.ne.taldevo.framework.connect.ApiOrigin.apply(url.toString()));
                        Request request = requestBuilder.build();

                        Response oResponse = httpClient.newCall(request).execute();
                        if (oResponse == null) {
                            throw new Exception("no response");
                        }
                        httpStatusCode = oResponse.code();
                        zLog.d("==== NetManager : linkNet : httpstate===="
                                + httpStatusCode);

                        // Bodies of 200, 400 and 404 are all read and handed to the parser; any
                        // other status closes the body and ends with null data, so for example a
                        // 500 reaches onDidHttpRequest as a null response.
                        if ((httpStatusCode != 200) && (httpStatusCode != 400) && (httpStatusCode != 404)) {
                            oResponse.body().close();
                            throw new Exception("Http error.");
                        }

                        //レスポンスデータ取得
                        ResponseBody responseBody = oResponse.body();
                        httpResponseData = responseBody.bytes();

                    } catch (Exception e) {
                        zLog.e(TAG, "OkHttp error", e);
                    }

                    return null;
                }// of doInBackground

                @Override
                protected void onPostExecute(Void aResult) {
                    // delegate is read when the task finishes, so the receiver is whatever the
                    // last setHirozeDelegate stored.
                    delegate.onDidHttpRequest(httpResponseData, requestType);

                    // ハンドル解放
                    this.httpClient = null;
                    // Dropping these references lets the client and body bytes be collected while
                    // the task object is still referenced.
                    requestType = null;
                    this.httpResponseData = null;
                }
            };
            oTask.execute();
        } // of asyncHttpRequest

        // サイレントログアウト
        void asyncSilentLogout(String aSessionKey) {
            String oDomain = "https://" + Domain.userDomain(AppModel.sharedManager().getApplicationContext().getResources());

            //connect server url
            String oConnectURL = oDomain + "/";

            String oConnectAPI = SILENT_LOGOUT_API;
            oConnectURL = oConnectURL.concat(oConnectAPI);

            String oQueryStr1 = "session_key=";
            oQueryStr1 = oQueryStr1.concat(aSessionKey);
            oQueryStr1 = "&" + oQueryStr1;

            String oQueryStr2 = "appid=";
            oQueryStr2 = oQueryStr2.concat(HirozeModel.getV3AppId());

            // After the domain this gives login/silentlogout?appid=APPID&session_key=KEY, the
            // reverse parameter order of asyncGetUserInfo, which is why the ampersand was put in
            // front of session_key.
            oConnectURL = oConnectURL.concat(oQueryStr2).concat(oQueryStr1);

            // セッションキーを含むクエリはログに出さない
            zLog.d(TAG, "connect server url is [" + oConnectURL.substring(0, oConnectURL.indexOf('?') + 1) + "]");
            // As in asyncGetUserInfo, a malformed URL means no request and no callback.
            try {
                URL oCompleteURL = new URL(oConnectURL);
                asyncHttpRequest(oCompleteURL);
            }
            catch (MalformedURLException e) {
                zLog.e(TAG, "asyncSilentLogout: Exception[" + e.toString() + "]");
            }
        } // of asyncSilentLogout
    } // of HirozeServerIF

	public void setPurchaseItemDataListener(PurchaseItemDataListener anItemDataListener) {
		mItemDataListener = anItemDataListener;
	}

    /**
     * ユーザー情報をもとにログイン処理。
     */
    public boolean analyzeUserInfoJson() {
        try {
            // Reads the body that onDidHttpRequest stored under the user-info tag, so it only sees
            // data once that store has happened.
            byte[] oResponseData = responseDataDict.get(BUFFER_KEY_GETUSERINFO);
            if (oResponseData == null) {
                // レスポンスが無かったらエラー
                zLog.e(TAG, "no response data");
                return false;
            }
            String oJsonString = new String(oResponseData, "UTF-8");

            JSONObject oUserInfoJson = new JSONObject(oJsonString);

            zLog.d(TAG, String.format("item_content dictionary count = %d", oUserInfoJson.length()));

            // get throws JSONException for a missing key, which returns false below; a present
            // value that is not a string, such as a number or JSON null, fails this check instead.
            if (oUserInfoJson.get("member_id") instanceof String) {
            	// 会員ID
            	mMemberID = oUserInfoJson.getString("member_id");
            }
            else {
                // member_idが無かったらエラー
                zLog.d(TAG, "member_id element is invalid.");
            	return false;
            }

            // Fields are assigned one by one, so a later failure leaves earlier ones updated; with
            // member_id and userid present but mail_address missing, mMemberID and mUserID change
            // and the method still returns false.
            if (oUserInfoJson.get("userid") instanceof String) {
                //ユーザID
                mUserID = oUserInfoJson.getString("userid");
            }
            else {
                //ユーザIDが無かったらエラー
                zLog.d(TAG, "userid element is invalid.");
                return false;
            }

            if (oUserInfoJson.get("mail_address") instanceof String) {
                //メールアドレス
                mMailAddress = oUserInfoJson.getString("mail_address");
            }
            else {
                //メールアドレスが無かったらエラー
                zLog.d(TAG, "mail_address element is invalid.");
                return false;
            }

            if (oUserInfoJson.get("nickname") instanceof String) {
                //ニックネーム
                mNickname = oUserInfoJson.getString("nickname");
            }
            else {
                //ニックネームが無かったらエラー
                zLog.d(TAG, "nickname element is invalid.");
                return false;
            }

        } catch (UnsupportedEncodingException e) {
            zLog.e(TAG, "string convert error");
            return false;
        } catch (JSONException e) {
            zLog.e(TAG, "item content json perse error");
            return false;
        }

        return true;
    } // of analyzeUserInfoJson

    /**
     * サイレントログアウト。
     */
    public boolean analyzeSilentLogoutJson() {
        try {
            // Same steps as analyzeUserInfoJson, with return_cd as the only required string.
            byte[] oResponseData = responseDataDict.get(BUFFER_KEY_SILENTLOGOUT);
            if (oResponseData == null) {
                // レスポンスが無かったらエラー
                zLog.e(TAG, "no response data");
                return false;
            }
            String oJsonString = new String(oResponseData, "UTF-8");

            JSONObject oUserInfoJson = new JSONObject(oJsonString);

            zLog.d(TAG, String.format("item_content dictionary count = %d", oUserInfoJson.length()));

            if (oUserInfoJson.get("return_cd") instanceof String) {
                // サイレントログアウト結果コード
                mReturnCD = oUserInfoJson.getString("return_cd");
            }
            else {
                // return_cd が無かったらエラー
                zLog.d(TAG, "function element is invalid.");
                return false;
            }

        } catch (UnsupportedEncodingException e) {
            zLog.e(TAG, "string convert error");
            return false;
        } catch (JSONException e) {
            zLog.e(TAG, "item content json perse error");
            return false;
        }
        return true;
    } // of analyzeSilentLogoutJson

    /////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////ジェーソン用/////////////////////////////////////////
    public void setFavoriteGrpId(int id) {
        mFavoriteGrpId = id;
    }

    public int getFavoriteGrpId() {
        return mFavoriteGrpId;
    }

    public void setMyhomeGrpId(int id) {
        mMyhomeGrpId = id;
    }

    public int getMyhomeGrpId() {
        return mMyhomeGrpId;
    }

    // setFavoriteList
    public void setFavoriteList(ArrayList<CustomPoint> list) {
        // Stores the given list reference, which setUserMarkLocation and getUserMarkPoint then
        // read.
        mFavoriteList = list;
    }

    // getFavoriteList
    public ArrayList<CustomPoint> getFavoriteList() {
        return mFavoriteList;
    }

    /**
     * Builds a new favorite list from the JSON array and replaces the current one; a null array
     * yields an empty list, not null.
     */
    public void setFavoriteList(JSONArray list) {
        try {
            ArrayList<CustomPoint> al = new ArrayList<CustomPoint>();
            for (int loop = 0; list != null && loop < list.length(); loop++) {
                try {
                    // Entries lacking lgtd or lttd are skipped silently; entries missing poiname,
                    // initid, fldid or poi_id, or holding values of the wrong type, throw, are
                    // logged and left out.
                    if (list.getJSONObject(loop).has("lgtd") && list.getJSONObject(loop).has("lttd")) {
                        CustomPoint tp = new CustomPoint();
                        String name = list.getJSONObject(loop).getString("poiname");
                        //ms単位
                        long lgtd = (long)list.getJSONObject(loop).getInt("lgtd");
                        long lttd = (long)list.getJSONObject(loop).getInt("lttd");
                        try {
                            tp.initPoint(name, lgtd, lttd);
                            tp.setYomiId(list.getJSONObject(loop).getInt("initid"));
                            // addr is optional and becomes an empty string when absent.
                            if (list.getJSONObject(loop).has("addr"))
                                tp.setAddr(list.getJSONObject(loop).getString("addr"));
                            else
                                tp.setAddr("");
                            tp.setGroupId(list.getJSONObject(loop).getInt("fldid"));
                            tp.setPoild(list.getJSONObject(loop).getString("poi_id"));
                            al.add(tp);
                        }catch (Exception e) {
                            zLog.e(TAG, "setFavoriteList: Exception[" + e.toString() + "]");
                        }
                    }
                } catch (Exception e) {
                    zLog.e(TAG, "setFavoriteList: Exception[" + e.toString() + "]");
                }
            }

            // ソート
            Collections.sort(al, new bubbleSort());
            setFavoriteList(al);

        } catch (Exception e) {
            zLog.e(TAG, "setFavoriteList: Exception[" + e.toString() + "]");
        }
    }

    /**
     * Compares getYomiId first and names only on a tie; when either name is null, equal IDs
     * compare as equal and Collections.sort, being stable, keeps their array order.
     */
    class bubbleSort implements Comparator<CustomPoint> {

        @Override
        public int compare(CustomPoint tp1, CustomPoint tp2) {
            if (tp1.getYomiId() < tp2.getYomiId()) {
                return -1;
            } else if (tp1.getYomiId() > tp2.getYomiId()) {
                return 1;
            } else {
                if (tp1.getName() != null && tp2.getName() != null) {
                    return tp1.getName().compareToIgnoreCase(tp2.getName());
                }
            }
            return 0;
        }
    }

    // clearFavoriteList
    public void clearFavoriteList() {
        // setUserMarkLocation treats the resulting null list as empty and shows no favorites.
        mFavoriteList = null;
    }

    // setMyhome
    public void setMyhome(JSONObject home) {
        try {
            CustomPoint tp = new CustomPoint();
            // All values are read before mMyHome is assigned, so a missing myhome_nm, lgtd, lttd
            // or addr is logged and the previous home stays in place.
            tp.initPoint(home.getString("myhome_nm"), home.getInt("lgtd"), home.getInt("lttd"));
            tp.setAddr(home.getString("addr"));
            mMyHome = tp;
        } catch (Exception e) {
            zLog.e(TAG, "setMyhome: Exception[" + e.toString() + "]");
        }
    }

    // setMyhome
    public void setMyhome(CustomPoint tp) {
        mMyHome = tp;
    }

    // getMyhome
    public CustomPoint getMyHome() {
        return mMyHome;
    }

    public void clearMyhome() {
        mMyHome = null;
    }

    // setFavoriteFldJson
    public void setFavoriteFldJson(String json) {
        mFavoriteFldJson = json;
    }

    // getFavoriteFldJson
    public String getFavoriteFldJson() {
        return mFavoriteFldJson;
    }
    
    // clearFavoriteFldJson
    public void clearFavoriteFldJson() {
        // Resets to the empty string the field starts with, not to null.
        mFavoriteFldJson = "";
    }    
}
