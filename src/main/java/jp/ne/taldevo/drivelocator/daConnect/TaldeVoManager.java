/*
 * Holds process-wide DA state: the AppMode values returned by getAppMode, and a sent-capture flag
 * that the capture loop reads and onClosed clears.
 */
package jp.ne.taldevo.drivelocator.daConnect;

public class TaldeVoManager {

    /**
     * 動作モード列挙型
     */
    public enum AppMode
    {
        standalone,              // 端末スタンドアロン
        da_hdmi,                 // DA接続(HDMI)
        da_usb,                  // DA接続(USB)
    }

    private static TaldeVoManager instance;

    private boolean _sent_capture = false;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static TaldeVoManager getInstance() {
        if( instance == null ) {
            instance = new TaldeVoManager();
        }
        return instance;
    }

    /** キャプチャ画像送信 */
    public boolean isSentCaptureImage() {
        return _sent_capture;
    }

    public void setCaptureImage(boolean value) {
        _sent_capture = value;
    }
}
