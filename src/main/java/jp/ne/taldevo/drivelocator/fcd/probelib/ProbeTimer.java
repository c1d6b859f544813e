/*
 * Runs the bridge's TimerRequest once a second on a background Timer thread; start schedules the
 * task and stop cancels it.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import java.util.Timer;

public class ProbeTimer {
    //一秒間隔設定
    private static final int TIMERINTERVAL = 1000;

    private Timer timer = null;
    private ProbeTimerTask task = null;

    private ProbeLibCBridge mProbeLibCBridge;

    public ProbeTimer(ProbeLibCBridge inProbeLibCBridge)
    {
        mProbeLibCBridge = inProbeLibCBridge;
        //タイマーの作成
        timer = new Timer(true);
        task = new ProbeTimerTask(mProbeLibCBridge);
    }

    /**
     * Timer開始。
     *
     * @return 実行結果（true：実行成功、false：実行失敗）
     */
    public boolean start()
    {
        if(task == null)
        {
            task = new ProbeTimerTask(mProbeLibCBridge);
        }

        timer.schedule(task, 0, TIMERINTERVAL);

        return true;
    }

    /**
     * Timer止める。
     *
     * @return 実行結果（true：実行成功、false：実行失敗）
     */
    public boolean stop()
    {
        if(task != null)
        {
            task.cancel();
            // A cancelled TimerTask cannot be scheduled again, so clearing it lets the next start
            // build a fresh one.
            task = null;
        }

        return true;
    }
}
