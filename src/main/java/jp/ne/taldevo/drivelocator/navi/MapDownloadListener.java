/*
 * Callback interface for map data work: download progress counts, the end of a download, and the
 * outcome of a map version check with local and server version strings.
 */
package jp.ne.taldevo.drivelocator.navi;

/** streamlineモジュールから呼び出されるcallback用クラス */
public interface MapDownloadListener {
    /** ダウンロード状態取得のcallback */
    void notifyUpdatingMapChache(int fileSize, int downloadSize);

    void notifyFinishDownload(boolean result, int failureDetails);

    void notifyFinishCheckMapInfo(boolean isLatest, int failureDetails, boolean isMapInfoLoadedFromServer, String localVersion, String serverVersion);
}
