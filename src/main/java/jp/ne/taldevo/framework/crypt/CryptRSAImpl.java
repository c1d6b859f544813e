/*
 * Encrypts and decrypts small byte arrays with RSA/ECB/PKCS1Padding, using keys kept as encoded
 * bytes in static fields. The keys come from createKeyPair, which generates a new pair and stores
 * both encodings, or from the setters. encrypt rebuilds the public key from its X.509 bytes and
 * decrypt rebuilds the private key from its PKCS#8 bytes on every call. The key fields are shared
 * by all callers and must be filled before either method is used.
 */
package jp.ne.taldevo.framework.crypt;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.ne.taldevo.framework.util.LogO;

/**
 * RSA暗号化クラス
 * <h3>使い方</h3>
 * 
 * <pre>
 * byte[] enc = CryptRSAImpl.encrypt(text.getBytes());// 暗号化
 * </pre>
 */
public class CryptRSAImpl {
	
	/**
	 * Modulus size in bits for generated pairs; 2048 bits is a 256-byte modulus.
	 */
	private static int KEY_LENGTH = 2048;

	/**
	 * Encoded key bytes shared process-wide; null until createKeyPair or a setter fills them.
	 */
	private static byte[] PUBLIC_KEY_BYTES = null;
	private static byte[] PRIVATE_KEY_BYTES = null;
	
	/**
	 * Encrypts the given bytes with the stored public key.
	 */
	public static byte[] encrypt(byte[] publicKeyPassword) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA"); // 暗号アルゴリズムRSA
		// 公開鍵をbyte配列からX509EncodedKeySpecオブジェクトを作成
		X509EncodedKeySpec x509pub = new X509EncodedKeySpec(PUBLIC_KEY_BYTES);
		PublicKey pubKey = keyFactory.generatePublic(x509pub);
		// With PKCS1 padding a 256-byte modulus leaves room for at most 256 - 11 = 245 input bytes
		// per call.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // 暗号アルゴリズムRSA、モードECB、パティングPKCS1
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		return cipher.doFinal(publicKeyPassword);
	}

	/**
	 * Reverses encrypt with the stored private key, so both fields must hold halves of the same
	 * pair.
	 */
	public static byte[] decrypt(byte[] data) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA"); // 暗号アルゴリズムRSA
		// バイト配列からPKCS8EncodedKeySpecオブジェクトを作成
		PKCS8EncodedKeySpec pkcs8pub = new PKCS8EncodedKeySpec(PRIVATE_KEY_BYTES);
		// 秘密鍵を作成
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8pub);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // 暗号アルゴリズムRSA、モードECB、パティングPKCS1
		cipher.init(Cipher.DECRYPT_MODE, priKey);
		return cipher.doFinal(data);
	}


	/**
	 * キーペア生成
	 * 
	 * @return KeyPair
	 */
	public static KeyPair createKeyPair() {

		// Stays null only if generation fails, and in that case the process exits instead of
		// returning.
		KeyPair keyPair = null;
		try {

			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(KEY_LENGTH);
			keyPair = gen.generateKeyPair();
		
			// Replaces any previously stored keys, so later encrypt and decrypt calls use this new
			// pair.
			PUBLIC_KEY_BYTES = keyPair.getPublic().getEncoded();
			PRIVATE_KEY_BYTES = keyPair.getPrivate().getEncoded();
	
			// 生成した鍵のアルゴリズムと形式をログ出力
			LogO.t(CryptRSAImpl.class.getName(),"PUBLIC KEY (");
			LogO.t(CryptRSAImpl.class.getName(),keyPair.getPublic().getAlgorithm()+" ");
			LogO.t(CryptRSAImpl.class.getName(),keyPair.getPublic().getFormat()+")");
			LogO.t(CryptRSAImpl.class.getName(),"\nPRIVATE KEY (");
			LogO.t(CryptRSAImpl.class.getName(),keyPair.getPrivate().getAlgorithm()+" ");
			LogO.t(CryptRSAImpl.class.getName(),keyPair.getPrivate().getFormat()+")");
		} catch (NoSuchAlgorithmException e) {
			LogO.e(CryptRSAImpl.class.getName(),LogO.exceptionToString(e));
			System.exit(-1);
		}

		return keyPair;
	}

	public static byte[] getPUBLIC_KEY_BYTES() {
		return PUBLIC_KEY_BYTES;
	}

	public static void setPUBLIC_KEY_BYTES(byte[] pUBLIC_KEY_BYTES) {
		PUBLIC_KEY_BYTES = pUBLIC_KEY_BYTES;
	}

	public static byte[] getPRIVATE_KEY_BYTES() {
		return PRIVATE_KEY_BYTES;
	}

	public static void setPRIVATE_KEY_BYTES(byte[] pRIVATE_KEY_BYTES) {
		PRIVATE_KEY_BYTES = pRIVATE_KEY_BYTES;
	}

}
