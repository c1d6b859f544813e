/*
 * Downloads the car navigation master list and reports the outcome to listeners. execute() runs
 * start(), which needs the inherited sessionKey, appId, appVer and applicationContext; if any is
 * null it fires at once with an input parameter error. Otherwise it loads API URLs and starts a
 * TaldevoCarNaviMasterDownloader with this object as listener. When the downloader reports,
 * receiveEvent() checks the result in checkResponseCarNavi() and then fires its own event, so
 * listeners read status, code, message and the list from the getters.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoCarNaviMasterDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.sax.TsvParser;

public class TaldevoCarNaviMasterConnector extends BaseApiManager implements FrameworkError {

	/** 接続状態 */
	private TaldevoCarNaviMasterConnectorStatus		status = null;						
	/** 接続エラーコード */
	private TaldevoFrameworkErrorCode					errorCode = null;
	/** 接続エラーメッセージ */
	private TaldevoFrameworkErrorMsg					errorMsg = null;	

	/** CarNavi処理用 */
	private TaldevoCarNaviMasterDownloader manager = null;
	
	/** カーナビマスタ一覧 */
	private List<TaldevoCarNaviMaster> carNaviMaster = null;
	
	/** CarNaviMasterダウンロード処理状態 */
	public static enum TaldevoCarNaviMasterConnectorStatus {
		TaldevoCarNaviMasterConnectorStatusSuccess,
		TaldevoCarNaviMasterConnectorStatusError	
	}
	
	/**
	 * コンストラクタ
	 */
	public TaldevoCarNaviMasterConnector() {
		super();
	}

	public void execute() {
		start();
	}
	
	@Override
	protected void start() {
		
		if ((sessionKey == null) || (appId == null) || (appVer == null) || (applicationContext == null))
		{
			// errorMsg is not set on this path and keeps its earlier value, null on a new object.
			status = TaldevoCarNaviMasterConnectorStatus.TaldevoCarNaviMasterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}
		
		// APIのURLを取得
		TaldevoApiURLManager.loadApiUrls();
		
		/*クラス作成*/
		manager = new TaldevoCarNaviMasterDownloader();
		// リスナーを追加
		manager.addManagerListener(this);
		// CarNaviマスタ取得処理実行
		manager.start();
		return;
	}
	
	private void endEvent() {
		// イベントリスナーに通知
		fireReceiveEvent();
	}
	
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Events from other senders are ignored; the check runs before the notification so
		// listeners see the final fields.
		if (mif instanceof TaldevoCarNaviMasterDownloader) {
			checkResponseCarNavi((TaldevoCarNaviMasterDownloader)mif);
			endEvent();
		}	
	}
	
	/**
	 * 通信で得られた結果の確認を行う。
	 * @param downloader 通信で発生したコネクタ
	 */
	private void checkResponseCarNavi(TaldevoCarNaviMasterDownloader downloader) {
		// The transport result is checked first; a non-success code ends with the Server message
		// and leaves carNaviMaster unchanged.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(downloader.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess))
		{
			// エラー	失敗
			status = TaldevoCarNaviMasterConnectorStatus.TaldevoCarNaviMasterConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		else if(!downloader.getServerStatus().equals(TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccess)
				&& !downloader.getServerStatus().equals(TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccessUpdate))
		{
			// The parser status must be Success or SuccessUpdate; any other value counts as a
			// server error.
			status = TaldevoCarNaviMasterConnectorStatus.TaldevoCarNaviMasterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		else 
		{
			/** 処理成功 */
			status = TaldevoCarNaviMasterConnectorStatus.TaldevoCarNaviMasterConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;	
			
			// The list is taken only on success, so after a failure getCarnaviList() returns what
			// an earlier run stored, or null.
			carNaviMaster = downloader.getCarnaviList();
		}
	}
	
	/**
	 * 接続状態の取得
	 * @return 接続状態
	 */
	public TaldevoCarNaviMasterConnectorStatus getStatus() {
		return status;
	}
	
	
	/**
	 * 接続エラーコードの取得
	 * @return 接続エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}
	
	/**
	 * 接続エラーメッセージの取得
	 * @return 接続エラーメッセージ
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * カーナビマスタ一覧の取得
	 * @return List型カーナビマスタ一覧
	 */
	public List<TaldevoCarNaviMaster> getCarnaviList() {
		return carNaviMaster;
	}
}
