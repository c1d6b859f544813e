/*
 * Holds one int, 0 by default, that is read back through its getter.
 */
package jp.ne.taldevo.drivelocator.navi.data;

public class JNIInt {
    private int		m_iCommon;	//個々のメソッドで使用するint型のデータ

    public int getM_iCommon() {
        return m_iCommon;
    }
}
