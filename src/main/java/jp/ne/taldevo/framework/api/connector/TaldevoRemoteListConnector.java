/*
 * Registers a list of remote entries on the server through RemoteListRegister and reports the
 * outcome to listeners registered on this connector. A caller sets the request list with
 * setReqdata, calls execute, and reads getStatus, getErrorCode, getErrorMsg and getRemoteList once
 * the receive event fires. start checks the session fields inherited from BaseApiManager and every
 * nested entry, then hands the list to a new RemoteListRegister and subscribes to it. receiveEvent
 * maps the register's API result and server codes onto framework status and error values, then
 * re-fires the event. When validation fails, start fires the event itself and the register is
 * never created.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.api.remotelist.RemoteListRegister;
import jp.ne.taldevo.framework.bean.RemoteCommandInfo;
import jp.ne.taldevo.framework.bean.RemoteListInfo;
import jp.ne.taldevo.framework.bean.RemoteListRegisterData;
import jp.ne.taldevo.framework.bean.RemotePointInfo;

public class TaldevoRemoteListConnector extends BaseApiManager implements FrameworkError {

	/**
	 * Outcome reported by getStatus. The nested SUCCESS string is compared against the register's
	 * server status in checkResponse.
	 */
	public enum TaldevoRemoteListConnectorStatus {
		TaldevoRemoteListConnectorStatusSuccess,
		TaldevoRemoteListConnectorStatusError,
		;
		private static final String SUCCESS = "1";
		private static final String ERROR = "0";
	}

    private TaldevoRemoteListConnectorStatus status = null;
	private jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode errorCode = null;
	private jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg errorMsg = null;

	private RemoteListRegister remoteListRegister = null;

	private List<RemoteListInfo> reqdata;

	private List<RemoteListRegisterData> remoteList;

	public void execute() {
        this.start();
	}
	/**
	 * RemoteList登録処理を実施します。
     */
	@Override
	protected void start(){
		// A missing session field or a null request list fails at once as an input parameter
		// error. errorMsg is not set on this path, so it keeps whatever value it held before.
		if (this.sessionKey == null || this.appId == null || this.appVer == null ||
				this.applicationContext == null ||this.reqdata==null) {
			this.status = TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
			this.errorCode = jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			this.endEvent();
			return;
		}
		// パラメータチェック
		for(RemoteListInfo r:reqdata){
			if(r.getSendStartDate()==null||r.getSendEndDate()==null){
				this.status = TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
				this.errorCode = jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
				this.endEvent();
				return;
			}
			for(RemoteCommandInfo rci:r.getCommandInf()){
				if(rci.getCommandRoute()==null){
					this.status = TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
					this.errorCode = jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
					this.endEvent();
					return;
				}
				for(RemotePointInfo rpi:rci.getPointInf()){
					if(rpi.getPoiOp()==null || rpi.getPoiName()==null 
							|| rpi.getLocationX()==null || rpi.getLocationY()==null){
						this.status = TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
						this.errorCode = jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
						this.endEvent();
						return;
					}
				}
			}
		}
		
		// ApiURLManagerをロードする
		TaldevoApiURLManager.loadApiUrls();
		
		// RemoteList登録BLの作成
		this.remoteListRegister = new RemoteListRegister();
		this.remoteListRegister.setReqdata(this.reqdata);
		// リスナーを登録
		this.remoteListRegister.addManagerListener(this);
		// RemoteList登録を実施
		this.remoteListRegister.start();
    }

	/**
	 * RemoteList登録処理終了後に結果通知のためイベントを発生させる。
	 */
	private void endEvent(){
		fireReceiveEvent();
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF#receiveEvent(jp.ne.taldevo.framework.api.abstracts.ManagerIF)
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Only events from a RemoteListRegister are handled. Events from any other manager are
		// ignored and no event is re-fired.
		if(mif instanceof jp.ne.taldevo.framework.api.remotelist.RemoteListRegister){
			// 返却データをチェック
			this.checkResponse((RemoteListRegister) mif);
			// イベントを発生させる
			this.endEvent();
		}
	}

	/**
	 * RemoteListRegisterの取得データの内容をチェックする。
	 * @param remoteListRegister RemoteList登録モジュール(RemoteListRegister.class)
	 */
	private void checkResponse(RemoteListRegister remoteListRegister){
		//フレームワークのエラー情報を設定する
		this.errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(remoteListRegister.getApiResultCode());
		//エラーがある場合はサーバーのエラーコードに応じてフレームワークのエラー情報を設定する
		if(remoteListRegister.getErrorCode()!=null){
			// Runs only when the register reports an error. PARAM_ABNORMAL_ERROR becomes a server
			// error and DUPLICATE_ERROR an input parameter error; any other server code leaves the
			// value from errorCheck in place.
			switch (remoteListRegister.getServerErrorCode()) {
				case RemoteListServerErrorCode.PARAM_ABNORMAL_ERROR:
					this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					break;
				case RemoteListServerErrorCode.DUPLICATE_ERROR:
					this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
					break;
			}
		}
		//処理が失敗した場合はサーバーエラーとする
		if (!this.errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			this.status = TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		
		//処理が成功した場合はサーバーから結果コードに応じてフレームワークのエラー情報を設定する 
		if(remoteListRegister.getServerStatus().equals(TaldevoRemoteListConnectorStatus.SUCCESS))
		{
			this.status=TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusSuccess;
			this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			this.errorMsg=TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			this.remoteList = remoteListRegister.getRemoteListRegisterDataList();
		}
		else
		{
			this.status=TaldevoRemoteListConnectorStatus.TaldevoRemoteListConnectorStatusError;
			this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			// Unlike the earlier mapping, this switch has a default, so an unlisted code such as
			// SYSTEM_ERROR becomes a server error.
			switch (remoteListRegister.getServerErrorCode()) {
				case RemoteListServerErrorCode.PARAM_ABNORMAL_ERROR:
					this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					break;
				case RemoteListServerErrorCode.DUPLICATE_ERROR:
					this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
					break;
				default:
					this.errorCode=TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					break;
			}
		}
	}
	
	public void setReqdata(List<RemoteListInfo> reqdata) {
		this.reqdata = reqdata;
	}
	

	/**
	 * 処理ステータス
	 * @return the status
	 */
	public TaldevoRemoteListConnectorStatus getStatus() {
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
	 * RemoteList登録後ID一覧 
	 * @return the remoteList
	 */
	public List<RemoteListRegisterData> getRemoteList() {
		return remoteList;
	}
	/**
	 * Declares no values and serves only to hold the server error code strings used as switch
	 * labels above.
	 */
	private enum RemoteListServerErrorCode {
		;
		public static final String PARAM_SHORTAGE_ERROR = "1002";
		public static final String PARAM_ABNORMAL_ERROR = "1003";
		public static final String SYSTEM_ERROR = "1001";
		public static final String DUPLICATE_ERROR = "1004";
	}
}
