/*
 * Encrypts the stored id and password, joined by one space, into a text token through
 * serializeWithCrypt. setId and setPassword must run before crypt, and their static values persist
 * for all callers.
 */
package jp.ne.taldevo.drivelocator.login.crypt;

import java.io.IOException;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class CryptHat {

	private static final String TAG = CryptHat.class.getSimpleName();

	private static String id;
	private static String password;

	public static void setId(String id) {
		CryptHat.id = id;
	}

	public static void setPassword(String password) {
		CryptHat.password = password;
	}

	/**
	 * A null field is joined as the text "null". Returns null when encryption fails.
	 */
	public static String crypt() {
		String cryptHat = null;
		try {
			String dataForHat = id + " " + password;
			cryptHat = CooperationSerializeHelper.serializeWithCrypt(dataForHat);
		} catch (IOException e) {
			zLog.e(TAG, "crypt: Exception[" + e.toString() + "]");
		}

		return cryptHat;
	}
}
