/*
 * Gives each navigation event kind a fixed int id, grouped by topic: approaching and passing
 * points, guidance board and guidance data display, highway entry and junctions, route search and
 * rerouting, position and GPS updates, voice playback, VICS traffic info and via points. Ids run
 * from 0 to 58 without gaps, and no constant other than NE_EVENT_MAX shares a value with another,
 * so each name stands for exactly one event. The class holds only constants; nothing here maps an
 * id back to its name.
 */
package jp.ne.taldevo.drivelocator.navi;

public class EventNumber {
	//==========================================================================
	// 接近関連イベント
	//==========================================================================

	public static final int NE_EVENT_APPROACH_ETC			= 0;	//!< ある地点に接近した(到達に対してETCの分)
	/**
	 * Each pass id is one above its approach id: ETC 0 and 1, real 3D intersection 2 and 3, MagMap
	 * 6 and 7.
	 */
	public static final int NE_EVENT_PAST_ETC				= 1;	//!< ある地点に接近した(到達に対してETCの分)
	public static final int NE_EVENT_APPROACH_REAL3D_INTERSECTION = 2;	//!< リアル交差点に接近した
	public static final int NE_EVENT_PAST_REAL3D_INTERSECTION     = 3;	//!< リアル交差点を通過した(到達に対しての分)
	public static final int NE_EVENT_APPROACH_DESTINATION	= 4;	//!< 目的地地点に接近した
	/**
	 * Id 5 sits among the approach events although its name concerns lane guidance.
	 */
	public static final int NE_EVENT_UPDATE_LANE_GUIDE      = 5;    //!< ダミー

	public static final int NE_EVENT_APPROACH_MAGMAP_INTERSECTION = 6;		//!< MagMap 違う(分岐点に接近した )
	public static final int NE_EVENT_PAST_MAGMAP_INTERSECTION = 7;			//!< MagMap 違う(分岐点に接近した )
	/**
	 * Prepare 8 and its cancel 9 form a pair like the approach and pass pairs above.
	 */
	public static final int NE_EVENT_PREPARE_MAGMAP_INTERSECTION = 8;
	public static final int NE_EVENT_CANCEL_PREPARE_MAGMAP_INTERSECTION = 9;

	//==========================================================================
	// 案内描画関連イベント
	//==========================================================================
	public static final int NE_EVENT_DISP_DIRECTIONBOARD    = 10;   //!< 経路看板を描画案内描画要求
	/**
	 * Display and clear of the direction board take 10 and 11.
	 */
	public static final int NE_EVENT_CLEAR_DIRECTIONBOARD   = 11;   //!< 経路看板を消去要求

	//==========================================================================
	//　案内情報更新関連イベント
	//==========================================================================
	public static final int NE_EVENT_UPDATE_GUIDANCE_DATA	= 12;	//!< 案内表示更新イベント
	/**
	 * Guidance data update and clear pair at 12 and 13.
	 */
	public static final int NE_EVENT_CLEAR_GUIDANCE_DATA	= 13;	//!< 案内表示消去イベント

	/**
	 * Simple guide events: 14 creates it, 15 and 16 show it for general roads or highways; its
	 * clear event is 40, placed further below after the position group.
	 */
	public static final int NE_EVENT_CREATE_SIMPLE_GUIDE	= 14;	//!< 簡略案内作成
	public static final int NE_EVENT_DISP_SIMPLE_GUIDE_GENERAL	= 15;	//!< 簡略案内表示
	public static final int NE_EVENT_DISP_SIMPLE_GUIDE_HIGHWAY	= 16;	//!< 簡略案内表示

	//==========================================================================
	// その他
	//==========================================================================
	public static final int NE_EVENT_PENETRATE_MINOR 		= 17;	//!< 枝分かれを直進した
	/**
	 * Ids 17 to 19 report how the vehicle moved at a branch or guidance point.
	 */
	public static final int NE_EVENT_ESCAPE_MINOR	 		= 18;	//!< 枝分かれしたが別経路に进入した
	public static final int NE_EVENT_PASS_GUIDENE_POINT 	= 19;	//!< 案内ポイントを通過した

	//==========================================================================
	//　高速関連イベント
	//==========================================================================
	public static final int NE_EVENT_APPROACH_HIGHENTRY		= 20;	//!< 高速ICに接近した
	/**
	 * Highway events 20 to 26: approach and pass pairs for ICs (20, 21) and JCTs (22, 23), then
	 * passing a highway guidance point, leaving and joining a highway.
	 */
	public static final int NE_EVENT_PAST_HIGHENTRY			= 21;	//!< 高速ICを通過した
    public static final int NE_EVENT_APPROACH_JCT           = 22;   //!< JCTへ接近した
    public static final int NE_EVENT_PAST_JCT               = 23;   //!< JCT通過した
    public static final int NE_EVENT_PAST_HIGHWAY_GUIDANCE_POINT = 24;  //!< 高速案内地点通過した
    public static final int NE_EVENT_OFF_HIGHWAY            = 25;   //!< 高速から降りた
    public static final int NE_EVENT_ON_HIGHWAY             = 26;   //!< 高速に乗った

	//==========================================================================
	//　経路探索関連イベント
	//==========================================================================
	public static final int NE_EVENT_FINISH_ROUTE_SEARCH 	= 27;	//!< 探索完了
	/**
	 * Route search and guidance run from 27 to 36; automatic reroute has a start at 29 and a
	 * finish at 30, while manual reroute has only a finish at 32.
	 */
	public static final int NE_EVENT_FINISH_5ROUTE_SEARCH	= 28;	//!< ５ルート探索完了イベント
	public static final int NE_EVENT_START_REROUTE_CALC		= 29;	//!< 自動リルート開始イベント
	public static final int NE_EVENT_FINISH_REROUTE_CALC	= 30;	//!< 自動リルート完了イベント
	public static final int NE_EVENT_FINISH_TRIPGUIDE_CALC	= 31;	//!< 誘導完了イベント
	public static final int NE_EVENT_FINISH_REROUTE_MANUAL	= 32;	//!< 手動リルート完了イベント
    public static final int NE_EVENT_START_ROUTE_GUIDE      = 33;   //!< 経路探索完了、経路誘導開始
    public static final int NE_EVENT_FINISH_GUIDANCE        = 34;   //!< 経路誘導完了
	/**
	 * Both lane data events share a topic; 35 is the first fetch and 36 the later ones.
	 */
	public static final int NE_EVENT_GET_FIRST_ACTIVE_LANE_DATA_GET = 35;    //!< 車線情報用データ取得
	public static final int NE_EVENT_GET_ACTIVE_LANE_DATA_GET       = 36;    //!< 車線情報用データ取得

	//==========================================================================
	//　地図位置更新イベント
	//==========================================================================
	public static final int NE_EVENT_UPDATE_POSITION 		= 37;	//!< 車位置の更新が呼ばれたことを通知する
	/**
	 * Position, GPS and DR state updates take 37 to 39.
	 */
	public static final int NE_EVENT_UPDATE_GPS_STATE		= 38;	//!< GPS状態が更新された
	public static final int NE_EVENT_UPDATE_DR_STATE 		= 39;	//!< DR状態が更新された

    //==========================================================================
    // その他
    //==========================================================================
    public static final int NE_EVENT_CLEAR_SIMPLE_GUIDE     = 40;  //!< 簡略案内消去

    //==========================================================================
    //　音声案内関連
    //==========================================================================
    public static final int NE_EVENT_PLAY_VOICE_SOUND       = 41;   //!< 音声案内再生要求を行う
    /**
     * Route calculation start 42 sits in the voice block, next to the play request 41, whose
     * finish notice is 51; the search finished events are 27 and 28.
     */
    public static final int NE_EVENT_ROUTE_CALCULATE_START  = 42;   //!< 経路探索開始

    //==========================================================================
    //　案内画面関連
    //==========================================================================
    //コンテンツダウンロード
    public static final int NE_EVENT_DOWNLOAD_GUIDE_CONTENTS        = 43; //!< 案内用コンテンツのダウンロード
	//==========================================================================
	//  VICS関連
	//==========================================================================
	public static final int NE_EVENT_VS_RECEIVE_VICS		= 44;	//!< VICS音声人気再生
	/**
	 * Ids 44 to 49 cross three sources (VICS, TALDEVO, general) with two actions (receive, TIVAP
	 * update).
	 */
	public static final int NE_EVENT_VS_RECEIVE_TALDEVO	= 45;	//!< INTERNAVI音声人気再生

	public static final int NE_EVENT_VS_RECEIVE_GENERAL		= 46;   //!< 一時的なVICS音声人気情報受信
	public static final int NE_EVENT_VS_TIVAPUPDATE_VICS	= 47;	//!< VICS音声人気TIVAP更新
	public static final int NE_EVENT_VS_TIVAPUPDATE_TALDEVO= 48;	//!< INTERNAVI音声人気TIVAP更新
	public static final int NE_EVENT_VS_TIVAPUPDATE_GENERAL	= 49;	//!< 一時的なVICS(その他 など)音声人気情報のTIVAP情報更新

	/**
	 * Reports a change in the VICS providing time period.
	 */
	public static final int NE_EVENT_VS_GET_VICS_PROVIDETME	= 50;	//!< VICS音声人気の提供時間帯が変化

    //!< 再生完了通知
    public static final int NE_EVENT_FINISH_VOICE_SOUND     = 51;

    //
    // 経由地案内
    //
    public static final int NE_EVENT_PASS_VIA_POINT1        = 52;    //!< 経由地１通過で発生
    /**
     * Passing via point n gives id 51 + n, so via point 3 gives 54; only five via points have ids.
     */
    public static final int NE_EVENT_PASS_VIA_POINT2        = 53;    //!< 経由地２通過で発生
    public static final int NE_EVENT_PASS_VIA_POINT3        = 54;    //!< 経由地３通過で発生
    public static final int NE_EVENT_PASS_VIA_POINT4        = 55;    //!< 経由地４通過で発生
    public static final int NE_EVENT_PASS_VIA_POINT5        = 56;    //!< 経由地５通過で発生

	// 再探索告知
	public static final int NE_EVENT_START_AUTO_REROUTE_NOTICE = 57;	//!< 自動再探索開始通知

	/**
	 * Reroute notice 57 and switch reroute calculation 58 close the range.
	 */
	public static final int NE_EVENT_START_SWITCH_REROUTE_CALC = 58;

	/**
	 * Equals the highest id, 58, which NE_EVENT_START_SWITCH_REROUTE_CALC also uses; ids 0 through
	 * 58 make 59 events, so an array indexed by event id needs NE_EVENT_MAX + 1 slots.
	 */
	public static final int NE_EVENT_MAX                     = 58;   //!< イベント数
}
