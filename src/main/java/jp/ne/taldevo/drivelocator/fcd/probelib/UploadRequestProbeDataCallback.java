package jp.ne.taldevo.drivelocator.fcd.probelib;

/**
 * プローブデータアップロード要求デリゲートクラス
 *
 */
public interface UploadRequestProbeDataCallback {
    /**
     * プローブデータアップロード要求
     *
     * @param[in]	resultCode			処理結果
     * @param[in]	uploadUrl			アップロード先URL
     * @param[in]	uploadProbeData		プローブデータ本体
     */
    public void onUploadRequestProbeData(
            int resultCode,
            String uploadUrl,
            byte[] uploadProbeData);
}
