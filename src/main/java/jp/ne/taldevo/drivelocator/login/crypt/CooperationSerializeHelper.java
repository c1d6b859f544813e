/*
 * Turns bytes and serialized objects into text and back, optionally encrypting in between.
 * encodeBytes and decodeBytes map each byte to two letters. The WithCrypt variants run the bytes
 * through CooperationCryptAESImpl between Java serialization and that text step, so text made by
 * one variant reads back only through its matching decode. Crypto failures are logged and become a
 * null result, while some other errors, such as malformed text or stream failures, reach the
 * caller.
 */
package jp.ne.taldevo.drivelocator.login.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class CooperationSerializeHelper {

	public static String SHARED_PREFERENCE_NAME = "jp.co.honda.taldevo";
	private static final String TAG = CooperationSerializeHelper.class.getSimpleName();

	/**
	 * Writes each byte as two letters from 'a' to 'p', high nibble first, so the output is twice
	 * the input length. The mask drops sign extension: 0x3C gives "dm" and -1 (0xFF) gives "pp".
	 */
	public static String encodeBytes(byte[] to_encode){
		StringBuffer b64 = new StringBuffer();
		for(int i=0; i<to_encode.length; i++){
			b64.append((char)(((to_encode[i]>>4)&0xf)+'a'));
			b64.append((char)((to_encode[i]&0xf)+'a'));
		}
		return b64.toString();
	}

	/**
	 * Reverses encodeBytes, turning each letter pair back into one byte. An odd-length string
	 * makes the last step index past the array and throw, and the letters are not range-checked.
	 */
	public static byte[] decodeBytes(String from){
		byte[] b = new byte[from.length()/2];
		for(int i=0; i<from.length(); i+=2){
			// The byte cast keeps the low eight bits, and the compound add then fills in the low
			// nibble. For "pp", 15<<4 is 240, which becomes -16, and adding 15 gives -1 (0xFF).
			b[i/2] =  (byte)(((from.charAt(i)-'a')<<4));
			b[i/2] += from.charAt(i+1)-'a';
		}
		return b;
	}

	/**
	 * Returns the encrypted bytes as letter text, or logs and returns null when encryption throws.
	 * The final catch also turns any runtime exception into null.
	 */
	public static String encodeBytesWithCrypt(byte[] to_encode) {
		try {
			byte[] after_crypt = CooperationCryptAESImpl.encrypt(to_encode);
			return encodeBytes(after_crypt);
		} catch (InvalidKeyException e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchAlgorithmException e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchPaddingException e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch(IllegalBlockSizeException e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (BadPaddingException e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (Exception e) {
			zLog.e(TAG, "encodeBytesWithCrypt: Exception[" + e.toString() + "]");
		}

		return null;
	}

	public static byte[] decodeBytesWithCrypt(String from){
		// Decoding runs outside the try, so malformed text throws to the caller. Decryption
		// failures, including input under 16 bytes, return null.
		byte[] str_dec = decodeBytes(from);
		try {
			return CooperationCryptAESImpl.decrypt(str_dec);
		} catch (InvalidKeyException e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchAlgorithmException e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchPaddingException e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch(IllegalBlockSizeException e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (BadPaddingException e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		} catch (Exception e) {
			zLog.e(TAG, "decodeBytesWithCrypt: Exception[" + e.toString() + "]");
		}

		return null;
	}

	public static String serialize(Serializable obj) throws IOException {
		// A null object becomes the empty string, which deserialize maps back to null.
		if(obj==null) return "";
		ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
		ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
		objStream.writeObject(obj);
		// Closing flushes the object stream, so toByteArray below holds every written byte.
		objStream.close();

		return encodeBytes(serialObj.toByteArray());
	}

	public static Externalizable deserialize(String data) throws IOException, ClassNotFoundException {
		if(data==null || data.length()==0) return null;

		ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(data));
		ObjectInputStream objStream = new ObjectInputStream(serialObj);
		// The cast throws ClassCastException when the stored object is not Externalizable, for
		// example a String.
		Externalizable obj = (Externalizable)objStream.readObject();

		return obj;
	}

	/**
	 * Produces the same bytes as serialize but encrypts them before encoding, so the text must be
	 * read with deserializeWithCrypt. IOException from serialization propagates, while the listed
	 * crypto exceptions are logged and give null.
	 */
	public static String serializeWithCrypt(Serializable obj) throws IOException {
		if(obj==null) return "";
		ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
		ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
		objStream.writeObject(obj);
		objStream.close();

		try {
			return encodeBytes(CooperationCryptAESImpl.encrypt(serialObj.toByteArray()));
		} catch (InvalidKeyException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (InvalidAlgorithmParameterException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchAlgorithmException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchPaddingException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (IllegalBlockSizeException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (BadPaddingException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		}

		return null;
	}

	/**
	 * Returns null for null or empty text, and for crypto, class-lookup or OptionalDataException
	 * failures. Other IOExceptions, such as a corrupt stream header, still reach the caller.
	 */
	public static Serializable deserializeWithCrypt(String data) throws IOException {
		if(data==null || data.length()==0) return null;

		try {
			// Decodes, decrypts, then reads the object, the reverse of serializeWithCrypt. Text
			// that decodes to fewer than 16 bytes throws an index exception from EncryptedData
			// that no catch here handles.
			ByteArrayInputStream serialObj = new ByteArrayInputStream(CooperationCryptAESImpl.decrypt(decodeBytes(data)));
			ObjectInputStream objStream = new ObjectInputStream(serialObj);
			return (Serializable)objStream.readObject();
		} catch (InvalidKeyException e) {
			zLog.e(TAG, "deserializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchAlgorithmException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (NoSuchPaddingException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch(InvalidAlgorithmParameterException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (IllegalBlockSizeException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (BadPaddingException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (OptionalDataException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		} catch (ClassNotFoundException e) {
			zLog.e(TAG, "serializeWithCrypt: Exception[" + e.toString() + "]");
		}

		return null;
	}
}
