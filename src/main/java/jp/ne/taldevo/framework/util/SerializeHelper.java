/*
 * Turns Serializable objects into strings and back, and keeps those strings in the app's private
 * files or in SharedPreferences under a key. On the way out, an object goes through
 * ObjectOutputStream to bytes, is optionally encrypted by CryptAESImpl, and is written as two
 * letters per byte by encodeBytes. On the way back, decodeBytes, decryption and ObjectInputStream
 * undo these steps in reverse order. Crypto failures are logged through LogO and turned into a
 * null result, while I/O errors from object streams reach the caller. storeToLocalStorage and
 * loadFromLocalStorage chain the encrypted form with the file helpers.
 */
package jp.ne.taldevo.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.ne.taldevo.framework.crypt.CryptAESImpl;

/**
 * Serializable系のデータを文字列に変換する際などに使用する機能を制御するクラス
 *
 */
public class SerializeHelper {
	
	/** SharedPreferencesの保存に使用する設定名 */
	public static String SHARED_PREFERENCE_NAME = "jp.co.honda.taldevo";

	/**
	 * バイナリデータを「16進数」として文字列に書き出す
	 * 
	 * @param 書き出し元のバイナリデータ
	 * @return 「16進数」形式に変換された文字列
	 */
	public static String encodeBytes(byte[] bytes) {
		// Each byte becomes two characters, high nibble first, and each nibble maps to a letter
		// from 'a' (0) to 'p' (15), so the output is always twice the input length.
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// The & 0xf mask drops the sign bits that >> copies in for negative bytes, e.g. 0xFF
			// gives -1 >> 4 = -1, masked to 15, so 'p'; 0x3C gives "dm".
			ret.append((char) ('a' + ((bytes[i] >> 4) & 0xf)));
			ret.append((char) ('a' + (bytes[i] & 0xF)));
		}
		return ret.toString();
	}

	/**
	 * 「16進数」形式として文字列に書き出されたデータをバイナリデータに変換する
	 * 
	 * @param 「16進数」形式の文字列
	 * @return 変換されたバイナリデータ
	 */
	public static byte[] decodeBytes(String string) {
		// Expects an even-length string from encodeBytes; with an odd length the last charAt(i +
		// 1) throws StringIndexOutOfBoundsException.
		byte[] ret = new byte[string.length() / 2];
		for (int i = 0; i < string.length(); i += 2) {
			char c = string.charAt(i);
			// The compound += narrows to byte, so 'p' then 'p' gives 240 stored as -16, plus 15,
			// which is -1 (0xFF), restoring the original byte.
			ret[i / 2] += (c - 'a') << 4;
			c = string.charAt(i + 1);
			ret[i / 2] += (c - 'a');
		}
		return ret;
	}

	/**
	 * バイナリデータを「16進数」形式にし、さらに暗号化を行って文字列に書き出す
	 * 
	 * @param 書き出し元のバイナリデータ
	 * @return 「16進数」形式に変換された文字列
	 */
	public static String encodeBytesWithCrypt(byte[] bytes) {
		try {
			// Encrypts first and then encodes, so the result is only readable by
			// decodeBytesWithCrypt; any exception, including unchecked ones, is logged and the
			// method returns null.
			return encodeBytes(CryptAESImpl.encrypt(bytes));
		} catch (InvalidKeyException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (NoSuchAlgorithmException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (NoSuchPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (IllegalBlockSizeException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (BadPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (Exception e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		}
		return null;
	}

	/**
	 * 暗号化されたバイナリデータ文字列を復号化し、バイナリデータに変換する
	 * 
	 * @param 「16進数」形式の暗号化データ文字列
	 * @return 変換されたバイナリデータ
	 */
	public static byte[] decodeBytesWithCrypt(String string) {
		// decodeBytes runs outside the try, so a malformed string throws to the caller instead of
		// being logged and turned into null.
		byte[] bytes = decodeBytes(string);
		try {
			return CryptAESImpl.decrypt(bytes);
		} catch (InvalidKeyException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (NoSuchAlgorithmException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (NoSuchPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (IllegalBlockSizeException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (BadPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		} catch (Exception e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
		}
		return null;
	}

	/**
	 * Serializableオブジェクトを「16進数」形式の文字列に変換します。
	 * 
	 * @param src - シリアライズするオブジェクト
	 * @return object - 「16進数」へ変換された文字列
	 * @throws IOException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 Serializableオブジェクトを「16進数」に変換
	 *  #3 変換されたものを文字列で返す
	 * 
	 * </pre>
	 */
	public static String serialize(Serializable src) throws IOException {
		// 入力値チェック
		if (src == null) {
			// A null object becomes the empty string, which deserialize reads back as null.
			return "";
		}

		//#2 Serializableオブジェクトを「16進数」に変換
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// オブジェクトをシリアライズして出力する
		ObjectOutputStream oos;
		oos = new ObjectOutputStream(baos);
		oos.writeObject(src);
		// Closing flushes the stream's buffered block data into baos; without it toByteArray could
		// return an incomplete stream.
		oos.close();

		//#3 変換されたものを文字列で返す
		return encodeBytes(baos.toByteArray());
	}

	/**
	 * 「16進数」形式の文字列をExternalizableオブジェクトに変換して返します
	 * 
	 * @param externalizedObject -Externalizableオブジェクト
	 * @return Externalizableオブジェクト
	 * @throws ClassNotFoundException
	 * @throws IOException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 Externalizableオブジェクトの読み取り
	 *  #3 Externalizableオブジェクトを返す
	 * 
	 * </pre>
	 */
	public static Externalizable deserialize(String externalizedObject)
			throws IOException, ClassNotFoundException {
		// 入力値チェック
		if (externalizedObject == null || externalizedObject.length() == 0) {
			// Null and empty input give null, matching the empty string that serialize produces
			// for null.
			return null;
		}

		// #2 Externalizableオブジェクトの読み取り
		byte[] src = decodeBytes(externalizedObject);
		ByteArrayInputStream bais = new ByteArrayInputStream(src);
		ObjectInputStream ois = null;
		// The constructor reads the stream header at once, so corrupt input fails here with an
		// IOException; an object that is not Externalizable fails at the cast with
		// ClassCastException.
		ois = new ObjectInputStream(bais);

		//#3 Externalizableオブジェクトを返す
		return (Externalizable) ois.readObject();
	}

	/**
	 * Serializableオブジェクトを暗号化して書き出し、文字列で返します。（暗号化）
	 * 
	 * @param src - シリアライズするオブジェクト
	 * @return 暗号化された文字列
	 * @throws IOException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 Serializableオブジェクトを暗号化する
	 *  #3 Serializableオブジェクトを返す
	 * 
	 * </pre>
	 */

	public static String serializeWithCrypt(Serializable src)
			throws IOException {
		// 入力値チェック
		if (src == null) {
			return "";
		}
		// #2 Serializableオブジェクトを暗号化する
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(src);
		oos.close();

		//#3 Serializableオブジェクトを返す
		try {
			// Only the crypto exceptions listed are caught and become null; an IOException from
			// writeObject above propagates.
			return encodeBytes(CryptAESImpl.encrypt(baos.toByteArray()));
		} catch (InvalidKeyException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (InvalidAlgorithmParameterException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (NoSuchAlgorithmException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (NoSuchPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (IllegalBlockSizeException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (BadPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		}
	}

	/**
	 * 文字列をExternalizableオブジェクトに変換して返します（復号化）
	 * 
	 * @param cyptedExternalizedObject - 暗号化された文字列
	 * @return 復号化されたSerializableオブジェクト
	 * @throws IOException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 文字列をExternalizableオブジェクトに変換する
	 *  #3 Serializableオブジェクトを返す
	 * 
	 * </pre>
	 */
	public static Serializable deserializeWithCrypt(
			String cyptedExternalizedObject) throws IOException {
		// 入力値チェック
		if (cyptedExternalizedObject == null
				|| cyptedExternalizedObject.length() == 0) {
			return null;
		}

		//#2 文字列をExternalizableオブジェクトに変換する
		ObjectInputStream ois;
		try {
			// Reverses serializeWithCrypt: letters to bytes, then decryption, then object reading.
			byte[] src = CryptAESImpl.decrypt(decodeBytes(cyptedExternalizedObject));
			ByteArrayInputStream bais = new ByteArrayInputStream(src);
			ois = new ObjectInputStream(bais);
			//#3 Serializableオブジェクトを返す
			return (Serializable) ois.readObject();
		} catch (InvalidKeyException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (NoSuchAlgorithmException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (NoSuchPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (InvalidAlgorithmParameterException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (IllegalBlockSizeException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (BadPaddingException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (OptionalDataException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		} catch (ClassNotFoundException e) {
			LogO.e(SerializeHelper.class.getName(),
					LogO.exceptionToString(e));
			return null;
		}

	}

	/**
	 * Externalizableオブジェクトを指定したローカルストレージに保存します
	 * 
	 * @param Context - アプリケーションのContext
	 * @param key     - 保存するキー
	 * @param value   - 保存するオブジェクト
	 * @throws IOException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 Externalizableオブジェクトを暗号化する
	 *  #3 暗号化されたものをローカルストレージに書き込む
	 * 
	 * </pre>
	 */

	public static boolean storeToLocalStorage(Context context, String key,
			Externalizable value) throws IOException {
		// #2 Externalizableオブジェクトを暗号化する
		String serializedValue = serializeWithCrypt(value);

		//#3 暗号化されたものをローカルストレージに書き込む
		boolean result = false;
		// serializeWithCrypt returns null only when encryption failed, so in that case nothing is
		// written.
		if (serializedValue != null) {
			result = storeToLocalFile(context, key, serializedValue);
			LogO.t((result ? "書き込み成功[" + key + "]"
					: "書き込み失敗[" + key + "]"));
			LogO.t(value.toString());
		}
		// This returns the write result, and false when encryption failed.
		return result;
	}

	/**
	 * 指定したキーにマッピングするローカルストレージ上のデータをSerializableオブジェクトとして返す
	 * 
	 * @param Context - アプリケーション実行のContextオブジェクト
	 * @param key     - 取り出すSerializableなオブジェクトのキー名
	 * @return Serializableなオブジェクト
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 ローカルストレージのオブジェクトを読み込む
	 *  #3 Serializableオブジェクトに変換
	 * 
	 * </pre>
	 */
	public static Serializable loadFromLocalStorage(Context context, String key)
			throws IOException, ClassNotFoundException {
		// Stays null when the file is missing or unreadable, or when decryption or reading the
		// object fails, so callers cannot tell these cases apart.
		Serializable obj = null;

		// #2 ローカルストレージのオブジェクトを読み込む
		String storedValue = loadFromLocalFile(context, key);

		//#3 Serializableオブジェクトに変換
		if (storedValue != null) {
			obj = deserializeWithCrypt(storedValue);
		}
		// The log line shows failure for every null result, including a missing file.
		LogO.i((obj != null ? "読み込み成功[" + key + "]"
				: "読み込み失敗[" + key + "]"));
		return obj;
	}

	/**
	 * ローカルストレージから指定したキーにマッピングするValueを削除する
	 * 
	 * @param context - Androidのコンテキスト
	 * @param key     - 削除するValueのキー
	 * @return true:成功,false:失敗
	 * 
	 * <pre>
	 * 
	 *  処理の流れ
	 *  #2 ローカルストレージから削除する
	 * 
	 * </pre>
	 */
	public static boolean removeLocalStorage(Context context, String key) {
		// Deletes the private file written by storeToLocalStorage; SharedPreferences are not
		// touched.
		return removeLocalFile(context, key);
	}

	/**
	 * ローカルデータベース(SharedPreferences)に指定したキーついてのValueを保存する
	 * 
	 * @param context - Androidのコンテキスト
	 * @param key     - 保存するValueのキー
	 * @param value   - 保存するValue
	 * @return true:成功　false:失敗
	 * 
	 * <pre>
	 * 　処理の流れ
	 *  #2 SharedPreferencesの取得
	 *  #3 データの保存
	 * 
	 * </pre>
	 */
	static boolean storeToSharedPreferences(Context context, String key,
			String value) {
		// #2 SharedPreferencesの取得
		SharedPreferences pref = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Every preference helper reads SHARED_PREFERENCE_NAME on each call, so all of them share
		// one preference file as long as that public static field keeps its value.
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously and returns whether the write succeeded; the value is stored
		// as given, without encryption.
		editor.putString(key, value);

		//#3 データの保存
		return editor.commit();
	}

	/**
	 * SharedPreferencesから指定したキーにマッピングするデータを取り出す
	 * 
	 * @param context - Androidのコンテキスト
	 * @param key     - 取り出すValueのキー
	 * @return データ
	 * 
	 * <pre>
	 * 	処理の流れ
	 *  #2 SharedPreferencesの取得
	 *  #3 データの読み込み
	 * 
	 * </pre>
	 */
	static String loadFromSharedPreferences(Context context, String key) {
		//#2 SharedPreferencesの取得
		SharedPreferences pref = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

		//#3 データの読み込み
		return pref.getString(key, null);
	}

	/**
	 * SharedPreferencesから指定したキーにマッピングするデータを削除する
	 * 
	 * @param context - Androidのコンテキスト
	 * @param key     - 削除するValueのキー
	 * @return true:成功　false:失敗
	 * 
	 * <pre>
	 * 	処理の流れ
	 *  #2 データを削除する　
	 * </pre>
	 */
	static boolean removeSharedPreferencesValue(Context context, String key) {
		// #2 データを削除する
		SharedPreferences pref = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Removing a key that does not exist still commits, and the result reports only whether
		// the commit succeeded.
		editor.remove(key);
		return editor.commit();
	}

	/**
	 * 指定したキーにマッピングする文字列をローカルストレージに保存する
	 * 
	 * @param Context         - アプリケーションのContext
	 * @param key             - 保存するキー
	 * @param serializedValue - 保存する文字列
	 * @return true:成功　false:失敗
	 * 
	 * <pre>
	 * 	処理の流れ
	 * 　#2 ローカルストレージに書き込み
	 * 
	 * </pre>
	 */
	static boolean storeToLocalFile(Context context, String key,
			String serializedValue) {
		FileOutputStream outputStream = null;
		try {
			//#2 ローカルストレージに書き込み
			outputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
			// The key is used as a file name in the app's private files directory, and
			// MODE_PRIVATE replaces any earlier content.
			outputStream.write(serializedValue.getBytes("UTF-8"));
			// true is returned before the finally block closes the stream; a failure while closing
			// is ignored and does not change the result.
			return true;
		} catch (FileNotFoundException e) {
			LogO.t(LogO.exceptionToString(e));
			// The encoding and I/O failures fall through to the final return false, so all three
			// failure paths give false.
			return false;
		} catch (UnsupportedEncodingException e) {
			LogO.t(LogO.exceptionToString(e));
		} catch (IOException e) {
			LogO.t(LogO.exceptionToString(e));
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/**
	 * ローカルストレージから指定したキーにマッピングする文字列を取り出す
	 * 
	 * @param Context - アプリケーションのContext
	 * @param key     - 取り出すキー
	 * @return 取り出した文字列
	 * 
	 * <pre>
	 * 	処理の流れ
	 * 　#2 ローカルストレージから読み込む
	 * 
	 * </pre>
	 */
	static String loadFromLocalFile(Context context, String key) {
		FileInputStream inputStream = null;
		BufferedInputStream bhs = null;
		String ret = null;
		try {
			//#2 ローカルストレージから読み込む
			inputStream = context.openFileInput(key);
			bhs = new BufferedInputStream(inputStream);
			// The whole file is read into memory and decoded as UTF-8, matching the encoding used
			// by storeToLocalFile.
			byte[] data = Utility.inputStreamToByteArray(bhs);
			ret = new String(data, "UTF-8");
		} catch (FileNotFoundException e) {
			LogO.t(LogO.exceptionToString(e));
		} catch (IOException e) {
			LogO.t(LogO.exceptionToString(e));
		} finally {
			// The buffered wrapper is closed first; the later close of the underlying stream is
			// kept separately so it still runs if the wrapper was never created.
			if (bhs != null) {
				try {
					bhs.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// Null when the file is missing or reading failed, which loadFromLocalStorage checks
		// before decrypting.
		return ret;
	}

	/**
	 * ローカルストレージから削除する
	 * 
	 * @param context - アプリケーションのContext
	 * @param key     - 削除するキー
	 * @return true:成功 false:失敗
	 * 
	 * <pre>
	 * 	処理の流れ
	 * 　#2 ローカルストレージから削除する
	 * 
	 * </pre>
	 */
	static boolean removeLocalFile(Context context, String key) {
		//#2 ローカルストレージから削除する
		return context.deleteFile(key);
	}

}
