package jp.ne.taldevo.framework.crypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES暗号化クラス
 * <h3>使い方</h3>
 * 
 * <pre>
 * byte[] enc = CryptAESImpl.encrypt(plainText)	// 暗号化
 * </pre>
 */
public class CryptAESImpl {
	
	private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
	public static final int KEY_SIZE = 128;
	public static final int BLOCK_BYTES_LENGTH = KEY_SIZE / 8;

	// IV(暗号化に用いる値)の初期値
	private static byte[] iv =	new byte[] { 5, 8, 4, 7, 12, 7, 7, 13, 4, 5, 1, 14, 3, 13, 0, 6 };

	// 暗号化に用いるSalt値
	private static byte[] salt = "SALT_PLACEHOLDER".getBytes();

	// 共通鍵パスワード
	private static String commonKeyPassword = null;
	
	// 共通鍵パスワードから生成するByte配列
	private static byte[] commonKeySeed = null;

	// 初期ベクトル生成用の乱数
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 暗号化ごとの初期ベクトル生成
	 * 
	 * @return 初期ベクトルデータ
	 */
	private static byte[] generateIv() {
		byte[] newIv = new byte[BLOCK_BYTES_LENGTH];
		RANDOM.nextBytes(newIv);
		return newIv;
	}

	/**
	 * 共通鍵暗号化(バイトデータ)
	 * 
	 * @param plainText 対象データ
	 * @return 暗号化データ(バイナリ)
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] encrypt(byte[] plainText) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		byte[] key = commonKeySeed;
		return encrypt(key, plainText, generateIv()).getCombinedBytes();
	}

	/**
	 * 共通鍵復号(バイトデータ)
	 * 
	 * @param cipherText 対象データ
	 * @return 復号データ(バイナリ)
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] decrypt(byte[] cipherText) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		// バイト配列を暗号化データと初期ベクトルに分離
		EncryptedData encryptData = new EncryptedData(cipherText);
	
		byte[] key = commonKeySeed;
		return decrypt(key, encryptData.payload, encryptData.iv);
	}
	
	/**
	 * 指定パスワードから生成した鍵による暗号化(バイトデータ)
	 * 
	 * @param plainText 対象データ
	 * @return 暗号化データ(バイナリ)
	 * @throws Exception
	 */
	public static byte[] encrypt(String rsaKey, byte[] plainText) throws Exception {
		byte[] key = getRawKey(rsaKey.getBytes("UTF-8"));
		return encrypt(key, plainText, generateIv()).getCombinedBytes();
	}

	/**
	 * 指定パスワードから生成した鍵による復号(バイトデータ)
	 * 
	 * @param cipherText 対象データ
	 * @return 復号データ(バイナリ)
	 * @throws Exception
	 */
	public static byte[] decrypt(String rsaKey, byte[] cipherText) throws Exception {
		// バイト配列を暗号化データと初期ベクトルに分離
		EncryptedData encryptData = new EncryptedData(cipherText);
	
		byte[] key = getRawKey(rsaKey.getBytes("UTF-8"));
		return decrypt(key, encryptData.payload, encryptData.iv);
	}

	/**
	 * 
	 * 暗号化方式：AES＋パディング方式：PKCS5Padding＋暗号モード：CBC
	 * 暗号化
	 * 
	 * @param key　暗号化に必要なキー
	 * @param plaintext　暗号化するテキスト
	 * @param iv　暗号化に必要なiv
	 * @return 暗号化されたデータ
	 * @throws InvalidKeyException　キー不正時
	 * @throws InvalidAlgorithmParameterException　アルゴリズム不正時
	 * @throws NoSuchAlgorithmException　アルゴリズム不正時
	 * @throws NoSuchPaddingException　パディング失敗時
	 * @throws IllegalBlockSizeException　ブロック不正時
	 * @throws BadPaddingException　パディングレングス不正時
	 */
	private static EncryptedData encrypt(byte[] key, byte[] plaintext, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));

		byte[] payload = cipher.doFinal(plaintext);
		EncryptedData encryptedData = new EncryptedData();
		encryptedData.iv = cipher.getIV();
		encryptedData.payload = payload;
		
		return encryptedData;
	}

	
	/**
	 * 
	 * 暗号化方式：AES＋パディング方式：PKCS5Padding＋暗号モード：CBC復号
	 * 復号
	 * @param key　暗号化に必要なキー
	 * @param encrypted　暗号化されたテキスト
	 * @param iv　暗号化に必要なiv
	 * @return 復号されたデータ
	 * @throws NoSuchAlgorithmException　アルゴリズム不正時
	 * @throws NoSuchPaddingException　パディング失敗時
	 * @throws InvalidKeyException　キー不正時
	 * @throws InvalidAlgorithmParameterException　アルゴリズム不正時
	 * @throws IllegalBlockSizeException　ブロック不正時
	 * @throws BadPaddingException　パディングレングス不正時
	 */
	private static byte[] decrypt(byte[] key, byte[] encrypted, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}


	/**
	 * 
	 * 暗号鍵にByte配列を生成 
	 * @param password
	 * @return　暗号に使用する鍵のByte配列
	 * @throws Exception　暗号アルゴリズムに使用するため、例外は上に投げる。
	 */
	private static byte[] getRawKey(byte[] password) throws Exception {
		String strPassword = new String(password);

		SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
		KeySpec spec = new PBEKeySpec(strPassword.toCharArray(), salt, 1000, KEY_SIZE);
		SecretKey key = factory.generateSecret(spec);
		byte[] raw = key.getEncoded();
		return raw;
	}

	/**
	 * 初期ベクトル取得
	 * 
	 * @return 初期ベクトルデータ
	 */
	public static byte[] getIv() {
		return iv;
	}

	/**
	 * 初期ベクトル設定
	 * 
	 * @param iv 初期ベクトルデータ
	 */
	public static void setIv(byte[] iv) {
		CryptAESImpl.iv = iv;
	}

	/**
	 * 共通鍵パスワード取得
	 * 
	 * @return 共通鍵パスワード
	 */
	public static String getCommonKeyPassword() {
		return commonKeyPassword;
	}

	/**
	 * 共通鍵データ設定
	 * 
	 * @param commonKeyPassword 共通鍵パスワード
	 * @throws Exception
	 */
	public static void setCommonKeyPassword(String commonKeyPassword) throws Exception {
		CryptAESImpl.commonKeyPassword = commonKeyPassword;
		if (commonKeyPassword == null) {
			commonKeySeed = null;
		} else {
			commonKeySeed = getRawKey(commonKeyPassword.getBytes("UTF-8"));
		}
	}
	
	/**
	 * 暗号化データクラス
	 * 
	 * iv → 初期ベクトル（16バイト固定）
	 * payload → 暗号化データ 
	 * 2つのデータをCombinedBytesに合わせて取得したときにByte配列にして返す
	 * 
	 */
	public static class EncryptedData {
		
		protected byte[] iv;
	
		protected byte[] payload;
	
		public EncryptedData() {
		}
	
		public EncryptedData(byte[] data) {
			this();
			iv = new byte[BLOCK_BYTES_LENGTH]; // ivの長さはブロック長と同じ
			System.arraycopy(data, 0, iv, 0, BLOCK_BYTES_LENGTH);
	
			payload = new byte[data.length - iv.length];
			System.arraycopy(data, iv.length, payload, 0, data.length - iv.length);
		}
	
		public byte[] getCombinedBytes() {
			byte[] result = new byte[iv.length + payload.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(payload, 0, result, iv.length, payload.length);
			return result;
		}
	}
}
