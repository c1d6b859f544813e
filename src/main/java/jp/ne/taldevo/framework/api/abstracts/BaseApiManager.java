/*
 * Adds gateway status handling and re-authentication results on top of NoAuthBaseApiManager. When
 * auto-authentication is on, didReceiveResponse reads the X-Smartp-Appgw-Status header of each
 * reply and maps a non-empty value to a negative ApiError code, keeping the task's version message
 * for the out-of-version case. receiveEvent takes a finished TaldevoAuthenticate, keeps it in
 * apicon and, if it failed, passes its result code to listeners; getAuthenticatorStatus and
 * getServiceEndDate then read from it. Subclasses turn the mode on with setAutoAuthenticate(true)
 * and check authenticateConnecting in their own response handlers before using a reply.
 */
package jp.ne.taldevo.framework.api.abstracts;

import java.net.HttpURLConnection;
import java.util.Date;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.util.LogO;

/**
 *  API基底クラス
 *  <P>
 * 　認証自動チェックあり
 */
public abstract class BaseApiManager extends NoAuthBaseApiManager implements ManagerIF, ApiDelegateIF, ManagerListenerIF  {

	private static final int AUTO_AUTHENTICATE_LOOP_MAX = 1;
	private int authTimeCount = 0;
	private boolean autoAuthenticate = false;
	/**
	 * Null until an authentication result arrives through receiveEvent.
	 */
	protected TaldevoAuthenticate apicon = null;
	/**
	 * Subclasses return early from didReceiveResponse while this is true, without notifying
	 * listeners.
	 */
	protected boolean authenticateConnecting= false;
	
	public BaseApiManager() {
		super();
	}
	
	/**
	 * Delegates to the parent; UserPhotoDownloader uses the boolean as "a session is available".
	 */
	protected boolean setupManager(CertificationHttpRequest request)
	{
		return super.setupManager(request);
	}

	//プロトコル
	public void didReceiveResponse(ApiTaskIF task)
	{
		// The parent runs first, so the gateway mapping below can overwrite the code it set.
		super.didReceiveResponse(task);

		if (autoAuthenticate) {
			// 再認証モード
			HttpURLConnection connection = task.getResponse().getHttpResponse();
			String status = null;
			// Without a connection or with an empty header, apiResultCode keeps whatever the
			// parent set.
			if (connection != null)  {
				status = connection.getHeaderField("X-Smartp-Appgw-Status");
				if(status != null && status.length() != 0) {
					LogO.t("ゲートウェイエラー:" + status);
					
					// Example: header "2" gives ApiErrorCodeGwAuthError, "3" gives
					// ApiErrorOutOfVersion plus the task's message, and "0" or any other number
					// gives ApiErrorCodeGwFailed.
					if(Integer.parseInt(status) == TaldevoGatewayStatus.AUTHERROR) {
						//error
						apiResultCode = ApiError.ApiErrorCodeGwAuthError;
						
					}else if(Integer.parseInt(status) == TaldevoGatewayStatus.OUTOFVERSION) {
						apiResultCode = ApiError.ApiErrorOutOfVersion;

						versionErrorMessage =  task.getVersionErrorMessage();
						
					}else if(Integer.parseInt(status) == TaldevoGatewayStatus.FAILED) {
						apiResultCode = ApiError.ApiErrorCodeGwFailed;
					}else{
						apiResultCode = ApiError.ApiErrorCodeGwFailed;
					}
				}		
			}
		}
	}

	//プロトコル
	public void receiveEvent(ManagerIF mif)
	{
		// Handles a finished TaldevoAuthenticate. A failed authentication passes its result code
		// on to listeners; on success nothing more is done here.
		if (autoAuthenticate && mif instanceof TaldevoAuthenticate) {
			//認証オブジェクト取得
			apicon = (TaldevoAuthenticate)mif;
			acceptEventNotification = true;
			
			// 接続結果チェック
			if (apicon.getResult() != TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess) {
				//エラーのためonReceiveEventへ渡す
				apiResultCode = apicon.getApiResultCode();
				// Notifies listeners with the authenticator's error code and stops; a successful
				// authentication fires nothing here.
				fireReceiveEvent();
				return;
			}
		}
	}
	
	public void logReceiveEvent(String log)
	{
		fireLogReceiveEvent(log);
	}

	/**
	 * Intentionally empty, so response logs go nowhere at this level.
	 */
	public void logReceiveResponse(String log)
	{
	}



	public boolean isAutoAuthenticate() {
		return autoAuthenticate;
	}

	public void setAutoAuthenticate(boolean autoAuthenticate) {
		this.autoAuthenticate = autoAuthenticate;
	}

	/**
	 * With no authentication result yet, this reports success rather than null.
	 */
	public TaldevoAuthenticate.TaldevoAuthenticatorStatus getAuthenticatorStatus() {
		if (apicon == null) {
			return TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusSuccess;
		}
		return apicon.getAuthenticatorStatus();
	}

	/**
	 * Null until an authentication result has been received.
	 */
	public Date getServiceEndDate() {
		if (apicon == null) {
			return null;
		}
		return apicon.getServiceEndDate();
	}

	/**
	 * Filled only when a gateway out-of-version status was mapped in didReceiveResponse.
	 */
	public String getVersionErrorMessage() {
		return versionErrorMessage;
	}

	/**
	 * The int constants are compared with the parsed gateway header in didReceiveResponse.
	 */
	public enum TaldevoGatewayStatus {
		ErrorCodeFailed, // GWエラー
		ErrorCodeAuthError, //GW側の認証エラー
		ErrorCodeOouOfVerson; //アプリがVerUPを要求されている

		public static final int FAILED  = 0; // GWエラー
		public static final int AUTHERROR = 2; //GW側の認証エラー
		public static final int OUTOFVERSION = 3; //アプリがVerUPを要求されている


	}
	
	/**
	 * Two-digit string codes, the same values as FrameworkError.ServerErrorCodeParam and
	 * ServerErrorCodeInternal.
	 */
	public enum TaldevoGatewayErrorCode {
		ErrorCodeParam, // 引数エラー
		ErrorCodeInternal; //内部エラー

		//定数
		public static final String PARAM       = "01";
		public static final String INTERNAL    = "02";
	}

	private final String APP_DRIVELOCATOR= "taldevo.android.drivelocator";
}
