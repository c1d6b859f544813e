/*
 * Declares one callback, didUpdateAtMapModel, whose single MapModelUpdateType argument says which
 * kind of map update occurred.
 */
package jp.ne.taldevo.drivelocator.model;

public interface MapModelListner {

    public enum MapModelUpdateType {
        // 渋滞・規制・avoid情報を更新
        MMUT_VICS_UPDATE,
        // 測位・マップマッチング状態
        MMUT_VPACC_UPDATE,
        MMUT_SCROLL_UPDATE,
        //地図表示関連のイベント情報受信
        MMUT_MAINMAP_EVENT,
        
        MMUT_COMPASSMAP_EVENT,
    };

    public void didUpdateAtMapModel(MapModelUpdateType uptype);
}
