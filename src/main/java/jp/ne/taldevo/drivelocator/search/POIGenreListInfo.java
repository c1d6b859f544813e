/*
 * A freeword result row plus its genre code, which POIGenreGetIF fills after fetching.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * ジャンルリストデータ
 *
 */
public class POIGenreListInfo extends POIFreewordListInfo {
	private String	gnrcd;		// gnrcd ジャンルコード

	public String getGnrcd() {
		return gnrcd;
	}

	public void setGnrcd(String gnrcd) {
		this.gnrcd = gnrcd;
	}
}
