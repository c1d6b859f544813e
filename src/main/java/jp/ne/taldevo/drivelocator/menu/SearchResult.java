package jp.ne.taldevo.drivelocator.menu;

class SearchResult {
    //テキスト種別
    public enum SEARCH_TYPE {
        TYPE_FW_SEARCH,			//フリーワード
        TYPE_ADDR_SEARCH,		//住所
        TYPE_GENRE_SEARCH,		//施設ジャンル
        TYPE_AROUND_SEARCH,		//周辺
        TYPE_FAVO_SEARCH,		//お気に入り
        TYPE_HISTORY_SEARCH,	//履歴
        TYPE_HOME_SEARCH,		//自宅更新
        TYPE_ADDRBOOK_SEARCH,	//電話帳
        TYPE_MAPSELECT_SEARCH,	//地図選択
        TYPE_UNKNOWN			//不明（初期化用)
    }
    
    //テキストの種別
    private SEARCH_TYPE type;
    //表示するテキスト
    private String text;
    
    SearchResult(){
        type = SEARCH_TYPE.TYPE_UNKNOWN;
        text = "";
    }   
    /**
     * [type] : type を取得します。
     * @return type
     */
    public SEARCH_TYPE getType() {
        return type;
    }
    /**
     * [type] を設定します。
     * @param type type セットする
     */
    public void setType(SEARCH_TYPE type) {
        this.type = type;
    }
    /**
     * [テキスト] : text を取得します。
     * @return text
     */
    public String getStr() {
        return text;
    }
    /**
     * [テキスト] を設定します。
     * @param text text セットする
     */
    public void setStr(String text) {
        this.text = text;
    }
}
