/*
 * Holds, in one process-wide instance, the state of an external launch that arrives as a URI:
 * which host asked for it, the parsed navigation parameters, and flags that screens set and read
 * as the launch goes on. setExternalStartParams reads the URI host. A navi, map or app host marks
 * an external start as running and picks the start type. A navi URI is parsed first and dropped
 * unless its g_poi point has a nonzero X and Y. The navigation hand-off is armed by initExtNavi
 * and closed by deInitExtNavi, and isNaviStartRunning is true from the first call until the
 * second.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Intent;
import android.net.Uri;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 外部起動パラメータを保持するモデルクラス。
 *
 */
public class ExternalStartModel {
	private boolean isExternalStart = false; /** 外部アプリから起動されたかどうか */
	/**
	 * Created once when the class loads; getInstance hands out this object, so every caller that
	 * uses it shares the flags below.
	 */
	private static ExternalStartModel obj  = new ExternalStartModel(); /** インスタンスオブジェクト */
	private	boolean		mIsNaviExternalStart = false;			/** ナビの外部連携中か否か */
	private boolean		isPause        = false; /** 停止状態フラグ */
	private boolean		isAlertDialog  = false; /** アラートが出ているか？ */
	private Uri			uri;                    /** URI */
	private	MapExtStartParams	mapExtStartParams   = null;	/** MAP外部起動パラメータクラス  */
	private	NaviExtStartParam	mNaviExtStartParam   = null;	/** ナビ外部起動パラメータクラス  */
	/**
	 * Starts as TYPE_APP and changes only through setExtStartType or a URI whose host is navi, map
	 * or app.
	 */
	private ExternalStartType 	extStartType        = ExternalStartType.TYPE_APP; /** 外部起動実行するタイプTYPE_MAP / TYPE_NAVI / TYPE_APP */
	private boolean		isAppBooting      		    = false; /** アプリ起動中であるかどうか */
	private boolean     isExtStartRunning           = false; /** 外部起動処理実行中か？ */
	private	boolean		mIsEndExtNavi				= false;		/* 	ナビ終了フラグ */
	private	boolean		mIsFiveRoute				= false;		/*   5経路取得したかを判定		*/
	private	boolean		mIsSixRoute					= false;		/*   6経路取得したかを判定		*/
	private	boolean		mIsForwardFromBackKey		= false;		/*   前進ボタンから遷移してきたか		*/
	private	boolean		mIsSrvFinished				= false;		/*   サーバ処理が完了したか	*/
	/**
	 * 起動種別タイプ。
	 */
	public enum ExternalStartType {
		TYPE_APP,
		TYPE_MAP,
		TYPE_NAVI,
	}

	/**
	 * コンストラクタ。
	 */
	public ExternalStartModel() {
		init();
	}

	/**
	 * 初期化を行います。
	 */
	private void init() {
		// do nothing
	}

	/**
	 * インスタンスオブジェクトを取得します。<br>
	 *
	 * @return obj インスタンスオブジェクト
	 *
	 */
	public static ExternalStartModel getInstance() {
		return obj;
	}

	/**
	 * 外部アプリからの起動であるかどうか。<br>
	 *
	 * @return isExternalStart 外部アプリからの起動であるかどうか
	 */
	public boolean isExternalStart() {
		return isExternalStart;
	}

	/**
	 * 外部アプリからの起動の設定を行います。<br>
	 *
	 * @param isExternalStart 外部アプリからの起動であるかどうか
	 */
	public void setExternalStart(boolean isExternalStart) {
		this.isExternalStart = isExternalStart;
	}

	/**
	 * 外部起動パラメータを設定します。<br>
	 *
	 * @param intent Intentオブジェクト
	 * @param isInit 起動中判定用フラグ
	 */
	public void setExternalStartParams(Intent intent, boolean isInit) {
		// A null Intent, or one that carries no data URI, leaves every field unchanged.
		if (intent == null) {
			return;
		}
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		setExternalStartParams(uri, isInit);
	}

	/**
	 * 外部起動パラメータを設定します。<br>
	 *
	 * @param uri URIオブジェクト
	 * @param isInit 起動中判定用フラグ
	 */
	public void setExternalStartParams(Uri uri, boolean isInit) {
		zLog.d("setExternalStartParams");
		// The host picks the action. A null or unknown host fails every check below and changes
		// nothing, and no exception is thrown because the string literals are the receivers of
		// equals.
		String sHost = uri.getHost();
		if("navi".equals(sHost)) {
			// パラメータ g_poi
			getInstance().setNaviExtStartParam(NaviExtStartParam.create(uri));

			// g_poiの必須項目が未設定の場合は起動しない
			if(getInstance().checkRequiredGPoi() == false) {
				// The parsed navi parameters are stored on the shared instance before this check,
				// so they stay set even when the launch is rejected here.
				return;
			}
		}
		if ("map".equals(sHost) || "navi".equals(sHost) || "app".equals(sHost)) {
			// 外部起動フラグを立てる
			if (isInit == false) {
				// Only a launch outside start-up sets the external-start flag; with isInit true
				// the flag keeps whatever value it had.
				this.setExternalStart(true);
			}
			// Set for all three hosts; deInitExtNavi or setExtStartRunning(false) clears it.
			isExtStartRunning = true;
            // ホストに応じて起動タイプをセットします。
            if (sHost.equals("navi")) {
				extStartType = ExternalStartType.TYPE_NAVI;
			} else if (sHost.equals("map")) {
				extStartType = ExternalStartType.TYPE_MAP;
			} else if (sHost.equals("app")) {
				extStartType = ExternalStartType.TYPE_APP;
			}
			if (sHost.equals("navi") || sHost.equals("map")) {
				// アラートダイアログフラグ
				this.isAlertDialog = isInit;
				// アプリ起動中フラグ
				this.isAppBooting  = isInit;
				// Only navi and map launches record the URI and copy isInit into the alert-dialog
				// and booting flags; an app launch leaves those untouched. Example: a map URI with
				// isInit true sets both flags to true and keeps the URI.
				this.setUri(uri);
			}
		}
	}

	/**
	 *  ナビ連携起動実行前の初期化処理
	 */
	public void initExtNavi() {
		// Arms the hand-off: with the end flag cleared on the next line, isNaviStartRunning
		// returns true until deInitExtNavi sets that end flag.
		mIsNaviExternalStart = true;
		/*  外部連携フラグの初期化	*/
		mIsEndExtNavi = false;
		mIsForwardFromBackKey = false;
		mIsSrvFinished = false;		/*	初期化	*/
	}

	/**
	 * 外部連携時に使用したフラグなどの初期化を行う。
	 */
	public void deInitExtNavi() {
		/*  外部連携フラグの初期化	*/
		setIsEndExtNavi(true);
		/*  外部連携実行中を切る  */
		setExtStartRunning(false);
	}

	/**
	 * 停止状態フラグを取得します。<br>
	 * @return true:停止状態 false:再開状態
	 */
	public boolean isPause() {
		return isPause;
	}

	/**
	 * 停止状態フラグを設定します。<br>
	 * @param isPause true:停止状態 false:再開状態
	 */
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * アラートダイアログが表示されているかを取得します。<br>
	 * @return boolean true:表示されている false:表示されていない
	 */
	public boolean isAlertDialog() {
		return isAlertDialog;
	}

	/**
	 * アラートダイアログの表示設定をします。<br>
	 * @param isAlertDialog true:表示されている false:表示されていない
	 */
	public void setAlertDialog(boolean isAlertDialog) {
		this.isAlertDialog = isAlertDialog;
	}

	/**
	 * 外部起動実行するTYPEを取得します。<br>
	 * @return extStartType 起動タイプ
	 */
	public ExternalStartType getExtStartType() {
		return extStartType;
	}

	/**
	 * 外部起動実行するTYPEを設定します。<br>
	 * @param extStartType 起動タイプTYPE_MAP / TYPE_NAVI / TYPE_APP
	 */
	public void setExtStartType(ExternalStartType extStartType) {
		this.extStartType = extStartType;
	}

	/**
	 * URIの情報を取得します。<br>
	 *
	 * @return URIの情報
	 */
	public Uri getUri() {
		return uri;
	}

	/**
	 * URIの情報を設定します。
	 *
	 * @param uri URIの情報
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
	}

	/**
	 * MAP外部起動パラメータクラスを取得します。
	 *
	 * @return MAP外部起動パラメータクラス
	 */
	public MapExtStartParams getMapExtStartParams() {
		return mapExtStartParams;
	}

	/**
	 * MAP外部起動パラメータクラスを設定します。
	 *
	 * @param mapExtStartParams MAP外部起動パラメータクラス
	 */
	public void setMapExtStartParams(MapExtStartParams mapExtStartParams) {
		this.mapExtStartParams = mapExtStartParams;
	}

	/**
	 * ナビ外部起動パラメータクラスを取得します。
	 *
	 * @return ナビ外部起動パラメータクラス
	 */
	public NaviExtStartParam getNaviExtStartParam() {
		return mNaviExtStartParam;
	}

	/**
	 * ナビ外部起動パラメータクラスを設定します。
	 *
	 * @param naviExtStartParam ナビ外部起動パラメータクラス
	 */
	public void setNaviExtStartParam(NaviExtStartParam naviExtStartParam) {
		this.mNaviExtStartParam = naviExtStartParam;
	}

	/**
	 * アプリ起動中かを取得します。
	 *
	 * @return アプリ起動中true:起動中 false:未起動
	 */
	public boolean isAppBooting() {
		return isAppBooting;
	}

	/**
	 * アプリ起動中かを設定します。
	 *
	 * @param isAppBooting アプリ起動中true:起動中 false:未起動
	 */
	public void setAppBooting(boolean isAppBooting) {
		this.isAppBooting = isAppBooting;
	}

	/**
	 * 外部起動処理が実行中かの判定を取得
	 * @return 実行中か
	 */
	public boolean isExtStartRunning() {
		return isExtStartRunning;
	}

	/**
	 * 外部起動処理が実行中かの判定をセット
	 * @param isExtStartRunning 実行中か
	 */
	public void setExtStartRunning(boolean isExtStartRunning) {
		this.isExtStartRunning = isExtStartRunning;
	}

	//ナビ外部連携中か
	public boolean isNaviExternalStart() {
		return mIsNaviExternalStart;
	}
	public void setIsNaviExternalStart( boolean bIsNaviExternalStart ) {
		mIsNaviExternalStart = bIsNaviExternalStart;
	}
	public boolean isEndExtNavi() {
		return mIsEndExtNavi;
	}
	private void setIsEndExtNavi( boolean bIsEndExtNavi ) {
		mIsEndExtNavi = bIsEndExtNavi;
	}
	public boolean isFiveRoute() {
		return mIsFiveRoute;
	}
	public void setIsFiveRoute( boolean bIsFiveRoute ) {
		mIsFiveRoute = bIsFiveRoute;
	}
	public boolean isSixRoute() {
		return mIsSixRoute;
	}
	public void setIsSixRoute( boolean bIsSixRoute ) {
		mIsSixRoute = bIsSixRoute;
	}
	public boolean isForwardFromBackKey() {
		return mIsForwardFromBackKey;
	}
	public void setIsForwardFromBackKey( boolean bIsForwardFromBackKey ) {
		mIsForwardFromBackKey = bIsForwardFromBackKey;
	}
	public void setSrvFinished( boolean bIsSrvFinished ) {
		mIsSrvFinished = bIsSrvFinished;
	}
	public boolean isSrvFinished(){
		// Any srv value other than 1 counts as finished, so only srv equal to 1 waits on
		// mIsSrvFinished. setNaviExtStartParam must have run first, because this reads the navi
		// parameters directly.
		if( mNaviExtStartParam.getSrv() != 1 ){
			return true;
		}
		return mIsSrvFinished;
	}
	//ナビの必須「g_poi」パラメータのチェック
	public boolean checkRequiredGPoi() {
		double g_setX = 0; // 座標X
		double g_setY = 0; // 座標Y

		// Rejects a missing g_poi, then an X or a Y of exactly 0. A point with X equal to 0 fails
		// whatever its Y is, while negative coordinates pass.
		if( mNaviExtStartParam.getGPoi() == null) {
			return false;
		}
		g_setX = mNaviExtStartParam.getGPoi().getX();
		if( g_setX == 0 ) {
			return false;
		}
		g_setY = mNaviExtStartParam.getGPoi().getY();
		if( g_setY == 0 ) {
			return false;
		}
		return  true;

	}

	public boolean isNaviStartRunning() {
		// deInitExtNavi does not clear mIsNaviExternalStart, so once a hand-off has started, the
		// end flag alone decides the result.
		if( mIsNaviExternalStart == false ) {
			return false;
		}
		if( mIsEndExtNavi == false )  {
			return true;
		}
		else {
			return false;
		}
	}
}
