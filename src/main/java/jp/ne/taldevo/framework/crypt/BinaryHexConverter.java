/*
 * Converts between byte arrays and lowercase hexadecimal strings, two digits per byte.
 */
package jp.ne.taldevo.framework.crypt;

/**
 * 16進数変換クラス
 * <h3>使い方</h3>
 * 
 * <pre>
 * String str2bytesStr =  BinaryHexConverter.bytesToHexString(str2bytes);	// byte->文字列
 * </pre>
 * 
 */
class BinaryHexConverter {

	// 16進変換
	public static String bytesToHexString(final byte[] source) {
		final StringBuilder hex = new StringBuilder();
		for (int i = 0; i < source.length; i++) {
			// Masking turns byte -15 into 241, giving "f1"; 0x0a gets the leading 0, giving "0a".
			if ((source[i] & 0xFF) < 0x10) {// 一文字の場合0を付加
				hex.append("0");
			}
			hex.append(Integer.toHexString(source[i] & 0xFF));
		}
		return hex.toString();
	}

	// 文字列変換
	public byte[] HexStringToBytes(final String hexString) {
		// Odd-length input drops its last character; e.g. "0a1" gives the single byte 0x0a.
		final int len = hexString.length() / 2;
		final byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16);
		}
		return bytes;
	}
}
