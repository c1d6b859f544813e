/*
 * Asks the server whether the app version is current and keeps the result, update details, error
 * message and error codes. start() builds a request with no parameters, posts it to the version
 * check URL and runs a TaldevoAppVersionCheckTask with this object as its delegate. In
 * didReceiveResponse, a result of "0" turns a successful call into ApiErrorCodeIndividual and
 * fills errorCode; serverErrorCode is filled on every successful reply. Listeners are notified
 * through fireReceiveEvent whether the call succeeded or not.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * アプリのバージョンチェックをする。
 */
public class TaldevoAppVersionCheck extends BaseApiManager implements ApiDelegateIF {
	/** 結果 */
	private String result;
	/** 更新情報 */
	private String versionDetail;
	/**  エラーコード */
	private String errorCode;
	/** サーバ側エラーコード */
	private String serverErrorCode;
	
	/**
	 * Taken from the response on every successful reply, whatever the result value.
	 */
	private String errorMsg;

	@Override
	public void start() {
		String url = TaldevoApiURLManager.getUrlAppVersionCheckGet();

		// 認証接続を行う
		setAutoAuthenticate(true);

		// リクエスト生成
		TaldevoAppVersionCheckRequest request = new TaldevoAppVersionCheckRequest();
		// The result of this first call decides whether the request is sent at all.
		boolean isNeedAuthentication = setupManager(request);
		request.setUriString(url);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		this.task = new TaldevoAppVersionCheckTask();
		// On this path the task is created but returns before the delegate is set, so listeners
		// see ApiErrorNotAttachNetwork with every field unchanged.
		if (!isNeedAuthentication) {
		    this.apiResultCode = ApiError.ApiErrorNotAttachNetwork;
		    fireReceiveEvent();
		    return;
		}
		this.task.setDelegate(this);
		setupManager(request);

		this.task.execute(request);
	}

	/**
	 * サーバからレスポンスを受け取ったときに呼ばれる.
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		// When the code is not success, nothing is copied, and the fields keep the values from any
		// earlier call.
		if (this.apiResultCode == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof TaldevoAppVersionCheckTask) {
				TaldevoAppVersionCheckResponse response = (TaldevoAppVersionCheckResponse) (
					(TaldevoAppVersionCheckTask)task).getResponse();
				serverErrorCode = response.getErrorCode();
				result = response.getResult();

				// errorCode is filled only for result "0", while serverErrorCode holds the
				// server's code for every successful reply.
				if ("0".equals(result)) {		//結果が"0"の場合はエラー扱い
					this.apiResultCode = ApiError.ApiErrorCodeIndividual;
					errorCode = response.getErrorCode();
				}

				// The update details and message are copied even when the result is "0".
				versionDetail = response.getVersionDetail();
				errorMsg = response.getErrorMsg();
			}
		}
		// Runs on every path, so listeners must read the result code before trusting the fields.
		fireReceiveEvent();
	}

	public String getResult() {
		return result;
	}

	/**
	 * The setters overwrite what didReceiveResponse stored, and the next reply overwrites them in
	 * turn.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public String getVersionDetail() {
		return versionDetail;
	}

	public void setVersionDetail(String versionDetail) {
		this.versionDetail = versionDetail;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getServerErrorCode() {
		return serverErrorCode;
	}
}
