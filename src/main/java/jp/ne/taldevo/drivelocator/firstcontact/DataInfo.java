package jp.ne.taldevo.drivelocator.firstcontact;

/**
 * データの各種情報を扱うクラス
 *
 */
public class DataInfo {
}
