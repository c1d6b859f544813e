/*
 * Logs a CPU usage line and the JVM's total, free, used and max heap in kilobytes, then reposts
 * itself on the application's handler so it repeats every 10 seconds until stopMonitor clears that
 * handler's queue. The CPU line needs a prior sample, so the first run only records one.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import jp.ne.taldevo.drivelocator.utility.zLog;

class MonitorRunnable implements Runnable {

    TaldevoApplication application;

    MonitorRunnable(TaldevoApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        long val;
        int intval;
        Runtime r;

        try {
            String cpuper = application.getUseCpuPer();
            zLog.d("Monitor", "CPU[%]  " + cpuper);
        } catch (Exception e) {
            // 初回呼び出し時は例外となるため無視
        }

        r = Runtime.getRuntime();

        val = r.totalMemory();
        intval = (int) (val / 1024);
        zLog.d("Monitor", "totalMemory[KB] = " + intval);

        val = r.freeMemory();
        intval = (int) (val / 1024);
        zLog.d("Monitor", "freeMemory[KB] = " + intval);

        long usedMemory = r.totalMemory() - r.freeMemory();
        intval = (int) (usedMemory / 1024);
        zLog.d("Monitor", "usedMemory[KB] = " + intval);

        val = r.maxMemory();
        intval = (int) (val / 1024);
        zLog.d("Monitor", "maxMemory[KB] = " + intval);

        // 次回の実行を設定
        application.mHandler.postDelayed(this, 10000);
    }
}
