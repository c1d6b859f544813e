package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIOrbisIF implements POIAbstractIF {
	/**
	* オービス検索を開始する。
	*
	* @param  [in] long		nLat		緯度
	* @param  [in] long		nLon		経度
	* @return なし
	*/
	public void OrbisSearchStart(long nLat, long nLon){
		POINativeIF.GetInstance().POIOrbisIF_OrbisSearchStart(nLat, nLon);
	}
	
	/**
	 * 取得したリストを返す。
	 * 
	 * @param	[in] ArrayList		arRetList		結果リスト
	 * @return	動作結果
	 */
	@Override
	public boolean GetList(ArrayList<POIBaseInfo> arRetList){
		// Only the single success status gives true. Results may already be in arRetList either
		// way.
		long result = POINativeIF.GetInstance().POIOrbisIF_GetList(arRetList);

		// 成功ステータス
		if(result == 269029377L){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 先読みキャッシュをCANCELする。
	 * 
	 * @param	なし
	 * @return	動作結果
	 */
	@Override
	public boolean SearchCancel(){
		// Returns the native boolean directly, unlike the history and home wrappers, which always
		// return true.
		return POINativeIF.GetInstance().POIOrbisIF_SearchCancel();
	}
}
