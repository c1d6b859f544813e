package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIGenreGetIF implements POIAbstractIF {

    /**
     * Static, so every instance shares it. The most recent start on any instance decides the code
     * that GetList stamps, and a newer start overwrites it.
     */
    private static String mGenreCode = null;

    /**
     * ジャンルリストを開始する。
     *
     * @param   [in] String         in_genre     ジャンルコード
     * @param   [in] long           in_lat       緯度
     * @param   [in] long           in_lon       経度
     * @param   [in] String         in_cList     比較リスト
     * @param   [in] String         in_noTra     トラベレコ除外
     * @return  なし
     */
    public void GenreSearchStart(String in_genre, long in_lat, long in_lon, String in_cList, String in_noTra) {
        /**
         * genreは結果取得後でも使うため、staticで保持する。
         */
        POIGenreGetIF.mGenreCode = in_genre;
        // false selects genre search. AroundSearchStart passes true to the same native call.
        POINativeIF.GetInstance().POIGenreGetIF_GenreSearchStart(in_genre, in_lat, in_lon, in_cList, in_noTra, false);
    }

    /**
     * 周辺検索リストを開始する。
     *
     * @param   [in] String         in_genre     ジャンルコード
     * @param   [in] long           in_lat       緯度
     * @param   [in] long           in_lon       経度
     * @param   [in] String         in_cList     比較リスト
     * @param   [in] String         in_noTra     トラベレコ除外
     * @return  なし
     */
    public void AroundSearchStart(String in_genre, long in_lat, long in_lon, String in_cList, String in_noTra) {
        /**
         * genreは結果取得後でも使うため、staticで保持する。
         */
        POIGenreGetIF.mGenreCode = in_genre;
        POINativeIF.GetInstance().POIGenreGetIF_GenreSearchStart(in_genre, in_lat, in_lon, in_cList, in_noTra, true);
    }

    /**
     * 取得したリストを返す。
     *
     * @param   [in] ArrayList   arRetList   結果リスト
     * @return  動作結果
     *          true - 成功
     *           false - 失敗
     */
    @Override
    public boolean GetList(ArrayList<POIBaseInfo> arRetList) {
        long result = POINativeIF.GetInstance().POIGenreGetIF_GetList(arRetList);
        // Runs whatever the status is. Entries that are not POIGenreListInfo are left unchanged.
        for (int i = 0; i < arRetList.size(); ++i) {
            POIBaseInfo data = arRetList.get(i);

            /**
             * ジャンルコードを設定する。
             */
            if (data instanceof POIGenreListInfo) {
                ((POIGenreListInfo) data).setGnrcd(POIGenreGetIF.mGenreCode);
            }
        }

        // 成功ステータス
        if (result == 269029377L) {
            // Only this exact status counts as success. Entries already put into arRetList stay
            // there when false is returned.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 先読みキャッシュをCANCELする。
     *
     * @param	なし
     * @return	動作結果
     *          true - 成功
     *          false - 失敗
     */
    @Override
    public boolean SearchCancel() {
        POINativeIF.GetInstance().POIGenreGetIF_SearchCancel();
        return true;
    }
}
