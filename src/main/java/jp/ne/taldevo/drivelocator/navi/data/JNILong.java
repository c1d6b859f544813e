/*
 * Holds one public long, 0 by default, also readable through getLcount.
 */
package jp.ne.taldevo.drivelocator.navi.data;

/**
 *	long型共通用JavaBeens
 *
 */
public class JNILong {
	/**
	 *	汎用データ
	 */
	public long		lcount;	//個々のメソッドで使用するLong型のデータ

	public long getLcount() {
		return lcount;
	}
}
