package jp.ne.taldevo.drivelocator.fcd.probelib;

/**
 * 位置情報・車速更新要求デリゲートクラス
 *
 */
public interface UpdateLocationInfoCallback {
    /**
     * 位置情報・車速更新要求
     *
     * @param[in]	locationInfo
     */
    public void onUpdateLocationInfo(LocationInfo locationInfo);
}
