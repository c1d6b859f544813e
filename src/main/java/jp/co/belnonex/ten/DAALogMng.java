/*
 * Writes trace lines to the Android debug log under the tag DAAE_MNG. Each line carries a
 * timestamp plus the file, method and line of the code that called the logging helper. The three
 * public helpers do nothing while IS_LOG_OUT is false.
 */
package jp.co.belnonex.ten;

import android.text.format.DateFormat;
import android.util.Log;

/**
 * ログ出力管理。
 */
public class DAALogMng {

    /** ログ出力のON/OFF */
    public static final boolean IS_LOG_OUT = false;

    /** メソッド開始ログ */
    public static void METHOD_START() {
        if(true == IS_LOG_OUT ) {
            String msg = "[開始]";
            in_LogOut(msg);
        }
    }
    /** メソッド終了ログ */
    public static void METHOD_FINISH() {
        if(true == IS_LOG_OUT ) {
            String msg = "[終了]";
            in_LogOut(msg);
        }
    }
    /** メッセージログ */
    public static void LOG_MSG(String str) {
        if(true == IS_LOG_OUT ){
            String msg = "****" + str + "****";
            in_LogOut(msg);
        }
    }
    /** ログアウト */
    protected static void in_LogOut(String str) {

        // The fixed index 4 depends on the call depth. Reaching in_LogOut other than directly from
        // one of the three helpers would report a different frame.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();

        String fileName = ste[4].getFileName();
        String methodName = ste[4].getMethodName();
        int lineNo = ste[4].getLineNumber();

        Log.d("DAAE_MNG", "[" + cmn_Time() + "][" +
                              fileName        + "][" +
                              methodName      + "][L:" +
                              lineNo          + "]" +
                              str);
    }

    // 日時文字列の取得
    protected static String cmn_Time() {
        long time = System.currentTimeMillis();
        String nowTime = (String) DateFormat.format("yy/MM/dd HH:mm:ss",time);

        String msTime = String.valueOf(time);
        int msTimeLength = msTime.length();
        // Takes the milliseconds from the last three digits of the epoch value, so a value ending
        // in 123 gives ".123".
        nowTime = nowTime + "." + msTime.substring(msTimeLength-3) ;
        return nowTime;
    }
}
