package jp.ne.taldevo.drivelocator.utility;

/**
 * マーカーインタフェース。
 *
 */
public interface Clarifiable {

}
