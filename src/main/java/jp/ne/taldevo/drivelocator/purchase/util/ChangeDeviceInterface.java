package jp.ne.taldevo.drivelocator.purchase.util;

/**
 * 端末台数追加切り替え インタフェース.
 * 
 */
public interface ChangeDeviceInterface {

    /**
     * 端末台数追加一覧から遷移
     */
    void startChangeDeviceApi();

    /**
     * 更新処理
     * 
     */
    void updateUserInterface(boolean update);
}
