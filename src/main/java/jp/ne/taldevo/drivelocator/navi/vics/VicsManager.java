/*
 * A lazily created singleton drives a native VICS update service and listens for its update
 * notices. startServices starts the service on a path under the temp directory and then registers
 * itself as the listener; stopServices undoes both in reverse order. On a handle notice it passes
 * the handle to MapModel on the notifying thread. It then posts a task to mHandler's thread that
 * refreshes the HH:mm update-time text, tells NaviIF new data arrived and refreshes the VICS
 * status.
 */
package jp.ne.taldevo.drivelocator.navi.vics;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class VicsManager implements NaviIF.VICSUpdateListner {
    public static final int TRAFFIC_MODE_NONE = 0;
    public static final int TRAFFIC_MODE_PROBE = 1;
    public static final int TRAFFIC_MODE_VICS_AND_PROBE = 2;

    private static VicsManager instance_;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * posted tasks run on that thread.
     */
    private Handler mHandler = new Handler( );

    public static VicsManager getInstance() {
        if(instance_ == null){
            synchronized(VicsManager.class){
                // Checks again inside the class lock, so two callers racing past the first check
                // still create only one instance.
                if(instance_ == null){
                    instance_ = new VicsManager();
                }
            }
        }

        return instance_;
    }

    private VicsManager() {}

    public void startServices() {
        startService(CommonLib.getTempDirPath() + "getvics");
        addListener(this);
    }

    public void stopServices() {
        removeListener(this);
        stopService();
    }

    // 最終更新時刻を設定します
    private void updateLastUpdateTime() {
        long updatedTime = getUpdatedTime();
        // The native value is taken as seconds and scaled to milliseconds for Date; for example,
        // 3600 becomes 3600000.
        updatedTime *= 1000;

        // A negative time shows "--:--" instead of a formatted clock time.
        if(updatedTime < 0){
            MapModel.getInstance().setVicsUpdateTime("--:--");
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(updatedTime);

        String textDate = format.format(date);
        zLog.d("<VICS> date %s", textDate);
        MapModel.getInstance().setVicsUpdateTime(textDate);
    }

    // 更新された時間を取得します
    private native long getUpdatedTime();

    // VICSファイルのパスを取得します
    private native String getVicsFilePath();

    // VICS更新を開始します
    private native void startService(String path);

    // ネイティブにリスナーを追加します
    private native void addListener(NaviIF.VICSUpdateListner listener);

    // ネイティブからリスナーを取り除きます
    private native void removeListener(NaviIF.VICSUpdateListner listener);

    // VICS更新を停止します
    private native void stopService();

    @Override
    public void notifyVICSUpdate() {
    }

    // VICS/TMCデータを取得するセンター位置を設定します。
    public native void setTrafficDataGetCenterWithLocation(int locationX, int locationY);

    @Override
    public void notifyVICSUpdateWithDataHolderHandle(long handle) {
        zLog.d("notifyVICSUpdateWithDataHolderHandle通過");
        // Notices that arrive while NaviIF is reinitializing are dropped, so neither MapModel nor
        // the UI task sees the handle.
        if(NaviIF.GetNaviIFObj().isReinitializing()){
        	return;
        }
        MapModel.getInstance().updateTrafficData(handle);

        // Only the MapModel update runs on the notifying thread; the time text, the NaviIF notice
        // and the status refresh run later on mHandler's thread.
        mHandler.post(new Runnable( ) {
            @Override
            public void run() {
                updateLastUpdateTime();
                NaviIF.GetNaviIFObj().DGIF_NotifyVicsDataUpdated();

                zLog.d("<VICS> path %@", getVicsFilePath());

                MapModel.getInstance( ).setVicsStatus();
            }
        });
    }
}
