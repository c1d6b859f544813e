package jp.ne.taldevo.framework.bean;

/**
 * マイスポットカテゴリID、マイスポットカテゴリ名
 *
 *
 */
public class TaldevoMySpotCate {

    /** カテゴリーID */
    private String catId;

    /** カテゴリネーム */
    private String catName;

    /**
     * カテゴリー　ID設定
     * @param catId カテゴリーID
     */
    public void setCat_id(String catId) {

        // Accessors use the cat_id and cat_name names rather than the field names, so
        // reflection-based bean mapping sees properties cat_id and cat_name.
        this.catId = catId;
    }

    /**
     * カテゴリー　ID取得
     * @return カテゴリーID
     */
    public String getCat_id() {
        return this.catId;
    }

    /**
     * カテゴリーname 設定
     * @param catName カテゴリネーム
     */
    public void setCat_name(String catName) {
        this.catName = catName;
    }

    /**
     * カテゴリーname 取得
     * @return カテゴリネーム
     */
    public String getCat_name() {
        return this.catName;
    }

    @Override
    public String toString() {
        return "TaldevoMySpotCate{" +
                "catId='" + catId + '\'' +
                ", catName='" + catName + '\'' +
                '}';
    }
}
