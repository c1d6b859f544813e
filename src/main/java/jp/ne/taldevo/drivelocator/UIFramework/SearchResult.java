/*
 * Pairs a search type with a keyword for nearby search; a new instance starts as TYPE_UNKNOWN with
 * an empty keyword.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * 周辺検索の検索タイプ＋検索キーワード
 */
class SearchResult {
	
	private SEARCH_TYPE type;
	private String text;
	
	public enum SEARCH_TYPE {
		TYPE_AROUND_SEARCH,
		TYPE_UNKNOWN, 
	}
	
	
	SearchResult() {
		type = SEARCH_TYPE.TYPE_UNKNOWN;
		text = "";
	}
	public SEARCH_TYPE getType() {
		return type;
	}
	public void setType(SEARCH_TYPE type) {
		this.type = type;
	}
	public String getStr() {
		return text;
	}
	public void setStr(String keyword) {
		this.text = keyword;
	}

}
