package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * 周辺検索の検索タイプ＋検索キーワード
 */
class SearchResult {
	
	/**
	 * Both fields are static, so every instance shares them, and each constructor call resets them
	 * for all instances.
	 */
	private static SEARCH_TYPE type;
	private static String text;
	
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
		SearchResult.type = type;
	}
	public String getStr() {
		return text;
	}
	public void setStr(String keyword) {
		SearchResult.text = keyword;
	}

}
