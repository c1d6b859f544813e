package jp.ne.taldevo.drivelocator.search;

public class POISettingIF {
	
	/**
	 * Eager singleton that holds no state. Every setter forwards straight to native code and
	 * returns nothing to confirm the value was accepted.
	 */
	private static POISettingIF instance = new POISettingIF();
	
	public static POISettingIF sharedManager() {
		return instance;
	}
	
	
	/**
	 * ガソリンコンテンツ API パラメータ設定
	 * @param	[in] boolean		24時間営業
	 *				TRUE-24時間、FALSE-24時間以外
	 * @return	戻り値	なし
	 **/
	public void SetGasStationOpen24(boolean in_open24_flg){
		POINativeIF.GetInstance().POISettingIF_SetGasStationOpen24(in_open24_flg);
	}
	
	/**
	 * ガソリンコンテンツ API パラメータ設定
	 * @param	[in] int		セルフスタンド
	 * @return	戻り値	なし
	 **/
	public void SetGasStationSelf( int in_status ){
		POINativeIF.GetInstance().POISettingIF_SetGasStationSelf(in_status);
	}
	
	/**
	 * ガソリンコンテンツ API パラメータ設定
	 * @param	[in] String	ガソリン会社コード
	 * @return	戻り値	なし
	 **/
	public void SetGasStationGnrcd( String in_gnrcd_msg ){
		// The code list is passed as one string, and its format is not checked here.
		POINativeIF.GetInstance().POISettingIF_SetGasStationGnrcd(in_gnrcd_msg);
	}
	
	/**
	 * ガソリンコンテンツ API パラメータ設定
	 * @param	[in] int		ガソリン種別
	 * 
	 * @return	戻り値	なし
	 **/
	public void SetGasStationType( int in_status ){
		POINativeIF.GetInstance().POISettingIF_SetGasStationType(in_status);
	}
	
	
	/**
	 * 駐車場コンテンツ API パラメータ設定
	 * @param	[in] int		専用・共用
	 *				1-共用
	 *				2-専用
	 * 
	 * @return	戻り値	なし
	 **/
	public void SetParkingEmponly( int in_status ){
		// Values other than 1 and 2 are not rejected here; they reach the native side unchanged.
		POINativeIF.GetInstance().POISettingIF_SetParkingEmponly(in_status);
	}
	
	
	/**
	 * 駐車場コンテンツ API パラメータ設定
	 * @param	[in] String	駐車場提携ボタン
	 *				提携ＩＤ表
	 * @return	戻り値	なし
	 **/
	public void SetParkingGnrcd( String in_gnrcd_msg ){
		POINativeIF.GetInstance().POISettingIF_SetParkingGnrcd(in_gnrcd_msg);
	}
	
	
	
	/**
	 * コンビニコンテンツ API パラメータ設定
	 * @param	[in] String	コンビニボタン
	 *				提携ＩＤ表（一覧）
	 * @return	戻り値	なし
	 **/
	public void SetConvenienceGnrcd( String in_gnrcd_msg ){
		POINativeIF.GetInstance().POISettingIF_SetConvenienceGnrcd(in_gnrcd_msg);
	}
	
	
	/**
	 * ファミリーレストランコンテンツ API パラメータ設定
	 * @param	[in] String	ファミリーレストランボタン
	 *				提携ＩＤ表（一覧）
	 * @return	戻り値	なし
	 **/
	public void SetFamilyRestaurantGnrcd( String in_gnrcd_msg ){
		POINativeIF.GetInstance().POISettingIF_SetFamilyRestaurantGnrcd(in_gnrcd_msg);
	}
	
	
	
	/**
	 * ファーストフードコンテンツ API パラメータ設定
	 * @param	[in] String	ファーストフードボタン
	 *				提携ＩＤ表（一覧）
	 * @return	戻り値	なし
	 **/
	public void SetFastFoodGnrcd( String in_gnrcd_msg ) {
		POINativeIF.GetInstance().POISettingIF_SetFastFoodGnrcd(in_gnrcd_msg);
	}
	
}
