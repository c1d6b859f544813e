/*
 * Validates a login ID and password against character rules and returns the error messages joined
 * together; with no errors the builder stays empty.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;

import jp.ne.taldevo.drivelocator.R;

/**
 * 認証情報の文字列チェックです
 */
public class CheckString {

	/**
	 * MAILチェック
	 */
	public static final String MATCH_MAIL = "([a-zA-Z0-9_.@+\\-]*)";

	/**
	 * パスワードチェック
	 */
	public static final String MATCH_PW = "^[a-zA-Z0-9 -/:-@\\[-`\\{-~]*$";

	/**
	 * 取得したアカウントパスワード情報のチェックを行う
	 *
	 * @param context
	 * @param id
	 * @param pw
	 * @return
	 */
	public static String checkIdPW(Context context, String id, String pw) {

		// IDののパスワードのエラー文字列生成
		StringBuilder errStr = new StringBuilder();

		// 2バイト文字が含まれていないか
		if (id.length() != id.getBytes().length) {
			// The character count differs from the default-charset byte count whenever the ID
			// holds a multi-byte character. The regex check still runs afterwards, so two messages
			// can be appended.
			errStr.append(context.getString(R.string.txt_illegal_2byte));
		}

		// ID正規表現
		if (!id.matches(MATCH_MAIL)) {
			// 無効な文字が入力されました
			errStr.append(context.getString(R.string.txt_illegal_idpw));

		} else {
			// パスワード正規表現
			if (!pw.matches(MATCH_PW)) {
				// The password is checked only when the ID regex matched, so at most one
				// invalid-character message is added. The allowed set is letters, digits and the
				// ranges space to "/", ":" to "@", "[" to "`" and "{" to "~".
				errStr.append(context.getString(R.string.txt_illegal_idpw));
			}
		}
		return errStr.toString();
	}
}
