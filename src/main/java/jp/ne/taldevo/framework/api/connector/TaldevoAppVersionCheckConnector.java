/*
 * Asks the server whether API use is allowed and how the running app version compares with the
 * latest, then reports one status, error code and message. start checks the inherited appId,
 * appVer and applicationContext and runs a TaldevoAppVersionCheck with this connector as its
 * listener. receiveEvent passes the reply to checkResponse and then notifies listeners. Result
 * fields are not reset between runs, so any case checkResponse leaves unhandled keeps earlier
 * values.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoAppVersionCheck;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * 業務：バージョンチェック
 */
public class TaldevoAppVersionCheckConnector extends BaseApiManager implements FrameworkError {
	private TaldevoAppVersionCheckConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;
	
	private TaldevoAppVersionCheck appVersionCheck = null;

	/**
	 * Result strings: 1 allowed, 2 stopped, 0 error. Detail strings, read only when allowed: 1
	 * latest, 2 old version not restricted, 3 old version restricted.
	 */
	public enum TaldevoAppVersionCheckConnectorStatus {
		/**
		 * エラー
		 */
		TaldevoAppVersionCheckConnectorStatusError,
		/**
		 * APIの利用が停止中
		 */
		TaldevoAppVersionCheckConnectorStatusSuccessApiNo,
		/**
		 * APIの利用が許可状態で、最新版
		 */
		TaldevoAppVersionCheckConnectorStatusSuccessApiYesLatest,
		/**
		 * APIの利用が許可状態で、旧版の利用を制限外
		 */
		TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOff,
		/**
		 * APIの利用が許可状態で、旧版の利用を制限中
		 */
		TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOn;
		/**
		 * APIの利用が許可状態
		 */
		private static final String SUCCESS_API_YES = "1";
		/**
		 * APIの利用が停止中の場合
		 */
		private static final String SUCCESS_API_NO = "2";
		/**
		 * 異常
		 */
		private static final String ERROR = "0";

		/**
		 * 最新版
		 */
		private static final String DETAIL_LATEST = "1";

		/**
		 * 旧版の利用は制限外
		 */
		private static final String DETAIL_LIMIT_OFF = "2";

		/**
		 * 旧版の利用は制限中
		 */
		private static final String DETAIL_LIMIT_ON = "3";

	}

	/**
	 * processの実行
	 * 
	 * 例外処理なし
	 */
	public void execute() {
		start();
	}
	
	/**
	 * 処理開始メソッド
	 * 
	 * @see BaseApiManager
	 */
	@Override
	protected void start() {
		
		if (appId != null && appVer != null && applicationContext != null) {

			// TaldevoApiURLの読み込み
			TaldevoApiURLManager.loadApiUrls();
			
			// リスンを追加する。
			appVersionCheck = new TaldevoAppVersionCheck();
			appVersionCheck.addManagerListener(this);
			appVersionCheck.start();
			
		} else {
			// errorMsg is not set on this path, so it keeps its earlier value.
			status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}
	}
	
	/**
	 * API終了時の処理
	 */
	private void endEvent() {
		fireReceiveEvent();
	}

	/**
	 * バージョンチェックのレスポンスを受信
	 */
	@Override
	public void receiveEvent(final ManagerIF mif) {
		if (mif instanceof TaldevoAppVersionCheck) {
			// バージョンチェックのAPIのレスポンス
			checkResponse((TaldevoAppVersionCheck) mif);
		}
		// endEvent runs for every event, including one from another ManagerIF, in which case
		// checkResponse has updated nothing.
		endEvent();
	}
	
	/**
	 * 内部内容チェック
	 * 
	 * @param response
	 */
	private void checkResponse(final TaldevoAppVersionCheck response) {
		// Apiの成功：失敗
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(response.getApiResultCode());
		// A failed API result code ends here with the server message; errorCode keeps what
		// errorCheck returned.
		if ( !errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		// レスポンスの情報
		if (response.getResult() == null) {
			// A null result is treated as a server error.
			status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		} else if (response.getResult().equals(TaldevoAppVersionCheckConnectorStatus.ERROR)) {
			// 異常
			if (response.getServerErrorCode().equals(ServerErrorCodeParam) ||
					response.getServerErrorCode().equals(ServerErrorCodeInternal)) {
				// For result 0 with any other server error code, only errorCode is set, by
				// errorCheck to success; status and errorMsg keep earlier values.
				status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			}
		} else if (response.getResult().equals(TaldevoAppVersionCheckConnectorStatus.SUCCESS_API_YES)) {
			// APIの利用が許可状態
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			// バージョンの判断
			switch (String.valueOf(response.getVersionDetail())) {
			// String.valueOf accepts the detail whether it is a number or a string. For example, a
			// detail of 2 becomes "2" and maps to LimitOff, while a null detail becomes "null" and
			// falls to the default.
			case TaldevoAppVersionCheckConnectorStatus.DETAIL_LATEST: // 1：最新版
				status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusSuccessApiYesLatest;
				break;
			case TaldevoAppVersionCheckConnectorStatus.DETAIL_LIMIT_OFF: // 2：旧版の利用を制限外
				status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOff;
				break;
			case TaldevoAppVersionCheckConnectorStatus.DETAIL_LIMIT_ON: // 3：旧版の利用を制限中
				status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusSuccessApiYesLimitOn;
				break;
			default:
				// An unknown detail overrides the success code and message set above with a server
				// error.
				status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
				break;
			}
		} else if (response.getResult().equals(TaldevoAppVersionCheckConnectorStatus.SUCCESS_API_NO)) {
			// APIの停止中の場合
			status = TaldevoAppVersionCheckConnectorStatus.TaldevoAppVersionCheckConnectorStatusSuccessApiNo;
			// Result 2 is still a successful call: the stopped API is reported with the success
			// code and message.
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
		}
	}
	
	/**
	 * A non-null result other than 0, 1 or 2 sets only errorCode, so status and errorMsg keep an
	 * earlier run's values or null.
	 */
	public TaldevoAppVersionCheckConnectorStatus getStatus() {
		return status;
	}
	
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}
	
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
}
