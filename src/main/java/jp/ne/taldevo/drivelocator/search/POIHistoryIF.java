package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIHistoryIF implements POIAbstractIF {

	/**
	 * 履歴に登録する。
	 *
	 * @param	[in] ArrayList	in_arDatailInfo	詳細情報リスト
	 * @return	なし
	 */
	public void RegistHistoryItem(ArrayList<POIDatailListInfo> in_arDatailInfo) {
		POINativeIF.GetInstance().POIHistoryIF_RegistHistoryItem(in_arDatailInfo);
	}
	
	/**
	 * 取得したリストを返す。
	 *
	 * @param	[in] ArrayList		arRetList		結果リスト
	 * @return	動作結果
     *          true - 成功
     *          false - 失敗
	 */
	@Override
	public boolean GetList(ArrayList<POIBaseInfo> arRetList){
		// Only the single success status gives true. Any other status is reported as false.
		long result = POINativeIF.GetInstance().POIHistoryIF_GetList(arRetList);
		// 成功ステータス
		if (result == 269029377L){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 指定した履歴を削除する。
	 * 
	 * @param	[in] int		index		削除する履歴ID
	 * @return	なし
	 */
	public void RemoveHistoryItem(int index){
		// Passed on unchecked; the native side receives it as in_key.
		POINativeIF.GetInstance().POIHistoryIF_RemoveHistoryItem(index);
	}
	
	/**
	 * 履歴を全て削除する。
	 * 
	 * @param	なし
	 * @return	なし
	 */
	public void RemoveHistoryAll(){
		POINativeIF.GetInstance().POIHistoryIF_RemoveHistoryAll();
	}

    /**
     * 先読みキャッシュをCANCELする。
     *
     * @param   なし
     * @return  常にtrue
     */
    @Override
    public boolean SearchCancel() {
        // No native cancel is made for history, so callers always get true.
        return true;
    }
}
