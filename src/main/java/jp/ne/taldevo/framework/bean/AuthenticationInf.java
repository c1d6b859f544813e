package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;

/**
 * 認証情報
 */
public class AuthenticationInf implements Serializable {
	/**
	 * All four fields start null. The String setters store a new String with the same content and
	 * keep null as null. userDivision is stored as given.
	 */
	private static final long serialVersionUID = 1L;
	/** ユーザＩＤ */
	private String userId = null;
	/** パスワード */
	private String password = null;
	/** SessionKey */
	private String sessionKey = null;
	/** ユーザ区分 */
	private TaldevoAuthenticate.TaldevoAuthenticatorUserDivision userDivision = null;

	/**
	 * ユーザＩＤ取得
	 * @return ユーザＩＤ
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * ユーザＩＤ設定
	 * @param userId ユーザＩＤ
	 */
	public void setUserId(String userId) {
		if (userId != null) {
			// The stored value is a distinct object equal in content to the argument. Identity
			// with the caller's string is therefore lost, so compare it with equals.
			this.userId = new String(userId);
		} else {
			this.userId = null;
		}
	}

	/**
	 * パスワード取得
	 * @return パスワード
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * パスワード設定
	 * @param password パスワード
	 */
	public void setPassword(String password) {
		if (password != null) {
			this.password = new String(password);
		} else {
			this.password = null;
		}
	}

	/**
	 * SessionKey取得
	 * @return SessionKey
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * SessionKey設定
	 * @param sessionKey SessionKey
	 */
	public void setSessionKey(String sessionKey) {
		if (sessionKey != null) {
			this.sessionKey = new String(sessionKey);
		} else {
			this.sessionKey = null;
		}
	}

	/**
	 * ユーザ区分取得
	 * @return ユーザ区分
	 */
	public TaldevoAuthenticate.TaldevoAuthenticatorUserDivision getUserDivision() {
		return userDivision;
	}

	/**
	 * ユーザ区分設定
	 * @param userDivision ユーザ区分
	 */
	public void setUserDivision(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision userDivision) {
		this.userDivision = userDivision;
	}

}
