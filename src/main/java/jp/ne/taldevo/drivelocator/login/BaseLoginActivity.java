/*
 * Base login screen that links to the DA side only while it is in the foreground. onResume calls
 * startDAConnect, which reuses the DAConnect held by DAActionManager, or creates and registers
 * one. It then registers this activity as a DAReceiveListener and opens a session. onPause calls
 * stopDAConnect, which closes the connection and removes the listener. Almost every listener
 * callback logs and forwards to a static DAConnectController method. onConnected and onClosed also
 * update DAActionManager's login-connection flag, and receiveEvent turns authenticator results
 * into isChk.
 */
package jp.ne.taldevo.drivelocator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import java.util.Date;

import jp.co.belnonex.ten.AvnCANData;
import jp.co.belnonex.ten.DAConnect;
import jp.co.belnonex.ten.DAReceiveListener;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DAConnectController;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate.TaldevoAuthenticatorStatus;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;
import jp.ne.taldevo.framework.util.LogO;

/**
 * ログイン画面の基本クラス.
 *
 */
public class BaseLoginActivity extends FragmentActivity implements DAReceiveListener {

    /** タグ */
    private static final String TAG = "BaseLoginActivity";
    protected boolean isFCDContinueAtParking = false;

    protected Handler handler;

    // ネットワークエラー処理でTrue/False判定のため
    protected Boolean isChk = true;

    // 起動時処理flag
    public static boolean timeChk = false;
    /**
     * These flags are static, so every instance shares them, and they are read and written only
     * through the static accessors below or directly.
     */
    public static boolean timeCancel = false;
    public static boolean fstFlg = true;

    public static boolean isTimeChk() {
        return timeChk;
    }

    public static void setTimeChk(boolean timeChk) {
        BaseLoginActivity.timeChk = timeChk;
    }

    public static boolean isTimeCancel() {
        return timeCancel;
    }

    public static void setTimeCancel(boolean timeCancel) {
        BaseLoginActivity.timeCancel = timeCancel;
    }

    public static boolean isFstFlg() {
        return fstFlg;
    }

    public static void setFstFlg(boolean fstFlg) {
        BaseLoginActivity.fstFlg = fstFlg;
    }

    /**
     * Connection used by this screen. It stays null whenever DA is not in use, because
     * startDAConnect assigns it only inside its isUseingDA branch.
     */
    private DAConnect dacon = null; // DA連共用クラス

    private Activity activity = this; // リスナー登録用に自身を保持

    /**
     * Runs the DA link every time the screen comes to the front. Because onPause undoes it, the
     * listener is registered only while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // --- DA連携
        startDAConnect();
        if (BaseLoginActivity.isTimeChk()) {
            LogO.t("**** お知らせメッセージチェックあり");

            new Date();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // --- DA連携
        stopDAConnect();
    }

    /**
     * Every returning result clears the shared timeChk flag, whatever the request or result code.
     * The check logged in onResume is then skipped until something sets the flag again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseLoginActivity.timeChk = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Only the back key goes to default handling. Every other key returns false, which reports it
     * as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ベースアクションの処理を優先する。
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    /**
     * Must be assigned before createDaConn runs, because that method calls getApplication on it.
     */
    public static BaseLoginActivity context = null;

    /*
     * メニュー選択時
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * DA接続を生成して管理クラスに登録する.
     */
    public static DAConnect createDaConn() {
        // Unlike startDAConnect, this always builds a new connection and replaces whatever the
        // manager currently holds.
        DALog.d("BaseLoginActivity", "createDaConn");
        DAConnect connect = new DAConnect(context.getApplication());
        DAActionManager.getInstance().setDacon(connect);
        return connect;
    }

    // DA連携を開始する
    private void startDAConnect() {
        // The connection, listener and session steps run only when DA is in use. The keep-on,
        // USB-state and login-connection steps after this block run every time.
        if (DAActionManager.getInstance().isUseingDA()) {
            DALog.d("DA連携", "DA連携開始 NormalMsgActivity）");
            dacon = DAActionManager.getInstance().getDacon();
            // An existing manager connection is reused, so screens share one DAConnect. A new one
            // is created and stored only when the manager has none.
            if (DAActionManager.getInstance().getDacon() == null) {
                dacon = new DAConnect(getApplication());
                DAActionManager.getInstance().setDacon(dacon);
            }
            ((TaldevoDriveApplication) getApplication())
                    .setDaApplicationStatus(DAActionManager.DAAppStatus.start.getValue());
            // Paired with removeDAReceiveListener in stopDAConnect, so this activity receives
            // callbacks only between resume and pause.
            DAActionManager.getInstance().addDAReceiveListener((DAReceiveListener) activity);
            DAActionManager.getInstance().onResumeDAInfoAction(this, dacon);
            DAActionManager.getInstance().openSession();
        }
        // Reset to false on every resume. LoginAttentionActivity.onConnected sets it back to true
        // before leaving for MainActivity.
        DAActionManager.getInstance().setKeepOnDACon(false);
        DAActionManager.getInstance().setUsbConnectState(true);
        // When the manager already records a login connection, onConnected is called directly
        // during onResume rather than waiting for a callback. A subclass such as
        // LoginAttentionActivity therefore reacts at once.
        if (DAActionManager.getInstance().isdaLoginConnect()) {
            onConnected();
        }
    }

    // DA連携を停止する
    private void stopDAConnect() {
        if (DAActionManager.getInstance().isUseingDA()) {
            // The close action needs both a connection picked up in startDAConnect and a connected
            // manager connection. The listener is removed whenever this screen picked one up.
            if (dacon != null && DAActionManager.getInstance().getDacon().isConnected()) {
                DAActionManager.getInstance().onPauseDACloseAction(this, dacon);
            }
            if (dacon != null) {
                DAActionManager.getInstance().removeDAReceiveListener((DAReceiveListener) activity);
            }
        }
        // Cleared on every pause, even when DA is not in use, matching the true set on every
        // resume.
        DAActionManager.getInstance().setUsbConnectState(false);
    }

    /**
     * DAConnectController is asked twice, once for the log text and once for the return value; the
     * second answer is the one returned.
     */
    @Override
    public int getPhoneAppStatus() {
        // --- DA連携
        DALog.d("DA連携", "getPhoneAppStatus =" + DAConnectController.getPhoneAppStatus(this));
        return DAConnectController.getPhoneAppStatus(this);
    }

    @Override
    public void onAVNModeChanged(int mode) {
        DALog.d("DA連携", "onAVNModeChanged");

        DAConnectController.onAVNModeChanged(mode);
    }

    /**
     * Clearing the flag before delegating means the next startDAConnect will not replay
     * onConnected.
     */
    @Override
    public void onClosed() {

        DALog.d("DA連携", "onClosed");
        DAActionManager.getInstance().setdaLoginConnect(false);
        DAConnectController.onClosed(this);
    };

    @Override
    public void onConnected() {
        // --- DA連携
        DALog.d("DA連携", "onConnected（BaseLoiginActivity）");
        // The flag is set on every connect, but the controller is notified only when the user is
        // logged in or no session key exists yet. With a session key held and no login, only the
        // flag changes.
        DAActionManager.getInstance().setdaLoginConnect(true);
        if (InpLocalData.getInstance().isLogin() || InpLocalData.getInstance().getSessionKey() == null) {
            DAConnectController.onConnected(this);
        }
    }

    @Override
    public void onEndChangeSound(int selType, int note) {
        DALog.d("DA連携", "onEndChangeSound");

        DAConnectController.onEndChangeSound(selType, note);
    }

    @Override
    public void onHWCommand01(int[] command, int[] data) {
        DALog.d("DA連携", "onHWCommand01");
        DAConnectController.onHWCommand01(command, data);

    }

    @Override
    public void onOdometer(String odometer) {
        DALog.d("DA連携", "onOdometer");
        DAConnectController.onOdometer(odometer, this);

    }

    @Override
    public void onReceiveAVNInfo(String tenProductNumber, String serialNumber, int avnVersionMajor, int avnVersionMinor, int avnVersionRevision, int tranceMode,
            int displaySizeVertical, int displaySizeHorizontal, int hardwareFlag) {
        DALog.d("DA連携", "onReceiveAVNInfo'()");
        DAConnectController.onReceiveAVNInfo(tenProductNumber, serialNumber, avnVersionMajor, avnVersionMinor, avnVersionRevision, tranceMode, displaySizeVertical, displaySizeHorizontal, hardwareFlag);

    }

    @Override
    public void onReceiveCarInfo(int mask, int regulation, int cautionSound, int reverse, int ill, int dimmer,
            int sendStatus) {
        DALog.d("DA連携", "onReceiveCarInfo");
        DAConnectController.onReceiveCarInfo(mask, regulation, cautionSound, reverse, ill, dimmer, sendStatus);
    }

    @Override
    public void onReceiveCarStatus(int shift, int binType) {
        // --- DA連携
        DALog.d("DA連携", "onReceiveCarStatus");
        DAConnectController.onReceiveCarStatus(shift, binType);
    }

    @Override
    public void onReceiveListSelectedNo(int selectedNo) {
        // --- DA連携
        DALog.d("DA連携", "onReceiveListSelectedNo");
        DAConnectController.onReceiveListSelectedNo(selectedNo);
    }

    @Override
    public void onReceiveVspNeInfo(int vsp, int ne) {
        DALog.d("DA連携", "onReceiveVspNeInfo");
        DAConnectController.onReceiveVspNeInfo(vsp, ne);

    }

    /**
     * As in getPhoneAppStatus, the controller is called once for logging and again for the
     * returned value.
     */
    @Override
    public boolean onRequestAck() {
        // --- DA連携
        DALog.d("DA連携", "onRequestAck =" + DAConnectController.onRequestAck(this));
        return DAConnectController.onRequestAck(this);
    }

    @Override
    public void onRequestAdjustSoundData() {
        // --- DA連携
        DALog.d("DA連携", "onRequestAdjustSoundData");
        DAConnectController.onRequestAdjustSoundData();
    }

    @Override
    public void onRequestClockInfo() {
        // --- DA連携
        DALog.d("DA連携", "onRequestClockInfo");
        DAConnectController.onRequestClockInfo(this);
    }

    @Override
    public void onRequestImage() {
        // --- DA連携
        DALog.d("DA連携", "onRequestImage");
        DAConnectController.onRequestImage(this);
    }

    @Override
    public void onRequestPlayAdjustSound() {
        // --- DA連携
        DAConnectController.onRequestPlayAdjustSound();
    };

    @Override
    public void onServiceConnected() {
        // --- DA連携
        DAConnectController.onServiceConnected();
    }

    @Override
    public void onSoundComplete() {
        // --- DA連携
        DAConnectController.onSoundComplete();
    }

    @Override
    public int onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY) {
        return DAConnectController.onTouchPoint(imageId, touchType, touchPointX, touchPointY);
    }

    @Override
    public void onUnsupported(int command, String message) {
        DAConnectController.onUnsupported(command, message);

    }

    @Override
    public void onUsbConnected() {
        // --- DA連携
        DALog.d("DA連携", "onUsbConnected（BaseNormalMsgActivity）");
        DAConnectController.onUsbConnected();
    }

    @Override
    public void onReceiveCANData(AvnCANData canData) {
        DAConnectController.onReceiveCANData(canData);

    }

    /**
     * Checks run in order: Expire and TransitionEnd give false first. isChk becomes true only when
     * the result code is not -1 and not -6, and the status is neither Failed nor OldIdUnavailable.
     * For example, code 0 with another status gives true, code -6 gives false, and code -1 gives
     * false for any status.
     */
    public void receiveEvent(ManagerIF manager) {
        if (manager.getAuthenticatorStatus() == TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusExpire) {
            DALog.d("DAConnect", "Baselogin-TaldevoAuthenticatorStatusExpire");
            isChk = false;

        } else if (manager.getAuthenticatorStatus() == TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusTransitionEnd) {
            // 通信回線のトランザクションが終了した
            DALog.d("DAConnect", "Baselogin-TaldevoAuthenticatorStatusTransitionEnd");
            isChk = false;
        } else if (manager.getApiResultCode() != -1
                && manager.getAuthenticatorStatus() != TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusFailed
                && manager.getAuthenticatorStatus() != TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusOldIdUnavailable) {
            if (manager.getApiResultCode() == -6) {
                DALog.d("DAConnect", "Baselogin-ApiErrorOutOfVersion");
                isChk = false;
            } else {
                isChk = true;
            }
        } else {
            DALog.d("DAConnect", "Baselogin-ApiErrorCodeGwAuthError");
            isChk = false;
        }
    }

    /**
     * Empty hook; subclasses override it to act on a next-screen request.
     */
    protected void onNextActivity(Intent intent, int reqCode, int resCode) {
        return;
    };

    /**
     * 事故通知
     */
    public void receiveAccidentInfo(TaldevoAccidentInfo accidentInfo, boolean isUpdate) {
    }

}
