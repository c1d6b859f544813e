/*
 * Sets up the process-wide application: on creation it installs a crash handler, configures LogO
 * and HTTP response logging from string resources, loads app settings, applies an optional proxy,
 * sets the AES parameters and runs account setup, in that order. A handler created with the object
 * serves the monitor loop, which MonitorRunnable keeps rescheduling and stopMonitor cancels.
 * getUseCpuPer reads the aggregate cpu line of /proc/stat through getCpuTimes and reports the
 * change since the previous call as percentages, keeping the last sample in mCpuTimeValues.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Application;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.common.Constants;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.crypt.CryptAESImpl;
import jp.ne.taldevo.framework.util.LogO;

public class TaldevoApplication extends Application {

    private static final String TAG = "TaldevoApplication";

    /*
     * (非 Javadoc)
     *
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before LogO.setBaseDirPath below, which reads the path set here.
        CommonLib.setBaseDataDirPath(this);

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
            @Override
            public void uncaughtException(final Thread thread, final Throwable e) {
                // Any exception that no thread catches is written by zLog.clash, then the process
                // ends with status 1 instead of continuing.
                zLog.clash(e);
                System.exit(1);
            }
        });

        // LogO を利用する場合は下記のコードを記述
        {


            // The resource is matched against each level's caption; an empty, missing or unmatched
            // value leaves logging at NOLOG.
            String lv = getString(R.string.app_settings_log_level);
            LogO.LogLevel savelv = LogO.LogLevel.NOLOG;
            if (lv != null && lv.length() > 0) {
                for (LogO.LogLevel level : LogO.LogLevel.values()) {
                    String dbstring = level.getLevelCaption();
                    if (dbstring.equals(lv)) {
                        savelv = level;
                        break;
                    }
                }
            }

            LogO.setLogLevel(savelv);


            LogO.setLogType(LogO.LogDestinationType.LOGCAT);

            LogO.setApplicationTag(getPackageName());

            LogO.setBaseDirPath(CommonLib.getBaseDataDirPath());

            String outputall = getString(R.string.app_settings_log_output_all);
            // Only the exact, case-sensitive text TRUE turns the option on; anything else, such as
            // true, turns it off, and the HTTP response setting below follows the same rule.
            if (outputall != null && outputall.equals("TRUE")) {
                LogO.setOutputAll(true);
            } else {
                LogO.setOutputAll(false);
            }

            String httpresponse = getString(R.string.app_settings_log_httpresponse_to_file);
            if (httpresponse != null && httpresponse.equals("TRUE")) {
                CertificationHttpTask.setHttpResponseLogToFile(true);
            } else {
                CertificationHttpTask.setHttpResponseLogToFile(false);
            }
        }

        Constants.loadAppXml(this);


        {
            String host = getString(R.string.app_settings_proxy_host);
            if (host != null && host.length() > 0) {
                // The proxy is set only after the port parses, so a bad port leaves host and port
                // both unset, yet the log line below still prints whatever BaseApiManager returns.
                try {
                    String portstr = getString(R.string.app_settings_proxy_port);
                    int port = Integer.parseInt(portstr);

                    BaseApiManager.setProxy1Uri(host);
                    BaseApiManager.setProxy1Port(port);
                } catch (NumberFormatException nfe) {
                    // 無視
                }

                LogO.t("プロキシ設定[" + BaseApiManager.getProxy1Uri() + ":"+ BaseApiManager.getProxy1Port());
            } else {
                LogO.t("プロキシ設定なし");
            }
        }

        {
            // A failure while setting the cipher parameters is logged and rethrown unchecked,
            // which aborts onCreate and with it the application start.
            try {
                // 暗号化設定
                byte[] tmpiv = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00 };

                CryptAESImpl.setIv(tmpiv);
                CryptAESImpl.setCommonKeyPassword("COMMON_KEY_PASSWORD_PLACEHOLDER");
            } catch (Exception e) {
                LogO.e(CryptAESImpl.class.getName(), LogO.exceptionToString(e));
                throw new RuntimeException(e);
            }
        }

        initAccountData();

        startMonitor();
    }

    /* (非 Javadoc)
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        LogO.t("インターナビ リンク アプリケーション終了");
        super.onTerminate();
    }

    // ------------------------------------------------------------------------
    // モニターログ関連
    // ------------------------------------------------------------------------
    private static boolean isMonitor = false;

    public void startMonitor() {
        zLog.d("Monitor", "startMonitor() start");
    }

    public void stopMonitor() {
        zLog.d("Monitor", "stopMonitor() start");
        // ハンドラキューからメッセージとコールバックを削除する
        mHandler.removeCallbacksAndMessages(null);
        isMonitor = false;
    }

    /**
     * The no-argument constructor binds to the looper of the thread that creates the application,
     * so runnables posted here, such as MonitorRunnable, run on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * CPU使用率を文字列で取得する.
     *
     * @return CPUの使用率(単位 %)
     */
    final String getUseCpuPer() throws Exception {
        // The first call only records a baseline and throws, which MonitorRunnable catches; if
        // that read returned null, the next call takes this branch again.
        if (mCpuTimeValues == null) {
            mCpuTimeValues = getCpuTimes();
            throw new Exception();
        }

        List<Long> cpuTimeValues = getCpuTimes();

        // システムがない可能性を考慮する
        if (cpuTimeValues == null) {
            return "Cannot Monitor.";
        }

        // 全体のCPU使用時間
        long workCpuTotal = 0;
        // Sums the change of every field except the last one read; for example, if user grows by
        // 50 and the summed change is 200, user is reported as 25.0.
        for (int i = 0; i < cpuTimeValues.size() - 1; i++) {
            workCpuTotal += cpuTimeValues.get(i) - mCpuTimeValues.get(i);
        }

        // user
        double cpuUsagePerUser = calcPer(cpuTimeValues.get(0),
                mCpuTimeValues.get(0), workCpuTotal);

        // nice
        double cpuUsagePerNice = calcPer(cpuTimeValues.get(1),
                mCpuTimeValues.get(1), workCpuTotal);

        // sys
        double cpuUsagePerSys = calcPer(cpuTimeValues.get(2),
                mCpuTimeValues.get(2), workCpuTotal);

        // idle
        double cpuUsagePerIdle = calcPer(cpuTimeValues.get(3),
                mCpuTimeValues.get(3), workCpuTotal);

        // The new sample becomes the baseline for the next call, so each result covers only the
        // interval since the previous one.
        mCpuTimeValues = cpuTimeValues;

        return String.format(
                "user: %.1f, nice: %.1f, sys: %.1f, idle: %.1f",
                cpuUsagePerUser, cpuUsagePerNice, cpuUsagePerSys,
                cpuUsagePerIdle);
    }

    private List<Long> mCpuTimeValues;


    /**
     * Works in double arithmetic, so a zero total gives NaN or Infinity rather than an exception.
     */
    private double calcPer(Long current, Long prev, long totalTime) {
        return (current.doubleValue() - prev.doubleValue()) / totalTime * 100.0D;
    }

    private List<Long> getCpuTimes() {
        String[] args = new String[2];
        args[0] = "/system/bin/cat";
        args[1] = "/proc/stat";

        InputStream inputStream = null;
        Process process = null;
        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            StringBuffer sb = new StringBuffer();

            process = pb.start();
            inputStream = process.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len));
            }
            String data = sb.toString();
            // Keeps the text from the first cpu, the aggregate line, up to cpu0, the first
            // per-core line; if either is missing, substring throws and the method returns null.
            return convertStringToList(data.substring(data.indexOf("cpu"), data.indexOf("cpu0")));
        } catch (Exception e) {
            // Any failure to run the command or read its output yields null, which getUseCpuPer
            // reports as Cannot Monitor.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    zLog.e(TAG, "setMyCarImage: Exception[" + e.toString() + "]");
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    private List<Long> convertStringToList(final String str) {
        List<Long> ret = new ArrayList<>();
        // Splits on spaces only, so the cpu label fails to parse and is dropped, and a number
        // joined to the line break also fails and is dropped.
        StringTokenizer st = new StringTokenizer(str, " ");
        while (st.hasMoreTokens()) {
            try {
                ret.add(Long.valueOf(st.nextToken()));
            } catch (Exception e) {
                // 数値以外のトークンは無視
            }
        }
        return ret;
    }

    private void initAccountData() {
    }
}
