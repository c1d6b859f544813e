/*
 * Framework-level error definitions: TaldevoFrameworkErrorCode lists error kinds together with int
 * constants, TaldevoFrameworkErrorMsg lists message categories, and the ServerErrorCode strings
 * are two-digit codes in the form a server sends them.
 */
package jp.ne.taldevo.framework.api.abstracts;

public interface FrameworkError {
	public static enum TaldevoFrameworkErrorCode {
		 TaldevoFrameworkErrorCodeSuccess, //正常終了
		 TaldevoFrameworkNotAttachNetworkErrorCode,//ネットワークが有効でない
		 TaldevoFrameworkConnectionTimeoutErrorCode, //接続タイムアウト

        TaldevoFrameworkInputParameterErrorCode,// === 入力パラメータエラー ===
        TaldevoFrameworkAuthErrorCode, //// 認証エラー
        TaldevoFrameworkNotSupportVersionErrorCode,// サポート外のバージョンエラー

     	TaldevoFrameworkServerErrorCode, //サーバーエラー
		TaldevoFrameworkInternalErrorCode; // 内部エラー



		/**
		 * The int constants are separate values, not ordinals; each one is the negated ordinal of
		 * the kind in the same position, e.g. the fourth kind, InputParameter, has ordinal 3 and
		 * PARAM is -3.
		 */
		public static final int SUCCESS = 0;
        public static final int NETWORK = -1;
        public static final int TIMEOUT = -2;

        public static final int PARAM   = -3;
        public static final int SESSION = -4;
        public static final int API_VERSION = -5;

        public static final int API_SERVER = -6;
        public static final int INTERNAL = -7;
	}

	public static enum TaldevoFrameworkErrorMsg {
		TaldevoFrameworkErrorMsgSuccess, //正常終了
		TaldevoFrameworkErrorMsgInternet, //接続エラー
		TaldevoFrameworkErrorMsgServer, //サーバーエラー
		TaldevoFrameworkErrorMsgPosition, //位置詳細エラー
		TaldevoFrameworkErrorMsgMySpot, //マイスポットエラー
		TaldevoFrameworkErrorMsgMail,    //メールエラー
		TaldevoFrameworkErrorMsgCommunication,    //データ通信料金超過エラー
		TaldevoFrameworkErrorMsgServerBusy,    //サーバービジー
		TaldevoFrameworkErrorMsgServiceNone    //サービス非提供
	}

	/**
	 * Compared as strings, so "01" and "1" are different codes.
	 */
	public static final String ServerErrorCodeParam = "01"; //1 == 入力エラー
	public static final String ServerErrorCodeInternal = "02"; //2 == 内部エラー
	public static final String ServerErrorCodePosition = "03"; //3 == 位置詳細サーバーエラー
	public static final String ServerErrorCodeMySpot = "04"; //4 == MySpotサーバーエラー
	public static final String ServerErrorCodeMail = "06"; //6 == メールサーバーエラー

}
