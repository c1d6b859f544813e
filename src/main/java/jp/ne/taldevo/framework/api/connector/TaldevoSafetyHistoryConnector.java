/*
 * Checks the session settings and the safety registration data, then passes the data to a new
 * SafetyHistoryInfoRegistration manager, registers itself as that manager's listener and starts
 * it. When the manager reports back through receiveEvent, checkResponse turns the transport result
 * code and the result string into status, errorCode and errorMsg. endEvent then fires this
 * connector's own receive event, and its listeners read the outcome through the getters.
 * setSafetyRegData must be called before execute. If any input is missing, the event fires at once
 * from start and no manager is created.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.SafetyHistoryInfoRegistration;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.SafetyHistoryInfoRegistrationData;

public class TaldevoSafetyHistoryConnector
		extends BaseApiManager implements FrameworkError{

	/**
	 *  安心登録Webコネクタのステータス
	 */
	public static enum TaldevoSafetyHistoryConnectorStatus {
		TaldevoSafetyHistoryConnectorStatusError,
		TaldevoSafetyHistoryConnectorStatusSuccess,;

		private static final String ERROR = "NG";
		/**
		 * checkResponse counts only the result string "OK" as success. ERROR is declared beside
		 * it.
		 */
		private static final String SUCCESS = "OK";
	}

	//変数宣言ここから

	// ステータス
	private TaldevoSafetyHistoryConnectorStatus status;

	// エラーコード
	private TaldevoFrameworkErrorCode errorCode;

	// エラーメッセージ
	private TaldevoFrameworkErrorMsg errorMsg;

	/**
	 * Set by setSafetyRegData, and checked field by field in start before any manager is built.
	 */
	private SafetyHistoryInfoRegistrationData safetyRegData;
	/**
	 * Replaced by a new manager each time start passes validation. It stays null if the input
	 * check fails.
	 */
	private SafetyHistoryInfoRegistration safetyHistRegister = null;

	//変数宣言ここまで


	/**
	 * 処理開始メソッド（通信コアクラスから呼び出し）
	 */
	public void execute() {
		// execute only forwards to start, so validation and dispatch are the same whichever entry
		// point is used.
		start();
	}

	@Override
	protected void start() {

		// sessionKey, appId, appVer and applicationContext are not declared here and come from the
		// base class. One of the two timestamps is enough: with genTime null and announceTime set,
		// the check passes. It fails only when both are null.
		if ( this.sessionKey == null
				|| appId == null
				|| appVer == null
				|| applicationContext == null
				|| this.safetyRegData == null
				|| this.safetyRegData.getSpLocY() == null
				|| this.safetyRegData.getSpLocX() == null
				|| this.safetyRegData.getAccuracy() == null // 緯度経度の信頼度
				|| this.safetyRegData.getTermKind() == null // 端末種別
				|| this.safetyRegData.getState() == null // 道路種別
				|| ( this.safetyRegData.getGenTime() == null // 発生日時
						&& this.safetyRegData.getAnnounceTime() == null ) // 受信日時
				){
			status = TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusError;
			// errorMsg is not assigned on this path, so it keeps whatever value it held before.
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			// The completion event fires synchronously here, before execute returns, and the
			// server is never contacted.
			endEvent();
			return;
		}

		//URLの設定
		TaldevoApiURLManager.loadApiUrls();

		//APIマネージャーの生成
		safetyHistRegister = new SafetyHistoryInfoRegistration();
		safetyHistRegister.setSafetyRegData(safetyRegData);
		// The listener is added before start, so the manager's completion reaches receiveEvent.
		safetyHistRegister.addManagerListener(this);
		safetyHistRegister.start();
	}


	/**
	 * 終了イベントメソッド
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Only a SafetyHistoryInfoRegistration is handled. An event from any other manager is
		// ignored, and nothing is fired onward.
		if (mif instanceof SafetyHistoryInfoRegistration) {
			//レスポンス解析
			checkResponse((SafetyHistoryInfoRegistration) mif);
			//終了イベント
			endEvent();
		}
	}


	/**
	 * Web API アクセス結果コードチェック
	 */
	private void checkResponse(SafetyHistoryInfoRegistration mgr) {

		//通信自体が失敗していた場合はエラー
		if (!(errorCode = TaldevoConnectorErrorCodeCheck
						.errorCheck(mgr.getApiResultCode())).
				equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// The assignment inside the condition has already stored the mapped failure code in
			// errorCode, so only status and errorMsg are set here.
			status = TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		//アクセス成功
		if (mgr.getResult().equals(TaldevoSafetyHistoryConnectorStatus.SUCCESS)) {
			// Reached only when the transport succeeded. The result must equal "OK" exactly; any
			// other value, such as "NG", goes to the server-error branch.
			status = TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;

		}
		//サーバーエラー
		else {
			status = TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}


	private void endEvent() {
		// Notifies this connector's listeners, which then read status, errorCode and errorMsg.
		fireReceiveEvent();
	}


	/**
	 * 安心登録情報登録をセットする
	 *
	 * @param safetyRegData 安心登録情報登録データ群
	 */
	public void setSafetyRegData(SafetyHistoryInfoRegistrationData safetyRegData) {
		this.safetyRegData = safetyRegData;
	}


	/**
	 *
	 * @return status 通信コネクタのステータス
	 */
	public TaldevoSafetyHistoryConnectorStatus getStatus() {
		return this.status;
	}


	/**
	 *
	 * @return errorCode 通信コネクタのエラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return this.errorCode;
	}


	/**
	 *
	 * @return errorMsg 通信コネクタのエラーメッセージ
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return this.errorMsg;
	}

}
