package jp.ne.taldevo.drivelocator.purchase.local;

import java.io.Serializable;

/**
 * 画面遷移時または処理時にパラメータのやり取りを行う
 * インターフェース。
 * Serializableを継承して、各フラグメント間での
 * やり取りを可能とする。
 *
 */
public interface ActivityParamIF extends Serializable {
}
