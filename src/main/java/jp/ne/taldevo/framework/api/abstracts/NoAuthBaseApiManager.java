/*
 * Base for API manager objects that run an HTTP task and tell registered listeners when it
 * finishes. Connection settings (context, session key, app id, user agent, app version, owner id,
 * proxy) are static fields, so every manager instance shares them. A subclass implements start(),
 * assigns task, and then calls setupManager with its request: this copies the shared values and
 * the instance timeout into the request and task, and reports connectivity. When the task
 * finishes, it calls didReceiveResponse, which keeps the result code and version message for the
 * getters. The subclass then calls fireReceiveEvent, and cancel stops the task and drops all
 * listeners.
 */
package jp.ne.taldevo.framework.api.abstracts;

import android.content.Context;
import android.os.Build;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.util.Utility;

/**
 * ネットワークにHTTP接続して結果を通知するクラスが継承する抽象クラス<br>
 * 共通で保持するデータは
 * <ul>
 * <li>applicationContext<br>
 * Webサービスを使用するContext</li>
 * <li>sessionKey<br>
 * セッション共通キー</li>
 * <li>appId<br>
 * アプリ共通ID</li>
 * <li>userAgent<br>
 * ユーザーエージェント共通キー</li>
 * <li>appVer<br>
 * アプリのバージョン共通キー</li>
 * <li>productOwnId<br>
 * プロダクトオーナーID共通キー</li>
 * </ul>
 */
public abstract class NoAuthBaseApiManager implements ManagerIF, ApiDelegateIF {
	/**
	 * A HashSet keeps a listener added twice only once, and the order in which listeners are
	 * notified is not defined.
	 */
	private Set<ManagerListenerIF> listeners = new HashSet<ManagerListenerIF>();
	/**
	 * Subclasses assign this. It stays null when nothing is running, and cancel resets it after
	 * cancelling it.
	 */
	protected CertificationHttpTask<?, ?> task;


	private static final String osName = "Android OS";
    private static final String osVer = Build.VERSION.RELEASE;
    /**
     * Stays null or 0 until the static setters are called, and setupManager passes it to every
     * task.
     */
    private static String proxy1Uri;
    private static int proxy1Port;

    /**
     * Static, so a value set through any instance or class method applies to all managers and to
     * every later request.
     */
    protected static Context applicationContext;
    protected static String userAgent;
    protected static String sessionKey;
    protected static String appId;
    protected static String appVer;
    protected static String productOwnId = null;

    @Deprecated
    protected String errorMessage = null;
    /**
     * When false, neither event method notifies anyone, but the listener set is kept.
     */
    protected boolean acceptEventNotification = true;
    /**
     * Milliseconds (60000 = 60 s), used for both the connection and response timeouts. A change
     * only takes effect at the next setupManager call.
     */
    protected int timeOutMillis = 60000;
    /**
     * Stays 0 until didReceiveResponse copies the task's code.
     */
    protected int apiResultCode = 0;
    /**
     * Starts as success, and this class never changes it.
     */
    public TaldevoAuthenticate.TaldevoAuthenticatorStatus authenticatorStatus = TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess;
    public Date serviceEndDate = null;
    public String versionErrorMessage = null;

	/**
	 * 登録されているManagerListenerの数を返す
	 *
	 * @return 登録数
	 */
	public int countManagerListeners() {
		return listeners.size();
	}

	/**
	 * 処理終了後に通知してほしいクラスを登録する<br>
	 * 設計はレシーバー、リスナーの基準より
	 *
	 * @param mlif
	 * @see ManagerListenerIF
	 */
	public void addManagerListener(ManagerListenerIF mlif) {

		//すでに登録されているかチェックする
		if (listeners.contains(mlif) == false) {

			listeners.add(mlif);
		}
	}

	/**
	 * 登録されているManagerListenerを解除する
	 *
	 * @param mlif
	 * @see ManagerListenerIF
	 */
	public void removeManagerListener(ManagerListenerIF mlif) {

		// Removing a listener that was never registered has no effect.
		listeners.remove(mlif);
	}

	/**
	 * 処理終了のイベントを通知する
	 *
	 * @see ManagerListenerIF
	 */
	protected void fireReceiveEvent() {

		if (acceptEventNotification == true) {  // フラグがfalseの時は通知しない

			// A listener must not add or remove listeners inside receiveEvent, because changing
			// the HashSet during this loop throws ConcurrentModificationException.
			for (ManagerListenerIF mlif : listeners) {
				mlif.receiveEvent(this);
			}
		}
	}

    /**
     * Passes log text to every listener, and is gated by the same flag as fireReceiveEvent.
     */
    protected void fireLogReceiveEvent(String log) {

    	if (acceptEventNotification) {

    		for (ManagerListenerIF mlif : listeners) {
    			mlif.logReceiveEvent(log);
    		}
    	}
    }

	/**
	 * 登録されているManagerListenerを全て解除する
	 *
	 * @see ManagerListenerIF
	 */
    private void removeAllManagerListener() {

		listeners.clear();
	}

	/**
	 * 通信をキャンセルする<br>
	 * レシーバー、リスナーも解除する<br>
	 *
	 * @see ManagerListenerIF
	 */
	public void cancel() {


		// The reference is cleared only when this call cancels the task. A task that was already
		// cancelled stays referenced.
		if (task != null && task.isCancelled() == false) {
			task.cancel(true);
			task = null;
		}
		//リスナーを開放
		removeAllManagerListener();


	}

	/**
	 * 通信、待ちをしているかどうかの論理値を返す<br>
	 * 何もしていないときはfalse
	 *
	 * @return 通信中ならtrue
	 */
	public boolean isConnecting() {

		// With no task this returns false. Otherwise the task decides, so a finished task also
		// gives false.
		if (task != null) {
			return task.isExecuting();
		}

		return false;
	}

	/**
	 * 処理を開始する
	 */
	protected abstract void start();

	/**
	 * マネージャー処理の前処理<br>
	 * TimeOutなどの設定とチェックをする<br>
	 *
	 * @return ネットワークに接続されていればtrue
	 */
	protected boolean setupManager(CertificationHttpRequest request) {

		// A null request is allowed, and then only the task settings and the connectivity check
		// apply.
		if (request != null) {
			request.setSessionKey(sessionKey);
			request.setProductOwnId(productOwnId);
			request.setAppId(appId);
			request.setUserAgent(userAgent);
			request.setAppVer(appVer);
			request.setOsName(null);
			request.setOsVer(null);
		}

		// The task must be assigned before this call, or the proxy and timeouts are never applied
		// to it.
		if (task != null) {

            task.setProxy1Uri(proxy1Uri);
            task.setProxy1Port(proxy1Port);

			task.setConnectionTimeout(timeOutMillis);
			task.setResponseTimeout(timeOutMillis);
		}
		// Setup runs whether or not a network is present, so false only means the caller should
		// not start the task.
		return Utility.isConnected(applicationContext);
	}

	/**
	 * 通信処理の終了イベントを監視し、デリゲートされるメソッド<br>
	 * 共通部分を処理するのみ
	 *
	 * @param atif
	 * @see CertificationHttpTask
	 * @see ApiTaskIF
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF atif) {

		// Only stores the results and does not notify listeners, so subclasses that override this
		// still have to call fireReceiveEvent.
		this.apiResultCode = atif.getApiResultCode();
		this.versionErrorMessage = atif.getVersionErrorMessage();
	}

    /**
     * 通信中のログメッセージを渡す
     *
     * @param log
     */
    @Override
    public void logReceiveResponse(String log) {
        // Log text from the task is dropped here, and fireLogReceiveEvent is the path that reaches
        // listeners.
        return;
    }

	/**
	 * プロキシーのアドレスを返す
	 *
	 * @return proxy1Uri
	 */
	public static String getProxy1Uri() {
		return proxy1Uri;
	}

    /**
	 * プロキシーのアドレスを設定する
	 *
	 * @param proxy1Uri
	 */
	public static void setProxy1Uri(String proxy1Uri) {
		NoAuthBaseApiManager.proxy1Uri = proxy1Uri;
	}

	/**
	 * プロキシーのポート番号を返す
	 *
	 * @return proxy1Port
	 */
	public static int getProxy1Port() {
		return NoAuthBaseApiManager.proxy1Port;
	}

    /**
	 * プロキシーのポート番号を設定する
	 *
	 * @param proxy1Port
	 */
	public static void setProxy1Port(int proxy1Port) {
		NoAuthBaseApiManager.proxy1Port = proxy1Port;
	}

    /**
	 * ApplicationContextを返す
	 * @return applicationContext
	 */
	public static Context getApplicationContext() {
		return applicationContext;
	}

    /**
     * Although this is an instance method, it writes the static context, so the last call wins for
     * all managers.
     */
    public void setApplicationContext(Context applicationContext) {
        NoAuthBaseApiManager.applicationContext = applicationContext;
    }

	/**
	 * ユーザーエージェント共通キーを返す
	 * @return userAgent
	 */
	public static String getUserAgent() {
		return userAgent;
	}

	/**
	 * ユーザーエージェント共通キーを設定する
	 * @param userAgent
	 */
	public static void setUserAgent(String userAgent) {
		NoAuthBaseApiManager.userAgent = userAgent;
	}

	/**
	 * セッション共通キーを返す
	 * @return sessionKey
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * セッション共通キーを設定する
	 * @param sessionKey
	 */
	public String setSessionKey(String sessionKey) {
		// Returns the value that was passed in, not the previous key.
		NoAuthBaseApiManager.sessionKey = sessionKey;
		return sessionKey;
	}

	/**
	 * アプリ共通IDを返す
	 * @return appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * アプリ共通IDを設定する
	 * @param appId
	 */
	public void setAppId(String appId) {
		NoAuthBaseApiManager.appId = appId;
	}

	/**
	 * アプリのバージョン共通キーを返す
	 * @return appVer
	 */
	public String getAppVer() {
		return appVer;
	}

	/**
	 * アプリのバージョンを設定する
	 * @param appVer
	 */
	public void setAppVer(String appVer) {
		NoAuthBaseApiManager.appVer = appVer;
	}


    /**
	 * webサービスの戻り値を返す
	 * @return apiResultCode
	 * @see ApiTaskIF
	 */
	@Override
	public int getApiResultCode() {
		return apiResultCode;
	}

	/**
	 * タイムアウト値を返す
	 * @return timeOutMillis
	 */
	public int getTimeOutMillis() {
		return timeOutMillis;
	}

	/**
	 * タイムアウト値を設定する<br>
	 * 接続タイムアウトと応答タイムアウトの両方に使われる
	 * @param timeOutMillis
	 */
	public void setTimeOutMillis(int timeOutMillis) {
		// The task only gets this value at its next setupManager call.
		this.timeOutMillis = timeOutMillis;
	}

	@Override
	public String getVersionErrorMessage() {
		return versionErrorMessage;
	}

	public void setVersionErrorMessage(String versionErrorMessage) {
		this.versionErrorMessage = versionErrorMessage;
	}

	/**
	 * プロダクトオーナーID共通キーを返す
	 * @return productOwnId
	 */
	public String getProductOwnId() {
		return productOwnId;
	}

	/**
	 * プロダクトオーナーID共通キーを設定する
	 * @param productOwnId
	 */
	public void setProductOwnId(String productOwnId) {
		NoAuthBaseApiManager.productOwnId = productOwnId;
	}

	@Deprecated
	public String getErrorMessage() {
		// Always returns null and does not read the errorMessage field.
		return null;
	}

}
