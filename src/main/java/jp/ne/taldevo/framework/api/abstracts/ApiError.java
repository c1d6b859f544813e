/*
 * Integer result codes that API managers store in apiResultCode: 0 means success and each failure
 * kind has its own negative value from -1 to -8.
 */
package jp.ne.taldevo.framework.api.abstracts;

public interface ApiError {
	public static int ApiErrorCodeSuccess        = 0; //正常終了
	public static int ApiErrorCodeGwAuthError    = -1; //GW側認証エラー
	public static int ApiErrorCodeGwFailed       = -2;  //GW側異常
	public static int ApiErrorCodeInternalError  = -3;  //内部エラー
	public static int ApiErrorCodeTimeout        = -4;  //接続タイムアウト
	public static int ApiErrorCodeIndividual     = -5;  //APIの個別エラー処理が存在する
	public static int ApiErrorOutOfVersion       = -6; // バージョンアウト
	/**
	 * UserPhotoDownloader.start sets this when setupManager reports no session.
	 */
	public static int ApiErrorNotAttachNetwork = -7; //ネットワークが有効でない
	public static int ApiErrorServerError    = -8; // サーバーエラー

}
