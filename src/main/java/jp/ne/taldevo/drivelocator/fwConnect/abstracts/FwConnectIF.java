package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

/**
 * リクエストクラスの各UのImmediateアクセス時に使用するインターフェース
 *
 */
public interface FwConnectIF {
}
