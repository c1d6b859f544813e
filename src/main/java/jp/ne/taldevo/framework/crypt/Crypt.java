package jp.ne.taldevo.framework.crypt;

/**
 * 暗号化インターフェース
 *
 */
public abstract interface Crypt {
}
