/*
 * Holds the probe library's settings as plain fields: six on/off switches, all starting false, and
 * an output file path that starts as ProbeData.csv in the external storage root. Setters only
 * assign values, with no validation or cross-checks between flags. Getters return the last
 * assigned value, so the object must be configured before anything reads it.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

import android.os.Environment;

/**
 * プローブライブラリ設定管理クラス
 *
 */
public class ProbeLibConfig {
    private boolean enableManualUpdateLocationInfo; // 位置情報更新
    private boolean enableProbeDataAutoUpload; // プローブデータ自動アップロード
    /**
     * Independent of enableProbeDataAutoUpload, so either may be on without the other, and nothing
     * here enforces any combination.
     */
    private boolean enableProbeDataAutoUploadByCarEvent; // 車両イベントによるプローブデータの自動アップロード
    private boolean enableWriteLocationInfo; // 位置情報ファイル出力
    private boolean enableWriteProbeData; // プローブデータファイル出力
    /**
     * Separate from enableWriteProbeData, and the two flags are stored and read independently.
     */
    private boolean enableProbeDataOutputFile; // プローブデータ出力ファイル有効
    private String probeDataOutputFilePath; // プローブデータ出力ファイルパス
    /**
     * Fixed file name joined to the storage root in the constructor; setProbeDataOutputFilePath
     * replaces the whole path, not just this name.
     */
    private final String LOG_FILENAME = "ProbeData.csv";

    public ProbeLibConfig() {
        // If anything here throws, the trace is printed and the object is still created; fields
        // not yet assigned keep Java defaults, which is false for the flags and null for the path.
        try {
            enableManualUpdateLocationInfo = false; // 位置情報に自動更新
            enableProbeDataAutoUpload = false; // プローブデータの自動アップロード無効
            enableProbeDataAutoUploadByCarEvent = false; // 車両イベントによるプローブデータの自動アップロード無効
            enableWriteLocationInfo = false; // 位置情報ファイル出力無効
            enableWriteProbeData = false; // プローブデータファイル出力無効
            enableProbeDataOutputFile = false; // プローブデータ出力ファイル無効
            // A slash is added between the storage root and the name, so a root of /sdcard would
            // give /sdcard/ProbeData.csv.
            probeDataOutputFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + LOG_FILENAME; // プローブデータ出力ファイルパス
        } catch (Throwable e) {
            // コンストラクタでの例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * 位置情報更新 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     */
    public void setEnableManualUpdateLocationInfo(boolean enable) {
        try {
            this.enableManualUpdateLocationInfo = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * 位置情報更新 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnabledManualUpdateLocationInfo() {
        return this.enableManualUpdateLocationInfo;
    }

    /**
     * プローブデータの自動アップロード 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     */
    public void setEnableProbeDataAutoUpload(boolean enable) {
        try {
            this.enableProbeDataAutoUpload = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * プローブデータの自動アップロード 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnabledProbeDataAutoUpload() {
        return this.enableProbeDataAutoUpload;
    }

    /**
     * 位置情報ファイル出力 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     */
    public void setEnableWriteLocationInfo(boolean enable) {
        try {
            this.enableWriteLocationInfo = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * 位置情報ファイル出力 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnabledWriteLocationInfo() {
        return this.enableWriteLocationInfo;
    }

    /**
     * プローブデータファイル出力 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     */
    public void setEnableWriteProbeData(boolean enable) {
        try {
            this.enableWriteProbeData = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * プローブデータファイル出力 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnabledWriteProbeData() {
        return this.enableWriteProbeData;
    }

    /**
     * 車両イベント情報による、プローブデータの自動アップロード 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     *
     * 既存のconfig値であるenableProbeDataAutoUploadは
     * 時間毎に行うプローブデータの自動アップロード 有効無効を設定する。
     * このメソッドでは、車両イベント情報による自動アップロードの有効無効を設定する。
     */
    public void setEnableProbeDataAutoUploadByCarEvent(boolean enable) {
        try {
            this.enableProbeDataAutoUploadByCarEvent = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * 車両イベント情報による、プローブデータの自動アップロード 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnabledProbeDataAutoUploadByCarEvent() {
        return this.enableProbeDataAutoUploadByCarEvent;
    }

    /**
     * プローブデータの出力ファイル 有効無効設定
     *
     * @param enable
     *            true:有効、false：無効
     */
    public void setEnableProbeDataOutputFile(boolean enable)
    {
        try {
            this.enableProbeDataOutputFile = enable;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * プローブデータの出力ファイル 有効無効取得
     *
     * @return true:有効、false：無効
     */
    public boolean isEnableProbeDataOutputFile()
    {
        // Unlike the other getters, this one is named isEnable rather than isEnabled, so callers
        // must use this exact name.
        return this.enableProbeDataOutputFile;
    }

    /**
     * プローブデータの出力ファイルパス設定
     *
     * @param path
     *            出力ファイルパス
     */
    public void setProbeDataOutputFilePath(String path) {
        try {
            // The path is stored as given, with no null, existence or format check, so null or an
            // empty string is kept as is.
            this.probeDataOutputFilePath = path;
        } catch (Throwable e) {
            // 例外は想定外
            e.printStackTrace();
        }
    }

    /**
     * プローブデータの出力ファイルパス取得
     *
     * @return 出力ファイルパス
     */
    public String getProbeDataOutputFilePath() {
        // Returns the default built in the constructor until a setter call replaces it, and
        // returns null if null was set.
        return this.probeDataOutputFilePath;
    }
}
