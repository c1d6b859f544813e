/*
 * Holds a genre code with its per-genre result count, both stored as strings; neither field is
 * validated, and both read null until set.
 */
package jp.ne.taldevo.drivelocator.search;

/**
 * ジャンルリストヘッダデータ
 *
 */
public class POIGenreGetListInfo extends POIBaseInfo {
    private String  gnrcd;      //gnrcd  ジャンルコード
    private String  count;      //count  ジャンルコードごとの件数

    public String getGnrcd() {
        return gnrcd;
    }

    public void setGnrcd(String gnrcd) {
        this.gnrcd = gnrcd;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
