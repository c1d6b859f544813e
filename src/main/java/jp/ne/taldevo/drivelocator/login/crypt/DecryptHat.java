/*
 * Reverses CryptHat: decrypt turns a token back into a String through deserializeWithCrypt, splits
 * it at the first space, and stores both parts for getId and getPassword. Each decrypt call
 * overwrites both fields, setting a field to null when its part is missing.
 */
package jp.ne.taldevo.drivelocator.login.crypt;

import java.io.IOException;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class DecryptHat {

	private static final String TAG = DecryptHat.class.getSimpleName();

	private static String id;
	private static String password;

	public static String getId() {
		return id;
	}

	public static String getPassword() {
		return password;
	}

	/**
	 * Returns true only when both parts exist. "u1 p w" gives id "u1" and password "p w", while
	 * "u1" alone or an empty token gives a null password and false.
	 */
	public static boolean decrypt(String hat) {

		String[] stringHat = deserializeWithHat(hat);

		id = stringHat.length > 0 ? stringHat[0] : null;
		password = stringHat.length > 1 ? stringHat[1] : null;

		if (id != null && password != null) {
			return true;
		}

		return false;
	}

	private static String[] deserializeWithHat(String dec) {
		String stringHat = null;
		try {
			// A decrypted object that is not a String makes this cast throw ClassCastException,
			// which is not caught here.
			stringHat = (String) CooperationSerializeHelper.deserializeWithCrypt(dec);
		} catch (IOException e) {
			zLog.e(TAG, "deserializeWithHat: Exception[" + e.toString() + "]");
			stringHat = null;
		}

		// Decryption failure yields no parts
		if (stringHat == null) {
			return new String[0];
		}

		// CryptHat joins id and password with one space: cut at the first one only
		return stringHat.split(" ", 2);
	}
}
