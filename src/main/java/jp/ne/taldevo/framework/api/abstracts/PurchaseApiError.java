/*
 * Named int result codes for the purchase-related APIs, compared against the result code returned
 * by those calls.
 */
package jp.ne.taldevo.framework.api.abstracts;

/**
 * 課金関係APIのエラーコード
 */
public interface PurchaseApiError {

	int PurchaseApiErrorCodeSuccess = 1; // 成功
	int PurchaseApiErrorCodeFailed = 0; // 失敗
	int PurchaseApiErrorCodeParameterError = 1; // パラメータ不足等
	int PurchaseApiErrorCodeGwAuthError = 2; // Gw認証エラー
	int PurchaseApiErrorCodeInternalError = 2; // APIゲートウェイ内部サーバーエラー
	int PurchaseApiErrorSignatureError = 3; // サインエラー
}
