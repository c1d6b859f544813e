/*
 * Runs one login request through TaldevoAuthenticateConnector and keeps what the server returned.
 * The constructor installs the connector as the base API manager and preloads the login ID and
 * password from the shared InpLocalData store. setLoginId and setPassword can replace these
 * values, but only before execute, which copies them into the connector, registers this object as
 * its listener and starts the request. When the connector reports back, receiveEvent copies the
 * status, error and session data into fields and then notifies this manager's own listener, so the
 * result getters return null until that event has arrived.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.io.Serializable;
import java.util.Date;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

/**
 * 認証を取得する
 */
public class AuthManager extends FwConnectManager {
	private static final String TAG = "AuthManager";
		
	/**
	 * Created once per manager and used by execute, getUrl and the result handling; the
	 * constructor also installs it as baseApiManager.
	 */
	TaldevoAuthenticateConnector connector = new TaldevoAuthenticateConnector();
	
	// 認証に必要な情報
	private String loginId;
	/**
	 * Both credentials start as the values InpLocalData held when this object was built.
	 */
	private String password;
	// 認証結果
	private TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorStatus status; 
	private TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorErrorMsg errorMsg;
	/**
	 * This field and the ones below stay null until chkRes runs on a connector event.
	 */
	private String webAppAuthKey;
	private String webAppUrl;
	private String sessionKey;
	private TaldevoAuthenticateConnector.TaldevoUserInfoAttribute memberAttribute;
	private String linkUrl;
	private String userDivision;
	private Date serviceEndDate;
	private TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag htcFlag;

	
	// コンストラクタ
	public AuthManager() {
		zLog.d(TAG, "<fwConnect>AuthManager");
		baseApiManager = connector;
		// 必要な情報をセットする(ログインIDやパスワードなど)
		setInputData();
	}

	// 処理を実行
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		
		super.execute();
		
		// Session key and product ID are set to null, so the user ID and password are the only
		// inputs given values for this request.
		connector.setSessionKey(null);
		connector.setProductOwnId(null);
		connector.setUserId(loginId); 
		connector.setPasswd(password); 
		zLog.d(TAG, "<fwConnect>this.loginId = " + this.loginId);
		
		// イベントの受け取りを開始する
		connector.addManagerListener(this);
		
		// API処理開始
		connector.execute();
		
		zLog.d(TAG, "<fwConnect>execute end");
	}	

	// イベントの受信時に呼び出される
	@Override
	public void receiveEvent(ManagerIF mif) {
		zLog.d(TAG, "<fwConnect>receiveEvent");
		// Only a TaldevoAuthenticateConnector event fills the result fields; any other source
		// leaves them as they were, but the listener is still notified below.
		super.receiveEvent(mif);

		// 受信したInternaviManagerのタイプに合わせて処理を分ける
		if (mif instanceof TaldevoAuthenticateConnector) {
			chkRes((TaldevoAuthenticateConnector) mif);
		}	
		// イベントを通知する
		sendReceiveFramework();
	}

	// 認証結果をメンバ変数にセット
	private void chkRes(TaldevoAuthenticateConnector conn) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + conn.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + conn.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + conn.getErrorMsg());
		zLog.d(TAG, "chkRes manager.getWebAppUrl() = " + conn.getWebAppUrl());
		zLog.d(TAG, "chkRes manager.getMemberAttribute() = " + conn.getUserAttribute());
		zLog.d(TAG, "chkRes manager.getLinkUrl() = " + conn.getLinkUrl());
		zLog.d(TAG, "chkRes manager.getUserDivision() = " + conn.getUserDivision());
		zLog.d(TAG, "chkRes manager.getServiceEndDate() = " + conn.getServiceEndDate());
		zLog.d(TAG, "chkRes manager.getHtcFlag() = " + conn.getHtcFlag());
		
		this.status = conn.getStatus();
		// errorCode is an inherited field and is what getErrorCode returns; CarSwitchManager
		// compares it with the success code to decide whether to continue.
		this.errorCode = conn.getErrorCode();
		this.errorMsg =conn.getErrorMsg();
		this.webAppAuthKey = conn.getWebAppAuthKey();
		this.webAppUrl = conn.getWebAppUrl();
		this.sessionKey = conn.getSessionKey();
		this.memberAttribute = conn.getUserAttribute();
		this.linkUrl = conn.getLinkUrl();
		this.userDivision = conn.getUserDivision();
		this.serviceEndDate = conn.getServiceEndDate();
		this.htcFlag = conn.getHtcFlag();
	}
	
	// 必要な情報をセットする
	private void setInputData() {
		// If the singleton holds null here, the credentials stay null unless the setters are
		// called before execute.
		this.loginId = InpLocalData.getInstance().getLoginId();
		this.password = InpLocalData.getInstance().getPassword();
	}
	
	// ログインIDをセット
	public void setLoginId(String id) {
		loginId = id;
	}
	
	// パスワードをセット
	public void setPassword(String pass) {
		password = pass;
	}
	
	public TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public String getWebAppAuthKey() {
		return webAppAuthKey;
	}

	public String getWebAppUrl() {
		return webAppUrl;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public TaldevoAuthenticateConnector.TaldevoUserInfoAttribute getMemberAttribute() {
		return memberAttribute;
	}

	public String getLinkUrl() {
		return linkUrl;
	}	
	
	public String getUserDivision() {
		return userDivision;
	}

	public Date getServiceEndDate() {
		return serviceEndDate;
	}
	
	public String getLoginId() {
		return loginId;
	}
	
	public String getPassword() {
		return password;
	}

	/**
	 * Delegates straight to the connector for the given operation.
	 */
	public String getUrl(TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorDemandOperation operation) {
		return connector.getUrl(operation);
	}
	
	/**
	 * Each call returns a new AuthData object bound to this manager.
	 */
	public AuthData getAuthData() {
		return new AuthData();
	}

	public TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag getHtcFlag() {
		return htcFlag;
	}
	
	/**
	 * This is a non-static inner class, so its getters read the outer manager's fields at call
	 * time. A session key or URL read before the auth event is null, and one read afterwards
	 * reflects the latest result.
	 */
	public class AuthData implements Serializable {

		public String getLoginId() {
			return loginId;
		}

		public String getPassword() {
			return password;
		}

		public String getSessionKey() {
			return sessionKey;
		}

		public String getWebAppUrl() {
			return webAppUrl;
		}
	}
}
