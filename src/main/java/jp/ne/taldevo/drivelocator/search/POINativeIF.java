/*
 * Declares the JNI entry points of the native POI search engine as instance methods on one shared
 * object, grouped by feature: initialization, in-car content settings and searches, genre, home,
 * favorites, address, freeword, drive history and speed-camera searches. Java wrappers such as
 * POIGenreGetIF, POIHistoryIF, POIOrbisIF and POISettingIF reach them through GetInstance and
 * forward their arguments unchanged. Most searches follow a start call, then a GetList that fills
 * a caller-supplied ArrayList and usually returns a long status, then an optional cancel. Calling
 * any of these before the native library is loaded throws UnsatisfiedLinkError.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class POINativeIF {
	
	/**
	 * Created eagerly when the class loads; it holds no fields, so it serves only as the receiver
	 * for the instance native methods.
	 */
	private static POINativeIF instance = new POINativeIF();
	
	public static POINativeIF GetInstance() {
		return instance;
	}	
	
	/**
	 * Private so GetInstance stays the only way to obtain the receiver.
	 */
	private POINativeIF() {
	}
		
	
	/*****************************************************************************/
	/* v3初期化                                                                   */
	/*****************************************************************************/
	public native void POIv3_POIInitialize(String user_path, String resource_path);
	/**
	 * Reached from POIv3.UpdateSearchPath; takes no arguments, unlike POIv3_POIInitialize which
	 * receives the user and resource directories.
	 */
	public native void POIv3_UpdateSearchPath();
	
	
	/*****************************************************************************/
	/* 車内コンテンツ設定                                                         */
	/*****************************************************************************/
	public native void POISettingIF_SetGasStationOpen24(boolean in_open24_flg);
	/**
	 * Each setting method here has a one-line forwarding counterpart in POISettingIF, which
	 * callers use through sharedManager.
	 */
	public native void POISettingIF_SetGasStationSelf(int in_status);
	public native void POISettingIF_SetGasStationGnrcd(String in_gnrcd_msg);
	public native void POISettingIF_SetGasStationType(int in_status);
	/**
	 * POISettingIF documents this flag as 1 for shared and 2 for dedicated; no range check happens
	 * on the Java side.
	 */
	public native void POISettingIF_SetParkingEmponly(int in_status);
	public native void POISettingIF_SetParkingGnrcd(String in_gnrcd_msg);
	public native void POISettingIF_SetConvenienceGnrcd(String in_gnrcd_msg);
	public native void POISettingIF_SetFamilyRestaurantGnrcd(String in_gnrcd_msg);
	public native void POISettingIF_SetFastFoodGnrcd(String in_gnrcd_msg);	
	
	
	/*****************************************************************************/
	/* 車内コンテンツ検索                                                         */
	/*****************************************************************************/
	public native void POIDriveContentsSearchIF_DriveContentsSearchStart(POIDriveContentsParamBaseInfo stParam);
	/**
	 * Returns a long status after filling the list; callers such as POIGenreGetIF compare the
	 * equivalent long from their own GetList with one fixed success value.
	 */
	public native long POIDriveContentsSearchIF_GetList(ArrayList<POIBaseInfo> in_contentsInfo);
	/**
	 * Cancel here reports a boolean, whereas the other in-car content cancels return nothing.
	 */
	public native boolean POIDriveContentsSearchIF_SearchCancel();
	public native int POIDriveContentsSearchIF_getGenreid();
	public native void POIDriveContentsSearchIF_removeCacheFiles();
	public native void POIDriveContentsSearchIF_removeGenreCacheFiles(int in_genreid);
	
	
	/*****************************************************************************/
	/* 車内コンテンツ取得                                                         */
	/*****************************************************************************/
	public native void POIDriveContentsGetIF_DriveContentsGetStart();
	public native long POIDriveContentsGetIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIDriveContentsGetIF_SearchCancel();

	
	/*****************************************************************************/
	/* 車内コンテンツ検索詳細                                                     */
	/*****************************************************************************/
	public native void POIDriveContentsDetailSearchIF_DriveContentsDetailSearchStart(String in_pguid);
	public native long POIDriveContentsDetailSearchIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIDriveContentsDetailSearchIF_SearchCancel();
	
	

	/*****************************************************************************/
	/* ドライブコンテンツ ジャンル検索                                            */
	/*****************************************************************************/
	public native void POIGenreGetIF_GenreSearchStart(String in_genre, long in_lat, long in_lon, String in_cList, String in_noTra, boolean IsAround);
	/**
	 * POIGenreGetIF calls this, then stamps its saved genre code onto every POIGenreListInfo in
	 * the filled list.
	 */
	public native long POIGenreGetIF_GetList(ArrayList<POIBaseInfo> arRetList);
	/**
	 * POIGenreGetIF.SearchCancel calls this and returns true regardless.
	 */
	public native void POIGenreGetIF_SearchCancel();
	
	
	/*****************************************************************************/
	/* 個人ホーム 現在地検索                                                      */
	/*****************************************************************************/
	public native void POIHomeIF_GetList(ArrayList<POIBaseInfo> arRetList);
	
	
	/*****************************************************************************/
	/* 個人お気に入りグループ検索                                                                                           */
	/*****************************************************************************/
	public native void POIFavoriteGroupIF_FavoriteGroupSearchStart(String in_id);
	public native void POIFavoriteGroupIF_FavoriteGroupListItemSearchStart(String in_id);
	/**
	 * Fills the list but returns no status; wrappers of such void calls, like POIHomeIF, report
	 * true unconditionally.
	 */
	public native void POIFavoriteGroupIF_GetList(ArrayList<POIBaseInfo> arRetList);
	
	
	/*****************************************************************************/
	/* 個人お気に入りアイテム検索                                                                                           */
	/*****************************************************************************/
	public native void POIFavoriteItemIF_StartFavoriteListSearch(String in_gid);
	public native void POIFavoriteItemIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIFavoriteItemIF_UpdateFavoriteItem(String in_jsonDatas);
	
	
	/*****************************************************************************/
	/* 個人住所一覧検索                                                                                                          */
	/*****************************************************************************/
	public native long POIAddressIF_GetMaxCount(long in_vCode);
	public native void POIAddressIF_AddressSearchStart(String in_kana);
	/**
	 * This start call returns a long, unlike AddressSearchStart which returns nothing.
	 */
	public native long POIAddressIF_AddressSearchTopStart();
	public native long POIAddressIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIAddressIF_SearchCancel();
	
	
	/*****************************************************************************/
	/* 個人住所座標取得検索                                                                                                      */
	/*****************************************************************************/
	public native void POIAddressPointIF_SearchAddressStart(long in_lat, long in_lon);
	public native long POIAddressPointIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIAddressPointIF_SearchAddressCancel();



	
	/*****************************************************************************/
	/* カテゴリー(フリーワード)検索                                                                                             */
	/*****************************************************************************/
	public native void POIFreewordIF_FreewordSearchStart(String in_keyword, long in_lat, long in_lon, String in_cList, String in_noTra, String in_pord);
	/**
	 * Takes the same position, comparison-list and exclusion arguments as the genre start, plus
	 * one extra string argument.
	 */
	public native long POIFreewordIF_GetList(ArrayList<POIBaseInfo> arRetList);
	public native void POIFreewordIF_SearchCancel();
	

	
	/*****************************************************************************/
	/* 走行履歴POI                                                               */
	/*****************************************************************************/
	public native void POIHistoryIF_RegistHistoryItem(ArrayList<POIDatailListInfo> in_arDatailInfo);
	/**
	 * POIHistoryIF.GetList returns true only when this status equals its fixed success value.
	 */
	public native long POIHistoryIF_GetList(ArrayList<POIBaseInfo> arRetList);
	/**
	 * POIHistoryIF passes its index argument here unchanged as the key.
	 */
	public native void POIHistoryIF_RemoveHistoryItem(int in_key);
	public native void POIHistoryIF_RemoveHistoryAll();
	
	

	/*****************************************************************************/
	/* オービス                                                   */
	/*****************************************************************************/
	public native void POIOrbisIF_OrbisSearchStart(long in_nLat, long in_nLon);
	public native long POIOrbisIF_GetList(ArrayList<POIBaseInfo> arGetList);
	/**
	 * POIOrbisIF.SearchCancel returns this boolean to its caller directly.
	 */
	public native boolean POIOrbisIF_SearchCancel();

	
	/*****************************************************************************/
	/* Call Back                                                                 */
	/*****************************************************************************/
	private static void postEventFromNative(int msgEvent, int msg1, int msg2) {
		// Private and static, so it can be reached only from this class or from native code
		// through JNI; it writes a debug line and ignores all three event values.
		zLog.d("v3 search", "postEventFromNative");
	}
}
