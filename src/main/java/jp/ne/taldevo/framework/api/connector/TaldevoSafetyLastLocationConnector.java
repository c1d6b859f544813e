/*
 * Uploads the device's last known location. It checks the session settings and the upload data,
 * then gives the data to a new LastLocationUploader, listens to it and starts it. When the
 * uploader finishes, receiveEvent checks the transport code and the result string and sets status,
 * errorCode and errorMsg, and endEvent passes the completion on to this connector's listeners.
 * setUploadData must be called before execute, and the outcome can be read only after the event
 * fires. Missing input fires the event at once from start, with an input-parameter error.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.LastLocationUploader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.LastLocationUploadData;

public class TaldevoSafetyLastLocationConnector
	extends BaseApiManager implements FrameworkError{
	
	/**
	 *  最終位置情報アップロードWebコネクタのステータス
	 */
	public static enum TaldevoSafetyLastLocationConnectorStatus {
		TaldevoSafetyLastLocationConnectorStatusError,
		TaldevoSafetyLastLocationConnectorStatusSuccess,;
		
		private static final String ERROR = "NG";
		/**
		 * The only result string that checkResponse treats as a successful upload.
		 */
		private static final String SUCCESS = "OK";
	}
	
	//変数宣言ここから
	
	// ステータス
	private TaldevoSafetyLastLocationConnectorStatus status;
	
	// エラーコード
	private TaldevoFrameworkErrorCode errorCode;
	
	// エラーメッセージ
	private TaldevoFrameworkErrorMsg errorMsg;
	
	private LastLocationUploadData uploadData;
	/**
	 * A fresh uploader is built on every start that passes validation. It stays null when the
	 * input is rejected.
	 */
	private LastLocationUploader lastLocationUploader = null;
		
	//変数宣言ここまで
	
	
	/**
	 * 処理開始メソッド（通信コアクラスから呼び出し）
	 */
	public void execute() {
		start();
	}
	
	@Override
	protected void start() {
		
		// Latitude, longitude, accuracy and terminal kind are all required. No timestamp is
		// checked. The session fields come from the base class.
		if (this.sessionKey == null || appId == null || appVer == null
				|| applicationContext == null
				|| this.uploadData == null
				|| this.uploadData.getLat() == null
				|| this.uploadData.getLon() == null
				|| this.uploadData.getAccuracy() == null
				|| this.uploadData.getTermKind() == null // 端末種別
				){
			status = TaldevoSafetyLastLocationConnectorStatus.TaldevoSafetyLastLocationConnectorStatusError;
			// errorMsg is left untouched here, so listeners must go by errorCode to tell an input
			// error from a server error.
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			// The event fires synchronously, so listeners must already be attached before execute
			// is called.
			endEvent();
			return;		
		}
		
		//URLの設定
		TaldevoApiURLManager.loadApiUrls();
		
		//APIマネージャーの生成
		lastLocationUploader = new LastLocationUploader();
		lastLocationUploader.setUploadData(uploadData);
		// Registering before start makes sure the uploader's completion is delivered to
		// receiveEvent.
		lastLocationUploader.addManagerListener(this);
		lastLocationUploader.start();		
	}
	
	
	/**
	 * 終了イベントメソッド
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Events from anything other than a LastLocationUploader are ignored, and the connector
		// then never fires its own event for them.
		if (mif instanceof LastLocationUploader) {
			//レスポンス解析
			checkResponse((LastLocationUploader) mif);
			//終了イベント
			endEvent();
		}
	}
	
	
	/**
	 * Web API アクセス結果コードチェック
	 */
	private void checkResponse(LastLocationUploader mgr) {
				
		//通信自体が失敗していた場合はエラー
		if (!(errorCode = TaldevoConnectorErrorCodeCheck
						.errorCheck(mgr.getApiResultCode())).
				equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// errorCode already holds the failure code mapped inside the if condition.
			status = TaldevoSafetyLastLocationConnectorStatus.TaldevoSafetyLastLocationConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		//アクセス成功
		if (mgr.getResult().equals(TaldevoSafetyLastLocationConnectorStatus.SUCCESS)) {
			status = TaldevoSafetyLastLocationConnectorStatus.TaldevoSafetyLastLocationConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			
		}
		//サーバーエラー
		else {
			status = TaldevoSafetyLastLocationConnectorStatus.TaldevoSafetyLastLocationConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}
	
	
	private void endEvent() {
		// Notifies listeners attached to this connector through the base class.
		fireReceiveEvent();
	}

	
	/**
	 * 
	 * @param uploadData 最終位置情報をアップロードするデータ群
	 */
	public void setUploadData(LastLocationUploadData uploadData) {
		this.uploadData = uploadData;
	}
	
	
	/**
	 * 
	 * @return status 通信コネクタのステータス
	 */
	public TaldevoSafetyLastLocationConnectorStatus getStatus() {
		return this.status;
	}
	
	
	/**
	 * 
	 * @return errorCode 通信コネクタのエラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return this.errorCode;
	}
	
	
	/**
	 * 
	 * @return errorMsg 通信コネクタのエラーメッセージ
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return this.errorMsg;
	}
	
}
