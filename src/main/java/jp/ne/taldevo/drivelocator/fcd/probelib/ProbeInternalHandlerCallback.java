package jp.ne.taldevo.drivelocator.fcd.probelib;

/**
 * プローブデータアップロード要求デリゲートクラス
 *
 */
public interface ProbeInternalHandlerCallback {
    /**
     * プローブデータアップロード要求
     *
     * @param[in]	status	結果
     */
    public void onProbeInternalHandler(ProbeHandler.ProbeDataUploadStatus status);
}
