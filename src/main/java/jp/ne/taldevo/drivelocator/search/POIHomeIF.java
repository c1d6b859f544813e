package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIHomeIF implements POIAbstractIF{

	/**
	 * 個人ホーム住所リストを返す。
	 * 
	 * @param	[in] ArrayList		arRetList		結果リスト
	 * @return	常にtrue
	 */
	@Override
	public boolean GetList(ArrayList<POIBaseInfo> arRetList){
		// The native call returns no status, so true is returned even when arRetList stays empty.
		POINativeIF.GetInstance().POIHomeIF_GetList(arRetList);
		return true;
	}

    /**
     * 先読みキャッシュをCANCELする。
     *
     * @param   なし
     * @return  常にtrue
     */
    @Override
    public boolean SearchCancel() {
        return true;
    }
}
