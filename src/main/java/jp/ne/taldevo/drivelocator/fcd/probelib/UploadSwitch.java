/*
 * Package-private compile-time constants; changing one requires recompiling every class that reads
 * it.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

public class UploadSwitch {

	/** ファイル生成切り替えスイッチ */
	static final int SWITCH = 0;
	
	/** テレライダアップロード切り替え */
	static final int UPLOAD_TALDEVO = 0;
	
	/**	セッションキー無通信 */
	static final boolean IGNORE_SESSION_KEY = false;
}
