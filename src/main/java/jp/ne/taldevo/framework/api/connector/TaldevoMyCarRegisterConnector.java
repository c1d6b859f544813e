/*
 * Builds the parts of a car-registration web-app URL instead of calling a network API. The caller
 * sets the user attribute, web-app URL, user id, password and authentication key through the
 * setters, then calls execute. execute returns a map of four parts: the base URL, the indicator,
 * the URL-encoded go parameter and the sso parameter. A null map means either that an input was
 * missing or not a master id, or that building failed.
 */
package jp.ne.taldevo.framework.api.connector;

import java.net.URLEncoder;
import java.util.HashMap;

import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * マイカー登録する場合起動のURLパラメータを作成するConnectorクラス
 *
 */
public class TaldevoMyCarRegisterConnector implements FrameworkError {
	/**
	 * ユーザ登録状態を表す属性を持つenum
	 *
	 */
	public static enum TaldevoUserInfoAttribute {
        /** マスタID */
		TaldevoUserInfoAttributeMasterId,
        /** 仮登録ID */
        TaldevoUserInfoAttributeTemporaryId,
        /** 移行ID(旧IDでメールアドレスあり) */
        TaldevoUserInfoAttributeMailAddressOldId,
        /** 移行ID(旧IDでメールアドレス無し) */
        TaldevoUserInfoAttributeNotMailAddressOldId,
        /** トライアル会員 */
        TaldevoUserInfoAttributeTrialId,
        /** 元プレミアム会員(休会or強制退会) */
        TaldevoUserInfoAttributeMotoId;

        private static final String MASTER_ID = "1";                  // マスタID
        private static final String TEMP_ID = "2";                    // 仮登録ID
        private static final String OLD_ID_MAILADRESS_EXIST = "3";    // 移行ID(旧IDでメールアドレスあり)
        private static final String OLD_ID_MAILADRESS_NON = "4";      // 移行ID(旧IDでメールアドレス無し)
        private static final String TRIAL_MEMBER = "4";               // トライアル会員
        private static final String MOTO = "5";                       // 元プレミアム会員(休会or強制退会)
	}

	/**
	 * URLパラメータ格納Map用のenum
	 *
	 */
	public static enum TaldevoMyCarRegisterConnectorUrlParameterKey {
		/**
		 * One key for each URL part that execute puts into the returned map.
		 */
		TaldevoMyCarRegisterConnectorUrlParameterKeyUrlString,
		TaldevoMyCarRegisterConnectorUrlParameterKeyIndicator,
		TaldevoMyCarRegisterConnectorUrlParameterKeyGoParam,
		TaldevoMyCarRegisterConnectorUrlParameterKeySso
	}

	// Webアプリ呼び出しURL生成用の文字列
	private final String INDICATOR = "INDICATOR=ENTRY_PAGE";

	// UTF8エンコード表記
	private final static String ENCODE_TYPE = "UTF-8";
	// ユーザアカウントの属性
	private TaldevoUserInfoAttribute userAttribute;
	// WebアプリのURL
	private String webAppUrl;
	// ユーザID
	private String userId;
	// パスワード
	private String passwd;
	// ssoキー
	private String webAppAuthKey;
	// URLパラメータを格納するマップ
	private HashMap<TaldevoMyCarRegisterConnectorUrlParameterKey, String> urlParameter;

	/**
	 * マイカーの登録URLを生成するメソッド<br>
	 * 必ず設定項目メソッドを呼び出してから呼び出すこと<br>
	 *
	 * @return マイカーの登録URLのパラメータを格納するMap<TaldevoMyCarRegisterConnectorUrlParameterKey, String>
	 */
	public HashMap<TaldevoMyCarRegisterConnectorUrlParameterKey, String> execute() {
		// Only the master-id attribute gets a map; any other attribute, or any setter left unset,
		// returns null before any URL work.
		if (userAttribute == null
				|| userAttribute != TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId
				|| webAppUrl == null || userId == null || passwd == null
				|| webAppAuthKey == null) {
			return null;
		}

		// The URL table is loaded before the two path getters below are read.
		TaldevoApiURLManager.loadApiUrls();

		// A new map is made on each call, so a map returned earlier is not changed by a later
		// call.
		urlParameter = new HashMap<TaldevoMyCarRegisterConnectorUrlParameterKey, String>();

		try {
			// Base URL is the web-app URL with the registration page path from
			// TaldevoApiURLManager appended.
			String uniString = webAppUrl
					+ TaldevoApiURLManager.getUrlMyCarRegisterMygarage();

			// Example: user "u1" and password "p" give "go=" + go path + "u1&passwd=p&smartp=1";
			// the whole string, including "go=", is encoded, so '=' becomes %3D and '&' becomes
			// %26 and it stays a single query value.
			String goParamString = "go="
					+ TaldevoApiURLManager.getUrlMyCarRegisterGo()
					+ userId + "&passwd=" + passwd + "&smartp=1";
			// URLエンコード
			String encodeUrlString = URLEncoder.encode(goParamString,
					ENCODE_TYPE);
			// The sso value is appended without URL encoding.
			String sso = "sso=" + webAppAuthKey;

			urlParameter
					.put(TaldevoMyCarRegisterConnectorUrlParameterKey.TaldevoMyCarRegisterConnectorUrlParameterKeyUrlString,
							uniString);
			urlParameter
					.put(TaldevoMyCarRegisterConnectorUrlParameterKey.TaldevoMyCarRegisterConnectorUrlParameterKeyIndicator,
							INDICATOR);
			urlParameter
					.put(TaldevoMyCarRegisterConnectorUrlParameterKey.TaldevoMyCarRegisterConnectorUrlParameterKeyGoParam,
							encodeUrlString);
			urlParameter
					.put(TaldevoMyCarRegisterConnectorUrlParameterKey.TaldevoMyCarRegisterConnectorUrlParameterKeySso,
							sso);

			return urlParameter;

		} catch (Exception ex) {
			// URLEncoder.encode with a charset name can throw UnsupportedEncodingException; any
			// exception gives the same null result as failed validation.
			return null;
		}
	}

	/**
	 * ユーザの登録状態を設定するメソッド<br>
	 *
	 * @param userAttribute
	 *            インターナビ・ナビウィッシュユーザの登録状態
	 *
	 * @see jp.ne.taldevo.framework.api.connector.TaldevoMyCarRegisterConnector.TaldevoUserInfoAttribute
	 */
	public void setUserAttribute(TaldevoUserInfoAttribute userAttribute) {
		// execute builds parameters only when this is TaldevoUserInfoAttributeMasterId.
		this.userAttribute = userAttribute;
	}

	/**
	 * ＷｅｂアプリのURLを設定するメソッド<br>
	 *
	 * @param webAppUrl
	 *            インターナビ・ナビウィッシュWebアプリURL
	 */
	public void setWebAppUrl(String webAppUrl) {
		// The registration page path is appended directly to this value, so it must end where that
		// path can follow.
		this.webAppUrl = webAppUrl;
	}

	/**
	 * ユーザIDを設定するメソッド<br>
	 *
	 * @param userId
	 *            インターナビ・ナビウィッシュユーザID
	 */
	public void setUserId(String userId) {
		// Inserted unencoded into the go string and then encoded as part of that whole string.
		this.userId = userId;
	}

	/**
	 * パスワードを設定するメソッド<br>
	 *
	 * @param passwd
	 *            ログインパスワード
	 */
	public void setPassword(String passwd) {
		this.passwd = passwd;
	}

	/**
	 * ＷｅｂアプリAPIを実行するためのキーを設定するメソッド<br>
	 *
	 * @param webAppAuthKey
	 *            インターナビ・ナビウィッシュユーザID認証済みキー
	 */
	public void setWebAppAuthKey(String webAppAuthKey) {
		this.webAppAuthKey = webAppAuthKey;
	}

}
