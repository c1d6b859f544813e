/*
 * Single-method callback through which an event kind and an int of user data arrive.
 */
package jp.ne.taldevo.drivelocator.navi;

//=====================================================================
// プロダクション固有の定義
//=====================================================================

// クライアントからのイベントコールバッククラス
public interface NaviEventListener
{
    void update(int anEventKind, int userData);
}
