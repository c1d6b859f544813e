package jp.ne.taldevo.drivelocator.navi;

//画像情報
public class ZNE_ImageInfo {
    public int[] pPixARGB32;                   //!< 画像データ
    public short unWidth; //!< 画像の幅
    public short unHeight; //!< 画像の高さ
}
