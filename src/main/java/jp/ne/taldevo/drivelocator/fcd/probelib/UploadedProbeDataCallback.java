package jp.ne.taldevo.drivelocator.fcd.probelib;

/**
 * プローブデータアップロード完了通知デリゲートクラス
 *
 */
public interface UploadedProbeDataCallback {
    /**
     * プローブデータアップロード完了通知
     *
     * @param[in]	resultCode			処理結果
     * @param[in]	responseCode		レスポンスコード（エラー時のみ通知）
     * @param[in]	response			レスポンスデータ
     */
    public void onUploadedProbeData(
            int resultCode,
            int responseCode,
            byte[] response);
}
