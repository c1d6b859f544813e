package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

/**
 * ルート探索条件
 */
public enum ENE_RouteSearchType
{

	/**
	 * @brief ルート探索条件なし（初期値）
	 */
	ENE_ROUTE_SEARCH_TYPE_NONE(0x00),
	/**
	 * @brief スマートICを使うルート
	 */
	ENE_ROUTE_SEARCH_TYPE_SMART(0x02),
	/**
	 * Each nonzero value is a single bit, e.g. SMART|ETC gives 0x12.
	 */
	ENE_ROUTE_SEARCH_TYPE_FAST(0x04),
	ENE_ROUTE_SEARCH_TYPE_FAST_FREE(0x08),
	/**
	 * @brief ETC有効
	 */
	ENE_ROUTE_SEARCH_TYPE_ETC(0x10),

	ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL(0x20),

	/**
	 * @brief エコルート
	 */
	ENE_ROUTE_SEARCH_TYPE_ECO(0x40),

	/**
	 * @brief おすすめコース
	 */
	ENE_ROUTE_SEARCH_TYPE_COMMEND(0x00),
	/**
	 * Like NONE and COMMEND, this and the rest carry 0x00, so value alone cannot tell them apart;
	 * compare the constants.
	 */
	ENE_ROUTE_SEARCH_TYPE_GENERAL(0x00),
	/**
	 * @brief 距離優先
	 */
	ENE_ROUTE_SEARCH_TYPE_DISTANCE(0x00),
	/**
	 * @brief 広い道
	 */
	ENE_ROUTE_SEARCH_TYPE_WIDTH(0x00),
	ENE_ROUTE_SEARCH_TYPE_ANOTHER(0x00);
	private ENE_RouteSearchType(int i)
	{
		value = i;
	}

	public int value;

}//eof
