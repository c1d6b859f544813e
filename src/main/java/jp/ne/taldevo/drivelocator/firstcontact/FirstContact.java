package jp.ne.taldevo.drivelocator.firstcontact;

/**
 * {@link FirstContact}が提供するインタフェースです。
 *
 */
public interface FirstContact {
	/**
	 * 最新データの確認を行います。
	 * 最新データがある場合はダウンロード後の最新データで更新します。
	 * 
	 * @throw BusyException
	 *   既にダウンロード処理中です。
	 * @throw DownloadException
	 */
	void checkForUpdates() throws FirstContactException;

	/**
	 * 初期データを強制的にダウンロードします。
	 * 
	 * @throw BusyException
	 *   既にダウンロード処理中です
	 * @throw DownloadException
	 */
	void downloadInitialData() throws FirstContactException;
	
	/**
	 * 地図データが存在するか確認します。
	 * 
	 * @return 存在すれば true, そうでなければ false
	 */
	boolean existsInitialData();
	

	/**
	 * 処理中かどうかを返す
	 *
	 * @return 処理中ならtrue、そうでなければfalse
	 */
	boolean isInProgress();
	
	/**
	 * FirstContactの動作で状況を通知するためのリスナーを登録する
	 *
	 * @param listener
	 */
	void registerListener(FirstContactListener listener);
	
	/**
	 * FirstContactの動作で状況を通知するためのリスナーを削除する
	 *
	 * @param listener
	 */
	void removeListener(FirstContactListener listener);
	
	/**
	 * FirstContactの動作で状況を通知するためのリスナーを全て削除する
	 *
	 */
	void removeAllListeners();
	
    /**
     * 地図データディレクトリパスを設定する
     *
     * @param mapDirpPath
     */
    void setMapDirPath(String mapDirpPath);
    
    /**
     * アッパーのバージョンをセットする
     * 
     * @param appVersion アッパーのバージョン
     */
    void setAppVersion(String appVersion);
    
    /**
     * ディレクトリパスを設定する
     * ユーザーデータ領域
     *
     * @param userDirpPath
     */
    void setUserDirPath(String userDirpPath);
    
    /**
     * ディレクトリパスを設定する
     * 一時データ領域
     *
     * @param tmpDirpPath
     */
    void setTmpDirPath(String tmpDirpPath);
	
}
