/*
 * Static helpers. assert_ dumps the current thread's stack and throws a RuntimeException when it
 * is given false, and replaceBlank removes every whitespace character from a string.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Misc {
    public static void carp(String msg) {
        return;
    }

    public static void assert_(boolean a) {
        if (!a) {
            Thread.dumpStack();
            throw new RuntimeException("assertion failed");
        }
    }
    
	/** SPACE削除 */
	public static String replaceBlank(String str) {
        Pattern p = Pattern.compile("\\s*");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
    
    
}
