/*
 * Fetches the app's messages and, when some are unread, sends them back to mark them read,
 * reporting the outcome through status, error code and message fields. start checks the inherited
 * appId and applicationContext, then runs a TaldevoMessageDownloader with the caller's key.
 * receiveEvent routes its reply to checkResponseMessageDownloder, which may start a
 * TaldevoMessageUploader whose reply also comes back through receiveEvent. Listeners are notified
 * after each reply, so a run with unread messages can notify twice. Result fields are not reset
 * between runs.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoMessageDownloader;
import jp.ne.taldevo.framework.api.TaldevoMessageUploader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMessage;

/**
 * 業務：アプリメッセージ
 */
public class TaldevoAppInfoConnector extends BaseApiManager implements FrameworkError {
	private TaldevoAppInfoConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;
	
	private TaldevoMessageDownloader messageDownloader = null;
	private TaldevoMessageUploader messageUploder = null;
	/**
	 * inpXAppMsgApiKey is the caller's key for the download; outXAppMsgApiKey is the key used for
	 * the upload, taken from the download reply when it has one.
	 */
	private String inpXAppMsgApiKey = null;
	private String outXAppMsgApiKey = null;
	private List<TaldevoMessage> appInfos = null;
	
	public enum TaldevoAppInfoConnectorStatus{
		/**
		 * 未読あり
		 */
		TaldevoAppInfoConnectorStatusReadYes,
		/**
		 * 未読なし
		 */
		TaldevoAppInfoConnectorStatusReadNo,
		/**
		 * 成功
		 */
		TaldevoAppInfoConnectorStatusSuccess,
		/**
		 * 失敗
		 */
		TaldevoAppInfoConnectorStatusError;
		
		// ダウンローダーレスポンス成功コード
		public static final String DOWNLODER_SUCCESS = "00";
		// アップローダーレスポンス成功コード
		public static final String UPLODER_SUCCESS = "00";
		
		// 既読レスポンス
		public static final String CHECKED = "11";
	}
	
	/**
	 * processの実行
	 * 
	 * 例外処理なし
	 */
	public void execute() {
		start();
	}
	
	/**
	 * 処理開始メソッド
	 * 
	 * @see BaseApiManager
	 */
	@Override
	protected void start() {
		// パラメータ nullチェック
		if (appId != null && applicationContext != null) {

			// TaldevoApiURLの読み込み
			TaldevoApiURLManager.loadApiUrls();
			
			// アプリメッセージダウンローダーAPIを生成する。
			messageDownloader = new TaldevoMessageDownloader();
			messageDownloader.setxAppMsgApiKey(inpXAppMsgApiKey);
			messageDownloader.addManagerListener(this);
			messageDownloader.start();

		} else {
			// errorMsg is not set on this path, so it keeps its earlier value, or null on a first
			// run.
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}
	}
	
	/**
	 * アプリメッセージを受信
	 * 
	 * @param mif
	 */
	@Override
	public void receiveEvent(final ManagerIF mif) {
		// The two checks are independent ifs; each reply type sets the result fields and then
		// notifies listeners.
		if (mif instanceof TaldevoMessageDownloader) {
			// アプリメッセージダウンローダーのレスポンス
			checkResponseMessageDownloder((TaldevoMessageDownloader) mif);
			endEvent();
		}
		if (mif instanceof TaldevoMessageUploader) {
			// アプリメッセージアップローダーのレスポンス
			checkResponseMessageUploder((TaldevoMessageUploader) mif);
			endEvent();
		}
	}
	
	/**
	 * アプリメッセージダウンローダーのレスポンス処理
	 * 
	 * @param response
	 */
	private void checkResponseMessageDownloder(final TaldevoMessageDownloader response) {
		// Apiの成功：失敗
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(response.getApiResultCode());
		// A failed API result code stops here with the server message; errorCode keeps the value
		// errorCheck returned.
		if ( !errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		// ServerErrorCodeParam and ServerErrorCodeInternal are inherited constants; the null check
		// lets a reply without a server error code go on to the status check.
		if (response.getServerErrorCode() != null && 
				(response.getServerErrorCode().equals(ServerErrorCodeParam) ||
						response.getServerErrorCode().equals(ServerErrorCodeInternal))) {
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		// 未読なし
		if (response.getServerStatus().equals(TaldevoAppInfoConnectorStatus.CHECKED)) {
			// Server status 11 means every message is already read, so no upload is made.
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadNo;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			return;
		} else {
			// 未読あり
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusReadYes;
			// Any other status counts as unread messages. status becomes ReadYes, errorCode stays
			// the success value from errorCheck, and errorMsg is not changed. Without a key in the
			// reply, the caller's input key is reused for the upload.
			if (response.getxAppMsgApiKey() != null) {
				outXAppMsgApiKey = response.getxAppMsgApiKey();
			} else {
				outXAppMsgApiKey = inpXAppMsgApiKey;
			}
			appInfos = response.getMessages();
			// 取得したメッセージを既読にする。
			// アプリメッセージアップローダーを生成する。
			messageUploder = new TaldevoMessageUploader();
			// The same list handed to the uploader is kept in appInfos for the caller.
			messageUploder.setxAppMsgApiKey(outXAppMsgApiKey);
			messageUploder.setMessages(appInfos);
			messageUploder.addManagerListener(this);
			messageUploder.start();
		}
	}
	
	/**
	 * アプリメッセージアップローダーのレスポンス処理
	 * 
	 * @param response
	 */
	private void checkResponseMessageUploder(final TaldevoMessageUploader response) {
		// Apiの成功：失敗
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(response.getApiResultCode());
		// Same rule as the download: a failed API result code ends with an error status and the
		// server message.
		if ( !errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		// 無事に既読をフラグを変更した。
		if (response.getServerStatus().equals(TaldevoAppInfoConnectorStatus.UPLODER_SUCCESS)) {
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			return;
			
		} else if (ServerErrorCodeParam.equals(response.getServerErrorCode()) ||
				ServerErrorCodeInternal.equals(response.getServerErrorCode())) {
			// An upload reply with another status and another error code changes nothing here, so
			// status stays as the download step set it, for example ReadYes, with errorCode at the
			// success value.
			status = TaldevoAppInfoConnectorStatus.TaldevoAppInfoConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
	}
	
	/**
	 * API終了時の処理
	 */
	private void endEvent() {
		fireReceiveEvent();
	}
	
	public void setInpXAppMsgApiKey(final String inpXAppMsgApiKey) {
		this.inpXAppMsgApiKey = inpXAppMsgApiKey;
	}
	
	public TaldevoAppInfoConnectorStatus getStatus() {
		return status;
	}
	
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}
	
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	/**
	 * ダウンローダーが発行したxAppMsgApiKey
	 * @return
	 */
	public String getOutXAppMsgApiKey() {
		// Set only when unread messages were found; otherwise it keeps an earlier run's value or
		// null.
		return outXAppMsgApiKey;
	}
	
	/**
	 * アプリメッセージリスト
	 * @return
	 */
	public List<TaldevoMessage> getAppInfos() {
		// Filled only in the unread case; otherwise it keeps an earlier run's list or null.
		return appInfos;
	}
}
