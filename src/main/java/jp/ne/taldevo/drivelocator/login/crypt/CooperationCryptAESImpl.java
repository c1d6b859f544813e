/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, under one static key
 * and one static IV. The public encrypt puts the 16-byte IV in front of the ciphertext through
 * EncryptedData. The public decrypt splits that same layout apart again before calling the private
 * cipher helper. All state is static and shared by every caller.
 */
package jp.ne.taldevo.drivelocator.login.crypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CooperationCryptAESImpl {
	// This is the same as the block size.
	public static final int BLOCK_BYTES_LENGTH = 128/8;

	public static final int KEY_SIZE = 128;

	/**
	 * The public encrypt passes this array as its IV. setIv swaps the reference, but commonKeySeed
	 * keeps the array assigned here, so a later setIv changes only the IV and not the key.
	 */
	private static byte[] iv = new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
	private static String commonKeyPassword = "COMMON_KEY_PASSWORD_PLACEHOLDER";
	// The key seed shares the initial IV array.
	private static byte[] commonKeySeed = iv;

	/**
	 * Holds an IV and a ciphertext, and converts them to and from one array laid out as IV bytes
	 * followed by payload bytes.
	 */
	public static class EncryptedData {
		protected byte[] iv;
		protected byte[] payload;

		public EncryptedData() {
		}

		/**
		 * Takes the first BLOCK_BYTES_LENGTH bytes as IV and the rest as payload, so a 32-byte
		 * input gives iv bytes 0-15 and payload bytes 16-31. An array shorter than 16 bytes makes
		 * the first copy throw an index exception.
		 */
		public EncryptedData(byte[] combined) {
			this();
			iv = new byte[BLOCK_BYTES_LENGTH];
			System.arraycopy(combined, 0, iv, 0, iv.length);
			payload = new byte[combined.length - iv.length];
			System.arraycopy(combined, iv.length, payload, 0, payload.length);
		}

		public byte[] getCombinedBytes() {
			byte[] combined = new byte[iv.length + payload.length];
			System.arraycopy(iv, 0, combined, 0, iv.length);
			System.arraycopy(payload, 0, combined, iv.length, payload.length);
			return combined;
		}
	}

	/**
	 * Returns the IV followed by the ciphertext. With PKCS5 padding a 5-byte input gives 16
	 * ciphertext bytes, so the result is 32 bytes in all.
	 */
	public static byte[] encrypt(byte[] from) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		EncryptedData enc = encrypt(commonKeySeed, from, iv);
		return enc.getCombinedBytes();
	}

	/**
	 * Expects the layout that encrypt returns and uses the IV stored in its first 16 bytes, not
	 * the static iv field.
	 */
	public static byte[] decrypt(byte[] from) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		EncryptedData enc = new EncryptedData(from);
		return decrypt(commonKeySeed, enc.payload, enc.iv);
	}
	/**
	 * Builds a fresh Cipher on each call, and reads the IV back from the cipher instead of taking
	 * it from the argument.
	 */
	private static EncryptedData encrypt(byte[] seed, byte[] from, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec skeyspec = new SecretKeySpec(seed, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeyspec, new IvParameterSpec(iv));
		byte[] result = cipher.doFinal(from);

		EncryptedData data = new EncryptedData();
		data.iv = cipher.getIV();
		data.payload = result;

		return data;
	}

	/**
	 * Mirrors the private encrypt. doFinal throws IllegalBlockSizeException for input that is not
	 * a multiple of 16 bytes, and can throw BadPaddingException when the key or IV does not match.
	 */
	private static byte[] decrypt(byte[] seed, byte[] from, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec skeyspec = new SecretKeySpec(seed, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(iv));
		return cipher.doFinal(from);
	}


	public static byte[] getIv() {
		return iv;
	}


	/**
	 * Replaces the IV for later encrypt calls by all callers. decrypt is unaffected because it
	 * reads the IV from its input.
	 */
	public static void setIv(byte[] iv) {
		CooperationCryptAESImpl.iv = iv;
	}


	public static String getCommonKeyPassword() {
		return commonKeyPassword;
	}



}
