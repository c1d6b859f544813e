package jp.ne.taldevo.drivelocator.model;

/**
 * CGSize シミュレータ
 * 
 */
public class CGSize {
    public float width;
    public float heght;    
    
    /**
     * コンストラクタ
     * @param width 幅
     * @param heght 高さ
     */
    public CGSize(float width,float heght) {
        this.width = width;
        this.heght = heght;
    }
}
