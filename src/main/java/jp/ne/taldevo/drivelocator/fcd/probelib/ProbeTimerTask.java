/*
 * Timer tick that calls the bridge's TimerRequest on each run; with a null bridge, each run does
 * nothing.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import java.util.TimerTask;

public class ProbeTimerTask extends TimerTask {

    //ProbeLibCpp呼び出しクラス
    private ProbeLibCBridge mProbeLibCBridge;

    public ProbeTimerTask(ProbeLibCBridge inProbeLibCBridge) {

        mProbeLibCBridge = inProbeLibCBridge;
    }

    /**
     * Timerタスク。
     */
    @Override
    public void run() {

        if (mProbeLibCBridge != null) {
            mProbeLibCBridge.TimerRequest();
        }
    }

}
