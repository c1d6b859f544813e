package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.abstracts.FrameworkError;

/**
 * 共通のエラーコード処理
 *
 */
public class TaldevoConnectorErrorCodeCheck implements FrameworkError {

	/**
	 * 通信で得られた結果のエラー判定
	 * @param retCode 通信結果コード
	 * @return　エラーステータス
	 */
	protected static TaldevoFrameworkErrorCode errorCheck(int retCode) {
		TaldevoFrameworkErrorCode errorCode = null;
		// Each value from -8 to 0 maps to a code, with -8, -5 and -2 all treated as server errors.
		// Any other value returns null.
		switch (retCode) {
		case -7:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode;
			break;
		case -6:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode;
			break;
		case -4:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkConnectionTimeoutErrorCode;
			break;
		case -3:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInternalErrorCode;
			break;
		case -1:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkAuthErrorCode;
			break;
		case -8:
		case -5:
		case -2:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			break;
		case 0:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			break;
		default:
			errorCode = null;
			break;
		}
		return errorCode;
	}

}
