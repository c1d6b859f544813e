package jp.ne.taldevo.drivelocator.fcd.probelib;

import java.net.URI;
import java.util.Map;

/**
 * テレライダーへプローブデータをアップロードするインターフェース
 *
 */
public interface ProbeUploader {
    // 認証情報 サービス提供事業者統合ID
    static final String AUTH_INFO_GLOBAL_ID = "global_id";
    // 認証情報 アクセストークン
    static final String AUTH_INFO_ACCESS_TOKEN = "access_token";
    // 認証情報 商品所有ユーザID
    static final String AUTH_INFO_PRODUCT_OWN_ID = "product_own_id";

    /**
     * Status codes run from 1 to 6, so 0 is none of them. Keep the values distinct, because
     * callers compare against these constants.
     */
    public static final int STATUS_OK = 0x01;
    public static final int STATUS_UNAUTHORIZED = 0x02;
    public static final int STATUS_NO_RESPONSE = 0x03;
    public static final int STATUS_CANCELLED = 0x04;
    public static final int STATUS_AUTHENTICATION_FAILED = 0x05;
    public static final int STATUS_FAILED = 0x06;

    /**
     * プローブデータアップロード要求
     *
     * @param[in] strUrl			POSTアクセス先URL
     * @param[in] deviceId			デバイスID
     * @param[in] postData			アップロードデータ
     * @param[in] authInfo			認証情報
     * @param[in] l					リスナー
     */
    public boolean uploadProbeData
    (
            URI strUrl,
            String deviceId,
            byte[] postData,
            Map<String, String> authInfo,
            OnUploadListener l
    );

    /**
     * 認証情報取得
     *
     * @return	認証情報
     */
    public Map<String, Object> getAuthInfo();

    /**
     * 全てのアップロードを停止する
     */
    public void cancelAllUploads();

    /**
     * プローブデータアップロード結果リスナー
     *
     */
    public interface OnUploadListener {
        /**
         * アップロード完了時に通知される。
         *
         * @param status ステータス
         */
        public void onProbeDataUploaded(int status);
    }
}
