/*
 * Sends a change of the user's home location and reports the outcome to listeners. Before
 * execute(), both coordinate setters must be called and the inherited sessionKey, appId, appVer
 * and applicationContext must be set; otherwise start() fires at once with an input parameter
 * error. With all inputs present it loads API URLs and starts a TaldevoChangeHomeLocation with
 * this object as listener. receiveEvent() maps its result through checkResponse() before firing
 * its own event.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoChangeHomeLocation;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

public class TaldevoChangeHomeLocationConnector extends BaseApiManager implements
		FrameworkError {

	/** 接続状態 */
	private TaldevoChangeHomeLocationConnectorStatus status;				
	/** 接続エラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** 接続エラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;	
	/** 緯度 */
	private Double pointLatitude;
	/** 経度 */
	private Double pointLongitude;

	/** 自宅位置変更処理用 */
	private TaldevoChangeHomeLocation changeHomeLocation;
	
	/** 自宅位置変更処理状態 */
	public static enum TaldevoChangeHomeLocationConnectorStatus {
		TaldevoChangeHomeLocationConnectorStatusSuccess,
		TaldevoChangeHomeLocationConnectorStatusError;
		
		private static final String ERROR = "0";
		/**
		 * checkResponse() treats only status "1" as success; "0" and any other value fall to the
		 * error branch.
		 */
		private static final String SUCCESS = "1";
	}
		
	/**
	 * コンストラクタ
	 */
	public TaldevoChangeHomeLocationConnector() {
		super();
	}

	public void execute() {
		start();
	}
	
	@Override
	protected void start() {
		
		if ((sessionKey == null) || (appId == null) || (appVer == null) || (applicationContext == null) || (pointLatitude == null) || (pointLongitude == null))
		{
			status = TaldevoChangeHomeLocationConnectorStatus.TaldevoChangeHomeLocationConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}
		
		// APIのURLを取得
		TaldevoApiURLManager.loadApiUrls();
		
		/*クラス作成*/
		changeHomeLocation = new TaldevoChangeHomeLocation(pointLatitude,pointLongitude);
		// リスナーを追加
		changeHomeLocation.addManagerListener(this);
		// 自宅位置変更処理実行
		changeHomeLocation.start();
		return;
	}
	
	private void endEvent() {
		// イベントリスナーに通知
		fireReceiveEvent();
	}
	
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Events from other senders are ignored and fire no notification.
		if (mif instanceof TaldevoChangeHomeLocation) {
			checkResponse((TaldevoChangeHomeLocation)mif);
			endEvent();
		}	
	}
	
	/**
	 * 通信で得られた結果の確認を行う。
	 * @param changeHomeLocation 通信で発生したコネクタ
	 */
	private void checkResponse(TaldevoChangeHomeLocation changeHomeLocation) {
		// A non-success transport code ends here without reading the server status.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(changeHomeLocation.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess))
		{
			// エラー	失敗
			status = TaldevoChangeHomeLocationConnectorStatus.TaldevoChangeHomeLocationConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		else if(changeHomeLocation.getStatus().equals(TaldevoChangeHomeLocationConnectorStatus.SUCCESS))
		{
			/** 処理成功 */
			status = TaldevoChangeHomeLocationConnectorStatus.TaldevoChangeHomeLocationConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;	
		}
		else 
		{
			/** 処理失敗 */
			status = TaldevoChangeHomeLocationConnectorStatus.TaldevoChangeHomeLocationConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
	}
	
	/**
	 * The primitive argument is boxed into a Double field, so a null field means this setter was
	 * never called, which start() rejects.
	 */
	public void setPointLatitude(double latitude){
		pointLatitude = latitude;
	}
	
	public void setPointLongitude(double longitude){
		pointLongitude = longitude;
	}
	/**
	 * 接続状態の取得
	 * @return 接続状態
	 */
	public TaldevoChangeHomeLocationConnectorStatus getStatus() {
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
	
}
