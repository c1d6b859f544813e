/*
 * Holds the library's fixed version string, which getVersion returns unchanged.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

public class Version {

	/** プロービングライブラリのバージョン情報 */
	static final String VERSION = "2.3";
	
	/**
	 * プロービングライブラリのバージョンを取得する
	 * @return バージョン情報
	 */
	static String getVersion() {
		return VERSION;
	}

}
