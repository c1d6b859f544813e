/*
 * Sends a read notice for a list of messages and turns the reply into enum results. Callers set
 * the app message key and the messages before start. start copies them into a new request, wires a
 * new task with this object as delegate and runs it, or reports a network error at once when
 * setupManager refuses. didReceiveResponse records the raw status and error code and sets result
 * and errorCode from the result code. It then fires the receive event whatever task it was handed.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/*
 * メッセージ既読通知のマネージャクラス
 */
public class TaldevoMessageUploader extends BaseApiManager implements ApiDelegateIF {

	/**
	 * The constants are the mapped results; SUCCESS is the raw body text the task treats as
	 * success.
	 */
	public static enum TaldevoMessageUploaderStatus {
		TaldevoMessageUploaderError,
		TaldevoMessageUploaderSuccess;
		public static final String SUCCESS = "00";
	}

	/**
	 * PARAM and INTERNAL are the raw body texts the task stores as the server error code, which
	 * the error branch maps to these constants.
	 */
	public static enum TaldevoMessageUploaderErrorCode {
		ErrorCodeParam,
		ErrorCodeInternal;
		public static final String PARAM = "01";
		public static final String INTERNAL = "02";
	}

	/**
	 * Unlike the downloader, this key is never updated from a reply; it holds only what the caller
	 * set.
	 */
	private String xAppMsgApiKey = null;
	private List<TaldevoMessage> messages;

	private TaldevoMessageUploaderStatus result;
	private TaldevoMessageUploaderErrorCode errorCode;

	private String serverStatus;
	private String serverErrorCode;

	@Override
	public void start() {

		String serviceUrl = TaldevoApiURLManager.getUrlMessageRead();

		setAutoAuthenticate(false);

		TaldevoMessageUploaderRequest request = new TaldevoMessageUploaderRequest();
		request.setUriString(serviceUrl);
		// The request takes the fields as they are at this moment, so assigning new values to them
		// after start does not reach the request already built.
		request.setxAppMsgApiKey(xAppMsgApiKey);
		request.setMessages(messages);

		this.task = new TaldevoMessageUploaderTask();
		this.task.setDelegate(this);

		//認証＋API実施
		boolean isExec = setupManager(request);

		// Here the task is never executed, so this event is the only callback for this start, with
		// result and errorCode cleared.
		if (!isExec){
			this.apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			this.result = null;
			this.errorCode = null;

			fireReceiveEvent();
			return;
		}

		this.task.execute(request);
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		if(task instanceof TaldevoMessageUploaderTask) {
			TaldevoMessageUploaderTask messageUploaderTask = (TaldevoMessageUploaderTask) task;
			TaldevoMessageUploaderResponse res = (TaldevoMessageUploaderResponse) messageUploaderTask.getResponse();

			// These raw values are kept as the task left them, so a caller can tell an unexpected
			// body, where both are null, from a known error code.
			serverStatus = res.getStatus();
			serverErrorCode = res.getErrorCode();

			// Only code 0 sets Success. Any other code sets Error, with the error code taken
			// from the server error code when it is known.
			if (this.apiResultCode == ApiError.ApiErrorCodeSuccess){
				this.result = TaldevoMessageUploaderStatus.TaldevoMessageUploaderSuccess;
				this.errorCode = null;
			} else {
				this.result = TaldevoMessageUploaderStatus.TaldevoMessageUploaderError;
				if (TaldevoMessageUploaderErrorCode.PARAM.equals(serverErrorCode)) {
					this.errorCode = TaldevoMessageUploaderErrorCode.ErrorCodeParam;
				} else if (TaldevoMessageUploaderErrorCode.INTERNAL.equals(serverErrorCode)) {
					this.errorCode = TaldevoMessageUploaderErrorCode.ErrorCodeInternal;
				} else {
					this.errorCode = null;
				}
			}
		}
		//fire receive event
		fireReceiveEvent();
	}

	// accessor
	public TaldevoMessageUploaderStatus getResult() {
		return result;
	}

	public void setResult(TaldevoMessageUploaderStatus result) {
		this.result = result;
	}

	public TaldevoMessageUploaderErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(TaldevoMessageUploaderErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public String getxAppMsgApiKey() {
		return xAppMsgApiKey;
	}

	public void setxAppMsgApiKey(String xAppMsgApiKey) {
		this.xAppMsgApiKey = xAppMsgApiKey;
	}

	public List<TaldevoMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<TaldevoMessage> messages) {
		this.messages = messages;
	}

	public String getServerStatus() {
		return serverStatus;
	}

	public String getServerErrorCode() {
		return serverErrorCode;
	}

}
