/*
 * Sends debug messages to zLog.d and also appends them, timestamped, to hourly text files under
 * the base data directory, but only after initialize has found the app debuggable. Each d call
 * enqueues a line and calls execQueue. The class lock and mIsRunWriteThread keep at most one
 * writer thread running, and it drains the shared queue into one string. writeLogFile then appends
 * that string to the current hour's file.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

public class DALog {

    /** デバッグ出力用 */
    private final static String TAG = "zdc";

    /** デバッグモード */
    private static boolean isDebugMode = false;

    /**
     * Shared by the callers of d and the writer thread. The concurrent queue lets them offer and
     * poll without holding the class lock.
     */
    private static Queue<String> logDataQueue = new ConcurrentLinkedQueue<String>();

    /** 実行中判定フラグ(true:動作中) */
    private static boolean mIsRunWriteThread = false;

    public static void initialize(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        ApplicationInfo appInfo = null;

        try {
            appInfo = pkgManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            zLog.e(TAG, e.toString(), e);
        }

        // This is the only place debug mode is switched on, from the FLAG_DEBUGGABLE bit. Until it
        // runs, d does nothing.
        if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            isDebugMode = true;
        }
    }

    public static void d(String str) {
        if (isDebugMode) {
            zLog.d(TAG, zLog.getMetaInfo() + str);
            outPutLog(zLog.getMetaInfo() + str, null);
        }
    }

    public static void d(String tag, String str) {
        if (isDebugMode) {
            zLog.d(TAG, tag + zLog.getMetaInfo() + str);
            outPutLog(tag + zLog.getMetaInfo() + str, null);
        }
    }

    private static void outPutLog(String message, Throwable ex) {

        addQueue(message, ex);

        execQueue();
    }

    private static void addQueue(final String message, final Throwable ex) {
        // A new SimpleDateFormat is created on each call because d may run on several threads and
        // that class isn't thread-safe. The timestamp records enqueue time, not write time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String dateString = dateFormat.format(new Date(System.currentTimeMillis())).toString();
        logDataQueue.offer(dateString + "\t" + message + "\n");
    }

    /**
     * Synchronized, so checking and setting the flag happens atomically and at most one writer
     * thread runs. Lines queued after the drain loop ends start a new writer when it finishes.
     */
    private synchronized static void execQueue() {
        try {
            // A call arriving while a writer is running just leaves its line in the queue for that
            // writer.
            if (mIsRunWriteThread) {
                return;
            }

            mIsRunWriteThread = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    StringBuffer writeData = new StringBuffer();
                    // Polls until the queue is empty, so lines offered during the drain join this
                    // batch.
                    while (!logDataQueue.isEmpty()) {
                        String logData = logDataQueue.poll();
                        if (logData != null) {
                            writeData.append(logData);
                        }
                    }

                    // writeLogFile is itself synchronized on the class, so d callers block in
                    // execQueue while a file write is in progress.
                    writeLogFile(writeData);

                    synchronized (DALog.class) {
                        mIsRunWriteThread = false;
                    }
                    if (!logDataQueue.isEmpty()) {
                        execQueue();
                    }
                }
            }).start();

        } catch (Exception e) {
            zLog.e(TAG, "Write Log Thread Error.", e);
        }
    }

    private synchronized static void writeLogFile(StringBuffer writeData) {
        if (writeData == null || writeData.length() == 0) {
            return;
        }

        FileOutputStream fout = null;
        try {
            String path = CommonLib.getBaseDataDirPath();

            // Files go under the log/DALog subdirectory. If it can't be created, the batch is
            // dropped.
            path += "/log/DALog";
            File logDir = new File(path);

            if (!logDir.exists()) {
                if (!logDir.mkdirs()) {
                    // ログディレクトリ作成失敗
                    return;
                }
            }

            StringBuilder fileName = new StringBuilder();
            fileName.append("da_log_");
            // The name holds the year, month, day and hour, so a new file starts each hour.
            CharSequence s = DateFormat.format("yyyyMMddkk", System.currentTimeMillis());
            fileName.append(s.toString());
            fileName.append(".txt");

            final File logfile = new File(path + File.separator + fileName.toString());
            // Opening in append mode adds to an existing file for the same hour. Bytes use the
            // default charset.
            fout = new FileOutputStream(logfile, true);
            fout.write(writeData.toString().getBytes());

        } catch (Exception e) {
            // On any failure the batch is lost, and the finally block still closes the stream.
            zLog.e(TAG, "Write Log File Error.");
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    zLog.e(TAG, "writeLogFile: Exception[" + e.toString() + "]");
                }
            }
        }
    }
}
