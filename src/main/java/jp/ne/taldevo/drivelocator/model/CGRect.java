/*
 * Plain rectangle value with public x, y, width and height fields, a copy constructor, a size()
 * that returns a new CGSize, and field-by-field equality.
 */
package jp.ne.taldevo.drivelocator.model;

/**
 * 四角形の領域に関する定数・構造体を取り扱うクラス
 * 
 */
public class CGRect {
    public float x = 0.0f;
    public float y = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    
    /**
     * コンストラクタ
     * @param rect 四角形の領域
     */
    public CGRect(CGRect rect) {
        // Copies the four values, so later changes to either rectangle do not affect the other; a
        // null rect throws NullPointerException.
        this.x = rect.x;
        this.y = rect.y;
        this.width = rect.width;
        this.height = rect.height;
    }

    /**
     * コンストラクタ
     * @param x X座標
     * @param y y座標
     * @param width 幅
     * @param height 高さ
     */
    public CGRect(float x,float y,float width,float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }


    /**
     * サイズを取得する
     * @return サイズ
     */
    public CGSize size() {
        return new CGSize(this.width, this.height);
    }
    
    @Override
    public boolean equals( Object obj){
        if (obj == null) {
            return false;
        }
        if (obj instanceof CGRect == false) {
            return false;
        }
        
        CGRect rect = (CGRect)obj;
        // Exact float comparison: NaN in any field makes two rectangles unequal, while 0.0 and
        // -0.0 compare equal.
        if ((this.x == rect.x) &&
            (this.y == rect.y) &&
            (this.height == rect.height) &&
            (this.width == rect.width)) {
            return true;
        }
        return false;
    }

}
