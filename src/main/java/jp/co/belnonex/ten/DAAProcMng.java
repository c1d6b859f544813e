/*
 * Reports which app is in front relative to a caller's id. It first checks usage-access permission
 * through DAACmnAPI, then delegates to a DAAEventMng built around that same DAACmnAPI. The
 * negative constants are the codes returned in place of an id. setCallOSTime and getCallOSTime
 * write and read the openSession time held in the shared DAACmnAPI. DAAEventMng uses that time for
 * its second check and clears it when the caller is not judged in front.
 */
package jp.co.belnonex.ten;

import android.content.Context;
import android.os.Build;

/**
 * Androidプロセスインフォメーションクラス
 *
 * 本クラスはフォアグラウンドで実行中のアプリを判定します。
 *
 */
public class DAAProcMng {

    // Application ID取得異常
    /** 利用履歴アクセス許可無し */
    public static final int DAAP_ACCESS_DENIED               = -2;
    /** Android未サポート */
    public static final int DAAP_VERSION_NOT_SUPPORTED       = -3;
    /** システムエラー */
    public static final int DAAP_SYSTEM_ERROR                = -4;
    /** バックグランド */
    public static final int DAAP_NO_APP_RUNNING              = -1;
    /** 連携アプリ以外がフォアグランド */
    public static final int DAAP_UNKNOWN_RUN_APP             = -100;

    /** openSession() 呼び出しの最小時間(ms) */
    public static final long DAAP_MIN_OS_CALL_TIME           = 1000;

    /** 各種時間値の初期化値 */
    public static final long DAAP_TIME_NOT_SET               = -1;

    /** コンテキスト */
    protected Context mContext = null;
    /** 共通API */
    protected DAACmnAPI cmnAPI = null;
    /** イベント管理部 */
    protected DAAEventMng evMng = null;

    /**
     * コンストラクタ
     *
     * @param  context コンテキスト
     */
    public DAAProcMng(Context context) {
        DAALogMng.METHOD_START();

        // コンテキストを保持
        mContext = context;

        // Both managers share this one DAACmnAPI, so the osTime set through this class is the one
        // DAAEventMng reads and clears.
        cmnAPI = new DAACmnAPI(mContext);
        evMng = new DAAEventMng(cmnAPI) ;

        DAALogMng.METHOD_FINISH();
    }

    /**
     * 現在フォアグランドで実行中のアプリUID取得
     *
     * @param orgUid 呼び出し元ＵＩＤ
     * @return 判定結果。以下のエラーコードを返すことがあります。<br>
     * DAAP_ACCESS_DENIED / DAAP_NO_APP_RUNNING / DAAP_UNKNOWN_RUN_APP / DAAP_SYSTEM_ERROR
     */
    public int getRunningAppUid(int orgUid) {
        DAALogMng.METHOD_START();
        DAALogMng.LOG_MSG("pid:" + orgUid);

        int ret = DAAP_SYSTEM_ERROR;
        // Any Throwable, errors included, becomes DAAP_SYSTEM_ERROR, so callers receive a code
        // instead of an exception.
        try {
            ret = in_getRunningAppUid(orgUid);
        } catch (Throwable e) {
            // UID取得処理中に例外が発生した場合は
            // システムエラーを返却する
            DAALogMng.LOG_MSG("例外発生："+ e.toString());

            ret = DAAP_SYSTEM_ERROR;
        }
        DAALogMng.METHOD_FINISH();
        return ret;
    }
    
    /* OpenSession() 呼び出し時間値を設定 */
    public void setCallOSTime(long time) {
        DAALogMng.METHOD_START();
        // Passing DAAP_TIME_NOT_SET (-1) clears the value, and DAAEventMng then skips its
        // time-based check.
        cmnAPI.osTime = time;
        if (DAAProcMng.DAAP_TIME_NOT_SET == time) {
            DAALogMng.LOG_MSG("OpenSession呼び出し時間クリア");
        } else {
            DAALogMng.LOG_MSG("OpenSession呼び出し時間設定：" + cmnAPI.getCalTime(time));
        }

        DAALogMng.METHOD_FINISH();
    }
    
    /* OpenSession() 呼び出し時間値を取得 */
    public long getCallOSTime() {
        DAALogMng.METHOD_START();

        // May already read DAAP_TIME_NOT_SET if DAAEventMng cleared it after a result that did not
        // match the caller.
        long osTime = cmnAPI.osTime;

        DAALogMng.METHOD_FINISH();
        return osTime;
    }

    /**
     * 現在フォアグランドで実行中のアプリUID取得
     *
     * @param orgUid 呼び出し元ＵＩＤ
     * @return 判定結果(利用履歴アクセス許可が未設定の場合はDAAP_ACCESS_DENIED)
     */
    protected int in_getRunningAppUid(int orgUid) {
        DAALogMng.METHOD_START();
        DAALogMng.LOG_MSG("pid:" + orgUid);
        DAALogMng.LOG_MSG("Android Level:" + Build.VERSION.SDK_INT);

        // Both branches below overwrite this initial value, so it is never returned.
        int uid = DAAP_UNKNOWN_RUN_APP;

        // Androidレベル21以上の場合
        DAALogMng.LOG_MSG("Android Level21以上");

        // 利用履歴設定判定
        if(true == cmnAPI.chkSecurity()) {
            // 設定済みの場合
            DAALogMng.LOG_MSG("利用履歴アクセス許可 (設定済)");
            // Yields the caller's id when it is judged in front; otherwise it yields
            // DAAP_NO_APP_RUNNING, DAAP_UNKNOWN_RUN_APP or DAAP_SYSTEM_ERROR.
            uid = evMng.getForeGroundApp(orgUid);
            
        } else {
            // 未設定の場合
            DAALogMng.LOG_MSG("利用履歴アクセス許可 (未設定)");
            uid = DAAP_ACCESS_DENIED;
        }

        DEBUGOUT_PID_INFO(uid);
        DAALogMng.METHOD_FINISH();
        return uid;
    }
    
    /**
     * PIDデバッグログ出力
     * @param orgPid 呼び出し元プロセスID
     */
    protected void DEBUGOUT_PID_INFO(int orgPid) {
        DAALogMng.METHOD_START();

        // Any value that matches none of the codes is logged as the caller's own id.
        if (DAALogMng.IS_LOG_OUT) {
            DAALogMng.LOG_MSG("【取得結果】");
            if (DAAP_NO_APP_RUNNING == orgPid) {
                DAALogMng.LOG_MSG("　バックグランド");
            } else if (DAAP_SYSTEM_ERROR == orgPid) {
                DAALogMng.LOG_MSG("　システムエラー");
            } else if (DAAP_VERSION_NOT_SUPPORTED == orgPid) {
                DAALogMng.LOG_MSG("　Android未サポート");
            } else if (DAAP_ACCESS_DENIED == orgPid) {
                DAALogMng.LOG_MSG("　利用履歴アクセス拒否");
            } else if (DAAP_UNKNOWN_RUN_APP == orgPid) {
                DAALogMng.LOG_MSG("　連携アプリ以外がフォアグランド");
            } else {
                DAALogMng.LOG_MSG("　呼び出し元と同じ：" + orgPid);
            }
        }

        DAALogMng.METHOD_FINISH();
    }
}
