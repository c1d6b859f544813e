/*
 * Single shared instance whose map data operations are all native methods; the Java side passes
 * only listener objects and directory paths.
 */
package jp.ne.taldevo.drivelocator.navi;

public class MapDownloadManager {

    /**
     * volatile is what makes double-checked locking hold: a thread that reads non-null here sees a
     * fully constructed instance.
     */
    private static volatile MapDownloadManager instance_;

    private MapDownloadManager() { // is only visible here, i.e. private
    }

    // singleton access method
    public static MapDownloadManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check, under the
        // lock, stops two racing threads from both creating one.
        if (instance_ == null) {
            // to be thread-safe
            synchronized (MapDownloadManager.class) {
                if (instance_ == null) {
                    instance_ = new MapDownloadManager();
                }
            }
        }
        return instance_;
    }

    public native boolean existInitialMapData(String srcDirPath);

    public native boolean startCheckMapVersion(MapDownloadListener callback, String map_information_dir);

    public native void cancelCheckMapVersion(MapDownloadListener callback);

    public native void startDownloadInitialMapData(MapDownloadListener callback, String path);

    public native void cancelDownloadingInitialMapData(MapDownloadListener callback);

    public native void initialize_map_cash_path(String local, String src, String map_information_dir);

    public native void removeListener(MapDownloadListener callback);

    public native boolean removeMapCacheData(String src);

    public native boolean createMapCacheDirectory(String path);

}
