package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

import java.util.EventListener;

/**
 * リクエストクラスのインスタンスを用いてリクエストする各UのImmediateアクセス時に使用するリスナー.
 *
 */
public interface FwConnectListener extends EventListener {

	/**
	 * 非同期処理終了時に呼び出されるイベント処理
	 * @param fm フレームワーククラス
	 */
	public void receiveFramework(FwConnectIF fm);
}
