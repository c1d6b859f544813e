/*
 * Holds string helpers: a null-or-empty test, swapping straight quotes for closing curly quotes,
 * integer parsing with a fallback, a substring search that ignores quoted text, a tokenizer that
 * keeps protected text together, and left padding. The search and the tokenizer each walk the
 * input once as a small state machine. Each switches between a normal mode and a mode that passes
 * over characters until a closing protector. The SIO_ and TOKENIZE_ constants are those states.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列ユーティリティクラス.
 *
 */
public class StrLib {

	/**
	 * searchIndexOf() に適用するコメント記法.
	 *
	 */
	private static final int SIO_USE_COMMENT = 0x01;

	/**
	 * searchIndexOf() コメント状態.
	 *
	 */
	private static final int SIO_MODE_NORMAL = 0x00;
	private static final int SIO_MODE_PROTECTING = 0x01;
	private static final int SIO_MODE_LINE_COMMENT = 0x02;
	private static final int SIO_MODE_BLOCK_COMMENT = 0x03;

	/**
	 * tokenize() 状態
	 *
	 */
	private static final int TOKENIZE_MODE_NORMAL = 0x00;
	private static final int TOKENIZE_MODE_PROTECTED = 0x01;

	private static final String STR_DEFAULT_PROTECTORS = "\"";

	/**
	 * 文字列がNULLまたは空文字かを調べる.
	 *
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if ((str == null) || (str.length() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 引用符をClosedQuotationMarkに置換する.
	 *
	 * @param src
	 * @return
	 */
	public static String changeQuotationMark(String src) {
		if (src != null) {
			// Each ' becomes U+2019 and each " becomes U+201D; null is returned unchanged.
			return src.replace('\'', '\u2019').replace('"', '\u201D');
		} else {
			return src;
		}
	}

	/**
	 * 文字をintに変換して返す.
	 *
	 * @param src
	 * @param defaultValue
	 * @return
	 */
	public static int toInt(String src, int defaultValue) {
		int temp;
		if (src != null) {
			try {
				// Any parse failure, such as "12a" or digits out of int range, yields
				// defaultValue.
				temp = Integer.parseInt(src);
			} catch (Exception exp) {
				temp = defaultValue;
			}
		} else {
			temp = defaultValue;
		}
		return temp;
	}

	/**
	 * 文字をintに変換して返す.
	 *
	 * @param src
	 * @return
	 */
	public static int toInt(String src) {
		return toInt(src, 0);
	}

	/**
	 * 文字列の場所を検索.
	 *
	 * @param strhead
	 * @param strsearch
	 * @param offset
	 * @return
	 */
	public static int searchIndexOf(String strhead, String strsearch,
			int offset) {
		// Both public overloads pass option 0, so comment skipping is never enabled through them;
		// only quote protection applies.
		return searchIndexOf(0, strhead.toCharArray(), strsearch
				.toCharArray(), offset);
	}

	/**
	 * 文字列の場所を検索.
	 *
	 * @param strhead
	 * @param strsearch
	 * @param offset
	 * @return
	 */
	public static int searchIndexOf(char[] strhead, String strsearch, int offset) {
		return searchIndexOf(0, strhead,
				strsearch.toCharArray(), offset);
	}

	/**
	 * 文字列の場所を検索.
	 *
	 * @param option
	 * @param strheadArray
	 * @param strsearchArray
	 * @param offset
	 * @return
	 */
	private static int searchIndexOf(int option, char[] strheadArray,
			char[] strsearchArray, int offset) {
		// ------------------------------------------------------------
		// 検索条件
		// ------------------------------------------------------------
		int strheadA_size = strheadArray.length; // 検索をかける文字列サイズ
		// offset must be non-negative and the search text non-empty, because index offset and
		// element 0 are read directly.
		if (offset >= strheadA_size) { // 開始位置が終端を超えていた場合
			return -1;
		}
		int strsearchA_size = strsearchArray.length; // 検索をかけたいサイズ
		char stop_char = strsearchArray[0]; // とりあえず最初の1文字を終端の目印文字
											// とし、その文字が来たら本気で検索する

		int cur_idx;
		char cur_chr = strheadArray[offset]; // 検索対象の文字

		// ========================================
		// ターゲット文字列検索
		// ========================================
		// ---------- 比較ループ ----------

		char protectChr = 0;
		int next_idx;
		int comment_mode;
		char next_chr;
		int i;

		comment_mode = SIO_MODE_NORMAL;
		for (cur_idx = offset; cur_idx < strheadA_size; ++cur_idx) {
			// 次の文字を操作
			if (cur_idx == (strheadA_size - 1)) {
				next_chr = 0;
			} else {
				next_chr = strheadArray[cur_idx + 1];
			}

			switch (comment_mode) {
			case SIO_MODE_NORMAL: // 通常モード
				// 指定のモードから調べていく
				if ((option & SIO_USE_COMMENT) != 0) {
					// ブロックコメント処理
					if ((cur_chr == '/') && (next_chr == '*')) {
						// 閉じるまで、目的文字列以外のデータ
						comment_mode = SIO_MODE_BLOCK_COMMENT;
						++cur_idx;
						break;
					}

					// ラインコメント処理
					if ((cur_chr == '/') && (next_chr == '/')) {
						// 閉じるまで、目的文字列以外のデータ
						comment_mode = SIO_MODE_LINE_COMMENT;
						++cur_idx;
						break;
					}
				}

				// 保護文字として処理
				if ((cur_chr == '"') || (cur_chr == '\'')) {
					// Quoted text is skipped: searching a"b"b for b passes over the quoted b and
					// returns 4. Because of this, a search string that starts with a quote
					// character cannot match.
					protectChr = cur_chr;
					comment_mode = SIO_MODE_PROTECTING;
					break;
				}

				if (cur_chr == stop_char) {
					// Compares the rest of the pattern in place. The bound check makes a match
					// that is cut off by the end of the text fail instead of reading past it.
					for (i = 1; i < strsearchA_size; ++i) {
						if ((cur_idx + i >= strheadA_size)
								|| (strheadArray[cur_idx + i] != strsearchArray[i])) {
							// 検索文字列と違う場合
							break;
						}
					}
					if (i >= strsearchA_size) {
						return (cur_idx);
					}
				}
				break;
			case SIO_MODE_PROTECTING: // 保護文字処理
				if (protectChr == cur_chr) {
					comment_mode = SIO_MODE_NORMAL;
					protectChr = 0;
				}
				break;
			case SIO_MODE_LINE_COMMENT: // ライン・コメント処理
				if (cur_chr == '\n') {
					comment_mode = SIO_MODE_NORMAL;
				}
				break;
			case SIO_MODE_BLOCK_COMMENT: // ブロック・コメント処理
				if ((cur_chr == '*') && (next_chr == '/')) {
					comment_mode = SIO_MODE_NORMAL;
					++cur_idx;
				}
				break;
			}
			cur_chr = next_chr; // 文字送り
		}
		// Also reached when a quote or a comment is never closed.
		return -1;
	}

	/**
	 * 文字列をトークンに分解.
	 *
	 * @param s
	 * @param delimiter
	 * @return
	 */
	public static String[] tokenizeFuzzy(String s, String delimiter) {
		// iflag and nflag are false here, so protector characters are dropped from tokens, and
		// empty tokens are dropped unless they came from an empty quoted section.
		return tokenize(s, delimiter, STR_DEFAULT_PROTECTORS, false, false);
	}

	/**
	 * 文字列をトークンに分解.
	 *
	 * @param s
	 * @param delimiter
	 * @param protector
	 * @return
	 */
	public static String[] tokenizeFuzzy(String s, String delimiter,
			String protector) {
		return tokenize(s, delimiter, protector, false, false);
	}

	/**
	 *
	 * @param source
	 * @param s
	 * @param protector
	 * @param iflag
	 * @param nflag
	 * @return
	 */
	private static String[] tokenize(String source, String s,
			String protector, boolean iflag, boolean nflag) {
		// s is a set of single delimiter characters and protector is a set of quote characters.
		// Delimiters between matching protectors stay in the token, so a quoted x,y stays one
		// token, x,y.
		List<String> list = new ArrayList<String>();
		StringBuffer token = new StringBuffer();
		int end = source.length();
		char protectChr = 0;
		int tokenMode = TOKENIZE_MODE_NORMAL;
		boolean saveZeroLen = false;
		for (int pos = 0; pos < end; ++pos) {
			char chr = source.charAt(pos);
			switch (tokenMode) {
			case TOKENIZE_MODE_NORMAL:
				if (protector.indexOf(chr) != -1) {
					protectChr = chr;
					tokenMode = TOKENIZE_MODE_PROTECTED;
					// saveZeroLen records that a protected section was opened. With it, a,,"",b
					// split on commas gives a, an empty string and b: the bare empty field is
					// dropped and the quoted one is kept.
					saveZeroLen = true;

					if (iflag) {
						token.append(chr);
					}
					break;

				}
				if (s.indexOf(chr) == -1) {
					token.append(chr);
					break;
				}
				if (nflag) {
					if (token.length() == 0) {
						list.add("");
					} else {
						list.add(token.toString());
					}
				} else {
					if (token.length() != 0 || saveZeroLen) {
						list.add(token.toString());
					}
				}
				token.setLength(0);
				saveZeroLen = false;
				break;

			case TOKENIZE_MODE_PROTECTED:
				if (protectChr == chr) {
					tokenMode = TOKENIZE_MODE_NORMAL;
					if (iflag) {
						token.append(chr);
					}
				} else {
					token.append(chr);
				}
				break;
			}
		}

		// The last token is flushed under the same rules as a token ended by a delimiter.
		if (nflag) {
			if (token.length() == 0) {
				list.add("");
			} else {
				list.add(token.toString());
			}
		} else {
			if (token.length() != 0 || saveZeroLen) {
				list.add(token.toString());
			}
		}

		int size = list.size();
		// Returns null rather than an empty array, for example for "" or ",," with tokenizeFuzzy.
		if (size == 0) {
			return null;
		}
		String[] ret = new String[size];
		for (int i = 0; i < size; ++i) {
			ret[i] = list.get(i);
		}
		return ret;
	}

	public static String paddingLeft(int target, int digit, char padding) {
		String temp = Integer.toString(target);
		int orgLen = temp.length();
		// Returns the number unpadded when it already has digit characters or more. A minus sign
		// counts toward the length, so paddingLeft(-5, 3, '0') gives "0-5" and paddingLeft(7, 3,
		// '0') gives "007".
		if (digit <= orgLen) {
			return temp;
		}
		StringBuffer sb = new StringBuffer();
		int len = digit - orgLen;
		for (int i = 0; i < len; ++i) {
			sb.append(padding);
		}
		sb.append(temp);
		return sb.toString();
	}
}
