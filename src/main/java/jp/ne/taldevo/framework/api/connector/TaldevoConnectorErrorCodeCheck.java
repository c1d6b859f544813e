/*
 * Translates an integer API result code into the framework error code shared by the connectors.
 * Each connector calls errorCheck() first when handling a response and treats anything but the
 * success code as a failure.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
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
		// Server error, individual error and gateway failure all map to the one server error code;
		// a code not listed here returns null.
		switch (retCode) {
		case ApiError.ApiErrorNotAttachNetwork:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode;
			break;
		case ApiError.ApiErrorOutOfVersion:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkNotSupportVersionErrorCode;
			break;
		case ApiError.ApiErrorCodeTimeout:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkConnectionTimeoutErrorCode;
			break;
		case ApiError.ApiErrorCodeInternalError:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInternalErrorCode;
			break;
		case ApiError.ApiErrorCodeGwAuthError:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkAuthErrorCode;
			break;
		case ApiError.ApiErrorServerError:
		case ApiError.ApiErrorCodeIndividual:
		case ApiError.ApiErrorCodeGwFailed:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			break;
		case ApiError.ApiErrorCodeSuccess:
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			break;
		default:
			errorCode = null;
			break;
		}
		return errorCode;
	}

}
