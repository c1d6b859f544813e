/*
 * Hashes a password with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package jp.ne.taldevo.framework.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ダイジェストMD5暗号化クラス
 * <h3>使い方</h3>
 * <pre>
 * String resultPassword = new CryptMD5Impl().digestMd5(password)	// パスワードを暗号化
 * </pre>
 */
public class CryptMD5Impl {

	/**
	 * パスワードのハッシュ化
	 * 
	 * @param password
	 * @return
	 * @throws java.security.NoSuchAlgorithmException
	 */
	public String digestMd5(final String password) throws NoSuchAlgorithmException {
		String md5Password = "";
		// Null or empty input is rejected with NoSuchAlgorithmException instead of being hashed,
		// so callers see that exception for bad input too.
		if (password == null || password.length() == 0) {
			throw new NoSuchAlgorithmException("文字列がNull、または空です。");
		} else {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII passwords hash according
			// to that charset.
			digest.update(password.getBytes());
			final byte[] result = digest.digest();
			md5Password = BinaryHexConverter.bytesToHexString(result);
		}
		return md5Password;
	}
}
