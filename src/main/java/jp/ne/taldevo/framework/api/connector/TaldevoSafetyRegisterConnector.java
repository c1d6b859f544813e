/*
 * Builds, without any network call, the URL pieces a caller needs to open the safety registration
 * web page. The caller first sets the fields through the setters. execute then checks the required
 * fields for the chosen user division, loads the configured API URLs and fills a new map keyed by
 * TaldevoSafetyRegisterConnectorUrlParameterKey. The Moto division gets the Moto host, indicator,
 * go, login ID and password. Every other division gets webAppUrl joined to the car-mygarage path,
 * with the indicator, product_own_id, go and sso. A null result means a required field was missing
 * or building the map threw.
 */
package jp.ne.taldevo.framework.api.connector;

import java.net.URLEncoder;
import java.util.HashMap;

import jp.ne.taldevo.framework.api.TaldevoCarNaviMasterDownloader;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * 安心登録情報登録Webコネクタ クラス
 *
 * 【使い方】
 * 1.各機能別のsetterを用い、パラメータをセット
 * 2.executeメソッドをコールし、URLパラメータ群を取得
 *
 */
public class TaldevoSafetyRegisterConnector implements FrameworkError {


	/**
	 *  安心登録Webコネクタのユーザーの属性
	 */
	public static enum TaldevoSafetyRegisterConnectorMemberAttribute{
		/**
		 * Chooses the branch in execute. Moto and MasterId each have their own required fields,
		 * and the remaining four divisions share one check.
		 */
		TaldevoUserSafetyRegisterAttributeMasterId,
		TaldevoUserSafetyRegisterAttributeTemporaryId,
		TaldevoUserSafetyRegisterAttributeMailAddressOldId,
		TaldevoUserSafetyRegisterAttributeNotMailAddressOldId,
		TaldevoUserSafetyRegisterAttributeTrialId,
		TaldevoUserSafetyRegisterAttributeMotoId;

		private static final String MASTER_ID="1";
		private static final String TEMP_ID="2";
		private static final String OLD_ID_MAILADRESS_EXIST = "3";
		private static final String OLD_ID_MAILADRESS_NON = "4";
		private static final String TRIAL_MEMBER = "4";
		private static final String MOTO = "5";

	}


	/**
	 *  安心登録Webコネクタのパラメータキー
	 */
	public static enum TaldevoSafetyRegisterConnectorUrlParameterKey{
		/**
		 * Keys of the map execute returns. The URL, login and password values are stored raw; the
		 * others hold ready-made "name=value" fragments, and any of them may be null.
		 */
		TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString, // URL文字列
		TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator, // パラメータ「INDICATOR」
		TaldevoSafetyRegisterConnectorUrlParameterKeyProductOwnId, // パラメータ「product_own_id」
		TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam, // パラメータ「go」
		TaldevoSafetyRegisterConnectorUrlParameterKeySso, // パラメータ「sso」
		TaldevoSafetyRegisterConnectorUrlParameterKeyUserId, // パラメータ「INPUT_LOGIN」
		TaldevoSafetyRegisterConnectorUrlParameterKeyPass, // パラメータ「INPUT_PASS」
	}


	/**
	 * A fixed "name=value" fragment, put unchanged into the map for every division.
	 */
	private final String INDICATOR = "INDICATOR=ENTRY_PAGE";
	/**
	 * Encoding passed to URLEncoder when the go value is encoded.
	 */
	private static final String ENCODE_TYPE = "UTF-8";
	//変数宣言ここから

	// 安心登録情報登録マネージャ
	private TaldevoCarNaviMasterDownloader manager;
	// WEBAPPホスト
	private String webAppUrl;

	// user属性
	private TaldevoSafetyRegisterConnectorMemberAttribute userDivision;

	// マスタID
	private String productOwnId;
	// セッションID
	private String sso;

	// 本人以外のID（旧ID、施行モニタ）
	// ログインID
	private String userId;
	// パスワード
	private String pass;

	// Webアプリ→安心登録webコネクタから受け取るURLパラメータ群
	private HashMap<TaldevoSafetyRegisterConnectorUrlParameterKey,String> urlParameter;

	//変数宣言ここまで


	/**
	 * 処理開始メソッド（通信コアクラスから呼び出し）
	 */
	public HashMap<TaldevoSafetyRegisterConnectorUrlParameterKey,String> execute() {
		// Assigned only inside the try block, from the branch that matches the division.
		String url = null;
		
		// 必須項目のチェック
		// 分岐処理毎に必須項目を確認
		if (userDivision == null) { // user属性が無い場合はエラー
			// With no division set, execute returns before URLs are loaded and before the map is
			// replaced.
			return null;
		} else if (userDivision == TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMotoId) {
			// Moto needs only the login ID and password; webAppUrl and sso are not required.
			if (userId == null // userIdが無い場合はエラー
					|| pass == null // userPasswordが無い場合はエラー
					) {
				return null;
			}
		} else if (userDivision == TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMasterId) {
			
			// MasterId is the only division that requires productOwnId.
			if (webAppUrl == null // WEBAPPホストが無い場合はエラー
					|| productOwnId == null // productOwnIdが無い場合はエラー
					|| sso == null // ssoが無い場合はエラー
					) {
				return null;
			}
		} else {
			// TemporaryId, MailAddressOldId, NotMailAddressOldId and TrialId need webAppUrl and
			// sso. productOwnId is optional: a TemporaryId with no productOwnId gets a null
			// product_own_id entry.
			if (webAppUrl == null // WEBAPPホストが無い場合はエラー
					|| sso == null // ssoが無い場合はエラー
					) {
				return null;
			}
		}
		
		//URLの設定
		TaldevoApiURLManager.loadApiUrls();
		
		// URLパラメータ格納用HashMapを生成
		urlParameter = new HashMap<TaldevoSafetyRegisterConnectorUrlParameterKey,String>();
		// URLEncoder.encode with a charset name declares a checked exception. Any exception in
		// this block gives null instead of a partly filled map.
		try {
			// 共通パラメータのセット
			String goParam = null;
			// パラメータ「go」の設定
			if(TaldevoApiURLManager.getUrlSafetyRegisterGo() != null){
				// The go value is URL-encoded so that it travels as a single query value. For
				// example, "/" becomes %2F and "?" becomes %3F. If go is not configured, goParam
				// stays null and the entry is put with a null value.
				String go = TaldevoApiURLManager.getUrlSafetyRegisterGo();
				goParam = "go=" + URLEncoder.encode(go,ENCODE_TYPE);
			}

			// 安心登録トップURLの作成
			if (userDivision == TaldevoSafetyRegisterConnectorMemberAttribute.TaldevoUserSafetyRegisterAttributeMotoId) {
				// 安心登録Web用ホストを取得し、その後IDとパスワードを取得
				url = TaldevoApiURLManager.getUrlSafetyRegisterMoto();

				//URL:motoHost
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString, url);
				//パラメータ「INDICATOR」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator, INDICATOR);
				//パラメータ「go」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam, goParam);
				//パラメータ「INPUT_LOGIN」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyUserId, userId);
				//パラメータ「INPUT_PASS」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyPass, pass);

			} else {
				// その他の場合は自動的に設定
				url = webAppUrl+TaldevoApiURLManager.getUrlSafetyRegisterCarMygarage();
				// パラメータ「INDICATOR」
				String indicator = INDICATOR;
				// パラメータ「product_own_id」
				String productOwnIdParam = null;
				// パラメータ「sso」
				String ssoParam = null;


				if (productOwnId != null) {
					// Unlike go, the value is concatenated as given, with no encoding.
					productOwnIdParam = "product_own_id=" + productOwnId;
				}

				// sso（セッションID）「sso」
				if (sso != null) {
					// Added whenever sso is set. The earlier check guarantees it is present for
					// every division except Moto.
					ssoParam = "sso=" + sso;
				}

				//URL:webAppUrl
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyUrlString, url);
				//パラメータ「INDICATOR」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyIndicator, indicator);
				//パラメータ「product_own_id」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyProductOwnId, productOwnIdParam);
				//パラメータ「go」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeyGoParam, goParam);
				//パラメータ「sso」
				urlParameter.put(TaldevoSafetyRegisterConnectorUrlParameterKey.TaldevoSafetyRegisterConnectorUrlParameterKeySso, ssoParam);

			}
		} catch (Exception e) {
			// The caller cannot tell this null from a failed required-field check.
			return null;
		}
		// The same map is also kept in the urlParameter field and is replaced on the next
		// successful execute.
		return urlParameter;
	}



	/**
	 *
	 * @param userDivision Webアプリユーザの区分
	 * 旧ID( ID照合・メールアドレス有り・無し),テンポラリID, 施行モニタ会員,工場出荷時のマスタID,本人
	 */
	public void setUserDivision(
			TaldevoSafetyRegisterConnectorMemberAttribute userDivision) {
		this.userDivision = userDivision;
	}


	/**
	 *
	 * @param webAppUrl ホストURL
	 */
	public void setWebAppUrl(String webAppUrl) {
		// In the non-Moto branches it is prefixed directly to the configured car-mygarage path,
		// with no separator added.
		this.webAppUrl = webAppUrl;
	}


	/**
	 *
	 * @param productOwnId マスタID
	 */
	public void setProductOwnId(String productOwnId) {
		this.productOwnId = productOwnId;
	}


	/**
	 *
	 * @param sso セッションID
	 */
	public void setSso(String sso) {
		this.sso = sso;
	}


	/**
	 *
	 * @param login ログインID
	 */
	public void setLoginId(String login) {
		// Stored as userId, which becomes the INPUT_LOGIN value for the Moto division.
		this.userId = login;
	}


	/**
	 *
	 * @param pass パスワード
	 */
	public void setPass(String pass) {
		// Put into the map exactly as given for the Moto division; it is required there.
		this.pass = pass;
	}

}
