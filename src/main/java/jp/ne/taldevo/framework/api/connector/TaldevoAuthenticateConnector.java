/*
 * Runs one login request and, when the answer arrives, stores the session key, web app URL, auth
 * key, member type and, for some member types, a link URL into the web app. execute() calls
 * start(), which either fails at once on missing input or starts a TaldevoAuthenticate that
 * reports back to receiveEvent() on this object. receiveEvent() checks the transport result first
 * and then the server status string; only status "1" fills the session fields. The fields are
 * filled in a fixed order before classification, because checkMemberAttribute() calls makeUrl(),
 * which reads webAppUrl, webAppAuthKey and the stored response.
 */
package jp.ne.taldevo.framework.api.connector;

import java.net.URLEncoder;
import java.util.Date;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate.TaldevoAuthenticatorHtcFlag;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate.TaldevoAuthenticatorIdClass;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate.TaldevoAuthenticatorUserDivision;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * Wraps TaldevoAuthenticate for a login: start() sends the request and receiveEvent() turns the
 * result into status, errorCode and errorMsg, then notifies listeners once.
 */
public class TaldevoAuthenticateConnector extends BaseApiManager implements FrameworkError {
	
	/** 接続状態 */
	private TaldevoAuthenticateConnectorStatus		status;
	/** 接続エラーコード */
	private TaldevoFrameworkErrorCode					errorCode;
	/** 接続エラーメッセージ */
	private TaldevoAuthenticateConnectorErrorMsg		errorMsg;			
	
	/**
	 * Both userId and passwd must be set through the setters before execute(); a null in either
	 * makes start() report an input parameter error without contacting the server.
	 */
	private String userId;
	private String passwd;
	/**
	 * webAppAuthKey, webAppUrl and sessionKey are copied from the response only when the server
	 * status is "1"; until then they stay null, and makeUrl() builds nothing without webAppUrl.
	 */
	private String webAppAuthKey;
	private String webAppUrl;
	private String sessionKey;
	/**
	 * userAttribute and linkUrl are set together by checkMemberAttribute(); linkUrl can be
	 * non-null only for temporary and old IDs.
	 */
	private TaldevoUserInfoAttribute userAttribute;
	private String linkUrl;
	
	// サーバー接続時に取得した内部情報フラグ
	private String userDivision;	// ユーザ区分
	/**
	 * makeUrl() reads the HTC flag from the stored response object, not from this field, when it
	 * picks the link paths.
	 */
	private TaldevoAuthenticatorHtcFlag htcFlag; // HTC利用フラグ
	/**
	 * When the response gives no date, getServiceEndDate() returns the base class value.
	 */
	private Date serviceEndDate;	// サービス終了日
	
	/** Authenticate処理用 */
	private TaldevoAuthenticate manager;
	
	// インジケーター表示用定数
	private final String INDICATOR = "INDICATOR=ENTRY_PAGE";
	// エンコードタイプ
	private static final String ENCODE_TYPE = "UTF-8";
	
	/**
	 * Only two outcomes are exposed here; the reason for a failure is carried by errorMsg.
	 */
	public static enum TaldevoAuthenticateConnectorStatus {
		/** エラー時の接続状態 */
		TaldevoAuthenticateConnectorStatusError,
		/** 成功時の接続状態 */
		TaldevoAuthenticateConnectorStatusSuccess;
		
		private static final String SUCCESS				= "1";
		private static final String API_ERROR			= "0";
		private static final String SESSION_ERROR		= "2";
		private static final String LOCK_OUT_ERROR 		= "3";
		private static final String SERVICE_END			= "4";
		private static final String CONVERSION_END		= "5";
		private static final String OLD_ID_ERROR		= "6";
	}
	
	/**
	 * Framework利用時のエラーメッセージ群
	 *
	 */
	public static enum TaldevoAuthenticateConnectorErrorMsg {
		/**
		 * Server is used when the transport result fails; each of the other error values matches
		 * one server status code in checkStatus().
		 */
		TaldevoAuthenticateConnectorErrorMsgServer,
		TaldevoAuthenticateConnectorErrorMsgApiError,
		TaldevoAuthenticateConnectorErrorMsgSuccess,
		TaldevoAuthenticateConnectorErrorMsgSessionError,
		TaldevoAuthenticateConnectorErrorMsgLockOutError,
		TaldevoAuthenticateConnectorErrorMsgServiceEndError,
		TaldevoAuthenticateConnectorErrorMsgConversionEndError,
		TaldevoAuthenticateConnectorErrorMsgOldIdError;
		
		/**
		 * These strings are the server status values: receiveEvent() compares against SUCCESS
		 * ("1"), and checkStatus() handles "0" and "2" to "6" with matching literals.
		 */
		private static final String SUCCESS				= "1";
		private static final String API_ERROR			= "0";
		private static final String SESSION_ERROR		= "2";
		private static final String LOCK_OUT_ERROR 		= "3";
		private static final String SERVICE_END			= "4";
		private static final String CONVERSION_END		= "5";
		private static final String OLD_ID_ERROR		= "6";
	}
	
	/**
	 * ユーザ情報ステータス
	 *
	 */
	public static enum TaldevoUserInfoAttribute {
		
		/** 不明なID */
		TaldevoUserInfoAttributeUnknown,
		/** マスターID */
		TaldevoUserInfoAttributeMasterId,
		/** 仮ID */
		TaldevoUserInfoAttributeTemporaryId,
		/** 旧ID（メアドあり） */
		TaldevoUserInfoAttributeMailAddressOldId,
		/** 旧ID（メアドなし） */
		TaldevoUserInfoAttributeNotMailAddressOldId,
		/** トライアルメンバ */
		TaldevoUserInfoAttributeTrialId,
		/** モトID */
		TaldevoUserInfoAttributeMotoId;
		
		/** APIコード（不明なID） */
		public static final int UNKNOWN_ID = 0;
		/** APIコード（マスターID） */
		public static final int MASTER_ID = 1;
		/** APIコード（仮ID） */
		public static final int TEMP_ID = 2;
		/** APIコード（旧ID（メアドあり）） */
		public static final int OLD_ID_MAILADRESS_EXIST = 3;
		/** APIコード（旧ID（メアドなし）） */
		public static final int OLD_ID_MAILADRESS_NON = 4;
		/** APIコード（トライアルメンバ） */
		public static final int TRIAL_MEMBER = 5;
		/** APIコード（モトID） */
		public static final int MOTO = 6;
		
		/**
		 * 列挙型から対応する値を取得する
		 * @return 値
		 */
		public int getIntValue() {
			// Maps each constant to its API code; for example TaldevoUserInfoAttributeTrialId
			// returns TRIAL_MEMBER, 5, while Unknown and the default branch both return 0.
			switch (this) {
			case TaldevoUserInfoAttributeMasterId:
				return MASTER_ID;
			case TaldevoUserInfoAttributeTemporaryId:
				return TEMP_ID;
			case TaldevoUserInfoAttributeMailAddressOldId:
				return OLD_ID_MAILADRESS_EXIST;
			case TaldevoUserInfoAttributeNotMailAddressOldId:
				return OLD_ID_MAILADRESS_NON;
			case TaldevoUserInfoAttributeTrialId:
				return TRIAL_MEMBER;
			case TaldevoUserInfoAttributeMotoId:
				return MOTO;
			case TaldevoUserInfoAttributeUnknown:
			default:
				return UNKNOWN_ID;
			}
		}
	}
	
	/**
	 * API要求種別
	 *
	 */
	public static enum TaldevoAuthenticateConnectorDemandOperation {
		/** ID不明 */
		TaldevoAuthenticateConnectordemandOperationIdUnknown,
		/** パスワード不明 */
		TaldevoAuthenticateConnectordemandOperationPassUnknown;
		
		/** APIコード（パスワード不明） */
		public static final String PASS_UNKNOWN	= "1";	
	}
	
	
	/**
	 * コンストラクタ
	 */
	public TaldevoAuthenticateConnector() {
		super();
	}
	
	/**
	 * Public entry point that runs the protected start().
	 */
	public void execute() {
		start();
	}

	@Override
	protected void start() {
		// appId, appVer and applicationContext are inherited fields; this path sets status and
		// errorCode but leaves errorMsg as it was, then notifies listeners at once.
		if ((userId == null) || (passwd == null) || (appId == null) || (appVer == null) || (applicationContext == null)) {
			status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}else{
			// APIのURLを取得
			TaldevoApiURLManager.loadApiUrls();
			manager = new TaldevoAuthenticate();
			manager.setLoginId(userId);
			manager.setPassword(passwd);
			// The listener is added before start() so the completion event reaches receiveEvent()
			// on this object.
			manager.addManagerListener(this);
			manager.start();	
			
		}	
	}
	
	/**
	 * Each failed input check and each handled response ends here, so listeners hear once per
	 * attempt.
	 */
	private void endEvent()
	{
		// イベントリスナーに通知
		fireReceiveEvent();
	}

	@Override
	public void receiveEvent(ManagerIF mif) {
		// Events from any other sender are ignored and fire no notification.
		if (mif instanceof TaldevoAuthenticate) {
			// The response is kept in apicon so makeUrl(), called further down, reads the ID class
			// and HTC flag of this same response.
			apicon = (TaldevoAuthenticate)mif;
			// The transport result is checked before the server status; any non-success code ends
			// here with the Server message and leaves the session fields untouched.
			errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(apicon.getApiResultCode());
			if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess))
			{
				// エラー	失敗
				status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
				errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgServer;
				endEvent();
				return;
			}
			
			// Server status "1" means success; any other value is mapped by checkStatus().
			if(!apicon.getServerStatus().equals(TaldevoAuthenticateConnectorErrorMsg.SUCCESS)){
				checkStatus(apicon.getServerStatus()); 
			} else {
				status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusSuccess;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgSuccess;	
				
				// Keys and URLs are stored before checkMemberAttribute() because makeUrl() reads
				// webAppUrl and webAppAuthKey.
				sessionKey = apicon.getSessionKey();
				webAppAuthKey = apicon.getWebAppAuthKey();
				webAppUrl = apicon.getWebAppUrl();
				
				// 会員属性を確認
				checkMemberAttribute(apicon.getUserDivision(), apicon.getIdClass());
				
				// 内部情報取得
				this.userDivision = apicon.getTempUserDivision();
				// userDivision above is the string from getTempUserDivision(), separate from the
				// enum that checkMemberAttribute() classifies on; all three values come from the
				// same response.
				this.serviceEndDate = apicon.getServiceEndDate();
				this.htcFlag = apicon.getHtcFlag();
			}
			// Reached on both the success and the server-status error branch.
			endEvent();
		}
	}
	
	/**
	 * Each known non-success code sets status to error, errorCode to the server error and a
	 * matching errorMsg; for example "3" gives the lock-out message. A value outside "0" and "2"
	 * to "6" matches no case, so status and errorMsg keep their earlier values and errorCode stays
	 * the success code set in receiveEvent().
	 */
	private void checkStatus(String serverStatus) {
		 switch (serverStatus) {
		 case "0":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgApiError;
		 	break;
		 case "2":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgSessionError;
		 	break;
		 case "3":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgLockOutError;
			break;
		 case "4":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgServiceEndError;	
			 break;
		 case "5":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgConversionEndError;
			 break;
		 case "6":
			 status = TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusError;
			 errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			 errorMsg = TaldevoAuthenticateConnectorErrorMsg.TaldevoAuthenticateConnectorErrorMsgOldIdError;
		 	break;
		 }
		return;
	}
	
	/**
	 * The division is tested first, so a Moto division wins whatever the ID class. Otherwise the
	 * ID class decides: temporary and both old ID kinds get a link URL from makeUrl(), master and
	 * trial IDs clear it, and an unmatched class sets Unknown without touching linkUrl.
	 */
	private void checkMemberAttribute(TaldevoAuthenticatorUserDivision userDivision, TaldevoAuthenticatorIdClass memberIdClass)
	{
		if (userDivision.equals(TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionMoto)) {
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMotoId;
			linkUrl = null;
		} else if (memberIdClass.equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassNewId)) {
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId;
			linkUrl = null;
		} else if(memberIdClass.equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassProvisionalId)) {
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTemporaryId;
			linkUrl = makeUrl();
		}else if(memberIdClass.equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassOldId)) {
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMailAddressOldId;
			linkUrl = makeUrl();
		} else if(memberIdClass.equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassOldIdNoMail)){
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeNotMailAddressOldId;
			linkUrl = makeUrl();
		} else if(memberIdClass.equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassTrialId)){
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId;
			linkUrl = null;
		} else {
			userAttribute = TaldevoUserInfoAttribute.TaldevoUserInfoAttributeUnknown;
		}
	}
	
	/**
	 * Reloads the API URLs, then returns the ID-unknown or password-unknown page URL for the given
	 * request type.
	 */
	public String getUrl(TaldevoAuthenticateConnectorDemandOperation demType) {
		// APIのURLを取得
		TaldevoApiURLManager.loadApiUrls();
		
		String url = null;
		switch (demType) {
		case TaldevoAuthenticateConnectordemandOperationIdUnknown:
			url = TaldevoApiURLManager.getUrlIdUnknown();
			break;
		case TaldevoAuthenticateConnectordemandOperationPassUnknown:
			url = TaldevoApiURLManager.getUrlPassUnknown();
			break;
		}
		
		return url;
	}
	
	/**
	 * Builds webAppUrl + account-link path + "?INDICATOR=ENTRY_PAGE&go=" + the encoded start URL,
	 * then "&sso=" and the auth key when one is set. With a start URL of "a/b?c=d" the go part
	 * becomes "&go=a%2Fb%3Fc%3Dd", so its own query stays apart from the outer one.
	 */
	public String makeUrl() {
		String url = null;
		String goUrl = null;
		String accountUrl = null;
		
		// APIのURLを取得
		TaldevoApiURLManager.loadApiUrls();
		
		try {
			// WebAppURLがない場合はURLを作成しない
			if (webAppUrl == null) {
				// No URL can be built before a successful login has stored webAppUrl.
				return null;
			}
			
			// The HTC pair of paths is used only when the stored response has a provisional ID and
			// the HTC flag on; the null checks keep the equals calls off missing values, and every
			// other case uses the standard pair.
			if (apicon != null 
					&& apicon.getIdClass()!= null 
					&& apicon.getHtcFlag() != null 
					&& apicon.getIdClass().equals(TaldevoAuthenticatorIdClass.TaldevoAuthenticatorIdClassProvisionalId)
					&& apicon.getHtcFlag().equals(TaldevoAuthenticatorHtcFlag.TaldevoAuthenticatorHtcFlagOn)) {
				// 仮IDでHTC連携フラグON時のみHTC用URLを適用
				// アカウント連携
				accountUrl = TaldevoApiURLManager.getUrlLinkWebviewMygarageHTC();
				// 開始指示（call版）
				goUrl = TaldevoApiURLManager.getUrlLinkWebviewGoHTC();
			} else {
				// アカウント連携
				accountUrl = TaldevoApiURLManager.getUrlLinkWebviewMygarage();
				// 開始指示（call版）
				goUrl = TaldevoApiURLManager.getUrlLinkWebviewGo();
			}
			
			// 開始指示（call版）
			goUrl = "&go=" + URLEncoder.encode(goUrl, ENCODE_TYPE);
			// アカウント連携の引数に開始指示（call版）をセット
			url = webAppUrl + accountUrl + "?" + INDICATOR + goUrl;
			
			// 認証キーがセットされていない場合は認証キーをセットしない
			if (webAppAuthKey != null) {
				// 認証キーがセットされている場合はWebAppURL末尾に追加
				url += "&sso=" + webAppAuthKey;
			}
			
		} catch (Exception e) {}
		
		// An exception inside the try block is caught and ignored, so the caller gets null if it
		// happened before url was assigned.
		return url;
	}
	

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	/**
	 * 接続状態の取得
	 * @return 接続状態
	 */
	public TaldevoAuthenticateConnectorStatus getStatus() {
		// Null until start() or receiveEvent() sets it.
		return status;
	}
	/**
	 * 接続エラーコードの取得
	 * @return 接続エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}
	/**
	 * 接続エラーメッセージの取得
	 * @return 接続エラーメッセージ
	 */
	public TaldevoAuthenticateConnectorErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	public String getWebAppAuthKey() {
		return webAppAuthKey;
	}
	
	public String getWebAppUrl() {
		return webAppUrl;
	}
	
	@Override
	public String getSessionKey() {
		// Returns the key from this login's response, overriding the base getter; it stays null
		// until a successful login.
		return sessionKey;
	}
	
	public TaldevoUserInfoAttribute getUserAttribute() {
		return userAttribute;
	}
	
	public String getLinkUrl() {
		// Null for Moto, master and trial IDs, and for temporary or old IDs when makeUrl() built
		// nothing.
		return linkUrl;
	}
	
	/** ユーザ区分の取得 */
	public String getUserDivision() {
		return userDivision;
	}
	
	/** HTC連携フラグの取得 */
	public TaldevoAuthenticatorHtcFlag getHtcFlag() {
		return htcFlag;
	}
	
	/**
	 * サービス終了日の取得
	 * @return サーバー接続で取得した内部情報から取得する。
	 * 内部情報がない場合はBaseクラスのメソッドを呼び出して返す。
	 */
	@Override
	public Date getServiceEndDate() {
		// The date from the latest successful response takes precedence; without one the base
		// class value is returned.
		if (this.serviceEndDate != null) {
			return this.serviceEndDate;
		}
		
		// 内部情報がない場合はBaseクラスの値を返す
		return super.getServiceEndDate();
	}

}
