/*
 * Turns the full-width digits in a string into an int, for example "１２丁目" gives 12.
 */
package jp.ne.taldevo.drivelocator.menu;

class Convert {
	public static int Str2Int(String string1) {
		//全角数字を半角に変換
		StringBuilder strBil = new StringBuilder(string1);
		StringBuilder re = new StringBuilder();

		for (int a = 0; a < strBil.length(); a++) {
			char sbc = strBil.charAt(a);
			if (sbc >= '\uFF10' && sbc <= '\uFF19') {    //全角 … #"０" ～ "９"
				int n = sbc - 65248;
				char hbc = (char)(n);
				re.append(hbc);
			}
		}
		// Throws NumberFormatException when no full-width digit was found, or when the digits
		// overflow an int.
		return Integer.parseInt(re.toString());
	}
}
