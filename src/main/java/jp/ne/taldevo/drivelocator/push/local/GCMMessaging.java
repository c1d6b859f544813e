/*
 * Holds the constants shared by the push-registration code: intent actions, extra keys, sender
 * IDs, app names, notification numbers and processing numbers. APP_IL, APP_DL and APP_ML start
 * empty, so callers must run loadAppXml before reading them. getSenderId chooses the sender ID
 * from the INTERNAL_TEST switch, and register and unregister only write banner logs.
 */
package jp.ne.taldevo.drivelocator.push.local;

import android.content.Context;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * GCM関連の定数と処理
 * 
 */
public class GCMMessaging {
	private static final String TAG = "GCMMessaging";
	/**
	 * A compile-time false, so getSenderId returns SENDER_ID_RELEASE.
	 */
	private static final boolean INTERNAL_TEST = false;

	/**
	 * The first two values use the com.google.android.c2dm intent namespace; the last two are
	 * app-defined actions.
	 */
	public static final String REQUEST_UNREGISTRATION_INTENT = "com.google.android.c2dm.intent.UNREGISTER";
	public static final String REQUEST_REGISTRATION_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String REQUEST_PUSHEND_INTENT = "jp.ne.taldevo.motolinc.PUSHEND";
	public static final String REQUEST_ONRESUME_INTENT = "jp.ne.taldevo.motolinc.ONRESUME";

	public static final String EXTRA_APPLICATION_PENDING_INTENT = "app";
	public static final String EXTRA_SENDER = "sender";

	public static final String SENDER_ID_RELEASE = "YOUR_GCM_SENDER_ID_RELEASE"; // 製品登録
	public static final String SENDER_ID_TEST = "YOUR_GCM_SENDER_ID_TEST"; // 単体テスト
	public static final String SENDER_ID_DEBUG = "YOUR_GCM_SENDER_ID_DEBUG"; 
	
	// アプリ名
	public static String APP_IL = "";
	/**
	 * Not final: these fields stay empty until loadAppXml assigns them.
	 */
	public static String APP_DL = "";
	public static String APP_ML = "";
	public static final String APP_NM_IP = "taldevo POCKET";
	public static final String APP_NM_IL = "taldevoLINC";
	public static final String APP_NM_DL = "DriveLocator";
	public static final String APP_NM_ML = "motoLINC";
	// 通知番号
	public static int NOTIFY_IL = 1;
	public static int NOTIFY_DL = 2;
	public static int NOTIFY_ERR = 3;
	public static int NOTIFY_ML = 4;
	// 処理番号
	public static final int PNO_NOPROC = 0;
	/**
	 * Processing numbers run from 0 (no processing) to 5, with one number for each registration or
	 * deletion step for the device and the app.
	 */
	public static final int PNO_GCMREG = 1; // GCMﾃﾞﾊﾞｲｽ登録要求
	public static final int PNO_APREG = 2; // アプリ登録要求
	public static final int PNO_GETMSG = 3; // プッシュメッセージ取得
	public static final int PNO_APDEL = 4; // アプリ削除要求
	public static final int PNO_GCMDEL = 5; // GCMデバイス削除要求
	// Extra識別子
	public static final String PARA_PROCNM = "PROCNM";
	public static final String PARA_RETRY = "RETRY";
	public static final String PARA_APP_NAME = "app_name";
	public static final String PARA_ONRESUME = "ONRESUME";
	public static final String PARA_CATEGORY = "category";
	public static final String PARA_MSG = "message";
	public static final String PARA_LOGIN = "LOGIN";
	public static final String PARA_LOGOUT = "zLogUT";
	
	// メッセージ定数
	public static String STR_MSG_ACCUNT_ERR 				= "";
	/**
	 * These message texts start empty and are not assigned anywhere in this class, so they stay
	 * empty unless other code sets them.
	 */
	public static String STR_MSG_GCMREG_RETRY_ERR  			= "";
	public static String STR_MSG_GCMDEL_RETRY_ERR  			= "";
	public static String STR_MSG_DEVICEREG_RETRY_ERR  		= "";
	public static String STR_MSG_DEVICEUPD_RETRY_ERR  		= "";
	public static String STR_MSG_DEVICEDEL_RETRY_ERR 		= "";
	public static String STR_MSG_BACKGROUND_ERR 			= "";

	/**
	 * Assigns the three APP_* fields by cutting the first 16 characters from fixed package-name
	 * strings.
	 */
	public static void loadAppXml(final Context context) {
		// パッケージ名から "jp.ne.taldevo." を除いた部分
		APP_IL = "jp.ne.taldevo.internavilinc".substring(16);
		APP_DL = "jp.ne.taldevo.drivelocator".substring(16);
		APP_ML = "jp.ne.taldevo.motolinc".substring(16);
	}
	/**
	 * GCM通信に使用するIDを渡す
	 * @return SenderId
	 */
	public static String getSenderId() {
    	String ret	= null;
    	
		if (INTERNAL_TEST) {
			ret = SENDER_ID_TEST;
		} else {
			ret = SENDER_ID_RELEASE;
		}
		
		return ret;
	}

	/**
	 * GCM登録処理のログを出力する
	 * @param context ApplicationContext
	 */
	public static void register(final Context context, String senderId) {
    	// Writes a three-line debug banner that shows the given sender ID.
    	zLog.d(TAG, "*-------------------< GCM登録処理 >---------------------*");
    	zLog.d(TAG, "*  PROJECT_ID:" + senderId);
    	zLog.d(TAG, "*-------------------------------------------------------*");
	}

	/**
	 * GCM登録解除処理のログを出力する
	 * @param context ApplicationContext
	 */
	public static void unregister(final Context context) {
    	// Uses the same banner layout as register, but without an ID.
    	zLog.d(TAG, "*-------------------< GCM登録解除処理 >-----------------*");
    	zLog.d(TAG, "*                                                       *");
    	zLog.d(TAG, "*-------------------------------------------------------*");
	}
}
