/*
 * Registers a single remote spot as a clip on the server and maps the clip register's reply onto
 * framework status, error code and message. A caller sets the spot with setInpRemoteSpot, calls
 * execute, and reads the getters once the receive event fires. start checks the session fields and
 * the spot's name, latitude and longitude, then configures a TaldevoClipRegister with the ITRF
 * datum and subscribes to it. receiveEvent translates the reply in checkResponse and re-fires the
 * event to this connector's own listeners.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoClipRegister;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;

/**
 * Registers one remote spot as a clip through TaldevoClipRegister and reports the outcome to its
 * listeners.
 */
public class TaldevoRemoteSpotConnector extends BaseApiManager implements FrameworkError {
	
	/**
	 * SUCCESS is the reply code string that checkResponse compares against the clip register's
	 * getCode.
	 */
	public enum TaldevoRemoteSpotConnectorStatus {

		TaldevoRemoteSpotConnectorStatusSuccess,
		TaldevoRemoteSpotConnectorStatusError,

		;

		private static final String SUCCESS = "OK";
		private static final String ERROR = "0";
	}

    private TaldevoRemoteSpotConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;

	private TaldevoClipRegister clipRegister = null;

	private TaldevoRemoteSpot inpRemoteSpot ;

	private TaldevoRemoteSpot remoteSpot;

	private TaldevoClipRegister.TaldevoClipDatum datum;
	

	public void execute() {
        this.start();
	}

	/**
	 * RemoteSpot登録処理を実施します。
     */
	@Override
	protected void start(){
		// A null spot, or a spot lacking its name, latitude or longitude, is rejected before any
		// API URL is loaded. errorMsg is not set on this path.
		if (this.sessionKey == null || this.appId == null || this.appVer == null ||
				this.applicationContext == null ||this.inpRemoteSpot== null || this.inpRemoteSpot.getName() == null
				|| this.inpRemoteSpot.getLatitude() == null|| this.inpRemoteSpot.getLongitude() == null) {
			this.status = TaldevoRemoteSpotConnectorStatus.TaldevoRemoteSpotConnectorStatusError;
			this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			this.endEvent();
			return;
		}
		
		// ApiURLManagerをロードする
		TaldevoApiURLManager.loadApiUrls();
		
		// Clip登録BLの作成
		this.clipRegister = new TaldevoClipRegister();	
		// The datum is fixed to ITRF for every registration, and this connector offers no setter
		// to choose another.
		this.clipRegister.setDatum(TaldevoClipRegister.TaldevoClipDatum.TaldevoClipDatumITRF);
		this.clipRegister.setInpRemoteSpot(this.inpRemoteSpot);
		// リスナーを登録
		this.clipRegister.addManagerListener(this);
		// Clip登録を実施
		this.clipRegister.start();
    }

	/**
     * RemoteSpot登録処理終了後に結果通知のためイベントを発生させる。
     */
	private void endEvent(){
		fireReceiveEvent();
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF#receiveEvent(jp.ne.taldevo.framework.api.abstracts.ManagerIF)
	 */
	@Override
    public void receiveEvent(ManagerIF mif) {
		// Events from managers other than TaldevoClipRegister are ignored and do not re-fire.
		if(mif instanceof jp.ne.taldevo.framework.api.TaldevoClipRegister){
			// 返却データをチェック
			this.checkResponse((TaldevoClipRegister) mif);
			// イベントを発生させる
			this.endEvent();
		}
	}

	/**
	 * TaldevoClipRegisterの取得データの内容をチェックする。
	 * @param mif TaldevoClipRegisterモジュール(jp.ne.taldevo.framework.api.TaldevoClipRegister.class)
	 */
	private void checkResponse(TaldevoClipRegister mif) {
		//フレームワークのエラー情報を設定する
		this.errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(
				mif.getApiResultCode());

		
		//処理が失敗した場合
		if (!this.errorCode.equals(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// An API-level failure stops here, so getCode is never consulted and remoteSpot keeps
			// its previous value.
			this.status = TaldevoRemoteSpotConnectorStatus.TaldevoRemoteSpotConnectorStatusError;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		//処理が成功した場合はサーバーから結果コードに応じてフレームワークのエラー情報を設定する 
		if(mif.getCode().equals(TaldevoRemoteSpotConnectorStatus.SUCCESS))
		{
			// A reply code equal to SUCCESS is the only one that counts as registered. The spot
			// from getOutRemoteSpot then becomes the value returned by getRemoteSpot.
			this.status=TaldevoRemoteSpotConnectorStatus.TaldevoRemoteSpotConnectorStatusSuccess;
			this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg=TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			this.remoteSpot = mif.getOutRemoteSpot();
		}
		else
		{
			// Any other reply code is reported as a server error, whatever its value.
			this.status=TaldevoRemoteSpotConnectorStatus.TaldevoRemoteSpotConnectorStatusError;
			this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		}
    }
	
	public void setInpRemoteSpot(TaldevoRemoteSpot inpRemoteSpot) {
		this.inpRemoteSpot = inpRemoteSpot;
	}
	

	/**
	 * 処理ステータス
	 * @return the status
	 */
	public TaldevoRemoteSpotConnectorStatus getStatus() {
		return status;
	}

	/**
	 * エラーコード
	 * @return the errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * エラーメッセージ
	 * @return the errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * RemoteSpot登録結果
	 * @return the remoteSpot
	 */
	public TaldevoRemoteSpot getRemoteSpot() {
		return remoteSpot;
	}

}
