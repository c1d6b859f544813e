/*
 * A single constant flag, fixed at false, that marks debug mode.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

public class Debug {	
	public static final boolean isDebugMode = false;
}
